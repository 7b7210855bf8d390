/*
 * Lets the user edit the specification quantities and payment method of an existing cart item,
 * with one tab per product attribute. The "data" and "from" arguments fill the header, and
 * requestDatas loads the cart item under request code 0. onSuccess builds one TestFragment per
 * attribute, the tab badges and the payment option lists. Each child reports its totals through
 * getItemFragmentAllData, which keeps them per tab position and rebuilds mSpesList and the bottom
 * totals. The sure button submits mSpesList with the chosen payType and payTypeValue under code 1,
 * and a tap on the header image previews SPU or SKU images, fetched once and then cached.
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
import com.nostra13.universalimageloader.core.ImageLoader;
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
import com.synelio.contract.program_operation.ArithUtil;

import contract.synelio.com.contract.R;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registered under this path so the router can open this fragment by path.
 */
@Route(path = "/contract/NewModifiSpecificationsFragment")
public class NewModifiSpecificationsFragment extends BaseTitleFragment implements View.OnClickListener, TestFragment.returnTotalMoney {
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private ArrayList<Fragment> fragmentList;
    private RelativeLayout mXmlRl, mPaymentMethodRl;
    private ImageView mImage;
    private TextView mNameTv;
    private TextView mNoTv;
    private TextView mPriceTv;
    private TextView mAddUpToMoney;
    /**
     * Flattened spec list of all tabs, rebuilt from mSpecsMap on every child report; this is the
     * list sent as productSpecs.
     */
    private List<NewChooseSpecBean.ProductAttrs.ProductSpes> mSpesList = new ArrayList<>();
    private TextView mQuantityOrdered;
    /**
     * Money per tab position; the overall total is summed again from this map on every report, so
     * a tab that reports twice replaces its earlier value instead of adding to it.
     */
    private Map<Integer, Double> totalMoneyMap = new HashMap<>();
    /**
     * Seeded in onSuccess with each attribute's summed qty so that the tab badges show counts
     * before any child reports, then overwritten by the child callbacks.
     */
    private Map<Integer, Long> totalCountMap = new HashMap<>();
    private Map<Integer, List<NewChooseSpecBean.ProductAttrs.ProductSpes>> mSpecsMap = new HashMap<>();
    private BottomActionBar mBottomActionBar;
    private TextView mPaymentMethodTv;
    private String payType; //支付方式（week:周付款；month:月付款；orderPay:按单付款）
    /**
     * Number paired with payType: for week it is the weekday 1 to 7, for month it is formatted
     * into month_pay, and for orderPay it is the order flag 1.
     */
    private int payTypeValue; //支付类型具体标识
    /**
     * Picker labels, filled by initPayType in the same order as mPayTypeList and
     * mPayTypeValueList, so a picked position is used to look up the key and the value.
     */
    private List<String> mTypelList;
    private LinearLayout mPaymentMethodLl;
    private List<Integer> mPayTypeValueList;
    private List<String> mPayTypeList;
    private NewChooseSpecBean bean;
    //上一个fragment传过来的所有数据，
    // 封装在satrtfragment的bundle中
    private PlaceOrdersListBean.ListBean transmitBean;
    /**
     * Tab position to the count badge of that tab, so getItemFragmentAllData can update a single
     * badge.
     */
    private Map<Integer, TextView> mTabTvMap;
    /**
     * Decides which image set a tap on mImage previews; it starts as SHOW_SPU_IMG and switches to
     * SHOW_SKU_IMG once a tab is selected or a child reports.
     */
    private int mCurrentImgType;
    /**
     * Cached SKU image URLs for the selected tab; reset on every tab change so that the next tap
     * fetches the images of the new tab.
     */
    private List<String> mSkuImages;
    public static final int SHOW_SPU_IMG = 1;
    public static final int SHOW_SKU_IMG = 2;
    /*批量添加布局里的东西*/
    private RelativeLayout  mBulkChangesRl;
    private TextView mBulkChangesTv;
    private String from;
    private List<String> mSpuImages;
    /**
     * Request codes for the image lookups, kept apart from 0 (load) and 1 (submit) so that
     * onSuccess can route the responses.
     */
    public static final int GET_SKU_REQUEST_CODE = 4;
    public static final int GET_SPU_REQUEST_CODE = 5;
    /**
     * Running totals, zeroed and summed again from the maps on each child report.
     */
    private double mTotal;
    private long mTotalCount;
    private TextView mGoodsIsGone;
    /**
     * Index of the selected tab; picks which attribute's resourceUkids are sent for SKU images and
     * stays 0 until a tab is selected.
     */
    private int mCurrentFragmentPos;

