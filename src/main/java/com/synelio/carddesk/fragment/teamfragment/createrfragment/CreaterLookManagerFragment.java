/*
 * Shows one team member's profile header and an embedded web page of that member's metrics, and
 * routes the user to related task, off-duty, contact and metric screens. initView binds the views,
 * loads the page and registers the JavaScript bridge handlers. requestDatas fills the header from
 * the "bean" argument and prepares the bundles and fragments for the delay and off-duty buttons.
 * mBean (set in requestDatas) drives the header, the buttons and the pull toggle, while bundleBean
 * (set in initView) feeds the web page and the metric screens. The delay and off-duty buttons use
 * objects created in requestDatas, so that method must have run before they are tapped.
 */
package com.synelio.carddesk.fragment.teamfragment.createrfragment;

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
 * 描述：查看经理（任务）
 */

public class CreaterLookManagerFragment extends BaseFragment implements View.OnClickListener {

    private ElasticScrollView mElasticScrollView;
    private StateLayout mStateLayout;
    private RelativeLayout mRlElse;
    /**
     * Layout params of mRlElse, changed in place and set back on the view so that its bottom
     * margin follows the pull toggle.
     */
    private RelativeLayout.LayoutParams mParams;
    private CircleImageView mCivHead;
    private TextView mTvName;
    private TextView mTvRole;
    private TextView mTvCompanyName;
    private TextView mTvTeamName;
    private LinearLayout mLlDetail;
    private BridgeWebView mBwWebView;
    private LinearLayout mLlHaveData;
    private LinearLayout mLlNoData;
    private StateButton mBtConnect;
    private StateButton mBtBackTeam;
    private StateButton mBtDelay;
    private StateButton mBtUnder;
    /**
     * Starts false, so the first upward pull shows the action buttons; each later pull flips it.
     */
    private boolean isShow;
    private String mNewUrl;
    /**
     * JSON payload for the page, kept so that the error-screen retry can resend exactly the same
     * data.
     */
    private String data;
    /**
     * Read from the "bean" argument in requestDatas; it keeps its earlier value when that argument
     * is missing.
     */
    private CardDeskGroupGetGroupBean.ListBean mBean;
    /**
     * Read from the same "bean" argument in initView, without a null check on the arguments; it is
     * passed to the page and to the metric fragments.
     */
    private CardDeskGroupGetGroupBean.ListBean bundleBean;
    private Bundle mToDelayBundle;
    private Bundle mToDownClassBundle;
    private DelayTaskFragment mDelayTaskFragment;
    private DownClassFragment mDownClassFragment;
    private EasyPopupWindow mEasyPopupWindow;
    private ImageView mIvAsk;
    private View mView;
    private View PopItemView;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_creater_look_manager, container, false);
        initView();
        return mView;
    }

    /**
     * Binds every view and registers click and pull listeners, then starts the page load and the
     * bridge setup; the bridge handlers call back into mStateLayout and the navigation methods.
     */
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
        mElasticScrollView.setOnPullListener(new ElasticScrollView.OnPullListener() {

            @Override
            public void onUpPull() {
                // Shown state: the off-duty button appears, the delay button appears only when
                // isDelayed is 1, and the bottom margin grows to 59dp so the card clears the
                // buttons; hidden state hides both and goes back to 36dp.
                if (!isShow) {
                    mBtUnder.setVisibility(View.VISIBLE);
                    if (mBean != null && 1 == mBean.getIsDelayed()){
                    mBtDelay.setVisibility(View.VISIBLE);
                    }
                    mParams.setMargins(ConvertUtils.dip2px(mActivity, 11), ConvertUtils.dip2px(mActivity, 5),
                            ConvertUtils.dip2px(mActivity, 11), ConvertUtils.dip2px(mActivity, 59));
                    mRlElse.setLayoutParams(mParams);
                } else {
                    mBtUnder.setVisibility(View.INVISIBLE);
                    mBtDelay.setVisibility(View.INVISIBLE);
                    mParams.setMargins(ConvertUtils.dip2px(mActivity, 11), ConvertUtils.dip2px(mActivity, 5),
                            ConvertUtils.dip2px(mActivity, 11), ConvertUtils.dip2px(mActivity, 36));
                    mRlElse.setLayoutParams(mParams);
                }
                isShow = !isShow;
            }

            @Override
            public void onDownPull() {
            }
        });
        mNewUrl = Common.getInstance().getWebUrl("teamFrame/teamMember.html");
        // Unlike requestDatas, this call assumes getArguments() is non-null.
        bundleBean = getArguments().getParcelable("bean");
        mBwWebView.loadUrl(mNewUrl);
        //显示加载框
        mStateLayout.showProgressView(true);
        // The progress view stays up until the page reports 100% or the page calls hideProgress,
        // whichever comes first.
        mBwWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Intermediate progress values are ignored; only a complete load swaps in the
                // content view.
                if (newProgress == 100) {
                    mStateLayout.showContentView();
                }
            }
        });
        registJsMethod();
    }

    /**
     * JS监听事件
     */
    private void registJsMethod() {
        // Builds the payload for the page: the token always, plus the member's company and user id
        // as one-element arrays, IsTriMember = 1 and empty privilege arrays when bundleBean is
        // present. Without bundleBean, only the token is set.
        GroupHtmlDataBean bean = new GroupHtmlDataBean();
        bean.setToken(BaseApplication.sp.getValue("sp_token"));
        if (bundleBean != null) {
            bean.setRankingCompany(new String[]{bundleBean.getBuId()});
            bean.setRankingUser(new String[]{bundleBean.getUserId()});
            bean.setIsTriMember(1);
            bean.setPrivilegeUp(new String[0]);
            bean.setPrivilegeDown(new String[0]);
        }
        // Serialised once with fastjson and sent to the page's "getData" handler right away; any
        // reply string is shown as a toast.
        data = JSON.toJSON(bean).toString();
        //往js发送数据
        mBwWebView.callHandler("getData", data, new CallBackFunction() {
            @Override
            public void onCallBack(String responseData) {
                ToastUtils.showToast(responseData);
            }
        });
        mBwWebView.registerHandler("hideProgress", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // The page reports that it has finished loading its data.
                mStateLayout.showContentView();
            }
        });
        mBwWebView.registerHandler("showProgress", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // The page asks for the loading indicator again, for example while it refetches.
                mStateLayout.showProgressView(true);
            }
        });
        mBwWebView.registerHandler("showErrorMsg", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                //显示异常界面
                mStateLayout.showSystemView(true);
                //异常界面点击事件
                mStateLayout.setSystemListener(new View.OnClickListener() {
                    // Retry on the error screen: it resets the bridge's startup message list,
                    // reloads the same URL, resends the stored payload and shows the loading view
                    // until the page reports back.
                    @Override
                    public void onClick(View v) {
                        // Gives the bridge a new, empty startup message list before the reload.
                        mBwWebView.setStartupMessage(new ArrayList<Message>());
                        mBwWebView.loadUrl(mNewUrl);
                        //往js发送数据
                        mBwWebView.callHandler("getData", CreaterLookManagerFragment.this.data, new CallBackFunction() {
                            @Override
                            public void onCallBack(String responseData) {
                                ToastUtils.showToast(responseData);
                            }
                        });
                        mStateLayout.showProgressView(true);
                    }
                });
            }
        });

        // Empty result: the data block is hidden and the no-data block shown, while the state
        // layout still switches to content so the empty block is visible.
        mBwWebView.registerHandler("showNotData", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                mLlHaveData.setVisibility(View.GONE);
                mStateLayout.showContentView();
                mLlNoData.setVisibility(View.VISIBLE);
            }
        });


        // Each "goto" handler pushes a new metric fragment with IsTriMember = 1 and the same
        // bundleBean; any data sent by the page is ignored.
        mBwWebView.registerHandler("gotoAging", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Bundle bundle = new Bundle();
                bundle.putInt("IsTriMember", 1);
                bundle.putParcelable("bean", bundleBean);
                AgeingTargetFragmnent fragment = new AgeingTargetFragmnent();
                fragment.setArguments(bundle);
                pushFragment(fragment);
            }

        });

        // Same pattern as gotoAging, for the efficiency metrics.
        mBwWebView.registerHandler("gotoEffective", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                Bundle bundle = new Bundle();
                bundle.putInt("IsTriMember", 1);
                bundle.putParcelable("bean", bundleBean);
                EfficiencyTargetFragmnent fragmnent = new EfficiencyTargetFragmnent();
                fragmnent.setArguments(bundle);
                pushFragment(fragmnent);
            }
        });

        // Same pattern as gotoAging, for the quality metrics.
        mBwWebView.registerHandler("gotoQuality", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                Bundle bundle = new Bundle();
                bundle.putInt("IsTriMember", 1);
                bundle.putParcelable("bean",bundleBean);
                QualityTargetFragmnent fragmnent = new QualityTargetFragmnent();
                fragmnent.setArguments(bundle);
                pushFragment(fragmnent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; each branch that reads mBean does nothing, or skips adding to its
        // bundle, when mBean is null.
        int id = v.getId();
        if (id == R.id.ll_detail) { // 弹出pop
            if (mBean!=null&&!TextUtils.isEmpty(mBean.getPersonName())){
                // The format string is filled with the person's name in both of its placeholders;
                // the bubble is anchored to the ask icon.
                PopBubbleUtils.showUpLeftPop(mIvAsk,mActivity,String.format(mActivity.getResources().getString(R.string.teamdesk_power_from),mBean.getPersonName(),mBean.getPersonName()),6,0);
            }
        } else if (id == R.id.bt_connect) { //联系他
            if (mBean!=null&&mBean.getMobile()!=null){
                // ACTION_DIAL only opens the dialer with the number filled in; the user still has
                // to place the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mBean.getMobile()));
                startActivity(intent);
            }

        } else if (id == R.id.bt_back_team) { //返回团队
            popFragment();

        } else if (id == R.id.bt_delay) { //他逾期了
            // When the user id is empty, no userId is added, but the delay fragment is still
            // pushed.
            if (mBean != null) {
                if (!TextUtils.isEmpty(mBean.getUserId())){
                    mToDelayBundle.putString("userId", mBean.getUserId());
                }
            }
            // The same fragment instance and bundle from requestDatas are reused on every tap, so
            // values put earlier stay in the bundle.
            mDelayTaskFragment.setArguments(mToDelayBundle);
            pushFragment(mDelayTaskFragment);

        } else if (id == R.id.bt_under) { //他下班了
            if (mBean != null) {
                // All three fields must be non-empty; if any one is empty, none of them is added,
                // yet the fragment is still pushed.
                if (!TextUtils.isEmpty(mBean.getUserId()) && !TextUtils.isEmpty(mBean.getFaceUrl()) && !TextUtils.isEmpty(mBean.getPersonName())) {
                    mToDownClassBundle.putString("userId", mBean.getUserId());
                    mToDownClassBundle.putString("leadFaceUrl", mBean.getFaceUrl());
                    mToDownClassBundle.putString("leadName", mBean.getPersonName());
                }
            }
            mDownClassFragment.setArguments(mToDownClassBundle);
            pushFragment(mDownClassFragment);

        }
    }

    @Override
    public void setTitle() {
        // The title is set only while this fragment is on top of the stack, so a fragment pushed
        // above it keeps its own title.
        if (peekFragment() instanceof CreaterLookManagerFragment) {
            mActivity.setTitle(R.string.teamdesk_member);
        }
    }

    @Override
    public void requestDatas() {
        // Creates new bundles and target fragments on each call, replacing those from any earlier
        // call.
        mToDelayBundle = new Bundle();
        mDelayTaskFragment = new DelayTaskFragment();
        mToDownClassBundle = new Bundle();
        mDownClassFragment = new DownClassFragment();
        // mBean keeps its earlier value if there are no arguments or no "bean" entry.
        if (getArguments() != null) {
            if (getArguments().getParcelable("bean") != null) {
                mBean = getArguments().getParcelable("bean");
            }
        }
        // The header is filled only when the face URL, name, manager type and company name are all
        // non-empty; otherwise it keeps whatever it showed before.
        if (mBean != null && !TextUtils.isEmpty(mBean.getFaceUrl()) && !TextUtils.isEmpty(mBean.getPersonName()) && !TextUtils.isEmpty(mBean.getCardManagerType()) && !TextUtils.isEmpty(mBean.getBuName())
                && !TextUtils.isEmpty(mBean.getPersonName())) {
            BaseApplication.getApplicationInstance().displayImg(mBean.getFaceUrl(), mCivHead);
            mTvName.setText(mBean.getPersonName());
            // Only "creator", "regulator" and "supervisor" map to role labels; any other type
            // leaves the role text unchanged.
            if ("creator".equals(mBean.getCardManagerType())) {
                mTvRole.setText(mActivity.getResources().getString(R.string.teamdesk_group_adapter_creator));
            } else if ("regulator".equals(mBean.getCardManagerType())) {
                mTvRole.setText(mActivity.getResources().getString(R.string.teamdesk_group_adapter_manager));
            } else if ("supervisor".equals(mBean.getCardManagerType())) {
                mTvRole.setText(mActivity.getResources().getString(R.string.teamdesk_group_adapter_supervisor));
            }

            // Pads the company name with four spaces on each side, e.g. "ABC" becomes "    ABC
            // ".
            mTvCompanyName.setText(String.format("    %s    ", mBean.getBuName()));
            // The team label is formatted with the person's name, not with a team name field.
            mTvTeamName.setText(String.format(mActivity.getResources().getString(R.string.teamdesk_team), mBean.getPersonName()));
        }
    }
}
