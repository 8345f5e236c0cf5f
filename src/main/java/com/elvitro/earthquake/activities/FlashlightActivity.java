/*
 * Flashlight screen that either keeps the camera torch lit or blinks it as an SOS signal, with
 * each mode switching the other off. A Handler drives both the blink loop and the background
 * image. Every torch change goes through lightSwitch, which uses CameraManager on API 23 and up
 * and the legacy Camera below that. closeFlash is the stop path: it clears all pending handler
 * messages and turns the torch off, and the exit dialog and onDestroy both call it.
 */
package com.elvitro.earthquake.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvitro.earthquake.R;
import com.elvitro.earthquake.util.TitleBarUtil;

public class FlashlightActivity extends AppCompatActivity {
    @BindView(R.id.action_back)
    ImageView actionBack;
    @BindView(R.id.action_title)
    TextView actionTitle;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.iv_bag)
    ImageView ivBag;
    @BindView(R.id.cb_flash_light)
    ImageView cbFlashLight;
    @BindView(R.id.background)
    LinearLayout background;
    @BindView(R.id.cb_sos)
    ImageView cbSos;
    @BindView(R.id.fl_flash_light)
    FrameLayout  flFlashLight;
    @BindView(R.id.fl_sos)
    FrameLayout  flSos;
    /**
     * Obtained in onCreate and used only on API 23 and up, for setTorchMode.
     */
    private CameraManager manager;
    private Camera camera;

    /**
     * True while SOS mode is selected. A press of the torch button while it is set first stops the
     * blink loop.
     */
    private boolean isSos = false;
    //SOS闪烁是否开启
    private boolean isCkSos = false;

    /**
     * Whether the steady torch is believed lit; the torch button toggles on this.
     */
    private boolean isCkFlashLight = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flashlight);
        TitleBarUtil.setStatusBar(this, R.color.title_bag_color);
        ButterKnife.bind(this);
        manager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
        actionBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });

        /**
         * 手动强制开关手电筒
         */
        flFlashLight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving SOS mode resets its icon and flags and stops the blink loop, so a
                // pending message cannot relight the torch.
                if(isSos){
                    isSos = false;
                    cbSos.setBackgroundResource(R.drawable.sos_off);
                    isCkSos = false;
                    closeFlash();
                }
                // flashopen runs only when the torch is off, and a failure to light falls into the
                // else branch, which resets icon and flag. On failure flashopen has already posted
                // message 1, and flashclose posts 0 after it, so the background ends on the off
                // image.
                if(!isCkFlashLight && flashopen()){
                    cbFlashLight.setBackgroundResource(R.drawable.flash_light_on);
                    isCkFlashLight = true;
                }else{
                    flashclose();
                    cbFlashLight.setBackgroundResource(R.drawable.flash_light_off);
                    isCkFlashLight = false;
                }
            }
        });

        /**
         * sos暗闪
         */
        flSos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Entering SOS mode turns the steady torch off first, so the two modes never
                // overlap.
                if(!isSos){
                    isSos = true;
                    cbFlashLight.setBackgroundResource(R.drawable.flash_light_off);
                    isCkFlashLight = false;
                    flashclose();
                }
                // Starting posts message 3 to begin the loop. Stopping clears the queue and turns
                // the torch off.
                if(!isCkSos){
                    cbSos.setBackgroundResource(R.drawable.sos_on);
                    isCkSos = true;
                    startdflash();
                }else{
                    cbSos.setBackgroundResource(R.drawable.sos_off);
                    isCkSos = false;
                    closeFlash();
                }
            }
        });

    }
    /**
     * 强制切换手电筒开关
     */
    private Camera m_Camera = null;
    /**
     * On API 23 and above the torch goes through CameraManager with camera id "0". Below 23 the
     * legacy Camera is opened once, kept in m_Camera while lit, and released on switch-off. Returns
     * false when the torch could not be lit.
     */
    private boolean lightSwitch(boolean isTorchMode) {
        if (!isTorchMode) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    // Always uses camera id "0". Errors while switching off are only logged, and
                    // the method still returns true.
                    manager.setTorchMode("0", false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                if (m_Camera != null) {
                    m_Camera.stopPreview();
                    m_Camera.release();
                    m_Camera = null;
                }
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    manager.setTorchMode("0", true);
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            } else {
                // The legacy camera is opened on first use and reused while lit. Opening failures
                // return false so callers show the torch as off.
                PackageManager pm = getPackageManager();
                FeatureInfo[] features = pm.getSystemAvailableFeatures();
                for (FeatureInfo f : features) {
                    if (PackageManager.FEATURE_CAMERA_FLASH.equals(f.name)) {
                        //判断设备是否支持闪光灯
                        if (m_Camera == null) {
                            try {
                                m_Camera = Camera.open();
                            } catch (RuntimeException e) {
                                e.printStackTrace();
                                return false;
                            }
                        }
                        Camera.Parameters parameters = m_Camera.getParameters();
                        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                        m_Camera.setParameters(parameters);
                        m_Camera.startPreview();
                    }
                }
            }
        }
        return true;
    }

    private boolean isM() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }


    public void startdflash() {


        handler.sendEmptyMessage(3);
    }

    public void closeFlash() {

        // Removing every pending message first matters, because a queued 3 or 4 would otherwise
        // turn the torch back on after the switch-off below. The message 0 that flashclose posts
        // comes after the removal, so it still runs.
        handler.removeCallbacksAndMessages(null);
        flashclose();
    }

    /**
     * Messages 0 and 1 swap the background image between off and on. Messages 3 and 4 form the SOS
     * loop: each switches the torch and posts the other after 500 ms, giving a one-second blink
     * (on at 0 ms, off at 500, on at 1000) until closeFlash removes all messages.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    ivBag.setImageResource(R.drawable.background);
                    break;
                case 1:
                    ivBag.setImageResource(R.drawable.background_on);
                    break;
                case 3:
                    flashopen();
                    handler.sendEmptyMessageDelayed(4, 500);
                    break;
                case 4:
                    flashclose();
                    handler.sendEmptyMessageDelayed(3, 500);
                    break;
            }

        }
    };

    private boolean flashopen() {

        // The image change is posted, so it appears after the current click or message has been
        // handled, while the torch switches at once.
        handler.sendEmptyMessage(1);


        return lightSwitch(true);
    }

    private void flashclose() {
        handler.sendEmptyMessage(0);

        lightSwitch(false);
        ivBag.setImageResource(R.drawable.background);
    }

    @Override
    public void onBackPressed() {
        onBack();
    }

    private void onBack() {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("您退出当前界面，将关闭手电筒相关功能，确定退出？")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Stops blinking and the torch before finishing. Cancelling leaves both
                        // running.
                        closeFlash();
                        finish();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Also covers exits that skip the dialog, so neither the torch nor the handler loop
        // outlives the screen.
        closeFlash();
    }

}
