package com.prinero.android.newsntv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.prinero.android.newsntv.utils.Global;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: launcher → SplashScreen → (delay) → MainActivity, which opens the news home filled
 * from the server (stubs/server/data/news.json), or the screen a notification stored in new_topic.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherOpensTheNewsHomeFilledFromTheServer() throws Exception {
        Activity main = AppTest.startApp();
        assertEquals("MainActivity", main.getClass().getSimpleName());
        TextView headline = main.findViewById(R.id.tvHeadlineMain);
        assertTrue(AppTest.idleUntil(() -> headline.getText().length() > 0, 20000));
        assertEquals("وفاقی کابینہ نے نئے ترقیاتی منصوبوں کی منظوری دے دی", headline.getText().toString());
        assertEquals("ہوم", ((TextView) main.findViewById(R.id.HeadText)).getText().toString());
    }

    @Test
    public void aStoredNotificationTopicOpensItsScreenOnce() throws Exception {
        Global.storeIntegerValue(RuntimeEnvironment.getApplication(), "new_topic", 19);
        Activity main = AppTest.startApp();
        assertEquals("PSXIndexFragment", ((FragmentActivity) main).getSupportFragmentManager()
                .findFragmentById(R.id.content_frame).getClass().getSimpleName());
        assertEquals(-100, Global.getStoredIntegerValue(main, "new_topic"));
    }
}
