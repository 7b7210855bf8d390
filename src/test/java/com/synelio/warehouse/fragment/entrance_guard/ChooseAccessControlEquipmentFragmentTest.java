/*
 * Covers MANAGE_ACS_AUTHORITY: pick a door-access device, choose an action from a dialog list,
 * tick staff and send one operationAuthority request. The device row's networkItemUkid, stock ukid
 * and channel ukids become arguments of AccessControlDirectoryFragment. The first dialog action
 * gives type "0" and goes through SetInAndOutTimeFragment before sending. The second gives type
 * "1" and sends straight from the staff list. Ticked personIds go out as a JSON array in userIds.
 * Two helpers find views: shown looks inside the top fragment, and find walks a dialog's view tree
 * to its list.
 */
package com.synelio.warehouse.fragment.entrance_guard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.taskcenter.TaskDesk;
import com.synelio.warehouse.R;
import com.synelio.warehouse.WhDesk;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Fn MANAGE_ACS_AUTHORITY → my door-access devices; a device, then "add staff": two people ticked get the right; "remove staff": one revoked. */
@RunWith(RobolectricTestRunner.class)
public class ChooseAccessControlEquipmentFragmentTest {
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
     * Request names for the device list, the staff who can be operated on, and the grant or revoke
     * call.
     */
    private static final String DEVICES = "networkItem.listNtAcs";
    private static final String PEOPLE = "cmAcsAuthorityService.getOperablePersonList";
    private static final String GRANT = "cmAcsAuthorityService.operationAuthority";

