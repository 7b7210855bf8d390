/*
 * Final result page for an access add or delete. It hides the back button and shows a
 * delete-success message when the "type" argument is "1", or an add-success message otherwise. The
 * finish text posts a CardDeskEvent with an empty string on the EventBus, and the continue text
 * pops the back stack to the entry named "ChooseAccessControlEquipmentFragment".
 */
package com.synelio.warehouse.fragment.entrance_guard;

import android.view.View;
import android.widget.TextView;

import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.eventbus_event.CardDeskEvent;
import com.synelio.warehouse.R;

import de.greenrobot.event.EventBus;

public class EntranceGuardOperationResultFragment extends BaseTitleFragment {


    private TextView textview;
    private TextView continues;
    private String type;
    private TextView showtext;
    private String buId;


    @Override
    public int getContentId() {
        return R.layout.warehouse_out_entrance_guard_fragment;
    }

    @Override
    public void initView(View shellView) {
        hideBackBt();
        showtext = $(R.id.show_textview);
        // Any type other than "1", such as "0", shows the add message.
        type = getArguments().getString("type");
        if (type.equals("1")){
            showtext.setText(""+getString(R.string.res_del_success));
        }else {
            showtext.setText(""+getString(R.string.res_add_success));
        }

       buId = getArguments().getString("buId");
        textview = $(R.id.textview_over_fragment);
        continues = $(R.id.continue_to_set_up);
        textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new CardDeskEvent(""));
            }
        });
        continues.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popFragmentTo("ChooseAccessControlEquipmentFragment");
            }
        });

    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.res_warehouse_operation_result_time);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {

    }
}
