/*
 * Result page shown after a payment attempt. loadDatas reads the status, amount and trade number
 * from the arguments and fills the icon, texts and title for success (1), wait (2) or failure (3).
 * requestDatas then reports a successful bill to the server, and the reply posts a WxPayCallback
 * event. The button and back events pop this page, and after a success they pop one more fragment
 * as well.
 */
package com.synelio.financialcenter.fragment.moneywarehouse.payment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.synelio.common.bean.WxPayCallback;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.eventbus_event.BackListenerEvent;
import com.synelio.financialcenter.R;
import com.synelio.financialcenter.customview.AutoClickButton;
import com.synelio.financialcenter.fragment.base.FinancialCenterParentFragment;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能：支付状态页
 */

public class PaymentStatusFragment extends FinancialCenterParentFragment {

    /**
     * Request tag passed to httpPost. onSuccess here ignores the tag and reacts to any reply.
     */
    private static final int URL_UPDATE_BILL_RECORD_STATUS = 0;
    private ImageView mImagStatus;
    private TextView mTvSratus;
    private TextView mTvDescribe;
    private AutoClickButton mBnt;
    private int status;// 1成功，2等待，3失败
    private String billAmount;
    /**
     * Empty until loadDatas matches a known status, and setTitle shows whatever it holds.
     */
    private String mTitle = "";
    private String tradeNo;

    @Override
    protected int getContentId() {
        return R.layout.financial_center_payment_status;
    }


    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void setTitle() {
        mActivity.setTitle(mTitle);
    }

    @Override
    protected void init(View view) {
        mImagStatus = (ImageView) findView(view, R.id.img_status);
        mTvSratus = (TextView) findView(view, R.id.tv_status);
        mTvDescribe = (TextView) findView(view, R.id.tv_describe);
        mBnt = (AutoClickButton) findView(view, R.id.confirm_btn);
        mBnt.setEnabled(true);
        mBnt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After a success, two fragments are popped, this page and the one below it.
                // Otherwise only this page closes.
                if (status == 1) {
                    popFragment();
                    popFragment();
                } else {
                    popFragment();
                }
            }
        });
    }

    @Override
    protected void loadDatas() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            status = bundle.getInt("status");
            billAmount = bundle.getString("billAmount");
            // Strips the sign and currency marks before adding the unit. Example: "￥-12.50"
            // becomes "12.50" and then "12.50元".
            billAmount = billAmount.replace("+", "").replace("-", "").replace("￥", "");
            billAmount = billAmount + "元";
            tradeNo = bundle.getString("tradeNo");
            // A status other than 1, 2 or 3 leaves the title empty and the layout's default views.
            if (status == 1) {
                mTitle = getResources().getString(R.string.financial_center_success);
                onSuccess();
            } else if (status == 2) {
                mTitle = getResources().getString(R.string.financial_center_wait);
                onWait();
            } else if (status == 3) {
                mTitle = getResources().getString(R.string.financial_center_fail);
                onFailure();
            }

        }

    }

    @Override
    public void requestDatas() {
        // Only a success is reported. Wait and failure send no request.
        if (status == 1) {
            Map<String, String> map = new HashMap<>();
            map.put("retCode", "OK");
            map.put("tradeNo", tradeNo);
            httpPost("router/api?method=backPay.updateBillRecordStatus&version=1.0.0", map, URL_UPDATE_BILL_RECORD_STATUS);
        }
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        //更新支付成功页面状态
        EventBus.getDefault().post(new WxPayCallback(4473924));
    }

    @Override
    public void onReLoad(int code) {

    }

    private void onSuccess() {
        mImagStatus.setImageResource(R.drawable.financial_center_successful);
        mTvSratus.setText(R.string.financial_center_success);
        mTvDescribe.setText(getString(R.string.financial_center_successful_payment) + billAmount);
        mBnt.setText(R.string.complete);
    }

    private void onWait() {
        mImagStatus.setImageResource(R.drawable.financial_center_pay_wait);
        mTvSratus.setText(R.string.financial_center_wait);
        mTvDescribe.setText("正在获取支付结果\n获得结果后会更新账单状态");
    }

    private void onFailure() {
        mBnt.setText(R.string.financial_center_back_pay_agin);
        mImagStatus.setImageResource(R.drawable.financial_center_pay_failure);
        mTvSratus.setText(R.string.financial_center_fail);
        // Only the failure layout recolors the status text. The success and wait layouts keep the
        // layout's color.
        mTvSratus.setTextColor(getResources().getColor(R.color.financial_center_colore_f7a82f));
        mTvDescribe.setText(getString(R.string.financial_center_paymentt) + billAmount + getString(R.string.financial_center_pay_fail));

    }

    public void onEventMainThread(BackListenerEvent event) {
        if (event != null) {
            // A back event named for this page behaves like the button, popping twice after a
            // success. Any other message pops once.
            if (event.getMsg().equals("PaymentStatusFragment")) {
                if (status == 1) {
                    popFragment();
                }
                popFragment();
            } else {
                popFragment();
            }

        }
    }
}
