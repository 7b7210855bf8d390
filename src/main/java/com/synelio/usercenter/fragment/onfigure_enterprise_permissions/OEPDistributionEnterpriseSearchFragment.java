/*
 * Searches enterprises by name through the auth.listAllBusiness endpoint and shows them page by
 * page in a pull-to-refresh list, with the passed-in selection handed to the adapter alongside the
 * results. A typed search or a pull refresh requests page 1 with callback code 0. That result
 * replaces the shown rows and builds a new adapter. Pulling up to load requests mPage with code 1,
 * which appends rows. mPage is shared by both paths and is bumped after each result that shows or
 * adds rows, so after page 1 it points at 2. Every request body comes from getRequestMap, so the
 * current keyword, flag and industry tags also apply to load-more.
 */
package com.synelio.usercenter.fragment.onfigure_enterprise_permissions;

import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseSearchFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.CustomSwipeRefreshLayout;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.usercenter.R;
import com.synelio.usercenter.adapter.OEPDistributionEnteroriseAdapter;
import com.synelio.usercenter.bean.onfigure_enterprise_permissions.OEPDistributionEnteroriseBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 权限分配(选择企业--搜索)
 */

public class OEPDistributionEnterpriseSearchFragment extends BaseSearchFragment implements CustomSwipeRefreshLayout.OnPullRefreshListener, CustomSwipeRefreshLayout.OnLoadListener {
    /**
     * Rows asked for in each request, sent as the size key.
     */
    private static final int SIZE = 20;
    /**
     * Page that the next load-more asks for; set back to 1 before a first-page request and raised
     * after each success that shows or adds rows.
     */
    private int mPage = 1;
    private String mBusinessId;
    private ArrayList<String> industryTag;
    private ListView mListView;
    private View mRootView;
    private CustomSwipeRefreshLayout mCustomSwipeRefreshLayout;
    private OEPDistributionEnteroriseBean mOEPDistributionEnteroriseBean;
    /**
     * Stays -1 until initView reads the argument; getRequestMap sends it only when it is 0 or 1.
     */
    private int flag = -1;
    private ArrayList<OEPDistributionEnteroriseBean.ListBean> mSelectBeanList;//已选list
    private ArrayList<OEPDistributionEnteroriseBean.ListBean> mTotalBeanList;//结果展示list
    private OEPDistributionEnteroriseAdapter mAdapter;
    private String mBusinessName;

    @Override
    public View getSearchContentView() {
        mRootView = View.inflate(mActivity, R.layout.fragment_oep_distribution_enterprise, null);
        return mRootView;
    }

    @Override
    public void initView() {
        mCustomSwipeRefreshLayout = (CustomSwipeRefreshLayout) findView(mRootView, R.id.csfl_refresh);
        mListView = (ListView) findView(mRootView, R.id.list_view);
        // An empty keyword means getRequestMap adds no businessUnitName until a search is
        // submitted.
        mBusinessName = "";
        mCustomSwipeRefreshLayout.setOnPullRefreshListener(this);
        mCustomSwipeRefreshLayout.setOnLoadListener(this);

        setSearchHint(mActivity.getString(R.string.distribution_enterprise_search_hint));
        showBottomActionBar(true);

        // getArguments() must be non-null here; getInt yields 0 when no flag was supplied, and 0
        // is a value that does get sent.
        flag = getArguments().getInt("flag");
        industryTag = getArguments().getStringArrayList("industryTag");
        mSelectBeanList = getArguments().getParcelableArrayList("selectBeanList");
        mBusinessId = getArguments().getString("mBusinessId");
        setSaveHis(true);
        mTotalBeanList = new ArrayList<>();

    }

