/*
 * Runs the second step of account binding, where the user enters an SMS code sent to the mobile
 * number passed in by the previous screen. A 60-second countdown locks the resend link, and it is
 * restarted after each successful resend request. When the code field reports that input is
 * complete, the mobile number, code, device data and shared unionId are posted to the server. One
 * response listener handles both requests, telling them apart by their action codes. On a
 * successful check it stores the returned session and user values in `sp`, then opens either the
 * basic-information form or the main screen.
 */
package com.synelio.usercenter.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseActivity;
import com.synelio.common.activity.base.BaseApplication;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.CodeEditText;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.DeviceUtils;
import com.synelio.common.tools.DialogTools;
import com.synelio.usercenter.R;
import com.synelio.usercenter.bean.response.LoginResponseBean;
import com.synelio.usercenter.common.UserCenterCommon;
import com.synelio.usercenter.receiver.SmsReceiver;

import java.util.HashMap;
import java.util.Map;

public class BindAccountStep2Activity extends BaseActivity implements View.OnClickListener {

    /**
     * Passed as the action argument to `NoHttpUtils.httpPost` and handed back to
     * `mOnResponseListener`, so the shared callbacks know which request answered.
     */
    private static final int REQUEST_GET_SMS_CODE = 0;//获取短信验证码
    private static final int REQUEST_CHECK_BIND_SMS_CODE = 1;//校验短信验证码

    private View mRootView;//根View
    private ImageView mBackImg;//回退按钮
    private TextView mTitleTxt;//标题：绑定账号
    private TextView mDescriptionTxt;//描述文字
    private CodeEditText mCodeEdt;//验证码输入框
    private TextView mGetCodeTxt;//获取验证码文字
    private CountDownTimer mCountDownTimer;//计时器
    private Handler mHandler;//消息处理工具

