/*
 * Drives the container-scan step of a recheck. A container code arrives from a Bluetooth scan
 * event or from the on-screen keyboard, and both paths post scanContainerCode as request type 0.
 * The ids come from the task bean and the argument bundle; the scanned code and server-returned
 * values are written back into that bundle before it is passed to the next screen. onSuccess
 * dispatches on request type: 0 handles the scan, 3 the no-more-containers call, 4 a report
 * submission and 6 a give-up, while 2 only toasts failures. Request 3 can open a report dialog
 * that leads to request 4 or 6, and a successful report re-sends request 3.
 */
package com.synelio.warehouse.fragment.warehouserecheck;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseHorScreenFragment;
import com.synelio.common.bean.BottomDialogViewBean;
import com.synelio.common.bean.response.CardDeskTaskResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.eventbus_event.BluetoothScanResultEvent;
import com.synelio.common.tools.BottomDialogTools;
import com.synelio.common.tools.XunfeiSpeekUtils;
import com.synelio.common.tools.dialog.CustomDialog;
import com.synelio.warehouse.R;
import com.synelio.warehouse.bean.warehouserecheck.CompleteBean;
import com.synelio.warehouse.bean.warehouserecheck.ScanCodeBean;

import java.util.HashMap;

/**
 * @desc 堆场复核界面
 */

