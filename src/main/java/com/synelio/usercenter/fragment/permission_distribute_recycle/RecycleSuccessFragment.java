/*
 * Success screen shown after recycling permissions, with two buttons and no back button. Continue
 * clears the back stack down to DistributeRecyclePermissionListFragment and posts a
 * CheckedAuthorityEvent carrying null. Done posts a CardDeskEvent asking to clear the back stack.
 * No request is made here, so onSuccess has nothing to handle.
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
 * 回收授权卡片权限成功页
 */

public class RecycleSuccessFragment extends BaseTitleFragment {
    /**
     * 继续回收按钮
     */
    private Button mContinueBtn;
    /**
     * 完成按钮
     */
    private Button mCancelBtn;

    @Override
    public int getContentId() {
        return R.layout.fragment_recycle_success;
    }

    @Override
    public void initView(View view) {
        mContinueBtn = (Button)findView(view, R.id.btn_continue);
        mCancelBtn = (Button)findView(view, R.id.btn_cancel);

        //继续回收按钮的点击事件
        mContinueBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((BaseCardDeskActivity)mActivity).cleanBackStackTo(
                        "DistributeRecyclePermissionListFragment", false);
                // The event carries null instead of a list, so subscribers receive no selection at
                // all.
                EventBus.getDefault().post(new CheckedAuthorityEvent(null));
            }
        });
        //完成按钮点击事件
        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new CardDeskEvent("clear_back_stack"));
            }
        });

        // With the back button hidden, these two buttons are the screen's own ways out.
        hideBackBt();
    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.distributed_finish);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int i) {

    }
}
