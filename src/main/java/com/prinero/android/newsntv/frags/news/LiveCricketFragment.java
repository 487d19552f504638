/*
 * Shows three cricket lists: live matches, recent results and upcoming matches, each in its own
 * RecyclerView backed by a list that is changed in place. Recent and upcoming data come from one
 * JSON array request. Its reply is cached in preferences and reused while Global.checkTiming
 * accepts the stored time with FEATURE_MINUTE. Live matches come from a separate JSON object
 * request that is sent on every load and never cached. The first load and the refresh button both
 * run the cached-or-fetch path and then the live request, and both replies cancel the same loading
 * dialog. Tapping a live or recent row opens match details by MatchID.
 */
package com.prinero.android.newsntv.frags.news;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.gson.Gson;
import com.prinero.android.newsntv.R;
import com.prinero.android.newsntv.activities.news.DetailCricket;
import com.prinero.android.newsntv.adapters.news.CircketRecentAdapter;
import com.prinero.android.newsntv.adapters.news.CircketUpcomingAdapter;
import com.prinero.android.newsntv.adapters.news.LiveCricketAdapter;
import com.prinero.android.newsntv.helper.NetworkDetection;
import com.prinero.android.newsntv.interfaces.IItemClickedPosition;
import com.prinero.android.newsntv.interfaces.IResponse;
import com.prinero.android.newsntv.interfaces.IResponseJArray;
import com.prinero.android.newsntv.models.news.LiveCricket;
import com.prinero.android.newsntv.models.news.LiveCricketMatches;
import com.prinero.android.newsntv.utils.Global;
import com.prinero.android.newsntv.utils.Linker;
import com.prinero.android.newsntv.webservices.PostRequest;
import com.prinero.android.newsntv.webservices.PostRequestJArray;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The adapters are bound once to liveList, archiveList and upcomingList, so every update must
 * mutate these same list objects and then notify the matching adapter.
 */
