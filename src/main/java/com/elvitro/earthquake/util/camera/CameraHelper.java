/*
 * Streams the first back-facing camera2 device into a TextureView. The constructor registers a
 * surface listener, and it also opens the camera at once if the surface already exists, so the
 * camera opens whether the view was ready before or after construction. openCamera picks a preview
 * size and asks the system CameraManager to open the device. onOpened then runs startPreview,
 * which builds a one-surface session and, once that is configured, starts a repeating
 * continuous-autofocus request. Camera callbacks are delivered through a main-looper handler, and
 * destroying the surface closes the session and then the device.
 */
package com.elvitro.earthquake.util.camera;

import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Handler;
import android.os.Looper;
import android.util.Size;
import android.view.Surface;
import android.view.TextureView;

import com.elvitro.earthquake.util.LogUtil;

import java.util.Collections;

/**
 * Opens the back camera (camera2) and previews it into the TextureView once its SurfaceTexture is
 * available; the camera is closed when the SurfaceTexture goes.
 */
public class CameraHelper {

    private static final String TAG = "CameraHelper";

    private Activity activity;
    /**
     * Passed to openCamera, createCaptureSession and setRepeatingRequest, so camera callbacks run
     * on the main looper alongside the TextureView listener.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private SurfaceTexture surfaceTexture;
    /**
     * Set in openCamera before the device opens, then read by startPreview to size the texture
     * buffer.
     */
    private Size previewSize;
    /**
     * Non-null from onOpened until a disconnect, an error or closeCamera; onConfigured checks it
     * to ignore a session that arrives after the device was dropped.
     */
    private CameraDevice cameraDevice;
    private CameraCaptureSession captureSession;

    public CameraHelper(Activity activity, TextureView textureView) {
        this.activity = activity;
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                surfaceTexture = surface;
                openCamera(width, height);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                // The session and device are closed first, and returning true lets TextureView
                // release the SurfaceTexture itself.
                closeCamera();
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        });
        // A texture that became available before the listener was set does not trigger
        // onSurfaceTextureAvailable, so the camera is opened here directly.
        if (textureView.isAvailable()) {
            surfaceTexture = textureView.getSurfaceTexture();
            openCamera(textureView.getWidth(), textureView.getHeight());
        }
    }

    private void openCamera(int width, int height) {
        CameraManager cameraManager = (CameraManager) activity.getSystemService(Context.CAMERA_SERVICE);
        try {
            for (String cameraId : cameraManager.getCameraIdList()) {
                CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(cameraId);
                Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);
                // A null LENS_FACING counts as not back-facing. Only the first back camera in id
                // order is used, because the return below ends the loop.
                if (facing == null || facing != CameraCharacteristics.LENS_FACING_BACK) {
                    continue;
                }
                // The bound is put in landscape order to compare with the output sizes; e.g. a
                // 1080x1920 view gives a 1920x1080 bound. If the map is null or no size fits, this
                // bound is used as it is.
                previewSize = new Size(Math.max(width, height), Math.min(width, height));
                StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                if (map != null) {
                    // 取不超过控件大小的最大预览尺寸
                    for (Size size : map.getOutputSizes(SurfaceTexture.class)) {
                        // The first listed size that fits inside the bound in both dimensions is
                        // taken.
                        if (size.getWidth() <= previewSize.getWidth() && size.getHeight() <= previewSize.getHeight()) {
                            previewSize = size;
                            break;
                        }
                    }
                }
                // Opening is asynchronous: control returns at once, and the preview starts later
                // from onOpened.
                cameraManager.openCamera(cameraId, new CameraDevice.StateCallback() {
                    @Override
                    public void onOpened(CameraDevice camera) {
                        cameraDevice = camera;
                        startPreview();
                    }

                    @Override
                    public void onDisconnected(CameraDevice camera) {
                        // The device is dropped so that onConfigured and closeCamera see null and
                        // skip it.
                        camera.close();
                        cameraDevice = null;
                    }

                    @Override
                    public void onError(CameraDevice camera, int error) {
                        LogUtil.e(TAG, "onError " + error);
                        camera.close();
                        cameraDevice = null;
                    }
                }, handler);
                return;
            }
            // Reached only when no camera reports back-facing; no preview is started.
            LogUtil.e(TAG, "no back camera");
        } catch (CameraAccessException | SecurityException e) {
            // A SecurityException, such as one from a missing camera permission, is only logged,
            // like an access failure.
            LogUtil.e(TAG, "openCamera " + e.getMessage());
        }
    }

    private void startPreview() {
        try {
            // The buffer is sized before the Surface is created, so camera frames arrive at
            // previewSize rather than the view's size.
            surfaceTexture.setDefaultBufferSize(previewSize.getWidth(), previewSize.getHeight());
            Surface surface = new Surface(surfaceTexture);
            // Final so that onConfigured can add autofocus to this builder and start it once the
            // session exists.
            final CaptureRequest.Builder builder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            builder.addTarget(surface);
            cameraDevice.createCaptureSession(Collections.singletonList(surface), new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(CameraCaptureSession session) {
                    // The device may have closed while the session was being configured; in that
                    // case the session is ignored.
                    if (cameraDevice == null) {
                        return;
                    }
                    captureSession = session;
                    try {
                        builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
                        // The repeating request keeps frames flowing until the session closes; the
                        // null callback means per-frame results are not observed.
                        session.setRepeatingRequest(builder.build(), null, handler);
                    } catch (CameraAccessException e) {
                        LogUtil.e(TAG, "setRepeatingRequest " + e.getMessage());
                    }
                }

                @Override
                public void onConfigureFailed(CameraCaptureSession session) {
                    LogUtil.e(TAG, "onConfigureFailed");
                }
            }, handler);
        } catch (CameraAccessException e) {
            LogUtil.e(TAG, "startPreview " + e.getMessage());
        }
    }

    /**
     * The session is closed before the device that owns it, and both fields are nulled so a second
     * call does nothing.
     */
    private void closeCamera() {
        if (captureSession != null) {
            captureSession.close();
            captureSession = null;
        }
        if (cameraDevice != null) {
            cameraDevice.close();
            cameraDevice = null;
        }
    }
}
