/*
 * Shows open-market currency rates in a list, taken from the first entry of a JSON array of Forex
 * records. When the view is created, it sets the activity header and handles a one-time
 * notification flag that skips the interstitial ad. It also wires the adapter to currentList.
 * Rates are read from stored JSON when Global.checkTiming accepts the stored PREF_FOREX_TIME
 * value; otherwise, or when that JSON fails to parse, a request fetches them. A successful,
 * non-empty fetch writes the raw JSON and the current time back to preferences, which is what
 * later openings read.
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
import com.prinero.android.newsntv.adapters.business.ForexLocalCurrencyAdapter;
import com.prinero.android.newsntv.interfaces.IResponseJArray;
import com.prinero.android.newsntv.models.business.Current;
import com.prinero.android.newsntv.models.business.Forex;
import com.prinero.android.newsntv.utils.Constants;
import com.prinero.android.newsntv.utils.Global;
import com.prinero.android.newsntv.webservices.PostRequestJArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ForexFragment extends Fragment {

    Activity activity;
    TextView tvLastUpdatedDate;
    List<Current> currentList;
    ProgressDialog pd;
    RecyclerView rvForex;
    ForexLocalCurrencyAdapter forexLocalCurrencyAdapter;
    List<Forex> forexList;
    boolean notify = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        notify = false;
        if (getArguments() != null) {
            if(getArguments().containsKey("notify")){
                notify = true;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_forex, container, false);
        setDeclaration();
        setReferenceControls(view);
        offlineWebCallGetCurrentForexRate();
        return view;
    }

    private void setDeclaration(){
        currentList = new ArrayList<>();
        forexList = new ArrayList<>();
    }

    private void setReferenceControls(View view){
        // activity is assigned here, and offlineWebCallGetCurrentForexRate runs after this method,
        // so its null check sees this value.
        activity = getActivity();
        // When "new_topic_notify" is set, it is reset to false and this opening skips both TAGBACK
        // and the interstitial ad, so only the next opening goes through the else branch.
        // Exceptions from the interstitial call are swallowed so the screen still builds.
        if(Global.getStoredBooleanValue(activity,"new_topic_notify")){
            Global.storeBooleanValue(activity, "new_topic_notify", false);
        }else{
            MainActivity.TAGBACK = getString(R.string.KEY_BACK_ALLOW);
            try {
                Global.showInterstitialAds(activity);
            }catch (Exception e){

            }
        }
        // The header view belongs to the hosting activity's layout, not this fragment's, so it is
        // looked up through getActivity().
        TextView tvTitle = (TextView) getActivity().findViewById(R.id.HeadText);
        tvTitle.setText("FOREX");

        PublisherAdView mPublisherAdView = (PublisherAdView) view.findViewById(R.id.publisherAdView);
        PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
        mPublisherAdView.loadAd(adRequest);

        pd = Global.getProgessDialog(getActivity(), "Loading...");
        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/droid_sans.ttf");
        Typeface tfBold = Typeface.createFromAsset(getActivity().getAssets(), "fonts/droid_sans_bold.ttf");

        tvLastUpdatedDate = (TextView) view.findViewById(R.id.tvLastUpdatedDate);
        tvLastUpdatedDate.setTypeface(tf);

        TextView tvHeadingOpenMarket = (TextView) view.findViewById(R.id.tvHeadingOpenMarket);
        tvHeadingOpenMarket.setTypeface(tfBold);

        TextView tvCurrencyHeading = (TextView) view.findViewById(R.id.tvCurrencyHeading);
        tvCurrencyHeading.setTypeface(tfBold);

        TextView tvSymbolHeading = (TextView) view.findViewById(R.id.tvSymbolHeading);
        tvSymbolHeading.setTypeface(tfBold);

        TextView tvBuyingHeading = (TextView) view.findViewById(R.id.tvBuyingHeading);
        tvBuyingHeading.setTypeface(tfBold);

        TextView tvSellingHeading = (TextView) view.findViewById(R.id.tvSellingHeading);
        tvSellingHeading.setTypeface(tfBold);

        // The adapter is given currentList, and both loaders refill that same list in place and
        // then call notifyDataSetChanged instead of passing a new list.
        forexLocalCurrencyAdapter=new ForexLocalCurrencyAdapter(getActivity(), currentList, tf);
        rvForex = (RecyclerView) view.findViewById(R.id.rvForex);
        rvForex.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvForex.setLayoutManager(layoutManager);
        rvForex.setAdapter(forexLocalCurrencyAdapter);
    }

    private void webCallGetCurrentForexRate(){

        IResponseJArray iResponse = new IResponseJArray() {
            @Override
            public void jsonResponse(JSONArray response) throws JSONException {

                // Both lists are cleared first so a response replaces the previous rates.
                if(forexList.size() > 0){
                    forexList.clear();
                }

                if(currentList.size() > 0){
                    currentList.clear();
                }

                try {
                    Gson gson = new Gson();
                    // The response is an array of Forex records, and only element 0 is used, for
                    // both the date line and currentList.
                    Forex[] forex = gson.fromJson(response.toString(), Forex[].class);
                    if(forex!=null){
                        forexList.addAll(Arrays.asList(forex));
                    }

                    // If the activity is finishing, nothing is stored or shown, although forexList
                    // has already been filled.
                    if(!activity.isFinishing()&&pd!=null){
                        pd.cancel();
                        if(forexList!=null&&forexList.size()>0){
                            // The response and timestamp are stored only when at least one record
                            // came back, so an empty array leaves the previous cache and its time
                            // in place.
                            Global.storeStringValue(activity, activity.getString(R.string.PREF_FOREX), response.toString());
                            Global.storeStringValue(activity, activity.getString(R.string.PREF_FOREX_TIME), Global.currentDateTimeOnly());
                            tvLastUpdatedDate.setText("Last Updated: "+forexList.get(0).getDate());
                            // A null getCurrent() makes addAll throw after the cache was already
                            // written, and the catch sends that to errorResponse and its toast.
                            currentList.addAll(forexList.get(0).getCurrent());
                            if(currentList!=null&&currentList.size()>0){
                                forexLocalCurrencyAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                } catch (Exception e) {
                    errorResponse(0, e.toString());
                }
            }

            @Override
            public void errorResponse(int httpRequestType, String error) {
                // The try swallows any exception from the dialog or toast so it cannot escape the
                // callback.
                try {
                    if(!activity.isFinishing()&&pd!=null){
                        pd.cancel();
                        Toast.makeText(activity, activity.getString(R.string.try_later_sometime), Toast.LENGTH_LONG).show();
                    }
                }catch (Exception e){

                }
            }
        };

        PostRequestJArray postRequest = new PostRequestJArray(getActivity(), iResponse, Constants.GET_OPEN_MARKET_RATE, "[]");
        postRequest.postDataWithoutParameters(false);

        if(pd!=null&&!pd.isShowing()){
            pd.show();
        }
    }

    /**
     * Uses the stored JSON when checkTiming accepts the stored time, rendering it without the
     * dialog; otherwise, or when parsing throws, it fetches. A null parse result or an empty array
     * leaves the list empty and makes no request.
     */
    private void offlineWebCallGetCurrentForexRate(){
        if(activity!=null){
            if(Global.checkTiming(Global.getStoredStringValue(activity, activity.getString(R.string.PREF_FOREX_TIME)), Global.FEATURE_MINUTE)){
                if(forexList.size() > 0){
                    forexList.clear();
                }

                if(currentList.size() > 0){
                    currentList.clear();
                }

                try {
                    Gson gson = new Gson();
                    // A malformed cache ends in the catch, which fetches the rates instead.
                    Forex[] forex = gson.fromJson(Global.getStoredStringValue(activity, activity.getString(R.string.PREF_FOREX)), Forex[].class);
                    if(forex!=null){
                        forexList.addAll(Arrays.asList(forex));
                        if(forexList!=null&&forexList.size()>0){
                            tvLastUpdatedDate.setText("Last Updated: "+forexList.get(0).getDate());
                            // The same first-element rule as the fetch applies here: the date line
                            // and the rows both come from forexList.get(0).
                            currentList.addAll(forexList.get(0).getCurrent());
                            if(currentList!=null&&currentList.size()>0){
                                forexLocalCurrencyAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                } catch (Exception e) {
                    webCallGetCurrentForexRate();
                }
            }else{
                webCallGetCurrentForexRate();
            }
        }
    }


}
