/*
 * Binds hourly forecast rows showing time, weather, wind direction, wind level, temperature and
 * icon. Hour labels containing the hour character are rewritten to the form "HH:00" inside the
 * bean itself, so the rewritten label survives later binds.
 */
package com.elvitro.earthquake.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvitro.earthquake.R;
import com.elvitro.earthquake.base.BaseViewHolder;
import com.elvitro.earthquake.base.RvCommonAdapter;
import com.elvitro.earthquake.bean.Weather24HoursBean;
import com.elvitro.earthquake.bean.WeatherDataBean;
import com.elvitro.earthquake.manager.WeatherManager;
import com.elvitro.earthquake.util.MyUtil;

/**
 * 24小时天气适配器
 */
public class Weather24HoursAdapter extends RvCommonAdapter<Weather24HoursBean, BaseViewHolder> {

    public Weather24HoursAdapter(Context context) {
        super(context, R.layout.item_weather_24_hours);
    }

    @Override
    public void convertViewHolder(BaseViewHolder holder, Weather24HoursBean item, int position) {

        TextView tvTime = holder.getView(R.id.tv_time);
        ImageView ivWeaImg = holder.getView(R.id.iv_wea_img);
        TextView tvWea = holder.getView(R.id.tv_wea);
        TextView tvTem = holder.getView(R.id.tv_tem);
        TextView tvWin = holder.getView(R.id.tv_win);
        TextView tvWinSpeed = holder.getView(R.id.tv_win_speed);

        // "08时" splits to "08" and is stored back as "08:00", so a rebind finds no hour character
        // and skips this step. A null hours value or a label that is just the character throws;
        // the exception is swallowed and the raw value is shown.
        try {
            if (item.getHours().contains("时")){
                String[] strings = item.getHours().split("时");
                item.setHours(strings[0]+":00");
            }
        } catch (Exception e) {

        }
        tvTime.setText(item.getHours());
        tvWea.setText(item.getWea());
        tvWin.setText(item.getWin());
        tvWinSpeed.setText(WeatherManager.getWindLevel(item.getWin_speed()));
        // A null temperature clears the text so that a recycled row shows no stale value.
        if (item.getTem()!=null) {
            tvTem.setText(item.getTem() + WeatherDataBean.getTemSymbol());
        } else {
            tvTem.setText("");
        }
        // The icon uses the item's own night flag, not the current time of day.
        ivWeaImg.setImageResource(MyUtil.getWeatherImage(item.getWea_img(),item.isNight()));
    }
}
