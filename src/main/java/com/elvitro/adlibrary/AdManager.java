/*
 * Routes each ad request to a primary provider manager, GdtAdManager or CsjAdManager (KSManager is
 * also used for rewards), and for most formats retries with the other provider when the first
 * reports an error through IGetAdState. init must run first, with an Application context, to
 * configure the shared OkGo HTTP client and initialise both providers. Every load method first
 * asks AdConstants.isOpen and returns silently when ads are off; the static AdConstants.AD_TYPE
 * then picks the primary provider. request fetches a remote JSON config and hands it back as a
 * Map.
 */
package com.elvitro.adlibrary;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.elvitro.adlibrary.http.HttpAsyncTaskRequest;
import com.elvitro.adlibrary.http.HttpCallListener;
import com.elvitro.adlibrary.http.HttpConfig;
import com.elvitro.adlibrary.http.HttpRequestListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;

import java.net.Proxy;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.OkHttpClient;

public class AdManager implements IAdManager{
    /**
     * Created lazily by getInstance with double-checked locking, so callers share one instance.
     */
    static IAdManager adManager;
    public static IAdManager getInstance() {
        if (adManager == null) {
            synchronized (AdManager.class) {
                if (adManager == null) {
                    adManager = new AdManager();
                }
            }
        }
        return adManager;
    }
    @Override
    public void init(Context context) {
        LogUtil.e("adType", new Random().nextInt(2) + "");
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        //log相关
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("OkGo");
        loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.NONE);        //log打印级别，决定了log显示的详细程度
        loggingInterceptor.setColorLevel(Level.INFO);                               //log颜色级别，决定了log在控制台显示的颜色
        builder.addInterceptor(loggingInterceptor);                                 //添加OkGo默认debug日志

