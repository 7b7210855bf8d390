/*
 * Shows the payment terms of one contract card. requestDatas reads the contract id from the
 * fragment arguments and posts a payment query, and onSuccess parses the reply into a list whose
 * first entry alone decides what the three rows show. The pay-order flag, the weekly term and the
 * monthly term each control whether their row is visible, and the two terms also fill its text. A
 * missing contract id or an empty reply switches the loading view to a system or empty state whose
 * click calls requestDatas again.
 */
package com.synelio.contract.contract.info;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.contract.bean.PayMentItemBean;
import com.synelio.contract.contract.TheParentFragment;

import contract.synelio.com.contract.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 卡片的付款条款
 */

public class InfoCardPayItemFragment extends TheParentFragment {

    private TextView mPayOrderTv;
    private TextView mWeekPayTv;
    private TextView mMonthPayTv;

    /**
     * Request code sent with the payment query; onSuccess compares `what` against it to pick the
     * reply branch.
     */
    private int REQUEST_PAYMENT_ITEM_INFO_CODE = 1;
    private String mContractUkid;

    private RelativeLayout mOrderPayRl;
    private RelativeLayout mPayWeekRl;
    private RelativeLayout mPayMonthRl;

    @Override
    protected int getContentId() {
        return R.layout.info_card_pay_item_fragment;
    }

    @Override
    public void setTitle() {
        if (peekFragment() instanceof InfoCardPayItemFragment) {
            mActivity.setTitle(R.string.contract_modify_info_card_payment_item_title);
        }
    }

    @Override
    protected void init(View rootView) {
        mPayOrderTv = (TextView) rootView.findViewById(R.id.pay_order_tv);
        mWeekPayTv = (TextView) rootView.findViewById(R.id.pey_week_tv);
        mMonthPayTv = (TextView) rootView.findViewById(R.id.pay_month_tv);
        mOrderPayRl = (RelativeLayout) rootView.findViewById(R.id.order_pay_layout);
        mPayWeekRl = (RelativeLayout) rootView.findViewById(R.id.pay_week_layout);
        mPayMonthRl = (RelativeLayout) rootView.findViewById(R.id.pay_month_layout);
    }

    /**
     * If the "key_modify_payment_item_contract_ukid" argument is missing or empty, nothing is
     * sent: the system view is shown, and its click reruns this same check.
     */
    @Override
    public void requestDatas() {
        //覆盖父类方法，因为得先判断是否有合同号的问题。
        if (getArguments() != null && !StringUtils.isNullString(getArguments().getString("key_modify_payment_item_contract_ukid"))) {
            mContractUkid = getArguments().getString("key_modify_payment_item_contract_ukid");
            Map<String, String> mParamsMap = new HashMap<>();
            mParamsMap.put("contractUkid", mContractUkid);
            mParamsMap.put("type", "4");
            httpPost("router/api?method=pbResource.getPayment&version=1.0.0",
                    mParamsMap, REQUEST_PAYMENT_ITEM_INFO_CODE, false, "");
        } else {
            mLoadingView.showSystemView(true);
            mLoadingView.setSystemListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestDatas();
                }
            });
        }
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        // A reply lacking data or code is dropped with no view change, so the loading view keeps
        // its current state. The code's value itself is never compared here.
        if (commonClass == null || commonClass.getData() == null || commonClass.getCode() == null) {
            return;
        }
        if (what == REQUEST_PAYMENT_ITEM_INFO_CODE) {
            // The data is parsed as a JSON array. Every row below reads only element 0, so any
            // further entries are ignored.
            List<PayMentItemBean.DataBean> mPaymentList = JSON.parseArray(commonClass.getData().toString(), PayMentItemBean.DataBean.class);
            // An empty or unparsed array shows the empty view, with a click that calls
            // requestDatas again.
            if (mPaymentList == null || mPaymentList.size() == 0) {
                mLoadingView.showEmptyView(true);
                mLoadingView.setEmptyListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestDatas();
                    }
                });
                return;
            }
            // FLAG为1才展示，不为1则隐藏
            if (StringUtils.isNoneNullString(mPaymentList.get(0).getPayOrderFlag()) && mPaymentList.get(0).getPayOrderFlag().equals("1")) {
                mPayOrderTv.setVisibility(View.VISIBLE);
            } else {
                // A null or empty flag also lands here and hides the text.
                mPayOrderTv.setVisibility(View.GONE);
            }

            // Weekly term: a null, empty or "0" value hides the row. Any other value, e.g. "3",
            // shows the row and is passed through StringUtils.numToChinese before being put into
            // the week string resource.
            if (StringUtils.isNoneNullString(mPaymentList.get(0).getPayWeek())) {
                if (mPaymentList.get(0).getPayWeek().equals("0")) {
                    mPayWeekRl.setVisibility(View.GONE);
                } else {
                    mPayWeekRl.setVisibility(View.VISIBLE);
                    String num = StringUtils.numToChinese(mPaymentList.get(0).getPayWeek());
                    mWeekPayTv.setText(StringUtils.getResourceStr(mActivity, R.string.contract_info_card_pay_week_text, num));
                }
            } else {
                mPayWeekRl.setVisibility(View.GONE);
            }

            // The monthly term follows the same visibility rules, but the raw value, e.g. "2",
            // goes into the month string resource unconverted.
            if (StringUtils.isNoneNullString(mPaymentList.get(0).getPayMonth())) {
                if (mPaymentList.get(0).getPayMonth().equals("0")) {
                    mPayMonthRl.setVisibility(View.GONE);
                } else {
                    mPayMonthRl.setVisibility(View.VISIBLE);
                    mMonthPayTv.setText(StringUtils.getResourceStr(mActivity, R.string.contract_info_card_pay_month_text, mPaymentList.get(0).getPayMonth()));
                }
            } else {
                mPayMonthRl.setVisibility(View.GONE);
            }

            // Unlike the text view above, the order-pay row is changed only when the flag is
            // non-empty; with no flag it keeps its current visibility.
            if (StringUtils.isNoneNullString(mPaymentList.get(0).getPayOrderFlag())) {
                if (mPaymentList.get(0).getPayOrderFlag().equals("1")) {
                    mOrderPayRl.setVisibility(View.VISIBLE);
                } else {
                    mOrderPayRl.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Left empty; retries here go through the click listeners set in requestDatas and onSuccess.
     */
    @Override
    public void onReLoad(int what) {

    }
}
