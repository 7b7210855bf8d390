/*
 * Shows the outcome of accepting an invitation: loadDatas reads an InviteUserResponseBean from the
 * arguments and picks a layout by its code. Code 2011009 shows a single acknowledge button, or
 * decline and add buttons when a friend ID is present; code 2011010 shows the yellow hint with the
 * acknowledge button. Acknowledge and decline both pop the fragment. Add posts confirmAddFriends
 * with tag 0 and, on a 0 result code, pushes AddFrendsStatusFragment.
 */
package com.synelio.usercenter.fragment.contacts;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.bean.response.InviteUserResponseBean;
import com.synelio.common.common.Common;
import com.synelio.common.fragment.AddFrendsStatusFragment;
import com.synelio.usercenter.R;

import java.util.HashMap;
import java.util.Map;

@Route(path = "/UserCenter/AcceptInvitationFragment")
public class AcceptInvitationFragment extends BaseTitleFragment implements View.OnClickListener {

    /**
     * Views are bound in initView; their visibility and click listeners are only set later, in
     * loadDatas.
     */
    private TextView mContentTv;
    private TextView mGreyTv;
    private TextView mYellowTv;
    private Button mSureBtn;
    private Button mNoAddBtn;
    private Button mAddBtn;
    private LinearLayout mSure2Btn;
    /**
     * Set in loadDatas, which is also where the add button gets its listener, so confirmAddFriends
     * always finds it assigned.
     */
    private InviteUserResponseBean bean;

    @Override
    public int getContentId() {
        return R.layout.fragment_accept_invitation;
    }

    @Override
    public void initView(View view) {
        mContentTv = (TextView) view.findViewById(R.id.content_tv);
        mGreyTv = (TextView) view.findViewById(R.id.grey_tv);
        mYellowTv = (TextView) view.findViewById(R.id.yellow_tv);
        mSureBtn = (Button) view.findViewById(R.id.sure_btn);
        mSure2Btn = (LinearLayout) view.findViewById(R.id.sure2_btn);
        mNoAddBtn = (Button) view.findViewById(R.id.no_add_btn);
        mAddBtn = (Button) view.findViewById(R.id.add_btn);
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.accept_invitation);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        switch (what) {
            case 0:// 确认添加好友接口
                // Only a 0 code moves on; any other code on tag 0 is ignored and no message is
                // shown.
                if (TextUtils.equals("0", commonClass.getCode())) {
                    AddFrendsStatusFragment addFrendsStatusFragment = new AddFrendsStatusFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("code", commonClass.getCode());
                    addFrendsStatusFragment.setArguments(bundle);
                    pushFragment(addFrendsStatusFragment, true);
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.sure_btn) { // 知道了1
            // Each branch runs only when isNotFastClick returns true, so quick repeated taps are
            // filtered before they pop or post.
            if (Common.getInstance().isNotFastClick()) {
                popFragment();
            }
        } else if (id == R.id.no_add_btn) { // 残忍拒绝
            if (Common.getInstance().isNotFastClick()) {
                popFragment();
            }
        } else if (id == R.id.add_btn) { // 确认添加好友
            if (Common.getInstance().isNotFastClick()) {
                confirmAddFriends();
            }
        }
    }

    /**
     * Sends the bean's friend ID and person name; the reply comes back on tag 0.
     */
    private void confirmAddFriends() {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("friendId", bean.getFriendId());
        paramMap.put("personName", bean.getPersonName());
        httpPost("router/api?method=cmPersonFriend.confirmAddFriends&version=1.0.0", paramMap, 0);
    }

    @Override
    protected void loadDatas() {
        super.loadDatas();
        // The back button is hidden, so the screen is left through one of its own buttons.
        hideBackBt();
        bean = (InviteUserResponseBean) getArguments().getSerializable("key_accept_invitation");
        if (bean.getCode().equals("2011009")) {// 绑定手机号，存在希望好友，显示继续添加，不存在希望好友，显示知道了
            // A null or "0" friend ID leaves nobody to add, so only the acknowledge button is
            // shown and wired.
            if ((bean.getFriendId() == null) || bean.getFriendId().equals("0")) {
                mContentTv.setText(getString(R.string.accept_invitation_fail_n_friends_msg2));
                mGreyTv.setVisibility(View.GONE);
                mYellowTv.setVisibility(View.GONE);
                mSureBtn.setVisibility(View.VISIBLE);
                mSureBtn.setOnClickListener(this);
                mSure2Btn.setVisibility(View.GONE);
            } else {
                mContentTv.setText(getString(R.string.accept_invitation_fail_n_friends_msg2));
                mGreyTv.setVisibility(View.VISIBLE);
                mYellowTv.setVisibility(View.GONE);
                mSureBtn.setVisibility(View.GONE);
                mSure2Btn.setVisibility(View.VISIBLE);
                mNoAddBtn.setOnClickListener(this);
                mAddBtn.setOnClickListener(this);
            }
        } else if (bean.getCode().equals("2011010")) {// 手机号已经被注册且已是希望好友关系，显示知道了，针对绑定和未绑定手机号用户
            mContentTv.setText(getString(R.string.accept_invitation_fail_n_friends_msg));
            mGreyTv.setVisibility(View.GONE);
            mYellowTv.setVisibility(View.VISIBLE);
            mSureBtn.setVisibility(View.VISIBLE);
            mSureBtn.setOnClickListener(this);
            mSure2Btn.setVisibility(View.GONE);
        }
    }
}
