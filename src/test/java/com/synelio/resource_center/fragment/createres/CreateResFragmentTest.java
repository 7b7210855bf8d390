package com.synelio.resource_center.fragment.createres;

import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.resource_center.R;
import com.synelio.resource_center.RcDesk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** RC-10: the desk code CREATE_H_SALE opens CreateRes; its name row takes a name on ResAddName and shows it on the form. */
@RunWith(RobolectricTestRunner.class)
public class CreateResFragmentTest {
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
    public void namesResource() throws Exception {
        MainActivity desk = RcDesk.task(host, "CREATE_H_SALE");
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof CreateResFragment);
        desk.peekFragment().getView().findViewById(R.id.rel_name).performClick();
        host.settle();
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof ResAddNameFragment);
        ((EditText) desk.peekFragment().getView().findViewById(R.id.set_rule_name)).setText("冷链配送");
        desk.peekFragment().getView().findViewById(R.id.confirm_btn).performClick();
        host.settle();

        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof CreateResFragment);
        assertTrue(RcDesk.shown(desk).toString(), RcDesk.shown(desk).contains("冷链配送"));
    }
}
