/*
 * Shows a confirmation screen for a login started on a PC. When the user taps confirm, it posts
 * the security QR code from the launching intent to the user-center confirmLogin endpoint. The
 * code is read once in initView, so the caller must put it in the intent under
 * key_security_qr_code before starting the screen. The shared response listener closes the screen
 * when the server returns code "0" and otherwise toasts the server message. A transport failure
 * toasts the failure text, and the close icon finishes the screen without sending any request.
 */
package com.synelio.usercenter.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.synelio.common.activity.base.BaseActivity;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.usercenter.R;

import java.util.HashMap;
import java.util.Map;

@Route(path = "/UserCenter/PCLoginConfirmActivity")
public class PCLoginConfirmActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request tag passed to httpPost and handed back as what, so onSucceed can match the response
     * to this call.
     */
    private static final int REQUEST_CONFIRM_LOGIN = 0;

    private ImageView mCloseImg;
    private Button mConfirmBtn;
    private String mSecurityQrCode;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pc_login_confirm);
        initView();
        initEvent();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        mCloseImg = (ImageView) findView(R.id.iv_close);
        mConfirmBtn = (Button) findView(R.id.btn_confirm);

        // Null if the extra is absent; confirmLogin then puts null into the request map under
        // securityQrCode.
        mSecurityQrCode = getIntent().getStringExtra("key_security_qr_code");
    }

    private void initEvent() {
        mCloseImg.setOnClickListener(this);
        mConfirmBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close) {
            finishActivity();
        } else if (id == R.id.btn_confirm) {
            confirmLogin();
        }
    }

    /**
     * 确认登录
     */
    private void confirmLogin() {
        Map map = new HashMap();
        map.put("securityQrCode", mSecurityQrCode);
        NoHttpUtils.httpPost("router/api?method=usercenter.user.confirmLogin&version=1.0.0", map, mOnResponseListener, REQUEST_CONFIRM_LOGIN);
    }

    NoHttpUtils.OnResponseListener mOnResponseListener = new NoHttpUtils.OnResponseListener() {
        @Override
        public void onSucceed(CommonClass commonClass, int what) {
            switch (what) {
                case REQUEST_CONFIRM_LOGIN:
                    // Only the exact string "0" counts as success; any other code, including a
                    // null one, keeps the screen open and shows the message.
                    if ("0".equals(commonClass.getCode())) { //登录成功
                        finishActivity();
                    } else {  //登录失败
                        toast(commonClass.getMsg());
                    }
                    break;
                default:
                    break;
            }

        }

        @Override
        public void onFailed(String result, int what) {
            // Unlike onSucceed, this does not check what, so it toasts for every request tag.
            toast(result);
        }

        @Override
        public void onFinish(int what) {

        }
    };
}
