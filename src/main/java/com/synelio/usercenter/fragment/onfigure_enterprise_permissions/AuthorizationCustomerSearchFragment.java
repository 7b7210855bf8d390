/*
 * Searches businesses through auth.listAllBusiness, filtered by the typed keyword, and pages the
 * results like the list screen. getSearchContentView inflates and stores the root view, which
 * initView later searches, so the layout must be created first. Each keyword submission stores the
 * term, sets mPage back to 1 and requests, and refresh and load-more reuse the stored term.
 * onSuccess merges the pages, switches between the result layout and the search-empty layout based
 * on the server total, and opens AuthorizationCustomerPermissionsFragment when a row is tapped.
 */
package com.synelio.usercenter.fragment.onfigure_enterprise_permissions;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseSearchFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.common.custom_widget.CustomSwipeRefreshLayout;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.usercenter.R;
import com.synelio.usercenter.adapter.AuthorizationCustomerAdapter;
import com.synelio.usercenter.bean.onfigure_enterprise_permissions.OEPDistributionEnteroriseBean;

import java.util.HashMap;
import java.util.Map;

public class AuthorizationCustomerSearchFragment extends BaseSearchFragment implements CustomSwipeRefreshLayout.OnPullRefreshListener,
        CustomSwipeRefreshLayout.OnLoadListener {
    private RelativeLayout mResultLayout;
    private LinearLayout mEmptyLayout;
    private CustomSwipeRefreshLayout mCustomSwipeRefreshLayout;
    private View mRootView;
    private ListView mListView;
    private ImageView mEmptyImg;
    private TextView mEmptyTxt;
    private static final int SIZE = 20;
    /**
     * Next page to request. A new search or a refresh resets it to 1; it is incremented only in
     * onSuccess.
     */
    private int mPage = 1;
    private String mBusinessId;
    /**
     * The current search term, starting as "" in initView. Later requests send it as
     * businessUnitName.
     */
    private String businessUnitName;
    private OEPDistributionEnteroriseBean mBean;
    private AuthorizationCustomerAdapter mAdapter;
    private BottomActionBar mBottomActionBar;

    @Override
    public View getSearchContentView() {
        // Kept in a field because initView looks up every child view from this root.
        mRootView = View.inflate(mActivity, R.layout.fragment_oep_distribution_enterprise, null);
        return mRootView;
    }

    @Override
    public void initView() {
        // The result and empty layouts are toggled directly in onSuccess rather than through the
        // loading view.
        mResultLayout = (RelativeLayout) findView(mRootView, R.id.ll_result);
        mEmptyLayout = (LinearLayout) findView(mRootView, R.id.ll_empty);
        mEmptyImg = (ImageView) findView(mRootView, R.id.iv_empty);
        mEmptyTxt = (TextView) findView(mRootView, R.id.tv_empty);
        mCustomSwipeRefreshLayout = (CustomSwipeRefreshLayout) findView(mRootView, R.id.csfl_refresh);
        mListView = (ListView) findView(mRootView, R.id.list_view);
        mBottomActionBar = (BottomActionBar) findView(mRootView, R.id.bottom_action);

        businessUnitName = "";
        mCustomSwipeRefreshLayout.setOnPullRefreshListener(this);
        mCustomSwipeRefreshLayout.setOnLoadListener(this);

        // The hint is set once the search base has built its input.
        setSearchHint(mActivity.getString(R.string.authorization_customer_search_hint));
    }

    @Override
    public void requestDatas() {
        super.requestDatas();
        // The business id comes from the list screen's bundle and is sent as activeBusinessUnitId.
        mBusinessId = getArguments().getString("mBusinessId");
        mBottomActionBar.setVisibility(View.GONE);
        setSaveHis(true);
    }

    @Override
    public void onSearchKeyDown(String keyDown) {
        // Stored so that pull-to-refresh and load-more keep the same filter.
        businessUnitName = keyDown;
        mPage = 1;
        listAllBusiness();
    }

    private void listAllBusiness() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("appId", getArguments().getString("appId"));
        map.put("activeBusinessUnitId", mBusinessId);
        // The name filter is sent only when StringUtils.isNoneNullString accepts the term;
        // otherwise the request is unfiltered.
        if (StringUtils.isNoneNullString(businessUnitName)) {
            map.put("businessUnitName", businessUnitName);
        }
        map.put("page", mPage);
        map.put("queryType", "INFO");
        map.put("size", SIZE);
        String URL = "router/api?method=auth.listAllBusiness&version=1.0.0";
        // Request code 0 routes the response to the single case in onSuccess.
        httpPost(URL, map, 0, false, null);
    }

    /**
     * 请求成功后执行的函数
     *
     * @param commonClass 结果类
     * @param what        用来区别是哪一次请求（int）
     */
    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        if (mCustomSwipeRefreshLayout != null) {
            mCustomSwipeRefreshLayout.onRefreshComplete();
        }
        switch (what) {
            case 0:
                // Only code "0" is handled, and then mPage is left unchanged.
                if ("0".equals(commonClass.getCode())) {
                    OEPDistributionEnteroriseBean bean = JSON.parseObject(commonClass.getData().toString(),
                            OEPDistributionEnteroriseBean.class);
                    // A new keyword or refresh resets mPage to 1, so the first result page
                    // replaces the results of the previous search.
                    if (mPage != 1) {
                        mBean.getList().addAll(bean.getList());
                    } else {
                        mBean = bean;
                    }

                    // Load-more stays enabled until the accumulated size reaches the server total.
                    if (mBean.getList().size() == mBean.getTotal()) {
                        mCustomSwipeRefreshLayout.setNoMoreData();
                    } else {
                        mCustomSwipeRefreshLayout.setHaveMoreData();
                    }

                    // The empty state depends on the server total, not on the list size, so a
                    // total of 0 shows the no-result image and text.
                    if (mBean.getTotal() == 0) {
                        mResultLayout.setVisibility(View.GONE);
                        mEmptyLayout.setVisibility(View.VISIBLE);
                        mEmptyImg.setImageResource(R.drawable.search_empty);
                        mEmptyTxt.setText(R.string.search_no_result);
                    } else {
                        mEmptyLayout.setVisibility(View.GONE);
                        mResultLayout.setVisibility(View.VISIBLE);
                        // The adapter and click listener are created once; later searches and
                        // pages only swap the list and notify it.
                        if (mAdapter != null) {
                            mAdapter.setBusinessList(mBean.getList());
                            mAdapter.notifyDataSetChanged();
                        } else {
                            mAdapter = new AuthorizationCustomerAdapter(mActivity, mBean.getList());
                            mListView.setAdapter(mAdapter);
                            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    AuthorizationCustomerPermissionsFragment authorizationCustomerPermissionsFragment = new AuthorizationCustomerPermissionsFragment();
                                    Bundle bundle = new Bundle();
                                    // The row is read from mBean at click time, so it matches
                                    // whatever the latest search put in the list.
                                    bundle.putSerializable("auCardInfo", mBean.getList().get(position));
                                    bundle.putString("mBusinessId",mBusinessId);
                                    authorizationCustomerPermissionsFragment.setArguments(bundle);
                                    pushFragment(authorizationCustomerPermissionsFragment, true);
                                }
                            });
                        }
                    }
                    // Advanced after each successful response so that onLoad requests the
                    // following page.
                    mPage++;
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Refreshing repeats the stored term from page 1.
        mPage = 1;
        listAllBusiness();
    }

    @Override
    public void onLoad() {
        // Loads the page that onSuccess already advanced to, keeping the stored term.
        listAllBusiness();
    }

    @Override
    protected void onFail(int errorType) {
        mCustomSwipeRefreshLayout.onRefreshComplete();
    }
}
