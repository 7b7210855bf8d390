/*
 * Lets a worker scan or type an object code at the job point whose ukid arrives in the arguments,
 * which ScanJobPointFragment fills in. scanObject checks the code locally and posts it with that
 * ukid to the scan-every-code endpoint. A "0" reply with data stores the task type and leads to a
 * station scan, a confirm dialog or goFunction. There is no fallback screen like the job-point
 * step's. Three blocking codes lock menu and keyboard and set mShowErrorState so Bluetooth scans
 * are ignored until the next reply. goFunction picks a route by task type and records it in Common
 * as the operation type.
 */
package com.synelio.warehouse.fragment.common;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseHorScreenFragment;
import com.synelio.common.bean.BottomDialogViewBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.common.Common;
import com.synelio.common.eventbus_event.BluetoothScanResultEvent;
import com.synelio.common.tools.BottomDialogTools;
import com.synelio.common.tools.CheckUtils;
import com.synelio.common.tools.dialog.CustomDialog;
import com.synelio.warehouse.R;
import com.synelio.warehouse.bean.common.ScanObjectResponseBean;
import com.synelio.warehouse.fragment.warehouseunloading.WarehouseBlueFragment;

import java.util.HashMap;
import java.util.Map;

public class ScanObjectFragment extends BaseHorScreenFragment {

    /**
     * Request code returned to onSuccess as `what`; it is the only case handled there.
     */
    private static final int REQUEST_SCAN_OBJECT = 0x110;

    /**
     * Last object code submitted, reused by the retry tap and the error view.
     */
    private String mObjectCode;
    /**
     * Read from the arguments in loadDatas and sent with every scan; it stays null when the
     * fragment has no arguments.
     */
    private String mJobPointUkid;
    /**
     * Set only from a "0" reply; needJobStation, scanJobStation and goFunction all read it.
     */
    private String mTaskType;

    /**
     * Set once a blocking error code arrives, and cleared when the next reply arrives. While set,
     * Bluetooth scans are ignored.
     */
    private boolean mShowErrorState = false;

    @Override
    public int getContentId() {
        return R.layout.fragment_scan_object;
    }

    @Override
    public void initView(View view) {

    }

    @Override
    protected void loadDatas() {
        if (getArguments() != null) {
            // When opened from ScanJobPointFragment this key was put in the bundle just before
            // setArguments.
            mJobPointUkid = getArguments().getString("jobPointUkid");
        }

        setOnMenuPopListener(new OnMenuPopListener() {
            @Override
            public void menuPopListener() {
                // Position 0 of the one-entry menu pushes WarehouseBlueFragment; any tap dismisses
                // the dialog.
                BottomDialogTools.showHorMenuDialogView(mActivity, true, new
                        BottomDialogTools.BottomHorDialogViewAdapter.OnViewClickListener() {
                            @Override
                            public void clickListener(int position, Dialog
                                    BottomHorDialogView, View
                                                              view) {
                                if (position == 0) {
                                    WarehouseBlueFragment warehouseBlueFragment = new
                                            WarehouseBlueFragment();
                                    pushFragment(warehouseBlueFragment);
                                }
                                BottomHorDialogView.dismiss();
                            }
                        }, new BottomDialogViewBean<>(mActivity.getString(R.string
                        .warehouse_management_ring), R.drawable.warehouse_set_blue));
            }
        });

        setOnKeyBoardConfirmListener(new OnKeyBoardConfirmListener() {
            @Override
            public void confirmClickLitener(String keyBoardNum) {
                // Blank input is dropped, while the untrimmed text is what gets submitted.
                if (!TextUtils.isEmpty(keyBoardNum.trim())) {
                    scanObject(keyBoardNum, true);
                }
            }
        });

        setNormalText(mActivity.getString(R.string.warehouse_scan_object_hint));
    }

    @Override
    public CharSequence getTitle() {
        return null;
    }

