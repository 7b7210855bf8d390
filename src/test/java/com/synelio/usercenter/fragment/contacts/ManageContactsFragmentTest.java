package com.synelio.usercenter.fragment.contacts;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.usercenter.R;
import com.synelio.usercenter.UcDesk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/** UC-19: desk MANAGEMENT_PERSON_FRIEND lists my contacts; a long-pressed contact is deleted after a confirm. */
@RunWith(RobolectricTestRunner.class)
public class ManageContactsFragmentTest {
    private static final String DELETE = "cmPersonFriend.deleteFriends";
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
    public void deleteContact() throws Exception {
        host.gateway.setReply("cmPersonFriend.getPersonFriends", "{\"code\":\"0\",\"data\":[{\"friendId\":\"f-1\",\"personName\":\"赵六\",\"firstPinyin\":\"Z\"},"
                + "{\"friendId\":\"f-2\",\"personName\":\"钱七\",\"firstPinyin\":\"Q\"}]}");
        MainActivity desk = UcDesk.function(host, "MANAGEMENT_PERSON_FRIEND", "bu-1");
        host.awaitReply("cmPersonFriend.getPersonFriends");
        ListView list = UcDesk.top(desk).findViewById(R.id.lv_content);
        assertEquals(2, list.getAdapter().getCount());

        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.ll_content).performLongClick();
        PopupWindow menu = Shadows.shadowOf(AppHost.app()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.tv_btn_text).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tools_dialog_confirm).performClick();
        host.awaitReply(DELETE);
        assertEquals("f-2", host.gateway.getLastRequest(DELETE).params.get("friendId"));
        assertEquals(1, list.getAdapter().getCount());
    }
}
