/*
 * Shows trending dictionary entries as a list of single-line text rows, each built from the
 * trendingrow layout and drawn in the typeface passed to the constructor.
 */
package com.prinero.android.newsntv.adapters.dic;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.prinero.android.newsntv.R;
import com.prinero.android.newsntv.models.dic.GetTrending;

import java.util.List;

public class TrendAdapter extends ArrayAdapter<GetTrending>
{
    private Context context;
    private List<GetTrending> objects;
    private int resource;
    private Typeface tf;

    public TrendAdapter(Context context, int resource, List<GetTrending> objects, Typeface mtypeface)
    {
        super(context, resource, objects);
        this.tf = mtypeface;
        this.objects = objects;
        this.context = context;
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new trendingrow view is inflated on every call, so the recycled convertView and the
        // constructor's resource are not used. With a null root, the layout's own root layout
        // params are not applied.
        convertView = inflater.inflate(R.layout.trendingrow, null);

        TextView textView = convertView.findViewById(R.id.trending_row);

        // Reads from the list reference kept by the constructor, which is the same list handed to
        // ArrayAdapter.
        GetTrending getTrending = objects.get(position);

        textView.setTypeface(tf);

        // A null entry leaves the row with the layout's default text.
        if(getTrending != null)
            textView.setText(getTrending.getString());

        return convertView;
    }
}
