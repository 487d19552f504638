package com.prinero.android.newsntv.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Arrays;
import java.util.Calendar;

/**
 * Prayer times to the minute for every calculation method and both juristic settings, at two
 * places and dates. Expected values were worked out separately from the standard solar formulas
 * (declination and equation of time of the sun at each event, iterated; refraction 0.833°; Asr
 * shadow 1 or 2 times the object plus its noon shadow).
 */
public class NamazTimeLibraryTest {

    // Fajr, Sunrise, Dhuhr, Asr (Shafi), Asr (Hanfi), Maghrib, Isha; sunset is Maghrib unless
    // the method has its own Maghrib angle (IthnaAshari, Tehran)

    /** Karachi 24.8607 N 67.0011 E, UTC+5, 15 January 2026. */
    private static final String[][] KARACHI = {
            {"06:08 AM", "07:19 AM", "12:41 PM", "03:44 PM", "04:28 PM", "06:19 PM", "07:06 PM"}, // IthnaAshari
            {"05:58 AM", "07:19 AM", "12:41 PM", "03:44 PM", "04:28 PM", "06:04 PM", "07:24 PM"}, // Karachi
            {"06:12 AM", "07:19 AM", "12:41 PM", "03:44 PM", "04:28 PM", "06:04 PM", "07:11 PM"}, // ISNA
            {"05:58 AM", "07:19 AM", "12:41 PM", "03:44 PM", "04:28 PM", "06:04 PM", "07:20 PM"}, // MWL
            {"05:56 AM", "07:19 AM", "12:41 PM", "03:44 PM", "04:28 PM", "06:04 PM", "07:34 PM"}, // Makkah
            {"05:52 AM", "07:19 AM", "12:41 PM", "03:44 PM", "04:28 PM", "06:04 PM", "07:22 PM"}, // Egypt
            {"06:00 AM", "07:19 AM", "12:41 PM", "03:44 PM", "04:28 PM", "06:22 PM", "07:06 PM"}, // Tehran
    };

    /** New York 40.7128 N 74.0060 W, UTC-4 (daylight saving), 21 June 2025. */
    private static final String[][] NEW_YORK = {
            {"03:37 AM", "05:25 AM", "12:58 PM", "04:58 PM", "06:12 PM", "08:51 PM", "10:03 PM"},
            {"03:19 AM", "05:25 AM", "12:58 PM", "04:58 PM", "06:12 PM", "08:31 PM", "10:37 PM"},
            {"03:45 AM", "05:25 AM", "12:58 PM", "04:58 PM", "06:12 PM", "08:31 PM", "10:11 PM"},
            {"03:19 AM", "05:25 AM", "12:58 PM", "04:58 PM", "06:12 PM", "08:31 PM", "10:28 PM"},
            {"03:14 AM", "05:25 AM", "12:58 PM", "04:58 PM", "06:12 PM", "08:31 PM", "10:01 PM"},
            {"03:04 AM", "05:25 AM", "12:58 PM", "04:58 PM", "06:12 PM", "08:31 PM", "10:33 PM"},
            {"03:21 AM", "05:25 AM", "12:58 PM", "04:58 PM", "06:12 PM", "08:54 PM", "10:03 PM"},
    };

    @Test
    public void timesForEveryMethodAndFiqahAtTwoPlacesAndDates() {
        check(KARACHI, 2026, Calendar.JANUARY, 15, 24.8607, 67.0011, 5.0, "06:04 PM");
        check(NEW_YORK, 2025, Calendar.JUNE, 21, 40.7128, -74.0060, -4.0, "08:31 PM");
    }

    private static void check(String[][] expected, int year, int month, int day, double lat, double lng,
                              double zone, String sunset) {
        Calendar date = Calendar.getInstance();
        date.clear();
        date.set(year, month, day);
        for (int method = PrayerTimeConstant.IthnaAshari; method <= PrayerTimeConstant.Tehran; method++) {
            for (int fiqah : new int[]{PrayerTimeConstant.Shafi, PrayerTimeConstant.Hanfi}) {
                NamazTimeLibrary library = new NamazTimeLibrary();
                library.setCalcMethod(method);
                library.setAsrJuristic(fiqah);
                String[] e = expected[method];
                assertEquals("method " + method + " fiqah " + fiqah,
                        Arrays.asList(e[0], e[1], e[2], fiqah == PrayerTimeConstant.Hanfi ? e[4] : e[3], sunset, e[5], e[6]),
                        NamazTimeLibrary.formatTimes(library.getPrayerMinutes(date, lat, lng, zone)));
            }
        }
    }
}
