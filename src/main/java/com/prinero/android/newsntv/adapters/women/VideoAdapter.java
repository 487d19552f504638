/*
 * Lists GetLatestNews items as RecyclerView rows from the item_row_women_corner_video layout,
 * showing each item's source, title and a rounded thumbnail loaded by Glide. The font passed in is
 * set on the heading, description and source views when each holder is built. onBindViewHolder
 * stores the row position as the tag of the row's rlNews layout, and the holder's click handler
 * reads it back and hands it to the IItemClickedPosition callback.
 */
package com.prinero.android.newsntv.adapters.women;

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
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.prinero.android.newsntv.R;
import com.prinero.android.newsntv.interfaces.IItemClickedPosition;
import com.prinero.android.newsntv.models.news.GetLatestNews;

import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.ViewHolder> {

    private Context context;
    private int resource;
    private List<GetLatestNews> itemList;
    private Typeface font;
    private IItemClickedPosition iItemClickedPosition;

    public VideoAdapter(Context context, int resource, List<GetLatestNews> latestNews, Typeface font,
                        IItemClickedPosition iItemClickedPosition) {

        this.context = context;
        this.itemList = latestNews;
        this.iItemClickedPosition = iItemClickedPosition;
        this.resource = resource;
        this.font = font;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_row_women_corner_video, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        GetLatestNews newsLatest = itemList.get(position);

        // The click handler in ViewHolder casts this tag back to int to know which item was
        // tapped.
        holder.rlNews.setTag(position);
        // A space is put in front of the source, so a source "X" shows as " X".
        holder.tvSource.setText(" " + newsLatest.getSource());

        try {
            // Decodes at 480x360 in full ARGB_8888 colour, then clips the bitmap to corners of
            // radius 14 pixels. The second apply merges its transformation into the options set by
            // the first.
            Glide.with(context).load(newsLatest.getImage())
                    .apply(new RequestOptions().format(DecodeFormat.PREFER_ARGB_8888).override(480, 360))
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(14))).into(holder.thumbnail);
        } catch (Exception e) {
        }

        // The heading text comes from the item's getTitle().
        holder.Heading.setText(newsLatest.getTitle());
    }

    @Override
    public int getItemCount() {

        return itemList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView Heading, Desc, Time, tvSource;
        ImageView thumbnail;
        RelativeLayout rlNews;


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

            // Uses the position stored by onBindViewHolder, not getAdapterPosition.
            int position = (int) v.getTag();
            iItemClickedPosition.performAction(position);
        }
    }
}
