/*
 * Shows a list of entertainment news, either from a JSON response cached in preferences or from a
 * fresh post to Linker.ENTERTAINMENT_NEWS, chosen by Global.checkTiming on the stored fetch time.
 * Gson parses the JSON into Home, its results go into latestNewsList, and populateDataLatestNews
 * turns them into newsItems, the same list the LatestNewsAdapter was built on, so
 * notifyDataSetChanged redraws the rows. A successful network response also overwrites the cached
 * JSON and its time. Tapping a row opens Detail with that item's link, title and time, and the
 * host's refresh icon reruns the same cache-or-network choice.
 */
package com.prinero.android.newsntv.frags.news;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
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

public class ArtnEntertainmentNewsFragment extends Fragment implements
        View.OnClickListener {
    float metric;
    ProgressBar progressBar, smallProgressBar;
    TextView tv_error;
    TextView refreshing;
    RecyclerView recyclerView;
    String tag;
    NetworkDetection networkDetection;
    Button retry_btn;
    Fragment fragment;

    String backStackTag;
    ImageView refresh;
    /**
     * Backing list handed to the adapter at construction; it is cleared and refilled in place so
     * the adapter keeps seeing the same object.
     */
    ArrayList<GetLatestNews> newsItems = new ArrayList<GetLatestNews>();
    LatestNewsAdapter newsAdapter;
    ProgressDialog progressDialog;
    Bundle bundle;
    Activity activity;
    /**
     * Raw parsed results; created in setDeclaredCollections, which must run before any load call.
     */
    List<Home.Result> latestNewsList;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public void onSaveInstanceState(Bundle outState) {


        super.onSaveInstanceState(outState);
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.retry_btn:


                break;


        }
        // The transaction is added to the back stack, so Back returns to this screen.
        if (fragment != null) {
            getFragmentManager().beginTransaction()
                    .replace(R.id.content_frame, fragment, backStackTag).addToBackStack("Tag")
                    .commit();
            refresh.setVisibility(View.VISIBLE);
        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        // Order matters: views and adapter first, then latestNewsList, then networkDetection,
        // because offlineWebCallLatestNew can reach webCallLatestNew, which needs both.
        View view = inflater.inflate(R.layout.latest_fragment, container, false);
        setReferenceControls(view);
        setDeclaredCollections();
        networkDetection = new NetworkDetection(getActivity());

        offlineWebCallLatestNew();
        return view;
    }

    private void setDeclaredCollections() {
        latestNewsList = new ArrayList<>();
    }

    private void setReferenceControls(View v) {
        activity = getActivity();
        // One dialog is created per view; it is shown before a network call and cancelled on
        // success or error.
        progressDialog = Global.getProgessDialog(activity, getString(R.string.loading));
        // Any exception while showing the interstitial is swallowed so the rest of the view setup
        // still runs.
        try {
            Global.showInterstitialAds(getActivity());
        } catch (Exception e) {
        }
        recyclerView = (RecyclerView) v.findViewById(R.id.latestnews);
        LinearLayoutManager manager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(manager);
        UrduFontAlvi.getTypeFaceUrdu(activity);

        newsAdapter = new LatestNewsAdapter(activity,
                R.layout.latestnewsrow, newsItems, UrduFontAlvi.getTypeFaceUrdu(activity), iItemClickedPositionLatestNewsClick);
        recyclerView.setAdapter(newsAdapter);

        progressBar = (ProgressBar) v.findViewById(R.id.pbar);
        smallProgressBar = (ProgressBar) v.findViewById(R.id.smallpbar);
        tv_error = (TextView) v.findViewById(R.id.error_msg);
        refreshing = (TextView) v.findViewById(R.id.refreshing);
        retry_btn = (Button) v.findViewById(R.id.retry_btn);

        // The fragment tag is both the screen title and the "tag" extra passed to Detail.
        tag = getTag();
        TextView title = (TextView) activity
                .findViewById(R.id.HeadText);
        title.setText(tag);

        // The refresh icon belongs to the activity; each onCreateView replaces its listener so it
        // reloads this fragment.
        refresh = (ImageView) activity.findViewById(
                R.id.refresh);
        refresh.setVisibility(View.VISIBLE);

        refresh.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                offlineWebCallLatestNew();
            }
        });

    }

    private void webCallLatestNew() {
        // With no connection only an alert appears; the list keeps whatever it already showed.
        if (networkDetection.isConnectingToInternet()) {
            IResponse callBack = new IResponse() {

                @Override
                public void jsonResponse(JSONObject jsonObject) throws JSONException {

                    // Clearing before addAll stops repeated refreshes from duplicating rows.
                    if (latestNewsList.size() > 0)
                        latestNewsList.clear();
                    try {
                        Home home = new Gson().fromJson(jsonObject.toString(), Home.class);
                        if (home != null) {
                            // A null results field makes addAll throw; the catch below turns that
                            // into errorResponse, which still dismisses the dialog.
                            latestNewsList.addAll(home.results);

                            // Storing and displaying happen only while the activity is alive; if
                            // it is finishing, the parsed list is kept but neither cached nor
                            // shown.
                            if (activity != null && !activity.isFinishing() && progressDialog != null) {
                                // These two keys are exactly what offlineWebCallLatestNew reads
                                // back: the raw JSON and the time it was fetched.
                                Global.storeStringValue(activity, activity.getString(R.string.PREF_ENTERTAIN_NEWS), jsonObject.toString());
                                Global.storeStringValue(activity, activity.getString(R.string.PREF_ENTERTAIN_NEWS_TIME), Global.currentDateTimeOnly());
                                progressDialog.cancel();
                                populateDataLatestNews();
                            }

                        }

                    } catch (Exception ex) {
                        errorResponse(0, ex.toString());
                    }
                }

                @Override
                public void errorResponse(int errorCode, String msg) {
                    if (!activity.isFinishing() && progressDialog != null) {
                        progressDialog.cancel();

                    }

                }

            };
            // The isShowing check avoids showing the dialog twice when refresh is tapped while a
            // request is still running.
            if (progressDialog != null && !progressDialog.isShowing()) progressDialog.show();
            new PostRequest(activity, callBack, Linker.ENTERTAINMENT_NEWS, "[]").postDataWithoutParameters();
        } else {
            Global.showDialogAlertGeneric("", activity.getString(R.string.no_internet_connectivity), getActivity());
        }
    }

    private void offlineWebCallLatestNew() {
        if (activity != null) {
            String storedTime = Global.getStoredStringValue(activity, activity.getString(R.string.PREF_ENTERTAIN_NEWS_TIME));
            // When checkTiming returns true, the cached JSON is used and no request is made;
            // otherwise the network path runs.
            boolean webCallCheckTiming = Global.checkTiming(storedTime, Global.NEWS_MINUTE);

            if (webCallCheckTiming) {
                if (latestNewsList.size() > 0)
                    latestNewsList.clear();
                // A failed parse of the cached JSON is swallowed, leaving latestNewsList empty,
                // and no network call follows.
                try {
                    Home home = new Gson().fromJson(Global.getStoredStringValue(activity, activity.getString(R.string.PREF_ENTERTAIN_NEWS)), Home.class);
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
        // An empty or missing result leaves the previous rows and the adapter untouched.
        if (latestNewsList != null && latestNewsList.size() > 0) {
            newsItems.clear();
            for (int i = 0; i < latestNewsList.size(); i++) {
                String pic = latestNewsList.get(i).image;
                String title = latestNewsList.get(i).title;
                String desc;
                // API 24 added the flags overload of fromHtml; older devices use the one-argument
                // form. toString keeps only the plain text, without markup.
                if (Build.VERSION.SDK_INT >= 24) {
                    desc = Html.fromHtml(latestNewsList.get(i).desc, Html.FROM_HTML_MODE_LEGACY).toString();
                } else {
                    desc = Html.fromHtml(latestNewsList.get(i).desc).toString();
                }
                String link = latestNewsList.get(i).link;
                String time = latestNewsList.get(i).Time;
                String source = latestNewsList.get(i).source;
                // The constructor takes title, desc, pic, time, link, source, which differs from
                // the order in which the fields are read above.
                newsItems.add(new GetLatestNews(title, desc, pic, time, link, source));

            }
            newsAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Passed to the adapter; position indexes newsItems, the list the adapter displays.
     */
    IItemClickedPosition iItemClickedPositionLatestNewsClick = new IItemClickedPosition() {

        @Override
        public void performAction(final int position) {
            if (newsItems != null && newsItems.size() > 0) {
                Intent intent = new Intent(activity, Detail.class);
                intent.putExtra("link", newsItems.get(position).getLink());
                intent.putExtra("heading", newsItems.get(position).getTitle());
                intent.putExtra("time", newsItems.get(position).getTime());

                intent.putExtra("tag", tag);
                intent.putExtra("obj", "");
                intent.putExtra("flag", false);

                startActivity(intent);
            }
        }
    };

}
