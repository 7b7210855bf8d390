/*
 * Walks a targeted supply card from validity through one-by-one goods picking to publishing, and
 * checks that a typed SKU count is saved. Each test first creates draft pb-t through the validity
 * page, then posts a CountEvent with way 0 on the default EventBus so the goods row opens
 * ReleaseGoodsFragment. A product row there leads to ReleaseSettingRuleFragment for its SKUs.
 * openSkus repeats this setup for any single SKU given as JSON, so a new SKU case needs only its
 * own JSON.
 */
package com.synelio.contract.contract.release_commodities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.contract.ContractDesk;
import com.synelio.contract.contract.ReleaseSupplyCardFragment;
import com.synelio.contract.event.CountEvent;

import contract.synelio.com.contract.R;

import de.greenrobot.event.EventBus;
import gateway.GatewayStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * On a function supply card the goods row opens the one-by-one picker once the operate way
 * is "0": ReleaseSupplyCardFragment takes it only from a CountEvent (this picker and
 * ReleaseSettingRule post theirs with the default way 0, the batch screens 1 or 2; the draft reply
 * sets it only on info/edit cards, and task cards switch on the sync status instead). A row's SKUs
 * are chosen and saved on the draft, then the goods are published to the card.
 */
@RunWith(RobolectricTestRunner.class)
public class ReleaseGoodsFragmentTest {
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
    public void pickGoodsOneByOneAndSaveTheirSkus() throws Exception {
        host.gateway.setReply("syParam.getTargetBusinessUnitByVersion", "{\"code\":\"0\",\"data\":{\"businessUnitId\":99,\"businessUnitName\":\"平台直营\"}}");
        host.gateway.setReply("pbResource.saveMainContract", "{\"code\":\"0\",\"data\":\"pb-t\"}");
        // One product whose productUkid p-1 is later sent to the SKU lookup.
        host.gateway.setReply("pbResource.getProductList", "{\"code\":\"0\",\"data\":{\"page\":1,\"total\":1,\"list\":[{\"productUkid\":\"p-1\",\"name\":\"青瓷碗\",\"marque\":\"M1\",\"qty\":\"8\"}]}}");
        // Two SKUs: s-1 has selectFlag "1" and s-2 "0", so only s-1 starts chosen and only s-1
        // should reach the save.
        host.gateway.setReply("pbResource.getProductSkuList", "{\"code\":\"0\",\"data\":{\"productUkid\":\"p-1\",\"name\":\"青瓷碗\",\"pbRsItemInfos\":["
                + "{\"itemTempUkid\":\"s-1\",\"price\":\"12\",\"qty\":\"8\",\"selectFlag\":\"1\",\"unitName\":\"个\",\"skuAttributeList\":[{\"value\":\"大号\"}]},"
                + "{\"itemTempUkid\":\"s-2\",\"price\":\"9\",\"qty\":\"3\",\"selectFlag\":\"0\",\"unitName\":\"个\",\"skuAttributeList\":[{\"value\":\"小号\"}]}]}}");
        // After the save the counts are one product with one SKU; these unlock publish and give
        // the card's total.
        host.gateway.setReply("pbResource.getSelectProductNum", "{\"code\":\"0\",\"data\":{\"productNum\":1,\"productSkuNum\":1}}");
        MainActivity desk = ContractDesk.open(host);
        ContractDesk.function(host, desk, "PUBLISH_RESOURCE_TARGET");
        host.awaitReply("syParam.getTargetBusinessUnitByVersion");
        AppHost.tap(desk.findViewById(R.id.rl_effect_time));
        host.settle();
        View page = desk.peekFragment().getView();
        AppHost.tap(page.findViewById(R.id.tv_end_time));
        ContractDesk.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), desk.getString(R.string.widgets2_confirm));
        AppHost.tap(((BottomActionBar) page.findViewById(R.id.confirm_btn)).getBtn(0));
        host.awaitReply("pbResource.saveMainContract");
        // settle() after posting lets the event be handled before the goods row is tapped.
        EventBus.getDefault().post(new CountEvent(0));
        host.settle();

        AppHost.tap(desk.findViewById(R.id.rl_goods));
        host.awaitReply("pbResource.getProductList");
        assertTrue(desk.peekFragment() instanceof ReleaseGoodsFragment);
        GatewayStandIn.Received list = host.gateway.getLastRequest("pbResource.getProductList");
        // The product list is asked for with the draft id from the saveMainContract reply.
        assertEquals("pb-t", list.params.get("pbUkid"));
        // On this path the list request carries type "1".
        assertEquals("1", list.params.get("type"));
        assertEquals("青瓷碗", ContractDesk.rowText(desk.peekFragment().getView(), R.id.tv_business_name));

        ContractDesk.tapRowItem(host, desk.peekFragment().getView(), 0, R.id.rl_item);
        host.awaitReply("pbResource.getProductSkuList");
        assertTrue(desk.peekFragment() instanceof ReleaseSettingRuleFragment);
        // The first SKU row sits at adapter position 1, below the goods header, and is expected to
        // be fully visible when the page opens.
        AppHost.whole(((RecyclerView) desk.peekFragment().getView().findViewById(R.id.rv_recyclerview)).findViewHolderForAdapterPosition(1).itemView); // the first SKU row whole at open, below the goods header
        assertEquals("p-1", host.gateway.getLastRequest("pbResource.getProductSkuList").params.get("productUkid"));
        BottomActionBar confirm = (BottomActionBar) desk.peekFragment().getView().findViewById(R.id.confirm_btn);
        // s-1 arrives preselected, so confirm is enabled without any tap.
        assertTrue("one SKU already chosen", confirm.getBtn(0).isEnabled());
        AppHost.tap(confirm.getBtn(0));
        host.awaitReply("pbResource.saveOrUpdateProductSku");
        GatewayStandIn.Received save = host.gateway.getLastRequest("pbResource.saveOrUpdateProductSku");
        assertEquals("pb-t", save.params.get("pbUkid"));
        String skus = save.params.get("pbRsItemInfos");
        // The SKU payload is one string, so the check is textual: s-1 present, s-2 absent.
        assertTrue(skus, skus.contains("s-1") && !skus.contains("s-2"));
        // After the save the counts are fetched again; settle() lets the return to the goods list
        // finish.
        host.awaitReply("pbResource.getSelectProductNum");
        host.settle();
        assertTrue(desk.peekFragment() instanceof ReleaseGoodsFragment);

        BottomActionBar publish = (BottomActionBar) desk.peekFragment().getView().findViewById(R.id.confirm_btn);
        // Publish becomes enabled only once the counts show saved goods.
        assertTrue("publish unlocked by the saved goods", publish.getBtn(0).isEnabled());
        AppHost.tap(publish.getBtn(0));
        host.awaitReply("pbResource.publishResourceItem");
        // Publishing targets the same draft id that was saved.
        assertEquals("pb-t", host.gateway.getLastRequest("pbResource.publishResourceItem").params.get("pbUkid"));
        assertTrue(desk.peekFragment() instanceof ReleaseSupplyCardFragment);
        // productSkuNum 1 shows on the card through sku_num_card_sum.
        assertTrue(ContractDesk.shown(desk).contains(desk.getString(R.string.sku_num_card_sum, 1)));
    }

    @Test
    public void countTypedAfterTheZeroIsSaved() throws Exception {
        // A SKU without a qty field, so its count box starts at "0".
        MainActivity desk = openSkus("{\"itemTempUkid\":\"s-1\",\"price\":\"12\",\"selectFlag\":\"1\",\"unitName\":\"个\",\"skuAttributeList\":[{\"value\":\"大号\"}]}");
        // Row 1 is the SKU row under the header; the count is an EditText on it.
        EditText count = (EditText) AppHost.row((RecyclerView) desk.peekFragment().getView().findViewById(R.id.rv_recyclerview), 1).findViewById(R.id.tv_count);
        assertEquals("0", count.getText().toString());
        // Tapping the count opens a virtual keyboard dialog; its keys and confirm are clicked by
        // their labels.
        AppHost.tap(count);
        View keyboard = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ContractDesk.click(keyboard, "7");
        ContractDesk.click(keyboard, desk.getString(R.string.virtual_keyboard_confirm));
        host.settle();
        // Typing 7 over the starting 0 leaves "7", not "07".
        assertEquals("7", count.getText().toString());

        AppHost.tap(((BottomActionBar) desk.peekFragment().getView().findViewById(R.id.confirm_btn)).getBtn(0));
        host.awaitReply("pbResource.saveOrUpdateProductSku");
        String skus = host.gateway.getLastRequest("pbResource.saveOrUpdateProductSku").params.get("pbRsItemInfos");
        // The saved JSON carries qty as the string "7".
        assertTrue(skus, skus.contains("\"qty\":\"7\""));
    }

    /** Opens the one-by-one picker on a new draft and its one goods' SKU page, which lists sku. */
    private MainActivity openSkus(String sku) throws Exception {
        host.gateway.setReply("syParam.getTargetBusinessUnitByVersion", "{\"code\":\"0\",\"data\":{\"businessUnitId\":99,\"businessUnitName\":\"平台直营\"}}");
        host.gateway.setReply("pbResource.saveMainContract", "{\"code\":\"0\",\"data\":\"pb-t\"}");
        host.gateway.setReply("pbResource.getProductList", "{\"code\":\"0\",\"data\":{\"page\":1,\"total\":1,\"list\":[{\"productUkid\":\"p-1\",\"name\":\"青瓷碗\",\"marque\":\"M1\",\"qty\":\"8\"}]}}");
        host.gateway.setReply("pbResource.getProductSkuList", "{\"code\":\"0\",\"data\":{\"productUkid\":\"p-1\",\"name\":\"青瓷碗\",\"pbRsItemInfos\":[" + sku + "]}}");
        MainActivity desk = ContractDesk.open(host);
        ContractDesk.function(host, desk, "PUBLISH_RESOURCE_TARGET");
        host.awaitReply("syParam.getTargetBusinessUnitByVersion");
        AppHost.tap(desk.findViewById(R.id.rl_effect_time));
        host.settle();
        View page = desk.peekFragment().getView();
        AppHost.tap(page.findViewById(R.id.tv_end_time));
        ContractDesk.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), desk.getString(R.string.widgets2_confirm));
        AppHost.tap(((BottomActionBar) page.findViewById(R.id.confirm_btn)).getBtn(0));
        host.awaitReply("pbResource.saveMainContract");
        // The same way-0 event as in the main test, so the goods row opens the one-by-one picker.
        EventBus.getDefault().post(new CountEvent(0));
        host.settle();
        AppHost.tap(desk.findViewById(R.id.rl_goods));
        host.awaitReply("pbResource.getProductList");
        ContractDesk.tapRowItem(host, desk.peekFragment().getView(), 0, R.id.rl_item);
        host.awaitReply("pbResource.getProductSkuList");
        // Returns with the SKU page on top, so callers read its views through desk.peekFragment().
        assertTrue(desk.peekFragment() instanceof ReleaseSettingRuleFragment);
        return desk;
    }
}
