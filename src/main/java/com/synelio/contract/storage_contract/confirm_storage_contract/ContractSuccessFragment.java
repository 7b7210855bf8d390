/*
 * Shows the screen after a successful signing. Its one button calls popFragment twice, leaving
 * both this screen and the contract screen beneath it, then posts RefreshEvent("refresh") on the
 * default EventBus so subscribers can reload.
 */
package com.synelio.contract.storage_contract.confirm_storage_contract;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.custom_widget.button.StateButton;
import com.synelio.contract.bean.storage_contract_bean.RefreshEvent;

import contract.synelio.com.contract.R;

import de.greenrobot.event.EventBus;

/**
 * 合同签署成功界面
 */
public class ContractSuccessFragment extends BaseFragment implements View.OnClickListener {
    private StateButton mStateButton;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_contract_success, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mStateButton = $(R.id.confirm_sb);
    }

    @Override
    public void setTitle() {
        // The title is set only while this fragment is on top, so a call made while another screen
        // covers it leaves that screen's title alone.
        if (peekFragment() instanceof ContractSuccessFragment) {
            mActivity.setTitle(R.string.contract_success_title);
        }
    }

    @Override
    public void requestDatas() {
        mStateButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (R.id.confirm_sb == v.getId()) {

            popFragment();
            popFragment();
            // The event is posted after both pops, so subscribers get it once the stack is back on
            // the screen below the contract.
            EventBus.getDefault().post(new RefreshEvent("refresh"));
        }
    }
}
