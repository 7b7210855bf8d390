/*
 * Shows a team member's detail screen built from a leader row passed in the "bean" argument, the
 * signed-in user's profile held in shared preferences, a short list of permission items fetched
 * over HTTP and a web page hosted in a BridgeWebView. onCreateView inflates and binds the views,
 * then requestDatas fills the two headers, posts the permission request, loads the page and calls
 * registJsMethod. The page then drives the StateLayout through the showProgress, hideProgress,
 * showErrorMsg and showNotData handlers and opens target fragments through the three goto
 * handlers. mBean and bundleBean are read from the same argument, and the JSON in data is kept so
 * a retry can resend the exact payload.
 */
package com.synelio.carddesk.fragment.teamfragment.checkupclassfragment;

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
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.Message;
import com.synelio.carddesk.R;
import com.synelio.carddesk.bean.CardDeskGroupGetGroupBean;
import com.synelio.carddesk.bean.GroupHtmlDataBean;
import com.synelio.carddesk.bean.teambean.AllPowerDetailBean;
import com.synelio.carddesk.custom_view.NewLineFlexLayout;
import com.synelio.carddesk.fragment.teamfragment.commenttargetweb.AgeingTargetFragmnent;
import com.synelio.carddesk.fragment.teamfragment.commenttargetweb.EfficiencyTargetFragmnent;
import com.synelio.carddesk.fragment.teamfragment.commenttargetweb.QualityTargetFragmnent;
import com.synelio.common.activity.base.BaseApplication;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.common.Common;
import com.synelio.common.custom_widget.CircleImageView;
import com.synelio.common.custom_widget.button.StateButton;
import com.synelio.common.custom_widget.state_layout.StateLayout;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.LogUtils;
import com.synelio.common.tools.PopBubbleUtils;
import com.synelio.common.tools.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CheckUpClassFragment extends BaseFragment implements View.OnClickListener {

    private StateLayout mStateLayout;
    private CircleImageView mCivLeadHead;
    private TextView mTvLeadName;
    private CircleImageView mCivHead;
    private TextView mTvName;
    private TextView mTvMore;
    private NewLineFlexLayout mLineFlexLayout;
    private LinearLayout mLlDetail;
    private ImageView mIvAsk;
    private TextView mTvTeamName;
    private StateButton mBtBackTeam,mBtConnect;
    private BridgeWebView mBwWebView;
    private LinearLayout mLlHaveData, mLlNoData;
    /**
     * Leader row read from the "bean" argument in requestDatas; its user id is the "up" side of
     * every permission pair built here.
     */
    private CardDeskGroupGetGroupBean.ListBean mBean;
    /**
     * Same parcelable as mBean, read again after the HTTP request; it feeds the ranking fields and
     * is forwarded to each target fragment.
     */
    private CardDeskGroupGetGroupBean.ListBean bundleBean;

    /**
     * JSON handed to the page through getData; kept as a field so the retry listener in
     * showErrorMsg sends the identical payload.
     */
    private String data;
    /**
     * Page address kept so the retry path reloads the same page.
     */
    private String mNewUrl;
    private View mView;

    public CheckUpClassFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, as a fragment's view is attached by its container; mView
        // must be set before initView, since every findView call searches it.
        mView = inflater.inflate(R.layout.fragment_check_up_class, container, false);
        initView();
        return mView;
    }


    private void initView() {
        mStateLayout = (StateLayout) findView(mView, R.id.sl_layout);
        mCivLeadHead = (CircleImageView) findView(mView, R.id.civ_lead_head);
        mTvLeadName = (TextView) findView(mView, R.id.tv_laed_name);
        mCivHead = (CircleImageView) findView(mView, R.id.civ_head);
        mTvName = (TextView) findView(mView, R.id.tv_name);
        mTvMore = (TextView) findView(mView, R.id.tv_more);
        mLineFlexLayout = (NewLineFlexLayout) findView(mView, R.id.new_line_layout);
        mLlDetail = (LinearLayout) findView(mView, R.id.ll_detail);
        mIvAsk = (ImageView) findView(mView, R.id.iv_ask);
        mTvTeamName = (TextView) findView(mView, R.id.tv_team_name);
        mBwWebView = (BridgeWebView) findView(mView, R.id.bw_web_view);
        mLlHaveData = (LinearLayout) findView(mView, R.id.ll_have_data);
        mLlNoData = (LinearLayout) findView(mView, R.id.ll_no_data);
        mBtConnect = (StateButton) findView(mView, R.id.bt_connect);
        mBtBackTeam = (StateButton) findView(mView, R.id.bt_back_team);

        // These four views share onClick, which tells them apart by view id.
        mTvMore.setOnClickListener(this);
        mLlDetail.setOnClickListener(this);
        mBtConnect.setOnClickListener(this);
        mBtBackTeam.setOnClickListener(this);
    }

    @Override
    public void setTitle() {
        // Only the fragment at the top of the stack sets the title, so this fragment does not
        // overwrite the title of one pushed over it.
        if (peekFragment() instanceof CheckUpClassFragment) {
            mActivity.setTitle(R.string.teamdesk_member);
        }
    }

    @Override
    public void requestDatas() {
        if (getArguments() != null) {
            // If the leader's face URL or name is empty, that header keeps the values from its
            // layout.
            mBean = getArguments().getParcelable("bean");
            if (!TextUtils.isEmpty(mBean.getFaceUrl())) {
                BaseApplication.getApplicationInstance().displayImg(mBean.getFaceUrl(), mCivLeadHead);
            }
            if (!TextUtils.isEmpty(mBean.getPersonName())) {
                mTvLeadName.setText(mBean.getPersonName());
            }

            // Both the stored face URL and the stored name must be non-empty; otherwise the user's
            // header and team name are left unchanged.
            if (!TextUtils.isEmpty(sp.getValue("sp_face_url")) && !TextUtils.isEmpty(sp.getValue("sp_person_name"))) {
                BaseApplication.getApplicationInstance().displayImg(sp.getValue("sp_face_url"), mCivHead);
                mTvName.setText(sp.getValue("sp_person_name"));
                mTvTeamName.setText(String.format(mActivity.getResources().getString(R.string.teamdesk_team), sp.getValue("sp_person_name")));
            }
        }

        // Asking for a page of 7 while at most 6 chips are drawn lets onSucceed tell whether more
        // exist: a seventh item makes the more link visible.
        Map<String, Object> powerMap = new HashMap<>();
        powerMap.put("authorityCode", 3);
        // The pair of user ids is added only when both are present; otherwise the request goes out
        // with just the code and paging fields.
        if (!TextUtils.isEmpty(mBean.getUserId()) && !TextUtils.isEmpty(sp.getValue("sp_user_id"))) {
            powerMap.put("authorizeTeamUserId", mBean.getUserId());
            powerMap.put("beauthorizedTeamUserId", sp.getValue("sp_user_id"));
        }
        powerMap.put("page", 1);
        powerMap.put("size", 7);
        // The request code 0 is what routes the reply into case 0 of mOnResponseListener.
        NoHttpUtils.httpPost("router/api?method=cardAuth.getsRelationAuItemInfo&version=1.0.0", powerMap, mOnResponseListener, 0);
        mNewUrl = Common.getInstance().getWebUrl("teamFrame/teamMember.html");
        bundleBean = getArguments().getParcelable("bean");
        mBwWebView.loadUrl(mNewUrl);
        // The spinner stays up until the page reaches 100% progress or calls hideProgress,
        // whichever comes first.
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

        // Handlers are registered after loadUrl; the getData call made inside is held in the
        // bridge's startup queue until the page finishes loading.
        registJsMethod();

    }


    private void registJsMethod() {
        //调用getData向HTML传递参数
        GroupHtmlDataBean bean = new GroupHtmlDataBean();
        bean.setToken(BaseApplication.sp.getValue("sp_token"));

        if (bundleBean != null) {
            if (!TextUtils.isEmpty(bundleBean.getBuId()) && !TextUtils.isEmpty(bundleBean.getUserId())) {
                bean.setRankingCompany(new String[]{bundleBean.getBuId()});
                bean.setRankingUser(new String[]{bundleBean.getUserId()});
                bean.setIsTriMember(0);
                if (mBean != null && !TextUtils.isEmpty(mBean.getUserId()) && !TextUtils.isEmpty(sp.getValue("sp_user_id"))) {
                    bean.setPrivilegeUp(new String[]{mBean.getUserId()});
                    bean.setPrivilegeDown(new String[]{sp.getValue("sp_user_id")});
                }
            }

        }
        // fastjson serialises the bean into the string the page receives through getData.
        data = JSON.toJSON(bean).toString();

        mBwWebView.callHandler("getData", data, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                // Whatever the page answers to getData is shown as a toast.
                ToastUtils.showToast(data);
            }
        });
        //成功请求后调用的方法
        mBwWebView.registerHandler("hideProgress", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Lets the page end the spinner itself, for example once its own request succeeds.
                mStateLayout.showContentView();
            }
        });


        mBwWebView.registerHandler("showProgress", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // The page can show the spinner again, for example while it reloads its data.
                mStateLayout.showProgressView(true);

            }
        });

        mBwWebView.registerHandler("showErrorMsg", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {

                // Replaces the content with the system error view, whose click listener acts as a
                // retry.
                mStateLayout.showSystemView(true);
                mStateLayout.setSystemListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty startup list makes the bridge queue messages again, so the
                        // getData sent below waits for the reloaded page instead of going to the
                        // old one.
                        mBwWebView.setStartupMessage(new ArrayList<Message>());
                        mBwWebView.loadUrl(mNewUrl);
                        mBwWebView.callHandler("getData", CheckUpClassFragment.this.data, new CallBackFunction() {
                            @Override
                            public void onCallBack(String data) {
                                ToastUtils.showToast(data);
                            }
                        });
                        // The spinner is shown again until the reloaded page reports progress or
                        // calls hideProgress.
                        mStateLayout.showProgressView(true);
                    }
                });

            }
        });

        mBwWebView.registerHandler("showNotData", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Hides the have-data container, then calls showContentView so the spinner no
                // longer covers the no-data container made visible next.
                mLlHaveData.setVisibility(View.GONE);
                mStateLayout.showContentView();
                mLlNoData.setVisibility(View.VISIBLE);
            }
        });

        mBwWebView.registerHandler("gotoAging", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // The three goto handlers build the same bundle: IsTriMember 0, the up and down id
                // arrays when both ids exist, and bundleBean under "bean"; they differ only in the
                // fragment they push.
                Bundle bundle = new Bundle();
                bundle.putInt("IsTriMember", 0);
                if (mBean != null && !TextUtils.isEmpty(mBean.getUserId()) && !TextUtils.isEmpty(sp.getValue("sp_user_id"))) {
                    bundle.putStringArray("up", new String[]{mBean.getUserId()});
                    bundle.putStringArray("down", new String[]{sp.getValue("sp_user_id")});
                }

                bundle.putParcelable("bean", bundleBean);

                AgeingTargetFragmnent fragment = new AgeingTargetFragmnent();
                fragment.setArguments(bundle);
                // Pushed over this fragment; setTitle here then skips, since peekFragment no
                // longer returns this fragment.
                pushFragment(fragment);
            }
        });

        mBwWebView.registerHandler("gotoEffective", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Same bundle as gotoAging, pushed to the efficiency target page.
                Bundle bundle = new Bundle();
                bundle.putInt("IsTriMember", 0);
                if (mBean != null && !TextUtils.isEmpty(mBean.getUserId()) && !TextUtils.isEmpty(sp.getValue("sp_user_id"))) {
                    bundle.putStringArray("up", new String[]{mBean.getUserId()});
                    bundle.putStringArray("down", new String[]{sp.getValue("sp_user_id")
                    });
                }
                bundle.putParcelable("bean", bundleBean);

                EfficiencyTargetFragmnent fragmnent = new EfficiencyTargetFragmnent();
                fragmnent.setArguments(bundle);
                pushFragment(fragmnent);
            }
        });
        mBwWebView.registerHandler("gotoQuality", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Same bundle as gotoAging, pushed to the quality target page.
                Bundle bundle = new Bundle();
                bundle.putInt("IsTriMember", 0);
                if (mBean != null && !TextUtils.isEmpty(mBean.getUserId()) && !TextUtils.isEmpty(sp.getValue("sp_user_id"))) {
                    bundle.putStringArray("up", new String[]{mBean.getUserId()});
                    bundle.putStringArray("down", new String[]{sp.getValue("sp_user_id")
                    });
                }
                bundle.putParcelable("bean", bundleBean);
                QualityTargetFragmnent fragmnent = new QualityTargetFragmnent();
                fragmnent.setArguments(bundle);
                pushFragment(fragmnent);
            }
        });
    }

    /**
     * Handles the permission list request; only the code 0 used in requestDatas is acted on.
     */
    private NoHttpUtils.OnResponseListener mOnResponseListener = new NoHttpUtils.OnResponseListener() {
        @Override
        public void onSucceed(CommonClass commonClass, int what) {
            switch (what) {
                case 0:
                    try {

                        // A code of "0" is success; a null data or null list returns and leaves
                        // the chip area empty.
                        if ("0".equals(commonClass.getCode())) {
                            if (commonClass.getData() == null) {
                                return;
                            } else {
                                AllPowerDetailBean allPowerDetailBean = JSON.parseObject(commonClass.getData().toString(), AllPowerDetailBean.class);

                                if (allPowerDetailBean.getList() == null) {
                                    return;
                                } else {
                                    List<AllPowerDetailBean.ListBean> list = allPowerDetailBean.getList();
                                    LayoutInflater inflater = LayoutInflater.from(mActivity);
                                    // The flex layout is capped at three lines of chips.
                                    mLineFlexLayout.setMaxLine(3);
                                    // Example: with 7 items the more link appears and chips for
                                    // items 0 to 5 are added; with 4 items all 4 are added and the
                                    // link keeps its layout visibility.
                                    if (list.size() > 6) {
                                        mTvMore.setVisibility(View.VISIBLE);
                                        for (int i = 0; i < 6; i++) {
                                            String itemName = list.get(i).getItemName();
                                            // Inflating against mLineFlexLayout without attaching
                                            // gives the chip the parent's layout params before
                                            // addView adds it.
                                            TextView tv = (TextView) inflater.inflate(R.layout
                                                    .team_view_new_line_flex_layout, mLineFlexLayout, false);
                                            tv.setText(itemName);
                                            mLineFlexLayout.addView(tv);
                                        }
                                    } else {
                                        for (int i = 0; i < list.size(); i++) {
                                            String itemName = list.get(i).getItemName();
                                            TextView tv = (TextView) inflater.inflate(R.layout
                                                    .team_view_new_line_flex_layout, mLineFlexLayout, false);
                                            tv.setText(itemName);
                                            mLineFlexLayout.addView(tv);
                                        }
                                    }

                                }
                            }
                        }
                    } catch (Exception e) {
                        // A parse failure or a failed cast is only logged, and any chips added
                        // before it stay on screen.
                        LogUtils.showLog(e.toString());
                    }
                    break;
                default:
                    return;
            }
        }

        @Override
        public void onFailed(String result, int what) {

        }

        @Override
        public void onFinish(int what) {

        }
    };

    /**
     * Dispatches the four clickable views registered in initView.
     */
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_more) {
            Bundle bundle = new Bundle();
            // AllPowerFragment gets the same pair of user ids as the permission request, added
            // only when both exist.
            if (!TextUtils.isEmpty(mBean.getUserId()) && !TextUtils.isEmpty(sp.getValue("sp_user_id"))) {
                bundle.putString("authorizeTeamUserId", mBean.getUserId());
                bundle.putString("beauthorizedTeamUserId", sp.getValue("sp_user_id"));
            }
            AllPowerFragment allPowerFragment = new AllPowerFragment();
            allPowerFragment.setArguments(bundle);
            pushFragment(allPowerFragment);
        } else if (id == R.id.ll_detail) {
            if (!TextUtils.isEmpty(mBean.getPersonName())) {
                // The bubble is anchored at mIvAsk, and the leader's name fills both placeholders
                // of the format string.
                PopBubbleUtils.showUpLeftPop(mIvAsk, mActivity, String.format(mActivity.getResources().getString(R.string.teamdesk_power_from),
                        mBean.getPersonName(), mBean.getPersonName()), 6, 0);
            }
        } else if (id == R.id.bt_connect) {
            if (mBean != null && !TextUtils.isEmpty(mBean.getMobile())){
                // ACTION_DIAL opens the dialer with the number filled in; the user still places
                // the call.
                Intent intent = new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:" + mBean.getMobile()));
                startActivity(intent);
            }
        } else if (id == R.id.bt_back_team) {
            // Returns to the previous fragment on the stack.
            popFragment();
        }
    }
}
