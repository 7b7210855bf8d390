/*
 * Shows approval content in a BridgeWebView: requestDatas turns mBaseUrl into a full address
 * through Common.getWebUrl, loads it, and replaces the loading view with the content once the page
 * reports full progress.
 */
package com.synelio.usercenter.fragment.review_and_approval;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.common.Common;
import com.synelio.usercenter.R;

/**
 * 审批内容
 */
@Route(path = "/UserCenter/ApprovalContentFragment")
public class ApprovalContentFragment extends BaseTitleFragment {
    private String mBaseUrl = "";
    /**
     * The web view that shows the page and that registJsMethod is meant to set up for page-to-app
     * calls.
     */
    private BridgeWebView mBwWebView;
    private String mNewUrl;

    @Override
    public int getContentId() {
        return R.layout.fragment_approval_content;
    }

    @Override
    public void initView(View view) {
        mBwWebView = (BridgeWebView) findView(view, R.id.bw_web_view);
    }

    @Override
    public CharSequence getTitle() {
        return null;
    }

    @Override
    protected void loadDatas() {
        if (getArguments() != null) {

        }
    }

    @Override
    protected boolean isShowProgress() {
        // Returning true asks the base fragment for a loading view, which the progress callback
        // below takes down.
        return true;
    }

    @Override
    public void requestDatas() {
        // The resolved address is kept in mNewUrl, so the loaded page can be read back after the
        // call.
        mNewUrl = Common.getInstance().getWebUrl(mBaseUrl);
        mBwWebView.loadUrl(mNewUrl);
        mBwWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Progress arrives in steps from 0 to 100; only the final value swaps the loading
                // view for the page.
                if (newProgress == 100) {
                    mLoadingView.showContentView();
                }
            }
        });
        //注册js方法
        registJsMethod();
    }


    @Override
    public void onSuccess(CommonClass commonClass, int what) {

    }


    private void registJsMethod() {

    }
}
