/*
 * Covers the computer-import path from step 1 of CREATE_H_GOODS. Tapping pc_import shows a dialog
 * whose confirm text is checked before it is tapped; this opens the category picker with one leaf,
 * 饮料 (c9). Choosing it sends importTool.gotoImportToolIndexNew with the unit, category, template
 * type and card operation id. The returned operationUkid 88 then goes to importCommon.gotoIndex
 * with template IMPORT_GOODS, and the PC import card shows the reply's url after its address
 * label.
 */
package com.synelio.resource_center.fragment.creategoodsinformation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.common.fragment.PcImportUnifyFragment;
import com.synelio.resource_center.R;
import com.synelio.resource_center.RcDesk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** "import on computer" on step 1 of a new goods item asks for the category, then opens the PC import card for it. */
@RunWith(RobolectricTestRunner.class)
public class StepsFirstToFillBasicInformationFragmentTest {
    /**
     * IMPORT creates the import operation; PC then fetches the address page for that operation.
     */
    private static final String IMPORT = "importTool.gotoImportToolIndexNew";
    private static final String PC = "importCommon.gotoIndex";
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
    public void finishesGoodsOnComputer() throws Exception {
        // A single level-1 leaf (leafNode 1), so one tap picks it without going down another
        // level.
        host.gateway.setReply("category.selectCategory", "{\"code\":\"0\",\"data\":[{\"name\":\"饮料\",\"level\":\"1\",\"leafNode\":\"1\",\"source\":\"0\","
                + "\"categoryUkid\":\"c9\",\"metaCategoryUkid\":\"m9\",\"categoryTreeUkid\":\"t1\"}]}");
        host.gateway.setReply(IMPORT, "{\"code\":\"0\",\"data\":{\"operationUkid\":88}}");
        host.gateway.setReply(PC, "{\"code\":\"0\",\"data\":{\"url\":\"http://pc.example/i/88\"}}");
        MainActivity desk = RcDesk.task(host, "CREATE_H_GOODS");
        AppHost.tap(desk.findViewById(R.id.pc_import));
        TextView toPc = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tools_dialog_confirm);
        assertEquals(desk.getString(R.string.resource_tip_pc_import), toPc.getText().toString());
        AppHost.tap(toPc);
        host.awaitReply("category.selectCategory");
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof SelectionCommodityCategoriesFagment);

        View category = RcDesk.find(desk, "饮料");
        // The found view is the label text. The loop climbs to the nearest ancestor with a click
        // listener, stopping at the top if there is none, so the tap reaches the row's handler.
        while (!category.hasOnClickListeners() && category.getParent() instanceof View) {
            category = (View) category.getParent();
        }
        AppHost.tap(category);
        host.awaitReply(IMPORT);
        Map<String, String> sent = host.gateway.getLastRequest(IMPORT).params;
        assertEquals(RcDesk.BU, sent.get("businessUnitId"));
        assertEquals("c9", sent.get("categoryUkid"));
        // templateType is checked against both the literal 商品 and the resouce_goods string, which
        // ties that resource to the value sent.
        assertEquals("商品", sent.get("templateType"));
        assertEquals(desk.getString(R.string.resouce_goods), sent.get("templateType"));
        // previousOperationUkid is the task card's operation id, because the flow was opened with
        // RcDesk.task.
        assertEquals(RcDesk.CARD, sent.get("previousOperationUkid"));
        host.awaitReply(PC);
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof PcImportUnifyFragment);
        // The numeric operationUkid 88 in the reply arrives as the string "88".
        assertEquals("88", host.gateway.getLastRequest(PC).params.get("operationUkid"));
        assertEquals("IMPORT_GOODS", host.gateway.getLastRequest(PC).params.get("templateType"));
        // The address label and the url are shown as one joined text.
        assertTrue(RcDesk.shown(desk).toString(), RcDesk.shown(desk).contains(desk.getString(R.string.frags_pc_import_address) + "http://pc.example/i/88"));
    }
}
