package com.garvorix.linlingkeji;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.linling.mylibrary.utils.SPUtils;

import org.robolectric.Robolectric;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;

import com.garvorix.linlingkeji.utils.HttpUtils;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.junit.rules.TestRule;
import org.junit.runners.model.Statement;

import backend.Backend;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** The backend stand-in for the tests, one per run, with the app pointed at it; and test helpers. */
public class TestBackend {

    private static Backend backend;

    public static synchronized Backend get() {
        if (backend == null) {
            try {
                backend = new Backend(0, new File("stubs/data"));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            System.setProperty("linling.host", backend.host());
            System.setProperty("linling.oss", "http://127.0.0.1:" + backend.port());
        }
        return backend;
    }

    /**
     * Ends each test only once the app's requests are answered, so that no answer of one test
     * reaches the screens of the next.
     */
    public static TestRule settle() {
        return (base, description) -> new Statement() {
            @Override
            public void evaluate() throws Throwable {
                try {
                    base.evaluate();
                } finally {
                    calls();
                }
            }
        };
    }

    /** Waits until the app's requests are answered, then runs the answers on the main looper. */
    public static void answered() throws Exception {
        calls();
        shadowOf(getMainLooper()).idle();
    }

    /** Waits up to fifteen seconds until no request of the app is running. */
    private static void calls() throws Exception {
        Field client = HttpUtils.class.getDeclaredField("client");
        client.setAccessible(true);
        Dispatcher dispatcher = ((OkHttpClient) client.get(null)).dispatcher();
        long end = System.currentTimeMillis() + 15000;
        while (dispatcher.runningCallsCount() > 0 && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
    }

    /** The stand-in stops serving the path, so a request to it fails (HTTP 404), until the returned step serves it again. */
    public static Runnable unserved(String path) {
        java.util.Map<String, Backend.Api> apis = org.robolectric.util.ReflectionHelpers.getField(get(), "apis");
        Backend.Api api = apis.remove(path);
        return () -> apis.put(path, api);
    }

    /** Stores the user's token as a sign-in does. */
    public static void signIn(String userId) {
        SPUtils.put(BaseApplication.getContext(), "accessToken", get().find("users", "userId", userId).get("accessToken").getAsString());
        SPUtils.put(BaseApplication.getContext(), "operId", userId);
    }

    /** Runs the main looper until the condition holds or fifteen seconds pass (answers come from a server thread). */
    public static void waitFor(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    /** Waits until the view shows a picture that Glide fetched from the stand-in (a placeholder is no bitmap). */
    public static void pictured(View view) throws Exception {
        waitFor(() -> ((ImageView) view).getDrawable() instanceof BitmapDrawable);
    }

    /** Shows the adapter's rows in a RecyclerView on a screen, laid out. */
    public static RecyclerView rows(RecyclerView.Adapter<?> adapter) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView rv = new RecyclerView(activity);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        rv.setAdapter(adapter);
        activity.setContentView(rv);
        shadowOf(getMainLooper()).idle();
        return rv;
    }

    /** Lays the list's rows out at once, on a screen 480 wide and height high. */
    public static RecyclerView laidOut(RecyclerView rv, int height) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, height);
        return rv;
    }

    /** Lets a drawer's slide run to its end: it moves each time the screen is drawn. */
    public static void slide(View onScreen) {
        View screen = onScreen.getRootView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 3; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
            screen.draw(canvas);
        }
    }

    public static View row(RecyclerView rv, int position) {
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }
}
