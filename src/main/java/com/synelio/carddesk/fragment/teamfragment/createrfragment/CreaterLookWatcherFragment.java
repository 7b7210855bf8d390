/*
 * Shows one team member's profile header above a bridged web page of that member's statistics, and
 * sends taps and page events on to deeper fragments. onCreateView inflates the layout, and
 * initView wires the views, the pull gesture and the web page. registJsMethod then hands the page
 * a JSON request built from the "bean" argument and registers the handlers the page calls back.
 * requestDatas reads the same argument into mBean, fills the header, and creates the bundles and
 * fragments that the delay and subordinate buttons push. isShow is state shared between the pull
 * listener and the bottom buttons.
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
 * 拥有查看执行人权限时第三层页面
 */
public class CreaterLookWatcherFragment extends BaseFragment implements View.OnClickListener {
    //查看详情的气泡
    private EasyPopupWindow mEasyPopupWindow;
    private View PopItemView;
    //拉动的视图
    private ElasticScrollView mElasticScrollView;
    //接收数据成功显示的布局
    private LinearLayout mLlHaveData;
    //暂无数据时显示的布局
    private LinearLayout mLlNoData;
    //头像
    private CircleImageView mCivHead;
    //姓名
    private TextView mTvName;
    //角色
    private TextView mTvRole;
    //公司名
    private TextView mTvCompanyName;
    //组名
    private TextView mTvTeamName;
    //查看权限来源
    private LinearLayout mLlDetail;
    //权限来源气泡的锚点
    private ImageView mIvAsk;
    //页面的根视图
    private View mView;
    //上拉栏的布局参数
    private RelativeLayout.LayoutParams mParams;
    //展示统计数据的WEB
    private BridgeWebView mBwWebView;
    //上拉栏
    private RelativeLayout mRlElse;
    //加载视图
    private StateLayout mStateLayout;
    //连系他的按钮
    private StateButton mBtConnect;
    //回到组的按钮
    private StateButton mBtBackTeam;
    //延期按钮
    private StateButton mBtDelay;
    //查看下级的按钮
    private StateButton mBtUnder;
    //底部按钮是否已显示
    private boolean isShow = false;
    //加载的路径
    private String mNewUrl;
    //传递的数据
    private String data;
    //从上一个页面传递的数据
    private CardDeskGroupGetGroupBean.ListBean bundleBean;
    //接收成员的参数数据
    private CardDeskGroupGetGroupBean.ListBean mBean;

    //关于查看自己的延期任务的包裹
    private Bundle mToDelayBundle;
    //关于创建的延期任务
    private DelayTaskFragment mDelayTaskFragment;
    //关于查看自己的下级任务的包裹
    private Bundle mToDownClassBundle;
    //关于创建的下级任务
    private DownClassFragment mDownClassFragment;

