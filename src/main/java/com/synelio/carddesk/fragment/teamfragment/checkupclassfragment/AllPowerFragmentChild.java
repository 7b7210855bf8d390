/*
 * Shows one page of shared authority items between two team users in a list view. onCreateView
 * binds the views and then reads the page number and both user ids from the arguments before
 * posting the request. The response listener fills the list on success and shows a network error
 * view on failure. That view has a retry that sends the same request again. Request parameters
 * match the parent pager's, differing only in the page number.
 */
package com.synelio.carddesk.fragment.teamfragment.checkupclassfragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.synelio.carddesk.R;
import com.synelio.carddesk.adapter.teamadapter.AllPowerDetailAdapter;
import com.synelio.carddesk.bean.teambean.AllPowerDetailBean;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.state_layout.StateLayout;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.ConvertUtils;
import com.synelio.common.tools.LogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 全部权限值的展示
 */

public class AllPowerFragmentChild extends BaseFragment {


    private View mView;
    private StateLayout mStateLayout;
    private ListView mLvPower;

    /**
     * One-based page number from the "page" argument; stays 0 if there are no arguments.
     */
    private int mPage;
    private String mAuthorizeTeamUserId;
    private String mBeauthorizedTeamUserId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_all_power_child, container, false);
        // The views must be bound first, because initData's request uses mStateLayout right away.
        initView();
        initData();
        return mView;
    }

    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mPage = bundle.getInt("page");
            mAuthorizeTeamUserId = bundle.getString("authorizeTeamUserId");
            mBeauthorizedTeamUserId = bundle.getString("beauthorizedTeamUserId");
            bundle.getParcelableArrayList("dataList");
        }
        getAllPowerDetail();
    }

    /**
     * 获取全部权限的数据
     */
    private void getAllPowerDetail() {

        Map<String, Object> powerMap = new HashMap<>();
        powerMap.put("authorityCode", 3);
        powerMap.put("authorizeTeamUserId", mAuthorizeTeamUserId);
        powerMap.put("beauthorizedTeamUserId", mBeauthorizedTeamUserId);
        powerMap.put("page", mPage);
        powerMap.put("size", 7);
        // The 11, 5, 11 and 0 dp margins are converted to pixels for the current screen density.
        mStateLayout.setAllContentViewMargin(ConvertUtils.dip2px(mActivity, 11), ConvertUtils.dip2px(mActivity, 5), ConvertUtils.dip2px(mActivity, 11), ConvertUtils.dip2px(mActivity, 0));
        mStateLayout.showProgressView(true);

        NoHttpUtils.httpPost("router/api?method=cardAuth.getsRelationAuItemInfo&version=1.0.0", powerMap, mOnResponseListener, 0);
    }


    /**
     * Shared by the first request and every retry; request code 0 is the only case handled.
     */
    private NoHttpUtils.OnResponseListener mOnResponseListener = new NoHttpUtils.OnResponseListener() {
        @Override
        public void onSucceed(CommonClass commonClass, int what) {
            // Content is shown before the reply is checked, so a non-"0" code or empty data ends
            // the progress state and leaves the list empty.
            mStateLayout.showContentView();
            List<AllPowerDetailBean.ListBean> list = null;

            switch (what) {
                case 0:
                    try {
                        // Only a "0" code with non-null data is parsed. Any parse or adapter error
                        // is caught and logged.
                        if ("0".equals(commonClass.getCode()) && commonClass.getData() != null) {
                            AllPowerDetailBean allPowerDetailBean = JSON.parseObject(commonClass.getData().toString(), AllPowerDetailBean.class);
                            if (allPowerDetailBean.getList() != null) {
                                list = allPowerDetailBean.getList();
                                AllPowerDetailAdapter allPowerDetailAdapter = new AllPowerDetailAdapter(mActivity, list, mLvPower);
                                mLvPower.setAdapter(allPowerDetailAdapter);
                            }
                        }
                    } catch (Exception e) {
                        LogUtils.showLog(e.toString());
                    }
                    break;
            }
        }

        @Override
        public void onFailed(String result, int what) {
            mStateLayout.showNetworkView(true);
            // The retry rebuilds the request with the same page and ids, and shows the progress
            // view again.
            mStateLayout.setNetworkListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getAllPowerDetail();
                }
            });
        }

        @Override
        public void onFinish(int what) {
        }
    };

    private void initView() {
        mStateLayout = (StateLayout) findView(mView, R.id.sl_state);
        mLvPower = (ListView) findView(mView, R.id.lv_power);
    }

    @Override
    public void setTitle() {
        // The title is set only when peekFragment() returns an instance of this class.
        if (peekFragment() instanceof AllPowerFragmentChild) {
            mActivity.setTitle(R.string.teamdesk_all_power);
        }
    }

    @Override
    public void requestDatas() {

    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Returning null applies no custom animation to this fragment's transitions.
        return null;
    }
}
