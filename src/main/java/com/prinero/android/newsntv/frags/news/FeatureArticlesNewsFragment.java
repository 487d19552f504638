/*
 * Shows a scrolling list of feature articles, taken either from a stored copy of the last server
 * response or from a fresh POST to Linker.GET_TOP_BANNERS. onCreateView wires up the views,
 * creates the result list and the network helper, then calls offlineWebCallLatestNew. That method
 * uses the stored copy when Global.checkTiming accepts the saved timestamp, and otherwise calls
 * webCallLatestNew. Both paths parse the JSON into Home, fill latestNewsList and call
 * populateDataLatestNews, which refills latestNewsItems, the same list the adapter holds, so the
 * RecyclerView updates in place. The activity's refresh icon runs the same stored-or-network
 * choice again, and tapping a row opens that article.
 */
package com.prinero.android.newsntv.frags.news;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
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

import com.google.gson.Gson;
import com.prinero.android.newsntv.R;
import com.prinero.android.newsntv.activities.news.DetailFeatureArticle;
import com.prinero.android.newsntv.adapters.news.FeatureArticleAdapter;
import com.prinero.android.newsntv.helper.Farsi;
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

public class FeatureArticlesNewsFragment extends Fragment implements View.OnClickListener {

    Fragment fragment;
    Bundle arguments;

    Activity activity;
    RecyclerView lv;
    FeatureArticleAdapter featureArticleAdapter;
    /**
     * This instance is handed to the adapter in setReferenceControls, so it is only ever cleared
     * and refilled. Assigning a new list here would detach the adapter from the data.
     */
    ArrayList<GetLatestNews> latestNewsItems = new ArrayList<GetLatestNews>();
    ProgressBar pbar, smallpbar;
    TextView tv_error, refreshing;
    Button retry_btn;
    float metric;
    ProgressDialog pd;
    NetworkDetection nd;
    /**
     * Holds the parsed results of the latest reply or stored copy; populateDataLatestNews turns
     * them into latestNewsItems.
     */
    List<Home.Result> latestNewsList;

    String tag;
    ImageView refresh;
    String TAG;

