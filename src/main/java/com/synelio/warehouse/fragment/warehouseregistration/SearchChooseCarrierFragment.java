/*
 * Lets the user search carriers by brand name, page through them and pick one. A search key press,
 * a pull-to-refresh or a load-more sends a request for 20 rows. onSuccess parses the reply into
 * tagBeanList, moves the page counter and marks the row whose brand id matches the "brandUkid"
 * argument. isRefresh and isSearch are set by whichever trigger ran last, and they tell onSuccess
 * whether to clear the list and how to move the counter. Tapping a row posts a CarrierEvent and
 * calls popFragment twice.
 */
package com.synelio.warehouse.fragment.warehouseregistration;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseSearchFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.CustomSwipeRefreshLayout;
import com.synelio.warehouse.R;
import com.synelio.warehouse.adapter.warehouseregistration.CarrierAdapter;
import com.synelio.warehouse.bean.warehouseregistration.CarrierBean;
import com.synelio.warehouse.eventbus_event.warehouseregistration.CarrierEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SearchChooseCarrierFragment extends BaseSearchFragment {

    private View mRootView;
    private CustomSwipeRefreshLayout mRefreshSwipyLayout; // 刷新控件
    private ListView mListView;
    private CarrierAdapter adapter;
    /**
     * Set true by pull-to-refresh and false by load-more; a search leaves it as the last pull set
     * it.
     */
    private boolean isRefresh;
    private ArrayList<CarrierBean.ListBean> tagBeanList = new ArrayList<>();// list默认的
    private int WAREHOUSE_START_PAGE = 1;//开始的页数
    /**
     * Next page that load-more asks for; after a search reply it is 2, and each further full page
     * of 20 raises it by one, e.g. 2 to 3.
     */
    private int WAREHOUSE_CURRRENT_PAGE = 1;//当前页数
    /**
     * True only from a search key press until the next pull or load; it makes onSuccess restart
     * the paging so that load-more then asks for page 2.
     */
    private boolean isSearch;
    /**
     * Brand name filter reused by refresh and load-more; it stays null until the first search.
     */
    private String searchValue;
    private Bundle bundle;
    /**
     * Brand id from the fragment arguments; rows whose brand id equals it are shown as selected.
     */
    private String brandUkid;

    @Override
    public void onSearchKeyDown(String s) {
        searchValue = s;
        // Old rows are dropped at once, so the results of a new search are never appended to those
        // of the previous one.
        tagBeanList.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        isSearch = true;

        // A search always asks for page 1 of 20 rows; the page counter is set in onSuccess because
        // isSearch is true.
        Map<String, Object> mMap = new HashMap<>();
        Map<String, Object> params = new HashMap<>();

        params.put("brandName", s);
        mMap.put("size", 20);
        mMap.put("page", 1);
        mMap.put("params", params);
        httpPost("router/api?method=cmExpressBrandService.getCmExpressBrandForPaging&version=1.0.0",
                mMap, 0, false, "");

    }

    @Override
    public View getSearchContentView() {
        mRootView = View.inflate(mActivity, R.layout.warehouse_fragment_search_layout, null);
        return mRootView;
    }

    @Override
    public void initView() {
        setSearchHint(getString(R.string.warehouse_search_carrier));
        mRefreshSwipyLayout = (CustomSwipeRefreshLayout) mRootView.findViewById(R.id.refesh_swipy_layout);
        mListView = (ListView) mRootView.findViewById(R.id.list_view);
        // Without arguments brandUkid stays null and no row is pre-selected.
        bundle = getArguments();
        if(null!= bundle){
            brandUkid = bundle.getString("brandUkid");
        }

        mRefreshSwipyLayout.setOnPullRefreshListener(new CustomSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                isSearch = false;
                // A refresh asks for the first page again; onSuccess then clears the list because
                // isRefresh is true.
                httpPagingRequest(true, WAREHOUSE_START_PAGE);
            }
        });

        mRefreshSwipyLayout.setOnLoadListener(new CustomSwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                isRefresh = false;
                isSearch = false;
                // Fewer than 20 loaded rows means the last reply was already a short page, so no
                // request is sent. For example, 13 rows end paging at once, while 40 rows ask for
                // WAREHOUSE_CURRRENT_PAGE.
                if (tagBeanList.size() >= 20) {
                    httpPagingRequest(true, WAREHOUSE_CURRRENT_PAGE);
                } else {
                    mRefreshSwipyLayout.setNoMoreData();
                }

            }
        });
    }

    @Override
    protected void onFail(int what) {
        // Stops the refresh or load spinner when a request fails; the list and the page counter
        // keep their values.
        if (mRefreshSwipyLayout != null) {
            mRefreshSwipyLayout.onRefreshComplete();
        }
    }

    /**
     * 网络请求分页
     */
    private void httpPagingRequest(boolean isClose, int CURRENT_PAGE) {


        // Same body as a search request but with the given page; searchValue is null here when no
        // search has run yet.
        Map<String, Object> mMap = new HashMap<>();
        Map<String, Object> params = new HashMap<>();
        params.put("brandName", searchValue);
        mMap.put("size", 20);
        mMap.put("page", CURRENT_PAGE);
        mMap.put("params", params);
        // isClose picks the three-argument httpPost overload; both callers in this class pass
        // true.
        if (isClose) {
            httpPost("router/api?method=cmExpressBrandService.getCmExpressBrandForPaging&version=1.0.0",
                    mMap, 0);
        } else {
            httpPost("router/api?method=cmExpressBrandService.getCmExpressBrandForPaging&version=1.0.0",
                    mMap, 0, false, "");
        }
    }

    @Override

    public void onSuccess(CommonClass commonClass, int what) {

        try {
            if (what == 0) {
                // The spinner is stopped before parsing, so it stops even when parsing throws.
                if (mRefreshSwipyLayout != null) {
                    mRefreshSwipyLayout.onRefreshComplete();
                }

                final CarrierBean carrierBean = JSON.parseObject(commonClass.getData().toString(),
                        CarrierBean.class);
                // A reply without a list leaves tagBeanList as it was and shows the empty result.
                if (null != carrierBean.getList()) {
                    // After a pull refresh the old rows are replaced, and paging restarts from
                    // WAREHOUSE_START_PAGE before the counter moves below.
                    if (isRefresh) {
                        tagBeanList.clear();
                        WAREHOUSE_CURRRENT_PAGE = WAREHOUSE_START_PAGE;
                    }
                    // A search reply always holds page 1, so the next load-more must ask for page
                    // 2 whatever the size of the reply.
                    if (isSearch) {
                        WAREHOUSE_START_PAGE = 1;
                        WAREHOUSE_CURRRENT_PAGE = WAREHOUSE_START_PAGE + 1;
                    } else {
                        // The counter moves only on a full page; a short page leaves it, and the
                        // no-more-data state set below stops further loads.
                        if (carrierBean.getList().size() >= 20) {
                            WAREHOUSE_CURRRENT_PAGE = WAREHOUSE_CURRRENT_PAGE + 1;
                        }
                    }

                    // For example, a page of 7 rows marks the end of the data; a page of exactly
                    // 20 does not, so one more load may return an empty page, which then sets it.
                    if(carrierBean.getList().size()<20){
                        mRefreshSwipyLayout.setNoMoreData();
                    }

                    tagBeanList.addAll(carrierBean.getList());
                    if (tagBeanList.isEmpty()) {
                        showEmptyResult("", false);
                    } else {

                        // Selection is computed again over the whole list, so rows from earlier
                        // pages are also set true or false by whether their brand id matches.
                        if (!TextUtils.isEmpty(brandUkid)) {
                            for (int i = 0; i < tagBeanList.size(); i++) {
                                tagBeanList.get(i).setSelect(brandUkid.equals(tagBeanList.get(i).getBrandUkid()));
                            }
                        }

                        // The adapter is built once around tagBeanList itself, so later pages need
                        // only a notify.
                        if (null == adapter) {
                            adapter = new CarrierAdapter(mActivity, tagBeanList);
                            mListView.setAdapter(adapter);
                        } else {
                            adapter.notifyDataSetChanged();
                        }

                        // The listener is set again on each reply and reads tagBeanList at click
                        // time, so a position maps to the current list.
                        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                tagBeanList.get(position).setSelect(true);
                                adapter.notifyDataSetChanged();
                                // The chosen row goes to CarrierEvent subscribers before
                                // popFragment runs twice.
                                EventBus.getDefault().post(new CarrierEvent(tagBeanList.get(position)));
                                popFragment();
                                popFragment();
                            }
                        });
                    }
                } else {
                    showEmptyResult("", false);
                }

            }
        } catch (Exception e) {
            // A reply that cannot be read leaves the rows already shown; with none, the empty
            // result is shown.
            if (tagBeanList.isEmpty()) {
                showEmptyResult("", false);
            }
        }

    }
}