public class LiveCricketFragment extends Fragment {
    Fragment fragment;
    TextView tvLiveMatches, tvRecentResult, tvUpcomingMatches, refreshing, tv_error;
    Bundle b;
    CircketUpcomingAdapter upcomingCricketAdapter;
    CircketRecentAdapter circketRecentAdapter;
    LiveCricketAdapter liveCricketAdapter;
    String tag;
    float metric;
    Button retry_btn;
    ProgressDialog pd;
    Typeface font;
    Activity activity;
    /**
     * Filled from Cricket.get(2).Upcoming of the first array element in the cricket reply.
     */
    List<LiveCricket.Upcoming> upcomingList;
    /**
     * Filled from Cricket.get(1).Archive of the same element and shown as recent results.
     */
    List<LiveCricket.Archive> archiveList;
    /**
     * Filled from the results of the separate live-matches request.
     */
    List<LiveCricketMatches.Result> liveList;
    RecyclerView rvLiveMatches, rvRecentResult, rvUpcomingMatches;
    ImageView refresh;
    NetworkDetection nd;
    String TAG;
    private PublisherAdView adView;
    private String MY_AD_UNIT_ID;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.live_cricket_fragment,
                container, false);
        // Must run before setReferenceControls: it sets activity and font and creates the three
        // lists that the adapters are constructed with.
        setDeclaredCollections();
        setReferenceControls(view);
        nd = new NetworkDetection(activity);
        // May show the loading dialog if it goes to the network. The live-matches request that
        // follows does not show it, but its reply can cancel it.
        offlineWebCallGetCircketLive();
        webCallGetLiveCricketMatches();
        return view;
    }

    private void setDeclaredCollections() {
        activity = getActivity();
        // The bundled typeface is applied to the section headers and passed to all three adapters.
        font = Typeface.createFromAsset(activity.getAssets(), "fonts/droid_sans.ttf");
        liveList = new ArrayList<>();
        upcomingList = new ArrayList<>();
        archiveList = new ArrayList<>();
    }

    private void setReferenceControls(View view) {
        pd = Global.getProgessDialog(activity, getString(R.string.loading));
        try {
            Global.showInterstitialAds(activity);
        } catch (Exception ex) {
        }
        rvLiveMatches = (RecyclerView) view.findViewById(R.id.rvLiveMatches);
        rvRecentResult = (RecyclerView) view.findViewById(R.id.rvRecentResult);
        rvUpcomingMatches = (RecyclerView) view.findViewById(R.id.rvUpcomingMatches);
        LinearLayoutManager linearLayoutManagerLiveMatches = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        LinearLayoutManager linearLayoutManagerRecentResult = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        LinearLayoutManager linearLayoutManagerUpcomingMatches = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        rvLiveMatches.setLayoutManager(linearLayoutManagerLiveMatches);
        rvRecentResult.setLayoutManager(linearLayoutManagerRecentResult);
        rvUpcomingMatches.setLayoutManager(linearLayoutManagerUpcomingMatches);
        // Nested scrolling is turned off on all three lists, so they presumably scroll with an
        // enclosing container rather than each on its own.
        rvLiveMatches.setNestedScrollingEnabled(false);
        rvRecentResult.setNestedScrollingEnabled(false);
        rvUpcomingMatches.setNestedScrollingEnabled(false);
        liveCricketAdapter = new LiveCricketAdapter(activity, liveList, iItemClickedPositionLive, font);
        rvLiveMatches.setAdapter(liveCricketAdapter);
        upcomingCricketAdapter = new CircketUpcomingAdapter(activity, upcomingList, iItemClickedPositionUpcoming, font);
        rvUpcomingMatches.setAdapter(upcomingCricketAdapter);
        circketRecentAdapter = new CircketRecentAdapter(activity, archiveList, iItemClickedPositionRecent, font);
        rvRecentResult.setAdapter(circketRecentAdapter);
        tv_error = (TextView) view.findViewById(R.id.error_msg);
        tvLiveMatches = (TextView) view.findViewById(R.id.tvLiveMatches);
        tvLiveMatches.setTypeface(font);
        tvRecentResult = (TextView) view.findViewById(R.id.tvRecentResult);
        tvRecentResult.setTypeface(font);
        tvUpcomingMatches = (TextView) view.findViewById(R.id.tvUpcomingMatches);
        tvUpcomingMatches.setTypeface(font);
        refreshing = (TextView) view.findViewById(R.id.refreshing);
        retry_btn = (Button) view.findViewById(R.id.retry_btn);
        // The fragment tag becomes the heading text in the activity's HeadText view.
        tag = this.getTag();
        TextView t = (TextView) activity.findViewById(R.id.HeadText);
        t.setText(tag);
        refresh = (ImageView) activity.findViewById(R.id.refresh);
        refresh.setVisibility(View.VISIBLE);
        // A refresh repeats both loads. The live list is always fetched again, while recent and
        // upcoming may come from the cache.
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                offlineWebCallGetCircketLive();
                webCallGetLiveCricketMatches();

            }
        });
    }

    /**
     * Requests the cricket array. Without connectivity it shows an alert and leaves the current
     * lists as they are.
     */
    private void webCallGetCircketLive() {
        if (nd.isConnectingToInternet()) {
            IResponseJArray iResponseJArray = new IResponseJArray() {
                @Override
                public void jsonResponse(JSONArray response) throws JSONException {
                    // Adapters are notified right after clearing, so a reply that then fails to
                    // parse leaves both lists empty on screen rather than stale.
                    if (upcomingList.size() > 0) {
                        upcomingList.clear();
                        upcomingCricketAdapter.notifyDataSetChanged();
                    }
                    if (archiveList.size() > 0) {
                        archiveList.clear();
                        circketRecentAdapter.notifyDataSetChanged();
                    }
                    try {
                        LiveCricket[] liveCricketList = new Gson().fromJson(response.toString(), LiveCricket[].class);
                        if (liveCricketList != null && liveCricketList.length > 0) {
                            // The entries are read by position: index 1 of Cricket holds Archive
                            // and index 2 holds Upcoming. With fewer than three entries, get
                            // throws, which the catch turns into errorResponse.
                            archiveList.addAll(liveCricketList[0].Cricket.get(1).Archive);
                            upcomingList.addAll(liveCricketList[0].Cricket.get(2).Upcoming);
                            // Stored before the finishing check, so even a reply that arrives
                            // after the activity closes refreshes the cache and its timestamp.
                            Global.storeStringValue(activity, activity.getString(R.string.PREF_CRICKET_UPCOMING), response.toString());
                            Global.storeStringValue(activity, activity.getString(R.string.PREF_CRICKET_UPCOMING_TIME), Global.currentDateTimeOnly());
                            // Views are touched only while the activity is alive and a dialog
                            // exists. Otherwise the lists stay filled but the adapters are not
                            // notified.
                            if (!activity.isFinishing() && pd != null) {
                                pd.cancel();
                                // A list that ends up empty was notified when it was cleared.
                                if (upcomingList != null && upcomingList.size() > 0) {
                                    upcomingCricketAdapter.notifyDataSetChanged();
                                }
                                if (archiveList != null && archiveList.size() > 0) {
                                    circketRecentAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    } catch (Exception ex) {
                        errorResponse(0, ex.toString());
                    }
                }

                @Override
                public void errorResponse(int errorCode, String errorMsg) {
                    // Only dismisses the shared loading dialog; the lists keep whatever state the
                    // reply handler left.
                    if (activity.isFinishing() || pd == null) {
                        return;
                    }
                    pd.cancel();
                }
            };
            if (pd != null && !pd.isShowing()) {
                pd.show();
            }
            // The body "[]" is sent for this request and for the live-matches one.
            PostRequestJArray postRequestJArray = new PostRequestJArray(activity, iResponseJArray, Linker.LIVE_CRICKET, "[]");
            postRequestJArray.postDataWithoutParameters();
        } else {
            Global.showDialogAlertGeneric("", activity.getString(R.string.no_internet_connectivity), activity);
        }
    }

    private void offlineWebCallGetCircketLive() {
        if (activity != null) {
            // Uses the cached reply when checkTiming accepts the timestamp stored in
            // webCallGetCircketLive; otherwise it falls through to the network.
            if (Global.checkTiming(Global.getStoredStringValue(activity, activity.getString(R.string.PREF_CRICKET_UPCOMING_TIME)), Global.FEATURE_MINUTE)) {
                if (upcomingList.size() > 0) {
                    upcomingList.clear();
                }
                if (archiveList.size() > 0) {
                    archiveList.clear();
                }
                try {
                    // A missing or unparseable cached string throws or yields null. The exception
                    // is ignored, so the lists remain cleared without any adapter being told.
                    LiveCricket[] liveCricketList = new Gson().fromJson(Global.getStoredStringValue(activity, activity.getString(R.string.PREF_CRICKET_UPCOMING)), LiveCricket[].class);
                    if (liveCricketList != null && liveCricketList.length > 0) {
                        archiveList.addAll(liveCricketList[0].Cricket.get(1).Archive);
                        upcomingList.addAll(liveCricketList[0].Cricket.get(2).Upcoming);
                        // Notifications are skipped when the activity is finishing, since the
                        // views are going away.
                        if (!activity.isFinishing()) {
                            if (upcomingList != null && upcomingList.size() > 0) {
                                upcomingCricketAdapter.notifyDataSetChanged();
                            }
                            if (archiveList != null && archiveList.size() > 0) {
                                circketRecentAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                } catch (Exception ex) {

                }
            } else {
                // On this path the dialog is shown, so the user sees loading until one of the two
                // replies cancels it.
                webCallGetCircketLive();
            }
        }
    }

    /**
     * Unlike the cached request, this one neither checks connectivity nor shows the dialog; it
     * only cancels it when a reply or error comes back.
     */
    private void webCallGetLiveCricketMatches() {
        IResponse iResponse = new IResponse() {
            @Override
            public void jsonResponse(JSONObject response) throws JSONException {
                // Cleared before parsing. If parsing fails, the list stays empty and the adapter
                // has been notified of the clear.
                if (liveList.size() > 0) {
                    liveList.clear();
                    liveCricketAdapter.notifyDataSetChanged();
                }
                try {
                    // A null result skips the add. A non-null one whose results list is null makes
                    // addAll throw, and the catch sends that to errorResponse.
                    LiveCricketMatches liveCricketMatches = new Gson().fromJson(response.toString(), LiveCricketMatches.class);
                    if (liveCricketMatches != null) {
                        liveList.addAll(liveCricketMatches.results);
                    }
                    // Cancels the dialog that webCallGetCircketLive may have opened, even if that
                    // request has not yet answered.
                    if (!activity.isFinishing() && pd != null) {
                        pd.cancel();
                        if (liveList != null && liveList.size() > 0) {
                            liveCricketAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (Exception ex) {
                    errorResponse(0, ex.toString());
                }
            }

            @Override
            public void errorResponse(int errorCode, String errorMsg) {
                if (activity.isFinishing() || pd == null) {
                    return;
                }
                pd.cancel();
            }
        };
        // Every call sends a new request, with no cache and no freshness window.
        PostRequest postRequest = new PostRequest(activity, iResponse, Linker.LIVE_CRICKET_MATCH, "[]");
        postRequest.postDataWithoutParameters();
    }

    IItemClickedPosition iItemClickedPositionLive = new IItemClickedPosition() {
        @Override
        public void performAction(int position) {
            // Only ActivityNotFoundException is caught here, which covers the case where no
            // installed app can handle the VIEW intent.
            try {
                if (liveList != null && liveList.size() > 0) {
                    // On a device reporting OS version "4.4.2" the match opens through a VIEW
                    // intent on LIVE_CRICKET_URL plus the MatchID; for MatchID 1234 that is
                    // LIVE_CRICKET_URL followed by "1234".
                    if (Global.getOSVersionDevice().equals("4.4.2")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(Linker.LIVE_CRICKET_URL
                                + String.valueOf(liveList.get(position).MatchID)));
                        startActivity(intent);
                    } else {
                        // On other versions DetailCricket gets the MatchID as the "link" extra, as
                        // a string such as "1234".
                        Intent it = new Intent(getActivity(), DetailCricket.class);
                        it.putExtra("link", String.valueOf(liveList.get(position).MatchID));
                        startActivity(it);
                    }
                }
            } catch (ActivityNotFoundException ex) {

            }
        }
    };

    /**
     * Uses the same version switch and extras as live rows, but reads MatchID from archiveList and
     * has no try/catch around startActivity.
     */
    IItemClickedPosition iItemClickedPositionRecent = new IItemClickedPosition() {
        @Override
        public void performAction(int position) {
            if (archiveList != null && archiveList.size() > 0) {
                if (Global.getOSVersionDevice().equals("4.4.2")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(Linker.LIVE_CRICKET_URL
                            + String.valueOf(archiveList.get(position).MatchID)));
                    startActivity(intent);
                } else {
                    // Here the intent is built with the cached activity, not getActivity() as in
                    // the live handler.
                    Intent it = new Intent(activity, DetailCricket.class);
                    it.putExtra("link", String.valueOf(archiveList.get(position).MatchID));
                    startActivity(it);
                }
            }
        }
    };

    // Upcoming matches are not clickable.
    IItemClickedPosition iItemClickedPositionUpcoming = new IItemClickedPosition() {
        @Override
        public void performAction(int position) {
        }
    };

}
