/*
 * Lets the user pick a batch number for the current goods item from the BatchNoBean passed in the
 * arguments, then routes on to a date choice, a quality choice or amount entry. A pick from a tile
 * (onClick) or from the side drawer (OnItemClick) stores the batch number in the ParameterBean
 * singleton and puts that batch's production dates in the productionDates field, then calls
 * nextProcess. nextProcess either pushes ChooseTheDateFragment or stores a batch time and posts
 * the quality query. onSuccess reads the reply to that query and goes to ConfirmAmountFragment or
 * ChooseQualityFragment. productionDates is overwritten by every pick before nextProcess reads it,
 * so it always belongs to the latest pick.
 */
package com.synelio.warehouse.fragment.tally;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseHorScreenFragment;
import com.synelio.common.bean.BottomDialogViewBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.dialog.HorDrawLayoutDialog;
import com.synelio.common.eventbus_event.BluetoothScanResultEvent;
import com.synelio.common.tools.BottomDialogTools;
import com.synelio.common.tools.ImageloaderUtils;
import com.synelio.common.tools.XunfeiSpeekUtils;
import com.synelio.warehouse.R;
import com.synelio.warehouse.adapter.tally.ChooseBatchAdapter;
import com.synelio.warehouse.bean.tally.BatchNoBean;
import com.synelio.warehouse.bean.tally.ParameterBean;
import com.synelio.warehouse.bean.tally.QualityBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择批次
 */
