/*
 * Shows a scrolling list of education headlines and opens a detail screen when a row is tapped.
 * onCreateView wires the views, then offlineWebCallLatestNew either rebuilds the list from the
 * JSON saved in preferences or calls webCallLatestNew. webCallLatestNew posts to the server, saves
 * the reply and its time, and fills the list. Parsed results land in latestNewsList, and
 * populateDataLatestNews copies them into latestNewsItems, the list the adapter holds. The toolbar
 * refresh icon goes straight to the network whenever a connection is reported.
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
 * Education news list. If the stored copy passes Global.checkTiming, it is shown from the cached
 * JSON; otherwise it is fetched from Linker.EDUCATION_NEWS.
 */
public class EducationNewsFragment extends Fragment implements View.OnClickListener{

    private String MY_AD_UNIT_ID;
    private PublisherAdView adView;
    Fragment fragment;
    ProgressDialog pd;
    NetworkDetection nd;
    String tag, TAG;
    Bundle b;
    RecyclerView lv;
    ProgressBar pbar, smallpbar;
    float metric;
    Activity activity;
    /**
     * Backing list shared with the adapter; it is cleared and refilled in place, never reassigned,
     * so the adapter keeps seeing the same object.
     */
    ArrayList<GetLatestNews> latestNewsItems = new ArrayList<>();
    /**
     * Raw results parsed from the JSON, created in setDeclaredCollections; populateDataLatestNews
     * turns them into latestNewsItems.
     */
    List<Home.Result> latestNewsList;
    LatestNewsAdapter la;
    TextView errormsg,refreshing;
    Button retry_btn;
    ImageView refresh;

    public EducationNewsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (fragment != null) {
            FragmentManager fragmentManager = getFragmentManager();
            fragmentManager.beginTransaction().replace(R.id.content_frame, fragment, TAG).addToBackStack("Tag").commit();
            refresh.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.latest_fragment, container, false);
        // Order matters: offlineWebCallLatestNew needs activity from setReferenceControls and
        // latestNewsList from setDeclaredCollections, and its network branch needs nd, so all
        // three are set before it runs.
        setReferenceControls(rootView);
        setDeclaredCollections();
        nd = new NetworkDetection(getActivity());

