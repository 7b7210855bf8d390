/*
 * Tests the MY_BU_ID info card and the MODIFY_BUSINESS_UNIT desk, which both fetch the user's
 * units with the same list request. AppHost is started fresh before each test and stopped after
 * it. Each test queues replies on host.gateway before it opens the screen, so the first request
 * finds its reply. viewMyUnit checks the list request, the grid and then the detail request and
 * the address text after a unit is tapped. The retry test makes the list request fail and checks
 * that tapping 重试 sends it again with the same type.
 */
package com.synelio.usercenter.fragment.businessunit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;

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

import java.util.List;

/** Info card MY_BU_ID lists my units; a tapped unit shows its details. */
@RunWith(RobolectricTestRunner.class)
public class BusinessInfoViewPagerFragmentTest {
    /**
     * setReply, awaitReply and getRequests all use this one key, so they match the same request.
     */
    private static final String UNIT = "businessUnits.getBusinessUnitInfo";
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
    public void viewMyUnit() throws Exception {
        // The two units give the grid a count of 2. Position 1 holds 西仓, and position 0 (buId 5)
        // is the one tapped later.
        host.gateway.setReply("businessUnits.getBusinessUnitInfoByType", "{\"code\":\"0\",\"data\":[{\"buId\":5,\"buName\":\"东仓\"},{\"buId\":6,\"buName\":\"西仓\"}]}");
        // The screen is expected to join province, city and area into one text, 浙江省杭州市西湖区, and to
        // show detailedAddress on its own.
        host.gateway.setReply(UNIT, "{\"code\":\"0\",\"data\":{\"businessUnitName\":\"东仓\",\"mobilePhone\":\"057188886666\","
                + "\"province\":\"浙江省\",\"city\":\"杭州市\",\"area\":\"西湖区\",\"detailedAddress\":\"文三路1号\"}}");
        MainActivity desk = UcDesk.info(host, "MY_BU_ID");
        host.awaitReply("businessUnits.getBusinessUnitInfoByType");
        assertEquals("1", host.gateway.getLastRequest("businessUnits.getBusinessUnitInfoByType").params.get("type"));
        GridView grid = desk.findViewById(R.id.user_gridview);
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("西仓", CardDeskHost.withText(grid.getAdapter().getView(1, null, grid), "西仓").getText().toString());

        CardDeskHost.pause();
        AppHost.tapItem(grid, 0);
        host.awaitReply(UNIT);
        // The unit pager loads the tapped unit's page and its neighbour, each on its own thread.
        List<String> asked = new java.util.ArrayList<>();
        for (GatewayStandIn.Received r : host.gateway.getRequests(UNIT)) {
            asked.add(r.params.get("businessUnitId"));
        }
        // contains keeps this check the same whichever thread's request was recorded last.
        assertTrue(asked.toString(), asked.contains("5"));
        List<String> shown = AppHost.texts(desk.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("浙江省杭州市西湖区") && shown.contains("文三路1号"));
    }

    @Test
    public void retryAfterServerErrorAsksForMyUnitsAgain() throws Exception {
        String byType = "businessUnits.getBusinessUnitInfoByType";
        // Code "500" with a message makes the list load fail, which is what offers the 重试 button.
        host.gateway.setReply(byType, "{\"code\":\"500\",\"msg\":\"服务繁忙\"}");
        MainActivity desk = UcDesk.function(host, "MODIFY_BUSINESS_UNIT", "bu-1");
        host.awaitReply(byType);
        assertEquals("1", host.gateway.getLastRequest(byType).params.get("type"));

        AppHost.tap(CardDeskHost.withText(UcDesk.top(desk), "重试"));
        // The second getLastRequest reads the retried request, so it must carry type "1" again.
        host.awaitReply(byType);
        assertEquals("1", host.gateway.getLastRequest(byType).params.get("type"));
    }
}
