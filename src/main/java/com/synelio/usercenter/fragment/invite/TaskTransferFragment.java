/*
 * Reuses the invitation list to pick the person a task is transferred to. The status filter is
 * fixed to {10}, the filter and sort buttons do nothing, and each page is a
 * TransferDetailsFragment that also receives the task read from the arguments. After the parent's
 * setup, it reads that task and sets its own pull listener, which hides the activity's filter and
 * sort buttons and toggles the invite button. onDestroy shows those buttons again.
 */
package com.synelio.usercenter.fragment.invite;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.bean.response.CardDeskTaskResponseBean;
import com.synelio.common.custom_widget.ElasticScrollView;
import com.synelio.usercenter.R;

import java.util.HashSet;
import java.util.Set;

/**
 * 选择查看邀请人Fragment，继承ShowInvitedFragment，重写其中部分方法，完成部分功能
 */
@Route(path = "/UserCenter/TaskTransferFragment")
public class TaskTransferFragment extends ShowInvitedFragment implements View.OnClickListener {
    /**
     * CardDeskTaskResponseBean,任务实例
     */
    private CardDeskTaskResponseBean.TaskBean mTaskDetailsBean;
    /**
     * 控制转让邀请按钮的出现和隐藏
     */
    private boolean mIsShow = true;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The parent's setup must run first, because initEvent below uses mElasticScrollView and
        // mInviteBtn, which the parent assigns.
        super.onActivityCreated(savedInstanceState);
        initData();
        initEvent();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((BaseCardDeskActivity) mActivity).showFilterBt();
        ((BaseCardDeskActivity) mActivity).showSortBt();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_invite) {
            // The invite button opens the invite-register screen on top of this one.
            pushFragment(new InviteRegisterFragment(), true);
        }
    }

    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Stays null when the key is absent; it is passed unchanged into every page bundle.
            mTaskDetailsBean = (CardDeskTaskResponseBean.TaskBean) bundle.getSerializable("key_card_desk_task_details");
        }
    }

    /**
     * 功能描述：初化事件
     */
    private void initEvent() {
        mElasticScrollView.setOnPullListener(new ElasticScrollView.OnPullListener() {
            @Override
            public void onDownPull() {
                if (mTotal > 0) {
                    ((BaseCardDeskActivity) mActivity).downPull_4();
                    ((BaseCardDeskActivity) mActivity).hideFilterBt();
                    ((BaseCardDeskActivity) mActivity).hideSortBt();
                }
            }

            @Override
            public void onUpPull() {
                // Up-pulls alternate, starting with showing the button: the first shows it, the
                // second hides it, and so on.
                if (mIsShow) {
                    mInviteBtn.setVisibility(View.VISIBLE);
                } else {
                    mInviteBtn.setVisibility(View.GONE);
                }
                mIsShow = !mIsShow;
            }
        });
        mInviteBtn.setOnClickListener(this);
    }

    /**
     * Left empty so the status drawer never opens here.
     */
    @Override
    public void filterClick() {

    }

    @Override
    public void sortClick(View v) {

    }

    @Override
    public void setTitle() {
        if (peekFragment() instanceof TaskTransferFragment) {
            mActivity.setTitle(mActivity.getString(R.string.user_choose_transfer));
        }
    }

    @Override
    protected void newFragment(int i) {
        super.newFragment(i);
        // Adds the task under the same key it was read from, after the parent has filled in the
        // common page keys.
        mBundle.putSerializable("key_card_desk_task_details", mTaskDetailsBean);
    }

    @Override
    protected void newFragment() {
        mInviteDetailsFragment = new TransferDetailsFragment();
    }

    @Override
    protected Set<Integer> generateStatusSet() {
        // Fixed filter of status 10, which initView stores in mStatusSet, so every request sends
        // inviteeList [10].
        Set<Integer> set = new HashSet<>();
        set.add(10);
        return set;
    }
}
