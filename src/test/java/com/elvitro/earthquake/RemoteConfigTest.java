package com.elvitro.earthquake;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.elvitro.earthquake.activities.HomeActivity;
import com.elvitro.earthquake.activities.SplashActivity;
import com.elvitro.earthquake.bean.EarthquakeBean;
import com.elvitro.earthquake.bean.EarthquakeManagerBean;
import com.elvitro.earthquake.http.HttpApiManager;
import com.elvitro.earthquake.http.HttpAsyncTaskRequest;
import com.elvitro.earthquake.http.HttpConfig;
import com.elvitro.earthquake.http.HttpRequestListener;
import com.elvitro.earthquake.util.DateUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The remote config fetched at start, and the HTTP layer's rules, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {

    private static final File DATA = new File("stubs/server/data");

    @After
    public void stopServer() {
        AppServer.stop();
    }

    @Test
    public void splashSavesTheConfigAfterConsentAndGoesHome() throws Exception {
        AppServer.start(DATA);
        HttpApiManager.DZYJ_API = "";
        HttpApiManager.TQ_CALENDAR_API = "";
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog privacy = ShadowDialog.getLatestDialog();
        privacy.findViewById(R.id.btn_privacy_confirm).performClick();

        waitFor(() -> !HttpApiManager.DZYJ_API.isEmpty() && !HttpApiManager.TQ_CALENDAR_API.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());

        JsonObject appInfo = json("appInfo.json");
        List<EarthquakeManagerBean> rows = LitePal.findAll(EarthquakeManagerBean.class);
        assertEquals(1, rows.size());
        EarthquakeManagerBean saved = rows.get(0);
        assertEquals(appInfo.get("dzyjApi").getAsString(), saved.getDzyjApi());
        assertEquals(appInfo.get("earthquakeApi").getAsString(), saved.getEarthquakeApi());
        assertEquals(appInfo.get("breakOutApi").getAsString(), saved.getBreakOutApi());
        assertEquals(appInfo.get("everydayApi").getAsString(), saved.getEverydayApi());
        assertEquals(appInfo.get("earthquakeApiCode").getAsString(), saved.getEarthquakeApiCode());
        assertEquals(appInfo.get("openDisasterBreak").getAsBoolean(), saved.isOpenDisasterBreak());
        assertEquals(saved.getDzyjApi(), HttpApiManager.DZYJ_API);
        assertEquals(json("json.json").get("TQ_CALENDAR_API").getAsString(), HttpApiManager.TQ_CALENDAR_API);
    }

    @Test
    public void listRequestsCarryTheAppCodeAndRefusalsGoToOnError() throws Exception {
        AppServer.start(DATA);
        JsonObject appInfo = json("appInfo.json");
        Map<String, Object> window = new HashMap<>();
        window.put("pubtime_end", DateUtil.getCurrentDate(DateUtil.FORMAT_YMDHMS));
        window.put("time_limit", "24");
        window.put("time_unit", "hour");
        List<String> answers = new ArrayList<>();
        HttpRequestListener listener = new HttpRequestListener() {
            @Override
            public void onSuccess(Object result) {
                assertTrue(Looper.getMainLooper().isCurrentThread());
                answers.add("ok " + result);
            }

            @Override
            public void onError(String msg) {
                assertTrue(Looper.getMainLooper().isCurrentThread());
                answers.add("error " + msg);
            }
        };
        HttpConfig.Builder request = new HttpConfig.Builder()
                .setUrl(appInfo.get("everydayApi").getAsString())
                .setMapParameter(window);
        HttpAsyncTaskRequest.onWeatherGet(RuntimeEnvironment.getApplication(), request.build(), listener);
        waitFor(() -> answers.size() == 1);
        assertTrue(answers.get(0), answers.get(0).startsWith("error 401"));

        request.setAppCode(appInfo.get("earthquakeApiCode").getAsString());
        HttpAsyncTaskRequest.onWeatherGet(RuntimeEnvironment.getApplication(), request.build(), listener);
        waitFor(() -> answers.size() == 2);
        assertTrue(answers.get(1), answers.get(1).startsWith("ok "));
        EarthquakeBean list = new Gson().fromJson(answers.get(1).substring(3), EarthquakeBean.class);
        assertFalse(list.getData().isEmpty());
    }

    private static JsonObject json(String name) throws Exception {
        return JsonParser.parseString(new String(Files.readAllBytes(new File(DATA, name).toPath()), "UTF-8")).getAsJsonObject();
    }

    /** Runs the main looper until the condition holds; the answers come from other threads. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
        }
        fail("no answer from the server");
    }
}
