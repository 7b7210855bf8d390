/*
 * Asks for the account password before a binding change, and opens the matching binding screen
 * once the server accepts it. The eye button switches the field between masked and plain display.
 * A text watcher enables the confirm button only while the field has text. On confirm, the trimmed
 * password is RSA-encrypted, Base64-encoded and posted. onSuccess then uses the "type" and "email"
 * values read in loadDatas to choose the next fragment, and passes the same arguments bundle on.
 */
package com.synelio.usercenter.fragment.bind;

import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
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
import com.synelio.common.tools.rsa.Base64Utils;
import com.synelio.common.tools.rsa.RSAUtil;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.usercenter.R;

import java.util.HashMap;
import java.util.Map;

public class AccountPasswordCheckFragment extends BaseTitleFragment implements View.OnClickListener {

    /**
     * Request code matched in onSuccess to pick out the password-check reply.
     */
    private static final int REQUEST_CHECK_PASSWORD = 0;

    private TextInputLayout mPasswordLayout;
    private EditText mPasswordEdt;
    private ImageView mEyeImg;
    /**
     * Current display mode: false means masked, which matches the transformation set in initView.
     */
    private boolean mIsEyeOpened = false;
    /**
     * Set by an eye click so that the next text-change callback counts as coming from the toggle
     * and leaves the button and error state alone.
     */
    private boolean mIsEyeClicked = false;
    private Button mConfirmBtn;

    private String mEmail;
    private String mType;

    @Override
    public int getContentId() {
        return R.layout.fragment_account_password_check;
    }

    @Override
    public void initView(View view) {
        mPasswordLayout = (TextInputLayout) findView(view, R.id.til_password);
        mPasswordEdt = (EditText) findView(view, R.id.et_password);
        // Starts masked, in step with mIsEyeOpened being false.
        mPasswordEdt.setTransformationMethod(PasswordTransformationMethod.getInstance());
        mEyeImg = (ImageView) findView(view, R.id.iv_eye);
        mConfirmBtn = (Button) findView(view, R.id.btn_confirm);
    }

    @Override
    protected void loadDatas() {
        // With no arguments, mType stays null, and a successful check then opens nothing.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mEmail = bundle.getString("email");
            mType = bundle.getString("type");
        }
        mPasswordEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Changing the transformation method in onClick sets the field's text again, which
                // fires this callback, and the flag skips that call. Otherwise the button follows
                // the text: "" disables it, "a" enables it, and any error shown on the layout is
                // cleared.
                if (!mIsEyeClicked) {
                    if (charSequence.length() > 0) {
                        mConfirmBtn.setEnabled(true);
                    } else {
                        mConfirmBtn.setEnabled(false);
                    }
                    mPasswordLayout.setStateNormal();
                }
                // Cleared on every call, so only the one callback after a toggle is skipped.
                mIsEyeClicked = false;
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        mEyeImg.setOnClickListener(this);
        mConfirmBtn.setOnClickListener(this);
    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.user_password_check);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        switch (what) {
            case REQUEST_CHECK_PASSWORD:
                // Code "0" means success. Any other code shows the server message as the field's
                // error, and the next keystroke clears it.
                if ("0".equals(commonClass.getCode())) {
                    if ("mobile".equals(mType)) {
                        BindMobileStep1Fragment mobileStep1Fragment = new BindMobileStep1Fragment();
                        // The same bundle, holding "mobile", is passed on so the binding step can
                        // show the current number.
                        mobileStep1Fragment.setArguments(getArguments());
                        pushFragment(mobileStep1Fragment, true);
                    } else if ("email".equals(mType)) {
                        // When an email is already stored, HasBindEmailFragment opens with the
                        // bundle; otherwise NoBindEmailFragment opens with no arguments.
                        if (StringUtils.isNoneNullString(mEmail)) {
                            HasBindEmailFragment emailFragment = new HasBindEmailFragment();
                            emailFragment.setArguments(getArguments());
                            pushFragment(emailFragment, true);
                        } else {
                            NoBindEmailFragment emailFragment = new NoBindEmailFragment();
                            pushFragment(emailFragment, true);
                        }
                    } else if ("wechat".equals(mType)) {
                        BindWechatFragment wechatFragment = new BindWechatFragment();
                        wechatFragment.setArguments(getArguments());
                        pushFragment(wechatFragment, true);
                    }
                } else {
                    mPasswordLayout.setStateWrong(commonClass.getMsg());
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_eye) {
            mIsEyeClicked = true;
            if (!mIsEyeOpened) {
                mEyeImg.setImageResource(R.drawable.password_open_eye);
                mPasswordEdt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                mEyeImg.setImageResource(R.drawable.password_close_eye);
                mPasswordEdt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            mPasswordEdt.postInvalidate();
            // 切换后将EditText光标置于末尾
            mIsEyeOpened = !mIsEyeOpened;
            CharSequence charSequence = mPasswordEdt.getText();
            if (charSequence != null) {
                // EditText text is an Editable, which is Spannable, so this cast succeeds.
                Spannable spanText = (Spannable) charSequence;
                Selection.setSelection(spanText, charSequence.length());
            }

        } else if (i == R.id.btn_confirm) {
            Map<String, String> maps = new HashMap<>();
            // Trimmed first, so leading and trailing spaces are not part of the checked password.
            String pwd = mPasswordEdt.getText().toString().trim();
            try {
                // The bytes are encrypted with RSAUtil's public key and then Base64-encoded, so
                // only ciphertext as text goes into the "password" field.
                byte[] result = RSAUtil.encryptByPublicKey(pwd.getBytes(), RSAUtil.publicKey);
                pwd = Base64Utils.encodeBase64(result);
                maps.put("password", pwd);
            } catch (Exception e) {
                e.printStackTrace();
            }

            httpPost("router/api?method=usercenter.manager.checkPassword&version=1.0.0", maps, REQUEST_CHECK_PASSWORD, true, null);
        }
    }
}
