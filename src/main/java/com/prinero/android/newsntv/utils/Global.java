package com.prinero.android.newsntv.utils;

import android.content.Context;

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

import android.Manifest;
import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.support.v4.app.NotificationCompat;

import com.prinero.android.newsntv.pushnotification.NotificationDismissedReceiver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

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

    /**
     * Prepares the interstitial of utils/InterstitialAds (placement names the screen asking).
     */
    public static void loadAds(Activity activity, String placement) {
        InterstitialAds.init(activity);
    }

    /**
     * Requests an interstitial; InterstitialAds shows it once loaded, at most three times ever.
     */
    public static void showInterstitialAds(Activity activity) {
        if (InterstitialAds.ads == null) {
            InterstitialAds.init(activity);
        }
        InterstitialAds.addListner();
    }

    public static void clearNotifications(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }

    // ---- prayer times, alarms, location

    /**
     * The azan or tone the last alarm started; MainActivity stops it when the app is opened.
     */
    public static MediaPlayer mPlayer;

    public static final int PERMISSION_ALL = 1;
    public static final String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};
    public static final String[] PERMISSIONS_LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * The seven times of changePrayerTime in order; sunset (4) has no alarm. An alarm's name is
     * the prayer's name + " Time" (AlarmReceiver looks for "Fajar" in it).
     */
    private static final String[] PRAYER_NAMES = {"Fajar", "Sunrise", "Dohar", "Asr", "Sunset", "Maghrib", "Isha"};
    private static final int[] PRAYER_NOTIFICATION_KEYS = {R.string.KEY_FAJAR_NOTIFICATION,
            R.string.KEY_SUNRSIE_NOTIFICATION, R.string.KEY_DOHAR_NOTIFICATION, R.string.KEY_ASAR_NOTIFICATION, 0,
            R.string.KEY_MAGRIB_NOTIFICATION, R.string.KEY_ISHA_NOTIFICATION};
    private static final int[] PRAYER_SOUND_KEYS = {R.string.KEY_FAJAR_SOUND, R.string.KEY_SUNRISE_SOUND,
            R.string.KEY_DOHAR_SOUND, R.string.KEY_ASAR_SOUND, 0, R.string.KEY_SOUND_MAGRIB, R.string.KEY_ISHA_SOUND};

    /**
     * The alarm receivers, named by class name: they reach MainActivity, which is built from
     * nearly every screen of the app.
     */
    private static final String ALARM_RECEIVER = "com.prinero.android.newsntv.alaramservices.AlarmReceiver";
    private static final String ALARM_RECEIVER_RAMADAN = "com.prinero.android.newsntv.alaramservices.AlarmReceiverRamadan";
    private static final String MAIN_ACTIVITY = "com.prinero.android.newsntv.activities.news.MainActivity";

    /**
     * Today's Fajr, Sunrise, Dhuhr, Asr, Sunset, Maghrib and Isha ("hh:mm a") for the stored place,
     * calculation method and fiqah; null while no place is stored.
     */
    public static ArrayList<String> changePrayerTime(Context context) {
        int[] minutes = prayerMinutes(context, 0);
        return minutes == null ? null : NamazTimeLibrary.formatTimes(minutes);
    }

    /**
     * The same for tomorrow.
     */
    public static ArrayList<String> changePrayerTimeAddOneDay(Context context) {
        int[] minutes = prayerMinutes(context, 1);
        return minutes == null ? null : NamazTimeLibrary.formatTimes(minutes);
    }

    private static int[] prayerMinutes(Context context, int addDays) {
        String latitude = getStoredStringValue(context, context.getString(R.string.KEY_LATITUDE));
        String longitude = getStoredStringValue(context, context.getString(R.string.KEY_LONGITUDE));
        String timeZone = getStoredStringValue(context, context.getString(R.string.KEY_TIMEZONE));
        if (latitude.isEmpty() || longitude.isEmpty() || timeZone.isEmpty())
            return null;

        double zone = Double.parseDouble(timeZone);
        // An automatic location stores the standard offset, and the daylight-saving choice adds
        // its hour; a place picked by hand has its offset, daylight saving included, from the
        // time-zone service.
        if (getStoredIntegerValue(context, context.getString(R.string.KEY_LOCATION_POSITION)) == 0)
            zone += getStoredIntegerValue(context, context.getString(R.string.KEY_DAY_LIGHT));

        NamazTimeLibrary library = new NamazTimeLibrary();
        library.setCalcMethod(getStoredIntegerValue(context, context.getString(R.string.KEY_CALC_METHOD)));
        library.setAsrJuristic(getStoredIntegerValue(context, context.getString(R.string.KEY_FIQAH)));
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, addDays);
        return library.getPrayerMinutes(day, Double.parseDouble(latitude), Double.parseDouble(longitude), zone);
    }

    /**
     * Arms AlarmReceiver for the next enabled prayer time (its KEY_…_NOTIFICATION is 0), or the
     * pre-azan alert before it, today or tomorrow, and stores its name in KEY_PRAYER_NOTIFICATION.
     * It replaces the alarm armed before; with nothing enabled none is left.
     */
    public static void setPrayerTimesAlarmNew(Context context) {
        int preAzan = getStoredIntegerValue(context, context.getString(R.string.KEY_PRE_AZAN_NOTIFICATION));
        TreeMap<Long, String> alarms = new TreeMap<Long, String>();
        for (int day = 0; day <= 1; day++) {
            int[] minutes = prayerMinutes(context, day);
            for (int i = 0; minutes != null && i < minutes.length; i++) {
                if (i != 4)
                    putAlarm(context, alarms, day, minutes[i], PRAYER_NAMES[i], PRAYER_NOTIFICATION_KEYS[i], preAzan);
            }
        }
        setNextAlarm(context, ALARM_RECEIVER, alarms, R.string.KEY_PRAYER_NOTIFICATION);
    }

    /**
     * The same for Sehr (a minute before Fajr) and Iftar (Maghrib), as the Ramadan screen shows
     * them, with their pre-alerts, to AlarmReceiverRamadan; the name goes to
     * KEY_PRAYER_NOTIFICATION_RAMADAN.
     */
    public static void setRamadanTimesAlarmNew(Context context) {
        int preSehar = getStoredIntegerValue(context, context.getString(R.string.KEY_PRE_SEHAR_NOTIFICATION));
        int preIftar = getStoredIntegerValue(context, context.getString(R.string.KEY_PRE_IFTAR_NOTIFICATION));
        TreeMap<Long, String> alarms = new TreeMap<Long, String>();
        for (int day = 0; day <= 1; day++) {
            int[] minutes = prayerMinutes(context, day);
            if (minutes != null) {
                putAlarm(context, alarms, day, minutes[0] - 1, "Sehr", R.string.KEY_SEHAR_NOTIFICATION, preSehar);
                putAlarm(context, alarms, day, minutes[5], "Iftar", R.string.KEY_IFTAR_NOTIFICATION, preIftar);
            }
        }
        setNextAlarm(context, ALARM_RECEIVER_RAMADAN, alarms, R.string.KEY_PRAYER_NOTIFICATION_RAMADAN);
    }

    /**
     * Adds the time (minute of today + day) and, with preMinutes (negative) not 0, its
     * pre-alert, when that time's alert is on.
     */
    private static void putAlarm(Context context, TreeMap<Long, String> alarms, int day, int minute, String name,
                                 int notificationKey, int preMinutes) {
        if (getStoredIntegerValue(context, context.getString(notificationKey)) != 0)
            return;
        Calendar time = Calendar.getInstance();
        time.add(Calendar.DAY_OF_MONTH, day);
        time.set(Calendar.HOUR_OF_DAY, 0);
        time.set(Calendar.MINUTE, minute);
        time.set(Calendar.SECOND, 0);
        time.set(Calendar.MILLISECOND, 0);
        alarms.put(time.getTimeInMillis(), name + " Time");
        if (preMinutes != 0)
            alarms.put(time.getTimeInMillis() + preMinutes * 60000L, name + " in " + (-preMinutes) + " minutes");
    }

    private static void setNextAlarm(Context context, String receiver, TreeMap<Long, String> alarms, int nameKey) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent().setClassName(context.getPackageName(), receiver);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | immutableFlag());
        Map.Entry<Long, String> next = alarms.higherEntry(System.currentTimeMillis());
        if (next == null) {
            alarmManager.cancel(pendingIntent);
            return;
        }
        storeStringValue(context, context.getString(nameKey), next.getValue());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, next.getKey(), pendingIntent);
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, next.getKey(), pendingIntent);
        else
            alarmManager.set(AlarmManager.RTC_WAKEUP, next.getKey(), pendingIntent);
    }

    private static int immutableFlag() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0;
    }

    /**
     * True when the alarm of this prayer, Sehr or Iftar must not sound: its sound switch is off
     * (1) or the phone's ringer is silent or on vibrate.
     */
    public static boolean silentModeOn(String prayer, Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null && audioManager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL)
            return true;
        int soundKey = 0;
        for (int i = 0; i < PRAYER_NAMES.length; i++) {
            if (PRAYER_SOUND_KEYS[i] != 0 && prayer.contains(PRAYER_NAMES[i]))
                soundKey = PRAYER_SOUND_KEYS[i];
        }
        if (prayer.contains("Sehr"))
            soundKey = R.string.KEY_SEHAR_SOUND;
        else if (prayer.contains("Iftar"))
            soundKey = R.string.KEY_IFTAR_SOUND;
        return soundKey != 0 && getStoredIntegerValue(context, context.getString(soundKey)) == 1;
    }

    /**
     * Posts the alarm's notification from Android 8 on, as AlarmService (topic 23, id 0) and
     * AlarmServiceRamadan (topic 26, id 1) do below it.
     */
    public static void setOreoPlusNotification(Context context, String prayer, int topic) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("1", "Prayer Times", NotificationManager.IMPORTANCE_HIGH);
            // the azan is played by the alarm itself
            channel.setSound(null, null);
            notificationManager.createNotificationChannel(channel);
        }
        storeIntegerValue(context, "new_topic", topic);
        storeBooleanValue(context, "new_topic_notify", true);

        int notificationId = topic == PrayerTimeConstant.PrayerScreen ? 0 : 1;
        String text = topic == PrayerTimeConstant.PrayerScreen ? "View all Prayer Times & Azan Setting" : "View all Ramadan Times and Settings";
        Intent notificationIntent = new Intent().setClassName(context.getPackageName(), MAIN_ACTIVITY);
        PendingIntent contentIntent = PendingIntent.getActivity(context, notificationId, notificationIntent, immutableFlag());
        Intent dismissIntent = new Intent(context, NotificationDismissedReceiver.class);
        dismissIntent.putExtra("com.my.app.notificationId", notificationId);
        PendingIntent deleteIntent = PendingIntent.getBroadcast(context.getApplicationContext(), notificationId,
                dismissIntent, immutableFlag());

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "1")
                .setContentTitle(prayer)
                .setSmallIcon(R.mipmap.logo)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                .setDeleteIntent(deleteIntent)
                .setContentText(text)
                .setContentIntent(contentIntent);
        notificationManager.notify(notificationId, builder.build());
    }

    /**
     * Stores in KEY_CALENDAR_ADDITION_PAKISTAN the days between the server's Hijri date of today
     * (KEY_ISLAMIC_DATE, written as HijriCalendar.getSimpleDate writes it) and the arithmetical
     * one: the days the Islamic calendar adds to the Gregorian date. Left as it was when the server
     * date can't be read.
     */
    public static void getCalendarAddition(Activity activity) {
        String islamicDate = getStoredStringValue(activity, activity.getString(R.string.KEY_ISLAMIC_DATE));
        int serverDay = HijriCalendar.toJulianDay(islamicDate);
        if (serverDay != 0) {
            int days = serverDay - HijriCalendar.julianDay(Calendar.getInstance());
            storeIntegerValue(activity, activity.getString(R.string.KEY_CALENDAR_ADDITION_PAKISTAN), days);
        }
    }

    public static String getCityName(double latitude, double longitude, Context context) {
        Address address = getAddress(latitude, longitude, context);
        if (address == null)
            return "";
        if (address.getLocality() != null)
            return address.getLocality();
        return address.getAdminArea() != null ? address.getAdminArea() : "";
    }

    public static String getCountryName(double latitude, double longitude, Context context) {
        Address address = getAddress(latitude, longitude, context);
        return address != null && address.getCountryName() != null ? address.getCountryName() : "";
    }

    private static Address getAddress(double latitude, double longitude, Context context) {
        try {
            List<Address> addresses = new Geocoder(context, Locale.getDefault()).getFromLocation(latitude, longitude, 1);
            if (addresses != null && addresses.size() > 0)
                return addresses.get(0);
        } catch (Exception e) {
        }
        return null;
    }

    public static boolean isLocationEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager != null && (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

}
