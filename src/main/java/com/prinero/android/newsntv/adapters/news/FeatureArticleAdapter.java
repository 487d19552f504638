/*
 * Binds GetLatestNews items to rows inflated from a layout resource chosen by the caller, showing
 * title, description, source, a time token and a thumbnail. The time string decides how the
 * thumbnail is drawn: when it splits into words, the first word is shown and Glide rounds the
 * image corners; otherwise the time is cleared and the image loads unshaped. Each bind stores the
 * item's link and the row position as view tags and attaches a fresh click listener that passes
 * the position to IItemClickedPosition.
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

public class FeatureArticleAdapter extends RecyclerView.Adapter<FeatureArticleAdapter.ViewHolder> {
    private Context context;
    private List<GetLatestNews> itemList;
    private IItemClickedPosition iItemClickedPosition;
    private int resource;
    private Typeface font;

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView Heading, Link, Desc, Time, SubTime;
        ImageView thumbnail;
        RelativeLayout rlNews;
        TextView tvSource;


        ViewHolder(View itemView) {
            super(itemView);
            Heading = itemView.findViewById(R.id.NewsHead);
            Heading.setTypeface(font);
            Link = itemView.findViewById(R.id.link);
            Desc = itemView.findViewById(R.id.NewsDesc);
            Time = itemView.findViewById(R.id.time);
            SubTime = itemView.findViewById(R.id.sub_time);
            thumbnail = itemView.findViewById(R.id.newsthumb);
            rlNews = itemView.findViewById(R.id.rlNews);
            tvSource = itemView.findViewById(R.id.tvSource);
        }

        @Override
        public void onClick(View v) {
        }
    }

    /**
     * resource is the layout id inflated for every row, so that layout must contain the view ids
     * the ViewHolder looks up.
     */
    public FeatureArticleAdapter(Context context, int resource, List<GetLatestNews> itemList, Typeface font, IItemClickedPosition iItemClickedPosition) {
        this.context = context;
        this.itemList = itemList;
        this.iItemClickedPosition = iItemClickedPosition;
        this.resource = resource;
        this.font = font;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(resource, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        GetLatestNews results = itemList.get(position);
        // Starts as an empty array so that a null or empty time, or any exception while reading
        // it, falls through to the no-time branch below.
        String[] arraystring = new String[0];
        try {
            String time = results.getTime();
            if (time != null && !time.isEmpty()) {
                arraystring = time.split(" ");
            }
        } catch (Exception e) {

        }
        holder.Desc.setText(results.getDesc());
        if (arraystring.length > 0) {
            // Only the first space-separated word is shown, e.g. a time of "10:30 PM" displays
            // "10:30".
            holder.Time.setText(arraystring[0]);
            try {
                Glide.with(context).load(results.getImage()).apply(RequestOptions.bitmapTransform(new RoundedCorners(14))).into(holder.thumbnail);
            } catch (Exception exc) {
            }
        } else {
            holder.Time.setText("");
            try {
                Glide.with(context).load(results.getImage()).into(holder.thumbnail);
            } catch (Exception exc) {
            }
        }
        holder.Link.setTag(results.getLink());
        holder.rlNews.setTag(position);

        if (!results.getSource().isEmpty()) {
            // A non-empty source gets a " | " separator and 12sp text; an empty one clears the
            // view so a recycled row shows no stale source.
            holder.tvSource.setText(results.getSource() + " | ");
            holder.tvSource.setTextSize(12);
        } else {
            holder.tvSource.setText("");
        }

        // A new listener is attached on each bind; it reads the tag at click time, so it reports
        // the position from the latest bind.
        holder.rlNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = (int) holder.rlNews.getTag();
                iItemClickedPosition.performAction(pos);
            }
        });

        holder.Heading.setText(results.getTitle());
        holder.Desc.setText(results.getDesc());


    }

    @Override
    public int getItemCount() {

        return itemList.size();
    }
}
