/*
 * Loads the specifications of one product, lets the user enter quantities per specification, and
 * submits them as a new transfer order. The flow runs like this. initView reads the fragment
 * arguments and wires the confirm bar. requestDatas asks for the SKU list with request code 0.
 * onSuccess parses the result into skuInfoBean, fills the header and calls showViewPager, which
 * builds one tab and one list page per product attribute. When a CountResultEvent arrives, the tab
 * badges are recomputed. The confirm bar, or a back press after edits, calls requestData, which
 * posts the transfer with request code 1. On success it broadcasts two EventBus events and closes
 * the fragment.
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
import com.synelio.common.tools.ConvertUtils;
import com.synelio.common.tools.DialogTools;
import com.synelio.common.tools.ImageloaderUtils;
import com.synelio.contract.adapter.documents.TransferSpecificationAdapter;
import com.synelio.contract.bean.TransferChangeBean;
import com.synelio.contract.bean.documents.SkuInfoBean;
import com.synelio.contract.bean.documents.SpecificationResultBean;
import com.synelio.contract.event.documents.CountResultEvent;
import com.synelio.contract.event.documents.SpecificationResultEvent;
import com.synelio.contract.event.documents.TransferChangeEvent;

import contract.synelio.com.contract.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 移库单规格编辑
 */
public class TransferSpecificationFragment extends BaseTitleFragment {
    /**
     * Arguments passed in by the caller, kept so the identifiers below can be read from it in
     * initView.
     */
    private Bundle bundle;
    private String businessUnitId;
    private String businessId;
    private String productUkid;
    private String type;


    private TextView mBusinessName;
    private TextView mMarque;
    private TextView mShipper;
    private ImageView mIcon;
    private LinearLayout mLLPager;
    private CustomTabLayout mTablayout;
    private ViewPager mViewPager;

    /**
     * Null until the SKU list request succeeds; requestData returns early while it is still null.
     */
    private SkuInfoBean skuInfoBean;
    /**
     * Reassigned for every tab in showViewPager, so it ends up holding only the adapter of the
     * last attribute page.
     */
    private TransferSpecificationAdapter chooseSpecificationAdapter;
    /**
     * One RecyclerView per product attribute, in the same order as the tabs; the pager adapter
     * reads pages from this list by index.
     */
    private List<View> viewList;
    private BottomActionBar mConfirm;
    private String contractUkid;
    /**
     * Index supplied by the caller; it is not used for display, only sent back inside
     * SpecificationResultEvent.
     */
    private int position;
    private String shipperName;
    private String shippingOrgId;
    private String receiveOrgId;

    @Override
    public int getContentId() {
        return R.layout.fragment_transfer_specification;
    }

    @Override
    public void initView(View view) {
        mBusinessName = (TextView) view.findViewById(R.id.tv_business_name);
        mMarque = (TextView) view.findViewById(R.id.tv_marque);
        mShipper = (TextView) view.findViewById(R.id.tv_shipper_name);
        mIcon = (ImageView) view.findViewById(R.id.iv_icon);
        mLLPager = (LinearLayout) view.findViewById(R.id.ll_pager);
        mTablayout = (CustomTabLayout) view.findViewById(R.id.ctl_tab);
        mViewPager = (ViewPager) view.findViewById(R.id.vp_pager);
        viewList = new ArrayList<>();
        mConfirm = (BottomActionBar) view.findViewById(R.id.confirm_btn);

        // If no arguments were passed, every identifier stays null and position stays 0; these
        // values then go into both requests as they are.
        bundle = getArguments();
        if (bundle != null) {
            businessUnitId = bundle.getString("businessUnitId");
            businessId = bundle.getString("businessId");
            productUkid = bundle.getString("productUkid");
            type = bundle.getString("type");
            contractUkid = bundle.getString("contractUkid");
            position = bundle.getInt("position");
            shipperName = bundle.getString("shipperName");
            shippingOrgId = bundle.getString("shippingOrgId");
            receiveOrgId = bundle.getString("receiveOrgId");
        }

        // Only onPositionClick does anything; a tap on the bar submits the transfer through
        // requestData.
        mConfirm.initializeActionBar(mActivity, new BottomActionBar.OnClickListener() {
            @Override
            public void clickListener(int clickPostion, Dialog dialog, View v) {

            }

            @Override
            public void onPositionClick(int position) {
                requestData();
            }
        }, getString(R.string.res_add_transfer));
    }

