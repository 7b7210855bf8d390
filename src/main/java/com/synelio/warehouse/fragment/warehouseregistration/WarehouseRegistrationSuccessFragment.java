/*
 * Shows the outcome of a warehouse registration using objects passed in the fragment arguments.
 * The finish bean fills the labels, and the carrier and registration-number rows are hidden when
 * their values are empty. The presence of a task bean decides which buttons appear: a single
 * complete button with a task, or the complete/next pair without one. Either complete button posts
 * a clear-back-stack event on the EventBus, while next hands the same arguments bundle to the scan
 * screen for another registration. onEventMainThread shows or hides the inherited no-wifi layout
 * in response to wifi match events.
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
import com.synelio.warehouse.bean.warehouseregistration.RegisttrationTaskBean;
import com.synelio.warehouse.bean.warehouseregistration.StorageEnregisterFinishBean;
import com.synelio.warehouse.fragment.warehouseregistration.v2.ScanRegistNumbersFragment;

import de.greenrobot.event.EventBus;

/**
 * 登记成功页面
 */
public class WarehouseRegistrationSuccessFragment extends BaseTitleFragment implements View.OnClickListener {

    private TextView mShipperName;
    private TextView mTime;
    private TextView mWarehouse;
    private TextView mNumbers;
    private TextView mCarrier;
    private TextView mCarNumber;
    private TextView mCount;
    private TextView mComlete;
    private TextView mNext;
    /**
     * Arguments bundle kept from initView so the next button can forward it; it must be non-null
     * by the time that button is pressed.
     */
    private Bundle bundle;
    /**
     * Registration result displayed on this page; when it is missing, every label keeps the text
     * defined in the layout.
     */
    private StorageEnregisterFinishBean storageEnregisterFinishBean;
    private TextView mComlete_;
    /**
     * Only whether this is null matters here, because it chooses between the two button layouts.
     */
    private RegisttrationTaskBean registtrationTaskBean;
    private TextView mRegistration;
    private RelativeLayout mRelCarrier;
    private LinearLayout mLLNext;
    private RelativeLayout mRelNo;

    @Override
    public int getContentId() {
        return R.layout.warehouse_fragment_warehouse_registration_success;
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.warehouse_registration_result);
    }

    @Override
    public void initView(View view) {
        mShipperName = (TextView) view.findViewById(R.id.tv_shipper_name);
        mTime = (TextView) view.findViewById(R.id.tv_time);
        mWarehouse = (TextView) view.findViewById(R.id.tv_warehouse);
        mNumbers = (TextView) view.findViewById(R.id.tv_numbers);
        mCarrier = (TextView) view.findViewById(R.id.tv_carrier);
        mCarNumber = (TextView) view.findViewById(R.id.tv_carnumber);
        mCount = (TextView) view.findViewById(R.id.tv_count);
        mComlete = (TextView) view.findViewById(R.id.btn_complete);
        mNext = (TextView) view.findViewById(R.id.btn_next);
        mComlete_ = (TextView) view.findViewById(R.id.btn_complete_);
        mRegistration = (TextView) view.findViewById(R.id.tv_registration);
        mRelCarrier = (RelativeLayout) view.findViewById(R.id.rel_carrier);
        mLLNext = (LinearLayout) view.findViewById(R.id.ll_next);
        mRelNo = (RelativeLayout) view.findViewById(R.id.rel_no);
        mComlete.setOnClickListener(this);
        mComlete_.setOnClickListener(this);
        mNext.setOnClickListener(this);
        hideBackBt();
        bundle = getArguments();
        if (bundle != null) {
            storageEnregisterFinishBean = (StorageEnregisterFinishBean) bundle
                    .getSerializable("storageEnregisterFinishBean");
            registtrationTaskBean = (RegisttrationTaskBean) bundle.getSerializable("registtrationTaskBean");
            // With a task bean the complete/next row is hidden and only the separate complete
            // button shows; without one it is the reverse. Exactly one of the two is visible
            // either way.
            if (registtrationTaskBean != null) {
                mLLNext.setVisibility(View.GONE);
                mComlete_.setVisibility(View.VISIBLE);
            } else {
                mLLNext.setVisibility(View.VISIBLE);
                mComlete_.setVisibility(View.GONE);
            }
            if (storageEnregisterFinishBean != null) {
                mShipperName.setText(getString(R.string.warehouse_owner_name) + storageEnregisterFinishBean.getOwnerName());
                mTime.setText(storageEnregisterFinishBean.getCreateTime());
                mWarehouse.setText(storageEnregisterFinishBean.getCreateTime());
                // The carrier row depends on the brand id, not the brand name, so an empty or null
                // id hides the row even when a name exists. TextUtils.isEmpty treats null and ""
                // alike.
                if (TextUtils.isEmpty(storageEnregisterFinishBean.getExpressBrandUkid())) {
                    mRelCarrier.setVisibility(View.GONE);
                } else {
                    mRelCarrier.setVisibility(View.VISIBLE);
                    mCarrier.setText(storageEnregisterFinishBean.getExpressBrandName());
                }
                // Same rule for the goods identifier: the registration-number row appears only
                // when it is non-empty.
                if (TextUtils.isEmpty(storageEnregisterFinishBean.getGoodsIdentify())){
                    mRelNo.setVisibility(View.GONE);
                }else {
                    mRelNo.setVisibility(View.VISIBLE);
                    mRegistration.setText(storageEnregisterFinishBean.getGoodsIdentify());
                }
                mNumbers.setText(storageEnregisterFinishBean.getOutOrderNo());
                // The province shorthand and car number are joined with no separator; for example
                // "A" and "12345" display as "A12345".
                mCarNumber.setText(storageEnregisterFinishBean.getProvinceShorthand() + storageEnregisterFinishBean.getCarNo());
                mCount.setText(storageEnregisterFinishBean.getQty() + storageEnregisterFinishBean.getUnit());
                // This overwrites the creation time written to the same label above, so the
                // warehouse label ends up showing the job point name.
                mWarehouse.setText(storageEnregisterFinishBean.getJobPointName());
            }

        }
    }

    /**
     * No response handling is done on this page.
     */
    @Override
    public void onSuccess(CommonClass commonClass, int what) {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both complete buttons post the same event; which of them the user can see depends on the
        // task bean.
        if (id == R.id.btn_complete) {
            EventBus.getDefault().post(new CardDeskEvent("clear_back_stack"));
        } else if (id == R.id.btn_complete_) {
            EventBus.getDefault().post(new CardDeskEvent("clear_back_stack"));
        } else if (id == R.id.btn_next) {
            // Writes businessId back under its own key. The same bundle object, with the finish
            // and task beans still inside, then becomes the scan fragment's arguments.
            bundle.putString("businessId", bundle.getString("businessId"));
            ScanRegistNumbersFragment registrationFragment = new ScanRegistNumbersFragment();
            registrationFragment.setArguments(bundle);
            EventBus.getDefault().post(new CardDeskEvent("clear_back_stack"));
            pushFragment(registrationFragment, true);
        }
    }

    /**
     * EventBus main-thread callback that receives every posted object but acts only on the two
     * wifi match events. mNoWifiMatchLayout is inherited from the base fragment.
     */
    public void onEventMainThread(Object message) {
        if (message instanceof HasWifiMatchEvent) {
            mNoWifiMatchLayout.setVisibility(View.GONE);
        } else if (message instanceof NoWifiMatchEvent) {
            mNoWifiMatchLayout.setVisibility(View.VISIBLE);
        }
    }
}
