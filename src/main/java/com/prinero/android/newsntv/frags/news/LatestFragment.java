/*
 * Shows a list of the latest news items, taken from a saved copy of the last server reply or
 * fetched again when that copy fails the freshness check. onCreateView wires the views and then
 * calls offlineWebCallLatestNew. That method either parses the JSON kept in preferences or calls
 * webCallLatestNew, which posts to the server and stores the raw reply and a timestamp for the
 * next freshness check. Both paths fill latestNewsList and then call populateDataLatestNews. That
 * method converts each entry into a row in al, the list the adapter draws from, and tapping a row
 * opens the Detail activity.
 */
package com.prinero.android.newsntv.frags.news;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
 * Builds the adapter once over al and never replaces it. Each refresh therefore changes al in
 * place and notifies the adapter.
 */
public class LatestFragment extends Fragment implements View.OnClickListener {
    RecyclerView lv;
    Fragment fragment;
    TextView tv_error, refreshing;
    Bundle b;
    LatestNewsAdapter LNA;
    String tag;
    ProgressDialog pd;
    ProgressBar pbar, smallpbar;
    Button retry_btn;
    NetworkDetection nd;
    /**
     * Backing list handed to LatestNewsAdapter; replacing this reference instead of clearing it
     * would leave the adapter showing the old list.
     */
    ArrayList<GetLatestNews> al = new ArrayList<GetLatestNews>();
    ImageView refresh;
    /**
     * Parsed server results, kept apart from al so a reply can be fully parsed before the rows the
     * user sees are rebuilt.
     */
    List<Home.Result> latestNewsList;
    Activity activity;
    String TAG;
    private PublisherAdView adView;
    private String MY_AD_UNIT_ID;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Acts only when fragment holds a target. It replaces the content_frame container and adds the
     * change to the back stack, so Back returns here.
     */
    @Override
    public void onClick(View v) {
        v.getId();
        if (fragment != null) {
            getFragmentManager().beginTransaction()
                    .replace(R.id.content_frame, fragment, TAG)
                    .addToBackStack("Tag").commit();

            refresh.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.latest_fragment, container,
                false);
        // setReferenceControls must run first: it sets activity, which offlineWebCallLatestNew
        // requires to be non-null before it loads anything.
        setReferenceControls(view);
        setDeclaredCollections();
        nd = new NetworkDetection(getActivity());
        offlineWebCallLatestNew();
        return view;
    }

    private void setDeclaredCollections() {
        latestNewsList = new ArrayList<>();
    }