        //超时时间设置
        builder.readTimeout(20000, TimeUnit.MILLISECONDS);      //全局的读取超时时间
        builder.writeTimeout(20000, TimeUnit.MILLISECONDS);     //全局的写入超时时间
        builder.connectTimeout(20000, TimeUnit.MILLISECONDS);   //全局的连接超时时间
        builder.proxy(Proxy.NO_PROXY);  //全局不使用代理
        //自定义OkHttpClient
        OkGo.getInstance().init((Application) context)
                .setOkHttpClient(builder.build())
                .setCacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)           //全局统一缓存模式
                .setRetryCount(4);                                           //全局统一超时重连次数
        // Provider SDKs are initialised after the HTTP client; the context passed in must be an
        // Application, or the cast above throws ClassCastException before this point.
        new GdtAdManager().init(context);
        new CsjAdManager().init(context);
    }

    @Override
    public void request(Context context, HttpCallListener callListener) {


        HttpAsyncTaskRequest.onWeatherGet(context, new HttpConfig.Builder()
                .setUrl("http://config.example/json.html")
                .build(), new HttpRequestListener() {
            @Override
            public void onSuccess(Object result) {

                LogUtil.e("HttpAsyncTaskRequest result", result.toString());

                try {
                    if (result.toString() != null) {
                        // Parse failures and failed requests both reach callListener.onError.
                        Map openAdInfo = new Gson().fromJson(result.toString(), Map.class);
                        // The body reaches callListener only when Gson parses it to a non-null
                        // value; if fromJson yields null, as it does for an empty body, neither
                        // callback of callListener fires.
                        if (openAdInfo != null) {
                            callListener.onSuccess(openAdInfo);
                        }
                    }
                } catch (Exception ex) {
                    callListener.onError(ex.toString());
                }
            }

            @Override
            public void onError(String msg) {
                callListener.onError(msg);
            }
        });
    }

    @Override
    public void loadInteractionExpressAd(Context context) {
        if (!AdConstants.isOpen(context)){
            return;
        }
        // With AD_TYPE, GDT_TYPE and KS_TYPE all at their default 0, this test is true and
        // GdtAdManager is tried first.
        if (AdConstants.AD_TYPE == AdConstants.GDT_TYPE) {
            GdtAdManager gdtAdManager = new GdtAdManager();
            gdtAdManager.setGetAdState(new IGetAdState() {
                @Override
                public void onError(String msg) {
                    CsjAdManager csjAdManager = new CsjAdManager();
                    csjAdManager.loadInteractionExpressAd(context);
                }
            });
            gdtAdManager.loadInteractionExpressAd(context);
        } else {
            CsjAdManager csjAdManager = new CsjAdManager();
            csjAdManager.setGetAdState(new IGetAdState() {
                @Override
                public void onError(String msg) {
                    GdtAdManager gdtAdManager = new GdtAdManager();
                    gdtAdManager.loadInteractionExpressAd(context);
                }
            });
            csjAdManager.loadInteractionExpressAd(context);
        }
    }

    @Override
    public void loadReward(Context context, RewardAdInteractionListener adInteractionListener) {
        if (!AdConstants.isOpen(context)){
            return;
        }
        // KSManager is primary only when AD_TYPE equals KS_TYPE; its error handler is empty, so a
        // failed reward load ends there, and adInteractionListener goes only to the provider
        // chosen.
        if (AdConstants.AD_TYPE == AdConstants.KS_TYPE) {
            KSManager ksAdManager = new KSManager();
            ksAdManager.setGetAdState(new IGetAdState() {
                @Override
                public void onError(String msg) {
                }
            });
            ksAdManager.loadReward(context, adInteractionListener);
        } else {
            // CsjAdManager is used without an IGetAdState, so this path attempts no fallback.
            CsjAdManager csjAdManager = new CsjAdManager();
            csjAdManager.loadReward(context, adInteractionListener);
        }
    }

    @Override
    public void loadFeed(Activity context, String adSpace, int width, FrameLayout[] frameLayout, String openAd) {
        if (!AdConstants.isOpen(context)){
            return;
        }
        // Per-slot switch stored under the openAd key; it defaults to true, so a slot shows ads
        // until that key is saved as false.
        if (!SPUtils.getBoolean(context, openAd, true)){
            return;
        }
        // When AD_TYPE equals KS_TYPE (both 0 by default), GdtAdManager is tried first with
        // FEED_EXPRESS_ID[0] and falls back to CsjAdManager with CSJ_FEED_EXPRESS_ID[0].
        if (AdConstants.AD_TYPE == AdConstants.KS_TYPE) {
            GdtAdManager gdtAdManager = new GdtAdManager();
            gdtAdManager.setGetAdState(new IGetAdState() {
                @Override
                public void onError(String msg) {
                    CsjAdManager csjAdManager = new CsjAdManager();
                    csjAdManager.loadFeed(context, AdConstants.CSJ_FEED_EXPRESS_ID[0], width, frameLayout,openAd);
                }
            });
            gdtAdManager.loadFeed(context, AdConstants.FEED_EXPRESS_ID[0], width, frameLayout);
        } else {
            CsjAdManager csjAdManager = new CsjAdManager();
            csjAdManager.setGetAdState(new IGetAdState() {
                @Override
                public void onError(String msg) {
                    GdtAdManager gdtAdManager = new GdtAdManager();
                    // The GdtAdManager call takes no openAd argument, so only the CsjAdManager
                    // call receives the slot switch key.
                    gdtAdManager.loadFeed(context, AdConstants.FEED_EXPRESS_ID[0], width, frameLayout);
                }
            });
            csjAdManager.loadFeed(context, AdConstants.CSJ_FEED_EXPRESS_ID[0], width, frameLayout, openAd);
        }
    }

    public void loadFeed(Activity context, String adSpace, int width, FrameLayout frameLayout) {
        // Wraps the single container in a one-element array and uses OPEN_AD1 as the switch key,
        // so saving OPEN_AD1 as false stops feeds loaded through this overload.
        loadFeed(context, adSpace, width, new FrameLayout[]{frameLayout}, AdConstants.OPEN_AD1);
    }

    @Override
    public void loadBanner(Context context, FrameLayout adContainer) {
        if (!AdConstants.isOpen(context)){
            return;
        }
    }

    @Override
    public void loadSplash(Context context, FrameLayout mSplashContainer, SplashAdInteractionListener adInteractionListener) {
        if (!AdConstants.isOpen(context)){
            return;
        }
        // Splash follows the same primary-by-AD_TYPE order as interstitials, and the same
        // container and adInteractionListener are handed to the fallback, so a fallback ad renders
        // into the same container and reports to the same listener.
        if (AdConstants.AD_TYPE == AdConstants.GDT_TYPE) {
            GdtAdManager gdtAdManager= new GdtAdManager();
            gdtAdManager.setGetAdState(new IGetAdState() {
                @Override
                public void onError(String msg) {
                    CsjAdManager csjAdManager= new CsjAdManager();
                    csjAdManager.loadSplash(context, mSplashContainer, adInteractionListener);
                }
            });
            gdtAdManager.loadSplash(context, mSplashContainer, adInteractionListener);
        } else {
            CsjAdManager csjAdManager= new CsjAdManager();
            csjAdManager.setGetAdState(new IGetAdState() {
                @Override
                public void onError(String msg) {
                    GdtAdManager gdtAdManager= new GdtAdManager();
                    gdtAdManager.loadSplash(context, mSplashContainer, adInteractionListener);
                }
            });
            csjAdManager.loadSplash(context, mSplashContainer, adInteractionListener);
        }
    }
}
