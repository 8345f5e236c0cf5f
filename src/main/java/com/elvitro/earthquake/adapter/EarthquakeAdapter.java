/*
 * Binds earthquake rows: a magnitude badge coloured by size, the location, the depth with the
 * distance from the saved user position when one is known, and the time with how long ago it was.
 * Each field is read from its Chinese-named string getter when that is non-empty or non-null, and
 * from the plain numeric getter otherwise. The distance and the parsed magnitude are written back
 * into the bean. As a result, the distance is computed only once per item.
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
import com.elvitro.earthquake.util.SPUtils;
import com.elvitro.earthquake.util.map.AMapUtils;
import com.elvitro.earthquake.util.map.LngLat;

public class EarthquakeAdapter extends BaseQuickAdapter<EarthquakeBean, BaseViewHolder> {

    /**
     * Holds only the time of the latest bind; each convert call overwrites it.
     */
    String currentTime;

    public EarthquakeAdapter() {
        super(R.layout.item_earthquake);
    }

    @Override
    protected void convert(BaseViewHolder helper, EarthquakeBean item) {

        TextView levelTextView = helper.getView(R.id.tv_level);
        TextView tv_title = helper.getView(R.id.tv_title);
        TextView tvContent1 = helper.getView(R.id.tv_content1);
        TextView tvContent2 = helper.getView(R.id.tv_content2);

        // Both coordinates default to null, which skips the distance; when present they are parsed
        // as doubles.
        String slng = SPUtils.getString(mContext, "longitude", null);
        String slat = SPUtils.getString(mContext, "latitude", null);
        // Runs only while the bean has no distance. Each item is measured once, against the
        // position saved at that time, and a later change of saved position leaves measured rows
        // as they were.
        if (slng != null && slat != null && item.getDistance() == null) {
            // Only the 经度 string is tested; when it is present the 纬度 string is parsed alongside
            // it, otherwise the numeric getLongitude and getLatitude are used.
            if (item.get经度() != null) {
                item.setDistance(AMapUtils.calculateLineDistance(new LngLat(Double.parseDouble(slng),Double.parseDouble(slat)),new LngLat(Double.parseDouble(item.get经度()),Double.parseDouble(item.get纬度()))));
            } else {
                item.setDistance(AMapUtils.calculateLineDistance(new LngLat(Double.parseDouble(slng),Double.parseDouble(slat)),new LngLat(item.getLongitude(),item.getLatitude())));
            }
        }
        Log.e("getDistance", slat + "-----" + slng + "----" + item.getDistance());

        // A non-empty 震级 string replaces the numeric magnitude on every bind; Float.valueOf throws
        // NumberFormatException on text that is not a number.
        if (!TextUtils.isEmpty(item.get震级())) {
            item.setMag(Float.valueOf(item.get震级()));
        }

        // Below 4 gives shape_level1, 4 up to but not including 6 gives shape_level2, and 6 or
        // more gives shape_level3; e.g. 5.9 is level2 and 6.0 is level3.
        if (item.getMag() < 4) {
            levelTextView.setBackgroundResource(R.drawable.shape_level1);
        } else if (item.getMag() >= 4 && item.getMag() < 6) {
            levelTextView.setBackgroundResource(R.drawable.shape_level2);
        } else {
            levelTextView.setBackgroundResource(R.drawable.shape_level3);
        }
        levelTextView.setText(item.getMag() + "");

        if (!TextUtils.isEmpty(item.get位置())) {
            tv_title.setText(item.get位置());
        } else {
            tv_title.setText(item.getLoc_name());
        }

        // The 深度 string is shown as given, while the numeric depth is divided by 1000.0; e.g.
        // 10000 shows as 10.0公里.
        if (!TextUtils.isEmpty(item.get深度())) {
            if (item.getDistance() != null) {
                tvContent1.setText("深度：" + item.get深度() + "公里  震中距您：" + item.getDistance());
            } else {
                tvContent1.setText("深度：" + item.get深度() + "公里  ");
            }
        } else {
            if (item.getDistance() != null) {
                tvContent1.setText("深度：" + (item.getDepth() / 1000.0) + "公里  震中距您：" + item.getDistance());
            } else {
                tvContent1.setText("深度：" + (item.getDepth() / 1000.0) + "公里  ");
            }
        }

        String time;
        // Uses the 发布时间 string when non-empty, otherwise converts the numeric time through
        // DateUtil.conversionTime.
        if (TextUtils.isEmpty(item.get发布时间())) {
            time = DateUtil.conversionTime(item.getTime());
        } else {
            time = item.get发布时间();
        }

        // Same arithmetic as the disaster list: index 3 counts days, 0 hours and 1 minutes, with
        // months of 30 days and years of 365, counted from when the row is bound.
        currentTime = DateUtil.getCurrentDate(DateUtil.FORMAT_YMDHMS);
        int[] timeArray = DateUtil.getMinutesDifference(currentTime, time);
        int minute = timeArray[3] * 24 * 60 + timeArray[0] * 60 + timeArray[1];
        Log.e("timeArray", minute+"");
        String minuteResult = "";
        // E.g. 50 days is 72000 minutes, which is under a year, so 72000 / 43200 = 1 gives 1月前.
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
