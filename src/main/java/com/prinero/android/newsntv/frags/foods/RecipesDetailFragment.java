/*
 * Shows one recipe's details (image, ingredients and method), followed by a list of other recipes
 * in the same category; each of those opens another instance of this fragment. The arguments read
 * in onCreate pick the recipe, and onCreateView builds the views and ad banners and then requests
 * the recipe details. When the details arrive, populateDetails takes the category id from the
 * first result and calls offlineWebCallLatestNew, which shows the category list from a cached
 * entry or fetches it. The recipes go into recipeList and are then copied into al, the list the
 * FeatureArticleAdapter was built on.
 */
package com.prinero.android.newsntv.frags.foods;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.gson.Gson;
import com.prinero.android.newsntv.R;
import com.prinero.android.newsntv.activities.news.MainActivity;
import com.prinero.android.newsntv.adapters.news.FeatureArticleAdapter;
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

public class RecipesDetailFragment extends Fragment {
    Activity activity;
    ProgressDialog pd;
    FeatureArticleAdapter LNA;
    RecyclerView lv;
    /**
     * Defaults kept when the arguments lack a key: recipe id "0", an empty heading and category 0.
     */
    String id = "0";
    String titleHeadingTop = "";
    int catId = 0;
    TextView detailDesc, title, headingTop;
    ImageView detailImg;
    List<Home.Result> detailRecipeList;
    List<Home.Result> recipeList;
    ArrayList<GetLatestNews> al = new ArrayList<GetLatestNews>();
    /**
     * notify becomes true only when the arguments contain a "notify" key, whatever its value, and
     * it is reset on every onCreate.
     */
    boolean notify = false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        notify = false;
        if (getArguments() != null) {
            if (getArguments().containsKey("id")) {
                // id is read as a String, so the caller has to put it with putString; this
                // fragment's own click handler does so with the recipe link.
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_recipes_details, container, false);
        setReferenceControls(v);
        webCallGetRecipeDetails();
        return v;
    }

    private void setReferenceControls(View v) {
        activity = getActivity();
        Typeface fontUrdu = UrduFontAlvi.getTypeFaceUrdu(activity);
        // When the stored flag new_topic_notify is set, it is cleared and this opening skips both
        // the TAGBACK change and the interstitial ad. Otherwise both happen, and any exception
        // from the ad call is ignored.
        if (Global.getStoredBooleanValue(activity, "new_topic_notify")) {
            Global.storeBooleanValue(activity, "new_topic_notify", false);
        } else {
            MainActivity.TAGBACK = getString(R.string.KEY_BACK_ALLOW);
            try {
                Global.showInterstitialAds(getActivity());
            } catch (Exception e) {

            }
        }
        detailRecipeList = new ArrayList<Home.Result>();
        recipeList = new ArrayList<Home.Result>();
        // headingTop lives in the activity's layout. It is first set to the passed title and later
        // replaced by the category name once the details load.
        headingTop = (TextView) activity.findViewById(R.id.HeadText);
        headingTop.setText(titleHeadingTop);
        pd = Global.getProgessDialog(activity,getString(R.string.loading));

        // Each of the two banner views gets its own request, built with no extra options.
        PublisherAdView mPublisherAdView = (PublisherAdView) v.findViewById(R.id.adView2);
        PublisherAdRequest adRequestPublisher2 = new PublisherAdRequest.Builder()
                .build();

        mPublisherAdView.loadAd(adRequestPublisher2);
        PublisherAdView mPublisherAdViewLar = (PublisherAdView) v.findViewById(R.id.adViewLargeBanner);
        PublisherAdRequest adRequestPublisherLargeBanner = new PublisherAdRequest.Builder()
                .build();

        mPublisherAdViewLar.loadAd(adRequestPublisherLargeBanner);

        detailImg = (ImageView) v.findViewById(R.id.detailImg);
        detailDesc = (TextView) v.findViewById(R.id.detailDesc);
        detailDesc.setTypeface(fontUrdu);
        title = (TextView) v.findViewById(R.id.newsheading);
        title.setTypeface(fontUrdu);
        lv = (RecyclerView) v.findViewById(R.id.latestnews);
        lv.setNestedScrollingEnabled(false);
        LinearLayoutManager llm = new LinearLayoutManager(activity,LinearLayoutManager.VERTICAL,false);
        lv.setHasFixedSize(true);
        lv.setLayoutManager(llm);
        // The adapter is bound to al, not recipeList; populateDataLatestNews copies from one to
        // the other.
        LNA = new FeatureArticleAdapter(activity, R.layout.item_row_feature_article, al, fontUrdu, iItemClickedPositionLatestNewsClick);
        lv.setAdapter(LNA);
    }

    /**
     * The request URL is Linker.CatRecipeDetail with id appended; for example, id "45" gives
     * Linker.CatRecipeDetail + "45". The dialog is shown before the request is sent.
     */
    private void webCallGetRecipeDetails() {
        IResponseJArray responseJResult = new IResponseJArray() {
            @Override
            public void jsonResponse(JSONArray mJsonResult) throws JSONException {
                if (detailRecipeList.size() > 0)
                    detailRecipeList.clear();
                try {
                    Gson gson = new Gson();
                    Home.Result[] mData = gson.fromJson(mJsonResult.toString(), Home.Result[].class);
                    if (mData != null) {
                        detailRecipeList.addAll(Arrays.asList(mData));

                        // The details are drawn only while the activity is not finishing and the
                        // dialog exists, and an empty array leaves the screen unfilled.
                        if (!activity.isFinishing() && pd != null) {
                            pd.cancel();//remove Hour glass
                            if (detailRecipeList != null && detailRecipeList.size() > 0) {
                                populateDetails(detailRecipeList);
                            }
                        }
                    }

                } catch (Exception e) {
                    // Parse failures, and exceptions thrown while filling the views, end in
                    // errorResponse, which only closes the dialog.
                    errorResponse(0, e.toString());
                }

            }

            @Override
            public void errorResponse(int statusCode, String errorMsg) {
                if (!activity.isFinishing() && pd != null) {
                    pd.cancel();
                }
            }
        };

        if (pd != null && !pd.isShowing())
            pd.show();

        //call WebService
        PostRequestJArray service = new PostRequestJArray(activity, responseJResult, Linker.CatRecipeDetail + id, "[]");
        service.postDataWithoutParameters();
    }

