/*
 * Runs the weather screens under Robolectric against AppServer serving the shared data folder,
 * with location permissions granted and the device fixed at a point in 北京. The geocoder shadow
 * from Steps answers address lookups for that point. Tests reach MainActivity either through
 * LocationActivity, by locating or by picking a city by hand, or through the weather helper, which
 * saves a located city first so the tool row opens the weather screen directly. Screens load
 * asynchronously, so each check waits with waitFor until the expected text or view appears.
 * Expected values are taken from the server's data through served, or computed with the same lunar
 * library for today's date.
 */
package com.elvitro.earthquake.weather;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elvitro.earthquake.R;
import com.elvitro.earthquake.Steps;
import com.elvitro.earthquake.activities.AirDetailsActivity;
import com.elvitro.earthquake.activities.HomeActivity;
import com.elvitro.earthquake.activities.LocationActivity;
import com.elvitro.earthquake.activities.MainActivity;
import com.elvitro.earthquake.activities.calendar.CalendarActivity;
import com.elvitro.earthquake.activities.city.AddCityActivity;
import com.elvitro.earthquake.bean.CityManage;
import com.elvitro.earthquake.db.WeatherDBOperate;
import com.elvitro.earthquake.http.HttpApiManager;
import com.elvitro.earthquake.manager.WeatherManager;
import com.elvitro.earthquake.view.weather.ZzWeatherView;
import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Map;

import stubserver.AppServer;

import static com.elvitro.earthquake.Steps.served;
import static com.elvitro.earthquake.Steps.start;
import static com.elvitro.earthquake.Steps.tapTool;
import static com.elvitro.earthquake.Steps.text;
import static com.elvitro.earthquake.Steps.waitFor;
import static com.elvitro.earthquake.Steps.fix;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Weather from the tool tab's weather row, against the server stand-in's data for 北京 and 上海.
 * The phone stands in 北京市海淀区, 中关村大街, with location already granted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Steps.ShadowBeijingGeocoder.class)
public class WeatherTest {

