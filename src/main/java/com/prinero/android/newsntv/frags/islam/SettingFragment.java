/*
 * Shows the prayer settings menu as a list of five labels and routes each tap by its list
 * position. The first two positions open the SettingNamazPrayer activity, and the next two replace
 * the current screen with SettingAlertFragment or SettingPreAzanAlertFragment through
 * Global.moveFromOneFragmentToAnother.
 */
package com.prinero.android.newsntv.frags.islam;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.prinero.android.newsntv.R;
import com.prinero.android.newsntv.activities.islam.SettingNamazPrayer;
import com.prinero.android.newsntv.activities.news.MainActivity;
import com.prinero.android.newsntv.utils.Global;

import java.util.ArrayList;

public class SettingFragment extends Fragment {
    ListView lvPrayerSetting;
    TextView tvHeading;
    /**
     * Reference of Context
     */
    Context context;

    /**
     * Inflates the layout and initializes all controls.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_setting, container, false);
        // The host activity is taken here, so it is only set once the view is being created.
        context = getActivity();
        setReferenceControls(view);
        return view;
    }

    /**
     * Initialize the control references here
     */
    private void setReferenceControls(final View view) {
        this.lvPrayerSetting = view.findViewById(R.id.lvPrayerSetting);
        this.tvHeading = view.findViewById(R.id.tvHeading);

        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/droid_sans.ttf");

        tvHeading.setTypeface(tf);

        // The insertion order fixes the positions that the click handler tests, so reordering
        // these labels changes which screen each row opens.
        ArrayList<String> arrayList = new ArrayList<String>();
        arrayList.add(getString(R.string.location_settings));
        arrayList.add(getString(R.string.calculation_and_fiqah));
        arrayList.add(getString(R.string.azan_and_alert));
        arrayList.add("Custom Azan Alert");
        arrayList.add(getString(R.string.daily_notifications));

        ArrayAdapter arrayAdapter = new ArrayAdapter<String>(getActivity(), R.layout.item_rows_setting, R.id.rowTextView, arrayList);
        lvPrayerSetting.setAdapter(arrayAdapter);
        lvPrayerSetting.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The handler has branches only for positions 0 through 3.
                if (position == 0 || position == 1) {
                    Intent moveToSettingNamazPrayerScreen = new Intent(getActivity(), SettingNamazPrayer.class);
                    startActivity(moveToSettingNamazPrayerScreen);
                } else if (position == 2) {
                    // Back is marked as allowed in MainActivity before switching, so the next
                    // screen can be left with the back key.
                    MainActivity.TAG = getString(R.string.KEY_BACK_ALLOW);
                    // An empty bundle is passed because the next fragment takes no arguments here.
                    Bundle bundle = new Bundle();
                    Fragment fragment = new SettingAlertFragment();
                    Global.moveFromOneFragmentToAnother(SettingFragment.this.getActivity(), fragment, bundle);

                } else if (position == 3) {
                    MainActivity.TAG = getString(R.string.KEY_BACK_ALLOW);
                    Bundle bundle = new Bundle();
                    Fragment fragment = new SettingPreAzanAlertFragment();
                    Global.moveFromOneFragmentToAnother(SettingFragment.this.getActivity(), fragment, bundle);
                }
            }
        });
    }
}
