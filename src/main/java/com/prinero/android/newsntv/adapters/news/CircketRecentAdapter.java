/*
 * Binds a list of LiveCricket.Archive entries to RecyclerView rows inflated from
 * item_row_recent_cricket, showing two team names and logos, the match label, the date and the
 * status. Each ViewHolder applies the shared font in its constructor and listens for clicks on its
 * llRecent layout. onBindViewHolder stores the row position as that layout's tag, and onClick
 * reads it back and hands it to the IItemClickedPosition callback, so the caller resolves the
 * position against its own list.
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
import com.prinero.android.newsntv.R;
import com.prinero.android.newsntv.interfaces.IItemClickedPosition;
import com.prinero.android.newsntv.models.news.LiveCricket;

import java.util.List;

public class CircketRecentAdapter extends RecyclerView.Adapter<CircketRecentAdapter.ViewHolder> {
    private Context context;
    private List<LiveCricket.Archive> itemList;
    private IItemClickedPosition iItemClickedPosition;
    private Typeface font;

    /**
     * Inner (non-static), so it can read the adapter's font and callback fields; those are set in
     * the constructor before RecyclerView asks for any holder.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView ivTeam1,ivTeam2;
        TextView tvTeamTitle1,tvTeamTitle2, tvDate, tvStatus,tvODI;
        LinearLayout llRecent;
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
            llRecent = itemView.findViewById(R.id.llRecent);
            llRecent.setOnClickListener(this);

        }
        @Override
        public void onClick(View v) {
            // The tag is the Integer set in onBindViewHolder; because it is rewritten on every
            // bind, a recycled holder reports the row it currently shows.
            int pos=(int) v.getTag();
            iItemClickedPosition.performAction(pos);
        }
    }

    public CircketRecentAdapter(Context context, List<LiveCricket.Archive> itemList, IItemClickedPosition iItemClickedPosition,Typeface font) {
        this.context = context;
        this.itemList = itemList;
        this.iItemClickedPosition = iItemClickedPosition;
        this.font = font;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row_recent_cricket, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {


        LiveCricket.Archive results = itemList.get(position);

        holder.tvTeamTitle1.setText(results.Team1);
        holder.tvTeamTitle2.setText(results.Team2);
        // Appends a colon and a space to the match label, e.g. a Match of "1st ODI" shows "1st
        // ODI: ".
        holder.tvODI.setText(results.Match+": ");
        holder.tvDate.setText(results.Date);
        holder.tvStatus.setText(results.Status);
        holder.llRecent.setTag(position);

       // Glide loads each logo asynchronously into its ImageView, scoped to the context given at
       // construction.
       Glide.with(context).load(results.Logo1).into(holder.ivTeam1);
       Glide.with(context).load(results.Logo2).into(holder.ivTeam2);

    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }
}
