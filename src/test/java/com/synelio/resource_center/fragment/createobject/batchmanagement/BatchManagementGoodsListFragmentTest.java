/*
 * Tests BATCH_MANAGERMENT with stubbed brand and goods replies, which fill the list with one item
 * showing its barcode and attribute values. The confirm bar's first button is disabled until that
 * item is tapped. Confirm opens SetBatchType, where the batch-number row is chosen. The bottom
 * bar's first button then sends BatchManager.createBatch with the item ukids, the business unit
 * and a batch list naming BATCH_NUMBER. The success screen shows the item count from the reply.
 */
package com.synelio.resource_center.fragment.createobject.batchmanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.resource_center.R;
import com.synelio.resource_center.RcDesk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Map;

/** BATCH_MANAGERMENT lists the unit's goods; a chosen goods item gets batches by batch number. */
@RunWith(RobolectricTestRunner.class)
public class BatchManagementGoodsListFragmentTest {
    private static final String GOODS = "BatchManager.getItemInfoByBrandAndUkid";
    private static final String CREATE = "BatchManager.createBatch";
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
    public void createsBatchByNumber() throws Exception {
        // A single brand, 可口, comes before the goods request keyed by brand and ukid.
        host.gateway.setReply("relation.getBrands", "{\"code\":\"0\",\"data\":[\"可口\"]}");
        host.gateway.setReply(GOODS, "{\"code\":\"0\",\"data\":{\"total\":1,\"list\":[{\"name\":\"可乐\",\"itemUkid\":\"61\",\"identifyCodeList\":[\"690123\"],"
                + "\"cmAttributeRelationList\":[{\"attributeValue\":\"原味\"},{\"attributeValue\":\"330ml\"}]}]}}");
        host.gateway.setReply(CREATE, "{\"code\":\"0\",\"data\":{\"itemCount\":\"1\",\"batchNameList\":[\"批次号\"]}}");
        MainActivity desk = RcDesk.function(host, "BATCH_MANAGERMENT");
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof BatchManagementGoodsListFragment);
        assertEquals(RcDesk.BU, host.gateway.getLastRequest(GOODS).params.get("ownerUkid"));
        // The barcode is shown with the 条码： prefix, and each attribute value appears as its own
        // text.
        assertTrue(RcDesk.shown(desk).toString(), RcDesk.shown(desk).containsAll(Arrays.asList("可乐", "条码：690123", "原味", "330ml")));
        BottomActionBar confirm = (BottomActionBar) desk.findViewById(R.id.confirm_btn);
        // Nothing is selected yet, so confirm starts disabled; tapping 可乐 selects it and enables
        // the button.
        assertFalse(confirm.getBtn(0).isEnabled());

        RcDesk.tap(desk, "可乐");
        assertTrue(confirm.getBtn(0).isEnabled());
        AppHost.tap(confirm.getBtn(0));
        host.settle();
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof SetBatchTypeFragment);
        // Tapping the batch-number row selects that batch type, which appears as BATCH_NUMBER in
        // the batch list sent.
        AppHost.tap(desk.peekFragment().getView().findViewById(R.id.rl_batch_number));
        AppHost.tap(((BottomActionBar) desk.peekFragment().getView().findViewById(R.id.base_fragment_bottom_action_bar)).getBtn(0));
        host.awaitReply(CREATE);

        Map<String, String> sent = host.gateway.getLastRequest(CREATE).params;
        // The selected item ukids are sent as a JSON array string, here with the one entry 61.
        assertEquals("[\"61\"]", sent.get("itemUkidList"));
        assertEquals(RcDesk.BU, sent.get("ownerUkid"));
        assertTrue(sent.get("batchList"), sent.get("batchList").contains("BATCH_NUMBER"));
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof BatchSuccessFragment);
        // itemCount 1 from the reply is shown joined to the a_commodity string.
        assertTrue(RcDesk.shown(desk).toString(), RcDesk.shown(desk).contains("1" + desk.getString(R.string.a_commodity)));
    }
}
