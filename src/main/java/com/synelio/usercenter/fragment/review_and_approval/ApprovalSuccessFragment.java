/*
 * Shows the result page after an approval request, with two texts taken from the arguments and a
 * finish button, and the back button hidden. The optional "from" argument set by the sender
 * decides how finish leaves. A known sender name posts a CardDeskEvent asking to clear the back
 * stack. With no sender, the click pops two pages and posts ApprovalSuccessEvent.
 */
package com.synelio.usercenter.fragment.review_and_approval;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.eventbus_event.ApprovalSuccessEvent;
import com.synelio.common.eventbus_event.CardDeskEvent;
import com.synelio.usercenter.R;

import de.greenrobot.event.EventBus;

/**
 * 功能描述：审批操作结果页面
 */
public class ApprovalSuccessFragment extends BaseTitleFragment implements View.OnClickListener {

    private TextView mTvSuccess;
    private TextView mTvState;
    /**
     * Stays null when there are no arguments or no "from" key, which selects the pop-twice branch
     * in onClick.
     */
    private String mFrom;

    @Override
    public int getContentId() {
        return R.layout.fragment_approval_success;
    }

    @Override
    public void initView(View view) {

        Button btFinish = findView(view, R.id.bt_finish);
        mTvSuccess = findView(view, R.id.tv_success);
        mTvState = findView(view, R.id.tv_state);
        btFinish.setOnClickListener(this);
        // With the title back button hidden, the finish button is the page's own way out.
        hideBackBt();
    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.user_success);
    }

    @Override
    protected void loadDatas() {
        if (getArguments() != null) {
            String success = getArguments().getString("success");
            String state = getArguments().getString("state");
            mFrom = getArguments().getString("from");
            mTvSuccess.setText(success);
            mTvState.setText(state);
        }
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {

    }

    @Override
    public void onClick(View v) {

        // A non-empty "from" other than the two names shown makes the click do nothing.
        if (!TextUtils.isEmpty(mFrom)) {
            if ("ApprovalDetailFragment".equals(mFrom) || "StartApprovalFragment".equals(mFrom)) {
                EventBus.getDefault().post(new CardDeskEvent("clear_back_stack"));
            }
        } else {
            // The two pops remove this page and the page beneath it before subscribers are told
            // the approval finished.
            popFragment();
            popFragment();
            EventBus.getDefault().post(new ApprovalSuccessEvent());
        }
    }
}
