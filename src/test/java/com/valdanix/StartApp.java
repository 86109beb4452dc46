package com.valdanix;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.valdanix.school.Splashscreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README): runs the manifest's launcher activity as the phone would, against the replacement server,
 * follows every activity the app starts, prints each screen's class and texts, and saves a PNG of the last one.
 * Run: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends Harness {

    @Test
    public void start() throws Exception {
        Activity screen = Robolectric.buildActivity(Splashscreen.class).setup().get();
        while (true) {
            System.out.println("== " + screen.getClass().getName() + ": " + texts(screen.getWindow().getDecorView()));
            Intent started = null;
            long end = System.currentTimeMillis() + 5000;
            while (started == null && System.currentTimeMillis() < end) {
                waitFor("the screen", () -> true);
                started = shadowOf(screen).getNextStartedActivity();
                Thread.sleep(50);
            }
            if (started == null) {
                break;
            }
            screen = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName())
                    .asSubclass(Activity.class), started).setup().get();
        }
        View root = screen.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== last screen saved to " + png.getAbsolutePath());
    }
}
