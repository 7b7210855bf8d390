/*
 * Lists the authorities that can be revoked for an app and business, loaded from
 * auth.listAllAuthorities with queryType "AWARD". requestDatas makes the first load. onSuccess
 * action 0 replaces the list and, the first time only, builds the tag filter drawer. Action 1
 * appends a further page for load-more. Filter events from the drawer set tagId and reload from
 * page 1. Search opens a search page carrying the current tags, and tapping a row opens
 * OEPRevokeEnterpriseFragment for that authority.
 */
package com.synelio.usercenter.fragment.onfigure_enterprise_permissions;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.CustomSwipeRefreshLayout;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.usercenter.R;
import com.synelio.usercenter.adapter.OEPRevokePermissionsSelectAdapter;
import com.synelio.usercenter.bean.onfigure_enterprise_permissions.ListAllAuthoritiesBean;
import com.synelio.usercenter.bean.onfigure_enterprise_permissions.SelectAppBean;
import com.synelio.usercenter.eventbus_event.OEPRPSFilterEvent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 撤销选择权限列表页
 */
public class OEPRevokePermissionsSelectFragment extends BaseTitleFragment implements CustomSwipeRefreshLayout.OnPullRefreshListener, CustomSwipeRefreshLayout.OnLoadListener {

    private CustomSwipeRefreshLayout mCustomSwipeRefreshLayout;
    private ListView mListView;
    private List<ListAllAuthoritiesBean.ListBean> mTotalBeanList;
    private OEPRevokePermissionsSelectAdapter mAdapter;
    /**
     * The page that load-more requests next; each successful page advances it, and refresh and
     * filter events reset it.
     */
    private int mPage = 1;
    /**
     * Every request sends this size; the initial and filter loads send PAGE rather than mPage.
     */
    private static final int SIZE = -1;
    private static final int PAGE = 1;
    /**
     * 标签
     */
    private ArrayList<String> tagId;
    /**
     * 关键字查询
     */
    private String authorityName;

    private ListAllAuthoritiesBean mListAllAuthoritiesBean;
    private String mBusinessId;
    private SelectAppBean appVersionBean;
    /**
     * Set on the first parsed action 0 response; it ensures the drawer fragment is built once and
     * gates filterClick.
     */
    private boolean isAdded;

    private OEPRevokePermissionsSelectFilterFragment deskDrawerMultipleFragment;

    @Override
    protected boolean isShowProgress() {
        return true;
    }

    @Override
    public int getContentId() {
        return R.layout.fragment_oep_distribution_enterprise;
    }

    @Override
    public void initView(View view) {
        mCustomSwipeRefreshLayout = (CustomSwipeRefreshLayout) view.findViewById(R.id.csfl_refresh);
        mListView = (ListView) view.findViewById(R.id.list_view);
        mTotalBeanList = new ArrayList<>();
        // Pull-to-refresh and load-more are turned off here when the page is built.
        mCustomSwipeRefreshLayout.setCanPullRefreshAndLoadMore(false);
    }

