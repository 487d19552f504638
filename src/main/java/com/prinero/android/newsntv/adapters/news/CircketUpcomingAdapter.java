/*
 * Binds LiveCricket.Upcoming entries to RecyclerView rows inflated from item_row_upcoming_cricket,
 * filling in both team names and logos, the match label, the date and the status. It follows the
 * same holder pattern as the recent-match list, with the shared font applied once per holder when
 * the holder is created.
 */
package com.prinero.android.newsntv.adapters.news;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.prinero.android.newsntv.R;
import com.prinero.android.newsntv.interfaces.IItemClickedPosition;
import com.prinero.android.newsntv.models.news.LiveCricket;

import java.util.List;

public class CircketUpcomingAdapter extends RecyclerView.Adapter<CircketUpcomingAdapter.ViewHolder> {
    private Context context;
    private List<LiveCricket.Upcoming> itemList;
    private IItemClickedPosition iItemClickedPosition;
    private Typeface font;

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView ivTeam1,ivTeam2;
        TextView tvTeamTitle1,tvTeamTitle2, tvDate, tvStatus,tvODI;

        /**
         * Font is applied here, once per holder, rather than in onBindViewHolder, because recycled
         * holders keep their typeface across binds.
         */
        ViewHolder(View itemView) {
            super(itemView);
            ivTeam1 = itemView.findViewById(R.id.ivTeam1);
            ivTeam2 = itemView.findViewById(R.id.ivTeam2);
            tvTeamTitle1 = itemView.findViewById(R.id.tvTeamTitle1);
            tvTeamTitle1.setTypeface(font);
            tvTeamTitle2 = itemView.findViewById(R.id.tvTeamTitle2);
            tvTeamTitle2.setTypeface(font);
            tvDate = itemView.findViewById(R.id.tvDate);
            tvDate.setTypeface(font);
            tvStatus= itemView.findViewById(R.id.tvStatus);
            tvStatus.setTypeface(font);
            tvODI= itemView.findViewById(R.id.tvODI);
            tvODI.setTypeface(font);

        }
        @Override
        public void onClick(View v) {
        }
    }

    public CircketUpcomingAdapter(Context context, List<LiveCricket.Upcoming> itemList, IItemClickedPosition iItemClickedPosition, Typeface font) {
        this.context = context;
        this.itemList = itemList;
        this.iItemClickedPosition = iItemClickedPosition;
        this.font = font;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row_upcoming_cricket, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {


        LiveCricket.Upcoming results = itemList.get(position);

        holder.tvTeamTitle1.setText(results.Team1);
        holder.tvTeamTitle2.setText(results.Team2);
        // The match label gets a trailing ": " so it reads as a prefix, e.g. "T20" becomes "T20:
        // ".
        holder.tvODI.setText(results.Match+": ");
        holder.tvDate.setText(results.Date);
        holder.tvStatus.setText(results.Status);
       // Logos are fetched by Glide using the adapter's stored context; a recycled holder's
       // ImageView is retargeted to the new row's logo.
       Glide.with(context).load(results.Logo1).into(holder.ivTeam1);
       Glide.with(context).load(results.Logo2).into(holder.ivTeam2);



    }

    @Override
    public int getItemCount() {
        // Row count follows the list directly, so the caller must notify the adapter after
        // changing itemList, which is held by reference rather than copied.
        return itemList.size();
    }
}
