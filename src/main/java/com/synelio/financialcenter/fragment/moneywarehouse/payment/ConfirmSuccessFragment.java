/*
 * Result screen shown after a confirmed gathering, with the received amount and the payer from the
 * "gather_info" argument. It hides the host activity's back button when its view is built and
 * shows it again in onDestroy, so that button stays hidden while this fragment lives. The finish
 * button posts a "clear_back_stack" CardDeskEvent on the default EventBus. The screen sends no
 * requests, so onSuccess and onReLoad do nothing.
 */
package com.synelio.financialcenter.fragment.moneywarehouse.payment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.eventbus_event.CardDeskEvent;
import com.synelio.common.fragment.MyBaseFragment;
import com.synelio.financialcenter.R;
import com.synelio.financialcenter.bean.bill.GatherInfoResponseBean;

import de.greenrobot.event.EventBus;

public class ConfirmSuccessFragment extends MyBaseFragment implements View.OnClickListener {
    private TextView mPayAmount;
    private TextView mPayPayer;
    private Button mFinishBtn;

    @Override
    public void setTitle() {
        if (peekFragment() instanceof ConfirmSuccessFragment) {
            mActivity.setTitle(R.string.financial_center_confirm_gather);
        }
    }

    @Override
    protected int getContentId() {
        return R.layout.financial_center_fragment_confirm_success;
    }

    @Override
    public void onDestroy() {
        // super runs first, then the back button hidden in initView is restored; the host must be
        // a BaseCardDeskActivity for the cast.
        super.onDestroy();
        ((BaseCardDeskActivity) mActivity).showBackBt();
    }

    @Override
    protected void initView(View view) {
        mPayAmount = view.findViewById(R.id.tv_pay_amount);
        mPayPayer = view.findViewById(R.id.tv_pay_payer);
        mFinishBtn = view.findViewById(R.id.btn_finish);
        mFinishBtn.setOnClickListener(this);

        ((BaseCardDeskActivity) mActivity).hideBackBt();
    }

    @Override
    public void onSuccess(CommonClass successDada, int what) {
    }

    @Override
    public void onReLoad(int reLoadType) {

    }

    @Override
    protected void loadDatas() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            GatherInfoResponseBean gatherInfoResponseBean = (GatherInfoResponseBean) bundle
                    .getSerializable("gather_info");
            // Without "gather_info" (the details never loaded) both fields stay empty. The amount
            // is shown as received, with no yuan suffix.
            if (gatherInfoResponseBean != null) {
                mPayAmount.setText(gatherInfoResponseBean.getBillAmount());
                mPayPayer.setText(gatherInfoResponseBean.getBuyerName());
            }
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.btn_finish) {
            // This screen only posts the event and does not pop itself; the subscribers decide
            // what clearing the stack does.
            EventBus.getDefault().post(new CardDeskEvent("clear_back_stack"));

        }
    }
}
