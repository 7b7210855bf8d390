/*
 * Robolectric tests of the location-code task. Opening CREATE_LOCATION_CODE as a task loads the
 * task's warehouse by operationUkid and shows its name. The first test fills the four range fields
 * through the screen's own keypad, submits, and checks both the create request and the preview
 * page built from the paged reply. The second fails the name load with a 502 and retries it from
 * the network-error view.
 */
package com.synelio.taskcenter.fragment.creater_code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.carddesk.activity.CardDeskHost;
import com.synelio.taskcenter.R;
import com.synelio.taskcenter.TaskDesk;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** goTask CREATE_LOCATION_CODE → the task's warehouse, line and row ranges → position codes previewed. */
@RunWith(RobolectricTestRunner.class)
public class CreatePositionCodeFragment1Test {
    /**
     * Gateway methods the screen calls: the warehouse name lookup, code creation, and the paged
     * code list shown in the preview.
     */
    private static final String NAME = "CreateDataCode.getWarehouseName";
    private static final String CREATE = "CreateDataCodeService.createDataCode";
    private static final String PAGE = "ImportDataCode.paginationDataCode";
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
    public void generatePositionCodesForTaskWarehouse() throws Exception {
        MainActivity desk = TaskDesk.open(host);
        // stockId 88 comes back with the name and is sent later in the create request.
        host.gateway.setReply(NAME, "{\"code\":\"0\",\"data\":{\"warehouseName\":\"二号仓\",\"stockId\":\"88\"}}");
        TaskDesk.openTask(host, desk, "CREATE_LOCATION_CODE", "5005");
        host.awaitReply(NAME);
        // The task's cardUkid 5005 is sent as operationUkid.
        assertEquals("5005", host.gateway.getLastRequest(NAME).params.get("operationUkid"));
        View screen = desk.peekFragment().getView();
        assertEquals("二号仓", ((TextView) screen.findViewById(R.id.tv_position_name)).getText().toString());

        // The create reply's data is a bare number; the preview then loads a one-item page.
        host.gateway.setReply(CREATE, "{\"code\":\"0\",\"data\":9000000002}");
        host.gateway.setReply(PAGE, "{\"code\":\"0\",\"data\":{\"total\":1,\"list\":[{\"line\":\"2\",\"row\":\"3\",\"datacode\":\"LC-2-3\"}]}}");
        int[] fields = {R.id.cet_start_floor, R.id.cet_end_floor, R.id.cet_start_grid, R.id.cet_end_grid};
        // Floors 1 to 2 and grids 3 to 3, typed in field order.
        String[] typed = {"1", "2", "3", "3"};
        View keypad = screen.findViewById(R.id.number);
        for (int i = 0; i < fields.length; i++) { // each field tapped in turn, typed on the open keypad
            EditText field = screen.findViewById(fields[i]);
            AppHost.tap(field);
            // Window coordinates: the field's bottom, at[1] plus its height, must not pass the
            // keypad's top at keys[1]. The field must also keep focus while the keypad shows.
            int[] at = new int[2];
            int[] keys = new int[2];
            field.getLocationInWindow(at);
            keypad.getLocationInWindow(keys);
            assertTrue(field.getHint() + " lies under the keypad", field.hasFocus() && keypad.isShown() && at[1] + field.getHeight() <= keys[1]);
            AppHost.tap(CardDeskHost.withText(keypad, typed[i]));
            // Each key tap writes its digit into the focused field.
            assertEquals(typed[i], field.getText().toString());
        }
        // Closes the keypad with its confirm key before the form is submitted.
        AppHost.tap(CardDeskHost.withText(keypad, desk.getString(R.string.widgets2_confirm)));
        AppHost.tap(screen.findViewById(R.id.bt_sure));
        host.awaitReply(CREATE);
        Map<String, String> sent = host.gateway.getLastRequest(CREATE).params;
        // dataType is sent as 1, and stockId is taken from the name reply.
        assertEquals("1", sent.get("dataType"));
        assertEquals("88", sent.get("stockId"));
        // line is sent as a JSON string, and its lineDataEnd holds the typed end floor, 2.
        assertEquals(2, JSON.parseObject(sent.get("line")).getIntValue("lineDataEnd"));
        host.awaitReply(PAGE);
        // The preview page is pushed once the page reply arrives.
        assertTrue(desk.peekFragment() instanceof PreviewPositionCodeFragment);
        assertTrue(AppHost.texts(desk.getWindow().getDecorView()).contains("LC-2-3"));
    }

    @Test
    public void failedWarehouseNameLoadIsRetriedFromTheNetworkView() throws Exception {
        MainActivity desk = TaskDesk.open(host);
        // A 502 with an HTML body makes the name load fail.
        host.gateway.setReply(NAME, 502, "Bad Gateway".getBytes("UTF-8"), "text/html");
        TaskDesk.openTask(host, desk, "CREATE_LOCATION_CODE", "5005");
        host.awaitReply(NAME);
        host.settle();
        View screen = desk.peekFragment().getView();
        // The notice text is the common module's network-state string.
        TextView notice = CardDeskHost.withText(screen, desk.getString(com.synelio.common.R.string.widgets2_state_network));
        assertTrue(AppHost.texts(screen).toString(), notice != null && notice.isShown());

        host.gateway.setReply(NAME, "{\"code\":\"0\",\"data\":{\"warehouseName\":\"二号仓\",\"stockId\":\"88\"}}");
        // The tap goes to the notice's parent, which carries the retry.
        AppHost.tap((View) notice.getParent());
        host.awaitReply(NAME);
        host.settle();
        // Two name requests were recorded: the failed one and the retry.
        assertEquals(2, host.gateway.getRequests(NAME).size());
        assertEquals("二号仓", ((TextView) screen.findViewById(R.id.tv_position_name)).getText().toString());
        // After the retry the name view is shown again, not left hidden behind the error view.
        assertTrue(screen.findViewById(R.id.tv_position_name).isShown());
    }
}
