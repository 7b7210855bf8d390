/*
 * Result screen shown after a friend request is confirmed. loadDatas reads the "code" argument and
 * picks the success text only when it is exactly "0"; the finish button posts a CardDeskEvent
 * asking the card desk to clear its back stack.
 */
package com.synelio.common.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.synelio.common.R;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.eventbus_event.CardDeskEvent;

import de.greenrobot.event.EventBus;

/**
 * 确认添加好友后的结果页，参数 "code" 为确认接口返回的 code（"0" 为成功）。
 * 点“完成”回到卡片桌面。
 */
public class AddFrendsStatusFragment extends BaseTitleFragment implements View.OnClickListener {

    private TextView mStatusTv;

    @Override
    public int getContentId() {
        return R.layout.frags_fragment_add_friends_status;
    }

    @Override
    public void initView(View view) {
        mStatusTv = (TextView) findView(view, R.id.tv_add_friends_status);
        findView(view, R.id.finish_btn).setOnClickListener(this);
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.frags_add_friends_title);
    }

    @Override
    protected void loadDatas() {
        super.loadDatas();
        // The back button is hidden, which leaves the finish button as the on-screen way out.
        hideBackBt();
        Bundle bundle = getArguments();
        // Missing arguments or a missing key give null, and null falls through to the failure
        // text.
        String code = bundle == null ? null : bundle.getString("code");
        mStatusTv.setText(TextUtils.equals("0", code) ? R.string.frags_add_friends_success : R.string.frags_add_friends_fail);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.finish_btn) {
            // The fragment does not pop itself; leaving this screen depends on whoever handles
            // this CardDeskEvent.
            EventBus.getDefault().post(new CardDeskEvent("clear_back_stack"));
        }
    }
}
