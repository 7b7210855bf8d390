/*
 * First step of password recovery: it takes an 11-character mobile number, which may be prefilled
 * from the launching intent, and can load a captcha image into mCodeImg when that image is tapped.
 * On Next, it posts an SMS-code request with the trimmed number. A "0" reply opens step two with
 * that number. onCreate must run initView, initData and initEvent in that order, because the later
 * two use views found by the first. The request queue made in initView serves only the captcha
 * image and is cancelled and stopped in onDestroy.
 */
package com.synelio.usercenter.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.synelio.common.activity.base.BaseActivity;
import com.synelio.common.activity.base.BaseApplication;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.ClearEditText;
import com.synelio.common.custom_widget.textinput.TextInputLayout;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.DeviceUtils;
import com.synelio.common.tools.LogUtils;
import com.synelio.usercenter.R;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.OnResponseListener;
import com.yolanda.nohttp.rest.RequestQueue;
import com.yolanda.nohttp.rest.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * 忘记密码第一步
 */

public class ForgetPasswordStep1Activity extends BaseActivity implements View.OnClickListener, TextWatcher {

    /**
     * The what codes tagging each request; the SMS request's code is what mOnResponseListener
     * switches on.
     */
    private static final int REQUEST_GET_VERIFICATION_IMAGE = 0;
    private static final int REQUEST_CHECK_IMAGE_CODE_SEND_SMS = 1;

