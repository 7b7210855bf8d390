/*
 * Runs the manual recheck screen, where a goods code is taken either from a Bluetooth scan event
 * or from the on-screen keyboard and sent to the scanGoodsCode service. Each server answer comes
 * back through onSuccess with the integer request code given to httpPost. The branch for that code
 * pushes the next screen, opens a report dialog or shows a message. The argument Bundle read in
 * initView is the shared state. It is written to as results arrive and is handed on as the
 * arguments of every fragment pushed from here. Event-bus events reset the manual quantity or
 * trigger a rescan after an abnormal report finishes.
 */
package com.synelio.warehouse.fragment.warehouserecheck;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseHorScreenFragment;
import com.synelio.common.bean.BottomDialogViewBean;
import com.synelio.common.bean.response.CardDeskFunctionResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.eventbus_event.BluetoothScanResultEvent;
import com.synelio.common.tools.BottomDialogTools;
import com.synelio.common.tools.XunfeiSpeekUtils;
import com.synelio.common.tools.dialog.CustomDialog;
import com.synelio.warehouse.R;
import com.synelio.warehouse.bean.warehouserecheck.CompleteBean;
import com.synelio.warehouse.bean.warehouserecheck.ScanGoodsInfoBean;
import com.synelio.warehouse.eventbus_event.RecheckEvent;
import com.synelio.warehouse.eventbus_event.abnormal_report.ReportFinishedEvent;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Registers itself as both the menu-pop listener and the keyboard-confirm listener in initView, so
 * menu taps and typed codes arrive in menuPopListener and confirmClickLitener.
 */
public class ManualRecheckFragment extends BaseHorScreenFragment implements BaseHorScreenFragment.OnMenuPopListener, BaseHorScreenFragment.OnKeyBoardConfirmListener {
    /**
     * Last code scanned or typed. It is reused by the rescan after a finished report and is copied
     * into the bundle when a scan succeeds.
     */
    private String goodsCode;
    private ScanGoodsInfoBean scanGoodsInfoBean;
    private String operationUkid;
    private String containerUkid;
    /**
     * Kept as a string. The value "0" switches the fifth menu entry from the complete label to the
     * empty-container label. It must be non-null by the time the menu opens, because equals is
     * called on it directly.
     */
    private String handworkQty;
    /**
     * This is the fragment's own argument Bundle, changed in place and passed on as-is to the next
     * fragments. It stays null when no arguments were set; the writes in onSuccess then throw, and
     * its catch block reports this with a toast.
     */
    private Bundle bundle;
    private String containerCode;
    private String businessId;
    private String relatedUkid;
    /**
     * Name of the screen that opened this one. Only the value CoreGroupRecheckFragment changes the
     * tip text.
     */
    private String from;

    @Override
    public int getContentId() {
        return R.layout.fragment_recheck_manual;
    }

    @Override
    public void initView(View view) {
        // getArguments returns the same Bundle instance that was set on this fragment. Every later
        // put therefore also alters the arguments seen by whoever set them.
        bundle = getArguments();
        TextView tvTips = view.findViewById(R.id.tv_tips);
        setOnMenuPopListener(this);
        if (bundle != null) {
            operationUkid = bundle.getString("operationUkid");
            containerUkid = bundle.getString("containerUkid");
            handworkQty = bundle.getString("handworkQty");
            containerCode = bundle.getString("containerCode");
            businessId = bundle.getString("businessId");
            relatedUkid = bundle.getString("relatedUkid");
            from = bundle.getString("from");
        }
        // Calling equals on the literal keeps a null from value on the else branch instead of
        // throwing.
        if ("CoreGroupRecheckFragment".equals(from)) {
            tvTips.setText(getString(R.string.res_scan_core_continue));
        } else {
            tvTips.setText(getString(R.string.res_scan_continue));
        }
        // Starts in the neutral prompt state; the scan path later moves it to the correct or error
        // state.
        showNormalState(getString(R.string.res_scan_goods_code_tips));
        setOnKeyBoardConfirmListener(this);
    }

