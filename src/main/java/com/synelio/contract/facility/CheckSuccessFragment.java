/*
 * Success page that inherits the fail page's params handling, buttons and permission flow, with
 * its own layout and title. Its scan handler differs only in never popping. When this page is on
 * top, the stored params get the new code and a FacilityScanResultFragment is pushed above it.
 */
package com.synelio.contract.facility;

import android.os.Bundle;

import com.synelio.common.eventbus_event.ScanResultCheckFacilityEvent;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.contract.core.BindEventBus;

import contract.synelio.com.contract.R;

/**
 * @description 功能描述：耗材使用登记-成功页面||领耗材-成功页面
 */
@BindEventBus
public class CheckSuccessFragment extends CheckFailFragment {

    @Override
    protected int getContentId() {
        return R.layout.contract_checkout_success_layout;
    }

    @Override
    public void setTitle() {
        if (peekFragment() instanceof CheckSuccessFragment) {
            mActivity.setTitle(R.string.string_contract_checkout_result_title_text);
        }
    }

    /**
     * 界面跳转
     *
     * @param event
     */
    @Override
    public void onEventMainThread(ScanResultCheckFacilityEvent event) {

        if (event == null || StringUtils.isNullString(event.getMsg())) {
            toast(R.string.contract_string_scan_code_null);
            return;
        }

        if (mCheckFacilityParams == null) {
            toast(R.string.contract_string_scan_code_null);
            return;
        }
        // Without the pops the parent class does, the result page stacks directly above this one,
        // and any other fragment on top makes the event a no-op.
        if (peekFragment() instanceof CheckSuccessFragment) {
            Bundle bundle = new Bundle();
            mCheckFacilityParams.setCode(event.getMsg());
            bundle.putSerializable("param", mCheckFacilityParams);
            FacilityScanResultFragment facilityScanResultFragment = new FacilityScanResultFragment();
            facilityScanResultFragment.setArguments(bundle);
            pushFragment(facilityScanResultFragment);
        }
    }
}
