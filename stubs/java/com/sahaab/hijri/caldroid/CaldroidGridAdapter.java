// Stand-in for the Hijri fork of Caldroid's grid adapter (com.sahaab.hijri.caldroid), which no registry serves.
// It hands the cells on to the served com.roomorama:caldroid adapter, with the grid laid out over one Hijri
// month of the arithmetical Islamic calendar (the app's utils/HijriCalendar): the cells keep their Gregorian DateTime
// (date4j) and show the Hijri day, shifted by the "days" offset; days outside that Hijri month are drawn as
// the previous/next month's.
package com.sahaab.hijri.caldroid;

import android.content.Context;

import com.prinero.android.newsntv.utils.HijriCalendar;
import com.roomorama.caldroid.CellView;

import hirondelle.date4j.DateTime;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CaldroidGridAdapter extends com.roomorama.caldroid.CaldroidGridAdapter {

    static final String DAYS = "days";
    static final String FIRST_MONTH = "hijri_first_month";
    static final String FIRST_YEAR = "hijri_first_year";
    private static final long JULIAN_DAY_OF_EPOCH_DAY_0 = 2440588;

    /** Shown Hijri month, counted as year * 12 + month - 1. */
    private int hijriMonth;

    public CaldroidGridAdapter(Context context, int month, int year,
                               HashMap<String, Object> caldroidData,
                               HashMap<String, Object> extraData) {
        super(context, month, year, caldroidData, extraData);
        layOutHijriMonth();
    }

    @Override
    public void setAdapterDateTime(DateTime dateTime) {
        super.setAdapterDateTime(dateTime);
        layOutHijriMonth();
    }

    @Override
    public void setCaldroidData(Map<String, Object> caldroidData) {
        super.setCaldroidData(caldroidData);
        layOutHijriMonth();
    }

    /**
     * The Hijri month (year * 12 + month - 1) shown for the page of Gregorian month/year: the first page's
     * month is the one holding that month's day that matches today (shifted by the offset); each page
     * further moves one Hijri month.
     */
    static int hijriMonth(Map<String, Object> extraData, int month, int year) {
        int firstMonth = extraData.containsKey(FIRST_MONTH) ? (Integer) extraData.get(FIRST_MONTH) : month;
        int firstYear = extraData.containsKey(FIRST_YEAR) ? (Integer) extraData.get(FIRST_YEAR) : year;
        LocalDate first = LocalDate.of(firstYear, firstMonth, 1);
        first = first.withDayOfMonth(Math.min(LocalDate.now().getDayOfMonth(), first.lengthOfMonth()));
        int[] hijri = toHijri(first.toEpochDay() + days(extraData));
        return hijri[0] * 12 + hijri[1] - 1 + (year * 12 + month) - (firstYear * 12 + firstMonth);
    }

    static String monthTitle(int hijriMonth) {
        return HijriCalendar.MONTHS[hijriMonth % 12] + " " + hijriMonth / 12;
    }

    private static int days(Map<String, Object> extraData) {
        Object days = extraData.get(DAYS);
        return days == null ? 0 : (Integer) days;
    }

    /** Epoch day of a Hijri date. */
    private static long toEpochDay(int year, int month, int day) {
        return HijriCalendar.toJulianDay(year, month, day) - JULIAN_DAY_OF_EPOCH_DAY_0;
    }

    /** {year, month 1-12, day} of an epoch day. */
    private static int[] toHijri(long epochDay) {
        return HijriCalendar.fromJulianDay((int) (epochDay + JULIAN_DAY_OF_EPOCH_DAY_0));
    }

    private int[] hijriOf(DateTime dateTime) {
        return toHijri(LocalDate.of(dateTime.getYear(), dateTime.getMonth(), dateTime.getDay()).toEpochDay()
                + days(extraData));
    }

    private void layOutHijriMonth() {
        hijriMonth = hijriMonth(extraData, month, year);
        int y = hijriMonth / 12;
        int m = hijriMonth % 12 + 1;
        LocalDate firstDay = LocalDate.ofEpochDay(toEpochDay(y, m, 1) - days(extraData));
        LocalDate lastDay = LocalDate.ofEpochDay((m == 12 ? toEpochDay(y + 1, 1, 1) : toEpochDay(y, m + 1, 1))
                - 1 - days(extraData));
        // date4j counts weekdays 1 (Sunday) to 7, as startDayOfWeek does
        int weekDay = firstDay.getDayOfWeek().getValue() % 7 + 1;
        LocalDate day = firstDay.minusDays((weekDay - startDayOfWeek + 7) % 7);
        datetimeList = new ArrayList<>();
        while (!day.isAfter(lastDay) || datetimeList.size() % 7 != 0
                || (sixWeeksInCalendar && datetimeList.size() < 42)) {
            datetimeList.add(new DateTime(day.getYear(), day.getMonthValue(), day.getDayOfMonth(), 0, 0, 0, 0));
            day = day.plusDays(1);
        }
    }

    @Override
    protected void customizeTextView(int position, CellView cellView) {
        DateTime dateTime = datetimeList.get(position);
        int[] hijri = hijriOf(dateTime);
        // the base class marks a cell as another month's when its month differs from the adapter's month
        int shownMonth = month;
        month = hijri[0] * 12 + hijri[1] - 1 == hijriMonth ? dateTime.getMonth() : 0;
        super.customizeTextView(position, cellView);
        month = shownMonth;
        cellView.setText(String.valueOf(hijri[2]));
    }
}
