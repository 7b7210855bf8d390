/*
 * Shows a pageable list of business units for the business id passed in the arguments and lets the
 * user pick one. requestDatas posts the first page, and onRefresh and onLoad post later pages
 * through the same endpoint. All of these requests are built by getRequestMap on one shared map.
 * onSuccess tells first-page replies from next-page replies by the request code, and the page
 * field advances only on a non-empty reply. Picking a row posts a ChooseServiceComEvent on the
 * default EventBus and pops this fragment, while the search action opens
 * ChooseServiceComSearchFragment with the same business id.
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
import com.synelio.usercenter.adapter.manager_worker_require.ChooseServiceComAdapter;
import com.synelio.usercenter.bean.manage_worker_require.ChooseServiceComBean;
import com.synelio.usercenter.eventbus_event.manage_worker_require.ChooseServiceComEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ChooseServiceComFragment extends BaseTitleFragment implements CustomSwipeRefreshLayout.OnPullRefreshListener, CustomSwipeRefreshLayout.OnLoadListener, AdapterView.OnItemClickListener {
    private CustomSwipeRefreshLayout mCsReflesh;
    private ListView mLvChooseCom;
    /**
     * One map is reused for every request, and getRequestMap overwrites all five keys each time,
     * so no value from an earlier page lingers.
     */
    private Map<String, Object> mMap;
    private String mBusinessId;
    /**
     * Next page to request, starting at 1; after the first page succeeds it is 2, so onLoad asks
     * for page 2 and on success moves it to 3.
     */
    private int page = 1;
    /**
     * Request codes sent with httpPost and returned as what in onSuccess, where they choose
     * between replacing and appending.
     */
    private static final int GET_BUSINESS_UNIT_LIST = 0;
    private static final int GET_BUSINESS_UNIT_LIST_MORE = 1;
    private ArrayList<ChooseServiceComBean.ListBean> mResultDatas;
    private ChooseServiceComAdapter mChooseServiceComAdapter;

    @Override
    public int getContentId() {
        return R.layout.fragment_choose_service_com;
    }

    @Override
    public void initView(View v) {
        mCsReflesh = (CustomSwipeRefreshLayout) findView(v, R.id.cs_reflesh);
        mLvChooseCom = (ListView) findView(v, R.id.lv_choose_com);

        mCsReflesh.setOnPullRefreshListener(this);
        mCsReflesh.setOnLoadListener(this);
    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.res_choose_service_com);
    }

    @Override
    protected void loadDatas() {
        // Without arguments mBusinessId stays null and is sent as null in businessUnitId.
        if (getArguments() != null) {
            mBusinessId = getArguments().getString("businessId");
        }
    }

    @Override
    public void requestDatas() {
        // The list and map are created here, before the first getRequestMap call writes into mMap.
        mResultDatas = new ArrayList<>();
        mMap = new HashMap<>();
        httpPost("router/api?method=labourService.getBusinessUnitList&version=1.0.0", getRequestMap(page, 20), GET_BUSINESS_UNIT_LIST, false, null);
    }

    @Override
    public void searchClick() {
        Bundle bundle = new Bundle();
        // Passes the same business id on so the search covers the same business unit.
        bundle.putString("businessId", mBusinessId);
        ChooseServiceComSearchFragment chooseServiceComSearchFragment = new ChooseServiceComSearchFragment();
        chooseServiceComSearchFragment.setArguments(bundle);
        pushFragment(chooseServiceComSearchFragment, true);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        // Any reply ends the pull-to-refresh spinner, whichever request it answers.
        if (mCsReflesh.isRefreshing()) {
            mCsReflesh.setRefreshing(false);
        }
        switch (what) {
            case GET_BUSINESS_UNIT_LIST:
                try {
                    if (commonClass != null && "0".equals(commonClass.getCode())) {
                        // A null data makes toString throw; the catch below only logs it, leaving
                        // the screen unchanged.
                        ChooseServiceComBean chooseServiceComBean = JSON.parseObject(commonClass.getData().toString(),ChooseServiceComBean.class);
                        // The cast needs the parsed list to be an ArrayList; any other List type
                        // throws ClassCastException, which is caught and logged.
                        ArrayList<ChooseServiceComBean.ListBean> list = (ArrayList<ChooseServiceComBean.ListBean>) chooseServiceComBean.getList();

                        if (list != null && list.size() > 0) {
                            mResultDatas.clear();
                            mResultDatas.addAll(list);
                            // A new adapter is built on every first-page reply, so a
                            // pull-to-refresh replaces the shown rows instead of appending to
                            // them.
                            mChooseServiceComAdapter = new ChooseServiceComAdapter(mActivity, mResultDatas);
                            mLvChooseCom.setAdapter(mChooseServiceComAdapter);
                            mLvChooseCom.setOnItemClickListener(this);
                            page++;
                            // The search action appears only once a non-empty first page has
                            // loaded.
                            showSearch();
                        } else {
                            // An empty first page shows the empty state view instead of the list.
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
            case GET_BUSINESS_UNIT_LIST_MORE:
                try {
                    // Ends the load-more indicator before parsing, so it stops even when parsing
                    // throws.
                    mCsReflesh.onRefreshComplete();
                    if (commonClass != null && "0".equals(commonClass.getCode()) && commonClass.getData() != null) {
                        ChooseServiceComBean chooseServiceComBean = JSON.parseObject(commonClass.getData().toString(), ChooseServiceComBean.class);
                        // An empty page ends paging with setNoMoreData and does not advance page.
                        // A failed reply shows its message and ends the load indicator.
                        if (chooseServiceComBean.getList() != null && !chooseServiceComBean.getList().isEmpty()) {
                            // Appends to the same list the adapter holds, so notifyDataSetChanged
                            // shows the new rows below the old ones.
                            mResultDatas.addAll(chooseServiceComBean.getList());
                            mChooseServiceComAdapter.notifyDataSetChanged();
                            page++;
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
        // The reply comes back under GET_BUSINESS_UNIT_LIST, so it replaces the list rather than
        // appending.
        page = 1;
        httpPost("router/api?method=labourService.getBusinessUnitList&version=1.0.0", getRequestMap(page, 20), GET_BUSINESS_UNIT_LIST);
    }

    @Override
    public void onLoad() {
        // Uses the current page, which already points one past the last loaded page.
        httpPost("router/api?method=labourService.getBusinessUnitList&version=1.0.0", getRequestMap(page, 20), GET_BUSINESS_UNIT_LIST_MORE);
    }

    /**
     * The page parameter shadows the field. The method returns mMap itself, so requestDatas must
     * have created the map first.
     */
    private Map<String, Object> getRequestMap(int page, int pageSize) {
        mMap.put("businessUnitId", mBusinessId);
        mMap.put("inviteType", "SUPPLIER");
        mMap.put("page", page);
        mMap.put("size", pageSize);
        // No search text is sent on this screen; the search fragment fills this key instead.
        mMap.put("search", null);
        return mMap;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes mResultDatas directly, the same list the adapter was given, so the row
        // and the item match.
        EventBus.getDefault().post(new ChooseServiceComEvent(mResultDatas.get(position)));
        popFragment();
    }
}
