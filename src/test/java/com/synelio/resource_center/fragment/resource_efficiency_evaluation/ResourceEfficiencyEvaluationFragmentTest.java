/*
 * Opens the resource-efficiency card with one canned business unit and canned bi.getData rows,
 * then checks how the values appear. The first two tests check how earnings and weights are
 * formatted; the third checks the unit list in the side drawer after a reload. Each test sets both
 * replies before the card opens, because the card requests them as it starts.
 */
package com.synelio.resource_center.fragment.resource_efficiency_evaluation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;

import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.resource_center.R;
import com.synelio.resource_center.RcDesk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The desk code RESOURCE_EFFICIENCY_ASSESS opens ResourceEfficiencyEvaluation, which lists what the gateway returns for the card's business unit. */
@RunWith(RobolectricTestRunner.class)
public class ResourceEfficiencyEvaluationFragmentTest {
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
    public void ratesResourcesOfTheUsersUnits() throws Exception {
        host.gateway.setReply("businessUnits.getBusinessUnitsByUserId", "{\"code\":\"0\",\"data\":[{\"buId\":\"1001\",\"buName\":\"甲公司\"}]}");
        // rsEarning 125000 is expected as "12.50", that is divided by 10000 with two decimals, and
        // rsWeight "0.25" as "资源权重25%", the fraction times 100.
        host.gateway.setReply("bi.getData", "{\"code\":\"0\",\"data\":{\"total\":1,\"list\":[{\"categoryName\":\"饮料\",\"rsEarning\":125000,\"rsWeight\":\"0.25\",\"star\":3}]}}");
        MainActivity desk = RcDesk.card(host, "RESOURCE_EFFICIENCY_ASSESS");
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof ResourceEfficiencyEvaluationFragment);
        host.awaitReply("bi.getData");
        List<String> shown = RcDesk.shown(desk);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("饮料", "12.50", "资源权重25%")));
    }

    @Test
    public void showsHalfAndFullWeightAsPercent() throws Exception {
        host.gateway.setReply("businessUnits.getBusinessUnitsByUserId", "{\"code\":\"0\",\"data\":[{\"buId\":\"1001\",\"buName\":\"甲公司\"}]}");
        // Weights 0.5 and 1 check that whole percentages show without decimals, as 50% and 100%.
        host.gateway.setReply("bi.getData", "{\"code\":\"0\",\"data\":{\"total\":2,\"list\":[{\"categoryName\":\"饮料\",\"rsEarning\":125000,\"rsWeight\":\"0.5\",\"star\":3},{\"categoryName\":\"零食\",\"rsEarning\":125000,\"rsWeight\":\"1\",\"star\":3}]}}");
        MainActivity desk = RcDesk.card(host, "RESOURCE_EFFICIENCY_ASSESS");
        host.awaitReply("bi.getData");
        List<String> shown = RcDesk.shown(desk);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("资源权重50%", "资源权重100%")));
    }

    /** A reload fetches the units again: the drawer lists each unit once. */
    @Test
    public void reloadListsEachUnitOnceInDrawer() throws Exception {
        host.gateway.setReply("businessUnits.getBusinessUnitsByUserId", "{\"code\":\"0\",\"data\":[{\"buId\":\"1001\",\"buName\":\"甲公司\"}]}");
        host.gateway.setReply("bi.getData", "{\"code\":\"0\",\"data\":{\"total\":1,\"list\":[{\"categoryName\":\"饮料\",\"rsEarning\":125000,\"rsWeight\":\"0.25\",\"star\":3}]}}");
        MainActivity desk = RcDesk.card(host, "RESOURCE_EFFICIENCY_ASSESS");
        host.awaitReply("bi.getData");
        ((ResourceEfficiencyEvaluationFragment) desk.peekFragment()).onReLoad(0);
        host.awaitReply("bi.getData");
        ((DrawerLayout) desk.findViewById(R.id.base_drawer_layout)).openDrawer(GravityCompat.END, false);
        ShadowLooper.idleMainLooper(); // the drawer's filter page is put in on the main looper
        List<String> drawer = AppHost.texts(desk.findViewById(R.id.base_drawer_container));
        // Counts exact matches of the unit name among all drawer texts; a count of 1 means the
        // reload added no duplicate.
        assertEquals(drawer.toString(), 1, Collections.frequency(drawer, "甲公司"));
    }
}
