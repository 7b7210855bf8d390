/*
 * Robolectric tests that drive the feedback screens through a freshly started host. Each test
 * routes the desk to the feedback fragment and sets a canned gateway reply for a service name
 * before the tap that calls it. It then waits for that service's reply and checks the recorded
 * request parameters and the texts on screen. The first test follows one feedback from sending,
 * through the list, to its detail. The other two check list rows that lack some fields, and the
 * filter drawer when no statuses exist.
 */
package com.synelio.usercenter.fragment.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.usercenter.R;
import com.synelio.usercenter.UcDesk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Settings → feedback: 10-150 characters are sent after a confirm; "my questions" lists the
 * feedback with its subject and time, and its detail shows the number and the answer.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedBackFragmentTest {
    /**
     * Service names that key both the canned replies and the recorded requests.
     */
    private static final String ADD = "feedback.addFeedback";
    private static final String LIST = "feedback.listFeedback";
    private static final String DETAIL = "feedback.getUserFeedbackDetails";
    /**
     * Twelve characters, inside the 10 to 150 bound, so the send button becomes clickable. It is
     * reused as the sent text and inside every canned reply, so the list and detail can be matched
     * against it.
     */
    private static final String SUBJECT = "扫码后页面没有反应请处理";
    /**
     * Started in setUp and stopped in tearDown, so each test works on the host started for it.
     */
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /** Each value is shown inside the label the screen formats for it. */
    private static void assertShows(List<String> texts, String label, String value) {
        // The first check needs the whole formatted label among the shown texts. The second proves
        // the label really embeds the value, so a format string that drops its argument fails
        // instead of passing.
        assertTrue(label + " in " + texts, texts.contains(label));
        assertTrue(value + " in " + texts, label.contains(value));
    }

    /** The top screen's texts after a layout pass (a list lays out the rows of a new adapter). */
    private static List<String> laidOut(MainActivity desk) {
        // Measures at the decor view's current size and lays out at its current bounds. This makes
        // a list build rows for adapter data that arrived after the last pass; without it, rows
        // bound by a new adapter could be missing from the texts read next.
        View root = desk.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(root.getLeft(), root.getTop(), root.getRight(), root.getBottom());
        return UcDesk.shown(desk);
    }

    @Test
    public void sendFeedbackAndFollowItUp() throws Exception {
        MainActivity desk = UcDesk.route(host, "/UserCenter/FeedBackFragment", null);
        View page = UcDesk.top(desk);
        EditText text = page.findViewById(R.id.idFbContentEt);
        // Three characters, under the ten-character minimum, so the send button stays unclickable.
        text.setText("太短了");
        assertFalse(page.findViewById(R.id.idFbComTv).isClickable());
        text.setText(SUBJECT);
        assertTrue(page.findViewById(R.id.idFbComTv).isClickable());

        // Sending goes through a confirm dialog, so the newest dialog's confirm button is tapped
        // before the add request is awaited.
        AppHost.tap(page.findViewById(R.id.idFbComTv));
        AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tools_custom_confirm));
        host.awaitReply(ADD);
        assertEquals(SUBJECT, host.gateway.getLastRequest(ADD).params.get("feedbackSubject"));
        // After a successful add, a success toast shows and the input is emptied.
        assertEquals(desk.getString(R.string.add_feed_back_success), ShadowToast.getTextOfLatestToast());
        assertEquals("", text.getText().toString());

        // The list reply is set before "my questions" is tapped, because that tap sends the list
        // request.
        host.gateway.setReply(LIST, "{\"code\":\"0\",\"data\":{\"page\":1,\"size\":20,\"feedbacks\":[{\"feedbackNo\":\"FB-7\","
                + "\"feedbackSubject\":\"" + SUBJECT + "\",\"createTime\":\"2024-05-06 10:00\",\"statusDesc\":\"已回复\"}]}}");
        AppHost.tap(page.findViewById(R.id.idFbQusTv));
        host.awaitReply(LIST);
        // The fragment is printed in the failure message, so a wrong screen shows which one
        // opened.
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof FeedBackListFragment);
        List<String> listed = UcDesk.shown(desk);
        assertShows(listed, desk.getString(R.string.feedback_list_item_title, SUBJECT), SUBJECT);
        assertShows(listed, desk.getString(R.string.feedback_list_item_time, "2024-05-06 10:00"), "2024-05-06 10:00");

        // The detail reply holds one answer entry; its author and time are checked further down.
        host.gateway.setReply(DETAIL, "{\"code\":\"0\",\"data\":{\"showStatus\":2,\"feedbackNo\":\"FB-7\",\"statusDesc\":\"已回复\","
                + "\"feedbackSubject\":\"" + SUBJECT + "\",\"createTime\":\"2024-05-06 10:00\",\"lastReplayTime\":\"2024-05-06 11:00\","
                + "\"feedbackDetails\":[{\"detailsStatus\":2,\"statusDesc\":\"已回复\",\"detailContent\":\"已修复\","
                + "\"createUserName\":\"客服小李\",\"createTime\":\"2024-05-06 11:00\"}]}}");
        ListView feedbacks = UcDesk.top(desk).findViewById(R.id.idFbListLv);
        // Tapping row 0 must send that row's feedbackNo as the detail request parameter.
        AppHost.tapItem(feedbacks, 0);
        host.awaitReply(DETAIL);
        assertEquals("FB-7", host.gateway.getLastRequest(DETAIL).params.get("feedbackNo"));
        // The detail header texts are taken after a layout pass, before the list is scrolled.
        List<String> detail = laidOut(desk);
        ListView answers = UcDesk.top(desk).findViewById(R.id.idDetailListLv);
        answers.setSelection(answers.getCount() - 1); // the user scrolls down to the answer
        // A second layout pass after the selection change, so the answer row at the bottom has
        // been laid out and its texts can be read.
        List<String> answer = laidOut(desk);
        // Header labels are read from the first snapshot and answer labels from the second, since
        // each is shown in only one scroll position.
        assertShows(detail, desk.getString(R.string.feedback_detail_ques_num, "FB-7"), "FB-7");
        assertShows(detail, desk.getString(R.string.feedback_list_item_title, SUBJECT), SUBJECT);
        assertShows(detail, desk.getString(R.string.feedback_list_item_time, "2024-05-06 10:00"), "2024-05-06 10:00");
        assertShows(answer, desk.getString(R.string.feedback_detail_answername, "客服小李"), "客服小李");
        assertShows(answer, desk.getString(R.string.feedback_detail_answertime, "2024-05-06 11:00"), "2024-05-06 11:00");
    }

    @Test
    public void listFeedbackWithoutStatus() throws Exception {
        MainActivity desk = UcDesk.route(host, "/UserCenter/FeedBackFragment", null);
        // The row has no status and no create time, and its title must still be shown.
        host.gateway.setReply(LIST, "{\"code\":\"0\",\"data\":{\"page\":1,\"size\":20,\"feedbacks\":[{\"feedbackNo\":\"FB-8\","
                + "\"feedbackSubject\":\"" + SUBJECT + "\",\"createTime\":\"2024-05-06 10:00\"}]}}");
        AppHost.tap(UcDesk.top(desk).findViewById(R.id.idFbQusTv));
        host.awaitReply(LIST);
        assertShows(UcDesk.shown(desk), desk.getString(R.string.feedback_list_item_title, SUBJECT), SUBJECT);
    }

    /** A list without statuses gives an empty drawer; completing it keeps the list. */
    @Test
    public void completeEmptyFilter() throws Exception {
        MainActivity desk = UcDesk.route(host, "/UserCenter/FeedBackFragment", null);
        // This row carries only a number and a subject, so no statuses are available to fill the
        // filter drawer.
        host.gateway.setReply(LIST, "{\"code\":\"0\",\"data\":{\"page\":1,\"size\":20,\"feedbacks\":[{\"feedbackNo\":\"FB-9\","
                + "\"feedbackSubject\":\"" + SUBJECT + "\"}]}}");
        AppHost.tap(UcDesk.top(desk).findViewById(R.id.idFbQusTv));
        host.awaitReply(LIST);
        AppHost.tap(UcDesk.top(desk).findViewById(R.id.base_fragment_filter));
        // Runs the main looper's queued work so the opened drawer is in place before its complete
        // button is looked up.
        ShadowLooper.idleMainLooper();
        // The complete button is found under the activity's drawer container, not in the
        // fragment's own view.
        AppHost.tap(desk.findViewById(R.id.base_drawer_container).findViewById(R.id.btn_complete));
        // After completing an empty filter, the row loaded earlier is still listed.
        assertShows(UcDesk.shown(desk), desk.getString(R.string.feedback_list_item_title, SUBJECT), SUBJECT);
    }
}
