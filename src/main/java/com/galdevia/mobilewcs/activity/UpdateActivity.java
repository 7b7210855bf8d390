/*
 * Shows a pending app update, then downloads the new APK and hands it to the system installer. The
 * update details arrive as an UpVersionBean in the launch bundle. initDate fills in the version
 * text, decides whether the skip icon is shown, and asks for storage permissions. Tapping the
 * update button checks the network; on API 26 and later it first asks for the install-packages
 * permission, so there the download starts from onPermissionsGranted rather than onClick. During
 * the download, progress is shown through startAnimation, and onFinish launches the installer,
 * while isUpdating and the force-update value decide whether back is allowed.
 */
package com.galdevia.mobilewcs.activity;

import android.Manifest;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdevia.mobilewcs.BuildConfig;
import com.galdevia.mobilewcs.R;
import com.synelio.common.activity.base.BaseActivity;
import com.synelio.common.bean.UpVersionBean;
import com.synelio.common.common.Common;
import com.synelio.common.http.NetUtils;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.FileUtils;
import com.synelio.common.tools.LogUtils;
import com.synelio.common.tools.PermissionUtils;
import com.yolanda.nohttp.Headers;

import java.util.List;

/**
 * 类描述:升级界面
 */
public class UpdateActivity extends BaseActivity implements View.OnClickListener, PermissionUtils.PermissionCallbacks {
    private TextView mTvNewVer;
    private TextView mTvDefect;
    private Button mBtNowUpdate;
    private ProgressBar mProgressBar;
    private ImageView mIvNoUpdate;
    private UpVersionBean mUpVersionBean;
    /**
     * Set only when request 0 returns both storage permissions; every download path checks it and
     * shows a toast instead of downloading when it is false.
     */
    private boolean mCanDownload;
    private FileUtils mFileUtils;
    private ValueAnimator mProAnimator;
    private RelativeLayout mRlLoading;
    /**
     * Set true when a download is started and false once the installer is launched; while true,
     * onBackPressed does nothing.
     */
    boolean isUpdating = false;
    /**
     * File name the APK is saved under and later read back from in onFinish; it stays null if
     * BuildConfig.AppName matches neither known value.
     */
    private String appName;