    /**
     * The Robolectric application, whose shadow grants the permissions.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Serves the data folder itself rather than a copy; tearDown stops the server.
        AppServer.start(new File("stubs/server/data"));
        // Both permissions are granted so location requests do not end in a SecurityException.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        // The device fix; the located city's saved coordinates are later matched against it.
        fix(39.9834, 116.3160, 0);
    }

    @After
    public void tearDown() {
        AppServer.stop();
    }

    @Test
    public void locatingSavesTheCityAndOpensItsWeather() throws Exception {
        // Tool row 2 starts LocationActivity, which first asks in a dialog whether to locate.
        LocationActivity location = start(LocationActivity.class, tapTool(home(), 2));
        // Confirming starts locating, and the activity starts the next screen once the city is
        // saved.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_confirm).performClick();
        waitFor(() -> shadowOf(location).peekNextStartedActivity() != null);
        assertEquals("定位成功", text(location, R.id.tv_location));
        CityManage city = WeatherDBOperate.getInstance().loadCityManages().get(0);
        assertEquals("北京", city.getCityName());
        assertEquals("北京", city.getProvinces());
        assertEquals("isLocation", city.getLocation());
        // Coordinates are stored as latitude:longitude, so the pattern accepts the fix
        // 39.9834:116.3160 however many decimals are kept.
        assertTrue(city.getLocationLatLng().matches("39\\.9\\d+:116\\.3\\d+"));

        MainActivity main = start(MainActivity.class, shadowOf(location).getNextStartedActivity());
        // The fields the server returns for the city serve as expected values, so the test follows
        // the data files.
        Map<?, ?> now = served(HttpApiManager.TQ_REAL_TIME_API, "北京");
        // The temperature appears after the request returns, with the degree sign appended.
        waitFor(() -> (now.get("tem") + "℃").equals(text(main, R.id.tv_now_tem)));
        assertEquals("北京市 中关村大街", text(main, R.id.tv_city));
        assertEquals(now.get("wea"), text(main, R.id.tv_now_wea));
    }

    @Test
    public void pickingACityByHandOpensItsWeather() throws Exception {
        LocationActivity location = start(LocationActivity.class, tapTool(home(), 2));
        // Cancelling the dialog opens the city picker instead of locating.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_cancel).performClick();
        Intent pick = shadowOf(location).getNextStartedActivity();
        AddCityActivity picker = start(AddCityActivity.class, pick);
        // The error view stays gone when the city list has loaded.
        assertEquals(View.GONE, picker.findViewById(R.id.tv_error).getVisibility());
        ListView list = picker.findViewById(R.id.lv_city);
        // The first tap on 上海 enters it as a province, which the title then shows; the second tap
        // picks the city inside it.
        shadowOf(list).clickFirstItemContainingText("上海");
        assertEquals("上海", text(picker, R.id.action_title));
        shadowOf(list).clickFirstItemContainingText("上海");
        // The picked city is saved before the weather screen opens.
        assertEquals("上海", WeatherDBOperate.getInstance().loadCityManages().get(0).getProvinces());

        MainActivity main = start(MainActivity.class, shadowOf(picker).getNextStartedActivity());
        Map<?, ?> now = served(HttpApiManager.TQ_REAL_TIME_API, "上海");
        waitFor(() -> (now.get("tem") + "℃").equals(text(main, R.id.tv_now_tem)));
        assertEquals("上海", text(main, R.id.tv_city));
    }

    @Test
    public void dayPagesShowTheForecastLunarDateAndAlmanac() throws Exception {
        // Weather for a city saved as located, opened straight from the tool row.
        MainActivity main = weather("北京");
        View today = page(main, 0);
        // The page fills asynchronously, so the test waits until the almanac text is set.
        waitFor(() -> !text(today, R.id.tv_yi).isEmpty());
        assertEquals("多云", text(today, R.id.tv_weather));
        assertEquals("8 ~ -4℃", text(today, R.id.tv_temperature));
        assertEquals("07:18/16:55", text(today, R.id.tv_sun));
        assertEquals("7%", text(today, R.id.tv_hpa));
        assertEquals("优/37", text(today, R.id.tv_air));
        assertEquals("南风", text(today, R.id.tv_wind_level));
        assertEquals("轻风", text(today, R.id.tv_wind_name));
        assertEquals("未来24小时预报", text(today, R.id.tv_wea_days_title));
        assertEquals("02:00", text(item(today, R.id.rv_24_hour_weather, 0), R.id.tv_time));
        // The expected lunar date and almanac come from the same library for today's date, so the
        // test holds on any day.
        LocalDate date = LocalDate.now();
        Lunar lunar = Solar.fromYmd(date.getYear(), date.getMonthValue(), date.getDayOfMonth()).getLunar();
        assertEquals(date.format(DateTimeFormatter.ofPattern("MM月dd日")), text(today, R.id.tv_male_date));
        // The lunar date text starts with a space.
        assertEquals(" 农历" + lunar.getMonthInChinese() + "月" + lunar.getDayInChinese(), text(today, R.id.tv_farmers_date));
        assertEquals(String.join(" ", lunar.getDayYi()), text(today, R.id.tv_yi));
        assertEquals(String.join(" ", lunar.getDayJi()), text(today, R.id.tv_ji));

        // The first life index row opens a dialog with that index's name and level.
        item(today, R.id.rv_life_index, 0).performClick();
        Dialog index = ShadowDialog.getLatestDialog();
        assertEquals("紫外线指数", text(index.findViewById(android.R.id.content), R.id.tv_title));
        assertEquals("弱", text(index.findViewById(android.R.id.content), R.id.tv_level));

        // the days as a curve, then as a list whose rows open their day's page
        ZzWeatherView curve = (ZzWeatherView) item(main.findViewById(android.R.id.content), R.id.rv_many_days, 0).findViewById(R.id.zw_view);
        // The curve view has one child per day, seven here, starting with today.
        assertEquals(7, curve.getChildCount());
        assertEquals("今天", text(curve.getChildAt(0), R.id.tv_week));
        // The style toggle switches the days from the curve to the list.
        main.findViewById(R.id.tv_style).performClick();
        View row = item(main.findViewById(android.R.id.content), R.id.rv_many_days, 1);
        assertEquals("明天", text(row, R.id.tv_time));
        assertEquals("11/0℃", text(row, R.id.tv_tem));
        assertEquals("晴", text(row, R.id.tv_wea2));
        // The wind direction depends on whether it is night, so the expected value does too.
        assertEquals(WeatherManager.isNight() ? "北风" : "东风", text(row, R.id.tv_win));
        assertEquals("软风", text(row, R.id.tv_wind_level));
        // A day row moves the pager to that day's page.
        row.performClick();
        View tomorrow = page(main, 1);
        assertEquals("明天24小时预报", text(tomorrow, R.id.tv_wea_days_title));
        assertEquals("阴", text(tomorrow, R.id.tv_weather));
    }

    @Test
    public void calendarShowsTheDayAndMovesToTheNext() throws Exception {
        MainActivity main = weather("北京");
        page(main, 0).findViewById(R.id.ll_calendar).performClick();
        // Tapping the calendar area passes today's date in ISO form.
        Intent open = shadowOf(main).getNextStartedActivity();
        LocalDate date = LocalDate.now();
        assertEquals(date.toString(), open.getStringExtra("date"));
        CalendarActivity calendar = start(CalendarActivity.class, open);
        // Checks today and tomorrow; after each check, tv_next moves the calendar one day on.
        for (int day = 0; day < 2; day++) {
            LocalDate shown = date.plusDays(day);
            Lunar lunar = Solar.fromYmd(shown.getYear(), shown.getMonthValue(), shown.getDayOfMonth()).getLunar();
            // The day's texts update asynchronously, so the test waits until the almanac matches
            // the day being checked.
            waitFor(() -> String.join(" ", lunar.getDayYi()).equals(text(calendar, R.id.tv_yi)));
            assertEquals(shown.format(DateTimeFormatter.ofPattern("yyyy年MM月dd日")), text(calendar, R.id.tv_date));
            assertEquals("农历" + lunar.getMonthInChinese() + "月" + lunar.getDayInChinese(), text(calendar, R.id.tv_lunar));
            assertEquals(String.join(" ", lunar.getDayJi()), text(calendar, R.id.tv_ji));
            calendar.findViewById(R.id.tv_next).performClick();
        }
    }

    @Test
    public void airQualityShowsTheIndexHoursDaysAndAdvice() throws Exception {
        MainActivity main = weather("北京");
        Map<?, ?> now = served(HttpApiManager.TQ_REAL_TIME_API, "北京");
        waitFor(() -> main.findViewById(R.id.tv_now_air).getVisibility() == View.VISIBLE);
        main.findViewById(R.id.tv_now_air).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals("北京", open.getStringExtra("city_name"));
        AirDetailsActivity air = start(AirDetailsActivity.class, open);
        // The index number must match the value served for the city.
        waitFor(() -> now.get("air").equals(text(air, R.id.tv_air_num)));
        assertEquals("优", text(air, R.id.tv_air_state));
        View rows = air.findViewById(android.R.id.content);
        // Rows are read only once all seven days are bound.
        waitFor(() -> ((RecyclerView) air.findViewById(R.id.rv_air_days)).getAdapter().getItemCount() == 7);
        // The hour list starts with the current hour, and the day list starts with today, so
        // position 1 is tomorrow.
        assertEquals("现在", text(item(rows, R.id.rv_air_hours, 0), R.id.tv_time));
        assertEquals("明天", text(item(rows, R.id.rv_air_days, 1), R.id.tv_date));
        assertEquals("轻度污染", text(item(rows, R.id.rv_air_days, 1), R.id.tv_air_state));
        View advice = item(rows, R.id.rv_health, 0);
        assertEquals("敏感人群", text(advice, R.id.tv_title));
        assertEquals("空气很好，可以正常活动", text(advice, R.id.tv_content));
    }

    @Test
    public void aCityWithoutWeatherShowsTheHint() throws Exception {
        // Expects the failure hint for 广州, with no temperature shown.
        MainActivity main = weather("广州");
        waitFor(() -> main.findViewById(R.id.tv_hint).getVisibility() == View.VISIBLE);
        assertEquals("天气数据获取失败，请稍后重试", text(main, R.id.tv_hint));
        assertEquals("", text(main, R.id.tv_now_tem));
        // The style toggle still works without data, and its label changes after the tap.
        main.findViewById(R.id.tv_style).performClick();
        assertEquals("曲线", text(main, R.id.tv_style));
    }

    /** Home, once the weather endpoints are known. */
    private static HomeActivity home() {
        // Home is ready once the config has filled in the weather endpoints.
        return Steps.home(() -> !HttpApiManager.TQ_CALENDAR_API.isEmpty());
    }

