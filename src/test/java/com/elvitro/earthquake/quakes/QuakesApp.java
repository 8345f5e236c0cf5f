package com.elvitro.earthquake.quakes;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.elvitro.earthquake.Steps;
import com.elvitro.earthquake.activities.HomeActivity;
import com.elvitro.earthquake.bean.EarthquakeManagerBean;

import org.junit.rules.ExternalResource;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import stubserver.AppServer;

import static org.junit.Assert.assertTrue;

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
        return Robolectric.buildActivity(HomeActivity.class,
                Steps.splash(() -> !serverUp || EarthquakeManagerBean.getEarthquakeManager().getDzyjApi() != null)).setup();
    }

    /** A tap, then the main looper runs (ButterKnife takes one tap per looper turn). */
    static void tap(View view) {
        view.performClick();
        Steps.idle();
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

    /** The view of a tab's page. */
    static View page(ViewPager pager, int position) {
        layout(pager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView();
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
