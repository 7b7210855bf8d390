/*
 * Tests the SKU page opened from a selected goods row of a synced draft (itemSyncStatus 2). The
 * base-info, product-list and SKU-list replies are set before the PUBLISH_RESOURCE task opens. The
 * tests tap the goods row, then product row 0, and the SKU page loads getProductSkuList for that
 * product. They check three things: saving is blocked until a selected SKU has a fixed quantity,
 * the numeric keypad closes on confirm, and only SKUs with selectFlag 1 are sent. openSkus holds
 * the shared setup and takes the SKU JSON as a parameter.
 */
package com.synelio.contract.fragment.release;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.contract.ContractDesk;

import contract.synelio.com.contract.R;

import gateway.GatewayStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A selected goods row of a synced draft opens its SKUs; a chosen SKU needs its price and fixed qty before the save. */
@RunWith(RobolectricTestRunner.class)
public class ReleaseGoodsSpecificationFragmentTest {
    /**
     * Used both to set the save reply and to read back the save request.
     */
    private static final String SAVE = "pbResource.saveOrUpdateProductSku";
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
    public void setSkuPriceAndQtyThenSave() throws Exception {
        // The draft head's pbUkid pb-7 is the value the save request must carry.
        host.gateway.setReply("pbResource.getPublishResourceBaseInfo", "{\"code\":\"0\",\"data\":{"
                + "\"pbRsHead\":{\"pbUkid\":\"pb-7\",\"supplierBusinessId\":11,\"validType\":1,\"validEndTime\":\"2027-01-31 00:00:00\",\"pbObjectSelect\":[5]},"
                + "\"item\":{\"itemCount\":3,\"itemOperateWay\":\"2\",\"itemSyncStatus\":\"2\"}}}");
        host.gateway.setReply("pbResource.getSelectProductList", "{\"code\":\"0\",\"data\":{\"page\":1,\"total\":1,\"list\":["
                + "{\"productUkid\":\"p-1\",\"productTempUkid\":\"t-1\",\"name\":\"青瓷碗\",\"marque\":\"M1\",\"minPrice\":\"0\",\"maxPrice\":\"0\"}]}}");
        // The one SKU is selected and has price 12.00 and qty 8 but no qtyFix, so the first
        // confirm is refused.
        host.gateway.setReply("pbResource.getProductSkuList", "{\"code\":\"0\",\"data\":{\"productUkid\":\"p-1\",\"name\":\"青瓷碗\",\"pbRsItemInfos\":["
                + "{\"itemTempUkid\":\"s-1\",\"price\":\"12.00\",\"qty\":\"8\",\"selectFlag\":\"1\",\"pbQtyType\":\"1\",\"skuAttributeList\":[]}]}}");
        host.gateway.setReply(SAVE, "{\"code\":\"0\",\"data\":{}}");
        host.gateway.setReply("pbResource.getSelectProductNum", "{\"code\":\"0\",\"data\":{\"productNum\":1,\"productSkuNum\":1}}");
        MainActivity desk = ContractDesk.open(host);
        // The task is opened by its function name and card id card-9, which loads the draft's base
        // info.
        ContractDesk.task(host, desk, "PUBLISH_RESOURCE", "card-9");
        host.awaitReply("pbResource.getPublishResourceBaseInfo");
        AppHost.tap(desk.findViewById(R.id.rl_goods));
        host.awaitReply("pbResource.getSelectProductList");
        assertTrue(desk.peekFragment() instanceof SelectedGoodsFragment);

        ContractDesk.tapRowItem(host, desk.peekFragment().getView(), 0, R.id.rl_item);
        host.awaitReply("pbResource.getProductSkuList");
        assertTrue(desk.peekFragment() instanceof ReleaseGoodsSpecificationFragment);
        assertEquals("p-1", host.gateway.getLastRequest("pbResource.getProductSkuList").params.get("productUkid"));
        View page = desk.peekFragment().getView();
        // Adapter position 1 is the SKU row, the same row the field lookups below use.
        AppHost.whole(((RecyclerView) page.findViewById(R.id.rv_recyclerview)).findViewHolderForAdapterPosition(1).itemView); // the SKU row whole at open
        BottomActionBar confirm = (BottomActionBar) page.findViewById(R.id.confirm_btn);
        AppHost.tap(confirm.getBtn(0));
        host.settle();
        // A selected SKU with no fixed quantity stops the save with this toast.
        assertEquals("请先设置已勾选的SKU", ShadowToast.getTextOfLatestToast());
        // getLastRequest gives null here because no save was sent.
        assertEquals(null, host.gateway.getLastRequest(SAVE));

        RecyclerView skus = (RecyclerView) page.findViewById(R.id.rv_recyclerview);
        // The field is found by its label text, and a height above zero shows it was laid out.
        EditText fixedQty = AppHost.field(AppHost.row(skus, 1), desk.getString(R.string.contract_finger_fixed_qty));
        assertTrue("the SKU row's fixed quantity field says what it is for", fixedQty != null && fixedQty.getHeight() > 0);
        fixedQty.setText("5");
        AppHost.tap(confirm.getBtn(0));
        host.awaitReply(SAVE);
        GatewayStandIn.Received save = host.gateway.getLastRequest(SAVE);
        assertEquals("pb-7", save.params.get("pbUkid"));
        String sku = save.params.get("pbRsItemInfos");
        // The sent JSON must carry the typed qtyFix 5 with the loaded price 12.00 and the item id
        // s-1.
        assertTrue(sku, sku.contains("\"qtyFix\":\"5\"") && sku.contains("\"price\":\"12.00\"") && sku.contains("s-1"));
        host.awaitReply("pbResource.getSelectProductNum");
        // After the save, the product counts are reloaded and the selected-goods list is back on
        // top.
        assertTrue(desk.peekFragment() instanceof SelectedGoodsFragment);
    }

