/*
 * Shows one news article in a Detail screen. It fetches the article and a list of related
 * headlines from two web calls that start together in onCreate, and each response fills its own
 * list and then its own views. Navigation leaves the screen by storing a topic number under the
 * key new_topic and restarting MainActivity as a fresh task; the top tabs, the category tabs and
 * the side drawer all do this. Sharing, favorites and ad banners are wired in
 * setReferenceControls. The two web calls share one progress dialog, and the first response to
 * arrive cancels it.
 */
package com.prinero.android.newsntv.activities.news;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.InflateException;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.gson.Gson;
import com.prinero.android.newsntv.R;
import com.prinero.android.newsntv.adapters.news.LatestNewsAdapter;
import com.prinero.android.newsntv.adapters.news.NavDrawerListAdapter;
import com.prinero.android.newsntv.helper.DatabaseHandler;
import com.prinero.android.newsntv.helper.Favorite;
import com.prinero.android.newsntv.helper.NetworkDetection;
import com.prinero.android.newsntv.interfaces.IItemClickedPosition;
import com.prinero.android.newsntv.interfaces.IResponse;
import com.prinero.android.newsntv.models.news.GetLatestNews;
import com.prinero.android.newsntv.models.news.Home;
import com.prinero.android.newsntv.models.news.NavDrawerItem;
import com.prinero.android.newsntv.utils.Global;
import com.prinero.android.newsntv.utils.Linker;
import com.prinero.android.newsntv.utils.PrayerTimeConstant;
import com.prinero.android.newsntv.utils.UrduFontAlvi;
import com.prinero.android.newsntv.webservices.PostRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Detail extends AppCompatActivity implements View.OnClickListener {
    /**
     * One dialog shared by both web calls. Each call shows it only if it is not already showing,
     * and whichever response arrives first cancels it.
     */
    ProgressDialog pd;
    Typeface font;
    LatestNewsAdapter LNA;
    /**
     * Publish time of the loaded article. It is copied from the detail response in
     * populateDataDetail and stored with a favorite, so it stays null until the article arrives.
     */
    private String time;
    private TextView tvSource, title, date, ac_title;
    ImageButton fav;
    /**
     * Article id taken from the "link" extra. It is appended to Linker.detail2 to fetch the
     * article and to Linker.HW_Detail to build every share text, and it is parsed as an int for
     * favorites. A value that is not numeric makes parseInt throw, and the surrounding catch
     * swallows that.
     */
    private String link;
    /**
     * category holds the tag of the loaded article. It is passed on as the "tag" extra when a
     * related headline is opened, so the next screen picks its headline list from it.
     */
    private String objStr, category;
    /**
     * Tag from the launching intent, forced to "" when absent. The tag chain in
     * setReferenceControls uses it to choose urlMoreNews.
     */
    String globalTag;
    /**
     * Filled from the article's tag, not its title. It serves as the subject line in the share and
     * email intents and is null until the detail response has arrived.
     */
    private String heading;
    TextView head_tv, detail_tv;
    DatabaseHandler db;
    RecyclerView lv;
    ImageView detailImg;
    TextView detailDesc, moreText;
    /**
     * Endpoint for the related-headlines call. It is chosen from globalTag before webCallLatestNew
     * runs.
     */
    String urlMoreNews = "";
    /**
     * Backing list handed to LatestNewsAdapter. populateDataLatestNews clears and refills this
     * same instance, and the adapter keeps the reference, so reassigning the field would leave the
     * adapter showing a stale list.
     */
    ArrayList<GetLatestNews> al = new ArrayList<>();
    ImageView thumb;
    private LinearLayout header;
    /**
     * Raw results of the two web calls. setDeclaredCollections creates them before any request
     * starts, because each response callback clears and appends to them directly.
     */
    List<Home.Result> detailList, latestNewsList;
    float metric;
    AppCompatActivity activity;
    //For Top Navigation Bar
    TextView tvHeaderBusiness, tvHeaderNews, tvHeaderIslam, tvHeaderCricket, tvHeaderTV, tvHeaderRecipes, tvHeaderWomen;
    //For Top Bars
    View topBarNewsView;
    /**
     * Top-bar tabs. All of them use this activity as their click listener, so a tap lands in
     * onClick and is routed by view id.
     */
    private LinearLayout newsTab, businessTab, islamTab, cricketTab, tvTab, recipesTab, womenTab, babyTab, homeTab;
    //For Detail only
    private LinearLayout icon_text;
    private RelativeLayout sub;
    boolean fromNotification;
    //For Drawer
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    // slide menu items
    private String[] mDrawerTitles;
    /**
     * Drawer rows in display order. A row's position doubles as the topic number that
     * DrawerItemClickListener stores, so inserting or reordering rows changes which topic each row
     * opens.
     */
    private ArrayList<NavDrawerItem> navDrawerItems;
    private NavDrawerListAdapter adapter;
    private TypedArray navIcons;
    /**
     * Created in setReferenceControls. onCreate then uses it to decide whether to start the web
     * calls.
     */
    NetworkDetection nd;

    ImageButton share, overflow;

    /**
     * The order of steps matters here: the lists must exist before the web calls whose callbacks
     * fill them, and setReferenceControls must read link and tag and create nd before the
     * connectivity check. Any exception from setup or from clearing notifications is swallowed,
     * and the screen carries on with whatever was bound.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview);
        setDeclaredCollections();
        try {
            setReferenceControls();
            // To Delete all pre defined notifications
            Global.clearNotifications(getApplicationContext());
        } catch (Exception ex) {
        }

        // With a connection, the article call and the headline call start back to back and run
        // independently. Without one, only a generic alert is shown and neither list is ever
        // filled.
        if (nd.isConnectingToInternet()) {
            webCallGetDetailOfNew(link);
            webCallLatestNew();
        } else {
            Global.showDialogAlertGeneric("", getString(R.string.no_internet_connectivity), activity);
        }


    }

    /**
     * Chooses between two menu resources depending on whether the article is already a favorite in
     * the local database. If db is null or the check throws, nothing is inflated, but the method
     * still returns true, so an empty menu is allowed.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        try{
        if (db.check(link)) {
            inflater.inflate(R.menu.fav_detail, menu);
        } else {
            inflater.inflate(R.menu.detail, menu);
        }
        } catch (Exception e){}
        return true;
    }

    /**
     * Both handled cases break out of the switch and still fall through to the superclass call.
     * The method therefore returns whatever the superclass returns rather than true.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle item selection

        switch (item.getItemId()) {
            case R.id.favorite:
                favorite();
                break;
            // Shares the same text as the share button: Linker.HW_Detail followed by the article
            // id, with heading as the subject.
            case R.id.share:
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, heading);
                sendIntent.putExtra(Intent.EXTRA_TEXT, Linker.HW_Detail+link);
                startActivity(Intent.createChooser(sendIntent, "Share via"));
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Toggles the favorite. It takes the add branch when addFavorite returns true; otherwise it
     * deletes the entry by its numeric id. Any exception, including a non-numeric link, leaves
     * both the icon and the database as they were.
     */
    public void favorite() {
        try {
            if ((db.addFavorite(new Favorite(title.getText().toString(), Integer.parseInt(link), time, "", "detail")))) {
                db.addFavorite(new Favorite(title.getText().toString(), Integer.parseInt(link), time, "", "detail"));
                fav.setBackgroundResource(R.drawable.gold);
                Toast.makeText(getBaseContext(), "Added to Favorites", Toast.LENGTH_SHORT).show();
            } else {
                db.DeleteFavorite(new Favorite(Integer.parseInt(link)));
                fav.setBackgroundResource(R.drawable.gray);
                Toast.makeText(getBaseContext(), "Removed From Favorites", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
        }
    }

    /**
     * An IllegalStateException thrown while going back is swallowed, so the back press simply does
     * nothing in that case.
     */
    @Override
    public void onBackPressed() {
        try {
            super.onBackPressed();
            finish();
        } catch (IllegalStateException ex) {
        }
    }

    /**
     * Every tap first resets all seven highlighted tabs to their normal colors. The news tab then
     * only re-highlights itself and its bar and stays on this screen. Every other tab stores a
     * topic number under new_topic and starts MainActivity with NEW_TASK plus CLEAR_TASK, which
     * removes this activity and everything else in the task.
     */
    @Override
    public void onClick(View view) {
        setOriginalColorTopBarMenus();
        switch (view.getId()) {
            case R.id.newsTab:
                topBarNewsView.setVisibility(View.VISIBLE);
                tvHeaderNews.setTextColor(getResources().getColor(R.color.top_bar_text_color_click));
                newsTab.setBackgroundColor(getResources().getColor(R.color.top_bar_text_background_click));
                break;
            case R.id.businessTab:
                Global.storeIntegerValue(getApplicationContext(), "new_topic", 27);
                startActivity(new Intent(this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                break;
            case R.id.islamTab:
                Global.storeIntegerValue(getApplicationContext(), "new_topic", PrayerTimeConstant.IslamHome);
                startActivity(new Intent(this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                break;
            case R.id.cricketTab:
                Global.storeIntegerValue(getApplicationContext(), "new_topic", 5);
                startActivity(new Intent(this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                break;
            case R.id.homeTab:
                Global.storeIntegerValue(getApplicationContext(), "new_topic", 0);
                startActivity(new Intent(this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                break;
            case R.id.tvTab:
                Global.storeIntegerValue(getApplicationContext(), "new_topic", 4);
                startActivity(new Intent(this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                break;
            // The baby, recipes and women tabs also set MainActivity's static TAG and TAGBACK
            // before leaving, because those values are read from static fields rather than from
            // the intent.
            case R.id.babyTab:
                MainActivity.TAG = "MUSLIM NAMES";
                MainActivity.TAGBACK = "MUSLIM NAMES";
                Global.storeIntegerValue(getApplicationContext(), "new_topic", 40);
                startActivity(new Intent(this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                break;
            case R.id.recipesTab:
                MainActivity.TAG = "RECIPES";
                MainActivity.TAGBACK = "RECIPES";
                Global.storeIntegerValue(getApplicationContext(), "new_topic", 29);
                startActivity(new Intent(this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                break;
            case R.id.womenTab:
                MainActivity.TAG = "WOMEN";
                MainActivity.TAGBACK = "WOMEN";
                Global.storeIntegerValue(getApplicationContext(), "new_topic", 30);
                startActivity(new Intent(this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                break;
            default:
                break;
        }
    }

    /**
     * Binds all views and listeners, reads the intent extras, chooses the headline endpoint and
     * opens the favorites database. It ends by setting up the tab rows and their fonts. Several
     * later steps depend on earlier ones: link must be read before db.check(link), and the adapter
     * must be attached before populateDataLatestNews can notify it.
     */
    private void setReferenceControls() {
        font = UrduFontAlvi.getTypeFaceUrdu(this);
        pd = Global.getProgessDialog(this, "Loading..");
        //LargeBanner
        PublisherAdView mPublisherAdView1 = (PublisherAdView) findViewById(R.id.adViewLargeBanner);
        final PublisherAdRequest adRequest1 = new PublisherAdRequest.Builder().build();
        mPublisherAdView1.loadAd(adRequest1);
        ac_title = (TextView) findViewById(R.id.subHeadText);
        ac_title.setTypeface(font);
        activity = this;
        // The interstitial is skipped exactly once after new_topic_notify has been set, and the
        // flag is cleared here. The next time this screen is created, the ad is shown again.
        if (Global.getStoredBooleanValue(getApplicationContext(), "new_topic_notify")) {
            Global.storeBooleanValue(getApplicationContext(), "new_topic_notify", false);
        } else {
            try {
                Global.showInterstitialAds(activity);
            } catch (Exception ex) {

            }
        }
        ImageView refresh = (ImageView) findViewById(R.id.refresh);
        ImageView backbtn = (ImageView) findViewById(R.id.backbtn);
        ImageView home = (ImageView) findViewById(R.id.detail_homebutton);
        sub = (RelativeLayout) findViewById(R.id.sub);
        icon_text = (LinearLayout) findViewById(R.id.icon_text);
        // The layout is shared with other screens. Here the icon row is hidden and the sub-header
        // with the back, share, favorite and overflow buttons is shown instead.
        icon_text.setVisibility(View.GONE);
        sub.setVisibility(View.VISIBLE);
        fav = (ImageButton) findViewById(R.id.favbtn);
        share = (ImageButton) findViewById(R.id.sharebtn);
        overflow = (ImageButton) findViewById(R.id.optionsbtn);
        refresh.setVisibility(View.GONE);
        backbtn.setVisibility(View.VISIBLE);
        // The overflow button may be missing from this layout, so it is null-checked. When
        // present, it opens the same options menu that onCreateOptionsMenu builds.
        if (overflow != null) {

            overflow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openOptionsMenu();
                }
            });
        }

        backbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The favorite and share buttons are hidden before going back, since the back
                // press may be swallowed and leave this screen on display.
                fav.setVisibility(View.GONE);
                share.setVisibility(View.GONE);
                onBackPressed();

            }
        });
        moreText = (TextView) findViewById(R.id.moreText);
        moreText.setTypeface(font);
        detailImg = (ImageView) findViewById(R.id.detailImg);
        detailDesc = (TextView) findViewById(R.id.detailDesc);
        detailDesc.setTypeface(font);
        header = (LinearLayout) findViewById(R.id.header);
        title = (TextView) findViewById(R.id.newsheading);
        title.setTypeface(font);
        date = (TextView) findViewById(R.id.newsdate);
        date.setTypeface(font);

        tvSource = (TextView) findViewById(R.id.tvSource);
        tvSource.setTypeface(font);

        lv = (RecyclerView) findViewById(R.id.latestnews);
        // Nested scrolling is turned off so the list scrolls with its enclosing scroll container
        // instead of on its own.
        lv.setNestedScrollingEnabled(false);

        LinearLayoutManager layoutManager
                = new LinearLayoutManager(Detail.this, LinearLayoutManager.VERTICAL, false);
        lv.setHasFixedSize(true);
        lv.setLayoutManager(layoutManager);
        LNA = new LatestNewsAdapter(Detail.this, R.layout.latestnewsrow, al, font, iItemClickedPositionLatestNewsClick);
        lv.setAdapter(LNA);
        Intent intent = getIntent();
        // Each extra is read only if present. An absent tag or obj is then replaced with "" so the
        // equalsIgnoreCase chain below never runs on null.
        if (intent.hasExtra("link")) {
            link = intent.getStringExtra("link");
        }
        if (intent.hasExtra("obj")) {
            objStr = intent.getStringExtra("obj");
        }
        if (intent.hasExtra("tag")) {
            globalTag = intent.getStringExtra("tag");
        }
        if (intent.hasExtra("flag")) {
            fromNotification = intent.getBooleanExtra("flag", false);
        }
        if (globalTag == null) {
            globalTag = "";
        }
        if (objStr == null) {
            objStr = "";
        }
        // Maps the caller's tag to a headline endpoint using case-insensitive comparison. Two
        // different tags map to LATEST_NEWS, and any tag that matches none of them also gets
        // LATEST_NEWS; for example, an empty tag reaches the final else.
        if (globalTag.equalsIgnoreCase("\u067e\u0627\u06a9\u0633\u062a\u0627\u0646 \u06a9\u06cc \u062e\u0628\u0631\u06cc\u06ba")) {// Pakistan news
            urlMoreNews = Linker.PAKISTAN_NEWS;
        } else if (globalTag.equalsIgnoreCase("\u0639\u0627\u0644\u0645\u06cc \u062e\u0628\u0631\u06cc\u06ba")) {// World news
            urlMoreNews = Linker.INTERNATIONAL_NEWS;
        } else if (globalTag.equalsIgnoreCase("\u06a9\u06be\u06cc\u0644\u0648\u06ba \u06a9\u06cc \u062e\u0628\u0631\u06cc\u06ba")) {// Sports news
            urlMoreNews = Linker.SPORTS_NEWS;
        } else if (globalTag.equalsIgnoreCase("\u0627\u0646\u0679\u0631\u0679\u06cc\u0646\u0645\u0646\u0679")) {// Entertainment
            urlMoreNews = Linker.ENTERTAINMENT_NEWS;
        } else if (globalTag.equalsIgnoreCase("\u062a\u0639\u0644\u06cc\u0645\u06cc \u062e\u0628\u0631\u06cc\u06ba")) {// Education news
            urlMoreNews = Linker.EDUCATION_NEWS;
        } else if (globalTag.equalsIgnoreCase("\u0679\u06cc\u06a9\u0646\u0627\u0644\u0648\u062c\u06cc")) {// Technology
            urlMoreNews = Linker.SCIENCE_NEWS;
        }
        else if (globalTag.equalsIgnoreCase("\u062a\u0627\u0632\u06c1 \u062a\u0631\u06cc\u0646 \u062e\u0628\u0631\u06cc\u06ba") || globalTag.equalsIgnoreCase("\u062a\u0627\u0632\u06c1 \u062a\u0631\u06cc\u0646")) {// Latest news
            urlMoreNews = Linker.LATEST_NEWS;
        } else {
            urlMoreNews = Linker.LATEST_NEWS;
        }
        nd = new NetworkDetection(this);

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, heading);
                sendIntent.putExtra(Intent.EXTRA_TEXT, Linker.HW_Detail+link);
                startActivity(Intent.createChooser(sendIntent, "Share via"));
            }
        });
        // The star starts gold when the article is already stored and gray otherwise. If opening
        // the database throws, db stays null and the star keeps its layout default.
        try {
            db = new DatabaseHandler(this);
            if (db.check(link)) {
                fav.setBackgroundResource(R.drawable.gold);
            } else {
                fav.setBackgroundResource(R.drawable.gray);
            }
        } catch (Exception e) {
        }
        // Same toggle as favorite(), with the toast text taken from Linker and an extra log line
        // when an entry is deleted.
        fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if ((db.addFavorite(new Favorite(title.getText().toString(), Integer.parseInt(link), time, "", "detail")))) {
                        db.addFavorite(new Favorite(title.getText().toString(), Integer.parseInt(link), time, "", "detail"));
                        fav.setBackgroundResource(R.drawable.gold);
                        Toast.makeText(getBaseContext(), Linker.ADDED_TO_FAVORITES, Toast.LENGTH_SHORT).show();
                    } else {
                        db.DeleteFavorite(new Favorite(Integer.parseInt(link)));
                        fav.setBackgroundResource(R.drawable.gray);
                        Toast.makeText(getBaseContext(), Linker.REMOVED_FROM_FAVORITES, Toast.LENGTH_SHORT).show();
                        Log.d("Delete Action", link + " deleted");
                    }
                } catch (Exception ex) {
                }
            }
        });
        //MidBanner
        final PublisherAdView mPublisherAdView2 = (PublisherAdView) findViewById(R.id.adView2);
        // The middle banner starts hidden and becomes visible only from onAdLoaded. A failed load
        // keeps it hidden, so no empty space is reserved for it.
        mPublisherAdView2.setVisibility(View.GONE);
        final PublisherAdRequest adRequest2 = new PublisherAdRequest.Builder().build();
        mPublisherAdView2.loadAd(adRequest2);
        mPublisherAdView2.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                try {
                    mPublisherAdView2.setVisibility(View.VISIBLE);
                } catch (Exception ex) {
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                try {
                    mPublisherAdView2.setVisibility(View.GONE);
                } catch (Exception ex) {
                }
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
            }
        });
        //Small Banner
        PublisherAdView mPublisherAdView3 = (PublisherAdView) findViewById(R.id.adView3);
        final PublisherAdRequest adRequest3 = new PublisherAdRequest.Builder().build();
        mPublisherAdView3.loadAd(adRequest3);

        //For Drawer
        // load slide menu titles
        mDrawerTitles = getResources().getStringArray(R.array.drawer_item_array);

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) findViewById(R.id.left_drawer);
        navDrawerItems = new ArrayList<NavDrawerItem>();

        // adding nav drawer items to array; the flag is the position stored as topic
        navDrawerItems.add(new NavDrawerItem(mDrawerTitles[0], R.drawable.home));// flag 0
        navDrawerItems.add(new NavDrawerItem(mDrawerTitles[1], R.drawable.latest));// flag 1
        navDrawerItems.add(new NavDrawerItem(mDrawerTitles[2], R.drawable.world));// flag 2
        navDrawerItems.add(new NavDrawerItem(mDrawerTitles[3], R.drawable.icon_article));// flag 3
        navDrawerItems.add(new NavDrawerItem(mDrawerTitles[4], R.drawable.tv));// flag 4
        navDrawerItems.add(new NavDrawerItem(mDrawerTitles[5], R.drawable.sports));// flag 5
        navDrawerItems.add(new NavDrawerItem(mDrawerTitles[6], R.drawable.art));// flag 6
        navDrawerItems.add(new NavDrawerItem(mDrawerTitles[7], R.drawable.science));// flag 7
        navDrawerItems.add(new NavDrawerItem(mDrawerTitles[8], R.drawable.icon_column));// flag 8
        navDrawerItems.add(new NavDrawerItem(mDrawerTitles[9], R.drawable.education));// flag 9
        navDrawerItems.add(new NavDrawerItem(mDrawerTitles[10], R.drawable.favorite));// flag 10
        navDrawerItems.add(new NavDrawerItem(mDrawerTitles[11], R.drawable.settings));// flag 11
        navDrawerItems.add(new NavDrawerItem(mDrawerTitles[12], R.drawable.hum));// flag 12
        navDrawerItems.add(new NavDrawerItem(mDrawerTitles[13], R.drawable.hum));// flag 13
        navDrawerItems.add(new NavDrawerItem(mDrawerTitles[14], R.drawable.gold));// flag 14
        navDrawerItems.add(new NavDrawerItem(mDrawerTitles[15], R.drawable.hum));// flag 15
        navDrawerItems.add(new NavDrawerItem(mDrawerTitles[16], R.drawable.hum));// flag 16

        // The adapter gets the application context rather than the activity, and it receives the
        // same navDrawerItems list built above.
        adapter = new NavDrawerListAdapter(getApplicationContext(),
                navDrawerItems);
        mDrawerList.setAdapter(adapter);
        // setting the nav drawer list item click listener
        mDrawerList.setOnItemClickListener(new DrawerItemClickListener());

        // Three buttons (ib, ib2 and the detail home button) share identical logic: each opens the
        // end-side drawer if it is closed and closes it if it is open. An IllegalArgumentException
        // from a missing end drawer is swallowed.
        ImageButton ib = (ImageButton) findViewById(R.id.homebutton);
        ImageButton ib2 = (ImageButton) findViewById(R.id.homebutton1);
        ib2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDrawerLayout != null) {
                    try {
                        boolean open = mDrawerLayout.isDrawerOpen(Gravity.END);
                        try {
                            if (open) {
                                mDrawerLayout.closeDrawer(Gravity.END);
                            } else {
                                mDrawerLayout.openDrawer(Gravity.END);
                            }
                        } catch (IllegalArgumentException ex) {
                        }
                    } catch (Exception ex) {

                    }

                }
            }
        });
        ib.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDrawerLayout != null) {
                    try {
                        boolean open = mDrawerLayout.isDrawerOpen(Gravity.END);
                        try {
                            if (open) {
                                mDrawerLayout.closeDrawer(Gravity.END);
                            } else {
                                mDrawerLayout.openDrawer(Gravity.END);
                            }
                        } catch (IllegalArgumentException ex) {
                        }
                    } catch (Exception ex) {

                    }

                }
            }
        });
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDrawerLayout != null) {
                    try {
                        boolean open = mDrawerLayout.isDrawerOpen(Gravity.END);
                        try {
                            if (open) {
                                mDrawerLayout.closeDrawer(Gravity.END);
                            } else {
                                mDrawerLayout.openDrawer(Gravity.END);
                            }
                        } catch (IllegalArgumentException ex) {
                        }
                    } catch (Exception ex) {

                    }

                }
            }
        });
        // Listen to drawer events -
        if (mDrawerLayout != null) {
            try {

                // The toggle is created with a null toolbar and is only registered as a drawer
                // listener. The open and close overrides exist only to swallow
                // IllegalArgumentException from the base handlers.
                ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(this,                    /* host Activity */
                        mDrawerLayout,                    /* DrawerLayout object */
                        null,
                        R.string.drawer_open,  /*"open drawer"  bar */
                        R.string.drawer_close  /* "close drawer" description */
                ) {
                    @Override
                    public void onDrawerClosed(View drawerView) {
                        try {
                            super.onDrawerClosed(drawerView);
                        } catch (IllegalArgumentException ex) {
                        }
                    }

                    @Override
                    public void onDrawerOpened(View drawerView) {
                        try {
                            super.onDrawerOpened(drawerView);
                        } catch (IllegalArgumentException ex) {
                        }
                    }
                };

                // Set the drawer toggle as the DrawerListener
                mDrawerLayout.addDrawerListener(mDrawerToggle);
            } catch (Exception ex) {

            }

        }

        //for sharing Whatsapp, msg, facebook, twitter ,email
        //what app
        ImageView ivWhatApp = (ImageView) findViewById(R.id.ivWhatApp);
        ivWhatApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looking up the package info throws when that app is not installed, which sends
                // control to the catch and its install toast. The intent is pinned to that
                // package, so the chooser offers only that app.
                PackageManager pm = getPackageManager();
                try {
                    Intent waIntent = new Intent(Intent.ACTION_SEND);
                    waIntent.setType("text/plain");
                    String text = Linker.HW_Detail+link;

                    //Check if package exists or not. If not then code
                    //in catch block will be called
                    pm.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);
                    waIntent.setPackage("com.whatsapp");
                    waIntent.putExtra(Intent.EXTRA_TEXT, text);
                    startActivity(Intent.createChooser(waIntent, "Share with"));

                } catch (Exception e) {
                    Toast.makeText(Detail.this, R.string.please_install_whatapp, Toast.LENGTH_SHORT).show();
                }
            }
        });
        //sms
        ImageView ivSms = (ImageView) findViewById(R.id.ivSms);
        ivSms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Uses the SMS directory MIME type with an sms_body extra, which opens a
                    // messaging app with the share text prefilled. Any exception, such as no app
                    // handling the intent, is ignored.
                    Intent it = new Intent(Intent.ACTION_VIEW);
                    it.setType("vnd.android-dir/mms-sms");
                    String str = Linker.HW_Detail+link;

                    it.putExtra("sms_body", str);
                    startActivity(it);
                } catch (Exception ex) {
                }
            }
        });
        //email
        ImageView ivEmail = (ImageView) findViewById(R.id.ivEmail);
        ivEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // ACTION_SENDTO with a bare mailto: URI limits the chooser to email apps.
                    // Subject and body are heading and the share link.
                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                    intent.setData(Uri.parse("mailto:"));
                    intent.putExtra(Intent.EXTRA_SUBJECT, heading);
                    String str = Linker.HW_Detail+link;
                    intent.putExtra(Intent.EXTRA_TEXT, str);
                    startActivity(Intent.createChooser(intent, "Send email..."));

                } catch (Exception ex) {}
            }
        });
        //twitter
        ImageView ivTwitter = (ImageView) findViewById(R.id.ivTwitter);
        ivTwitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Opens a tweet-compose web intent in the browser or app, with the share link
                    // appended directly as the text query parameter.
                    String url = "http://www.twitter.com/intent/tweet?text="+Linker.HW_Detail+link;
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                } catch (Exception ex) {
                }
            }
        });

        //facebook
        ImageView ivFacebook = (ImageView) findViewById(R.id.ivFacebook);
        ivFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Shares a link-only content object through the Facebook SDK dialog. Any
                    // failure building or showing it is swallowed.
                    ShareDialog shareDialog = new ShareDialog(Detail.this);
                    String shareUrl = Linker.HW_Detail+link;
                    ShareLinkContent content = new ShareLinkContent.Builder()
                            .setContentUrl(Uri.parse(shareUrl))
                            .build();
                    shareDialog.show(content);
                } catch (Exception ex){}
            }
        });
        setUpTopBars();
        setSubHeaderFont();

    }

    /**
     * Starts the article request for the given id and fills detailList from the first response.
     * The result is drawn only if the activity is not finishing and the dialog exists; otherwise
     * the data is stored but never shown.
     */
    private void webCallGetDetailOfNew(String link) {
        IResponse responseListener = new IResponse() {
            @Override
            public void jsonResponse(JSONObject jsonObject) throws JSONException {
                // The list is cleared before appending, so a repeated response replaces the
                // earlier results instead of adding duplicates.
                if (detailList.size() > 0) {
                    detailList.clear();
                }
                try {
                    Home home;

                    Gson gson = new Gson();
                    // The whole JSON object is re-serialized and parsed by Gson into Home. A null
                    // results field makes addAll throw, and the outer catch then skips drawing
                    // entirely.
                    home = gson.fromJson(jsonObject.toString(), Home.class);
                    if (home != null) {
                        detailList.addAll(home.results);
                        if (!isFinishing() && pd != null) {
                            pd.cancel();
                            try {
                                populateDataDetail();
                            } catch (InflateException ie) {

                            }
                        }

                    }
                } catch (Exception ex) {

                }
            }

            // On error only the dialog is cancelled. The header stays in its layout state and
            // nothing is retried.
            @Override
            public void errorResponse(int i, String s) {
                if (!isFinishing() && pd != null) {
                    pd.cancel();
                }
            }
        };
        // The dialog is shown only if it is not already showing, since the headline call shares it
        // and may have shown it first.
        if (pd != null && pd.isShowing() == false) {
            pd.show();
        }
        // The request posts an empty JSON array as its body to Linker.detail2 followed by the id.
        // For example, an id of 12345 requests Linker.detail2 + "12345".
        new PostRequest(activity, responseListener, Linker.detail2 + link, "[]").postDataWithoutParameters();
    }

    private void setDeclaredCollections() {
        // The screen density is read here but not used anywhere else in this class.
        metric = getResources().getDisplayMetrics().density;
        detailList = new ArrayList<Home.Result>();
        latestNewsList = new ArrayList<Home.Result>();
    }

    /**
     * Draws only the first result. Tag, title, time, source, description and image all come from
     * detailList.get(0), and any later entries are ignored.
     */
    private void populateDataDetail() {
        if (detailList != null && detailList.size() > 0) {
            header.setVisibility(View.VISIBLE);
            date.setText(detailList.get(0).Time);
            tvSource.setText(detailList.get(0).source);
            time = detailList.get(0).Time;
            title.setText(detailList.get(0).title);
            // On API 24 and above the flags overload of Html.fromHtml is used; older versions fall
            // back to the single-argument form. Both produce a styled Spanned for the description
            // view.
            if (Build.VERSION.SDK_INT >= 24) {
                detailDesc.setText(Html.fromHtml(detailList.get(0).desc, Html.FROM_HTML_MODE_LEGACY));
            } else {
                detailDesc.setText(Html.fromHtml(detailList.get(0).desc));
            }
            ac_title.setText(detailList.get(0).tag);
            // The same tag becomes the sub-header title, the "more" label suffix, the category
            // passed to related articles and the share subject held in heading.
            category = detailList.get(0).tag;
            String image = detailList.get(0).image;
            // An empty image string hides the image view, while a null image throws here and is
            // swallowed by the caller's catch. Glide load errors are caught separately so the text
            // still shows.
            if (image.equalsIgnoreCase("")) {
                detailImg.setVisibility(View.GONE);
            } else {
                try {
                    Glide.with(activity)
                            .load(image)
                            .into(detailImg);
                } catch (Exception ex) {
                }
            }
            moreText.setText(" \u0645\u0632\u06cc\u062f " + detailList.get(0).tag);
            heading = detailList.get(0).tag;
            // Favorite and share are revealed only once an article has been drawn, so they cannot
            // act before title and time are set.
            fav.setVisibility(View.VISIBLE);
            share.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Mirrors webCallGetDetailOfNew for the related-headlines list: it posts "[]" to urlMoreNews,
     * parses the reply with Gson into Home and fills latestNewsList. The same isFinishing and
     * dialog checks gate drawing.
     */
    private void webCallLatestNew() {
        IResponse responseListener = new IResponse() {
            @Override
            public void jsonResponse(JSONObject jsonObject) throws JSONException {
                // Cleared before appending so a second response replaces the earlier list.
                if (latestNewsList.size() > 0) {
                    latestNewsList.clear();
                }
                try {
                    Home home;

                    Gson gson = new Gson();
                    home = gson.fromJson(jsonObject.toString(), Home.class);
                    if (home != null) {
                        latestNewsList.addAll(home.results);
                        if (!isFinishing() && pd != null) {
                            pd.cancel();
                            try {
                                populateDataLatestNews();
                            } catch (InflateException ie) {

                            }
                        }

                    }
                } catch (Exception ex) {

                }
            }

            @Override
            public void errorResponse(int i, String s) {
                if (!isFinishing() && pd != null) {
                    pd.cancel();
                }
            }
        };
        if (pd != null && pd.isShowing() == false) {
            pd.show();
        }
        // urlMoreNews always holds one of the Linker lists here, because an unknown or empty tag
        // falls back to Linker.LATEST_NEWS.
        new PostRequest(activity, responseListener, urlMoreNews, "[]").postDataWithoutParameters();
    }

    /**
     * Copies each result into a GetLatestNews row and then notifies the adapter once. The HTML
     * description is reduced to plain text with toString(), which drops the styling. Locals named
     * title, link and time shadow the fields, so the fields are not changed.
     */
    private void populateDataLatestNews() {
        if (latestNewsList != null && latestNewsList.size() > 0) {
            // al is cleared only when new results exist. An empty response leaves the previously
            // shown headlines in place.
            al.clear();
            for (int s = 0; s < latestNewsList.size(); s++) {
                String image = latestNewsList.get(s).image;
                String title = latestNewsList.get(s).title;
                String cleanDescription = "";
                if (Build.VERSION.SDK_INT >= 24) {
                    cleanDescription = Html.fromHtml(latestNewsList.get(s).desc, Html.FROM_HTML_MODE_LEGACY).toString();
                } else {
                    cleanDescription = Html.fromHtml(latestNewsList.get(s).desc).toString();
                }
                String link = latestNewsList.get(s).link;
                String time = latestNewsList.get(s).Time;
                String source = latestNewsList.get(s).source;
                al.add(new GetLatestNews(title, cleanDescription, image, time, link, source));
            }
            LNA.notifyDataSetChanged();
        }
    }


    /**
     * Looks up the header text views and tabs that setOriginalColorTopBarMenus and onClick rely
     * on. This must run before any tab tap, or those methods would work on null views.
     */
    private void setUpTopBars() {
        //header on top bars news
        tvHeaderBusiness = (TextView) findViewById(R.id.tvHeaderBusiness);
        tvHeaderNews = (TextView) findViewById(R.id.tvHeaderNews);
        tvHeaderIslam = (TextView) findViewById(R.id.tvHeaderIslam);
        tvHeaderCricket = (TextView) findViewById(R.id.tvHeaderCricket);
        tvHeaderTV = (TextView) findViewById(R.id.tvHeaderTV);
        tvHeaderRecipes = (TextView) findViewById(R.id.tvHeaderRecipes);
        tvHeaderWomen = (TextView) findViewById(R.id.tvHeaderWomen);
        topBarNewsView = findViewById(R.id.topBarNewsView);

        //Below Top Bars
        recipesTab = (LinearLayout) findViewById(R.id.recipesTab);
        recipesTab.setOnClickListener(this);
        womenTab = (LinearLayout) findViewById(R.id.womenTab);
        womenTab.setOnClickListener(this);
        babyTab = (LinearLayout) findViewById(R.id.babyTab);
        babyTab.setOnClickListener(this);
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

        //latest news
        LinearLayout tab1 = (LinearLayout) findViewById(R.id.tabLatest);
        // The eight category tabs each store a fixed topic number and restart MainActivity as a
        // fresh task. For example, the sport tab stores 6 while the top-bar cricket tab stores 5,
        // so these numbers are not the same as the tab order.
        tab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Global.storeIntegerValue(getApplicationContext(), "new_topic", 1);
                startActivity(new Intent(Detail.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });
        //World news
        LinearLayout tab2 = (LinearLayout) findViewById(R.id.tabWorld);
        tab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Global.storeIntegerValue(getApplicationContext(), "new_topic", 2);
                startActivity(new Intent(Detail.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });
        LinearLayout tab3 = (LinearLayout) findViewById(R.id.tabFeature);
        tab3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Global.storeIntegerValue(getApplicationContext(), "new_topic", 3);
                startActivity(new Intent(Detail.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });
        LinearLayout tab4 = (LinearLayout) findViewById(R.id.tabSport);
        tab4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Global.storeIntegerValue(getApplicationContext(), "new_topic", 6);
                startActivity(new Intent(Detail.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });
        LinearLayout tab5 = (LinearLayout) findViewById(R.id.tabEntertainament);
        tab5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Global.storeIntegerValue(getApplicationContext(), "new_topic", 7);
                startActivity(new Intent(Detail.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });
        LinearLayout tab6 = (LinearLayout) findViewById(R.id.tabTechnology);
        tab6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Global.storeIntegerValue(getApplicationContext(), "new_topic", 8);
                startActivity(new Intent(Detail.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });
        LinearLayout tab7 = (LinearLayout) findViewById(R.id.tabColumn);
        tab7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Global.storeIntegerValue(getApplicationContext(), "new_topic", 9);
                startActivity(new Intent(Detail.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });
        LinearLayout tab8 = (LinearLayout) findViewById(R.id.tabEducation);
        tab8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Global.storeIntegerValue(getApplicationContext(), "new_topic", 10);
                startActivity(new Intent(Detail.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });

    }

    /**
     * Resets seven tab headers and backgrounds to their normal colors. The baby and home tabs are
     * not reset here, and onClick re-highlights only the news tab.
     */
    private void setOriginalColorTopBarMenus() {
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

    }

    /**
     * Category tab labels and the news header use the Urdu font loaded earlier. The other top
     * headers use a font created from assets on each call, and a missing asset file makes
     * createFromAsset throw.
     */
    private void setSubHeaderFont() {
        Typeface droidSanse = Typeface.createFromAsset(getAssets(), "fonts/droid_sans.ttf");

        TextView tv = (TextView) findViewById(R.id.tvLatest);
        tv.setTypeface(font);

        tv = (TextView) findViewById(R.id.tvWorld);
        tv.setTypeface(font);

        tv = (TextView) findViewById(R.id.tvFeature);
        tv.setTypeface(font);

        tv = (TextView) findViewById(R.id.tvSport);
        tv.setTypeface(font);

        tv = (TextView) findViewById(R.id.tvEntertain);
        tv.setTypeface(font);

        tv = (TextView) findViewById(R.id.tvTechnology);
        tv.setTypeface(font);

        tv = (TextView) findViewById(R.id.tvColumn);
        tv.setTypeface(font);

        tv = (TextView) findViewById(R.id.tvEducation);
        tv.setTypeface(font);
        //For Top Header font
        tv = (TextView) findViewById(R.id.tvHeaderNews);
        tv.setTypeface(font);
        tv = (TextView) findViewById(R.id.tvHeaderBusiness);
        tv.setTypeface(droidSanse);
        tv = (TextView) findViewById(R.id.tvHeaderIslam);
        tv.setTypeface(droidSanse);
        tv = (TextView) findViewById(R.id.tvHeaderCricket);
        tv.setTypeface(droidSanse);
        tv = (TextView) findViewById(R.id.tvHeaderTV);
        tv.setTypeface(droidSanse);
        tv = (TextView) findViewById(R.id.tvHeaderWomen);
        tv.setTypeface(droidSanse);
        tv = (TextView) findViewById(R.id.tvHeaderRecipes);
        tv.setTypeface(droidSanse);
        tv = (TextView) findViewById(R.id.tvHeaderBaby);
        tv.setTypeface(droidSanse);

    }

    /**
     * Opens the tapped headline in a new Detail screen and finishes this one, so the back stack
     * never grows. The current category becomes the new tag; if the article has not loaded yet,
     * category is null, the new screen turns the tag into "" and falls back to LATEST_NEWS.
     */
    IItemClickedPosition iItemClickedPositionLatestNewsClick = new IItemClickedPosition() {
        @Override
        public void performAction(int position) {
            // The position comes from the adapter and is used without a bounds check. The size
            // check only guards against an empty list.
            if (al != null && al.size() > 0) {
                Intent i = new Intent(Detail.this, Detail.class);
                i.putExtra("link", al.get(position).getLink());
                i.putExtra("heading", al.get(position).getTitle());
                i.putExtra("time", al.get(position).getTime());
                i.putExtra("tag", category);
                i.putExtra("obj", "");
                startActivity(i);
                finish();
            }
        }
    };

    // For Drawer
    private class DrawerItemClickListener implements ListView.OnItemClickListener {
        /**
         * Closes the drawer first, then acts on the tapped position. Positions 14 to 16 open
         * external store or product pages, and every other position is stored as the new_topic
         * number before MainActivity restarts as a fresh task. An IllegalStateException anywhere
         * in this path is swallowed.
         */
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            try {

                if (mDrawerLayout != null) {
                    try {
                        mDrawerLayout.closeDrawer(Gravity.END);
                    } catch (IllegalArgumentException ex) {
                    }
                }
                if (position == 14) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("market://search?q=pub:Prinero.com"));
                    startActivity(intent);
                } else if (position == 15) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.prinero.android.newsntv"));
                    startActivity(intent);
                } else if (position == 16) {
                    // An empty proVersion string shows a placeholder dialog instead of opening a
                    // link, so that row can be enabled just by setting Global.proVersion.
                    if (Global.proVersion.isEmpty()) {
                        Global.showDialogAlertGeneric("", getString(R.string.coming_soon), activity);
                    } else {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(Global.proVersion));
                        startActivity(intent);
                    }

                } else {
                    // For positions 0 to 13 the drawer position itself is the topic number, which
                    // matches the flag comments where navDrawerItems is built.
                    Global.storeIntegerValue(getApplicationContext(), "new_topic", position);
                    startActivity(new Intent(Detail.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                }

            } catch (IllegalStateException e) {
            }
        }
    }
}
