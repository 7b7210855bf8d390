/*
 * Shows the outcome of a friend request after it has been accepted or declined, using the
 * "applyResult" and "name" arguments that CheckFriendsApplyFragment puts in its Bundle. initView
 * binds the two content panels and the finish button. loadDatas then reads the arguments, reveals
 * one panel and formats the name into its message. The finish button does not pop this fragment:
 * it posts a CardDeskEvent carrying "clear_back_stack" on EventBus, and the back-stack handling is
 * left to whatever receives that event.
 */
package com.synelio.usercenter.fragment.contacts;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.common.Common;
import com.synelio.common.eventbus_event.CardDeskEvent;
import com.synelio.usercenter.R;

import de.greenrobot.event.EventBus;

public class CheckFrendsApplyStatusFragment extends BaseTitleFragment implements View.OnClickListener {

    private Button mFinishBtn;
    private LinearLayout mSuccessContentLl;
    private TextView mSuccessMsgTv;
    private LinearLayout mErrorContentLl;
    private TextView mErrorMsgTv;

    /**
     * Both fields are filled in loadDatas from the arguments and only drive which panel is shown.
     */
    private String name;
    private int applyResult;

    @Override
    public int getContentId() {
        return R.layout.fragment_check_friends_apply_status;
    }

    @Override
    public void initView(View view) {
        mSuccessContentLl=(LinearLayout)view.findViewById(R.id.success_content_ll);
        mSuccessMsgTv=(TextView)view.findViewById(R.id.success_msg_tv);
        mErrorContentLl=(LinearLayout)view.findViewById(R.id.error_content_ll);
        mErrorMsgTv=(TextView)view.findViewById(R.id.error_msg_tv);
        mFinishBtn=(Button)view.findViewById(R.id.finish_btn);

        mFinishBtn.setOnClickListener(this);
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.check_friends_apply);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {

    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.finish_btn) {
            // Ignores rapid repeated taps, so the clear event is not posted several times in a
            // row.
            if (Common.getInstance().isNotFastClick()){
                EventBus.getDefault().post(new CardDeskEvent("clear_back_stack"));
            }
        }
    }

    @Override
    protected void loadDatas() {
        super.loadDatas();
        hideBackBt();
        // The arguments must be set before this screen loads, because getInt is called on the
        // Bundle without a null check.
        Bundle bundle=getArguments();
        applyResult=bundle.getInt("applyResult");
        name=bundle.getString("name");
        // 1 means accepted and 0 means declined, matching the two buttons in
        // CheckFriendsApplyFragment. A missing key reads as 0 from getInt and so shows the
        // declined panel. Any other value changes neither panel.
        if (applyResult==1){
            mSuccessContentLl.setVisibility(View.VISIBLE);
            mErrorContentLl.setVisibility(View.GONE);
            // The name replaces the placeholder in the success string; a null name is formatted as
            // the text "null".
            mSuccessMsgTv.setText(String.format(getString(R.string.check_friends_apply_success),name));
            hideBackBt();
        }else if (applyResult==0){
            mSuccessContentLl.setVisibility(View.GONE);
            mErrorContentLl.setVisibility(View.VISIBLE);
            mErrorMsgTv.setText(String.format(getString(R.string.check_friends_apply_error),name));

        }
    }
}
