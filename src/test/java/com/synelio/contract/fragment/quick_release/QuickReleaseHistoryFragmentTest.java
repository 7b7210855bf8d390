package com.synelio.contract.fragment.quick_release;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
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

/** CT-10: PUBLISH_RESOURCE_FAST copies an earlier publication into a new draft and publishes the copy. */
@RunWith(RobolectricTestRunner.class)
public class QuickReleaseHistoryFragmentTest {
    private static final String LIST = "pbResourceModify.getPublishContracts";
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
    public void quickRepublishEarlierPublication() throws Exception {
        host.gateway.setReply(LIST, "{\"code\":\"0\",\"data\":{\"list\":[{\"contractUkid\":\"ct-3\",\"contractStatus\":20,"
                + "\"demanderBusinessName\":\"南门超市\",\"supplierBusinessId\":\"bu-1\",\"createTime\":\"2026-12-01 10:00:00\"}]}}");
        host.gateway.setReply("pbResourceModify.getPublishContractBaseInfo", "{\"code\":\"0\",\"data\":{"
                + "\"pbRsHead\":{\"contractUkid\":\"ct-3\"},\"item\":{\"itemCount\":4}}}");
        host.gateway.setReply("pbResource.fastPublish", "{\"code\":\"0\",\"data\":{\"deleteItemCount\":0,"
                + "\"pbRsHead\":{\"pbUkid\":88,\"pbType\":\"2\",\"demanderBusinessName\":\"南门超市\"},\"item\":{\"itemCount\":4}}}");
        host.gateway.setReply("pbResource.getTipInfoForPublish", "{\"code\":\"0\",\"data\":{\"resourceNum\":\"4\",\"contractNum\":\"1\"}}");
        MainActivity desk = ContractDesk.open(host);
        ContractDesk.function(host, desk, "PUBLISH_RESOURCE_FAST");
        host.awaitReply(LIST);
        assertTrue(desk.peekFragment() instanceof QuickReleaseHistoryFragment);
        assertTrue(ContractDesk.shown(desk).contains("南门超市"));

        ListView list = (ListView) desk.peekFragment().getView().findViewById(R.id.list_view);
        list.getAdapter().getView(0, null, list).findViewById(R.id.rl_item).performClick();
        host.awaitReply("pbResourceModify.getPublishContractBaseInfo");
        assertEquals("ct-3", host.gateway.getLastRequest("pbResourceModify.getPublishContractBaseInfo").params.get("contractUkid"));
        desk.findViewById(R.id.base_title_bt1).performClick();
        host.awaitReply("pbResource.fastPublish");
        assertEquals("ct-3", host.gateway.getLastRequest("pbResource.fastPublish").params.get("contractUkid"));
        assertTrue(desk.peekFragment() instanceof ReleaseSupplyCardFragment);
        assertTrue(ContractDesk.shown(desk).contains(desk.getString(R.string.sku_num_card, 4)));

        desk.findViewById(R.id.base_title_bt2).performClick();
        host.awaitReply("pbResource.getTipInfoForPublish");
        assertEquals("88", host.gateway.getLastRequest("pbResource.getTipInfoForPublish").params.get("pbUkid"));
        View prompt = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ContractDesk.click(prompt, desk.getString(R.string.release_confirm_card));
        host.awaitReply("pbResource.publishContract");
        assertEquals("0", host.gateway.getLastRequest("pbResource.publishContract").params.get("needCompleteTask"));
    }
}
