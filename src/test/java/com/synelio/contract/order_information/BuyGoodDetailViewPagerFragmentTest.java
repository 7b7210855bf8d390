/*
 * Checks the paged goods list of one order. openGoods pushes the pager route with a contractUkid
 * and a canned reply of six goods out of a total of 13. Every page the pager creates then asks the
 * same gateway method. One test checks each page's size parameter. The other makes the third
 * page's load fail, then retries it after a good reply is set again. Replies are set before the
 * step that triggers a request, since each request takes whatever reply is registered at that
 * moment.
 */
package com.synelio.contract.order_information;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;

import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.carddesk.activity.CardDeskHost;
import com.synelio.contract.ContractDesk;

import contract.synelio.com.contract.R;

import gateway.GatewayStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An order's goods, paged as the order details and the charging record open them. */
@RunWith(RobolectricTestRunner.class)
public class BuyGoodDetailViewPagerFragmentTest {
    private static final String GOODS = "adjustContract.getItemDetails";
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /** A page of six goods, of 13 in all (three pages). */
    private static String sixGoods() {
        StringBuilder goods = new StringBuilder();
        for (int i = 1; i <= 6; i++) {
            // The comma goes before every entry but the first, giving six JSON objects, 商品1
            // through 商品6, each with quantity 1.
            goods.append(i == 1 ? "" : ",").append("{\"rsName\":\"商品").append(i).append("\",\"rsQty\":\"1\"}");
        }
        // A total of 13 at six per page makes three pages (6, 6, 1), which is why the refusal test
        // can turn to page 3.
        return "{\"code\":\"0\",\"data\":{\"total\":13,\"list\":[" + goods + "]}}";
    }

    /** Order C-1's goods, each page answered with sixGoods(), once the first reply is in. */
    private MainActivity openGoods() throws Exception {
        host.gateway.setReply(GOODS, sixGoods());
        MainActivity desk = ContractDesk.open(host);
        Bundle args = new Bundle();
        args.putString("contractUkid", "C-1");
        desk.pushFragment("/contract/BuyGoodDetailViewPagerFragment", args);
        host.awaitReply(GOODS);
        return desk;
    }

    /** Each page asks for as many goods as the pager counted per page. */
    @Test
    public void pagesAskForThePagersPageSize() throws Exception {
        openGoods();
        // A second awaitReply waits for a further page's request, so the loop below sees more than
        // the first one.
        host.awaitReply(GOODS);
        host.settle();
        assertTrue(host.gateway.getRequests(GOODS).size() > 1);
        for (GatewayStandIn.Received goodsRequest : host.gateway.getRequests(GOODS)) {
            // Each request's size must be "6", and the message names the page whose request
            // differs.
            assertEquals("page " + goodsRequest.params.get("page"), "6", goodsRequest.params.get("size"));
        }
    }

    @Test
    public void pageWhoseLoadIsRefusedKeepsTheMessageAndRetry() throws Exception {
        MainActivity desk = openGoods();
        host.settle();
        // The refusal is registered only after settling, so the pages already loaded keep their
        // goods and only the page turned to next gets code 1.
        host.gateway.setReply(GOODS, "{\"code\":\"1\",\"msg\":\"明细服务繁忙\"}");
        View third = host.turnTo(desk.peekFragment(), 3);
        assertTrue(AppHost.texts(third).toString(), AppHost.texts(third).contains("明细服务繁忙"));

        // The good reply is restored before retry is tapped, so the retried load fills the third
        // page starting with 商品1.
        host.gateway.setReply(GOODS, sixGoods());
        AppHost.tap(CardDeskHost.withText(third, desk.getString(R.string.widgets2_state_retry)));
        host.settle();
        assertTrue(AppHost.texts(third).toString(), AppHost.texts(third).contains("商品1"));
    }
}
