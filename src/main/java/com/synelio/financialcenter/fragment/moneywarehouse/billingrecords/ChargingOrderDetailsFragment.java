/*
 * Shows the details screen for a charging order and chooses which action buttons appear. init
 * binds the layout's text views and three buttons and creates an empty business-id list. loadDatas
 * then fills that list from the arguments and sets button visibility, so init must run first. With
 * flag 1 the check-goods and confirm buttons show; otherwise only the termination button shows.
 * requestDatas gathers the contract id and the business ids into a request map, and the confirm
 * button closes the screen by popping it.
 */
package com.synelio.financialcenter.fragment.moneywarehouse.billingrecords;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.synelio.common.bean.response.CommonClass;
import com.synelio.financialcenter.R;
import com.synelio.financialcenter.fragment.base.FinancialCenterParentFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ChargingOrderDetailsFragment extends FinancialCenterParentFragment implements View.OnClickListener {
    private ImageView mImgPhoto;
    private TextView mName;
    private TextView mType;
    private TextView mCount;
    private TextView mOrderTime;
    private TextView mWeekPay;
    private TextView mOrderPay;
    private TextView mBankCardPay;
    private TextView mAliPay;
    private TextView mWechatPay;
    private TextView mOfflinePay;
    private TextView mTotalMoney;
    private TextView mAddress;
    private TextView mContant;
    private Button mBtnConfrim;
    private Button mBtnTermationOrder;
    private Button mCheckOrderGoods;
    /**
     * Created empty in init, then appended to or replaced in loadDatas depending on mFlag.
     */
    private ArrayList<String> mBusinessIdList;
    private int mFlag = 0;//flag=1的时候说明是传递的待终止单和终止中的单(他是被多点传递的，多个businessId);flag=0的时候说明是传递的单点，它只有一个businessId
    private String businessId;
    private String contractUkid;

    @Override
    protected int getContentId() {
        return R.layout.financial_center_charging_order_details;
    }

    @Override
    public void setTitle() {
        if (peekFragment() instanceof ChargingOrderDetailsFragment) {
            mActivity.setTitle(getString(R.string.financial_center_order_details));
        }
    }

    @Override
    protected void loadDatas() {
        if (getArguments() != null) {
            mFlag = getArguments().getInt("flag", 0);

            // In flag-1 mode, a stop id and a contract id given together make a one-element list
            // and set contractUkid. If either is missing or empty, the whole list is taken from
            // the businessIds argument instead, and contractUkid keeps its previous value.
            if (mFlag == 1) {
                String stopId = getArguments().getString("stopId");
                String contractid = getArguments().getString("contractUkid");
                if (!TextUtils.isEmpty(stopId) && !TextUtils.isEmpty(contractid)) {
                    mBusinessIdList.add(stopId);
                    contractUkid = contractid;
                } else {
                    mBusinessIdList = getArguments().getStringArrayList("businessIds");
                }

            } else {
                // In flag-0 mode the single businessId is appended even when it is null, so a
                // fresh list holds exactly one entry.
                businessId = getArguments().getString("businessId");
                mBusinessIdList.add(businessId);
            }

        }

        // This runs even with no arguments; mFlag then keeps its default 0 and only the
        // termination button is shown.
        if (mFlag == 1) {
            mCheckOrderGoods.setVisibility(View.VISIBLE);
            mBtnTermationOrder.setVisibility(View.GONE);
            mBtnConfrim.setVisibility(View.VISIBLE);

        } else {
            mCheckOrderGoods.setVisibility(View.GONE);
            mBtnTermationOrder.setVisibility(View.VISIBLE);
            mBtnConfrim.setVisibility(View.GONE);
        }

    }

    @Override
    protected void init(View view) {
        mImgPhoto = (ImageView) $(R.id.detial_image);
        mName = (TextView) $(R.id.detial_name);
        mType = (TextView) $(R.id.detial_type);
        mCount = (TextView) $(R.id.detial_count);
        mOrderTime = (TextView) $(R.id.detial_order_time);
        mWeekPay = (TextView) $(R.id.detial_weekpay);
        mOrderPay = (TextView) $(R.id.detial_orderpay);
        mBankCardPay = (TextView) $(R.id.detial_bankcardpay);
        mAliPay = (TextView) $(R.id.detial_alipay);
        mWechatPay = (TextView) $(R.id.detial_wechatpay);
        mOfflinePay = (TextView) $(R.id.detial_offlinepay);
        mTotalMoney = (TextView) $(R.id.detial_totalmoney);
        mAddress = (TextView) $(R.id.detial_address);
        mContant = (TextView) $(R.id.detial_contant);
        mBtnConfrim = (Button) $(R.id.btn_confirm);
        mBtnTermationOrder = (Button) $(R.id.btn_terminationorder);
        mCheckOrderGoods = (Button) $(R.id.btn_check_ordergoods);
        mBusinessIdList = new ArrayList<String>();
        mBtnConfrim.setOnClickListener(this);
        mBtnTermationOrder.setOnClickListener(this);
        mCheckOrderGoods.setOnClickListener(this);

    }

    /**
     * contractUkid is set only when flag-1 mode received both stopId and contractUkid; the id list
     * is whatever loadDatas built.
     */
    @Override
    public void requestDatas() {
        Map<String, Object> map = new HashMap<>();
        map.put("contractUkid", contractUkid);
        map.put("businessIds", mBusinessIdList);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {

    }

    @Override
    public void onReLoad(int code) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_terminationorder) {
        } else if (id == R.id.btn_check_ordergoods) {
        } else if (id == R.id.btn_confirm) {
            //确定(关闭)
            popFragment();
        }
    }
}
