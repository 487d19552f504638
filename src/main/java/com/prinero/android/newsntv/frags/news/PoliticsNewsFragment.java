/*
 * Lists politics articles in a vertical list and opens the tapped one in a detail screen, or in an
 * external viewer on one OS version. onCreateView wires the views and adapter and creates the
 * result list, then offlineWebCallLatestNew chooses between stored JSON and a network fetch. Both
 * paths end in populateDataLatestNews, which turns each Home.Result into a GetLatestNews row. Two
 * lists are kept: latestNewsList holds parsed results, and latestNewsItems, the list the adapter
 * was given, holds display rows rebuilt from it. The toolbar refresh button reruns the same
 * cache-or-network choice.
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

public class PoliticsNewsFragment extends Fragment {

    Fragment fragment;
    Activity activity;
    List<Home.Result> latestNewsList;
    FeatureArticleAdapter featureArticleAdapter;

    /**
     * The adapter holds this instance, so it is cleared and refilled but never replaced.
     */
    ArrayList<GetLatestNews> latestNewsItems = new ArrayList<>();
    RecyclerView lv;
    ProgressBar pbar, smallpbar;
    TextView tv_error;
    TextView refreshing;
    ProgressDialog pd;
    Button retry_btn;
    Bundle extras;
    String tag, TAG;
    /**
     * Used only by webCallLatestNew to check connectivity before posting.
     */
    NetworkDetection nd;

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

        View rootView = inflater.inflate(R.layout.latest_fragment, container, false);

        // Order matters: the adapter and dialog come first, then latestNewsList, then nd, all
        // before the loader, which uses each of them.
        setReferenceControls(rootView);
        setDeclaredCollections();
        nd = new NetworkDetection(getActivity());
        offlineWebCallLatestNew();

        return rootView;
    }

    private void setDeclaredCollections() {
        latestNewsList = new ArrayList<>();
    }

    private void setReferenceControls(View view) {
        // Every later step and callback uses this cached activity.
        activity = getActivity();

        pd = Global.getProgessDialog(activity, getString(R.string.loading));


        try {
            // Any failure showing the interstitial is ignored so the view setup continues.
            Global.showInterstitialAds(getActivity());
        } catch (Exception e) {
            // Do nothing
        }

        lv = (RecyclerView) view.findViewById(R.id.latestnews);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        lv.setHasFixedSize(true);
        lv.setLayoutManager(linearLayoutManager);

        Typeface urduFont = UrduFontAlvi.getTypeFaceUrdu(activity);
        // The adapter is given the display rows in latestNewsItems, not the parsed results.
        featureArticleAdapter = new FeatureArticleAdapter(activity, R.layout.latestnewsrow, latestNewsItems, urduFont, iItemClickedPositionLatestNewsClick);
        lv.setAdapter(featureArticleAdapter);

        pbar = (ProgressBar) view.findViewById(R.id.pbar);
        smallpbar = (ProgressBar) view.findViewById(R.id.smallpbar);
        tv_error = (TextView) view.findViewById(R.id.error_msg);
        refreshing = (TextView) view.findViewById(R.id.refreshing);
        retry_btn = (Button) view.findViewById(R.id.retry_btn);

        // The fragment's own tag serves as the heading and is passed on as the "tag" extra when an
        // article is opened.
        tag = getTag();

        TextView tv_heading = (TextView) activity.findViewById(R.id.HeadText);
        tv_heading.setText(tag);

        refresh = (ImageView) activity.findViewById(R.id.refresh);
        refresh.setVisibility(View.VISIBLE);
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refresh uses the cache check, so inside the cache window it redraws stored data
                // instead of fetching.
                offlineWebCallLatestNew();
            }
        });

    }

    ImageView refresh;

    /**
     * With connectivity, shows the dialog and posts "[]" to Linker.POLITICS. Without it, shows an
     * alert with an empty title.
     */
    private void webCallLatestNew() {

        if (nd.isConnectingToInternet()) {

            IResponse iResponse = new IResponse() {
                @Override
                public void jsonResponse(JSONObject jsonObject) throws JSONException {
                    // Cleared before parsing, so a parse failure leaves no results.
                    if (latestNewsList.size() > 0)
                        latestNewsList.clear();

                    try {
                        Home latestNews = new Gson().fromJson(jsonObject.toString(), Home.class);

                        if (latestNews != null) {
                            latestNewsList.addAll(latestNews.results);

                            // Results are cached under the keys that offlineWebCallLatestNew
                            // reads, and shown, only while the activity is alive and pd exists.
                            if (activity != null && !activity.isFinishing() && pd != null) {
                                Global.storeStringValue(activity, activity.getString(R.string.PREF_COLUMN_NEWS), jsonObject.toString());
                                Global.storeStringValue(activity, activity.getString(R.string.PREF_COLUMN_NEWS_TIME), Global.currentDateTimeOnly());

                                pd.cancel();
                                populateDataLatestNews();
                            }
                        }
                    } catch (Exception e) {
                        // Parse failures go through errorResponse so the dialog is still
                        // cancelled.
                        errorResponse(0, e.toString());
                    }
                }

                @Override
                public void errorResponse(int statusCode, String errorMessage) {
                    if (activity != null && !activity.isFinishing() && pd != null) {
                        pd.cancel();
                    }
                }
            };

            // Shown only when not already visible, so a repeated call does not show it twice.
            if (pd != null && !pd.isShowing())
                pd.show();

            PostRequest postRequest = new PostRequest(activity, iResponse, Linker.POLITICS, "[]");
            postRequest.postDataWithoutParameters();
        } else {
            Global.showDialogAlertGeneric("", activity.getString(R.string.no_internet_connectivity), getActivity());
        }

    }

    private void offlineWebCallLatestNew() {

        if (activity != null) {
            final String time = Global.getStoredStringValue(activity, activity.getString(R.string.PREF_COLUMN_NEWS_TIME));
            // A true result from checkTiming on the stored time, with Global.NEWS_MINUTE, uses the
            // cached JSON. Otherwise webCallLatestNew fetches, and any failure here is swallowed.
            boolean isTime = Global.checkTiming(time, Global.NEWS_MINUTE);

            if (isTime) {
                if(latestNewsList.size()>0)
                    latestNewsList.clear();

                try {
                    Home latestNews = new Gson().fromJson(Global.getStoredStringValue(activity, activity.getString(R.string.PREF_COLUMN_NEWS)), Home.class);

                    if (latestNews != null) {
                        latestNewsList.addAll(latestNews.results);
                        populateDataLatestNews();
                    }
                }
                catch (Exception e){
                    // Do nothing
                }
            }
            else{
                webCallLatestNew();
            }
        }

    }




    /**
     * Returns without touching the adapter when there are no results, so the previous rows stay on
     * screen. Otherwise it rebuilds every row, and 5 results give 5 rows.
     */
    private void populateDataLatestNews() {

        if (latestNewsList != null && latestNewsList.size() > 0) {

            latestNewsItems.clear();

            for (int i = 0; i < latestNewsList.size(); i++) {

                String heading = latestNewsList.get(i).title;
                String desc;

                // API 24 and later use the flag-taking overload; older versions use the
                // one-argument form. Both strip HTML markup from the description to plain text.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                    desc = Html.fromHtml(latestNewsList.get(i).desc, Html.FROM_HTML_MODE_LEGACY).toString();
                else
                    desc = Html.fromHtml(latestNewsList.get(i).desc).toString();

                String link_feature = latestNewsList.get(i).link;
                String time = latestNewsList.get(i).Time;
                String source = latestNewsList.get(i).source;
                // Every row gets the same fixed image address; the results carry no image.
                String url = "http://app.newsportal.example/no-person.jpg";

                latestNewsItems.add(new GetLatestNews(heading, desc, url, time, link_feature, source));
            }

            featureArticleAdapter.notifyDataSetChanged();
        }

    }

    /**
     * The position indexes latestNewsItems, the display rows, not latestNewsList.
     */
    IItemClickedPosition iItemClickedPositionLatestNewsClick = new IItemClickedPosition() {
        @Override
        public void performAction(int position) {
            if (latestNewsItems != null && latestNewsItems.size() > 0) {
                // Devices reporting OS "4.4.2" open the article page under Linker.BASE_URL with an
                // ACTION_VIEW intent, passing the row link as the id. All others open
                // DetailFeatureArticle.
                if (Global.getOSVersionDevice().equals("4.4.2")) {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(Linker.BASE_URL + "FArticlesDetail.aspx?id=" + latestNewsItems.get(position).getLink()));
                    startActivity(i);
                } else {
                    Intent i = new Intent(activity, DetailFeatureArticle.class);
                    i.putExtra("link", latestNewsItems.get(position).getLink());
                    i.putExtra("heading", latestNewsItems.get(position).getTitle());
                    i.putExtra("time", latestNewsItems.get(position).getTime());
                    i.putExtra("tag", tag);
                    i.putExtra("source", latestNewsItems.get(position).getSource());
                    // The remaining extras are fixed values, with the politics string as the
                    // title.
                    i.putExtra("obj", "");
                    i.putExtra("title", getString(R.string.politics));
                    i.putExtra("flag", false);
                    i.putExtra("path", 0);
                    startActivity(i);
                }
            }
        }
    };

}
