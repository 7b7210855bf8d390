/*
 * Shows a help page in the shared bridge web view. requestDatas passes the "url" argument through
 * Common.getWebUrl, sets which panels are visible, loads the page and turns the go button into a
 * close button. registJsMethod then lets page scripts drive the state layout by handler name:
 * hideProgress, showProgress, showErrorMsg and showNotData, where the last two offer a tap to
 * reload. Back events addressed to CommonBridgeWebViewFragment pop the page while a bridge web
 * view is on top.
 */
package com.synelio.contract.fragment.build_storage_templet;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.common.Common;
import com.synelio.common.eventbus_event.BackListenerEvent;
import com.synelio.common.fragment.CommonBridgeWebViewFragment;
import com.synelio.common.tools.ToastUtils;

import contract.synelio.com.contract.R;

public class BuildStorageWebFragmnent extends CommonBridgeWebViewFragment {
    @Override
    public void requestDatas() {
        // The "url" argument is passed through Common.getWebUrl and only the result is loaded.
        String url = getArguments().getString("url");
        String url2 = Common.getInstance().getWebUrl(url);
        mFlipView.setOnClickListener(this);
        mRlOpposite.setVisibility(View.GONE);
        mRlContent.setVisibility(View.VISIBLE);
        mStateLayout.setVisibility(View.VISIBLE);
        mRlComplaints.setOnClickListener(this);
        mRlPrompt.setOnClickListener(this);
        mRlCollection.setOnClickListener(this);

        // The progress view shown here is swapped for the content view right after loadUrl, and
        // again when the chrome client reports progress 100.
        mStateLayout.showProgressView(true);
        mFlipView.setVisibility(View.GONE);
        ((BaseCardDeskActivity) mActivity).hideRefreshBt();
        ((BaseCardDeskActivity) mActivity).showScanFgBt();
        mWebView.loadUrl(url2);
        mStateLayout.showProgressView(false);
        mStateLayout.showContentView();
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (newProgress == 100) {
                    mStateLayout.showContentView();
                }
            }

        });
        mGoBtn.setVisibility(View.VISIBLE);
        mGoBtn.setText("" + getString(R.string.dialog_1_close));
        // The go button is relabelled as close and pops this page instead of acting as navigation.
        mGoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popFragment();
            }
        });
        registJsMethod();
    }

    /**
     * 注册JS方法
     */
    private void registJsMethod() {
        mWebView.registerHandler("hideProgress", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                // Makes the content visible and hides the state layout only when they are not
                // already in that state, then closes any progress dialog; the page's data argument
                // is not used.
                if (mRlContent.getVisibility() != View.VISIBLE) {
                    mRlContent.setVisibility(View.VISIBLE);
                }
                if (mStateLayout.getVisibility() != View.INVISIBLE) {
                    mStateLayout.setVisibility(View.INVISIBLE);
                    mStateLayout.showContentView();
                }
                dismissProgressDialog();
            }
        });
        // JS调用此方法显示加载中页面
        mWebView.registerHandler("showProgress", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                mStateLayout.showProgressView(false);
            }
        });
        // JS调用此方法显示错误页面
        mWebView.registerHandler("showErrorMsg", new BridgeHandler() {
            @Override
            public void handler(final String data, CallBackFunction function) {
                // The page's message is toasted and shown in the error view. Tapping that view
                // reloads the page and calls the page's getData handler with the same message,
                // then toasts whatever the page returns.
                toast(data + "");
                dismissProgressDialog();
                mStateLayout.showSystemView(data, false);
                mStateLayout.setSystemListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mWebView.reload();
                        mWebView.callHandler("getData", data, new CallBackFunction() {
                            //js获取数据回调
                            @Override
                            public void onCallBack(String data) {
                                ToastUtils.showToast(data);
                            }
                        });
                        mStateLayout.showProgressView(false);
                    }
                });
            }
        });
        // JS调用此方法显示暂无数据
        mWebView.registerHandler("showNotData", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                dismissProgressDialog();
                // Shows the page's text as the empty state; tapping it reloads the page and shows
                // the progress view again.
                mStateLayout.showEmptyView(data, false);
                mStateLayout.setEmptyListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mWebView.reload();
                        mStateLayout.showProgressView(false);
                    }
                });
            }
        });
    }

    @Override
    public void setTitle() {
        // The title is set only when this page is on top of the stack.
        if (peekFragment() instanceof BuildStorageWebFragmnent) {
            mActivity.setTitle("说明");
        }
    }

    @Override
    public void onEventMainThread(BackListenerEvent event) {
        // Checks against the base class, so any bridge web view page on top matches, and the event
        // text must name CommonBridgeWebViewFragment.
        if (peekFragment() instanceof CommonBridgeWebViewFragment) {
            if ("CommonBridgeWebViewFragment".equals(event.getMsg())) {
                popFragment();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is only logged; every other code is ignored.
        switch (requestCode) {
            case 1:
                Log.d("onActivityResult", "index");
                break;
            default:
                break;
        }
    }
}
