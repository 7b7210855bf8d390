/*
 * Final screen of a distribution. It formats the "successCount" argument into the count text,
 * hides the back button and returns to MaintainOfflinePartnerFragment when finish is pressed.
 */
package com.synelio.usercenter.fragment.virtual_business;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.usercenter.R;

public class DistributeResultFragment extends BaseTitleFragment {


    private TextView mCountTxt;
    private Button mFinishBtn;

    @Override
    public int getContentId() {
        return R.layout.fragment_distribute_result;
    }

    @Override
    public void initView(View view) {
        mCountTxt = (TextView) findView(view, R.id.tv_count);
        mFinishBtn = (Button) findView(view, R.id.btn_finish);

        // With back hidden, the finish button is the only exit and it skips the intermediate
        // screens.
        hideBackBt();
    }

    @Override
    protected void loadDatas() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The count is read as a String, so the caller must store it with putString; a value
            // stored as an int would be read as null here.
            String successCount = bundle.getString("successCount");
            mCountTxt.setText(String.format(mActivity.getString(R.string.user_center_virtual_business_permission_revoke_count), successCount));
        }

        // Popping to MaintainOfflinePartnerFragment drops this screen and the steps before it from
        // the back stack.
        mFinishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseCardDeskActivity) mActivity).cleanBackStackTo("MaintainOfflinePartnerFragment", false);
            }
        });
    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.distributed_finish);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {

    }
}
