/*
 * Checks the prayer-time and Ramadan screens, the alarms they arm, and what the alarm receivers do
 * when fired. It uses Robolectric shadows for the alarm manager, notifications, audio and media
 * player. Before each test, a Karachi place, method 1 and fiqah 1 are stored, and times computes
 * the expected prayer times independently with NamazTimeLibrary. alarms and ramadanAlarms build
 * ordered maps from trigger time to the name the app should store. assertNextAlarm takes the first
 * entry after now and compares it with the receiver's scheduled alarm and the stored name. fire
 * cancels that alarm and delivers its intent, so each firing must leave a new alarm for the next
 * assertion.
 */
package com.prinero.android.newsntv.frags.islam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.prinero.android.newsntv.AppTest;
import com.prinero.android.newsntv.R;
import com.prinero.android.newsntv.utils.Global;
import com.prinero.android.newsntv.utils.NamazTimeLibrary;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

/**
 * Prayer-time and Ramadan screens, their alert switches and the alarms they arm, the alarms
 * firing and the alert settings, run from the launcher with a place stored (Karachi).
 */
@RunWith(RobolectricTestRunner.class)
public class PrayerAlarmsTest {

    /**
     * These values are stored in setup and reused by times, so the screens and the expectations
     * use the same place and zone.
     */
    private static final double LAT = 24.8607, LNG = 67.0011, ZONE = 5.0;
    /**
     * Indices match the seven-time list; position 4 has no name, no alarm and no sound key.
     */
    private static final String[] NAMES = {"Fajar", "Sunrise", "Dohar", "Asr", "", "Maghrib", "Isha"};

    private Context app;

