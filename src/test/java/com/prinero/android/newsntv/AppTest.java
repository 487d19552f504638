package com.prinero.android.newsntv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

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
     * Starts the app as the launcher does (MAIN/LAUNCHER intent to the activity the manifest
     * names), lets the splash delay pass and starts the activity it opens (MainActivity), with
     * the intent it was given. Returns that activity, created, started and resumed.
     */
    @SuppressWarnings("unchecked")
    public static Activity startApp() throws ClassNotFoundException {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg);
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
        launcher.setClassName(pkg, info.activityInfo.name);
        Activity splash = Robolectric.buildActivity((Class<Activity>) Class.forName(info.activityInfo.name), launcher).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        return Robolectric.buildActivity((Class<Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get();
    }
}
