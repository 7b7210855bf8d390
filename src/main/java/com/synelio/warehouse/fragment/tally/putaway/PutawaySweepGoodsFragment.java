/*
 * Handles the goods-code step of putaway within a group, then works out batch, production date and
 * quality grade through a chain of server calls. Each reply arrives in onSuccess under its request
 * id, and that request id decides the next call or screen. scanToGoodsCode (CODE) needs exactly
 * one match to go on; queryToSubItemInGroup (CODE_QUERY) returns batches;
 * queryToItemQualityInGroup (QUERY_FROM_SUBITEM_IN_GROUP) returns quality grades; checkStorageRule
 * (CHECK_STORAGE_RULE) either moves on to date resolution or opens the amount screen. When a step
 * has several choices, a chooser fragment is pushed, and its outcome comes back as a TallyEvent.
 * State is carried in fields and in the shared ParameterBean, so the calls must run in this order.
 */
package com.synelio.warehouse.fragment.tally.putaway;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseHorScreenFragment;
import com.synelio.common.bean.BottomDialogViewBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.common.Common;
import com.synelio.common.eventbus_event.BluetoothScanResultEvent;
import com.synelio.common.tools.BottomDialogTools;
import com.synelio.common.tools.XunfeiSpeekUtils;
import com.synelio.warehouse.R;
import com.synelio.warehouse.bean.tally.BatchNoBean;
import com.synelio.warehouse.bean.tally.ParameterBean;
import com.synelio.warehouse.bean.tally.QualityBean;
import com.synelio.warehouse.bean.tally.ScanGoodsCodeBean;
import com.synelio.warehouse.eventbus_event.tally.TallyEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * description:整理入库任务-扫描商品编码
 */
public class PutawaySweepGoodsFragment extends BaseHorScreenFragment implements BaseHorScreenFragment.OnMenuPopListener, BaseHorScreenFragment.OnKeyBoardConfirmListener {
    /**
     * Request ids; each reply in onSuccess is routed by the one its request was sent with.
     */
    public static final int CODE = 1;
    private String mGroupUkid;
    private String mGoodsCode;
    /**
     * Set only by a TallyEvent with code 2; when true, and the card type is not "O", the menu
     * gains a "complete" item.
     */
    private boolean isShow;
    public static final int CODE_QUERY = 2;
    public static final int QUERY_FROM_SUBITEM_IN_GROUP = 3;
    public static final int CHECK_STORAGE_RULE = 4;

    /**
     * Item id from a single goods match; every later query in the chain sends it.
     */
    private String itemUkid;
    /**
     * Batch number sent to the storage-rule and quality queries; null when the item has no batch.
     */
    private String mBatchNo;
    /**
     * The single batch picked on the batch path; its production dates are read after the
     * storage-rule check passes.
     */
    private BatchNoBean.BatchBean batchNo;
    private String mediaUrl;

    @Override
    public int getContentId() {
        return R.layout.warehouse_sweep_starting_combination_fragment;
    }

    @Override
    public void initView(View contentView) {
        // Reads the group id stored under "taskUkid" by the combination screen; without arguments
        // mGroupUkid stays null.
        Bundle bundle= getArguments();
        if (null!=bundle){
            mGroupUkid=bundle.getString("taskUkid");
        }

        XunfeiSpeekUtils.getInstance().init(mHorScreenActivity).speak(getString(R.string.warehouse_order_speak));

        TextView describe_one = (TextView) findView(contentView, R.id.describe_one);
        describe_one.setText(R.string.warehouse_scan_the_goods);
        TextView describe_two = (TextView) findView(contentView, R.id.describe_two);
        describe_two.setText(R.string.warehouse_continue_to_tally_putaway);

        setNormalText(getString(R.string.warehouse_good_cede));
        setOnMenuPopListener(this);
        setOnKeyBoardConfirmListener(this);
    }

