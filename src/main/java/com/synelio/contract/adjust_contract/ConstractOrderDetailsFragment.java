/*
 * Shows the payment details of a contract order, or of the orders in an adjustment request. It
 * fetches them by POST with the contract id and a list of business ids taken from the fragment
 * arguments. onActivityCreated binds the views, builds the id list according to the flag argument
 * and picks which bottom button is visible. requestDatas then sends the request, and the response
 * listener either fills the views through setData or shows an error view whose tap repeats the
 * request. The parsed bean is kept so the goods button can pass it to the product pager, and the
 * terminate button forwards the single business id to a confirmation screen.
 */
package com.synelio.contract.adjust_contract;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.state_layout.StateLayout;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.ImageloaderUtils;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.contract.bean.ConstractOrderDetailsBean;

import contract.synelio.com.contract.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * function:调整合同订单详情映射层
 */
public class ConstractOrderDetailsFragment extends BaseFragment implements View.OnClickListener {
    private Button mBtnConfrim, mBtnTermationOrder, mCheckOrderGoods;
    private TextView mName, mType, mCount, mOrderTime, mWeekPay, mOrderPay, mTotalMoney, mAddress, mContant, mOrderState, mOrderNumber;
    private ImageView mImgPhoto;
    /**
     * Read from the arguments in both modes and sent with every request and every pushed fragment.
     */
    private String contractUkid;
    /**
     * Set only in mode 0, where it is also the single entry of mBusinessIdList; the terminate
     * button forwards it.
     */
    private String businessId;
    private View mSpaceOne;
    /**
     * 0=合同订单详情页面  1=调整申请的订单详情
     */
    private int mFlag = 0;
    private StateLayout mStateLayout;
    /**
     * Set by either failure path and cleared at the start of each request, so onFinish knows
     * whether to replace the error view with the content.
     */
    private boolean mRequestFailed;
    /**
     * Null until a successful response has been parsed; handed as a parcelable to the product
     * pager by the goods button.
     */
    private ConstractOrderDetailsBean mOrderDetailsBean;
    /**
     * Sent as the businessIds request field; created empty in initView, then filled from the
     * arguments.
     */
    private ArrayList<String> mBusinessIdList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_contract_order_details, container, false);
    }


    @Override
    public void onActivityCreated(final @Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run first because it creates mBusinessIdList, which the branches below add
        // to.
        initView();
        if (getArguments() != null) {
            mFlag = getArguments().getInt("flag", 0);
            // Mode 1 takes a single stopId, or the whole businessIds list when stopId is empty;
            // for example stopId "7" gives the list ["7"].
            if (mFlag == 1) {
                String stopId = getArguments().getString("stopId");
                contractUkid = getArguments().getString("contractUkid");
                if (!TextUtils.isEmpty(stopId)) {
                    mBusinessIdList.add(stopId);
                } else {
                    mBusinessIdList = getArguments().getStringArrayList("businessIds");
                }
            } else {
                contractUkid = getArguments().getString("contractUkid");
                businessId = getArguments().getString("businessId");
                mBusinessIdList.add(businessId);
            }
        }
        // Mode 1 shows only the confirm button, which just pops back; mode 0 shows only the
        // terminate button. Without arguments mFlag stays 0.
        if (mFlag == 1) {
            mBtnTermationOrder.setVisibility(View.GONE);
            mBtnConfrim.setVisibility(View.VISIBLE);
        } else {
            mBtnTermationOrder.setVisibility(View.VISIBLE);
            mBtnConfrim.setVisibility(View.GONE);
        }

    }

    private void initView() {
        mImgPhoto = $(R.id.detial_image);
        mName = $(R.id.detial_name);
        mType = $(R.id.detial_type);
        mCount = $(R.id.detial_count);
        mOrderTime = $(R.id.detial_order_time);
        mWeekPay = $(R.id.detial_weekpay);
        mOrderPay = $(R.id.detial_orderpay);
        mTotalMoney = $(R.id.detial_totalmoney);
        mAddress = $(R.id.detial_address);
        mContant = $(R.id.detial_contant);
        mBtnConfrim = $(R.id.btn_confirm);
        mBtnTermationOrder = $(R.id.btn_terminationorder);
        mCheckOrderGoods = $(R.id.btn_check_ordergoods);
        mStateLayout = $(R.id.state_layout);
        mOrderState = $(R.id.detial_order_state);
        mOrderNumber = $(R.id.detial_order_number);
        mSpaceOne = $(R.id.view_space_one);
        // The screen starts in the progress view until the response listener replaces it with the
        // content or an error view.
        mStateLayout.showProgressView(true);
        mBusinessIdList = new ArrayList<>();
        mBtnConfrim.setOnClickListener(this);
        mBtnTermationOrder.setOnClickListener(this);
        mCheckOrderGoods.setOnClickListener(this);
    }

    @Override
    public void setTitle() {
        // The title is set only while this fragment is on top of the stack, so a call made while
        // another fragment covers it leaves that title alone.
        if (peekFragment() instanceof ConstractOrderDetailsFragment) {
            mActivity.setTitle(getString(R.string.constract_order_detials_title));
        }
    }


    @Override
    public void requestDatas() {
        // Sends the detail request with the contractUkid and id list that onActivityCreated
        // stored.
        requestHttp();
    }

    /**
     * 网络请求
     */
    private void requestHttp() {
        // Cleared so that a retry after a failure can reach showContentView in onFinish.
        mRequestFailed = false;
        Map<String, Object> map = new HashMap<>();
        map.put("contractUkid", contractUkid);
        map.put("businessIds", mBusinessIdList);
        // Request code 0 is the only case onSucceed handles.
        NoHttpUtils.httpPost("router/api?method=adjustContract.getOrderPaymentDetail&version=1.0.0", map, mOnResponseListener, 0);
    }

    /**
     * 网络请求监听
     */
    private NoHttpUtils.OnResponseListener mOnResponseListener = new NoHttpUtils.OnResponseListener() {
        @Override
        public void onSucceed(CommonClass response, int what) {
            switch (what) {
                case 0:
                    // Code "0" means success. When the data is null or parses to null, the views
                    // stay unfilled, yet onFinish still shows the content view.
                    if ("0".equals(response.getCode())) {
                        if (response.getData() != null) {
                            // The data object is turned back into text and parsed with fastjson
                            // into the bean.
                            mOrderDetailsBean = JSON.parseObject(response.getData().toString(), ConstractOrderDetailsBean.class);
                            if (mOrderDetailsBean != null) {
                                setData(mOrderDetailsBean);
                            }
                        }
                    } else {
                        // Server-side error: its message is shown, and a tap on the error view
                        // resends the same request.
                        mRequestFailed = true;
                        mStateLayout.showSystemView(response.getMsg(), true);
                        mStateLayout.setSystemListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                requestHttp();
                            }
                        });
                    }
                    break;
            }
        }

        @Override
        public void onFailed(String error, int what) {
            mRequestFailed = true;
            // Transport failure gets the same error view and retry as a non-zero code.
            mStateLayout.showSystemView(error, true);
            mStateLayout.setSystemListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestHttp();
                }
            });
        }

        @Override
        public void onFinish(int what) {
            // Runs after onSucceed or onFailed; the content is shown only when neither failure
            // path set the flag.
            if (!mRequestFailed) {
                mStateLayout.showContentView();
            }
        }
    };


    /**
     * 设置数据
     */
    private void setData(ConstractOrderDetailsBean orderDetailsBean) {
        // Each text field falls back to an empty string when StringUtils.isNullString reports the
        // value as absent, so a missing count shows its label alone.
        ImageloaderUtils.displayImg(ImageloaderUtils.getImageLoader(), orderDetailsBean.getLogoUrl(), mImgPhoto);
        mName.setText(StringUtils.isNullString(orderDetailsBean.getBusinessName()) ? "" : orderDetailsBean.getBusinessName());
        mType.setText(getString(R.string.contract_detial_sort) + (StringUtils.isNullString(orderDetailsBean.getSkuCount()) ? "" : orderDetailsBean.getSkuCount()));
        mCount.setText(getString(R.string.contract_detial_count) + (StringUtils.isNullString(orderDetailsBean
                .getItemCount()) ? "" : orderDetailsBean.getItemCount()));
        mOrderTime.setText(getString(R.string.contract_detial_ordertime) + (StringUtils.isNullString(orderDetailsBean
                .getContractTime()) ? "" : orderDetailsBean.getContractTime()));
        mOrderNumber.setText(getString(R.string.contract_detial_ordernumber) + (StringUtils.isNullString(orderDetailsBean
                .getContractId()) ? "" : orderDetailsBean.getContractId()));
        //  订单状态 为440的是待发货，10是待支付 450待收货、  500已完成   900已关闭
        if ("10".equals(orderDetailsBean.getOrderStatus())) {
            mOrderState.setText(R.string.contract_detial_waitpay);
        } else if ("440".equals(orderDetailsBean.getOrderStatus())) {
            mOrderState.setText(R.string.contract_detial_wait_sendgoods);
        } else if ("450".equals(orderDetailsBean.getOrderStatus())) {
            mOrderState.setText(R.string.contract_detial_wait_goods);
        } else if ("500".equals(orderDetailsBean.getOrderStatus())) {
            mOrderState.setText(R.string.contract_detial_finsh);
            mOrderState.setTextColor(getResources().getColor(R.color.common_color_c13_23c0b1));
        } else if ("900".equals(orderDetailsBean.getOrderStatus())) {
            mOrderState.setText(R.string.contract_detial_close);
            mOrderState.setTextColor(getResources().getColor(R.color.common_color_c7_96999e));
        }
        //  周供货  如果为0就不显示了。
        double periodpay = TextUtils.isEmpty(orderDetailsBean.getPeriodPay()) ? 0 : Double.parseDouble(orderDetailsBean.getPeriodPay());
        if (0 == periodpay) {
            mWeekPay.setVisibility(View.GONE);
            mSpaceOne.setVisibility(View.GONE);
        } else {
            mWeekPay.setText(Html.fromHtml(StringUtils.getResourceStr(getActivity(), R.string.contract_detial_weekpay, StringUtils.isNullString(orderDetailsBean
                    .getPeriodPay()) ? "" : orderDetailsBean.getPeriodPay())));
            mSpaceOne.setVisibility(View.VISIBLE);
        }
        //总货款
        double orderpay = TextUtils.isEmpty(orderDetailsBean.getOrderPay()) ? 0 : Double.parseDouble(orderDetailsBean.getOrderPay());
        // A zero order payment hides its row and the spacer shared with the weekly row; a non-zero
        // one leaves the spacer as the weekly check set it.
        if (0 == orderpay) {
            mOrderPay.setVisibility(View.GONE);
            mSpaceOne.setVisibility(View.GONE);
        } else {
            mOrderPay.setText(Html.fromHtml(StringUtils.getResourceStr(getActivity(), R.string.contract_detial_orderpay, StringUtils.isNullString(orderDetailsBean
                    .getOrderPay()) ? "" : orderDetailsBean.getOrderPay())));
        }
        // The total row is shown in every case, as HTML built from a formatted resource string,
        // with an empty value when the total is absent.
        mTotalMoney.setText(Html.fromHtml(StringUtils.getResourceStr(getActivity(), R.string.contract_detial_totalprice, StringUtils.isNullString(orderDetailsBean
                .getTotalPrice()) ? "" : orderDetailsBean.getTotalPrice())));
        //收货地址
        mAddress.setText(getString(R.string.contract_detial_address) + (StringUtils.isNullString(orderDetailsBean
                .getAddress()) ? "" : orderDetailsBean.getAddress()));
        //联系方式
        String contant = "";
        // Name, then phone, joined with tab separators. For example, name "A" and phone "555" give
        // the label + "A\t\t555\t"; when both are empty the field is set to "".
        if (!TextUtils.isEmpty(orderDetailsBean.getReceiveName())) {
            contant = getString(R.string.contract_detial_receive_name) + (orderDetailsBean.getReceiveName()) + "\t\t";
        }
        if (!TextUtils.isEmpty(orderDetailsBean.getMobilePhone())) {
            contant = contant + (orderDetailsBean.getMobilePhone()) + "\t";
        }
        mContant.setText(contant);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The confirmation screen gets businessId, which is only set in mode 0, the only mode in
        // which this button is visible.
        if (id == R.id.btn_terminationorder) {
            //二级确认
            SecondaryConfirmationFragment confirmationFragment = new SecondaryConfirmationFragment();
            Bundle bundle = new Bundle();
            bundle.putString("businessId", businessId);
            bundle.putString("contractUkid", contractUkid);
            confirmationFragment.setArguments(bundle);
            pushFragment(confirmationFragment);
        } else if (id == R.id.btn_check_ordergoods) {
            ConstractProductDetailsViewPagerFragment productDetailsViewPagerFragment = new ConstractProductDetailsViewPagerFragment();
            Bundle bundle2 = new Bundle();
            // mOrderDetailsBean is still null if no successful response has arrived yet.
            bundle2.putParcelable("orderbean", mOrderDetailsBean);
            bundle2.putString("contractUkid", contractUkid);
            productDetailsViewPagerFragment.setArguments(bundle2);
            pushFragment(productDetailsViewPagerFragment);
        } else if (id == R.id.btn_confirm) {
            // The confirm button only leaves this screen and sends no request.
            popFragment();
        }
    }


}
