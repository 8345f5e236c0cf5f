/*
 * Tests the tool tab's rows and the tool screens they open: shelter search, compass and
 * decibel-meter grants, flashlight, scrolling text, decibel meter, metal detector, protractor
 * camera and ruler. Most tests reach a tool through Steps.tapTool on a freshly started Home, then
 * drive the screen with shadowed hardware: camera2 torch, AudioRecord, sensors and the old Camera
 * API. Time-based behaviour such as blinking, scrolling and drawing is checked by moving the main
 * looper's clock with advance, and drawing is checked by replaying views onto a Canvas and reading
 * its shadow history.
 */
package com.elvitro.earthquake.fragment;

import static com.elvitro.earthquake.Steps.addSensors;
import static com.elvitro.earthquake.Steps.idle;
import static com.elvitro.earthquake.Steps.sense;
import static com.elvitro.earthquake.Steps.start;
import static com.elvitro.earthquake.Steps.text;
import static com.elvitro.earthquake.Steps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.elvitro.earthquake.R;
import com.elvitro.earthquake.Steps;
import com.elvitro.earthquake.activities.BulletScreenActivity;
import com.elvitro.earthquake.activities.CompassActivity;
import com.elvitro.earthquake.activities.FlashlightActivity;
import com.elvitro.earthquake.activities.HomeActivity;
import com.elvitro.earthquake.activities.MetalDetectingActivity;
import com.elvitro.earthquake.activities.ProtractorActivity;
import com.elvitro.earthquake.activities.RulerActivity;
import com.elvitro.earthquake.activities.soundmeter.DecibelMeterActivity;
import com.elvitro.earthquake.activities.soundmeter.World;
import com.elvitro.earthquake.util.SPUtils;
import com.elvitro.earthquake.util.camera.CameraManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class ToolFragmentTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Lets the clock run in frame-sized steps, so animation frames follow it. */
    private static void advance(long ms) {
        // Moves the clock in steps of at most 16 ms: 500 ms runs as 31 steps of 16 ms and one of 4
        // ms, so each frame callback runs at its own time.
        for (long step; ms > 0; ms -= step) {
            step = Math.min(16, ms);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
        }
    }

    /**
     * Starts a new Home for each tap, with the network wait already satisfied.
     */
    private static Intent tapTool(int position) {
        return Steps.tapTool(Steps.home(() -> true), position);
    }

    /**
     * The resource id the drawable was inflated from, which lets icons be compared by resource.
     */
    private static int resId(android.graphics.drawable.Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }

    @Test
    public void shelterRowOpensTheMapSearchInTheBrowser() {
        // Row 0 needs no permission and hands a map search URL to whatever app handles
        // ACTION_VIEW.
        Intent intent = tapTool(0);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://map.baidu.com/mobile/webapp/place/list/qt=s&wd=%E5%BA%94%E6%80%A5%E9%81%BF%E9%9A%BE%E5%9C%BA%E6%89%80&center_rank=1&c=131/center_name=",
                intent.getDataString());
    }

    @Test
    public void aGrantAfterAnEarlierToolsGrantOpensItsToolAtOnce() {
        HomeActivity home = Steps.home(() -> true);
        // Rows 1 and 5 each show the permission hint; grantPrompt accepts it, grants what the
        // prompt asked for and returns the tool screen that then opens.
        Steps.tapTool(home, 1);
        assertEquals(CompassActivity.class.getName(), Steps.grantPrompt(home).getComponent().getClassName());
        Steps.tapTool(home, 5);
        assertEquals(DecibelMeterActivity.class.getName(), Steps.grantPrompt(home).getComponent().getClassName());
    }

    @Test
    public void flashlightTorchSosBlinkAndExit() {
        android.hardware.camera2.CameraManager cameras = app.getSystemService(android.hardware.camera2.CameraManager.class);
        // Registers camera "0" so the screen has a torch to switch.
        shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        Intent intent = tapTool(3);
        assertEquals(FlashlightActivity.class.getName(), intent.getComponent().getClassName());
        FlashlightActivity activity = start(FlashlightActivity.class, intent);
        ImageView bag = activity.findViewById(R.id.iv_bag);
        ImageView torchIcon = activity.findViewById(R.id.cb_flash_light);
        ImageView sosIcon = activity.findViewById(R.id.cb_sos);

        activity.findViewById(R.id.fl_flash_light).performClick();
        // The torch change is posted, so the looper runs before the state is read.
        idle();
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        assertEquals(R.drawable.flash_light_on, resId(torchIcon.getBackground()));
        assertEquals(R.drawable.background_on, resId(bag.getDrawable()));

        // SOS switches the steady light off and blinks: on, 500 ms later off, 500 ms later on
        activity.findViewById(R.id.fl_sos).performClick();
        assertEquals(R.drawable.flash_light_off, resId(torchIcon.getBackground()));
        assertEquals(R.drawable.sos_on, resId(sosIcon.getBackground()));
        // Running the looper performs the first blink, which turns the torch on.
        idle();
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        advance(500);
        assertFalse(shadowOf(cameras).getTorchMode("0"));
        // The light-off step of the blink also swaps the background image back.
        assertEquals(R.drawable.background, resId(bag.getDrawable()));
        advance(500);
        assertTrue(shadowOf(cameras).getTorchMode("0"));

        // the steady light ends the blinking
        activity.findViewById(R.id.fl_flash_light).performClick();
        // Over 2000 ms, four blink steps of 500 ms, the torch stays on and the SOS icon returns to
        // off.
        advance(2000);
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        assertEquals(R.drawable.sos_off, resId(sosIcon.getBackground()));

        // Back does not leave at once; it shows a confirmation dialog first.
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("您退出当前界面，将关闭手电筒相关功能，确定退出？",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Confirming switches the torch off as well as finishing the screen.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(shadowOf(cameras).getTorchMode("0"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void flashlightGoesOutWhenTheScreenIsDestroyedWithoutTheDialog() {
        android.hardware.camera2.CameraManager cameras = app.getSystemService(android.hardware.camera2.CameraManager.class);
        shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        ActivityController<FlashlightActivity> flashlight = Robolectric.buildActivity(FlashlightActivity.class, tapTool(3)).setup();
        flashlight.get().findViewById(R.id.fl_sos).performClick();
        idle();
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        // Destroyed through the lifecycle, without the dialog; a full second, two blink steps,
        // must leave the torch off.
        flashlight.pause().stop().destroy();
        advance(1000);
        assertFalse(shadowOf(cameras).getTorchMode("0"));
    }

    @Test
    public void bulletScreenScrollsTheTypedTextAndSavesIt() {
        Intent intent = tapTool(4);
        assertEquals(BulletScreenActivity.class.getName(), intent.getComponent().getClassName());
        BulletScreenActivity activity = start(BulletScreenActivity.class, intent);
        EditText input = activity.findViewById(R.id.et_input);
        TextView bullet = activity.findViewById(R.id.tv_bullet);

        // frames follow the clock instead of running each animation to its end at once
        ShadowChoreographer.setPaused(true);
        // The surrounding spaces are trimmed both for display and for the saved value.
        input.setText(" 地震避险 ");
        activity.findViewById(R.id.btn_submit).performClick();
        assertEquals("地震避险", bullet.getText().toString());
        assertEquals("地震避险", SPUtils.getString(app, "BULLET", null));
        // A new screen started from the same intent reads the saved text back from SPUtils under
        // the "BULLET" key.
        assertEquals("地震避险", text(start(BulletScreenActivity.class, intent), R.id.tv_bullet));
        float width = activity.getResources().getDisplayMetrics().widthPixels;
        advance(3500);
        float late = bullet.getTranslationX();
        // After 3500 ms the text has moved left of its starting point.
        assertTrue(late < 0);
        advance(1000); // past the 4 s run it starts again from the right
        // At 4500 ms the loop has restarted, so the text is further right than at 3500 ms but not
        // past the screen's width.
        assertTrue(bullet.getTranslationX() > late && bullet.getTranslationX() <= width);

        input.setText("   ");
        // Blank input sent with the keyboard's Done action falls back to the default text, which
        // is saved too.
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("手持弹幕，行走的弹幕", bullet.getText().toString());
        assertEquals("手持弹幕，行走的弹幕", SPUtils.getString(app, "BULLET", null));

        View bottom = activity.findViewById(R.id.ll_bottom);
        // Each tap on the background toggles the bottom bar between hidden and shown.
        activity.findViewById(R.id.background).performClick();
        assertEquals(View.GONE, bottom.getVisibility());
        activity.findViewById(R.id.background).performClick();
        assertEquals(View.VISIBLE, bottom.getVisibility());
    }

    @Test
    public void decibelMeterMeasuresAToneUntilTheScreenGoes() throws Exception {
        // Granting these up front lets the meter start recording without a permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        AtomicInteger reads = new AtomicInteger();
        // 1 kHz at 8 kHz sampling, amplitude 10000: mean square 5e7, i.e. 77 dB
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            // The sample counter lives across reads, so the wave continues without a jump between
            // buffers.
            int sample;

            @Override
            public int readInShortArray(short[] buffer, int offset, int size, boolean blocking) {
                for (int i = 0; i < size; i++) {
                    // sin(pi*n/4) repeats every 8 samples, which is 1 kHz at an 8 kHz sample rate.
                    buffer[offset + i] = (short) Math.round(10000 * Math.sin(Math.PI * sample++ / 4));
                }
                // Counts reads so the test can tell when recording has stopped; the 5 ms sleep
                // paces the reading thread.
                reads.incrementAndGet();
                try {
                    Thread.sleep(5);
                } catch (InterruptedException ignored) {
                }
                return size;
            }
        });
        Intent intent = tapTool(5);
        assertEquals(DecibelMeterActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<DecibelMeterActivity> controller = Robolectric.buildActivity(DecibelMeterActivity.class, intent).setup();
        DecibelMeterActivity activity = controller.get();
        // 80 reads give the meter enough buffers to settle; the idle then delivers the posted
        // screen updates.
        waitFor(() -> reads.get() >= 80);
        idle();

        // World.dbCount holds the latest reading, and 77 dB falls in the 70~90 band shown below.
        assertEquals(77, Math.round(World.dbCount));
        assertEquals("77", text(activity, R.id.tv_max_value));
        int avg = Integer.parseInt(text(activity, R.id.tv_avg_value));
        int min = Integer.parseInt(text(activity, R.id.tv_min_value));
        // The minimum sits below the average, which is at most the 77 dB maximum.
        assertTrue(min < avg && avg <= 77);
        assertEquals("70~90分贝", text(activity, R.id.tv_db_explain1));
        assertEquals("很吵，神经细胞受到破坏", text(activity, R.id.tv_db_explain2));

        // the needle points at 77 on the 0..120 dB dial that spans 270 degrees from 135
        View dial = activity.findViewById(R.id.soundDiscView);
        Canvas canvas = new Canvas();
        dial.draw(canvas);
        ShadowCanvas drawn = shadowOf(canvas);
        // The needle is the last line the dial draws.
        ShadowCanvas.LinePaintHistoryEvent needle = drawn.getDrawnLine(drawn.getLinePaintHistoryCount() - 1);
        double angle = Math.toDegrees(Math.atan2(needle.stopY - needle.startY, needle.stopX - needle.startX));
        // For 77 dB, 135 + 270*77/120 = 308.25 degrees; atan2 returns -180..180, hence the -360,
        // giving -51.75.
        assertEquals(135 + 270 * World.dbCount / 120 - 360, angle, 0.5);
        // The last text drawn is the reading with its unit.
        assertEquals("77分贝", drawn.getDrawnTextEvent(drawn.getTextHistoryCount() - 1).text);

        // the reading stops: within 2 s, no read in 100 ms
        controller.pause().stop().destroy();
        // Samples the counter every 100 ms until one interval passes with no new read; 20
        // intervals, about 2 s, without that fail the test.
        for (int i = 0, last = -1; last != reads.get(); i++) {
            assertTrue("still recording", i < 20);
            last = reads.get();
            Thread.sleep(100);
        }
    }

    @Test
    public void metalDetectorShowsTheFieldAndTellsMetalApart() {
        // The detector needs a magnetometer to register with.
        addSensors(Sensor.TYPE_MAGNETIC_FIELD);
        Intent intent = tapTool(6);
        assertEquals(MetalDetectingActivity.class.getName(), intent.getComponent().getClassName());
        MetalDetectingActivity activity = start(MetalDetectingActivity.class, intent);
        TextView verdict = activity.findViewById(R.id.metalDetect);

        sense(Sensor.TYPE_MAGNETIC_FIELD, 30f, 40f, 120f);
        assertEquals("30.0μT", text(activity, R.id.xz));
        assertEquals("40.0μT", text(activity, R.id.yz));
        assertEquals("120.0μT", text(activity, R.id.zz));
        // The strength is the field's magnitude: sqrt(30^2 + 40^2 + 120^2) = sqrt(16900) = 130.
        assertEquals("130.0μT", text(activity, R.id.qd));
        assertEquals("检测到金属", verdict.getText().toString());
        Canvas canvas = new Canvas();
        activity.findViewById(R.id.totalMetalProgress).draw(canvas);
        // Arc 1 is the strength arc, drawn against a 200 μT full circle: 360*130/200 = 234
        // degrees.
        assertEquals(360 * 130f / 200, shadowOf(canvas).getDrawnArc(1).sweepAngle, 0.01);

        // the earth's own field alone
        sense(Sensor.TYPE_MAGNETIC_FIELD, 20f, 0f, -45f);
        // sqrt(20^2 + 0 + 45^2) = sqrt(2425) = 49.24, shown to one decimal and under the metal
        // verdict.
        assertEquals("49.2μT", text(activity, R.id.qd));
        assertEquals("未检测到金属", verdict.getText().toString());
    }

    @Test
    public void protractorToggleShowsTheCameraPreviewOrTheBackground() throws Exception {
        // Camera permission plus one back camera mounted at 90 degrees, so the preview can open
        // and be rotated.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
        ProtractorActivity activity = Robolectric.buildActivity(ProtractorActivity.class).setup().get();
        SurfaceView surface = activity.findViewById(R.id.surface);
        View plain = activity.findViewById(R.id.fl_bag);
        View toggle = activity.findViewById(R.id.camera_swicth);
        // The screen starts on the plain background with the preview hidden.
        assertEquals(View.GONE, surface.getVisibility());

        toggle.performClick();
        assertEquals(View.VISIBLE, surface.getVisibility());
        assertEquals(View.GONE, plain.getVisibility());
        SurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
        // surfaceCreated is delivered to every registered callback of the fake holder, which is
        // what starts the preview.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // Reads the private camera field of the CameraManager singleton to inspect the opened
        // Camera.
        Field field = CameraManager.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(CameraManager.get());
        assertTrue(shadowOf(camera).isPreviewing());
        assertSame(holder, shadowOf(camera).getPreviewDisplay());
        // The display orientation matches the back camera's mounting angle of 90.
        assertEquals(90, shadowOf(camera).getDisplayOrientation());

        toggle.performClick();
        assertEquals(View.GONE, surface.getVisibility());
        assertEquals(View.VISIBLE, plain.getVisibility());
        // Turning the preview off releases the camera, not just hides the surface.
        assertTrue(shadowOf(camera).isReleased());
    }

    @Test
    @Config(qualifiers = "w400dp-h700dp-xxhdpi")
    public void rulerMarksFollowTheScreenDpi() {
        RulerActivity activity = Robolectric.buildActivity(RulerActivity.class).setup().get();
        // Lets layout and the first draw happen before the views are measured.
        advance(100);
        float xdpi = activity.getResources().getDisplayMetrics().xdpi;
        assertEquals(480f, xdpi, 0.01);

        Canvas cm = new Canvas();
        activity.findViewById(R.id.rulerViewCm).draw(cm);
        ShadowCanvas cmLines = shadowOf(cm);
        // 1200 px wide: 0..63 mm
        assertEquals(64, cmLines.getLinePaintHistoryCount());
        // Mark 10 is 1 cm, 480/2.54 = 189 px from the left edge.
        assertEquals(480 / 2.54f, cmLines.getDrawnLine(10).startX, 0.01);
        // Centimetre marks are 26 dp long, half-centimetre marks 18 dp and the rest 12 dp, each
        // times the density of 3.
        assertEquals(26 * 3, cmLines.getDrawnLine(10).stopY, 0.01);
        assertEquals(18 * 3, cmLines.getDrawnLine(5).stopY, 0.01);
        assertEquals(12 * 3, cmLines.getDrawnLine(7).stopY, 0.01);
        assertEquals("1", cmLines.getDrawnTextEvent(0).text);

        Canvas inch = new Canvas();
        View foot = activity.findViewById(R.id.rulerViewFoot);
        foot.draw(inch);
        ShadowCanvas inchLines = shadowOf(inch);
        // eighths of an inch: 0..20
        assertEquals(21, inchLines.getLinePaintHistoryCount());
        assertEquals(480f, inchLines.getDrawnLine(8).startX, 0.01);
        // These marks hang from the bottom edge: the inch mark ends 26 dp above it and the
        // half-inch mark 20 dp above it.
        assertEquals(foot.getHeight() - 26 * 3, inchLines.getDrawnLine(8).stopY, 0.01);
        assertEquals(foot.getHeight() - 20 * 3, inchLines.getDrawnLine(4).stopY, 0.01);
        // The second label drawn reads 2.
        assertEquals("2", inchLines.getDrawnTextEvent(1).text);
    }
}