    @Override
    protected boolean isBackReturn() {
        return true;
    }

    /**
     * Only ever set to true here and never cleared, so once a modified spec is found, every later
     * back press also shows the prompt.
     */
    boolean isModify = false;

    @Override
    protected void onBackPressed() {
        //先判断是否修改是否修改了件数
        if (skuInfoBean != null && skuInfoBean.getProductAttrs() != null && !skuInfoBean.getProductAttrs().isEmpty()) {
            for (int i = 0; i < skuInfoBean.getProductAttrs().size(); i++) {
                if (skuInfoBean.getProductAttrs().get(i).getProductSpecs() != null) {
                    for (int j = 0; j < skuInfoBean.getProductAttrs().get(i).getProductSpecs().size(); j++) {
                        if (skuInfoBean.getProductAttrs().get(i).getProductSpecs().get(j).isModify()) {
                            isModify = true;
                            break;
                        }
                    }
                }
            }
        }

        if (isModify) {
            // Confirming submits through requestData, and the fragment is closed only when that
            // request succeeds; choosing not to add closes the fragment without sending anything.
            DialogTools.getInstance().showTCDialog(mActivity, getString(R.string.res_comfrim_add_transfer)
                    , getString(R.string.res_transfer_back_tips), getString(R.string.res_add), getString(R.string.res_dont_add), new DialogTools.ConfirmListener() {
                @Override
                public void setConfirmListener(Dialog dialog, View view, String msg) {
                    dialog.dismiss();
                    requestData();
                }
            }, new DialogTools.DismissListener() {
                @Override
                public void setDismissListener(Dialog dialog, View view) {
                    dialog.dismiss();
                    popFragment();
                }
            });
        } else {
            popFragment();
        }
    }

    private void requestData() {
        if (skuInfoBean == null) {
            return;
        }
        // The two business ids are mapped with reversed names: businessUnitId goes out as the
        // demander and businessId as the supplier.
        Map<String,Object> map = new HashMap<>();
        map.put("demanderBusinessId", businessUnitId);
        map.put("supplierBusinessId", businessId);
        map.put("productUkid", productUkid);
        map.put("type", type);
        map.put("contractUkid", contractUkid);
        map.put("receiveOrgId", receiveOrgId);
        map.put("shippingOrgId", shippingOrgId);
        map.put("itemName", skuInfoBean.getItemName());
        map.put("itemUrl", skuInfoBean.getItemUrl());
        map.put("marque", skuInfoBean.getMarque());

        // Collects one entry per spec that has a quantity; the attr label joins attribute name and
        // spec attr, so an attribute "Red" with spec "L" is sent as "Red/L".
        List<Map<String, Object>> productSpecs = new ArrayList<>();
        for (int i = 0; i < skuInfoBean.getProductAttrs().size(); i++) {
            for (int j = 0; j < skuInfoBean.getProductAttrs().get(i).getProductSpecs().size(); j++) {
                if (skuInfoBean.getProductAttrs().get(i).getProductSpecs().get(j).getQty() != null) {
                    Map<String, Object> productSpec = new HashMap<>();
                    productSpec.put("attr", skuInfoBean.getProductAttrs().get(i).getName() + "/" + skuInfoBean.getProductAttrs().get(i).getProductSpecs().get(j).getAttr());
                    productSpec.put("convertRate", skuInfoBean.getProductAttrs().get(i).getProductSpecs().get(j).getConvertRate());
                    productSpec.put("price", skuInfoBean.getProductAttrs().get(i).getProductSpecs().get(j).getPrice());
                    productSpec.put("qty", skuInfoBean.getProductAttrs().get(i).getProductSpecs().get(j).getQty());
                    productSpec.put("resourceUkid", skuInfoBean.getProductAttrs().get(i).getProductSpecs().get(j).getResourceUkid());
                    productSpec.put("unit", skuInfoBean.getProductAttrs().get(i).getProductSpecs().get(j).getUnit());
                    productSpec.put("unitUkid", skuInfoBean.getProductAttrs().get(i).getProductSpecs().get(j).getUnitUkid());
                    // The entry is built for any non-null quantity but only added when the
                    // quantity is also non-empty, so blank inputs are left out of the payload.
                    if (skuInfoBean.getProductAttrs().get(i).getProductSpecs().get(j).getQty() != null &&  !skuInfoBean.getProductAttrs().get(i).getProductSpecs().get(j).getQty().isEmpty()) {
                        productSpecs.add(productSpec);
                    }
                }
            }
        }

        // If no spec carries a quantity, the user is asked to enter counts and no request is sent.
        if (productSpecs.isEmpty()) {
            toast(getString(R.string.res_check_count));
        } else {
            map.put("productSpecs", productSpecs);
            // Request code 1 routes the response to the add-transfer branch of onSuccess.
            httpPost("router/api?method=manualOrderService.addTransfer&version=1.0.0", map, 1, false, "");
        }
    }

