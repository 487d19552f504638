package com.prinero.android.newsntv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Shared test helpers (not a test itself). Requests answer on the main looper from a background
 * thread, so tests idle the looper until the screen shows what they wait for.
 */
public abstract class AppTest {

    /**
     * Idles the main looper until done holds or timeoutMs passes; returns whether it held.
     */
    public static boolean idleUntil(BooleanSupplier done, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }

    /**
     * Starts the app as the launcher does (the manifest's providers first, then a MAIN/LAUNCHER
     * intent to the activity the manifest names), lets the splash delay pass and starts the
     * activity it opens (MainActivity), with the intent it was given. Returns that activity,
     * created, started and resumed.
     */
    @SuppressWarnings("unchecked")
    public static Activity startApp() throws Exception {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // Android creates the providers the manifest declares when the app starts (FirebaseInitProvider
        // starts the default FirebaseApp); Robolectric creates them only when one is queried. Firebase's
        // statics outlive a test (a process on a device), so the FirebaseApp, firebase-iid's store and the
        // messaging instance of an earlier test go first.
        FirebaseApp.clearInstancesForTest();
        for (Class<?> type : new Class<?>[]{FirebaseInstanceId.class, FirebaseMessaging.class}) {
            for (Field field : type.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        for (ProviderInfo provider : RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(pkg, PackageManager.GET_PROVIDERS).providers) {
            Robolectric.setupContentProvider((Class<ContentProvider>) Class.forName(provider.name), provider.authority);
        }
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg);
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
        launcher.setClassName(pkg, info.activityInfo.name);
        Activity splash = Robolectric.buildActivity((Class<Activity>) Class.forName(info.activityInfo.name), launcher).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        return Robolectric.buildActivity((Class<Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get();
    }
}
