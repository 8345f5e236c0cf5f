/*
 * Binds daily air-quality cells: row 0 is labelled 今天, row 1 明天 and later rows get a weekday name
 * from the item's date. Each cell also shows the item's date text and its air value, and a state
 * view is set from that same value. Each cell is a quarter of the screen width less 30dp.
 */
package com.elvitro.earthquake.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvitro.earthquake.R;
import com.elvitro.earthquake.bean.ManyWeatherDataBean;
import com.elvitro.earthquake.http.DataUtils;
import com.elvitro.earthquake.manager.WeatherManager;
import com.elvitro.earthquake.util.DateUtil;
import com.elvitro.earthquake.util.DisplayUtils;

public class Air5DayAdapter extends BaseQuickAdapter<ManyWeatherDataBean, BaseViewHolder> {

    public int width;

    public Air5DayAdapter(Context context) {
        super(R.layout.item_air_day);
        int screenWidth = DisplayUtils.getScreenWidth(context);// 获取屏幕宽
        // Integer division drops the remainder; e.g. 1080px at density 3 gives (1080 - 90) / 4 =
        // 247px, with the half pixel lost.
        width = (screenWidth - DisplayUtils.dip2px(context, 30.0F)) / 4;
    }

    @Override
    protected void convert(BaseViewHolder helper, ManyWeatherDataBean item) {
        if (helper.getLayoutPosition() == 0) {
            helper.setText(R.id.tv_date, "今天");
        } else if (helper.getLayoutPosition() == 1) {
            helper.setText(R.id.tv_date, "明天");
        } else {
            helper.setText(R.id.tv_date, DateUtil.dateToWeek(item.getDate()));
        }
        helper.setText(R.id.tv_time, item.getWeaDate());

        // The text and the state view both take the value after formatIntegerNumber, so the two
        // agree.
        helper.setText(R.id.tv_air, "" + DataUtils.formatIntegerNumber("" + item.getAir()));
        WeatherManager.setAirStation(helper.getView(R.id.tv_air_state), DataUtils.formatIntegerNumber("" + item.getAir()));

        LinearLayout ll_item = helper.getView(R.id.ll_item);
        ViewGroup.LayoutParams layoutParams = ll_item.getLayoutParams();
        layoutParams.width = width;
    }


}
