/*
 * Lists the favorites saved in the local database and opens the matching detail screen when one is
 * tapped. onCreateView inflates the layout and loads an ad. onActivityCreated, once the activity's
 * views exist, sets the header, wires the activity's Edit button to swap in EditFavoriteFragment,
 * and binds the database rows to the list. onListItemClick reads the link and time from the tapped
 * row's views and picks a target from the entry's page value.
 */
package com.prinero.android.newsntv.frags.news;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.ListFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.prinero.android.newsntv.R;
import com.prinero.android.newsntv.activities.news.Detail;
import com.prinero.android.newsntv.activities.news.DetailFeatureArticle;
import com.prinero.android.newsntv.activities.news.MainActivity;
import com.prinero.android.newsntv.helper.DatabaseHandler;
import com.prinero.android.newsntv.helper.Farsi;
import com.prinero.android.newsntv.helper.FavAdapter;
import com.prinero.android.newsntv.helper.Favorite;
import com.prinero.android.newsntv.utils.Global;
import com.prinero.android.newsntv.utils.Linker;

import java.util.List;

public class FavoriteFragment extends ListFragment{
	String TAG;
	Fragment fragment;
	FavAdapter fa;
	DatabaseHandler db;
	String tag;
	List<Favorite> favorites;
	private TextView errormsg;
	Button edit;
	public FavoriteFragment() {	}

    @Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onResume() {
		
		super.onResume();
				}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Stores the KEY_BACK_ALLOW string in the static MainActivity.TAGBACK before the view is
		// built.
		MainActivity.TAGBACK = getString(R.string.KEY_BACK_ALLOW);

        View rootView = inflater.inflate(R.layout.favorite, container, false);
		edit = (Button)rootView.findViewById(R.id.Edit);
		errormsg = (TextView)rootView.findViewById(R.id.errormsg);
		// The empty-list message starts hidden and is shown in onActivityCreated only when no
		// favorites exist.
		errormsg.setVisibility(View.GONE);

		PublisherAdView adView = (PublisherAdView) rootView.findViewById(R.id.adView);
		PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
		adView.loadAd(adRequest);

		return rootView; 
	
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		
		
		// All setup sits in one try, so an exception at any step skips the remaining steps,
		// including setting the list adapter.
		try{
		super.onActivityCreated(savedInstanceState);
                if(getTag()!=null){
                    tag = getTag();
                }
		
		TextView txt= (TextView) getActivity().findViewById(R.id.HeadText);
		Typeface farsiFont=Farsi.GetFarsiFont(getActivity());
		// Below API 14 the tag is passed through Farsi.Convert and shown with the Farsi typeface;
		// newer versions set the tag text as is.
		if (Build.VERSION.SDK_INT < 14) {
			if(getTag()!=null){
				txt.setText(Farsi.Convert(tag));
				txt.setTypeface(farsiFont);
			}
		} else  {

			if(getTag()!=null){
				txt.setText(tag);
			}
		}
		// From here edit refers to the button found through the activity, so the visibility change
		// and listener apply to that one.
		edit = (Button)getActivity().findViewById(R.id.Edit);
		edit.setVisibility(View.VISIBLE);
		edit.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				EditFavoriteFragment fragment=new EditFavoriteFragment();
				FragmentManager fragmentManager1=getFragmentManager();
				fragmentManager1.beginTransaction().replace(R.id.content_frame, fragment,"EditFavorite").addToBackStack("Tag").commit();
				// The Edit button is hidden once the editor replaces this fragment in
				// content_frame; the back stack entry lets back return here.
				edit.setVisibility(View.GONE);

			}

		});
		
		db=new DatabaseHandler(getActivity());
		favorites=db.GetAllFavorites();
				// With no favorites the Edit button is disabled and the message shown, but the
				// adapter is still set on the empty list.
				if (favorites.isEmpty()){
					Log.d("favorites", "empty");
					edit.setEnabled(false);
					errormsg.setText("No Favorites Available!");
					errormsg.setVisibility(View.VISIBLE);
				}
		fa=new FavAdapter(getActivity(),
				R.layout.fav_row, favorites);
		
		setListAdapter(fa);
		}
		catch (Exception e) {
		}
	}

	
@Override
public void onListItemClick(ListView l, View v, int position, long id) {
	super.onListItemClick(l, v, position, id);
	
	TextView news=(TextView) v.findViewById(R.id.fav_news);
	TextView time=(TextView) v.findViewById(R.id.fav_news_time);
	
	// The row views carry the link and time in their tags while the heading is the visible text;
	// page comes from the favorites entry at the same position.
	String link =news.getTag().toString();
	String heading =news.getText().toString();
	String news_time=time.getTag().toString();
	String page = favorites.get(position).getPage();

	// Page is compared case-insensitively with the string resources: article and politics open
	// DetailFeatureArticle with path 1 and 0, and anything else opens Detail.
	if(page.equalsIgnoreCase(getString(R.string.article))){
		// When the reported OS version is exactly "4.4.2", the item opens through ACTION_VIEW on a
		// URL built from Linker.BASE_URL with the link as its id, instead of the in-app screen.
		if(Global.getOSVersionDevice().equals("4.4.2")){
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(Linker.BASE_URL + "FArticlesDetail.aspx?id=" + link));
			startActivity(i);
		}
		else{
			Intent in = new Intent(getActivity(), DetailFeatureArticle.class);
			in.putExtra("link", link);
			in.putExtra("heading", heading);
			in.putExtra("time",  news_time);
			in.putExtra("source",  favorites.get(position).getSource());
			in.putExtra("tag",  "");
			in.putExtra("obj",  "");
			in.putExtra("title", getString(R.string.article));
			in.putExtra("path",1);
			in.putExtra("flag",false);
			startActivity(in);
		}
	}
	else if(page.equalsIgnoreCase(getString(R.string.politics))){
		if(Global.getOSVersionDevice().equals("4.4.2")){
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(Linker.BASE_URL + "FArticlesDetail.aspx?id=" + link));
			startActivity(i);
		}
		else{
			Intent in = new Intent(getActivity(), DetailFeatureArticle.class);
			in.putExtra("link", link);
			in.putExtra("heading", heading);
			in.putExtra("time",  news_time);
			in.putExtra("tag",  "");
			in.putExtra("source",  favorites.get(position).getSource());
			in.putExtra("obj",  "");
			in.putExtra("title", getString(R.string.politics));
			in.putExtra("flag",false);
			in.putExtra("path",0);
			startActivity(in);
		}
	}
	else{
		Intent in = new Intent(getActivity(), Detail.class);
		in.putExtra("link", link);
		in.putExtra("heading", heading);
		in.putExtra("time",  news_time);
		// Entries that are neither articles nor politics open Detail with this fixed tag and no
		// source extra.
		in.putExtra("tag",  "پسندیدہ");
		in.putExtra("obj",  "");
		in.putExtra("flag",false);
		startActivity(in);
	}
}
	
	
	
	
}
