/*
 * Shows one feature article in a WebView, keyed by the "link" extra, along with favorite and share
 * controls, two ad banners, a list of other articles fetched from a web service, and tab and
 * drawer navigation back into MainActivity. onCreate reads the intent extras into fields, and
 * those fields feed the page address, the share links and the saved favorite. The "path" extra
 * picks both the list endpoint and the row layout. webCallLatestNew fills latestNewsList from the
 * JSON reply, and populateDataLatestNews copies it into latestNewsItems, the list the adapter
 * draws. Navigation stores an integer under "new_topic" through Global and restarts MainActivity.
 */
package com.prinero.android.newsntv.activities.news;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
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
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.gson.Gson;
import com.prinero.android.newsntv.R;
import com.prinero.android.newsntv.adapters.news.FeatureArticleAdapter;
import com.prinero.android.newsntv.adapters.news.NavDrawerListAdapter;
import com.prinero.android.newsntv.helper.DatabaseHandler;
import com.prinero.android.newsntv.helper.Favorite;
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

/**
 * Implements OnClickListener so that the nine top tab views registered in setUpTopBars all go to
 * the single onClick switch below.
 */
public class DetailFeatureArticle extends AppCompatActivity implements OnClickListener {

    /**
     * Displays the article page that onCreate loads from BASE_URL with the link id.
     */
    WebView wbFA;
    /**
     * Only time starts as an empty string; link and heading start as null. link is the article id
     * from the intent. It is parsed as an int for favorites and appended to every page and share
     * address. time keeps the full string from the intent, although only its first word is
     * displayed.
     */
    String link, heading, time = "";
    String url = "";
    /**
     * url and path are both set from the "path" extra in setReferenceControls. path 1 selects the
     * top-banners endpoint and the feature row layout. Any other value selects the politics
     * endpoint, and a value of exactly 0 also adds sources and a fixed image to each row.
     */
    int path = 0;

    ImageButton fav, share, overflow;

    TextView newsheading, newsdate, tvSource;

    private LinearLayout homeTab;
    private LinearLayout newsTab;
    private LinearLayout businessTab;
    private LinearLayout islamTab;
    private LinearLayout cricketTab;
    private LinearLayout tvTab;
    private LinearLayout recipesTab;
    private LinearLayout womenTab;
    private LinearLayout babyTab;

    TextView tvHeaderBusiness;
    TextView tvHeaderNews;
    TextView tvHeaderIslam;
    TextView tvHeaderCricket;
    TextView tvHeaderTV;
    TextView tvHeaderRecipes;
    TextView tvHeaderWomen;
    View topBarNewsView;
    View topBarIslamView;
    View topBarRecipes;
    View topBarWomen;
    View topBarBusinessView;

    RecyclerView lv;

