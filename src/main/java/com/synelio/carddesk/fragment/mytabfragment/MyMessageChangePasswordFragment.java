/*
 * Lets the user change their password using three inputs: the current password, a new one, and a
 * repeat of the new one. Every keystroke and focus change re-checks the inputs against a
 * letters-and-digits rule, and the button is enabled only when all three pass and the two new
 * entries match. Each check copies the trimmed text into oldPassword, newPassword or
 * newPasswordAgain, and judgeConfirmBtn works from those values as they stood at each field's last
 * event. Pressing the button RSA-encrypts the current and new passwords, Base64-encodes them and
 * posts them. When the server replies with code "0", myResponseListener clears the form and leaves
 * the screen.
 */
package com.synelio.carddesk.fragment.mytabfragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synelio.carddesk.R;
import com.synelio.common.activity.base.BaseActivity;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.ClearEditText;
import com.synelio.common.custom_widget.button.StateButton;
import com.synelio.common.custom_widget.textinput.TextInputLayout;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.LogUtils;
import com.synelio.common.tools.ToastUtils;
import com.synelio.common.tools.rsa.Base64Utils;
import com.synelio.common.tools.rsa.RSAUtil;
import com.synelio.common.tools.rsa.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 类描述：修改密码fragment
 */

public class MyMessageChangePasswordFragment extends BaseFragment {
    private TextView mDeskMyPasswordUsernametxt;
    private ClearEditText mDeskMyOldpasswordEdittext;
    private ClearEditText mDeskMyNewpasswordEdittext;
    /**
     * Holds the repeat of the new password; its text is copied into newPasswordAgain, not into
     * oldPassword.
     */
    private ClearEditText mDeskMyOldpasswordAgainEdittext;
    private StateButton mDeskMyPasswordBtn;
    private TextInputLayout mDeskMyOldpasswordEdittextLayout;
    private TextInputLayout mDeskMyNewpasswordEdittextLayout;
    private TextInputLayout mDeskMyOldpasswordAgainEdittextLayout;
    /**
     * Trimmed values of the three inputs, set only by oldJudge, newJudge and newAgainJudge; each
     * stays null until its field first changes text or focus.
     */
    private String oldPassword;
    private String newPassword;
    private String newPasswordAgain;
    private View blankView;
    private LinearLayout allLin;
    /**
     * Allows 6 to 16 ASCII letters or digits but rejects strings that are all digits or all
     * letters: "abc123" passes, "123456" and "abcdef" fail, and "ab12" is too short.
     */
    private static final String REGEX = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$";
    /**
     * Request code sent with the update post and handed back to myResponseListener as what.
     */
    private static final int REQUEST_DATA_INT = 1001;
    private View v;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated root is kept in v because initView looks up every child through v, which is
        // the same view it receives as its parameter.
        v = inflater.inflate(R.layout.fragment_desk_my_message_changepassword, container, false);
        initView(v);
        return v;
    }

    public void initView(View view) {
        mDeskMyPasswordUsernametxt = (TextView) v.findViewById(R.id.desk_my_password_usernametxt);
        mDeskMyOldpasswordEdittext = (ClearEditText) v.findViewById(R.id.desk_my_oldpassword_edittext);
        mDeskMyNewpasswordEdittext = (ClearEditText) v.findViewById(R.id.desk_my_newpassword_edittext);
        mDeskMyOldpasswordAgainEdittext = (ClearEditText) v.findViewById(R.id.desk_my_oldpassword_again_edittext);
        mDeskMyOldpasswordEdittextLayout = (TextInputLayout) v.findViewById(R.id.desk_my_oldpassword_edittext_layout);
        mDeskMyNewpasswordEdittextLayout = (TextInputLayout) v.findViewById(R.id.desk_my_newpassword_edittext_layout);
        mDeskMyOldpasswordAgainEdittextLayout = (TextInputLayout) v.findViewById(R.id.desk_my_oldpassword_again_edittext_layout);
        blankView = v.findViewById(R.id.desk_my_password_view);
        allLin = (LinearLayout) v.findViewById(R.id.desk_my_password_alllin);

        // Shows a fixed prefix followed by the "name" string taken from the fragment arguments.
        mDeskMyPasswordUsernametxt.setText(getString(R.string.taskdesk_my_message_name_pre) + getArguments().getString("name"));
        mDeskMyPasswordBtn = (StateButton) v.findViewById(R.id.desk_my_password_btn);
        // Each input is re-validated both on focus change and on each text change, so its error
        // state and the button follow the user while typing or moving between fields.
        mDeskMyOldpasswordEdittext.setOnMyFocusChangeListener(new ClearEditText.onMyFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                oldJudge();
            }
        });
        mDeskMyOldpasswordEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                oldJudge();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mDeskMyNewpasswordEdittext.setOnMyFocusChangeListener(new ClearEditText.onMyFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                newJudge();
            }
        });
        mDeskMyNewpasswordEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                newJudge();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mDeskMyOldpasswordAgainEdittext.setOnMyFocusChangeListener(new ClearEditText.onMyFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                newAgainJudge();
            }
        });
        mDeskMyOldpasswordAgainEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                newAgainJudge();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mDeskMyPasswordBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updatePassword();
            }
        });
        // Lets the outer container take focus in touch mode; the ids of the three inputs are then
        // handed to the activity's hideSoftByEditViewIds.
        allLin.setFocusableInTouchMode(true);
        ((BaseActivity) mActivity).hideSoftByEditViewIds(new int[]{R.id.desk_my_oldpassword_edittext,
                R.id.desk_my_newpassword_edittext, R.id.desk_my_oldpassword_again_edittext});
    }

    /**
     * Handles the update reply: code "0" means success, and any other code shows the server's
     * message and leaves the form as it is. onFinish dismisses the progress dialog opened in
     * updatePassword, and onFailed itself does nothing.
     */
    NoHttpUtils.OnResponseListener myResponseListener = new NoHttpUtils.OnResponseListener() {
        @Override
        public void onSucceed(CommonClass commonClass, int what) {
            if ("0".equals(commonClass.getCode())) {
                ToastUtils.showToastAtTop("" + getString(R.string.taskdesk_my_message_password_change_success));
                // Clearing the fields fires their text watchers, which reset each layout and
                // disable the button before the fragment is popped.
                mDeskMyOldpasswordEdittext.setText("");
                mDeskMyNewpasswordEdittext.setText("");
                mDeskMyOldpasswordAgainEdittext.setText("");
                popFragment();
            } else {
                ToastUtils.showToastAtTop("" + commonClass.getMsg());
            }
        }

        @Override
        public void onFailed(String error, int what) {

        }

        @Override
        public void onFinish(int what) {
            dismissProgressDialog();
        }

    };

    /**
     * Posts the stored values, not the live field text. The button calls this method, and
     * judgeConfirmBtn enables the button only when all three values are non-empty, valid and the
     * new entries match.
     */
    public void updatePassword() {
        showProgressDialog();
        Map<String, String> params = new HashMap<String, String>();
        // Each value is encrypted separately; if encryption throws, encrypt returns an empty
        // string and that empty string is what gets posted.
        params.put("oldPwd", encrypt(oldPassword));
        params.put("newPwd", encrypt(newPassword));
        NoHttpUtils.httpPost("router/api?method=userInfoService.updateUserPwd&version=1.0.0", params, myResponseListener, REQUEST_DATA_INT);
        LogUtils.showErrLog("更新密码操作。");

    }

    @Override
    public void setTitle() {
        // Sets the title only while this fragment is on top of the stack, so a call made while
        // another fragment is showing leaves that fragment's title alone.
        if (peekFragment() instanceof MyMessageChangePasswordFragment) {
            mActivity.setTitle(getString(R.string.taskdesk_my_changepassword));
        }
    }

    @Override
    public void requestDatas() {

    }

    /**
     * A null argument would throw here; every caller in this class checks for an empty value
     * first.
     */
    public boolean judgePasswordLedge(String str) {
        boolean isLegger = false;
        isLegger = str.matches(REGEX);
        return isLegger;
    }

    /**
     * Recomputes the button from the three stored values. Example: old "abc123" with new and
     * repeat "pass2024" sets both layouts to normal and enables the button with the save label.
     * With repeat "pass2025" instead, both new-password layouts get the mismatch message and the
     * button is disabled with the confirm label.
     */
    public void judgeConfirmBtn() {
        if (!StringUtils.isNullString(newPasswordAgain) && !StringUtils.isNullString(newPassword) && !StringUtils.isNullString(oldPassword)) {
            if (newPasswordAgain.equals(newPassword)) {
                mDeskMyOldpasswordAgainEdittextLayout.setStateNormal();
                mDeskMyNewpasswordEdittextLayout.setStateNormal();
                if (judgePasswordLedge(newPasswordAgain) && judgePasswordLedge(newPassword) && judgePasswordLedge(oldPassword)) {
                    mDeskMyPasswordBtn.setText(getString(R.string.button_text_save));
                    mDeskMyPasswordBtn.setEnabled(true);
                } else {
                    mDeskMyPasswordBtn.setText(getString(R.string.confirm));
                    mDeskMyPasswordBtn.setEnabled(false);
                }
            } else {
                // The mismatch message is placed only on an entry that already passes REGEX, so a
                // badly formatted entry keeps its format message.
                if (judgePasswordLedge(newPasswordAgain)) {
                    mDeskMyOldpasswordAgainEdittextLayout.setStateWrong("" + getString(R.string.taskdesk_my_message_password_twice_error));
                }
                if (judgePasswordLedge(newPassword)) {
                    mDeskMyNewpasswordEdittextLayout.setStateWrong("" + getString(R.string.taskdesk_my_message_password_twice_error));
                }
                mDeskMyPasswordBtn.setText(getString(R.string.confirm));
                mDeskMyPasswordBtn.setEnabled(false);
            }
        } else {
            // While the current password is empty, the match between the two new entries is still
            // shown, but the button stays disabled either way.
            if (!StringUtils.isNullString(newPasswordAgain) && !StringUtils.isNullString(newPassword)) {
                if (newPasswordAgain.equals(newPassword)) {
                    mDeskMyOldpasswordAgainEdittextLayout.setStateNormal();
                    mDeskMyNewpasswordEdittextLayout.setStateNormal();
                } else {
                    if (judgePasswordLedge(newPasswordAgain)) {
                        mDeskMyOldpasswordAgainEdittextLayout.setStateWrong("" + getString(R.string.taskdesk_my_message_password_twice_error));
                    }
                    if (judgePasswordLedge(newPassword)) {
                        mDeskMyNewpasswordEdittextLayout.setStateWrong("" + getString(R.string.taskdesk_my_message_password_twice_error));
                    }
                }
            }
            mDeskMyPasswordBtn.setText(getString(R.string.confirm));
            mDeskMyPasswordBtn.setEnabled(false);
        }
    }

    /**
     * Stores the value and sets this field's own error state first, then calls judgeConfirmBtn, so
     * the button sees the new value.
     */
    public void oldJudge() {
        oldPassword = mDeskMyOldpasswordEdittext.getText().toString().trim();
        if (StringUtils.isNullString(oldPassword)) {
            mDeskMyOldpasswordEdittextLayout.setStateNormal();
        } else {
            if (judgePasswordLedge(oldPassword)) {
                mDeskMyOldpasswordEdittextLayout.setStateNormal();
            } else {
                mDeskMyOldpasswordEdittextLayout.setStateWrong(getString(R.string.input_password));
            }
        }
        judgeConfirmBtn();
    }

    /**
     * Unlike oldJudge, this calls judgeConfirmBtn before its own format check, so any state
     * judgeConfirmBtn put on the new-password layout is then replaced by the format result: normal
     * when REGEX matches, the input message otherwise.
     */
    public void newJudge() {
        newPassword = mDeskMyNewpasswordEdittext.getText().toString().trim();
        judgeConfirmBtn();
        if (StringUtils.isNullString(newPassword)) {
            mDeskMyNewpasswordEdittextLayout.setStateNormal();
        } else {
            if (judgePasswordLedge(newPassword)) {
                mDeskMyNewpasswordEdittextLayout.setStateNormal();
            } else {
                mDeskMyNewpasswordEdittextLayout.setStateWrong(getString(R.string.input_password));
            }
        }
    }

    /**
     * Uses the same order as newJudge: the format result set below replaces any match state
     * judgeConfirmBtn has just put on the repeat layout.
     */
    public void newAgainJudge() {
        newPasswordAgain = mDeskMyOldpasswordAgainEdittext.getText().toString().trim();
        judgeConfirmBtn();
        if (StringUtils.isNullString(newPasswordAgain)) {
            mDeskMyOldpasswordAgainEdittextLayout.setStateNormal();
        } else {
            if (judgePasswordLedge(newPasswordAgain)) {
                mDeskMyOldpasswordAgainEdittextLayout.setStateNormal();
            } else {
                mDeskMyOldpasswordAgainEdittextLayout.setStateWrong(getString(R.string.input_password));
            }
        }
    }

    /**
     * Encrypts the string's default-charset bytes with RSAUtil.publicKey and Base64-encodes the
     * result; any exception, including one from a null argument, is printed and an empty string is
     * returned.
     */
    public String encrypt(String strs) {
        String afterEncrypt = "";
        try {
            byte[] result = RSAUtil.encryptByPublicKey(strs.getBytes(), RSAUtil.publicKey);
            afterEncrypt = Base64Utils.encodeBase64(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return afterEncrypt;

    }
}
