package com.synelio.warehouse.fragment.station_management;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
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

/** WH-36: fn WORK_STATION → my workstations; a row opens its devices, the action bar a new station. */
@RunWith(RobolectricTestRunner.class)
public class StationListFragmentTest {
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    private static final String LIST = "workStation.getWorkStationList";

    @Test
    public void manageStationsListsThemAndOpensDevices() throws Exception {
        host.gateway.setReply(LIST, "{\"code\":\"0\",\"data\":{\"total\":1,\"list\":[{\"workStationUkid\":\"ws-1\",\"name\":\"打包台1\",\"identifyCode\":\"WS001\",\"count\":\"2\"}]}}");
        MainActivity desk = WhDesk.function(host, "WORK_STATION");
        host.awaitReply(LIST);
        assertTrue(desk.peekFragment() instanceof StationListFragment);
        assertEquals(TaskDesk.BU, host.gateway.getLastRequest(LIST).params.get("ownerId"));
        List<String> shown = WhDesk.texts(desk);
        assertTrue(shown.toString(), shown.contains("打包台1"));
        assertTrue(shown.contains("WS001"));

        ListView list = (ListView) desk.peekFragment().getView().findViewById(R.id.list_view);
        AppHost.tapItem(list, 1); // row 0 is the spacer
        host.settle();
        assertTrue(desk.peekFragment() instanceof EquipmentListFragment);
        assertEquals(TaskDesk.BU, desk.peekFragment().getArguments().getString("businessId"));
    }
}
