/*
 * Final screen after assigning to chosen contacts, offering to assign again or to finish. Continue
 * trims the back stack to the permission list and posts an empty CheckedAuthorityEvent. Cancel
 * posts a CardDeskEvent asking to clear the whole back stack.
 */
package com.synelio.usercenter.fragment.permission_distribute_recycle;

import android.view.View;
import android.widget.Button;

import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.eventbus_event.CardDeskEvent;
import com.synelio.usercenter.R;
import com.synelio.usercenter.eventbus_event.CheckedAuthorityEvent;

import de.greenrobot.event.EventBus;

/**
 * @PackageName:com.synelio.usercenter.fragment.permission_distribute
 * @ClassName: AssignSuccessFragment
 */

public class AssignSuccessFragment extends BaseTitleFragment {

    private Button mContinueBtn;
    private Button mCancelBtn;

    @Override
    public int getContentId() {
        return R.layout.fragment_assign_success;
    }

    @Override
    public void initView(View view) {
        mContinueBtn = (Button) findView(view, R.id.btn_continue);
        mCancelBtn = (Button) findView(view, R.id.btn_cancel);

        // Does the same as the buttons on the face-to-face screen, so both assign paths end the
        // same way.
        mContinueBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseCardDeskActivity) mActivity).cleanBackStackTo("DistributeRecyclePermissionListFragment", false);
                EventBus.getDefault().post(new CheckedAuthorityEvent(null));
            }
        });

        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new CardDeskEvent("clear_back_stack"));
            }
        });

        // The title bar back button is hidden, so the user leaves through these two buttons rather
        // than going back to the picker whose request already succeeded.
        hideBackBt();
    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.distributed_finish);
    }


    @Override
    public void onSuccess(CommonClass commonClass, int what) {

    }
}
