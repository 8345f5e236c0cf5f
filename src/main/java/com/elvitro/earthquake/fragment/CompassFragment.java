/*
 * Runs a compass screen: sensor events drive the heading, altitude, pressure and magnetic-field
 * readouts, and location results fill in the coordinates and address and start a weather request
 * whose reply fills the weather views. initView wires everything in order (view binding,
 * permission request, screen-on flag, sensor listeners, click handlers, location, compass style),
 * and onDestroyView undoes the EventBus, sensor and location registrations. The compass style is
 * read from SPUtils and picks either the CompassView or a rotated image dial; it is re-read
 * whenever a CompassStyleBean event is posted. Permission grants pass through
 * EasyPermissionsManger, whose success flag decides whether a stored callback runs.
 */
package com.elvitro.earthquake.fragment;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.elvitro.earthquake.R;
import com.elvitro.earthquake.activities.ArDetailsActivity;
import com.elvitro.earthquake.activities.CompassStyleActivity;
import com.elvitro.earthquake.activities.LocationActivity;
import com.elvitro.earthquake.activities.MainActivity;
import com.elvitro.earthquake.bean.CompassStyleBean;
import com.elvitro.earthquake.bean.WeatherDataBean;
import com.elvitro.earthquake.db.WeatherDBOperate;
import com.elvitro.earthquake.http.DataUtils;
import com.elvitro.earthquake.http.HttpApiManager;
import com.elvitro.earthquake.http.HttpAsyncTaskRequest;
import com.elvitro.earthquake.http.HttpConfig;
import com.elvitro.earthquake.http.HttpRequestListener;
import com.elvitro.earthquake.manager.EasyPermissionsManger;
import com.elvitro.earthquake.manager.WeatherManager;
import com.elvitro.earthquake.util.LocationUtli;
import com.elvitro.earthquake.util.LogUtil;
import com.elvitro.earthquake.util.MyUtil;
import com.elvitro.earthquake.util.SPUtils;
import com.elvitro.earthquake.view.CompassView;
import com.elvitro.earthquake.view.scale.ZoomLayout;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Acts as the click listener for its own buttons and as the EasyPermissions callback target, so
 * the permission results routed in onRequestPermissionsResult come back to onPermissionsGranted
 * and onPermissionsDenied here.
 */
