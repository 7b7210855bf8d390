/*
 * Opens the finance desk, taps the ORDER_MONITOR info card and checks that
 * CommonBridgeWebViewFragment shows its title and loads the monitor page into its front web view.
 * Tapping the flip icon swaps in the instructions title and loads the second page into the
 * opposite web view.
 */
package com.synelio.common.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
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

/** Info card ORDER_MONITOR: the order-download monitor web page with its instructions side. */
@RunWith(RobolectricTestRunner.class)
public class CommonBridgeWebViewFragmentTest {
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
    public void orderMonitorCardOpensItsWebPage() throws Exception {
        MainActivity desk = FinanceDesk.open(host);
        FinanceDesk.openInfo(host, desk, "ORDER_MONITOR");
        // The info card pushes the web view fragment onto the desk's own back stack.
        assertTrue(desk.peekFragment() instanceof CommonBridgeWebViewFragment);
        TextView title = (TextView) desk.findViewById(R.id.base_title_text);
        assertEquals("订单获取监控", title.getText().toString());
        WebView web = (WebView) desk.findViewById(R.id.bw_web_view);
        // getLastLoadedUrl on the Robolectric shadow gives the URL passed to loadUrl, and no page
        // content is fetched.
        assertEquals("https://203.0.113.31/app/OrderMonitor/", shadowOf(web).getLastLoadedUrl());

        AppHost.tap(desk.findViewById(R.id.iv_flip)); // the instructions side
        // The title view is shared by both sides, so the same reference shows the new title after
        // the flip.
        assertEquals("订单下载监控说明", title.getText().toString());
        assertEquals("http://203.0.113.177:8888/OrderMonitorInstruction/",
                shadowOf((WebView) desk.findViewById(R.id.bw_opposite_web_view)).getLastLoadedUrl());
    }
}
