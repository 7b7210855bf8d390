/*
 * Shows the count summary and the per-item list for one operation. initView finds the views, reads
 * operationUkid from the arguments, and posts showCheckInfo tagged with what=0. The response
 * listener parses a TaskOverViewBean. An empty list switches to the no-data views; otherwise it
 * fills the planned total with its unit, the checked total and a RecyclerView adapter. The menu
 * offers a single entry that pushes WarehouseBlueFragment, and back navigation follows the same
 * isScan rule as the other screens in this package.
 */
package com.synelio.warehouse.fragment.positioning_check;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseHorScreenFragment;
import com.synelio.common.bean.BottomDialogViewBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.eventbus_event.BluetoothScanResultEvent;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.BottomDialogTools;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.warehouse.R;
import com.synelio.warehouse.eventbus_event.warehouseunload.UnloadEvent;
import com.synelio.warehouse.fragment.positioning_check.adapter.ScavengingInventoryAdapter;
import com.synelio.warehouse.fragment.positioning_check.bean.TaskOverViewBean;
import com.synelio.warehouse.fragment.unloading_pointnumber.OnRcvScrollListener;
import com.synelio.warehouse.fragment.warehouseunloading.WarehouseBlueFragment;

import java.util.HashMap;

public class UnloadingInventoryScavengingListFragment extends BaseHorScreenFragment implements BaseHorScreenFragment.OnMenuPopListener, BaseHorScreenFragment.OnDialogCilckListener, BaseHorScreenFragment.OnKeyBoardConfirmListener {

    @Override
    public boolean isDataExchange() {
        return true;
    }
    private boolean isCurFragment;
    private boolean isviewbutton = true;
    private boolean isScan;
    private String curCode;
    private TextView utits;
    private TextView innuber;
    private RecyclerView mrecyclerview;
    private RelativeLayout nulldate;
    private String operationUkid;
    private ImageView backview;
    private TextView nodate;
    private ScavengingInventoryAdapter scavengingAdapter;
    private static final int CHECK_STORAGE_POINT_CODE = 0x0055;

    @Override
    public int getContentId() {
        return R.layout.warehouse_scavenging_list_fragment;
    }

    @Override
    public void initView(View view) {

        // Views are looked up before the request is sent, because the asynchronous response writes
        // straight into them.
        utits = (TextView) findView(view, R.id.textview_utits);
        innuber = (TextView) findView(view, R.id.warehouse_textview8);
        mrecyclerview = (RecyclerView) findView(view, R.id.scavenging_list_view);
        nulldate = (RelativeLayout) findView(view, R.id.null_imgivew_date);
        backview=(ImageView)findView(view,R.id.imgiew_backview);
        nodate=(TextView)findView(view,R.id.the_in_date);
        ShowTopAndHideBottomBar();
        HideBottomBar();

        mrecyclerview.addOnScrollListener(new OnRcvScrollListener() {
            @Override
            public void onBottom() {
                super.onBottom();
            }
        });
        // A missing key yields null, and that null is still put into the request map, since
        // HashMap accepts null values.
        operationUkid=getArguments().getString("operationUkid");

        httpdata(operationUkid);

        isCurFragment = true;
        setNormalText(getString(R.string.warehouse_order_normal_ts));
        setErrorText(getString(R.string.warehouse_order_error_ts));
        setOnMenuPopListener(this);
        setOnDialogCilckListener(this);
        setOnKeyBoardConfirmListener(this);
    }
    /**
     * The request carries a single parameter. The fixed tag 0 is the only value onSucceed's switch
     * handles.
     */
    private void httpdata(String operationUkid) {
        HashMap<String, Object> params = new HashMap();
        params.put("operationUkid", operationUkid);
        NoHttpUtils.httpPost("router/api?method=designateStockCountService.showCheckInfo&version=1.0.0", params, onResponseListener, 0);
    }

