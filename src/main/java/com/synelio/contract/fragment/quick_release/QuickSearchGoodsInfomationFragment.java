/*
 * Lists the publish contracts of one supplier business, page by page, and narrows them by the
 * demander business name typed into the search box. initView takes the business id from the card
 * task bean, or else from the "buid" argument, and wires pull-to-refresh and load-more. Searching,
 * refreshing and loading all post the same router method with request code 0, and every reply goes
 * to onSuccess. The shared flags isRefresh and isSearch are set just before each request, and
 * onSuccess reads them to decide whether the list is replaced or appended and how the page counter
 * moves. tagBeanList is the one list the adapter shows; it grows in place, so the adapter is
 * created once and then only notified.
 */
package com.synelio.contract.fragment.quick_release;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseSearchFragment;
import com.synelio.common.bean.response.CardDeskFunctionResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.CustomSwipeRefreshLayout;
import com.synelio.contract.adapter.release_commodities.QuickReleaseGoodsAdapter;
import com.synelio.contract.bean.ModifyReleaseGoodsBean;

import contract.synelio.com.contract.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuickSearchGoodsInfomationFragment extends BaseSearchFragment {


    private int RELEASEGOODS_GOODS_START_PAGE = 1;
    /**
     * The page the next load-more will ask for; onSuccess moves it, and it stays put when a
     * request fails.
     */
    private int RELEASEGOODS_GOODS_CURRRENT_PAGE = 1;
    private int RELEASEGOODS_PAGE_SIZE = 20;
    private String searchValue;
    private ArrayList<String> mSortContentList;
    private boolean isRefresh;
    private ArrayList<ModifyReleaseGoodsBean.ListBean> tagBeanList = new ArrayList<ModifyReleaseGoodsBean.ListBean>();
    private QuickReleaseGoodsAdapter adapter;
    private boolean isSearch;
    private String buid;
    private Bundle cardBundle;

    /**
     * 点击修改商品搜索的List=
     */
    private ListView mListView;
    /**
     * Sent as "sort" with every request, so every page comes in the same order.
     */
    private String mSort = "update_time desc";
    private CardDeskFunctionResponseBean.TaskBean bean;
    private CustomSwipeRefreshLayout mRefreshSwipyLayout;
    private View mRootView;

    @Override
    public View getSearchContentView() {
        // initView looks up its views inside mRootView, so it relies on this inflation having run
        // first.
        mRootView = View.inflate(mActivity, R.layout.fragment_modify_release_goods, null);
        return mRootView;
    }

    @Override
    public void initView() {
        mRefreshSwipyLayout = (CustomSwipeRefreshLayout) mRootView.findViewById(R.id.refesh_swipy_layout);
        mListView = (ListView) mRootView.findViewById(R.id.list_view);
        setSaveHis(true);
        setSearchHint(getString(R.string.cntract_search_tips));
        mSortContentList = new ArrayList<>();
        cardBundle = getArguments();
        // Without arguments no business id is set and neither listener is attached, so the list
        // cannot be refreshed or loaded.
        if (cardBundle != null) {
            // The card bean takes precedence; the plain "buid" argument is read only when no bean
            // was passed.
            bean = (CardDeskFunctionResponseBean.TaskBean) cardBundle.getSerializable("key_card_desk_function_details");
            if (bean == null) {
                buid = getArguments().getString("buid");
            } else {
                buid = bean.getBusinessId();
            }
            // This same bundle is handed to the adapter in onSuccess, so the adapter receives it
            // with this type set.
            cardBundle.putString("type", "function_quick_release");
            // The list holds just this one id and is sent as supplierBusinessIds.
            mSortContentList.add(buid);
            //下拉刷新
            mRefreshSwipyLayout.setOnPullRefreshListener(new CustomSwipeRefreshLayout.OnPullRefreshListener() {
                @Override
                public void onRefresh() {
                    isRefresh = true;
                    isSearch = false;
                    // Asks for the start page again; isRefresh tells onSuccess to drop the old
                    // rows first.
                    httpPagingRequest(true, RELEASEGOODS_GOODS_START_PAGE);
                }
            });
            //上拉加载
            mRefreshSwipyLayout.setOnLoadListener(new CustomSwipeRefreshLayout.OnLoadListener() {
                @Override
                public void onLoad() {
                    isRefresh = false;
                    isSearch = false;
                    // Asks for the counter page, e.g. 2 once the start page has loaded, and the
                    // reply is appended.
                    httpPagingRequest(true, RELEASEGOODS_GOODS_CURRRENT_PAGE);
                }
            });
        }
    }

    /**
     * 上拉加载下拉刷新http请求
     *
     * @param page
     */
    private void httpPagingRequest(boolean isSilent, int page) {
        // Both branches post the same method and parameters and differ only in the httpPost
        // overload used; both listeners pass true.
        if (isSilent) {
            httpPost("router/api?method=pbResourceModify.getPublishContracts&version=1.0.0", getStringObjectMap(page, searchValue), 0);
        } else {
            httpPost("router/api?method=pbResourceModify.getPublishContracts&version=1.0.0", getStringObjectMap(page, searchValue), 0, false, "");
        }
    }

    @Override
    protected void onFail(int what) {

        // Only the spinner is stopped; the rows, flags and page counter are left as they were, so
        // pulling again requests the same page.
        if (mRefreshSwipyLayout != null) {
            mRefreshSwipyLayout.onRefreshComplete();
        }
    }

    @NonNull
    private Map<String, Object> getStringObjectMap(int page, String search) {
        Map<String, Object> map = new HashMap<>();
        // searchValue is null until the first search and is sent as it is; later refresh and load
        // requests keep the last typed value.
        map.put("demanderBusinessName", search);
        map.put("page", page);
        map.put("size", RELEASEGOODS_PAGE_SIZE);
        map.put("sort", mSort);
        map.put("supplierBusinessIds", mSortContentList);
        return map;
    }

    @Override
    public void onSearchKeyDown(String value) {
        searchValue = value;
        //清除之前的
        tagBeanList.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        isSearch = true;
        httpPost("router/api?method=pbResourceModify.getPublishContracts&version=1.0.0", getStringObjectMap(RELEASEGOODS_GOODS_START_PAGE, value), 0, false, "");
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        try {
            if (what == 0) {
                if (mRefreshSwipyLayout != null) {
                    mRefreshSwipyLayout.onRefreshComplete();
                }
                ModifyReleaseGoodsBean bean;
                bean = JSON.parseObject(commonClass.getData().toString(), ModifyReleaseGoodsBean.class);
                if (bean != null) {
                    // A search reply needs no clearing here because onSearchKeyDown has already
                    // emptied the list; a load reply is appended.
                    if (isRefresh) {
                        tagBeanList.clear();
                    }

                    // A search or refresh response loaded the start page, so the next load asks for
                    // the one after it, while load responses advance the counter by one.
                    if (isSearch || isRefresh) {
                        RELEASEGOODS_GOODS_CURRRENT_PAGE = RELEASEGOODS_GOODS_START_PAGE + 1;
                    } else {
                        RELEASEGOODS_GOODS_CURRRENT_PAGE++;
                    }
                    List<ModifyReleaseGoodsBean.ListBean> list = bean.getList();
                    if (null != list) {
                        // An empty page tells the layout there is no more data; adding the empty
                        // list changes nothing.
                        if (list.size() == 0) {
                            mRefreshSwipyLayout.setNoMoreData();
                        }
                        tagBeanList.addAll(list);
                        // The empty view is shown only when nothing has built up over all pages,
                        // not merely when this page is empty.
                        if (tagBeanList.isEmpty()) {
                            showEmptyResult("", false);
                        } else if (adapter == null) {
                            // The adapter wraps tagBeanList itself, so later addAll and clear
                            // calls reach the screen through notifyDataSetChanged.
                            adapter = new QuickReleaseGoodsAdapter(mActivity, tagBeanList, cardBundle, true);
                            mListView.setAdapter(adapter);
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        showEmptyResult("", false);
                    }
                }
            }
        } catch (Exception e) {

        }
    }

}