    @Override
    public void onSearchKeyDown(String searchValue) {
        mBusinessName = searchValue;
        // A new keyword restarts paging, so the first load-more after this search asks for page 2.
        mPage = 1;
        listAllBusiness();
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        if (mCustomSwipeRefreshLayout != null) {
            mCustomSwipeRefreshLayout.onRefreshComplete();
        }
        // what 0 is a first-page result (search or refresh), what 1 is a load-more result.
        switch (what) {
            case 0:
                // Only code "0" with data counts here; any other response leaves the rows and
                // mPage as they were.
                if ("0".equals(commonClass.getCode()) && commonClass.getData() != null) {
                    mOEPDistributionEnteroriseBean = JSON.parseObject(commonClass.getData().toString(), OEPDistributionEnteroriseBean.class);
                    if (mOEPDistributionEnteroriseBean == null) {
                        return;
                    }

                    int total = mOEPDistributionEnteroriseBean.getTotal();
                    // A total of 0 shows the empty view and disables the bottom button; otherwise
                    // the shown rows are replaced by this page.
                    if (total == 0) {
                        showEmptyResult(null, false);
                        setBottomBtEnable(false);
                    } else {
                        showSearchResult();
                        mTotalBeanList.clear();
                        mTotalBeanList.addAll(mOEPDistributionEnteroriseBean.getList());
                        setBottomBtEnable(true);
                    }

                    // A new adapter is built over the same mTotalBeanList after every first-page
                    // result, with the selection list passed beside it.
                    mAdapter = new OEPDistributionEnteroriseAdapter(mActivity, mTotalBeanList, mSelectBeanList);
                    mListView.setAdapter(mAdapter);
                    // Example: a search requests page 1, this makes mPage 2, and the next onLoad
                    // asks for page 2.
                    mPage++;
                }
                break;
            case 1:
                // Load-more checks only that data is present, not the response code.
                if (commonClass.getData() != null) {
                    mOEPDistributionEnteroriseBean = JSON.parseObject(commonClass.getData().toString(), OEPDistributionEnteroriseBean.class);
                    if (mOEPDistributionEnteroriseBean == null) {
                        return;
                    }

                    // An empty or missing list ends paging through setNoMoreData and leaves mPage
                    // unchanged; mAdapter must already exist from an earlier code 0 result.
                    if (mOEPDistributionEnteroriseBean.getList() != null && !mOEPDistributionEnteroriseBean.getList().isEmpty()) {
                        mTotalBeanList.addAll(mOEPDistributionEnteroriseBean.getList());
                        mAdapter.notifyDataSetChanged();
                        mPage++;
                    } else {
                        mCustomSwipeRefreshLayout.setNoMoreData();
                    }
                }
                break;
        }
    }

    @Override
    protected void onFail(int what) {
        // Stops the spinner for either kind of request.
        mCustomSwipeRefreshLayout.onRefreshComplete();
    }

    /**
     * 获取企业列表
     */
    private void listAllBusiness() {
        // Always fetches page 1 under code 0, using the five-argument httpPost, unlike the refresh
        // and load paths.
        httpPost("router/api?method=auth.listAllBusiness&version=1.0.0", getRequestMap(1, SIZE), 0, false, null);
    }

    @Override
    public void onRefresh() {
        mPage = 1;
        httpPost("router/api?method=auth.listAllBusiness&version=1.0.0", getRequestMap(1, SIZE), 0);
    }

    @Override
    public void onLoad() {
        httpPost("router/api?method=auth.listAllBusiness&version=1.0.0", getRequestMap(mPage, SIZE), 1);
    }

    /**
     * Builds the body shared by all three requests; flag outside 0..1, a null industryTag and an
     * empty or null name are left out, and queryType is always AWARD.
     */
    private Map getRequestMap(int page, int pageSize) {
        Map<String, Object> map = new HashMap<>();
        map.put("activeBusinessUnitId", mBusinessId);//当前商户id
        if (flag == 0 || flag == 1) {
            map.put("flag", flag);
        }
        if (industryTag != null) {
            map.put("industryTag", industryTag);//行业标签list
        }
        if (StringUtils.isNoneNullString(mBusinessName)) {
            map.put("businessUnitName", mBusinessName);//企业名
        }
        map.put("page", page);
        map.put("queryType", "AWARD");
        map.put("size", pageSize);
        return map;
    }

}
