/*
 * Tests the settings tab of HomeActivity and the screens it opens. Each test opens Home through
 * Steps.home and switches to rb_setting; tapRow reads the intent a tap started, and openRow checks
 * that intent's target before starting it. ShadowMediaPlayer is hooked so that every player the
 * app creates lands in players, which lets the alarm tests count and inspect them. overlays picks
 * the LockView windows out of the shadow WindowManager to check the vibration-detection overlay,
 * which LockWindowService adds and removes.
 */
package com.elvitro.earthquake.fragment;

import static com.elvitro.earthquake.Steps.addSensors;
import static com.elvitro.earthquake.Steps.home;
import static com.elvitro.earthquake.Steps.idle;
import static com.elvitro.earthquake.Steps.idleFor;
import static com.elvitro.earthquake.Steps.sense;
import static com.elvitro.earthquake.Steps.sensors;
import static com.elvitro.earthquake.Steps.start;
import static com.elvitro.earthquake.Steps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.media.MediaPlayer;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.elvitro.earthquake.R;
import com.elvitro.earthquake.activities.AboutActivity;
import com.elvitro.earthquake.activities.ArticleBrowserActivity;
import com.elvitro.earthquake.activities.CheckCompassActivity;
import com.elvitro.earthquake.activities.EarthquakeEarlyWarningActivity;
import com.elvitro.earthquake.activities.HomeActivity;
import com.elvitro.earthquake.activities.InstructionsActivity;
import com.elvitro.earthquake.activities.ProtractorActivity;
import com.elvitro.earthquake.activities.RulerActivity;
import com.elvitro.earthquake.activities.SettingActivity;
import com.elvitro.earthquake.service.LockWindowService;
import com.elvitro.earthquake.service.window.LockView;
import com.elvitro.earthquake.view.CustomerServiceDialog;
import com.elvitro.earthquake.view.PrivacyDialog;
import com.elvitro.earthquake.view.ProgressWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {

    /**
     * Each MediaPlayer the app creates, in creation order, filled by the create listener in setUp.
     */
    private final List<MediaPlayer> players = new ArrayList<>();
    private HomeActivity home;

    @Before
    public void setUp() {
        // Every data source reports a 10000 ms duration and no preparation delay, so players
        // prepare without a real sound file.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // The condition holds at once, so Steps.home waits only for the 5 s splash timer before
        // Home starts.
        home = home(() -> true);
        home.findViewById(R.id.rb_setting).performClick();
        idle();
    }

    /** Taps a row of the settings tab and returns the screen it asked for. */
    private Intent tapRow(int rowId) {
        home.findViewById(rowId).performClick();
        // The intent is consumed, so each tap reads only its own start; it is null when the tap
        // started nothing.
        return shadowOf(home).getNextStartedActivity();
    }

    /**
     * Fails if the row starts a different screen, then builds the expected screen from that same
     * intent.
     */
    private <T extends Activity> T openRow(int rowId, Class<T> screen) {
        Intent intent = tapRow(rowId);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return start(screen, intent);
    }

    /**
     * Keeps only LockView instances, ignoring any other views the window manager holds.
     */
    private static List<LockView> overlays(WindowManager windowManager) {
        List<LockView> overlays = new ArrayList<>();
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews()) {
            if (view instanceof LockView) {
                overlays.add((LockView) view);
            }
        }
        return overlays;
    }

    @Test
    public void agreementsOpenTheirPagesInTheBrowser() {
        SettingActivity setting = openRow(R.id.tv_setting, SettingActivity.class);
        // The rows and URLs are paired by index: user agreement first, then privacy.
        int[] rows = {R.id.ll_user_xieyi, R.id.ll_yinsi_xieyi};
        String[] urls = {PrivacyDialog.USER_AGREEMENT, PrivacyDialog.PRIVACY_AGREEMENT};
        for (int i = 0; i < rows.length; i++) {
            setting.findViewById(rows[i]).performClick();
            ArticleBrowserActivity browser = start(ArticleBrowserActivity.class, shadowOf(setting).getNextStartedActivity());
            ProgressWebView page = browser.findViewById(R.id.progressWebView);
            // The page's WebView must have loaded exactly the URL that PrivacyDialog uses for the
            // same agreement.
            assertEquals(urls[i], shadowOf(page.getWebView()).getLastLoadedUrl());
        }
    }

    @Test
    public void settingAndAboutShowTheVersion() {
        SettingActivity setting = openRow(R.id.tv_setting, SettingActivity.class);
        assertEquals("当前版本：1.1.3", text(setting, R.id.tv_version_name));
        setting.findViewById(R.id.ll_about).performClick();
        AboutActivity about = start(AboutActivity.class, shadowOf(setting).getNextStartedActivity());
        assertEquals("版本号：1.1.3", text(about, R.id.tv_version));
    }

    @Test
    public void customerServiceDialogShowsOnceAndCloses() {
        SettingActivity setting = openRow(R.id.tv_setting, SettingActivity.class);
        // Tapped twice on purpose; the count below shows the second tap does not stack a second
        // dialog.
        setting.findViewById(R.id.customer_service).performClick();
        setting.findViewById(R.id.customer_service).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CustomerServiceDialog && dialog.isShowing());
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof CustomerServiceDialog).count());
        dialog.findViewById(R.id.tv_close).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void testSoundPlaysForFourSeconds() {
        EarthquakeEarlyWarningActivity warning = openRow(R.id.tv_early_warning, EarthquakeEarlyWarningActivity.class);
        warning.findViewById(R.id.tv_confirm).performClick();
        // The first tap creates one player and starts it.
        assertEquals(1, players.size());
        ShadowMediaPlayer player = shadowOf(players.get(0));
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());

        // A tap at 3900 ms, while the sound still plays, creates no new player and leaves the
        // current one running.
        idleFor(3900);
        warning.findViewById(R.id.tv_confirm).performClick();
        assertEquals(1, players.size());
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());

        // At 4100 ms the player has been stopped, so the alarm lasts 4 s from its start.
        idleFor(200);
        assertEquals(ShadowMediaPlayer.State.STOPPED, player.getState());

        // the next alarm plays on a new player and lets the old one go
        warning.findViewById(R.id.tv_confirm).performClick();
        assertEquals(2, players.size());
        // The old player reaches END when the next alarm plays, so it is released rather than
        // reused.
        assertEquals(ShadowMediaPlayer.State.END, player.getState());
        idleFor(4100); // the shared player is stopped again for the next test
    }

    @Test
    public void vibrationDetectionShowsOverlayAndAlarmsOnShake() {
        // Overlay drawing is allowed and an accelerometer exists; without them the service has
        // nothing to show or listen to.
        ShadowSettings.setCanDrawOverlays(true);
        addSensors(Sensor.TYPE_ACCELEROMETER);
        EarthquakeEarlyWarningActivity warning = openRow(R.id.tv_early_warning, EarthquakeEarlyWarningActivity.class);
        TextView tvWarning = warning.findViewById(R.id.tv_warning);
        assertEquals("开启震动检测", tvWarning.getText().toString());

        tvWarning.performClick();
        // The service the activity asked for is built from that intent and given start id 1, as
        // the system would do.
        ServiceController<LockWindowService> service = Robolectric.buildService(LockWindowService.class,
                shadowOf(warning).getNextStartedService()).create().startCommand(0, 1);
        idle();
        assertEquals("关闭震动检测", tvWarning.getText().toString());
        // LockView.isPlay is static, so it can be read without holding the view.
        assertTrue(LockView.isPlay);
        WindowManager windowManager = (WindowManager) service.get().getSystemService(Context.WINDOW_SERVICE);
        List<LockView> overlays = overlays(windowManager);
        assertEquals(1, overlays.size());
        LockView lockView = overlays.get(0);
        // The overlay is added as TYPE_APPLICATION_OVERLAY, the window type that needs the overlay
        // permission.
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                ((WindowManager.LayoutParams) lockView.getLayoutParams()).type);

        // A reading of about gravity alone creates no player.
        sense(Sensor.TYPE_ACCELEROMETER, 0f, 0.5f, 9.8f);
        assertTrue(players.isEmpty());
        // A strong sideways reading creates a player and starts the alarm.
        sense(Sensor.TYPE_ACCELEROMETER, 12f, 3f, 9.8f);
        assertEquals(1, players.size());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(players.get(0)).getState());

        tvWarning.performClick();
        // The second tap sends another start command, id 2, to the running service, which turns
        // detection off.
        service.withIntent(shadowOf(warning).getNextStartedService()).startCommand(0, 2);
        idle();
        assertEquals("开启震动检测", tvWarning.getText().toString());
        assertFalse(LockView.isPlay);
        assertTrue(overlays(windowManager).isEmpty());
        // Turning off also unregisters the LockView from the sensor manager and stops the alarm
        // player.
        assertFalse(shadowOf(sensors()).hasListener(lockView));
        assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(players.get(0)).getState());

        // restarted by the system after the process was killed: no intent, nothing shown
        Robolectric.buildService(LockWindowService.class).create().get().onStartCommand(null, 0, 3);
        assertTrue(overlays(windowManager).isEmpty());
    }

    @Test
    public void vibrationDetectionWithoutOverlayPermissionAsksForIt() {
        ShadowSettings.setCanDrawOverlays(false);
        EarthquakeEarlyWarningActivity warning = openRow(R.id.tv_early_warning, EarthquakeEarlyWarningActivity.class);
        warning.findViewById(R.id.tv_warning).performClick();
        // Without the permission no service is started; a dialog asks for the permission instead.
        assertNull(shadowOf(warning).getNextStartedService());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        assertEquals("立即授权", text(dialog.getWindow().getDecorView(), R.id.btn_dialog_confirm));
        dialog.findViewById(R.id.btn_dialog_confirm).performClick();
        Intent intent = shadowOf(warning).getNextStartedActivity();
        // The dialog's button opens the system overlay-permission screen, and the label stays in
        // the off state.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, intent.getAction());
        assertEquals("开启震动检测", text(warning, R.id.tv_warning));
    }

    @Test
    public void otherRowsOpenTheirScreens() {
        // Rows and screens are paired by index; only the target class of each intent is checked.
        int[] rows = {R.id.tv_protractor, R.id.tv_check_compass, R.id.tv_ruler};
        Class<?>[] screens = {ProtractorActivity.class, CheckCompassActivity.class, RulerActivity.class};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(screens[i].getName(), tapRow(rows[i]).getComponent().getClassName());
        }
        InstructionsActivity instructions = openRow(R.id.tv_instructions, InstructionsActivity.class);
        // The instructions screen's back action finishes it.
        instructions.findViewById(R.id.action_back).performClick();
        assertTrue(instructions.isFinishing());
    }
}
