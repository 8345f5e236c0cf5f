/*
 * Checks runtime permissions through EasyPermissions and, when any are missing, either asks the
 * system directly or first shows a CommonDialog that explains the need. The requestPermission
 * overloads take the explaining route, while sendRequestPermissions skips the dialog; both use
 * request code 200 and pass the hint text as the rationale. When every listed permission is
 * already held, the manager records success and calls onPermissionsGranted on the stored
 * callbacks. The callbacks field is shared state: two overloads replace it, while the others reuse
 * whatever was set earlier, for example through setPermissionCallbacks. Results of the system
 * prompt go back to the host activity or fragment, not to this class.
 */
package com.elvitro.earthquake.manager;

import android.Manifest;
import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.elvitro.earthquake.view.CommonDialog;

import pub.devrel.easypermissions.EasyPermissions;

public class EasyPermissionsManger {
    /**
     * Set to true only when a check finds every permission already held, or through setSuccess;
     * nothing here clears it or sets it after the system prompt.
     */
    private boolean isSuccess = false;
    PermissionCallbacks permissionCallbacks;
    /**
     * Ready-made permission groups for the varargs methods; the audio group also includes external
     * storage read and write.
     */
    public static String[] locationPerm = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    public static String[] audioPerm = new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    public static String[] camearaPerm = new String[]{Manifest.permission.CAMERA,};


    /**
     * Uses the callbacks already stored on this instance rather than taking new ones, so a prior
     * setPermissionCallbacks or an earlier overload decides who is notified.
     */
    public void requestPermission(Activity activity, String hintText, String... permissionList) {
        if (!EasyPermissions.hasPermissions(activity, permissionList)) {
            showHintDialog(activity, hintText, permissionList);
        } else {
            setSuccess(true);
            if (permissionCallbacks != null) {
                permissionCallbacks.onPermissionsGranted();
            }
        }
    }

    public void requestPermission(Activity activity, String hintText, PermissionCallbacks permissionCallbacks,
                                  String... permissionList) {
        this.permissionCallbacks = permissionCallbacks;
        if (!EasyPermissions.hasPermissions(activity, permissionList)) {
            showHintDialog(activity, hintText, permissionList);
        } else {
            setSuccess(true);
            if (this.permissionCallbacks != null) {
                this.permissionCallbacks.onPermissionsGranted();
            }
        }
    }

    /**
     * The fragment must be attached, since its context feeds both the permission check and the
     * dialog.
     */
    public void requestPermission(Fragment fragment, String hintText, PermissionCallbacks permissionCallbacks, String... permissionList) {
        this.permissionCallbacks = permissionCallbacks;
        if (!EasyPermissions.hasPermissions(fragment.getContext(), permissionList)) {
            showHintDialog(fragment, hintText, permissionList);
        } else {
            setSuccess(true);
            if (this.permissionCallbacks != null) {
                this.permissionCallbacks.onPermissionsGranted();
            }
        }
    }

    /**
     * Goes straight to the system prompt with no explaining dialog and leaves the stored callbacks
     * unchanged.
     */
    public void sendRequestPermissions(Activity activity, String hintText, String... permissionList) {
        if (!EasyPermissions.hasPermissions(activity, permissionList)) {
            EasyPermissions.requestPermissions(activity, hintText, 200, permissionList);
        } else {
            setSuccess(true);
            if (permissionCallbacks != null) {
                permissionCallbacks.onPermissionsGranted();
            }
        }
    }

    public void sendRequestPermissions(Fragment fragment, String hintText, String... permissionList) {
        if (!EasyPermissions.hasPermissions(fragment.getContext(), permissionList)) {
            EasyPermissions.requestPermissions(fragment, hintText, 200, permissionList);
        } else {
            setSuccess(true);
            if (permissionCallbacks != null) {
                permissionCallbacks.onPermissionsGranted();
            }
        }
    }

    /**
     * Only reports whether all listed permissions are held; it neither prompts nor updates
     * isSuccess.
     */
    public boolean isPermissions(Activity activity, String... strings) {
        return EasyPermissions.hasPermissions(activity, strings);
    }

    private void showHintDialog(Fragment fragment, String hintText, String... needPermissions) {
        new CommonDialog(fragment.getContext())
                .setDialogConfirmText("同意授权")
                .setDialogCancelText("拒绝")
                .setDialogContentText(hintText)
                .setDialogCancelable(false)
                .setOnDialogClickListener(new CommonDialog.OnClickListener() {
                    @Override
                    public void onClick() {
                        // The listener reads the field at click time, so callbacks swapped in
                        // while the dialog is open are the ones notified.
                        if (permissionCallbacks != null) {
                            permissionCallbacks.onDialogClick();
                        }
                        // onDialogClick fires before the system prompt is requested; the hint text
                        // doubles as the EasyPermissions rationale.
                        EasyPermissions.requestPermissions(fragment, hintText, 200, needPermissions);
                    }

                    @Override
                    public void onCancel() {
                        // Declining the explanation counts as a denial, and no system prompt is
                        // shown in that case.
                        if (permissionCallbacks != null) {
                            permissionCallbacks.onPermissionsDenied();
                        }
                    }
                }).showDialog();
    }

    private void showHintDialog(Activity activity, String hintText, String... needPermissions) {
        new CommonDialog(activity)
                .setDialogConfirmText("同意授权")
                .setDialogCancelText("拒绝")
                .setDialogContentText(hintText)
                .setDialogCancelable(false)
                .setOnDialogClickListener(new CommonDialog.OnClickListener() {
                    @Override
                    public void onClick() {
                        if (permissionCallbacks != null) {
                            permissionCallbacks.onDialogClick();
                        }
                        EasyPermissions.requestPermissions(activity, hintText, 200, needPermissions);
                    }

                    @Override
                    public void onCancel() {
                        if (permissionCallbacks != null) {
                            permissionCallbacks.onPermissionsDenied();
                        }
                    }
                }).showDialog();
    }

    public interface PermissionCallbacks {

        /**
         * Only this method must be implemented; the other two default to doing nothing.
         */
        void onPermissionsGranted();

        default void onPermissionsDenied() {
        }

        default void onDialogClick() {
        }
    }


    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setPermissionCallbacks(PermissionCallbacks permissionCallbacks) {
        this.permissionCallbacks = permissionCallbacks;
    }

    public PermissionCallbacks getPermissionCallbacks() {
        return this.permissionCallbacks;
    }
}
