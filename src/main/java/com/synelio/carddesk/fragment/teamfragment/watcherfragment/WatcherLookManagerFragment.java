/*
 * Shows a team member's profile header and action buttons natively, while the member's indicator
 * content comes from a web page in a BridgeWebView. onCreateView inflates the layout and initView
 * binds the views, starts loading the page and registers the JavaScript bridge handlers.
 * requestDatas fills the header from the "bean" argument and creates the bundles and fragments
 * that the button clicks later push. The page receives a JSON payload through "getData" and calls
 * the registered handlers to drive the loading, error and empty states or to open one of three
 * indicator fragments. An upward pull on the scroll view toggles the extra action buttons and the
 * bottom margin of the content block.
 */
package com.synelio.carddesk.fragment.teamfragment.watcherfragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.Message;
import com.synelio.carddesk.R;
import com.synelio.carddesk.bean.CardDeskGroupGetGroupBean;
import com.synelio.carddesk.bean.GroupHtmlDataBean;
import com.synelio.carddesk.fragment.teamfragment.checkdownclassfragemnt.DelayTaskFragment;
import com.synelio.carddesk.fragment.teamfragment.checkdownclassfragemnt.DownClassFragment;
import com.synelio.carddesk.fragment.teamfragment.commenttargetweb.AgeingTargetFragmnent;
import com.synelio.carddesk.fragment.teamfragment.commenttargetweb.EfficiencyTargetFragmnent;
import com.synelio.carddesk.fragment.teamfragment.commenttargetweb.QualityTargetFragmnent;
import com.synelio.common.activity.base.BaseApplication;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.common.Common;
import com.synelio.common.custom_widget.CircleImageView;
import com.synelio.common.custom_widget.ElasticScrollView;
import com.synelio.common.custom_widget.button.StateButton;
import com.synelio.common.custom_widget.popupwindow.EasyPopupWindow;
import com.synelio.common.custom_widget.state_layout.StateLayout;
import com.synelio.common.tools.ConvertUtils;
import com.synelio.common.tools.PopBubbleUtils;
import com.synelio.common.tools.ToastUtils;

import java.util.ArrayList;

/**
 * 团队成员详情页，指标内容由网页加载
 */
public class WatcherLookManagerFragment extends BaseFragment implements View.OnClickListener {

