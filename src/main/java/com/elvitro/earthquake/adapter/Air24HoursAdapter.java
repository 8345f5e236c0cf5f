/*
 * Binds hourly air-quality cells, each showing a time label, an index value and a state view set
 * through WeatherManager.setAirStation. Row 0 is labelled 现在 and shows the value passed to setAir
 * when one is set. Every cell gets the same width, computed once in the constructor.
 */
package com.elvitro.earthquake.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvitro.earthquake.R;
import com.elvitro.earthquake.bean.Weather24HoursBean;
import com.elvitro.earthquake.manager.WeatherManager;
import com.elvitro.earthquake.util.DisplayUtils;

public class Air24HoursAdapter extends BaseQuickAdapter<Weather24HoursBean, BaseViewHolder> {

    public int width;
    /**
     * -1 means no value has been set, so row 0 shows its own item's aqinum; any other value
     * replaces it in both the text and the state view.
     */
    private int air = -1;

    public Air24HoursAdapter(Context context) {
        super(R.layout.item_air_hours);
        int screenWidth = DisplayUtils.getScreenWidth(context);// 获取屏幕宽
        // Five cells share the screen width less 30dp; e.g. 1080px at density 3 gives (1080 - 90)
        // / 5 = 198px each.
        width = (screenWidth - DisplayUtils.dip2px(context, 30.0F)) / 5;
    }

    @Override
    protected void convert(BaseViewHolder helper, Weather24HoursBean item) {

        TextView tv_air_state = helper.getView(R.id.tv_air_state);

        if (helper.getLayoutPosition() == 0) {
            helper.setText(R.id.tv_time, "现在");
            if (air != -1) {
                helper.setText(R.id.tv_air, "" + air);
                WeatherManager.setAirStation(tv_air_state, "" + air);
            } else {
                helper.setText(R.id.tv_air, item.getAqinum());
                WeatherManager.setAirStation(tv_air_state, item.getAqinum());
            }
        } else {
            helper.setText(R.id.tv_time, item.getHours());
            helper.setText(R.id.tv_air, item.getAqinum());
            WeatherManager.setAirStation(tv_air_state, item.getAqinum());
        }

        LinearLayout ll_item = helper.getView(R.id.ll_item);
        ViewGroup.LayoutParams layoutParams = ll_item.getLayoutParams();
        // The width is written into the row's existing layout params, so every cell gets the size
        // computed in the constructor.
        layoutParams.width = width;
    }

    /**
     * Rebinds every row so row 0 picks up the new value; passing -1 makes row 0 show its item's
     * own value again.
     */
    public void setAir(int air) {
        this.air = air;
        notifyDataSetChanged();
    }
}
