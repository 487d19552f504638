/*
 * Application entry point that resets a few stored notification and first-attempt values on every
 * process start, initializes the Facebook SDK and app-event logging, and applies default settings
 * through Global. attachBaseContext installs MultiDex before onCreate runs.
 */
package com.prinero.android.newsntv;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.prinero.android.newsntv.utils.Global;

public class MyApplication extends Application {
    @Override // android.app.Application
    public void onCreate() {
        super.onCreate();
        // These resets run on every process start, so the notification flags, topic marker and
        // detail id never carry over from an earlier run.
        Global.storeBooleanValue(getApplicationContext(), "new_topic_notify", false);
        Global.storeIntegerValue(getApplicationContext(), "new_topic", -100);
        Global.storeStringValue(getApplicationContext(), "detail_id_notification", "");
        // The application id is set before sdkInitialize so the SDK starts with this id.
        FacebookSdk.setApplicationId(getString(R.string.fb_id));
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        Global.ByDefaultSettings(getApplicationContext());
        // Written after ByDefaultSettings, so the first-attempt counter always ends up at zero,
        // whatever the defaults set.
        Global.storeIntegerValue(getApplicationContext(), "first_attempt", 0);
    }

    @Override // android.app.Application
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        // MultiDex must be installed here, before onCreate, so classes held in secondary dex files
        // can load when onCreate needs them.
        MultiDex.install(this);
    }
}
