/*
 * Shows a searchable, paged list of products fetched from pbResource.getProductList, filtered by
 * the typed text and scoped by the buId and pbUkid arguments. A search, a pull-to-refresh and a
 * load-more all post to the same endpoint with request code 0 and a body built by
 * getStringObjectMap. They differ only in the page sent and in the isRefresh and isSearch flags
 * they set first. When the response arrives, getQueryResult reads those flags to decide whether to
 * clear tagBeanList and which page the next load-more asks for. The adapter wraps tagBeanList
 * itself, so changes to that list appear after a notify.
 */
package com.synelio.contract.contract.release_commodities;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseSearchFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.CustomSwipeRefreshLayout;
import com.synelio.contract.adapter.release_commodities.ReleaseGoodsAdapter;
import com.synelio.contract.bean.release_supply.ReleaseGoodsBean;

import contract.synelio.com.contract.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 搜索发布商品
 */

public class SearchReleaseGoodsFragment extends BaseSearchFragment{
    private View mRootView;
    private CustomSwipeRefreshLayout mRefreshSwipyLayout;//刷新
    private ListView mListView;//list
    private Bundle bundle;//商品返回传递
    private ReleaseGoodsAdapter adapter;//发布商品
    /**
     * Sent unchanged as the sort parameter of every request.
     */
    private String mSort = "create_time desc";//排序规则
    // 搜索 当出现向上滑动时 不刷新最近搜索数据
    private boolean isSearch;
    //页码
    private int RELEASEGOODS_GOODS_START_PAGE = 1;//刷新时请求页码初始
    /**
     * Advanced after every successful list response; a load-more sends whatever value this holds
     * at that moment.
     */
    private int RELEASEGOODS_GOODS_CURRRENT_PAGE = 1;//加载更多时请求页码
    private int RELEASEGOODS_PAGE_SIZE = 20;//每页数据量
    //刷新
    private boolean isRefresh;//标识刷新还是加载更多
    //绑定商品列表数据
    private ArrayList<ReleaseGoodsBean.ListBean> tagBeanList = new ArrayList<>();
    /**
     * pbUkid and buId are read from the fragment arguments in initView; without arguments both
     * stay null and are still put into the request map as null values.
     */
    private String pbUkid;
    private String buId;



    @Override
    public View getSearchContentView() {
        mRootView = View.inflate(mActivity, R.layout.fragment_release_goods, null);

        return mRootView;
    }

