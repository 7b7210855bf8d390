/*
 * Drives the warehouse-code creation screen end to end. openAndChooseWarehouse opens the function,
 * waits for the authority check and picks the single warehouse from the dialog.
 * typeRangesAndExpectRefusalOnSure fills the floor, lattice and group fields, taps Sure and
 * asserts a toast with no create request. The main test is first refused for a start floor of 5.
 * It then sends the create request with a start floor of 1, and the rule id returned by that
 * request reappears in the preview screen's pagination request. Each test gets its own AppHost,
 * started in setUp and stopped in tearDown.
 */
package com.synelio.taskcenter.fragment.creater_code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.taskcenter.R;
import com.synelio.taskcenter.TaskDesk;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** goFunction CREATE_STORAGE_CODE → warehouse, floor/lattice/group ranges → codes previewed. */
@RunWith(RobolectricTestRunner.class)
public class CreateWarehouseCodeFragmentTest {
    /**
     * Operation names under which the gateway records requests and holds queued replies; each one
     * is used both to queue a reply and to read back what was sent.
     */
    private static final String AUTH = "auth.checkAuthority";
    private static final String STOCKS = "ImAbstractObject.selectImAbstractObjects";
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

    /**
     * The cast throws ClassCastException if the id does not name an EditText on this screen.
     */
    private static void type(View screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Every field except the start floor gets a fixed value (floors up to 3, grid 1 to 4, group
     * 2), so only startFloor decides the refusal. The empty CREATE list proves the check runs
     * before any request is sent.
     */
    private void typeRangesAndExpectRefusalOnSure(MainActivity desk, View screen, String startFloor, int refusalMessage) {
        type(screen, R.id.cet_start_floor, startFloor);
        type(screen, R.id.cet_end_floor, "3");
        type(screen, R.id.cet_start_grid, "1");
        type(screen, R.id.cet_end_grid, "4");
        type(screen, R.id.cet_group, "2");
        AppHost.tap(screen.findViewById(R.id.bt_sure));
        host.settle();
        assertEquals(desk.getString(refusalMessage), ShadowToast.getTextOfLatestToast());
        assertTrue(host.gateway.getRequests(CREATE).isEmpty());
    }

    /** Opens CREATE_STORAGE_CODE on desk and chooses the warehouse 一号仓 (77); returns the screen. */
    private View openAndChooseWarehouse(MainActivity desk) throws Exception {
        TaskDesk.openFunction(host, desk, "CREATE_STORAGE_CODE");
        host.awaitReply(AUTH);
        View screen = desk.peekFragment().getView();
        // The stock reply is queued before the tap that sends the STOCKS request. Its one entry,
        // ukid 77, is what later shows up as stockId "77".
        host.gateway.setReply(STOCKS, "{\"code\":\"0\",\"data\":{\"total\":1,\"list\":[{\"abstractObjectUkid\":77,\"name\":\"一号仓\"}]}}");
        AppHost.tap(screen.findViewById(R.id.rl_warehouse_name));
        host.awaitReply(STOCKS);
        // Confirming the dialog selects the only warehouse in the list, whose name then fills
        // tv_ware_name.
        TaskDesk.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        return screen;
    }

    @Test
    public void generateWarehouseCodesChecksRangesAndPreviews() throws Exception {
        MainActivity desk = TaskDesk.open(host);
        View screen = openAndChooseWarehouse(desk);
        assertEquals("CREATE_STORAGE_CODE", host.gateway.getLastRequest(AUTH).params.get("operationType"));
        assertEquals("H_STOCK", host.gateway.getLastRequest(STOCKS).params.get("type"));
        assertEquals("一号仓", ((TextView) screen.findViewById(R.id.tv_ware_name)).getText().toString());

        // Start floor 5 against the helper's end floor of 3 must be refused.
        typeRangesAndExpectRefusalOnSure(desk, screen, "5", R.string.ent_no_start);

        // The create reply's data, 9000000001, is the rule id that the preview screen must send
        // back as dataCodeRuleUkid.
        host.gateway.setReply(CREATE, "{\"code\":\"0\",\"data\":9000000001}");
        StringBuilder codes = new StringBuilder();
        // Builds 15 entries to match total 15 in the page reply; for example, i = 2 gives floor 1,
        // lattic 2 and datacode WH-1-2-2.
        for (int i = 1; i <= 15; i++) {
            codes.append(i > 1 ? "," : "").append("{\"floor\":\"1\",\"lattic\":\"").append(i)
                    .append("\",\"datacode\":\"WH-1-").append(i).append("-2\"}");
        }
        host.gateway.setReply(PAGE, "{\"code\":\"0\",\"data\":{\"total\":15,\"list\":[" + codes + "]}}");
        // Only the start floor is retyped; the other fields keep the helper's values, so the
        // floors now run from 1 to 3.
        type(screen, R.id.cet_start_floor, "1");
        AppHost.tap(screen.findViewById(R.id.bt_sure));
        host.awaitReply(CREATE);
        Map<String, String> sent = host.gateway.getLastRequest(CREATE).params;
        assertEquals("0", sent.get("dataType"));
        assertEquals("77", sent.get("stockId"));
        // The floor parameter is sent as JSON text, so it is parsed to read floorDataEnd, which
        // comes from the end floor of 3.
        assertEquals(3, JSON.parseObject(sent.get("floor")).getIntValue("floorDataEnd"));
        host.awaitReply(PAGE);
        assertTrue(desk.peekFragment() instanceof PreviewWarehouseCodeFragment);
        assertEquals("9000000001", host.gateway.getLastRequest(PAGE).params.get("dataCodeRuleUkid"));
        host.awaitReply(PAGE); // the page of 15 asks for its own codes
        assertTrue(AppHost.texts(desk.getWindow().getDecorView()).contains("WH-1-1-2"));
        GridView grid = desk.peekFragment().getView().findViewById(R.id.gv);
        host.await(() -> grid.getChildCount() > 0);
        AppHost.whole(grid.getChildAt(14)); // at open the 15th code lies whole on the screen, with no scrolling
    }

    @Test
    public void zeroFloorIsRefusedOnSure() throws Exception {
        MainActivity desk = TaskDesk.open(host);
        // The screen passed in already has a warehouse chosen, so a start floor of 0 is refused
        // for its own reason and not for a missing warehouse.
        typeRangesAndExpectRefusalOnSure(desk, openAndChooseWarehouse(desk), "0", R.string.no_rule_text);
    }
}