        offlineWebCallLatestNew();
        return rootView;
    }

    private void setDeclaredCollections() {
        latestNewsList = new ArrayList<>();
    }

    private void setReferenceControls(View rootView) {
        activity = getActivity();
        // The dialog is created here but shown only by webCallLatestNew; the cached path never
        // shows it.
        pd = Global.getProgessDialog(activity, getString(R.string.loading));

        try {
            // Any exception from the interstitial call is swallowed so the list is still built.
            Global.showInterstitialAds(getActivity());
        } catch (Exception e) {

        }

        lv = (RecyclerView) rootView.findViewById(R.id.latestnews);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        lv.setHasFixedSize(true);
        lv.setLayoutManager(linearLayoutManager);
        Typeface urduFontMehr = UrduFontAlvi.getTypeFaceUrdu(activity);
        // The adapter receives latestNewsItems itself and the click callback below, so row taps
        // come back to performAction with the row index.
        la = new LatestNewsAdapter(activity, R.layout.latestnewsrow, latestNewsItems, urduFontMehr, iItemClickedPositionLatestNewsClick);
        lv.setAdapter(la);
        pbar = (ProgressBar) rootView.findViewById(R.id.pbar);
        smallpbar = (ProgressBar) rootView.findViewById(R.id.smallpbar);
        errormsg = (TextView) rootView.findViewById(R.id.error_msg);
        refreshing = (TextView) rootView.findViewById(R.id.refreshing);

        retry_btn = (Button) rootView.findViewById(R.id.retry_btn);
        // The fragment's tag is used both as the header text and as the tag extra passed to the
        // detail screen.
        tag = getTag();
        TextView tvHeader = (TextView) activity.findViewById(R.id.HeadText);
        tvHeader.setText(tag);
        // The refresh icon lives in the activity layout, so it is shared with other screens; this
        // fragment makes it visible and replaces its click listener.
        refresh = (ImageView) activity.findViewById(R.id.refresh);
        refresh.setVisibility(View.VISIBLE);
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Unlike the initial load, a refresh skips the cache check and always fetches when
                // a connection is reported.
                if (nd.isConnectingToInternet()) {
                    webCallLatestNew();
                } else {
                    Global.showDialogAlertGeneric("", getString(R.string.no_internet_connectivity), getActivity());
                }
            }
        });
    }

    //Interfaces
    IItemClickedPosition iItemClickedPositionLatestNewsClick = new IItemClickedPosition() {
        @Override
        public void performAction(int position) {
            // Position indexes latestNewsItems directly, which matches the adapter's order because
            // both use the same list; with an empty list a tap does nothing.
            if (latestNewsItems != null && latestNewsItems.size() > 0) {
                Intent in = new Intent(activity, Detail.class);
                in.putExtra("link", latestNewsItems.get(position).getLink());
                in.putExtra("heading", latestNewsItems.get(position).getTitle());
                in.putExtra("time", latestNewsItems.get(position).getTime());
                in.putExtra("tag", tag);
                // Every row from this screen sends Detail an empty obj and flag false.
                in.putExtra("obj", "");
                in.putExtra("flag", false);
                startActivity(in);

            }
        }
    };
    private void webCallLatestNew() {
        if (nd.isConnectingToInternet()) {
            IResponse iResponse = new IResponse() {
                @Override
                public void jsonResponse(JSONObject response) throws JSONException {
                    // Cleared before parsing, so a failed parse leaves latestNewsList empty while
                    // the rows already on screen stay, because populateDataLatestNews is not
                    // reached.
                    if (latestNewsList.size() > 0)
                        latestNewsList.clear();

                    try {
                        Home home = new Gson().fromJson(response.toString(), Home.class);
                        if (home != null) {
                            // Example: a reply with three results adds three entries here, and
                            // populateDataLatestNews then rebuilds latestNewsItems to three rows.
                            latestNewsList.addAll(home.results);
                            if (activity != null && !activity.isFinishing()) {
                                if (pd != null) {
                                    // Saves the raw reply and the current time under the keys
                                    // offlineWebCallLatestNew reads, so a later open can reuse
                                    // this reply; saving, cancelling and filling happen only while
                                    // the activity is alive and the dialog exists.
                                    Global.storeStringValue(activity, activity.getString(R.string.PREF_EDUCATION_NEWS), response.toString());
                                    Global.storeStringValue(activity, activity.getString(R.string.PREF_EDUCATION_NEWS_TIME), Global.currentDateTimeOnly());
                                    pd.cancel();
                                    populateDataLatestNews();
                                }
                            }
                        }
                    } catch (Exception ex) {
                        // Parse or save failures are routed to errorResponse with status 0, which
                        // only closes the dialog.
                        errorResponse(0, ex.toString());
                    }
                }

                @Override
                public void errorResponse(int statusCode, String errorJson) {
                    // Server errors only dismiss the dialog; no message is shown and the list is
                    // left as it was.
                    if (activity != null && !activity.isFinishing()) {
                        if (pd != null) {
                            pd.cancel();
                        }
                    }
                }
            };
            // Avoids calling show on a dialog that is already visible, such as when refresh is
            // tapped during a load.
            if (pd != null && !pd.isShowing()) {
                pd.show();
            }
            // Posts an empty JSON array as the body; the reply arrives through iResponse.
            new PostRequest(activity, iResponse, Linker.EDUCATION_NEWS, "[]").postDataWithoutParameters();
        } else {
            Global.showDialogAlertGeneric("", activity.getString(R.string.no_internet_connectivity), getActivity());
        }

    }

    private void offlineWebCallLatestNew() {
        // Get the stored timing
        if (activity != null) {
            String storeTime = Global.getStoredStringValue(activity, activity.getString(R.string.PREF_EDUCATION_NEWS_TIME));
            // The saved time and Global.NEWS_MINUTE decide between reusing the stored JSON and
            // fetching; the stored JSON itself is read only on the cached branch.
            boolean checkTiming = Global.checkTiming(storeTime, Global.NEWS_MINUTE);

            if (checkTiming) {
                if (latestNewsList.size() > 0)
                    latestNewsList.clear();

                try {
                    String storedNews = Global.getStoredStringValue(activity, activity.getString(R.string.PREF_EDUCATION_NEWS));
                    // If the stored JSON cannot be parsed, the exception is swallowed and the list
                    // stays empty with no fetch attempted.
                    Home home = new Gson().fromJson(storedNews, Home.class);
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

    private void populateDataLatestNews() {
        // An empty or missing result set leaves latestNewsItems and the screen unchanged.
        if (latestNewsList != null && latestNewsList.size() > 0) {
            latestNewsItems.clear();
            for (int i = 0; i < latestNewsList.size(); i++) {
                String img_url = latestNewsList.get(i).image;
                String title = latestNewsList.get(i).title;
                String desc = "";
                // From API 24 the two-argument form with FROM_HTML_MODE_LEGACY is used, and older
                // devices use the one-argument form; both reduce the HTML description to plain
                // text.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    desc = Html.fromHtml(latestNewsList.get(i).desc, Html.FROM_HTML_MODE_LEGACY).toString();
                } else {
                    desc = Html.fromHtml(latestNewsList.get(i).desc).toString();
                }
                String link = latestNewsList.get(i).link;
                String timeStamp = latestNewsList.get(i).Time;
                String source = latestNewsList.get(i).source;
                latestNewsItems.add(new GetLatestNews(title, desc, img_url, timeStamp, link, source));
            }
            // One full refresh notification after the loop, since the whole list was replaced.
            la.notifyDataSetChanged();

        }
    }
}