    @Override
    protected boolean isBackReturn() {
        return ParameterBean.getsInstance().isBack();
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
        if (null == commonClass) {
            toast("系统异常");
            return;
        } else if (what == CODE) {
            if (TextUtils.equals("0", commonClass.getCode())) {
                setNormalText(getString(R.string.warehouse_good_cede));
                showNormalState();
                playRightAudio();
                //返回对象有商品名称，图片链接，商品规格，商品编码，商品存储条件

                ArrayList<ScanGoodsCodeBean> codeBeen = (ArrayList<ScanGoodsCodeBean>) JSON.parseArray(commonClass.getData().toString(), ScanGoodsCodeBean.class);
                // Saved for every successful scan, whether one goods item or several match.
                ParameterBean.getsInstance().setGoodsCode(mGoodsCode);
                // Only exactly one match continues here; null, an empty list or two or more
                // matches all go to the multi-goods screen with the raw list.
                if (codeBeen != null && codeBeen.size() == 1) {
                    itemUkid = codeBeen.get(0).getAbstractObjectUkid();
                    mediaUrl=codeBeen.get(0).getMediaUrl();
                    ParameterBean.getsInstance().setMediaUrl(mediaUrl);
                    ParameterBean.getsInstance().setItemUkid(itemUkid);
                    ParameterBean.getsInstance().setOwnerUkid(codeBeen.get(0).getOwnerUkid());

                    // Next step: ask for the batches of this item in the group.
                    queryFromSubItemInGroup(itemUkid);

                } else {
                    PutawayOneYardAndManyGoodsFragment codesFragment=new PutawayOneYardAndManyGoodsFragment();
                    Bundle bundle=new Bundle();
                    bundle.putSerializable("data",codeBeen);
                    codesFragment.setArguments(bundle);
                    pushFragment(codesFragment);
                }

            } else {
                showErrorState(commonClass.getMsg(), mGoodsCode);
            }
        } else if (what == CODE_QUERY) {
            if (TextUtils.equals("0", commonClass.getCode())) {
                BatchNoBean batchBean= JSON.parseObject(commonClass.getData().toString(),BatchNoBean.class);

                List<BatchNoBean.BatchBean> batchList = batchBean.getBatch();

                // The non-empty test is covered by size() == 1; this branch handles exactly one
                // batch.
                if (batchList != null && !batchList.isEmpty() && batchList.size() == 1) {
                    batchNo = batchList.get(0);
                    mBatchNo = batchNo.getBatchNo();
                    ParameterBean.getsInstance().setBatchNo(mBatchNo);
                    checkStorageRule();


                } else if (batchList != null && batchList.isEmpty() || batchList == null) {
                    mBatchNo = null;
                    ParameterBean.getsInstance().setBatchNo(null);
                    ParameterBean.getsInstance().setBatchTime(null);
                    queryFromItemQualityInGroup();
                } else {
                    // Two or more batches: the chooser gets the whole parsed bean, and its result
                    // comes back as a TallyEvent.
                    PutawayChooseBatchFragment fragment=new PutawayChooseBatchFragment();
                    Bundle bundle=new Bundle();
                    ParameterBean.getsInstance().setGoodsCode(mGoodsCode);
                    bundle.putSerializable("data" ,batchBean);
                    fragment.setArguments(bundle);
                    pushFragment(fragment);
                }
            } else {
                showErrorState(commonClass.getMsg(), mGoodsCode);
            }
        } else if (what == CHECK_STORAGE_RULE) {
            if (TextUtils.equals("0", commonClass.getCode())) {
                // An empty quality id means the check came from the single-batch path, so the
                // production date is resolved next; otherwise the flow is ready for the amount
                // screen.
                if (TextUtils.isEmpty(ParameterBean.getsInstance().getQualityUkid())) {
                    // batchNo is set only on the single-batch path, which is the path that reaches
                    // this branch with no quality id.
                    ArrayList<BatchNoBean.BatchBean.ProductionDatesBean> dataList = batchNo.getProductionDates();

                    // One date is stored as the batch time and then sent with the quality query;
                    // none skips straight to that query; several open the date chooser.
                    if (dataList != null && !dataList.isEmpty() && dataList.size() == 1) {
                        ParameterBean.getsInstance().setBatchTime(dataList.get(0).getBatchTime());

                        queryFromItemQualityInGroup();


                    } else if (dataList == null || dataList.isEmpty()) {
                        queryFromItemQualityInGroup();
                    } else {
                        PutawayChooseTheDateFragment dateFragment= new PutawayChooseTheDateFragment();
                        Bundle bundle=new Bundle();
                        bundle.putSerializable("data",dataList);
                        dateFragment.setArguments(bundle);
                        pushFragment(dateFragment);
                    }
                } else {
                    pushFragment(new PutawayConfirmAmountFragment());
                }


            } else {
                if (TextUtils.isEmpty(ParameterBean.getsInstance().getQualityUkid())) {
                    showErrorState(commonClass.getMsg(), mGoodsCode);
                } else {
                    showErrorState(commonClass.getMsg(), mGoodsCode);
                }
            }
        } else if (what == QUERY_FROM_SUBITEM_IN_GROUP) {

            if (TextUtils.equals("0", commonClass.getCode())) {
                ArrayList<QualityBean> qualityBeanL = (ArrayList<QualityBean>) JSON.parseArray(commonClass.getData().toString(), QualityBean.class);

                // One grade is stored and the storage check is run again; now that the quality id
                // is set, that check's reply opens the amount screen.
                if (qualityBeanL != null && qualityBeanL.size() == 1) {
                    ParameterBean.getsInstance().setQualityUkid(qualityBeanL.get(0).getQualityUkid());

                    checkStorageRule();

                } else if (qualityBeanL != null && qualityBeanL.size() > 1) {
                    PutawayChooseQualityFragment qualityFragment=new PutawayChooseQualityFragment();
                    Bundle bundle=new Bundle();
                    bundle.putSerializable("data",qualityBeanL);
                    qualityFragment.setArguments(bundle);
                    pushFragment(qualityFragment);

                } else if (qualityBeanL != null && qualityBeanL.isEmpty() || qualityBeanL == null) {
                    pushFragment(new PutawayConfirmAmountFragment());
                } else {
                    showErrorState(commonClass.getMsg(), mGoodsCode);
                }
            } else {

                showErrorState(commonClass.getMsg(), mGoodsCode);
            }
        }

    }


