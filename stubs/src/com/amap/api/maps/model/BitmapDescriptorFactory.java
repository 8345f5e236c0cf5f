// Stand-in for AMap's BitmapDescriptorFactory.
package com.amap.api.maps.model;

import android.view.View;

public class BitmapDescriptorFactory {

    public static BitmapDescriptor fromView(View view) {
        return new BitmapDescriptor(view);
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        // Ignores the id and holds no image, unlike AMap, which loads that resource.
        return new BitmapDescriptor(null);
    }
}
