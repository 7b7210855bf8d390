/*
 * Lists the SKUs of one product for a publish batch, lets the user tick and set them, and saves
 * the ticked ones. requestDatas posts getProductSkuList with request code 0, and onSuccess turns
 * the reply into a new adapter and sets the bottom bar's count label and button state. A
 * SettingRulesCountEvent updates that label and button as the selection changes. The button runs
 * requestData, which checks and posts the ticked items with code 1. On success the fragment asks
 * for the selected product count with code 4, pops itself and posts a SelectedGoodsRefreshEvent,
 * and the count reply is re-posted as a CountEvent.
 */
package com.synelio.contract.fragment.release;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.contract.adapter.selectbrand.ReleaseGoodsSpecificationAdapter;
import com.synelio.contract.bean.GoodsCountBean;
import com.synelio.contract.bean.brandrelease.ReleaseCommercialSpecificationBean;
import com.synelio.contract.bean.brandrelease.ReleaseGoodsSpecificationBean;
import com.synelio.contract.event.CountEvent;
import com.synelio.contract.event.SelectedGoodsRefreshEvent;
import com.synelio.contract.event.SettingRulesCountEvent;

import contract.synelio.com.contract.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品规格
 */
public class ReleaseGoodsSpecificationFragment extends BaseTitleFragment {

    private RecyclerView mRecyclerView;
    private String pbUkid;
    private String buId;
    private String productUkid;
    private String form;
    private String type;
    /**
     * Null until the first list reply succeeds; while it is null, requestData does nothing.
     */
    private ReleaseGoodsSpecificationAdapter releaseSettingRuleAdapter;
    /**
     * Kept so that a successful save can pass the original arguments on in
     * SelectedGoodsRefreshEvent.
     */
    private Bundle bundle;
    private BottomActionBar mConfirm;

    @Override
    public int getContentId() {
        return R.layout.fragment_commercial_specification;
    }

