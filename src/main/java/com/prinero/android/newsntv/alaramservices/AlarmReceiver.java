/*
 * Handles broadcasts for prayer time alarms and for device boot. On boot it schedules both the
 * prayer and the Ramadan alarms through Global. On any other broadcast it reads the stored name of
 * the prayer that is due, schedules the next prayer alarm, plays the chosen azan or tone unless
 * silent mode applies, and shows a notification. On Android O and later Global builds the
 * notification directly; on earlier versions AlarmService is started with a wake lock held and
 * posts it.
 */
package com.prinero.android.newsntv.alaramservices;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.prinero.android.newsntv.R;
import com.prinero.android.newsntv.utils.Global;
import com.prinero.android.newsntv.utils.PrayerTimeConstant;

public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {


        try {

            if (intent.getAction() != null && intent.getAction().equalsIgnoreCase("android.intent.action.BOOT_COMPLETED")) {

                // Set the alarm here.
                Global.setPrayerTimesAlarmNew(context);
                Global.setRamadanTimesAlarmNew(context);

            } else {

                // The due prayer's name is read from storage, not from the intent, and it drives
                // the silent check, the Fajar choice and the notification title.
                String prayer = Global.getStoredStringValue(context, context.getString(R.string.KEY_PRAYER_NOTIFICATION));

                // The next alarm is scheduled before the sound, so it is already set if the
                // playback below throws.
                Global.setPrayerTimesAlarmNew(context);

                boolean silentOn = Global.silentModeOn(prayer, context);

                if (!silentOn) {

                    // Tone values map to raw sounds: 0 to 2 are separate azans, 3 to 8 reuse the
                    // first azan, 9 to 11 are three beeps, and every other value, including
                    // negatives, ends on t4. For example, tone 5 plays azan_from_makkah and tone
                    // 20 plays t4.
                    int tone = Global.getStoredIntegerValue(context, context.getString(R.string.KEY_AZAN_SOUND));
                    // The Fajar-only setting overrides the stored tone: when the prayer name
                    // contains "Fajar" and the setting is on, the Fajar recording plays whatever
                    // the tone is.
                    if (prayer.contains("Fajar") &&
                            Global.getStoredBooleanValue(context, context.getString(R.string.KEY_FAJAR_ONLY_AZAN_SOUND))) {

                        Global.mPlayer = MediaPlayer.create(context, R.raw.azan_makkah_fajar_only); // selected tone
                    } else if (tone == 0) {

                        Global.mPlayer = MediaPlayer.create(context, R.raw.azan_from_makkah); // selected tone
                    } else if (tone == 1) {

                        Global.mPlayer = MediaPlayer.create(context, R.raw.azan_from_madina);
                    } else if (tone == 2) {

                        Global.mPlayer = MediaPlayer.create(context, R.raw.azan_from_india);
                    } else if (tone >= 3 && tone <= 8) {

                        // no recording of its own: the first azan
                        Global.mPlayer = MediaPlayer.create(context, R.raw.azan_from_makkah);
                    } else if (tone == 9) {

                        Global.mPlayer = MediaPlayer.create(context, R.raw.beap1);
                    } else if (tone == 10) {

                        try {

                            Global.mPlayer = MediaPlayer.create(context, R.raw.beap2);

                        } catch (Exception e) {

                        }
                    } else if (tone == 11) {

                        Global.mPlayer = MediaPlayer.create(context, R.raw.beap3);
                    } else if (tone >= 12 && tone <= 14) {

                        // no recording of its own: the tone of Tk4
                        Global.mPlayer = MediaPlayer.create(context, R.raw.t4);
                    } else if (tone == 15) {

                        Global.mPlayer = MediaPlayer.create(context, R.raw.t4);
                    } else if (tone == 16) {

                        // no recording of its own: the tone of Tk4
                        Global.mPlayer = MediaPlayer.create(context, R.raw.t4);
                    } else {

                        Global.mPlayer = MediaPlayer.create(context, R.raw.t4);
                    }

                    Global.mPlayer.start();

                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    try {

                        Global.setOreoPlusNotification(context, prayer, PrayerTimeConstant.PrayerScreen);

                    } catch (Exception e) {

                    }

                } else {

                    ComponentName comp = new ComponentName(context.getPackageName(), AlarmService.class.getName());
                    // The prayer name goes under KEY_PRAYER_NOTIFICATION, the extra that
                    // AlarmService reads for the notification title.
                    intent.putExtra(context.getString(R.string.KEY_PRAYER_NOTIFICATION), prayer);
                    WakefulBroadcastReceiver.startWakefulService(context, (intent.setComponent(comp)));

                    setResultCode(Activity.RESULT_OK);
                }
            }

        }catch (NullPointerException npe){

        }
    }
}
