/*
 * Runs one recheck step for a warehouse task. On load it asks the server for the task's check
 * status and shows the returned container picture. It speaks the container description and shows
 * one of three panels (floor heap, tray or storage location), chosen by container type. The
 * operator then scans a code over Bluetooth or types one on the keypad, and both paths post that
 * code with the same operationUkid. A success reply pushes the next fragment with the shared
 * bundle. Request tags 0 and 1 pick the branch in onSuccess. relatedUkid and des are set only by
 * the status reply, so a scan handled before that reply forwards a null relatedUkid and shows a
 * null prompt.
 */
package com.synelio.warehouse.fragment.warehouserecheck;

import android.app.Dialog;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseHorScreenFragment;
import com.synelio.common.bean.BottomDialogViewBean;
import com.synelio.common.bean.response.CardDeskTaskResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.eventbus_event.BluetoothScanResultEvent;
import com.synelio.common.eventbus_event.CardDeskEvent;
import com.synelio.common.eventbus_event.HasWifiMatchEvent;
import com.synelio.common.tools.BottomDialogTools;
import com.synelio.common.tools.ImageloaderUtils;
import com.synelio.common.tools.XunfeiSpeekUtils;
import com.synelio.common.tools.dialog.CustomDialog;
import com.synelio.warehouse.R;
import com.synelio.warehouse.bean.warehouserecheck.ContainerCodeBean;
import com.synelio.warehouse.bean.warehouserecheck.ScanCodeBean;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * 功能描述：
 * 复核页面
 */
@Route(path = "/WarehouseCenter/RecheckFragment")
public class RecheckFragment extends BaseHorScreenFragment implements BaseHorScreenFragment.OnMenuPopListener, BaseHorScreenFragment.OnConfirmListener, BaseHorScreenFragment.OnKeyBoardConfirmListener {
    private RelativeLayout mRelRecheckHeap;
    private RelativeLayout mRelRecheckTray;
    private RelativeLayout mRelRecheckStorage;
    private RelativeLayout mRelContainer;
    private ImageView mPic;
    private TextView mHeapAreaCode;
    private TextView mPickArea;
    private TextView mTrayCode;
    private TextView mCode;
    private TextView mStorageCode;
    private TextView mRow;
    private TextView mLine;
    private TextView mCase;
    private TextView mTier;
    /**
     * The fragment's own arguments object; the scan reply adds keys to it and hands this same
     * object on as the next fragment's arguments.
     */
    private Bundle bundle;
    private ContainerCodeBean containerCodeBean;
    private String mContinue;
    /**
     * Last code entered, trimmed from a Bluetooth scan or taken as typed on the keypad; it is sent
     * as containerCode and shown in the correct and error states.
     */
    private String result;
    private String operationUkid;
    private String businessId;
    /**
     * Prompt text picked by container type in the status reply, reused by onBlueEventBack to
     * redraw the correct state around a new scan.
     */
    private String des;
    /**
     * Taken from the status reply and copied into the bundle when a scan succeeds, so later
     * fragments receive it.
     */
    private String relatedUkid;

    @Override
    public int getContentId() {
        return R.layout.fragment_recheck;
    }

    @Override
    public void initView(View view) {
        // The task bean supplies operationUkid, the key sent with both the status and the scan
        // requests; with no bean both ids stay null.
        bundle = getArguments();
        if (bundle != null) {
            CardDeskTaskResponseBean.TaskBean taskBean = (CardDeskTaskResponseBean.TaskBean) bundle.getSerializable("key_card_desk_task_details");
            if (taskBean != null) {
                businessId = taskBean.getBelongBusiness();
                operationUkid = taskBean.getCardUkid();
            }
            mContinue = bundle.getString("continue");
        }

        mPic = (ImageView) view.findViewById(R.id.iv_pic);

        mRelRecheckHeap = (RelativeLayout) view.findViewById(R.id.rel_recheck_heap);
        mRelRecheckTray = (RelativeLayout) view.findViewById(R.id.rel_recheck_tray);
        mRelRecheckStorage = (RelativeLayout) view.findViewById(R.id.rel_recheck_storage);
        mRelContainer = (RelativeLayout) view.findViewById(R.id.rel_container);

        mHeapAreaCode = (TextView) view.findViewById(R.id.tv_heap_area_code);
        mPickArea = (TextView) view.findViewById(R.id.tv_pick_area);
        mTrayCode = (TextView) view.findViewById(R.id.tv_tray_code);
        mCode = (TextView) view.findViewById(R.id.tv_code);
        mStorageCode = (TextView) view.findViewById(R.id.tv_storage_code);
        mRow = (TextView) view.findViewById(R.id.tv_row);
        mLine = (TextView) view.findViewById(R.id.tv_line);
        mCase = (TextView) view.findViewById(R.id.tv_case);
        mTier = (TextView) view.findViewById(R.id.tv_tier);
        // Registering here lets the base screen route its menu, confirm and keypad callbacks to
        // the three listener methods below.
        setOnMenuPopListener(this);
        setOnConfirmListener(this);
        setOnKeyBoardConfirmListener(this);
    }

