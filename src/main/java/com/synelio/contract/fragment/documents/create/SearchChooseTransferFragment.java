/*
 * Searches the organizations of one business unit by name, 20 per page, and lists them; the search
 * hint calls them warehouses or stores. A typed search, pull-to-refresh and load-more all send the
 * same POST with request code 0. Each of them sets the shared isRefresh and isSearch flags before
 * sending. onSuccess reads those flags to decide whether to clear the shared list and how far to
 * move CURRENT_PAGE. Tapping a row pops two fragments and posts a TransferEvent with the chosen
 * item and the "type" argument.
 */
package com.synelio.contract.fragment.documents.create;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseSearchFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.CustomSwipeRefreshLayout;
import com.synelio.contract.adapter.documents.TransferOrganizationAdapter;
import com.synelio.contract.bean.documents.TransferBean;
import com.synelio.contract.event.documents.TransferEvent;

import contract.synelio.com.contract.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * initView must run before any listener or response callback, since it looks up the list and
 * refresh views and reads businessUnitId and type from the arguments.
 */
public class SearchChooseTransferFragment extends BaseSearchFragment {

    private View mRootView;

    private ListView mListView;
    private CustomSwipeRefreshLayout mRefreshSwipyLayout;
    private TransferOrganizationAdapter adapter;

    private String businessUnitId;//企业id
    private String type;//界面类型

    /**
     * Holds the last search keyword and is sent as orgName with every request, so refresh and
     * load-more page through the current search; it is null until a search is made.
     */
    private String searchValue;

    /**
     * Set true only by pull-to-refresh; onSuccess then clears the list before adding the returned
     * page, so old rows stay visible until the response arrives.
     */
    private boolean isRefresh;

    /**
     * True after a search key press; onSuccess then moves CURRENT_PAGE forward however many rows
     * came back.
     */
    private boolean isSearch;

    /**
     * CURRENT_PAGE is the page the next load-more asks for; for example, a first page of 20 rows
     * moves it from 1 to 2, and load-more then requests page 2.
     */
    private int START_PAGE = 1;
    private int CURRENT_PAGE = 1;

    //集合
    private ArrayList<TransferBean.ListBean> tagBeanList = new ArrayList<>();

    private Bundle bundle;

    @Override
    public View getSearchContentView() {
        // The root view is kept because initView looks up the list and refresh layout inside it.
        mRootView = View.inflate(mActivity, R.layout.contract_fragment_choose_supplier, null);
        return mRootView;
    }

