/*
 * Covers the task-card path into ReleaseSupplyCardFragment: a PUBLISH_RESOURCE task with an
 * operation id loads the draft's base info, and the title button asks for a tip before publishing.
 * The tip reply's counts fill a confirmation dialog, and publishContract is sent only after that
 * dialog's confirm button is clicked. A second test serves the base info as a 502 HTML page and
 * checks that the loading state gives way to the system error state and a toast.
 */
package com.synelio.contract.contract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.contract.ContractDesk;

import contract.synelio.com.contract.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** A PUBLISH_RESOURCE task card resumes the supply-card draft and publishes it after the count prompt. */
@RunWith(RobolectricTestRunner.class)
public class ReleaseSupplyCardFragmentTest {
    private static final String DRAFT = "pbResource.getPublishResourceBaseInfo";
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
    public void publishDraftAfterCountPrompt() throws Exception {
        // pbObjectSelect holds two customers and itemCount is 3, which the card renders below as a
        // release count of 2 and a SKU count of 3.
        host.gateway.setReply(DRAFT, "{\"code\":\"0\",\"data\":{"
                + "\"pbRsHead\":{\"pbUkid\":\"pb-7\",\"supplierBusinessId\":11,\"validType\":1,\"validEndTime\":\"2027-01-31 00:00:00\",\"pbObjectSelect\":[5,6]},"
                + "\"item\":{\"itemCount\":3,\"itemOperateWay\":\"0\",\"itemSyncStatus\":\"0\"},"
                + "\"payment\":{\"payMonth\":5,\"payOrderFlag\":1}}}");
        // resourceNum and contractNum come back as strings and are placed into the confirmation
        // text.
        host.gateway.setReply("pbResource.getTipInfoForPublish", "{\"code\":\"0\",\"data\":{\"resourceNum\":\"3\",\"contractNum\":\"2\"}}");
        MainActivity desk = ContractDesk.open(host);
        ContractDesk.task(host, desk, "PUBLISH_RESOURCE", "card-9");
        host.awaitReply(DRAFT);
        // The task card's id travels as operationId, so the draft fetched is the one for card-9.
        assertEquals("card-9", host.gateway.getLastRequest(DRAFT).params.get("operationId"));
        assertTrue(desk.peekFragment() instanceof ReleaseSupplyCardFragment);
        List<String> shown = ContractDesk.shown(desk);
        assertTrue(shown.toString(), shown.contains(desk.getString(R.string.release_num_card, 2)));
        assertTrue(shown.toString(), shown.contains(desk.getString(R.string.sku_num_card, 3)));

        // The title publish button is tapped only after the scroll view has been pulled down.
        ContractDesk.pullDown(host, desk.getWindow().getDecorView(), R.id.esv_srcoll_view);
        AppHost.tap(desk.findViewById(R.id.base_title_bt2));
        host.awaitReply("pbResource.getTipInfoForPublish");
        // The tip request is made for the draft's pbUkid from the base info reply.
        assertEquals("pb-7", host.gateway.getLastRequest("pbResource.getTipInfoForPublish").params.get("pbUkid"));
        android.view.View prompt = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The dialog text is built from resourceNum "3" then contractNum "2", in that order.
        assertTrue(AppHost.texts(prompt).contains(desk.getString(R.string.confirm_dialog_dialog_content, "3", "2")));
        ContractDesk.click(prompt, desk.getString(R.string.release_confirm_card));
        host.awaitReply("pbResource.publishContract");
        // Confirming the dialog publishes the same pbUkid the tip was asked for.
        assertEquals("pb-7", host.gateway.getLastRequest("pbResource.publishContract").params.get("pbUkid"));
        assertEquals(desk.getString(R.string.submit_release_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void draftThatFailsToLoadStopsTheProgress() throws Exception {
        // A 502 status with an HTML body, so the reply cannot be read as a normal JSON result.
        host.gateway.setReply(DRAFT, 502, "<html>Bad Gateway</html>".getBytes("UTF-8"), "text/html");
        MainActivity desk = ContractDesk.open(host);
        ContractDesk.task(host, desk, "PUBLISH_RESOURCE", "card-9");
        host.awaitReply(DRAFT);
        assertTrue(desk.peekFragment() instanceof ReleaseSupplyCardFragment);
        List<String> shown = ContractDesk.shown(desk);
        // The error state must be shown even though the fragment itself still opened.
        assertTrue(shown.toString(), shown.contains(desk.getString(R.string.widgets2_state_system)));
        // The loading text has to be gone: the failure path must end the progress, not only add
        // the error state.
        assertTrue(shown.toString(), !shown.contains(desk.getString(R.string.widgets2_state_loading)));
        assertTrue("the failure is told", ShadowToast.getTextOfLatestToast() != null);
    }
}
