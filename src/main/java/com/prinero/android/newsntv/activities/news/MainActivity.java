/*
 * Hosts the app's main screen: a side drawer list, a row of top tabs with five optional sub-bars,
 * and a content frame whose fragment is swapped by selectItem. Drawer clicks, top-tab clicks
 * through onClick, the sub-bar listeners wired in setUpTopBars and a notification topic stored
 * through Global all end in selectItem with an integer position. selectItem highlights a tab, sets
 * the sub-bar visibility, builds the fragment and commits it onto the back stack. The static TAG
 * and TAGBACK strings are shared state: TAG becomes the tag of each committed fragment, and
 * TAGBACK decides what onBackPressed does. callingLayout must find every view before selectItem or
 * setOriginalColorTopBarMenus runs, since both dereference those fields without null checks.
 */
package com.prinero.android.newsntv.activities.news;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.prinero.android.newsntv.R;
import com.prinero.android.newsntv.adapters.news.NavDrawerListAdapter;
import com.prinero.android.newsntv.frags.business.ForexFragment;
import com.prinero.android.newsntv.frags.business.GoldFragment;
import com.prinero.android.newsntv.frags.business.HomeFragmentPakBiz;
import com.prinero.android.newsntv.frags.business.PSXIndexFragment;
import com.prinero.android.newsntv.frags.business.PrizeBondFragment;
import com.prinero.android.newsntv.frags.dic.HomeFragmentDictionary;
import com.prinero.android.newsntv.frags.foods.HomeFragmentRecipes;
import com.prinero.android.newsntv.frags.foods.RecipesDetailFragment;
import com.prinero.android.newsntv.frags.islam.HomeFragmentIslam;
import com.prinero.android.newsntv.frags.islam.IslamicCalendarFragment;
import com.prinero.android.newsntv.frags.islam.PrayerTimeFragment;
import com.prinero.android.newsntv.frags.islam.QiblaDirectionFragment;
import com.prinero.android.newsntv.frags.islam.SehroIftarFragment;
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
import com.prinero.android.newsntv.frags.women.WomenFragment;
import com.prinero.android.newsntv.frags.women.WomenVideoFragment;
import com.prinero.android.newsntv.helper.PreferencesHandler;
import com.prinero.android.newsntv.models.news.NavDrawerItem;
import com.prinero.android.newsntv.utils.Global;
import com.prinero.android.newsntv.utils.UrduFontAlvi;

import java.util.ArrayList;

