/*
 * Tests the RECORD_STORAGE_OUT flow from the area scan to submission. After the area and owner are
 * chosen as in the storage-in flow, each barcode lookup opens WarehouseOutGoodsDetailFragment.
 * Confirming goods with zero stock shows task_center_out_count_zero_tips and stays on that screen.
 * Goods in stock go to ScanGoodsBarCodeResultOutFrament and onto the pending list. Submitting that
 * list sends outStorage with the area and owner ids and a JSON mapList of lines, and then
 * WarehouseOutSuccessFragment shows.
 */
package com.synelio.taskcenter.fragment.warehouse_in_or_out.warehouse_out;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.taskcenter.R;
import com.synelio.taskcenter.TaskDesk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * goFunction RECORD_STORAGE_OUT → area → owner → barcode → out-of-stock goods are refused,
 * goods in stock go on the pending list → submit (outStorage) → success page.
 */
@RunWith(RobolectricTestRunner.class)
public class AreaRecordWarehouseOutFragmentTest {
    /**
     * Gateway method names that key the canned replies and the recorded requests.
     */
    private static final String AUTH = "auth.checkAuthority";
    private static final String AREA = "CmIdentifyRelation.getRelationUkidByCodeAndTypeAndIssueParty";
    private static final String OWNERS = "ddTrade.getOwnerIdByWaSupplierBuId";
    private static final String ITEM = "swStorageRecordService.getItemDetail";
    private static final String OUT = "swStorageRecordService.outStorage";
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
     * Types into kbde_warehouse_in of the top fragment, so one helper serves the area, barcode and
     * goods-detail screens.
     */
    private static void scan(MainActivity desk, String code) {
        EditText field = (EditText) desk.peekFragment().getView().findViewById(R.id.kbde_warehouse_in);
        field.setText(code);
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    /**
     * Builds an item reply whose barCode equals its itemUkid and whose inventoryQty and
     * disPlayActualQty both equal stock; item("690-0", …, 0) yields a zero-stock item.
     */
    private static String item(String ukid, String name, int stock) {
        return "{\"code\":\"0\",\"data\":{\"itemUkid\":\"" + ukid + "\",\"itemName\":\"" + name + "\",\"barCode\":\"" + ukid
                + "\",\"unitName\":\"箱\",\"unitUkid\":\"u1\",\"qty\":\"0\",\"inventoryQty\":\"" + stock + "\",\"disPlayActualQty\":\"" + stock + "\"}}";
    }

    @Test
    public void recordGoodsOutOfStorageRefusesEmptyStock() throws Exception {
        MainActivity desk = TaskDesk.open(host);
        TaskDesk.openFunction(host, desk, "RECORD_STORAGE_OUT");
        host.awaitReply(AUTH);
        assertEquals("RECORD_STORAGE_OUT", host.gateway.getLastRequest(AUTH).params.get("operationType"));
        host.gateway.setReply(AREA, "{\"code\":\"0\",\"data\":\"\\\"area-9\\\"\"}");
        host.gateway.setReply(OWNERS, "{\"code\":\"0\",\"data\":{\"total\":1,\"list\":[{\"businessUnitId\":\"own-1\",\"businessUnitName\":\"货主甲\"}]}}");
        scan(desk, "A-01");
        host.awaitReply(AREA);
        host.awaitReply(OWNERS);
        // Two owner replies are awaited, as on the storage-in path, before the owner list is
        // tapped.
        host.awaitReply(OWNERS);
        RecyclerView owners = (RecyclerView) desk.peekFragment().getView().findViewById(R.id.rv_content);
        AppHost.tap(AppHost.row(owners, 0).findViewById(R.id.rel_item));
        host.settle();
        assertTrue(desk.peekFragment() instanceof RecordWarehouseOutFragment);

        host.gateway.setReply(ITEM, item("690-0", "空箱货", 0));
        scan(desk, "690-0");
        host.awaitReply(ITEM);
        assertTrue(desk.peekFragment() instanceof WarehouseOutGoodsDetailFragment);
        AppHost.tap(desk.peekFragment().getView().findViewById(R.id.confirm_btn));
        // Zero stock blocks the confirm with a toast, so the same detail screen is still on top.
        assertEquals(desk.getString(R.string.task_center_out_count_zero_tips), ShadowToast.getTextOfLatestToast());
        assertTrue(desk.peekFragment() instanceof WarehouseOutGoodsDetailFragment);

        // The next barcode is scanned from the detail screen itself, which opens a fresh lookup.
        host.gateway.setReply(ITEM, item("690-5", "矿泉水", 5));
        scan(desk, "690-5");
        host.awaitReply(ITEM);
        assertTrue(AppHost.texts(desk.peekFragment().getView()).contains("矿泉水"));
        AppHost.tap(desk.peekFragment().getView().findViewById(R.id.confirm_btn));
        host.settle();
        assertTrue(desk.peekFragment() instanceof ScanGoodsBarCodeResultOutFrament);
        AppHost.tap(desk.peekFragment().getView().findViewById(R.id.iv_warehouse_in_list));
        host.settle();
        assertTrue(desk.peekFragment() instanceof WarehouseOutListFragment);

        host.gateway.setReply(OUT, "{\"code\":\"0\",\"data\":{\"successSkuCount\":\"1\",\"failSkuCount\":\"0\",\"itemList\":[]}}");
        View submit = desk.peekFragment().getView().findViewById(R.id.base_pager_confirm);
        AppHost.tap(submit);
        host.awaitReply(OUT);
        assertEquals("area-9", host.gateway.getLastRequest(OUT).params.get("areaUkid"));
        assertEquals("own-1", host.gateway.getLastRequest(OUT).params.get("ownerUkid"));
        // mapList is sent as a JSON array string and parsed with fastjson; its first line is the
        // stocked item with qty "1", although the item reply had qty "0".
        JSONObject line = JSON.parseArray(host.gateway.getLastRequest(OUT).params.get("mapList")).getJSONObject(0);
        assertEquals("690-5", line.getString("itemUkid"));
        assertEquals("1", line.getString("qty"));
        assertTrue(desk.peekFragment() instanceof WarehouseOutSuccessFragment);
    }
}
