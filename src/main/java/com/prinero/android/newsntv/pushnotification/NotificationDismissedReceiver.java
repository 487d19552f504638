/*
 * Receives the broadcast that createOnDismissedIntent attaches as a delete intent, and cancels the
 * notification whose id arrives in the "com.my.app.notificationId" extra.
 */
package com.prinero.android.newsntv.pushnotification;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotificationDismissedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // getInt yields 0 when the key is absent, and the intent must carry extras for
            // getExtras() to be non-null.
            int notificationId = intent.getExtras().getInt("com.my.app.notificationId");
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if(notificationManager != null){
                notificationManager.cancel(notificationId);
            }
        }
    }
