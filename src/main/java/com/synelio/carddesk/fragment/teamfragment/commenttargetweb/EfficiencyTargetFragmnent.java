/*
 * Hosts the efficiency page in a bridged WebView and hands it the team context. requestDatas loads
 * the page, prepares the shared layout and reads the fragment arguments into fields, and only then
 * calls registJsMethod. That method turns the fields and the stored token into JSON, sends it to
 * the page's getData handler, and registers the callbacks that move the state layout between
 * loading, content, error and empty. The JSON stays in a field so that the error view's retry can
 * send it again after a reload.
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
 * 类描述： 效能
 */
public class EfficiencyTargetFragmnent extends CommonBridgeWebViewFragment {

    /**
     * Row from the "bean" argument. Its buId and userId become the ranking company and ranking
     * user in the payload.
     */
    private CardDeskGroupGetGroupBean.ListBean bundleBean;
    /**
     * JSON payload kept after registJsMethod so the error retry can reuse it.
     */
    private String data;
    /**
     * Filled only when both "up" and "down" were passed. Otherwise both stay null, and empty
     * arrays are sent.
     */
    private String[] mUps;
    private String[] mDowns;
    private int mIsTriMember;

    @Override
    public void requestDatas() {
        String newUrl = Common.getInstance().getWebUrl("teamFrame/effective.html");
        // Arguments are dereferenced here without a check, so the fragment needs them. The casts
        // below also require the host to be a BaseCardDeskActivity.
        bundleBean = getArguments().getParcelable("bean");
        // The page begins loading before getData is called. The bridge holds calls made before the
        // page finishes loading and delivers them afterwards.
        mWebView.loadUrl(newUrl);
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
        // Read before registJsMethod, because that method copies these values. Bundle.getInt
        // yields 0 when "IsTriMember" is absent.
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
     * With a null bundleBean, the payload carries only the token. Otherwise the ranking ids are
     * wrapped in one-element arrays, with no null check on buId or userId, so an element can be
     * null.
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
        // Passes the payload to the page. Whatever the page answers is shown as a toast.
        mWebView.callHandler("getData", data, new CallBackFunction() {
            @Override
            public void onCallBack(String s) {
                ToastUtils.showToast("" + s);
            }
        });
        // Sent by the page when its content is ready. The visibility guards let it fire repeatedly
        // without redoing the switch.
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
                EfficiencyTargetFragmnent.this.dismissProgressDialog();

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
                EfficiencyTargetFragmnent.this.dismissProgressDialog();
                // Shows the error view without a toast, and sets up a tap that reloads the page
                // and resends the data.
                mStateLayout.showSystemView(data, false);

                mStateLayout.setSystemListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Replacing the queue makes the next getData call wait for the reloaded
                        // page to finish loading, rather than reaching the page that is going
                        // away.
                        mWebView.setStartupMessage(new ArrayList<Message>());
                        mWebView.reload();
                        // Uses the field, since this handler's own parameter named data is the
                        // error text, not the payload.
                        mWebView.callHandler("getData", EfficiencyTargetFragmnent.this.data, new CallBackFunction() {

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
                EfficiencyTargetFragmnent.this.dismissProgressDialog();
                mStateLayout.showEmptyView(data, false);
                mStateLayout.setEmptyListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reloads only. The queue is not reset and getData is not sent again.
                        mWebView.reload();
                        mStateLayout.showProgressView(false);
                    }
                });
            }
        });
    }

    @Override
    public void setTitle() {
        // Sets the title only when this fragment is on top of the stack.
        if (peekFragment() instanceof EfficiencyTargetFragmnent) {
            mActivity.setTitle(getString(R.string.teamdesk_efficiency));
        }
    }

    @Override
    public void onEventMainThread(BackListenerEvent event) {
        // Pops when the event text equals "CommonBridgeWebViewFragment" and the top fragment is
        // any bridge web view fragment.
        if (peekFragment() instanceof CommonBridgeWebViewFragment) {
            if ("CommonBridgeWebViewFragment".equals(event.getMsg())) {
                popFragment();
            }
        }
    }


    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Request code 1 is only logged. Every other code, and the result itself, is ignored.
        switch (requestCode) {
            case 1:
                Log.d("onActivityResult", "index");
                break;
            default:
                break;
        }
    }
}
