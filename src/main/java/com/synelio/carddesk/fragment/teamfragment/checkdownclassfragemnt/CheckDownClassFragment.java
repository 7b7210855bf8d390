/*
 * Shows one team member's card below the viewer. The card has the lead's and the member's heads
 * and names, up to six authority item names, and a web page for the member driven through a JS
 * bridge. requestDatas reads the member from the "bean" argument and picks one of two modes: if
 * leadFaceUrl, leadName and userId are also present it fills mBean2 and uses the passed userId as
 * the lead, otherwise it fills mBean1 and uses the signed-in user as the lead. Both modes feed the
 * same lead/member pair into the page payload, the authority request and every screen pushed from
 * here, with mBean1 always checked first. Two requests share one listener, told apart by what: 0
 * fills the authority tags, and 1 fills the business-unit names that the title buttons offer in a
 * picker before opening a distribute or take-back screen.
 */
package com.synelio.carddesk.fragment.teamfragment.checkdownclassfragemnt;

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
import com.synelio.carddesk.bean.teambean.AllPowerDetailBean;
import com.synelio.carddesk.bean.teambean.BusinessUnitsBean;
import com.synelio.carddesk.custom_view.NewLineFlexLayout;
import com.synelio.carddesk.eventbus_event.CardDeskGroupEvent;
import com.synelio.carddesk.fragment.teamfragment.checkupclassfragment.AllPowerFragment;
import com.synelio.carddesk.fragment.teamfragment.commenttargetweb.AgeingTargetFragmnent;
import com.synelio.carddesk.fragment.teamfragment.commenttargetweb.EfficiencyTargetFragmnent;
import com.synelio.carddesk.fragment.teamfragment.commenttargetweb.QualityTargetFragmnent;
import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.activity.base.BaseApplication;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.common.Common;
import com.synelio.common.custom_widget.CircleImageView;
import com.synelio.common.custom_widget.ElasticScrollView;
import com.synelio.common.custom_widget.button.StateButton;
import com.synelio.common.custom_widget.state_layout.StateLayout;
import com.synelio.common.custom_widget.time_pick.ChoosePickerDialog;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.ConvertUtils;
import com.synelio.common.tools.LogUtils;
import com.synelio.common.tools.PopBubbleUtils;
import com.synelio.common.tools.ToastUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Desc: 团队卡片列表下级
 */
public class CheckDownClassFragment extends BaseFragment implements View.OnClickListener {

    private TextView mTvName, mTvTeamName, mTvLeadName;
    private TextView mTvMore;
    private NewLineFlexLayout mLineFlexLayout;
    private LinearLayout mLlDetail;
    private ImageView mIvAsk;
    private CircleImageView mCivHead, mCivLeadHead;
    private BridgeWebView mBwWebView;
    private View mView;
    private LinearLayout mLlHaveData, mLlNoData;
    private StateButton mBtConnect, mBtBackTeam;
    /**
     * Page address loaded in initView, and loaded again when the user retries after the page
     * reports an error.
     */
    private String mNewUrl;
    /**
     * Business units from the last successful request 1 that returned units. A picker position
     * indexes this list, so it must stay in step with mUnitNameList.
     */
    private List<BusinessUnitsBean> mBusinessUnitsList;
    /**
     * Unit names shown in the picker, rebuilt in the same order as mBusinessUnitsList. While it is
     * empty, the title buttons fetch units instead of opening the picker.
     */
    private ArrayList<String> mUnitNameList;
    private ElasticScrollView mElasticScrollView;
    private RelativeLayout mRlElse;
    private RelativeLayout.LayoutParams mParams;
    /**
     * True while the delay and subordinate buttons are shown; each upward pull flips it.
     */
    private boolean isShow;
    private StateLayout mStateLayout;
    private StateButton mBtDelay, mBtUnder;
    /**
     * mBean holds the "bean" argument. It is copied to mBean1 when the signed-in user is the lead
     * and to mBean2 when a lead userId was passed, so requestDatas sets at most one of the two.
     */
    private CardDeskGroupGetGroupBean.ListBean mBean, mBean1, mBean2;
    /**
     * These bundles and target fragments are created once per requestDatas call and reused on
     * every tap of the subordinate or delay button.
     */
    private Bundle mToDownClassBundle, mToDelayBundle;
    private DownClassFragment mDownClassFragment;
    private DelayTaskFragment mDelayTaskFragment;
    /**
     * Set to CALLBACK or DISTRIBUTE by the title buttons, and read later when a unit is picked to
     * choose which screen to open.
     */
    private String powerType;
    /**
     * The lead's user id in the deeper mode; it takes the place of the signed-in user's id
     * wherever mBean2 is used.
     */
    private String mUserId;
    /**
     * Request body for request 1, kept so the title buttons can put the two ids into it again
     * before refetching.
     */
    private Map<String, Object> mMapUnit;
    /**
     * JSON last sent to the page through getData, kept so the error retry can send the same
     * payload.
     */
    private String data;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // requestDatas writes into the views found in initView, so this inflate and initView must
        // run before it.
        mView = inflater.inflate(R.layout.fragment_check_down_class, container, false);

