// Stand-in for the Hijri fork of Caldroid (com.sahaab.hijri.caldroid), which no registry serves. It hands the
// pages, swiping, week header and cells on to the served com.roomorama:caldroid; each page shows a Hijri
// month (arithmetical Islamic calendar), shifted by the "days" argument. The "month"/"year" arguments (1-based Gregorian month)
// pick the Hijri month of that month's day that matches today; each swipe moves one Hijri month.
package com.sahaab.hijri.caldroid;

import android.graphics.Color;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Locale;

public class CaldroidFragment extends com.roomorama.caldroid.CaldroidFragment {

    public static int selectedBackgroundDrawable = -1;
    public static int selectedTextColor = Color.BLACK;

    @Override
    protected void retrieveInitialArgs() {
        super.retrieveInitialArgs();
        Bundle args = getArguments();
        extraData.put(CaldroidGridAdapter.DAYS, args == null ? 0 : args.getInt("days", 0));
        extraData.put(CaldroidGridAdapter.FIRST_MONTH, month);
        extraData.put(CaldroidGridAdapter.FIRST_YEAR, year);
    }

    @Override
    public com.roomorama.caldroid.CaldroidGridAdapter getNewDatesGridAdapter(int month, int year) {
        return new CaldroidGridAdapter(getActivity(), month, year,
                new HashMap<>(getCaldroidData()), new HashMap<>(extraData));
    }

    @Override
    protected void refreshMonthTitleTextView() {
        getMonthTitleTextView().setText(CaldroidGridAdapter.monthTitle(
                CaldroidGridAdapter.hijriMonth(extraData, month, year)).toUpperCase(Locale.US));
    }
}
