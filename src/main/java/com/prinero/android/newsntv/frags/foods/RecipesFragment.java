/*
 * Shows a list of recipes for one category, whose id and title come from the fragment arguments.
 * On view creation it reuses the category's stored JSON when the stored time passes
 * Global.checkTiming and an entry exists. Otherwise it posts to the recipe list URL and stores the
 * reply and its time under keys ending in the id. Either path parses the JSON with Gson into
 * latestNewsList, and populateDataLatestNews copies each item into the adapter's list al before
 * notifying it. Tapping a row opens RecipesDetailFragment with that item's link, and the toolbar
 * refresh icon reruns the cache-or-fetch check.
 */
package com.prinero.android.newsntv.frags.foods;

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
import com.prinero.android.newsntv.adapters.news.FeatureArticleAdapter;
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

public class RecipesFragment extends Fragment implements View.OnClickListener {

    String TAG;
    String tag;
    Bundle b;
    Fragment fragment;
    TextView refreshing;
    // Declarations
    RecyclerView lv;
    ProgressBar pbar, smallpbar;
    TextView tv_error;
    float metric;
    ProgressDialog pd;
    NetworkDetection nd;
    Activity activity;
    Button retry_btn;
    /**
     * Backing list handed to the adapter when it is built; it is only cleared and refilled in
     * place, so notifyDataSetChanged shows its current rows.
     */
    ArrayList<GetLatestNews> al = new ArrayList<>();
    /**
     * Parsed recipes for this category, kept in the same order as al because
     * populateDataLatestNews adds one row per item in order; click positions index into this list.
     */
    List<Home.Result> latestNewsList;
    FeatureArticleAdapter LNA;
    ImageView refresh;
    int id = 0;
    String title = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = getActivity();

        // Arguments are optional; if a key is absent, id stays 0 and title stays empty, and both
        // still feed the storage keys, the URL and the header.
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
        int id = v.getId();

        if (fragment != null) {
            getFragmentManager().beginTransaction().replace(R.id.content_frame, fragment, TAG).addToBackStack("Tag").commit();
            refresh.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.recipes_list_fragment, container, false);
        setReferenceControls(rootView);
        // Must run before offlineWebCallLatestNew, which calls size() and addAll on
        // latestNewsList.
        setDeclaredCollections();

