/*
 * Walks the order import setting flow: the shop list from TRADE_IMPORT_SETTING, the audit info for
 * the tapped shop, and the save after import is turned off. All three gateway replies are
 * registered before the desk opens, and each step waits for its request before checking the screen
 * on top. The save is sent only after the confirm button of the latest dialog is clicked. The test
 * checks that the save carries tradeDown 0 and the same shopId 7 that the list gave.
 */
package com.synelio.contract.orders.import_order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.contract.ContractDesk;

import contract.synelio.com.contract.R;

import gateway.GatewayStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** TRADE_IMPORT_SETTING lists the online shops; one shop's automatic order import is switched off and saved. */
@RunWith(RobolectricTestRunner.class)
public class ImportOrdersPagersPagerFragmentTest {
    private static final String SAVE = "tradeRuleSet.save";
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
    public void switchOffShopOrderImport() throws Exception {
        host.gateway.setReply("commonindustry.shop.getShopInfo", "{\"code\":\"0\",\"data\":{\"total\":1,\"list\":[{\"shopId\":7,\"shopName\":\"天猫旗舰店\",\"status\":1}]}}");
        // tradeDown 1 in the audit info is what the details screen shows as the import switch
        // being selected.
        host.gateway.setReply("tradeRuleSet.getAuditInfo", "{\"code\":\"0\",\"data\":{\"tradeDown\":1,"
                + "\"importStartTime\":\"2026-12-01 00:00:00\",\"importEndTime\":\"2026-12-31 00:00:00\",\"authTime\":\"2026-11-01 10:00:00\"}}");
        host.gateway.setReply(SAVE, "{\"code\":\"0\",\"data\":true}");
        MainActivity desk = ContractDesk.open(host);
        ContractDesk.function(host, desk, "TRADE_IMPORT_SETTING");
        host.awaitReply("commonindustry.shop.getShopInfo");
        assertTrue(desk.peekFragment() instanceof ImportOrdersPagersPagerFragment);
        host.settle();
        assertTrue(ContractDesk.shown(desk).toString(), ContractDesk.shown(desk).contains("天猫旗舰店"));

        RecyclerView shops = (RecyclerView) ContractDesk.shownView(desk.getWindow().getDecorView(), R.id.rv_content);
        AppHost.tap(AppHost.row(shops, 0).findViewById(R.id.rl_item));
        host.awaitReply("tradeRuleSet.getAuditInfo");
        // The tapped row's shopId, 7, goes to the audit info request and is compared as text
        // through String.valueOf.
        assertEquals("7", String.valueOf(host.gateway.getLastRequest("tradeRuleSet.getAuditInfo").params.get("shopId")));
        assertTrue(desk.peekFragment() instanceof ImportOrdersDetailsFragment);
        View page = desk.peekFragment().getView();
        assertTrue("import on", page.findViewById(R.id.iv_import_orders_checked).isSelected());

        // Tapping the selected switch turns import off. Submitting opens a confirm dialog rather
        // than saving at once.
        AppHost.tap(page.findViewById(R.id.iv_import_orders_checked));
        AppHost.tap(page.findViewById(R.id.btn_import_orders_submit));
        ContractDesk.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), desk.getString(R.string.tools_dialog_confirm));
        host.awaitReply(SAVE);
        GatewayStandIn.Received save = host.gateway.getLastRequest(SAVE);
        // The switch was turned off, so the saved tradeDown is 0, the opposite of the 1 received.
        assertEquals("0", save.params.get("tradeDown"));
        assertEquals("7", String.valueOf(save.params.get("shopId")));
        assertTrue(desk.peekFragment() instanceof ImportOrdersDetailsSubmitFragment);
    }
}
