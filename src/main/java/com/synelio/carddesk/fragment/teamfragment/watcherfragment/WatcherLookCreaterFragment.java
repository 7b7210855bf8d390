/*
 * Shows one team member's profile header (photo, name, role, company, team) above an embedded web
 * page that renders that member's metrics, and lets the user dial the member, go back, or open
 * delayed-task and subordinate lists. onCreateView builds the views, then initView loads the page
 * and calls registJsMethod, which sends the page a JSON payload built from the "bean" argument and
 * registers the handlers the page calls back for loading, error, empty and navigation states.
 * requestDatas reads the same argument into mBean, fills the header, and creates the delay and
 * subordinate fragments with their bundles. The bt_delay and bt_under clicks use those objects, so
 * requestDatas must have run before either button can be tapped.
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
 * 功能描述：监会上用户的上一级 <br/>
 */

public class WatcherLookCreaterFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Root of the inflated layout; findView looks every child up under it.
     */
    private View mView;
    private ElasticScrollView mElasticScrollView;
    private StateLayout mStateLayout;
    private RelativeLayout mRlElse;
    private CircleImageView mCivHead;
    private TextView mTvName;
    private TextView mTvRole;
    private TextView mTvCompanyName;
    private TextView mTvTeamName;
    private LinearLayout mLlDetail;
    private ImageView mIvAsk;
    private BridgeWebView mBwWebView;
    private LinearLayout mLlHaveData;
    private LinearLayout mLlNoData;
    private StateButton mBtConnect;
    private StateButton mBtBackTeam;
    private StateButton mBtDelay;
    private StateButton mBtUnder;
    /**
     * Whether the extra bottom buttons are currently shown; each upward pull flips it.
     */
    private boolean isShow;
    /**
     * Both fields come from the "bean" argument: mBean is set in requestDatas and drives the
     * header and clicks, while bundleBean is set in initView and feeds the web payload and the
     * metric fragments.
     */
    private CardDeskGroupGetGroupBean.ListBean mBean;
    private CardDeskGroupGetGroupBean.ListBean bundleBean;

    private EasyPopupWindow mEasyPopupWindow;
    private View PopItemView;
    /**
     * The same params object mRlElse holds, so the pull handler edits it in place and reapplies
     * it.
     */
    private RelativeLayout.LayoutParams mParams;
    private DelayTaskFragment mDelayTaskFragment;
    private Bundle mToDelayBundle;
    private DownClassFragment mDownClassFragment;
    private Bundle mToDownClassBundle;
    private String mNewUrl;
    /**
     * JSON payload kept so a retry after an error resends exactly what the first load sent.
     */
    private String data;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_watcher_look_creater, container, false);
        initView();
        return mView;
    }

    private void initView() {
        mElasticScrollView = (ElasticScrollView) findView(mView, R.id.esv_elastic);
        mStateLayout = (StateLayout) findView(mView, R.id.sl_layout);
        mRlElse = (RelativeLayout) findView(mView, R.id.rl_else);
        // Captured once here so later margin changes reuse this object instead of building new
        // params.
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
        mElasticScrollView.setOnPullListener(new ElasticScrollView.OnPullListener() {
            @Override
            public void onUpPull() {
                // First pull (isShow false) shows the subordinate button, shows the delay button
                // only when getIsDelayed() is 1, and sets a 59dp bottom margin; the next pull
                // hides both and restores 36dp. Left and right stay 11dp and top stays 5dp either
                // way.
                if (!isShow) {
                    mBtUnder.setVisibility(View.VISIBLE);
                    if (mBean != null && 1 == mBean.getIsDelayed())
                        mBtDelay.setVisibility(View.VISIBLE);
                    mParams.setMargins(ConvertUtils.dip2px(mActivity, 11f),
                            ConvertUtils.dip2px(mActivity, 5f),
                            ConvertUtils.dip2px(mActivity, 11f),
                            ConvertUtils.dip2px(mActivity, 59f));
                    mRlElse.setLayoutParams(mParams);
                } else {
                    // INVISIBLE keeps the buttons' space in the layout; the margin change is what
                    // shrinks the gap.
                    mBtUnder.setVisibility(View.INVISIBLE);
                    mBtDelay.setVisibility(View.INVISIBLE);
                    mParams.setMargins(ConvertUtils.dip2px(mActivity, 11f),
                            ConvertUtils.dip2px(mActivity, 5f),
                            ConvertUtils.dip2px(mActivity, 11f),
                            ConvertUtils.dip2px(mActivity, 36f));
                    mRlElse.setLayoutParams(mParams);
                }
                // Flipped after the branch, so the branch always acts on the state before this
                // pull.
                isShow = !isShow;
            }

            @Override
            public void onDownPull() {

            }
        });

        mNewUrl = Common.getInstance().getWebUrl("teamFrame/teamMember.html");
        // The arguments must already be set when the view is created, because they are read here
        // without a null check.
        bundleBean = (CardDeskGroupGetGroupBean.ListBean) getArguments().getParcelable("bean");
        mBwWebView.loadUrl(mNewUrl);
        // The progress overlay stays up until the page reports 100% progress or calls
        // hideProgress.
        mStateLayout.showProgressView(true);
        mBwWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (100 == newProgress) {
                    mStateLayout.showContentView();
                }
            }
        });
        registJsMethod();
    }

    /**
     * 向网页传递数据并注册js方法
     */
    private void registJsMethod(){
        GroupHtmlDataBean bean = new GroupHtmlDataBean();
        bean.setToken(BaseApplication.sp.getValue("sp_token"));
        // Without a bean the page receives only the token; with one it gets one-element company
        // and user arrays, the IsTriMember flag and empty privilege arrays.
        if (null != bundleBean) {
            bean.setRankingCompany(new String[]{bundleBean.getBuId()});
            bean.setRankingUser(new String[]{bundleBean.getUserId()});
            bean.setIsTriMember(1);
            bean.setPrivilegeUp(new String[]{});
            bean.setPrivilegeDown(new String[]{});
        }
        // Kept in the data field as well as sent, for reuse by the retry handler.
        data = JSON.toJSON(bean).toString();
        // Sent right after loadUrl; the bridge holds this call until the page has loaded, and
        // whatever the page returns is shown as a toast.
        mBwWebView.callHandler("getData", data, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                ToastUtils.showToast(data);
            }
        });

        //隐藏加载框
        mBwWebView.registerHandler("hideProgress", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                mStateLayout.showContentView();
            }
        });

        //显示加载框
        mBwWebView.registerHandler("showProgress", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                mStateLayout.showProgressView(true);
            }
        });

        //显示错误信息
        mBwWebView.registerHandler("showErrorMsg", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Each error call shows the system view and replaces its click listener, so only
                // the latest retry listener is active.
                mStateLayout.showSystemView(true);
                mStateLayout.setSystemListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clearing the startup queue before reloading makes the getData call below
                        // go to the fresh page, not to a queue left from the failed load.
                        mBwWebView.setStartupMessage(new ArrayList<Message>());
                        mBwWebView.loadUrl(mNewUrl);
                        mStateLayout.showProgressView(true);
                        // Uses the outer data field explicitly, because the handler's own
                        // parameter is also named data.
                        mBwWebView.callHandler("getData", WatcherLookCreaterFragment.this.data, new CallBackFunction() {
                            @Override
                            public void onCallBack(String data) {
                                ToastUtils.showToast(data);
                            }
                        });
                    }
                });
            }
        });

        //显示没有数据
        mBwWebView.registerHandler("showNotData", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // The no-data view replaces the data block and the progress overlay, and nothing
                // here restores them.
                mLlHaveData.setVisibility(View.GONE);
                mStateLayout.showContentView();
                mLlNoData.setVisibility(View.VISIBLE);
            }
        });
        //跳转到时效指标
        mBwWebView.registerHandler("gotoAging", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // The three navigation handlers ignore the page's data and build a fresh bundle
                // with IsTriMember 1 and the same member bean for the target fragment.
                Bundle bundle = new Bundle();
                bundle.putInt("IsTriMember",1);
                bundle.putParcelable("bean", bundleBean);
                AgeingTargetFragmnent fragment = new AgeingTargetFragmnent();
                fragment.setArguments(bundle);
                pushFragment(fragment);
            }
        });

        //跳转到效率指标
        mBwWebView.registerHandler("gotoEffective", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Bundle bundle = new Bundle();
                bundle.putInt("IsTriMember",1);
                bundle.putParcelable("bean", bundleBean);
                EfficiencyTargetFragmnent fragmnent = new EfficiencyTargetFragmnent();
                fragmnent.setArguments(bundle);
                pushFragment(fragmnent);
            }
        });

        //跳转到质量指标
        mBwWebView.registerHandler("gotoQuality", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Bundle bundle = new Bundle();
                bundle.putInt("IsTriMember",1);
                bundle.putParcelable("bean", bundleBean);
                QualityTargetFragmnent fragmnent = new QualityTargetFragmnent();
                fragmnent.setArguments(bundle);
                pushFragment(fragmnent);
            }
        });
    }

    @Override
    public void setTitle() {
        // Sets the title only while this fragment is on top of the stack, so an instance
        // underneath does not overwrite a child's title.
        if (peekFragment() instanceof WatcherLookCreaterFragment) {
            mActivity.setTitle(R.string.teamdesk_member);

        }
    }

    @Override
    public void requestDatas() {
        // New fragment and bundle instances on each call; the click handlers fill and push these
        // exact objects.
        mToDelayBundle = new Bundle();
        mDelayTaskFragment = new DelayTaskFragment();
        mToDownClassBundle = new Bundle();
        mDownClassFragment = new DownClassFragment();
        // mBean is replaced only when a bean argument exists, otherwise it keeps its earlier
        // value.
        if (getArguments() != null && getArguments().getParcelable("bean") != null) {
            mBean = (CardDeskGroupGetGroupBean.ListBean) getArguments().getParcelable("bean");
        }

        // The header is filled only when photo, name, manager type and company name are all
        // non-empty (name is tested twice); if any is missing, every header view keeps its layout
        // default.
        if (mBean != null && !TextUtils.isEmpty(mBean.getFaceUrl()) && !TextUtils.isEmpty(mBean.getPersonName()) && !TextUtils.isEmpty(mBean.getCardManagerType())
                && !TextUtils.isEmpty(mBean.getBuName()) && !TextUtils.isEmpty(mBean.getPersonName())) {
            BaseApplication.getApplicationInstance().displayImg(mBean.getFaceUrl(), mCivHead);
            mTvName.setText(mBean.getPersonName());
            // Maps the three known manager types to role labels; any other type leaves the role
            // text unchanged.
            if ("creator".equals(mBean.getCardManagerType())) {
                mTvRole.setText(mActivity.getResources().getString(R.string.teamdesk_group_adapter_creator));
            } else if ("regulator".equals(mBean.getCardManagerType())) {
                mTvRole.setText(mActivity.getResources().getString(R.string.teamdesk_group_adapter_manager));
            } else if ("supervisor".equals(mBean.getCardManagerType())) {
                mTvRole.setText(mActivity.getResources().getString(R.string.teamdesk_group_adapter_supervisor));
            }
            // Pads the company name with four spaces on each side, e.g. "Acme" becomes "    Acme
            // ".
            mTvCompanyName.setText(String.format("    %s    ", mBean.getBuName()));
            // The team label is filled with the person's name, not a team name.
            mTvTeamName.setText(String.format(mActivity.getResources().getString(R.string.teamdesk_team), mBean.getPersonName()));
        }
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.ll_detail) {//权限提问
            if (mBean != null && !TextUtils.isEmpty(mBean.getPersonName())) {
                // The permission hint template receives the person's name for both of its two
                // arguments.
                PopBubbleUtils.showUpLeftPop(mIvAsk, mActivity, String.format(mActivity.getResources().getString(R.string.teamdesk_power_from), mBean.getPersonName(), mBean.getPersonName()), 6, 0);
            }
        } else if (id == R.id.bt_connect) {//联系他
            if (mBean != null&&mBean.getMobile()!=null) {
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+mBean.getMobile()));
                startActivity(intent);
            }
        } else if (id == R.id.bt_back_team) {//返回小组
            popFragment();
        } else if (id == R.id.bt_delay) {//查看延期详情
            // Without a user id the fragment is still pushed, just with no "userId" in its bundle.
            if (mBean != null && !TextUtils.isEmpty(mBean.getUserId())) {
                mToDelayBundle.putString("userId", mBean.getUserId());
            }
            mDelayTaskFragment.setArguments(mToDelayBundle);
            pushFragment(mDelayTaskFragment);
        } else if (id == R.id.bt_under) {//查看下级
            // All three values are copied only when user id, photo and name are all present;
            // otherwise the bundle keeps whatever it held before.
            if (mBean != null && !TextUtils.isEmpty(mBean.getUserId()) && !TextUtils.isEmpty(mBean.getFaceUrl()) && !TextUtils.isEmpty(mBean.getPersonName())) {
                mToDownClassBundle.putString("userId", mBean.getUserId());
                mToDownClassBundle.putString("leadFaceUrl",mBean.getFaceUrl());
                mToDownClassBundle.putString("leadName",mBean.getPersonName());
            }
            mDownClassFragment.setArguments(mToDownClassBundle);
            pushFragment(mDownClassFragment);
        }
    }

}