    /**
     * Inflates the page layout and wires it through initView before returning it, so every view
     * field is set by the time the view is handed back.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_creater_look_watcher, container, false);
        initView();
        return mView;
    }

    private void initView() {
        mElasticScrollView = (ElasticScrollView) findView(mView, R.id.esv_elastic);
        mStateLayout = (StateLayout) findView(mView, R.id.sl_layout);
        mRlElse = (RelativeLayout) findView(mView, R.id.rl_else);
        // Keeps the bottom bar's own layout params object so the pull listener can change its
        // margins in place and apply them again.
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

        //上拉时切换底部按钮的显示和上拉栏的边距
        mElasticScrollView.setOnPullListener(new ElasticScrollView.OnPullListener() {
            @Override
            public void onDownPull() {

            }

            // Each upward pull flips between two states. From hidden (isShow false), the
            // subordinate button appears, and the bar's bottom margin grows to 59dp to clear the
            // buttons. From shown, both buttons go INVISIBLE and the margin drops back to 36dp.
            // INVISIBLE buttons still keep their space in the layout.
            @Override
            public void onUpPull() {
                if (!isShow) {
                    mBtUnder.setVisibility(View.VISIBLE);
                    // The delay button appears only when a member is loaded and its isDelayed
                    // value is 1; any other value leaves it hidden.
                    if (mBean != null && 1 == mBean.getIsDelayed().intValue()) {
                        mBtDelay.setVisibility(View.VISIBLE);
                    }
                    // dip2px turns density-independent pixels into screen pixels. For example,
                    // 59dp is about 177px on a screen of density 3.
                    mParams.setMargins(ConvertUtils.dip2px(mActivity, 11), ConvertUtils.dip2px(mActivity, 5), ConvertUtils.dip2px(mActivity, 11), ConvertUtils.dip2px(mActivity, 59));
                    mRlElse.setLayoutParams(mParams);
                } else {
                    mBtUnder.setVisibility(View.INVISIBLE);
                    mBtDelay.setVisibility(View.INVISIBLE);
                    mParams.setMargins(ConvertUtils.dip2px(mActivity, 11), ConvertUtils.dip2px(mActivity, 5), ConvertUtils.dip2px(mActivity, 11), ConvertUtils.dip2px(mActivity, 36));
                    mRlElse.setLayoutParams(mParams);
                }
                // The flag flips after the layout change, so the next pull takes the other branch.
                isShow = isShow ? false : true;
            }
        });
        mNewUrl = Common.getInstance().getWebUrl("teamFrame/teamMember.html");
        // Read before registJsMethod runs, because the request sent to the page is built from this
        // member; requestDatas reads the same "bean" key into mBean.
        bundleBean = getArguments().getParcelable("bean");
        // The page load starts before getData is called in registJsMethod; the bridge holds that
        // call until the page is ready to receive it.
        mBwWebView.loadUrl(mNewUrl);
        mStateLayout.showProgressView(true);

        mBwWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The progress view is cleared either here when loading reaches 100, or by the
                // page's own hideProgress call, whichever comes first.
                if (newProgress == 100) {
                    mStateLayout.showContentView();
                }
            }
        });
        registJsMethod();
    }

    /**
     * 注册方法
     */
    private void registJsMethod() {
        // Builds the single request the page receives. It always carries the stored login token.
        // When a member was passed, it also carries one-element company and user arrays for that
        // member, a third-party flag of 1 and empty up and down privilege arrays. Without a
        // member, only the token is set.
        GroupHtmlDataBean bean = new GroupHtmlDataBean();
        bean.setToken(BaseApplication.sp.getValue("sp_token"));
        //传入第三方成员数据
        if (bundleBean != null) {
            bean.setRankingCompany(new String[]{bundleBean.getBuId()});
            bean.setRankingUser(new String[]{bundleBean.getUserId()});
            bean.setIsTriMember(1);
            bean.setPrivilegeUp(new String[]{});
            bean.setPrivilegeDown(new String[]{});
        }
        // Kept in the data field so the retry path can resend exactly the same JSON.
        data = JSON.toJSON(bean).toString();

        mBwWebView.callHandler("getData", data, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                // Whatever string the page returns for getData is shown as a toast.
                ToastUtils.showToast(data);
            }
        });

        //隐藏进度浮标并显示WEB
        mBwWebView.registerHandler("hideProgress", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                mStateLayout.showContentView();

            }
        });

        //显示进度浮标
        mBwWebView.registerHandler("showProgress", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                mStateLayout.showProgressView(true);

            }
        });

        //显示错误状态，并提供重试按钮
        mBwWebView.registerHandler("showErrorMsg", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // A new retry listener is set each time the page reports an error.
                mStateLayout.showSystemView(true);
                mStateLayout.setSystemListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A fresh, non-null startup list makes the bridge queue the getData call
                        // below until the reloaded page is ready, instead of sending it to the old
                        // page.
                        mBwWebView.setStartupMessage(new ArrayList<Message>());
                        mBwWebView.loadUrl(mNewUrl);
                        // The outer class is named here because the callback parameter called data
                        // hides the field that holds the request JSON.
                        mBwWebView.callHandler("getData", CreaterLookWatcherFragment.this.data, new CallBackFunction() {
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

        //显示暂无统计数据
        mBwWebView.registerHandler("showNotData", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // The data block is hidden and the no-data block shown inside the content view,
                // and switching to the content view also clears the progress view.
                mLlHaveData.setVisibility(View.GONE);
                mStateLayout.showContentView();
                mLlNoData.setVisibility(View.VISIBLE);
            }
        });

        //跳到时效
        mBwWebView.registerHandler("gotoAging", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Each of the three goto handlers passes the same pair to its target fragment:
                // IsTriMember set to 1 and the member under "bean". The string the page sends is
                // not used.
                Bundle bundle = new Bundle();
                bundle.putInt("IsTriMember", 1);
                bundle.putParcelable("bean", bundleBean);
                AgeingTargetFragmnent fragment = new AgeingTargetFragmnent();
                fragment.setArguments(bundle);
                pushFragment(fragment);
            }
        });

        //跳到效率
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

        //跳到品质
        mBwWebView.registerHandler("gotoQuality", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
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
    public void onClick(View v) {
        // The bubble text comes from a format string with the member's name in both placeholders,
        // and the bubble is anchored on the question-mark icon. Nothing shows when no name is
        // loaded.
        if (R.id.ll_detail == v.getId()) {
            if ((mBean != null) && !TextUtils.isEmpty(mBean.getPersonName())) {
                String format = String.format(mActivity.getResources().getString(R.string.teamdesk_power_from), mBean.getPersonName(), mBean.getPersonName());
                PopBubbleUtils.showUpLeftPop(mIvAsk, mActivity, format, 6, 0);
            }
        } else if (R.id.bt_connect == v.getId()) {
            //联系他（打电话）
            if ((mBean != null) && (mBean.getMobile() != null)) {
                // ACTION_DIAL only opens the dialer with the number filled in, so no call
                // permission is needed and the user still has to press call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mBean.getMobile()));
                startActivity(intent);
            }
        } else if (R.id.bt_back_team == v.getId()) {
            //回到我的团队
            popFragment();
        } else if (R.id.bt_delay == v.getId()) {
            //延期处理
            if ((mBean != null) && !TextUtils.isEmpty(mBean.getUserId())) {
                // userId is added only when present, but the fragment is pushed either way.
                // mToDelayBundle and mDelayTaskFragment exist only once requestDatas has run.
                mToDelayBundle.putString("userId", mBean.getUserId());
            }
            mDelayTaskFragment.setArguments(mToDelayBundle);
            pushFragment(mDelayTaskFragment);
        } else if (R.id.bt_under == v.getId()) {
            // All three values must be present for any of them to be added. A member with no face
            // URL still opens the subordinate page, just without userId, leadFaceUrl or leadName.
            if ((mBean != null) && !TextUtils.isEmpty(mBean.getUserId()) && !TextUtils.isEmpty(mBean.getFaceUrl()) && !TextUtils.isEmpty(mBean.getPersonName())) {
                mToDownClassBundle.putString("userId", mBean.getUserId());
                mToDownClassBundle.putString("leadFaceUrl", mBean.getFaceUrl());
                mToDownClassBundle.putString("leadName", mBean.getPersonName());
            }
            mDownClassFragment.setArguments(mToDownClassBundle);
            pushFragment(mDownClassFragment);
        }
    }

    @Override
    public void setTitle() {
        // Only the fragment on top of the stack sets the activity title, so a covered instance
        // leaves the title of the page above it alone.
        if (peekFragment() instanceof CreaterLookWatcherFragment) {
            mActivity.setTitle(R.string.teamdesk_member);
        }
    }

    @Override
    public void requestDatas() {
        // Fresh bundles and target fragments are made on each call, replacing any earlier ones.
        mToDelayBundle = new Bundle();
        mDelayTaskFragment = new DelayTaskFragment();
        mToDownClassBundle = new Bundle();
        mDownClassFragment = new DownClassFragment();
        if (getArguments() != null) {
            if (getArguments().getParcelable("bean") != null) {
                mBean = getArguments().getParcelable("bean");
            }
        }
        // The header is filled only when face URL, name, manager type and company name are all
        // non-empty; otherwise the header views keep their layout defaults.
        if (mBean != null && !TextUtils.isEmpty(mBean.getFaceUrl()) && !TextUtils.isEmpty(mBean.getPersonName()) && !TextUtils.isEmpty(mBean.getCardManagerType()) && !TextUtils.isEmpty(mBean.getBuName()) && !TextUtils.isEmpty(mBean.getPersonName())) {
            BaseApplication.getApplicationInstance().displayImg(mBean.getFaceUrl(), mCivHead);
            // The role text below is set only for the creator, regulator and supervisor types; any
            // other type leaves it unchanged.
            mTvName.setText(mBean.getPersonName());
            //加角色判断
            //查看执行人特有的角色
            if ("creator".equals(mBean.getCardManagerType()))//创建人
            {
                mTvRole.setText(mActivity.getResources().getString(R.string.teamdesk_group_adapter_creator));
            } else if ("regulator".equals(mBean.getCardManagerType()))//管理员
            {
                mTvRole.setText(mActivity.getResources().getString(R.string.teamdesk_group_adapter_manager));
            } else if ("supervisor".equals(mBean.getCardManagerType())) //督导员
            {
                mTvRole.setText(mActivity.getResources().getString(R.string.teamdesk_group_adapter_supervisor));
            }

            // Pads the company name with four spaces on each side, so "Ops" becomes "    Ops    ".
            mTvCompanyName.setText(String.format("    %s    ", mBean.getBuName()));
            // The team line is filled from a format resource using the member's name, not a team
            // name.
            mTvTeamName.setText(String.format(mActivity.getResources().getString(R.string.teamdesk_team), mBean.getPersonName()));
        }
    }
}
