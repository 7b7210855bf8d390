/*
 * Displays the system service agreement in a web view and records acceptance. Tapping the agree
 * button stores true under isServiceContract in the sp preferences inherited from the base
 * activity. It then posts "SystemServiceActivity" on the default EventBus so subscribers can
 * react, and finishes the screen.
 */
package com.synelio.usercenter.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.synelio.common.activity.base.BaseActivity;
import com.synelio.common.custom_widget.X5WebView;
import com.synelio.usercenter.R;

import de.greenrobot.event.EventBus;

/**
 * 系统服务协议
 */
@Route(path = "/UserCenter/SystemServiceActivity")
public class SystemServiceActivity extends BaseActivity implements View.OnClickListener {
    private Button mButton;
    private X5WebView mWebView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_serice);
        assignViews();
        initData();
    }

    private void assignViews() {
        mButton = (Button) findView(R.id.button);
        mWebView = (X5WebView) findView(R.id.tencent_webview);
        mWebView.setContentTitle(false);
        mButton.setOnClickListener(this);
    }

    private void initData() {
        mWebView.setTitle(R.string.system_service_protocol);
        mButton.setText(R.string.agree_system_service_protocol);
        mWebView.loadUrl("https://protocol.example/app/protocol/");
    }

    @Override
    public void onClick(View v) {
        // Only the agree button is registered with this listener, and no other view is handled.
        if (v == mButton) {
            sp.putBooleanValue("isServiceContract", true);
            EventBus.getDefault().post("SystemServiceActivity");
            finish();
        }
    }



}
