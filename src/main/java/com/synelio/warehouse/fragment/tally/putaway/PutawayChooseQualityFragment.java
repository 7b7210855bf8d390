/*
 * Lets the operator pick a quality for the goods being put away, then checks the storage rule with
 * it. The batch fragment opens it with a list of several qualities under "data". The qualities are
 * shown in fixed slots, or in two slots plus a show-all side list. A pick stores the quality ukid
 * in the shared ParameterBean and sends the storage-rule check, which also reads the batch number
 * and batch time stored there earlier. onSuccess pushes the amount-confirmation fragment on code
 * "0" and posts TallyEvent(0, msg) on any other code.
 */
package com.synelio.warehouse.fragment.tally.putaway;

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

import com.synelio.common.activity.base.BaseHorScreenFragment;
import com.synelio.common.bean.BottomDialogViewBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.dialog.HorDrawLayoutDialog;
import com.synelio.common.eventbus_event.BluetoothScanResultEvent;
import com.synelio.common.tools.BottomDialogTools;
import com.synelio.common.tools.ImageloaderUtils;
import com.synelio.common.tools.XunfeiSpeekUtils;
import com.synelio.warehouse.R;
import com.synelio.warehouse.adapter.tally.ChooseQualityAdapter;
import com.synelio.warehouse.bean.tally.ParameterBean;
import com.synelio.warehouse.bean.tally.QualityBean;
import com.synelio.warehouse.eventbus_event.tally.TallyEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 功    能：选择质量
 */
public class PutawayChooseQualityFragment extends BaseHorScreenFragment implements BaseHorScreenFragment.OnMenuPopListener, BaseHorScreenFragment.OnKeyBoardConfirmListener, View.OnClickListener, ChooseQualityAdapter.OnItemClickListener {
    private RelativeLayout mContainerOne, mContainerTwo, mContainerThree;
    private TextView mCodeOne, mCodeTwo, mCodeThree, mGoodsCode;
    private FrameLayout mContainerAll;
    public static final int CHECK_STORAGE_RULE = 0x01;                  ///< 检测存储规则
    /**
     * Qualities passed in by the caller; slot n and the side list both index into this list.
     */
    private ArrayList<QualityBean> qualityBeen;
    private ChooseQualityAdapter adapter;
    /**
     * Side-list dialog builder, created on the first show-all click and reused on later clicks.
     */
    private HorDrawLayoutDialog.Builder builder;

    @Override
    public int getContentId() {
        return R.layout.warehouse_choose_the_quality;
    }

    @Override
    public void initView(View view) {
        ParameterBean.getsInstance().setBack(true);
        //选定物品图片
        ImageView mImg = (ImageView) findView(view, R.id.img);
        if (!TextUtils.isEmpty(ParameterBean.getsInstance().getMediaUrl())) {
            float dimension = getResources().getDimension(R.dimen.common_dimen_dp275);
            ImageloaderUtils.displayImg(ParameterBean.getsInstance().getMediaUrl(), mImg, dimension, dimension, true);
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The slot setup below reads this list with no null check, so the fragment needs the
            // "data" argument.
            qualityBeen = (ArrayList<QualityBean>) bundle.getSerializable("data");
        }
        XunfeiSpeekUtils.getInstance().init(mHorScreenActivity).speak(getString(R.string.warehouse_confirm_the_quality));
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
        mGoodsCode.setText(getResources().getString(R.string.warehouse_abnormal_goods_code) + ParameterBean.getsInstance().getGoodsCode());
        setKeyboardIsEnabled(false);
        setOnMenuPopListener(this);
        setOnKeyBoardConfirmListener(this);
        ///设置可以显示的数量
        if (qualityBeen.size() == 2) {
            // Two qualities fill slots one and two and make slot three INVISIBLE. Three qualities
            // fill all three slots. Any other count shows slots one and two, removes slot three
            // and reveals show-all. That branch reads indexes 0 and 1, so the list needs at least
            // two entries. Each slot shows the quality's desc text, with no fallback when it is
            // empty.
            mContainerOne.setVisibility(View.VISIBLE);
            mContainerTwo.setVisibility(View.VISIBLE);
            mContainerThree.setVisibility(View.INVISIBLE);
            mCodeOne.setText(qualityBeen.get(0).getDesc());
            mCodeTwo.setText(qualityBeen.get(1).getDesc());
        } else if (qualityBeen.size() == 3) {
            mContainerOne.setVisibility(View.VISIBLE);
            mContainerTwo.setVisibility(View.VISIBLE);
            mContainerThree.setVisibility(View.VISIBLE);
            mCodeOne.setText(qualityBeen.get(0).getDesc());
            mCodeTwo.setText(qualityBeen.get(1).getDesc());
            mCodeThree.setText(qualityBeen.get(2).getDesc());
        } else {
            mContainerOne.setVisibility(View.VISIBLE);
            mContainerTwo.setVisibility(View.VISIBLE);
            mContainerThree.setVisibility(View.GONE);
            mContainerAll.setVisibility(View.VISIBLE);
            mCodeOne.setText(qualityBeen.get(0).getDesc());
            mCodeTwo.setText(qualityBeen.get(1).getDesc());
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
    public void onSuccess(CommonClass commonClass, int what) {
        // Only CHECK_STORAGE_RULE is handled, and a null response just shows a toast. A failure
        // always posts type 0, because here a quality has always been set before the check is
        // sent.
        if (commonClass == null) {
            toast("系统异常");
        } else if (what == CHECK_STORAGE_RULE) {
            if (TextUtils.equals("0", commonClass.getCode())) {
                ///符合存储规则，确认数量
                pushFragment(new PutawayConfirmAmountFragment());
            } else {
                EventBus.getDefault().post(new TallyEvent(0, commonClass.getMsg()));
            }
        }
    }


    @Override
    public void menuPopListener() {
        // Same menu as the batch fragment: position 0 opens the ring-management route, any other
        // position opens the task overview, and the dialog is dismissed either way.
        BottomDialogTools.showHorMenuDialogView(mActivity,
                true,
                new BottomDialogTools.BottomHorDialogViewAdapter.OnViewClickListener() {
                    @Override
                    public void clickListener(int position, Dialog bottomDialog, View v) {
                        if (position == 0) {
                            mHorScreenActivity.pushFragment("/WarehouseCenter/WareHouseBlueFragment", null);
                        } else {
                            pushFragment(new TaskOverviewFragment());
                        }
                        bottomDialog.dismiss();
                    }
                },
                new BottomDialogViewBean<>(getString(R.string.warehouse_management_ring), R.drawable.warehouse_set_blue),
                new BottomDialogViewBean<>(getString(R.string.warehouse_task_overview), R.drawable.warehouse_task_all)
        );
    }

    @Override
    public void confirmClickLitener(String keyBoardNum) {
        if (TextUtils.isEmpty(keyBoardNum)) {
            return;
        }
    }


    @Override
    protected void onBlueEventBack(BluetoothScanResultEvent bluetoothScanResultEvent) {
        String result = bluetoothScanResultEvent.getMsg().trim();
        if (TextUtils.isEmpty(result)) {
            return;
        }
    }

    public void scanBoxCode(String mCode) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.container_one) {
            // Slot n stores quality n. The batch number and batch time already in ParameterBean
            // are left unchanged, so the check runs for the batch and date chosen on earlier
            // screens.
            ParameterBean.getsInstance().setQualityUkid(qualityBeen.get(0).getQualityUkid());
            checkStorageRule();
        } else if (id == R.id.container_two) {
            ParameterBean.getsInstance().setQualityUkid(qualityBeen.get(1).getQualityUkid());
            checkStorageRule();
        } else if (id == R.id.container_three) {
            ParameterBean.getsInstance().setQualityUkid(qualityBeen.get(2).getQualityUkid());
            checkStorageRule();
        } else if (id == R.id.show_all) {
            showSideDialog();
        }
    }

