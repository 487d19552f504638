/*
 * Shows a list of science news rows, reusing a cached copy of the server response while that
 * copy's stored time still passes Global.checkTiming. onCreateView builds the collections and
 * views, then calls offlineWebCallLatestNew, which either parses the cached JSON or falls through
 * to webCallLatestNew. Both paths fill latestNewsList and hand it to populateDataLatestNews, which
 * rebuilds al, the list the adapter draws. A successful fetch also rewrites the cache and its
 * timestamp, so the next load can take the cached path. Tapping a row opens Detail for that row.
 */
package com.prinero.android.newsntv.frags.news;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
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
import com.prinero.android.newsntv.activities.news.Detail;
import com.prinero.android.newsntv.adapters.news.LatestNewsAdapter;
import com.prinero.android.newsntv.helper.NetworkDetection;
import com.prinero.android.newsntv.interfaces.IItemClickedPosition;
import com.prinero.android.newsntv.interfaces.IResponse;
import com.prinero.android.newsntv.models.news.GetLatestNews;
import com.prinero.android.newsntv.models.news.Home;
import com.prinero.android.newsntv.utils.Global;
import com.prinero.android.newsntv.utils.Linker;
import com.prinero.android.newsntv.utils.UrduFontAlvi;
import com.prinero.android.newsntv.webservices.PostRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Technology news list. While Global.checkTiming accepts the stored PREF_TECHNOLOGY_NEWS_TIME, it
 * shows the JSON cached under PREF_TECHNOLOGY_NEWS. Otherwise it fetches the list with PostRequest
 * and rewrites both keys.
 */
public class ScienceNewsFragment extends Fragment implements View.OnClickListener {

	ProgressBar pbar, smallpbar;
	TextView tv_error, refreshing;
	ImageView refresh;
	Button retry_btn;
	NetworkDetection nd;
	RecyclerView lv;

	Bundle b;
	String TAG;
	Fragment fragment;
	Activity activity;
	ProgressDialog pd;
	/**
	 * The adapter is built with this instance, and populateDataLatestNews refills it in place with
	 * clear and add before calling notifyDataSetChanged.
	 */
	ArrayList<GetLatestNews> al = new ArrayList<GetLatestNews>();

