/*
 * Static helpers for location: one checks whether the device can locate at all, the other shows a
 * CommonDialog that sends the user to the system location settings.
 */
package com.elvitro.earthquake.manager;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.elvitro.earthquake.view.CommonDialog;

public class PermissionManager {


    /**
     * 判断gps是否打开
     *
     * @param context 上下文对象
     * @return GPS或网络定位任一开启时为true
     */
    public static boolean isCheckGPSIsOpen(Context context) {
        // 得到系统的位置服务，判断GPS是否激活；
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean isOpenGPS = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean isOpenNet = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // Either provider suffices: GPS off with network location on still returns true; only both
        // off gives false.
        if (isOpenGPS || isOpenNet) {
            return true;
        }
        return false;
    }


    /**
     * 用户没有开启GPS定位系统
     *
     * @param context 上下文对象
     */
    public static void startGPSSetting(Context context, CommonDialog.OnClickListener clickListener) {
        new CommonDialog(context)
                .setDialogTitleText("开启定位服务")
                .setDialogContentText("定位仅用于提供气象信息，天气预通承诺您的定位信息不会泄漏")
                .setDialogConfirmText("立即打开")
                .setDialogCancelText("放弃")
                .setOnDialogClickListener(new CommonDialog.OnClickListener() {
                    // Only confirm is overridden, so declining falls to the listener's default
                    // onCancel and the caller's clickListener is not called.
                    @Override
                    public void onClick() {
                        //跳转GPS设置界面
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        // startActivity returns without waiting, so the listener runs right after
                        // the settings screen is launched, before the user has changed anything.
                        context.startActivity(intent);
                        if (clickListener != null) {
                            clickListener.onClick();
                        }
                    }
                }).showDialog();
    }
}