    private void setReferenceControls(View view) {
        activity = getActivity();
        pd = Global.getProgessDialog(activity, getString(R.string.loading));
        // Any exception from showing the interstitial ad is swallowed so that an ad failure cannot
        // stop the view from being built.
        try {
            Global.showInterstitialAds(getActivity());
        } catch (Exception ex) {
        }
        lv = (RecyclerView) view.findViewById(R.id.latestnews);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        lv.setHasFixedSize(true);
        lv.setLayoutManager(linearLayoutManager);
        Typeface font = UrduFontAlvi.getTypeFaceUrdu(activity);
        LNA = new LatestNewsAdapter(activity, R.layout.latestnewsrow, al, font, iItemClickedPositionLatestNewsClick);
        lv.setAdapter(LNA);
        pbar = (ProgressBar) view.findViewById(R.id.pbar);
        smallpbar = (ProgressBar) view.findViewById(R.id.smallpbar);
        tv_error = (TextView) view.findViewById(R.id.error_msg);
        refreshing = (TextView) view.findViewById(R.id.refreshing);
        retry_btn = (Button) view.findViewById(R.id.retry_btn);

        // The fragment's tag doubles as the heading text shown in the activity's HeadText view,
        // and it is also passed to Detail.
        tag = this.getTag();
        TextView t = (TextView) activity.findViewById(R.id.HeadText);
        t.setText(tag);

        refresh = (ImageView) activity.findViewById(R.id.refresh);
        refresh.setVisibility(View.VISIBLE);
        // The toolbar refresh goes through the same cache check as the first load, so within the
        // freshness window it redisplays the saved reply.
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                offlineWebCallLatestNew();
            }
        });
    }

    /**
     * Without connectivity nothing is requested; the user gets an alert and the current rows stay
     * on screen.
     */
    private void webCallLatestNew() {
        if (nd.isConnectingToInternet()) {
            IResponse iResponse = new IResponse() {
                @Override
                public void jsonResponse(JSONObject response) throws JSONException {
                    if (latestNewsList.size() > 0) {
                        latestNewsList.clear();
                    }
                    try {
                        // A reply with no results array leaves home.results null; addAll then
                        // throws, and the catch routes it to errorResponse.
                        Home home = new Gson().fromJson(response.toString(), Home.class);
                        if (home != null) {
                            latestNewsList.addAll(home.results);
                            // When the activity is gone, the method returns before the reply and
                            // its timestamp are stored, so the next load fetches again.
                            if (activity == null || activity.isFinishing() || pd == null) {
                                return;
                            }
                            // The raw JSON and the time saved here are what
                            // offlineWebCallLatestNew later reads and checks against
                            // Global.NEWS_MINUTE.
                            Global.storeStringValue(activity, activity.getString(R.string.PREF_LATEST_NEWS), response.toString());
                            Global.storeStringValue(activity, activity.getString(R.string.PREF_LATEST_NEWS_TIME), Global.currentDateTimeOnly());
                            pd.cancel();
                            populateDataLatestNews();
                        }
                    } catch (Exception ex) {
                        errorResponse(0, ex.toString());
                    }
                }

                @Override
                public void errorResponse(int errorCode, String errorMsg) {
                    // Only dismisses the loading dialog; the rows already on screen are left as
                    // they were.
                    if (activity == null || activity.isFinishing() || pd == null) {
                        return;
                    }
                    pd.cancel();
                }
            };
            // Shown only if not already visible, so repeated refresh taps do not stack dialogs.
            if (pd != null && !pd.isShowing()) {
                pd.show();
            }
            PostRequest postRequest = new PostRequest(activity, iResponse, Linker.LATEST_NEWS, "[]");
            postRequest.postDataWithoutParameters();
        } else {
            Global.showDialogAlertGeneric("", getString(R.string.no_internet_connectivity), getActivity());
        }
    }

    private void offlineWebCallLatestNew() {
        if (activity != null) {
            // Uses the saved reply only if Global.checkTiming accepts the stored timestamp with
            // NEWS_MINUTE; otherwise it goes to the network.
            if (Global.checkTiming(Global.getStoredStringValue(activity, activity.getString(R.string.PREF_LATEST_NEWS_TIME)), Global.NEWS_MINUTE)) {
                if (latestNewsList.size() > 0) {
                    latestNewsList.clear();
                }
                try {
                    // A missing or malformed saved string makes Gson throw or return null. Either
                    // way nothing is shown and the exception is ignored, and the list is left
                    // already cleared.
                    Home home = new Gson().fromJson(Global.getStoredStringValue(activity, activity.getString(R.string.PREF_LATEST_NEWS)), Home.class);
                    if (home != null) {
                        latestNewsList.addAll(home.results);
                        populateDataLatestNews();
                    }
                } catch (Exception ex) {

                }
            } else {
                webCallLatestNew();
            }
        }
    }

    /**
     * With an empty result list, al is left untouched, so the previous rows stay visible.
     */
    private void populateDataLatestNews() {
        if (latestNewsList != null && latestNewsList.size() > 0) {
            al.clear();
            for (int i = 0; i < latestNewsList.size(); i++) {
                String image = latestNewsList.get(i).image;
                String title = latestNewsList.get(i).title;
                String desc;
                // On API 24 and later the flag-taking overload is used with legacy mode; older
                // versions only have the one-argument form. Both turn "<b>Hi</b> &amp; bye" into
                // "Hi & bye".
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    desc = Html.fromHtml(latestNewsList.get(i).desc, Html.FROM_HTML_MODE_LEGACY).toString();
                } else {
                    desc = Html.fromHtml(latestNewsList.get(i).desc).toString();
                }
                String link = latestNewsList.get(i).link;
                String time = latestNewsList.get(i).Time;
                String source = latestNewsList.get(i).source;
                al.add(new GetLatestNews(title, desc, image, time, link, source));
            }
            LNA.notifyDataSetChanged();
        }
    }


    /**
     * Created as a field initializer, so it already exists when setReferenceControls passes it to
     * the adapter.
     */
    IItemClickedPosition iItemClickedPositionLatestNewsClick = new IItemClickedPosition() {
        @Override
        public void performAction(int position) {
            // Guards against taps that arrive before any rows have loaded.
            if (activity == null || al == null || al.size() <= 0) {
                return;
            }
            // Detail receives the link, title, time and this fragment's tag, an empty obj and flag
            // false.
            Intent it = new Intent(activity, Detail.class);
            it.putExtra("link", al.get(position).getLink());
            it.putExtra("heading", al.get(position).getTitle());
            it.putExtra("time", al.get(position).getTime());
            it.putExtra("tag", tag);
            it.putExtra("obj", "");
            it.putExtra("flag", false);
            startActivity(it);
        }
    };
}
