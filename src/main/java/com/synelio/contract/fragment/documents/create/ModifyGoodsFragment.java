/*
 * Loads the specs chosen for one product group of a purchase contract, lets the user edit them in
 * a list, and sends the edited specs back to the server. initView reads the contract id, product
 * id and type from the arguments. requestDatas then fetches the spec list under flag 0. onSuccess
 * dispatches every reply by flag: flag 0 fills the header and builds the adapter, then asks for
 * units under flag 4 and attaches them to the same bean. Saving runs under flag 1, and delete
 * events from the list run under flags 2 and 3.
 */
package com.synelio.contract.fragment.documents.create;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.common.tools.DialogTools;
import com.synelio.common.tools.ImageloaderUtils;
import com.synelio.contract.adapter.documents.ModifyGoodsAdapter;
import com.synelio.contract.bean.documents.ModifySelectedSpuBean;
import com.synelio.contract.event.documents.DeleteSkuItemEvent;
import com.synelio.contract.event.documents.DeleteSpuItemEvent;
import com.synelio.contract.event.documents.RefreshEvent;

import contract.synelio.com.contract.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModifyGoodsFragment extends BaseTitleFragment {


    private RecyclerView mRecyclerView;
    private BottomActionBar mConfirm;
    private TextView mBusinessName;//商品名称
    private TextView mMarque;
    private TextView mQty;//商品数量
    private TextView mPrice;//商品价格
    private ImageView mIcon;//商品图片
    private ImageView mLine;
    private LinearLayout mLLPrice;
    private TextView mRMB;//人民币

    /**
     * contractUkid, productUkid and type come only from the fragment arguments; without arguments
     * they stay null and are sent as null in every request.
     */
    private String contractUkid;//购销合同ukid
    private String productUkid;//商品组ukid
    /**
     * Holds the bean parsed from the flag 0 reply. The adapter, the save request, the back-press
     * check and the flag 4 unit list all share this one object, so edits made in the list are what
     * requestData sends.
     */
    private ModifySelectedSpuBean modifySelectedSpuBean;
    private String type;
    /**
     * Starts false and is only ever set to true, by deleting a product group or by onBackPressed
     * finding an edited spec. Once true, every later back press asks for confirmation.
     */
    boolean isModify = false;//默认：未改变
    private Bundle bundle;

    @Override
    public int getContentId() {
        return R.layout.fragment_transfer_modify;
    }

    @Override
    public void initView(View rootView) {

        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.rv_recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(layoutManager);
        mConfirm = (BottomActionBar) rootView.findViewById(R.id.confirm_btn);
        mBusinessName = (TextView) rootView.findViewById(R.id.tv_business_name);
        mMarque = (TextView) rootView.findViewById(R.id.tv_marque);
        mQty = (TextView) rootView.findViewById(R.id.tv_qty);
        mPrice = (TextView) rootView.findViewById(R.id.tv_price);
        mIcon = (ImageView) rootView.findViewById(R.id.iv_icon);
        mLine = (ImageView) rootView.findViewById(R.id.iv_line);
        mLLPrice = (LinearLayout) rootView.findViewById(R.id.ll_price);
        mRMB = (TextView) rootView.findViewById(R.id.tv_rmb);

        // Any position tapped on the bottom bar triggers the save request.
        mConfirm.initializeActionBar(mActivity, new BottomActionBar.OnClickListener() {
            @Override
            public void onPositionClick(int position) {
                requestData();
            }

            @Override
            public void clickListener(int i, Dialog dialog, View view) {

            }
        }, getString(R.string.res_save));

        // Arguments are read after the bar is built but before requestDatas can use them in its
        // flag 0 request.
        bundle = getArguments();
        if (bundle != null) {

            contractUkid = bundle.getString("contractUkid");
            productUkid = bundle.getString("productUkid");
            type = bundle.getString("type");
        }
    }

    /**
     * Builds one map per spec with the attr, itemPublishUkid, price, qty, resourceUkid, unit and
     * unitUkid keys the server expects, then posts them under flag 1.
     */
    private void requestData() {

        Map<String, Object> params = new HashMap<>();
        //productSpecs
        List<Map<String, Object>> list = new ArrayList<>();
        // Becomes false when any spec has a quantity but no price. For example, a spec with qty 5
        // and price null blocks the whole save. A spec with both null passes.
        boolean isRightData = true;
        // The null check inside the loop condition makes a missing bean behave like an empty list.
        // The save is then refused with the same toast as invalid prices.
        for (int i = 0; modifySelectedSpuBean != null && i < modifySelectedSpuBean.getProductSpecs().size(); i++) {

            Map<String, Object> studentOne = new HashMap<>();
            studentOne.put("attr", modifySelectedSpuBean.getProductSpecs().get(i).getAttr());
            studentOne.put("itemPublishUkid", modifySelectedSpuBean.getProductSpecs().get(i).getItemPublishUkid());
            if (modifySelectedSpuBean.getProductSpecs().get(i).getQty() != null && modifySelectedSpuBean.getProductSpecs().get(i).getPrice() == null) {

                isRightData = false;
            }
            studentOne.put("price", (modifySelectedSpuBean.getProductSpecs().get(i).getPrice()));
            studentOne.put("qty", modifySelectedSpuBean.getProductSpecs().get(i).getQty());
            studentOne.put("resourceUkid", modifySelectedSpuBean.getProductSpecs().get(i).getResourceUkid());
            studentOne.put("unit", modifySelectedSpuBean.getProductSpecs().get(i).getUnit());
            studentOne.put("unitUkid", modifySelectedSpuBean.getProductSpecs().get(i).getUnitUkid());

            list.add(studentOne);
        }

        // One invalid spec, or no specs at all, means nothing is sent and the user only sees the
        // check-price-and-count toast.
        if (isRightData && !list.isEmpty()) {

            params.put("contractUkid", contractUkid);
            params.put("productUkid", productUkid);
            params.put("productSpecs", list);
            httpPost("router/api?method=manualOrderService.modfiyProductSku&version=1.0.0", params, 1);
        } else {
            toast(getString(R.string.res_check_price_count));
        }

    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.res_modify_goods);
    }

    /**
     * Fetches the selectable spec list for this contract, product and type. The reply arrives in
     * onSuccess under flag 0.
     */
    @Override
    public void requestDatas() {

        Map<String, Object> params = new HashMap<>();
        params.put("contractUkid", contractUkid);
        params.put("productUkid", productUkid);
        params.put("type", type);
        httpPost("router/api?method=manualOrderService.getSelectProductSkuList&version=1.0.0", params, 0);
    }

    /**
     * Receives list events. An SKU delete sends the event's getProductSpecsBean value as
     * itemPublishUkid under flag 2. A product-group delete marks the screen as changed and sends
     * under flag 3.
     */
    public void onEventMainThread(Object object) {

        if (object instanceof DeleteSkuItemEvent) {
            Map<String, Object> params = new HashMap<>();
            params.put("itemPublishUkid", ((DeleteSkuItemEvent) object).getProductSpecsBean());
            params.put("productUkid", ((DeleteSkuItemEvent) object).getProductUkid());

            httpPost("router/api?method=manualOrderService.deleteProductSku&version=1.0.0", params, 2);
        } else if (object instanceof DeleteSpuItemEvent) {
            // Set before the request is posted, so a back press after a failed delete still asks
            // whether to save.
            isModify = true;
            Map<String, Object> params = new HashMap<>();
            params.put("contractUkid", contractUkid);
            params.put("productUkid", ((DeleteSpuItemEvent) object).getProductUkid());

            httpPost("router/api?method=manualOrderService.deleteProduct&version=1.0.0", params, 3);
        }

    }

    @Override
    protected boolean isBackReturn() {
        return true;
    }

    /**
     * Scans the specs for any whose isModify flag is set. If there is one, or a group was already
     * deleted, a dialog offers to save (requestData) or discard (popFragment). Otherwise the
     * fragment closes at once.
     */
    @Override
    protected void onBackPressed() {

        //先遍历判断是否发生过改变状态，发生过则需要二次确认
        if (modifySelectedSpuBean != null && modifySelectedSpuBean.getProductSpecs() != null
                && !modifySelectedSpuBean.getProductSpecs().isEmpty()) {

            for (int i = 0; i < modifySelectedSpuBean.getProductSpecs().size(); i++) {

                if (modifySelectedSpuBean.getProductSpecs().get(i).isModify()) {
                    isModify = true;
                    break;
                }
            }
        }

        if (isModify) {

            //进入二次确认
            DialogTools.getInstance().showTCDialog(getContext(), getString(R.string.res_confrim_save), getString(R.string.res_save_tips), getString(R.string.res_save), getString(R.string.res_dont_save), new DialogTools.ConfirmListener() {
                @Override
                public void setConfirmListener(Dialog dialog, View view, String msg) {

                    dialog.dismiss();
                    // Leaving is not done here. The fragment closes only when the flag 1 reply
                    // reports success, so an invalid or failed save keeps the user on this screen.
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

    /**
     * All replies share this callback and are told apart by the flag passed to httpPost. A code of
     * "0" means success. Any exception thrown inside ends the callback without a message.
     */
    @Override
    public void onSuccess(CommonClass commonClass, int flag) {

        try {
            switch (flag) {
                // Flag 0: parses the spec list, fills the header and the adapter, then requests
                // units.
                case 0://获取待选择sku列表

                    if (TextUtils.equals("0", commonClass.getCode())) {
                        modifySelectedSpuBean = JSON.parseObject(commonClass.getData().toString(), ModifySelectedSpuBean.class);

                        if (modifySelectedSpuBean != null) {
                            mBusinessName.setText("" + modifySelectedSpuBean.getItemName());
                            mMarque.setText(getString(R.string.contract_marque) + modifySelectedSpuBean.getMarque());

                            // This screen hides the quantity and its divider and always shows the
                            // price block.
                            mQty.setVisibility(View.GONE);
                            mLine.setVisibility(View.GONE);

                            mLLPrice.setVisibility(View.VISIBLE);
                            // Price text examples: min 10 and max 20 give "10-20", min 10 and max
                            // 10 give "10", and a single non-null bound is shown alone. When both
                            // are null, the currency label is hidden and the price text is left
                            // unchanged.
                            if (modifySelectedSpuBean.getMinPrice() != null && modifySelectedSpuBean.getMaxPrice() != null) {

                                mRMB.setVisibility(View.VISIBLE);
                                if (modifySelectedSpuBean.getMinPrice().equals(modifySelectedSpuBean.getMaxPrice())) {
                                    mPrice.setText("" + modifySelectedSpuBean.getMinPrice());
                                } else {
                                    mPrice.setText("" + modifySelectedSpuBean.getMinPrice() + "-" + modifySelectedSpuBean.getMaxPrice());
                                }
                            } else if (modifySelectedSpuBean.getMinPrice() == null && modifySelectedSpuBean.getMaxPrice() != null) {
                                mRMB.setVisibility(View.VISIBLE);
                                mPrice.setText("" + modifySelectedSpuBean.getMaxPrice());
                            } else if (modifySelectedSpuBean.getMinPrice() != null && modifySelectedSpuBean.getMaxPrice() == null) {
                                mRMB.setVisibility(View.VISIBLE);
                                mPrice.setText("" + modifySelectedSpuBean.getMinPrice());
                            } else if (modifySelectedSpuBean.getMinPrice() == null && modifySelectedSpuBean.getMaxPrice() == null) {
                                mRMB.setVisibility(View.GONE);
                            }


                            // The image loads only for a non-empty URL at the square dp115 size. A
                            // null or empty URL shows the placeholder.
                            if (modifySelectedSpuBean.getItemUrl() != null && !(modifySelectedSpuBean.getItemUrl() != null && modifySelectedSpuBean.getItemUrl().isEmpty())) {
                                float mIconWidthAndHeight = getResources().getDimension(R.dimen.common_dimen_dp115);
                                ImageloaderUtils.displayImg(modifySelectedSpuBean.getItemUrl(), mIcon,
                                        mIconWidthAndHeight, mIconWidthAndHeight, true);
                            } else {
                                mIcon.setImageResource(R.drawable.picture_bg);
                            }

                            // Every load builds the adapter over the newly loaded bean.
                            mRecyclerView.setAdapter(new ModifyGoodsAdapter(mActivity, modifySelectedSpuBean, type));

                            // Units are requested only when there is at least one spec. The
                            // request uses the bean's own productUkid as relationUkid.
                            if (modifySelectedSpuBean.getProductSpecs().size() > 0) {
                                Map<String, Object> params = new HashMap<>();
                                params.put("relationUkid", modifySelectedSpuBean.getProductUkid());

                                httpPost("router/api?method=unit.getCmUnits&version=1.0.0", params, 4);
                            }
                        } else {
                            showEmptyView();
                        }
                    } else {
                        toast(commonClass.getMsg());
                    }
                    break;
                // Flag 1: after a successful save, the fragment closes and RefreshEvent is posted
                // so other screens can reload.
                case 1://修改

                    if (TextUtils.equals("0", commonClass.getCode())) {

                        toast(getString(R.string.res_modify_success));
                        popFragment();
                        EventBus.getDefault().post(new RefreshEvent());

                    } else {
                        toast(commonClass.getMsg());
                    }
                    break;
                // Flag 2: on success nothing changes here, and only a failure shows the server
                // message.
                case 2://删除sku
                    if (!TextUtils.equals("0", commonClass.getCode())) {
                        toast(commonClass.getMsg());
                    }
                    break;
                // Flag 3: removing the whole product group closes this screen and posts
                // RefreshEvent, the same as a successful save.
                case 3:
                    if (TextUtils.equals("0", commonClass.getCode())) {

                        popFragment();
                        EventBus.getDefault().post(new RefreshEvent());

                    } else {
                        toast(commonClass.getMsg());
                    }
                    break;
                // Flag 4: the parsed unit list replaces the bean's units. The bean check covers a
                // unit reply that arrives when no spec list has been parsed.
                case 4:

                    if (TextUtils.equals("0", commonClass.getCode())) {

                        List<ModifySelectedSpuBean.UnitListBean> unitBeans = JSON.parseArray(commonClass.getData().toString(), ModifySelectedSpuBean.UnitListBean.class);
                        if (modifySelectedSpuBean != null){
                            modifySelectedSpuBean.setUnitList(unitBeans);
                        }
                    } else {
                        toast(commonClass.getMsg());
                    }

                    break;
            }
        } catch (Exception e) {

        }
    }
}
