/*
 * Tests supplier files opened from the desk function MAINTAIN_SUPPLIER_PROFILE for unit bu-1:
 * list, detail and save. Both tests set the list and detail replies before opening the desk, then
 * tap the first card to load details. The second test gives the detail eight tags and pulls the
 * scroll view down to reveal save. It then taps save in the title bar and checks that all eight
 * tag ids are sent.
 */
package com.synelio.usercenter.fragment.business_relationship;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.carddesk.activity.CardDeskHost;
import com.synelio.usercenter.R;
import com.synelio.usercenter.UcDesk;

import gateway.GatewayStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Desk MAINTAIN_SUPPLIER_PROFILE lists supplier files; a tapped file opens its details. */
@RunWith(RobolectricTestRunner.class)
public class BRCustomerFileFragmentTest {
    private static final String LIST = "businessRelation.getRelationBusinessUnitList";
    private static final String DETAIL = "businessRelation.getRelationDetailedInfo";
    private static final String SAVE = "businessRelation.updateBusinessRelation";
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
    public void openSupplierFile() throws Exception {
        host.gateway.setReply(LIST, "{\"code\":\"0\",\"data\":{\"total\":1,\"size\":9,\"businessList\":[{\"relationUkid\":\"r-1\",\"buName\":\"丙商行\",\"tags\":[],\"salesMans\":[]}]}}");
        host.gateway.setReply(DETAIL, "{\"code\":\"0\",\"data\":{\"buId\":\"bu-9\",\"buName\":\"丙商行\",\"buContact\":\"057188886666\",\"tags\":[],\"salesMans\":[],\"otherSalesManNames\":[]}}");
        MainActivity desk = UcDesk.function(host, "MAINTAIN_SUPPLIER_PROFILE", "bu-1");
        host.awaitReply(LIST);
        GatewayStandIn.Received asked = host.gateway.getLastRequest(LIST);
        // Unlike the info card list, this request names SUPPLIER and a single buId.
        assertEquals("SUPPLIER", asked.params.get("relationType"));
        assertEquals("bu-1", asked.params.get("buId"));
        RecyclerView files = UcDesk.top(desk).findViewById(R.id.rv);
        assertTrue(AppHost.texts(files).contains("丙商行"));

        AppHost.tap(AppHost.row(files, 0).findViewById(R.id.card_rl));
        host.awaitReply(DETAIL);
        assertTrue(desk.peekFragment() instanceof BRCustomerFileDetailFragment);
        // Details are fetched by the relationUkid of the tapped entry.
        assertEquals("r-1", host.gateway.getLastRequest(DETAIL).params.get("relationUkid"));
        assertTrue(UcDesk.shown(desk).contains("丙商行"));
    }

    @Test
    public void saveKeepsTagsPastTheSixthLabel() throws Exception {
        // Builds eight tag objects and the matching id list, skipping the comma only for i = 1, so
        // ids reads "t1","t2" and so on up to "t8".
        String tags = "", ids = "";
        for (int i = 1; i <= 8; i++) {
            tags += (i > 1 ? "," : "") + "{\"tagId\":\"t" + i + "\",\"tagName\":\"标签" + i + "\"}";
            ids += (i > 1 ? "," : "") + "\"t" + i + "\"";
        }
        host.gateway.setReply(LIST, "{\"code\":\"0\",\"data\":{\"total\":1,\"size\":9,\"businessList\":[{\"relationUkid\":\"r-1\",\"buName\":\"丙商行\",\"tags\":[],\"salesMans\":[]}]}}");
        // Only the detail reply carries the eight tags; the list entry has none.
        host.gateway.setReply(DETAIL, "{\"code\":\"0\",\"data\":{\"buId\":\"bu-9\",\"buName\":\"丙商行\",\"buContact\":\"057188886666\",\"tags\":[" + tags + "],\"salesMans\":[],\"otherSalesManNames\":[]}}");
        MainActivity desk = UcDesk.function(host, "MAINTAIN_SUPPLIER_PROFILE", "bu-1");
        host.awaitReply(LIST);
        AppHost.tap(AppHost.row((RecyclerView) UcDesk.top(desk).findViewById(R.id.rv), 0).findViewById(R.id.card_rl));
        host.awaitReply(DETAIL);

        // save is clicked in the activity's title bar once the pull has shown it.
        CardDeskHost.pullDown(UcDesk.top(desk).findViewById(R.id.esv)); // shows the save button
        AppHost.tap(desk.findViewById(R.id.base_title_bt1));
        host.awaitReply(SAVE);
        // The sent tagIds must hold all eight ids in order, "t7" and "t8" included.
        assertEquals("[" + ids + "]", host.gateway.getLastRequest(SAVE).params.get("tagIds"));
    }
}
