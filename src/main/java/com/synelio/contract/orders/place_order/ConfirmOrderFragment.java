/*
 * Shows an order confirmation screen reached either from a shopping cart or from a single product,
 * loads supplier, count, amount and default-address data, and then submits the order. requestDatas
 * picks the flow from whichever argument key is present, sets type, and posts a load request with
 * code 1 or 4. onSuccess fills the views from that reply and enables the bottom submit button only
 * when an address is shown. The submit click posts code 2 or 5, using the ids and amounts cached
 * by the earlier steps and the delivery block made visible in onClick. On a success reply the
 * screen replaces itself with PlaceOrderSuccessFragment, while EventBus handlers update the
 * address or reload while this fragment is on top.
 */
package com.synelio.contract.orders.place_order;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.PaymentParamBean;
import com.synelio.common.bean.WxPayCallback;
import com.synelio.common.bean.address.AddressSelectionBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.common.custom_widget.ClearEditText;
import com.synelio.common.eventbus_event.AddressSelectionEvent;
import com.synelio.common.eventbus_event.RefreshAddressEnterEvent;
import com.synelio.common.eventbus_event.RefreshShoppCardEvent;
import com.synelio.common.fragment.AddressSelectionFragment;
import com.synelio.common.fragment.EditAddressFragment;
import com.synelio.common.tools.ImageloaderUtils;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.contract.bean.ConfirmOrderBean;
import com.synelio.contract.bean.ConfirmOrderParams;
import com.synelio.contract.bean.OrderSubmitBean;
import com.synelio.contract.bean.place.SingleConfirmOrderBean;
import com.synelio.contract.bean.place.SingleOrderParams;
import com.synelio.contract.core.BindEventBus;
import com.synelio.contract.event.AddAddressForConfirmEvent;

import contract.synelio.com.contract.R;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * 确认订单界面
 */
@BindEventBus
public class ConfirmOrderFragment extends BaseTitleFragment implements View.OnClickListener {

    private TextView mGoodsKindTv;
    private TextView mGoodsNumTv;
    private ImageView mLogoIv;
    private TextView mNameTv;
    private LinearLayout mPeriodLayout;
    private TextView mPeriodPayTv;
    private LinearLayout mOrderPayLayout;
    private TextView mOrderPayTv;

    private LinearLayout mAddLayout;
    private LinearLayout mEditAddressLayout;
    private TextView mShipTv;

    private TextView mLinkManTv;
    private TextView mPhoneTv;

    private TextView mTotalTv;

    /**
     * Amounts are kept as the strings received and turned into BigDecimal only for display; the
     * cart submit posts these strings unchanged, so whatever the load step stored is what gets
     * sent.
     */
    private String mOrderPayMoney = "";
    private String mPeriodPayMoney = "";
    private String mTotalPrice = "";

    /**
     * Counts come from the cart response or the single-order params in onSuccess and are only
     * forwarded to the success screen as "kind" and "count"; they stay null if neither source had
     * a value.
     */
    private String mCounNum;
    private String mKindNum;

    /**
     * Mirror the receiver text shown in the address block; written by the load reply and by the
     * address events.
     */
    private String mName;
    private String mPhone;
    private String mAddress;

    private LinearLayout mCheckOtherLayout;
    private LinearLayout mCheckOwnLayout;
    private LinearLayout mDispatchOtherLayout;
    private LinearLayout mDispatchOwnLayout;
    private ImageView mCheckOtherImg;
    private ImageView mCheckOwnImg;

    private ClearEditText mNameEdt;
    private ClearEditText mPhoneEdt;

    private String type; //SHOP_CART从购物车进入 SING_ORDER单商品流程
    private ConfirmOrderParams params; //约束从购物车进入传递参数
    private SingleOrderParams mSingleOrderParams; //商品详情流程

    private String demanId; //需求单id
    private String contractId; //合同id
    private String cartItemUkid;
    private String supplierBusinessId;
    /**
     * Address id sent with home delivery and handed to both address screens under
     * key_address_selection_ukid; set from the load reply, AddressSelectionEvent or
     * AddAddressForConfirmEvent, and kept unchanged when those carry no id.
     */
    private String addressUkid;

