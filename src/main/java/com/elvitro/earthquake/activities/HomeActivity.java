/*
 * Hosts the app's main screen, where a radio group switches one container between lazily created
 * fragments and a banner offers to request location permission. Fragment fields stay null until
 * their tab is first chosen, so every method that touches them checks for null first. Permission
 * results from the system go to EasyPermissions, which calls back into onPermissionsGranted or
 * onPermissionsDenied here. Those callbacks run the callbacks that requestPermission registered
 * with the manager, refresh whichever fragments exist and close any open rationale dialog.
 * Pressing back twice within 2000 ms exits the process.
 */
package com.elvitro.earthquake.activities;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.elvitro.adlibrary.AdConstants;
import com.elvitro.adlibrary.AdManager;
import com.elvitro.adlibrary.LogUtil;
import com.elvitro.earthquake.R;
import com.elvitro.earthquake.bean.EarthquakeBean;
import com.elvitro.earthquake.bean.EarthquakeManagerBean;
import com.elvitro.earthquake.fragment.HomeFragment;
import com.elvitro.earthquake.fragment.LevelFragment;
import com.elvitro.earthquake.fragment.MapFragment;
import com.elvitro.earthquake.fragment.NewEarthquakeFragment;
import com.elvitro.earthquake.fragment.SettingFragment;
import com.elvitro.earthquake.fragment.ToolFragment;
import com.elvitro.earthquake.http.HttpApiManager;
import com.elvitro.earthquake.manager.EasyPermissionsManger;
import com.elvitro.earthquake.util.LocationUtli;
import com.elvitro.earthquake.util.SPUtils;
import com.elvitro.earthquake.util.TitleBarUtil;
import com.elvitro.earthquake.util.ToastUtil;
import com.elvitro.earthquake.view.PremDialog;
import com.tencent.bugly.beta.Beta;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.EasyPermissions;

public class HomeActivity extends FragmentActivity implements EasyPermissions.PermissionCallbacks {
    private RadioGroup radioGroup;
    private RadioButton rb_compass;

    private LinearLayout ll_prem;
    private TextView tv_prem;
    private EasyPermissionsManger permissionsManger;
    /**
     * Rebuilt on every setSelection call and passed to hideTransaction, so it only holds the
     * transaction currently being assembled.
     */
    private FragmentTransaction ftr;
    /**
     * Each fragment is created on first selection and then kept, so a tab keeps its state when the
     * user switches away and back.
     */
    HomeFragment homeFragment;
    NewEarthquakeFragment earthquakeFragment;
    MapFragment mapFragment;
    LevelFragment levelFragment;
    ToolFragment toolFragment;
    SettingFragment settingFragment;
    EarthquakeManagerBean managerBean;
    PremDialog premDialog;
    /**
     * Time of the last back press that showed the exit toast; starting at 0 makes the first press
     * always show the toast, since the current time minus 0 is far above 2000.
     */
    private long mExitTime = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Must run before the permission check below, which sets the visibility of ll_prem.
        initViews();
        managerBean = EarthquakeManagerBean.getEarthquakeManager();
        permissionsManger = new EasyPermissionsManger();
        // The stored flag defaults to true, so on the first launch it is cleared and the banner is
        // shown without checking the permission. On later launches the permission is checked, and
        // location starts only if it is already granted.
        if(SPUtils.getBoolean(HomeActivity.this, "SHOW_PERMISSIONS", true)){
            SPUtils.putBoolean(HomeActivity.this, "SHOW_PERMISSIONS", false);
            ll_prem.setVisibility(View.VISIBLE);
        } else {
            if (permissionsManger.isPermissions(this, EasyPermissionsManger.locationPerm)) {
                ll_prem.setVisibility(View.GONE);
                location();
            } else {
                ll_prem.setVisibility(View.VISIBLE);
            }
        }

        radioGroup =  findViewById(R.id.rb_array);
        rb_compass =  findViewById(R.id.rb_compass);