        initView();

        return mView;
    }

    /**
     * 初始化控件
     */
    private void initView() {

        mElasticScrollView = (ElasticScrollView) findView(mView, R.id.esv_elastic);

        mStateLayout = (StateLayout) findView(mView, R.id.sl_layout);

        mRlElse = (RelativeLayout) findView(mView, R.id.rl_else);
        // The same LayoutParams object is changed and reapplied on each upward pull to move the
        // lower block's bottom margin.
        mParams = (RelativeLayout.LayoutParams) mRlElse.getLayoutParams();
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

        mBtDelay = (StateButton) findView(mView, R.id.bt_delay);
        mBtUnder = (StateButton) findView(mView, R.id.bt_under);

        mTvMore.setOnClickListener(this);
        mLlDetail.setOnClickListener(this);
        mBtConnect.setOnClickListener(this);
        mBtBackTeam.setOnClickListener(this);
        mBtDelay.setOnClickListener(this);
        mBtUnder.setOnClickListener(this);

        //设置标题按钮1
        ((BaseCardDeskActivity) mActivity).setTitleBt1Text(mActivity.getResources().getString(R.string.teamdesk_recover_power));
        //设置标题按钮2
        ((BaseCardDeskActivity) mActivity).setTitleBt2Text(mActivity.getResources().getString(R.string.teamdesk_distribute_power));
        
        // Pulling up toggles the delay and subordinate buttons; pulling down only acts in the
        // first mode.
        mElasticScrollView.setOnPullListener(new ElasticScrollView.OnPullListener() {
            @Override
            public void onUpPull() {

                // When showing, the delay button appears only if the viewed member's
                // getIsDelayed() is 1, while the subordinate button always appears. The bottom
                // margin grows from 36dp to 59dp, 23dp more, to leave room for the buttons.
                if (!isShow) {
                    ///显示按钮
                    if (mBean1 != null && 1 == mBean1.getIsDelayed()) {
                        mBtDelay.setVisibility(View.VISIBLE);
                    } else if (mBean2 != null && 1 == mBean2.getIsDelayed()) {
                        mBtDelay.setVisibility(View.VISIBLE);
                    }

                    mBtUnder.setVisibility(View.VISIBLE);
                    mParams.setMargins(ConvertUtils.dip2px(mActivity, 11), ConvertUtils.dip2px(mActivity, 5),
                            ConvertUtils.dip2px(mActivity, 11), ConvertUtils.dip2px(mActivity, 59));
                    mRlElse.setLayoutParams(mParams);
                } else {
                    // Hiding uses INVISIBLE, so the buttons keep their layout space, and the
                    // margin drops back to 36dp.
                    mBtDelay.setVisibility(View.INVISIBLE);
                    mBtUnder.setVisibility(View.INVISIBLE);
                    mParams.setMargins(ConvertUtils.dip2px(mActivity, 11), ConvertUtils.dip2px(mActivity, 5),
                            ConvertUtils.dip2px(mActivity, 11), ConvertUtils.dip2px(mActivity, 36));
                    mRlElse.setLayoutParams(mParams);
                }
                // Flipped after either branch, so consecutive upward pulls alternate show, hide,
                // show.
                isShow = isShow ? false : true;
            }

            @Override
            public void onDownPull() {

                // Only a first-mode member makes the activity show the second title button and run
                // downPull_3; in the deeper mode a downward pull does nothing here.
                if (mBean1 != null) {
                    ((BaseCardDeskActivity) mActivity).showTitleBt2();
                    ((BaseCardDeskActivity) mActivity).downPull_3();
                }
            }
        });

        // Relative page path resolved by Common. The page is loaded now, while its bridge handlers
        // and getData payload are registered later from requestDatas.
        mNewUrl = Common.getInstance().getWebUrl("teamFrame/teamMember.html");
        mBwWebView.loadUrl(mNewUrl);

        // The progress view stays until the page reaches full load or the page itself calls
        // hideProgress.
        mStateLayout.showProgressView(true);

        mBwWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                super.onProgressChanged(webView, newProgress);
                // Only a value of exactly 100 switches to the content; intermediate progress
                // leaves the spinner shown.
                if (newProgress == 100) {
                    mStateLayout.showContentView();
                }
            }
        });
    }

    /**
     * Builds the page payload and registers the page's callbacks. It reads mBean1, mBean2 and
     * mUserId, so requestDatas calls it only after setting them from the arguments.
     */
    private void registJsMethod() {

        final GroupHtmlDataBean bean = new GroupHtmlDataBean();

        // The ranking arrays are sent empty and IsTriMember is sent as 0, the value the handlers
        // below label as personal rather than team.
        bean.setToken(BaseApplication.sp.getValue("sp_token"));
        bean.setRankingCompany(new String[]{});
        bean.setRankingUser(new String[]{});
        bean.setIsTriMember(0);

        ///权限 可以有多个人
        if (mBean1 != null && !TextUtils.isEmpty(sp.getValue("sp_user_id")) && !TextUtils.isEmpty(mBean1.getUserId())) {
            // The lead goes into privilegeUp and the member into privilegeDown, one id each. When
            // neither mode's ids are present, neither setter is called.
            bean.setPrivilegeUp(new String[]{sp.getValue("sp_user_id")});
            bean.setPrivilegeDown(new String[]{mBean1.getUserId()});
        } else if (mBean2 != null && !TextUtils.isEmpty(mUserId) && !TextUtils.isEmpty(mBean2.getUserId())) {
            bean.setPrivilegeUp(new String[]{mUserId});
            bean.setPrivilegeDown(new String[]{mBean2.getUserId()});
        }

        //转换到json
        data = JSON.toJSON(bean).toString();

        //把数据传给网页
        mBwWebView.callHandler("getData", data, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {

                // Whatever string the page returns from getData is shown as a toast.
                ToastUtils.showToast(data);
            }
        });

        mBwWebView.registerHandler("hideProgress", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {

                // hideProgress and showProgress let the page drive the same state layout that the
                // load progress uses.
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
                // Shows the error view with a retry; each showErrorMsg call replaces the retry
                // listener rather than adding another.
                mStateLayout.showSystemView(true);

                mStateLayout.setSystemListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Giving the bridge a fresh startup list makes the getData call below wait
                        // in that list for the reloaded page, instead of going to the page being
                        // replaced.
                        mBwWebView.setStartupMessage(new ArrayList<Message>());
                        mBwWebView.loadUrl(mNewUrl);
                        mStateLayout.showProgressView(true);
                        // The outer field is named explicitly because the callback's own data
                        // parameter hides it.
                        mBwWebView.callHandler("getData", CheckDownClassFragment.this.data, new CallBackFunction() {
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

                // Hides the data block, shows the empty block and ends the progress view.
                mLlHaveData.setVisibility(View.GONE);
                mStateLayout.showContentView();
                mLlNoData.setVisibility(View.VISIBLE);
            }
        });

        ///跳转到时效
        mBwWebView.registerHandler("gotoAging", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // The three goto handlers build the same bundle: IsTriMember 0, the lead id in up,
                // the member id in down, and the member bean. Only the pushed fragment differs. If
                // neither mode's ids are present, only IsTriMember is put.
                Bundle bundle = new Bundle();
                bundle.putInt("IsTriMember", 0);///个人0 团队1

                if (mBean1 != null && !TextUtils.isEmpty(sp.getValue("sp_user_id")) && !TextUtils.isEmpty(mBean1.getUserId())) {
                    bundle.putStringArray("up", new String[]{sp.getValue("sp_user_id")});
                    bundle.putStringArray("down", new String[]{mBean1.getUserId()});
                    bundle.putParcelable("bean", mBean1);
                } else if (mBean2 != null && !TextUtils.isEmpty(mUserId) && !TextUtils.isEmpty(mBean2.getUserId())) {
                    bundle.putStringArray("up", new String[]{mUserId});
                    bundle.putStringArray("down", new String[]{mBean2.getUserId()});
                    bundle.putParcelable("bean", mBean2);
                }
                AgeingTargetFragmnent fragment = new AgeingTargetFragmnent();
                fragment.setArguments(bundle);
                pushFragment(fragment);
            }
        });

        ///跳转到效率
        mBwWebView.registerHandler("gotoEffective", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Same bundle as gotoAging; this handler pushes the efficiency screen.
                Bundle bundle = new Bundle();
                bundle.putInt("IsTriMember", 0);///个人0 团队1

                if (mBean1 != null && !TextUtils.isEmpty(sp.getValue("sp_user_id")) && !TextUtils.isEmpty(mBean1.getUserId())) {
                    bundle.putStringArray("up", new String[]{sp.getValue("sp_user_id")});
                    bundle.putStringArray("down", new String[]{mBean1.getUserId()});
                    bundle.putParcelable("bean", mBean1);
                } else if (mBean2 != null && !TextUtils.isEmpty(mUserId) && !TextUtils.isEmpty(mBean2.getUserId())) {
                    bundle.putStringArray("up", new String[]{mUserId});
                    bundle.putStringArray("down", new String[]{mBean2.getUserId()});
                    bundle.putParcelable("bean", mBean2);
                }

                EfficiencyTargetFragmnent fragmnent = new EfficiencyTargetFragmnent();
                fragmnent.setArguments(bundle);
                pushFragment(fragmnent);
            }
        });

        ///跳转到质量
        mBwWebView.registerHandler("gotoQuality", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Same bundle as gotoAging; this handler pushes the quality screen.
                Bundle bundle = new Bundle();
                bundle.putInt("IsTriMember", 0);///个人0 团队1

                if (mBean1 != null && !TextUtils.isEmpty(sp.getValue("sp_user_id")) && !TextUtils.isEmpty(mBean1.getUserId())) {
                    bundle.putStringArray("up", new String[]{sp.getValue("sp_user_id")});
                    bundle.putStringArray("down", new String[]{mBean1.getUserId()});
                    bundle.putParcelable("bean", mBean1);
                } else if (mBean2 != null && !TextUtils.isEmpty(mUserId) && !TextUtils.isEmpty(mBean2.getUserId())) {
                    bundle.putStringArray("up", new String[]{mUserId});
                    bundle.putStringArray("down", new String[]{mBean2.getUserId()});
                    bundle.putParcelable("bean", mBean2);
                }
                QualityTargetFragmnent fragmnent = new QualityTargetFragmnent();
                fragmnent.setArguments(bundle);
                pushFragment(fragmnent);
            }
        });
    }

    @Override
    public void titleBt1Click() {
        // Take back authority. While no unit names are known it posts request 1, and the picker
        // opens from that response; otherwise the picker opens at once with the cached names.
        super.titleBt1Click();
        //收回权限
        powerType = "CALLBACK";
        if (mUnitNameList.size() < 1) {
            mMapUnit.put("userId", sp.getValue("sp_user_id"));
            mMapUnit.put("beAuthorizedId", mBean1.getUserId());
            NoHttpUtils.httpPost("router/api?method=business.getBusinessUnitsByAuthorizedId&version=1.0.0",
                    mMapUnit, mOnResponseListener, 1);
        } else {
            showEndPop(mActivity.getResources().getString(R.string.teamdesk_select_business_unit), mUnitNameList);
        }
    }

    @Override
    public void titleBt2Click() {
        // Same flow as titleBt1Click, but with DISTRIBUTE, so the distribution screen opens after
        // a unit is picked.
        super.titleBt2Click();
        //分配权限
        powerType = "DISTRIBUTE";
        if (mUnitNameList.size() < 1) {
            mMapUnit.put("userId", sp.getValue("sp_user_id"));
            mMapUnit.put("beAuthorizedId", mBean1.getUserId());
            NoHttpUtils.httpPost("router/api?method=business.getBusinessUnitsByAuthorizedId&version=1.0.0",
                    mMapUnit, mOnResponseListener, 1);
        } else {
            showEndPop(mActivity.getResources().getString(R.string.teamdesk_select_business_unit), mUnitNameList);
        }
    }

    @Override
    public void setTitle() {
        // The title is set only when peekFragment() returns a CheckDownClassFragment.
        if (peekFragment() instanceof CheckDownClassFragment) {
            //设置标题
            mActivity.setTitle(R.string.teamdesk_member);
        }
    }
    @Override
    public void requestDatas() {

        // Each call creates a fresh map, name list, bundles and target fragments, so earlier
        // business-unit names are dropped when data is requested again.
        mMapUnit = new HashMap<>();
        mUnitNameList = new ArrayList<>();

        mToDelayBundle = new Bundle();
        mDelayTaskFragment = new DelayTaskFragment();
        mToDownClassBundle = new Bundle();
        mDownClassFragment = new DownClassFragment();

        // Without a bean argument neither mode is chosen, and the page payload and the authority
        // request carry no user ids.
        if (getArguments() != null && getArguments().getParcelable("bean") != null) {
            mBean = getArguments().getParcelable("bean");

            //判断是否为二级之后查看卡片
            if (getArguments().getString("leadFaceUrl") != null && getArguments().getString("leadName") != null && getArguments().getString("userId") != null) {

                // All three strings being non-null marks the deeper mode: the passed userId, face
                // and name belong to the member's lead, not to the signed-in user.
                String leadFaceUrl = getArguments().getString("leadFaceUrl");
                String leadName = getArguments().getString("leadName");
                mUserId = getArguments().getString("userId");

                BaseApplication.getApplicationInstance().displayImg(leadFaceUrl, mCivLeadHead);
                mTvLeadName.setText(leadName);

                // The member's face and names are shown only when both the face URL and the name
                // are non-empty; otherwise the views keep their layout defaults.
                mBean2 = mBean;
                if (!TextUtils.isEmpty(mBean2.getFaceUrl()) && !TextUtils.isEmpty(mBean2.getPersonName())) {
                    BaseApplication.getApplicationInstance().displayImg(mBean2.getFaceUrl(), mCivHead);

                    mTvName.setText(mBean2.getPersonName());
                    mTvTeamName.setText(String.format(mActivity.getResources().getString(R.string.teamdesk_team), mBean2.getPersonName()));
                }

            } else {
                // In the first mode the lead is the signed-in user, read from sp under sp_face_url
                // and sp_person_name.
                if (!TextUtils.isEmpty(sp.getValue("sp_face_url")) && !TextUtils.isEmpty(sp.getValue("sp_person_name"))) {
                    BaseApplication.getApplicationInstance().displayImg(sp.getValue("sp_face_url"), mCivLeadHead);
                    mTvLeadName.setText(sp.getValue("sp_person_name"));
                }

                mBean1 = mBean;
                if (!TextUtils.isEmpty(mBean1.getFaceUrl()) && !TextUtils.isEmpty(mBean1.getPersonName())) {
                    BaseApplication.getApplicationInstance().displayImg(mBean1.getFaceUrl(), mCivHead);

                    mTvName.setText(mBean1.getPersonName());
                    mTvTeamName.setText(String.format(mActivity.getResources().getString(R.string.teamdesk_team), mBean1.getPersonName()));
                }

                // The ids go into mMapUnit only when both are non-empty, yet request 1 is posted
                // either way. Its response is the first one, so it fills the unit names without
                // opening the picker.
                if (!TextUtils.isEmpty(sp.getValue("sp_user_id")) && !TextUtils.isEmpty(mBean1.getUserId())) {
                    mMapUnit.put("userId", sp.getValue("sp_user_id"));
                    mMapUnit.put("beAuthorizedId", mBean1.getUserId());
                }

                //获取权限业务单元
                NoHttpUtils.httpPost("router/api?method=business.getBusinessUnitsByAuthorizedId&version=1.0.0",
                        mMapUnit, mOnResponseListener, 1);
            }
        }

        //这个是JS
        registJsMethod();

        // Request 0 asks for authority items with authorityCode 3, page 1 and size 7. A full page
        // of 7 items is what makes the response show six tags plus the more link.
        Map<String, Object> map = new HashMap<>();
        map.put("authorityCode", 3);

        // The lead and member ids follow the same mode choice as the page payload, with mBean1
        // first.
        if (mBean1 != null) {
            if (!TextUtils.isEmpty(sp.getValue("sp_user_id")) && !TextUtils.isEmpty(mBean1.getUserId())) {
                map.put("authorizeTeamUserId", sp.getValue("sp_user_id"));
                map.put("beauthorizedTeamUserId", mBean1.getUserId());
            }
        } else if (mBean2 != null) {
            if (!TextUtils.isEmpty(mUserId) && !TextUtils.isEmpty(mBean2.getUserId())) {
                map.put("authorizeTeamUserId", mUserId);
                map.put("beauthorizedTeamUserId", mBean2.getUserId());
            }
        }

        map.put("page", 1);
        map.put("size", 7);

        NoHttpUtils.httpPost("router/api?method=cardAuth.getsRelationAuItemInfo&version=1.0.0", map,
                mOnResponseListener, 0);

    }

    @Override
    public void onClick(View view) {

        int id = view.getId();
        if (id == R.id.tv_more) {// 权限详情

            // Opens the full authority list for the same lead/member pair. In the deeper mode only
            // the member id is checked, so mUserId is passed as it is.
            Bundle bundle = new Bundle();
            if (mBean1 != null && !TextUtils.isEmpty(sp.getValue("sp_user_id")) && !TextUtils.isEmpty(mBean1.getUserId())) {
                bundle.putString("authorizeTeamUserId", sp.getValue("sp_user_id"));
                bundle.putString("beauthorizedTeamUserId", mBean1.getUserId());
            } else if (mBean2 != null && !TextUtils.isEmpty(mBean2.getUserId())) {
                bundle.putString("authorizeTeamUserId", mUserId);
                bundle.putString("beauthorizedTeamUserId", mBean2.getUserId());
            }

            AllPowerFragment allPowerFragment = new AllPowerFragment();
            allPowerFragment.setArguments(bundle);
            pushFragment(allPowerFragment);

        } else if (id == R.id.ll_detail) {// 气泡

            // The bubble text formats the member's name into both placeholders of
            // teamdesk_power_from.
            if (mBean1 != null && !TextUtils.isEmpty(mBean1.getPersonName())) {
                PopBubbleUtils.showUpLeftPop(mIvAsk, mActivity, String.format(mActivity.getResources().getString(R.string.teamdesk_power_from), mBean1.getPersonName(), mBean1.getPersonName()), 6, 0);

            } else if (mBean2 != null && !TextUtils.isEmpty(mBean2.getPersonName())) {
                PopBubbleUtils.showUpLeftPop(mIvAsk, mActivity, String.format(mActivity.getResources().getString(R.string.teamdesk_power_from), mBean2.getPersonName(), mBean2.getPersonName()), 6, 0);
            }

        } else if (id == R.id.bt_connect) {// 联系他

            // ACTION_DIAL opens the dialer with the number filled in; the user still has to place
            // the call.
            if (mBean1 != null && !TextUtils.isEmpty(mBean1.getMobile())) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mBean1.getMobile()));
                startActivity(intent);
            } else if (mBean2 != null && !TextUtils.isEmpty(mBean2.getMobile())) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mBean2.getMobile()));
                startActivity(intent);
            }

        } else if (id == R.id.bt_back_team) {// 回到自己团队

            // Only posts a refresh event on the default EventBus; this fragment does not pop
            // itself.
            CardDeskGroupEvent cardDeskGroupEvent = new CardDeskGroupEvent("refresh");
            EventBus.getDefault().post(cardDeskGroupEvent);//刷新第一个fragment

        } else if (id == R.id.bt_under) {// 下级

            // Drills one level down. The member shown here becomes the lead passed on through
            // userId, leadFaceUrl and leadName, and all three must be non-empty.
            if (mBean1 != null && !TextUtils.isEmpty(mBean1.getUserId()) && !TextUtils.isEmpty(mBean1.getFaceUrl()) && !TextUtils.isEmpty(mBean1.getPersonName())) {

                mToDownClassBundle.putString("userId", mBean1.getUserId());
                mToDownClassBundle.putString("leadFaceUrl", mBean1.getFaceUrl());
                mToDownClassBundle.putString("leadName", mBean1.getPersonName());
                mDownClassFragment.setArguments(mToDownClassBundle);
                pushFragment(mDownClassFragment);

            } else if (mBean2 != null && !TextUtils.isEmpty(mBean2.getUserId()) && !TextUtils.isEmpty(mBean2.getFaceUrl()) && !TextUtils.isEmpty(mBean2.getPersonName())) {

                mToDownClassBundle.putString("userId", mBean2.getUserId());
                mToDownClassBundle.putString("leadFaceUrl", mBean2.getFaceUrl());
                mToDownClassBundle.putString("leadName", mBean2.getPersonName());
                mDownClassFragment.setArguments(mToDownClassBundle);
                pushFragment(mDownClassFragment);
            }

        } else if (id == R.id.bt_delay) {// 延迟任务

            // Opens delay tasks for the member's userId, using the bundle and fragment made in
            // requestDatas.
            if (mBean1 != null && !TextUtils.isEmpty(mBean1.getUserId())) {
                mToDelayBundle.putString("userId", mBean1.getUserId());
                mDelayTaskFragment.setArguments(mToDelayBundle);
                pushFragment(mDelayTaskFragment);
            } else if (mBean2 != null && !TextUtils.isEmpty(mBean2.getUserId())) {
                mToDelayBundle.putString("userId", mBean2.getUserId());
                mDelayTaskFragment.setArguments(mToDelayBundle);
                pushFragment(mDelayTaskFragment);
            }
        }
    }

    /**
     * One listener serves both requests, told apart by the what code given to httpPost. Any
     * exception while parsing is caught and only logged.
     */
    private NoHttpUtils.OnResponseListener mOnResponseListener = new NoHttpUtils.OnResponseListener() {
        @Override
        public void onSucceed(CommonClass mCC, int what) {

            try {
                switch (what) {
                    case 0:
                        // Code "0" with non-null data counts as success; any other code leaves the
                        // tag area as it was.
                        if ("0".equals(mCC.getCode()) && mCC.getData() != null) {

                            AllPowerDetailBean allPowerDetailBean = JSON.parseObject(mCC.getData().toString(), AllPowerDetailBean.class);
                            if (allPowerDetailBean.getList() != null) {
                                List<AllPowerDetailBean.ListBean> listBeanList = allPowerDetailBean.getList();

                                LayoutInflater inflater = LayoutInflater.from(mActivity);
                                // Tags wrap onto at most 3 lines of the flex layout.
                                mLineFlexLayout.setMaxLine(3);

                                // More than six items shows the more link and only the first six
                                // tags. For example, 7 returned items give six tags plus the link,
                                // while 6 items give six tags and no link.
                                if (listBeanList.size() > 6) {
                                    mTvMore.setVisibility(View.VISIBLE);

                                    for (int i = 0; i < 6; i++) {
                                        String itemName = listBeanList.get(i).getItemName();

                                        TextView textView = (TextView) inflater.inflate(R.layout.team_view_new_line_flex_layout, mLineFlexLayout, false);
                                        textView.setText(itemName);

                                        mLineFlexLayout.addView(textView);
                                    }
                                } else {
                                    for (int i = 0; i < listBeanList.size(); i++) {
                                        String itemName = listBeanList.get(i).getItemName();

                                        TextView textView = (TextView) inflater.inflate(R.layout.team_view_new_line_flex_layout, mLineFlexLayout, false);
                                        textView.setText(itemName);

                                        mLineFlexLayout.addView(textView);
                                    }
                                }
                            }
                        }

                        break;

                    case 1:// 获取业务单元

                        if ("0".equals(mCC.getCode()) && mCC.getData() != null) {

                            // Units are parsed from the data as a JSON array. An empty array
                            // leaves the old names and the first-response flag untouched.
                            mBusinessUnitsList = JSON.parseArray(mCC.getData().toString(), BusinessUnitsBean.class);
                            if (mBusinessUnitsList.size() > 0) {
                                // Names are rebuilt in list order, so a picker position is also an
                                // index into mBusinessUnitsList.
                                mUnitNameList.clear();

                                for (int i = 0; i < mBusinessUnitsList.size(); i++) {
                                    mUnitNameList.add(mBusinessUnitsList.get(i).getBuName());
                                }
                                // The first response is silent and only caches the names. Later
                                // responses come from title-button taps and open the picker for
                                // the action in powerType.
                                if (!isFristGetBuName) {
                                    //显示分配业务单元
                                    showEndPop(mActivity.getResources().getString(R.string.teamdesk_select_business_unit), mUnitNameList);
                                }
                                isFristGetBuName = false;
                            }
                        }
                        break;
                }
            } catch (Exception e) {
                LogUtils.showLog(e.toString());
            }
        }

        @Override
        public void onFailed(String error, int what) {
            switch (what) {

                case 1:
                    // Failures of request 1 follow the same rule: the first is silent and later
                    // ones show the error. Failures of request 0 are ignored.
                    if (!isFristGetBuName) {
                        toast(error);
                    }
                    isFristGetBuName = false;
                    break;
            }
        }

        @Override
        public void onFinish(int what) {

            // Runs after every request, whether it succeeded or failed.
            dismissProgressDialog();
        }
    };

    /**
     * Cleared by the first request-1 response that either has units or fails, no matter which call
     * posted it.
     */
    private boolean isFristGetBuName = true;

    //底部弹窗
    private void showEndPop(String title, ArrayList<String> dataList) {
        // Bottom picker over the unit names. The chosen position selects the unit id, and
        // powerType decides the next screen.
        new ChoosePickerDialog.Builder(mActivity)
                .setData(dataList)
                .setTitle(title)
                .setOnDataSelectedListener(new ChoosePickerDialog.OnSelectedListener() {
                    @Override
                    public void onSelected(String value, int position) {

                        // position is used directly on mBusinessUnitsList. This relies on dataList
                        // being mUnitNameList, built from that list in the same order.
                        String buId = mBusinessUnitsList.get(position).getBuId();

                        // Both actions pass the member's name, userId and the chosen buId,
                        // checking mBean1 before mBean2.
                        if ("DISTRIBUTE".equals(powerType)) {

                            Bundle bundle = new Bundle();
                            if (mBean1 != null && !TextUtils.isEmpty(mBean1.getPersonName()) && !TextUtils.isEmpty(mBean1.getUserId())) {
                                bundle.putString("personName", mBean1.getPersonName());
                                bundle.putString("userId", mBean1.getUserId());
                                bundle.putString("buId", buId);
                            } else if (mBean2 != null && !TextUtils.isEmpty(mBean2.getPersonName()) && !TextUtils.isEmpty(mBean2.getUserId())) {
                                bundle.putString("personName", mBean2.getPersonName());
                                bundle.putString("userId", mBean2.getUserId());
                                bundle.putString("buId", buId);
                            }

                            // The extra CheckDownClassFragment key and value go only to the
                            // distribute screen, which is opened by a route path rather than a
                            // class.
                            bundle.putString("CheckDownClassFragment", "CheckDownClassFragment");
                            pushFragment("/UserCenter/AuthorityDistributePagerFragment", bundle);

                        } else if ("CALLBACK".equals(powerType)) {

                            Bundle bundle = new Bundle();

                            if (mBean1 != null && !TextUtils.isEmpty(mBean1.getPersonName()) && !TextUtils.isEmpty(mBean1.getUserId())) {
                                bundle.putString("personName", mBean1.getPersonName());
                                bundle.putString("userId", mBean1.getUserId());
                                bundle.putString("buId", buId);
                            } else if (mBean2 != null && !TextUtils.isEmpty(mBean2.getPersonName()) && !TextUtils.isEmpty(mBean2.getUserId())) {
                                bundle.putString("personName", mBean2.getPersonName());
                                bundle.putString("userId", mBean2.getUserId());
                                bundle.putString("buId", buId);
                            }
                            // Take-back opens TeamPRFragment directly with the same bundle,
                            // without the extra key.
                            TeamPRFragment teamPRFragment = new TeamPRFragment();
                            teamPRFragment.setArguments(bundle);
                            pushFragment(teamPRFragment);
                        }
                    }

                    // Cancelling just closes the picker; powerType keeps its value until the next
                    // title-button tap.
                    @Override
                    public void onCancel() {
                    }
                }).create().show();
    }
}
