/*
 * Plays a live TV channel in a WebView above a four-column grid of channels, and lets the user
 * switch channel or open the stream full screen. onCreate picks the channel id from the arguments.
 * onCreateView loads that channel's page, then setReferenceControls builds the grid and toolbar
 * handlers, and then offlineWebCallGetTvLiveLinks fills the grid from stored JSON or from the
 * server. The id field holds the current channel: the grid click handler overwrites it, and the
 * refresh and full screen handlers read it, so both follow the last tapped channel. A progress
 * dialog is shown on a channel tap and cancelled when the WebView finishes loading a page.
 */
package com.prinero.android.newsntv.frags.news;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.gson.Gson;
import com.prinero.android.newsntv.R;
import com.prinero.android.newsntv.activities.news.LiveTVLandscape;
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

public class LiveTvFragment extends Fragment {

    /**
     * Channel shown when no "id" argument is given.
     */
    String id = "10";

    boolean notify = false;
    boolean fromNotification;
    Activity activity;
    RecyclerView rvTVChannelLink;
    WebView wbLive;
    LiveTvNewsAdapter liveTvNewsAdapter;
    List<LiveTV.Result> liveTVList;
    PublisherAdView mPublisherAdView;
    NestedScrollView nestedScrollVew;
    ProgressDialog pd;
    float metric;
    ImageView ivFullScreen;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both fields are reset before the arguments are read, so a missing key leaves these
        // defaults in place.
        id = "10";
        notify = false;

