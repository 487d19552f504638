/*
 * Supplies suggestions for a text field by filtering a fixed list of names. A copy of the starting
 * list is taken at construction, and each filter pass searches that copy for names containing the
 * typed text, ignoring case. When a pass finds matches, publishResults clears the adapter and adds
 * them, so the shown list becomes the matches. An empty or null query leaves the shown list as it
 * was. getView renders each shown name as black text in the given layout, which must be a TextView
 * for the text to appear.
 */
package com.prinero.android.newsntv.adapters.names;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class AutoSuggestAdapter extends ArrayAdapter {
    private List<String> items, tempItems, suggestions;
    private Context context;
    private int resource;

    public AutoSuggestAdapter(Context context, int resource, List<String> items) {
        super(context, resource, 0, items);
        this.context = context;
        this.resource = resource;
        this.items = items;
        // A snapshot of the starting names, so every filter pass searches the full set even after
        // publishResults has cleared and refilled the adapter.
        tempItems = new ArrayList<>(items);
        suggestions = new ArrayList<>();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A recycled view is reused as is; a new one is inflated only when none is passed in.
        if (convertView == null) {
            LayoutInflater inflater = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
            view = inflater.inflate(resource, parent, false);
        }
        String people = items.get(position);
        // The layout's root must itself be a TextView; otherwise the view is returned without its
        // text set.
        if (people != null && view instanceof TextView) {
            TextView lblName = (TextView) view;
            lblName.setText(people);
            lblName.setTextColor(Color.parseColor("#000000"));
        }
        return view;
    }

    @Override
    public Filter getFilter() {
        return nameFilter;
    }
    Filter nameFilter = new Filter() {
        @Override
        public CharSequence convertResultToString(Object resultValue) {
            // The filtered values are Strings, so the chosen suggestion is written into the text
            // field as that same string.
            return (String) resultValue;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Filter runs this method off the main thread and publishResults on it, so this part
            // only builds a list and touches no views.
            if (constraint != null) {
                // A new list for each pass, so the results handed to publishResults are never
                // changed by a later pass while they are shown.
                suggestions = new ArrayList<>();
                for (String people : tempItems) {
                    // Lowercasing both sides makes the test case-insensitive: the query "ali"
                    // matches "Alina" and "Khalid".
                    if (people.toLowerCase().contains(constraint.toString().toLowerCase())) {
                        suggestions.add(people);
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = suggestions;
                filterResults.count = suggestions.size();
                return filterResults;
            } else {
                // No query gives results with count 0, so publishResults below makes no change to
                // the list.
                return new FilterResults();
            }
        }
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            List<String> filterList = (ArrayList<String>) results.values;
            // Only non-empty results replace the contents; when nothing matches, the previous
            // suggestions stay as they were.
            if (results != null && results.count > 0) {
                clear();
                for (String people : filterList) {
                    add(people);
                    notifyDataSetChanged();
                }
            }
        }
    };
}
