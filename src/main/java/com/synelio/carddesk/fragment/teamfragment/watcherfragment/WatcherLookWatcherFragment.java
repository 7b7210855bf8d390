/*
 * Shows one team member's profile header above a bridged web page of that member's team metrics,
 * with the member passed in as the "bean" Parcelable argument. onCreateView runs initView, which
 * binds views, loads the page behind a progress view and registers the JS bridge handlers. The
 * requestDatas override fills the header from the same argument and creates the DelayTaskFragment
 * and its Bundle that the delay button later pushes. The page drives the StateLayout and opens the
 * target fragments by calling named handlers. A pull-up gesture toggles the delay button and the
 * content's bottom margin.
 */
package com.synelio.carddesk.fragment.teamfragment.watcherfragment;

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

public class WatcherLookWatcherFragment extends BaseFragment implements View.OnClickListener {
    private View mView;
    private StateLayout mStateLayout;
    private ElasticScrollView mElasticScrollView;
    private CircleImageView mCivHead;
    private TextView mTvName;
    private TextView mTvRole;
    private TextView mTvCompanyName;
    private TextView mTvTeamName;
    private BridgeWebView mBwWebView;
    private String mNewUrl;
    private EasyPopupWindow mEasyPopupWindow;
    private View PopItemView;
    private StateButton mBtBackTeam;
    private StateButton mBtDelay;
    private LinearLayout mLlDetail;
    private ImageView mIvAsk;
    private CardDeskGroupGetGroupBean.ListBean bundleBean;
    private CardDeskGroupGetGroupBean.ListBean mBean;
    private RelativeLayout mRlElse;
    private RelativeLayout.LayoutParams mParams;
    /**
     * Tracks whether the pull-up expanded state is on; the pull listener flips it after every
     * pull-up.
     */
    private boolean isShow = false;
    private DelayTaskFragment mDelayTaskFragment;
    /**
     * Created in requestDatas; onClick writes the member's userId into it just before handing it
     * to mDelayTaskFragment.
     */
    private Bundle mToDelayBundle;
    private LinearLayout mLlHaveData;
    private LinearLayout mLlNoData;
    /**
     * JSON payload sent to the page through getData, kept so the error view's retry can resend the
     * same payload.
     */
    private String data;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_watcher_look_watcher, container, false);
        initView();
        return mView;
    }

    private void initView() {
        mElasticScrollView = (ElasticScrollView) findView(mView, R.id.esv_elastic);
        mStateLayout = (StateLayout) findView(mView, R.id.sl_layout);
        mRlElse = (RelativeLayout) findView(mView, R.id.rl_else);
        // This is the live params object of mRlElse, so setMargins changes it in place and
        // setLayoutParams is what makes the view re-layout with the new margins.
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
        mBtBackTeam = (StateButton) findView(mView, R.id.bt_back_team);
        mBtDelay = (StateButton) findView(mView, R.id.bt_delay);

        mLlDetail.setOnClickListener(this);
        mBtBackTeam.setOnClickListener(this);
        mBtDelay.setOnClickListener(this);

        mElasticScrollView.setOnPullListener(new ElasticScrollView.OnPullListener() {
            // Each pull-up toggles the delay button and the bottom margin of the content
            @Override
            public void onUpPull() {

                // Example: on the first pull isShow is false, so the delay button appears only
                // when isDelayed is 1 and the bottom margin grows to 59dp to leave room for it;
                // the second pull hides the button and restores 36dp.
                if (!isShow) {
                    if (mBean != null && 1 == mBean.getIsDelayed()) {
                        mBtDelay.setVisibility(View.VISIBLE);
                    }
                    mParams.setMargins(ConvertUtils.dip2px(mActivity, 11), ConvertUtils.dip2px(mActivity, 5), ConvertUtils.dip2px(mActivity, 11), ConvertUtils.dip2px(mActivity, 59));
                    mRlElse.setLayoutParams(mParams);
                } else {
                    // INVISIBLE rather than GONE, so the button keeps its place in the layout.
                    mBtDelay.setVisibility(View.INVISIBLE);
                    mParams.setMargins(ConvertUtils.dip2px(mActivity, 11), ConvertUtils.dip2px(mActivity, 5), ConvertUtils.dip2px(mActivity, 11), ConvertUtils.dip2px(mActivity, 36));
                    mRlElse.setLayoutParams(mParams);
                }
                isShow = !isShow;
            }

            @Override
            public void onDownPull() {
            }
        });
        // Page path resolved against the web base URL held by Common.
        mNewUrl = Common.getInstance().getWebUrl("teamFrame/teamMember.html");

        // Needs arguments to be set; if the "bean" entry is missing, bundleBean stays null and the
        // payload carries only the token.
        bundleBean = getArguments().getParcelable("bean");
        mBwWebView.loadUrl(mNewUrl);

        // The progress view stays up until the page reaches 100% or calls hideProgress.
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
        registJsMethod();
    }


    private void registJsMethod() {

        // The token is always sent; member ranking fields are added only when a member bean was
        // passed.
        GroupHtmlDataBean bean=new GroupHtmlDataBean();
        bean.setToken(BaseApplication.sp.getValue("sp_token"));

        if (bundleBean!=null) {
            // Single-element arrays holding just this member's company and user id, with empty
            // privilege arrays.
            bean.setRankingCompany(new String[]{bundleBean.getBuId()});
            bean.setRankingUser(new String[]{bundleBean.getUserId()});
            bean.setIsTriMember(1);
            bean.setPrivilegeUp(new String[]{});
            bean.setPrivilegeDown(new String[]{});
        }
        data = JSON.toJSON(bean).toString();
        // Called right after loadUrl; while the page is still loading the bridge keeps this call
        // as a startup message and delivers it once the page is ready. Any reply from the page is
        // shown as a toast.
        mBwWebView.callHandler("getData", data, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                ToastUtils.showToast(data);
            }
        });

        mBwWebView.registerHandler("hideProgress", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                mStateLayout.showContentView();
            }

        });
        mBwWebView.registerHandler("showProgress", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                mStateLayout.showProgressView(true);
            }

        });

        mBwWebView.registerHandler("showErrorMsg", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                // Switches to the error view and installs a retry listener that reloads the page
                // and resends the payload.
                mStateLayout.showSystemView(true);
                mStateLayout.setSystemListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clears any pending startup messages first, so the reload does not
                        // deliver stale calls alongside the new getData.
                        mBwWebView.setStartupMessage(new ArrayList<Message>());
                        mBwWebView.loadUrl(mNewUrl);
                        mStateLayout.showProgressView(true);
                        // The outer field is named explicitly because the callback parameter data
                        // shadows it.
                        mBwWebView.callHandler("getData", WatcherLookWatcherFragment.this.data, new CallBackFunction() {
                            @Override
                            public void onCallBack(String data) {
                                ToastUtils.showToast(data);
                            }
                        });
                    }
                });
            }

        });
        mBwWebView.registerHandler("showNotData", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                // Empty result: hides the data panel, ends the progress view and shows the no-data
                // panel.
                mLlHaveData.setVisibility(View.GONE);
                mStateLayout.showContentView();
                mLlNoData.setVisibility(View.VISIBLE);
            }

        });
        mBwWebView.registerHandler("gotoAging", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                // The three goto handlers differ only in the fragment they push; each passes
                // IsTriMember 1 and the same member bean.
                Bundle bundle = new Bundle();
                bundle.putInt("IsTriMember", 1);
                bundle.putParcelable("bean", bundleBean);
                AgeingTargetFragmnent ageingTargetFragmnent = new AgeingTargetFragmnent();
                ageingTargetFragmnent.setArguments(bundle);
                pushFragment(ageingTargetFragmnent);
            }

        });
        mBwWebView.registerHandler("gotoEffective", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                Bundle bundle = new Bundle();
                bundle.putInt("IsTriMember", 1);
                bundle.putParcelable("bean", bundleBean);
                EfficiencyTargetFragmnent efficiencyTargetFragmnent = new EfficiencyTargetFragmnent();
                efficiencyTargetFragmnent.setArguments(bundle);
                pushFragment(efficiencyTargetFragmnent);
            }

        });
        mBwWebView.registerHandler("gotoQuality", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                Bundle bundle = new Bundle();
                bundle.putInt("IsTriMember", 1);
                bundle.putParcelable("bean", bundleBean);
                QualityTargetFragmnent qualityTargetFragmnent = new QualityTargetFragmnent();
                qualityTargetFragmnent.setArguments(bundle);
                pushFragment(qualityTargetFragmnent);
            }

        });
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id to the detail bubble, the delay screen or going back.
        int id = v.getId();
        if (id == R.id.ll_detail) {
            if (mBean != null) {
                if (!TextUtils.isEmpty(mBean.getPersonName())) {
                    // The format string receives the person name for both of its placeholders.
                    String text = String.format(mActivity.getResources().getString(R.string.teamdesk_power_from), mBean.getPersonName(), mBean.getPersonName());
                    // The bubble is anchored to the ask icon, not to the tapped row.
                    PopBubbleUtils.showUpLeftPop(mIvAsk, mActivity, text, 6, 0);
                }
            }
        } else if (id == R.id.bt_delay) {
            if (mBean != null) {
                if (!TextUtils.isEmpty(mBean.getUserId())) {
                    // userId is written only when non-empty; otherwise the bundle keeps whatever
                    // it already held.
                    mToDelayBundle.putString("userId", mBean.getUserId());
                }
            }
            // Relies on requestDatas having created both mToDelayBundle and mDelayTaskFragment;
            // both are null until it runs.
            mDelayTaskFragment.setArguments(mToDelayBundle);

            pushFragment(mDelayTaskFragment);
        } else if (id == R.id.bt_back_team) {
            popFragment();
        }
    }

    @Override
    public void setTitle() {
        // Sets the title only when this fragment is on top of the stack, so a pushed child screen
        // keeps its own title.
        if (peekFragment() instanceof WatcherLookWatcherFragment) {
            mActivity.setTitle(R.string.teamdesk_member);

        }
    }

    @Override
    public void requestDatas() {
        // Each call replaces the bundle and delay fragment, so earlier userId values are dropped.
        mToDelayBundle = new Bundle();
        mDelayTaskFragment = new DelayTaskFragment();
        if (getArguments() != null) {
            if (getArguments().getParcelable("bean") != null) {
                mBean = getArguments().getParcelable("bean");
            }
        }
        if (mBean != null) {
            // The header is filled only when face URL, name, manager type and company name are all
            // non-empty; if any is missing, the views keep their layout defaults.
            if (!TextUtils.isEmpty(mBean.getFaceUrl()) && !TextUtils.isEmpty(mBean.getPersonName()) && !TextUtils.isEmpty(mBean.getCardManagerType())
                    && !TextUtils.isEmpty(mBean.getBuName()) && !TextUtils.isEmpty(mBean.getPersonName())) {
                BaseApplication.getApplicationInstance().displayImg(mBean.getFaceUrl(), mCivHead);
                mTvName.setText(mBean.getPersonName());
                // Maps the manager type to a role label; any other type leaves the role text
                // unchanged.
                if ("creator".equals(mBean.getCardManagerType())) {
                    mTvRole.setText(mActivity.getResources().getString(R.string.teamdesk_group_adapter_creator));
                } else if ("regulator".equals(mBean.getCardManagerType())) {
                    mTvRole.setText(mActivity.getResources().getString(R.string.teamdesk_group_adapter_manager));

                } else if ("supervisor".equals(mBean.getCardManagerType())) {
                    mTvRole.setText(mActivity.getResources().getString(R.string.teamdesk_group_adapter_supervisor));
                }
                // Company name padded with four spaces on each side.
                mTvCompanyName.setText(String.format("    %s    ", mBean.getBuName()));
                // The team label formats the person's name into the teamdesk_team string.
                mTvTeamName.setText(String.format(mActivity.getResources().getString(R.string.teamdesk_team), mBean.getPersonName()));
            }
        }
    }

}
