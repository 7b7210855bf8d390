/*
 * Runs the login screen: a looping background video, username and password fields with an optional
 * image verification code, account login, WeChat login or registration, and a hidden environment
 * switcher. Text and focus callbacks keep the login button and the hint text in step with the
 * fields, and every tap goes through one onClick that dispatches on view id. Account login, WeChat
 * login, the defined-code lookup and the job-point binding all post through NoHttpUtils with a
 * request constant, and the shared mOnResponseListener handles each reply by that constant and
 * then by the server's code string. Verification images come through the activity's own request
 * queue, and EventBus events either show a confirm dialog or close the screen.
 */
package com.synelio.usercenter.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.VideoView;
import android.widget.ViewSwitcher;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.synelio.common.activity.ChangeEnvActivity;
import com.synelio.common.activity.base.BaseActivity;
import com.synelio.common.activity.base.BaseApplication;
import com.synelio.common.bean.finishcode.FinishCodeBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.common.Common;
import com.synelio.common.custom_widget.ClearEditText;
import com.synelio.common.http.NetUtils;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.DeviceUtils;
import com.synelio.common.tools.DialogTools;
import com.synelio.common.tools.LogUtils;
import com.synelio.common.tools.ToastUtils;
import com.synelio.common.tools.rsa.Base64Utils;
import com.synelio.common.tools.rsa.RSAUtil;
import com.synelio.usercenter.R;
import com.synelio.usercenter.bean.response.AppLoginResponseBean;
import com.synelio.usercenter.bean.response.BindDeviceResponseBean;
import com.synelio.usercenter.bean.response.LoginResponseBean;
import com.synelio.usercenter.bean.response.TimingDialogResponseBean;
import com.synelio.usercenter.common.UserCenterCommon;
import com.synelio.usercenter.eventbus_event.ConfirmDialogEvent;
import com.synelio.usercenter.eventbus_event.WechatBindEvent;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.OnResponseListener;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.RequestQueue;
import com.yolanda.nohttp.rest.Response;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registered with the router under this path, so other code can open the screen by a path string.
 */
