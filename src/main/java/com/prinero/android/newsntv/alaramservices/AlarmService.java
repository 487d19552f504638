/*
 * Posts the prayer time notification on devices below Android O, after AlarmReceiver starts it
 * through a wakeful broadcast. onHandleIntent runs on the IntentService worker thread, takes the
 * prayer name from the intent, calls sendNotification and then releases the wake lock. The
 * notification opens MainActivity, and when dismissed it broadcasts its id to
 * NotificationDismissedReceiver.
 */
package com.prinero.android.newsntv.alaramservices;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.prinero.android.newsntv.R;
import com.prinero.android.newsntv.activities.news.MainActivity;
import com.prinero.android.newsntv.pushnotification.NotificationDismissedReceiver;
import com.prinero.android.newsntv.utils.Global;
import com.prinero.android.newsntv.utils.PrayerTimeConstant;

public class AlarmService extends IntentService {

    private NotificationManager alarmNotificationManager;

    /**
     * A constructor is required, and must call the super
     * IntentService(String) constructor with a name for the worker thread.
     */
    public AlarmService() {
        super("AlarmService");
    }

    @Override
    public void onHandleIntent(Intent intent) {

        // An intent without the extra leaves the title as an empty string.
        String prayer = "";

        if (intent != null && intent.hasExtra(getString(R.string.KEY_PRAYER_NOTIFICATION))) {

            prayer = intent.getStringExtra(getString(R.string.KEY_PRAYER_NOTIFICATION));

        }

        sendNotification(prayer);
        // releases the wake lock AlarmReceiver took to start this service
        WakefulBroadcastReceiver.completeWakefulIntent(intent);
    }

    // Post a notification for the given prayer.
    private void sendNotification(String prayer) {

        alarmNotificationManager = (NotificationManager) this
                .getSystemService(Context.NOTIFICATION_SERVICE);

        Intent notificationIntent = new Intent(this, MainActivity.class);
        // These stored values are written on every alarm before the notification is posted,
        // whether or not the user opens it.
        Global.storeIntegerValue(this,"new_topic",PrayerTimeConstant.PrayerScreen);
        Global.storeBooleanValue(this,"new_topic_notify",true);

        //PendingIntent to launch activity if the user selects
        //this notification
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
                notificationIntent, 0);

        // Channel id "1" is passed. The shown receiver starts this service only below Android O,
        // where the channel id is ignored.
        NotificationCompat.Builder alamNotificationBuilder = new NotificationCompat.Builder(this, "1")
                .setContentTitle(prayer)
                .setSmallIcon(R.mipmap.logo)
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText("View all Prayer Times & Azan Setting"))
                .setDeleteIntent(createOnDismissedIntent(this, 0))
                .setContentText("View all Prayer Times & Azan Setting");

        alamNotificationBuilder.setContentIntent(contentIntent);
        // Id 0 matches the delete intent's request code and extra, and a later prayer alarm
        // replaces this notification instead of adding another. The Ramadan service uses id 1, so
        // the two can be shown together.
        alarmNotificationManager.notify(0, alamNotificationBuilder.build());
    }

    private PendingIntent createOnDismissedIntent(Context context, int notificationId) {
        Intent intent = new Intent(context, NotificationDismissedReceiver.class);
        intent.putExtra("com.my.app.notificationId", notificationId);
        return PendingIntent.getBroadcast(context.getApplicationContext(),
                        notificationId, intent, 0);
    }
}
