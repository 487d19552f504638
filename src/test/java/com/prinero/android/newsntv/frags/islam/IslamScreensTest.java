/*
 * Runs the Islam section under Robolectric, starting from the app's launcher. It covers the home
 * screen's first location fix, the location settings screen in manual and automatic modes, the
 * Qibla compass and map, the Hijri calendar and one finance-news adapter check. Before each test,
 * setup pins the default time zone to Asia/Karachi, simulates a GPS fix at Lahore and loads the
 * shadow geocoder with one address; the after method restores the zone. Results are read from
 * stored preferences through str and num and from views through text. Posted work runs only when
 * the main looper is idled, so the tests call idle or AppTest.idleUntil. Expected prayer times
 * come from Global.changePrayerTime, so they follow whatever place and method were stored.
 */
package com.prinero.android.newsntv.frags.islam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.prinero.android.newsntv.AppTest;
import com.prinero.android.newsntv.R;
import com.prinero.android.newsntv.adapters.islam.FinanceNewsAdapter;
import com.prinero.android.newsntv.models.business.FinanceNews;
import com.prinero.android.newsntv.utils.Global;
import com.prinero.android.newsntv.utils.HijriCalendar;
import com.sahaab.hijri.caldroid.CaldroidFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Islam home, prayer-time settings, Qibla and the Islamic calendar, run from the launcher with
 * the device's location (Lahore) given to Robolectric's location manager and the server
 * replacement's dua of the day, Islamic events and time zones.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = IslamScreensTest.PlacesGeocoder.class)
public class IslamScreensTest {

    /** Robolectric's Geocoder keeps its addresses per instance; the app makes a new one per call. */
    @Implements(Geocoder.class)
    public static class PlacesGeocoder {
        /**
         * The list is static so that every Geocoder the app creates sees the same addresses; it
         * also outlives a test, which is why place() clears it before adding.
         */
        static final List<Address> addresses = new ArrayList<>();

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // A copy is returned so that changes the app makes to the result do not alter the
            // shared list.
            return new ArrayList<>(addresses);
        }

