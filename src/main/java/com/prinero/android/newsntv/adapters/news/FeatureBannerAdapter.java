/*
 * Shows Home.Result items as banner rows inflated from item_row_feature_banner, each with a title
 * in the shared font and a rounded-corner image loaded by Glide. The row's llFB layout carries its
 * position as a tag, which the holder's click handler passes to IItemClickedPosition. getItemCount
 * caps the visible rows, so later list entries are never bound.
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
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.prinero.android.newsntv.R;
import com.prinero.android.newsntv.interfaces.IItemClickedPosition;
import com.prinero.android.newsntv.models.news.Home;

import java.util.List;

public class FeatureBannerAdapter extends RecyclerView.Adapter<FeatureBannerAdapter.ViewHolder> {
    private Context context;
    private List<Home.Result> itemList;
    private IItemClickedPosition iItemClickedPosition;
    private Typeface font;

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView ivFeatureImage;
        TextView tvFeatureTitle;
        LinearLayout llFB;

        ViewHolder(View itemView) {
            super(itemView);
            ivFeatureImage = itemView.findViewById(R.id.ivFeatureImage);
            tvFeatureTitle = itemView.findViewById(R.id.tvFeatureTitle);
            tvFeatureTitle.setTypeface(font);
            llFB = itemView.findViewById(R.id.llFB);
            llFB.setOnClickListener(this);
        }
        @Override
        public void onClick(View v) {
            // Reads the Integer position stored by onBindViewHolder; it stays in range because
            // only positions 0 to 7 are ever bound.
            int pos=(int) v.getTag();
            iItemClickedPosition.performAction(pos);
        }
    }

    public FeatureBannerAdapter(Context context, List<Home.Result> itemList,IItemClickedPosition iItemClickedPosition,Typeface font) {
        this.context = context;
        this.itemList = itemList;
        this.iItemClickedPosition = iItemClickedPosition;
        this.font = font;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row_feature_banner, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The tag is set on every bind, so a recycled holder always carries its current position.
        holder.llFB.setTag(position);
        holder.tvFeatureTitle.setText(itemList.get(position).title);
        try {
            // RoundedCorners(14) clips the image with a 14-pixel corner radius; any exception
            // thrown while starting the load is caught and ignored.
            Glide.with(context).load(itemList.get(position).image).apply(RequestOptions.bitmapTransform(new RoundedCorners(14))).into(holder.ivFeatureImage);
        } catch (Exception exc) {
        }
    }

    @Override
    public int getItemCount() {
        // Show at most 8 banners
        if (itemList.size() > 8) {
            return 8;
        } else {
            return itemList.size();

        }
    }
}
