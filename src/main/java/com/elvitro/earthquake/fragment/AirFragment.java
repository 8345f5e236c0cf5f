/*
 * Shows the air quality screen for the city passed in the arguments. It fires two independent
 * weather requests: the real-time reply fills the current index and its health tips, and the
 * multi-day reply fills the hourly and daily lists. Views and adapters are created in initView
 * before initData starts the requests, because both callbacks write to them. Each callback returns
 * early once the view is gone, and a failure or an empty reply shows the hint text while the other
 * request may still fill its part.
 */
package com.elvitro.earthquake.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvitro.earthquake.R;
import com.elvitro.earthquake.adapter.Air24HoursAdapter;
import com.elvitro.earthquake.adapter.Air5DayAdapter;
import com.elvitro.earthquake.adapter.HealthAdapter;
import com.elvitro.earthquake.bean.AirBean;
import com.elvitro.earthquake.bean.ManyWeatherDataBean;
import com.elvitro.earthquake.bean.WeatherDataBean;
import com.elvitro.earthquake.http.DataUtils;
import com.elvitro.earthquake.http.HttpApiManager;
import com.elvitro.earthquake.http.HttpAsyncTaskRequest;
import com.elvitro.earthquake.http.HttpConfig;
import com.elvitro.earthquake.http.HttpRequestListener;
import com.elvitro.earthquake.manager.WeatherManager;
import com.elvitro.earthquake.util.LogUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 空气质量：当前指数和等级、逐小时、未来几天和对应等级的健康建议
 */
public class AirFragment extends BaseFragment {
    /**
     * Four icons paired by position with the entries of R.array.health_titles, so that array must
     * hold no more than four items.
     */
    private static final int[] HEALTH_ICON = {R.drawable.icon_health_people, R.drawable.icon_health_sport,
            R.drawable.icon_health_window, R.drawable.icon_health_mask};
    /**
     * One string array per air level, indexed by WeatherManager.getAirLevel; each array needs at
     * least as many entries as the titles array.
     */
    private static final int[] HEALTH_LEVEL = {R.array.health_level_0, R.array.health_level_1, R.array.health_level_2,
            R.array.health_level_3, R.array.health_level_4, R.array.health_level_5};

    private TextView tvAirNum, tvAirState, tvHint;
    private Air24HoursAdapter air24HoursAdapter;
    private Air5DayAdapter air5DayAdapter;
    private HealthAdapter healthAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView must run first so that the adapters and text views exist when the callbacks
        // started by initData fire.
        View v = inflater.inflate(R.layout.fragment_air, container, false);
        initView(v);
        initData();
        return v;
    }

    @Override
    protected void initView(View v) {
        super.initView(v);
        // Fills the inherited city and street fields from the arguments; the city name is also the
        // query parameter for both requests.
        mCityName = getArguments().getString("city_name");
        mStreet = getArguments().getString("Street");
        tvAirNum = v.findViewById(R.id.tv_air_num);
        tvAirState = v.findViewById(R.id.tv_air_state);
        tvHint = v.findViewById(R.id.tv_hint);
        ((TextView) v.findViewById(R.id.action_title)).setText(TextUtils.isEmpty(mStreet) ? mCityName : mCityName + " " + mStreet);
        v.findViewById(R.id.action_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });

        air24HoursAdapter = new Air24HoursAdapter(getActivity());
        RecyclerView rvAirHours = v.findViewById(R.id.rv_air_hours);
        // Hours and days scroll horizontally, and the health tips scroll vertically.
        rvAirHours.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        rvAirHours.setAdapter(air24HoursAdapter);

        air5DayAdapter = new Air5DayAdapter(getActivity());
        RecyclerView rvAirDays = v.findViewById(R.id.rv_air_days);
        rvAirDays.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        rvAirDays.setAdapter(air5DayAdapter);

        healthAdapter = new HealthAdapter();
        RecyclerView rvHealth = v.findViewById(R.id.rv_health);
        rvHealth.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvHealth.setAdapter(healthAdapter);
    }

    @Override
    protected void initData() {
        super.initData();
        Map<String, Object> param = new HashMap<>();
        param.put("city", mCityName);
        // Copy of the shared parameters with the version added, so only the real-time request
        // carries it.
        Map<String, Object> realTime = new HashMap<>(param);
        realTime.put("version", "v63");
        HttpAsyncTaskRequest.onWeatherGet(getActivity(), new HttpConfig.Builder()
                .setMapParameter(realTime)
                .setUrl(HttpApiManager.TQ_REAL_TIME_API)
                .build(), new HttpRequestListener() {
            @Override
            public void onSuccess(Object object) {
                // The response can arrive after the view is destroyed, so the callback stops here
                // instead of writing to views that are no longer shown.
                if (getView() == null) {
                    return;
                }
                WeatherDataBean dataBean = new Gson().fromJson((String) object, WeatherDataBean.class);
                if (dataBean == null || TextUtils.isEmpty(dataBean.getAir())) {
                    tvHint.setVisibility(View.VISIBLE);
                    return;
                }
                // The air value is a decimal string rounded to the nearest whole index; for
                // example, "57.6" gives 58.
                setAir(Math.round(Float.parseFloat(dataBean.getAir())));
            }

            @Override
            public void onError(String error) {
                LogUtil.e("AirFragment", error);
                if (getView() != null) {
                    tvHint.setVisibility(View.VISIBLE);
                }
            }
        });
        HttpAsyncTaskRequest.onWeatherGet(getActivity(), new HttpConfig.Builder()
                .setMapParameter(param)
                .setUrl(HttpApiManager.TQ_MANY_DAYS_API)
                .build(), new HttpRequestListener() {
            @Override
            public void onSuccess(Object object) {
                if (getView() == null) {
                    return;
                }
                ManyWeatherDataBean dataBean = new Gson().fromJson((String) object, ManyWeatherDataBean.class);
                if (dataBean == null || DataUtils.isListEmpty(dataBean.getData())) {
                    tvHint.setVisibility(View.VISIBLE);
                    return;
                }
                // The hourly list comes from the first day only, while the day list gets every
                // day.
                air24HoursAdapter.setNewData(dataBean.getData().get(0).getHours());
                air5DayAdapter.setNewData(dataBean.getData());
            }

            @Override
            public void onError(String error) {
                LogUtil.e("AirFragment", error);
                if (getView() != null) {
                    tvHint.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 当前空气指数、等级和该等级下的健康建议
     */
    private void setAir(int aqi) {
        // Shows the number, lets WeatherManager label the level, and hands the value to the hourly
        // adapter.
        tvAirNum.setText(String.valueOf(aqi));
        WeatherManager.setAirStation(tvAirState, String.valueOf(aqi));
        air24HoursAdapter.setAir(aqi);
        String[] titles = getResources().getStringArray(R.array.health_titles);
        // Picks the tip texts for the level; for example, level 2 selects R.array.health_level_2.
        String[] contents = getResources().getStringArray(HEALTH_LEVEL[WeatherManager.getAirLevel(aqi)]);
        List<AirBean> airBeans = new ArrayList<>();
        // Builds one tip per title, taking the icon and the text at the same position, then
        // replaces the adapter's contents.
        for (int i = 0; i < titles.length; i++) {
            airBeans.add(new AirBean(HEALTH_ICON[i], titles[i], contents[i]));
        }
        healthAdapter.setNewData(airBeans);
    }
}
