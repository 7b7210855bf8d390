/*
 * Displays the quality page in a bridged WebView and supplies it with the team context.
 * requestDatas loads the page, configures the shared layout and stores the fragment arguments in
 * fields before calling registJsMethod. That method serialises the fields and the saved token to
 * JSON, sends the JSON to the page's getData handler, and registers the handlers the page uses to
 * switch the state layout between loading, content, error and empty. The JSON is held in a field
 * so that retrying from the error view can resend it after a reload.
 */
package com.synelio.carddesk.fragment.teamfragment.commenttargetweb;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.Message;
import com.synelio.carddesk.R;
import com.synelio.carddesk.bean.CardDeskGroupGetGroupBean;
import com.synelio.carddesk.bean.GroupHtmlDataBean;
import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.activity.base.BaseApplication;
import com.synelio.common.common.Common;
import com.synelio.common.eventbus_event.BackListenerEvent;
import com.synelio.common.fragment.CommonBridgeWebViewFragment;
import com.synelio.common.tools.ToastUtils;

import java.util.ArrayList;

/**
 * 类描述：    质量
 */
public class QualityTargetFragmnent extends CommonBridgeWebViewFragment {


    /**
     * Row passed as "bean". It supplies the ranking company and ranking user for the payload.
     */
    private CardDeskGroupGetGroupBean.ListBean bundleBean;
    /**
     * Taken only when both "up" and "down" arrays are present. If either is missing, both are sent
     * as empty arrays.
     */
    private String[] mUps;
    private String[] mDowns;
    private int mIsTriMember;
    /**
     * Serialised payload, kept for the error view's retry.
     */
    private String data;

    @Override
    public void requestDatas() {
        String newUrl = Common.getInstance().getWebUrl("teamFrame/quality.html");
        // Arguments are used here before the null check below, so they must exist. The host
        // activity must be a BaseCardDeskActivity for the two casts.
        bundleBean = getArguments().getParcelable("bean");
        // Loading starts before registJsMethod calls getData. The bridge queues that call until
        // the page has finished loading.
        mWebView.loadUrl(newUrl);
        mFlipView.setOnClickListener(this);
        mRlOpposite.setVisibility(View.GONE);
        mRlContent.setVisibility(View.INVISIBLE);
        mStateLayout.setVisibility(View.VISIBLE);
        mRlComplaints.setOnClickListener(this);
        mRlPrompt.setOnClickListener(this);
        mRlCollection.setOnClickListener(this);
        mFlipView.setVisibility(View.GONE);
        ((BaseCardDeskActivity) mActivity).hideRefreshBt();
        ((BaseCardDeskActivity) mActivity).showScanFgBt();
        mStateLayout.showProgressView(false);

        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (newProgress == 100) {
                    mStateLayout.showContentView();
                }
            }
        });

        // These values must be in place before registJsMethod, which copies them. An absent
        // "IsTriMember" becomes 0.
        if (getArguments() != null) {
            mIsTriMember = getArguments().getInt("IsTriMember");
            if (getArguments().getStringArray("up") != null && getArguments().getStringArray("down") != null) {
                mUps = getArguments().getStringArray("up");
                mDowns = getArguments().getStringArray("down");
            }
        }
        registJsMethod();
    }

    /**
     * If bundleBean is null, only the token reaches the page. Otherwise buId and userId are each
     * wrapped in a one-element array without being checked for null.
     */
    private void registJsMethod() {
        GroupHtmlDataBean bean = new GroupHtmlDataBean();
        // 传递token
        bean.setToken(BaseApplication.sp.getValue("sp_token"));
        if (bundleBean != null) {

            bean.setRankingCompany(new String[]{bundleBean.getBuId()}); // 当前排名的公司buid
            bean.setRankingUser(new String[]{bundleBean.getUserId()}); // 当前排名的用户id
            bean.setIsTriMember(mIsTriMember); // 是否是三方成员
            if (mUps != null && mDowns != null) {
                bean.setPrivilegeUp(mUps); // 组织间的登录用户的向上显示权限
                bean.setPrivilegeDown(mDowns);
            } else {
                bean.setPrivilegeUp(new String[]{});
                bean.setPrivilegeDown(new String[]{});
            }

        }
        data = JSON.toJSON(bean).toString();

        // Delivers the payload to the page and toasts the reply.
        mWebView.callHandler("getData", data, new CallBackFunction() {
            @Override
            public void onCallBack(String s) {
                ToastUtils.showToast("" + s);
            }
        });
        // The page calls this when it has drawn its data. The checks keep a repeated call from
        // redoing the view switch.
        mWebView.registerHandler("hideProgress", new BridgeHandler() {
            @Override
            public void handler(String s, CallBackFunction callBackFunction) {
                if (mRlContent.getVisibility() != View.VISIBLE) {
                    mRlContent.setVisibility(View.VISIBLE);
                }
                if (mStateLayout.getVisibility() != View.INVISIBLE) {
                    mStateLayout.setVisibility(View.INVISIBLE);
                    mStateLayout.showContentView();
                }
                QualityTargetFragmnent.this.dismissProgressDialog();
            }
        });
        mWebView.registerHandler("showProgress", new BridgeHandler() {
            @Override
            public void handler(String s, CallBackFunction callBackFunction) {
                mStateLayout.showProgressView(false);
            }
        });
        mWebView.registerHandler("showErrorMsg", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callBackFunction) {
                // The message appears both as a toast and in the error view, and tapping the error
                // view reloads the page.
                toast("" + data);
                QualityTargetFragmnent.this.dismissProgressDialog();
                mStateLayout.showSystemView(data, false);
                mStateLayout.setSystemListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A fresh queue holds the following getData call until the reloaded page
                        // finishes loading, so the call is not lost to the old page.
                        mWebView.setStartupMessage(new ArrayList<Message>());
                        mWebView.reload();
                        // Uses the field, because the handler parameter named data is the error
                        // message.
                        mWebView.callHandler("getData", QualityTargetFragmnent.this.data, new CallBackFunction() {
                            @Override
                            public void onCallBack(String s) {
                                ToastUtils.showToast(s);
                            }
                        });
                        mStateLayout.showProgressView(false);
                    }
                });
            }
        });
        mWebView.registerHandler("showNotData", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                QualityTargetFragmnent.this.dismissProgressDialog();
                mStateLayout.showEmptyView(data, false);
                mStateLayout.setEmptyListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only reloads the page. It does not reset the queue or resend the
                        // payload, unlike the error retry.
                        mWebView.reload();
                        mStateLayout.showProgressView(false);
                    }
                });
            }
        });
    }


    @Override
    public void setTitle() {
        // Updates the title only while this fragment is the top of the stack.
        if (peekFragment() instanceof QualityTargetFragmnent) {
            mActivity.setTitle(getString(R.string.teamdesk_quality));
        }
    }

    @Override
    public void onEventMainThread(BackListenerEvent event) {
        // Any bridge web view fragment on top is popped when the message is exactly
        // "CommonBridgeWebViewFragment".
        if (peekFragment() instanceof CommonBridgeWebViewFragment) {
            if ("CommonBridgeWebViewFragment".equals(event.getMsg())) {
                popFragment();
            }
        }
    }


    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Only request code 1 is handled, and that is just a log entry.
        switch (requestCode) {
            case 1:
                Log.d("onActivityResult", "index");
                break;
            default:
                break;
        }
    }
}
