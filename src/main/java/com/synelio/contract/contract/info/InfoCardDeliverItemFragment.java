/*
 * Fetches the delivery terms of a contract (type 4) and shows the first entry's delivery and send
 * day ranges. requestDatas needs the contract id from the arguments and otherwise shows the system
 * view with a retry. onSuccess parses the data array and fills the rows bound in init. A row with
 * incomplete data is hidden or left in its layout state.
 */
package com.synelio.contract.contract.info;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.contract.bean.InfoDeliverableItemBean;
import com.synelio.contract.contract.TheParentFragment;

import contract.synelio.com.contract.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InfoCardDeliverItemFragment extends TheParentFragment {
    private RelativeLayout mSendRl;
    private RelativeLayout mPayRl;
    private TextView mSendTv;
    private TextView mPayTv;
    /**
     * Refreshed from the arguments on each request.
     */
    private String mContractUkid;
    private int REQUEST_DELIVER_ITEM_INFO_CODE = 1;

    @Override
    protected int getContentId() {
        return R.layout.info_card_deliver_item_fragment;
    }

    @Override
    public void setTitle() {
        if (peekFragment() instanceof InfoCardDeliverItemFragment) {
            mActivity.setTitle(R.string.contract_modify_info_card_deliverable_item_title);
        }
    }

    @Override
    public void requestDatas() {

        if (null != getArguments() && !StringUtils.isNullString(getArguments().getString("key_modify_payment_item_contract_ukid"))) {

            mContractUkid = getArguments().getString("key_modify_payment_item_contract_ukid");
            Map<String, String> mParamsMap = new HashMap<>();
            mParamsMap.put("contractUkid", mContractUkid);
            // The type value "4" is fixed for this request.
            mParamsMap.put("type", "4");
            httpPost("router/api?method=pbResource.getDeliverys&version=1.0.0", mParamsMap, REQUEST_DELIVER_ITEM_INFO_CODE,false,"");
        } else {
            // With no contract id, the system view is shown, and clicking it runs requestDatas
            // again.
            mLoadingView.showSystemView(true);
            mLoadingView.setSystemListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    requestDatas();
                }
            });
        }
    }

    @Override
    protected void init(View view) {

        mSendTv = (TextView) view.findViewById(R.id.send_tv);
        mSendRl = (RelativeLayout) view.findViewById(R.id.send_layout);
        mPayRl = (RelativeLayout) view.findViewById(R.id.pay_layout);
        mPayTv = (TextView) view.findViewById(R.id.pay_time);
    }


    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        // If the response, its data or its code is null, the rows stay as they are.
        if (commonClass != null && commonClass.getData() != null && commonClass.getCode() != null) {

            List<InfoDeliverableItemBean.DataBean> deliverableItemBean = JSON.parseArray(commonClass.getData().toString(),
                    InfoDeliverableItemBean.DataBean.class);
            // A null or empty array shows the empty view, and clicking it retries the request.
            if (deliverableItemBean == null || deliverableItemBean.size() == 0) {
                mLoadingView.showEmptyView(true);
                mLoadingView.setEmptyListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        requestDatas();
                    }
                });
            } else {

                // The delivery bounds go into the pay row. For example, early "3" and last "7"
                // give "3天-7天". If either bound is missing, the row is hidden.
                if (StringUtils.isNoneNullString(deliverableItemBean.get(0).getPbDeliveryEarly()) && StringUtils.isNoneNullString(deliverableItemBean.get(0).getPbDeliveryLast())) {
                    mPayRl.setVisibility(View.VISIBLE);
                    mPayTv.setText(deliverableItemBean.get(0).getPbDeliveryEarly() + "天-" + deliverableItemBean.get(0).getPbDeliveryLast() + "天");

                } else {
                    mPayRl.setVisibility(View.GONE);
                }
                // There is no else branch, so without both send bounds the send row keeps whatever
                // visibility the layout gives it.
                if (StringUtils.isNoneNullString(deliverableItemBean.get(0).getPbSendEarly()) && StringUtils.isNoneNullString(deliverableItemBean.get(0).getPbSendLast())) {
                    mSendRl.setVisibility(View.VISIBLE);
                    mSendTv.setText(deliverableItemBean.get(0).getPbSendEarly() + "天-" + deliverableItemBean.get(0).getPbSendLast() + "天");
                }
            }
        }
    }

    /**
     * Left empty, so this hook does nothing here.
     */
    @Override
    public void onReLoad(int i) {

    }
}
