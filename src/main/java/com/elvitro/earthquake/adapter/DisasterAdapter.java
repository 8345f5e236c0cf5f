/*
 * Binds warning rows: a level badge coloured by the warning level text, the title, the issuing
 * body with the warning type, and the publish time followed by how long ago it was. The time is
 * the 发布时间 string when it is non-empty; otherwise it is getTime converted by
 * DateUtil.conversionTime. The layout resource comes from the constructor, so another row layout
 * with the same view ids can reuse this binding.
 */
package com.elvitro.earthquake.adapter;

import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvitro.earthquake.R;
import com.elvitro.earthquake.bean.EarthquakeBean;
import com.elvitro.earthquake.util.DateUtil;

public class DisasterAdapter extends BaseQuickAdapter<EarthquakeBean, BaseViewHolder> {

    /**
     * Holds only the time of the latest bind; each convert call overwrites it.
     */
    String currentTime;

    public DisasterAdapter() {
        this(R.layout.item_disaster);
    }

    /**
     * For lists of the same warnings shown with another row layout holding the same views.
     */
    protected DisasterAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, EarthquakeBean item) {

        TextView levelTextView = helper.getView(R.id.tv_level);
        TextView tvTitle = helper.getView(R.id.tv_title);
        TextView tvContent1 = helper.getView(R.id.tv_content1);
        TextView tvContent2 = helper.getView(R.id.tv_content2);
        // 蓝色, 黄色 and 橙色 map to shape_level0, 1 and 2; any other value, null included, falls
        // through to shape_level3.
        if ("蓝色".equals(item.get预警等级())) {
            levelTextView.setBackgroundResource(R.drawable.shape_level0);
        } else if ("黄色".equals(item.get预警等级())) {
            levelTextView.setBackgroundResource(R.drawable.shape_level1);
        } else if ("橙色".equals(item.get预警等级())) {
            levelTextView.setBackgroundResource(R.drawable.shape_level2);
        } else {
            levelTextView.setBackgroundResource(R.drawable.shape_level3);
        }
        // Appending an empty string makes a null level show as the text null.
        levelTextView.setText(item.get预警等级() + "");
        tvTitle.setText(item.get标题());
        tvContent1.setText("发布单位：" + item.get发布单位() + "  预警类型：" + item.get预警类型());

        String time;
        if (TextUtils.isEmpty(item.get发布时间())) {
            time = DateUtil.conversionTime(item.getTime());
        } else {
            time = item.get发布时间();
        }

        // The "ago" label counts from when the row is bound.
        currentTime = DateUtil.getCurrentDate(DateUtil.FORMAT_YMDHMS);
        int[] timeArray = DateUtil.getMinutesDifference(currentTime, time);
        // Folds the array into minutes, with index 3 as days, 0 as hours and 1 as minutes; e.g. 1
        // day, 2 hours and 15 minutes gives 1440 + 120 + 15 = 1575.
        int minute = timeArray[3] * 24 * 60 + timeArray[0] * 60 + timeArray[1];
        Log.e("timeArray", minute+"");
        String minuteResult = "";
        // Each bucket divides as integers, with 30-day months and 365-day years: 1575 minutes is
        // 1575 / 1440 = 1, shown as 1天前. A negative count, as for a time later than now, stays in
        // this first branch.
        if (minute < 60) {// 小于一小时
            minuteResult = minute + "分钟前";
        } else if (minute < 60 * 24) {// 小于一天
            minuteResult = (minute / 60) + "小时前";
        } else if (minute < 60 * 24 * 30) {// 小于一月
            minuteResult = (minute / (60 * 24)) + "天前";
        } else if (minute < 60 * 24 * 365) {// 小于一年
            minuteResult = (minute / (60 * 24 * 30)) + "月前";
        } else {
            minuteResult = (minute / (60 * 24 * 365)) + "年前";
        }
        tvContent2.setText(time + " " + minuteResult);
    }
}
