/*
 * Shows one page of up to seven business units in a list. initData reads the 1-based page number
 * and the inviteeId from the arguments. getOwnBusinessUnitChild shows the spinner and posts the
 * same request the parent uses. onSucceed copies that page's slice of the full result into
 * mCurrentList and binds it to the list through OwnBusiUnitAdapter. The error and network views
 * both retry, and onFinish shows the content unless mLoadError was set.
 */
package com.synelio.taskcenter.fragment.invite_business_information;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.state_layout.StateLayout;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.LogUtils;
import com.synelio.taskcenter.R;
import com.synelio.taskcenter.adapter.OwnBusiUnitAdapter;
import com.synelio.taskcenter.bean.OwnBusinessUnitBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class OwnBusinessUnitFragmentChild extends BaseFragment {


    /**
     * 1-based page index taken from the arguments; 0 if the key is missing.
     */
    private int mPage;
    //当前页的自主经营体列表
    ArrayList<OwnBusinessUnitBean> mCurrentList;
    /**
     * Request parameters, holding only inviteeId.
     */
    private Map mOwnBusinessChildMap;
    private ListView mListView;
    private View mView;
    private StateLayout mStateLayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_own_business_unit_child, container, false);
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initView();

        initData();
    }

    private NoHttpUtils.OnResponseListener mOnResponseListener = new NoHttpUtils.OnResponseListener() {
        private boolean mLoadError;

        @Override
        public void onSucceed(CommonClass response, int what) {
            try {
                if ("0".equals(response.getCode()) && null != response.getData()) {
                    ArrayList<OwnBusinessUnitBean> ownBusinessUnitList = (ArrayList<OwnBusinessUnitBean>) JSON.parseArray(response.getData().toString(), OwnBusinessUnitBean.class);
                    // 取出当前页的 7 条
                    if (ownBusinessUnitList.size() > 7 * mPage) {
                        for (int j = (mPage - 1) * 7 + 0; j < mPage * 7; j++) {
                            mCurrentList.add(ownBusinessUnitList.get(j));
                        }
                    } else {
                        for (int j = (mPage - 1) * 7 + 0; j < ownBusinessUnitList.size(); j++) {
                            mCurrentList.add(ownBusinessUnitList.get(j));
                        }
                    }
                    // The adapter receives the list view as well as the rows.
                    OwnBusiUnitAdapter ownBusiUnitAdapter = new OwnBusiUnitAdapter(mActivity, mCurrentList,mListView);
                    mListView.setAdapter(ownBusiUnitAdapter);
                } else {
                    mLoadError = true;
                    mStateLayout.showSystemView(response.getMsg(), true);
                    // A tap on the system view repeats the request, which shows the spinner again
                    // first.
                    mStateLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getOwnBusinessUnitChild();
                        }
                    });
                }
            } catch (Exception e) {
                LogUtils.showLog(e.toString());
            }
        }

        @Override
        public void onFailed(String error, int what) {
            mLoadError = true;
            mStateLayout.showNetworkView(true);
            // Retry from the network view goes through setNetworkListener rather than a plain
            // click listener.
            mStateLayout.setNetworkListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getOwnBusinessUnitChild();
                }
            });
        }

        @Override
        public void onFinish(int what) {
            // Content is shown only if no error branch ran; the reset clears the flag for the next
            // request.
            if (!mLoadError) {
                mStateLayout.showContentView();
            }
            mLoadError = false;
        }
    };

    private void initView() {
        // The ids belong to the child layout inflated in onCreateView.
        mStateLayout = (StateLayout) findView(mView, R.id.sl_state);
        mListView = (ListView) findView(mView, R.id.lv_own_busi_unit);
    }

    private void initData() {
        mCurrentList = new ArrayList<>();
        Bundle ownBusiUnitChildBundle = getArguments();
        mOwnBusinessChildMap = new HashMap();
        if (ownBusiUnitChildBundle != null) {
            mPage = ownBusiUnitChildBundle.getInt("page");
            int inviteeId = ownBusiUnitChildBundle.getInt("inviteeId");
            mOwnBusinessChildMap.put("inviteeId", inviteeId);
        }

        getOwnBusinessUnitChild();
    }

    private void getOwnBusinessUnitChild() {
        // The spinner is shown before every request, including retries.
        mStateLayout.showProgressView(true);
        NoHttpUtils.httpPost("router/api?method=businessUnits.getBusinessUnitInfoByInvite&version=1.0.0", mOwnBusinessChildMap, mOnResponseListener, 0);
    }

    @Override
    public void setTitle() {

    }

    /**
     * Empty: this fragment starts loading from onActivityCreated through initData instead.
     */
    @Override
    public void requestDatas() {

    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Returning null asks for no custom animation when this page fragment is added or removed.
        return null;
    }
}
