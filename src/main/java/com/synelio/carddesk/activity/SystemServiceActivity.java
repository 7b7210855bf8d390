/*
 * Shows the registration service agreement in an X5WebView and chooses the page by the build's
 * AppName. onCreate sets the layout first, then calls assignViews before initData, because
 * initData uses the web view that assignViews finds.
 */
package com.synelio.carddesk.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.synelio.carddesk.BuildConfig;
import com.synelio.carddesk.R;
import com.synelio.common.activity.base.BaseActivity;
import com.synelio.common.common.Common;
import com.synelio.common.custom_widget.X5WebView;

public class SystemServiceActivity extends BaseActivity {
    private X5WebView mWebView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_service);
        assignViews();
        initData();
    }

    private void assignViews() {
        mWebView = (X5WebView) findView(R.id.tencent_webview);
        mWebView.setContentTitle(false);
    }

    private void initData() {
        mWebView.setTitle(R.string.system_service_protocol);
        // Only these two AppName values load a page; any other value leaves the web view showing
        // just its title with no URL loaded.
        if (BuildConfig.AppName.equals("appwangcang3")) {
            mWebView.loadUrl(Common.getInstance().getWebUrl("html/register.html#/protocol"));
        } else if (BuildConfig.AppName.equals("appvores")) {
            mWebView.loadUrl(Common.getInstance().getWebUrl("vores/register.html#/protocol"));
        }

    }
}
