/*
 * Searches the products bound to a job child point by identify code, pages the results 20 at a
 * time into a list, and tracks which product relation ukids the user has selected. initView reads
 * the abstract ukid, child point ukid, operation ukid and pre-selected ukid list from the
 * arguments. A search or a pull refresh requests page 1 and rebuilds the adapter, while load-more
 * requests the current page and appends to it. Any fetched row whose relation ukid is already in
 * the selection list is marked selected, and item clicks add to or remove from that list. Back or
 * cancel posts the selection list on the event bus for the previous screen.
 */
package com.synelio.taskcenter.fragment.job_point.conn_remove_product;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseSearchFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.CustomSwipeRefreshLayout;
import com.synelio.common.tools.LogUtils;
import com.synelio.common.tripartite_widget.mergeadapter.MergeAdapter;
import com.synelio.taskcenter.R;
import com.synelio.taskcenter.adapter.job_point.conn_remove_product.ProductDetailAdapter;
import com.synelio.taskcenter.bean.job_point.conn_remove_product.BaseQueryBean;
import com.synelio.taskcenter.bean.job_point.conn_remove_product.ProductDetailBean;
import com.synelio.taskcenter.eventbus_event.conn_remove_product.ProductDetailSearchBackEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ProductDetailSearchFragment extends BaseSearchFragment implements CustomSwipeRefreshLayout.OnPullRefreshListener, CustomSwipeRefreshLayout.OnLoadListener {
    private ListView mLvProductDetail;
    private CustomSwipeRefreshLayout mCsReflesh;
    /**
     * Next page for onLoad to request: search and refresh reset it to 1, and each successful
     * non-empty response increments it, so after the first page arrives it is 2.
     */
    private int page = 1;
    private ArrayList<ProductDetailBean.ListBean> mResultDatas;
    /**
     * One map is reused for every request, and getRequestMap overwrites each of its keys before
     * returning that same instance.
     */
    private Map<String, Object> mMapProductDetail;
    /**
     * Request codes passed to httpPost and returned as `what` in onSuccess, where they select the
     * replace branch or the append branch.
     */
    private final int GET_POINT_BIND_PRODUCT_DETAIL = 0;
    private final int GET_POINT_BIND_PRODUCT_DETAIL_MORE = 1;
    /**
     * Sent as identifyCode; it stays empty until the user searches, so a refresh before any search
     * sends an empty code.
     */
    private String searchValue = "";
    private ProductDetailAdapter mProductDetailAdapter;
    private String mTitle;
    private String mAbstractUkid;
    /**
     * Relation ukids of the selected products; it is replaced by the argument list only when the
     * checks in initView pass, otherwise it stays empty.
     */
    private ArrayList<String> mDeviceSelectList;
    private String mJobPointUkid;
    private String mJobChildPointUkid;
    private String mJobChildPointName;
    // 操作UKid
    private String mOperationUkid = null;

    @Override
    public View getSearchContentView() {
        return View.inflate(mActivity, R.layout.fragment_product_detail_search, null);
    }

    @Override
    public void initView() {
        mLvProductDetail = (ListView) $(R.id.lv_product_detail);
        mCsReflesh = (CustomSwipeRefreshLayout) $(R.id.cs_reflesh);
        mCsReflesh.setOnPullRefreshListener(this);
        mCsReflesh.setOnLoadListener(this);
        // 保存搜索历史
        setSaveHis(true);
        mResultDatas = new ArrayList<>();
        mDeviceSelectList = new ArrayList<>();
        // The arguments are adopted only when abstractUkid and jobChildPointUkid are non-empty and
        // deviceSelectList is present; otherwise these fields stay null and each request sends
        // null for them.
        if (getArguments() != null) {
            if (!TextUtils.isEmpty(getArguments().getString("abstractUkid")) && !TextUtils.isEmpty(getArguments().getString("jobChildPointUkid"))) {
                if (null != getArguments().getStringArrayList("deviceSelectList")) {
                    mJobPointUkid = getArguments().getString("jobPointUkid");
                    mTitle = getArguments().getString("title");
                    mAbstractUkid = getArguments().getString("abstractUkid");
                    mJobChildPointUkid = getArguments().getString("jobChildPointUkid");
                    mJobChildPointName = getArguments().getString("jobChildPointName");
                    // 获取操作UKid
                    mOperationUkid = getArguments().getString("operationUkid");
                    mDeviceSelectList = getArguments().getStringArrayList("deviceSelectList");
                }
            }
        }
        // getRequestMap writes into this map, so initView must run before any request is built.
        mMapProductDetail = new HashMap<>();
    }

    public void loadDatas() {

    }

    @Override
    public void onSearchKeyDown(String searchValue) {
        this.searchValue = searchValue;
        // Resetting the page lets a later load-more continue from page 2 of the new search instead
        // of the old one.
        page = 1;
        getProductDetail();
    }

    /**
     * 调用绑定作业点商品id详情
     */
    private void getProductDetail() {
        // Always asks for page 1 with 20 rows, whatever the page field holds; the reply takes the
        // replace branch in onSuccess.
        httpPost("router/api?method=jbJobPointProductionRelation.getJbPointBindingProductionDetail&version=1.0.0", getRequestMap(1, 20), GET_POINT_BIND_PRODUCT_DETAIL, false, null);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        // 刷新成功移除刷新头
        if (mCsReflesh.isRefreshing()) {
            mCsReflesh.onRefreshComplete();
        }
        // Any exception while parsing or binding is logged and swallowed, and the list keeps its
        // previous contents.
        try {

            switch (what) {
                case GET_POINT_BIND_PRODUCT_DETAIL:
                    // Success needs code "0" and non-null data; any other reply only shows its
                    // message, if it has one.
                    if ("0".equals(commonClass.getCode()) && commonClass.getData() != null) {
                        MergeAdapter mergeAdapter = new MergeAdapter();
                        ProductDetailBean productDetailBean = JSON.parseObject(commonClass.getData().toString(), ProductDetailBean.class);
                        ArrayList<ProductDetailBean.ListBean> list = (ArrayList<ProductDetailBean.ListBean>) productDetailBean.getList();
                        // A null or empty page 1 shows the empty result and leaves mResultDatas
                        // and the current adapter untouched.
                        if (null != list && list.size() > 0) {
                            // 默认绑定的设备要选中
                            for (int i = 0; i < list.size(); i++) {
                                // Each row is compared with every selected ukid, so ticks survive
                                // a re-fetch: with the selection ["A"] and rows A and B, only A is
                                // marked.
                                for (int j = 0; j < mDeviceSelectList.size(); j++) {
                                    if (list.get(i).getJobProductionRelationUkid().equals(mDeviceSelectList.get(j))) {
                                        list.get(i).setSelected(true);
                                    }
                                }
                            }
                            // This is a page-1 reply, so it replaces the old rows instead of
                            // appending to them.
                            mResultDatas.clear();
                            mResultDatas.addAll(list);
                            // 顶部标题
                            View topTen = LayoutInflater.from(mActivity).inflate(R.layout.top_ten, null);
                            // 详情适配器
                            mProductDetailAdapter = new ProductDetailAdapter(mActivity, mResultDatas);
                            // A new MergeAdapter is built on each page-1 reply, with the header
                            // view above the product rows, so the list resets to the new data.
                            mergeAdapter.addView(topTen);
                            mergeAdapter.addAdapter(mProductDetailAdapter);
                            mLvProductDetail.setAdapter(mergeAdapter);
                            // 选中事件的回调
                            mProductDetailAdapter.setItemClickListener(new ProductDetailAdapter.ItemClickListener() {
                                @Override
                                public void productDetail(ProductDetailBean.ListBean listBean, int position) {
                                    // The row's selected flag decides the change: a selected row
                                    // appends its ukid, and an unselected row has every matching
                                    // ukid removed.
                                    if (listBean.isSelected()) {
                                        mDeviceSelectList.add(listBean.getJobProductionRelationUkid());
                                    } else {
                                        removeSelectBean(listBean);
                                    }
                                }
                            });

                            // Moves page from 1 to 2, so the next onLoad asks for the second page.
                            page++;
                            showBottomActionBar(true);
                            setBottomBtEnable(true);
                        } else {
                            showBottomActionBar(true);
                            showEmptyResult("", false);
                        }
                    } else {
                        if (!TextUtils.isEmpty(commonClass.getMsg())) {
                            toast(commonClass.getMsg());

                        }
                    }
                    break;
                case GET_POINT_BIND_PRODUCT_DETAIL_MORE:
                    // The append branch depends on mProductDetailAdapter, which only a non-empty
                    // page-1 reply creates.
                    if ("0".equals(commonClass.getCode())) {
                        if (commonClass.getData() != null) {
                            ProductDetailBean productDetailBean = JSON.parseObject(commonClass.getData().toString(), ProductDetailBean.class);
                            if (null != productDetailBean.getList() && !productDetailBean.getList().isEmpty()) {
                                // 默认绑定的设备要选中
                                for (int i = 0; i < productDetailBean.getList().size(); i++) {
                                    for (int j = 0; j < mDeviceSelectList.size(); j++) {
                                        if (productDetailBean.getList().get(i).getJobProductionRelationUkid().equals(mDeviceSelectList.get(j))) {
                                            productDetailBean.getList().get(i).setSelected(true);
                                        }
                                    }
                                }
                                // Rows are appended to the list the adapter already holds, so
                                // notifying it is enough to show them.
                                mResultDatas.addAll(productDetailBean.getList());
                                mProductDetailAdapter.notifyDataSetChanged();
                                // 刷新成功移除刷新头
                                mCsReflesh.onRefreshComplete();
                                page++;
                            } else {
                                mCsReflesh.onRefreshComplete();
                                // An empty page ends paging; the early return also leaves page
                                // unchanged.
                                mCsReflesh.setNoMoreData();
                                return;
                            }
                        } else {
                            mCsReflesh.onRefreshComplete();
                        }
                    } else {
                        mCsReflesh.onRefreshComplete();
                        if (!TextUtils.isEmpty(commonClass.getMsg())) {
                            toast(commonClass.getMsg());
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            LogUtils.showLog(e.toString());

        }
    }

    /**
     * 从已选列表中移除取消选择的商品
     *
     * @param listBean
     */
    private void removeSelectBean(ProductDetailBean.ListBean listBean) {
        // Removes every entry equal to the row's ukid; stepping i back after a removal re-checks
        // the index the next element shifted into, so for [A, A, B] with A both A entries go and
        // [B] remains.
        for (int i = 0; i < mDeviceSelectList.size(); i++) {
            if (mDeviceSelectList.get(i).equals(listBean.getJobProductionRelationUkid())) {
                mDeviceSelectList.remove(mDeviceSelectList.get(i));
                i--;
            }
        }
    }

    @Override
    public void onRefresh() {
        // A pull refresh resets paging and reuses the page-1 code, so it rebuilds the list like a
        // new search with the current searchValue.
        page = 1;
        httpPost("router/api?method=jbJobPointProductionRelation.getJbPointBindingProductionDetail&version=1.0.0", getRequestMap(1, 20), GET_POINT_BIND_PRODUCT_DETAIL);
    }


    @Override
    public void onLoad() {
        // Requests the current page, for example page 2 after the first load, and its reply takes
        // the append branch.
        httpPost("router/api?method=jbJobPointProductionRelation.getJbPointBindingProductionDetail&version=1.0.0", getRequestMap(page, 20), GET_POINT_BIND_PRODUCT_DETAIL_MORE);
    }

    /**
     * The page parameter hides the field; baseQuery carries the page and size, and jobPointUkid is
     * filled from the child point ukid.
     */
    private Map<String, Object> getRequestMap(int page, int pageSize) {
        mMapProductDetail.put("abstractUkid", mAbstractUkid);
        BaseQueryBean baseQueryBean = new BaseQueryBean();
        baseQueryBean.setPage(page);
        baseQueryBean.setSize(pageSize);
        mMapProductDetail.put("baseQuery", baseQueryBean);
        mMapProductDetail.put("identifyCode", searchValue);
        mMapProductDetail.put("jobPointUkid", mJobChildPointUkid);
        // 参数中加上操作UKid
        mMapProductDetail.put("operationUkid", mOperationUkid);
        return mMapProductDetail;
    }

    @Override
    protected boolean isBackReturn() {
        return true;
    }

    @Override
    protected void onBackPressed() {
        // Pops first and then posts the current selection list, so the previous screen receives
        // every change made here.
        popFragment();
        EventBus.getDefault().post(new ProductDetailSearchBackEvent(mDeviceSelectList));
    }

    @Override
    protected void onCancelPress() {
        // Cancel is handled exactly as back, so the selection is returned in both cases.
        onBackPressed();
    }
}
