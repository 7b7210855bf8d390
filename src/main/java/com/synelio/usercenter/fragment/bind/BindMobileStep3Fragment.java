/*
 * Lets the user enter a new mobile number, request an SMS code for it, and submit both to bind the
 * number to the account. Text watchers on the two fields decide when the get-code and submit
 * buttons are enabled. The get-code button stays off while a 60-second CountDownTimer runs, and
 * the mIsCountDownTiming flag links the timer to the mobile watcher. Clicks call sendSMSCode or
 * checkSMSCode, which post form maps under distinct request codes. onSuccess switches on that
 * code: it starts the countdown after a code is sent, or unwinds to AccountManagementFragment and
 * posts AccountManagementEvent after a successful bind.
 */
package com.synelio.usercenter.fragment.bind;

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
 * 绑定新手机界面
 */

public class BindMobileStep3Fragment extends BaseTitleFragment {
    private EditText mMobileEdt;
    private EditText mCodeEdt;
    private TextInputLayout mMobileLayout;
    private TextInputLayout mCodeLayout;
    private Button mGetCodeBtn;
    private Button mSubmitBtn;

    private CountDownTimer mCountDownTimer;
    /**
     * True from the first countdown tick until onFinish. The mobile watcher reads it so that
     * typing cannot re-enable the get-code button in the middle of a countdown.
     */
    private boolean mIsCountDownTiming = false;

    /**
     * Tags passed to httpPost and matched in onSuccess, so the send-code reply can be told apart
     * from the bind reply.
     */
    private static final int REQUEST_SEND_SMS_CODE = 0;
    private static final int REQUEST_CHECK_SMS_CODE = 1;

    @Override
    public int getContentId() {
        return R.layout.fragment_bind_mobile_step3;
    }

    @Override
    public void initView(View view) {
        mMobileLayout = (TextInputLayout) findView(view, R.id.til_mobile);
        mCodeLayout = (TextInputLayout) findView(view, R.id.til_code);
        mMobileEdt = (EditText) findView(view, R.id.et_mobile);
        mCodeEdt = (EditText) findView(view, R.id.et_code);
        mGetCodeBtn = (Button) findView(view, R.id.btn_get_code);
        mSubmitBtn = (Button) findView(view, R.id.btn_submit);
    }

    @Override
    protected void loadDatas() {
        mMobileEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button needs a non-empty mobile and no running countdown. The length is not
                // trimmed here, unlike in onFinish, so a single space counts as input for this
                // check.
                if (s.length() > 0 && !mIsCountDownTiming) {
                    mGetCodeBtn.setEnabled(true);
                } else {
                    mGetCodeBtn.setEnabled(false);
                }
                // Every edit re-evaluates the submit button and clears any earlier error shown on
                // the mobile field.
                checkSubmit();
                mMobileLayout.setStateNormal();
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
                // Edits to the code also re-check submit and clear a previous wrong-code error
                // left by onSuccess.
                checkSubmit();
                mCodeLayout.setStateNormal();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Runs 60 s in total with a 1 s interval. It is built here but started only in onSuccess
        // after the server accepts a send request.
        mCountDownTimer = new CountDownTimer(60 * 1000, 1 * 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mGetCodeBtn.setEnabled(false);
                // Whole seconds left fill the format string; for example, 42500 ms gives 42500 /
                // 1000 = 42, shown as "42s".
                mGetCodeBtn.setText(String.format(mActivity.getResources().getString(R.string.user_obtain_sms_time),
                        (millisUntilFinished / 1000) + "s"));
                mIsCountDownTiming = true;
            }

            @Override
            public void onFinish() {
                mGetCodeBtn.setEnabled(true);
                mGetCodeBtn.setText(R.string.user_obtain_sms_code);
                mIsCountDownTiming = false;
                // After the countdown, the button is re-enabled only if the trimmed mobile is
                // non-empty, which overrides the unconditional enable above.
                if (mMobileEdt.getText().toString().trim().length() > 0) {
                    mGetCodeBtn.setEnabled(true);
                } else {
                    mGetCodeBtn.setEnabled(false);
                }
            }
        };
        mGetCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendSMSCode();
            }
        });
        mSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkSMSCode();
            }
        });
    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.user_bind_new_mobile);
    }

    @Override
    protected boolean isBackReturn() {
        return true;
    }

    @Override
    protected void onBackPressed() {
        // Back calls popFragment twice rather than once.
        popFragment();
        popFragment();
    }

    @Override
    public void onSuccess(CommonClass result, int requestCode) {
        switch (requestCode) {
            case REQUEST_SEND_SMS_CODE:
                // Only result code "0" is treated as success. Any other code shows the server
                // message as an error on the field that the request concerned.
                if ("0".equals(result.getCode())) {
                    mCountDownTimer.start();
                } else {
                    mMobileLayout.setStateWrong(result.getMsg());
                }
                break;
            case REQUEST_CHECK_SMS_CODE:
                if ("0".equals(result.getCode())) {
                    toast(R.string.bind_success);
                    // On success the stack is unwound to the fragment named
                    // AccountManagementFragment, and AccountManagementEvent is posted to EventBus
                    // subscribers.
                    popFragmentTo("AccountManagementFragment");
                    EventBus.getDefault().post(new AccountManagementEvent());
                } else {
                    mCodeLayout.setStateWrong(result.getMsg());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks, so the timer no longer writes to this fragment's button
        // after destruction.
        mCountDownTimer.cancel();
    }

    /**
     * 发送短信验证码
     */
    private void sendSMSCode() {
        Map<String, String> params = new HashMap<>();
        // The trimmed mobile is the only field. The countdown waits for a "0" reply, so a failed
        // send leaves the button usable for a retry.
        params.put("mobile", mMobileEdt.getText().toString().trim());
        String url = "router/api?method=userInfoService.sendMobile&version=1.0.0";
        httpPost(url, params, REQUEST_SEND_SMS_CODE);
    }

    /**
     * 请求绑定手机号
     */
    private void checkSMSCode() {
        Map<String, String> params = new HashMap<>();
        // The bind request sends the mobile as it is at submit time together with the code. No
        // format check happens here; the server reply decides the outcome.
        params.put("newMobile", mMobileEdt.getText().toString().trim());
        params.put("smsCode", mCodeEdt.getText().toString().trim());
        String url = "router/api?method=userInfoService.updateUserMobile&version=1.0.0";
        httpPost(url, params, REQUEST_CHECK_SMS_CODE);
    }

    /**
     * 提交按钮的状态设置
     */
    private void checkSubmit() {
        // Submit is enabled only when both trimmed texts pass isNoneNullString. The check reruns
        // on every edit of either field.
        if (StringUtils.isNoneNullString(mMobileEdt.getText().toString().trim())
                && StringUtils.isNoneNullString(mCodeEdt.getText().toString().trim())) {
            mSubmitBtn.setEnabled(true);
        } else {
            mSubmitBtn.setEnabled(false);
        }
    }
}
