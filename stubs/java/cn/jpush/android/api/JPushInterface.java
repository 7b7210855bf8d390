/*
 * Stand-in written for this project (not the JPush SDK). There is no push service, so the device
 * never gets a registration id: getRegistrationID answers "" as an unregistered device does.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    private JPushInterface() {
    }

    public static String getRegistrationID(Context context) {
        return "";
    }
}
