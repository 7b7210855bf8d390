/*
 * Shows a searchable, paged list of goods for one contract, fetched from
 * pbResource.getInfoCardProductList. initView reads the contract ids from the arguments and wires
 * pull-to-refresh (start page) and load-more (current page) to the same request. onSearchKeyDown
 * empties the list and asks for the start page with the typed text. All three requests use code 0,
 * and onSuccess uses the isRefresh and isSearch flags, set just before each request, to decide
 * whether to replace or append and which page to load next. tagBeanList is shared with the
 * adapter, so it is changed in place and the adapter is then notified.
 */
package com.synelio.contract.contract.ReleaseGoodsInfomation;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseSearchFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.CustomSwipeRefreshLayout;
import com.synelio.contract.adapter.release_commodities.ReviewReleaseGoodsInfoAdapter;
import com.synelio.contract.bean.ReviewReleaseGoodsBean;

import contract.synelio.com.contract.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SearchReleaseGoodsInfoFragment extends BaseSearchFragment {

    private CustomSwipeRefreshLayout mRefreshSwipyLayout;
    private ListView mListView;

    private ReviewReleaseGoodsInfoAdapter adapter;
    /**
     * Backing list handed to the adapter. It is cleared and appended in place and never
     * reassigned, so the adapter always sees the same list.
     */
    private ArrayList<ReviewReleaseGoodsBean.ListBean> tagBeanList = new ArrayList<>();

    /**
     * First page number. Refresh and search always ask for this page.
     */
    private int RELEASEGOODS_GOODS_START_PAGE = 1;
    /**
     * Page that load-more asks for next. Only onSuccess advances it.
     */
    private int RELEASEGOODS_GOODS_CURRRENT_PAGE = 1;
    /**
     * Sent as "size" on every request.
     */
    private int RELEASEGOODS_PAGE_SIZE = 20;
    private String mSort = "create_time desc";

    private String pbUkid;
    private String buId;
    /**
     * When true, the next successful response clears tagBeanList before adding, so a refresh
     * replaces the list instead of extending it.
     */
    private boolean isRefresh;
    /**
     * Last search text, reused by refresh and load-more so paging stays within the current search.
     * It is null until a search is made, and then rsName is sent as null.
     */
    private String searchValue;
    private String contractUkid;

    //判断上下拉变成了搜索的请求
    private boolean isSearch;
    /**
     * Kept so the same arguments can be handed to the adapter when it is created.
     */
    private Bundle bundle;
    /**
     * Set by getSearchContentView. initView looks up its child views, so the inflate must have
     * happened first.
     */
    private View mRootView;

    @Override
    public void initView() {
        setSearchHint("输入你想要的信息来搜索");
        setSaveHis(true);
        mRefreshSwipyLayout = (CustomSwipeRefreshLayout) mRootView.findViewById(R.id.refesh_swipy_layout);
        mListView = (ListView) mRootView.findViewById(R.id.list_view);

        // With no arguments, contractUkid stays null and is sent as null in every request.
        bundle = getArguments();
        if (bundle != null) {
            pbUkid = bundle.getString("pbUkid");
            buId = bundle.getString("buId");
            contractUkid = bundle.getString("key_modify_payment_item_contract_ukid");
        }
        mRefreshSwipyLayout.setOnPullRefreshListener(new CustomSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {

                // Clearing isSearch makes onSuccess take the next page from the server's page
                // number instead of resetting it.
                isRefresh = true;
                isSearch = false;
                httpPost("router/api?method=pbResource.getInfoCardProductList&version=1.0.0", getStringObjectMap(RELEASEGOODS_GOODS_START_PAGE, searchValue), 0);
            }
        });

        mRefreshSwipyLayout.setOnLoadListener(new CustomSwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // isRefresh false makes onSuccess append this page to what is already shown.
                isRefresh = false;
                isSearch = false;
                httpPost("router/api?method=pbResource.getInfoCardProductList&version=1.0.0", getStringObjectMap(RELEASEGOODS_GOODS_CURRRENT_PAGE, searchValue), 0);
            }
        });

    }

    @Override
    public View getSearchContentView() {
        mRootView = View.inflate(mActivity, R.layout.fragment_modify_release_goods, null);
        return mRootView;
    }

    @Override
    public void onSearchKeyDown(String data) {
        // Stored so that later refresh and load-more requests keep filtering by the same text.
        searchValue = data;
        // The old results are removed at once, before the response arrives. isRefresh is left as
        // it was, but the list is already empty, so appending or clearing give the same result.
        tagBeanList.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        isSearch = true;
        httpPost("router/api?method=pbResource.getInfoCardProductList&version=1.0.0", getStringObjectMap(RELEASEGOODS_GOODS_START_PAGE, data), 0, true, "");
    }


    @Override
    protected void onFail(int i) {
        // Only stops the refresh indicator. The list and page counters stay as they were, so a
        // retry asks for the same page.
        if (mRefreshSwipyLayout != null) {
            mRefreshSwipyLayout.onRefreshComplete();
        }

    }

    @NonNull
    private Map<String, Object> getStringObjectMap(int page, String data) {
        Map<String, Object> map = new HashMap<>();
        map.put("contractUkid", contractUkid);
        map.put("page", page);
        map.put("size", RELEASEGOODS_PAGE_SIZE);
        map.put("rsName", data);
        return map;
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        try {
            // Responses with any other request code are ignored.
            if (0 == what) {
                // Stopped before the code is checked, so the indicator also ends when the server
                // reports an error.
                if (mRefreshSwipyLayout != null) {
                    mRefreshSwipyLayout.onRefreshComplete();
                }
                if (TextUtils.equals("0", commonClass.getCode())) {
                    // If the data is null or can't be parsed, the exception lands in the empty
                    // catch below. The list and page counters are then left unchanged.
                    ReviewReleaseGoodsBean releaseGoodsBean = JSON.parseObject(commonClass.getData().toString(),
                            ReviewReleaseGoodsBean.class);
                    if (null != releaseGoodsBean.getList()) {
                        if(isRefresh)
                        {
                            tagBeanList.clear();
                        }
                        if(isSearch)
                        {
                            //搜索取的是起始页，下次加载从起始页的下一页开始
                            RELEASEGOODS_GOODS_CURRRENT_PAGE=RELEASEGOODS_GOODS_START_PAGE + 1;
                        }else
                        {
                            // Example: the server answers page 3, so the next load-more asks for
                            // page 4. After a search, the start page 1 gives 2 instead.
                            RELEASEGOODS_GOODS_CURRRENT_PAGE = releaseGoodsBean.getPage() + 1;
                        }

                        if (releaseGoodsBean.getList().size() == 0) {
                            // An empty page only marks the end of data. Items already shown stay,
                            // because the emptiness check below looks at the whole list.
                            mRefreshSwipyLayout.setNoMoreData();
                        }
                        tagBeanList.addAll(releaseGoodsBean.getList());
                        if (tagBeanList.isEmpty()) {
                            showEmptyResult("", false);
                        } else {
                            // The adapter is created on the first non-empty result and wraps
                            // tagBeanList directly. Later results only need a notify.
                            if (adapter == null) {
                                adapter = new ReviewReleaseGoodsInfoAdapter(mActivity,
                                        tagBeanList, bundle);
                                mListView.setAdapter(adapter);
                            }else {
                                adapter.notifyDataSetChanged();
                            }
                        }

                    } else {
                        // A null list shows the empty view but does not clear tagBeanList.
                        showEmptyResult("", false);
                    }
                } else {
                    toast(commonClass.getMsg());
                }
            }
            //如果字符串返回类型不能被转换或者空指针问题
        } catch (Exception e) {
        }

    }
}
