/*
 * Binds finance news results into RecyclerView rows showing a title, source, a shortened time and
 * a thumbnail with rounded corners. Each row's position is stored as a tag during binding. The
 * holder's click handler on rlFinanceNews reads that tag back and forwards it to
 * IItemClickedPosition. The supplied typeface is set once per holder on the description, source
 * and time views; the title keeps the layout's font.
 */
package com.prinero.android.newsntv.adapters.islam;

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
import com.prinero.android.newsntv.models.business.FinanceNews;

import java.util.List;

public class FinanceNewsAdapter extends RecyclerView.Adapter<FinanceNewsAdapter.ViewHolder> {

    private Context context;
    private List<FinanceNews.Result> itemList;
    private IItemClickedPosition iItemClickedPosition;
    private Typeface typeface;

    public FinanceNewsAdapter(Context context, List<FinanceNews.Result> itemList, Typeface typeface, IItemClickedPosition iItemClickedPosition) {

        this.context = context;
        this.itemList = itemList;
        this.typeface = typeface;
        this.iItemClickedPosition = iItemClickedPosition;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_row_finance_news, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        FinanceNews.Result financeNews = itemList.get(position);
        holder.title.setTag(position);
        // Only this tag is read on click, because rlFinanceNews is the only view with a click
        // listener; it must be refreshed on every bind for recycled holders.
        holder.rlFinanceNews.setTag(position);
        holder.title.setText(financeNews.title);

        holder.tvDesc.setTag(position);
        // The description is always cleared, so a recycled holder never shows text from an earlier
        // item.
        holder.tvDesc.setText("");

        holder.tvSource.setTag(position);
        // An empty source string is shown as "No Source" instead of a blank field.
        if (financeNews.source.isEmpty()) {
            holder.tvSource.setText("No Source");
        } else {
            holder.tvSource.setText(financeNews.source);
        }

        holder.tvTime.setTag(position);
        String time = "";
        try {
            time = financeNews.Time;
        } catch (Exception ex) {

        }

        // Keep only hours, minutes and the AM/PM part of the timestamp
        String finalTime = "";
        String[] dateArray = time == null ? new String[0] : time.split(" ");
        // Time needs at least three space-separated parts, with the second holding at least
        // hours and minutes. For example, "<date> 10:05:30 PM" becomes "10:05 PM". A missing time,
        // or one without these parts, shows no time.
        if (dateArray.length > 2 && dateArray[1].contains(":")) {
            // Only the first two parts of the clock value are kept, and the seconds are dropped.
            String[] timeArray = dateArray[1].split(":");
            finalTime = timeArray[0] + ":" + timeArray[1] + " " + dateArray[2];
        }
        // Setting an empty string when no time can be formed also clears the time from the
        // holder's previous item.
        holder.tvTime.setText(finalTime);

        // Glide's RoundedCorners radius is in pixels, so the corners are 14px regardless of screen
        // density.
        Glide.with(context).
                load(financeNews.image).
                apply(RequestOptions.bitmapTransform(new RoundedCorners(14))).
                into(holder.thumbnail);

    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView title, tvDesc, tvSource, tvTime;
        ImageView thumbnail;
        RelativeLayout rlFinanceNews;

        ViewHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.title);

            tvDesc = itemView.findViewById(R.id.tvDesc);
            tvDesc.setTypeface(typeface);

            tvSource = itemView.findViewById(R.id.tvSource);
            tvSource.setTypeface(typeface);

            tvTime = itemView.findViewById(R.id.tvTime);
            tvTime.setTypeface(typeface);

            thumbnail = itemView.findViewById(R.id.thumbnail);

            rlFinanceNews = itemView.findViewById(R.id.rlFinanceNews);
            rlFinanceNews.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // Unboxes the position tag set in onBindViewHolder and passes it to the click
            // callback.
            int position = (int) v.getTag();
            iItemClickedPosition.performAction(position);
        }
    }
}
