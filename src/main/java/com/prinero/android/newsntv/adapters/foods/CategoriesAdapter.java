/*
 * Shows recipe categories in a RecyclerView: each row has the Urdu category name in the supplied
 * font and an image that Glide loads from a URL built from the category id. During binding, the
 * row's position is stored as the tag of its clickable layout. The view holder's click handler
 * reads that tag back and passes it to the IItemClickedPosition callback, so the callback always
 * receives the position of the most recent bind.
 */
package com.prinero.android.newsntv.adapters.foods;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.prinero.android.newsntv.R;
import com.prinero.android.newsntv.interfaces.IItemClickedPosition;
import com.prinero.android.newsntv.models.foods.Categories;

import java.util.List;

public class CategoriesAdapter extends RecyclerView.Adapter<CategoriesAdapter.ViewHolder> {

    Typeface font;
    private List<Categories> categoryList;
    private Context context;
    private IItemClickedPosition iItemClickedPosition;

    public CategoriesAdapter(Context context, List<Categories> categoryList,
                             IItemClickedPosition iItemClickedPosition, float SizeInSP, Typeface font) {
        this.context = context;
        this.categoryList = categoryList;
        this.iItemClickedPosition = iItemClickedPosition;
        this.font = font;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_rows_category_recipe, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        Categories category = categoryList.get(position);
        holder.Heading.setText(category.getCategoryUrdu());
        // setTextSize with a float uses sp, so every heading is 19sp.
        holder.Heading.setTextSize(19f);
        // Holders are recycled, so the tag has to be reset on each bind; onClick trusts it to be
        // the current position.
        holder.rlNews.setTag(position);

        // The image name is the category id plus ".png"; for example, id 12 gives
        // ".../category-images/12.png".
        String imageURL = "https://prinero.com/recipes/images/category-images/"+ categoryList.get(position).getCatID()+".png";

        // Loading through Glide into the same ImageView replaces any image left from the holder's
        // previous position.
        Glide.with(context).load(imageURL).into(holder.thumbnail);

    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }

    /**
     * The holder is an inner class, so it reads the adapter's font field when it is created.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView Heading;
        ImageView thumbnail;
        LinearLayout rlNews;

        ViewHolder(View itemView) {
            super(itemView);
            Heading = itemView.findViewById(R.id.tv_name);
            // The font is set once per holder here, not on every bind.
            Heading.setTypeface(font);
            thumbnail = itemView.findViewById(R.id.tv_logo);
            rlNews = itemView.findViewById(R.id.llNew);
            rlNews.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            // Unboxes the Integer tag set in onBindViewHolder.
            int position = (int) v.getTag();
            iItemClickedPosition.performAction(position);
        }
    }
}
