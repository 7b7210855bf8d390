package com.galdevia.mobilewcs.start;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.galdevia.mobilewcs.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The start (`mvn -q -Pstart test`, not part of the normal test run): Robolectric creates the
 * application from the manifest; AppHost does the host steps and starts the gateway stand-in; the
 * manifest's launcher activity is launched, its visible texts printed and a picture of it written to
 * target/start/&lt;activity&gt;.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        AppHost host = AppHost.start();
        try {
            Intent launcher = AppHost.app().getPackageManager().getLaunchIntentForPackage(AppHost.app().getPackageName());
            assertNotNull("the manifest names no launcher activity", launcher);
            Activity screen = host.launch(launcher);
            host.settle();
            String name = screen.getClass().getSimpleName();
            View decor = screen.getWindow().getDecorView();
            System.out.println("== " + name + " ==");
            for (String text : AppHost.texts(decor)) {
                System.out.println(text);
            }
            File png = new File("target/start/" + name + ".png");
            png.getParentFile().mkdirs();
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            try (OutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("picture: " + png.getAbsolutePath());
        } finally {
            host.stop();
        }
    }
}
