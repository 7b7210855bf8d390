/*
 * Shows a JsBridge WebView page whose loading, empty and error states the page itself controls
 * through registered handlers. requestDatas reads the arguments and sets the title. When an
 * opposite URL is given, it also preloads a second page that the flip icon reveals. It then
 * registers the handlers, loads the main URL and sends the data argument to the page's getData
 * handler. onClick switches between the two pages and their titles. A BackListenerEvent received
 * over EventBus either goes back in the main page's history or pops the fragment, and the
 * registration made in onActivityCreated is removed in onDestroy.
 */
package com.synelio.common.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.Message;
import com.synelio.common.R;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.common.Common;
import com.synelio.common.custom_widget.state_layout.StateLayout;
import com.synelio.common.eventbus_event.BackListenerEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 通用的 JsBridge 网页页面。参数：url（完整地址或相对 web 根目录的路径）、title、data（通过 getData 传给网页的 JSON）、
 * oppositeUrl / outSiteTitle（翻转后显示的说明页及其标题）、hideProgress（不显示加载中）。
 * 网页通过 hideProgress / showProgress / showErrorMsg / showNotData 控制加载状态。
 * 子类可重写 requestDatas 自行加载，使用 mWebView、mStateLayout 等控件。
 */
@Route(path = "/common/BridgeWebView")
public class CommonBridgeWebViewFragment extends BaseFragment implements View.OnClickListener {

    protected BridgeWebView mWebView;
    protected BridgeWebView mOppositeWebView;
    protected StateLayout mStateLayout;
    protected RelativeLayout mRlContent;
    protected RelativeLayout mRlOpposite;
    protected ImageView mFlipView;
    protected RelativeLayout mRlComplaints;
    protected RelativeLayout mRlPrompt;
    protected RelativeLayout mRlCollection;
    protected Button mGoBtn;

