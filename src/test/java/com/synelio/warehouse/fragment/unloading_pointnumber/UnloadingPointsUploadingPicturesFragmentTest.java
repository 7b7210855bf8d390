/*
 * Exercises the defect picture page in the landscape host: each picture is picked through the
 * image picker, uploaded to the uploads method, and the confirm sends the uploaded full paths as a
 * JSON array. pickPicture captures the picker intent, feeds back a chosen file and waits until one
 * more upload has been recorded. The second test recreates the activity while the picker is open
 * and checks the result still uploads and reaches the confirm on the new page.
 */
package com.synelio.warehouse.fragment.unloading_pointnumber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;
import com.galdevia.mobilewcs.AppHost;
import com.synelio.common.activity.HorScreenActivity;
import com.synelio.taskcenter.TaskDesk;
import com.synelio.warehouse.WhDesk;
import java.io.File;
import java.nio.file.Files;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The defect picture page (nothing opens it, so the test does, in the landscape host): two pictures picked and uploaded, then confirm reports them. */
@RunWith(RobolectricTestRunner.class)
public class UnloadingPointsUploadingPicturesFragmentTest {
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    private static final String UPLOAD = "uploads";
    /**
     * Gateway method name for the report that the confirm sends with the picture list.
     */
    private static final String REPORT = "reCheckService.completeRePort";

    /**
     * Taps the page's + button and answers the picker it starts with the given file, returning
     * once a new upload request has been seen.
     */
    private void pickPicture(HorScreenActivity hor, File photo) {
        TaskDesk.click(hor.peekFragment().getView(), "+");
        // The picker is started for a result, so its intent is taken from the activity's
        // started-for-result queue.
        ShadowActivity.IntentForResult picker = shadowOf(hor).getNextStartedActivityForResult();
        assertTrue(picker.intent.getComponent().getClassName().endsWith("SelectImageActivity"));
        final int uploads = host.gateway.getRequests(UPLOAD).size(); // counted before the upload can start
        shadowOf(hor).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra("key_select_image_path", photo.getAbsolutePath()));
        // Waits on the count of upload requests, not on the reply, so the second pick is not
        // satisfied by the first pick's upload.
        host.await(() -> host.gateway.getRequests(UPLOAD).size() > uploads);
        // Lets the upload reply be applied to the page before the next pick or the confirm.
        host.settle();
    }

    @Test
    public void confirmReportsUploadedPictures() throws Exception {
        File photo = File.createTempFile("defect", ".jpg");
        // The bytes start with the JPEG marker FF D8 followed by filler, enough for a file that is
        // read and uploaded.
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        WhDesk.open(host);
        HorScreenActivity hor = host.launch(new Intent(AppHost.app(), HorScreenActivity.class));
        // The page is pushed directly onto the landscape activity after the host's data is set up
        // by WhDesk.open.
        hor.pushFragment(new UnloadingPointsUploadingPicturesFragment());
        host.settle();

        host.gateway.setReply(UPLOAD, "{\"code\":\"0\",\"data\":[{\"name\":\"a.jpg\",\"path\":\"img/a.jpg\",\"fullPath\":\"http://img.example/a.jpg\"}]}");
        pickPicture(hor, photo);
        host.gateway.setReply(UPLOAD, "{\"code\":\"0\",\"data\":[{\"name\":\"b.jpg\",\"path\":\"img/b.jpg\",\"fullPath\":\"http://img.example/b.jpg\"}]}");
        pickPicture(hor, photo);

        // The confirm is tapped after WhDesk.pause.
        WhDesk.pause();
        AppHost.tap(hor.peekFragment().getView().findViewById(com.synelio.common.R.id.base_hor_confirm));
        host.awaitReply(REPORT);
        // The report lists the fullPath of each upload reply in pick order: a first, then b.
        assertEquals("[\"http://img.example/a.jpg\",\"http://img.example/b.jpg\"]",
                host.gateway.getLastRequest(REPORT).params.get("pictureUrls"));
    }

    @Test
    public void pictureReachesThePageMadeAnewWhileTheAlbumWasOpen() throws Exception {
        File photo = File.createTempFile("defect", ".jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        WhDesk.open(host);
        HorScreenActivity hor = host.launch(new Intent(AppHost.app(), HorScreenActivity.class));
        hor.pushFragment(new UnloadingPointsUploadingPicturesFragment());
        host.settle();
        TaskDesk.click(hor.peekFragment().getView(), "+");
        ShadowActivity.IntentForResult picker = shadowOf(hor).getNextStartedActivityForResult();

        hor.recreate(); // the system made the screen anew while the album was open
        host.settle();
        // After recreate the old instance is gone, so the resumed HorScreenActivity is looked up
        // to receive the result.
        Activity turned = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).stream()
                .filter(a -> a instanceof HorScreenActivity).findFirst().get();
        host.gateway.setReply(UPLOAD, "{\"code\":\"0\",\"data\":[{\"name\":\"a.jpg\",\"path\":\"img/a.jpg\",\"fullPath\":\"http://img.example/a.jpg\"}]}");
        // The result is delivered with the intent from the first instance's picker request, as the
        // system does after recreating the screen.
        shadowOf(turned).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra("key_select_image_path", photo.getAbsolutePath()));
        host.awaitReply(UPLOAD);

        WhDesk.pause();
        AppHost.tap(turned.findViewById(com.synelio.common.R.id.base_hor_confirm));
        host.awaitReply(REPORT);
        // Only the single picture picked across the recreate is reported, which shows it reached
        // the page that exists after recreate.
        assertEquals("[\"http://img.example/a.jpg\"]", host.gateway.getLastRequest(REPORT).params.get("pictureUrls"));
    }
}
