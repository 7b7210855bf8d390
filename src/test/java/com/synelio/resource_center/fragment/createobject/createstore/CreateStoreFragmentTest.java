package com.synelio.resource_center.fragment.createobject.createstore;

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

/** RC-09: the desk code CREATE_H_SHOP opens CreateStore; its name row takes a name on StoreAddName and shows it on the form. */
@RunWith(RobolectricTestRunner.class)
public class CreateStoreFragmentTest {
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
    public void namesShop() throws Exception {
        MainActivity desk = RcDesk.function(host, "CREATE_H_SHOP");
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof CreateStoreFragment);
        desk.peekFragment().getView().findViewById(R.id.rel_name).performClick();
        host.settle();
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof StoreAddNameFragment);
        ((EditText) desk.peekFragment().getView().findViewById(R.id.set_rule_name)).setText("东门旗舰店");
        desk.peekFragment().getView().findViewById(R.id.confirm_btn).performClick();
        host.settle();

        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof CreateStoreFragment);
        assertTrue(RcDesk.shown(desk).toString(), RcDesk.shown(desk).contains("东门旗舰店"));
    }
}
