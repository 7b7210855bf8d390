/*
 * Shows a paged list of publish contracts, filtered by the supplier business ids carried in the
 * TasksBean passed as argument "data". requestDatas loads page 1. Pull-to-refresh reloads page 1,
 * and load-more asks for the current page counter. Both listeners set the shared isRefresh flag,
 * which onSuccess reads to decide whether to replace or append to tagBeanList and how to move the
 * counter. The listeners are registered only when the bundle carries that bean. The search action
 * opens SearchGoodsInfomationFragment with the same argument bundle.
 */
package com.synelio.contract.contract.ReleaseGoodsInfomation;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ListView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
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

@Route(path = "/contract/ReleaseGoodsInfomationFragment")
public class ReleaseGoodsInfomationFragment extends BaseTitleFragment {
    private ListView mListView;
    private CustomSwipeRefreshLayout mRefreshSwipyLayout;

    /**
     * Page 1 is the first page; it is used for the initial load and for every pull-to-refresh.
     */
    private int RELEASEGOODS_GOODS_START_PAGE = 1;
    /**
     * The page that the next load-more requests; only onSuccess advances or resets it.
     */
    private int RELEASEGOODS_GOODS_CURRRENT_PAGE = 1;
    /**
     * Sent as "size" on every request, so each page holds at most 20 rows as far as the request
     * goes.
     */
    private int RELEASEGOODS_PAGE_SIZE = 20;

    private ModifyReleaseGoodsAdapter adapter;
    private ArrayList<String> mSortContentList;
    private List<CardDeskMessageStableCardBean.TasksBeanBuidNames> mTasksBeanBuidNames;
    /**
     * Sent unchanged as the "sort" parameter, so the newest updated rows come first.
     */
    private String mSort = "update_time desc";
    private String mCardUnitUkid;
    /**
     * Set by the listeners just before they post; onSuccess reads it, so it describes the most
     * recently started request.
     */
    private boolean isRefresh;
    private Bundle cardBundle;
    /**
     * The same list instance is handed to the adapter, so clear/addAll followed by
     * notifyDataSetChanged is what updates the rows.
     */
    private ArrayList<ModifyReleaseGoodsBean.ListBean> tagBeanList = new ArrayList<>();

    public ReleaseGoodsInfomationFragment() {
    }

    @Override
    public int getContentId() {
        return R.layout.fragment_modify_release_goods;
    }

    @Override
    public void initView(View mRootView) {
        showSearch();
        mRefreshSwipyLayout = (CustomSwipeRefreshLayout) mRootView.findViewById(R.id.refesh_swipy_layout);
        mListView = (ListView) mRootView.findViewById(R.id.list_view);

        mSortContentList = new ArrayList<>();
        cardBundle = getArguments();
        if (null != cardBundle) {
            // Without this parcelable, no supplier ids are collected and neither refresh nor
            // load-more is wired up.
            CardDeskMessageStableCardBean.TasksBean bean = cardBundle.getParcelable("data");
            if (bean != null) {
                // Writes the task type id back into the arguments bundle, which is later shared
                // with the adapter and the search screen, so they can read "cardUnitUkid" too.
                cardBundle.putString("cardUnitUkid", bean.getTaskTypeUkid());
                mCardUnitUkid = bean.getTaskTypeUkid();
                mTasksBeanBuidNames = bean.getTasksBeanBuidNames();
                // Each entry's id becomes one element of the "supplierBusinessIds" filter list.
                for (CardDeskMessageStableCardBean.TasksBeanBuidNames taskbean : mTasksBeanBuidNames) {
                    mSortContentList.add(taskbean.getId());
                }

                mRefreshSwipyLayout.setOnPullRefreshListener(new CustomSwipeRefreshLayout.OnPullRefreshListener() {
                    @Override
                    public void onRefresh() {
                        isRefresh = true;
                        // A refresh always asks for page 1, whatever page the list has reached.
                        httpPagingRequest(true, RELEASEGOODS_GOODS_START_PAGE);
                    }
                });

                mRefreshSwipyLayout.setOnLoadListener(new CustomSwipeRefreshLayout.OnLoadListener() {
                    @Override
                    public void onLoad() {
                        isRefresh = false;
                        // Load-more asks for the counter that onSuccess left after the previous
                        // page.
                        httpPagingRequest(true, RELEASEGOODS_GOODS_CURRRENT_PAGE);
                    }
                });
            }
        }

    }

