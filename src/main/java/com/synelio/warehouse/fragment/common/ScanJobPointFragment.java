/*
 * Lets a worker scan or type a job point code, checks it locally, and posts it to the job-point
 * match endpoint; the reply picks the next screen. A "0" reply stores the job point ukid and task
 * type, then leads to a station scan, a confirm dialog, goFunction, or ScanObjectFragment when the
 * reply has neither an operation nor an action unit. Three blocking codes lock the menu and
 * keyboard and set mShowErrorState so Bluetooth scans are dropped until the next reply arrives.
 * goFunction maps the task type to a route and stores it in Common as the operation type, the
 * value CommonCheckFragment later sends.
 */
package com.synelio.warehouse.fragment.common;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseHorScreenFragment;
import com.synelio.common.bean.BottomDialogViewBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.common.Common;
import com.synelio.common.eventbus_event.BaseBackToSJPEvent;
import com.synelio.common.eventbus_event.BluetoothScanResultEvent;
import com.synelio.common.tools.BottomDialogTools;
import com.synelio.common.tools.CheckUtils;
import com.synelio.common.tools.XunfeiSpeekUtils;
import com.synelio.common.tools.dialog.CustomDialog;
import com.synelio.warehouse.R;
import com.synelio.warehouse.bean.common.ScanJobPointResponseBean;
import com.synelio.warehouse.fragment.warehouseunloading.WarehouseBlueFragment;

import java.util.HashMap;
import java.util.Map;

@Route(path = "/WarehouseCenter/ScanJobPointFragment")
public class ScanJobPointFragment extends BaseHorScreenFragment {

    /**
     * Request code handed back to onSuccess as `what`; it is the only case handled there.
     */
    private static final int REQUEST_SCAN_JOB_POINT = 0x110;

    /**
     * Last code submitted, kept so the retry tap and the error view refer to the same code.
     */
    private String mJobPointCode;
    /**
     * Set only from a "0" reply; scanJobStation and goFunction read it, so they must run after
     * such a reply.
     */
    private String mJobPointUkid;
    /**
     * Action unit type from the last "0" reply; it decides the station-scan check and the
     * goFunction route, and stays null until then.
     */
    private String mTaskType;

    /**
     * Set once a blocking error code arrives, and cleared when the next reply arrives. While set,
     * Bluetooth scans are ignored.
     */
    private boolean mShowErrorState = false;

    @Override
    public int getContentId() {
        return R.layout.fragment_scan_job_point;
    }

    @Override
    public void initView(View view) {
    }

    @Override
    protected void loadDatas() {
        // Position 0 of the one-entry menu pushes WarehouseBlueFragment; a tap on any position
        // dismisses the dialog.
        setOnMenuPopListener(new OnMenuPopListener() {
            @Override
            public void menuPopListener() {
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
                // Blank or whitespace-only input is dropped, but the untrimmed text is what gets
                // submitted.
                if (!TextUtils.isEmpty(keyBoardNum.trim())) {
                    scanJobPoint(keyBoardNum, true);
                }
            }
        });

        setNormalText(mActivity.getString(R.string.warehouse_scan_job_point_hint));

        // Spoken each time loadDatas runs; BaseBackToSJPEvent replays the same prompt.
        XunfeiSpeekUtils.getInstance().init(mActivity).speak(mActivity.getString(R
                .string.warehouse_scan_job_point_start));

    }

    @Override
    public CharSequence getTitle() {
        return null;
    }

    @Override
    public void onDealSpecial(CommonClass commonClass, int what) {
        // Replies that the base class routes here get the same code-based error view as the
        // blocking branch in onSuccess.
        showErrorState(commonClass);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        switch (what) {
            case REQUEST_SCAN_JOB_POINT:
                // Each reply first clears the block and re-enables menu and keyboard, so only the
                // blocking branch below leaves them off.
                mShowErrorState = false;
                setMunePopIsEnable(true);
                setKeyboardIsEnabled(true);
                if ("0".equals(commonClass.getCode())) {
                    playRightAudio();

                    // Returning here skips setTimerLight, which would do nothing for code "0"
                    // anyway.
                    if (commonClass.getData() == null) {
                        return;
                    }
                    ScanJobPointResponseBean responseBean = JSON.parseObject
                            (commonClass.getData().toString(), ScanJobPointResponseBean.class);
                    if (responseBean == null) {
                        return;
                    }

                    mJobPointUkid = responseBean.getJobPointUkid();
                    mTaskType = responseBean.getActionUnitType();

                    // An open operation takes precedence over an action unit; both lead to the
                    // station scan for station tasks.
                    if (!TextUtils.isEmpty(responseBean.getOperationUkid())) {
                        if (needJobStation()) {
                            scanJobStation();
                        } else {
                            showUnfinishedDialog();
                        }
                    } else if (!TextUtils.isEmpty(responseBean.getActionUnitUkid())) {
                        if (needJobStation()) {
                            scanJobStation();
                        } else {
                            goFunction();
                        }
                    } else {
                        // The shared arguments gain jobPointUkid before they are handed to the
                        // object scan screen, which reads that key in loadDatas.
                        ScanObjectFragment scanObjectFragment = new ScanObjectFragment();
                        getArguments().putString("jobPointUkid", mJobPointUkid);
                        scanObjectFragment.setArguments(getArguments());
                        pushFragment(scanObjectFragment);
                    }
                } else if ("4000001".equals(commonClass.getCode()) || "4010002".equals
                        (commonClass.getCode()) || "4010003".equals(commonClass
                        .getCode())) {
                    // The flag is what makes onBlueEventBack ignore scans until the next reply
                    // clears it.
                    mShowErrorState = true;
                    setMunePopIsEnable(false);
                    setKeyboardIsEnabled(false);
                    clearTipMessage();
                    showErrorState(commonClass);
                } else if ("4010004".equals(commonClass.getCode()) || "4010005".equals(commonClass
                        .getCode()) || "4010006".equals(commonClass.getCode())) {
                    // These codes show the message with the submitted code and do not lock input.
                    showErrorState(commonClass.getMsg(), mJobPointCode);
                } else {
                    toast(commonClass.getMsg());
                }
                // Reached by every branch that does not return; it starts the timer light only for
                // the three blocking codes.
                setTimerLight(commonClass.getCode());
                break;
            default:
                break;
        }
    }

