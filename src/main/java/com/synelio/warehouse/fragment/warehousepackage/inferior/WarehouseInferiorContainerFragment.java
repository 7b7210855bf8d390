/*
 * Drives the container-scanning step of the defective-goods flow. A container code comes either
 * from a Bluetooth scan event, handled only while this fragment is on top, or from the on-screen
 * keyboard. The code is stored and posted to the server with request id 0. When the reply to that
 * request has code "0", the success sound plays and the goods-scanning fragment is pushed with the
 * job point, owner, jump type, operation and task-card values that initView read from the
 * arguments; any other code shows the error state. The menu offers a settings entry and an abandon
 * entry whose target depends on the jump type.
 */
package com.synelio.warehouse.fragment.warehousepackage.inferior;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;

import com.synelio.common.activity.base.BaseHorScreenFragment;
import com.synelio.common.bean.BottomDialogViewBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.eventbus_event.BluetoothScanResultEvent;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.warehouse.R;
import com.synelio.warehouse.fragment.warehousepackage.WarehouseContainerCountLeftFragment;
import com.synelio.warehouse.fragment.warehousepackage.WarehouseGoodsDetailFragment;
import com.synelio.warehouse.fragment.warehousepackage.WarehousePackageBaseFragment;
import com.synelio.warehouse.fragment.warehousepackage.WarehouseScanContainerFragment;
import com.synelio.warehouse.fragment.warehouseunloading.WarehouseBlueFragment;
import com.synelio.warehouse.utils.CustomBottomDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 次品的流程
 */
public class WarehouseInferiorContainerFragment extends WarehousePackageBaseFragment implements BaseHorScreenFragment.OnDialogCilckListener, BaseHorScreenFragment.OnMenuPopListener, BaseHorScreenFragment.OnKeyBoardConfirmListener {

    private ImageView mIv;
    /**
     * Starts as an empty string rather than null, so the error state has a value to show; each
     * scan overwrites it with the latest container code.
     */
    private String mCurrentContainerCode = "";
    private String mOwnerUkid;
    /**
     * Chooses where abandoning leads: 0 and 1 push a fresh container-scan fragment, 2 pops back to
     * the count-left fragment, 3 to the goods-detail fragment, and any other value does nothing.
     */
    private int mJumpType;
    private String mJobPointUkid;
    private boolean isTaskCard;
    private String mOperationUkid;

