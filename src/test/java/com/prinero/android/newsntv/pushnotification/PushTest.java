/*
 * Exercises the push path end to end. deliver() builds a data bundle, passes it to
 * MyFirebaseMessagingService.onMessageReceived as a RemoteMessage, and returns the notification
 * posted under the given id. tap() builds whatever activity that notification's content intent
 * names, and screen() reads the fragment that MainActivity placed in content_frame. Messages for
 * news, cricket, article and tv are read back under id 22, and topic, women and recipe messages
 * under id 26. A last test starts the app to check its topic subscriptions and sends a
 * token-refresh event to the instance ID service.
 */
package com.prinero.android.newsntv.pushnotification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.prinero.android.newsntv.AppTest;
import com.prinero.android.newsntv.R;
import com.prinero.android.newsntv.activities.news.Detail;
import com.prinero.android.newsntv.activities.news.DetailCricket;
import com.prinero.android.newsntv.activities.news.DetailFeatureArticle;
import com.prinero.android.newsntv.activities.news.MainActivity;
import com.prinero.android.newsntv.frags.business.ForexFragment;
import com.prinero.android.newsntv.frags.business.GoldFragment;
import com.prinero.android.newsntv.frags.business.PSXIndexFragment;
import com.prinero.android.newsntv.frags.business.PrizeBondFragment;
import com.prinero.android.newsntv.frags.foods.RecipesDetailFragment;
import com.prinero.android.newsntv.frags.news.LiveTvFragment;
import com.prinero.android.newsntv.frags.women.WomenDetailFragment;
import com.prinero.android.newsntv.utils.Global;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