    @Override
    public void initView(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_recyclerview);
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(manager);
        mConfirm = (BottomActionBar) view.findViewById(R.id.confirm_btn);
        // Only onPositionClick does anything: pressing the single "sure" button starts the save
        // through requestData.
        mConfirm.initializeActionBar(mActivity, 0, new BottomActionBar.OnClickListener() {
            @Override
            public void clickListener(int id, Dialog loaddingDialog, View mLoaddingView) {
            }

            @Override
            public void onPositionClick(int position) {
                requestData();
            }
        }, getString(R.string.sure));
        mConfirm.setImgStyle(2);
        // The button stays disabled until a count above zero arrives, either from the list reply
        // or from a SettingRulesCountEvent.
        mConfirm.getBtn(0).setEnabled(false);
        mConfirm.setLeftText(String.format(getString(R.string.contract_select_count), 0));
        bundle = getArguments();
        // Without arguments, every id field stays null and is put into the requests as null.
        if (bundle != null) {
            pbUkid = bundle.getString("pbUkid");
            buId = bundle.getString("buId");
            productUkid = bundle.getString("productUkid");
            form = bundle.getString("form");
            type = bundle.getString("type");
        }
    }

    /**
     * Builds the save request from the adapter's bean: product-level fields plus one map per item
     * whose selectFlag is "1". Unticked items are left out entirely.
     */
    private void requestData() {
        if (releaseSettingRuleAdapter != null) {
            boolean isToast = false;
            ReleaseGoodsSpecificationBean releaseSettingRuleBean = releaseSettingRuleAdapter.getReleaseSettingRuleBean();
            Map<String, Object> data = new HashMap<>();
            List<Map<String, Object>> pbRsItemTemps = new ArrayList<>();
            data.put("pbUkid", pbUkid);
            // productUkid comes from the bean, not from the argument read in initView.
            data.put("productUkid", releaseSettingRuleBean.getProductUkid());
            data.put("type", type);
            data.put("img", releaseSettingRuleBean.getImg());
            data.put("marque", releaseSettingRuleBean.getMarque());
            data.put("name", releaseSettingRuleBean.getName());
            for (int i = 0; i < releaseSettingRuleBean.getPbRsItemInfos().size(); i++) {
                if ("1".equals(releaseSettingRuleBean.getPbRsItemInfos().get(i).getSelectFlag())) {
                    Map<String, Object> stringObjectMap = new HashMap<>();
                    stringObjectMap.put("definedUkid", releaseSettingRuleBean.getPbRsItemInfos().get(i).getDefinedUkid());
                    stringObjectMap.put("itemTempUkid", releaseSettingRuleBean.getPbRsItemInfos().get(i).getItemTempUkid());
                    stringObjectMap.put("pbQtyType", releaseSettingRuleBean.getPbRsItemInfos().get(i).getPbQtyType());
                    // price, qtyIncrement, qtyFix and qtyPercent are put only when non-empty, so
                    // an empty value is left out of the item map rather than sent as an empty
                    // string.
                    if (!TextUtils.isEmpty(releaseSettingRuleBean.getPbRsItemInfos().get(i).getPrice())) {
                        stringObjectMap.put("price", releaseSettingRuleBean.getPbRsItemInfos().get(i).getPrice());
                    }
                    if (!TextUtils.isEmpty(releaseSettingRuleBean.getPbRsItemInfos().get(i).getQtyIncrement())) {
                        stringObjectMap.put("qtyIncrement", releaseSettingRuleBean.getPbRsItemInfos().get(i).getQtyIncrement());
                    }
                    if (!TextUtils.isEmpty(releaseSettingRuleBean.getPbRsItemInfos().get(i).getQtyFix())) {
                        stringObjectMap.put("qtyFix", releaseSettingRuleBean.getPbRsItemInfos().get(i).getQtyFix());
                    }
                    if (!TextUtils.isEmpty(releaseSettingRuleBean.getPbRsItemInfos().get(i).getQtyPercent())) {
                        stringObjectMap.put("qtyPercent", releaseSettingRuleBean.getPbRsItemInfos().get(i).getQtyPercent());
                    }
                    stringObjectMap.put("skuOrder", releaseSettingRuleBean.getPbRsItemInfos().get(i).getSkuOrder());
                    stringObjectMap.put("skuAttributeList", releaseSettingRuleBean.getPbRsItemInfos().get(i).getSkuAttributeList());
                    stringObjectMap.put("unitName", releaseSettingRuleBean.getPbRsItemInfos().get(i).getUnitName());
                    stringObjectMap.put("unitUkid", releaseSettingRuleBean.getPbRsItemInfos().get(i).getUnitUkid());
                    stringObjectMap.put("img", releaseSettingRuleBean.getPbRsItemInfos().get(i).getImg());
                    // The item is added before it is checked; a failed check still drops the whole
                    // request through isToast.
                    pbRsItemTemps.add(stringObjectMap);
                    try {
                        // The required fields depend on pbQtyType: "1" needs price and qtyFix, "2"
                        // needs price and qtyPercent, and "3" or "4" need price and qtyIncrement;
                        // any other value is not checked. For example, a ticked item with
                        // pbQtyType "2", price "10" and an empty qtyPercent sets isToast and
                        // breaks the loop.
                        if ("1".equals(releaseSettingRuleBean.getPbRsItemInfos().get(i).getPbQtyType())) {
                            if (TextUtils.isEmpty(releaseSettingRuleBean.getPbRsItemInfos().get(i).getPrice()) || TextUtils.isEmpty(releaseSettingRuleBean.getPbRsItemInfos().get(i).getQtyFix())) {
                                isToast = true;
                                break;
                            }
                        } else if ("2".equals(releaseSettingRuleBean.getPbRsItemInfos().get(i).getPbQtyType())) {
                            if (TextUtils.isEmpty(releaseSettingRuleBean.getPbRsItemInfos().get(i).getPrice()) || TextUtils.isEmpty(releaseSettingRuleBean.getPbRsItemInfos().get(i).getQtyPercent())) {
                                isToast = true;
                                break;
                            }
                        } else if ("3".equals(releaseSettingRuleBean.getPbRsItemInfos().get(i).getPbQtyType()) || "4".equals(releaseSettingRuleBean.getPbRsItemInfos().get(i).getPbQtyType())) {
                            if (TextUtils.isEmpty(releaseSettingRuleBean.getPbRsItemInfos().get(i).getPrice()) || TextUtils.isEmpty(releaseSettingRuleBean.getPbRsItemInfos().get(i).getQtyIncrement())) {
                                isToast = true;
                                break;
                            }
                        }
                    } catch (Exception e) {
                        isToast = true;
                        continue;
                    }
                }
            }

            // If any ticked item failed its check, the user is asked to set the ticked SKUs first
            // and nothing is posted.
            if (isToast) {
                toast("请先设置已勾选的SKU");
                return;
            }
            data.put("pbRsItemInfos", pbRsItemTemps);
            // Request code 1 sends the reply to the save branch of onSuccess.
            httpPost("router/api?method=pbResource.saveOrUpdateProductSku&version=1.0.0", data, 1, true, "");
        }
    }

    @Override
    public void requestDatas() {
        Map<String, String> stringObjectMap = new HashMap<>();
        stringObjectMap.put("pbUkid", pbUkid);
        stringObjectMap.put("buId", buId);
        stringObjectMap.put("productUkid", productUkid);
        stringObjectMap.put("type", type);
        // Request code 0 sends the reply to the list branch of onSuccess.
        httpPost("router/api?method=pbResource.getProductSkuList&version=1.0.0", stringObjectMap, 0, false, "");
    }

    /**
     * Receives objects of any type but acts only on SettingRulesCountEvent. A count of 3 shows 3
     * and enables the button; a count of 0 disables it.
     */
    public void onEventMainThread(Object object) {
        if (object instanceof SettingRulesCountEvent) {
            mConfirm.setLeftText(String.format(getString(R.string.contract_select_count), ((SettingRulesCountEvent) object).getCount()));
            mConfirm.getBtn(0).setEnabled(!(((SettingRulesCountEvent) object).getCount() == 0));
        }
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.contract_commercial_specification);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        // The empty catch means a parse error or a null field stops handling silently, with no
        // toast.
        try {
            if (what == 0) {
                if (TextUtils.equals("0", commonClass.getCode())) {
                    ReleaseGoodsSpecificationBean releaseGoodsSpecificationBean = JSON.parseObject(commonClass.getData().toString(), ReleaseGoodsSpecificationBean.class);
                    if (releaseGoodsSpecificationBean != null) {
                        int count = 0;
                        // Counts the items whose selectFlag is "1". For example, 5 items with 2
                        // ticked give a label showing 2 and an enabled button.
                        for (int i = 0; i < releaseGoodsSpecificationBean.getPbRsItemInfos().size(); i++) {
                            if ("1".equals(releaseGoodsSpecificationBean.getPbRsItemInfos().get(i).getSelectFlag())) {
                                count++;
                            }
                        }
                        mConfirm.setLeftText(String.format(getString(R.string.contract_select_count), count));
                        mConfirm.getBtn(0).setEnabled(!(count == 0));
                        // For every item, qty, qtyFix, qtyIncrement and qtyPercent are copied into
                        // their actual counterparts before the bean reaches the adapter.
                        for (int i = 0; i < releaseGoodsSpecificationBean.getPbRsItemInfos().size(); i++) {
                            releaseGoodsSpecificationBean.getPbRsItemInfos().get(i).setActualQty(releaseGoodsSpecificationBean.getPbRsItemInfos().get(i).getQty());
                            releaseGoodsSpecificationBean.getPbRsItemInfos().get(i).setActualQtyFix(releaseGoodsSpecificationBean.getPbRsItemInfos().get(i).getQtyFix());
                            releaseGoodsSpecificationBean.getPbRsItemInfos().get(i).setActualQtyIncrement(releaseGoodsSpecificationBean.getPbRsItemInfos().get(i).getQtyIncrement());
                            releaseGoodsSpecificationBean.getPbRsItemInfos().get(i).setActualQtyPercent(releaseGoodsSpecificationBean.getPbRsItemInfos().get(i).getQtyPercent());
                        }
                        // The adapter is created on every list response, so it always holds the
                        // newly parsed bean.
                        releaseSettingRuleAdapter = new ReleaseGoodsSpecificationAdapter(mActivity, releaseGoodsSpecificationBean);
                        mRecyclerView.setAdapter(releaseSettingRuleAdapter);
                    }
                } else {
                    toast(commonClass.getMsg());
                }
            } else if (what == 1) {
                // On a successful save the steps run in this order: request the count, pop this
                // screen, then post the refresh event with the parsed reply and the original
                // arguments.
                if (TextUtils.equals("0", commonClass.getCode())) {
                    Map<String, String> map = new HashMap<>();
                    map.put("pbUkid", pbUkid);
                    map.put("type", type);
                    // Reply code 4 routes the count reply to the last branch; no further action
                    // here depends on it.
                    httpPost("router/api?method=pbResource.getSelectProductNum&version=1.0.0", map, 4);
                    popFragment();
                    ReleaseCommercialSpecificationBean releaseCommercialSpecificationBean = JSON.parseObject(commonClass.getData().toString(), ReleaseCommercialSpecificationBean.class);
                    EventBus.getDefault().post(new SelectedGoodsRefreshEvent(releaseCommercialSpecificationBean, bundle));
                } else {
                    toast(commonClass.getMsg());
                }
            } else if (what == 4) {
                // The productSkuNum from the reply is posted in a CountEvent with item operate way
                // 1.
                if (TextUtils.equals("0", commonClass.getCode())) {
                    GoodsCountBean goodsCountBean = JSON.parseObject(commonClass.getData().toString(), GoodsCountBean.class);
                    CountEvent countEvent = new CountEvent(goodsCountBean.getProductSkuNum());
                    countEvent.setItemOperateWay(1);
                    EventBus.getDefault().post(countEvent);
                } else {
                    toast(commonClass.getMsg());
                }
            }
        } catch (Exception e) {
        }
    }


}
