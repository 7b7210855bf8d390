/*
 * Shows a paged, searchable list of items for the business passed in the arguments, and opens a
 * barcode input screen for the row tapped. A search (onSearchKeyDown) or a pull-down refresh
 * restarts at page 1, while a pull-up load reuses the current mPage. All three post the same API
 * method, with reqParamMap carrying the owner, the search text and a baseQuery of page and size
 * 20. onSuccess handles reply code 0 by filling tagBeanList, which the adapter shares, and moving
 * mPage on from the page the server returns. The isRefresh and isSearch flags, set by whichever
 * action started the request, decide whether rows are replaced or appended and how an empty reply
 * is shown.
 */
package com.synelio.resource_center.fragment.createobject.maintenancebarcode;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseSearchFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.CustomSwipeRefreshLayout;
import com.synelio.resource_center.R;
import com.synelio.resource_center.adapter.batch.ManagementCodeAdapter;
import com.synelio.resource_center.bean.batch.BatchListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SearchBarcodeListFragment extends BaseSearchFragment implements ManagementCodeAdapter.OnItemClickListener {

    /**
     * 刷新布局
     */
    private CustomSwipeRefreshLayout mRefreshSwipyLayout;

    /**
     * Inflated in getSearchContentView and searched by initView for its child views, so
     * getSearchContentView must run before initView.
     */
    private View mRootView;
    /**
     * 当前页
     */
    private int mPage = 1;

    /**
     * 适配器
     */
    private ManagementCodeAdapter mAdapter;
    /**
     * 货物数据集合
     */
    private ArrayList<BatchListBean.ListBean> tagBeanList =new ArrayList<>();
    /**
     * 是否刷新
     */
    private boolean isRefresh = true;
    /**
     * 是否搜索
     */
    private boolean isSearch;

    /**
     * 列表
     */
    private ListView mListView;
    /**
     * Read from the "businessId" argument; sent as ownerUkid in every request and handed on to the
     * barcode input screen.
     */
    private String businessId;
    /**
     * Last key given to onSearchKeyDown; pull refreshes and load-more reuse it, so paging keeps
     * the same filter.
     */
    private String searchValue;
    /**
     * Created on first use and then reused; each request overwrites all four of its keys.
     */
    private Map<String, Object> reqParamMap;
    @Override
    public View getSearchContentView() {
        mRootView = View.inflate(mActivity, R.layout.fragment_search_goods, null);
        return mRootView;
    }

    @Override
    public void initView() {
        mRefreshSwipyLayout = (CustomSwipeRefreshLayout) mRootView.findViewById(R.id.refesh_swipy_layout);
        mListView = (ListView) mRootView.findViewById(R.id.list_view);

        // The pull listeners and hint are set only when arguments exist, so without arguments
        // neither gesture loads anything.
        Bundle b = getArguments();
        if (b != null) {

            businessId = b.getString("businessId");
            mRefreshSwipyLayout.setOnPullRefreshListener(new CustomSwipeRefreshLayout.OnPullRefreshListener() {
                //下拉刷新
                @Override
                public void onRefresh() {
                    // Back to page 1 with isRefresh set, so onSuccess clears the old rows before
                    // adding the reply.
                    mPage = 1;
                    isRefresh = true;
                    isSearch = false;
                    requestHttp();
                }
            });
            mRefreshSwipyLayout.setOnLoadListener(new CustomSwipeRefreshLayout.OnLoadListener() {
                //上拉加载
                @Override
                public void onLoad() {
                    // mPage is left as onSuccess last set it, so this asks for the next page and
                    // the rows are appended; for example, a reply for page 2 left mPage at 3.
                    isRefresh = false;
                    isSearch = false;
                    requestHttp();
                }
            });
            setSearchHint(getString(R.string.input_to_search));
        }
    }

    /**
     * 请求方法
     */
    public void requestHttp() {
        // Builds the query from the current mPage and searchValue; the reply arrives in onSuccess
        // with what 0.
        if (reqParamMap == null) {
            reqParamMap = new HashMap<>();
        }
        Map<String, Object> baseQueryMap = new HashMap<>();
        baseQueryMap.put("page", mPage);
        baseQueryMap.put("size", 20);
        reqParamMap.put("ownerUkid", businessId);
        reqParamMap.put("brandInfoList", null);
        reqParamMap.put("searchValue", searchValue);
        reqParamMap.put("baseQuery", baseQueryMap);
        httpPost("router/api?method=CreateMaterialCode.getItemInfoByBrandAndUkidWithMaterialCodeList&version=1.0.0",
                reqParamMap, 0);


    }

    /**
     * Reruns the current search from page 1 through onSearchKeyDown, which also empties the list.
     */
    public void loadDatas() {
        onSearchKeyDown(searchValue);
    }

    @Override
    protected void onCancelPress() {
        popFragment();
    }

    @Override
    protected boolean isBackReturn() {
        return true;
    }

    @Override
    protected void onBackPressed() {
        onCancelPress();
    }

    @Override
    public void onSearchKeyDown(String key) {
        // Empties the shared list and notifies the adapter at once, so old rows vanish before the
        // reply arrives; isRefresh is left unchanged.
        searchValue = key;
        mPage = 1;
        isSearch = true;
        tagBeanList.clear();
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        if (reqParamMap == null) {
            reqParamMap = new HashMap<>();
        }
        Map<String, Object> baseQueryMap = new HashMap<>();
        baseQueryMap.put("page", mPage);
        baseQueryMap.put("size", 20);
        reqParamMap.put("ownerUkid", businessId);
        reqParamMap.put("brandInfoList", null);
        reqParamMap.put("searchValue", key);
        reqParamMap.put("baseQuery", baseQueryMap);
        httpPost("router/api?method=CreateMaterialCode.getItemInfoByBrandAndUkidWithMaterialCodeList&version=1.0.0",
                reqParamMap, 0, false, "");
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        // The refresh indicator is stopped for every reply, whatever its code.
        if (null != mRefreshSwipyLayout) {
            mRefreshSwipyLayout.onRefreshComplete();
        }
        if (what == 0) {
            if (TextUtils.equals("0", commonClass.getCode())) {
                // A reply with no data only marks "no more data", and only for a pull-up load.
                if (commonClass.getData()==null) {
                    if (!isRefresh) {
                        mRefreshSwipyLayout.setNoMoreData();
                    }
                }else {
                    BatchListBean batchListBean = JSON.parseObject(commonClass.getData().toString(), BatchListBean.class);
                    // With an empty page, a search shows the empty view and a pull-up marks "no
                    // more data"; a pull-down refresh leaves the old rows in place.
                    if (batchListBean.getList() == null || batchListBean.getList().isEmpty()) {
                        if (isSearch) {
                            showEmptyResult("", false);
                        } else {
                            if (!isRefresh) {
                                mRefreshSwipyLayout.setNoMoreData();
                            }
                        }
                    } else {
                        if (batchListBean.getList() != null) {
                            // A refresh replaces the rows; load-more and search append, and a
                            // search has already cleared the list.
                            if (isRefresh) {
                                tagBeanList.clear();
                            }
                            tagBeanList.addAll(batchListBean.getList());
                            if (tagBeanList.isEmpty()) {
                                showEmptyResult("", false);
                            } else {
                                // The adapter is only touched while the fragment is attached; the
                                // first reply creates it over tagBeanList and registers this
                                // fragment for item taps.
                                if (isAdded()) {
                                    if (mAdapter == null) {
                                        mAdapter = new ManagementCodeAdapter(mActivity, tagBeanList);
                                        mListView.setAdapter(mAdapter);
                                        mAdapter.setOnItemClickListener(this);
                                    } else {
                                        mAdapter.notifyDataSetChanged();
                                    }
                                    // The next page comes from the server's page number, so a
                                    // reply for page 1 sets mPage to 2; this step is skipped when
                                    // the fragment is detached.
                                    mPage = batchListBean.getPage() + 1;
                                }
                            }
                        }
                    }
                }
            } else {
                toast(commonClass.getMsg());
            }
        }
    }


    /**
     * Passes the tapped bean as the Parcelable "data" and the businessId to a new
     * BarCodeInputFragment, then pushes that fragment.
     */
    @Override
    public void itemClickListener(BatchListBean.ListBean dataBean) {
        BarCodeInputFragment inputFragment = new BarCodeInputFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("data",dataBean);
        bundle.putString("businessId",businessId);
        inputFragment.setArguments(bundle);
        pushFragment(inputFragment,true);
    }
}
