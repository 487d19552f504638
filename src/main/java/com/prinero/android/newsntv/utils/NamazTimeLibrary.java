package com.prinero.android.newsntv.utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Prayer-time calculator. From the date it works out the sun's declination and the equation of
 * time, then the moments the sun reaches the twilight angles of the calculation method
 * (PrayerTimeConstant.IthnaAshari … Tehran) and the Asr shadow length of the juristic setting
 * (Shafi: shadow = object, Hanfi: twice the object). Times are local to the time zone given.
 */
public class NamazTimeLibrary {

    /**
     * Per method: Fajr angle, Maghrib angle (0 = at sunset), Isha angle, Isha minutes after
     * Maghrib (used when not 0, in place of the Isha angle).
     */
    private static final double[][] METHOD_PARAMS = {
            {16, 4, 14, 0},      // IthnaAshari (Jafari)
            {18, 0, 18, 0},      // Karachi
            {15, 0, 15, 0},      // ISNA
            {18, 0, 17, 0},      // MWL
            {18.5, 0, 0, 90},    // Makkah (Umm al-Qura)
            {19.5, 0, 17.5, 0},  // Egypt
            {17.7, 4.5, 14, 0}   // Tehran
    };

    /** Depression of the sun's centre at sunrise and sunset (refraction and semi-diameter). */
    private static final double SUNRISE_ANGLE = 0.833;

    private int calcMethod = PrayerTimeConstant.MWL;
    private int asrJuristic = PrayerTimeConstant.Shafi;

    public void setCalcMethod(int calcMethod) {
        if (calcMethod >= 0 && calcMethod < METHOD_PARAMS.length)
            this.calcMethod = calcMethod;
    }

    public void setAsrJuristic(int asrJuristic) {
        this.asrJuristic = asrJuristic;
    }

    /**
     * The device's standard UTC offset in hours (e.g. 5.0, 5.5), daylight saving not included.
     */
    public double getTimeZone() {
        return TimeZone.getDefault().getRawOffset() / 3600000.0;
    }

    /**
     * The times of getPrayerMinutes as "hh:mm a".
     */
    public static ArrayList<String> formatTimes(int[] minutes) {
        ArrayList<String> times = new ArrayList<String>();
        for (int minute : minutes) {
            int hour = minute / 60;
            times.add(String.format(Locale.US, "%02d:%02d %s", (hour + 11) % 12 + 1, minute % 60, hour < 12 ? "AM" : "PM"));
        }
        return times;
    }

    /**
     * Fajr, Sunrise, Dhuhr, Asr, Sunset, Maghrib and Isha of the given date as minutes after local
     * midnight (0..1439), rounded to the nearest minute.
     */
    public int[] getPrayerMinutes(Calendar date, double latitude, double longitude, double timeZone) {
        double[] p = METHOD_PARAMS[calcMethod];
        // Julian day of the date's 0h UT, moved to the place's local solar midnight.
        double jDate = julianDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1, date.get(Calendar.DAY_OF_MONTH))
                - longitude / (15 * 24);

        // first guesses in local solar hours; each pass takes the sun's position at the previous
        // estimate
        double[] t = {5, 6, 12, 13, 18, 18, 18};
        for (int pass = 0; pass < 2; pass++) {
            double[] n = new double[7];
            n[0] = sunAngleTime(jDate, t[0], p[0], latitude, true);
            n[1] = sunAngleTime(jDate, t[1], SUNRISE_ANGLE, latitude, true);
            n[2] = midDay(jDate, t[2]);
            n[3] = asrTime(jDate, t[3], asrJuristic == PrayerTimeConstant.Hanfi ? 2 : 1, latitude);
            n[4] = sunAngleTime(jDate, t[4], SUNRISE_ANGLE, latitude, false);
            n[5] = p[1] > 0 ? sunAngleTime(jDate, t[5], p[1], latitude, false) : n[4];
            n[6] = sunAngleTime(jDate, t[6], p[2], latitude, false);
            for (int i = 0; i < 7; i++) {
                if (!Double.isNaN(n[i])) t[i] = n[i];
                else if (pass == 1) t[i] = Double.NaN;
            }
        }