	/**
	 * Holds the parsed rows from the cache or the network. It is created in
	 * setDeclaredCollections, cleared before each parse, then copied into al.
	 */
	List<Home.Result> latestNewsList;
	LatestNewsAdapter LNA;
	String tag;

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The order matters. latestNewsList must exist before either load path calls size() on it.
		// setReferenceControls sets activity, which NetworkDetection and the load need. nd is
		// created before the first load because webCallLatestNew reads it.
		View v = inflater.inflate(R.layout.latest_fragment, container, false);
		setDeclaredCollections();
		setReferenceControls(v);
		nd = new NetworkDetection(activity);
		offlineWebCallLatestNew();
		return v;
	}

	private void setDeclaredCollections() {
		latestNewsList = new ArrayList<Home.Result>();
	}

	private void setReferenceControls(View v) {
		activity = getActivity();
		// This dialog is shown during a network fetch and cancelled by either callback.
		pd = Global.getProgessDialog(activity, getString(R.string.loading));
		// Any exception from the ad call is swallowed, so building the view goes on.
		try {
			Global.showInterstitialAds(activity);
		} catch (Exception ex) {

		}
		lv = (RecyclerView) v.findViewById(R.id.latestnews);
		RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(
				activity, LinearLayoutManager.VERTICAL, false);
		lv.setHasFixedSize(true);
		lv.setLayoutManager(mLayoutManager);
		Typeface face = UrduFontAlvi.getTypeFaceUrdu(activity);
		LNA = new LatestNewsAdapter(activity, R.layout.latestnewsrow, al, face,
				iItemClickedPositionLatestNewsClick);
		lv.setAdapter(LNA);
		pbar = (ProgressBar) v.findViewById(R.id.pbar);
		smallpbar = (ProgressBar) v.findViewById(R.id.smallpbar);
		tv_error = (TextView) v.findViewById(R.id.error_msg);
		refreshing = (TextView) v.findViewById(R.id.refreshing);
		retry_btn = (Button) v.findViewById(R.id.retry_btn);
		// The fragment's tag becomes the header title and is passed to Detail as the "tag" extra.
		tag = getTag();
		// HeadText and refresh are looked up in the hosting activity, not in v.
		TextView tvTitle = (TextView) activity.findViewById(R.id.HeadText);
		tvTitle.setText(tag);

		refresh = (ImageView) activity.findViewById(R.id.refresh);
		refresh.setVisibility(View.VISIBLE);
		// Refresh goes through the cache check, so while checkTiming still accepts the stored
		// time, a tap reloads the cached JSON instead of fetching.
		refresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				offlineWebCallLatestNew();
			}
		});
	}

	private void webCallLatestNew() {
		// With no connection, only an alert is shown, and the list and cache stay as they were.
		if (nd.isConnectingToInternet()) {
			IResponse iResponse = new IResponse() {
				@Override
				public void jsonResponse(JSONObject jsonObject)
						throws JSONException {
					if (latestNewsList.size() > 0)
						latestNewsList.clear();
					try {
						Home response = new Gson().fromJson(
								jsonObject.toString(), Home.class);
						if (response != null) {
							latestNewsList.addAll(response.results);
							// The cache is written and the list shown only while the activity is
							// alive. Otherwise the parsed rows stay in latestNewsList, unstored
							// and unshown. A missing results field throws inside the try, and the
							// catch closes the dialog, leaving the list cleared.
							if (activity != null && !activity.isFinishing()
									&& pd != null) {
								Global.storeStringValue(
										activity,
										activity.getString(R.string.PREF_TECHNOLOGY_NEWS),
										jsonObject.toString());
								Global.storeStringValue(
										activity,
										activity.getString(R.string.PREF_TECHNOLOGY_NEWS_TIME),
										Global.currentDateTimeOnly());
								pd.cancel();
								populateDataLatestNews();
							}
						}
					} catch (Exception ex) {
						errorResponse(0, ex.toString());
					}
				}

				// Only closes the dialog. No message is shown, and al keeps the rows it already
				// had, so the screen still shows the previous list.
				@Override
				public void errorResponse(int statusCode, String errorMessage) {
					if (activity != null && !activity.isFinishing()
							&& pd != null) {
						pd.cancel();
					}

				}
			};
			// The isShowing check avoids calling show on a dialog that is already visible.
			if (pd != null)
				if (!pd.isShowing())
					pd.show();
			new PostRequest(activity, iResponse, Linker.SCIENCE_NEWS, "[]")
					.postDataWithoutParameters();
		} else {
			Global.showDialogAlertGeneric("",
					activity.getString(R.string.no_internet_connectivity),
					getActivity());
		}
	}

	private void offlineWebCallLatestNew() {
		if (activity != null) {
			// When checkTiming accepts the stored fetch time, the cached JSON is parsed here.
			// Otherwise a network fetch runs.
			if (Global.checkTiming(Global.getStoredStringValue(activity,
					activity.getString(R.string.PREF_TECHNOLOGY_NEWS_TIME)),
					Global.NEWS_MINUTE)) {
				if (latestNewsList.size() > 0)
					latestNewsList.clear();
				// If the stored value parses to null, nothing is shown. A malformed value or a
				// missing results field throws and is ignored. That leaves latestNewsList empty,
				// but al, and so the screen, unchanged.
				try {
					Home response = new Gson().fromJson(Global
							.getStoredStringValue(
									activity,
									activity.getString(R.string.PREF_TECHNOLOGY_NEWS)),
							Home.class);
					if (response != null) {
						latestNewsList.addAll(response.results);
						populateDataLatestNews();
					}
				} catch (Exception ex) {
				}
			} else {
				webCallLatestNew();
			}
		}
	}

	/**
	 * If latestNewsList is empty, nothing happens: al is not cleared and the rows already shown
	 * stay. Otherwise every Home.Result is copied into a GetLatestNews row, with its HTML
	 * description rendered to plain text.
	 */
	private void populateDataLatestNews() {
		if (latestNewsList != null && latestNewsList.size() > 0) {
			al.clear();
			for (int i = 0; i < latestNewsList.size(); i++) {
				String imgURL = latestNewsList.get(i).image;
				String title = latestNewsList.get(i).title;
				String desc;
				// The two-argument fromHtml with FROM_HTML_MODE_LEGACY exists only from API 24
				// (N). Older versions use the one-argument form.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
					desc = Html.fromHtml(latestNewsList.get(i).desc,
							Html.FROM_HTML_MODE_LEGACY).toString();
				} else {
					desc = Html.fromHtml(latestNewsList.get(i).desc)
							.toString();
				}
				String link = latestNewsList.get(i).link;
				String time = latestNewsList.get(i).Time;
				String source = latestNewsList.get(i).source;
				// The constructor takes title, desc, image, time, link, source, an order that
				// differs from the order the fields are read above.
				al.add(new GetLatestNews(title, desc, imgURL, time, link, source));

			}
			LNA.notifyDataSetChanged();
		}
	}

	/**
	 * position indexes al, so it matches the adapter's rows only while al is the list the adapter
	 * draws.
	 */
	IItemClickedPosition iItemClickedPositionLatestNewsClick = new IItemClickedPosition() {
		@Override
		public void performAction(int position) {
			if (al != null) {
				if (al != null && al.size() > 0) {
					// Detail receives the row's link, title as "heading" and time, plus the
					// fragment tag. "obj" is an empty string and "flag" false for every row opened
					// from here.
					Intent obj = new Intent(activity, Detail.class);
					obj.putExtra("link", al.get(position).getLink());
					obj.putExtra("heading", al.get(position).getTitle());
					obj.putExtra("time", al.get(position).getTime());
					obj.putExtra("tag", tag);
					obj.putExtra("obj", "");
					obj.putExtra("flag", false);
					startActivity(obj);
				}
			}
		}
	};

	/**
	 * When the fragment field is set, this puts it in content_frame under TAG, adds the
	 * transaction to the back stack as "Tag" so Back returns here, and shows the refresh icon.
	 * With fragment null, a click does nothing.
	 */
	@Override
	public void onClick(View v) {
		v.getId();
		if (fragment != null) {
			FragmentManager fr = getFragmentManager();
			FragmentTransaction ft = fr.beginTransaction();
			ft.replace(R.id.content_frame, fragment, TAG).addToBackStack(
					"Tag");
			ft.commit();
			refresh.setVisibility(View.VISIBLE);
		}
	}
}
