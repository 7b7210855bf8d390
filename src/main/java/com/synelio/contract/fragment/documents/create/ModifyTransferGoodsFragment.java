/*
 * Loads one product's selected specs for a contract, shows them, and saves or deletes them through
 * HTTP posts to the router API. The contract id, product id and type come from the fragment
 * arguments in initView, and requestDatas sends them as request 0. onSuccess parses the reply into
 * modifySelectedSpuBean, fills the header views, hands the same bean to a new
 * ModifyTransferGoodsAdapter, then fetches units as request 4 and stores them on that bean. The
 * save button and the back-press dialog both call requestData (request 1), and EventBus delete
 * events post requests 2 and 3. Every reply is routed by its request code in onSuccess.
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
import com.synelio.contract.adapter.documents.ModifyTransferGoodsAdapter;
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

public class ModifyTransferGoodsFragment extends BaseTitleFragment {

    private RecyclerView mRecyclerView;
    private TextView mBusinessName;
    private TextView mMarque;
    private ImageView mIcon;
    private ImageView mLine;
    private LinearLayout mLLPrice;
    private TextView mQty;
    private BottomActionBar mConfirm;
    private String contractUkid;
    private String productUkid;
    private String type;
    /**
     * Stays null until the first load succeeds, and requestData does nothing while it is null. The
     * adapter gets this same instance, and requestData and onBackPressed read each spec's qty and
     * isModify flag from it.
     */
    private ModifySelectedSpuBean modifySelectedSpuBean;
    private Bundle bundle;
    /**
     * Only onBackPressed sets this, and only to true, so once one back press finds a modified
     * spec, every later back press in this instance shows the save dialog.
     */
    boolean isModify = false;

    @Override
    public int getContentId() {
        return R.layout.fragment_transfer_modify;
    }

    @Override
    public void initView(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        mBusinessName = (TextView) view.findViewById(R.id.tv_business_name);
        mMarque = (TextView) view.findViewById(R.id.tv_marque);
        mQty = (TextView) view.findViewById(R.id.tv_qty);
        mIcon = (ImageView) view.findViewById(R.id.iv_icon);
        mLine = (ImageView) view.findViewById(R.id.iv_line);
        mLLPrice = (LinearLayout) view.findViewById(R.id.ll_price);
        mRecyclerView.setLayoutManager(layoutManager);
        mConfirm = (BottomActionBar) view.findViewById(R.id.confirm_btn);
        // Only onPositionClick does anything here: any position triggers a save through
        // requestData. The clickListener callback is left empty.
        mConfirm.initializeActionBar(mActivity, new BottomActionBar.OnClickListener() {
            @Override
            public void clickListener(int position, android.app.Dialog dialog, View v) {
            }

            @Override
            public void onPositionClick(int position) {
                requestData();
            }

        }, "保存");
        // Without arguments the three ids stay null, and requestDatas and the save and delete
        // requests then send null values for them.
        bundle = getArguments();
        if (bundle != null) {
            contractUkid = bundle.getString("contractUkid");
            productUkid = bundle.getString("productUkid");
            type = bundle.getString("type");
        }
    }

    /**
     * Copies eight fields from each spec into its own map, checking qty as it goes. The first spec
     * whose qty is null or empty stops the whole save and shows a toast. For example, with three
     * specs where the second has qty "", the loop breaks at i=1 and nothing is posted. With an
     * empty spec list the loop never runs, isRightData stays true, and an empty productSpecs list
     * is posted.
     */
    private void requestData() {
        if (modifySelectedSpuBean == null) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        ArrayList<Map<String, Object>> productSpecs = new ArrayList<>();
        boolean isRightData = true;
        for (int i = 0; i < modifySelectedSpuBean.getProductSpecs().size(); i++) {
            Map<String, Object> productSpecsMap = new HashMap<>();
            productSpecsMap.put("attr", modifySelectedSpuBean.getProductSpecs().get(i).getAttr());
            productSpecsMap.put("convertRate", modifySelectedSpuBean.getProductSpecs().get(i).getConvertRate());
            productSpecsMap.put("itemPublishUkid", modifySelectedSpuBean.getProductSpecs().get(i).getItemPublishUkid());
            productSpecsMap.put("price", modifySelectedSpuBean.getProductSpecs().get(i).getPrice());
            productSpecsMap.put("qty", modifySelectedSpuBean.getProductSpecs().get(i).getQty());
            productSpecsMap.put("resourceUkid", modifySelectedSpuBean.getProductSpecs().get(i).getResourceUkid());
            productSpecsMap.put("unit", modifySelectedSpuBean.getProductSpecs().get(i).getUnit());
            productSpecsMap.put("unitUkid", modifySelectedSpuBean.getProductSpecs().get(i).getUnitUkid());
            if (modifySelectedSpuBean.getProductSpecs().get(i).getQty() == null || modifySelectedSpuBean.getProductSpecs().get(i).getQty().isEmpty()) {
                isRightData = false;
                break;
            }
            isRightData = true;
            productSpecs.add(productSpecsMap);
        }
        if (!isRightData) {
            toast("请检查数量是否已填写");
        } else {
            map.put("contractUkid", contractUkid);
            map.put("productUkid", productUkid);
            map.put("productSpecs", productSpecs);
            // Request code 1 routes the reply to the what == 1 branch of onSuccess, which leaves
            // the screen on success.
            httpPost("router/api?method=manualOrderService.saveGoodsChangeInfo&version=1.0.0", map, 1);
        }
    }

    @Override
    public CharSequence getTitle() {
        return "修改商品";
    }

    /**
     * Request code 0 makes onSuccess parse the reply as the screen's ModifySelectedSpuBean.
     */
    @Override
    public void requestDatas() {
        Map<String, Object> map = new HashMap<>();
        map.put("contractUkid", contractUkid);
        map.put("productUkid", productUkid);
        map.put("type", type);
        httpPost("router/api?method=manualOrderService.getSelectedSkuData&version=1.0.0", map, 0);
    }

    /**
     * 删除一个sku/删除一个SPU
     *
     * @param object
     */
    public void onEventMainThread(Object object) {
        if (object instanceof DeleteSkuItemEvent) {
            Map<String, Object> map = new HashMap<>();
            map.put("contractUkid", contractUkid);
            // The value stored under itemPublishUkid is whatever getProductSpecsBean returns on
            // the event. Code 2 means a successful reply changes nothing on screen, and only a
            // failure message is shown.
            map.put("itemPublishUkid", ((DeleteSkuItemEvent) object).getProductSpecsBean());
            map.put("productUkid", ((DeleteSkuItemEvent) object).getProductUkid());
            httpPost("router/api?method=manualOrderService.deleteOneSku&version=1.0.0", map, 2);
        } else if (object instanceof DeleteSpuItemEvent) {
            Map<String, Object> map = new HashMap<>();
            map.put("contractUkid", contractUkid);
            map.put("productUkid", ((DeleteSpuItemEvent) object).getProductUkid());
            httpPost("router/api?method=manualOrderService.deleteOneSpu&version=1.0.0", map, 3);
        }
    }

    @Override
    protected boolean isBackReturn() {
        return true;
    }

    @Override
    protected void onBackPressed() {
        // Looks for the first spec flagged as modified. With no bean or no specs, isModify keeps
        // its previous value.
        if (modifySelectedSpuBean != null) {
            if (modifySelectedSpuBean.getProductSpecs() != null && !modifySelectedSpuBean.getProductSpecs().isEmpty()) {
                for (int i = 0; i < modifySelectedSpuBean.getProductSpecs().size(); i++) {
                    if (modifySelectedSpuBean.getProductSpecs().get(i).isModify()) {
                        isModify = true;
                        break;
                    }
                }
            }
        }
        if (isModify) {
            // Save dismisses the dialog and runs requestData, so the fragment stays open if a
            // quantity is missing or the save fails. The other button dismisses and pops without
            // saving.
            DialogTools.getInstance().showTCDialog(getContext(), "确认保存", "返回前,请确认是否保存当前数据", "保存", "不保存", new DialogTools.ConfirmListener() {
                @Override
                public void setConfirmListener(Dialog dialog, View v, String carId) {
                    dialog.dismiss();
                    requestData();
                }
            }, new DialogTools.DismissListener() {
                @Override
                public void setDismissListener(Dialog dialog, View v) {
                    dialog.dismiss();
                    popFragment();
                }
            });
        } else {
            popFragment();
        }
    }

    @Override
    public void onSuccess(CommonClass mCommonClass, int what) {
        // A reply counts as successful only when its code equals "0". Any exception thrown while
        // handling a reply is caught and dropped, so a parse failure leaves the views unchanged.
        try {
            if (what == 0) {
                if (TextUtils.equals("0", mCommonClass.getCode())) {
                    modifySelectedSpuBean = JSON.parseObject(mCommonClass.getData().toString(), ModifySelectedSpuBean.class);
                    if (modifySelectedSpuBean != null) {
                        mBusinessName.setText(modifySelectedSpuBean.getItemName() + "");
                        mQty.setText(getString(R.string.contract_marque) + modifySelectedSpuBean.getMarque());
                        mMarque.setText(modifySelectedSpuBean.getDemanderBusinessName());
                        mLine.setVisibility(View.GONE);
                        mLLPrice.setVisibility(View.GONE);
                        // A null or empty URL shows the placeholder drawable. Otherwise the image
                        // is loaded at the 115dp dimension converted to pixels, for both width and
                        // height.
                        if (modifySelectedSpuBean.getItemUrl() == null || (modifySelectedSpuBean.getItemUrl() != null && modifySelectedSpuBean.getItemUrl().isEmpty())) {
                            mIcon.setImageResource(R.drawable.picture_bg);
                        } else {
                            float px115 = getResources().getDimension(R.dimen.common_dimen_dp115); // 把尺寸转化成像素用于显示。
                            ImageloaderUtils.displayImg(modifySelectedSpuBean.getItemUrl(), mIcon, px115, px115, true);
                        }
                        // Every load creates the adapter over the newly parsed bean.
                        mRecyclerView.setAdapter(new ModifyTransferGoodsAdapter(mActivity, modifySelectedSpuBean, type));
                        // The units request goes out only when there is at least one spec. Its
                        // reply (code 4) is attached to whatever bean is current at that time.
                        if (modifySelectedSpuBean.getProductSpecs().size() > 0) {
                            Map<String, Object> map = new HashMap<>();
                            map.put("relationUkid", modifySelectedSpuBean.getProductUkid());
                            httpPost("router/api?method=unit.getCmUnits&version=1.0.0", map, 4);
                        }
                    } else {
                        showEmptyView();
                    }
                } else {
                    toast(mCommonClass.getMsg());
                }
            } else if (what == 1) {
                if (TextUtils.equals("0", mCommonClass.getCode())) {
                    toast("修改成功");
                    // Pops this fragment first and then posts RefreshEvent so that listeners can
                    // reload the data.
                    popFragment();
                    EventBus.getDefault().post(new RefreshEvent());
                } else {
                    toast(mCommonClass.getMsg());
                }
            } else if (what == 2) {
                if (!TextUtils.equals("0", mCommonClass.getCode())) {
                    toast(mCommonClass.getMsg());
                }
            } else if (what == 3) {
                if (TextUtils.equals("0", mCommonClass.getCode())) {
                    popFragment();
                    EventBus.getDefault().post(new RefreshEvent());
                } else {
                    toast(mCommonClass.getMsg());
                }
            } else if (what == 4) {
                if (TextUtils.equals("0", mCommonClass.getCode())) {
                    List<ModifySelectedSpuBean.UnitListBean> unitBeans = JSON.parseArray(mCommonClass.getData().toString(),
                            ModifySelectedSpuBean.UnitListBean.class);
                    if (modifySelectedSpuBean != null) {
                        modifySelectedSpuBean.setUnitList(unitBeans);
                    }
                } else {
                    toast(mCommonClass.getMsg());
                }
            }
        } catch (Exception e) {
        }
    }
}
