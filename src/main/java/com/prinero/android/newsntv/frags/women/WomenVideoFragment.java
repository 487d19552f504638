/*
 * Shows a category's video items in a two-column grid, where the category is the integer "id"
 * passed in the fragment arguments. onCreateView wires the views and adapter, then calls
 * offlineWebCallLatestNew, which either parses this id's cached JSON or falls back to
 * webCallLatestNew to fetch, cache and parse it. Both paths fill latestNewsList and then call
 * populateDataLatestNews, which rebuilds articleList, the list the adapter reads. Tapping an item
 * opens WomenVideoDetailFragment with the tapped item's link. The activity's refresh icon reruns
 * the same cache-or-fetch check.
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
import com.prinero.android.newsntv.adapters.women.VideoAdapter;
import com.prinero.android.newsntv.helper.NetworkDetection;
import com.prinero.android.newsntv.interfaces.IItemClickedPosition;
import com.prinero.android.newsntv.interfaces.IResponseJArray;
import com.prinero.android.newsntv.models.news.GetLatestNews;
import com.prinero.android.newsntv.models.news.Home;
import com.prinero.android.newsntv.utils.Global;
import com.prinero.android.newsntv.utils.Linker;
import com.prinero.android.newsntv.webservices.PostRequestJArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class WomenVideoFragment extends Fragment implements View.OnClickListener
{
	RecyclerView latestNewsView;
	Activity activity;
	ProgressDialog pd;
	Fragment fragment;
	ImageView refresh;
    ProgressBar smallpbar, pbar;
    TextView tv_error, refreshing;
    Button retry_btn;
    float metric;
	NetworkDetection networkDetection;
	/**
	 * Parsed feed items. Item clicks index this list by adapter position, so it must keep the same
	 * order as articleList.
	 */
	List<Home.Result> latestNewsList;
	String TAG, tag;
	/**
	 * The adapter holds this same list object. populateDataLatestNews refills it in place and then
	 * notifies, so it must never be reassigned.
	 */
	ArrayList<GetLatestNews> articleList = new ArrayList<>();
	VideoAdapter latestNewsAdapter;
	Bundle bundle;
	/**
	 * Stays 0 when no "id" argument is given. It picks the request URL and both cache keys, and it
	 * is forwarded to the detail screen as "catId".
	 */
	int id = 0;
    String title = "";

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		activity = getActivity();

		if (getArguments() != null)
		{
			if (getArguments().containsKey("id"))
				id = getArguments().getInt("id");
            if (getArguments().containsKey("title"))
                title = getArguments().getString("title");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
	    super.onSaveInstanceState(savedInstanceState);

	}
	public void onClick(View v) {
	    switch(v.getId()) {
	    }
	    if (fragment != null) {
	        getFragmentManager().beginTransaction().replace(R.id.content_frame, fragment, TAG).addToBackStack("Tag").commit();
            refresh.setVisibility(View.VISIBLE);
	    }
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// The order matters: the adapter and latestNewsList must exist, and networkDetection must
		// be set, before offlineWebCallLatestNew runs, because both of its paths use them.
		View rootview = inflater.inflate(R.layout.latest_fragment, container, false);
		setReferenceControls(rootview);
        setDeclaredCollections();
		networkDetection = new NetworkDetection(activity);
        offlineWebCallLatestNew();
		return rootview;
	}

	private void setDeclaredCollections()
	{
		latestNewsList = new ArrayList<>();
	}

	private void setReferenceControls(View rootview)
	{
        MainActivity.TAGBACK = getString(R.string.KEY_BACK_ALLOW);
		pd = Global.getProgessDialog(activity, getString(R.string.loading));
		latestNewsView = (RecyclerView) rootview.findViewById(R.id.latestnews);

        GridLayoutManager manager = new GridLayoutManager(activity, 2);
        latestNewsView.setHasFixedSize(true);
        latestNewsView.setLayoutManager(manager);

        Typeface tf = Typeface.createFromAsset(activity.getAssets(), "fonts/droid_sans.ttf");
        latestNewsAdapter = new VideoAdapter(activity, R.layout.item_row_women_corner_video, articleList, tf, iItemClickedPositionLatestNewsClick);
        latestNewsView.setAdapter(latestNewsAdapter);

        pbar = (ProgressBar) rootview.findViewById(R.id.pbar);
        smallpbar = (ProgressBar) rootview.findViewById(R.id.smallpbar);
        tv_error = (TextView) rootview.findViewById(R.id.error_msg);
        refreshing = (TextView) rootview.findViewById(R.id.refreshing);
        retry_btn = (Button) rootview.findViewById(R.id.retry_btn);

		((TextView) activity.findViewById(R.id.HeadText)).setText(title);
		refresh = (ImageView) activity.findViewById(R.id.refresh);
        refresh.setVisibility(View.VISIBLE);

        // Refresh goes through the cache check, so a tap made while the cache is still accepted
        // redraws the cached data without a request.
        refresh.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
                offlineWebCallLatestNew();
			}
		});
	}

	private void webCallLatestNew()
	{
		if (networkDetection.isConnectingToInternet())
		{
			IResponseJArray responseListener = new IResponseJArray()
			{
				@Override
				public void jsonResponse(JSONArray jsonRootObject) throws JSONException
				{
					// Cleared first so that a response replaces the current items instead of
					// appending to them.
					if (latestNewsList.size() > 0)
						latestNewsList.clear();
					try
					{
						Gson gson = new Gson();
						Home.Result[] posts = gson.fromJson(jsonRootObject.toString(), Home.Result[].class);

						if (posts != null)
						{
							latestNewsList.addAll(Arrays.asList(posts));
                            // Raw JSON and its fetch time are cached per category, e.g. id 5 is
                            // stored under "women_corner5" and PREF_HEALTH_FITNESS_TIME5.
                            Global.storeStringValue(activity , "women_corner"+id, jsonRootObject.toString());
                            Global.storeStringValue(activity,activity.getString(R.string.PREF_HEALTH_FITNESS_TIME) + id, Global.currentDateTimeOnly());
							// The cache is written even when the activity is finishing; only the
							// dialog dismissal and the list rebuild are skipped.
							if (!activity.isFinishing() && pd != null)
							{
                                pd.cancel();
								populateDataLatestNews();
							}
						}

					} catch (Exception e) {
						// A parse or storage exception only dismisses the dialog. latestNewsList
						// may already be cleared, but articleList keeps the items shown before.
						errorResponse(0, e.toString());
					}
				}

				@Override
				public void errorResponse(int errorType, String errorMsg)
				{
					if (!activity.isFinishing() && pd != null)
						pd.cancel();
				}
			};
			// The dialog is shown only when it is not already visible, so repeated refresh taps
			// don't stack dialogs.
			if (pd != null && !pd.isShowing())
				pd.show();
			// The category id is appended to the list URL, e.g. id 5 gives WOMEN_ARTICLE_LIST +
			// "5", and the body sent is "[]".
			PostRequestJArray post = new PostRequestJArray(activity, responseListener, Linker.WOMEN_ARTICLE_LIST + id, "[]");
			post.postDataWithoutParameters();
		} else Global.showDialogAlertGeneric("", activity.getString(R.string.no_internet_connectivity), activity);
	}

    private void offlineWebCallLatestNew() {
        // activity is assigned in onCreate. When it is null, nothing is loaded.
        if (activity != null) {

            // The cache is used only when Global.checkTiming accepts this id's fetch time against
            // Global.TV_MINUTE and this id has a stored entry; otherwise the data is fetched.
            if (Global.checkTiming(Global.getStoredStringValue(activity, activity.getString(R.string.PREF_HEALTH_FITNESS_TIME) + id), Global.TV_MINUTE) && Global.storeKeyExist(activity, "women_corner"+id)) {
                if (latestNewsList.size() > 0)
                    latestNewsList.clear();
                try {
                    Gson gson = new Gson();
                    Home.Result[] posts = gson.fromJson(Global.getStoredStringValue(activity, "women_corner"+id), Home.Result[].class);

                    if (posts != null) {
                        latestNewsList.addAll(Arrays.asList(posts));
                        populateDataLatestNews();

                    }
                } catch (Exception e) {
                    // A cache that fails to parse is only logged. No network fetch follows, so the
                    // grid keeps its previous content.
                    e.printStackTrace();
                }
            }else webCallLatestNew();
        }
    }

    private void populateDataLatestNews() {
        // An empty or missing result leaves articleList and the adapter untouched, so the items
        // from before stay on screen.
        if (latestNewsList != null && latestNewsList.size() > 0) {
            articleList.clear();
            for (int i = 0; i < latestNewsList.size(); i++) {
                String url = latestNewsList.get(i).image;
                String headline = latestNewsList.get(i).title;
                String body;
                // On API 24 and later the flag-taking overload is used, and older devices use the
                // single-argument form. Either way the HTML description becomes plain text.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                    body = Html.fromHtml(latestNewsList.get(i).desc, Html.FROM_HTML_MODE_LEGACY).toString();
                else body = Html.fromHtml(latestNewsList.get(i).desc).toString();
                String link = latestNewsList.get(i).link;
                // Built from the item's title, plain-text description, image URL and link, with
                // two fields passed as empty strings.
                articleList.add(new GetLatestNews(headline, body, url, "", link, ""));
            }
            latestNewsAdapter.notifyDataSetChanged();
        }
    }

    IItemClickedPosition iItemClickedPositionLatestNewsClick = new IItemClickedPosition() {
        @Override
        public void performAction(int position) {
            if (getActivity() != null) {
                if (latestNewsList != null && latestNewsList.size() > 0) {
                    try {
                        // The detail screen receives the category as "catId", the item's link
                        // under the key "id", and the current title.
                        MainActivity.TAGBACK = getString(R.string.KEY_BACK_ALLOW);
                        WomenVideoDetailFragment fragment = new WomenVideoDetailFragment();
                        Bundle bundle = new Bundle();
                        bundle.putInt("catId", id);
                        bundle.putString("id", latestNewsList.get(position).link);
                        bundle.putString("title", title);
                        // Any exception during navigation is swallowed, so a failed tap does
                        // nothing.
                        Global.moveFromOneFragmentToAnother(getActivity(), fragment, bundle);
                    }catch (Exception e) {}
                }
            }
        }
    };
}
