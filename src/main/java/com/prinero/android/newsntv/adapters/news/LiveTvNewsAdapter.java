/*
 * Shows a list of live TV entries in a RecyclerView, one row per LiveTV.Result from the list given
 * to the constructor. Rows are inflated from tv_list2 and filled in onBindViewHolder with the
 * entry's heading and an image loaded by Glide. A tap on the row's layout is passed to the
 * IItemClickedPosition callback with the row's current adapter position.
 */
package com.prinero.android.newsntv.adapters.news;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.prinero.android.newsntv.R;
import com.prinero.android.newsntv.interfaces.IItemClickedPosition;
import com.prinero.android.newsntv.models.news.LiveTV;

import java.util.List;

public class LiveTvNewsAdapter extends RecyclerView.Adapter<LiveTvNewsAdapter.ViewHolder> {

    private Context context;
    /**
     * Held by reference, not copied, so the row count and bound data follow this list; changes to
     * it need the adapter notified.
     */
    private List<LiveTV.Result> liveTVList;
    private IItemClickedPosition iItemClickedPosition;
    private float metric;

    public LiveTvNewsAdapter(Context context, List<LiveTV.Result> liveTVList,
                             IItemClickedPosition iItemClickedPosition, float metric) {
        this.context = context;
        this.liveTVList = liveTVList;
        this.iItemClickedPosition = iItemClickedPosition;
        this.metric = metric;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View sView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.tv_list2, parent, false);
        return new ViewHolder(sView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        LiveTV.Result liveTV = liveTVList.get(position);
        holder.Heading.setText(liveTV.Heading);

        // A new listener is set on each bind and replaces the one from the view's earlier use. It
        // reads getAdapterPosition when tapped instead of capturing position, so the index passed
        // on is the row's position at tap time even if items moved after binding.
        holder.rlNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LiveTvNewsAdapter.this.iItemClickedPosition.performAction(holder.getAdapterPosition());
            }
        });

        String image = liveTVList.get(position).Image;
        // Glide loads asynchronously into the thumbnail, and a recycled holder bound to a new URL
        // has its earlier request for that view replaced.
        Glide.with(context)
                .load(image)
                .into(holder.thumbnail);

    }

    @Override
    public int getItemCount() {


        return liveTVList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView Heading;
        ImageView thumbnail;
        LinearLayout rlNews;


        ViewHolder(View itemView) {
            super(itemView);


            Heading = (TextView) itemView.findViewById(R.id.tv_name);
            thumbnail = (ImageView) itemView.findViewById(R.id.tv_logo);
            rlNews = (LinearLayout) itemView.findViewById(R.id.llNew);

        }

        @Override
        public void onClick(View v) {

        }
    }

}
