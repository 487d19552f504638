/*
 * Business landing screen. Four tiles open the PSX index, gold, forex and prize bond screens, and
 * a RecyclerView lists finance news. onCreateView binds views and the adapter first, then loads
 * news. It uses the preference cache when Global.checkTiming accepts the stored time, and
 * otherwise fetches from the finance-news endpoint. The fetch also happens when the cached JSON
 * throws. A network reply refreshes the cache and scrolls to the top. Tapping a row opens
 * FinanceNewsDetailFragment with that row's link and title.
 */
package com.prinero.android.newsntv.frags.business;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.prinero.android.newsntv.R;
import com.prinero.android.newsntv.activities.news.MainActivity;
import com.prinero.android.newsntv.adapters.islam.FinanceNewsAdapter;
import com.prinero.android.newsntv.interfaces.IItemClickedPosition;
import com.prinero.android.newsntv.interfaces.IResponse;
import com.prinero.android.newsntv.models.business.FinanceNews;
import com.prinero.android.newsntv.utils.Constants;
import com.prinero.android.newsntv.utils.Global;
import com.prinero.android.newsntv.webservices.PostRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragmentPakBiz extends Fragment {

    Activity activity;
    ProgressDialog pd;
    NestedScrollView nestedScrollVew;
    RecyclerView rvFinanceNews;

    /**
     * Created in setReferenceControls before the adapter, and shared by the adapter, the click
     * listener and both load methods.
     */
    List<FinanceNews.Result> latestNewsList;

    FinanceNewsAdapter financeNewsAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_home_pak_biz, container, false);
        // Must run before offlineWebCallLatestNew, which needs activity, latestNewsList and
        // financeNewsAdapter to be set.
        setReferenceControls(view);
        // Does nothing when getActivity() returned null during setReferenceControls.
        offlineWebCallLatestNew();
        return view;
    }

    private void setReferenceControls(View view) {
        activity = getActivity();
        if (activity != null) {
            // The shared header in the activity shows this fragment's tag.
            TextView header = (TextView) activity.findViewById(R.id.HeadText);
            header.setText(getTag());
        }
        pd = Global.getProgessDialog(activity, "Loading...");
        latestNewsList = new ArrayList<FinanceNews.Result>();
        nestedScrollVew = (NestedScrollView) view.findViewById(R.id.nestedScrollVew);

        LinearLayout llPSX = (LinearLayout) view.findViewById(R.id.llPSX);
        // Each tile follows the same pattern. It marks the back key as allowed and swaps in the
        // target fragment through Global with an empty bundle. Any exception during the swap is
        // swallowed.
        llPSX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (getActivity() != null) {
                        MainActivity.TAGBACK = getString(R.string.KEY_BACK_ALLOW);
                        PSXIndexFragment psxIndexFragment = new PSXIndexFragment();
                        Bundle bundle = new Bundle();
                        Global.moveFromOneFragmentToAnother(getActivity(), psxIndexFragment, bundle);
                    }
                } catch (Exception e) {

                }
            }
        });

        LinearLayout llGold = (LinearLayout) view.findViewById(R.id.llGold);
        llGold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (getActivity() != null) {
                        MainActivity.TAGBACK = getString(R.string.KEY_BACK_ALLOW);
                        GoldFragment goldFragment = new GoldFragment();
                        Bundle bundle = new Bundle();
                        Global.moveFromOneFragmentToAnother(getActivity(), goldFragment, bundle);
                    }
                } catch (Exception e) {

                }
            }
        });

        LinearLayout llForex = (LinearLayout) view.findViewById(R.id.llForex);
        llForex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (getActivity() != null) {
                        MainActivity.TAGBACK = getString(R.string.KEY_BACK_ALLOW);
                        ForexFragment forexFragment = new ForexFragment();
                        Bundle bundle = new Bundle();
                        Global.moveFromOneFragmentToAnother(getActivity(), forexFragment, bundle);
                    }
                } catch (Exception e) {

                }
            }
        });

        LinearLayout llPrizeBond = (LinearLayout) view.findViewById(R.id.llPrizeBond);
        llPrizeBond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (getActivity() != null) {
                        MainActivity.TAGBACK = getString(R.string.KEY_BACK_ALLOW);
                        PrizeBondFragment prizeBondFragment = new PrizeBondFragment();
                        Bundle bundle = new Bundle();
                        Global.moveFromOneFragmentToAnother(getActivity(), prizeBondFragment, bundle);
                    }
                } catch (Exception e) {

                }
            }
        });

        rvFinanceNews = (RecyclerView) view.findViewById(R.id.rvFinanceNews);
        rvFinanceNews.setNestedScrollingEnabled(false);
        // Vertical, non-reversed list; nested scrolling is turned off and a fixed size declared.
        LinearLayoutManager layoutManagerQE = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        rvFinanceNews.setHasFixedSize(true);
        rvFinanceNews.setLayoutManager(layoutManagerQE);
        Typeface myTypeFacePlane = Typeface.createFromAsset(activity.getAssets(), "fonts/droid_sans.ttf");
        // The adapter reports row taps through iItemClickedPositionLatestNewsClick with the tapped
        // position.
        financeNewsAdapter = new FinanceNewsAdapter(activity, latestNewsList, myTypeFacePlane, iItemClickedPositionLatestNewsClick);
        rvFinanceNews.setAdapter(financeNewsAdapter);
    }

    /**
     * Opens the detail screen for the tapped row. It is declared as a field initializer, so it
     * exists before setReferenceControls passes it to the adapter.
     */
    IItemClickedPosition iItemClickedPositionLatestNewsClick = new IItemClickedPosition() {
        @Override
        public void performAction(int pPosition) {

            // An empty list ignores taps; otherwise pPosition is used directly as an index into
            // latestNewsList.
            if (latestNewsList != null && latestNewsList.size() > 0) {
                if (getActivity() != null) {
                    // Unlike the tiles, this sets MainActivity.TAG rather than TAGBACK.
                    MainActivity.TAG = getString(R.string.KEY_BACK_ALLOW);
                    Bundle b = new Bundle();
                    // The detail fragment receives the article's link and title under the keys
                    // "link" and "title".
                    b.putString("link", latestNewsList.get(pPosition).link);
                    b.putString("title", latestNewsList.get(pPosition).title);
                    FinanceNewsDetailFragment fragmentLatestNewsDetail = new FinanceNewsDetailFragment();
                    Global.moveFromOneFragmentToAnother(getActivity(), fragmentLatestNewsDetail, b);
                }
            }
        }
    };

    /**
     * Fetches finance news with body "[]" and, on success, replaces the list and refreshes the
     * cache.
     */
    private void webCallLatestNew() {
        IResponse iResponse = new IResponse() {
            @Override
            public void jsonResponse(JSONObject jObj) throws JSONException {
                // Clears earlier items so the list holds only this response's results.
                if (latestNewsList.size() > 0) {
                    latestNewsList.clear();
                }
                try {
                    FinanceNews financeNews;
                    // Gson maps the whole response object onto FinanceNews; its results field
                    // fills the list.
                    financeNews = new Gson().fromJson(jObj.toString(), FinanceNews.class);
                    if (financeNews != null) {
                        latestNewsList.addAll(financeNews.results);
                        // The cache is written whenever parsing yields an object, before the
                        // finishing check, so it refreshes even if the activity is closing.
                        Global.storeStringValue(activity, activity.getString(R.string.PREF_FINANCE_NEWS), jObj.toString());
                        Global.storeStringValue(activity, activity.getString(R.string.PREF_FINANCE_NEWS_TIME), Global.currentDateTimeOnly());
                        if (!activity.isFinishing()) {
                            if (latestNewsList != null && latestNewsList.size() > 0) {
                                financeNewsAdapter.notifyDataSetChanged();
                                // The scroll to the top is queued with post, so it runs after the
                                // current work on the UI thread, including the adapter refresh.
                                nestedScrollVew.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        nestedScrollVew.scrollTo(0, 0);
                                    }
                                });
                            }
                        }
                    }
                } catch (Exception e) {

                }
            }

            // A failed request leaves the list and the cache as they were.
            @Override
            public void errorResponse(int errorCode, String error) {
            }
        };
        PostRequest postRequest = new PostRequest(activity, iResponse, Constants.GET_FINANCE_NEWS_CAT, "[]");
        postRequest.postDataWithoutParameters();
    }

    /**
     * Loads news from the preference cache when it is recent enough for checkTiming; otherwise it
     * requests it.
     */
    private void offlineWebCallLatestNew() {
        if (activity != null) {
            String timeStored = Global.getStoredStringValue(activity, activity.getString(R.string.PREF_FINANCE_NEWS_TIME));
            // The cache is used only when Global.checkTiming accepts the stored time against
            // FEATURE_MINUTE.
            if (Global.checkTiming(timeStored, Global.FEATURE_MINUTE)) {
                if (latestNewsList.size() > 0) {
                    latestNewsList.clear();
                }
                try {
                    FinanceNews financeNews;
                    financeNews = new Gson().fromJson(Global.getStoredStringValue(activity, activity.getString(R.string.PREF_FINANCE_NEWS)), FinanceNews.class);
                    if (financeNews != null) {
                        latestNewsList.addAll(financeNews.results);
                        // Rendering from cache does not scroll to the top or rewrite the cache.
                        if (latestNewsList != null && latestNewsList.size() > 0) {
                            financeNewsAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {
                    // Any exception while reading the cached JSON falls back to a network fetch.
                    webCallLatestNew();
                }
            } else {
                // The stored time was not accepted, so fresh news is requested.
                webCallLatestNew();
            }
        }
    }

}
