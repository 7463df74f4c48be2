/*
 * Runs the app's start-up under Robolectric against the stub server. The launch intent's activity
 * is built, and each activity that finishes at once is replaced by the one it started. The main
 * looper is then driven for a fixed two seconds. After that, the remaining screen's view tree is
 * walked for its texts and, with native graphics, drawn into a bitmap. TestServer.start prepares
 * server and singletons first, and the finally block always stops it.
 */
package com.dravovan.norratix.patient;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README.md), not a test: starts the app as Android does, with Robolectric as
 * its Android. The stub server runs on 127.0.0.1 with norratix.server pointing at it (TestServer);
 * Robolectric creates the manifest's Application and runs its onCreate; then the manifest's
 * LAUNCHER activity starts, and while a screen finishes at once handing on to another (the launcher
 * sends a user who isn't logged in to the login screen), that one starts. Prints the visible texts
 * of the screen that stays and writes target/first-screen.png of it where Robolectric's native
 * graphics runs (Linux x86-64: the pom's start-picture profile); elsewhere it says none was drawn.
 * Run: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        TestServer testServer = TestServer.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            System.out.println("application: " + app.getClass().getName() + ", server " + System.getProperty("norratix.server"));
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity screen;
            while (true) {
                // The launch intent names its target by ComponentName; the class is loaded by that
                // name and asSubclass throws ClassCastException if it is not an Activity.
                Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                // setup runs create, start, postCreate, resume and visible, so a screen that
                // redirects while starting is already finishing here.
                screen = Robolectric.buildActivity(type, intent).setup().get();
                // Removes and returns the oldest intent this screen passed to startActivity, or
                // null if it started none.
                Intent next = shadowOf(screen).getNextStartedActivity();
                // Stops at a screen that is still running, or at one that finished without handing
                // on. For example, a launcher that finishes and starts the login screen sends the
                // loop round again with the login intent.
                if (!screen.isFinishing() || next == null) {
                    break;
                }
                intent = next;
            }
            // the answers to the screen's first requests
            long end = System.currentTimeMillis() + 2000;
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }

            // The decor view is the window's root, so both the text dump and the picture cover
            // everything in the window.
            View root = screen.getWindow().getDecorView();
            System.out.println("first screen: " + screen.getClass().getName());
            printTexts(root);
            // Only NATIVE mode draws real pixels, so the picture is skipped and the method returns
            // after printing the texts.
            if (ConfigurationRegistry.get(GraphicsMode.Mode.class) != GraphicsMode.Mode.NATIVE) {
                System.out.println("picture: none drawn, Robolectric's native graphics has no library for "
                        + System.getProperty("os.name") + " " + System.getProperty("os.arch"));
                return;
            }
            // Sized from the laid-out root view; ARGB_8888 keeps full colour and alpha.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/first-screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality value 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("picture: " + png.getAbsolutePath());
        } finally {
            // Runs even when start-up throws, so the server port and the norratix.server property
            // never leak into later runs.
            testServer.stop();
        }
    }

    /**
     * Depth-first walk that skips a whole subtree once isShown is false; isShown also requires
     * every ancestor to be visible. A TextView prints its text, or, when the text is empty, its
     * hint in brackets: a blank field with hint "phone" prints "  (phone)".
     */
    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text != null && text.length() > 0) {
                System.out.println("  " + text);
            } else if (hint != null && hint.length() > 0) {
                System.out.println("  (" + hint + ")");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
