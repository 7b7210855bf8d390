/*
 * Page shown after a failed printer check; it lets the user check the printer again or move on to
 * scanning. init reads CheckFacilityParams from "param" and wires both buttons only when those
 * params are present. Re-print posts an inspectDevice request with type NT_PRINTER, and a "0"
 * reply replaces this page with PrinterResultFragment. Next asks for the camera permission; once
 * it is granted, two fragments are popped and CaptureActivity is opened. The scan result arrives
 * as a ScanResultCheckFacilityEvent: if this page is on top, the scanned code is stored in the
 * params and FacilityScanResultFragment is pushed.
 */
package com.synelio.contract.facility;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.synelio.common.activity.CaptureActivity;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.eventbus_event.ScanResultCheckFacilityEvent;
import com.synelio.common.tools.PermissionUtils;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.contract.bean.facility.CheckFacilityParams;
import com.synelio.contract.contract.TheParentFragment;
import com.synelio.contract.core.BindEventBus;

import contract.synelio.com.contract.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 打印结果失败页面
 */
@BindEventBus
public class PrinterFailFragment extends TheParentFragment implements View.OnClickListener, PermissionUtils.PermissionCallbacks {

    /**
     * Request code for the re-check call; only onSuccess checks it.
     */
    public static final int RE_CHECK_PRINTER_REQUEST_CODE = 100;
    private CheckFacilityParams mCheckParams;

    @Override
    protected int getContentId() {
        return R.layout.contract_printer_fail_fragment;
    }

    @Override
    public void setTitle() {
        if (peekFragment() instanceof PrinterFailFragment){
            mActivity.setTitle(R.string.string_contract_printer_result_title);
        }
    }

    @Override
    protected void init(View view) {
        // When the argument is missing or null, the buttons are never wired, so neither action can
        // run; the user just sees an error toast.
        if (getArguments()!=null&&getArguments().getSerializable("param")!=null){
            mCheckParams = (CheckFacilityParams) getArguments().getSerializable("param");
            if (mCheckParams==null){
                toast(R.string.contract_string_error_tip_toast);
                return;
            }

            view.findViewById(R.id.next_btn).setOnClickListener(this);
            view.findViewById(R.id.re_printer_btn).setOnClickListener(this);
        }else {
            toast(R.string.contract_string_error_tip_toast);
        }
    }

    @Override
    public void onSuccess(CommonClass result, int what) {
        // A null result or a blank code never navigates; the server message is shown when there is
        // one.
        if (result == null || StringUtils.isNullString(result.getCode())) {
            if (result!=null&&StringUtils.isNoneNullString(result.getMsg())){
                toast(result.getMsg());
            }
        } else {
            if (what == RE_CHECK_PRINTER_REQUEST_CODE) {
                if (result.getCode().equals("0")) {
                    // Pops this page before pushing the result page, so the failure page is
                    // replaced, not stacked.
                    popFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("param", mCheckParams);
                    PrinterResultFragment printerResultFragment = new PrinterResultFragment();
                    printerResultFragment.setArguments(bundle);
                    pushFragment(printerResultFragment);
                } else {
                    toast(result.getMsg());
                }
            }
        }
    }

    @Override
    public void onReLoad(int what) {

    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.next_btn){
            if (mCheckParams==null){
                toast(R.string.contract_string_error_tip_toast);
            }else {
                // The request code 121121 must match the check in onPermissionsGranted.
                PermissionUtils.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 121121);
            }
        }else if (v.getId()==R.id.re_printer_btn){
            // mCheckParams is non-null here, because the listeners are only set after init has
            // checked it.
            Map<String, Object> map = new HashMap<>();
            map.put("deviceType", "NT_PRINTER");//设备类型 NT_PRINTER 打印机
            map.put("deviceUkid", mCheckParams.getDeviceUkid());//设备UKID
            map.put("ownerUkid", mCheckParams.getBusinessId());//业务ukid
            map.put("stockId", mCheckParams.getStockId());//仓库ukid
            httpPost("router/api?method=deviceService.inspectDevice&version=1.0.0", map, RE_CHECK_PRINTER_REQUEST_CODE, true, "");
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Hands the raw result to PermissionUtils with this fragment as the callback target, which
        // leads to onPermissionsGranted or onPermissionsDenied.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // One granted permission means the single CAMERA permission that was asked for.
        if (requestCode == 121121 && perms.size() == 1) {
            popFragment();
            popFragment();
            // The "where" extra names CheckFacilityTypeFragment, and the request code is 11; no
            // onActivityResult is overridden here, so the scan comes back through
            // onEventMainThread.
            Intent intent=new Intent();
            intent.putExtra("where","CheckFacilityTypeFragment");
            intent.setClass(mActivity, CaptureActivity.class);
            startActivityForResult(intent,11);

        }
    }

    /**
     * A denial does nothing, so the page simply stays as it is.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }

    /**
     * Receives ScanResultCheckFacilityEvent; a null event or a blank message only gives a toast.
     */
    public void onEventMainThread(ScanResultCheckFacilityEvent event) {

        if (event == null || StringUtils.isNullString(event.getMsg())) {
            toast(R.string.contract_string_scan_code_null);
        } else {
            if (mCheckParams == null) {
                toast(R.string.contract_string_error_tip_toast);
                return;
            }
            // Acts only when this page is on top, so events that arrive while another page shows
            // are ignored; setCode changes the shared params object before it is passed on.
            if (peekFragment() instanceof PrinterFailFragment){
                Bundle bundle = new Bundle();
                mCheckParams.setCode(event.getMsg());
                bundle.putSerializable("param", mCheckParams);
                FacilityScanResultFragment facilityScanResultFragment = new FacilityScanResultFragment();
                facilityScanResultFragment.setArguments(bundle);
                pushFragment(facilityScanResultFragment);
            }
        }
    }
}
