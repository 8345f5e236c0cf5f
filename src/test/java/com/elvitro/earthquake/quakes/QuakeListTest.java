/*
 * Drives the quake tab of HomeActivity under Robolectric against AppServer, which serves the JSON
 * files that the QuakesApp rule copies and overwrites for each test. Each test writes the config
 * and quakes.json first, then starts the server, then builds Home through the splash screen. That
 * order matters because the files must be in place before the app first asks for them. The tests
 * check the list rows, the detail screen's map built from the tapped row's EarthquakeBean, the
 * break-out page's rows, and the hint shown for an empty list and for a failed refresh.
 */
package com.elvitro.earthquake.quakes;

import android.content.Intent;
import android.location.LocationListener;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.Marker;
import com.elvitro.earthquake.R;
import com.elvitro.earthquake.activities.EarthquakeActivity;
import com.elvitro.earthquake.activities.HomeActivity;
import com.elvitro.earthquake.bean.EarthquakeBean;
import com.elvitro.earthquake.bean.EarthquakeManagerBean;
import com.elvitro.earthquake.util.SPUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import stubserver.AppServer;

import static com.elvitro.earthquake.Steps.start;
import static com.elvitro.earthquake.Steps.text;
import static com.elvitro.earthquake.Steps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tab 0: NewEarthquakeFragment's list, the quake detail screen and the break-out page. */
@RunWith(RobolectricTestRunner.class)
public class QuakeListTest {

    /**
     * Two quakes in the server's JSON form: Q1 is 300 minutes old at magnitude 3.2, and Q2 is 30
     * minutes old at 6.3 with depth 15000. The assertions below trace these values to what the
     * rows and the map show.
     */
    static final String QUAKES = "[{\"dataSource\":\"CEIC\",\"eqid\":\"Q1\",\"minutesAgo\":300,\"mag\":3.2,\"longitude\":100.5,"
            + "\"latitude\":25.5,\"depth\":6000,\"loc_province\":\"云南省\",\"loc_name\":\"云南大理州宾川县\"},"
            + "{\"dataSource\":\"CEIC\",\"eqid\":\"Q2\",\"minutesAgo\":30,\"mag\":6.3,\"longitude\":103.0,"
            + "\"latitude\":30.0,\"depth\":15000,\"loc_province\":\"四川省\",\"loc_name\":\"四川雅安市芦山县\"}]";

    /**
     * Gives each test a fresh copy of the server data and stops the server afterwards, so files
     * written by one test never reach another.
     */
    @Rule
    public QuakesApp app = new QuakesApp();

    private RecyclerView list(HomeActivity home) {
        return home.findViewById(R.id.rv_tool);
    }

