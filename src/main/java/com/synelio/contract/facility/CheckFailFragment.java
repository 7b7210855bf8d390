/*
 * Result page shown after a check. It keeps the CheckFacilityParams it received and offers two
 * actions: scan again or finish. The next button asks for camera permission under code 1991, and
 * once granted it pops two fragments and starts CaptureActivity. The confirm button posts a
 * CardDeskEvent with clear_back_stack on the default EventBus. A ScanResultCheckFacilityEvent
 * reuses the stored params with the new code, pops a number of fragments chosen by mDeviceType,
 * and pushes a new FacilityScanResultFragment. CheckSuccessFragment shares this state through the
 * protected fields.
 */
package com.synelio.contract.facility;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;

import com.synelio.common.activity.CaptureActivity;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.eventbus_event.CardDeskEvent;
import com.synelio.common.eventbus_event.ScanResultCheckFacilityEvent;
import com.synelio.common.tools.PermissionUtils;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.contract.bean.facility.CheckFacilityParams;
import com.synelio.contract.contract.TheParentFragment;
import com.synelio.contract.core.BindEventBus;

import contract.synelio.com.contract.R;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * @description 功能描述：耗材使用登记-失败页面||领耗材-失败页面
 */
@BindEventBus
public class CheckFailFragment extends TheParentFragment implements PermissionUtils.PermissionCallbacks {


    private Button mNextBtn;
    private Button mConfirmBtn;
    //穿过来的参数
    protected CheckFacilityParams mCheckFacilityParams;
    //设备类型 NT_CAMERA摄像机  NT_PRINTER打印机 PT_WEIGHING_MACHINE称重
    protected String mDeviceType = "";
    //判断哪个按钮点击的
    private int mPressCode;
    //照相机的点击码
    public static final int CAMERA_PRESS = 1;
    //打印机的点击码
    public static final int PRINTER_PRESS = 2;
    //称重机
    public static final int SCALES_PRESS = 3;

    @Override
    protected int getContentId() {
        return R.layout.contract_facility_checkout_fail_fragment;
    }


    @Override
    public void setTitle() {
        // Sets the title only while this page is on top of the stack.
        if (peekFragment() instanceof CheckFailFragment) {
            mActivity.setTitle(R.string.string_contract_checkout_result_title_text);
        }
    }

    @Override
    protected void init(View view) {

        // Params are read under the key params. Without them, mCheckFacilityParams stays null, the
        // next button does nothing and scan events only toast. An empty device type leaves
        // mDeviceType as "", so no pop branch matches later.
        if (getArguments() != null && getArguments().getSerializable("params") != null) {
            mCheckFacilityParams = (CheckFacilityParams) getArguments().getSerializable("params");
            if (mCheckFacilityParams == null) {
                return;
            }
            if (StringUtils.isNoneNullString(mCheckFacilityParams.getDevicetype())) {
                mDeviceType = mCheckFacilityParams.getDevicetype();
            }
        }
        mNextBtn = (Button) view.findViewById(R.id.next_btn);
        mConfirmBtn = (Button) view.findViewById(R.id.confirm_btn);
        // Scanning again is only possible when params were received, because the scan handler
        // needs them to build the next page.
        mNextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCheckFacilityParams != null) {
                    scanClick();
                }
            }
        });
        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation is left to whichever subscriber handles CardDeskEvent; this page does
                // not pop itself here.
                EventBus.getDefault().post(new CardDeskEvent("clear_back_stack"));
            }
        });
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {

    }

    @Override
    public void onReLoad(int code) {

    }

    /**
     * Request code 1991 must match the check in onPermissionsGranted.
     */
    private void scanClick() {
        //扫码前先申请相机权限
        PermissionUtils.requestPermissions(this, new String[]{"android.permission.CAMERA"}, 1991);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The framework handling runs first, then PermissionUtils dispatches to the callbacks
        // below.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Two fragments are popped before CaptureActivity starts with request code 11 and the same
        // where extra that CheckFacilityTypeFragment uses. After the pops, this class's scan
        // handler acts only if a CheckFailFragment is still on top.
        if (requestCode == 1991 && perms.size() == 1) {
            popFragment();
            popFragment();
            Intent intent = new Intent();
            intent.putExtra("where", "CheckFacilityTypeFragment");
            intent.setClass(mActivity, CaptureActivity.class);
            startActivityForResult(intent, 11);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    /**
     * 界面跳转
     *
     * @param event
     */
    public void onEventMainThread(ScanResultCheckFacilityEvent event) {

        // A missing code and missing params show the same toast, and neither case changes the
        // stack.
        if (event == null || StringUtils.isNullString(event.getMsg())) {
            toast(R.string.contract_string_scan_code_null);
            return;
        }

        if (mCheckFacilityParams == null) {
            toast(R.string.contract_string_scan_code_null);
            return;
        }
        // For example, NT_CAMERA or PT_WEIGHING_MACHINE pops two fragments and NT_PRINTER pops
        // three before the result page is pushed. Any other value, including "", pops none and
        // pushes on top of this page.
        if (peekFragment() instanceof CheckFailFragment) {
            //需要判断设备类型，返回2级还是3级，跳哪个扫码页面
            if (mDeviceType.equals("NT_CAMERA")) {
                popFragment();
                popFragment();
            } else if(mDeviceType.equals("NT_PRINTER")) {
                popFragment();
                popFragment();
                popFragment();
            }else if(mDeviceType.equals("PT_WEIGHING_MACHINE")){
                popFragment();
                popFragment();
            }

            Bundle bundle = new Bundle();
            // Writes into the stored params object itself, so the new code replaces the previous
            // one before the object is handed on.
            mCheckFacilityParams.setCode(event.getMsg());
            bundle.putSerializable("param", mCheckFacilityParams);
            FacilityScanResultFragment facilityScanResultFragment = new FacilityScanResultFragment();
            facilityScanResultFragment.setArguments(bundle);
            pushFragment(facilityScanResultFragment);
        }
    }
}
