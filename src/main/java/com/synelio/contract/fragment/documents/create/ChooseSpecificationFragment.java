/*
 * Loads a product's specifications from the server, shows them as one tabbed page per attribute,
 * and submits the specifications that have a quantity back to the server. initView reads the ids
 * and the type code from the arguments, requestDatas fetches the list with request code 0, and
 * onSuccess parses it into skuInfoBean, fills the header and calls showViewPager. Each page's
 * adapter gets that attribute's own spec list, so onBackPressed, onEventMainThread and requestData
 * all read the same spec objects. The confirm button or the back dialog calls requestData, which
 * posts with request code 1. On a success reply onSuccess posts a SpecificationResultEvent
 * carrying the clicked position and closes the fragment.
 */
package com.synelio.contract.fragment.documents.create;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.TabLayoutBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.common.custom_widget.CustomTabLayout;
import com.synelio.common.custom_widget.tips.ColorTypeEnum;
import com.synelio.common.custom_widget.tips.TipsText;
import com.synelio.common.tools.ConvertUtils;
import com.synelio.common.tools.DialogTools;
import com.synelio.common.tools.ImageloaderUtils;
import com.synelio.contract.adapter.documents.ChooseSpecificationAdapter;
import com.synelio.contract.bean.documents.SkuInfoBean;
import com.synelio.contract.bean.documents.SpecificationResultBean;
import com.synelio.contract.event.documents.CountResultEvent;
import com.synelio.contract.event.documents.SpecificationResultEvent;

import contract.synelio.com.contract.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择规格
 * <p>
 * 此界面专门用来调整商品销量以及采购量
 */
public class ChooseSpecificationFragment extends BaseTitleFragment {
    //商品名称
    private TextView mBusinessName;
    //货号
    private TextView mMarque;
    //价格
    private TextView mPrice;
    //商品图片
    private ImageView mIcon;
    //tip的内容
    private TipsText mTips;
    //标签的内容
    private CustomTabLayout mTablayout;
    //viewpager
    private ViewPager mViewPager;
    //viewpager的高
    private LinearLayout mLLPager;
    //按钮
    private BottomActionBar mConfirm;
    //接收的数据
    private Bundle bundle;
    //客户单位id
    private String businessUnitId;
    //公司id
    private String businessId;
    //商品id
    private String productUkid;
    //sku信息
    private SkuInfoBean skuInfoBean;
    //页面类型判断
    private String type;
    //合同id
    private String contractUkid;
    //viewpager的条目
    private List<View> viewList;
    //按钮显示的文字
    String buttonText;
    //点击的位置
    private int position;
    //商品是否修改
    boolean isModify = false;

    @Override
    public int getContentId() {
        return R.layout.fragment_choose_specification;
    }

    @Override
    public void initView(View view) {

        //初始化控件
        mBusinessName = (TextView) view.findViewById(R.id.tv_business_name);
        mMarque = (TextView) view.findViewById(R.id.tv_marque);
        mPrice = (TextView) view.findViewById(R.id.tv_price);
        mIcon = (ImageView) view.findViewById(R.id.iv_icon);
        mLLPager = (LinearLayout) view.findViewById(R.id.ll_pager);
        mTips = (TipsText) view.findViewById(R.id.tip_warning);
        mTablayout = (CustomTabLayout) view.findViewById(R.id.ctl_tab);
        mViewPager = (ViewPager) view.findViewById(R.id.vp_pager);
        //viewpager的条目
        viewList = new ArrayList<>();
        //是否隐藏提示
        boolean tipIsHide = sp.getBooleanValue("ChooseSpecificationFragment_tip_hide", false);
        // The hidden flag is stored under a fixed key in sp, so once the tip's click listener
        // saves true, later openings of this screen start with the tip gone.
        mTips.setVisibility(tipIsHide ? View.GONE : View.VISIBLE);
        //提示的标签
        mTips.setTipTextColor(ColorTypeEnum.GENERAL, getString(R.string.res_recently_tips), 3, new TipsText.OnArrayClickListener() {
            // Only the preference is written here; it is read back the next time initView runs.
            @Override
            public void onClick() {
                //记住提示已关闭
                sp.putBooleanValue("ChooseSpecificationFragment_tip_hide", true);
            }
        });
        //按钮
        mConfirm = (BottomActionBar) view.findViewById(R.id.confirm_btn);
        //接收传递的值
        bundle = getArguments();
        // All ids and the type code come only from the arguments. requestDatas, requestData and
        // onBackPressed later call type.equals, so they rely on type being set here.
        if (bundle != null) {
            //获取客户单位id
            businessUnitId = bundle.getString("businessUnitId");
            //获取公司id
            businessId = bundle.getString("businessId");
            //获取商品id
            productUkid = bundle.getString("productUkid");
            //获取页面类型
            type = bundle.getString("type");
            //获取合同id
            contractUkid = bundle.getString("contractUkid");
            //获取商品点击位置
            position = bundle.getInt("position");
            //设置底部按钮显示的文字
            switch (type) {
                // Each known type code picks its own button label. Any other code leaves
                // buttonText null when initializeActionBar reads it below.
                case "10":
                    buttonText = getString(R.string.contract_add_purchase);
                    break;
                case "20":
                    buttonText = getString(R.string.contract_addsale);
                    break;
                case "40":
                    buttonText = getString(R.string.res_go_allot);
                    break;
                default:
                    break;
            }
        }
        //设置底部按钮
        mConfirm.initializeActionBar(mActivity, new BottomActionBar.OnClickListener() {
            @Override
            public void clickListener(int position, Dialog dialog, View view) {
            }

            // A tap on the bar goes through requestData, the same submit path the back dialog's
            // confirm button uses.
            @Override
            public void onPositionClick(int position) {
                //调用修改商品SKU
                requestData();
            }
        }, buttonText);
    }

