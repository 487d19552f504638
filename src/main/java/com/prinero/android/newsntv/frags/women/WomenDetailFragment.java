/*
 * Shows one women corner article and a list of related articles from its category. onCreate reads
 * id, title, catId and notify from the arguments, and onCreateView wires views, ads and the
 * adapter, then requests the article by id. When the article arrives, populateDetails fills the
 * header, picks the image-and-text or WebView layout, takes catId from the article, then loads
 * related items from a time-checked cache keyed by catId or from the network. Related rows are
 * copied into al, which is bound to LNA, and tapping one opens another WomenDetailFragment with
 * that item's link. The progress dialog pd is shared by both requests.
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
import com.prinero.android.newsntv.adapters.news.LatestNewsAdapter;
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

public class WomenDetailFragment extends Fragment {

    Activity activity;

    /**
     * Filled from the detail response; only its first element is displayed.
     */
    List<Home.Result> detailList; // declaring model

    ProgressDialog pd;

    TextView headingTop;
    WebView wbDesc;
    ImageView detailImg;
    TextView detailDesc;
    TextView title;

    /**
     * Used unchanged in the request URL if no "id" argument is given.
     */
    String id = "0";
    String titleHeadingTop = "";
    /**
     * Starts from the argument but is replaced by the article's CategoryID in populateDetails, so
     * the related lookup uses the loaded article's category.
     */
    int catId = 0;
    List<Home.Result> relatedList;

    ArrayList<GetLatestNews> al = new ArrayList<>();
    LatestNewsAdapter LNA;
    RecyclerView lv;
    boolean notify = false;

    /**
     * Positions match relatedList because populateDataLatestNews builds al from it in the same
     * order. The new fragment gets this fragment's received title, not the category name shown
     * after loading.
     */
    IItemClickedPosition iItemClickedPositionLatestNewsClick = new IItemClickedPosition() {
        @Override
        public void performAction(int position) {
            if (getActivity() != null) {
                if (relatedList != null && relatedList.size() > 0) {
                    try {
                        WomenDetailFragment wdf = new WomenDetailFragment();
                        Bundle bundle = new Bundle();
                        bundle.putInt("catId", catId);
                        bundle.putString("id", relatedList.get(position).link);
                        bundle.putString("title", titleHeadingTop);
                        Global.moveFromOneFragmentToAnother(getActivity(), wdf, bundle);
                    } catch (Exception ignored) {
                    }
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reset before the arguments are read, so it is true only when a "notify" key is present;
        // that key's value is never read.
        notify = false;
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
                notify = true;
            }
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {

        //define layout
        View rootView = inflater.inflate(R.layout.fragment_women_details, container, false);

        // Must come first, because the request listener uses detailList, pd and the views created
        // there.
        setReferenceControls(rootView);

        webCallGetArticleDetails();

        return rootView;
    }

    private void setReferenceControls(View v) {

        activity = getActivity();
        Typeface tf = UrduFontAlvi.getTypeFaceUrdu(activity);

        // When the flag is set, it is reset to false, and TAGBACK and the interstitial are
        // skipped. Otherwise back navigation is allowed and an interstitial is attempted, with any
        // failure ignored.
        if (Global.getStoredBooleanValue(activity, "new_topic_notify")) {
            Global.storeBooleanValue(activity, "new_topic_notify", false);
        } else {
            MainActivity.TAGBACK = getString(R.string.KEY_BACK_ALLOW);
            try {
                Global.showInterstitialAds(getActivity());
            } catch (Exception ignored) {
            }
        }

        //initialize
        detailList = new ArrayList<>();
        // Created before any request starts, since both response listeners clear and fill these
        // lists.
        relatedList = new ArrayList<>();

        //define
        ImageButton home = (ImageButton) activity.findViewById(R.id.homebutton);
        // Switches which of the host activity's two header buttons is visible.
        home.setVisibility(View.GONE);

        ImageButton home1 = (ImageButton) activity.findViewById(R.id.homebutton1);
        home1.setVisibility(View.VISIBLE);

        wbDesc = (WebView) v.findViewById(R.id.wbDesc);

        headingTop = (TextView) activity.findViewById(R.id.HeadText);
        // A provisional heading from the arguments; populateDetails replaces it with the article's
        // Category.
        headingTop.setText(titleHeadingTop);

        // Created here but shown in webCallGetArticleDetails, and cancelled by whichever response
        // arrives.
        pd = Global.getProgessDialog(activity, getString(R.string.loading));

        PublisherAdView mPublisherAdView = (PublisherAdView) v.findViewById(R.id.adView2);
        PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
        mPublisherAdView.loadAd(adRequest);

        mPublisherAdView = (PublisherAdView) v.findViewById(R.id.adViewLargeBanner);
        adRequest = new PublisherAdRequest.Builder().build();
        mPublisherAdView.loadAd(adRequest);

        detailImg = (ImageView) v.findViewById(R.id.detailImg);
        detailDesc = (TextView) v.findViewById(R.id.detailDesc);
        detailDesc.setTypeface(tf);

        title = (TextView) v.findViewById(R.id.newsheading);
        title.setTypeface(tf);

        lv = (RecyclerView) v.findViewById(R.id.latestnews);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        lv.setHasFixedSize(true);
        lv.setLayoutManager(mLayoutManager);
        LNA = new LatestNewsAdapter(activity, R.layout.item_row_recipe, al, tf, iItemClickedPositionLatestNewsClick);
        lv.setAdapter(LNA);
        lv.setNestedScrollingEnabled(false);
    }

    private void webCallGetArticleDetails() {

        // listener of post call
        IResponseJArray listener = new IResponseJArray() {
            @Override
            public void jsonResponse(JSONArray resp) throws JSONException {

                if (detailList.size() > 0) detailList.clear(); // clearing list
                try {
                    //parse the string
                    Gson gson = new Gson();
                    Home.Result[] model = gson.fromJson(resp.toString(), Home.Result[].class); // parsing data using gson

                    if (model != null) {

                        detailList.addAll(Arrays.asList(model)); // now filling data from json to local array list

                        // The details are shown only while the activity is alive and pd exists;
                        // otherwise the parsed data stays in detailList without being displayed.
                        if (!activity.isFinishing() && pd != null) {
                            pd.cancel(); // closing the progress dialog

                            if (detailList != null && detailList.size() > 0) {
                                populateDetails(detailList);
                            }
                        }
                    }
                } catch (Exception e) {
                    errorResponse(0, e.toString());
                }
            }

            @Override
            public void errorResponse(int statusCode, String errMsg) {
                if (!activity.isFinishing()) {
                    if (pd != null) pd.cancel(); // closing the progress dialog
                }
            }
        };

        if (pd != null && !pd.isShowing()) {
            pd.show(); // showing progress dialog
        }

        // The article id is appended to the base URL; for example, id "12" gives CatWomenDetail
        // followed by "12". The body passed is "[]".
        String url = Linker.CatWomenDetail + id;
        PostRequestJArray postRequest = new PostRequestJArray(activity, listener, url, "[]");
        postRequest.postDataWithoutParameters(); // post call method without parameters
    }

    /**
     * Expects a non-empty list whose first item has a non-null image, since isEmpty is called on
     * it.
     */
    private void populateDetails(List<Home.Result> articleList) { //populate details of article

        boolean imageEmpty = articleList.get(0).image.isEmpty();

        // An empty image URL shows the HTML in the WebView; otherwise the image and the plain text
        // view are shown.
        if (imageEmpty) {
            detailImg.setVisibility(View.GONE);
            wbDesc.setVisibility(View.VISIBLE);
            detailDesc.setVisibility(View.GONE);
        } else {
            detailImg.setVisibility(View.VISIBLE);
            wbDesc.setVisibility(View.GONE);
            detailDesc.setVisibility(View.VISIBLE);
        }

        headingTop.setText(articleList.get(0).Category);
        catId = articleList.get(0).CategoryID;
        // Category 7 forces the WebView over the text view whatever the image is. For example, an
        // item with an image and CategoryID 7 shows both the image and the WebView, with the text
        // hidden.
        if (catId == 7) {
            wbDesc.setVisibility(View.VISIBLE);
            detailDesc.setVisibility(View.GONE);
        }

        //loading header image
        Glide.with(activity).load(articleList.get(0).image).into(detailImg);

        title.setText(articleList.get(0).title);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            detailDesc.setText(Html.fromHtml(articleList.get(0).desc, 0));
        } else {
            detailDesc.setText(Html.fromHtml(articleList.get(0).desc));
        }
        // Both the text view and the WebView get the description every time; only the visibilities
        // set above decide which one appears.
        wbDesc.getSettings().setJavaScriptEnabled(true);
        wbDesc.loadDataWithBaseURL(null, articleList.get(0).desc, "text/html", "UTF-8", null);

        // Called after catId has been updated, so related items come from the article's own
        // category.
        offlineWebCallLatestNew();
    }

    private void webCallLatestNew() {

        // listener of post call
        IResponseJArray listener = new IResponseJArray() {
            @Override
            public void jsonResponse(JSONArray resp) throws JSONException {

                // The related list is cleared before parsing; on a parse failure it stays empty
                // and nothing is shown.
                if (relatedList.size() > 0) relatedList.clear(); // clearing list
                try {
                    //parse the string
                    Gson gson = new Gson();
                    Home.Result[] model = gson.fromJson(resp.toString(), Home.Result[].class); // parsing data using gson

                    if (model != null) {

                        relatedList.addAll(Arrays.asList(model)); // now filling data from json to local array list

                        if (!activity.isFinishing() && pd != null) {
                            pd.cancel(); // closing the progress dialog

                            // Reached only while the activity is alive and pd exists; cancelling a
                            // dialog that was already dismissed has no effect.
                            populateDataLatestNews();
                        }
                    }
                } catch (Exception ignored) {
                }
            }

            @Override
            public void errorResponse(int statusCode, String errMsg) {
                if (!activity.isFinishing()) {
                    if (pd != null) pd.cancel(); // closing the progress dialog
                }
            }
        };

        // The related-articles URL is keyed by the category id taken from the article.
        String url = Linker.WOMEN_ARTICLE_LIST + catId;
        PostRequestJArray postRequest = new PostRequestJArray(activity, listener, url, "[]");
        postRequest.postDataWithoutParameters(); // post call method without parameters
    }

    private void offlineWebCallLatestNew() {
        if (activity != null) {
            // The cache is used only when the stored time under PREF_HEALTH_FITNESS_TIME plus
            // catId passes Global.checkTiming against Global.TV_MINUTE, and data exists under
            // "women_corner" plus catId. Otherwise the network request is made.
            boolean isCacheFresh = Global.checkTiming(Global.getStoredStringValue(activity, activity.getString(R.string.PREF_HEALTH_FITNESS_TIME) + catId), Global.TV_MINUTE);
            if (isCacheFresh && Global.storeKeyExist(activity, "women_corner" + catId)) {
                if (relatedList.size() > 0) relatedList.clear();
                try {
                    Gson gson = new Gson();
                    Home.Result[] model = gson.fromJson(Global.getStoredStringValue(activity, "women_corner" + catId), Home.Result[].class);

                    if (model != null) {
                        relatedList.addAll(Arrays.asList(model));
                        populateDataLatestNews();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                webCallLatestNew();
            }
        }
    }

    /**
     * Rebuilds al from relatedList in the same order, so row positions index relatedList; an empty
     * or null relatedList leaves al and the adapter unchanged.
     */
    private void populateDataLatestNews() {

        if (relatedList != null && relatedList.size() > 0) {

            if (al.size() > 0) al.clear();

            for (int i = 0; i < relatedList.size(); i++) {
                String image, title, desc, pic, url;

                image = relatedList.get(i).image;
                title = relatedList.get(i).title;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // API 24 and up use the flags overload; the markup is stripped so each row
                    // shows plain text.
                    desc = Html.fromHtml(relatedList.get(i).desc, 0).toString();
                } else {
                    desc = Html.fromHtml(relatedList.get(i).desc).toString();
                }

                pic = "";
                url = relatedList.get(i).link;

                GetLatestNews gln = new GetLatestNews(title, desc, image, pic, url, "");
                al.add(gln);
            }

            LNA.notifyDataSetChanged();
        }
    }
}