/** Push messages as the messaging service hands them over, their notifications, taps and dismissal. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    Context app = RuntimeEnvironment.getApplication();
    /**
     * The shadow of this manager records every notification posted, so deliver() and the dismissal
     * check read it by id.
     */
    NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    /** Delivers a data message and returns the notification it posted under id. */
    Notification deliver(String activity, String link, int id) {
        Bundle data = new Bundle();
        data.putString("activity", activity);
        data.putString("link", link);
        data.putString("title", "Title " + activity);
        data.putString("body", "<b>Body</b> " + activity);
        // A new service instance is created for each message, and onMessageReceived is called on
        // it directly.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(data));
        Notification posted = shadowOf(manager).getNotification(id);
        assertEquals("Title " + activity, posted.extras.getString(Notification.EXTRA_TITLE));
        // The body is sent with HTML markup but shows as plain text: "<b>Body</b> news" becomes
        // "Body news".
        assertEquals("Body " + activity, posted.extras.getString(Notification.EXTRA_TEXT));
        return posted;
    }

    /** Taps the notification: starts the activity its content intent names, with that intent. */
    @SuppressWarnings("unchecked")
    Activity tap(Notification posted) throws Exception {
        // The PendingIntent shadow returns the intent it wraps. The target class is loaded by name
        // so that one helper serves every screen.
        Intent intent = shadowOf(posted.contentIntent).getSavedIntent();
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void newsMessagesOpenTheirDetailScreenAndDismissingCancels() throws Exception {
        Activity detail = tap(deliver("news", "1001", 22));
        assertEquals(Detail.class, detail.getClass());
        assertTrue(AppTest.idleUntil(() -> ((TextView) detail.findViewById(R.id.newsheading)).getText().toString()
                .equals("وفاقی کابینہ نے نئے ترقیاتی منصوبوں کی منظوری دے دی"), 10000));

        // Reusing id 22 replaces the previous notification, so getNotification returns the latest
        // one.
        Activity cricket = tap(deliver("cricket", "301", 22));
        assertEquals(DetailCricket.class, cricket.getClass());
        assertTrue(shadowOf((WebView) cricket.findViewById(R.id.wbFA)).getLastLoadedUrl().endsWith("?id=301"));

        Activity article = tap(deliver("article", "5001", 22));
        assertEquals(DetailFeatureArticle.class, article.getClass());
        assertTrue(shadowOf((WebView) article.findViewById(R.id.wbFA)).getLastLoadedUrl().endsWith("?id=5001"));
        // The article heading shows the message body with its markup removed.
        assertEquals("Body article", ((TextView) article.findViewById(R.id.newsheading)).getText().toString());

        Notification tv = deliver("tv", "12", 22);
        // The women message posts under id 26 while the TV notification under 22 still shows, and
        // the TV tap must still open its own channel.
        deliver("women", "7003", 26);   // a topic message while the TV one is showing
        Fragment channel = screen(tap(tv));
        assertEquals(LiveTvFragment.class, channel.getClass());
        assertEquals("12", channel.getArguments().getString("id"));

        // Sending the delete intent must cancel id 22. The wait's result is ignored, and the
        // assertion below reports any failure.
        tv.deleteIntent.send();
        AppTest.idleUntil(() -> shadowOf(manager).getNotification(22) == null, 5000);
        assertNull(shadowOf(manager).getNotification(22));
    }

    @Test
    public void topicMessagesOpenTheirScreenWithTheirItem() throws Exception {
        Object[][] topics = {{"psx", PSXIndexFragment.class}, {"forex", ForexFragment.class}, {"gold", GoldFragment.class},
                {"prizebond", PrizeBondFragment.class}};
        for (Object[] topic : topics) {
            assertEquals(topic[1], screen(tap(deliver((String) topic[0], "", 26))).getClass());
            // Checked after every topic: each open leaves new_topic stored as -100.
            assertEquals(-100, Global.getStoredIntegerValue(app, "new_topic")); // opened once
        }
        FragmentActivity women = (FragmentActivity) tap(deliver("women", "7003", 26));
        assertEquals(WomenDetailFragment.class, screen(women).getClass());
        assertTrue(AppTest.idleUntil(() -> ((TextView) women.findViewById(R.id.newsheading)).getText().toString()
                .equals("خواتین کاروباری افراد کے لیے قرض اسکیم"), 10000));
        // The activity value "RECIPES" in capitals opens the recipe detail.
        FragmentActivity recipe = (FragmentActivity) tap(deliver("RECIPES", "8005", 26));
        assertEquals(RecipesDetailFragment.class, screen(recipe).getClass());
        assertTrue(AppTest.idleUntil(() -> ((TextView) recipe.findViewById(R.id.newsheading)).getText().toString()
                .equals("گاجر کا حلوہ"), 10000));
    }

    @Test
    public void theAppStartsFirebaseSubscribesItsTopicsAndANewTokenReachesTheInstanceIdService() throws Exception {
        AppTest.startApp();
        SharedPreferences store = app.getSharedPreferences("com.google.android.gms.appid", 0); // firebase-iid's own
        // Each topic is queued in firebase-iid's store as "S!" plus the topic name, in a
        // comma-separated list.
        assertTrue(Arrays.asList(store.getString("topic_operation_queue", "").split(","))
                .containsAll(Arrays.asList("S!urdu_news", "S!urdu_news_by_prinero")));
        // firebase-iid keeps the token it was issued in its store, then sends the event
        store.edit().putString("|T|" + app.getString(R.string.gcm_defaultSenderId) + "|*",
                "{\"token\":\"t1\",\"appVersion\":\"1\",\"timestamp\":" + System.currentTimeMillis() + "}").commit();
        // The token stored above under the sender id is what the service finds when it handles the
        // INSTANCE_ID_EVENT intent. The service then logs under the tag qas.
        Robolectric.buildService(MyFirebaseInstanceIDService.class, new Intent("com.google.firebase.INSTANCE_ID_EVENT"))
                .create().startCommand(0, 1);
        // Only the first log entry under the qas tag is compared.
        assertEquals("Refreshed token received", ShadowLog.getLogsForTag("qas").get(0).msg);
    }

    static Fragment screen(Activity main) {
        assertEquals(MainActivity.class, main.getClass());
        // The condition is already true and the timeout is 0, so this call only idles before
        // content_frame is read.
        AppTest.idleUntil(() -> true, 0);
        return ((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }
}
