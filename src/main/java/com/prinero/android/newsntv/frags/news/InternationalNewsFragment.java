/*
 * Lists world news items in a RecyclerView. onCreateView wires up the views, creates the result
 * list and the network helper, then calls offlineWebCallLatestNew. That method either parses the
 * stored reply or calls webCallLatestNew, which posts to the server and saves what comes back.
 * Both paths fill latestNewsList and call populateDataLatestNews, which refills latestNewsItems,
 * the list the adapter holds. The activity's refresh icon runs the same choice again, and tapping
 * a row opens Detail for that item.
 */
package com.prinero.android.newsntv.frags.news;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.gson.Gson;
import com.prinero.android.newsntv.R;
import com.prinero.android.newsntv.activities.news.Detail;
import com.prinero.android.newsntv.adapters.news.LatestNewsAdapter;
import com.prinero.android.newsntv.helper.NetworkDetection;
import com.prinero.android.newsntv.interfaces.IItemClickedPosition;
import com.prinero.android.newsntv.interfaces.IResponse;
import com.prinero.android.newsntv.models.news.GetLatestNews;
import com.prinero.android.newsntv.models.news.Home;
import com.prinero.android.newsntv.utils.Global;
import com.prinero.android.newsntv.utils.Linker;
import com.prinero.android.newsntv.utils.UrduFontAlvi;
import com.prinero.android.newsntv.webservices.PostRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows world news. It reuses a stored response under the PREF_WORLD_NEWS keys while it is within
 * NEWS_MINUTE, and fetches Linker.INTERNATIONAL_NEWS otherwise.
 */
public class InternationalNewsFragment extends Fragment implements View.OnClickListener {

    Fragment fragment;
    Bundle arguments;

    Activity activity;
    RecyclerView lv;
    LatestNewsAdapter latestNewsAdapter;
    /**
     * This instance is handed to the adapter, so it is only cleared and refilled. A new list
     * assigned here would not reach the adapter.
     */
    ArrayList<GetLatestNews> latestNewsItems = new ArrayList<GetLatestNews>();
    ProgressBar pbar, smallpbar;
    TextView tv_error, refreshing;
    Button retry_btn;
    ProgressDialog pd;
    NetworkDetection nd;
    /**
     * Holds the parsed results of the latest reply or stored copy, kept apart from the display
     * list.
     */
    List<Home.Result> latestNewsList;

    String tag;
    ImageView refresh;
    String TAG;
    private PublisherAdView adView;

    public InternationalNewsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Order matters: offlineWebCallLatestNew reads latestNewsList and may use nd, so both must
        // exist before it runs.
        View view = inflater.inflate(R.layout.latest_fragment, container,
                false);

        setReferenceControls(view);
        setDeclaredCollections();
        nd = new NetworkDetection(getActivity());

        offlineWebCallLatestNew();

