/*
 * Stand-in written for this project (not the FingerprintIdentify library) for the fingerprint
 * sensor. The device has no sensor and no enrolled fingerprint, so nothing is ever identified,
 * unless a test's own call sets up a sensor with setDevice(...) and then touches it with
 * touch(matched). One device is shared by every instance; touch() answers the identification
 * started last and not yet cancelled or finished.
 */
package com.wei.android.lib.fingerprintidentify;

import android.content.Context;

import com.wei.android.lib.fingerprintidentify.base.BaseFingerprint;

public class FingerprintIdentify {

    private static boolean sHardwareEnable = false;
    private static boolean sRegisteredFingerprint = false;
    private static FingerprintIdentify sIdentifying;

    private BaseFingerprint.FingerprintIdentifyListener listener;
    private int availableTimes;

    public FingerprintIdentify(Context context, BaseFingerprint.FingerprintIdentifyExceptionListener exceptionListener) {
    }

    /** Test set-up: whether the device has a sensor and has a fingerprint enrolled. */
    public static synchronized void setDevice(boolean hardwareEnable, boolean registeredFingerprint) {
        sHardwareEnable = hardwareEnable;
        sRegisteredFingerprint = registeredFingerprint;
        if (!hardwareEnable) {
            sIdentifying = null;
        }
    }

    /**
     * Test action: a finger on the sensor. Returns false when no identification is running. A
     * match reports onSucceed; a mismatch uses up one attempt and reports onNotMatch, or onFailed
     * once none are left.
     */
    public static boolean touch(boolean matched) {
        FingerprintIdentify current;
        synchronized (FingerprintIdentify.class) {
            current = sIdentifying;
        }
        if (current == null) {
            return false;
        }
        current.onTouch(matched);
        return true;
    }

    public boolean isHardwareEnable() {
        return sHardwareEnable;
    }

    public boolean isRegisteredFingerprint() {
        return sHardwareEnable && sRegisteredFingerprint;
    }

    /** Starts listening for up to maxAvailableTimes attempts; without a usable sensor nothing happens. */
    public void startIdentify(int maxAvailableTimes, BaseFingerprint.FingerprintIdentifyListener listener) {
        if (!isRegisteredFingerprint() || listener == null) {
            return;
        }
        this.listener = listener;
        this.availableTimes = maxAvailableTimes;
        synchronized (FingerprintIdentify.class) {
            sIdentifying = this;
        }
    }

    public void cancelIdentify() {
        listener = null;
        synchronized (FingerprintIdentify.class) {
            if (sIdentifying == this) {
                sIdentifying = null;
            }
        }
    }

    private void onTouch(boolean matched) {
        BaseFingerprint.FingerprintIdentifyListener current = listener;
        if (current == null) {
            return;
        }
        if (matched) {
            cancelIdentify();
            current.onSucceed();
            return;
        }
        availableTimes--;
        if (availableTimes > 0) {
            current.onNotMatch(availableTimes);
        } else {
            cancelIdentify();
            current.onFailed(false);
        }
    }
}
