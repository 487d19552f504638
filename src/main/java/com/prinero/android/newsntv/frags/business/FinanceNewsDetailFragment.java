/*
 * Shows one finance news story and, below it, a list of related stories that each open a new
 * instance of this same screen. onCreate takes the story's link and title from the fragment
 * arguments. onCreateView then builds the views and starts two loads that share one progress
 * dialog. The story request fills latestNewsList, and only its first entry supplies the
 * description and image; the title comes from the arguments. The related list comes from stored
 * JSON when Global.checkTiming accepts the stored time, and otherwise from a second request;
 * either way it is written into the list the adapter displays.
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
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

public class FinanceNewsDetailFragment extends Fragment{

    Activity activity;
    TextView tvTitle,tvDesc;
    ImageView ivBigImage;
    ProgressDialog pd;
    RecyclerView rvFinanceNews;
    List<FinanceNews.Result> latestNewsList, relatedNewsList;
    FinanceNewsAdapter financeNewsAdapter;
    NestedScrollView nestedScrollVew;

    /**
     * link keeps this built-in default when the arguments carry no "link" key, and title stays
     * empty, so tvTitle shows nothing in that case.
     */
    String link = "2284196", title = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            if(getArguments().containsKey("link")){
                link = getArguments().getString("link");
            }
            if(getArguments().containsKey("title")){
                title = getArguments().getString("title");
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_finance_news_details, container, false);
        // The lists and activity must exist before setReferenceControls, which hands
        // relatedNewsList to the adapter and reads fonts through activity.
        setDeclaredCollections();
        setReferenceControls(view);
        // Both loads start here. The first one shows the shared dialog, and whichever response
        // arrives first cancels it, so it can close while the other request is still pending.
        webCallLatestNewDetail(link);
        offlineWebCallLatestNew();
        return view;
    }

    private void setDeclaredCollections(){
        activity = getActivity();
        latestNewsList = new ArrayList<>();
        relatedNewsList = new ArrayList<>();
    }

    private void setReferenceControls(View view){
        // TAGBACK is a static field on MainActivity, so this value is seen by every reader of it,
        // not just this fragment; it is set again each time the view is created.
        MainActivity.TAGBACK = getString(R.string.KEY_BACK_ALLOW);
        PublisherAdView mPublisherAdView = (PublisherAdView) view.findViewById(R.id.publisherAdView);
        PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
        mPublisherAdView.loadAd(adRequest);
        PublisherAdView mPublisherAdView1 = (PublisherAdView) view.findViewById(R.id.publisherAdView1);
        PublisherAdRequest adRequest1 = new PublisherAdRequest.Builder().build();
        mPublisherAdView1.loadAd(adRequest1);

        nestedScrollVew = (NestedScrollView) view.findViewById(R.id.nestedScrollVew);

        // Both request methods reuse this one dialog, and all four response handlers check it for
        // null before cancelling.
        pd = Global.getProgessDialog(getActivity(), "Loading...");
        Typeface tf = Typeface.createFromAsset(activity.getAssets(), "fonts/droid_sans.ttf");
        Typeface tfBold = Typeface.createFromAsset(activity.getAssets(), "fonts/droid_sans_bold.ttf");

        tvTitle =(TextView) view.findViewById(R.id.tvTitle);
        tvTitle.setTypeface(tfBold);
        tvDesc =(TextView) view.findViewById(R.id.tvDesc);
        tvDesc.setTypeface(tf);
        ivBigImage =(ImageView) view.findViewById(R.id.ivBigImage);

        rvFinanceNews = (RecyclerView) view.findViewById(R.id.rvFinanceNews);
        // Nested scrolling is off so the list does not scroll by itself; nestedScrollVew is the
        // view that the story handler scrolls back to the top.
        rvFinanceNews.setNestedScrollingEnabled(false);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        rvFinanceNews.setHasFixedSize(true);
        rvFinanceNews.setLayoutManager(layoutManager);
        // The adapter holds relatedNewsList itself. Both loaders therefore refill that same list
        // in place and call notifyDataSetChanged rather than replacing it.
        financeNewsAdapter = new FinanceNewsAdapter(activity, relatedNewsList, tf, iItemClickedPositionLatestNewsClick);
        rvFinanceNews.setAdapter(financeNewsAdapter);
    }

    private void webCallLatestNewDetail(String link){
        IResponse iResponse = new IResponse() {
            @Override
            public void jsonResponse(JSONObject response) throws JSONException {

                // The list is cleared before parsing so a response replaces the previous story
                // instead of appending to it.
                if(latestNewsList.size() > 0){
                    latestNewsList.clear();
                }
                try {
                    Gson gson = new Gson();
                    FinanceNews financeNews = gson.fromJson(response.toString(), FinanceNews.class);
                    if(financeNews!=null){
                        // A null results list makes addAll throw, and the catch below routes that
                        // to errorResponse and its toast.
                        latestNewsList.addAll(financeNews.results);
                        // When the activity is finishing, the list is still filled but no view is
                        // touched and the dialog stays up.
                        if(!activity.isFinishing()&&pd!=null){
                            pd.cancel();
                            if(latestNewsList!=null&&latestNewsList.size()>0){
                                // The title shown comes from the fragment arguments, not from the
                                // response; the description and image come from the first result
                                // only.
                                tvTitle.setText(title);
                                tvDesc.setText(latestNewsList.get(0).desc);
                                Glide.with(activity).load(latestNewsList.get(0).image).into(ivBigImage);
                                if(activity!=null){
                                    // The scroll is posted, so it runs after this handler returns
                                    // and the new text and image request are in place.
                                    nestedScrollVew.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            nestedScrollVew.scrollTo(0, 0);
                                        }
                                    });
                                }
                            }
                        }
                    }
                }catch (Exception e){
                    errorResponse(0, e.toString());
                }

            }

            @Override
            public void errorResponse(int httpRequestType, String error) {
                if(!activity.isFinishing()&&pd!=null){
                    pd.cancel();
                    Toast.makeText(activity, activity.getString(R.string.reponse_eror), Toast.LENGTH_LONG).show();
                }
            }
        };

        if(pd!=null&&!pd.isShowing()){
            pd.show();
        }
        // The story id is appended to the details URL and the body is an empty JSON array; for
        // example link "123" requests GET_FINANCE_NEWS_DETAILS followed by 123.
        PostRequest postRequest = new PostRequest(getActivity(), iResponse, Constants.GET_FINANCE_NEWS_DETAILS+link, "[]");
        postRequest.postDataWithoutParameters();
    }

    /**
     * Clicking a related item opens a fresh FinanceNewsDetailFragment with that item's link and
     * title, which its onCreate reads to load that story. The position indexes relatedNewsList,
     * the same list the adapter shows.
     */
    IItemClickedPosition iItemClickedPositionLatestNewsClick = new IItemClickedPosition() {
        @Override
        public void performAction(int position) {
            if(getActivity()!=null&&relatedNewsList!=null&&relatedNewsList.size()>0){
                MainActivity.TAGBACK = getString(R.string.KEY_BACK_ALLOW);
                Bundle bundle = new Bundle();
                bundle.putString("link", relatedNewsList.get(position).link);
                bundle.putString("title", relatedNewsList.get(position).title);
                Fragment fragment = new FinanceNewsDetailFragment();
                Global.moveFromOneFragmentToAnother(getActivity(), fragment, bundle);
            }
        }
    };

    /**
     * Serves the related list from stored JSON when Global.checkTiming accepts the stored
     * PREF_FINANCE_NEWS_TIME value, and otherwise fetches it. The cache path never shows or
     * cancels the dialog, and nothing at all happens while activity is null.
     */
    private void offlineWebCallLatestNew(){
        if(activity!=null){
            if(Global.checkTiming(Global.getStoredStringValue(activity, activity.getString(R.string.PREF_FINANCE_NEWS_TIME)), Global.FEATURE_MINUTE)){
                if(relatedNewsList.size() > 0){
                    relatedNewsList.clear();
                }
                try {
                    Gson gson = new Gson();
                    // A malformed cache ends in the catch below, which fetches the list instead.
                    FinanceNews financeNews = gson.fromJson(Global.getStoredStringValue(activity, activity.getString(R.string.PREF_FINANCE_NEWS)), FinanceNews.class);
                    if(financeNews!=null){
                        relatedNewsList.addAll(financeNews.results);
                        if(relatedNewsList!=null&&relatedNewsList.size()>0){
                            financeNewsAdapter.notifyDataSetChanged();
                        }
                    }
                }catch (Exception e){
                    webCallLatestNew();
                }
            }else{
                webCallLatestNew();
            }
        }
    }

    /**
     * Fetches the related list from the category endpoint. A failure here only closes the dialog,
     * with no toast.
     */
    private void webCallLatestNew(){
        IResponse iResponse = new IResponse() {
            @Override
            public void jsonResponse(JSONObject response) throws JSONException {

                if(relatedNewsList.size() > 0){
                    relatedNewsList.clear();
                }
                try {
                    Gson gson = new Gson();
                    FinanceNews financeNews = gson.fromJson(response.toString(), FinanceNews.class);
                    if(financeNews!=null){
                        relatedNewsList.addAll(financeNews.results);
                        // The adapter is only notified when the activity is not finishing;
                        // otherwise the shared list changes without a refresh.
                        if(!activity.isFinishing()&&pd!=null){
                            pd.cancel();
                            financeNewsAdapter.notifyDataSetChanged();
                        }
                    }
                }catch (Exception e){
                    errorResponse(0, e.toString());
                }

            }

            @Override
            public void errorResponse(int httpRequestType, String error) {
                if(!activity.isFinishing()&&pd!=null){
                    pd.cancel();
                }
            }
        };

        if(pd!=null&&!pd.isShowing()){
            pd.show();
        }
        PostRequest postRequest = new PostRequest(getActivity(), iResponse, Constants.GET_FINANCE_NEWS_CAT, "[]");
        postRequest.postDataWithoutParameters();
    }
}
