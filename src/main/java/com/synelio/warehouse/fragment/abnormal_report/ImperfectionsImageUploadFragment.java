/*
 * Lets the operator upload photos of defective goods, then complete or abandon the report.
 * loadDatas reads the task and report settings from the arguments, speaks a voice prompt, and
 * wires the confirm button and upload listener. Each finished upload appends its returned paths to
 * mAbnormalImageList, which finishAbnormalGoods sends. Back opens a dialog whose confirm posts the
 * abort request. Both replies reach onSuccess, which pops back to ScanSourceContainerFragment on
 * code "0" and otherwise shows the server message.
 */
package com.synelio.warehouse.fragment.abnormal_report;

import android.os.Bundle;
import android.view.View;

import com.synelio.common.activity.base.BaseHorScreenFragment;
import com.synelio.common.bean.response.CardDeskFunctionResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.bean.upload.FileUploadBean;
import com.synelio.common.common.Common;
import com.synelio.common.custom_widget.media.CustomUploadLayout;
import com.synelio.common.tools.XunfeiSpeekUtils;
import com.synelio.common.tools.dialog.CustomDialog;
import com.synelio.warehouse.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description: 残次品图片上传页
 */

public class ImperfectionsImageUploadFragment extends BaseHorScreenFragment {

    /**
     * Request codes passed to httpPost and matched in onSuccess to tell the finish reply from the
     * abort reply; they must stay distinct.
     */
    private static final int REQUEST_FINISH_ABNORMAL = 0x110;
    private static final int REQUEST_ABORT_ABNORMAL = 0x111;

    private CustomUploadLayout mCustomUploadLayout;

    /**
     * These five fields come from the fragment arguments in loadDatas and stay null or false when
     * the bundle or task bean is absent.
     */
    private String mOperationUkid;
    private String mJobPointUkid;
    private String mAbnormalType;
    private boolean mAbnormalConfirm;
    private String mBusinessId;

    /**
     * Created in initView and only ever appended to by the upload listener, so every image
     * uploaded on this screen is sent on finish.
     */
    private List<String> mAbnormalImageList;

    public ImperfectionsImageUploadFragment() {
        // Required empty public constructor
    }

    @Override
    public int getContentId() {
        return R.layout.fragment_imperfections_image_upload;
    }

    @Override
    protected boolean isBackReturn() {
        return true;
    }

    @Override
    protected void onBackPressed() {
        // Only shows the abort dialog and calls no super method; the popBackTo that leaves this
        // screen runs in onSuccess once the abort reply arrives with code "0".
        showConfirmDialog();
    }

    @Override
    public CharSequence getTitle() {
        return null;
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        // what is the request code given to httpPost; any other value falls through with no
        // action.
        switch (what) {
            case REQUEST_FINISH_ABNORMAL:
                // Code "0" is the success case; any other code keeps the operator here with the
                // server message so they can retry.
                if ("0".equals(commonClass.getCode())) {
                    popBackTo("ScanSourceContainerFragment", true);
                    toast(R.string.warehouse_abnormal_report_finish);
                } else {
                    toast(commonClass.getMsg());
                }
                break;
            case REQUEST_ABORT_ABNORMAL:
                // The abort path pops back the same way but shows no toast of its own.
                if ("0".equals(commonClass.getCode())) {
                    popBackTo("ScanSourceContainerFragment", true);
                } else {
                    toast(commonClass.getMsg());
                }
                break;
        }
    }

    @Override
    public void initView(View view) {
        mCustomUploadLayout = (CustomUploadLayout) findView(view, R.id.cul_upload);
        mCustomUploadLayout.setPlusBackgroundColor(R.color.common_color_c3_ffffff);
        mAbnormalImageList = new ArrayList<>();
    }

