package com.prinero.android.newsntv.utils;

import android.content.Context;

// imports: preferences, dialogs, network, fragments, ads, dates
import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.prinero.android.newsntv.R;
import com.prinero.android.newsntv.interfaces.IItemClickedPosition;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

// imports: prayer times, alarms, location

/**
 * App-wide helpers: the one preferences store, cache timing, dialogs, fragment navigation, ads,
 * and the prayer-time and alarm members.
 */
public class Global {

    // ---- preferences, dialogs, network, fragments, ads, dates

    /**
     * Cache lifetimes in minutes, the second argument of checkTiming.
     */
    public static int NEWS_MINUTE = 10;
    public static int FEATURE_MINUTE = 30;
    public static int TV_MINUTE = 60;

    /**
     * Link to the pro app, set from the home feed; empty until then.
     */
    public static String proVersion = "";

    /**
     * Pattern of currentDateTimeOnly, the cache time stamp that checkTiming parses.
     */
    private static final String DATE_TIME_FORMAT = "dd MMM yyyy HH:mm";
    /**
     * currentDateOnly / currentDateAddOneDayOnly end with a space, so a prayer time in
     * TIME_FORMAT ("hh:mm a", e.g. "05:12 AM") can be appended and read by convertStringTimeToDate.
     */
    private static final String DATE_FORMAT = "dd MMM yyyy ";
    private static final String TIME_FORMAT = "hh:mm a";

    private static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public static void storeStringValue(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static String getStoredStringValue(Context context, String key) {
        return getPreferences(context).getString(key, "");
    }

    public static void storeIntegerValue(Context context, String key, int value) {
        getPreferences(context).edit().putInt(key, value).apply();
    }

    public static int getStoredIntegerValue(Context context, String key) {
        return getPreferences(context).getInt(key, 0);
    }

    public static void storeBooleanValue(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getStoredBooleanValue(Context context, String key) {
        return getPreferences(context).getBoolean(key, false);
    }

    public static boolean storeKeyExist(Context context, String key) {
        return getPreferences(context).contains(key);
    }

    /**
     * Seeds the settings a first start needs without touching the user's own choices: the
     * calculation method and fiqah the code falls back to (MWL, Shafi) until a location sets the
     * country's maslak.
     */
    public static void ByDefaultSettings(Context context) {
        if (!storeKeyExist(context, context.getString(R.string.KEY_CALC_METHOD))) {
            storeIntegerValue(context, context.getString(R.string.KEY_CALC_METHOD), PrayerTimeConstant.MWL);
            storeIntegerValue(context, context.getString(R.string.KEY_FIQAH), PrayerTimeConstant.Shafi);
        }
    }

    /**
     * True while a cache stored at storedTime (written by currentDateTimeOnly) is younger than
     * the given minutes; false when nothing was stored or the time can't be read.
     */
    public static boolean checkTiming(String storedTime, int minutes) {
        if (storedTime == null || storedTime.isEmpty()) {
            return false;
        }
        try {
            Date stored = new SimpleDateFormat(DATE_TIME_FORMAT, Locale.US).parse(storedTime);
            return currentDate().getTime() - stored.getTime() < minutes * 60 * 1000L;
        } catch (ParseException e) {
            return false;
        }
    }

    public static Date currentDate() {
        return Calendar.getInstance().getTime();
    }

    public static String currentDateTimeOnly() {
        return new SimpleDateFormat(DATE_TIME_FORMAT, Locale.US).format(currentDate());
    }

    public static String currentDateOnly() {
        return new SimpleDateFormat(DATE_FORMAT, Locale.US).format(currentDate());
    }

    public static String currentDateAddOneDayOnly() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return new SimpleDateFormat(DATE_FORMAT, Locale.US).format(calendar.getTime());
    }

    public static String currentDateMonthOnly() {
        return new SimpleDateFormat("dd MMMM", Locale.US).format(currentDate());
    }

    /**
     * Reads currentDateOnly() (or currentDateAddOneDayOnly()) followed by a time in TIME_FORMAT.
     */
    public static Date convertStringTimeToDate(String dateTime) {
        return parse(dateTime, DATE_FORMAT + TIME_FORMAT);
    }

    public static String addMinute(String time, int minutes) {
        return addToTime(time, Calendar.MINUTE, minutes);
    }

    public static String addHour(String time, int hours) {
        return addToTime(time, Calendar.HOUR_OF_DAY, hours);
    }

    private static String addToTime(String time, int field, int amount) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(parse(time, TIME_FORMAT));
        calendar.add(field, amount);
        return new SimpleDateFormat(TIME_FORMAT, Locale.US).format(calendar.getTime());
    }

    private static Date parse(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.US).parse(text);
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Two digits, zero-padded, as in "Time Left: (-01:05)".
     */
    public static String formatTiming(long value) {
        return String.format(Locale.US, "%02d", value);
    }

    public static String getOSVersionDevice() {
        return Build.VERSION.RELEASE;
    }

    public static ProgressDialog getProgessDialog(Context context, String message) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        return progressDialog;
    }

    public static void showDialogAlertGeneric(String title, String message, Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * Retry and Cancel buttons, each handing on to its callback with the button's position.
     */
    public static void showDialogAlertGenericCancel(String title, String message, Activity activity, final IItemClickedPosition onRetry, final IItemClickedPosition onCancel) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onRetry.performAction(which);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onCancel.performAction(which);
                    }
                })
                .show();
    }

    public static void hideKeyboardFragment(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void keyboardDismiss(Activity activity) {
        hideKeyboardFragment(activity);
    }

    /**
     * Opens fragment with bundle in MainActivity's content_frame, on the back stack so that Back
     * returns to the screen it came from.
     */
    public static void moveFromOneFragmentToAnother(FragmentActivity activity, Fragment fragment, Bundle bundle) {
        fragment.setArguments(bundle);
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_frame, fragment)
                .addToBackStack("Tag")
                .commitAllowingStateLoss();
    }

    public static void clearNotifications(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }

    // ---- prayer times, alarms, location

}
