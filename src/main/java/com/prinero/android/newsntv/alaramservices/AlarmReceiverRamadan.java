/*
 * Handles broadcasts for Sehr and Iftar alarms and for device boot, in the same way as the prayer
 * alarm receiver. On boot it schedules the Ramadan and prayer alarms. Otherwise it reads the
 * stored name of the Ramadan time that is due, schedules the next Ramadan alarm and plays the
 * stored azan or tone unless silent mode applies. It then notifies through Global on Android O and
 * later, or on earlier versions through AlarmServiceRamadan, started with a wake lock.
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

public class AlarmReceiverRamadan extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        try {

            if (intent.getAction() != null && intent.getAction().equalsIgnoreCase("android.intent.action.BOOT_COMPLETED")) {
                // Set the alarm here.
                Global.setRamadanTimesAlarmNew(context);
                Global.setPrayerTimesAlarmNew(context);
            } else {

                // Uses the Ramadan key, not KEY_PRAYER_NOTIFICATION, to read the stored name of
                // the due time.
                String prayer = Global.getStoredStringValue(context, context.getString(R.string.KEY_PRAYER_NOTIFICATION_RAMADAN));
                Global.setRamadanTimesAlarmNew(context);

                boolean silentOn = Global.silentModeOn(prayer, context);

                if (!silentOn) {

                    // Shares the KEY_AZAN_SOUND setting and its mapping with prayer alarms but has
                    // no Fajar-only override. Tone 7 plays azan_from_makkah, tone 10 plays beap2,
                    // and any value above 16 or below 0 plays t4.
                    int tone = Global.getStoredIntegerValue(context, context.getString(R.string.KEY_AZAN_SOUND));

                    if (tone == 0) {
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

                        // Passes SehrIftar where the prayer receiver passes PrayerScreen.
                        Global.setOreoPlusNotification(context, prayer, PrayerTimeConstant.SehrIftar);

                    } catch (Exception e) {

                    }

                } else {

                    ComponentName comp = new ComponentName(context.getPackageName(), AlarmServiceRamadan.class.getName());
                    // The name read from the Ramadan key is sent under KEY_PRAYER_NOTIFICATION,
                    // because that is the extra AlarmServiceRamadan reads.
                    intent.putExtra(context.getString(R.string.KEY_PRAYER_NOTIFICATION), prayer);
                    WakefulBroadcastReceiver.startWakefulService(context, (intent.setComponent(comp)));

                    setResultCode(Activity.RESULT_OK);
                }
            }

        }catch (NullPointerException npe){

        }
    }

}
