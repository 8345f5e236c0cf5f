// Stand-in for the Kuaishou (快手) ad network behind AdManager: it serves no ad and reports each
// load as failed to its IGetAdState.
package com.elvitro.adlibrary;

import android.content.Context;

public class KSManager {

    private IGetAdState getAdState;

    public void setGetAdState(IGetAdState getAdState) {
        this.getAdState = getAdState;
    }

    public void loadReward(Context context, RewardAdInteractionListener listener) {
        if (getAdState != null) {
            getAdState.onError("KS: no ad");
        }
    }
}
