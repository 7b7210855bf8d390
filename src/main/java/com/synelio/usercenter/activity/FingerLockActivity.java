/*
 * Blocks the screen until the user's fingerprint is recognized. 200 ms after create, and again on
 * each tap of the fingerprint icon, DialogRunnable shows the fingerprint dialog and starts
 * identification with up to MAX_AVAILABLE_TIMES attempts. A match dismisses the dialog and
 * finishes the activity, and a miss shows the remaining attempts. A failure or a locked sensor
 * closes the dialog and shows a toast. Every key press is swallowed, so the only other way out is
 * the link that opens the login screen.
 */
package com.synelio.usercenter.activity;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.wei.android.lib.fingerprintidentify.FingerprintIdentify;
import com.wei.android.lib.fingerprintidentify.base.BaseFingerprint;
import com.synelio.common.activity.base.BaseApplication;
import com.synelio.common.common.Common;
import com.synelio.common.tools.BitmapUtil;
import com.synelio.common.tools.DialogTools;
import com.synelio.common.tools.LogUtils;
import com.synelio.usercenter.R;

/**
 * 指纹锁页面
 */
@Route(path = "/UserCenter/FingerLockActivity")
public class FingerLockActivity extends Activity implements View.OnClickListener{

    //    指纹锁的图标
    private ImageView mIvFinger;
    //    指纹锁的文字
    private TextView mTvFingerLock;
    //    其他方式登录的按钮
    private TextView mTvElseWay;
    //    最大的识别次数
    private int MAX_AVAILABLE_TIMES = 5;
    //    指纹锁的图片
    private Bitmap mBitmap;
    //    指纹锁的工具类
    private FingerprintIdentify mFingerprintIdentify;
    //    指纹锁的弹框
    private Dialog mDialogFinger;
    //    指纹锁的弹框的内容
    private TextView mTvTimes;

    /**
     * Carries the single DialogRunnable that is posted at startup and on icon taps, and removed in
     * onStartFailedByDeviceLocked and onDestroy.
     */
    private Handler mHandler;

    private DialogRunnable mDialogRunnable;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finger_lock);
        initView();
    }

    private void initView() {
        mIvFinger = (ImageView) findViewById(R.id.iv_finger);
        mIvFinger.setOnClickListener(this);
        mTvFingerLock = (TextView) findViewById(R.id.tv_finger_lock);
        mTvElseWay = (TextView) findViewById(R.id.tv_else_way);
        mTvElseWay.setOnClickListener(this);
        mBitmap = BitmapUtil.drawableToBitmap(getResources().getDrawable(R.drawable.finger_unlock_confirm));
        // Exceptions raised inside the fingerprint library are only logged.
        mFingerprintIdentify = new FingerprintIdentify(BaseApplication.getApplicationInstance(), new BaseFingerprint.FingerprintIdentifyExceptionListener() {
            @Override
            public void onCatchException(Throwable exception) {
                LogUtils.showLog(exception.getLocalizedMessage());
            }
        });
        mHandler = new Handler();
        mDialogRunnable = new DialogRunnable();
        mHandler.postDelayed(mDialogRunnable, 200);
    }
    class DialogRunnable implements Runnable{
        @Override
        public void run() {
//            弹出指纹的弹框并开始验证指纹
            DialogTools.getInstance()
                    .showCustomFinger(FingerLockActivity.this, false, mBitmap,
                            getResources().getString(R.string.finger_home),
                            getResources().getString(R.string.quit),
                            new DialogTools.ConfirmListener() {
                                @Override
                                public void setConfirmListener(Dialog dialog, View view, String string) {
                                    // Keeps the dialog and its content text view, which the
                                    // identify callbacks use to dismiss it and to show the
                                    // remaining count.
                                    mDialogFinger = dialog;
                                    mTvTimes= (TextView) view.findViewById(R.id.tv_content_finger);
                                }
                            }, new DialogTools.DismissListener() {
                                @Override
                                public void setDismissListener(Dialog dialog, View view) {
                                    // Quitting the dialog also cancels identification; tapping the
                                    // icon reposts DialogRunnable to start again.
                                    dialog.dismiss();
                                    mFingerprintIdentify.cancelIdentify();
                                }
                            });
            // Identification starts in the same run, right after the dialog is requested.
            startFinger();
        }
    }
    /**
     * 开始验证指纹
     */
    public void startFinger() {
        // The library counts attempts down from MAX_AVAILABLE_TIMES, which is 5.
        mFingerprintIdentify.startIdentify(MAX_AVAILABLE_TIMES, new BaseFingerprint.FingerprintIdentifyListener() {
            @Override
            public void onSucceed() {
                if (mDialogFinger != null) {
                    mDialogFinger.dismiss();
                }
                // Success is the only path in this activity that finishes it.
                finish();
            }

            @Override
            public void onNotMatch(int availableTimes) {
                // availableTimes comes from the library and is shown between the wrong and times
                // string resources; 3, for example, gives the wrong text, then "3", then the times
                // text.
                LogUtils.showLog("availableTimes: " + availableTimes);
//                如果没有识别到指纹,显示剩余次数
                mTvTimes.setText(getResources().getString(R.string.wrong)+availableTimes+getResources().getString(R.string.times));
            }

            @Override
            public void onFailed(boolean isDeviceLocked) {
                LogUtils.showLog("onFailed          "+isDeviceLocked);
                if (mDialogFinger != null) {
                    mDialogFinger.dismiss();
                }
                Toast.makeText(FingerLockActivity.this, getResources().getString(R.string.finger_waite),Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onStartFailedByDeviceLocked() {
                LogUtils.showLog("onStartFailedByDeviceLocked");
                // Cancels the scan so no identification stays active while the sensor is locked.
                mFingerprintIdentify.cancelIdentify();
                Toast.makeText(FingerLockActivity.this, getResources().getString(R.string.finger_waite),Toast.LENGTH_SHORT).show();
                // Removes a pending dialog post and closes the shown dialog while scanning is
                // locked.
                mHandler.removeCallbacks(mDialogRunnable);
                if (mDialogFinger != null) {
                    mDialogFinger.dismiss();
                }
            }

        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_finger) {
//            如果点击的是指纹的图标,图标变成点击的样式并且弹出指纹的弹框
            mIvFinger.setImageResource(R.drawable.finger_unlock_click);
            // Reposts the same runnable after 200 ms, which shows a new dialog and restarts
            // identification.
            mHandler.postDelayed(mDialogRunnable, 200);
        } else if (id == R.id.tv_else_way && Common.getInstance().isNotFastClick()) {
//                选择别的方式登录
            ARouter.getInstance().build("/UserCenter/LoginActivity")
                    .with(null).withTransition(R.anim.comm_slide_in_from_right, R.anim.comm_scale_out).navigation(this);
        }
    }

    /**
     * Returning true consumes every key, so Back cannot close the lock screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
//        屏蔽所有按键,包括返回键
        return true;
    }

    @Override
    protected void onDestroy() {
        // Removes a pending dialog post so it cannot run after destroy, and stops the sensor
        // before the activity goes away.
        mHandler.removeCallbacks(mDialogRunnable);
        mFingerprintIdentify.cancelIdentify();
        super.onDestroy();
    }
}
