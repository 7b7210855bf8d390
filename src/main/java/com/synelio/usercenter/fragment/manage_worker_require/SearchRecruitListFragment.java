/*
 * Searches labour requirements by keyword through the same labourService.getLabourList endpoint,
 * with the business unit id and type taken from its arguments. onSearchKeyDown stores the keyword
 * and loads page 1, and onSuccess replaces or appends rows in listData. The type decides which of
 * two adapters displays the rows and which click callback fires. Item clicks open a modify screen
 * or a detail screen depending on the status. Pull-refresh, load-more and the two refresh events
 * share mPage and mIsLoadMore with the search path.
 */
package com.synelio.usercenter.fragment.manage_worker_require;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.synelio.common.activity.base.BaseSearchFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.CustomSwipeRefreshLayout;
import com.synelio.usercenter.R;
import com.synelio.usercenter.adapter.manager_worker_require.SearchReceiveRecruitListAdapter;
import com.synelio.usercenter.adapter.manager_worker_require.SearchStartRecruitListAdapter;
import com.synelio.usercenter.bean.manage_worker_require.RecruitListItemBean;
import com.synelio.usercenter.eventbus_event.manage_worker_require.RefreshRecruitListEvent;
import com.synelio.usercenter.eventbus_event.manage_worker_require.WorkerRequireSuccessEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 类描述：搜索招聘列表页面<br>
 */

public class SearchRecruitListFragment extends BaseSearchFragment implements SearchStartRecruitListAdapter.onStartItemClickListener, SearchReceiveRecruitListAdapter.onReceiveItemClickListener {
    private String businessId;
    /**
     * Selects the adapter in onSuccess. With "0" the start adapter is used, with "1" the receive
     * adapter; any other value leaves the list without an adapter.
     */
    private String type;
    View mView = null;
    CustomSwipeRefreshLayout mSwipeRefreshLayout = null;
    ListView mListView = null;
    LayoutInflater mInflater = null;
    /**
     * Stays null until the first search, so a refresh event that arrives earlier sends a null
     * "search" value.
     */
    private String mSearchData;
    /**
     * Next page to request: reset to 1 by a new search or refresh, and incremented after each
     * non-empty page.
     */
    int mPage = 1;
    int mPageSize = 20;
    boolean mIsNotShowLoadding = false;
    boolean mIsLoadMore = false;
    private ArrayList<RecruitListItemBean.ListBean> listData = null;
    private RecruitListItemBean recruitListItemBean;
    private SearchStartRecruitListAdapter startAdapter = null;
    private SearchReceiveRecruitListAdapter receiveAdapter = null;
    private String TYPE_OF_CONFIRM = "10";
    private String TYPE_OF_EFFECT = "20";
    private String TYPE_OF_FINISH = "30";
    private String TYPE_OF_ABANDON = "100";

    @Override
    public View getSearchContentView() {
        // Inflates the same list layout as the non-search screen. initView finds its views inside
        // mView, so this must run first.
        mInflater = LayoutInflater.from(mActivity);
        mView = mInflater.inflate(R.layout.fragment_start_recruit_list, null);
        return mView;
    }

