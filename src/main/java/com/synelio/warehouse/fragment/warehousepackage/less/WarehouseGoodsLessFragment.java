/*
 * Shows the shortage count passed in as arguments and waits for a confirmation, which can arrive
 * as a scan, as typed text, or from the bottom menu. Scans and typed text both go through
 * scanToGo, and only the configured confirm code reaches sendFinishRequest; menu item 1 calls it
 * directly. There is a single POST, and onSuccess handles only its request code. On success the
 * page moves on to a new scan-container page, passing along the same job point, owner, operation
 * and task flag.
 */
package com.synelio.warehouse.fragment.warehousepackage.less;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.synelio.common.activity.base.BaseHorScreenFragment;
import com.synelio.common.bean.BottomDialogViewBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.font_textview.FontTextView;
import com.synelio.common.eventbus_event.BluetoothScanResultEvent;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.warehouse.R;
import com.synelio.warehouse.fragment.common.ScanStationFragment;
import com.synelio.warehouse.fragment.warehousepackage.WarehousePackageBaseFragment;
import com.synelio.warehouse.fragment.warehousepackage.WarehouseScanContainerFragment;
import com.synelio.warehouse.fragment.warehouseunloading.WarehouseBlueFragment;
import com.synelio.warehouse.utils.CustomBottomDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 少货提报：包装复核时容器里的货少于计划。页面显示少的件数，扫“确认”码（sp_confirm）或在菜单里点
 * “完成”即把少货提报给服务端（packagingReview.scanErrorFinishCode，errorType "0"，附少货数量），
 * 成功后回到扫容器页开始下一个容器。
 */
