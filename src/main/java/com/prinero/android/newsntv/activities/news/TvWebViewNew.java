/*
 * Plays a live TV channel in a WebView and shows a four-column grid of channels beneath it.
 * onCreate loads Linker.tvLink plus the int "link" extra, then setReferenceControls prepares the
 * progress dialog, two banner ads and the grid, and starts the channel request. The grid's adapter
 * and the response handler share one liveTVList instance, so the handler refills that list in
 * place and then notifies the adapter. Tapping a channel finishes this screen and relaunches it
 * with that channel's id as the new "link".
 */
package com.prinero.android.newsntv.activities.news;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.InflateException;
import android.view.KeyEvent;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.gson.Gson;
import com.prinero.android.newsntv.R;
import com.prinero.android.newsntv.adapters.news.LiveTvNewsAdapter;
import com.prinero.android.newsntv.interfaces.IItemClickedPosition;
import com.prinero.android.newsntv.interfaces.IResponse;
import com.prinero.android.newsntv.models.news.LiveTV;
import com.prinero.android.newsntv.utils.Global;
import com.prinero.android.newsntv.utils.Linker;
import com.prinero.android.newsntv.webservices.PostRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TvWebViewNew extends AppCompatActivity {
    WebView wbLive;
    AppCompatActivity activity;
    ProgressDialog pd;
    boolean fromNotification;
    /**
     * Screen density from DisplayMetrics, for example 2.0 on an xhdpi screen, handed to the
     * adapter.
     */
    float metric;
    LiveTvNewsAdapter liveTvNewsAdapter;
    RecyclerView rvTVChannelLink;
    /**
     * Created in setReferenceControls and shared by reference with liveTvNewsAdapter, so it has to
     * be changed in place rather than replaced for the grid to see new data.
     */
    List<LiveTV.Result> liveTVList;
    IItemClickedPosition iItemClickedPosition = new IItemClickedPosition() {
        @Override
        public void performAction(int position) {
            // Ignores taps while the list is empty, for example before the first response has
            // arrived.
            if (liveTVList != null && liveTVList.size() > 0) {
                Intent intent = new Intent(getApplicationContext(), TvWebViewNew.class);
                // ID is parsed to an int because the new instance reads "link" with getIntExtra; a
                // non-numeric ID makes parseInt throw NumberFormatException here.
                intent.putExtra("link", Integer.parseInt(liveTVList.get(position).ID));
                // Finishing first means the current channel is not left on the back stack under
                // the new one.
                finish();
                startActivity(intent);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_live_tv_channels);
        } catch (InflateException inflateException) {
        }
        activity = this;
        wbLive = (WebView) findViewById(R.id.wbLive);
        try {

            Global.clearNotifications(getApplicationContext());
            wbLive.getSettings().setJavaScriptEnabled(true);
            // The overrides only call super; having a client at all keeps page navigation inside
            // this WebView.
            wbLive.setWebViewClient(new WebViewClient() {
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
            Intent intent = getIntent();
            // Without the extra, link is 0 and Linker.tvLink + 0 is loaded.
            int link = intent.getIntExtra("link", 0);
            fromNotification = intent.getBooleanExtra("flag", false);
            wbLive.getSettings().setDomStorageEnabled(true);
            wbLive.loadUrl(Linker.tvLink + link);
            // Runs only if every step above succeeded; an exception earlier in this block skips
            // the ads, the grid and the channel request.
            setReferenceControls();
        } catch (Exception e) {
        }

    }

    private void setReferenceControls() {


        // Created before webCallGetTvLiveLinks runs, because that call shows the dialog only when
        // pd is non-null.
        pd = Global.getProgessDialog(activity, getString(R.string.loading));
        PublisherAdView mPublisherAdView = (PublisherAdView) findViewById(R.id.adView);
        PublisherAdRequest publisherAdRequest = new PublisherAdRequest.Builder().build();
        mPublisherAdView.loadAd(publisherAdRequest);
        PublisherAdView mPublisherAdViewLarge = (PublisherAdView) findViewById(R.id.adViewLargeBanner);
        PublisherAdRequest publisherAdRequestLarge = new PublisherAdRequest.Builder().build();
        mPublisherAdViewLarge.loadAd(publisherAdRequestLarge);


        liveTVList = new ArrayList<>();
        metric = getResources().getDisplayMetrics().density;
        rvTVChannelLink = (RecyclerView) findViewById(R.id.rvTVChannelLink);
        GridLayoutManager gridLayoutManagerSubTopic = new GridLayoutManager(getApplicationContext(), 4);
        // setHasFixedSize tells the RecyclerView that its own size does not depend on the
        // adapter's contents.
        rvTVChannelLink.setHasFixedSize(true);
        rvTVChannelLink.setLayoutManager(gridLayoutManagerSubTopic);
        liveTvNewsAdapter = new LiveTvNewsAdapter(getApplicationContext(), liveTVList, iItemClickedPosition, metric);
        rvTVChannelLink.setAdapter(liveTvNewsAdapter);
        // Must come after the adapter is attached, since the response handler notifies
        // liveTvNewsAdapter.
        webCallGetTvLiveLinks();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Posts "[]" to Linker.TV_CHANNELS and refills liveTVList with the results.
     */
    private void webCallGetTvLiveLinks() {
        IItemClickedPosition iDataNotFound = new IItemClickedPosition() {
            @Override
            public void performAction(int position) {
            }
        };
        IItemClickedPosition iItemClickedPosition = new IItemClickedPosition() {
            @Override
            public void performAction(int position) {
                webCallGetTvLiveLinks();//try again
            }
        };
        IResponse iResponse = new IResponse() {
            @Override
            public void jsonResponse(JSONObject result) throws JSONException {
                // Clearing first makes each response replace the list instead of appending to
                // earlier results.
                if (liveTVList.size() > 0) {
                    liveTVList.clear();
                }
                try {
                    Gson gson = new Gson();
                    // Gson maps the whole JSON object to LiveTV; a parse failure lands in the
                    // catch below and is reported as status 0.
                    LiveTV liveTV = gson.fromJson(result.toString(), LiveTV.class);
                    if (liveTV != null) {
                        // If results is null, ArrayList.addAll throws NullPointerException, which
                        // the catch below also passes to errorResponse.
                        liveTVList.addAll(liveTV.results);
                        if (activity != null && pd != null) {
                            pd.cancel();
                            // The adapter is notified only when pd exists and at least one channel
                            // arrived.
                            if (liveTVList != null && liveTVList.size() > 0) {
                                liveTvNewsAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                } catch (Exception ex) {
                    errorResponse(0, ex.toString());
                }
            }

            @Override
            public void errorResponse(int statusCode, String responseBody) {
                // Every failure, including the parse error above, only dismisses the dialog; the
                // grid keeps whatever liveTVList holds.
                if (activity != null && pd != null) {
                    pd.cancel();
                }
            }
        };
        // The isShowing check stops a repeated call from showing the dialog a second time.
        if (pd != null && !pd.isShowing()) pd.show();

        new PostRequest(getApplicationContext(), iResponse, Linker.TV_CHANNELS, "[]").postDataWithoutParameters();

    }
}
