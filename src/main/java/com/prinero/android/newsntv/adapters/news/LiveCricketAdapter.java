/*
 * Binds LiveCricketMatches.Result entries to rows inflated from item_row_live_cricket, showing
 * each team's name, logo and score plus the match status. Holders set the shared font on all five
 * text views at creation and listen for clicks on llLive. Each bind writes the row position into
 * llLive's tag, and onClick hands that position to IItemClickedPosition so the caller can look up
 * the match in its own list.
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
import com.prinero.android.newsntv.models.news.LiveCricketMatches;

import java.util.List;

public class LiveCricketAdapter extends RecyclerView.Adapter<LiveCricketAdapter.ViewHolder> {
    private Context context;
    private List<LiveCricketMatches.Result> itemList;
    private IItemClickedPosition iItemClickedPosition;
    private Typeface font;

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView ivTeam1,ivTeam2;
        TextView tvTeamTitle1,tvTeamTitle2, tvStatus,tvScoreTeam1, tvScoreTeam2;
        LinearLayout llLive;

        /**
         * Runs only when RecyclerView creates a holder, so the font setup and listener
         * registration happen once per holder rather than once per bind.
         */
        ViewHolder(View itemView) {
            super(itemView);
            ivTeam1 = itemView.findViewById(R.id.ivTeam1);
            ivTeam2 = itemView.findViewById(R.id.ivTeam2);
            tvTeamTitle1 = itemView.findViewById(R.id.tvTeamTitle1);
            tvTeamTitle1.setTypeface(font);
            tvTeamTitle2 = itemView.findViewById(R.id.tvTeamTitle2);
            tvTeamTitle2.setTypeface(font);
            tvStatus= itemView.findViewById(R.id.tvStatus);
            tvStatus.setTypeface(font);
            tvScoreTeam1= itemView.findViewById(R.id.tvScoreTeam1);
            tvScoreTeam1.setTypeface(font);
            tvScoreTeam2= itemView.findViewById(R.id.tvScoreTeam2);
            tvScoreTeam2.setTypeface(font);
            llLive = itemView.findViewById(R.id.llLive);
            llLive.setOnClickListener(this);

        }
        @Override
        public void onClick(View v) {
            int pos=(int) v.getTag();
            iItemClickedPosition.performAction(pos);
        }
    }

    public LiveCricketAdapter(Context context, List<LiveCricketMatches.Result> itemList, IItemClickedPosition iItemClickedPosition, Typeface font) {
        this.context = context;
        this.itemList = itemList;
        this.iItemClickedPosition = iItemClickedPosition;
        this.font = font;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row_live_cricket, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {


        LiveCricketMatches.Result results = itemList.get(position);

        // Names get a leading space and scores a ": " prefix, e.g. Team1 "IND" with score "250/4"
        // renders " IND" and ": 250/4".
        holder.tvTeamTitle1.setText(" "+results.Team1);
        holder.tvTeamTitle2.setText(" "+results.Team2);
        holder.tvStatus.setText(results.Status);
        holder.tvScoreTeam1.setText(": "+results.Team1Score);
        holder.tvScoreTeam2.setText(": "+results.Team2Score);
       // Logo values go straight to Glide with no transformation, unlike the rounded news
       // thumbnails.
       Glide.with(context).load(results.Logo1).into(holder.ivTeam1);
       Glide.with(context).load(results.Logo2).into(holder.ivTeam2);

        // Set on every bind so a recycled holder's click reports its current row; onClick casts
        // this tag to int.
        holder.llLive.setTag(position);


    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }
}
