/*
 * One long scenario walks the landscape host through its life in order. It starts with a route and
 * a task card, then shows the import page once the gateway replies. It goes black after ten idle
 * seconds and shows a screenshot tile that opens feedback. It ends by sending the user to login
 * and finishing. Each step relies on the state the step before it left, so the steps cannot be
 * reordered or split without redoing the setup.
 */
package com.synelio.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.galdevia.mobilewcs.AppHost;
import com.synelio.common.R;
import com.synelio.common.activity.base.BaseApplication;
import com.synelio.common.bean.response.CardDeskTaskResponseBean;
import com.synelio.common.common.Common;
import com.synelio.common.constant.Constant;
import com.synelio.common.eventbus_event.AgainLoginHorEvent;
import com.synelio.common.eventbus_event.ScreenShotEvent;
import com.synelio.common.fragment.PcImportUnifyFragment;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


import java.time.Duration;

/**
 * The landscape host, started the way the card desk starts it (route in "horScreenAroute",
 * the task card in the extras): it hosts the route's screen, blacks out after 10 s, offers a
 * screenshot for feedback and forces a new login when the account is used elsewhere.
 */
@RunWith(RobolectricTestRunner.class)
public class HorScreenActivityTest {
    /**
     * Gateway method name, used both to stub the import reply and to read back the request the
     * import screen sent.
     */
    private static final String IMPORT = "importCommon.gotoIndex";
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
    public void hostsRouteBlacksOutOffersFeedbackAndForcesLogin() throws Exception {
        // The flag is stored before launch so that the screen sees it when it starts.
        BaseApplication.sp.putBooleanValue("key_is_has_black_screen", true);
        // The url in this reply is the one the page shows after its label, which is checked
        // further down.
        host.gateway.setReply(IMPORT, "{\"code\":\"0\",\"data\":{\"url\":\"http://w3p.app.example/i/7\"}}");
        CardDeskTaskResponseBean.TaskBean task = new CardDeskTaskResponseBean.TaskBean();
        task.setCardUkid("card-7");
        task.setCardName("导入商品");
        task.setTaskType("IMPORT_GOODS");
        task.setBelongBusiness("bu-1");
        Bundle extras = new Bundle();
        extras.putString("horScreenAroute", Constant.CONVERT_PC_IMPORT_UNIFY_FRAGMENT);
        extras.putSerializable(Constant.KEY_CARD_DESK_TASK_DETAILS, task);
        // The extras go in through a plain Intent, the way the card desk passes them, so the host
        // reads the route and task from getIntent.
        HorScreenActivity screen = host.launch(new Intent(AppHost.app(), HorScreenActivity.class).putExtras(extras));
        // Waits until the gateway has answered the import request, so the page and the Common
        // state are filled in before the checks.
        host.awaitReply(IMPORT);

        assertTrue(screen.peekFragment() instanceof PcImportUnifyFragment);
        // Launching with this task leaves card type "O" and the task's type as the operation type
        // in the Common singleton.
        assertEquals("O", Common.getInstance().getCardType());
        assertEquals("IMPORT_GOODS", Common.getInstance().getOperationType());
        // The task's card UKID is sent to the import method as operationUkid.
        assertEquals("card-7", host.gateway.getLastRequest(IMPORT).params.get("operationUkid"));
        assertTrue(AppHost.texts(screen.getWindow().getDecorView()).contains("操作网址：http://w3p.app.example/i/7"));

        View black = screen.findViewById(R.id.black_screen);
        // Advancing the main looper's clock by ten seconds sets off the black-out without a real
        // wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(View.VISIBLE, black.getVisibility());
        // Brightness 0 dims the window fully while it is black, and a tap on the black view hides
        // it again.
        assertEquals(0f, screen.getWindow().getAttributes().screenBrightness, 0f);
        AppHost.tap(black);
        assertEquals(View.GONE, black.getVisibility());

        // The screenshot reaches the host as an event on the default EventBus, and its path is
        // carried on into the feedback intent.
        EventBus.getDefault().post(new ScreenShotEvent("/sdcard/shot.png"));
        View shot = screen.findViewById(R.id.idHorShootRl);
        assertEquals(View.VISIBLE, shot.getVisibility());
        AppHost.tap(shot);
        // The tile opens the card desk host with jumpToFeedBack set and the screenshot's path
        // under "shotPath".
        Intent feedback = AppHost.nextStarted();
        assertEquals(BaseCardDeskActivity.class.getName(), feedback.getComponent().getClassName());
        assertTrue(feedback.getBooleanExtra("jumpToFeedBack", false));
        assertEquals("/sdcard/shot.png", feedback.getStringExtra("shotPath"));

        EventBus.getDefault().post(new AgainLoginHorEvent());
        // The relogin event shows a confirm dialog, and tapping its confirm button starts
        // LoginActivity, whose class is compared by name.
        AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tools_custom_confirm));
        assertEquals("com.synelio.usercenter.activity.LoginActivity", AppHost.nextStarted().getComponent().getClassName());
        // The finish is checked only after 800 ms of looper time has been run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        assertTrue(screen.isFinishing());
    }
}
