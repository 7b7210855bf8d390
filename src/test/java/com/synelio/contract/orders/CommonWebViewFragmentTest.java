/*
 * Tests CommonWebViewFragment's web view under Robolectric. open builds the fragment with url and
 * data arguments, pushes it, and returns the android WebView inside the x5_web_view widget. That
 * WebView's shadow then exposes the last loaded url, the installed WebViewClient and the
 * JavaScript interface named android. The tests check that the url is loaded, which links the
 * client takes over, and that the page's hideProgress call, made off the main thread, leaves the
 * web view shown.
 */
package com.synelio.contract.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.webkit.WebView;

import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.contract.ContractDesk;

import contract.synelio.com.contract.R;

import java.lang.reflect.Method;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The plain web page screen: loads its url argument and keeps its token interface to that page's host. */
@RunWith(RobolectricTestRunner.class)
public class CommonWebViewFragmentTest {
    private static final String PAGE = "https://www.site.example/app/OrderMonitor/";
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    private WebView open(MainActivity desk) {
        CommonWebViewFragment page = new CommonWebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", PAGE);
        bundle.putString("data", "{\"shopId\":\"sh-1\"}");
        page.setArguments(bundle);
        desk.pushFragment(page);
        host.settle();
        com.tencent.smtt.sdk.WebView x5 = desk.peekFragment().getView().findViewById(R.id.x5_web_view);
        // getView on the x5_web_view widget gives the android WebView, which is what shadowOf
        // needs in the tests.
        return (WebView) x5.getView();
    }

    @Test
    public void loadsItsUrl() throws Exception {
        MainActivity desk = ContractDesk.open(host);
        assertEquals(PAGE, shadowOf(open(desk)).getLastLoadedUrl());
    }

    @Test
    public void linksToAnotherSiteAreNotOpenedWithTheTokenInterface() throws Exception {
        MainActivity desk = ContractDesk.open(host);
        WebView web = open(desk);
        android.webkit.WebViewClient client = shadowOf(web).getWebViewClient();
        // True means the client handles the link to another host itself instead of loading it in
        // this view. A path under the same host returns false and loads normally.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://www.other.example/news/"));
        assertFalse(client.shouldOverrideUrlLoading(web, "https://www.site.example/app/OrderMonitorInstruction/"));
    }

    @Test
    public void pageReportingItHasLoadedShowsTheWebView() throws Exception {
        MainActivity desk = ContractDesk.open(host);
        WebView web = open(desk);
        // The interface is looked up by the name "android" it was registered under, and
        // hideProgress is then called by name through reflection.
        Object page = shadowOf(web).getJavascriptInterface("android");
        Method hideProgress = page.getClass().getMethod("hideProgress");
        hideProgress.setAccessible(true);
        Throwable[] failed = new Throwable[1];
        // a web view calls the page's interface on its own thread, not the main one
        Thread bridge = new Thread(() -> {
            try {
                hideProgress.invoke(page);
            } catch (ReflectiveOperationException e) {
                // getCause unwraps the invocation exception, so the assertion message shows what
                // hideProgress itself threw.
                failed[0] = e.getCause();
            }
        });
        bridge.start();
        // join makes the bridge call finish before settle runs whatever it left for the main
        // thread.
        bridge.join();
        host.settle();
        assertNull(String.valueOf(failed[0]), failed[0]);
        assertTrue(desk.findViewById(R.id.x5_web_view).isShown());
    }
}