public class CoreGroupRecheckFragment extends BaseHorScreenFragment implements BaseHorScreenFragment.OnKeyBoardConfirmListener,
        BaseHorScreenFragment.OnMenuPopListener {
    /**
     * Taken from the task bean's card id rather than from a bundle key, and sent with every
     * request.
     */
    private String operationUkid;
    /**
     * The last container code entered or scanned; it is shown again beside the error text when a
     * scan is rejected.
     */
    private String result;
    /**
     * The argument bundle, changed in place and passed on as the next screen's arguments.
     */
    private Bundle bundle;
    /**
     * Used only in the report request.
     */
    private String relatedUkid;
    /**
     * Sent as businessUnitId in the report request.
     */
    private String businessId;
    private String containerUkid;

    @Override
    public int getContentId() {
        return R.layout.fragment_recheck_core_group;
    }

    @Override
    public void initView(View view) {
        bundle = getArguments();
        if (bundle != null) {

            // The ids are read only when the task bean is present; without it, all of them stay
            // null even if the other keys exist.
            CardDeskTaskResponseBean.TaskBean bean = (CardDeskTaskResponseBean.TaskBean) bundle.getSerializable(
                    "key_card_desk_task_details");
            if (bean != null) {
                operationUkid = bean.getCardUkid();
                businessId = bundle.getString("businessId");
                relatedUkid = bundle.getString("relatedUkid");
                containerUkid = bundle.getString("containerUkid");
            }

        }
        // The screen starts in the normal state with the scan prompt, and it registers both
        // listeners so that keyboard confirms and menu taps reach this fragment.
        showNormalState(getString(R.string.res_scan_container));
        setOnKeyBoardConfirmListener(this);
        setOnMenuPopListener(this);
    }

    @Override
    public CharSequence getTitle() {
        return null;
    }

    @Override
    public void onSuccess(CommonClass result, int requestType) {
        try {
            //扫码
            if (requestType == 0) {
                if (TextUtils.equals("0", result.getCode())) {
                    ScanCodeBean codeBean = JSON.parseObject(result.getData().toString(), ScanCodeBean.class);
                    // Recheck code "0" accepts the container. The server's handworkQty and
                    // containerUkid, plus this screen's operationUkid, are added to the bundle for
                    // the mode screen and the goods-list screen to read.
                    if ("0".equals(codeBean.getRecheckCode())) {
                        bundle.putString("operationUkid", operationUkid);
                        bundle.putString("handworkQty", codeBean.getHandworkQty());
                        bundle.putString("from", "CoreGroupRecheckFragment");
                        bundle.putString("containerUkid", codeBean.getContainerUkid());
                        ChooseRecheckModeFragment chooseRecheckModeFragment = new ChooseRecheckModeFragment();
                        XunfeiSpeekUtils.getInstance().speak(getString(
                                R.string.res_choose_mode));
                        chooseRecheckModeFragment.setArguments(bundle);
                        pushFragment(chooseRecheckModeFragment);
                    } else if ("4010101".equals(codeBean.getRecheckCode())) {
                        XunfeiSpeekUtils.getInstance().speak(getString(
                                R.string.res_scan_container_));
                        CoreGroupRecheckFragment recheckFragment = new CoreGroupRecheckFragment();
                        recheckFragment.setArguments(bundle);
                        pushFragment(recheckFragment);
                    } else {
                        // Any other recheck code, or a non-zero response code, shows the error
                        // state with the server text beside the last entered code.
                        showErrorState(codeBean.getCodeDes(), this.result);
                    }
                } else {
                    showErrorState(result.getMsg(), this.result);
                }
            } else if (requestType == 2) {
                // A successful response here does nothing; a failure is shown as a toast.
                if (TextUtils.equals("0", result.getCode())) {
                } else {
                    toast(result.getMsg());
                }
            } else if (requestType == 3) {
                if (TextUtils.equals("0", result.getCode())) {
                    CompleteBean codeBean = JSON.parseObject(result.getData().toString(), CompleteBean.class);
                    if (TextUtils.equals("0", codeBean.getRecheckReminderCode())) {
                        // This screen is popped before a fresh scan screen is pushed with the same
                        // bundle.
                        popFragment();
                        XunfeiSpeekUtils.getInstance().speak(getString(
                                R.string.res_scan_container_));
                        CoreGroupRecheckFragment recheckFragment = new CoreGroupRecheckFragment();
                        recheckFragment.setArguments(bundle);
                        pushFragment(recheckFragment);
                    } else if (TextUtils.equals("5", codeBean.getRecheckReminderCode())) {
                        RecheckFragment recheckFragment = new RecheckFragment();
                        bundle.putString("continue", "continue");
                        recheckFragment.setArguments(bundle);
                        pushFragment(recheckFragment);
                    } else if (TextUtils.equals("10", codeBean.getRecheckReminderCode())) {
                        FinishFragment finishFragment = new FinishFragment();
                        pushFragment(finishFragment);
                    }
                } else if (TextUtils.equals("401014", result.getCode())) {
                    new CustomDialog.Builder(mHorScreenActivity)
                            .setTitle(getString(R.string.res_confirm_more_abnormal))
                            .setContent(getString(R.string.res_more_tips))
                            .setCancelBtnText(getString(R.string.res_dont_report))
                            .setConfirmBtnText(getString(R.string.res_report))
                            .setOnlyTouchHide(false)
                            .setOnCancelListener(new CustomDialog.OnCancelClickListener() {
                                @Override
                                public void onCancelClick(CustomDialog dialog, View v) {
                                    dialog.dismiss();
                                    HashMap<String, String> map1 = new HashMap<>();
                                    map1.put("operationUkid", operationUkid);
                                    httpPost("router/api?method=reCheckService.giveUpRePort&version=1.0.0", map1, 6, true, "");
                                }
                            })
                            .setOnConfirmListener(new CustomDialog.OnConfirmClickListener() {
                                @Override
                                public void onConfirmClick(CustomDialog dialog, View v) {
                                    dialog.dismiss();

                                    //调起上报的接口
                                    HashMap<String, Object> map = new HashMap<>();
                                    // The map holds Objects because needCheck is sent as a
                                    // boolean. Apart from the three ids, every value is a fixed
                                    // string: errorType "0", jobPointUkid "-1", and operationType
                                    // and relatedType "10".
                                    map.put("relatedUkid", relatedUkid);
                                    map.put("errorType", "0");
                                    map.put("jobPointUkid", "-1");
                                    map.put("businessUnitId", businessId);
                                    map.put("needCheck", false);
                                    map.put("operationType", "10");
                                    map.put("relatedType", "10");
                                    map.put("operationUkid", operationUkid);
                                    httpPost("router/api?method=reCheckService.completeRePort&version=1.0.0", map, 4, true, "");
                                }
                            })
                            .create()
                            .show();
                } else {
                    toast(result.getMsg());
                }
            } else if (requestType == 4) {
                // A successful report shows a fixed toast and re-sends notHasContainer as request
                // 3, so its reminder code again decides the next screen.
                if (TextUtils.equals("0", result.getCode())) {
                    toast("已完成少料提报");
                    HashMap<String, String> map1 = new HashMap<>();
                    map1.put("operationUkid", operationUkid);
                    httpPost("router/api?method=reCheckService.notHasContainer&version=1.0.0", map1, 3, true, "");
                } else {
                    toast(result.getMsg());
                }
            } else if (requestType == 6) {
                // Only a failed give-up reopens the same report dialog, letting the user retry
                // either choice; a successful give-up does nothing further here.
                if (!TextUtils.equals("0", result.getCode())) {
                    toast("取消提交失败");
                    new CustomDialog.Builder(mHorScreenActivity)
                            .setTitle(getString(R.string.res_confirm_more_abnormal))
                            .setContent(getString(R.string.res_more_tips))
                            .setCancelBtnText(getString(R.string.res_dont_report))
                            .setConfirmBtnText(getString(R.string.res_report))
                            .setOnlyTouchHide(false)
                            .setOnCancelListener(new CustomDialog.OnCancelClickListener() {
                                @Override
                                public void onCancelClick(CustomDialog dialog, View v) {
                                    dialog.dismiss();
                                    HashMap<String, String> map1 = new HashMap<>();
                                    map1.put("operationUkid", operationUkid);
                                    httpPost("router/api?method=reCheckService.giveUpRePort&version=1.0.0", map1, 6, true, "");
                                }
                            })
                            .setOnConfirmListener(new CustomDialog.OnConfirmClickListener() {
                                @Override
                                public void onConfirmClick(CustomDialog dialog, View v) {
                                    dialog.dismiss();

                                    //调起上报的接口
                                    HashMap<String, Object> map = new HashMap<>();
                                    map.put("relatedUkid", relatedUkid);
                                    map.put("errorType", "0");
                                    map.put("businessUnitId", businessId);
                                    map.put("needCheck", false);
                                    map.put("jobPointUkid", "-1");
                                    map.put("operationType", "10");
                                    map.put("relatedType", "10");
                                    map.put("operationUkid", operationUkid);
                                    httpPost("router/api?method=reCheckService.completeRePort&version=1.0.0", map, 4, true, "");
                                }
                            })
                            .create()
                            .show();
                }
            }
        } catch (Exception e) {
            // A parsing or navigation failure in any branch prints the stack trace and shows a
            // fixed parse-failure toast.
            e.printStackTrace();
            toast("数据解析失败");
        }
    }

    @Override
    protected void onBlueEventBack(BluetoothScanResultEvent event) {
        // The scanned text is trimmed and stored as the current result and as containerCode in the
        // bundle. It is shown in the correct state before the request goes out.
        result = event.getMsg().trim();
        bundle.putString("containerCode", result);
        showCorrectState(getString(R.string.res_scan_container), result);
        HashMap<String, String> map = new HashMap<>();
        map.put("containerCode", result);
        map.put("operationUkid", operationUkid);
        httpPost("router/api?method=reCheckService.scanContainerCode&version=1.0.0", map, 0, true, "");
    }

    @Override
    public void confirmClickLitener(String result) {
        // Keyboard entry takes the same request path as a scan, but without trimming and without
        // switching to the correct state first.
        this.result = result;
        bundle.putString("containerCode", result);
        HashMap<String, String> map = new HashMap<>();
        map.put("containerCode", result);
        map.put("operationUkid", operationUkid);
        httpPost("router/api?method=reCheckService.scanContainerCode&version=1.0.0", map, 0, true, "");
    }

    @Override
    public void menuPopListener() {
        // Item 0 opens the /WarehouseCenter/WareHouseBlueFragment route with no arguments, and
        // item 1 posts notHasContainer as request 3. The dialog closes after either tap.
        BottomDialogTools.showHorMenuDialogView(mActivity, true, new BottomDialogTools.BottomHorDialogViewAdapter.OnViewClickListener() {
            @Override
            public void clickListener(int position, Dialog dialog, View view) {
                if (position == 0) {
                    mHorScreenActivity.pushFragment("/WarehouseCenter/WareHouseBlueFragment", null);
                } else if (position == 1) {
                    HashMap<String, String> map1 = new HashMap<>();
                    map1.put("operationUkid", operationUkid);
                    httpPost("router/api?method=reCheckService.notHasContainer&version=1.0.0", map1, 3, true, "");
                }
                dialog.dismiss();
            }
        }, new BottomDialogViewBean(getString(R.string.warehouse_management_ring),
                R.drawable.warehouse_set_blue), new BottomDialogViewBean("已无容器", R.drawable.warehouse_no_container));
    }
}
