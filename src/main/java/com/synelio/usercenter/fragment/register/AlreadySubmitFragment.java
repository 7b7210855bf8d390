/*
 * Shows the page confirming that the changed registration was submitted. The inviter's mobile
 * number comes in through newInstance arguments and is read in onCreate. onViewCreated then either
 * shows a tappable call line with that number or hides the line. The desk button only posts a
 * CardDeskEvent on the default EventBus, and whatever subscribes to that event does the
 * navigation.
 */
package com.synelio.usercenter.fragment.register;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.eventbus_event.CardDeskEvent;
import com.synelio.usercenter.R;

import de.greenrobot.event.EventBus;

/**
 * 修改注册信息已提交：提示等待邀请人重新审核，可拨打邀请人电话或返回卡片墙
 */
public class AlreadySubmitFragment extends BaseFragment {
    private static final String KEY_INVITE_MOBILE = "key_invite_mobile";
    private String mInviteMobile;

    public static AlreadySubmitFragment newInstance(String inviteMobile) {
        AlreadySubmitFragment fragment = new AlreadySubmitFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_INVITE_MOBILE, inviteMobile);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The value can still be null if the argument was never put. The empty check in
            // onViewCreated handles that case.
            mInviteMobile = getArguments().getString(KEY_INVITE_MOBILE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_already_submit, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        TextView callTxt = $(R.id.tv_call_inviter);
        // TextUtils.isEmpty treats both null and "" as empty. The call line is hidden in either
        // case, so no dial intent is built with a blank number.
        if (TextUtils.isEmpty(mInviteMobile)) {
            callTxt.setVisibility(View.GONE);
        } else {
            // The number is inserted as the format argument of the string resource, so the wording
            // stays in resources.
            callTxt.setText(getString(R.string.ucrest_already_submit_call, mInviteMobile));
            callTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 只打开拨号界面并填好号码，不直接拨出
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mInviteMobile)));
                }
            });
        }
        $(R.id.btn_goto_desk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posting does nothing by itself. If no subscriber for CardDeskEvent is registered
                // on the default bus, the tap has no effect.
                EventBus.getDefault().post(new CardDeskEvent("clear_back_stack"));
            }
        });
    }

    @Override
    public void setTitle() {
        // The title is set only when peekFragment returns this type. Otherwise the title of
        // another page that is currently on top would be overwritten.
        if (peekFragment() instanceof AlreadySubmitFragment) {
            mActivity.setTitle(getString(R.string.ucrest_already_submit_title));
        }
    }

    @Override
    public void requestDatas() {

    }
}
