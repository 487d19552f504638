/*
 * Shows Favorite items in a list, inflating a new row on every getView call and placing each
 * item's getFAV() text in the row's R.id.word view with the given typeface. A null item leaves
 * that view with the layout's default text, but it still gets the typeface.
 */
package com.prinero.android.newsntv.adapters.names;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.prinero.android.newsntv.R;
import com.prinero.android.newsntv.models.names.Favorite;

import java.util.List;

public class FavAdapter extends ArrayAdapter<Favorite> {
    private int resource;
    Typeface tf;

    public FavAdapter(Context context, int textViewResourceId,
                      List<Favorite> objects, Typeface t) {
        super(context, textViewResourceId, objects);
        resource = textViewResourceId;
        tf = t;

    }

    public View getView(int position, View view, ViewGroup parent) {
        // The incoming view is replaced by a newly inflated row on each call, so nothing from a
        // recycled row carries over; a null root means the layout's own root params are not
        // applied against a parent.
        view = ((LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(resource, null);

        TextView subItem = (TextView) view.findViewById(R.id.word);

        Favorite subItemData = getItem(position);
        // getItem can return null here, so the text is set only for a present item; the typeface
        // below is applied either way.
        if (subItemData != null) {
            subItem.setText(subItemData.getFAV());

        }
        subItem.setTypeface(tf);

        return view;
    }
}
