/*
 * Binds a list of City rate entries to rows of item_row_rate_city_wise, one row per element,
 * showing the city name and four rates, each prefixed with "RS. ". The adapter works on the
 * caller's list reference, so the caller changes that list and notifies the adapter for the rows
 * to update.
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
import com.prinero.android.newsntv.models.business.City;

import java.util.List;

public class GoldCityAdapter extends RecyclerView.Adapter<GoldCityAdapter.ViewHolder> {

    private List<City> itemList;
    private Context context;
    private Typeface typeface;

    public GoldCityAdapter(Context context, List<City> itemList, Typeface typeface) {
        this.context = context;
        this.itemList = itemList;
        this.typeface = typeface;
    }

    @Override
    public GoldCityAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row_rate_city_wise, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GoldCityAdapter.ViewHolder holder, final int position) {
        // position stays within 0 to itemList.size() - 1 because getItemCount reports that size.
        City result = itemList.get(position);

        holder.tvCity.setTag(position);
        // CityName is set as it is; a null name leaves the TextView empty.
        holder.tvCity.setText(result.CityName);
        holder.tvTwentyFourKTenGram.setTag(position);
        // The (int) cast drops any fractional part before concatenation, so a rate of 64250.75
        // shows as "RS. 64250" with no decimals.
        holder.tvTwentyFourKTenGram.setText("RS. " + (int) result.GramsRate);
        holder.tvTwentyFourKPerTola.setTag(position);
        // The same truncation applies to this rate and to the two below.
        holder.tvTwentyFourKPerTola.setText("RS. " + (int) result.TolaRate);
        holder.tvTwentyTwoKPerTenGram.setTag(position);
        holder.tvTwentyTwoKPerTenGram.setText("RS. " + (int) result.Grams22KRate);
        holder.tvSilverTenGram.setTag(position);
        holder.tvSilverTenGram.setText("RS. " + (int) result.Silver10Grams);

    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }


    /**
     * Inner rather than static so the constructor can read the adapter's typeface; it is applied
     * once when the row is created and kept across rebinds.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvCity;
        TextView tvTwentyFourKTenGram;
        TextView tvTwentyFourKPerTola;
        TextView tvTwentyTwoKPerTenGram;
        TextView tvSilverTenGram;

        ViewHolder(View itemView) {
            super(itemView);
            tvCity = (TextView) itemView.findViewById(R.id.tvCity);
            tvCity.setTypeface(typeface);
            tvTwentyFourKTenGram = (TextView) itemView.findViewById(R.id.tvTwentyFourKTenGram);
            tvTwentyFourKTenGram.setTypeface(typeface);
            tvTwentyFourKPerTola = (TextView) itemView.findViewById(R.id.tvTwentyFourKPerTola);
            tvTwentyFourKPerTola.setTypeface(typeface);
            tvTwentyTwoKPerTenGram = (TextView) itemView.findViewById(R.id.tvTwentyTwoKPerTenGram);
            tvTwentyTwoKPerTenGram.setTypeface(typeface);
            tvSilverTenGram = (TextView) itemView.findViewById(R.id.tvSilverTenGram);
            tvSilverTenGram.setTypeface(typeface);

        }
    }


}
