/*
 * Confirms a finished revoke: loadDatas puts the "successCount" argument into a string resource,
 * and a finish button unwinds the host's back stack. initView hides the back button, so the finish
 * button is the way off this screen that the code provides.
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

public class RevokeResultFragment extends BaseTitleFragment {

    private TextView mCountTxt;
    private Button mFinishBtn;

    @Override
    public int getContentId() {
        return R.layout.fragment_revoke_result;
    }

    @Override
    public void initView(View view) {
        mCountTxt = (TextView) findView(view, R.id.tv_count);
        mFinishBtn = (Button) findView(view, R.id.btn_finish);
        hideBackBt();
    }

    @Override
    protected void loadDatas() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The count arrives as a String rather than an int and is substituted into the
            // resource's format as given; no parsing happens here.
            String successCount = bundle.getString("successCount");
            mCountTxt.setText(String.format(mActivity.getString(R.string.user_center_virtual_business_permission_revoke_count), successCount));
        }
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
