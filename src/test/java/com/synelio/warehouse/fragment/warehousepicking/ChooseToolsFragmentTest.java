package com.synelio.warehouse.fragment.warehousepicking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galdevia.mobilewcs.AppHost;
import com.synelio.common.activity.HorScreenActivity;
import com.synelio.common.eventbus_event.BluetoothPressDownEvent;
import com.synelio.warehouse.WhDesk;
import de.greenrobot.event.EventBus;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** WH-19: task TASK_PICKING (landscape) → check → the tools to take; the ring button opens the shelf scan. */
@RunWith(RobolectricTestRunner.class)
public class ChooseToolsFragmentTest {
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    private static final String TOOLS = "move.getJbUnitByOpuUkid";
    private static final String SHELVES = "pickUpGoods.getGoodsShelves";

    @Test
    public void pickGoodsShowsToolsThenScansShelf() throws Exception {
        host.gateway.setReply(TOOLS, "{\"code\":\"0\",\"data\":{\"voice\":\"取周转箱\",\"member\":[{\"memberName\":\"周转箱\",\"memberNum\":\"3\"}]}}");
        HorScreenActivity hor = WhDesk.horTask(host, "TASK_PICKING");
        host.awaitReply(WhDesk.AUTH);
        host.awaitReply(TOOLS);
        assertTrue(hor.peekFragment() instanceof ChooseToolsFragment);
        assertEquals("TASK_PICKING", host.gateway.getLastRequest(WhDesk.AUTH).params.get("operationType"));
        assertEquals(WhDesk.CARD, host.gateway.getLastRequest(TOOLS).params.get("cardUkid"));
        List<String> shown = WhDesk.texts(hor);
        assertTrue(shown.toString(), shown.contains("周转箱："));
        assertTrue(shown.contains("3"));

        host.gateway.setReply(SHELVES, "{\"code\":\"0\",\"data\":{\"stepCode\":\"GOODS_SHELVES\",\"stepInfo\":{}}}");
        EventBus.getDefault().post(new BluetoothPressDownEvent("press down"));
        host.settle();
        host.awaitReply(SHELVES);
        assertTrue(String.valueOf(hor.peekFragment()), hor.peekFragment() instanceof ScanGoodShelfFragment);
        assertEquals(WhDesk.CARD, host.gateway.getLastRequest(SHELVES).params.get("cardUkid"));
    }
}
