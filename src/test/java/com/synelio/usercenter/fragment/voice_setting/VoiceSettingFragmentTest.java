/*
 * Checks that the voice settings page reads the stored speed and voice name from preferences and
 * writes a newly tapped voice back. Values are stored before the page opens, so they appear on its
 * first draw.
 */
package com.synelio.usercenter.fragment.voice_setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.common.activity.base.BaseApplication;
import com.synelio.usercenter.R;
import com.synelio.usercenter.UcDesk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Voice settings show the stored speed and tone, and a tapped voice is stored. */
@RunWith(RobolectricTestRunner.class)
public class VoiceSettingFragmentTest {
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void chooseVoice() throws Exception {
        BaseApplication.sp.putValue("sp_speek_speed", "70");
        BaseApplication.sp.putValue("sp_speek_user_name", "xiaomei");
        MainActivity desk = UcDesk.route(host, "/UserCenter/VoiceSettingFragment", null);
        View page = UcDesk.top(desk);
        List<String> shown = AppHost.texts(page);
        // 70 comes from the stored speed; 80 is expected without being stored in this test.
        assertTrue(shown.toString(), shown.contains("70") && shown.contains("80"));
        // The stored voice name puts the check mark on the third row.
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_check_3).getVisibility());

        AppHost.tap(page.findViewById(R.id.rl_4));
        // Tapping row 4 stores its voice name at once, with no save step.
        assertEquals("xiaorong", BaseApplication.sp.getValue("sp_speek_user_name", ""));
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_check_4).getVisibility());
        // The old check mark hides, so only the new row shows one.
        assertEquals(View.GONE, page.findViewById(R.id.iv_check_3).getVisibility());
    }
}
