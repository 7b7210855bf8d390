/*
 * Drives the batch publication change flow end to end under Robolectric. A canned business list
 * reply is registered before the desk opens, and the function then opens
 * SelectReleaseObjectFragment. Picking the second row and tapping the bar's first button moves to
 * ReleaseBatchesGoodsFragment. The test checks both the request that screen sends and the
 * arguments it was given, so the order of setReply, awaitReply and the taps matters.
 */
package com.synelio.contract.fragment.release;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.contract.ContractDesk;

import contract.synelio.com.contract.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** PUBLISH_RESOURCE_MODIFY_BATCH picks the customers whose publications change, then opens the batch goods rules. */
@RunWith(RobolectricTestRunner.class)
public class SelectReleaseObjectFragmentTest {
    private static final String LIST = "businessRelation.getRelationBusinessUnitListByPublish";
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
    public void pickObjectsForBatchChange() throws Exception {
        // The reply must be registered before the function opens, because the list request fires
        // as the screen loads. The second entry, buId 22, is the one picked below.
        host.gateway.setReply(LIST, "{\"code\":\"0\",\"data\":{\"businessList\":[{\"buId\":21,\"buName\":\"南门超市\"},{\"buId\":22,\"buName\":\"北街商行\"}]}}");
        MainActivity desk = ContractDesk.open(host);
        ContractDesk.function(host, desk, "PUBLISH_RESOURCE_MODIFY_BATCH");
        host.awaitReply(LIST);
        assertTrue(desk.peekFragment() instanceof SelectReleaseObjectFragment);
        assertTrue(ContractDesk.shown(desk).contains("北街商行"));
        BottomActionBar bar = (BottomActionBar) desk.peekFragment().getView().findViewById(R.id.botton_action_bar);

        // Row index 1 is the second business, which is why the argument checked below is [22].
        ContractDesk.tapRowItem(host, desk.peekFragment().getView(), 1, R.id.ll_item);
        AppHost.tap(bar.getBtn(0));
        host.awaitReply("rs.getPriceType");
        // The price type request carries bu-1 as its owner, whichever rows were picked.
        assertEquals("bu-1", host.gateway.getLastRequest("rs.getPriceType").params.get("ownerUkid"));
        assertTrue(desk.peekFragment() instanceof ReleaseBatchesGoodsFragment);
        // String.valueOf on the ArrayList gives "[22]", which checks that only the tapped business
        // id was passed on.
        assertEquals("[22]", String.valueOf(desk.peekFragment().getArguments().getIntegerArrayList("pbObjectSelect")));
        assertTrue(desk.peekFragment().getArguments().getBoolean("isModify"));
    }
}
