/*
 * Searches goods by keyword for batch management and shows the paged results in a list, marking
 * any item whose itemUkid is already in the selection passed in the arguments. A keyword search,
 * pull-to-refresh and load-more all call the same server method, with parameters built by
 * getStringObjectMap. The flags isSearch and isRefresh are set before each request, and onSuccess
 * reads them to decide whether to clear the list and which page to load next. Selection toggles
 * arrive as CancelSelectEvent and update selectList and the shown items, and also post
 * RefreshEvent or AddBatchEvent. Leaving through cancel or back posts SearchBatchEvent with
 * selectList before popping the fragment.
 */
package com.synelio.resource_center.fragment.createobject.batchmanagement;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseSearchFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.CustomSwipeRefreshLayout;
import com.synelio.resource_center.R;
import com.synelio.resource_center.adapter.batch.BatchAdapter;
import com.synelio.resource_center.bean.batch.AddBatchEvent;
import com.synelio.resource_center.bean.batch.BatchListBean;
import com.synelio.resource_center.bean.batch.CancelSelectEvent;
import com.synelio.resource_center.bean.batch.SearchBatchEvent;
import com.synelio.resource_center.eventbus_event.RefreshEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 批次管理搜索选择商品
 */
public class SearchGoodsFragment extends BaseSearchFragment {

    private View mRootView;

    private String searchValue;
    private CustomSwipeRefreshLayout mRefreshSwipyLayout;
    private ListView mListView;

    /**
     * Holds the results of every page loaded so far. The adapter is built on this same list
     * object, so the list is cleared and appended in place and never replaced.
     */
    private ArrayList<BatchListBean.ListBean> tagBeanList;


    /**
     * 搜索出来的内容数据适配器.
     */
    private BatchAdapter releaseObjectAdapter;

    /**
     * Pages are numbered from 1. The current page is the one the next load-more asks for.
     */
    private int PUBLISHOBJECT_GOODS_START_PAGE = 1;
    private int PUBLISHOBJECT_GOODS_CURRRENT_PAGE = PUBLISHOBJECT_GOODS_START_PAGE;

    /**
     * isSearch is true only after a keyword search and isRefresh only after a pull-to-refresh.
     * onSuccess reads both to tell the request types apart.
     */
    private boolean isSearch;
    private boolean isRefresh;
    /**
     * 选中的商品列表.
     */
    private ArrayList<BatchListBean.ListBean> selectList;
    /**
     * The pull and load listeners and the search hint are set only when arguments exist.
     */
    private Bundle argsBundle;
    /**
     * 获取商品ownerUkid
     */
    private String businessId;

    public SearchGoodsFragment() {
        tagBeanList = new ArrayList<BatchListBean.ListBean>();
    }

    @Override
    public View getSearchContentView() {
        mRootView = View.inflate(mActivity, R.layout.fragment_search_goods, null);
        return mRootView;
    }

    @Override
    public void initView() {
        mRefreshSwipyLayout = mRootView.findViewById(R.id.refesh_swipy_layout);
        mListView = mRootView.findViewById(R.id.list_view);
        argsBundle = getArguments();
        if (argsBundle != null) {
            selectList = argsBundle.getParcelableArrayList("selectList");
            businessId = argsBundle.getString("ownerUkid");
            mRefreshSwipyLayout.setOnPullRefreshListener(new CustomSwipeRefreshLayout.OnPullRefreshListener() {
                @Override
                public void onRefresh() {
                    isRefresh = true;
                    isSearch = false;
                    // A refresh asks again for page 1 of the last search text. Because isRefresh
                    // is true, onSuccess replaces the list instead of appending to it.
                    httpPost("router/api?method=BatchManager.getItemInfoByBrandAndUkid&version=1.0.0", getStringObjectMap(PUBLISHOBJECT_GOODS_START_PAGE, searchValue), 0);
                }
            });
            mRefreshSwipyLayout.setOnLoadListener(new CustomSwipeRefreshLayout.OnLoadListener() {
                @Override
                public void onLoad() {
                    isRefresh = false;
                    isSearch = false;
                    // Load-more asks for the page that onSuccess stored after the last response,
                    // using the same search text.
                    httpPost("router/api?method=BatchManager.getItemInfoByBrandAndUkid&version=1.0.0", getStringObjectMap(PUBLISHOBJECT_GOODS_CURRRENT_PAGE, searchValue), 0);
                }
            });
            setSearchHint(getString(R.string.enter_keywords_to_search_for_goods));
        }
    }

