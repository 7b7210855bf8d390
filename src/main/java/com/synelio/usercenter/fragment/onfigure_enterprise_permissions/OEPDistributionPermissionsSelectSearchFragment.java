/*
 * Runs a keyword search over the same authority list, scoped by the business, app and filters
 * passed in by the list screen. A search key resets paging and fetches page 1 under request code
 * 0, which replaces the rows. Load-more fetches mPage under code 1, which appends. The selection
 * list from the arguments goes to each adapter, so rows show the choices made on the list screen.
 */
package com.synelio.usercenter.fragment.onfigure_enterprise_permissions;

import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseSearchFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.CustomSwipeRefreshLayout;
import com.synelio.usercenter.R;
import com.synelio.usercenter.adapter.OEPDistributionPermissionsSelectAdapter;
import com.synelio.usercenter.bean.onfigure_enterprise_permissions.ListAllAuthoritiesBean;
import com.synelio.usercenter.bean.onfigure_enterprise_permissions.SelectAppBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class OEPDistributionPermissionsSelectSearchFragment extends BaseSearchFragment implements CustomSwipeRefreshLayout.OnPullRefreshListener, CustomSwipeRefreshLayout.OnLoadListener {
    private CustomSwipeRefreshLayout mCustomSwipeRefreshLayout;
    private ListAllAuthoritiesBean mListAllAuthoritiesBean;
    private String authorityName;
    private String mBusinessId;
    private int mPage = 1;
    private static final int PAGE = 1;
    /**
     * Fixed page size of 20 for search queries.
     */
    private static final int SIZE = 20;
    private ListView mListView;
    private OEPDistributionPermissionsSelectAdapter mAdapter;
    private ArrayList<ListAllAuthoritiesBean.ListBean> mTotalBeanList;
    /**
     * Taken from the arguments and handed to every adapter built here.
     */
    private ArrayList<ListAllAuthoritiesBean.ListBean> mSelectBeanList;
    private View mRootView;
    private SelectAppBean selectAppBean;
    private ArrayList<String> tagId;
    private ArrayList<String> version;

    @Override
    public View getSearchContentView() {
        mRootView = View.inflate(mActivity, R.layout.fragment_oep_distribution_enterprise, null);
        return mRootView;
    }

    @Override
    public void initView() {
        mCustomSwipeRefreshLayout = (CustomSwipeRefreshLayout) findView(mRootView, R.id.csfl_refresh);
        mListView = (ListView) findView(mRootView, R.id.list_view);
        // An empty keyword makes getRequestMap leave out authorityName until a search is entered.
        authorityName = "";
        mCustomSwipeRefreshLayout.setOnPullRefreshListener(this);
        mCustomSwipeRefreshLayout.setOnLoadListener(this);
        setSearchHint(mActivity.getString(R.string.allocation_permissions_search));
        mBusinessId = getArguments().getString("businessId");
        tagId = getArguments().getStringArrayList("tagId");
        version = getArguments().getStringArrayList("version");
        // Expects the keys the list screen puts in: businessId, selectBeanList, appVersionBean,
        // and optionally tagId and version.
        mSelectBeanList = getArguments().getParcelableArrayList("selectBeanList");
        selectAppBean = (SelectAppBean) getArguments().getSerializable("appVersionBean");
        setSaveHis(true);
        mTotalBeanList = new ArrayList<>();
    }

    @Override
    public void onSearchKeyDown(String searchValue) {
        // listAllAuthorities always requests page 1; its response then sets mPage to 2, and
        // load-more continues from there.
        authorityName = searchValue;
        mPage = 1;
        listAllAuthorities();
    }

    @Override
    public void onSuccess(CommonClass commonClass, final int what) {
        mCustomSwipeRefreshLayout.onRefreshComplete();
        switch (what) {
            case 0:
                if (commonClass.getData() != null) {
                    mListAllAuthoritiesBean = JSON.parseObject(commonClass.getData().toString(), ListAllAuthoritiesBean.class);
                    if (mListAllAuthoritiesBean != null) {
                        int total = mListAllAuthoritiesBean.getTotal();
                        // A zero total hides the bottom bar and shows the empty result;
                        // mTotalBeanList is left as it was, and a new adapter is still bound
                        // below.
                        if (total == 0) {
                            showEmptyResult(null, false);
                            showBottomActionBar(false);
                        } else {
                            showSearchResult();
                            mTotalBeanList.clear();
                            mTotalBeanList.addAll(mListAllAuthoritiesBean.getList());
                            showBottomActionBar(true);
                            // The bottom button is enabled whenever there are results, whatever
                            // the selection.
                            setBottomBtEnable(true);
                        }
                        //适配
                        mAdapter = new OEPDistributionPermissionsSelectAdapter(mActivity, mTotalBeanList, mSelectBeanList);
                        mListView.setAdapter(mAdapter);
                        mPage++;
                    }
                }
                break;
            case 1:
                if (commonClass.getData() != null) {
                    mListAllAuthoritiesBean = JSON.parseObject(commonClass.getData().toString(), ListAllAuthoritiesBean.class);
                    if (mListAllAuthoritiesBean != null) {
                        // An empty page ends load-more and leaves mPage unchanged.
                        if (mListAllAuthoritiesBean.getList() != null && !mListAllAuthoritiesBean.getList().isEmpty()) {
                            mTotalBeanList.addAll(mListAllAuthoritiesBean.getList());
                            mAdapter.notifyDataSetChanged();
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
        // Only stops the refresh indicator.
        mCustomSwipeRefreshLayout.onRefreshComplete();
    }

    private void listAllAuthorities() {
        httpPost("router/api?method=auth.listAllAuthorities&version=1.0.0", getRequestMap(1, SIZE), 0, false, null);
    }

    @Override
    public void onRefresh() {
        mPage = 1;
        httpPost("router/api?method=auth.listAllAuthorities&version=1.0.0", getRequestMap(mPage, SIZE), 0);
    }

    @Override
    public void onLoad() {
        httpPost("router/api?method=auth.listAllAuthorities&version=1.0.0", getRequestMap(mPage, SIZE), 1);
    }

    /**
     * Same query shape as the list screen, with the typed keyword as authorityName when non-empty
     * and size fixed at 20.
     */
    private Map getRequestMap(int page, int size) {
        Map<String, Object> map = new HashMap<>();
        map.put("appId", selectAppBean.getCode());
        if (null != authorityName && authorityName.length() > 0) {
            map.put("authorityName", authorityName);
        }
        map.put("businessId", mBusinessId);
        if (tagId != null && tagId.size() > 0) {
            map.put("tagId", tagId);
        }
        if (version != null && version.size() > 0) {
            map.put("version", version);
        }
        map.put("page", page);
        map.put("queryType", "AWARD");
        map.put("size", size);
        return map;
    }
}
