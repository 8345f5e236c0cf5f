/*
 * Declares the ad entry points an implementation provides: one-time setup with a Context, a remote
 * request whose result reaches an HttpCallListener, and one loader per ad format, with reward and
 * splash events reported through their own listener interfaces.
 */
package com.elvitro.adlibrary;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import com.elvitro.adlibrary.http.HttpCallListener;

/**
 * Ad facade: setup, remote switches and one loader per ad format.
 */
public interface IAdManager {

    void init(Context context);

    void request(Context context, HttpCallListener callListener);

    void loadInteractionExpressAd(Context context);

    void loadReward(Context context, RewardAdInteractionListener adInteractionListener);

    void loadFeed(Activity context, String adSpace, int width, FrameLayout[] frameLayout, String openAd);

    void loadBanner(Context context, FrameLayout adContainer);

    void loadSplash(Context context, FrameLayout mSplashContainer, SplashAdInteractionListener adInteractionListener);
}
