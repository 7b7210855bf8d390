/*
 * Shows one page of up to eight successful invitees for an inviter and links on to detail screens.
 * initData reads the page number, inviter, time range and period filter beans that
 * InviteSuccessFragment's newFragment put in its arguments. It builds the same query as the parent
 * with its own page and posts it. The response listener fills the list through an
 * InviteSuccessAdapter, and tapping a row opens OwnBusinessUnitFragment for that invitee. Tapping
 * the detail row opens InviteCountFragment with the active period's filter beans, so the flags set
 * in initData decide what that screen receives.
 */
package com.synelio.taskcenter.fragment.invite_business_information;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.state_layout.StateLayout;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.LogUtils;
import com.synelio.taskcenter.R;
import com.synelio.taskcenter.adapter.InviteSuccessAdapter;
import com.synelio.taskcenter.bean.InviteRankFilterBean;
import com.synelio.taskcenter.bean.InviteSuccessBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InviteSuccessFragmentChild extends BaseFragment implements View.OnClickListener {
    private View mView;
    private ListView mListView;
    private Map mInviteSuccessChildMap;
    /**
     * mPage is the 1-based page number the parent supplies; without arguments it stays 0 and no
     * request is made.
     */
    private int mPage, mInviterId;
    private String mStartTime, mEndTime, mInviterName;
    private StateLayout mStateLayout;
    private TextView mTvName;
    private RelativeLayout mRlDetail;
    /**
     * At most one is set, following initData's branch order; the set flag picks which beans
     * onClick forwards.
     */
    private boolean isDay, isWeek, isMonth, isYear;
    /**
     * The filled beans match the flag: day uses 1 and 2, week 1, 3 and 4, month 1 and 5, year 1
     * and 6.
     */
    private InviteRankFilterBean mMInviteRankFilterBean1, mMInviteRankFilterBean2, mMInviteRankFilterBean3, mMInviteRankFilterBean4,
            mMInviteRankFilterBean5, mMInviteRankFilterBean6;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_invite_success_child, container, false);
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run first, because initData writes the inviter name into mTvName and
        // getInviteSuccessChild uses mStateLayout.
        initView();
        initData();
    }

    private void initView() {
        mStateLayout = (StateLayout) findView(mView, R.id.sl_state);
        mListView = (ListView) findView(mView, R.id.lv_own_busi_unit);
        mTvName = (TextView) findView(mView, R.id.tv_name);
        mRlDetail = (RelativeLayout) findView(mView, R.id.rl_detail);
        // The fragment handles its own clicks; onClick matches the rl_detail id.
        mRlDetail.setOnClickListener(this);
    }

    /**
     * The name arrives under "mInviterName", the key newFragment uses, not the parent's own
     * "InviterName". Period branches are checked in the same order as in the parent, so day wins
     * whenever beans 1 and 2 are both present.
     */
    private void initData() {
        Bundle inviteSuccessChildBundle = getArguments();
        if (inviteSuccessChildBundle != null) {
            mPage = inviteSuccessChildBundle.getInt("page");
            mInviterId = inviteSuccessChildBundle.getInt("inviterId");
            mInviterName = inviteSuccessChildBundle.getString("mInviterName");
            mStartTime = inviteSuccessChildBundle.getString("startTime");
            mEndTime = inviteSuccessChildBundle.getString("endTime");
            mTvName.setText(mInviterName);
            if (inviteSuccessChildBundle.getSerializable("mInviteRankFilterBean1") != null && inviteSuccessChildBundle.getSerializable("mInviteRankFilterBean2") != null) {
                isDay = true;
                mMInviteRankFilterBean1 = (InviteRankFilterBean) inviteSuccessChildBundle.getSerializable("mInviteRankFilterBean1");
                mMInviteRankFilterBean2 = (InviteRankFilterBean) inviteSuccessChildBundle.getSerializable("mInviteRankFilterBean2");
            } else if (inviteSuccessChildBundle.getSerializable("mInviteRankFilterBean1") != null && inviteSuccessChildBundle.getSerializable("mInviteRankFilterBean3") != null && inviteSuccessChildBundle.getSerializable("mInviteRankFilterBean4") != null) {
                isWeek = true;
                mMInviteRankFilterBean1 = (InviteRankFilterBean) inviteSuccessChildBundle.getSerializable("mInviteRankFilterBean1");
                mMInviteRankFilterBean3 = (InviteRankFilterBean) inviteSuccessChildBundle.getSerializable("mInviteRankFilterBean3");
                mMInviteRankFilterBean4 = (InviteRankFilterBean) inviteSuccessChildBundle.getSerializable("mInviteRankFilterBean4");
            } else if (inviteSuccessChildBundle.getSerializable("mInviteRankFilterBean1") != null && inviteSuccessChildBundle.getSerializable("mInviteRankFilterBean5") != null) {
                isMonth = true;
                mMInviteRankFilterBean1 = (InviteRankFilterBean) inviteSuccessChildBundle.getSerializable("mInviteRankFilterBean1");
                mMInviteRankFilterBean5 = (InviteRankFilterBean) inviteSuccessChildBundle.getSerializable("mInviteRankFilterBean5");
            } else if (inviteSuccessChildBundle.getSerializable("mInviteRankFilterBean1") != null && inviteSuccessChildBundle.getSerializable("mInviteRankFilterBean6") != null) {
                isYear = true;
                mMInviteRankFilterBean1 = (InviteRankFilterBean) inviteSuccessChildBundle.getSerializable("mInviteRankFilterBean1");
                mMInviteRankFilterBean6 = (InviteRankFilterBean) inviteSuccessChildBundle.getSerializable("mInviteRankFilterBean6");
            }
        }
        mInviteSuccessChildMap = new HashMap();
        mInviteSuccessChildMap.put("inviteeStatus", 10);
        mInviteSuccessChildMap.put("inviterId", mInviterId);
        mInviteSuccessChildMap.put("page", mPage);
        mInviteSuccessChildMap.put("size", 8);
        mInviteSuccessChildMap.put("sort", "update_time desc");
        mInviteSuccessChildMap.put("startTime", mStartTime);
        mInviteSuccessChildMap.put("endTime", mEndTime);
        // Without arguments the map is still built but nothing is posted, so the state layout
        // stays as the layout inflated it.
        if (inviteSuccessChildBundle != null)
            getInviteSuccessChild();
    }

    /**
     * Progress is shown before every post, so retries from the error and network views show it
     * too; request code 0 is the one onSucceed handles.
     */
    private void getInviteSuccessChild() {
        mStateLayout.showProgressView(true);
        NoHttpUtils.httpPost("router/api?method=usercenter.user.getInviteInfos&version=1.0.0", mInviteSuccessChildMap, mOnResponseListener, 0);
    }

    @Override
    public void setTitle() {
        if (peekFragment() instanceof InviteSuccessFragmentChild)
            mActivity.setTitle(mActivity.getResources().getString(R.string.task_invite_success));
    }

    /**
     * Left empty: this child loads in onActivityCreated through initData, from the arguments its
     * parent set.
     */
    @Override
    public void requestDatas() {

    }

    private NoHttpUtils.OnResponseListener mOnResponseListener = new NoHttpUtils.OnResponseListener() {
        // Passes the outcome of onSucceed or onFailed to onFinish, which clears it for the next
        // request.
        private boolean mLoadError;

        @Override
        public void onSucceed(CommonClass commonClass, int requestCode) {
            switch (requestCode) {
                case 0:
                    try {
                        // Codes other than "0", or missing data, show the server message. A null
                        // bean or list leaves the list untouched, and onFinish still shows the
                        // content.
                        if ("0".equals(commonClass.getCode()) && commonClass.getData() != null) {
                            InviteSuccessBean inviteSuccessBean = JSON.parseObject(commonClass.getData().toString(), InviteSuccessBean.class);
                            if (inviteSuccessBean != null && inviteSuccessBean.getList() != null) {
                                // Final so the click listener can read a row's inviteeId by
                                // position; the position indexes this same list the adapter shows.
                                final List<InviteSuccessBean.ListBean> inviteSuccessChildList = inviteSuccessBean.getList();
                                InviteSuccessAdapter inviteSuccessAdapter = new InviteSuccessAdapter(mActivity, inviteSuccessChildList, mListView);
                                mListView.setAdapter(inviteSuccessAdapter);
                                mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("inviteeId", inviteSuccessChildList.get(position).getInviteeId());
                                        pushFragment("/taskCenter/OwnBusinessUnitFragment", bundle);
                                    }
                                });
                            }
                        } else {
                            mLoadError = true;
                            mStateLayout.showSystemView(commonClass.getMsg(), true);
                            // A click anywhere on the state layout re-runs the request, which
                            // shows progress again.
                            mStateLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    getInviteSuccessChild();
                                }
                            });
                        }
                    } catch (Exception e) {
                        LogUtils.showLog(e.toString());
                    }
                    break;
            }
        }

        @Override
        public void onFailed(String tag, int requesCode) {
            mLoadError = true;
            mStateLayout.showNetworkView(true);
            // This branch registers its retry through setNetworkListener, unlike the server-error
            // branch, which sets a plain click listener.
            mStateLayout.setNetworkListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getInviteSuccessChild();
                }
            });
        }

        @Override
        public void onFinish(int requesCode) {
            // Content is shown only when no callback flagged an error; the flag is then reset.
            if (!mLoadError) {
                mStateLayout.showContentView();
            }
            mLoadError = false;
        }
    };

    /**
     * Opens InviteCountFragment with inviterId and the active period's beans. When no period flag
     * is set the bundle is empty, and the screen is still pushed without inviterId.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.rl_detail) {
            Bundle toInviteCountBundle = new Bundle();
            if (isDay) {
                toInviteCountBundle.putSerializable("mInviteRankFilterBean1", mMInviteRankFilterBean1);
                toInviteCountBundle.putSerializable("mInviteRankFilterBean2", mMInviteRankFilterBean2);
                toInviteCountBundle.putInt("inviterId", mInviterId);
            } else if (isWeek) {
                toInviteCountBundle.putSerializable("mInviteRankFilterBean1", mMInviteRankFilterBean1);
                toInviteCountBundle.putSerializable("mInviteRankFilterBean3", mMInviteRankFilterBean3);
                toInviteCountBundle.putSerializable("mInviteRankFilterBean4", mMInviteRankFilterBean4);
                toInviteCountBundle.putInt("inviterId", mInviterId);
            } else if (isMonth) {
                toInviteCountBundle.putSerializable("mInviteRankFilterBean1", mMInviteRankFilterBean1);
                toInviteCountBundle.putSerializable("mInviteRankFilterBean5", mMInviteRankFilterBean5);
                toInviteCountBundle.putInt("inviterId", mInviterId);
            } else if (isYear) {
                toInviteCountBundle.putSerializable("mInviteRankFilterBean1", mMInviteRankFilterBean1);
                toInviteCountBundle.putSerializable("mInviteRankFilterBean6", mMInviteRankFilterBean6);
                toInviteCountBundle.putInt("inviterId", mInviterId);
            }
            pushFragment("/taskCenter/InviteCountFragment", toInviteCountBundle);
        }
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Returning null supplies no custom animation for this fragment's transitions.
        return null;
    }
}
