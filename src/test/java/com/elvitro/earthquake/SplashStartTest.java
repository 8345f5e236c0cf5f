/*
 * Checks the app's first launch from the launcher: the privacy dialog, the splash timer handing
 * over to HomeActivity, and the remote config that AppServer serves from stubs/server/data being
 * stored through LitePal and copied into HttpApiManager's static API fields. Each test starts the
 * splash screen itself. Network answers arrive on other threads, so the tests poll with
 * Steps.waitFor and move the main looper's clock with idleFor. The third test serves a copy of the
 * data folder in which appInfo.json is not JSON, and checks that Home still opens and reports the
 * failure.
 */
package com.elvitro.earthquake;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.elvitro.earthquake.activities.HomeActivity;
import com.elvitro.earthquake.bean.EarthquakeManagerBean;
import com.elvitro.earthquake.http.HttpApiManager;
import com.elvitro.earthquake.view.PrivacyDialog;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import stubserver.AppServer;

import static com.elvitro.earthquake.Steps.idle;
import static com.elvitro.earthquake.Steps.idleFor;
import static com.elvitro.earthquake.Steps.start;
import static com.elvitro.earthquake.Steps.text;
import static com.elvitro.earthquake.Steps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher's first start: consent, the remote config saved, then Home after the splash timer. */
@RunWith(RobolectricTestRunner.class)
public class SplashStartTest {

    /**
     * The folder AppServer serves, and the source of the expected values that json() reads back.
     */
    private static final File DATA = new File("stubs/server/data");

    /**
     * Holds the per-test copy of DATA in which the non-JSON test overwrites appInfo.json.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Runs after every test, so a server started by one test never answers requests in the next.
     */
    @After
    public void stopServer() {
        AppServer.stop();
    }

    @Test
    public void launcherAsksConsentSavesTheConfigAndOpensHomeAfterTheTimer() throws Exception {
        AppServer.start(DATA);
        // Both fields are blanked so the wait further down only passes once the app has fetched
        // and assigned them again.
        HttpApiManager.DZYJ_API = "";
        HttpApiManager.TQ_CALENDAR_API = "";
        // No consent flag is set here, so the splash behaves as on a first install and shows the
        // privacy dialog.
        Activity splash = launch();

        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog must be showing before the timer is checked; the assertions below assume the
        // timer runs only after consent.
        assertTrue(dialog instanceof PrivacyDialog && dialog.isShowing());
        assertEquals("不同意", text(dialog.getWindow().getDecorView(), R.id.btn_privacy_cancel));
        assertEquals("同意", text(dialog.getWindow().getDecorView(), R.id.btn_privacy_confirm));
        dialog.findViewById(R.id.btn_privacy_confirm).performClick();
        assertFalse(dialog.isShowing());

        // The splash timer runs 5 s: nothing is started at 3000 ms and Home is started by 5000 ms.
        idleFor(3000);
        assertNull(shadowOf(splash).peekNextStartedActivity());
        idleFor(2000);
        // getNextStartedActivity consumes the intent, while the peek above leaves it for this
        // call.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        waitFor(() -> !HttpApiManager.DZYJ_API.isEmpty() && !HttpApiManager.TQ_CALENDAR_API.isEmpty());
        JsonObject appInfo = json("appInfo.json");
        // Exactly one row is expected, so the config is stored once rather than appended on each
        // answer.
        List<EarthquakeManagerBean> rows = LitePal.findAll(EarthquakeManagerBean.class);
        assertEquals(1, rows.size());
        EarthquakeManagerBean saved = rows.get(0);
        assertEquals(appInfo.get("dzyjApi").getAsString(), saved.getDzyjApi());
        assertEquals(appInfo.get("earthquakeApi").getAsString(), saved.getEarthquakeApi());
        assertEquals(appInfo.get("breakOutApi").getAsString(), saved.getBreakOutApi());
        assertEquals(appInfo.get("everydayApi").getAsString(), saved.getEverydayApi());
        assertEquals(appInfo.get("earthquakeApiCode").getAsString(), saved.getEarthquakeApiCode());
        assertEquals(appInfo.get("openDisasterBreak").getAsBoolean(), saved.isOpenDisasterBreak());
        // The static API field takes the stored dzyjApi, while TQ_CALENDAR_API comes from a
        // separate page, json.json.
        assertEquals(saved.getDzyjApi(), HttpApiManager.DZYJ_API);
        assertEquals(json("json.json").get("TQ_CALENDAR_API").getAsString(), HttpApiManager.TQ_CALENDAR_API);

        // Home is started from the very intent the splash produced, and opens on the rb_level tab
        // out of five.
        RadioGroup tabs = start(HomeActivity.class, next).findViewById(R.id.rb_array);
        assertTrue(tabs.isShown());
        assertEquals(5, tabs.getChildCount());
        assertEquals(R.id.rb_level, tabs.getCheckedRadioButtonId());
    }

