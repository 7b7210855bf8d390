/*
 * First step of binding an account to a mobile number. The user enters a number, and the server
 * checks it together with the union id held by UserCenterCommon; on success the number is handed
 * to BindAccountStep2Activity. Failures are split by result code into two dialogs or an error
 * shown on the input. The page registers with EventBus in initEvent, unregisters in onDestroy, and
 * closes itself when a REGISTER_SUCCESS string is posted.
 */
package com.synelio.usercenter.activity;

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
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.textinput.TextInputLayout;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.dialog.CustomDialog;
import com.synelio.usercenter.R;
import com.synelio.usercenter.common.UserCenterCommon;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 绑定账号步骤1页面
 */
public class BindAccountStep1Activity extends BaseActivity implements View.OnClickListener {
    //请求校验该手机号是否已被绑定
    private static final int REQUEST_CHECK_BIND_MOBILE = 0;
    private ImageView mBackImg;
    private TextView mTitleTxt;
    private View mLineView;
    /**
     * Shows the error for result codes other than 0, 200064 and 200065.
     */
    private TextInputLayout mMobileLayout;
    private EditText mMobileEdt;
    private TextView mRegisterTxt;
    private Button mSendBtn;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_account_step1);
        initView();
        initEvent();
    }

    /**
     * 功能： 重写Activity销毁方法
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initEvent, so the destroyed page stops getting String
        // events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 功能：初始化View
     */
    private void initView() {
        mBackImg = (ImageView) findView(R.id.back_bt);
        mTitleTxt = (TextView) findView(R.id.title_text);
        mTitleTxt.setText(R.string.user_bind_account);
        mLineView = findView(R.id.line);
        mLineView.setVisibility(View.GONE);
        mMobileLayout = (TextInputLayout) findView(R.id.til_mobile);
        mMobileEdt = (EditText) findView(R.id.et_mobile);
        mRegisterTxt = (TextView) findView(R.id.tv_register);
        mSendBtn = (Button) findView(R.id.btn_send);
    }

    /**
     * 功能：初始化事件
     */
    private void initEvent() {
        mBackImg.setOnClickListener(this);
        mRegisterTxt.setOnClickListener(this);
        mSendBtn.setOnClickListener(this);
        mMobileEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Enabled whenever the trimmed input is not empty, e.g. "  " keeps it disabled;
                // the number's format is not checked before the request.
                if (TextUtils.isEmpty(mMobileEdt.getText().toString().trim())) {
                    mSendBtn.setEnabled(false);
                } else {
                    mSendBtn.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Registering here lets onEventMainThread receive String events until onDestroy.
        EventBus.getDefault().register(this);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_bt) {
            finishActivity();
        } else if (id == R.id.tv_register) {
            // Opens card registration while this page stays open; a later REGISTER_SUCCESS event
            // closes it.
            startActivity(RegisterCardActivity.class, null, false);
        } else if (id == R.id.btn_send) {
            checkBindMobile();
        }
    }

    /**
     * 功能：监听注册成功事件，关闭当前页面
     */
    public void onEventMainThread(String msg) {
        // Every String posted on the bus arrives here; any other value is ignored.
        if ("REGISTER_SUCCESS".equals(msg)) {
            finishActivity();
        }
    }

    /**
     * 功能：校验该手机号是否被绑定过
     */
    private void checkBindMobile() {
        // The listener's onFinish closes this dialog.
        showProgressDialog();
        Map<String, Object> param = new HashMap<>();
        // Trimmed the same way as in the enable check and in the bundle for step 2.
        param.put("mobile", mMobileEdt.getText().toString().trim());
        param.put("unionId", UserCenterCommon.getInstance().getUnionId());
        NoHttpUtils.httpPost("router/api?method=usercenter.register.checkBindMobile&version=1.0.0", param, mOnResponseListener, REQUEST_CHECK_BIND_MOBILE);
    }

    /**
     * Only one request uses this listener, so what is not checked.
     */
    NoHttpUtils.OnResponseListener mOnResponseListener = new NoHttpUtils.OnResponseListener() {
        @Override
        public void onSucceed(CommonClass responseBean, int what) {
            if ("0".equals(responseBean.getCode())) {
                Bundle bundle = new Bundle();
                // Read again from the field when the reply arrives, so it holds whatever the box
                // contains at that moment.
                bundle.putString("key_login_mobile", mMobileEdt.getText().toString().trim());
                startActivity(BindAccountStep2Activity.class, bundle, false);
            } else {
                // The two known failure codes each get a one-button dialog that shows the server's
                // message and closes on confirm or on touch.
                if ("200064".equals(responseBean.getCode())) {
                    //1.未注册：弹框提示返回的信息
                    new CustomDialog.Builder(BindAccountStep1Activity.this)
                            .setOnlyConfirmTitleText(getString(R.string.user_mobile_no_register))
                            .setOnlyConfirmContentText(responseBean.getMsg())
                            .setOnlyConfirmBtnText(getString(R.string.OK))
                            .setOnlyTouchHide(true)
                            .setOnlyConfirmClickListener(new CustomDialog.OnOnlyConfirmClickListener() {
                                @Override
                                public void onOnlyConfirmClick(CustomDialog dialog, View v) {
                                    dialog.dismiss();
                                }
                            }).createOnlyConfirm().show();
                } else if ("200065".equals(responseBean.getCode())) {
                    //2.绑定失败：弹框提示返回的信息
                    new CustomDialog.Builder(BindAccountStep1Activity.this)
                            .setOnlyConfirmTitleText(getString(R.string.user_bind_failed))
                            .setOnlyConfirmContentText(responseBean.getMsg())
                            .setOnlyConfirmBtnText(getString(R.string.OK))
                            .setOnlyTouchHide(true)
                            .setOnlyConfirmClickListener(new CustomDialog.OnOnlyConfirmClickListener() {
                                @Override
                                public void onOnlyConfirmClick(CustomDialog dialog, View v) {
                                    dialog.dismiss();
                                }
                            }).createOnlyConfirm().show();
                } else {
                    //3.其他情况：显示返回的错误信息
                    mMobileLayout.setStateWrong(responseBean.getMsg());
                }
            }
        }

        @Override
        public void onFailed(String result, int what) {
            // A failed request only shows the text; the input keeps its state.
            toast(result);
        }

        @Override
        public void onFinish(int what) {
            // Closes the progress dialog opened in checkBindMobile.
            dismissProgress();
        }
    };
}
