package com.elvitro.earthquake;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elvitro.earthquake.activities.ArDetailsActivity;
import com.elvitro.earthquake.activities.CheckCompassActivity;
import com.elvitro.earthquake.activities.CompassActivity;
import com.elvitro.earthquake.activities.CompassStyleActivity;
import com.elvitro.earthquake.activities.HomeActivity;
import com.elvitro.earthquake.fragment.ToolFragment;
import com.elvitro.earthquake.http.HttpApiManager;
import com.elvitro.earthquake.util.SPUtils;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowCameraManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

import stubserver.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Compass, its styles, the AR compass, the calibration guide and the level, from the app's start.
 * The phone stands in Beijing (39.9042, 116.4074; shown in BD-09 as 39.9105, 116.4138).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CompassTest.ShadowBeijingGeocoder.class)
public class CompassTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final SensorManager sensors = (SensorManager) app.getSystemService(Application.SENSOR_SERVICE);

    @Implements(Geocoder.class)
    public static class ShadowBeijingGeocoder {
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.CHINA);
            address.setAdminArea("北京市");
            address.setLocality("北京市");
            address.setSubLocality("东城区");
            address.setThoroughfare("东长安街");
            return Collections.singletonList(address);
        }
    }

    @Before
    public void setUp() throws Exception {
        AppServer.start(new File("stubs/server/data"));
        for (int type : new int[]{Sensor.TYPE_ORIENTATION, Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_MAGNETIC_FIELD, Sensor.TYPE_PRESSURE}) {
            shadowOf(sensors).addSensor(ShadowSensor.newInstance(type));
        }
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9042);
        fix.setLongitude(116.4074);
        fix.setAltitude(44);
        fix.setTime(System.currentTimeMillis());
        LocationManager locations = (LocationManager) app.getSystemService(Application.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).simulateLocation(fix);
    }

    @After
    public void tearDown() {
        AppServer.stop();
    }

    @Test
    public void compassShowsHeadingReadingsPlaceAndWeather() throws Exception {
        CompassActivity compass = openCompass();
        TextView location = compass.findViewById(R.id.tv_location);
        waitUntil(() -> "北京市北京市东长安街".equals(location.getText().toString()));
        assertEquals("北纬", text(compass, R.id.tv_lat_text));
        assertEquals("39.9105", text(compass, R.id.tv_lat));
        assertEquals("东经", text(compass, R.id.tv_long_text));
        assertEquals("116.4138", text(compass, R.id.tv_long));
        assertEquals("44米", text(compass, R.id.tv_altitude));

        Map<?, ?> served = realTimeWeather(SPUtils.getString(app, "default_city_name", ""), SPUtils.getString(app, "default_provinces", ""));
        String weather = served.get("tem") + "℃ " + served.get("wea");
        waitUntil(() -> weather.equals(text(compass, R.id.tv_weather)));
        assertEquals(View.VISIBLE, compass.findViewById(R.id.iv_wea_img).getVisibility());

        sense(Sensor.TYPE_ORIENTATION, 45.3f, 0, 0);
        sense(Sensor.TYPE_PRESSURE, 1000f);
        sense(Sensor.TYPE_ACCELEROMETER, 0, 0, 9.81f);
        sense(Sensor.TYPE_MAGNETIC_FIELD, 0, 30, -40);
        assertEquals("东北45°", compass.findViewById(R.id.miui).getContentDescription().toString());
        assertEquals("1000.0hPa", text(compass, R.id.tv_hpa));
        assertEquals("111.04", text(compass, R.id.tv_altitude));
        assertEquals("50.0ut", text(compass, R.id.tv_magnetic_field));

        compass.findViewById(R.id.tv_lock).performClick();
        sense(Sensor.TYPE_ORIENTATION, 180f, 0, 0);
        assertEquals("解锁", text(compass, R.id.tv_lock));
        assertEquals("东北45°", compass.findViewById(R.id.miui).getContentDescription().toString());

        compass.findViewById(R.id.tv_bright).performClick();
        assertFalse(SPUtils.getBoolean(app, "BRIGHTNESS", true));
        assertEquals(0, compass.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Test
    public void chosenStyleTurnsOnCompassUntilReset() throws Exception {
        CompassActivity compass = openCompass();
        CompassStyleActivity styles = openStyles(compass);
        RecyclerView list = styles.findViewById(R.id.rv_list);
        list.scrollToPosition(9);
        idle();
        list.findViewHolderForAdapterPosition(9).itemView.findViewById(R.id.tv_state).performClick();
        idle();
        TextView state = list.findViewHolderForAdapterPosition(9).itemView.findViewById(R.id.tv_state);
        assertEquals("使用中", state.getText().toString());
        assertEquals(1, SPUtils.getInt(app, "COMPASS_TYPE", -1));
        assertEquals(9, SPUtils.getInt(app, "COMPASS_POSITION", -1));
        styles.onBackPressed();
        assertTrue(styles.isFinishing());

        AlertDialog hint = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("罗盘模式下，罗盘支持手势放大和缩小！", ((TextView) hint.findViewById(android.R.id.message)).getText().toString());
        hint.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(SPUtils.getBoolean(app, "COMPASS_HINT", true));
        ImageView dial = compass.findViewById(R.id.iv_comp);
        assertEquals(View.GONE, compass.findViewById(R.id.miui).getVisibility());
        assertEquals(R.drawable.comp10, shadowOf(dial.getBackground()).getCreatedFromResId());
        sense(Sensor.TYPE_ORIENTATION, 45f, 0, 0);
        assertEquals("东北45°", text(compass, R.id.tv_degree));
        assertEquals("坐坤向艮", text(compass, R.id.tv_toward));
        assertEquals(-45f, dial.getRotation(), 0f);
        pinch(compass.findViewById(R.id.fl_iv_comp));
        assertTrue(dial.getScaleX() > 1.5f);

        styles = openStyles(compass);
        styles.findViewById(R.id.action_reset).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(-1, SPUtils.getInt(app, "COMPASS_POSITION", 0));
        styles.onBackPressed();
        assertEquals(View.VISIBLE, compass.findViewById(R.id.miui).getVisibility());
        assertEquals(View.GONE, compass.findViewById(R.id.fl_iv_comp).getVisibility());
    }

    @Test
    public void arCompassPreviewsBackCameraUnderTheDial() throws Exception {
        CameraManager cameras = (CameraManager) app.getSystemService(Application.CAMERA_SERVICE);
        shadowOf(cameras).addCamera("0", lens(CameraCharacteristics.LENS_FACING_FRONT));
        shadowOf(cameras).addCamera("1", lens(CameraCharacteristics.LENS_FACING_BACK));
        CompassActivity compass = openCompass();
        // granted earlier: a first grant made from this screen opens nothing (the manager's one
        // isSuccess flag is already set by the location grant)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        compass.findViewById(R.id.iv_ar).performClick();
        Intent next = shadowOf(compass).getNextStartedActivity();
        ArDetailsActivity ar = Robolectric.buildActivity(ArDetailsActivity.class, next).setup().get();

        TextureView surface = ar.findViewById(R.id.surface);
        surface.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(false), 1080, 1920);
        idle();
        Set<CameraDevice> opened = ReflectionHelpers.getStaticField(ShadowCameraManager.class, "createdCameras");
        assertEquals(1, opened.size());
        assertEquals("1", opened.iterator().next().getId());

        waitUntil(() -> "北京市北京市东长安街".equals(text(ar, R.id.tv_location)));
        assertEquals("39.9105", text(ar, R.id.tv_lat));
        assertEquals("116.4138", text(ar, R.id.tv_long));
        sense(Sensor.TYPE_ORIENTATION, 200f, 0, 0);
        assertEquals("西南200°", ar.findViewById(R.id.miui).getContentDescription().toString());
    }

    @Test
    public void calibrationGuideAnimatesWhileShown() {
        ActivityController<CheckCompassActivity> controller = Robolectric.buildActivity(CheckCompassActivity.class).setup();
        ImageView figure = controller.get().findViewById(R.id.iv_calibration);
        AnimationDrawable animation = (AnimationDrawable) figure.getDrawable();
        assertTrue(animation.isRunning());
        Drawable first = animation.getCurrent();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertNotSame(first, animation.getCurrent());
        controller.pause().stop().destroy();
        assertFalse(animation.isRunning());
    }

    @Test
    public void levelTabShowsTiltInDegrees() throws Exception {
        HomeActivity home = home();
        home.findViewById(R.id.rb_compass).performClick();
        idle();
        sense(Sensor.TYPE_ACCELEROMETER, 3, 4, 8);
        sense(Sensor.TYPE_MAGNETIC_FIELD, 0, 30, -40);
        assertEquals("20°", text(home, R.id.tvv_horz));
        assertEquals("-25°", text(home, R.id.tvv_vertical));
    }

    private HomeActivity home() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<?> launcher = Class.forName(launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(launcher.asSubclass(Activity.class), launch).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_privacy_confirm).performClick();
        waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null && !HttpApiManager.TQ_REAL_TIME_API.isEmpty());
        return Robolectric.buildActivity(HomeActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
    }

    /** Home, tool tab, the compass row, the hint's "同意授权" and the system prompt granted. */
    private CompassActivity openCompass() throws Exception {
        HomeActivity home = home();
        home.findViewById(R.id.rb_tool).performClick();
        idle();
        RecyclerView tools = null;
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ToolFragment) {
                tools = fragment.getView().findViewById(R.id.rv_tool);
            }
        }
        tools.findViewHolderForAdapterPosition(1).itemView.performClick();
        Dialog hint = ShadowDialog.getLatestDialog();
        hint.findViewById(R.id.btn_dialog_confirm).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        shadowOf(app).grantPermissions(request.requestedPermissions);
        shadowOf(home).clearNextStartedActivities();
        int[] granted = new int[request.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(CompassActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(CompassActivity.class, next).setup().get();
    }

    private CompassStyleActivity openStyles(CompassActivity compass) {
        compass.findViewById(R.id.ll_switch).performClick();
        return Robolectric.buildActivity(CompassStyleActivity.class, shadowOf(compass).getNextStartedActivity()).setup().get();
    }

    private Map<?, ?> realTimeWeather(String city, String province) throws Exception {
        URL url = new URL(HttpApiManager.TQ_REAL_TIME_API + "?version=v63&city=" + URLEncoder.encode(city, "UTF-8")
                + "&province=" + URLEncoder.encode(province, "UTF-8"));
        try (InputStreamReader reader = new InputStreamReader(url.openStream(), "UTF-8")) {
            return new Gson().fromJson(reader, Map.class);
        }
    }

    private void sense(int type, float... values) {
        Sensor sensor = sensors.getDefaultSensor(type);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensor).setValues(values).setTimestamp(SystemClock.elapsedRealtimeNanos()).build());
    }

    private static CameraCharacteristics lens(int facing) {
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING, facing);
        return characteristics;
    }

    /** Two fingers on the view's centre spread from 200 to 800 px. */
    private static void pinch(View view) {
        long t = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] fingers = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        fingers[0].id = 0;
        fingers[1].id = 1;
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT)};
        float[] spans = {200, 200, 400, 800, 800};
        for (int i = 0; i < actions.length; i++) {
            int count = i == 0 ? 1 : 2;
            MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
            for (int p = 0; p < count; p++) {
                coords[p] = new MotionEvent.PointerCoords();
                coords[p].x = 500 + (p == 0 ? -spans[i] : spans[i]) / 2;
                coords[p].y = 500;
            }
            MotionEvent event = MotionEvent.obtain(t, t + i * 20, actions[i], count, fingers, coords, 0, 0, 1, 1, 0, 0, 0, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper's clock run (and the server answer) until the condition holds. */
    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            if (condition.getAsBoolean()) {
                return;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        fail("timed out");
    }
}