    @Override
    protected void onBlueEventBack(BluetoothScanResultEvent event) {
        // Scans are handled only while this fragment is top of the stack and not blocked, so scans
        // meant for pushed screens are not resubmitted here.
        if (peekFragment() instanceof ScanJobPointFragment && !mShowErrorState) {
            String jobPointCode = event.getMsg();
            scanJobPoint(jobPointCode, true);
        }
    }

    public void onEventMainThread(BaseBackToSJPEvent event) {
        XunfeiSpeekUtils.getInstance().init(mActivity).speak(mActivity.getString(R
                .string.warehouse_scan_job_point_start));
    }

    /**
     * 当前操作是否需要工位
     */
    private boolean needJobStation() {
        return "UNPACK_COUNTING".equals(mTaskType) || "PACKAGE".equals(mTaskType);
    }

    /**
     * Lists exactly the five task types that goFunction has a route for; both must change
     * together.
     */
    private boolean startToWorkEntrance() {
        return "GOODS_PUTAWAY".equals(mTaskType) || "OUT_STORAGE_HANDOVER".equals
                (mTaskType) || "UNLOAD_COUNTING".equals(mTaskType) || "STORAGE_HANDOVER"
                .equals(mTaskType) || "ACTIVE_OUTBOUND_HANDOVER".equals(mTaskType);
    }

    private void scanJobStation() {
        ScanStationFragment scanStationFragment = new ScanStationFragment();
        // Written into this fragment's own arguments, so the same keys also stay visible here
        // after the push.
        getArguments().putString("jobPointUkid", mJobPointUkid);
        getArguments().putString("taskType", mTaskType);
        scanStationFragment.setArguments(getArguments());
        pushFragment(scanStationFragment);
    }

    private void scanJobPoint(String jobPointCode, boolean isShowProgress) {
        this.mJobPointCode = jobPointCode;
        // The view is reset before validation, so a stale error view does not remain over a new
        // attempt.
        showNormalState();
        // A code that fails the local check shows an error without a network call, and
        // mJobPointCode still holds it for the error text.
        if (CheckUtils.checkCode(jobPointCode)) {
            Map<String, String> params = new HashMap<>();
            params.put("businessId", Common.getInstance().getBusinessId());
            params.put("jobPointCode", jobPointCode);
            httpPost("router/api?method=StartToWork.matchJobPoint&version=1.0.0", params, REQUEST_SCAN_JOB_POINT, isShowProgress, null);
        } else {
            showErrorState(mActivity.getString(R.string.warehouse_check_job_point_code_fail),
                    mJobPointCode);
        }
    }

    private void goFunction() {
        // Example: task type "STORAGE_HANDOVER" pushes ScanWaybillNumFragment, then stores
        // "STORAGE_HANDOVER" as the operation type in Common.
        if (startToWorkEntrance()) {
            getArguments().putString("jobPointUkid", mJobPointUkid);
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
            // Stored after the push, for whatever later reads Common's operation type, such as the
            // authority check.
            Common.getInstance().setOperationType(mTaskType);
        } else {
            // A null or unlisted task type, as from a reply without actionUnitType, gives this
            // toast and no navigation.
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
        // Only these three codes start the timer light; other codes leave the light as it is.
        if ("4000001".equals(code) || "4010002".equals(code) ||
                "4010003".equals(code)) {
            startTimerLight();
        }
    }

    private void showErrorState(CommonClass commonClass) {
        mLoadingView.setVisibility(View.VISIBLE);
        // Code "4000001" gets a system view whose tap resubmits mJobPointCode without the progress
        // display; other codes get an empty view with the message.
        if ("4000001".equals(commonClass.getCode())) {
            mLoadingView.showSystemView(commonClass.getMsg(), false);
            mLoadingView.setSystemListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    scanJobPoint(mJobPointCode, false);
                }
            });
        } else {
            mLoadingView.showEmptyView(commonClass.getMsg(), false);
        }
    }

    private void showUnfinishedDialog() {
        // Shown when an operation is still open for a non-station task: confirm continues to
        // goFunction, and cancel only dismisses, leaving the user here to scan again.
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
