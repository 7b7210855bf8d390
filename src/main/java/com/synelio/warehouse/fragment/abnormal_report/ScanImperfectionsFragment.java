/*
 * Runs the defective-goods scanning step of an abnormal report, for either a quality or a material
 * abnormality as chosen by the "abnormalType" argument. A code from the Bluetooth scanner or the
 * keyboard goes through scanImperfections to the server. onSuccess then routes each reply by its
 * request code: a one-item code goes through showBatchInfo to a batch picker, a date picker or a
 * direct reportAbnormalGoods call, and a multi-item code opens SingleCodeMultipleProductFragment.
 * The pickers answer with a ReportAbnormalEvent, and onEventMainThread reports the chosen batch
 * from it. The menu's finish entry completes the report, first checking the error total for
 * quality reports with photos. Back press offers to abandon the report, and the shared arguments
 * Bundle is changed in place to pass data on to child fragments.
 */
package com.synelio.warehouse.fragment.abnormal_report;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.synelio.common.activity.base.BaseHorScreenFragment;
import com.synelio.common.bean.BottomDialogViewBean;
import com.synelio.common.bean.response.CardDeskFunctionResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.eventbus_event.BluetoothScanResultEvent;
import com.synelio.common.tools.BottomDialogTools;
import com.synelio.common.tools.CheckUtils;
import com.synelio.common.tools.XunfeiSpeekUtils;
import com.synelio.common.tools.dialog.CustomDialog;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.warehouse.R;
import com.synelio.warehouse.bean.abnormal_report.ScanContainerResponseBean;
import com.synelio.warehouse.bean.abnormal_report.ScanGoodsResponseBean;
import com.synelio.warehouse.eventbus_event.abnormal_report.ReportAbnormalEvent;
import com.synelio.warehouse.eventbus_event.abnormal_report.ReportFinishedEvent;
import com.synelio.warehouse.fragment.warehouseunloading.WarehouseBlueFragment;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ScanImperfectionsFragment extends BaseHorScreenFragment {

    /**
     * Request codes passed to httpPost and handed back as what in onSuccess, where the switch
     * picks the handler for each reply, so they must stay distinct.
     */
    private static final int REQUEST_SCAN_ABNORMAL_GOODS = 0X110;
    private static final int REQUEST_REPORT_ABNORMAL = 0X111;
    private static final int REQUEST_FINISH_ABNORMAL = 0X112;
    private static final int REQUEST_ABORT_ABNORMAL = 0X113;
    private static final int REQUEST_URL_GET_ERROR_TOTAL_QTY = 0X114;

    private TextView mDescriptionTxt;
    private TextView mCountTxt;

    /**
     * Task type id from the task bean, sent as operationUkid with every request this fragment
     * makes.
     */
    private String mOperationUkid;
    private String mBusinessId;
    /**
     * Expected to be "quality" or "material"; any other value makes both type checks false, so
     * requests carry no errorType, no prompt is spoken and finishing from the menu does nothing.
     */
    private String mAbnormalType;
    /**
     * Goods id from the first info of the last one-item scan, used by reportAbnormalGoods when the
     * event or caller gives none.
     */
    private String mAbstractObjectUkid;
    private String mJobPointUkid;
    /**
     * Last entered code, kept so error display and child fragments can show it even when the code
     * fails validation.
     */
    private String mImperfectionsCode;
    /**
     * Sent unchanged as needCheck when the report is completed.
     */
    private boolean mAbnormalConfirm;
    private boolean mShowErrorState = false;
    /**
     * When true, finishing a quality report first asks the server for the error total, which may
     * lead to the photo upload page.
     */
    private boolean mAbnormalPhoto;
    /**
     * Supplies the quality name for the description and voice prompt; it is only read on the
     * quality path, so material reports may leave it null.
     */
    private ScanContainerResponseBean.QualityDetailsBean mQualityDetailsBean;

    @Override
    public int getContentId() {
        return R.layout.fragment_scan_imperfections;
    }

    @Override
    public void initView(View view) {
        mDescriptionTxt = (TextView) findView(view, R.id.tv_description);
        mCountTxt = (TextView) findView(view, R.id.tv_count);
    }

    @Override
    protected void loadDatas() {
        // Everything type-dependent is read from the arguments; with no Bundle the fields stay
        // null, and only the hint and menu listeners below are set up.
        Bundle bundle = getArguments();
        if (bundle != null) {
            CardDeskFunctionResponseBean.TaskBean taskBean = (CardDeskFunctionResponseBean.TaskBean)
                    bundle.getSerializable("key_card_desk_function_details");
            if (taskBean != null) {
                mBusinessId = taskBean.getBusinessId();
                mOperationUkid = taskBean.getTaskTypeUkid();
            }

            mJobPointUkid = bundle.getString("jobPointUkid");
            mAbnormalType = bundle.getString("abnormalType");
            mAbnormalConfirm = bundle.getBoolean("abnormalConfirm");
            mAbnormalPhoto = bundle.getBoolean("abnormalPhoto");
            mQualityDetailsBean = (ScanContainerResponseBean.QualityDetailsBean)
                    bundle.getSerializable("qualityDetails");

            // The description and voice prompt name the quality defect for quality reports, and
            // use a fixed text for material reports.
            if (isQualityError()) {
                mDescriptionTxt.setText(String.format(mActivity.getString(R.string.warehouse_scan_quality_abnormal_imperfections_code),
                        mQualityDetailsBean.getQualityName()));
                XunfeiSpeekUtils.getInstance().init(mActivity).speak(String.format(mActivity.getString(R.string.warehouse_scan_quality_imperfections_voice),
                        mQualityDetailsBean.getQualityName()));
            } else if (isMaterialError()) {
                mDescriptionTxt.setText(R.string.warehouse_scan_material_abnormal_imperfections_code);
                XunfeiSpeekUtils.getInstance().init(mActivity).speak(mActivity.getString(R.string.warehouse_scan_material_imperfections_voice));
            }
        }
        // 设置水平菜单栏
        setNormalText(mActivity.getString(R.string.warehouse_scan_imperfections_code_hint));
        // Menu entry 0 opens the Bluetooth settings page and entry 1 finishes the report; the
        // dialog is dismissed after either choice.
        setOnMenuPopListener(new OnMenuPopListener() {
            @Override
            public void menuPopListener() {
                BottomDialogTools.showHorMenuDialogView(mActivity, true,
                        new BottomDialogTools.BottomHorDialogViewAdapter.OnViewClickListener() {
                            @Override
                            public void clickListener(int position, Dialog dialog, View view) {
                                if (position == 0) {
                                    WarehouseBlueFragment warehouseBlueFragment = new WarehouseBlueFragment();
                                    pushFragment(warehouseBlueFragment);
                                } else if (position == 1) { //完成
                                    // Quality reports with photos go through getErrorTotalQty,
                                    // which decides between uploading images and finishing;
                                    // otherwise completeRePort is called at once.
                                    if (isQualityError()) {
                                        if (mAbnormalPhoto) {
                                            getErrorTotalQty();
                                        } else {
                                            finishAbnormalGoods();
                                        }
                                    } else if (isMaterialError()) {
                                        finishAbnormalGoods();
                                    }
                                }

                                dialog.dismiss();
                            }
                        },
                        new BottomDialogViewBean<>(mActivity.getString(R.string.warehouse_management_ring), R.drawable.warehouse_set_blue),
                        new BottomDialogViewBean<>(mActivity.getString(R.string.warehouse_finish), R.drawable.warehouse_hand_finish));
            }
        });
        // 键盘输入
        setOnKeyBoardConfirmListener(new OnKeyBoardConfirmListener() {
            @Override
            public void confirmClickLitener(String keyBoardNum) {
                // Blank or whitespace-only input is ignored, but a non-blank value is passed on
                // untrimmed.
                if (!TextUtils.isEmpty(keyBoardNum.trim())) {
                    scanImperfections(keyBoardNum);
                }
            }
        });
    }

    @Override
    protected boolean isBackReturn() {
        return true;
    }

    @Override
    protected void onBackPressed() {
        showConfirmDialog();
    }

    @Override
    public CharSequence getTitle() {
        return null;
    }

    @Override
    public void onSuccess(CommonClass entity, int what) {
        // Every case treats code "0" as success; any other code shows the server message, and for
        // scans the error state also shows the scanned code.
        switch (what) {
            case REQUEST_SCAN_ABNORMAL_GOODS:
                if ("0".equals(entity.getCode())) {
                    // The confirmation sound plays as soon as the scan succeeds, before the reply
                    // data is read.
                    playRightAudio();

                    if (entity.getData() != null) {
                        ScanGoodsResponseBean scanGoodsResponseBean = JSON.parseObject(
                                entity.getData().toString(), ScanGoodsResponseBean.class);
                        if (scanGoodsResponseBean != null) {
                            // Multiple "0" means one code maps to one product, so only the first
                            // info is used; "1" hands the whole list to the multi-product page,
                            // and any other value does nothing.
                            if ("0".equals(scanGoodsResponseBean.getMultiple())) { // 单码单品
                                ScanGoodsResponseBean.AbstractObjectInfosBean abstractObjectInfosBean =
                                        scanGoodsResponseBean.getAbstractObjectInfos().get(0);
                                mAbstractObjectUkid = abstractObjectInfosBean.getAbstractObjectUkid();
                                showBatchInfo(abstractObjectInfosBean);
                            } else if ("1".equals(scanGoodsResponseBean.getMultiple())) { // 1码多品
                                SingleCodeMultipleProductFragment singleCodeMultipleProductFragment = new SingleCodeMultipleProductFragment();
                                // The shared arguments Bundle is changed in place and then given
                                // to the child, so the child gets the task and type keys as well
                                // as the new code and list.
                                getArguments().putString("abstractObjectCode", mImperfectionsCode);
                                getArguments().putSerializable("abstractObjectInfo", (Serializable) scanGoodsResponseBean.getAbstractObjectInfos());
                                singleCodeMultipleProductFragment.setArguments(getArguments());
                                pushFragment(singleCodeMultipleProductFragment);
                            }
                        }
                    }
                } else {
                    showErrorState(entity.getMsg(), mImperfectionsCode);
                }
                break;
            case REQUEST_REPORT_ABNORMAL:
                if ("0".equals(entity.getCode())) {
                    if (entity.getData() != null) {
                        String str = entity.getData().toString();
                        // The reply data is shown in the count view exactly as the server sent it.
                        mCountTxt.setText(str);
                    }
                } else {
                    toast(entity.getMsg());
                }
                break;
            case REQUEST_FINISH_ABNORMAL:
                if ("0".equals(entity.getCode())) {
                    // Both finishing and aborting return to the ScanSourceContainerFragment entry
                    // of the back stack.
                    popBackTo("ScanSourceContainerFragment", true);
                    toast(R.string.warehouse_abnormal_report_finish);

                    // Only quality reports post ReportFinishedEvent; material reports just pop
                    // back and toast.
                    if(isQualityError()){
                        EventBus.getDefault().post(new ReportFinishedEvent());
                    }
                } else {
                    toast(entity.getMsg());
                }
                break;
            case REQUEST_ABORT_ABNORMAL:
                if ("0".equals(entity.getCode())) {
                    popBackTo("ScanSourceContainerFragment", true);
                } else {
                    toast(entity.getMsg());
                }
                break;
            case REQUEST_URL_GET_ERROR_TOTAL_QTY:
                if ("0".equals(entity.getCode())) {
                    if (entity.getData() != null) {
                        // The total decides the next step; for example 3 opens the image upload
                        // page with the same arguments, while 0 completes the report directly.
                        int errorTotalQty = ((JSONObject) JSON.parse(entity.getData().toString())).getInteger("errorTotalQty");
                        if (errorTotalQty > 0) {
                            ImperfectionsImageUploadFragment imperfectionsImageUploadFragment = new ImperfectionsImageUploadFragment();
                            imperfectionsImageUploadFragment.setArguments(getArguments());
                            pushFragment(imperfectionsImageUploadFragment);
                        } else {
                            finishAbnormalGoods();
                        }
                    }
                } else {
                    toast(entity.getMsg());
                }
                break;
        }
    }


    @Override
    protected void onBlueEventBack(BluetoothScanResultEvent event) {
        // Scans are handled only while this fragment is on top, so codes meant for a pushed child
        // page are not reported twice.
        if (peekFragment() instanceof ScanImperfectionsFragment && !mShowErrorState) {
            String imperfectionsCode = event.getMsg();
            scanImperfections(imperfectionsCode);
        }
    }

    /**
     * A ReportAbnormalEvent delivered on the main thread reports the batch and date picked on a
     * child page; it is acted on only while this fragment is showing.
     */
    public void onEventMainThread(ReportAbnormalEvent event) {
        if (peekFragment() instanceof ScanImperfectionsFragment) {
            String abstractObjectUkid = event.getAbstractObjectUkid();
            String batchNo = event.getBatchNo();
            String batchTime = event.getBatchTime();
            reportAbnormalGoods(abstractObjectUkid, batchNo, batchTime);

            // After reporting, the same prompt as on entry asks the operator to scan the next
            // defective item.
            if (isQualityError()) {
                XunfeiSpeekUtils.getInstance().init(mActivity).speak(String.format(mActivity.getString(R.string.warehouse_scan_quality_imperfections_voice),
                        mQualityDetailsBean.getQualityName()));
            } else if (isMaterialError()) {
                XunfeiSpeekUtils.getInstance().init(mActivity).speak(mActivity.getString(R.string.warehouse_scan_material_imperfections_voice));
            }
        }
    }

    /**
     * 扫码
     *
     * @param imperfectionsCode 次品码
     */
    private void scanImperfections(String imperfectionsCode) {
        // The code is stored before validation so the error state can show an invalid code too.
        mImperfectionsCode = imperfectionsCode;
        // Any earlier error display is cleared before the new code is checked.
        showNormalState();
        // CheckUtils.checkCode filters out bad codes locally, so only codes that pass it reach the
        // server.
        if (CheckUtils.checkCode(mImperfectionsCode)) {
            Map<String, Object> map = new HashMap<>();
            map.put("operationUkid", mOperationUkid);
            // errorType is 2 for quality and 1 for material; the same mapping is used in every
            // request that sends it.
            if (isQualityError()) {
                map.put("errorType", 2);
            } else if (isMaterialError()) {
                map.put("errorType", 1);
            }
            map.put("goodsCode", imperfectionsCode);
            httpPost("router/api?method=reCheckService.scanAbnormalGoodsCode&version=1.0.0", map, REQUEST_SCAN_ABNORMAL_GOODS, true, null);
        } else {
            showErrorState(mActivity.getString(R.string.warehouse_imperfections_code_error), mImperfectionsCode);
        }
    }

    /**
     * 上报异常
     */
    private void reportAbnormalGoods(String abstractObjectUkid, String batchNo, String batchTime) {
        Map<String, Object> map = new HashMap<>();
        map.put("operationUkid", mOperationUkid);
        if (isQualityError()) {
            map.put("errorType", 2);
        } else if (isMaterialError()) {
            map.put("errorType", 1);
        }
        // The goods id from the event or caller takes priority, falling back to the one kept from
        // the last one-item scan.
        if (StringUtils.isNoneNullString(abstractObjectUkid)) {
            map.put("goodsUkid", abstractObjectUkid);
        } else {
            map.put("goodsUkid", mAbstractObjectUkid);
        }
        // Batch number and batch time are added only when StringUtils.isNoneNullString accepts
        // them, so callers can pass empty values for goods with no batch data.
        if (StringUtils.isNoneNullString(batchNo)) {
            map.put("batchNo", batchNo);
        }
        if (StringUtils.isNoneNullString(batchTime)) {
            map.put("batchTime", batchTime);
        }
        httpPost("router/api?method=reCheckService.rePortAbnormalGoods&version=1.0.0", map, REQUEST_REPORT_ABNORMAL, true, null);
    }

    /**
     * 完成异常上报
     */
    private void finishAbnormalGoods() {
        // operationType, relatedType and relatedUkid are always sent as the fixed value "10"; only
        // the type, job point, confirm flag and ids vary.
        Map<String, Object> map = new HashMap<>();
        map.put("businessUnitId", mBusinessId);
        if (isQualityError()) {
            map.put("errorType", 2);
        } else if (isMaterialError()) {
            map.put("errorType", 1);
        }
        map.put("jobPointUkid", mJobPointUkid);
        map.put("needCheck", mAbnormalConfirm);
        map.put("operationType", "10");
        map.put("operationUkid", mOperationUkid);
        map.put("relatedType", "10");
        map.put("relatedUkid", "10");
        httpPost("router/api?method=reCheckService.completeRePort&version=1.0.0", map, REQUEST_FINISH_ABNORMAL, true, null);
    }

    /**
     * 显示批次信息
     */
    private void showBatchInfo(ScanGoodsResponseBean.AbstractObjectInfosBean abstractObjectInfosBean) {
        // Batches are grouped by number in a LinkedHashMap to keep the server's order; if a batch
        // number appears twice, the later entry's dates replace the earlier ones.
        if (abstractObjectInfosBean.getBatchList() != null && abstractObjectInfosBean.getBatchList().size() > 0) {  // 有生产批次信息
            Map<String, List<ScanGoodsResponseBean.AbstractObjectInfosBean.BatchDetailsBean.ProductionDatesBean>> batchDetailsMap = new LinkedHashMap<>();

            for (ScanGoodsResponseBean.AbstractObjectInfosBean.BatchDetailsBean batchDetailsBean : abstractObjectInfosBean.getBatchList()) {
                batchDetailsMap.put(batchDetailsBean.getBatchNo(), batchDetailsBean.getProductionDates());
            }
            List<String> batchNoList = new ArrayList<>(batchDetailsMap.keySet());
            // With batches A and B the batch list page opens; with only A and dates d1 and d2 the
            // date list page opens; with only A and one date, the goods are reported directly.
            if (batchNoList.size() > 1) { // 多生产批次
                ProductionBatchListFragment productionBatchListFragment = new ProductionBatchListFragment();
                getArguments().putString("abstractObjectUrl", abstractObjectInfosBean.getMediaUrl());
                getArguments().putString("abstractObjectCode", mImperfectionsCode);
                getArguments().putSerializable("productionMap", (Serializable) batchDetailsMap);
                productionBatchListFragment.setArguments(getArguments());
                pushFragment(productionBatchListFragment);
            } else { // 单生产批次
                List<ScanGoodsResponseBean.AbstractObjectInfosBean.BatchDetailsBean.ProductionDatesBean> productionDateList = batchDetailsMap.get(batchNoList.get(0));
                // A null or one-entry date list for the single batch skips the date picker and
                // goes to the direct report below.
                if (productionDateList != null && productionDateList.size() > 1) { // 多生产日期
                    ProductionDateListFragment productionDateListFragment = new ProductionDateListFragment();
                    getArguments().putString("abstractObjectUrl", abstractObjectInfosBean.getMediaUrl());
                    getArguments().putString("abstractObjectCode", mImperfectionsCode);
                    getArguments().putString("batchNo", batchNoList.get(0));
                    getArguments().putSerializable("productionDate", (Serializable) productionDateList);
                    productionDateListFragment.setArguments(getArguments());
                    pushFragment(productionDateListFragment);
                } else { // 单生产日期
                    // The only batch and date are reported directly, a missing date as an empty
                    // string, then the operator is prompted to scan the next item.
                    reportAbnormalGoods(mAbstractObjectUkid, batchNoList.get(0),
                            productionDateList == null || productionDateList.isEmpty() ? "" : productionDateList.get(0).getBatchTime());
                    if (isQualityError()) {
                        XunfeiSpeekUtils.getInstance().init(mActivity).speak(String.format(mActivity.getString(R.string.warehouse_scan_quality_imperfections_voice),
                                mQualityDetailsBean.getQualityName()));
                    } else if (isMaterialError()) {
                        XunfeiSpeekUtils.getInstance().init(mActivity).speak(mActivity.getString(R.string.warehouse_scan_material_imperfections_voice));
                    }
                }
            }
        } else { // 无生产批次
            // Goods with no batch list are reported with empty batch values, so only the
            // operation, type and goods id reach the server.
            reportAbnormalGoods(mAbstractObjectUkid, "", "");
            if (isQualityError()) {
                XunfeiSpeekUtils.getInstance().init(mActivity).speak(String.format(mActivity.getString(R.string.warehouse_scan_quality_imperfections_voice),
                        mQualityDetailsBean.getQualityName()));
            } else if (isMaterialError()) {
                XunfeiSpeekUtils.getInstance().init(mActivity).speak(mActivity.getString(R.string.warehouse_scan_material_imperfections_voice));
            }
        }
    }


    /**
     * 放弃异常上报
     */
    private void abortAbnormalReport() {
        // Only the operation id is needed to abandon the report; a successful reply pops back to
        // the source container page in onSuccess.
        Map<String, String> map = new HashMap<>();
        map.put("operationUkid", mOperationUkid);
        httpPost("router/api?method=reCheckService.giveUpRePort&version=1.0.0", map, REQUEST_ABORT_ABNORMAL, true, null);
    }


    /**
     * 获取异常总数
     */
    private void getErrorTotalQty() {
        // The server's errorTotalQty decides in onSuccess whether photos must be uploaded before
        // completion.
        Map<String, String> map = new HashMap<>();
        map.put("operationUkid", mOperationUkid);
        httpPost("router/api?method=reCheckService.getErrorTotalQty&version=1.0.0", map, REQUEST_URL_GET_ERROR_TOTAL_QTY, true, null);
    }


    /**
     * 提示是否放弃异常上报弹框
     */
    private void showConfirmDialog() {
        // Back press never leaves directly; the operator must confirm, and cancel just closes the
        // dialog and leaves the report open.
        new CustomDialog.Builder(mActivity)
                .setTitle(mActivity.getString(R.string.warehouse_abort_abnormal_report_title))
                .setContent(mActivity.getString(R.string.warehouse_abort_abnormal_report_content))
                .setCancelBtnText(mActivity.getString(R.string.warehouse_abort_abnormal_report_cancel))
                .setConfirmBtnText(mActivity.getString(R.string.warehouse_abort_abnormal_report_confirm))
                .setOnOutHide(true)
                .setOnCancelListener(new CustomDialog.OnCancelClickListener() {
                    @Override
                    public void onCancelClick(CustomDialog customDialog, View view) {
                        customDialog.dismiss();
                    }
                })
                .setOnConfirmListener(new CustomDialog.OnConfirmClickListener() {
                    @Override
                    public void onConfirmClick(CustomDialog customDialog, View view) {
                        customDialog.dismiss();
                        // The dialog is closed before the abort request is sent; leaving the page
                        // then waits for a successful reply.
                        abortAbnormalReport();
                    }
                })
                .create()
                .show();
    }

    /**
     * Exact, case-sensitive match on the type argument; a null type gives false.
     */
    private boolean isQualityError() {
        return "quality".equals(mAbnormalType);
    }

    /**
     * Exact, case-sensitive match like isQualityError; the two checks can never both be true.
     */
    private boolean isMaterialError() {
        return "material".equals(mAbnormalType);
    }
}
