// Stand-in for the Hijri fork of Caldroid's grid adapter (com.sahaab.hijri.caldroid), which no registry serves.
// It hands the cells on to the served com.roomorama:caldroid adapter, with the grid laid out over one Hijri
// (Umm al-Qura) month: the cells keep their Gregorian DateTime (date4j) and show the Hijri day, shifted by
// the "days" offset; days outside that Hijri month are drawn as the previous/next month's.
package com.sahaab.hijri.caldroid;

import android.content.Context;

import com.roomorama.caldroid.CellView;

import hirondelle.date4j.DateTime;

import java.time.LocalDate;
import java.time.chrono.HijrahDate;
import java.time.temporal.ChronoField;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CaldroidGridAdapter extends com.roomorama.caldroid.CaldroidGridAdapter {

    static final String DAYS = "days";
    static final String FIRST_MONTH = "hijri_first_month";
    static final String FIRST_YEAR = "hijri_first_year";

    private HijrahDate hijriMonthStart;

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

    /**
     * The Hijri month shown for the page of Gregorian month/year: the first page's month is the one holding
     * that month's day that matches today (shifted by the offset); each page further moves one Hijri month.
     */
    static HijrahDate hijriMonthStart(Map<String, Object> extraData, int month, int year) {
        int firstMonth = extraData.containsKey(FIRST_MONTH) ? (Integer) extraData.get(FIRST_MONTH) : month;
        int firstYear = extraData.containsKey(FIRST_YEAR) ? (Integer) extraData.get(FIRST_YEAR) : year;
        LocalDate first = LocalDate.of(firstYear, firstMonth, 1);
        first = first.withDayOfMonth(Math.min(LocalDate.now().getDayOfMonth(), first.lengthOfMonth()));
        HijrahDate hijri = HijrahDate.from(first.plusDays(days(extraData)));
        return hijri.with(ChronoField.DAY_OF_MONTH, 1)
                .plus((year * 12L + month) - (firstYear * 12L + firstMonth), ChronoUnit.MONTHS);
    }

    private static int days(Map<String, Object> extraData) {
        Object days = extraData.get(DAYS);
        return days == null ? 0 : (Integer) days;
    }

    private HijrahDate hijriOf(DateTime dateTime) {
        return HijrahDate.from(LocalDate.of(dateTime.getYear(), dateTime.getMonth(), dateTime.getDay())
                .plusDays(days(extraData)));
    }

    private void layOutHijriMonth() {
        hijriMonthStart = hijriMonthStart(extraData, month, year);
        LocalDate firstDay = LocalDate.from(hijriMonthStart).minusDays(days(extraData));
        // date4j counts weekdays 1 (Sunday) to 7, as startDayOfWeek does
        int weekDay = firstDay.getDayOfWeek().getValue() % 7 + 1;
        LocalDate day = firstDay.minusDays((weekDay - startDayOfWeek + 7) % 7);
        LocalDate lastDay = firstDay.plusDays(hijriMonthStart.lengthOfMonth() - 1);
        datetimeList = new ArrayList<>();
        while (!day.isAfter(lastDay) || datetimeList.size() % 7 != 0
                || (sixWeeksInCalendar && datetimeList.size() < 42)) {
            datetimeList.add(DateTime.forDateOnly(day.getYear(), day.getMonthValue(), day.getDayOfMonth()));
            day = day.plusDays(1);
        }
    }

    @Override
    protected void customizeTextView(int position, CellView cellView) {
        DateTime dateTime = datetimeList.get(position);
        HijrahDate hijri = hijriOf(dateTime);
        // the base class marks a cell as another month's when its month differs from the adapter's month
        int shownMonth = month;
        boolean inMonth = hijri.getLong(ChronoField.PROLEPTIC_MONTH) == hijriMonthStart.getLong(ChronoField.PROLEPTIC_MONTH);
        month = inMonth ? dateTime.getMonth() : 0;
        super.customizeTextView(position, cellView);
        month = shownMonth;
        cellView.setText(String.valueOf(hijri.get(ChronoField.DAY_OF_MONTH)));
    }
}