    /**
     * Assigned at construction time, so it already exists when initView calls httpdata.
     */
    private NoHttpUtils.OnResponseListener onResponseListener = new NoHttpUtils.OnResponseListener() {
        @Override
        public void onSucceed(CommonClass commonClass, int what) {
            switch (what) {
                case 0:
                    // A reply with a code other than "0" changes nothing on screen. Transport
                    // failures go to onFailed instead.
                    if (TextUtils.equals("0", commonClass.getCode())) {
                        TaskOverViewBean taskOverViewBean = JSON.parseObject(commonClass.getData().toString(), TaskOverViewBean.class);
                        // empty list shows the "no data" view instead of the summary
                        if (taskOverViewBean.getList().size() == 0) {
                            // backview and nodate form the empty state, and nulldate holds the
                            // summary and list. Exactly one of the two groups is visible after
                            // each successful reply.
                            backview.setVisibility(View.VISIBLE);
                            nodate.setVisibility(View.VISIBLE);
                            nulldate.setVisibility(View.GONE);
                        } else {
                            backview.setVisibility(View.GONE);
                            nodate.setVisibility(View.GONE);
                            nulldate.setVisibility(View.VISIBLE);

                            // The two values are concatenated with no separator. For example, a
                            // planned sum of 12 with unit "pcs" shows "12pcs".
                            utits.setText(taskOverViewBean.getPlanQtySum() + taskOverViewBean.getSumUnitName());

                            // The "" prefix forces a String, because an int passed directly to
                            // setText would be taken as a string resource id.
                            innuber.setText("" + taskOverViewBean.getCheckQtySum());
                            // A new adapter and layout manager are built on every successful
                            // reply, replacing any earlier list.
                            scavengingAdapter = new ScavengingInventoryAdapter(taskOverViewBean.getList());
                            mrecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
                            mrecyclerview.setAdapter(scavengingAdapter);
                        }
                    }

                    break;
            }
        }

        @Override
        public void onFailed(String result, int what) {
            // The raw failure text from the HTTP layer is shown as-is.
            toast(result);
        }

        @Override
        public void onFinish(int what) {
            // Runs for every tagged request, success or failure, so the progress dialog is always
            // cleared.
            dismissProgressDialog();
        }
    };

    @Override
    public CharSequence getTitle() {
        return getString(R.string.warehouse_inbogood);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        if (commonClass != null && !StringUtils.isNullString(commonClass.getCode())) {
            switch (commonClass.getCode()) {
                case "0":
                    playRightAudio();
                    if (!StringUtils.isNullString(commonClass.getData().toString())) {
                    }
                    break;

                case "4010110":
                case "4020015":
                case "4020016":
                    playWrongAudio();
                    showErrorState(commonClass.getMsg(), curCode);
                    break;
            }
        }
    }

    @Override
    protected void onBackPressed() {
        // Pops directly unless isScan is set; in that case the back dialog's confirm performs the
        // pop.
        if (!isScan) {
            mHorScreenActivity.popFragment();
        } else {
            showBackDialog();
        }
    }

    @Override
    public void dialogConfirmClick() {
        mHorScreenActivity.popFragment();
    }

    @Override
    public void dialogCancelClick() {
    }

    @Override
    public void confirmClickLitener(String keyBoardNum) {
    }

    @Override
    protected void onBlueEventBack(BluetoothScanResultEvent event) {
    }

    @Override
    public void menuPopListener() {
        // isviewbutton starts true, so the menu opens. Its single item ignores the clicked
        // position, pushes WarehouseBlueFragment and then dismisses the dialog.
        if (isviewbutton == true) {
            BottomDialogTools.showHorMenuDialogView(mActivity, true, new BottomDialogTools.BottomHorDialogViewAdapter.OnViewClickListener() {
                @Override
                public void clickListener(int position, final Dialog dialog, View view) {
                    Fragment fragment = new WarehouseBlueFragment();
                    pushFragment(fragment);
                    dialog.dismiss();
                }
            }, new BottomDialogViewBean(mHorScreenActivity.getString(R.string.warehouse_management_ring), R.drawable.warehouse_set_blues));
        }

    }

    /**
     * Only an UnloadEvent whose message equals "WarehouseOrderFragment" marks this fragment
     * current again; every other bus object is ignored.
     */
    public void onEvent(Object object) {
        if (object != null && object instanceof UnloadEvent) {
            if ("WarehouseOrderFragment".equals(((UnloadEvent) object).getMsg())) {
                isCurFragment = true;
            }
        }
    }

}
