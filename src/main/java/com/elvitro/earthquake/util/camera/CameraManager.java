/*
 * Keeps one process-wide holder for the legacy android.hardware.Camera back camera. init creates
 * it once, and get returns it, or null before init. openDriver opens the first back camera lazily,
 * rotates its display to match the screen and starts the preview. stopPreview and closeDriver undo
 * these steps, and the previewing flag makes repeated calls do nothing.
 */
package com.elvitro.earthquake.util.camera;

import android.content.Context;
import android.hardware.Camera;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import java.io.IOException;

/**
 * 后置摄像头预览（android.hardware.Camera）。先 init，再通过 get() 使用。
 */
public class CameraManager {

    private static CameraManager cameraManager;

    private final Context context;
    private Camera camera;
    private boolean previewing;

    private CameraManager(Context context) {
        this.context = context;
    }

    /**
     * Only the first call creates the instance; a context passed on a later call is ignored.
     */
    public static void init(Context context) {
        if (cameraManager == null) {
            cameraManager = new CameraManager(context);
        }
    }

    public static CameraManager get() {
        return cameraManager;
    }

    /**
     * Opens the back camera if it is not open yet and starts its preview on the holder's surface.
     */
    public void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            int cameraId = -1;
            Camera.CameraInfo info = new Camera.CameraInfo();
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    cameraId = i;
                    break;
                }
            }
            if (cameraId < 0) {
                // A device without a back camera fails here instead of falling back to another
                // camera.
                throw new IOException("No back camera");
            }
            camera = Camera.open(cameraId);
            // Sensor orientation minus screen rotation, wrapped into 0–359; e.g. sensor 90 with
            // the screen at 270 gives (90-270+360)%360 = 180.
            camera.setDisplayOrientation((info.orientation - displayDegrees() + 360) % 360);
        }
        // The holder is set on every call, so a later call with a new surface moves an already
        // running camera onto it.
        camera.setPreviewDisplay(holder);
        if (!previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    private int displayDegrees() {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        switch (windowManager.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }

    public void stopPreview() {
        if (camera != null && previewing) {
            camera.stopPreview();
            previewing = false;
        }
    }

    public void closeDriver() {
        if (camera != null) {
            camera.release();
            camera = null;
            // Release ends the preview too, so the flag is reset here without calling stopPreview.
            previewing = false;
        }
    }
}
