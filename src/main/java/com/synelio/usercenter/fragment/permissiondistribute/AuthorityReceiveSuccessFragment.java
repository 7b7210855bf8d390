/*
 * Result screen shown after a permission is received. The title bar's back button is hidden, and
 * the finish button posts clear_back_stack on EventBus so the CardDeskEvent subscriber unwinds the
 * stack.
 */
package com.synelio.usercenter.fragment.permissiondistribute;

import android.view.View;
import android.widget.Button;

import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.eventbus_event.CardDeskEvent;
import com.synelio.usercenter.R;

import de.greenrobot.event.EventBus;

public class AuthorityReceiveSuccessFragment extends BaseTitleFragment {
    private Button mFinishBtn;
    @Override
    public int getContentId() {
        return R.layout.fragment_authority_receive_success;
    }

    @Override
    public void initView(View view) {
        mFinishBtn = (Button) findView(view,R.id.btn_finish);
        hideBackBt();
    }

    @Override
    protected void loadDatas() {
        // mFinishBtn must already be bound by initView when loadDatas runs.
        mFinishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new CardDeskEvent("clear_back_stack"));
            }
        });
    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.distributed_success) ;
    }

    @Override
    public void requestDatas() {

    }

    @Override
    public void onSuccess(CommonClass response, int what) {

    }
}
