package com.synelio.resource_center.fragment.createdevicenum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.resource_center.R;
import com.synelio.resource_center.RcDesk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** RC-43: the desk code PRODUCE_DATA_CODE opens CreateDeviceNum, which lists what the gateway returns for the card's business unit. */
@RunWith(RobolectricTestRunner.class)
public class CreateDeviceNumFragmentTest {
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
    public void showsCodesLeft() throws Exception {
        host.gateway.setReply("code.getValidCodeCount", "{\"code\":\"0\",\"data\":5}");
        MainActivity desk = RcDesk.function(host, "PRODUCE_DATA_CODE");
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof CreateDeviceNumFragment);
        host.awaitReply("code.getValidCodeCount");
        assertEquals(RcDesk.BU, host.gateway.getLastRequest("code.getValidCodeCount").params.get("ownerUkid"));
        List<String> shown = RcDesk.shown(desk);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("5")));
    }
}
