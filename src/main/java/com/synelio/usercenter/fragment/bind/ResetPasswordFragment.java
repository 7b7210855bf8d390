/*
 * Lets a user change their password by typing the old password, a new one and the new one again,
 * then posting both to the updateUserPwd API after RSA encryption and Base64 encoding. Each
 * field's text watcher re-runs checkSubmit, so the submit button tracks whether all three fields
 * are filled, and it clears that field's error state as the user types. One eye button toggles
 * masking on all three fields at once, and it sets per-field flags so that the next text callback
 * does not count as typing. The server reply comes back through onSuccess, which either returns to
 * the account screen or marks the field that the error code points at.
 */
package com.synelio.usercenter.fragment.bind;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.textinput.TextInputLayout;
import com.synelio.common.tools.CheckUtils;
import com.synelio.common.tools.rsa.Base64Utils;
import com.synelio.common.tools.rsa.RSAUtil;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.usercenter.R;

import java.util.HashMap;
import java.util.Map;

public class ResetPasswordFragment extends BaseTitleFragment {
    private TextInputLayout mOriginLayout;
    private TextInputLayout mSourceLayout;
    private TextInputLayout mConfirmLayout;
    private EditText mOriginEdt;
    private EditText mSourceEdt;
    private EditText mConfirmEdt;
    private ImageView mEyeImg;
    private Button mSubmitBtn;
    /**
     * True while the three fields show plain text; it starts false because initView masks every
     * field.
     */
    private boolean mIsEyeOpened = false;
    /**
     * Set by the eye button and cleared by the matching field's next onTextChanged, so that one
     * callback skips checkSubmit and the error reset; the next two flags work the same way.
     */
    private boolean mIsOriginEyeClicked = false;
    private boolean mIsSourceEyeClicked = false;
    private boolean mIsConfirmEyeClicked = false;


    /**
     * Request id passed to httpPost and matched in onSuccess to pick out this reply.
     */
    private static final int REQUEST_RESET_PASSWORD = 0;

    @Override
    public int getContentId() {
        return R.layout.fragment_reset_password;
    }

    @Override
    public void initView(View view) {
        mOriginLayout = (TextInputLayout) findView(view, R.id.til_origin_password);
        mSourceLayout = (TextInputLayout) findView(view, R.id.til_source_password);
        mConfirmLayout = (TextInputLayout) findView(view, R.id.til_confirm_password);

        mOriginEdt = (EditText) findView(view, R.id.et_origin_password);
        mSourceEdt = (EditText) findView(view, R.id.et_source_password);
        mConfirmEdt = (EditText) findView(view, R.id.et_confirm_password);
        // All fields start masked, which matches mIsEyeOpened being false.
        mOriginEdt.setTransformationMethod(PasswordTransformationMethod.getInstance());
        mSourceEdt.setTransformationMethod(PasswordTransformationMethod.getInstance());
        mConfirmEdt.setTransformationMethod(PasswordTransformationMethod.getInstance());

        mEyeImg = (ImageView) findView(view, R.id.iv_eye);

        mSubmitBtn = (Button) findView(view, R.id.btn_submit);

    }

