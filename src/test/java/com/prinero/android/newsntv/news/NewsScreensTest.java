/*
 * Checks the news screens against what the feed at Linker.BASE_URL returns. feed() fetches the
 * same paths directly, so expected counts, titles and links come from the responses instead of
 * being written into the tests. Most tests reach their screen through the home activity and drawer
 * rows using the helpers imported from NewsNavigationTest. Detail, DetailFeatureArticle,
 * DetailCricket and LiveTVLandscape are also built directly with the extras their callers send.
 * Favourites go through DatabaseHandler, so the favourites test seeds rows and then checks what
 * FavoriteFragment lists and what the edit screen removes. Web views are checked by the last URL
 * their shadow recorded.
 */
package com.prinero.android.newsntv.news;

import static com.prinero.android.newsntv.news.NewsNavigationTest.content;
import static com.prinero.android.newsntv.news.NewsNavigationTest.count;
import static com.prinero.android.newsntv.news.NewsNavigationTest.home;
import static com.prinero.android.newsntv.news.NewsNavigationTest.row;
import static com.prinero.android.newsntv.news.NewsNavigationTest.rows;
import static com.prinero.android.newsntv.news.NewsNavigationTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.prinero.android.newsntv.AppTest;
import com.prinero.android.newsntv.R;
import com.prinero.android.newsntv.activities.news.Detail;
import com.prinero.android.newsntv.activities.news.DetailCricket;
import com.prinero.android.newsntv.activities.news.DetailFeatureArticle;
import com.prinero.android.newsntv.activities.news.LiveTVLandscape;
import com.prinero.android.newsntv.activities.news.MainActivity;
import com.prinero.android.newsntv.frags.news.EditFavoriteFragment;
import com.prinero.android.newsntv.frags.news.FavoriteFragment;
import com.prinero.android.newsntv.helper.DatabaseHandler;
import com.prinero.android.newsntv.helper.Favorite;
import com.prinero.android.newsntv.utils.Global;
import com.prinero.android.newsntv.utils.Linker;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.Scanner;

