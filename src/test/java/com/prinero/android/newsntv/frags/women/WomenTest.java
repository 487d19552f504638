/*
 * Exercises the women corner of the running app: the eight home buttons, each category's list, the
 * article and video detail screens, refetching of a stale cached category, and the no-connection
 * alert. openWomenCorner starts the app, waits until the news home has cached its feed, then opens
 * the women tab. Later steps read views through current(), which calls idleUntil before returning
 * the fragment in the content frame. Expected titles and texts come from the JSON file the server
 * serves and are sorted. Shown titles are sorted the same way before comparison, so the app's
 * display order does not matter.
 */
package com.prinero.android.newsntv.frags.women;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.prinero.android.newsntv.AppTest;
import com.prinero.android.newsntv.R;
import com.prinero.android.newsntv.utils.Global;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Women corner from the women tab, against stubs/server/data/women.json. */
@RunWith(RobolectricTestRunner.class)
public class WomenTest {

    /**
     * The home buttons in category order: index i opens category i + 1, which the tests check
     * through the fragment's "id" argument.
     */
    static final int[] BUTTONS = {R.id.btnHealth, R.id.btnNews, R.id.btnVideos, R.id.btnFashion, R.id.btnCloth,
            R.id.btnBeauty, R.id.btnKitchen, R.id.btnTips};

    @Test
    public void homeButtonsOpenTheirCategoryAndRowsOpenTheirArticle() throws Exception {
        FragmentActivity main = openWomenCorner();
        assertEquals("WOMEN CORNER", text(main, R.id.HeadText));
        // the home feed's women rows (results 30-34) are the five newest women articles
        RecyclerView rows = main.findViewById(R.id.latestnews);
        // Waits for the five home rows, then checks that each title is among all the women article
        // titles (category 0).
        assertTrue(AppTest.idleUntil(() -> titles(rows).size() == 5, 5000));
        for (String title : titles(rows)) {
            assertTrue(title, articles("title", 0).contains(title));
        }
        // Indices 2, 3 and 6 (videos, fashion and kitchen, categories 3, 4 and 7) must open the
        // video list and the others the article list. The women tab is clicked after each check to
        // bring the buttons back.
        for (int i = 0; i < BUTTONS.length; i++) {
            // The label is read before the click, because the list fragment must receive the same
            // text as its "title" argument.
            String name = text(main, BUTTONS[i]);
            main.findViewById(BUTTONS[i]).performClick();
            Fragment list = current(main);
            boolean video = i == 2 || i == 3 || i == 6;
            assertEquals(video ? WomenVideoFragment.class : WomenFragment.class, list.getClass());
            assertEquals(i + 1, list.getArguments().getInt("id"));
            assertEquals(name, list.getArguments().getString("title"));
            main.findViewById(R.id.womenTab).performClick();
        }
        // The title is captured from the home rows before the click, since the detail then
        // replaces the home screen.
        String first = titles(rows).get(0);
        rows.getChildAt(0).findViewById(R.id.rlNews).performClick();
        assertTrue(AppTest.idleUntil(() -> text(main, R.id.newsheading).equals(first), 10000));
        assertEquals(WomenDetailFragment.class, current(main).getClass());
    }