        @Implementation
        protected void getFromLocationName(String name, int maxResults, Geocoder.GeocodeListener listener) {
            // This overload calls the listener back at once with the same copy, so place searches
            // finish without any waiting.
            listener.onGeocode(new ArrayList<>(addresses));
        }
    }

    /**
     * These coordinates serve both for the simulated fix and for checking the stored and shown
     * coordinates.
     */
    private static final double LAT = 31.5497, LNG = 74.3436;
    private Context app;
    private TimeZone zone;

    @Before
    public void deviceInLahore() {
        app = RuntimeEnvironment.getApplication();
        // The JVM default zone is saved here and restored in restoreZone, because setDefault
        // affects every later test in the run.
        zone = TimeZone.getDefault();
        // Karachi's UTC+5 offset is what the first-fix test expects to find stored as "5.0".
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Karachi"));
        place("Lahore", "Pakistan", LAT, LNG);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(LAT);
        location.setLongitude(LNG);
        // The fix is stamped with the current time; the automatic-location test later sends a fix
        // that is one second newer.
        location.setTime(System.currentTimeMillis());
        // The fix is given to the location manager's shadow before any screen starts.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void homeFirstFixStoresThePlaceAndMaslakAndShowsDatesNextPrayerDuaAndCountdown() throws Exception {
        Activity main = openIslamHome();
        // The stored values checked below are read only after the permission answer has been
        // delivered and the looper has been idled.
        answerPermissions(main, PackageManager.PERMISSION_GRANTED);

        // "" + LAT is the double's string form, "31.5497".
        assertEquals("" + LAT, str(R.string.KEY_LATITUDE));
        assertEquals("5.0", str(R.string.KEY_TIMEZONE));
        assertEquals("Lahore", str(R.string.KEY_CITY));
        assertEquals("Lahore", str(R.string.KEY_QIBLA_CITY));
        assertEquals(1, num(R.string.KEY_CALC_METHOD)); // Pakistan: Karachi, Hanfi
        assertEquals(1, num(R.string.KEY_FIQAH));
        assertEquals(1, num(R.string.KEY_FIRST_TIME_ALERT));
        assertEquals("LOCATION : Lahore", text(main, R.id.tvHeadingNextPrayer));
        // nextPrayer recomputes the times from the same stored settings the screen uses.
        assertEquals(nextPrayer(), text(main, R.id.tvNamaz));
        assertTrue(text(main, R.id.tvTime).startsWith("NEXT PRAYER  "));

        // The dua comes from the server stub, so the test polls before comparing it with the
        // stored copy.
        assertTrue(AppTest.idleUntil(() -> !text(main, R.id.tvAyatOfDay).isEmpty(), 10000));
        assertEquals(str(R.string.KEY_AYAT_MAIN), text(main, R.id.tvAyatOfDay));
        assertEquals(str(R.string.KEY_AYAT_MAIN_ENGLISH), text(main, R.id.tvEnglish));
        // method 1 shows the server's Hijri date; it agrees with the arithmetical one here
        assertEquals(new SimpleDateFormat("EEE, dd MMM yyyy", Locale.US).format(new Date()) + " | "
                + HijriCalendar.getSimpleDate(Calendar.getInstance()), text(main, R.id.tvDateToday));
        assertEquals(0, num(R.string.KEY_CALENDAR_ADDITION_PAKISTAN));
        // The countdown is filled in later than the rest; the regex accepts Sehr or Iftar with any
        // hours and minutes, so the check holds at any time of day.
        assertTrue(AppTest.idleUntil(() -> text(main, R.id.tvSehroIftarTime)
                .matches("(Sehr|Iftar) - After \\d+ hours \\d+ mins"), 5000));
    }

    @Test
    public void homeFixWithUnknownCountryFallsBackToMwlShafi() throws Exception {
        // Clearing the shared list after setup has placed Lahore makes every geocoder lookup
        // return no address, so no country is known.
        PlacesGeocoder.addresses.clear();
        Activity main = openIslamHome();
        answerPermissions(main, PackageManager.PERMISSION_GRANTED);
        assertEquals("" + LAT, str(R.string.KEY_LATITUDE));
        assertEquals(3, num(R.string.KEY_CALC_METHOD));
        assertEquals(0, num(R.string.KEY_FIQAH));
        assertEquals("LOCATION : NOT FOUND", text(main, R.id.tvHeadingNextPrayer));
    }

    @Test
    public void deniedLocationLetsAPlaceBeSearchedWithItsTimeZoneAndSaveChangesThePrayerTimes() throws Exception {
        Activity main = openIslamHome();
        answerPermissions(main, PackageManager.PERMISSION_DENIED);
        // The started intent is taken from the shadow rather than launched, and is then built with
        // start.
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(28, settings.getIntExtra("screen_move", 0));
        Activity screen = start(settings);

        screen.findViewById(R.id.rbManual).performClick();
        // The geocoder is loaded with New York before the search, replacing Lahore.
        place("New York", "United States", 40.7128, -74.006);
        EditText search = screen.findViewById(R.id.place_autocomplete_search_input);
        search.setText("New York");
        // Sending the search IME action starts the lookup, which goes through the shadow
        // getFromLocationName.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The time zone is stored only after the search finishes, so the test polls for it.
        assertTrue(AppTest.idleUntil(() -> !str(R.string.KEY_TIMEZONE).isEmpty(), 10000));
        assertEquals("-5.0", str(R.string.KEY_TIMEZONE)); // New York in winter from the time-zone API
        assertEquals(0, num(R.string.KEY_DAY_LIGHT));
        assertEquals("New York", str(R.string.KEY_CITY));
        assertTrue(((RadioButton) screen.findViewById(R.id.rbIsna)).isChecked()); // United States: ISNA, Shafi
        // The ISNA/Shafi times are captured before the choices change, for the comparisons after
        // saving.
        List<String> isnaShafi = Global.changePrayerTime(app);

        screen.findViewById(R.id.rbHanfi).performClick();
        screen.findViewById(R.id.rbMwl).performClick();
        screen.findViewById(R.id.btnSave).performClick();
        assertEquals(1, num(R.string.KEY_FIQAH));
        assertEquals(3, num(R.string.KEY_CALC_METHOD));
        List<String> mwlHanfi = Global.changePrayerTime(app);
        // Indices follow changePrayerTime's list, where 0 is Fajr and 3 is Asr.
        assertTrue(minutes(mwlHanfi.get(0)) < minutes(isnaShafi.get(0))); // Fajr at 18 degrees, not 15
        assertTrue(minutes(mwlHanfi.get(3)) > minutes(isnaShafi.get(3))); // Hanfi Asr later

        // back on the Islam home, with the searched place
        Activity back = start(shadowOf(screen).getNextStartedActivity());
        // Idling lets the rebuilt home finish its posted work before its heading is read.
        idle();
        assertEquals("LOCATION : New York", text(back, R.id.tvHeadingNextPrayer));
        assertEquals(nextPrayer(), text(back, R.id.tvNamaz));
    }

    @Test
    public void automaticLocationAndDaylightSavingChangeThePrayerTimes() throws Exception {
        Activity main = openIslamHome();
        answerPermissions(main, PackageManager.PERMISSION_GRANTED);
        main.findViewById(R.id.ivCityChange).performClick();
        Activity screen = start(shadowOf(main).getNextStartedActivity());
        // The automatic field shows the city stored by the first fix.
        assertEquals("Lahore", ((EditText) screen.findViewById(R.id.etAutomaticLocation)).getText().toString());

        place("Karachi", "Pakistan", 24.8607, 67.0011);
        Location karachi = new Location(LocationManager.GPS_PROVIDER);
        karachi.setLatitude(24.8607);
        karachi.setLongitude(67.0011);
        // The time is one second later than the setup's fix, so Karachi is the newer location.
        karachi.setTime(System.currentTimeMillis() + 1000);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(karachi);
        // Refresh picks up the new fix, and the shadow geocoder now returns Karachi for it.
        screen.findViewById(R.id.tvRefreshLocation).performClick();
        idle();
        assertEquals("Karachi", ((EditText) screen.findViewById(R.id.etAutomaticLocation)).getText().toString());
        assertEquals("24.8607", str(R.string.KEY_LATITUDE));
        assertEquals("Karachi", str(R.string.KEY_QIBLA_CITY));
        // The Karachi times without daylight saving are kept for the comparison after the hour is
        // added.
        List<String> standard = Global.changePrayerTime(app);

        screen.findViewById(R.id.rbAddHour).performClick();
        screen.findViewById(R.id.btnSave).performClick();
        assertEquals(1, num(R.string.KEY_DAY_LIGHT));
        // Index 2 is Dohar; for example, 12:35 PM is 755 minutes, so with the extra hour it must
        // be 815.
        assertEquals(minutes(standard.get(2)) + 60, minutes(Global.changePrayerTime(app).get(2)));
    }

    @Test
    public void qiblaCompassTurnsWithTheSensorsAndTheMapShowsPlaceKaabaAndLine() throws Exception {
        Activity main = openIslamHome();
        answerPermissions(main, PackageManager.PERMISSION_GRANTED);
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // Both sensors are added before the Qibla tab opens, so they are present when the screen
        // registers for them.
        Sensor gravity = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Sensor magnetic = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        shadowOf(sensors).addSensor(gravity);
        shadowOf(sensors).addSensor(magnetic);
        main.findViewById(R.id.tabQibla).performClick();
        idle();
        // The city, latitude and longitude shown are the values stored by the first fix.
        assertEquals("Lahore", text(main, R.id.tvCity));
        assertEquals("" + LAT, text(main, R.id.tvLatitude));
        assertEquals("" + LNG, text(main, R.id.tvLongitude));

        // flat, the magnetic north along the device's -x axis: heading east
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(gravity).setValues(new float[]{0, 0, 9.81f}).setTimestamp(1).build());
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(magnetic).setValues(new float[]{-30, 0, -40}).setTimestamp(2).build());
        assertEquals("90.0", text(main, R.id.tvDirection));
        assertTrue(main.findViewById(R.id.ivCompass).getAnimation() instanceof RotateAnimation);
        // the needle stands off the dial's north by the qibla's bearing from Lahore (260 degrees)
        float dial = ReflectionHelpers.getField(main.findViewById(R.id.ivCompass).getAnimation(), "mToDegrees");
        float needle = ReflectionHelpers.getField(main.findViewById(R.id.ivNiddle).getAnimation(), "mToDegrees");
        // Adding 360 before % keeps a negative difference in range; for example, a needle at 10.0
        // and a dial at 109.7 give (10.0 - 109.7 + 360) % 360 = 260.3.
        assertEquals(260.3, (needle - dial + 360) % 360, 0.5);
        // the sensors are off while the app is in the background, and on again when it is back
        Fragment qibla = ((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // Pausing and resuming through the instrumentation runs the activity lifecycle, and the
        // fragment's lifecycle with it.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        assertFalse(shadowOf(sensors).hasListener((SensorEventListener) qibla));
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        idle();
        assertTrue(shadowOf(sensors).hasListener((SensorEventListener) qibla));

        // A one-element array lets the lambda hand the map out.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) qibla.getChildFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        // The map callback is delivered on the main looper, so the looper is idled before map[0]
        // is read.
        idle();
        // Marker 0 sits at the device's place and marker 1 at the Kaaba with its own icon; the
        // camera centres on the device, and the line's second point ends at the Kaaba.
        assertEquals(2, map[0].markers.size());
        assertEquals(LAT, map[0].markers.get(0).getPosition().latitude, 1e-9);
        assertEquals(21.4225, map[0].markers.get(1).getPosition().latitude, 1e-9);
        assertEquals(R.mipmap.icon_kaaba, map[0].markers.get(1).getIcon().resourceId);
        assertEquals(LNG, map[0].cameraTarget.longitude, 1e-9);
        assertEquals(39.8262, map[0].polylines.get(0).getPoints().get(1).longitude, 1e-9);
    }

    @Test
    public void islamicCalendarShowsTheHijriMonthWithItsEventsSwipesAndShiftsByTheAdjustment() throws Exception {
        Activity main = AppTest.startApp();
        main.findViewById(R.id.islamTab).performClick();
        idle();
        main.findViewById(R.id.tabCalendar).performClick();
        idle();
        RecyclerView events = main.findViewById(R.id.rvIslamicEvents);
        // The events come from the server stub, so the adapter is polled until it has items.
        assertTrue(AppTest.idleUntil(() -> events.getAdapter().getItemCount() > 0, 10000));
        // Measuring and laying out with a large height creates and binds the row views, which
        // getChildAt needs.
        events.measure(0, 0);
        events.layout(0, 0, 1000, 5000);
        assertEquals(10, events.getAdapter().getItemCount()); // every event of the feed
        // each row shows the event's Hijri and Gregorian dates
        assertTrue(((TextView) events.getChildAt(0).findViewById(R.id.tvIslamicDate)).getText().toString().matches("\\d+ \\S+ \\d{4}"));
        // parse throws if the Gregorian date is not in "dd MMM yyyy" form, and that fails the
        // test.
        new SimpleDateFormat("dd MMM yyyy", Locale.US).parse(((TextView) events.getChildAt(0).findViewById(R.id.tvDate)).getText().toString());

        // The split happens at the first space only, so element 0 is the day number and element 1
        // is the rest, which the calendar title shows upper-cased.
        String[] today = HijriCalendar.getSimpleDate(Calendar.getInstance()).split(" ", 2);
        CaldroidFragment calendar = calendar(main);
        assertEquals(today[1].toUpperCase(Locale.US), title(calendar));
        // todayCell finds today's Gregorian date in the grid, and its text must be the Hijri day
        // number.
        assertEquals(today[0], todayCell(calendar).getText().toString());
        // One page forward shows a different month, and one page back brings today's month again.
        swipe(calendar, 1);
        assertNotEquals(today[1].toUpperCase(Locale.US), title(calendar));
        swipe(calendar, -1);
        assertEquals(today[1].toUpperCase(Locale.US), title(calendar));

        // custom adjustment: +2 days
        main.findViewById(R.id.llDateAdjusment).performClick();
        // The adjustment dialog is the latest dialog shown, and its views are looked up on it
        // directly.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.rbCustomize).performClick();
        ((SeekBar) dialog.findViewById(R.id.sbTimeAdjustment)).setProgress(95);
        assertEquals("2 Days", ((TextView) dialog.findViewById(R.id.tvDays)).getText().toString());
        dialog.findViewById(R.id.btnSave).performClick();
        idle();
        // Saving a custom adjustment stores calendar method 5.
        assertEquals(5, num(R.string.KEY_CALENDAR_METHOD));
        // The expected day is the Hijri day of the date two days ahead, which today's cell must
        // now show.
        Calendar shifted = Calendar.getInstance();
        shifted.add(Calendar.DAY_OF_MONTH, 2);
        // The calendar fragment is looked up again after the save instead of reusing the earlier
        // reference.
        assertEquals(HijriCalendar.getSimpleDate(shifted).split(" ")[0], todayCell(calendar(main)).getText().toString());
    }

    @Test
    public void financeNewsRowsWithoutATwelveHourTimeShowNoTime() {
        // Result is an inner class, so each instance needs an enclosing FinanceNews; only source
        // is set here, which leaves Time unset in the first row.
        FinanceNews.Result missing = new FinanceNews().new Result();
        missing.source = "";
        FinanceNews.Result twentyFourHour = new FinanceNews().new Result();
        twentyFourHour.source = "";
        // This is a 24-hour timestamp, and the row is expected to show no time for it either.
        twentyFourHour.Time = "2026-12-17 13:05:30";
        RecyclerView list = new RecyclerView(app);
        list.setLayoutManager(new LinearLayoutManager(app));
        // The null and no-op arguments are enough to bind the rows.
        list.setAdapter(new FinanceNewsAdapter(app, java.util.Arrays.asList(missing, twentyFourHour), null, position -> { }));
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        assertEquals("", ((TextView) list.getChildAt(0).findViewById(R.id.tvTime)).getText().toString());
        assertEquals("", ((TextView) list.getChildAt(1).findViewById(R.id.tvTime)).getText().toString());
    }

    // ---------------------------------------------------------------- helpers

    private Activity openIslamHome() throws Exception {
        // Callers answer the permission request this leaves pending with answerPermissions.
        Activity main = AppTest.startApp();
        main.findViewById(R.id.islamTab).performClick();
        idle();
        return main;
    }

    /** Starts the activity an intent names, as the system does. */
    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws ClassNotFoundException {
        // The class is loaded from the component name, and setup() takes it through create, start
        // and resume with the intent attached.
        return Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
    }

    /** Answers the location permission request as the system does, granting or denying both. */
    private void answerPermissions(Activity main, int result) {
        // The last request the activity made is answered with its own code and permissions.
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, result);
        // Only a grant is recorded with the application shadow, so later permission checks agree
        // with the answer given.
        if (result == PackageManager.PERMISSION_GRANTED) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        }
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        idle();
    }

    /**
     * Replaces the shared list with a single address, which both geocoder overloads then return.
     */
    private static void place(String city, String country, double lat, double lng) {
        Address address = new Address(Locale.US);
        address.setLocality(city);
        address.setCountryName(country);
        address.setLatitude(lat);
        address.setLongitude(lng);
        PlacesGeocoder.addresses.clear();
        PlacesGeocoder.addresses.add(address);
    }

    /** The first of today's and tomorrow's prayers (Sunset left out) still to come. */
    private String nextPrayer() {
        // Gives the current time in minutes since midnight, the same unit minutes() returns.
        int now = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) * 60 + Calendar.getInstance().get(Calendar.MINUTE);
        List<String> today = Global.changePrayerTime(app);
        // Index 4 is skipped; for example, at 810 minutes (1:30 PM) with Dohar at 760 and Asr at
        // 950, Asr is returned.
        for (int i : new int[]{0, 1, 2, 3, 5, 6}) {
            if (minutes(today.get(i)) > now) {
                return today.get(i);
            }
        }
        // When every prayer of the day has passed, the next one is tomorrow's Fajr.
        return Global.changePrayerTimeAddOneDay(app).get(0);
    }

    private static int minutes(String time) {
        try {
            Calendar c = Calendar.getInstance();
            // Parses "hh:mm a" times; for example, "05:15 PM" gives 17 * 60 + 15 = 1035, and text
            // that cannot be parsed fails with the text as the message.
            c.setTime(new SimpleDateFormat("hh:mm a", Locale.US).parse(time));
            return c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
        } catch (java.text.ParseException e) {
            throw new AssertionError(time);
        }
    }

    private static CaldroidFragment calendar(Activity main) {
        Fragment screen = ((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.content_frame);
        return (CaldroidFragment) screen.getChildFragmentManager().findFragmentById(R.id.calendar1);
    }

    private static String title(CaldroidFragment calendar) {
        return calendar.getMonthTitleTextView().getText().toString();
    }

    private static void swipe(CaldroidFragment calendar, int pages) {
        calendar.getDateViewPager().setCurrentItem(calendar.getDateViewPager().getCurrentItem() + pages);
        idle();
    }

    private static TextView todayCell(CaldroidFragment calendar) {
        return cell(calendar, new Date());
    }

    /** The shown grid's cell of a day, or null when the grid doesn't hold it. */
    private static TextView cell(CaldroidFragment calendar, Date day) {
        // The pager position modulo 4 picks the grid fragment for the current page; items are
        // matched on a "yyyy-MM-dd" prefix, and child i is taken as the cell for item i.
        GridView grid = calendar.getFragments().get(calendar.getDateViewPager().getCurrentItem() % 4).getGridView();
        String wanted = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day);
        for (int i = 0; i < grid.getCount(); i++) {
            if (grid.getAdapter().getItem(i).toString().startsWith(wanted)) {
                return (TextView) grid.getChildAt(i);
            }
        }
        return null;
    }

    private String str(int key) {
        // Keys are string resources, and the resolved string is the preference name.
        return Global.getStoredStringValue(app, app.getString(key));
    }

    private int num(int key) {
        return Global.getStoredIntegerValue(app, app.getString(key));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void idle() {
        // Runs every task queued on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
