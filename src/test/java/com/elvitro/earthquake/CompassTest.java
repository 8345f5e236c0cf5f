/*
 * Drives the compass screens end to end under Robolectric. Each test starts from the home screen
 * or a directly built activity, feeds readings through the Steps helpers, and checks the resulting
 * text, views and saved preferences. setUp starts the stub HTTP server, registers four sensor
 * types and places a location fix, and tearDown stops the server, so each test gets a fresh
 * server. Readings pushed with sense are checked straight after, while text that arrives later is
 * awaited with waitFor. Weather expectations are read from the same stub data the app is served,
 * so they follow whatever that data holds.
 */
package com.elvitro.earthquake;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvitro.earthquake.activities.ArDetailsActivity;
import com.elvitro.earthquake.activities.CheckCompassActivity;
import com.elvitro.earthquake.activities.CompassActivity;
import com.elvitro.earthquake.activities.CompassStyleActivity;
import com.elvitro.earthquake.activities.HomeActivity;
import com.elvitro.earthquake.http.HttpApiManager;
import com.elvitro.earthquake.util.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowCameraManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import stubserver.AppServer;

import static com.elvitro.earthquake.Steps.addSensors;
import static com.elvitro.earthquake.Steps.fix;
import static com.elvitro.earthquake.Steps.grantPrompt;
import static com.elvitro.earthquake.Steps.home;
import static com.elvitro.earthquake.Steps.idle;
import static com.elvitro.earthquake.Steps.idleFor;
import static com.elvitro.earthquake.Steps.sense;
import static com.elvitro.earthquake.Steps.sensors;
import static com.elvitro.earthquake.Steps.served;
import static com.elvitro.earthquake.Steps.start;
import static com.elvitro.earthquake.Steps.tapTool;
import static com.elvitro.earthquake.Steps.text;
import static com.elvitro.earthquake.Steps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Compass, its styles, the AR compass, the calibration guide and the level, from the app's start.
 * The phone stands in Beijing (39.9042, 116.4074; shown in BD-09 as 39.9105, 116.4138), on 中关村大街.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Steps.ShadowBeijingGeocoder.class)
public class CompassTest {