    @Override
    public void requestDatas() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("operationUkid", operationUkid);
        // Tag 0 marks this as the status request, so its reply is handled by the first branch of
        // onSuccess.
        httpPost("router/api?method=reCheckService.checkStatus&version=1.0.0", hashMap, 0, false, "");
    }

    //在主线程响应事件
    public void onEventMainThread(Object event) {
        // EventBus delivers every event to this method on the main thread; only a
        // HasWifiMatchEvent reloads the status, so a regained Wi-Fi match refreshes the screen.
        if (event instanceof HasWifiMatchEvent) {
            requestDatas();
        }
    }

    @Override
    protected void onBlueEventBack(BluetoothScanResultEvent event) {
        result = event.getMsg().trim();
        // The entered code is drawn in the correct state with the current prompt before the server
        // answers; the reply may later replace it with an error state.
        showCorrectState(des, result);
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("containerCode", result);
        hashMap.put("operationUkid", operationUkid);
        // Tag 1 sends the reply to the scan branch of onSuccess.
        httpPost("router/api?method=reCheckService.scanContainerCode&version=1.0.0", hashMap, 1, true, "");
    }

    @Override
    public CharSequence getTitle() {
        return null;
    }

    @Override
    public void onSuccess(CommonClass object, int what) {
        try {
            if (what == 0) {
                // The outer code "0" only means the call succeeded; the recheckCode inside the
                // parsed data decides what the screen shows.
                if (TextUtils.equals("0", object.getCode())) {
                    containerCodeBean = JSON.parseObject(object.getData().toString(), ContainerCodeBean.class);
                    if (containerCodeBean != null) {
                        relatedUkid = containerCodeBean.getRelatedUkid();
                        // "0" shows the container, "401016" clears the stack behind a dialog, and
                        // any other value shows its codeDes as an error. A null recheckCode throws
                        // in the switch and ends in the parse-failure toast.
                        switch (containerCodeBean.getRecheckCode()) {
                            case "0":
                                ImageloaderUtils.displayImg(containerCodeBean.getContainerUrl(), mPic, 275, 275, true);
                                XunfeiSpeekUtils.getInstance().init(mActivity).speak(containerCodeBean.getContainerDes());
                                // Type "1" shows the heap panel, "2" or "4" the tray panel and "3"
                                // the storage panel; any other type leaves the panels and des as
                                // they were.
                                if ("1".equals(containerCodeBean.getContainerType())) {
                                    mRelRecheckHeap.setVisibility(View.VISIBLE);
                                    mRelRecheckTray.setVisibility(View.GONE);
                                    mRelRecheckStorage.setVisibility(View.GONE);
                                    mHeapAreaCode.setText(getString(R.string.res_area_code_) + containerCodeBean.getOutGroupCode());
                                    mPickArea.setText(containerCodeBean.getOutGroupCode());

                                    des = getString(R.string.res_scan_didui);
                                    showNormalState(des);

                                } else if ("2".equals(containerCodeBean.getContainerType()) || "4".equals(containerCodeBean.getContainerType())) {
                                    mTrayCode.setText(getString(R.string.res_container_number) + containerCodeBean.getContainerUkid());
                                    des = getString(R.string.res_scan_container_h);
                                    showNormalState(des);
                                    mRelRecheckHeap.setVisibility(View.GONE);
                                    mRelRecheckTray.setVisibility(View.VISIBLE);
                                    mRelRecheckStorage.setVisibility(View.GONE);
                                    mCode.setText(containerCodeBean.getOutGroupCode());

                                } else if ("3".equals(containerCodeBean.getContainerType())) {
                                    mRelRecheckHeap.setVisibility(View.GONE);
                                    mRelRecheckTray.setVisibility(View.GONE);
                                    mRelRecheckStorage.setVisibility(View.VISIBLE);
                                    mStorageCode.setText(getString(R.string.res_storege) + containerCodeBean.getOutGroupCode());
                                    mRow.setText(containerCodeBean.getStorageLine());
                                    mLine.setText(containerCodeBean.getStorageRow());
                                    mCase.setText(containerCodeBean.getStorageLattic());
                                    mTier.setText(containerCodeBean.getStorageFloor());
                                    des = getString(R.string.res_scan_storege);
                                    showNormalState(des);
                                }
                                break;
                            case "401016":
                                // The clear request goes out at once, and the container panel is
                                // revealed before the dialog. The 500 ms sleep blocks the main
                                // thread before the dialog is built.
                                EventBus.getDefault().post(new CardDeskEvent("clear_back_stack"));
                                mRelContainer.setVisibility(View.VISIBLE);
                                SystemClock.sleep(500);
                                new CustomDialog.Builder(mActivity)
                                        .setOnlyConfirmBtnText("好的")
                                        .setOnlyConfirmTitleText(getString(R.string.res_goods_out))
                                        .setOnlyConfirmContentText(getString(R.string.res_goods_out_des))
                                        .setOnlyConfirmClickListener(new CustomDialog.OnOnlyConfirmClickListener() {
                                            @Override
                                            public void onOnlyConfirmClick(CustomDialog dialog, View view) {
                                                dialog.dismiss();
                                                // The back stack is cleared only when the operator
                                                // taps the dialog's single confirm button.
                                                cleanBackStack();
                                            }
                                        })
                                        .createOnlyConfirm()
                                        .show();

                                break;
                            default:
                                // Before any scan, result is still null, so the error state gets a
                                // null code.
                                showErrorState(containerCodeBean.getCodeDes(), result);
                                break;

                        }
                    }
                } else {
                    toast(object.getMsg());
                }
            } else if (what == 1) {
                if (TextUtils.equals("0", object.getCode())) {
                    ScanCodeBean scanCodeBean = JSON.parseObject(object.getData().toString(), ScanCodeBean.class);
                    // These keys go into the original arguments bundle, so the next fragment gets
                    // the task bean and "continue" flag alongside the scan data.
                    bundle.putString("operationUkid", operationUkid);
                    bundle.putString("handworkQty", scanCodeBean.getHandworkQty());
                    bundle.putString("containerCode", result);
                    bundle.putString("businessId", businessId);
                    bundle.putString("relatedUkid", relatedUkid);
                    bundle.putString("containerUkid", scanCodeBean.getContainerUkid());
                    // Code "0" opens mode selection and tags the bundle with "from"; "4010101"
                    // speaks a prompt and opens the core-group recheck. Any other code shows an
                    // error with codeDes.
                    if ("0".equals(scanCodeBean.getRecheckCode())) {
                        bundle.putString("from", "RecheckFragment");
                        ChooseRecheckModeFragment chooseRecheckModeFragment = new ChooseRecheckModeFragment();
                        XunfeiSpeekUtils.getInstance().speak(getString(R.string.res_choose_mode));
                        chooseRecheckModeFragment.setArguments(bundle);
                        pushFragment(chooseRecheckModeFragment);
                    } else if ("4010101".equals(scanCodeBean.getRecheckCode())) {
                        XunfeiSpeekUtils.getInstance().speak(getString(R.string.res_scan_container_));
                        CoreGroupRecheckFragment coreGroupRecheckFragment = new CoreGroupRecheckFragment();
                        coreGroupRecheckFragment.setArguments(bundle);
                        pushFragment(coreGroupRecheckFragment);
                    } else if ("4010101".equals(scanCodeBean.getRecheckCode())) {
                        showErrorState("地堆码错误", result);
                    } else {
                        showErrorState(scanCodeBean.getCodeDes(), result);
                    }
                } else {
                    toast(object.getMsg());
                }
            }
        } catch (Exception e) {
            // Any exception from either branch, including a JSON parse error or a null field,
            // lands here and shows one generic failure toast.
            e.printStackTrace();
            toast("数据解析失败");
        }

    }

    @Override
    public void menuPopListener() {
        // The menu holds one item, and position 0 opens the Bluetooth settings screen by route;
        // the dialog is dismissed whatever position was tapped.
        BottomDialogTools.showHorMenuDialogView(mActivity, true, new BottomDialogTools.BottomHorDialogViewAdapter.OnViewClickListener() {
            @Override
            public void clickListener(int position, Dialog dialog, View view) {
                if (position == 0) {
                    mHorScreenActivity.pushFragment("/WarehouseCenter/WareHouseBlueFragment", null);
                }
                dialog.dismiss();
            }
        }, new BottomDialogViewBean(getString(R.string.warehouse_management_ring), R.drawable.warehouse_set_blue));
    }

    /**
     * Confirm has no effect on this screen; progress comes only from a scanned or typed code.
     */
    @Override
    public void confirmListener() {

    }

    @Override
    public void confirmClickLitener(String keyBoardNum) {
        // The typed code is sent untrimmed, and unlike the Bluetooth path it is not drawn in the
        // correct state before the request.
        result = keyBoardNum;
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("containerCode", result);
        hashMap.put("operationUkid", operationUkid);
        httpPost("router/api?method=reCheckService.scanContainerCode&version=1.0.0", hashMap, 1, true, "");
    }

}