    @Override
    protected void onBlueEventBack(BluetoothScanResultEvent bluetoothScanResultEvent) {
        // Trimming drops surrounding whitespace or line endings the scanner may append. The
        // keyboard path does not trim.
        goodsCode = bluetoothScanResultEvent.getMsg().trim();
        // Shows the code as accepted before the server answers. A 4050003 reply later replaces
        // this with showErrorState for the same code.
        showCorrectState(getString(R.string.res_scan_goods_code_tips), goodsCode);
        HashMap<String, String> parms = new HashMap<>();
        parms.put("containerUkid", containerUkid);
        parms.put("goodsCode", goodsCode);
        parms.put("operationUkid", operationUkid);
        // Request code 0 routes the reply to the first branch of onSuccess.
        httpPost("router/api?method=reCheckService.scanGoodsCode&version=1.0.0", parms, 0, true, "");
    }

    /**
     * Takes any event object and acts only on the two event types below. All other objects are
     * ignored.
     */
    public void onEventMainThread(Object event) {
        if (event instanceof RecheckEvent) {
            // Updates both the field and the bundle. The menu then offers the complete entry, and
            // fragments pushed later receive the same quantity.
            handworkQty = "1";
            bundle.putString("handworkQty", "1");
        } else if (event instanceof ReportFinishedEvent) {
            // Rescans only while this fragment is on top of the stack, so a report finishing while
            // another screen is shown pushes nothing from here.
            if (peekFragment() instanceof ManualRecheckFragment) {
                // Without a previous scan there is no code to resend, so nothing happens.
                if (goodsCode != null && !goodsCode.isEmpty()) {
                    HashMap<String, Object> parms = new HashMap<>();
                    parms.put("containerUkid", containerUkid);
                    parms.put("goodsCode", goodsCode);
                    parms.put("operationUkid", operationUkid);
                    // The extra refresh flag and request code 5 send this reply to its own branch.
                    // That branch handles errors differently from a normal scan.
                    parms.put("refresh", 1);
                    httpPost("router/api?method=reCheckService.scanGoodsCode&version=1.0.0", parms, 5, true, "");
                }
            }
        }
    }


    @Override
    public boolean isDataExchange() {
        return true;
    }


    @Override
    public CharSequence getTitle() {
        return null;
    }

