/*
 * Shows the full details of one charging record and links to the goods and the order or
 * termination screens of its contract. The record either arrives ready-made in the "data"
 * argument, and loadDatas fills the screen at once, or it is fetched. In the second case only a
 * bill summary arrives under "details"; requestDatas requests the record by bill id, and onSuccess
 * passes the first result to setData. setData writes every field, picks the amount colour and the
 * order type from the record's side, and wires both row clicks.
 */
package com.synelio.financialcenter.fragment.moneywarehouse.billingrecords;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.ElasticScrollView;
import com.synelio.common.custom_widget.button.StateButton;
import com.synelio.financialcenter.R;
import com.synelio.financialcenter.bean.bill.BillRecordResponseBean;
import com.synelio.financialcenter.bean.bill.ChargingRecordBean;
import com.synelio.financialcenter.fragment.base.FinancialCenterParentFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 计费详情
 */

public class ChargingRecordDetailsFragment extends FinancialCenterParentFragment implements ElasticScrollView.OnPullListener {
    /**
     * Request code for the lookup by bill id, checked in onSuccess.
     */
    private static final int GET_LIST_CHARGE_RECORD_BY_BILL_ID = 0;
    private StateButton mode_button;
    private TextView mChargeRecordUkid;
    private TextView mChargeTypeDesc;
    private TextView mOtherSideName;
    private TextView mRecordAmount;
    private TextView mRecordDetail;
    private TextView mChargeGeneratedTime;
    private TextView mRecordPayType;
    private TextView mRecordStatusDesc;
    private TextView mRelationContentUkid;
    private TextView mWhichSide;
    private RelativeLayout mOrderGoods;
    private RelativeLayout mOrderDetails;
    private ChargingRecordBean.ListBean mChargingRecordDetailsBean;
    private ElasticScrollView mCustomScroll;
    private String mBillId;
    /**
     * Order type handed to the order-details screen: 2 for supply records, 1 for demand records,
     * and left at 0 when the side is neither.
     */
    private int mOrderType;
    private int mChargeType;
    private BillRecordResponseBean.BillRecordDetailsBean mBillRecordDetailsBean;
    private String mBusinessId;

    @Override
    protected int getContentId() {
        // The loading view is shown as soon as the layout is chosen; loadDatas hides it when a
        // record arrives in the arguments.
        mLoadingView.setVisibility(View.VISIBLE);
        return R.layout.financial_center_charging_record_details_fragment;
    }

    @Override
    public void setTitle() {
        if (peekFragment() instanceof ChargingRecordDetailsFragment)
            mActivity.setTitle(getString(R.string.financial_center_record_details));
    }

    @Override
    protected void init(View view) {
        mode_button = (StateButton) view.findViewById(R.id.btn_state);
        mOrderGoods = (RelativeLayout) view.findViewById(R.id.order_goods);
        mOrderDetails = (RelativeLayout) view.findViewById(R.id.order_details);
        mCustomScroll = (ElasticScrollView) view.findViewById(R.id.ecl_custom);
        mCustomScroll.setOnPullListener(this);
        mChargeRecordUkid = (TextView) findView(view, R.id.charge_record_ukid);
        mChargeTypeDesc = (TextView) findView(view, R.id.charge_type_desc);
        mOtherSideName = (TextView) findView(view, R.id.other_side_name);
        mRecordAmount = (TextView) findView(view, R.id.record_amount);
        mRecordDetail = (TextView) findView(view, R.id.record_detail);
        mChargeGeneratedTime = (TextView) findView(view, R.id.charge_generated_time);
        mRecordPayType = (TextView) findView(view, R.id.record_pay_type);
        mRecordStatusDesc = (TextView) findView(view, R.id.record_status_desc);
        mRelationContentUkid = (TextView) findView(view, R.id.relation_content_ukid);
        mWhichSide = (TextView) findView(view, R.id.which_side);
    }