        return view;
    }

    private void setDeclaredCollections() {
        latestNewsList = new ArrayList<>();

    }

    /**
     * Caches the host activity, builds the loading dialog and the list, and takes over the
     * activity's heading and refresh icon. It needs an attached fragment, because getActivity and
     * the activity's views are used directly.
     */
    private void setReferenceControls(View view) {
        activity = getActivity();
        pd = Global.getProgessDialog(activity,
                getString(R.string.loading));
        // A failure while showing the ad is swallowed, so the list setup below still runs.
        try {
            Global.showInterstitialAds(getActivity());
        } catch (Exception ex) {

        }
        lv = (RecyclerView) view.findViewById(R.id.latestnews);
        RecyclerView.LayoutManager mLayoutManager;
        mLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        lv.setHasFixedSize(true);
        lv.setLayoutManager(mLayoutManager);
        Typeface typeface = UrduFontAlvi.getTypeFaceUrdu(activity);
        latestNewsAdapter = new LatestNewsAdapter(activity, R.layout.latestnewsrow, latestNewsItems, typeface, iItemClickedPositionLatestNewsClick);
        lv.setAdapter(latestNewsAdapter);

        pbar = (ProgressBar) view.findViewById(R.id.pbar);
        smallpbar = (ProgressBar) view.findViewById(R.id.smallpbar);
        tv_error = (TextView) view
                .findViewById(R.id.error_msg);
        refreshing = (TextView) view.findViewById(R.id.refreshing);
        retry_btn = (Button) view.findViewById(R.id.retry_btn);

        // The fragment's tag is shown as the heading on every API level and is later passed to
        // Detail.
        tag = getTag();

        TextView HeadTextView = (TextView) activity.findViewById(R.id.HeadText);
        HeadTextView.setText(tag);
        // The refresh icon is the activity's, so each fragment that creates its view replaces its
        // listener with its own.
        refresh = (ImageView) activity.findViewById(R.id.refresh);
        refresh.setVisibility(View.VISIBLE);
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                offlineWebCallLatestNew();

            }
        });
    }


    /**
     * Network path: it shows the loading dialog, posts "[]" to Linker.INTERNATIONAL_NEWS and
     * handles the reply in the callback. Offline, it only shows an alert, and the current list
     * stays.
     */
    private void webCallLatestNew() {
        if (nd.isConnectingToInternet()) {
            IResponse responseLatestNews = new IResponse() {
                @Override
                public void jsonResponse(JSONObject response) throws JSONException {
                    // Earlier results are dropped first, so a reply replaces the list instead of
                    // adding to it.
                    if (latestNewsList.size() > 0) {
                        latestNewsList.clear();
                    }
                    try {
                        Gson gson = new Gson();
                        Home home = gson.fromJson(response.toString(), Home.class);
                        if (home != null) {
                            // A null results list makes addAll throw, and the catch closes the
                            // dialog.
                            latestNewsList.addAll(home.results);

                            // The reply is stored with the current time and shown only while the
                            // activity is alive. If it is finishing, latestNewsList changes but
                            // the screen and stored copy do not.
                            if (activity != null && !activity.isFinishing() && pd != null) {
                                Global.storeStringValue(activity, activity.getString(R.string.PREF_WORLD_NEWS), response.toString());
                                Global.storeStringValue(activity, activity.getString(R.string.PREF_WORLD_NEWS_TIME), Global.currentDateTimeOnly());
                                pd.cancel();
                                populateDataLatestNews();
                            }
                        }
                    } catch (Exception ex) {
                        // Parse or storage failures go to errorResponse with status 0, which just
                        // closes the dialog.
                        errorResponse(0, ex.toString());
                    }
                }

                @Override
                public void errorResponse(int statusCode, String content) {

                    if (activity != null && !activity.isFinishing() && pd != null) {
                        pd.cancel();
                    }
                }
            };

            // Skips show when the dialog is already up, such as a refresh pressed during a load.
            if (pd != null) {
                if (!pd.isShowing()) {
                    pd.show();
                }
            }

            PostRequest posting = new PostRequest(activity, responseLatestNews, Linker.INTERNATIONAL_NEWS, "[]");
            posting.postDataWithoutParameters();

        } else {

            Global.showDialogAlertGeneric("", activity.getString(R.string.no_internet_connectivity),
                    getActivity());

        }
    }


    /**
     * A true result from Global.checkTiming on the saved time reuses the stored JSON without a
     * request; otherwise webCallLatestNew runs. Nothing happens while the fragment has no
     * activity.
     */
    private void offlineWebCallLatestNew() {

        if (activity != null) {
            //Here we need to check online or offline data should be loaded on activity's startup
            if (Global.checkTiming(Global.getStoredStringValue(activity, activity.getString(R.string.PREF_WORLD_NEWS_TIME)), Global.NEWS_MINUTE)) {
                if (latestNewsList.size() > 0) {
                    latestNewsList.clear();
                }
                try {
                    Gson gson = new Gson();
                    String json = Global.getStoredStringValue(activity, activity.getString(R.string.PREF_WORLD_NEWS));
                    // With nothing stored, Gson returns null for the null string, so the list
                    // stays as it was. Other failures are swallowed without a message.
                    Home home = gson.fromJson(json, Home.class);
                    if (home != null) {
                        latestNewsList.addAll(home.results);
                        populateDataLatestNews();
                    }
                } catch (Exception ex) {
                }
            } else {
                //now call again web
                webCallLatestNew();
            }
        }
    }

    /**
     * Row-tap handler passed to the adapter. The position indexes latestNewsItems, and the empty
     * check skips taps while nothing is loaded.
     */
    IItemClickedPosition iItemClickedPositionLatestNewsClick = new IItemClickedPosition() {
        @Override
        public void performAction(int position) {
            if (latestNewsItems != null && latestNewsItems.size() > 0) {

                // Unlike the feature list, every OS version opens Detail with the row's link,
                // heading and time, plus the tag and a false flag.
                Intent intent = new Intent(activity, Detail.class);
                intent.putExtra("link", latestNewsItems.get(position).getLink());
                intent.putExtra("heading", latestNewsItems.get(position).getTitle());
                intent.putExtra("time", latestNewsItems.get(position).getTime());
                intent.putExtra("tag", tag);
                intent.putExtra("obj", "");
                intent.putExtra("flag", false);
                startActivity(intent);


            }
        }
    };

    /**
     * Rebuilds the display list. An empty result set returns early and leaves the old rows
     * visible. The desc HTML is reduced to text, so "<b>Hi</b>" becomes "Hi", and API 24 and later
     * pass the legacy mode flag. Each row also keeps its source. For example, three results give
     * three rows and then one notifyDataSetChanged call.
     */
    private void populateDataLatestNews() {
        if (latestNewsList != null && latestNewsList.size() > 0) {
            latestNewsItems.clear();
            for (int i = 0; i < latestNewsList.size(); i++) {
                String image = latestNewsList.get(i).image;
                String title = latestNewsList.get(i).title;
                String description = "";

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    description = Html.fromHtml(latestNewsList.get(i).desc, Html.FROM_HTML_MODE_LEGACY).toString();
                } else {
                    description = Html.fromHtml(latestNewsList.get(i).desc).toString();
                }
                String link = latestNewsList.get(i).link;
                String time = latestNewsList.get(i).Time;
                String source = latestNewsList.get(i).source;
                latestNewsItems.add(new GetLatestNews(title, description, image, time, link, source));
            }

            latestNewsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Replaces content_frame with the fragment field under TAG, adds the change to the back stack
     * as "Tag" and shows the refresh icon. It does nothing while fragment is null.
     */
    @Override
    public void onClick(View v) {
        v.getId();
        if (fragment != null) {
            FragmentManager fragmentManager = getFragmentManager();
            fragmentManager.beginTransaction()
                    .replace(R.id.content_frame, fragment, TAG)
                    .addToBackStack("Tag").commit();
            refresh.setVisibility(View.VISIBLE);
        }
    }


}
