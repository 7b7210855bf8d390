/*
 * Cashier screen: it shows a bill's amount, payee, trade number and type from the "payment_param"
 * argument, asks the server which payment platforms the business accepts, and lets the user pick
 * one and confirm. loadDatas reads the arguments and builds PayUtil, and getPayType needs that
 * bean, so loadDatas must run before requestDatas. onSuccess reveals a row for each returned
 * platform code and preselects the first. platFormId is the shared state: row clicks overwrite it,
 * and the confirm button switches on it to hand a PayBean to the matching PayUtil call. Results
 * come back through the Alipay listener, the activity-result listener or EventBus events, and each
 * one leads to goStatusPage.
 */
package com.synelio.financialcenter.fragment.moneywarehouse.payment;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.activity.base.BaseApplication;
import com.synelio.common.bean.PayBean;
import com.synelio.common.bean.PaymentParamBean;
import com.synelio.common.bean.WxPayCallback;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.eventbus_event.PayResultEvent;
import com.synelio.common.tools.ApkTools;
import com.synelio.common.tools.DeviceUtils;
import com.synelio.common.tools.LogUtils;
import com.synelio.common.tools.PayBaseUtil;
import com.synelio.common.tools.PayUtil;
import com.synelio.financialcenter.R;
import com.synelio.financialcenter.bean.bill.PayPlatformResponseBean;
import com.synelio.financialcenter.customview.AutoClickButton;
import com.synelio.financialcenter.fragment.base.FinancialCenterParentFragment;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能：收银台
 */
@Route(path = "/FinancialCenter/PaymentFragment")
public class PaymentFragment extends FinancialCenterParentFragment implements View.OnClickListener, PayBaseUtil.AliPayListener, BaseCardDeskActivity.OnActivityResultListener {
    private TextView mPrice;
    private TextView mPayee;
    private TextView mOrder;
    private ImageView mImgAlipay;
    private RelativeLayout mPayAlipay;
    private RelativeLayout mPayWechat;
    private RelativeLayout mPayUnionpay;
    private RelativeLayout mPayUnderline;
    private ImageView mImgWechat;
    private ImageView mImgUnionpay;
    private ImageView mImgUnderline;
    private TextView mRead;
    private TextView mWebRegulations;
    private AutoClickButton mConfirmBtn;
    /**
     * Mirrors the agreement tick beside tv_read. It starts true, so the confirm button starts
     * enabled. A tv_read click toggles it, and the "AgreedPay" event forces it back to true.
     */
    private boolean isRead = true;


    /**
     * Sent as the "status" argument to PaymentStatusFragment, which maps 1, 2 and 3 to its
     * success, wait and failure layouts.
     */
    public static final int PAY_SUCCESS = 1;
    public static final int PAY_WAIT = 2;
    public static final int PAY_FAIL = 3;
    /**
     * Read from the "payment_param" argument. getPayType, the confirm branch and goStatusPage all
     * read its trade number or business id.
     */
    private PaymentParamBean paymentParamBean;//传过来的参数
    private PayUtil payUtil;
    /**
     * The currently selected platform code. It stays empty until onSuccess picks the first
     * returned code or the user taps a row. While it is empty, the confirm switch matches no case
     * and does nothing.
     */
    private String platFormId = "";
    /**
     * Holds the amount with a "￥" prefix once loadDatas has run, and is passed unchanged to the
     * status page, which strips it again. Example: "12.50" becomes "￥12.50" here and "12.50元"
     * there.
     */
    private String billAmount;
    private TextView mBillType;


    @Override
    protected int getContentId() {
        return R.layout.financial_center_payment;
    }

