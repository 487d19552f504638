/*
 * Binds a list of Current rates to rows of item_row_forex, one row per list element, showing the
 * currency name, currency, buying and selling values in the given typeface. The adapter keeps the
 * caller's list reference, so the caller changes that list and then notifies the adapter to
 * refresh the rows.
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
import com.prinero.android.newsntv.models.business.Current;

import java.util.List;

public class ForexLocalCurrencyAdapter extends RecyclerView.Adapter<ForexLocalCurrencyAdapter.ViewHolder> {

    private List<Current> itemList;
    private Context context;
    private Typeface typeface;

    public ForexLocalCurrencyAdapter(Context context, List<Current> itemList, Typeface typeface) {
        this.context = context;
        this.itemList = itemList;
        this.typeface = typeface;
    }

    @Override
    public ForexLocalCurrencyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row_forex, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ForexLocalCurrencyAdapter.ViewHolder holder, final int position) {
        // position comes from the RecyclerView and stays within 0 to itemList.size() - 1 because
        // getItemCount reports that size.
        Current result = itemList.get(position);

        holder.tvCurrency.setTag(position);
        holder.tvCurrency.setText(result.getCurrencyName());

        holder.tvSymbol.setTag(position);
        holder.tvSymbol.setText(result.getCurrency());

        holder.tvBuying.setTag(position);
        // Concatenating with "" turns the value into a string whatever its type; a bare int passed
        // to setText would be read as a string resource id.
        holder.tvBuying.setText("" + result.getBuying());

        holder.tvSelling.setTag(position);
        holder.tvSelling.setText("" + result.getSelling());


    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }


    /**
     * Inner rather than static so the constructor can read the adapter's typeface; it is set once
     * when the row is created and stays with the row when it is rebound.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvCurrency;
        TextView tvSymbol;
        TextView tvBuying;
        TextView tvSelling;

        ViewHolder(View itemView) {
            super(itemView);
            tvCurrency = (TextView) itemView.findViewById(R.id.tvCurrency);
            tvCurrency.setTypeface(typeface);
            tvSymbol = (TextView) itemView.findViewById(R.id.tvSymbol);
            tvSymbol.setTypeface(typeface);
            tvBuying = (TextView) itemView.findViewById(R.id.tvBuying);
            tvBuying.setTypeface(typeface);
            tvSelling = (TextView) itemView.findViewById(R.id.tvSelling);
            tvSelling.setTypeface(typeface);
        }
    }


}
