/*
 * Shows gold rates. Labels are filled from the first parsed Gold record and its first city, and a
 * RecyclerView lists all cities of that record. onCreateView builds the lists, then binds views,
 * fonts and ads, then tries the JSON cached in preferences. If Global.checkTiming rejects the
 * stored time, or rendering the cache throws, it posts to the gold-rate endpoint instead. A
 * non-empty network response is written back to the same two preference keys, so a later visit can
 * render from cache. Both paths use the same setText sequence and share allGoldList and cityList.
 */
package com.prinero.android.newsntv.frags.business;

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
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.gson.Gson;
import com.prinero.android.newsntv.R;
import com.prinero.android.newsntv.activities.news.MainActivity;
import com.prinero.android.newsntv.adapters.business.GoldCityAdapter;
import com.prinero.android.newsntv.interfaces.IResponseJArray;
import com.prinero.android.newsntv.models.business.City;
import com.prinero.android.newsntv.models.business.Gold;
import com.prinero.android.newsntv.utils.Constants;
import com.prinero.android.newsntv.utils.Global;
import com.prinero.android.newsntv.webservices.PostRequestJArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class GoldFragment extends Fragment {

    /**
     * True only when the arguments bundle contains a "notify" key; the value under that key is not
     * read.
     */
    boolean notify = false;
    Activity activity;
    RecyclerView rvGoldCitys;

    ProgressDialog pd;

    /**
     * Parsed Gold records from the latest load; only index 0 is ever rendered.
     */
    List<Gold> allGoldList;
    /**
     * Backing list given to GoldCityAdapter. It is filled in place with addAll, so the adapter
     * keeps the same reference and notifyDataSetChanged is enough to refresh it.
     */
    List<City> cityList;

    GoldCityAdapter goldCityAdapter;

    /**
     * The tvIt* labels take values from the Gold record itself; the tvPk* labels take values from
     * that record's first city.
     */
    TextView tvItRateOunce, tvItTenGramRate, tvItTolaRate, tvItTTwentyKTenGramRate, tvItTTwentyTolaRate,
            tvPkTenGramRate, tvPkTolaRate, tvPkTTwentyKTenGramRate,
            tvPkSilverRate, tvPkTTwentyTolaRate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reset on every creation so the flag reflects only the current arguments.
        notify = false;
        if (getArguments() != null) {
            if (getArguments().containsKey("notify")) {
                notify = true;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gold, container, false);
        // The lists must exist before setReferenceControls builds the adapter on cityList.
        setDeclaration();
        setReferenceControls(view);
        // Runs last because it needs activity and the bound TextViews; with a null activity
        // nothing is loaded.
        offlineWebCallGetGoldRates();
        return view;
    }

    private void setDeclaration() {
        allGoldList = new ArrayList<Gold>();
        cityList = new ArrayList<City>();
    }

    private void setReferenceControls(View view) {
        activity = getActivity();
        // A stored true flag is consumed (reset to false) and skips the back tag and interstitial
        // for this one opening; otherwise the back key is set and an interstitial is attempted,
        // with any exception ignored.
        if (Global.getStoredBooleanValue(activity, "new_topic_notify")) {
            Global.storeBooleanValue(activity, "new_topic_notify", false);
        } else {
            MainActivity.TAGBACK = getString(R.string.KEY_BACK_ALLOW);
            try {
                Global.showInterstitialAds(activity);
            } catch (Exception e) {
            }
        }
        TextView header = (TextView) getActivity().findViewById(R.id.HeadText);
        header.setText("GOLD");

        // Both ad slots get a default request of their own.
        PublisherAdView mPublisherAdView = (PublisherAdView) view.findViewById(R.id.publisherAdView);
        PublisherAdRequest publisherAdRequest = new PublisherAdRequest.Builder().build();
        mPublisherAdView.loadAd(publisherAdRequest);

        PublisherAdView mPublisherAdView1 = (PublisherAdView) view.findViewById(R.id.publisherAdView1);
        PublisherAdRequest publisherAdRequest1 = new PublisherAdRequest.Builder().build();
        mPublisherAdView1.loadAd(publisherAdRequest1);

        // Created here but shown only by webCallGetGoldRates, so rendering from cache never
        // displays it.
        pd = Global.getProgessDialog(getActivity(), "Loading...");
        tvItRateOunce = (TextView) view.findViewById(R.id.tvItRateOunce);
        tvItTenGramRate = (TextView) view.findViewById(R.id.tvItTenGramRate);
        tvItTolaRate = (TextView) view.findViewById(R.id.tvItTolaRate);
        tvItTTwentyKTenGramRate = (TextView) view.findViewById(R.id.tvItTTwentyKTenGramRate);
        tvItTTwentyTolaRate = (TextView) view.findViewById(R.id.tvItTTwentyTolaRate);
        tvPkTenGramRate = (TextView) view.findViewById(R.id.tvPkTenGramRate);
        tvPkTolaRate = (TextView) view.findViewById(R.id.tvPkTolaRate);
        tvPkTTwentyKTenGramRate = (TextView) view.findViewById(R.id.tvPkTTwentyKTenGramRate);
        tvPkTTwentyTolaRate = (TextView) view.findViewById(R.id.tvPkTTwentyTolaRate);
        tvPkSilverRate = (TextView) view.findViewById(R.id.tvPkSilverRate);

        TextView tvDateTime = (TextView) view.findViewById(R.id.tvDateTime);
        tvDateTime.setText(Global.currentDateOnly());

        // The plain face is used for section headings and city rows, the bold face for the Gold,
        // Silver and City column labels.
        Typeface myTypeFacePlane = Typeface.createFromAsset(getActivity().getAssets(), "fonts/droid_sans.ttf");
        Typeface myTypeFaceBold = Typeface.createFromAsset(getActivity().getAssets(), "fonts/droid_sans_bold.ttf");

        TextView tvHeadingInternationalGoldRate = (TextView) view.findViewById(R.id.tvHeadingInternationalGoldRate);
        tvHeadingInternationalGoldRate.setTypeface(myTypeFacePlane);
        TextView tvHeadingPakistanGoldRate = (TextView) view.findViewById(R.id.tvHeadingPakistanGoldRate);
        tvHeadingPakistanGoldRate.setTypeface(myTypeFacePlane);
        TextView tvHeadingPakistanGoldRateSaraf = (TextView) view.findViewById(R.id.tvHeadingPakistanGoldRateSaraf);
        tvHeadingPakistanGoldRateSaraf.setTypeface(myTypeFacePlane);
        TextView tvHeadingOtherCities = (TextView) view.findViewById(R.id.tvHeadingOtherCities);
        tvHeadingOtherCities.setTypeface(myTypeFacePlane);

        TextView tvGold = (TextView) view.findViewById(R.id.tvGold);
        tvGold.setTypeface(myTypeFaceBold);
        TextView tvSilver = (TextView) view.findViewById(R.id.tvSilver);
        tvSilver.setTypeface(myTypeFaceBold);
        TextView tvCity = (TextView) view.findViewById(R.id.tvCity);
        tvCity.setTypeface(myTypeFaceBold);

        rvGoldCitys = (RecyclerView) view.findViewById(R.id.rvGoldCitys);
        rvGoldCitys.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvGoldCitys.setLayoutManager(layoutManager);


        // The adapter holds cityList itself, so later addAll calls plus notifyDataSetChanged
        // update the rows.
        goldCityAdapter = new GoldCityAdapter(getActivity(), cityList, myTypeFacePlane);
        rvGoldCitys.setAdapter(goldCityAdapter);

    }

    /**
     * Posts to the gold-rate endpoint and renders the reply; a success also refreshes the
     * preference cache.
     */
    private void webCallGetGoldRates() {
        IResponseJArray iResponse = new IResponseJArray() {
            @Override
            public void jsonResponse(JSONArray jArray) throws JSONException {
                // Clears earlier records so only this response's array is parsed into the list.
                if (allGoldList.size() > 0) {
                    allGoldList.clear();
                }
                try {
                    Gold[] gold;
                    // Gson maps the JSON array text straight onto a Gold[].
                    gold = new Gson().fromJson(jArray.toString(), Gold[].class);
                    if (gold != null) {
                        allGoldList.addAll(Arrays.asList(gold));
                    }
                    // Caching and UI work happen only while the activity is alive and the dialog
                    // exists; the dialog is dismissed before rendering.
                    if (!activity.isFinishing()) {
                        if (pd != null) {
                            pd.cancel();
                            if (allGoldList != null && allGoldList.size() > 0) {
                                // Cache and timestamp are saved only when at least one record
                                // parsed, so an empty array leaves the previous cache in place.
                                Global.storeStringValue(activity, activity.getString(R.string.PREF_GOLD), jArray.toString());
                                Global.storeStringValue(activity, activity.getString(R.string.PREF_GOLD_TIME), Global.currentDateTimeOnly());
                                // The ounce rate is printed as returned; the other rates are cast
                                // to int, dropping any fraction.
                                tvItRateOunce.setText("$ " + allGoldList.get(0).getInternational());
                                tvItTenGramRate.setText("Rs. " + (int) allGoldList.get(0).getGramsRate());
                                tvItTolaRate.setText("Rs. " + (int) allGoldList.get(0).getTolaRate());
                                tvItTTwentyKTenGramRate.setText("Rs. " + (int) allGoldList.get(0).getGrams22KRate());
                                tvItTTwentyTolaRate.setText("Rs. " + (int) allGoldList.get(0).getTola22KRate());
                                tvPkTenGramRate.setText("Rs. " + (int) allGoldList.get(0).getCities().get(0).GramsRate);
                                tvPkTolaRate.setText("Rs. " + (int) allGoldList.get(0).getCities().get(0).TolaRate);
                                tvPkTTwentyKTenGramRate.setText("Rs. " + (int) allGoldList.get(0).getCities().get(0).Grams22KRate);
                                tvPkSilverRate.setText("Rs. " + (int) allGoldList.get(0).getCities().get(0).Silver10Grams);
                                // The tola price shown here is derived from the first city's
                                // TolaRate scaled by 22/24. Precedence runs the division, then the
                                // int cast, then the multiplication by 22. Example: 100000 / 24.0
                                // = 4166.67, cast gives 4166, and 4166 * 22 = 91652.
                                tvPkTTwentyTolaRate.setText("Rs. " + (int) (allGoldList.get(0).getCities().get(0).TolaRate / 24.0) * 22);

                                // Appends the first record's cities to the adapter's list before
                                // notifying it.
                                cityList.addAll(allGoldList.get(0).getCities());
                                if (cityList != null && cityList.size() > 0) {
                                    goldCityAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any parsing or rendering failure is routed to errorResponse, which dismisses
                    // the dialog and shows the retry toast.
                    errorResponse(0, e.toString());
                }
            }

            @Override
            public void errorResponse(int errorCode, String error) {
                try {
                    // The toast is shown only while the dialog exists and the activity is not
                    // finishing; exceptions here are swallowed.
                    if (!activity.isFinishing()) {
                        if (pd != null) {
                            pd.cancel();
                            Toast.makeText(activity, activity.getString(R.string.try_later_sometime), Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (Exception e) {

                }
            }
        };
        // The request carries the body "[]"; replies arrive through iResponse.
        PostRequestJArray postRequestJArray = new PostRequestJArray(getActivity(), iResponse, Constants.GET_GOLD_RATE, "[]");
        postRequestJArray.postDataWithoutParameters(false);
        // The dialog is shown after the request is dispatched, and only if it is not already
        // visible.
        if (pd != null) {
            if (!pd.isShowing()) {
                pd.show();
            }
        }
    }

    /**
     * Tries the cached gold JSON first and falls back to webCallGetGoldRates.
     */
    private void offlineWebCallGetGoldRates() {
        if (activity != null) {
            String timeStored = Global.getStoredStringValue(activity, activity.getString(R.string.PREF_GOLD_TIME));
            // The cache is used only when Global.checkTiming accepts the stored save time against
            // FEATURE_MINUTE.
            if (Global.checkTiming(timeStored, Global.FEATURE_MINUTE)) {
                if (allGoldList.size() > 0) {
                    allGoldList.clear();
                }
                try {
                    Gold[] gold;
                    // Parses the cached string saved by a previous successful network response.
                    gold = new Gson().fromJson(Global.getStoredStringValue(activity, activity.getString(R.string.PREF_GOLD)), Gold[].class);
                    if (gold != null) {
                        allGoldList.addAll(Arrays.asList(gold));
                    }
                    if (!activity.isFinishing()) {
                        // This path never touches the progress dialog and does not rewrite the
                        // cache.
                        if (allGoldList != null && allGoldList.size() > 0) {

                            tvItRateOunce.setText("$ " + allGoldList.get(0).getInternational());
                            tvItTenGramRate.setText("Rs. " + (int) allGoldList.get(0).getGramsRate());
                            tvItTolaRate.setText("Rs. " + (int) allGoldList.get(0).getTolaRate());
                            tvItTTwentyKTenGramRate.setText("Rs. " + (int) allGoldList.get(0).getGrams22KRate());
                            tvItTTwentyTolaRate.setText("Rs. " + (int) allGoldList.get(0).getTola22KRate());
                            tvPkTenGramRate.setText("Rs. " + (int) allGoldList.get(0).getCities().get(0).GramsRate);
                            tvPkTolaRate.setText("Rs. " + (int) allGoldList.get(0).getCities().get(0).TolaRate);
                            tvPkTTwentyKTenGramRate.setText("Rs. " + (int) allGoldList.get(0).getCities().get(0).Grams22KRate);
                            tvPkSilverRate.setText("Rs. " + (int) allGoldList.get(0).getCities().get(0).Silver10Grams);
                            tvPkTTwentyTolaRate.setText("Rs. " + (int) (allGoldList.get(0).getCities().get(0).TolaRate / 24.0) * 22);

                            cityList.addAll(allGoldList.get(0).getCities());
                            if (cityList != null && cityList.size() > 0) {
                                goldCityAdapter.notifyDataSetChanged();
                            }
                        }

                    }
                } catch (Exception e) {
                    // Any exception while parsing or rendering the cached data falls back to a
                    // network fetch.
                    webCallGetGoldRates();
                }
            } else {
                // Cache time not accepted by checkTiming, so fresh data is requested.
                webCallGetGoldRates();
            }
        }
    }

}
