/*
 * Shows the delivery success page. Its single button posts a CardDeskEvent carrying
 * "clear_back_stack" on the default EventBus, and any further action is left to that event's
 * subscribers.
 */
package com.synelio.warehouse.mvp.handover.view.impl;

import android.view.View;
import android.widget.Button;

import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.eventbus_event.CardDeskEvent;
import com.synelio.warehouse.R;

import de.greenrobot.event.EventBus;

/**
 * 交货成功页面
 */

public class DeliveryConfirmSuccessFragment extends BaseTitleFragment implements View.OnClickListener {

    private Button mBtnConfirm;

    @Override
    public int getContentId() {
        return R.layout.fragment_delivery_confirm_success;
    }

    @Override
    public void initView(View view) {
        mBtnConfirm = (Button) $(R.id.btn_success);
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.warehouse_handover_delivery_success);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int type) {

    }

    @Override
    public void requestDatas() {
        super.requestDatas();

        // The listener is attached here rather than in initView, and it uses the button that
        // initView has already found.
        mBtnConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // No state is kept here, so every tap posts another event.
        EventBus.getDefault().post(new CardDeskEvent("clear_back_stack"));
    }
}
