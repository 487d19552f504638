/*
 * Shows TV channels from a list of LiveTV.Result as RecyclerView rows, each with a title in the
 * given typeface and an image loaded by Glide, and never more than eight rows. Each bind stores
 * the row position as the tag of the row's llFB layout. The holder's own click handler reads that
 * tag back and passes it to the IItemClickedPosition callback.
 */
package com.prinero.android.newsntv.adapters.news;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.prinero.android.newsntv.R;
import com.prinero.android.newsntv.interfaces.IItemClickedPosition;
import com.prinero.android.newsntv.models.news.LiveTV;

import java.util.List;

public class TVChannelAdapter extends RecyclerView.Adapter<TVChannelAdapter.ViewHolder> {

    private Context context;
    private List<LiveTV.Result> itemList;
    private IItemClickedPosition iItemClickedPosition;
    private Typeface font;

    public TVChannelAdapter(Context context, List<LiveTV.Result> itemList,
                            IItemClickedPosition iItemClickedPosition, Typeface font) {

        this.context = context;
        this.itemList = itemList;
        this.iItemClickedPosition = iItemClickedPosition;
        this.font = font;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_row_tv_channel, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        // The click handler casts this tag to int, so it must be set on every bind before a tap
        // can arrive.
        holder.llFB.setTag(position);
        holder.tvFeatureTitle.setText(itemList.get(position).Heading);
        // Every occurrence of "Channels" in the URL becomes "ChannelsHome"; for example, a path
        // ending ".../Channels/a.png" loads ".../ChannelsHome/a.png".
        String image = itemList.get(position).Image.replace("Channels", "ChannelsHome");
        try {
            // DiskCacheStrategy.ALL keeps both the source and the transformed image on disk, so
            // rows scrolled back into view can reload from cache.
            Glide.with(context).load(image)
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL)).into(holder.ivFeatureImage);
        } catch (Exception e) {
        }
    }

    @Override
    public int getItemCount() {

        int size = 0;
        // Caps the rows at eight: a list of 12 shows positions 0 to 7, and a list of 5 shows all
        // five.
        if (itemList.size() > 8) {

            size = 8;
        } else {

            size = itemList.size();
        }

        return size;
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView ivFeatureImage;
        TextView tvFeatureTitle;
        LinearLayout llFB;

        ViewHolder(View itemView) {
            super(itemView);

            ivFeatureImage = (ImageView) itemView.findViewById(R.id.ivFeatureImage);
            tvFeatureTitle = (TextView) itemView.findViewById(R.id.tvFeatureTitle);
            // The typeface is applied once per holder here, not on each bind, because recycled
            // holders keep it.
            tvFeatureTitle.setTypeface(font);
            llFB = (LinearLayout) itemView.findViewById(R.id.llFB);
            llFB.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {

            int position = (int) v.getTag();
            iItemClickedPosition.performAction(position);
        }
    }
}
