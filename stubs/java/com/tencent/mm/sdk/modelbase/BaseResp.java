/*
 * Stand-in written for this project (not the WeChat SDK): WeChat's answer to a request, carried
 * to the app's wxapi.WXEntryActivity in its intent extras (see toBundle).
 */
package com.tencent.mm.sdk.modelbase;

import android.os.Bundle;

public abstract class BaseResp {

    /** Extra naming the answer's type; IWXAPI.handleIntent reads answers only. */
    public static final String EXTRA_TYPE = "wxapi_resp_type";
    public static final String EXTRA_ERR_CODE = "wxapi_resp_err_code";

    public int errCode;

    /** Writes this answer into intent extras, as WeChat would when it opens the app. */
    public void toBundle(Bundle bundle) {
        bundle.putString(EXTRA_TYPE, getType());
        bundle.putInt(EXTRA_ERR_CODE, errCode);
    }

    protected void fromBundle(Bundle bundle) {
        errCode = bundle.getInt(EXTRA_ERR_CODE);
    }

    protected abstract String getType();

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_COMM = -1;
        int ERR_USER_CANCEL = -2;
        int ERR_SENT_FAILED = -3;
        int ERR_AUTH_DENIED = -4;
    }
}