    //此方法接受的是修改数量的通知
    public void onEventMainThread(Object object) {
        // Recomputes the badge of each tab from the current quantities; tab index i matches
        // attribute index i because showViewPager built the tabs in the same order.
        if (object instanceof CountResultEvent) {
            for (int i = 0; i < skuInfoBean.getProductAttrs().size(); i++) {
                int num = 0;
                for (int j = 0; j < skuInfoBean.getProductAttrs().get(i).getProductSpecs().size(); j++) {
                    // A quantity that is not a whole number makes parseInt throw; the exception is
                    // caught and that spec adds nothing to the total.
                    try {
                        if (skuInfoBean.getProductAttrs().get(i).getProductSpecs().get(j).getQty() != null &&  !skuInfoBean.getProductAttrs().get(i).getProductSpecs().get(j).getQty().isEmpty()) {
                            num += Integer.parseInt(skuInfoBean.getProductAttrs().get(i).getProductSpecs().get(j).getQty());
                        }
                    } catch (Exception e) {

                    }
                }
                // Totals of 999 or more show "999+" (for example 1200 becomes "999+" and 45 stays
                // "45"); a total of zero or below hides the badge.
                if (num > 0) {
                    if (num >= 999) {
                        mTablayout.setTabNumAndShow(i, "999+", true);
                    } else {
                        mTablayout.setTabNumAndShow(i, num + "", true);
                    }
                } else {
                    mTablayout.setTabNumAndShow(i, num + "", false);
                }
            }
        }
    }

