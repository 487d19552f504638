/*
 * Drives the app under Robolectric from launch to each screen reached by home taps, tabs, drawer
 * rows and Back, and checks which fragment lands in content_frame and which intents are started.
 * Most tests begin with home(), which starts the app through AppTest and waits until the home
 * feed's headline appears, so later assertions see a filled screen. The static helpers content,
 * text, tap, row, count and rows are shared with NewsScreensTest. tap and row idle the main looper
 * after each click so that fragment transactions have committed before the caller inspects
 * content. Asynchronous loads are awaited with AppTest.idleUntil and a timeout in milliseconds,
 * and the test fails if the condition is still false when the timeout runs out.
 */
package com.prinero.android.newsntv.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.prinero.android.newsntv.AppTest;
import com.prinero.android.newsntv.R;
import com.prinero.android.newsntv.activities.news.Detail;
import com.prinero.android.newsntv.activities.news.DetailCricket;
import com.prinero.android.newsntv.activities.news.DetailFeatureArticle;
import com.prinero.android.newsntv.activities.news.SplashScreen;
import com.prinero.android.newsntv.frags.business.HomeFragmentPakBiz;
import com.prinero.android.newsntv.frags.dic.HomeFragmentDictionary;
import com.prinero.android.newsntv.frags.foods.HomeFragmentRecipes;
import com.prinero.android.newsntv.frags.islam.HomeFragmentIslam;
import com.prinero.android.newsntv.frags.names.HomeFragmentMuslimName;
import com.prinero.android.newsntv.frags.news.AboutUsFragment;
import com.prinero.android.newsntv.frags.news.ArtnEntertainmentNewsFragment;
import com.prinero.android.newsntv.frags.news.EducationNewsFragment;
import com.prinero.android.newsntv.frags.news.ElectionFragment;
import com.prinero.android.newsntv.frags.news.FavoriteFragment;
import com.prinero.android.newsntv.frags.news.FeatureArticlesNewsFragment;
import com.prinero.android.newsntv.frags.news.Home_fragment;
import com.prinero.android.newsntv.frags.news.InternationalNewsFragment;
import com.prinero.android.newsntv.frags.news.LatestFragment;
import com.prinero.android.newsntv.frags.news.LiveCricketFragment;
import com.prinero.android.newsntv.frags.news.LiveTvFragment;
import com.prinero.android.newsntv.frags.news.PoliticsNewsFragment;
import com.prinero.android.newsntv.frags.news.ScienceNewsFragment;
import com.prinero.android.newsntv.frags.news.SportsNewsFragment;
import com.prinero.android.newsntv.frags.women.HomeFragmentWomen;
import com.prinero.android.newsntv.frags.women.WomenDetailFragment;
import com.prinero.android.newsntv.helper.PreferencesHandler;
import com.prinero.android.newsntv.utils.Global;
import com.prinero.android.newsntv.utils.InterstitialAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Start, home, navigation (tabs, sub-tabs, drawer rows 0-16, Back), against the server
 * replacement's home feed (headline 1001, 4 feature articles, TV channels, women corner).
 */
@RunWith(RobolectricTestRunner.class)
public class NewsNavigationTest {

    /**
     * The main headline the home feed serves. home() waits for it to appear, and the cache test
     * swaps it inside the stored feed to tell a screen filled from the cache from one filled by a
     * fresh request.
     */
    static final String HEADLINE = "وفاقی کابینہ نے نئے ترقیاتی منصوبوں کی منظوری دے دی";

