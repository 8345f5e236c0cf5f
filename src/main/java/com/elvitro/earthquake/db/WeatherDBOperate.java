/*
 * Lazily created singleton for weather cities. It saves and lists CityManage rows through LitePal,
 * and it parses the bundled city.json asset into a flat CityBean list that it keeps after the
 * first successful read. getCityBeans is synchronized, so concurrent callers parse the asset only
 * once.
 */
package com.elvitro.earthquake.db;

import android.content.Context;
import android.text.TextUtils;

import com.elvitro.earthquake.bean.CityBean;
import com.elvitro.earthquake.bean.CityManage;
import com.elvitro.earthquake.util.LogUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.litepal.LitePal;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 天气城市的存取
 */
public class WeatherDBOperate {
    private static WeatherDBOperate weatherDBOperate;
    /**
     * Null until city.json has been parsed successfully; after that, every call returns this same
     * list.
     */
    private List<CityBean> cityBeans;

    public static synchronized WeatherDBOperate getInstance() {
        if (weatherDBOperate == null) {
            weatherDBOperate = new WeatherDBOperate();
        }
        return weatherDBOperate;
    }

    /**
     * 定位城市（location 为 "isLocation"）只保留一条，再次保存时覆盖
     */
    public void saveCityManage(CityManage cityManage) {
        if (TextUtils.isEmpty(cityManage.getLocation())) {
            // Plain insert, so a city without a location marker may be stored more than once.
            cityManage.save();
        } else {
            cityManage.saveOrUpdate("location = ?", cityManage.getLocation());
        }
    }

    public List<CityManage> loadCityManages() {
        return LitePal.findAll(CityManage.class);
    }

    /**
     * assets/city.json：省名对应其城市名列表
     */
    public synchronized List<CityBean> getCityBeans(Context context) {
        if (cityBeans == null) {
            List<CityBean> list = new ArrayList<>();
            try (Reader reader = new InputStreamReader(context.getAssets().open("city.json"), "UTF-8")) {
                // LinkedHashMap keeps the provinces in file order, so the list runs province by
                // province as written.
                Map<String, List<String>> provinces = new Gson().fromJson(reader, new TypeToken<LinkedHashMap<String, List<String>>>() {
                }.getType());
                for (Map.Entry<String, List<String>> entry : provinces.entrySet()) {
                    for (String city : entry.getValue()) {
                        list.add(new CityBean(entry.getKey(), city));
                    }
                }
                cityBeans = list;
            } catch (Exception e) {
                LogUtil.e("WeatherDBOperate", "city.json: " + e.getMessage());
                // On failure this returns whatever was built so far without caching it, so the
                // next call reads the file again. An empty asset makes fromJson return null, the
                // loop then throws, and an empty list comes back.
                return list;
            }
        }
        return cityBeans;
    }
}
