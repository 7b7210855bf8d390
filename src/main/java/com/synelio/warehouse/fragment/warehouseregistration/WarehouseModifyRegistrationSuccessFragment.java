/*
 * Shows the outcome of a modified storage registration, built from the
 * "storageEnregisterFinishBean" argument. The back button and the next-step row are hidden, so the
 * only way on is the alternate complete button, which posts a "clear_back_stack" CardDeskEvent.
 * The carrier and goods-identifier rows appear only when the bean has values for them. No request
 * is made, so onSuccess has nothing to do.
 */
package com.synelio.warehouse.fragment.warehouseregistration;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.eventbus_event.CardDeskEvent;
import com.synelio.common.eventbus_event.HasWifiMatchEvent;
import com.synelio.common.eventbus_event.NoWifiMatchEvent;
import com.synelio.warehouse.R;
import com.synelio.warehouse.bean.warehouseregistration.StorageEnregisterFinishBean;

import de.greenrobot.event.EventBus;

/**
 * @desc 修改入库成功
 */

public class WarehouseModifyRegistrationSuccessFragment extends BaseTitleFragment implements View.OnClickListener {
    //发货仓
    private TextView mWarehouse;
    // 商品标识
    private TextView mRegistration;
    // 时间
    private TextView mTime;
    // 货主名称
    private TextView mShipperName;
    //托运商
    private TextView mCarrier;
    //单号
    private TextView mNumbers;
    //车牌号
    private TextView mCarNumber;
    //数量
    private TextView mCount;

    /**
     * Read from the arguments. If it is missing, every field keeps its layout default and only the
     * button wiring applies.
     */
    private StorageEnregisterFinishBean storageEnregisterFinishBean;

    private TextView mComlete;

    //托运商
    private RelativeLayout mRelCarrier;

    //商品标识
    private RelativeLayout mRelNo;

    private LinearLayout mLLNext;

    private TextView mComlete_;

    //结果提示
    private TextView mResult;

    private Bundle bundle;

    @Override
    public int getContentId() {
        return R.layout.warehouse_fragment_warehouse_registration_success;
    }

    @Override
    public void initView(View pContentView) {
        mShipperName = (TextView) pContentView.findViewById(R.id.tv_shipper_name);
        mTime = (TextView) pContentView.findViewById(R.id.tv_time);
        mWarehouse = (TextView) pContentView.findViewById(R.id.tv_warehouse);
        mNumbers = (TextView) pContentView.findViewById(R.id.tv_numbers);
        mCarrier = (TextView) pContentView.findViewById(R.id.tv_carrier);
        mCarNumber = (TextView) pContentView.findViewById(R.id.tv_carnumber);
        mCount = (TextView) pContentView.findViewById(R.id.tv_count);
        mComlete = (TextView) pContentView.findViewById(R.id.btn_complete);
        mRelCarrier = (RelativeLayout) pContentView.findViewById(R.id.rel_carrier);
        mRelNo = (RelativeLayout) pContentView.findViewById(R.id.rel_no);
        mLLNext = (LinearLayout) pContentView.findViewById(R.id.ll_next);
        mComlete_ = (TextView) pContentView.findViewById(R.id.btn_complete_);
        mResult = (TextView) pContentView.findViewById(R.id.tv_result);
        mRegistration = (TextView) pContentView.findViewById(R.id.tv_registration);

        // Only mComlete_ gets the click listener. mComlete is looked up but not wired here.
        hideBackBt();
        mComlete_.setOnClickListener(this);
        mLLNext.setVisibility(View.GONE);
        mComlete_.setVisibility(View.VISIBLE);
        bundle = getArguments();
        if (bundle != null) {
            storageEnregisterFinishBean = (StorageEnregisterFinishBean) bundle.getSerializable("storageEnregisterFinishBean");
            if (storageEnregisterFinishBean != null) {
                mResult.setText(R.string.warehouse_modify_success);
                mShipperName.setText(getString(R.string.warehouse_owner_name) + storageEnregisterFinishBean.getOwnerName());
                mTime.setText(storageEnregisterFinishBean.getCreateTime());
                mWarehouse.setText(storageEnregisterFinishBean.getCreateTime());
                // The carrier row's visibility depends on the brand ukid, but the text it shows is
                // the brand name.
                if (TextUtils.isEmpty(storageEnregisterFinishBean.getExpressBrandUkid())) {
                    mRelCarrier.setVisibility(View.GONE);
                } else {
                    mRelCarrier.setVisibility(View.VISIBLE);
                    mCarrier.setText(storageEnregisterFinishBean.getExpressBrandName());
                }
                // The goods-identifier row is shown only when the identifier is not empty.
                if (TextUtils.isEmpty(storageEnregisterFinishBean.getGoodsIdentify())) {
                    mRelNo.setVisibility(View.GONE);
                } else {
                    mRelNo.setVisibility(View.VISIBLE);
                    mRegistration.setText(storageEnregisterFinishBean.getGoodsIdentify());
                }
                mNumbers.setText(storageEnregisterFinishBean.getOutOrderNo());
                // The plate is built by joining the province shorthand and the car number.
                // Quantity and unit are joined the same way below.
                mCarNumber.setText(storageEnregisterFinishBean.getProvinceShorthand() + storageEnregisterFinishBean.getCarNo());
                mCount.setText(storageEnregisterFinishBean.getQty() + storageEnregisterFinishBean.getUnit());
                // This sets the warehouse label last, so it shows the job point name in place of
                // the value set earlier.
                mWarehouse.setText(storageEnregisterFinishBean.getJobPointName());
            }
        }

    }

    /**
     * Toggles the base class's no-Wi-Fi layout on the matching EventBus events, on the main
     * thread.
     */
    public void onEventMainThread(Object event) {
        if (event instanceof HasWifiMatchEvent) {
            mNoWifiMatchLayout.setVisibility(View.GONE);
        } else if (event instanceof NoWifiMatchEvent) {
            mNoWifiMatchLayout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.warehouse_registration_result);
    }

    /**
     * This screen sends no requests, so there are no responses to handle.
     */
    @Override
    public void onSuccess(CommonClass pParamT, int pRequestCode) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_complete_) { //完成
            // Posts CardDeskEvent("clear_back_stack") on the default bus. Any subscriber to that
            // event carries out the back-stack clearing.
            EventBus.getDefault().post(new CardDeskEvent("clear_back_stack"));
        }
    }
}