    @Override
    public void onDealSpecial(CommonClass commonClass, int what) {
        // Replies that the base class routes here get the same code-based error view as the
        // blocking branch.
        showErrorState(commonClass);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        switch (what) {
            case REQUEST_SCAN_OBJECT:
                // Every reply first lifts the block and re-enables input, so only the blocking
                // branch below turns them off again.
                mShowErrorState = false;
                setMunePopIsEnable(true);
                setKeyboardIsEnabled(true);
                if ("0".equals(commonClass.getCode())) {
                    playRightAudio();
                    // Returning here skips setTimerLight, which would not react to code "0"
                    // anyway.
                    if (commonClass.getData() == null) {
                        return;
                    }
                    ScanObjectResponseBean responseBean = JSON.parseObject
                            (commonClass.getData().toString(), ScanObjectResponseBean.class);
                    if (responseBean == null) {
                        return;
                    }

                    // Only the task type is taken from the reply; the job point ukid keeps the
                    // value read from the arguments.
                    mTaskType = responseBean.getActionUnitType();

                    if (!TextUtils.isEmpty(responseBean.getOperationUkid())) {
                        if (needJobStation()) {
                            scanJobStation();
                        } else {
                            showUnfinishedDialog();
                        }
                    } else {
                        // With no open operation, station tasks still go to the station scan and
                        // other tasks go straight to goFunction.
                        if (needJobStation()) {
                            scanJobStation();
                        } else {
                            goFunction();
                        }
                    }
                } else if ("4000001".equals(commonClass.getCode()) || "4010002".equals
                        (commonClass.getCode()) || "4010003".equals(commonClass
                        .getCode())) {
                    // Setting the flag makes onBlueEventBack drop scans until the next reply
                    // clears it.
                    mShowErrorState = true;
                    setMunePopIsEnable(false);
                    setKeyboardIsEnabled(false);
                    clearTipMessage();
                    showErrorState(commonClass);
                } else if ("4010004".equals(commonClass.getCode()) || "4010005".equals(commonClass
                        .getCode())) {
                    // Only these two codes show the message with the submitted code; any other
                    // code becomes a toast.
                    showErrorState(commonClass.getMsg(), mObjectCode);
                } else {
                    toast(commonClass.getMsg());
                }
                // Runs for every branch that does not return and starts the timer light only for
                // the three blocking codes.
                setTimerLight(commonClass.getCode());
                break;
            default:
                break;
        }
    }

    @Override
    protected void onBlueEventBack(BluetoothScanResultEvent event) {
        // Handled only while this fragment is on top and unblocked; the scanned text, held in
        // jobPointCode, is submitted as an object code.
        if (peekFragment() instanceof ScanObjectFragment && !mShowErrorState) {
            String jobPointCode = event.getMsg();
            scanObject(jobPointCode, true);
        }
    }

    /**
     * 当前操作是否需要工位
     */
    private boolean needJobStation() {
        return "UNPACK_COUNTING".equals(mTaskType) || "PACKAGE".equals(mTaskType);
    }

    /**
     * Must list the same five task types that goFunction routes; an unlisted type ends in the
     * toast.
     */
    private boolean startToWorkEntrance() {
        return "GOODS_PUTAWAY".equals(mTaskType) || "OUT_STORAGE_HANDOVER".equals
                (mTaskType) || "UNLOAD_COUNTING".equals(mTaskType) || "STORAGE_HANDOVER"
                .equals(mTaskType) || "ACTIVE_OUTBOUND_HANDOVER".equals(mTaskType);
    }

    private void scanJobStation() {
        ScanStationFragment scanStationFragment = new ScanStationFragment();
        // The ukid from the arguments is written back along with the task type, and the same
        // bundle is handed to the station screen.
        getArguments().putString("jobPointUkid", mJobPointUkid);
        getArguments().putString("taskType", mTaskType);
        scanStationFragment.setArguments(getArguments());
        pushFragment(scanStationFragment);
    }

