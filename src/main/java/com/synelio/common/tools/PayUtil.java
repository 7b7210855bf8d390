/*
 * Starts payments for each channel. aliPay, WXpay and unionPay log the trade number and show a
 * not-available toast, then report failure in their own way. underlinePay posts the trade details
 * through NoHttpUtils; a result code of "0" opens the wait-to-pay page in the hosting activity,
 * and any other outcome shows a toast.
 */
package com.synelio.common.tools;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.bean.PayBean;
import com.synelio.common.bean.PaymentParamBean;
import com.synelio.common.bean.WxPayCallback;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.constant.Constant;
import com.synelio.common.http.NoHttpUtils;

import java.util.HashMap;
import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * 发起支付。支付宝、微信、银联的支付 SDK 不在本工程中，这里是让代码可以运行的替身：
 * 这三个渠道都提示该渠道不可用，并按该渠道的方式报告失败（支付宝回调 failed，微信发出失败的
 * WxPayCallback，银联只提示）。不会有支付被当作成功。线下支付不经过 SDK：向网关登记
 * （acPay.financialPay），成功后进入等待付款页。
 */
public class PayUtil extends PayBaseUtil {

    public PayUtil(Activity activity) {
        super(activity);
    }

    private void unavailable(String channel, PayBean payBean) {
        // Null-guarded so a missing PayBean still logs instead of throwing.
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
        // Posted on the default EventBus, so any subscriber to WxPayCallback receives the failure
        // code.
        EventBus.getDefault().post(new WxPayCallback(WX_PAY_FAIL));
    }

    public void unionPay(PayBean payBean) {
        unavailable("银联", payBean);
    }

    /**
     * payBean must not be null, since its fields are read straight away.
     */
    public void underlinePay(PayBean payBean, final PaymentParamBean paymentParamBean) {
        Map<String, Object> params = new HashMap<>();
        params.put("clientIp", payBean.getClientIp());
        params.put("p2c", payBean.isP2c());
        params.put("platFormId", payBean.getPlatFormId());
        params.put("tradeNo", payBean.getTradeNo());
        NoHttpUtils.httpPost(Constant.ALIPAY, params, new NoHttpUtils.OnResponseListener() {
            @Override
            public void onSucceed(CommonClass commonClass, int what) {
                // Only the code "0" counts as success; any other code shows the server's message.
                if (TextUtils.equals("0", commonClass.getCode())) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("payment_param", paymentParamBean);
                    ((BaseCardDeskActivity) mActivity).pushFragment(Constant.PATH_WAIT_TO_PAY, bundle);
                } else {
                    ToastUtils.showToast(commonClass.getMsg());
                }
            }

            @Override
            public void onFailed(String errorMessage, int what) {
                ToastUtils.showToast(errorMessage);
            }

            @Override
            public void onFinish(int what) {
            }
        }, 0);
    }
}
