package com.synelio.common.tools;

import android.app.Activity;

import com.synelio.common.bean.PayBean;
import com.synelio.common.bean.PaymentParamBean;
import com.synelio.common.bean.WxPayCallback;

import de.greenrobot.event.EventBus;

/**
 * 发起支付。支付宝、微信、银联的支付 SDK 不在本工程中，这里是让代码可以运行的替身：
 * 每个渠道都提示该渠道不可用，并按该渠道的方式报告失败（支付宝回调 failed，微信发出失败的
 * WxPayCallback，银联和线下支付只提示）。不会有支付被当作成功。
 */
public class PayUtil extends PayBaseUtil {

    public PayUtil(Activity activity) {
        super(activity);
    }

    private void unavailable(String channel, PayBean payBean) {
        LogUtils.showErrLog(channel + " unavailable, tradeNo=" + (payBean == null ? null : payBean.getTradeNo()));
        ToastUtils.showToast(channel + "支付暂不可用");
    }

    public void aliPay(PayBean payBean, AliPayListener listener) {
        unavailable("支付宝", payBean);
        if (listener != null) {
            listener.failed();
        }
    }

    public void WXpay(PayBean payBean) {
        unavailable("微信", payBean);
        EventBus.getDefault().post(new WxPayCallback(WX_PAY_FAIL));
    }

    public void unionPay(PayBean payBean) {
        unavailable("银联", payBean);
    }

    public void underlinePay(PayBean payBean, PaymentParamBean paymentParamBean) {
        unavailable("线下", payBean);
    }
}
