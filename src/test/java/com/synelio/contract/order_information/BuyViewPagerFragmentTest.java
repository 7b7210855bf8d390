/*
 * Exercises the purchase order list opened from the BOUGHT_ORDER info card and the order details
 * screen reached from its first row. Each test registers gateway replies for the list and details
 * methods before the action that sends them, waits for the reply, then reads the fragment on top
 * and its shown texts. The tests cover the list request's orderType and the details labels. They
 * also cover the express query button after a scroll, the week-pay tag across many rows, and a
 * page whose load is refused and then retried.
 */
package com.synelio.contract.order_information;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.carddesk.activity.CardDeskHost;
import com.synelio.contract.ContractDesk;

import contract.synelio.com.contract.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The BOUGHT_ORDER info card lists my purchase orders; one opens its details. */
@RunWith(RobolectricTestRunner.class)
public class BuyViewPagerFragmentTest {
    private static final String LIST = "adjustContract.getMyOrder";
    private static final String DETAILS = "adjustContract.getOrderDetails";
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
    public void viewMyPurchaseOrders() throws Exception {
        // One order, whose contractUkid oc-1 is what the details request must carry after the row
        // tap.
        host.gateway.setReply(LIST, "{\"code\":\"0\",\"data\":{\"total\":1,\"list\":[{\"contractUkid\":\"oc-1\","
                + "\"businessName\":\"东方食品\",\"orderStatus\":\"10\",\"totalAmount\":\"120.00\"}]}}");
        // Details are checked as a resource label followed by its value, for example the order
        // number label directly followed by HT-0001.
        host.gateway.setReply(DETAILS, "{\"code\":\"0\",\"data\":{\"supplierName\":\"东方食品\",\"demanderName\":\"东仓\","
                + "\"contractId\":\"HT-0001\",\"skuCount\":\"2\",\"itemCount\":\"5\"}}");
        MainActivity desk = ContractDesk.open(host);
        ContractDesk.info(host, desk, "BOUGHT_ORDER");
        host.awaitReply(LIST);
        // The card asks for its list with orderType 1.
        assertEquals("1", String.valueOf(host.gateway.getLastRequest(LIST).params.get("orderType")));
        assertTrue(desk.peekFragment() instanceof BuyViewPagerFragment);
        host.settle();
        assertTrue(ContractDesk.shown(desk).toString(), ContractDesk.shown(desk).contains("东方食品"));

        // Tapping row 0 of list_view opens the details for oc-1.
        ContractDesk.tapRow(host, desk.getWindow().getDecorView(), R.id.list_view, 0);
        host.awaitReply(DETAILS);
        assertEquals("oc-1", host.gateway.getLastRequest(DETAILS).params.get("contractUkid"));
        assertTrue(desk.peekFragment() instanceof BuyOrderDetailsFragment);
        List<String> shown = AppHost.texts(desk.peekFragment().getView());
        assertTrue(shown.toString(), shown.contains(desk.getString(R.string.contract_detial_ordernumber) + "HT-0001"));
        assertTrue(shown.toString(), shown.contains(desk.getString(R.string.contract_detial_supplier_name) + "东方食品"));
    }

