/*
 * Hosts a bridged web page inside a titled fragment. It reads the URL, title and JSON data from
 * the arguments, merges the stored token into that data, loads the page and then wires up the
 * bridge. The page receives the merged data through a getParams call and drives the native loading
 * view, logout, error and empty states through registered handlers. Subclasses read the protected
 * fields, such as the merged data, and can add their own handlers on the same web view.
 */
package com.synelio.contract.fragment.documents;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.common.Common;
import com.synelio.common.eventbus_event.LogoutEvent;
import com.synelio.common.tools.LogUtils;

import contract.synelio.com.contract.R;

import de.greenrobot.event.EventBus;

@Route(path = "/contract/BaseWebViewFragment")
public class BaseWebViewFragment extends BaseTitleFragment {

    protected BridgeWebView mWebView;
    protected String mUrl;
    protected String mData;
    protected String mTitle;


    @Override
    public int getContentId() {
        return R.layout.webview_fragment;
    }

    /**
     * 初始化布局
     *
     * @param view
     */
    @Override
    public void initView(View view) {

        // Arguments are optional; without them mUrl and mTitle stay null and the data starts out
        // empty.
        mWebView = (BridgeWebView) findView(view, R.id.bridge_web_view);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mUrl = bundle.getString("url");
            mTitle = bundle.getString("title");
            mData = bundle.getString("mData");
        }
        // Either way the result is a JSON string carrying a token key taken from shared
        // preferences, which replaces any token the caller passed.
        if (TextUtils.isEmpty(mData)) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("token", sp.getValue("sp_token"));
            mData = JSON.toJSONString(jsonObject);
        } else {
            JSONObject jsonObject = JSON.parseObject(mData);
            jsonObject.put("token", sp.getValue("sp_token"));
            mData = JSON.toJSONString(jsonObject);
        }
        if (!TextUtils.isEmpty(mTitle)) {
            mTitleText.setText(mTitle);
        }
        // The argument URL goes through Common to produce the address that is actually loaded.
        String url = Common.getInstance().getWebUrl(mUrl);

        mWebView.loadUrl(url);
        registJsMethod();
    }

    @Override
    public CharSequence getTitle() {
        return null;
    }


    /**
     * 注册所有回调方法
     */
    private void registJsMethod() {

        // Pushes the merged data to the page's getParams handler; the page's reply is ignored.
        mWebView.callHandler("getParams", mData, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {

            }
        });

        mWebView.registerHandler("hideProgress", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Called by the page to hide both the loading view and any progress dialog.
                mLoadingView.setVisibility(View.GONE);
                dismissProgressDialog();
            }
        });

        mWebView.registerHandler("gotoLogin", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Logout is left to whichever subscriber handles LogoutEvent on the default
                // EventBus.
                EventBus.getDefault().post(new LogoutEvent("logout"));
            }
        });


        //如果返回错误，显示网络错误
        mWebView.registerHandler("showErrorMsg", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Shows the page-supplied text as a system error view; tapping it reloads the
                // whole page rather than retrying a single request.
                mLoadingView.setVisibility(View.VISIBLE);
                mLoadingView.showSystemView(data, false);
                mLoadingView.setSystemListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mWebView.reload();
                    }
                });
                LogUtils.showErrLog("showErrorMsg");
            }
        });

        //如果数据为空，显示空页面
        mWebView.registerHandler("dataEmptyOperation", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Follows the same pattern as the error handler, but uses the empty view and its
                // listener.
                mLoadingView.setVisibility(View.VISIBLE);
                mLoadingView.showEmptyView(data, false);
                mLoadingView.setEmptyListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mWebView.reload();
                    }
                });
                LogUtils.showErrLog("showEmptyView");
            }
        });

    }

    @Override
    protected boolean isShowProgress() {
        // Subclasses can override this; the detail preview returns false.
        return true;
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {

    }

}
