/*
 * Scans a shipping mark code and submits it for the current job point and owner to
 * packagingReview.scanPrintMarkCode. Input arrives either as a Bluetooth scan event, handled only
 * while this fragment is on top, or through keyboard confirm, and both go through scanToGo. A "0"
 * reply plays the success sound, resets the view, pops this fragment and may post
 * PackageMarkedEvent(true). Any other reply shows the server message with the scanned code so it
 * can be rescanned.
 */
package com.synelio.warehouse.fragment.warehousepackage.shippingmark;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.synelio.common.activity.base.BaseHorScreenFragment;
import com.synelio.common.bean.BottomDialogViewBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.common.Common;
import com.synelio.common.eventbus_event.BluetoothScanResultEvent;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.warehouse.R;
import com.synelio.warehouse.eventbus_event.PackageMarkedEvent;
import com.synelio.warehouse.fragment.common.ScanStationFragment;
import com.synelio.warehouse.fragment.warehousepackage.WarehousePackageBaseFragment;
import com.synelio.warehouse.fragment.warehouseunloading.WarehouseBlueFragment;
import com.synelio.warehouse.utils.CustomBottomDialog;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * Function:扫描麦头码
 */
public class ScanShippingMarkFragment extends WarehousePackageBaseFragment implements BaseHorScreenFragment.OnDialogCilckListener,
        BaseHorScreenFragment.OnMenuPopListener, BaseHorScreenFragment.OnKeyBoardConfirmListener {

    /**
     * Remembers the code last sent, so that onSuccess can show it next to an error message.
     */
    private String mCurrentMarkCode = "";
    private String mJobPointUkid;
    private String mOwnerUkid;


    @Override
    public int getContentId() {
        return R.layout.warehouse_fragment_scan_maitou_code_layout;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        setOnDialogCilckListener(this);
        setOnMenuPopListener(this);
        setOnKeyBoardConfirmListener(this);

        setNormalText(getString(R.string.warehouse_scan_shipping_mark_code));

        // Only null is filtered here, so an empty string argument is still copied into the field.
        if (getArguments() != null) {
            if (getArguments().getString("jobPointUkid") != null)
                mJobPointUkid = getArguments().getString("jobPointUkid");
            if (getArguments() != null && getArguments().getString("ownerUkid") != null)
                mOwnerUkid = getArguments().getString("ownerUkid");

        }
    }

    /**
     * Stores both ids under the keys that initView reads.
     */
    public static ScanShippingMarkFragment newInstance(String jobPintUkid, String ownerUkid) {
        Bundle args = new Bundle();
        args.putString("jobPointUkid", jobPintUkid);
        args.putString("ownerUkid", ownerUkid);

        ScanShippingMarkFragment fragment = new ScanShippingMarkFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public CharSequence getTitle() {
        return null;
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        switch (what) {
            case 0:
                // A null code and any code other than "0" both take the error branch.
                if (commonClass.getCode() != null && commonClass.getCode().equals("0")) {

                    playRightAudio();
                    showNormalState();
                    // The fragment removes itself before posting the event, so the screen below is
                    // showing when the event goes out.
                    popFragment();

                    // The PackageMarkedEvent is sent only when the isNotFastClick check passes, so
                    // a reply arriving while that check fails pops the screen without posting.
                    if (Common.getInstance().isNotFastClick())
                        EventBus.getDefault().post(new PackageMarkedEvent(true));


                } else {
                    showErrorState(commonClass.getMsg(), mCurrentMarkCode);
                }

        }
    }


    @Override
    public void dialogConfirmClick() {

        // Confirming the base dialog returns to the station scan screen and drops every screen
        // stacked above it.
        popBackTo(ScanStationFragment.class.getSimpleName(), false);
    }

    @Override
    public void dialogCancelClick() {

    }

    /**
     * The bottom menu has one entry, and position 0 opens the Bluetooth settings screen.
     */
    @Override
    public void menuPopListener() {
        //蓝牙设置
        mBuilder.setData(new BottomDialogViewBean<>(mHorScreenActivity.getString(R.string.warehouse_management_ring), R.drawable.warehouse_set_blues))
                .setOnItemClickListener(new CustomBottomDialog.onItemClickListener() {
                    @Override
                    public void onItemClick(int position, Dialog dialog, View contentView) {
                        if (position == 0) {
                            Fragment fragment = new WarehouseBlueFragment();
                            pushFragment(fragment);
                        }
                    }
                }).create().show();

    }

    @Override
    public void confirmClickLitener(String content) {
        if (!StringUtils.isNullString(content)) {

            scanToGo(content);
        }
    }


    @Override
    protected void onEventScan(BluetoothScanResultEvent event) {
        // The top-of-stack check keeps a scan from being submitted by this screen while another
        // fragment is showing.
        if (this.peekFragment() instanceof ScanShippingMarkFragment) {
            scanToGo(event.getMsg());
        }

    }


    /**
     * Rejects blank input for both entry paths, then stores the code before posting, so the error
     * display matches the request.
     */
    private void scanToGo(String content) {
        if (!StringUtils.isNullString(content)) {
            mCurrentMarkCode = content;

            Map<String, Object> map = new HashMap<>();


            map.put("jobPointUkid", mJobPointUkid);
            map.put("ownerUkid", mOwnerUkid);
            map.put("markCode", content);

            // Request code 0 routes the reply to case 0 of onSuccess.
            httpPost("router/api?method=packagingReview.scanPrintMarkCode&version=1.0.0", map, 0, true, "");


        }
    }

    @Override
    public boolean isDataExchange() {
        return true;
    }


}
