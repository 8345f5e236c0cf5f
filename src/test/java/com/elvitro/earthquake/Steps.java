package com.elvitro.earthquake;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.hardware.SensorManager;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elvitro.earthquake.activities.HomeActivity;
import com.elvitro.earthquake.activities.SplashActivity;
import com.elvitro.earthquake.fragment.ToolFragment;
import com.elvitro.earthquake.util.SPUtils;
import com.google.gson.Gson;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Steps the tests share: the app started as a user starts it, waiting, and reading the screen. */
public final class Steps {

    /** The phone stands in 北京市海淀区, 中关村大街, whatever the fix. */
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
            address.setSubLocality("海淀区");
            address.setThoroughfare("中关村大街");
            return Collections.singletonList(address);
        }
    }

    /** Splash, consent given on an earlier launch; the screen it opens once ready holds and its timer ran. */
    public static Intent splash(BooleanSupplier ready) {
        SPUtils.putBoolean(RuntimeEnvironment.getApplication(), "one_show_weather1", false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(ready);
        idleFor(5000);
        return shadowOf(splash).getNextStartedActivity();
    }

    public static HomeActivity home(BooleanSupplier ready) {
        return start(HomeActivity.class, splash(ready));
    }

    /** The tool tab, then a tap on its row at position; returns the screen that tap asked for. */
    public static Intent tapTool(HomeActivity home, int position) {
        home.findViewById(R.id.rb_tool).performClick();
        idleFor(100);
        // the quake page's list shares the id rv_tool, so look inside the tool tab's own view
        RecyclerView list = null;
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ToolFragment) {
                list = fragment.getView().findViewById(R.id.rv_tool);
            }
        }
        assertEquals(7, list.getAdapter().getItemCount());
        list.scrollToPosition(position);
        idleFor(100);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
        return shadowOf(home).getNextStartedActivity();
    }

    /** The hint's "同意授权", then the system prompt granted; returns the screen that opens. */
    public static Intent grantPrompt(Activity activity) {
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_confirm).performClick();
        Intent prompt = shadowOf(activity).getNextStartedActivity();
        String[] names = prompt.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        int[] granted = new int[names.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        shadowOf(activity).receiveResult(prompt, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, granted));
        return shadowOf(activity).getNextStartedActivity();
    }

    /** What the server replacement answers for a city's weather now. */
    public static Map<?, ?> served(String api, String city) throws Exception {
        URL url = new URL(api + "?version=v63&city=" + URLEncoder.encode(city, "UTF-8"));
        try (InputStreamReader reader = new InputStreamReader(url.openStream(), "UTF-8")) {
            return new Gson().fromJson(reader, Map.class);
        }
    }

    /** The phone's GPS is on, with this fix. */
    public static void fix(double latitude, double longitude, double altitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setAltitude(altitude);
        fix.setTime(System.currentTimeMillis());
        LocationManager locations = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).simulateLocation(fix);
    }

    /** Sensors of these types on the phone. */
    public static void addSensors(int... types) {
        for (int type : types) {
            shadowOf(sensors()).addSensor(ShadowSensor.newInstance(type));
        }
    }

    /** One reading of the phone's sensor of that type, to every listener. */
    public static void sense(int type, float... values) {
        shadowOf(sensors()).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensors().getDefaultSensor(type))
                .setValues(values).setTimestamp(SystemClock.elapsedRealtimeNanos()).build());
    }

    public static SensorManager sensors() {
        return RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the main looper until the condition holds; network answers arrive on other threads. */
    public static void waitFor(BooleanSupplier condition) {
        for (long end = System.currentTimeMillis() + 15000; ; ) {
            idleFor(50);
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not reached");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
