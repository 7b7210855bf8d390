/*
 * Shows one inviter's invitation statistics for a day, week, month or year. The arguments carry
 * serialized filter beans and an inviterId; requestDatas picks the period from them, builds a
 * bi.getData query map and sends it. The query always orders by invite_ranking ascending, selects
 * a fixed column list and asks for page 1 of size 1, so only the first returned row is displayed.
 * The response listener fills the avatar, name and seven count views from that row, and together
 * with onFinish switches the StateLayout between the progress view, a network view with
 * tap-to-retry, and the content view.
 */
package com.synelio.taskcenter.fragment.invite_business_information;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseApplication;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.CircleImageView;
import com.synelio.common.custom_widget.state_layout.StateLayout;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.LogUtils;
import com.synelio.taskcenter.R;
import com.synelio.taskcenter.bean.InviteRankFilterBean;
import com.synelio.taskcenter.bean.InviteRankOrderBean;
import com.synelio.taskcenter.bean.InviterCountBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 邀约详情-统计界面
 */
@Route(path = "/taskCenter/InviteCountFragment")
public class InviteCountFragment extends BaseFragment {
    private View mView;
    private StateLayout mStateLayout;
    private TextView mTvName;
    private CircleImageView mCivCount;
    private TextView mTvRegistered;
    private TextView mTvNoPass;
    private TextView mTvRejectRegister;
    private TextView mTvRejectInvite;
    private TextView mTvWaiteCheck;
    private TextView mTvWaiteRegister;
    private TextView mTvWaiteAgreeInvite;
    /**
     * Filters sent with the query: the period beans taken from the arguments plus the inviter
     * filter.
     */
    private List<InviteRankFilterBean> mInviteRankFilterList;
    private List<InviteRankOrderBean> mOrderList;
    private InviteRankOrderBean mInviteRankOrderBean;
    private List<String> mSelectsList;
    /**
     * Query map that is reused on retry, so a retry re-sends exactly the same query.
     */
    private Map mInviteRankingMap;
    /**
     * Period filter beans read from the arguments; which of them are present decides the dataSet.
     */
    private InviteRankFilterBean mMInviteRankFilterBean1, mMInviteRankFilterBean2, mMInviteRankFilterBean3,
            mMInviteRankFilterBean4, mMInviteRankFilterBean5, mMInviteRankFilterBean6, mInviteRankFilterBean7;
    /**
     * Values list for the inviter_id "in" filter; it holds a single id.
     */
    private List<String> mInviteIdValueList7;
    /**
     * Record which period branch matched in requestDatas.
     */
    private boolean isDay;
    private boolean isWeek;
    private boolean isMonth;
    private boolean isYear;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_invite_count, container, false);
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView runs after super and puts the state layout on its progress view until a
        // response arrives.
        initView();
    }

    private void initView() {
        mStateLayout = findView(mView, R.id.sl);
        mTvName = findView(mView, R.id.tv_name);
        mCivCount = findView(mView, R.id.civ_count);
        mTvRegistered = findView(mView, R.id.tv_register_count);
        mTvNoPass = findView(mView, R.id.tv_no_pass_count);
        mTvRejectRegister = findView(mView, R.id.tv_reject_register_count);
        mTvRejectInvite = findView(mView, R.id.tv_reject_invite_count);
        mTvWaiteCheck = findView(mView, R.id.tv_wait_check_count);
        mTvWaiteRegister = findView(mView, R.id.tv_wait_register_count);
        mTvWaiteAgreeInvite = findView(mView, R.id.tv_wait_agree_invite_count);
        mStateLayout.showProgressView(true);
    }

    @Override
    public void setTitle() {
        // The title is set only when this fragment is on top, so a page stacked above it keeps its
        // own title.
        if (peekFragment() instanceof InviteCountFragment) {
            mActivity.setTitle("邀约详情统计");
        }
    }

    @Override
    public void requestDatas() {
        // A fresh list and map on each call keep filters from piling up if requestDatas runs
        // again.
        mInviteRankFilterList = new ArrayList<>();
        mInviteRankingMap = new HashMap();
        // The order and select lists must exist before any branch calls getInviteCount, which puts
        // them into the map.
        getInviteRankOrderBean("asc");
        getSelectsList();
        // Restricts the result to the single inviter passed in the arguments.
        mInviteRankFilterBean7 = new InviteRankFilterBean();
        mInviteRankFilterBean7.setType("in");
        mInviteRankFilterBean7.setColumn("inviter_id");
        mInviteIdValueList7 = new ArrayList<>();
//筛选传值
        Bundle bundle = getArguments();
//按天统计
        if (bundle != null && bundle.getSerializable("mInviteRankFilterBean1") != null
                && bundle.getSerializable("mInviteRankFilterBean2") != null) {
            // Branches are tested in the order day, week, month, year, and all of them need bean1,
            // so the first one whose extra beans are present wins; for example, arguments holding
            // beans 1, 2 and 5 go to inviter_day.
            isDay = true;
            mMInviteRankFilterBean1 = (InviteRankFilterBean) bundle.getSerializable("mInviteRankFilterBean1");
            mMInviteRankFilterBean2 = (InviteRankFilterBean) bundle.getSerializable("mInviteRankFilterBean2");
            // Bundle.getInt returns 0 when the key is missing, so the filter then becomes ["0"];
            // an inviterId of 1024 gives ["1024"].
            int inviterId = bundle.getInt("inviterId");
            mInviteIdValueList7.add("" + inviterId);
            mInviteRankFilterBean7.setValues(mInviteIdValueList7);
            mInviteRankFilterList.clear();
            mInviteRankFilterList.add(mMInviteRankFilterBean1);
            mInviteRankFilterList.add(mMInviteRankFilterBean2);
            mInviteRankFilterList.add(mInviteRankFilterBean7);
            mInviteRankingMap.put("dataSet", "inviter_day");
            getInviteCount();
//按周统计
        } else if (bundle != null && bundle.getSerializable("mInviteRankFilterBean1") != null
                && bundle.getSerializable("mInviteRankFilterBean3") != null && bundle.getSerializable("mInviteRankFilterBean4") != null) {
            // The week branch needs both bean3 and bean4; bean1 with bean3 alone falls through to
            // the month and year checks.
            isWeek = true;
            mMInviteRankFilterBean1 = (InviteRankFilterBean) bundle.getSerializable("mInviteRankFilterBean1");
            mMInviteRankFilterBean3 = (InviteRankFilterBean) bundle.getSerializable("mInviteRankFilterBean3");
            mMInviteRankFilterBean4 = (InviteRankFilterBean) bundle.getSerializable("mInviteRankFilterBean4");
            int inviterId = bundle.getInt("inviterId");
            mInviteIdValueList7.add("" + inviterId);
            mInviteRankFilterBean7.setValues(mInviteIdValueList7);
            mInviteRankFilterList.clear();
            mInviteRankFilterList.add(mMInviteRankFilterBean1);
            mInviteRankFilterList.add(mMInviteRankFilterBean3);
            mInviteRankFilterList.add(mMInviteRankFilterBean4);
            mInviteRankFilterList.add(mInviteRankFilterBean7);
            mInviteRankingMap.put("dataSet", "inviter_week");
            getInviteCount();
//按月统计
        } else if (bundle != null && bundle.getSerializable("mInviteRankFilterBean1") != null
                && bundle.getSerializable("mInviteRankFilterBean5") != null) {
            isMonth = true;
            mMInviteRankFilterBean1 = (InviteRankFilterBean) bundle.getSerializable("mInviteRankFilterBean1");
            mMInviteRankFilterBean5 = (InviteRankFilterBean) bundle.getSerializable("mInviteRankFilterBean5");
            int inviterId = bundle.getInt("inviterId");
            mInviteIdValueList7.add("" + inviterId);
            mInviteRankFilterBean7.setValues(mInviteIdValueList7);
            mInviteRankFilterList.clear();
            mInviteRankFilterList.add(mMInviteRankFilterBean1);
            mInviteRankFilterList.add(mMInviteRankFilterBean5);
            mInviteRankFilterList.add(mInviteRankFilterBean7);
            mInviteRankingMap.put("dataSet", "inviter_month");
            getInviteCount();
//按年统计
        } else if (bundle != null && bundle.getSerializable("mInviteRankFilterBean1") != null
                && bundle.getSerializable("mInviteRankFilterBean6") != null) {
            // If none of the four combinations is present, no request is sent and nothing here
            // moves the state layout off its progress view.
            isYear = true;
            mMInviteRankFilterBean1 = (InviteRankFilterBean) bundle.getSerializable("mInviteRankFilterBean1");
            mMInviteRankFilterBean6 = (InviteRankFilterBean) bundle.getSerializable("mInviteRankFilterBean6");
            int inviterId = bundle.getInt("inviterId");
            mInviteIdValueList7.add("" + inviterId);
            mInviteRankFilterBean7.setValues(mInviteIdValueList7);
            mInviteRankFilterList.clear();
            mInviteRankFilterList.add(mMInviteRankFilterBean1);
            mInviteRankFilterList.add(mMInviteRankFilterBean6);
            mInviteRankFilterList.add(mInviteRankFilterBean7);
            mInviteRankingMap.put("dataSet", "inviter_year");
            getInviteCount();
        }
    }

    /**
     * 获取邀约数据
     */
    private void getInviteCount() {
        // The filter, order and select lists are put in by reference each time, so the map always
        // carries their current contents.
        mInviteRankingMap.put("filters", mInviteRankFilterList);
        mInviteRankingMap.put("ifCount", "true");
        // One page of one row is enough, because only the first row is shown.
        mInviteRankingMap.put("page", 1);
        mInviteRankingMap.put("size", 1);
        mInviteRankingMap.put("orders", mOrderList);
        mInviteRankingMap.put("selects", mSelectsList);
        // Request id 0 routes the response to case 0 in mOnResponseListener.
        NoHttpUtils.httpPost("router/api?method=bi.getData&version=1.0.0", mInviteRankingMap, mOnResponseListener, 0);
    }

    /**
     * 请求排序的列表
     *
     * @param s 排序方式
     */
    private void getInviteRankOrderBean(String s) {
        // A new single-entry order list on each call, sorting by invite_ranking; requestDatas
        // passes "asc".
        mOrderList = new ArrayList<>();
        mInviteRankOrderBean = new InviteRankOrderBean();
        mInviteRankOrderBean.setColumn("invite_ranking");
        mInviteRankOrderBean.setType(s);
        mOrderList.add(mInviteRankOrderBean);
    }

    /**
     * 设置请求字段
     */
    private void getSelectsList() {
        // The returned columns: inviter id, name and avatar URL, plus the seven counts shown on
        // screen.
        mSelectsList = new ArrayList<>();
        mSelectsList.add("inviter_id");
        mSelectsList.add("inviter_name");
        mSelectsList.add("inviter_url");
        mSelectsList.add("register_waiting");
        mSelectsList.add("invite_agree");
        mSelectsList.add("invite_decline");
        mSelectsList.add("audit_waiting");
        mSelectsList.add("audit_failed");
        mSelectsList.add("register_qty");
        mSelectsList.add("register_decline");
    }

    private NoHttpUtils.OnResponseListener mOnResponseListener = new NoHttpUtils.OnResponseListener() {
        // Shared by all requests made through this listener: onFailed sets it, and onFinish reads
        // it and then clears it.
        private boolean mLoadError;

        @Override
        public void onSucceed(CommonClass commonClass, int what) {
            switch (what) {
                case 0:
                    try {
                        // Only code "0" with non-null data is parsed; any other response leaves
                        // the views unchanged.
                        if ("0".equals(commonClass.getCode()) && commonClass.getData() != null) {
                            InviterCountBean inviterCountBean = JSON.parseObject(commonClass.getData().toString(), InviterCountBean.class);

                            if (inviterCountBean != null && inviterCountBean.getList() != null) {
                                List<InviterCountBean.ListBean> list = inviterCountBean.getList();

                                if (list.size() > 0) {
                                    // Only the first row is used, matching the page size of 1.
                                    InviterCountBean.ListBean listBean = list.get(0);

                                    // All nine fields must be non-empty or no view is updated at
                                    // all; the counts are strings, so "0" passes this check
                                    // because it is not empty.
                                    if (listBean != null && !TextUtils.isEmpty(listBean.getInviterUrl()) && !TextUtils.isEmpty(listBean.getInviterName()) &&
                                            !TextUtils.isEmpty(listBean.getRegisterQty()) && !TextUtils.isEmpty(listBean.getAuditFailed()) &&
                                            !TextUtils.isEmpty(listBean.getRegisterDecline()) && !TextUtils.isEmpty(listBean.getInviteDecline()) &&
                                            !TextUtils.isEmpty(listBean.getAuditWaiting()) && !TextUtils.isEmpty(listBean.getRegisterWaiting()) &&
                                            !TextUtils.isEmpty(listBean.getInviteAgree())) {

                                        // Loads the avatar URL into the circular image view
                                        // through the application's image loader.
                                        BaseApplication.getApplicationInstance().displayImg(listBean.getInviterUrl(), mCivCount);
                                        mTvName.setText(listBean.getInviterName());
                                        mTvRegistered.setText(listBean.getRegisterQty());
                                        mTvNoPass.setText(listBean.getAuditFailed());
                                        mTvRejectRegister.setText(listBean.getRegisterDecline());
                                        mTvRejectInvite.setText(listBean.getInviteDecline());
                                        mTvWaiteCheck.setText(listBean.getAuditWaiting());
                                        mTvWaiteRegister.setText(listBean.getRegisterWaiting());
                                        mTvWaiteAgreeInvite.setText(listBean.getInviteAgree());

                                    }
                                }
                            }
                        }

                    } catch (Exception e) {
                        // Parse errors are only logged; since mLoadError is not set, onFinish
                        // still switches to the content view.
                        LogUtils.showLog(e.toString());
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onFailed(String errorMsg, int what) {
            // The flag is set here so that onFinish does not replace the network view with the
            // content view.
            mLoadError = true;
            mStateLayout.showNetworkView(true);
            // Tapping anywhere on the state layout shows progress again and re-sends the same
            // query map.
            mStateLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mStateLayout.showProgressView(true);
                    getInviteCount();
                }
            });
        }

        @Override
        public void onFinish(int what) {
            // The content view is shown only when no failure was reported, and the flag is then
            // reset so the next request starts clean.
            if (!mLoadError) {
                mStateLayout.showContentView();
            }
            mLoadError = false;
        }
    };

}
