package com.prinero.android.newsntv.utils;

import java.util.Calendar;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The arithmetical (tabular) Islamic calendar: 30-year cycles of 354/355-day years, leap years
 * 2, 5, 7, 10, 13, 16, 18, 21, 24, 26 and 29, epoch 16 July 622 (Julian).
 */
public class HijriCalendar {

    public static final String[] MONTHS = {"Muharram", "Safar", "Rabi al-Awwal", "Rabi al-Thani",
            "Jumada al-Awwal", "Jumada al-Thani", "Rajab", "Shaban", "Ramadan", "Shawwal",
            "Dhu al-Qadah", "Dhu al-Hijjah"};

    /**
     * The Hijri date of the calendar's day, e.g. "7 Rajab 1448" (as the server writes KEY_ISLAMIC_DATE).
     */
    public static String getSimpleDate(Calendar calendar) {
        int[] hijri = fromJulianDay(julianDay(calendar));
        return String.format(Locale.US, "%d %s %d", hijri[2], MONTHS[hijri[1] - 1], hijri[0]);
    }

    /** Julian day number of the calendar's (Gregorian) day. */
    static int julianDay(Calendar calendar) {
        int a = (14 - (calendar.get(Calendar.MONTH) + 1)) / 12;
        int y = calendar.get(Calendar.YEAR) + 4800 - a;
        int m = calendar.get(Calendar.MONTH) + 1 + 12 * a - 3;
        return calendar.get(Calendar.DAY_OF_MONTH) + (153 * m + 2) / 5 + 365 * y + y / 4 - y / 100 + y / 400 - 32045;
    }

    /** {year, month 1-12, day} of a Julian day number. */
    public static int[] fromJulianDay(int julianDay) {
        int year = (30 * (julianDay - 1948440) + 10646) / 10631;
        int month = Math.min(12, (int) Math.ceil((julianDay - 29 - toJulianDay(year, 1, 1)) / 29.5) + 1);
        int day = julianDay - toJulianDay(year, month, 1) + 1;
        return new int[]{year, month, day};
    }

    /**
     * Julian day number of a date written as getSimpleDate writes it; 0 when it can't be read.
     */
    static int toJulianDay(String simpleDate) {
        Matcher matcher = Pattern.compile("(\\d+) (.+) (\\d+)").matcher(simpleDate);
        if (matcher.find()) {
            for (int month = 0; month < MONTHS.length; month++) {
                if (MONTHS[month].equalsIgnoreCase(matcher.group(2)))
                    return toJulianDay(Integer.parseInt(matcher.group(3)), month + 1, Integer.parseInt(matcher.group(1)));
            }
        }
        return 0;
    }

    /** Julian day number of a Hijri date. */
    public static int toJulianDay(int year, int month, int day) {
        return day + (int) Math.ceil(29.5 * (month - 1)) + (year - 1) * 354 + (3 + 11 * year) / 30 + 1948439;
    }
}
