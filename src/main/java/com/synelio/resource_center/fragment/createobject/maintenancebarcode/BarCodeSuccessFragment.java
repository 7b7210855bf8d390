/*
 * Result screen after material codes are saved. Finish and the back key both post a CardDeskEvent
 * asking to clear the back stack. Continue posts BackReFrashBean, which makes the maintenance list
 * reload, and then pops back to that list.
 */
package com.synelio.resource_center.fragment.createobject.maintenancebarcode;

import android.view.View;
import android.widget.Button;

import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.eventbus_event.CardDeskEvent;
import com.synelio.resource_center.R;
import com.synelio.resource_center.bean.batch.BackReFrashBean;
import com.synelio.resource_center.bean.batch.CreateBatchBean;

import de.greenrobot.event.EventBus;

public class BarCodeSuccessFragment extends BaseTitleFragment implements View.OnClickListener {
    private CreateBatchBean batchBean;
    private Button mBtnFinsh;
    private Button mBtnContinue;
    private boolean isPop;

    @Override
    public CharSequence getTitle() {
        return getString(R.string.title_operating_result);
    }


    @Override
    public void onSuccess(CommonClass commonClass, int what) {
    }

    @Override
    public int getContentId() {
        return R.layout.fragment_bar_code_input_success;
    }

    @Override
    public void initView(View view) {
        // The title-bar back button is hidden, so leaving goes through the two buttons or the back
        // key.
        hideBackBt();
        mBtnFinsh = $(R.id.btn_finsh);
        mBtnContinue = $(R.id.btn_continue_configure);
        mBtnFinsh.setOnClickListener(this);
        mBtnContinue.setOnClickListener(this);
    }

    @Override
    protected boolean isBackReturn() {
        return true;
    }

    @Override
    protected void onBackPressed() {
        // The back key behaves the same as the finish button.
        EventBus.getDefault().post(new CardDeskEvent("clear_back_stack"));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_finsh) {
            EventBus.getDefault().post(new CardDeskEvent("clear_back_stack"));
        } else if (id == R.id.btn_continue_configure) {
            // Posted before popping so the list screen requests its first page again.
            EventBus.getDefault().post(new BackReFrashBean());
            popFragmentTo("MaintenanceBarcodeListFragment");
        }
    }

}
