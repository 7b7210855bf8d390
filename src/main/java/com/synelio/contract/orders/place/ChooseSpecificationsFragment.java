/*
 * Lets the user choose quantities across a product's specification groups, then add them to the
 * purchasing car or order them at once. loadDatas fills the header from the product passed in the
 * arguments, and requestDatas loads the specs under request code 0. onSuccess then builds one
 * child page and one tab per attribute group. Each child page reports its money, count and chosen
 * specs through getItemFragmentAllData. That method keeps per-page maps keyed by page index and
 * rebuilds the totals, the flattened spec list, the tab badges and the enabled state of both
 * bottom buttons. All server replies, including the image-preview requests started by tapping the
 * picture, come back to onSuccess and are told apart by request code.
 */
package com.synelio.contract.orders.place;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.activity.media.CustomPreviewImageActivity;
import com.synelio.common.bean.media.UploadType;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.common.Common;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.common.custom_widget.time_pick.ChoosePickerDialog;
import com.synelio.common.tools.ImageloaderUtils;
import com.synelio.common.tools.LogUtils;
import com.synelio.common.tools.ToastUtils;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.contract.adapter.MyPagerAdapter;
import com.synelio.contract.bean.RefreshEvent;
import com.synelio.contract.bean.place.NewChooseSpecBean;
import com.synelio.contract.bean.place.PlaceOrdersListBean;
import com.synelio.contract.bean.place.SingleOrderParams;
import com.synelio.contract.orders.place_order.ConfirmOrderFragment;
import com.synelio.contract.program_operation.ArithUtil;

import contract.synelio.com.contract.R;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择规格页面
 */
@Route(path = "/contract/NewChooseSpecificationsFragment")
public class ChooseSpecificationsFragment extends BaseTitleFragment implements View.OnClickListener, TestFragment.returnTotalMoney {

    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private RelativeLayout mXmlRl;
    private BottomActionBar mBottomActionBar;
    private TextView mGoodsIsGone;
    private ImageView mImage;
    private TextView mNameTv;
    private TextView mNoTv;
    private TextView mPriceTv;
    private RelativeLayout mPaymentMethodRl;
    private LinearLayout mPaymentMethodLl;
    private TextView mPaymentMethodTv;
    private RelativeLayout mBulkChangesRl;
    private TextView mBulkChangesTv;

    /**
     * Child pages in attribute-group order; an index here is also the tab position and the key
     * used in totalMoneyMap, totalCountMap, mSpecsMap and mTabTvMap.
     */
    private ArrayList<Fragment> fragmentList;
    /**
     * Display labels for the pay type picker, filled by initPayType and read by index together
     * with mPayTypeList and mPayTypeValueList; created in loadDatas, so it must exist before the
     * specs reply arrives.
     */
    private List<String> mTypelList;

    public static final int SHOW_SPU_IMG = 1;
    public static final int SHOW_SKU_IMG = 2;
    /**
     * Decides which image request a tap on the picture sends; it stays 0, which matches no case,
     * until initView sets it to SHOW_SPU_IMG.
     */
    private int mCurrentImgType = 0;

    /**
     * Parsed specs reply; it stays null until request 0 succeeds, and the tab listener, the detail
     * click and the SKU image request all read it.
     */
    private NewChooseSpecBean bean;

    /**
     * These codes share onSuccess with the literal codes 0, 1 and 2 used for specs, cart and
     * order, so a new request needs a code distinct from all five.
     */
    public static final int GET_SKU_REQUEST_CODE = 4;
    public static final int GET_SPU_REQUEST_CODE = 5;

    /**
     * Per-page money and count, keyed by page index; the count map is first seeded from the
     * quantities in the specs reply so the tab badges can show before any page reports.
     */
    private Map<Integer, Double> totalMoneyMap = new HashMap<>();
    private Map<Integer, Long> totalCountMap = new HashMap<>();
    /**
     * 列表中的数据
     */
    private Map<Integer, List<NewChooseSpecBean.ProductAttrs.ProductSpes>> mSpecsMap = new HashMap<>();

    /**
     * 上传的数据 -- 平铺开 --
     */
    private List<NewChooseSpecBean.ProductAttrs.ProductSpes> mSpesList = new ArrayList<>();

