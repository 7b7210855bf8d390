/*
 * Loads the specifications of one cart product from the server, lets the user change spec
 * quantities and the payment method, and submits the changes. The "data" argument supplies the
 * request keys, and requestDatas posts the load as request code 0. onSuccess parses that answer
 * into bean and calls initData, which fills the header, builds the adapter over the specs, wires
 * the bulk stepper and bottom bar, and prepares the payment choices. The confirm button posts the
 * submit as request code 1; on success the fragment pops itself and posts a RefreshEvent. bean and
 * adapter stay null until the load succeeds.
 */
package com.synelio.contract.orders.place;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.common.Common;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.common.custom_widget.NumAddSubView;
import com.synelio.common.custom_widget.state_layout.StateLayout;
import com.synelio.common.custom_widget.time_pick.ChoosePickerDialog;
import com.synelio.common.tools.ToastUtils;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.contract.adapter.place.ModifyCartItemAdapter;
import com.synelio.contract.bean.RefreshEvent;
import com.synelio.contract.bean.place.ModifyCartItemBean;
import com.synelio.contract.bean.place.PlaceOrdersListBean;

import contract.synelio.com.contract.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Listens for clicks on the root, header and payment rows registered in initView; all other
 * listeners are anonymous classes attached in initData.
 */
public class ModifyCartItemFragment extends BaseTitleFragment implements View.OnClickListener {

    private StateLayout mStateLayout;
    private BottomActionBar mBottomActionBar;
    private RecyclerView mListView;
    private TextView mAddUpToMoney;
    private TextView mQuantityOrdered;
    private ModifyCartItemAdapter adapter;
    /**
     * Product row passed in under "data"; it supplies the demand, product and supplier keys for
     * both requests and is forwarded, with an updated publish id, to the details screen.
     */
    private PlaceOrdersListBean.ListBean mRequestBean;
    private RelativeLayout mTopRl;
    private ImageView mImage;
    private TextView mNameTv;
    private TextView mNoTv;
    private TextView mPriceTv;
    private RelativeLayout mPaymentMethodRl;
    private TextView mPaymentMethodTv;
    private LinearLayout mPaymentMethodLl;
    private RelativeLayout mBulkChangesRl;
    private TextView mBulkChangesTv;
    private ImageView mIdBrowItemPlusIv;
    private NumAddSubView mIdBrowItemNumAddSub;
    private RelativeLayout mXmlRl;
    /**
     * Parsed load response, null until request 0 succeeds; the header click, the submit and
     * initData all read it, so they need a completed load.
     */
    private ModifyCartItemBean bean;

    @Override
    public int getContentId() {
        return R.layout.fragment_choose_specifications;
    }

    @Override
    public void initView(View view) {
        mStateLayout = $(R.id.sl_state);
        mXmlRl = (RelativeLayout) view.findViewById(R.id.xml_rl);
        mBottomActionBar = (BottomActionBar) view.findViewById(R.id.bottom_action_bar);
        mTopRl = (RelativeLayout) view.findViewById(R.id.top_rl);
        mImage = (ImageView) view.findViewById(R.id.image);
        mNameTv = (TextView) view.findViewById(R.id.name_tv);
        mNoTv = (TextView) view.findViewById(R.id.no_tv);
        mPriceTv = (TextView) view.findViewById(R.id.price_tv);
        mPaymentMethodRl = (RelativeLayout) view.findViewById(R.id.payment_method_rl);
        mPaymentMethodLl = (LinearLayout) view.findViewById(R.id.payment_method_ll);
        mPaymentMethodTv = (TextView) view.findViewById(R.id.payment_method_tv);
        mBulkChangesRl = (RelativeLayout) view.findViewById(R.id.bulk_changes_rl);
        mBulkChangesTv = (TextView) view.findViewById(R.id.bulk_changes_tv);
        mIdBrowItemPlusIv = (ImageView) view.findViewById(R.id.idBrowItemPlusIv);
        mIdBrowItemNumAddSub = (NumAddSubView) view.findViewById(R.id.idBrowItemNumAddSub);
        mListView = (RecyclerView) view.findViewById(R.id.list_view);
        // A RecyclerView shows no rows without a layout manager, so one is set here and the specs
        // are listed vertically.
        mListView.setLayoutManager(new LinearLayoutManager(mActivity));
        mXmlRl.setOnClickListener(this);
        mTopRl.setOnClickListener(this);
        mPaymentMethodRl.setOnClickListener(this);
    }

