/*
 * Result screen shown after a handover is confirmed; it hides the bottom bar and offers two
 * buttons. Continue opens ScanWaybillNumFragment with the same job point and business ids, so
 * another waybill can be handled in the same job. Complete posts a CardDeskRefreshEvent on the
 * default EventBus and then closes the horizontal-screen activity.
 */
package com.synelio.warehouse.fragment.transfer;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.synelio.common.activity.base.BaseHorScreenFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.eventbus_event.CardDeskRefreshEvent;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.warehouse.R;

import de.greenrobot.event.EventBus;

public class TransferSuccessFragment extends BaseHorScreenFragment implements View.OnClickListener {
    private Button mContinueBtn;
    private Button mCompleteBtn;
    private String jobPointUkid;
    private String businessId;
    private String curCode;

    @Override
    public int getContentId() {
        return R.layout.fragment_transfer_success;
    }

    @Override
    public void initView(View view) {
        HideBottomBar();
        // These ids come from the bundle TransferConfirmFragment builds after a successful
        // confirmation.
        jobPointUkid = getArguments().getString("jobPointUkid");
        businessId = getArguments().getString("businessId");
        mContinueBtn = (Button) $(R.id.btn_continue);
        mCompleteBtn = (Button) $(R.id.btn_complete);
    }

    @Override
    public void requestDatas() {
        super.requestDatas();
        mContinueBtn.setOnClickListener(this);
        mCompleteBtn.setOnClickListener(this);
    }

    @Override
    public CharSequence getTitle() {
        return null;
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        if (commonClass != null && !StringUtils.isNullString(commonClass.getCode())) {
            switch (commonClass.getCode()) {
                case "0":
                    playRightAudio();
                    if (StringUtils.isNullString(commonClass.getData().toString())) {
                    }
                    break;
                case "4010110":
                case "4020015":
                case "4020016":
                    playWrongAudio();
                    showErrorState(commonClass.getMsg(), curCode);
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_continue) {
            Bundle bundle = new Bundle();
            // Passes the same ids on so the next scan belongs to the same job point and business.
            bundle.putString("jobPointUkid",jobPointUkid);
            bundle.putString("businessId", businessId);
            ScanWaybillNumFragment scanWaybillNumFragment = new ScanWaybillNumFragment();
            scanWaybillNumFragment.setArguments(bundle);
            pushFragment(scanWaybillNumFragment);
        }else if (v.getId() == R.id.btn_complete){
            // The event is posted before the activity finishes, so any subscribed screen can
            // reload its data.
            EventBus.getDefault().post(new CardDeskRefreshEvent(""));
            finishHorActivity();
        }
    }
}