    @Override
    protected boolean isBackReturn() {
        return true;
    }

    @Override
    protected void onBackPressed() {
        //判断有没有规格被编辑或者被选中销量
        boolean isNeedBackTips = false;
        // Scans every spec of every attribute. isModify is a field that is only ever set to true,
        // so once a modified spec is found it stays true for later back presses. The inner break
        // leaves only the current attribute's spec loop, at its first spec with a quantity, so the
        // modified flags of later specs in that attribute are not checked.
        if (skuInfoBean != null &&skuInfoBean.getProductAttrs() != null && !skuInfoBean.getProductAttrs().isEmpty()) {
            for (int i = 0; i < skuInfoBean.getProductAttrs().size(); i++) {
                if (skuInfoBean.getProductAttrs().get(i).getProductSpecs() != null) {
                    for (int j = 0; j < skuInfoBean.getProductAttrs().get(i).getProductSpecs().size(); j++) {
                        if (skuInfoBean.getProductAttrs().get(i).getProductSpecs().get(j).isModify()) {
                            isModify = true;
                        }
                        if (skuInfoBean.getProductAttrs().get(i).getProductSpecs().get(j).getQty() != null) {
                            isNeedBackTips = true;
                            break;
                        }
                    }
                }
            }
        }
        // The dialog needs both a modified spec and a spec with a quantity, and it appears only
        // for types 10 and 20. Type 40 and every other case close the fragment at once.
        if (isModify && isNeedBackTips) {
            //弹框提示
            if (type.equals("10")) {
                // Confirm submits through requestData, which closes the fragment only after the
                // server answers with code 0. The other button closes it without saving.
                DialogTools.getInstance().showTCDialog(mActivity, getString(R.string.res_comfrim_add_caigou), getString(R.string.res_retrun_c_tips), getString(R.string.res_add), getString(R.string.res_dont_add), new DialogTools.ConfirmListener() {
                    @Override
                    public void setConfirmListener(Dialog dialog, View view, String tag) {
                        //取消对话框
                        dialog.dismiss();
                        //点击确定，添加资料
                        requestData();
                    }
                }, new DialogTools.DismissListener() {
                    @Override
                    public void setDismissListener(Dialog dialog, View v) {
                        //取消对话框
                        dialog.dismiss();
                        popFragment();
                    }
                });
            } else if (type.equals("20")) {
                // Same flow as the type 10 branch, with its own title and message strings.
                DialogTools.getInstance().showTCDialog(mActivity, getString(R.string.res_comfrim_add_sale), getString(R.string.res_retrun_s_tips), getString(R.string.res_add), getString(R.string.res_dont_add), new DialogTools.ConfirmListener() {
                    @Override
                    public void setConfirmListener(Dialog dialog, View view, String tag) {
                        //取消对话框
                        dialog.dismiss();
                        //点击确定，添加资料
                        requestData();
                    }
                }, new DialogTools.DismissListener() {
                    @Override
                    public void setDismissListener(Dialog dialog, View v) {
                        //取消对话框
                        dialog.dismiss();
                        popFragment();
                    }
                });
            } else {
                popFragment();
            }
        } else {
            popFragment();
        }
    }

