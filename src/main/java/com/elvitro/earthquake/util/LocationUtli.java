/*
 * Runs a single AMap position fix and turns it into saved location settings and listener
 * callbacks. initLocation stores the context and the caller's LocationListener, accepts the AMap
 * privacy terms, and starts a high-accuracy one-shot client whose results go to the inner
 * MyLocationListener. On a usable fix the listener saves place names and raw and converted
 * coordinates through SPUtils, posts an EarthquakeBean on the default EventBus, calls both
 * onReceiveLocation callbacks and stops the client. Failure paths, setup exceptions included, end
 * in onReceiveError, either through errorCall or directly.
 */
package com.elvitro.earthquake.util;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.elvitro.earthquake.R;
import com.elvitro.earthquake.bean.CityBean;
import com.elvitro.earthquake.bean.EarthquakeBean;
import com.elvitro.earthquake.db.WeatherDBOperate;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LocationUtli {
    /**
     * Null until initLocation builds it; getLocationClient returns it as is.
     */
    public AMapLocationClient mLocationClient = null;
    private MyLocationListener myLocationListener;

    private LocationListener locationListener;
    /**
     * Kept so the asynchronous callback can read strings and write preferences after initLocation
     * has returned.
     */
    private Context context;

    /**
     * The privacy calls run before the client is built; any exception during setup is logged and
     * reported through errorCall rather than reaching the caller.
     */
    public void initLocation(Context context, LocationListener locationListener) {
        try {
            this.context = context;
            this.locationListener = locationListener;
            //高德地图
            AMapLocationClient.updatePrivacyShow(context, true, true);
            AMapLocationClient.updatePrivacyAgree(context, true);
            com.elvitro.adlibrary.LogUtil.e("initLocation","我进来了AMapLocationClient");
            mLocationClient = new AMapLocationClient(context.getApplicationContext());
            //高德地图
            mLocationClient.setLocationListener(new MyLocationListener());
            //声明AMapLocationClientOption对象
            AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
            //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置只定位一次
            mLocationOption.setOnceLocation(true);
            //设置定位间隔,单位毫秒
            mLocationOption.setInterval(1000*2);
            //设置返回地址信息
            mLocationOption.setNeedAddress(true);
            //设置允许模拟位置
            mLocationOption.setMockEnable(true);
            //给定位客户端对象设置定位参数
            mLocationClient.setLocationOption(mLocationOption);
            //启动定位
            mLocationClient.startLocation();

        } catch (Exception e) {
            e.printStackTrace();
            com.elvitro.adlibrary.LogUtil.e("initLocation","我进来了AMapLocationClient"+e.getMessage());
            errorCall();
        }
    }

    // 用于监听高德定位
    class MyLocationListener implements AMapLocationListener {

        /**
         * A null result shows a toast and reports an error; a failing error code or null city
         * reports an error and still reaches stopLocation, while the null and empty-city cases
         * return before it.
         */
        @Override
        public void onLocationChanged(AMapLocation location) {
            try {
                if (location == null) {
                    ToastUtil.showShortToast(context,context.getString(R.string.location_fail));
                    errorCall();
                    return;
                }
                com.elvitro.adlibrary.LogUtil.e("initLocation","onLocationChanged getErrorCode"+ location.getErrorCode());
                if (location.getErrorCode() != AMapLocation.LOCATION_SUCCESS || location.getCity() == null) {
                    errorCall();
                } else {

                    String cityName = location.getCity();
                    if (cityName == null) {
                        errorCall();
                    } else {
                        if (TextUtils.isEmpty(cityName)) {
                            if (locationListener != null)
                                locationListener.onReceiveError();
                            return;
                        }
                        // isChina ends true if any stored CityBean has its province name inside
                        // the fix's province and its city name inside the fix's district; a null
                        // province or district throws and lands in the catch below.
                        boolean isChina = false;
                        List<CityBean> list = WeatherDBOperate.getInstance().getCityBeans(context);
                        for (CityBean cityBean : list) {
                            if (location.getProvince().contains(cityBean.getProvinceZh()) && location.getDistrict().contains(cityBean.getCityZh()))
                                isChina = true;
                        }

                        // The converted pair is {latitude, longitude}, so the saved
                        // "longitude_latitude" text and the geoPoint argument are in
                        // latitude:longitude order.
                        double[] longitude_latitudeBD = gd2bd(location.getLatitude(), location.getLongitude());

                        //保存当前位置
                        SPUtils.putString(context, "default_city_name", isChina ? MyUtil.formatCity(cityName, location.getDistrict()) : MyUtil.formatCity(cityName, ""));
                        // When isChina holds, the display name includes the district and this key
                        // stores the district; otherwise only the city is used.
                        SPUtils.putString(context, "default_city", isChina ? location.getDistrict() : location.getCity());
                        SPUtils.putString(context, "default_city_code", location.getCityCode());
                        SPUtils.putString(context, "default_provinces", MyUtil.formatProvince(location.getProvince()));
                        SPUtils.putString(context, "Street", location.getStreet());
                        SPUtils.putString(context, "longitude_latitude", longitude_latitudeBD[0] + ":" + longitude_latitudeBD[1]);

                        SPUtils.putString(context, "longitude", location.getLongitude() + "");
                        SPUtils.putString(context, "latitude", location.getLatitude() + "");
                        // Posted before "area" and "address" are written below.
                        EventBus.getDefault().post(new EarthquakeBean());

                        SPUtils.putString(context, "area", location.getDistrict());
                        SPUtils.putString(context, "address", location.getProvince() + location.getCity() + location.getStreet());

                        // Both onReceiveLocation overloads are called in turn; each defaults to
                        // doing nothing, so a listener overrides only the one it needs.
                        if (locationListener != null)
                            locationListener.onReceiveLocation(location.getProvince() + location.getCity() + location.getStreet());

                        if (locationListener != null)
                            locationListener.onReceiveLocation(isChina ? MyUtil.formatCity(cityName, location.getDistrict()) : MyUtil.formatCity(cityName, ""), location.getStreet(), longitude_latitudeBD[0] + ":" + longitude_latitudeBD[1], location.getDistrict());
                    }
                }



                mLocationClient.stopLocation();
            } catch (Exception e) {
                // Any exception while handling the result ends here, and the client is then not
                // stopped.
                errorCall();
                return;
            }
        }
    }

    //  地图坐标转换，52.35987755982988 即 π * 3000 / 180
    // 百度转高德，返回 {纬度, 经度}
    private double[] bd2gd(double lat, double lng) {
        double x = lng - 0.0065;
        double y = lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * 52.35987755982988);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * 52.35987755982988);
        double gd_lng = z * Math.cos(theta);
        double gd_lat = z * Math.sin(theta);
        return new double[]{gd_lat, gd_lng};
    }

    // 高德转百度，返回 {纬度, 经度}
    private double[] gd2bd(double lat, double lng) {
        // For lat 0 and lng 0, z is 0 and theta only adds a tiny rotation, so the result is
        // {0.006, 0.0065}.
        double x = lng, y = lat;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * 52.35987755982988);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * 52.35987755982988);
        double bd_lng = z * Math.cos(theta) + 0.0065;
        double bd_lat = z * Math.sin(theta) + 0.006;
        return new double[]{bd_lat, bd_lng};
    }

    /**
     * Notifies the listener only when initLocation was given one.
     */
    private void errorCall() {
        com.elvitro.adlibrary.LogUtil.e("BDLocation", "BDLocation.TypeNetWorkLocation " + "定位失败");
        if (locationListener != null)
            locationListener.onReceiveError();
    }

    public AMapLocationClient getLocationClient() {
        return mLocationClient;
    }

    /**
     * Only onReceiveError must be implemented; the other methods default to no-ops.
     */
    public interface LocationListener {

        void onReceiveError();

        default void onReceiveLocation(String address) {
        }

        default void onReceiveLocation(String city, String block, String geoPoint, String area) {
        }

        default void onClose() {
        }
    }

}