@Route(path = "/UserCenter/LoginActivity")
public class LoginActivity extends BaseActivity implements View.OnClickListener, TextWatcher,
        ClearEditText.onMyFocusChangeListener {

    /**
     * Bundle key under which the trimmed username is passed to the forgot-password screen.
     */
    public static final String KEY_INPUT_USERNAME = "key_input_username";
    /**
     * Request ids passed as the what or responseCode value to NoHttpUtils and the request queue;
     * mOnResponseListener switches on them to decide how to read each reply, so each must stay
     * distinct.
     */
    private static final int REQUEST_LOGIN_ACCOUNT = 0;
    private static final int REQUEST_LOGIN_WECHAT = 1;
    private static final int REQUEST_LOGIN_OUT = 2;
    private static final int REQUEST_GET_VERIFICATION_IMAGE = 3;
    private static final int GET_DEFINED_CODE = 4;
    /**
     * No case in the listener matches this id, so a job-point reply reaches only the default
     * branch and onFinish.
     */
    private static final int URL_BIND_JOB_POINT = 5;
    private View mRootView;
    private VideoView mVideoView;
    private TextSwitcher mHintSwitcher;
    private TextView mErrorTxt;
    private ClearEditText mUsernameEdt;
    private View mUsernameLine;
    private ClearEditText mPasswordEdt;
    private ImageView mEyeImg;
    private View mPasswordLine;
    private LinearLayout mCodeLayout;
    private ClearEditText mCodeEdt;
    private View mCodeLine;
    private ImageView mCodeImg;
    private Button mLoginBtn;
    private TextView mForgetTxt;
    private ImageView mWechatImg;
    private TextView mRegisterTxt;
    private Button mSwitchBtn;
    private Button mShowSwitchBtn;

    // 是否第一次弹出输入框提示
    private boolean mFirstTime = false;
    // 是否睁眼
    private boolean mIsEyeOpened = false;

    /**
     * Created in initView and used only for the byte-array verification image; onDestroy cancels
     * and stops it.
     */
    private RequestQueue mRequestQueue;
    // 是否显示需要注册或是绑定的弹窗
    private boolean mIsShowingConfirmDialog = false;
    /**
     * Created on the first WeChat tap and reused by later taps.
     */
    private IWXAPI mApi;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        Common.getInstance().removeActivity(this);
        // initView must run before initEvent because initEvent attaches listeners to the views
        // that initView looks up.
        initView();
        initEvent();
    }

    /**
     * 初始化View
     */
    private void initView() {
        mRootView = findView(R.id.rl_root);
        mShowSwitchBtn = (Button)findView(R.id.show_switch_evn_bt);

        mVideoView = (VideoView) findView(R.id.video_view);
        // Points the video view at the bundled raw welcome clip through a resource URI; playback
        // starts in the prepared listener set in initEvent.
        Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.welcome);
        mVideoView.setVideoURI(uri);

        mHintSwitcher = (TextSwitcher) findView(R.id.ts_hint);
        // The factory builds the two TextViews that the switcher alternates between when the hint
        // text changes, each one single-line at 30dp.
        mHintSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                // 创建一个view用于显示文字
                TextView textView = new TextView(mContext);
                textView.setGravity(Gravity.CENTER_VERTICAL);
                // 设置字体大小
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
                // 设置文字颜色
                textView.setTextColor(getResources().getColor(R.color.common_color_c3_ffffff));
                // 设置单行显示文字
                textView.setMaxLines(1);
                return textView;
            }
        });

        mErrorTxt = (TextView) findView(R.id.tv_error);

        mUsernameEdt = (ClearEditText) findView(R.id.et_username);
        mUsernameLine = findView(R.id.v_username);
        mPasswordEdt = (ClearEditText) findView(R.id.et_password);
        // The field starts masked, which matches mIsEyeOpened starting as false; the eye toggle
        // flips both together.
        mPasswordEdt.setTransformationMethod(PasswordTransformationMethod.getInstance());
        mEyeImg = (ImageView) findView(R.id.iv_eye);
        mPasswordLine = findView(R.id.v_password);
        mCodeLayout = (LinearLayout) findView(R.id.ll_code);
        mCodeEdt = (ClearEditText) findView(R.id.et_code);
        mCodeLine = findView(R.id.v_code);
        mCodeImg = (ImageView) findView(R.id.iv_code);
        mLoginBtn = (Button) findView(R.id.btn_login);
        mForgetTxt = (TextView) findView(R.id.tv_forget);
        mWechatImg = (ImageView) findView(R.id.iv_wechat);
        mRegisterTxt = (TextView) findView(R.id.tv_register);
        // setFlags replaces the whole flag set, so dithering and anti-aliasing are passed again
        // along with the underline.
        mRegisterTxt.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.DITHER_FLAG | Paint.ANTI_ALIAS_FLAG);
        mSwitchBtn = (Button) findView(R.id.btn_switch_env);

        mRequestQueue = NoHttp.newRequestQueue();
        // initChangeEnvBtn makes the switch button visible and sets its label, so it must run
        // before the release check below, which is what hides the button again.
        initChangeEnvBtn();

        // The stored env falls back to sp_EnvDefault and then to env_release; only a release
        // environment hides the switch button here.
        String  env = sp.getValue("sp_env", sp.getValue("sp_EnvDefault", "env_release"));
        if ("env_release".equals(env)) {
            mSwitchBtn.setVisibility(View.GONE);
        }

        // Subscribes this activity to its onEventMainThread callbacks; onDestroy removes the
        // subscription.
        EventBus.getDefault().register(this);
    }

    /**
     * 初始化事件
     */
    private void initEvent() {

        mRootView.setOnClickListener(this);

        // Playback starts only once the media is prepared, and looping keeps the clip repeating
        // behind the form.
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                mediaPlayer.start();
                mediaPlayer.setLooping(true);
            }
        });

        // All three fields share this activity as their TextWatcher, so a keystroke in any of them
        // reruns checkLoginEnable.
        mUsernameEdt.addTextChangedListener(this);
        mUsernameEdt.setOnMyFocusChangeListener(this);

        mPasswordEdt.addTextChangedListener(this);
        mPasswordEdt.setOnMyFocusChangeListener(this);
        // Long-press and text selection are turned off on the password field, so its text can't be
        // selected from there.
        mPasswordEdt.setLongClickable(false);
        mPasswordEdt.setTextIsSelectable(false);
        mEyeImg.setOnClickListener(this);

        mCodeEdt.addTextChangedListener(this);
        mCodeEdt.setOnMyFocusChangeListener(this);
        mCodeImg.setOnClickListener(this);

        mLoginBtn.setOnClickListener(this);

        mShowSwitchBtn.setOnClickListener(this);

        mForgetTxt.setOnClickListener(this);

        mWechatImg.setOnClickListener(this);
        mRegisterTxt.setOnClickListener(this);

        mSwitchBtn.setOnClickListener(this);
    }

    /**
     * Sets the switch button's label from the stored environment key, using env_cit as the final
     * default; a key with no match leaves the current label unchanged. Visibility is always set to
     * VISIBLE here, so a caller that wants the button hidden must hide it afterwards.
     * onActivityResult also calls this after the environment screen returns.
     */
    private void initChangeEnvBtn() {
        String env = sp.getValue("sp_env", sp.getValue("sp_EnvDefault", "env_cit"));
        mSwitchBtn.setVisibility(View.VISIBLE);
        if ("env_dev".equals(env)) {
            mSwitchBtn.setText("当前环境是DEV");
        } else if ("env_cit".equals(env)) {
            mSwitchBtn.setText("当前环境是CIT");
        }else if ("env_sit".equals(env)) {
            mSwitchBtn.setText("当前环境是SIT");
        }else if ("env_uat".equals(env)) {
            mSwitchBtn.setText("当前环境是UAT_HTTP");
        }else if ("env_uat_https".equals(env)) {
            mSwitchBtn.setText("当前环境是UAT_HTTPS");
        }else if ("env_dev2".equals(env)) {
            mSwitchBtn.setText("当前环境是DEV2");
        }else if ("env_cit2".equals(env)) {
            mSwitchBtn.setText("当前环境是CIT2");
        }else if ("env_release".equals(env)) {
            mSwitchBtn.setText("当前环境是RELEASE");
        }else if ("env_devops".equals(env)) {
            mSwitchBtn.setText("此环境是预留环境");
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_root) {
            // Tapping the background hides the soft keyboard.
            hideSoftKeyBoard(mRootView);
        } else if (id == R.id.iv_eye) {
            // mIsEyeOpened holds the state before this tap: when closed, the field switches to
            // plain text and the open-eye icon; when open, it masks again.
            if (!mIsEyeOpened) {
                mEyeImg.setImageResource(R.drawable.login_open_eye);
                mPasswordEdt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                mEyeImg.setImageResource(R.drawable.login_close_eye);
                mPasswordEdt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            mPasswordEdt.postInvalidate();
            mIsEyeOpened = !mIsEyeOpened;
            // 把光标设置到末尾
            CharSequence text = mPasswordEdt.getText();
            // A selection can only be set on a Spannable, so the cursor is moved after the last
            // character, for example to index 8 for an 8-character password.
            if (text instanceof Spannable) {
                Spannable spanText = (Spannable) text;
                Selection.setSelection(spanText, text.length());
            }
        } else if (id == R.id.iv_code) {
            generateImageCode();
        } else if (id == R.id.btn_login) {
            login();
        } else if (id == R.id.tv_forget) {
            Bundle bundle = new Bundle();
            bundle.putString(KEY_INPUT_USERNAME, mUsernameEdt.getText().toString().trim());
            // The trimmed username goes along so the forgot-password flow receives it.
            startActivity(ForgetPasswordStep1Activity.class, bundle, false);
        } else if (id == R.id.iv_wechat) {
            // The third argument turns signature checking off when the API is created.
            if(mApi==null) {
                mApi = WXAPIFactory.createWXAPI(this, BaseApplication.getApplicationInstance().getAPP_ID(), false);
            }
            // If the WeChat app isn't installed, only a toast shows and no auth request is sent.
            if (!mApi.isWXAppInstalled()) {
                toast(R.string.wechat_not_installed);
            } else {
                mApi.registerApp(BaseApplication.getApplicationInstance().getAPP_ID());
                SendAuth.Req req = new SendAuth.Req();
                // Asks for the snsapi_userinfo scope with state "weixin". The flags cleared after
                // sendReq mark this request as a plain login, with no confirm dialog and with
                // register and bind both off.
                req.scope = "snsapi_userinfo";
                req.state = "weixin";
                mApi.sendReq(req);
                mIsShowingConfirmDialog = false;
                UserCenterCommon.getInstance().setWechatRegister(false);
                UserCenterCommon.getInstance().setWechatBind(false);
            }
        } else if (id == R.id.tv_register) {
            if(mApi==null) {
                mApi = WXAPIFactory.createWXAPI(this, BaseApplication.getApplicationInstance().getAPP_ID(), false);
            }
            if (!mApi.isWXAppInstalled()) {
                toast(R.string.wechat_not_installed);
            } else {
                mApi.registerApp(BaseApplication.getApplicationInstance().getAPP_ID());
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "weixin";
                mApi.sendReq(req);
                // The request is the same as for the WeChat login tap; only the confirm-dialog
                // flag and the shared register flag are set to true, so a later ConfirmDialogEvent
                // shows a dialog instead of going straight to the main screen.
                mIsShowingConfirmDialog = true;
                UserCenterCommon.getInstance().setWechatRegister(true);
                UserCenterCommon.getInstance().setWechatBind(false);
            }
        } else if (id == R.id.btn_switch_env) {
            // Launched with request code 1; onActivityResult refreshes the label only when the
            // screen returns with result code 1.
            startActivityForResult(ChangeEnvActivity.class, 1, null);
        } else if (id == R.id.show_switch_evn_bt) {
            // Taps on the hidden button are counted only outside release, using env_cit as the
            // final default.
            String env = sp.getValue("sp_env", sp.getValue("sp_EnvDefault", "env_cit"));
            if (!"env_release".equals(env)) {
                showSwitchBt();
            }
        }
    }

    /**
     * Time of the previous tap on the hidden button in milliseconds; it starts at 0, so the first
     * tap always begins a new run.
     */
    long mLastClickTime = 0;
    /**
     * Number of taps after the first in a run, where each tap came within one second of the one
     * before.
     */
    int mClickCount = 0;

    /**
     * Compares the current time with the previous tap: within 1000 ms it raises the count,
     * otherwise it resets the count to 0. Either way the stored time moves to now, so each gap is
     * measured from the previous tap, not from the first one. Returns whether this tap came within
     * the second.
     */
    public boolean isInOneSecond() {
        long time = System.currentTimeMillis();
        long timeD = time - mLastClickTime;
        boolean isInSecond = false;
        if (timeD <= 1000) {
            mLastClickTime = time;
            mClickCount++;
            isInSecond = true;

        } else {
            mLastClickTime = time;
            mClickCount = 0;
            isInSecond = false;
        }
        return isInSecond;

    }

    /**
     * Shows the switch button once a quick tap brings the count to 6. For example, a first tap
     * resets the count to 0, and six more taps, each under a second apart, raise it from 1 to 6,
     * so the seventh tap in the run reveals the button; any gap over a second starts the run
     * again.
     */
    private void showSwitchBt() {
        boolean res = isInOneSecond();
        if (res && mClickCount >= 6) {
            mSwitchBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both values must be 1: the request code from the switch-button launch and a result code
        // of 1 from the environment screen.
        if (resultCode == 1 && requestCode == 1) {
            initChangeEnvBtn();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * Rechecks on every change, so the button also turns off when a field is emptied.
     */
    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        checkLoginEnable();
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    /**
     * On every focus change the error text is cleared and all three underlines go back to the idle
     * colour first, so only the field gaining focus ends up highlighted.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        mErrorTxt.setText("");
        mUsernameLine.setBackgroundResource(R.color.common_color_c6_585d62);
        mPasswordLine.setBackgroundResource(R.color.common_color_c6_585d62);
        mCodeLine.setBackgroundResource(R.color.common_color_c6_585d62);
        if (v instanceof ClearEditText && hasFocus) {
            int id = v.getId();
            if (id == R.id.et_username) {
                mHintSwitcher.setInAnimation(this, R.anim.in_animation_top_to_bottom);
                mHintSwitcher.setOutAnimation(this, R.anim.out_animation_top_to_bottom);
                // On the first username focus the text is set directly with no animation; later
                // focuses animate it through setText.
                if(!mFirstTime) {
                    mHintSwitcher.setCurrentText(getString(R.string.pls_input_username));
                    mFirstTime = true;
                } else {
                    mHintSwitcher.setText(getString(R.string.pls_input_username));
                }
                mUsernameLine.setBackgroundResource(R.color.common_color_c7_96999e);
            } else if (id == R.id.et_password) {
                // Password and code hints slide bottom-to-top, the opposite direction to the
                // username hint.
                mHintSwitcher.setInAnimation(this, R.anim.in_animation_bottom_to_top);
                mHintSwitcher.setOutAnimation(this, R.anim.out_animation_bottom_to_top);
                mHintSwitcher.setText(getString(R.string.pls_input_password));
                mPasswordLine.setBackgroundResource(R.color.common_color_c7_96999e);
            } else if (id == R.id.et_code) {
                mHintSwitcher.setInAnimation(this, R.anim.in_animation_bottom_to_top);
                mHintSwitcher.setOutAnimation(this, R.anim.out_animation_bottom_to_top);
                mHintSwitcher.setText(getString(R.string.pls_input_code));
                mCodeLine.setBackgroundResource(R.color.common_color_c7_96999e);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Stops the background video from taking focus each time the screen resumes.
        mVideoView.setFocusable(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending verification-image requests and stops the queue, stops video playback,
        // and removes the EventBus subscription made in initView.
        mRequestQueue.cancelAll();
        mRequestQueue.stop();
        mVideoView.stopPlayback();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread for each ConfirmDialogEvent. When the flag is set, it shows the
     * event's message with two buttons: confirm dismisses the dialog and runs the WeChat login
     * with the event's union id, and the other button only dismisses it. Otherwise it opens the
     * main screen by route.
     */
    public void onEventMainThread(ConfirmDialogEvent event) {
        if (mIsShowingConfirmDialog) {
            String dialogMessage = event.getMsg();
            // Declared final so the confirm listener can capture it.
            final String unionId = event.getUnionId();
            DialogTools.getInstance().showCustomDialogPromptNoTitleCancleListen(mContext, dialogMessage, false, new DialogTools.ConfirmListener() {
                @Override
                public void setConfirmListener(Dialog dialog, View view, String input) {
                    dialog.dismiss();
                    login(unionId);
                }
            }, new DialogTools.DismissListener() {
                @Override
                public void setDismissListener(Dialog dialog, View view) {
                    dialog.dismiss();
                }
            }, getString(R.string.login_directly), getString(R.string.login_exit));
        } else {
            startActivity("/app_module/MainActivity", null, true);
        }
    }


    /**
     * 事件总线
     * @param s
     */
    public void onEventMainThread(String s) {
        // Any of these three strings closes this screen; any other string is ignored.
        if ("REGISTER_SUCCESS".equals(s) ||
                "AUTHENTICATE_SUCCESS".equals(s) ||
                "LOGIN_SUCCESS".equals(s)) {
            finishActivity();
        }
    }

    /**
     * 普通登录
     */
    private void login() {
        // The listener's onFinish dismisses this progress dialog.
        showProgressDialog(getString(R.string.logining));

        Map<String, String> map = new HashMap<>();
        // Device details, the MAC address and the push registration id are sent with every account
        // login, and deviceType is fixed to "a".
        map.put("deviceInfo", DeviceUtils.getDeviceInfo(this));
        map.put("deviceMac", DeviceUtils.getDeviceMac());
        map.put("deviceToken", JPushInterface.getRegistrationID(BaseApplication.getApplicationInstance()));
        map.put("deviceType", "a");
        map.put("userAccount", mUsernameEdt.getText().toString().trim());
        String password = mPasswordEdt.getText().toString().trim();
        // The password is RSA-encrypted with RSAUtil's public key and sent Base64-encoded. If
        // encryption throws, the stack trace is printed, the password key is left out of the map,
        // and the request is still sent.
        try {
            byte[] encryptedData = RSAUtil.encryptByPublicKey(password.getBytes(), RSAUtil.publicKey);
            password = Base64Utils.encodeBase64(encryptedData);
            map.put("password", password);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The code is always sent as the trimmed field text, even while the code row is hidden.
        map.put("verificationCode", mCodeEdt.getText().toString().trim());

        NoHttpUtils.httpPost("router/api?method=usercenter.login.userAccount&version=1.0.0", map, mOnResponseListener, REQUEST_LOGIN_ACCOUNT);
    }

    /**
     * 微信登录
     * 或返回继续登录
     * @param unionId
     */
    private void login(String unionId) {
        // Logs in with a union id from a ConfirmDialogEvent, with authType fixed to "login". No
        // progress dialog is shown here, but onFinish still calls dismissProgress.
        String deviceInfo = DeviceUtils.getDeviceInfo(this);
        String authType = "login";

        Map<String, String> map = new HashMap<>();
        map.put("authType", authType);
        map.put("deviceInfo", deviceInfo);
        map.put("deviceToken", JPushInterface.getRegistrationID(BaseApplication.getApplicationInstance()));
        map.put("unionId", unionId);

        // The reply is handled under REQUEST_LOGIN_WECHAT.
        NoHttpUtils.httpPost("router/api?method=usercenter.login.weChatLogin&version=1.0.0", map, mOnResponseListener, REQUEST_LOGIN_WECHAT);
    }

    /**
     * 退出登录
     */
    private void loginOut() {
        showProgressDialog(getString(R.string.login_outing));

        Map<String, String> map = new HashMap<>();
        map.put("deviceType", "a");

        NoHttpUtils.httpPost("router/api?method=usercenter.user.loginOut&version=1.0.0", map, mOnResponseListener, REQUEST_LOGIN_OUT);
    }

    /**
     * 生成验证码
     */
    private void generateImageCode() {
        // Fetches a new verification image for this device; it runs when the image is tapped and
        // when the account-login reply calls for one.
        Map<String, String> map = new HashMap<>();
        map.put("deviceInfo", DeviceUtils.getDeviceInfo(this));

        // The request goes on the activity's own queue as a byte request instead of through
        // httpPost, because the reply is raw image data and not a CommonClass.
        Request<byte[]> request = NoHttpUtils.getByteRequest("router/api?method=getImageVerification&version=1.0.0", map, RequestMethod.GET);
        mRequestQueue.add(REQUEST_GET_VERIFICATION_IMAGE, request, new OnResponseListener<byte[]>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<byte[]> response) {
                // Showing the code row changes checkLoginEnable's rule so that a code is also
                // required, which is why the check runs again here; no code on this screen hides
                // the row again.
                mCodeLayout.setVisibility(View.VISIBLE);
                byte[] byteArray = response.get();
                // decodeByteArray returns null for bytes that aren't an image, and the image view
                // is then left empty.
                Bitmap bitmap= BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
                mCodeImg.setImageBitmap(bitmap);
                checkLoginEnable();
            }

            @Override
            public void onFailed(int what, Response<byte[]> response) {
                // A failure is only logged; the code row and the button state don't change.
                LogUtils.showLog(response.getException().toString());
            }

            @Override
            public void onFinish(int what) {

            }
        });
    }

    /**
     * 检查登录按钮是否可用
     */
    private void checkLoginEnable() {
        // While the code row is shown, all three trimmed fields must be non-empty; otherwise
        // username and password are enough. For example, "bob" and "pw" enable the button while
        // the row is hidden, but once an image has loaded the same entries disable it until a code
        // is typed. Entries of only whitespace count as empty after trim.
        if (mCodeLayout.getVisibility() == View.VISIBLE) {
            if (!TextUtils.isEmpty(mUsernameEdt.getText().toString().trim()) &&
                    !TextUtils.isEmpty(mPasswordEdt.getText().toString().trim()) &&
                    !TextUtils.isEmpty(mCodeEdt.getText().toString().trim())) {
                mLoginBtn.setEnabled(true);
                mLoginBtn.setBackgroundResource(R.drawable.common_btn2_solid_selector);
            } else {
                mLoginBtn.setEnabled(false);
                mLoginBtn.setBackgroundResource(R.drawable.common_btn1_noclick_shape);
            }
        } else {
            if (!TextUtils.isEmpty(mUsernameEdt.getText().toString().trim()) &&
                    !TextUtils.isEmpty(mPasswordEdt.getText().toString().trim())) {
                mLoginBtn.setEnabled(true);
                mLoginBtn.setBackgroundResource(R.drawable.common_btn2_solid_selector);
            } else {
                mLoginBtn.setEnabled(false);
                mLoginBtn.setBackgroundResource(R.drawable.common_btn1_noclick_shape);
            }
        }
    }


    /**
     * 获取用户标志 和是否需要确认
     */
    private void getFinishCode() {
        // Stores "MARK" and "CONFIRM" in sp_mark and sp_confirm only when the keys are absent, so
        // a value saved from an earlier reply is kept if this request fails.
        if (sp.getValue("sp_mark") == null) {
            sp.putValue("sp_mark", "MARK");
        }
        if (sp.getValue("sp_confirm") == null) {
            sp.putValue("sp_confirm", "CONFIRM");
        }
        Map<String, String> map = new HashMap<>();
        // Asks for codes of type "OCT" with an empty handle code; the GET_DEFINED_CODE branch then
        // copies the names of entries coded MARK and CONFIRM into those keys.
        map.put("codeType", "OCT");
        map.put("handleCode", "");
        NoHttpUtils.httpPost("router/api?method=usercenter.getDefinedCode&version=1.0.0", map, mOnResponseListener, GET_DEFINED_CODE);
    }
    /**
     *  WIFI绑定岗位接口
     */
    private void bindJobPoint(){
        // The request is sent only over Wi-Fi, with an empty parameter map; off Wi-Fi nothing is
        // sent.
        if (NetUtils.isWifiConnected(this)) {
            Map<String, String> requestMap = new HashMap<>();
            NoHttpUtils.httpPost("router/api?method=jbJobPointProducerService.jobBindingProducerforWifiMac&version=1.0.0", requestMap, mOnResponseListener, URL_BIND_JOB_POINT);
        }
    }

    /**
     * Shared handler for every httpPost from this screen: onSucceed switches on the request
     * constant and then on the server's code string, onFailed shows the error as a toast, and
     * onFinish dismisses the progress dialog.
     */
    NoHttpUtils.OnResponseListener mOnResponseListener = new NoHttpUtils.OnResponseListener() {
        @Override
        public void onSucceed(CommonClass successResponse, int responseCode) {
            switch (responseCode) {
                case REQUEST_LOGIN_ACCOUNT:
                    // Code "0" is the success path; if the data, the parsed bean or its user info
                    // is missing, handling stops without storing anything or navigating.
                    if ("0".equals(successResponse.getCode())) {
                        if (successResponse.getData() == null) {
                            return;
                        }
                        LoginResponseBean responseBean = JSON.parseObject(successResponse.getData().toString(), LoginResponseBean.class);
                        if (responseBean == null) {
                            return;
                        }
                        LoginResponseBean.UserInfoBean userInfoBean = responseBean.getUserInfo();
                        if (userInfoBean == null) {
                            return;
                        }
                        // The session token and profile fields are saved to preferences before
                        // navigating, so the next screen can read them.
                        sp.putValue("sp_token", responseBean.getToken());
                        sp.putValue("sp_person_name", userInfoBean.getPersonName());
                        sp.putValue("sp_face_url", userInfoBean.getFaceUrl());
                        sp.putValue("sp_user_account", userInfoBean.getUserAccount());
                        sp.putValue("sp_user_id", userInfoBean.getUserId());

                        // The server's needUserInfo flag picks the next screen, and
                        // sp_has_filled_user_info is stored as its inverse.
                        boolean isNeedUserInfo = responseBean.isNeedUserInfo();
                        if (isNeedUserInfo) {
                            sp.putBooleanValue("sp_has_filled_user_info", false);
                            startActivity("/UserCenter/FillinTheBasicInformationActivity", null, true);
                        } else {
                            sp.putBooleanValue("sp_has_filled_user_info", true);
                            startActivity("/app_module/MainActivity", null, true);

                        }
                        // The defined-code and job-point requests are sent after navigation
                        // starts, and their replies still come to this listener.
                        getFinishCode();
                        bindJobPoint();
                    } else if ("200003".equals(successResponse.getCode())) {
                        String title = getString(R.string.dialog_1_title);
                        String msg = successResponse.getMsg();
                        // Shows the server message in a warning dialog with a confirm button.
                        DialogTools.getInstance().showCustomWarning(LoginActivity.this, title, msg, getString(R.string.confirm), false, null);

                    } else if ("200005".equals(successResponse.getCode())) {
                        if (successResponse.getData() == null) {
                            return;
                        }
                        // The time value from the reply data drives a timed dialog that shows the
                        // server message.
                        TimingDialogResponseBean timingDialogResponseBean = JSON.parseObject(successResponse.getData().toString(), TimingDialogResponseBean.class);
                        if (timingDialogResponseBean == null) {
                            return;
                        }

                        DialogTools.getInstance().showCustomTiming(LoginActivity.this, getString(R.string.dialog_1_title), successResponse.getMsg(), timingDialogResponseBean.getTime(), false);
                    } else if ("200026".equals(successResponse.getCode())) {
                        // Shows the message inline and requests a new verification image before
                        // the same timed dialog as above; the image request is sent even when the
                        // data is missing.
                        mErrorTxt.setText(successResponse.getMsg());
                        generateImageCode();
                        if (successResponse.getData() == null) {
                            return;
                        }
                        TimingDialogResponseBean timingDialogResponseBean = JSON.parseObject(successResponse.getData().toString(), TimingDialogResponseBean.class);
                        if (timingDialogResponseBean == null) {
                            return;
                        }

                        DialogTools.getInstance().showCustomTiming(LoginActivity.this, getString(R.string.dialog_1_title), successResponse.getMsg(), timingDialogResponseBean.getTime(), false);
                    }
                    else if ("200034".equals(successResponse.getCode())) {
                        if (successResponse.getData() == null) {
                            return;
                        }
                        // Opens the authentication screen with the mobile and login-error fields
                        // from the reply.
                        BindDeviceResponseBean responseBean = JSON.parseObject(successResponse.getData().toString(), BindDeviceResponseBean.class);
                        if (responseBean != null) {
                            Bundle bundle = new Bundle();
                            bundle.putString("key_login_mobile", responseBean.getMobile());
                            bundle.putString("key_login_error", responseBean.getLoginError());
                            startActivity(AuthenticationActivity.class, bundle, false);
                        }
                    } else if("200083".equals(successResponse.getCode())) {
                        // Only fetches a verification image, which also reveals the code row.
                        generateImageCode();
                    } else {
                        // For any other code, the server message is shown in the error line.
                        mErrorTxt.setText(successResponse.getMsg());
                    }
                    break;

                case REQUEST_LOGIN_WECHAT:
                    // Handled like the account-login success, except that missing user info still
                    // stores the token and navigates.
                    if ("0".equals(successResponse.getCode())) {
                        if (successResponse.getData() == null) {
                            return;
                        }
                        LoginResponseBean loginResponseBean = JSON.parseObject(successResponse.getData().toString(), LoginResponseBean.class);
                        if (loginResponseBean != null) {
                            LoginResponseBean.UserInfoBean responseBean = loginResponseBean.getUserInfo();

                            if (responseBean != null) {
                                sp.putValue("sp_person_name", responseBean.getPersonName());
                                sp.putValue("sp_face_url", responseBean.getFaceUrl());
                                sp.putValue("sp_user_account", responseBean.getUserAccount());
                                sp.putValue("sp_user_id", responseBean.getUserId());
                            }

                            sp.putValue("sp_token", loginResponseBean.getToken());

                            boolean isNeedUserInfo = loginResponseBean.isNeedUserInfo();
                            if (isNeedUserInfo) {
                                sp.putBooleanValue("sp_has_filled_user_info", false);
                                startActivity("/UserCenter/FillinTheBasicInformationActivity", null, true);
                            } else {
                                sp.putBooleanValue("sp_has_filled_user_info", true);
                                startActivity("/app_module/MainActivity", null, true);

                            }
                        }
                    } else if ("200006".equals(successResponse.getCode())) {
                        // Saves the union id in UserCenterCommon and opens RegisterCardActivity.
                        AppLoginResponseBean appLoginResponseBean = JSON.parseObject(successResponse.getData().toString(), AppLoginResponseBean.class);

                        if (appLoginResponseBean != null) {
                            UserCenterCommon.getInstance().setUnionId(appLoginResponseBean.getUnionId());
                            startActivity(RegisterCardActivity.class, null, false);
                        }
                    } else if ("200034".equals(successResponse.getCode())) {
                        BindDeviceResponseBean responseBean = JSON.parseObject(successResponse.getData().toString(), BindDeviceResponseBean.class);
                        if (responseBean != null) {
                            Bundle bundle = new Bundle();
                            bundle.putString("key_login_mobile", responseBean.getMobile());
                            bundle.putString("key_login_error", responseBean.getLoginError());
                            startActivity(AuthenticationActivity.class, bundle, false);
                        }
                    } else if ("200063".equals(successResponse.getCode())) {
                        // Saves the union id and opens the first account-binding step.
                        AppLoginResponseBean appLoginResponseBean = JSON.parseObject(successResponse.getData().toString(), AppLoginResponseBean.class);

                        if (appLoginResponseBean != null) {
                            UserCenterCommon.getInstance().setUnionId(appLoginResponseBean.getUnionId());
                            startActivity(BindAccountStep1Activity.class, null, false);
                        }
                    } else if ("200075".equals(successResponse.getCode())) {
                        if (successResponse.getData() == null) {
                            return;
                        }
                        AppLoginResponseBean appLoginResponseBean = JSON.parseObject(successResponse.getData().toString(), AppLoginResponseBean.class);
                        if (appLoginResponseBean != null) {
                            UserCenterCommon.getInstance().setUnionId(appLoginResponseBean.getUnionId());
                            // Saves the union id and posts a WechatBindEvent with an empty string
                            // for other subscribers.
                            EventBus.getDefault().post(new WechatBindEvent(""));
                        }
                    } else {
                        // For a code not listed here, the server message is shown as a toast.
                        ToastUtils.showToast(successResponse.getMsg());
                    }
                    break;
                case REQUEST_LOGIN_OUT:
                    if (!"0".equals(successResponse.getCode())) {
                        toast(successResponse.getMsg());
                    }
                    break;

                // Non-zero codes and missing or unparsable data are ignored, which leaves the
                // stored values in place.
                case GET_DEFINED_CODE:
                    if (!"0".equals(successResponse.getCode())) {
                        return;
                    }
                    if (successResponse.getData() == null) {
                        return;
                    }
                    List<FinishCodeBean> dataBeanList = JSON.parseArray(successResponse.getData().toString(), FinishCodeBean.class);
                    if (dataBeanList == null) {
                        return;
                    }
                    // A later match overwrites an earlier one, so when MARK appears twice the last
                    // name is kept.
                    for (int i = 0; i < dataBeanList.size(); i++) {
                        if ("MARK".equals(dataBeanList.get(i).getCode())) {
                            sp.putValue("sp_mark", dataBeanList.get(i).getName());
                        }
                        if ("CONFIRM".equals(dataBeanList.get(i).getCode())) {
                            sp.putValue("sp_confirm", dataBeanList.get(i).getName());
                        }
                    }

                    break;
                // Replies to URL_BIND_JOB_POINT land here and are ignored.
                default:
                    break;
            }
        }

        @Override
        public void onFailed(String errorMessage, int responseCode) {
            toast(errorMessage);
        }

        @Override
        public void onFinish(int responseCode) {
            // Runs after each request, whether it succeeded or failed, and closes the dialog
            // opened by login; it also runs for requests that showed no dialog.
            dismissProgress();
        }
    };
}
