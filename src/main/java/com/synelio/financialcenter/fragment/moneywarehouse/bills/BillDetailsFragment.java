/*
 * Shows the details of one bill and lets the user start paying it. The bill arrives either as a
 * parcelable bean in the arguments, which loadDatas renders at once, or, when a message-center
 * feature bean is passed, through requestDatas, getBillInfoById, the server reply in onSuccess,
 * and then setData. setData fills every view and wires the amount and description rows to push
 * record or goods fragments. The confirm button and the pull-up pay button both lead to goPayment.
 * Payment events arriving through the event bus update the status locally and set mIsFunction,
 * which stops pull-ups from revealing the pay button again.
 */
package com.synelio.financialcenter.fragment.moneywarehouse.bills;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseApplication;
import com.synelio.common.bean.MessageCenterPushBean;
import com.synelio.common.bean.PaymentParamBean;
import com.synelio.common.bean.WxPayCallback;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.ElasticScrollView;
import com.synelio.common.custom_widget.button.StateButton;
import com.synelio.financialcenter.R;
import com.synelio.financialcenter.bean.bill.BillRecordResponseBean;
import com.synelio.financialcenter.customview.AutoClickButton;
import com.synelio.financialcenter.fragment.base.FinancialCenterParentFragment;
import com.synelio.financialcenter.fragment.moneywarehouse.billingrecords.ChargingRecordDetailsFragment;
import com.synelio.financialcenter.fragment.moneywarehouse.billingrecords.ChargingRecordPagerFragment;
import com.synelio.financialcenter.fragment.moneywarehouse.payment.PaymentFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

@Route(path = "/FinancialCenter/BillDetailsFragment")
public class BillDetailsFragment extends FinancialCenterParentFragment implements ElasticScrollView.OnPullListener {

    /**
     * Tag passed to httpPost and matched against the what argument in onSuccess to recognise the
     * bill-by-id reply.
     */
    private static final int REQUEST_GET_BILL_INFO_BY_ID = 0;
    /**
     * The bill on screen, taken from the arguments or replaced by the parsed server reply.
     * setData, goPayment and the row click listeners all read it without a null check, so they
     * must run only after it is set.
     */
    private BillRecordResponseBean.BillRecordDetailsBean mBillRecordDetailsBean;
    private TextView mTypeTxt;
    private TextView mNameTxt;
    private ImageView mHeadImg;
    private TextView mAmountTxt;
    private StateButton mModeBtn;
    private StateButton mPayBtn;
    private TextView mMoneyTxt;
    private TextView mStatusTxt;
    private TextView mDescTxt;
    private TextView mLabelTxt;
    private TextView mDateTxt;
    private TextView mTimeTxt;
    private TextView mCreateTimeTxt;
    private AutoClickButton mBtnPay;
    /**
     * Read from the "isFunction" argument, where it decides whether the confirm button shows. It
     * is also set to true after a handled payment event, so onUpPull stops toggling the pay
     * button.
     */
    private boolean mIsFunction = false;
    private RelativeLayout mOrderAmountLayout;
    private RelativeLayout mOrderDescLayout;
    private ElasticScrollView mElasticScrollView;
    /**
     * Present only when the screen is opened from a message-center push. It switches loading to a
     * fetch by id, and its businessId overrides the one in the server reply.
     */
    private MessageCenterPushBean.MsgBean.FeatureBean mMessageCenterFeatureBean;

    @Override
    protected int getContentId() {
        // The loading view is raised as soon as the layout is requested. This class hides it again
        // only in loadDatas, when a bean was passed in.
        mLoadingView.setVisibility(View.VISIBLE);
        return R.layout.financial_center_bill_details_fragment;
    }

