package com.elvitro.earthquake.util;

import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers; an instance wraps one day and its toString() is that day's lunar (农历) date.
 */
public class DateUtil {

    public static final String FORMAT_YMDHMS = com.elvitro.adlibrary.DateUtil.FORMAT_YMDHMS;
    public static final String FORMAT_HM = "HH:mm";

    private static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    private final Calendar calendar;

    public DateUtil(Calendar calendar) {
        this.calendar = calendar;
    }

    public static String getCurrentDate(String format) {
        return com.elvitro.adlibrary.DateUtil.getCurrentDate(format);
    }

    /**
     * A time in milliseconds as FORMAT_YMDHMS text.
     */
    public static String conversionTime(long time) {
        return new SimpleDateFormat(FORMAT_YMDHMS, Locale.CHINA).format(new Date(time));
    }

    public static int[] getMinutesDifference(String a, String b) {
        return com.elvitro.adlibrary.DateUtil.getMinutesDifference(a, b);
    }

    /**
     * The weekday of a "yyyy-MM-dd" date, e.g. 周一; text that does not parse is returned as is.
     */
    public static String dateToWeek(String date) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date));
            return WEEK[calendar.get(Calendar.DAY_OF_WEEK) - 1];
        } catch (ParseException e) {
            return date;
        }
    }

    @Override
    public String toString() {
        Lunar lunar = Solar.fromCalendar(calendar).getLunar();
        return lunar.getMonthInChinese() + "月" + lunar.getDayInChinese();
    }
}
