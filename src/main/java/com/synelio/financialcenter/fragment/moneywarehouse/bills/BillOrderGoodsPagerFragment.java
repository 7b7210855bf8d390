/*
 * Lists a bill's goods across pages. loadDatas reads the ukid, pay type and related content ids
 * from the "details" parcelable. requestDatas turns them into a query map and posts a probe for
 * page 1 with size 1, only to learn the total. onSuccess then either shows an empty state or
 * passes the total, a page size of 7, the child fragment class name and the map to
 * SetFragmentAndPage, which builds the paged child lists. isFirst decides which kind of empty
 * state appears.
 */
package com.synelio.financialcenter.fragment.moneywarehouse.bills;

import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.financialcenter.R;
import com.synelio.financialcenter.bean.bill.BillOrderGoodsResponseBean;
import com.synelio.financialcenter.bean.bill.BillRecordResponseBean;
import com.synelio.financialcenter.bean.bill.SerializableMap;
import com.synelio.financialcenter.fragment.base.FinancialCenterPagerFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 账单_交易详情+分页
 */
public class BillOrderGoodsPagerFragment extends FinancialCenterPagerFragment {
    private static final int REQUEST_GET_ORDER_DETAILS = 0x0;
    private String mBillUkid;
    private String mPayType;
    private List<String> mRelationContentIds;
    /**
     * Rebuilt by each requestDatas call and then handed to the child pages as the base of their
     * own queries.
     */
    private Map mMap;
    /**
     * True before the first reply and again after a retry tap. It selects the loading view's empty
     * state with tap-to-retry over the plain ShowEmptyView.
     */
    private boolean isFirst = true;

    @Override
    public void setTitle() {
        // Sets the title only while this fragment is on top, so a fragment pushed over it keeps
        // its own title.
        if (peekFragment() instanceof BillOrderGoodsPagerFragment) {
            mActivity.setTitle(getString(R.string.financial_center_goods_details));
        }
    }

    @Override
    protected void loadDatas() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // When a bundle exists it must hold the "details" bean passed in by
            // BillDetailsFragment, or the getters run on null.
            BillRecordResponseBean.BillRecordDetailsBean bean = bundle.getParcelable("details");
            mBillUkid = bean.getBillUkid();
            mPayType = bean.getPayType();
            mRelationContentIds = bean.getRelationContentIds();
        }
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        switch (what) {
            case REQUEST_GET_ORDER_DETAILS:
                if ("0".equals(commonClass.getCode())) {
                    BillOrderGoodsResponseBean billOrderGoodsResponseBean = JSON.parseObject(commonClass.getData().toString(), BillOrderGoodsResponseBean.class);
                    int total = billOrderGoodsResponseBean.getTotal();
                    // A total of zero or less means nothing to page through.
                    if (total <= 0) {
                        if (isFirst) {
                            // The first empty result shows the empty view with a tap handler. The
                            // handler switches to the progress view, sets isFirst back to true and
                            // requests again. A later empty result falls back to ShowEmptyView.
                            isFirst = false;
                            mLoadingView.setVisibility(View.VISIBLE);
                            mLoadingView.showEmptyView(true);
                            mLoadingView.setEmptyListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    mLoadingView.showProgressView(true);
                                    isFirst = true;
                                    requestDatas();
                                }
                            });
                        } else {
                            ShowEmptyView();
                        }
                    } else {
                        // With a positive total, that total and a page size of 7 are handed over,
                        // and the child fragment is named by class so new pages can be created
                        // from it. The map holds the query filters, whose page and size each child
                        // overwrites.
                        isFirst = false;
                        BillOrderGoodsChildFragment billOrderGoodsChildFragment = new BillOrderGoodsChildFragment();
                        Bundle bundle = new Bundle();
                        SerializableMap serializableMap = new SerializableMap();
                        serializableMap.setMap(mMap);
                        bundle.putSerializable("map", serializableMap);
                        SetFragmentAndPage(total, 7, billOrderGoodsChildFragment.getClass().getName(), bundle);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void requestDatas() {
        // A fresh map is built for each request. Page 1 with size 1 is enough, because the reply
        // is used only for its total.
        mMap = new HashMap();
        mMap.put("billUkid", mBillUkid);
        mMap.put("payType", mPayType);
        mMap.put("relationContentIds", mRelationContentIds);
        mMap.put("page", 1);
        mMap.put("size", 1);
        mMap.put("userId", sp.getValue("sp_user_id"));
        httpPost("router/api?method=acBill.listOrderDetail&version=1.0.0", mMap, REQUEST_GET_ORDER_DETAILS, false, null);
    }
}
