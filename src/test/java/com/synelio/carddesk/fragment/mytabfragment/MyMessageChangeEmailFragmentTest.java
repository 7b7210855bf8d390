/*
 * Pushes the name and e-mail page directly with e-mail and phone arguments, then follows its
 * change button into the e-mail editor. An address that fails the format check must not reach the
 * gateway. A valid one is sent, and the editor pops back to the same page instance. That page then
 * shows the new address after its prefix string.
 */
package com.synelio.carddesk.fragment.mytabfragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.galdevia.mobilewcs.AppHost;
import com.synelio.carddesk.R;
import com.synelio.carddesk.activity.CardDeskActivity;
import com.synelio.carddesk.activity.CardDeskHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** No entry in the app (pushed the way the desk pushes pages): change the bound e-mail. */
@RunWith(RobolectricTestRunner.class)
public class MyMessageChangeEmailFragmentTest {
    private static final String SAVE = "userInfoService.updateUserEmail";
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
    public void changeEmailSavesAndShowsNewAddress() throws Exception {
        CardDeskActivity desk = CardDeskHost.open(host);
        Bundle args = new Bundle();
        args.putString("email", "old@example.com");
        args.putString("phone", "13812345678");
        // The test keeps this instance so that assertSame can prove the editor returned to it
        // rather than to a new page.
        MyMessageNameEmailFragment binding = new MyMessageNameEmailFragment();
        binding.setArguments(args);
        desk.pushFragment(binding, true);
        // settle lets the push and the view creation run before getView is read.
        host.settle();
        // The phone is shown masked: the middle four digits of 13812345678 are replaced, giving
        // 138****5678 after the phone prefix string.
        assertNotNull(CardDeskHost.withText(binding.getView(),
                desk.getString(R.string.taskdesk_my_message_phone_pre) + "138****5678"));

        AppHost.tap(binding.getView().findViewById(R.id.desk_my_message_changebutton));
        host.settle();
        View page = desk.peekFragment().getView();
        EditText email = page.findViewById(R.id.desk_my_email_edittext);
        email.setText("not-an-email");
        AppHost.tap(page.findViewById(R.id.desk_my_email_statebutton));
        host.settle();
        // No SAVE request is recorded, because the check rejects "not-an-email" before any call is
        // made.
        assertTrue(host.gateway.getRequests(SAVE).isEmpty());

        email.setText("new@example.com");
        AppHost.tap(page.findViewById(R.id.desk_my_email_statebutton));
        host.awaitReply(SAVE);
        // The address is sent exactly as typed, under the key email.
        assertEquals("new@example.com", host.gateway.getLastRequest(SAVE).params.get("email"));
        // Popping the editor leaves the original page on top. That page shows the saved address
        // without being pushed again.
        assertSame(binding, desk.peekFragment());
        assertNotNull(CardDeskHost.withText(binding.getView(),
                desk.getString(R.string.taskdesk_my_message_email_pre) + "new@example.com"));
    }
}
