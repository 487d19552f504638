/*
 * Shows a list of NextPrayerTime entries in a RecyclerView, one row per entry, with the date and
 * six daily times copied as text from the model's getters and drawn in one supplied typeface. Each
 * holder looks up its text views once and sets the typeface there, so binding only changes text.
 * Binding stores the row position as a tag on the row container. The holder is registered as that
 * container's click listener, reads the tag back and hands it to the IItemClickedPosition
 * callback. The list is kept by reference, so its contents at bind time decide what appears.
 */
package com.prinero.android.newsntv.adapters.islam;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinero.android.newsntv.R;
import com.prinero.android.newsntv.interfaces.IItemClickedPosition;
import com.prinero.android.newsntv.models.islam.NextPrayerTime;

import java.util.List;

public class NextPrayerTimeAdapter extends RecyclerView.Adapter<NextPrayerTimeAdapter.ViewHolder> {
    private Context context;
    private IItemClickedPosition iItemClickedPosition;
    private List<NextPrayerTime> itemList;
    /**
     * Set on the text views once per holder in its constructor, not on every bind.
     */
    private Typeface typeface;

    public NextPrayerTimeAdapter(Context context, List<NextPrayerTime> itemList, IItemClickedPosition iItemClickedPosition, Typeface typeface) {
        this.context = context;
        this.itemList = itemList;
        this.iItemClickedPosition = iItemClickedPosition;
        this.typeface = typeface;
    }

    @Override
    public NextPrayerTimeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params but
        // leaves adding the view to the RecyclerView.
        View itemLayoutView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_rows_next_prayer_time, parent, false);
        return new NextPrayerTimeAdapter.ViewHolder(itemLayoutView);
    }

    @Override
    public void onBindViewHolder(NextPrayerTimeAdapter.ViewHolder holder, final int position) {
        // position runs from 0 to getItemCount() - 1, so the lookup stays in range while the list
        // is not changed without notifying the adapter.
        NextPrayerTime nextPrayerTime = itemList.get(position);
        // The tag is rewritten on every bind, so a recycled row reports its current position when
        // clicked, not the one it was first bound to.
        holder.llNextPrayerTime.setTag(position);
        holder.tvDate.setText(nextPrayerTime.getDate());
        holder.tvFajar.setText(nextPrayerTime.getFajarTime());
        holder.tvSunrise.setText(nextPrayerTime.getSunriseTime());
        holder.tvDohar.setText(nextPrayerTime.getZoharTime());
        holder.tvAsr.setText(nextPrayerTime.getAsarTime());
        holder.tvMagrib.setText(nextPrayerTime.getMagribTime());
        holder.tvIsha.setText(nextPrayerTime.getIshaTime());
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows and no bind calls; a null list throws here.
        return itemList.size();
    }

    /**
     * An inner, non-static class, so its constructor and click handler can read the adapter's
     * typeface and callback fields.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView tvDate,tvFajar,tvSunrise,tvDohar,tvAsr,tvMagrib,tvIsha;
        LinearLayout llNextPrayerTime;
        ViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            tvDate = (TextView) itemLayoutView.findViewById(R.id.tvDate);
            tvDate.setTypeface(typeface);
            tvFajar = (TextView) itemLayoutView.findViewById(R.id.tvFajar);
            tvFajar.setTypeface(typeface);
            tvSunrise = (TextView) itemLayoutView.findViewById(R.id.tvSunrise);
            tvSunrise.setTypeface(typeface);
            tvDohar = (TextView) itemLayoutView.findViewById(R.id.tvDohar);
            tvDohar.setTypeface(typeface);
            tvAsr = (TextView) itemLayoutView.findViewById(R.id.tvAsr);
            tvAsr.setTypeface(typeface);
            tvMagrib = (TextView) itemLayoutView.findViewById(R.id.tvMagrib);
            tvMagrib.setTypeface(typeface);
            tvIsha = (TextView) itemLayoutView.findViewById(R.id.tvIsha);
            tvIsha.setTypeface(typeface);
            llNextPrayerTime = (LinearLayout) itemLayoutView.findViewById(R.id.llNextPrayerTime);
            llNextPrayerTime.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Unboxes the Integer tag set in onBindViewHolder; a row is bound before it is shown,
            // so the tag is present whenever it can be clicked.
            int pos = (Integer) v.getTag();
            iItemClickedPosition.performAction(pos);
        }
    }
}
