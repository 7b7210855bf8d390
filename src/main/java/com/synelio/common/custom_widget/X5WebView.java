/*
 * Stacks a title TextView above a WebView that takes all the remaining height (height 0, weight
 * 1). JavaScript and DOM storage are turned on. The chrome client writes each received page title
 * into the title view, but only while mContentTitle is true. Text from setTitle therefore stays in
 * place only after setContentTitle(false).
 */
package com.synelio.common.custom_widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synelio.common.R;

/**
 * A web page under a title line. The title is the page's own title unless
 * {@link #setContentTitle(boolean)} turns that off; then setTitle sets it. Links open in the same
 * view. Built on android.webkit.WebView.
 */
public class X5WebView extends LinearLayout {

    private TextView mTitleView;
    private WebView mWebView;
    private boolean mContentTitle = true;

    public X5WebView(Context context) {
        super(context);
        init();
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public X5WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        mTitleView = new TextView(getContext());
        mTitleView.setGravity(Gravity.CENTER);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mTitleView.setTextColor(getResources().getColor(R.color.common_color_c5_45494e));
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        mTitleView.setPadding(pad, pad, pad, pad);
        addView(mTitleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mWebView = new WebView(getContext());
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A plain WebViewClient makes followed links load inside this WebView.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The flag is read as each title arrives, so turning it off later keeps the title
                // already shown.
                if (mContentTitle) {
                    mTitleView.setText(title);
                }
            }
        });
        addView(mWebView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    /** true: the page's own title is shown. */
    public void setContentTitle(boolean contentTitle) {
        mContentTitle = contentTitle;
    }

    public void setTitle(int resId) {
        mTitleView.setText(resId);
    }

    public void setTitle(String title) {
        mTitleView.setText(title);
    }

    public void loadUrl(String url) {
        mWebView.loadUrl(url);
    }

    /**
     * Gives callers the WebView for settings or calls this class doesn't wrap.
     */
    public WebView getWebView() {
        return mWebView;
    }
}
