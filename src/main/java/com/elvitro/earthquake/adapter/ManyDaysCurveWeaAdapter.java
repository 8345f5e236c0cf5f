/*
 * Binds each ManyWeatherDataBean row to a ZzWeatherView curve chart. The row's nested getData()
 * list becomes one WeatherModel per day, which is handed to the chart, and the chart is then
 * redrawn. Taps on a chart day are forwarded to the listener given to
 * setOnWeatherItemClickListener. That listener is read at tap time, so it can be set before or
 * after rows are bound.
 */
package com.elvitro.earthquake.adapter;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvitro.earthquake.R;
import com.elvitro.earthquake.activities.MainActivity;
import com.elvitro.earthquake.bean.ManyWeatherDataBean;
import com.elvitro.earthquake.manager.WeatherManager;
import com.elvitro.earthquake.view.weather.WeatherItemView;
import com.elvitro.earthquake.view.weather.WeatherModel;
import com.elvitro.earthquake.view.weather.ZzWeatherView;

import java.util.ArrayList;
import java.util.List;

/**
 * 曲线天气
 */
public class ManyDaysCurveWeaAdapter extends BaseQuickAdapter<ManyWeatherDataBean, BaseViewHolder> {

    /**
     * Outer listener for chart taps; while it is null, taps are dropped.
     */
    ZzWeatherView.OnWeatherItemClickListener weatherItemClickListener;

    public ManyDaysCurveWeaAdapter() {
        super(R.layout.item_many_days_curve_wea);
    }

    @Override
    protected void convert(BaseViewHolder holder, ManyWeatherDataBean item) {

        ZzWeatherView zw_view = holder.getView(R.id.zw_view);
        // The chart is sized to seven quarter-widths of MainActivity.WIDTH, divided before
        // multiplying, so a WIDTH of 1080 gives 270 * 7 = 1890 px.
        zw_view.setLayoutParams(new LinearLayout.LayoutParams((MainActivity.WIDTH / 4) * 7, ViewGroup.LayoutParams.WRAP_CONTENT));
        List<WeatherModel> mList = new ArrayList<>();
        for (int i = 0; i < item.getData().size(); i++) {
            ManyWeatherDataBean dataBean = item.getData().get(i);
            WeatherModel model = new WeatherModel();
            // The first two days are labelled by their index as today and tomorrow; only later
            // days use the bean's own week text.
            if (i == 0) {
                model.setWeek("今天");
            }else if (i == 1) {
                model.setWeek("明天");
            }else {
                model.setWeek(dataBean.getWeek());
            }
            model.setDayWeatherImage(dataBean.getWea_day_img());
            model.setNightWeatherImage(dataBean.getWea_night_img());
            model.setDate(dataBean.getWeaDate());
            model.setDayWeather(dataBean.getWea_day());
            // Integer.valueOf throws NumberFormatException if tem1 or tem2 is not a plain integer
            // string, which aborts the whole bind.
            model.setDayTemp(Integer.valueOf(dataBean.getTem1()));
            model.setNightTemp(Integer.valueOf(dataBean.getTem2()));
            model.setNightWeather(dataBean.getWea_night());
            ArrayList<String> win = (ArrayList) dataBean.getWin();
            // The wind list holds the day direction at index 0 and the night one at index 1,
            // chosen by the current time. It needs at least two entries whenever
            // WeatherManager.isNight() is true.
            model.setWindOrientation(WeatherManager.isNight() ? win.get(1) : win.get(0));
            model.setWindLevel(WeatherManager.getWindLevel(dataBean.getWin_speed()));
            model.setAqi(dataBean.getAir());
            mList.add(model);
        }

        zw_view.setList(mList);
        // The new list is set first so that the invalidate draws the new points.
        zw_view.invalidateWeather();

        // A fresh wrapper listener replaces the one left on a recycled chart. It forwards position
        // and model unchanged.
        zw_view.setOnWeatherItemClickListener(new ZzWeatherView.OnWeatherItemClickListener() {
            @Override
            public void onItemClick(WeatherItemView weatherItemView, int position, WeatherModel model) {
                if (weatherItemClickListener!=null){
                    weatherItemClickListener.onItemClick(weatherItemView,position,model);
                }
            }
        });

    }

    public void setOnWeatherItemClickListener(ZzWeatherView.OnWeatherItemClickListener weatherItemClickListener) {
        this.weatherItemClickListener = weatherItemClickListener;
    }
}