    @Override
    public void requestDatas() {
        Map<String, Object> map = new HashMap<>();
        map.put("demanderBusinessId", businessUnitId);
        map.put("supplierBusinessId", businessId);
        map.put("productUkid", productUkid);
        map.put("type", type);
        // Request code 0 routes the response to the branch of onSuccess that builds the list.
        httpPost("router/api?method=manualOrderService.getProductSkuList&version=1.0.0", map, 0, false, "");
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.choose_specification);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        // Any exception raised while parsing or updating views is caught and dropped, so a
        // malformed response leaves the screen unchanged and shows no message.
        try {
            //拼装list
            if (what == 0) {
                // A code of "0" means success; any other code shows the server's message as a
                // toast.
                if (TextUtils.equals("0", commonClass.getCode())) {
                    skuInfoBean = JSON.parseObject(commonClass.getData().toString(), SkuInfoBean.class);
                    if (skuInfoBean != null) {
                        mBusinessName.setText(skuInfoBean.getItemName());
                        mShipper.setText(shipperName);
                        mMarque.setText(getString(R.string.contract_marque) + skuInfoBean.getMarque());
                        // The condition amounts to the URL being non-null and non-empty; otherwise
                        // the placeholder picture is shown.
                        if (skuInfoBean.getItemUrl() != null && ((skuInfoBean.getItemUrl() == null || !skuInfoBean.getItemUrl().isEmpty()))) {
                            // The image is loaded at the 115dp dimension for both width and
                            // height.
                            float res = getResources().getDimension(R.dimen.common_dimen_dp115);
                            ImageloaderUtils.displayImg(skuInfoBean.getItemUrl(), mIcon, res, res, true);
                        } else {
                            mIcon.setImageResource(R.drawable.picture_bg);
                        }
                        showViewPager();
                    }
                } else {
                    toast(commonClass.getMsg());
                }
                //新增移库单
            } else if (what == 1) {
                if (TextUtils.equals("0", commonClass.getCode())) {
                    toast(getString(R.string.res_add_success));
                    // Only the contract id comes from the response; the other fields of the change
                    // bean come from the fragment arguments.
                    SpecificationResultBean resultBean = JSON.parseObject(commonClass.getData().toString(), SpecificationResultBean.class);
                    TransferChangeBean transferChangeBean = new TransferChangeBean();
                    transferChangeBean.setContractUkid(resultBean.getContractUkid());
                    transferChangeBean.setDemanderBusinessId(businessUnitId);
                    transferChangeBean.setReceiveOrgId(receiveOrgId);
                    transferChangeBean.setShippingOrgId(shippingOrgId);
                    //通过事件发送移库单信息
                    EventBus.getDefault().post(new SpecificationResultEvent(resultBean, position));
                    EventBus.getDefault().post(new TransferChangeEvent(transferChangeBean));
                    popFragment();
                } else {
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
     * Builds one tab bean and one RecyclerView page per product attribute. The badge of each tab
     * is seeded from the quantities already present in the loaded data.
     */
    private void showViewPager() {
        int num;
        ArrayList<TabLayoutBean> list = new ArrayList<>();
        viewList.clear();
        for (int i = 0; i < skuInfoBean.getProductAttrs().size(); i++) {
            //构造tablayout
            TabLayoutBean tabLayoutBean = new TabLayoutBean();
            // Reset for each attribute so that each tab gets its own total.
            num = 0;
            //设置title
            tabLayoutBean.setTitle(skuInfoBean.getProductAttrs().get(i).getName());
            //设置数量
            for (int j = 0; j < skuInfoBean.getProductAttrs().get(i).getProductSpecs().size(); j++) {
                try {
                    // Unlike the event handler, an empty string is not filtered out here;
                    // parseInt("") throws, the exception is caught, and the spec adds nothing, so
                    // the total comes out the same.
                    if (skuInfoBean.getProductAttrs().get(i).getProductSpecs().get(j).getQty() != null) {
                        num += Integer.parseInt(skuInfoBean.getProductAttrs().get(i).getProductSpecs().get(j).getQty());
                    }
                } catch (Exception e) {

                }
            }
            if (num > 0) {
                tabLayoutBean.setisNum(true);
                if (num >= 999) {
                    tabLayoutBean.setNum("999+");
                } else {
                    tabLayoutBean.setNum(num + "");
                }
            } else {
                tabLayoutBean.setisNum(false);
            }
            list.add(tabLayoutBean);
            View mList = View.inflate(mActivity, R.layout.choose_specification_listview, null);
            //设置高度
            ViewGroup.LayoutParams lp = mLLPager.getLayoutParams();
            lp.height = (skuInfoBean.getProductAttrs().get(i).getProductSpecs().size() + 1) * ConvertUtils.dip2px(mActivity, 90) + ConvertUtils.dip2px(mActivity, 25);
            mLLPager.setLayoutParams(lp);
            RecyclerView mRecyclerView = (RecyclerView) mList.findViewById(R.id.lv_list);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
            mRecyclerView.setLayoutManager(layoutManager);
            // The adapter receives the attribute's own spec list from skuInfoBean, which is the
            // same data that requestData and onBackPressed later read.
            chooseSpecificationAdapter = new TransferSpecificationAdapter(mActivity, skuInfoBean.getProductAttrs().get(i).getProductSpecs());
            mRecyclerView.setAdapter(chooseSpecificationAdapter);
            viewList.add(mRecyclerView);
        }
        // Pages are served straight from viewList. Each view is added to and removed from the
        // pager itself, which is the container passed to these callbacks.
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return viewList.size();
            }

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                // Each page view is its own key object, so an identity comparison is enough.
                return arg0 == arg1;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                mViewPager.addView(viewList.get(position));
                return viewList.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                mViewPager.removeView(viewList.get(position));
            }
        });
        // Binds the tab beans to the pager; tab order equals viewList order, which the badge
        // updates in onEventMainThread rely on.
        mTablayout.setViewPagerWithCount(mViewPager, list, true);
    }
}