public class CompassFragment extends Fragment implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.tv_altitude)
    TextView tvAltitude;
    @BindView(R.id.tv_lat)
    TextView tvLat;
    @BindView(R.id.tv_lat_text)
    TextView tvLatText;
    @BindView(R.id.tv_long)
    TextView tvLong;
    @BindView(R.id.tv_long_text)
    TextView tvLongText;
    @BindView(R.id.iv_comp)
    ImageView ivComp;
    @BindView(R.id.iv_wea_img)
    ImageView ivWeaImg;
    @BindView(R.id.tv_weather)
    TextView tvWeather;
    @BindView(R.id.tv_hpa)
    TextView tvHpa;
    @BindView(R.id.tv_degree)
    TextView tvDegree;
    @BindView(R.id.tv_toward)
    TextView tvToward;
    @BindView(R.id.tv_magnetic_field)
    TextView tvMagneticField;
    @BindView(R.id.tv_lock)
    TextView tvLock;
    /**
     * Buffers for the fallback heading path in getValue; the gravity and geomagnetic ones are
     * later replaced by the sensor's own values arrays rather than filled in place.
     */
    private float[] values1, gravity1, r1, geomagnetic1;
    /**
     * While true, both heading paths skip setVal, so the displayed direction stays frozen.
     */
    private boolean isLock = false;
    /**
     * Set by LocationUtli's error callback and cleared on success; getLocaltion writes coordinates
     * only while it is true.
     */
    private boolean isLocationFail = false;
    @BindView(R.id.tv_bright)
    TextView tvBright;
    private boolean isBrightness = false;
    private SensorManager sensorManager;
    private SensorEventListener sensorEventListener;
    Location location;
    @BindView(R.id.ll_weather)
    LinearLayout llWeather;
    @BindView(R.id.v_pointer)
    View vPointer;
    @BindView(R.id.iv_jtou)
    ImageView ivJtou;
    @BindView(R.id.iv_shizi)
    ImageView ivShizi;
    @BindView(R.id.ll_switch)
    LinearLayout llSwitch;
    @BindView(R.id.fl_iv_comp)
    ZoomLayout flIvComp;
    @BindView(R.id.miui)
    CompassView miui;
    private EasyPermissionsManger permissionsManger;
    @BindView(R.id.iv_ar)
    ImageView ivAr;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_compass, container, false);
        initView(view);
        return view;
    }

    /**
     * Scratch matrices shared by the field-strength step and getValue; both overwrite
     * rotationMatrix on each event.
     */
    private float[] rotationMatrix = new float[9];
    private float[] gravity = null;
    private float[] geomagnetic = null;
    private float[] inclinationMatrix = new float[9];
    /**
     * Becomes true on the first orientation-sensor event and never resets, which turns the
     * accelerometer-plus-magnetometer fallback off for the rest of this view.
     */
    boolean isGetOrientation = false;
    /**
     * Last heading passed to setVal, as whole degrees.
     */
    private int val;

    /**
     * ButterKnife.bind must run before any bound view is touched (tvBright below), and
     * requestPermission must come before permissionsManger.isSuccess is checked further down.
     */
    protected void initView(View view) {
        // Registered here and unregistered in onDestroyView, so each initView is paired with one
        // view destroy.
        EventBus.getDefault().register(this);
        values1 = new float[3];
        gravity1 = new float[3];
        r1 = new float[9];
        geomagnetic1 = new float[3];
        ButterKnife.bind(this, view);

        permissionsManger = new EasyPermissionsManger();
        requestPermission();

        sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);

        isLock = false;
        // The screen-on choice defaults to true and is persisted by the tv_bright click, so the
        // window flag is restored here each time the view is created.
        isBrightness = SPUtils.getBoolean(getContext(), "BRIGHTNESS", true);
        if (isBrightness) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        tvBright.setSelected(isBrightness);
        sensorEventListener = new SensorEventListener() {
            @Override
            public void onSensorChanged(final SensorEvent sensorEvent) {
                LogUtil.e("SensorManager", "我进来了" + sensorEvent.sensor.getType());
                switch (sensorEvent.sensor.getType()) {
                    case Sensor.TYPE_ACCELEROMETER:
                        // Keeps a reference to the event's array; the combined step below waits
                        // until both gravity and geomagnetic have been seen at least once.
                        gravity = sensorEvent.values;
                        break;
                    case Sensor.TYPE_MAGNETIC_FIELD:
                        geomagnetic = sensorEvent.values;
                        break;
                    case Sensor.TYPE_ORIENTATION:
                        isGetOrientation = true;
                        if (!isLock) {
                            // Compares the float reading with the last rounded value; when they
                            // differ, the heading is rounded (for example 123.6 becomes 124) and
                            // pushed to setVal.
                            if (val != sensorEvent.values[0]) {
                                val = Math.round(sensorEvent.values[0]);
                                setVal(val);
                                LogUtil.e("isGetOrientation", "TYPE_ORIENTATION");
                            }
                        }
                        break;
                    case Sensor.TYPE_PRESSURE:
                        float value = sensorEvent.values[0];//百帕数
                        // Formatting with US symbols keeps a dot as the decimal separator, so
                        // Double.parseDouble on the next lines reads the string in any device
                        // locale.
                        DecimalFormat df2 = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
                        df2.getRoundingMode();
                        String parameter = df2.format(value);
                        double data = 1 - Math.pow(Double.parseDouble(parameter) / 1013.25, 0.00019029495718363463);
                        data = data * 4.433E07;
                        tvAltitude.setText(df2.format(data));
                        // The raw sensor pressure is shown unformatted; a successful weather reply
                        // later overwrites this same view with the server's pressure.
                        tvHpa.setText(value + "hPa");
                        break;
                }

                if (gravity != null && geomagnetic != null) {
                    // getRotationMatrix returns false when the two readings cannot yield a matrix,
                    // and the field text then keeps its previous value.
                    boolean success = SensorManager.getRotationMatrix(rotationMatrix,
                            inclinationMatrix, gravity, geomagnetic);
                    // Row 1 of the inclination matrix times the rotation matrix is dotted with the
                    // raw field vector; the rounded result is shown with a fixed ".0ut" suffix.
                    if (success) {
                        //磁场强度计算
                        float strength = (inclinationMatrix[3] * rotationMatrix[0] + inclinationMatrix[4] * rotationMatrix[3] + inclinationMatrix[5] * rotationMatrix[6]) * geomagnetic[0]
                                + (inclinationMatrix[3] * rotationMatrix[1] + inclinationMatrix[4] * rotationMatrix[4] + inclinationMatrix[5] * rotationMatrix[7]) * geomagnetic[1]
                                + (inclinationMatrix[3] * rotationMatrix[2] + inclinationMatrix[4] * rotationMatrix[5] + inclinationMatrix[5] * rotationMatrix[8]) * geomagnetic[2];
                        tvMagneticField.setText(Math.round(strength) + ".0ut");
                    }
                }

                // 没有方向传感器时，用加速度和磁场计算方向
                if (!isGetOrientation) {
                    // In the fallback path the magnetometer only stores its reading; the heading
                    // is recomputed on accelerometer events, so it refreshes at the accelerometer
                    // rate.
                    if (sensorEvent.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
                        geomagnetic1 = sensorEvent.values;
                    }
                    if (sensorEvent.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                        gravity1 = sensorEvent.values;
                        LogUtil.e("isGetOrientation", "getValue");
                        getValue();
                    }
                }
            }

            @Override
            public void onAccuracyChanged(final Sensor sensor, final int accuracy) {
                LogUtil.e("SensorManager", "我进不来了");
            }
        };

        // The orientation sensor and the other three share one listener, which tells them apart by
        // sensor type in onSensorChanged.
        sensorManager.registerListener(sensorEventListener, sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_GAME);

        Sensor accelSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (accelSensor != null) {
            sensorManager.registerListener(sensorEventListener, accelSensor, SensorManager.SENSOR_DELAY_UI);
        }

        Sensor magneticSensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        if (magneticSensor != null) {
            sensorManager.registerListener(sensorEventListener, magneticSensor, SensorManager.SENSOR_DELAY_UI);
        }

        Sensor pressureSensor = sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE);
        if (pressureSensor != null) {
            sensorManager.registerListener(sensorEventListener, pressureSensor, SensorManager.SENSOR_DELAY_UI);
        }

        tvLock.setOnClickListener(this);
        tvBright.setOnClickListener(this);
        llWeather.setOnClickListener(this);
        tvLocation.setOnClickListener(this);
        llSwitch.setOnClickListener(this);
        ivAr.setOnClickListener(this);


        // If the permission is already held, location starts here; otherwise it starts later from
        // the requestPermission callback, and the prompt text invites a tap that requests again.
        if (permissionsManger.isSuccess()) {
            location();
            registerLocationManager(getContext());
        } else {
            tvLocation.setText("点击授予定位权限");
        }
        // Runs last, so the chosen dial is set up before the first heading reaches setVal.
        initCompass();
    }

    /**
     * Derives the heading from the stored accelerometer and magnetometer readings when no
     * orientation sensor reports, using the same lock and change check as the sensor path.
     */
    public void getValue() {
        if (gravity1 != null && geomagnetic1 != null) {
            SensorManager.getRotationMatrix(rotationMatrix, null, gravity1, geomagnetic1);
            SensorManager.getOrientation(rotationMatrix, values1);

            //Azimuth（方向角）： 绕Z轴旋转；
            //Pitch（倾斜角）：绕X轴旋转
            //Roll（翻滚角）：绕Y轴旋转
            double azimuth = Math.toDegrees(values1[0]);
            // getOrientation gives an azimuth from -180 to 180 degrees; negative values are
            // shifted into 0 to 360, so -90 becomes 270.
            if (azimuth < 0) {
                azimuth = 360 + azimuth;
            }

            double pitch = Math.toDegrees(values1[1]);
            double roll = Math.toDegrees(values1[2]);

            if (!isLock) {
                if (val != azimuth) {
                    val = (int) Math.round(azimuth);
                    setVal(val);
                }
            }

            LogUtil.e("Azimuth：", (int) azimuth + "\nPitch：" + (int) pitch + "\nRoll：" + (int) roll);
        }
    }

    private float predegree = 0;


    /**
     * Sends the heading to whichever dial initCompass made visible. For the image dial it also
     * fills the degree and facing texts and rotates the image by the negative heading, so the dial
     * turns against the device.
     */
    public void setVal(int val) {
        if (miui.getVisibility() == View.VISIBLE) {
            miui.setVal(val);
        } else {
            tvDegree.setText(CompassStyleBean.getCompass(val) + val + "°");
            LogUtil.e("CompassStyleBean", (val - 180) + "");
            String symbol24 = "";
            // Finds the opposite direction by adding or subtracting 180 to stay within 0 to 360: a
            // heading of 30 uses get24Hour(210), and 200 uses get24Hour(20).
            if (val - 180 < 0) {
                symbol24 = CompassStyleBean.get24Hour(val + 180);
            } else {
                symbol24 = CompassStyleBean.get24Hour(val - 180);
            }
            // Shows the opposite sector first and then the sector for the heading itself.
            tvToward.setText("坐" + symbol24 + "向" + CompassStyleBean.get24Hour(val));
            ivComp.setRotation(-val);
        }
    }

    /**
     * A stored position of -1 (also the default) selects the CompassView and hides the image dial
     * with its texts; any other value is used as an index into CompassStyleBean.icons, so it must
     * be within that array.
     */
    public void initCompass() {
        int type = SPUtils.getInt(getActivity(), "COMPASS_TYPE", CompassStyleBean.THE_COMPASS);
        int position = SPUtils.getInt(getActivity(), "COMPASS_POSITION", -1);
        boolean isHint = SPUtils.getBoolean(getActivity(), "COMPASS_HINT", false);
        if (position == -1) {
            miui.setVisibility(View.VISIBLE);
            flIvComp.setVisibility(View.GONE);
            tvToward.setVisibility(View.GONE);
            tvDegree.setVisibility(View.GONE);
        } else {
            miui.setVisibility(View.GONE);
            flIvComp.setVisibility(View.VISIBLE);
            // Zoom is reset to 1 on every style change, so a zoom left over from the previous
            // style is not kept.
            flIvComp.setScale(1);
            tvDegree.setVisibility(View.VISIBLE);
            //普通指南针时 隐藏箭头
            if (type == CompassStyleBean.THE_COMPASS) {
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
            ivComp.setBackgroundResource(CompassStyleBean.icons[position]);
        }
        // The hint dialog appears on each initCompass call while COMPASS_HINT reads true, and the
        // button writes false.
        if (isHint) {
            new AlertDialog.Builder(getActivity())
                    .setTitle("提示")
                    .setMessage("罗盘模式下，罗盘支持手势放大和缩小！")
                    .setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Stores false under COMPASS_HINT through com.elvitro.adlibrary.SPUtils
                            // rather than the SPUtils read above.
                            com.elvitro.adlibrary.SPUtils.putBoolean(getActivity(), "COMPASS_HINT", false);
                        }
                    }).show();
        }
    }

    /**
     * Any posted CompassStyleBean re-reads the stored style; the event's own contents are not
     * used, and MAIN delivery keeps the view changes on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCompassStyleBean(CompassStyleBean compassStyleBean) {
        initCompass();
    }

    /*******************************************************权限检测*************************************************************/
    private void requestPermission() {
        // On grant, the callback starts both the LocationUtli lookup and the LocationManager
        // lookup, the same pair initView starts when permission is already held.
        permissionsManger.requestPermission(this, "获取天气、海拔、经纬度等数据，需要授权定位权限、读写存储权限，是否同意授权？", new EasyPermissionsManger.PermissionCallbacks() {
            @Override
            public void onPermissionsGranted() {
                location();
                registerLocationManager(getContext());
            }
        }, EasyPermissionsManger.locationPerm);
    }

    /**
     * Undoes the registrations made in initView. A non-null locationListener implies
     * locationManager was set, because the listener is only created after the manager is assigned
     * in getLocaltion.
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
            case R.id.tv_lock:
                if (isLock) {
                    isLock = false;
                    tvLock.setText("锁定");
                    tvLock.setSelected(false);
                } else {
                    isLock = true;
                    tvLock.setSelected(true);
                    tvLock.setText("解锁");
                }
                break;
            case R.id.tv_location:
                // Without permission the tap asks again; with it, the tap shows a progress text
                // and reruns only the LocationUtli lookup.
                if (!permissionsManger.isSuccess()) {
                    requestPermission();
                } else {
                    tvLocation.setText("正在努力定位中...");
                    location();
                }
                break;
            case R.id.tv_bright:
                if (isBrightness) {
                    isBrightness = false;
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                } else {
                    isBrightness = true;
                    getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
                SPUtils.putBoolean(getContext(), "BRIGHTNESS", isBrightness);
                tvBright.setSelected(isBrightness);
                break;
            case R.id.ll_weather:
                //需要授权定位权限
                permissionsManger.requestPermission(this, "获取天气预报数据，需要授权定位权限、读写存储权限，是否同意授权？", new EasyPermissionsManger.PermissionCallbacks() {
                    @Override
                    public void onPermissionsGranted() {
                        //跳转到天气界面
                        if (DataUtils.isListEmpty(WeatherDBOperate.getInstance().loadCityManages())) {
                            startActivity(new Intent(getContext(), LocationActivity.class));
                        } else {
                            startActivity(new Intent(getContext(), MainActivity.class));
                        }
                    }
                }, EasyPermissionsManger.locationPerm);
                break;
            case R.id.ll_switch:
                startActivity(new Intent(getActivity(), CompassStyleActivity.class));
                break;
            case R.id.iv_ar:
                // onPermissionsGranted below forwards a grant only while the success flag is
                // false, so clearing it first lets the camera grant reach this callback.
                permissionsManger.setSuccess(false);
                permissionsManger.requestPermission(this, "打开AR实景功能，需要授权相机权限，是否同意授权？", new EasyPermissionsManger.PermissionCallbacks() {
                    @Override
                    public void onPermissionsGranted() {
                        startActivity(new Intent(getContext(), ArDetailsActivity.class));
                    }
                }, EasyPermissionsManger.camearaPerm);
                break;
        }
    }

    //定义LocationManager对象
    private LocationManager locationManager;
    private LocationListener locationListener;

    /**
     * Delegates to getLocaltion, which checks the permission itself.
     */
    public void registerLocationManager(Context context) {
        getLocaltion();
    }


    private GpsStatus.NmeaListener mNmeaListener = new GpsStatus.NmeaListener() {
        @Override
        public void onNmeaReceived(long l, String s) {
            parseNmeaString(s);
        }
    };

    /**
     * 解析NMEA数据
     *
     * @param str
     */
    private void parseNmeaString(String str) {
        Log.e("parseNmeaString", str);
        if (str.startsWith("$")) {
            String[] values = str.split(",");
            if (values[0].startsWith("$GPGGA") || values[0].startsWith("$GNGGA")) {
                if (!values[9].isEmpty()) {
                    //values[9] 代表海拔，单位m
                }
            }
        }
    }

    /**
     * Each call builds a new LocationUtli. On success it fills coordinates and requests weather
     * for the saved default city and province; on error it falls back to the saved address, the
     * saved city and the last LocationManager fix.
     */
    private void location() {
        LocationUtli locationUtli = new LocationUtli();
        locationUtli.initLocation(getActivity(), new LocationUtli.LocationListener() {
            @Override
            public void onReceiveLocation(String name, String provider, String msg, String address) {
                // msg is split on ":" with latitude first, so "30.5:114.3" gives latitude 30.5 and
                // longitude 114.3.
                double longitude = Double.valueOf(msg.split(":")[1]);        //经度
                double latitude = Double.valueOf(msg.split(":")[0]);        //纬度
                setLatLong(longitude, latitude);

                String city = SPUtils.getString(getActivity(), "default_city_name", "");
                String provinces = SPUtils.getString(getActivity(), "default_provinces", "");
                isLocationFail = false;
                getWeather(city, provinces);
            }

            @Override
            public void onReceiveLocation(String address) {
                tvLocation.setText(address);
            }

            @Override
            public void onReceiveError() {
                // The saved address is shown if one exists; otherwise a tap-to-retry prompt is
                // shown, and tvLocation's click handler performs the retry.
                if (!TextUtils.isEmpty(SPUtils.getString(getActivity(), "address", "")))
                    tvLocation.setText(SPUtils.getString(getActivity(), "address", ""));
                else
                    tvLocation.setText("获取地址失败，请点击重试");

                isLocationFail = true;
                //定位失败 走以前选择的城市走 天气接口

                String city = SPUtils.getString(getActivity(), "default_city_name", "");
                String provinces = SPUtils.getString(getActivity(), "default_provinces", "");
                // Weather is requested only when a default city was saved; with none, the weather
                // views keep their current content.
                if (!TextUtils.isEmpty(city)) {
                    getWeather(city, provinces);
                }
                // location is whatever getLocaltion last stored, so this fallback has data only if
                // that ran earlier and found a fix.
                if (location != null) {
                    tvAltitude.setText(Math.round(location.getAltitude()) + "米");
                    setLatLong(location.getLongitude(), location.getLatitude());
                    Log.e("Map", "location:" + new Gson().toJson(location));
                }
            }

            @Override
            public void onClose() {

            }
        });
    }

    /**
     * Chooses hemisphere labels from the signs (0 counts as north and east), then shows each value
     * rounded to four places.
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

        BigDecimal b1 = new BigDecimal(latitude);
        // 30.12345678 becomes 30.1235. The sign is kept in the number as well as chosen by the label
        // above.
        latitude = b1.setScale(4, BigDecimal.ROUND_HALF_UP).doubleValue();

        BigDecimal b2 = new BigDecimal(longitude);
        longitude = b2.setScale(4, BigDecimal.ROUND_HALF_UP).doubleValue();

        tvLat.setText(latitude + "");
        tvLong.setText(longitude + "");
    }

    /**
     * 获取实时天气
     */
    private void getWeather(String city, String provinces) {
        // The province parameter is sent only when non-empty, while city is always sent, even as
        // an empty string.
        Map<String, String> map = new HashMap<>();
        map.put("version", "v63");
        map.put("city", city);
        if (!TextUtils.isEmpty(provinces)) {
            map.put("province", provinces);
        }

        Log.e("Map", "getRealTimeWeather:" + new Gson().toJson(map));
        HttpAsyncTaskRequest.onWeatherGet(getActivity(),
                new HttpConfig.Builder().setMapParameter(map).setUrl(HttpApiManager.TQ_REAL_TIME_API).build(), new HttpRequestListener() {
                    @Override
                    public void onSuccess(Object object) {
                        Log.e("Map", "getRealTimeWeather:" + object);
                        if (object != null) {
                            // The reply object is cast to String and parsed as JSON into
                            // WeatherDataBean; the temperature text is written only when a
                            // temperature is present.
                            WeatherDataBean dataBean = new Gson().fromJson((String) object, WeatherDataBean.class);
                            if (dataBean != null) {
                                Log.e("mAirBeanM", dataBean.getCity() + "");
                                tvHpa.setText(dataBean.getPressure() + "hPa");//气压
                                if (dataBean.getTem() != null) {
                                    tvWeather.setText(dataBean.getTem() + WeatherDataBean.getTemSymbol() + " " + dataBean.getWea());//天气 温度
                                }
                                ivWeaImg.setVisibility(View.VISIBLE);
                                // The icon comes from the reply's image code together with
                                // WeatherManager.isNight, so one code can map to a day or a night
                                // picture.
                                ivWeaImg.setImageResource(MyUtil.getWeatherImage(dataBean.getWea_img(), WeatherManager.isNight()));
                            }
                        }
                    }

                    @Override
                    public void onError(String error) {
                    }
                });
    }

    /**
     * Returns without doing anything unless fine or coarse location permission is held.
     */
    public void getLocaltion() {
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        //获取位置管理器
        if (locationManager==null)
            locationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
        String locationProvider = LocationManager.GPS_PROVIDER;
        // With GPS enabled it reads only the last known GPS fix and registers no updates;
        // otherwise it registers network updates and reads the last known network fix.
        if (locationManager.isProviderEnabled(locationProvider)) {
            location = locationManager.getLastKnownLocation(locationProvider);
            if (location != null) {
                // Coordinates are overwritten only after LocationUtli has failed, so a successful
                // LocationUtli result is not replaced; altitude is set whenever a fix exists.
                if (isLocationFail){
                    setLatLong(location.getLongitude(), location.getLatitude());
                }
                tvAltitude.setText(Math.round(location.getAltitude()) + "米");
                Log.e("Map", "location:" + new Gson().toJson(location));
            }
        } else {
            // The listener is created once and reused, so later calls hand the same listener to
            // requestLocationUpdates.
            if (locationListener == null)
                locationListener = new LocationListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        if (location != null) {
                            Log.e("sulikali", "Location changed : Lat: " + location.getLatitude() + " Lng: " + location.getLongitude());
                        }
                    }

                    @Override
                    public void onStatusChanged(String provider, int status, Bundle extras) {

                    }

                    @Override
                    public void onProviderEnabled(String provider) {

                    }

                    @Override
                    public void onProviderDisabled(String provider) {

                    }
                };
            // 通过网络定位监听位置变化，参数：Provider名、更新周期（毫秒）、最小距离（米）、监听
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 3000000, 0, locationListener);
            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (location != null) {
                Log.e("Map", "location:" + new Gson().toJson(location));
                if (isLocationFail) {
                    setLatLong(location.getLongitude(), location.getLatitude());
                }
                tvAltitude.setText(Math.round(location.getAltitude()) + "米");
            }
        }
    }

    /**
     * Forwards to the stored callback only on the change from not granted to granted and then sets
     * the flag, so repeated grant reports run the callback once until the flag is cleared, as the
     * AR button does.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        LogUtil.e("EasyPermissionsManger", "onPermissionsDenied" + permissionsManger.isSuccess());
        if (!permissionsManger.isSuccess()) {
            permissionsManger.setSuccess(true);
            permissionsManger.getPermissionCallbacks().onPermissionsGranted();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        LogUtil.e("EasyPermissionsManger", "onPermissionsDenied");
    }

    /**
     * Hands the system's permission results to EasyPermissions, which reports them back through
     * this fragment's onPermissionsGranted and onPermissionsDenied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, CompassFragment.this);
    }
}