    /**
     * position indexes al and recipeList alike, because populateDataLatestNews fills al from
     * recipeList in order. The tapped recipe's link becomes the next fragment's id, while catId
     * and the heading are carried over. Exceptions, including an out-of-range position, are
     * ignored.
     */
    IItemClickedPosition iItemClickedPositionLatestNewsClick = new IItemClickedPosition() {
        @Override
        public void performAction(int position) {
            if (getActivity() != null && recipeList != null && recipeList.size() > 0) {
                try {
                    Fragment fragment = new RecipesDetailFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("catId", catId);
                    bundle.putString("id", recipeList.get(position).link);
                    bundle.putString("title", titleHeadingTop);
                    Global.moveFromOneFragmentToAnother(getActivity(), fragment, bundle);

                } catch (Exception e) {

                }

            }
        }
    };
    private void populateDetails(List<Home.Result> detailRecipeList) {
        // Only the first result is used, and any further entries in the array are ignored.
        headingTop.setText(detailRecipeList.get(0).Category);
        // Must be set before offlineWebCallLatestNew, which builds both the cache key and the URL
        // from catId, e.g. catId 12 gives key "recipes_category12" and URL Linker.RECIPE_LIST + 12.
        catId = detailRecipeList.get(0).CategoryID;
        title.setText(detailRecipeList.get(0).title);
        // The description has two labelled sections, ingredients and then method. They are
        // separated by the platform line separator, with a blank line between them.
        detailDesc.setText("INGREDIENTS (\u0627\u062c\u0632\u0627\u0621)"+ System.getProperty("line.separator")
                + detailRecipeList.get(0).Ingredients+ System.getProperty("line.separator")
                + System.getProperty("line.separator")
                + "METHOD (\u062a\u0631\u06a9\u06cc\u0628)"+ System.getProperty("line.separator")
                + detailRecipeList.get(0).desc);
        // Glide loads the image URL asynchronously into detailImg.
        Glide.with(activity).load(detailRecipeList.get(0).image).into(detailImg);
        // Runs only after catId has been taken from the details, so the related list uses the
        // recipe's own category rather than the argument.
        offlineWebCallLatestNew();
    }

    /**
     * Sends the request to Linker.RECIPE_LIST with catId appended and does not show the dialog
     * itself. A parse failure is ignored and leaves al and the visible list unchanged.
     */
    private void webCallLatestNew() {
        IResponseJArray responseJResult = new IResponseJArray() {
            @Override
            public void jsonResponse(JSONArray mJsonResult) throws JSONException {
                if (recipeList.size() > 0)
                    recipeList.clear();
                try {
                    Gson gson = new Gson();
                    Home.Result[] mData = gson.fromJson(mJsonResult.toString(), Home.Result[].class);
                    if (mData != null) {
                        recipeList.addAll(Arrays.asList(mData));
                        if (!activity.isFinishing() && pd != null) {
                            pd.cancel();//remove Hour glass
                            populateDataLatestNews();
                        }
                    }

                } catch (Exception e) {
                }

            }

            @Override
            public void errorResponse(int statusCode, String errorMsg) {
                if (!activity.isFinishing() && pd != null) {
                    pd.cancel();
                }

            }
        };
        //call WebService
        PostRequestJArray service = new PostRequestJArray(activity, responseJResult, Linker.RECIPE_LIST + catId, "[]");
        service.postDataWithoutParameters();
    }

    private void offlineWebCallLatestNew() {
        if (activity != null) {
            // The cache needs both a fresh time in PREF_RECIPES_CAT_TIME + catId and a stored entry
            // for this catId; if either is missing the network is used.
            if (Global.checkTiming(Global.getStoredStringValue(activity, activity.getString(R.string.PREF_RECIPES_CAT_TIME) + catId), Global.TV_MINUTE) && Global.storeKeyExist(activity, "recipes_category" + catId)) {
                if (recipeList.size() > 0)
                    recipeList.clear();
                try {
                    Gson gson = new Gson();
                    // The cached entry is shown without the dialog. A parse failure is only
                    // printed, which leaves recipeList empty and makes no network request.
                    Home.Result[] mData = gson.fromJson(Global.getStoredStringValue(activity, "recipes_category" + catId), Home.Result[].class);
                    if (mData != null) {
                        recipeList.addAll(Arrays.asList(mData));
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
     * Rebuilds al from recipeList in the same order, so adapter positions match recipeList. An
     * empty recipeList leaves al and the list on screen unchanged.
     */
    private void populateDataLatestNews() {
        if (recipeList != null && recipeList.size() > 0) {
            al.clear();
            for (int i = 0; i < recipeList.size(); i++) {
                String image = recipeList.get(i).image;
                String newsTitle = recipeList.get(i).title;
                String urlKey = recipeList.get(i).link;
                // Only the title, image and link are carried over; the other three constructor
                // arguments are empty strings.
                al.add(new GetLatestNews(newsTitle, "", image, "", urlKey, ""));
            }
            LNA.notifyDataSetChanged();
        }
    }

}
