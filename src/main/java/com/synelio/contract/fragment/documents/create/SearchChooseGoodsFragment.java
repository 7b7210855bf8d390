/*
 * Shows a searchable, pull-to-refresh list of products, 20 per page, and opens a spec-choosing
 * screen for the tapped product. Pull-to-refresh, load-more and the search key all post
 * getProductList with request code 0. Each caller first sets isRefresh and isSearch, which tell
 * onSuccess whether to clear the list and how to move CURRENT_PAGE. Results go into tagBeanList,
 * the one list the single SelectGoodsAdapter reads. A SpecificationResultEvent can replace
 * contractUkid, which is then passed on to the next screen.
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
import com.synelio.contract.adapter.documents.SelectGoodsAdapter;
import com.synelio.contract.bean.documents.SpuInfoBean;
import com.synelio.contract.event.documents.SpecificationResultEvent;

import contract.synelio.com.contract.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SearchChooseGoodsFragment extends BaseSearchFragment {
    /**
     * START_PAGE is the first page number. CURRENT_PAGE is the page that the next load-more asks
     * for.
     */
    private int START_PAGE = 1;
    private int CURRENT_PAGE = 1;
    private ListView mListView;
    private CustomSwipeRefreshLayout mRefreshSwipyLayout;
    private SelectGoodsAdapter adapter;
    private Bundle bundle;
    private View mRootView;
    private String businessUnitId;
    private String businessId;
    private String type;
    private String shipperName;
    private String contractUkid;
    /**
     * The adapter is built over this same list instance and the list is never replaced, so clear
     * and addAll followed by notifyDataSetChanged keep the rows in step with it.
     */
    private ArrayList<SpuInfoBean.ListBean> tagBeanList = new ArrayList<>();
    private String searchValue;
    /**
     * Set just before each request so that onSuccess knows which kind of request its reply
     * answers.
     */
    private boolean isRefresh;
    private boolean isSearch;

    @Override
    public View getSearchContentView() {
        mRootView = View.inflate(mActivity, R.layout.fragment_choose_goods, null);
        return mRootView;
    }

    @Override
    public void initView() {
        setSearchHint("输入商品名称或货号来搜索");
        setSaveHis(true);
        mRefreshSwipyLayout = (CustomSwipeRefreshLayout) mRootView.findViewById(R.id.refesh_swipy_layout);
        mListView = (ListView) mRootView.findViewById(R.id.list_view);
        bundle = getArguments();
        if (bundle != null) {
            businessUnitId = bundle.getString("businessUnitId");
            businessId = bundle.getString("businessId");
            type = bundle.getString("type");
            shipperName = bundle.getString("shipperName");
            contractUkid = bundle.getString("contractUkid");
        }
        mRefreshSwipyLayout.setOnPullRefreshListener(new CustomSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                isSearch = false;
                // Resets paging so that a full first page moves CURRENT_PAGE to 2 in onSuccess.
                CURRENT_PAGE = 1;
                httpPagingRequest(START_PAGE);
            }
        });
        mRefreshSwipyLayout.setOnLoadListener(new CustomSwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                isRefresh = false;
                isSearch = false;
                // Loads more only if the list holds at least 20 items. After a first page of 13
                // items, a pull marks no more data without sending a request. With 20 items it
                // requests page 2.
                if (tagBeanList.size() >= 20) {
                    httpPagingRequest(CURRENT_PAGE);
                } else {
                    mRefreshSwipyLayout.setNoMoreData();
                }
            }
        });
    }

    public void onEventMainThread(Object object) {
        if (object instanceof SpecificationResultEvent) {
            contractUkid = ((SpecificationResultEvent) object).getSpecificationResultBean().getContractUkid();
        }
    }

    private void httpPagingRequest(int startPage) {
        Map<String, Object> map = new HashMap<>();
        // For type "10", businessId is sent as the demander and businessUnitId as the supplier.
        // For "20" and "40" the two are swapped. Any other type sends neither id.
        if (type.equals("10")) {
            map.put("demanderBusinessId", businessId);
            map.put("supplierBusinessId", businessUnitId);
        } else if (type.equals("20") || type.equals("40")) {
            map.put("demanderBusinessId", businessUnitId);
            map.put("supplierBusinessId", businessId);
        }
        map.put("page", startPage);
        map.put("search", searchValue);
        map.put("size", "20");//条数
        map.put("sort", "");
        map.put("type", type);
        httpPost("router/api?method=manualOrderService.getProductList&version=1.0.0", map, 0);
    }

    /**
     * Clears the list and refreshes the adapter before sending, so old rows disappear at once. The
     * page is sent as the string "1", while paging requests send an int.
     */
    @Override
    public void onSearchKeyDown(String msg) {
        searchValue = msg;
        tagBeanList.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        isSearch = true;
        CURRENT_PAGE = START_PAGE;
        Map<String, Object> map = new HashMap<>();
        if (type.equals("10")) {
            map.put("demanderBusinessId", businessId);
            map.put("supplierBusinessId", businessUnitId);
        } else if (type.equals("20") || type.equals("40")) {
            map.put("demanderBusinessId", businessUnitId);
            map.put("supplierBusinessId", businessId);
        }
        map.put("page", "1");
        map.put("search", searchValue);
        map.put("size", "20");//条数
        map.put("sort", "");
        map.put("type", type);
        httpPost("router/api?method=manualOrderService.getProductList&version=1.0.0", map, 0);
    }

    @Override
    protected void onFail(int what) {
        if (mRefreshSwipyLayout != null) {
            mRefreshSwipyLayout.onRefreshComplete();
        }
    }

    @Override
    public void onSuccess(CommonClass mCommonClass, int what) {
        try {
            if (what == 0) {
                if (mRefreshSwipyLayout != null) {
                    mRefreshSwipyLayout.onRefreshComplete();
                }
                if (TextUtils.equals("0", mCommonClass.getCode())) {
                    SpuInfoBean spuInfoBean = JSON.parseObject(mCommonClass.getData().toString(), SpuInfoBean.class);
                    if (spuInfoBean != null) {
                        if (spuInfoBean.getList() != null) {
                            showSearchResult();
                            if (isRefresh) {
                                tagBeanList.clear();
                            }
                            // A search reply always moves CURRENT_PAGE forward, from 1 to 2, even
                            // when it is short. Other replies advance only on a full page. For
                            // example, a refresh returning 20 items goes from 1 to 2, and a
                            // load-more returning 7 stays at 2 and marks no more data.
                            if (isSearch) {
                                START_PAGE = 1;
                                CURRENT_PAGE++;
                            } else {
                                if (spuInfoBean.getList().size() >= 20) {
                                    CURRENT_PAGE++;
                                }
                            }
                            // A page shorter than the requested size of 20 is treated as the last
                            // page.
                            if (spuInfoBean.getList().size() < 20) {
                                mRefreshSwipyLayout.setNoMoreData();
                            }
                            tagBeanList.addAll(spuInfoBean.getList());
                            if (tagBeanList.isEmpty()) {
                                showEmptyResult(getString(R.string.cont_find_goods), false);
                            } else {
                                // The adapter is created on the first non-empty result only. Later
                                // results just notify it of the change.
                                if (adapter == null) {
                                    adapter = new SelectGoodsAdapter(mActivity, tagBeanList, type);
                                    mListView.setAdapter(adapter);
                                } else {
                                    adapter.notifyDataSetChanged();
                                }
                                // The listener is set again on every non-empty result. It indexes
                                // tagBeanList by the tapped position, so it always reads the
                                // current list contents.
                                mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        if ("40".equals(type)) {
                                            TransferSpecificationFragment transferSpecificationFragment = new TransferSpecificationFragment();
                                            // The keys are written into this fragment's own
                                            // argument bundle, which is then handed to the pushed
                                            // fragment. Each tap overwrites the same keys.
                                            bundle.putString("productUkid", tagBeanList.get(position).getProductUkid());
                                            bundle.putString("type", type);
                                            bundle.putInt("position", position);
                                            bundle.putString("shipperName", tagBeanList.get(position).getDemanderBusinessName());
                                            bundle.putString("contractUkid", contractUkid);
                                            transferSpecificationFragment.setArguments(bundle);
                                            pushFragment(transferSpecificationFragment, true);
                                        } else {
                                            ChooseSpecificationFragment chooseSpecificationFragment = new ChooseSpecificationFragment();
                                            bundle.putString("productUkid", tagBeanList.get(position).getProductUkid());
                                            bundle.putString("type", type);
                                            bundle.putInt("position", position);
                                            bundle.putString("contractUkid", contractUkid);
                                            chooseSpecificationFragment.setArguments(bundle);
                                            pushFragment(chooseSpecificationFragment, true);
                                        }
                                    }
                                });
                            }
                        } else {
                            // This path handles a reply with no list: a refresh clears the old
                            // rows, and then either the empty view or no-more-data is shown.
                            if (isRefresh) {
                                tagBeanList.clear();
                            }
                            if (tagBeanList.isEmpty()) {
                                showEmptyResult(getString(R.string.cont_find_goods), false);
                            } else {
                                mRefreshSwipyLayout.setNoMoreData();
                            }
                        }
                    } else {
                        if (isRefresh) {
                            tagBeanList.clear();
                        }
                        if (tagBeanList.isEmpty()) {
                            showEmptyResult(getString(R.string.cont_find_goods), false);
                        } else {
                            mRefreshSwipyLayout.setNoMoreData();
                        }
                    }
                } else {
                    toast(mCommonClass.getMsg());
                }
            }
        } catch (Exception e) {
            // Any exception while handling the reply is printed and reported to the user with a
            // load-failure toast.
            e.printStackTrace();
            toast("数据加载失败");
        }
    }
}
