package com.elvitro.adlibrary;

/**
 * Events of the splash ad.
 */
public interface SplashAdInteractionListener {

    /**
     * false when the ad takes over the screen, so the caller's own timer must stop.
     */
    void onDownloadStart(boolean isDownStart);

    /**
     * The ad is done and the app may go on.
     */
    void onStart();
}
