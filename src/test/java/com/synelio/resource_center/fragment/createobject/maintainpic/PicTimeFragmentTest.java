/*
 * Checks the photo-timing page: once pushed by route with no arguments, it shows a running clock
 * and an address text, and it closes when a MaintainGoodsImageEvent is posted on the default
 * EventBus. The test waits on the clock rather than settling, since the text only appears after a
 * second has passed.
 */
package com.synelio.resource_center.fragment.createobject.maintainpic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.common.eventbus_event.MaintainGoodsImageEvent;
import com.synelio.resource_center.R;
import com.synelio.resource_center.RcDesk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import de.greenrobot.event.EventBus;

/** The route /ResourceCenter/PicTimeFragment times the photo work on the PC and closes when the PC reports it done. */
@RunWith(RobolectricTestRunner.class)
public class PicTimeFragmentTest {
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
    public void closesWhenPhotosAreMaintained() throws Exception {
        MainActivity desk = RcDesk.open(host);
        // The page is pushed with null arguments, so it must start without any.
        desk.pushFragment("/ResourceCenter/PicTimeFragment", null, true);
        host.settle();
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof PicTimeFragment);
        // Blocks until the clock text reaches 00:00:01, proof the timer ticks once a second.
        host.await(() -> RcDesk.shown(desk).contains("00:00:01"));
        assertTrue(RcDesk.shown(desk).contains(desk.getString(R.string.resource_center_address_w)));

        // Posting on the default EventBus reaches the page; settle then runs its handling, which
        // must show the task_complete toast and take the page off the top.
        EventBus.getDefault().post(new MaintainGoodsImageEvent());
        host.settle();
        assertEquals(desk.getString(R.string.resource_center_task_complete), ShadowToast.getTextOfLatestToast());
        assertFalse(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof PicTimeFragment);
    }
}