    @Override
    public void setTitle() {
        mActivity.setTitle(getString(R.string.financial_center_payment));
    }


    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void init(View view) {
        mPrice = (TextView) findView(view, R.id.price);
        mPayee = (TextView) findView(view, R.id.payee);
        mOrder = (TextView) findView(view, R.id.order);

        //收银台支付方式
        mPayAlipay = (RelativeLayout) findView(view, R.id.rl_pay_alipay);
        mPayWechat = (RelativeLayout) findView(view, R.id.rl_pay_wechat);
        mPayUnionpay = (RelativeLayout) findView(view, R.id.rl_pay_unionpay);
        mPayUnderline = (RelativeLayout) findView(view, R.id.rl_pay_underline);

        //收银台支付图片
        mImgAlipay = (ImageView) findView(view, R.id.img_pay_alipay);
        mImgWechat = (ImageView) findView(view, R.id.img_pay_wechat);
        mImgUnionpay = (ImageView) findView(view, R.id.img_pay_unionpay);
        mImgUnderline = (ImageView) findView(view, R.id.img_pay_underline);

        //底部同意
        mRead = (TextView) findView(view, R.id.tv_read);
        mWebRegulations = (TextView) findView(view, R.id.tv_web_regulations);
        // Draws the regulations label underlined. A tap on it opens PaymentWebViewFragment (see
        // onClick).
        mWebRegulations.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mConfirmBtn = (AutoClickButton) findView(view, R.id.confirm_btn);
        mBillType = (TextView) findView(view, R.id.bill_type);

        // Starts enabled to match the initial isRead value of true.
        mConfirmBtn.setEnabled(true);
        mConfirmBtn.setOnClickListener(this);
        mRead.setOnClickListener(this);
        mWebRegulations.setOnClickListener(this);
        mPayAlipay.setOnClickListener(this);
        mPayWechat.setOnClickListener(this);
        mPayUnionpay.setOnClickListener(this);
        mPayUnderline.setOnClickListener(this);


    }

