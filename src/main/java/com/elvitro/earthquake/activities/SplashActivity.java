/*
 * Launch screen that runs the app's startup. On first run a privacy dialog is shown, and nothing
 * is set up until it is confirmed; a preference remembers the answer. requestPermission then sets
 * up the SDKs, loads the splash ad with a 4-second fallback timer, wires the skip button, and
 * fetches remote JSON config. That config overwrites endpoints in HttpApiManager and a saved
 * EarthquakeManagerBean. Every path to HomeActivity goes through startMainActivity, which a flag
 * lets run only once. The ad listener can cancel the fallback timer, and the back key is ignored.
 */
package com.elvitro.earthquake.activities;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.amap.api.maps.MapsInitializer;
import com.elvitro.adlibrary.AdManager;
import com.elvitro.adlibrary.LogUtil;
import com.elvitro.adlibrary.SplashAdInteractionListener;
import com.elvitro.adlibrary.http.HttpCallListener;
import com.elvitro.earthquake.R;
import com.elvitro.earthquake.TQApplication;
import com.elvitro.earthquake.bean.EarthquakeManagerBean;
import com.elvitro.earthquake.http.DataUtils;
import com.elvitro.earthquake.http.HttpApiManager;
import com.elvitro.earthquake.http.HttpAsyncTaskRequest;
import com.elvitro.earthquake.http.HttpConfig;
import com.elvitro.earthquake.http.HttpRequestListener;
import com.elvitro.earthquake.manager.MobclickManager;
import com.elvitro.earthquake.util.CrashHandlerUtils;
import com.elvitro.earthquake.util.FileUtils;
import com.elvitro.earthquake.util.SPUtils;
import com.elvitro.earthquake.util.TitleBarUtil;
import com.elvitro.earthquake.util.play.SystemTTS;
import com.elvitro.earthquake.view.PrivacyDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;

import java.net.Proxy;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.OkHttpClient;

import org.litepal.LitePal;

public class SplashActivity extends Activity {

    private FrameLayout mSplashContainer;
    /**
     * Set on the first loadSplashAd call so the ad and its timer are started only once.
     */
    private boolean mAdInstance = false;
    /**
     * Read by the timer's onFinish: only while true does it go home. The ad's onDownloadStart,
     * startMainActivity and onRestart all write it.
     */
    private boolean isDownStart = true;
    /**
     * One-shot guard: the first call to startMainActivity clears it, so HomeActivity is started
     * once even when skip, ad and timer all fire.
     */
    private boolean isStart = true;
    /**
     * Set in onPause and checked in onRestart to restart the fallback timer after returning to
     * this screen.
     */
    private boolean isReturnHome = false;
    private TextView tvSkip;
    /**
     * Whether the privacy dialog was due on this launch, read from preferences, default true.
     */
    boolean isShow;


    private CountDownTimer countDownTimer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        TitleBarUtil.setTransparencyStatusBar(this, true);

        mSplashContainer = findViewById(R.id.splash_container);
        tvSkip = findViewById(R.id.tv_skip);