    /**
     * 退出搜索时调用
     */
    @Override
    protected void onCancelPress() {
        // The event is posted before popping so the previous screen gets the current selection,
        // including changes made here.
        EventBus.getDefault().post(new SearchBatchEvent(selectList));
        popFragment();
    }

    /**
     * 处理返回事件
     */
    @Override
    protected boolean isBackReturn() {
        return true;
    }

    /**
     * 页面返回事件
     */
    @Override
    protected void onBackPressed() {
        EventBus.getDefault().post(new SearchBatchEvent(selectList));
        popFragment();
    }

    @Override
    protected void onFail(int what) {
        // Stops the refresh and load spinner when a request fails, if the layout has already been
        // found.
        if (mRefreshSwipyLayout != null)
            mRefreshSwipyLayout.onRefreshComplete();
    }

    /**
     * Reruns the last keyword search. searchValue is null until a search has been run.
     */
    public void loadDatas() {
        onSearchKeyDown(searchValue);
    }

    @Override
    public void onSearchKeyDown(String text) {
        searchValue = text;
        // Old results are cleared and the adapter notified at once, so the list is empty while the
        // new request runs. isRefresh keeps whatever value it had before.
        tagBeanList.clear();
        if (releaseObjectAdapter != null) {
            releaseObjectAdapter.notifyDataSetChanged();
        }
        isSearch = true;
        httpPost("router/api?method=BatchManager.getItemInfoByBrandAndUkid&version=1.0.0", getStringObjectMap(PUBLISHOBJECT_GOODS_START_PAGE, text), 0, true, "");
    }

    /**
     * For page 2 and text "abc" this returns {ownerUkid: businessId, brandInfoList: null,
     * searchValue: "abc", baseQuery: {page: 2, size: 20}}.
     */
    private Map<String, Object> getStringObjectMap(int page, String text) {
        Map<String, Object> reqParamMap = new HashMap<>();
        Map<String, Object> baseQueryMap = new HashMap<>();
        baseQueryMap.put("page", page);
        baseQueryMap.put("size", 20);
        reqParamMap.put("ownerUkid", businessId);
        reqParamMap.put("brandInfoList", null);
        reqParamMap.put("searchValue", text);
        reqParamMap.put("baseQuery", baseQueryMap);
        return reqParamMap;
    }