    /**
     * sku 图片地址
     **/
    private List<String> mSkuImages;
    /**
     * spu 图片地址
     **/
    private List<String> mSpuImages;

    /**
     * Overall money and count, recomputed from the maps on every page report and read when the
     * order parameters are built.
     */
    private double mTotal = 0;
    private long mTotalCount = 0;
    /**
     * 合计金额 - 数量 -bottom
     **/
    private TextView mAddUpToMoney, mQuantityOrdered;
    /**
     * 标签vp对应
     **/
    private Map<Integer, TextView> mTabTvMap;

    /**
     * Selected tab index; it picks which group's resource ids go into the SKU image request.
     */
    private int mCurrentFragmentPos = 0;

    /**
     * The four pay fields hold the picker's parallel lists and the current choice: payType is
     * "week", "month" or "orderPay", and payTypeValue is the matching number from the payment
     * data. Both start from the specs reply and change when the user picks from the dialog.
     */
    private List<String> mPayTypeList;
    private List<Integer> mPayTypeValueList;
    private String payType;
    private int payTypeValue;
    private String from;
    private PlaceOrdersListBean.ListBean transmitBean;

    @Override
    public void requestDatas() {
        // The reply returns to onSuccess under request code 0.
        getProductSpecs();
    }

    @Override
    public int getContentId() {
        return R.layout.new_fragment_choose_specifications;
    }

    @Override
    public void initView(View view) {

            // The detail layout is only needed here to attach the click listener, so it is kept as
            // a local.
            RelativeLayout mDetailClickRl = (RelativeLayout) view.findViewById(R.id.detail_click_layout);
            mTabLayout = (TabLayout) view.findViewById(R.id.tb_layout);
            mViewPager = (ViewPager) view.findViewById(R.id.view_pager);
            mXmlRl = (RelativeLayout) view.findViewById(R.id.xml_rl);
            mBottomActionBar = (BottomActionBar) view.findViewById(R.id.bottom_action_bar);
            mGoodsIsGone = (TextView) view.findViewById(R.id.goods_is_gone_tv);
            mImage = (ImageView) view.findViewById(R.id.image);
            mNameTv = (TextView) view.findViewById(R.id.name_tv);
            mNoTv = (TextView) view.findViewById(R.id.no_tv);
            mPriceTv = (TextView) view.findViewById(R.id.price_tv);
            mPaymentMethodRl = (RelativeLayout) view.findViewById(R.id.payment_method_rl);
            mPaymentMethodLl = (LinearLayout) view.findViewById(R.id.payment_method_ll);
            mPaymentMethodTv = (TextView) view.findViewById(R.id.payment_method_tv);
            mBulkChangesRl = (RelativeLayout) view.findViewById(R.id.bulk_changes_rl);
            mBulkChangesTv = (TextView) view.findViewById(R.id.bulk_changes_tv);

            // The picture starts at product level, so the first tap asks for product images until
            // a group with its own image is shown.
            mCurrentImgType = SHOW_SPU_IMG;
            fragmentList = new ArrayList<>();
            mSkuImages = new ArrayList<>();
            mSpuImages = new ArrayList<>();
            mTabTvMap = new HashMap<>();

        mXmlRl.setOnClickListener(this);
        mImage.setOnClickListener(this);
        mDetailClickRl.setOnClickListener(this);
        mPaymentMethodRl.setOnClickListener(this);
    }

    @Override
    public CharSequence getTitle() {
        return getResources().getString(R.string.choose_specifications);
    }