    @Override
    protected void loadDatas() {
        // getRequesMap calls getCode on this bean, so the "appVersionBean" argument is required.
        appVersionBean = (SelectAppBean) getArguments().getSerializable("appVersionBean");
        mBusinessId = getArguments().getString("mBusinessId");
        mCustomSwipeRefreshLayout.setOnPullRefreshListener(this);
        mCustomSwipeRefreshLayout.setOnLoadListener(this);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                OEPRevokeEnterpriseFragment oepRevokeEnterpriseFragment = new OEPRevokeEnterpriseFragment();
                Bundle bundle = new Bundle();
                // The position indexes mTotalBeanList, the same list the adapter shows; the
                // authority bean is passed on by serialization.
                bundle.putSerializable("auCardInfo", (Serializable) mTotalBeanList.get(position));
                bundle.putSerializable("appVersionBean", appVersionBean);
                bundle.putString("mBusinessId", mBusinessId);
                oepRevokeEnterpriseFragment.setArguments(bundle);
                pushFragment(oepRevokeEnterpriseFragment, true);
            }
        });

    }

    @Override
    public void requestDatas() {
        listAllAuthorities();
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.revoke_select_permissions);
    }

    @Override
    public void filterClick() {
        // The drawer opens only when this page is on top and a first response has built the drawer
        // fragment, so an early tap does nothing.
        if (peekFragment() instanceof OEPRevokePermissionsSelectFragment && isAdded) {
            ((BaseCardDeskActivity) mActivity).setDrawerLayout(deskDrawerMultipleFragment);
            ((BaseCardDeskActivity) mActivity).showDrawerLayout();
        }
    }

    @Override
    public void searchClick() {
        super.searchClick();
        if (peekFragment() instanceof OEPRevokePermissionsSelectFragment) {
            OEPRevokePermissionsSelectSearchFragment oepRevokePermissionsSelectSearchFragment = new OEPRevokePermissionsSelectSearchFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("appVersionBean", appVersionBean);
            // tagId is null until a filter event arrives, so the search page may receive no tags.
            bundle.putStringArrayList("tagId", tagId);
            bundle.putString("mBusinessId", mBusinessId);
            oepRevokePermissionsSelectSearchFragment.setArguments(bundle);
            pushFragment(oepRevokePermissionsSelectSearchFragment, true);
        }
    }

    @Override
    public void onSuccess(CommonClass mCommonClass, int action) {
        // The refresh indicator is stopped for every action, before the reply is parsed.
        mCustomSwipeRefreshLayout.onRefreshComplete();
        switch (action) {
            case 0:
                if (mCommonClass.getData() != null) {
                    mListAllAuthoritiesBean = JSON.parseObject(mCommonClass.getData().toString(), ListAllAuthoritiesBean.class);
                    if (mListAllAuthoritiesBean != null) {

                        int total = mListAllAuthoritiesBean.getTotal();

                        // A total of 0 clears the list and shows the empty view; search and filter
                        // are shown only when the total is non-zero.
                        if (total == 0) {
                            mTotalBeanList.clear();
                            mLoadingView.setVisibility(View.VISIBLE);
                            mLoadingView.showEmptyView(false);
                        } else {
                            mTotalBeanList.clear();
                            mTotalBeanList.addAll(mListAllAuthoritiesBean.getList());
                            showSearch();
                            showFilter();
                        }
                        // Action 0 always creates a new adapter; action 1 reuses it through
                        // notifyDataSetChanged.
                        mAdapter = new OEPRevokePermissionsSelectAdapter(mActivity, mTotalBeanList);
                        mListView.setAdapter(mAdapter);
                        // After the first load, mPage goes from 1 to 2, so the next onLoad asks
                        // for page 2.
                        mPage++;

                        // Built only once, so tags in later responses do not change the drawer's
                        // contents.
                        if (!isAdded) {
                            isAdded = true;
                            List<ListAllAuthoritiesBean.TagListBean> mListBeens = new ArrayList<>();
                            for (ListAllAuthoritiesBean.TagListBean tagListBean : mListAllAuthoritiesBean.getTagList()) {
                                // Only tags whose name passes isNoneNullString are offered in the
                                // drawer.
                                if (StringUtils.isNoneNullString(tagListBean.getName())) {
                                    mListBeens.add(tagListBean);
                                }
                            }

                            deskDrawerMultipleFragment = OEPRevokePermissionsSelectFilterFragment.newInstance(getString(R.string.permissions_tab), mListBeens, 2);
                        }

                    }
                }
                break;
            case 1:
                if (mCommonClass.getData() != null) {
                    mListAllAuthoritiesBean = JSON.parseObject(mCommonClass.getData().toString(), ListAllAuthoritiesBean.class);
                    if (mListAllAuthoritiesBean != null) {
                        // A null or empty page marks the end of the data; mPage is not advanced,
                        // so the same page would be asked for again.
                        if (mListAllAuthoritiesBean.getList() == null || mListAllAuthoritiesBean.getList().isEmpty()) {
                            mCustomSwipeRefreshLayout.setNoMoreData();
                        } else {
                            mTotalBeanList.addAll(mListAllAuthoritiesBean.getList());
                            mAdapter.notifyDataSetChanged();
                            mPage++;
                        }
                    }
                }
                break;
        }
    }

    @Override
    protected void onFail(String errorMsg, int erroCode) {
        // On failure only the indicator stops; the list and mPage stay as they were.
        mCustomSwipeRefreshLayout.onRefreshComplete();
    }

    /*查询所有权限*/
    private void listAllAuthorities() {
        // Always asks for PAGE under action 0, so the reply replaces the list rather than
        // appending to it.
        httpPost("router/api?method=auth.listAllAuthorities&version=1.0.0", getRequesMap(PAGE, SIZE), 0, false, null);
    }

    @Override
    public void onRefresh() {
        mPage = 1;
        // Refresh also uses action 0, so its reply replaces the list.
        httpPost("router/api?method=auth.listAllAuthorities&version=1.0.0", getRequesMap(mPage, SIZE), 0);
    }

    @Override
    public void onLoad() {
        // Action 1 appends the reply to the list in onSuccess.
        httpPost("router/api?method=auth.listAllAuthorities&version=1.0.0", getRequesMap(mPage, SIZE), 1);
    }

    private Map getRequesMap(int page, int size) {
        Map rmap = new HashMap();
        rmap.put("appId", appVersionBean.getCode());
        // The name and tag keys are sent only when non-empty; an empty tag list from the drawer
        // means no tag filter.
        if (authorityName != null && authorityName.length() > 0) {
            rmap.put("authorityName", authorityName);
        }
        rmap.put("businessId", mBusinessId);
        if (tagId != null && tagId.size() > 0) {
            rmap.put("tagId", tagId);
        }
        rmap.put("page", page);
        rmap.put("queryType", "AWARD");
        rmap.put("size", size);
        return rmap;
    }

    @Override
    public String setEmptyMsg() {
        return getString(R.string.revoke_enterprise_empty);
    }

    public void onEventMainThread(OEPRPSFilterEvent oepAdminEvent) {
        // Only the top fragment reacts, so a filter event that arrives while another page is
        // pushed over this one is ignored.
        if (peekFragment() instanceof OEPRevokePermissionsSelectFragment) {
            this.tagId = oepAdminEvent.getSelectedPositionSet();
            mPage = 1;
            // Re-enables load-more after an earlier setNoMoreData, because the filtered list
            // starts over.
            mCustomSwipeRefreshLayout.setHaveMoreData();
            listAllAuthorities();
        }

    }
}
