/*
 * Lets the user tick saved favorites and delete them. onCreateView finds the three buttons;
 * onActivityCreated then loads every favorite from DatabaseHandler, builds the adapter and wires
 * cancel, delete and clear-all, so the buttons must exist before that step. Each row checkbox
 * writes its state into its Favorite's selected flag. Delete gathers the selected ids, removes
 * them and reloads this fragment, while clear-all empties the favorites table and cancel shows
 * FavoriteFragment. The three buttons are hidden after each action.
 */
package com.prinero.android.newsntv.frags.news;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.prinero.android.newsntv.R;
import com.prinero.android.newsntv.helper.DatabaseHandler;
import com.prinero.android.newsntv.helper.Farsi;
import com.prinero.android.newsntv.helper.Favorite;

import java.util.ArrayList;
import java.util.List;

public class EditFavoriteFragment extends ListFragment {


   private Button deleteButton;

    private Button clearall;
    private Button cancel;

    View view;


    EditFavAdapter favoriteAdapter = null;
    DatabaseHandler db;

    List<Favorite> Favlists;


    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);


    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.editfavorite, container, false);
        cancel = (Button) view.findViewById(R.id.cancel);
        clearall = (Button) view.findViewById(R.id.clearall);
        deleteButton = (Button) view.findViewById(R.id.delete);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The db field is later used by the delete and clear-all listeners, which are attached
        // only after this assignment.
        db = new DatabaseHandler(getActivity());
        List<Favorite> favorites = db.GetAllFavorites();

        favoriteAdapter = new EditFavAdapter(getActivity(), R.layout.editfavlist, favorites);

        cancel.setVisibility(View.VISIBLE);
        cancel.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                Fragment fragment;
                // Both cancel and clear-all return to FavoriteFragment under the same fixed tag
                // and back-stack name.
                fragment = new FavoriteFragment();
                getFragmentManager().beginTransaction()
                        .replace(R.id.content_frame, fragment, "پسندیدہ").addToBackStack("tag")
                        .commit();
                cancel.setVisibility(View.GONE);
                clearall.setVisibility(View.GONE);
                deleteButton.setVisibility(View.GONE);

            }

        });


        checkButtonClick();
        ClearAll();
        setListAdapter(favoriteAdapter);

    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);

        // A tap anywhere in the row is forwarded to the checkbox, so its click listener updates
        // the selected flag just as a direct tap would.
        CheckBox cb = (CheckBox) v.findViewById(R.id.cb1);
        cb.performClick();
    }


    private class EditFavAdapter extends ArrayAdapter<Favorite> {

        /**
         * The adapter's own copy of the list; it shares the Favorite objects, so flags set by row
         * clicks are visible to the delete handler, which reads this list.
         */
        private List<Favorite> FavList = new ArrayList<Favorite>();

        private class ViewHolder {
            TextView chkWord;
            CheckBox chkbox;
        }

        private Context context;

        public EditFavAdapter(Context context, int textViewResourceId,
                              List<Favorite> favoriteList) {

            super(context, textViewResourceId, favoriteList);

            this.FavList.addAll(favoriteList);

            this.context = context;

        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {


            ViewHolder holder = null;

            if (convertView == null) {
                LayoutInflater vi = (LayoutInflater) getActivity()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                convertView = vi.inflate(R.layout.editfavlist, null);
                holder = new ViewHolder();
                holder.chkWord = (TextView) convertView.findViewById(R.id.words);

                holder.chkbox = (CheckBox) convertView.findViewById(R.id.cb1);
                convertView.setTag(holder);

                // The listener is attached only when a row view is first created; it reads the
                // Favorite from the checkbox tag on every click, so a recycled row acts on
                // whichever item it is bound to now.
                holder.chkbox.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        CheckBox checkBox = (CheckBox) v;
                        Favorite getfav = (Favorite) checkBox.getTag();
                        getfav.setSelected(checkBox.isChecked());

                    }
                });
            } else {
                holder = (ViewHolder) convertView.getTag();
            }


            Favorite fav = FavList.get(position);

            Typeface fontType = Farsi.GetFarsiFont(context);

            int currentapiVersion = Build.VERSION.SDK_INT;
            // Below API 14 the text is passed through Farsi.Convert and shown in the Farsi
            // typeface; from 14 on, the trimmed text is used as is.
            if (currentapiVersion < 14) {
                String OriginalText = Farsi.Convert(fav.getFAV()).trim();
                holder.chkWord.setText(OriginalText);
                holder.chkWord.setTypeface(fontType);

                holder.chkbox.setText("");
            } else {

                String OriginalText = fav.getFAV().trim();
                holder.chkWord.setText(OriginalText);
            }
            holder.chkbox.setTag(fav.getNID());
            // Restores the box from the model so a recycled row does not keep the previous item's
            // tick; setChecked does not fire the click listener, so the model is not changed here.
            holder.chkbox.setChecked(fav.isSelected());
            // This must be the Favorite itself, because the click listener casts the tag to
            // Favorite.
            holder.chkbox.setTag(fav);


            return convertView;

        }


    }

    private void checkButtonClick() {
        deleteButton.setVisibility(View.VISIBLE);
        deleteButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                ArrayList<Integer> storedId = new ArrayList<Integer>();
                StringBuffer responseText = new StringBuffer();

                List<Favorite> favoriteList = EditFavoriteFragment.this.favoriteAdapter.FavList;


                for (int i = 0; i < favoriteList.size(); i++) {
                    Favorite fa = favoriteList.get(i);
                    if (fa.isSelected()) {
                        Integer id = fa.getNID();
                        storedId.add(id);
                        String name = fa.getFAV();
                        responseText.append(name);
                    }
                }

                // DeleteMultiFavorite takes an Integer array; with nothing ticked, an empty array
                // is passed.
                Integer[] storedId1 = storedId.toArray(new Integer[storedId
                        .size()]);

                db.DeleteMultiFavorite(storedId1);


                Fragment fragment;
                // replacing the fragment
                fragment = new EditFavoriteFragment();
                getFragmentManager().beginTransaction()
                        .replace(R.id.content_frame, fragment, "پسندیدہ").addToBackStack("tag")
                        .commit();

                deleteButton.setVisibility(View.GONE);
                cancel.setVisibility(View.GONE);
                clearall.setVisibility(View.GONE);

            }
        });
    }

    public void ClearAll() {
        clearall.setVisibility(View.VISIBLE);
        clearall.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {


                // Deletes from the table named favorites, the one GetAllFavorites is expected to
                // read.
                db.DeleteAll("favorites");


                Fragment fragment;
                fragment = new FavoriteFragment();
                getFragmentManager().beginTransaction()
                        .replace(R.id.content_frame, fragment, "پسندیدہ").addToBackStack("tag")
                        .commit();
                clearall.setVisibility(View.GONE);
                cancel.setVisibility(View.GONE);
                deleteButton.setVisibility(View.GONE);


            }


        });
    }
}