    @Test
    public void eachListShowsItsCategoryAndItsItemsOpenTheirDetail() throws Exception {
        FragmentActivity main = openWomenCorner();
        // the women bar's tabs, in category order; category 5 has only its home button
        int[] tabs = {R.id.tabHealth, R.id.tabWomenNews, R.id.tabVideos, R.id.tabFashion, R.id.btnCloth,
                R.id.tabBeauty, R.id.tabKitchen, R.id.tabTips};
        for (int i = 0; i < tabs.length; i++) {
            // The id at index 4 is btnCloth, which exists only on the women home screen, so the
            // women tab is opened first and current() lets it settle before the click.
            if (i == 4) {
                main.findViewById(R.id.womenTab).performClick();
                current(main);
            }
            main.findViewById(tabs[i]).performClick();
            RecyclerView list = current(main).getView().findViewById(R.id.latestnews);
            List<String> expected = articles("title", i + 1);
            // The titles are sorted to match the sorted expected list, and the wait retries until
            // the list is filled.
            assertTrue("category " + (i + 1), AppTest.idleUntil(() -> sorted(titles(list)).equals(expected), 10000));
            assertEquals(i + 1, current(main).getArguments().getInt("id"));
        }
        // an article (health): heading is its category, image and text shown, related list is the category
        openFirst(main, R.id.btnHealth);
        assertEquals(WomenDetailFragment.class, current(main).getClass());
        // The detail heading shows the category name instead of the women corner title.
        assertEquals("HEALTH & FITNESS", text(main, R.id.HeadText));
        assertEquals(View.VISIBLE, main.findViewById(R.id.detailImg).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.wbDesc).getVisibility());
        // The text view shows the description without its paragraph tags, so the trimmed text
        // wrapped in <p> must equal one health description exactly.
        assertTrue(articles("desc", 1).contains("<p>" + text(main, R.id.detailDesc).trim() + "</p>"));
        // the page view gets the Urdu text as it is, read as UTF-8
        ShadowWebView.LoadDataWithBaseURL page = shadowOf((WebView) main.findViewById(R.id.wbDesc)).getLastLoadDataWithBaseURL();
        // List.contains needs the page data to equal a whole health description, with no change of
        // text or encoding.
        assertTrue(articles("desc", 1).contains(page.data) && page.encoding.equals("UTF-8"));
        RecyclerView related = current(main).getView().findViewById(R.id.latestnews);
        assertTrue(AppTest.idleUntil(() -> sorted(titles(related)).equals(articles("title", 1)), 10000));
        // a video with an image shows it with the text; kitchen (category 7) always shows the page view
        openFirst(main, R.id.btnVideos);
        assertEquals(WomenVideoDetailFragment.class, current(main).getClass());
        assertEquals(View.VISIBLE, main.findViewById(R.id.detailDesc).getVisibility());
        // The kitchen detail is the reverse of the health article: the page view is shown and the
        // text view is gone.
        openFirst(main, R.id.btnKitchen);
        assertEquals(View.VISIBLE, main.findViewById(R.id.wbDesc).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.detailDesc).getVisibility());
        RecyclerView grid = current(main).getView().findViewById(R.id.latestnews);
        assertTrue(AppTest.idleUntil(() -> sorted(titles(grid)).equals(articles("title", 7)), 10000));
    }

    @Test
    public void aCategoryCachedLongAgoIsFetchedAgainAfterAnotherIsFetched() throws Exception {
        FragmentActivity main = openWomenCorner();
        // news (category 2) was cached long ago; health (category 1) is fetched now
        Global.storeStringValue(main, "women_corner2", "[{\"title\":\"old\",\"desc\":\"\",\"image\":\"\",\"link\":\"1\"}]");
        // The health-time key with the category number appended holds category 2's cache time; an
        // old value marks the "old" row just stored as stale.
        Global.storeStringValue(main, main.getString(R.string.PREF_HEALTH_FITNESS_TIME) + 2, "01 Jan 2020 10:00");
        main.findViewById(R.id.btnHealth).performClick();
        RecyclerView health = current(main).getView().findViewById(R.id.latestnews);
        assertTrue(AppTest.idleUntil(() -> sorted(titles(health)).equals(articles("title", 1)), 10000));
        main.findViewById(R.id.womenTab).performClick();
        current(main).getView().findViewById(R.id.btnNews).performClick();
        RecyclerView news = current(main).getView().findViewById(R.id.latestnews);
        // The stale "old" row must be replaced by the server's category 2 titles once news opens
        // after health was fetched.
        assertTrue(AppTest.idleUntil(() -> sorted(titles(news)).equals(articles("title", 2)), 10000));
    }

    @Test
    public void withoutAConnectionTheListsSaySo() throws Exception {
        FragmentActivity main = openWomenCorner();
        // With a null active network, the app sees no connection.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        for (int button : new int[] {R.id.btnTips, R.id.btnVideos}) {
            // Clears dialogs shown earlier, so getLatestAlertDialog returns only the alert raised
            // by this button's click.
            ShadowAlertDialog.reset();
            main.findViewById(R.id.womenTab).performClick();
            current(main).getView().findViewById(button).performClick();
            // Called only so the list fragment starts and raises its alert before the message is
            // read.
            current(main);
            assertEquals(main.getString(R.string.no_internet_connectivity),
                    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        }
    }

    /** Opens the category of a home button and its first item, waits until the detail shows it. */
    static void openFirst(FragmentActivity main, int button) {
        // Returns to the women home screen first, because the home buttons exist only there.
        main.findViewById(R.id.womenTab).performClick();
        current(main).getView().findViewById(button).performClick();
        RecyclerView list = current(main).getView().findViewById(R.id.latestnews);
        assertTrue(AppTest.idleUntil(() -> !titles(list).isEmpty(), 10000));
        // The first title is captured before the click, since the detail replaces the list.
        String first = titles(list).get(0);
        list.getChildAt(0).findViewById(R.id.rlNews).performClick();
        assertTrue(AppTest.idleUntil(() -> text(main, R.id.newsheading).equals(first), 10000));
    }

    static FragmentActivity openWomenCorner() throws Exception {
        FragmentActivity main = (FragmentActivity) AppTest.startApp();
        // the women rows come from the home feed the news home has cached
        assertTrue(AppTest.idleUntil(() -> Global.storeKeyExist(main, main.getString(R.string.PREF_HOME_NEWS_TIME)), 20000));
        main.findViewById(R.id.womenTab).performClick();
        // The result of this wait is not asserted, so a test only fails later, in its own checks.
        AppTest.idleUntil(() -> current(main) instanceof HomeFragmentWomen, 5000);
        return main;
    }

    public static Fragment current(FragmentActivity main) {
        // Calls idleUntil once with a condition that is already met, then returns the fragment in
        // content_frame, which is null if none is attached.
        AppTest.idleUntil(() -> true, 0);
        return main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    public static String text(FragmentActivity main, int id) {
        // Looks in the current fragment's view first and falls back to the whole activity for
        // views in the activity's own layout.
        View v = current(main).getView().findViewById(id);
        return ((TextView) (v != null ? v : main.findViewById(id))).getText().toString();
    }

    /**
     * Only rows with laid-out child views are read, so rows scrolled off screen are missed.
     */
    public static List<String> titles(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.NewsHead)).getText().toString());
        }
        return out;
    }

    /**
     * Sorts in place and returns the same list, so the caller's list is changed too.
     */
    public static List<String> sorted(List<String> in) {
        Collections.sort(in);
        return in;
    }

    /** The field of the server's women articles in a category (0: all), sorted. */
    static List<String> articles(String field, int category) {
        List<String> out = new ArrayList<>();
        try {
            // The path is relative to the working directory of the test run, and the bytes are
            // decoded as UTF-8 so the Urdu text compares equal to what the views show.
            JSONArray all = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/data/women.json")), "UTF-8"))
                    .getJSONArray("articles");
            for (int i = 0; i < all.length(); i++) {
                // Category 0 takes every article.
                if (category == 0 || all.getJSONObject(i).getInt("category") == category) {
                    out.add(all.getJSONObject(i).getString(field));
                }
            }
        } catch (Exception e) {
            // Wraps the checked IO and JSON exceptions, so callers can use this inside lambdas and
            // assertions with no throws clause.
            throw new RuntimeException(e);
        }
        return sorted(out);
    }
}