    @Test
    public void launcherOpensHomeFilledFromTheFeedAndItsTapsOpenTheirScreens() throws Exception {
        FragmentActivity main = home();
        assertEquals("ہوم", text(main, R.id.HeadText));
        LinearLayout latest = main.findViewById(R.id.llLatest);
        LinearLayout world = main.findViewById(R.id.llWorld);
        // Latest holds 4 children, while World and the four category sections below hold 6 each.
        assertEquals(4, latest.getChildCount());
        assertEquals(6, world.getChildCount()); // 5 rows and "more"
        // Each of these category sections has the same shape as World: 5 rows plus a "more" link,
        // 6 children in all.
        for (int id : new int[]{R.id.llSport, R.id.llEntertainment, R.id.llEducation, R.id.llTechnology}) {
            assertEquals(6, ((LinearLayout) main.findViewById(id)).getChildCount());
        }
        // The women corner holds 5 children, one fewer than the category sections.
        assertEquals(5, ((LinearLayout) main.findViewById(R.id.llWomenCorner)).getChildCount());
        assertEquals("اقوام متحدہ میں موسمیاتی تبدیلی پر اجلاس", text(world.getChildAt(0), R.id.NewsHead));
        // The feature banner and TV channel lists are RecyclerViews that fill asynchronously. The
        // test waits up to 10 seconds for the banner adapter to hold the feed's 4 feature articles
        // and for the channel adapter to hold at least one channel.
        assertTrue(AppTest.idleUntil(() -> count(main, R.id.rvFeatureBanner) == 4 && count(main, R.id.rvTVChannelLink) > 0, 10000));

        main.findViewById(R.id.tvHeadlineMain).performClick();
        // getNextStartedActivity removes the next intent from the shadow's queue, so each tap is
        // checked against the intent it started and not against an earlier one.
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(Detail.class.getName(), detail.getComponent().getClassName());
        // The headline passes the item id "1001" as the link extra, not an address.
        assertEquals("1001", detail.getStringExtra("link"));
        world.getChildAt(0).findViewById(R.id.rlNews).performClick();
        detail = shadowOf(main).getNextStartedActivity();
        // A World row sends its own item id, plus the section name as the tag that Detail shows.
        assertEquals("1101", detail.getStringExtra("link"));
        assertEquals("عالمی خبریں", detail.getStringExtra("tag"));

        // rows() lays the list out first, because a RecyclerView that has not been laid out has no
        // child views to click even when its adapter holds items.
        rows(main, R.id.rvFeatureBanner).getChildAt(0).performClick();
        Intent feature = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailFeatureArticle.class.getName(), feature.getComponent().getClassName());
        assertEquals("فیچرڈ", feature.getStringExtra("title"));
        // A banner article carries path 1. Political articles carry 0 (see NewsScreensTest), so
        // path tells the two kinds apart.
        assertEquals(1, feature.getIntExtra("path", 0));

        ((LinearLayout) main.findViewById(R.id.llWomenCorner)).getChildAt(0).findViewById(R.id.rlNews).performClick();
        // A women corner row opens WomenDetailFragment inside this activity instead of starting
        // another one, so the check is on content() and not on a started intent.
        assertTrue(AppTest.idleUntil(() -> content(main) instanceof WomenDetailFragment, 5000));
        main.onBackPressed();
        assertTrue(AppTest.idleUntil(() -> content(main) instanceof Home_fragment, 5000));

        // The section is looked up again after Back, because the home view held before may have
        // been replaced. The test then waits for the new section to refill to 6 children before
        // clicking it.
        LinearLayout world2 = main.findViewById(R.id.llWorld);
        assertTrue(AppTest.idleUntil(() -> world2.getChildCount() == 6, 5000));
        // Index 5 is the sixth child, the link that follows the 5 rows.
        world2.getChildAt(5).performClick(); // more world news
        assertTrue(AppTest.idleUntil(() -> content(main) instanceof InternationalNewsFragment, 5000));
        main.onBackPressed();
        assertTrue(AppTest.idleUntil(() -> content(main) instanceof Home_fragment, 5000));

