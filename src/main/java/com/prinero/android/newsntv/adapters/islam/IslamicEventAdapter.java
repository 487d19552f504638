/*
 * Shows Islamic events in a RecyclerView: each row shows the model's title, its Islamic-calendar
 * date (getArabicdate) and its regular date, all in the supplied typeface. Binding stores the row
 * position as the tag of the clickable layout. The holder's click handler reads that tag and
 * passes it to IItemClickedPosition, so the callback gets the index into itemList of the item last
 * bound to that row.
 */
package com.prinero.android.newsntv.adapters.islam;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinero.android.newsntv.R;
import com.prinero.android.newsntv.interfaces.IItemClickedPosition;
import com.prinero.android.newsntv.models.islam.IslamicEvent;

import java.util.List;

public class IslamicEventAdapter extends RecyclerView.Adapter<IslamicEventAdapter.ViewHolder> {

    private Context context;
    private List<IslamicEvent> itemList;
    private IItemClickedPosition iItemClickedPosition;
    private Typeface typeface;

    public IslamicEventAdapter(Context context, List<IslamicEvent> itemList, IItemClickedPosition iItemClickedPosition, Typeface typeface) {

        this.context = context;
        this.itemList = itemList;
        this.iItemClickedPosition = iItemClickedPosition;
        this.typeface = typeface;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_rows_islamic_event, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        IslamicEvent model = itemList.get(position);

        // The tag must be set on every bind, because holders are reused for different positions
        // and onClick relies on it.
        holder.llIslamicEvent.setTag(position);

        holder.tvTitle.setText(model.getTitle());
        holder.tvIslamicDate.setText(model.getArabicdate());
        holder.tvDate.setText(model.getDate());

    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tvTitle, tvIslamicDate, tvDate;
        RelativeLayout llIslamicEvent;

        /**
         * Views are looked up and given the typeface once per holder, when the holder is created,
         * rather than on each bind.
         */
        ViewHolder(View itemView) {
            super(itemView);

            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvIslamicDate = itemView.findViewById(R.id.tvIslamicDate);
            tvDate = itemView.findViewById(R.id.tvDate);
            tvDate.setTypeface(typeface);
            tvTitle.setTypeface(typeface);
            tvIslamicDate.setTypeface(typeface);

            llIslamicEvent = itemView.findViewById(R.id.llIslamicEvent);
            llIslamicEvent.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Unboxes the Integer tag set during binding; the callback receives the position as an
            // index into itemList.
            int position = (int) v.getTag();
            iItemClickedPosition.performAction(position);
        }
    }
}
