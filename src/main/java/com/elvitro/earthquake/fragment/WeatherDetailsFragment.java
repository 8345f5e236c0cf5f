/*
 * Shows one day's forecast from a ManyWeatherDataBean stored in the fragment arguments: summary
 * values, a horizontal 24-hour list, a three-column grid of life indexes, the calendar and lunar
 * date, and a feed ad. onCreateView runs initView, initData and initEvent in that order, because
 * initWeather writes into views and adapters that initView creates. The day's date also drives a
 * network request whose reply fills the yi and ji text views. Tapping a life index opens a
 * reusable dialog, and tapping the calendar row opens CalendarActivity for that date.
 */
package com.elvitro.earthquake.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.elvitro.adlibrary.AdManager;
import com.elvitro.earthquake.R;
import com.elvitro.earthquake.activities.calendar.CalendarActivity;
import com.elvitro.earthquake.adapter.LifeIndexAdapter;
import com.elvitro.earthquake.adapter.Weather24HoursAdapter;
import com.elvitro.earthquake.bean.CalendarBean;
import com.elvitro.earthquake.bean.ManyWeatherDataBean;
import com.elvitro.earthquake.bean.WeatherDataBean;
import com.elvitro.earthquake.bean.WeatherLifeIndex;
import com.elvitro.earthquake.http.HttpApiManager;
import com.elvitro.earthquake.http.HttpAsyncTaskRequest;
import com.elvitro.earthquake.http.HttpConfig;
import com.elvitro.earthquake.http.HttpRequestListener;
import com.elvitro.earthquake.manager.WeatherManager;
import com.elvitro.earthquake.util.DateUtil;
import com.elvitro.earthquake.util.MyUtil;
import com.elvitro.earthquake.view.LifeIndexDialog;
import com.elvitro.earthquake.view.NoScrollRecyclerView;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 天气详细界面
 */
public class WeatherDetailsFragment extends BaseFragment {

    private TextView tvWeather, tvTemperature, tvHumidity, tvAir, tvHpa,
            tvWindLevel, tvWindName, tvSun, tvWeaDaysTitle, tvUv,tvMaleDate,tvFarmersDate;
    /**
     * Set by initWeather before its view check, and read later by the calendar click and the life
     * index dialog.
     */
    private ManyWeatherDataBean dailyBean;
    private ImageView ivWeather;
    private NoScrollRecyclerView rv24HourWeather;
    private Weather24HoursAdapter weather24HoursAdapter;

