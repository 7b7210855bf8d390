/*
 * Drives the info path for a publication: the gateway is primed with replies for the publication
 * list, its base info and its units, then the PUBLISH_RESOURCE_INFO card is opened and its first
 * row tapped. The list reply must be awaited before the row exists, and the base info and units
 * replies before the supply card is inspected. The checks tie request parameters and shown text
 * back to the reply fields that fed them, such as supplierBusinessId becoming the units request's
 * businessUnitId.
 */
package com.synelio.contract.contract.ReleaseGoodsInfomation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.contract.ContractDesk;
import com.synelio.contract.contract.ReleaseSupplyCardFragment;

import contract.synelio.com.contract.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The PUBLISH_RESOURCE_INFO card lists publications; one opens read-only, Edit allowed for status 20 and clientShow 1. */
@RunWith(RobolectricTestRunner.class)
public class ReleaseGoodsInfomationFragmentTest {
    private static final String LIST = "pbResourceModify.getPublishContracts";
    private static final String UNITS = "cfDataRelationService.getUnitsByCardUkid";
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        // A fresh host per test, stopped in tearDown, keeps primed replies and recorded requests
        // from carrying over between tests.
        host = AppHost.start();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void viewPublishedResource() throws Exception {
        // The list row carries contractStatus 20 and supplierBusinessId bu-1; the status bears on
        // the Edit button and the id is read back from the units request.
        host.gateway.setReply(LIST, "{\"code\":\"0\",\"data\":{\"list\":[{\"contractUkid\":\"ct-5\",\"contractStatus\":20,"
                + "\"demanderBusinessName\":\"北街商行\",\"supplierBusinessId\":\"bu-1\"}]}}");
        host.gateway.setReply("pbResourceModify.getPublishContractBaseInfo", "{\"code\":\"0\",\"data\":{"
                + "\"pbRsHead\":{\"contractUkid\":\"ct-5\"},\"item\":{\"itemCount\":6}}}");
        // clientShow "1" in the units reply, together with status 20, is the case in which the
        // Edit title button is expected to be enabled.
        host.gateway.setReply(UNITS, "{\"code\":\"0\",\"data\":[{\"clientShow\":\"1\"}]}");
        MainActivity desk = ContractDesk.open(host);
        ContractDesk.info(host, desk, "PUBLISH_RESOURCE_INFO");
        // The fragment fills its rows only after this reply is handled, so the assertions wait for
        // it.
        host.awaitReply(LIST);
        assertTrue(desk.peekFragment() instanceof ReleaseGoodsInfomationFragment);
        assertTrue(ContractDesk.shown(desk).contains("北街商行"));

        ListView list = (ListView) desk.peekFragment().getView().findViewById(R.id.list_view);
        AppHost.tap(AppHost.row(list, 0).findViewById(R.id.rl_item));
        host.awaitReply("pbResourceModify.getPublishContractBaseInfo");
        host.awaitReply(UNITS);
        // The supplier id reaches the units lookup from the tapped list row, since the base info
        // reply carries no such field.
        assertEquals("bu-1", host.gateway.getLastRequest(UNITS).params.get("businessUnitId"));
        assertTrue(desk.peekFragment() instanceof ReleaseSupplyCardFragment);
        List<String> shown = ContractDesk.shown(desk);
        assertTrue(shown.toString(), shown.contains("北街商行"));
        // itemCount 6 from the base info reply is rendered through the sku_num_card format, so the
        // expected text is built from the same resource and 6.
        assertTrue(shown.toString(), shown.contains(desk.getString(R.string.sku_num_card, 6)));
        assertTrue("edit allowed", desk.findViewById(R.id.base_title_bt1).isEnabled());
    }
}
