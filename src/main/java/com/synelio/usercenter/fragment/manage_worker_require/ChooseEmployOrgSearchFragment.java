/*
 * Searches the organisations of one business unit by name and reports the one the user picks.
 * requestDatas reads the businessId argument and creates the list and the shared request map. No
 * request is sent until a search term is entered. onSearchKeyDown stores the term and requests
 * page 1. Refresh and load-more repeat that query with the same stored term. Choosing a row posts
 * a ChooseEmployOrgEvent and pops back to the fragment named "StartWorkerRequireFragment".
 */
package com.synelio.usercenter.fragment.manage_worker_require;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseSearchFragment;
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

/** Desc    选择用工组织
 */public class ChooseEmployOrgSearchFragment extends BaseSearchFragment implements CustomSwipeRefreshLayout.OnPullRefreshListener, CustomSwipeRefreshLayout.OnLoadListener, AdapterView.OnItemClickListener {
    private CustomSwipeRefreshLayout mCsReflesh;
    private ListView mLvChooseOrg;

    private String mBusinessId;
    private ArrayList<ChooseEmployOrgBean.ListBean> mResultDatas;
    /**
     * One map is shared by all requests, and every field is overwritten on each call.
     */
    private Map<String, Object> mMap;
    // 当前页数
    private int page = 1;
    private ChooseEmployOrgAdapter mChooseEmployOrgAdapter;
    /**
     * Last term entered, sent as orgName. Refresh and load-more keep filtering by it.
     */
    private String mSearchValue;

    private static final int GET_ORG_BY_BUID = 0;
    private static final int GET_ORG_BY_BUID_MORE = 1;

    @Override
    public void requestDatas() {
        // businessId comes from the arguments and is passed on by searchClick.
        if (getArguments() != null) {
            mBusinessId = getArguments().getString("businessId");
        }
        mResultDatas = new ArrayList<>();
        mMap = new HashMap<>();
    }

    @Override
    public View getSearchContentView() {
        return View.inflate(mActivity, R.layout.fragment_choose_employ_org,null);
    }

    @Override
    public void initView() {
        mCsReflesh = (CustomSwipeRefreshLayout) $(R.id.cs_reflesh);
        mLvChooseOrg = (ListView) $(R.id.lv_choose_org);
        setSaveHis(true);
        setSearchHint(mActivity.getString(R.string.res_input_choose_employ_org));

        mCsReflesh.setOnPullRefreshListener(this);
        mCsReflesh.setOnLoadListener(this);
    }

    @Override
    public void onSearchKeyDown(String searchValue) {
        mSearchValue = searchValue;
        // Every new term starts again from page 1, and its reply goes through the replace path.
        page = 1;
        // 请求组织数据
        httpPost("router/api?method=cmBusinessOrgService.getOrgsByBuId&version=1.0.0", getRequestMap(page,20), GET_ORG_BY_BUID, false, null);
    }

    @Override
    public void searchClick() {
        Bundle bundle = new Bundle();
        bundle.putString("businessId", mBusinessId);
        // The search action opens ChooseServiceComSearchFragment with the same businessId.
        ChooseServiceComSearchFragment chooseServiceComSearchFragment = new ChooseServiceComSearchFragment();
        chooseServiceComSearchFragment.setArguments(bundle);
        pushFragment(chooseServiceComSearchFragment, true);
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
                    // A code of "0" counts as success. Otherwise the server message is toasted
                    // when present, and any exception, such as null data, is only logged.
                    if (commonClass != null && "0".equals(commonClass.getCode())) {
                        ChooseEmployOrgBean chooseEmployOrgBean = JSON.parseObject(commonClass.getData().toString(), ChooseEmployOrgBean.class);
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
                        } else {
                            // When no organisation matches, an empty result with a fixed message
                            // is shown.
                            showEmptyResult(mActivity.getString(R.string.res_no_choose_employ_org),false);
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
                    // The load indicator is ended for every reply, whether or not it has data.
                    mCsReflesh.onRefreshComplete();
                    if (commonClass != null && "0".equals(commonClass.getCode()) && commonClass.getData() != null) {
                        ChooseEmployOrgBean chooseEmployOrgBean = JSON.parseObject(commonClass.getData().toString(), ChooseEmployOrgBean.class);
                        // An empty page calls setNoMoreData, and page keeps its value.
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
        // Reloads page 1 for the stored term under the first-page code.
        page = 1;
        httpPost("router/api?method=cmBusinessOrgService.getOrgsByBuId&version=1.0.0", getRequestMap(page,20), GET_ORG_BY_BUID);
    }

    @Override
    public void onLoad() {
        // Requests the current page for the stored term, and the reply is appended.
        httpPost("router/api?method=cmBusinessOrgService.getOrgsByBuId&version=1.0.0", getRequestMap(page,20), GET_ORG_BY_BUID_MORE);
    }

    /** 获取请求体
     */
    private Map<String, Object> getRequestMap(int page, int pageSize) {
        mMap.put("businessUnitId", mBusinessId);
        // Unlike ChooseEmployOrgFragment, this filters by the entered name.
        mMap.put("orgName", mSearchValue);
        mMap.put("page", page);
        mMap.put("size", pageSize);
        return mMap;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // No header view is present, so the position maps straight to the list index.
        EventBus.getDefault().post(new ChooseEmployOrgEvent(mResultDatas.get(position)));
        // Pops back to the fragment named "StartWorkerRequireFragment", not just one level.
        popFragmentTo("StartWorkerRequireFragment");
    }
}