    private RecyclerView rvLifeIndex;
    private LifeIndexAdapter lifeIndexAdapter;
    private LifeIndexDialog lifeIndexDialog;
    private LinearLayout llWeatherHpa;
    private LinearLayout llCalendar;
    private FrameLayout flAd, flAdBanner;
    private TextView tvYi,tvJi;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_weather_details, container, false);
        initView(v);
        initData();
        initEvent();
        return v;
    }

    @Override
    protected void initView(View v) {
        super.initView(v);
        tvWeather = v.findViewById(R.id.tv_weather);
        tvTemperature = v.findViewById(R.id.tv_temperature);
        tvHumidity = v.findViewById(R.id.tv_humidity);
        tvAir = v.findViewById(R.id.tv_air);
        tvUv = v.findViewById(R.id.tv_uv);
        tvHpa = v.findViewById(R.id.tv_hpa);
        tvWindLevel = v.findViewById(R.id.tv_wind_level);
        tvWindName = v.findViewById(R.id.tv_wind_name);
        tvSun = v.findViewById(R.id.tv_sun);
        ivWeather = v.findViewById(R.id.iv_weather);
        llWeatherHpa = v.findViewById(R.id.ll_weather_hpa);
        flAd = v.findViewById(R.id.fl_ad1);
        tvWeaDaysTitle = v.findViewById(R.id.tv_wea_days_title);
        rv24HourWeather = v.findViewById(R.id.rv_24_hour_weather);
        rvLifeIndex = v.findViewById(R.id.rv_life_index);

        flAdBanner = v.findViewById(R.id.fl_ad2);
        tvYi = v.findViewById(R.id.tv_yi);
        tvJi = v.findViewById(R.id.tv_ji);
        tvMaleDate = v.findViewById(R.id.tv_male_date);
        tvFarmersDate = v.findViewById(R.id.tv_farmers_date);
        llCalendar = v.findViewById(R.id.ll_calendar);

        weather24HoursAdapter = new Weather24HoursAdapter(getActivity());
        // Horizontal layout so the hourly entries scroll sideways in one row.
        rv24HourWeather.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        rv24HourWeather.setAdapter(weather24HoursAdapter);

        lifeIndexAdapter = new LifeIndexAdapter();
        rvLifeIndex.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        rvLifeIndex.setAdapter(lifeIndexAdapter);

        // Reads dailyBean at click time, so the date passed is whatever initWeather stored last.
        llCalendar.setOnClickListener(v1 -> {
            Intent intent = new Intent(getActivity(), CalendarActivity.class);
            intent.putExtra("date",dailyBean.getDate());
            startActivity(intent);
        });


    }

    @Override
    protected void initData() {
        super.initData();
        // Reads the bean under the same "daily" key that newInstance writes.
        initWeather((ManyWeatherDataBean) getArguments().getSerializable("daily"));
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // The position indexes the adapter's current data, which initWeather sets from
        // dailyBean.getIndex().
        lifeIndexAdapter.setOnItemClickListener((adapter, view, position) -> skipToDetailInterface(lifeIndexAdapter.getData().get(position)));
    }

    private void skipToDetailInterface(WeatherLifeIndex index) {
        // Created once and reused, so repeated taps only swap the dialog's contents.
        if (lifeIndexDialog == null) {
            lifeIndexDialog = new LifeIndexDialog(getActivity());
        }
        // The subtitle joins the city with the weather and temperature text already on screen, so
        // it matches what initWeather last displayed.
        lifeIndexDialog.setData(index.getTitle(), index.getLevel(), index.getDesc(), dailyBean.getCity() + " " + tvWeather.getText().toString() + " " + tvTemperature.getText().toString());
        lifeIndexDialog.show();

    }

    /**
     * Public and able to run again to redraw; if the views are not created yet it only stores the
     * bean. Any exception inside ends the drawing at that point, leaving later fields unchanged.
     */
    public void initWeather(ManyWeatherDataBean weatherDataBean) {
        try {
            dailyBean = weatherDataBean;
            if (ivWeather == null) {
                return;
            }
            ivWeather.setImageResource(MyUtil.getWeatherImage(dailyBean.getWea_img(), WeatherManager.isNight()));
            tvWeather.setText(dailyBean.getWea());
            // For example tem1 "18" and tem2 "25" show as "18 ~ 25" followed by the temperature
            // symbol.
            tvTemperature.setText(dailyBean.getTem1() + " ~ " + dailyBean.getTem2() + WeatherDataBean.getTemSymbol());
            tvSun.setText(dailyBean.getSunrise() + "/" + dailyBean.getSunset());
            // A blank rain, humidity or UV value leaves that view's previous text in place.
            if (!TextUtils.isEmpty(dailyBean.getRain()))
                tvHpa.setText(dailyBean.getRain() + "%");
            if (!TextUtils.isEmpty(dailyBean.getHumidity()))
                tvHumidity.setText(dailyBean.getHumidity());
            if (!TextUtils.isEmpty(dailyBean.getUvDescription())) {
                tvUv.setText("" + dailyBean.getUvDescription());
            }
            String airNumber;
            // A blank air value falls back to a fixed default, used both for the level lookup and
            // for the number shown after the slash.
            if (TextUtils.isEmpty(dailyBean.getAir())) {
                airNumber = "8";
            } else {
                airNumber = dailyBean.getAir();
            }
            // For example airNumber "35" shows as the level text for 35.0, then "/35"; a
            // non-numeric value makes Float.valueOf throw and stops the redraw here.
            tvAir.setText(WeatherManager.getQirLevel(Float.valueOf(airNumber)) + "/" + airNumber);
            // Wind direction and strength come from the first hourly entry, so an empty hours list
            // stops the redraw before the lists are filled.
            tvWindLevel.setText(dailyBean.getHours().get(0).getWin());
            tvWindName.setText(WeatherManager.getWindLevel(dailyBean.getHours().get(0).getWin_speed()));
            weather24HoursAdapter.setNewData(dailyBean.getHours());
            lifeIndexAdapter.setNewData(dailyBean.getIndex());
            // Selected position 0 and 1 get their own titles; every other position gets the third
            // title.
            if (dailyBean.getSelectedPosition() == 0) {
                tvWeaDaysTitle.setText("未来24小时预报");
            } else if (dailyBean.getSelectedPosition() == 1) {
                tvWeaDaysTitle.setText("明天24小时预报");
            } else {
                tvWeaDaysTitle.setText("当天24小时预报");
            }

            // The date is split on "-" into year, month and day parts; the month is reduced by one
            // because Calendar months start at 0, while the shown text keeps the strings as given.
            String[] calendar = dailyBean.getDate().split("-");
            Calendar centerDate = Calendar.getInstance();
            centerDate.set(Integer.valueOf(calendar[0]), Integer.valueOf(calendar[1]) - 1, Integer.valueOf(calendar[2]));
            // The DateUtil built from this Calendar gives the lunar text shown after the 农历
            // prefix.
            String s = new DateUtil(centerDate).toString();
            tvMaleDate.setText(calendar[1]+"月"+calendar[2]+"日");
            tvFarmersDate.setText(" 农历"+s);
            // Starts the asynchronous request that fills yi and ji when its reply arrives.
            getCalendar(dailyBean.getDate());
            loadExpressAd();
        }catch (Exception e){

        }

    }

    /**
     * 加载信息流广告
     */
    private void loadExpressAd() {
        new AdManager().loadFeed(getActivity(),null,0,flAd);
    }

    /**
     * Stores the bean as a Serializable under "daily", the key initData reads back when the view
     * is created.
     */
    public static WeatherDetailsFragment newInstance(ManyWeatherDataBean dailyBean) {
        WeatherDetailsFragment weatherDetailsFragment = new WeatherDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("daily", dailyBean);
        weatherDetailsFragment.setArguments(bundle);
        // 把创建的Fragment对象返回
        return weatherDetailsFragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the life index dialog so it does not stay on screen after the fragment is
        // destroyed.
        if (lifeIndexDialog != null) {
            lifeIndexDialog.dismiss();
        }
    }

    /**
     * 获取日历
     */
    private void getCalendar(String date) {
        // The day's date string is the only parameter sent to the calendar API.
        Map<String, Object> param = new HashMap<>();
        param.put("date", date);
        HttpAsyncTaskRequest.onWeatherGet(getActivity(), new HttpConfig.Builder()
                .setMapParameter(param)
                .setUrl(HttpApiManager.TQ_CALENDAR_API)
                .build(), new HttpRequestListener() {
            @Override
            public void onSuccess(Object object) {
                // The reply string is parsed as JSON into CalendarBean, and its yi and ji values
                // are shown as text.
                CalendarBean calendarBean = new Gson().fromJson((String) object, CalendarBean.class);
                if (calendarBean != null) {
                    tvYi.setText(""+calendarBean.getYi());
                    tvJi.setText(""+calendarBean.getJi());
                }
            }

            @Override
            public void onError(String error) {

            }
        });
    }
}
