/*
 * Shows the details of one published goods item for a demand and lets the user either place an
 * order or add it to the shopping cart. onActivityCreated binds the views and shows a progress
 * state. requestDatas registers for EventBus, wires the listeners, reads the arguments and calls
 * requestHttp. loadData sends both requests; the action code it passes back picks the response
 * branch. Action 1 fills the page through setData, which also builds the payment-type options.
 * Action 2 handles the cart call that both buttons use: mPlaceType, set before placeOrders,
 * decides whether the reply opens order confirmation or updates the cart count.
 */
package com.synelio.contract.orders.place_order;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.CircleImageView;
import com.synelio.common.custom_widget.ClearEditText;
import com.synelio.common.custom_widget.state_layout.StateLayout;
import com.synelio.common.custom_widget.textinput.TextInputLayout;
import com.synelio.common.custom_widget.time_pick.ChoosePickerDialog;
import com.synelio.common.eventbus_event.BackListenerEvent;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.ImageloaderUtils;
import com.synelio.common.tools.ToastUtils;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.contract.bean.ConfirmOrderParams;
import com.synelio.contract.bean.PlaceOrdersAddShoppingCartBean;
import com.synelio.contract.bean.PlaceOrdersBrowseGoodsBean;
import com.synelio.contract.bean.PlaceOrdersGoodsDrtailsBean;
import com.synelio.contract.event.RefreshShoppCardEvent;
import com.synelio.contract.orders.NewLineFlexLayout;

import contract.synelio.com.contract.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：下单商品详情页面
 */
