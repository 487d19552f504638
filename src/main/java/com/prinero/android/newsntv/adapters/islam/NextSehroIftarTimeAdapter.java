/*
 * Shows NextPrayerTime entries in a RecyclerView with the same columns, click handling and
 * typeface setup as the prayer-time list, but from its own row layout. The Fajar cell is shown
 * through Global.addMinute with an offset of -1, and the Magrib cell goes through the same helper
 * with an offset of 0. The other times are shown as the model returns them. Each holder finds its
 * views once and applies the typeface there. The row position is kept as a tag on the row
 * container so the holder's click handler can report it to the IItemClickedPosition callback.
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
import com.prinero.android.newsntv.utils.Global;

import java.util.List;

public class NextSehroIftarTimeAdapter extends RecyclerView.Adapter<NextSehroIftarTimeAdapter.ViewHolder> {
    private Context context;
    private IItemClickedPosition iItemClickedPosition;
    private List<NextPrayerTime> itemList;
    private Typeface typeface;

    public NextSehroIftarTimeAdapter(Context context, List<NextPrayerTime> itemList, IItemClickedPosition iItemClickedPosition, Typeface typeface) {
        this.context = context;
        this.itemList = itemList;
        this.iItemClickedPosition = iItemClickedPosition;
        this.typeface = typeface;
    }

    @Override
    public NextSehroIftarTimeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the row gets the parent's layout
        // params and the RecyclerView adds it itself.
        View itemLayoutView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_rows_next_sehro_iftar_time, parent, false);
        return new NextSehroIftarTimeAdapter.ViewHolder(itemLayoutView);
    }

    @Override
    public void onBindViewHolder(NextSehroIftarTimeAdapter.ViewHolder holder, final int position) {
        NextPrayerTime nextPrayerTime = itemList.get(position);
        // Overwritten on every bind, so a reused row always carries the position it now shows.
        holder.llNextPrayerTime.setTag(position);
        holder.tvDate.setText(nextPrayerTime.getDate());
        // The raw Fajar time is passed to Global.addMinute with -1, so this cell shows that
        // helper's result for one minute earlier rather than the model's text.
        holder.tvFajar.setText(Global.addMinute(nextPrayerTime.getFajarTime(),-1));
        holder.tvSunrise.setText(nextPrayerTime.getSunriseTime());
        holder.tvDohar.setText(nextPrayerTime.getZoharTime());
        holder.tvAsr.setText(nextPrayerTime.getAsarTime());
        // An offset of 0 still routes the Magrib time through Global.addMinute, so this cell is
        // produced by that helper as the Fajar cell is, not copied raw.
        holder.tvMagrib.setText(Global.addMinute(nextPrayerTime.getMagribTime(),0));
        holder.tvIsha.setText(nextPrayerTime.getIshaTime());
    }

    @Override
    public int getItemCount() {
        // Zero rows for an empty list; a null list throws here.
        return itemList.size();
    }

    /**
     * Inner class, so it uses the adapter's typeface and callback directly.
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
            // Reads back the Integer position stored at bind time; rows are bound before they are
            // shown, so the tag exists when a click arrives.
            int pos = (Integer) v.getTag();
            iItemClickedPosition.performAction(pos);
        }
    }
}