    @Override
    public void onSuccess(CommonClass result, int what) {
        if (mRefreshSwipyLayout != null)
            mRefreshSwipyLayout.onRefreshComplete();
        // Request code 0 is the only one this fragment sends.
        if (what == 0) {
            if (TextUtils.equals("0", result.getCode())) {
                if (result.getData() == null) {
                    this.showBottomActionBar(false);
                    this.showEmptyResult("", false);
                } else {
                    BatchListBean batchBean = JSON.parseObject(result.getData().toString(), BatchListBean.class);
                    if (batchBean != null) {
                        List<BatchListBean.ListBean> batchListBeen = batchBean.getList();
                        if (batchListBeen != null) {

                            // Only a refresh throws away earlier pages. A search has already
                            // cleared the list, and a load-more appends.
                            if (isRefresh) {
                                tagBeanList.clear();
                            }
                            // After a search, page 1 has loaded, so the next page is 2. After a
                            // load-more, the next page comes from the page number the server
                            // returned, so a reply for page 2 sets it to 3.
                            if (isSearch) {
                                PUBLISHOBJECT_GOODS_CURRRENT_PAGE = PUBLISHOBJECT_GOODS_START_PAGE + 1;
                            } else {
                                PUBLISHOBJECT_GOODS_CURRRENT_PAGE = batchBean.getPage() + 1;
                            }

                            // Compares every selected item with every result by itemUkid and flags
                            // each match, so items already chosen show as selected.
                            if(selectList != null) {
                                for (int i = 0; i < selectList.size(); i++) {
                                    for (int j = 0; j < batchListBeen.size(); j++) {
                                        if (selectList.get(i).getItemUkid().equals(batchListBeen.get(j).getItemUkid())) {
                                            batchListBeen.get(j).setSelected(true);
                                        }
                                    }
                                }

                            }

                            tagBeanList.addAll(batchListBeen);
                            showBottomActionBar(true);
                            // The list can still be empty after appending, for example when the
                            // first page comes back empty.
                            if (tagBeanList.isEmpty()) {
                                this.showBottomActionBar(false);
                                this.showEmptyResult("", false);
                            } else {
                                this.showBottomActionBar(true);
                                this.setBottomBtEnable(true);
                                if (releaseObjectAdapter == null) {
                                    releaseObjectAdapter = new BatchAdapter(mActivity, tagBeanList);
                                    mListView.setAdapter(releaseObjectAdapter);
                                } else {
                                    releaseObjectAdapter.notifyDataSetChanged();
                                }
                            }

                        } else if (isRefresh) {
                            this.showBottomActionBar(true);
                            this.showEmptyResult("", false);
                        } else {
                            mRefreshSwipyLayout.setNoMoreData();
                        }
                    }
                }
            } else {
                // Any code other than "0" shows the server message as a toast.
                toast(result.getMsg());
            }
        }
    }


    /**
     * Handles CancelSelectEvent from the list. The bean's isSelected value is its state before the
     * tap, so true means the item is being deselected.
     */
    public void onEventMainThread(Object event) {
        if (event instanceof CancelSelectEvent) {
            if (((CancelSelectEvent) event).getBusinessListBean().isSelected()) {//如果是从列表取消选中
                // Removes the first selected entry with the same itemUkid and posts RefreshEvent
                // for it. It then clears the flag on the matching shown item and returns. If no
                // entry matches, nothing changes.
                for (int i = 0; i < selectList.size(); i++) {
                    if (((CancelSelectEvent) event).getBusinessListBean().getItemUkid().equals(selectList.get(i).getItemUkid())) {
                        selectList.remove(i);
                        EventBus.getDefault().post(new RefreshEvent(((CancelSelectEvent) event).getBusinessListBean().getItemUkid()));
                        for (int j = 0; j < tagBeanList.size(); j++) {
                            if (((CancelSelectEvent) event).getBusinessListBean().getItemUkid().equals(tagBeanList.get(j).getItemUkid())) {
                                tagBeanList.get(j).setSelected(false);
                                break;
                            }
                        }
                        releaseObjectAdapter.notifyDataSetChanged();
                        return;
                    }
                }
            } else {
                // The add skips an item that selectList.contains already finds, but AddBatchEvent
                // is posted either way. The adapter is notified only when a shown item matches.
                if (!selectList.contains(((CancelSelectEvent) event).getBusinessListBean())) {
                    selectList.add(((CancelSelectEvent) event).getBusinessListBean());
                }
                EventBus.getDefault().post(new AddBatchEvent(((CancelSelectEvent) event).getBusinessListBean().getItemUkid()));
                for (int i = 0; i < tagBeanList.size(); i++) {
                    if (((CancelSelectEvent) event).getBusinessListBean().getItemUkid().equals(tagBeanList.get(i).getItemUkid())) {
                        tagBeanList.get(i).setSelected(true);
                        releaseObjectAdapter.notifyDataSetChanged();
                        return;
                    }
                }

            }
        }
    }
}
