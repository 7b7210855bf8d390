/*
 * Stand-in written for this project (not the WeChat SDK) for the WeChat app on the device.
 * WeChat is not installed, so no request goes anywhere and nobody signs in, unless a test's own
 * call says otherwise: setWXAppInstalled(true) lets sendReq accept requests (getSentRequests()
 * lists them), and a sign-in result reaches the app the way WeChat delivers it: the test starts the
 * app's wxapi.WXEntryActivity with an intent whose extras were written by SendAuth.Resp.toBundle,
 * and handleIntent passes that answer to the activity's onResp.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import java.util.ArrayList;
import java.util.List;

public class WXAPIFactory {

    private static boolean sInstalled = false;
    private static final List<BaseReq> SENT = new ArrayList<>();

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new Api();
    }

    /** Test set-up: whether WeChat is installed. */
    public static synchronized void setWXAppInstalled(boolean installed) {
        sInstalled = installed;
    }

    /** Requests WeChat accepted so far (a copy). */
    public static synchronized List<BaseReq> getSentRequests() {
        return new ArrayList<>(SENT);
    }

    private static class Api implements IWXAPI {
        private String registeredAppId;

        @Override
        public boolean isWXAppInstalled() {
            synchronized (WXAPIFactory.class) {
                return sInstalled;
            }
        }

        @Override
        public boolean registerApp(String appId) {
            if (!isWXAppInstalled() || appId == null) {
                return false;
            }
            registeredAppId = appId;
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (req == null || registeredAppId == null || !isWXAppInstalled()) {
                return false;
            }
            synchronized (WXAPIFactory.class) {
                SENT.add(req);
            }
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || handler == null) {
                return false;
            }
            Bundle extras = intent.getExtras();
            if (extras == null) {
                return false;
            }
            BaseResp resp = null;
            if (SendAuth.TYPE.equals(extras.getString(BaseResp.EXTRA_TYPE))) {
                resp = new SendAuth.Resp(extras);
            }
            if (resp == null) {
                return false;
            }
            handler.onResp(resp);
            return true;
        }
    }
}