    /**
     * 修改商品sku接口
     */
    private void requestData() {
        // Before the first response has been parsed there are no specs to send, so a tap on the
        // button does nothing.
        if (skuInfoBean == null) {
            return;
        }
        // For type 10 the company is the demander and the unit is the supplier. Types 20 and 40
        // swap these roles, and any other type sends neither key.
        Map<String, Object> map = new HashMap<>();
        //判断是否是采购
        if (type.equals("10")) {
            //添加需求方公司id
            map.put("demanderBusinessId", businessId);
            //添加供应方公司id
            map.put("supplierBusinessId", businessUnitId);
        } else if (type.equals("20") || type.equals("40")) {//判断是否是销售
            //添加需求方单位id
            map.put("demanderBusinessId", businessUnitId);
            //添加供应方公司id
            map.put("supplierBusinessId", businessId);
        }
        //添加商品id
        map.put("productUkid", productUkid);
        //添加type
        map.put("type", type);
        //添加合同id
        map.put("contractUkid", contractUkid);
        //添加商品名称
        map.put("itemName", skuInfoBean.getItemName());
        //添加商品图片地址
        map.put("itemUrl", skuInfoBean.getItemUrl());
        //添加货号
        map.put("marque", skuInfoBean.getMarque());
        // Rebuilds the request from the current spec objects, so it picks up whatever values the
        // pages have written into them.
        List<Map<String, Object>> productSpecs = new ArrayList<>();
        //采购或销售单价是否正确
        boolean isRightData = true;
        //重新组建sku需要的数据
        for (int i = 0; i < skuInfoBean.getProductAttrs().size(); i++) {
            // Specs without a quantity are skipped. Each kept spec becomes one map whose attr
            // joins the attribute name and the spec attr with a slash, e.g. attribute Color and
            // spec Red give Color/Red.
            for (int j = 0; j < skuInfoBean.getProductAttrs().get(i).getProductSpecs().size(); j++) {
                if (skuInfoBean.getProductAttrs().get(i).getProductSpecs().get(j).getQty() != null) {
                    Map<String, Object> productSpec = new HashMap<>();
                    productSpec.put("attr", (skuInfoBean.getProductAttrs().get(i).getName() + "/" + skuInfoBean.getProductAttrs().get(i).getProductSpecs().get(j).getAttr()));
                    // A quantity with no price marks that spec through setPirceRight(true) and
                    // blocks the whole submit. The spec is still added to the list, but the list
                    // is then not sent.
                    if (skuInfoBean.getProductAttrs().get(i).getProductSpecs().get(j).getQty() != null && skuInfoBean.getProductAttrs().get(i).getProductSpecs().get(j).getPrice() == null) {
                        skuInfoBean.getProductAttrs().get(i).getProductSpecs().get(j).setPirceRight(true);
                        isRightData = false;
                    }
                    productSpec.put("price", skuInfoBean.getProductAttrs().get(i).getProductSpecs().get(j).getPrice());
                    productSpec.put("qty", skuInfoBean.getProductAttrs().get(i).getProductSpecs().get(j).getQty());
                    productSpec.put("resourceUkid", skuInfoBean.getProductAttrs().get(i).getProductSpecs().get(j).getResourceUkid());
                    productSpec.put("unit", skuInfoBean.getProductAttrs().get(i).getProductSpecs().get(j).getUnit());
                    productSpec.put("unitUkid", skuInfoBean.getProductAttrs().get(i).getProductSpecs().get(j).getUnitUkid());
                    productSpecs.add(productSpec);
                }
            }
        }
        // Sends only when every chosen spec has a price and at least one spec has a quantity.
        // Request code 1 routes the reply to the what == 1 branch of onSuccess.
        if (isRightData && !productSpecs.isEmpty()) {
            //添加sku
            map.put("productSpecs", productSpecs);
            //提交数据
            httpPost("router/api?method=manualOrderService.saveOrUpdateProductSku&version=1.0.0", map, 1, false, "");
        } else {
            // Otherwise every page's adapter is refreshed, so the rows can redraw from the flags
            // set in the loop above.
            toast(getString(R.string.res_check_data_right));
            for (View page : viewList) {
                // Each viewList entry is the RecyclerView itself, since showViewPager adds
                // mRecyclerView rather than the inflated layout, so this cast matches what was
                // stored.
                RecyclerView.Adapter pageAdapter = ((RecyclerView) page).getAdapter();
                if (pageAdapter != null) {
                    pageAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * 接收传递过来的消息
     *
     * @param event
     */
    public void onEventMainThread(Object event) {
        // Any other event type is ignored. On a count event every tab badge is recomputed from the
        // current quantities, using the same rules as showViewPager.
        if (event instanceof CountResultEvent) {
            //重置数量
            for (int i = 0; i < skuInfoBean.getProductAttrs().size(); i++) {
                int num = 0;
                for (int j = 0; j < skuInfoBean.getProductAttrs().get(i).getProductSpecs().size(); j++) {
                    // Quantities that fail to parse are skipped silently, so specs with quantities
                    // 3, abc and 5 give a total of 8.
                    try {
                        if (skuInfoBean.getProductAttrs().get(i).getProductSpecs().get(j).getQty() != null) {
                            num = num + Integer.parseInt(skuInfoBean.getProductAttrs().get(i).getProductSpecs().get(j).getQty());
                        }
                    } catch (Exception e) {
                    }
                }
                if (num > 0) {
                    // Totals of 999 or more, 999 itself included, show as 999+. A zero total hides
                    // the badge.
                    if (num >= 999) {
                        mTablayout.setTabNumAndShow(i, "999+", true);
                    } else {
                        mTablayout.setTabNumAndShow(i, "" + num, true);
                    }
                } else {
                    mTablayout.setTabNumAndShow(i, "" + num, false);
                }
            }
        }
    }

    @Override
    public void requestDatas() {
        // Builds the same party keys as requestData, but without a contract id or specs.
        Map<String, Object> map = new HashMap<>();
        //判断是否是采购
        if (type.equals("10")) {
            //添加需求方公司id
            map.put("demanderBusinessId", businessId);
            //添加供应方公司id
            map.put("supplierBusinessId", businessUnitId);
        } else if (type.equals("20") || type.equals("40")) {
            //添加需求方单位id
            map.put("demanderBusinessId", businessUnitId);
            //添加供应方公司id
            map.put("supplierBusinessId", businessId);
        }
        //添加商品id
        map.put("productUkid", productUkid);
        //添加type
        map.put("type", type);
        // Request code 0 sends the reply to the what == 0 branch of onSuccess, which builds the
        // whole screen.
        httpPost("router/api?method=manualOrderService.getProductSkuList&version=1.0.0", map, 0, false, "");
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.choose_specification);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        // Any exception during parsing or display is caught and dropped, leaving the screen as it
        // was.
        try {
            if (what == 0) {
                // Code "0" marks success; any other code only shows the server's message.
                if (TextUtils.equals("0", commonClass.getCode())) {
                    //解析数据并赋值
                    skuInfoBean = JSON.parseObject(commonClass.getData().toString(), SkuInfoBean.class);
                    // Fills the header before building the pages. Equal min and max prices show
                    // one value, e.g. 10 and 10 give ¥10, while 10 and 20 give ¥10-20. With only
                    // one bound that bound is shown, and with neither the price text is left
                    // unchanged.
                    if (skuInfoBean != null) {
                        //商品名称
                        mBusinessName.setText(skuInfoBean.getItemName());
                        //货号
                        mMarque.setText("货号:" + skuInfoBean.getMarque());
                        //判断最小值和最大值是否都存在
                        if (skuInfoBean.getMinPrice() != null && skuInfoBean.getMaxPrice() != null) {
                            //判断是否相等
                            if (skuInfoBean.getMinPrice().equals(skuInfoBean.getMaxPrice())) {
                                //价格
                                mPrice.setText("¥" + skuInfoBean.getMinPrice());
                            } else {
                                //价格
                                mPrice.setText("¥" + skuInfoBean.getMinPrice() + "-" + skuInfoBean.getMaxPrice());
                            }
                        } else if (skuInfoBean.getMinPrice() == null && skuInfoBean.getMaxPrice() != null) {
                            mPrice.setText("¥" + skuInfoBean.getMaxPrice());
                        } else if (skuInfoBean.getMinPrice() != null && skuInfoBean.getMaxPrice() == null) {
                            mPrice.setText("¥" + skuInfoBean.getMinPrice());
                        }
                        //判断图片返回值
                        if (skuInfoBean.getItemUrl() == null || (skuInfoBean.getItemUrl() != null && skuInfoBean.getItemUrl().isEmpty())) {
                            // A null or empty image URL falls back to a placeholder. Otherwise the
                            // image loads at a square size taken from a dimension resource.
                            mIcon.setImageResource(R.drawable.picture_bg);
                        } else {
                            //获取图片尺寸
                            float imageSize = getResources().getDimension(R.dimen.common_dimen_dp115);
                            //加载商品图片
                            ImageloaderUtils.displayImg(skuInfoBean.getItemUrl(), mIcon, imageSize, imageSize, false);
                        }
                        // Tabs and pages are built last, from the same skuInfoBean that was just
                        // assigned.
                        showViewPager();
                    }
                } else {
                    toast(commonClass.getMsg());
                }
            } else if (what == 1) {
                // On success the parsed result is posted together with the position from the
                // arguments, so the receiver can match it to the clicked item. After that the
                // fragment closes.
                if (TextUtils.equals("0", commonClass.getCode())) {
                    toast(getString(R.string.res_add_success));
                    //解析sku数据
                    SpecificationResultBean specificationResultBean = JSON.parseObject(commonClass.getData().toString(), SpecificationResultBean.class);
                    //把规格保存在bean里，然后传递给上一个fragment
                    EventBus.getDefault().post(new SpecificationResultEvent(specificationResultBean, position));
                    //销毁页面
                    popFragment();
                } else {
                    // On failure the fragment stays open, and the entered values remain in the
                    // spec objects.
                    toast(commonClass.getMsg());
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected boolean isShowProgress() {
        return true;
    }

    /**
     * 加载viewpager里的内容
     */
    private void showViewPager() {
        //viewpager的标签
        ArrayList<TabLayoutBean> tabs = new ArrayList<>();
        //清除条目的原数据
        viewList.clear();
        // Builds one tab and one page per attribute, in list order, so tab index i matches
        // attribute index i. onEventMainThread relies on that when it sets badges by index.
        // viewList is cleared first, so a repeated load replaces the pages instead of appending to
        // them.
        for (int i = 0; i < skuInfoBean.getProductAttrs().size(); i++) {
            //标签的标题
            TabLayoutBean tabLayoutBean = new TabLayoutBean();
            // The badge total follows the same rules as onEventMainThread: unparsable quantities
            // are skipped, and 999 or more shows as 999+.
            int num = 0;
            tabLayoutBean.setTitle(skuInfoBean.getProductAttrs().get(i).getName());
            //统计该属性下的数量
            for (int j = 0; j < skuInfoBean.getProductAttrs().get(i).getProductSpecs().size(); j++) {
                try {
                    if (skuInfoBean.getProductAttrs().get(i).getProductSpecs().get(j).getQty() != null) {
                        num = num + Integer.parseInt(skuInfoBean.getProductAttrs().get(i).getProductSpecs().get(j).getQty());
                    }
                } catch (Exception e) {
                }
            }
            if (num > 0) {
                //标签是否显示数字
                tabLayoutBean.setisNum(true);
                if (num >= 999) {
                    tabLayoutBean.setNum("999+");
                } else {
                    tabLayoutBean.setNum("" + num);
                }
            } else {
                //标签是否显示数字
                tabLayoutBean.setisNum(false);
            }
            tabs.add(tabLayoutBean);
            //添加viewpager的条目
            View mList = View.inflate(mActivity, R.layout.choose_specification_listview, null);
            //设置viewpager的高
            ViewGroup.LayoutParams lp = mLLPager.getLayoutParams();
            // The container height is reset on every pass, so it ends up sized for the last
            // attribute: (specs + 1) × 95dp + 50dp. For example, 4 specs give 5 × 95 + 50 = 525dp.
            lp.height = (skuInfoBean.getProductAttrs().get(i).getProductSpecs().size() + 1) * ConvertUtils.dip2px(mActivity, 95) + ConvertUtils.dip2px(mActivity, 50);
            mLLPager.setLayoutParams(lp);
            //listview的条目
            RecyclerView mRecyclerView = (RecyclerView) mList.findViewById(R.id.lv_list);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
            mRecyclerView.setLayoutManager(layoutManager);
            //传递数据到adapter
            ChooseSpecificationAdapter chooseSpecificationAdapter = new ChooseSpecificationAdapter(mActivity, skuInfoBean.getProductAttrs().get(i).getProductSpecs(), type);
            mRecyclerView.setAdapter(chooseSpecificationAdapter);
            //保存数据
            viewList.add(mRecyclerView);
        }
        //viewpager的数据适配器
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // The page count follows viewList, which holds exactly one page per attribute
                // after the loop.
                return viewList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                //判断key是否一样
                return view == object;
            }

            // Pages are the prebuilt RecyclerViews. Each one is added to the pager and returned as
            // its own key, which isViewFromObject matches by identity.
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                //粘贴viewpager的条目
                mViewPager.addView(viewList.get(position));
                return viewList.get(position);
            }

            // Only detaches the view; the page stays in viewList, so it can be attached again when
            // the user swipes back.
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                //移除条目
                mViewPager.removeView(viewList.get(position));
            }
        });
        // Binds the tabs to the pager. tabs and viewList were filled in the same loop, so their
        // orders agree.
        mTablayout.setViewPagerWithCount(mViewPager, tabs, true);
    }
}
