/*
 * Detail screen for a transfer slip. It keeps PurchaseOrderDetailsFragment's flow and overrides
 * each server call to use the transfer methods of manualOrderService, all keyed by the inherited
 * mContractUkid. Each post carries its own numeric code: 3 for detail, 4 for delete, 5 for
 * resubmit, 6 for approval effect, 8 for terminate and 9 for resubmit with specified approval.
 * Termination only happens through ConfirmTerminationDialog, which calls getTerminatedTransfer
 * after the user confirms.
 */
package com.synelio.contract.fragment.documents.maintain;

import android.os.Bundle;
import android.view.View;

import com.synelio.common.tools.dialog.CustomDialog;
import com.synelio.contract.bean.documents.AddressBean;

import contract.synelio.com.contract.R;

import java.util.HashMap;
import java.util.Map;

/**
 * @Fragment描述 调拨单详情页
 */
public class TransferringOrderDetailsFragent extends PurchaseOrderDetailsFragment {
    @Override
    protected void GetOrderDetaile() {
        Map<String, Object> mMap = new HashMap<>();
        mMap.put("contractUkid", mContractUkid);
        // Detail load uses code 3 and passes false, while every action call in this class passes
        // true.
        httpPost("router/api?method=manualOrderService.getTransferDetail&version=1.0.0", mMap, 3, false, "");
    }

    /**
     * @Fragment描述  终止调拨
     */
    protected void getTerminatedTransfer() {
        Map<String, Object> mMap = new HashMap<>();
        mMap.put("contractUkid", mContractUkid);
        // Reached only from the confirm button of ConfirmTerminationDialog.
        httpPost("router/api?method=manualOrderService.terminatedTransfer&version=1.0.0", mMap, 8, true, "");
    }

    @Override
    protected void GoToDeliveryInfo(AddressBean addressBean) {
        // Opens TheMaintainDelivery rather than the plain delivery screen, so backing out of it
        // asks for confirmation when its comparison check returns true.
        TheMaintainDelivery goodsFragment = new TheMaintainDelivery();
        Bundle bundle = new Bundle();
        bundle.putString("contractUkid", mContractUkid);
        bundle.putString("businessId", mBusinessId);
        // The address goes along as a Serializable under "data", next to contractUkid, businessId
        // and type.
        bundle.putSerializable("data", addressBean);
        bundle.putString("type", type);
        goodsFragment.setArguments(bundle);
        pushFragment(goodsFragment, true);
    }

    @Override
    protected void GetSelectProductList() {
        Map<String, Object> reqParamMap = new HashMap<>();
        reqParamMap.put("contractUkid", mContractUkid);
        // sort is null here, where the list requests send an empty string.
        reqParamMap.put("sort", null);
        // Requests up to 999 rows in one page, so all selected products come back in a single call
        // when there are no more than that.
        reqParamMap.put("size", 999);
        reqParamMap.put("page", 1);
        httpPost("router/api?method=manualOrderService.getSelectedSpuData&version=1.0.0", reqParamMap);
    }

    @Override
    public void ConfirmTerminationDialog() {
        new CustomDialog.Builder(mActivity)
                .setTitle(getString(R.string.secondary_confrimation_confirm))
                .setContent(getString(R.string.dialog_confirm_termination))
                .setCancelBtnText(R.string.secondary_confrimation_considering)
                .setConfirmBtnText(R.string.end_release_supply_confirm)
                .setOnlyTouchHide(false)
                .setOnCancelListener(new CustomDialog.OnCancelClickListener() {
                    @Override
                    public void onCancelClick(CustomDialog customDialog, View view) {
                        customDialog.dismiss();
                    }
                })
                .setOnConfirmListener(new CustomDialog.OnConfirmClickListener() {
                    @Override
                    public void onConfirmClick(CustomDialog customDialog, View view) {
                        customDialog.dismiss();
                        // The dialog is dismissed before the terminate request is posted with code
                        // 8.
                        getTerminatedTransfer();
                    }
                })
                .create()
                .show();
    }

    @Override
    protected void resubmit() {
        Map<String, Object> reqParamMap = new HashMap<>();
        reqParamMap.put("contractUkid", mContractUkid);
        // effectiveType 0 with code 5 marks a plain resubmit. resubmitSpecifyApproval sends the
        // same endpoint with 1 and code 9.
        reqParamMap.put("effectiveType", 0);
        httpPost("router/api?method=manualOrderService.transferSubmitAgain&version=1.0.0", reqParamMap, 5, true, "");
    }

    @Override
    protected void resubmitSpecifyApproval() {
        Map<String, Object> reqParamMap = new HashMap<>();
        reqParamMap.put("contractUkid", mContractUkid);
        reqParamMap.put("effectiveType", 1);
        httpPost("router/api?method=manualOrderService.transferSubmitAgain&version=1.0.0", reqParamMap, 9, true, "");
    }

    @Override
    public void approvalIsEffect() {
        Map<String, Object> mMap = new HashMap<>();
        mMap.put("contractUkid", mContractUkid);
        // Unlike the other transfer calls, this one also sends the inherited type.
        mMap.put("type", type);
        httpPost("router/api?method=manualOrderService.transferApprovalEffect&version=1.0.0", mMap, 6, true, "");
    }

    @Override
    protected void deleteOrder() {
        Map<String, Object> mMap = new HashMap<>();
        mMap.put("contractUkid", mContractUkid);
        // Delete uses code 4 and sends only contractUkid.
        httpPost("router/api?method=manualOrderService.deleteTransfer&version=1.0.0", mMap, 4, true, "");
    }
}
