/*
 * Waits for a container code, either typed on the keyboard or read by a Bluetooth scanner, and
 * checks it with the server against the current task's business id. A successful check opens
 * WarehouseScanFragment with the returned container data and the business id. After that, this
 * screen ignores scans until an UnloadEvent for it arrives. Two flags carry this state:
 * isCurFragment gates new scans, and isScan decides whether back leaves directly or asks first.
 */
package com.synelio.warehouse.fragment.warehouseunloading;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseHorScreenFragment;
import com.synelio.common.bean.BottomDialogViewBean;
import com.synelio.common.bean.response.CardDeskFunctionResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.eventbus_event.BluetoothScanResultEvent;
import com.synelio.common.tools.BottomDialogTools;
import com.synelio.common.tools.XunfeiSpeekUtils;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.warehouse.R;
import com.synelio.warehouse.bean.warehouseunload.CheckStorageBean;
import com.synelio.warehouse.eventbus_event.warehouseunload.UnloadEvent;

import java.util.HashMap;
import java.util.Map;

@Route(path = "/WarehouseCenter/WareHouseOrderFragment")
public class WarehouseOrderFragment extends BaseHorScreenFragment implements BaseHorScreenFragment.OnMenuPopListener, BaseHorScreenFragment.OnDialogCilckListener, BaseHorScreenFragment.OnKeyBoardConfirmListener {
    /**
     * Request code sent with the container check; onSuccess handles replies without looking at it.
     */
    private static final int CHECK_STORAGE_REQUEST_CODE = 68;//校验容器是否可用
    /**
     * True while this screen accepts scans; cleared when the scan screen is pushed.
     */
    private boolean isCurFragment;
    /**
     * Set once a check request is sent and never cleared in this class; makes back ask for
     * confirmation.
     */
    private boolean isScan;
    /**
     * Last code sent, reused when the error state is shown.
     */
    private String curCode;
    private String ownerUkid;

    @Override
    public int getContentId() {
        return R.layout.warehouse_unloading_order_fragment;
    }

    @Override
    public boolean isDataExchange() {
        return isScan;
    }

    @Override
    public void initView(View view) {
        XunfeiSpeekUtils.getInstance().init(mHorScreenActivity).speak(getString(R.string.warehouse_order_speak));
        isCurFragment = true;
        setNormalText(getString(R.string.warehouse_order_normal_ts));
        setErrorText(getString(R.string.warehouse_order_error_ts));
        setOnMenuPopListener(this);
        setOnDialogCilckListener(this);
        setOnKeyBoardConfirmListener(this);

        // The business id comes from the task stored under key_card_desk_function_details; a
        // missing task gives an empty id, and missing arguments leave it null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            CardDeskFunctionResponseBean.TaskBean taskBean = (CardDeskFunctionResponseBean.TaskBean) bundle.getSerializable("key_card_desk_function_details");
            ownerUkid = taskBean != null ? taskBean.getBusinessId() : "";
        }

    }

    @Override
    public CharSequence getTitle() {
        return null;
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        // Code 0 moves on to the scan screen, the three listed error codes play the error sound
        // and show the message with the scanned code, and any other code is ignored.
        if (commonClass != null && !StringUtils.isNullString(commonClass.getCode())) {
            switch (commonClass.getCode()) {
                case "0":
                    playRightAudio();
                    if (!StringUtils.isNullString(commonClass.getData().toString())) {
                        CheckStorageBean checkStorageBean = JSON.parseObject(commonClass.getData().toString(), CheckStorageBean.class);
                        if (checkStorageBean != null) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("data", checkStorageBean);
                            bundle.putString("ownerUkid", ownerUkid);
                            WarehouseScanFragment warehouseScanFragment = new WarehouseScanFragment();
                            warehouseScanFragment.setArguments(bundle);
                            mHorScreenActivity.pushFragment(warehouseScanFragment);
                            // Further scans are dropped until onEvent restores the flag.
                            isCurFragment = false;
                            showNormalState();
                        }
                    }
                    break;
                case "4010110":
                case "4020015":
                case "4020016":
                    playWrongAudio();
                    showErrorState(commonClass.getMsg(), curCode);
                    break;
            }
        }
    }

    @Override
    protected boolean isBackReturn() {
        return true;
    }

    @Override
    protected void onBackPressed() {
        // Before any scan the screen pops straight away; after one, the back dialog is shown and
        // dialogConfirmClick performs the pop.
        if (!isScan) {
            mHorScreenActivity.popFragment();
        } else {
            showBackDialog();
        }
    }

    @Override
    public void menuPopListener() {
        // The menu holds a single entry, and a click on any position opens WarehouseBlueFragment.
        BottomDialogTools.showHorMenuDialogView(mActivity, true, new BottomDialogTools.BottomHorDialogViewAdapter.OnViewClickListener() {
            @Override
            public void clickListener(int position, Dialog dialog, View view) {
                Fragment fragment = new WarehouseBlueFragment();
                pushFragment(fragment);
                dialog.dismiss();
            }
        }, new BottomDialogViewBean<>(mHorScreenActivity.getString(R.string.warehouse_management_ring), R.drawable.warehouse_set_blues));
    }

    /**
     * A message equal to WarehouseOrderFragment turns scanning back on after the pushed screen
     * reports back.
     */
    public void onEvent(Object msg) {
        if (msg != null && msg instanceof UnloadEvent) {
            if ("WarehouseOrderFragment".equals(((UnloadEvent) msg).getMsg())) {
                isCurFragment = true;
            }
        }
    }

    @Override
    public void dialogConfirmClick() {
        mHorScreenActivity.popFragment();
    }

    @Override
    public void dialogCancelClick() {

    }

    /**
     * Keyboard entries take the same path as Bluetooth scans.
     */
    @Override
    public void confirmClickLitener(String keyBoardNum) {
        scanToGo(keyBoardNum);
    }

    /**
     * 进行扫容器
     *
     * @param scanCode 容器code
     */
    private void scanToGo(String scanCode) {
        // Empty codes and scans that arrive while another screen is on top are dropped.
        if (!StringUtils.isNullString(scanCode) && isCurFragment) {
            isScan = true;
            curCode = scanCode;
            Map<String, Object> map = new HashMap<>();
            map.put("businessUkid", ownerUkid);
            map.put("storageCode", curCode);
            httpPost("router/api?method=swStorageBoxService.checkStorageCode&version=1.0.0", map, CHECK_STORAGE_REQUEST_CODE);

        }
    }

    /**
     * Bluetooth results reuse the keyboard path, so both are subject to the isCurFragment gate.
     */
    @Override
    protected void onBlueEventBack(BluetoothScanResultEvent event) {
        scanToGo(event.getMsg());
    }
}
