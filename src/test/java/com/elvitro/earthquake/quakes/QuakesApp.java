package com.elvitro.earthquake.quakes;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elvitro.earthquake.activities.HomeActivity;
import com.elvitro.earthquake.activities.SplashActivity;
import com.elvitro.earthquake.bean.EarthquakeManagerBean;
import com.elvitro.earthquake.util.SPUtils;

import org.junit.rules.ExternalResource;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app as a user starts it (Splash with consent given earlier, then Home), against the server
 * replacement serving the data written by the test.
 */
public class QuakesApp extends ExternalResource {

    final TemporaryFolder tmp = new TemporaryFolder();
    File data;

    @Override
    protected void before() throws Throwable {
        tmp.create();
        data = tmp.newFolder("data");
        for (File f : new File("stubs/server/data").listFiles()) {
            Files.copy(f.toPath(), new File(data, f.getName()).toPath());
        }
    }

    @Override
    protected void after() {
        AppServer.stop();
        tmp.delete();
    }

    /** Replaces one data file, e.g. quakes.json. */
    QuakesApp write(String name, String json) throws Exception {
        Files.write(new File(data, name).toPath(), json.getBytes(StandardCharsets.UTF_8));
        return this;
    }

    QuakesApp config(boolean openDisasterBreak, boolean startNewEarthquake) throws Exception {
        String text = new String(Files.readAllBytes(new File(data, "appInfo.json").toPath()), StandardCharsets.UTF_8)
                .replaceAll("\"openDisasterBreak\"\\s*:\\s*\\w+", "\"openDisasterBreak\": " + openDisasterBreak)
                .replaceAll("\"startNewEarthquake\"\\s*:\\s*\\w+", "\"startNewEarthquake\": " + startNewEarthquake);
        return write("appInfo.json", text);
    }

    void startServer() throws Exception {
        AppServer.start(data);
    }

    /** Splash → Home; with the server up, Home opens once the config is saved. */
    ActivityController<HomeActivity> home(boolean serverUp) {
        SPUtils.putBoolean(RuntimeEnvironment.getApplication(), "one_show_weather1", false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        if (serverUp) {
            waitFor(() -> EarthquakeManagerBean.getEarthquakeManager().getDzyjApi() != null);
        }
        Intent next = null;
        for (int i = 0; i < 10 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(HomeActivity.class, next).setup();
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not reached");
    }

    /** A tap, then the main looper runs (ButterKnife takes one tap per looper turn). */
    static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays the view out on a 1080 x 1920 screen, as a frame would. */
    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    static void layout(Activity activity) {
        layout(activity.getWindow().getDecorView());
    }

    /** The row view of a list as laid out on screen. */
    static View row(RecyclerView list, int position) {
        layout(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A finger pulling the list down far enough to refresh it. */
    static void pull(SwipeRefreshLayout layout) {
        layout(layout);
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 540, 100, 0));
        for (int y = 120; y <= 1300; y += 20) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 540, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 1400, MotionEvent.ACTION_UP, 540, 1300, 0));
        // the spinner's animation, whose end tells the listener, runs only as frames are drawn,
        // which Robolectric does not do: its end is played here
        assertTrue(layout.isRefreshing());
        try {
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
