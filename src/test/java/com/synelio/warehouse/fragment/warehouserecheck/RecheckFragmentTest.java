/*
 * Runs the outbound recheck task against canned gateway replies. The status call opens the recheck
 * page with the container shown. A container scan either shows a refusal on the page or opens the
 * mode choice. Choosing per-goods checking leads through a goods scan to a count page, where the
 * typed count is sent. In these replies recheckCode "0" is the pass, while another value shows its
 * codeDes. The second test covers containerType "3", where outGroupCode is shown as a storage
 * code.
 */
package com.synelio.warehouse.fragment.warehouserecheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.galdevia.mobilewcs.AppHost;
import com.synelio.common.activity.HorScreenActivity;
import com.synelio.warehouse.R;
import com.synelio.warehouse.WhDesk;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Task OUTBOUND_RECHECK (landscape) → the container to recheck is shown; scanning it opens the recheck modes, a wrong one is refused; per goods, a goods code opens its count page, where the count is typed and sent. */
@RunWith(RobolectricTestRunner.class)
public class RecheckFragmentTest {
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    private static final String STATUS = "reCheckService.checkStatus";
    private static final String SCAN = "reCheckService.scanContainerCode";
    private static final String GOODS = "reCheckService.scanGoodsCode";
    private static final String COUNT = "reCheckService.reCheckGoods";

    @Test
    public void recheckShowsContainerAndScansIt() throws Exception {
        // containerType "2" shows the container-number label followed by containerUkid "9", plus
        // "OG-1"; relatedUkid is carried on to the mode page.
        host.gateway.setReply(STATUS, "{\"code\":\"0\",\"data\":{\"recheckCode\":\"0\",\"containerType\":\"2\",\"containerUkid\":\"9\",\"outGroupCode\":\"OG-1\",\"relatedUkid\":\"rel-1\"}}");
        HorScreenActivity hor = WhDesk.horTask(host, "OUTBOUND_RECHECK");
        host.awaitReply(STATUS);
        assertTrue(hor.peekFragment() instanceof RecheckFragment);
        // The status request sends the card from WhDesk as operationUkid.
        assertEquals(WhDesk.CARD, host.gateway.getLastRequest(STATUS).params.get("operationUkid"));
        List<String> shown = WhDesk.texts(hor);
        assertTrue(shown.toString(), shown.contains(hor.getString(R.string.res_container_number) + "9"));
        assertTrue(shown.contains("OG-1"));

        // Code "0" with recheckCode "4020" is still a refusal: the page stays and shows codeDes.
        host.gateway.setReply(SCAN, "{\"code\":\"0\",\"data\":{\"recheckCode\":\"4020\",\"codeDes\":\"不是该容器\"}}");
        WhDesk.key(host, hor, "CT99");
        host.awaitReply(SCAN);
        assertTrue(WhDesk.texts(hor).contains("不是该容器"));

        // A passing scan hands relatedUkid from the status reply and the scanned code to the mode
        // page as arguments.
        host.gateway.setReply(SCAN, "{\"code\":\"0\",\"data\":{\"recheckCode\":\"0\",\"containerUkid\":\"9\",\"handworkQty\":\"2\"}}");
        WhDesk.key(host, hor, "CT01");
        host.awaitReply(SCAN);
        assertEquals("CT01", host.gateway.getLastRequest(SCAN).params.get("containerCode"));
        assertTrue(hor.peekFragment() instanceof ChooseRecheckModeFragment);
        assertEquals("rel-1", hor.peekFragment().getArguments().getString("relatedUkid"));
        assertEquals("CT01", hor.peekFragment().getArguments().getString("containerCode"));

        // the mode rows read on the landscape page's dark background
        TextView mode = (TextView) ((ViewGroup) hor.peekFragment().getView().findViewById(R.id.ll_check_single)).getChildAt(0);
        // Color.luminance gives relative luminance from 0 to 1. The ratio (lighter + 0.05) /
        // (darker + 0.05) must reach 4.5; for example, text at 1.0 on a page at 0.1 gives 1.05 /
        // 0.15 = 7.
        float text = Color.luminance(mode.getCurrentTextColor());
        float page = Color.luminance(hor.getResources().getColor(R.color.base_hor_bg));
        assertTrue("contrast " + (text + 0.05f) / (page + 0.05f), (Math.max(text, page) + 0.05f) / (Math.min(text, page) + 0.05f) >= 4.5f);

        // per goods: the goods code opens its count page; the count field says what it takes
        AppHost.tap(hor.peekFragment().getView().findViewById(R.id.ll_check_single));
        assertTrue(hor.peekFragment() instanceof ManualRecheckFragment);
        // One goods entry with ukid "g-1"; that ukid returns as goodsUkid in the count request.
        host.gateway.setReply(GOODS, "{\"code\":\"0\",\"data\":{\"singleCode\":true,\"abstractObjectInfos\":[{\"abstractObjectUkid\":\"g-1\",\"identifyCode\":\"G-01\",\"name\":\"可乐\",\"surplusNumber\":\"5\",\"unitName\":\"箱\",\"qualityCode\":\"1\",\"qualityName\":\"良品\",\"cmAttributeRelationList\":[{\"attributeValue\":\"B1\"},{\"attributeValue\":\"2024-01-01\"}]}]}}");
        WhDesk.key(host, hor, "G-01");
        host.awaitReply(GOODS);
        assertTrue(hor.peekFragment() instanceof ConfirmRedundantFragment);
        // The count field is found by its hint text rather than by id.
        View count = AppHost.hinted(hor.peekFragment().getView(), hor.getString(R.string.warehouse_finger_fill_in_count), TextView.class);
        AppHost.tap(count);
        WhDesk.keypad("3");
        // Once the count is typed, no dialog may still be showing, so the keypad must close by
        // itself.
        assertTrue("a keypad stays open", ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        AppHost.whole(hor.peekFragment().getView().findViewById(R.id.tv_ware_code));
        host.gateway.setReply(COUNT, "{\"code\":\"0\"}");
        AppHost.tap(hor.peekFragment().getView().findViewById(com.synelio.common.R.id.base_hor_confirm));
        host.awaitReply(COUNT);
        // The typed count is sent as qty, the string "3".
        assertEquals("3", host.gateway.getLastRequest(COUNT).params.get("qty"));
        assertEquals("g-1", host.gateway.getLastRequest(COUNT).params.get("goodsUkid"));
    }

    @Test
    public void storageContainerShowsStorageCode() throws Exception {
        // containerType "3" with outGroupCode "KW-7" must show the storage label followed by the
        // code in tv_storage_code.
        host.gateway.setReply(STATUS, "{\"code\":\"0\",\"data\":{\"recheckCode\":\"0\",\"containerType\":\"3\",\"outGroupCode\":\"KW-7\"}}");
        HorScreenActivity hor = WhDesk.horTask(host, "OUTBOUND_RECHECK");
        host.awaitReply(STATUS);
        TextView code = (TextView) hor.peekFragment().getView().findViewById(R.id.tv_storage_code);
        assertEquals(hor.getString(R.string.res_storege) + "KW-7", code.getText().toString());
    }
}
