/*
 * Shows whether WeChat is bound to the account and toggles that binding. Unbinding is a single
 * post. Binding first launches WeChat authorization, then posts the bind request when a
 * WechatBindEvent reaches onEventMainThread. The starting state comes from the isWechatBind
 * argument and is kept in mIsWechatBind, which the button reads on each click and onSuccess flips
 * after a "0" reply. bind() sets the UserCenterCommon flags for a bind flow, and onEventMainThread
 * reads the unionId from the same singleton.
 */
package com.synelio.usercenter.fragment.bind;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.synelio.common.activity.base.BaseApplication;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.button.StateButton;
import com.synelio.common.tools.dialog.CustomDialog;
import com.synelio.usercenter.R;
import com.synelio.usercenter.common.UserCenterCommon;
import com.synelio.usercenter.eventbus_event.AccountManagementEvent;
import com.synelio.usercenter.eventbus_event.WechatBindEvent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 微信绑定界面
 */

public class BindWechatFragment extends BaseTitleFragment {
    private TextView mDescriptionTxt;
    private StateButton mBindBtn;
    /**
     * Current binding state. It decides whether a click unbinds or binds, and it changes only on a
     * successful reply.
     */
    private boolean mIsWechatBind = false;

    private static final int REQUEST_UNBIND_WECHAT = 0;
    private static final int REQUEST_BIND_WECHAT = 1;

    /**
     * Created on the first bind click and reused for later clicks.
     */
    private IWXAPI mApi;

    @Override
    public int getContentId() {
        return R.layout.fragment_bind_wechat;
    }

    @Override
    public void initView(View view) {
        mDescriptionTxt = (TextView) findView(view, R.id.tv_description);
        mBindBtn = (StateButton) findView(view, R.id.btn_bind);
    }

    @Override
    protected void loadDatas() {
        Bundle bundle = getArguments();
        // Without arguments, neither the texts nor the click listener are set, so the button does
        // nothing.
        if (bundle != null) {
            mIsWechatBind = bundle.getBoolean("isWechatBind");
            mDescriptionTxt.setText(mIsWechatBind ? R.string.user_has_binded_wechat : R.string.user_no_bind_wechat);
            mBindBtn.setText(mIsWechatBind ? R.string.user_unbind : R.string.user_bind);
            mBindBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mIsWechatBind) {
                        unbind();
                    } else {
                        bind();
                    }
                }
            });
        }
    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.user_bind_wechat);
    }

    @Override
    protected boolean isBackReturn() {
        return true;
    }

    @Override
    protected void onBackPressed() {
        popFragment();
        // Back calls popFragment twice rather than once.
        popFragment();
    }

    @Override
    public void onSuccess(CommonClass result, int requestCode) {
        switch (requestCode) {
            case REQUEST_UNBIND_WECHAT:
                // Text, button label and flag are updated together, so the next click takes the
                // opposite action.
                if ("0".equals(result.getCode())) {
                    toast(R.string.user_unbind_success);
                    mDescriptionTxt.setText(R.string.user_no_bind_wechat);
                    mBindBtn.setText(R.string.user_bind);
                    EventBus.getDefault().post(new AccountManagementEvent());
                    mIsWechatBind = false;
                } else {
                    toast(result.getMsg());
                }
                break;
            case REQUEST_BIND_WECHAT:
                // A successful bind mirrors the unbind branch and flips the screen to the bound
                // state.
                if ("0".equals(result.getCode())) {
                    toast(R.string.user_bind_success);
                    mDescriptionTxt.setText(R.string.user_has_binded_wechat);
                    mBindBtn.setText(R.string.user_unbind);
                    EventBus.getDefault().post(new AccountManagementEvent());
                    mIsWechatBind = true;
                } else {
                    // For code 200074, the server message is shown in a one-button dialog that
                    // only dismisses itself. Any other failure code shows the message as a toast.
                    if ("200074".equals(result.getCode())) {
                        new CustomDialog.Builder(mActivity)
                                .setOnlyConfirmTitleText(mActivity.getString(R.string.user_bind_failed))
                                .setOnlyConfirmContentText(result.getMsg())
                                .setOnlyConfirmBtnText(mActivity.getString(R.string.OK))
                                .setOnlyConfirmClickListener(new CustomDialog.OnOnlyConfirmClickListener() {
                                    @Override
                                    public void onOnlyConfirmClick(CustomDialog dialog, View view) {
                                        dialog.dismiss();
                                    }
                                }).createOnlyConfirm().show();
                    } else {
                        toast(result.getMsg());
                    }
                }
            default:
                break;
        }
    }

    /**
     * greenrobot EventBus calls methods named onEventMainThread on the main thread for registered
     * subscribers. The event's content is ignored; the bind request uses the unionId held in
     * UserCenterCommon.
     */
    public void onEventMainThread(WechatBindEvent event) {
        Map<String, String> params = new HashMap<>();
        params.put("unionId", UserCenterCommon.getInstance().getUnionId());
        String url = "router/api?method=userInfoService.weChatBind&version=1.0.0";
        httpPost(url, params, REQUEST_BIND_WECHAT, true, null);
    }

    /**
     * 请求解绑微信
     */
    private void unbind() {
        // Unbind sends no parameters of its own, only the method in the URL.
        Map<String, String> params = new HashMap<>();
        String url = "router/api?method=userInfoService.unWeChatBind&version=1.0.0";
        httpPost(url, params, REQUEST_UNBIND_WECHAT, true, null);
    }

    /**
     * 唤醒微信进行微信授权
     */
    private void bind() {
        if (mApi == null) {
            mApi = WXAPIFactory.createWXAPI(mActivity, BaseApplication.getApplicationInstance().getAPP_ID(), false);
        }
        // 如果手机不装微信那么将不能进行请求
        if (!mApi.isWXAppInstalled()) {
            toast(R.string.wechat_not_installed);
        } else {
            // The app id is registered with the WeChat API before the auth request is sent. The
            // snsapi_userinfo scope asks WeChat for user-info authorization.
            mApi.registerApp(BaseApplication.getApplicationInstance().getAPP_ID());
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "weixin"; //或其他识别内容
            mApi.sendReq(req);
            // These flags are set after sendReq returns and mark the pending authorization as a
            // bind rather than a registration.
            UserCenterCommon.getInstance().setWechatRegister(false);
            UserCenterCommon.getInstance().setWechatBind(true);
        }
    }
}
