/*
 * Checks the fingerprint lock that appears when the desk opens with fingerprint unlock on. The
 * test first sets up three things: the fingerprint device state, the sp_finger preference and the
 * application's show-finger flag. It then opens the desk, launches the lock screen the desk
 * started, and simulates touches through the fingerprint library's touch helper. tearDown resets
 * the device state so it does not carry into later tests.
 */
package com.synelio.usercenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.widget.TextView;

import com.galdevia.mobilewcs.AppHost;
import com.synelio.common.activity.base.BaseApplication;
import com.synelio.usercenter.R;
import com.synelio.usercenter.UcDesk;
import com.wei.android.lib.fingerprintidentify.FingerprintIdentify;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Returning to the desk with fingerprint unlock on shows the lock; a matching finger unlocks. */
@RunWith(RobolectricTestRunner.class)
public class FingerLockActivityTest {
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
    }

    @After
    public void tearDown() {
        host.stop();
        FingerprintIdentify.setDevice(false, false);
    }

    @Test
    public void unlockWithFingerprint() throws Exception {
        FingerprintIdentify.setDevice(true, true);
        BaseApplication.sp.putBooleanValue("sp_finger", true);
        BaseApplication.getApplicationInstance().setShowFingerPop(true);
        UcDesk.open(host);
        FingerLockActivity lock = host.launch(AppHost.nextStarted());
        // The main looper is advanced 250 ms so the delayed dialog has been posted before it is
        // checked.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        assertTrue(FingerprintIdentify.touch(false));
        TextView times = ShadowDialog.getLatestDialog().findViewById(R.id.tv_content_finger);
        // One failed touch leaves 4 tries, shown as the wrong string, the count and the times
        // string joined together, and the lock screen stays open.
        assertEquals(lock.getString(R.string.wrong) + 4 + lock.getString(R.string.times), times.getText().toString());
        assertFalse(lock.isFinishing());

        // A matching touch dismisses the dialog and finishes the lock screen.
        assertTrue(FingerprintIdentify.touch(true));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(lock.isFinishing());
    }
}
