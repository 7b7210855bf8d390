/*
 * Opens the team casual-worker info card against canned worker lists and checks what the page
 * shows. The first test checks the count, a layout where the count below the list ends at the page
 * foot, and that both rows are fully on screen. It also checks that the first row masks the middle
 * of an eleven-digit phone and shows the clock-in label for turnOver IN. The second test checks
 * that a four-digit phone and a missing company still give one row, with the phone unmasked.
 */
package com.synelio.usercenter.fragment.temporary_attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

/** Info card GROUP_CASUAL_WORKER lists the team's casual workers with masked phones and their count. */
@RunWith(RobolectricTestRunner.class)
public class TeamTemporaryListFragmentTest {
    private static final String LIST = "cmLabourSignService.getCasualLaborerList";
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
    public void viewTeamCasualWorkers() throws Exception {
        // Two workers, the second without punch time or turnover; both must still be counted.
        host.gateway.setReply(LIST, "{\"code\":\"0\",\"data\":[{\"userName\":\"孙八\",\"mobile\":\"13912345678\",\"labourCompanyName\":\"劳务甲\","
                + "\"punchTime\":\"08:00\",\"turnOver\":\"IN\"},{\"userName\":\"周九\",\"mobile\":\"13800001111\",\"labourCompanyName\":\"劳务乙\"}]}");
        MainActivity desk = UcDesk.info(host, "GROUP_CASUAL_WORKER", "bu-1");
        host.awaitReply(LIST);
        // The count equals the number of entries in data.
        assertEquals("2", ((TextView) UcDesk.top(desk).findViewById(R.id.tv_num)).getText().toString());
        RecyclerView workers = UcDesk.top(desk).findViewById(R.id.recycler_view);
        // Running the main looper for 100 ms lets the RecyclerView lay out its rows before
        // positions and bounds are read.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // the next frames lay the list out
        TextView count = UcDesk.top(desk).findViewById(R.id.tv_num);
        // The count's bottom must equal its parent's height.
        assertEquals("the list takes the page's height, the count below it ends at its foot", ((View) count.getParent()).getHeight(), count.getBottom());
        for (int i = 0; i < 2; i++) { // both workers lie whole on the screen at open
            // Both positions must already have views, since rows not laid out return null here.
            AppHost.whole(workers.getLayoutManager().findViewByPosition(i));
        }
        List<String> first = AppHost.texts(AppHost.row(workers, 0));
        // 13912345678 is shown as 139****5678: the first three and last four digits are kept, and
        // the four between are starred.
        assertTrue(first.toString(), first.contains("孙八") && first.contains("139****5678") && first.contains("劳务甲")
                && first.contains(desk.getString(R.string.res_temporary_in)));
    }

    /** A worker with a short phone and no labour company is listed as he is. */
    @Test
    public void workerWithShortPhoneAndNoCompany() throws Exception {
        // No labourCompanyName and a four-digit mobile.
        host.gateway.setReply(LIST, "{\"code\":\"0\",\"data\":[{\"userName\":\"吴十\",\"mobile\":\"8888\"}]}");
        MainActivity desk = UcDesk.info(host, "GROUP_CASUAL_WORKER", "bu-1");
        host.awaitReply(LIST);
        assertEquals("1", ((TextView) UcDesk.top(desk).findViewById(R.id.tv_num)).getText().toString());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        List<String> row = AppHost.texts(AppHost.row((RecyclerView) UcDesk.top(desk).findViewById(R.id.recycler_view), 0));
        // 8888 appears unchanged rather than starred.
        assertTrue(row.toString(), row.contains("吴十") && row.contains("8888"));
    }
}
