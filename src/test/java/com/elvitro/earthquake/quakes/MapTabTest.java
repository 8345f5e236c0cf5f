/*
 * Robolectric tests of the map tab. They check that each quake from the stub list becomes a
 * marker, that a tapped marker opens its detail, and that the markers return after the refresh
 * button is used and after the tab's view is rebuilt. Other tests check that the zoom, scale,
 * compass and location controls follow a fixed position, and that the layer, traffic and
 * zoom-button choices are saved and read back by a new home activity and by the detail screen.
 * openMap and drawn are the shared steps: one opens the tab and returns its AMap, the other
 * reports which resource an image shows.
 */
package com.elvitro.earthquake.quakes;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.Marker;
import com.elvitro.earthquake.R;
import com.elvitro.earthquake.activities.EarthquakeActivity;
import com.elvitro.earthquake.activities.HomeActivity;
import com.elvitro.earthquake.bean.EarthquakeBean;
import com.elvitro.earthquake.bean.EarthquakeManagerBean;
import com.elvitro.earthquake.util.SPUtils;
import com.elvitro.earthquake.view.MapScaleView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;

import static com.elvitro.earthquake.Steps.start;
import static com.elvitro.earthquake.Steps.text;
import static com.elvitro.earthquake.Steps.waitFor;
import static com.elvitro.earthquake.Steps.fix;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tab 3: the quakes as markers on the map, its controls and its saved settings. */
@RunWith(RobolectricTestRunner.class)
public class MapTabTest {

    @Rule
    public QuakesApp app = new QuakesApp();

    /**
     * Clicks the map tab, waits until the map view has been inflated, and returns the AMap behind
     * it.
     */
    private static AMap openMap(HomeActivity home) {
        home.findViewById(R.id.rb_map).performClick();
        waitFor(() -> home.findViewById(R.id.map_view) != null);
        return ((TextureMapView) home.findViewById(R.id.map_view)).getMap();
    }

