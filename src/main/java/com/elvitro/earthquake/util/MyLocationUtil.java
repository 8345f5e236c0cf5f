/*
 * Starts an AMap location client that reports to a listener supplied by the caller. initLocation
 * builds the client from the given context, sets high-accuracy mode and a 2000 ms interval, and
 * starts it, so results go straight to that listener. Exceptions thrown during setup propagate to
 * the caller. Both public fields stay null until initLocation runs, and getMapLocationClient
 * returns the client as is.
 */
package com.elvitro.earthquake.util;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

public class MyLocationUtil {
    public AMapLocationClient mlocationClient;
    public AMapLocationClientOption mLocationOption = null;
    public static final int LOCATION_SUCCESS = 0;

    public void initLocation(Context context, AMapLocationListener aMapLocationListener) throws Exception {
        mlocationClient = new AMapLocationClient(context);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位监听
        mlocationClient.setLocationListener(aMapLocationListener);
        // 设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 设置定位间隔,单位毫秒
        mLocationOption.setInterval(2000);
        // 设置定位参数
        mlocationClient.setLocationOption(mLocationOption);

        mlocationClient.startLocation();
    }

    public AMapLocationClient getMapLocationClient(){
        return mlocationClient;
    }


}