    /**
     * The test application, used for system services and as the context for reading SPUtils
     * preferences.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Serves canned responses from this directory. served reads the same data for the expected
        // weather values.
        AppServer.start(new File("stubs/server/data"));
        addSensors(Sensor.TYPE_ORIENTATION, Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_MAGNETIC_FIELD, Sensor.TYPE_PRESSURE);
        // The raw fix carries a 44 m altitude. The screens show the converted coordinates, and
        // show 44米 until a pressure reading replaces the altitude.
        fix(39.9042, 116.4074, 44);
    }

    @After
    public void tearDown() {
        AppServer.stop();
    }

    @Test
    public void compassShowsHeadingReadingsPlaceAndWeather() throws Exception {
        CompassActivity compass = openCompass();
        TextView location = compass.findViewById(R.id.tv_location);
        // The address arrives after the screen opens, so the test waits for it instead of checking
        // at once.
        waitFor(() -> "北京市北京市中关村大街".equals(location.getText().toString()));
        assertEquals("北纬", text(compass, R.id.tv_lat_text));
        assertEquals("39.9105", text(compass, R.id.tv_lat));
        assertEquals("东经", text(compass, R.id.tv_long_text));
        assertEquals("116.4138", text(compass, R.id.tv_long));
        assertEquals("44米", text(compass, R.id.tv_altitude));

        // The expected weather is built from what the stub serves for the saved default city, so
        // the test does not hard-code the values.
        Map<?, ?> now = served(HttpApiManager.TQ_REAL_TIME_API, SPUtils.getString(app, "default_city_name", ""));
        String weather = now.get("tem") + "℃ " + now.get("wea");
        waitFor(() -> weather.equals(text(compass, R.id.tv_weather)));
        assertEquals(View.VISIBLE, compass.findViewById(R.id.iv_wea_img).getVisibility());

        // A heading of 45.3 shows as a whole 45 in the dial view's content description.
        sense(Sensor.TYPE_ORIENTATION, 45.3f, 0, 0);
        sense(Sensor.TYPE_PRESSURE, 1000f);
        sense(Sensor.TYPE_ACCELEROMETER, 0, 0, 9.81f);
        sense(Sensor.TYPE_MAGNETIC_FIELD, 0, 30, -40);
        assertEquals("东北45°", compass.findViewById(R.id.miui).getContentDescription().toString());
        assertEquals("1000.0hPa", text(compass, R.id.tv_hpa));
        // After a pressure reading the altitude field shows the pressure-derived value, with no 米
        // suffix.
        assertEquals("111.04", text(compass, R.id.tv_altitude));
        // Field strength is the vector length: sqrt(0² + 30² + (-40)²) = 50, shown with one
        // decimal and "ut".
        assertEquals("50.0ut", text(compass, R.id.tv_magnetic_field));

        // With the heading locked, a new reading of 180 leaves the shown 45 unchanged and the
        // button offers 解锁.
        compass.findViewById(R.id.tv_lock).performClick();
        sense(Sensor.TYPE_ORIENTATION, 180f, 0, 0);
        assertEquals("解锁", text(compass, R.id.tv_lock));
        assertEquals("东北45°", compass.findViewById(R.id.miui).getContentDescription().toString());

        // Turning brightness off is saved under BRIGHTNESS and clears FLAG_KEEP_SCREEN_ON from the
        // window.
        compass.findViewById(R.id.tv_bright).performClick();
        assertFalse(SPUtils.getBoolean(app, "BRIGHTNESS", true));
        assertEquals(0, compass.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Test
    public void chosenStyleTurnsOnCompassUntilReset() throws Exception {
        CompassActivity compass = openCompass();
        CompassStyleActivity styles = openStyles(compass);
        RecyclerView list = styles.findViewById(R.id.rv_list);
        // Scrolling first gives row 9 a ViewHolder, since findViewHolderForAdapterPosition returns
        // null for rows not laid out.
        list.scrollToPosition(9);
        idle();
        list.findViewHolderForAdapterPosition(9).itemView.findViewById(R.id.tv_state).performClick();
        idle();
        TextView state = list.findViewHolderForAdapterPosition(9).itemView.findViewById(R.id.tv_state);
        assertEquals("使用中", state.getText().toString());
        // Position 9 saves COMPASS_TYPE 1 and COMPASS_POSITION 9, and below it loads dial drawable
        // comp10, one above the position.
        assertEquals(1, SPUtils.getInt(app, "COMPASS_TYPE", -1));
        assertEquals(9, SPUtils.getInt(app, "COMPASS_POSITION", -1));
        styles.onBackPressed();
        assertTrue(styles.isFinishing());

        // Returning from the style list shows the gesture hint on the compass. Accepting it saves
        // COMPASS_HINT as false.
        AlertDialog hint = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("罗盘模式下，罗盘支持手势放大和缩小！", ((TextView) hint.findViewById(android.R.id.message)).getText().toString());
        hint.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(SPUtils.getBoolean(app, "COMPASS_HINT", true));
        ImageView dial = compass.findViewById(R.id.iv_comp);
        // With a dial style chosen, the default view (miui) is hidden and the dial image shows
        // instead.
        assertEquals(View.GONE, compass.findViewById(R.id.miui).getVisibility());
        assertEquals(R.drawable.comp10, shadowOf(dial.getBackground()).getCreatedFromResId());
        sense(Sensor.TYPE_ORIENTATION, 45f, 0, 0);
        assertEquals("东北45°", text(compass, R.id.tv_degree));
        assertEquals("坐坤向艮", text(compass, R.id.tv_toward));
        // The dial turns against the heading, so a heading of 45 gives a rotation of -45.
        assertEquals(-45f, dial.getRotation(), 0f);
        pinch(compass.findViewById(R.id.fl_iv_comp));
        assertTrue(dial.getScaleX() > 1.5f);

        styles = openStyles(compass);
        styles.findViewById(R.id.action_reset).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Reset asks for confirmation. After OK, COMPASS_POSITION is -1 and the compass returns to
        // the default view with the dial frame hidden.
        assertEquals(-1, SPUtils.getInt(app, "COMPASS_POSITION", 0));
        styles.onBackPressed();
        assertEquals(View.VISIBLE, compass.findViewById(R.id.miui).getVisibility());
        assertEquals(View.GONE, compass.findViewById(R.id.fl_iv_comp).getVisibility());
    }

    @Test
    public void arCompassPreviewsBackCameraUnderTheDial() throws Exception {
        CameraManager cameras = (CameraManager) app.getSystemService(Application.CAMERA_SERVICE);
        // The front camera gets id 0 and the back camera id 1, so an opened id of 1 shows the back
        // camera was chosen.
        shadowOf(cameras).addCamera("0", lens(CameraCharacteristics.LENS_FACING_FRONT));
        shadowOf(cameras).addCamera("1", lens(CameraCharacteristics.LENS_FACING_BACK));
        CompassActivity compass = openCompass();
        compass.findViewById(R.id.iv_ar).performClick();
        Intent next = grantPrompt(compass);
        assertEquals(ArDetailsActivity.class.getName(), next.getComponent().getClassName());
        ArDetailsActivity ar = start(ArDetailsActivity.class, next);

        TextureView surface = ar.findViewById(R.id.surface);
        // The listener is called by hand with a 1080 × 1920 texture, which is what makes the
        // screen open a camera.
        surface.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(false), 1080, 1920);
        idle();
        // ShadowCameraManager keeps each opened CameraDevice in this static set, which is read by
        // reflection.
        Set<CameraDevice> opened = ReflectionHelpers.getStaticField(ShadowCameraManager.class, "createdCameras");
        assertEquals(1, opened.size());
        assertEquals("1", opened.iterator().next().getId());

        waitFor(() -> "北京市北京市中关村大街".equals(text(ar, R.id.tv_location)));
        assertEquals("39.9105", text(ar, R.id.tv_lat));
        assertEquals("116.4138", text(ar, R.id.tv_long));
        sense(Sensor.TYPE_ORIENTATION, 200f, 0, 0);
        assertEquals("西南200°", ar.findViewById(R.id.miui).getContentDescription().toString());
    }

    @Test
    public void compassAndArRebuiltOrClosedLetGoOfSensorsAndLocation() throws Exception {
        LocationManager locations = app.getSystemService(LocationManager.class);
        // GPS is turned off, and the final check looks at the network provider's listeners.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        HomeActivity home = home(() -> !HttpApiManager.TQ_REAL_TIME_API.isEmpty());
        tapTool(home, 1);
        ActivityController<CompassActivity> compass = Robolectric.buildActivity(CompassActivity.class, grantPrompt(home)).setup();
        // The fragment's view is destroyed and recreated before any reading arrives. The heading
        // check after it shows updates still reach the rebuilt view.
        rebuild(compass.get());
        sense(Sensor.TYPE_ORIENTATION, 45.3f, 0, 0);
        assertEquals("东北45°", compass.get().findViewById(R.id.miui).getContentDescription().toString());
        compass.get().findViewById(R.id.iv_ar).performClick();
        ActivityController<ArDetailsActivity> ar = Robolectric.buildActivity(ArDetailsActivity.class, grantPrompt(compass.get())).setup();
        rebuild(ar.get());

        // a phone set to a language that writes 1000,00 for 1000.00
        Locale language = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        // The finally block restores the default locale, so German formatting cannot leak into
        // later tests.
        try {
            sense(Sensor.TYPE_PRESSURE, 1000f);
        } finally {
            Locale.setDefault(language);
        }
        // The value is still written with a dot, so the altitude text does not follow the default
        // locale.
        assertEquals("111.04", text(compass.get(), R.id.tv_altitude));

        // The AR screen is torn down before the compass. Afterwards no sensor listener and no
        // network location listener may remain.
        ar.pause().stop().destroy();
        compass.pause().stop().destroy();
        assertTrue(shadowOf(sensors()).getListeners().isEmpty());
        assertTrue(shadowOf(locations).getLocationUpdateListeners(LocationManager.NETWORK_PROVIDER).isEmpty());
    }

    @Test
    public void calibrationGuideAnimatesWhileShown() {
        ActivityController<CheckCompassActivity> controller = Robolectric.buildActivity(CheckCompassActivity.class).setup();
        ImageView figure = controller.get().findViewById(R.id.iv_calibration);
        AnimationDrawable animation = (AnimationDrawable) figure.getDrawable();
        assertTrue(animation.isRunning());
        Drawable first = animation.getCurrent();
        // This advances the clock 300 ms, after which the current frame must differ from the
        // first.
        idleFor(300);
        assertNotSame(first, animation.getCurrent());
        controller.pause().stop().destroy();
        // Destroying the screen stops the animation.
        assertFalse(animation.isRunning());
    }

    @Test
    public void levelTabShowsTiltInDegrees() {
        // The level tab needs no weather data, so the wait condition is true at once.
        HomeActivity home = home(() -> true);
        home.findViewById(R.id.rb_compass).performClick();
        idle();
        sense(Sensor.TYPE_ACCELEROMETER, 3, 4, 8);
        sense(Sensor.TYPE_MAGNETIC_FIELD, 0, 30, -40);
        assertEquals("20°", text(home, R.id.tvv_horz));
        assertEquals("-25°", text(home, R.id.tvv_vertical));
    }

    /** Home, tool tab, the compass row, the hint's "同意授权" and the system prompt granted. */
    private CompassActivity openCompass() {
        // The condition holds once HttpApiManager.TQ_REAL_TIME_API is non-empty.
        HomeActivity home = home(() -> !HttpApiManager.TQ_REAL_TIME_API.isEmpty());
        tapTool(home, 1);
        Intent next = grantPrompt(home);
        // The granted prompt must lead to CompassActivity, and that intent is then used to start
        // it.
        assertEquals(CompassActivity.class.getName(), next.getComponent().getClassName());
        return start(CompassActivity.class, next);
    }

