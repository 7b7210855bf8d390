/*
 * Lets the operator choose whether to put away a container together with its goods or the goods
 * alone, then submits the put-away and moves to the next screen. Initial state comes from the
 * arguments bundle: the model, operation id, container code, business id and an optional location
 * code. Each tap on an option sets mNeedBind, and confirming sends it with the other values. The
 * reply in onSuccess opens either PlanLocationFragment or ShelveSuccessfulFragment. The menu opens
 * Bluetooth management.
 */
package com.synelio.warehouse.fragment.storage_grounding;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.synelio.common.activity.base.BaseHorScreenFragment;
import com.synelio.common.bean.BottomDialogViewBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.tools.BottomDialogTools;
import com.synelio.common.tools.XunfeiSpeekUtils;
import com.synelio.warehouse.R;
import com.synelio.warehouse.bean.storage_grounding.PutawayModelBean;
import com.synelio.warehouse.fragment.warehouseunloading.WarehouseBlueFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * 上架 — 上架页面
 */
public class PutAwayFragment extends BaseHorScreenFragment implements View.OnClickListener, BaseHorScreenFragment.OnConfirmListener, BaseHorScreenFragment.OnMenuPopListener {

    /**
     * 容器和货品
     */
    private LinearLayout mLlContainerGoods;
    /**
     * 仅货品
     */
    private LinearLayout mLlOnlyGoods;
    /**
     * Supplies the storage code shown when no location code was passed, and the subtask ids sent
     * with the request.
     */
    private PutawayModelBean mModelBean;
    private String mOperationUkid;
    private String mContainerCode;
    private String mBusinessId;
    private TextView mTvShopCode;
    /**
     * Optional; when non-empty it replaces the model's storage code both on screen and in the
     * request.
     */
    private String mLocationCode;
    //1.容器和货品  0.货品
    private int mNeedBind = 1;

    @Override
    public int getContentId() {
        return R.layout.fragment_put_away;
    }

    @Override
    public void initView(View view) {
        mLlContainerGoods = (LinearLayout) $(R.id.ll_containers_goods);
        mLlOnlyGoods = (LinearLayout) $(R.id.ll_only_goods);
        mTvShopCode = (TextView) $(R.id.tv_shop_code);

        if(getArguments()!=null){
            mModelBean = (PutawayModelBean) getArguments().getSerializable("model");
            mOperationUkid = getArguments().getString("operationUkid");
            mContainerCode = getArguments().getString("containerCode");
            mBusinessId = getArguments().getString("businessId");
            mLocationCode = getArguments().getString("locationcode");
        }

        // An empty or missing location code falls back to the model's storage code, so the label
        // always shows some code.
        if (!TextUtils.isEmpty(mLocationCode)) {
            mTvShopCode.setText(getString(R.string.warehouse_ware_code) + mLocationCode);
        } else {
            mTvShopCode.setText(getString(R.string.warehouse_ware_code) + mModelBean.getStorageCode());
        }

        showConfirmState();
        setOnMenuPopListener(this);

        // Starts with the container option selected so the highlight matches the initial mNeedBind
        // of 1.
        mLlContainerGoods.setSelected(true);
        mLlOnlyGoods.setOnClickListener(this);
        mLlContainerGoods.setOnClickListener(this);
        setOnConfirmListener(this);

        // Voice prompt asking the operator to choose how to store.
        XunfeiSpeekUtils.getInstance().init(getActivity()).speak(getString(R.string.warehouse_choose_the_way_to_stores));
    }

    @Override
    public CharSequence getTitle() {
        return null;
    }


    /**
     * 上架容器货品
     */
    private void requestHttpContainerGoods() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("containerCode", mContainerCode);
        map.put("needBind", mNeedBind);
        map.put("operationUkid", mOperationUkid);
        // The storageCode key is left out entirely when no location code exists, rather than sent
        // empty.
        if (!TextUtils.isEmpty(mLocationCode)) {
            map.put("storageCode", mLocationCode);
        }
        map.put("subTaskUkids", mModelBean.getSubTaskUkids());

        // The request is tagged 0, the same value onSuccess switches on.
        httpPost("router/api?method=putawayService.submitContainerGoods&version=1.0.0", map, 0, true, "");
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        switch (what) {
            case 0:
                // 返回数据
                if ("0".equals(commonClass.getCode())) {

                    // 正常操作
                    if(commonClass.getData()!=null){

                        // The data object is re-parsed from its string form to read the two status
                        // fields.
                        JSONObject res = JSONObject.parseObject(commonClass.getData().toString());
                        String operationStatus = res.getString("operationStatus");
                        String operationPage = res.getString("operationPage");

                        // Status "1" with page "POSITION_PAGE" opens the location screen; status
                        // "1" with any other page leaves the screen unchanged; any other status
                        // counts as finished.
                        if ("1".equals(operationStatus)) {
                            if ("POSITION_PAGE".equals(operationPage)) {
                                // Only the operation id and business id are forwarded; the
                                // container and location codes are not.
                                PlanLocationFragment fragment = new PlanLocationFragment();
                                Bundle bundle = new Bundle();
                                bundle.putString("operationUkid", mOperationUkid);
                                bundle.putString("businessId", mBusinessId);
                                fragment.setArguments(bundle);
                                pushFragment(fragment);
                            }

                        } else {
                            //跳转上架完成
                            pushFragment(new ShelveSuccessfulFragment());
                        }
                    }

                } else {
                    // A non-"0" code shows the server message and stays on this screen.
                    toast(commonClass.getMsg());
                }
                break;
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Keeps the two options mutually exclusive and mNeedBind in step with the highlight:
        // container and goods gives 1, goods only gives 0.
        if (id == R.id.ll_containers_goods) {
            mLlOnlyGoods.setSelected(false);
            mLlContainerGoods.setSelected(true);
            mNeedBind=1;
        } else if (id == R.id.ll_only_goods) {
            mLlOnlyGoods.setSelected(true);
            mLlContainerGoods.setSelected(false);
            mNeedBind=0;
        }
    }

    @Override
    public void confirmListener() {
        // Submits with whatever mNeedBind holds at the moment of confirming.
        requestHttpContainerGoods();
    }

    @Override
    public boolean isDataExchange() {
        return true;
    }


    @Override
    public void menuPopListener() {
        // The menu has a single entry, so only position 0 does anything; the dialog is dismissed
        // after any click.
        BottomDialogTools.showHorMenuDialogView(mActivity, true, new BottomDialogTools.BottomHorDialogViewAdapter.OnViewClickListener() {
            @Override
            public void clickListener(int position, Dialog dialog, View view) {
                switch (position) {
                    case 0:
                        // 蓝牙管理
                        Fragment fragment = new WarehouseBlueFragment();
                        pushFragment(fragment);
                        break;
                }
                dialog.dismiss();
            }
        }, new BottomDialogViewBean<>(getString(R.string.warehouse_management_ring), R.drawable.warehouse_set_blue));
    }
}
