/*
 * Hosts a web page: it loads the "url" argument in a web view with JavaScript enabled and exposes
 * an object named android to the page. requestDatas hides the web view behind a progress state,
 * sets up the view, keeps navigation on the starting host and loads the page. The page's script
 * then calls hideProgress to reveal itself. Through the bridge the page reads the stored token and
 * the "data" argument, shows progress, posts a back-stack reset for login, or shows a toast.
 */
package com.synelio.contract.orders;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.custom_widget.state_layout.StateLayout;
import com.synelio.common.eventbus_event.CardDeskEvent;
import com.synelio.common.tools.ToastUtils;

import contract.synelio.com.contract.R;

import de.greenrobot.event.EventBus;

/**
 * 通用网页页面，通过名为 android 的接口向页面提供令牌和数据
 */
public class CommonWebViewFragment extends BaseFragment {


    private WebView mWebView;
    private StateLayout mStateLayout;
    /**
     * Copy of the "data" argument, set in requestDatas before the page loads and read by the page
     * through getData.
     */
    private String mData;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_common_web_view, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mWebView = $(R.id.x5_web_view);
        mStateLayout = $(R.id.sl_state);
    }

    @Override
    public void setTitle() {

    }

    @Override
    public void requestDatas() {
        // The web view stays invisible until the page calls hideProgress, so a half-loaded page is
        // not shown.
        mWebView.setVisibility(View.INVISIBLE);
        mStateLayout.setVisibility(View.VISIBLE);
        mStateLayout.showProgressView(true);
        WebSettings mWebSetting;
        Bundle bundle = getArguments();
        // Final so the client below can compare each link's host with this one.
        final String url = bundle.getString("url");
        mData = bundle.getString("data");
        //调用视图适配，使图片缩放屏幕尺寸
        mWebSetting = mWebView.getSettings();
        mWebSetting.setSaveFormData(false);
        mWebSetting.setJavaScriptEnabled(true);
        mWebSetting.setSupportZoom(false);
        mWebSetting.setDefaultTextEncodingName("UTF-8");
        // A single-column layout, a wide viewport and overview mode together fit the page width to
        // the screen.
        mWebSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebSetting.setUseWideViewPort(true);
        mWebSetting.setLoadWithOverviewMode(true);

        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                // 只在本页的主机内跳转，其他网站不在带令牌接口的网页中打开
                if (!TextUtils.equals(Uri.parse(s).getHost(), Uri.parse(url).getHost())) {
                    // Returning true cancels the load, so a link whose host differs from the
                    // starting url's host does nothing here.
                    return true;
                }
                // A link on the same host falls through to default handling and loads in this
                // view.
                return super.shouldOverrideUrlLoading(webView, s);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);
            }
        });
        // Registered before loadUrl so the page's script can reach window.android during the first
        // load.
        mWebView.addJavascriptInterface(new AndroidWebInterface(), "android");
        mWebView.loadUrl(url);

    }

    private class AndroidWebInterface {
        @JavascriptInterface
        public void showProgress() {
            // 网页接口在网页的线程上调用，界面改动回到主线程
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showProgressDialog();
                }
            });
        }

        @JavascriptInterface
        public void hideProgress() {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Reverses the loading state: the web view is shown, the state layout is
                    // hidden, and the dialog opened by showProgress is dismissed.
                    mWebView.setVisibility(View.VISIBLE);
                    mStateLayout.setVisibility(View.INVISIBLE);
                    mStateLayout.showContentView();
                    dismissProgressDialog();
                }
            });
        }

        @JavascriptInterface
        public String getToken() {
            // Returns the value stored under sp_token to the page directly; it touches no views,
            // so it needs no switch to the main thread.
            return sp.getValue("sp_token");
        }

        @JavascriptInterface
        public void gotoLogin() {
            // Posts the clear_back_stack event; its subscribers decide what happens next.
            EventBus.getDefault().post(new CardDeskEvent("clear_back_stack"));
        }

        @JavascriptInterface
        public void showErrorMsg(String msg) {
        }

        @JavascriptInterface
        public String getData() {
            return mData;
        }

        @JavascriptInterface
        public void reponseOrdersMonitorClick() {
            ToastUtils.showToast("@Javascript");
        }
    }

}
