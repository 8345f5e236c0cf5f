/*
 * Builds one day's column from view_weather_item and fills it from a WeatherModel. It also reports
 * where its v_temp area sits, which ZzWeatherView uses to place that day's points on the
 * temperature curves.
 */
package com.elvitro.earthquake.view.weather;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvitro.earthquake.R;
import com.elvitro.earthquake.manager.WeatherManager;
import com.elvitro.earthquake.util.MyUtil;

/**
 * 曲线天气中的一天：上为白天、下为夜间，中间留给 ZzWeatherView 画温度曲线
 */
public class WeatherItemView extends LinearLayout {
    private View vTemp;

    public WeatherItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // The inflated layout is attached to this view, so the ids used below are found among its
        // children.
        LayoutInflater.from(context).inflate(R.layout.view_weather_item, this, true);
        vTemp = findViewById(R.id.v_temp);
    }

    public void setData(WeatherModel model) {
        ((TextView) findViewById(R.id.tv_week)).setText(model.getWeek());
        ((TextView) findViewById(R.id.tv_date)).setText(model.getDate());
        ((TextView) findViewById(R.id.tv_day_weather)).setText(model.getDayWeather());
        ((ImageView) findViewById(R.id.iv_day_weather)).setImageResource(MyUtil.getWeatherImage(model.getDayWeatherImage(), false));
        ((ImageView) findViewById(R.id.iv_night_weather)).setImageResource(MyUtil.getWeatherImage(model.getNightWeatherImage(), true));
        ((TextView) findViewById(R.id.tv_night_weather)).setText(model.getNightWeather());
        ((TextView) findViewById(R.id.tv_wind_orientation)).setText(model.getWindOrientation());
        ((TextView) findViewById(R.id.tv_wind_level)).setText(model.getWindLevel());
        // Formatting and styling of the AQI value are left to WeatherManager.setAirStation.
        WeatherManager.setAirStation((TextView) findViewById(R.id.tv_aqi), model.getAqi());
    }

    /**
     * 温度曲线区域在本 View 中的上边和高度
     */
    public int getTempTop() {
        // Both values are 0 until layout has run. getTop is measured from vTemp's own parent.
        return vTemp.getTop();
    }

    public int getTempHeight() {
        return vTemp.getHeight();
    }
}
