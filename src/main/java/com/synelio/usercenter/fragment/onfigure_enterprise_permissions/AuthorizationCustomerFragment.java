/*
 * Shows a paged list of businesses from auth.listAllBusiness, scoped to the first business id of
 * the task passed in the "data" argument. Pull-to-refresh sets page back to 1, and load-more asks
 * for the current page. onSuccess either replaces or extends the accumulated bean, sets the
 * more-data state, then shows the empty view or the list. The page counter is shared by every path
 * and only moves forward after a successful response. Tapping a row opens
 * AuthorizationCustomerPermissionsFragment, and the search action opens
 * AuthorizationCustomerSearchFragment; both receive the same business id.
 */
package com.synelio.usercenter.fragment.onfigure_enterprise_permissions;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.carddesk.CardDeskMessageStableCardBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.common.custom_widget.CustomSwipeRefreshLayout;
import com.synelio.usercenter.R;
import com.synelio.usercenter.adapter.AuthorizationCustomerAdapter;
import com.synelio.usercenter.bean.onfigure_enterprise_permissions.OEPDistributionEnteroriseBean;

import java.util.HashMap;
import java.util.Map;

/**
 * Registers the fragment under this ARouter path so it can be opened by route lookup rather than
 * by direct construction.
 */
@Route(path = "/UserCenter/AuthorizationCustomerFragment")
public class AuthorizationCustomerFragment extends BaseTitleFragment {
    private ListView mListView;
    private OEPDistributionEnteroriseBean bean;
    private AuthorizationCustomerAdapter adapter;
    private BottomActionBar mBottomAction;
    private CustomSwipeRefreshLayout mRefreshSwipyLayout;
    /**
     * Page size sent with every request; together with the total it decides when paging stops.
     */
    private int size = 20;
    /**
     * Next page to request. It starts at 1, is reset to 1 by refresh or by the empty-view retry,
     * and is incremented only in onSuccess.
     */
    private int page = 1;
    /**
     * Taken from the task arguments in requestDatas. It is sent as activeBusinessUnitId and handed
     * on to the search and permissions screens.
     */
    private String mBusinessId ;
    @Override
    protected boolean isShowProgress() {
        return true;
    }

    @Override
    public int getContentId() {
        return R.layout.fragment_oep_distribution_enterprise;
    }

    @Override
    public void initView(View rootView) {
        mBottomAction = (BottomActionBar) rootView.findViewById(R.id.bottom_action);
        mRefreshSwipyLayout = (CustomSwipeRefreshLayout) rootView.findViewById(R.id.csfl_refresh);
        mListView = (ListView) rootView.findViewById(R.id.list_view);
    }

    @Override
    public void requestDatas() {
        super.requestDatas();
        showSearch();
        // The arguments must hold a parcelable task under "data" whose business id list is
        // non-empty; only its first entry is used.
        CardDeskMessageStableCardBean.TasksBean taskBean = getArguments().getParcelable("data");
        mBusinessId = taskBean.getBusinessIds().get(0);
        // The shared layout includes a bottom action bar, which this screen keeps hidden.
        mBottomAction.setVisibility(View.GONE);
        mRefreshSwipyLayout.setOnPullRefreshListener(new CustomSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes onSuccess replace the list instead of appending to it.
                page = 1;
                listAllBusiness();
            }
        });
        mRefreshSwipyLayout.setOnLoadListener(new CustomSwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // No increment here: onSuccess already advanced page after the previous response,
                // so this fetches the following page.
                listAllBusiness();
            }
        });
        listAllBusiness();
    }

    @Override
    protected void onFail(String failStr, int errorType) {
        if (mRefreshSwipyLayout != null) {
            mRefreshSwipyLayout.onRefreshComplete();
        }
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.authorization_customer);
    }

    @Override
    public void searchClick() {
        super.searchClick();
        // The search screen is pushed only while this fragment is on top of the stack.
        if (peekFragment() instanceof AuthorizationCustomerFragment) {
            AuthorizationCustomerSearchFragment authorizationCustomerSearchFragment = new AuthorizationCustomerSearchFragment();
            Bundle bundle = new Bundle();
            // The search fragment reads the business id back under this key.
            bundle.putString("mBusinessId",mBusinessId);
            authorizationCustomerSearchFragment.setArguments(bundle);
            pushFragment(authorizationCustomerSearchFragment, true);
        }
    }

    private void listAllBusiness() {
        // Builds the request from the current page and size fields, so callers set page before
        // calling.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("activeBusinessUnitId", mBusinessId);
        map.put("page", page);
        map.put("queryType", "INFO");
        map.put("size", size);
        String URL = "router/api?method=auth.listAllBusiness&version=1.0.0";
        // Request code 0 is what onSuccess switches on to recognise this response.
        httpPost(URL, map, 0, false, null);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        // The indicator is stopped before the code is checked, so it also ends on responses that
        // are not successful.
        if (mRefreshSwipyLayout != null) {
            mRefreshSwipyLayout.onRefreshComplete();
        }
        switch (what) {
            case 0:
                // Responses with no data or a code other than "0" change nothing, including page.
                if (commonClass.getData() != null && TextUtils.equals("0", commonClass.getCode())) {
                    OEPDistributionEnteroriseBean mBean = JSON.parseObject(commonClass.getData().toString(),
                            OEPDistributionEnteroriseBean.class);
                    // Pages after the first are appended to the bean already held; page 1 replaces
                    // it, which also discards data from an earlier refresh.
                    if (page != 1) {
                        bean.getList().addAll(mBean.getList());
                    } else {
                        bean = mBean;
                    }

                    // With total 45 and size 20, the list grows to 20, then 40, then 45; only at
                    // 45 == 45 is no-more-data set.
                    if (bean.getList().size() == bean.getTotal()) {
                        mRefreshSwipyLayout.setNoMoreData();
                    } else {
                        mRefreshSwipyLayout.setHaveMoreData();
                    }

                    // When the list is empty, the empty view offers a retry that restarts from
                    // page 1.
                    if (bean.getList() == null || bean.getList().size() == 0) {
                        mLoadingView.setVisibility(View.VISIBLE);
                        mLoadingView.showEmptyView(setEmptyMsg(), false);
                        mLoadingView.setEmptyListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                page = 1;
                                listAllBusiness();
                            }
                        });
                    } else {
                        mLoadingView.setVisibility(View.GONE);
                        mLoadingView.showContentView();
                        // The adapter is created once. Later responses give it the merged list and
                        // notify it to redraw.
                        if (adapter != null) {
                            adapter.setBusinessList(bean.getList());
                            adapter.notifyDataSetChanged();
                        } else {
                            adapter = new AuthorizationCustomerAdapter(mActivity, bean.getList());
                            mListView.setAdapter(adapter);
                            // The click listener reads bean when the click happens, so it also
                            // reaches rows from pages loaded later.
                            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    AuthorizationCustomerPermissionsFragment authorizationCustomerPermissionsFragment = new AuthorizationCustomerPermissionsFragment();
                                    Bundle bundle = new Bundle();
                                    // The permissions screen expects the row as a Serializable
                                    // under "auCardInfo", plus the business id.
                                    bundle.putSerializable("auCardInfo", bean.getList().get(position));
                                    bundle.putString("mBusinessId",mBusinessId);
                                    authorizationCustomerPermissionsFragment.setArguments(bundle);
                                    pushFragment(authorizationCustomerPermissionsFragment, true);
                                }
                            });
                        }
                    }
                    // Advancing after every successful response means the next onLoad requests the
                    // following page.
                    page++;
                }
                break;

            default:
                break;
        }
    }

}
