/*
 * Lets the user change the account email. Typing enables the save button only while the field has
 * text. Pressing it checks the address with CheckUtils.isEmail and, if valid, posts it while a
 * progress dialog is shown. On a "0" response code, the fragment pops itself, broadcasts the new
 * address in a CardDeskMyEmailChangeEvent and shows a success toast; any other code shows the
 * server's message. onFinish closes the dialog once the request ends.
 */
package com.synelio.carddesk.fragment.mytabfragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.synelio.carddesk.R;
import com.synelio.carddesk.eventbus_event.CardDeskMyEmailChangeEvent;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.ClearEditText;
import com.synelio.common.custom_widget.button.StateButton;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.CheckUtils;
import com.synelio.common.tools.LogUtils;
import com.synelio.common.tools.ToastUtils;
import com.synelio.common.tools.rsa.StringUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class MyMessageChangeEmailFragment extends BaseFragment {


    private ClearEditText mDeskMyEmailEdittext;
    private StateButton mDeskMyEmailStatebutton;
    /**
     * Request id passed to httpPost and checked in onSucceed to pick the email-update case.
     */
    private static final int GET_MODIFY_EMAIL_INT = 10001;
    /**
     * Root view. initView looks up its widgets through this field, so it is assigned before
     * initView is called.
     */
    private View v;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_desk_my_message_changeemail, container, false);
        initView(v);
        return v;
    }

    public void initView(View view) {
        mDeskMyEmailEdittext = (ClearEditText) v.findViewById(R.id.desk_my_email_edittext);
        mDeskMyEmailStatebutton = (StateButton) v.findViewById(R.id.desk_my_email_statebutton);
        //输入框的焦点事件
        mDeskMyEmailEdittext.setOnMyFocusChangeListener(new ClearEditText.onMyFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFous) {
            }
        });
        //EditText输入改变的监听器
        mDeskMyEmailEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                //输入框不为空时启用保存按钮，否则禁用
                if (!StringUtils.isNullString(mDeskMyEmailEdittext.getText().toString())) {
                    mDeskMyEmailStatebutton.setEnabled(true);
                    mDeskMyEmailStatebutton.setText(getString(R.string.button_text_save));
                } else {
                    mDeskMyEmailStatebutton.setEnabled(false);
                    mDeskMyEmailStatebutton.setText(getString(R.string.confirm));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        if (getArguments() != null) {

        }
        mDeskMyEmailStatebutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An address that fails isEmail only shows a toast at the top; no request is sent
                // and no dialog appears.
                if (CheckUtils.isEmail(mDeskMyEmailEdittext.getText().toString())) {
                    showProgressDialog();
                    Map<String, String> mapemail = new HashMap<>();
                    mapemail.put("email", mDeskMyEmailEdittext.getText().toString() + "");
                    // The response arrives in responseListener under GET_MODIFY_EMAIL_INT; the
                    // dialog opened just above is closed in onFinish.
                    NoHttpUtils.httpPost("router/api?method=userInfoService.updateUserEmail&version=1.0.0&t=now()", mapemail, responseListener, GET_MODIFY_EMAIL_INT);
                    // Logs the outgoing map through the error log channel.
                    LogUtils.showErrLog("发送邮箱" + mapemail.toString());
                } else {
                    ToastUtils.showToastAtTop("" + getString(R.string.taskdesk_my_message_email_error));
                }

            }
        });
    }

    @Override
    public void setTitle() {
        if (this.peekFragment() instanceof MyMessageChangeEmailFragment) {
            mActivity.setTitle(getString(R.string.taskdesk_my_changeemail));
        }
    }

    @Override
    public void requestDatas() {

    }

    //网络请求的监听事件
    NoHttpUtils.OnResponseListener responseListener = new NoHttpUtils.OnResponseListener() {
        @Override
        public void onSucceed(CommonClass commonClass, int what) {
            switch (what) {
                case GET_MODIFY_EMAIL_INT:
                    // Only code "0" counts as success; the fragment is popped before the event and
                    // toast go out.
                    if ("0".equals(commonClass.getCode())) {
                        popFragment();
                        // The event carries the field's current text, which subscribers receive as
                        // the new email.
                        EventBus.getDefault().post(new CardDeskMyEmailChangeEvent("" + mDeskMyEmailEdittext.getText().toString()));
                        ToastUtils.showToastAtTop("" + getString(R.string.email_success_txt));
                    } else {
                        // The empty-string prefix turns a null server message into the text "null"
                        // instead of passing null to the toast.
                        ToastUtils.showToastAtTop("" + commonClass.getMsg());
                    }
                    break;
            }
        }

        @Override
        public void onFailed(String result, int what) {
        }

        @Override
        public void onFinish(int what) {
            // Closes the progress dialog shown by the click handler.
            dismissProgressDialog();
        }
    };
}
