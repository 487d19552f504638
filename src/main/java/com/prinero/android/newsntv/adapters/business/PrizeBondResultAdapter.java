/*
 * Binds a list of PrizeBondResult entries to rows of item_row_prize_bond_result, one row per
 * element, showing the bond number, prize amount, draw date, draw number and prize in the supplied
 * typeface.
 */
package com.prinero.android.newsntv.adapters.business;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinero.android.newsntv.R;
import com.prinero.android.newsntv.models.business.PrizeBondResult;

import java.util.List;

public class PrizeBondResultAdapter extends RecyclerView.Adapter<PrizeBondResultAdapter.ViewHolder>  {

    private List<PrizeBondResult> itemList;
    private Context context;
    private Typeface typeface;

    public PrizeBondResultAdapter(Context context, List<PrizeBondResult> itemList, Typeface typeface) {
        this.context = context;
        this.itemList = itemList;
        this.typeface = typeface;
    }

    @Override
    public PrizeBondResultAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row_prize_bond_result, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PrizeBondResultAdapter.ViewHolder holder, final int position) {
        PrizeBondResult result = itemList.get(position);
        // Only the bond number view gets the position tag; the other fields are set for display
        // only.
        holder.tvBondNumber.setTag(position);
        // The "" prefix turns numeric values into strings so setText does not read them as
        // resource ids; the same holds for the fields below except the draw date, which is passed
        // directly.
        holder.tvBondNumber.setText(""+ result.getBondNumber());

        holder.tvPrizeValue.setText("" + result.getPrizeAmount());

        holder.tvDateofDraw.setText(result.getDrawDate());

        holder.tvDrawNumber.setText("" + result.getDrawNo());

        holder.tvPrize.setText("" + result.getPrize());



    }

    @Override
    public int getItemCount() {
        // The row count follows the caller's list, so the caller notifies the adapter after
        // changing it.
        return itemList.size();
    }


     /**
      * Inner rather than static so the constructor can apply the adapter's typeface, once for each
      * created row.
      */
     class ViewHolder extends RecyclerView.ViewHolder{
        TextView tvBondNumber;
        TextView tvPrizeValue;
        TextView tvDateofDraw;
        TextView tvDrawNumber;
        TextView tvPrize;

        ViewHolder(View itemView) {
            super(itemView);
            tvBondNumber = (TextView)itemView. findViewById(R.id.tvBondNumber);
            tvBondNumber.setTypeface(typeface);
            tvPrizeValue = (TextView)itemView. findViewById(R.id.tvPrizeValue);
            tvPrizeValue.setTypeface(typeface);
            tvDateofDraw = (TextView)itemView. findViewById(R.id.tvDateofDraw);
            tvDateofDraw.setTypeface(typeface);
            tvDrawNumber = (TextView)itemView. findViewById(R.id.tvDrawNumber);
            tvDrawNumber.setTypeface(typeface);
            tvPrize = (TextView)itemView. findViewById(R.id.tvPrize);
            tvPrize.setTypeface(typeface);
        }
    }


}
