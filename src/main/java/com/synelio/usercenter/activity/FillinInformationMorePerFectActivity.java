/*
 * Finishes profile setup: the user enters a name, can add personal data on another screen, and can
 * bind a WeChat account, then submits everything to the server. The name is checked on every
 * change against a list of regex rules, and `verify` enables the submit button only when the
 * trimmed name is non-empty and valid. Personal data comes back as a `PersonalEvent` over
 * EventBus, which is registered in `onCreate` and unregistered in `onDestroy`. WeChat binding has
 * two stages: `bindWechat` sends an authorization request through the WeChat SDK, and a later
 * `WechatBindEvent` posts the bind request with the shared unionId. A successful save marks the
 * user info as filled and opens the main screen, while an `AgainLoginEvent` clears the token and
 * sends the user to log in.
 */
package com.synelio.usercenter.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.synelio.common.activity.base.BaseActivity;
import com.synelio.common.activity.base.BaseApplication;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.common.Common;
import com.synelio.common.custom_widget.ClearEditText;
import com.synelio.common.custom_widget.textinput.TextInputLayout;
import com.synelio.common.eventbus_event.AgainLoginEvent;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.DialogTools;
import com.synelio.common.tools.dialog.CustomDialog;
import com.synelio.usercenter.R;
import com.synelio.usercenter.bean.basicinformation.RulesBean;
import com.synelio.usercenter.common.UserCenterCommon;
import com.synelio.usercenter.eventbus_event.AccountManagementEvent;
import com.synelio.usercenter.eventbus_event.PersonalEvent;
import com.synelio.usercenter.eventbus_event.WechatBindEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class FillinInformationMorePerFectActivity extends BaseActivity {
    private TextInputLayout mLayoutName;
    private ClearEditText mName;
    private Button mBtn;
    private RelativeLayout mRlPersonalData;
    private TextView mTvPersonalData;
    private RelativeLayout mWechatLogin;
    private ImageView mWechatImg;
    private TextView mTvWechat;
    /**
     * Starts empty and is replaced by each `PersonalEvent`; the submit handler reads its
     * `getDataBean()` values.
     */
    private PersonalEvent dataBean = new PersonalEvent();
    private IWXAPI mApi;
    /**
     * Read from the "puth" extra and sent as `faceUrl` on submit.
     */
    private String fullPath;
    private List<RulesBean> validateRules;
    /**
     * Set only by the text listener and read by `verify`; it starts false, so the button stays
     * disabled until a valid name is typed.
     */
    private boolean nameValid = false;
    private Handler mHandler;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information_more_perfect);
        EventBus.getDefault().register(this);
        fullPath = getIntent().getStringExtra("puth");

        mTvPersonalData = (TextView) findView(R.id.tv_personal_data);
        mTvWechat = (TextView) findView(R.id.tv_wechat);
        mWechatImg = (ImageView) findView(R.id.img_wachat_arrow);
        mBtn = (Button) findView(R.id.btn_begin);
        mRlPersonalData = (RelativeLayout) findView(R.id.rl_personal_data);
        mWechatLogin = (RelativeLayout) findView(R.id.wechat_login);
        mName = (ClearEditText) findView(R.id.name);
        mLayoutName = (TextInputLayout) findView(R.id.name_layout);

        findView(R.id.base_fragment_back_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mHandler = new Handler();

        mRlPersonalData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(FillinThePersonalDataActivity.class, null, false);
            }
        });

        mWechatLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bindWechat();
            }
        });
        //初始化姓名校验规则
        validateRules = new ArrayList<>();
        RulesBean rulesBean = new RulesBean();
        // Matches 0 to 50 characters drawn from the CJK ideograph range, underscore, ASCII letters
        // and whitespace. For example, "Li Ming" passes, while "Li2" fails on the digit, as does a
        // 51-letter name.
        rulesBean.setRuleFormula("^[\\u4e00-\\u9fa5_a-zA-Z\\s]{0,50}+$");
        validateRules.add(rulesBean);
        mName.setOnTextChangeListener(new ClearEditText.OnTextChangeListener() {
            @Override
            public void onTextChange(String s) {
                if (s != null && s.toString().trim().length() > 0) {
                    if (validateRules != null && validateRules.size() > 0) {
                        for (int i = 0; i < validateRules.size(); i++) {
                            try {
                                // The name is trimmed before matching, so outer spaces never count
                                // toward the 50-character limit.
                                nameValid = stringFilter(s.toString().trim(), validateRules.get(i).getRuleFormula());
                                if (!nameValid) {
                                    mLayoutName.setStateWrong();
                                    break;
                                } else {
                                    mLayoutName.setStateNormal();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    nameValid = false;
                    mLayoutName.setStateNormal();
                }
                verify();
            }
        });
        mBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // `disabilitySituation`, `eyesight` and `faceUrl` are always sent, even as null.
                // `height` and `weight` are sent only when non-empty.
                HashMap<Object, Object> params = new HashMap<>();
                params.put("disabilitySituation", dataBean.getDataBean().getDisabilitySituation());
                params.put("eyesight", dataBean.getDataBean().getEyesight());
                params.put("faceUrl", fullPath);
                params.put("name", mName.getText().toString().trim());
                if (!TextUtils.isEmpty(dataBean.getDataBean().getHeight())) {
                    params.put("height", dataBean.getDataBean().getHeight());
                }
                if (!TextUtils.isEmpty(dataBean.getDataBean().getWeight())) {
                    params.put("weight", dataBean.getDataBean().getWeight());
                }
                showProgressDialog();
                NoHttpUtils.httpPost("router/api?method=userLoginService.saveEssentialInfo&version=1.0.0", params, new NoHttpUtils.OnResponseListener() {
                    @Override
                    public void onSucceed(CommonClass response, int action) {
                        // Matches the 0x00 action passed as the last argument of `httpPost` below.
                        if (action == 0) {
                            if ("0".equals(response.getCode())) {
                                sp.putBooleanValue("sp_has_filled_user_info", true);
                                startActivity("/app_module/MainActivity", null, true);
                            } else {
                                toast(response.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onFailed(String error, int action) {
                        // Both `onFailed` and `onFinish` close the progress dialog, and no message
                        // is shown on failure.
                        dismissProgress();
                    }

                    @Override
                    public void onFinish(int action) {
                        dismissProgress();
                    }
                }, 0x00);
            }
        });
        // The keyboard is requested at once, then toggled again 500 ms later through
        // `InputMethodManager` once the window has settled.
        showSoftKeyBoard(mName);
        hideSoftByEditViewIds(R.id.name);
        //打开输入法
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 500);
    }

    /**
     * Only reveals the personal-data label; its text is left unchanged.
     */
    public void onEventMainThread(AccountManagementEvent event) {
        mTvPersonalData.setVisibility(View.VISIBLE);
    }

    public void onEventMainThread(PersonalEvent event) {
        mTvPersonalData.setVisibility(View.VISIBLE);
        dataBean = event;
        // The label reads "complete" only when both height and weight are non-empty; otherwise it
        // asks for more information.
        if (!TextUtils.isEmpty(dataBean.getDataBean().getHeight()) && (!TextUtils.isEmpty(dataBean.getDataBean().getWeight()))) {
            mTvPersonalData.setText(R.string.has_perfect);
        } else {
            mTvPersonalData.setText(R.string.need_to_be_improved);
        }
    }

    public void onEventMainThread(AgainLoginEvent event) {
        // The stored token is deleted before the dialog appears, so it is gone whether or not the
        // user confirms.
        sp.deleteValue(this, "sp_token");
        new CustomDialog.Builder(this)
                .setOnlyConfirmTitleText(getString(R.string.dialog_1_title))
                .setOnlyConfirmContentText(getString(R.string.account_login_other_place_text))
                .setOnlyConfirmBtnText(getString(R.string.account_login_other_place_ok))
                .setOnlyConfirmClickListener(new CustomDialog.OnOnlyConfirmClickListener() {
                    @Override
                    public void onOnlyConfirmClick(CustomDialog dialog, View v) {
                        dialog.dismiss();
                        startActivity("/UserCenter/LoginActivity", null, false);
                        // The login screen is started first, and `finishAllActivity` runs 800 ms
                        // later.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Common.getInstance().finishAllActivity();
                            }
                        }, 800);
                    }
                }).createOnlyConfirm().show();
    }

    /**
     * 正则表达式，验证名字是否合法
     */
    public boolean stringFilter(String str, String regEx) throws Exception {
        // `Pattern.matches` requires the whole string to match, not just a part of it.
        return Pattern.matches(regEx, str);
    }

    public void onEventMainThread(WechatBindEvent event) {
        // Handles the second stage of binding, after `bindWechat` has sent the authorization
        // request; it posts the unionId held in `UserCenterCommon`.
        showProgressDialog();
        Map<String, String> params = new HashMap<>();
        params.put("unionId", UserCenterCommon.getInstance().getUnionId());
        NoHttpUtils.httpPost("router/api?method=userInfoService.weChatBind&version=1.0.0", params, new NoHttpUtils.OnResponseListener() {
            @Override
            public void onSucceed(CommonClass response, int action) {
                if ("0".equals(response.getCode())) {
                    // On success the row shows its bound text, hides the arrow and drops its click
                    // listener, so the user cannot bind again from this screen.
                    mTvWechat.setVisibility(View.VISIBLE);
                    mWechatImg.setVisibility(View.GONE);
                    mWechatLogin.setOnClickListener(null);
                } else if ("200074".equals(response.getCode())) {
                    new CustomDialog.Builder(FillinInformationMorePerFectActivity.this)
                            .setOnlyConfirmTitleText(getString(R.string.user_bind_failed))
                            .setOnlyConfirmContentText(response.getMsg())
                            .setOnlyConfirmBtnText(getString(R.string.OK))
                            .setOnlyConfirmClickListener(new CustomDialog.OnOnlyConfirmClickListener() {
                                @Override
                                public void onOnlyConfirmClick(CustomDialog dialog, View v) {
                                    dialog.dismiss();
                                }
                            }).createOnlyConfirm().show();
                } else {
                    toast(response.getMsg());
                }
            }

            @Override
            public void onFailed(String error, int action) {

            }

            @Override
            public void onFinish(int action) {
                dismissProgress();
            }
        }, 0x00);
    }

    public void showDefeatedDialog() {//绑定微信失败后的弹窗
        String title = getString(R.string.user_bind_failed);
        String content = getString(R.string.binding_failure_description);
        String positive = getString(R.string.OK);
        DialogTools.getInstance().showCustomWarning(this, title, content, positive, false, null, null);
    }

    private void bindWechat() {
        // The API object is created once, on the first tap, and reused afterwards.
        if (mApi == null) {
            mApi = WXAPIFactory.createWXAPI(this, BaseApplication.getApplicationInstance().getAPP_ID(), false);
        }
        if (!mApi.isWXAppInstalled()) {//判断手机是否安装微信
            toast(R.string.wechat_not_installed);
        } else {
            // The app ID is registered before every request, after WeChat is confirmed to be
            // installed.
            mApi.registerApp(BaseApplication.getApplicationInstance().getAPP_ID());//注册到微信
            //向微信发起请求
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "weixin";
            mApi.sendReq(req);
            // These shared flags mark the pending authorization as a bind rather than a
            // registration.
            UserCenterCommon.getInstance().setWechatRegister(false);
            UserCenterCommon.getInstance().setWechatBind(true);
        }
    }

    private void verify() {
        // The button state depends on both checks, so it stays in step with whatever the text
        // listener last computed.
        if ((!TextUtils.isEmpty(mName.getText().toString().trim())) && nameValid) {
            mBtn.setEnabled(true);
        } else {
            mBtn.setEnabled(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