    @Override
    public void initView() {
        setSaveHis(true);

        //获得控件id
        mRefreshSwipyLayout = (CustomSwipeRefreshLayout) mRootView.findViewById(R.id.refesh_swipy_layout);
        mListView = (ListView) mRootView.findViewById(R.id.list_view);

        //接收传递过来的值
        bundle = getArguments();
        // Without arguments, businessUnitId and type stay null; null is then sent to the server
        // and carried in the TransferEvent.
        if (bundle != null) {
            businessUnitId = bundle.getString("businessUnitId");
            type = bundle.getString("type");
        }

        //刷新接口对象
        mRefreshSwipyLayout.setOnPullRefreshListener(new CustomSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                isSearch = false;
                // Page 1 is requested directly, and onSuccess moves the counter on from here.
                CURRENT_PAGE = START_PAGE;//让页数恢复初始值
                httpPagingRequest(START_PAGE);
            }
        });

        setSearchHint("输入仓库或店铺名称来搜索");

        mRefreshSwipyLayout.setOnLoadListener(new CustomSwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {

                isRefresh = false;
                isSearch = false;

                // A load is sent only once at least one full page of 20 rows is held; with, say,
                // 13 rows the first page was already short, so loading is marked finished without
                // a request.
                if (tagBeanList.size() >= 20) {
                    httpPagingRequest(CURRENT_PAGE);
                } else {
                    mRefreshSwipyLayout.setNoMoreData();
                }
            }
        });
    }

    /**
     * 网络请求分页展示
     *
     * @param page 页码
     */
    private void httpPagingRequest(int page) {
        // Size 20 must match the 20-row thresholds in onLoad and onSuccess, or paging would stop
        // early or ask for pages that do not exist.
        Map<String, Object> paramsMap = new HashMap<>();

        paramsMap.put("businessUnitId", businessUnitId);
        paramsMap.put("orgName", searchValue);
        paramsMap.put("page", page);
        paramsMap.put("size", 20);
        paramsMap.put("sort", "");
        // Request code 0 sends the response to case 0 of onSuccess.
        httpPost("router/api?method=cmBusinessOrgService.getOrgsByBuId&version=1.0.0", paramsMap, 0);
    }

    @Override
    protected void onFail(int what) {
        // A failure only stops the spinner; the list and page counter keep their values, so the
        // next load asks for the same page again.
        if (mRefreshSwipyLayout != null) {
            mRefreshSwipyLayout.onRefreshComplete();
        }
    }

    @Override
    public void onSearchKeyDown(String keyword) {
        //接收输入框的内容
        searchValue = keyword;
        // The visible list is emptied at once, before the new results arrive.
        tagBeanList.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        isSearch = true;
        //新的搜索从第一页开始计页
        CURRENT_PAGE = START_PAGE;

        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("businessUnitId", businessUnitId);
        paramsMap.put("orgName", searchValue);
        // Page 1 is sent with CURRENT_PAGE reset, so the increment in onSuccess leaves the counter
        // at 2.
        paramsMap.put("page", 1);
        paramsMap.put("size", 20);
        paramsMap.put("sort", "");
        httpPost("router/api?method=cmBusinessOrgService.getOrgsByBuId&version=1.0.0", paramsMap, 0);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        try {
            switch (what) {
                case 0:
                    //刷新完毕
                    if (mRefreshSwipyLayout != null) {
                        // The spinner is stopped before the code check, so it also stops when the
                        // server returns an error code.
                        mRefreshSwipyLayout.onRefreshComplete();
                    }
                    if (TextUtils.equals("0", commonClass.getCode())) {
                        // The data is turned back into text and parsed into TransferBean; a parse
                        // error or null data ends up in the catch below.
                        TransferBean transferBean = JSON.parseObject(commonClass.getData()
                                .toString(), TransferBean.class);

                        if (transferBean != null && transferBean.getList() != null) {
                            showSearchResult();

                            if (this.isRefresh) {
                                tagBeanList.clear();
                            }

                            // After a search the counter always moves on; otherwise it moves only
                            // on a full page. For example, a refresh that returns 8 rows leaves
                            // CURRENT_PAGE at 1 and marks no more data.
                            if (isSearch) {
                                START_PAGE = 1;
                                CURRENT_PAGE = CURRENT_PAGE + 1;
                            } else {
                                if (transferBean.getList()
                                        .size() >= 20) {
                                    CURRENT_PAGE = CURRENT_PAGE + 1;
                                }
                            }

                            if (transferBean.getList()
                                    .size() < 20) {
                                mRefreshSwipyLayout.setNoMoreData();
                            }

                            // Rows are added after the optional clear, so the list holds every
                            // page loaded since the last refresh or search.
                            tagBeanList.addAll(transferBean.getList());

                            if (tagBeanList.isEmpty()) {
                                showEmptyResult("未找到相关仓库或店铺", false);
                            } else {
                                if (adapter == null) {
                                    // The adapter is created once over the same list object, so
                                    // later pages only need a notify.
                                    adapter = new TransferOrganizationAdapter(mActivity, tagBeanList);
                                    mListView.setAdapter(adapter);
                                } else {
                                    adapter.notifyDataSetChanged();
                                }

                                // The listener is set again after each page; it reads the shared
                                // list when clicked, so the position matches the current rows.
                                mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        // Both screens are popped before the event is posted, and
                                        // the event carries the tapped item with the type taken
                                        // from the arguments.
                                        popFragment();
                                        popFragment();
                                        EventBus.getDefault()
                                                .post(new TransferEvent(tagBeanList.get(position), type));
                                    }
                                });
                            }
                        } else {
                            // A missing list counts as an empty page: it clears on refresh, shows
                            // the empty message if nothing is held, and otherwise stops further
                            // loading.
                            if (this.isRefresh) {
                                tagBeanList.clear();
                            }

                            if (tagBeanList.isEmpty()) {
                                showEmptyResult("未找到相关仓库或店铺", false);
                            } else {
                                mRefreshSwipyLayout.setNoMoreData();
                            }
                        }
                    } else {
                        // A non-"0" code shows the server message and leaves the list as it is.
                        toast(commonClass.getMsg());
                    }
                    break;
            }
        } catch (Exception e) {
            // Any exception while handling the response is logged and shown as a generic
            // load-failure toast.
            e.printStackTrace();
            toast("数据加载失败");
        }
    }
}
