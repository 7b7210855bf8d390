/*
 * Shows the amount and payee of a pending payment, read from the "payment_param" PaymentParamBean
 * argument, and hides the host activity's back button while shown. initView must run before
 * loadDatas, because loadDatas writes into the views that initView finds. Tapping finish pops two
 * fragments off the stack and then posts a WxPayCallback on the default EventBus for any
 * subscriber to handle.
 */
package com.synelio.financialcenter.fragment.moneywarehouse.payment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.bean.PaymentParamBean;
import com.synelio.common.bean.WxPayCallback;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.fragment.MyBaseFragment;
import com.synelio.financialcenter.R;

import de.greenrobot.event.EventBus;

/**
 * 作用描述：等待支付页面，显示支付金额和收款方，点完成返回
 */
@Route(path = "/FinancialCenter/WaitToPayFragment")
public class WaitToPayFragment extends MyBaseFragment implements View.OnClickListener {

    private TextView mPayAmountTxt;
    private TextView mPayReceiverTxt;
    private Button mFinishBtn;


    @Override
    public void setTitle() {
        // The title is set only when this fragment is on top of the stack, so a fragment lower
        // down cannot overwrite the title of the one above it.
        if (!(peekFragment() instanceof WaitToPayFragment)) {
            return;
        }
        mActivity.setTitle(R.string.financial_center_wait_to_pay);

    }

    @Override
    protected int getContentId() {

        return R.layout.financial_center_fragment_wait_to_pay;
    }

    @Override
    public void onSuccess(CommonClass response, int what) {

    }

    @Override
    public void onDestroy() {
        // This restores the back button that initView hid, and it casts on the assumption that the
        // host is a BaseCardDeskActivity.
        super.onDestroy();
        ((BaseCardDeskActivity) mActivity).showBackBt();
    }

    @Override
    public void onReLoad(int what) {

    }

    @Override
    protected void initView(View view) {
        mPayAmountTxt = (TextView) view.findViewById(R.id.tv_pay_amount);
        mPayReceiverTxt = (TextView) view.findViewById(R.id.tv_pay_receiver);
        mFinishBtn = (Button) view.findViewById(R.id.btn_finish);
        mFinishBtn.setOnClickListener(this);
        ((BaseCardDeskActivity) mActivity).hideBackBt();
    }

    @Override
    protected void loadDatas() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            PaymentParamBean paymentParamBean = (PaymentParamBean) bundle.getSerializable("payment_param");
            String mAmount =  paymentParamBean.getBillAmount();
            String otherSideName = paymentParamBean.getOtherSideName();

            // Every "+" and "-" sign and the yuan unit string are removed, then "￥" is put in
            // front; for example, "-12.50" followed by the yuan string becomes "￥12.50".
            mPayAmountTxt.setText("￥" + mAmount.replace("+", "").replace("-", "").replace
                    (getString(R.string.financial_center_yuan), ""));
            mPayReceiverTxt.setText(otherSideName);

        }
    }

    @Override
    public void onClick(View view) {
        // The first pop removes this page and the second removes the page below it; the event is
        // posted only after both pops.
        if (view.getId() == R.id.btn_finish) {
            //关闭当前fragment回到之前点击的fragment页面
            popFragment();
            //接着关闭回到之前点击的设置页面
            popFragment();
            //post回页面
            WxPayCallback paypasscallback = new WxPayCallback(5592405);
            EventBus.getDefault().post(paypasscallback);
        }
    }
}
