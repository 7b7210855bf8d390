/*
 * Shows the account-management, real-name-auth and personal-info rows, styled from a
 * CardDeskMYResponseBean passed in the "myInfo" argument, and sends taps on those rows to other
 * fragments. initView must run before loadDatas, because loadDatas writes into the views that
 * initView looks up. loadDatas reads the bean once and keeps it in a field, so onClick can later
 * decide whether the auth row opens anything. When a UserInfoEvent reaches onEventMainThread, the
 * info text is rewritten without reloading the page.
 */
package com.synelio.carddesk.fragment.mytabfragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synelio.carddesk.R;
import com.synelio.carddesk.bean.CardDeskMYResponseBean;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.button.StateButton;
import com.synelio.common.eventbus_event.UserInfoEvent;
import com.synelio.common.tools.ConvertUtils;

/**
 * 我的->我的信息
 */
public class MyOwnMessageFragment extends BaseTitleFragment implements View.OnClickListener {

    /**
     * 账号管理布局，实名认证布局，完善个人信息布局
     */
    private RelativeLayout mAccountLayout, mAuthLayout, mInfoLayout;
    /**
     * 认证按钮，箭头，完善个人信息文本
     */
    private StateButton mAuthBtn;
    private ImageView mAuthArrowImg;
    private TextView mInfoTxt;
    /**
     * 任务部分上个页面传递过来的变量
     */
    private CardDeskMYResponseBean mCardDeskMYResponseBean;

    @Override
    public int getContentId() {
        return R.layout.fragment_desk_my_message;
    }

    @Override
    public void initView(View view) {
        mAccountLayout = (RelativeLayout) findView(view, R.id.rl_account_management);
        mAuthLayout = (RelativeLayout) findView(view, R.id.rl_real_auth);
        mInfoLayout = (RelativeLayout) findView(view, R.id.rl_own_info);
        mAuthBtn = (StateButton) findView(view, R.id.btn_auth);
        mAuthArrowImg = (ImageView) findView(view, R.id.iv_auth_arrow);
        mInfoTxt = (TextView) findView(view, R.id.tv_info);

    }

    @Override
    protected void loadDatas() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The cast assumes whatever is stored under "myInfo" is a CardDeskMYResponseBean; a
            // missing key gives null and skips all styling, leaving the layout's defaults.
            mCardDeskMYResponseBean = (CardDeskMYResponseBean) bundle.getSerializable("myInfo");
            if (mCardDeskMYResponseBean != null) {
                // Normal and pressed states get the same colour for both stroke and text, so
                // pressing the button causes no visible change.
                if (mCardDeskMYResponseBean.getAuth()) {//已认证
                    mAuthBtn.setText(R.string.taskdesk_my_auth_yes);
                    mAuthBtn.setNormalStrokeColor(mActivity.getResources().getColor(R.color.color_4bcdaa));
                    mAuthBtn.setNormalTextColor(mActivity.getResources().getColor(R.color.color_4bcdaa));
                    mAuthBtn.setPressedStrokeColor(mActivity.getResources().getColor(R.color.color_4bcdaa));
                    mAuthBtn.setPressedTextColor(mActivity.getResources().getColor(R.color.color_4bcdaa));
                    // The arrow is hidden because onClick opens nothing for an authenticated user.
                    mAuthArrowImg.setVisibility(View.GONE);
                    // The cast assumes the button's parent is a RelativeLayout; the button is then
                    // pinned to the right edge with 15dp, converted to pixels, as its right
                    // margin.
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mAuthBtn.getLayoutParams();
                    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    params.rightMargin = ConvertUtils.dip2px(mActivity, 15);
                    mAuthBtn.setLayoutParams(params);
                } else {//未认证
                    // Only colours and arrow visibility change here; the right-alignment rule from
                    // the other branch is not removed.
                    mAuthBtn.setText(R.string.taskdesk_my_auth_no);
                    mAuthBtn.setNormalStrokeColor(mActivity.getResources().getColor(R.color.color_fe5c3c));
                    mAuthBtn.setNormalTextColor(mActivity.getResources().getColor(R.color.color_fe5c3c));
                    mAuthBtn.setPressedStrokeColor(mActivity.getResources().getColor(R.color.color_fe5c3c));
                    mAuthBtn.setPressedTextColor(mActivity.getResources().getColor(R.color.color_fe5c3c));
                    mAuthArrowImg.setVisibility(View.VISIBLE);
                }
                if (mCardDeskMYResponseBean.getUserInfo()) {//信息已填写
                    mInfoTxt.setText(R.string.taskdesk_my_filled_info);
                } else {//未填写
                    mInfoTxt.setText(R.string.taskdesk_my_no_info);
                }
            }
        }
        // Listeners are attached even when no bean arrived, so the account and info rows still
        // open their pages.
        mAccountLayout.setOnClickListener(this);
        mAuthLayout.setOnClickListener(this);
        mInfoLayout.setOnClickListener(this);
    }


    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.taskdesk_my_mymessage);
    }


    @Override
    public void onSuccess(CommonClass commonClass, int what) {

    }

    @Override
    public void onClick(View view) {
        // Rows are told apart by view id; the first and third push by route string, while the auth
        // row builds its fragment directly.
        if (view.getId() == R.id.rl_account_management) {//账号管理
            pushFragment("/UserCenter/AccountManagementFragment", null, true);
        } else if (view.getId() == R.id.rl_real_auth) {//如果自己认证了就不能点击
            // Both a loaded bean and an unauthenticated status are required, so a tap before data
            // arrives or after authentication is ignored.
            if (mCardDeskMYResponseBean != null && !mCardDeskMYResponseBean.getAuth()) {
                MyMessageFillInAuthInfoFragment myMessageFillInAuthInfoFragment = new MyMessageFillInAuthInfoFragment();
                pushFragment(myMessageFillInAuthInfoFragment, true);
            }
        } else if (view.getId() == R.id.rl_own_info) {//完善个人信息
            pushFragment("/UserCenter/FillinThePersonalDataFragment", null, true);
        }
    }

    /**
     * 我的信息页的完善个人信息的EventBus接收
     */
    public void onEventMainThread(UserInfoEvent userInfoEvent) {
        // Uses the same two strings as loadDatas, so the event simply overrides the initial text;
        // mInfoTxt must already be bound by initView.
        if (userInfoEvent.isFilled()) {
            mInfoTxt.setText(R.string.taskdesk_my_filled_info);
        } else {
            mInfoTxt.setText(R.string.taskdesk_my_no_info);
        }
    }
}
