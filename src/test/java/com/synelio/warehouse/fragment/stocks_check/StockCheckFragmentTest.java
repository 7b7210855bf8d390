/*
 * Tests the GOODS_STOCK_INFO card: scanned codes arrive as BluetoothScanResultEvent on the default
 * EventBus and trigger a stock-list query. An error reply shows the error panel and leaves the
 * card in place. A success pushes the goods list, which queries again, and a goods row opens its
 * stock detail.
 */
package com.synelio.warehouse.fragment.stocks_check;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.common.eventbus_event.BluetoothScanResultEvent;
import com.synelio.warehouse.R;
import com.synelio.warehouse.WhDesk;
import de.greenrobot.event.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Info card GOODS_STOCK_INFO → scan a goods code → its goods → a goods' stock detail; an unknown code shows the error panel. */
@RunWith(RobolectricTestRunner.class)
public class StockCheckFragmentTest {
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    private static final String LIST = "imConsumeReality.queryGoodsCodeStockList";
    private static final String STOCK = "imConsumeReality.queryLocationStock";

    @Test
    public void lookUpStockScansGoodsCodeAndOpensDetail() throws Exception {
        // The card opens without any request, so no reply is set first.
        MainActivity desk = WhDesk.card(host, "GOODS_STOCK_INFO");
        assertTrue(desk.peekFragment() instanceof StockCheckFragment);

        // Code 5010600 with a message must make error_code_ll visible.
        host.gateway.setReply(LIST, "{\"code\":\"5010600\",\"msg\":\"无此商品\"}");
        EventBus.getDefault().post(new BluetoothScanResultEvent("690000"));
        host.awaitReply(LIST);
        assertEquals(View.VISIBLE, desk.peekFragment().getView().findViewById(R.id.error_code_ll).getVisibility());

        host.gateway.setReply(LIST, "{\"code\":\"0\",\"data\":[{\"itemId\":\"it-1\",\"ownerUkid\":\"ow-1\",\"itemName\":\"可乐\",\"qty\":\"5\"},"
                + "{\"itemId\":\"it-2\",\"ownerUkid\":\"ow-2\",\"itemName\":\"雪碧\",\"qty\":\"3\"}]}");
        EventBus.getDefault().post(new BluetoothScanResultEvent("6901234"));
        host.awaitReply(LIST);
        // The scanned text is sent as goodsCode.
        assertEquals("6901234", host.gateway.getLastRequest(LIST).params.get("goodsCode"));
        assertTrue(desk.peekFragment() instanceof GoodsListFragment);
        host.awaitReply(LIST); // the goods list loads the goods of the code
        ListView goods = (ListView) desk.peekFragment().getView().findViewById(R.id.stockcheck_goods_list_lv);
        // This list has no spacer; row 0 is the first entry in the reply.
        AppHost.tap(AppHost.row(goods, 0));
        host.awaitReply(STOCK);
        assertEquals("it-1", host.gateway.getLastRequest(STOCK).params.get("itemId"));
        assertTrue(desk.peekFragment() instanceof GoodsDetailFragment);
        assertEquals("it-1", desk.peekFragment().getArguments().getString("itemId"));
        // The detail gets itemId and ownerUkid from the tapped entry, it-1 and ow-1.
        assertEquals("ow-1", desk.peekFragment().getArguments().getString("ownerUkid"));
    }
}
