/*
 * Lets the user choose camera, printer or weighing scale, then scans a code and pushes
 * FacilityScanResultFragment with that code. init reads businessId and stockId from the arguments.
 * A click stores the chosen button in mPressCode (the scale first goes through a Bluetooth check),
 * and scanClick then asks for camera permission. When the permission is granted, CaptureActivity
 * is started. A ScanResultCheckFacilityEvent delivered to onEventMainThread supplies the scanned
 * code, and mPressCode at that moment picks the device type, so a button must be pressed before
 * the scan event arrives.
 */
package com.synelio.contract.facility;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.synelio.common.activity.CaptureActivity;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.eventbus_event.ScanResultCheckFacilityEvent;
import com.synelio.common.tools.ConvertUtils;
import com.synelio.common.tools.LogUtils;
import com.synelio.common.tools.PermissionUtils;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.contract.bean.facility.CheckFacilityParams;
import com.synelio.contract.contract.TheParentFragment;
import com.synelio.contract.core.BindEventBus;

import contract.synelio.com.contract.R;

import java.util.ArrayList;
import java.util.List;

/**
 *功能描述：耗材使用登记-选择设备类型页面
 *@see 前置页面：选择仓库/盘点仓库页面
 */
@BindEventBus
public class CheckFacilityTypeFragment extends TheParentFragment implements View.OnClickListener, PermissionUtils.PermissionCallbacks{

    /**
     * Outer container; init replaces its layout params only when a dataList argument is present.
     */
    private RelativeLayout mContentRl;
    private RelativeLayout mCameraRl;
    private RelativeLayout mPrinterRl;
    private RelativeLayout mScalesRl;
    //判断是否要做动画
    private boolean isNeedAnimation;
    //busssId
    private String mBusinessId;
    //库id
    private String mStockId;
    //判断哪个按钮点击的
    private int mPressCode ;
    //照相机的点击码
    public static final int CAMERA_PRESS = 1;
    //打印机的点击码
    public static final int PRINTER_PRESS = 2;
    //称重机
    public static final int SCALES_PRESS = 3;

    @Override
    protected int getContentId() {
        return R.layout.check_out_facility_type_fragment;
    }


    @Override
    public void setTitle() {
        // The title is set only while this fragment is on top of the stack, so a fragment pushed
        // above it keeps its own title.
        if(peekFragment() instanceof CheckFacilityTypeFragment){
            mActivity.setTitle(R.string.string_contract_checkout_facility_type_title);
        }
    }

