/*
 * Result screen that shows the reason text passed in the "msg" argument after a permission
 * distribution. The back button is hidden, so the close button is the way out; it pops the
 * card-desk back stack to MaintainOfflinePartnerFragment.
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

public class DistributeDisturbFragment extends BaseTitleFragment {

    private TextView mReasonTxt;
    private Button mCloseBtn;

    @Override
    public int getContentId() {
        return R.layout.fragment_distribute_disturb;
    }

    @Override
    public void initView(View view) {
        mReasonTxt = (TextView) findView(view, R.id.tv_reason);
        mCloseBtn = (Button) findView(view, R.id.btn_close);

        // With the back button hidden, the user cannot step back into the distribution screens
        // that led here.
        hideBackBt();
    }

    @Override
    protected void loadDatas() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            String msg = bundle.getString("msg");
            // If the key is absent, getString returns null and the TextView shows empty text.
            mReasonTxt.setText(msg);
        }

        mCloseBtn.setOnClickListener(new View.OnClickListener() {
            // The cast requires the host activity to be a BaseCardDeskActivity; any other host
            // throws ClassCastException on click.
            @Override
            public void onClick(View v) {
                ((BaseCardDeskActivity) mActivity).cleanBackStackTo("MaintainOfflinePartnerFragment", false);
            }
        });
    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.user_center_virtual_business_permission_distribute_result);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {

    }
}
