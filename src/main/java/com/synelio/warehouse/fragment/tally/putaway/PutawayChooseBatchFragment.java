/*
 * Lets the operator pick the batch number of the goods being put away, then runs the server checks
 * that follow. It reads a BatchNoBean from the "data" argument and shows the batches in fixed
 * slots, or in two slots plus a show-all side list. A pick, from a slot or from that list, stores
 * the batch number in the shared ParameterBean singleton, clears the batch time and calls
 * checkStorageRule. Both requests read their parameters from ParameterBean and reply through
 * onSuccess, which uses the what code to call nextProcess, push the date, quality or amount
 * fragment, or post a TallyEvent.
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
import com.synelio.warehouse.eventbus_event.tally.TallyEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功    能：选择批次号
 */
public class PutawayChooseBatchFragment extends BaseHorScreenFragment implements BaseHorScreenFragment.OnMenuPopListener, BaseHorScreenFragment.OnKeyBoardConfirmListener, View.OnClickListener, ChooseBatchAdapter.OnItemClickListener {
    private RelativeLayout mContainerOne, mContainerTwo, mContainerThree;
    private TextView mCodeOne, mCodeTwo, mCodeThree, mGoodsCode;
    private FrameLayout mContainerAll;
    private BatchNoBean batchNoBean;
    private String businessId = "";
    private String mBoxCode;
    public static final int CHECK_STORAGE_RULE = 0x01;                  ///< 检测存储规则
    public static final int QUERY_FROM_SUBITEM_IN_GROUP = 0x02;         ///< 查询分组物品可用质量
    private String taskUkid;
    /**
     * The batches from batchNoBean, in display order; slot n and the side list both index into
     * this list.
     */
    private List<BatchNoBean.BatchBean> batch;
    /**
     * Side-list dialog builder, created on the first show-all click and reused on later clicks.
     */
    private HorDrawLayoutDialog.Builder builder;
    private ChooseBatchAdapter adapter;
    /**
     * Production dates of the batch picked last; nextProcess reads them only after a successful
     * storage-rule check.
     */
    private ArrayList<BatchNoBean.BatchBean.ProductionDatesBean> productionDates;

    @Override
    public int getContentId() {
        return R.layout.warehouse_choose_batch;
    }

