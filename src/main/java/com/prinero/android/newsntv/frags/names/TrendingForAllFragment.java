/*
 * Shows a horizontal A-Z strip above a list of names, both fed from one database helper. The
 * fragment tag fixes the gender once. alphabetClicked refills the shared name list with the tapped
 * letter's names and refreshes the adapter. nameClicked passes the tapped name's gender, word and
 * detail link to DefinitionFragment. Letter A is loaded when the view is built.
 */
package com.prinero.android.newsntv.frags.names;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinero.android.newsntv.R;
import com.prinero.android.newsntv.activities.news.MainActivity;
import com.prinero.android.newsntv.adapters.names.AllAlphabetAdapter;
import com.prinero.android.newsntv.adapters.names.AllNamesReadMoreAdapter;
import com.prinero.android.newsntv.interfaces.IItemClickedPosition;
import com.prinero.android.newsntv.models.names.GenericName;
import com.prinero.android.newsntv.utils.DataBaseHelper;
import com.prinero.android.newsntv.utils.Global;

import java.util.ArrayList;
import java.util.List;

/**
 * All boy or all girl names from the names database, chosen by the fragment tag "all_boy" or
 * "all_girl", letter by letter: tapping a letter lists the names starting with it, tapping a name
 * opens DefinitionFragment.
 */
public class TrendingForAllFragment extends Fragment {

    Activity activity;
    DataBaseHelper db;
    boolean isBoy;
    List<String> alphabetList = new ArrayList<>();
    /**
     * The same list object is handed to the names adapter, so it is refilled in place rather than
     * replaced.
     */
    List<GenericName> nameList = new ArrayList<>();
    AllNamesReadMoreAdapter allNamesAdapter;

    IItemClickedPosition alphabetClicked = new IItemClickedPosition() {
        @Override
        public void performAction(int position) {
            nameList.clear();
            // Fetches names of the current gender whose Name starts with the letter, ordered by
            // name; a letter with no matches leaves the list empty.
            nameList.addAll(db.getAllBoyAndGirlRelevantNames(isBoy, alphabetList.get(position)));
            allNamesAdapter.notifyDataSetChanged();
        }
    };

    IItemClickedPosition nameClicked = new IItemClickedPosition() {
        @Override
        public void performAction(int position) {
            // A tap that arrives after the fragment is detached is ignored, since there is no
            // activity to navigate in.
            if (getActivity() != null) {
                Bundle b = new Bundle();
                b.putBoolean("isBoy", isBoy);
                b.putString("link", "http://app.namesdirectory.example/namedetail.aspx?id=" + nameList.get(position).getNameID());
                b.putString("word", nameList.get(position).getName());
                // Replaces content_frame and pushes the change onto the back stack, so Back
                // returns to this screen.
                Global.moveFromOneFragmentToAnother(getActivity(), new DefinitionFragment(), b);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_trending_for_all, container, false);
        activity = getActivity();
        MainActivity.TAGBACK = getString(R.string.KEY_BACK_ALLOW);
        db = new DataBaseHelper(activity);
        // Any tag other than all_boy, in any letter case, gives the girl list.
        isBoy = "all_boy".equalsIgnoreCase(getTag());
        Typeface font = Typeface.createFromAsset(activity.getAssets(), "fonts/droid_sans.ttf");

        TextView heading = (TextView) v.findViewById(R.id.trending);
        heading.setTypeface(font);
        heading.setText(isBoy ? "All Boy Names" : "All Girl Names");

        for (char c = 'A'; c <= 'Z'; c++) {
            alphabetList.add(String.valueOf(c));
        }
        RecyclerView rvAlphabet = (RecyclerView) v.findViewById(R.id.rvAlphabet);
        rvAlphabet.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        rvAlphabet.setAdapter(new AllAlphabetAdapter(activity, alphabetList, alphabetClicked, font, isBoy));

        RecyclerView rvNames = (RecyclerView) v.findViewById(R.id.rvNames);
        rvNames.setLayoutManager(new LinearLayoutManager(activity));
        allNamesAdapter = new AllNamesReadMoreAdapter(rvNames, nameList, activity, nameClicked, font);
        // The adapter must be set before the first letter is loaded below, because alphabetClicked
        // calls notifyDataSetChanged on it.
        rvNames.setAdapter(allNamesAdapter);

        // The names of the first letter are shown on opening.
        alphabetClicked.performAction(0);
        return v;
    }
}
