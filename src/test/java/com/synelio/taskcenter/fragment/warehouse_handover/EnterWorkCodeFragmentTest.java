/*
 * Covers the STORAGE_HANDOVER entry screen reached through openFunction. Opening it checks
 * authority with operationType START_TO_WORK and the desk's business id. Each work code submitted
 * with IME_ACTION_DONE is sent to matchCardUnitWithAuth as jobPointUkid, and the reply decides the
 * next step. A nonzero code shows its msg in ll_wrong and tv_wrong and stays on
 * EnterWorkCodeFragment, while a CARD_UNIT of type STORAGE_REGIST pushes WhouseRegFirstFragment
 * with the code and business id as arguments.
 */
package com.synelio.taskcenter.fragment.warehouse_handover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.taskcenter.R;
import com.synelio.taskcenter.TaskDesk;
import com.synelio.taskcenter.fragment.warehouse_reg.WhouseRegFirstFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** goFunction STORAGE_HANDOVER → work code; an unknown code shows the gateway's message, a registration code opens the registration of an arriving delivery. */
@RunWith(RobolectricTestRunner.class)
public class EnterWorkCodeFragmentTest {
    /**
     * Gateway method names that key the canned replies and the recorded requests.
     */
    private static final String AUTH = "auth.checkAuthority";
    private static final String MATCH = "cfDataRelationService.matchCardUnitWithAuth";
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
    public void startWorkByWorkCodeOpensMatchingJob() throws Exception {
        MainActivity desk = TaskDesk.open(host);
        TaskDesk.openFunction(host, desk, "STORAGE_HANDOVER");
        host.awaitReply(AUTH);
        assertEquals("START_TO_WORK", host.gateway.getLastRequest(AUTH).params.get("operationType"));
        assertEquals(TaskDesk.BU, host.gateway.getLastRequest(AUTH).params.get("businessId"));

        // The refusal is staged before the code is submitted, so the match call made on DONE
        // receives it.
        host.gateway.setReply(MATCH, "{\"code\":\"3001\",\"msg\":\"工作码无效\"}");
        EditText code = (EditText) desk.findViewById(R.id.cet_work_code);
        code.setText("JP-404");
        code.onEditorAction(EditorInfo.IME_ACTION_DONE);
        host.awaitReply(MATCH);
        assertEquals("JP-404", host.gateway.getLastRequest(MATCH).params.get("jobPointUkid"));
        assertEquals(View.VISIBLE, desk.findViewById(R.id.ll_wrong).getVisibility());
        assertEquals("工作码无效", ((TextView) desk.findViewById(R.id.tv_wrong)).getText().toString());
        assertTrue(desk.peekFragment() instanceof EnterWorkCodeFragment);

        host.gateway.setReply(MATCH, "{\"code\":\"0\",\"data\":{\"CARD_UNIT\":{\"actionUnitType\":\"STORAGE_REGIST\"}}}");
        // The same field is reused after the error, so the screen accepts a fresh code without
        // being reopened.
        code.setText("JP-7");
        code.onEditorAction(EditorInfo.IME_ACTION_DONE);
        host.awaitReply(MATCH);
        assertTrue(desk.peekFragment() instanceof WhouseRegFirstFragment);
        assertEquals("JP-7", desk.peekFragment().getArguments().getString("jobPointUkid"));
        assertEquals(TaskDesk.BU, desk.peekFragment().getArguments().getString("businessUkid"));
    }
}
