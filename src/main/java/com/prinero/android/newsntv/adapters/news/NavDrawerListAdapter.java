/*
 * Turns a list of NavDrawerItem into drawer rows. It inflates drawer_list_item only when the
 * ListView has no view to recycle, then fills the row's icon and title from the item at that
 * position.
 */
package com.prinero.android.newsntv.adapters.news;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinero.android.newsntv.R;
import com.prinero.android.newsntv.models.news.NavDrawerItem;

import java.util.ArrayList;

/**
 * Drawer rows (icon and title); a row's position is the selectItem position it opens.
 */
public class NavDrawerListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Kept by reference, not copied, so changes to the caller's list appear after a data-set
     * refresh.
     */
    private ArrayList<NavDrawerItem> navDrawerItems;

    public NavDrawerListAdapter(Context context, ArrayList<NavDrawerItem> navDrawerItems) {
        this.context = context;
        this.navDrawerItems = navDrawerItems;
    }

    @Override
    public int getCount() {
        return navDrawerItems.size();
    }

    @Override
    public Object getItem(int position) {
        return navDrawerItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift if the list changes order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its old icon and title until the two setters below overwrite them.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.drawer_list_item, parent, false);
        }
        ImageView imgIcon = (ImageView) convertView.findViewById(R.id.icon);
        TextView txtTitle = (TextView) convertView.findViewById(R.id.title);
        imgIcon.setImageResource(navDrawerItems.get(position).getIcon());
        txtTitle.setText(navDrawerItems.get(position).getTitle());
        return convertView;
    }
}