    /**
     * Request codes: 0 scan goods code, 2 complete recheck, 3 complete (reminder code),
     * 4 complete report, 5 rescan after report, 6 give up report.
     */
    @Override
    public void onSuccess(CommonClass commonClass, int requestType) {
        // One try covers every branch, so a null data field, a JSON parse error or an empty list
        // all end in the same toast instead of a crash.
        try {
            if (requestType == 0) {
                // TextUtils.equals also tolerates a null code, treating it as not matching.
                if (TextUtils.equals("0", commonClass.getCode())) {
                    scanGoodsInfoBean = JSON.parseObject(commonClass.getData().toString(), ScanGoodsInfoBean.class);
                    bundle.putSerializable("scanGoodsInfoBean", scanGoodsInfoBean);
                    bundle.putString("goodsCode", goodsCode);
                    // A reply that is not single-code goes to the multiple-product screen.
                    // Otherwise the first abstract object info is handed to
                    // ConfirmRedundantFragment. get(0) needs a non-empty list; an empty one throws
                    // and reaches the catch block.
                    if (!scanGoodsInfoBean.isSingleCode()) {
                        SingleCodeMultipleProductFragment singleCodeMultipleProductFragment = new SingleCodeMultipleProductFragment();
                        singleCodeMultipleProductFragment.setArguments(bundle);
                        pushFragment(singleCodeMultipleProductFragment);
                    } else {
                        ConfirmRedundantFragment confirmRedundantFragment = new ConfirmRedundantFragment();
                        bundle.putSerializable("AbstractObjectInfosBean", (Serializable) scanGoodsInfoBean.getAbstractObjectInfos().get(0));
                        // Marks the caller under the key form with this class's name, for the
                        // receiving fragment to read.
                        bundle.putSerializable("form", "ManualRecheckFragment");
                        confirmRedundantFragment.setArguments(bundle);
                        pushFragment(confirmRedundantFragment);
                    }
                } else if (TextUtils.equals("4010112", commonClass.getCode())) {
                    // Code 4010112 plays the error sound and asks whether to report surplus
                    // material. Cancel only closes the dialog; confirm opens the source-container
                    // scan with abnormalType set to material.
                    playWrongAudio();
                    new CustomDialog.Builder(mHorScreenActivity).setTitle("确认多料").setContent(getString(R.string.res_more_record))
                            .setCancelBtnText(getString(R.string.res_dont_report))
                            .setConfirmBtnText(getString(R.string.res_report)).setOnlyTouchHide(false)
                            .setOnCancelListener(new CustomDialog.OnCancelClickListener() {
                                @Override
                                public void onCancelClick(CustomDialog dialog, View view) {
                                    dialog.dismiss();
                                }
                            }).setOnConfirmListener(new CustomDialog.OnConfirmClickListener() {
                        @Override
                        public void onConfirmClick(CustomDialog dialog, View view) {
                            dialog.dismiss();
                            // The task bean carries businessId and operationUkid and is stored
                            // under key_card_desk_function_details for the report screen.
                            CardDeskFunctionResponseBean.TaskBean taskBean = new CardDeskFunctionResponseBean.TaskBean();
                            taskBean.setBusinessId(businessId);
                            taskBean.setTaskTypeUkid(operationUkid);
                            bundle.putSerializable("key_card_desk_function_details", taskBean);
                            bundle.putString("abnormalType", "material");
                            bundle.putString("containerCode", containerCode);
                            // Opens the screen by route string rather than by instance, still
                            // passing the shared bundle.
                            pushFragment("/WarehouseCenter/ScanSourceContainerFragment", bundle);
                        }
                    }).create().show();
                } else if (TextUtils.equals("4050003", commonClass.getCode())) {
                    // Code 4050003 shows the server message against the scanned code; every other
                    // non-zero code only shows a toast.
                    showErrorState(commonClass.getMsg(), goodsCode);
                } else {
                    toast(commonClass.getMsg());
                }
            } else if (requestType == 3) {
                if ("0".equals(commonClass.getCode())) {
                    CompleteBean completeBean = JSON.parseObject(commonClass.getData().toString(), CompleteBean.class);
                    if (TextUtils.equals("0", completeBean.getRecheckReminderCode())) {
                        XunfeiSpeekUtils.getInstance().speak(getString(R.string.res_scan_container_));
                        CoreGroupRecheckFragment coreGroupRecheckFragment = new CoreGroupRecheckFragment();
                        coreGroupRecheckFragment.setArguments(bundle);
                        pushFragment(coreGroupRecheckFragment);
                    } else if (TextUtils.equals("5", completeBean.getRecheckReminderCode())) {
                        RecheckFragment recheckFragment = new RecheckFragment();
                        bundle.putString("continue", "continue");
                        recheckFragment.setArguments(bundle);
                        pushFragment(recheckFragment);
                    } else if (TextUtils.equals("10", completeBean.getRecheckReminderCode())) {
                        pushFragment(new FinishFragment());
                    }
                } else if (TextUtils.equals("401014", commonClass.getCode())) {
                    new CustomDialog.Builder(mHorScreenActivity)
                            .setTitle(getString(R.string.res_confirm_more_abnormal))
                            .setContent(getString(R.string.res_more_tips))
                            .setCancelBtnText(getString(R.string.res_dont_report))
                            .setConfirmBtnText(getString(R.string.res_report))
                            .setOnlyTouchHide(false)
                            .setOnCancelListener(new CustomDialog.OnCancelClickListener() {
                                @Override
                                public void onCancelClick(CustomDialog dialog, View view) {
                                    dialog.dismiss();
                                    HashMap<String, String> parms = new HashMap<String, String>();
                                    parms.put("operationUkid", operationUkid);
                                    httpPost("router/api?method=reCheckService.giveUpRePort&version=1.0.0", parms, 6, true, "");
                                }
                            }).setOnConfirmListener(new CustomDialog.OnConfirmClickListener() {
                        @Override
                        public void onConfirmClick(CustomDialog dialog, View view) {
                            dialog.dismiss();
                            HashMap<String, Object> parms = new HashMap<String, Object>();
                            // All values except relatedUkid, businessId and operationUkid are
                            // fixed. needCheck is sent as a boolean, which is why this map holds
                            // Object values.
                            parms.put("relatedUkid", relatedUkid);
                            parms.put("errorType", "0");
                            parms.put("businessUnitId", businessId);
                            parms.put("needCheck", false);
                            parms.put("jobPointUkid", "-1");
                            parms.put("operationType", "10");
                            parms.put("relatedType", "10");
                            parms.put("operationUkid", operationUkid);
                            httpPost("router/api?method=reCheckService.completeRePort&version=1.0.0", parms, 4, true, "");
                        }
                    }).create().show();
                } else {
                    toast(commonClass.getMsg());
                }
            } else if (requestType == 2) {
                if ("0".equals(commonClass.getCode())) {
                    XunfeiSpeekUtils.getInstance().speak(getString(R.string.res_scan_container_));
                    CoreGroupRecheckFragment coreGroupRecheckFragment = new CoreGroupRecheckFragment();
                    coreGroupRecheckFragment.setArguments(bundle);
                    pushFragment(coreGroupRecheckFragment);
                } else if (TextUtils.equals("401014", commonClass.getCode())) {
                    new CustomDialog.Builder(mHorScreenActivity)
                            .setTitle(getString(R.string.res_confirm_more_abnormal))
                            .setContent(getString(R.string.res_more_tips))
                            .setCancelBtnText(getString(R.string.res_dont_report))
                            .setConfirmBtnText(getString(R.string.res_report)).setOnlyTouchHide(false)
                            .setOnCancelListener(new CustomDialog.OnCancelClickListener() {
                                @Override
                                public void onCancelClick(CustomDialog dialog, View view) {
                                    dialog.dismiss();
                                    HashMap<String, String> parms = new HashMap<String, String>();
                                    parms.put("operationUkid", operationUkid);
                                    httpPost("router/api?method=reCheckService.giveUpRePort&version=1.0.0", parms, 6, true, "");
                                }
                            }).setOnConfirmListener(new CustomDialog.OnConfirmClickListener() {
                        @Override
                        public void onConfirmClick(CustomDialog dialog, View view) {
                            dialog.dismiss();
                            HashMap<String, Object> parms = new HashMap<String, Object>();
                            parms.put("relatedUkid", relatedUkid);
                            parms.put("errorType", "0");
                            parms.put("businessUnitId", businessId);
                            parms.put("needCheck", false);
                            parms.put("jobPointUkid", "-1");
                            parms.put("operationType", "10");
                            parms.put("relatedType", "10");
                            parms.put("operationUkid", operationUkid);
                            httpPost("router/api?method=reCheckService.completeRePort&version=1.0.0", parms, 4, true, "");
                        }
                    }).create().show();
                } else {
                    toast(commonClass.getMsg());
                }
            } else if (requestType == 4) {
                if ("0".equals(commonClass.getCode())) {
                    toast("已完成少料提报");
                    XunfeiSpeekUtils.getInstance().speak(getString(R.string.res_scan_container_));
                    CoreGroupRecheckFragment coreGroupRecheckFragment = new CoreGroupRecheckFragment();
                    coreGroupRecheckFragment.setArguments(bundle);
                    pushFragment(coreGroupRecheckFragment);
                } else {
                    toast(commonClass.getMsg());
                }
            } else if (requestType == 6) {
                if (!TextUtils.equals("0", commonClass.getCode())) {
                    toast("取消提交失败");
                    new CustomDialog.Builder(mHorScreenActivity)
                            .setTitle(getString(R.string.res_confirm_more_abnormal))
                            .setContent(getString(R.string.res_more_tips))
                            .setCancelBtnText(getString(R.string.res_dont_report))
                            .setConfirmBtnText(getString(R.string.res_report)).setOnlyTouchHide(false)
                            .setOnCancelListener(new CustomDialog.OnCancelClickListener() {
                                @Override
                                public void onCancelClick(CustomDialog dialog, View view) {
                                    dialog.dismiss();
                                    HashMap<String, String> parms = new HashMap<String, String>();
                                    parms.put("operationUkid", operationUkid);
                                    // This cancel posts request 6 again, so each failed give-up
                                    // reopens this dialog until one succeeds or the user reports.
                                    httpPost("router/api?method=reCheckService.giveUpRePort&version=1.0.0", parms, 6, true, "");
                                }
                            }).setOnConfirmListener(new CustomDialog.OnConfirmClickListener() {
                        @Override
                        public void onConfirmClick(CustomDialog dialog, View view) {
                            dialog.dismiss();
                            HashMap<String, Object> parms = new HashMap<String, Object>();
                            parms.put("relatedUkid", relatedUkid);
                            parms.put("errorType", "0");
                            parms.put("businessUnitId", businessId);
                            parms.put("needCheck", false);
                            parms.put("jobPointUkid", "-1");
                            parms.put("operationType", "10");
                            parms.put("relatedType", "10");
                            parms.put("operationUkid", operationUkid);
                            httpPost("router/api?method=reCheckService.completeRePort&version=1.0.0", parms, 4, true, "");
                        }
                    }).create().show();
                }
            } else if (requestType == 5) {
                if (TextUtils.equals("0", commonClass.getCode())) {
                    scanGoodsInfoBean = JSON.parseObject(commonClass.getData().toString(), ScanGoodsInfoBean.class);
                    bundle.putSerializable("scanGoodsInfoBean", scanGoodsInfoBean);
                    bundle.putString("goodsCode", goodsCode);
                    if (!scanGoodsInfoBean.isSingleCode()) {
                        SingleCodeMultipleProductFragment singleCodeMultipleProductFragment = new SingleCodeMultipleProductFragment();
                        singleCodeMultipleProductFragment.setArguments(bundle);
                        pushFragment(singleCodeMultipleProductFragment);
                    } else {
                        ConfirmRedundantFragment confirmRedundantFragment = new ConfirmRedundantFragment();
                        bundle.putSerializable("AbstractObjectInfosBean", (Serializable) scanGoodsInfoBean.getAbstractObjectInfos().get(0));
                        bundle.putSerializable("form", "ManualRecheckFragment");
                        confirmRedundantFragment.setArguments(bundle);
                        pushFragment(confirmRedundantFragment);
                    }
                } else if (TextUtils.equals("4010112", commonClass.getCode())
                        || TextUtils.equals("4010103", commonClass.getCode())) {
                    new CustomDialog.Builder(mActivity)
                            .setOnlyConfirmBtnText(getString(R.string.res_ok))
                            .setOnlyConfirmTitleText(getString(R.string.res_error))
                            .setOnlyConfirmContentText(getString(R.string.res_cant_recheck))
                            .setOnlyConfirmClickListener(new CustomDialog.OnOnlyConfirmClickListener() {
                                @Override
                                public void onOnlyConfirmClick(CustomDialog dialog, View view) {
                                    dialog.dismiss();
                                }
                            }).createOnlyConfirm().show();
                }
            }
        } catch (Exception e) {
            toast("数据解析失败");
        }

    }

