/*
 * Reports whether the channel information was entered successfully, based on the boolean "result"
 * argument. That flag picks the icon, the message and both button labels. The right button posts a
 * clear_back_stack event in both cases. On success the left button posts a refresh event for the
 * device list and then pops back to ChooseDoorDeviceFragment. On failure it pops just this screen
 * so the entry can be retried.
 */
package com.synelio.warehouse.fragment.door_control_maintain;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.eventbus_event.CardDeskEvent;
import com.synelio.warehouse.R;
import com.synelio.warehouse.eventbus_event.RefreshDoorDeviceListEvent;

import de.greenrobot.event.EventBus;

public class InputChannelResultFragment extends BaseTitleFragment {


    /**
     * Stays false when there are no arguments. In that case the views keep their layout contents,
     * but the left button still acts as retry.
     */
    private boolean result;
    private ImageView iv_result;
    private TextView tv_result;
    private Button button_left;
    private Button button_right;


    @Override
    public int getContentId() {
        return R.layout.fragment_input_channel_result;
    }

    @Override
    public void initView(View view) {
        iv_result = (ImageView) view.findViewById(R.id.iv_result);
        tv_result = (TextView) view.findViewById(R.id.tv_result);
        button_left = (Button) view.findViewById(R.id.button_left);
        button_right = (Button) view.findViewById(R.id.button_right);
        Bundle args = getArguments();
        if (args != null) {
            result = args.getBoolean("result");
            if (result) {
                iv_result.setImageResource(R.drawable.resource_lib_success_match);
                tv_result.setText(getString(R.string.res_enter_channel_information_complete));
                button_left.setText(getString(R.string.res_continue_maintain));
                button_right.setText(getString(R.string.res_match_complete));
            } else {
                iv_result.setImageResource(R.drawable.warehouse_registration_failure);
                tv_result.setText(getString(R.string.res_enter_channel_information_fail));
                button_left.setText(getString(R.string.res_retry));
                button_right.setText(getString(R.string.res_match_close));
            }
        }

        button_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same clear_back_stack event is posted whatever the result.
                EventBus.getDefault().post(new CardDeskEvent("clear_back_stack"));
            }
        });
        button_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (result){
                    // The refresh event goes out first, and then the stack is popped back to the
                    // device list, so the list requests its devices again.
                    EventBus.getDefault().post(new RefreshDoorDeviceListEvent("refresh"));
                    popFragmentTo("ChooseDoorDeviceFragment",false);
                }else{
                    // On failure only this screen is removed, which returns one screen back so the
                    // entry can be retried.
                    popFragment();
                }
            }
        });

    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.res_enter_channel_information);
    }


    /**
     * This screen sends no requests, so there are no responses to handle.
     */
    @Override
    public void onSuccess(CommonClass model, int requestCode) {

    }

}