        // Created before the first load because webCallLatestNew asks it for connectivity.
        nd = new NetworkDetection(activity);
        offlineWebCallLatestNew();
        return rootView;
    }

    private void setDeclaredCollections() {
        latestNewsList = new ArrayList<>();
    }

    private void setReferenceControls(View v) {

        MainActivity.TAGBACK = getString(R.string.KEY_BACK_ALLOW);

        pd = Global.getProgessDialog(activity, getString(R.string.loading));
        lv = (RecyclerView) v.findViewById(R.id.latestnews);
        LinearLayoutManager llm = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        lv.setHasFixedSize(true);
        lv.setLayoutManager(llm);
        Typeface tf = UrduFontAlvi.getTypeFaceUrdu(activity);
        LNA = new FeatureArticleAdapter(activity, R.layout.item_row_feature_article, al, tf, iItemClickedPositionLatestNewsClick);
        lv.setAdapter(LNA);
        pbar = (ProgressBar) v.findViewById(R.id.pbar);
        smallpbar = (ProgressBar) v.findViewById(R.id.smallpbar);
        tv_error = (TextView) v.findViewById(R.id.error_msg);
        refreshing = (TextView) v.findViewById(R.id.refreshing);
        retry_btn = (Button) v.findViewById(R.id.retry_btn);

        // HeadText and refresh are looked up in the host activity's layout, not this fragment's
        // view, so that activity must contain both.
        TextView textView = (TextView) activity.findViewById(R.id.HeadText);
        textView.setText(title);


        refresh = (ImageView) activity.findViewById(R.id.refresh);
        refresh.setVisibility(View.VISIBLE);

        // Refresh goes through the same freshness check, so while the stored entry still passes,
        // the list is re-read from storage instead of fetched.
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                offlineWebCallLatestNew();

            }
        });
    }

    IItemClickedPosition iItemClickedPositionLatestNewsClick = new IItemClickedPosition() {
        @Override
        public void performAction(int ClickedPosition) {

            // Needs a loaded list. The position is used directly as an index into latestNewsList,
            // and any exception, such as an out-of-range position, is swallowed so the tap does
            // nothing.
            if (getActivity() != null && latestNewsList != null && latestNewsList.size() > 0) {
                try {
                    MainActivity.TAGBACK = getString(R.string.KEY_BACK_ALLOW);

                    RecipesDetailFragment fragment = new RecipesDetailFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("catId", id);
                    // The detail screen receives the item's link under "id", the category id under
                    // "catId" and the category title.
                    bundle.putString("id", latestNewsList.get(ClickedPosition).link);
                    bundle.putString("title", title);

                    Global.moveFromOneFragmentToAnother(getActivity(), fragment, bundle);

                } catch (Exception e) {
                }
            }

        }
    };

    private void webCallLatestNew() {

        // With no connection only an alert is shown; the list keeps whatever it held.
        if (nd.isConnectingToInternet()) {

            IResponseJArray iResponseJArray = new IResponseJArray() {
                @Override
                public void jsonResponse(JSONArray response) throws JSONException {

                    // Old items are dropped before parsing so a refresh replaces the rows rather
                    // than appending to them.
                    if (latestNewsList.size() > 0) {
                        latestNewsList.clear();
                    }
                    Gson gson = new Gson();
                    try {
                        Home.Result[] recipes = gson.fromJson(response.toString(), Home.Result[].class);
                        if (recipes != null) {
                            latestNewsList.addAll(Arrays.asList(recipes));

                            // The data and time keys include the category id, so each category
                            // keeps its own entry and its own fetch time.
                            Global.storeStringValue(activity, "recipes_category" + id, response.toString());
                            Global.storeStringValue(activity, activity.getString(R.string.PREF_RECIPES_CAT_TIME) + id, Global.currentDateTimeOnly());

                            // The rows are rebuilt only while the activity is not finishing; the
                            // response has already been stored either way.
                            if (!activity.isFinishing() && pd != null) {
                                pd.cancel();
                                populateDataLatestNews();
                            }
                        }
                    } catch (Exception ex) {
                        // A parse failure goes to errorResponse, which only cancels the progress
                        // dialog.
                        errorResponse(0, ex.toString());
                    }

                }


                @Override
                public void errorResponse(int status, String message) {
                    if (!activity.isFinishing() && pd != null) {
                        pd.cancel();
                    }
                }

            };

            // Shown once per request; both callbacks cancel it.
            if (pd != null && !pd.isShowing()) {
                pd.show();
            }

            // The URL is Linker.RECIPE_LIST with the category id appended, e.g. id 7 gives
            // Linker.RECIPE_LIST + "7"; the body is "[]".
            PostRequestJArray par = new PostRequestJArray(activity, iResponseJArray, Linker.RECIPE_LIST + id, "[]");
            par.postDataWithoutParameters();


        } else {
            Global.showDialogAlertGeneric("", getString(R.string.no_internet_connectivity), activity);
        }

    }

    private void offlineWebCallLatestNew() {

        if (activity != null) {
            // Both checks must pass: this category's time key must satisfy checkTiming and this
            // category must have a stored entry.
            if (Global.checkTiming(Global.getStoredStringValue(activity, activity.getString(R.string.PREF_RECIPES_CAT_TIME) + id), Global.TV_MINUTE) && Global.storeKeyExist(activity, "recipes_category" + id)) {

                // The stored branch shows no progress dialog; a Gson failure is only printed and
                // leaves the list cleared.
                if (latestNewsList.size() > 0) {
                    latestNewsList.clear();
                }

                Gson gson = new Gson();
                try {
                    Home.Result[] recipes = gson.fromJson(Global.getStoredStringValue(activity, "recipes_category" + id), Home.Result[].class);
                    if (recipes != null) {
                        latestNewsList.addAll(Arrays.asList(recipes));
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

    private void populateDataLatestNews() {
        // An empty or missing list leaves al and the adapter untouched, so earlier rows stay
        // visible.
        if (latestNewsList != null && latestNewsList.size() > 0) {
            al.clear();
            for (int i = 0; i < latestNewsList.size(); i++) {
                String desc = "";
                String link = "";
                String LDate = "";
                // This local title shadows the field, so each row gets its item's title while the
                // field keeps the category title.
                String imgurl = "", title = "", content = "";
                title = latestNewsList.get(i).title;
                imgurl = latestNewsList.get(i).image;
                content = latestNewsList.get(i).desc;

                // API 24 and up use the overload that takes flags, and older versions use the
                // one-argument form; both reduce the item's HTML description to plain text for the
                // row.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    desc = Html.fromHtml(latestNewsList.get(i).desc, Html.FROM_HTML_MODE_LEGACY).toString();
                } else
                    desc = Html.fromHtml(latestNewsList.get(i).desc).toString();
                link = latestNewsList.get(i).link;
                LDate = "";

                // The item's link is passed as the link and the date is always empty.
                al.add(new GetLatestNews(title, desc, imgurl, "", link, LDate));

            }

            LNA.notifyDataSetChanged();

        }
    }

}