    private ElasticScrollView mElasticScrollView;
    private StateLayout mStateLayout;
    private RelativeLayout mRlElse;
    /**
     * Layout params of mRlElse, fetched once in initView and then changed in place; each change is
     * applied by passing them back to setLayoutParams.
     */
    private RelativeLayout.LayoutParams mParams;
    private CircleImageView mCivHead;
    private TextView mTvName;
    private TextView mTvRole;
    private TextView mTvCompanyName;
    private TextView mTvTeamName;
    private LinearLayout mLlDetail;
    private ImageView mIvAsk;
    private EasyPopupWindow mEasyPopupWindow;
    private View mPopItemView;
    private BridgeWebView mBwWebView;
    private LinearLayout mLlHaveData;
    private LinearLayout mLlNoData;
    /**
     * Pull toggle state: false means the down-class and delay buttons are hidden, so the next
     * upward pull shows them.
     */
    private boolean isShow;
    private StateButton mBtConnect;
    private StateButton mBtBackTeam;
    private StateButton mBtDelay;
    private StateButton mBtUnder;
    /**
     * Member read from the "bean" argument in requestDatas and used by the header and the click
     * handlers; null until requestDatas runs.
     */
    private CardDeskGroupGetGroupBean.ListBean mBean;
    private View mView;
    private Bundle mToDelayBundle;
    private DelayTaskFragment mDelayTaskFragment;
    private Bundle mToDownClassBundle;
    private DownClassFragment mDownClassFragment;
    private String mBaseUrl = "";
    private String mNewUrl;//teamDesk网页地址
    /**
     * JSON payload built once in registJsMethod and kept so the error-retry listener can send the
     * same data again after a reload.
     */
    private String data;
    /**
     * Same "bean" argument as mBean, but read in initView, before requestDatas, because the bridge
     * payload and the indicator fragments need it while the page is first loading.
     */
    private CardDeskGroupGetGroupBean.ListBean bundleBean;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_watcher_look_manager, container, false);
        initView();
        return mView;
    }

    @Override
    public void setTitle() {
        // The title is set only when peekFragment() yields an instance of this class, so another
        // fragment's title is left alone.
        if (peekFragment() instanceof WatcherLookManagerFragment) {
            mActivity.setTitle(R.string.teamdesk_member);
        }
    }

    @Override
    public void requestDatas() {
        // These bundles and fragments are created here, not in initView, so onClick depends on
        // requestDatas having run before any button is pressed.
        mToDelayBundle = new Bundle();
        mDelayTaskFragment = new DelayTaskFragment();
        mToDownClassBundle = new Bundle();
        mDownClassFragment = new DownClassFragment();
        if (getArguments() != null && getArguments().getParcelable("bean") != null) {
            mBean = getArguments().getParcelable("bean");
        }
        // The header is filled only when the face URL, name, manager type and business-unit name
        // are all non-empty; otherwise it keeps the layout's defaults.
        if (mBean != null && !TextUtils.isEmpty(mBean.getFaceUrl()) && !TextUtils.isEmpty(mBean.getPersonName())
                && !TextUtils.isEmpty(mBean.getCardManagerType()) && !TextUtils.isEmpty(mBean.getBuName())
                && !TextUtils.isEmpty(mBean.getPersonName())) {
            BaseApplication.getApplicationInstance().displayImg(mBean.getFaceUrl(), mCivHead);
            mTvName.setText(mBean.getPersonName());
            // A manager type other than "creator", "regulator" or "supervisor" leaves the role
            // text unchanged.
            if ("creator".equals(mBean.getCardManagerType())) {
                mTvRole.setText(mActivity.getResources().getString(R.string.teamdesk_group_adapter_creator));
            } else if ("regulator".equals(mBean.getCardManagerType())) {
                mTvRole.setText(mActivity.getResources().getString(R.string.teamdesk_group_adapter_manager));
            } else if ("supervisor".equals(mBean.getCardManagerType())) {
                mTvRole.setText(mActivity.getResources().getString(R.string.teamdesk_group_adapter_supervisor));
            }
            // The business-unit name is padded with four spaces on each side.
            mTvCompanyName.setText(String.format("    %s    ", mBean.getBuName()));
            mTvTeamName.setText(String.format(mActivity.getResources().getString(R.string.teamdesk_team), mBean.getPersonName()));
        }
    }

    private void initView() {
        mElasticScrollView = (ElasticScrollView) findView(mView, R.id.esv_elastic);
        mStateLayout = (StateLayout) findView(mView, R.id.sl_layout);
        mRlElse = (RelativeLayout) findView(mView, R.id.rl_else);
        mParams = (RelativeLayout.LayoutParams) mRlElse.getLayoutParams();
        mCivHead = (CircleImageView) findView(mView, R.id.civ_head);
        mTvName = (TextView) findView(mView, R.id.tv_name);
        mTvRole = (TextView) findView(mView, R.id.tv_role);
        mTvCompanyName = (TextView) findView(mView, R.id.tv_company_name);
        mTvTeamName = (TextView) findView(mView, R.id.tv_team_name);
        mLlDetail = (LinearLayout) findView(mView, R.id.ll_detail);
        mIvAsk = (ImageView) findView(mView, R.id.iv_ask);
        mBwWebView = (BridgeWebView) findView(mView, R.id.bw_web_view);
        mLlHaveData = (LinearLayout) findView(mView, R.id.ll_have_data);
        mLlNoData = (LinearLayout) findView(mView, R.id.ll_no_data);
        mBtConnect = (StateButton) findView(mView, R.id.bt_connect);
        mBtBackTeam = (StateButton) findView(mView, R.id.bt_back_team);
        mBtDelay = (StateButton) findView(mView, R.id.bt_delay);
        mBtUnder = (StateButton) findView(mView, R.id.bt_under);
        mLlDetail.setOnClickListener(this);
        mBtConnect.setOnClickListener(this);
        mBtBackTeam.setOnClickListener(this);
        mBtUnder.setOnClickListener(this);
        mBtDelay.setOnClickListener(this);
        // Each upward pull flips the visibility of the extra buttons. The bottom margin of mRlElse
        // changes with them: 59dp while the buttons show and 36dp while they are hidden, so the
        // content clears the buttons.
        mElasticScrollView.setOnPullListener(new ElasticScrollView.OnPullListener() {
            @Override
            public void onUpPull() {
                if (isShow) {
                    mBtUnder.setVisibility(View.INVISIBLE);
                    mBtDelay.setVisibility(View.INVISIBLE);
                    mParams.setMargins(ConvertUtils.dip2px(mActivity, 11), ConvertUtils.dip2px(mActivity, 5)
                            , ConvertUtils.dip2px(mActivity, 11), ConvertUtils.dip2px(mActivity, 36));
                    mRlElse.setLayoutParams(mParams);
                } else {
                    mBtUnder.setVisibility(View.VISIBLE);
                    // The delay button is shown only for a member whose isDelayed flag equals 1,
                    // but it is hidden for any member when the buttons collapse.
                    if (mBean != null && 1 == mBean.getIsDelayed()) {
                        mBtDelay.setVisibility(View.VISIBLE);
                    }
                    mParams.setMargins(ConvertUtils.dip2px(mActivity, 11), ConvertUtils.dip2px(mActivity, 5)
                            , ConvertUtils.dip2px(mActivity, 11), ConvertUtils.dip2px(mActivity, 59));
                    mRlElse.setLayoutParams(mParams);
                }
                isShow = !isShow;
            }

            @Override
            public void onDownPull() {

            }
        });
        //按域名拼接网页地址
        mNewUrl = Common.getInstance().getWebUrl("teamFrame/teamMember.html");
        // getArguments() is not null-checked here, unlike in requestDatas, so this fragment must
        // be created with arguments.
        bundleBean = getArguments().getParcelable("bean");
        mBwWebView.loadUrl(mNewUrl);
        // The spinner is cleared by whichever comes first: page progress reaching 100, or the page
        // calling "hideProgress".
        mStateLayout.showProgressView(true);
        mBwWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (newProgress == 100) {
                    mStateLayout.showContentView();
                }
            }
        });
        // The handlers are registered right after loadUrl, in the same call, so they are in place
        // before the page script can call them.
        registJsMethod();
    }

    private void registJsMethod() {
        // The payload carries the stored token. When a member bean exists, it also carries
        // one-element company and user arrays taken from that member, the tri-member flag set to 1
        // and empty privilege arrays. With no bean, only the token is set.
        GroupHtmlDataBean bean = new GroupHtmlDataBean();
        bean.setToken(BaseApplication.sp.getValue("sp_token"));
        if (bundleBean != null) {
            bean.setRankingCompany(new String[]{bundleBean.getBuId()});
            bean.setRankingUser(new String[]{bundleBean.getUserId()});
            bean.setIsTriMember(1);
            bean.setPrivilegeUp(new String[]{});
            bean.setPrivilegeDown(new String[]{});
        }
        data = JSON.toJSON(bean).toString();
        // Sends the payload to the page's "getData" handler, and any reply the page returns is
        // shown as a toast.
        mBwWebView.callHandler("getData", data, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                ToastUtils.showToast(data);
            }
        });
        //取消加载动画
        mBwWebView.registerHandler("hideProgress", new BridgeHandler() {
            @Override
            public void handler(String s, CallBackFunction callBackFunction) {
                mStateLayout.showContentView();
            }
        });
        //显示加载动画
        mBwWebView.registerHandler("showProgress", new BridgeHandler() {
            @Override
            public void handler(String s, CallBackFunction callBackFunction) {
                mStateLayout.showProgressView(true);
            }
        });
        //弹出系统错误
        mBwWebView.registerHandler("showErrorMsg", new BridgeHandler() {
            @Override
            public void handler(String s, CallBackFunction callBackFunction) {
                // Every error report installs a fresh retry listener, which replaces the previous
                // one, so a single retry action is attached at any time.
                mStateLayout.showSystemView(true);
                mStateLayout.setSystemListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // On retry the page is reloaded and the same payload is resent; the
                        // spinner stays up until the page or the progress callback clears it.
                        // The payload is queued and delivered once the reloaded page has finished.
                        mBwWebView.setStartupMessage(new ArrayList<Message>());
                        mBwWebView.loadUrl(mNewUrl);
                        mBwWebView.callHandler("getData", data, new CallBackFunction() {
                            @Override
                            public void onCallBack(String data) {
                                ToastUtils.showToast(data);
                            }
                        });
                        mStateLayout.showProgressView(true);
                    }
                });
            }
        });
        //无数据
        mBwWebView.registerHandler("showNotData", new BridgeHandler() {
            @Override
            public void handler(String s, CallBackFunction callBackFunction) {
                // Both data sections are toggled and the content view is shown, because the state
                // layout may still be showing the spinner when the page reports no data.
                mLlHaveData.setVisibility(View.GONE);
                mStateLayout.showContentView();
                mLlNoData.setVisibility(View.VISIBLE);
            }
        });

        //打开时效指标
        mBwWebView.registerHandler("gotoAging", new BridgeHandler() {
            @Override
            public void handler(String s, CallBackFunction callBackFunction) {
                // Each indicator handler builds a new bundle and fragment for each call. It passes
                // the tri-member flag 1 and the member bean, which may be null when the fragment
                // had no "bean" argument. The page's message is ignored.
                Bundle bundle = new Bundle();
                bundle.putInt("IsTriMember", 1);
                bundle.putParcelable("bean", bundleBean);
                AgeingTargetFragmnent fragment = new AgeingTargetFragmnent();
                fragment.setArguments(bundle);
                pushFragment(fragment);
            }
        });
        //打开效率
        mBwWebView.registerHandler("gotoEffective", new BridgeHandler() {
            @Override
            public void handler(String s, CallBackFunction callBackFunction) {
                Bundle bundle = new Bundle();
                bundle.putInt("IsTriMember", 1);
                bundle.putParcelable("bean", bundleBean);
                EfficiencyTargetFragmnent fragmnent = new EfficiencyTargetFragmnent();
                fragmnent.setArguments(bundle);
                pushFragment(fragmnent);
            }
        });
        //打开质量
        mBwWebView.registerHandler("gotoQuality", new BridgeHandler() {
            @Override
            public void handler(String s, CallBackFunction callBackFunction) {
                Bundle bundle = new Bundle();
                bundle.putInt("IsTriMember", 1);
                bundle.putParcelable("bean", bundleBean);
                QualityTargetFragmnent fragmnent = new QualityTargetFragmnent();
                fragmnent.setArguments(bundle);
                pushFragment(fragmnent);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The branches compare view ids because all five clickable views share this listener.
        int id = view.getId();
        if (id == R.id.ll_detail) {
            if (mBean != null && !TextUtils.isEmpty(mBean.getPersonName())) {
                // The power-source hint reuses the person name for both placeholders of the format
                // string and anchors the bubble at the question-mark icon.
                PopBubbleUtils.showUpLeftPop(mIvAsk, mActivity, String.format(mActivity.getResources().getString(R.string.teamdesk_power_from), mBean.getPersonName(), mBean.getPersonName()), 6, 0);
            }
        } else if (id == R.id.bt_connect) {
            // Only a null number is rejected. ACTION_DIAL opens the dialer with the number filled
            // in but does not place the call, so no call permission is needed.
            if (mBean != null && mBean.getMobile() != null) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mBean.getMobile()));
                startActivity(intent);
            }
        } else if (id == R.id.bt_back_team) {
            popFragment();
        } else if (id == R.id.bt_delay) {
            // The bundle is reused across clicks, so when the user id is empty a previously stored
            // "userId" stays in it; the fragment is pushed either way.
            if (mBean != null && !TextUtils.isEmpty(mBean.getUserId())) {
                mToDelayBundle.putString("userId", mBean.getUserId());
            }
            mDelayTaskFragment.setArguments(mToDelayBundle);
            pushFragment(mDelayTaskFragment);
        } else if (id == R.id.bt_under) {
            // The user id, face URL and name are stored only when all three are non-empty. The
            // same DownClassFragment instance and bundle are reused on each press.
            if (mBean != null && !TextUtils.isEmpty(mBean.getUserId()) && !TextUtils.isEmpty(mBean.getFaceUrl()) && !TextUtils.isEmpty(mBean.getPersonName())) {
                mToDownClassBundle.putString("userId", mBean.getUserId());
                mToDownClassBundle.putString("leadFaceUrl", mBean.getFaceUrl());
                mToDownClassBundle.putString("leadName", mBean.getPersonName());
            }
            mDownClassFragment.setArguments(mToDownClassBundle);
            pushFragment(mDownClassFragment);
        }
    }
}