    @Override
    public void initView() {
        Bundle b = getArguments();
        if (b != null) {
            businessId = b.getString("businessId");
            type = b.getString("type");
        }
        mSwipeRefreshLayout = (CustomSwipeRefreshLayout) findView(mView, R.id.swipe_layout);
        mListView = (ListView) findView(mView, R.id.detail_list);
        listData = new ArrayList<>();

        // Pull-refresh repeats the current keyword from page 1 and replaces the rows. Load-more
        // keeps mPage and appends.
        mSwipeRefreshLayout.setOnPullRefreshListener(new CustomSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                mPage = 1;
                mIsLoadMore = false;
                mIsNotShowLoadding = true;
                loadDatas();
            }
        });
        mSwipeRefreshLayout.setOnLoadListener(new CustomSwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                mIsLoadMore = true;
                mIsNotShowLoadding = true;
                loadDatas();
            }
        });
        setSaveHis(true);
        setSearchHint(getString(R.string.res_input_require_name_organization_search));
    }

    /**
     * Unlike the plain list, it sends no sort or status filter, only the keyword. Responses arrive
     * with request id 0.
     */
    private void loadDatas() {
        Map<String, Object> map = new HashMap<>();
        map.put("businessUnitId", businessId);
        map.put("page", mPage);
        map.put("size", mPageSize);
        map.put("search", mSearchData);
        map.put("type", type);
        if (mIsNotShowLoadding) {
            httpPost("router/api?method=labourService.getLabourList&version=1.0.0", map, 0, mIsNotShowLoadding, "");
        } else {
            httpPost("router/api?method=labourService.getLabourList&version=1.0.0", map, 0, mIsNotShowLoadding, "");
        }
    }

    @Override
    public void onSearchKeyDown(String searchValue) {
        // A new keyword always starts over, so results from an earlier keyword are cleared when
        // its first page arrives.
        mSearchData = searchValue;
        mPage = 1;
        mIsLoadMore = false;
        mIsNotShowLoadding = true;
        loadDatas();
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        try {
            // Stops the refresh or load-more spinner before any parsing, so it also stops on error
            // codes and on parse failures.
            mSwipeRefreshLayout.onRefreshComplete();
            if (0 == what && TextUtils.equals("0", commonClass.getCode())) {
                recruitListItemBean = JSONObject.parseObject(commonClass.getData().toString(), RecruitListItemBean.class);
                // The adapters are notified right after clearing, so old rows disappear even when
                // the new search returns nothing.
                if (!mIsLoadMore) {
                    listData.clear();
                    if (startAdapter != null) {
                        startAdapter.notifyDataSetChanged();
                    }
                    if (receiveAdapter != null) {
                        receiveAdapter.notifyDataSetChanged();
                    }
                }
                if (recruitListItemBean != null && recruitListItemBean.getList() != null && recruitListItemBean.getList().size() > 0) {
                    if (recruitListItemBean.getList().size() > 0) {
                        mPage++;
                    }
                    // A short page during load-more disables further loading. On a first page it
                    // switches load-more back on instead.
                    if (recruitListItemBean.getList().size() < mPageSize) {
                        if (mIsLoadMore) {
                            mSwipeRefreshLayout.setNoMoreData();
                        } else {
                            mSwipeRefreshLayout.setHaveMoreData();
                        }
                    }
                    // Both adapters wrap this same listData instance, so after the first creation
                    // a notify is enough to show appended rows.
                    listData.addAll(recruitListItemBean.getList());
                    if (TextUtils.equals("0", type)) {
                        if (startAdapter == null) {
                            startAdapter = new SearchStartRecruitListAdapter(mActivity, listData);
                            startAdapter.setOnStartItemClickListener(this);
                            mListView.setAdapter(startAdapter);
                        } else {
                            startAdapter.notifyDataSetChanged();
                        }
                    } else if (TextUtils.equals("1", type)) {
                        if (receiveAdapter == null) {
                            receiveAdapter = new SearchReceiveRecruitListAdapter(mActivity, listData);
                            receiveAdapter.setOnReceiveItemClickListener(this);
                            mListView.setAdapter(receiveAdapter);
                        } else {
                            receiveAdapter.notifyDataSetChanged();
                        }
                    }
                    // The empty-result view is used only when the list is still empty after
                    // appending. Otherwise earlier rows stay on screen.
                    if (listData.size() <= 0) {
                        showEmptyResult(getString(R.string.res_can_not_find_work_require), false);
                    }
                } else {//没有数据的时候

                    // This branch is reached for a null, missing or empty page. The empty view
                    // shows only if nothing was loaded before, and load-more is turned off.
                    if (listData.size() <= 0) {
                        showEmptyResult(getString(R.string.res_can_not_find_work_require), false);
                    }
                    if (mIsLoadMore) {
                        mSwipeRefreshLayout.setNoMoreData();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceiveItemClickListen(String contractUkid, String status) {
        if (TYPE_OF_CONFIRM.equals(status)) {//待应聘
            WorkRequireDetailFragment detailFragment = new WorkRequireDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putString("contractUkid",contractUkid);
            // The receive adapter only serves type "1", so that type is fixed here rather than
            // read from the field.
            bundle.putString("type", "1");
            detailFragment.setArguments(bundle);
            pushFragment(detailFragment,true);
        } else if (TYPE_OF_EFFECT.equals(status)) {//生效中
            WorkRequireDetailFragment detailFragment = new WorkRequireDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putString("contractUkid",contractUkid);
            bundle.putString("type", "1");
            detailFragment.setArguments(bundle);
            pushFragment(detailFragment,true);
        } else if (TYPE_OF_FINISH.equals(status)) {//已完成
            WorkRequireDetailFragment detailFragment = new WorkRequireDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putString("contractUkid",contractUkid);
            bundle.putString("type", "1");
            detailFragment.setArguments(bundle);
            pushFragment(detailFragment,true);
        } else if (TYPE_OF_ABANDON.equals(status)) {//已废弃
            WorkRequireDetailFragment detailFragment = new WorkRequireDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putString("contractUkid",contractUkid);
            bundle.putString("type", "1");
            detailFragment.setArguments(bundle);
            pushFragment(detailFragment,true);
        }
    }

    @Override
    public void onStartItemClickListen(String contractUkid, String status) {
        // Status "10" opens the modify screen, which needs businessId. The other three statuses
        // open the detail screen with type "0", and unknown statuses do nothing.
        if (TYPE_OF_CONFIRM.equals(status)) {//待定人
            StartWorkerRequireModifyFragment modifyFragment = new StartWorkerRequireModifyFragment();
            Bundle bundle = new Bundle();
            bundle.putString("contractUkid",contractUkid);
            bundle.putString("businessId", businessId);
            modifyFragment.setArguments(bundle);
            pushFragment(modifyFragment,true);
        } else if (TYPE_OF_EFFECT.equals(status)) {//生效中
            WorkRequireDetailFragment detailFragment = new WorkRequireDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putString("contractUkid",contractUkid);
            bundle.putString("type", "0");
            detailFragment.setArguments(bundle);
            pushFragment(detailFragment,true);
        } else if (TYPE_OF_FINISH.equals(status)) {//已完成
            WorkRequireDetailFragment detailFragment = new WorkRequireDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putString("contractUkid",contractUkid);
            bundle.putString("type", "0");
            detailFragment.setArguments(bundle);
            pushFragment(detailFragment,true);
        } else if (TYPE_OF_ABANDON.equals(status)) {//已废弃
            WorkRequireDetailFragment detailFragment = new WorkRequireDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putString("contractUkid",contractUkid);
            bundle.putString("type", "0");
            detailFragment.setArguments(bundle);
            pushFragment(detailFragment,true);
        }
    }

    /**
     * Called with a RefreshRecruitListEvent; repeats the current keyword from page 1.
     */
    public void onEventMainThread(RefreshRecruitListEvent event) {
        mPage = 1;
        mIsLoadMore = false;
        mIsNotShowLoadding = true;
        loadDatas();
    }

    /**
     * A WorkerRequireSuccessEvent triggers the same page-1 reload as the refresh event.
     */
    public void onEventMainThread(WorkerRequireSuccessEvent event) {
        mPage = 1;
        mIsLoadMore = false;
        mIsNotShowLoadding = true;
        loadDatas();
    }
}
