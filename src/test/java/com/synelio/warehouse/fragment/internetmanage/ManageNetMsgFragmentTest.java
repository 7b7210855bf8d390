/*
 * Exercises the network management function, which opens on a pager of network tabs: the first tab
 * lists wireless networks and the second wired ones. Each test scripts a list reply, goes from a
 * tab through its action bar to a create form or taps a row to open an editor, and then checks the
 * parameters the save request carried. After a wireless save the list request is expected again.
 * The recursive search helper picks the list that is actually on screen, since several tabs keep
 * their own lists in the view tree.
 */
package com.synelio.warehouse.fragment.internetmanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.warehouse.R;
import com.synelio.warehouse.WhDesk;
import com.synelio.warehouse.bean.internetmanage.WirelessNetBean;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Fn NET_WORK_MANAGER → the wireless networks tab; a new WPA Wi-Fi is saved; a network opens its editor. */
@RunWith(RobolectricTestRunner.class)
public class ManageNetMsgFragmentTest {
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
     * Service keys for listing and adding wireless configurations.
     */
    private static final String WLANS = "unifi.listWlanConf";
    private static final String ADD = "unifi.addWlanConf";

    @Test
    public void manageNetworksListsWirelessAndOpensOne() throws Exception {
        // A single WPA wireless network w1; its id is checked later in the editor's arguments.
        host.gateway.setReply(WLANS, "{\"code\":\"0\",\"data\":[{\"wlanId\":\"w1\",\"name\":\"WH-WiFi\",\"security\":\"wpapsk\",\"enable\":\"true\"}]}");
        MainActivity desk = WhDesk.function(host, "NET_WORK_MANAGER");
        host.awaitReply(WLANS);
        assertTrue(desk.peekFragment() instanceof ManageNetMsgFragment);
        List<String> shown = WhDesk.texts(desk);
        assertTrue(shown.toString(), shown.contains("WH-WiFi"));

        // The first child fragment of the page is the wireless tab, and button 0 of its own bottom
        // action bar opens the create form.
        View tab = desk.peekFragment().getChildFragmentManager().getFragments().get(0).getView();
        AppHost.tap(((BottomActionBar) tab.findViewById(R.id.base_fragment_bottom_action_bar)).getBtn(0));
        host.settle();
        assertTrue(desk.peekFragment() instanceof CreateWirelessNetFragment);
        View form = desk.peekFragment().getView();
        ((EditText) form.findViewById(R.id.cet_name)).setText("WH-Guest");
        // Tapping the WPA option picks the security type that the save sends as wpapsk.
        AppHost.tap(form.findViewById(R.id.ll_wap));
        ((EditText) form.findViewById(R.id.cet_password)).setText("guest-2024");
        // Button 0 of the form's action bar saves, and the name, security and passphrase must all
        // reach the add request.
        AppHost.tap(((BottomActionBar) form.findViewById(R.id.base_fragment_bottom_action_bar)).getBtn(0));
        host.awaitReply(ADD);
        assertEquals("WH-Guest", host.gateway.getLastRequest(ADD).params.get("name"));
        assertEquals("wpapsk", host.gateway.getLastRequest(ADD).params.get("security"));
        assertEquals("guest-2024", host.gateway.getLastRequest(ADD).params.get("passphrase"));
        host.awaitReply(WLANS); // the list reloads after the save

        // The page can hold more than one ListView, so the helper returns the first one that is
        // shown; after the reload that is the wireless list.
        ListView nets = find(desk.peekFragment().getView());
        AppHost.tapItem(nets, 0);
        host.settle();
        assertTrue(desk.peekFragment() instanceof DefentWirelessNetFragment);
        // The editor receives the tapped network as a serialized bean under the key
        // WirelessNetBean.
        assertEquals("w1", ((WirelessNetBean) desk.peekFragment().getArguments().getSerializable("WirelessNetBean")).getWlanId());
    }

    @Test
    public void wiredNetworkWithoutVlanSaves() throws Exception {
        // Only the wired list is scripted: network n1, whose reply has no vlan field.
        host.gateway.setReply("unifi.listNetworkConf", "{\"code\":\"0\",\"data\":[{\"networkId\":\"n1\",\"name\":\"LAN\",\"ipSubnet\":\"192.168.1.1/24\"}]}");
        MainActivity desk = WhDesk.function(host, "NET_WORK_MANAGER");
        host.awaitReply("unifi.listNetworkConf");
        ((ViewPager) desk.peekFragment().getView().findViewById(R.id.vp)).setCurrentItem(1);
        host.settle();
        View tab = desk.peekFragment().getChildFragmentManager().getFragments().get(1).getView();
        // Tapping the first wired row opens the wired editor for n1.
        AppHost.tapItem((ListView) tab.findViewById(R.id.lv_manage_net), 0);
        host.settle();
        assertTrue(desk.peekFragment() instanceof DefentWiredNetFragment);
        // Button 1 of the editor's action bar sends the update. Because the network had no vlan,
        // the request must leave the vlan key out entirely rather than send an empty value.
        AppHost.tap(((BottomActionBar) desk.peekFragment().getView().findViewById(R.id.base_fragment_bottom_action_bar)).getBtn(1));
        host.awaitReply("unifi.updateNetwork");
        Map<String, String> sent = host.gateway.getLastRequest("unifi.updateNetwork").params;
        assertEquals("n1", sent.get("networkId"));
        assertFalse(sent.containsKey("vlan"));

        // Button 0 of the wired tab's own action bar opens the form for a new wired network.
        AppHost.tap(((BottomActionBar) tab.findViewById(R.id.base_fragment_bottom_action_bar)).getBtn(0));
        host.settle();
        assertTrue(desk.peekFragment() instanceof CreateWiredNetFragment);
        View form = desk.peekFragment().getView();
        ((EditText) form.findViewById(R.id.cet_name)).setText("LAN2");
        ((EditText) form.findViewById(R.id.cet_ip)).setText("192.168.2.1/24");
        AppHost.tap(((BottomActionBar) form.findViewById(R.id.base_fragment_bottom_action_bar)).getBtn(0));
        host.awaitReply("unifi.addNetwork");
        assertEquals("LAN2", host.gateway.getLastRequest("unifi.addNetwork").params.get("name"));
    }

    /** The shown tab's network list. */
    private static ListView find(View view) {
        // isShown is true only when this view and all its ancestors are visible and attached, so a
        // list inside a hidden tab is passed over.
        if (view instanceof ListView && view.isShown()) {
            return (ListView) view;
        }
        // Children are searched depth first in order, and the first shown list found wins.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        // Null means no shown list lies below this view; at the top level the caller receives
        // null.
        return null;
    }
}
