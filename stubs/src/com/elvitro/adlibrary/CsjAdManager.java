// Stand-in for the CSJ (穿山甲) ad network behind AdManager: it serves no ad and reports each
// load as failed to its IGetAdState, so AdManager's fallback and the splash timer run.
package com.elvitro.adlibrary;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

public class CsjAdManager {

    private IGetAdState getAdState;

    public void init(Context context) {
    }

    public void setGetAdState(IGetAdState getAdState) {
        this.getAdState = getAdState;
    }

    public void loadInteractionExpressAd(Context context) {
        onNoAd();
    }

    public void loadReward(Context context, RewardAdInteractionListener listener) {
        onNoAd();
    }

    public void loadFeed(Activity context, String id, int width, FrameLayout[] frameLayout, String openAd) {
        onNoAd();
    }

    public void loadSplash(Context context, FrameLayout container, SplashAdInteractionListener listener) {
        onNoAd();
    }

    private void onNoAd() {
        if (getAdState != null) {
            getAdState.onError("CSJ: no ad");
        }
    }
}