    /** The weather screen for a city saved as the located one: the row now opens it directly. */
    private static MainActivity weather(String cityName) {
        HomeActivity home = home();
        // A located city in the database makes tool row 2 open MainActivity instead of
        // LocationActivity.
        CityManage city = new CityManage();
        city.setShowCityName(cityName);
        city.setCityName(cityName);
        city.setStreet("");
        // Uses the same latitude:longitude form that locating writes.
        city.setLocationLatLng("39.99:116.32");
        city.setLocation("isLocation");
        WeatherDBOperate.getInstance().saveCityManage(city);
        return start(MainActivity.class, tapTool(home, 2));
    }

    /** The laid-out page of one day in the weather screen's pager. */
    private static View page(MainActivity main, int position) {
        // Pages are child fragments tagged "f" plus their position; a page is usable once its view
        // exists and has been laid out with a non-zero height.
        waitFor(() -> {
            Fragment page = main.weatherManagerFragment.getChildFragmentManager().findFragmentByTag("f" + position);
            return page != null && page.getView() != null && page.getView().getHeight() > 0;
        });
        return main.weatherManagerFragment.getChildFragmentManager().findFragmentByTag("f" + position).getView();
    }

    private static View item(View root, int listId, int position) {
        waitFor(() -> root.findViewById(listId) != null);
        RecyclerView list = root.findViewById(listId);
        // Scrolling makes the list bind the row even if it starts off screen, and the wait covers
        // the layout pass that follows.
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
