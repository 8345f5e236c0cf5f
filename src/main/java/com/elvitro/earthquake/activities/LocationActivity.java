/*
 * Runs the location setup flow. It first shows a dialog that cannot be dismissed and asks the user
 * either to grant location and storage permissions or to pick a city by hand. The manual choice
 * goes to AddCityActivity and finishes this screen. The grant choice requests the permissions
 * through EasyPermissionsManger, and a full grant leads to location(). A location fix saves a
 * CityManage record and opens MainActivity. A failed fix falls back to AddCityActivity only when
 * no default city name is stored. Permission results reach the EasyPermissions callbacks below
 * only because onRequestPermissionsResult forwards them.
 */
package com.elvitro.earthquake.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.elvitro.adlibrary.LogUtil;
import com.elvitro.earthquake.R;
import com.elvitro.earthquake.activities.city.AddCityActivity;
import com.elvitro.earthquake.bean.CityManage;
import com.elvitro.earthquake.db.WeatherDBOperate;
import com.elvitro.earthquake.fragment.WeatherManagerFragment;
import com.elvitro.earthquake.manager.EasyPermissionsManger;
import com.elvitro.earthquake.util.LocationUtli;
import com.elvitro.earthquake.util.SPUtils;
import com.elvitro.earthquake.util.TitleBarUtil;
import com.elvitro.earthquake.view.CommonDialog;
import com.elvitro.earthquake.view.PremDialog;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 获取定位数据
 */
