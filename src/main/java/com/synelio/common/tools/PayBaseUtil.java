/*
 * Holds the activity a payment was started from, a failure code for the WeChat pay callback, and a
 * result callback interface.
 */
package com.synelio.common.tools;

import android.app.Activity;

/**
 * 支付工具的基类：保存发起支付的页面，定义支付结果回调
 */
public class PayBaseUtil {
    /** 微信支付失败时发出的 WxPayCallback 结果码（支付页据此进入失败页） */
    public static final int WX_PAY_FAIL = 2236962;

    /**
     * Subclasses use it to navigate or show results after a payment request.
     */
    protected final Activity mActivity;

    public PayBaseUtil(Activity activity) {
        mActivity = activity;
    }

    /**
     * 支付宝支付结果
     */
    public interface AliPayListener {
        void success();

        void paying();

        void failed();
    }
}
