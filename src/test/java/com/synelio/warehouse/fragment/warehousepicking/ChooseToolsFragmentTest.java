/*
 * Walks the picking task in landscape through a gateway of canned replies. The authority check and
 * tool lookup open the tools page, and a ring button press, posted as a BluetoothPressDownEvent on
 * the default EventBus, starts the shelf fetch. The stepCode in each reply then picks the next
 * page. The first test follows shelf, storage location, goods, count and submit to the container
 * page. The others start from a shelf reply whose step is a sow or collect step. The last two
 * check that the combinations used for laying and listing come from the newest step reply and not
 * from the one before. Each reply is set before the action whose call it answers.
 */
package com.synelio.warehouse.fragment.warehousepicking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;
import com.galdevia.mobilewcs.AppHost;
import com.synelio.common.activity.HorScreenActivity;
import com.synelio.common.eventbus_event.BluetoothPressDownEvent;
import com.synelio.warehouse.R;
import com.synelio.warehouse.WhDesk;
import de.greenrobot.event.EventBus;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Task TASK_PICKING (landscape) → check → the tools to take; the ring button opens the shelf scan; shelf, location and goods are scanned and a count of three is submitted; the container page then shows that count whole. */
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

    /**
     * Service names of the picking flow, each the key for both setReply and getLastRequest.
     */
    private static final String TOOLS = "move.getJbUnitByOpuUkid";
    private static final String SHELVES = "pickUpGoods.getGoodsShelves";
    private static final String STORAGE = "pickUpGoods.getStorage";
    private static final String SHOP = "pickUpGoods.getShopInfo";
    private static final String SUBMIT = "pickUpGoods.submitShop";
    private static final String LAY = "pickUpGoods.layStorageArea";

    @Test
    public void pickGoodsShowsToolsThenScansShelf() throws Exception {
        // One tool member with count "3"; the page shows its name with a full-width colon and the
        // count as separate texts.
        host.gateway.setReply(TOOLS, "{\"code\":\"0\",\"data\":{\"voice\":\"取周转箱\",\"member\":[{\"memberName\":\"周转箱\",\"memberNum\":\"3\"}]}}");
        HorScreenActivity hor = WhDesk.horTask(host, "TASK_PICKING");
        host.awaitReply(WhDesk.AUTH);
        host.awaitReply(TOOLS);
        assertTrue(hor.peekFragment() instanceof ChooseToolsFragment);
        // The authority request must name the TASK_PICKING operation, and the tool lookup must
        // send the card from WhDesk.
        assertEquals("TASK_PICKING", host.gateway.getLastRequest(WhDesk.AUTH).params.get("operationType"));
        assertEquals(WhDesk.CARD, host.gateway.getLastRequest(TOOLS).params.get("cardUkid"));
        List<String> shown = WhDesk.texts(hor);
        assertTrue(shown.toString(), shown.contains("周转箱："));
        assertTrue(shown.contains("3"));

        // A GOODS_SHELVES step sends the flow to the shelf scan page, expecting the shelf code
        // "S-01".
        host.gateway.setReply(SHELVES, "{\"code\":\"0\",\"data\":{\"stepCode\":\"GOODS_SHELVES\",\"stepInfo\":{\"identifyCode\":\"S-01\"}}}");
        // Posting the event is how the ring button press reaches the tools page; settle runs the
        // handler before the shelf reply is awaited.
        EventBus.getDefault().post(new BluetoothPressDownEvent("press down"));
        host.settle();
        host.awaitReply(SHELVES);
        assertTrue(String.valueOf(hor.peekFragment()), hor.peekFragment() instanceof ScanGoodShelfFragment);
        assertEquals(WhDesk.CARD, host.gateway.getLastRequest(SHELVES).params.get("cardUkid"));

        // Keying "S-01" calls the storage service, whose STORAGE_LOCATION step opens the location
        // scan for "L-01".
        host.gateway.setReply(STORAGE, "{\"code\":\"0\",\"data\":{\"stepCode\":\"STORAGE_LOCATION\",\"stepInfo\":{\"identifyCode\":\"L-01\"}}}");
        WhDesk.key(host, hor, "S-01");
        host.awaitReply(STORAGE);
        assertTrue(hor.peekFragment() instanceof ScanWareCodeFragment);
        // The SHOP step gives goods code "G1", count 3, unit "箱" and itemUkid "it-1"; the ukid
        // returns in the submit request and the unit on the container page.
        host.gateway.setReply(SHOP, "{\"code\":\"0\",\"data\":{\"stepCode\":\"SHOP\",\"stepInfo\":{\"itemCode\":\"G1\",\"itemNumber\":3,\"name\":\"可乐\",\"itemUkid\":\"it-1\",\"itemUnitName\":\"箱\"}}}");
        WhDesk.key(host, hor, "L-01");
        host.awaitReply(SHOP);
        assertTrue(hor.peekFragment() instanceof ScanGoodFragmentNew);
        // No reply is awaited here: the goods-count page opens straight from the scan of "G1".
        WhDesk.key(host, hor, "G1");
        assertTrue(hor.peekFragment() instanceof ScanGoodMoreFragmentNew);

        // The count typed after tapping the count row is what the submit request carries as
        // itemNumber, the string "3".
        AppHost.tap(hor.peekFragment().getView().findViewById(R.id.ll_check_num));
        WhDesk.keypad("3");
        // A CONTAINER step reply moves the flow to the put-container page with combination "C-01"
        // and count 3 of unit "箱".
        host.gateway.setReply(SUBMIT, "{\"code\":\"0\",\"data\":{\"stepCode\":\"CONTAINER\",\"stepInfo\":{\"combinationCode\":\"C-01\",\"itemNumber\":3,\"itemUnitName\":\"箱\"}}}");
        AppHost.tap(hor.peekFragment().getView().findViewById(com.synelio.common.R.id.base_hor_confirm));
        host.awaitReply(SUBMIT);
        assertEquals("3", host.gateway.getLastRequest(SUBMIT).params.get("itemNumber"));
        assertEquals("it-1", host.gateway.getLastRequest(SUBMIT).params.get("itemUkid"));
        assertTrue(hor.peekFragment() instanceof PutContainerFragmentNew);
        TextView count = (TextView) hor.peekFragment().getView().findViewById(R.id.tv_good_num);
        // The count view must start with count and unit, "3箱", and be shown whole.
        assertTrue(count.getText().toString().startsWith("3箱"));
        AppHost.whole(count);
    }

    @Test
    public void sowStepFromShelfFetchOpensCollectWithCard() throws Exception {
        host.gateway.setReply(TOOLS, "{\"code\":\"0\",\"data\":{\"voice\":\"取周转箱\",\"member\":[{\"memberName\":\"周转箱\",\"memberNum\":\"3\"}]}}");
        HorScreenActivity hor = WhDesk.horTask(host, "TASK_PICKING");
        host.awaitReply(TOOLS);
        // A SOW_SHOP step from the shelf fetch opens the collect-position page, which must receive
        // the card as its cardUkid argument.
        host.gateway.setReply(SHELVES, "{\"code\":\"0\",\"data\":{\"stepCode\":\"SOW_SHOP\",\"stepInfo\":{\"storageAreaCode\":\"JH-0007\"}}}");
        EventBus.getDefault().post(new BluetoothPressDownEvent("press down"));
        host.settle();
        host.awaitReply(SHELVES);
        assertTrue(String.valueOf(hor.peekFragment()), hor.peekFragment() instanceof PutCollectPositionFragment);
        assertEquals(WhDesk.CARD, hor.peekFragment().getArguments().getString("cardUkid"));
    }

    /** A collect step without combinations after one with them lays down no combination of the earlier step. */
    @Test
    public void collectStepWithoutCombinationsSendsNone() throws Exception {
        host.gateway.setReply(TOOLS, "{\"code\":\"0\",\"data\":{\"voice\":\"取周转箱\",\"member\":[{\"memberName\":\"周转箱\",\"memberNum\":\"3\"}]}}");
        HorScreenActivity hor = WhDesk.horTask(host, "TASK_PICKING");
        host.awaitReply(TOOLS);
        // The first collect step carries one combination, ukid 11.
        host.gateway.setReply(SHELVES, "{\"code\":\"0\",\"data\":{\"stepCode\":\"WORK_AREA\",\"stepInfo\":{\"storageAreaCode\":\"JH-0007\","
                + "\"combinations\":[{\"combinationUkid\":11,\"combinationCode\":\"C-11\"}]}}}");
        EventBus.getDefault().post(new BluetoothPressDownEvent("press down"));
        host.settle();
        host.awaitReply(SHELVES);
        assertTrue(String.valueOf(hor.peekFragment()), hor.peekFragment() instanceof PutCollectPositionFragment);

        // The next step, at "JH-0008", has no combinations list at all.
        host.gateway.setReply(LAY, "{\"code\":\"0\",\"data\":{\"stepCode\":\"WORK_AREA\",\"stepInfo\":{\"storageAreaCode\":\"JH-0008\"}}}");
        WhDesk.key(host, hor, "JH-0007");
        host.awaitReply(LAY);
        assertEquals("JH-0007", host.gateway.getLastRequest(LAY).params.get("storageAreaCode"));
        // Laying the first area sends the combinations of the step shown, here "[11]".
        assertEquals("[11]", host.gateway.getLastRequest(LAY).params.get("combinationUkids"));

        WhDesk.key(host, hor, "JH-0008");
        host.awaitReply(LAY);
        assertEquals("JH-0008", host.gateway.getLastRequest(LAY).params.get("storageAreaCode"));
        // The second lay must send "[]", not the "[11]" of the earlier step.
        assertEquals("[]", host.gateway.getLastRequest(LAY).params.get("combinationUkids"));
    }

    /** The container count button lists the containers of the step shown, also after the step has changed. */
    @Test
    public void containerListFollowsTheNextStep() throws Exception {
        host.gateway.setReply(TOOLS, "{\"code\":\"0\",\"data\":{\"voice\":\"取周转箱\",\"member\":[{\"memberName\":\"周转箱\",\"memberNum\":\"3\"}]}}");
        HorScreenActivity hor = WhDesk.horTask(host, "TASK_PICKING");
        host.awaitReply(TOOLS);
        // Two combinations, C-11 and C-12, which the container-count button lists in a dialog.
        host.gateway.setReply(SHELVES, "{\"code\":\"0\",\"data\":{\"stepCode\":\"WORK_AREA\",\"stepInfo\":{\"storageAreaCode\":\"JH-0007\","
                + "\"combinations\":[{\"combinationUkid\":11,\"combinationCode\":\"C-11\"},{\"combinationUkid\":12,\"combinationCode\":\"C-12\"}]}}}");
        EventBus.getDefault().post(new BluetoothPressDownEvent("press down"));
        host.settle();
        host.awaitReply(SHELVES);
        assertTrue(String.valueOf(hor.peekFragment()), hor.peekFragment() instanceof PutCollectPositionFragment);
        AppHost.tap(hor.peekFragment().getView().findViewById(R.id.bt_container_num));
        host.settle();
        Dialog drawer = ShadowDialog.getLatestDialog();
        assertTrue(AppHost.texts(drawer.getWindow().getDecorView()).contains("C-11"));
        // The drawer is closed before the next scan, so the later getLatestDialog returns the new
        // list.
        drawer.onBackPressed();

        // The next step carries C-21 and C-22; the list must show these and no longer show C-11.
        host.gateway.setReply(LAY, "{\"code\":\"0\",\"data\":{\"stepCode\":\"WORK_AREA\",\"stepInfo\":{\"storageAreaCode\":\"JH-0008\","
                + "\"combinations\":[{\"combinationUkid\":21,\"combinationCode\":\"C-21\"},{\"combinationUkid\":22,\"combinationCode\":\"C-22\"}]}}}");
        WhDesk.key(host, hor, "JH-0007");
        host.awaitReply(LAY);
        AppHost.tap(hor.peekFragment().getView().findViewById(R.id.bt_container_num));
        host.settle();
        List<String> rows = AppHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(rows.toString(), rows.contains("C-21"));
        assertFalse(rows.toString(), rows.contains("C-11"));
    }
}
