/*
 * Binds a list of Favorite items to list rows built from the layout id given to the constructor.
 * For each position, getView puts the item's text into one TextView and attaches the time and news
 * id as tags. Below API 14 the text first passes through Farsi.Convert and gets the
 * Farsi.GetFarsiFont typeface.
 */
package com.prinero.android.newsntv.helper;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.prinero.android.newsntv.R;

import java.util.List;

public class FavAdapter extends ArrayAdapter<Favorite>{

	private Context context;
	private int resource;
	
	// Set the custom List ArrayAdapter
	public FavAdapter(Context context, int resource, List<Favorite> objects) {
		super(context, resource, objects);
		this.resource = resource;
		this.context = context;
	}
	
	// Set the UI for the custom List ArrayAdapter
	@Override
	public View getView(int position, View convertView, ViewGroup parent) { 
		
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
		
		// A new row is inflated on every call and convertView is not reused; with a null root, the
		// layout's own root parameters are not applied.
		View mView = inflater.inflate(resource, null); 
		 
		TextView textViewFAV = (TextView) mView.findViewById(R.id.fav_news); 
		TextView textViewTime = (TextView) mView.findViewById(R.id.fav_news_time); 
		 
		Favorite favorite = getItem(position);
   	 	
		Typeface typeface = Farsi.GetFarsiFont(context);
		
		if (Build.VERSION.SDK_INT< Build.VERSION_CODES.ICE_CREAM_SANDWICH){
			textViewFAV.setText(Farsi.Convert(favorite.getFAV()));
			textViewFAV.setTypeface(typeface);
		}
		else
		{
			// API 14 and above
			textViewFAV.setText(favorite.getFAV());
		}
		Log.d("time",favorite.getTime());
		// The time and news id are kept as view tags rather than shown text, so code holding the
		// row can read them back with getTag; the time view's text stays as inflated.
		textViewTime.setTag(favorite.getTime());
		textViewFAV.setTag(favorite.getNID());
		return mView; 
	} 
}
