/*
 * Checks the transit handover path from start of work: the job point scan matches a
 * STORAGE_HANDOVER unit, which opens the waybill scan, and a waybill scan lists its outbound
 * orders. The job point ukid from the first reply is expected in the order query, and the order
 * row's text colour is checked against the landscape background.
 */
package com.synelio.warehouse.fragment.transfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.graphics.ColorUtils;
import android.widget.ListView;
import android.widget.TextView;
import com.galdevia.mobilewcs.AppHost;
import com.synelio.common.activity.HorScreenActivity;
import com.synelio.warehouse.R;
import com.synelio.warehouse.WhDesk;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Start work at a STORAGE_HANDOVER job point → scan the waybill → its outbound orders at this job point. */
@RunWith(RobolectricTestRunner.class)
public class ScanWaybillNumFragmentTest {
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    private static final String ORDERS = "storage.scanOutSid";

    @Test
    public void transitHandoverScansWaybillAndListsOrders() throws Exception {
        // The actionUnitType in this reply is what sends the flow to the waybill scan instead of
        // another work page.
        host.gateway.setReply("StartToWork.matchJobPoint", "{\"code\":\"0\",\"data\":{\"jobPointUkid\":\"jp-1\",\"actionUnitUkid\":\"au-1\",\"actionUnitType\":\"STORAGE_HANDOVER\"}}");
        HorScreenActivity hor = WhDesk.horFunction(host, "START_TO_WORK");
        host.awaitReply(WhDesk.AUTH);
        // Any code is accepted here since the match reply is fixed; the job point's ukid comes
        // from the reply, not from this text.
        WhDesk.key(host, hor, "JP-01");
        host.awaitReply("StartToWork.matchJobPoint");
        assertTrue(hor.peekFragment() instanceof ScanWaybillNumFragment);

        host.gateway.setReply(ORDERS, "{\"code\":\"0\",\"data\":{\"list\":[{\"storageNo\":\"CK001\",\"goodsOwner\":\"甲\"}]}}");
        WhDesk.key(host, hor, "YD 0001");
        host.awaitReply(ORDERS);
        assertTrue(hor.peekFragment() instanceof SelectOutboundOrderFragment);
        // The space in the scanned waybill is removed before it is sent as barCode.
        assertEquals("YD0001", host.gateway.getLastRequest(ORDERS).params.get("barCode"));
        // jp-1 comes from the match reply above, so the job point is carried from the first scan
        // into the order query.
        assertEquals("jp-1", host.gateway.getLastRequest(ORDERS).params.get("jobPointUkid"));

        // the order's row reads on the landscape page's dark background
        ListView orders = (ListView) hor.peekFragment().getView().findViewById(R.id.lv_product_detail);
        TextView order = (TextView) AppHost.row(orders, 0).findViewById(R.id.tv_outbound_order_no);
        assertEquals("CK001", order.getText().toString());
        // calculateContrast uses the same (lighter + 0.05) / (darker + 0.05) ratio, so a light
        // text on base_hor_bg must reach at least 4.5.
        assertTrue(ColorUtils.calculateContrast(order.getCurrentTextColor(), hor.getResources().getColor(R.color.base_hor_bg)) >= 4.5);
    }
}
