/*
 * Vertical layout of a text label above a bar, which together show the map scale. refreshScaleView
 * reads the AMap camera and turns its zoom and latitude into metres per dp. It then picks the
 * largest SCALES entry whose bar fits in 80dp, and sets the label and the bar width in pixels.
 */
package com.elvitro.earthquake.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.CameraPosition;

/**
 * 地图比例尺：按当前缩放级别取不超过 80dp 的整数距离，显示其长度和文字
 */
public class MapScaleView extends LinearLayout {

    private static final int[] SCALES = {5, 10, 20, 50, 100, 200, 500, 1000, 2000, 5000, 10000, 20000, 50000,
            100000, 200000, 500000, 1000000, 2000000, 5000000};
    private static final int MAX_WIDTH_DP = 80;
    /**
     * 赤道周长（米），缩放级别 0 时整个世界宽 256dp
     */
    private static final double EARTH_CIRCUMFERENCE = 40075016.686;

    private TextView tvScale;
    private View vBar;

    public MapScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tvScale = new TextView(context);
        tvScale.setTextColor(Color.parseColor("#333333"));
        tvScale.setTextSize(11);
        addView(tvScale);
        vBar = new View(context);
        vBar.setBackgroundColor(Color.parseColor("#333333"));
        addView(vBar, new LayoutParams(0, (int) (3 * getResources().getDisplayMetrics().density)));
    }

    public void refreshScaleView(AMap aMap) {
        CameraPosition position = aMap.getCameraPosition();
        // Ground distance per dp: the equator's length times cos(latitude), divided by the world's
        // width in dp at this zoom; e.g. zoom 10 at the equator gives 40075016.686/262144 ≈ 152.9
        // m per dp.
        double metresPerDp = EARTH_CIRCUMFERENCE * Math.cos(Math.toRadians(position.target.latitude))
                / (256 * Math.pow(2, position.zoom));
        int scale = SCALES[0];
        // SCALES is in ascending order, so the last entry that fits is the largest; if none fits,
        // the first entry, 5 m, stays.
        for (int s : SCALES) {
            if (s / metresPerDp <= MAX_WIDTH_DP) {
                scale = s;
            }
        }
        // Values of 1000 and above are shown divided by 1000 with the larger unit; every such
        // SCALES entry is a multiple of 1000, so the integer division loses nothing.
        tvScale.setText(scale >= 1000 ? scale / 1000 + "公里" : scale + "米");
        // The bar length in dp is scale/metresPerDp, converted to pixels by density; it never
        // exceeds 80dp unless even the first entry did not fit.
        vBar.getLayoutParams().width = (int) (scale / metresPerDp * getResources().getDisplayMetrics().density);
        vBar.requestLayout();
    }
}
