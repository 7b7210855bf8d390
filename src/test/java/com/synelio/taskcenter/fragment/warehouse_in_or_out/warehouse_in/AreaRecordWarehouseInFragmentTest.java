/*
 * Tests recording goods into storage through RECORD_STORAGE_IN. The first test runs the scan
 * chain: an area code is resolved to an area id, owners are listed, and choosing one opens
 * RecordWarehouseInFragment. A barcode lookup sent with the barcode, owner and area ids then opens
 * GoodsDetailFragment. The second test seeds the shared pending list in TaskCenterCommon directly
 * and opens WarehouseInListFragment. It then checks that a decimal count typed on a row's keypad
 * leaves the stored qty unchanged.
 */
package com.synelio.taskcenter.fragment.warehouse_in_or_out.warehouse_in;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.carddesk.activity.CardDeskHost;
import com.synelio.taskcenter.R;
import com.synelio.taskcenter.TaskDesk;
import com.synelio.taskcenter.bean.record_warehouse_in_out.GoodsDetailBean;
import com.synelio.taskcenter.common.TaskCenterCommon;

import gateway.GatewayStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** goFunction RECORD_STORAGE_IN → area code → owner → goods barcode → goods detail. */
@RunWith(RobolectricTestRunner.class)
public class AreaRecordWarehouseInFragmentTest {
    /**
     * Gateway method names that key the canned replies and the recorded requests.
     */
    private static final String AUTH = "auth.checkAuthority";
    private static final String AREA = "CmIdentifyRelation.getRelationUkidByCodeAndTypeAndIssueParty";
    private static final String OWNERS = "ddTrade.getOwnerIdByWaSupplierBuId";
    private static final String ITEM = "swStorageRecordService.getItemDetail";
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
    public void recordGoodsIntoStorageScansAreaChoosesOwnerAndLooksUpBarcode() throws Exception {
        MainActivity desk = TaskDesk.open(host);
        TaskDesk.openFunction(host, desk, "RECORD_STORAGE_IN");
        host.awaitReply(AUTH);
        assertEquals("RECORD_STORAGE_IN", host.gateway.getLastRequest(AUTH).params.get("operationType"));
        assertTrue(desk.peekFragment() instanceof AreaRecordWarehouseInFragment);

        // data is a JSON string whose content is itself quoted; the later lookup sends areaUkid as
        // area-9, without the inner quotes.
        host.gateway.setReply(AREA, "{\"code\":\"0\",\"data\":\"\\\"area-9\\\"\"}");
        host.gateway.setReply(OWNERS, "{\"code\":\"0\",\"data\":{\"total\":1,\"list\":[{\"businessUnitId\":\"own-1\",\"businessUnitName\":\"货主甲\"}]}}");
        EditText area = (EditText) desk.findViewById(R.id.kbde_warehouse_in);
        area.setText("A-01");
        area.onEditorAction(EditorInfo.IME_ACTION_DONE);
        host.awaitReply(AREA);
        GatewayStandIn.Received asked = host.gateway.getLastRequest(AREA);
        assertEquals("A-01", asked.params.get("identifyCode"));
        assertEquals("AREA", asked.params.get("relationType"));
        // issueParty carries the desk's business unit, the same TaskDesk.BU value other screens
        // send as their business id.
        assertEquals(TaskDesk.BU, asked.params.get("issueParty"));
        // Two owner replies are awaited before the list is read, because this path issues the
        // owner call twice.
        host.awaitReply(OWNERS);
        host.awaitReply(OWNERS);
        assertTrue(AppHost.texts(desk.getWindow().getDecorView()).contains("货主甲"));

        RecyclerView owners = (RecyclerView) desk.peekFragment().getView().findViewById(R.id.rv_content);
        // Tapping rel_item on row 0 picks own-1, which is carried to the barcode lookup as
        // ownerUkid.
        AppHost.tap(AppHost.row(owners, 0).findViewById(R.id.rel_item));
        host.settle();
        assertTrue(desk.peekFragment() instanceof RecordWarehouseInFragment);
        EditText barcode = (EditText) desk.peekFragment().getView().findViewById(R.id.kbde_warehouse_in);
        host.gateway.setReply(ITEM, "{\"code\":\"0\",\"data\":{\"itemUkid\":\"it-1\",\"itemName\":\"矿泉水\",\"barCode\":\"6901234567890\","
                + "\"unitName\":\"箱\",\"qty\":\"0\",\"inventoryQty\":\"5\"}}");
        barcode.setText("6901234567890");
        barcode.onEditorAction(EditorInfo.IME_ACTION_DONE);
        host.awaitReply(ITEM);
        GatewayStandIn.Received item = host.gateway.getLastRequest(ITEM);
        assertEquals("6901234567890", item.params.get("barCode"));
        assertEquals("own-1", item.params.get("ownerUkid"));
        assertEquals("area-9", item.params.get("areaUkid"));
        assertTrue(desk.peekFragment() instanceof GoodsDetailFragment);
        assertTrue(AppHost.texts(desk.getWindow().getDecorView()).contains("矿泉水"));
    }

    @Test
    public void countWithDecimalsTypedInTheListIsKeptWhole() throws Exception {
        MainActivity desk = TaskDesk.open(host);
        GoodsDetailBean goods = new GoodsDetailBean();
        goods.setItemUkid("it-1");
        goods.setItemName("矿泉水");
        goods.setQty("2");
        goods.setInventoryQty("5");
        // The pending list lives in the TaskCenterCommon singleton, so it is cleared first to make
        // the seeded goods row 0.
        TaskCenterCommon.getInstance().getWarehouseInList().clear();
        TaskCenterCommon.getInstance().getWarehouseInList().add(goods);
        WarehouseInListFragment list = new WarehouseInListFragment();
        list.setArguments(TaskDesk.function("RECORD_STORAGE_IN"));
        // The list screen is pushed with the RECORD_STORAGE_IN function arguments from
        // TaskDesk.function instead of being reached by scanning.
        desk.pushFragment(list, true);
        host.settle();

        RecyclerView rows = (RecyclerView) desk.peekFragment().getView().findViewById(R.id.rv_content);
        AppHost.tap(AppHost.row(rows, 0).findViewById(R.id.tv_goods_count));
        // Tapping the count opens a popup whose number view holds the keypad; its keys are found
        // by their labels.
        View keypad = Shadows.shadowOf(AppHost.app()).getLatestPopupWindow().getContentView().findViewById(R.id.number);
        AppHost.tap(CardDeskHost.withText(keypad, "."));
        AppHost.tap(CardDeskHost.withText(keypad, "5"));
        // Confirming "." then "5" on a row whose qty is "2" leaves qty at "2", so the fractional
        // entry is not stored.
        AppHost.tap(CardDeskHost.withText(keypad, desk.getString(R.string.widgets2_confirm)));
        assertEquals("2", TaskCenterCommon.getInstance().getWarehouseInList().get(0).getQty());
    }
}