    /** The screen's fragment view destroyed and made again, as on a return from the back stack. */
    private static void rebuild(FragmentActivity activity) {
        FragmentManager fragments = activity.getSupportFragmentManager();
        Fragment fragment = fragments.findFragmentById(R.id.fl_fragment);
        // commitNow runs each step immediately. Detach destroys the fragment's view and attach
        // creates it again, both before the method returns.
        fragments.beginTransaction().detach(fragment).commitNow();
        fragments.beginTransaction().attach(fragment).commitNow();
    }

    private CompassStyleActivity openStyles(CompassActivity compass) {
        compass.findViewById(R.id.ll_switch).performClick();
        // The style list is started from the intent the compass fired when ll_switch was tapped.
        return start(CompassStyleActivity.class, shadowOf(compass).getNextStartedActivity());
    }

    private static CameraCharacteristics lens(int facing) {
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        // Only LENS_FACING is set on otherwise empty characteristics.
        shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING, facing);
        return characteristics;
    }

    /** Two fingers on the view's centre spread from 200 to 800 px. */
    private static void pinch(View view) {
        long t = SystemClock.uptimeMillis();
        // Pointer ids 0 and 1 stay fixed across events, so the detector tracks the same two
        // fingers.
        MotionEvent.PointerProperties[] fingers = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        fingers[0].id = 0;
        fingers[1].id = 1;
        // The sequence is one finger down, the second finger down at index 1, two moves, then the
        // second finger up.
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT)};
        // These are the distances between the fingers for each event: 200, then 400, then 800, a
        // fourfold spread.
        float[] spans = {200, 200, 400, 800, 800};
        for (int i = 0; i < actions.length; i++) {
            // ACTION_DOWN carries only the first finger; every later event carries both.
            int count = i == 0 ? 1 : 2;
            MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
            for (int p = 0; p < count; p++) {
                coords[p] = new MotionEvent.PointerCoords();
                // The fingers sit symmetric about x = 500. A span of 400 puts them at 300 and 700,
                // and the first event has only the left finger, at 400.
                coords[p].x = 500 + (p == 0 ? -spans[i] : spans[i]) / 2;
                coords[p].y = 500;
            }
            // Events are 20 ms apart, with precision 1 in x and y and no meta state, device or
            // flags.
            MotionEvent event = MotionEvent.obtain(t, t + i * 20, actions[i], count, fingers, coords, 0, 0, 1, 1, 0, 0, 0, 0);
            view.dispatchTouchEvent(event);
            // Each event came from MotionEvent.obtain, so it is recycled after dispatch.
            event.recycle();
        }
    }
}