    @Test
    public void fixedQtyKeyboardClosesOnConfirm() throws Exception {
        MainActivity desk = openSkus();
        RecyclerView skus = (RecyclerView) desk.peekFragment().getView().findViewById(R.id.rv_recyclerview);
        EditText fixedQty = AppHost.field(AppHost.row(skus, 1), desk.getString(R.string.contract_finger_fixed_qty));
        // Tapping the field opens a keypad dialog whose keys are pressed by their text.
        AppHost.tap(fixedQty);
        View keyboard = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ContractDesk.click(keyboard, "5");
        ContractDesk.click(keyboard, desk.getString(R.string.virtual_keyboard_confirm));
        host.settle();
        // Every dialog shown so far must be closed after confirm.
        assertTrue("a keypad stays open", ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        assertEquals("5", fixedQty.getText().toString());
    }

    @Test
    public void skuWithoutSelectFlagIsLeftOutOfTheSave() throws Exception {
        host.gateway.setReply(SAVE, "{\"code\":\"0\",\"data\":{}}");
        // s-1 already has qtyFix 5 and selectFlag 1, so the first confirm saves. s-2 has no
        // selectFlag and must be missing from pbRsItemInfos.
        MainActivity desk = openSkus("{\"itemTempUkid\":\"s-1\",\"price\":\"12.00\",\"qtyFix\":\"5\",\"selectFlag\":\"1\",\"pbQtyType\":\"1\",\"skuAttributeList\":[]},"
                + "{\"itemTempUkid\":\"s-2\",\"price\":\"9.00\",\"pbQtyType\":\"1\",\"skuAttributeList\":[]}");
        BottomActionBar confirm = (BottomActionBar) desk.peekFragment().getView().findViewById(R.id.confirm_btn);
        AppHost.tap(confirm.getBtn(0));
        host.awaitReply(SAVE);
        String sku = host.gateway.getLastRequest(SAVE).params.get("pbRsItemInfos");
        assertTrue(sku, sku.contains("s-1") && !sku.contains("s-2"));
    }

    /** Opens the SKU page of the synced draft's one selected goods. */
    private MainActivity openSkus() throws Exception {
        // The default SKU matches the first test's: selected, qty 8 and no qtyFix.
        return openSkus("{\"itemTempUkid\":\"s-1\",\"price\":\"12.00\",\"qty\":\"8\",\"selectFlag\":\"1\",\"pbQtyType\":\"1\",\"skuAttributeList\":[]}");
    }

    /** Opens the SKU page of the synced draft's one selected goods, whose SKU list holds these SKUs. */
    private MainActivity openSkus(String skus) throws Exception {
        host.gateway.setReply("pbResource.getPublishResourceBaseInfo", "{\"code\":\"0\",\"data\":{"
                + "\"pbRsHead\":{\"pbUkid\":\"pb-7\",\"supplierBusinessId\":11,\"validType\":1,\"validEndTime\":\"2027-01-31 00:00:00\",\"pbObjectSelect\":[5]},"
                + "\"item\":{\"itemCount\":3,\"itemOperateWay\":\"2\",\"itemSyncStatus\":\"2\"}}}");
        host.gateway.setReply("pbResource.getSelectProductList", "{\"code\":\"0\",\"data\":{\"page\":1,\"total\":1,\"list\":["
                + "{\"productUkid\":\"p-1\",\"productTempUkid\":\"t-1\",\"name\":\"青瓷碗\",\"marque\":\"M1\",\"minPrice\":\"0\",\"maxPrice\":\"0\"}]}}");
        host.gateway.setReply("pbResource.getProductSkuList", "{\"code\":\"0\",\"data\":{\"productUkid\":\"p-1\",\"name\":\"青瓷碗\",\"pbRsItemInfos\":["
                + skus + "]}}");
        MainActivity desk = ContractDesk.open(host);
        ContractDesk.task(host, desk, "PUBLISH_RESOURCE", "card-9");
        host.awaitReply("pbResource.getPublishResourceBaseInfo");
        AppHost.tap(desk.findViewById(R.id.rl_goods));
        host.awaitReply("pbResource.getSelectProductList");
        ContractDesk.tapRowItem(host, desk.peekFragment().getView(), 0, R.id.rl_item);
        host.awaitReply("pbResource.getProductSkuList");
        assertTrue(desk.peekFragment() instanceof ReleaseGoodsSpecificationFragment);
        return desk;
    }
}
