/*
 * Lets the user search and pick a supplier or customer from a paged list, then opens
 * ChooseGoodsFragment for that party. The "type" argument selects the role: "10" uses supplier
 * wording, anything else uses customer wording, and it is also sent as a request filter. Paging
 * works as in the shipper search: pull-refresh, load-more and the search key set the isRefresh and
 * isSearch flags and the page counters, then post one request with code 0. onSuccess uses those
 * flags to clear, append and advance. An entry can be picked only when its waExist is "0". Picking
 * one pops this screen and pushes the goods screen with a fresh Bundle.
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
import com.synelio.contract.adapter.documents.ShpplierAdapter;
import com.synelio.contract.bean.documents.SupplierBean;

import contract.synelio.com.contract.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 搜索供应商/客户
 */

public class SearchChooseSupplierFragment extends BaseSearchFragment {
    /**
     * From the arguments; sent as "businessUnitId" and passed on as "businessId".
     */
    private String businessUnitId;
    private View mRootView;
    private CustomSwipeRefreshLayout mRefreshSwipyLayout;
    private ListView mListView;
    private Bundle bundle;
    private int START_PAGE = 1;
    /**
     * Next page for load-more; it is changed only here and in onSuccess.
     */
    private int CURRENT_PAGE = 1;
    /**
     * isRefresh clears the list before appending; isSearch advances the page even after a short
     * reply.
     */
    private boolean isRefresh,isSearch;
    private String type;
    /**
     * Backing list shared with the adapter, changed only in place.
     */
    private ArrayList<SupplierBean.ListBean> tagBeanList = new ArrayList<>();
    private ShpplierAdapter adapter;
    private String searchValue;

    @Override
    public View getSearchContentView() {
        mRootView = View.inflate(mActivity, R.layout.contract_fragment_choose_supplier, null);
        return mRootView;
    }

    @Override
    public void initView() {
        setSaveHis(true);
        mRefreshSwipyLayout= (CustomSwipeRefreshLayout) mRootView.findViewById(R.id.refesh_swipy_layout);
        mListView= (ListView) mRootView.findViewById(R.id.list_view);
        bundle=getArguments();
        if (bundle!=null){
            businessUnitId=bundle.getString("businessUnitId");
            type=bundle.getString("type");
        }
        mRefreshSwipyLayout.setOnPullRefreshListener(new CustomSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                isRefresh=true;
                isSearch=false;
                CURRENT_PAGE = 1;
                httpPagingRequest(START_PAGE);
            }
        });
        // Type "10" shows the supplier hint; any other value shows the customer hint.
        setSearchHint(type.equals("10") ? "输入供应商名称来搜索": "输入客户名称来搜索");
        mRefreshSwipyLayout.setOnLoadListener(new CustomSwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                isRefresh=false;
                isSearch=false;
                // Load-more is attempted only once at least one full page of 20 rows is held.
                if (tagBeanList.size()>=20){
                    httpPagingRequest(CURRENT_PAGE);
                }else {
                    mRefreshSwipyLayout.setNoMoreData();
                }
            }
        });
    }
    /**
     * The page goes as an int but the size as the string "20", along with the role type as a
     * filter.
     */
    private void httpPagingRequest(int start) {
        Map<String,Object> map=new HashMap<String, Object>();
        map.put("businessUnitId",businessUnitId);
        map.put("page", start);
        map.put("search",searchValue);
        map.put("size", "20");
        map.put("sort", "");
        map.put("type", type);
        httpPost("router/api?method=manualOrderService.getSupplierList&version=1.0.0",map,0);
    }

    @Override
    protected void onFail(int what) {
        if(mRefreshSwipyLayout!=null){
            mRefreshSwipyLayout.onRefreshComplete();
        }
    }

    @Override
    public void onSearchKeyDown(String searchValue) {
        this.searchValue=searchValue;
        tagBeanList.clear();
        if (adapter!=null){
            adapter.notifyDataSetChanged();
        }
        isSearch=true;
        CURRENT_PAGE = START_PAGE;
        Map<String,Object> map=new HashMap<String, Object>();
        map.put("businessUnitId",businessUnitId);
        map.put("page", "1");
        map.put("search",searchValue);
        map.put("size", "20");
        map.put("sort", "");
        map.put("type", type);
        httpPost("router/api?method=manualOrderService.getSupplierList&version=1.0.0",map,0);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        try{
            if (what==0){
                if(mRefreshSwipyLayout!=null){
                    mRefreshSwipyLayout.onRefreshComplete();
                }
                if (TextUtils.equals("0", commonClass.getCode())) {
                    SupplierBean shpplierBean=JSON.parseObject(commonClass.getData().toString(),SupplierBean.class);
                    if (shpplierBean != null&&shpplierBean.getList()!=null) {
                        showSearchResult();
                        if (isRefresh) {
                            tagBeanList.clear();
                        }
                        // Example: a search returns 20 rows, so CURRENT_PAGE becomes 2; load-more
                        // then fetches page 2, and a full reply moves it to 3.
                        if (isSearch) {
                            START_PAGE=1;
                            CURRENT_PAGE = CURRENT_PAGE + 1;
                        } else if (shpplierBean.getList().size() >= 20) {
                            CURRENT_PAGE = CURRENT_PAGE + 1;
                        }
                        // A page under 20 rows ends further loading.
                        if (shpplierBean.getList().size() < 20) {
                            mRefreshSwipyLayout.setNoMoreData();
                        }
                        tagBeanList.addAll(shpplierBean.getList());
                        if (tagBeanList.isEmpty()) {
                            showEmptyResult(type.equals("10") ? "":"未找到相关客户", false);
                        }else{
                            // Created once over the shared list and the role type.
                            if (adapter==null){
                                adapter=new ShpplierAdapter(mActivity,tagBeanList,type);
                                mListView.setAdapter(adapter);
                            }else{
                                adapter.notifyDataSetChanged();
                            }
                            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // Only entries whose waExist is "0" can be picked. This screen
                                    // is popped before the goods screen is pushed, and a new
                                    // Bundle carries the business id, the type and the picked
                                    // unit's id.
                                    if (TextUtils.equals("0",tagBeanList.get(position).getWaExist())){
                                    popFragment();
                                    ChooseGoodsFragment chooseGoodsFragment = new ChooseGoodsFragment();
                                    Bundle bundle=new Bundle();
                                    bundle.putSerializable("businessId",businessUnitId);
                                    bundle.putSerializable("type",type);
                                    bundle.putSerializable("businessUnitId",tagBeanList.get(position).getBusinessUnitId());
                                    chooseGoodsFragment.setArguments(bundle);
                                    pushFragment(chooseGoodsFragment, true);
                                }else {
                                    // Entries that cannot be picked get a role-specific toast
                                    // instead.
                                    if ("10".equals(type)){
                                        toast(getString(R.string.just_order_tips));
                                    }else {
                                         toast("该客户只能自行使用\n订购商品进行采购");
                                    }
                                }
                                }
                            });
                        }
                    }else{
                        // A reply with no list still clears on refresh; if rows remain, loading is
                        // marked finished.
                        if (isRefresh){
                            tagBeanList.clear();
                        }
                        if (tagBeanList.isEmpty()){
                            showEmptyResult(type.equals("10") ? "":"未找到相关客户", false);
                        }else {
                            mRefreshSwipyLayout.setNoMoreData();
                        }
                    }
                }else{
                    toast(commonClass.getMsg());
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            toast("数据加载失败");
        }
    }
}
