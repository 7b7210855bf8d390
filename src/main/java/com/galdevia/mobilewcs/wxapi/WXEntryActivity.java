/*
 * Receives WeChat callbacks. A message from WeChat either relaunches the app or shows a toast with
 * extra info, and an authorization response becomes a login request to the user-center API.
 * onCreate passes the incoming intent to the WeChat API object, which calls onResp. A successful
 * SendAuth response hands its code to login, which posts it with device details and an authType
 * picked from flags in UserCenterCommon. The server's result code then decides the next step:
 * store the session and open the main or profile screen, open a register, verification or binding
 * screen, or post an EventBus event.
 */
package com.galdevia.mobilewcs.wxapi;

import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.alibaba.fastjson.JSON;
import com.galdevia.mobilewcs.R;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.synelio.common.activity.base.BaseApplication;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.DeviceUtils;
import com.synelio.common.tools.ToastUtils;
import com.synelio.usercenter.activity.AuthenticationActivity;
import com.synelio.usercenter.activity.BindAccountStep1Activity;
import com.synelio.usercenter.activity.FillinTheBasicInformationActivity;
import com.synelio.usercenter.activity.RegisterCardActivity;
import com.synelio.usercenter.bean.response.AppLoginResponseBean;
import com.synelio.usercenter.bean.response.BindDeviceResponseBean;
import com.synelio.usercenter.bean.response.LoginResponseBean;
import com.synelio.usercenter.common.UserCenterCommon;
import com.synelio.usercenter.eventbus_event.ConfirmDialogEvent;
import com.synelio.usercenter.eventbus_event.WechatBindEvent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 用于处理微信回调，必须放在包名所在目录.wxapi的WXEntryActivity里
 */

public class WXEntryActivity extends WechatHandlerActivity implements IWXAPIEventHandler {
    /**
     * Passed to httpPost as the request's what value; the listener callbacks receive it but never
     * check it.
     */
    public static final int REQUEST_LOGIN_APP = 0;

    /**
     * Built in onCreate before handleIntent runs, because handleIntent needs it to dispatch the
     * launch intent.
     */
    private IWXAPI mApi;