public class ChooseBatchFragment extends BaseHorScreenFragment implements BaseHorScreenFragment.OnMenuPopListener,
        BaseHorScreenFragment.OnKeyBoardConfirmListener, View.OnClickListener, ChooseBatchAdapter.OnItemClickListener {

    private String businessId = "";
    private String taskUkid;
    private TextView mGoodsCode;
    private RelativeLayout mContainerOne;
    private RelativeLayout mContainerTwo;
    private RelativeLayout mContainerThree;
    private FrameLayout mContainerAll;
    private TextView mCodeOne;
    private TextView mCodeTwo;
    private TextView mCodeThree;
    private String mBoxCode;
    private ArrayList<BatchNoBean.BatchBean.ProductionDatesBean> productionDates;
    private BatchNoBean batchNoBean;
    private List<BatchNoBean.BatchBean> batch;
    private ChooseBatchAdapter adapter;
    private HorDrawLayoutDialog.Builder builder;
    /**
     * Request code given to httpPost in queryFromItemQualityInGroup; onSuccess compares against it
     * to recognise the quality query reply.
     */
    public static final int QUERY_FROM_SUBITEM_IN_GROUP = 2;

    @Override
    public int getContentId() {

        return R.layout.warehouse_choose_batch;
    }

    @Override
    public void initView(View view) {
        ParameterBean.getsInstance().setBack(true);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // The batch list arrives as the Serializable "data" argument; with no arguments
            // batchNoBean stays null and the block at the end of initView is skipped, leaving the
            // tiles unset.
            batchNoBean = (BatchNoBean) bundle.getSerializable("data");
        }

        XunfeiSpeekUtils.getInstance().init(mHorScreenActivity).speak(getString(R.string.warehouse_confirm_the_batch_no));
        ImageView mImg = (ImageView) findView(view, R.id.img);
        // The product image is loaded only when a media URL is set, into a square sized by the
        // dp275 dimension.
        if (!TextUtils.isEmpty(ParameterBean.getsInstance().getMediaUrl())) {
            float size = getResources().getDimension(R.dimen.common_dimen_dp275);
            ImageloaderUtils.displayImg(ParameterBean.getsInstance().getMediaUrl(), mImg, size, size, true);
        }
        mGoodsCode = (TextView) findView(view, R.id.goods_code);
        mContainerOne = (RelativeLayout) findView(view, R.id.container_one);
        mContainerTwo = (RelativeLayout) findView(view, R.id.container_two);
        mContainerThree = (RelativeLayout) findView(view, R.id.container_three);
        mContainerAll = (FrameLayout) findView(view, R.id.show_all);

        mCodeOne = (TextView) findView(view, R.id.code_one);
        mCodeTwo = (TextView) findView(view, R.id.code_two);
        mCodeThree = (TextView) findView(view, R.id.code_three);
        mContainerOne.setOnClickListener(this);
        mContainerTwo.setOnClickListener(this);
        mContainerThree.setOnClickListener(this);
        mContainerAll.setOnClickListener(this);

        setKeyboardIsEnabled(false);
        setOnMenuPopListener(this);
        setOnKeyBoardConfirmListener(this);

        if (batchNoBean != null) {
            // The label is the goods-code prefix string joined with the goods code held in
            // ParameterBean.
            mGoodsCode.setText(getResources().getString(R.string.warehouse_abnormal_goods_code) + ParameterBean.getsInstance().getGoodsCode());
            batch = batchNoBean.getBatch();
            // Layout depends on the batch count: with 2 the third tile is INVISIBLE and keeps its
            // space, with 3 all three tiles show, and any other count shows the first two tiles
            // plus the show_all button that opens the full list in a drawer. Example: 5 batches
            // show tiles 0 and 1, and show_all lists all 5.
            if (batch.size() == 2) {

                mContainerOne.setVisibility(View.VISIBLE);
                mContainerTwo.setVisibility(View.VISIBLE);
                mContainerThree.setVisibility(View.INVISIBLE);

                // An empty batch number is displayed as the no-batch-no string, but onClick stores
                // the raw value from the bean, not this display text.
                mCodeOne.setText(TextUtils.isEmpty(batch.get(0).getBatchNo()) ? getString(R.string.warehouse_no_batch_no) : batch.get(0).getBatchNo());
                mCodeTwo.setText(TextUtils.isEmpty(batch.get(1).getBatchNo()) ? getString(R.string.warehouse_no_batch_no) : batch.get(1).getBatchNo());

            } else if (batch.size() == 3) {

                mContainerOne.setVisibility(View.VISIBLE);
                mContainerTwo.setVisibility(View.VISIBLE);
                mContainerThree.setVisibility(View.VISIBLE);

                mCodeOne.setText(TextUtils.isEmpty(batch.get(0).getBatchNo()) ? getString(R.string.warehouse_no_batch_no) : batch.get(0).getBatchNo());
                mCodeTwo.setText(TextUtils.isEmpty(batch.get(1).getBatchNo()) ? getString(R.string.warehouse_no_batch_no) : batch.get(1).getBatchNo());
                mCodeThree.setText(TextUtils.isEmpty(batch.get(2).getBatchNo()) ? getString(R.string.warehouse_no_batch_no) : batch.get(2).getBatchNo());

            } else {

                mContainerOne.setVisibility(View.VISIBLE);
                mContainerTwo.setVisibility(View.VISIBLE);
                // GONE rather than INVISIBLE lets the show_all button take the third tile's place.
                mContainerThree.setVisibility(View.GONE);
                mContainerAll.setVisibility(View.VISIBLE);


                mCodeOne.setText(TextUtils.isEmpty(batch.get(0).getBatchNo()) ? getString(R.string.warehouse_no_batch_no) : batch.get(0).getBatchNo());
                mCodeTwo.setText(TextUtils.isEmpty(batch.get(1).getBatchNo()) ? getString(R.string.warehouse_no_batch_no) : batch.get(1).getBatchNo());
            }
        }
    }

    @Override
    protected boolean isBackReturn() {
        return true;
    }

    @Override
    protected void onBackPressed() {
        showBackDialog();
    }

    @Override
    public CharSequence getTitle() {
        return null;
    }

    @Override
    public void onSuccess(CommonClass data, int requestCode) {
        if (data == null) {
            // A null reply shows a generic system-error toast and stops before the request code is
            // checked.
            toast("系统异常");
            return;
        }
        if (requestCode == QUERY_FROM_SUBITEM_IN_GROUP) {
            if (TextUtils.equals("0", data.getCode())) {
                ArrayList<QualityBean> qualityBeen = data.getData() == null ? null : (ArrayList<QualityBean>) JSON.parseArray(data.getData().toString(), QualityBean.class);
                if (qualityBeen != null && qualityBeen.size() == 1) {
                    ParameterBean.getsInstance().setQualityUkid(qualityBeen.get(0).getQualityUkid());
                    pushFragment(new ConfirmAmountFragment());
                } else if (qualityBeen != null && qualityBeen.size() > 1) {
                    ChooseQualityFragment qualityFragment = new ChooseQualityFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", qualityBeen);
                    qualityFragment.setArguments(bundle);
                    pushFragment(qualityFragment);
                } else {
                    toast(data.getMsg());
                }
            } else {
                toast(data.getMsg());
            }
        }
    }


    @Override
    public void menuPopListener() {
        BottomDialogTools.showHorMenuDialogView(mActivity, true, new BottomDialogTools.BottomHorDialogViewAdapter.OnViewClickListener() {
            @Override
            public void clickListener(int postion, Dialog dialog, View view) {
                switch (postion) {
                    case 0:
                        mHorScreenActivity.pushFragment("/WarehouseCenter/WareHouseBlueFragment", null);
                        break;
                }
                dialog.dismiss();
            }
        }, new BottomDialogViewBean<>(getString(R.string.warehouse_management_ring), R.drawable.warehouse_set_blue));
    }

    @Override
    public void confirmClickLitener(String keyBoardNum) {

    }

    @Override
    protected void onBlueEventBack(BluetoothScanResultEvent event) {
        String code = event.getMsg().trim();
        if (!TextUtils.isEmpty(code)) {
        }
    }

    public void scanBoxCode(String code) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.container_one) {
            ParameterBean.getsInstance().setBatchNo(batch.get(0).getBatchNo());
            productionDates = batch.get(0).getProductionDates();
            nextProcess();
        } else if (id == R.id.container_two) {
            ParameterBean.getsInstance().setBatchNo(batch.get(1).getBatchNo());
            productionDates = batch.get(1).getProductionDates();
            nextProcess();

        } else if (id == R.id.container_three) {
            ParameterBean.getsInstance().setBatchNo(batch.get(2).getBatchNo());
            productionDates = batch.get(2).getProductionDates();
            nextProcess();
        } else if (id == R.id.show_all) {
            showSideDialog();
        }
    }

    /**
     * The adapter is rebuilt over the current batch list on every call. The builder is created
     * once: the first call builds, creates and shows the drawer and then adds the list view, while
     * later calls only call show on the existing builder.
     */
    private void showSideDialog() {
        View sortView = LayoutInflater.from(mHorScreenActivity).inflate(R.layout.warehouse_list_item_preparetion_tools, null);//新建视图
        ListView mList = (ListView) sortView.findViewById(R.id.lv_tools);

        adapter = new ChooseBatchAdapter(mHorScreenActivity, R.layout.warehouse_item_select_batch, batch);
        adapter.setmOnItemClickListener(this);
        mList.setAdapter(adapter);
        if (builder == null) {
            builder = new HorDrawLayoutDialog.Builder(mHorScreenActivity);
            builder.setTitle("选择批次号").setStateLayout(false).setWidth(325)
                    .setOnRefreshListener(new HorDrawLayoutDialog.Builder.OnReloadListener() {
                        @Override
                        public void onReload() {
                        }
                    }).create().show();
            builder.addView(sortView);
        } else {
            builder.show();
        }

    }

    @Override
    public void OnItemClick(BatchNoBean.BatchBean bean) {
        if (builder != null) {
            builder.dismiss();
        }
        ParameterBean.getsInstance().setBatchNo(bean.getBatchNo());
        productionDates = bean.getProductionDates();
        nextProcess();
    }

    /**
     * Routing depends on how many production dates there are. With exactly one date, it is stored
     * as the batch time and the quality query runs at once. With a null or empty list, the batch
     * time is cleared before the query, so no date of a batch picked earlier is sent.
     * Two or more dates open ChooseTheDateFragment with the list under "data".
     */
    private void nextProcess() {
        if (productionDates != null && !productionDates.isEmpty() && productionDates.size() == 1) {
            ParameterBean.getsInstance().setBatchTime(productionDates.get(0).getBatchTime());
            queryFromItemQualityInGroup();
        } else if (productionDates == null || productionDates.isEmpty()) {
            ParameterBean.getsInstance().setBatchTime(null);
            queryFromItemQualityInGroup();
        } else {
            ChooseTheDateFragment chooseTheDateFragment = new ChooseTheDateFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", productionDates);
            chooseTheDateFragment.setArguments(bundle);
            pushFragment(chooseTheDateFragment);
        }

    }

    private void queryFromItemQualityInGroup() {
        // batchNo and batchTime are the values just stored by the pick and nextProcess, and
        // batchTime is null when the batch has no dates. groupUkid and itemUkid are read from
        // ParameterBean as they stand; this class never sets them.
        Map<String, Object> params = new HashMap<>();
        params.put("batchNo", ParameterBean.getsInstance().getBatchNo());
        params.put("batchTime", ParameterBean.getsInstance().getBatchTime());
        params.put("groupUkid", ParameterBean.getsInstance().getGroupUkid());
        params.put("itemUkid", ParameterBean.getsInstance().getItemUkid());
        // The request code ties the reply to the branch in onSuccess that chooses the quality
        // screen.
        httpPost("router/api?method=goodsNeaten.queryFromItemQualityInGroup&version=1.0.0", params, QUERY_FROM_SUBITEM_IN_GROUP, true, "");
    }
}
