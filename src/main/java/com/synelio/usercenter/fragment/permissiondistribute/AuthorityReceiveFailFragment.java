/*
 * Result screen for a failed permission receipt: it shows a fixed layout and a close button that
 * posts clear_back_stack on EventBus, leaving the stack handling to the CardDeskEvent subscriber.
 */
package com.synelio.usercenter.fragment.permissiondistribute;

import android.view.View;
import android.widget.Button;

import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.eventbus_event.CardDeskEvent;
import com.synelio.usercenter.R;

import de.greenrobot.event.EventBus;

public class AuthorityReceiveFailFragment extends BaseTitleFragment {
    private Button mCloseBtn;

    @Override
    public int getContentId() {
        return R.layout.fragment_authority_receive_fail;
    }

    @Override
    public void initView(View view) {
        mCloseBtn = (Button) findView(view,R.id.btn_close);
    }

    @Override
    protected void loadDatas() {

        // mCloseBtn must already be bound by initView when loadDatas runs, or attaching the
        // listener fails.
        mCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new CardDeskEvent("clear_back_stack"));
            }
        });
    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.user_center_virtual_business_permission_distribute_result);
    }

    @Override
    public void requestDatas() {

    }

    @Override
    public void onSuccess(CommonClass response, int what) {

    }
}