    /**
     * Progress value the previous animation ended at, used as the starting point of the next one.
     */
    private int start = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_log);
        initView();
        // initView must run first because initDate writes into the views it looks up.
        initDate();
    }

    private void initDate() {
        if (BuildConfig.AppName.equals("appwangcang3")) {
            appName = "appwangcang3.apk";
        } else if (BuildConfig.AppName.equals("appvores")) {
            appName = "appvores.apk";
        }
        mFileUtils = new FileUtils();
        // The texts are filled only when version, content and forceUpdate are all non-empty;
        // otherwise the layout defaults stay.
        if (null != getBundle() && getBundle().getSerializable("UpVersionBean") != null) {
            mUpVersionBean = (UpVersionBean) getBundle().getSerializable("UpVersionBean");
            if (!TextUtils.isEmpty(mUpVersionBean.getViewVersion()) && !TextUtils.isEmpty(mUpVersionBean.getContent()) && !TextUtils.isEmpty(mUpVersionBean.getForceUpdate())) {
                mTvNewVer.setText(String.format(getResources().getString(R.string.new_version), mUpVersionBean.getViewVersion()));
                mTvDefect.setText(mUpVersionBean.getContent());
                // forceUpdate "1" hides the skip icon so the update cannot be dismissed, "0" shows
                // it, and any other value leaves the icon's layout visibility.
                if ("1".equals(mUpVersionBean.getForceUpdate())) {
                    mIvNoUpdate.setVisibility(View.INVISIBLE);
                } else if ("0".equals(mUpVersionBean.getForceUpdate())) {
                    mIvNoUpdate.setVisibility(View.VISIBLE);
                }
            }
        }
        // Request code 0 marks the storage request; the answer comes back through
        // onRequestPermissionsResult to onPermissionsGranted or onPermissionsDenied.
        PermissionUtils.requestPermissions(this,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the system result to PermissionUtils, which then calls this activity's
        // PermissionCallbacks methods.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Code 0 is the storage request from initDate; downloading is allowed only when both
        // permissions are in the granted list, so a list holding only READ_EXTERNAL_STORAGE leaves
        // mCanDownload false.
        if (requestCode == 0) {
            if (perms.size() == 2) {
                switch (requestCode) {
                    case 0:
                        mCanDownload = true;
                        break;
                }
            }
        } else {
            // Any other code is the install-packages request from onClick. If the app may not yet
            // install packages, the system screen for unknown sources is opened and no download
            // starts here. Below API 26 this branch does nothing.
            if (Build.VERSION.SDK_INT >= 26) {
                boolean hasInstallPermission = mContext.getPackageManager().canRequestPackageInstalls();
                if (!hasInstallPermission) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                } else {
                    if (null != getBundle() && getBundle().getSerializable("UpVersionBean") != null) {
                        isUpdating = true;
                        if (mCanDownload) {
                            download();
                        } else {
                            toast(getResources().getString(R.string.no_sd_power));
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Lets PermissionUtils show a dialog about the denied permissions.
        PermissionUtils.permissionDialog(this, perms, null);
    }

    private void initView() {
        mTvNewVer = (TextView) findViewById(R.id.tv_up_new_version);
        mTvDefect = (TextView) findViewById(R.id.tv_up_defect);
        mBtNowUpdate = (Button) findViewById(R.id.bt_up_mow_update);
        mBtNowUpdate.setOnClickListener(this);
        mIvNoUpdate = (ImageView) findViewById(R.id.iv_up_no_update);
        mIvNoUpdate.setOnClickListener(this);
        mRlLoading = (RelativeLayout) findViewById(R.id.rl_loading);
        mProgressBar = (ProgressBar) findViewById(R.id.pb);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Skipping records an update-later choice in the Common singleton before closing.
            case R.id.iv_up_no_update:
                Common.getInstance().setUpdateLater(true);
                finishActivity();
                break;
            case R.id.bt_up_mow_update:
                // Without a connection only a toast is shown.
                if (NetUtils.isHttpConnected(this)) {
                    if (Build.VERSION.SDK_INT >= 26) {
                        // On API 26 and later the download is deferred: it runs from
                        // onPermissionsGranted with request code 1.
                        PermissionUtils.requestPermissions(this, new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES}, 1);
                        break;
                    } else {
                        // Below API 26 no install permission is requested, so the download starts
                        // at once, provided the bundle holds the bean and storage was granted.
                        if (null != getBundle() && getBundle().getSerializable("UpVersionBean") != null) {
                            isUpdating = true;
                            if (mCanDownload) {
                                download();
                            } else {
                                toast(getResources().getString(R.string.no_sd_power));
                            }
                        }
                        break;
                    }
                } else {
                    toast(getResources().getString(R.string.web_connect));
                }
                break;
        }
    }


    /**
     * Downloads the APK from the bean's URL, with newline characters removed, into the FileUtils
     * APK directory under appName; the listener callbacks switch between the loading panel and the
     * update button.
     */
    private void download() {
        //下载软件
        NoHttpUtils.httpDownloadOneFile(mUpVersionBean.getDownloadUrl().replace("\n", ""), mFileUtils.getApkPath().getAbsolutePath(),
                appName, true, true, new NoHttpUtils.OnFileDownloadListener() {
                    // Install URI built in onFinish.
                    private Uri mUri;

                    @Override
                    public void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders, long allCount) {
                        mRlLoading.setVisibility(View.VISIBLE);
                        mBtNowUpdate.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onDownloadError(int what, Exception exception) {
                        // On error the loading panel is hidden and the update button is shown
                        // again so the download can be retried.
                        toast(getResources().getString(R.string.load_failed));
                        mRlLoading.setVisibility(View.INVISIBLE);
                        mBtNowUpdate.setVisibility(View.VISIBLE);
                        LogUtils.showInfoLog(exception.toString());
                    }

                    @Override
                    public void onProgress(int what, int progress, long fileCount) {
                        try {
                            // Below 100 the bar takes the new value and animates from the last
                            // recorded value; at 100 the loading panel gives way to the update
                            // button again.
                            if (progress < 100) {
                                mRlLoading.setVisibility(View.VISIBLE);
                                mBtNowUpdate.setVisibility(View.INVISIBLE);
                                mProgressBar.setProgress(progress);
                                startAnimation();
                            }
                            if (progress == 100) {
                                mRlLoading.setVisibility(View.INVISIBLE);
                                mBtNowUpdate.setVisibility(View.VISIBLE);
                            }
                            LogUtils.showErrLog("已经加载了" + progress);
                        } catch (Exception e) {
                            // Any exception from these view updates is swallowed, so that progress
                            // tick is dropped.
                            return;
                        }
                    }

                    @Override
                    public void onFinish(int what, String filePath) {
                        Intent intent = new Intent();
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setAction(Intent.ACTION_VIEW);
                        if (Build.VERSION.SDK_INT >= 24) {
                            mUri = FileProvider.getUriForFile(UpdateActivity.this, "com.synelio.common.fileProvider1", mFileUtils.getApksFile(appName));
                        } else {
                            mUri = Uri.fromFile(mFileUtils.getApksFile(appName));
                        }
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.setDataAndType(mUri, "application/vnd.android.package-archive");
                        startActivity(intent);
                        // Clearing the flag lets back work again once the installer has been
                        // launched.
                        isUpdating = false;
                    }

                    @Override
                    public void onCancel(int what) {
                    }
                });
    }

    /**
     * 使progressBar变化动态
     */
    private void startAnimation() {
        // Animates over one second from the previous end value to the bar's current progress, then
        // records that progress as the next start; for example, ticks of 30 and then 45 animate 0
        // to 30 and then 30 to 45.
        mProAnimator = ValueAnimator
                .ofInt(start, mProgressBar.getProgress());
        start = mProgressBar.getProgress();
        mProAnimator
                .addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animator) {
                        int currentValue = (Integer) animator.getAnimatedValue();
                        mProgressBar.setProgress(currentValue);
                    }
                });
        mProAnimator.setDuration(1000);
        mProAnimator.start();
        LogUtils.showLog(mProgressBar.getProgress() + "============");
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while a download is running, and also when the bundle carries a bean
        // whose forceUpdate is "1". For example, forceUpdate "0" with no download running closes
        // normally. The bundle checks come first, so mUpVersionBean is read only when initDate has
        // set it.
        if (!isUpdating && (null == getBundle() || getBundle().getSerializable("UpVersionBean") == null || TextUtils.isEmpty(mUpVersionBean.getForceUpdate()) || !"1".equals(mUpVersionBean.getForceUpdate()))) {
            super.onBackPressed();
        }
    }
}
