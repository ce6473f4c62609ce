/*
 * Launches the app's launcher activity under Robolectric's native graphics on a fixed phone-sized
 * screen and runs it for a while. It then saves a picture of whichever screen is showing at the
 * end. Each pass of the loop in start() idles the main looper, creates and starts any service the
 * app asked for, and replaces the shown activity whenever the current one starts another. The
 * final picture therefore lands past any screens that only hand on to another.
 */
package com.garvolor.emoji;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): launches the manifest's launcher activity under Robolectric and
 * writes a PNG of its window to target/start.png. Not a test: surefire runs it only by name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The class run is whichever activity the manifest marks as the launcher.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher, intent).setup();
        Activity shown = controller.get();
        // Background work (AsyncTasks, WorkManager) runs on real threads: idle the main looper
        // repeatedly, run the services the app starts, and follow the activities it starts.
        for (int i = 0; i < 300; i++) {
            Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            // Robolectric only records started services. Building one and calling startCommand
            // runs it, here with flags 0 and start id 1.
            Intent service = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (service != null && service.getComponent() != null) {
                Robolectric.buildService(Class.forName(service.getComponent().getClassName())
                        .asSubclass(android.app.Service.class), service).create().startCommand(0, 1);
            }
            Thread.sleep(20);
            // Only the activity currently shown is checked, so a chain of launches is followed one
            // step per pass, at most 300 steps.
            Intent next = Shadows.shadowOf(shown).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                Class<? extends Activity> cls =
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                shown = Robolectric.buildActivity(cls, next).setup().get();
            }
        }
        View root = shown.getWindow().getDecorView();
        // The w360dp-h640dp-xhdpi qualifiers give a density scale of 2, so the window is expected
        // to be 720 by 1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        // Fresco fades images in from the first draw; move the clock past the fade, then draw again.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        root.draw(canvas);
        // Resolved against the working directory, so the target folder must already exist there.
        File png = new File("target/start.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Start screen (" + shown.getClass().getSimpleName() + "): " + png);
    }
}
