/*
 * Help page shown in the shared bridge web view. The url argument is passed through
 * Common.getWebUrl and loaded, and the opposite panel, flip view and go button are hidden. The
 * hosting activity is cast to BaseCardDeskActivity to hide its refresh button and show its scan
 * button.
 */
package com.synelio.resource_center.fragment.convertgoods;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.common.Common;
import com.synelio.common.fragment.CommonBridgeWebViewFragment;
import com.synelio.resource_center.R;

import de.greenrobot.event.EventBus;

/**
 * description：重组帮助
 */

public class ConvertHelpFragment extends CommonBridgeWebViewFragment {
    private String passUrl = "";

    @Override
    public void requestDatas() {
        // The check stops a second registration when requestDatas runs again, because EventBus
        // rejects a subscriber that is already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments, passUrl stays empty and that value is still passed to getWebUrl.
            passUrl = bundle.getString("url");
        }

        String url = Common.getInstance().getWebUrl(passUrl);
        mRlOpposite.setVisibility(View.GONE);
        mRlContent.setVisibility(View.VISIBLE);
        mStateLayout.setVisibility(View.VISIBLE);
        mStateLayout.showProgressView(true);
        mFlipView.setVisibility(View.GONE);
        ((BaseCardDeskActivity) mActivity).hideRefreshBt();
        ((BaseCardDeskActivity) mActivity).showScanFgBt();
        mWebView.loadUrl(url);
        // Content is shown straight after loadUrl, and again when the page reports 100 percent
        // progress.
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
        mGoBtn.setVisibility(View.GONE);
    }

    @Override
    public void setTitle() {
        // Sets the title only while this fragment is on top of the stack.
        if (peekFragment() instanceof ConvertHelpFragment) {
            mActivity.setTitle(mActivity.getString(R.string.res_center_convert_help));
        }
    }
}
