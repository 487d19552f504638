/*
 * Shows GenericName entries in a RecyclerView that asks for more data as the user nears the end. A
 * null entry in the list stands for a loading row, which gets a progress-bar layout; every other
 * entry gets the name-row layout with gender colours and position-based stripes. A scroll listener
 * added in the constructor calls the OnLoadMoreListener once the last visible row is within five
 * of the end, then sets isLoading so it does not fire again. The caller must call setLoaded after
 * adding data to allow the next request. Clicks on name rows report their position through
 * IItemClickedPosition.
 */
package com.prinero.android.newsntv.adapters.names;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.prinero.android.newsntv.R;
import com.prinero.android.newsntv.interfaces.IItemClickedPosition;
import com.prinero.android.newsntv.models.names.GenericName;

import java.util.List;

public class AllNamesReadMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    /**
     * getItemViewType returns these codes and onCreateViewHolder chooses a holder by them, so both
     * must agree.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    /**
     * isLoading starts false, so the first scroll near the end can trigger a load; flag only
     * carries the stripe state between binds.
     */
    private boolean isLoading,flag = true;
    private OnLoadMoreListener onLoadMoreListener;
    private List<GenericName> itemList;
    private IItemClickedPosition iItemClickedPosition;
    /**
     * How many rows before the end a load is requested: with the check below, a list of 20
     * triggers once the last visible position reaches 15.
     */
    private int visibleThreshold = 5;
    private Typeface font;
    private int lastVisibleItem, totalItemCount;

    public AllNamesReadMoreAdapter(RecyclerView recyclerView, List<GenericName> postItems, Activity activity, IItemClickedPosition iItemClickedPosition, Typeface font) {
        this.itemList = postItems;
        this.activity = activity;
        this.iItemClickedPosition = iItemClickedPosition;
        this.font = font;
        // The RecyclerView's layout manager must already be set and be a LinearLayoutManager or
        // subclass; another type throws on this cast, and none leaves the reference null.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // With no layout manager at construction, scrolling never requests more data.
                if (linearLayoutManager != null) {
                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    // Worked example: 20 items and last visible position 15 give 20 <= 20, so a
                    // load is requested; at position 14, 20 <= 19 is false and nothing happens.
                    if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                        if (onLoadMoreListener != null) {
                            onLoadMoreListener.onLoadMore();
                        }
                        // Set even when no listener is registered, so no further request fires
                        // until setLoaded is called.
                        isLoading = true;
                    }
                }
            }
        });
    }

    public void setOnLoadMoreListener(OnLoadMoreListener mOnLoadMoreListener) {
        this.onLoadMoreListener = mOnLoadMoreListener;
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry selects the loading row, so a caller can append null to show a spinner at
        // the end and remove it when data arrives.
        return itemList.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_rows_names, parent, false);
            viewHolder =  new UserViewHolder(view);
        }
        else if (viewType == VIEW_TYPE_LOADING) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_loading, parent, false);
            viewHolder =  new LoadingViewHolder(view);
        }
        else
            viewHolder = null;

        // Only the two codes from getItemViewType reach here, so one of the two holders is
        // returned.
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch by holder class matches the view type chosen for this position, so a name row
        // is never bound as a loading row.
        if (holder instanceof UserViewHolder) {
            final UserViewHolder userViewHolder = (UserViewHolder) holder;

            GenericName genericName = itemList.get(position);
            userViewHolder.llView.setTag(position);
            userViewHolder.englishName.setText(genericName.getName());
            userViewHolder.englishName.setTypeface(font);

            userViewHolder.urduName.setTypeface(font);
            userViewHolder.urduName.setText(genericName.getUrduName());

            // "Boy" in any case gives the blue-green styling; every other value takes the pink
            // branch, and a null gender throws.
            if (genericName.getGender().equalsIgnoreCase("boy")){
                userViewHolder.gender.setImageResource(R.drawable.boy);
                userViewHolder.origin.setBackgroundResource(R.mipmap.icon_boy_2);
                userViewHolder.englishName.setTextColor(Color.rgb(49, 165, 181));
                userViewHolder.urduName.setTextColor(Color.rgb(49, 165, 181));
            }
            else{
                userViewHolder.gender.setImageResource(R.drawable.girl);
                userViewHolder.origin.setBackgroundResource(R.mipmap.icon_girl_2);
                userViewHolder.englishName.setTextColor(Color.rgb(233, 79, 132));
                userViewHolder.urduName.setTextColor(Color.rgb(233, 79, 132));
            }

            // The stripe follows the position, so a row rebound out of order keeps its colour.
            flag = position % 2 == 0;
            // Even positions get lavender rgb(240,240,255) and odd ones white, as the stripe is
            // recomputed from the position above.
            if (flag){
                userViewHolder.llView.setBackgroundColor(Color.rgb(240,240,255));
                flag = false;
            }
            else {
                userViewHolder.llView.setBackgroundColor(Color.rgb(255,255,255));
                flag = true;
            }
        }
        else if (holder instanceof LoadingViewHolder) {
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
            // Indeterminate, since the number of rows still to arrive is not known.
            loadingViewHolder.progressBar.setIndeterminate(true);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows nothing and never calls the other
        // methods.
        return itemList == null ? 0 : itemList.size();
    }

    /**
     * Re-arms the scroll check so the next scroll near the end can request another page.
     */
    public void setLoaded() {
        isLoading = false;
    }

    /**
     * Blocks load requests from scrolling until setLoaded is called.
     */
    public void enableLoaded(){
        isLoading = true;
    }

    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;
        public LoadingViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
        }
    }

    private class UserViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView englishName, urduName;
        LinearLayout llView;
        ImageView gender;
        TextView origin;

        public UserViewHolder(View view) {
            super(view);
            englishName = (TextView) view.findViewById(R.id.englishName);
            urduName = (TextView) view.findViewById(R.id.urduName);
            llView = (LinearLayout) view.findViewById(R.id.llView);
            gender = (ImageView) view.findViewById(R.id.gender);
            origin = (TextView) view.findViewById(R.id.origin);
            llView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int pos = (Integer) v.getTag();
            iItemClickedPosition.performAction(pos);
        }
    }

    /**
     * Replaces the list reference and rebinds every row; isLoading is left as it was, so the
     * caller still decides when loading may resume.
     */
    public void updateList(List<GenericName> list){
        itemList = list;
        notifyDataSetChanged();
    }
}