    @Test
    public void skipAfterConsentOpensHomeBeforeTheTimer() throws Exception {
        // No server is started, so this test depends only on the dialog, the skip button and the
        // timer.
        Activity splash = launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_privacy_confirm).performClick();
        splash.findViewById(R.id.tv_skip).performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // After the full 5 s a second start would show up here, so null means the skip cancelled
        // the timer's own start of Home.
        idleFor(5000);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void aConfigPageThatIsNotJsonLeavesTheSavedConfigAndHomeStillOpens() throws Exception {
        File data = tmp.newFolder();
        // Every served file is copied so that only appInfo.json differs from DATA.
        for (File f : DATA.listFiles()) {
            Files.copy(f.toPath(), new File(data, f.getName()).toPath());
        }
        // Two bodies are tried: an HTML maintenance page and an empty answer.
        for (String body : new String[]{"<html>系统维护中</html>", ""}) {
            Files.write(new File(data, "appInfo.json").toPath(), body.getBytes(StandardCharsets.UTF_8));
            // The server is started again on the same folder for each body, so it serves the file
            // just written.
            AppServer.start(data);
            HttpApiManager.TQ_CALENDAR_API = "";
            // The wait is on the calendar field only, because json.json is still valid while
            // appInfo.json fails.
            Intent next = Steps.splash(() -> !HttpApiManager.TQ_CALENDAR_API.isEmpty());
            // Real time for the failing appInfo answer to arrive on its thread, then a short idle
            // to run whatever it posted to the main looper.
            Thread.sleep(500);
            idleFor(100);
            assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
            // A null dzyjApi shows that nothing from the broken page was stored.
            assertNull(EarthquakeManagerBean.getEarthquakeManager().getDzyjApi());

            // the quake tab asks for the config again and tells of the failure; the map's refresh
            // stops spinning
            HomeActivity home = start(HomeActivity.class, next);
            TextView hint = home.findViewById(R.id.tv_hint);
            // The hint appears only after the quake tab's own config request has failed.
            waitFor(() -> hint.isShown());
            assertEquals("数据获取异常，刷新重试", hint.getText().toString());
            home.findViewById(R.id.rb_map).performClick();
            idle();
            ImageView update = home.findViewById(R.id.iv_update);
            home.findViewById(R.id.fl_update).performClick();
            // The refresh icon spins from the tap and loses its animation once the request ends in
            // failure.
            assertNotNull(update.getAnimation());
            waitFor(() -> update.getAnimation() == null);
        }
    }

    private static Activity launch() throws Exception {
        // Resolves the activity the launcher would open from the manifest, so the test does not
        // name the splash class itself.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.elvitro.earthquake");
        return start(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch);
    }

    /**
     * Reads a served file as UTF-8; getAsJsonObject throws if the top level is not an object.
     */
    private static JsonObject json(String name) throws Exception {
        return JsonParser.parseString(new String(Files.readAllBytes(new File(DATA, name).toPath()), StandardCharsets.UTF_8))
                .getAsJsonObject();
    }
}