    @Override
    public void initView() {
        setSaveHis(true);//点击搜索保存搜索值
        mRefreshSwipyLayout = (CustomSwipeRefreshLayout) mRootView.findViewById(R.id.refesh_swipy_layout);//刷新
        mListView = (ListView) mRootView.findViewById(R.id.list_view);//list
        RelativeLayout relContent = (RelativeLayout) mRootView.findViewById(R.id.rel_bottom_content);//不用到按钮
        relContent.setVisibility(View.GONE);
        // This same Bundle is later handed to the ReleaseGoodsAdapter when it is created.
        bundle = getArguments();
        if (bundle != null) {
            pbUkid = bundle.getString("pbUkid");
            buId = bundle.getString("buId");
        }

        //刷新
        mRefreshSwipyLayout.setOnPullRefreshListener(new CustomSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // isRefresh true makes getQueryResult clear the list before adding page 1, so a
                // refresh replaces rows instead of appending them.
                isRefresh = true;
                isSearch = false;
                httpPost("router/api?method=pbResource.getProductList&version=1.0.0",
                        getStringObjectMap(RELEASEGOODS_GOODS_START_PAGE, searchValue), 0);
            }
        });
        //加载更多
        mRefreshSwipyLayout.setOnLoadListener(new CustomSwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // Asks for the page computed from the previous response; isRefresh false keeps the
                // rows already shown, so the new page is appended.
                isRefresh = false;
                isSearch = false;
                httpPost("router/api?method=pbResource.getProductList&version=1.0.0",
                        getStringObjectMap(RELEASEGOODS_GOODS_CURRRENT_PAGE, searchValue), 0);
            }
        });

        setSearchHint("输入你想要的信息来搜索");
    }

    /**
     * Null until the first search, so a refresh or load-more made before any search sends rsName
     * as null.
     */
    private String searchValue;

    @Override
    public void onSearchKeyDown(String searchValue) {
        this.searchValue = searchValue;
        // Clearing and notifying before the request removes the previous results from the screen
        // while the new search runs.
        tagBeanList.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        //这里要保存一下，保存最新搜索
        isSearch = true;
        // A search always starts at page 1; isSearch true makes getQueryResult set the next
        // load-more page to 2.
        httpPost("router/api?method=pbResource.getProductList&version=1.0.0", getStringObjectMap(RELEASEGOODS_GOODS_START_PAGE, searchValue), 0, true, "");
    }

    /**
     * 请求失败时回调
     *
     * @param requestCode 请求码
     */
    @Override
    protected void onFail(int requestCode) {
        if (mRefreshSwipyLayout != null) {
            // Stops the refresh or load indicator so another pull can be made after a failure.
            mRefreshSwipyLayout.onRefreshComplete();
        }
    }

    /**
     * 接口请求参数
     *
     * @param page       页码
     * @param searchText 搜索内容
     * @return
     */
    @NonNull
    private Map<String, Object> getStringObjectMap(int page, String searchText) {
        Map<String, Object> map = new HashMap<>();
        map.put("buId", buId);
        map.put("pbUkid", pbUkid);
        map.put("page", page);
        map.put("rsName", searchText);
        map.put("size", RELEASEGOODS_PAGE_SIZE);
        map.put("sort", mSort);
        map.put("type", "1");
        return map;
    }

    /**
     * 点击取消时回调
     */
    @Override
    protected void onCancelPress() {
        popFragment();
    }

    /**
     * 左上角是否要返回按钮，true显示返回按钮，false显示叉按钮
     *
     * @return
     */
    @Override
    protected boolean isBackReturn() {
        return true;
    }

    /**
     * 点击返回按钮回调
     */
    @Override
    protected void onBackPressed() {
        popFragment();
    }

    @Override
    public void onSuccess(CommonClass commonClass, int requestCode) {
        try {
            // Only request code 0 is sent here; any exception thrown while handling the response
            // is caught and dropped, so the list keeps whatever state it had reached.
            if (requestCode == 0) {
                getQueryResult(commonClass);
            }
        } catch (Exception e) {
        }
    }

    private void getQueryResult(CommonClass commonClass) {
        if (mRefreshSwipyLayout != null) {
            // This runs before the code check, so the indicator stops for both success and error
            // responses.
            mRefreshSwipyLayout.onRefreshComplete();
        }
        // A code of "0" is treated as success; any other code only shows the server message.
        if (TextUtils.equals("0", commonClass.getCode())) {
            ReleaseGoodsBean releaseGoodsBean = JSON.parseObject(commonClass.getData().toString(), ReleaseGoodsBean.class);
            if (releaseGoodsBean.getList() != null) {
                if (isRefresh) {
                    // A search needs no clearing here because onSearchKeyDown already cleared the
                    // list.
                    tagBeanList.clear();
                }
                if (releaseGoodsBean.getList().size() == 0) {
                    // An empty page marks that there is no more data, but the page counter below
                    // is still advanced.
                    mRefreshSwipyLayout.setNoMoreData();
                }
                if (isSearch) {
                    RELEASEGOODS_GOODS_CURRRENT_PAGE = RELEASEGOODS_GOODS_START_PAGE + 1;
                } else {
                    // The load-more page comes from the server's page in the response plus one.
                    // For example, a response for page 2 makes the next load-more ask for page 3.
                    // A new search instead sets the counter to the page after the first.
                    RELEASEGOODS_GOODS_CURRRENT_PAGE = releaseGoodsBean.getPage() + 1;
                }

                tagBeanList.addAll(releaseGoodsBean.getList());
                // The list is empty only when this response had no rows and no rows were kept from
                // earlier pages.
                if (tagBeanList.isEmpty()) {
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    showEmptyResult("", false);
                } else {
                    if (adapter == null) {
                        // The adapter is created on the first non-empty result and bound to
                        // tagBeanList itself, so later responses only need a notify.
                        adapter = new ReleaseGoodsAdapter(mActivity, tagBeanList, bundle);
                        mListView.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                }
            } else {
                // A response without a list shows the empty view but leaves tagBeanList and the
                // page counter unchanged.
                showEmptyResult("", false);
            }
        } else {
            toast(commonClass.getMsg());
        }

    }


}
