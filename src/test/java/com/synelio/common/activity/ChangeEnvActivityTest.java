/*
 * Drives the environment picker list. Tapping a row stores that row's key under "sp_env" in
 * BaseApplication.sp, and NoHttpUtils.getBaseUrl reads that key. The screen then toasts the
 * switch, sets result code 1 and finishes. A second launch checks that a later pick replaces the
 * earlier one.
 */
package com.synelio.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.galdevia.mobilewcs.AppHost;
import com.synelio.common.R;
import com.synelio.common.activity.base.BaseApplication;
import com.synelio.common.constant.UrlBaseConstant;
import com.synelio.common.http.NoHttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A tester picks a backend environment; the row's key lands in "sp_env". */
@RunWith(RobolectricTestRunner.class)
public class ChangeEnvActivityTest {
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
    public void pickingARowStoresItsEnvironmentAndCloses() throws Exception {
        ChangeEnvActivity screen = host.launch(ChangeEnvActivity.class);
        // The screen shows nine texts in all, so adding or removing a row changes this count.
        assertEquals(9, AppHost.texts(screen.getWindow().getDecorView()).size());

        click(screen, 3); // "UAT环境"
        assertEquals("env_uat", BaseApplication.sp.getValue("sp_env"));
        assertEquals(UrlBaseConstant.URL_BASE_UAT, NoHttpUtils.getBaseUrl());
        assertEquals("环境已经切换成UAT", ShadowToast.getTextOfLatestToast());
        // Result code 1 is what the screen hands back on a pick, together with finishing itself.
        assertEquals(1, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());

        // A fresh screen is launched because the first one finished after its pick.
        screen = host.launch(ChangeEnvActivity.class);
        click(screen, 5); // "DEV2环境"
        assertEquals("env_dev2", BaseApplication.sp.getValue("sp_env"));
        assertEquals(UrlBaseConstant.URL_BASE_DEV2, NoHttpUtils.getBaseUrl());
    }

    /**
     * Taps the list_item view inside the row'th child of the list, and getChildAt indexes only the
     * rows laid out, so the row must be on screen.
     */
    private static void click(ChangeEnvActivity screen, int row) {
        ListView list = (ListView) screen.findViewById(R.id.list_view);
        AppHost.tap(list.getChildAt(row).findViewById(R.id.list_item));
    }
}
