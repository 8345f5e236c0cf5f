// Stand-in for AMap's BitmapDescriptor: the icon of a marker, kept as the view or the drawable
// resource it was made from (nothing is rendered here).
package com.amap.api.maps.model;

import android.view.View;

public class BitmapDescriptor {

    private final View view;
    private final int resourceId;

    BitmapDescriptor(View view, int resourceId) {
        this.view = view;
        this.resourceId = resourceId;
    }

    public View getView() {
        return view;
    }

    public int getResourceId() {
        return resourceId;
    }
}
