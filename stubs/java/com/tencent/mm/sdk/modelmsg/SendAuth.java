/*
 * Stand-in written for this project (not the WeChat SDK): the WeChat sign-in request and its
 * answer (an authorisation code when the user agreed).
 */
package com.tencent.mm.sdk.modelmsg;

import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public final class SendAuth {

    public static final String TYPE = "send_auth";

    private SendAuth() {
    }

    public static class Req extends BaseReq {
        public String scope;
        public String state;
    }

    public static class Resp extends BaseResp {
        private static final String EXTRA_CODE = "wxapi_sendauth_resp_code";
        private static final String EXTRA_STATE = "wxapi_sendauth_resp_state";

        public String code;
        public String state;

        public Resp() {
        }

        /** Reads an answer written by toBundle. */
        public Resp(Bundle bundle) {
            fromBundle(bundle);
        }

        @Override
        public void toBundle(Bundle bundle) {
            super.toBundle(bundle);
            bundle.putString(EXTRA_CODE, code);
            bundle.putString(EXTRA_STATE, state);
        }

        @Override
        protected void fromBundle(Bundle bundle) {
            super.fromBundle(bundle);
            code = bundle.getString(EXTRA_CODE);
            state = bundle.getString(EXTRA_STATE);
        }

        @Override
        protected String getType() {
            return TYPE;
        }
    }
}
