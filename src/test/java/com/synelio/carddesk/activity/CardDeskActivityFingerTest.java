/*
 * With fingerprint unlock switched on in stored preferences and the app flagged to show the finger
 * prompt, opening the desk starts FingerLockActivity only once FingerprintIdentify's device
 * setting is on. Without it nothing starts and the flag stays set for the next time. The test
 * changes that process-wide device setting, so tearDown sets it back to false, false for later
 * tests.
 */
package com.synelio.carddesk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.galdevia.mobilewcs.AppHost;
import com.synelio.common.activity.base.BaseApplication;
import com.synelio.usercenter.activity.FingerLockActivity;
import com.wei.android.lib.fingerprintidentify.FingerprintIdentify;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Back in the desk with fingerprint unlock on, the lock screen comes first. */
@RunWith(RobolectricTestRunner.class)
public class CardDeskActivityFingerTest {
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
    public void returnWithFingerUnlockOnShowsLockScreenOnlyWithHardware() throws Exception {
        // Both the stored preference and the application flag are set, since the lock is expected
        // only when both are on.
        BaseApplication.sp.putBooleanValue("sp_finger", true);
        BaseApplication.getApplicationInstance().setShowFingerPop(true);
        CardDeskHost.open(host);
        assertNull(AppHost.nextStarted()); // no fingerprint hardware: no lock, asked again next time

        // The device setting is switched on before the desk is opened a second time.
        FingerprintIdentify.setDevice(true, true);
        CardDeskHost.open(host);
        assertEquals(FingerLockActivity.class.getName(), AppHost.nextStarted().getComponent().getClassName());
        // Showing the lock screen clears the flag, so the prompt is not repeated on the next
        // return.
        assertFalse(BaseApplication.getApplicationInstance().isShowFingerPop());
    }
}