    @Test
    public void manageDoorRightsAddsTwoStaffThenRevokesOne() throws Exception {
        // Both replies are queued before the function opens: the device screen fetches on start,
        // and the staff list is fetched later as the directory opens.
        host.gateway.setReply(PEOPLE, "{\"code\":\"0\",\"data\":[{\"personId\":\"p1\",\"personName\":\"李四\",\"firstPinyin\":\"l\"},{\"personId\":\"p2\",\"personName\":\"王五\",\"firstPinyin\":\"w\"}]}");
        host.gateway.setReply(DEVICES, "{\"code\":\"0\",\"data\":[{\"networkItemUkid\":501,\"networkItemName\":\"东门闸机\",\"stock\":{\"name\":\"一号仓\",\"abstractObjectUkid\":31}}]}");
        MainActivity desk = WhDesk.function(host, "MANAGE_ACS_AUTHORITY");
        host.awaitReply(DEVICES);
        assertTrue(desk.peekFragment() instanceof ChooseAccessControlEquipmentFragment);
        assertEquals(TaskDesk.BU, host.gateway.getLastRequest(DEVICES).params.get("ownerUkid"));
        List<String> shown = WhDesk.texts(desk);
        assertTrue(shown.toString(), shown.contains("东门闸机"));
        assertTrue(shown.contains("一号仓"));

        ListView devices = (ListView) desk.peekFragment().getView().findViewById(R.id.lt_of_production_tools);
        AppHost.tap(AppHost.row(devices, 0).findViewById(R.id.ll_content));
        // The action dialog's list is reached by searching the dialog's decor view for its first
        // ListView rather than by an id.
        ListView actions = find(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        AppHost.tap(AppHost.row(actions, 0));
        host.settle();
        assertTrue(desk.peekFragment() instanceof AccessControlDirectoryFragment);
        // networkItemUkid 501 becomes acsUkid "501", and the stock's abstractObjectUkid 31 becomes
        // stockId "31", both as strings.
        assertEquals("501", desk.peekFragment().getArguments().getString("acsUkid"));
        assertEquals("0", desk.peekFragment().getArguments().getString("type"));
        assertEquals("31", desk.peekFragment().getArguments().getString("stockId"));

        // The staff request is sent only once the directory is open, so it is awaited here.
        host.awaitReply(PEOPLE);
        ListView people = (ListView) shown(desk, R.id.lv_content);
        AppHost.tap(AppHost.row(people, 0).findViewById(R.id.ll_content));
        AppHost.tap(AppHost.row(people, 1).findViewById(R.id.ll_content));
        // For an add, confirm leads first to SetInAndOutTimeFragment; the request goes out only
        // from that screen's bottom bar button at index 1.
        AppHost.tap(shown(desk, R.id.btn_bottom_confirm));
        assertTrue(desk.peekFragment() instanceof SetInAndOutTimeFragment);
        AppHost.tap(((BottomActionBar) shown(desk, R.id.base_fragment_bottom_action_bar)).getBtn(1));
        host.awaitReply(GRANT);
        assertEquals("0", host.gateway.getLastRequest(GRANT).params.get("type"));
        // Rows 0 and 1 were ticked, giving p1 and p2 as a JSON array string.
        assertEquals("[\"p1\",\"p2\"]", host.gateway.getLastRequest(GRANT).params.get("userIds"));

        // After the grant, continue_to_set_up leads back to the device list, where the same device
        // is picked again.
        AppHost.tap(shown(desk, R.id.continue_to_set_up));
        devices = (ListView) shown(desk, R.id.lt_of_production_tools);
        AppHost.tap(AppHost.row(devices, 0).findViewById(R.id.ll_content));
        // Index 1 of the action dialog is the remove path, which sets type "1".
        AppHost.tap(AppHost.row(find(ShadowDialog.getLatestDialog().getWindow().getDecorView()), 1));
        host.awaitReply(PEOPLE);
        assertEquals("1", desk.peekFragment().getArguments().getString("type"));
        people = (ListView) shown(desk, R.id.lv_content);
        AppHost.tap(AppHost.row(people, 1).findViewById(R.id.ll_content));
        // In remove mode the send button is btn_bottom_offivew, and the request goes out directly
        // without the time screen.
        AppHost.tap(shown(desk, R.id.btn_bottom_offivew));
        host.awaitReply(GRANT);
        assertEquals("1", host.gateway.getLastRequest(GRANT).params.get("type"));
        // Only row 1 was ticked, so only p2 is revoked.
        assertEquals("[\"p2\"]", host.gateway.getLastRequest(GRANT).params.get("userIds"));
    }

    /**
     * Device 501 has one channel with ukid 5 and device 502 has none; after opening 501 and going
     * back, 502 must not take over 501's channelId.
     */
    @Test
    public void aDeviceWithoutChannelsGetsNoneOfTheLastDevice() throws Exception {
        host.gateway.setReply(DEVICES, "{\"code\":\"0\",\"data\":[{\"networkItemUkid\":501,\"networkItemName\":\"东门闸机\",\"stock\":{\"name\":\"一号仓\",\"abstractObjectUkid\":31},"
                + "\"gateChannelList\":[{\"gateChannelUkid\":5}]},{\"networkItemUkid\":502,\"networkItemName\":\"西门闸机\",\"stock\":{\"name\":\"一号仓\",\"abstractObjectUkid\":31}}]}");
        MainActivity desk = WhDesk.function(host, "MANAGE_ACS_AUTHORITY");
        host.awaitReply(DEVICES);
        AppHost.tap(AppHost.row((ListView) shown(desk, R.id.lt_of_production_tools), 0).findViewById(R.id.ll_content));
        AppHost.tap(AppHost.row(find(ShadowDialog.getLatestDialog().getWindow().getDecorView()), 0));
        host.awaitReply(PEOPLE);
        // A single channel ukid 5 yields "5," with a trailing comma.
        assertEquals("5,", desk.peekFragment().getArguments().getString("channelId"));

        // Back pops the directory so that the device list is on top again before the second device
        // is tapped.
        desk.onBackPressed();
        host.settle();
        AppHost.tap(AppHost.row((ListView) shown(desk, R.id.lt_of_production_tools), 1).findViewById(R.id.ll_content));
        AppHost.tap(AppHost.row(find(ShadowDialog.getLatestDialog().getWindow().getDecorView()), 0));
        host.awaitReply(PEOPLE);
        assertEquals("502", desk.peekFragment().getArguments().getString("acsUkid"));
        // channelId must be absent, not "5,", for a device whose reply has no gateChannelList.
        assertNull(desk.peekFragment().getArguments().getString("channelId"));
    }

    /**
     * A person ticked before a search and a person ticked inside it must both be sent, and each
     * only once.
     */
    @Test
    public void staffTickedInTheSearchAreGrantedOnce() throws Exception {
        host.gateway.setReply(PEOPLE, "{\"code\":\"0\",\"data\":[{\"personId\":\"p1\",\"personName\":\"李四\",\"firstPinyin\":\"l\"},{\"personId\":\"p2\",\"personName\":\"王五\",\"firstPinyin\":\"w\"}]}");
        host.gateway.setReply(DEVICES, "{\"code\":\"0\",\"data\":[{\"networkItemUkid\":501,\"networkItemName\":\"东门闸机\",\"stock\":{\"name\":\"一号仓\",\"abstractObjectUkid\":31}}]}");
        MainActivity desk = WhDesk.function(host, "MANAGE_ACS_AUTHORITY");
        host.awaitReply(DEVICES);
        AppHost.tap(AppHost.row((ListView) shown(desk, R.id.lt_of_production_tools), 0).findViewById(R.id.ll_content));
        AppHost.tap(AppHost.row(find(ShadowDialog.getLatestDialog().getWindow().getDecorView()), 0));
        host.awaitReply(PEOPLE);
        AppHost.tap(AppHost.row((ListView) shown(desk, R.id.lv_content), 0).findViewById(R.id.ll_content));
        AppHost.tap(shown(desk, R.id.base_fragment_search));
        host.settle();
        EditText input = (EditText) shown(desk, R.id.base_search_edit);
        // "王" matches only p2's name, so inside the search p2 is row 0.
        input.setText("王");
        // The search is fired by the IME search action, so onEditorAction is called directly
        // instead of relying on text change.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        host.settle();
        AppHost.tap(AppHost.row((ListView) shown(desk, R.id.lv_content), 0).findViewById(R.id.ll_content));
        // Cancelling the search returns to the full list; the earlier tick on p1 must still hold.
        AppHost.tap(shown(desk, R.id.base_search_cancel));
        host.settle();
        AppHost.tap(shown(desk, R.id.btn_bottom_confirm));
        AppHost.tap(((BottomActionBar) shown(desk, R.id.base_fragment_bottom_action_bar)).getBtn(1));
        host.awaitReply(GRANT);
        // p1 from before the search and p2 from within it each appear exactly once.
        assertEquals("[\"p1\",\"p2\"]", host.gateway.getLastRequest(GRANT).params.get("userIds"));
    }

    /**
     * Looks the id up in whichever fragment is on top at call time, so the result changes as
     * screens are pushed or popped.
     */
    private static View shown(MainActivity desk, int id) {
        return desk.peekFragment().getView().findViewById(id);
    }

    /**
     * Depth-first search that checks the view itself before its children and returns the first
     * ListView in child order, or null when the tree has none.
     */
    private static ListView find(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
