/*
 * Shows the weather for the first saved city: onCreateView finds the views, wires the listeners,
 * then reads the saved cities and sends a real-time request and a multi-day request built from the
 * same city and province parameters. The real-time reply fills the current-conditions section. The
 * multi-day reply is kept in manyWeatherDataBean, turned into one WeatherDetailsFragment page per
 * day, and drawn as a curve or a list by showManyDays. Tapping the style label posts a
 * CurveWeaStyleEvent, and the fragment redraws when it receives one. A missing city, a failed
 * request or an empty reply reveals the hint.
 */
package com.elvitro.earthquake.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvitro.earthquake.R;
import com.elvitro.earthquake.activities.AirDetailsActivity;
import com.elvitro.earthquake.activities.MainActivity;
import com.elvitro.earthquake.adapter.ManyDaysCurveWeaAdapter;
import com.elvitro.earthquake.adapter.ManyDaysWeatherAdapter;
import com.elvitro.earthquake.adapter.ViewPage2FragmentAdapter;
import com.elvitro.earthquake.bean.CityManage;
import com.elvitro.earthquake.bean.CurveWeaStyleEvent;
import com.elvitro.earthquake.bean.ManyWeatherDataBean;
import com.elvitro.earthquake.bean.WeatherDataBean;
import com.elvitro.earthquake.db.WeatherDBOperate;
import com.elvitro.earthquake.http.DataUtils;
import com.elvitro.earthquake.http.HttpApiManager;
import com.elvitro.earthquake.http.HttpAsyncTaskRequest;
import com.elvitro.earthquake.http.HttpConfig;
import com.elvitro.earthquake.http.HttpRequestListener;
import com.elvitro.earthquake.manager.WeatherManager;
import com.elvitro.earthquake.util.ImageLoad;
import com.elvitro.earthquake.util.LogUtil;
import com.elvitro.earthquake.util.MyUtil;
import com.elvitro.earthquake.view.weather.WeatherItemView;
import com.elvitro.earthquake.view.weather.WeatherModel;
import com.elvitro.earthquake.view.weather.ZzWeatherView;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 天气首页：第一个保存的城市的实时天气、多日天气（列表或曲线）和每天的详情页
 */
public class WeatherManagerFragment extends BaseFragment {
    /**
     * Static and shared by every instance; when non-empty it replaces the saved city's street in
     * the title and in the air-details screen.
     */
    public static String street;

