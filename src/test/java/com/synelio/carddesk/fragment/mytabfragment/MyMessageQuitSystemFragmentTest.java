/*
 * Reaches the settings page through the My tab and exercises its rows. The Bluetooth toggle writes
 * a shared preference, voice and feedback push their pages, and about leads to the service
 * agreement activity. Logout asks for confirmation and calls the server. The test-tools row opens
 * an abnormal-report form that starts a scan activity. The test instance registers on the default
 * EventBus so that each LogoutEvent lands in logouts, which is how the app-side effect of a logout
 * is observed. settings() holds the shared navigation, and setUp stubs the user-info reply it
 * waits on.
 */
package com.synelio.carddesk.fragment.mytabfragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.galdevia.mobilewcs.AppHost;
import com.synelio.carddesk.R;
import com.synelio.carddesk.activity.CardDeskActivity;
import com.synelio.carddesk.activity.CardDeskHost;
import com.synelio.carddesk.activity.SystemServiceActivity;
import com.synelio.common.activity.HorScreenActivity;
import com.synelio.common.activity.base.BaseApplication;
import com.synelio.common.eventbus_event.LogoutEvent;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** My tab → settings: Bluetooth ball, voice, feedback, about, log out, test tools. */
@RunWith(RobolectricTestRunner.class)
public class MyMessageQuitSystemFragmentTest {
    private static final String LOGOUT = "usercenter.user.loginOut";
    /**
     * Filled only by onEventMainThread. JUnit makes a new instance for each test, so the list
     * starts empty in every test.
     */
    private final List<LogoutEvent> logouts = new ArrayList<>();
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
        // The My tab waits on this reply before settings() can tap the bottom row.
        host.gateway.setReply("userInfoService.getUserInfo", "{\"code\":\"0\",\"data\":{\"name\":\"张三\"}}");
        host.gateway.setReply("userInfoService.getLastUnReadMessage", "{\"code\":\"0\",\"data\":{\"count\":0}}");
        // Registration needs the public onEventMainThread method below. Unregistering in tearDown
        // stops instances from earlier tests receiving later events.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        host.stop();
    }

    /**
     * EventBus finds this method by its name and parameter type, so renaming it would silently
     * stop logouts being collected.
     */
    public void onEventMainThread(LogoutEvent event) {
        logouts.add(event);
    }

    /**
     * Opens the desk, switches to the My tab, waits for user info and then taps the bottom row,
     * which pushes the settings page.
     */
    private CardDeskActivity settings() throws Exception {
        CardDeskActivity desk = CardDeskHost.open(host);
        CardDeskHost.tab(desk, R.id.my_bt_layout);
        host.awaitReply("userInfoService.getUserInfo");
        host.settle();
        AppHost.tap(desk.findViewById(R.id.desk_my_main_bottomlin));
        host.settle();
        assertTrue(desk.peekFragment() instanceof MyMessageQuitSystemFragment);
        return desk;
    }

    @Test
    public void bluetoothBallVoiceAndFeedback() throws Exception {
        // The preference starts at false so that the single tap below must turn it to true.
        BaseApplication.sp.putBooleanValue("sp_bluetooth_setting", false);
        CardDeskActivity desk = settings();
        View page = desk.peekFragment().getView();
        AppHost.tap(page.findViewById(R.id.tt_bluetooth).findViewById(R.id.idToggle));
        assertTrue(BaseApplication.sp.getBooleanValue("sp_bluetooth_setting"));

        AppHost.tap(page.findViewById(R.id.tt_voice).findViewById(R.id.rl));
        assertEquals("VoiceSettingFragment", desk.peekFragment().getClass().getSimpleName());
        // The voice page is popped so that the feedback row on the settings page, still held in
        // page, is the next thing tapped.
        desk.popFragment();
        AppHost.tap(page.findViewById(R.id.rl_feedback));
        assertEquals("FeedBackFragment", desk.peekFragment().getClass().getSimpleName());
    }

    @Test
    public void aboutOpensServiceAgreement() throws Exception {
        CardDeskActivity desk = settings();
        AppHost.tap(desk.findViewById(R.id.rl_app_about));
        host.settle();
        assertTrue(desk.peekFragment() instanceof MyMessageAboutFragment);
        AppHost.tap(desk.findViewById(R.id.rl_system_service));
        // nextStarted gives the intent of the activity the tap started. Only its component class
        // is checked.
        Intent agreement = AppHost.nextStarted();
        assertEquals(SystemServiceActivity.class.getName(), agreement.getComponent().getClassName());
    }

    @Test
    public void logoutAfterConfirmTellsServerAndApp() throws Exception {
        CardDeskActivity desk = settings();
        // A code "500" reply is a refusal. The request is still sent and recorded, but no
        // LogoutEvent may follow.
        host.gateway.setReply(LOGOUT, "{\"code\":\"500\",\"msg\":\"稍后再试\"}");
        AppHost.tap(desk.findViewById(R.id.tv_logout));
        confirm(desk);
        host.awaitReply(LOGOUT);
        // The request carries deviceType "a".
        assertEquals("a", host.gateway.getLastRequest(LOGOUT).params.get("deviceType"));
        assertTrue(logouts.isEmpty());

        // The same button is tried again, this time answered with code "0".
        host.gateway.setReply(LOGOUT, "{\"code\":\"0\"}");
        AppHost.tap(desk.findViewById(R.id.tv_logout));
        confirm(desk);
        host.awaitReply(LOGOUT);
        // Only the accepted reply posts the event, so exactly one is counted across both attempts.
        assertEquals(1, logouts.size());
    }

    /**
     * Confirms by finding the button whose text is the exit string in the latest dialog's window
     * and tapping it.
     */
    private static void confirm(CardDeskActivity desk) {
        AppHost.tap(CardDeskHost.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                desk.getString(R.string.taskdesk_my_message_password_exit)));
    }

    @Test
    public void testToolsAbnormalReportOpensScanFlow() throws Exception {
        CardDeskActivity desk = settings(); // env_dev2 is not a release: the test row shows
        assertEquals(View.VISIBLE, desk.findViewById(R.id.rl_test).getVisibility());
        AppHost.tap(desk.findViewById(R.id.rl_test));
        host.settle();
        AppHost.tap(desk.findViewById(R.id.rl_abnormal_report));
        host.settle();
        View page = desk.peekFragment().getView();
        ((EditText) page.findViewById(R.id.et_business)).setText("bu-1");
        ((EditText) page.findViewById(R.id.et_container)).setText("C-01");
        AppHost.tap(page.findViewById(R.id.rl_abnormal_type));
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Picker value 1 chooses the second abnormal type, which the scan intent reports as
        // "material".
        CardDeskHost.first(picker, NumberPicker.class).setValue(1);
        AppHost.tap(CardDeskHost.withText(picker, desk.getString(R.string.widgets2_confirm)));
        AppHost.tap(page.findViewById(R.id.btn_report));

        Intent scan = AppHost.nextStarted();
        assertEquals(HorScreenActivity.class.getName(), scan.getComponent().getClassName());
        // The scan opens in the horizontal-screen activity, routed by this path. The container
        // code typed into the form travels with it.
        assertEquals("/WarehouseCenter/ScanSourceContainerFragment", scan.getStringExtra("horScreenAroute"));
        assertEquals("material", scan.getStringExtra("abnormalType"));
        assertEquals("C-01", scan.getStringExtra("containerCode"));
    }
}