    /**
     * The bundle keys written here must match the ones initView reads; this fragment uses
     * "jobPoint" while the goods fragment uses "jobPointUkid".
     */
    public static WarehouseInferiorContainerFragment newInstance(int jumpType, String jobPoint, String ownerUkid, String operationUkid, boolean isTaskCard) {
        Bundle args = new Bundle();
        args.putString("jobPoint", jobPoint);
        args.putInt("jumpType", jumpType);
        args.putString("ownerUkid", ownerUkid);
        args.putString("operationUkid", operationUkid);
        args.putBoolean("isTask", isTaskCard);
        WarehouseInferiorContainerFragment fragment = new WarehouseInferiorContainerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentId() {
        return R.layout.warehouse_fragment_inferior_container_layout;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        mIv = (ImageView) view.findViewById(R.id.iv_icon);
        setOnDialogCilckListener(this);
        setOnMenuPopListener(this);
        setOnKeyBoardConfirmListener(this);
        setNormalText(getString(R.string.warehouse_scan_container_code));
        // Without arguments every field keeps its default (null, false or 0). Each string is
        // copied only when StringUtils.isNoneNullString accepts it, otherwise the field stays
        // null.
        if (getArguments() != null) {
            if (StringUtils.isNoneNullString(getArguments().getString("jobPoint"))) {
                mJobPointUkid = getArguments().getString("jobPoint");
            }
            if (StringUtils.isNoneNullString(getArguments().getString("ownerUkid"))) {
                mOwnerUkid = getArguments().getString("ownerUkid");
            }
            isTaskCard = getArguments().getBoolean("isTask");
            if (StringUtils.isNoneNullString(getArguments().getString("operationUkid"))) {
                mOperationUkid = getArguments().getString("operationUkid");
            }
            mJumpType = getArguments().getInt("jumpType");
        }
    }

    @Override
    protected void onEventScan(BluetoothScanResultEvent event) {
        // The top-of-stack check keeps this fragment from acting on scans while another fragment
        // is showing above it.
        if (peekFragment() instanceof WarehouseInferiorContainerFragment) {
            scanToGo(event.getMsg());
        }
    }


    @Override
    public CharSequence getTitle() {
        return null;
    }

    @Override
    public void onSuccess(CommonClass clazz, int what) {
        // The switch value is the request id passed to httpPost; only request 0 is sent from this
        // fragment.
        switch (what) {
            case 0:
                if (clazz == null || clazz.getCode() == null) {
                    toast(R.string.warehouse_system_error_toast);
                    return;
                }
                // For example, a reply with code "0" moves on to goods scanning, while a reply
                // with code "1" shows the server message next to the scanned container code and
                // stays here.
                if (clazz.getCode().equals("0")) {
                    playRightAudio();
                    showNormalState();
                    pushFragment(WarehouseInferiorGoodsFragment.newInstance(mJobPointUkid, mOwnerUkid, mJumpType, mOperationUkid, isTaskCard));
                } else {
                    showErrorState(clazz.getMsg(), mCurrentContainerCode);
                }
                break;
            default:
                break;

        }
    }

    @Override
    public void dialogConfirmClick() {
        popBackTo("ScanStationFragment", false);
    }

    @Override
    public void dialogCancelClick() {

    }

    @Override
    public void menuPopListener() {
        // Item position 0 is settings and position 1 is abandon; the click handler below relies on
        // this order.
        mBuilder.setData(new BottomDialogViewBean<String>(mHorScreenActivity.getString(R.string.warehouse_management_ring), R.drawable.warehouse_set_blue), new BottomDialogViewBean<String>("放弃提报", R.drawable.warehouse_giveup_selector))
                .setOnItemClickListener(new CustomBottomDialog.onItemClickListener() {
            @Override
            public void onItemClick(int position, Dialog dialog, View view) {
                if (position == 0) {
                    Fragment fragment = new WarehouseBlueFragment();
                    pushFragment(fragment);
                } else if (position == 1) {
                    if (mJumpType == 0) {
                        pushFragment(WarehouseScanContainerFragment.newInstance(false,mJobPointUkid, mOwnerUkid, mOperationUkid, isTaskCard));
                    } else if (mJumpType == 1) {
                        pushFragment(WarehouseScanContainerFragment.newInstance(false,mJobPointUkid, mOwnerUkid,mOperationUkid,  isTaskCard));
                    }else if (mJumpType == 2) {
                        popBackTo(WarehouseContainerCountLeftFragment.class.getSimpleName(), false);
                    }else if (mJumpType == 3) {
                        popBackTo(WarehouseGoodsDetailFragment.class.getSimpleName(), false);
                    }

                }
            }
        }).create().show();
    }

    @Override
    public void confirmClickLitener(String keyBoardNum) {
        // Empty keyboard input is dropped before any request is built.
        if (StringUtils.isNullString(keyBoardNum)) {
            return;
        } else {
            scanToGo(keyBoardNum);
        }
    }

    @Override
    public boolean isDataExchange() {
        return true;
    }

    private void scanToGo(String msg) {
        if (StringUtils.isNullString(msg)) {
            return;
        } else {
            // The code is saved before posting so that a failed reply can show which container was
            // rejected.
            mCurrentContainerCode = msg;
            Map<String, Object> paramsMap = new HashMap<String, Object>();
            paramsMap.put("containerCode", msg);
            // isError is always false and errorType always "2" on this step; request id 0 routes
            // the reply to case 0 of onSuccess.
            paramsMap.put("isError", false);
            paramsMap.put("jobPointUkid", mJobPointUkid);
            paramsMap.put("ownerUkid", mOwnerUkid);
            paramsMap.put("errorType", "2");
            httpPost("router/api?method=packagingReview.scanErrorContainerCode&version=1.0.0", paramsMap, 0, true, "");
        }
    }
}
