/*
 * Handles the target-container step of a quality abnormality. It reads the task ids, jobPointUkid
 * and the quality chosen on ScanSourceContainerFragment from the shared arguments bundle, then
 * prompts for a scan. Each keyboard or Bluetooth code is posted as a target container
 * (containerType 1, errorType 2) together with that quality's code. An accepted reply opens
 * ScanImperfectionsFragment with the same bundle. Back and the finish menu item both return to the
 * ScanSourceContainerFragment entry.
 */
package com.synelio.warehouse.fragment.abnormal_report;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.synelio.common.activity.base.BaseHorScreenFragment;
import com.synelio.common.bean.BottomDialogViewBean;
import com.synelio.common.bean.response.CardDeskFunctionResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.eventbus_event.BluetoothScanResultEvent;
import com.synelio.common.tools.BottomDialogTools;
import com.synelio.common.tools.CheckUtils;
import com.synelio.common.tools.XunfeiSpeekUtils;
import com.synelio.warehouse.R;
import com.synelio.warehouse.bean.abnormal_report.ScanContainerResponseBean;
import com.synelio.warehouse.fragment.warehouseunloading.WarehouseBlueFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * Describe:质量异常扫描目标周转箱
 */

public class ScanTargetContainerFragment extends BaseHorScreenFragment {

    /**
     * Request id given to httpPost and matched in onSuccess.
     */
    private static final int REQUEST_SCAN_ERROR_CONTAINER = 0x110;

    private TextView mDescriptionTxt;

    /**
     * Quality picked on the source screen; its code is sent with every scan.
     */
    private ScanContainerResponseBean.QualityDetailsBean mQualityDetailsBean;
    private String mContainerCode;
    private String mBusinessId;
    private String mOperationUkid;
    /**
     * Job point id read from the arguments and sent with every scan.
     */
    private String mJobPointUkid;
    /**
     * While it is true, Bluetooth scans are ignored.
     */
    private boolean mShowErrorState = false;

    @Override
    public int getContentId() {
        return R.layout.fragment_scan_target_container;
    }

    @Override
    public void initView(View view) {
        mDescriptionTxt = (TextView) findView(view, R.id.tv_description);
    }

    @Override
    protected void loadDatas() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            CardDeskFunctionResponseBean.TaskBean taskBean = (CardDeskFunctionResponseBean.TaskBean) bundle.getSerializable("key_card_desk_function_details");
            if (taskBean != null) {
                mBusinessId = taskBean.getBusinessId();
                mOperationUkid = taskBean.getTaskTypeUkid();
            }
            mJobPointUkid = bundle.getString("jobPointUkid");
            // qualityDetails is written by ScanSourceContainerFragment.itemClick. If it is absent,
            // getQualityName below throws and the description is never filled.
            mQualityDetailsBean = (ScanContainerResponseBean.QualityDetailsBean) bundle.getSerializable("qualityDetails");
            mDescriptionTxt.setText(String.format(mActivity.getString(R.string.warehouse_scan_quality_abnormal_target_container)
                    , mQualityDetailsBean.getQualityName()));
        }

        // The scan prompt is shown and spoken even when there are no arguments.
        setNormalText(mHorScreenActivity.getString(R.string.warehouse_scan_container_hint));
        XunfeiSpeekUtils.getInstance().init(mActivity).speak(mActivity.getString(R.string.warehouse_scan_container_voice));

        //打开右边蓝牙设置
        setOnMenuPopListener(new OnMenuPopListener() {
            @Override
            public void menuPopListener() {
                BottomDialogTools.showHorMenuDialogView(mActivity, true
                        , new BottomDialogTools.BottomHorDialogViewAdapter.OnViewClickListener() {
                            @Override
                            public void clickListener(int position, Dialog dialog, View view) {
                                // Item 0 opens the Bluetooth settings screen. Item 1 (finish)
                                // unwinds to the ScanSourceContainerFragment entry instead of
                                // doing a single pop.
                                if (position == 0) {
                                    WarehouseBlueFragment warehouseBlueFragment = new WarehouseBlueFragment();
                                    pushFragment(warehouseBlueFragment);
                                } else if (position == 1) {
                                    popBackTo(ScanSourceContainerFragment.class.getSimpleName(), true);
                                }
                                dialog.dismiss();
                            }
                        }
                        , new BottomDialogViewBean<>(mActivity.getString(R.string.warehouse_management_ring)
                                , R.drawable.warehouse_set_blue)
                        , new BottomDialogViewBean<>(mActivity.getString(R.string.warehouse_finish)
                                , R.drawable.warehouse_hand_finish));
            }
        });

        //监听键盘
        setOnKeyBoardConfirmListener(new OnKeyBoardConfirmListener() {
            @Override
            public void confirmClickLitener(String keyBoardNum) {
                // Blank input is dropped; any other input is posted as the target code.
                if (!TextUtils.isEmpty(keyBoardNum.trim())) {
                    scanContainer(keyBoardNum);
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
        // Back also unwinds by the source screen's simple name, matching the finish menu item.
        popBackTo(ScanSourceContainerFragment.class.getSimpleName(), true);
    }

    @Override
    public CharSequence getTitle() {
        return null;
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        switch (what) {
            case REQUEST_SCAN_ERROR_CONTAINER:
                // Code "0" with non-null data opens the defect screen, and the reply body itself
                // is not read. Other codes show the server message with the scanned code.
                if ("0".equals(commonClass.getCode())) {
                    playRightAudio();
                    if (commonClass.getData() != null) {
                        ScanImperfectionsFragment scanImperfectionsFragment = new ScanImperfectionsFragment();
                        scanImperfectionsFragment.setArguments(getArguments());
                        pushFragment(scanImperfectionsFragment);
                    }
                } else {
                    showErrorState(commonClass.getMsg(), mContainerCode);
                }
                break;
        }
    }

    @Override
    protected void onBlueEventBack(BluetoothScanResultEvent event) {
        // Only the top fragment reacts, and nothing happens while mShowErrorState is set.
        if (!(peekFragment() instanceof ScanTargetContainerFragment)
                || mShowErrorState) {
            return;
        }
        String containerCode = event.getMsg();
        scanContainer(containerCode);
    }

    private void scanContainer(String containerCode) {
        // The code is stored before validation so that both error paths show this code.
        mContainerCode = containerCode;
        showNormalState();
        // Codes failing CheckUtils.checkCode send nothing and show a local error.
        if (CheckUtils.checkCode(containerCode)) {
            Map<String, Object> map = new HashMap<>();
            map.put("businessUnitId", mBusinessId);
            map.put("containerCode", containerCode);
            map.put("containerType", 1);
            map.put("errorType", 2);
            map.put("jobPointUkid", mJobPointUkid);
            map.put("operationUkid", mOperationUkid);
            // The quality code ties this target container to the result chosen on the source
            // screen.
            map.put("qualityCode", mQualityDetailsBean.getQualityCode());
            httpPost("router/api?method=reCheckService.scanErrorContainerCode&version=1.0.0", map, REQUEST_SCAN_ERROR_CONTAINER
                    , true, null);
        } else {
            showErrorState(mActivity.getString(R.string.warehouse_container_code_error), mContainerCode);
        }
    }
}
