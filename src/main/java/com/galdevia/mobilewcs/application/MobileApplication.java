/*
 * Starts the application, but only in the app's main process: it stores the default environment
 * setting, runs the base application setup, and initializes the Weex engine with the shared image
 * adapter, two modules and one component. The main process is found by comparing the current
 * process name with a package name chosen from BuildConfig.AppName.
 */
package com.galdevia.mobilewcs.application;

import android.app.ActivityManager;
import android.content.Context;

import com.galdevia.mobilewcs.BuildConfig;
import com.taobao.weex.InitConfig;
import com.taobao.weex.WXSDKEngine;
import com.synelio.common.activity.base.BaseApplication;
import com.synelio.common.tools.SharedPreferencesHelper;
import com.synelio.common.weex.adapter.WeexImageAdapter;
import com.synelio.common.weex.component.WeexImageUploadComponent;
import com.synelio.common.weex.module.WeexCommonModule;
import com.synelio.common.weex.module.WeexImageBrowserModule;

/**
 * 类描述:应用入口
 */
public class MobileApplication extends BaseApplication {

    @Override
    public void onCreate() {
        String processName = getCurProcessName();
        String packageName = null;
        // If AppName matches neither value, packageName stays null, no process name equals it, and
        // no setup runs.
        if (BuildConfig.AppName.equals("appwangcang3")) {
            packageName = "com.galdevia.mobilewcs";
        } else if (BuildConfig.AppName.equals("appvores")) {
            packageName = "com.vores.mobile";
        }
        // Other processes of the app, and a null name from getCurProcessName, skip all setup,
        // including super.onCreate.
        if (processName != null && processName.equals(packageName)) {
            sp = new SharedPreferencesHelper(this);
            // Written before super.onCreate so the value is already stored when the base setup
            // runs.
            sp.putValue("sp_EnvDefault", "env_release");

            super.onCreate();
            initWeex();
        }

    }

    private void initWeex() {
        try {
            // Modules and the component are registered under the names Weex pages use to reach
            // them; any exception is printed and swallowed so startup goes on without Weex.
            InitConfig config = new InitConfig.Builder()
                    .setImgAdapter(new WeexImageAdapter())
                    .build();
            WXSDKEngine.initialize(this, config);
            //公共Module
            WXSDKEngine.registerModule("WeexCommonModule", WeexCommonModule.class);
            WXSDKEngine.registerModule("WeexImageBrowserModule", WeexImageBrowserModule.class);
            WXSDKEngine.registerComponent("WeexImageUploadComponent", WeexImageUploadComponent.class);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取当前进程名
     *
     * @return 进程名
     */
    private String getCurProcessName() {
        try {
            // The current pid is matched against the running processes; no match, or any
            // exception, gives null.
            int pid = android.os.Process.myPid();
            ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
                if (appProcess.pid == pid) {
                    return appProcess.processName;
                }
            }
        } catch (Exception e) {
            // ignore
        }
        return null;
    }
}