    @Override
    protected void loadDatas() {
        super.loadDatas();
        // The passed product arrives as a Serializable under "data"; when there are no arguments,
        // transmitBean stays null and the header keeps its layout defaults.
        Bundle bundle = getArguments();
        if (bundle != null) {
            transmitBean = (PlaceOrdersListBean.ListBean) bundle.getSerializable("data");
            from = bundle.getString("from");
        }

        if (transmitBean != null) {
            if (StringUtils.isNoneNullString(transmitBean.getItemUrl())) {
                ImageloaderUtils.displayImg(transmitBean.getItemUrl(), mImage);
            }
            if (StringUtils.isNoneNullString(transmitBean.getItemName())) {
                mNameTv.setText(transmitBean.getItemName());
            }
            if (StringUtils.isNoneNullString(transmitBean.getMarque())) {
                mNoTv.setText(String.format(getString(R.string.contract_string_marque), transmitBean.getMarque()));
            }
            // A price range shows as "min-max", for example min "10" and max "20" give "10-20";
            // equal prices show a single value.
            if (!transmitBean.getMinPrice().equals(transmitBean.getMaxPrice())) {
                mPriceTv.setText(transmitBean.getMinPrice() + "-" + transmitBean.getMaxPrice());
            } else {
                mPriceTv.setText(transmitBean.getMinPrice());
            }
        }
        mTypelList = new ArrayList<>();
        // Button position 0 adds to the purchasing car and position 1 orders immediately.
        mBottomActionBar.initializeActionBar(mActivity, 0, new BottomActionBar.OnClickListener() {
            @Override
            public void onPositionClick(int position) {
                switch (position) {
                    case 0:
                        addCartItem();
                        break;
                    case 1:
                        singleProductOrder();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void clickListener(int position, Dialog dialog, View view) {

            }
        }, getString(R.string.add_purchasing_car), getString(R.string.order_immediately));
        // Both buttons stay disabled until some page reports a positive count.
        mBottomActionBar.getBtn(0).setEnabled(false);
        mBottomActionBar.getBtn(1).setEnabled(false);
        // The two-line left view holds the total and quantity texts; these fields must be assigned
        // here before setBottomActionBarLeftText or getItemFragmentAllData touches them.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.bottom_action_bar_2_line, null);

        mAddUpToMoney = view.findViewById(R.id.add_up_to_money);
        mQuantityOrdered = view.findViewById(R.id.quantity_ordered);
        mBottomActionBar.setLeftView(view);
    }

    private void addCartItem() {
        // Sends the flattened chosen specs and the current pay choice under request code 1; with
        // no passed product the map goes out empty.
        Map<String, Object> map = new HashMap<>();
        if (transmitBean != null){
            map.put("contractUkid", transmitBean.getContractUkid());
            map.put("demandId", transmitBean.getDemandId());
            map.put("payType", payType);
            map.put("payTypeValue", payTypeValue);
            map.put("productSpecs", mSpesList);
            map.put("productUkid", transmitBean.getProductUkid());
            map.put("supplierBusinessId", transmitBean.getSupplierBusinessId());
        }
        httpPost("router/api?method=ddHandOrder.addCartItem&version=1.0.0", map, 1);
    }

    private void singleProductOrder() {
        // Asks the server to accept a single-product order under request code 2; the pay choice is
        // not sent here but is carried to the confirm page once the reply succeeds.
        Map<String, Object> map = new HashMap<>();
        if (transmitBean == null){
            toast("参数为空");
        }else {
            map.put("contractUkid", transmitBean.getContractUkid());
            map.put("demandId", transmitBean.getDemandId());
            map.put("productSpecs", mSpesList);
            map.put("supplierBusinessId", transmitBean.getSupplierBusinessId());
            httpPost("router/api?method=ddHandOrder.singleProductOrder&version=1.0.0", map, 2);
        }

    }

    @Override
    protected boolean isBackReturn() {
        return true;
    }

    @Override
    protected void onBackPressed() {
        // 返回并通知刷新
        popFragment();
        EventBus.getDefault().post(new RefreshEvent("ChooseSpecificationsFragment"));
    }


    @Override
    public void onSuccess(CommonClass commonClass, int requestCode) {
        try {
            switch (requestCode) {
                case 1:
                    // After a successful cart add, every child page resets, the bottom text drops
                    // to zero and both buttons disable. The per-page maps are cleared so later
                    // totals start from scratch, and all badges hide; mSpesList is rebuilt from
                    // mSpecsMap on the next page report.
                    if (TextUtils.equals("0", commonClass.getCode())) {
                        ToastUtils.showToast(getString(R.string.add_purchasing_car_success));
                        for (int i = 0; i < fragmentList.size(); i++) {
                            ((TestFragment) fragmentList.get(i)).resetData();
                        }
                        setBottomActionBarLeftText("0",0);
                        mBottomActionBar.getBtn(0).setEnabled(false);
                        mBottomActionBar.getBtn(1).setEnabled(false);
                        mSpecsMap.clear();
                        totalMoneyMap.clear();
                        totalCountMap.clear();
                        for (Integer position : mTabTvMap.keySet()) {
                            mTabTvMap.get(position).setVisibility(View.GONE);
                        }
                    } else {
                        ToastUtils.showToast(commonClass.getMsg());
                    }

                    break;
                case 2:
                    // Builds the confirm page parameters from the current selection. The goods
                    // kind is the number of chosen spec rows: two pages with 3 and 2 chosen rows
                    // give "5". The total money goes to the period field for week or month pay and
                    // to the order-pay field for orderPay, and it is set as the total in every
                    // case.
                    if (TextUtils.equals("0", commonClass.getCode())) {
                        Bundle bundle = new Bundle();
                        SingleOrderParams singleOrderParams = new SingleOrderParams();
                        singleOrderParams.setContractUkid(transmitBean.getContractUkid());
                        singleOrderParams.setDemandId(transmitBean.getDemandId());
                        singleOrderParams.setProductSpecs(mSpesList);
                        singleOrderParams.setSupplierBusinessId(""+transmitBean.getSupplierBusinessId());
                        singleOrderParams.setGoodsCount(""+mTotalCount);
                        singleOrderParams.setGoodsKind(""+mSpesList.size());
                        singleOrderParams.setPayType(payType);
                        singleOrderParams.setPayTypeValue(""+ payTypeValue);

                        if ("week".equals(payType)|| "month".equals(payType)){
                            singleOrderParams.setPeriodPayMoney(String.valueOf(mTotal));

                        }else if ("orderPay".equals(payType)){
                            singleOrderParams.setOrderPayMoney(String.valueOf(mTotal));

                        }
                        singleOrderParams.setTotalMoney(String.valueOf(mTotal));
                        bundle.putSerializable("key_single_order_to_confirm_params", singleOrderParams);
                        ConfirmOrderFragment confirmOrderFragment = new ConfirmOrderFragment();
                        confirmOrderFragment.setArguments(bundle);
                        pushFragment(confirmOrderFragment, true);
                    } else {
                        ToastUtils.showToast(commonClass.getMsg());
                    }
                    break;
          case GET_SKU_REQUEST_CODE:
                // A null data string shows the no-image toast; otherwise the data parses as a
                // string array. When that array is empty, the product's own image is used as a
                // single preview if there is one.
                if (commonClass.getCode().equals("0")) {
                    if (StringUtils.isNullString(commonClass.getData().toString())){
                        toast(R.string.contract_string_no_order_img);
                    }else {
                        mSkuImages = JSON.parseArray(commonClass.getData().toString(),String.class);
                        if (mSkuImages.isEmpty()){
                            if (transmitBean != null && StringUtils.isNoneNullString(transmitBean.getItemUrl())){
                                mSkuImages.add(transmitBean.getItemUrl());
                                startPhotoActivity(mSkuImages);
                            }else {
                                toast(R.string.contract_string_no_order_img);
                            }
                        }else {
                            startPhotoActivity(mSkuImages);
                        }
                    }
                } else {
                    toast(commonClass.getMsg());
                }
                break;
            case GET_SPU_REQUEST_CODE:
                // Same flow for product images, but with no fallback when the list is empty.
                if (commonClass.getCode().equals("0")) {
                    if (StringUtils.isNullString(commonClass.getData().toString())){
                        toast(R.string.contract_string_no_order_img);
                    }else {
                        mSpuImages = JSON.parseArray(commonClass.getData().toString(),String.class);
                        if (mSpuImages.isEmpty()){
                            toast(R.string.contract_string_no_order_img);
                        }else {
                            startPhotoActivity(mSpuImages);
                        }
                    }
                } else {
                    toast(commonClass.getMsg());
                }
                break;
            case 0:
                // Parses the specs. When at least one attribute group exists, it sets up the pay
                // types and creates one child page per group, given its index and this fragment as
                // listener. It also sums each group's quantities into totalCountMap, so quantities
                // 2 and 3 seed a badge of 5.
                if (commonClass.getCode().equals("0")) {
                    bean = JSONObject.parseObject(commonClass.getData().toString(), NewChooseSpecBean.class);
                    if (bean != null && bean.getProductAttrs() != null && !bean.getProductAttrs().isEmpty()) {
                        initPayType();
                        for (int i = 0; i < bean.getProductAttrs().size(); i++) {
                            long totalCount = 0;
                            TestFragment mTestFragment = TestFragment.newInstance(bean.getProductAttrs().get(i), i);
                            mTestFragment.setmReturnTotalMoney(this);
                            fragmentList.add(mTestFragment);
                            for (int j = 0; j < bean.getProductAttrs().get(i).getProductSpecs().size(); j++) {
                                totalCount = (long) ArithUtil.add(totalCount, bean.getProductAttrs().get(i).getProductSpecs().get(j).getQty());
                            }
                            totalCountMap.put(i, totalCount);
                        }
                        // The adapter and the tab setup need fragmentList to be complete, so they
                        // run after the loop.
                        MyPagerAdapter mPagerAdapter = new MyPagerAdapter(getChildFragmentManager(), fragmentList);
                        mViewPager.setAdapter(mPagerAdapter);
                        // Setting the offscreen limit to the page count keeps every child page
                        // alive, so their entered quantities and callbacks survive switching tabs.
                        mViewPager.setOffscreenPageLimit(fragmentList.size());
                        mTabLayout.setupWithViewPager(mViewPager);
                        // Each tab gets a custom view with a title and a count badge; the badge is
                        // stored in mTabTvMap so later page reports can update it.
                        for (int i = 0; i < mPagerAdapter.getCount(); i++) {
                            TabLayout.Tab tab = mTabLayout.getTabAt(i);
                            assert tab != null;
                            TestFragment testFragment = (TestFragment) mPagerAdapter.getItem(i);
                            tab.setCustomView(R.layout.custom_tablayout_item_layout);
                            TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tv);
                            TextView tabCountTv = (TextView) tab.getCustomView().findViewById(R.id.tab_count_tv);

                            // Every index from 0 to the page count was put into totalCountMap
                            // above, so this lookup has a value to unbox.
                            if (totalCountMap.get(i) == 0) {
                                tabCountTv.setVisibility(View.GONE);
                            } else {
                                tabCountTv.setVisibility(View.VISIBLE);
                            }
                            mTabTvMap.put(i, tabCountTv);
                            textView.setText(testFragment.getCustomTitle());
                            // The first tab starts selected, so only it begins in bold.
                            if (i == 0) {
                                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                            }
                        }
                        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                            @Override
                            public void onTabSelected(TabLayout.Tab tab) {
                                // Records the selected group, bolds its title and moves the pager.
                                // The group's own image is shown and marks SKU mode; otherwise the
                                // product image is shown in SPU mode, but only when a passed
                                // product exists.
                                mCurrentFragmentPos = tab.getPosition();
                                TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tv);
                                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                                mViewPager.setCurrentItem(tab.getPosition());
                                if (StringUtils.isNoneNullString(bean.getProductAttrs().get(tab.getPosition()).getSkuUrl())){
                                    mCurrentImgType = SHOW_SKU_IMG;
                                    ImageloaderUtils.displayImg(bean.getProductAttrs().get(tab.getPosition()).getSkuUrl(), mImage);
                                }else {
                                    if (transmitBean != null){
                                        mCurrentImgType = SHOW_SPU_IMG;
                                        ImageloaderUtils.displayImg(transmitBean.getItemUrl(), mImage);
                                    }
                                }
                            }

                            @Override
                            public void onTabUnselected(TabLayout.Tab tab) {
                                // Returns the title to normal weight and hides the tab view's
                                // child with id view.
                                TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tv);
                                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                                tab.getCustomView().findViewById(R.id.view).setVisibility(View.GONE);
                            }

                            @Override
                            public void onTabReselected(TabLayout.Tab tab) {

                            }
                        });
                        // For this status value the bottom bar is hidden, the goods-gone text
                        // shows, the pay type row stops responding to taps and each child page
                        // gets setBulkAddEnable.
                        if (bean.getStatus() == 704002) {
                            mBottomActionBar.setVisibility(View.INVISIBLE);
                            mGoodsIsGone.setVisibility(View.VISIBLE);
                            mPaymentMethodRl.setOnClickListener(null);
                            for (int i = 0; i < fragmentList.size(); i++) {
                                ((TestFragment) fragmentList.get(i)).setBulkAddEnable();
                            }
                        }
                    }
                } else {
                    // A failed specs load replaces the page with the system error view instead of
                    // a toast.
                    showSystemErrorView();
                }
                break;
            default:
                break;
        }

    } catch(
    Exception e)

    {
        // A reply that cannot be read shows an error: over the page for the specs load, whose
        // retry loads them again, and as a toast for the other requests.
        if (requestCode == 0) {
            showSystemErrorView();
        } else {
            toast(R.string.http_parse_error);
        }
    }

}

    private void initPayType() {
        // Builds the picker lists in a fixed order: week, then month, then order pay, and only for
        // the options the payment data offers. For example, payWeek 3, payMonth 10 and
        // payOrderFlag 0 give two labels, types ["week","month"] and values [3,10]. A picker index
        // then reads straight across all three lists.
        payType = bean.getPayType();
        payTypeValue = bean.getPayTypeValue();
        mPayTypeList = new ArrayList<>();
        mPayTypeValueList = new ArrayList<>();
        NewChooseSpecBean.NewPayment newPayment = bean.getPayment();
        if (newPayment.getPayWeek() != 0) {
            // Week values 1 to 7 are shown with the matching Chinese weekday character, with 7
            // shown as "日".
            if (newPayment.getPayWeek() == 1) {
                mTypelList.add(StringUtils.getResourceStr(mActivity, R.string.week_pay, "一"));
            } else if (newPayment.getPayWeek() == 2) {
                mTypelList.add(StringUtils.getResourceStr(mActivity, R.string.week_pay, "二"));
            } else if (newPayment.getPayWeek() == 3) {
                mTypelList.add(StringUtils.getResourceStr(mActivity, R.string.week_pay, "三"));
            } else if (newPayment.getPayWeek() == 4) {
                mTypelList.add(StringUtils.getResourceStr(mActivity, R.string.week_pay, "四"));
            } else if (newPayment.getPayWeek() == 5) {
                mTypelList.add(StringUtils.getResourceStr(mActivity, R.string.week_pay, "五"));
            } else if (newPayment.getPayWeek() == 6) {
                mTypelList.add(StringUtils.getResourceStr(mActivity, R.string.week_pay, "六"));
            } else if (newPayment.getPayWeek() == 7) {
                mTypelList.add(StringUtils.getResourceStr(mActivity, R.string.week_pay, "日"));
            }
            mPayTypeList.add("week");
            mPayTypeValueList.add(newPayment.getPayWeek());
        }

        if (newPayment.getPayMonth() != 0) {
            mTypelList.add(StringUtils.getResourceStr(mActivity, R.string.month_pay, newPayment.getPayMonth()));
            mPayTypeList.add("month");
            mPayTypeValueList.add(newPayment.getPayMonth());
        }

        if (newPayment.getPayOrderFlag() == 1) {
            mTypelList.add(getString(R.string.orders_pay));
            mPayTypeList.add("orderPay");
            mPayTypeValueList.add(newPayment.getPayOrderFlag());
        }

        // Sets the initial label from the reply's current pay type; week values 1 to 7 map to
        // weekday characters as above, and an unknown type leaves the layout text.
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

    /**
     * 设置底部栏左侧的合计金额和数量
     */
    private void setBottomActionBarLeftText(String totalMoney, int num) {
        // Only the text from offset 3 to the end is colored, so the formatted money string must
        // start with three characters that stay in the default color.
        String mTotalMoney = String.format(getString(R.string.add_up_to_money), totalMoney);
        SpannableString ss = new SpannableString(mTotalMoney);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.common_color_c11_fe502e)); // 需要改变的颜色
        ss.setSpan(colorSpan, 3, mTotalMoney.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mAddUpToMoney.setText(ss);
        String mQuantityOrderedStr = String.format(getString(R.string.quantity_ordered), num);
        mQuantityOrdered.setText(mQuantityOrderedStr);
    }

    /**
     * 跳转预览界面 --图片
     */
    private void startPhotoActivity(
            List<String> imgeList) {
        // Wraps each URL in an UploadType and passes the list as a Serializable extra, with the
        // main-view flag off.
        Intent it = new Intent(mActivity, CustomPreviewImageActivity.class);
        List<UploadType> list = new ArrayList<>();
        for (int i = 0; i < imgeList.size(); i++) {
            UploadType type = new UploadType();
            type.setUrl(imgeList.get(i));
            list.add(type);
        }
        it.putExtra("key_preview_image_list", (Serializable) list);
        it.putExtra("key_preview_show_main_view", false);
        startActivity(it);
    }

    /**
     * 获取规格详情
     */
    private void getProductSpecs() {
        // Sends the contract and product ids under request code 0; without a passed product, the
        // map goes out empty.
        Map<String, Object> map = new HashMap<>();
        if (transmitBean != null){
            map.put("contractUkid", transmitBean.getContractUkid());
        }
        if (transmitBean != null){
            map.put("productUkid", transmitBean.getProductUkid());
        }
        httpPost("router/api?method=ddHandOrder.getProductSpecs&version=1.0.0", map, 0, false, "");
    }

    @Override
    public void onClick(View v) {
        // Each branch runs only for its own view id; mXmlRl has no branch, so a click on it does
        // nothing here.
        int id = v.getId();
        if (id == R.id.payment_method_rl) {
                // The fast-click check keeps a double tap from opening two pickers. The dialog
                // preselects the label currently shown, and the chosen index sets payType and
                // payTypeValue from the parallel lists.
                if (Common.getInstance().isNotFastClick()){
                    ChoosePickerDialog.Builder builder = new ChoosePickerDialog.Builder(mActivity);
                    ChoosePickerDialog sexDialog = builder.setData(mTypelList).setTitle(getString(R.string.pay_type)).setOnDataSelectedListener(new ChoosePickerDialog.OnSelectedListener() {
                        @Override
                        public void onSelected(String selectedData, int selectedPosition) {
                            mPaymentMethodTv.setText(selectedData);
                            payType = mPayTypeList.get(selectedPosition);
                            payTypeValue = mPayTypeValueList.get(selectedPosition);
                        }

                        @Override
                        public void onCancel() {
                        }
                    }).setSelection(mPaymentMethodTv.getText().toString()).create();
                    sexDialog.show();
                }
        } else if (id == R.id.detail_click_layout) {
                // Opening details needs a loaded specs reply whose first group has at least one
                // spec; that first spec's publish id is written into transmitBean itself before it
                // is passed on.
                if (Common.getInstance().isNotFastClick() && transmitBean != null && bean != null && bean.getProductAttrs() != null
                        && !bean.getProductAttrs().isEmpty() && !bean.getProductAttrs().get(0).getProductSpecs().isEmpty()){
                    transmitBean.setItemPublishUkid(String.valueOf(bean.getProductAttrs().get(0).getProductSpecs().get(0).getItemPublishUkid()));
                    com.synelio.contract.orders.place.GoodsDetailsFragment fragment;
                    fragment = new com.synelio.contract.orders.place.GoodsDetailsFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", transmitBean);
                    fragment.setArguments(bundle);
                    pushFragment(fragment, true);
                }
        } else if (id == R.id.image) {
                // In SPU mode the request carries the product id. In SKU mode it carries the
                // resource ids of every spec in the currently selected group, and SKU mode is only
                // set after the specs reply has loaded.
                switch (mCurrentImgType){
                    case SHOW_SPU_IMG:
                        Map<String,Object> spuParamsMap = new HashMap<>();
                        if (transmitBean != null){
                            spuParamsMap.put("definedUkid",transmitBean.getProductUkid());
                        }
                        httpPost("router/api?method=RsDefined.getMediaUrls&version=1.0.0", spuParamsMap, GET_SPU_REQUEST_CODE, true, "");
                        break;
                    case SHOW_SKU_IMG:
                        Map<String,Object> paramsMap = new HashMap<>();
                        List<Long> mUkids = new ArrayList<>();
                        for (int j = 0;j < bean.getProductAttrs().get(mCurrentFragmentPos).getProductSpecs().size();j ++){
                            mUkids.add(bean.getProductAttrs().get(mCurrentFragmentPos).getProductSpecs().get(j).getResourceUkid());
                        }
                        paramsMap.put("relationUkids",mUkids);
                        paramsMap.put("relationType","RESOURCE");
                        httpPost("router/api?method=cmMedia.getMediaUrlsByRelationUkidsAndType&version=1.0.0", paramsMap, GET_SKU_REQUEST_CODE, true, "");
                        break;
                }
        }
    }

    /**
     * 列表总金额和总数量
     */
    @Override
    public void getItemFragmentAllData(boolean isFirstIn, double totalMoney, long totalCount, int fragmentPos, List<NewChooseSpecBean.ProductAttrs.ProductSpes> list) {
        // Called by a child page with its own totals. That page's map entries are replaced before
        // everything is summed again, so repeated reports from one page never double count. For
        // example, page 0 reporting 30.5 and 3 and page 1 reporting 12 and 2 give 42.5 and 5; if
        // page 0 then reports 0 and 0, the totals become 12 and 2.
        mTotal = 0;
        mTotalCount = 0;

        // 非首次进入时显示当前规格的图片
        if (!isFirstIn){
            if (StringUtils.isNoneNullString(bean.getProductAttrs().get(fragmentPos).getSkuUrl())){
                mCurrentImgType = SHOW_SKU_IMG;
                ImageloaderUtils.displayImg(bean.getProductAttrs().get(fragmentPos).getSkuUrl(), mImage);
            }
        }

        totalMoneyMap.put(fragmentPos, totalMoney);
        totalCountMap.put(fragmentPos, totalCount);
        mSpecsMap.put(fragmentPos, list);
        for (Integer position : totalMoneyMap.keySet()) {
            double money = totalMoneyMap.get(position);
            mTotal = ArithUtil.add(mTotal, money);
        }
        for (Integer position : totalCountMap.keySet()) {
            long count = totalCountMap.get(position);
                mTotalCount = (long) ArithUtil.add(mTotalCount, count);
        }
        // The flattened list is rebuilt from scratch in map key order, so it always mirrors the
        // latest report of each page.
        mSpesList.clear();
        for (Integer position : mSpecsMap.keySet()) {
            List<NewChooseSpecBean.ProductAttrs.ProductSpes> mSpecsList = mSpecsMap.get(position);
            mSpesList.addAll(mSpecsList);
        }

        // Both totals at zero hide the two texts. Otherwise BigDecimal's plain string avoids
        // scientific notation, so a double that prints as 1.0E7 shows as "10000000".
        if (mTotal == 0 && mTotalCount == 0) {
            mAddUpToMoney.setVisibility(View.GONE);
            mQuantityOrdered.setVisibility(View.GONE);
        } else {
            mAddUpToMoney.setVisibility(View.VISIBLE);
            mQuantityOrdered.setVisibility(View.VISIBLE);
            setBottomActionBarLeftText(new BigDecimal(mTotal+"").toPlainString(), (int) mTotalCount);
        }

        // Only the reporting page's badge changes; a count above 999 shows "999+" and zero hides
        // the badge.
        for (Integer position : mTabTvMap.keySet()) {
            if (position == fragmentPos) {
                if (totalCount != 0) {
                    mTabTvMap.get(position).setVisibility(View.VISIBLE);
                    if (totalCount > 999) {
                        mTabTvMap.get(position).setText("999+");
                    } else {
                        mTabTvMap.get(position).setText(totalCount + "");
                    }

                } else {
                    mTabTvMap.get(position).setVisibility(View.GONE);
                }
            }
        }
        // The two bottom buttons follow the overall count rather than the reporting page, so they
        // stay enabled while any page has a positive quantity.
        if (mTotalCount > 0) {
            mBottomActionBar.getBtn(0).setEnabled(true);
            mBottomActionBar.getBtn(1).setEnabled(true);
        } else {
            mBottomActionBar.getBtn(0).setEnabled(false);
            mBottomActionBar.getBtn(1).setEnabled(false);
        }
        LogUtils.showLog("" + mSpesList.size());
    }
}
