/*
 * Shows recipe categories in a three-column grid and opens the recipes of a tapped category.
 * onCreateView sets up the views, then offlineWebCallGetRecipes chooses between the cached
 * category JSON and a network fetch. webCallGetRecipes writes that cache as raw JSON plus a
 * timestamp, stored under PREF_RECIPES_MAIN_CAT and PREF_RECIPES_MAIN_CAT_TIME, and the offline
 * path reads both back. Either path refills categoryList, which is the list the CategoriesAdapter
 * was built on, and then notifies the adapter.
 */
package com.prinero.android.newsntv.frags.foods;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.prinero.android.newsntv.R;
import com.prinero.android.newsntv.activities.news.MainActivity;
import com.prinero.android.newsntv.adapters.foods.CategoriesAdapter;
import com.prinero.android.newsntv.interfaces.IItemClickedPosition;
import com.prinero.android.newsntv.interfaces.IResponseJArray;
import com.prinero.android.newsntv.models.foods.Categories;
import com.prinero.android.newsntv.utils.Global;
import com.prinero.android.newsntv.utils.Linker;
import com.prinero.android.newsntv.utils.UrduFontAlvi;
import com.prinero.android.newsntv.webservices.PostRequestJArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class HomeFragmentRecipes extends Fragment {


    Activity activity;
    ProgressDialog pd;
    List<Categories> categoryList;
    CategoriesAdapter categoriesAdapter;
    /**
     * Screen density taken from the display metrics and passed to CategoriesAdapter.
     */
    float mScale;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_home_recipes, container, false);
        setReferenceControls(view);
        offlineWebCallGetRecipes();

        return view;
    }

    RecyclerView rvTVChannelLink;
    /**
     * Declared as a field initializer, so it already exists when setReferenceControls hands it to
     * CategoriesAdapter.
     */
    IItemClickedPosition iItemClickedPosition = new IItemClickedPosition() {
        @Override
        public void performAction(int position) {
            // position indexes categoryList, the list the adapter shows; an out-of-range position is
            // caught and ignored.
            if (getActivity() != null && categoryList != null && categoryList.size() > 0) {
                try {
                    // TAGBACK is set on each tap that reaches this block, before the move to
                    // RecipesFragment.
                    MainActivity.TAGBACK = getString(R.string.KEY_BACK_ALLOW);
                    Fragment fragment = new RecipesFragment();
                    Bundle bundle = new Bundle();
                    // The category id travels as an int under "id", and its Urdu name travels
                    // under "title".
                    bundle.putInt("id", categoryList.get(position).getCatID());
                    bundle.putString("title", categoryList.get(position).getCategoryUrdu());
                    Global.moveFromOneFragmentToAnother(getActivity(), fragment, bundle);
                } catch (Exception e) {

                }

            }
        }
    };
    /**
     * Everything except categoryList depends on an attached activity. If getActivity() is null,
     * pd, the RecyclerView and the adapter stay null, and offlineWebCallGetRecipes does nothing.
     */
    private void setReferenceControls(View view) {
        categoryList = new ArrayList<Categories>();
        activity = getActivity();
        if (activity != null) {
            Typeface fontUrdu = UrduFontAlvi.getTypeFaceUrdu(activity);

            // HeadText is looked up in the activity's layout, not in this fragment's view, so the
            // heading belongs to the host screen.
            TextView HeadingText = (TextView) activity.findViewById(R.id.HeadText);

            HeadingText.setText("RECIPES");

            pd = Global.getProgessDialog(activity,getString(R.string.loading));
            mScale = this.getResources().getDisplayMetrics().density;
            rvTVChannelLink = (RecyclerView) view.findViewById(R.id.rvTVChannelLink);
            // Three columns per row.
            GridLayoutManager llm = new GridLayoutManager(activity,3);
            rvTVChannelLink.setHasFixedSize(true);
            rvTVChannelLink.setLayoutManager(llm);
            categoriesAdapter = new CategoriesAdapter(activity, categoryList,iItemClickedPosition, mScale, fontUrdu);
            rvTVChannelLink.setAdapter(categoriesAdapter);
        }

    }

    /**
     * Shows the dialog first, then sends the request to Linker.CatRecipes with an empty JSON array
     * body.
     */
    private void webCallGetRecipes() {
        IResponseJArray responseJResult = new IResponseJArray() {
            @Override
            public void jsonResponse(JSONArray mJsonResult) throws JSONException {
                if (categoryList.size() > 0)
                    categoryList.clear();
                try {
                    Gson gson = new Gson();
                    Categories[] mData = gson.fromJson(mJsonResult.toString(), Categories[].class);
                    if (mData != null) {
                        categoryList.addAll(Arrays.asList(mData));
                        // Only a response that Gson parsed is cached. It is stored together with
                        // the time from Global.currentDateTimeOnly, which the next
                        // offlineWebCallGetRecipes checks.
                        Global.storeStringValue(activity, activity.getString(R.string.PREF_RECIPES_MAIN_CAT), mJsonResult.toString());
                        Global.storeStringValue(activity, activity.getString(R.string.PREF_RECIPES_MAIN_CAT_TIME), Global.currentDateTimeOnly());
                        if (activity != null && pd != null) {
                            pd.cancel();//remove Hour glass
                            if (categoryList != null && categoryList.size() > 0) {
                                categoriesAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                } catch (Exception e) {
                    // A parse or storage failure goes to errorResponse, which only closes the
                    // dialog; no message is shown.
                    errorResponse(0, e.toString());
                }

            }

            @Override
            public void errorResponse(int statusCode, String errorMsg) {
                if (activity != null && pd != null) {
                    pd.cancel();
                }


            }
        };

        if (pd != null && !pd.isShowing())
            pd.show();

        //call WebService
        PostRequestJArray service = new PostRequestJArray(activity, responseJResult, Linker.CatRecipes, "[]");
        service.postDataWithoutParameters();
    }

    private void offlineWebCallGetRecipes() {
        if (activity != null) {
            // The cache is used when Global.checkTiming accepts the stored timestamp against
            // Global.TV_MINUTE. Otherwise the categories are fetched from the network.
            if (Global.checkTiming(Global.getStoredStringValue(activity, activity.getString(R.string.PREF_RECIPES_MAIN_CAT_TIME)), Global.TV_MINUTE)) {
                if (categoryList.size() > 0)
                    categoryList.clear();
                // If the cached JSON fails to parse, the exception is ignored, the list stays
                // empty and no request is made.
                try {
                    Gson gson = new Gson();
                    Categories[] mData = gson.fromJson(Global.getStoredStringValue(activity, activity.getString(R.string.PREF_RECIPES_MAIN_CAT)), Categories[].class);
                    if (mData != null) {
                        categoryList.addAll(Arrays.asList(mData));
                        if (categoryList != null && categoryList.size() > 0) {
                            categoriesAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {

                }
            } else {
                webCallGetRecipes();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