    @Override
    protected void loadDatas() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // If the key is absent the bean stays null and none of the labels below are filled.
            paymentParamBean = (PaymentParamBean) bundle.getSerializable("payment_param");
            if (paymentParamBean != null) {
                billAmount = paymentParamBean.getBillAmount();
                if (!TextUtils.isEmpty(billAmount)) {
                    // The prefix is added only when the amount is non-empty, so an empty amount
                    // leaves mPrice as the layout set it.
                    billAmount = "￥" + billAmount;
                    mPrice.setText(billAmount);
                }
                // A null name is appended as the text "null" by Java string concatenation.
                mPayee.setText(getString(R.string.financial_center_otherside_name) + paymentParamBean.getOtherSideName());
                mOrder.setText(getString(R.string.financial_center_order) + paymentParamBean.getBillTradeNo());
                String billType = paymentParamBean.getBillType();
                mBillType.setText(billType);

            }
        }
        // Built outside the null checks, so confirm always has a PayUtil to call once loadDatas
        // has run.
        payUtil = new PayUtil(mActivity);


    }

    @Override
    protected boolean isShowProgress() {
        return true;
    }

    @Override
    public void requestDatas() {
        getPayType();
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        switch (what) {
            case REQUEST_GET_PAY_TYPE:
                // Only code "0" counts as success. Any other code leaves every payment row and
                // check image as the layout defined them.
                if ("0".equals(commonClass.getCode())) {
                    // The data payload is turned back into a string and parsed by fastjson into
                    // the platform list.
                    PayPlatformResponseBean payPlatformResponseBean = JSON.parseObject(commonClass.getData().toString(), PayPlatformResponseBean.class);
                    if (payPlatformResponseBean != null) {
                        List<String> payPlatformList = payPlatformResponseBean.getPayPlatform();
                        if (payPlatformList != null) {
                            if (payPlatformList.size() > 0) {
                                for (String s : payPlatformList) {
                                    // Codes other than these four are skipped, and a repeated code
                                    // just sets the same row visible again.
                                    if ("1310".equals(s)) {
                                        //支付宝
                                        mPayAlipay.setVisibility(View.VISIBLE);
                                    } else if ("1320".equals(s)) {
                                        //微信
                                        mPayWechat.setVisibility(View.VISIBLE);


                                    } else if ("1330".equals(s)) {
                                        //银联
                                        mPayUnionpay.setVisibility(View.VISIBLE);


                                    } else if ("1340".equals(s)) {
                                        //线下
                                        mPayUnderline.setVisibility(View.VISIBLE);

                                    }
                                }
                            }

                            // The first list entry becomes the default choice and only its check
                            // image is shown. Example: ["1320", "1340"] reveals the WeChat and
                            // offline rows, sets platFormId to "1320" and shows mImgWechat.
                            if (payPlatformList.size() > 0) {
                                platFormId = payPlatformList.get(0);
                                if ("1310".equals(platFormId)) {
                                    mImgAlipay.setVisibility(View.VISIBLE);
                                } else if ("1320".equals(platFormId)) {
                                    mImgWechat.setVisibility(View.VISIBLE);

                                } else if ("1330".equals(platFormId)) {
                                    mImgUnionpay.setVisibility(View.VISIBLE);

                                } else if ("1340".equals(platFormId)) {
                                    mImgUnderline.setVisibility(View.VISIBLE);

                                }
                            }


                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onReLoad(int code) {
        // Retrying simply repeats the platform query.
        requestDatas();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.confirm_btn) {//确认按钮
            PayBean payBean = new PayBean();
            // Builds a PayBean for the selected code. The trade number always comes from
            // paymentParamBean.
            switch (platFormId) {
                case "1310":
                    ///触发支付宝
                    payBean.setClientIp(DeviceUtils.getIPAddress(mActivity));
                    payBean.setOpenId("11");
                    payBean.setP2c(false);
                    payBean.setPlatFormId(platFormId);
                    payBean.setTradeNo(paymentParamBean.getBillTradeNo());
                    // Passes this fragment as the AliPayListener, so success() or failed() receive
                    // the outcome.
                    payUtil.aliPay(payBean, this);
                    break;
                case "1320":
                    //触发微信
                    if (!ApkTools.isWeixinInstall(mActivity)) {
                        toast(R.string.wechat_not_installed);
                        return;
                    }
                    payBean.setClientIp(DeviceUtils.getIPAddress(mActivity));
                    payBean.setOpenId(BaseApplication.getApplicationInstance().getAPP_ID());//此处需要用的是我们app的apid
                    payBean.setP2c(false);
                    payBean.setPlatFormId("1320");
                    payBean.setRegAppType("GS");//因为注册微信是在BaseApplication里面的，其主要参数为GS
                    payBean.setTradeNo(paymentParamBean.getBillTradeNo());
                    // WXpay takes no listener. The outcome arrives later as a WxPayCallback event
                    // in onEventMainThread.
                    payUtil.WXpay(payBean);
                    break;
                case "1330":
                    //触发银联
                    ((BaseCardDeskActivity) mActivity).setOnActivityResultListener(this);
                    payBean = new PayBean();
                    payBean.setClientIp(DeviceUtils.getIPAddress(mActivity));
                    payBean.setP2c(false);
                    payBean.setPlatFormId("1330");
                    payBean.setTradeNo(paymentParamBean.getBillTradeNo());
                    payUtil.unionPay(payBean);
                    break;
                case "1340":
                    //触发线下
                    payBean = new PayBean();
                    payBean.setClientIp(DeviceUtils.getIPAddress(mActivity));
                    payBean.setP2c(false);
                    payBean.setPlatFormId("1340");
                    payBean.setTradeNo(paymentParamBean.getBillTradeNo());
                    // The offline path also receives the whole parameter bean, not just the trade
                    // number.
                    payUtil.underlinePay(payBean, paymentParamBean);
                    break;
            }
        } else if (id == R.id.tv_read) {
            // Unticking disables confirm, so no payment can start until the box is ticked again,
            // either here or by the "AgreedPay" event.
            isRead = !isRead;
            if (isRead) {
                mConfirmBtn.setEnabled(true);
                Drawable selectDraw = getResources().getDrawable(R.drawable.financial_center_select);
                // setCompoundDrawables draws with the bounds already set on the drawable, so the
                // bounds are set to its minimum size first.
                selectDraw.setBounds(0, 0, selectDraw.getMinimumWidth(), selectDraw.getMinimumHeight());
                mRead.setCompoundDrawables(selectDraw, null, null, null);

            } else {
                mConfirmBtn.setEnabled(false);
                Drawable selectDraw = getResources().getDrawable(R.drawable.financial_center_not_selected);
                selectDraw.setBounds(0, 0, selectDraw.getMinimumWidth(), selectDraw.getMinimumHeight());
                mRead.setCompoundDrawables(selectDraw, null, null, null);

            }
        } else if (id == R.id.tv_web_regulations) {
            Bundle bundle = new Bundle();
            // A relative path. PaymentWebViewFragment resolves it through Common.getWebUrl, and
            // its confirm button posts "AgreedPay" back to this screen.
            bundle.putString("url", "payProtocol/");
            bundle.putString("title", getString(R.string.financial_center_ordinance));
            PaymentWebViewFragment commonBridgeWebViewFragment = new PaymentWebViewFragment();
            commonBridgeWebViewFragment.setArguments(bundle);
            pushFragment(commonBridgeWebViewFragment);
        } else if (id == R.id.rl_pay_alipay) {
            // Each row click stores its code and shows only its own check image, so exactly one
            // check mark is visible after any row tap.
            platFormId = "1310";
            mImgAlipay.setVisibility(View.VISIBLE);
            mImgWechat.setVisibility(View.GONE);
            mImgUnionpay.setVisibility(View.GONE);
            mImgUnderline.setVisibility(View.GONE);
        } else if (id == R.id.rl_pay_wechat) {
            platFormId = "1320";
            mImgAlipay.setVisibility(View.GONE);
            mImgWechat.setVisibility(View.VISIBLE);
            mImgUnionpay.setVisibility(View.GONE);
            mImgUnderline.setVisibility(View.GONE);
        } else if (id == R.id.rl_pay_unionpay) {
            platFormId = "1330";
            mImgAlipay.setVisibility(View.GONE);
            mImgWechat.setVisibility(View.GONE);
            mImgUnionpay.setVisibility(View.VISIBLE);
            mImgUnderline.setVisibility(View.GONE);
        } else if (id == R.id.rl_pay_underline) {
            platFormId = "1340";
            mImgAlipay.setVisibility(View.GONE);
            mImgWechat.setVisibility(View.GONE);
            mImgUnionpay.setVisibility(View.GONE);
            mImgUnderline.setVisibility(View.VISIBLE);
        }

    }


    //    接受银联回调
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reads the "pay_result" extra, compared case-insensitively. "success" maps to
        // PAY_SUCCESS, while "fail" and "cancel" both map to PAY_FAIL. Other strings and a null
        // intent leave the page unchanged. requestCode and resultCode are not inspected.
        if (data != null) {
            String str = data.getExtras().getString("pay_result");
            if (str.equalsIgnoreCase("success")) {
                goStatusPage(PAY_SUCCESS);

            } else if (str.equalsIgnoreCase("fail")) {
                goStatusPage(PAY_FAIL);
            } else if (str.equalsIgnoreCase("cancel")) {
                goStatusPage(PAY_FAIL);
            }
        }
    }

    @Override
    public void success() {
        // Alipay listener callback. Like failed(), it replaces waiting with navigation to the
        // result page.
        goStatusPage(PAY_SUCCESS);

    }

    @Override
    public void paying() {

    }

    @Override
    public void failed() {
        goStatusPage(PAY_FAIL);
    }

    /**
     * 跳转支付结果展示页面
     */
    private void goStatusPage(int status) {
        // Passes the result code, the ￥-prefixed amount and the trade number under the keys that
        // PaymentStatusFragment.loadDatas reads.
        PaymentStatusFragment paymentStatusFragment = new PaymentStatusFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("status", status);
        bundle.putString("billAmount", billAmount);
        bundle.putString("tradeNo", paymentParamBean.getBillTradeNo());
        paymentStatusFragment.setArguments(bundle);
        pushFragment(paymentStatusFragment);

    }

    /**
     * 接受微信支付
     */
    public void onEventMainThread(WxPayCallback wxPayCallback) {
        // Only these two pay codes lead to a status page. Any other code, including the one posted
        // below and by PaymentStatusFragment, is ignored here.
        if (wxPayCallback.getPayCode() == 1118481) {
            goStatusPage(PAY_SUCCESS);
        } else if (wxPayCallback.getPayCode() == 2236962) {
            goStatusPage(PAY_FAIL);


        }

    }

    public void onEventMainThread(PayResultEvent event) {
        if (event != null) {
            String msg = event.getMsg();
            // "success" re-posts a WxPayCallback whose code the handler above ignores. "failure"
            // only logs, and "cancel" shows a toast at the top. "AgreedPay" comes from
            // PaymentWebViewFragment's confirm button.
            switch (msg) {
                case "success":
                    LogUtils.showInfoLog("onEventMainThread-success");
                    EventBus.getDefault().post(new WxPayCallback(4473924));
                    break;
                case "failure":
                    LogUtils.showInfoLog("onEventMainThread-failure");
                    break;
                case "cancel":
                    LogUtils.showInfoLog("onEventMainThread-cancel");
                    toastAtTop("支付已被您取消");
                    break;
                case "AgreedPay":
                    // Applies the same state as ticking tv_read: the flag, the enabled button and
                    // the selected drawable.
                    isRead = true;
                    mConfirmBtn.setEnabled(true);
                    Drawable selectDraw = getResources().getDrawable(R.drawable.financial_center_select);
                    selectDraw.setBounds(0, 0, selectDraw.getMinimumWidth(), selectDraw.getMinimumHeight());
                    mRead.setCompoundDrawables(selectDraw, null, null, null);
                    break;
            }
        }
    }

    /**
     * 获取支付平台
     */
    private void getPayType() {
        // The server's reply is delivered to onSuccess with the REQUEST_GET_PAY_TYPE tag.
        Map<String, String> map = new HashMap<>();
        map.put("businessId", paymentParamBean.getBusinessId());
        httpPost("router/api?method=acPay.getPayTypeByBusinessId&version=1.0.0", map, REQUEST_GET_PAY_TYPE, false, null);
    }

    /**
     * The request tag matched by the switch in onSuccess.
     */
    private static final int REQUEST_GET_PAY_TYPE = 0;
}