    @Override
    public void initView(View view) {
        ParameterBean.getsInstance().setBack(true);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // With no arguments, batchNoBean stays null, the slot setup below is skipped and batch
            // is never assigned.
            batchNoBean = (BatchNoBean) bundle.getSerializable("data");
        }
        XunfeiSpeekUtils.getInstance().init(mHorScreenActivity).speak(getString(R.string.warehouse_confirm_the_batch_no));
        //选定物品图片
        ImageView mImg = (ImageView) findView(view, R.id.img);
        if (!TextUtils.isEmpty(ParameterBean.getsInstance().getMediaUrl())) {
            float dimension = getResources().getDimension(R.dimen.common_dimen_dp275);
            ImageloaderUtils.displayImg(ParameterBean.getsInstance().getMediaUrl(), mImg, dimension, dimension, true);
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
            mGoodsCode.setText(getResources().getString(R.string.warehouse_abnormal_goods_code) + ParameterBean.getsInstance().getGoodsCode());
            // Two batches fill slots one and two and make slot three INVISIBLE, so it still takes
            // up space. Three batches fill all three slots. Any other count shows slots one and
            // two, removes slot three with GONE and reveals the show-all control. That branch
            // reads indexes 0 and 1, so it needs at least two batches; for example, five batches
            // show batches 0 and 1, and the rest are reached through the side list.
            batch = batchNoBean.getBatch();
            ///设置可以显示的数量
            if (batch.size() == 2) {
                mContainerOne.setVisibility(View.VISIBLE);
                mContainerTwo.setVisibility(View.VISIBLE);
                mContainerThree.setVisibility(View.INVISIBLE);
                // The no-batch-no text is only for display; a click stores the raw batch number,
                // even when it is empty.
                mCodeOne.setText(TextUtils.isEmpty(batch.get(0).getBatchNo()) ?
                        getString(R.string.warehouse_no_batch_no) : batch.get(0).getBatchNo()
                );
                mCodeTwo.setText(TextUtils.isEmpty(batch.get(1).getBatchNo()) ?
                        getString(R.string.warehouse_no_batch_no) : batch.get(1).getBatchNo()
                );
            } else if (batch.size() == 3) {
                mContainerOne.setVisibility(View.VISIBLE);
                mContainerTwo.setVisibility(View.VISIBLE);
                mContainerThree.setVisibility(View.VISIBLE);
                mCodeOne.setText(TextUtils.isEmpty(batch.get(0).getBatchNo()) ?
                        getString(R.string.warehouse_no_batch_no) : batch.get(0).getBatchNo()
                );
                mCodeTwo.setText(TextUtils.isEmpty(batch.get(1).getBatchNo()) ?
                        getString(R.string.warehouse_no_batch_no) : batch.get(1).getBatchNo()
                );
                mCodeThree.setText(TextUtils.isEmpty(batch.get(2).getBatchNo()) ?
                        getString(R.string.warehouse_no_batch_no) : batch.get(2).getBatchNo()
                );
            } else {
                mContainerOne.setVisibility(View.VISIBLE);
                mContainerTwo.setVisibility(View.VISIBLE);
                mContainerThree.setVisibility(View.GONE);
                mContainerAll.setVisibility(View.VISIBLE);
                mCodeOne.setText(TextUtils.isEmpty(batch.get(0).getBatchNo()) ?
                        getString(R.string.warehouse_no_batch_no) : batch.get(0).getBatchNo()
                );
                mCodeTwo.setText(TextUtils.isEmpty(batch.get(1).getBatchNo()) ?
                        getString(R.string.warehouse_no_batch_no) : batch.get(1).getBatchNo()
                );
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
    public void onSuccess(CommonClass commonClass, int what) {
        if (commonClass == null) {
            toast("系统异常");
        } else if (what == QUERY_FROM_SUBITEM_IN_GROUP) {
            ///正确，进入下一步
            if (TextUtils.equals("0", commonClass.getCode())) {
                ///只有一种质量直接检测存储规则，多种质量进入质量选择
                ArrayList<QualityBean> qualityBeen = (ArrayList<QualityBean>) JSON.parseArray(commonClass.getData().toString(), QualityBean.class);
                // One quality: its ukid is stored and the storage rule is checked again, so this
                // time a success goes to amount confirmation. More than one quality: the list is
                // handed to the quality fragment as "data". A null or empty list: the server
                // message is shown as a toast.
                if (qualityBeen != null && qualityBeen.size() == 1) {
                    ParameterBean.getsInstance().setQualityUkid(qualityBeen.get(0).getQualityUkid());
                    checkStorageRule();
                } else if (qualityBeen != null && qualityBeen.size() > 1) {
                    PutawayChooseQualityFragment qualityFragment = new PutawayChooseQualityFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", qualityBeen);
                    qualityFragment.setArguments(bundle);
                    pushFragment(qualityFragment);
                } else {
                    toast(commonClass.getMsg());
                }
            } else {
                ///失败，发送理货事件
                EventBus.getDefault().post(new TallyEvent(0));
            }
        } else if (what == CHECK_STORAGE_RULE) {
            // The quality ukid tells the two checks apart. If it is empty, this is the check right
            // after a batch pick, so the flow goes on to dates and qualities. If it is set, the
            // quality is already known and the amount is confirmed next. A quality left in
            // ParameterBean from an earlier pick also takes the second path.
            if (TextUtils.equals("0", commonClass.getCode())) {
                ///未选质量时继续下一步，否则确认数量
                if (TextUtils.isEmpty(ParameterBean.getsInstance().getQualityUkid())) {
                    nextProcess();
                } else {
                    pushFragment(new PutawayConfirmAmountFragment());
                }
            } else {
                // This code posts TallyEvent(1, msg) whether or not a quality is set. Any other
                // failure posts type 1 when no quality is set and type 0 when one is.
                if (TextUtils.equals("4010165", commonClass.getCode())) {
                    EventBus.getDefault().post(new TallyEvent(1, commonClass.getMsg()));
                    return;
                }
                if (TextUtils.isEmpty(ParameterBean.getsInstance().getQualityUkid())) {
                    EventBus.getDefault().post(new TallyEvent(1, commonClass.getMsg()));
                } else {
                    EventBus.getDefault().post(new TallyEvent(0, commonClass.getMsg()));
                }

            }
        }
    }


    /**
     * 功    能：右上角菜单点击
     */
    @Override
    public void menuPopListener() {
        // Position 0 opens the ring-management route by path. Any other position opens the task
        // overview. The menu dialog is dismissed in both cases.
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
            // Slot n maps to batch index n. The batch number goes into the shared ParameterBean
            // and the batch time of any batch picked earlier is cleared; the batch's production
            // dates are kept here for nextProcess after the check succeeds.
            ParameterBean.getsInstance().setBatchNo(batch.get(0).getBatchNo());
            // The batch time is cleared so the check below sends no date. nextProcess sets it
            // again only when the batch has exactly one production date.
            ParameterBean.getsInstance().setBatchTime(null);
            productionDates = batch.get(0).getProductionDates();
            checkStorageRule();
        } else if (id == R.id.container_two) {
            ParameterBean.getsInstance().setBatchNo(batch.get(1).getBatchNo());
            ParameterBean.getsInstance().setBatchTime(null);
            productionDates = batch.get(1).getProductionDates();
            checkStorageRule();
        } else if (id == R.id.container_three) {
            ParameterBean.getsInstance().setBatchNo(batch.get(2).getBatchNo());
            ParameterBean.getsInstance().setBatchTime(null);
            productionDates = batch.get(2).getProductionDates();
            checkStorageRule();
        } else if (id == R.id.show_all) {
            // The side list offers every batch, including those already shown in the slots.
            showSideDialog();
        }
    }

    /**
     * 功    能：显示侧边工具栏
     */
    private void showSideDialog() {
        // Each call inflates a new list view and adapter over the full batch list. The view is
        // added only when the builder is first created, after create().show(). Later calls only
        // call builder.show(), so the view inflated by those calls is never attached to the
        // dialog.
        View view = LayoutInflater.from(mHorScreenActivity).inflate(R.layout.warehouse_list_item_preparetion_tools, null);
        ListView mList = (ListView) view.findViewById(R.id.lv_tools);
        adapter = new ChooseBatchAdapter(mHorScreenActivity, R.layout.warehouse_item_select_batch, batch);
        adapter.setmOnItemClickListener(this);
        mList.setAdapter(adapter);
        if (builder == null) {
            builder = new HorDrawLayoutDialog.Builder(mHorScreenActivity);
            builder.setTitle("选择批次号")
                    .setWidth(325)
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
     * 功    能：选择了批次
     */
    @Override
    public void OnItemClick(BatchNoBean.BatchBean warehouseBossBean) {
        // The side dialog is closed first, then the same steps as a slot click run: store the
        // batch number, clear the batch time, keep the dates and check the storage rule.
        if (builder != null) {
            builder.dismiss();
        }
        ParameterBean.getsInstance().setBatchNo(warehouseBossBean.getBatchNo());///设置批次号
        ParameterBean.getsInstance().setBatchTime(null);
        productionDates = warehouseBossBean.getProductionDates();///生产日期
        checkStorageRule();
    }

    /**
     * 功    能：检测存储规则
     */
    private void checkStorageRule() {
        // Everything is taken from ParameterBean at call time. After a fresh pick, batchTime is
        // null and qualityUkid is whatever value is already stored. The reply reaches onSuccess
        // with what = CHECK_STORAGE_RULE.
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
     * 功    能：进入下一步
     */
    private void nextProcess() {
        ////只有一个生产日期或生产日期为空时，直接查询可用质量，否则选择生产日期
        if (productionDates != null && !productionDates.isEmpty() && productionDates.size() == 1) {
            // Exactly one date: it becomes the batch time, e.g. a batch with dates [d1] queries
            // with batchTime = d1. A null or empty list queries with batchTime still null. Two or
            // more dates push the date fragment with the list as "data", and that fragment
            // continues the flow.
            ParameterBean.getsInstance().setBatchTime(productionDates.get(0).getBatchTime());
            queryFromItemQualityInGroup();
        } else if (productionDates == null || productionDates.isEmpty()) {
            queryFromItemQualityInGroup();
        } else {
            PutawayChooseTheDateFragment chooseTheDateFragment = new PutawayChooseTheDateFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", productionDates);
            chooseTheDateFragment.setArguments(bundle);
            pushFragment(chooseTheDateFragment);
        }
    }


    /**
     * 功    能：查询分组物品可用质量
     */
    private void queryFromItemQualityInGroup() {
        // Sends the same keys as checkStorageRule except qualityUkid, because this request lists
        // the qualities available for the chosen batch and date. The reply reaches onSuccess with
        // what = QUERY_FROM_SUBITEM_IN_GROUP.
        Map params = new HashMap<>();
        params.put("batchNo", ParameterBean.getsInstance().getBatchNo());      //批次号
        params.put("batchTime", ParameterBean.getsInstance().getBatchTime());//生产日期
        params.put("groupUkid", ParameterBean.getsInstance().getGroupUkid());//分组ukid
        params.put("itemUkid", ParameterBean.getsInstance().getItemUkid());//物品ukid
        params.put("operationUkid", ParameterBean.getsInstance().getOperationUkid());
        httpPost("router/api?method=goodsNeaten.queryToItemQualityInGroup&version=1.0.0", params, QUERY_FROM_SUBITEM_IN_GROUP, true, "");
    }
}
