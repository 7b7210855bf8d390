/*
 * Lists, with search and paging, the authorities of one app that can be revoked within a business,
 * and opens the revoke screen for a tapped entry. initView reads the tag ids, selected app and
 * business id from the arguments. A search key, pull refresh or load-more then posts the same
 * auth.listAllAuthorities request, built by getRequestMap. Replies reach onSuccess by request
 * code: 0 replaces the shared mTotalBeanList and rebuilds the adapter, while 1 appends to it and
 * advances mPage. The search term stays in authorityName between requests, so refresh and
 * load-more repeat the last search.
 */
package com.synelio.usercenter.fragment.onfigure_enterprise_permissions;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseSearchFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.CustomSwipeRefreshLayout;
import com.synelio.usercenter.R;
import com.synelio.usercenter.adapter.OEPRevokePermissionsSelectAdapter;
import com.synelio.usercenter.bean.onfigure_enterprise_permissions.ListAllAuthoritiesBean;
import com.synelio.usercenter.bean.onfigure_enterprise_permissions.SelectAppBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * 配置企业权限分配--查询分配权限选择页面
 * <p>
 */
public class OEPRevokePermissionsSelectSearchFragment extends BaseSearchFragment implements CustomSwipeRefreshLayout.OnPullRefreshListener, CustomSwipeRefreshLayout.OnLoadListener {

    private View mRootView;
    private CustomSwipeRefreshLayout mCustomSwipeRefreshLayout;
    private ListView mListView;

    private OEPRevokePermissionsSelectAdapter mAdapter;
    private static final int SIZE = 20;
    private static final int PAGE = 1;
    /**
     * Number of the last loaded page. A new search or refresh resets it to PAGE, and it rises only
     * after a load-more returns rows.
     */
    private int mPage = PAGE;
    private ArrayList<String> tagId;
    private ArrayList<String> version;
    /**
     * App chosen on an earlier screen. Its code is sent as appId with every request, and the bean
     * is passed on to the revoke screen.
     */
    private SelectAppBean appVersionBean;
    private String mBusinessId;

    private ListAllAuthoritiesBean mListAllAuthoritiesBean;
    /**
     * Backing list shared with the adapter; a tapped ListView position indexes straight into it.
     */
    private List<ListAllAuthoritiesBean.ListBean> mTotalBeanList;
    private String authorityName;

    @Override
    public View getSearchContentView() {
        mRootView = View.inflate(mActivity, R.layout.fragment_oep_distribution_enterprise, null);
        return mRootView;
    }


