/*
 * Lists NawafilTime items in a RecyclerView, one row per item, showing its date and four times in
 * the supplied typeface. The getters map onto views with other names: getTahajjud fills tvFajar,
 * getIshraq tvSunrise, getChast tvDohar and getAwwabin tvAsr. tvMagrib and tvIsha are styled but
 * never filled, so they keep the layout's text. Clicks work through the row position stored as a
 * tag on llNextPrayerTime, which the holder forwards to IItemClickedPosition.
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
import com.prinero.android.newsntv.models.islam.NawafilTime;

import java.util.List;

public class NawafilTimeAdapter extends RecyclerView.Adapter<NawafilTimeAdapter.ViewHolder> {

    private Context context;
    private List<NawafilTime> itemList;
    private IItemClickedPosition iItemClickedPosition;
    private Typeface typeface;

    public NawafilTimeAdapter(Context context, List<NawafilTime> itemList, IItemClickedPosition iItemClickedPosition, Typeface typeface) {

        this.context = context;
        this.itemList = itemList;
        this.iItemClickedPosition = iItemClickedPosition;
        this.typeface = typeface;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_rows_nawafil_time, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        NawafilTime model = itemList.get(position);

        // Reset on each bind so that a recycled holder reports its current position when clicked.
        holder.llNextPrayerTime.setTag(position);


        holder.tvDate.setText(model.getDate());
        // Each view is overwritten on every bind, so no value from the holder's previous item
        // remains in these four fields or the date.
        holder.tvFajar.setText(model.getTahajjud());
        holder.tvSunrise.setText(model.getIshraq());
        holder.tvDohar.setText(model.getChast());
        holder.tvAsr.setText(model.getAwwabin());
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tvDate, tvFajar, tvSunrise, tvDohar, tvAsr, tvMagrib, tvIsha;
        LinearLayout llNextPrayerTime;

        ViewHolder(View itemView) {
            super(itemView);

            // The typeface is applied to all seven text views once per holder, including the two
            // that binding never writes to.
            tvDate = itemView.findViewById(R.id.tvDate);
            tvDate.setTypeface(typeface);
            tvFajar = itemView.findViewById(R.id.tvFajar);
            tvFajar.setTypeface(typeface);
            tvSunrise = itemView.findViewById(R.id.tvSunrise);
            tvSunrise.setTypeface(typeface);
            tvDohar = itemView.findViewById(R.id.tvDohar);
            tvDohar.setTypeface(typeface);
            tvAsr = itemView.findViewById(R.id.tvAsr);
            tvAsr.setTypeface(typeface);
            tvMagrib = itemView.findViewById(R.id.tvMagrib);
            tvMagrib.setTypeface(typeface);
            tvIsha = itemView.findViewById(R.id.tvIsha);
            tvIsha.setTypeface(typeface);

            llNextPrayerTime = itemView.findViewById(R.id.llNextPrayerTime);
            llNextPrayerTime.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Unboxes the tag from onBindViewHolder and forwards the position to the callback.
            int position = (int) v.getTag();
            iItemClickedPosition.performAction(position);
        }
    }
}
