/*
 * Shows one team member's profile header above an embedded web page of that member's team figures,
 * with the JavaScript bridge handling traffic both ways. onCreateView inflates the layout and
 * calls initView, which wires the views and pull gestures and starts loading the teamMember page.
 * registJsMethod then sends a JSON payload through the "getData" handler and registers the handler
 * names the page calls back to switch loading, error and no-data states or to open target
 * fragments. requestDatas fills the header from the "bean" argument and creates the delay fragment
 * that the delay button later pushes.
 */
package com.synelio.carddesk.fragment.teamfragment.createrfragment;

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
import com.synelio.common.activity.BaseCardDeskActivity;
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

public class CreaterLookCreaterFragment extends BaseFragment implements View.OnClickListener {
    private CircleImageView mCivHead;
    private TextView mTvName;
    private TextView mTvRole;
    private TextView mTvCompanyName;
    private TextView mTvTeamName;
    private LinearLayout mLlDetail;
    private ImageView mIvAsk;
    /**
     * Header data read from the "bean" argument in requestDatas; it stays null until then, and
     * every use checks for null first.
     */
    private CardDeskGroupGetGroupBean.ListBean mBean;
    /**
     * Reads the same "bean" argument, but in initView, so registJsMethod can build the page
     * payload; it is also handed unchanged to the three target fragments.
     */
    private CardDeskGroupGetGroupBean.ListBean bundleBean;
    private ElasticScrollView mElasticScrollView;
    private BridgeWebView mBwWebView;
    private StateLayout mStateLayout;
    private LinearLayout mLlNoData;
    private LinearLayout mLlHaveData;
    private StateButton mBtBackTeam;
    /**
     * Flipped on every up-pull; while false, the next pull takes the branch that may show the
     * delay button and uses the 59dp bottom margin.
     */
    private boolean isShow;
    /**
     * JSON payload sent with "getData", kept so that the error retry resends exactly the same
     * content.
     */
    private String data;
    private String mNewUrl;
    private StateButton mBtDelay;
    /**
     * Created in requestDatas; the bt_delay click fills and pushes them, so requestDatas must have
     * run before that button is tapped.
     */
    private Bundle mToDelayBundle;
    private DelayTaskFragment mDelayTaskFragment;
    private RelativeLayout mRlElse;
    /**
     * The live LayoutParams object of rl_else; up-pulls edit it in place and then reapply it so
     * the new margins take effect.
     */
    private RelativeLayout.LayoutParams mParams;
    private View mView;
    private View PopItemView;
    private EasyPopupWindow mEasyPopupWindow;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Not attached to the container, because the view is returned to the caller.
        mView = inflater.inflate(R.layout.fragment_creater_look_creater, container, false);
        initView();
        return mView;
    }

    /**
     * The order matters: bundleBean is read before registJsMethod runs, because the payload it
     * builds depends on it.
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
        mBtBackTeam = (StateButton) findView(mView, R.id.bt_back_team);
        mBtDelay = (StateButton) findView(mView, R.id.bt_delay);

        mLlDetail.setOnClickListener(this);
        mBtBackTeam.setOnClickListener(this);
        mBtDelay.setOnClickListener(this);
        mElasticScrollView.setOnPullListener(new ElasticScrollView.OnPullListener() {
            @Override
            public void onUpPull() {
                // Toggle the delay button and the bottom margin of the lower area
                if (isShow) {
                    mBtDelay.setVisibility(View.INVISIBLE);
                    // Hiding state: left and right margins of 11dp, a top margin of 5dp and a
                    // bottom margin of 36dp, converted to pixels for the current screen density.
                    mParams.setMargins(ConvertUtils.dip2px(mActivity, 11), ConvertUtils.dip2px(mActivity, 5), ConvertUtils.dip2px(mActivity, 11), ConvertUtils.dip2px(mActivity, 36));
                    mRlElse.setLayoutParams(mParams);
                } else {
                    // The button appears only when the member's isDelayed value is 1. The bottom
                    // margin becomes 59dp either way, 23dp more than in the hidden state.
                    if (mBean != null && 1 == mBean.getIsDelayed()) {
                        mBtDelay.setVisibility(View.VISIBLE);
                    }
                    mParams.setMargins(ConvertUtils.dip2px(mActivity, 11), ConvertUtils.dip2px(mActivity, 5), ConvertUtils.dip2px(mActivity, 11), ConvertUtils.dip2px(mActivity, 59));
                    mRlElse.setLayoutParams(mParams);
                }
                // The flip comes after the branch. For example, the first pull starts with isShow
                // false, takes the else branch and sets the 59dp margin, then leaves isShow true,
                // so the second pull sets 36dp.
                isShow = !isShow;
            }

            @Override
            public void onDownPull() {
                ((BaseCardDeskActivity) mActivity).showTitleBt1();
                ((BaseCardDeskActivity) mActivity).downPull_3();
                ((BaseCardDeskActivity) mActivity).setTitleBt1Text(R.string.teamdesk_manage_three);
            }
        });
        mNewUrl = Common.getInstance().getWebUrl("teamFrame/teamMember.html");
        // getArguments() is dereferenced without a check, so this fragment must be created with an
        // arguments bundle.
        bundleBean = getArguments().getParcelable("bean");
        mBwWebView.loadUrl(mNewUrl);
        // The progress view stays until the page reaches full progress or calls hideProgress,
        // whichever comes first.
        mStateLayout.showProgressView(true);
        mBwWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // 100 is WebView's complete-load value, so the content shows even if the page
                // never calls hideProgress.
                if (newProgress == 100) {
                    mStateLayout.showContentView();
                }
            }
        });
        registJsMethod();
    }

    /**
     * 注册js方法
     */
    private void registJsMethod() {
        // The token from shared preferences is always sent. The ranking, tri-member and privilege
        // fields are set only when bundleBean exists, so without it the page receives the token
        // alone.
        GroupHtmlDataBean bean = new GroupHtmlDataBean();
        bean.setToken(BaseApplication.sp.getValue("sp_token"));
        if (bundleBean != null) {
            // Each ranking array holds exactly one entry, this member's business-unit id or user
            // id.
            bean.setRankingCompany(new String[]{bundleBean.getBuId()});
            bean.setRankingUser(new String[]{bundleBean.getUserId()});
            bean.setIsTriMember(1);
            bean.setPrivilegeUp(new String[]{});
            bean.setPrivilegeDown(new String[]{});
        }
        data = JSON.toJSON(bean).toString();
        // Whatever string the page returns to getData is shown as a toast.
        mBwWebView.callHandler("getData", data, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                ToastUtils.showToast(data);
            }
        });
        // The handler names below are the calls the page makes into native code; none of them
        // replies through the function argument.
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
                // A new retry listener is set each time the page reports an error, replacing any
                // listener set before.
                mStateLayout.showSystemView(true);
                mStateLayout.setSystemListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A fresh startup message list makes the following getData call queue
                        // until the reloaded page is ready, as on the first load, instead of going
                        // to the page being replaced.
                        mBwWebView.setStartupMessage(new ArrayList<Message>());
                        mBwWebView.loadUrl(mNewUrl);
                        mBwWebView.callHandler("getData", CreaterLookCreaterFragment.this.data, new CallBackFunction() {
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
        mBwWebView.registerHandler("showNotData", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Swaps the data area for the no-data area and clears the progress view, so the
                // page itself is no longer visible.
                mLlHaveData.setVisibility(View.GONE);
                mStateLayout.showContentView();
                mLlNoData.setVisibility(View.VISIBLE);
            }
        });
        mBwWebView.registerHandler("gotoAging", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Bundle bundle = new Bundle();
                // Each target handler ignores the page's data string and passes IsTriMember 1 plus
                // the same bundleBean to its fragment.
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
        int id = v.getId();
        if (id == R.id.ll_detail) {
            // The popup appears only when a person name is present; the name fills both
            // placeholders of teamdesk_power_from, and the bubble is anchored at the question
            // icon.
            if (mBean != null && !TextUtils.isEmpty(mBean.getPersonName())) {
                PopBubbleUtils.showUpLeftPop(mIvAsk, mActivity, String.format(mActivity.getResources().getString(R.string.teamdesk_power_from), mBean.getPersonName(), mBean.getPersonName()), 6, 0);
            }
        } else if (id == R.id.bt_back_team) {
            popFragment();
        } else if (id == R.id.bt_delay) {
            // The userId is added only when present, but the delay fragment is pushed in every
            // case. The bundle is reused, so repeated taps overwrite the same key.
            if (mBean != null && !TextUtils.isEmpty(mBean.getUserId())) {
                mToDelayBundle.putString("userId", mBean.getUserId());
                mDelayTaskFragment.setArguments(mToDelayBundle);
            }
            pushFragment(mDelayTaskFragment);
        }
    }

    @Override
    public void titleBt1Click() {
        super.titleBt1Click();
        // The bundle tags where the navigation came from and carries buId only when it is
        // non-empty; the target fragment is reached by its route path string.
        Bundle bundle = new Bundle();
        bundle.putString("from", "CreaterLookCreaterFragment");
        if (mBean != null && !TextUtils.isEmpty(mBean.getBuId())) {
            bundle.putString("buId", mBean.getBuId());
        }
        pushFragment("/UserCenter/TCAuthenticationFragment", bundle);
    }

    @Override
    public void setTitle() {
        // The title changes only while this fragment is on top of the stack, so a call made while
        // another fragment covers it leaves the title unchanged.
        if (peekFragment() instanceof CreaterLookCreaterFragment) {
            mActivity.setTitle(R.string.teamdesk_member);
        }
    }

    @Override
    public void requestDatas() {
        // Creates the bundle and fragment that the bt_delay click depends on.
        mToDelayBundle = new Bundle();
        mDelayTaskFragment = new DelayTaskFragment();
        // If the argument is missing, mBean keeps its previous value, which may be null.
        if (getArguments() != null && getArguments().getParcelable("bean") != null) {
            mBean = getArguments().getParcelable("bean");
        }
        // The header is filled only when the face URL, person name, manager type and business-unit
        // name are all non-empty; otherwise the views keep their layout defaults.
        if (mBean != null && !TextUtils.isEmpty(mBean.getFaceUrl()) && !TextUtils.isEmpty(mBean.getPersonName()) && !TextUtils.isEmpty(mBean.getCardManagerType()) && !TextUtils.isEmpty(mBean.getBuName()) && !TextUtils.isEmpty(mBean.getPersonName())) {
            BaseApplication.getApplicationInstance().displayImg(mBean.getFaceUrl(), mCivHead);
            mTvName.setText(mBean.getPersonName());
            // Three type strings are mapped to role labels; any other value leaves the role text
            // unchanged.
            if ("creator".equals(mBean.getCardManagerType())) {
                mTvRole.setText(mActivity.getResources().getString(R.string.teamdesk_group_adapter_creator));
            } else if ("regulator".equals(mBean.getCardManagerType())) {
                mTvRole.setText(mActivity.getResources().getString(R.string.teamdesk_group_adapter_manager));
            } else if ("supervisor".equals(mBean.getCardManagerType())) {
                mTvRole.setText(mActivity.getResources().getString(R.string.teamdesk_group_adapter_supervisor));
            }
            // Pads the business-unit name with four spaces on each side.
            mTvCompanyName.setText(String.format("    %s    ", mBean.getBuName()));
            // The team line is formatted with the person's name, not with a team name field.
            mTvTeamName.setText(String.format(mActivity.getResources().getString(R.string.teamdesk_team), mBean.getPersonName()));
        }
    }
}
