/*
 * Web page for the payment regulations. It loads the URL that Common.getWebUrl builds from the
 * "url" argument, registers the JS bridge handlers, and sends mData and the stored token to the
 * page. The confirm button posts a PayResultEvent "AgreedPay", which PaymentFragment uses to tick
 * its agreement box, and then closes this page.
 */
package com.synelio.financialcenter.fragment.moneywarehouse.payment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.common.Common;
import com.synelio.common.eventbus_event.LogoutEvent;
import com.synelio.common.eventbus_event.PayResultEvent;
import com.synelio.common.tools.ToastUtils;
import com.synelio.financialcenter.R;
import com.synelio.financialcenter.customview.AutoClickButton;

import de.greenrobot.event.EventBus;

/**
 * 功能：支付web页
 */

public class PaymentWebViewFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Taken from the "data" argument. PaymentFragment's bundle has no such key, so it is null when
     * opened from there.
     */
    protected String mData;
    protected BridgeWebView mWebView = null;
    private String mTitle = "";
    private AutoClickButton mBtn;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.financial_center_payment_web_view_fragment, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((BaseCardDeskActivity) mActivity).showRefreshBt();
        ((BaseCardDeskActivity) mActivity).hideScanFgBt();
        mWebView = (BridgeWebView) $(R.id.bridge_web_view);
        mBtn = (AutoClickButton) $(R.id.confirm_btn);
        mBtn.setOnClickListener(this);
        mBtn.setEnabled(true);
        // The method reads the arguments without a null check, so callers must always set them, as
        // PaymentFragment does.
        Bundle bundle = getArguments();
        String url = bundle.getString("url");
        mData = bundle.getString("data");
        mTitle = bundle.getString("title");
        mActivity.setTitle(mTitle);
        // Turns the relative path, such as "payProtocol/", into the full address that is loaded.
        mUrl = Common.getInstance().getWebUrl(url);
        mWebView.loadUrl(mUrl);
    }

    @Override
    public void setTitle() {
        // Sets the title only while this is the top fragment, so it does not overwrite the title
        // of a page pushed above it.
        if (peekFragment() instanceof PaymentWebViewFragment) {
            mActivity.setTitle(mTitle);
        }
    }

    @Override
    public void requestDatas() {
        registJsMethod();
    }

    String mUrl = "";

    private void registJsMethod() {
        // Any JS call with no registered name is answered with mData.
        mWebView.setDefaultHandler(new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                function.onCallBack(mData);
            }

        });
        // Ignored, while hideProgress below dismisses the dialog.
        mWebView.registerHandler("showProgress", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
            }

        });
        mWebView.registerHandler("hideProgress", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                dismissProgressDialog();
            }

        });

        mWebView.registerHandler("gotoLogin", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // The page's login request becomes an app-wide LogoutEvent.
                EventBus.getDefault().post(new LogoutEvent("logout"));
            }
        });
        mWebView.registerHandler("showErrorMsg", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {

            }
        });
        mWebView.registerHandler("dataEmptyOperation", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {

            }
        });
        // Pushes mData to the page and toasts whatever the page answers.
        mWebView.callHandler("getData", mData, new CallBackFunction() {

            @Override
            public void onCallBack(String data) {
                ToastUtils.showToast(data);
            }
        });
        // Sends the stored "sp_token" value to the page. The reply is ignored.
        mWebView.callHandler("getToken", sp.getValue("sp_token"), new CallBackFunction() {

            @Override
            public void onCallBack(String data) {
            }
        });
    }

    /**
     * 刷新
     */
    @Override
    public void refreshClick() {
        // Reloads the current page rather than rebuilding the URL.
        mWebView.reload();
    }

    /**
     * 点击同意支付按钮时通过eventbus通知前一个页面，然后关闭当前页面
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.confirm_btn) {
            // Posted before the pop so PaymentFragment ticks its agreement box as this page
            // closes.
            EventBus.getDefault().post(new PayResultEvent("AgreedPay"));
            popFragment();
        }
    }
}