    private void scanObject(String objectCode, boolean isShowProgress) {
        this.mObjectCode = objectCode;
        // The view is reset before validation so an earlier error view does not remain.
        showNormalState();
        // A code that fails the local check shows an error without a network call.
        if (CheckUtils.checkCode(objectCode)) {
            Map<String, String> params = new HashMap<>();
            params.put("businessId", Common.getInstance().getBusinessId());
            params.put("code", objectCode);
            params.put("jobPointUkid", mJobPointUkid);
            httpPost("router/api?method=StartToWork.scanEveryCode&version=1.0.0", params, REQUEST_SCAN_OBJECT, isShowProgress, null);
        } else {
            showErrorState(mActivity.getString(R.string.warehouse_check_object_code_fail),
                    mObjectCode);
        }
    }

    private void goFunction() {
        // No jobPointUkid is added here, so the next screen sees whatever the shared arguments
        // already carry. Example: "GOODS_PUTAWAY" pushes InputGoodsFragment with those arguments.
        if (startToWorkEntrance()) {
            if ("GOODS_PUTAWAY".equals(mTaskType)) {
                pushFragment("/WarehouseCenter/InputGoodsFragment", getArguments());
            } else if ("OUT_STORAGE_HANDOVER".equals(mTaskType)) {
                pushFragment("/WarehouseCenter/ScanHandoverCodeFragment", getArguments());
            } else if ("UNLOAD_COUNTING".equals(mTaskType)) {
                pushFragment("/warehouse/UnloadingScavengingListFragment", getArguments());
            } else if ("STORAGE_HANDOVER".equals(mTaskType)) {
                pushFragment("/WarehouseCenter/ScanWaybillNumFragment", getArguments());
            } else if ("ACTIVE_OUTBOUND_HANDOVER".equals(mTaskType)) {
                pushFragment("/WarehouseCenter/OutgoingScanOrderNumberFragment", getArguments());
            }
            // Stored after the push; CommonCheckFragment sends this value as operationType in its
            // next authority check.
            Common.getInstance().setOperationType(mTaskType);
        } else {
            // A null or unlisted task type gives this toast and leaves the user on the scan
            // screen.
            toast(R.string.warehouse_scan_job_point_error);
        }
    }

    private void setKeepLight(String code) {
        if ("4000001".equals(code) || "4010002".equals(code) ||
                "4010003".equals(code)) {
            isKeepLight(true);
        } else {
            isKeepLight(false);
        }
    }

    private void setTimerLight(String code) {
        // Only the three blocking codes start the timer light.
        if ("4000001".equals(code) || "4010002".equals(code) ||
                "4010003".equals(code)) {
            startTimerLight();
        }
    }

    private void showErrorState(CommonClass commonClass) {
        mLoadingView.setVisibility(View.VISIBLE);
        // Code "4000001" gets a system view whose tap resubmits mObjectCode without progress;
        // other codes get an empty view with the message.
        if ("4000001".equals(commonClass.getCode())) {
            mLoadingView.showSystemView(commonClass.getMsg(), false);
            mLoadingView.setSystemListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    scanObject(mObjectCode, false);
                }
            });
        } else {
            mLoadingView.showEmptyView(commonClass.getMsg(), false);
        }
    }

    private void showUnfinishedDialog() {
        // Confirm dismisses and continues to goFunction despite the open operation; cancel only
        // dismisses, so the user can scan again.
        new CustomDialog.Builder(mActivity)
                .setTitle(getActivity().getString(R.string.warehouse_scan_object_dialog_title))
                .setContent(getActivity().getString(R.string.warehouse_scan_object_dialog_content))
                .setConfirmBtnText(R.string.warehouse_scan_object_dialog_confirm)
                .setCancelBtnText(R.string.warehouse_scan_object_dialog_cancel)
                .setOnCancelListener(new CustomDialog.OnCancelClickListener() {
                    @Override
                    public void onCancelClick(CustomDialog dialog, View view) {
                        dialog.dismiss();
                    }
                }).setOnConfirmListener(new CustomDialog.OnConfirmClickListener() {
            @Override
            public void onConfirmClick(CustomDialog dialog, View view) {
                dialog.dismiss();
                goFunction();
            }
        }).create().show();
    }
}
