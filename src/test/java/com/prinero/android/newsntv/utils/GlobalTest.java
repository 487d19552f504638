/*
 * Checks that Global.checkTiming accepts a time stamp taken just now and rejects both one older
 * than the allowed minutes and an empty one.
 */
package com.prinero.android.newsntv.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GlobalTest {

    @Test
    public void cacheIsFreshOnlyWithinItsMinutes() {
        assertTrue(Global.checkTiming(Global.currentDateTimeOnly(), Global.NEWS_MINUTE));
        // Built TV_MINUTE + 1 minutes before now, one minute past the window, in a US-locale
        // day-month-year pattern.
        String old = new SimpleDateFormat("dd MMM yyyy HH:mm", Locale.US)
                .format(new Date(System.currentTimeMillis() - (Global.TV_MINUTE + 1) * 60 * 1000L));
        assertFalse(Global.checkTiming(old, Global.TV_MINUTE));
        assertFalse(Global.checkTiming("", Global.TV_MINUTE));
    }
}
