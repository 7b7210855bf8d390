/*
 * Base of the app's activities: on creation each activity takes the shared preferences helper,
 * notes whether Bluetooth is on, and joins Common's activity list, which it leaves on destroy. The
 * rest are helpers used by subclasses: toasts, one reused progress dialog, ARouter and Intent
 * navigation, keyboard show and hide, and window brightness.
 */
package com.synelio.common.activity.base;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.synelio.common.R;
import com.synelio.common.common.Common;
import com.synelio.common.tools.SharedPreferencesHelper;
import com.synelio.common.tools.ToastUtils;

/**
 * 所有Activity的基类：登记到Common的Activity列表，提供提示、加载框、路由跳转、软键盘与屏幕亮度等公共方法。
 */
public class BaseActivity extends AppCompatActivity {

    protected SharedPreferencesHelper sp;
    protected Context mContext;
    /** 系统蓝牙是否打开 */
    protected boolean mIsSysBlueOpen;
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // The helper is shared through BaseApplication.sp; the first activity to find it null
        // creates it from the application context and stores it for every later one.
        sp = BaseApplication.sp;
        if (sp == null) {
            sp = new SharedPreferencesHelper(getApplicationContext());
            BaseApplication.sp = sp;
        }
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // getDefaultAdapter returns null on devices without Bluetooth, which counts as off. The
        // value is read once here and is not updated when Bluetooth changes later.
        mIsSysBlueOpen = adapter != null && adapter.isEnabled();
        Common.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the activity goes, so its window does not outlive the
        // activity.
        dismissProgress();
        Common.getInstance().removeActivity(this);
        super.onDestroy();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        // The cast is unchecked: asking for the wrong view type fails with ClassCastException at
        // the caller's assignment, not here.
        return (T) findViewById(id);
    }

    public Bundle getBundle() {
        // Returns the Intent's extras, or null when there are none.
        return getIntent() == null ? null : getIntent().getExtras();
    }

    public void toast(String msg) {
        ToastUtils.showToast(msg);
    }

    public void toast(int resId) {
        ToastUtils.showToast(getString(resId));
    }

    // ---------------------------------------------------------------- 加载框

    public void showProgressDialog() {
        showProgressDialog(getString(R.string.base_loading));
    }

    public void showProgressDialog(String msg) {
        // A finishing activity shows no dialog, since adding a window to it can fail.
        if (isFinishing()) {
            return;
        }
        // One dialog is created lazily and reused, so repeated calls only change its message.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        // A null or empty message falls back to the default loading text.
        mProgressDialog.setMessage(TextUtils.isEmpty(msg) ? getString(R.string.base_loading) : msg);
        // Showing only when hidden lets callers update the message of an open dialog without
        // stacking another.
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    public void dismissProgress() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    public void dismissProgressDialog() {
        dismissProgress();
    }

    // ---------------------------------------------------------------- 跳转

    /** 按ARouter路由打开Activity，isFinish为true时结束当前Activity */
    public void startActivity(String route, Bundle bundle, boolean isFinish) {
        // navigation(this) starts the target from this activity; with isFinish the current
        // activity finishes right after the start request.
        ARouter.getInstance().build(route).with(bundle).navigation(this);
        if (isFinish) {
            finishActivity();
        }
    }

    public void startActivity(Class<?> cls, Bundle bundle, boolean isFinish) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        if (isFinish) {
            finishActivity();
        }
    }

    public void startActivity(Class<?> cls, String key, String value, boolean isFinish) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        startActivity(cls, bundle, isFinish);
    }

    public void startActivityForResult(Class<?> cls, int requestCode, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    public void finishActivity() {
        finish();
    }

    // ---------------------------------------------------------------- 软键盘

    public void hideSoftKeyBoard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void showSoftKeyBoard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            view.requestFocus();
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** 隐藏这些输入框的软键盘 */
    public void hideSoftByEditViewIds(int... ids) {
        if (ids == null) {
            return;
        }
        for (int id : ids) {
            // Ids not found in this layout give null views, which hideSoftKeyBoard ignores.
            hideSoftKeyBoard(findViewById(id));
        }
    }

    // ---------------------------------------------------------------- 屏幕亮度

    /** 设置本窗口亮度，0-255 */
    public void setScreenBrightness(int brightness) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Clamps to 0-255, then scales to the 0-1 range the window expects: 128 gives about 0.502,
        // 300 gives 1.0, -5 gives 0. This sets this window only, not the system setting.
        lp.screenBrightness = Math.max(0, Math.min(255, brightness)) / 255f;
        getWindow().setAttributes(lp);
    }

    /** 系统亮度，0-255 */
    public int getSystemBrightness() {
        try {
            // Reads the system brightness setting in its 0-255 range.
            return Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Exception e) {
            // When the setting cannot be read, full brightness (255) is returned instead of
            // throwing.
            return 255;
        }
    }
}
