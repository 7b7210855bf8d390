/*
 * Success page shown after an enterprise card is bound, holding the arguments of the form that
 * bound it. "Add next" pops this page and pushes a fresh AddEnterpriseBankFragment with the same
 * arguments, so the new form keeps the same businessId source. "Complete" reads those arguments to
 * choose the exit. It posts a clear-back-stack CardDeskEvent for a card-desk task, or pops and
 * posts a RefreshEvent for money-home data.
 */
package com.synelio.financialcenter.fragment.moneywarehouse.bankcard;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.synelio.common.bean.response.CardDeskFunctionResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.eventbus_event.CardDeskEvent;
import com.synelio.financialcenter.R;
import com.synelio.financialcenter.bean.bindingcard.MoneyHouseInfomationBean;
import com.synelio.financialcenter.eventbus.RefreshEvent;
import com.synelio.financialcenter.fragment.base.FinancialCenterParentFragment;

import de.greenrobot.event.EventBus;

/**
 * 响应添加银行卡成功界面
 *
 */
public class AddSuccessFragment extends FinancialCenterParentFragment implements View.OnClickListener {
    private TextView mAddNext;
    private TextView mComplete;
    private TextView mTips;
    private Bundle bundle;

    @Override
    protected int getContentId() {
        return R.layout.financial_center_fragment_add_success;
    }

    @Override
    protected void init(View view) {
        mAddNext = (TextView) findView(view, R.id.btn_next);
        mComplete = (TextView) findView(view, R.id.btn_complete);
        mTips = (TextView) findView(view, R.id.tv_tips);
        mAddNext.setOnClickListener(this);
        mComplete.setOnClickListener(this);
        // Arguments passed on from AddEnterpriseBankFragment; they can be null when the form
        // itself had none.
        bundle = getArguments();
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {

    }

    @Override
    public void onReLoad(int code) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_next) {
            // Pops this page first so the new form replaces it instead of stacking above it.
            popFragment();
            AddEnterpriseBankFragment addEnterpriseBankFragment = new AddEnterpriseBankFragment();
            addEnterpriseBankFragment.setArguments(bundle);
            pushFragment(addEnterpriseBankFragment);
        } else if (id == R.id.btn_complete) {
            if (bundle != null) {
                CardDeskFunctionResponseBean.TaskBean mBean = (CardDeskFunctionResponseBean.TaskBean) bundle.getSerializable("key_card_desk_function_details");
                MoneyHouseInfomationBean.DataBean moneyHomeData = (MoneyHouseInfomationBean.DataBean) bundle.getSerializable("moneyHomeData");
                // The card-desk task takes precedence over money-home data, matching the order
                // AddEnterpriseBankFragment uses. If neither is present, complete does nothing.
                if (mBean != null) {
                    EventBus.getDefault().post(new CardDeskEvent("clear_back_stack"));
                } else if (moneyHomeData != null) {
                    popFragment();
                    EventBus.getDefault().post(new RefreshEvent("Refresh"));
                }
            }
        }
    }
}
