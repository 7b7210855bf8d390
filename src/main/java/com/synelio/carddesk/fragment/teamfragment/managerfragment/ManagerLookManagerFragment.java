/*
 * Shows one member's page inside a JS-bridge web view. The fragment loads a team-member HTML page
 * and sends it a JSON payload (token, business unit id, user id, a tri-member flag) through the
 * page's "getData" handler. It also registers handlers that let the page switch the progress,
 * error and no-data states, or open the aging, efficiency and quality target fragments with the
 * same bean. requestDatas fills a native header (face, name, role, company, team name) from the
 * "bean" argument and creates the delay-task fragment that the delay button later pushes. Pulling
 * up the scroll view alternately shows and hides the delay button and changes the bottom margin of
 * a lower section.
 */
package com.synelio.carddesk.fragment.teamfragment.managerfragment;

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

/**
 * 普通成员看管理团-员工信息Fragment
 */

public class ManagerLookManagerFragment extends BaseFragment implements View.OnClickListener {
    private View mView;
    private StateLayout mStateLayout;
    private CircleImageView mCivHead;
    private TextView mTvName;
    private TextView mTvRole;
    private TextView mTvCompanyName;
    private TextView mTvTeamName;
    private LinearLayout mLlDetail;
    private ImageView mIvAsk;
    private View PopItemView;
    private EasyPopupWindow mEasyPopupWindow;
    private BridgeWebView mBwWebView;
    private LinearLayout mLlNoData;
    private LinearLayout mLlHaveData;
    private StateButton mBtDelay;
    private StateButton mBtBackTeam;
    private ElasticScrollView mElasticScrollView;
    private RelativeLayout mRlElse;
    /**
     * Page URL, kept so the error retry can reload the same page.
     */
    private String mNewUrl;
    /**
     * JSON payload sent with getData, kept so the retry resends exactly the same data.
     */
    private String data;
    /**
     * Layout params of mRlElse, changed in place on each up-pull and then set again.
     */
    private RelativeLayout.LayoutParams mParams;
    /**
     * Created in requestDatas; the delay-button branch of onClick relies on it and on
     * mToDelayBundle existing by then.
     */
    private DelayTaskFragment mDelayTaskFragment;
    private Bundle mToDelayBundle;
    private CardDeskGroupGetGroupBean.ListBean mBean;
    /**
     * Flips on every up-pull; false means the next pull shows the button and uses the larger
     * bottom margin.
     */
    private boolean isShow;
    /**
     * Same "bean" argument as mBean, but read in initView, because the JS payload and the target
     * fragments need it before requestDatas runs.
     */
    private CardDeskGroupGetGroupBean.ListBean bundleBean;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_manager_look_manager, container, false);
        initView();
        return mView;
    }

    private void initView() {
        mElasticScrollView = (ElasticScrollView) findView(mView, R.id.esv_elastic);
        mStateLayout = (StateLayout) findView(mView, R.id.sl_layout);
        mRlElse = (RelativeLayout) findView(mView, R.id.rl_else);
        // The cast requires mRlElse to sit in a RelativeLayout; later margin changes edit this
        // same params object.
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
        /**上拉时切换延时按钮的显示和底部边距*/
        mElasticScrollView.setOnPullListener(new ElasticScrollView.OnPullListener() {
            @Override
            public void onDownPull() {

            }

            @Override
            public void onUpPull() {
                // For example, the first pull (isShow false) shows the button only when isDelayed
                // is 1 and sets margins of 11, 5, 11 and 59 dp; the next pull hides it and sets
                // the bottom margin to 36 dp.
                if (!isShow) {
                    if (mBean != null && 1 == mBean.getIsDelayed()) {
                        mBtDelay.setVisibility(View.VISIBLE);
                    }
                    // dip2px converts each dp value to pixels for the current screen density.
                    mParams.setMargins(ConvertUtils.dip2px(mActivity, 11), ConvertUtils.dip2px(mActivity, 5), ConvertUtils.dip2px(mActivity, 11), ConvertUtils.dip2px(mActivity, 59));
                    mRlElse.setLayoutParams(mParams);
                } else {
                    // INVISIBLE keeps the button's space in the layout, unlike GONE.
                    mBtDelay.setVisibility(View.INVISIBLE);
                    mParams.setMargins(ConvertUtils.dip2px(mActivity, 11), ConvertUtils.dip2px(mActivity, 5), ConvertUtils.dip2px(mActivity, 11), ConvertUtils.dip2px(mActivity, 36));
                    mRlElse.setLayoutParams(mParams);
                }
                isShow = !isShow;
            }
        });
        mNewUrl = Common.getInstance().getWebUrl("teamFrame/teamMember.html");
        bundleBean = getArguments().getParcelable("bean");
        // Progress is shown after loading starts; it is cleared either at 100 percent or by the
        // page's hideProgress call.
        mBwWebView.loadUrl(mNewUrl);
        mStateLayout.showProgressView(true);
        mBwWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // 100 is the final progress value, reported when loading completes.
                if (newProgress == 100) {
                    mStateLayout.showContentView();
                }
            }
        });
        /**注册交互方法*/
        registJsMethod();
    }

    /**
     * 注册交互方法
     */
    private void registJsMethod() {
        // Always carries the token; the ranking, flag and privilege fields are added only when a
        // bean was passed.
        GroupHtmlDataBean groupHtmlDataBean = new GroupHtmlDataBean();
        groupHtmlDataBean.setToken(BaseApplication.sp.getValue("sp_token"));
        if (bundleBean != null) {
            // Each ranking field is a one-element array holding this bean's business unit id or
            // user id.
            groupHtmlDataBean.setRankingCompany(new String[]{bundleBean.getBuId()});
            groupHtmlDataBean.setRankingUser(new String[]{bundleBean.getUserId()});
            groupHtmlDataBean.setIsTriMember(1);
            groupHtmlDataBean.setPrivilegeUp(new String[]{});
            groupHtmlDataBean.setPrivilegeDown(new String[]{});
        }
        // fastjson serializes the bean through its getters into the string the page receives.
        data = JSON.toJSON(groupHtmlDataBean).toString();
        // The page's reply to getData is shown as a toast.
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
                // The page reports an error through this handler. The retry button reloads the
                // URL, resends getData with the JSON payload, and shows progress
                // again.
                mStateLayout.showSystemView(true);
                mStateLayout.setSystemListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A fresh startup-message list makes the bridge queue the following
                        // getData call until the reloaded page has finished loading, as happens on
                        // first load.
                        mBwWebView.setStartupMessage(new ArrayList<Message>());
                        mBwWebView.loadUrl(mNewUrl);
                        // The outer class is named because the handler's own data parameter hides
                        // the field.
                        mBwWebView.callHandler("getData", ManagerLookManagerFragment.this.data, new CallBackFunction() {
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
                // Shows the content state with the data layout hidden, so only the no-data layout
                // is visible.
                mLlHaveData.setVisibility(View.GONE);
                mStateLayout.showContentView();
                mLlNoData.setVisibility(View.VISIBLE);
            }
        });
        // The data the page sends is ignored; the target fragment receives IsTriMember 1 and the
        // same bean sent in the payload.
        mBwWebView.registerHandler("gotoAging", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Bundle bundle = new Bundle();
                bundle.putInt("IsTriMember", 1);
                bundle.putParcelable("bean", bundleBean);
                AgeingTargetFragmnent ageingTargetFragmnent = new AgeingTargetFragmnent();
                ageingTargetFragmnent.setArguments(bundle);
                pushFragment(ageingTargetFragmnent);
            }
        });
        // Same arguments as gotoAging, but opens the efficiency target fragment.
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
        // Same arguments again, opening the quality target fragment.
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
            if (mBean != null && !TextUtils.isEmpty(mBean.getPersonName())) {
                // The format string receives the person's name twice; the popup is anchored on the
                // question icon.
                PopBubbleUtils.showUpLeftPop(mIvAsk, mActivity, String.format(mActivity.getResources().getString(R.string.teamdesk_power_from), mBean.getPersonName(), mBean.getPersonName()), 6, 0);
            }
        } else if (id == R.id.bt_back_team) {
            popFragment();
        } else if (id == R.id.bt_delay) {
            if (mBean != null && !TextUtils.isEmpty(mBean.getUserId())) {
                // userId is added only when present, so the bundle is passed to the fragment with
                // or without it.
                mToDelayBundle.putString("userId", mBean.getUserId());
            }
            mDelayTaskFragment.setArguments(mToDelayBundle);
            pushFragment(mDelayTaskFragment);
        }
    }

    @Override
    public void setTitle() {
        if (peekFragment() instanceof ManagerLookManagerFragment) {
            mActivity.setTitle(R.string.teamdesk_member);
        }
    }

    @Override
    public void requestDatas() {
        // Fresh bundle and fragment instance for each requestDatas call; onClick reuses them for
        // every delay-button press.
        mToDelayBundle = new Bundle();
        mDelayTaskFragment = new DelayTaskFragment();
        if (getArguments() != null && getArguments().getParcelable("bean") != null) {
            mBean = getArguments().getParcelable("bean");
        }
        /**赋值顶部头像信息和名字信息*/
        if (mBean != null && !TextUtils.isEmpty(mBean.getFaceUrl()) && !TextUtils.isEmpty(mBean.getPersonName()) && !TextUtils.isEmpty(mBean.getCardManagerType()) && !TextUtils.isEmpty(mBean.getBuName()) && !TextUtils.isEmpty(mBean.getPersonName())) {
            BaseApplication.getApplicationInstance().displayImg(mBean.getFaceUrl(), mCivHead);
            mTvName.setText(mBean.getPersonName());
            // Any other manager type leaves the role text unchanged.
            if ("creator".equals(mBean.getCardManagerType())) {
                mTvRole.setText(mActivity.getResources().getString(R.string.teamdesk_group_adapter_creator));
            } else if ("regulator".equals(mBean.getCardManagerType())) {
                mTvRole.setText(mActivity.getResources().getString(R.string.teamdesk_group_adapter_manager));
            } else if ("supervisor".equals(mBean.getCardManagerType())) {
                mTvRole.setText(mActivity.getResources().getString(R.string.teamdesk_group_adapter_supervisor));
            }
            mTvCompanyName.setText(String.format("    %s    ", mBean.getBuName()));
            // The team-name format takes the person's name as its argument.
            mTvTeamName.setText(String.format(mActivity.getResources().getString(R.string.teamdesk_team), mBean.getPersonName()));
        }
    }
}
