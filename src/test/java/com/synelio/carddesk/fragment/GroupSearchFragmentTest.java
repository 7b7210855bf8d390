/*
 * Follows a team search from the Group tab, where the team reply holds one member and the search
 * fragment opens from the tab's search button. A typed name is sent as personName. Tapping the
 * single result loads the BU's managers and shows the manager card. The card is expected to show
 * the creator role plus the regulator and supervisor names from the managers reply.
 */
package com.synelio.carddesk.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galdevia.mobilewcs.AppHost;
import com.synelio.carddesk.R;
import com.synelio.carddesk.activity.CardDeskActivity;
import com.synelio.carddesk.activity.CardDeskHost;
import com.synelio.carddesk.fragment.teamfragment.managerfragment.ManagerLookCreaterFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Searching the team from the Group tab and opening a found member's card as a BU manager. */
@RunWith(RobolectricTestRunner.class)
public class GroupSearchFragmentTest {
    /**
     * TEAM serves both the tab's load and the search; HEADS returns the managers for a BU.
     */
    private static final String TEAM = "teamService.getTeamInfo";
    private static final String HEADS = "usercenter.manager.getManagerUserInfo";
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
    public void searchTeamOpensManagersCardOfCreator() throws Exception {
        // The same TEAM reply answers the tab's first load and the search, so the result list
        // holds exactly this member, whose cardManagerType is creator.
        host.gateway.setReply(TEAM, "{\"code\":\"0\",\"data\":{\"total\":1,\"list\":[{\"userId\":\"u-7\",\"personName\":\"赵六\","
                + "\"faceUrl\":\"http://img.example/7.png\",\"mobile\":\"13912345678\",\"buId\":\"bu-1\",\"buName\":\"一号仓\","
                + "\"cardManagerType\":\"creator\",\"buIdManagerType\":\"regulator\"}]}}");
        // The managers reply names one person for each role; the card puts the regulator's and the
        // supervisor's names into their format strings.
        host.gateway.setReply(HEADS, "{\"code\":\"0\",\"data\":{\"creator\":{\"name\":\"赵六\",\"faceUrl\":\"http://img.example/7.png\"},"
                + "\"regulator\":{\"name\":\"钱七\",\"faceUrl\":\"http://img.example/8.png\"},"
                + "\"supervisor\":{\"name\":\"孙八\",\"faceUrl\":\"http://img.example/9.png\"}}}");
        CardDeskActivity desk = CardDeskHost.open(host);
        CardDeskHost.tab(desk, R.id.group_bt_layout);
        host.awaitReply(TEAM);
        CardDeskHost.pause();
        AppHost.tap(desk.findViewById(R.id.base_search_new_bt));
        host.settle();
        assertTrue(desk.peekFragment() instanceof GroupSearchFragment);

        View page = desk.peekFragment().getView();
        EditText input = page.findViewById(R.id.base_search_edit);
        input.setText("赵");
        // The search is triggered by the IME search action, and the request's personName carries
        // the typed text as it was entered.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        host.settle();
        assertEquals("赵", host.gateway.getLastRequest(TEAM).params.get("personName"));
        ListView found = page.findViewById(R.id.lv_content);
        // Waits until the adapter holds exactly one row, since the results may still be pending
        // when settle returns.
        host.await(() -> found.getAdapter() != null && found.getAdapter().getCount() == 1);
        // Taking the row view straight from the adapter checks its binding without depending on
        // the list having laid out its children.
        View row = found.getAdapter().getView(0, null, found);
        assertEquals("赵六", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());

        CardDeskHost.pause();
        AppHost.tapItem(found, 0);
        host.awaitReply(HEADS);
        assertTrue(desk.peekFragment() instanceof ManagerLookCreaterFragment);
        // The managers request is made for the tapped member's buId, bu-1.
        assertEquals("bu-1", host.gateway.getLastRequest(HEADS).params.get("buId"));
        View card = desk.peekFragment().getView();
        assertEquals(desk.getString(R.string.teamdesk_group_adapter_creator),
                ((TextView) card.findViewById(R.id.tv_role)).getText().toString());
        // String.format puts the regulator's name into the managers resource string, so this check
        // follows that resource's format placeholder.
        assertEquals(String.format(desk.getString(R.string.teamdesk_group_adapter_managers), "钱七"),
                ((TextView) card.findViewById(R.id.tv_manager)).getText().toString());
        assertEquals(String.format(desk.getString(R.string.teamdesk_group_adapter_supervisors), "孙八"),
                ((TextView) card.findViewById(R.id.tv_watcher)).getText().toString());
    }
}
