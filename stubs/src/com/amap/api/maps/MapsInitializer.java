// Stand-in for AMap's MapsInitializer: the privacy-consent calls the real SDK needs before a map
// is made; this stand-in needs none, so they only accept the flags.
package com.amap.api.maps;

import android.content.Context;

public class MapsInitializer {

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
    }
}
