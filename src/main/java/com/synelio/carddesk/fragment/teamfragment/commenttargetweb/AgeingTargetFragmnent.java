/*
 * Shows the ageing page of the team desk in a bridged WebView and gives it the context it needs.
 * requestDatas sets up the shared layout, loads the page and copies the fragment arguments into
 * fields. It then calls registJsMethod, which packs those fields and the saved token into JSON,
 * sends that to the page's getData handler, and registers the callbacks the page uses to switch
 * the state layout between loading, content, error and empty. The JSON is kept in a field so that
 * a retry from the error view can send it again.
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
import com.synelio.common.tools.LogUtils;
import com.synelio.common.tools.ToastUtils;

import java.util.ArrayList;

public class AgeingTargetFragmnent extends CommonBridgeWebViewFragment {

    /**
     * Display privileges from the "up" and "down" arguments. They are set only as a pair and
     * otherwise stay null, in which case registJsMethod sends empty arrays.
     */
    private String[] mUps;
    private String[] mDowns;

    private int mIsTriMember;
    /**
     * Payload JSON built by registJsMethod and kept so the error retry can resend the same data.
     */
    private String data;

    private CardDeskGroupGetGroupBean.ListBean bundleBean;

    /**
     * Reads "bean" before the null check further down, so the fragment must be created with
     * arguments. The host activity must be a BaseCardDeskActivity for the casts below.
     */
    @Override
    public void requestDatas() {
        String newUrl = Common.getInstance().getWebUrl("teamFrame/aging.html");
        LogUtils.showErrLog(newUrl + "");
        bundleBean = getArguments().getParcelable("bean");
        mFlipView.setOnClickListener(this);
        mRlOpposite.setVisibility(View.GONE);
        mRlContent.setVisibility(View.INVISIBLE);
        mStateLayout.setVisibility(View.VISIBLE);
        mRlComplaints.setOnClickListener(this);
        mRlPrompt.setOnClickListener(this);
        mRlCollection.setOnClickListener(this);
        mStateLayout.showProgressView(true);
        mFlipView.setVisibility(View.GONE);
        ((BaseCardDeskActivity) mActivity).hideRefreshBt();
        ((BaseCardDeskActivity) mActivity).showScanFgBt();
        // Loading starts here, before registJsMethod makes its getData call. The bridge queues
        // that call until the page has finished loading.
        mWebView.loadUrl(newUrl);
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
        // This must run before registJsMethod, which copies these fields into the payload. A
        // missing "IsTriMember" reads as 0.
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
     * Without a bundleBean, only the token is sent. Ranking ids go as one-element arrays, and only
     * when both buId and userId exist.
     */
    private void registJsMethod() {
        GroupHtmlDataBean bean = new GroupHtmlDataBean();
        // 传递token
        bean.setToken(BaseApplication.sp.getValue("sp_token"));
        if (bundleBean != null) {
            if (bundleBean.getBuId() != null && bundleBean.getUserId() != null) {
                bean.setRankingCompany(new String[]{bundleBean.getBuId()}); // 当前排名的公司buid
                bean.setRankingUser(new String[]{bundleBean.getUserId()}); // 当前排名的用户id
            }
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

        // Sends the payload to the page and shows any reply string as a toast.
        mWebView.callHandler("getData", data, new CallBackFunction() {


            @Override
            public void onCallBack(String s) {
                ToastUtils.showToast("" + s);
            }
        });

        // The page calls this once its data is drawn, which reveals the content and hides the
        // state layout. The visibility checks make repeated calls harmless.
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
                AgeingTargetFragmnent.this.dismissProgressDialog();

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
                toast("" + data);
                AgeingTargetFragmnent.this.dismissProgressDialog();
                // Shows an error view with the page's message. Tapping it reloads the page and
                // resends the payload.
                mStateLayout.showSystemView(data, false);
                mStateLayout.setSystemListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A fresh queue makes the getData call below wait until the reloaded page
                        // finishes loading, instead of going to the page being replaced.
                        mWebView.setStartupMessage(new ArrayList<Message>());
                        mWebView.reload();
                        // Uses the outer field, because the parameter named data in this handler
                        // holds the error message.
                        mWebView.callHandler("getData", AgeingTargetFragmnent.this.data, new CallBackFunction() {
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
                AgeingTargetFragmnent.this.dismissProgressDialog();
                mStateLayout.showEmptyView(data, false);
                mStateLayout.setEmptyListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only reloads the page. Unlike the error retry, it neither resets the
                        // queue nor resends getData.
                        mWebView.reload();
                        mStateLayout.showProgressView(false);
                    }
                });
            }
        });
    }


    @Override
    public void setTitle() {
        // Changes the title only while this fragment is on top of the stack.
        if (peekFragment() instanceof AgeingTargetFragmnent) {
            mActivity.setTitle(getString(R.string.teamdesk_ageing));
        }
    }

    @Override
    public void onEventMainThread(BackListenerEvent event) {
        // Pops on the literal message "CommonBridgeWebViewFragment" whenever any bridge web view
        // fragment is on top, not only this one.
        if (peekFragment() instanceof CommonBridgeWebViewFragment) {
            if ("CommonBridgeWebViewFragment".equals(event.getMsg())) {
                popFragment();
            }
        }
    }


    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Only request code 1 is recognised, and it is only logged. The result code and data are
        // not read.
        switch (requestCode) {
            case 1:
                Log.d("onActivityResult", "index");
                break;
            default:
                break;
        }
    }
}