    /**
     * Returning null suppresses the transition. isNeedAnimation stays false by default when init
     * takes the missing-ids branch, so that case also gets no animation.
     */
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return isNeedAnimation ? super.onCreateAnimation(transit,enter,nextAnim) : null;
    }

    @Override
    protected void init(View view) {
        mContentRl = (RelativeLayout) view.findViewById(R.id.content_rl);
        mCameraRl = (RelativeLayout) view.findViewById(R.id.camera_rl);
        mPrinterRl = (RelativeLayout) view.findViewById(R.id.printer_rl);
        mScalesRl = (RelativeLayout) view.findViewById(R.id.scales_rl);
        mCameraRl.setOnClickListener(this);
        mPrinterRl.setOnClickListener(this);
        mScalesRl.setOnClickListener(this);

        // Both businessId and stockId must be non-empty. Otherwise the system view is shown, a tap
        // on it calls requestDatas, and both ids stay null for the later scan event.
        if(getArguments() != null && !StringUtils.isNullString(getArguments().getString("businessId"))
                && !StringUtils.isNullString(getArguments().getString("stockId"))){
            // With a dataList argument, the content gets 11dp side margins and a 5dp top margin
            // (converted to px) and no transition animation. Without dataList, the default
            // animation runs.
            if((ArrayList)getArguments().getParcelableArrayList("dataList") != null){
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
                layoutParams.setMargins(ConvertUtils.dip2px(mActivity,11),ConvertUtils.dip2px(mActivity,5),ConvertUtils.dip2px(mActivity,11),0);
                mContentRl.setLayoutParams(layoutParams);
                isNeedAnimation = false;
            }else{
                isNeedAnimation = true;
            }
            mBusinessId = getArguments().getString("businessId");
            mStockId = getArguments().getString("stockId");
        }else{
            mLoadingView.showSystemView(true);
            mLoadingView.setSystemListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestDatas();
                }
            });
        }

    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {

    }

    @Override
    public void onReLoad(int code) {

    }


    @Override
    public void onClick(View v) {
        // Camera and printer go straight to the permission request. The scale first needs a
        // Bluetooth adapter.
        int clickId = v.getId();
        if (clickId == R.id.camera_rl) {
            mPressCode = CAMERA_PRESS;
            scanClick();
        } else if (clickId == R.id.printer_rl) {
            mPressCode = PRINTER_PRESS;
            scanClick();
        } else if (clickId == R.id.scales_rl) {
            mPressCode = SCALES_PRESS;
            // With no adapter, only a toast is shown and no scan starts. A disabled adapter is
            // switched on with enable(), which returns before Bluetooth has finished turning on,
            // and the scan proceeds without waiting.
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if(bluetoothAdapter == null ){
                toast(R.string.contract_string_location_bluetooth_null);
            }else if(bluetoothAdapter.isEnabled()){
                scanClick();
            }else{
                bluetoothAdapter.enable();
                scanClick();
            }
        }
    }

    /**
     * Request code 11111 must match the check in onPermissionsGranted; changing one without the
     * other stops the scanner from launching.
     */
    private void scanClick(){
        //扫码前先申请相机权限
        PermissionUtils.requestPermissions(this, new String[]{"android.permission.CAMERA"}, 11111);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Hands the result to PermissionUtils with this fragment as the callback target, which
        // leads to onPermissionsGranted or onPermissionsDenied.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // The size check requires exactly the one camera permission that was requested. The
        // scanner is then started with request code 11 and a where extra naming this fragment.
        if (requestCode == 11111 && perms.size() == 1) {
            Intent intent = new Intent();
            intent.putExtra("where", "CheckFacilityTypeFragment");
            intent.setClass(mActivity, CaptureActivity.class);
            startActivityForResult(intent, 11);
            LogUtils.showLog("回调了");
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Denial only dismisses any open progress dialog; no scan starts and mPressCode keeps the
        // last pressed button.
        if (progressDialogUtils != null) {
            progressDialogUtils.dismiss();
        }
    }

    /**
     * 界面跳转
     * @param event
     */
    public void onEventMainThread(ScanResultCheckFacilityEvent event) {
        // A missing event or empty code shows a toast. A valid code is acted on only when this
        // fragment or CheckWarehousePagerFragment is on top; otherwise the event is ignored.
        if(event != null && !StringUtils.isNullString(event.getMsg())){
            if(peekFragment() instanceof CheckFacilityTypeFragment || peekFragment() instanceof CheckWarehousePagerFragment) {
                CheckFacilityParams checkFacilityParams = new CheckFacilityParams();
                // Ids are left unset on the params when empty, which is the case when init took
                // the missing-arguments branch.
                if (StringUtils.isNoneNullString(mBusinessId)) {
                    checkFacilityParams.setBusinessId(mBusinessId);
                }
                if (StringUtils.isNoneNullString(mStockId)) {
                    checkFacilityParams.setStockId(mStockId);
                }
                checkFacilityParams.setCode(event.getMsg());
                // Maps the last pressed button to a device type; for example, PRINTER_PRESS (2)
                // gives NT_PRINTER. If no button was pressed, mPressCode is still 0 and the device
                // type stays unset.
                switch (mPressCode) {
                    case CAMERA_PRESS:
                        checkFacilityParams.setDevicetype("NT_CAMERA");
                        break;
                    case PRINTER_PRESS:
                        checkFacilityParams.setDevicetype("NT_PRINTER");
                        break;
                    case SCALES_PRESS:
                        checkFacilityParams.setDevicetype("PT_WEIGHING_MACHINE");
                        break;
                    default:
                        break;
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("param", checkFacilityParams);
                FacilityScanResultFragment facilityScanResultFragment = new FacilityScanResultFragment();
                facilityScanResultFragment.setArguments(bundle);
                pushFragment(facilityScanResultFragment);
            }
        }else{
            toast(R.string.contract_string_scan_code_null);
        }
    }

}