    @Before
    public void storePlace() {
        app = RuntimeEnvironment.getApplication();
        put(R.string.KEY_LATITUDE, "" + LAT);
        put(R.string.KEY_LONGITUDE, "" + LNG);
        put(R.string.KEY_TIMEZONE, "" + ZONE);
        put(R.string.KEY_CITY, "Karachi");
        put(R.string.KEY_CALC_METHOD, 1);
        put(R.string.KEY_FIQAH, 1);
        // every tone "plays" for a second
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @After
    public void stopAzan() {
        // Global.mPlayer is static and outlives a test, so it is cleared to keep one test's player
        // out of the next.
        Global.mPlayer = null;
    }

    @Test
    public void prayerTimesScreenShowsTheTimesAndCountdownAndItsSwitchesRearmTheAlarm() throws Exception {
        put(R.string.KEY_DOHAR_SOUND, 1); // muted with its icon, the alert kept on
        Activity main = openIslamTab(R.id.tabPrayerTime);
        // The value stored before the screen opened is still in place afterwards.
        assertEquals(1, get(R.string.KEY_DOHAR_SOUND));
        assertEquals(R.mipmap.icon_sound_off, shadowOf(((ImageView) main.findViewById(R.id.ivSoundDohar)).getDrawable()).getCreatedFromResId());
        // These are today's expected times with method 1, Hanfi Asr (fiqah 1) and no daylight
        // saving.
        List<String> today = times(0, 1, 1, 0);
        assertEquals(today.get(0), text(main, R.id.tvFajarTime));
        assertEquals(today.get(2), text(main, R.id.tvDoharTime));
        assertEquals(today.get(3), text(main, R.id.tvAsrTime)); // Hanfi
        assertEquals(today.get(5), text(main, R.id.tvMagribTime));
        assertEquals(today.get(6), text(main, R.id.tvIshaTime));
        assertEquals("Calc Methods : University of Islamic Sciences, Karachi", text(main, R.id.heading3));
        assertEquals("Hanfi", text(main, R.id.tvFiqah));

        // The countdown is filled in by posted work, so this polls for up to 3 seconds.
        AppTest.idleUntil(() -> text(main, R.id.tvRTime).startsWith("Time Left"), 3000);
        // Gives the minutes until the next expected alarm, truncated.
        long left = (alarms(0, 0).higherKey(System.currentTimeMillis())
                - System.currentTimeMillis()) / 60000;
        // Either left or left + 1 is accepted, since a minute can pass or round between the two
        // readings; for example, 75 minutes allows 01:15 or 01:16. The " {2}" in the pattern
        // requires two spaces after the colon.
        assertTrue(text(main, R.id.tvRTime), text(main, R.id.tvRTime).matches(String.format(Locale.US,
                "Time Left: {2}\\(-(%02d:%02d|%02d:%02d)\\)", left / 60, left % 60, (left + 1) / 60, (left + 1) % 60)));

        // Fajr's alert off: both its flags are stored and the next alarm skips it
        main.findViewById(R.id.switchFajar).performClick();
        idle();
        assertEquals(1, get(R.string.KEY_FAJAR_NOTIFICATION));
        assertEquals(1, get(R.string.KEY_FAJAR_SOUND));
        // With Fajr off, both days' Fajr entries are left out, so the next expected alarm skips
        // them.
        assertNextAlarm("AlarmReceiver", R.string.KEY_PRAYER_NOTIFICATION, alarms(R.string.KEY_FAJAR_NOTIFICATION, 0));
    }

    @Test
    public void bootArmsBothAlarmsAndAPrayerAlarmPostsPlaysUnlessSilentAndRearms() {
        put(R.string.KEY_AZAN_SOUND, 5); // Azan 6: no recording of its own, plays the first azan
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Idling lets the boot broadcast reach the receivers and arm both alarms before they are
        // checked.
        idle();
        assertNextAlarm("AlarmReceiver", R.string.KEY_PRAYER_NOTIFICATION, alarms(0, 0));
        assertNextAlarm("AlarmReceiverRamadan", R.string.KEY_PRAYER_NOTIFICATION_RAMADAN, ramadanAlarms(0, 0));

        // The name is read before firing because the receiver re-arms and overwrites it.
        String prayer = Global.getStoredStringValue(app, app.getString(R.string.KEY_PRAYER_NOTIFICATION));
        fire("AlarmReceiver");
        // The prayer notification is expected under id 0 with topic 23 stored.
        assertNotification(0, prayer, "View all Prayer Times & Azan Setting", 23);
        assertPlaying(R.raw.azan_from_makkah);
        // After firing, the receiver must have armed the following prayer.
        assertNextAlarm("AlarmReceiver", R.string.KEY_PRAYER_NOTIFICATION, alarms(0, 0));

        // that prayer's sound off, or the phone silent: the notification comes without the azan
        put(soundKey(prayer), 1);
        // The player is cleared so that the one left by the first firing cannot pass the null
        // check.
        Global.mPlayer = null;
        fire("AlarmReceiver");
        assertNotification(0, prayer, "View all Prayer Times & Azan Setting", 23);
        assertNull(Global.mPlayer);
        // The sound is turned back on, so only the silent ringer below keeps the azan from
        // playing.
        put(soundKey(prayer), 0);
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
        fire("AlarmReceiver");
        assertNull(Global.mPlayer);

        // only Fajr's alert on, with the Fajr-only azan: the re-armed Fajr alarm plays that azan
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        // Every alert except Fajr's is switched off by storing 1.
        for (int key : new int[]{R.string.KEY_SUNRSIE_NOTIFICATION, R.string.KEY_DOHAR_NOTIFICATION,
                R.string.KEY_ASAR_NOTIFICATION, R.string.KEY_MAGRIB_NOTIFICATION, R.string.KEY_ISHA_NOTIFICATION})
            put(key, 1);
        Global.storeBooleanValue(app, app.getString(R.string.KEY_FAJAR_ONLY_AZAN_SOUND), true);
        // The first firing re-arms to the only prayer still on, which is Fajr.
        fire("AlarmReceiver");
        assertEquals("Fajar Time", Global.getStoredStringValue(app, app.getString(R.string.KEY_PRAYER_NOTIFICATION)));
        // The second firing is the Fajr alarm itself.
        fire("AlarmReceiver");
        assertPlaying(R.raw.azan_makkah_fajar_only);
    }

    @Test
    public void ramadanScreenShowsSehrIftarOnceShiftedForDaylightSavingAndArmsItsPreAlerts() throws Exception {
        // Daylight saving is on, so the expected times use the zone plus one hour.
        put(R.string.KEY_DAY_LIGHT, 1);
        put(R.string.KEY_IFTAR_SOUND, 1); // muted with its icon, the alert kept on
        Activity main = openIslamTab(R.id.tabRamadan);
        assertEquals(1, get(R.string.KEY_IFTAR_SOUND));
        // The sound is reset before the firing below so that it plays.
        put(R.string.KEY_IFTAR_SOUND, 0);
        List<String> today = times(0, 1, 1, 1);
        // Sehr is shown one minute before Fajr, and Iftar at Maghrib (index 5).
        assertEquals(Global.addMinute(today.get(0), -1), text(main, R.id.tvSehrTime));
        assertEquals(today.get(5), text(main, R.id.tvIftarTime));
        // The Jafri line puts Sehr ten minutes before the shown Sehr and Iftar ten minutes after
        // Maghrib.
        assertEquals("Fiqah jafri - Sehr " + Global.addMinute(today.get(0), -11) + " & Iftar "
                + Global.addMinute(today.get(5), 10), text(main, R.id.tvJafri));
        assertTrue(AppTest.idleUntil(() -> text(main, R.id.tvTimeLeft).matches("(Sehr|Iftar) - After \\d+ hours \\d+ mins"), 3000));

        // a Sehr pre-alert 30 minutes before, saved and armed
        ((CheckBox) main.findViewById(R.id.cbSehri)).setChecked(true);
        ((SeekBar) main.findViewById(R.id.sbSehar)).setProgress(50); // a drag between steps
        main.findViewById(R.id.btnSave).performClick();
        // The stored pre-alert is a negative number of minutes before Sehr.
        assertEquals(-30, get(R.string.KEY_PRE_SEHAR_NOTIFICATION));
        // The expectations now add an entry 30 minutes before Sehr on each day, with daylight
        // saving applied.
        assertNextAlarm("AlarmReceiverRamadan", R.string.KEY_PRAYER_NOTIFICATION_RAMADAN, ramadanAlarms(-30, 1));

        String name = Global.getStoredStringValue(app, app.getString(R.string.KEY_PRAYER_NOTIFICATION_RAMADAN));
        fire("AlarmReceiverRamadan");
        // Ramadan notifications are expected under id 1 with topic 26 stored.
        assertNotification(1, name, "View all Ramadan Times and Settings", 26);
        assertPlaying(R.raw.azan_from_makkah);
    }

    @Test
    public void alertSettingsStoreTheAzanAndThePreAzanAlertIsArmed() throws Exception {
        Activity main = openIslamTab(R.id.tabPrayerTime);
        main.findViewById(R.id.tvChangeAzanAlert).performClick();
        idle();
        Fragment alerts = ((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // The fragment's first player is taken before the preview replaces it.
        MediaPlayer setUp = ReflectionHelpers.getField(alerts, "mPlayer10");
        main.findViewById(R.id.ivBeap2).performClick(); // preview, with a player of its own
        assertEquals(R.mipmap.icon_pause, shadowOf(((ImageView) main.findViewById(R.id.ivBeap2)).getDrawable()).getCreatedFromResId());
        // Starting a preview releases the earlier player.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(setUp).getState());
        MediaPlayer preview = ReflectionHelpers.getField(alerts, "mPlayer10");
        main.findViewById(R.id.rbBeap2).performClick();
        main.findViewById(R.id.cbFajarAzanOnly).performClick();
        main.findViewById(R.id.btnSave).performClick();
        // Choosing rbBeap2 and saving stores azan 10.
        assertEquals(10, get(R.string.KEY_AZAN_SOUND));
        assertTrue(Global.getStoredBooleanValue(app, app.getString(R.string.KEY_FAJAR_ONLY_AZAN_SOUND)));
        ((FragmentActivity) main).getSupportFragmentManager().popBackStackImmediate(); // Back leaves the screen
        // Leaving the screen releases the preview player.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(preview).getState());
        // back on the prayer-time screen
        Activity restarted = Robolectric.buildActivity(main.getClass(), shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("PRAYER TIME", text(restarted, R.id.HeadText));

        main = openIslamTab(R.id.tabPrayerTime);
        main.findViewById(R.id.llPrayerSetting).performClick();
        idle();
        ListView list = main.findViewById(R.id.lvPrayerSetting);
        // The label of row 3 is confirmed through the adapter before that row is clicked.
        assertEquals("Custom Azan Alert", ((TextView) list.getAdapter().getView(3, null, list)).getText().toString());
        list.performItemClick(null, 3, 3);
        idle();
        main.findViewById(R.id.cbPreAzan).performClick();
        ((SeekBar) main.findViewById(R.id.sbPreAzan)).setProgress(2);
        assertEquals("-30 minutes", text(main, R.id.tvPreAzanMinute));
        main.findViewById(R.id.btnSave).performClick();
        assertEquals(-30, get(R.string.KEY_PRE_AZAN_NOTIFICATION));
        // The expected alarms now include a pre-azan entry 30 minutes before each prayer.
        assertNextAlarm("AlarmReceiver", R.string.KEY_PRAYER_NOTIFICATION, alarms(0, -30));
    }

    // ---- helpers

    private Activity openIslamTab(int tab) throws Exception {
        Activity main = AppTest.startApp();
        main.findViewById(R.id.islamTab).performClick();
        idle();
        main.findViewById(tab).performClick();
        idle();
        return main;
    }

    /** The seven times of today + day for the stored place, by method and fiqah, zone + dst. */
    private static List<String> times(int day, int method, int fiqah, int dst) {
        // A new library is used for each call, set up with the method and fiqah passed in.
        NamazTimeLibrary library = new NamazTimeLibrary();
        library.setCalcMethod(method);
        library.setAsrJuristic(fiqah);
        Calendar date = Calendar.getInstance();
        date.add(Calendar.DAY_OF_MONTH, day);
        // The zone plus dst gives hours; for example, 5.0 + 1 = 6.0 when daylight saving is on.
        return NamazTimeLibrary.formatTimes(library.getPrayerMinutes(date, LAT, LNG, ZONE + dst));
    }

    private static long at(int day, String time) {
        Calendar c = Calendar.getInstance();
        // The Global date prefix is joined to the time text and parsed by Global; day 0 means
        // today, and any other value means tomorrow.
        c.setTime(Global.convertStringTimeToDate(
                (day == 0 ? Global.currentDateOnly() : Global.currentDateAddOneDayOnly()) + time));
        return c.getTimeInMillis();
    }

    /** The prayer alarms, today and tomorrow, without the one whose notification key is off. */
    private TreeMap<Long, String> alarms(int offKey, int preAzan) {
        TreeMap<Long, String> alarms = new TreeMap<>();
        for (int day = 0; day <= 1; day++) {
            List<String> t = times(day, 1, 1, 0);
            for (int i : new int[]{0, 1, 2, 3, 5, 6}) {
                // Only the Fajr key acts as an off switch here; any other offKey leaves every
                // prayer in.
                if (offKey == R.string.KEY_FAJAR_NOTIFICATION && i == 0) continue;
                // Values are the names the app is expected to store, for example "Asr Time".
                alarms.put(at(day, t.get(i)), NAMES[i] + " Time");
                // preAzan is a negative number of minutes, so the pre-alert sorts earlier; for
                // example, -30 on Asr gives a key 1,800,000 ms earlier, named "Asr in 30 minutes".
                if (preAzan != 0) alarms.put(at(day, t.get(i)) + preAzan * 60000L, NAMES[i] + " in " + -preAzan + " minutes");
            }
        }
        return alarms;
    }

    private TreeMap<Long, String> ramadanAlarms(int preSehar, int dst) {
        TreeMap<Long, String> alarms = new TreeMap<>();
        for (int day = 0; day <= 1; day++) {
            List<String> t = times(day, 1, 1, dst);
            // Sehr is one minute before Fajr, matching the screen.
            long sehr = at(day, t.get(0)) - 60000L;
            alarms.put(sehr, "Sehr Time");
            if (preSehar != 0) alarms.put(sehr + preSehar * 60000L, "Sehr in " + -preSehar + " minutes");
            alarms.put(at(day, t.get(5)), "Iftar Time");
        }
        return alarms;
    }

    private void assertNextAlarm(String receiver, int nameKey, TreeMap<Long, String> expected) {
        // higherKey gives the first expected trigger strictly after now.
        Long next = expected.higherKey(System.currentTimeMillis());
        ShadowAlarmManager.ScheduledAlarm alarm = scheduled(receiver);
        assertNotNull(receiver + " armed", alarm);
        assertEquals(expected.get(next), Global.getStoredStringValue(app, app.getString(nameKey)));
        // The trigger time must match to the millisecond.
        assertEquals((long) next, alarm.getTriggerAtMs());
    }

    private ShadowAlarmManager.ScheduledAlarm scheduled(String receiver) {
        ShadowAlarmManager.ScheduledAlarm found = null;
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            // Matching on "." plus the name keeps AlarmReceiver from matching
            // AlarmReceiverRamadan; the last match wins, and null means nothing is scheduled.
            if (shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName().endsWith("." + receiver))
                found = alarm;
        }
        return found;
    }

    /** Delivers the armed alarm's broadcast as the alarm manager does at its time, the alarm gone. */
    private void fire(String receiver) {
        ShadowAlarmManager.ScheduledAlarm alarm = scheduled(receiver);
        Intent intent = shadowOf(alarm.operation).getSavedIntent();
        ((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).cancel(alarm.operation);
        assertNull(scheduled(receiver));
        app.sendBroadcast(intent);
        idle();
    }

    private void assertNotification(int id, String title, String text, int topic) {
        // The notification is looked up by id, and the assertion fails if none was posted under
        // it.
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
        assertNotNull(notification);
        assertEquals(title, notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(text, notification.extras.getString(Notification.EXTRA_TEXT));
        // The topic is read from the "new_topic" key.
        assertEquals(topic, Global.getStoredIntegerValue(app, "new_topic"));
    }

    private void assertPlaying(int raw) {
        assertNotNull(Global.mPlayer);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(Global.mPlayer).getState());
        // The expected source is the android.resource URI built from the package name and the raw
        // id.
        assertEquals(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + raw),
                shadowOf(Global.mPlayer).getDataSource());
    }

    private static int soundKey(String prayer) {
        int[] keys = {R.string.KEY_FAJAR_SOUND, R.string.KEY_SUNRISE_SOUND, R.string.KEY_DOHAR_SOUND,
                R.string.KEY_ASAR_SOUND, 0, R.string.KEY_SOUND_MAGRIB, R.string.KEY_ISHA_SOUND};
        for (int i = 0; i < NAMES.length; i++)
            if (keys[i] != 0 && prayer.startsWith(NAMES[i])) return keys[i];
        throw new AssertionError(prayer);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void put(int key, String value) {
        Global.storeStringValue(app, app.getString(key), value);
    }

    private void put(int key, int value) {
        Global.storeIntegerValue(app, app.getString(key), value);
    }

    private int get(int key) {
        return Global.getStoredIntegerValue(app, app.getString(key));
    }

    private static void idle() {
        // Runs every task queued on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