    @Override
    public void setTitle() {
        // Sets the title only while this fragment is on top of the stack, so a fragment pushed
        // over it keeps its own title.
        if (peekFragment() instanceof BillDetailsFragment) {
            mActivity.setTitle(getString(R.string.financial_center_bill_detail));
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        // Registration is what lets onEventMainThread receive payment callbacks.
        return true;
    }


    @Override
    protected void init(View view) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Reads the keys "data", "isFunction" and "key_message_center_feature_details". With
            // no bundle, the bean stays null and mIsFunction stays false, which hides the confirm
            // button.
            mBillRecordDetailsBean = bundle.getParcelable("data");
            mIsFunction = bundle.getBoolean("isFunction");
            mMessageCenterFeatureBean = (MessageCenterPushBean.MsgBean.FeatureBean) bundle.getSerializable("key_message_center_feature_details");
        }
        mBtnPay = (AutoClickButton) view.findViewById(R.id.confirm_btn);
        mBtnPay.setEnabled(true);
        mBtnPay.setVisibility(mIsFunction ? View.VISIBLE : View.GONE);
        mBtnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goPayment();
            }
        });
        mHeadImg = (ImageView) view.findViewById(R.id.iv_head);
        mNameTxt = (TextView) view.findViewById(R.id.tv_name);
        mAmountTxt = (TextView) view.findViewById(R.id.tv_amount);
        mModeBtn = (StateButton) view.findViewById(R.id.btn_mode);
        mTypeTxt = (TextView) view.findViewById(R.id.tv_type);
        mMoneyTxt = (TextView) view.findViewById(R.id.tv_money);
        mStatusTxt = (TextView) view.findViewById(R.id.tv_status);
        mDescTxt = (TextView) view.findViewById(R.id.tv_desc);
        mLabelTxt = (TextView) view.findViewById(R.id.tv_time_label);
        mDateTxt = (TextView) view.findViewById(R.id.tv_date);
        mTimeTxt = (TextView) view.findViewById(R.id.tv_time);
        mCreateTimeTxt = (TextView) view.findViewById(R.id.creat_time);
        mPayBtn = (StateButton) view.findViewById(R.id.btn_pay);
        mOrderAmountLayout = (RelativeLayout) view.findViewById(R.id.rl_order_amount);
        mOrderDescLayout = (RelativeLayout) view.findViewById(R.id.rl_order_desc);
        mElasticScrollView = (ElasticScrollView) view.findViewById(R.id.ecl_custom);
        // Pull gestures on the scroll view arrive in onDownPull and onUpPull.
        mElasticScrollView.setOnPullListener(this);
    }

    @Override
    protected void loadDatas() {
        // When only the feature bean was supplied, the bean is still null here and the loading
        // view stays up until the fetch by id completes.
        if (mBillRecordDetailsBean != null) {
            mLoadingView.setVisibility(View.GONE);
            setData();
        }
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        switch (what) {
            case REQUEST_GET_BILL_INFO_BY_ID:
                // The data payload is parsed with fastjson straight into the detail bean,
                // discarding any bean passed in the arguments.
                mBillRecordDetailsBean = JSON.parseObject(commonClass.getData().toString(), BillRecordResponseBean.BillRecordDetailsBean.class);
                if (mMessageCenterFeatureBean != null) {
                    // The businessId from the push message replaces whatever the server returned
                    // for that field.
                    mBillRecordDetailsBean.setBusinessId(mMessageCenterFeatureBean.getBusinessId());
                }
                setData();
                break;
            default:
                break;
        }
    }

    @Override
    public void requestDatas() {
        // Fetches by id only in message-center mode; otherwise the bean from the arguments is
        // already shown.
        if (mMessageCenterFeatureBean != null) {
            getBillInfoById(mMessageCenterFeatureBean);
        }
    }

    /**
     * Handles exactly two pay codes and ignores every other code. The first marks the bill paid
     * and stamps the current date and time; the second marks it waiting for payment with today's
     * date only. Both hide the confirm button and set mIsFunction to true.
     */
    public void onEventMainThread(WxPayCallback payCallback) {
        if (payCallback.getPayCode() == 4473924) {
            // The pattern gives the date plus the time to the second, unlike the date-only pattern
            // in the other branch and in setDate.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            mDateTxt.setText(simpleDateFormat.format(new Date()));
            mBtnPay.setVisibility(View.GONE);
            mIsFunction = true;
            mLabelTxt.setText(R.string.financial_center_pay_time);
            mStatusTxt.setText(R.string.financial_center_pay_already);
            mStatusTxt.setTextColor(getResources().getColor(R.color.common_color_c7_96999e));
        } else if (payCallback.getPayCode() == 5592405) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            mDateTxt.setText(simpleDateFormat.format(new Date()));
            mBtnPay.setVisibility(View.GONE);
            mIsFunction = true;
            mLabelTxt.setText(R.string.financial_center_require_pay_date);
            mStatusTxt.setText(R.string.financial_center_pay_wait);
            // Restores the creation-time label, overriding the account-time label that setData
            // picks when pay type is "1".
            mCreateTimeTxt.setText(getString(R.string.financial_center_creat_time));
        }
    }


    @Override
    public void onReLoad(int webservicetag) {
        // A reload always repeats the fetch by id with the same feature bean, whichever way the
        // screen was opened.
        getBillInfoById(mMessageCenterFeatureBean);
    }


    @Override
    public void onDownPull() {

    }

    @Override
    public void onUpPull() {
        // Does nothing once mIsFunction is true or before a bill is loaded. Otherwise the pay
        // button is shown only on a pull where isShow is true, pay status is "2" and the direction
        // is "out"; in every other case it is hidden. isShow then flips, so a pull that shows the
        // button is followed by one that hides it.
        if (!mIsFunction && mBillRecordDetailsBean != null) {
            if ("2".equals(mBillRecordDetailsBean.getPaySatus()) && "out".equals(mBillRecordDetailsBean.getInOrOut()) && isShow) {


                mPayBtn.setVisibility(View.VISIBLE);
                mPayBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goPayment();
                    }
                });
            } else {
                mPayBtn.setVisibility(View.GONE);
            }
            isShow = !isShow;
        }
    }

    /**
     * 通过id获取此账单详情
     */
    private void getBillInfoById(MessageCenterPushBean.MsgBean.FeatureBean bean) {
        // Sends the bill id, business id and which-side value from the push, plus the user id
        // stored under "sp_user_id". The reply comes back to onSuccess under
        // REQUEST_GET_BILL_INFO_BY_ID.
        Map<String, Object> params = new HashMap<>();
        params.put("billId", bean.getBillId());
        params.put("businessId", bean.getBusinessId());
        params.put("userId", sp.getValue("sp_user_id"));
        params.put("whichSide", bean.getWhichSide());
        httpPost("router/api?method=acBill.getBillInfoById&version=1.0.0", params, REQUEST_GET_BILL_INFO_BY_ID, false, null);
    }

    /**
     * Copies the current bean into the views found in init and re-binds both row click listeners.
     * It runs on each load, so it always reflects the latest bean.
     */
    private void setData() {

        // The logo is loaded only when a URL is present; otherwise the head image keeps whatever
        // it already shows.
        if (!TextUtils.isEmpty(mBillRecordDetailsBean.getOtherSideLogo())) {
            BaseApplication.getApplicationInstance().displayImg(mBillRecordDetailsBean.getOtherSideLogo(), mHeadImg);
        }
        // Pay type "1" gets the account-time label; any other value, including null, gets the
        // creation-time label.
        mCreateTimeTxt.setText("1".equals(mBillRecordDetailsBean.getPayType()) ? getString(R.string.financial_center_account_time) : getString(R.string.financial_center_creat_time));
        mNameTxt.setText(mBillRecordDetailsBean.getOtherSideName());
        mAmountTxt.setText(mBillRecordDetailsBean.getPayAmount() + "元");
        mModeBtn.setText(mBillRecordDetailsBean.getPayTypeDesc());
        mTypeTxt.setText(mBillRecordDetailsBean.getBillTypeDesc());
        mStatusTxt.setText(mBillRecordDetailsBean.getPaySatusDesc());
        // The planned pay time is first shown as raw text. Statuses "1", "2" and "3" then reduce
        // it to a date through setDate, status "4" replaces it with the real pay time, and any
        // other status keeps the raw text.
        mDateTxt.setText(mBillRecordDetailsBean.getPlanPayTime());
        // "in" shows a plus sign and "out" a minus sign, each in its own colour. Any other
        // direction leaves the money text and colour as they were.
        if ("in".equals(mBillRecordDetailsBean.getInOrOut())) {
            mMoneyTxt.setText("+" + mBillRecordDetailsBean.getPayAmount() + "元");
            mMoneyTxt.setTextColor(mActivity.getResources().getColor(R.color.common_color_c1_405ec1));
        } else if ("out".equals(mBillRecordDetailsBean.getInOrOut())) {
            mMoneyTxt.setText("-" + mBillRecordDetailsBean.getPayAmount() + "元");
            mMoneyTxt.setTextColor(mActivity.getResources().getColor(R.color.common_color_c2_f7a82f));
        }
        if ("1".equals(mBillRecordDetailsBean.getPaySatus())) {
            setDate();
            mStatusTxt.setTextColor(mActivity.getResources().getColor(R.color.common_color_c1_405ec1));
        } else if ("2".equals(mBillRecordDetailsBean.getPaySatus())) {
            setDate();
            // An overdue flag of "1" switches the status text to a separate warning colour; any
            // other flag keeps the normal colour.
            if ("1".equals(mBillRecordDetailsBean.getIsOverdue())) {
                mStatusTxt.setTextColor(mActivity.getResources().getColor(R.color.common_color_c11_fe502e));
            } else {
                mStatusTxt.setTextColor(mActivity.getResources().getColor(R.color.common_color_c1_405ec1));
            }
        } else if ("4".equals(mBillRecordDetailsBean.getPaySatus())) {
            mDateTxt.setText(mBillRecordDetailsBean.getRealPayTime());
            mLabelTxt.setText(mActivity.getResources().getString(R.string.financial_center_pay_time));
        } else if ("3".equals(mBillRecordDetailsBean.getPaySatus())) {
            setDate();
            mLabelTxt.setText(mActivity.getString(R.string.financial_center_require_pay_date));
            mStatusTxt.setTextColor(mActivity.getResources().getColor(R.color.common_color_c1_405ec1));
        }
        mDescTxt.setText(mBillRecordDetailsBean.getBillDetail());
        mTimeTxt.setText(mBillRecordDetailsBean.getFinishTime());
        // With no related content ids, tapping the amount row does nothing. More than one id opens
        // the pager, so three ids open ChargingRecordPagerFragment. Exactly one id, or an empty
        // list, opens the single ChargingRecordDetailsFragment. Either way the bean is passed
        // under "details".
        mOrderAmountLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBillRecordDetailsBean.getRelationContentIds() != null) {
                    if (mBillRecordDetailsBean.getRelationContentIds().size() > 1) {
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("details", mBillRecordDetailsBean);
                        ChargingRecordPagerFragment chargingRecordPagerFragment = new ChargingRecordPagerFragment();
                        chargingRecordPagerFragment.setArguments(bundle);
                        pushFragment(chargingRecordPagerFragment);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("details", mBillRecordDetailsBean);
                        ChargingRecordDetailsFragment chargingRecordDetailsFragment = new ChargingRecordDetailsFragment();
                        chargingRecordDetailsFragment.setArguments(bundle);
                        pushFragment(chargingRecordDetailsFragment);
                    }
                }
            }
        });
        // Always opens the goods pager, which reads the bill's ukid, pay type and related ids from
        // the "details" key.
        mOrderDescLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("details", mBillRecordDetailsBean);
                BillOrderGoodsPagerFragment billOrderGoodsFragment = new BillOrderGoodsPagerFragment();
                billOrderGoodsFragment.setArguments(bundle);
                pushFragment(billOrderGoodsFragment);
            }
        });
    }

    /**
     * Parses the planned pay time with a date-only pattern and formats it back, which drops any
     * time-of-day part. DateFormat.parse reads from the start and ignores trailing text, so a
     * value holding a date and then a time shows only its date. If the start does not parse, the
     * exception is printed and the raw text set earlier stays visible.
     */
    private void setDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = sdf.parse(mBillRecordDetailsBean.getPlanPayTime());
            String dateStr = sdf.format(date);
            mDateTxt.setText(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    private void goPayment() {
        // Hides the pull-up pay button first, so it is not still showing if the user comes back to
        // this screen.
        mPayBtn.setVisibility(View.GONE);
        PaymentParamBean bean = new PaymentParamBean();
        // Maps bill fields onto the payment parameters: the bill type description goes in as the
        // type, the ukid as the trade number and the other side's id as the business id.
        // PaymentFragment receives them under "payment_param".
        bean.setOtherSideName(mBillRecordDetailsBean.getOtherSideName());
        bean.setBillType(mBillRecordDetailsBean.getBillTypeDesc());
        bean.setBillAmount(mBillRecordDetailsBean.getPayAmount());
        bean.setBillTradeNo(mBillRecordDetailsBean.getBillUkid());
        bean.setBusinessId(mBillRecordDetailsBean.getOtherSideId());
        Bundle bundle = new Bundle();
        bundle.putSerializable("payment_param", bean);
        PaymentFragment fragment = new PaymentFragment();
        fragment.setArguments(bundle);
        pushFragment(fragment);
    }
}
