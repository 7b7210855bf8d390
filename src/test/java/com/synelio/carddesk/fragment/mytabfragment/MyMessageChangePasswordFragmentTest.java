/*
 * Pushes the password page directly and checks that the save button follows whether the new
 * password and its repeat match. It then checks that saving sends the passwords in a changed form.
 * The sent values are compared only for being non-empty and for differing from the plain text and
 * from each other. No fixed ciphertext is compared, so the test does not depend on the exact
 * output of the encryption.
 */
package com.synelio.carddesk.fragment.mytabfragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.galdevia.mobilewcs.AppHost;
import com.synelio.carddesk.R;
import com.synelio.carddesk.activity.CardDeskActivity;
import com.synelio.carddesk.activity.CardDeskHost;

import gateway.GatewayStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** No entry in the app (pushed the way the desk pushes pages): change the password (RSA). */
@RunWith(RobolectricTestRunner.class)
public class MyMessageChangePasswordFragmentTest {
    private static final String SAVE = "userInfoService.updateUserPwd";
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
    public void changePasswordSendsEncryptedPasswords() throws Exception {
        CardDeskActivity desk = CardDeskHost.open(host);
        Bundle args = new Bundle();
        // The page reads the name argument, so it is set before the page is pushed.
        args.putString("name", "zhang");
        MyMessageChangePasswordFragment page = new MyMessageChangePasswordFragment();
        page.setArguments(args);
        desk.pushFragment(page, true);
        host.settle();
        View view = page.getView();
        View save = view.findViewById(R.id.desk_my_password_btn);
        ((EditText) view.findViewById(R.id.desk_my_oldpassword_edittext)).setText("abc123");
        ((EditText) view.findViewById(R.id.desk_my_newpassword_edittext)).setText("abc456");
        ((EditText) view.findViewById(R.id.desk_my_oldpassword_again_edittext)).setText("abc457");
        assertFalse(save.isEnabled()); // the two new passwords differ
        ((EditText) view.findViewById(R.id.desk_my_oldpassword_again_edittext)).setText("abc456");
        // Once the repeat matches abc456 the button enables without a tap, because the check runs
        // as the text changes.
        assertTrue(save.isEnabled());

        AppHost.tap(save);
        host.awaitReply(SAVE);
        GatewayStandIn.Received sent = host.gateway.getLastRequest(SAVE);
        // newPwd is present and is not the plain abc456. The page therefore transforms the
        // password before sending it.
        assertFalse(sent.params.get("newPwd").isEmpty());
        assertNotEquals("abc456", sent.params.get("newPwd"));
        // The plain passwords abc123 and abc456 differ, so their sent forms must differ too.
        assertNotEquals(sent.params.get("oldPwd"), sent.params.get("newPwd"));
        // peekFragment gives null once no pushed page remains above the desk.
        assertNull(desk.peekFragment()); // saved: back to the desk
    }
}