    /**
     * Sends batch, batch time, group, item, quality and operation ids; values not yet resolved,
     * such as batch number or batch time, are sent as null in the HashMap.
     */
    private void checkStorageRule() {//查询是否生产日期
        Map<String, String> paramMap = new HashMap<>();

        paramMap.put("batchNo", mBatchNo);

        paramMap.put("batchTime", ParameterBean.getsInstance().getBatchTime());
        paramMap.put("groupUkid", mGroupUkid);
        paramMap.put("itemUkid", itemUkid);
        paramMap.put("qualityUkid", ParameterBean.getsInstance().getQualityUkid());//质量等级
        paramMap.put("operationUkid", ParameterBean.getsInstance().getOperationUkid());

        httpPost("router/api?method=goodsNeaten.checkStorageRule&version=1.0.0", paramMap, CHECK_STORAGE_RULE, true,"");

    }

    /**
     * Same parameters as the storage check but without a quality id; its reply comes back under
     * QUERY_FROM_SUBITEM_IN_GROUP.
     */
    private void queryFromItemQualityInGroup() {//查询是否有质量等级
        Map<String, String> paramMap = new HashMap<>();

        paramMap.put("batchNo", mBatchNo);

        paramMap.put("batchTime", ParameterBean.getsInstance().getBatchTime());
        paramMap.put("groupUkid", mGroupUkid);
        paramMap.put("itemUkid", itemUkid);

        paramMap.put("operationUkid", ParameterBean.getsInstance().getOperationUkid());

        httpPost("router/api?method=goodsNeaten.queryToItemQualityInGroup&version=1.0.0", paramMap, QUERY_FROM_SUBITEM_IN_GROUP, true,"");

    }


    /**
     * Batch query; its reply comes back under CODE_QUERY.
     */
    private void queryFromSubItemInGroup(String itemUkid) {//查询是否有批次码


        Map<String, String> paramMap = new HashMap<>();

        paramMap.put("itemUkid", itemUkid);
        paramMap.put("groupUkid", mGroupUkid);
        paramMap.put("operationUkid", ParameterBean.getsInstance().getOperationUkid());

        httpPost("router/api?method=goodsNeaten.queryToSubItemInGroup&version=1.0.0", paramMap, CODE_QUERY, true,"");
    }

