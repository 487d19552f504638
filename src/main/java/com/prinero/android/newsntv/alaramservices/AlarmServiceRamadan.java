/*
 * Posts the Sehr and Iftar notification on devices below Android O, after AlarmReceiverRamadan
 * starts it with a wake lock. onHandleIntent reads the time's name from the
 * KEY_PRAYER_NOTIFICATION extra, posts the notification through sendNotification and then releases
 * the wake lock. It follows the prayer alarm service but uses id and request code 1 and stores
 * SehrIftar as the topic.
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

public class AlarmServiceRamadan extends IntentService {

    private NotificationManager alarmNotificationManager;

    /**
     * A constructor is required, and must call the super
     * IntentService(String) constructor with a name for the worker thread.
     */
    public AlarmServiceRamadan() {

        super("AlarmService");
    }

    @Override
    public void onHandleIntent(Intent intent) {

        // A missing extra gives an empty title.
        String prayer = intent.hasExtra(getString(R.string.KEY_PRAYER_NOTIFICATION))
                ? intent.getStringExtra(getString(R.string.KEY_PRAYER_NOTIFICATION))
                : "";

        sendNotification(prayer);
        // releases the wake lock AlarmReceiver took to start this service
        WakefulBroadcastReceiver.completeWakefulIntent(intent);
    }

    // Post a notification for the given Ramadan time.
    private void sendNotification(String prayer) {

        alarmNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

        Intent notificationIntent = new Intent(this, MainActivity.class);

        // Stored on every alarm before posting, whether or not the notification is opened.
        Global.storeIntegerValue(this,"new_topic",PrayerTimeConstant.SehrIftar);
        Global.storeBooleanValue(this,"new_topic_notify",true);

        //PendingIntent to launch activity if the user selects
        //this notification
        PendingIntent contentIntent = PendingIntent.getActivity(this, 1,
                notificationIntent, 0);

        NotificationCompat.Builder alamNotificationBuilder = new NotificationCompat
                .Builder(this, "1")
                .setContentTitle(prayer)
                .setSmallIcon(R.mipmap.logo)
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText("View all Ramadan Times and Settings"))
                .setDeleteIntent(createOnDismissedIntent(this, 1))
                .setContentText("View all Ramadan Times and Settings");

        alamNotificationBuilder.setContentIntent(contentIntent);
        // Id 1 keeps this separate from the prayer notification with id 0, and a later Ramadan
        // alarm replaces it; the delete intent carries the same id.
        alarmNotificationManager.notify(1, alamNotificationBuilder.build());
    }

    private PendingIntent createOnDismissedIntent(Context context, int notificationId) {
        Intent intent = new Intent(context, NotificationDismissedReceiver.class);
        intent.putExtra("com.my.app.notificationId", notificationId);
        return PendingIntent.getBroadcast(context.getApplicationContext(),
                        notificationId, intent, 0);
    }
}
