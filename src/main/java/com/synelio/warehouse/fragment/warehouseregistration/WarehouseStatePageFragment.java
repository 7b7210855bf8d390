/*
 * Shows the result of cancelling or modifying a registration, choosing the icon, title, tip and
 * button text from a "state" string in the arguments. For "cancelSuccess" the tip is a resource
 * string formatted with the storage number. For the two failure states the tip is the
 * caller-supplied "msg" argument. The single button posts a clear-back-stack event on the EventBus
 * whatever the state, and onEventMainThread toggles the inherited no-wifi layout.
 */
package com.synelio.warehouse.fragment.warehouseregistration;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.eventbus_event.CardDeskEvent;
import com.synelio.common.eventbus_event.HasWifiMatchEvent;
import com.synelio.common.eventbus_event.NoWifiMatchEvent;
import com.synelio.warehouse.R;

import de.greenrobot.event.EventBus;

/**
 * 登记状态页面（取消成功，失败;修改失败）
 */
public class WarehouseStatePageFragment extends BaseTitleFragment {

    private ImageView mState;
    private TextView mTitle;
    private TextView mTips;
    private TextView mComplete;

    @Override
    public int getContentId() {
        return R.layout.warehouse_fragment_warehouse_state;
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.warehouse_registration_result);
    }

    @Override
    public void initView(View view) {
        // Arguments must be set, because a null bundle makes the getString call below throw a
        // NullPointerException.
        Bundle bundle = getArguments();
        String state = bundle.getString("state");
        String storageNo = bundle.getString("storageNo");
        hideBackBt();
        mState = (ImageView) view.findViewById(R.id.iv_state);
        mTitle = (TextView) view.findViewById(R.id.tv_title);
        mTips = (TextView) view.findViewById(R.id.tv_tips);
        mComplete = (TextView) view.findViewById(R.id.btn_complete);
        // Each comparison is called on the literal, so a null or unknown state matches no branch
        // and the views keep their layout defaults.
        if ("cancelSuccess".equals(state)) {
            mState.setImageResource(R.drawable.warehouse_registration_success);
            mTitle.setText(R.string.warehouse_cancel_success);
            mTips.setText(String.format(getString(R.string.warehouse_cancel_success_tips), storageNo));
            mComplete.setText(getString(R.string.complete));
        } else if ("cancelFailure".equals(state)) {
            mState.setImageResource(R.drawable.warehouse_registration_failure);
            mTitle.setText(R.string.warehouse_cancel_failure);
            // Failure text comes from the caller's "msg" argument rather than a resource, so each
            // caller decides what error the user reads.
            mTips.setText(bundle.getString("msg"));
            mComplete.setText(R.string.warehouse_failure);
        } else if ("modifyFailure".equals(state)) {
            mState.setImageResource(R.drawable.warehouse_registration_failure);
            mTitle.setText(R.string.warehouse_updata_failure);
            mTips.setText(bundle.getString("msg"));
            mComplete.setText(R.string.warehouse_failure);
        }

        // The button does the same thing in every state, leaving this page by clearing the back
        // stack.
        mComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new CardDeskEvent("clear_back_stack"));
            }
        });
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
    }

    /**
     * Reacts only to wifi match events and ignores any other posted object; mNoWifiMatchLayout
     * belongs to the base fragment.
     */
    public void onEventMainThread(Object message) {
        if (message instanceof HasWifiMatchEvent) {
            mNoWifiMatchLayout.setVisibility(View.GONE);
        } else if (message instanceof NoWifiMatchEvent) {
            mNoWifiMatchLayout.setVisibility(View.VISIBLE);
        }
    }
}
