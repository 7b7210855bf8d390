/*
 * Sets up process-wide services when the application starts, and tracks whether the app has gone
 * to the background. onCreate stores the instance in a static field and keeps a
 * SharedPreferencesHelper that a subclass assigned earlier, or creates one. It then initialises
 * ARouter and the image loader and registers lifecycle callbacks. Those callbacks count started
 * activities and raise the fingerprint flag once the count reaches zero outside a configuration
 * change. In this class the flag is read and reset only through isShowFingerPop and
 * setShowFingerPop.
 */
package com.synelio.common.activity.base;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.synelio.common.R;
import com.synelio.common.tools.SharedPreferencesHelper;

/**
 * 应用基类：共享的SharedPreferences、ARouter与图片加载初始化、版本信息，以及回到前台时的指纹锁标记。
 */
public class BaseApplication extends Application {

    /**
     * Assigned in onCreate, so getApplicationInstance returns null if it is called before the
     * application has been created.
     */
    private static BaseApplication sInstance;
    /** 全局SharedPreferences，子类可在super.onCreate()前先赋值 */
    public static SharedPreferencesHelper sp;
    /** 自定义字体，没有字体文件时为null（使用系统字体） */
    public Typeface TYPE_FACE;
    /** 应用回到前台时是否需要弹出指纹解锁 */
    private boolean mShowFingerPop = false;
    /**
     * Number of activities between onActivityStarted and onActivityStopped; it is clamped at zero
     * so an unmatched stop cannot push it negative.
     */
    private int mStartedActivities = 0;

    public static BaseApplication getApplicationInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        // A helper is created only when a subclass has not already assigned sp before calling
        // super.onCreate().
        if (sp == null) {
            sp = new SharedPreferencesHelper(this);
        }
        ARouter.init(this);
        // The shared ImageLoader must be initialised here before displayImg or
        // displayRoundImgPixel run, because both use this same instance.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        registerActivityLifecycleCallbacks(new ForegroundCallbacks());
    }

    /** 加载网络图片 */
    public void displayImg(String url, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        // One placeholder covers loading, an empty url and a failed load; results are cached both
        // in memory and on disk.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.base_image_placeholder)
                .showImageForEmptyUri(R.drawable.base_image_placeholder)
                .showImageOnFail(R.drawable.base_image_placeholder)
                .cacheInMemory(true).cacheOnDisk(true).build();
        ImageLoader.getInstance().displayImage(url, imageView, options);
    }

    /** 加载圆角图片，cornerRadiusPixels为圆角像素 */
    public void displayRoundImgPixel(String url, ImageView imageView, int cornerRadiusPixels) {
        if (imageView == null) {
            return;
        }
        // Same options as displayImg plus a rounded displayer; the radius is taken in pixels, so a
        // dp size must be converted before the call.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.base_image_placeholder)
                .showImageForEmptyUri(R.drawable.base_image_placeholder)
                .showImageOnFail(R.drawable.base_image_placeholder)
                .displayer(new RoundedBitmapDisplayer(cornerRadiusPixels))
                .cacheInMemory(true).cacheOnDisk(true).build();
        ImageLoader.getInstance().displayImage(url, imageView, options);
    }

    /** 微信开放平台的应用id */
    public String getAPP_ID() {
        return getString(R.string.base_wechat_app_id);
    }

    public String getVersionName() {
        PackageInfo info = getPackageInfo();
        // Returns an empty string rather than null when the package info or its versionName is
        // missing.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public int getBuildVersion() {
        PackageInfo info = getPackageInfo();
        // Falls back to 0 when the package info cannot be read.
        return info == null ? 0 : info.versionCode;
    }

    private PackageInfo getPackageInfo() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public boolean isShowFingerPop() {
        return mShowFingerPop;
    }

    public void setShowFingerPop(boolean showFingerPop) {
        mShowFingerPop = showFingerPop;
    }

    /** When the last started activity stops, other than for a configuration change, the app is in the background; the next return asks for the fingerprint. */
    private class ForegroundCallbacks implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityStarted(Activity activity) {
            mStartedActivities++;
        }

        @Override
        public void onActivityStopped(Activity activity) {
            mStartedActivities--;
            // Example: activities A and B started (count 2); A stops and the count is 1, so
            // nothing happens; B stops and the count is 0, so the flag is raised.
            if (mStartedActivities <= 0) {
                mStartedActivities = 0;
                // A stop caused by rotation or another configuration change reaches zero too, but
                // leaves the flag unchanged because the activity comes straight back.
                if (!activity.isChangingConfigurations()) {
                    mShowFingerPop = true;
                }
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
