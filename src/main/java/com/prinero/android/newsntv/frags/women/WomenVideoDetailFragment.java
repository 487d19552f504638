/*
 * Shows one article with its image, heading and HTML body, plus two banner ads and a two-column
 * grid of related items from the same category. onCreateView wires the views and posts a request
 * for the article whose link arrived as the "id" argument. When the response arrives,
 * populateDetails fills in the first result, replaces catId with that article's CategoryID, and
 * calls offlineWebCallLatestNew. That step reuses the category list cached under
 * "women_corner"+catId or fetches it through webCallLatestNew, and populateDataLatestNews turns it
 * into grid items. Tapping a grid item opens a new instance of this fragment for that item's link,
 * so the chain can repeat.
 */
package com.prinero.android.newsntv.frags.women;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.gson.Gson;
import com.prinero.android.newsntv.R;
import com.prinero.android.newsntv.activities.news.MainActivity;
import com.prinero.android.newsntv.adapters.women.VideoAdapter;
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

public class WomenVideoDetailFragment extends Fragment {
    WebView wbDesc;
    TextView detailDesc, title;
    ImageView detailImg;
    List<Home.Result> detailList, relatedList;
    ProgressDialog progressDialog;
    RecyclerView recyclerView;
    VideoAdapter adapter;
    Activity activity;
    /**
     * Holds the article link from the "id" argument as a String, which is appended directly to
     * Linker.CatWomenDetail.
     */
    String id = "0";
    String titleHeadingTop = "";
    /**
     * Starts from the "catId" argument, but populateDetails replaces it with the fetched article's
     * CategoryID. That value then drives the related list and the bundle for the next tap.
     */
    int catId = 0;
    TextView headingTop;

    ArrayList<GetLatestNews> newsItems = new ArrayList<GetLatestNews>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the presence of the "notify" key sets this; the value stored under the key is never
        // read.
        notify=false;
        if (getArguments() != null) {
            if (getArguments().containsKey("id")) {
                id = getArguments().getString("id");
            }
            if (getArguments().containsKey("title")) {
                titleHeadingTop = getArguments().getString("title");
            }
            if (getArguments().containsKey("catId")) {
                catId = getArguments().getInt("catId");
            }
            if (getArguments().containsKey("notify")) {
                notify=true;
            }
        }
    }