    @Override
    public void menuPopListener() {
            // The four-item menu (ring, switch container, complete, overview) is shown only after
            // a code-2 TallyEvent and when the card type is not "O"; otherwise the three-item menu
            // below is used.
            if (isShow&&!Common.getInstance().getCardType().equals("O")) {
                BottomDialogTools.showHorMenuDialogView(mActivity, true, new BottomDialogTools.BottomHorDialogViewAdapter.OnViewClickListener() {
                    @Override
                    public void clickListener(int position, Dialog dialog, View view) {
                        if (position == 0) {
                            mHorScreenActivity.pushFragment("/WarehouseCenter/WareHouseBlueFragment", null);
                        } else if (position == 1) {
                            // Pops back to the combination screen by its class name, then speaks
                            // the container prompt 500 ms later on a Handler.
                            popBackTo("PutawaySweepCombinationFragment", false);
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    XunfeiSpeekUtils.getInstance().init(mHorScreenActivity).speak(mHorScreenActivity.getResources().getString(R.string.warehouse_sweep_the_container_or_location));
                                }
                            }, 500);
                        } else if (position == 2) {
                            // Shared tally data is cleared before the completion screen opens.
                            ParameterBean.getsInstance().cLearData();
                            pushFragment(new PutawayCompletionFragment());

                        } else {
                            pushFragment(new TaskOverviewFragment());
                        }
                        dialog.dismiss();
                    }
                }, new BottomDialogViewBean<>(getString(R.string.warehouse_management_ring), R.drawable.warehouse_set_blue), new BottomDialogViewBean<>(getString(R.string.warehouse_switch_container_location), R.drawable.warehouse_change_device), new BottomDialogViewBean<>(getString(R.string.complete), R.drawable.warehouse_hand_finish), new BottomDialogViewBean<>(getString(R.string.warehouse_task_overview), R.drawable.warehouse_task_all));
                return;
            }
        // Three items here, so position 2 falls through to the else branch and opens the task
        // overview.
        BottomDialogTools.showHorMenuDialogView(mActivity, true, new BottomDialogTools.BottomHorDialogViewAdapter.OnViewClickListener() {
                @Override
                public void clickListener(int position, Dialog dialog, View view) {
                    if (position == 0) {
                        mHorScreenActivity.pushFragment("/WarehouseCenter/WareHouseBlueFragment", null);
                    } else if (position == 1) {
                        popBackTo("PutawaySweepCombinationFragment", false);
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                XunfeiSpeekUtils.getInstance().init(mHorScreenActivity).speak(mHorScreenActivity.getResources().getString(R.string.warehouse_sweep_the_container_or_location));
                            }
                        }, 500);
                    } else {
                        pushFragment(new TaskOverviewFragment());
                    }
                    dialog.dismiss();
                }
            }, new BottomDialogViewBean<>(getString(R.string.warehouse_management_ring), R.drawable.warehouse_set_blue),
                new BottomDialogViewBean<>(getString(R.string.warehouse_switch_container_location), R.drawable.warehouse_change_device),
                new BottomDialogViewBean<>(getString(R.string.warehouse_task_overview), R.drawable.warehouse_task_all));

    }

    @Override
    public void confirmClickLitener(String keyBoardNum) {
        if (!TextUtils.isEmpty(keyBoardNum)) {
            // Spaces are removed from the whole code, as in the scanner path.
            mGoodsCode = keyBoardNum.replaceAll(" ", "");
            scanBoxCode(mGoodsCode);

        }
    }

    /**
     * 处理批次、质量等级选择页返回的结果
     *
     * @param event
     */
    public void onEventMainThread(TallyEvent event) {
        // Code 1 is a batch failure and code 0 a quality failure; both return to this screen and
        // show the event message, or a default text when the message is empty.
        if (event.getCode() == 1) {

            popBackTo("PutawaySweepGoodsFragment", false);

            if (TextUtils.isEmpty(event.getMsg())) {
                showErrorState(getString(R.string.warehouse_batch_is_not), mGoodsCode);
            } else {
                showErrorState(event.getMsg(), mGoodsCode);
            }
        } else if (event.getCode() == 0) {
            popBackTo("PutawaySweepGoodsFragment", false);
            if (TextUtils.isEmpty(event.getMsg())) {
                showErrorState(getString(R.string.warehouse_quality_is_not), mGoodsCode);
            } else {
                showErrorState(event.getMsg(), mGoodsCode);
            }

        } else if (event.getCode() == 2) {
            // Code 2 only turns on the full menu and shows no error.
            isShow = true;
        }
        // Runs for every event code, so the shared tally data is reset even after code 2.
        ParameterBean.getsInstance().cLearData();
    }

    @Override
    protected void onBlueEventBack(BluetoothScanResultEvent event) {
        // Trimmed so a whitespace-only scan is ignored.
        String blueMsg = event.getMsg().trim();//得到扫码枪结果
        if (!TextUtils.isEmpty(blueMsg)) {
            mGoodsCode = blueMsg.replaceAll(" ", "");

            scanBoxCode(mGoodsCode);

        }
    }

    /**
     * 扫描商品编码
     *
     * @param mCode
     */
    public void scanBoxCode(String mCode) {
        // Sends the goods code with the group and operation ids; the reply is handled under CODE.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("goodsCode", mCode);
        paramMap.put("groupUkid", mGroupUkid);
        paramMap.put("operationUkid", ParameterBean.getsInstance().getOperationUkid());
        httpPost("router/api?method=goodsNeaten.scanToGoodsCode&version=1.0.0", paramMap, CODE, true,"");
    }
}
