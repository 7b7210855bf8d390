/*
 * Opens the TEMPORARY_WORK_ATTENDANCE card for unit bu-1 and checks the attendance query, the two
 * totals and the first worker row. It then taps that row and checks that the details screen opens
 * for the same worker. Both requests the card makes get a reply first: bi.getData carries the data
 * under test, and the labour-unit reply is empty.
 */
package com.synelio.usercenter.fragment.casual_check;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.usercenter.R;
import com.synelio.usercenter.UcDesk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Info card TEMPORARY_WORK_ATTENDANCE shows the units' casual attendance and totals; a worker opens details. */
@RunWith(RobolectricTestRunner.class)
public class GroupCasualListFragmentTest {
    private static final String DATA = "bi.getData";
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
    public void checkCasualAttendance() throws Exception {
        // demandNumber should appear in tv_num_need and signNumber in tv_num_check. The single
        // list entry becomes row 0.
        host.gateway.setReply(DATA, "{\"code\":\"0\",\"data\":{\"list\":[{\"name\":\"孙八\",\"laborCompany\":\"劳务甲\",\"classes\":\"早班\",\"attendanceDuration\":\"8小时\"}],"
                + "\"sumList\":{\"demandNumber\":\"5\",\"signNumber\":\"1\"}}}");
        // An empty data object lets the labour-unit request complete without adding anything the
        // test checks.
        host.gateway.setReply("labourService.getAllLabourUnit", "{\"code\":\"0\",\"data\":{}}");
        MainActivity desk = UcDesk.info(host, "TEMPORARY_WORK_ATTENDANCE", "bu-1");
        host.awaitReply(DATA);
        String asked = host.gateway.getLastRequest(DATA).params.toString();
        // The query must name attendanceSignDetail and the unit bu-1. Only the text is matched,
        // not the parameter keys.
        assertTrue(asked, asked.contains("attendanceSignDetail") && asked.contains("bu-1"));
        assertEquals("5", ((TextView) UcDesk.top(desk).findViewById(R.id.tv_num_need)).getText().toString());
        assertEquals("1", ((TextView) UcDesk.top(desk).findViewById(R.id.tv_num_check)).getText().toString());
        RecyclerView workers = UcDesk.top(desk).findViewById(R.id.recycler_view);
        List<String> shown = AppHost.texts(AppHost.row(workers, 0));
        assertTrue(shown.toString(), shown.contains("孙八") && shown.contains("劳务甲") && shown.contains("8小时"));

        // After the tap, the detail screen must show the same worker name, 孙八.
        AppHost.tap(AppHost.row(workers, 0));
        host.settle();
        assertTrue(desk.peekFragment() instanceof CasualDetailsFragment);
        assertTrue(UcDesk.shown(desk).contains("孙八"));
    }
}
