/*
 * Fills one row per forecast day with the day and night weather text and icons, date, high/low
 * temperature, wind direction and level, air quality and a divider. The day label comes from the
 * row's position, so rows 0 and 1 read as today and tomorrow. A row whose week is empty is not
 * bound at all.
 */
package com.elvitro.earthquake.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvitro.earthquake.R;
import com.elvitro.earthquake.bean.ManyWeatherDataBean;
import com.elvitro.earthquake.bean.WeatherDataBean;
import com.elvitro.earthquake.manager.WeatherManager;
import com.elvitro.earthquake.util.MyUtil;

import java.util.ArrayList;

/**
 * 多日天气
 */
public class ManyDaysWeatherAdapter extends BaseQuickAdapter<ManyWeatherDataBean, BaseViewHolder> {

    public ManyDaysWeatherAdapter() {
        super(R.layout.item_many_days_weather);
    }

    @Override
    protected void convert(BaseViewHolder holder, ManyWeatherDataBean item) {

        // The win list needs index 1 when it is night, because that entry gives the night wind
        // direction.
        ArrayList<String> win = (ArrayList<String>) item.getWin();

        TextView tvTime = holder.getView(R.id.tv_time);
        ImageView ivWeaImg = holder.getView(R.id.iv_wea_img);
        TextView tvWea = holder.getView(R.id.tv_wea);
        TextView tvDate = holder.getView(R.id.tv_date);
        TextView tvTem = holder.getView(R.id.tv_tem);
        ImageView ivWeaImg2 = holder.getView(R.id.iv_wea_img2);
        TextView tvWea2 = holder.getView(R.id.tv_wea2);
        TextView tvWin = holder.getView(R.id.tv_win);
        TextView tvWindLevel = holder.getView(R.id.tv_wind_level);
        TextView tvAir = holder.getView(R.id.tv_air);
        View viewLine = holder.getView(R.id.view_line);

        // With an empty week nothing is set, so a recycled row keeps whatever it showed before.
        if (!TextUtils.isEmpty(item.getWeek())) {
            tvWea.setText(item.getWea());
            // The day icon follows the current night state, while the night icon below always
            // passes true.
            ivWeaImg.setImageResource(MyUtil.getWeatherImage(item.getWea_img(),WeatherManager.isNight()));
            tvDate.setText(item.getWeaDate());
            tvWea2.setText(item.getWea_night());
            ivWeaImg2.setImageResource(MyUtil.getWeatherImage(item.getWea_night_img(), true));
            tvWin.setText(WeatherManager.isNight() ? win.get(1) : win.get(0));
            tvWindLevel.setText(WeatherManager.getWindLevel(item.getWin_speed()));
            if (holder.getLayoutPosition() == 0) {
                tvTime.setText("今天");
            }else if (holder.getLayoutPosition() == 1) {
                tvTime.setText("明天");
            }else {
                tvTime.setText(WeatherManager.getWeek(mContext, item.getWeek()));
            }
            // High and low are joined with a slash and the unit symbol, e.g. 25 and 18 give
            // "25/18" followed by the symbol.
            tvTem.setText(item.getTem1() + "/" + item.getTem2() + WeatherDataBean.getTemSymbol());
            WeatherManager.setAirStation(tvAir,item.getAir());

            // The divider is hidden only on the last row; with 7 days, position 6 hides it and
            // positions 0 to 5 show it.
            if (holder.getLayoutPosition() == getData().size() - 1) {
                viewLine.setVisibility(View.GONE);
            } else {
                viewLine.setVisibility(View.VISIBLE);
            }
        }
    }
}
