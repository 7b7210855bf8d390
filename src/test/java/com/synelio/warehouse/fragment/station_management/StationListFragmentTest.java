/*
 * Tests the WORK_STATION station list and its device screens. The first test lists the stations
 * and opens a station's devices. The second binds a device whose create request is answered with a
 * code saying the device is bound to another station, then chooses to change the binding. It
 * checks that the change sends the code that was submitted, not the text typed after it.
 */
package com.synelio.warehouse.fragment.station_management;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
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
import org.robolectric.shadows.ShadowDialog;
import com.synelio.common.custom_widget.BottomActionBar;

/** Fn WORK_STATION → my workstations; a row opens its devices, the action bar a new station. */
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
        // The list request carries TaskDesk.BU under ownerId.
        assertEquals(TaskDesk.BU, host.gateway.getLastRequest(LIST).params.get("ownerId"));
        List<String> shown = WhDesk.texts(desk);
        assertTrue(shown.toString(), shown.contains("打包台1"));
        assertTrue(shown.contains("WS001"));

        ListView list = (ListView) desk.peekFragment().getView().findViewById(R.id.list_view);
        // tapItem fires the list's item click rather than a tap on a child view.
        AppHost.tapItem(list, 1); // row 0 is the spacer
        host.settle();
        assertTrue(desk.peekFragment() instanceof EquipmentListFragment);
        // The device screen gets TaskDesk.BU as its businessId argument.
        assertEquals(TaskDesk.BU, desk.peekFragment().getArguments().getString("businessId"));
    }

    @Test
    public void changingADeviceOverSendsTheBoundCode() throws Exception {
        host.gateway.setReply(LIST, "{\"code\":\"0\",\"data\":{\"total\":1,\"list\":[{\"workStationUkid\":\"ws-1\",\"name\":\"打包台1\",\"identifyCode\":\"WS001\",\"count\":\"0\"}]}}");
        host.gateway.setReply("workStation.getDeviceList", "{\"code\":\"0\",\"data\":[]}");
        // Code 5080026 with the other station's name and relation id is the reply that leads to
        // the btn_change path used below.
        host.gateway.setReply("workStation.createDeviceRelation", "{\"code\":\"5080026\",\"msg\":\"设备已关联其他工位\",\"data\":{\"deviceName\":\"扫码枪\",\"otherName\":\"打包台2\",\"otherWorkStationRelationUkid\":\"rel-9\"}}");
        MainActivity desk = WhDesk.function(host, "WORK_STATION");
        host.awaitReply(LIST);
        AppHost.tapItem((ListView) desk.peekFragment().getView().findViewById(R.id.list_view), 1);
        host.settle();
        // Button 0 on the device list opens the relate screen.
        AppHost.tap(((BottomActionBar) desk.peekFragment().getView().findViewById(R.id.base_fragment_bottom_action_bar)).getBtn(0));
        host.settle();
        assertTrue(desk.peekFragment() instanceof RelateEquipmentFragment);
        EditText code = (EditText) desk.peekFragment().getView().findViewById(R.id.et_code);
        code.setText("DEV-1");
        // IME_ACTION_DONE submits the typed code as the create request.
        code.onEditorAction(EditorInfo.IME_ACTION_DONE);
        host.awaitReply("workStation.createDeviceRelation");
        code.setText("DEV-2"); // typed on, not sent
        AppHost.tap(desk.peekFragment().getView().findViewById(R.id.btn_change));
        AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tools_custom_confirm));
        host.awaitReply("workStation.changeDeviceRelation");
        // The change must reuse DEV-1 from the refused create, not DEV-2 now in the field.
        assertEquals("DEV-1", host.gateway.getLastRequest("workStation.changeDeviceRelation").params.get("identifyCode"));
    }
}
