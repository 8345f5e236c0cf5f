/*
 * Holds the ad placement IDs, shared-preference keys and static switches that the ad managers
 * read, and decides whether ads may show at all. isOpen first reads a stored flag into the static
 * isOpenAd and returns true if that flag is set. Otherwise ads show only when a time difference
 * from a fixed moment is large enough and isVip is false. A counter stored under OPEN_AD starts at
 * 4 and is decremented or overwritten through saveOpenAd, with any failure dropped silently.
 */
package com.elvitro.adlibrary;

import android.content.Context;

public class AdConstants {

    public static final String APP_NAME = "地震预警快报";
    public static final boolean isHideMap = true;
    public static final boolean isHw = false;
    public static final boolean isKsCallBack = false;
    /**
     * isVip is checked only on the time-based path of isOpen, so a set OPEN_AD_API flag allows ads
     * even when isVip is true.
     */
    public static boolean isVip = false;
    public static boolean isOpenAd = false;

    public static final String OPEN_AD = "OPEN_AD5";
    public static final String OPEN_AD1 = "OPEN_AD1";
    public static final String OPEN_AD_TYPE = "OPEN_AD_TYPE";
    public static final String SHOW_TIME = "SHOW_TIME_DZYJKB";
    public static final String SHOW_PERMISSIONS = "SHOW_PERMISSIONS";
    public static final String OPEN_AD_API = "OPEN_AD";
    public static int getOpenAd(Context context){
        // Falls back to 4 when nothing is stored yet, so the first saveOpenAd(context) call writes
        // 3.
        return SPUtils.getInt(context, OPEN_AD, 4);
    }

    public static boolean isOpen(Context context) {
        // The stored flag is copied into the static field on every call, so any value assigned to
        // isOpenAd elsewhere is overwritten by the next check.
        isOpenAd = SPUtils.getBoolean(context, OPEN_AD_API, false);
        if (isOpenAd){
            return true;
        }
        return isDifference() && !isVip;
    }

    private static boolean isDifference(String targetTime) {
        int[] times = DateUtil.getMinutesDifference(DateUtil.getCurrentDate(DateUtil.FORMAT_YMDHMS), targetTime);
        LogUtil.e("Difference", times[3] + "  " + targetTime);
        return times[3] >0? true:false;
    }

    private static boolean isDifference() {
        // Compares the current time against a fixed moment; element 3 of the returned array must
        // be greater than 4 for ads to be allowed.
        int[] times = DateUtil.getMinutesDifference(DateUtil.getCurrentDate(DateUtil.FORMAT_YMDHMS), "2025-04-06 12:00:00");
        LogUtil.e("Difference", times[3] + "");
        return times[3] >4? true:false;
    }

    /**
     * Only CSJ_TYPE is given a value; GDT_TYPE, KS_TYPE and AD_TYPE default to 0, so unless
     * AD_TYPE is reassigned it equals both GDT_TYPE and KS_TYPE.
     */
    public static int CSJ_TYPE = 1;
    public static int GDT_TYPE;
    public static int KS_TYPE;
    public static int AD_TYPE;

    public static boolean isHwAd(Context context){
        LogUtil.e("Difference", DateUtil.getCurrentDate(DateUtil.FORMAT_YMD) + "");
        // Records today's date under the EXTRA_WEAC_SHARE key, then returns false whatever that
        // date is.
        SPUtils.putString(context, EXTRA_WEAC_SHARE, DateUtil.getCurrentDate(DateUtil.FORMAT_YMD));
        return false;
    }

    public static final String EXTRA_WEAC_SHARE = "extra_tqyt_weac_shared_preferences_file";

    public static void saveOpenAd(Context context) {
        try {
            // Read-modify-write of the counter with no lower bound: a stored 2 becomes 1, a stored
            // 0 becomes -1, and any exception is swallowed.
            SPUtils.putInt(context, OPEN_AD, getOpenAd(context) - 1);
        }catch (Exception ex){}
    }

    public static void saveOpenAd(Context context, int time) {
        try {
            SPUtils.putInt(context, OPEN_AD, time);
        }catch (Exception ex){}
    }

    //穿山甲广告ID
    public static final String CSJ_SPLASH_ID = "888163912";
    public static final String CSJ_SPLASH_HW_ID = "888325613";
    public static final String CSJ_MEDIA_ID = "YOUR_CSJ_MEDIA_ID"; //穿山甲媒体ID
    public static final String CSJ_INTERSTITIAL_ID = "951529650"; //插屏广告ID
    public static final String CSJ_INTERSTITIAL_HW_ID = "952579843"; //插屏广告ID
    public static final String CSJ_REWARD_VIDEO_ID = "948576961";
    public static final String KS_MEDIA_ID = "YOUR_KS_MEDIA_ID"; //快手媒体ID


    public static final String KS_REWARD_VIDEO_ID = "9874000004";
    public static final String KS_SPLASH_ID = "9874000017";
    public static final String KS_INTERSTITIAL_ID = "9874000018";
    public static final String[] KS_FEED_EXPRESS_ID = new String[]{"9874000019"}; //Feed广告


    public static final String REWARD_VIDEO_ID = "174668882862"; //激励视频ID


    //广点通API参数
    // banner广告ID
    public static final String[] BANNER_ID = new String[]{"112584933702"}; //Banner广告


    public static final String[] CSJ_FEED_EXPRESS_ID = new String[]{"955388093"}; //头条信息流广告ID

    public static final String FEED_NATIVE_ID = "132649490396"; //获取多个Feed广告ID
    //feed 广告ID
    public static final String[] FEED_EXPRESS_ID = new String[]{"9142351070078253", "9142351070078253", "9142351070078253"}; //Feed广告
    //开屏广告ID
    public static final String SPLASH_ID = "6112856000460976";
    //插屏（半屏）广告ID
    public static final String INTERSTITIAL_ID = "4182350080278115";
    //媒体ID
    public static final String MEDIA_ID = "YOUR_GDT_MEDIA_ID";
    //沉浸式视频ID
    public static final String FULLSCREEN_ID = "180137065971"; //沉浸式视频ID

    // 竖屏视频ID
    public static final String DRAW_ID = "171222047591";
}
