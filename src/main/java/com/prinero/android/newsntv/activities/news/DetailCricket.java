/*
 * Shows a live cricket web page in a WebView, addressed by a base URL plus a "link" extra taken
 * from the launching intent, and surrounds it with the app's shared header, top tab bar and
 * right-side drawer. onCreate reads the extra first, then setReferenceControls builds the header,
 * share button, WebView and drawer. Most navigation controls (top tabs through onClick, the
 * sub-tabs wired in setUpTopBars, and most drawer rows) work the same way: they store an integer
 * under "new_topic" through Global and start MainActivity as a fresh task. The link field is the
 * one piece of state read by the WebView and both share paths.
 */
package com.prinero.android.newsntv.activities.news;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.Menu;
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

import com.prinero.android.newsntv.R;
import com.prinero.android.newsntv.adapters.news.NavDrawerListAdapter;
import com.prinero.android.newsntv.models.news.NavDrawerItem;
import com.prinero.android.newsntv.utils.Global;
import com.prinero.android.newsntv.utils.Linker;
import com.prinero.android.newsntv.utils.PrayerTimeConstant;
import com.prinero.android.newsntv.utils.UrduFontAlvi;

import java.util.ArrayList;

public class DetailCricket extends AppCompatActivity implements OnClickListener {
	/**
	 * Holds this instance so the anonymous listeners and the drawer listener can pass it to Global
	 * helpers that take an Activity.
	 */
	Activity activity;
	private DrawerLayout mDrawerLayout;
	private ListView mDrawerList;
	private NavDrawerListAdapter adapter;
	private String[] mDrawerTitles;
	private TypedArray navIcons;
	private ArrayList<NavDrawerItem> navDrawerItems;
	WebView wbFA;
	ProgressDialog pd;
	/**
	 * Starts empty so the page and share URLs fall back to the bare base URLs when the intent
	 * carries no "link" extra.
	 */
	String link = "";
	ImageButton share;
	ImageButton overflow;
	View topBarNewsView,topBarIslamView,topBarBusinessView,topBarRecipes,topBarWomen;
	private LinearLayout newsTab,businessTab,cricketTab,islamTab,tvTab,homeTab,recipesTab,womenTab,babyTab;
	TextView tvHeaderBusiness, tvHeaderNews, tvHeaderIslam, tvHeaderCricket, tvHeaderTV,tvHeaderRecipes,tvHeaderWomen;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout must be set before the setup methods below, since they all look up views with
		// findViewById.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_live_cricket);
		// Runs before setReferenceControls because that method uses link to build both the page
		// URL and the share text.
		setDeclaredCollections();
		setReferenceControls();
		// Any exception while clearing notifications is ignored, so opening the screen never fails
		// on that step.
		try {Global.clearNotifications(getApplicationContext());} catch (Exception e) {}
	}

	private void setDeclaredCollections() {
		Intent i = getIntent();
		// Without the extra, link keeps its empty default rather than becoming null, so the string
		// concatenations below never produce the text "null".
		if(i.hasExtra("link")){
			link = i.getStringExtra("link");
		}
	}
	
	private void setReferenceControls() {
		activity = this;
		
		// The stored flag works as a one-shot skip: when it is true it is reset to false and no
		// interstitial ad is shown this time; when it is false the ad is requested, with any
		// exception ignored.
		if (Global.getStoredBooleanValue(getApplicationContext(),
				"new_topic_notify")) {
			Global.storeBooleanValue(getApplicationContext(),
					"new_topic_notify", false);
		} else {
			try {
				Global.showInterstitialAds(activity);
			} catch (Exception e) {}
		}
		// Order matters here: setUpTopBars assigns the header and tab fields, and
		// setOriginalColorTopBarMenus reads them, so swapping these calls would throw a
		// NullPointerException.
		setUpTopBars();
		setOriginalColorTopBarMenus();
		setSubHeaderFont();
		// After every tab has been reset to the normal colors, only the cricket tab gets the
		// highlighted text and background colors, marking it as the current section.
		tvHeaderCricket.setTextColor(getResources().getColor(R.color.top_bar_text_color_click));
		cricketTab.setBackgroundColor(getResources().getColor(R.color.top_bar_text_background_click));
		
		RelativeLayout rl = (RelativeLayout) findViewById(R.id.sub);
		LinearLayout ic = (LinearLayout) findViewById(R.id.icon_text);
		// The layout offers two header variants; this screen hides the icon-and-text block and
		// shows the sub-header with back, share and options controls.
		ic.setVisibility(View.GONE);
		rl.setVisibility(View.VISIBLE);

		Typeface tf = UrduFontAlvi.getTypeFaceUrdu(this);
		TextView title = (TextView) findViewById(R.id.subHeadText);
		title.setTypeface(tf);
		// The title is a fixed string written as Unicode escapes and drawn with the Urdu typeface
		// loaded just above.
		title.setText("\u0644\u0627\u0626\u06cc\u0648 \u06a9\u0631\u06a9\u0679");
		ImageView refresh = (ImageView) findViewById(R.id.refresh);
		ImageView back = (ImageView) findViewById(R.id.backbtn);
		ImageView logo = (ImageView) findViewById(R.id.detail_homebutton);
		share = (ImageButton) findViewById(R.id.sharebtn);
		// The share button sends plain text through the system chooser; for example, with link
		// "abc" the shared text is LIVE_CRICKET_URL_SHARE followed by "abc", and the subject is an
		// empty string.
		share.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent sharingIntent = new Intent(
						android.content.Intent.ACTION_SEND);
				sharingIntent.setType("text/plain");
				sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
				sharingIntent.putExtra(
						android.content.Intent.EXTRA_TEXT,
						Linker.LIVE_CRICKET_URL_SHARE + link);
				startActivity(Intent.createChooser(sharingIntent, "Share via"));
			}
		});
		overflow = (ImageButton) findViewById(R.id.optionsbtn);

		// INVISIBLE keeps the refresh icon's space in the layout while hiding it, unlike GONE, so
		// the other header icons do not shift.
		refresh.setVisibility(View.INVISIBLE);
		back.setVisibility(View.VISIBLE);
		share.setVisibility(View.VISIBLE);

		
		// The options button is looked up with a null check, so a layout without it still loads;
		// when present it opens the activity's options menu.
		if (overflow != null)
		{
			overflow.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v)
				{
					openOptionsMenu();
				}
			});
		}

		logo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		// The back icon finishes the activity directly, without going through onBackPressed.
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// JavaScript and DOM storage are both enabled because the live score page is loaded as a
		// full web app inside this view.
		wbFA = (WebView) findViewById(R.id.wbFA);
		wbFA.getSettings().setJavaScriptEnabled(true);
		
		// Every override only delegates to WebViewClient, so behavior matches the default client;
		// because a client is set, links clicked in the page load inside this WebView instead of
		// leaving for a browser.
		wbFA.setWebViewClient(new WebViewClient(){
			@Override
			public void onReceivedError(WebView view,
					WebResourceRequest request, WebResourceError error) {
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
			public boolean shouldOverrideUrlLoading(WebView view,
					WebResourceRequest request) {
				return super.shouldOverrideUrlLoading(view, request);
			}
		});
		wbFA.getSettings().setDomStorageEnabled(true);
		// The page address is the base live cricket URL with link appended; with an empty link
		// this loads the base URL alone.
		wbFA.loadUrl(Linker.LIVE_CRICKET_URL + link);

		// Setup Menu Drawer
		mDrawerTitles = getResources().getStringArray(R.array.drawer_item_array);
		// The drawer is built from the string array drawer_item_array, which must hold at least 17
		// entries, since indices 0 to 16 are read below; a shorter array throws
		// ArrayIndexOutOfBoundsException here.
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerList = (ListView) findViewById(R.id.left_drawer);
		// The list order defines the row positions used by DrawerItemClickListener: positions 14,
		// 15 and 16 are handled specially, and every other position is stored directly as the
		// "new_topic" value.
		navDrawerItems = new ArrayList<>();
		navDrawerItems.add(new NavDrawerItem(mDrawerTitles[0], R.drawable.home));
		navDrawerItems.add(new NavDrawerItem(mDrawerTitles[1], R.drawable.latest));
		navDrawerItems.add(new NavDrawerItem(mDrawerTitles[2], R.drawable.world));
		navDrawerItems.add(new NavDrawerItem(mDrawerTitles[3],R.drawable.icon_article));
		navDrawerItems.add(new NavDrawerItem(mDrawerTitles[4],R.drawable.tv));
		navDrawerItems.add(new NavDrawerItem(mDrawerTitles[5],R.drawable.icon_cric));
		navDrawerItems.add(new NavDrawerItem(mDrawerTitles[6],R.drawable.art));
		navDrawerItems.add(new NavDrawerItem(mDrawerTitles[7],R.drawable.science));
		navDrawerItems.add(new NavDrawerItem(mDrawerTitles[8],R.drawable.icon_column));
		navDrawerItems.add(new NavDrawerItem(mDrawerTitles[9],R.drawable.education));
		navDrawerItems.add(new NavDrawerItem(mDrawerTitles[10],R.drawable.favorite));
		navDrawerItems.add(new NavDrawerItem(mDrawerTitles[11],R.drawable.settings));
		navDrawerItems.add(new NavDrawerItem(mDrawerTitles[12],R.drawable.hum));
		navDrawerItems.add(new NavDrawerItem(mDrawerTitles[13],R.drawable.hum));
		navDrawerItems.add(new NavDrawerItem(mDrawerTitles[14],R.drawable.gold));
		navDrawerItems.add(new NavDrawerItem(mDrawerTitles[15],R.drawable.hum));
		navDrawerItems.add(new NavDrawerItem(mDrawerTitles[16],R.drawable.hum));
		// The adapter uses the application context, not the activity, to inflate and bind the
		// drawer rows.
		adapter = new NavDrawerListAdapter(getApplicationContext(),
				navDrawerItems);
		mDrawerList.setAdapter(adapter);
		mDrawerList.setOnItemClickListener(new DrawerItemClickListener());
		ImageButton menu = (ImageButton) findViewById(R.id.homebutton);
		ImageButton menu1 = (ImageButton) findViewById(R.id.homebutton1);
		// Both header menu buttons and the logo run the same toggle: if the drawer on the end side
		// is open it closes, otherwise it opens.
		menu1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (mDrawerLayout != null) {
					try {
						// Any exception, including IllegalArgumentException from DrawerLayout when
						// no drawer sits at the end gravity, is swallowed so a tap never crashes
						// the screen.
						boolean openDrawer = mDrawerLayout.isDrawerOpen(Gravity.END);
						try {
							if (openDrawer) {
								mDrawerLayout.closeDrawer(Gravity.END);
							} else {
								mDrawerLayout.openDrawer(Gravity.END);
							}
						} catch (IllegalArgumentException ignored) {
						}
					} catch (Exception ignored) {

					}
				}
			}
		});
		menu.setOnClickListener(new OnClickListener() {		
			@Override
			public void onClick(View v) {
				if (mDrawerLayout != null) {
					try {
						boolean openDrawer = mDrawerLayout.isDrawerOpen(Gravity.END);
						try {
							if (openDrawer) {
								mDrawerLayout.closeDrawer(Gravity.END);
							} else {
								mDrawerLayout.openDrawer(Gravity.END);
							}
						} catch (IllegalArgumentException ignored) {
						}
					} catch (Exception ignored) {

					}
				}
			}
		});
		// The logo also toggles the drawer with the same open-or-close logic as the two menu
		// buttons.
		logo.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (mDrawerLayout != null) {
					try {
						boolean openDrawer = mDrawerLayout.isDrawerOpen(Gravity.END);
						try {
							if (openDrawer) {
								mDrawerLayout.closeDrawer(Gravity.END);
							} else {
								mDrawerLayout.openDrawer(Gravity.END);
							}
						} catch (IllegalArgumentException ignored) {
						}
					} catch (Exception ignored) {
						
					}
				}
			}
		});
		// The toggle is created with a null toolbar, so it only relays drawer open and close
		// events; the whole setup is wrapped so any failure leaves the drawer working without a
		// toggle.
		if (mDrawerLayout != null)
		{
			try
			{
				ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(this, /* host Activity */
						mDrawerLayout, /* DrawerLayout object */
						null,
						R.string.drawer_open, /* "open drawer" description */
						R.string.drawer_close /* "close drawer" description */)
				{

					/** Called when a drawer has settled in a completely closed state. */
					@Override
					public void onDrawerClosed(View view)
					{
						// IllegalArgumentException from the default handling is ignored, so a
						// drawer state event never crashes the screen.
						try
						{
							super.onDrawerClosed(view);
						} catch (IllegalArgumentException ignored)
						{

						}
					}

					/** Called when a drawer has settled in a completely open state. */
					@Override
					public void onDrawerOpened(View drawerView)
					{
						try
						{
							super.onDrawerOpened(drawerView);
						} catch (IllegalArgumentException ignored)
						{

						}
					}
				};
				// Registering the toggle as a listener is what makes its onDrawerOpened and
				// onDrawerClosed overrides receive events.
				mDrawerLayout.addDrawerListener(mDrawerToggle);
			} catch (Exception ignored)
			{

			}
		}
	}
	
	/**
	 * After the default back handling, finish is called explicitly so this activity ends.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
	
	/**
	 * Handles clicks on the top tab bar; every tab ends by starting MainActivity with NEW_TASK and
	 * CLEAR_TASK, which removes this activity and the rest of its task and makes MainActivity the
	 * new root.
	 */
	@Override
	public void onClick(View v) {
		// Resetting all tabs first ensures that at most one tab stays highlighted after a case
		// below recolors its own tab.
		setOriginalColorTopBarMenus();
		// Each case shows at most one of the top bar sub-views, recolors its own tab in some
		// cases, and stores a distinct "new_topic" value before switching to MainActivity; for
		// example the cricket tab stores 5, the same value a tap on drawer row 5 stores.
		switch (v.getId()) {
		case R.id.newsTab:
			topBarNewsView.setVisibility(View.VISIBLE);
			topBarBusinessView.setVisibility(View.GONE);
			topBarIslamView.setVisibility(View.GONE);
			topBarRecipes.setVisibility(View.GONE);
			topBarWomen.setVisibility(View.GONE);
			tvHeaderNews.setTextColor(getResources().getColor(
					R.color.top_bar_text_color_click));
			newsTab.setBackgroundColor(getResources().getColor(
					R.color.top_bar_text_background_click));
			// The news tab stores 0, the same value the home tab stores.
			Global.storeIntegerValue(getApplicationContext(), "new_topic", 0);
			startActivity(new Intent(DetailCricket.this,
					MainActivity.class)
					.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
			break;
		case R.id.businessTab:
			topBarNewsView.setVisibility(View.GONE);
			topBarBusinessView.setVisibility(View.VISIBLE);
			topBarIslamView.setVisibility(View.GONE);
			topBarRecipes.setVisibility(View.GONE);
			topBarWomen.setVisibility(View.GONE);
			tvHeaderBusiness.setTextColor(getResources().getColor(
					R.color.top_bar_text_color_click));
			businessTab.setBackgroundColor(getResources().getColor(
					R.color.top_bar_text_background_click));
			Global.storeIntegerValue(getApplicationContext(), "new_topic", 27);
			startActivity(new Intent(DetailCricket.this,
					MainActivity.class)
					.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
			break;
		case R.id.cricketTab:
			topBarNewsView.setVisibility(View.GONE);
			topBarBusinessView.setVisibility(View.GONE);
			topBarIslamView.setVisibility(View.GONE);
			topBarRecipes.setVisibility(View.GONE);
			topBarWomen.setVisibility(View.GONE);
			// The cricket and TV cases hide every sub-bar and store their value without recoloring
			// a tab, because the activity is replaced right away.
			Global.storeIntegerValue(getApplicationContext(), "new_topic", 5);
			startActivity(new Intent(DetailCricket.this,
					MainActivity.class)
					.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
			break;
		case R.id.islamTab:
			topBarNewsView.setVisibility(View.GONE);
			topBarBusinessView.setVisibility(View.GONE);
			topBarIslamView.setVisibility(View.VISIBLE);
			topBarRecipes.setVisibility(View.GONE);
			topBarWomen.setVisibility(View.GONE);
			tvHeaderIslam.setTextColor(getResources().getColor(R.color.top_bar_text_color_click));
			islamTab.setBackgroundColor(getResources().getColor(
					R.color.top_bar_text_background_click));
			// The Islam tab stores the shared constant PrayerTimeConstant.IslamHome rather than a
			// literal number.
			Global.storeIntegerValue(getApplicationContext(), "new_topic", PrayerTimeConstant.IslamHome);
			startActivity(new Intent(DetailCricket.this,
					MainActivity.class)
					.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
			break;
		case R.id.tvTab:
			topBarNewsView.setVisibility(View.GONE);
			topBarBusinessView.setVisibility(View.GONE);
			topBarIslamView.setVisibility(View.GONE);
			topBarRecipes.setVisibility(View.GONE);
			topBarWomen.setVisibility(View.GONE);
			Global.storeIntegerValue(getApplicationContext(), "new_topic", 4);
			startActivity(new Intent(DetailCricket.this,MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
			break;
		// The home tab changes no views and only stores 0 before switching.
		case R.id.homeTab:
			Global.storeIntegerValue(getApplicationContext(), "new_topic", 0);
			startActivity(new Intent(DetailCricket.this,MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
			break;
			case R.id.recipesTab:
				// The recipes, women and baby tabs also write the static MainActivity.TAG and
				// TAGBACK fields before starting MainActivity, so those values are already set
				// when it starts.
				MainActivity.TAG = "RECIPES";
				MainActivity.TAGBACK = "RECIPES";
				topBarNewsView.setVisibility(View.GONE);
				topBarBusinessView.setVisibility(View.GONE);
				topBarIslamView.setVisibility(View.GONE);
				topBarRecipes.setVisibility(View.GONE);
				topBarWomen.setVisibility(View.GONE);
				tvHeaderRecipes.setTextColor(getResources().getColor(
						R.color.top_bar_text_color_click));
				recipesTab.setBackgroundColor(getResources().getColor(
						R.color.top_bar_text_background_click));
				Global.storeIntegerValue(getApplicationContext(), "new_topic", 29);
				startActivity(new Intent(DetailCricket.this,
						MainActivity.class)
						.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
				break;
			case R.id.womenTab:
				MainActivity.TAG = "WOMEN";
				MainActivity.TAGBACK = "WOMEN";
				topBarNewsView.setVisibility(View.GONE);
				topBarBusinessView.setVisibility(View.GONE);
				topBarIslamView.setVisibility(View.GONE);
				topBarRecipes.setVisibility(View.GONE);
				topBarWomen.setVisibility(View.VISIBLE);
				tvHeaderWomen.setTextColor(getResources().getColor(
						R.color.top_bar_text_color_click));
				womenTab.setBackgroundColor(getResources().getColor(
						R.color.top_bar_text_background_click));
				Global.storeIntegerValue(getApplicationContext(), "new_topic", 30);
				startActivity(new Intent(DetailCricket.this,
						MainActivity.class)
						.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
				break;
			// The baby tab stores 40 and sets the tags without touching any top bar view or color.
			case R.id.babyTab:
				MainActivity.TAG = "MUSLIM NAMES";
				MainActivity.TAGBACK = "MUSLIM NAMES";
				Global.storeIntegerValue(getApplicationContext(), "new_topic", 40);
				startActivity(new Intent(DetailCricket.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
				break;
		}
	}

	/**
	 * Maps a tapped drawer row to an action; positions match the order in which
	 * setReferenceControls filled navDrawerItems.
	 */
	private class DrawerItemClickListener implements ListView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
								long id) {
			try {
				if (mDrawerLayout != null) {
					try {
						// The drawer is closed before acting on the row, with any
						// IllegalArgumentException from DrawerLayout ignored.
						mDrawerLayout.closeDrawer(Gravity.END);
					} catch (IllegalArgumentException ignored) {
					}
				}
				// Rows 14 and 15 open outside URIs with ACTION_VIEW: row 14 a store search and row
				// 15 a store detail page.
				if(position == 14){
					Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse("market://search?q=pub:ExamplePublisher"));
					startActivity(intent);
				}
				else if(position == 15){
					Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.newsapp"));
					startActivity(intent);
				}
				else if(position == 16){
					// Row 16 reads the static Global.proVersion string; when it is empty a
					// coming-soon alert is shown, otherwise the string is opened as a URI.
					if(Global.proVersion.isEmpty()){
						Global.showDialogAlertGeneric("", getString(R.string.coming_soon), activity);
					}
					else {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse(Global.proVersion));
						startActivity(intent);
					}
				}
				else{
					// Every other row, 0 to 13, stores its own position under "new_topic"; for
					// example tapping row 2 stores 2, matching the value the world sub-tab stores.
					Global.storeIntegerValue(getApplicationContext(), "new_topic",
							position);
					// IllegalStateException and ActivityNotFoundException are caught around the
					// whole block, so a device without an app for the URI leaves the screen as it
					// is instead of crashing.
					startActivity(new Intent(DetailCricket.this,
							MainActivity.class)
							.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
				}
			} catch (IllegalStateException | ActivityNotFoundException ignore) {
			}
		}
	}

	/**
	 * Returning true lets the options menu be shown when openOptionsMenu is called from the
	 * overflow button.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater();
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// This share path builds the same text as the header share button, base share URL plus
		// link, but adds no subject extra.
		case R.id.share:
			Intent sharingIntent = new Intent(
					android.content.Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");
			sharingIntent.putExtra(
					android.content.Intent.EXTRA_TEXT,
					Linker.LIVE_CRICKET_URL_SHARE
							+ link);
			startActivity(Intent.createChooser(sharingIntent, "Share via"));
			break;
		default:
			break;
		}
		// Both a handled share item and any other item fall through to the superclass, so its
		// default handling still runs.
		return super.onOptionsItemSelected(item);
	}


	/**
	 * Assigns the header text and tab fields that setOriginalColorTopBarMenus and onClick depend
	 * on, and makes this activity the click listener for the nine main tabs.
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
		// The recipes, women, baby, TV, home, news, business, Islam and cricket tabs all route
		// through onClick, keyed by view id.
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
		
		// The sub-tabs below use their own anonymous listeners; each one only stores a fixed
		// "new_topic" value and restarts MainActivity as a new task with the same flags as
		// onClick.
		LinearLayout tabLatest = (LinearLayout) findViewById(R.id.tabLatest);
		tabLatest.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Global.storeIntegerValue(getApplicationContext(), "new_topic", 1);
				startActivity(new Intent(DetailCricket.this,MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
			}
		});
		LinearLayout tabWorld = (LinearLayout) findViewById(R.id.tabWorld);
		tabWorld.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Global.storeIntegerValue(getApplicationContext(), "new_topic", 2);
				startActivity(new Intent(DetailCricket.this,MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
			}
		});
		LinearLayout tabFeature = (LinearLayout) findViewById(R.id.tabFeature);
		tabFeature.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Global.storeIntegerValue(getApplicationContext(), "new_topic", 3);
				startActivity(new Intent(DetailCricket.this,MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
			}
		});
		LinearLayout tabSport = (LinearLayout) findViewById(R.id.tabSport);
		tabSport.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Global.storeIntegerValue(getApplicationContext(), "new_topic", 6);
				startActivity(new Intent(DetailCricket.this,MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
			}
		});
		LinearLayout tabEntertainament = (LinearLayout) findViewById(R.id.tabEntertainament);
		tabEntertainament.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Global.storeIntegerValue(getApplicationContext(), "new_topic", 7);
				startActivity(new Intent(DetailCricket.this,MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
			}
		});
		LinearLayout tabTechnology = (LinearLayout) findViewById(R.id.tabTechnology);
		tabTechnology.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Global.storeIntegerValue(getApplicationContext(), "new_topic", 8);
				startActivity(new Intent(DetailCricket.this,MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
			}
		});
		LinearLayout tabColumn = (LinearLayout) findViewById(R.id.tabColumn);
		tabColumn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Global.storeIntegerValue(getApplicationContext(), "new_topic", 9);
				startActivity(new Intent(DetailCricket.this,MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
			}
		});
		LinearLayout tabEducation = (LinearLayout) findViewById(R.id.tabEducation);
		tabEducation.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Global.storeIntegerValue(getApplicationContext(), "new_topic", 10);
				startActivity(new Intent(DetailCricket.this,MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
			}
		});
		// The market tabs store 19, 20, 21 and 22 in turn, then the qibla and calendar tabs store
		// 24 and 25.
		LinearLayout tabPSX = (LinearLayout) findViewById(R.id.tabPSX);
		tabPSX.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Global.storeIntegerValue(getApplicationContext(), "new_topic", 19);
				startActivity(new Intent(DetailCricket.this,MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
			}
		});
		LinearLayout tabForex = (LinearLayout) findViewById(R.id.tabFOREX);
		tabForex.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Global.storeIntegerValue(getApplicationContext(), "new_topic", 20);
				startActivity(new Intent(DetailCricket.this,MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
			}
		});
		LinearLayout tabGold = (LinearLayout) findViewById(R.id.tabGOLD);
		tabGold.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Global.storeIntegerValue(getApplicationContext(), "new_topic", 21);
				startActivity(new Intent(DetailCricket.this,MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
			}
		});
		LinearLayout tabPrize = (LinearLayout) findViewById(R.id.tabPRIZE);
		tabPrize.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Global.storeIntegerValue(getApplicationContext(), "new_topic", 22);
				startActivity(new Intent(DetailCricket.this,MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
			}
		});
		// The prayer time and Ramadan tabs store constants from PrayerTimeConstant instead of
		// literal numbers.
		LinearLayout tabPrayerTime = (LinearLayout) findViewById(R.id.tabPrayerTime);
		tabPrayerTime.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Global.storeIntegerValue(getApplicationContext(), "new_topic", PrayerTimeConstant.PrayerScreen);
				startActivity(new Intent(DetailCricket.this,MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
			}
		});
		LinearLayout tabQibla = (LinearLayout) findViewById(R.id.tabQibla);
		tabQibla.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Global.storeIntegerValue(getApplicationContext(), "new_topic", 24);
				startActivity(new Intent(DetailCricket.this,MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
			}
		});
		LinearLayout tabCalendar = (LinearLayout) findViewById(R.id.tabCalendar);
		tabCalendar.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Global.storeIntegerValue(getApplicationContext(), "new_topic", 25);
				startActivity(new Intent(DetailCricket.this,MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
			}
		});
		LinearLayout tabRamadan = (LinearLayout) findViewById(R.id.tabRamadan);
		tabRamadan.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Global.storeIntegerValue(getApplicationContext(), "new_topic", PrayerTimeConstant.SehrIftar);
				startActivity(new Intent(DetailCricket.this,MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
			}
		});
	}

	/**
	 * Sets every tab whose fields are assigned in setUpTopBars to the normal text and background
	 * colors; the baby tab is not part of this reset.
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
		tvHeaderRecipes.setTextColor(getResources().getColor(
				R.color.top_bar_text_color));
		recipesTab.setBackgroundColor(getResources().getColor(
				R.color.top_bar_text_background));
		tvHeaderWomen.setTextColor(getResources().getColor(
				R.color.top_bar_text_color));
		womenTab.setBackgroundColor(getResources().getColor(
				R.color.top_bar_text_background));
	}

	/**
	 * Applies the same asset font to each sub-header label; the local variables look the views up
	 * again by id instead of using the fields of the same names.
	 */
	private void setSubHeaderFont() {
		Typeface fontFamily = Typeface.createFromAsset(getAssets(),"fonts/droid_sans.ttf");
		TextView tvHeaderNews = (TextView) findViewById(R.id.tvHeaderNews);
		tvHeaderNews.setTypeface(fontFamily);
		TextView tvHeaderBusiness = (TextView) findViewById(R.id.tvHeaderBusiness);
		tvHeaderBusiness.setTypeface(fontFamily);
		TextView tvHeaderIslam = (TextView) findViewById(R.id.tvHeaderIslam);
		tvHeaderIslam.setTypeface(fontFamily);
		TextView tvHeaderCricket = (TextView) findViewById(R.id.tvHeaderCricket);
		tvHeaderCricket.setTypeface(fontFamily);
		TextView tvHeaderTV = (TextView) findViewById(R.id.tvHeaderTV);
		tvHeaderTV.setTypeface(fontFamily);
		TextView tvHeaderWomen = (TextView) findViewById(R.id.tvHeaderWomen);
		tvHeaderWomen.setTypeface(fontFamily);
		TextView tvHeaderRecipes = (TextView) findViewById(R.id.tvHeaderRecipes);
		tvHeaderRecipes.setTypeface(fontFamily);
		// The baby header has no field, so it is only reached here to set its font.
		TextView tvHeaderBaby = (TextView) findViewById(R.id.tvHeaderBaby);
		tvHeaderBaby.setTypeface(fontFamily);
	}

}
