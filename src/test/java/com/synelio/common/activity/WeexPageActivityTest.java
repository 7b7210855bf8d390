/*
 * Opens the finance desk, runs the FEEDBACK function for BU "bu-1" and checks that it starts
 * WeexPageActivity with "where" = "FeedBack". The captured intent is then launched by hand. The
 * page requests its bundle path from the gateway and renders one view into its container, under
 * the feedback title.
 */
package com.synelio.common.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.common.R;
import com.synelio.financialcenter.FinanceDesk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Desk function FEEDBACK: the Weex page "FeedBack" opens and loads its bundle from the web host. */
@RunWith(RobolectricTestRunner.class)
public class WeexPageActivityTest {
    /**
     * Path the page requests for its bundle, and the first wait below polls the gateway for a
     * request on it.
     */
    private static final String BUNDLE = "/app/weex/FeedBack.js";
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
    public void feedbackFunctionOpensTheWeexPage() throws Exception {
        MainActivity desk = FinanceDesk.open(host);
        FinanceDesk.openFunction(host, desk, "FEEDBACK", "bu-1");
        Intent started = AppHost.nextStarted();
        assertEquals(WeexPageActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("FeedBack", started.getStringExtra("where"));

        // Robolectric only records started intents, so the captured intent is launched through the
        // host.
        WeexPageActivity page = host.launch(started);
        host.await(() -> !host.gateway.getRequests(BUNDLE).isEmpty());
        // Rendering finishes on the main looper, so each poll idles the looper before counting the
        // container's children. Exactly one child means the page view has been added.
        host.await(() -> {
            ShadowLooper.idleMainLooper();
            return ((ViewGroup) page.findViewById(R.id.weex_page_container)).getChildCount() == 1;
        });
        assertEquals(page.getString(R.string.weex_page_feedback), ((TextView) page.findViewById(R.id.weex_page_title)).getText().toString());
    }
}
