/*
 * Binds this device to an account by SMS check before login finishes. The mobile number and a
 * login error value arrive as extras. Opening the page requests a code at once, and a fully
 * entered code is sent for checking. One response listener tells the three requests apart by their
 * request constant: a successful check starts the bind request, and a successful bind stores
 * session data in preferences, opens the next page and posts an event.
 */
package com.synelio.usercenter.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseActivity;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.CodeEditText;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.usercenter.R;
import com.synelio.usercenter.bean.response.LoginResponseBean;
import com.synelio.usercenter.receiver.SmsReceiver;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 设备认证页面
 */
public class AuthenticationActivity extends BaseActivity implements View.OnClickListener {
    //请求获取短信验证码
    private static final int REQUEST_GET_SMS_CODE = 0;
    //请求校验短信验证码
    private static final int REQUEST_CHECK_SMS_CODE = 1;
    //请求绑定设备
    private static final int REQUEST_BIND_DEVICE = 2;

    private View mRootView;
    private ImageView mBackImg;
    private TextView mTitleTxt;
    private TextView mDescriptionTxt;
    private CodeEditText mCodeEdt;
    private TextView mGetCodeTxt;
    private String mMobile;//手机号码
    /**
     * Sent unchanged as loginError in the bind request; this page never reads or changes it.
     */
    private String mLoginError;
    private String mSMSCode;//短信验证码
    /**
     * Runs 60 seconds after each accepted code request and keeps the get-code button locked
     * meanwhile; onDestroy cancels it.
     */
    private CountDownTimer mCountDownTimer;
    /**
     * Its listener copies a received code into the code input.
     */
    private SmsReceiver mSmsReceiver;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mMobile = bundle.getString("key_login_mobile");
            mLoginError = bundle.getString("key_login_error");
        }
        initView();
        initEvent();
    }


    /**
     * 功能：初始化View
     */
    private void initView() {
        mRootView = findView(R.id.rl_root);
        mBackImg = (ImageView) findView(R.id.back_bt);
        mTitleTxt = (TextView) findView(R.id.title_text);
        mTitleTxt.setText(R.string.login_bind);
        mDescriptionTxt = (TextView) findView(R.id.tv_description);
        // Masks the middle four of eleven digits, e.g. 13812345678 becomes 138****5678; text with
        // no run of eleven digits is shown as it is. This relies on key_login_mobile having been
        // passed in the extras.
        String description = String.format(getString(R.string.bind_device_description),
                mMobile.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
        mDescriptionTxt.setText(description);
        mCodeEdt = (CodeEditText) findView(R.id.et_code);
        mGetCodeTxt = (TextView) findView(R.id.tv_get_code);
        mCountDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Locking happens on each tick, so the button stays unclickable from the first
                // tick until onFinish.
                mGetCodeTxt.setClickable(false);
                mGetCodeTxt.setBackgroundResource(R.drawable.common_get_sms_code_shape_press);
                mGetCodeTxt.setTextColor(AuthenticationActivity.this.getResources().getColor(R.color.common_color_c8_d5d7dc));
                // Shows whole seconds left, e.g. 42500 ms left gives 42s.
                mGetCodeTxt.setText(String.format(getResources().getString(R.string.get_code_time), millisUntilFinished / 1000 + "s"));
            }

            @Override
            public void onFinish() {
                // Restores the clickable state, normal style and original label so the user can
                // ask for a new code.
                mGetCodeTxt.setClickable(true);
                mGetCodeTxt.setBackgroundResource(R.drawable.common_get_sms_code_shape_normal);
                mGetCodeTxt.setTextColor(AuthenticationActivity.this.getResources().getColor(R.color.common_color_c1_405ec1));
                mGetCodeTxt.setText(R.string.get_code);
            }
        };
        mSmsReceiver = new SmsReceiver();
        //生成短信验证码
        generateSMSCode();
    }

    /**
     * 功能：初始化事件
     */
    private void initEvent() {
        mRootView.setOnClickListener(this);
        mBackImg.setOnClickListener(this);
        mCodeEdt.setOnInputFinishedListener(new CodeEditText.OnInputFinishedListener() {
            @Override
            public void onInputFinished(String code) {
                // Stored in a field because checkSMSCode reads the code from there rather than
                // taking a parameter.
                mSMSCode = code;
                //校验短信验证码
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
            // Tapping outside the input hides the soft keyboard.
            hideSoftKeyBoard(mRootView);
        } else if (id == R.id.back_bt) {
            finishActivity();
        } else if (id == R.id.tv_get_code) {
            //生成短信验证码
            generateSMSCode();
        }
    }

    /**
     * 功能：重写Activity销毁的方法，取消倒计时
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending ticks so they no longer change this page's views after it is destroyed.
        mCountDownTimer.cancel();
    }

    /**
     * 功能：生成短信验证码
     */
    private void generateSMSCode() {
        Map<String, Object> param = new HashMap<>();
        param.put("mobile", mMobile);
        param.put("smsType", "3");
        NoHttpUtils.httpPost("router/api?method=usercenter.register.sendCodeSms&version=1.0.0", param, mOnResponseListener, REQUEST_GET_SMS_CODE);
    }

    /**
     * 功能：校验短信验证码
     */
    private void checkSMSCode() {
        Map<String, Object> param = new HashMap<>();
        param.put("mobile", mMobile);
        // Checks the entered code against the same mobile number the code was requested for.
        param.put("verifycode", mSMSCode);
        NoHttpUtils.httpPost("router/api?method=usercenter.register.checkVerifyCode&version=1.0.0", param, mOnResponseListener, REQUEST_CHECK_SMS_CODE);
    }

    /**
     * 功能：绑定设备
     */
    private void bindDevice() {
        Map<String, Object> param = new HashMap<>();
        // The bind request carries only the login error value from the extras, not the mobile
        // number or code.
        param.put("loginError", mLoginError);
        NoHttpUtils.httpPost("router/api?method=usercenter.login.bind&version=1.0.0", param, mOnResponseListener, REQUEST_BIND_DEVICE);
    }


    /**
     * Shared by all three requests: the request constant passed to httpPost returns as what and
     * picks the branch. In each branch a code of "0" means success.
     */
    NoHttpUtils.OnResponseListener mOnResponseListener = new NoHttpUtils.OnResponseListener() {
        @Override
        public void onSucceed(CommonClass responseBean, int what) {
            switch (what) {
                case REQUEST_GET_SMS_CODE:
                    // The countdown starts only after the server accepts the request, so a
                    // rejected request leaves the button clickable.
                    if ("0".equals(responseBean.getCode())) {
                        //倒计时
                        mCountDownTimer.start();
                    } else {
                        toast(responseBean.getMsg());
                    }
                    break;
                case REQUEST_CHECK_SMS_CODE:
                    if ("0".equals(responseBean.getCode())) {
                        // Binding is chained here, so it runs only after the code has been
                        // confirmed.
                        bindDevice();
                    } else if ("70003".equals(responseBean.getCode())) {
                        //设置错误状态
                        mCodeEdt.setStateWrong();
                        toast(responseBean.getMsg());
                    } else {
                        toast(responseBean.getMsg());
                    }
                    break;
                case REQUEST_BIND_DEVICE:
                    if ("0".equals(responseBean.getCode())) {
                        if (responseBean.getData() != null) {
                            // The data is turned into a string and parsed into LoginResponseBean.
                            // If the data, the parsed bean or the user info is null, the branch
                            // ends without a message and without leaving the page.
                            LoginResponseBean loginBean = JSON.parseObject(responseBean.getData().toString(), LoginResponseBean.class);
                            if (loginBean != null) {
                                LoginResponseBean.UserInfoBean userInfoBean = loginBean.getUserInfo();
                                if (userInfoBean != null) {
                                    //token
                                    sp.putValue("sp_token", loginBean.getToken());
                                    //人员名称
                                    sp.putValue("sp_person_name", userInfoBean.getPersonName());
                                    //头像图片
                                    sp.putValue("sp_face_url", userInfoBean.getFaceUrl());
                                    //用户账号
                                    sp.putValue("sp_user_account", userInfoBean.getUserAccount());
                                    //人员id
                                    sp.putValue("sp_user_id", userInfoBean.getUserId());
                                    // needUserInfo decides both the stored filled-info flag and
                                    // which page opens next.
                                    if (loginBean.isNeedUserInfo()) {
                                        //需要完善信息时跳转到完善基本信息页
                                        sp.putBooleanValue("sp_has_filled_user_info", false);
                                        startActivity("/UserCenter/FillinTheBasicInformationActivity", null, true);
                                    } else {
                                        sp.putBooleanValue("sp_has_filled_user_info", true);
                                        startActivity("/app_module/MainActivity", null, true);
                                    }
                                    // Posted only after a complete successful bind, for other
                                    // subscribers of String events.
                                    EventBus.getDefault().post("AUTHENTICATE_SUCCESS");
                                }
                            }
                        }
                    } else {
                        toast(responseBean.getMsg());
                    }
                    break;
            }
        }

        @Override
        public void onFailed(String result, int what) {
            // A failed request of any kind only shows the text; no countdown starts and no page is
            // opened.
            toast(result);
        }

        @Override
        public void onFinish(int what) {
        }
    };
}
