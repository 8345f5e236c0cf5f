/*
 * Lets the user pick a province and then a city from the city table, which WeatherDBOperate loads
 * once, using a single list view whose adapter is backed by names. The province field doubles as
 * the mode: null means the list shows provinces, otherwise it shows that province's cities, and
 * both item clicks and back presses branch on it. Choosing a city saves a CityManage built from
 * the chosen names and the incoming location extra, clears WeatherManagerFragment.street, opens
 * MainActivity and finishes.
 */
package com.elvitro.earthquake.activities.city;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elvitro.earthquake.R;
import com.elvitro.earthquake.activities.BaseActivity;
import com.elvitro.earthquake.activities.MainActivity;
import com.elvitro.earthquake.bean.CityBean;
import com.elvitro.earthquake.bean.CityManage;
import com.elvitro.earthquake.db.WeatherDBOperate;
import com.elvitro.earthquake.fragment.WeatherManagerFragment;
import com.elvitro.earthquake.util.TitleBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 手动选择城市：先选省份，再选城市，保存后打开天气
 */
public class AddCityActivity extends BaseActivity {
    private TextView actionTitle;
    private ListView lvCity;
    private List<CityBean> cityBeans;
    /**
     * Backing list of the adapter. It is cleared and refilled in place and then notified, so it
     * must stay the same list instance.
     */
    private List<String> names = new ArrayList<>();
    private String province;
    private String location;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_city);
        TitleBarUtil.setStatusBar(this, R.color.title_bag_color);
        location = getIntent().getStringExtra("location");
        actionTitle = findViewById(R.id.action_title);
        lvCity = findViewById(R.id.lv_city);
        // The error line is shown unless the caller passes isShowError=false.
        findViewById(R.id.tv_error).setVisibility(getIntent().getBooleanExtra("isShowError", true) ? View.VISIBLE : View.GONE);
        findViewById(R.id.action_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        cityBeans = WeatherDBOperate.getInstance().getCityBeans(this);
        lvCity.setAdapter(new ArrayAdapter<>(this, R.layout.item_city, names));
        lvCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (province == null) {
                    showCities(names.get(position));
                } else {
                    saveCity(names.get(position));
                }
            }
        });
        showCities(null);
    }

    /**
     * province 为 null 时列出省份，否则列出该省的城市
     */
    private void showCities(String province) {
        this.province = province;
        names.clear();
        for (CityBean cityBean : cityBeans) {
            String name = province == null ? cityBean.getProvinceZh() : cityBean.getCityZh();
            // Only the first occurrence of a name is added, so many rows sharing a province list
            // it once, in table order.
            if ((province == null || province.equals(cityBean.getProvinceZh())) && !names.contains(name)) {
                names.add(name);
            }
        }
        actionTitle.setText(province == null ? "选择省份" : province);
        ((ArrayAdapter) lvCity.getAdapter()).notifyDataSetChanged();
        // Returns to the top, since the new list may be shorter than the old scroll position.
        lvCity.setSelection(0);
    }

    private void saveCity(String city) {
        CityManage cityManage = new CityManage();
        cityManage.setShowCityName(city);
        cityManage.setCityName(city);
        cityManage.setProvinces(province);
        // A manual choice has no street or coordinates, so these are set to empty text.
        cityManage.setStreet("");
        cityManage.setLocationLatLng("");
        cityManage.setLocation(location);
        WeatherDBOperate.getInstance().saveCityManage(cityManage);
        WeatherManagerFragment.street = "";
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void onBackPressed() {
        // From a city list, back returns to the provinces instead of leaving the screen.
        if (province != null) {
            showCities(null);
        } else {
            super.onBackPressed();
        }
    }
}
