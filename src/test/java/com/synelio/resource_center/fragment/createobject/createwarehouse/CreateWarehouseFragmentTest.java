package com.synelio.resource_center.fragment.createobject.createwarehouse;

import static org.junit.Assert.assertTrue;

import android.os.Bundle;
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

/** RC-11: the route /ResourceCenter/CreateWarehouseFragment (no desk code) opens the old warehouse form; its name row takes a name and shows it. */
@RunWith(RobolectricTestRunner.class)
public class CreateWarehouseFragmentTest {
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
    public void namesWarehouse() throws Exception {
        MainActivity desk = RcDesk.open(host);
        desk.pushFragment("/ResourceCenter/CreateWarehouseFragment", new Bundle(), true);
        host.settle();
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof CreateWarehouseFragment);
        desk.peekFragment().getView().findViewById(R.id.rel_name).performClick();
        host.settle();
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof WarehouseAddNameFragment);
        ((EditText) desk.peekFragment().getView().findViewById(R.id.set_rule_name)).setText("北区冷库");
        desk.peekFragment().getView().findViewById(R.id.confirm_btn).performClick();
        host.settle();

        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof CreateWarehouseFragment);
        assertTrue(RcDesk.shown(desk).toString(), RcDesk.shown(desk).contains("北区冷库"));
    }
}
