/*
 * Shows a Hijri calendar from the caldroid library together with a list of Islamic events, and
 * lets the user choose a date-offset method that shifts the calendar. The stored
 * KEY_CALENDAR_METHOD (0, 1, 3 or 5) selects the day offset kept in calendarValue. displayCalendar
 * passes that offset to a new CaldroidFragment in the child container. The adjustment dialog
 * writes the method back to storage, and for the custom choice the offset too, then redraws.
 * Events come from stored JSON when its time passes Global.checkTiming, otherwise from a network
 * request whose non-empty reply is stored with its time. The adapter is built around
 * islamicEventList, which is filled in place and then notified, so the list must exist before the
 * adapter.
 */
package com.prinero.android.newsntv.frags.islam;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.prinero.android.newsntv.R;
import com.prinero.android.newsntv.activities.news.MainActivity;
import com.prinero.android.newsntv.adapters.islam.IslamicEventAdapter;
import com.prinero.android.newsntv.customlibraries.WrapContentLinearLayoutManager;
import com.prinero.android.newsntv.interfaces.IItemClickedPosition;
import com.prinero.android.newsntv.interfaces.IResponseJArray;
import com.prinero.android.newsntv.models.islam.IslamicEvent;
import com.prinero.android.newsntv.utils.ConstantsIslam;
import com.prinero.android.newsntv.utils.Global;
import com.prinero.android.newsntv.webservices.PostRequestJArray;
import com.sahaab.hijri.caldroid.CaldroidFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class IslamicCalendarFragment extends Fragment {

    Activity activity;

    private CaldroidFragment caldroidFragment;

    IslamicEventAdapter islamicEventAdapter;
    /**
     * Shared with IslamicEventAdapter by reference; it is cleared and refilled, never replaced, so
     * notifyDataSetChanged reflects its contents.
     */
    List<IslamicEvent> islamicEventList;
    TextView tvDateAdjusment;
    ProgressDialog pd;

    /**
     * Day offset handed to the calendar as "days"; it starts at 0 and keeps its last value when
     * the stored method is none of 0, 1, 3 or 5.
     */
    int calendarValue = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getArguments();

        activity = getActivity();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.activity_islamic_calendar, container, false);

        // Only IllegalArgumentException is caught; setup stops at the throwing step and the view
        // is still returned, while other exceptions propagate.
        try {
            setDeclaration();
            setReferenceControls(view);
            Global.showInterstitialAds(activity);

            // Must follow setReferenceControls, because a stored load notifies
            // islamicEventAdapter, which is created there.
            offlineWebCallGetIslamicEvents();
        } catch (IllegalArgumentException e) {
        }

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    ///////// pRIVATE METHODS

    private void setReferenceControls(View view) {

        MainActivity.TAGBACK = getString(R.string.KEY_BACK_ALLOW);

        // HeadText is looked up in the host activity's layout, so that activity must contain it.
        TextView tvHeading = (TextView) activity.findViewById(R.id.HeadText);
        tvHeading.setText("ISLAMIC CALENDAR");

        pd = Global.getProgessDialog(activity, getString(R.string.loading));

        Typeface tfFont = Typeface.createFromAsset(activity.getAssets(), "fonts/droid_sans.ttf");
        TextView tvHeading2 = (TextView) view.findViewById(R.id.heading2);
        TextView tvIslamicCalendar = (TextView) view.findViewById(R.id.tvIslamicCalendar);
        tvHeading2.setTypeface(tfFont);
        tvIslamicCalendar.setTypeface(tfFont);

        tvDateAdjusment = (TextView) view.findViewById(R.id.tvDateAdjusment);
        tvDateAdjusment.setTypeface(tfFont);

        // Methods 0 and 3 both read the Pakistan offset key, method 1 uses no offset and method 5
        // reads the custom key; the dialog's save handler applies the same mapping.
        int calendarMethod = Global.getStoredIntegerValue(activity, activity.getString(R.string.KEY_CALENDAR_METHOD));

        if (calendarMethod == 0) {
            calendarValue = Global.getStoredIntegerValue(activity, activity.getString(R.string.KEY_CALENDAR_ADDITION_PAKISTAN));
        } else if (calendarMethod == 1) {
            calendarValue = 0;
        } else if (calendarMethod == 3) {
            calendarValue = Global.getStoredIntegerValue(activity, activity.getString(R.string.KEY_CALENDAR_ADDITION_PAKISTAN));
        } else if (calendarMethod == 5) {
            calendarValue = Global.getStoredIntegerValue(activity, activity.getString(R.string.KEY_CALENDAR_ADDITION_CUSTOM));
        }

        // Runs after calendarValue is set just above, since the offset is copied into the
        // calendar's arguments.
        displayCalendar();

        LinearLayout llDateAdjusment = (LinearLayout) view.findViewById(R.id.llDateAdjusment);
        llDateAdjusment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCustomizeDialogCalendarDateAdjustment();
            }
        });

        RecyclerView rvIslamicEvents = (RecyclerView) view.findViewById(R.id.rvIslamicEvents);
        rvIslamicEvents.setLayoutManager(new WrapContentLinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        rvIslamicEvents.setNestedScrollingEnabled(false);

        // Taps on event rows are ignored.
        IItemClickedPosition iItemClickedPosition = new IItemClickedPosition() {
            @Override
            public void performAction(int ClickedPosition) {

            }
        };

        islamicEventAdapter = new IslamicEventAdapter(activity, islamicEventList, iItemClickedPosition, tfFont);
        rvIslamicEvents.setAdapter(islamicEventAdapter);

        ImageView ivShare = (ImageView) view.findViewById(R.id.ivShare);
        ivShare.setVisibility(View.GONE);
    }

    private void displayCalendar() {

        try {
            caldroidFragment = new CaldroidFragment();

            Bundle args = new Bundle();
            Calendar cal = Calendar.getInstance();
            // Calendar.MONTH is zero-based, so 1 is added; for example, March is 2 and is passed
            // as 3.
            args.putInt("month", cal.get(Calendar.MONTH) + 1);
            args.putInt("year", cal.get(Calendar.YEAR));
            args.putBoolean("enableSwipe", true);
            args.putBoolean("sixWeeksInCalendar", true);
            // Carries the chosen day offset to the library; method 1, for example, passes 0.
            args.putInt("days", calendarValue);
            caldroidFragment.setArguments(args);

            // Replacing into the child container means that each call after a save swaps in a new
            // calendar with the new offset instead of stacking another one.
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.replace(R.id.calendar1, caldroidFragment);
            transaction.commit();
        } catch (IllegalArgumentException e) {
        }


    }

    private void showCustomizeDialogCalendarDateAdjustment() {

        Typeface tfFont = Typeface.createFromAsset(activity.getAssets(), "fonts/droid_sans.ttf");
        final Dialog dialog = new Dialog(activity, R.style.AlertDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so only Close, which discards changes, or Save dismisses it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_calendar_date_adjustment);

        TextView tv = (TextView) dialog.findViewById(R.id.tvHeading);
        tv.setTypeface(tfFont);
        ((TextView) dialog.findViewById(R.id.tvSaudi)).setTypeface(tfFont);
        ((TextView) dialog.findViewById(R.id.tvPk)).setTypeface(tfFont);
        final TextView tvDays = (TextView) dialog.findViewById(R.id.tvDays);
        tvDays.setTypeface(tfFont);

        TextView tvClose = (TextView) dialog.findViewById(R.id.tvClose);
        tvClose.setTypeface(tfFont);
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        final RadioButton rbDefault = (RadioButton) dialog.findViewById(R.id.rbDefault);
        rbDefault.setTypeface(tfFont);

        final RadioButton rbMiddleEast = (RadioButton) dialog.findViewById(R.id.rbMiddleEast);
        rbMiddleEast.setTypeface(tfFont);

        final RadioButton rbSouthEastASIA = (RadioButton) dialog.findViewById(R.id.rbSouthEastASIA);
        rbSouthEastASIA.setTypeface(tfFont);

        final RadioButton rbCustomize = (RadioButton) dialog.findViewById(R.id.rbCustomize);
        rbCustomize.setTypeface(tfFont);

        final SeekBar sbTimeAdjustment = (SeekBar) dialog.findViewById(R.id.sbTimeAdjustment);
        // Range 0–100 starting at the middle, which maps to a 0-day offset.
        sbTimeAdjustment.setMax(100);
        sbTimeAdjustment.setProgress(50);
        final RadioGroup rgCalendarMethod = (RadioGroup) dialog.findViewById(R.id.rgCalendarMethod);

        int calendarMethod = Global.getStoredIntegerValue(activity, activity.getString(R.string.KEY_CALENDAR_METHOD));
        // The stored method number is used as the child index in the radio group, so method 3
        // checks the child at index 3.
        RadioButton rb = (RadioButton) rgCalendarMethod.getChildAt(calendarMethod);
        rb.setChecked(true);

        // Only the custom method restores the slider and label from the stored offset; for other
        // methods the slider stays at 50 and the label keeps its layout text.
        if (calendarMethod == 5) {
            sbTimeAdjustment.setProgress(getSeekBarPositionFromDaysForCalendar());
            tvDays.setText(Global.getStoredIntegerValue(activity, activity.getString(R.string.KEY_CALENDAR_ADDITION_CUSTOM)) + " Days");
        }
        sbTimeAdjustment.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progresValue, boolean b) {
                // Progress is rounded down to a multiple of 10 before mapping; for example, 47
                // becomes 40 and shows 0 Days, and 73 becomes 70 and shows 1 Days.
                final int progress = ((progresValue / 10) * 10);
                tvDays.setText(getDaysFromProgressSeekbarForCalendar(progress) + " Days");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        Button btnSave = (Button) dialog.findViewById(R.id.btnSave);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The buttons are tested in order, and anything not matched falls to the custom
                // branch.
                if (rbDefault.isChecked()) {
                    calendarValue = Global.getStoredIntegerValue(activity, activity.getString(R.string.KEY_CALENDAR_ADDITION_PAKISTAN));
                    Global.storeIntegerValue(activity, activity.getString(R.string.KEY_CALENDAR_METHOD), 0);
                } else if (rbMiddleEast.isChecked()) {
                    calendarValue = 0;
                    Global.storeIntegerValue(activity, activity.getString(R.string.KEY_CALENDAR_METHOD), 1);
                } else if (rbSouthEastASIA.isChecked()) {
                    calendarValue = Global.getStoredIntegerValue(activity, activity.getString(R.string.KEY_CALENDAR_ADDITION_PAKISTAN));
                    Global.storeIntegerValue(activity, activity.getString(R.string.KEY_CALENDAR_METHOD), 3);
                } else {
                    // The custom offset is read back from the label by stripping " Days", so the
                    // label must stay in the "<number> Days" form; for example, "-1 Days" gives
                    // -1.
                    calendarValue = Integer.parseInt(tvDays.getText().toString().replace(" Days", ""));
                    Global.storeIntegerValue(activity, activity.getString(R.string.KEY_CALENDAR_ADDITION_CUSTOM), calendarValue);
                    Global.storeIntegerValue(activity, activity.getString(R.string.KEY_CALENDAR_METHOD), 5);
                }

                // Redraws with the new calendarValue before closing.
                displayCalendar();
                dialog.dismiss();

            }
        });

        dialog.show();
    }

    /**
     * Maps the stored custom offset to a slider position: −2→5, −1→25, 0→50, 1→75, 2→95, anything
     * else→50. Each position rounds into the band that getDaysFromProgressSeekbarForCalendar
     * maps back to the same offset.
     */
    private int getSeekBarPositionFromDaysForCalendar() {
        int calendarAdditionCustomDays = Global.getStoredIntegerValue(activity, activity.getString(R.string.KEY_CALENDAR_ADDITION_CUSTOM));

        int seekProgress;

        if (calendarAdditionCustomDays == 0) {
            seekProgress = 50;
        } else if (calendarAdditionCustomDays == 1) {
            seekProgress = 75;
        } else if (calendarAdditionCustomDays == 2) {
            seekProgress = 95;
        } else if (calendarAdditionCustomDays == -1) {
            seekProgress = 25;
        } else if (calendarAdditionCustomDays == -2) {
            seekProgress = 5;
        } else {
            seekProgress = 50;
        }

        return seekProgress;
    }

    /**
     * Maps a rounded slider value to a day offset: up to 10 gives −2, 11–39 gives −1, 40–60 gives
     * 0, 61–89 gives 1, and 90 or more gives 2. The middle band matches neither inner branch, so
     * days keeps its initial 0.
     */
    private int getDaysFromProgressSeekbarForCalendar(int progress) {
        int days = 0;

        if (progress <= 10) {
            days = -2;
        } else if (progress > 10 && progress < 40) {
            days = -1;
        } else if (progress < 40 || progress > 60) {
            if (progress > 60 && progress < 90) {
                days = 1;
            } else if (progress >= 90) {
                days = 2;
            }
        }

        return days;

    }

    ///////////// Declaration
    private void setDeclaration() {
        islamicEventList = new ArrayList<>();
    }

    private void webCallGetIslamicEvents() {

        IResponseJArray iResponseJArray = new IResponseJArray() {
            @Override
            public void jsonResponse(JSONArray response) throws JSONException {
                // Old events are cleared first so a reload replaces the list rather than appending
                // to it.
                if (islamicEventList.size() > 0) {
                    islamicEventList.clear();
                }

                Gson gson = new Gson();
                try {
                    IslamicEvent[] events = gson.fromJson(response.toString(), IslamicEvent[].class);

                    if (events != null) {
                        islamicEventList.addAll(Arrays.asList(events));

                        // The reply and its fetch time are stored only when the activity is still
                        // running and the reply parsed to at least one event, so an empty reply
                        // leaves the earlier stored copy in place.
                        if (!activity.isFinishing()) {

                            if (islamicEventList != null && islamicEventList.size() > 0) {
                                Global.storeStringValue(activity, activity.getString(R.string.PREF_CALENDAR), response.toString());
                                Global.storeStringValue(activity, activity.getString(R.string.PREF_CALENDAR_TIME), Global.currentDateTimeOnly());

                                islamicEventAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                } catch (Exception ex) {

                }
            }

            // Failures are ignored; the list keeps its content, since it is cleared only when a
            // reply arrives.
            @Override
            public void errorResponse(int status, String message) {
            }

        };

        // Posts "[]" as the body to the fixed events URL.
        PostRequestJArray par = new PostRequestJArray(activity, iResponseJArray, ConstantsIslam.GET_ISLAMIC_EVENT, "[]");
        par.postDataWithoutParameters(true);
    }

    private void offlineWebCallGetIslamicEvents() {
        if (activity != null) {
            // Only the stored time is checked before reading PREF_CALENDAR. A missing string
            // parses to null and adds nothing, and if Gson throws, the list stays cleared and the
            // adapter is not notified.
            if (Global.checkTiming(Global.getStoredStringValue(activity, activity.getString(R.string.PREF_CALENDAR_TIME)), Global.TV_MINUTE)) {
                if (islamicEventList.size() > 0) {
                    islamicEventList.clear();
                }

                Gson gson = new Gson();
                try {
                    IslamicEvent[] events = gson.fromJson(Global.getStoredStringValue(activity, activity.getString(R.string.PREF_CALENDAR)), IslamicEvent[].class);
                    if (events != null) {
                        islamicEventList.addAll(Arrays.asList(events));

                        if (!activity.isFinishing()) {

                            if (islamicEventList != null && islamicEventList.size() > 0) {

                                islamicEventAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                } catch (Exception ex) {

                }

            } else {
                webCallGetIslamicEvents();
            }
        }
    }

}
