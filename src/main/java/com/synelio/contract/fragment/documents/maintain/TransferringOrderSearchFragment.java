/*
 * Transfer-slip version of the order search screen. It inherits PurchaseOrderSearchFragment's
 * setup and search key handling. It sends searches to getTransferList, shows the results with
 * TransferringOrderAdapter, and opens TransferringOrderDetailsFragent on tap.
 */
package com.synelio.contract.fragment.documents.maintain;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.contract.adapter.documents.TransferringOrderAdapter;
import com.synelio.contract.bean.documents.PurchaseOrderListBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TransferringOrderSearchFragment extends PurchaseOrderSearchFragment {
    @Override
    public void onRefreshCallback(CommonClass data, boolean isRefresh) {
        PurchaseOrderListBean batchListBean = JSON.parseObject(data.getData().toString(), PurchaseOrderListBean.class);
        List<PurchaseOrderListBean.ListBean> list = batchListBean.getList();
        if (isRefresh) {
            mDataList.clear();
            mDataList.addAll(list);
            // mCodeAdapter is declared as ReturnedSalesAdapter in the parent, so
            // TransferringOrderAdapter must be assignable to that type for this to compile.
            mCodeAdapter = new TransferringOrderAdapter(mActivity, mDataList, type);
            mCodeAdapter.setOnItemClickListener(this);
            mListView.setAdapter(mCodeAdapter);
        } else {
            mDataList.addAll(list);
            mCodeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void getList(String searchValue) {
        // Sets the inherited setSaveHis flag to true before each search.
        setSaveHis(true);
        Map<String, Object> reqParamMap = new HashMap<>();
        reqParamMap.put("page", 1);
        reqParamMap.put("size", 20);
        // Unlike the parent's order search, no type key is sent; the endpoint gets only business,
        // name and approval filters.
        reqParamMap.put("businessId", mBusinessId);
        reqParamMap.put("businessName", searchValue);
        reqParamMap.put("approvalStatus", approvalStatus);
        // The same approvalStatus list fills both the approvalStatus and approvalType keys.
        reqParamMap.put("approvalType", approvalStatus);
        httpPost("router/api?method=manualOrderService.getTransferList&version=1.0.0", reqParamMap);
    }

    //item点击事件，进入调拨单详情
    @Override
    public void itemClickListener(PurchaseOrderListBean.ListBean dataBean) {
        // Rows open the transfer detail screen, not the purchase-order one the parent would push.
        TransferringOrderDetailsFragent inputFragment = new TransferringOrderDetailsFragent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", dataBean);
        bundle.putString("businessId", mBusinessId);
        bundle.putString("type", type);
        inputFragment.setArguments(bundle);
        pushFragment(inputFragment, true);
    }
}
