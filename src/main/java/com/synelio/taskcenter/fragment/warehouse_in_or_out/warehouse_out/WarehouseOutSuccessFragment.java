/*
 * Shows how many goods left the warehouse and offers two exits, both of which empty the shared
 * TaskCenterCommon goods list and post a clear_back_stack CardDeskEvent. initView hides the
 * activity back button and registers for events, and onDestroy reverses both. The arguments bundle
 * supplies the outStorage result and businessId, and the next button reuses that businessId to
 * open a fresh AreaRecordWarehouseOutFragment. A back event whose message names this class acts
 * like the complete button.
 */
package com.synelio.taskcenter.fragment.warehouse_in_or_out.warehouse_out;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.eventbus_event.BackListenerEvent;
import com.synelio.common.eventbus_event.CardDeskEvent;
import com.synelio.common.fragment.MyBaseFragment;
import com.synelio.taskcenter.R;
import com.synelio.taskcenter.bean.record_warehouse_in_out.StorageOutBean;
import com.synelio.taskcenter.common.TaskCenterCommon;

import de.greenrobot.event.EventBus;

/**
 * Des:扫码出库成功的页面的fragment
 */

public class WarehouseOutSuccessFragment extends MyBaseFragment implements View.OnClickListener {
    private TextView mStateTips, mComplete, mNext;
    /**
     * Kept from the arguments in requestDatas so the next button can pass it on.
     */
    private String businessId;

    @Override
    protected int getContentId() {
        return R.layout.fragment_warehouse_out_success;
    }

    @Override
    protected void initView(View view) {
        ((BaseCardDeskActivity) mActivity).hideBackBt();
        // Pairs with the unregister in onDestroy; back events reach onEventMainThread only in
        // between.
        EventBus.getDefault().register(this);
        mStateTips = (TextView) view.findViewById(R.id.tv_state_tips);
        mComplete = (TextView) view.findViewById(R.id.btn_complete);
        mNext = (TextView) view.findViewById(R.id.btn_next);
        mComplete.setOnClickListener(this);
        mNext.setOnClickListener(this);
    }

    @Override
    public void setTitle() {
        if (peekFragment() instanceof WarehouseOutSuccessFragment) {
            mActivity.setTitle(getString(R.string.task_center_record_warehouse_out));
        }
    }

    @Override
    public void requestDatas() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            StorageOutBean.DataBean storageOutBean = (StorageOutBean.DataBean) bundle.getSerializable("storageOutBean");
            businessId = bundle.getString("businessId");
            // The count text is set only when the result and its success count are both present;
            // otherwise the layout's own text stays.
            if (storageOutBean != null && storageOutBean.getSuccessSkuCount() != null) {
                mStateTips.setText(String.format(getString(R.string.task_center_warehouse_out_count), storageOutBean.getSuccessSkuCount()));
            }
        }

    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {

    }

    @Override
    public void onReLoad(int code) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both buttons clear the shared list so the next warehouse-out starts with no queued
        // goods.
        if (id == R.id.btn_complete) {
            //清空集合
            TaskCenterCommon.getInstance().getWarehouseInList().clear();
            //进入主页
            EventBus.getDefault().post(new CardDeskEvent("clear_back_stack"));
        } else if (id == R.id.btn_next) {
            //进入主页
            EventBus.getDefault().post(new CardDeskEvent("clear_back_stack"));
            // The new page receives only businessId from this page's arguments.
            Bundle bundle = new Bundle();
            //清空集合
            TaskCenterCommon.getInstance().getWarehouseInList().clear();
            bundle.putString("businessId", businessId);
            AreaRecordWarehouseOutFragment areaRecordWarehouseOutFragment = new AreaRecordWarehouseOutFragment();
            areaRecordWarehouseOutFragment.setArguments(bundle);
            pushFragment(areaRecordWarehouseOutFragment);
        }
    }

    public void onEventMainThread(Object event) {
        if (event instanceof BackListenerEvent) {
            if (peekFragment() instanceof WarehouseOutSuccessFragment) {
                // Only a back event whose message names this class clears the list and the back
                // stack, and only while this page is on top.
                if ("WarehouseOutSuccessFragment".equals(((BackListenerEvent) event).getMsg())) {
                    TaskCenterCommon.getInstance().getWarehouseInList().clear();
                    EventBus.getDefault().post(new CardDeskEvent("clear_back_stack"));
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        ((BaseCardDeskActivity) mActivity).showBackBt();
    }
}
