/*
 * Binds GetLatestNews items to rows inflated from item_row_latest, showing title, description,
 * source, a shortened time and a rounded thumbnail. The holder applies the shared font to heading,
 * description and source once, and routes clicks on rlNews to IItemClickedPosition using the
 * position tag that each bind stores. The time string is reduced to hours, minutes and period
 * before display.
 */
package com.prinero.android.newsntv.adapters.news;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.prinero.android.newsntv.R;
import com.prinero.android.newsntv.interfaces.IItemClickedPosition;
import com.prinero.android.newsntv.models.news.GetLatestNews;

import java.util.List;

public class LatestNewsAdapter extends RecyclerView.Adapter<LatestNewsAdapter.ViewHolder> {
    private Context context;
    private List<GetLatestNews> itemList;
    private IItemClickedPosition iItemClickedPosition;
    private int resource;
    private Typeface font;

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView Heading, Desc, Time;
        ImageView thumbnail;
        RelativeLayout rlNews;
        TextView tvSource;


        ViewHolder(View itemView) {
            super(itemView);
            Heading = itemView.findViewById(R.id.NewsHead);
            Heading.setTypeface(font);
            Desc = itemView.findViewById(R.id.NewsDesc);
            Desc.setTypeface(font);
            Time = itemView.findViewById(R.id.time);
            thumbnail = itemView.findViewById(R.id.newsthumb);
            rlNews = itemView.findViewById(R.id.rlNews);
            tvSource = itemView.findViewById(R.id.tvSource);
            tvSource.setTypeface(font);
            rlNews.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // v is rlNews, whose tag holds the Integer position from the latest bind.
            int pos = (int) v.getTag();
            iItemClickedPosition.performAction(pos);
        }
    }

    public LatestNewsAdapter(Context context, int resource, List<GetLatestNews> itemList, Typeface font, IItemClickedPosition iItemClickedPosition) {
        this.context = context;
        this.itemList = itemList;
        this.iItemClickedPosition = iItemClickedPosition;
        this.resource = resource;
        this.font = font;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row_latest, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Defaults to empty so a getTime failure leaves the time view blank rather than aborting
        // the bind.
        String time = "";
        GetLatestNews results = itemList.get(position);
        try {
            time = results.getTime();
        } catch (Exception exc) {
        }
        // Cleared first because holders are recycled; without it, a row with no time would show
        // the previous row's text.
        holder.Time.setText("");
        if (time != null && !time.isEmpty()) {
            // Keep hours:minutes and the AM/PM part of "date time period"
            String arr[] = time.split(" ");
            // Requires at least three space-separated parts with a colon in the second, e.g. "d
            // 10:30:00 PM" gives arr2 = ["10", "30", "00"] and time "10:30 PM", shown as "10:30 PM
            // |  ".
            String arr2[] = arr[1].split(":");
            time = arr2[0] + ":" + arr2[1] + " " + arr[2];

            holder.Time.setText(time + "  |  ");
        }
        holder.Desc.setText(results.getDesc());
        holder.rlNews.setTag(position);
        // The source is prefixed with a space and, unlike in the feature list, is set even when
        // empty.
        holder.tvSource.setText(" " + results.getSource());
        try {
            Glide.with(context).load(results.getImage()).apply(RequestOptions.bitmapTransform(new RoundedCorners(14))).into(holder.thumbnail);
        } catch (Exception exc) {
        }


        holder.Heading.setText(results.getTitle());
        holder.Desc.setText(results.getDesc());


    }

    @Override
    public int getItemCount() {

        return itemList.size();
    }
}
