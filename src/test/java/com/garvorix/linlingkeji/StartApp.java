/*
 * Drives the app under Robolectric from WelcomeActivity through the guide button and
 * SplashActivity to MainActivity and its update dialog. Each started activity is rebuilt from the
 * intent the previous one recorded. Every screen goes through show, which runs pending main-thread
 * work, prints each visible non-empty text depth-first and renders the root view into a numbered
 * PNG file. The shots counter keeps the files in the order the screens were shown.
 */
package com.garvorix.linlingkeji;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvorix.linlingkeji.activity.common.MainActivity;
import com.garvorix.linlingkeji.activity.home.SplashActivity;
import com.garvorix.linlingkeji.control.WelcomeActivity;
import com.garvorix.linlingkeji.view.popup.UpdateAppPopup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app (README: the start command): the backend stand-in, then WelcomeActivity under
 * Robolectric, following the app's own flow to MainActivity. Each screen's visible texts are
 * printed and its picture written to target/start-N-name.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /**
     * Incremented before use, so the first file is start-1-welcome.png, then start-2-splash.png
     * and so on.
     */
    private int shots;

    @Test
    public void start() throws Exception {
        // Called before any activity is built, so the backend exists when the screens start making
        // requests.
        TestBackend.get();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        show("welcome", welcome.getWindow().getDecorView());
        // Robolectric records the intent rather than launching the activity, so the next screen is
        // read from the shadow and built by hand.
        welcome.findViewById(R.id.guide_ib).performClick();

        Intent next = shadowOf(welcome).getNextStartedActivity();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, next).setup().get();
        show("splash", splash.getWindow().getDecorView());
        // Advancing the paused main looper by two seconds runs the splash's delayed task, which
        // records the start of MainActivity; without it the next intent would be null.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The update dialog arrives asynchronously, so this waits until it is the latest dialog;
        // otherwise the last show could pick up no dialog or a different one.
        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateAppPopup);
        show("main", main.getWindow().getDecorView());
        show("update", ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    private void show(String name, View root) throws Exception {
        // Runs posted and layout work first, so texts are current and the root has a size;
        // Bitmap.createBitmap throws when width or height is zero.
        ShadowLooper.idleMainLooper();
        String file = "target/start-" + (++shots) + "-" + name + ".png";
        System.out.println("== " + name + " (" + file + ")");
        print(root);
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
    }

    private static void print(View v) {
        // isShown is false when this view or any ancestor is not visible, so a hidden subtree is
        // skipped as a whole.
        if (!v.isShown()) {
            return;
        }
        // Empty texts are skipped so blank labels do not print empty lines.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("  " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i));
            }
        }
    }
}