    /**
     * Stays null if the DatabaseHandler constructor throws. Every later use sits inside a try
     * block, so favorite actions then do nothing and the icon keeps its default.
     */
    DatabaseHandler db;
    /**
     * Rows for the adapter, built from latestNewsList in populateDataLatestNews. It is cleared and
     * refilled in place, and then the adapter is notified.
     */
    ArrayList<GetLatestNews> latestNewsItems = new ArrayList<GetLatestNews>();
    /**
     * Raw results parsed from the web service. It is created in setDeclaredCollections, which must
     * run before any response arrives, because the response handler calls size and clear on it.
     */
    List<Home.Result> latestNewsList;
    FeatureArticleAdapter featureArticleAdapter;
    /**
     * Shown while the list request runs and cancelled on either response. The success path fills
     * the list only when pd is non-null.
     */
    ProgressDialog pd;
    Activity activity;
    /**
     * font is the Urdu face from UrduFontAlvi, used for headings and labels. fontHeadingEnglish is
     * the Droid Sans asset used for the English top-bar headers.
     */
    Typeface font, fontHeadingEnglish;
    TextView ac_title;
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private String[] mDrawerTitles;
    private ArrayList<NavDrawerItem> navDrawerItems;
    private TypedArray navIcons;
    private NavDrawerListAdapter adapter;
    LinearLayout icon_text;
    private RelativeLayout sub;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls in the helpers below, or those
        // calls return null.
        setContentView(R.layout.activity_detail_feature_article);
        // latestNewsList must exist before the request starts, because the response handler reads
        // and clears it.
        setDeclaredCollections();
        // Binds every view and sets url, path, pd and the list adapter. webCallLatestNew and its
        // response handler use all of these, so this call has to come before the request.
        setReferenceControls();
        // Any failure while clearing notifications is ignored, so it cannot stop the screen from
        // opening.
        try {
            Global.clearNotifications(getApplicationContext());
        } catch (Exception ex) {
        }
        // Starts the list request last, once url, pd and the adapter are in place.
        webCallLatestNew();
    }

    private void setDeclaredCollections() {
        latestNewsList = new ArrayList<Home.Result>();
    }

    private void setReferenceControls() {
        activity = this;
        // The Urdu typeface is loaded before setSubHeaderFont and the view setup below, because
        // both apply it.
        font = UrduFontAlvi.getTypeFaceUrdu(this);
        fontHeadingEnglish = Typeface.createFromAsset(getAssets(), "fonts/droid_sans.ttf");
        // A stored true "new_topic_notify" flag skips the interstitial once and is reset to false,
        // so the next opening requests the ad again. When the flag is false, an interstitial is
        // requested and any failure is ignored.
        if (Global.getStoredBooleanValue(getApplicationContext(), "new_topic_notify")) {
            Global.storeBooleanValue(getApplicationContext(), "new_topic_notify", false);
        } else {
            try {
                Global.showInterstitialAds(activity);
            } catch (Exception ex) {
            }
        }
        // setUpTopBars fills the header and tab fields that setOriginalColorTopBarMenus uses, so
        // it must run before any tab click can arrive.
        setUpTopBars();
        setSubHeaderFont();
        // Requests the large banner at the top. The second banner, adView3, is loaded after the
        // WebView is set up.
        PublisherAdView pav = (PublisherAdView) findViewById(R.id.adViewLargeBanner);
        PublisherAdRequest pAdr = new PublisherAdRequest.Builder().build();
        pav.loadAd(pAdr);
        pd = Global.getProgessDialog(activity, getString(R.string.loading));
        // The subheader title text is also saved with favorites and passed on when another article
        // is opened from the list, so the fallback title set below carries forward too.
        ac_title = (TextView) findViewById(R.id.subHeadText);
        ac_title.setTypeface(font);
        ImageView refresh = (ImageView) findViewById(R.id.refresh);
        ImageView backbtn = (ImageView) findViewById(R.id.backbtn);
        ImageView homebutton = (ImageView) findViewById(R.id.detail_homebutton);
        icon_text = (LinearLayout) findViewById(R.id.icon_text);
        fav = (ImageButton) findViewById(R.id.favbtn);

        try {
            db = new DatabaseHandler(this);
        } catch (Exception ex) {
        }

        fav.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // The boolean from addFavorite decides the toggle. true turns the icon gold
                    // and shows the added toast; false deletes the favorite by its numeric id and
                    // turns the icon gray. Integer.parseInt throws on a null or non-numeric link,
                    // and the empty catch then leaves the icon unchanged.
                    if (db.addFavorite(new Favorite(heading, Integer.parseInt(link), time, tvSource.getText().toString(), ac_title.getText().toString()))) {
                        db.addFavorite(new Favorite(heading, Integer.parseInt(link), time, tvSource.getText().toString(), ac_title.getText().toString()));
                        fav.setBackgroundResource(R.drawable.gold);
                        Toast.makeText(getBaseContext(), Linker.ADDED_TO_FAVORITES, Toast.LENGTH_SHORT).show();
                    } else {
                        db.DeleteFavorite(new Favorite(Integer.parseInt(link)));
                        fav.setBackgroundResource(R.drawable.gray);
                        Toast.makeText(getBaseContext(), Linker.REMOVED_FROM_FAVORITES, Toast.LENGTH_SHORT).show();

                    }
                } catch (Exception ex) {
                }
            }
        });


        share = (ImageButton) findViewById(R.id.sharebtn);
        share.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");

                String subject = heading;
                // Public share address. For example, link "123" gives DOMAIN +
                // "articles/article.aspx?id=123". It uses DOMAIN, not the BASE_URL page that the
                // WebView loads, and the same form is built by every share target in this class.
                String link_news = Linker.DOMAIN + "articles/article.aspx?id=" + link;
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
                sharingIntent.putExtra(Intent.EXTRA_TEXT, link_news);
                // Wrapping the intent in a chooser lets the user pick any app that accepts plain
                // text, instead of a stored default.
                startActivity(Intent.createChooser(sharingIntent, "Share via"));
            }

        });
        overflow = (ImageButton) findViewById(R.id.optionsbtn);
        sub = (RelativeLayout) findViewById(R.id.sub);
        // Switches the header into detail mode: the icon_text group and the refresh button are
        // hidden, and the subheader, back, share and favorite controls are shown.
        icon_text.setVisibility(View.GONE);
        sub.setVisibility(View.VISIBLE);
        refresh.setVisibility(View.GONE);
        backbtn.setVisibility(View.VISIBLE);
        share.setVisibility(View.VISIBLE);
        fav.setVisibility(View.VISIBLE);

        newsheading = (TextView) findViewById(R.id.newsheading);
        newsheading.setTypeface(font);
        newsdate = (TextView) findViewById(R.id.newsdate);
        tvSource = (TextView) findViewById(R.id.tvSource);
        Intent i = getIntent();

        // Each extra except link is read only if present. A missing heading leaves heading null,
        // and it is used that way in favorites and share subjects.
        if (i.hasExtra("heading")) {
            heading = i.getStringExtra("heading");
            newsheading.setText(heading);
        }

        if (i.hasExtra("source")) {
            String source = i.getStringExtra("source");
            tvSource.setText(source);
        }
        if (i.hasExtra("time")) {
            time = i.getStringExtra("time");
            // Only the text before the first space is displayed. For example, "part1 part2" shows
            // "part1". A time with no space is shown whole, and an empty time splits into one
            // empty string, so index 0 always exists.
            String[] separated = time.split(" ");
            newsdate.setText(separated[0]);
        }
        // Read without a hasExtra check. A missing link stays null, makes parseInt throw in the
        // favorite handlers, and appears as "null" in every address built from it.
        link = i.getStringExtra("link");
        if (i.hasExtra("title")) {
            String title = i.getStringExtra("title");
            ac_title.setText(title);
        } else {
            // With no "title" extra, a fixed Urdu literal becomes the subheader title.
            ac_title.setText("فیچرڈ");
        }

        try {
            // The icon's starting colour comes from db.check(link). If db is null, the exception
            // is swallowed and the icon keeps its layout default.
            if (db.check(link)) {
                fav.setBackgroundResource(R.drawable.gold);

            } else {
                fav.setBackgroundResource(R.drawable.gray);
            }
        } catch (Exception ex) {
        }
        // With no "path" extra, path becomes 1 and url the top-banners endpoint. An extra of 1
        // gives the same result. Any other value, for example 0, is kept and selects the politics
        // endpoint.
        if (i.hasExtra("path")) {
            path = i.getIntExtra("path", 0);
            if (i.getIntExtra("path", 0) == 1) {
                url = Linker.GET_TOP_BANNERS;
            } else {
                url = Linker.POLITICS;
            }
        } else {
            path = 1;
            url = Linker.GET_TOP_BANNERS;
        }


        // findViewById returns null when the layout has no such id, so the listener is attached
        // only if the button exists.
        if (overflow != null) {
            overflow.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    openOptionsMenu();
                }
            });
        }
        homebutton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Back closes this screen directly with finish, without going through onBackPressed.
        backbtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        wbFA = (WebView) findViewById(R.id.wbFA);
        // JavaScript and, below, DOM storage are enabled for the article page.
        wbFA.getSettings().setJavaScriptEnabled(true);
        // Setting any WebViewClient keeps navigation inside this WebView. Every override here just
        // calls the default, and the default shouldOverrideUrlLoading returns false, so tapped
        // links load in place rather than in a browser.
        wbFA.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }
        });
        wbFA.getSettings().setDomStorageEnabled(true);
        // Article page address. For example, link "123" loads BASE_URL +
        // "FArticlesDetail.aspx?id=123".
        wbFA.loadUrl(Linker.BASE_URL + "FArticlesDetail.aspx?id=" + link);

        PublisherAdView pavLargeBanner = (PublisherAdView) findViewById(R.id.adView3);
        PublisherAdRequest pAdrLB = new PublisherAdRequest.Builder().build();
        pavLargeBanner.loadAd(pAdrLB);

        lv = (RecyclerView) findViewById(R.id.latestnews);
        // Nested scrolling is turned off for the list. Fixed size tells RecyclerView that changes
        // to the adapter's content do not change the list view's own size.
        lv.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        lv.setHasFixedSize(true);
        lv.setLayoutManager(linearLayoutManager);
        // path 1 uses the item_row_feature_article layout and any other path uses latestnewsrow.
        // Both adapters get latestNewsItems and the same click handler.
        if (path == 1) {
            featureArticleAdapter = new FeatureArticleAdapter(this, R.layout.item_row_feature_article, latestNewsItems, font, iItemClickedPositionLatestNewsClick);
            lv.setAdapter(featureArticleAdapter);
        } else {
            featureArticleAdapter = new FeatureArticleAdapter(this, R.layout.latestnewsrow, latestNewsItems, font, iItemClickedPositionLatestNewsClick);
            lv.setAdapter(featureArticleAdapter);
        }

        // Builds 17 drawer entries from indices 0 to 16 of drawer_item_array, so the array needs
        // at least 17 titles or this throws ArrayIndexOutOfBoundsException.
        // DrawerItemClickListener gives positions 14 to 16 special handling and stores every other
        // position as a topic number, so reordering entries changes both mappings.
        mDrawerTitles = getResources().getStringArray(R.array.drawer_item_array);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) findViewById(R.id.left_drawer);
        navDrawerItems = new ArrayList<NavDrawerItem>();

        navDrawerItems.add(new NavDrawerItem(mDrawerTitles[0], R.drawable.home));
        navDrawerItems.add(new NavDrawerItem(mDrawerTitles[1], R.drawable.latest));
        navDrawerItems.add(new NavDrawerItem(mDrawerTitles[2], R.drawable.world));
        navDrawerItems.add(new NavDrawerItem(mDrawerTitles[3], R.drawable.icon_article));
        navDrawerItems.add(new NavDrawerItem(mDrawerTitles[4], R.drawable.tv));
        navDrawerItems.add(new NavDrawerItem(mDrawerTitles[5], R.drawable.icon_cric));
        navDrawerItems.add(new NavDrawerItem(mDrawerTitles[6], R.drawable.art));
        navDrawerItems.add(new NavDrawerItem(mDrawerTitles[7], R.drawable.science));
        navDrawerItems.add(new NavDrawerItem(mDrawerTitles[8], R.drawable.icon_column));
        navDrawerItems.add(new NavDrawerItem(mDrawerTitles[9], R.drawable.education));
        navDrawerItems.add(new NavDrawerItem(mDrawerTitles[10], R.drawable.favorite));
        navDrawerItems.add(new NavDrawerItem(mDrawerTitles[11], R.drawable.settings));
        navDrawerItems.add(new NavDrawerItem(mDrawerTitles[12], R.drawable.hum));
        navDrawerItems.add(new NavDrawerItem(mDrawerTitles[13], R.drawable.hum));
        navDrawerItems.add(new NavDrawerItem(mDrawerTitles[14], R.drawable.gold));
        navDrawerItems.add(new NavDrawerItem(mDrawerTitles[15], R.drawable.hum));
        navDrawerItems.add(new NavDrawerItem(mDrawerTitles[16], R.drawable.hum));


        adapter = new NavDrawerListAdapter(getApplicationContext(),
                navDrawerItems);
        // The adapter is created with the application context rather than this activity.
        mDrawerList.setAdapter(adapter);

        // Drawer item click listener
        mDrawerList.setOnItemClickListener(new DrawerItemClickListener());
        ImageButton drawerbtn = (ImageButton) findViewById(R.id.homebutton);
        ImageButton drawerbtn1 = (ImageButton) findViewById(R.id.homebutton1);
        // Both drawer buttons toggle the drawer on the END side. DrawerLayout throws
        // IllegalArgumentException when no drawer has that gravity, and these handlers catch it.
        drawerbtn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    if (mDrawerLayout != null) {
                        final boolean drawerOpen = mDrawerLayout.isDrawerOpen(Gravity.END);
                        if (drawerOpen) {
                            mDrawerLayout.closeDrawer(Gravity.END);

                        } else {

                            mDrawerLayout.openDrawer(Gravity.END);
                        }

                    }
                } catch (Exception ex) {
                }

            }
        });
        drawerbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDrawerLayout != null) {
                    try {

                        final boolean drawerOpen = mDrawerLayout.isDrawerOpen(Gravity.END);

                        try {
                            if (drawerOpen) {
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
        // The home button also toggles the END drawer, with the same open-or-close check and the
        // same error handling as the drawer buttons.
        homebutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDrawerLayout != null) {
                    try {

                        final boolean drawerOpen = mDrawerLayout.isDrawerOpen(Gravity.END);

                        try {
                            if (drawerOpen) {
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
        if (mDrawerLayout != null) {
            try {

                // The toggle gets no toolbar and is only registered as a drawer listener. Its open
                // and close callbacks swallow IllegalArgumentException from the base class.
                ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, null, R.string.drawer_open, R.string.drawer_close) {
                    @Override
                    public void onDrawerClosed(View view) {
                        try {
                            super.onDrawerClosed(view);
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


                mDrawerLayout.addDrawerListener(mDrawerToggle);

            } catch (Exception ex) {
            }
        }
        ImageView ivWhatApp = (ImageView) findViewById(R.id.ivWhatApp);
        ivWhatApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PackageManager pm = getPackageManager();
                try {

                    Intent waIntent = new Intent(Intent.ACTION_SEND);
                    waIntent.setType("text/plain");
                    // Same share address as the other targets, sent as the message text.
                    String text = Linker.DOMAIN + "articles/article.aspx?id=" + link;

                    // Throws if WhatsApp is not installed
                    pm.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);
                    // setPackage narrows the chooser to WhatsApp. Any exception in this block,
                    // including the package lookup failing, ends in the install toast.
                    waIntent.setPackage("com.whatsapp");

                    waIntent.putExtra(Intent.EXTRA_TEXT, text);
                    startActivity(Intent.createChooser(waIntent, "Share with"));

                } catch (Exception e) {
                    Toast.makeText(DetailFeatureArticle.this, R.string.please_install_whatapp, Toast.LENGTH_SHORT).show();
                }

            }
        });

        ImageView ivSms = (ImageView) findViewById(R.id.ivSms);
        ivSms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Opens the messaging app with the share address as the draft body, using the
                    // "sms_body" extra. If no app handles the intent, the exception is ignored and
                    // nothing visible happens.
                    Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                    sendIntent.setType("vnd.android-dir/mms-sms");
                    String msg = Linker.DOMAIN + "articles/article.aspx?id=" + link;
                    sendIntent.putExtra("sms_body", msg);
                    startActivity(sendIntent);
                } catch (Exception ignored) {
                }

            }
        });
        ImageView ivEmail = (ImageView) findViewById(R.id.ivEmail);
        ivEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // A bare mailto: URI with ACTION_SENDTO limits the chooser to email apps.
                    // heading becomes the subject and the share address becomes the body.
                    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));

                    intent.putExtra(Intent.EXTRA_SUBJECT, heading);
                    String message = Linker.DOMAIN + "articles/article.aspx?id=" + link;
                    intent.putExtra(Intent.EXTRA_TEXT, message);

                    startActivity(Intent.createChooser(intent, "Send email..."));
                } catch (Exception ex) {
                }
            }
        });

        ImageView ivTwitter = (ImageView) findViewById(R.id.ivTwitter);
        ivTwitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Opens the Twitter tweet-intent web page through ACTION_VIEW, with the share
                    // address appended as the text parameter. Failures are ignored.
                    String msg = "http://www.twitter.com/intent/tweet?text=" + Linker.DOMAIN + "articles/article.aspx?id=" + link;
                    Intent twitterIntent = new Intent(Intent.ACTION_VIEW);
                    twitterIntent.setData(Uri.parse(msg));
                    startActivity(twitterIntent);
                } catch (Exception ex) {
                }
            }
        });

        ImageView ivFacebook = (ImageView) findViewById(R.id.ivFacebook);
        ivFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    // Facebook's ShareDialog shares the share address as link content. Any
                    // exception from building or showing the dialog is ignored.
                    ShareDialog shareDialog = new ShareDialog(DetailFeatureArticle.this);
                    ShareLinkContent content = new ShareLinkContent.Builder().setContentUrl(Uri.parse(Linker.DOMAIN + "articles/article.aspx?id=" + link)).build();
                    shareDialog.show(content);
                } catch (Exception ex) {
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, finish is called as well, so this screen closes either
        // way.
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View view) {
        // Every tab click first restores all seven highlightable tabs to their default colours, so
        // at most one tab stays highlighted afterwards.
        setOriginalColorTopBarMenus();
        int id = view.getId();
        // Every case except newsTab stores its own "new_topic" value and restarts MainActivity
        // with CLEAR_TOP and NEW_TASK. newsTab only shows its sub-bar and highlights itself.
        switch (id) {
            case R.id.homeTab:
                // homeTab stores 0. It changes no sub-bars before restarting MainActivity.
                Global.storeIntegerValue(getApplicationContext(), "new_topic", 0);
                startActivity(new Intent(this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
                break;

            case R.id.newsTab:
                topBarNewsView.setVisibility(View.VISIBLE);
                topBarBusinessView.setVisibility(View.GONE);
                topBarIslamView.setVisibility(View.GONE);
                topBarRecipes.setVisibility(View.GONE);
                topBarWomen.setVisibility(View.GONE);
                tvHeaderNews.setTextColor(getResources().getColor(R.color.top_bar_text_color_click));
                newsTab.setBackgroundColor(getResources().getColor(R.color.top_bar_text_background_click));
                break;

            case R.id.tvTab:
                topBarNewsView.setVisibility(View.GONE);
                topBarBusinessView.setVisibility(View.GONE);
                topBarIslamView.setVisibility(View.GONE);
                topBarRecipes.setVisibility(View.GONE);
                topBarWomen.setVisibility(View.GONE);
                Global.storeIntegerValue(getApplicationContext(), "new_topic", 4);
                startActivity(new Intent(this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
                break;

            case R.id.babyTab:
                // babyTab, recipesTab and womenTab also set MainActivity's static TAG and TAGBACK
                // before starting it. babyTab leaves the sub-bars and colours untouched.
                MainActivity.TAG = "MUSLIM NAMES";
                MainActivity.TAGBACK = "MUSLIM NAMES";
                Global.storeIntegerValue(getApplicationContext(), "new_topic", 40);
                startActivity(new Intent(this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
                break;

            case R.id.recipesTab:
                MainActivity.TAG = "RECIPES";
                MainActivity.TAGBACK = "RECIPES";
                topBarNewsView.setVisibility(View.GONE);
                topBarBusinessView.setVisibility(View.GONE);
                topBarIslamView.setVisibility(View.GONE);
                topBarRecipes.setVisibility(View.GONE);
                topBarWomen.setVisibility(View.GONE);
                tvHeaderRecipes.setTextColor(getResources().getColor(R.color.top_bar_text_color_click));
                recipesTab.setBackgroundColor(getResources().getColor(R.color.top_bar_text_background_click));
                Global.storeIntegerValue(getApplicationContext(), "new_topic", 29);
                startActivity(new Intent(this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
                break;

            case R.id.womenTab:
                MainActivity.TAG = "WOMEN";
                MainActivity.TAGBACK = "WOMEN";
                topBarNewsView.setVisibility(View.GONE);
                topBarBusinessView.setVisibility(View.GONE);
                topBarIslamView.setVisibility(View.GONE);
                topBarRecipes.setVisibility(View.GONE);
                topBarWomen.setVisibility(View.VISIBLE);
                tvHeaderWomen.setTextColor(getResources().getColor(R.color.top_bar_text_color_click));
                womenTab.setBackgroundColor(getResources().getColor(R.color.top_bar_text_background_click));
                Global.storeIntegerValue(getApplicationContext(), "new_topic", 30);
                startActivity(new Intent(this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
                break;

            case R.id.businessTab:
                topBarNewsView.setVisibility(View.GONE);
                // businessTab and islamTab each show their own sub-bar and highlight their tab
                // before navigating.
                topBarBusinessView.setVisibility(View.VISIBLE);
                topBarIslamView.setVisibility(View.GONE);
                topBarRecipes.setVisibility(View.GONE);
                topBarWomen.setVisibility(View.GONE);
                tvHeaderBusiness.setTextColor(getResources().getColor(R.color.top_bar_text_color_click));
                businessTab.setBackgroundColor(getResources().getColor(R.color.top_bar_text_background_click));
                Global.storeIntegerValue(getApplicationContext(), "new_topic", 27);
                startActivity(new Intent(this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
                break;

            case R.id.islamTab:
                topBarNewsView.setVisibility(View.GONE);
                topBarBusinessView.setVisibility(View.GONE);
                topBarIslamView.setVisibility(View.VISIBLE);
                topBarRecipes.setVisibility(View.GONE);
                topBarWomen.setVisibility(View.GONE);
                tvHeaderIslam.setTextColor(getResources().getColor(R.color.top_bar_text_color_click));
                islamTab.setBackgroundColor(getResources().getColor(R.color.top_bar_text_background_click));
                // islamTab takes its stored value from PrayerTimeConstant instead of a literal
                // number.
                Global.storeIntegerValue(getApplicationContext(), "new_topic", PrayerTimeConstant.IslamHome);
                startActivity(new Intent(this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
                break;

            case R.id.cricketTab:
                topBarNewsView.setVisibility(View.GONE);
                topBarBusinessView.setVisibility(View.GONE);
                topBarIslamView.setVisibility(View.GONE);
                topBarRecipes.setVisibility(View.GONE);
                topBarWomen.setVisibility(View.GONE);
                Global.storeIntegerValue(getApplicationContext(), "new_topic", 5);
                startActivity(new Intent(this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
        }
    }

    /**
     * Applies the Urdu typeface to the section labels and the news header, and the Droid Sans
     * asset to the other top-bar headers. These are local variables, so the fields with the same
     * names are set in setUpTopBars, not here.
     */
    private void setSubHeaderFont() {
        TextView tvLatest = (TextView) findViewById(R.id.tvLatest);
        tvLatest.setTypeface(font);
        TextView tvWorld = (TextView) findViewById(R.id.tvWorld);
        tvWorld.setTypeface(font);
        TextView tvFeature = (TextView) findViewById(R.id.tvFeature);
        tvFeature.setTypeface(font);
        TextView tvSport = (TextView) findViewById(R.id.tvSport);
        tvSport.setTypeface(font);
        TextView tvEntertain = (TextView) findViewById(R.id.tvEntertain);
        tvEntertain.setTypeface(font);
        TextView tvTechnology = (TextView) findViewById(R.id.tvTechnology);
        tvTechnology.setTypeface(font);
        TextView tvColumn = (TextView) findViewById(R.id.tvColumn);
        tvColumn.setTypeface(font);
        TextView tvEducation = (TextView) findViewById(R.id.tvEducation);
        tvEducation.setTypeface(font);
        TextView tvHeaderNews = (TextView) findViewById(R.id.tvHeaderNews);
        tvHeaderNews.setTypeface(font);

        TextView tvHeaderBusiness = (TextView) findViewById(R.id.tvHeaderBusiness);
        tvHeaderBusiness.setTypeface(fontHeadingEnglish);
        TextView tvHeaderIslam = (TextView) findViewById(R.id.tvHeaderIslam);
        tvHeaderIslam.setTypeface(fontHeadingEnglish);
        TextView tvHeaderCricket = (TextView) findViewById(R.id.tvHeaderCricket);
        tvHeaderCricket.setTypeface(fontHeadingEnglish);
        TextView tvHeaderTV = (TextView) findViewById(R.id.tvHeaderTV);
        tvHeaderTV.setTypeface(fontHeadingEnglish);
        TextView tvHeaderWomen = (TextView) findViewById(R.id.tvHeaderWomen);
        tvHeaderWomen.setTypeface(fontHeadingEnglish);
        TextView tvHeaderRecipes = (TextView) findViewById(R.id.tvHeaderRecipes);
        tvHeaderRecipes.setTypeface(fontHeadingEnglish);
        TextView tvHeaderBaby = (TextView) findViewById(R.id.tvHeaderBaby);
        tvHeaderBaby.setTypeface(fontHeadingEnglish);
    }

    /**
     * Click handler for the related-articles list. On a device whose OS version string is exactly
     * "4.4.2", the article opens through ACTION_VIEW on its FArticlesDetail address. On other
     * devices, this activity is restarted for the clicked item with its link, heading, time, the
     * current subheader title and path, and the current instance finishes, so back skips it. No
     * source extra is passed, so the new screen keeps tvSource's layout text.
     */
    IItemClickedPosition iItemClickedPositionLatestNewsClick = new IItemClickedPosition() {
        @Override
        public void performAction(int position) {
            if (latestNewsItems != null) {
                if (latestNewsItems.size() > 0) {
                    if (Global.getOSVersionDevice().equals("4.4.2")) {

                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(Linker.BASE_URL + "FArticlesDetail.aspx?id=" + latestNewsItems.get(position).getLink()));
                        startActivity(intent);
                    } else {

                        Intent intent = new Intent(DetailFeatureArticle.this, DetailFeatureArticle.class);
                        intent.putExtra("link", latestNewsItems.get(position).getLink());
                        intent.putExtra("heading", latestNewsItems.get(position).getTitle());
                        intent.putExtra("time", latestNewsItems.get(position).getTime());
                        intent.putExtra("obj", "");
                        intent.putExtra("title", ac_title.getText().toString());
                        intent.putExtra("path", path);
                        startActivity(intent);
                        finish();
                    }

                }
            }
        }
    };


    /**
     * Menu variant of the favorite button. It branches the same way but shows literal English
     * toast texts instead of Linker.ADDED_TO_FAVORITES and Linker.REMOVED_FROM_FAVORITES.
     */
    public void favorite() {

        try {
            // Any exception here, including parseInt on a null or non-numeric link and calls on a
            // null db, is dropped. The icon and the stored favorite then stay as they were.
            if (db.addFavorite(new Favorite(heading, Integer.parseInt(link), time, tvSource.getText().toString(), ac_title.getText().toString()))) {
                db.addFavorite(new Favorite(heading, Integer.parseInt(link), time, tvSource.getText().toString(), ac_title.getText().toString()));
                fav.setBackgroundResource(R.drawable.gold);
                Toast.makeText(getBaseContext(), "Added to Favorites", Toast.LENGTH_SHORT).show();
            } else {
                db.DeleteFavorite(new Favorite(Integer.parseInt(link)));
                fav.setBackgroundResource(R.drawable.gray);
                Toast.makeText(getBaseContext(), "Removed From Favorites", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu resource follows the stored state: fav_detail when db.check(link) finds the
        // article, and detail otherwise. On an exception nothing is inflated, and returning true
        // still displays the empty menu.
        MenuInflater inflater = getMenuInflater();
        try {
            if (db.check(link)) {
                inflater.inflate(R.menu.fav_detail, menu);
            } else {
                inflater.inflate(R.menu.detail, menu);
            }
        } catch (Exception ex) {
        }
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handles the favorite and share items. Every item, handled or not, then returns the
        // superclass result.
        switch (item.getItemId()) {

            case R.id.favorite:
                favorite();
                break;
            case R.id.share:
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                String subject = heading;
                String link_news = Linker.DOMAIN + "articles/article.aspx?id=" + link;
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
                sharingIntent.putExtra(Intent.EXTRA_TEXT, link_news);
                startActivity(Intent.createChooser(sharingIntent, "Share via"));
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Loads the related-articles list from url. It shows pd unless pd is already showing, then
     * posts the literal body "[]" through PostRequest, and the reply arrives in iResponse.
     */
    private void webCallLatestNew() {
        // Retry action for the error dialog. It calls webCallLatestNew again, so each failure can
        // lead to another request and another dialog.
        IItemClickedPosition iItemClickedPositionWebResponseFailure = new IItemClickedPosition() {
            @Override
            public void performAction(int position) {
                webCallLatestNew();
            }
        };
        // Cancel does nothing, so the list keeps whatever rows it had.
        IItemClickedPosition itemClickedPositionCancel = new IItemClickedPosition() {
            @Override
            public void performAction(int position) {
            }
        };

        IResponse iResponse = new IResponse() {
            @Override
            public void jsonResponse(JSONObject jsonObj) throws JSONException {
                // Old results are cleared before parsing. If parsing then fails, latestNewsList
                // stays empty, but the adapter keeps its previous rows because
                // populateDataLatestNews is not reached.
                if (latestNewsList.size() > 0) {
                    latestNewsList.clear();
                }
                try {
                    // Gson maps the whole reply onto Home. If results is null, addAll throws a
                    // NullPointerException, and the catch swallows it.
                    Home home = new Gson().fromJson(jsonObj.toString(), Home.class);
                    if (home != null) {
                        latestNewsList.addAll(home.results);
                        // Rows are rebuilt only while the activity is not finishing and pd is
                        // non-null. Otherwise the parsed results stay in latestNewsList and are
                        // not shown.
                        if (!isFinishing()) {
                            if (pd != null) {
                                pd.cancel();
                                populateDataLatestNews();
                            }
                        }
                    }
                } catch (Exception ex) {
                }
            }

            @Override
            public void errorResponse(int status, String message) {
                // On failure, if the activity is still active and pd exists, the dialog is
                // cancelled and a retry or cancel dialog is shown.
                if (!isFinishing()) {
                    if (pd != null) {
                        pd.cancel();
                        // Offer a retry when the web service call fails
                        Global.showDialogAlertGenericCancel(getString(R.string.fetching_data), getString(R.string.make_sure_you_have), activity, iItemClickedPositionWebResponseFailure, itemClickedPositionCancel);
                    }
                }
            }
        };
        if (pd != null) {
            // The isShowing check keeps a retry from showing the same dialog a second time.
            if (!pd.isShowing()) {
                pd.show();
            }
        }

        new PostRequest(activity, iResponse, url, "[]").postDataWithoutParameters();
    }

    /**
     * Turns each result into a GetLatestNews row, with desc reduced from HTML to plain text. When
     * path is 0, the row also takes the result's source, and a fixed image address replaces the
     * result's image. An empty or null result list leaves the current rows untouched and skips the
     * adapter notification.
     */
    private void populateDataLatestNews() {
        if (latestNewsList != null) {
            if (latestNewsList.size() > 0) {
                latestNewsItems.clear();
                for (int i = 0; i < latestNewsList.size(); i++) {
                    String image = latestNewsList.get(i).image;
                    String title = latestNewsList.get(i).title;
                    String desc = "";
                    // From Android N, the two-argument fromHtml with FROM_HTML_MODE_LEGACY is
                    // used; older versions take the one-argument form. Either way, markup and
                    // entities become plain text, e.g. "<b>Hi</b> &amp; bye" gives "Hi & bye".
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        desc = Html.fromHtml(latestNewsList.get(i).desc, Html.FROM_HTML_MODE_LEGACY).toString();
                    } else {
                        desc = Html.fromHtml(latestNewsList.get(i).desc).toString();
                    }
                    // This local link shadows the field, so the id of the article on this screen
                    // is unaffected.
                    String link = latestNewsList.get(i).link;
                    String Time = latestNewsList.get(i).Time;
                    String source = "";

                    if (path == 0) {
                        source = latestNewsList.get(i).source;
                        image ="http://app.newsportal.example/no-person.jpg";
                    }
                    latestNewsItems.add(new GetLatestNews(title, desc, image, Time, link, source));
                }
                // One notification after the loop redraws all rows, because the whole list was
                // replaced.
                featureArticleAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Binds the header, sub-bar and tab fields that onClick and setOriginalColorTopBarMenus use,
     * and registers this activity as the click listener for the nine top tabs. Each sub-tab below
     * gets its own listener that stores a fixed "new_topic" value and restarts MainActivity.
     * tabPrayerTime and tabRamadan take their values from PrayerTimeConstant, and the other
     * sub-tabs use literals.
     */
    private void setUpTopBars() {
        tvHeaderBusiness = (TextView) findViewById(R.id.tvHeaderBusiness);
        tvHeaderNews = (TextView) findViewById(R.id.tvHeaderNews);
        tvHeaderIslam = (TextView) findViewById(R.id.tvHeaderIslam);
        tvHeaderCricket = (TextView) findViewById(R.id.tvHeaderCricket);
        tvHeaderTV = (TextView) findViewById(R.id.tvHeaderTV);
        tvHeaderRecipes = (TextView) findViewById(R.id.tvHeaderRecipes);
        tvHeaderWomen = (TextView) findViewById(R.id.tvHeaderWomen);
        topBarNewsView = findViewById(R.id.topBarNewsView);
        topBarIslamView = findViewById(R.id.topBarIslamView);
        topBarRecipes = findViewById(R.id.topBarRecipes);
        topBarWomen = findViewById(R.id.topBarWomen);
        topBarBusinessView = findViewById(R.id.topBarBusinessView);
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

        // The same pattern repeats for each sub-tab, each with its own value; for example,
        // tabLatest stores 1 and tabWorld stores 2.
        LinearLayout tabLatest = (LinearLayout) findViewById(R.id.tabLatest);
        tabLatest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                Global.storeIntegerValue(getApplicationContext(), "new_topic", 1);
                startActivity(new Intent(DetailFeatureArticle.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });
        LinearLayout tabWorld = (LinearLayout) findViewById(R.id.tabWorld);
        tabWorld.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                Global.storeIntegerValue(getApplicationContext(), "new_topic", 2);
                startActivity(new Intent(DetailFeatureArticle.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });
        LinearLayout tabFeature = (LinearLayout) findViewById(R.id.tabFeature);
        tabFeature.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                Global.storeIntegerValue(getApplicationContext(), "new_topic", 3);
                startActivity(new Intent(DetailFeatureArticle.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });
        LinearLayout tabSport = (LinearLayout) findViewById(R.id.tabSport);
        tabSport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                Global.storeIntegerValue(getApplicationContext(), "new_topic", 6);
                startActivity(new Intent(DetailFeatureArticle.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });
        LinearLayout tabEntertainament = (LinearLayout) findViewById(R.id.tabEntertainament);
        tabEntertainament.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                Global.storeIntegerValue(getApplicationContext(), "new_topic", 7);
                startActivity(new Intent(DetailFeatureArticle.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });
        LinearLayout tabTechnology = (LinearLayout) findViewById(R.id.tabTechnology);
        tabTechnology.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                Global.storeIntegerValue(getApplicationContext(), "new_topic", 8);
                startActivity(new Intent(DetailFeatureArticle.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });
        LinearLayout tabColumn = (LinearLayout) findViewById(R.id.tabColumn);
        tabColumn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                Global.storeIntegerValue(getApplicationContext(), "new_topic", 9);
                startActivity(new Intent(DetailFeatureArticle.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });
        LinearLayout tabEducation = (LinearLayout) findViewById(R.id.tabEducation);
        tabEducation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                Global.storeIntegerValue(getApplicationContext(), "new_topic", 10);
                startActivity(new Intent(DetailFeatureArticle.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });
        LinearLayout tabPSX = (LinearLayout) findViewById(R.id.tabPSX);
        tabPSX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                Global.storeIntegerValue(getApplicationContext(), "new_topic", 19);
                startActivity(new Intent(DetailFeatureArticle.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });
        LinearLayout tabFOREX = (LinearLayout) findViewById(R.id.tabFOREX);
        tabFOREX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                Global.storeIntegerValue(getApplicationContext(), "new_topic", 20);
                startActivity(new Intent(DetailFeatureArticle.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });
        LinearLayout tabGOLD = (LinearLayout) findViewById(R.id.tabGOLD);
        tabGOLD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                Global.storeIntegerValue(getApplicationContext(), "new_topic", 21);
                startActivity(new Intent(DetailFeatureArticle.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });
        LinearLayout tabPRIZE = (LinearLayout) findViewById(R.id.tabPRIZE);
        tabPRIZE.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                Global.storeIntegerValue(getApplicationContext(), "new_topic", 22);
                startActivity(new Intent(DetailFeatureArticle.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });
        LinearLayout tabPrayerTime = (LinearLayout) findViewById(R.id.tabPrayerTime);
        tabPrayerTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                Global.storeIntegerValue(getApplicationContext(), "new_topic", PrayerTimeConstant.PrayerScreen);
                startActivity(new Intent(DetailFeatureArticle.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });
        LinearLayout tabQibla = (LinearLayout) findViewById(R.id.tabQibla);
        tabQibla.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                Global.storeIntegerValue(getApplicationContext(), "new_topic", 24);
                startActivity(new Intent(DetailFeatureArticle.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });
        LinearLayout tabCalendar = (LinearLayout) findViewById(R.id.tabCalendar);
        tabCalendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                Global.storeIntegerValue(getApplicationContext(), "new_topic", 25);
                startActivity(new Intent(DetailFeatureArticle.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });
        LinearLayout tabRamadan = (LinearLayout) findViewById(R.id.tabRamadan);
        tabRamadan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                Global.storeIntegerValue(getApplicationContext(), "new_topic", PrayerTimeConstant.SehrIftar);
                startActivity(new Intent(DetailFeatureArticle.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });
    }

    /**
     * Handles drawer clicks. The drawer closes first, and then the position decides the action. An
     * IllegalStateException anywhere in the body is caught and ignored.
     */
    private class DrawerItemClickListener implements ListView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            try {
                // Closing drawer on item click
                if (mDrawerLayout != null) {

                    try {
                        mDrawerLayout.closeDrawer(Gravity.END);
                    } catch (IllegalArgumentException ex) {
                    }
                }
                // Position 14 opens a store search for the publisher, and position 15 opens this
                // app's store page, both through ACTION_VIEW.
                if (position == 14) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("market://search?q=pub:Prinero.com"));
                    startActivity(intent);
                } else if (position == 15) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.prinero.android.newsntv"));
                    startActivity(intent);
                } else if (position == 16) {
                    // Position 16 shows a coming-soon dialog when Global.proVersion is empty, and
                    // otherwise opens proVersion as a URI.
                    if (Global.proVersion.isEmpty()) {
                        Global.showDialogAlertGeneric("", getString(R.string.coming_soon), activity);
                    } else {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(Global.proVersion));
                        startActivity(intent);
                    }
                } else {

                    // The drawer position itself is the stored value. For example, tapping the
                    // entry at index 3 stores 3, and index 10 stores 10.
                    Global.storeIntegerValue(getApplicationContext(), "new_topic", position);
                    startActivity(new Intent(DetailFeatureArticle.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            } catch (IllegalStateException ex) {
            }


        }
    }

    /**
     * Restores the default text and background colours for the seven tabs that onClick can
     * highlight; homeTab and babyTab are left as they are. setUpTopBars must have run first,
     * because every field here is used without a null check.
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
}
