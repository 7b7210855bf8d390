/*
 * Checks the registration shell and the service agreement page by listening for String events on
 * the default EventBus. The test registers itself in setUp and unregisters in tearDown. It taps
 * submit on the register screen, then agrees on the terms page. The recorded events show the order
 * in which the two screens posted.
 */
package com.synelio.usercenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galdevia.mobilewcs.AppHost;
import com.synelio.common.activity.base.BaseApplication;
import com.synelio.usercenter.R;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The register shell hands its submit to the step screens; the agreement page records consent. */
@RunWith(RobolectricTestRunner.class)
public class SystemServiceActivityTest {
    private AppHost host;
    /**
     * Collects posted String events in arrival order.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * EventBus finds this subscriber method by its onEvent name and calls it for each posted
     * String.
     */
    public void onEvent(String event) {
        events.add(event);
    }

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Unregistering keeps later tests' events out of this instance's list.
        EventBus.getDefault().unregister(this);
        host.stop();
    }

    @Test
    public void agreeToServiceTermsAndSubmitRegistration() throws Exception {
        RegisterCardActivity register = host.launch(RegisterCardActivity.class);
        AppHost.tap(register.findViewById(R.id.bt_submit));

        SystemServiceActivity terms = host.launch(SystemServiceActivity.class);
        assertTrue(AppHost.texts(terms.getWindow().getDecorView()).contains(terms.getString(R.string.agree_system_service_protocol)));
        AppHost.tap(terms.findViewById(R.id.button));

        // Agreeing stores the isServiceContract flag and closes the page.
        assertTrue(BaseApplication.sp.getBooleanValue("isServiceContract"));
        assertTrue(terms.isFinishing());
        // Submit posts the register screen's name first, and agreeing posts the terms page's name
        // second.
        assertEquals("[RegisterCardActivity, SystemServiceActivity]", events.toString());
    }
}