    private View mRootView;
    private ImageView mBackImg;
    private TextView mTitleTxt;
    private TextInputLayout mUsernameLayout;
    private EditText mUsernameEdt;
    private TextInputLayout mCodeLayout;
    private ClearEditText mCodeEdt;
    private ImageView mCodeImg;
    private Button mNextBtn;
    /**
     * Owned by this activity and used only for the captcha image; the SMS request goes through
     * NoHttpUtils.httpPost instead.
     */
    private RequestQueue mRequestQueue;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password_1);

        initView();
        initData();
        initEvent();
    }

    private void initView() {
        mRootView = findView(R.id.rl_root);
        mBackImg = (ImageView) findView(R.id.back_bt);
        mTitleTxt = (TextView) findView(R.id.title_text);
        mTitleTxt.setText(R.string.forget_password_no_question_mark);

        mUsernameLayout = (TextInputLayout) findView(R.id.til_username);
        mUsernameEdt = (EditText) findView(R.id.et_username);

        mCodeLayout = (TextInputLayout) findView(R.id.til_code);
        mCodeEdt = (ClearEditText) findView(R.id.et_code);
        mCodeImg = (ImageView) findView(R.id.iv_code);
        mNextBtn = (Button) findView(R.id.btn_next);

        mRequestQueue = NoHttp.newRequestQueue();
    }

    @Override
    protected void onDestroy() {
        // Pending requests are cancelled before the queue stops, so no callback reaches mCodeImg
        // or the progress dialog after the activity is gone.
        mRequestQueue.cancelAll();
        mRequestQueue.stop();
        super.onDestroy();
    }

    /**
     * Runs before initEvent, so setText here fires no text watcher. A prefilled username enables
     * Next only when it passes the same 11-character check that typing applies.
     */
    private void initData() {
        Intent intent = getIntent();
        // With no intent, neither branch runs and Next keeps whatever enabled state the layout
        // gives it.
        if (intent != null) {
            String username = intent.getStringExtra("key_input_username");
            if (!TextUtils.isEmpty(username)) {
                mUsernameEdt.setText(username);
                mUsernameEdt.setSelection(username.length());

                // Trimming means surrounding spaces don't count: "12345678901 " enables Next,
                // while "1234" leaves it disabled.
                mNextBtn.setEnabled(username.trim().length() == 11);
            } else {
                mNextBtn.setEnabled(false);
            }
        }
    }

    private void initEvent() {
        mRootView.setOnClickListener(this);
        mBackImg.setOnClickListener(this);

        // Only the username field is watched, so what is typed into the captcha code field never
        // changes Next's state.
        mUsernameEdt.addTextChangedListener(this);

        mCodeImg.setOnClickListener(this);

        mNextBtn.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_root) {
            hideSoftKeyBoard(mRootView);
        } else if (id == R.id.back_bt) {
            finishActivity();
        } else if (id == R.id.iv_code) {
            generateImageCode();
        } else if (id == R.id.btn_next) {
            // The progress dialog shown here is dismissed by mOnResponseListener.onFinish once the
            // request ends.
            checkImageCodeSendSMS();
            showProgressDialog();
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Three cases: non-empty but not 11 characters ("1234") disables Next and marks the field
        // wrong; exactly 11 characters enables it and clears the error; empty disables Next
        // without showing an error. The field is re-read rather than using s.
        if (!TextUtils.isEmpty(mUsernameEdt.getText().toString().trim())
                && mUsernameEdt.getText().toString().trim().length() != 11) {
            mNextBtn.setEnabled(false);
            mUsernameLayout.setStateWrong();
        } else {
            if (!TextUtils.isEmpty(mUsernameEdt.getText().toString().trim())) {
                mNextBtn.setEnabled(true);
                mUsernameLayout.setStateNormal();
            } else {
                mUsernameLayout.setStateNormal();
                mNextBtn.setEnabled(false);
            }

        }


    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * 获取验证码图片
     */
    private void generateImageCode() {

        Map map = new HashMap<String, String>();
        map.put("deviceInfo", DeviceUtils.getDeviceInfo(this));

        com.yolanda.nohttp.rest.Request<byte[]> request = NoHttpUtils.
                getByteRequest("router/api?method=getImageVerification&version=1.0.0", map, RequestMethod.GET);

        // A saved token is sent when present; otherwise a fixed fallback value goes in the
        // auth_token header.
        String authToken = BaseApplication.sp.getValue("sp_token");

        if (!TextUtils.isEmpty(authToken)) {
            request.addHeader("auth_token", authToken);

        } else {
            request.addHeader("auth_token", "10000");
        }
        request.addHeader("sign", "");
        request.addHeader("version", "1.0");
        request.addHeader("charset", "UTF-8");
        request.addHeader("w_appid", "wh_android_" + BaseApplication.getApplicationInstance().getVersionName());
        // 10 s to connect and 20 s to read the image bytes.
        request.setConnectTimeout(10 * 1000);
        request.setReadTimeout(20 * 1000);
        mRequestQueue.add(REQUEST_GET_VERIFICATION_IMAGE, request, new OnResponseListener<byte[]>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<byte[]> response) {
                // BitmapFactory.decodeByteArray returns null for bytes it cannot decode, and
                // setting a null bitmap clears the image.
                byte[] bitmapArray = response.get();
                Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
                mCodeImg.setImageBitmap(bitmap);
            }

            @Override
            public void onFailed(int what, Response<byte[]> response) {
                // Failure is only logged, so the image keeps its previous content.
                LogUtils.showLog(response.getException().toString());
            }

            @Override
            public void onFinish(int what) {
                dismissProgress();
            }
        });
    }

    /**
     * 点击下一步，发送短信验证码
     */
    private void checkImageCodeSendSMS() {
        Map map = new HashMap<String, String>();
        // The same trimmed value that passed the 11-character check in onTextChanged.
        map.put("mobile", mUsernameEdt.getText().toString().trim());
        map.put("smsType", "3");
        NoHttpUtils.httpPost("router/api?method=usercenter.register.sendCodeSms&version=1.0.0", map, mOnResponseListener, REQUEST_CHECK_IMAGE_CODE_SEND_SMS);
    }

    /**
     * Shared response handler; it switches on the what code passed to httpPost.
     */
    NoHttpUtils.OnResponseListener mOnResponseListener = new NoHttpUtils.OnResponseListener() {
        @Override
        public void onSucceed(CommonClass bean, int what) {
            switch (what) {
                case REQUEST_CHECK_IMAGE_CODE_SEND_SMS:
                    // Any code other than "0" puts the server message under the username field and
                    // disables Next. The next edit re-enables it through onTextChanged if the text
                    // is still 11 characters.
                    if ("0".equals(bean.getCode())) {
                        // 成功，进入第二步
                        startActivity(ForgetPasswordStep2Activity.class, "key_login_mobile", mUsernameEdt.getText().toString().trim(), true);

                    } else {
                        mNextBtn.setEnabled(false);
                        mUsernameLayout.setStateWrong(bean.getMsg());
                    }
                    break;
            }
        }


        @Override
        public void onFailed(String errorMessage, int what) {

            // A transport failure only shows a toast; Next stays enabled, so the user can retry at
            // once.
            toast(errorMessage);

        }

        @Override
        public void onFinish(int what) {
            dismissProgress();
        }
    };


}