boolean notify=false;
    public WomenVideoDetailFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_women_details, container, false);
        setReferenceControls(view);
        webCallGetArticleDetails();
        return view;
    }

    private void setReferenceControls(View view) {
        // activity is assigned here rather than in onCreate. The response handlers built in
        // webCallGetArticleDetails therefore rely on this method having run first, as onCreateView
        // ensures.
        activity = getActivity();
        Typeface urduTypeface = UrduFontAlvi.getTypeFaceUrdu(activity);
        if(Global.getStoredBooleanValue(activity,"new_topic_notify")){
            // Skip the interstitial while the new-topic notification flag is set, and clear the flag
            Global.storeBooleanValue(activity,"new_topic_notify", false);
        }else{
            // The back flag is set only on the branch that shows the interstitial. Failures while
            // showing the ad are ignored, so the screen still loads.
            MainActivity.TAGBACK = getString(R.string.KEY_BACK_ALLOW);
            //Show ad
            try {
                Global.showInterstitialAds(getActivity());
            } catch (Exception e) {

            }
        }

        detailList = new ArrayList<>();
        relatedList = new ArrayList<>();
        ((ImageButton) activity.findViewById(R.id.homebutton)).setVisibility(View.GONE);
        ((ImageButton) activity.findViewById(R.id.homebutton1)).setVisibility(View.VISIBLE);

        wbDesc = (WebView) view.findViewById(R.id.wbDesc);
        // The host heading first shows the passed title; populateDetails replaces it with the
        // article's Category once the details arrive.
        headingTop = (TextView) activity.findViewById(R.id.HeadText);
        headingTop.setText(titleHeadingTop);

        progressDialog = Global.getProgessDialog(activity, getString(R.string.loading));
        // Each view creation sends a fresh default request to both banner slots.
        PublisherAdView mPublisherAdView1 = (PublisherAdView) view.findViewById(R.id.adView2);
        PublisherAdRequest request1 = new PublisherAdRequest.Builder().build();
        mPublisherAdView1.loadAd(request1);

        PublisherAdView mPublisherAdView2 = (PublisherAdView) view.findViewById(R.id.adViewLargeBanner);
        PublisherAdRequest request2 = new PublisherAdRequest.Builder().build();
        mPublisherAdView2.loadAd(request2);

        detailImg = (ImageView) view.findViewById(R.id.detailImg);
        detailDesc = (TextView) view.findViewById(R.id.detailDesc);
        detailDesc.setTypeface(urduTypeface);
        title = (TextView) view.findViewById(R.id.newsheading);
        title.setGravity(Gravity.LEFT);
        title.setTypeface(urduTypeface);
        recyclerView = (RecyclerView) view.findViewById(R.id.latestnews);
        // With two columns, grid position k sits in row k/2 and column k%2. For example, position
        // 4 is the first cell of the third row.
        GridLayoutManager mLayoutManager = new GridLayoutManager(activity, 2);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(mLayoutManager);
        adapter = new VideoAdapter(activity, R.layout.item_row_recipe, newsItems, urduTypeface, iItemClickedPositionLatestNewsClick);
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);

    }

    IItemClickedPosition iItemClickedPositionLatestNewsClick = new IItemClickedPosition() {
        @Override
        public void performAction(int position) {
            // position indexes relatedList, which populateDataLatestNews copies into newsItems in
            // the same order.
            if (getActivity() != null && relatedList != null && relatedList.size() > 0) {
                try {
                    Fragment detailFragment = new WomenVideoDetailFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("catId", catId);
                    // The new instance receives this fragment's current catId, which after
                    // populateDetails is the article's CategoryID rather than the original
                    // argument.
                    bundle.putString("id", relatedList.get(position).link);
                    bundle.putString("title", titleHeadingTop);
                    Global.moveFromOneFragmentToAnother(getActivity(), detailFragment, bundle);
                } catch (Exception e) {

                }
            }

        }
    };

    private void webCallGetArticleDetails() {
        IResponseJArray iResponse = new IResponseJArray() {
            @Override
            public void jsonResponse(JSONArray response) throws JSONException {
                // The list is cleared before parsing, so a failed parse leaves detailList empty.
                if (detailList.size() > 0) {
                    detailList.clear();
                }
                Home.Result[] resultList;
                try {
                    resultList = new Gson().fromJson(response.toString(), Home.Result[].class);
                    if (resultList != null) {
                        detailList.addAll(Arrays.asList(resultList));
                        // Details are drawn only when the activity is not finishing and the result
                        // is non-empty. An empty array still closes the dialog but leaves the
                        // views as inflated, and the related grid is never requested.
                        if (!activity.isFinishing() && progressDialog != null) {
                            progressDialog.cancel();
                            if (detailList != null) {
                                if (detailList.size() > 0) {
                                    populateDetails(detailList);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Exceptions from parsing, and from populateDetails running inside this block,
                    // end here and only close the dialog.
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



            // No connectivity check precedes this request, unlike the list screen.
            if (progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.show();
            }


                // Example: a link "abc" passed as "id" is appended directly, giving
                // Linker.CatWomenDetail followed by "abc".
                PostRequestJArray postRequestJArray = new PostRequestJArray(activity, iResponse, Linker.CatWomenDetail + id, "[]");
                postRequestJArray.postDataWithoutParameters();

    }


    private void populateDetails(List<Home.Result> detailList) {
          // Only the first result is shown. An empty image string selects the web view for the
          // body; otherwise the image and the plain text view are shown.
          if (detailList.get(0).image.isEmpty()) {
            detailImg.setVisibility(View.GONE);
            wbDesc.setVisibility(View.VISIBLE);
            detailDesc.setVisibility(View.GONE);
        } else {
            detailImg.setVisibility(View.VISIBLE);
            wbDesc.setVisibility(View.GONE);
            detailDesc.setVisibility(View.VISIBLE);
        }
        // catId is overwritten before offlineWebCallLatestNew runs, so the grid follows the
        // article's own category. For example, a fragment opened with catId 2 whose response
        // carries CategoryID 5 reads its grid from "women_corner5".
        headingTop.setText(detailList.get(0).Category);
        catId = detailList.get(0).CategoryID;
        // For category 7 the web view is forced on and the text view off, whatever the image check
        // chose; the image view keeps its earlier state.
        if (catId == 7) {
            wbDesc.setVisibility(View.VISIBLE);
            detailDesc.setVisibility(View.GONE);
        }
        Glide.with(activity).load(detailList.get(0).image).into(detailImg);
        title.setText(detailList.get(0).title);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The text view keeps the spans from Html.fromHtml, while the grid items flatten them
            // with toString.
            detailDesc.setText(Html.fromHtml(detailList.get(0).desc, Html.FROM_HTML_MODE_LEGACY));
        } else {
            detailDesc.setText(Html.fromHtml(detailList.get(0).desc));
        }
        // Both views always receive the body, so only visibility decides which one appears. The
        // web view gets the raw HTML with JavaScript enabled, a null base URL and UTF-8.
        wbDesc.getSettings().setJavaScriptEnabled(true);
        wbDesc.loadDataWithBaseURL(null, detailList.get(0).desc, "text/html", "UTF-8", null);
        // The related list is requested only from here, so it appears only after a non-empty
        // detail response.
        offlineWebCallLatestNew();
    }

    private void webCallLatestNew() {
        IResponseJArray iResponseLatest = new IResponseJArray() {
            @Override
            public void jsonResponse(JSONArray response) throws JSONException {
                if (relatedList.size() > 0) {
                    relatedList.clear();
                }
                Home.Result[] resultList;
                try {
                    resultList = new Gson().fromJson(response.toString(), Home.Result[].class);
                    if (resultList != null) {
                        relatedList.addAll(Arrays.asList(resultList));

                        // This path never shows the dialog itself, and unlike the detail handler,
                        // its exceptions are dropped without calling errorResponse.
                        if (!activity.isFinishing() && progressDialog != null) {
                            progressDialog.cancel();
                            populateDataLatestNews();
                        }
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void errorResponse(int errorCode, String errorResponse) {
                if (!activity.isFinishing() && progressDialog != null) {
                    progressDialog.cancel();
                }
            }
        };
        // Example: with catId 5 the request goes to Linker.WOMEN_ARTICLE_LIST followed by "5", the
        // same URL that WomenFragment uses for that category.
        PostRequestJArray postRequestJArray = new PostRequestJArray(activity, iResponseLatest, Linker.WOMEN_ARTICLE_LIST + catId, "[]");
        postRequestJArray.postDataWithoutParameters();
    }

    private void offlineWebCallLatestNew() {

        if (activity != null) {
            // This is the same timestamp key WomenFragment writes, so freshness depends on the
            // list screen's last fetch for this category.
            String preStoredTime = Global.getStoredStringValue(activity, activity.getString(R.string.PREF_HEALTH_FITNESS_TIME) + catId);
            boolean isCacheFresh = Global.checkTiming(preStoredTime, Global.TV_MINUTE);

            // The "women_corner"+catId key and its timestamp are the ones WomenFragment
            // writes. A category list cached there is reused here, and this path itself never
            // writes the cache.
            if (  isCacheFresh && Global.storeKeyExist(activity, "women_corner"+catId)) {
                if (relatedList.size() > 0) {
                    relatedList.clear();
                }
                Home.Result[] resultList;
                try {
                    resultList = new Gson().fromJson(Global.getStoredStringValue(activity, "women_corner"+catId), Home.Result[].class);
                    if (resultList != null) {
                        relatedList.addAll(Arrays.asList(resultList));
                        populateDataLatestNews();
                    }
                }catch(Exception e){
                    // A cached value that fails to parse is only logged, with no network fallback,
                    // so the grid stays as it was.
                    e.printStackTrace();
                }
            } else {
                webCallLatestNew();
            }
        }
    }

    /**
     * This rebuilds newsItems in relatedList order, which keeps grid positions aligned with
     * relatedList. An empty list leaves the previous items.
     */
    private void populateDataLatestNews() {
        if (relatedList != null) {
            if (relatedList.size() > 0) {
                newsItems.clear();
                for (int i = 0; i < relatedList.size(); i++) {

                    String image = relatedList.get(i).image;
                    String header = relatedList.get(i).title;
                    String desc = "";
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // Each body is flattened to plain text for the grid items, with API 24 and
                        // later taking the overload with flags.
                        desc = Html.fromHtml(relatedList.get(i).desc, Html.FROM_HTML_MODE_LEGACY).toString();
                    } else {
                        desc = Html.fromHtml(relatedList.get(i).desc).toString();
                    }
                    String link = relatedList.get(i).link;

                    newsItems.add(new GetLatestNews(header, desc, image, "", link, ""));

                }
                adapter.notifyDataSetChanged();
            }
        }
    }
}
