/*
 * Shows a searchable, paged list of publish contracts for one business, whose id comes from a task
 * object in the fragment arguments. Search, pull-to-refresh, load-more and a "refresh"
 * RefreshEvent all post the same request with request code 0, and the parameters come from
 * getStringObjectMap. onSuccess parses the reply and either clears or appends to the shared row
 * list. It then moves the page counter according to the isRefresh and isSearch flags, which are
 * set just before each request. The adapter is created on the first reply with rows and is reused
 * after that.
 */
package com.synelio.contract.contract.modifyv2;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseSearchFragment;
import com.synelio.common.bean.response.CardDeskFunctionResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.CustomSwipeRefreshLayout;
import com.synelio.contract.adapter.release_commodities.ModifyReleaseGoodsAdapter;
import com.synelio.contract.bean.ModifyReleaseGoodsBean;
import com.synelio.contract.bean.RefreshEvent;

import contract.synelio.com.contract.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModifySearchGoodsFragment extends BaseSearchFragment {



    /**
     * True after a pull-to-refresh or a "refresh" event and false after a load-more; when true,
     * onSuccess clears the rows before appending the reply.
     */
    private boolean isRefresh;
    /**
     * Page sent by search, pull-to-refresh and the refresh event.
     */
    private int RELEASEGOODS_GOODS_START_PAGE = 1;
    /**
     * Next page to request on load-more. onSuccess advances it after each load-more response and
     * sets it to the page after the start page after a search or refresh.
     */
    private int RELEASEGOODS_GOODS_CURRRENT_PAGE = 1;
    /**
     * Rows per page, sent as "size".
     */
    private int RELEASEGOODS_PAGE_SIZE = 20;

    private ListView mListView;
    private CustomSwipeRefreshLayout mRefreshSwipyLayout;
    /**
     * Rows gathered across pages; this list is handed to the adapter, so clearing or appending
     * here followed by notifyDataSetChanged redraws the list.
     */
    private ArrayList<ModifyReleaseGoodsBean.ListBean> tagBeanList = new ArrayList<>();
    private Bundle cardBundle;
    private View mRootView;
    private ArrayList<String> mSortContentList;
    /**
     * Sort expression sent as "sort" with every request.
     */
    private String mSort = "update_time desc";
    /**
     * Set by a search and cleared by refresh or load-more; while true, onSuccess resets the page
     * counter instead of incrementing it.
     */
    private boolean isSearch;
    private String searchValue;
    private ModifyReleaseGoodsAdapter adapter;

    @Override
    public View getSearchContentView() {
        mRootView = View.inflate(mActivity, R.layout.fragment_modify_release_goods, null);
        return mRootView;
    }

    @Override
    public void initView() {
        setSaveHis(true);
        setSearchHint("输入你想要的信息来搜索");
        mRefreshSwipyLayout = (CustomSwipeRefreshLayout) mRootView.findViewById(R.id.refesh_swipy_layout);
        mListView = (ListView) mRootView.findViewById(R.id.list_view);
        mSortContentList = new ArrayList<>();

        // Without arguments or without a task, no refresh or load-more listener is attached, so
        // only search and the refresh event can load data.
        cardBundle = getArguments();
        if (cardBundle != null) {
            CardDeskFunctionResponseBean.TaskBean taskBean =
                    (CardDeskFunctionResponseBean.TaskBean) cardBundle.getSerializable("key_card_desk_function_details");
            if (taskBean != null) {
                // The task type id is written back into the same Bundle, which is later passed to
                // the adapter.
                cardBundle.putString("cardUnitUkid", taskBean.getTaskTypeUkid());
                String businessId = taskBean.getBusinessId();
                // This business id is the only entry sent as supplierBusinessIds.
                mSortContentList.add(businessId);
                mRefreshSwipyLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        isRefresh = true;
                        isSearch = false;
                        httpPagingRequest(true, RELEASEGOODS_GOODS_START_PAGE);
                    }
                });
                mRefreshSwipyLayout.setOnLoadListener(new CustomSwipeRefreshLayout.OnLoadListener() {
                    @Override
                    public void onLoad() {
                        isRefresh = false;
                        isSearch = false;
                        // Example: after a first-page reply the counter is 2, so this requests
                        // page 2.
                        httpPagingRequest(true, RELEASEGOODS_GOODS_CURRRENT_PAGE);
                    }
                });

            }
        }

    }


    /**
     * Both branches post to the same endpoint with request code 0, so onSuccess handles them
     * alike; isShowDialog only picks the httpPost overload.
     */
    private void httpPagingRequest(boolean isShowDialog, int start) {
        if (isShowDialog) {
            httpPost("router/api?method=pbResourceModify.getPublishContracts&version=1.0.0", getStringObjectMap(start, searchValue), 0);
        } else {
            httpPost("router/api?method=pbResourceModify.getPublishContracts&version=1.0.0", getStringObjectMap(start, searchValue), 0, false, "");

        }
    }

    @Override
    protected void onFail(int requestCode) {
        // mRefreshSwipyLayout is still null if this arrives before initView has run.
        if (mRefreshSwipyLayout != null) {
            mRefreshSwipyLayout.onRefreshComplete();
        }
    }

    /**
     * Only a RefreshEvent carrying "refresh" reloads from the first page, and its reply restarts
     * the page counter like a pull-to-refresh.
     */
    public void onEventMainThread(Object event) {
        if (event instanceof RefreshEvent) {
            String msg = ((RefreshEvent) event).getMsg();
            if ("refresh".equals(msg)) {
                isRefresh = true;
                httpPagingRequest(true, RELEASEGOODS_GOODS_START_PAGE);
            }
        }
    }

    /**
     * 组织参数
     */
    @NonNull
    private Map<String, Object> getStringObjectMap(int start, String searchValue) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("contractStatus", "20");
        // searchValue is null until the first search, so a refresh before any search sends null
        // here.
        paramsMap.put("demanderBusinessName", searchValue);
        paramsMap.put("page", start);
        paramsMap.put("size", RELEASEGOODS_PAGE_SIZE);
        paramsMap.put("sort", mSort);
        // Holds the task's business id, or is empty when there was no task.
        paramsMap.put("supplierBusinessIds", mSortContentList);

        return paramsMap;
    }


    @Override
    public void onSearchKeyDown(String searchValue) {
        this.searchValue = searchValue;
        //先清空列表，再请求数据
        tagBeanList.clear();
        // The adapter does not exist until the first reply with rows.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        isSearch = true;
        // A search always starts from the first page with the new text, and its reply resets the
        // counter.
        httpPost("router/api?method=pbResourceModify.getPublishContracts&version=1.0.0", getStringObjectMap(RELEASEGOODS_GOODS_START_PAGE, searchValue), 0, false, "");
    }

    @Override
    public void onSuccess(CommonClass commonClass, int requestCode) {

        try {
            if (requestCode == 0) {
                if (mRefreshSwipyLayout != null) {
                    // The spinner is stopped before parsing, so it also stops if parsing fails.
                    mRefreshSwipyLayout.onRefreshComplete();
                }
                ModifyReleaseGoodsBean modifyReleaseGoodsBeen = JSON.parseObject(commonClass.getData().toString(), ModifyReleaseGoodsBean.class);

                if (modifyReleaseGoodsBeen != null) {
                    if (isRefresh) {
                        tagBeanList.clear();
                    }
                    // Trace: a search or refresh reply sets the counter to 2, the next load-more
                    // asks for page 2, and its reply moves the counter to 3.
                    if(isSearch || isRefresh){
                        RELEASEGOODS_GOODS_CURRRENT_PAGE = RELEASEGOODS_GOODS_START_PAGE + 1;
                    }else {
                        RELEASEGOODS_GOODS_CURRRENT_PAGE ++;
                    }
                    List<ModifyReleaseGoodsBean.ListBean> beanList = modifyReleaseGoodsBeen.getList();
                    if (beanList != null) {
                        tagBeanList.addAll(beanList);
                        // The check runs after appending, so an empty load-more page keeps the
                        // earlier rows; the empty view only shows when nothing has been gathered.
                        if (tagBeanList.isEmpty()) {
                            showEmptyResult("", false);
                        } else {
                            if (adapter == null) {
                                adapter = new ModifyReleaseGoodsAdapter(mActivity, tagBeanList, cardBundle, false);
                                mListView.setAdapter(adapter);
                            } else {
                                adapter.notifyDataSetChanged();
                            }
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
