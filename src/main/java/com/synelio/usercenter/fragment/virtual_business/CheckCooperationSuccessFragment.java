/*
 * Shows the result page after a cooperation invitation is sent, filling its message from the
 * "count", "businessName" and "type" arguments. The finish button and the back key both post the
 * same CardDeskEvent, so either way out of the page leads to the same handling by that event's
 * subscriber.
 */
package com.synelio.usercenter.fragment.virtual_business;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.eventbus_event.CardDeskEvent;
import com.synelio.usercenter.R;

import de.greenrobot.event.EventBus;

public class CheckCooperationSuccessFragment extends BaseTitleFragment {

    private TextView mDescriptionTxt;

    private Button mFinishBtn;

    @Override
    public int getContentId() {
        return R.layout.fragment_check_supplier_success;
    }

    @Override
    public void initView(View view) {
        mDescriptionTxt = (TextView) findView(view, R.id.tv_description);
        mFinishBtn = (Button) findView(view, R.id.btn_finish);
    }

    @Override
    protected void loadDatas() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            int count = bundle.getInt("count");
            String businessName = bundle.getString("businessName");
            String type = bundle.getString("type");
            // A count of exactly 1 uses the singular string with two placeholders (name, type).
            // Any other count uses the plural string with the count as its first placeholder; this
            // includes 0, which getInt returns when "count" is missing.
            if (count == 1) {
                mDescriptionTxt.setText(String.format(mActivity.getString(R.string.user_center_virtual_business_invite_less_result), businessName, type));
            } else {
                mDescriptionTxt.setText(String.format(mActivity.getString(R.string.user_center_virtual_business_invite_more_result), count, businessName, type));
            }
        }

        mFinishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is only posted as an event here, so leaving the page depends on a
                // subscriber receiving "clear_back_stack".
                EventBus.getDefault().post(new CardDeskEvent("clear_back_stack"));
            }
        });
    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.user_center_virtual_business_invite_title);
    }

    @Override
    protected boolean isBackReturn() {
        return true;
    }

    @Override
    public void onSuccess(CommonClass result, int what) {

    }

    @Override
    protected void onBackPressed() {
        // Back posts the same event as the finish button, so both exits behave alike.
        EventBus.getDefault().post(new CardDeskEvent("clear_back_stack"));
    }
}