        if (getArguments() != null) {
            if (getArguments().containsKey("id")) {
                id = getArguments().getString("id");
            }
            // Only the presence of the key counts; its value is never read.
            if (getArguments().containsKey("notify")) {
                notify = true;
            }
        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Cached here and null-checked by every later callback, since the fragment may be detached
        // when they run.
        activity = getActivity();

        View rootView = inflater.inflate(R.layout.activity_live_tv_channels, container, false);

        wbLive = rootView.findViewById(R.id.wbLive);

        try {
            // Scripts and DOM storage are both turned on before any load call below.
            wbLive.getSettings().setJavaScriptEnabled(true);

            // Of these overrides, only onPageFinished adds behaviour; the others just delegate to
            // the default client.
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
                    try {
                        // Cancelling a dialog whose window is no longer attached can throw
                        // IllegalArgumentException, which is swallowed here so a late page load
                        // after leaving the screen does not crash.
                        if (activity != null && !activity.isFinishing() && pd != null) {
                            pd.cancel();
                        }
                    } catch (IllegalArgumentException e) {
                        // Do nothing
                    }
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    // Returning the default result lets the WebView follow every link itself
                    // instead of handing it to another app.
                    return super.shouldOverrideUrlLoading(view, request);
                }
            });
            wbLive.getSettings().setDomStorageEnabled(true);

            // IDs "154" and "11" go to a fixed page with the id as a query value, and every other
            // ID is appended to Linker.tvLink. For example, id "10" loads Linker.tvLink + "10".
            // The refresh handler and the grid click handler repeat this branch.
            if (id.equalsIgnoreCase("154") || id.equalsIgnoreCase("11"))
                wbLive.loadUrl("https://app.newsportal.example/tv.aspx?id=" + id);
            else
                wbLive.loadUrl(Linker.tvLink + id);

            // Must run before the loader, because it creates liveTVList and the adapter that the
            // loader fills.
            setReferenceControls(rootView);
            offlineWebCallGetTvLiveLinks();

        } catch (Exception ex) {
            // Do nothing
        }

        return rootView;
    }

    private void setReferenceControls(View view) {

        // The large banner belongs to this fragment's layout, while the top banner, HeadText and
        // refresh are looked up in the host activity's layout.
        PublisherAdView adViewLargeBanner = view.findViewById(R.id.adViewLargeBanner);

        if (activity != null) {
            // The dialog exists only when an activity is attached, which is why every use of pd
            // checks it for null.
            pd = Global.getProgessDialog(activity, getString(R.string.loading));
            // ************* Generic
            TextView tv_heading = (TextView) activity.findViewById(R.id.HeadText);
            tv_heading.setText("TV");

            mPublisherAdView = (PublisherAdView) activity.findViewById(R.id.adView);
            // Both banners start hidden, but the large banner's ad is still requested below
            // whatever the stored switch says.
            mPublisherAdView.setVisibility(View.GONE);
            adViewLargeBanner.setVisibility(View.GONE);

            // Request for Ads
            PublisherAdRequest adRequest;
            adRequest = new PublisherAdRequest.Builder().build();

            // Load the large banner with the ad request
            adViewLargeBanner.loadAd(adRequest);

            // ########Refresh Button
            ImageView refresh = (ImageView) activity.findViewById(R.id.refresh);
            // Refresh always fetches the channel list from the network, skipping the cache check,
            // and reloads the current channel.
            refresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    webCallGetTvLiveLinks();
                    if (id.equalsIgnoreCase("154") || id.equalsIgnoreCase("11"))
                        wbLive.loadUrl("https://app.newsportal.example/tv.aspx?id=" + id);
                    else
                        wbLive.loadUrl(Linker.tvLink + id);
                }
            });

            String visibility = Global.getStoredStringValue(activity, activity.getString(R.string.KEY_TV_BANNER_SWITCH));

            // Only the stored value "1" shows both banners; any other value leaves them hidden.
            if (!visibility.isEmpty() && visibility.equals("1")) {
                mPublisherAdView.setVisibility(View.VISIBLE);
                adViewLargeBanner.setVisibility(View.VISIBLE);
            }

        }

        // The adapter keeps this same list instance, so the loaders clear and refill it instead of
        // replacing it.
        liveTVList = new ArrayList<>();

        nestedScrollVew = view.findViewById(R.id.nestedScrollVew);
        rvTVChannelLink = view.findViewById(R.id.rvTVChannelLink);
        // Turned off so the grid scrolls with the enclosing NestedScrollView instead of on its
        // own.
        rvTVChannelLink.setNestedScrollingEnabled(false);

        GridLayoutManager gLayoutManager = new GridLayoutManager(activity, 4);
        rvTVChannelLink.setHasFixedSize(true);
        rvTVChannelLink.setLayoutManager(gLayoutManager);
        liveTvNewsAdapter = new LiveTvNewsAdapter(activity, liveTVList, iItemClickedPosition, metric);
        rvTVChannelLink.setAdapter(liveTvNewsAdapter);


        // Full Screen Text View
        TextView tvFullScreen = view.findViewById(R.id.tvFullScreen);
        // Both full screen controls start LiveTVLandscape with the current id under "channel_id".
        tvFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    Intent i = new Intent(getActivity(), LiveTVLandscape.class);
                    i.putExtra("channel_id", id);
                    startActivity(i);
                }
            }
        });


        // Full Screen Image View
        ivFullScreen = view.findViewById(R.id.ivFullScreen);
        ivFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    Intent i = new Intent(getActivity(), LiveTVLandscape.class);
                    i.putExtra("channel_id", id);
                    startActivity(i);
                }
            }
        });
    }


    /**
     * Posts "[]" to Linker.TV_CHANNELS. On success it replaces the list and stores the raw JSON
     * and the current time under the keys that offlineWebCallGetTvLiveLinks reads next time.
     */
    private void webCallGetTvLiveLinks() {

        IResponse iResponse = new IResponse() {
            @Override
            public void jsonResponse(JSONObject jsonObject) throws JSONException {
                // Cleared before parsing, so a parse failure leaves the list empty.
                if (liveTVList.size() > 0)
                    liveTVList.clear();

                try {
                    LiveTV liveTV = new Gson().fromJson(jsonObject.toString(), LiveTV.class);

                    if (liveTV != null) {
                        liveTVList.addAll(liveTV.results);

                        // When the activity is gone or pd is null, the list is refilled but
                        // neither cached nor shown, since the adapter is not notified.
                        if (activity != null && !activity.isFinishing() && pd != null) {
                            Global.storeStringValue(activity, activity.getString(R.string.PREF_HOME_LIVE_CHANNELS), jsonObject.toString());
                            Global.storeStringValue(activity, activity.getString(R.string.PREF_HOME_LIVE_CHANNELS_TIME), Global.currentDateTimeOnly());

                            if (liveTVList != null && liveTVList.size() > 0)
                                liveTvNewsAdapter.notifyDataSetChanged();
                        }
                    }


                } catch (Exception e) {
                    // Do nothing
                }
            }

            @Override
            public void errorResponse(int statusCode, String errorMessage) {
                // Errors only cancel the dialog and leave the list as it was.
                if (activity != null && !activity.isFinishing() && pd != null) {
                    pd.cancel();
                }
            }
        };

        PostRequest postRequest = new PostRequest(activity, iResponse, Linker.TV_CHANNELS, "[]");
        postRequest.postDataWithoutParameters();
    }

    /**
     * A true result from checkTiming on the stored time, with Global.TV_MINUTE, uses the cached
     * JSON. Otherwise the list is fetched from the network.
     */
    private void offlineWebCallGetTvLiveLinks() {

        if (activity != null) {

            final String time = Global.getStoredStringValue(activity, activity.getString(R.string.PREF_HOME_LIVE_CHANNELS_TIME));
            boolean isTime = Global.checkTiming(time, Global.TV_MINUTE);

            if (isTime) {
                if(liveTVList.size()>0){
                    liveTVList.clear();
                }

                try {
                    // Any parse or null failure from the stored JSON is swallowed and leaves the
                    // list empty, with no network fallback on this path.
                    LiveTV liveTV = new Gson().fromJson(Global.getStoredStringValue(activity, activity.getString(R.string.PREF_HOME_LIVE_CHANNELS)), LiveTV.class);
                    liveTVList.addAll(liveTV.results);

                    if(liveTVList!=null && liveTVList.size()>0)
                        liveTvNewsAdapter.notifyDataSetChanged();
                }
                catch (Exception e){
                    // Do nothing
                }
            }

            else {
                webCallGetTvLiveLinks();
            }
        }
    }


    // ######## Click Events of List View
    IItemClickedPosition iItemClickedPosition = new IItemClickedPosition() {
        @Override
        public void performAction(int position) {

            if (activity != null) {
                if (liveTVList != null && liveTVList.size() > 0) {

                    // The dialog stays up until onPageFinished cancels it for the new page.
                    if (pd != null)
                        pd.show();

                    // Overwriting id here makes refresh and full screen follow the tapped channel.
                    id = liveTVList.get(position).ID;

                    // Same two-ID branch as in onCreateView, but the id is read from the tapped
                    // list entry.
                    if (id.equalsIgnoreCase("154") || id.equalsIgnoreCase("11"))
                        wbLive.loadUrl("https://newsportal.example/tv/tv.aspx?id=" + liveTVList.get(position).ID);
                    else
                        wbLive.loadUrl(Linker.tvLink + liveTVList.get(position).ID);


                    try {
                        // Posting the scroll runs it after pending layout work, bringing the
                        // player back to the top after a tap lower in the grid.
                        nestedScrollVew.post(new Runnable() {
                            public void run() {
                                nestedScrollVew.scrollTo(0, 0);
                            }
                        });
                    } catch (Exception e) {
                        // Do nothing
                    }
                }
            }

        }
    };

    /**
     * The top banner sits in the activity and was hidden for this screen, so it is made visible
     * again when the fragment leaves. onDestroyView does the same.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        try {
            if (mPublisherAdView != null)
                mPublisherAdView.setVisibility(View.VISIBLE);
        } catch (Exception ex) {
            // Do no thing
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            if (mPublisherAdView != null)
                mPublisherAdView.setVisibility(View.VISIBLE);
        } catch (Exception ex) {
            // Do no thing
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwards the fragment's pause and resume to the WebView so its page processing stops and
        // restarts with the screen.
        wbLive.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        wbLive.onResume();
    }

}