public class PlaceOrdersGoodsDeatilsFragment extends BaseFragment implements View.OnClickListener,
        TextWatcher {


    private NewLineFlexLayout flexLayout;
    private LinearLayout mItemContent;
    private RelativeLayout mRlPayType;
    private TextView mTvDelivery;
    private TextView mTvObligation;
    private TextView mTvGoodsName;
    private ImageView mIvGoodsImg;
    private CircleImageView mCircleView;
    private TextView mTvShopName;
    private TextView mTvReleaseTime;
    private TextView mTvGoodsStock;
    private TextView mTvGoodsPrice;
    private TextInputLayout mOrdersInputLayout;
    private ClearEditText mCleOrdersNum;
    private Button mBtnPlaceOrders;
    private Button mBtnShoppingCarts;

    private StateLayout mStateLayout;//状态

    private static final int LOAD_GOODS_DETAILS = 1;//加载网络数据
    private String mDemandId;
    /**
     * Set from the loaded details in setData and passed to the delivery and obligation item
     * fragments as "contractUkid".
     */
    private long contractUkid;
    private long mResourceUkid;
    private long mtItemPublishUkid;
    /**
     * Filled in setData with one label for each account channel that has a non-empty value, plus
     * one when the offline flag is 1.
     */
    protected List<String> mChannelList;
    /**
     * Payment-type labels offered by the picker; built in setData from the payment settings of the
     * loaded item.
     */
    private List<String> mTypelList;
    /**
     * Parsed detail bean from the action-1 response; placeOrders reads its ids and payment values
     * when building the cart request.
     */
    private PlaceOrdersGoodsDrtailsBean mData;
    /**
     * Same bean as mData, stored by setData; onTextChanged reads its inventory quantity to cap the
     * typed amount.
     */
    private PlaceOrdersGoodsDrtailsBean mBean;
    /**
     * Cart item count: -1 until known, then taken from the "shppingNum" argument, replaced by the
     * server's itemCount in setData and by the cart reply. It is sent back in the broadcast when
     * leaving the page.
     */
    private int mShoppintNum = -1;
    private TextView mOldPrice;
    private TextView mTvPayType;
    /**
     * Text of the chosen payment label; placeOrders maps it to a payType by searching it for 月, 周
     * or 下单.
     */
    private String mPayType = "";
    private int mPlaceType = -1;  //-1 默认  1 下单  2 加入购物车

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only inflates the layout; view lookups wait for onActivityCreated, which uses $ on this
        // view.
        View view = inflater.inflate(R.layout.fragment_place_orders_details, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        flexLayout = (NewLineFlexLayout)$(R.id.new_line_layout);
        mItemContent = (LinearLayout)$(R.id.ll_card_item);
        mRlPayType = (RelativeLayout)$(R.id.rl_pay_type);
        mTvPayType = (TextView)$(R.id.tv_pay_type);
        mTvDelivery = (TextView)$(R.id.tv_delivery_item);
        mTvObligation = (TextView)$(R.id.tv_obligation_item);
        mTvGoodsName = (TextView)$(R.id.tv_goods_name);
        mIvGoodsImg = (ImageView)$(R.id.iv_goods_icon);
        mCircleView= (CircleImageView) $(R.id.civ_shop_icon);
        mTvShopName = (TextView)$(R.id.tv_shop_name);
        mTvReleaseTime = (TextView)$(R.id.tv_shop_release_time);
        mTvGoodsStock = (TextView)$(R.id.tv_goods_stock);
        mTvGoodsPrice = (TextView)$(R.id.tv_goods_price);
        mStateLayout = (StateLayout)$(R.id.sl_state);
        mOrdersInputLayout = (TextInputLayout)$(R.id.til_orders_num_layout);
        mCleOrdersNum = (ClearEditText)$(R.id.cet_orders_num);
        mBtnPlaceOrders = (Button)$(R.id.btn_place_orders);
        mBtnShoppingCarts = (Button)$(R.id.btn_add_shopping_cart);
        mOldPrice = (TextView)$(R.id.tv_goods_old_price);
        //下划线
        mTvDelivery.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mTvObligation.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        // Content stays hidden behind the progress view until setData finishes filling it and
        // makes it visible.
        mItemContent.setVisibility(View.GONE);
        mStateLayout.showProgressView(true);
        mOrdersInputLayout.setStateNormal();

    }

    @Override
    public void setTitle() {
        // The title is set only when peekFragment() returns a
        // PlaceOrdersBrowseGoodsDetailsFragment.
        if (peekFragment() instanceof PlaceOrdersBrowseGoodsDetailsFragment) {
            mActivity.setTitle(R.string.goods_details);
        }
    }

    @Override
    public void requestDatas() {
        //注册
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Both lists are recreated here, so options from an earlier setData are dropped when
        // requestDatas runs again.
        mChannelList = new ArrayList<>();
        mTypelList = new ArrayList<>();

        // The fragment itself is the text watcher and the click listener for every clickable view;
        // onClick tells them apart by view id.
        mCleOrdersNum.addTextChangedListener(this);
        mRlPayType.setOnClickListener(this);
        mTvDelivery.setOnClickListener(this);
        mTvObligation.setOnClickListener(this);
        mBtnPlaceOrders.setOnClickListener(this);
        mBtnShoppingCarts.setOnClickListener(this);
        mItemContent.setOnClickListener(this);

        // Tag chips added in setData wrap onto at most two lines.
        flexLayout.setMaxLine(2);//设置最大行数

        Bundle bundle = getArguments();
        if (bundle != null) {
            mDemandId = bundle.getString("demandId");
            // Bundle.getInt returns 0 when the key is missing, so mShoppintNum then becomes 0
            // rather than staying -1.
            mShoppintNum = bundle.getInt("shppingNum");
            PlaceOrdersBrowseGoodsBean.ItemListBean dataBean = bundle.getParcelable("data");
            // The request is sent only when both the demand id and the parcelable item are
            // present; otherwise the progress view stays shown.
            if (dataBean != null && mDemandId != null) {
                mtItemPublishUkid = dataBean.getItemPublishUkid();
                mResourceUkid = dataBean.getResourceUkid();
                requestHttp();
            }
        }
        // Retry from the error view sends the same detail request again with the stored ids.
        mStateLayout.setSystemListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestHttp();
            }
        });
    }

    //请求网络
    public void requestHttp() {
        Map<String, Object> map = new HashMap<>();
        map.put("demandId", mDemandId);
        map.put("itemPublishUkid", mtItemPublishUkid);
        map.put("resourceUkid", mResourceUkid);
        // Action code 1 (LOAD_GOODS_DETAILS) routes the reply to the detail branch in loadData.
        loadData("router/api?method=ddHandOrder.findByItemPublish&version=1.0.0", map, LOAD_GOODS_DETAILS);
    }

    @Override
    public void onClick(View v) {
        // Quantity and payment label are read on every click before dispatch, so a label shown by
        // setData counts even if the picker was never opened.
        String num = mCleOrdersNum.getText().toString().trim();
        mPayType = mTvPayType.getText().toString().trim();
        //支付方式
        if (v.getId() == R.id.rl_pay_type) {
            // The picker lists mTypelList; picking an entry updates both the label and mPayType.
            new ChoosePickerDialog.Builder(mActivity)
                    .setData(mTypelList)
                    .setTitle(getString(R.string.pay_type))
                    .setOnDataSelectedListener(new ChoosePickerDialog.OnSelectedListener() {
                        @Override
                        public void onSelected(String ywtext, int itemId) {
                            mPayType = ywtext;
                            mTvPayType.setText(ywtext);
                        }

                        @Override
                        public void onCancel() {

                        }
                    }).create().show();

        } else if (v.getId() == R.id.tv_delivery_item) {
            //配送项
            Bundle bundle = new Bundle();
            bundle.putLong("contractUkid", contractUkid);
            DeliveryItemFragment deliveryItemFragment = new DeliveryItemFragment();
            deliveryItemFragment.setArguments(bundle);
            pushFragment(deliveryItemFragment);
        } else if (v.getId() == R.id.tv_obligation_item) {
            //责任项
            Bundle bundle = new Bundle();
            bundle.putLong("contractUkid", contractUkid);
            ObligationItemFragment obligationItemFragment = new ObligationItemFragment();
            obligationItemFragment.setArguments(bundle);
            pushFragment(obligationItemFragment);
        } else if (v.getId() == R.id.btn_place_orders) {
            //下单
            if (TextUtils.isEmpty(num)) {
                ToastUtils.showToast("请输入订购数量");
            } else if (Long.valueOf(num) == 0) {
                ToastUtils.showToast("订购数量不能等于0");
            } else {
                // mPlaceType must be set before placeOrders, because both the request code and the
                // reply branch in loadData read it.
                mPlaceType = 1;
                placeOrders(num);
            }
        } else if (v.getId() == R.id.btn_add_shopping_cart) {
            mPlaceType = 2;
            if (TextUtils.isEmpty(num)) {
                // Adding to the cart with an empty field sends a quantity of 1.
                num = "1";
            }
            //加入购物车
            placeOrders(num);
        } else if (v.getId() == R.id.ll_card_item) {
            //隐藏键盘
            hideSoftKeyBoard(mCleOrdersNum);
        }
    }

    /**
     * 描述:请求加入购物车接口，获取当前购物车数量
     */
    public void placeOrders(String num) {
        Map<String, Object> map = new HashMap<>();
        // Both actions call the same addCart method; code "100" marks an order and "80" a cart
        // addition. With mPlaceType still -1 no code is sent.
        if (mPlaceType == 1) {
            map.put("code", "100");
        } else if (mPlaceType == 2) {
            map.put("code", "80");
        }
        map.put("contractUkid", mData.getContractUkid());
        map.put("demandId", mDemandId);
        map.put("itemPublishUkid", mData.getItemPublishUkid());
        //当前选择支付方式类型
        if (mPayType.contains("月")) {
            map.put("payType", "month");
            map.put("payTypeValue", mData.getPayment().getPayMonth());
        } else if (mPayType.contains("周")) {
            map.put("payType", "week");
            map.put("payTypeValue", mData.getPayment().getPayWeek());
        } else if (mPayType.contains("下单")) {
            map.put("payType", "orderPay");
        }
        map.put("qty", num);
        map.put("resourceUkid", mData.getResourceUkid());
        map.put("supplierBusinessId", mData.getSupplierBusinessId());
        map.put("type", "itemDetail");
        // Action code 2 routes the reply to the cart branch in loadData.
        loadData("router/api?method=ddHandOrder.addCart&version=1.0.0", map, 2);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in requestDatas so events stop reaching a destroyed
        // fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void loadData(String url, Map maps, final int code) {
        // The code argument goes to NoHttpUtils as the request id and comes back as action or
        // what, which selects the branch below.
        NoHttpUtils.httpPost(url, maps, new NoHttpUtils.OnResponseListener() {
            @Override
            public void onSucceed(CommonClass commonClass, int action) {

                if (action == LOAD_GOODS_DETAILS) {
                    // Code "0" means success; the data field is turned into a string and parsed
                    // with fastjson.
                    if ("0".equals(commonClass.getCode())) {
                        mData = JSON.parseObject(commonClass.getData().toString(), PlaceOrdersGoodsDrtailsBean.class);
                        if (mData != null) {
                            setData(mData);
                        }
                    } else {
                        // A server error on the detail load shows the message in the state layout,
                        // whose retry listener calls requestHttp again.
                        mStateLayout.setVisibility(View.VISIBLE);
                        mStateLayout.showSystemView(commonClass.getMsg(), true);
                    }
                } else if (action == 2) {
                    if ("0".equals(commonClass.getCode())) {
                        //已有合约加入购物车
                        PlaceOrdersAddShoppingCartBean bean = JSON.parseObject(commonClass.getData().toString(), PlaceOrdersAddShoppingCartBean.class);
                        // For an order, only the supplier business id goes into ConfirmOrderParams
                        // before ConfirmOrderFragment is pushed.
                        if (mPlaceType == 1) {
                            Bundle bundle = new Bundle();
                            ConfirmOrderParams confirmOrderParams = new ConfirmOrderParams();
                            confirmOrderParams.setSupplierBusinessId(String.valueOf(mData.getSupplierBusinessId()));
                            bundle.putSerializable("key_confrim_order_params", confirmOrderParams);
                            ConfirmOrderFragment confirmOrderFragment = new ConfirmOrderFragment();
                            confirmOrderFragment.setArguments(bundle);
                            pushFragment(confirmOrderFragment);
                        } else {
                            // For a cart addition, the count from the reply replaces mShoppintNum
                            // and is shown in the cart button label.
                            mShoppintNum = bean.getItemCount();
                            mBtnShoppingCarts.setText(StringUtils.getResourceStr(mActivity, R.string.add_shopping_carts, String.valueOf(mShoppintNum)));
                            ToastUtils.showToast(getString(R.string.add_success));
                        }
                    } else if (commonClass.getCode().equals("704002")) {
                        ToastUtils.showToast(commonClass.getMsg());
                    } else if (commonClass.getCode().equals("704001")) {
                        ToastUtils.showToast(commonClass.getMsg());
                    } else if (commonClass.getCode().equals("70301")) {
                        ToastUtils.showToast(commonClass.getMsg());
                    }

                }

            }

            @Override
            public void onFailed(String error, int what) {
                // Only a failed detail load is shown; a failed cart request reaches no visible
                // handler.
                if (what == LOAD_GOODS_DETAILS) {
                    mStateLayout.setVisibility(View.VISIBLE);
                    mStateLayout.showSystemView(error, true);
                }
            }

            @Override
            public void onFinish(int what) {
            }
        }, code);
    }


    /**
     * 描述:填充数据
     */
    private void setData(PlaceOrdersGoodsDrtailsBean data) {
        mBean = data;
        contractUkid = data.getContractUkid();
        List<String> tagList = data.getTags();

        LayoutInflater inflater = LayoutInflater.from(mActivity);

        // The server count overrides the argument value. A count of -1 leaves the button text
        // unchanged.
        mShoppintNum = data.getItemCount();
        //购物车当前商品个数
        if (mShoppintNum != -1) {
            mBtnShoppingCarts.setText(StringUtils.getResourceStr(mActivity, R.string.add_shopping_carts, String.valueOf(mShoppintNum)));
        }

        if (data.getItemName() != null) {
            mTvGoodsName.setText(data.getItemName());
        }
        if (data.getSupplierName() != null) {
            mTvShopName.setText(data.getSupplierName());
        }
        if (data.getPublishTime() != null) {
            mTvReleaseTime.setText(StringUtils.getResourceStr(mActivity, R.string.release_publish_time, data.getPublishTime()));
        }

        // 添加删除线
        if (data.getPrice() != null) {
            // The list price appears struck through as the old price, and the view is hidden when
            // the price is null.
            mOldPrice.setVisibility(View.VISIBLE);
            mOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            mOldPrice.setText(StringUtils.getResourceStr(mActivity, R.string.string_contract_money_price, data.getPrice()));
        } else {
            mOldPrice.setVisibility(View.GONE);
        }

        // Stock above 9999 uses a fixed template with only the unit. For example, 12000 shows the
        // 9999 text, while 500 shows 500 with its unit.
        if (data.getInventoryQty() > 9999) {
            mTvGoodsStock.setText(String.format(getString(R.string.release_kucun_9999), data.getPbQtyUnit()));
        } else {
            mTvGoodsStock.setText(String.format(getString(R.string.release_kucun), data.getInventoryQty(), data.getPbQtyUnit()));
        }
        mTvGoodsPrice.setText(StringUtils.getResourceStr(mActivity, R.string.rmb, data.getPbPrice()));

        ImageloaderUtils.displayRoundImg(data.getItemUrl(), mIvGoodsImg);
        ImageloaderUtils.displayImg(data.getSupplierLogo(), mCircleView);
        // Setting the quantity to 1 fires onTextChanged, which is why mBean has to be assigned
        // earlier in this method.
        mCleOrdersNum.setText(String.valueOf(1));

        // Each tag is inflated as its own TextView and appended to the flex layout, which was
        // limited to two lines in requestDatas.
        for (String tag : tagList) {
            TextView tv = (TextView) inflater.inflate(R.layout.view_new_line_flex_layout, flexLayout, false);
            tv.setText(tag);
            flexLayout.addView(tv);
        }
        PlaceOrdersGoodsDrtailsBean.PaymentBean paymentBean = data.getPayment();
        if (paymentBean != null) {
            // A payWeek of 1 to 7 adds a weekly label with that weekday: 1 to 6 give 一 to 六 and 7
            // gives 日. For example, payWeek 3 adds week_pay with "三". A value outside 1 to 7 adds
            // nothing.
            if (paymentBean.getPayWeek() != 0) {
                if (paymentBean.getPayWeek() == 1) {
                    mTypelList.add(StringUtils.getResourceStr(mActivity, R.string.week_pay, "一"));
                } else if (paymentBean.getPayWeek() == 2) {
                    mTypelList.add(StringUtils.getResourceStr(mActivity, R.string.week_pay, "二"));
                } else if (paymentBean.getPayWeek() == 3) {
                    mTypelList.add(StringUtils.getResourceStr(mActivity, R.string.week_pay, "三"));
                } else if (paymentBean.getPayWeek() == 4) {
                    mTypelList.add(StringUtils.getResourceStr(mActivity, R.string.week_pay, "四"));
                } else if (paymentBean.getPayWeek() == 5) {
                    mTypelList.add(StringUtils.getResourceStr(mActivity, R.string.week_pay, "五"));
                } else if (paymentBean.getPayWeek() == 6) {
                    mTypelList.add(StringUtils.getResourceStr(mActivity, R.string.week_pay, "六"));
                } else if (paymentBean.getPayWeek() == 7) {
                    mTypelList.add(StringUtils.getResourceStr(mActivity, R.string.week_pay, "日"));
                }
            }
            // A non-zero payMonth adds a monthly label with that day number, and payOrderFlag 1
            // adds the pay-on-order option.
            if (paymentBean.getPayMonth() != 0) {
                mTypelList.add(StringUtils.getResourceStr(mActivity, R.string.month_pay, paymentBean.getPayMonth()));
            }
            if (paymentBean.getPayOrderFlag() == 1) {
                mTypelList.add(getString(R.string.orders_pay));
            }

            if (!TextUtils.isEmpty(paymentBean.getAccountBank())) {
                mChannelList.add(getString(R.string.bank));
            }
            if (!TextUtils.isEmpty(paymentBean.getAccountAlipay())) {
                mChannelList.add(getString(R.string.alipay));
            }
            if (!TextUtils.isEmpty(paymentBean.getAccountWechat())) {
                mChannelList.add(getString(R.string.wechat));
            }
            if (paymentBean.getPayOfflineFlag() == 1) {
                mChannelList.add(getString(R.string.offline));
            }
            // 回显已选的支付方式
            if (!TextUtils.isEmpty(data.getPayType())) {
                // A previously chosen type is shown again using the same labels as the picker
                // options, with payTypeValue "1" to "7" mapped to weekdays. onClick later reads
                // this label into mPayType.
                if ("week".equals(data.getPayType())) {
                    switch (data.getPayTypeValue()) {
                        case "1":
                            mTvPayType.setText(StringUtils.getResourceStr(mActivity, R.string.week_pay, "一"));
                            break;
                        case "2":
                            mTvPayType.setText(StringUtils.getResourceStr(mActivity, R.string.week_pay, "二"));
                            break;
                        case "3":
                            mTvPayType.setText(StringUtils.getResourceStr(mActivity, R.string.week_pay, "三"));
                            break;
                        case "4":
                            mTvPayType.setText(StringUtils.getResourceStr(mActivity, R.string.week_pay, "四"));
                            break;
                        case "5":
                            mTvPayType.setText(StringUtils.getResourceStr(mActivity, R.string.week_pay, "五"));
                            break;
                        case "6":
                            mTvPayType.setText(StringUtils.getResourceStr(mActivity, R.string.week_pay, "六"));
                            break;
                        case "7":
                            mTvPayType.setText(StringUtils.getResourceStr(mActivity, R.string.week_pay, "日"));
                            break;
                    }
                } else if ("month".equals(data.getPayType())) {
                    mTvPayType.setText(StringUtils.getResourceStr(mActivity, R.string.month_pay, data.getPayTypeValue()));
                } else if ("orderPay".equals(data.getPayType())) {
                    mTvPayType.setText(getString(R.string.orders_pay));
                }
            }
        }

        // Shown only after every field is filled, replacing the hidden state set in
        // onActivityCreated.
        mItemContent.setVisibility(View.VISIBLE);
    }

    //监听返回事件
    public void onEventMainThread(BackListenerEvent backListenerEvent) {
        // Acts only when this fragment is on top and the message names this class. It pops the
        // fragment, then broadcasts "refreshOrdersList" with the cart count and posts
        // RefreshShoppCardEvent.
        if (peekFragment() instanceof PlaceOrdersGoodsDeatilsFragment) {
            if (backListenerEvent.getMsg().equals("PlaceOrdersGoodsDeatilsFragment")) {
                popFragment();
                //通知列表刷新购物车数量
                Intent intent = new Intent("refreshOrdersList");
                intent.putExtra("shopNum", mShoppintNum);
                mActivity.sendBroadcast(intent);
                EventBus.getDefault().post(new RefreshShoppCardEvent("", 0.0, 0));
            }
        }
    }

    //监听文本输入框
    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Clamps the typed quantity to stock. With inventory 50, typing 80 resets the text to
        // "50", which calls this method again with 50 and sets the normal state. A value of 0
        // shows the error state, and empty text clears it.
        if (!TextUtils.isEmpty(charSequence.toString())) {
            String ordersNumS = mCleOrdersNum.getText().toString().trim();
            if (!TextUtils.isEmpty(ordersNumS)) {
                long ordersNum = Long.valueOf(ordersNumS);
                if (ordersNum > mBean.getInventoryQty()) {
                    mCleOrdersNum.setText(String.valueOf(mBean.getInventoryQty()));
                } else {
                    mOrdersInputLayout.setStateNormal();
                }
                if (ordersNum == 0) {
                    mOrdersInputLayout.setStateWrong("订购数量不能等于0");
                }
            }
        } else {
            mOrdersInputLayout.setStateNormal();
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
