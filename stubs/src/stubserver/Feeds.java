/*
 * Part of the server stand-in (see AppServer): the quake list of a data source (dzyjApi), the
 * quick reports (earthquakeApi), the warnings (everydayApi, breakOutApi) and a page per warning.
 * Records are kept in quakes.json, warnings.json and breakouts.json with their age in minutes.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

class Feeds {

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /**
     * POST {"action":"requestMonitorDataAction","dataSource":X} answers {"values":[...]}, the
     * quakes of source X, oldest first, with their time in ms.
     */
    static void dzyj(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            AppServer.error(exchange, 405, "只支持 POST");
            return;
        }
        JsonObject request = new JsonObject();
        try (Reader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            JsonElement element = JsonParser.parseReader(reader);
            if (element.isJsonObject()) {
                request = element.getAsJsonObject();
            }
        } catch (JsonParseException e) {
            // answered below as an unknown action
        }
        if (!"requestMonitorDataAction".equals(text(request, "action"))) {
            AppServer.error(exchange, 400, "未知的 action");
            return;
        }
        long now = System.currentTimeMillis();
        List<JsonObject> values = new ArrayList<>();
        for (JsonElement element : AppServer.readJson("quakes.json").getAsJsonArray()) {
            JsonObject quake = element.getAsJsonObject();
            if (quake.get("dataSource").getAsString().equals(text(request, "dataSource"))) {
                JsonObject value = quake.deepCopy();
                value.remove("dataSource");
                value.remove("minutesAgo");
                value.addProperty("time", now - quake.get("minutesAgo").getAsLong() * 60000L);
                values.add(value);
            }
        }
        values.sort(Comparator.comparingLong(value -> value.get("time").getAsLong()));
        AppServer.send(exchange, 200, AppServer.JSON, data("values", values));
    }

    /** The quakes published in the window, newest first, in the report's Chinese fields. */
    static void earthquake(HttpExchange exchange) throws IOException {
        LocalDateTime[] window = window(exchange);
        if (window == null) {
            return;
        }
        LocalDateTime now = LocalDateTime.now();
        List<JsonObject> reports = new ArrayList<>();
        for (JsonElement element : AppServer.readJson("quakes.json").getAsJsonArray()) {
            JsonObject quake = element.getAsJsonObject();
            LocalDateTime time = now.minusMinutes(quake.get("minutesAgo").getAsLong());
            if (inside(time, window)) {
                JsonObject report = new JsonObject();
                report.addProperty("震级", quake.get("mag").getAsString());
                report.addProperty("位置", quake.get("loc_name").getAsString());
                report.addProperty("经度", quake.get("longitude").getAsString());
                report.addProperty("纬度", quake.get("latitude").getAsString());
                report.addProperty("深度", quake.get("depth").getAsBigDecimal().divide(BigDecimal.valueOf(1000)).stripTrailingZeros().toPlainString());
                report.addProperty("发布时间", TIME.format(time));
                reports.add(report);
            }
        }
        reports.sort(Comparator.comparing((JsonObject report) -> report.get("发布时间").getAsString()).reversed());
        AppServer.send(exchange, 200, AppServer.JSON, data("data", reports));
    }

    /** The warnings of the file published in the window, newest first, each with its page link. */
    static void warnings(HttpExchange exchange, String file) throws IOException {
        LocalDateTime[] window = window(exchange);
        if (window == null) {
            return;
        }
        LocalDateTime now = LocalDateTime.now();
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : AppServer.readJson(file).getAsJsonArray()) {
            JsonObject warning = element.getAsJsonObject().deepCopy();
            LocalDateTime time = now.minusMinutes(warning.remove("minutesAgo").getAsLong());
            if (inside(time, window)) {
                warning.addProperty("发布时间", TIME.format(time));
                warning.addProperty("预警链接", "http://" + exchange.getRequestHeaders().getFirst("Host") + "/warning.html?id=" + warning.remove("id").getAsString());
                found.add(warning);
            }
        }
        found.sort(Comparator.comparing((JsonObject warning) -> warning.get("发布时间").getAsString()).reversed());
        AppServer.send(exchange, 200, AppServer.JSON, data("data", found));
    }

    static void warningPage(HttpExchange exchange) throws IOException {
        String id = AppServer.query(exchange).get("id");
        for (String file : new String[]{"warnings.json", "breakouts.json"}) {
            for (JsonElement element : AppServer.readJson(file).getAsJsonArray()) {
                JsonObject warning = element.getAsJsonObject();
                if (warning.get("id").getAsString().equals(id)) {
                    AppServer.send(exchange, 200, AppServer.HTML, "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>"
                            + html(warning, "标题") + "</title></head><body><h3>" + html(warning, "标题") + "</h3><p>"
                            + html(warning, "发布单位") + " · " + html(warning, "预警类型") + " · " + html(warning, "预警等级")
                            + "</p><p>" + html(warning, "预警内容") + "</p></body></html>");
                    return;
                }
            }
        }
        AppServer.error(exchange, 404, "没有这条预警");
    }

    /**
     * Checks the app code and reads pubtime_end, time_limit and time_unit into [start, end];
     * answers the error itself and returns null when one is missing or wrong.
     */
    private static LocalDateTime[] window(HttpExchange exchange) throws IOException {
        String appCode = AppServer.readJson("appInfo.json").getAsJsonObject().get("earthquakeApiCode").getAsString();
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        if (authorization == null) {
            AppServer.error(exchange, 401, "缺少 AppCode");
            return null;
        }
        if (!authorization.equals("APPCODE " + appCode)) {
            AppServer.error(exchange, 403, "AppCode 无效");
            return null;
        }
        Map<String, String> params = AppServer.query(exchange);
        try {
            LocalDateTime end = LocalDateTime.parse(params.get("pubtime_end"), TIME);
            ChronoUnit unit = ChronoUnit.valueOf(params.get("time_unit").toUpperCase() + "S");
            if (unit != ChronoUnit.MINUTES && unit != ChronoUnit.HOURS && unit != ChronoUnit.DAYS) {
                throw new IllegalArgumentException(unit.toString());
            }
            return new LocalDateTime[]{end.minus(Long.parseLong(params.get("time_limit")), unit), end};
        } catch (DateTimeParseException | IllegalArgumentException | NullPointerException e) {
            AppServer.error(exchange, 400, "pubtime_end、time_limit、time_unit 有误");
            return null;
        }
    }

    private static boolean inside(LocalDateTime time, LocalDateTime[] window) {
        return time.isAfter(window[0]) && !time.isAfter(window[1]);
    }

    private static String data(String name, List<JsonObject> records) {
        JsonArray array = new JsonArray();
        for (JsonObject record : records) {
            array.add(record);
        }
        JsonObject body = new JsonObject();
        body.add(name, array);
        return body.toString();
    }

    private static String text(JsonObject object, String name) {
        JsonElement element = object.get(name);
        return element == null || !element.isJsonPrimitive() ? null : element.getAsString();
    }

    private static String html(JsonObject object, String name) {
        String value = text(object, name);
        return value == null ? "" : value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
