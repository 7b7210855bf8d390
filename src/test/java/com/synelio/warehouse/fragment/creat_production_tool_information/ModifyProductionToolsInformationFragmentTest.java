/*
 * Checks the read-only production-tools view opened from the PROD_TOOLS_INFO info card. It covers
 * the list request for the user's business units, a row opening DetailsOfProductionToolssFragment
 * with the tool's ukid, and the detail's name and attribute values on screen. The openDetail
 * helper sets both replies and taps the single listed row. The second and third tests use it to
 * cover detail data with no attributes and with an attribute that has no alias field.
 */
package com.synelio.warehouse.fragment.creat_production_tool_information;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.taskcenter.TaskDesk;
import com.synelio.warehouse.R;
import com.synelio.warehouse.WhDesk;
import com.synelio.warehouse.fragment.creat_production_tools.DetailsOfProductionToolssFragment;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Info card PROD_TOOLS_INFO → the production tools of my business units with counts; a row opens its detail with its attributes. */
@RunWith(RobolectricTestRunner.class)
public class ModifyProductionToolsInformationFragmentTest {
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
     * TOOLS lists tools with their counts, and DETAIL returns one tool's data.
     */
    private static final String TOOLS = "imAbstractObject.selectAbstractObjectNameQty";
    private static final String DETAIL = "imAbstractObject.selectItemDetailForEdit";

    @Test
    public void viewProductionToolsListsThemAndOpensOne() throws Exception {
        // abstractObjectUkid is the JSON number 77 here, yet the detail page receives it as the
        // string "77" and sends it on that way.
        host.gateway.setReply(TOOLS, "{\"code\":\"0\",\"data\":[{\"abstractObjectUkid\":77,\"abstractObjectName\":\"叉车\",\"productionRealityQty\":3}]}");
        host.gateway.setReply(DETAIL, "{\"code\":\"0\",\"data\":{\"name\":\"电动叉车\",\"unitName\":\"台\",\"category\":{\"name\":\"叉车\"},"
                + "\"attributeList\":[{\"attributeName\":\"颜色\",\"attributeValue\":\"红色\",\"attributeValueAlias\":\"\"}]}}");
        MainActivity desk = WhDesk.card(host, "PROD_TOOLS_INFO");
        host.awaitReply(TOOLS);
        assertTrue(desk.peekFragment() instanceof ModifyProductionToolsInformationFragment);
        // ownerUkidList is checked with contains, so the business unit from the info card only has
        // to appear somewhere in it.
        assertTrue(host.gateway.getLastRequest(TOOLS).params.get("ownerUkidList").contains(TaskDesk.BU));
        List<String> shown = WhDesk.texts(desk);
        assertTrue(shown.toString(), shown.contains("叉车"));
        // productionRealityQty 3 is shown as a text of its own.
        assertTrue(shown.contains("3"));

        ListView list = (ListView) desk.peekFragment().getView().findViewById(R.id.lt_of_production_tools);
        // The tap goes to the row's ll_content view rather than to the row itself.
        AppHost.tap(AppHost.row(list, 0).findViewById(R.id.ll_content));
        host.settle();
        assertTrue(desk.peekFragment() instanceof DetailsOfProductionToolssFragment);
        // The argument is checked before DETAIL is awaited, so the page already holds the ukid
        // when it opens; the request then sends the same value.
        assertEquals("77", desk.peekFragment().getArguments().getString("abstractObjectUkid"));
        host.awaitReply(DETAIL);
        assertEquals("77", host.gateway.getLastRequest(DETAIL).params.get("abstractObjectUkid"));
        shown = WhDesk.texts(desk);
        assertTrue(shown.toString(), shown.contains("电动叉车"));
        assertTrue(shown.contains("红色"));
        WhDesk.wholeRows((ListView) desk.peekFragment().getView().findViewById(R.id.lv_content)); // the tool and its attribute row at open
    }

    @Test
    public void toolWithoutAttributesStillShowsItsDetail() throws Exception {
        // An empty attributeList must not stop the tool's detail from showing.
        MainActivity desk = openDetail("{\"name\":\"手推车\",\"unitName\":\"辆\",\"category\":{\"name\":\"推车\"},\"attributeList\":[]}");
        List<String> shown = WhDesk.texts(desk);
        assertTrue(shown.toString(), shown.contains("手推车"));
        WhDesk.wholeRows((ListView) desk.peekFragment().getView().findViewById(R.id.lv_content)); // the tool alone
    }

    @Test
    public void attributeWithoutAliasShowsItsValue() throws Exception {
        // This attribute has no attributeValueAlias key at all, unlike the empty alias in the
        // first test, and its attributeValue is what gets shown.
        MainActivity desk = openDetail("{\"name\":\"铝梯\",\"unitName\":\"把\",\"category\":{\"name\":\"梯子\"},"
                + "\"attributeList\":[{\"attributeName\":\"高度\",\"attributeValue\":\"3米\"}]}");
        List<String> shown = WhDesk.texts(desk);
        assertTrue(shown.toString(), shown.contains("3米"));
    }

    /** Opens the one listed tool's detail, which the gateway answers with this data. */
    private MainActivity openDetail(String detail) throws Exception {
        // Ukid 78 and count 2 differ from the first test's tool; the tests that use this helper
        // check only the detail.
        host.gateway.setReply(TOOLS, "{\"code\":\"0\",\"data\":[{\"abstractObjectUkid\":78,\"abstractObjectName\":\"推车\",\"productionRealityQty\":2}]}");
        host.gateway.setReply(DETAIL, "{\"code\":\"0\",\"data\":" + detail + "}");
        MainActivity desk = WhDesk.card(host, "PROD_TOOLS_INFO");
        host.awaitReply(TOOLS);
        ListView list = (ListView) desk.peekFragment().getView().findViewById(R.id.lt_of_production_tools);
        AppHost.tap(AppHost.row(list, 0).findViewById(R.id.ll_content));
        host.awaitReply(DETAIL);
        return desk;
    }
}