    @Override
    public void menuPopListener() {
        // The position passed to the click listener matches the order of the five beans given
        // below, starting at 0.
        BottomDialogTools.showHorMenuDialogView(mActivity, true, new BottomDialogTools.BottomHorDialogViewAdapter.OnViewClickListener() {
            @Override
            public void clickListener(int position, Dialog dialog, View view) {
                // Position 0 opens the Bluetooth settings screen with no arguments.
                if (position == 0) {
                    mHorScreenActivity.pushFragment("/WarehouseCenter/WareHouseBlueFragment", null);
                } else if (position == 1) {
                    // Position 1 opens the source-container scan for a quality report, using the
                    // same task bean as the material report.
                    CardDeskFunctionResponseBean.TaskBean taskBean = new CardDeskFunctionResponseBean.TaskBean();
                    taskBean.setBusinessId(businessId);
                    taskBean.setTaskTypeUkid(operationUkid);
                    bundle.putSerializable("key_card_desk_function_details", taskBean);
                    bundle.putString("abnormalType", "quality");
                    bundle.putString("containerCode", containerCode);
                    bundle.putSerializable("key_card_desk_function_details", taskBean);
                    pushFragment("/WarehouseCenter/ScanSourceContainerFragment", bundle);
                } else if (position == 2) {
                    CardDeskFunctionResponseBean.TaskBean taskBean = new CardDeskFunctionResponseBean.TaskBean();
                    taskBean.setBusinessId(businessId);
                    taskBean.setTaskTypeUkid(operationUkid);
                    bundle.putSerializable("key_card_desk_function_details", taskBean);
                    bundle.putString("abnormalType", "material");
                    bundle.putString("containerCode", containerCode);
                    pushFragment("/WarehouseCenter/ScanSourceContainerFragment", bundle);
                } else if (position == 3) {
                    ChooseRecheckModeFragment chooseRecheckModeFragment = new ChooseRecheckModeFragment();
                    chooseRecheckModeFragment.setArguments(bundle);
                    XunfeiSpeekUtils.getInstance().speak(getString(R.string.res_choose_mode));
                    pushFragment(chooseRecheckModeFragment);
                } else if (position == 4) {
                    HashMap<String, String> parms = new HashMap<>();
                    parms.put("containerUkid", containerUkid);
                    parms.put("recheckOpType", "1");
                    parms.put("operationUkid", operationUkid);
                    httpPost("router/api?method=reCheckService.completeReCheck&version=1.0.0", parms, 2, true, "");
                }
                // The dialog closes after every tap, including positions with no branch.
                dialog.dismiss();
            }
        }, new BottomDialogViewBean<>(getString(R.string.warehouse_management_ring), R.drawable.warehouse_set_blue),
                new BottomDialogViewBean<>(getString(R.string.res_quality_error), R.drawable.warehouse_bad_good),
                new BottomDialogViewBean<>(getString(R.string.res_more_report), R.drawable.warehouse_more_good),
                new BottomDialogViewBean<>(getString(R.string.res_change_recheck_mode), R.drawable.warehouse_change_device),
                !handworkQty.equals("0") ? new BottomDialogViewBean<>(getString(R.string.complete), R.drawable.warehouse_hand_finish) : new BottomDialogViewBean<>(getString(R.string.res_contain_empty), R.drawable.warehouse_no_good)
        );
    }

    @Override
    public void confirmClickLitener(String keyBoardNum) {
        // The typed value is used untrimmed and sent exactly like a Bluetooth scan, as request 0.
        goodsCode = keyBoardNum;
        HashMap<String, String> parms = new HashMap<String, String>();
        parms.put("containerUkid", containerUkid);
        parms.put("goodsCode", goodsCode);
        parms.put("operationUkid", operationUkid);
        httpPost("router/api?method=reCheckService.scanGoodsCode&version=1.0.0", parms, 0, true, "");
    }
}
