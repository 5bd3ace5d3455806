/*
 * Loops for five seconds of wall time. Each pass advances the main looper by 100 ms of virtual
 * time and follows any newly started activity through AppDriver.next, so the last screen reached
 * is the one captured. Native graphics mode lets the decor view draw into a real bitmap, and the
 * qualifiers fix the window at 360 by 740 dp. The fake backend is stopped in finally even when
 * launching or drawing throws.
 */
package com.qs.fenvanor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.fenvanor.login.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start command (README): the backend replacement, then the app as Android starts it (the
 * manifest's Application, then the launcher activity), following the screens it opens; prints the
 * one that shows and writes its window to target/start-screen.png.
 * Run: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        AppDriver app = new AppDriver();
        try {
            Context context = RuntimeEnvironment.getApplication();
            // The launcher intent comes from the package manager, so the first activity is the
            // manifest's launcher one.
            Activity screen = AppDriver.open(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
            for (long end = System.currentTimeMillis() + 5_000; System.currentTimeMillis() < end; ) {
                shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                // peek only checks whether a new activity was started; AppDriver.next opens it and
                // it becomes the screen to capture.
                if (shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null) {
                    screen = AppDriver.next();
                }
                Thread.sleep(20);
            }
            View window = screen.getWindow().getDecorView();
            // A bitmap the size of the laid-out decor view; PNG is lossless, so the quality
            // argument of 100 has no effect.
            Bitmap png = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
            window.draw(new Canvas(png));
            // A relative path resolved against the working directory, which under Maven is the
            // module's folder.
            File file = new File("target/start-screen.png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                png.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Showing: " + screen.getClass().getName() + " (window: " + file.getAbsolutePath() + ")");
        } finally {
            app.stop();
        }
    }
}
