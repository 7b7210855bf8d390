/*
 * Walks the GATE_CHANNEL function from the organisation list down to one door device's channels,
 * each level loaded by its own gateway request whose reply is queued before the tap that triggers
 * it. Identifiers pass downward between screens: the tapped stock's stockUkid becomes the device
 * screen's argument, and the tapped device's networkItemUkid becomes the channel request's
 * relationUkid. The check at the end is that both channel rows are fully visible when the channel
 * screen first opens.
 */
package com.synelio.warehouse.fragment.door_control_maintain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.taskcenter.TaskDesk;
import com.synelio.warehouse.R;
import com.synelio.warehouse.WhDesk;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Fn GATE_CHANNEL → my organisations and their stocks; a stock opens its door devices, a device its channels, each whole on the screen. */
@RunWith(RobolectricTestRunner.class)
public class ChooseWarehouseFragmentTest {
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
     * Request names for the three levels: organisations with their nested stocks, the devices of
     * one stock, and the channels of one device.
     */
    private static final String ORGS = "imAbstractObject.getOrganizeList";
    private static final String DEVICES = "imNetworkItem.listImNetworkItemByStockUkidAndMetaCategoryCode";
    private static final String CHANNELS = "gateChannelRelation.listGateChannelByRelationUkid";

    @Test
    public void gateChannelsChooseStockThenDoorDevice() throws Exception {
        // Queued before the function opens, because the fragment asks for the organisation list as
        // it starts.
        host.gateway.setReply(ORGS, "{\"code\":\"0\",\"data\":[{\"orgName\":\"华东区\",\"stockList\":[{\"stockUkid\":31,\"stockName\":\"一号仓\"}]}]}");
        MainActivity desk = WhDesk.function(host, "GATE_CHANNEL");
        host.awaitReply(ORGS);
        assertTrue(desk.peekFragment() instanceof ChooseWarehouseFragment);
        assertEquals(TaskDesk.BU, host.gateway.getLastRequest(ORGS).params.get("ownerUkid"));
        List<String> shown = WhDesk.texts(desk);
        assertTrue(shown.toString(), shown.contains("华东区"));
        assertTrue(shown.contains("一号仓"));

        RecyclerView orgs = (RecyclerView) desk.peekFragment().getView().findViewById(R.id.recyclerView);
        // Stocks sit in a nested list inside each organisation row, so the first stock is reached
        // through row 0 of the outer list.
        RecyclerView stocks = (RecyclerView) AppHost.row(orgs, 0).findViewById(R.id.rv);
        host.gateway.setReply(DEVICES, "{\"code\":\"0\",\"data\":[{\"barCode\":\"D-01\",\"networkItemUkid\":\"n-5\"}]}");
        AppHost.tap(AppHost.row(stocks, 0));
        host.awaitReply(DEVICES);
        assertTrue(desk.peekFragment() instanceof ChooseDoorDeviceFragment);
        // stockUkid is the number 31 in the reply JSON but arrives as the string "31" in the next
        // fragment's arguments.
        assertEquals("31", desk.peekFragment().getArguments().getString("stockUkid"));

        host.gateway.setReply(CHANNELS, "{\"code\":\"0\",\"data\":[{\"gateChannelName\":\"东门入\",\"gateChannelType\":\"IN\",\"gateChannelTypeAlies\":\"入\",\"identifyCode\":\"CAM1\"},"
                + "{\"gateChannelName\":\"东门出\",\"gateChannelType\":\"OUT\",\"gateChannelTypeAlies\":\"出\",\"identifyCode\":\"CAM2\"}]}");
        // The device screen reuses the id recyclerView, so the list is looked up again from the
        // fragment now on top.
        AppHost.tap(AppHost.row((RecyclerView) desk.peekFragment().getView().findViewById(R.id.recyclerView), 0));
        host.awaitReply(CHANNELS);
        assertTrue(desk.peekFragment() instanceof MaintainChannelFragment);
        // "n-5" is the networkItemUkid of the tapped device row, traced into the channel request.
        assertEquals("n-5", host.gateway.getLastRequest(CHANNELS).params.get("relationUkid"));
        WhDesk.wholeRows((RecyclerView) desk.peekFragment().getView().findViewById(R.id.recyclerView)); // both channels at open
    }
}
