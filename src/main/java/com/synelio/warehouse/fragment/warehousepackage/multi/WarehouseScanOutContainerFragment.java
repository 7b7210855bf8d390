/*
 * Lets the operator report a container as an error by scanning its code, either from a Bluetooth
 * scanner event or by typing it and confirming. scanToGo records the code and posts it to
 * packagingReview.scanErrorContainerCode with request code 0, so the reply comes back through case
 * 0 of onSuccess. On a "0" reply the screen resets, confirms by toast, speech and sound, and then
 * navigates according to mJumpType. The ids and flags used by the request and by that navigation
 * come from the arguments bundle, which initView copies into fields.
 */
package com.synelio.warehouse.fragment.warehousepackage.multi;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.synelio.common.activity.base.BaseHorScreenFragment;
import com.synelio.common.bean.BottomDialogViewBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.eventbus_event.BluetoothScanResultEvent;
import com.synelio.common.tools.XunfeiSpeekUtils;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.warehouse.R;
import com.synelio.warehouse.eventbus_event.PackageRefreshEvent;
import com.synelio.warehouse.fragment.common.ScanStationFragment;
import com.synelio.warehouse.fragment.warehousepackage.WarehouseContainerCountLeftFragment;
import com.synelio.warehouse.fragment.warehousepackage.WarehouseGoodsDetailFragment;
import com.synelio.warehouse.fragment.warehousepackage.WarehousePackageBaseFragment;
import com.synelio.warehouse.fragment.warehousepackage.WarehouseScanContainerFragment;
import com.synelio.warehouse.fragment.warehouseunloading.WarehouseBlueFragment;
import com.synelio.warehouse.utils.CustomBottomDialog;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class WarehouseScanOutContainerFragment extends WarehousePackageBaseFragment implements BaseHorScreenFragment.OnDialogCilckListener,
        BaseHorScreenFragment.OnMenuPopListener, BaseHorScreenFragment.OnKeyBoardConfirmListener {

    /**
     * Holds the last code sent, so that a failed reply can show it next to the server message.
     */
    private String mCurrentContainerCode = "";
    private String mJobPointUkid;
    private String mOwnerUkid;
    /**
     * Only passed on to WarehouseScanContainerFragment when success navigation returns to the
     * container scan screen.
     */
    private boolean isTaskCard;

    private String mOperationUkid;


    /**
     * Chooses where onSuccess goes after a successful report: 0 or 1 push the container scan
     * screen, 2 or 3 pop back to an earlier screen, and any other value stays here.
     */
    private int mJumpType;

    /**
     * Packs the values under the keys that initView reads back, so both sides must use the same
     * key strings.
     */
    public static WarehouseScanOutContainerFragment newInstance(String jobPintUkid, String ownerUkid,
                                                                int jumpType, String operationUkid, boolean isTask) {

        Bundle args = new Bundle();
        args.putString("jobPointUkid", jobPintUkid);
        args.putString("ownerUkid", ownerUkid);
        args.putInt("jumpType", jumpType);
        args.putString("operationUkid", operationUkid);
        args.putBoolean("isTask", isTask);

        WarehouseScanOutContainerFragment fragment = new WarehouseScanOutContainerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentId() {
        return R.layout.warehouse_fragment_multi_scan_out_container_layout;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // Registering this fragment as dialog, menu and keyboard listener is what routes those
        // base-class callbacks into the methods below.
        setOnDialogCilckListener(this);
        setOnMenuPopListener(this);
        setOnKeyBoardConfirmListener(this);

        setNormalText(getString(R.string.warehouse_scan_container_code));


        // A string argument is copied only when isNoneNullString accepts it, so a rejected value
        // leaves the field null. A missing boolean or int reads as false or 0, which gives
        // jumpType 0.
        if (getArguments() != null) {

            if (StringUtils.isNoneNullString(getArguments().getString("jobPointUkid"))) {
                mJobPointUkid = getArguments().getString("jobPointUkid");
            }

            if (StringUtils.isNoneNullString(getArguments().getString("ownerUkid"))) {
                mOwnerUkid = getArguments().getString("ownerUkid");
            }


            if (StringUtils.isNoneNullString(getArguments().getString("operationUkid"))) {
                mOperationUkid = getArguments().getString("operationUkid");
            }

            isTaskCard = getArguments().getBoolean("isTask");
            mJumpType = getArguments().getInt("jumpType");
        }
    }
    @Override
    protected void onEventScan(BluetoothScanResultEvent event) {

        // Handles the scan only while this fragment is on top of the stack, so a subscribed
        // fragment lower down ignores scans meant for another screen.
        if (this.peekFragment() instanceof WarehouseScanOutContainerFragment) {
            scanToGo(event.getMsg());
        }
    }

    @Override
    public CharSequence getTitle() {
        return null;
    }


    @Override
    public void onSuccess(CommonClass commonClass, int what) {

        switch (what) {

            case 0:
                // A null reply or a reply without a code gets only the generic system-error toast,
                // and the error state is not shown.
                if (commonClass!=null&&commonClass.getCode()!=null) {

                    //成功
                    if (commonClass.getCode().equals("0")) {

                        showNormalState();

                        toast(R.string.warehouse_finish_multi_commit);

                        XunfeiSpeekUtils.getInstance().init(mHorScreenActivity).speak("提报成功");
                        playRightAudio();
                        if (mJumpType == 0) {

                            //回到出框
                            pushFragment( WarehouseScanContainerFragment.newInstance(false,mJobPointUkid,mOwnerUkid,mOperationUkid, isTaskCard));
                        } else  if (mJumpType == 1) {


                            //回到出框
                            pushFragment( WarehouseScanContainerFragment.newInstance(false, mJobPointUkid,mOwnerUkid,mOperationUkid, isTaskCard));
                        } else if (mJumpType == 2) {
                            // For jumpTypes 2 and 3 the refresh event is posted after popping
                            // back, telling subscribers to reload package data.
                            popBackTo(WarehouseContainerCountLeftFragment.class.getSimpleName(), false);
                            EventBus.getDefault().post(new PackageRefreshEvent("refresh"));
                        } else if (mJumpType == 3) {
                            popBackTo(WarehouseGoodsDetailFragment.class.getSimpleName(),false);
                            EventBus.getDefault().post(new PackageRefreshEvent("refresh"));

                        }
                    }
                    //失败
                    else  {
                        // Any code other than "0" shows the server message with the scanned code
                        // and speaks a failure phrase; the screen stays here for a rescan.
                        showErrorState(commonClass.getMsg(), mCurrentContainerCode);
                        XunfeiSpeekUtils.getInstance().init(mHorScreenActivity).speak("提报失败");
                    }
                } else {

                    toast(R.string.warehouse_system_error_toast);
                }

                break;

            default:
                break;
        }
    }

    @Override
    public void dialogConfirmClick() {
        // Confirming the base dialog unwinds the whole flow back to the station scan screen.
        popBackTo(ScanStationFragment.class.getSimpleName(), false);
    }

    @Override
    public void dialogCancelClick() {

    }

    @Override
    public void menuPopListener() {
        //蓝牙设置
        mBuilder.setData(new BottomDialogViewBean<>(mHorScreenActivity.getString(R.string.warehouse_management_ring), R.drawable.warehouse_set_blue))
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

    /**
     * Blank input is dropped here as well, since Bluetooth events reach this method without the
     * caller's check. The request always marks the container as an error with errorType "1".
     */
    private void scanToGo(String content) {
        if (!StringUtils.isNullString(content)) {

            mCurrentContainerCode = content;

            Map<String, Object> paramsMap = new HashMap<>();
            //框码
            paramsMap.put("containerCode", content);
            paramsMap.put("isError", true);
            //工位ukid
            paramsMap.put("jobPointUkid", mJobPointUkid);
            //异常类型
            paramsMap.put("errorType", "1");
            paramsMap.put("ownerUkid", mOwnerUkid);

            httpPost("router/api?method=packagingReview.scanErrorContainerCode&version=1.0.0", paramsMap, 0, true, "");

        }
    }

    @Override
    public boolean isDataExchange() {
        return true;
    }

}