    @Override
    protected void loadDatas() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            CardDeskFunctionResponseBean.TaskBean taskBean =
                    (CardDeskFunctionResponseBean.TaskBean) bundle.getSerializable("key_card_desk_function_details");
            // A missing task bean leaves business id and operation id null while the other three
            // arguments are still read.
            if (taskBean != null) {
                mBusinessId = taskBean.getBusinessId();
                mOperationUkid = taskBean.getTaskTypeUkid();
            }
            mJobPointUkid = bundle.getString("jobPointUkid");
            mAbnormalType = bundle.getString("abnormalType");
            // getBoolean returns false when the key is absent, so needCheck defaults to false.
            mAbnormalConfirm = bundle.getBoolean("abnormalConfirm");
        }

        setMunePopIsEnable(false);
        showConfirmState();
        XunfeiSpeekUtils.getInstance()
                .init(mActivity)
                .speak(mActivity.getString(R.string.warehouse_upload_imperfections_picture_voice));
        setOnConfirmListener(new BaseHorScreenFragment.OnConfirmListener() {
            @Override
            public void confirmListener() {
                if (Common.getInstance().isNotFastClick()) {
                    finishAbnormalGoods();
                }
            }
        });

        mCustomUploadLayout.setOnUploadResultListener(new CustomUploadLayout.OnUploadResultListener() {
            @Override
            public void onUploadResult(FileUploadBean fileUploadBean) {
                // A null data list adds nothing; one upload returning three entries grows the list
                // by three paths.
                List<FileUploadBean.DataBean> dataList = fileUploadBean.getData();
                if (dataList != null) {
                    for (FileUploadBean.DataBean dataBean : dataList) {
                        mAbnormalImageList.add(dataBean.getFullPath());
                    }
                }
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mCustomUploadLayout.release();
    }

    /**
     * Description: 结束残次品上报
     */
    private void finishAbnormalGoods() {
        Map<String, Object> map = new HashMap<>();
        map.put("businessUnitId", mBusinessId);
        // errorType is 2 for "quality", 1 for "material", and left out of the map for any other or
        // null type.
        if (isQualityError()) {
            map.put("errorType", 2);
        } else if (isMaterialError()) {
            map.put("errorType", 1);
        }
        map.put("jobPointUkid", mJobPointUkid);
        map.put("needCheck", mAbnormalConfirm);
        // operationType, relatedType and relatedUkid are fixed at "10" whatever the task.
        map.put("operationType", "10");
        map.put("operationUkid", mOperationUkid);
        // The list object itself goes into the map, holding every path uploaded so far, possibly
        // none.
        map.put("pictureUrls", mAbnormalImageList);
        map.put("relatedType", "10");
        map.put("relatedUkid", "10");

        httpPost("router/api?method=reCheckService.completeRePort&version=1.0.0", map, REQUEST_FINISH_ABNORMAL, true, null);
    }

    /**
     * Description: 终止残次品上报
     */
    private void abortAbnormalReport() {
        Map<String, String> map = new HashMap<>();
        map.put("operationUkid", mOperationUkid);
        httpPost("router/api?method=reCheckService.giveUpRePort&version=1.0.0", map, REQUEST_ABORT_ABNORMAL, true, null);
    }

    /**
     * Description: 显示点击取消后的弹框
     */
    private void showConfirmDialog() {
        // Cancel only dismisses the dialog; confirm dismisses it and then posts the abort request.
        new CustomDialog.Builder(mActivity)
                .setTitle(mActivity.getString(R.string.warehouse_abort_abnormal_report_title))
                .setContent(mActivity.getString(R.string.warehouse_abort_abnormal_report_content))
                .setCancelBtnText(mActivity.getString(R.string.warehouse_abort_abnormal_report_cancel))
                .setConfirmBtnText(mActivity.getString(R.string.warehouse_abort_abnormal_report_confirm))
                .setOnOutHide(true)
                .setOnCancelListener(new CustomDialog.OnCancelClickListener() {
                    @Override
                    public void onCancelClick(CustomDialog dialog, View v) {
                        dialog.dismiss();
                    }
                })
                .setOnConfirmListener(new CustomDialog.OnConfirmClickListener() {
                    @Override
                    public void onConfirmClick(CustomDialog dialog, View v) {
                        dialog.dismiss();
                        abortAbnormalReport();
                    }
                })
                .create().show();
    }

    /**
     * Description: 是否选择了品相残次品
     */
    private boolean isQualityError() {
        // With the literal on the left, a null mAbnormalType returns false.
        return "quality".equals(mAbnormalType);
    }

    /**
     * Description: 是否选择了物料残次品
     */
    private boolean isMaterialError() {
        return "material".equals(mAbnormalType);
    }
}