    @Override
    public void initView() {
        mCustomSwipeRefreshLayout = (CustomSwipeRefreshLayout) findView(mRootView, R.id.csfl_refresh);
        mListView = (ListView) findView(mRootView, R.id.list_view);
        // Starts empty so requests sent before any search carry no authorityName filter.
        authorityName = "";
        mCustomSwipeRefreshLayout.setOnPullRefreshListener(this);
        mCustomSwipeRefreshLayout.setOnLoadListener(this);
        setSearchHint(mActivity.getString(R.string.recall_permission_search));
        showBottomActionBar(false);
        // tagId, appVersionBean and mBusinessId come from the arguments. getRequestMap
        // dereferences appVersionBean on every request, so it has to be present.
        tagId = getArguments().getStringArrayList("tagId");
        appVersionBean = (SelectAppBean) getArguments().getSerializable("appVersionBean");
        mBusinessId = getArguments().getString("mBusinessId");

        setSaveHis(true);
        mTotalBeanList = new ArrayList<ListAllAuthoritiesBean.ListBean>();
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                OEPRevokeEnterpriseFragment enterpriseFragment = new OEPRevokeEnterpriseFragment();
                Bundle bundle = new Bundle();
                // The tapped row's bean goes on as "auCardInfo", together with the app and
                // business id, so the revoke screen has the full context.
                bundle.putSerializable("auCardInfo", (Serializable) mTotalBeanList.get(position));
                bundle.putSerializable("appVersionBean", appVersionBean);
                bundle.putString("mBusinessId", mBusinessId);
                enterpriseFragment.setArguments(bundle);
                pushFragment(enterpriseFragment,true);
            }
        });
    }

    @Override
    public void onSearchKeyDown(String searchValue) {
        // Stored rather than passed as a parameter so that later refresh and load-more requests
        // reuse the same filter.
        authorityName = searchValue;
        listAllAuthorities();
    }


    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        // Stops the refresh indicator for both request codes before the result is handled.
        mCustomSwipeRefreshLayout.onRefreshComplete();
        switch (what) {
            // Code 0 is a first page from a search or refresh. A total of 0 shows the empty view;
            // otherwise the rows replace the list and a new adapter is set.
            case 0:
                if (null != commonClass.getData()) {
                    mListAllAuthoritiesBean = JSON.parseObject(
                            commonClass.getData().toString(), ListAllAuthoritiesBean.class);

                    if (mListAllAuthoritiesBean != null) {
                        int total = mListAllAuthoritiesBean.getTotal();
                        if (total == 0) {
                            showEmptyResult(null, false);
                        } else {
                            showSearchResult();
                            // Clearing first keeps a repeated search or refresh from duplicating
                            // rows already shown.
                            mTotalBeanList.clear();
                            mTotalBeanList.addAll(mListAllAuthoritiesBean.getList());
                            mAdapter = new OEPRevokePermissionsSelectAdapter(mActivity, mTotalBeanList);
                            mListView.setAdapter(mAdapter);
                        }
                    }
                }
                break;
            // Code 1 is a load-more page. Rows are appended in place; an empty or absent list
            // marks the end of data instead of advancing mPage.
            case 1:
                if (null != commonClass.getData()) {
                    mListAllAuthoritiesBean = JSON.parseObject(
                            commonClass.getData().toString(), ListAllAuthoritiesBean.class);

                    if (mListAllAuthoritiesBean != null) {
                        if (mListAllAuthoritiesBean.getList() != null && !mListAllAuthoritiesBean.getList().isEmpty()) {
                            mTotalBeanList.addAll(mListAllAuthoritiesBean.getList());
                            mAdapter.notifyDataSetChanged();
                            // Raised only on a non-empty page, so after an empty page the next
                            // load-more asks for the same page again. For example, with mPage 2,
                            // page 3 comes back empty and mPage stays 2.
                            mPage++;
                        } else {
                            mCustomSwipeRefreshLayout.setNoMoreData();
                        }
                    }
                }
                break;
        }
    }


    @Override
    protected void onFail(int code) {
        mCustomSwipeRefreshLayout.onRefreshComplete();
    }


    /**
     * 查询权限请求
     */
    private void listAllAuthorities() {
        // Requests page 1 and resets mPage to match, so a following load-more asks for page 2.
        mPage = PAGE;
        httpPost("router/api?method=auth.listAllAuthorities&version=1.0.0", getRequestMap(1, SIZE), 0, false, null);
    }


    /**
     * 刷新
     */
    @Override
    public void onRefresh() {
        mPage = 1;
        httpPost("router/api?method=auth.listAllAuthorities&version=1.0.0", getRequestMap(mPage, SIZE), 0);

    }


    /**
     * 加载
     */
    @Override
    public void onLoad() {
        // mPage is the last loaded page; request the next one
        httpPost("router/api?method=auth.listAllAuthorities&version=1.0.0", getRequestMap(mPage + 1, SIZE), 1);

    }


    /**
     * Builds the body for auth.listAllAuthorities. Optional filters are added only when non-empty,
     * so a blank search sends no authorityName key at all. For example, searching "abc" with tags
     * selected and version null gives the keys appId, authorityName, businessId, tagId, page,
     * queryType and size.
     */
    private Map getRequestMap(int page, int size) {
        Map<String, Object> parameter = new HashMap<String, Object>();
        parameter.put("appId", appVersionBean.getCode());
        if (authorityName != null && authorityName.length() > 0) {
            parameter.put("authorityName", authorityName);
        }
        parameter.put("businessId", mBusinessId);
        if (tagId != null && tagId.size() > 0) {
            parameter.put("tagId", tagId);
        }
        if (version != null && version.size() > 0) {
            parameter.put("version", version);
        }
        parameter.put("page", page);
        parameter.put("queryType", "AWARD");
        parameter.put("size", size);

        return parameter;
    }

}
