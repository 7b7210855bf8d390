/*
 * Shows the organisations of one business unit as a paged list, and reports the one the user
 * picks. loadDatas reads the businessId argument. requestDatas then creates the result list and
 * the shared request map, and posts the first page. Refresh and load-more post through
 * getRequestMap, which writes into that map, so requestDatas must have run before them. Picking a
 * row posts a ChooseEmployOrgEvent on the default EventBus and pops this fragment. The search
 * action opens ChooseEmployOrgSearchFragment with the same businessId.
 */
package com.synelio.usercenter.fragment.manage_worker_require;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.CustomSwipeRefreshLayout;
import com.synelio.common.tools.LogUtils;
import com.synelio.usercenter.R;
import com.synelio.usercenter.adapter.manager_worker_require.ChooseEmployOrgAdapter;
import com.synelio.usercenter.bean.manage_worker_require.ChooseEmployOrgBean;
import com.synelio.usercenter.eventbus_event.manage_worker_require.ChooseEmployOrgEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Desc    选择用工组织
 */
public class ChooseEmployOrgFragment extends BaseTitleFragment implements CustomSwipeRefreshLayout.OnPullRefreshListener, CustomSwipeRefreshLayout.OnLoadListener, AdapterView.OnItemClickListener {

    private CustomSwipeRefreshLayout mCsReflesh;
    private ListView mLvChooseOrg;

    private String mBusinessId;
    private ArrayList<ChooseEmployOrgBean.ListBean> mResultDatas;
    /**
     * One map is reused for every request, and each call to getRequestMap overwrites all four
     * keys.
     */
    private Map<String, Object> mMap;
    // 当前页数
    private int page = 1;
    private ChooseEmployOrgAdapter mChooseEmployOrgAdapter;

    /**
     * Request codes that tell onSuccess whether to replace the list (first page) or add to it
     * (more).
     */
    private static final int GET_ORG_BY_BUID = 0;
    private static final int GET_ORG_BY_BUID_MORE = 1;

    @Override
    public int getContentId() {
        return R.layout.fragment_choose_employ_org;
    }

    @Override
    public void initView(View view) {
        mCsReflesh = (CustomSwipeRefreshLayout) findView(view, R.id.cs_reflesh);
        mLvChooseOrg = (ListView) findView(view, R.id.lv_choose_org);
        mCsReflesh.setOnPullRefreshListener(this);
        mCsReflesh.setOnLoadListener(this);
    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.res_choose_employ_org);
    }

    @Override
    protected void loadDatas() {
        if (getArguments() != null) {
            // Read here so that requestDatas and searchClick can use it.
            mBusinessId = getArguments().getString("businessId");
        }
    }

    @Override
    public void requestDatas() {
        // Sets up the list and the map that later replies and getRequestMap depend on, then
        // requests page 1.
        mResultDatas = new ArrayList<>();
        mMap = new HashMap<>();
        // 请求组织数据
        httpPost("router/api?method=cmBusinessOrgService.getOrgsByBuId&version=1.0.0", getRequestMap(page, 20), GET_ORG_BY_BUID, false, null);
    }

    @Override
    public void searchClick() {
        Bundle bundle = new Bundle();
        bundle.putString("businessId", mBusinessId);
        ChooseEmployOrgSearchFragment chooseEmployOrgSearchFragment = new ChooseEmployOrgSearchFragment();
        chooseEmployOrgSearchFragment.setArguments(bundle);
        pushFragment(chooseEmployOrgSearchFragment, true);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        // Stops the pull-refresh spinner before either reply is handled.
        if (mCsReflesh.isRefreshing()) {
            mCsReflesh.setRefreshing(false);
        }
        switch (what) {
            case GET_ORG_BY_BUID:
                try {
                    // A code of "0" counts as success. Any other code shows the server message as
                    // a toast when one is present.
                    if (commonClass != null && "0".equals(commonClass.getCode())) {
                        ChooseEmployOrgBean chooseEmployOrgBean = JSON.parseObject(commonClass.getData().toString(), ChooseEmployOrgBean.class);
                        // Any exception while parsing or casting, including data being null, is
                        // caught below and only logged.
                        ArrayList<ChooseEmployOrgBean.ListBean> datas = (ArrayList<ChooseEmployOrgBean.ListBean>) chooseEmployOrgBean.getList();
                        if (datas != null && datas.size() > 0) {
                            // 存数据
                            mResultDatas.clear();
                            mResultDatas.addAll(datas);
                            // 展示
                            mChooseEmployOrgAdapter = new ChooseEmployOrgAdapter(mActivity, mResultDatas);
                            mLvChooseOrg.setAdapter(mChooseEmployOrgAdapter);
                            mLvChooseOrg.setOnItemClickListener(this);
                            page += 1;
                            showSearch();
                        } else {
                            // An empty first page shows the loading view's empty state instead of
                            // the list.
                            mLoadingView.setVisibility(View.VISIBLE);
                            mLoadingView.showEmptyView("", false);
                        }
                    } else {
                        if (commonClass != null && !TextUtils.isEmpty(commonClass.getMsg())) {
                            toast(commonClass.getMsg());
                        }
                    }
                } catch (Exception e) {
                    LogUtils.showLog(e.toString());
                }
                break;
            case GET_ORG_BY_BUID_MORE:
                try {
                    // The load indicator is completed for every reply, data or not.
                    mCsReflesh.onRefreshComplete();
                    if (commonClass != null && "0".equals(commonClass.getCode()) && commonClass.getData() != null) {
                        ChooseEmployOrgBean chooseEmployOrgBean = JSON.parseObject(commonClass.getData().toString(), ChooseEmployOrgBean.class);
                        // An empty page calls setNoMoreData and leaves page unchanged.
                        if (chooseEmployOrgBean.getList() != null && !chooseEmployOrgBean.getList().isEmpty()) {
                            mResultDatas.addAll(chooseEmployOrgBean.getList());
                            mChooseEmployOrgAdapter.notifyDataSetChanged();
                            page += 1;
                        } else {
                            mCsReflesh.setNoMoreData();
                        }
                    } else {
                        if (commonClass != null && !TextUtils.isEmpty(commonClass.getMsg())) {
                            toast(commonClass.getMsg());
                        }
                    }
                } catch (Exception e) {
                    LogUtils.showLog(e.toString());
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Resets to page 1 under the first-page code, so the reply rebuilds the list.
        page = 1;
        httpPost("router/api?method=cmBusinessOrgService.getOrgsByBuId&version=1.0.0", getRequestMap(page, 20), GET_ORG_BY_BUID);
    }

    @Override
    public void onLoad() {
        // Asks for the current page without resetting it, so the reply is appended.
        httpPost("router/api?method=cmBusinessOrgService.getOrgsByBuId&version=1.0.0", getRequestMap(page, 20), GET_ORG_BY_BUID_MORE);
    }

    /**
     * 获取请求体
     */
    private Map<String, Object> getRequestMap(int page, int pageSize) {
        // orgName is always null on this screen; only the search fragment fills it in.
        mMap.put("businessUnitId", mBusinessId);
        mMap.put("orgName", null);
        mMap.put("page", page);
        mMap.put("size", pageSize);
        return mMap;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // No header view is added here, so the position is used directly as the list index. The
        // event carries the chosen organisation bean.
        EventBus.getDefault().post(new ChooseEmployOrgEvent(mResultDatas.get(position)));
        popFragment();
    }
}
