/*
 * Search screen over the same publish-contracts list, filtered by the supplier ids from the
 * TasksBean in the arguments. The typed keyword is sent as "demanderBusinessName". onSearchKeyDown
 * clears the rows and requests page 1 for a new keyword. Refresh and load-more reuse the last
 * keyword. Two shared flags, isSearch and isRefresh, tell onSuccess whether to reset or advance
 * the page counter. getSearchContentView must inflate the layout before initView looks up its
 * views.
 */
package com.synelio.contract.contract.ReleaseGoodsInfomation;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseSearchFragment;
import com.synelio.common.bean.carddesk.CardDeskMessageStableCardBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.CustomSwipeRefreshLayout;
import com.synelio.contract.adapter.release_commodities.ModifyReleaseGoodsAdapter;
import com.synelio.contract.bean.ModifyReleaseGoodsBean;

import contract.synelio.com.contract.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchGoodsInfomationFragment extends BaseSearchFragment {
    /**
     * Set in getSearchContentView; initView finds its views inside it.
     */
    private View mRootView;
    private ListView mListView;
    private CustomSwipeRefreshLayout mRefreshSwipyLayout;

    private int RELEASEGOODS_GOODS_START_PAGE = 1;
    /**
     * The page the next load-more requests; onSuccess sets it from the two flags.
     */
    private int RELEASEGOODS_GOODS_CURRRENT_PAGE = 1;
    private int RELEASEGOODS_PAGE_SIZE = 20;

    private ModifyReleaseGoodsAdapter adapter;
    private ArrayList<ModifyReleaseGoodsBean.ListBean> tagBeanList = new ArrayList<>();
    private ArrayList<String> mSortContentList;
    private List<CardDeskMessageStableCardBean.TasksBeanBuidNames> mTasksBeanBuidNames;
    private String mSort = "update_time desc";
    private String mCardUnitUkid;
    private boolean isRefresh;
    /**
     * True only while a new keyword's first page is pending; both listeners reset it to false.
     */
    private boolean isSearch;
    /**
     * Null until the first search, so a refresh before any search sends a null
     * "demanderBusinessName".
     */
    private String searchValue;
    private Bundle cardBundle;

    public SearchGoodsInfomationFragment() {
    }

    @Override
    public View getSearchContentView() {
        mRootView = View.inflate(mActivity, R.layout.fragment_modify_release_goods, null);
        return mRootView;
    }

    @Override
    public void initView() {
        mRefreshSwipyLayout = (CustomSwipeRefreshLayout) mRootView.findViewById(R.id.refesh_swipy_layout);
        mListView = (ListView) mRootView.findViewById(R.id.list_view);

        setSaveHis(true);
        setSearchHint("输入你想要的信息来搜索");

        mSortContentList = new ArrayList<>();
        cardBundle = getArguments();
        if (null != cardBundle) {
            CardDeskMessageStableCardBean.TasksBean bean = cardBundle.getParcelable("data");
            // Without this parcelable, the supplier id filter stays empty and no refresh or
            // load-more listener is registered.
            if (bean != null) {
                // Stores the task type id in the bundle, which is later handed to the adapter.
                cardBundle.putString("cardUnitUkid", bean.getTaskTypeUkid());
                mCardUnitUkid = bean.getTaskTypeUkid();
                mTasksBeanBuidNames = bean.getTasksBeanBuidNames();
                for (CardDeskMessageStableCardBean.TasksBeanBuidNames taskbean : mTasksBeanBuidNames) {
                    mSortContentList.add(taskbean.getId());
                }
                mRefreshSwipyLayout.setOnPullRefreshListener(new CustomSwipeRefreshLayout.OnPullRefreshListener() {
                    @Override
                    public void onRefresh() {
                        isRefresh = true;
                        isSearch = false;
                        // A refresh reloads page 1 with the current keyword and replaces the rows.
                        httpPagingRequest(true, RELEASEGOODS_GOODS_START_PAGE);
                    }
                });
                mRefreshSwipyLayout.setOnLoadListener(new CustomSwipeRefreshLayout.OnLoadListener() {
                    @Override
                    public void onLoad() {
                        isRefresh = false;
                        isSearch = false;
                        // Load-more keeps the keyword and asks for the counter set by the last
                        // response.
                        httpPagingRequest(true, RELEASEGOODS_GOODS_CURRRENT_PAGE);
                    }
                });
            }
        }

    }

    /**
     * Both listeners pass true; the parameter shadows the isRefresh field and leaves it unchanged.
     */
    private void httpPagingRequest(boolean isRefresh, int startPage) {
        if (isRefresh) {
            httpPost("router/api?method=pbResourceModify.getPublishContracts&version=1.0.0", getStringObjectMap(startPage, searchValue), 0);
        } else {
            httpPost("router/api?method=pbResourceModify.getPublishContracts&version=1.0.0", getStringObjectMap(startPage, searchValue), 0, false, "");
        }
    }

    @Override
    protected void onFail(int what) {
        if (null != mRefreshSwipyLayout) {
            mRefreshSwipyLayout.onRefreshComplete();
        }
    }

    @NonNull
    private Map<String, Object> getStringObjectMap(int startPage, String demanderBusinessName) {
        Map<String, Object> map = new HashMap<>();
        map.put("demanderBusinessName", demanderBusinessName);
        map.put("page", startPage);
        map.put("size", RELEASEGOODS_PAGE_SIZE);
        map.put("sort", mSort);
        map.put("supplierBusinessIds", mSortContentList);
        return map;
    }


    @Override
    public void onSearchKeyDown(String keyword) {
        searchValue = keyword;
        tagBeanList.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        isSearch = true;
        httpPost("router/api?method=pbResourceModify.getPublishContracts&version=1.0.0", getStringObjectMap(RELEASEGOODS_GOODS_START_PAGE, searchValue), 0, false, "");
    }


    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        try {
            if (what == 0) {
                // Ends the indicator before parsing, so it also stops when the catch below runs.
                if (null != mRefreshSwipyLayout) {
                    mRefreshSwipyLayout.onRefreshComplete();
                }
                ModifyReleaseGoodsBean reportModifyBean = JSON.parseObject(commonClass.getData().toString(), ModifyReleaseGoodsBean.class);
                if (null != reportModifyBean) {
                    // Only a refresh clears here; a new search has already cleared the list in
                    // onSearchKeyDown.
                    if (isRefresh) {
                        tagBeanList.clear();
                    }
                    // a new search or a refresh loaded the first page; the next load asks for the one after it
                    if (isSearch || isRefresh) {
                        RELEASEGOODS_GOODS_CURRRENT_PAGE = RELEASEGOODS_GOODS_START_PAGE + 1;
                    } else {
                        // Example: plain load-mores of pages 2 and then 3 move the counter from 2
                        // to 3 and then 4.
                        RELEASEGOODS_GOODS_CURRRENT_PAGE++;
                    }
                    List<ModifyReleaseGoodsBean.ListBean> list = reportModifyBean.getList();
                    if (null != list) {
                        // An empty page marks the end of the results, and the rows gathered so far
                        // stay.
                        if (list.size() == 0) {
                            mRefreshSwipyLayout.setNoMoreData();
                        }
                        tagBeanList.addAll(list);
                        // The empty result appears only when the keyword matched nothing at all;
                        // an adapter is not created in that case.
                        if (tagBeanList.isEmpty()) {
                            showEmptyResult("", false);

                        } else {
                            if (adapter == null) {
                                    // The adapter gets the live list, the argument bundle and the
                                    // flag true; later pages reach it through
                                    // notifyDataSetChanged.
                                    adapter = new ModifyReleaseGoodsAdapter(mActivity, tagBeanList, cardBundle,true);
                                    mListView.setAdapter(adapter);

                                } else {
                                    adapter.notifyDataSetChanged();
                                }

                        }

                    } else {
                        // A response without a list shows the empty result even when earlier rows
                        // were loaded.
                        showEmptyResult("", false);
                    }
                }
            }
        } catch (Exception e) {
            // On a parse or handling error, the empty result is shown only when nothing has been
            // loaded.
            if (tagBeanList.isEmpty()) {
                showEmptyResult("", false);
            }
        }
    }

}
