/*
 * From the tag-type chooser, taps the system row, which opens the tag list with tagType
 * systemCard. It then creates a tag from that list with bottom button 0 and saves it with button 0
 * of the create screen. The checks are that the type chosen on the first screen reaches the save
 * request along with the name and business unit, and that the success screen follows.
 */
package com.synelio.resource_center.fragment.powersign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.resource_center.R;
import com.synelio.resource_center.RcDesk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** SYSTEM_AUTH_TAG, "system" type: the unit's system tags, and a new system authority tag saved by name. */
@RunWith(RobolectricTestRunner.class)
public class SelectSignTypeFragmentTest {
    private static final String SAVE = "tagManage.addOrUpdateTag";
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /**
     * Reads the action bar of whichever fragment is on top, so button 0 means "new" on the list
     * and "save" on the create screen.
     */
    private static BottomActionBar bottom(MainActivity desk) {
        return (BottomActionBar) desk.peekFragment().getView().findViewById(R.id.base_fragment_bottom_action_bar);
    }

    @Test
    public void createsSystemAuthorityTag() throws Exception {
        MainActivity desk = RcDesk.function(host, "SYSTEM_AUTH_TAG");
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof SelectSignTypeFragment);
        AppHost.tap(desk.findViewById(R.id.ll_sys));
        host.awaitReply("tagManage.listTags");
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof ManagePowerSignFragment);
        // The system row maps to tagType systemCard, which must also appear in the save request
        // below.
        assertEquals("systemCard", host.gateway.getLastRequest("tagManage.listTags").params.get("tagType"));

        AppHost.tap(bottom(desk).getBtn(0));
        host.settle();
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof CreatePowerSignFragment);
        ((EditText) desk.peekFragment().getView().findViewById(R.id.cet_sign_name)).setText("仓管权限");
        // Same index as before, but on the create screen, where button 0 submits the new tag.
        AppHost.tap(bottom(desk).getBtn(0));
        host.awaitReply(SAVE);
        Map<String, String> sent = host.gateway.getLastRequest(SAVE).params;
        assertEquals("仓管权限", sent.get("tagName"));
        assertEquals("systemCard", sent.get("tagType"));
        assertEquals(RcDesk.BU, sent.get("businessId"));
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof CreateSignSuccessFragment);
    }
}
