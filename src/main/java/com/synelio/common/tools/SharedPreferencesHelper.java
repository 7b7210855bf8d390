/*
 * Thin wrapper over one private SharedPreferences file opened from the application Context, so
 * every instance reads and writes the same store. Writes go through commit(), which saves
 * synchronously and blocks the caller until the file is written.
 */
package com.synelio.common.tools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用的键值存储（一个 SharedPreferences 文件，所有模块共用）。
 */
public class SharedPreferencesHelper {
    /**
     * 存储文件名
     */
    public static final String FILE_NAME = "mobilewcs_sp";

    private final SharedPreferences mSp;

    public SharedPreferencesHelper(Context context) {
        // The application Context is used, so keeping this helper does not keep an Activity alive.
        mSp = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public void putValue(String key, String value) {
        // Each put opens its own editor and commits at once, so saving several keys means several
        // separate writes.
        mSp.edit().putString(key, value).commit();
    }

    /**
     * 未存过的键返回空串
     */
    public String getValue(String key) {
        return mSp.getString(key, "");
    }

    public String getValue(String key, String defValue) {
        return mSp.getString(key, defValue);
    }

    public void putBooleanValue(String key, boolean value) {
        mSp.edit().putBoolean(key, value).commit();
    }

    public boolean getBooleanValue(String key) {
        // A missing key reads as false.
        return mSp.getBoolean(key, false);
    }

    public boolean getBooleanValue(String key, boolean defValue) {
        return mSp.getBoolean(key, defValue);
    }

    /**
     * 删除一个键
     */
    public void deleteValue(Context context, String key) {
        mSp.edit().remove(key).commit();
    }
}
