/*
 * Second step of password recovery: it shows the number from step one with its middle digits
 * masked and starts a 60-second resend countdown right away. When CodeEditText reports a complete
 * code, the number and code are posted for checking. On success, both are passed to step three. A
 * resend is possible only after the countdown ends, and a successful resend restarts it. An
 * SmsReceiver is created whose listener writes a received code into the input.
 */
package com.synelio.usercenter.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.synelio.common.activity.base.BaseActivity;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.CodeEditText;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.usercenter.R;
import com.synelio.usercenter.receiver.SmsReceiver;

import java.util.HashMap;
import java.util.Map;

/**
 * 忘记密码第二步
 */

public class ForgetPasswordStep2Activity extends BaseActivity implements View.OnClickListener {

    /**
     * What codes that let one listener tell the resend reply from the check reply.
     */
    private static final int REQUEST_GET_SMS_CODE = 0;
    private static final int REQUEST_CHECK_SMS_CODE = 1;

    private View mRootView;
    private ImageView mBackImg;
    private TextView mTitleTxt;
    private TextView mDescriptionTxt;
    private CodeEditText mCodeEdt;
    private TextView mGetCodeTxt;

    /**
     * mSMSCode is set by the input-finished listener just before checkSMSCode reads it.
     */
    private String mMobile;
    private String mSMSCode;

    private CountDownTimer mCountDownTimer;

    private SmsReceiver mSmsReceiver;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password_2);

        // Read before initView, because initView formats the number into the description.
        if (getIntent() != null) {
            mMobile = getIntent().getStringExtra("key_login_mobile");
        }

        initView();
        initEvent();

    }

    private void initView() {
        mRootView = findViewById(R.id.rl_root);
        mBackImg = (ImageView) findView(R.id.back_bt);
        mTitleTxt = (TextView) findView(R.id.title_text);
        mTitleTxt.setText(R.string.vrify_the_mobile_phone_number);

        mDescriptionTxt = (TextView) findView(R.id.tv_description);
        // The regex keeps the first three and last four of eleven digits: "12345678901" becomes
        // "123****8901".
        String description = String.format(getString(R.string.forget_password_description),
                "+86 " + mMobile.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
        mDescriptionTxt.setText(description);

        mCodeEdt = (CodeEditText) findView(R.id.et_code);
        mGetCodeTxt = (TextView) findView(R.id.tv_get_code);

        // Runs for 60 s with a tick each second. Step one opens this screen only after its send
        // request succeeded, so the timer starts at once instead of waiting for a tap.
        mCountDownTimer = new CountDownTimer(1000 * 60, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Each tick blocks clicks and shows the whole seconds left; 59999 ms / 1000 gives
                // "59s" through integer division.
                mGetCodeTxt.setClickable(false);
                mGetCodeTxt.setBackgroundResource(R.drawable.common_get_sms_code_shape_press);
                mGetCodeTxt.setTextColor(getResources().getColor(R.color.common_color_c8_d5d7dc));//设置发送验证码字体颜色
                mGetCodeTxt.setText(String.format(getResources().getString(R.string.get_code_time), millisUntilFinished / 1000 + "s"));
            }

            @Override
            public void onFinish() {
                // Once the countdown ends, the resend text becomes clickable again in its normal
                // style.
                mGetCodeTxt.setClickable(true);
                mGetCodeTxt.setBackgroundResource(R.drawable.common_get_sms_code_shape_normal);
                mGetCodeTxt.setTextColor(getResources().getColor(R.color.common_color_c1_405ec1));
                mGetCodeTxt.setText(R.string.get_code);
            }
        };

        mCountDownTimer.start();

        mSmsReceiver = new SmsReceiver();

    }

    private void initEvent() {
        mRootView.setOnClickListener(this);
        mBackImg.setOnClickListener(this);

        mCodeEdt.setOnInputFinishedListener(new CodeEditText.OnInputFinishedListener() {
            @Override
            public void onInputFinished(String inputText) {
                mSMSCode = inputText;
                checkSMSCode();
            }
        });

        mGetCodeTxt.setOnClickListener(this);

        mSmsReceiver.setOnMessageReceivedListener(new SmsReceiver.OnMessageReceivedListener() {
            @Override
            public void onReceived(String code) {
                mCodeEdt.setText(code);
            }
        });

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_root) {
            hideSoftKeyBoard(mRootView);
        } else if (id == R.id.back_bt) {
            finishActivity();
        } else if (id == R.id.tv_get_code) {
            generateSMSCode();
        }

    }

    @Override
    protected void onDestroy() {
        // Cancelled so no further tick touches mGetCodeTxt after the activity is destroyed.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * 获取短信验证码
     */
    private void generateSMSCode() {
        Map map = new HashMap<String, String>();
        map.put("mobile", mMobile);
        // Same request method and smsType as step one's send.
        map.put("smsType", "3");
        NoHttpUtils.httpPost("router/api?method=usercenter.register.sendCodeSms&version=1.0.0", map, mOnResponseListener, REQUEST_GET_SMS_CODE);
    }

    /**
     * 检测短信验证码是否有效
     */
    private void checkSMSCode() {
        Map map = new HashMap<String, String>();
        map.put("mobile", mMobile);
        map.put("verifycode", mSMSCode);
        NoHttpUtils.httpPost("router/api?method=usercenter.register.checkVerifyCode&version=1.0.0", map, mOnResponseListener, REQUEST_CHECK_SMS_CODE);
    }

    NoHttpUtils.OnResponseListener mOnResponseListener = new NoHttpUtils.OnResponseListener() {
        @Override
        public void onSucceed(CommonClass bean, int what) {
            switch (what) {
                case REQUEST_GET_SMS_CODE:
                    // A successful resend restarts the full 60-second countdown; a failed one only
                    // shows the message and leaves the text clickable.
                    if ("0".equals(bean.getCode())) {
                        mCountDownTimer.start();
                    } else {
                        toast(bean.getMsg());
                    }
                    break;
                case REQUEST_CHECK_SMS_CODE:
                    if ("0".equals(bean.getCode())) {
                        // Step three sends this code again together with the new password, so both
                        // values travel in the bundle.
                        Bundle data = new Bundle();
                        data.putString("key_login_mobile", mMobile);
                        data.putString("key_login_sms_code", mSMSCode);
                        startActivity(ForgetPasswordStep3Activity.class, data, true);
                    } else if ("70003".equals(bean.getCode())) {
                        mCodeEdt.setStateWrong();
                        toast(bean.getMsg());
                    } else {
                        toast(bean.getMsg());
                    }
                    break;
            }
        }


        @Override
        public void onFailed(String errorMessage, int what) {
            toast(errorMessage);

        }

        // Nothing to do here, because this screen shows no progress dialog.
        @Override
        public void onFinish(int what) {

        }
    };


}
