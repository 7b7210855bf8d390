/*
 * Confirmation screen shown after a storage contract draft is saved, displaying the party name
 * from the "ContractName" argument. The back button is hidden while this screen exists and
 * restored in onDestroy. "Continue" posts a ContractReFlashEvent with drawUpReflash set to true
 * and pops this fragment. "Finish" posts a CardDeskEvent with an empty string.
 */
package com.synelio.contract.storage_contract.create_storage_contract;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.custom_widget.button.StateButton;
import com.synelio.common.eventbus_event.CardDeskEvent;
import com.synelio.contract.event.build_storage_templet.ContractReFlashEvent;

import contract.synelio.com.contract.R;

import de.greenrobot.event.EventBus;

/**
 * Description:起草仓储合同,保存成功页面
 */
public class DrawUpContractSuccessFragment extends BaseFragment implements View.OnClickListener {

    private View mView;
    private TextView mTvCompanyName;
    private StateButton mBtContributeNext;
    private StateButton mBtFinish;

    /**
     * Created in requestDatas, which must run before a continue click uses it.
     */
    private ContractReFlashEvent mContractReFlashEvent;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        mView = inflater.inflate(R.layout.fragment_draw_up_contract_success, container, false);

        initView();

        return mView;
    }

    @Override
    public void setTitle() {
        // The title is only set while this fragment is on top of the stack.
        if (peekFragment() instanceof DrawUpContractSuccessFragment) {
            mActivity.setTitle(R.string.contract_draw_up_contract);
        }
    }

    //initData
    @Override
    public void requestDatas() {

        mContractReFlashEvent = new ContractReFlashEvent();

        // The name is shown only when it is non-empty; otherwise the layout's own text stays.
        if (getArguments() != null && !TextUtils.isEmpty(getArguments().getString("ContractName"))) {
            //甲方名称
            mTvCompanyName.setText(getArguments().getString("ContractName"));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bt_contribute_next) {
            //继续起草
            mContractReFlashEvent.setDrawUpReflash(true);

            EventBus.getDefault().post(mContractReFlashEvent);

            // Pops after posting, returning to the previous screen, which receives the refresh
            // event.
            popFragment();
        } else if (id == R.id.bt_finish) {
            //完成
            EventBus.getDefault().post(new CardDeskEvent(""));
        }
    }

    private void initView() {
        mTvCompanyName = (TextView) findView(mView, R.id.tv_company_name);
        mBtContributeNext = (StateButton) findView(mView, R.id.bt_contribute_next);
        mBtFinish = (StateButton) findView(mView, R.id.bt_finish);
        // Both buttons share onClick, which tells them apart by view id.
        mBtContributeNext.setOnClickListener(this);
        mBtFinish.setOnClickListener(this);
        ((BaseCardDeskActivity)mActivity).hideBackBt();
    }

    @Override
    public void onDestroy() {
        // The back button hidden in initView is restored here, so later screens have it again.
        super.onDestroy();

        ((BaseCardDeskActivity)mActivity).showBackBt();

    }
}
