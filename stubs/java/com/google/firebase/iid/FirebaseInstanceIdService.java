// Stand-in for com.google.firebase.iid.FirebaseInstanceIdService (removed from every served firebase-iid).
// Like the old class, it is a Service that calls onTokenRefresh() when it receives the
// com.google.firebase.INSTANCE_ID_EVENT intent; the token itself is read from FirebaseInstanceId.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    // Overridden by the app's service; the base class has nothing to do with the new token.
    public void onTokenRefresh() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && "com.google.firebase.INSTANCE_ID_EVENT".equals(intent.getAction())) {
            onTokenRefresh();
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
