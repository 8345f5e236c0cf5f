/*
 * Shows a camera preview on a TextureView under a compass overlay, together with the device
 * heading, coordinates and address. One SensorEventListener receives orientation, accelerometer,
 * magnetometer and pressure events. The heading comes from the orientation sensor, or from
 * getValue's accelerometer-and-magnetometer calculation until an orientation event arrives, and
 * both paths feed setVal. initCompass picks the compass layout from stored preferences and runs
 * again on each CompassStyleBean event. Location work starts once permission is granted:
 * location() asks LocationUtli for address and coordinates, and getLocaltion reads the system's
 * last known fix, which fills the coordinates only after LocationUtli has reported an error.
 */
package com.elvitro.earthquake.fragment;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.elvitro.earthquake.R;
import com.elvitro.earthquake.bean.CompassStyleBean;
import com.elvitro.earthquake.manager.EasyPermissionsManger;
import com.elvitro.earthquake.util.LocationUtli;
import com.elvitro.earthquake.util.LogUtil;
import com.elvitro.earthquake.util.SPUtils;
import com.elvitro.earthquake.util.camera.CameraHelper;
import com.elvitro.earthquake.view.CompassView;
import com.elvitro.earthquake.view.scale.ZoomLayout;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements EasyPermissions.PermissionCallbacks so that results forwarded from
 * onRequestPermissionsResult come back to onPermissionsGranted and onPermissionsDenied on this
 * fragment.
 */