        // High latitudes: Fajr and Isha (and an angle-based Maghrib) are kept within the night
        // portion their angle gives (angle / 60 of the night).
        double night = 24 - (t[4] - t[1]);
        t[0] = keepInNight(t[0], t[1], p[0] / 60 * night, true);
        if (p[1] > 0) t[5] = keepInNight(t[5], t[4], p[1] / 60 * night, false);
        if (p[3] > 0) t[6] = t[5] + p[3] / 60;
        else t[6] = keepInNight(t[6], t[4], p[2] / 60 * night, false);

        int[] minutes = new int[7];
        for (int i = 0; i < 7; i++) {
            double local = t[i] + timeZone - longitude / 15;
            int minute = (int) Math.round(local * 60) % 1440;
            minutes[i] = minute < 0 ? minute + 1440 : minute;
        }
        return minutes;
    }

    private static double keepInNight(double time, double base, double portion, boolean before) {
        double diff = before ? base - time : time - base;
        if (Double.isNaN(time) || diff > portion)
            return before ? base - portion : base + portion;
        return time;
    }

    private static double julianDate(int year, int month, int day) {
        if (month <= 2) {
            year -= 1;
            month += 12;
        }
        double a = Math.floor(year / 100.0);
        double b = 2 - a + Math.floor(a / 4);
        return Math.floor(365.25 * (year + 4716)) + Math.floor(30.6001 * (month + 1)) + day + b - 1524.5;
    }

    /**
     * Declination (degrees) and equation of time (hours) of the sun at Julian day jd.
     */
    private static double[] sunPosition(double jd) {
        double d = jd - 2451545.0;
        double g = fix(357.529 + 0.98560028 * d, 360);
        double q = fix(280.459 + 0.98564736 * d, 360);
        double l = fix(q + 1.915 * sin(g) + 0.020 * sin(2 * g), 360);
        double e = 23.439 - 0.00000036 * d;
        double ra = Math.toDegrees(Math.atan2(cos(e) * sin(l), cos(l))) / 15;
        double eqt = q / 15 - fix(ra, 24);
        double decl = Math.toDegrees(Math.asin(sin(e) * sin(l)));
        return new double[]{decl, eqt};
    }

    /** Local solar hour of the sun's transit. */
    private static double midDay(double jDate, double time) {
        return fix(12 - sunPosition(jDate + time / 24)[1], 24);
    }

    /**
     * Local solar hour at which the sun is `angle` degrees below the horizon, before (ccw) or
     * after noon; NaN when it never gets there that day.
     */
    private static double sunAngleTime(double jDate, double time, double angle, double latitude, boolean ccw) {
        double decl = sunPosition(jDate + time / 24)[0];
        double noon = midDay(jDate, time);
        double cosH = (-sin(angle) - sin(decl) * sin(latitude)) / (cos(decl) * cos(latitude));
        double h = Math.toDegrees(Math.acos(cosH)) / 15;
        return noon + (ccw ? -h : h);
    }

    /** Asr: the shadow is `factor` times the object plus its length at noon. */
    private static double asrTime(double jDate, double time, int factor, double latitude) {
        double decl = sunPosition(jDate + time / 24)[0];
        double angle = -Math.toDegrees(Math.atan(1 / (factor + Math.tan(Math.toRadians(Math.abs(latitude - decl))))));
        return sunAngleTime(jDate, time, angle, latitude, false);
    }

    private static double sin(double degrees) {
        return Math.sin(Math.toRadians(degrees));
    }

    private static double cos(double degrees) {
        return Math.cos(Math.toRadians(degrees));
    }

    private static double fix(double value, double range) {
        value = value - range * Math.floor(value / range);
        return value < 0 ? value + range : value;
    }
}