        // Defaults to true, so the dialog appears until the user confirms once and false is
        // stored.
        isShow = SPUtils.getBoolean(SplashActivity.this, "one_show_weather1", true);
        if (isShow) {
            PrivacyDialog privacyDialog = new PrivacyDialog(SplashActivity.this);
            privacyDialog.setOnPrivacyClick(new PrivacyDialog.OnPrivacyClick() {
                @Override
                public void onCancelClick() {

                    // Declining closes the splash without setting up any SDK.
                    finish();
                }

                @Override
                public void onConfirmClick() {

                    // Setup runs only after consent, and the flag is stored so later launches go
                    // straight to requestPermission.
                    requestPermission();
                    SPUtils.putBoolean(SplashActivity.this, "one_show_weather1", false);
                }
            });
            privacyDialog.show();
        } else {
            requestPermission();
        }


    }

    private void requestPermission() {

        // initSdk must come first: it initialises AdManager and LitePal, which the ad load and the
        // config callback below rely on.
        initSdk();

        loadSplashAd();

        tvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startMainActivity();
            }
        });

        // Remote config is fetched in the background, and its result can arrive after the app has
        // moved to HomeActivity.
        HttpAsyncTaskRequest.onWeatherGet(SplashActivity.this, new HttpConfig.Builder()
                .setUrl("https://config.example/appInfo.html")
                .build(), new HttpRequestListener() {
            @Override
            public void onSuccess(Object response) {

                LogUtil.e("HttpAsyncTaskRequest result", response.toString());


                if (response.toString() != null) {
                    // Gson reads JSON strings as String and true/false as Boolean in a raw Map. A
                    // key sent as another JSON type fails its cast with ClassCastException. A
                    // missing key yields null. A body that is not JSON, or is empty, leaves the
                    // saved config as it was.
                    Map data = DataUtils.toMap(response.toString());
                    if (data == null) {
                        return;
                    }


                    EarthquakeManagerBean earthquakeSave = EarthquakeManagerBean.getEarthquakeManager();

                    // The static field is set as well as the bean, so the new endpoint takes
                    // effect in this run, not only after a reload.
                    HttpApiManager.DZYJ_API = (String) data.get("dzyjApi");
                    earthquakeSave.setDzyjApi((String) data.get("dzyjApi"));
                    earthquakeSave.setEarthquakeApi((String) data.get("earthquakeApi"));
                    earthquakeSave.setDisasterApi((String) data.get("disasterApi"));
                    earthquakeSave.setBreakOutApi((String) data.get("breakOutApi"));
                    earthquakeSave.setEarthquakeApiCode((String) data.get("earthquakeApiCode"));
                    earthquakeSave.setOpenDisasterBreak((Boolean) data.get("openDisasterBreak"));
                    earthquakeSave.setStartNewEarthquake((Boolean) data.get("startNewEarthquake"));
                    earthquakeSave.setEverydayApi((String) data.get("everydayApi"));


                    // LitePal updates the row whose id matches the bean's id, or inserts the bean
                    // if no row matches.
                    earthquakeSave.saveOrUpdate("id = ?", earthquakeSave.getId() + "");
                }

            }

            // On error nothing changes, and the endpoints keep their previous values.
            @Override
            public void onError(String msg) {

            }
        });


    }


    private void initSdk() {

        // Bugly shows upgrade dialogs only in the activities listed here.
        Beta.canShowUpgradeActs.add(HomeActivity.class);
        Beta.canShowUpgradeActs.add(SettingActivity.class);

        // The last argument turns off Bugly's debug mode.
        Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);


        // AMap's privacy-compliance calls record that the notice was shown and accepted; they run
        // only after the dialog above was confirmed.
        MapsInitializer.updatePrivacyShow(this, true, true);
        MapsInitializer.updatePrivacyAgree(this, true);


        // A shared OkHttp client: logging level NONE, 20 s read, write and connect timeouts, and
        // no proxy.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        //log相关
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("OkGo");
        loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.NONE);        //log打印级别，决定了log显示的详细程度
        loggingInterceptor.setColorLevel(Level.INFO);                               //log颜色级别，决定了log在控制台显示的颜色
        builder.addInterceptor(loggingInterceptor);

        //超时时间设置
        builder.readTimeout(20000, TimeUnit.MILLISECONDS);      //全局的读取超时时间
        builder.writeTimeout(20000, TimeUnit.MILLISECONDS);     //全局的写入超时时间
        builder.connectTimeout(20000, TimeUnit.MILLISECONDS);   //全局的连接超时时间

        // NO_PROXY sends requests directly and ignores any system proxy setting.
        builder.proxy(Proxy.NO_PROXY);

        // OkGo uses this client for all requests. REQUEST_FAILED_READ_CACHE falls back to the
        // cached response only when the network request fails, and failed requests are retried up
        // to 4 times.
        OkGo.getInstance().init((Application) TQApplication.getContext())
                .setOkHttpClient(builder.build())                   //okhttp客户端设置了统一的超时时间等
                .setCacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)  //全局统一缓存模式
                .setRetryCount(4);                                  //全局统一超时重连次数


        getChannel(TQApplication.getContext());
        MobclickManager.init((Application) TQApplication.getContext(), "小米平台");


        LitePal.initialize(TQApplication.getContext());

        FileUtils.initAppFileFolder(getApplication());

        CrashHandlerUtils.getInstance().init(TQApplication.getContext());



        // AdManager is initialised here before both this request and loadSplash use it.
        AdManager.getInstance().init(TQApplication.getContext());
        AdManager.getInstance().request(SplashActivity.this, new HttpCallListener() {
            @Override
            public void onSuccess(Object response) {

                // Each endpoint is replaced only when its key is present, so missing keys keep the
                // defaults already in HttpApiManager.
                Map result = (Map) response;

                if (result.get("TQ_REAL_TIME_API") != null) {
                    HttpApiManager.TQ_REAL_TIME_API = (String) result.get("TQ_REAL_TIME_API");
                }

                if (result.get("TQ_MANY_DAYS_API") != null) {
                    HttpApiManager.TQ_MANY_DAYS_API = (String) result.get("TQ_MANY_DAYS_API");
                }

                if (result.get("TQ_SCENIC_SPOT_API") != null) {
                    HttpApiManager.TQ_SCENIC_SPOT_API = (String) result.get("TQ_SCENIC_SPOT_API");
                }
                if (result.get("TQ_CALENDAR_API") != null) {
                    HttpApiManager.TQ_CALENDAR_API = (String) result.get("TQ_CALENDAR_API");
                }

                if (result.get("TQ_RANK_API") != null) {
                    HttpApiManager.TQ_RANK_API = (String) result.get("TQ_RANK_API");
                }


            }

            @Override
            public void onCallBack(String msg) {

            }

            @Override
            public void onError(String msg) {

            }
        });


        SystemTTS.getInstance(TQApplication.getContext());

    }


    /**
     * 获取渠道名称
     */
    public static String getChannel(Context context) {
        // Reads the UMENG_CHANNEL meta-data value from the manifest; if the package cannot be
        // found, "appUpdate" is returned instead.
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return appInfo.metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            return "appUpdate";
        }
    }

    private void startMainActivity() {
        // Clearing isDownStart first means a timer that finishes later will not try to navigate
        // again.
        isDownStart = false;

        if (isStart) {
            isStart = false;
            // The one_start_weather preference is set to false before HomeActivity opens.
            SPUtils.putBoolean(SplashActivity.this, "one_start_weather", false);
            startActivity(new Intent(SplashActivity.this, HomeActivity.class));
            // finish removes the splash, so going back from home does not return here.
            finish();
        }
    }

    private void countDownTimer() {
        // Fallback: after 4 s (4000 ms, ticking every 1000 ms) the app goes home if the ad has not
        // taken over. A timer started earlier is replaced, not left to run.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(4 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {


            }

            @Override
            public void onFinish() {
                // Example: the ad has not reported a download, so isDownStart stays true, and at 4
                // s this sends the user home; once startMainActivity has run, isDownStart is false
                // and the timer does nothing.
                if (isDownStart) {
                    startMainActivity();
                }
            }
        };
        countDownTimer.start();
    }

    private void loadSplashAd() {

        // Guards against a second load, which would start another ad and reset the timer.
        if (mAdInstance) {
            return;
        }
        mAdInstance = true;
        // The timer starts before the ad request, so a slow or failing ad still leads home after 4
        // s.
        countDownTimer();

        AdManager.getInstance().loadSplash(SplashActivity.this, mSplashContainer, new SplashAdInteractionListener() {
            @Override
            public void onDownloadStart(boolean isDownStart) {

                // The ad's flag is stored. When it is false the fallback timer is cancelled, so
                // only skip or the ad's onStart can leave the splash.
                SplashActivity.this.isDownStart = isDownStart;

                if (!isDownStart && countDownTimer != null) {
                    countDownTimer.cancel();
                }

            }

            @Override
            public void onStart() {
                // The ad signals that the app may continue, and startMainActivity's guard keeps
                // this from starting home twice.
                startMainActivity();
            }
        });


    }


    @Override
    protected void onPause() {
        super.onPause();
        isReturnHome = true;
        LogUtil.e("isReturnHome", "onPause");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtil.e("isReturnHome", "onRestart");

        // When coming back to this screen with no privacy dialog this launch, navigation is
        // re-armed and a fresh 4-second timer starts.
        if (isReturnHome && !isShow) {
            isDownStart = true;
            countDownTimer();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (tvSkip != null) {
                // The skip label is hidden once its text contains "0"; any failure here is
                // swallowed.
                if (tvSkip.getText().toString().contains("0")) {
                    tvSkip.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.e("isReturnHome", "onDestroy");
        // Cancelled and cleared so the timer cannot call startMainActivity after the activity is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }


    //重写返回键，不执行父方法
    @Override
    public void onBackPressed() {
    }

}
