// Stand-in for AMap's BitmapDescriptor: the icon of a marker, kept as the view it was made from
// (nothing is rendered here).
package com.amap.api.maps.model;

import android.view.View;

public class BitmapDescriptor {

    private final View view;

    BitmapDescriptor(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }
}
