/*
 * Exercises the My tab, where the myTab helper sets the user-info reply, opens the desk, switches
 * to the tab and waits for that reply and for the UI to settle. This way every test starts from a
 * loaded profile. setUp sets the unread-notice reply to a count of 3 before any desk opens, and a
 * test may override it before calling myTab. The tests check the shown texts, the requests for the
 * avatar upload and the face URL update, the QR-code branch that depends on the profile, and the
 * camera permission asked for scanning.
 */
package com.synelio.carddesk.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.galdevia.mobilewcs.AppHost;
import com.synelio.carddesk.R;
import com.synelio.carddesk.activity.CardDeskActivity;
import com.synelio.carddesk.activity.CardDeskHost;
import com.synelio.carddesk.fragment.mytabfragment.MyMessageFillInAuthInfoFragment;
import com.synelio.common.tripartite_widget.faceprint.FaceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** The desk's My tab: profile and unread notices, avatar, QR code, scan. */
@RunWith(RobolectricTestRunner.class)
public class DeskMyFragmentTest {
    /**
     * Service names serve both as keys for setReply and for looking up recorded requests.
     */
    private static final String USER_INFO = "userInfoService.getUserInfo";
    private static final String FACE = "userInfoService.updateUserFaceUrl";
    private static final String UNREAD = "userInfoService.getLastUnReadMessage";
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
        // The count 3 is later put in place of the $ placeholder in the minutes-ago string that
        // myTabShowsProfileAndUnreadCount asserts.
        host.gateway.setReply(UNREAD, "{\"code\":\"0\",\"data\":{\"count\":3}}");
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /**
     * Any reply overrides must be made before calling this, because the tab's requests are sent
     * during the call; userInfo is spliced raw into the data field, so it must be a JSON object.
     */
    private CardDeskActivity myTab(String userInfo) throws Exception {
        host.gateway.setReply(USER_INFO, "{\"code\":\"0\",\"data\":" + userInfo + "}");
        CardDeskActivity desk = CardDeskHost.open(host);
        CardDeskHost.tab(desk, R.id.my_bt_layout);
        host.awaitReply(USER_INFO);
        host.settle();
        return desk;
    }

    @Test
    public void myTabShowsProfileAndUnreadCount() throws Exception {
        CardDeskActivity desk = myTab("{\"name\":\"张三\",\"mobile\":\"13800000000\",\"auth\":true}");
        List<String> texts = AppHost.texts(desk.findViewById(R.id.desk_my_main_statelayout));
        assertTrue(texts.toString(), texts.contains("张三"));
        assertTrue(texts.contains("13800000000"));
        assertTrue(texts.contains(desk.getString(R.string.taskdesk_my_auth_yes)));
        // The expected unread text is built from the resource by replacing $ with 3, so this check
        // depends on that placeholder staying in the resource.
        assertTrue(texts.contains(desk.getString(R.string.taskdesk_my_minutesago_count_txt).replace("$", "3")));
    }

    @Test
    public void unreadAnswerWithoutDataStillShowsProfile() throws Exception {
        // This reply has code 0 but no data field, and the profile must still render, so an unread
        // answer without data cannot stop the page from loading.
        host.gateway.setReply(UNREAD, "{\"code\":\"0\"}");
        CardDeskActivity desk = myTab("{\"name\":\"张三\",\"mobile\":\"13800000000\",\"auth\":true}");
        assertTrue(AppHost.texts(desk.findViewById(R.id.desk_my_main_statelayout)).contains("张三"));
    }

    @Test
    public void avatarPhotoIsCroppedUploadedAndSaved() throws Exception {
        // The reply is keyed by "uploads"; its fullPath must come back as faceUrl in the update
        // request asserted at the end.
        host.gateway.setReply("uploads", "{\"code\":\"0\",\"data\":[{\"fullPath\":\"http://img.example/face-1.jpg\"}]}");
        CardDeskActivity desk = myTab("{\"name\":\"张三\",\"auth\":false}");
        AppHost.tap(desk.findViewById(R.id.desk_my_main_topimage));
        // Permissions are granted after the tap that opens the menu but before a row is chosen, so
        // choosing the photo row leads straight to the camera intent checked next.
        shadowOf(desk.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CardDeskHost.menuRow(0); // take a photo
        ShadowActivity.IntentForResult camera = shadowOf(desk).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertNotNull(camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));

        // Feeding the camera result back with RESULT_OK makes the desk start the crop intent for
        // the captured picture.
        shadowOf(desk).receiveResult(camera.intent, Activity.RESULT_OK, null); // photo taken: crop it
        ShadowActivity.IntentForResult crop = shadowOf(desk).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The cropped image is read from this file rather than from the returned Intent, so the
        // file must exist with content before the crop result is delivered.
        File cropped = FaceUtil.getImagePath(desk, FaceUtil.CROP_RESULT_NAME); // what the cropper writes
        Files.write(cropped.toPath(), new byte[]{1, 2, 3});
        shadowOf(desk).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());

        // Waiting for the face-update request also covers the upload, because the faceUrl it
        // carries comes from the upload reply.
        host.awaitReply(FACE);
        assertEquals(1, host.gateway.getLastRequest("uploads").files.size());
        assertEquals("avatar", host.gateway.getLastRequest("uploads").query.get("type"));
        assertEquals("http://img.example/face-1.jpg", host.gateway.getLastRequest(FACE).params.get("faceUrl"));
    }

    @Test
    public void qrCodeShowsWithIdElseAsksForRealName() throws Exception {
        // With auth false and no idCard, tapping the QR code opens the real-name form, flagged as
        // coming from the QR code, instead of a popup.
        CardDeskActivity desk = myTab("{\"name\":\"张三\",\"auth\":false}");
        AppHost.tap(desk.findViewById(R.id.desk_my_main_qrcode));
        assertTrue(desk.peekFragment() instanceof MyMessageFillInAuthInfoFragment);
        assertTrue(desk.peekFragment().getArguments().getBoolean("isFromQrCode"));

        // The reply is switched before going back because returning to the My page sends a new
        // user-info request, and this authenticated reply with an idCard and a qrCode is the one
        // it must receive.
        host.gateway.setReply(USER_INFO, "{\"code\":\"0\",\"data\":{\"name\":\"张三\",\"auth\":true,"
                + "\"idCard\":\"110101199001011234\",\"qrCode\":\"user:u1\"}}");
        desk.onBackPressed(); // back on the My page, it reloads the profile
        host.awaitReply(USER_INFO);
        host.settle();
        AppHost.tap(desk.findViewById(R.id.desk_my_main_qrcode));
        // With an id present, the tap shows a popup window whose image view must hold a drawable.
        View popup = shadowOf(desk.getApplication()).getLatestPopupWindow().getContentView();
        assertNotNull(((ImageView) popup.findViewById(R.id.iv_qr_code)).getDrawable());
    }

    @Test
    public void scanAsksForCamera() throws Exception {
        CardDeskActivity desk = myTab("{\"name\":\"张三\"}");
        AppHost.tap(desk.findViewById(R.id.desk_my_main_scan));
        // The scan tap must request exactly one permission, CAMERA.
        assertArrayEquals(new String[]{Manifest.permission.CAMERA},
                shadowOf(desk).getLastRequestedPermission().requestedPermissions);
    }
}