    @Override
    public void requestDatas() {
            // Loads the cart item; the reply arrives in onSuccess under code 0. It reads
            // transmitBean, so loadDatas must already have set it.
            modifyCartItem();
    }


    @Override
    public int getContentId() {

            return R.layout.new_fragment_choose_specifications;

    }

    @Override
    public void initView(View view) {
        // Starts with product-level images, so a tap before any tab is chosen previews the SPU
        // set.
        mCurrentImgType = SHOW_SPU_IMG;

        fragmentList = new ArrayList<>();
        mSkuImages = new ArrayList<>();
        mSpuImages = new ArrayList<>();
        mTabTvMap = new HashMap<>();
        //在这里上面的详情按钮
        RelativeLayout mDetailClickRl = (RelativeLayout) view.findViewById(R.id.detail_click_layout);

        mTabLayout = (TabLayout) view.findViewById(R.id.tb_layout);
        mViewPager = (ViewPager) view.findViewById(R.id.view_pager);
        // Keeps up to 50 pages on each side alive, so that child fragments and their entered
        // quantities survive when the user swipes away.
        mViewPager.setOffscreenPageLimit(50);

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
        // Without arguments transmitBean stays null and the header keeps its layout defaults.
        Bundle bundle = getArguments();
        if (bundle != null) {
            transmitBean = (PlaceOrdersListBean.ListBean) bundle.getSerializable("data");
            //上个页面传过来的来源
            from = bundle.getString("from");
        }
        if (transmitBean != null) {
            if (StringUtils.isNoneNullString(transmitBean.getItemUrl())) {
                ImageLoader.getInstance().displayImage(transmitBean.getItemUrl(), mImage);
            }
            if (StringUtils.isNoneNullString(transmitBean.getItemName())) {
                mNameTv.setText(transmitBean.getItemName());
            }
            if (StringUtils.isNoneNullString(transmitBean.getMarque())) {
                mNoTv.setText(String.format(getString(R.string.contract_string_marque), transmitBean.getMarque()));
            }
            // Distinct min and max prices show as a range, for example "10-20"; equal ones show as
            // a single price.
            if (!transmitBean.getMinPrice().equals(transmitBean.getMaxPrice())) {
                mPriceTv.setText(transmitBean.getMinPrice() + "-" + transmitBean.getMaxPrice());
            } else {
                //价格为取的最大和最小中的一个
                mPriceTv.setText(transmitBean.getMinPrice());
            }
        }

        /* 支付方式列表的集合*/
        mTypelList = new ArrayList<>();
        //初始化底部工具栏  对底部工具栏进行加载
        mBottomActionBar.initializeActionBar(mActivity, 0,
                new BottomActionBar.OnClickListener() {

                    @Override
                    public void onPositionClick(int position) {
                        switch (position) {
                            case 0:
                                //提交购物车修改
                                modifyCartItemSubmit();
                                break;
                        }
                    }
                    @Override
                    public void clickListener(int position, Dialog dialog, View view) {
                    }

                }, getString(R.string.sure));
        //底部条左边显示的合计金额和商品数量
        View view = LayoutInflater.from(mActivity).inflate(R.layout.bottom_action_bar_2_line, null);
        mAddUpToMoney = (TextView) view.findViewById(R.id.add_up_to_money);
        mQuantityOrdered = (TextView) view.findViewById(R.id.quantity_ordered);
        //为底部条的 LeftView 赋值
        mBottomActionBar.setLeftView(view);

    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        switch (what) {
            case 0:
                try {
                    // On code "0" the method returns even when the bean is null or has no
                    // attributes, leaving the page without tabs. A different code or any exception
                    // shows the system error view instead.
                    if (commonClass.getCode().equals("0")) {
                        bean = JSONObject.parseObject(commonClass.getData().toString(), NewChooseSpecBean.class);
                        if (bean != null) {
                            if (bean.getProductAttrs() != null && !bean.getProductAttrs().isEmpty()) {

                                //初始化支付方式的默认选择为后台自己规划的
                                initPayType();
                                //得到每一个属性的id 和其它的一些历史的数据

                                for (int i = 0; i < bean.getProductAttrs().size(); i++) {
                                    // Each child gets its attribute and index i, which is the
                                    // fragmentPos the child hands back. The qty values of its
                                    // specs are summed for the initial badge, for example 2, 3 and
                                    // 0 give 5; ArithUtil.add returns a double, which is cast back
                                    // to long.
                                    long totalCount = 0;
                                    TestFragment testFragment = TestFragment.newInstance(bean.getProductAttrs().get(i),i);
                                    testFragment.setmReturnTotalMoney(this);
                                    fragmentList.add(testFragment);
                                    for (int j = 0; j < bean.getProductAttrs().get(i).getProductSpecs().size(); j++) {
                                        totalCount = (long) ArithUtil.add(totalCount,bean.getProductAttrs().get(i).getProductSpecs().get(j).getQty());
                                    }
                                    totalCountMap.put(i, totalCount);

                                }

                                // setupWithViewPager creates one tab per adapter page, so
                                // getTabAt(i) below lines up with fragmentList index i.
                                MyPagerAdapter mPagerAdapter = new MyPagerAdapter(getChildFragmentManager(), fragmentList);
                                mViewPager.setAdapter(mPagerAdapter);
                                mTabLayout.setupWithViewPager(mViewPager);
                                for (int i = 0; i < mPagerAdapter.getCount(); i++) {
                                    //Tab 可以理解是 TabLayout 的子 View
                                    //他有两个状态，选中与没选中
                                    TabLayout.Tab tab = mTabLayout.getTabAt(i);
                                    assert tab != null;
                                    TestFragment testFragment = (TestFragment) mPagerAdapter.getItem(i);
                                    //设置自定义的布局
                                    tab.setCustomView(R.layout.custom_tablayout_item_layout);
                                    //由自定义布局获得控件
                                    final TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tv);
                                    TextView tabCountTv = (TextView) tab.getCustomView().findViewById(R.id.tab_count_tv);
                                    // A zero count hides the badge; otherwise the badge shows the
                                    // summed quantity.
                                    if (totalCountMap.get(i) == 0) {
                                        tabCountTv.setVisibility(View.GONE);
                                    } else {
                                        tabCountTv.setText(""  + String.valueOf(totalCountMap.get(i)));
                                        tabCountTv.setVisibility(View.VISIBLE);
                                    }

                                    mTabTvMap.put(i, tabCountTv);
                                    textView.setText(testFragment.getCustomTitle());
                                    // Tab 0 is bolded by hand because it starts selected without
                                    // firing onTabSelected.
                                    if (i == 0) {
                                        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                                    }

                                }
                                mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                                    @Override
                                    public void onTabSelected(TabLayout.Tab tab) {
                                        // Resetting mSkuImages makes the next image tap fetch
                                        // images for this tab instead of showing those of the
                                        // previous tab.
                                        mCurrentFragmentPos = tab.getPosition();
                                        mSkuImages = new ArrayList<>();
                                        TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tv);
                                        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                                        //标签栏被选中时
                                        mViewPager.setCurrentItem(tab.getPosition());
                                        // 左上角的图片显示为商品的sku信息的图片
                                        mCurrentImgType = SHOW_SKU_IMG;
                                        // The header image switches to this attribute's skuUrl,
                                        // matching SHOW_SKU_IMG.
                                        ImageloaderUtils.displayImg(bean.getProductAttrs().get(tab.getPosition()).getSkuUrl(), mImage);
                                    }

                                    @Override
                                    public void onTabUnselected(TabLayout.Tab tab) {

                                        //标签栏未被选中时
                                        TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tv);
                                        textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                                        tab.getCustomView().findViewById(R.id.view).setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onTabReselected(TabLayout.Tab tab) {
                                        //已经被选中，然后再次被点击时
                                    }
                                });
                                //Sku状态失效
                                if (bean.getStatus() == 704002) {
                                    mBottomActionBar.setVisibility(View.INVISIBLE);
                                    mGoodsIsGone.setVisibility(View.VISIBLE);
                                    mPaymentMethodRl.setOnClickListener(null);
                                    for (int i = 0; i < fragmentList.size(); i++) {
                                        TestFragment testFragment = (TestFragment) fragmentList.get(i);
                                        testFragment.setBulkAddEnable();
                                    }

                                }
                            }
                        }
                        return;
                    }
                    showSystemErrorView();
                } catch (Exception e) {
                    showSystemErrorView();
                }
                break;
            case 1:
                try {
                    // TextUtils.equals tolerates a null code. On success the page pops and posts a
                    // refresh tagged "ModifyCartItemFragment"; otherwise the server message is
                    // toasted. Exceptions are dropped.
                    if (TextUtils.equals("0", commonClass.getCode())) {
                        popFragment();
                        EventBus.getDefault().post(new RefreshEvent("ModifyCartItemFragment"));
                    } else {
                        ToastUtils.showToast(commonClass.getMsg());
                    }
                } catch (Exception e) {
                }
                break;
            case GET_SKU_REQUEST_CODE:
                try {

                    // An empty data string or an empty parsed array toasts the no-image message.
                    // Otherwise the list stays in mSkuImages, so later taps on the same tab
                    // preview it without a request.
                    if (commonClass.getCode().equals("0")) {
                        if (StringUtils.isNullString(commonClass.getData().toString())) {
                            toast(R.string.contract_string_no_order_img);
                            return;
                        }
                        mSkuImages = JSON.parseArray(commonClass.getData().toString(), String.class);
                        if (mSkuImages.isEmpty()) {
                            toast(R.string.contract_string_no_order_img);
                            return;
                        }
                        startPhotoActivity(mSkuImages);
                    } else {
                        toast(commonClass.getMsg());
                    }
                } catch (Exception e) {
                    // A parse or access failure also ends in the no-image toast.
                    toast(R.string.contract_string_no_order_img);
                }
                break;
            case GET_SPU_REQUEST_CODE:
                try {

                    // Same flow as the SKU case, but exceptions are ignored silently. mSpuImages
                    // is assigned only here and in initView, so SPU images are fetched at most
                    // once per fragment once a non-empty list arrives.
                    if (commonClass.getCode().equals("0")) {
                        if (StringUtils.isNullString(commonClass.getData().toString())) {
                            toast(R.string.contract_string_no_order_img);
                            return;
                        }
                        mSpuImages = JSON.parseArray(commonClass.getData().toString(), String.class);
                        if (mSpuImages.isEmpty()) {
                            toast(R.string.contract_string_no_order_img);
                            return;
                        }
                        startPhotoActivity(mSpuImages);
                    } else {
                        toast(commonClass.getMsg());
                    }
                } catch (Exception e) {

                }
                break;
        }
    }

    /**
     * Takes the server's default payType and payTypeValue, then appends options in the order week,
     * month, orderPay, each only when enabled (week or month non-zero, order flag 1). For example
     * payWeek 3, payMonth 15 and flag 0 give two labels, keys [week, month] and values [3, 15].
     */
    private void initPayType() {
         /*默认显示支付的类型，后台返回的*/
        payType = bean.getPayType();
        payTypeValue = bean.getPayTypeValue();
        mPayTypeList = new ArrayList<>();
        mPayTypeValueList = new ArrayList<>();


        NewChooseSpecBean.NewPayment payment = bean.getPayment();
        // Week values 1 to 6 pass the matching character into week_pay and 7 passes 日; other
        // non-zero values add a key and value but no label.
        if (payment.getPayWeek() != 0) {
            // 为0代表 无，不显示
            if (payment.getPayWeek() == 1) {
                mTypelList.add(StringUtils.getResourceStr(mActivity, R.string.week_pay, "一"));
            } else if (payment.getPayWeek() == 2) {
                mTypelList.add(StringUtils.getResourceStr(mActivity, R.string.week_pay, "二"));
            } else if (payment.getPayWeek() == 3) {
                mTypelList.add(StringUtils.getResourceStr(mActivity, R.string.week_pay, "三"));
            } else if (payment.getPayWeek() == 4) {
                mTypelList.add(StringUtils.getResourceStr(mActivity, R.string.week_pay, "四"));
            } else if (payment.getPayWeek() == 5) {
                mTypelList.add(StringUtils.getResourceStr(mActivity, R.string.week_pay, "五"));
            } else if (payment.getPayWeek() == 6) {
                mTypelList.add(StringUtils.getResourceStr(mActivity, R.string.week_pay, "六"));
            } else if (payment.getPayWeek() == 7) {
                mTypelList.add(StringUtils.getResourceStr(mActivity, R.string.week_pay, "日"));
            }
            mPayTypeList.add("week");
            mPayTypeValueList.add(payment.getPayWeek());
        }
        if (payment.getPayMonth() != 0) {
            mTypelList.add(StringUtils.getResourceStr(mActivity, R.string.month_pay, payment.getPayMonth()));
            mPayTypeList.add("month");
            mPayTypeValueList.add(payment.getPayMonth());
        }
        // The flag itself, always 1 here, is stored as the value for orderPay.
        if (payment.getPayOrderFlag() == 1) {
            mTypelList.add(getString(R.string.orders_pay));
            mPayTypeList.add("orderPay");
            mPayTypeValueList.add(payment.getPayOrderFlag());
        }
        // Only sets the shown label from the server default; payType and payTypeValue were already
        // assigned at the top. A week value outside 1 to 7 leaves the label unchanged.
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

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.xml_rl) {
            // xml_rl 点击时不做处理
        } else if (id == R.id.payment_method_rl) {
                // Debounces rapid taps so that only one picker opens.
                if (Common.getInstance().isNotFastClick()) {
                    // The picker preselects the entry whose text equals the current label, and a
                    // pick writes that position's key and value into payType and payTypeValue.
                    final ChoosePickerDialog dialog = new ChoosePickerDialog.Builder(mActivity)
                            .setData(mTypelList)
                            .setTitle(getString(R.string.pay_type))
                            .setOnDataSelectedListener(new ChoosePickerDialog.OnSelectedListener() {
                                @Override
                                public void onSelected(String selectedStr, int position) {
                                    mPaymentMethodTv.setText(selectedStr);

                                    payType = mPayTypeList.get(position);
                                    payTypeValue = mPayTypeValueList.get(position);
                                }

                                @Override
                                public void onCancel() {

                                }
                            })
                            .setSelection(mPaymentMethodTv.getText().toString())
                            .create();
                    dialog.show();
                }
        } else if (id == R.id.detail_click_layout) {

                // Needs the loaded bean with a first attribute holding at least one spec. That
                // spec's itemPublishUkid is written into transmitBean, which is the same object
                // passed on under "data" to the details page.
                if (Common.getInstance().isNotFastClick() && bean != null && bean.getProductAttrs() != null
                        && !bean.getProductAttrs().isEmpty() && !bean.getProductAttrs().get(0).getProductSpecs().isEmpty()) {
                    transmitBean.setItemPublishUkid(String.valueOf(bean.getProductAttrs().get(0).getProductSpecs().get(0).getItemPublishUkid()));
                    GoodsDetailsFragment goodsDetailsFragment = new GoodsDetailsFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", transmitBean);
                    goodsDetailsFragment.setArguments(bundle);
                    pushFragment(goodsDetailsFragment, true);
                }
        } else if (id == R.id.image) {
                // Cached images preview directly; an empty cache triggers a request whose reply
                // previews the images in onSuccess.
                switch (mCurrentImgType) {
                    case SHOW_SPU_IMG:
                        if (!mSpuImages.isEmpty()) {
                            startPhotoActivity(mSpuImages);
                        } else {
                            // definedUkid is the product ukid; if transmitBean is null the request
                            // goes out with empty params.
                            Map<String, Object> spuParamsMap = new HashMap<>();
                            if (transmitBean != null) {
                                spuParamsMap.put("definedUkid", transmitBean.getProductUkid());
                            }
                            httpPost("router/api?method=RsDefined.getMediaUrls&version=1.0.0", spuParamsMap, GET_SPU_REQUEST_CODE, true, "");
                        }

                        break;
                    case SHOW_SKU_IMG:
                        if (!mSkuImages.isEmpty()) {
                            startPhotoActivity(mSkuImages);
                        } else {
                            // Sends the resourceUkid of every spec in the selected tab, tagged
                            // with relationType RESOURCE.
                            Map<String, Object> paramsMap = new HashMap<>();
                            List<Long> mUkids = new ArrayList<>();
                            for (int i = 0; i < bean.getProductAttrs().get(mCurrentFragmentPos).getProductSpecs().size(); i++) {
                                mUkids.add(bean.getProductAttrs().get(mCurrentFragmentPos).getProductSpecs().get(i).getResourceUkid());
                            }
                            paramsMap.put("relationUkids", mUkids);
                            paramsMap.put("relationType", "RESOURCE");
                            httpPost("router/api?method=cmMedia.getMediaUrlsByRelationUkidsAndType&version=1.0.0", paramsMap, GET_SKU_REQUEST_CODE, true, "");
                        }
                        break;
                }
        }
    }

    @Override
    protected boolean isBackReturn() {
        return true;
    }

    @Override
    protected void onBackPressed() {
        // Leaving by back posts a refresh tagged "ChooseSpecificationsFragment", which differs
        // from the tag posted after a successful submit.
        popFragment();
        EventBus.getDefault().post(new RefreshEvent("ChooseSpecificationsFragment"));
    }

    private void setBottomActionBarLeftText(String mTotalMoney, int totalCount) {
        String totalMoney = String.format(getString(R.string.add_up_to_money), mTotalMoney);
        SpannableString spannableString = new SpannableString(totalMoney);
        // Colors from index 3 to the end of the formatted text, so a 12-character string keeps
        // characters 0 to 2 in the default color and colors 3 to 11.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_color_c11_fe502e)), 3, totalMoney.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mAddUpToMoney.setText(spannableString);
        mQuantityOrdered.setText(String.format(getString(R.string.quantity_ordered), totalCount));

    }

    @Override
    public void getItemFragmentAllData(boolean isFirstIn, double totalMoney, long totalCount, int fragmentPos, List<NewChooseSpecBean.ProductAttrs.ProductSpes> spes) {
        mTotal = 0;
        mTotalCount = 0;
        mCurrentImgType = SHOW_SKU_IMG;
         if (!isFirstIn) {
             ImageloaderUtils.displayImg(bean.getProductAttrs().get(fragmentPos).getSkuUrl(), mImage);
         }
        totalMoneyMap.put(fragmentPos, totalMoney);
        totalCountMap.put(fragmentPos, totalCount);
        mSpecsMap.put(fragmentPos, spes);
        for (int position : totalMoneyMap.keySet()) {
            double money = totalMoneyMap.get(position);
            mTotal = ArithUtil.add(mTotal, money);
        }
        for (int position : totalCountMap.keySet()) {
            long count = totalCountMap.get(position);
            mTotalCount = (long) ArithUtil.add(mTotalCount, count);
        }
        // Cleared first so that specs from earlier reports are not appended twice.
        mSpesList.clear();
        for (int position : mSpecsMap.keySet()) {
            List<NewChooseSpecBean.ProductAttrs.ProductSpes> list = mSpecsMap.get(position);
            mSpesList.addAll(list);
        }
        // With both totals at zero the bottom left texts are hidden instead of showing zero
        // values.
        if (mTotal == 0 && mTotalCount == 0) {
            mAddUpToMoney.setVisibility(View.GONE);
            mQuantityOrdered.setVisibility(View.GONE);
        } else  {
            mAddUpToMoney.setVisibility(View.VISIBLE);
            mQuantityOrdered.setVisibility(View.VISIBLE);
            // The total money goes in through String.valueOf, so 20 shows as "20.0"; the count is
            // narrowed to int for the format.
            setBottomActionBarLeftText(String.valueOf(mTotal), (int) mTotalCount);
        }
        // Only the reporting tab's badge changes; it hides at zero, as in onSuccess.
        for (int position : mTabTvMap.keySet()) {
            if (position == fragmentPos) {
                if (totalCount != 0) {
                    mTabTvMap.get(position).setVisibility(View.VISIBLE);
                    mTabTvMap.get(position).setText("" + (int) totalCount);
                } else {
                    mTabTvMap.get(position).setVisibility(View.GONE);
                }
            }
        }
        LogUtils.showLog(mSpesList.size() + "");


    }

    /**
     * Wraps each URL in an UploadType and opens the preview with the main view flag set to false.
     */
    private void startPhotoActivity(List<String> imgeList) {
        Intent it = new Intent(mActivity, CustomPreviewImageActivity.class);

        List<UploadType> list = new ArrayList<>();
        for (int i = 0; i < imgeList.size(); i++) {
            UploadType uploadType = new UploadType();
            uploadType.setUrl(imgeList.get(i));
            list.add(uploadType);
        }

        it.putExtra("key_preview_image_list", (Serializable) list);
        it.putExtra("key_preview_show_main_view", false);

        startActivity(it);
    }

    /**
     * Identifies the cart item by contract, demand, product and supplier; it reads transmitBean
     * without a null check.
     */
    private void modifyCartItem() {
        Map<String, Object> params = new HashMap<>();
        params.put("contractUkid", transmitBean.getContractUkid());
        params.put("demandId", transmitBean.getDemandId());
        params.put("productUkid", transmitBean.getProductUkid());
        params.put("supplierBusinessId", transmitBean.getSupplierBusinessId());
        httpPost("router/api?method=ddHandOrder.modifyCartItem&version=1.0.0", params, 0);
    }

    /**
     * Same request shape as modifyCartItemSubmit, but the contract ukid comes from transmitBean.
     * It shares request code 1, so a reply pops the page and posts a refresh in the same way.
     */
    private void addCartItem() {
        Map<String, Object> params = new HashMap<>();

        if (transmitBean != null) {
            params.put("contractUkid", transmitBean.getContractUkid());
            params.put("demandId", transmitBean.getDemandId());
            params.put("payType", payType);
            params.put("payTypeValue", payTypeValue);
            params.put("productSpecs", mSpesList);
            params.put("productUkid", transmitBean.getProductUkid());
            params.put("supplierBusinessId", transmitBean.getSupplierBusinessId());
        }
        httpPost("router/api?method=ddHandOrder.addCartItem&version=1.0.0", params, 1);

    }

    /**
     * With a null transmitBean it only toasts and sends nothing; otherwise it posts the specs
     * under request code 2.
     */
    private void singleProductOrder() {
        Map<String, Object> params = new HashMap<>();
        if (transmitBean == null) {
            toast("参数为空");
            return;
        } else {
            params.put("contractUkid", transmitBean.getContractUkid());
            params.put("demandId", transmitBean.getDemandId());
            params.put("productSpecs", mSpesList);
            params.put("supplierBusinessId", transmitBean.getSupplierBusinessId());
            httpPost("router/api?method=ddHandOrder.singleProductOrder&version=1.0.0", params, 2);
        }

    }

    /**
     * The contract ukid comes from the loaded bean and the other ids from transmitBean. Payment is
     * the current picker selection and the specs are the latest flattened mSpesList; the reply is
     * handled under code 1.
     */
    private void modifyCartItemSubmit() {
        Map<String, Object> params = new HashMap<>();
        params.put("contractUkid", bean.getContractUkid());
        params.put("demandId", transmitBean.getDemandId());
        params.put("payType", payType);
        params.put("payTypeValue", payTypeValue);
        params.put("productSpecs", mSpesList);
        params.put("productUkid", transmitBean.getProductUkid());
        params.put("supplierBusinessId", transmitBean.getSupplierBusinessId());
        httpPost("router/api?method=ddHandOrder.modifyCartItemSubmit&version=1.0.0", params, 1);

    }
}
