/*
 * Opens the authority-tag list with one canned tag, then visits that tag's edit screen twice. The
 * first visit renames the tag with the bottom bar's second button; the second deletes it with the
 * first button and a confirm dialog. openTag is the shared step that taps the tag row and checks
 * that the edit screen is on top. bottom reads the action bar of whichever fragment is on top, so
 * it is used only after navigation has settled.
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Map;

/** AUTH_TAG_MANAGE lists the unit's authority tags; a tapped tag is renamed, then deleted. */
@RunWith(RobolectricTestRunner.class)
public class ManagePowerSignFragmentTest {
    private static final String TAGS = "tagManage.listTags";
    private static final String SAVE = "tagManage.addOrUpdateTag";
    private static final String DELETE = "tagManage.deleteTag";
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
     * Looks the bar up on the current top fragment, so the same index can mean a different action
     * on another screen.
     */
    private static BottomActionBar bottom(MainActivity desk) {
        return (BottomActionBar) desk.peekFragment().getView().findViewById(R.id.base_fragment_bottom_action_bar);
    }

    private void openTag(MainActivity desk) {
        RcDesk.pick(desk, "财务组");
        host.settle();
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof ModifyPowerSignFragment);
    }

    @Test
    public void renamesAndDeletesTag() throws Exception {
        // One tag with one related item, so the list row is expected to show the tag name and the
        // count "1".
        host.gateway.setReply(TAGS, "{\"code\":\"0\",\"data\":{\"total\":1,\"list\":[{\"tagId\":\"t1\",\"tagType\":\"card\",\"tagName\":\"财务组\","
                + "\"relatedItems\":[{\"relaContentId\":\"a1\",\"relaContentName\":\"付款\"}]}]}}");
        MainActivity desk = RcDesk.function(host, "AUTH_TAG_MANAGE");
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof ManagePowerSignFragment);
        // The tag list is requested for the business unit, passed as businessId.
        assertEquals(RcDesk.BU, host.gateway.getLastRequest(TAGS).params.get("businessId"));
        assertTrue(RcDesk.shown(desk).toString(), RcDesk.shown(desk).containsAll(Arrays.asList("财务组", "1")));

        openTag(desk);
        ((EditText) desk.peekFragment().getView().findViewById(R.id.cet_sign_name)).setText("财务审批");
        // The save request carries the existing tagId t1 with the new name; after it, an update
        // toast shows and the list is back on top.
        AppHost.tap(bottom(desk).getBtn(1));
        host.awaitReply(SAVE);
        Map<String, String> sent = host.gateway.getLastRequest(SAVE).params;
        assertEquals("t1", sent.get("tagId"));
        assertEquals("财务审批", sent.get("tagName"));
        assertEquals(desk.getString(R.string.update_success), ShadowToast.getTextOfLatestToast());
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof ManagePowerSignFragment);

        // The canned list reply is unchanged, so the row still reads the old name that openTag
        // taps.
        openTag(desk);
        AppHost.tap(bottom(desk).getBtn(0));
        // The delete request follows the click on the dialog's delete button, and it carries the
        // same tagId t1.
        RcDesk.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), desk.getString(R.string.res_center_seled_goods_del));
        host.awaitReply(DELETE);
        assertEquals("t1", host.gateway.getLastRequest(DELETE).params.get("tagId"));
        assertEquals(desk.getString(R.string.res_center_delete_success), ShadowToast.getTextOfLatestToast());
    }
}