    /**
     * Returns the resource id the image's drawable was created from, so icons can be compared by
     * resource.
     */
    private static int drawn(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void eachQuakeIsAMarkerThatOpensItsDetail() throws Exception {
        app.config(false, true).write("quakes.json", QuakeListTest.QUAKES).startServer();
        HomeActivity home = app.home(true).get();
        // Waits until the first tab's list holds both quakes before the map tab is opened.
        waitFor(() -> ((RecyclerView) home.findViewById(R.id.rv_tool)).getAdapter().getItemCount() == 2);
        AMap map = openMap(home);
        waitFor(() -> map.getMarkers().size() == 2);
        // Markers are keyed by title, which holds the quake's eqid, as the later check on the
        // detail intent confirms.
        Map<String, Marker> byTitle = new HashMap<>();
        for (Marker marker : map.getMarkers()) {
            byTitle.put(marker.getTitle(), marker);
        }
        View newest = byTitle.get("1").getIcon().getView();
        assertEquals("6.3", text(newest, R.id.tv_level));
        // The 6.3 quake's marker uses the icon_level3 background.
        assertEquals(R.drawable.icon_level3, shadowOf(newest.findViewById(R.id.iv_photo).getBackground()).getCreatedFromResId());
        assertEquals("3.2", text(byTitle.get("2").getIcon().getView(), R.id.tv_level));
        // Checks that the second quake's marker sits at its record's latitude, 25.5.
        assertEquals(25.5, byTitle.get("2").getPosition().latitude, 1e-9);

        // ten minutes on, the refresh button fetches the list again; right after, it replays the
        // cached one: still one marker per quake
        EarthquakeManagerBean cache = EarthquakeManagerBean.getEarthquakeManager();
        // Eleven minutes back passes the ten-minute mark; saveOrUpdate stores the changed time in
        // the cached record with that id.
        cache.setEarthquakeTime(System.currentTimeMillis() - 11 * 60 * 1000);
        cache.saveOrUpdate("id = ?", cache.getId() + "");
        for (int i = 0; i < 2; i++) {
            home.findViewById(R.id.fl_update).performClick();
            waitFor(() -> home.findViewById(R.id.iv_update).getAnimation() == null);
            assertEquals(2, map.getMarkers().size());
        }

        // true means the map's marker listener handled the click.
        assertTrue(map.performMarkerClick(map.getMarkers().get(0)));
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(EarthquakeActivity.class.getName(), detail.getComponent().getClassName());
        EarthquakeBean bean = (EarthquakeBean) detail.getSerializableExtra("data");
        assertEquals(map.getMarkers().get(0).getTitle(), bean.getEqid());
        // The detail's quake is the one behind the tapped marker: the label shows its magnitude.
        assertEquals(bean.get震级(), text(map.getMarkers().get(0).getIcon().getView(), R.id.tv_level));

        // the tab's view rebuilt, as on a return from the back stack, shows the quakes again
        FragmentManager fragments = home.getSupportFragmentManager();
        Fragment tab = fragments.findFragmentById(R.id.rightlayout);
        fragments.beginTransaction().detach(tab).commitNow();
        fragments.beginTransaction().attach(tab).commitNow();
        // The map is looked up again inside the rebuilt view, because the earlier AMap belongs to
        // the discarded one.
        AMap rebuilt = ((TextureMapView) tab.getView().findViewById(R.id.map_view)).getMap();
        waitFor(() -> rebuilt.getMarkers().size() == 2);
    }

    @Test
    public void mapControlsFollowTheFirstFixAndTheZoom() throws Exception {
        app.config(false, false).write("quakes.json", QuakeListTest.QUAKES);
        Context context = RuntimeEnvironment.getApplication();
        // Both location permissions are granted and a fix is set before home starts, so the map
        // can centre on 30.67, 104.06.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        fix(30.67, 104.06, 0);

        // no server while the splash asks for the config: the map tab fetches it first
        HomeActivity home = app.home(false).get();
        app.startServer();
        AMap map = openMap(home);
        waitFor(() -> map.getMarkers().size() == 2);
        assertEquals("Q1", map.getMarkers().get(0).getTitle());
        assertEquals("Q2", map.getMarkers().get(1).getTitle());

        // The first fix centres the camera at zoom 3, and its longitude is saved in SPUtils as the
        // string 104.06.
        assertEquals(30.67, map.getCameraPosition().target.latitude, 1e-9);
        assertEquals(3f, map.getCameraPosition().zoom, 0);
        assertEquals("104.06", SPUtils.getString(context, "longitude", null));
        MapScaleView scale = home.findViewById(R.id.mp_scale);
        assertEquals("1000公里", ((TextView) scale.getChildAt(0)).getText().toString());

        QuakesApp.tap(home.findViewById(R.id.fl_add_zoom));
        assertEquals(4f, map.getCameraPosition().zoom, 0);
        // One zoom step, from 3 to 4, halves the scale label from 1000 to 500 km.
        assertEquals("500公里", ((TextView) scale.getChildAt(0)).getText().toString());
        // Zooming also starts an animation on the compass image.
        assertNotNull(home.findViewById(R.id.iv_znz).getAnimation());
        QuakesApp.tap(home.findViewById(R.id.fl_cut_zoom));
        QuakesApp.tap(home.findViewById(R.id.fl_cut_zoom));
        // Two zoom-out taps from 4 end at 3, so 3 is the floor, and the zoom-out icon switches to
        // its disabled image.
        assertEquals(3f, map.getCameraPosition().zoom, 0);
        assertEquals(R.mipmap.icon_c6_disable, drawn(home.findViewById(R.id.iv_cut_zoom)));

        // Scrolling moves the camera off the fix, so the location button goes back to its normal
        // icon; tapping it recentres on longitude 104.06 and shows the focus icon.
        map.performScroll(200, 0);
        assertEquals(R.mipmap.ic_gps_normal, drawn(home.findViewById(R.id.iv_gps)));
        QuakesApp.tap(home.findViewById(R.id.fl_current_location));
        assertEquals(R.mipmap.ic_gps_focus, drawn(home.findViewById(R.id.iv_gps)));
        assertEquals(104.06, map.getCameraPosition().target.longitude, 1e-9);
    }

    @Test
    public void layerChoicesAreReadBackOnTheNextOpen() throws Exception {
        app.config(false, false).write("quakes.json", QuakeListTest.QUAKES).startServer();
        ActivityController<HomeActivity> first = app.home(true);
        HomeActivity home = first.get();
        AMap map = openMap(home);
        QuakesApp.tap(home.findViewById(R.id.tv_map_layer));
        RecyclerView types = home.findViewById(R.id.rv_map_type);
        // Row 1 of the map-type list is the satellite type; its row shows the selected mark.
        QuakesApp.row(types, 1).performClick();
        assertEquals(AMap.MAP_TYPE_SATELLITE, map.getMapType());
        assertEquals(View.VISIBLE, QuakesApp.row(types, 1).findViewById(R.id.iv_selected_model).getVisibility());
        home.findViewById(R.id.cb_nav_road).performClick();
        assertTrue(map.isTrafficEnabled());
        assertTrue(((CheckBox) home.findViewById(R.id.cb_road)).isChecked());
        // One click unchecks the zoom-button box, which hides the zoom controls, so the box starts
        // checked.
        home.findViewById(R.id.cb_scale_button).performClick();
        assertEquals(View.GONE, home.findViewById(R.id.ll_zoom).getVisibility());
        // The first activity is torn down so the second one has to read the choices back from
        // saved settings.
        first.pause().stop().destroy();

        HomeActivity again = app.home(true).get();
        AMap map2 = openMap(again);
        assertEquals(AMap.MAP_TYPE_SATELLITE, map2.getMapType());
        assertTrue(map2.isTrafficEnabled());
        assertTrue(((CheckBox) again.findViewById(R.id.cb_road)).isChecked());
        assertFalse(((CheckBox) again.findViewById(R.id.cb_scale_button)).isChecked());
        assertEquals(View.GONE, again.findViewById(R.id.ll_zoom).getVisibility());
        RecyclerView types2 = again.findViewById(R.id.rv_map_type);
        assertEquals(View.VISIBLE, QuakesApp.row(types2, 1).findViewById(R.id.iv_selected_model).getVisibility());

        waitFor(() -> map2.getMarkers().size() == 2);
        map2.performMarkerClick(map2.getMarkers().get(0));
        EarthquakeActivity detail = start(EarthquakeActivity.class, shadowOf(again).getNextStartedActivity());
        // The detail screen opened from a marker uses the same saved map type and traffic choice.
        assertEquals(AMap.MAP_TYPE_SATELLITE, ((TextureMapView) detail.findViewById(R.id.map_view)).getMap().getMapType());
        assertTrue(((CheckBox) detail.findViewById(R.id.cb_road)).isChecked());
    }
}
