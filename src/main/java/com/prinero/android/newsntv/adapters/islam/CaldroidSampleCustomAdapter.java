/*
 * Draws one day cell of the Caldroid month grid using a custom layout, choosing text colour and
 * background from the base adapter's state: whether the date is in the shown month, is outside the
 * min/max range or in the disabled list, is selected, or is today. The checks run in order and
 * later ones override earlier ones. Disabled styling comes first, then selection replaces its
 * background and text colour, and only a date that is neither disabled nor selected gets the today
 * or plain background. Finally the base class's setCustomResources hook may apply per-date
 * resources on top.
 */
package com.prinero.android.newsntv.adapters.islam;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinero.android.newsntv.R;
import com.sahaab.hijri.caldroid.CaldroidFragment;
import com.sahaab.hijri.caldroid.CaldroidGridAdapter;

import hirondelle.date4j.DateTime;

import java.util.HashMap;

public class CaldroidSampleCustomAdapter extends CaldroidGridAdapter {

    public CaldroidSampleCustomAdapter(Context context, int month, int year,
                                       HashMap<String, Object> caldroidData,
                                       HashMap<String, Object> extraData) {
        super(context, month, year, caldroidData, extraData);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // For reuse
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.custom_cell, null);
        }

        int topPadding = convertView.getPaddingTop();
        int leftPadding = convertView.getPaddingLeft();
        int bottomPadding = convertView.getPaddingBottom();
        int rightPadding = convertView.getPaddingRight();

        TextView tv1 = convertView.findViewById(R.id.tv1);
        TextView tv2 = convertView.findViewById(R.id.tv2);

        // A reused cell keeps its earlier colour, so the default black is set again before the
        // checks below.
        tv1.setTextColor(Color.BLACK);

        // Get dateTime of this cell
        DateTime dateTime = this.datetimeList.get(position);
        Resources resources = context.getResources();

        // Set color of the dates in previous / next month
        if (dateTime.getMonth() != month) {
            tv1.setTextColor(resources
                    .getColor(R.color.caldroid_darker_gray));
        }

        boolean shouldResetDisabledView = false;
        boolean shouldResetSelectedView = false;

        // Customize for disabled dates and date outside min/max dates
        if ((minDateTime != null && dateTime.lt(minDateTime))
                || (maxDateTime != null && dateTime.gt(maxDateTime))
                || (disableDates != null && disableDates.indexOf(dateTime) != -1)) {

            tv1.setTextColor(CaldroidFragment.disabledTextColor);
            // A value of -1 means no disabled drawable is configured on CaldroidFragment, so the
            // bundled disable_cell background is used.
            if (CaldroidFragment.disabledBackgroundDrawable == -1) {
                convertView.setBackgroundResource(R.drawable.disable_cell);
            } else {
                convertView.setBackgroundResource(CaldroidFragment.disabledBackgroundDrawable);
            }

            // A disabled date that is also today gets red_border_gray_bg, which replaces the
            // disabled background just set.
            if (dateTime.equals(getToday())) {
                convertView.setBackgroundResource(R.drawable.red_border_gray_bg);
            }

        } else {
            shouldResetDisabledView = true;
        }

        // Customize for selected dates
        if (selectedDates != null && selectedDates.indexOf(dateTime) != -1) {

            // As with the disabled case, -1 means no selected drawable is configured, and the
            // fallback is a sky-blue colour.
            if (CaldroidFragment.selectedBackgroundDrawable != -1) {
                convertView
                        .setBackgroundResource(CaldroidFragment.selectedBackgroundDrawable);
            } else {
                convertView.setBackgroundColor(resources
                        .getColor(R.color.caldroid_sky_blue));
            }

            tv1.setTextColor(CaldroidFragment.selectedTextColor);

        } else {
            shouldResetSelectedView = true;
        }

        // Both flags are true only when the date is neither disabled nor selected. This branch
        // must always set a background so that a reused cell does not keep a disabled or selected
        // background from another date.
        if (shouldResetDisabledView && shouldResetSelectedView) {
            // Customize for today
            if (dateTime.equals(getToday())) {
                convertView.setBackgroundResource(R.drawable.red_border);
            } else{
                convertView.setBackgroundResource(R.drawable.cell_bg);
            }
        }

        // Concatenating with an empty string turns the day number into text; for example, day 7
        // gives "7".
        tv1.setText("" + dateTime.getDay());

        // The second text view gets the same fixed text in every cell.
        tv2.setText("Hi");
        // Set custom color if required
        setCustomResources(dateTime, convertView, tv1);

        return convertView;
    }
}
