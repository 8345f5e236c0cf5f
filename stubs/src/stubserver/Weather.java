/*
 * Part of the server stand-in (see AppServer): a city's current weather and its daily forecasts
 * from weather.json (days counted from today, hours by the clock), and the almanac's 宜/忌 of a
 * date, computed with cn.6tail:lunar.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Map;

/**
 * Weather here is read from fixed entries in weather.json rather than live observations. Forecast
 * days are re-dated so the first entry is always today, and the "current" conditions are whichever
 * of today's hour entries the host clock has most recently reached.
 */
class Weather {

    private static final String[] WEEK = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};

    /** city (a city or one of its districts) and, optionally, province: that city's weather now. */
    static void realtime(HttpExchange exchange) throws IOException {
        Map.Entry<String, JsonElement> city = city(exchange);
        if (city != null) {
            AppServer.send(exchange, 200, AppServer.JSON, current(city).toString());
        }
    }

    /** Under "data" a day per forecast from today on, with hours and indexes. */
    static void days(HttpExchange exchange) throws IOException {
        Map.Entry<String, JsonElement> city = city(exchange);
        if (city == null) {
            return;
        }
        JsonArray data = new JsonArray();
        LocalDate today = LocalDate.now();
        JsonArray days = city.getValue().getAsJsonObject().getAsJsonArray("days");
        for (int i = 0; i < days.size(); i++) {
            JsonObject day = days.get(i).getAsJsonObject().deepCopy();
            LocalDate date = today.plusDays(i);
            day.addProperty("city", city.getKey());
            day.addProperty("date", date.toString());
            day.addProperty("week", WEEK[date.getDayOfWeek().getValue() - 1]);
            day.addProperty("weaDate", date.format(DateTimeFormatter.ofPattern("MM/dd")));
            day.addProperty("wea", day.get("wea_day").getAsString());
            day.addProperty("wea_img", day.get("wea_day_img").getAsString());
            LocalTime sunrise = LocalTime.parse(day.get("sunrise").getAsString());
            LocalTime sunset = LocalTime.parse(day.get("sunset").getAsString());
            for (JsonElement element : day.getAsJsonArray("hours")) {
                JsonObject hour = element.getAsJsonObject();
                LocalTime time = LocalTime.of(hour.remove("hour").getAsInt(), 0);
                hour.addProperty("hours", time.format(DateTimeFormatter.ofPattern("HH")) + "时");
                hour.addProperty("night", time.isBefore(sunrise) || !time.isBefore(sunset));
            }
            data.add(day);
        }
        JsonObject body = new JsonObject();
        body.add("data", data);
        AppServer.send(exchange, 200, AppServer.JSON, body.toString());
    }

    /** date (yyyy-MM-dd): {"yi", "ji"}, 宜 and 忌 joined by spaces. */
    static void calendar(HttpExchange exchange) throws IOException {
        LocalDate date;
        try {
            date = LocalDate.parse(String.valueOf(AppServer.query(exchange).get("date")));
        } catch (DateTimeParseException e) {
            AppServer.error(exchange, 400, "date 应为 yyyy-MM-dd");
            return;
        }
        Lunar lunar = Solar.fromYmd(date.getYear(), date.getMonthValue(), date.getDayOfMonth()).getLunar();
        JsonObject body = new JsonObject();
        body.addProperty("yi", String.join(" ", lunar.getDayYi()));
        body.addProperty("ji", String.join(" ", lunar.getDayJi()));
        AppServer.send(exchange, 200, AppServer.JSON, body.toString());
    }

    /** Finds the city asked for; answers 404 itself when there is none in the data. */
    private static Map.Entry<String, JsonElement> city(HttpExchange exchange) throws IOException {
        Map<String, String> params = AppServer.query(exchange);
        String name = plain(params.get("city"));
        String province = plain(params.get("province"));
        for (Map.Entry<String, JsonElement> city : AppServer.readJson("weather.json").getAsJsonObject().entrySet()) {
            JsonObject weather = city.getValue().getAsJsonObject();
            boolean named = city.getKey().equals(name);
            for (JsonElement district : weather.getAsJsonArray("districts")) {
                named |= district.getAsString().equals(name);
            }
            if (named && (province.isEmpty() || province.equals(plain(weather.get("province").getAsString())))) {
                return city;
            }
        }
        AppServer.error(exchange, 404, "没有这个城市的天气：" + params.get("city"));
        return null;
    }

    /** The city's weather now: today's hour entry that last began. */
    private static JsonObject current(Map.Entry<String, JsonElement> city) {
        JsonObject weather = city.getValue().getAsJsonObject();
        JsonObject today = weather.getAsJsonArray("days").get(0).getAsJsonObject();
        LocalDateTime now = LocalDateTime.now();
        JsonObject hour = null;
        for (JsonElement element : today.getAsJsonArray("hours")) {
            if (hour == null || element.getAsJsonObject().get("hour").getAsInt() <= now.getHour()) {
                hour = element.getAsJsonObject();
            }
        }
        JsonObject body = new JsonObject();
        body.addProperty("city", city.getKey());
        body.addProperty("wea", hour.get("wea").getAsString());
        body.addProperty("wea_img", hour.get("wea_img").getAsString());
        body.addProperty("tem", hour.get("tem").getAsString());
        body.addProperty("win", hour.get("win").getAsString());
        body.addProperty("win_speed", hour.get("win_speed").getAsString());
        body.addProperty("air", hour.get("aqinum").getAsString());
        body.addProperty("pressure", weather.get("pressure").getAsString());
        body.addProperty("humidity", weather.get("humidity").getAsString());
        return body;
    }

    /** "北京市" and "北京" name the same place, as do "海淀区" and "海淀". */
    private static String plain(String name) {
        if (name == null) {
            return "";
        }
        return name.length() > 2 ? name.replaceAll("(自治区|省|市|区|县)$", "") : name;
    }
}