    /**
     * Binds the views, routes four clickable layouts to onClick, builds the submit bar and
     * attaches watchers on the pickup name and phone; the submit button starts disabled and is
     * enabled later by onSuccess, the address events or the delivery-method checks.
     */
    @Override
    public void initView(View view) {
        mPeriodLayout = (LinearLayout) view.findViewById(R.id.period_pay_layout);
        mOrderPayLayout = (LinearLayout) view.findViewById(R.id.order_pay_layout);

        mLogoIv = (ImageView) view.findViewById(R.id.logo_iv);
        mNameTv = (TextView) view.findViewById(R.id.name_tv);

        mGoodsKindTv = (TextView) view.findViewById(R.id.kind_tv);
        mGoodsNumTv = (TextView) view.findViewById(R.id.goods_num_tv);
        mPeriodPayTv = (TextView) view.findViewById(R.id.period_pay_tv);
        mOrderPayTv = (TextView) view.findViewById(R.id.order_pay_tv);

        mAddLayout = (LinearLayout) view.findViewById(R.id.add_address_layout);
        mEditAddressLayout = (LinearLayout) view.findViewById(R.id.edit_address_layout);
        mShipTv = (TextView) view.findViewById(R.id.shiping_tv);
        mLinkManTv = (TextView) view.findViewById(R.id.link_man_tv);
        mPhoneTv = (TextView) view.findViewById(R.id.phone_tv);

        mTotalTv = (TextView) view.findViewById(R.id.total_money_tv);

        mCheckOtherLayout = findView(view, R.id.ll_check_other);
        mCheckOwnLayout = findView(view, R.id.ll_check_own);
        mCheckOtherImg = findView(view, R.id.iv_check_other);
        mCheckOwnImg = findView(view, R.id.iv_check_own);
        mDispatchOtherLayout = findView(view, R.id.ll_dispatch_other);
        mDispatchOwnLayout = findView(view, R.id.ll_dispatch_own);
        mNameEdt = findView(view, R.id.cet_name);
        mPhoneEdt = findView(view, R.id.cet_phone);

        // Only these four views go to onClick; the dispatch layouts are shown and hidden there but
        // never clicked themselves.
        mCheckOtherLayout.setOnClickListener(this);
        mCheckOwnLayout.setOnClickListener(this);
        mAddLayout.setOnClickListener(this);
        mEditAddressLayout.setOnClickListener(this);

        // getBtn(0) used throughout this class is the submit button created by this call.
        mBaseBottomActionBar.setVisibility(View.VISIBLE);
        mBaseBottomActionBar.initializeActionBar(mActivity, new BottomActionBar.OnClickListener() {
            @Override
            public void onPositionClick(int position) {
                // type was set in requestDatas from the argument key; SHOP_CART posts with request
                // code 2 and SING_ORDER with 5, and onSuccess treats both replies in the same
                // branch.
                if (type.equals("SHOP_CART")) {
                    Map<String, Object> valuesMap = new HashMap<>();
                    // The delivery method follows whichever dispatch block onClick made visible:
                    // home delivery sends W with addressUkid, pickup sends T with the trimmed name
                    // and phone. If neither block is visible, no deliveryMethod key is added.
                    if (mDispatchOtherLayout.getVisibility() == View.VISIBLE) { //送货上门
                        valuesMap.put("deliveryMethod", "W");
                        valuesMap.put("addressUkid", addressUkid);
                    } else if (mDispatchOwnLayout.getVisibility() == View.VISIBLE) { //邮回自提
                        valuesMap.put("deliveryMethod", "T");
                        valuesMap.put("receiveName", mNameEdt.getText().toString().trim());
                        valuesMap.put("mobilePhone", mPhoneEdt.getText().toString().trim());
                    }
                    // Cart items are resent on submit exactly as they were passed in, matching the
                    // cartItemOrder load request.
                    if (params != null) {
                        if (params.getPostItems() != null) {
                            valuesMap.put("cartList", params.getPostItems());
                        }
                    }
                    valuesMap.put("demandId", demanId);
                    valuesMap.put("supplierBusinessId", supplierBusinessId);
                    // These amounts are the ones captured from the cart load reply in onSuccess,
                    // not recomputed here.
                    valuesMap.put("orderPay", mOrderPayMoney);
                    valuesMap.put("periodPay", mPeriodPayMoney);
                    valuesMap.put("totalPrice", mTotalPrice);
                    // Request code 2 routes the reply to the submit branch of onSuccess; unlike
                    // the load calls, this passes true and a progress text from resources.
                    httpPost("router/api?method=ddHandOrder.cartItemOrderSubmit&version=1.0.0", valuesMap, 2, true, mActivity.getResources().getString(R.string.contract_string_is_to_save));
                } else if (type.equals("SING_ORDER")) {
                    Map<String, Object> valuesMap = new HashMap<>();
                    // The single-product submit draws its values from mSingleOrderParams rather
                    // than from the load reply, leaving out empty ones; if the params are null
                    // nothing is posted.
                    if (mSingleOrderParams != null) {
                        if (StringUtils.isNoneNullString(mSingleOrderParams.getContractUkid())) {
                            valuesMap.put("contractUkid", mSingleOrderParams.getContractUkid());
                        }
                        if (StringUtils.isNoneNullString(mSingleOrderParams.getDemandId())) {
                            valuesMap.put("demandId", mSingleOrderParams.getDemandId());
                        }
                        if (mDispatchOtherLayout.getVisibility() == View.VISIBLE) {//送货上门
                            valuesMap.put("deliveryMethod", "W");
                            valuesMap.put("addressUkid", addressUkid);
                        } else if (mDispatchOwnLayout.getVisibility() == View.VISIBLE) {//邮回自提
                            valuesMap.put("deliveryMethod", "T");
                            valuesMap.put("receiveName", mNameEdt.getText().toString().trim());
                            valuesMap.put("mobilePhone", mPhoneEdt.getText().toString().trim());
                        }
                        if (StringUtils.isNoneNullString(mSingleOrderParams.getOrderPayMoney())) {
                            valuesMap.put("orderPay", mSingleOrderParams.getOrderPayMoney());
                        }
                        // productSpecs is put whenever it is non-null here, while the load request
                        // in requestDatas also required the list to have at least one entry.
                        if (mSingleOrderParams.getProductSpecs() != null) {
                            valuesMap.put("productSpecs", mSingleOrderParams.getProductSpecs());
                        }
                        if (StringUtils.isNoneNullString(mSingleOrderParams.getPayType())) {
                            valuesMap.put("payType", mSingleOrderParams.getPayType());
                        }
                        if (StringUtils.isNoneNullString(mSingleOrderParams.getPayTypeValue())) {
                            valuesMap.put("payTypeValue", mSingleOrderParams.getPayTypeValue());
                        }
                        if (StringUtils.isNoneNullString(mSingleOrderParams.getPeriodPayMoney())) {
                            valuesMap.put("periodPay", mSingleOrderParams.getPeriodPayMoney());
                        }
                        if (StringUtils.isNoneNullString(mSingleOrderParams.getSupplierBusinessId())) {
                            valuesMap.put("supplierBusinessId", mSingleOrderParams.getSupplierBusinessId());
                        }
                        // Request code 5 routes the reply to the shared submit branch of
                        // onSuccess.
                        httpPost("router/api?method=ddHandOrder.singleProductSubmit&version=1.0.0", valuesMap, 5, true, mActivity.getResources().getString(R.string.contract_string_is_to_save));
                    }
                }
            }

            @Override
            public void clickListener(int i, Dialog dialog, View view) {

            }
        }, mActivity.getString(R.string.contract_string_submit_confirm_text));

        // onSuccess enables it only when the load reply carries an address, and the delivery
        // choice re-checks it afterwards.
        mBaseBottomActionBar.getBtn(0).setEnabled(false); //默认按钮不可点击


        //姓名输入变化
        mNameEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The name is checked on every change in onTextChanged and the phone in
                // afterTextChanged; both run the pickup check even while home delivery is
                // selected, so typing there can change the button state.
                checkNameAndPhone();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        //手机号码变化
        mPhoneEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                checkNameAndPhone();
            }
        });
    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.contract_string_confirm_title);
    }

    /**
     * Chooses the flow by which argument key holds a Serializable, checking the cart key first, so
     * with both present only the cart flow runs and with neither nothing is requested. The refresh
     * events call this again, which reposts the load so onSuccess rebuilds the screen.
     */
    @Override
    public void requestDatas() {

        if (getArguments() != null) {
            if (getArguments().getSerializable("key_confrim_order_params") != null) {
                type = "SHOP_CART";
                params = (ConfirmOrderParams) getArguments().getSerializable("key_confrim_order_params");
                if (params != null) {
                    Map<String, Object> paramsMap = new HashMap<>();
                    // demanId and supplierBusinessId are stored because the submit map, the
                    // address screens and the success screen read them later.
                    if (StringUtils.isNoneNullString(params.getDemanId())) {
                        demanId = params.getDemanId();
                        paramsMap.put("demandId", demanId);
                    }
                    if (StringUtils.isNoneNullString(params.getSupplierBusinessId())) {
                        supplierBusinessId = params.getSupplierBusinessId();
                        paramsMap.put("supplierBusinessId", supplierBusinessId);
                    }
                    if (params.getPostItems() != null) {
                        paramsMap.put("cartList", params.getPostItems());
                    }
                    // Request code 1 selects the cart branch of onSuccess; it passes false and an
                    // empty text, unlike the submit calls.
                    httpPost("router/api?method=ddHandOrder.cartItemOrder&version=1.0.0", paramsMap, 1, false, "");
                }
            } else if (getArguments().getSerializable("key_single_order_to_confirm_params") != null) {
                type = "SING_ORDER";
                mSingleOrderParams = (SingleOrderParams) getArguments().getSerializable("key_single_order_to_confirm_params");
                if (mSingleOrderParams != null) {
                    Map<String, Object> paramsMap = new HashMap<>();
                    if (StringUtils.isNoneNullString(mSingleOrderParams.getContractUkid())) {
                        paramsMap.put("contractUkid", mSingleOrderParams.getContractUkid());
                    }
                    if (StringUtils.isNoneNullString(mSingleOrderParams.getDemandId())) {
                        paramsMap.put("demandId", mSingleOrderParams.getDemandId());
                        // In this flow the cached demanId and supplierBusinessId serve onClick and
                        // the success screen; the submit reads them again from mSingleOrderParams.
                        demanId = mSingleOrderParams.getDemandId();
                    }
                    // An empty spec list is left out of the load request entirely.
                    if (mSingleOrderParams.getProductSpecs() != null && mSingleOrderParams.getProductSpecs().size() > 0) {
                        paramsMap.put("productSpecs", mSingleOrderParams.getProductSpecs());
                    }
                    if (StringUtils.isNoneNullString(mSingleOrderParams.getSupplierBusinessId())) {
                        paramsMap.put("supplierBusinessId", mSingleOrderParams.getSupplierBusinessId());
                        supplierBusinessId = mSingleOrderParams.getSupplierBusinessId();
                    }
                    // Request code 4 selects the single-product branch of onSuccess.
                    httpPost("router/api?method=ddHandOrder.singleProductOrder&version=1.0.0", paramsMap, 4, false, "");
                } else {
                    mLoadingView.showEmptyView(true);
                }
            }
        }
    }

    @Override
    public int getContentId() {
        // Besides returning the layout, this shows the loading view as a side effect each time it
        // is called.
        mLoadingView.setVisibility(View.VISIBLE);
        return R.layout.contract_f_confirm_order_fragment;
    }

    /**
     * Dispatches on the request code passed to httpPost: 1 and 4 fill the screen from load
     * replies, 2 and 5 handle a submit reply, and any other code is ignored. Amount fields keep
     * their earlier values when the new source lacks them, so a reload with a missing amount shows
     * the previous one.
     */
    @Override
    public void onSuccess(CommonClass data, int type) {
        if (type == 1) {//购物车->确认订单 成功
            // The reply data is turned into a string and parsed by fastjson; skuCount is shown as
            // the kind and itemCount as the count.
            ConfirmOrderBean bean = JSON.parseObject(data.getData().toString(), ConfirmOrderBean.class);
            if (bean != null) {
                // These two set the text even when the value is null, while the cached fields
                // below only change for non-empty values.
                mGoodsKindTv.setText(bean.getSkuCount());
                mGoodsNumTv.setText(bean.getItemCount());
                if (StringUtils.isNoneNullString(bean.getSkuCount())) {
                    mKindNum = bean.getSkuCount();
                }
                if (StringUtils.isNoneNullString(bean.getItemCount())) {
                    mCounNum = bean.getItemCount();
                }
                if (StringUtils.isNoneNullString(bean.getSupplierName())) {
                    mNameTv.setText(bean.getSupplierName());
                }
                if (StringUtils.isNoneNullString(bean.getSupplierLogo())) {
                    ImageloaderUtils.displayImg(bean.getSupplierLogo(), mLogoIv);
                }
                if (StringUtils.isNoneNullString(bean.getPeriodPay())) {
                    mPeriodPayMoney = bean.getPeriodPay();
                }
                // The cart flow hides the period row when the amount is empty or parses to zero, so
                // "0.00" counts as no period payment. It also drops the order row's top margin so
                // no gap is left above it. mPeriodPayMoney keeps its earlier value when the
                // response has no periodPay.
                if (StringUtils.isNullString(mPeriodPayMoney) || Double.valueOf(mPeriodPayMoney) == 0) {
                    mPeriodLayout.setVisibility(View.GONE);
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mOrderPayLayout.getLayoutParams();
                    lp.topMargin = 0;
                    mOrderPayLayout.setLayoutParams(lp);
                } else {
                    mPeriodLayout.setVisibility(View.VISIBLE);
                    // toPlainString avoids exponent notation, e.g. a stored "1E+3" displays as
                    // 1000; a non-numeric amount would throw here and in Double.valueOf above.
                    mPeriodPayTv.setText(new java.math.BigDecimal(mPeriodPayMoney).toPlainString());
                }

                if (StringUtils.isNoneNullString(bean.getOrderPay())) {
                    mOrderPayMoney = bean.getOrderPay();
                }
                // The order row follows the same empty-or-zero rule as the period row, e.g. "0" or
                // "0.00" hides it and "12.50" shows 12.50.
                if (StringUtils.isNullString(mOrderPayMoney) || Double.valueOf(mOrderPayMoney) == 0) {
                    mOrderPayLayout.setVisibility(View.GONE);
                } else {
                    mOrderPayLayout.setVisibility(View.VISIBLE);
                    mOrderPayTv.setText(new java.math.BigDecimal(mOrderPayMoney).toPlainString());
                }

                // The total is shown whenever non-empty, zero included, unlike the two rows above.
                if (StringUtils.isNoneNullString(bean.getTotalPrice())) {
                    mTotalPrice = bean.getTotalPrice();
                }
                if (StringUtils.isNoneNullString(mTotalPrice)) {
                    mTotalTv.setText(new java.math.BigDecimal(mTotalPrice).toPlainString());
                }

                // A non-empty default address shows the address block and enables submit;
                // otherwise the add-address entry shows and submit is disabled. This ignores the
                // delivery choice, which is re-checked only when the user taps a method.
                if (StringUtils.isNoneNullString(bean.getAddress())) { //有默认地址
                    mBaseBottomActionBar.getBtn(0).setEnabled(true); //点击生效
                    mEditAddressLayout.setVisibility(View.VISIBLE);
                    mAddLayout.setVisibility(View.GONE);
                    mShipTv.setText(bean.getAddress());
                    mAddress = bean.getAddress();
                    if (StringUtils.isNoneNullString(bean.getReceiveName())) {
                        mLinkManTv.setText(bean.getReceiveName());
                        mName = bean.getReceiveName();
                    }
                    if (StringUtils.isNoneNullString(bean.getMobilePhone())) {
                        mPhoneTv.setText(bean.getMobilePhone());
                        mPhone = bean.getMobilePhone();
                    }
                    if (StringUtils.isNoneNullString(bean.getAddressCommonUkid())) {
                        addressUkid = bean.getAddressCommonUkid();
                    }
                } else { //默认地址为空
                    mBaseBottomActionBar.getBtn(0).setEnabled(false); //按钮不可点击
                    mEditAddressLayout.setVisibility(View.GONE);
                    mAddLayout.setVisibility(View.VISIBLE);
                }

            }
        } else if (type == 4) { //单商品流程->确认订单 成功
            // In the single flow the reply supplies only supplier and address data; counts and
            // amounts come from mSingleOrderParams passed in the arguments.
            SingleConfirmOrderBean bean = JSON.parseObject(data.getData().toString(), SingleConfirmOrderBean.class);
            if (bean != null) {
                if (mSingleOrderParams != null) {
                    if (StringUtils.isNoneNullString(mSingleOrderParams.getGoodsKind())) {
                        mKindNum = mSingleOrderParams.getGoodsKind();
                        mGoodsKindTv.setText(mSingleOrderParams.getGoodsKind());
                    }
                    if (StringUtils.isNoneNullString(mSingleOrderParams.getGoodsCount())) {
                        mCounNum = mSingleOrderParams.getGoodsCount();
                        mGoodsNumTv.setText(mSingleOrderParams.getGoodsCount());
                    }
                    if (StringUtils.isNoneNullString(mSingleOrderParams.getPeriodPayMoney())) {
                        mPeriodPayMoney = mSingleOrderParams.getPeriodPayMoney();
                    }
                    if (StringUtils.isNoneNullString(mSingleOrderParams.getOrderPayMoney())) {
                        mOrderPayMoney = mSingleOrderParams.getOrderPayMoney();
                    }

                    if (StringUtils.isNoneNullString(mSingleOrderParams.getTotalMoney())) {
                        mTotalPrice = mSingleOrderParams.getTotalMoney();
                    }
                }

                // Here a row is hidden only when its amount is empty; a zero value such as "0.00"
                // still shows, unlike the cart branch.
                if (StringUtils.isNullString(mPeriodPayMoney)) {
                    mPeriodLayout.setVisibility(View.GONE);
                } else {
                    mPeriodLayout.setVisibility(View.VISIBLE);
                    mPeriodPayTv.setText(new java.math.BigDecimal(mPeriodPayMoney).toPlainString());
                }

                if (StringUtils.isNullString(mOrderPayMoney)) {
                    mOrderPayLayout.setVisibility(View.GONE);
                } else {
                    mOrderPayLayout.setVisibility(View.VISIBLE);
                    mOrderPayTv.setText(new java.math.BigDecimal(mOrderPayMoney).toPlainString());
                }
                if (StringUtils.isNoneNullString(mTotalPrice)) {
                    mTotalTv.setText(new java.math.BigDecimal(mTotalPrice).toPlainString());
                }

                //供应商信息
                if (StringUtils.isNoneNullString(bean.getSupplierName())) {
                    mNameTv.setText(bean.getSupplierName());
                }
                if (StringUtils.isNoneNullString(bean.getSupplierLogo())) {
                    ImageloaderUtils.displayImg(bean.getSupplierLogo(), mLogoIv);
                }

                // Address handling matches the cart branch: an address enables submit and shows
                // the edit block, none shows the add entry.
                if (StringUtils.isNoneNullString(bean.getAddress())) { //有默认地址
                    mBaseBottomActionBar.getBtn(0).setEnabled(true); //点击生效
                    mEditAddressLayout.setVisibility(View.VISIBLE);
                    mAddLayout.setVisibility(View.GONE);
                    mShipTv.setText(bean.getAddress());
                    mAddress = bean.getAddress();
                    if (StringUtils.isNoneNullString(bean.getReceiveName())) {
                        mLinkManTv.setText(bean.getReceiveName());
                        mName = bean.getReceiveName();
                    }
                    if (StringUtils.isNoneNullString(bean.getMobilePhone())) {
                        mPhoneTv.setText(bean.getMobilePhone());
                        mPhone = bean.getMobilePhone();
                    }
                    if (StringUtils.isNoneNullString(bean.getAddressCommonUkid())) {
                        addressUkid = bean.getAddressCommonUkid();
                    }
                } else { //默认地址为空
                    mBaseBottomActionBar.getBtn(0).setEnabled(false); //按钮不可点击
                    mEditAddressLayout.setVisibility(View.GONE);
                    mAddLayout.setVisibility(View.VISIBLE);
                }
            }
        } else if (type == 2 || type == 5) { //购物车/单商品提交订单
            // Code "0" marks success; any other code only toasts the message, if any, and leaves
            // the screen and button as they were.
            if (data.getCode().equals("0")) {//下单成功，跳转到下单成功界面
                // This fragment is popped first, then the success screen is pushed in its place.
                popFragment();
                Bundle bundle = new Bundle();

                bundle.putString("kind", mKindNum);
                bundle.putString("count", mCounNum);
                if (data.getData() != null) {
                    // Only the first bill id becomes the trade number, and with no bill ids the
                    // success screen gets no payment_param. The bill amount is mOrderPayMoney, not
                    // the total, e.g. orderPay 300 with totalPrice 1000 bills 300.
                    OrderSubmitBean orderSubmitBean = JSON.parseObject(data.getData().toString(), OrderSubmitBean.class);
                    if (orderSubmitBean != null && orderSubmitBean.getBillIds() != null && orderSubmitBean.getBillIds().size() > 0) {
                        PaymentParamBean paymentParamBean = new PaymentParamBean();
                        paymentParamBean.setBillTradeNo(String.valueOf(orderSubmitBean.getBillIds().get(0)));
                        if (StringUtils.isNoneNullString(mOrderPayMoney)) {
                            paymentParamBean.setBillAmount(mOrderPayMoney);
                        }
                        paymentParamBean.setBillType(mActivity.getResources().getString(R.string.browse_product));
                        // The supplier name is read back from the TextView that onSuccess filled
                        // from the load reply.
                        if (StringUtils.isNoneNullString(mNameTv.getText().toString().trim())) {
                            paymentParamBean.setOtherSideName(mNameTv.getText().toString().trim());
                        }
                        if (StringUtils.isNoneNullString(supplierBusinessId)) {
                            paymentParamBean.setBusinessId(supplierBusinessId);
                        }
                        bundle.putSerializable("payment_param", paymentParamBean);
                    }
                }
                bundle.putString("key_constract_place_order_demanid", demanId);
                PlaceOrderSuccessFragment placeOrderSuccessFragment = new PlaceOrderSuccessFragment();
                placeOrderSuccessFragment.setArguments(bundle);
                pushFragment(placeOrderSuccessFragment);
                // Posted on the default bus after the success screen is pushed, for whatever
                // subscribers handle WxPayCallback.
                EventBus.getDefault().post(new WxPayCallback(1));
            } else {
                if (StringUtils.isNoneNullString(data.getMsg())) {
                    toast(data.getMsg());
                }
            }
        }
    }

    @Override
    public void onReLoad(int type) {

    }

    /**
     * The edit block is matched by reference and the rest by id. Choosing a delivery method swaps
     * the selected icons and the visible block, then re-evaluates submit: home delivery needs a
     * shown address, pickup needs both name and phone.
     */
    @Override
    public void onClick(View v) {
        if (v == mEditAddressLayout) {
            Bundle bundle = new Bundle();
            bundle.putString("key_address_selection_demanid", demanId); //需求单号
            bundle.putString("key_address_selection_ukid", addressUkid); //地址id
            AddressSelectionFragment chooseAddressViewPagerFragment = new AddressSelectionFragment();
            chooseAddressViewPagerFragment.setArguments(bundle);
            // Both address screens receive demanId and the current addressUkid under the same
            // keys; the add screen also gets the flags "add" and "a".
            pushFragment(chooseAddressViewPagerFragment, true);
        } else if (v.getId() == R.id.add_address_layout) {
            Bundle bundle = new Bundle();
            bundle.putString("key_address_selection_demanid", demanId); //需求单号
            bundle.putString("key_address_selection_ukid", addressUkid); //地址id
            bundle.putString("key_address_selection_type", "add"); //是选择店铺还是添加地址
            bundle.putString("type", "a"); //是选择店铺还是添加地址
            EditAddressFragment addressFragment = new EditAddressFragment();
            addressFragment.setArguments(bundle);
            pushFragment(addressFragment, true);
        } else if (v.getId() == R.id.ll_check_other) { //送货上门
            mCheckOtherImg.setImageResource(R.drawable.selected);
            mCheckOwnImg.setImageResource(R.drawable.unselected);
            mDispatchOtherLayout.setVisibility(View.VISIBLE);
            mDispatchOwnLayout.setVisibility(View.GONE);
            checkAddress();
        } else if (v.getId() == R.id.ll_check_own) { //邮回自提
            mCheckOtherImg.setImageResource(R.drawable.unselected);
            mCheckOwnImg.setImageResource(R.drawable.selected);
            mDispatchOtherLayout.setVisibility(View.GONE);
            mDispatchOwnLayout.setVisibility(View.VISIBLE);
            checkNameAndPhone();
        }
    }

    /**
     * Acts only when this fragment is on top of the stack. A non-null bean swaps in the address
     * but leaves the button state alone; a null bean shows the add entry and disables submit.
     */
    public void onEventMainThread(AddressSelectionEvent event) {
        //选择地址回调
        if (peekFragment() instanceof ConfirmOrderFragment) {
            AddressSelectionBean.ListBean  bean = event.getBean();
            if (bean != null) {
                mAddLayout.setVisibility(View.GONE);
                mEditAddressLayout.setVisibility(View.VISIBLE);
                if (StringUtils.isNoneNullString(bean.getAddress())) {
                    mShipTv.setText(bean.getAddress());
                    mAddress = bean.getAddress();
                }
                if (StringUtils.isNoneNullString(bean.getReceiveName())) {
                    mLinkManTv.setText(bean.getReceiveName());
                    mName = bean.getReceiveName();
                }
                if (StringUtils.isNoneNullString(bean.getMobilePhone())) {
                    mPhoneTv.setText(bean.getMobilePhone());
                    mPhone = bean.getMobilePhone();
                }
                if (StringUtils.isNoneNullString(bean.getAddressCommonUkid())) {
                    addressUkid = bean.getAddressCommonUkid();
                }
            } else { //默认地址为空
                mBaseBottomActionBar.getBtn(0).setEnabled(false); //按钮不可点击
                mEditAddressLayout.setVisibility(View.GONE);
                mAddLayout.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Both refresh events re-run requestDatas with the same arguments, letting onSuccess rebuild
     * counts, amounts and address.
     */
    public void onEventMainThread(RefreshShoppCardEvent event) {
        //购物车数量变化
        if (peekFragment() instanceof ConfirmOrderFragment) {
            if (event != null) {
                requestDatas();
            }
        }
    }

    //直接新增地址到确认信息界面
    public void onEventMainThread(AddAddressForConfirmEvent event) {
        // Unlike AddressSelectionEvent, this handler enables submit itself whenever it shows the
        // new address.
        if (peekFragment() instanceof ConfirmOrderFragment) {
            if (event != null) {
                mAddLayout.setVisibility(View.GONE);
                mBaseBottomActionBar.getBtn(0).setEnabled(true);
                mEditAddressLayout.setVisibility(View.VISIBLE);
                if (StringUtils.isNoneNullString(event.getAddressId())) {
                    addressUkid = event.getAddressId();
                }
                if (StringUtils.isNoneNullString(event.getAddress())) {
                    mShipTv.setText(event.getAddress());
                    mAddress = event.getAddress();
                }
                if (StringUtils.isNoneNullString(event.getName())) {
                    mLinkManTv.setText(event.getName());
                    mName = event.getName();
                }
                if (StringUtils.isNoneNullString(event.getPhone())) {
                    mPhoneTv.setText(event.getPhone());
                    mPhone = event.getPhone();
                }
            }
        }
    }

    public void onEventMainThread(RefreshAddressEnterEvent event) {
        //地址变化后重新加载数据
        if (peekFragment() instanceof ConfirmOrderFragment) {
            if (event != null) {
                requestDatas();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the default EventBus so the handlers above stop receiving events once
        // the fragment is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 根据是否已有地址设置按钮可点击状态
     */
    private void checkAddress() {
        // Called after switching to home delivery; if both address layouts are hidden the button
        // keeps its current state.
        if (mEditAddressLayout.getVisibility() == View.VISIBLE) {
            mBaseBottomActionBar.getBtn(0).setEnabled(true);
        } else if (mAddLayout.getVisibility() == View.VISIBLE) {
            mBaseBottomActionBar.getBtn(0).setEnabled(false);
        }
    }

    /**
     * 验证邮回自提
     */
    private void checkNameAndPhone() {
        // Both trimmed fields must be non-empty, e.g. a name of only spaces with any phone keeps
        // submit disabled; the phone format is not checked.
        if (StringUtils.isNoneNullString(mNameEdt.getText().toString().trim())
                && StringUtils.isNoneNullString(mPhoneEdt.getText().toString().trim())) {
            mBaseBottomActionBar.getBtn(0).setEnabled(true);
        } else {
            mBaseBottomActionBar.getBtn(0).setEnabled(false);
        }
    }
}