    @Test
    public void quakeRowsOpenTheDetailMap() throws Exception {
        // Both openDisasterBreak and startNewEarthquake are false here; the file is written before
        // the server starts, so the first request already sees it.
        app.config(false, false).write("quakes.json", QUAKES).startServer();
        // The user's saved position, which the distance texts depend on; its latitude 30.67
        // reappears as the second point of the map's line.
        SPUtils.putString(RuntimeEnvironment.getApplication(), "longitude", "104.06");
        SPUtils.putString(RuntimeEnvironment.getApplication(), "latitude", "30.67");
        HomeActivity home = app.home(true).get();
        // Rows arrive asynchronously from the server, so the test waits until both entries are
        // bound.
        waitFor(() -> list(home).getAdapter().getItemCount() == 2);

        // Row 0 is Q2 even though it comes second in QUAKES: the list puts the 30-minute-old quake
        // before the 300-minute-old one.
        View row = QuakesApp.row(list(home), 0);
        assertEquals("6.3", text(row, R.id.tv_level));
        assertEquals("四川雅安市芦山县", text(row, R.id.tv_title));
        // Depth 15000 shows as 15.0; the distance is only checked for form, since it comes from
        // the saved position.
        assertTrue(text(row, R.id.tv_content1), text(row, R.id.tv_content1).matches("深度：15\\.0公里  震中距您：\\d+(\\.\\d+)?公里"));
        // 30 minutes may read as 29 or 30 depending on when the minute turns during the run;
        // likewise, 300 minutes below reads as 4 or 5 hours.
        assertTrue(text(row, R.id.tv_content2).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d (29|30)分钟前"));
        View older = QuakesApp.row(list(home), 1);
        assertEquals("云南大理州宾川县", text(older, R.id.tv_title));
        assertTrue(text(older, R.id.tv_content2).matches(".* (4|5)小时前"));

        row.performClick();
        Intent detail = shadowOf(home).getNextStartedActivity();
        EarthquakeBean bean = (EarthquakeBean) detail.getSerializableExtra("data");
        assertEquals("Q2", bean.getEqid());
        LocationManager locations = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        // Copied before the detail screen opens, so the set of listeners can be compared after
        // that screen is destroyed.
        List<LocationListener> listening = new ArrayList<>(shadowOf(locations).getLocationUpdateListeners());
        ActivityController<EarthquakeActivity> screen = Robolectric.buildActivity(EarthquakeActivity.class, detail).setup();
        EarthquakeActivity activity = screen.get();
        AMap map = ((TextureMapView) activity.findViewById(R.id.map_view)).getMap();
        List<String> markerTexts = new ArrayList<>();
        for (Marker marker : map.getMarkers()) {
            View icon = marker.getIcon().getView();
            // Each marker's icon holds either a magnitude view or a distance view, and its text is
            // collected from whichever one exists.
            markerTexts.add(text(icon, icon.findViewById(R.id.tv_level) != null ? R.id.tv_level : R.id.tv_distance));
        }
        assertEquals(2, markerTexts.size());
        assertTrue(markerTexts.contains("6.3"));
        // The line runs from the epicentre (Q2's latitude 30.0) to the user (30.67).
        assertEquals(30.0, map.getPolylines().get(0).getPoints().get(0).latitude, 1e-9);
        assertEquals(30.67, map.getPolylines().get(0).getPoints().get(1).latitude, 1e-9);
        List<Double> radii = new ArrayList<>();
        for (Circle circle : map.getCircles()) {
            radii.add(circle.getRadius());
        }
        // Circle order is relied on: the first circle has radius 5000 and the third 15000.
        assertEquals(5000.0, radii.get(0), 1e-6);
        assertEquals(15000.0, radii.get(2), 1e-6);
        assertEquals("6.3", text(activity, R.id.tv_level));
        assertEquals("经度：103.0°", text(activity, R.id.tv_content));
        assertEquals("深度：15.0公里  ", text(activity, R.id.tv_content3));
        // The distance text, with its prefix removed, must match the distance marker's label.
        assertTrue(markerTexts.contains(text(activity, R.id.tv_content4).replace("震中距您：", "")));
        assertEquals(10f, map.getCameraPosition().zoom, 0);

        // back: the screen goes, and with it the map's and the location client's updates
        screen.pause().stop().destroy();
        // Matching the snapshot means every listener the detail screen registered has been removed
        // again.
        assertEquals(listening, shadowOf(locations).getLocationUpdateListeners());
    }

    @Test
    public void breakOutPageShowsEachWarningInItsRow() throws Exception {
        // Both flags are true: the break-out page is enabled and the new-quake start option is on.
        app.config(true, true).write("quakes.json", QUAKES).startServer();
        HomeActivity home = app.home(true).get();
        // the map tab fills the quick-report cache; the break-out page keeps its own
        home.findViewById(R.id.rb_map).performClick();
        // Two markers means both quakes from QUAKES reached the map.
        waitFor(() -> ((TextureMapView) home.findViewById(R.id.map_view)).getMap().getMarkers().size() == 2);
        home.findViewById(R.id.rb_level).performClick();
        // a second on, the page is opened: its ages count from then, not from when the tab was built
        Thread.sleep(1000);

        ViewPager pager = home.findViewById(R.id.view_pager);
        pager.setCurrentItem(2);
        RecyclerView breakOuts = QuakesApp.page(pager, 2).findViewById(R.id.rv_tool);
        // The three rows come from the server's own break-out data, not from QUAKES.
        waitFor(() -> breakOuts.getAdapter().getItemCount() == 3);
        View row = QuakesApp.row(breakOuts, 0);
        assertEquals("黄色", text(row, R.id.tv_level));
        assertEquals("四川省应急管理厅发布地质灾害风险预警", text(row, R.id.tv_title));
        assertEquals("发布单位：四川省应急管理厅  预警类型：地质灾害", text(row, R.id.tv_content1));
        assertTrue(text(row, R.id.tv_content2).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d 1小时前"));
        View last = QuakesApp.row(breakOuts, 2);
        assertEquals("广东省应急管理厅发布台风防御提示", text(last, R.id.tv_title));
        // The last row's age is counted in months.
        assertTrue(text(last, R.id.tv_content2).endsWith(" 2月前"));
    }

    @Test
    public void emptyListAndFailedRequestShowTheirHints() throws Exception {
        // An empty array gives a successful request with no rows.
        app.config(false, true).write("quakes.json", "[]").startServer();
        HomeActivity home = app.home(true).get();
        TextView hint = home.findViewById(R.id.tv_hint);
        waitFor(() -> hint.getVisibility() == View.VISIBLE);
        assertEquals("结果为空", hint.getText().toString());

        // ten minutes later the cache is stale, and the server is gone
        EarthquakeManagerBean bean = EarthquakeManagerBean.getEarthquakeManager();
        // Setting the time eleven minutes back, 660000 ms, puts the saved fetch time beyond ten
        // minutes, so the next refresh asks the server again instead of using the cache.
        bean.setEarthquakeTime(System.currentTimeMillis() - 11 * 60 * 1000);
        bean.saveOrUpdate("id = ?", bean.getId() + "");
        // With the server stopped, that request fails.
        AppServer.stop();
        SwipeRefreshLayout refresh = home.findViewById(R.id.refreshLayout);
        // The pull calls the refresh listener itself, and the wait then lasts until the refresh
        // finishes.
        QuakesApp.pull(refresh);
        waitFor(() -> !refresh.isRefreshing());
        assertEquals("数据获取异常，刷新重试", hint.getText().toString());
        assertEquals(View.VISIBLE, hint.getVisibility());
        // No rows remain after the failure.
        assertFalse(list(home).getAdapter().getItemCount() > 0);
    }
}