    @Override
    protected void loadDatas() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mBusinessId = bundle.getString("businessId");
            mChargingRecordDetailsBean = bundle.getParcelable("data");
            mBillRecordDetailsBean = bundle.getParcelable("details");
            // Without a "data" record the screen waits for requestDatas to fetch one by bill id.
            if (mChargingRecordDetailsBean != null) {
                mLoadingView.setVisibility(View.GONE);
                setData();
            }
        }
    }


    @Override
    public void requestDatas() {
        // A request is made only when a bill summary came in the "details" argument; its bill id,
        // business id and in-or-out value form the request.
        if (mBillRecordDetailsBean != null) {
            getListChargeRecordByBillId();
        }
    }

    private void getListChargeRecordByBillId() {
        Map<String, Object> map = new HashMap<>();
        map.put("billId", mBillRecordDetailsBean.getBillUkid());
        map.put("businessId", mBillRecordDetailsBean.getBusinessId());
        map.put("inOrOut", mBillRecordDetailsBean.getInOrOut());
        httpPost("router/api?method=acBill.listChargeRecordByBillId&version=1.0.1", map, GET_LIST_CHARGE_RECORD_BY_BILL_ID, false, null);

    }

    private void setData() {
        mChargeType = mChargingRecordDetailsBean.getChargeType();
        mChargeRecordUkid.setText(mChargingRecordDetailsBean.getChargeRecordUkid());
        mChargeTypeDesc.setText(mChargingRecordDetailsBean.getChargeTypeDesc());
        String otherSideName = mChargingRecordDetailsBean.getOtherSideName();
        // Names over 14 characters become the first 14 plus "..."; a 20-character name shows 14
        // characters and the ellipsis. A null name is passed through unchanged.
        if (otherSideName != null && otherSideName.length() > 14) {
            otherSideName = otherSideName.substring(0, 14) + "...";
        }
        mOtherSideName.setText(otherSideName);
        // The side label shows the opposite side: a supply record displays the demand string and a
        // demand record the supply string. Supply amounts use colour c1, demand and any other side
        // use c2, and every amount gets the yuan suffix.
        if ("supply".equals(mChargingRecordDetailsBean.getWhichSide())) {
            mOrderType = 2;
            mWhichSide.setText(R.string.financial_center_demand);
            mRecordAmount.setTextColor(mActivity.getResources().getColor(R.color.common_color_c1_405ec1));
            mRecordAmount.setText(mChargingRecordDetailsBean.getRecordAmount()+ "元");
        } else if ("demand".equals(mChargingRecordDetailsBean.getWhichSide())) {
            mOrderType = 1;
            mWhichSide.setText(R.string.financial_center_supply);
            mRecordAmount.setTextColor(mActivity.getResources().getColor(R.color.common_color_c2_f7a82f));
            mRecordAmount.setText(mChargingRecordDetailsBean.getRecordAmount() + "元");
        } else {
            mRecordAmount.setTextColor(mActivity.getResources().getColor(R.color.common_color_c2_f7a82f));
            mRecordAmount.setText(mChargingRecordDetailsBean.getRecordAmount() + "元");
        }
        mRecordDetail.setText(mChargingRecordDetailsBean.getRecordDetail());
        mChargeGeneratedTime.setText(mChargingRecordDetailsBean.getChargeGeneratedTime());
        mRecordPayType.setText(mChargingRecordDetailsBean.getRecordPayTypeDesc());
        mRecordStatusDesc.setText(mChargingRecordDetailsBean.getRecordStatusDesc());
        // Status "0" makes the status text bold and colours it c1; other statuses keep the
        // layout's style.
        if ("0".equals(mChargingRecordDetailsBean.getRecordStatus())) {
            mRecordStatusDesc.getPaint().setFlags(Paint.FAKE_BOLD_TEXT_FLAG);
            mRecordStatusDesc.setTextColor(mActivity.getResources().getColor(R.color.common_color_c1_405ec1));
        }
        //chargetype 收费类型（0：填单收费，1：终止收费）
        mRelationContentUkid.setText((mChargeType == 1) ? "终止单号" + mChargingRecordDetailsBean.getRelationContentUkid() : "订单号" + mChargingRecordDetailsBean.getRelationContentUkid());


        // Both listeners are set only once a record exists, because they read
        // mChargingRecordDetailsBean. The record's relation content ukid is passed on as the
        // contract id.
        mOrderGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("contractUkid", mChargingRecordDetailsBean.getRelationContentUkid());
                pushFragment("/contract/BuyGoodDetailViewPagerFragment", bundle);
            }
        });

        mOrderDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Charge type 0 opens order details with mOrderType. Any other type opens
                // termination confirmation with a one-element businessIds list holding this
                // screen's business id, which is null if no businessId argument came.
                if (mChargeType == 0) {//0：填单收费，1：终止收费
                    Bundle bundle = new Bundle();
                    bundle.putInt("orderType", mOrderType);
                    bundle.putBoolean("onUpPull", false);
                    bundle.putString("contractUkid", mChargingRecordDetailsBean.getRelationContentUkid());
                    pushFragment("/contract/BuyOrderDetailsFragment", bundle);

                } else {
                    Bundle bundle = new Bundle();
                    ArrayList<String> list = new ArrayList<>();
                    list.add(mBusinessId);
                    bundle.putStringArrayList("businessIds", list);
                    bundle.putString("contractUkid", mChargingRecordDetailsBean.getRelationContentUkid());

                    pushFragment("/contract/ConfirmTerminateOrderFragment", bundle);
                }
            }
        });
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        switch (what) {
            case GET_LIST_CHARGE_RECORD_BY_BILL_ID:
                if ("0".equals(commonClass.getCode())) {
                    // Only the first record of the returned array is shown; an empty array makes
                    // get(0) throw.
                    mChargingRecordDetailsBean = JSON.parseArray(commonClass.getData().toString(), ChargingRecordBean.ListBean.class).get(0);
                    setData();
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onReLoad(int code) {

    }

    @Override
    public void onDownPull() {

    }

    @Override
    public void onUpPull() {

    }
}