        // The second channel (index 1) opens LiveTvFragment in place and passes channel id "11" in
        // its arguments. NewsScreensTest checks the page it loads.
        rows(main, R.id.rvTVChannelLink).getChildAt(1).performClick();
        assertTrue(AppTest.idleUntil(() -> content(main) instanceof LiveTvFragment, 5000));
        assertEquals("11", content(main).getArguments().getString("id"));
    }

    @Test
    public void backDuringTheSplashDelayOpensNoMainScreen() {
        // setup() runs create, start and resume, which begins the splash delay.
        ActivityController<SplashScreen> splash = Robolectric.buildActivity(SplashScreen.class).setup();
        splash.get().onBackPressed();
        // After Back the activity is torn down before the delay ends. Idling the looper for 2
        // seconds then runs any callbacks posted for that span, so an empty started-activity queue
        // shows that none of them opened the main screen.
        splash.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void secondVisitShowsTheCachedFeedAndRefreshAsksAgain() throws Exception {
        FragmentActivity main = home();
        // Marks the cached copy, so a screen filled from it (and not from a request) shows the mark.
        String key = main.getString(R.string.PREF_HOME_NEWS);
        Global.storeStringValue(main, key, Global.getStoredStringValue(main, key).replace(HEADLINE, "CACHED"));
        // Switching to another tab and back rebuilds home. If the headline then reads CACHED, the
        // screen was filled from the stored copy and no request replaced it.
        tap(main, R.id.tabLatest);
        tap(main, R.id.homeTab);
        assertTrue(AppTest.idleUntil(() -> content(main) instanceof Home_fragment && "CACHED".equals(text(main, R.id.tvHeadlineMain)), 5000));
        // Refresh fetches the feed again, which brings back the real HEADLINE in place of the
        // marked one.
        main.findViewById(R.id.refresh).performClick();
        assertTrue(AppTest.idleUntil(() -> HEADLINE.equals(text(main, R.id.tvHeadlineMain)), 10000));
    }

    @Test
    public void tabsAndSubTabsOpenTheirScreens() throws Exception {
        FragmentActivity main = home();
        // Each pair maps a tab view id to the fragment class expected in content_frame after the
        // tap. newsTab and homeTab both lead to Home_fragment, and homeTab comes last so the loop
        // ends on home.
        Object[][] tabs = {
                {R.id.tabLatest, LatestFragment.class}, {R.id.tabWorld, InternationalNewsFragment.class},
                {R.id.tabFeature, FeatureArticlesNewsFragment.class}, {R.id.tabSport, SportsNewsFragment.class},
                {R.id.tabEntertainament, ArtnEntertainmentNewsFragment.class}, {R.id.tabTechnology, ScienceNewsFragment.class},
                {R.id.tabColumn, PoliticsNewsFragment.class}, {R.id.tabEducation, EducationNewsFragment.class},
                {R.id.tvTab, LiveTvFragment.class}, {R.id.cricketTab, LiveCricketFragment.class},
                {R.id.businessTab, HomeFragmentPakBiz.class}, {R.id.islamTab, HomeFragmentIslam.class},
                {R.id.recipesTab, HomeFragmentRecipes.class}, {R.id.womenTab, HomeFragmentWomen.class},
                {R.id.babyTab, HomeFragmentMuslimName.class}, {R.id.dicTab, HomeFragmentDictionary.class},
                {R.id.newsTab, Home_fragment.class}, {R.id.homeTab, Home_fragment.class},
        };
        // tap() idles the looper, so the transaction has committed before getClass is read. The
        // exact class comparison would fail for a subclass.
        for (Object[] tab : tabs) {
            tap(main, (int) tab[0]);
            assertEquals(tab[1], content(main).getClass());
        }
    }

    @Test
    public void drawerRowsOpenTheirScreensSettingsAndStoreLinks() throws Exception {
        FragmentActivity main = home();
        ListView drawer = main.findViewById(R.id.left_drawer);
        // The drawer holds 17 rows, positions 0 to 16.
        assertEquals(17, drawer.getAdapter().getCount());
        // The array index is the drawer position: rows 0 to 11 open these fragments in this order.
        // Rows 12 to 16 are checked one by one below.
        Class<?>[] screens = {Home_fragment.class, LatestFragment.class, InternationalNewsFragment.class,
                FeatureArticlesNewsFragment.class, LiveTvFragment.class, LiveCricketFragment.class,
                SportsNewsFragment.class, ArtnEntertainmentNewsFragment.class, ScienceNewsFragment.class,
                PoliticsNewsFragment.class, EducationNewsFragment.class, FavoriteFragment.class};
        for (int row = 0; row < screens.length; row++) {
            row(main, row);
            assertEquals(screens[row], content(main).getClass());
        }
        row(main, 13);
        assertEquals(AboutUsFragment.class, content(main).getClass());
        assertEquals("About Us", text(main, R.id.HeadText));

        // Row 12 opens a settings dialog instead of a fragment. Its toggle starts checked, and one
        // click stores false in the on/off setting that PreferencesHandler.getOnOFF reads.
        row(main, 12);
        Dialog settings = ShadowDialog.getLatestDialog();
        ToggleButton toggle = settings.findViewById(R.id.toggleButton);
        assertTrue(toggle.isChecked());
        toggle.performClick();
        assertFalse(new PreferencesHandler(main).getOnOFF());
        settings.dismiss();

        row(main, 14);
        // Row 14 starts an intent whose data is a store search, and row 15 starts one for the
        // store page of the app's own package.
        assertEquals("market://search?q=pub:Example Apps", shadowOf(main).getNextStartedActivity().getDataString());
        row(main, 15);
        assertEquals("https://play.google.com/store/apps/details?id=com.prinero.android.newsntv",
                shadowOf(main).getNextStartedActivity().getDataString());
        row(main, 16); // the feed gives no pro link
        // With no pro link in the feed, row 16 shows an alert with the coming_soon message instead
        // of starting an intent.
        assertEquals(main.getString(R.string.coming_soon), shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        // Once checkActivities is on, Robolectric's startActivity throws when no activity resolves
        // the intent. The test passes only if the row 14 click survives that without an exception
        // and without finishing the activity.
        shadowOf(main.getApplication()).checkActivities(true); // no app takes the store link
        row(main, 14);
        assertFalse(main.isFinishing());
    }

    @Test
    public void backPopsAChildScreenAndAsksASecondPressAtHome() throws Exception {
        FragmentActivity main = home();
        // The more-news link under the headline opens LatestFragment, and Back pops it off to
        // return to home.
        main.findViewById(R.id.tvHeadlineMoreNews).performClick();
        assertTrue(AppTest.idleUntil(() -> content(main) instanceof LatestFragment, 5000));
        main.onBackPressed();
        assertTrue(AppTest.idleUntil(() -> content(main) instanceof Home_fragment, 5000));

        // Row 2 opens InternationalNewsFragment from the drawer. Back from it must also return to
        // home.
        row(main, 2);
        main.onBackPressed(); // a drawer screen goes back to home
        assertTrue(AppTest.idleUntil(() -> content(main) instanceof Home_fragment, 5000));

        main.onBackPressed(); // only once: the second press ends the process
        // The first Back at home only shows this toast and keeps both the activity and the home
        // fragment in place.
        assertEquals("Please click back once again to exit.", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        assertTrue(content(main) instanceof Home_fragment);
    }

    @Test
    public void liveCricketOpenedFromANotificationAsksNoInterstitial() {
        // Clearing the shared field first means that a non-null value afterwards could only have
        // been set while DetailCricket started.
        InterstitialAds.ads = null;
        // Storing new_topic_notify as true marks this start as coming from a notification.
        Global.storeBooleanValue(RuntimeEnvironment.getApplication(), "new_topic_notify", true);
        Robolectric.buildActivity(DetailCricket.class).setup();
        assertNull(InterstitialAds.ads);
    }

    @Test
    public void electionOpensFromItsNotificationTopic() throws Exception {
        // With new_topic stored as 17, MainActivity opens ElectionFragment on start instead of
        // home, as the assertions below check.
        Global.storeIntegerValue(RuntimeEnvironment.getApplication(), "new_topic", 17);
        FragmentActivity main = (FragmentActivity) Robolectric.buildActivity(
                com.prinero.android.newsntv.activities.news.MainActivity.class).setup().get();
        // The result of idleUntil is ignored here, so a timeout shows up as a failure of the
        // assertions that follow.
        AppTest.idleUntil(() -> content(main) != null, 5000);
        assertEquals(ElectionFragment.class, content(main).getClass());
        assertEquals("https://pakelection.pk/App/Default.aspx",
                shadowOf((android.webkit.WebView) main.findViewById(R.id.wbElection)).getLastLoadedUrl());
    }

    // ---- helpers

    /** The app started from the launcher, on its home screen once the feed has filled it. */
    static FragmentActivity home() throws Exception {
        // AppTest.startApp returns the launched activity. The helper waits up to 15 seconds for
        // the feed's headline and fails the test if it never appears.
        FragmentActivity main = (FragmentActivity) AppTest.startApp();
        assertTrue(AppTest.idleUntil(() -> HEADLINE.equals(text(main, R.id.tvHeadlineMain)), 15000));
        return main;
    }

    static Fragment content(FragmentActivity main) {
        // Returns the fragment that currently occupies content_frame, or null before any fragment
        // has been added there.
        return main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    static String text(Activity activity, int id) {
        TextView view = activity.findViewById(id);
        // Returns null when the view is missing, so idleUntil conditions can poll before the
        // layout exists without throwing.
        return view == null ? null : view.getText().toString();
    }

    static String text(View parent, int id) {
        // Unlike the Activity overload, this one throws if the parent has no such view.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static void tap(FragmentActivity main, int id) {
        main.findViewById(id).performClick();
        // idle() runs everything queued on the main looper, so fragment transactions posted by the
        // click handler complete before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void row(FragmentActivity main, int position) {
        ListView drawer = main.findViewById(R.id.left_drawer);
        // The row's view is taken as the child at the same index as its position, and the position
        // is also passed as the item id.
        drawer.performItemClick(drawer.getChildAt(position), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static int count(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        // Reads the adapter's item count, which is known before any layout happens, so it can be
        // polled while the rows do not yet exist.
        return list.getAdapter().getItemCount();
    }

    /** The list laid out, so that its rows exist as a user sees them. */
    static RecyclerView rows(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        // The list is measured at an exact width of 1080 and a height of at most 1920, then laid
        // out at its measured height so it binds as many rows as fit. The null check fails fast
        // when no row was bound.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        assertNotNull(list.getChildAt(0));
        return list;
    }
}
