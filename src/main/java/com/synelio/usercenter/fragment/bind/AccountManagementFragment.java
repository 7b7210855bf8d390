/*
 * Shows the mobile number, email and WeChat binding state returned by the personal-info service,
 * and opens the screen for changing each one. requestDatas posts to that service. onSuccess parses
 * the reply into mPersonInfoResponseBean and fills the three text views, and onClick reads the
 * same bean to pass the current values on. The mobile, email and WeChat rows first go through
 * AccountPasswordCheckFragment with a "type" argument, while the password row opens
 * ResetPasswordFragment directly. An AccountManagementEvent re-runs the request so the display can
 * be refreshed after a change.
 */
package com.synelio.usercenter.fragment.bind;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.usercenter.R;
import com.synelio.usercenter.bean.PersonInfoResponseBean;
import com.synelio.usercenter.eventbus_event.AccountManagementEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * Registered under this ARouter path so it can be opened by its route string.
 */
@Route(path = "/UserCenter/AccountManagementFragment")
public class AccountManagementFragment extends BaseTitleFragment implements View.OnClickListener {
    /**
     * Request code passed to httpPost and matched in onSuccess to pick out this reply.
     */
    private static final int REQUEST_GET_PERSON_INFO = 0;

    private RelativeLayout mPhoneLayout;
    private RelativeLayout mEmailLayout;
    private RelativeLayout mWechatLayout;
    private RelativeLayout mPasswordLayout;
    private TextView mPhoneTxt;
    private TextView mEmailTxt;
    private TextView mWechatTxt;

    /**
     * Stays null until the first personal-info reply is parsed; onClick uses that null to block
     * the mobile, email and WeChat rows.
     */
    private PersonInfoResponseBean mPersonInfoResponseBean;

    @Override
    protected boolean isShowProgress() {
        return true;
    }

    @Override
    public int getContentId() {
        return R.layout.fragment_account_management;
    }

    @Override
    public void initView(View view) {
        mPhoneLayout = (RelativeLayout) findView(view, R.id.rl_phone);
        mEmailLayout = (RelativeLayout) findView(view, R.id.rl_email);
        mWechatLayout = (RelativeLayout) findView(view, R.id.rl_wechat);
        mPasswordLayout = (RelativeLayout) findView(view, R.id.rl_password);

        mPhoneTxt = (TextView) findView(view, R.id.tv_phone);
        mEmailTxt = (TextView) findView(view, R.id.tv_email);
        mWechatTxt = (TextView) findView(view, R.id.tv_wechat);
    }

    @Override
    protected void loadDatas() {
        // The listeners are attached here, after initView has found the row views.
        mPhoneLayout.setOnClickListener(this);
        mEmailLayout.setOnClickListener(this);
        mWechatLayout.setOnClickListener(this);
        mPasswordLayout.setOnClickListener(this);
    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.user_account_management);
    }

    @Override
    public void requestDatas() {
        // The parameter map is empty; the service method and version travel in the URL query.
        Map<String, String> maps = new HashMap<>();
        httpPost("router/api?method=userInfoService.getPersonalInfo&version=1.0.0", maps, REQUEST_GET_PERSON_INFO, false, null);    // 服务端url和上传参数
    }

    /**
     * Follows the EventBus main-thread handler naming. It re-fetches the profile so the texts show
     * a binding change made on a later screen.
     */
    public void onEventMainThread(AccountManagementEvent event) {
        requestDatas();
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        switch (what) {
            case REQUEST_GET_PERSON_INFO:
                // fastjson maps the string form of the reply data onto PersonInfoResponseBean; the
                // views are updated only when that gives a non-null bean.
                mPersonInfoResponseBean = JSON.parseObject(commonClass.getData().toString(), PersonInfoResponseBean.class);
                if (mPersonInfoResponseBean != null) {
                    mPhoneTxt.setText(mPersonInfoResponseBean.getMobile());
                    mEmailTxt.setText(mPersonInfoResponseBean.getEmail());
                    // The WeChat row shows a bound or unbound label, not an account value.
                    mWechatTxt.setText(mPersonInfoResponseBean.isWechatBind() ?
                            R.string.user_has_binded : R.string.user_no_bind);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Before the profile arrives, taps on the mobile, email and WeChat rows are ignored,
        // because each of them reads a value from the bean; the password row needs none. For
        // example, tapping rl_phone right after the screen opens does nothing.
        if (mPersonInfoResponseBean == null && i != R.id.rl_password) {
            return;
        }
        if (i == R.id.rl_phone) {
            AccountPasswordCheckFragment checkFragment = new AccountPasswordCheckFragment();
            Bundle mobileBundle = new Bundle();
            // The check screen hands this bundle on, so "mobile" reaches the binding steps that
            // follow.
            mobileBundle.putString("mobile", mPersonInfoResponseBean.getMobile());
            mobileBundle.putString("type", "mobile");
            checkFragment.setArguments(mobileBundle);
            pushFragment(checkFragment, true);

        } else if (i == R.id.rl_email) {
            AccountPasswordCheckFragment checkFragment = new AccountPasswordCheckFragment();
            Bundle emailBundle = new Bundle();
            emailBundle.putString("email", mPersonInfoResponseBean.getEmail());
            emailBundle.putString("type", "email");
            checkFragment.setArguments(emailBundle);
            pushFragment(checkFragment, true);

        } else if (i == R.id.rl_wechat) {
            AccountPasswordCheckFragment checkFragment = new AccountPasswordCheckFragment();
            Bundle wechatBundle = new Bundle();
            wechatBundle.putBoolean("isWechatBind", mPersonInfoResponseBean.isWechatBind());
            wechatBundle.putString("type", "wechat");
            checkFragment.setArguments(wechatBundle);
            pushFragment(checkFragment, true);

        } else if (i == R.id.rl_password) {
            ResetPasswordFragment resetPasswordFragment = new ResetPasswordFragment();
            pushFragment(resetPasswordFragment, true);
        }
    }
}