    @Override
    public void loadDatas() {

    }


    /**
     * Both listeners pass true, so they use the first branch; the parameter shadows the isRefresh
     * field and does not change it.
     */
    private void httpPagingRequest(boolean isRefresh, int startPage) {
        if (isRefresh) {
            httpPost("router/api?method=pbResourceModify.getPublishContracts&version=1.0.0", getStringObjectMap(startPage, "", "0"), 0);
        } else {
            httpPost("router/api?method=pbResourceModify.getPublishContracts&version=1.0.0", getStringObjectMap(startPage, "", "0"), 0, false, "");
        }
    }

    /**
     * Only stops the spinner; the list and page counter stay as they were, so the next load-more
     * asks for the same page again.
     */
    @Override
    protected void onFail(String failString, int what) {
        if (mRefreshSwipyLayout.isRefreshing()) {
            mRefreshSwipyLayout.onRefreshComplete();
        }
    }

    @Override
    public void searchClick() {
        SearchGoodsInfomationFragment modifySearchGoodsFragment = new SearchGoodsInfomationFragment();
        // The bundle already holds "cardUnitUkid" from initView, so the search screen gets the
        // same filter.
        modifySearchGoodsFragment.setArguments(cardBundle);
        pushFragment(modifySearchGoodsFragment, true);
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.release_modify_history);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {

        try {
            if (what == 0) {
                // Stops the spinner before parsing, so it also stops when parsing throws into the
                // catch below.
                if (mRefreshSwipyLayout.isRefreshing()) {
                    mRefreshSwipyLayout.onRefreshComplete();
                }
                ModifyReleaseGoodsBean reportModifyBean = JSON.parseObject(commonClass.getData().toString(), ModifyReleaseGoodsBean.class);
                if (null != reportModifyBean) {

                    // Example: after a refresh the counter is reset to 1 and then raised to 2, so
                    // the next load-more asks for page 2. The initial load leaves isRefresh false
                    // and also moves the counter from 1 to 2.
                    if (isRefresh) {
                        tagBeanList.clear();
                        // a refresh reloads the first page, so paging continues from there
                        RELEASEGOODS_GOODS_CURRRENT_PAGE = RELEASEGOODS_GOODS_START_PAGE;
                    }
                    RELEASEGOODS_GOODS_CURRRENT_PAGE++;
                    List<ModifyReleaseGoodsBean.ListBean> list = reportModifyBean.getList();
                    if (null != list ) {
                        // An empty page tells the layout that no further pages exist; the loop
                        // still reaches the empty check and the adapter update.
                        if (list.size() == 0) {
                            mRefreshSwipyLayout.setNoMoreData();
                        }
                        tagBeanList.addAll(list);
                        // Shows the empty state only when no rows have been collected at all, not
                        // merely when this page is empty.
                        if (tagBeanList.size() == 0) {
                            mLoadingView.setVisibility(View.VISIBLE);
                            mLoadingView.showEmptyView(false);
                        }
                        if (adapter == null) {
                            // The adapter receives the live list, the argument bundle and the flag
                            // true; later pages reach it through notifyDataSetChanged.
                            adapter = new ModifyReleaseGoodsAdapter(mActivity, tagBeanList, cardBundle,true);
                            mListView.setAdapter(adapter);

                        } else {
                            adapter.notifyDataSetChanged();
                        }

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A failure only shows the empty state when nothing has been loaded, so rows already
            // on screen stay.
            if (tagBeanList.size() == 0) {
                mLoadingView.setVisibility(View.VISIBLE);
                mLoadingView.showEmptyView(false);
            }
        }
    }

    @NonNull
    private Map<String, Object> getStringObjectMap(int startPage, String demanderBusinessName, String contractStatus) {
        Map<String, Object> map = new HashMap<>();
        map.put("demanderBusinessName", demanderBusinessName);
        map.put("page", startPage);
        map.put("size", RELEASEGOODS_PAGE_SIZE);
        map.put("sort", mSort);
        map.put("supplierBusinessIds", mSortContentList);
        return map;
    }

    @Override
    public void requestDatas() {
        // Initial load of page 1; isRefresh keeps its default false, so onSuccess appends and
        // advances the counter.
        httpPost("router/api?method=pbResourceModify.getPublishContracts&version=1.0.0", getStringObjectMap(RELEASEGOODS_GOODS_START_PAGE, "", "0"), 0, false, "");
    }

}