    /**
     * 用户手机号
     */
    private String mMobile;
    /**
     * 短信验证码
     */
    private String mSMSCode;
    /**
     * 短信广播接收器，拦截短信
     */
    private SmsReceiver mSmsReceiver;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is shared with the forget-password screen, so the title is replaced with the
        // bind-account string below.
        setContentView(R.layout.activity_forget_password_2);
        initView();
        initEvent();
    }

    private void initView() {
        mRootView = findViewById(R.id.rl_root);
        mBackImg = (ImageView) findView(R.id.back_bt);
        mTitleTxt = (TextView) findView(R.id.title_text);
        mTitleTxt.setText(R.string.user_bind_account);
        mDescriptionTxt = (TextView) findView(R.id.tv_description);
        //获取用户手机号
        Bundle bundle = getIntent().getExtras();
        // Without extras, `mMobile` stays null and is put into both requests' params as null, and
        // the description text is left unset.
        if (bundle != null) {
            mMobile = bundle.getString("key_login_mobile");
            // The regex masks the middle four digits of the first 11-digit run, e.g. "12345678901"
            // becomes "123****8901" before it is formatted after the "+86 " prefix; a number that
            // does not match is shown unchanged.
            String description = String.format(getString(R.string.forget_password_description), "+86 " + mMobile
                    .replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
            mDescriptionTxt.setText(description);
        }
        mCodeEdt = (CodeEditText) findView(R.id.et_code);
        mGetCodeTxt = (TextView) findView(R.id.tv_get_code);
        // Counts 60 s in 1 s ticks. Each tick locks the link and shows whole seconds left by
        // integer division, e.g. 42,700 ms shows "42s". `onFinish` makes it clickable again with
        // the normal style and text.
        mCountDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mGetCodeTxt.setClickable(false);
                mGetCodeTxt.setBackgroundResource(R.drawable.common_get_sms_code_shape_press);
                mGetCodeTxt.setTextColor(getResources().getColor(R.color.common_color_c8_d5d7dc));
                mGetCodeTxt.setText(String.format(getResources().getString(R.string.get_code_time),
                        (millisUntilFinished / 1000) + "s"));
            }

            @Override
            public void onFinish() {
                mGetCodeTxt.setClickable(true);
                mGetCodeTxt.setBackgroundResource(R.drawable.common_get_sms_code_shape_normal);
                mGetCodeTxt.setTextColor(getResources().getColor(R.color.common_color_c1_405ec1));
                mGetCodeTxt.setText(R.string.get_code);
            }
        };
        // Started as soon as the screen opens, so the resend link stays locked for the first
        // minute.
        mCountDownTimer.start();
        mSmsReceiver = new SmsReceiver();
        mHandler = new Handler();
    }

    private void initEvent() {
        mRootView.setOnClickListener(this);
        mBackImg.setOnClickListener(this);
        //监听验证码输入
        mCodeEdt.setOnInputFinishedListener(new CodeEditText.OnInputFinishedListener() {
            // Fires once the custom field reports a complete code; the code is kept in `mSMSCode`
            // and checked at once, with no submit button.
            @Override
            public void onInputFinished(String content) {
                mSMSCode = content;
                checkBindSMSCode();
            }
        });
        //获取验证码
        mGetCodeTxt.setOnClickListener(this);
        //自动获取短信验证码
        mSmsReceiver.setOnMessageReceivedListener(new SmsReceiver.OnMessageReceivedListener() {
            // Writes the intercepted message text straight into the code field.
            @Override
            public void onReceived(String message) {
                mCodeEdt.setText(message);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_root) {
            //根View
            hideSoftKeyBoard(mRootView);
        } else if (id == R.id.back_bt) {
            //回退
            confirmBack();
        } else if (id == R.id.tv_get_code) {
            //获取验证码
            generateSMSCode();
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key goes through the same confirmation dialog as the toolbar back
        // button, so it never leaves the screen directly.
        confirmBack();
    }

    @Override
    protected void onDestroy() {
        // Cancelled here so that later ticks do not update the views of a destroyed activity.
        mCountDownTimer.cancel();
        super.onDestroy();
    }

    /**
     * Requests a new code with `smsType` "3". No progress dialog is shown; the countdown restarts
     * only when the server answers with code "0".
     */
    private void generateSMSCode() {
        //1、封装参数
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mMobile);
        params.put("smsType", "3");

        //2、联网访问
        NoHttpUtils.httpPost("router/api?method=usercenter.register.sendCodeSms&version=1.0.0", params,
                mOnResponseListener, REQUEST_GET_SMS_CODE);
    }

    private void checkBindSMSCode() {
        // Closed again in `mOnResponseListener.onFinish`, whatever the outcome.
        showProgressDialog();
        //1、封装参数
        Map<String, String> params = new HashMap<>();
        params.put("deviceInfo", DeviceUtils.getDeviceInfo(this));
        // The push registration ID is sent as `deviceToken`, together with the unionId held in
        // `UserCenterCommon`.
        params.put("deviceToken", JPushInterface.getRegistrationID(BaseApplication.getApplicationInstance()));
        params.put("mobile", mMobile);
        params.put("smsCode", mSMSCode);
        params.put("unionId", UserCenterCommon.getInstance().getUnionId());

        //2、联网访问
        NoHttpUtils.httpPost("router/api?method=usercenter.register.checkMobileCode&version=1.0.0", params,
                mOnResponseListener, REQUEST_CHECK_BIND_SMS_CODE);
    }

    //弹出确认返回的对话框
    private void confirmBack() {
        String title = getString(R.string.user_confirm_back_title);
        String content = getString(R.string.user_confirm_back_content);
        String confirmActionText = getString(R.string.user_confirm_back_continue);
        String cancelActionText = getString(R.string.user_confirm_back_cancel);
        // The confirm listener only closes the dialog, keeping the user on this step. The dismiss
        // listener closes it and finishes the activity.
        DialogTools.getInstance().showTCDialog(this, title, content, confirmActionText, cancelActionText, new DialogTools.ConfirmListener() {
            @Override
            public void setConfirmListener(Dialog dialog, View v, String inputContent) {
                dialog.dismiss();
            }
        }, new DialogTools.DismissListener() {
            @Override
            public void setDismissListener(Dialog dialog, View v) {
                dialog.dismiss();
                finishActivity();
            }
        });
    }

    //联网访问后回调接口
    NoHttpUtils.OnResponseListener mOnResponseListener = new NoHttpUtils.OnResponseListener() {
        @Override
        public void onSucceed(CommonClass response, int action) {
            switch (action) {
                case REQUEST_GET_SMS_CODE:
                    // "0" is treated as success; any other code shows the server's message and
                    // leaves the link as the timer left it.
                    if ("0".equals(response.getCode())) {
                        mCountDownTimer.start();
                    } else {
                        toast(response.getMsg());
                    }
                    break;
                case REQUEST_CHECK_BIND_SMS_CODE:
                    if ("0".equals(response.getCode())) {
                        toast(R.string.user_account_bind_success);
                        //解析返回的数据
                        if (response.getData() != null) {
                            // The data is parsed from its `toString()` form. If the data, the
                            // parsed bean or its user info is null, nothing is stored and no
                            // screen opens, even though the success toast has already shown.
                            LoginResponseBean loginResponseBean = JSON.parseObject(response.getData().toString(), LoginResponseBean.class);
                            if (loginResponseBean != null) {
                                LoginResponseBean.UserInfoBean userInfoBean = loginResponseBean.getUserInfo();
                                if (userInfoBean != null) {
                                    //存token
                                    sp.putValue("sp_token", loginResponseBean.getToken());
                                    //存person_name
                                    sp.putValue("sp_person_name", userInfoBean.getPersonName());
                                    //存用户头像
                                    sp.putValue("sp_face_url", userInfoBean.getFaceUrl());
                                    //存USER_ACCOUNT
                                    sp.putValue("sp_user_account", userInfoBean.getUserAccount());
                                    //存USER_ID
                                    sp.putValue("sp_user_id", userInfoBean.getUserId());
                                    //判断是否需要填写基本信息
                                    if (loginResponseBean.isNeedUserInfo()) {
                                        sp.putBooleanValue("sp_has_filled_user_info", false);
                                        startActivity("/UserCenter/FillinTheBasicInformationActivity", null, true);
                                    } else {
                                        sp.putBooleanValue("sp_has_filled_user_info", true);
                                        startActivity("/app_module/MainActivity", null, true);
                                    }
                                }
                            }
                        }
                    } else if ("70003".equals(response.getCode())) {
                        mCodeEdt.setStateWrong();
                        toast(response.getMsg());
                    } else {
                        toast(response.getMsg());
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onFailed(String errorMessage, int action) {
            // Only a toast is shown; the progress dialog is closed by `onFinish`.
            toast(errorMessage);
        }

        @Override
        public void onFinish(int action) {
            dismissProgress();
        }
    };
}
