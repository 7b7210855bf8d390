package com.galdevia.mobilewcs.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.R;
import com.synelio.common.bean.UpVersionBean;
import com.synelio.common.common.Common;
import com.synelio.common.tools.FileUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.util.List;

/** The update screen shows the new version, downloads the APK and hands it to the installer. */
@RunWith(RobolectricTestRunner.class)
public class UpdateActivityTest {
    private static final String APK = "/download/appwangcang3.apk";
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    private UpdateActivity open(String force) throws Exception {
        UpVersionBean version = new UpVersionBean();
        version.setViewVersion("3.2.0");
        version.setContent("修复了扫码问题");
        version.setForceUpdate(force);
        version.setDownloadUrl("http://dev2.example" + APK + "\n");
        return host.launch(new Intent(AppHost.app(), UpdateActivity.class).putExtra("UpVersionBean", version));
    }

    @Test
    public void forcedUpdateBlocksBackDownloadsAndOpensTheInstaller() throws Exception {
        // Storage and install permissions are granted up front, so no prompt stands between the
        // tap and the installer start.
        shadowOf(AppHost.app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.REQUEST_INSTALL_PACKAGES);
        shadowOf(AppHost.app().getPackageManager()).setCanRequestPackageInstalls(true);
        byte[] apk = "apk bytes".getBytes("UTF-8");
        host.gateway.setReply(APK, 200, apk, "application/vnd.android.package-archive");
        UpdateActivity screen = open("1");

        List<String> texts = AppHost.texts(screen.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains(screen.getString(R.string.new_version, "3.2.0")));
        assertTrue(texts.contains("修复了扫码问题"));
        // A forced update hides the leave-for-later control while keeping its space.
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.iv_up_no_update).getVisibility());
        // With force "1", back must leave the screen open.
        screen.onBackPressed();
        assertFalse(screen.isFinishing());

        AppHost.tap(screen.findViewById(R.id.bt_up_mow_update));
        // The download runs on its own thread rather than as a gateway request, so this polls for
        // a started activity instead of calling awaitReply.
        host.await(() -> shadowOf(AppHost.app()).peekNextStartedActivity() != null);
        Intent install = AppHost.nextStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file is named after the URL's last segment and must hold exactly the served bytes.
        assertArrayEquals(apk, Files.readAllBytes(new FileUtils().getApksFile("appwangcang3.apk").toPath()));
    }

    @Test
    public void optionalUpdateCanBeLeftForLater() throws Exception {
        UpdateActivity screen = open("0");
        AppHost.tap(screen.findViewById(R.id.iv_up_no_update));
        assertTrue(Common.getInstance().getIsUpdateLater());
        assertTrue(screen.isFinishing());
    }
}
