/*
 * Opens the DATAAUTH_ITEM desk for bu-1 and checks the tag request and the tag list.
 * distributeDataScope taps a whole tag, confirms, and checks that the people chooser opens and
 * asks for the same unit. secondTapOnWholeTagDeselectsIt checks that the first row's label shows
 * its item count while the row is selected and loses it after a second tap.
 */
package com.synelio.usercenter.fragment.data_access_management;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.common.fragment.CommonBasePagerFragment;
import com.synelio.usercenter.R;
import com.synelio.usercenter.UcDesk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Desk DATAAUTH_ITEM shows the unit's data tags; "distribute" moves on to choosing people. */
@RunWith(RobolectricTestRunner.class)
public class DistributionScopeViewFragmentTest {
    /**
     * Tag list request, sent with the desk's businessUnitId.
     */
    private static final String TAGS = "dataAuth.listDataTag";
    /**
     * People request, sent with the same businessUnitId once the confirm button is pressed.
     */
    private static final String PEOPLE = "dataAuth.listAuthorityUser";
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
    public void distributeDataScope() throws Exception {
        // A single tag, 华东, so it fills row 0.
        host.gateway.setReply(TAGS, "{\"code\":\"0\",\"data\":[{\"tagUkid\":\"t-1\",\"tagName\":\"华东\",\"itemCount\":2}]}");
        MainActivity desk = UcDesk.function(host, "DATAAUTH_ITEM", "bu-1");
        host.awaitReply(TAGS);
        assertEquals("bu-1", host.gateway.getLastRequest(TAGS).params.get("businessUnitId"));
        RecyclerView tags = UcDesk.top(desk).findViewById(R.id.rv);
        assertTrue(AppHost.texts(tags).toString(), AppHost.texts(tags).contains("华东"));

        AppHost.tap(AppHost.row(tags, 0).findViewById(R.id.tv_name)); // the whole tag
        // The confirm button comes from CommonBasePagerFragment.getConfirmBtn on the top fragment.
        AppHost.tap(((CommonBasePagerFragment) desk.peekFragment()).getConfirmBtn());
        host.awaitReply(PEOPLE);
        assertTrue(desk.peekFragment() instanceof DistributionSelectPeopleFragment);
        assertEquals("bu-1", host.gateway.getLastRequest(PEOPLE).params.get("businessUnitId"));
    }

    @Test
    public void secondTapOnWholeTagDeselectsIt() throws Exception {
        // Builds nine tag objects, t-0 to t-8 named 区0 to 区8, each with itemCount 3. A comma comes
        // before every object except the first, which makes a valid JSON array.
        StringBuilder data = new StringBuilder();
        for (int i = 0; i < 9; i++) { // one page of tags
            data.append(i == 0 ? "" : ",").append("{\"tagUkid\":\"t-").append(i).append("\",\"tagName\":\"区").append(i).append("\",\"itemCount\":3}");
        }
        host.gateway.setReply(TAGS, "{\"code\":\"0\",\"data\":[" + data + "]}");
        MainActivity desk = UcDesk.function(host, "DATAAUTH_ITEM", "bu-1");
        host.awaitReply(TAGS);
        RecyclerView tags = UcDesk.top(desk).findViewById(R.id.rv);

        AppHost.tap(AppHost.row(tags, 0).findViewById(R.id.tv_name));
        // Selected, the label adds the itemCount in brackets: 区0 with 3 items reads 区0(3).
        assertEquals("区0(3)", ((TextView) AppHost.row(tags, 0).findViewById(R.id.tv_name)).getText().toString());
        AppHost.tap(AppHost.row(tags, 0).findViewById(R.id.tv_name));
        // The second tap removes the bracketed count, so the row is deselected again.
        assertEquals("区0", ((TextView) AppHost.row(tags, 0).findViewById(R.id.tv_name)).getText().toString());
    }
}
