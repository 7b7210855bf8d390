/*
 * Shows the final handover screen: it hides the bottom bar and waits for the confirm button. The
 * global card type then decides how the flow is left.
 */
package com.synelio.warehouse.mvp.handover.view.impl;

import android.view.View;
import android.widget.Button;

import com.synelio.common.activity.base.BaseHorScreenFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.common.Common;
import com.synelio.common.eventbus_event.BaseBackToSJPEvent;
import com.synelio.common.eventbus_event.CardDeskEvent;
import com.synelio.warehouse.R;

import de.greenrobot.event.EventBus;

public class ScanHandoverSuccessFragment extends BaseHorScreenFragment implements View.OnClickListener {
    private Button mBtnSuccess;

    @Override
    public int getContentId() {
        return R.layout.fragment_handover_success;
    }

    @Override
    public void initView(View view) {
        mBtnSuccess = $(R.id.btn_confirm);
    }

    @Override
    public void requestDatas() {
        super.requestDatas();
        HideBottomBar();
        mBtnSuccess.setOnClickListener(this);
    }

    @Override
    public CharSequence getTitle() {
        return null;
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
    }

    @Override
    public void onClick(View v) {
        // For card type "O", finishHorActivity is called and a CardDeskEvent asking to clear the
        // back stack is posted. Any other type, null included, pops back to ScanJobPointFragment,
        // sets the operation type to START_TO_WORK and posts BaseBackToSJPEvent.
        if ("O".equals(Common.getInstance().getCardType())) {
            finishHorActivity();
            EventBus.getDefault().post(new CardDeskEvent("clear_back_stack"));
        } else {
            popBackTo("ScanJobPointFragment", false);
            Common.getInstance().setOperationType("START_TO_WORK");
            EventBus.getDefault().post(new BaseBackToSJPEvent());
        }
    }
}