    public FeatureArticlesNewsFragment() {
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
     * activity's heading text and refresh icon. It needs an attached fragment, because getActivity
     * and the activity's own views are used directly.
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
        featureArticleAdapter = new FeatureArticleAdapter(activity, R.layout.item_row_feature_article, latestNewsItems, typeface, iItemClickedPositionLatestNewsClick);
        lv.setAdapter(featureArticleAdapter);

        pbar = (ProgressBar) view.findViewById(R.id.pbar);
        smallpbar = (ProgressBar) view.findViewById(R.id.smallpbar);
        tv_error = (TextView) view
                .findViewById(R.id.error_msg);
        refreshing = (TextView) view.findViewById(R.id.refreshing);
        retry_btn = (Button) view.findViewById(R.id.retry_btn);

        // The fragment's tag serves as the screen heading and is later passed to the detail
        // screen.
        tag = getTag();

        TextView HeadTextView = (TextView) activity.findViewById(R.id.HeadText);
        Typeface tf = Farsi.GetFarsiFont(getActivity());

        // Below API 14 the heading is converted with Farsi.Convert and given the Farsi typeface;
        // newer versions show the tag unchanged.
        if (Build.VERSION.SDK_INT < 14) {
            HeadTextView.setText(Farsi.Convert(tag));
            HeadTextView.setTypeface(tf);
        } else {
            HeadTextView.setText(tag);
        }

        // The refresh icon belongs to the activity, so each fragment that creates its view
        // replaces the icon's click listener with its own.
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
     * Network path: it shows the loading dialog, posts an empty JSON array "[]" to the endpoint
     * and handles the reply in the callback. With no connection it only shows an alert and leaves
     * the current list on screen.
     */
    private void webCallLatestNew() {
        if (nd.isConnectingToInternet()) {
            IResponse responseLatestNews = new IResponse() {
                @Override
                public void jsonResponse(JSONObject response) throws JSONException {
                    // Earlier results are dropped before parsing, so each reply replaces the list
                    // rather than adding to it.
                    if (latestNewsList.size() > 0) {
                        latestNewsList.clear();
                    }
                    try {
                        Gson gson = new Gson();
                        Home home = gson.fromJson(response.toString(), Home.class);
                        if (home != null) {
                            // If results is null, addAll throws and the catch closes the dialog.
                            latestNewsList.addAll(home.results);

                            // The reply is saved and shown only while the activity is alive. If it
                            // is finishing, latestNewsList holds the new data but nothing is
                            // stored or displayed. Saving the time next to the JSON is what lets
                            // offlineWebCallLatestNew reuse the reply later.
                            if (activity != null && !activity.isFinishing() && pd != null) {
                                Global.storeStringValue(activity, activity.getString(R.string.PREF_FEATURE_NEWS), response.toString());
                                Global.storeStringValue(activity, activity.getString(R.string.PREF_FEATURE_NEWS_TIME), Global.currentDateTimeOnly());
                                pd.cancel();
                                populateDataLatestNews();
                            }
                        }
                    } catch (Exception ex) {
                        // Any parse or storage failure goes to errorResponse with status 0, which
                        // only closes the dialog.
                        errorResponse(0, ex.toString());
                    }
                }

                @Override
                public void errorResponse(int statusCode, String content) {

                    if (!activity.isFinishing() && pd != null) {
                        pd.cancel();
                    }
                }
            };

            // The isShowing check keeps show from being called twice when a refresh starts while a
            // request is still loading.
            if (pd != null) {
                if (!pd.isShowing()) {
                    pd.show();
                }
            }

            PostRequest posting = new PostRequest(activity, responseLatestNews, Linker.GET_TOP_BANNERS, "[]");
            posting.postDataWithoutParameters();

        } else {

            Global.showDialogAlertGeneric("", activity.getString(R.string.no_internet_connectivity),
                    getActivity());

        }
    }


    /**
     * When Global.checkTiming returns true for the saved timestamp, the JSON stored under
     * PREF_FEATURE_NEWS is parsed and shown without a request; otherwise the network path runs.
     * Nothing happens while the fragment has no activity.
     */
    private void offlineWebCallLatestNew() {

        if (activity != null) {
            //Here we need to check online or offline data should be loaded on activity's startup
            if (Global.checkTiming(Global.getStoredStringValue(activity, activity.getString(R.string.PREF_FEATURE_NEWS_TIME)), Global.FEATURE_MINUTE)) {
                if (latestNewsList.size() > 0) {
                    latestNewsList.clear();
                }
                try {
                    Gson gson = new Gson();
                    String json = Global.getStoredStringValue(activity, activity.getString(R.string.PREF_FEATURE_NEWS));
                    // If nothing was stored, Gson returns null for a null string, so home is null
                    // and the list stays as it was. Any other failure is swallowed without a
                    // message.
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
     * Row-tap handler passed to the adapter. The position indexes latestNewsItems, so it relies on
     * the adapter showing that same list.
     */
    IItemClickedPosition iItemClickedPositionLatestNewsClick = new IItemClickedPosition() {
        @Override
        public void performAction(int position) {
            if (latestNewsItems != null && latestNewsItems.size() > 0) {
                // On devices that report OS version "4.4.2", the article opens through ACTION_VIEW
                // at BASE_URL + "FArticlesDetail.aspx?id=" + link; for example, link "57" gives
                // BASE_URL followed by FArticlesDetail.aspx?id=57. Every other version opens
                // DetailFeatureArticle and passes the row's fields as extras.
                if (Global.getOSVersionDevice().equals("4.4.2")) {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(Linker.BASE_URL + "FArticlesDetail.aspx?id=" + latestNewsItems.get(position).getLink()));
                    startActivity(i);
                } else {
                    Intent intent = new Intent(activity, DetailFeatureArticle.class);
                    intent.putExtra("link", latestNewsItems.get(position).getLink());
                    intent.putExtra("heading", latestNewsItems.get(position).getTitle());
                    intent.putExtra("time", latestNewsItems.get(position).getTime());
                    intent.putExtra("source", latestNewsItems.get(position).getSource());
                    intent.putExtra("tag", tag);
                    intent.putExtra("obj", "");
                    intent.putExtra("title", getString(R.string.article));
                    intent.putExtra("path", 1);
                    intent.putExtra("flag", false);
                    startActivity(intent);
                }

            }
        }
    };

    /**
     * Rebuilds the adapter's list from latestNewsList. An empty result set returns early, so the
     * previous items stay on screen. HTML in desc is reduced to plain text, so "<p>Hello</p>"
     * becomes "Hello". API 24 and later pass the legacy mode flag. Feature items carry an empty
     * source.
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
                latestNewsItems.add(new GetLatestNews(title, description, image, time, link, ""));
            }

            featureArticleAdapter.notifyDataSetChanged();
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
