package com.synelio.resource_center.fragment.createobject.createtools;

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

/** RC-08: the desk code CREATE_H_TOOLS opens CreateTools; its name row takes a name on ToolsAddName and shows it on the form. */
@RunWith(RobolectricTestRunner.class)
public class CreateToolsFragmentTest {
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
    public void namesTool() throws Exception {
        MainActivity desk = RcDesk.task(host, "CREATE_H_TOOLS");
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof CreateToolsFragment);
        desk.peekFragment().getView().findViewById(R.id.rel_name).performClick();
        host.settle();
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof ToolsAddNameFragment);
        ((EditText) desk.peekFragment().getView().findViewById(R.id.set_rule_name)).setText("电动叉车");
        desk.peekFragment().getView().findViewById(R.id.confirm_btn).performClick();
        host.settle();

        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof CreateToolsFragment);
        assertTrue(RcDesk.shown(desk).toString(), RcDesk.shown(desk).contains("电动叉车"));
    }
}
