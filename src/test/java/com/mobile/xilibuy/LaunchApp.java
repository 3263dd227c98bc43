package com.mobile.xilibuy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mobile.xilibuy.activity.home.ui.HomeActivity;
import com.mobile.xilibuy.activity.home.ui.InitActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: the stub server comes up and the app runs in Robolectric from its launcher, InitActivity's splash,
 * then HomeActivity; the screen's view tree is printed with its texts and a PNG is saved under target/.
 * Not picked up by surefire's default includes. Run with: mvn -q test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp extends AppTestSupport {

    @Test
    public void launch() throws Exception {
        System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
        System.out.println("Stub server: 127.0.0.1:" + server.port() + " (the app's proxy)");
        Activity splash = open(InitActivity.class);
        dump(splash.getWindow().getDecorView(), "  ");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        HomeActivity home = openNext(splash, HomeActivity.class);
        waitLoaded(home);
        Thread.sleep(1000);  // pictures arrive after the lists
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Activity: " + home.getClass().getName());
        View root = home.getWindow().getDecorView();
        dump(root, "  ");
        File png = new File("target/launch.png");
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }

    private static void dump(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = "";
        try {
            if (v.getId() > 0) {
                id = " #" + v.getResources().getResourceEntryName(v.getId());
            }
        } catch (RuntimeException notAResourceId) {
            id = " #" + v.getId();
        }
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + id + text + " [" + v.getLeft() + "," + v.getTop()
                + " " + v.getWidth() + "x" + v.getHeight() + "]");
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), indent + "  ");
            }
        }
    }
}
