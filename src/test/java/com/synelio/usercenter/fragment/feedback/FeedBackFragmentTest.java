package com.synelio.usercenter.fragment.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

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
import org.robolectric.shadows.ShadowToast;

/** UC-13: settings → feedback: 10-150 characters are sent after a confirm. */
@RunWith(RobolectricTestRunner.class)
public class FeedBackFragmentTest {
    private static final String ADD = "feedback.addFeedback";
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
    public void sendFeedback() throws Exception {
        MainActivity desk = UcDesk.route(host, "/UserCenter/FeedBackFragment", null);
        View page = UcDesk.top(desk);
        EditText text = page.findViewById(R.id.idFbContentEt);
        text.setText("太短了");
        assertFalse(page.findViewById(R.id.idFbComTv).isClickable());
        text.setText("扫码后页面没有反应请处理");
        assertTrue(page.findViewById(R.id.idFbComTv).isClickable());

        page.findViewById(R.id.idFbComTv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tools_custom_confirm).performClick();
        host.awaitReply(ADD);
        assertEquals("扫码后页面没有反应请处理", host.gateway.getLastRequest(ADD).params.get("feedbackSubject"));
        assertEquals(desk.getString(R.string.add_feed_back_success), ShadowToast.getTextOfLatestToast());
        assertEquals("", text.getText().toString());
    }
}
