/*
 * List of one business's transfer slips, reachable through an ARouter route. It reuses
 * PurchaseOrderListFragment and swaps in the transfer pieces: the getTransferList request, the
 * effective-contract check, TransferringOrderAdapter, and the transfer search and detail screens.
 * A RefreshListEvent, such as the one SubmissionSuccessFragment posts, reloads the list and pops
 * back here first when the event carries no message.
 */
package com.synelio.contract.fragment.documents.maintain;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.contract.adapter.documents.TransferringOrderAdapter;
import com.synelio.contract.bean.documents.PurchaseOrderListBean;
import com.synelio.contract.event.documents.RefreshListEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ARouter resolves this path string to the fragment, so the path must stay in step with whatever
 * navigates to it.
 */
@Route(path = "/contract/TransferringOrderListFragment")
public class TransferringOrderListFragment extends PurchaseOrderListFragment {

    @Override
    public void getList() {
        Map<String, Object> reqParamMap = new HashMap<>();
        reqParamMap.put("page", 1);
        reqParamMap.put("size", 20);
        reqParamMap.put("businessId", mBusinessId);
        // The name filter is empty, so this lists every slip; name search happens in
        // TransferringOrderSearchFragment.
        reqParamMap.put("businessName", "");
        reqParamMap.put("approvalStatus", approvalStatus);
        // Here approvalType sends its own inherited field, while the search screen reuses
        // approvalStatus for both keys.
        reqParamMap.put("approvalType", approvalType);

        httpPost("router/api?method=manualOrderService.getTransferList&version=1.0.0", reqParamMap);
    }

    // 查询当前业务单位是否存在生效合同
    @Override
    public void JudgeAuthority() {
        HashMap<String, Object> map=new HashMap<>();
        map.put("businessUnitId",mBusinessId);
        // Posted with code 6, and the only parameter is businessUnitId taken from mBusinessId.
        httpPost("router/api?method=manualOrderService.waExistEffectContractBySupplierId&version=1.0.0",map,6);
    }

    @Override
    public void onRefreshCallback(CommonClass data, boolean isRefresh) {
        // Search and filter controls are shown on every reply, both refresh and append.
        showSearch();
        showFilter();
        PurchaseOrderListBean batchListBean = JSON.parseObject(data.getData().toString(), PurchaseOrderListBean.class);
        List<PurchaseOrderListBean.ListBean> list = batchListBean.getList();
        if (isRefresh) {
            mDataList.clear();
            mDataList.addAll(list);
            // On refresh the inherited adapter field is replaced with a TransferringOrderAdapter
            // built over the same mDataList.
            mCodeAdapter = new TransferringOrderAdapter(mActivity, mDataList, type);
            mCodeAdapter.setOnItemClickListener(this);
            mListView.setAdapter(mCodeAdapter);
        } else {
            mDataList.addAll(list);
            mCodeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void searchClick() {
        TransferringOrderSearchFragment fragment = new TransferringOrderSearchFragment();
        Bundle bundle = new Bundle();
        bundle.putString("businessId", mBusinessId);
        // businessId and type go to the search screen, which reads them in loadDatas.
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        pushFragment(fragment, true);
    }

    //item点击事件，进入调拨单详情
    @Override
    public void itemClickListener(PurchaseOrderListBean.ListBean dataBean) {
        TransferringOrderDetailsFragent inputFragment = new TransferringOrderDetailsFragent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", dataBean);
        bundle.putString("businessId", mBusinessId);
        bundle.putString("type", type);
        inputFragment.setArguments(bundle);
        pushFragment(inputFragment, true);
    }

    // 收到刷新事件：无消息时回到列表页，然后重新加载列表
    @Override
    public void onEventMainThread(RefreshListEvent event) {
        if (TextUtils.isEmpty(event.getMsg())) {
            popFragmentTo("TransferringOrderListFragment");
        }
        // Reloads page 1 whether or not the pop happened.
        getList();
    }
}