    @Override
    protected void loadDatas() {
        super.loadDatas();
        // mRequestBean is only set when arguments exist, and modifyCartItem reads it without a
        // check, so callers must pass a "data" ListBean.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mRequestBean = (PlaceOrdersListBean.ListBean) bundle.getSerializable("data");
        }
        // The progress view stays until request 0 answers, which switches to the content or to a
        // system message view.
        mStateLayout.showProgressView(true);
    }

    @Override
    public void requestDatas() {
        // Only the load request starts here; the submit is triggered by the bottom-bar confirm
        // button.
        modifyCartItem();
    }

    @Override
    public CharSequence getTitle() {
        return getResources().getString(R.string.choose_specifications);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.xml_rl) {
            // clicks on the root layout are consumed without action
        } else if (id == R.id.payment_method_rl) {
            if (Common.getInstance().isNotFastClick()) {
                // Offers the labels built in initPayType and preselects the label now shown in the
                // payment row.
                new ChoosePickerDialog.Builder(mActivity)
                        .setData(mTypelList)
                        .setTitle(getString(R.string.pay_type))
                        .setOnDataSelectedListener(new ChoosePickerDialog.OnSelectedListener() {
                            @Override
                            public void onSelected(String selected, int position) {
                                mPaymentMethodTv.setText(selected);
                                // The picker position indexes the code and value lists too,
                                // because initPayType fills all three lists in the same order;
                                // only the label reaches the UI, while the code and value are kept
                                // for the submit.
                                payType = mPayTypeList.get(position);
                                payTypeValue = mPayTypeValueList.get(position);
                            }

                            @Override
                            public void onCancel() {

                            }
                        })
                        .setSelection(mPaymentMethodTv.getText().toString())
                        .create()
                        .show();
            }
        } else if (id == R.id.top_rl) {
            if (Common.getInstance().isNotFastClick()) {
                // Copies the first spec's publish id into the row before handing it to the details
                // screen; this needs bean loaded with at least one spec.
                mRequestBean.setItemPublishUkid(bean.getProductSpecs().get(0).getItemPublishUkid());
                GoodsDetailsFragment fragment = new GoodsDetailsFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", mRequestBean);
                fragment.setArguments(bundle);
                pushFragment(fragment, true);
            }
        }
    }

    /**
     * Request code 0; its answer is handled in onSuccess case 0 and must arrive before any submit,
     * because the submit reads bean and adapter.
     */
    private void modifyCartItem() {
        Map<String, Object> params = new HashMap<>();
        params.put("contractUkid", mRequestBean.getContractUkid());
        params.put("demandId", mRequestBean.getDemandId());
        params.put("productUkid", mRequestBean.getProductUkid());
        params.put("supplierBusinessId", mRequestBean.getSupplierBusinessId());
        httpPost("router/api?method=ddHandOrder.modifyCartItem&version=1.0.0", params, 0);
    }

    /**
     * Request code 1. contractUkid comes from the loaded bean and the other keys from the incoming
     * row; payType and payTypeValue hold the server defaults from initPayType unless the picker
     * replaced them, and productSpecs is whatever the adapter's getProductSpecslist returns.
     */
    private void modifyCartItemSubmit() {
        Map<String, Object> params = new HashMap<>();
        params.put("contractUkid", bean.getContractUkid());
        params.put("demandId", mRequestBean.getDemandId());
        params.put("payType", payType);
        params.put("payTypeValue", payTypeValue);
        params.put("productSpecs", adapter.getProductSpecslist());
        params.put("productUkid", mRequestBean.getProductUkid());
        params.put("supplierBusinessId", mRequestBean.getSupplierBusinessId());
        httpPost("router/api?method=ddHandOrder.modifyCartItemSubmit&version=1.0.0", params, 1);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        switch (what) {
            case 0:
                try {
                    // Code "0" counts as success; any other code shows the server message in the
                    // state layout instead of the content.
                    if (TextUtils.equals("0", commonClass.getCode())) {
                        try {
                            mStateLayout.showContentView();
                            // If parsing or initData throws, the screen is closed instead of
                            // showing partial content.
                            bean = JSONObject.parseObject(commonClass.getData().toString(), ModifyCartItemBean.class);
                            initData();
                        } catch (Exception e) {
                            popFragment();
                        }
                    } else {
                        mStateLayout.showSystemView(commonClass.getMsg(), true);
                    }
                } catch (Exception e) {

                }
                break;
            case 1:
                try {
                    if (TextUtils.equals("0", commonClass.getCode())) {
                        // Closes this screen and posts a RefreshEvent tagged with this class name
                        // to EventBus subscribers; a failed submit only toasts the server message
                        // and keeps the screen open.
                        popFragment();
                        EventBus.getDefault().post(new RefreshEvent("ModifyCartItemFragment"));
                    } else {
                        ToastUtils.showToast(commonClass.getMsg());
                    }
                } catch (Exception e) {

                }
                break;
        }
    }

    /**
     * Runs once per successful load. Header fields are only set when StringUtils.isNoneNullString
     * accepts the server value; otherwise the layout's own text stays.
     */
    private void initData() {
        if (StringUtils.isNoneNullString(bean.getItemUrl())) {
            ImageLoader.getInstance().displayImage(bean.getItemUrl(), mImage);
        }
        if (StringUtils.isNoneNullString(bean.getItemName())) {
            mNameTv.setText(bean.getItemName());
        }
        if (StringUtils.isNoneNullString(bean.getMarque())) {
            mNoTv.setText(String.format(getString(R.string.contract_string_marque), bean.getMarque()));
        }
        // Shows a range when the bounds differ, e.g. min "12.50" and max "30.00" give
        // "12.50-30.00"; equal bounds show one price.
        if (!bean.getMinPrice().equals(bean.getMaxPrice())) {
            mPriceTv.setText(bean.getMinPrice() + "-" + bean.getMaxPrice());
        } else {
            mPriceTv.setText(bean.getMinPrice());
        }
        // Reset here and filled by initPayType at the end of this method; the payment picker reads
        // it.
        mTypelList = new ArrayList<>();
        // The plus icon starts bulk editing: it swaps itself for the stepper, calls
        // adapter.setAllCount(1), shows 1 in the stepper and redraws the totals.
        mIdBrowItemPlusIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIdBrowItemNumAddSub.setVisibility(View.VISIBLE);
                mIdBrowItemPlusIv.setVisibility(View.GONE);
                adapter.setAllCount(1);
                mIdBrowItemNumAddSub.setOutSideNumber(1);
                setBottomActionBarLeftText();
            }
        });
        mIdBrowItemNumAddSub.setOnNumSetListener(new NumAddSubView.OnNumSetListener() {
            @Override
            public void onIntNumSet(int num, View oppositeView) {
                // Dropping to 0 hides the stepper and brings the plus icon back, but the 0 is
                // still passed on, e.g. going from 1 to 0 calls setAllCount(0) before the totals
                // are redrawn.
                if (num == 0) {
                    mIdBrowItemNumAddSub.setVisibility(View.GONE);
                    mIdBrowItemPlusIv.setVisibility(View.VISIBLE);
                }
                adapter.setAllCount(num);
                setBottomActionBarLeftText();
            }

            @Override
            public void onDoubleNumSet(double num, View oppositeView) {

            }

            @Override
            public boolean dispatchIntNumZero(View oppositeView) {
                return false;
            }

            @Override
            public boolean dispatchDoubleNumZero(View oppositeView) {
                return false;
            }
        });
        mIdBrowItemNumAddSub.setMaxValue(999999);
        // A single action button labelled with the sure string; position 0 in onPositionClick is
        // that button.
        mBottomActionBar.initializeActionBar(mActivity, 0, new BottomActionBar.OnClickListener() {
            @Override
            public void clickListener(int position, Dialog dialog, View view) {

            }

            @Override
            public void onPositionClick(int position) {
                switch (position) {
                    case 0:
                        // Submits only when adapter.isOk passes; otherwise the count_over_flow
                        // message is toasted and nothing is sent.
                        if (adapter.isOk()) {
                            modifyCartItemSubmit();
                        } else {
                            ToastUtils.showToast(getString(R.string.count_over_flow));
                        }
                        break;
                }
            }
        }, getString(R.string.sure));
        // The bar's left side is a custom two-line view, and its money and quantity views must
        // exist before setBottomActionBarLeftText runs below.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.bottom_action_bar_2_line, null);
        mAddUpToMoney = (TextView) view.findViewById(R.id.add_up_to_money);
        mQuantityOrdered = (TextView) view.findViewById(R.id.quantity_ordered);
        mBottomActionBar.setLeftView(view);
        // The adapter's click callback redraws the totals each time the adapter invokes it,
        // keeping the bar in step with per-row edits.
        adapter = new ModifyCartItemAdapter(mActivity, bean.getProductSpecs(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBottomActionBarLeftText();
            }
        });
        mListView.setAdapter(adapter);
        // Draws the first totals and then builds the payment options; the adapter must already
        // exist because the totals come from it.
        setBottomActionBarLeftText();
        initPayType();
    }

    /**
     * Recomputes both labels from the adapter's gettotalMoney and gettotalCount. The colour span
     * runs from index 3 to the end, e.g. a 12-character string is coloured at indices 3 to 11 and
     * the first three keep the default colour; the formatted text must have at least 3 characters,
     * or setSpan throws.
     */
    private void setBottomActionBarLeftText() {
        String addUpToMoney = String.format(getString(R.string.add_up_to_money), adapter.gettotalMoney());
        SpannableString spannableString = new SpannableString(addUpToMoney);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_color_c11_fe502e)), 3, addUpToMoney.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mAddUpToMoney.setText(spannableString);
        mQuantityOrdered.setText(String.format(getString(R.string.quantity_ordered), adapter.gettotalCount()));
    }

    /**
     * Payment code and value sent with the submit; initPayType seeds them from the loaded bean and
     * picker selections replace them.
     */
    private String payType;
    private int payTypeValue;
    /**
     * Parallel lists: each payment option's label, code and value sit at the same index, so one
     * picker position indexes all three.
     */
    private List<String> mTypelList;
    private List<String> mPayTypeList;
    private List<Integer> mPayTypeValueList;

    /**
     * Builds the options in a fixed order: weekly, then monthly, then per order. E.g. payWeek 3,
     * payMonth 0 and payOrderFlag 1 give labels [week_pay label for 3, orders_pay], codes ["week",
     * "orderPay"] and values [3, 1].
     */
    private void initPayType() {
        payType = bean.getPayType();
        payTypeValue = bean.getPayTypeValue();
        mPayTypeList = new ArrayList<>();
        mPayTypeValueList = new ArrayList<>();
        ModifyCartItemBean.PaymentBean paymentBean = bean.getPayment();
        // A zero field means the option is not offered; payWeek values 1 to 7 each pass their own
        // argument into the week_pay string.
        if (bean.getPayment().getPayWeek() != 0) {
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
            mPayTypeList.add("week");
            mPayTypeValueList.add(paymentBean.getPayWeek());
        }
        if (paymentBean.getPayMonth() != 0) {
            mTypelList.add(StringUtils.getResourceStr(mActivity, R.string.month_pay, paymentBean.getPayMonth()));
            mPayTypeList.add("month");
            mPayTypeValueList.add(paymentBean.getPayMonth());
        }
        // Per-order payment is offered only when the flag equals 1, and its value is the flag
        // itself.
        if (paymentBean.getPayOrderFlag() == 1) {
            mTypelList.add(getString(R.string.orders_pay));
            mPayTypeList.add("orderPay");
            mPayTypeValueList.add(paymentBean.getPayOrderFlag());
        }
        // Shows the server's current choice in the payment row, and the picker preselects this
        // text. An empty payType, an unrecognised code or a week value outside 1 to 7 sets no
        // text.
        if (!TextUtils.isEmpty(bean.getPayType())) {
            if ("week".equals(bean.getPayType())) {
                switch (bean.getPayTypeValue()) {
                    case 1:
                        mPaymentMethodTv.setText(StringUtils.getResourceStr(mActivity, R.string.week_pay, "一"));
                        break;
                    case 2:
                        mPaymentMethodTv.setText(StringUtils.getResourceStr(mActivity, R.string.week_pay, "二"));
                        break;
                    case 3:
                        mPaymentMethodTv.setText(StringUtils.getResourceStr(mActivity, R.string.week_pay, "三"));
                        break;
                    case 4:
                        mPaymentMethodTv.setText(StringUtils.getResourceStr(mActivity, R.string.week_pay, "四"));
                        break;
                    case 5:
                        mPaymentMethodTv.setText(StringUtils.getResourceStr(mActivity, R.string.week_pay, "五"));
                        break;
                    case 6:
                        mPaymentMethodTv.setText(StringUtils.getResourceStr(mActivity, R.string.week_pay, "六"));
                        break;
                    case 7:
                        mPaymentMethodTv.setText(StringUtils.getResourceStr(mActivity, R.string.week_pay, "日"));
                        break;
                }
            } else if ("month".equals(bean.getPayType())) {
                mPaymentMethodTv.setText(StringUtils.getResourceStr(mActivity, R.string.month_pay, bean.getPayTypeValue()));
            } else if ("orderPay".equals(bean.getPayType())) {
                mPaymentMethodTv.setText(getString(R.string.orders_pay));
            }
        }
    }
}