    private TextView tvCity, tvStyle, tvHint, tvNowTem, tvNowWea, tvNowHumidity, tvNowWind, tvNowAir;
    private ImageView ivNowWea;
    private LottieAnimationView lavNowWea;
    private RecyclerView rvManyDays;
    private ViewPager2 vpDays;
    private ManyDaysWeatherAdapter manyDaysWeatherAdapter;
    private ManyDaysCurveWeaAdapter manyDaysCurveWeaAdapter;
    private CityManage cityManage;
    /**
     * Null until a multi-day reply with at least one day arrives; until then showManyDays draws
     * nothing.
     */
    private ManyWeatherDataBean manyWeatherDataBean;
    /**
     * Starts in curve mode and is changed only by onCurveWeaStyleEvent.
     */
    private boolean isCurve = true;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_weather_manager, container, false);
        // Order matters: initEvent attaches listeners to views and adapters that initView creates,
        // and the callbacks started by initData write into those views.
        initView(v);
        initEvent();
        initData();
        return v;
    }

    @Override
    protected void initView(View v) {
        super.initView(v);
        tvCity = v.findViewById(R.id.tv_city);
        tvStyle = v.findViewById(R.id.tv_style);
        tvHint = v.findViewById(R.id.tv_hint);
        tvNowTem = v.findViewById(R.id.tv_now_tem);
        tvNowWea = v.findViewById(R.id.tv_now_wea);
        tvNowHumidity = v.findViewById(R.id.tv_now_humidity);
        tvNowWind = v.findViewById(R.id.tv_now_wind);
        tvNowAir = v.findViewById(R.id.tv_now_air);
        ivNowWea = v.findViewById(R.id.iv_now_wea);
        lavNowWea = v.findViewById(R.id.lav_now_wea);
        rvManyDays = v.findViewById(R.id.rv_many_days);
        vpDays = v.findViewById(R.id.vp_days);

        manyDaysWeatherAdapter = new ManyDaysWeatherAdapter();
        manyDaysCurveWeaAdapter = new ManyDaysCurveWeaAdapter();
        // Registered here and unregistered in onDestroyView, so the subscription matches the
        // view's lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        tvStyle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle is posted rather than applied directly, so it reaches every
                // registered CurveWeaStyleEvent subscriber, and this fragment applies it in
                // onCurveWeaStyleEvent; in curve mode a tap posts false and the list appears.
                EventBus.getDefault().post(new CurveWeaStyleEvent(!isCurve));
            }
        });
        manyDaysWeatherAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The pager pages were built in getData() order, so a day's position selects its
                // detail page.
                vpDays.setCurrentItem(position);
            }
        });
        manyDaysCurveWeaAdapter.setOnWeatherItemClickListener(new ZzWeatherView.OnWeatherItemClickListener() {
            @Override
            public void onItemClick(WeatherItemView weatherItemView, int position, WeatherModel model) {
                // Same mapping for the curve view: the clicked position selects the matching pager
                // page.
                vpDays.setCurrentItem(position);
            }
        });
        tvNowAir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AirDetailsActivity.class);
                // The same city and street shown in the title are passed on, together with the
                // saved city's coordinates.
                intent.putExtra("city_name", mCityName);
                intent.putExtra("Street", mStreet);
                intent.putExtra("longitude_latitude", cityManage.getLocationLatLng());
                startActivity(intent);
            }
        });
        ((MainActivity) getActivity()).setOnWindowFocusChanged(new MainActivity.OnWindowFocusChanged() {
            @Override
            public void onFocus(boolean hasFocus) {
                // The animation runs only while the activity window has focus.
                if (hasFocus) {
                    lavNowWea.resumeAnimation();
                } else {
                    lavNowWea.pauseAnimation();
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Only index 0 of the saved cities is displayed.
        List<CityManage> cityManages = WeatherDBOperate.getInstance().loadCityManages();
        // With no saved city no request is sent and cityManage stays null; only the hint appears.
        if (DataUtils.isListEmpty(cityManages)) {
            showHint();
            return;
        }
        cityManage = cityManages.get(0);
        mCityName = cityManage.getCityName();
        mStreet = TextUtils.isEmpty(street) ? cityManage.getStreet() : street;
        // With a street "S" the title reads the show name followed by " S"; with no street it is
        // the show name alone.
        tvCity.setText(TextUtils.isEmpty(mStreet) ? cityManage.getShowCityName() : cityManage.getShowCityName() + " " + mStreet);
        Map<String, Object> param = new HashMap<>();
        param.put("city", mCityName);
        // The province is sent only when the saved city has one.
        if (!TextUtils.isEmpty(cityManage.getProvinces())) {
            param.put("province", cityManage.getProvinces());
        }
        // Both requests run at once and answer independently, so either section can fill while the
        // other fails.
        getRealTimeWeather(param);
        getManyDaysWeather(param);
    }

    private void getRealTimeWeather(Map<String, Object> param) {
        // A copy, so "version" goes only with the real-time request and never reaches the
        // multi-day request that shares param.
        Map<String, Object> map = new HashMap<>(param);
        map.put("version", "v63");
        HttpAsyncTaskRequest.onWeatherGet(getActivity(), new HttpConfig.Builder()
                .setMapParameter(map)
                .setUrl(HttpApiManager.TQ_REAL_TIME_API)
                .build(), new HttpRequestListener() {
            @Override
            public void onSuccess(Object object) {
                // A reply can land after the view is destroyed; it is then dropped instead of
                // writing to detached views.
                if (getView() == null) {
                    return;
                }
                WeatherDataBean dataBean = new Gson().fromJson((String) object, WeatherDataBean.class);
                // A reply without a temperature counts as no data.
                if (dataBean == null || dataBean.getTem() == null) {
                    showHint();
                    return;
                }
                tvNowTem.setText(dataBean.getTem() + WeatherDataBean.getTemSymbol());
                tvNowWea.setText(dataBean.getWea());
                // The night variant of the icon follows the device clock through isNight, not the
                // time of the reply.
                ivNowWea.setImageResource(MyUtil.getWeatherImage(dataBean.getWea_img(), WeatherManager.isNight()));
                ImageLoad.loadWeatherAnim(lavNowWea, "weather.json", dataBean.getWea_img());
                tvNowHumidity.setText("湿度 " + dataBean.getHumidity());
                // E.g. win "东南风" with win_speed "3-4级" gives "东南风 微风".
                tvNowWind.setText(dataBean.getWin() + " " + WeatherManager.getWindLevel(dataBean.getWin_speed()));
                if (!TextUtils.isEmpty(dataBean.getAir())) {
                    // E.g. air "120" gives level index 2 and the text "空气轻度污染 120"; the label is
                    // made visible only when air is present.
                    tvNowAir.setText("空气" + WeatherManager.getQirLevel(Float.valueOf(dataBean.getAir())) + " " + dataBean.getAir());
                    tvNowAir.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(String error) {
                LogUtil.e("getRealTimeWeather", error);
                // Same guard as onSuccess: the hint is touched only while the view exists.
                if (getView() != null) {
                    showHint();
                }
            }
        });
    }

    private void getManyDaysWeather(Map<String, Object> param) {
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
                // An empty day list shows the hint and leaves any earlier pages and chart in
                // place.
                if (dataBean == null || DataUtils.isListEmpty(dataBean.getData())) {
                    showHint();
                    return;
                }
                manyWeatherDataBean = dataBean;
                List<Fragment> fragments = new ArrayList<>();
                for (int i = 0; i < dataBean.getData().size(); i++) {
                    ManyWeatherDataBean day = dataBean.getData().get(i);
                    // Each day is stamped with its index before its page is created.
                    day.setSelectedPosition(i);
                    fragments.add(WeatherDetailsFragment.newInstance(day));
                }
                // A new adapter replaces all earlier pages on each successful reply.
                vpDays.setAdapter(new ViewPage2FragmentAdapter(WeatherManagerFragment.this, fragments));
                showManyDays();
            }

            @Override
            public void onError(String error) {
                LogUtil.e("getManyDaysWeather", error);
                if (getView() != null) {
                    showHint();
                }
            }
        });
    }

    /**
     * 多日天气：曲线为一行横向滚动的 ZzWeatherView，列表为每天一行
     */
    private void showManyDays() {
        // The label names the other mode, the one a tap switches to.
        tvStyle.setText(isCurve ? "列表" : "曲线");
        // A toggle before the first multi-day reply changes only the label.
        if (manyWeatherDataBean == null) {
            return;
        }
        if (isCurve) {
            // Curve mode: a horizontal list with a single item holding the whole bean.
            rvManyDays.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            rvManyDays.setAdapter(manyDaysCurveWeaAdapter);
            manyDaysCurveWeaAdapter.setNewData(Collections.singletonList(manyWeatherDataBean));
        } else {
            // List mode: a vertical list with one row per day.
            rvManyDays.setLayoutManager(new LinearLayoutManager(getActivity()));
            rvManyDays.setAdapter(manyDaysWeatherAdapter);
            manyDaysWeatherAdapter.setNewData(manyWeatherDataBean.getData());
        }
    }

    private void showHint() {
        tvHint.setVisibility(View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCurveWeaStyleEvent(CurveWeaStyleEvent event) {
        // Delivered on the main thread, so the views can be updated here directly.
        isCurve = event.isCurve;
        showManyDays();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering ends event delivery to this view, and clearing the focus listener stops
        // callbacks into the destroyed animation view.
        EventBus.getDefault().unregister(this);
        ((MainActivity) getActivity()).setOnWindowFocusChanged(null);
    }
}