/**
 * Implements View.OnClickListener so the ten top tabs found in setUpTopBars share onClick as one
 * handler, while drawer toggles and sub-bar entries get their own anonymous listeners.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Static, so it holds the last value written by any instance; selectItem assigns it in most
     * cases and then passes it as the tag of the committed fragment, while cases 12, 14, 15 and 16
     * leave it as it was.
     */
    public static String TAG = "";
    /**
     * Back-press state read by onBackPressed: the KEY_BACK_ALLOW string pops the back stack,
     * "Home" arms the two-press exit, and any other value returns to position 0. selectItem writes
     * its own marker on entry, so only a value assigned after selectItem returns reaches the next
     * back press.
     */
    public static String TAGBACK = "";
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    /**
     * Made visible by both selectItem and onClick before any content change.
     */
    public HorizontalScrollView tabScroll;
    /**
     * Both buttons toggle the same drawer; every selectItem call shows homebutton1 and hides
     * homebutton, so after the first selection homebutton1 is the visible toggle.
     */
    ImageView ivHome, homebutton, homebutton1;
    private boolean isDrawerLocked = false;


    private CharSequence mDrawerTitle;
    private CharSequence mTitle;
    /**
     * Titles from drawer_item_array; callingLayout reads indices 0 to 16, so the array needs at
     * least 17 entries or the lookup throws and the rest of setup is skipped.
     */
    private String[] mDrawerTitles;

    private TypedArray navIcons;
    private NavDrawerListAdapter adapter;

    /**
     * One entry per drawer row, added in order so a row's list position equals the selectItem
     * position it triggers.
     */
    private ArrayList<NavDrawerItem> navDrawerItems;

    /**
     * Header texts of the top tabs; selectItem recolors one of them to the "click" color after
     * setOriginalColorTopBarMenus resets them all.
     */
    TextView tvHeaderNews, tvHeaderBusiness, tvHeaderIslam, tvHeaderCricket, tvHeaderTV, tvHeaderRecipes, tvHeaderBaby, tvHeaderDic, tvHeaderWomen;
    /**
     * The five sub-bars; cases that touch them set at most one to VISIBLE and the rest to GONE.
     */
    View topBarNewsView, topBarBusinessView, topBarIslamView, topBarWomen, topBarRecipes;
    private LinearLayout tvTab, homeTab, newsTab, businessTab, islamTab, cricketTab, recipesTab, womenTab, babyTab, dicTab;
    private LinearLayout lDrawerLayout;
    /**
     * Non-empty only when a notification carried a detail id; cases 4, 38 and 39 pass it to their
     * fragment as the "id" argument.
     */
    String detail_id_notification = "";

    /**
     * Holds the on/off preference that the settings dialog in case 12 reads and writes.
     */
    PreferencesHandler ph;
    private FirebaseAnalytics mFirebaseAnalytics;

    NestedScrollView nestedScrollMain;
    /**
     * fontHeading comes from UrduFontAlvi and fontHeadingEnglish from a bundled asset;
     * setSubHeaderFont applies them after both are loaded.
     */
    Typeface fontHeading, fontHeadingEnglish;

    /**
     * Back presses counted while TAGBACK is "Home": the first press sets it to 1, the next press
     * with it at 1 exits the process.
     */
    int count = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated first because callingLayout looks up every view by id.
        setContentView(R.layout.activity_main);
        try {
            // Any exception here ends setup silently, leaving later fields null; the calls below
            // run regardless.
            callingLayout(savedInstanceState);
        } catch (Exception e) {
        }

        try {
            // Stops Global.mPlayer if one is set and clears notifications, each time the activity
            // is created.
            if (Global.mPlayer != null) {
                Global.mPlayer.stop();
            }
            Global.clearNotifications(getApplicationContext());
        } catch (Exception e) {
        }
    }

    private void callingLayout(Bundle savedInstanceState) {
        // Created before anything else so case 12 can read it even if later setup steps differ.
        ph = new PreferencesHandler(this);
        try {
            // Subscribes to two messaging topics; RuntimeException from Firebase is caught so a
            // messaging failure does not stop the rest of the layout setup.
            FirebaseMessaging.getInstance().subscribeToTopic("urdu_news");
            FirebaseMessaging.getInstance().subscribeToTopic("urdu_news_by_prinero");
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        } catch (RuntimeException ex) {

        }

        final PublisherAdView mPublisherAdView = (PublisherAdView) findViewById(R.id.adView);
        PublisherAdRequest adRequest = new PublisherAdRequest.Builder()
                .build();
        // Requests an ad for the view once per layout build, with a request carrying no custom
        // targeting.
        mPublisherAdView.loadAd(adRequest);

        nestedScrollMain = (NestedScrollView) findViewById(R.id.nestedScrollMain);
        TextView tvHeader = (TextView) findViewById(R.id.HeadText);
        fontHeading = UrduFontAlvi.getTypeFaceUrdu(this);
        // createFromAsset throws if the font file is missing, which would end callingLayout
        // through the catch in onCreate.
        fontHeadingEnglish = Typeface.createFromAsset(getAssets(), "fonts/droid_sans.ttf");
        tvHeader.setTypeface(fontHeading); // SET TYPE FACE

        // CALLING LAYOUTS BY ID
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // CALLING LAYOUTS BY ID
        homebutton = (ImageButton) findViewById(R.id.homebutton);
        // CALLING LAYOUTS BY ID
        homebutton1 = (ImageButton) findViewById(R.id.homebutton1);
        // Toggles the drawer on the END edge: open closes it, closed opens it.
        // IllegalArgumentException, which DrawerLayout throws when no drawer view sits at that
        // gravity, is swallowed, as is any other exception.
        homebutton1.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                if (mDrawerLayout != null) {
                    try {
                        boolean drawerOpen = mDrawerLayout.isDrawerOpen(GravityCompat.END);
                        try {
                            if (drawerOpen)
                                mDrawerLayout.closeDrawer(GravityCompat.END);
                            else
                                mDrawerLayout.openDrawer(GravityCompat.END);
                        } catch (IllegalArgumentException exside) {
                        }
                    } catch (Exception ex) {
                    }
                }
            }

        });
        // Same toggle as homebutton1; selectItem hides this button, so it is reachable only until
        // the first selection.
        homebutton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                if (mDrawerLayout != null) {
                    try {
                        boolean drawerOpen = mDrawerLayout.isDrawerOpen(GravityCompat.END);
                        try {
                            if (drawerOpen)
                                mDrawerLayout.closeDrawer(GravityCompat.END);
                            else
                                mDrawerLayout.openDrawer(GravityCompat.END);
                        } catch (IllegalArgumentException exside) {
                        }
                    } catch (Exception ex) {
                    }
                }
            }

        });

        ivHome = (ImageView) findViewById(R.id.ivHome);
        tvTab = (LinearLayout) findViewById(R.id.tvTab);
        tvTab.setOnClickListener(this);

        tabScroll = (HorizontalScrollView) findViewById(R.id.tabScroll);
        // Both titles start as the activity title.
        mTitle = mDrawerTitle = getTitle();

        // load slide menu items
        mDrawerTitles = getResources().getStringArray(R.array.drawer_item_array);

        mDrawerList = (ListView) findViewById(R.id.left_drawer);

        navDrawerItems = new ArrayList<NavDrawerItem>();
        // adding nav drawer items to array
        // Home
        navDrawerItems.add(new NavDrawerItem(mDrawerTitles[0], R.drawable.home));
        // Latest
        navDrawerItems.add(new NavDrawerItem(mDrawerTitles[1], R.drawable.latest));
        // International News
        navDrawerItems.add(new NavDrawerItem(mDrawerTitles[2], R.drawable.world));
        // Feature article
        navDrawerItems.add(new NavDrawerItem(mDrawerTitles[3], R.drawable.icon_article));
        // Live TV
        navDrawerItems.add(new NavDrawerItem(mDrawerTitles[4], R.drawable.tv));
        // Live Cricket
        navDrawerItems.add(new NavDrawerItem(mDrawerTitles[5], R.drawable.icon_cric));
        // Sports News
        navDrawerItems.add(new NavDrawerItem(mDrawerTitles[6], R.drawable.art));
        // Art & Entertainment News
        navDrawerItems.add(new NavDrawerItem(mDrawerTitles[7], R.drawable.science));
        // Science - Technology News
        navDrawerItems.add(new NavDrawerItem(mDrawerTitles[8], R.drawable.icon_column));
        // Regular Column
        navDrawerItems.add(new NavDrawerItem(mDrawerTitles[9], R.drawable.education));
        // Education news
        navDrawerItems.add(new NavDrawerItem(mDrawerTitles[10], R.drawable.favorite));
        // Favorite
        navDrawerItems.add(new NavDrawerItem(mDrawerTitles[11], R.drawable.settings));
        // Setting
        navDrawerItems.add(new NavDrawerItem(mDrawerTitles[12], R.drawable.hum));
        // About Us
        navDrawerItems.add(new NavDrawerItem(mDrawerTitles[13], R.drawable.hum));
        // More Apps
        navDrawerItems.add(new NavDrawerItem(mDrawerTitles[14], R.drawable.gold));
        // Rate this App
        navDrawerItems.add(new NavDrawerItem(mDrawerTitles[15], R.drawable.hum));
        // Pro Version
        navDrawerItems.add(new NavDrawerItem(mDrawerTitles[16], R.drawable.hum));


        // The adapter receives the application context and the 17 items built above.
        adapter = new NavDrawerListAdapter(getApplicationContext(), navDrawerItems);

        mDrawerList.setAdapter(adapter);

        // Drawer row clicks are routed through DrawerItemClickListener into selectItem with the
        // row position.
        mDrawerList.setOnItemClickListener(new DrawerItemClickListener());

        if (mDrawerLayout != null) {
            try {
                // The toggle gets a null toolbar, so it only reacts to drawer events; each
                // callback swallows IllegalArgumentException from the parent implementation.
                ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, null, R.string.drawer_open, R.string.drawer_close) {
                    public void onDrawerClosed(View view) {
                        try {
                            super.onDrawerClosed(view);
                        } catch (IllegalArgumentException exside) {
                        }
                    }

                    public void onDrawerOpened(View view) {
                        try {
                            super.onDrawerOpened(view);
                        } catch (IllegalArgumentException exside) {
                        }
                    }
                };
                // Registered as a drawer listener so open and close events reach the toggle's
                // overrides.
                mDrawerLayout.addDrawerListener(mDrawerToggle);
            } catch (Exception ex) {
            }
        }
        // Must run before the selectItem calls below, which use the tab and sub-bar fields this
        // method assigns.
        setUpTopBars();

        // Depends on fontHeading and fontHeadingEnglish being loaded above.
        setSubHeaderFont();

        // A tapped notification brings its own topic and link, stored here for the read below.
        if (savedInstanceState == null && getIntent().hasExtra("new_topic")) {
            // getIntExtra falls back to -100, the same sentinel the stored value is checked
            // against below, so a missing or mistyped topic opens nothing from the notification.
            Global.storeIntegerValue(getApplicationContext(), "new_topic", getIntent().getIntExtra("new_topic", -100));
            Global.storeStringValue(getApplicationContext(), "detail_id_notification", getIntent().getStringExtra("detail_id_notification"));
        }
        // Cleared on every layout build so a detail id only applies to the topic it arrived with.
        detail_id_notification = "";
        if (Global.getStoredIntegerValue(getApplicationContext(), "new_topic") != -100) { //-100 is the default value. Others are topic ids
            int new_topic = Global.getStoredIntegerValue(getApplicationContext(), "new_topic"); // get topic id
            // Reset before selectItem so a later recreation does not replay the same notification.
            Global.storeIntegerValue(getApplicationContext(), "new_topic", -100);  //reset -100;
            //Detail id is here coming in notification.
            if (!Global.getStoredStringValue(getApplicationContext(), "detail_id_notification").isEmpty()) {
                detail_id_notification = Global.getStoredStringValue(getApplicationContext(), "detail_id_notification");
                // The stored id is cleared after being copied, for the same reason as the topic
                // reset.
                Global.storeStringValue(getApplicationContext(), "detail_id_notification", "");
            }
            // The topic is used directly as a position: topic 39 with detail id "x" opens
            // RecipesDetailFragment with argument id "x"; a topic with no matching case hits
            // default and commits nothing.
            selectItem(new_topic);
        } else if (savedInstanceState == null) {
            // on first time display view for first nav item
            selectItem(0);
        }
    }

    private void setUpTopBars() {
        tvHeaderBusiness = (TextView) findViewById(R.id.tvHeaderBusiness);
        tvHeaderNews = (TextView) findViewById(R.id.tvHeaderNews);
        tvHeaderIslam = (TextView) findViewById(R.id.tvHeaderIslam);
        tvHeaderCricket = (TextView) findViewById(R.id.tvHeaderCricket);
        tvHeaderTV = (TextView) findViewById(R.id.tvHeaderTV);
        tvHeaderRecipes = (TextView) findViewById(R.id.tvHeaderRecipes);
        tvHeaderWomen = (TextView) findViewById(R.id.tvHeaderWomen);
        tvHeaderBaby = (TextView) findViewById(R.id.tvHeaderBaby);
        tvHeaderDic = (TextView) findViewById(R.id.tvHeaderDic);

        topBarNewsView = findViewById(R.id.topBarNewsView);
        topBarBusinessView = findViewById(R.id.topBarBusinessView);
        topBarIslamView = findViewById(R.id.topBarIslamView);
        topBarRecipes = findViewById(R.id.topBarRecipes);
        topBarWomen = findViewById(R.id.topBarWomen);

        tvTab = (LinearLayout) findViewById(R.id.tvTab);
        tvTab.setOnClickListener(this);
        homeTab = (LinearLayout) findViewById(R.id.homeTab);
        homeTab.setOnClickListener(this);
        newsTab = (LinearLayout) findViewById(R.id.newsTab);
        newsTab.setOnClickListener(this);
        businessTab = (LinearLayout) findViewById(R.id.businessTab);
        businessTab.setOnClickListener(this);
        islamTab = (LinearLayout) findViewById(R.id.islamTab);
        islamTab.setOnClickListener(this);
        cricketTab = (LinearLayout) findViewById(R.id.cricketTab);
        cricketTab.setOnClickListener(this);
        recipesTab = (LinearLayout) findViewById(R.id.recipesTab);
        recipesTab.setOnClickListener(this);
        womenTab = (LinearLayout) findViewById(R.id.womenTab);
        womenTab.setOnClickListener(this);
        babyTab = (LinearLayout) findViewById(R.id.babyTab);
        babyTab.setOnClickListener(this);
        dicTab = (LinearLayout) findViewById(R.id.dicTab);
        dicTab.setOnClickListener(this);

        // News sub-bar entries map to positions 1, 2, 3, 6, 7, 8, 9 and 10; tabColumn calls 9,
        // which builds PoliticsNewsFragment, and tabEducation calls 10.
        LinearLayout tabLatest = (LinearLayout) findViewById(R.id.tabLatest);
        tabLatest.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                selectItem(1);
            }
        });
        LinearLayout tabWorld = (LinearLayout) findViewById(R.id.tabWorld);
        tabWorld.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                selectItem(2);
            }
        });
        LinearLayout tabFeature = (LinearLayout) findViewById(R.id.tabFeature);
        tabFeature.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                selectItem(3);
            }
        });
        LinearLayout tabSport = (LinearLayout) findViewById(R.id.tabSport);
        tabSport.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                selectItem(6);
            }
        });
        LinearLayout tabEntertainament = (LinearLayout) findViewById(R.id.tabEntertainament);
        tabEntertainament.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                selectItem(7);
            }
        });
        LinearLayout tabTechnology = (LinearLayout) findViewById(R.id.tabTechnology);
        tabTechnology.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                selectItem(8);
            }
        });
        LinearLayout tabColumn = (LinearLayout) findViewById(R.id.tabColumn);
        tabColumn.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                selectItem(9);
            }
        });
        LinearLayout tabEducation = (LinearLayout) findViewById(R.id.tabEducation);
        tabEducation.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                selectItem(10);
            }
        });
        // Business entries call positions 19 to 22 and Islam entries 23 to 26; the TAGBACK they
        // assign beforehand is replaced by the marker selectItem writes on entry.
        LinearLayout tabPSX = (LinearLayout) findViewById(R.id.tabPSX);
        tabPSX.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                TAGBACK = getString(R.string.KEY_BACK_ALLOW);
                selectItem(19);
            }
        });
        LinearLayout tabFOREX = (LinearLayout) findViewById(R.id.tabFOREX);
        tabFOREX.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                TAGBACK = getString(R.string.KEY_BACK_ALLOW);
                selectItem(20);
            }
        });
        LinearLayout tabGOLD = (LinearLayout) findViewById(R.id.tabGOLD);
        tabGOLD.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                TAGBACK = getString(R.string.KEY_BACK_ALLOW);
                selectItem(21);
            }
        });
        LinearLayout tabPRIZE = (LinearLayout) findViewById(R.id.tabPRIZE);
        tabPRIZE.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                TAGBACK = getString(R.string.KEY_BACK_ALLOW);
                selectItem(22);
            }
        });
        LinearLayout tabPrayerTime = (LinearLayout) findViewById(R.id.tabPrayerTime);
        tabPrayerTime.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                TAGBACK = getString(R.string.KEY_BACK_ALLOW);
                selectItem(23);
            }
        });
        LinearLayout tabQibla = (LinearLayout) findViewById(R.id.tabQibla);
        tabQibla.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                TAGBACK = getString(R.string.KEY_BACK_ALLOW);
                selectItem(24);
            }
        });
        LinearLayout tabCalendar = (LinearLayout) findViewById(R.id.tabCalendar);
        tabCalendar.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                TAGBACK = getString(R.string.KEY_BACK_ALLOW);
                selectItem(25);
            }
        });
        LinearLayout tabRamadan = (LinearLayout) findViewById(R.id.tabRamadan);
        tabRamadan.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                TAGBACK = getString(R.string.KEY_BACK_ALLOW);
                selectItem(26);
            }
        });

        // Women sub-bar entries call positions 31 to 37, each of which passes its own id and title
        // bundle to the fragment.
        LinearLayout tabHealth = (LinearLayout) findViewById(R.id.tabHealth);
        tabHealth.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                selectItem(31);
            }
        });

        LinearLayout tabWomenNews = (LinearLayout) findViewById(R.id.tabWomenNews);
        tabWomenNews.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                selectItem(32);
            }
        });

        LinearLayout tabVideos = (LinearLayout) findViewById(R.id.tabVideos);
        tabVideos.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                selectItem(33);
            }
        });

        LinearLayout tabFashion = (LinearLayout) findViewById(R.id.tabFashion);
        tabFashion.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                selectItem(34);
            }
        });

        LinearLayout tabBeauty = (LinearLayout) findViewById(R.id.tabBeauty);
        tabBeauty.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                selectItem(35);
            }
        });

        LinearLayout tabKitchen = (LinearLayout) findViewById(R.id.tabKitchen);
        tabKitchen.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                selectItem(36);
            }
        });

        LinearLayout tabTips = (LinearLayout) findViewById(R.id.tabTips);
        tabTips.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                selectItem(37);
            }
        });
    }

    /**
     * Only forwards to the parent; this activity inflates no options menu.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Only forwards to the parent, so menu selections, including the drawer toggle, get no
        // handling here.
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Central navigation: resets scroll, buttons and tab colors, then a case per position sets
     * sub-bars, highlight, fragment and TAG. Positions 0 to 16 match drawer rows; 17 to 41 are
     * reached from tabs, sub-bars or notifications. Cases 12, 14, 15 and 16 act without a
     * fragment, so the commit block at the end is skipped for them.
     */
    private void selectItem(int position) {
        try {
            // Scrolls content to the top; wrapped because nestedScrollMain may be null if its
            // lookup failed.
            nestedScrollMain.scrollTo(0, 0);
        } catch (Exception ex) {
        }
        homebutton1.setVisibility(View.VISIBLE);
        homebutton.setVisibility(View.GONE);
        tabScroll.setVisibility(View.VISIBLE);

        // Overwrites any TAGBACK set by the caller before this call; onBackPressed treats this
        // marker as "return to home".
        TAGBACK = "SOMETHING";
        Fragment fragment = null; // update the main content by replacing fragments
        // Clears every highlight so only the tab set by the chosen case stays colored.
        setOriginalColorTopBarMenus();

        switch (position) {
            case 0:
                topBarNewsView.setVisibility(View.VISIBLE);
                topBarBusinessView.setVisibility(View.GONE);
                topBarIslamView.setVisibility(View.GONE);
                topBarRecipes.setVisibility(View.GONE);
                topBarWomen.setVisibility(View.GONE);
                tvHeaderNews.setTextColor(getResources().getColor(R.color.top_bar_text_color_click));
                newsTab.setBackgroundColor(getResources().getColor(R.color.top_bar_text_background_click));
                fragment = new Home_fragment();
                MainActivity.TAG = "Home";
                break;
            case 1:
                topBarNewsView.setVisibility(View.VISIBLE);
                topBarBusinessView.setVisibility(View.GONE);
                topBarIslamView.setVisibility(View.GONE);
                topBarRecipes.setVisibility(View.GONE);
                topBarWomen.setVisibility(View.GONE);
                tvHeaderNews.setTextColor(getResources().getColor(R.color.top_bar_text_color_click));
                newsTab.setBackgroundColor(getResources().getColor(R.color.top_bar_text_background_click));
                fragment = new LatestFragment();
                // Several cases set TAG from a Unicode-escaped literal, others from a string
                // resource or plain text; each value becomes the fragment tag in the commit below.
                TAG = "\u062a\u0627\u0632\u06c1 \u062a\u0631\u06cc\u0646";
                break;
            case 2:
                topBarNewsView.setVisibility(View.VISIBLE);
                topBarBusinessView.setVisibility(View.GONE);
                topBarIslamView.setVisibility(View.GONE);
                topBarRecipes.setVisibility(View.GONE);
                topBarWomen.setVisibility(View.GONE);
                tvHeaderNews.setTextColor(getResources().getColor(R.color.top_bar_text_color_click));
                newsTab.setBackgroundColor(getResources().getColor(R.color.top_bar_text_background_click));
                fragment = new InternationalNewsFragment();
                TAG = "\u0639\u0627\u0644\u0645\u06cc \u062e\u0628\u0631\u06cc\u06ba";
                break;
            case 3:
                topBarNewsView.setVisibility(View.VISIBLE);
                topBarBusinessView.setVisibility(View.GONE);
                topBarIslamView.setVisibility(View.GONE);
                topBarRecipes.setVisibility(View.GONE);
                topBarWomen.setVisibility(View.GONE);
                tvHeaderNews.setTextColor(getResources().getColor(R.color.top_bar_text_color_click));
                newsTab.setBackgroundColor(getResources().getColor(R.color.top_bar_text_background_click));
                fragment = new FeatureArticlesNewsFragment();
                TAG = getString(R.string.article);
                break;
            case 4:
                topBarNewsView.setVisibility(View.GONE);
                topBarBusinessView.setVisibility(View.GONE);
                topBarIslamView.setVisibility(View.GONE);
                topBarRecipes.setVisibility(View.GONE);
                topBarWomen.setVisibility(View.GONE);
                tvHeaderTV.setTextColor(getResources().getColor(R.color.top_bar_text_color_click));
                tvTab.setBackgroundColor(getResources().getColor(R.color.top_bar_text_background_click));
                fragment = new LiveTvFragment();
                // Only when a notification supplied a detail id does the fragment get an "id"
                // argument; otherwise it is created with no arguments.
                if (!detail_id_notification.isEmpty()) {
                    Bundle bdl = new Bundle();
                    bdl.putString("id", detail_id_notification);
                    fragment.setArguments(bdl);
                }
                TAG = "\u0644\u0627\u0626\u06cc\u0648 \u0679\u06cc \u0648\u06cc";
                break;
            case 5:
                topBarNewsView.setVisibility(View.GONE);
                topBarBusinessView.setVisibility(View.GONE);
                topBarIslamView.setVisibility(View.GONE);
                topBarRecipes.setVisibility(View.GONE);
                topBarWomen.setVisibility(View.GONE);
                tvHeaderCricket.setTextColor(getResources().getColor(R.color.top_bar_text_color_click));
                cricketTab.setBackgroundColor(getResources().getColor(R.color.top_bar_text_background_click));
                fragment = new LiveCricketFragment();
                TAG = "\u0644\u0627\u0626\u06cc\u0648 \u06a9\u0631\u06a9\u0679";
                break;
            case 6:
                topBarNewsView.setVisibility(View.VISIBLE);
                topBarBusinessView.setVisibility(View.GONE);
                topBarRecipes.setVisibility(View.GONE);
                topBarIslamView.setVisibility(View.GONE);
                topBarWomen.setVisibility(View.GONE);
                tvHeaderNews.setTextColor(getResources().getColor(R.color.top_bar_text_color_click));
                newsTab.setBackgroundColor(getResources().getColor(R.color.top_bar_text_background_click));
                fragment = new SportsNewsFragment();
                TAG = "\u06a9\u06be\u06cc\u0644\u0648\u06ba \u06a9\u06cc \u062e\u0628\u0631\u06cc\u06ba";
                break;
            case 7:
                topBarNewsView.setVisibility(View.VISIBLE);
                topBarBusinessView.setVisibility(View.GONE);
                topBarIslamView.setVisibility(View.GONE);
                topBarRecipes.setVisibility(View.GONE);
                topBarWomen.setVisibility(View.GONE);
                tvHeaderNews.setTextColor(getResources().getColor(R.color.top_bar_text_color_click));
                newsTab.setBackgroundColor(getResources().getColor(R.color.top_bar_text_background_click));
                fragment = new ArtnEntertainmentNewsFragment();
                TAG = "\u0627\u0646\u0679\u0631\u0679\u06cc\u0646\u0645\u0646\u0679";
                break;
            case 8:
                topBarNewsView.setVisibility(View.VISIBLE);
                topBarBusinessView.setVisibility(View.GONE);
                topBarIslamView.setVisibility(View.GONE);
                topBarRecipes.setVisibility(View.GONE);
                topBarWomen.setVisibility(View.GONE);
                tvHeaderNews.setTextColor(getResources().getColor(R.color.top_bar_text_color_click));
                newsTab.setBackgroundColor(getResources().getColor(R.color.top_bar_text_background_click));
                fragment = new ScienceNewsFragment();
                TAG = "\u0679\u06cc\u06a9\u0646\u0627\u0644\u0648\u062c\u06cc";
                break;
            case 9:
                topBarNewsView.setVisibility(View.VISIBLE);
                topBarBusinessView.setVisibility(View.GONE);
                topBarIslamView.setVisibility(View.GONE);
                topBarRecipes.setVisibility(View.GONE);
                topBarWomen.setVisibility(View.GONE);
                tvHeaderNews.setTextColor(getResources().getColor(R.color.top_bar_text_color_click));
                newsTab.setBackgroundColor(getResources().getColor(R.color.top_bar_text_background_click));
                fragment = new PoliticsNewsFragment();
                TAG = getString(R.string.politics);
                break;
            case 10:
                topBarNewsView.setVisibility(View.VISIBLE);
                topBarBusinessView.setVisibility(View.GONE);
                topBarIslamView.setVisibility(View.GONE);
                topBarRecipes.setVisibility(View.GONE);
                topBarWomen.setVisibility(View.GONE);
                tvHeaderNews.setTextColor(getResources().getColor(R.color.top_bar_text_color_click));
                newsTab.setBackgroundColor(getResources().getColor(R.color.top_bar_text_background_click));
                fragment = new EducationNewsFragment();
                TAG = "\u062a\u0639\u0644\u06cc\u0645\u06cc \u062e\u0628\u0631\u06cc\u06ba";
                break;
            case 11:
                topBarNewsView.setVisibility(View.GONE);
                topBarIslamView.setVisibility(View.GONE);
                topBarBusinessView.setVisibility(View.GONE);
                topBarRecipes.setVisibility(View.GONE);
                topBarWomen.setVisibility(View.GONE);
                tvHeaderNews.setTextColor(getResources().getColor(R.color.top_bar_text_color_click));
                newsTab.setBackgroundColor(getResources().getColor(R.color.top_bar_text_background_click));
                fragment = new FavoriteFragment();
                TAG = "\u067e\u0633\u0646\u062f\u06cc\u062f\u06c1";
                break;
            case 12://Setting

                // Settings are shown in a dialog rather than a fragment, so fragment stays null
                // and the drawer is not closed by the block at the end.
                final Dialog dialog = new Dialog(this);
                dialog.setContentView(R.layout.dialog_setting);

                ToggleButton toggleButton = (ToggleButton) dialog.findViewById(R.id.toggleButton);
                // The toggle starts from the stored preference.
                toggleButton.setChecked(ph.getOnOFF());
                toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Each change is written at once through PreferencesHandler, with no
                        // confirm step.
                        ph.setOnOFF(isChecked);
                    }
                });

                dialog.show();


                break;
            // Cases 13, 17 and 18 change neither sub-bars nor highlights, so after the reset above
            // no top tab stays highlighted and sub-bar visibility stays as before.
            case 13://About Us
                fragment = new AboutUsFragment();
                TAG = "About Us";
                break;
            case 14: //More App
                // Positions 14 to 16 close the drawer themselves because they produce no fragment
                // and the closing block at the end does not run for them.
                if (mDrawerLayout != null) {
                    try {
                        mDrawerLayout.closeDrawer(GravityCompat.END);
                    } catch (IllegalArgumentException exside) {
                    }
                }
                Intent moreApp = new Intent(Intent.ACTION_VIEW);
                moreApp.setData(Uri.parse("market://search?q=pub:Example Apps"));
                // startActivity throws ActivityNotFoundException when nothing handles the URI; the
                // drawer click listener catches that exception for drawer-row calls.
                startActivity(moreApp);
                break;
            case 15: //Rate this Apps
                if (mDrawerLayout != null) {
                    try {
                        mDrawerLayout.closeDrawer(GravityCompat.END);
                    } catch (IllegalArgumentException exside) {
                    }
                }
                Intent rate = new Intent(Intent.ACTION_VIEW);
                // Opens this app's store listing through an ACTION_VIEW intent.
                rate.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.prinero.android.newsntv"));
                startActivity(rate);
                break;
            case 16: //Pro Version
                if (mDrawerLayout != null) {
                    try {
                        mDrawerLayout.closeDrawer(GravityCompat.END);
                    } catch (IllegalArgumentException exside) {
                    }
                }

                // An empty Global.proVersion shows a "coming soon" alert; otherwise the value is
                // parsed as a URI and opened.
                if (Global.proVersion.isEmpty()) {
                    Global.showDialogAlertGeneric("", getString(R.string.coming_soon), this);
                } else {
                    Intent pro = new Intent(Intent.ACTION_VIEW);
                    pro.setData(Uri.parse(Global.proVersion));
                    startActivity(pro);
                }
                break;
            case 17://Election
                // Positions 17 and 18 build the same fragment with the same tag.
                fragment = new ElectionFragment();
                TAG = "Election 2018";
                break;
            case 18:
                fragment = new ElectionFragment();
                TAG = "Election 2018";
                break;
            case 19:
                // Positions 19 to 22 show the business sub-bar and highlight the business tab,
                // differing only in fragment and TAG.
                topBarNewsView.setVisibility(View.GONE);
                topBarIslamView.setVisibility(View.GONE);
                topBarBusinessView.setVisibility(View.VISIBLE);
                topBarRecipes.setVisibility(View.GONE);
                topBarWomen.setVisibility(View.GONE);
                tvHeaderBusiness.setTextColor(getResources().getColor(R.color.top_bar_text_color_click));
                businessTab.setBackgroundColor(getResources().getColor(R.color.top_bar_text_background_click));
                fragment = new PSXIndexFragment();
                TAG = "PSX INDEX";
                break;
            case 20:
                topBarNewsView.setVisibility(View.GONE);
                topBarIslamView.setVisibility(View.GONE);
                topBarBusinessView.setVisibility(View.VISIBLE);
                topBarRecipes.setVisibility(View.GONE);
                topBarWomen.setVisibility(View.GONE);
                tvHeaderBusiness.setTextColor(getResources().getColor(R.color.top_bar_text_color_click));
                businessTab.setBackgroundColor(getResources().getColor(R.color.top_bar_text_background_click));
                fragment = new ForexFragment();
                TAG = "FOREX RATE";
                break;
            case 21:
                topBarNewsView.setVisibility(View.GONE);
                topBarIslamView.setVisibility(View.GONE);
                topBarBusinessView.setVisibility(View.VISIBLE);
                topBarRecipes.setVisibility(View.GONE);
                topBarWomen.setVisibility(View.GONE);
                tvHeaderBusiness.setTextColor(getResources().getColor(R.color.top_bar_text_color_click));
                businessTab.setBackgroundColor(getResources().getColor(R.color.top_bar_text_background_click));
                fragment = new GoldFragment();
                TAG = "GOLD RATE";
                break;
            case 22:
                topBarNewsView.setVisibility(View.GONE);
                topBarIslamView.setVisibility(View.GONE);
                topBarBusinessView.setVisibility(View.VISIBLE);
                topBarRecipes.setVisibility(View.GONE);
                topBarWomen.setVisibility(View.GONE);
                tvHeaderBusiness.setTextColor(getResources().getColor(R.color.top_bar_text_color_click));
                businessTab.setBackgroundColor(getResources().getColor(R.color.top_bar_text_background_click));
                fragment = new PrizeBondFragment();
                TAG = "PRIZE BOND";
                break;
            case 23:
                // Positions 23 to 26 show the Islam sub-bar and highlight the Islam tab.
                topBarNewsView.setVisibility(View.GONE);
                topBarIslamView.setVisibility(View.VISIBLE);
                topBarBusinessView.setVisibility(View.GONE);
                topBarRecipes.setVisibility(View.GONE);
                topBarWomen.setVisibility(View.GONE);
                tvHeaderIslam.setTextColor(getResources().getColor(R.color.top_bar_text_color_click));
                islamTab.setBackgroundColor(getResources().getColor(R.color.top_bar_text_background_click));
                fragment = new PrayerTimeFragment();
                TAG = "PRAYER TIME";
                break;
            case 24:
                topBarNewsView.setVisibility(View.GONE);
                topBarIslamView.setVisibility(View.VISIBLE);
                topBarBusinessView.setVisibility(View.GONE);
                topBarRecipes.setVisibility(View.GONE);
                topBarWomen.setVisibility(View.GONE);
                tvHeaderIslam.setTextColor(getResources().getColor(R.color.top_bar_text_color_click));
                islamTab.setBackgroundColor(getResources().getColor(R.color.top_bar_text_background_click));
                fragment = new QiblaDirectionFragment();
                TAG = "QIBLA";
                break;
            case 25:
                topBarNewsView.setVisibility(View.GONE);
                topBarIslamView.setVisibility(View.VISIBLE);
                topBarBusinessView.setVisibility(View.GONE);
                topBarRecipes.setVisibility(View.GONE);
                topBarWomen.setVisibility(View.GONE);
                tvHeaderIslam.setTextColor(getResources().getColor(R.color.top_bar_text_color_click));
                islamTab.setBackgroundColor(getResources().getColor(R.color.top_bar_text_background_click));
                fragment = new IslamicCalendarFragment();
                TAG = "ISLAMIC CALENDAR";
                break;
            case 26:
                topBarNewsView.setVisibility(View.GONE);
                topBarIslamView.setVisibility(View.VISIBLE);
                topBarBusinessView.setVisibility(View.GONE);
                topBarRecipes.setVisibility(View.GONE);
                topBarWomen.setVisibility(View.GONE);
                tvHeaderIslam.setTextColor(getResources().getColor(R.color.top_bar_text_color_click));
                islamTab.setBackgroundColor(getResources().getColor(R.color.top_bar_text_background_click));
                fragment = new SehroIftarFragment();
                TAG = "RAMADAN";
                break;
            case 27:
                // Position 27 is the business home, reached from the business top tab in onClick.
                topBarNewsView.setVisibility(View.GONE);
                topBarIslamView.setVisibility(View.GONE);
                topBarBusinessView.setVisibility(View.VISIBLE);
                topBarRecipes.setVisibility(View.GONE);
                topBarWomen.setVisibility(View.GONE);
                tvHeaderBusiness.setTextColor(getResources().getColor(R.color.top_bar_text_color_click));
                businessTab.setBackgroundColor(getResources().getColor(R.color.top_bar_text_background_click));
                fragment = new HomeFragmentPakBiz();
                TAG = "BUSINESS";
                break;
            case 28:
                // Position 28 is the Islam home, reached from the Islam top tab in onClick.
                topBarNewsView.setVisibility(View.GONE);
                topBarIslamView.setVisibility(View.VISIBLE);
                topBarBusinessView.setVisibility(View.GONE);
                topBarRecipes.setVisibility(View.GONE);
                topBarWomen.setVisibility(View.GONE);
                tvHeaderIslam.setTextColor(getResources().getColor(R.color.top_bar_text_color_click));
                islamTab.setBackgroundColor(getResources().getColor(R.color.top_bar_text_background_click));
                fragment = new HomeFragmentIslam();
                TAG = "ISLAM";
                break;
            case 29:
                // Recipes cases 29 and 39 hide every sub-bar while highlighting the recipes tab.
                topBarNewsView.setVisibility(View.GONE);
                topBarIslamView.setVisibility(View.GONE);
                topBarBusinessView.setVisibility(View.GONE);
                topBarRecipes.setVisibility(View.GONE);
                topBarWomen.setVisibility(View.GONE);
                tvHeaderRecipes.setTextColor(getResources().getColor(R.color.top_bar_text_color_click));
                recipesTab.setBackgroundColor(getResources().getColor(R.color.top_bar_text_background_click));
                fragment = new HomeFragmentRecipes();
                TAG = "RECIPES";
                break;
            case 30:
                // Position 30 is the women home from the women top tab; it shows the women sub-bar
                // without arguments.
                topBarNewsView.setVisibility(View.GONE);
                topBarIslamView.setVisibility(View.GONE);
                topBarBusinessView.setVisibility(View.GONE);
                topBarRecipes.setVisibility(View.GONE);
                topBarWomen.setVisibility(View.VISIBLE);
                tvHeaderWomen.setTextColor(getResources().getColor(R.color.top_bar_text_color_click));
                womenTab.setBackgroundColor(getResources().getColor(R.color.top_bar_text_background_click));
                fragment = new HomeFragmentWomen();
                TAG = "WOMEN";
                break;
            case 31:
                // Positions 31 to 37 pass an int "id" and a "title" to the fragment; 33, 34 and 36
                // use WomenVideoFragment, the others WomenFragment. For example, 35 passes id 6
                // with "BEAUTY TIPS".
                topBarNewsView.setVisibility(View.GONE);
                topBarIslamView.setVisibility(View.GONE);
                topBarBusinessView.setVisibility(View.GONE);
                topBarRecipes.setVisibility(View.GONE);
                topBarWomen.setVisibility(View.VISIBLE);
                tvHeaderWomen.setTextColor(getResources().getColor(R.color.top_bar_text_color_click));
                womenTab.setBackgroundColor(getResources().getColor(R.color.top_bar_text_background_click));
                fragment = new WomenFragment();
                Bundle bundle1 = new Bundle();
                TAG = "WOMEN";
                bundle1.putInt("id", 1);
                bundle1.putString("title", "HEALTH & FITNESS");
                fragment.setArguments(bundle1);
                break;
            case 32:
                topBarNewsView.setVisibility(View.GONE);
                topBarIslamView.setVisibility(View.GONE);
                topBarBusinessView.setVisibility(View.GONE);
                topBarRecipes.setVisibility(View.GONE);
                topBarWomen.setVisibility(View.VISIBLE);
                tvHeaderWomen.setTextColor(getResources().getColor(R.color.top_bar_text_color_click));
                womenTab.setBackgroundColor(getResources().getColor(R.color.top_bar_text_background_click));
                fragment = new WomenFragment();
                Bundle bundle2 = new Bundle();
                TAG = "WOMEN";
                bundle2.putInt("id", 2);
                bundle2.putString("title", "NEWS");
                fragment.setArguments(bundle2);
                break;
            case 33:
                topBarNewsView.setVisibility(View.GONE);
                topBarIslamView.setVisibility(View.GONE);
                topBarBusinessView.setVisibility(View.GONE);
                topBarRecipes.setVisibility(View.GONE);
                topBarWomen.setVisibility(View.VISIBLE);
                tvHeaderWomen.setTextColor(getResources().getColor(R.color.top_bar_text_color_click));
                womenTab.setBackgroundColor(getResources().getColor(R.color.top_bar_text_background_click));
                fragment = new WomenVideoFragment();
                Bundle bundle3 = new Bundle();
                TAG = "WOMEN";
                bundle3.putInt("id", 3);
                bundle3.putString("title", "VIDEOS");
                fragment.setArguments(bundle3);
                break;
            case 34:
                topBarNewsView.setVisibility(View.GONE);
                topBarIslamView.setVisibility(View.GONE);
                topBarBusinessView.setVisibility(View.GONE);
                topBarRecipes.setVisibility(View.GONE);
                topBarWomen.setVisibility(View.VISIBLE);
                tvHeaderWomen.setTextColor(getResources().getColor(R.color.top_bar_text_color_click));
                womenTab.setBackgroundColor(getResources().getColor(R.color.top_bar_text_background_click));
                fragment = new WomenVideoFragment();
                Bundle bundle4 = new Bundle();
                TAG = "WOMEN";
                bundle4.putInt("id", 4);
                bundle4.putString("title", "FASHION & STYLE");
                fragment.setArguments(bundle4);
                break;
            case 35:
                topBarNewsView.setVisibility(View.GONE);
                topBarIslamView.setVisibility(View.GONE);
                topBarBusinessView.setVisibility(View.GONE);
                topBarRecipes.setVisibility(View.GONE);
                topBarWomen.setVisibility(View.VISIBLE);
                tvHeaderWomen.setTextColor(getResources().getColor(R.color.top_bar_text_color_click));
                womenTab.setBackgroundColor(getResources().getColor(R.color.top_bar_text_background_click));
                fragment = new WomenFragment();
                Bundle bundle5 = new Bundle();
                TAG = "WOMEN";
                bundle5.putInt("id", 6);
                bundle5.putString("title", "BEAUTY TIPS");
                fragment.setArguments(bundle5);
                break;
            case 36:
                topBarNewsView.setVisibility(View.GONE);
                topBarIslamView.setVisibility(View.GONE);
                topBarBusinessView.setVisibility(View.GONE);
                topBarRecipes.setVisibility(View.GONE);
                topBarWomen.setVisibility(View.VISIBLE);
                tvHeaderWomen.setTextColor(getResources().getColor(R.color.top_bar_text_color_click));
                womenTab.setBackgroundColor(getResources().getColor(R.color.top_bar_text_background_click));
                fragment = new WomenVideoFragment();
                Bundle bundle6 = new Bundle();
                TAG = "WOMEN";
                bundle6.putInt("id", 7);
                bundle6.putString("title", "HOME & KITCHEN");
                fragment.setArguments(bundle6);
                break;
            case 37:
                topBarNewsView.setVisibility(View.GONE);
                topBarIslamView.setVisibility(View.GONE);
                topBarBusinessView.setVisibility(View.GONE);
                topBarRecipes.setVisibility(View.GONE);
                topBarWomen.setVisibility(View.VISIBLE);
                tvHeaderWomen.setTextColor(getResources().getColor(R.color.top_bar_text_color_click));
                womenTab.setBackgroundColor(getResources().getColor(R.color.top_bar_text_background_click));
                fragment = new WomenFragment();
                Bundle bundle7 = new Bundle();
                TAG = "WOMEN";
                bundle7.putInt("id", 8);
                bundle7.putString("title", "TIPS & TRICKS");
                fragment.setArguments(bundle7);
                break;
            case 38:
                // Position 38 builds the women detail fragment, given an "id" argument only when a
                // notification supplied one.
                topBarNewsView.setVisibility(View.GONE);
                topBarIslamView.setVisibility(View.GONE);
                topBarBusinessView.setVisibility(View.GONE);
                topBarRecipes.setVisibility(View.GONE);
                topBarWomen.setVisibility(View.VISIBLE);
                tvHeaderWomen.setTextColor(getResources().getColor(R.color.top_bar_text_color_click));
                womenTab.setBackgroundColor(getResources().getColor(R.color.top_bar_text_background_click));
                fragment = new WomenDetailFragment();
                TAG = "WOMEN Details";
                if (!detail_id_notification.isEmpty()) {
                    Bundle bdl = new Bundle();
                    bdl.putString("id", detail_id_notification);
                    fragment.setArguments(bdl);
                }
                break;
            case 39:
                topBarNewsView.setVisibility(View.GONE);
                topBarIslamView.setVisibility(View.GONE);
                topBarBusinessView.setVisibility(View.GONE);
                topBarRecipes.setVisibility(View.GONE);
                topBarWomen.setVisibility(View.GONE);
                tvHeaderRecipes.setTextColor(getResources().getColor(R.color.top_bar_text_color_click));
                recipesTab.setBackgroundColor(getResources().getColor(R.color.top_bar_text_background_click));
                fragment = new RecipesDetailFragment();
                TAG = "Recipes";
                if (!detail_id_notification.isEmpty()) {
                    Bundle bdl = new Bundle();
                    bdl.putString("id", detail_id_notification);
                    fragment.setArguments(bdl);
                }
                break;
            case 40:
                // Positions 40 and 41 hide every sub-bar and highlight the baby or dictionary tab.
                topBarNewsView.setVisibility(View.GONE);
                topBarIslamView.setVisibility(View.GONE);
                topBarBusinessView.setVisibility(View.GONE);
                topBarRecipes.setVisibility(View.GONE);
                topBarWomen.setVisibility(View.GONE);
                tvHeaderBaby.setTextColor(getResources().getColor(R.color.top_bar_text_color_click));
                babyTab.setBackgroundColor(getResources().getColor(R.color.top_bar_text_background_click));
                fragment = new HomeFragmentMuslimName();
                TAG = "BABY";
                break;
            case 41:
                topBarNewsView.setVisibility(View.GONE);
                topBarIslamView.setVisibility(View.GONE);
                topBarBusinessView.setVisibility(View.GONE);
                topBarRecipes.setVisibility(View.GONE);
                topBarWomen.setVisibility(View.GONE);
                tvHeaderDic.setTextColor(getResources().getColor(R.color.top_bar_text_color_click));
                dicTab.setBackgroundColor(getResources().getColor(R.color.top_bar_text_background_click));
                fragment = new HomeFragmentDictionary();
                TAG = "DICTIONARY";
                break;
            // Unknown positions build nothing; the colors stay reset, so no tab is highlighted and
            // nothing is committed.
            default:
                break;
        }

        if (fragment != null) {
            FragmentManager frgManager = getSupportFragmentManager();
            // Replaces the content fragment and pushes the transaction on the back stack, so each
            // selection adds one entry that a later back press can pop. commitAllowingStateLoss
            // avoids the exception a plain commit throws after state is saved, at the cost of that
            // change possibly being lost on restore.
            frgManager.beginTransaction().replace(R.id.content_frame, fragment, TAG).addToBackStack("Tag").commitAllowingStateLoss();
            // update selected item, then close the drawer
            mDrawerList.setItemChecked(position, true);
            // The position is also used as a list index, so a drawer row is checked only for
            // positions that exist in the list.
            mDrawerList.setSelection(position);
            if (mDrawerLayout != null) {
                try {
                    // Closes the drawer after a fragment is committed; IllegalArgumentException
                    // for a missing END drawer is ignored.
                    mDrawerLayout.closeDrawer(GravityCompat.END);
                } catch (IllegalArgumentException exside) {
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        try {
            if (mDrawerLayout != null) {
                try {
                    // The drawer is closed on every back press, before the TAGBACK check.
                    mDrawerLayout.closeDrawer(GravityCompat.END);
                } catch (IllegalArgumentException exside) {
                }
            }

            // TAGBACK starts as an empty string and is never assigned null in this class, so
            // equals on it does not throw here.
            if (TAGBACK.equals(getString(R.string.KEY_BACK_ALLOW))) {
                TAGBACK = "Previous";
                // The parent implementation pops the latest back stack entry added by selectItem,
                // or finishes the activity when the stack is empty.
                super.onBackPressed();
                return;
            }
            else if (TAGBACK.equals("Home")){

                // With count at 1 the second press in the "Home" state ends the process outright
                // instead of finishing the activity.
                if (count==1){
                    count=0;
                    System.exit(0);
                }
                // First press in the "Home" state: shows the toast and moves count from 0 to 1,
                // leaving the screen unchanged.
                Toast.makeText(getApplicationContext(), "Please click back once again to exit.", Toast.LENGTH_SHORT).show();
                count = count + 1;
                return;
            }
            else {
                // The value set here lasts only until selectItem(0) below writes its own marker,
                // so the next press again takes this branch.
                TAGBACK = "Home";
            }
        } catch (Exception ex) {
            // Any exception in the checks above ends handling with no navigation.
            return;
        }
        try {
            // Returns to the home fragment, adding another back stack entry.
            selectItem(0);
        } catch (Exception ex) {
        }
    }

    @Override
    public void onClick(View v) {

        try {
            // The same visibility changes selectItem makes at its start.
            tabScroll.setVisibility(View.VISIBLE);
            homebutton1.setVisibility(View.VISIBLE);
            homebutton.setVisibility(View.GONE);

            setOriginalColorTopBarMenus();
            switch (v.getId()) {
                // The TAG and TAGBACK set here are replaced by selectItem(4), which sets its own
                // TAG and marker.
                case R.id.tvTab:
                    TAG = "TV";
                    TAGBACK = "TV";
                    topBarNewsView.setVisibility(View.GONE);
                    topBarBusinessView.setVisibility(View.GONE);
                    topBarIslamView.setVisibility(View.GONE);
                    topBarRecipes.setVisibility(View.GONE);
                    topBarWomen.setVisibility(View.GONE);
                    tvHeaderTV.setTextColor(getResources().getColor(R.color.top_bar_text_color_click));
                    tvTab.setBackgroundColor(getResources().getColor(R.color.top_bar_text_background_click));
                    selectItem(4);
                    break;
                case R.id.homeTab:
                    // The only branch that assigns TAGBACK after selectItem, so "Home" survives
                    // and the next back press starts the exit sequence.
                    TAG = "HOME";
                    topBarNewsView.setVisibility(View.VISIBLE);
                    topBarBusinessView.setVisibility(View.GONE);
                    topBarIslamView.setVisibility(View.GONE);
                    topBarRecipes.setVisibility(View.GONE);
                    topBarWomen.setVisibility(View.GONE);
                    selectItem(0);
                    TAGBACK = "Home";
                    break;
                case R.id.newsTab:
                    TAG = "NEWS";
                    topBarNewsView.setVisibility(View.VISIBLE);
                    topBarBusinessView.setVisibility(View.GONE);
                    topBarIslamView.setVisibility(View.GONE);
                    topBarRecipes.setVisibility(View.GONE);
                    topBarWomen.setVisibility(View.GONE);
                    tvHeaderNews.setTextColor(getResources().getColor(R.color.top_bar_text_color_click));
                    newsTab.setBackgroundColor(getResources().getColor(R.color.top_bar_text_background_click));
                    // Assigned before selectItem(0), so selectItem's marker replaces it and the
                    // next back press navigates home instead of starting the exit.
                    TAGBACK = "Home";
                    selectItem(0);
                    break;
                case R.id.businessTab:
                    TAG = "BUSINESS";
                    topBarNewsView.setVisibility(View.GONE);
                    topBarBusinessView.setVisibility(View.VISIBLE);
                    topBarIslamView.setVisibility(View.GONE);
                    topBarRecipes.setVisibility(View.GONE);
                    topBarWomen.setVisibility(View.GONE);
                    tvHeaderBusiness.setTextColor(getResources().getColor(R.color.top_bar_text_color_click));
                    businessTab.setBackgroundColor(getResources().getColor(R.color.top_bar_text_background_click));
                    TAGBACK = "Businesss";
                    selectItem(27);
                    break;
                case R.id.islamTab:
                    TAG = "ISLAM";
                    topBarIslamView.setVisibility(View.VISIBLE);
                    topBarNewsView.setVisibility(View.GONE);
                    topBarBusinessView.setVisibility(View.GONE);
                    topBarRecipes.setVisibility(View.GONE);
                    topBarWomen.setVisibility(View.GONE);
                    tvHeaderIslam.setTextColor(getResources().getColor(R.color.top_bar_text_color_click));
                    islamTab.setBackgroundColor(getResources().getColor(R.color.top_bar_text_background_click));
                    TAGBACK = "Islam";
                    selectItem(28);
                    break;
                case R.id.cricketTab:
                    TAG = "CRICKET";
                    topBarNewsView.setVisibility(View.GONE);
                    topBarBusinessView.setVisibility(View.GONE);
                    topBarIslamView.setVisibility(View.GONE);
                    topBarRecipes.setVisibility(View.GONE);
                    topBarWomen.setVisibility(View.GONE);
                    tvHeaderCricket.setTextColor(getResources().getColor(R.color.top_bar_text_color_click));
                    cricketTab.setBackgroundColor(getResources().getColor(R.color.top_bar_text_background_click));
                    TAGBACK = "Cricket";
                    selectItem(5);
                    break;
                case R.id.recipesTab:
                    TAG = "RECIPES";
                    TAGBACK = "RECIPES";
                    topBarNewsView.setVisibility(View.GONE);
                    topBarBusinessView.setVisibility(View.GONE);
                    topBarIslamView.setVisibility(View.GONE);
                    topBarRecipes.setVisibility(View.GONE);
                    topBarWomen.setVisibility(View.GONE);
                    tvHeaderRecipes.setTextColor(getResources().getColor(R.color.top_bar_text_color_click));
                    recipesTab.setBackgroundColor(getResources().getColor(R.color.top_bar_text_background_click));
                    selectItem(29);
                    break;
                case R.id.womenTab:
                    TAG = "WOMEN";
                    TAGBACK = "WOMEN";
                    topBarNewsView.setVisibility(View.GONE);
                    topBarBusinessView.setVisibility(View.GONE);
                    topBarIslamView.setVisibility(View.GONE);
                    topBarRecipes.setVisibility(View.GONE);
                    topBarWomen.setVisibility(View.VISIBLE);
                    tvHeaderWomen.setTextColor(getResources().getColor(R.color.top_bar_text_color_click));
                    womenTab.setBackgroundColor(getResources().getColor(R.color.top_bar_text_background_click));
                    selectItem(30);
                    break;
                case R.id.babyTab:
                    TAG = "BABY";
                    TAGBACK = "BABY";
                    topBarNewsView.setVisibility(View.GONE);
                    topBarBusinessView.setVisibility(View.GONE);
                    topBarIslamView.setVisibility(View.GONE);
                    topBarRecipes.setVisibility(View.GONE);
                    topBarWomen.setVisibility(View.GONE);
                    tvHeaderBaby.setTextColor(getResources().getColor(R.color.top_bar_text_color_click));
                    babyTab.setBackgroundColor(getResources().getColor(R.color.top_bar_text_background_click));
                    selectItem(40);
                    break;
                case R.id.dicTab:
                    TAG = "DICTIONARY";
                    TAGBACK = "DICTIONARY";
                    topBarNewsView.setVisibility(View.GONE);
                    topBarBusinessView.setVisibility(View.GONE);
                    topBarIslamView.setVisibility(View.GONE);
                    topBarRecipes.setVisibility(View.GONE);
                    topBarWomen.setVisibility(View.GONE);
                    tvHeaderDic.setTextColor(getResources().getColor(R.color.top_bar_text_color_click));
                    dicTab.setBackgroundColor(getResources().getColor(R.color.top_bar_text_background_click));
                    selectItem(41);
                    break;
            }
        } catch (Exception ex) {
        }
    }

    private void setOriginalColorTopBarMenus() {
        // Resets all ten top tabs to the normal text and background colors; every call to
        // selectItem and onClick begins with this.
        tvHeaderNews.setTextColor(getResources().getColor(R.color.top_bar_text_color));
        newsTab.setBackgroundColor(getResources().getColor(R.color.top_bar_text_background));
        tvHeaderBusiness.setTextColor(getResources().getColor(R.color.top_bar_text_color));
        businessTab.setBackgroundColor(getResources().getColor(R.color.top_bar_text_background));
        tvHeaderCricket.setTextColor(getResources().getColor(R.color.top_bar_text_color));
        cricketTab.setBackgroundColor(getResources().getColor(R.color.top_bar_text_background));
        tvHeaderIslam.setTextColor(getResources().getColor(R.color.top_bar_text_color));
        islamTab.setBackgroundColor(getResources().getColor(R.color.top_bar_text_background));
        tvHeaderTV.setTextColor(getResources().getColor(R.color.top_bar_text_color));
        tvTab.setBackgroundColor(getResources().getColor(R.color.top_bar_text_background));
        tvHeaderRecipes.setTextColor(getResources().getColor(R.color.top_bar_text_color));
        recipesTab.setBackgroundColor(getResources().getColor(R.color.top_bar_text_background));
        tvHeaderWomen.setTextColor(getResources().getColor(R.color.top_bar_text_color));
        womenTab.setBackgroundColor(getResources().getColor(R.color.top_bar_text_background));
        tvHeaderBaby.setTextColor(getResources().getColor(R.color.top_bar_text_color));
        babyTab.setBackgroundColor(getResources().getColor(R.color.top_bar_text_background));
        tvHeaderDic.setTextColor(getResources().getColor(R.color.top_bar_text_color));
        dicTab.setBackgroundColor(getResources().getColor(R.color.top_bar_text_background));
    }

    // gives urdu font to sub headings and the news header, english font to the other top bar headers
    private void setSubHeaderFont() {
        // The eight news sub-bar labels get the Urdu typeface.
        TextView tvLatest = (TextView) findViewById(R.id.tvLatest);
        tvLatest.setTypeface(fontHeading); // SET TYPE FACE
        TextView tvWorld = (TextView) findViewById(R.id.tvWorld);
        tvWorld.setTypeface(fontHeading); // SET TYPE FACE
        TextView tvFeature = (TextView) findViewById(R.id.tvFeature);
        tvFeature.setTypeface(fontHeading); // SET TYPE FACE
        TextView tvSport = (TextView) findViewById(R.id.tvSport);
        tvSport.setTypeface(fontHeading); // SET TYPE FACE
        TextView tvEntertain = (TextView) findViewById(R.id.tvEntertain);
        tvEntertain.setTypeface(fontHeading); // SET TYPE FACE
        TextView tvTechnology = (TextView) findViewById(R.id.tvTechnology);
        tvTechnology.setTypeface(fontHeading); // SET TYPE FACE
        TextView tvColumn = (TextView) findViewById(R.id.tvColumn);
        tvColumn.setTypeface(fontHeading); // SET TYPE FACE
        TextView tvEducation = (TextView) findViewById(R.id.tvEducation);
        tvEducation.setTypeface(fontHeading); // SET TYPE FACE

        // One variable is reused for each top-tab header; tvHeaderDic gets no typeface here and
        // keeps the one set in the layout.
        TextView tvupper = (TextView) findViewById(R.id.tvHeaderNews);
        tvupper.setTypeface(fontHeading); // SET TYPE FACE
        tvupper = (TextView) findViewById(R.id.tvHeaderBusiness);
        tvupper.setTypeface(fontHeadingEnglish); // SET TYPE FACE
        tvupper = (TextView) findViewById(R.id.tvHeaderIslam);
        tvupper.setTypeface(fontHeadingEnglish); // SET TYPE FACE
        tvupper = (TextView) findViewById(R.id.tvHeaderCricket);
        tvupper.setTypeface(fontHeadingEnglish); // SET TYPE FACE
        tvupper = (TextView) findViewById(R.id.tvHeaderTV);
        tvupper.setTypeface(fontHeadingEnglish); // SET TYPE FACE
        tvupper = (TextView) findViewById(R.id.tvHeaderWomen);
        tvupper.setTypeface(fontHeadingEnglish); // SET TYPE FACE
        tvupper = (TextView) findViewById(R.id.tvHeaderRecipes);
        tvupper.setTypeface(fontHeadingEnglish); // SET TYPE FACE
        tvupper = (TextView) findViewById(R.id.tvHeaderBaby);
        tvupper.setTypeface(fontHeadingEnglish); // SET TYPE FACE
    }

    @Override
    public void onPause() {
        // Lifecycle callbacks below only forward to the parent and hold no state of their own.
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Inner, not static, so it can call the activity's selectItem with the tapped row position.
     */
    private class DrawerItemClickListener implements ListView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            try {
                // IllegalArgumentException and ActivityNotFoundException, such as from the store
                // intents, are swallowed; other exceptions from selectItem propagate.
                selectItem(position);
            } catch (IllegalArgumentException | ActivityNotFoundException exside) {
            }
        }
    }
}
