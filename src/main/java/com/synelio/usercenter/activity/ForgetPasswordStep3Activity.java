/*
 * Last step of password recovery: it takes a new password twice, checks its format and that both
 * entries match, and posts it RSA-encrypted and Base64-encoded with the mobile number and SMS code
 * from step two. The text watcher only enables the Sure button. Format and match errors appear
 * when a field gains focus and again when Sure is pressed, which blocks the request on any
 * failure. On success it shows a toast, opens the login screen and, 800 ms later, calls the
 * close-all routine.
 */
package com.synelio.usercenter.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.synelio.common.activity.base.BaseActivity;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.common.Common;
import com.synelio.common.custom_widget.ClearEditText;
import com.synelio.common.custom_widget.textinput.TextInputLayout;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.rsa.Base64Utils;
import com.synelio.common.tools.rsa.RSAUtil;
import com.synelio.usercenter.R;

import java.util.HashMap;
import java.util.Map;

public class ForgetPasswordStep3Activity extends BaseActivity implements View.OnClickListener, TextWatcher, ClearEditText.onMyFocusChangeListener {
    /**
     * 6 to 16 ASCII letters and digits, not all digits and not all letters: "abc123" passes,
     * "123456" and "abcdef" fail the lookaheads, and "abc12" is too short.
     */
    private static final String REGEX = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$";
    private static final int REQUEST_UPDATE_PASSWORD = 0;

    private View mRootView;
    private ImageView mBackImg;
    private TextView mTitleTxt;
    private TextInputLayout mNewPasswordLayout;
    private ClearEditText mNewPasswordEdt;
    private TextInputLayout mAgainPasswordLayout;
    private ClearEditText mAgainPasswordEdt;
    private ImageView mEyeImg;
    private Button mSureBtn;
    /**
     * false means both fields show masked text; each eye click flips it.
     */
    private boolean mIsEyeOpened = false;//眼睛状态

    private String mMobile;
    private String mSMSCode;

    /**
     * Created with the activity on the main thread, so the delayed close-all in the success
     * handler runs there.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password_3);
        // Without extras, mMobile and mSMSCode stay null.
        Bundle data = getIntent().getExtras();
        if (data != null) {
            mMobile = data.getString("key_login_mobile");
            mSMSCode = data.getString("key_login_sms_code");
        }

        initView();
        initEvent();

    }

    private void initView() {
        mRootView = findView(R.id.rl_root);
        mBackImg = (ImageView) findView(R.id.back_bt);
        mTitleTxt = (TextView) findView(R.id.title_text);
        mTitleTxt.setText(R.string.set_new_password);

        mNewPasswordLayout = (TextInputLayout) findView(R.id.til_new_password);
        mNewPasswordEdt = (ClearEditText) findView(R.id.et_new_password);

        mAgainPasswordLayout = (TextInputLayout) findView(R.id.til_again_password);
        mAgainPasswordEdt = (ClearEditText) findView(R.id.et_again_password);

        mEyeImg = (ImageView) findView(R.id.iv_eye);

        mSureBtn = (Button) findView(R.id.btn_sure);
    }

    private void initEvent() {
        mRootView.setOnClickListener(this);
        mBackImg.setOnClickListener(this);

        // Both fields share this activity's TextWatcher and focus listener.
        mNewPasswordEdt.addTextChangedListener(this);
        mNewPasswordEdt.setOnMyFocusChangeListener(this);
        //屏蔽粘贴复制
        mNewPasswordEdt.setLongClickable(false);
        mNewPasswordEdt.setTextIsSelectable(false);
        mAgainPasswordEdt.addTextChangedListener(this);
        mAgainPasswordEdt.setOnMyFocusChangeListener(this);
        //屏蔽粘贴复制
        mAgainPasswordEdt.setLongClickable(false);
        mAgainPasswordEdt.setTextIsSelectable(false);

        mEyeImg.setOnClickListener(this);
        mSureBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_root) {
            hideSoftKeyBoard(mRootView);
        } else if (id == R.id.back_bt) {
            finishActivity();
        } else if (id == R.id.iv_eye) {
            // HideReturnsTransformationMethod shows the plain text, and
            // PasswordTransformationMethod masks it again; the flag flips after both fields are
            // updated.
            if (mIsEyeOpened == false) {
                mEyeImg.setImageResource(R.drawable.register_open_eyes);
                mNewPasswordEdt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                mAgainPasswordEdt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                mEyeImg.setImageResource(R.drawable.register_close_eye);
                mNewPasswordEdt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                mAgainPasswordEdt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            //刷新输入框显示
            mNewPasswordEdt.postInvalidate();
            mAgainPasswordEdt.postInvalidate();
            mIsEyeOpened = !mIsEyeOpened;
            //保证光标在末尾
            CharSequence text1 = mNewPasswordEdt.getText();
            CharSequence text2 = mAgainPasswordEdt.getText();
            if (text1 instanceof Spannable) {
                Spannable spanText = (Spannable) text1;
                Selection.setSelection(spanText, text1.length());
            }
            if (text2 instanceof Spannable) {
                Spannable spanText = (Spannable) text2;
                Selection.setSelection(spanText, text2.length());
            }

        } else if (id == R.id.btn_sure) {
            updatePassword();
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Checks run only when a field gains focus. Focusing the first field checks its format and
        // the match; focusing the second checks only the first's format. For example, typing "abc"
        // and then tapping the second field marks the first as illegal.
        if (v instanceof ClearEditText && hasFocus) {
            int id = v.getId();
            if (id == R.id.et_new_password) {
                //检测第一次密码的校验
                checkNewPassword();
                checkAgainPassword();
            } else if (id == R.id.et_again_password) {
                checkNewPassword();
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only non-emptiness is checked here; format and match are enforced in updatePassword.
        if (!TextUtils.isEmpty(mNewPasswordEdt.getText().toString().trim()) && !TextUtils.isEmpty(mAgainPasswordEdt.getText().toString().trim())) {
            mSureBtn.setEnabled(true);
        } else {
            mSureBtn.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * 检测第一次输入的密码
     */
    private boolean checkNewPassword() {
        // The trimmed text is matched, so " abc123 " passes and is sent as "abc123".
        if (!mNewPasswordEdt.getText().toString().trim().matches(REGEX)) {
            mNewPasswordLayout.setStateWrong(getString(R.string.password_is_illegal));
            return false;

        } else {
            mNewPasswordLayout.setStateNormal();
            return true;
        }
    }

