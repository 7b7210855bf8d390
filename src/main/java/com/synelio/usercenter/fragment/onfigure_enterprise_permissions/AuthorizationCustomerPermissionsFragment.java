/*
 * Lists the authorities of one business, chosen in the list or search screen, through
 * auth.listBusinessAuthorities, 20 per page. The fragment is its own refresh and load listener:
 * onRefresh sets mPage back to 1, and onLoad requests the current mPage. onSuccess replaces the
 * accumulated bean on page 1 and appends on later pages, sets the more-data state, shows the empty
 * view or the list, and then advances mPage. requestDatas reads "mBusinessId" and "auCardInfo"
 * from the arguments, and every request depends on both.
 */
package com.synelio.usercenter.fragment.onfigure_enterprise_permissions;

import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.common.custom_widget.CustomSwipeRefreshLayout;
import com.synelio.usercenter.R;
import com.synelio.usercenter.adapter.AuthorizationCustomerPermissionsAdapter;
import com.synelio.usercenter.bean.onfigure_enterprise_permissions.AuthorizationCustomerPermissionsBean;
import com.synelio.usercenter.bean.onfigure_enterprise_permissions.OEPDistributionEnteroriseBean;

import java.util.HashMap;
import java.util.Map;

public class AuthorizationCustomerPermissionsFragment extends BaseTitleFragment implements CustomSwipeRefreshLayout.OnPullRefreshListener,
        CustomSwipeRefreshLayout.OnLoadListener {
    private CustomSwipeRefreshLayout mCustomSwipeRefreshLayout;
    private ListView mListView;
    private static final int SIZE = 20;
    /**
     * Page to request next. Only onSuccess increments it; refresh and the empty-view retry reset
     * it to 1.
     */
    private int mPage = 1;
    private String mBusinessId;
    private String businessUnitName;
    private AuthorizationCustomerPermissionsBean mBean;
    private AuthorizationCustomerPermissionsAdapter mAdapter;
    private BottomActionBar mBottomActionBar;
    /**
     * The business row chosen on the previous screen; its business unit id selects whose
     * authorities are listed.
     */
    private OEPDistributionEnteroriseBean.ListBean auCardInfo;
    @Override
    public int getContentId() {
        return R.layout.fragment_oep_distribution_enterprise;
    }

    @Override
    public void initView(View rootView) {
        mCustomSwipeRefreshLayout = (CustomSwipeRefreshLayout) rootView.findViewById(R.id.csfl_refresh);
        mListView = (ListView) rootView.findViewById(R.id.list_view);
        mBottomActionBar = (BottomActionBar) rootView.findViewById(R.id.bottom_action);

        businessUnitName = "";
        // Listeners are attached in initView, so pull and load gestures work before the first
        // response arrives.
        mCustomSwipeRefreshLayout.setOnPullRefreshListener(this);
        mCustomSwipeRefreshLayout.setOnLoadListener(this);
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.distributed_permissions);
    }

    @Override
    public void requestDatas() {
        super.requestDatas();
        mBusinessId = getArguments().getString("mBusinessId");
        // The caller must put a Serializable OEPDistributionEnteroriseBean.ListBean under
        // "auCardInfo"; listBusinessAuthorities dereferences it.
        auCardInfo = (OEPDistributionEnteroriseBean.ListBean) getArguments().getSerializable("auCardInfo");
        mBottomActionBar.setVisibility(View.GONE);
        listBusinessAuthorities();
    }

    private void listBusinessAuthorities() {
        Map<String, Object> map = new HashMap<String, Object>();
        // businessId is the chosen row's unit, while activeBusinessUnitId is the business the user
        // is acting for.
        map.put("businessId", auCardInfo.getBusinessUnitId());
        map.put("activeBusinessUnitId", mBusinessId);
        map.put("page", mPage);
        map.put("size", SIZE);
        String URL = "router/api?method=auth.listBusinessAuthorities&version=1.0.0";
        httpPost(URL, map, 0);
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
                    AuthorizationCustomerPermissionsBean bean = JSON.parseObject(commonClass.getData().toString(),
                            AuthorizationCustomerPermissionsBean.class);
                    // Page 1 replaces mBean; later pages append to it, which relies on an earlier
                    // page-1 response having set mBean.
                    if (mPage != 1) {
                        mBean.getList().addAll(bean.getList());
                    } else {
                        mBean = bean;
                    }

                    // Paging stops once the accumulated size equals the server total. For example,
                    // with total 30 the list reaches 20 and then 30.
                    if (mBean.getList().size() == mBean.getTotal()) {
                        mCustomSwipeRefreshLayout.setNoMoreData();
                    } else {
                        mCustomSwipeRefreshLayout.setHaveMoreData();
                    }

                    // The empty view's retry restarts from page 1.
                    if (mBean.getList() == null || mBean.getList().size() == 0) {
                        mLoadingView.showEmptyView(false);
                        mLoadingView.setEmptyListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mPage = 1;
                                listBusinessAuthorities();
                            }
                        });
                    } else {
                        mLoadingView.showContentView();
                        // After the first response the existing adapter is given the merged list
                        // rather than being recreated.
                        if (mAdapter != null) {
                            mAdapter.setBusinessList(mBean.getList());
                        } else {
                            mAdapter = new AuthorizationCustomerPermissionsAdapter(mActivity, mBean.getList());
                            mListView.setAdapter(mAdapter);
                        }
                    }
                    // Advancing after each successful response lets onLoad fetch the following
                    // page.
                    mPage++;
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Reset so that onSuccess replaces the list instead of appending.
        mPage = 1;
        listBusinessAuthorities();
    }

    @Override
    public void onLoad() {
        // Uses mPage as onSuccess left it, which is already the next page.
        listBusinessAuthorities();
    }

    @Override
    protected void onFail(String failStr, int errorType) {
        // Only stops the indicator; mPage stays, so the next load retries the same page.
        mCustomSwipeRefreshLayout.onRefreshComplete();
    }
}
