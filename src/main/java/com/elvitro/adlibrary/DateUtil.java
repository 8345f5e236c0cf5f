package com.elvitro.adlibrary;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    public static final String FORMAT_YMDHMS = "yyyy-MM-dd HH:mm:ss";
    public static final String FORMAT_YMD = "yyyy-MM-dd";

    public static String getCurrentDate(String format) {
        return new SimpleDateFormat(format, Locale.CHINA).format(new Date());
    }

    /**
     * The time from b to a (a - b), both in FORMAT_YMDHMS, as {hours, minutes, seconds, days}:
     * whole days in [3] and the rest of the day in [0]..[2]. Text that does not parse gives zeros.
     */
    public static int[] getMinutesDifference(String a, String b) {
        SimpleDateFormat format = new SimpleDateFormat(FORMAT_YMDHMS, Locale.CHINA);
        try {
            long seconds = (format.parse(a).getTime() - format.parse(b).getTime()) / 1000;
            int days = (int) (seconds / (24 * 60 * 60));
            int hours = (int) (seconds / (60 * 60) % 24);
            int minutes = (int) (seconds / 60 % 60);
            return new int[]{hours, minutes, (int) (seconds % 60), days};
        } catch (ParseException e) {
            return new int[4];
        }
    }
}
