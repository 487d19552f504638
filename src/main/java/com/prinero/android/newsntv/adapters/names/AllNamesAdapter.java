/*
 * Shows GenericName entries as RecyclerView rows with an English and an Urdu name in one font.
 * Each row is coloured, and given a gender image and origin background, from the entry's gender
 * text. Rows alternate between a light lavender and a white background by position. Each row's
 * container carries its position as a tag, and a click reports that position through
 * IItemClickedPosition. updateList swaps in a new list and redraws every row.
 */
package com.prinero.android.newsntv.adapters.names;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinero.android.newsntv.R;
import com.prinero.android.newsntv.interfaces.IItemClickedPosition;
import com.prinero.android.newsntv.models.names.GenericName;

import java.util.List;

public class AllNamesAdapter extends RecyclerView.Adapter<AllNamesAdapter.ViewHolder> {
    private Context context;

    private IItemClickedPosition iItemClickedPosition;
    private List<GenericName> itemList;
    /**
     * Shared by all binds; each bind first sets it from the position, so its value before that has
     * no effect on the stripe.
     */
    private boolean flag = true;
    private Typeface font;

    public AllNamesAdapter(Context context,List<GenericName> itemList,IItemClickedPosition iItemClickedPosition, Typeface font) {
        this.context = context;
        this.itemList = itemList;
        this.iItemClickedPosition = iItemClickedPosition;
        this.font = font;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemLayoutView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_rows_names, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemLayoutView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // position is within 0 to getItemCount() - 1, so this reads the entry for the row being
        // shown.
        GenericName genericName = itemList.get(position);
        holder.llView.setTag(position);
        holder.englishName.setText(genericName.getName());
        holder.englishName.setTypeface(font);

        holder.urduName.setTypeface(font);
        holder.urduName.setText(genericName.getUrduName());

        // Case-insensitive, so "Boy" or "BOY" match; any other value, including an empty string,
        // takes the girl styling, and a null gender throws.
        if (genericName.getGender().equalsIgnoreCase("boy")){
            holder.gender.setImageResource(R.drawable.boy);
            holder.origin.setBackgroundResource(R.mipmap.icon_boy_2);
            holder.englishName.setTextColor(Color.rgb(49, 165, 181));
            holder.urduName.setTextColor(Color.rgb(49, 165, 181));
        }
        else{
            holder.gender.setImageResource(R.drawable.girl);
            holder.origin.setBackgroundResource(R.mipmap.icon_girl_2);
            holder.englishName.setTextColor(Color.rgb(233, 79, 132));
            holder.urduName.setTextColor(Color.rgb(233, 79, 132));
        }

        // The stripe follows the position, so a row rebound out of order keeps its colour.
        flag = position % 2 == 0;
        // Worked example: positions 0 and 2 give flag true and the lavender rgb(240,240,255),
        // positions 1 and 3 give false and white.
        if (flag){
            holder.llView.setBackgroundColor(Color.rgb(240,240,255));
            flag = false;
        }
        else {
            holder.llView.setBackgroundColor(Color.rgb(255,255,255));
            flag = true;
        }
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView englishName, urduName;
        LinearLayout llView;
        ImageView gender;
        TextView origin;

        ViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            englishName = (TextView) itemLayoutView.findViewById(R.id.englishName);
            urduName = (TextView) itemLayoutView.findViewById(R.id.urduName);
            llView = (LinearLayout) itemLayoutView.findViewById(R.id.llView);
            gender = (ImageView) itemLayoutView.findViewById(R.id.gender);
            origin = (TextView) itemLayoutView.findViewById(R.id.origin);
            llView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Unboxes the Integer set as the tag in onBindViewHolder and passes it on.
            int pos = (Integer) v.getTag();
            iItemClickedPosition.performAction(pos);
        }
    }

    /**
     * The new list replaces the old reference, and notifyDataSetChanged rebinds all visible rows,
     * so stripes and tags are recomputed for the new positions.
     */
    public void updateList(List<GenericName> list){
        itemList = list;
        notifyDataSetChanged();
    }
}
