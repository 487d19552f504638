/*
 * Shows the stored favorites as a list of checkboxes and lets the user open a search for one word,
 * delete the checked ones, delete all, or go back. onCreateView inflates the layout, loads every
 * favorite from the database helper into the inner adapter, and wires up the list and the three
 * buttons. Checked state lives in the selected flag of each Favorite object: the adapter's
 * checkbox listener writes it, and the delete handler reads it back through favAdapter.FavList.
 * After either kind of delete, a fresh FavoriteFragment replaces this one in content_frame, so the
 * list is read again from the database.
 */
package com.prinero.android.newsntv.frags.names;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.prinero.android.newsntv.R;
import com.prinero.android.newsntv.activities.news.MainActivity;
import com.prinero.android.newsntv.models.names.Favorite;
import com.prinero.android.newsntv.utils.DataBaseHelper;
import com.prinero.android.newsntv.utils.Global;

import java.util.ArrayList;
import java.util.List;

public class FavoriteFragment extends Fragment {

    DataBaseHelper db;

    private Button cancel;
    Typeface font;

    Activity activity;
    View view;
    EditFavAdapter favAdapter = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_edit_favorite_fragment, container, false);
        // Stores the KEY_BACK_ALLOW string in MainActivity's static TAGBACK field, which that
        // activity shares across its fragments.
        MainActivity.TAGBACK = getString(R.string.KEY_BACK_ALLOW);
        activity = getActivity();

        TextView heading = (TextView) view.findViewById(R.id.favor);
        // Loaded once here and shared by the heading, all three buttons and every adapter row.
        font = Typeface.createFromAsset(activity.getAssets(), "fonts/droid_sans.ttf");
        heading.setTypeface(font);
        db = new DataBaseHelper(activity);

        // now populate the array of favorites
        List<Favorite> favorites = db.GetAllFavorites();
        favAdapter = new EditFavAdapter(activity, R.layout.editfavlist, favorites, font);
        ListView listView = (ListView) view.findViewById(R.id.editfavoritelist);
        listView.setAdapter(favAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The word comes from the row checkbox's label, which getView sets to the
                // favorite's text.
                CheckBox cb = (CheckBox) view.findViewById(R.id.cb1);
                String word = cb.getText().toString();
                // Navigation is skipped if the fragment is no longer attached when the tap is
                // handled.
                if (getActivity() != null) {
                    Bundle args = new Bundle();
                    args.putString("word", word);
                    SearchResultFragment fragment = new SearchResultFragment();
                    Global.moveFromOneFragmentToAnother(getActivity(), fragment, args);
                }
            }
        });

        cancel = (Button) view.findViewById(R.id.cancelbtn);
        cancel.setTypeface(font);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (activity != null) {
                    activity.onBackPressed();
                }
            }
        });

        // Both helpers only attach listeners, and they read the view and font fields, so they must
        // run after those fields are assigned above.
        checkButtonClick();
        ClearAll();
        return view;
    }


    private void checkButtonClick() {
        Button DeleteButton = (Button) view.findViewById(R.id.deletebtn);
        DeleteButton.setTypeface(font);
        DeleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Collects the text of each Favorite whose selected flag is set, in list order.
                // For example, favorites a, b, c with b and c checked give ["b", "c"].
                ArrayList<String> delArray = new ArrayList<String>();
                StringBuffer sb = new StringBuffer();
                List<Favorite> favlist = favAdapter.FavList;
                for (int i = 0; i < favlist.size(); i++) {
                    Favorite Fav = favlist.get(i);
                    if (Fav.isSelected()) {
                        delArray.add(Fav.getFAV());
                        sb.append(Fav.getFAV());
                    }
                }
                Log.d("delete arraylist", delArray.toString());
                // If nothing is checked, an empty array is passed to DeleteMultiFavorite.
                String[] selectedFavs = delArray.toArray(new String[delArray.size()]);
                db.DeleteMultiFavorite(selectedFavs);
                // A new instance runs onCreateView again, which reloads the favorites from the
                // database. The deleted rows disappear and every checkbox starts unchecked.
                FavoriteFragment newFragment = new FavoriteFragment();
                getFragmentManager()
                        .beginTransaction()
                        .replace(R.id.content_frame, newFragment)
                        .commit();

            }
        });

    }

    public void ClearAll() {
        Button clearlist = (Button) view.findViewById(R.id.clearbtn);
        clearlist.setTypeface(font);
        clearlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empties the favorites table through the helper, then rebuilds the screen the
                // same way the delete button does.
                db.DeleteAll("favorites");
                FavoriteFragment newFragment = new FavoriteFragment();
                getFragmentManager()
                        .beginTransaction()
                        .replace(R.id.content_frame, newFragment)
                        .commit();
            }
        });
    }


    /**
     * Renders each Favorite as one checkbox row. The checkbox's tag carries the Favorite it
     * currently shows.
     */
    private class EditFavAdapter extends ArrayAdapter<Favorite> {
        /**
         * The adapter keeps its own list holding the same Favorite objects, so selection flags set
         * here are the ones seen through favAdapter.FavList.
         */
        private List<Favorite> FavList = new ArrayList<Favorite>();
        private Typeface tf;

        public EditFavAdapter(Context context, int textViewResourceId, List<Favorite> FavList, Typeface fonts) {
            super(context, textViewResourceId, FavList);
            this.FavList.addAll(FavList);
            this.tf = fonts;
        }

        class ViewHolder {
            CheckBox chkbox;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder = null;

            // A new row is inflated once, with its ViewHolder and click listener. Recycled rows
            // reuse both, so the listener must find its Favorite through the tag rather than
            // through a captured position.
            if (convertView == null) {
                LayoutInflater vi = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = vi.inflate(R.layout.editfavlist, null);

                holder = new ViewHolder();
                holder.chkbox = (CheckBox) convertView.findViewById(R.id.cb1);
                convertView.setTag(holder);

                holder.chkbox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CheckBox cb = (CheckBox) view;
                        Favorite Fav = (Favorite) cb.getTag();
                        // This flag is the only record of the selection, and it is what the delete
                        // handler reads.
                        Fav.setSelected(cb.isChecked());
                    }
                });


            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            Favorite Fav = FavList.get(position);
            holder.chkbox.setText(Fav.getFAV());
            // Restoring the check from the model stops a recycled view from showing the previous
            // row's checked state.
            holder.chkbox.setChecked(Fav.isSelected());
            // The tag is reset on every bind so the shared listener updates the Favorite this row
            // displays now.
            holder.chkbox.setTag(Fav);
            holder.chkbox.setTypeface(tf);

            return convertView;
        }

    }

}
