/*
 * Shows one day held in the calendar field. The Gregorian date, weekday and lunar text are
 * computed locally, and the 宜/忌 lines come from one HTTP request per day. onCreate starts from the
 * "date" extra if it parses and from today otherwise, and the prev/next buttons shift the calendar
 * by one day and redraw. Each showDate clears the 宜/忌 fields and sends a new request. The
 * callbacks compare their captured date with the calendar's current day, so only the reply for the
 * day on screen is shown.
 */
package com.elvitro.earthquake.activities.calendar;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elvitro.earthquake.R;
import com.elvitro.earthquake.activities.BaseActivity;
import com.elvitro.earthquake.bean.CalendarBean;
import com.elvitro.earthquake.http.HttpApiManager;
import com.elvitro.earthquake.http.HttpAsyncTaskRequest;
import com.elvitro.earthquake.http.HttpConfig;
import com.elvitro.earthquake.http.HttpRequestListener;
import com.elvitro.earthquake.util.DateUtil;
import com.elvitro.earthquake.util.TitleBarUtil;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 万年历：某天的公历、农历和宜忌，可前后翻一天
 */
public class CalendarActivity extends BaseActivity {
    /**
     * One yyyy-MM-dd pattern parses the extra, keys the request and identifies which day a reply
     * belongs to.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    private TextView tvDate, tvWeek, tvLunar, tvYi, tvJi;
    private Calendar calendar = Calendar.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar);
        TitleBarUtil.setStatusBar(this, R.color.title_bag_color);
        tvDate = findViewById(R.id.tv_date);
        tvWeek = findViewById(R.id.tv_week);
        tvLunar = findViewById(R.id.tv_lunar);
        tvYi = findViewById(R.id.tv_yi);
        tvJi = findViewById(R.id.tv_ji);
        try {
            // With no extra, getStringExtra returns null and parse throws NullPointerException.
            // Either failure leaves calendar at the current time.
            calendar.setTime(format.parse(getIntent().getStringExtra("date")));
        } catch (ParseException | NullPointerException e) {
            // 没有日期时显示今天
        }
        findViewById(R.id.action_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_prev).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moveDay(-1);
            }
        });
        findViewById(R.id.tv_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moveDay(1);
            }
        });
        showDate();
    }

    private void moveDay(int amount) {
        // Calendar.add rolls over month and year ends, so the last day of a month plus one becomes
        // the first day of the next month.
        calendar.add(Calendar.DAY_OF_MONTH, amount);
        showDate();
    }

    private void showDate() {
        final String date = format.format(calendar.getTime());
        tvDate.setText(new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(calendar.getTime()));
        tvWeek.setText(DateUtil.dateToWeek(date));
        tvLunar.setText("农历" + new DateUtil(calendar).toString());
        // Clearing first keeps the previous day's 宜/忌 from staying on screen while the new reply
        // is pending.
        tvYi.setText("");
        tvJi.setText("");
        Map<String, Object> param = new HashMap<>();
        param.put("date", date);
        HttpAsyncTaskRequest.onWeatherGet(this, new HttpConfig.Builder()
                .setMapParameter(param)
                .setUrl(HttpApiManager.TQ_CALENDAR_API)
                .build(), new HttpRequestListener() {
            @Override
            public void onSuccess(Object object) {
                // Gson returns null for an empty body, and the null check then skips the update.
                CalendarBean calendarBean = new Gson().fromJson((String) object, CalendarBean.class);
                // 翻页后才到的旧日期回复不再显示
                if (calendarBean != null && date.equals(format.format(calendar.getTime()))) {
                    tvYi.setText(calendarBean.getYi());
                    tvJi.setText(calendarBean.getJi());
                }
            }

            @Override
            public void onError(String error) {
                if (date.equals(format.format(calendar.getTime()))) {
                    tvYi.setText("暂无数据");
                }
            }
        });
    }
}
