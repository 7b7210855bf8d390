package com.synelio.carddesk.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;

import com.galdevia.mobilewcs.AppHost;
import com.synelio.carddesk.R;
import com.synelio.carddesk.activity.CardDeskActivity;
import com.synelio.carddesk.activity.CardDeskHost;
import com.synelio.common.common.Common;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** CD-03, CD-05, CD-06: the task cards of the desk's Task tab (a TaskDetailsFragment page each 9). */
@RunWith(RobolectricTestRunner.class)
public class TaskDetailsFragmentTest {
    private static final String CLICKED = "TsOperationService.updateClickStatus";
    private static final String TASK = "{\"cardUkid\":\"op-1\",\"cardName\":\"确认回款\",\"taskType\":\"CONFIRM_RECEIPT\","
            + "\"belongBusiness\":\"bu-1\",\"isClicked\":\"0\",\"canCancel\":\"1\"}";
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
        host.gateway.setReply(CardDeskHost.TASK_DESK, "{\"code\":\"0\",\"data\":{\"total\":1,\"orderSort\":\"ASC\","
                + "\"orderType\":\"emergency_degree\",\"tasks\":[" + TASK + "]}}");
    }

    @After
    public void tearDown() {
        host.stop();
    }

    private GridView cards(CardDeskActivity desk) {
        host.await(() -> {
            GridView grid = desk.findViewById(R.id.gv_details);
            return grid != null && grid.getAdapter() != null;
        });
        return desk.findViewById(R.id.gv_details);
    }

    @Test
    public void openPendingTaskMarksItReadAndOpensItsScreen() throws Exception {
        CardDeskActivity desk = CardDeskHost.open(host);
        GridView grid = cards(desk);
        assertTrue(AppHost.texts(CardDeskHost.cell(grid, 0)).contains("确认回款"));

        CardDeskHost.pause();
        CardDeskHost.cell(grid, 0).findViewById(R.id.rl_root).performClick();
        host.awaitReply(CLICKED);
        assertEquals("op-1", host.gateway.getLastRequest(CLICKED).params.get("operationUkid"));
        assertEquals("com.synelio.financialcenter.fragment.ConfirmGatherFragment",
                desk.peekFragment().getClass().getName());
        assertEquals("O", Common.getInstance().getCardType());
        assertEquals("CONFIRM_RECEIPT", Common.getInstance().getOperationType());
    }
}