    /**
     * 检测两次输入的密码是否一致
     */
    private boolean checkAgainPassword() {
        String newPwd = mNewPasswordEdt.getText().toString().trim();
        String agaginPwd = mAgainPasswordEdt.getText().toString().trim();
        // Both sides are trimmed before comparing, so a trailing space in just one entry still
        // counts as a match.
        if (!TextUtils.equals(newPwd, agaginPwd)) {
            mAgainPasswordLayout.setStateWrong(getString(R.string.twice_input_password_must_be_consistent));
            return false;
        } else {
            mAgainPasswordLayout.setStateNormal();
            return true;
        }
    }

    /**
     * 点击确认，更新密码
     */
    private void updatePassword() {
        // Short-circuits: if the format check fails, the match check doesn't run and the second
        // field keeps its earlier state.
        if (checkNewPassword() == false || checkAgainPassword() == false) {
            return;
        }
        String password = mNewPasswordEdt.getText().toString().trim();
        Map map = new HashMap<String, String>();
        map.put("mobile", mMobile);
        try {
            // getBytes uses the platform default charset; because REGEX allows only ASCII letters
            // and digits, the bytes don't depend on that charset.
            byte[] encryptedPassword = RSAUtil.encryptByPublicKey(password.getBytes(),
                    RSAUtil.publicKey);
            password = Base64Utils.encodeBase64(encryptedPassword);
            map.put("password", password);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The code step two verified, now sent under the "verifyCode" key.
        map.put("verifyCode", mSMSCode);
        NoHttpUtils.httpPost("router/api?method=usercenter.modify.password&version=1.0.0", map, mOnResponseListener, REQUEST_UPDATE_PASSWORD);
    }

    NoHttpUtils.OnResponseListener mOnResponseListener = new NoHttpUtils.OnResponseListener() {
        @Override
        public void onSucceed(CommonClass bean, int what) {
            switch (what) {
                case REQUEST_UPDATE_PASSWORD:
                    if ("0".equals(bean.getCode())) {
                        toast("密码修改成功");
                        startActivity(LoginActivity.class, null, true);
                        // The close-all call is posted to run 800 ms later on the main thread,
                        // after the login screen has been started.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // 结束全部Activity
                                Common.getInstance().finishAllActivity();
                            }
                        }, 800);
                    } else {
                        toast(bean.getMsg());
                    }
                    break;
            }
        }


        @Override
        public void onFailed(String errorMessage, int what) {
            // A transport failure only shows a toast, so Sure can be pressed again.
            toast(errorMessage);
        }


        @Override
        public void onFinish(int what) {

        }
    };

}