    /**
     * Sends the same request and parameters as the batch fragment's check. The reply comes back to
     * this fragment's own onSuccess, where a success always goes to amount confirmation.
     */
    private void checkStorageRule() {
        Map params = new HashMap<>();
        params.put("batchNo", ParameterBean.getsInstance().getBatchNo());      //批次号
        params.put("batchTime", ParameterBean.getsInstance().getBatchTime());//生产日期
        params.put("groupUkid", ParameterBean.getsInstance().getGroupUkid());//分组ukid
        params.put("itemUkid", ParameterBean.getsInstance().getItemUkid());//物品ukid
        params.put("qualityUkid", ParameterBean.getsInstance().getQualityUkid());//质量ukid
        params.put("operationUkid", ParameterBean.getsInstance().getOperationUkid());
        httpPost("router/api?method=goodsNeaten.checkStorageRule&version=1.0.0", params, CHECK_STORAGE_RULE, true, "");
    }

    /**
     * 功    能：显示侧边工具栏
     */
    private void showSideDialog() {
        // Each call builds a new list view and adapter over all qualities. The view is attached
        // only when the builder is first created. Later calls only call builder.show(), so the
        // view inflated by those calls is not attached to the dialog.
        View view = LayoutInflater.from(mHorScreenActivity).inflate(R.layout.warehouse_list_item_preparetion_tools, null);
        ListView mList = (ListView) view.findViewById(R.id.lv_tools);
        adapter = new ChooseQualityAdapter(mHorScreenActivity, R.layout.warehouse_item_choose_quality, qualityBeen);
        adapter.setmOnItemClickListener(this);
        mList.setAdapter(adapter);
        if (builder == null) {
            builder = new HorDrawLayoutDialog.Builder(mHorScreenActivity);
            builder.setTitle(getString(R.string.warehouse_select_date_of))
                    .setWidth(250)
                    .setStateLayout(false)
                    .setOnRefreshListener(new HorDrawLayoutDialog.Builder.OnReloadListener() {
                        @Override
                        public void onReload() {

                        }
                    })
                    .create()
                    .show();
            builder.addView(view);
        } else {
            builder.show();
        }
    }

    /**
     * 功    能：选择了质量
     */
    @Override
    public void OnItemClick(QualityBean warehouseBossBean) {
        // The side dialog is closed first, then the picked quality is stored and checked, just as
        // a slot click does.
        if (builder != null) {
            builder.dismiss();
        }
        ParameterBean.getsInstance().setQualityUkid(warehouseBossBean.getQualityUkid());
        checkStorageRule();
    }

}
