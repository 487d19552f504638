/*
 * Shows saved prize bond number ranges, one row for each SavePrizeBondList entry with a 1-based
 * serial, start and end numbers, bond price and a delete icon. Tapping the icon reports the row's
 * position to the IItemClickedPosition callback the caller passes in. The adapter removes nothing
 * itself, and its row count follows the caller's list.
 */
package com.prinero.android.newsntv.adapters.business;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinero.android.newsntv.R;
import com.prinero.android.newsntv.interfaces.IItemClickedPosition;
import com.prinero.android.newsntv.models.business.SavePrizeBondList;

import java.util.List;

public class PrizeBondSavedListNumbersAdapter extends RecyclerView.Adapter<PrizeBondSavedListNumbersAdapter.ViewHolder> {

    private List<SavePrizeBondList> itemList;
    private Context context;
    private Typeface typeface;
    /**
     * Receives the position of the row whose delete icon was tapped.
     */
    IItemClickedPosition iItemClickedPositionDeletePrizeBondNumber;

    public PrizeBondSavedListNumbersAdapter(Context context, List<SavePrizeBondList> itemList, Typeface typeface, IItemClickedPosition iItemClickedPositionDeletePrizeBondNumber) {
        this.context = context;
        this.itemList = itemList;
        this.typeface = typeface;
        this.iItemClickedPositionDeletePrizeBondNumber = iItemClickedPositionDeletePrizeBondNumber;

    }

    @Override
    public PrizeBondSavedListNumbersAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row_prize_bond_save_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PrizeBondSavedListNumbersAdapter.ViewHolder holder, final int position) {
        SavePrizeBondList result = itemList.get(position);

        holder.tvSNo.setTag(position);
        // The serial is the position plus one, so the first row shows "1" and the fifth shows "5";
        // it is recomputed on every bind.
        holder.tvSNo.setText("" + (position + 1));

        holder.tvStartNumber.setTag(position);
        holder.tvStartNumber.setText("" + result.getStartNumber());

        holder.tvEndNumber.setTag(position);
        holder.tvEndNumber.setText("" + result.getEndNumber());

        holder.tvPrizeBondPrice.setTag(position);
        holder.tvPrizeBondPrice.setText("" + result.getBondPrice());

        // This tag is rewritten on every bind, so a recycled row reports the position it currently
        // shows, not the one it was created for.
        holder.ivDeletePrizeBondNumber.setTag(position);
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvSNo;
        TextView tvStartNumber;
        TextView tvEndNumber;
        TextView tvPrizeBondPrice;
        ImageView ivDeletePrizeBondNumber;

        ViewHolder(View itemView) {
            super(itemView);
            tvSNo = (TextView) itemView.findViewById(R.id.tvSNo);
            tvSNo.setTypeface(typeface);
            tvStartNumber = (TextView) itemView.findViewById(R.id.tvStartNumber);
            tvStartNumber.setTypeface(typeface);
            tvEndNumber = (TextView) itemView.findViewById(R.id.tvEndNumber);
            tvEndNumber.setTypeface(typeface);
            tvPrizeBondPrice = (TextView) itemView.findViewById(R.id.tvPrizeBondPrice);
            tvPrizeBondPrice.setTypeface(typeface);
            ivDeletePrizeBondNumber = (ImageView) itemView.findViewById(R.id.ivDeletePrizeBondNumber);
            // The holder itself is the click listener, registered once per row rather than on each
            // bind.
            ivDeletePrizeBondNumber.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The tag is the Integer written in onBindViewHolder, so the value is the row's
            // position as of its last bind, and that is what the callback receives.
            int key = (Integer) view.getTag();
            iItemClickedPositionDeletePrizeBondNumber.performAction(key);
        }
    }


}