/**
 * The news screens against the server replacement: category lists, Detail, DetailFeatureArticle,
 * favourites and their edit screen, live TV and live cricket.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsScreensTest {

    @Test
    public void categoryListsShowTheirOwnCategoryAndOpenTheirDetail() throws Exception {
        FragmentActivity main = home();
        // Each pair is a drawer row and the cat value whose feed that list must show; for example,
        // row 10 reads cat=15. The last pair leaves row 10's list on screen for the click below.
        int[][] lists = {{1, 1}, {2, 3}, {6, 7}, {7, 8}, {8, 9}, {10, 15}}; // drawer row, category
        // Keeps the items of the last list shown, so the click after the loop can be compared with
        // that list's second item.
        JSONArray expected = null;
        for (int[] list : lists) {
            row(main, list[0]);
            JSONArray items = feed("AndroidUnewsdata.aspx?cat=" + list[1]);
            // items is declared inside the loop and so is effectively final, which lets the lambda
            // capture it. Waiting until the count equals the feed's length shows the new list has
            // replaced the previous screen's adapter.
            assertTrue(AppTest.idleUntil(() -> count(main, R.id.latestnews) == items.length(), 10000));
            assertEquals(items.getJSONObject(0).getString("title"), text(rows(main, R.id.latestnews).getChildAt(0), R.id.NewsHead));
            expected = items;
        }
        // The second row of row 10's list starts Detail with that item's link and the section name
        // as its tag.
        rows(main, R.id.latestnews).getChildAt(1).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(Detail.class.getName(), detail.getComponent().getClassName());
        assertEquals(expected.getJSONObject(1).getString("link"), detail.getStringExtra("link"));
        assertEquals("تعلیمی خبریں", detail.getStringExtra("tag"));

        // Each entry is a drawer row, its feed path, the string resource expected as the title
        // extra, and the expected path extra. Feature articles (row 3) carry path 1, and political
        // articles (row 9) carry 0.
        Object[][] articles = {{3, "FArticles.aspx", R.string.article, 1}, {9, "Articles.aspx", R.string.politics, 0}};
        for (Object[] list : articles) {
            row(main, (int) list[0]);
            JSONArray items = feed((String) list[1]);
            assertTrue(AppTest.idleUntil(() -> count(main, R.id.latestnews) == items.length(), 10000));
            rows(main, R.id.latestnews).getChildAt(0).performClick();
            Intent article = shadowOf(main).getNextStartedActivity();
            assertEquals(DetailFeatureArticle.class.getName(), article.getComponent().getClassName());
            assertEquals(items.getJSONObject(0).getString("link"), article.getStringExtra("link"));
            assertEquals(main.getString((int) list[2]), article.getStringExtra("title"));
            assertEquals((int) list[3], article.getIntExtra("path", -1));
        }
    }

    @Test
    public void aListWithoutAConnectionShowsTheAlert() throws Exception {
        FragmentActivity main = home();
        // Clearing the active network makes the app see no connection. Opening a list then shows
        // the no_internet_connectivity alert.
        shadowOf(main.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        row(main, 2);
        assertEquals(main.getString(R.string.no_internet_connectivity), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void detailShowsTheItemItsSectionFavouriteAndShare() throws Exception {
        // The item is fetched directly so that the title, time and source shown by Detail can be
        // compared with the feed.
        JSONObject item = feed("Androidnewsdetails.aspx?id=1101").getJSONObject(0);
        // Detail is started with the link and tag that a World row sends, plus obj and flag
        // extras.
        Detail detail = Robolectric.buildActivity(Detail.class, new Intent(app(), Detail.class)
                .putExtra("link", "1101").putExtra("tag", "عالمی خبریں").putExtra("obj", "").putExtra("flag", false)).setup().get();
        // The related list is expected to hold every item of the international news feed.
        int related = feed(Linker.INTERNATIONAL_NEWS).length();
        assertTrue(AppTest.idleUntil(() -> item.optString("title").equals(text(detail, R.id.newsheading))
                && count(detail, R.id.latestnews) == related, 10000));
        assertEquals(item.getString("Time"), text(detail, R.id.newsdate));
        assertEquals(item.getString("source"), text(detail, R.id.tvSource));
        // The shown description is trimmed, so whitespace around the text does not affect the
        // comparison.
        assertEquals("عالمی رہنماؤں نے کاربن کے اخراج میں کمی پر اتفاق کیا۔", text(detail, R.id.detailDesc).trim());
        assertEquals("عالمی خبریں", text(detail, R.id.subHeadText));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.detailImg).getVisibility());

        // A DatabaseHandler on the same app reads the same database, so check() sees what the
        // favourite button wrote. A second click removes the entry again.
        DatabaseHandler db = new DatabaseHandler(detail);
        detail.findViewById(R.id.favbtn).performClick();
        assertTrue(db.check("1101"));
        assertEquals(Linker.ADDED_TO_FAVORITES, ShadowToast.getTextOfLatestToast());
        detail.findViewById(R.id.favbtn).performClick();
        assertFalse(db.check("1101"));

        detail.findViewById(R.id.sharebtn).performClick();
        // Share starts a chooser, and the share intent itself is the chooser's EXTRA_INTENT. Its
        // text is HW_Detail followed by the item id.
        Intent share = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Linker.HW_Detail + "1101", share.getStringExtra(Intent.EXTRA_TEXT));

        // A tab stores new_topic (6 for sport) and then starts MainActivity, which reads that
        // value to pick its first screen.
        detail.findViewById(R.id.tabSport).performClick(); // its tabs reopen the app on their screen
        assertEquals(6, Global.getStoredIntegerValue(detail, "new_topic"));
        assertEquals(MainActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        // Tapping a related row starts a fresh Detail for that item and finishes this one.
        rows(detail, R.id.latestnews).getChildAt(1).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(feed(Linker.INTERNATIONAL_NEWS).getJSONObject(1).getString("link"), next.getStringExtra("link"));
        assertEquals("عالمی خبریں", next.getStringExtra("tag"));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void featureArticleShowsItsPageRelatedFavouriteAndShare() throws Exception {
        DetailFeatureArticle article = Robolectric.buildActivity(DetailFeatureArticle.class,
                new Intent(app(), DetailFeatureArticle.class).putExtra("link", "5001").putExtra("heading", "تھر کے صحرا میں زندگی")
                        .putExtra("time", "12/17/2026 8:00:00 AM").putExtra("source", "خصوصی رپورٹ")
                        .putExtra("title", "فیچرڈ").putExtra("path", 1)).setup().get();
        // The article body comes from a WebView page for the link id, not from the heading or
        // source extras.
        assertEquals(Linker.BASE_URL + "FArticlesDetail.aspx?id=5001",
                shadowOf((WebView) article.findViewById(R.id.wbFA)).getLastLoadedUrl());
        // Only the date part of the time extra is shown, without the time of day.
        assertEquals("12/17/2026", text(article, R.id.newsdate));
        // The related list under an article holds every item of the top banners feed.
        int related = feed(Linker.GET_TOP_BANNERS).length();
        assertTrue(AppTest.idleUntil(() -> count(article, R.id.latestnews) == related, 10000));

        article.findViewById(R.id.favbtn).performClick();
        // Robolectric gives each test a fresh application, so the favourite just added is the only
        // row. Its page is the article string resource.
        Favorite saved = new DatabaseHandler(article).GetAllFavorites().get(0);
        assertEquals(5001, saved.getNID());
        assertEquals(app().getString(R.string.article), saved.getPage());

        article.findViewById(R.id.sharebtn).performClick();
        Intent share = shadowOf(article).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The article share text is built from DOMAIN and the articles page, not from HW_Detail as
        // in Detail.
        assertEquals(Linker.DOMAIN + "articles/article.aspx?id=5001", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void favouritesOpenTheirScreensAndTheEditScreenDeletes() throws Exception {
        DatabaseHandler db = new DatabaseHandler(app());
        // Seeds a news favourite whose page is "detail". That page value makes the favourites list
        // open it in Detail, as the loop below checks.
        db.addFavorite(new Favorite("news", 1101, "12/17/2026 6:40:00 AM", "", "detail"));
        // Starred on an article opened as its notification opens it: no time, the default title.
        Robolectric.buildActivity(DetailFeatureArticle.class, new Intent(app(), DetailFeatureArticle.class)
                .putExtra("link", "5001").putExtra("heading", "feature").putExtra("flag", true)).setup().get()
                .findViewById(R.id.favbtn).performClick();
        // Seeds a political column whose page is the politics string, so it opens as an article
        // with path 0.
        db.addFavorite(new Favorite("column", 6001, "12/17/2026 8:00:00 AM", "src", app().getString(R.string.politics)));
        FragmentActivity main = home();
        // Row 11 opens the favourites list.
        row(main, 11);
        assertTrue(content(main) instanceof FavoriteFragment);
        // A ListView has child views only after measure and layout, so the list is laid out before
        // rows are read or clicked.
        ListView list = laidOut(main.findViewById(android.R.id.list));
        // The three favourites are listed in the order they were added, which is the order the
        // opens array expects.
        assertEquals(3, list.getChildCount());
        String[][] opens = {{Detail.class.getName(), "1101"}, {DetailFeatureArticle.class.getName(), "5001"},
                {DetailFeatureArticle.class.getName(), "6001"}};
        // Row 0 opens Detail and has no path to check. For i = 1 the expected path is 2 - 1 = 1
        // (feature article), and for i = 2 it is 0 (political column).
        for (int i = 0; i < 3; i++) {
            list.performItemClick(list.getChildAt(i), i, i);
            Intent opened = shadowOf(main).getNextStartedActivity();
            assertEquals(opens[i][0], opened.getComponent().getClassName());
            assertEquals(opens[i][1], opened.getStringExtra("link"));
            if (i > 0) {
                assertEquals(2 - i, opened.getIntExtra("path", -1));
            }
        }

        // Edit swaps in EditFavoriteFragment, and the idle lets that transaction commit.
        main.findViewById(R.id.Edit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(content(main) instanceof EditFavoriteFragment);
        ListView edit = laidOut(main.findViewById(android.R.id.list));
        // Ticks the second row, the 5001 article. Delete then removes only that row, leaving 2
        // favourites.
        edit.getChildAt(1).findViewById(R.id.cb1).performClick();
        main.findViewById(R.id.delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, db.GetAllFavorites().size());
        assertFalse(db.check("5001"));
        // Clear all empties the table and returns to FavoriteFragment, which shows the empty-list
        // message.
        main.findViewById(R.id.clearall).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(db.GetAllFavorites().isEmpty());
        assertTrue(content(main) instanceof FavoriteFragment);
        assertEquals("No Favorites Available!", text(main, R.id.errormsg));
    }

    @Test
    public void liveTvShowsTheGridPlaysAChannelAndGoesFullScreen() throws Exception {
        FragmentActivity main = home();
        assertTrue(AppTest.idleUntil(() -> count(main, R.id.rvTVChannelLink) > 0, 10000));
        // The home grid's second channel opens LiveTvFragment and loads channel 11's page.
        rows(main, R.id.rvTVChannelLink).getChildAt(1).performClick(); // home's channel 11 opens it on its own page
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://app.newsportal.example/tv.aspx?id=11", shadowOf((WebView) main.findViewById(R.id.wbLive)).getLastLoadedUrl());
        // Row 4 opens live TV on the default channel, tvLink plus "10".
        row(main, 4);
        WebView player = main.findViewById(R.id.wbLive);
        assertEquals(Linker.tvLink + "10", shadowOf(player).getLastLoadedUrl());
        assertEquals("TV", text(main, R.id.HeadText));
        int channels = feed(Linker.TV_CHANNELS).length();
        assertTrue(AppTest.idleUntil(() -> count(main, R.id.rvTVChannelLink) == channels, 10000));
        // The large banner is visible because the feed's switch value is "1".
        assertEquals(View.VISIBLE, main.findViewById(R.id.adViewLargeBanner).getVisibility()); // the feed's switch is "1"

        RecyclerView grid = rows(main, R.id.rvTVChannelLink);
        grid.getChildAt(1).performClick();
        // For channel 11, a grid tap and refresh load two different addresses, and refresh loads
        // the same one the home tap did. Channel 12 loads tvLink plus its id.
        assertEquals("https://newsportal.example/tv/tv.aspx?id=11", shadowOf(player).getLastLoadedUrl());
        main.findViewById(R.id.refresh).performClick();
        assertEquals("https://app.newsportal.example/tv.aspx?id=11", shadowOf(player).getLastLoadedUrl());
        grid.getChildAt(2).performClick();
        assertEquals(Linker.tvLink + "12", shadowOf(player).getLastLoadedUrl());

        main.findViewById(R.id.tvFullScreen).performClick();
        // Full screen passes the channel playing now, 12, and LiveTVLandscape loads tvLink2 plus
        // that id.
        Intent full = shadowOf(main).getNextStartedActivity();
        assertEquals("12", full.getStringExtra("channel_id"));
        Activity landscape = Robolectric.buildActivity(LiveTVLandscape.class, full).setup().get();
        assertEquals(Linker.tvLink2 + "12", shadowOf((WebView) landscape.findViewById(R.id.wbLive)).getLastLoadedUrl());
    }

    @Test
    public void liveCricketShowsLiveRecentAndUpcomingAndOpensTheScorecard() throws Exception {
        FragmentActivity main = home();
        // Row 5 opens live cricket.
        row(main, 5);
        JSONArray live = feed(Linker.LIVE_CRICKET_MATCH);
        // The first object of the LIVE_CRICKET feed holds a Cricket array. Element 1 holds the
        // recent results under Archive, and element 2 the upcoming matches under Upcoming.
        JSONArray groups = feed(Linker.LIVE_CRICKET).getJSONObject(0).getJSONArray("Cricket");
        JSONArray recent = groups.getJSONObject(1).getJSONArray("Archive");
        JSONArray upcoming = groups.getJSONObject(2).getJSONArray("Upcoming");
        // All three lists must match their feeds before any row is clicked.
        assertTrue(AppTest.idleUntil(() -> count(main, R.id.rvLiveMatches) == live.length()
                && count(main, R.id.rvRecentResult) == recent.length()
                && count(main, R.id.rvUpcomingMatches) == upcoming.length(), 10000));
        RecyclerView liveRows = rows(main, R.id.rvLiveMatches);
        assertEquals(live.getJSONObject(0).getString("Team1"), text(liveRows.getChildAt(0), R.id.tvTeamTitle1).trim());
        liveRows.getChildAt(0).performClick();
        Intent scorecard = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailCricket.class.getName(), scorecard.getComponent().getClassName());
        assertEquals(live.getJSONObject(0).getString("MatchID"), scorecard.getStringExtra("link"));
        // A recent-result row also starts the scorecard, passing its own MatchID as the link.
        rows(main, R.id.rvRecentResult).getChildAt(0).performClick();
        assertEquals(recent.getJSONObject(0).getString("MatchID"), shadowOf(main).getNextStartedActivity().getStringExtra("link"));

        // Built from the intent the live row started, the scorecard loads LIVE_CRICKET_URL plus
        // that match id.
        Activity cricket = Robolectric.buildActivity(DetailCricket.class, scorecard).setup().get();
        assertEquals(Linker.LIVE_CRICKET_URL + scorecard.getStringExtra("link"),
                shadowOf((WebView) cricket.findViewById(R.id.wbFA)).getLastLoadedUrl());
        assertEquals("لائیو کرکٹ", text(cricket, R.id.subHeadText));
    }

    // ---- helpers

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** What the server replacement answers for a Linker path: its results (or its array). */
    static JSONArray feed(String path) throws Exception {
        // Opens the path under BASE_URL and decodes it as UTF-8. The try block closes the stream.
        try (Scanner in = new Scanner(new URL(Linker.BASE_URL + path).openStream(), "UTF-8")) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // body. An empty body makes next() throw.
            String body = in.useDelimiter("\\A").next();
            // A body starting with "[" is a bare array; any other body is parsed as an object and
            // its results array returned.
            return body.startsWith("[") ? new JSONArray(body) : new JSONObject(body).getJSONArray("results");
        }
    }

    static ListView laidOut(ListView list) {
        // Measures and lays the list out at exactly 1080 by 1920, so it creates views for as many
        // rows as fit in that height.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }
}