    @Override
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
        if (msg != null) {
            // Brings the app's own launcher entry to the front for any non-null message from
            // WeChat; the message content is not read.
            Intent iLaunchMyself = getPackageManager().getLaunchIntentForPackage(getPackageName());
            startActivity(iLaunchMyself);
        }
    }

    @Override
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
        // Only app-extend media is handled, and the extInfo string it carries is shown as a toast;
        // any other media type is ignored.
        if (msg != null && msg.mediaObject != null && msg.mediaObject instanceof WXAppExtendObject) {
            WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;
            ToastUtils.showToast(obj.extInfo);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The app id comes from the application instance; handleIntent then parses the launching
        // intent and calls onReq or onResp on this object.
        mApi = WXAPIFactory.createWXAPI(this, BaseApplication.getApplicationInstance().getAPP_ID(), true);
        mApi.handleIntent(getIntent(), this);
    }

    /**
     * Requests started from WeChat are ignored; only responses lead to any action.
     */
    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp resp) {
        // Any response other than SendAuth.Resp just closes this activity. Otherwise its code is
        // stored as the union id before errCode is checked, so it is stored even when authorization fails.
        if (!(resp instanceof SendAuth.Resp)) {
            finish();
            return;
        }
        String code = ((SendAuth.Resp) resp).code;
        UserCenterCommon.getInstance().setUnionId(code);
        // Only ERR_OK goes on to login; denial, cancel and every other code close the activity
        // without a message.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                login(code);
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                finish();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                finish();
                break;
            default:
                finish();
                break;
        }
    }

    /**
     * Posts the auth code with device details to the appLogin endpoint and routes on the returned
     * code. No success branch finishes the activity; only onFailed closes it.
     */
    private void login(String code) {
        final String loginInfo = DeviceUtils.getDeviceInfo(this);
        String deviceMac = DeviceUtils.getDeviceMac();
        Map map = new HashMap<String, String>();
        // Precedence is bind, then register, then login, so when both flags are set the request
        // carries "bind".
        if (UserCenterCommon.getInstance().isWechatBind()) {
            map.put("authType", "bind");
        } else if (UserCenterCommon.getInstance().isWechatRegister()) {
            map.put("authType", "register");
        } else {
            map.put("authType", "login");
        }
        map.put("code", code);
        map.put("deviceInfo", loginInfo);
        map.put("deviceMac", deviceMac);
        map.put("deviceToken", JPushInterface.getRegistrationID(BaseApplication.getApplicationInstance()));
        // deviceType and platformId are fixed values sent with every login.
        map.put("deviceType", "a");
        map.put("platformId", "1320");
        NoHttpUtils.httpPost("router/api?method=usercenter.login.appLogin&version=1.0.0", map, new NoHttpUtils.OnResponseListener() {
            @Override
            public void onSucceed(CommonClass commonClass, int what) {
                // Code "0": the data is parsed as LoginResponseBean. The user fields are stored
                // only when userInfo is present, but the token is stored whatever getToken
                // returns.
                if ("0".equals(commonClass.getCode())) {
                    // In every handled branch, null data or a null parsed bean makes the branch do
                    // nothing, with no toast and no navigation.
                    if (commonClass.getData() != null) {
                        final LoginResponseBean loginResponseBean = JSON.parseObject(commonClass.getData().toString(), LoginResponseBean.class);
                        if (loginResponseBean != null) {
                            final LoginResponseBean.UserInfoBean userInfoBean = loginResponseBean.getUserInfo();
                            if (userInfoBean != null) {
                                BaseApplication.sp.putValue("sp_person_name", userInfoBean.getPersonName());
                                BaseApplication.sp.putValue("sp_face_url", userInfoBean.getFaceUrl());
                                BaseApplication.sp.putValue("sp_user_account", userInfoBean.getUserAccount());
                                BaseApplication.sp.putValue("sp_user_id", userInfoBean.getUserId());
                            }
                            BaseApplication.sp.putValue("sp_token", loginResponseBean.getToken());
                            Intent intent;
                            // needUserInfo chooses between the basic-info form and MainActivity
                            // and stores the opposite flag. For example, true stores false in
                            // sp_has_filled_user_info and opens FillinTheBasicInformationActivity.
                            if (loginResponseBean.isNeedUserInfo()) {
                                BaseApplication.sp.putBooleanValue("sp_has_filled_user_info", false);
                                intent = new Intent(WXEntryActivity.this, FillinTheBasicInformationActivity.class);
                            } else {
                                BaseApplication.sp.putBooleanValue("sp_has_filled_user_info", true);
                                intent = new Intent(WXEntryActivity.this, MainActivity.class);
                            }
                            startActivity(intent);
                            overridePendingTransition(R.anim.comm_slide_in_from_right, R.anim.comm_scale_out);
                            // The plain string LOGIN_SUCCESS is posted on the default EventBus
                            // after the next screen is started.
                            EventBus.getDefault().post("LOGIN_SUCCESS");
                        }
                    }
                } else if ("200006".equals(commonClass.getCode())) {
                    // Code 200006: the server's union id overwrites the auth code that onResp
                    // stored, then the card registration screen opens.
                    if (commonClass.getData() != null) {
                        final AppLoginResponseBean appLoginResponseBean = JSON.parseObject(commonClass.getData().toString(), AppLoginResponseBean.class);
                        if (appLoginResponseBean != null) {
                            UserCenterCommon.getInstance().setUnionId(appLoginResponseBean.getUnionId());
                            final Intent intent = new Intent(WXEntryActivity.this, RegisterCardActivity.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.comm_slide_in_from_right, R.anim.comm_scale_out);
                        }
                    }
                } else if ("200034".equals(commonClass.getCode())) {
                    // Code 200034: the mobile number and login error from the response are passed
                    // to AuthenticationActivity under key_login_mobile and key_login_error.
                    if (commonClass.getData() != null) {
                        final BindDeviceResponseBean bindDeviceResponseBean = JSON.parseObject(commonClass.getData().toString(), BindDeviceResponseBean.class);
                        if (bindDeviceResponseBean != null) {
                            final Bundle bundle = new Bundle();
                            bundle.putString("key_login_mobile", bindDeviceResponseBean.getMobile());
                            bundle.putString("key_login_error", bindDeviceResponseBean.getLoginError());
                            final Intent intent = new Intent(WXEntryActivity.this, AuthenticationActivity.class);
                            intent.putExtras(bundle);
                            startActivity(intent);
                            overridePendingTransition(R.anim.comm_slide_in_from_right, R.anim.comm_scale_out);
                        }
                    }
                } else if ("200063".equals(commonClass.getCode())) {
                    // Code 200063: the same union-id update as 200006, but it opens the first
                    // account-binding step instead.
                    if (commonClass.getData() != null) {
                        final AppLoginResponseBean appLoginResponseBean = JSON.parseObject(commonClass.getData().toString(), AppLoginResponseBean.class);
                        if (appLoginResponseBean != null) {
                            UserCenterCommon.getInstance().setUnionId(appLoginResponseBean.getUnionId());
                            final Intent intent = new Intent(WXEntryActivity.this, BindAccountStep1Activity.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.comm_slide_in_from_right, R.anim.comm_scale_out);
                        }
                    }
                } else if ("200075".equals(commonClass.getCode())) {
                    // Code 200075: stores the union id and posts a WechatBindEvent with an empty
                    // string; no screen is opened.
                    if (commonClass.getData() != null) {
                        final AppLoginResponseBean appLoginResponseBean = JSON.parseObject(commonClass.getData().toString(), AppLoginResponseBean.class);
                        if (appLoginResponseBean != null) {
                            UserCenterCommon.getInstance().setUnionId(appLoginResponseBean.getUnionId());
                            EventBus.getDefault().post(new WechatBindEvent(""));
                        }
                    }
                } else if ("200076".equals(commonClass.getCode())) {
                    // Code 200076: the union id is not stored here; it travels with the server
                    // message inside a ConfirmDialogEvent.
                    if (commonClass.getData() != null) {
                        final AppLoginResponseBean appLoginResponseBean = JSON.parseObject(commonClass.getData().toString(), AppLoginResponseBean.class);
                        if (appLoginResponseBean != null) {
                            EventBus.getDefault().post(new ConfirmDialogEvent(commonClass.getMsg(), appLoginResponseBean.getUnionId()));
                        }
                    }
                } else {
                    // Any other code only shows the server message, and the activity stays open.
                    ToastUtils.showToast(commonClass.getMsg());
                }
            }

            @Override
            public void onFailed(String result, int what) {
                // On request failure the result text is shown and the activity closes, ending the
                // WeChat flow.
                ToastUtils.showToast(result);
                finish();
            }

            @Override
            public void onFinish(int what) {

            }
        }, REQUEST_LOGIN_APP);
    }
}