    @Override
    protected void loadDatas() {
        mOriginEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Skipped only for the first change after an eye click, so an error already shown
                // on the layout stays visible when the user only toggles visibility.
                if (!mIsOriginEyeClicked) {
                    checkSubmit();
                    mOriginLayout.setStateNormal();
                }
                // Cleared every time, so a flag set by an eye click affects at most one later
                // callback.
                mIsOriginEyeClicked = false;
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mSourceEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!mIsSourceEyeClicked) {
                    checkSubmit();
                    mSourceLayout.setStateNormal();
                }
                mIsSourceEyeClicked = false;
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mConfirmEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!mIsConfirmEyeClicked) {
                    checkSubmit();
                    mConfirmLayout.setStateNormal();
                }
                mIsConfirmEyeClicked = false;
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mEyeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Arms all three skip flags before the transformation swaps below, because each
                // watcher checks its flag on its next text change.
                mIsOriginEyeClicked = true;
                mIsSourceEyeClicked = true;
                mIsConfirmEyeClicked = true;
                // mIsEyeOpened still holds the old state here and is flipped only after both
                // branches, so a first click (false) reveals the text and a second click masks it
                // again.
                if (!mIsEyeOpened) {
                    mEyeImg.setImageResource(R.drawable.password_open_eye);
                    mOriginEdt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mSourceEdt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mConfirmEdt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    mEyeImg.setImageResource(R.drawable.password_close_eye);
                    mOriginEdt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mSourceEdt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mConfirmEdt.setTransformationMethod(PasswordTransformationMethod.getInstance());

                }
                mOriginEdt.postInvalidate();
                mSourceEdt.postInvalidate();
                mConfirmEdt.postInvalidate();
                mIsEyeOpened = !mIsEyeOpened;

                // Puts each field's cursor back at the end of its text after the swap; for
                // example, a length of 8 places it after the eighth character, and an empty field
                // gets position 0.
                CharSequence originCharSequence = mOriginEdt.getText();
                if (originCharSequence != null) {
                    // The cast holds because an EditText's text is an Editable, which is
                    // Spannable.
                    Spannable spanText = (Spannable) originCharSequence;
                    Selection.setSelection(spanText, originCharSequence.length());
                }
                CharSequence sourceCharSequence = mSourceEdt.getText();
                if (sourceCharSequence != null) {
                    Spannable spanText = (Spannable) sourceCharSequence;
                    Selection.setSelection(spanText, sourceCharSequence.length());
                }
                CharSequence confirmCharSequence = mConfirmEdt.getText();
                if (confirmCharSequence != null) {
                    Spannable spanText = (Spannable) confirmCharSequence;
                    Selection.setSelection(spanText, confirmCharSequence.length());
                }
            }
        });
        mSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetPassword();
            }
        });
    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.user_modify_password);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        // Only REQUEST_RESET_PASSWORD is handled; replies with any other id are ignored.
        switch (what) {
            case REQUEST_RESET_PASSWORD:
                // Code "0" shows a toast and pops the back stack to AccountManagementFragment.
                // 200059 marks the old-password field, 200047 and 200082 both mark the
                // new-password field with the server message, and any other code is only toasted.
                if ("0".equals(commonClass.getCode())) {
                    toast(R.string.user_modify_success);
                    popFragmentTo("AccountManagementFragment");
                } else if ("200059".equals(commonClass.getCode())) {
                    mOriginLayout.setStateWrong(commonClass.getMsg());
                } else if ("200047".equals(commonClass.getCode())) {
                    mSourceLayout.setStateWrong(commonClass.getMsg());
                } else if ("200082".equals(commonClass.getCode())) {
                    mSourceLayout.setStateWrong(commonClass.getMsg());
                } else {
                    toast(commonClass.getMsg());
                }
                break;
        }
    }

    private void resetPassword() {
        Map<String, String> map = new HashMap<>();
        // All three values are trimmed, so leading or trailing spaces never reach the comparison,
        // the password check or the server.
        String originPassword = mOriginEdt.getText().toString().trim();
        String sourcePassword = mSourceEdt.getText().toString().trim();
        String confirmPassword = mConfirmEdt.getText().toString().trim();
        // The new password and its confirmation must match exactly after trimming; for example,
        // "abc123" against "abc124" marks the confirm field and sends nothing.
        if (!TextUtils.equals(sourcePassword, confirmPassword)) {
            mConfirmLayout.setStateWrong(mActivity.getString(R.string.user_twice_password_is_not_same));
        } else {
            // Only the new password goes through CheckUtils.checkPassword, and the old one is sent
            // as typed. A rejected new password marks the source field and no request is made.
            if (CheckUtils.checkPassword(sourcePassword)) {
                try {
                    // Each password is turned into bytes in the platform default charset,
                    // encrypted with RSAUtil.publicKey and Base64-encoded before it goes into the
                    // map.
                    originPassword = Base64Utils.encodeBase64(RSAUtil.encryptByPublicKey(originPassword.getBytes(), RSAUtil.publicKey));
                    sourcePassword = Base64Utils.encodeBase64(RSAUtil.encryptByPublicKey(sourcePassword.getBytes(), RSAUtil.publicKey));
                    map.put("newPwd", sourcePassword);
                    map.put("oldPwd", originPassword);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The third argument is the id that onSuccess switches on.
                httpPost("router/api?method=userInfoService.updateUserPwd&version=1.0.0", map, REQUEST_RESET_PASSWORD, true, null);
            } else {
                mSourceLayout.setStateWrong(mActivity.getString(R.string.user_check_source_password_error));
            }
        }
    }


    /**
     * 检验提交按钮是否可用
     */
    private void checkSubmit() {
        // Enables submit only when StringUtils.isNoneNullString accepts all three trimmed texts,
        // so clearing any one field disables it again.
        if (StringUtils.isNoneNullString(mOriginEdt.getText().toString().trim())
                && StringUtils.isNoneNullString(mSourceEdt.getText().toString().trim())
                && StringUtils.isNoneNullString(mConfirmEdt.getText().toString().trim())) {
            mSubmitBtn.setEnabled(true);
        } else {
            mSubmitBtn.setEnabled(false);
        }
    }
}
