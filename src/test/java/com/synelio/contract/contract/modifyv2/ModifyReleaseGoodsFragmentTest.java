package com.synelio.contract.contract.modifyv2;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** CT-12: PUBLISH_RESOURCE_MODIFY lists effective publications; one is opened for editing and its publication ended. */
@RunWith(RobolectricTestRunner.class)
public class ModifyReleaseGoodsFragmentTest {
    private static final String LIST = "pbResourceModify.getPublishContracts";
    private static final String END = "pbResourceModify.cancelPublish";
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
    public void endPublication() throws Exception {
        host.gateway.setReply(LIST, "{\"code\":\"0\",\"data\":{\"list\":[{\"contractUkid\":\"ct-8\",\"contractStatus\":20,"
                + "\"demanderBusinessName\":\"西城便利\",\"supplierBusinessId\":\"bu-1\"}]}}");
        host.gateway.setReply("pbResourceModify.getPublishContractBaseInfo", "{\"code\":\"0\",\"data\":{"
                + "\"pbRsHead\":{\"contractUkid\":\"ct-8\"},\"item\":{\"itemCount\":2}}}");
        MainActivity desk = ContractDesk.open(host);
        ContractDesk.function(host, desk, "PUBLISH_RESOURCE_MODIFY");
        host.awaitReply(LIST);
        assertEquals("20", String.valueOf(host.gateway.getLastRequest(LIST).params.get("contractStatus")));
        assertTrue(desk.peekFragment() instanceof ModifyReleaseGoodsFragment);

        ListView list = (ListView) desk.peekFragment().getView().findViewById(R.id.list_view);
        AppHost.tap(AppHost.row(list, 0).findViewById(R.id.rl_item));
        host.awaitReply("pbResourceModify.getPublishContractBaseInfo");
        assertTrue(desk.peekFragment() instanceof ReleaseSupplyCardFragment);
        assertTrue(ContractDesk.shown(desk).contains("西城便利"));

        ContractDesk.pullDown(host, desk.getWindow().getDecorView(), R.id.esv_srcoll_view);
        AppHost.tap(desk.findViewById(R.id.base_title_bt2));
        ContractDesk.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), desk.getString(R.string.end_release_supply_confirm));
        host.awaitReply(END);
        assertEquals("ct-8", host.gateway.getLastRequest(END).params.get("contractUkid"));
        assertEquals(desk.getString(R.string.end_release_success), ShadowToast.getTextOfLatestToast());
    }
}