public class ArFragment extends Fragment implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    @BindView(R.id.miui)
    CompassView miui;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.tv_lat_text)
    TextView tvLatText;
    @BindView(R.id.tv_lat)
    TextView tvLat;
    @BindView(R.id.tv_long_text)
    TextView tvLongText;
    @BindView(R.id.tv_long)
    TextView tvLong;
    @BindView(R.id.iv_comp)
    ImageView ivComp;
    @BindView(R.id.iv_shizi)
    ImageView ivShizi;
    @BindView(R.id.iv_jtou)
    ImageView ivJtou;
    @BindView(R.id.fl_iv_comp)
    ZoomLayout flIvComp;
    @BindView(R.id.tv_toward)
    TextView tvToward;
    @BindView(R.id.tv_degree)
    TextView tvDegree;
    @BindView(R.id.v_pointer)
    View vPointer;
    @BindView(R.id.surface)
    TextureView surface;


    /**
     * Created lazily by getLocaltion on its first call that passes the permission check, then
     * reused.
     */
    private LocationManager locationManager;
    /**
     * Created only in getLocaltion's network branch, so it stays null when GPS is enabled;
     * onDestroyView checks it before removing updates.
     */
    private LocationListener locationListener;
    /**
     * Last known fix from getLocaltion; onReceiveError reads it to fill the coordinates when it is
     * not null.
     */
    Location location;

    /**
     * Checked before every heading update on both sensor paths; while it is true, val and the
     * compass stay frozen.
     */
    private boolean isLock = false;
    /**
     * Set true by LocationUtli's error callback and false by its success callback; getLocaltion
     * writes coordinates only while it is true, so a LocationUtli result is not overwritten.
     */
    private boolean isLocationFail = false;
    /**
     * Read from the BRIGHTNESS preference, defaulting to true, and decides whether the window
     * keeps the screen on.
     */
    private boolean isBrightness = false;
    private SensorManager sensorManager;
    /**
     * Last heading in whole degrees, shared by the orientation-sensor path and getValue, and
     * passed to setVal.
     */
    private int val;
    private SensorEventListener sensorEventListener;
    /**
     * Written both by the rotation step in onSensorChanged and by getValue, so its contents are
     * whatever the latest of the two produced.
     */
    private float[] rotationMatrix = new float[9];
    /**
     * Holds the values array of the latest accelerometer event; stays null until the first one
     * arrives, which keeps the rotation step skipped.
     */
    private float[] gravity = null;
    private float[] geomagnetic = null;
    private float[] inclinationMatrix = new float[9];
    /**
     * Becomes true on the first orientation event and never resets while the view exists, which
     * permanently turns off the getValue path.
     */
    boolean isGetOrientation = false;
    private float predegree = 0f;


    private EasyPermissionsManger permissionsManger;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_ar, container, false);
        initView(view);
        return view;
    }

    /**
     * Called once from onCreateView. Binding must come before CameraHelper and any view access,
     * and the fallback arrays must exist before the sensor listener is registered.
     */
    protected void initView(View view) {
        // Paired with the unregister in onDestroyView. getCompassStyleBean only receives events
        // between the two calls.
        EventBus.getDefault().register(this);
        // getOrientation in getValue writes azimuth, pitch and roll into values1, so it needs at
        // least three slots before the first accelerometer event.
        values1 = new float[3];
        gravity1 = new float[3];
        r1 = new float[9];
        geomagnetic1 = new float[3];
        // Fills the @BindView fields from the inflated layout; surface, tvLocation and the other
        // views are null until this runs.
        ButterKnife.bind(this, view);
        new CameraHelper(getActivity(), surface);
        permissionsManger = new EasyPermissionsManger();
        // If permission is granted later, the callback given in requestPermission starts
        // location() and getLocaltion.
        requestPermission();

        sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
        isLock = false;
        isBrightness = SPUtils.getBoolean(getContext(), "BRIGHTNESS", true);
        if (isBrightness) {
            // FLAG_KEEP_SCREEN_ON belongs to the host activity's window, so the setting outlives
            // this fragment's view.
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        sensorEventListener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent sensorEvent) {
                LogUtil.e("SensorManager", "我进来了" + sensorEvent.sensor.getType());
                switch (sensorEvent.sensor.getType()) {
                    case Sensor.TYPE_ORIENTATION:
                        isGetOrientation = true;
                        if (!isLock) {
                            // Example: with val 123 and a reading of 123.6, the reading differs,
                            // val becomes 124 and setVal(124) runs.
                            if (val != sensorEvent.values[0]) {
                                val = Math.round(sensorEvent.values[0]);
                                setVal(val);
                                LogUtil.e("isGetOrientation", "TYPE_ORIENTATION");
                            }
                        }

                        break;
                    // 取得重力资料
                    case Sensor.TYPE_ACCELEROMETER:
                        // Keeps a reference to the event's array rather than a copy of it.
                        gravity = sensorEvent.values;
                        break;
                    // 取得地磁资料
                    case Sensor.TYPE_MAGNETIC_FIELD:
                        geomagnetic = sensorEvent.values;
                        break;
                    case Sensor.TYPE_PRESSURE:
                        float pv = sensorEvent.values[0];
                        // Locale.US forces a dot as the decimal separator; with a comma locale the
                        // formatted text would not be accepted by Double.parseDouble on the next
                        // lines.
                        DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));

                        df.getRoundingMode();
                        String formatted = df.format(pv);
                        // Divides by the standard sea-level pressure of 1013.25 hPa; a reading of
                        // 1013.25 gives a ratio of 1 and a height of 0.
                        double ratio = Double.parseDouble(formatted) / 1013.25d;
                        //h=44330((P/P0)^(1/5255)-1)
                        double h = 44330d * (Math.pow(ratio, 1d / 5255d) - 1);

                        break;
                }
                // Runs only after at least one accelerometer and one magnetometer event have
                // arrived; getRotationMatrix returns false when the readings cannot give a valid
                // matrix.
                if (gravity != null && geomagnetic != null) {
                    // 取得旋转矩阵
                    boolean rotationOK = SensorManager.getRotationMatrix(
                            rotationMatrix,
                            inclinationMatrix,
                            gravity,
                            geomagnetic);
                    if (rotationOK) {
                        final float rX = gravity[0] * rotationMatrix[6] + gravity[1] * rotationMatrix[7] + gravity[2] * rotationMatrix[8];
                        final float rY = (inclinationMatrix[3] * rotationMatrix[0] + inclinationMatrix[4] * rotationMatrix[3] + inclinationMatrix[5] * rotationMatrix[6]) * geomagnetic[0]
                                + (inclinationMatrix[3] * rotationMatrix[1] + inclinationMatrix[4] * rotationMatrix[4] + inclinationMatrix[5] * rotationMatrix[7]) * geomagnetic[1]
                                + (inclinationMatrix[3] * rotationMatrix[2] + inclinationMatrix[4] * rotationMatrix[5] + inclinationMatrix[5] * rotationMatrix[8]) * geomagnetic[2];
                    }
                }


                // Fallback used while no orientation event has been received. Magnetometer events
                // only store their values, and each accelerometer event triggers the
                // recalculation.
                if (isGetOrientation == false) {
                    //没获取到TYPE_ORIENTATION数据，使用getOrientation()方法

                    if (sensorEvent.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD)
                        geomagnetic1 = sensorEvent.values;
                    if (sensorEvent.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                        gravity1 = sensorEvent.values;
                        LogUtil.e("isGetOrientation", "getValue");
                        getValue();
                    }
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int i) {
                LogUtil.e("SensorManager", "我进不来了");

            }
        };


        // The orientation sensor uses the faster GAME rate, while the accelerometer, magnetometer
        // and pressure sensor use the UI rate; all four share one listener that onDestroyView
        // unregisters in a single call.
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        sensorManager.registerListener(sensorEventListener, sensor, SensorManager.SENSOR_DELAY_GAME);
        Sensor sensor1 = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorManager.registerListener(sensorEventListener, sensor1, SensorManager.SENSOR_DELAY_UI);

        Sensor sensor2 = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        sensorManager.registerListener(sensorEventListener, sensor2, SensorManager.SENSOR_DELAY_UI);
        Sensor sensor3 = sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE);
        sensorManager.registerListener(sensorEventListener,
                sensor3, SensorManager.SENSOR_DELAY_UI);

        tvLocation.setOnClickListener(this);
        // When permission already counts as granted, lookups start right away; otherwise the label
        // asks for a tap, which onClick turns into a new request.
        if (permissionsManger.isSuccess()) {
            location();
            registerLocationManager(getContext());
        } else {
            tvLocation.setText("点击授予定位权限");
        }
        initCompass();
    }

    private float[] geomagnetic1;
    private float[] gravity1;
    private float[] values1;
    private float[] r1;

    /**
     * Builds a rotation matrix from the fallback gravity and magnetic arrays, then lets
     * getOrientation return azimuth, pitch and roll in radians. The azimuth is converted to
     * degrees and moved into 0..360, so -30° becomes 330°. Only the azimuth reaches setVal; pitch
     * and roll are just logged.
     */
    public void getValue() {
        if (gravity1 != null && geomagnetic1 != null) {
            SensorManager.getRotationMatrix(rotationMatrix, null, gravity1, geomagnetic1);
            SensorManager.getOrientation(rotationMatrix, values1);
            double azimuth = Math.toDegrees(values1[0]);
            if (azimuth < 0) {
                azimuth += 360;
            }
            double pitch = Math.toDegrees(values1[1]);
            double roll = Math.toDegrees(values1[2]);

            if (!isLock) {
                if (val != azimuth) {
                    // Rounds to the nearest degree, so 329.6 becomes 330.
                    val = (int) Math.round(azimuth);
                    setVal(val);
                }

            }
            LogUtil.e("Azimuth：", (int) azimuth + "\n" + "Pitch：" + (int) pitch + "\n" + "Roll：" + (int) roll);
        }
    }

    /**
     * When the CompassView is visible it takes the heading directly. Otherwise the degree text is
     * updated and the facing pair is built from the opposite bearing: val 30 gives -150, so 210 is
     * used, while val 200 gives 20.
     */
    public void setVal(int val) {
        if (miui.getVisibility() == View.VISIBLE) {
            miui.setVal(val);
        } else {
            tvDegree.setText(CompassStyleBean.getCompass(val) + val + "°");
            int opposite = val - 180;
            LogUtil.e("CompassStyleBean", opposite + "");
            String s;
            if (opposite < 0) {
                s = CompassStyleBean.get24Hour(val + 180);
            } else {
                s = CompassStyleBean.get24Hour(opposite);
            }
            tvToward.setText("坐" + s + "向" + CompassStyleBean.get24Hour(val));
            // Negative rotation turns the dial against the device's turn, so a fixed mark on the
            // dial keeps pointing the same way.
            ivComp.setRotation(-val);
        }
    }

    /**
     * COMPASS_POSITION -1, the default, shows the CompassView and hides the dial layout. Any other
     * value shows the dial, uses the value as an index into CompassStyleBean.icons and picks
     * pointer or crosshair views by COMPASS_TYPE. Zoom is allowed only for types other than
     * THE_COMPASS.
     */
    public void initCompass() {
        Integer theCompassType = SPUtils.getInt(getActivity(), "COMPASS_TYPE", CompassStyleBean.THE_COMPASS);
        Integer compassPosition = SPUtils.getInt(getActivity(), "COMPASS_POSITION", -1);
        boolean hint = SPUtils.getBoolean(getActivity(), "COMPASS_HINT", false);
        if (compassPosition == -1) {
            miui.setVisibility(View.VISIBLE);
            flIvComp.setVisibility(View.GONE);
            tvToward.setVisibility(View.GONE);
            tvDegree.setVisibility(View.GONE);
        } else {
            miui.setVisibility(View.GONE);
            flIvComp.setVisibility(View.VISIBLE);
            // Resets any pinch zoom each time the style is applied.
            flIvComp.setScale(1f);
            tvDegree.setVisibility(View.VISIBLE);
            if (theCompassType == CompassStyleBean.THE_COMPASS) {
                vPointer.setVisibility(View.VISIBLE);
                ivJtou.setVisibility(View.GONE);
                ivShizi.setVisibility(View.GONE);
                tvToward.setVisibility(View.GONE);
                flIvComp.setAllowZoom(false);

            } else {
                vPointer.setVisibility(View.GONE);
                ivJtou.setVisibility(View.VISIBLE);
                ivShizi.setVisibility(View.VISIBLE);
                tvToward.setVisibility(View.VISIBLE);
                flIvComp.setAllowZoom(true);
            }

            // compassPosition must be a valid index into icons, otherwise this throws.
            ivComp.setBackgroundResource(CompassStyleBean.icons[compassPosition]);
        }
        // The dialog reappears on every call while the flag is true. Dismissing writes through
        // com.elvitro.adlibrary.SPUtils, so it stops showing only if that writes the same preferences
        // the app's SPUtils reads.
        if (hint) {
            new AlertDialog.Builder(getActivity()).setTitle("提示")
                    .setMessage("罗盘模式下，罗盘支持手势放大和缩小！")
                    .setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            com.elvitro.adlibrary.SPUtils.putBoolean(getActivity(), "COMPASS_HINT", false);
                        }
                    }).show();
        }

    }

    /**
     * Delivered on the main thread because initCompass changes views. The event object itself is
     * ignored, and the style is read again from preferences.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCompassStyleBean(CompassStyleBean styleBean) {
        initCompass();
    }

    /**
     * On grant, the manager's stored callback starts both the LocationUtli lookup and the
     * system-provider read.
     */
    private void requestPermission() {
        permissionsManger.requestPermission(this,
                "获取天气、海拔、经纬度等数据，需要授权定位权限、读写存储权限，是否同意授权？",
                new EasyPermissionsManger.PermissionCallbacks() {
                    @Override
                    public void onPermissionsGranted() {
                        location();
                        registerLocationManager(getContext());
                    }
                }, EasyPermissionsManger.locationPerm);
    }

    /**
     * Undoes the EventBus and sensor registrations made in initView, and the network updates if
     * getLocaltion created a listener; locationManager is always set whenever locationListener is
     * not null.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        sensorManager.unregisterListener(sensorEventListener);
        if (locationListener != null) {
            locationManager.removeUpdates(locationListener);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_location:
                // Without permission a tap asks again; with it, a tap restarts only the
                // LocationUtli lookup, not getLocaltion.
                if (!permissionsManger.isSuccess()) {
                    requestPermission();
                } else {
                    tvLocation.setText("正在努力定位中...");
                    location();
                }
                break;
            default:
                break;
        }
    }

    //App客户端注册监听
    public void registerLocationManager(Context context) {
        getLocaltion();
    }

    private GpsStatus.NmeaListener mNmeaListener = new GpsStatus.NmeaListener() {
        @Override
        public void onNmeaReceived(long timestamp, String nmea) {
            parseNmeaString(nmea);
        }
    };

    private void parseNmeaString(String nmeaString) {
        Log.e("parseNmeaString", nmeaString);
        if (nmeaString.startsWith("$")) {
            String[] nmeaArrayString = nmeaString.split(",");
            if (nmeaArrayString[0].startsWith("$GPGGA") || nmeaArrayString[0].startsWith("$GNGGA")) {
                if (!nmeaArrayString[9].isEmpty()) {
                }
            }
        }
    }

    /**
     * Creates a new LocationUtli on each call. Success shows the address and coordinates and
     * clears isLocationFail; an error falls back to the saved address and sets isLocationFail so
     * that getLocaltion may fill in coordinates.
     */
    private void location() {
        LocationUtli locationUtli = new LocationUtli();
        locationUtli.initLocation(getActivity(), new LocationUtli.LocationListener() {
            @Override
            public void onReceiveLocation(String address) {
                tvLocation.setText(address);
            }

            @Override
            public void onReceiveError() {
                // The address saved under the "address" preference is shown instead of the error
                // text when it is not empty.
                if (!TextUtils.isEmpty(SPUtils.getString(getActivity(), "address", ""))) {
                    tvLocation.setText(SPUtils.getString(getActivity(), "address", ""));
                } else {
                    tvLocation.setText("获取地址失败，请点击重试");
                }
                isLocationFail = true;
                String cityName = SPUtils.getString(getActivity(), "default_city_name", "");
                String provincesName = SPUtils.getString(getActivity(), "default_provinces", "");
                if (null != location) {
                    // Uses the fix from an earlier getLocaltion run if there was one; otherwise
                    // the coordinate fields keep their previous text.
                    setLatLong(location.getLongitude(), location.getLatitude());
                    Log.e("Map", "location:" + new Gson().toJson(location));
                }
            }

            @Override
            public void onReceiveLocation(String cCode, String coorPara, String adCoor, String addr) {
                // adCoor is "latitude:longitude": index 0 is latitude and index 1 is longitude.
                String[] coordinates = adCoor.split(":");
                // A part that is not a number throws NumberFormatException, and text without a
                // colon leaves no index 1.
                double cLat = Double.valueOf(coordinates[0]);   //当前纬度
                double cLon = Double.valueOf(coordinates[1]);   //当前经度
                // setLatLong takes longitude first, so the two values are passed in swapped order
                // compared with how they were parsed.
                setLatLong(cLon, cLat);
                String cityName = SPUtils.getString(getActivity(), "default_city_name", "");
                String provincesName = SPUtils.getString(getActivity(), "default_provinces", "");
                isLocationFail = false;

            }

            @Override
            public void onClose() {
            }
        });

    }


    /**
     * The sign selects the hemisphere label and stays in the shown number. Each value is rounded
     * half-up to four decimal places, so 39.90923 shows as 39.9092 and -77.03654 as -77.0365 next
     * to the west label.
     */
    private void setLatLong(double longitude, double latitude) {
        if (latitude < 0) {
            tvLatText.setText("南纬");
        } else {
            tvLatText.setText("北纬");
        }
        if (longitude < 0) {
            tvLongText.setText("西经");
        } else {
            tvLongText.setText("东经");
        }
        BigDecimal b = new BigDecimal(latitude);
        double rlatitude = b.setScale(4, BigDecimal.ROUND_HALF_UP).doubleValue();

        BigDecimal b1 = new BigDecimal(longitude);
        double rlongitude = b1.setScale(4, BigDecimal.ROUND_HALF_UP).doubleValue();
        tvLat.setText(rlatitude + "");
        tvLong.setText(rlongitude + "");
    }


    /**
     * Returns without doing anything unless fine or coarse location is granted. With GPS enabled
     * it only reads the last known GPS fix and requests no updates; otherwise it registers for
     * network updates and reads the last known network fix. Either fix reaches the screen only
     * while isLocationFail is true.
     */
    public void getLocaltion() {
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        if (locationManager == null)
            locationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
        //从gps获取经纬度
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            // Can be null when GPS has no stored fix, in which case nothing is shown from this
            // source.
            location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location != null) {
                if (isLocationFail) {
                    setLatLong(location.getLongitude(), location.getLatitude());
                }
                Log.e("Map", "location:" + new Gson().toJson(location));
            }
        } else {
            // The listener is built once, so repeated calls reuse the same object and the single
            // removeUpdates in onDestroyView covers it.
            if (locationListener == null)
                locationListener = new LocationListener() {
                    //当地理位置发生改变的时候会执行该方法
                    @Override
                    public void onLocationChanged(Location location) {
                        if (location != null) {
                            //利用日志服务，记录手机端的日志信息
                            Log.e("sulikali", "Location changed : Lat: "
                                    + location.getLatitude() + " Lng: "
                                    + location.getLongitude());
                        }
                    }

                    //位置提供者状态发生改变（可用或者不可用）
                    @Override
                    public void onStatusChanged(String provider, int status, Bundle extras) {

                    }

                    //当某个位置提供者可用的时候
                    @Override
                    public void onProviderEnabled(String provider) {

                    }

                    //当某个位置提供者不可用的时候
                    @Override
                    public void onProviderDisabled(String provider) {

                    }
                };
            //请求位置变化的更新
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
                    300 * 10000, 0, locationListener);
            // The request just above asks for network updates no more often than every 300 * 10000
            // = 3,000,000 ms (50 minutes), with no minimum distance. The listener only logs, so
            // the screen changes only through this one-time read.
            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (location != null) {
                Log.e("Map", "location:" + new Gson().toJson(location));
                if (isLocationFail) {
                    setLatLong(location.getLongitude(), location.getLatitude());
                }
            }
        }
    }

    /**
     * The isSuccess guard makes the stored callback run at most once, even if several grant
     * results arrive.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        LogUtil.e("EasyPermissionsManger", "onPermissionsDenied");
        if (!permissionsManger.isSuccess()) {
            permissionsManger.setSuccess(true);
            permissionsManger.getPermissionCallbacks().onPermissionsGranted();

        }

    }

    /**
     * Only logs; the location label keeps its prompt, so a tap requests permission again.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        LogUtil.e("EasyPermissionsManger", "onPermissionsDenied");
    }

    /**
     * Hands the system result to EasyPermissions with this fragment as the receiver, which then
     * calls onPermissionsGranted or onPermissionsDenied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
