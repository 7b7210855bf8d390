/*
 * Drives two screens of profile completion under Robolectric: the name page, which gets the face
 * photo URL through the "puth" extra, and the face page, which starts the camera. The first test
 * types an invalid name and then a valid one, taps begin, and checks three things: the
 * saveEssentialInfo request, the stored filled-info flag and the next started screen. The second
 * test recreates the face page after the camera intent is started and before its result comes
 * back. The recreated instance must still accept that result. Each test runs on an AppHost started
 * in setUp and stopped in tearDown.
 */
package com.synelio.usercenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.galdevia.mobilewcs.AppHost;
import com.synelio.common.activity.base.BaseApplication;
import com.synelio.usercenter.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

/** After the face photo (its URL handed on as "puth"), the name finishes the profile and opens the desk. */
@RunWith(RobolectricTestRunner.class)
public class FillinInformationMorePerFectActivityTest {
    private static final String SAVE = "userLoginService.saveEssentialInfo";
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
    public void finishProfileWithName() throws Exception {
        // A token is stored before launch so the page runs as it would for a signed-in user.
        BaseApplication.sp.putValue("sp_token", "tk-uc");
        Intent intent = new Intent(AppHost.app(), FillinInformationMorePerFectActivity.class).putExtra("puth", "http://img.example/face.png");
        FillinInformationMorePerFectActivity page = host.launch(intent);
        EditText name = page.findViewById(R.id.name);
        // A name with a digit keeps begin disabled, and the same name without the digit enables
        // it.
        name.setText("张三3");
        assertFalse(page.findViewById(R.id.btn_begin).isEnabled());
        name.setText("张三");
        assertTrue(page.findViewById(R.id.btn_begin).isEnabled());

        // Tapping begin sends the save request, and awaiting its reply lets the page handle the
        // response before the checks below.
        AppHost.tap(page.findViewById(R.id.btn_begin));
        host.awaitReply(SAVE);
        Map<String, String> sent = host.gateway.getLastRequest(SAVE).params;
        assertEquals("张三", sent.get("name"));
        // The face URL is taken from the "puth" extra, since nothing on this page holds it.
        assertEquals("http://img.example/face.png", sent.get("faceUrl"));
        // A successful save sets the same filled-info flag that the login test expects after a
        // login reply with needUserInfo false.
        assertTrue(BaseApplication.sp.getBooleanValue("sp_has_filled_user_info"));
        // The next screen is checked by class name as a string.
        assertEquals("com.galdevia.mobilewcs.activity.MainActivity", AppHost.nextStarted().getComponent().getClassName());
    }

    @Test
    public void facePhotoArrivesAfterTheScreenWasRecreated() throws Exception {
        // All three permissions are granted up front so the tap below can start the camera intent
        // for a result.
        shadowOf(AppHost.app()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<FillinTheBasicInformationActivity> face =
                Robolectric.buildActivity(FillinTheBasicInformationActivity.class).setup();
        AppHost.tap(face.get().findViewById(R.id.rl_anim_one));
        // The camera intent is kept so its result can be delivered after the page is recreated.
        Intent camera = shadowOf(face.get()).getNextStartedActivityForResult().intent;

        face.recreate(); // the system freed the screen while the camera app was open
        // The result goes to the recreated instance, and the enabled begin button shows that this
        // instance accepted the photo.
        shadowOf(face.get()).receiveResult(camera, Activity.RESULT_OK, null);
        assertTrue(face.get().findViewById(R.id.btn_begin).isEnabled());
        // The controller runs the page through its closing lifecycle so it does not outlive the
        // test.
        face.pause().stop().destroy();
    }
}
