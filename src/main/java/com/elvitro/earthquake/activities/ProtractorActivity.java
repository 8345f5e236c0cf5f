/*
 * Shows a live camera preview for the protractor screen and switches between it and a plain
 * background frame with a toggle. The camera opens only once a surface exists: startPreview either
 * opens the driver at once or registers this activity as the surface callback so that
 * surfaceCreated opens it later. The hasSurface flag carries that state between the two paths.
 * Granted permission, onResume and the toggle all start the preview. onPause and the toggle stop
 * it and close the driver, all through the CameraManager singleton.
 */
package com.elvitro.earthquake.activities;

import android.hardware.Camera;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvitro.adlibrary.LogUtil;
import com.gyf.barlibrary.BarHide;
import com.gyf.barlibrary.ImmersionBar;
import com.elvitro.earthquake.R;
import com.elvitro.earthquake.manager.EasyPermissionsManger;
import com.elvitro.earthquake.util.camera.CameraManager;

import java.io.IOException;

public class ProtractorActivity extends AppCompatActivity implements SurfaceHolder.Callback, CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.surface)
    SurfaceView surface;
    @BindView(R.id.camera_swicth)
    AppCompatToggleButton cameraSwicth;
    @BindView(R.id.fl_bag)
    FrameLayout flBag;


    /**
     * True from surfaceCreated until surfaceDestroyed. It lets startPreview decide whether it can
     * open the camera now or must wait for the surface callback.
     */
    private boolean hasSurface;
    private Camera camera;
    EasyPermissionsManger permissionManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protractor);
        ButterKnife.bind(this);


        ImmersionBar.with(this)
                .hideBar(BarHide.FLAG_HIDE_BAR)
                .init();

        requestPermission();

        // initView calls CameraManager.init, which must happen before the camera is opened through
        // CameraManager.get().
        initView();

    }


    private void requestPermission() {
        permissionManager = new EasyPermissionsManger();
        permissionManager.requestPermission(this, "进行量角尺测量，需要授权相机权限，是否同意授权？",
                new EasyPermissionsManger.PermissionCallbacks() {
                    @Override
                    public void onPermissionsGranted() {

                        // Granting permission runs the same path as onResume: with no surface yet
                        // it only registers the callback, so the camera opens in surfaceCreated.
                        startPreview();

                    }
                }, EasyPermissionsManger.camearaPerm);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Any exception from starting the preview is printed and swallowed, so resume carries on
        // without a camera.
        try {
            startPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Failures while stopping or closing the camera are swallowed here as well, so pausing
        // always completes.
        try {
            stopPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set from the display metrics in initView.
     */
    private int screenWidth;
    private int screenHeight;

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Opens the camera only on the first callback for a surface; surfaceDestroyed resets the
        // flag for the next surface.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Once cleared, the next startPreview re-registers the callback instead of opening the
        // camera on a surface that is gone.
        hasSurface = false;
    }

    @Override
    protected void onDestroy() {
        // The shared CameraManager is asked to stop its preview before the activity is torn down.
        CameraManager.get().stopPreview();
        super.onDestroy();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked shows the surface and hides flBag, then opens the camera. Unchecked hides the
        // surface and closes the camera before flBag is shown.
        if (isChecked) {
            if (surface != null) {
                surface.setVisibility(View.VISIBLE);
            }
            flBag.setVisibility(View.GONE);
            startPreview();
        } else {
            if (surface != null) {
                surface.setVisibility(View.GONE);
            }
            stopPreview();
            flBag.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Open failures are caught and logged here, so the screen carries on with no preview.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            CameraManager.get().openDriver(surfaceHolder);
        } catch (IOException ioe) {
            LogUtil.e("ProtractorActivity", "相机打开失败：" + ioe);
        } catch (RuntimeException e) {
            LogUtil.e("ProtractorActivity", "相机打开失败：" + e);
        }
    }

    private void startPreview() {

        // The holder is fetched on every call, so this works both before and after the surface
        // exists.
        SurfaceHolder surfaceHolder = surface.getHolder();
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            // With no surface yet, opening is deferred to surfaceCreated through this callback.
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
    }

    private void stopPreview() {
        // The preview is stopped before the driver is closed, so the camera is not released while
        // it is still streaming.
        CameraManager.get().stopPreview();
        CameraManager.get().closeDriver();
    }

    private void initView() {
        CameraManager.init(getApplication());

        // Starts false so the first startPreview waits for surfaceCreated rather than opening the
        // camera on a holder that is not ready.
        hasSurface = false;

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        cameraSwicth.setOnCheckedChangeListener(this);


    }
}