    /**
     * Titles from the arguments for the main page and the opposite page. setTitle picks one
     * according to mIsOpposite.
     */
    private String mTitle;
    private String mOppositeTitle;
    /** 参数 "data"：传给网页的数据 */
    protected String mData;
    /** 当前显示的是否为说明页 */
    private boolean mIsOpposite;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frags_fragment_common_bridge_web, container, false);
        mWebView = (BridgeWebView) view.findViewById(R.id.bw_web_view);
        mOppositeWebView = (BridgeWebView) view.findViewById(R.id.bw_opposite_web_view);
        mStateLayout = (StateLayout) view.findViewById(R.id.state_layout);
        mRlContent = (RelativeLayout) view.findViewById(R.id.rl_content);
        mRlOpposite = (RelativeLayout) view.findViewById(R.id.rl_opposite);
        mFlipView = (ImageView) view.findViewById(R.id.iv_flip);
        mRlComplaints = (RelativeLayout) view.findViewById(R.id.rl_complaints);
        mRlPrompt = (RelativeLayout) view.findViewById(R.id.rl_prompt);
        mRlCollection = (RelativeLayout) view.findViewById(R.id.rl_collection);
        mGoBtn = (Button) view.findViewById(R.id.btn_go);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Checking first avoids registering the same subscriber twice when onActivityCreated runs
        // again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void setTitle() {
        // Only the fragment on top of the stack sets the title, so a page behind it does not
        // overwrite the title. An empty title leaves the activity title unchanged.
        if (peekFragment() == this) {
            String title = mIsOpposite ? mOppositeTitle : mTitle;
            if (!TextUtils.isEmpty(title)) {
                mActivity.setTitle(title);
            }
        }
    }

    @Override
    public void requestDatas() {
        Bundle bundle = getArguments();
        // Without arguments nothing loads, and the views stay as they were inflated.
        if (bundle == null) {
            return;
        }
        mTitle = bundle.getString("title");
        mOppositeTitle = bundle.getString("outSiteTitle");
        mData = bundle.getString("data");
        String oppositeUrl = bundle.getString("oppositeUrl");
        setTitle();
        mRlContent.setVisibility(View.VISIBLE);
        mRlOpposite.setVisibility(View.GONE);
        // The flip icon and the opposite page are used only when oppositeUrl is given. That page
        // starts loading now, before any flip.
        if (!TextUtils.isEmpty(oppositeUrl)) {
            mFlipView.setVisibility(View.VISIBLE);
            mFlipView.setOnClickListener(this);
            mOppositeWebView.loadUrl(toFullUrl(oppositeUrl));
        }
        // A missing hideProgress reads as false, so the progress view shows unless the caller asks
        // otherwise.
        if (bundle.getBoolean("hideProgress")) {
            mStateLayout.setVisibility(View.GONE);
        } else {
            mStateLayout.setVisibility(View.VISIBLE);
            mStateLayout.showProgressView(false);
        }
        // The progress view gives way to content once loading reaches 100 percent, even if the
        // page never calls hideProgress.
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (newProgress == 100) {
                    mStateLayout.showContentView();
                }
            }
        });
        // Handlers are registered before loadUrl so that the page can call them as soon as it
        // runs.
        registJsMethod();
        String url = bundle.getString("url");
        // With no url, no page loads and getData is not sent, so the progress view shown above
        // stays.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        mWebView.loadUrl(toFullUrl(url));
        if (mData != null) {
            // getData is sent right after loadUrl, and the empty callback ignores the page's
            // reply.
            mWebView.callHandler("getData", mData, new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                }
            });
        }
    }

    /**
     * 相对路径拼接为 web 根地址下的完整地址
     */
    private String toFullUrl(String url) {
        // A null url gives "". Absolute http, https and file: URLs pass through unchanged, and any
        // other string is resolved through Common.getWebUrl.
        if (url == null) {
            return "";
        }
        if (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("file:")) {
            return url;
        }
        return Common.getInstance().getWebUrl(url);
    }

    private void registJsMethod() {
        mWebView.registerHandler("hideProgress", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                mRlContent.setVisibility(View.VISIBLE);
                mStateLayout.showContentView();
                // INVISIBLE hides the state layout but keeps its space in the layout, unlike GONE.
                mStateLayout.setVisibility(View.INVISIBLE);
                dismissProgressDialog();
            }
        });
        mWebView.registerHandler("showProgress", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                mStateLayout.setVisibility(View.VISIBLE);
                mStateLayout.showProgressView(false);
            }
        });
        // The page's data string becomes the error text. Retry calls reloadPage, which reloads the
        // page without reading the arguments again or registering the handlers again.
        mWebView.registerHandler("showErrorMsg", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                dismissProgressDialog();
                mStateLayout.setVisibility(View.VISIBLE);
                mStateLayout.showSystemView(data, false);
                mStateLayout.setSystemListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        reloadPage();
                    }
                });
            }
        });
        // Same as showErrorMsg, but it shows the empty view with the page's text.
        mWebView.registerHandler("showNotData", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                dismissProgressDialog();
                mStateLayout.setVisibility(View.VISIBLE);
                mStateLayout.showEmptyView(data, false);
                mStateLayout.setEmptyListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        reloadPage();
                    }
                });
            }
        });
    }

    private void reloadPage() {
        mStateLayout.showProgressView(false);
        // A new startup message list makes the bridge hold the getData call below until the
        // reloaded page is ready.
        mWebView.setStartupMessage(new ArrayList<Message>());
        mWebView.reload();
        if (mData != null) {
            mWebView.callHandler("getData", mData, new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // A flip only swaps the visibility of the two containers, so both pages stay loaded.
        if (v == mFlipView) {
            // 在网页和说明页之间切换
            mIsOpposite = !mIsOpposite;
            mRlContent.setVisibility(mIsOpposite ? View.GONE : View.VISIBLE);
            mRlOpposite.setVisibility(mIsOpposite ? View.VISIBLE : View.GONE);
            setTitle();
        }
    }

    /**
     * 标题栏返回：网页能后退时后退，否则关闭页面
     */
    public void onEventMainThread(BackListenerEvent event) {
        // Only the top fragment reacts, and only to events whose msg is
        // "CommonBridgeWebViewFragment".
        if (peekFragment() == this && "CommonBridgeWebViewFragment".equals(event.getMsg())) {
            // While the opposite page is showing, back pops the fragment at once instead of going
            // through the main page's history.
            if (!mIsOpposite && mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                popFragment();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops back events from reaching the fragment after it is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
