/*
 * Full-screen host for a bridged web page described by a WebDataBean in the intent extras.
 * onCreate serializes that bean to JSON, keeps its url and index, shows the progress view, loads
 * the page through Common's web-URL builder and then sets up the bridge. Data reaches the page
 * through the getData, getToken and getBusinessParam handlers. The page drives the native side
 * through registered handlers that switch between the web view and the StateLayout's progress,
 * error and empty views. The didExitFullScreenAction handler finishes the activity and returns the
 * stored index as a result.
 */
package com.synelio.resource_center.fragment.resource_efficiency_evaluation;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.synelio.common.activity.base.BaseActivity;
import com.synelio.common.common.Common;
import com.synelio.common.custom_widget.state_layout.StateLayout;
import com.synelio.common.eventbus_event.LogoutEvent;
import com.synelio.common.tools.LogUtils;
import com.synelio.resource_center.R;
import com.synelio.resource_center.bean.goods.WebDataBean;

import de.greenrobot.event.EventBus;

public class ResourceWebViewActivity extends BaseActivity {
    protected BridgeWebView mWebView = null;
    /**
     * JSON of the incoming WebDataBean; getData and getBusinessParam both send it to the page.
     */
    protected String mData = "";
    private StateLayout mStateLayout;
    private String Url = null;
    /**
     * Index from the incoming bean, returned unchanged in the "data" result extra when the page
     * asks to leave full screen.
     */
    private String index;
    private String mBaseUrl = "";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.resource_web_view_activity);
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                WebDataBean dataBean = bundle.getParcelable("data");
                // mData is set here, before registJsMethod reads it for the bridge calls.
                mData = JSON.toJSONString(dataBean);
                Url = dataBean.getUrl();
                index = dataBean.getIndex();
                Log.d("Activity_url", dataBean.getUrl() + "index:" + dataBean.getIndex());
            }
        }


        mWebView = (BridgeWebView) findView(R.id.bridge_web_view);
        mStateLayout = (StateLayout) findView(R.id.loading);
        // The progress view covers the page until the page calls the hideProgress handler.
        mStateLayout.showProgressView(false);

        String newUrl = Common.getInstance().getWebUrl(Url);
        Log.d("newUrl", newUrl);
        mWebView.loadUrl(newUrl);
        Log.d("getBusinessActivity", mData);

        registJsMethod();


    }

    /**
     * 扩展交互方法
     */
    private void registJsMethod() {
        mWebView.callHandler("getData", mData, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                LogUtils.showInfoLog(data);
            }
        });
        // Passes sp's "sp_token" value to the page; the page's reply is ignored.
        mWebView.callHandler("getToken", sp.getValue("sp_token"), new CallBackFunction() {
            @Override
            public void onCallBack(String data) {

            }
        });
        mWebView.callHandler("getBusinessParam", mData, new CallBackFunction() {

            @Override
            public void onCallBack(String data) {

            }
        });
        mWebView.registerHandler("didExitFullScreenAction", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {


                Intent intent = new Intent();
                intent.putExtra("data", index);
                // Result code 1 and the "data" extra go back to the screen that started this
                // activity for a result, such as TrendChartWebViewFragment with request code 1.
                setResult(1, intent);
                finish();

            }
        });
        mWebView.registerHandler("showProgress", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {

            }
        });

        mWebView.registerHandler("hideProgress", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Each view changes only if it is not already in the target state. The state
                // layout is hidden and set back to its content view before any later error or
                // empty view replaces it.
                if (mWebView.getVisibility() != View.VISIBLE) {
                    mWebView.setVisibility(View.VISIBLE);
                }
                if (mStateLayout.getVisibility() != View.INVISIBLE) {
                    mStateLayout.setVisibility(View.INVISIBLE);
                    mStateLayout.showContentView();
                }
                dismissProgress();
            }
        });

        mWebView.registerHandler("gotoLogin", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Logout is posted on the default EventBus, and the subscribers to LogoutEvent
                // carry it out.
                EventBus.getDefault().post(new LogoutEvent("logout"));
            }
        });

        mWebView.registerHandler("showErrorMsg", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // The page's message replaces the web view. Tapping the error view reloads the
                // page, which can then call hideProgress to show the web view again.
                mWebView.setVisibility(View.INVISIBLE);
                mStateLayout.setVisibility(View.VISIBLE);
                mStateLayout.showSystemView(data, false);
                mStateLayout.setSystemListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mWebView.reload();
                    }
                });
                LogUtils.showErrLog("showErrorMsg");
            }
        });

        mWebView.registerHandler("dataEmptyOperation", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Unlike showErrorMsg, this leaves the web view's visibility unchanged. Tapping
                // the empty view reloads the page.
                mStateLayout.setVisibility(View.VISIBLE);
                mStateLayout.showEmptyView(data, false);
                mStateLayout.setEmptyListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mWebView.reload();
                    }
                });
                LogUtils.showErrLog("showEmptyView");
            }
        });


    }
}