public class WarehouseGoodsLessFragment extends WarehousePackageBaseFragment implements BaseHorScreenFragment.OnDialogCilckListener,
        BaseHorScreenFragment.OnMenuPopListener, BaseHorScreenFragment.OnKeyBoardConfirmListener {
    /**
     * Request code of the finish POST; onSuccess ignores replies that carry any other what value.
     */
    private static final int LESS_FINISH_REQUEST_CODE = 0;
    private FontTextView mCountTv;
    /**
     * Read from the arguments; shown on screen and sent as lessQty.
     */
    private long mLessCount;
    private String mJobPointUkid;
    private String mOwnerUkid;
    /**
     * Not sent with the request; it is only passed on to the next scan-container page, together
     * with isTaskCard.
     */
    private String mOperationUkid;
    private boolean isTaskCard;

    public static WarehouseGoodsLessFragment newInstance(long lessCount, String jobPointUkid, String ownerUkid,
                                                         String operationUkid, boolean isTaskCard) {
        Bundle args = new Bundle();
        args.putLong("lessCount", lessCount);
        args.putString("jobPointUkid", jobPointUkid);
        args.putString("ownerUkid", ownerUkid);
        args.putString("operationUkid", operationUkid);
        args.putBoolean("isTask", isTaskCard);
        WarehouseGoodsLessFragment fragment = new WarehouseGoodsLessFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentId() {
        return R.layout.warehouse_fragment_goods_less_layout;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        mCountTv = (FontTextView) view.findViewById(R.id.count_tv);
        setOnDialogCilckListener(this);
        setOnMenuPopListener(this);
        setOnKeyBoardConfirmListener(this);
        setNormalText(getString(R.string.warehouse_less_goods_scan_confirm));
        // Without arguments the fields keep their defaults, so the page shows 0 and the ids stay
        // null.
        if (getArguments() != null) {
            mLessCount = getArguments().getLong("lessCount");
            mJobPointUkid = getArguments().getString("jobPointUkid");
            mOwnerUkid = getArguments().getString("ownerUkid");
            mOperationUkid = getArguments().getString("operationUkid");
            isTaskCard = getArguments().getBoolean("isTask");
        }
        mCountTv.setText(String.valueOf(mLessCount));
    }

    @Override
    protected void onEventScan(BluetoothScanResultEvent event) {
        // Acts only while this page is on top of the stack, so scans meant for a page pushed over
        // it are ignored here.
        if (peekFragment() instanceof WarehouseGoodsLessFragment) {
            scanToGo(event.getMsg());
        }
    }

    @Override
    public CharSequence getTitle() {
        return null;
    }

    @Override
    public void onSuccess(CommonClass clazz, int what) {
        if (what != LESS_FINISH_REQUEST_CODE) {
            return;
        }
        // A missing reply or code is shown as a system error and the page stays as it is, so the
        // user can confirm again.
        if (clazz == null || clazz.getCode() == null) {
            toast(R.string.warehouse_system_error_toast);
            return;
        }
        // Only server code "0" counts as accepted. The user then gets a toast and a sound, and the
        // scan-container page is pushed to start the next container.
        if (clazz.getCode().equals("0")) {
            toast(R.string.warehouse_finish_less_commit);
            playRightAudio();
            pushFragment(WarehouseScanContainerFragment.newInstance(false, mJobPointUkid, mOwnerUkid, mOperationUkid, isTaskCard));
        } else {
            // Any other code shows the server's message next to the configured confirm code; the
            // page stays so the user can retry.
            showErrorState(clazz.getMsg(), sp.getValue("sp_confirm"));
        }
    }

    @Override
    public void dialogConfirmClick() {
        // Confirming the dialog pops the stack back to the ScanStationFragment entry.
        popBackTo(ScanStationFragment.class.getSimpleName(), false);
    }

    @Override
    public void dialogCancelClick() {

    }

    @Override
    public void menuPopListener() {
        mBuilder.setData(new BottomDialogViewBean<String>(mHorScreenActivity.getString(R.string.warehouse_management_ring), R.drawable.warehouse_set_blue),
                new BottomDialogViewBean<String>(mHorScreenActivity.getString(R.string.warehouse_less_goods_finish), R.drawable.warehouse_hand_finish))
                .setOnItemClickListener(new CustomBottomDialog.onItemClickListener() {
                    @Override
                    public void onItemClick(int position, Dialog dialog, View view) {
                        // Item 0 pushes WarehouseBlueFragment; item 1 submits the shortage without
                        // requiring the confirm code to be scanned.
                        if (position == 0) {
                            Fragment fragment = new WarehouseBlueFragment();
                            pushFragment(fragment);
                        } else if (position == 1) {
                            sendFinishRequest();
                        }
                    }
                }).create().show();
    }

    @Override
    public void confirmClickLitener(String keyBoardNum) {
        // Typed input goes through the same check as a scan.
        scanToGo(keyBoardNum);
    }

    /** Only the confirm code submits the shortage; any other code is shown as wrong. */
    private void scanToGo(String msg) {
        // Null or empty input is dropped without showing an error.
        if (StringUtils.isNullString(msg)) {
            return;
        }
        // The expected code is fetched through sp.getValue("sp_confirm") on every call, and the
        // input must equal it exactly, including case.
        if (msg.equals(sp.getValue("sp_confirm"))) {
            sendFinishRequest();
        } else {
            showErrorState(getString(R.string.warehouse_finish_code_wrong), msg);
        }
    }

    private void sendFinishRequest() {
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        // Only errorType, lessQty, jobPointUkid and ownerUkid are sent. lessQty goes as the long
        // count, for example 3 when three items are missing.
        paramsMap.put("errorType", "0");
        paramsMap.put("lessQty", mLessCount);
        paramsMap.put("jobPointUkid", mJobPointUkid);
        paramsMap.put("ownerUkid", mOwnerUkid);
        // Uses LESS_FINISH_REQUEST_CODE so that the reply is routed to onSuccess.
        httpPost("router/api?method=packagingReview.scanErrorFinishCode&version=1.0.0", paramsMap, LESS_FINISH_REQUEST_CODE, true, "");
    }

    @Override
    public boolean isDataExchange() {
        return true;
    }
}