    @Test
    public void expressQueryWaitsForTheOrderDetails() throws Exception {
        host.gateway.setReply(LIST, "{\"code\":\"0\",\"data\":{\"total\":1,\"list\":[{\"contractUkid\":\"oc-1\","
                + "\"businessName\":\"东方食品\",\"orderStatus\":\"10\",\"totalAmount\":\"120.00\"}]}}");
        // The details reply has code 0 but no data, so the details screen opens with none of its
        // order fields filled.
        host.gateway.setReply(DETAILS, "{\"code\":\"0\"}");
        MainActivity desk = ContractDesk.open(host);
        ContractDesk.info(host, desk, "BOUGHT_ORDER");
        host.awaitReply(LIST);
        host.settle();
        ContractDesk.tapRow(host, desk.getWindow().getDecorView(), R.id.list_view, 0);
        host.awaitReply(DETAILS);
        assertTrue(desk.peekFragment() instanceof BuyOrderDetailsFragment);

        View page = desk.peekFragment().getView();
        View scroll = page.findViewById(R.id.ecl_custom);
        long t = SystemClock.uptimeMillis();
        float x = scroll.getWidth() / 2f;
        float y = scroll.getHeight() / 4f;
        // With y a quarter of the view's height, the drag goes from 3y down to y over 100 ms,
        // scrolling ecl_custom before the query button is tapped.
        scroll.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y * 3, 0));
        scroll.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y, 0));
        scroll.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y, 0));
        host.settle();
        // With no details data loaded, the query tap must leave BuyOrderDetailsFragment on top.
        AppHost.tap(page.findViewById(R.id.btn_query));
        host.settle();
        assertTrue(desk.peekFragment() instanceof BuyOrderDetailsFragment);
    }

    @Test
    public void weekPayTagStaysWithItsOrderWhenScrolling() throws Exception {
        StringBuilder orders = new StringBuilder();
        for (int i = 0; i < 12; i++) {
            // Only order 0 has transactionStatus 100 and the eleven others have 200, so only row 0
            // may show the week-pay text.
            orders.append(i == 0 ? "" : ",").append("{\"contractUkid\":\"oc-").append(i).append("\",\"businessName\":\"供货方")
                    .append(i).append("\",\"orderStatus\":\"10\",\"transactionStatus\":\"").append(i == 0 ? "100" : "200").append("\"}");
        }
        host.gateway.setReply(LIST, "{\"code\":\"0\",\"data\":{\"total\":12,\"list\":[" + orders + "]}}");
        MainActivity desk = ContractDesk.open(host);
        ContractDesk.info(host, desk, "BOUGHT_ORDER");
        host.awaitReply(LIST);
        host.settle();
        ListView list = (ListView) ContractDesk.shownView(desk.getWindow().getDecorView(), R.id.list_view);
        String weekPay = desk.getString(R.string.contract_buy_item_week_pay);
        assertEquals(weekPay, ((TextView) AppHost.row(list, 0).findViewById(R.id.tv_buy_paytype)).getText().toString());
        // Rows 11 down to 1 all have status 200, so none of them may carry the week-pay text shown
        // on row 0.
        for (int i = 11; i > 0; i--) {
            assertNotEquals("order " + i, weekPay, ((TextView) AppHost.row(list, i).findViewById(R.id.tv_buy_paytype)).getText().toString());
        }
    }

    @Test
    public void pageWhoseLoadIsRefusedKeepsTheMessageAndRetry() throws Exception {
        StringBuilder orders = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            orders.append(i == 0 ? "" : ",").append("{\"contractUkid\":\"oc-").append(i).append("\",\"businessName\":\"供货方").append(i).append("\"}");
        }
        // Four orders out of a total of 9. The same string is kept so it can answer the retry
        // later.
        String list = "{\"code\":\"0\",\"data\":{\"total\":9,\"list\":[" + orders + "]}}";
        host.gateway.setReply(LIST, list);
        MainActivity desk = ContractDesk.open(host);
        ContractDesk.info(host, desk, "BOUGHT_ORDER");
        host.awaitReply(LIST);
        host.settle();
        // From here the list method refuses with code 1 and its msg, which the third page must
        // display along with a retry button.
        host.gateway.setReply(LIST, "{\"code\":\"1\",\"msg\":\"订单服务繁忙\"}");
        View third = host.turnTo(desk.peekFragment(), 3);
        assertTrue(AppHost.texts(third).toString(), AppHost.texts(third).contains("订单服务繁忙"));

        // The good reply is restored before the retry tap, so the third page fills with 供货方0, the
        // first of the four orders.
        host.gateway.setReply(LIST, list);
        AppHost.tap(CardDeskHost.withText(third, desk.getString(R.string.widgets2_state_retry)));
        host.settle();
        assertTrue(AppHost.texts(third).toString(), AppHost.texts(third).contains("供货方0"));
    }
}
