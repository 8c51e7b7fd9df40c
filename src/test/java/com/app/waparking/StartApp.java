/*
 * Drives the app from its launcher intent through each screen it starts, under Robolectric with
 * native graphics, and reports where it ends up. The API base URL comes from the
 * waparking.apiBaseUrl system property. When that property is absent or empty, a ParkingServer
 * started here supplies it, and the URL is handed to the application before any activity is built.
 * Each intent that waitForNextScreen finds is built the same way, at most ten times, and settle
 * then runs the looper for two more seconds. The final window's texts, plus those of a showing
 * dialog, are printed, and the screen's decor view is drawn into a PNG.
 */
package com.app.waparking;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.waparking.activity.SplashActivity;
import com.app.waparking.settingstructure.WAParking;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import server.ParkingServer;

/**
 * Starts the app the way its users do, with Robolectric as its host (README: "Start the app"):
 * the launcher intent opens SplashActivity, and each screen the app starts is created in turn, as
 * Android would, until the app stops starting screens. It prints the screen reached and its
 * visible texts, and saves a screenshot to target/start-screen.png. The server is the stand-in,
 * started here, unless the system property waparking.apiBaseUrl names another one.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        String baseUrl = System.getProperty("waparking.apiBaseUrl");
        // An empty property counts as unset, so passing the property with no value still starts a
        // local server.
        if (baseUrl == null || baseUrl.isEmpty()) baseUrl = ParkingServer.start(0).baseUrl();
        ((WAParking) RuntimeEnvironment.getApplication()).changeApiBaseUrl(baseUrl);

        // Built like a home-screen launch, with MAIN plus LAUNCHER, so SplashActivity receives the
        // same kind of intent it gets on a device.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        // setup() takes the activity through create, start, resume and visible, so the splash
        // screen begins its own requests right away.
        Activity screen = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Ten hops bound the walk, so an app that keeps starting screens cannot loop forever. A
        // screen that starts nothing within five seconds ends the walk early.
        for (int i = 0; i < 10; i++) {
            Intent next = waitForNextScreen(screen);
            if (next == null) break;
            // The started intent names its target only by class name. asSubclass throws
            // ClassCastException if that class is not an Activity.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class);
            screen = Robolectric.buildActivity(type, next).setup().get();
        }
        // Lets requests fired by the last screen settle before its views are read.
        settle(2000);

        // A showing dialog adds its texts to the report, but the screenshot below still draws only
        // the activity's decor view.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View shown = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView()
                : screen.getWindow().getDecorView();
        System.out.println("Screen: " + screen.getClass().getSimpleName()
                + (shown != screen.getWindow().getDecorView() ? " (with a dialog)" : ""));
        StringBuilder texts = new StringBuilder();
        collectTexts(screen.getWindow().getDecorView(), texts);
        if (shown != screen.getWindow().getDecorView()) collectTexts(shown, texts);
        System.out.print(texts);

        View root = screen.getWindow().getDecorView();
        // Uses the decor view's laid-out size. A zero width or height would make createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/start-screen.png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screenshot: " + out.getAbsolutePath());
    }

    /** Runs the main looper while the app's requests finish; the next screen it starts, if any. */
    private static Intent waitForNextScreen(Activity screen) {
        // Polls for up to five seconds of real time. Each pass advances the main looper by 50 ms,
        // checks for a started activity, then sleeps 20 ms so background request threads can post
        // their results.
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null) return next;
            pause();
        }
        return null;
    }

    /**
     * Same looping as waitForNextScreen, but it ignores started activities and always runs for the
     * full span.
     */
    private static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            pause();
        }
    }

    private static void pause() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            // Restores the interrupt flag instead of dropping it; the calling loops still run
            // until their deadline.
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Walks the views depth-first, and a hidden group skips its whole subtree. A TextView with
     * text adds that text, one with only a hint adds the hint in brackets, and an empty one adds
     * nothing.
     */
    private static void collectTexts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text != null && text.length() > 0) out.append("  ").append(text).append('\n');
            else if (hint != null && hint.length() > 0) out.append("  [").append(hint).append("]\n");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
