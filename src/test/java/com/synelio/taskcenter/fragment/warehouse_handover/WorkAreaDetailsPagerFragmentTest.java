/*
 * Checks the review of bound temp-area codes inside a handover, on a 360×640 dp screen that xxhdpi
 * scales by 3 to 1080×1920 px. After the work code matches, bt_detail opens
 * WorkAreaDetailsPagerFragment, which lists codes from queryRelationList by relationType MAP_AREA
 * and the storage id. It also shows a guide popup whose dismissal stores isTaskHandoverNotFirst.
 * Long-pressing a row opens a delete popup whose button sends delCode with that row's
 * storageRelationUkid and reloads the list. Going back, bt_warehouse_detail opens
 * WarehouseRegistFormDetailsFragment, whose fields come from the detail reply loaded earlier.
 */
package com.synelio.taskcenter.fragment.warehouse_handover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.carddesk.utils.TaskRouterUtils;
import com.synelio.common.activity.base.BaseApplication;
import com.synelio.taskcenter.R;
import com.synelio.taskcenter.TaskDesk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * From the handover's temp-area screen: "detail" → bound area codes with the
 * first-visit guide → long-press a code → delete → list reloads; the registration form shows the arrival.
 * On a phone's screen: the delete popup is 20 px shorter than a code's row, a tenth of the list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class WorkAreaDetailsPagerFragmentTest {
    /**
     * Gateway method names that key the canned replies and the recorded requests.
     */
    private static final String MATCH = "cfDataRelationService.matchCardUnitWithAuth";
    private static final String DETAIL = "storageRelation.getStorageRegistDetail";
    private static final String CODES = "storageRelation.queryRelationList";
    private static final String DELETE = "storageRelation.delCode";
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
    public void reviewAndDeleteHandoverCodes() throws Exception {
        MainActivity desk = TaskDesk.open(host);
        // goTask is called directly with task data from TaskDesk.task for operation op-5, then
        // settle lets the work-code screen appear.
        TaskRouterUtils.goTask(desk, "STORAGE_HANDOVER", TaskDesk.task("STORAGE_HANDOVER", "op-5"));
        host.settle();
        host.gateway.setReply(MATCH, "{\"code\":\"0\",\"data\":{\"CARD_UNIT\":{\"actionUnitType\":\"STORAGE_HANDOVER\"}}}");
        // areaCount 2 matches the two codes the list reply returns later.
        host.gateway.setReply(DETAIL, "{\"code\":\"0\",\"data\":{\"storageUkid\":\"st-1\",\"operationUkid\":\"op-5\",\"carNo\":\"沪A12345\","
                + "\"businessNo\":\"PO-88\",\"ownerName\":\"货主甲\",\"qty\":\"3\",\"unitName\":\"箱\",\"areaCount\":2}}");
        EditText code = (EditText) desk.findViewById(R.id.cet_work_code);
        code.setText("JP-1");
        code.onEditorAction(EditorInfo.IME_ACTION_DONE);
        host.awaitReply(MATCH);
        host.awaitReply(DETAIL);

        host.gateway.setReply(CODES, "{\"code\":\"0\",\"data\":{\"total\":2,\"list\":[{\"storageRelationUkid\":\"sr-1\",\"relatedCode\":\"TA-01\"},"
                + "{\"storageRelationUkid\":\"sr-2\",\"relatedCode\":\"TA-02\"}]}}");
        AppHost.tap(desk.peekFragment().getView().findViewById(R.id.bt_detail));
        host.awaitReply(CODES);
        assertTrue(desk.peekFragment() instanceof WorkAreaDetailsPagerFragment);
        assertEquals("MAP_AREA", host.gateway.getLastRequest(CODES).params.get("relationType"));
        assertEquals("st-1", host.gateway.getLastRequest(CODES).params.get("storagetUkid"));
        // Once the list has loaded, the guide is the latest popup window; tapping its content
        // closes it and writes the preference checked below.
        PopupWindow guide = shadowOf(AppHost.app()).getLatestPopupWindow();
        assertTrue(guide.isShowing());
        AppHost.tap(guide.getContentView());
        assertFalse(guide.isShowing());
        assertTrue(BaseApplication.sp.getBooleanValue("isTaskHandoverNotFirst", false));

        // settle gives the RecyclerView its rows before AppHost.row reads row 1.
        host.settle();
        RecyclerView codes = (RecyclerView) desk.peekFragment().getView().findViewById(R.id.rv_content);
        View second = AppHost.row(codes, 1);
        assertEquals("TA-02", ((TextView) second.findViewById(R.id.tv_content)).getText().toString());
        second.findViewById(R.id.rl_item).performLongClick();
        // The reload reply is staged before delete is tapped, because the list is requested again
        // after the delete; it holds only sr-1.
        host.gateway.setReply(CODES, "{\"code\":\"0\",\"data\":{\"total\":1,\"list\":[{\"storageRelationUkid\":\"sr-1\",\"relatedCode\":\"TA-01\"}]}}");
        // The delete popup is now the latest popup window, replacing the dismissed guide.
        AppHost.tap(shadowOf(AppHost.app()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_btn_text));
        host.awaitReply(DELETE);
        assertEquals("sr-2", host.gateway.getLastRequest(DELETE).params.get("storageRelationUkid"));
        host.awaitReply(CODES);

        desk.onBackPressed();
        host.settle();
        AppHost.tap(desk.peekFragment().getView().findViewById(R.id.bt_warehouse_detail));
        host.settle();
        assertTrue(desk.peekFragment() instanceof WarehouseRegistFormDetailsFragment);
        List<String> form = AppHost.texts(desk.peekFragment().getView());
        // whouse_car_num formats carNo, and qty and unitName appear joined, so "3" and "箱" show up
        // as "3箱".
        assertTrue(form.toString(), form.contains(desk.getString(R.string.whouse_car_num, "沪A12345")));
        for (String value : new String[] {"沪A12345", "PO-88", "3箱", "货主甲"}) {
            assertTrue(value + " in " + form, form.stream().anyMatch(text -> text.contains(value)));
        }
    }
}