        // Maps each radio id to a page index for setSelection; an id not in the switch changes
        // nothing.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_level:
                        setSelection(0);
                        break;
                    case R.id.rb_tool:
                        setSelection(1);
                        break;
                    case R.id.rb_compass:
                        setSelection(2);
                        break;
                    case R.id.rb_map:
                        setSelection(3);
                        break;
                    case R.id.rb_setting:
                        setSelection(4);
                        break;

                }
            }
        });

        // Shows the first page directly, because the listener only reacts to a change in the
        // checked button.
        setSelection(0);

        //应用内升级
        Beta.checkUpgrade(false,false);
        //插屏（模板渲染）
        AdManager.getInstance().loadInteractionExpressAd(this);
        //信息流
        AdManager.getInstance().loadFeed(this, "0", 0, new FrameLayout[]{findViewById(R.id.fl_ad)}, "OPEN_AD1");
        // When ads are not open, the group's fourth child is hidden.
        if(!AdConstants.isOpen(this)){
            radioGroup.getChildAt(3).setVisibility(View.GONE);
        }
    }

    /**
     * The error callback is empty, so a location failure has no visible effect here.
     */
    private void location() {
        new LocationUtli().initLocation(HomeActivity.this, new LocationUtli.LocationListener() {
            @Override
            public void onReceiveError() {
            }
        });
    }

    /**
     * The manager keeps these callbacks; the grant callback is later run from
     * onPermissionsGranted(int, List) once EasyPermissions reports the result.
     */
    private void requestPermission(){
        permissionsManger.requestPermission(this, "获取地震预警数据、天气、海拔、经纬度等数据，需要授权定位权限，是否同意授权？", new EasyPermissionsManger.PermissionCallbacks() {
            @Override
            public void onPermissionsGranted() {
                ll_prem.setVisibility(View.GONE);
                // Posts an empty EarthquakeBean so that EventBus subscribers can reload now that
                // location is allowed.
                EventBus.getDefault().post(new EarthquakeBean());
                location();
            }

            @Override
            public void onDialogClick() {
                // The rationale dialog is created once and reused on later clicks.
                if(premDialog == null){
                    premDialog = new PremDialog(HomeActivity.this, "定位权限说明，获取地震预警数据、天气、海拔、经纬度等数据，需要授权定位权限，若您不进行授权，我们将无法提供精准定位下的天气服务。");
                }
                premDialog.show();
            }

            @Override
            public void onPermissionsDenied() {
                ll_prem.setVisibility(View.VISIBLE);
            }
        }, EasyPermissionsManger.locationPerm);
    }


    /**
     * The success flag makes this block run only once per manager, even if grants are reported
     * more than once. After the first run, later grants only log. Fragments that were never opened
     * are skipped; they load on their own when they are first created.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        LogUtil.e("EasyPermissionsManger","onPermissionsDenied" + permissionsManger.isSuccess());
        if (!permissionsManger.isSuccess()) {
            permissionsManger.setSuccess(true);
            if (permissionsManger.getPermissionCallbacks() != null) {
                permissionsManger.getPermissionCallbacks().onPermissionsGranted();
            }
            if(earthquakeFragment != null){
                earthquakeFragment.getEarthquake();
            }
            if(homeFragment != null){
                homeFragment.getEarthquake();
            }
            if(mapFragment != null){
                // The map fragment is flagged and its settings and events are set up again, now
                // with location available.
                mapFragment.isInstance = true;
                mapFragment.initMapSetting();
                mapFragment.initEvent();
            }
            // Closes the rationale dialogs of both this activity and the tool fragment, because
            // the request may have started from either.
            if(premDialog != null){
                premDialog.dismiss();
            }
            if(toolFragment != null && toolFragment.premDialog != null){
                toolFragment.premDialog.dismiss();
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checking again on each resume catches a permission granted or revoked in system settings
        // while the activity was in the background.
        if (permissionsManger.isPermissions(this, EasyPermissionsManger.locationPerm)) {
            ll_prem.setVisibility(View.GONE);
        } else {
            ll_prem.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only the dialogs are closed here; the banner keeps its current state until the manager's
        // denied callback or the next onResume.
        LogUtil.e("EasyPermissionsManger","onPermissionsDenied");
        if(premDialog != null){
            premDialog.dismiss();
        }
        if(toolFragment != null && toolFragment.premDialog != null){
            toolFragment.premDialog.dismiss();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passing this activity as the receiver is what routes the results to onPermissionsGranted
        // and onPermissionsDenied above.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    private void initViews(){
        setTitleWhite(false);
        ll_prem=findViewById(R.id.ll_prem);
        tv_prem=findViewById(R.id.tv_prem);
        tv_prem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPermission();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Example: with mExitTime at 0, a press at time 10000 gives 10000 > 2000, so the toast
        // shows and mExitTime becomes 10000. A press at 11500 gives 1500, so the ad state is saved
        // and the process ends. The back key is consumed in both cases.
        if((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)){
            if((System.currentTimeMillis() - mExitTime) > 2000){

                ToastUtil.showSystemToast(HomeActivity.this,getString(R.string.press_again_exit));

                mExitTime = System.currentTimeMillis();

            }else{
                // The ad state is saved here as well as in onDestroy, because System.exit ends the
                // process right after finish.
                AdConstants.saveOpenAd(this);
                finish();//关闭整个应用
                System.exit(0);
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * 设置状态栏颜色
     * @param isWhite
     */
    public void setTitleWhite(boolean isWhite) {
        TitleBarUtil.setStatusBar(this, R.color.bag_color);
    }

    /**
     * Each call hides every created fragment first, then shows the chosen one. A fragment is added
     * once, on first use, and reused afterwards. Index 0 is the quake page, 1 is tool, 2 is level,
     * 3 is map and 4 is setting.
     */
    private void setSelection(int layoutId) {
        //获取Fragment事物管理器
        ftr = getSupportFragmentManager().beginTransaction();
        //隐藏事物管理器中的  Fragment
        hideTransaction(ftr);
        //fragment切换
        switch (layoutId) {
            // Index 0 shows HomeFragment when the disaster flag is on and NewEarthquakeFragment
            // otherwise. If the flag changes at runtime, both can exist, and hideTransaction hides
            // both.
            case 0:
                if(managerBean.isOpenDisasterBreak()){
                    //如果指定的fragment存在  直接拿过来用
                    if (homeFragment == null) {
                        //创建一个新的
                        homeFragment = new HomeFragment();
                        ftr.add(R.id.rightlayout, homeFragment);
                    }
                    //显示对应的 Fragment
                    ftr.show(homeFragment);
                    break;
                }
                //如果指定的fragment存在  直接拿过来用
                if (earthquakeFragment == null) {
                    //创建一个新的
                    earthquakeFragment = new NewEarthquakeFragment();
                    ftr.add(R.id.rightlayout, earthquakeFragment);
                }
                //显示对应的 Fragment
                ftr.show(earthquakeFragment);
                break;
            case 1:
                //如果指定的fragment存在  直接拿过来用
                if (toolFragment == null) {
                    //创建一个新的
                    toolFragment = new ToolFragment();
                    ftr.add(R.id.rightlayout, toolFragment);
                }
                //显示对应的 Fragment
                ftr.show(toolFragment);
                break;
            case 2:
                if (levelFragment == null) {
                    levelFragment = new LevelFragment();
                    ftr.add(R.id.rightlayout, levelFragment);
                }
                ftr.show(levelFragment);
                break;
            case 3:
                //如果指定的fragment存在  直接拿过来用
                if (mapFragment == null) {
                    //创建一个新的
                    mapFragment = new MapFragment();
                    ftr.add(R.id.rightlayout, mapFragment);
                }
                //显示对应的 Fragment
                ftr.show(mapFragment);
                break;
            case 4:
                //如果指定的fragment存在  直接拿过来用
                if (settingFragment == null) {
                    //创建一个新的
                    settingFragment = new SettingFragment();
                    ftr.add(R.id.rightlayout, settingFragment);
                }
                //显示对应的 Fragment
                ftr.show(settingFragment);
                break;
        }
        // Hides, adds and shows are applied together in this single commit, so the switch never
        // shows two pages at once.
        ftr.commit();
    }

    //将所有Fragment全部都隐藏
    private void hideTransaction(FragmentTransaction ftr) {
        // Every fragment that has been created is hidden, so after the following show only the
        // chosen one is visible.
        if (levelFragment != null) {
            ftr.hide(levelFragment);
        }
        if (homeFragment != null) {
            ftr.hide(homeFragment);
        }
        if (toolFragment != null) {
            ftr.hide(toolFragment);
        }
        if (earthquakeFragment != null) {
            ftr.hide(earthquakeFragment);
        }
        if (mapFragment != null) {
            ftr.hide(mapFragment);
        }
        if (settingFragment != null) {
            ftr.hide(settingFragment);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the HTTP manager when the activity is destroyed and records the ad state.
        HttpApiManager.destroy();
        AdConstants.saveOpenAd(this);
    }
}