public class LocationActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * Rotating spinner shown while locating; it is stopped and hidden on both success and failure.
     */
    ImageView iv_loading;
    /**
     * Container whose background switches to the failure icon in locationError.
     */
    FrameLayout fl_loading;
    TextView tv_location, tv_prem, tv_selected;
    /**
     * A new instance is created on each location() call; onDestroy releases its client only if one
     * was created.
     */
    LocationUtli locationUtli;
    /**
     * Created lazily on the first confirm and then reused. Every permission outcome dismisses it.
     */
    PremDialog premDialog;
    /**
     * Holds the granted callback and an isSuccess flag, so the grant path in onPermissionsGranted
     * starts location() at most once.
     */
    private EasyPermissionsManger permissionsManger;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);
        iv_loading = findViewById(R.id.iv_loading);
        fl_loading = findViewById(R.id.fl_loading);
        tv_location = findViewById(R.id.tv_location);
        tv_prem = findViewById(R.id.tv_prem);
        tv_selected = findViewById(R.id.tv_selected);
        TitleBarUtil.setStatusBar(this, R.color.white, true);
        // tv_prem is made visible after a denial, so this lets the user reopen the permission
        // prompt.
        tv_prem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPrem();
            }
        });

        // Every route from this screen into AddCityActivity passes the same "location" extra and
        // finishes, so Back will not return here.
        tv_selected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LocationActivity.this, AddCityActivity.class);
                intent.putExtra("location", "isLocation");
                startActivity(intent);
                finish();
            }
        });
        permissionsManger = new EasyPermissionsManger();
        // The callback is registered before getPrem runs, so it exists by the time any grant is
        // reported.
        permissionsManger.setPermissionCallbacks(new EasyPermissionsManger.PermissionCallbacks() {
            @Override
            public void onPermissionsGranted() {
                if (premDialog != null) {
                    premDialog.dismiss();
                }
                location();
            }
        });
        // The permission dialog appears as soon as the screen is created.
        getPrem();
    }

    private void getPrem() {
        new CommonDialog(this)
                .setDialogTitleText("提示")
                .setDialogContentText("获取天气预报数据，" +
                        "需要授权定位权限、读写存储权限，" +
                        "是否同意授权？")
                .setDialogConfirmText("授予权限")
                .setDialogCancelText("手动选择")
                .setDialogCancelable(false)
                .setOnDialogClickListener(new CommonDialog.OnClickListener() {
                    @Override
                    public void onClick() {
                        if (premDialog == null) {
                            // The explanation dialog is built once and kept in the field, so
                            // retries through tv_prem show the same instance.
                            premDialog = new PremDialog(LocationActivity.this, "定位权限说明，获取天气、海拔、经纬度等数据，需要授权定位权限，" +
                                    "若您不进行授权，我们将无法提供精准定位下的天气服务。");
                        }
                        // The explanation is shown before the request, so it stays visible behind
                        // the system permission prompt.
                        premDialog.show();
                        permissionsManger.sendRequestPermissions(LocationActivity.this, "获取天气预报数据，" +
                                "需要授权定位权限、读写存储权限，" +
                                "是否同意授权？", EasyPermissionsManger.locationPerm);
                    }

                    @Override
                    public void onCancel() {
                        Intent intent = new Intent(LocationActivity.this, AddCityActivity.class);
                        intent.putExtra("location", "isLocation");
                        // This is the only route that passes isShowError, and it passes false.
                        intent.putExtra("isShowError", false);
                        startActivity(intent);
                        finish();
                    }
                })
                .showDialog();

    }


    /**
     * Switches the UI to the locating state, starts a linear rotation on the spinner and starts
     * LocationUtli. Success, close and error each stop the location client.
     */
    private void location() {
        tv_location.setVisibility(View.VISIBLE);
        tv_prem.setVisibility(View.GONE);
        tv_selected.setVisibility(View.GONE);
        tv_location.setText("正在努力定位中...");
        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(this, R.anim.loacation_anim);
        // A linear interpolator keeps the rotation speed constant, with no easing at the start and
        // end of each pass.
        hyperspaceJumpAnimation.setInterpolator(new LinearInterpolator());//一直旋转
        iv_loading.startAnimation(hyperspaceJumpAnimation);
        locationUtli = new LocationUtli();
        locationUtli.initLocation(this, new LocationUtli.LocationListener() {
            @Override
            public void onReceiveLocation(String district, String street, String latitude, String longitude) {
                //定位成功
                tv_location.setText("定位成功");
                iv_loading.clearAnimation();
                iv_loading.setVisibility(View.GONE);
                // Stopping after the first fix keeps this callback from running again and saving
                // duplicate records.
                locationUtli.getLocationClient().stopLocation();
                // The street goes into a static field on WeatherManagerFragment, where that
                // fragment can read it.
                WeatherManagerFragment.street = street;
                // The province and city names come from preferences saved under default_* keys,
                // not from this callback. Missing keys give empty strings.
                String provinces = SPUtils.getString(LocationActivity.this, "default_provinces", "");
                String cityName = SPUtils.getString(LocationActivity.this, "default_city_name", "");
                String showCityName = SPUtils.getString(LocationActivity.this, "default_city", "");
                CityManage cityManage = new CityManage();
                cityManage.setShowCityName(showCityName);//定位的区域
                cityManage.setLocationLatLng(latitude);//经纬度
                cityManage.setCityName(cityName);//区域名字
                cityManage.setProvinces(provinces);//省名字
                cityManage.setStreet(street);
                cityManage.setLocation("isLocation");//是否定位
                Log.e("cityCode", new Gson().toJson(cityManage));
                WeatherDBOperate.getInstance().saveCityManage(cityManage);
                startActivity(new Intent(LocationActivity.this, MainActivity.class));
                // Finishing removes this screen, so Back from MainActivity does not return to the
                // locating screen.
                finish();
            }

            @Override
            public void onClose() {
                locationUtli.getLocationClient().stopLocation();
            }

            @Override
            public void onReceiveError() {
                locationUtli.getLocationClient().stopLocation();
                locationError();

            }
        });
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        LogUtil.e("EasyPermissionsManger", "onPermissionsDenied" + perms.size());
        // Acts only when the number of granted permissions equals the length of locationPerm. If
        // only part of the set is granted, nothing happens here.
        if (perms != null && perms.size() == EasyPermissionsManger.locationPerm.length) {
            //判断是否申请到了权限
            if (!permissionsManger.isSuccess()) {
                permissionsManger.setSuccess(true);
                permissionsManger.getPermissionCallbacks().onPermissionsGranted();
            }
            if (premDialog != null) {
                premDialog.dismiss();
            }

            if (premDialog != null) {
                premDialog.dismiss();
            }
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        LogUtil.e("EasyPermissionsManger", "onPermissionsDenied");
        // Reveals the retry button and leaves the user on this screen.
        tv_prem.setVisibility(View.VISIBLE);
        if (premDialog != null) {
            premDialog.dismiss();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // EasyPermissions needs this forwarding to call onPermissionsGranted and
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // locationUtli is still null if location() never ran, for example after a denial.
        if (locationUtli != null && locationUtli.getLocationClient() != null) {
            locationUtli.getLocationClient().onDestroy();
        }
    }

    private void locationError() {
        tv_location.setText("定位失败");
        iv_loading.clearAnimation();
        iv_loading.setVisibility(View.GONE);
        fl_loading.setBackgroundResource(R.drawable.icon_location_fail);
        String cityName = SPUtils.getString(LocationActivity.this, "default_city_name", "");
        // With a stored default city the screen stays on the failure state. Without one, the user
        // is sent to choose a city.
        if (TextUtils.isEmpty(cityName)) {
            Intent intent = new Intent(this, AddCityActivity.class);
            intent.putExtra("location", "isLocation");
            startActivity(intent);
            finish();
        }
    }
}
