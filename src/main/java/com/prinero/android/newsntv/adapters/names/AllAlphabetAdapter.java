/*
 * Lists strings such as letters as clickable RecyclerView rows, each drawn in a given font and
 * tinted by one flag fixed at construction. When isBoy is true every row uses a blue-green colour,
 * otherwise a pink one. The row position is stored as a tag on the row container at bind time. The
 * holder's click handler reads it back and passes it to the IItemClickedPosition callback.
 */
package com.prinero.android.newsntv.adapters.names;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinero.android.newsntv.R;
import com.prinero.android.newsntv.interfaces.IItemClickedPosition;

import java.util.List;

public class AllAlphabetAdapter extends RecyclerView.Adapter<AllAlphabetAdapter.ViewHolder> {
    private Context context;
    private IItemClickedPosition iItemClickedPosition;
    private List<String> itemList;
    private boolean flag = true;
    private Typeface font;
    /**
     * Chosen once in the constructor; every row shares the same colour, as no item decides it.
     */
    private boolean isBoy;

    public AllAlphabetAdapter(Context context,List<String> itemList,IItemClickedPosition iItemClickedPosition, Typeface font, boolean isBoy) {
        this.context = context;
        this.itemList = itemList;
        this.iItemClickedPosition = iItemClickedPosition;
        this.font = font;
        this.isBoy = isBoy;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemLayoutView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_rows_alphabet, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemLayoutView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Kept on the clickable container so onClick can learn which row was tapped; rebinding
        // overwrites it.
        holder.llView.setTag(position);
        // Set on every bind rather than once per holder, so every row, recycled or new, carries
        // the current font.
        holder.tvAlphabet.setTypeface(font);
        holder.tvAlphabet.setText(itemList.get(position));
        // "#31A5B5" is rgb(49, 165, 181) and "#E94F84" is rgb(233, 79, 132), the same two colours
        // the name lists use for boy and girl entries.
        if (isBoy)
            holder.tvAlphabet.setTextColor(Color.parseColor("#31A5B5"));
        else
            holder.tvAlphabet.setTextColor(Color.parseColor("#E94F84"));
    }

    @Override
    public int getItemCount() {
        // Zero rows for an empty list; a null list throws here.
        return itemList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView tvAlphabet;
        LinearLayout llView;
        ViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            tvAlphabet = (TextView) itemLayoutView.findViewById(R.id.tvAlphabet);
            llView = (LinearLayout) itemLayoutView.findViewById(R.id.llView);
            llView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Unboxes the position set in onBindViewHolder and forwards it unchanged to the
            // callback.
            int pos = (Integer) v.getTag();
            iItemClickedPosition.performAction(pos);
        }
    }
}
