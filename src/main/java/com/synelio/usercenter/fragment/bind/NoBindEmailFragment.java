/*
 * Binds an email address in two steps: request a code for the typed address, then submit the
 * address with that code. Watchers gate the get-code and submit buttons. A 60-second
 * CountDownTimer blocks repeat code requests through mIsCountDownTiming, and onSuccess dispatches
 * on the request code given to httpPost. mEmail, read from the arguments, does not fill the form;
 * it only decides how many fragments back pops.
 */
package com.synelio.usercenter.fragment.bind;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.textinput.TextInputLayout;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.usercenter.R;
import com.synelio.usercenter.eventbus_event.AccountManagementEvent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 未绑定邮箱界面
 */

public class NoBindEmailFragment extends BaseTitleFragment {

    private EditText mEmailEdt;
    private EditText mCodeEdt;
    private TextInputLayout mEmailLayout;
    private TextInputLayout mCodeLayout;
    private Button mGetCodeBtn;
    private Button mSubmitBtn;

    private CountDownTimer mCountDownTimer;
    /**
     * True from the first tick until onFinish. It keeps the email watcher from re-enabling
     * get-code during a countdown.
     */
    private boolean mIsCountDownTiming = false;

    /**
     * Email passed in through the arguments, set when arriving from HasBindEmailFragment. Only
     * onBackPressed reads it.
     */
    private String mEmail;

    /**
     * Request codes shared between the httpPost calls and the onSuccess switch.
     */
    private static final int REQUEST_SEND_EMAIL = 0;
    private static final int REQUEST_BIND_EMAIL = 1;

    @Override
    public int getContentId() {
        return R.layout.fragment_no_bind_email;
    }

    @Override
    public void initView(View view) {
        mEmailLayout = (TextInputLayout) findView(view, R.id.til_email);
        mCodeLayout = (TextInputLayout) findView(view, R.id.til_code);
        mEmailEdt = (EditText) findView(view, R.id.et_email);
        mCodeEdt = (EditText) findView(view, R.id.et_code);
        mGetCodeBtn = (Button) findView(view, R.id.btn_get_code);
        mSubmitBtn = (Button) findView(view, R.id.btn_submit);
    }

    @Override
    protected void loadDatas() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mEmail = bundle.getString("email");
        }
        mEmailEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button needs a non-empty email (untrimmed length) and no running countdown.
                if (s.length() > 0 && !mIsCountDownTiming) {
                    mGetCodeBtn.setEnabled(true);
                } else {
                    mGetCodeBtn.setEnabled(false);
                }
                // Each edit re-checks submit and clears a previous error on the email field.
                checkSubmit();
                mEmailLayout.setStateNormal();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mCodeEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkSubmit();
                mCodeLayout.setStateNormal();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Runs 60 s with 1 s ticks and is started only after a successful send reply.
        mCountDownTimer = new CountDownTimer(60 * 1000, 1 * 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mGetCodeBtn.setEnabled(false);
                // Seconds left are whole-second integers; for example, 7900 ms gives 7, shown as
                // "7s" through the same format string the mobile screen uses.
                mGetCodeBtn.setText(String.format(mActivity.getResources().getString(R.string.user_obtain_sms_time),
                        (millisUntilFinished / 1000) + "s"));
                mIsCountDownTiming = true;
            }

            @Override
            public void onFinish() {
                mGetCodeBtn.setEnabled(true);
                mGetCodeBtn.setText(R.string.user_obtain_sms_code);
                mIsCountDownTiming = false;
                // The final state depends on the trimmed email, so the unconditional enable above
                // is overridden when the field is blank.
                if (mEmailEdt.getText().toString().trim().length() > 0) {
                    mGetCodeBtn.setEnabled(true);
                } else {
                    mGetCodeBtn.setEnabled(false);
                }
            }
        };
        mGetCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendEmailCode();
            }
        });
        mSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bindEmail();
            }
        });
    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.user_bind_email);
    }

    @Override
    protected boolean isBackReturn() {
        return true;
    }

    @Override
    protected void onBackPressed() {
        // When the arguments carried an email that isNoneNullString accepts, back pops one
        // fragment; otherwise it calls popFragment twice.
        if (StringUtils.isNoneNullString(mEmail)) {
            popFragment();
        } else {
            popFragment();
            popFragment();
        }
    }

    @Override
    public void onSuccess(CommonClass result, int requestCode) {
        switch (requestCode) {
            case REQUEST_SEND_EMAIL:
                // Only "0" starts the countdown. Other codes put the server message on the email
                // field, so the user can correct the address and retry at once.
                if ("0".equals(result.getCode())) {
                    mCountDownTimer.start();
                } else {
                    mEmailLayout.setStateWrong(result.getMsg());
                }
                break;
            case REQUEST_BIND_EMAIL:
                if ("0".equals(result.getCode())) {
                    toast(R.string.user_bind_email_success);
                    // On success the stack unwinds to AccountManagementFragment, and
                    // AccountManagementEvent tells subscribers to refresh.
                    popFragmentTo("AccountManagementFragment");
                    EventBus.getDefault().post(new AccountManagementEvent());
                } else {
                    mCodeLayout.setStateWrong(result.getMsg());
                }
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops remaining ticks so they do not touch this fragment's button after destruction.
        mCountDownTimer.cancel();
    }

    /**
     * 发送邮箱验证码
     */
    private void sendEmailCode() {
        Map<String, String> params = new HashMap<>();
        // Sends only the trimmed address; the countdown waits for the reply.
        params.put("email", mEmailEdt.getText().toString().trim());
        String url = "router/api?method=userInfoService.sendEmail&version=1.0.0";
        httpPost(url, params, REQUEST_SEND_EMAIL);
    }

    /**
     * 绑定邮箱
     */
    private void bindEmail() {
        Map<String, String> params = new HashMap<>();
        // The email is read again at submit time, so an edit made after requesting the code is
        // what gets bound with that code.
        params.put("email", mEmailEdt.getText().toString().trim());
        params.put("emailCode", mCodeEdt.getText().toString().trim());
        String url = "router/api?method=userInfoService.updateEmailBind&version=1.0.0";
        httpPost(url, params, REQUEST_BIND_EMAIL);
    }

    /**
     * 提交按钮的状态设置
     */
    private void checkSubmit() {
        // Submit is enabled only when both trimmed texts pass isNoneNullString, and this is
        // re-evaluated on every edit of either field.
        if (StringUtils.isNoneNullString(mEmailEdt.getText().toString().trim())
                && StringUtils.isNoneNullString(mCodeEdt.getText().toString().trim())) {
            mSubmitBtn.setEnabled(true);
        } else {
            mSubmitBtn.setEnabled(false);
        }
    }
}
