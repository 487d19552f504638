/*
 * Shows a vertical list of articles for one category, chosen by the "id" and "title" arguments.
 * Loading starts when the view is built and again whenever the host's refresh icon is tapped.
 * offlineWebCallLatestNew either rebuilds latestNewsList from a cached JSON copy or hands off to
 * webCallLatestNew. That method fetches the list, stores the response and its timestamp, and then
 * fills the list. populateDataLatestNews converts latestNewsList into the adapter's newsItems in
 * the same order, so a tapped row's position indexes back into latestNewsList to find the link
 * that opens WomenDetailFragment.
 */
package com.prinero.android.newsntv.frags.women;

import android.app.Activity;
import android.app.ProgressDialog;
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

import com.google.gson.Gson;
import com.prinero.android.newsntv.R;
import com.prinero.android.newsntv.activities.news.MainActivity;
import com.prinero.android.newsntv.adapters.news.LatestNewsAdapter;
import com.prinero.android.newsntv.helper.NetworkDetection;
import com.prinero.android.newsntv.interfaces.IItemClickedPosition;
import com.prinero.android.newsntv.interfaces.IResponseJArray;
import com.prinero.android.newsntv.models.news.GetLatestNews;
import com.prinero.android.newsntv.models.news.Home;
import com.prinero.android.newsntv.utils.Global;
import com.prinero.android.newsntv.utils.Linker;
import com.prinero.android.newsntv.utils.UrduFontAlvi;
import com.prinero.android.newsntv.webservices.PostRequestJArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class WomenFragment extends Fragment implements View.OnClickListener {

    Activity activity;
    RecyclerView recyclerView;
    LatestNewsAdapter adapter;
    NetworkDetection networkDetection;
    ProgressDialog progressDialog;
    /**
     * Parsed results from the cache or the network. The list is cleared and refilled before each
     * load, and the row-tap handler reads it to find the tapped item's link.
     */
    List<Home.Result> latestNewsList;
    ImageView refresh;
    Fragment fragment;
    String TAG;
    String tag;
    TextView tv_error, refreshing;
    ProgressBar progressBar, smallProgressBar;
    float metric;
    Button retry_btn;
    /**
     * Rows passed to the adapter at construction. populateDataLatestNews clears and refills this
     * same list and then notifies the adapter, and the field itself is never reassigned.
     */
    ArrayList<GetLatestNews> newsItems = new ArrayList<GetLatestNews>();
    Bundle extras;
    /**
     * Category number from the "id" argument, 0 when the key is absent. It is appended to the
     * request URL, the cache key and the timestamp key, so each category keeps its own cache.
     */
    int id = 0;
    String title = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // activity is captured before onCreateView because every later step uses it: the dialog,
        // the host views, cache access and requests.
        activity = getActivity();
        if (getArguments() != null) {
            if (getArguments().containsKey("id")) {
                id = getArguments().getInt("id");
            }
            if (getArguments().containsKey("title")) {
                title = getArguments().getString("title");
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View v) {
        // Handle clicks for fragments
        int id = v.getId();
        // Acts only when the fragment field has been set. It swaps that fragment into
        // content_frame under TAG and adds the transaction to the back stack, so Back returns
        // here, and it shows the refresh icon again.
        if (null != fragment) {


            getFragmentManager().beginTransaction().replace(R.id.content_frame, fragment, TAG).addToBackStack("Tag").commit();
            refresh.setVisibility(View.VISIBLE);
        }
    }

    public WomenFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.latest_fragment, container, false);
        // Order matters. setReferenceControls creates the adapter and the dialog, and
        // setDeclaredCollections creates latestNewsList. Both must finish before
        // offlineWebCallLatestNew reads latestNewsList and may show the dialog.
        setReferenceControls(view);
        setDeclaredCollections();
        networkDetection = new NetworkDetection(activity);
        offlineWebCallLatestNew();
        return view;
    }

    private void setDeclaredCollections() {

        latestNewsList = new ArrayList<>();

    }

    private void setReferenceControls(View view) {
        // Sets MainActivity's static TAGBACK field on every view creation; the row-tap handler
        // sets it again before opening a detail.
        MainActivity.TAGBACK = getString(R.string.KEY_BACK_ALLOW);
        progressDialog = Global.getProgessDialog(activity, getString(R.string.loading));
        recyclerView = (RecyclerView) view.findViewById(R.id.latestnews);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(mLayoutManager);
        Typeface urduTypeface = UrduFontAlvi.getTypeFaceUrdu(activity);
        adapter = new LatestNewsAdapter(activity, R.layout.item_row_recipe, newsItems, urduTypeface, iItemClickedPositionLatestNewsClick);
        recyclerView.setAdapter(adapter);

        progressBar = (ProgressBar) view.findViewById(R.id.pbar);
        smallProgressBar = (ProgressBar) view.findViewById(R.id.smallpbar);
        tv_error = (TextView) view.findViewById(R.id.error_msg);
        refreshing = (TextView) view.findViewById(R.id.refreshing);
        retry_btn = (Button) view.findViewById(R.id.retry_btn);
        // HeadText and refresh belong to the hosting activity's layout, not this fragment's, so
        // they are found through activity. Each view creation replaces the refresh icon's click
        // listener with a new one.
        TextView topHead = (TextView) activity.findViewById(R.id.HeadText);
        topHead.setText(title);
        refresh = (ImageView) activity.findViewById(R.id.refresh);
        refresh.setVisibility(View.VISIBLE);
        // Refresh goes through the cache check again, so while checkTiming accepts the stored
        // time, a tap reloads the stored copy instead of refetching.
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                offlineWebCallLatestNew();
            }
        });


    }

    private void webCallLatestNew() {
        // With no connection, no request is made and the current rows stay on screen; only an
        // alert is shown.
        if(networkDetection.isConnectingToInternet()) {
            IResponseJArray iResponseLatest = new IResponseJArray() {
                @Override
                public void jsonResponse(JSONArray response) throws JSONException {
                    // The list is cleared before parsing. If parsing then fails, it stays empty
                    // while newsItems keeps the previous rows, because populateDataLatestNews is
                    // not reached.
                    if (latestNewsList.size() > 0) {
                        latestNewsList.clear();
                    }
                    Home.Result[] resultList;
                    try {
                        // An empty array "[]" parses to a zero-length array. The list stays empty,
                        // "[]" is still cached with a new timestamp, and populateDataLatestNews
                        // leaves the earlier rows in place.
                        resultList = new Gson().fromJson(response.toString(), Home.Result[].class);
                        if (resultList != null) {
                            latestNewsList.addAll(Arrays.asList(resultList));
                            // The cache and timestamp keys are per category, e.g. id 3 is stored
                            // as "women_corner3" with its time under PREF_HEALTH_FITNESS_TIME3.
                            Global.storeStringValue(activity, "women_corner"+id, response.toString());
                            Global.storeStringValue(activity, activity.getString(R.string.PREF_HEALTH_FITNESS_TIME) + id, Global.currentDateTimeOnly());
                            // If the activity is finishing, the list and the cache are still
                            // updated, but the dialog is left alone and nothing is drawn.
                            if (!activity.isFinishing() && progressDialog != null) {
                                progressDialog.cancel();
                                populateDataLatestNews();
                            }
                        }
                    } catch (Exception e) {
                        // Parse and display failures go through the same errorResponse, whose only
                        // effect is closing the dialog; the code 0 and the message are not used.
                        errorResponse(0, e.toString());
                    }
                }

                @Override
                public void errorResponse(int errorCode, String errorResponse) {
                    if (!activity.isFinishing() && progressDialog != null) {
                        progressDialog.cancel();
                    }
                }
            };
            if (progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.show();
            }
            // Example: id 3 posts to Linker.WOMEN_ARTICLE_LIST followed by "3", passing "[]" as
            // the last argument.
            PostRequestJArray postRequestJArray = new PostRequestJArray(activity, iResponseLatest, Linker.WOMEN_ARTICLE_LIST + id, "[]");
            postRequestJArray.postDataWithoutParameters();
        }else {
            Global.showDialogAlertGeneric("", activity.getString(R.string.no_internet_connectivity), activity);
        }
    }

    private void offlineWebCallLatestNew() {
        if (activity != null) {
            // The timestamp was written by webCallLatestNew using Global.currentDateTimeOnly.
            // checkTiming judges it against Global.TV_MINUTE.
            String preStoredTime = Global.getStoredStringValue(activity, activity.getString(R.string.PREF_HEALTH_FITNESS_TIME) + id);
            boolean isCacheFresh = Global.checkTiming(preStoredTime, Global.TV_MINUTE);
            // The stored copy is used only when checkTiming accepts this category's time and its
            // key exists. Any other case goes to the network.
            if (  isCacheFresh && Global.storeKeyExist(activity, "women_corner"+id)) {
                if (latestNewsList.size() > 0) {
                    latestNewsList.clear();
                }
                Home.Result[] resultList;
                try {
                    // A cached value that fails to parse is only logged, with no network fallback.
                    // The list stays empty until the stored time no longer passes checkTiming.
                    resultList = new Gson().fromJson(Global.getStoredStringValue(activity, "women_corner"+id), Home.Result[].class);
                    if (resultList != null) {
                        latestNewsList.addAll(Arrays.asList(resultList));
                        populateDataLatestNews();
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }
            } else {
                webCallLatestNew();
            }
        }
    }

    /**
     * An empty or null latestNewsList leaves the existing rows untouched.
     */
    private void populateDataLatestNews() {
                if (latestNewsList != null) {
                    if (latestNewsList.size() > 0) {
                        newsItems.clear();
                        for (int i = 0; i < latestNewsList.size(); i++) {

                            String image = latestNewsList.get(i).image;
                            String header = latestNewsList.get(i).title;
                            String desc = "";
                            // On API 24 and later the overload taking FROM_HTML_MODE_LEGACY is
                            // used, and earlier releases use the one-argument form. toString drops
                            // the spans, so rows receive plain text.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                desc = Html.fromHtml(latestNewsList.get(i).desc, Html.FROM_HTML_MODE_LEGACY).toString();
                            } else {
                                desc = Html.fromHtml(latestNewsList.get(i).desc).toString();
                            }
                            String link = latestNewsList.get(i).link;

                            newsItems.add(new GetLatestNews(header, desc, image, "", link, ""));

                        }
                        adapter.notifyDataSetChanged();
                    }
                }
    }

    IItemClickedPosition iItemClickedPositionLatestNewsClick = new IItemClickedPosition() {
        @Override
        public void performAction(int position) {
            // The tap position indexes latestNewsList, matching the row order built by
            // populateDataLatestNews. Any exception while opening the detail is swallowed.
            if (getActivity() != null && latestNewsList != null && latestNewsList.size() > 0) {
                try {
                    MainActivity.TAGBACK = getString(R.string.KEY_BACK_ALLOW);
                    Fragment detailFragment = new WomenDetailFragment();
                    Bundle bundle = new Bundle();
                    // The detail receives the category number as "catId", the article's link as
                    // "id", and the same heading title.
                    bundle.putInt("catId", id);
                    bundle.putString("id", latestNewsList.get(position).link);
                    bundle.putString("title",title);
                    Global.moveFromOneFragmentToAnother(getActivity(), detailFragment, bundle);
                } catch (Exception e) {

                }
            }

        }
    };
}
