/*
 * Searches one business's orders by name and shows the matches in a list. loadDatas reads
 * businessId and type from the arguments, and uses type to pick the empty-list message and the
 * search hint. Each search key press posts a first-page request to getOrderList. onRefreshCallback
 * parses the reply into mDataList, which is shared with the adapter. Tapping a row opens
 * PurchaseOrderDetailsFragment with the same businessId and type.
 */
package com.synelio.contract.fragment.documents.maintain;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseSearchSwipeRefreshFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.contract.adapter.documents.ReturnedSalesAdapter;
import com.synelio.contract.bean.documents.PurchaseOrderListBean;

import contract.synelio.com.contract.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @数据搜索列表的框架类
 */
public class PurchaseOrderSearchFragment extends BaseSearchSwipeRefreshFragment implements ReturnedSalesAdapter.OnItemClickListener {
    /**
     * Backing list owned by this fragment and handed by reference to the adapter, so appends show
     * up after notifyDataSetChanged.
     */
    public ArrayList<PurchaseOrderListBean.ListBean> mDataList = new ArrayList<>();

    public String mBusinessId;
    public String type;

    public ReturnedSalesAdapter mCodeAdapter;
    public String msg;
    /**
     * Starts empty and nothing in this class fills it, so requests send an empty list unless a
     * subclass or caller adds entries.
     */
    public ArrayList<String> approvalStatus = new ArrayList<>();


    @Override
    protected void loadDatas() {
        Bundle rec = getArguments();
        if (rec != null) {
            mBusinessId = rec.getString("businessId");
            type = rec.getString("type");
            // When arguments exist, type must be non-null or equals throws. A type other than
            // "10", "20" or "40" leaves msg null and the hint unchanged.
            if (type.equals("10")) {
                msg = getString(R.string.supplier_purchase_order);
                setSearchHint(getString(R.string.procurement_search));
            } else if (type.equals("20")) {
                msg = getString(R.string.buyer_sales_orders);
                setSearchHint(getString(R.string.sales_search));
            } else if (type.equals("40")) {
                msg = getString(R.string.search_transfer_slip);
                setSearchHint(getString(R.string.transfer_slip_search));
            }
        }
    }

    @Override
    public String getEmptyMsg() {
        return msg;
    }

    @Override
    public void onSearchKeyDown(String searchValue) {
        getList(searchValue);
    }

    /**
     * 获取订单列表
     */
    protected void getList(String searchValue) {
        Map<String, Object> reqParamMap = new HashMap<>();
        // Always asks for page 1 with 20 rows, whatever page was shown before.
        reqParamMap.put("page", 1);
        reqParamMap.put("size", 20);
        reqParamMap.put("type", type);
        reqParamMap.put("sort", "");
        reqParamMap.put("businessId", mBusinessId);
        reqParamMap.put("businessName", searchValue);
        // The same approvalStatus list is sent under both the approvalStatus and approvalType
        // keys.
        reqParamMap.put("approvalStatus", approvalStatus);
        reqParamMap.put("approvalType", approvalStatus);

        httpPost("router/api?method=manualOrderService.getOrderList&version=1.0.0", reqParamMap);
    }

    @Override
    public void onRefreshCallback(CommonClass commonClass, boolean isRefresh) {
        // The reply's data is turned back into text and parsed by fastjson into
        // PurchaseOrderListBean; only its list is used.
        PurchaseOrderListBean batchListBean = JSON.parseObject(commonClass.getData().toString(), PurchaseOrderListBean.class);
        List<PurchaseOrderListBean.ListBean> list = batchListBean.getList();
        if (isRefresh) {
            mDataList.clear();
            mDataList.addAll(list);
            // On refresh the adapter is rebuilt and re-bound to mListView, with this fragment as
            // its click listener.
            mCodeAdapter = new ReturnedSalesAdapter(mActivity, mDataList, type);
            mCodeAdapter.setOnItemClickListener(this);
            mListView.setAdapter(mCodeAdapter);
        } else {
            // The append path relies on mCodeAdapter having been created by an earlier refresh;
            // otherwise notifyDataSetChanged hits null.
            mDataList.addAll(list);
            mCodeAdapter.notifyDataSetChanged();
        }
    }

    //item点击事件，进入订单详情
    @Override
    public void itemClickListener(PurchaseOrderListBean.ListBean dataBean) {
        PurchaseOrderDetailsFragment inputFragment = new PurchaseOrderDetailsFragment();
        Bundle bundle = new Bundle();
        // The tapped row goes to the details screen as a Serializable under "data", with
        // businessId and type beside it.
        bundle.putSerializable("data", dataBean);
        bundle.putString("businessId", mBusinessId);
        bundle.putString("type", type);
        inputFragment.setArguments(bundle);
        pushFragment(inputFragment, true);
    }
}
