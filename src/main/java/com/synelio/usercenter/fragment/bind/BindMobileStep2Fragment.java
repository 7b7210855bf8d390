/*
 * Second step of changing the bound mobile number. It sends an SMS code to the number from the
 * "mobile" argument as soon as it loads, runs a 60-second resend countdown, and checks the code
 * once CodeEditText reports that input is complete. Request codes route the two replies in
 * onSuccess, and a passed check pushes BindMobileStep3Fragment with the same arguments.
 */
package com.synelio.usercenter.fragment.bind;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.CodeEditText;
import com.synelio.usercenter.R;

import java.util.HashMap;
import java.util.Map;

public class BindMobileStep2Fragment extends BaseTitleFragment {
    /**
     * The request codes for sending and checking tell the two replies apart in onSuccess.
     */
    private static final int REQUEST_SEND_SMS_CODE = 0;
    private static final int REQUEST_CHECK_SMS_CODE = 1;

    private TextView mDescriptionTxt;
    private CodeEditText mCodeEdt;
    private Button mGetCodeBtn;

    private CountDownTimer mCountDownTimer;
    private String mSMSCode;
    /**
     * Stays "" when the fragment has no arguments bundle.
     */
    private String mMobile = "";

    @Override
    public int getContentId() {
        return R.layout.fragment_bind_mobile_step2;
    }

    @Override
    public void initView(View view) {
        mDescriptionTxt = (TextView) findView(view, R.id.tv_description);
        mCodeEdt = (CodeEditText) findView(view, R.id.et_code);
        mGetCodeBtn = (Button) findView(view, R.id.btn_get_code);
    }

    @Override
    protected void loadDatas() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mMobile = bundle.getString("mobile");
            mDescriptionTxt.setText(String.format(mActivity.getString(R.string.forget_password_description), mMobile));
        }
        // Runs 60 000 ms in 1 000 ms steps. For example, with 42 500 ms left the button shows
        // "42s", because the integer division drops the remainder.
        mCountDownTimer = new CountDownTimer(1000 * 60, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Disabled on every tick, so a resend is blocked until onFinish enables the button
                // again.
                mGetCodeBtn.setEnabled(false);
                mGetCodeBtn.setText(String.format(mActivity.getString(R.string.user_obtain_sms_time),
                        millisUntilFinished / 1000 + "s"));
            }

            @Override
            public void onFinish() {
                mGetCodeBtn.setEnabled(true);
                mGetCodeBtn.setText(R.string.user_obtain_sms_code);
            }
        };
        // The first code is requested on entry without a tap; the countdown starts only after that
        // reply succeeds.
        sendSMSCode();


        mCodeEdt.setOnInputFinishedListener(new CodeEditText.OnInputFinishedListener() {
            @Override
            public void onInputFinished(String content) {
                mSMSCode = content;
                checkSMSCode();
            }
        });
        mGetCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendSMSCode();
            }
        });
    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.user_check_mobile);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        switch (what) {
            case REQUEST_SEND_SMS_CODE:
                // On failure the toast shows the server message, and the button stays enabled for
                // another try.
                if ("0".equals(commonClass.getCode())) {
                    mCountDownTimer.start();
                } else {
                    toast(commonClass.getMsg());
                }
                break;
            case REQUEST_CHECK_SMS_CODE:
                if ("0".equals(commonClass.getCode())) {
                    // Reached only when the server accepts the code; the same bundle carries
                    // "mobile" on to step 3.
                    BindMobileStep3Fragment step3Fragment = new BindMobileStep3Fragment();
                    step3Fragment.setArguments(getArguments());
                    pushFragment(step3Fragment, true);
                } else {
                    toast(commonClass.getMsg());
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the timer so that its ticks no longer update the button after the fragment is
        // destroyed.
        mCountDownTimer.cancel();
    }

    /**
     * 获取短信验证码
     */
    private void sendSMSCode() {
        Map<String, String> maps = new HashMap<>();
        maps.put("mobile", mMobile);
        httpPost("router/api?method=userInfoService.sendMobile&version=1.0.0",
                maps, REQUEST_SEND_SMS_CODE);
    }

    /**
     * 校验短信验证码
     */
    private void checkSMSCode() {
        Map<String, String> maps = new HashMap<>();
        // The current mobile goes as the new one, so the code is checked and the binding is kept.
        maps.put("newMobile", mMobile);
        // Sends the code saved by the input-finished listener just before this call.
        maps.put("smsCode", mSMSCode);
        httpPost("router/api?method=userInfoService.updateUserMobile&version=1.0.0",
                maps, REQUEST_CHECK_SMS_CODE);
    }
}
