/*
 * Opens My tab → my info with user info whose auth is false, then tests real-name authentication
 * and two navigation rows. The auth form checks the ID number on the device. An X in the wrong
 * place keeps save disabled, and a 16-digit number lets save be tapped but sends nothing. An
 * 18-character number ending in X is saved, confirmed by a toast, and popped back to my info. That
 * save is also announced by one UserAuthEvent, collected through the default EventBus by
 * onEventMainThread.
 */
package com.synelio.carddesk.fragment.mytabfragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.galdevia.mobilewcs.AppHost;
import com.synelio.carddesk.R;
import com.synelio.carddesk.activity.CardDeskActivity;
import com.synelio.carddesk.activity.CardDeskHost;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.common.eventbus_event.UserAuthEvent;

import de.greenrobot.event.EventBus;

import gateway.GatewayStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** My tab → my info: real-name auth, account management, personal data. */
@RunWith(RobolectricTestRunner.class)
public class MyOwnMessageFragmentTest {
    private static final String DATUM = "userInfoService.getPersonalDatum";
    private static final String SAVE = "userInfoService.updatePersonalDatum";
    private final List<UserAuthEvent> authEvents = new ArrayList<>();
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
        // auth is false, so the user is unverified when the real-name row is tapped.
        host.gateway.setReply("userInfoService.getUserInfo", "{\"code\":\"0\",\"data\":{\"name\":\"张三\",\"auth\":false}}");
        host.gateway.setReply("userInfoService.getLastUnReadMessage", "{\"code\":\"0\",\"data\":{\"count\":0}}");
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        host.stop();
    }

    /**
     * EventBus finds this method by its name and parameter type. Events are counted only while
     * setUp's registration lasts.
     */
    public void onEventMainThread(UserAuthEvent event) {
        authEvents.add(event);
    }

    /**
     * Opens the desk, switches to the My tab, waits for user info and taps the my-info row. The
     * same path serves both tests.
     */
    private CardDeskActivity myInfo() throws Exception {
        CardDeskActivity desk = CardDeskHost.open(host);
        CardDeskHost.tab(desk, R.id.my_bt_layout);
        host.awaitReply("userInfoService.getUserInfo");
        host.settle();
        AppHost.tap(desk.findViewById(R.id.desk_my_message));
        host.settle();
        assertTrue(desk.peekFragment() instanceof MyOwnMessageFragment);
        return desk;
    }

    @Test
    public void realNameAuthSavesNameAndId() throws Exception {
        // DATUM is stubbed before navigation because tapping the real-name row requests it. Empty
        // data gives the form nothing to prefill.
        host.gateway.setReply(DATUM, "{\"code\":\"0\",\"data\":{}}");
        CardDeskActivity desk = myInfo();
        AppHost.tap(desk.findViewById(R.id.rl_real_auth));
        host.awaitReply(DATUM);
        View page = desk.peekFragment().getView();
        assertTrue(desk.peekFragment() instanceof MyMessageFillInAuthInfoFragment);
        EditText name = page.findViewById(R.id.cet_name);
        EditText idCard = page.findViewById(R.id.cet_idcard);
        // The save button has no id of its own. It is the first button of the bottom action bar.
        View save = ((BottomActionBar) page.findViewById(R.id.base_fragment_bottom_action_bar)).getBtn(0);

        name.setText("李四");
        idCard.setText("1101011990010112X3"); // X only allowed last
        assertFalse(save.isEnabled());
        idCard.setText("1234567890123456"); // 16 digits: neither 15 nor 18
        // The 16-digit number passes the enable check but is rejected on tap, so SAVE records no
        // request.
        AppHost.tap(save);
        host.settle();
        assertTrue(host.gateway.getRequests(SAVE).isEmpty());

        idCard.setText("11010119900101123X");
        AppHost.tap(save);
        host.awaitReply(SAVE);
        GatewayStandIn.Received saved = host.gateway.getLastRequest(SAVE);
        // The name travels under the key relaName, and the ID exactly as typed, X included.
        assertEquals("李四", saved.params.get("relaName"));
        assertEquals("11010119900101123X", saved.params.get("idCard"));
        assertEquals(desk.getString(R.string.res_save_success), ShadowToast.getTextOfLatestToast());
        assertTrue(desk.peekFragment() instanceof MyOwnMessageFragment);
        // One event is counted, from the single save that succeeded.
        assertEquals(1, authEvents.size());
    }

    @Test
    public void opensAccountManagementAndPersonalData() throws Exception {
        CardDeskActivity desk = myInfo();
        AppHost.tap(desk.findViewById(R.id.rl_account_management));
        assertEquals("AccountManagementFragment", desk.peekFragment().getClass().getSimpleName());
        // The account page is popped so the next row is tapped on the my-info page.
        desk.popFragment();
        AppHost.tap(desk.findViewById(R.id.rl_own_info));
        assertEquals("FillinThePersonalDataFragment", desk.peekFragment().getClass().getSimpleName());
    }
}
