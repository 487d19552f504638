/*
 * Loads the stored minutes into a checkbox and a six-step seek bar. On Save it writes the choice
 * back and calls Global.setPrayerTimesAlarmNew, which reads the same key when arming the early
 * alert before each enabled prayer.
 */
package com.prinero.android.newsntv.frags.islam;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.prinero.android.newsntv.R;
import com.prinero.android.newsntv.utils.Global;

/**
 * Custom (pre-azan) alert: an alert 10 to 60 minutes before each prayer whose alert is on, kept
 * like the Ramadan pre-alerts as negative minutes (0 = none) in KEY_PRE_AZAN_NOTIFICATION. Save
 * re-arms the prayer alarms.
 */
public class SettingPreAzanAlertFragment extends Fragment {

    CheckBox cbPreAzan;
    SeekBar sbPreAzan;
    TextView tvPreAzanMinute;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_pre_azan_alert, container, false);

        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/droid_sans.ttf");
        ((TextView) view.findViewById(R.id.tvHeading)).setTypeface(typeface);
        cbPreAzan = (CheckBox) view.findViewById(R.id.cbPreAzan);
        cbPreAzan.setTypeface(typeface);
        tvPreAzanMinute = (TextView) view.findViewById(R.id.tvPreAzanMinute);
        tvPreAzanMinute.setTypeface(typeface);
        // steps 0..5 are 10..60 minutes before the azan
        sbPreAzan = (SeekBar) view.findViewById(R.id.sbPreAzan);
        sbPreAzan.setMax(5);

        cbPreAzan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The seek bar can be changed only while the alert is on; unchecking keeps its
                // last step, but Save then stores 0.
                sbPreAzan.setEnabled(isChecked);
            }
        });
        sbPreAzan.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tvPreAzanMinute.setText(getMinutes() + " minutes");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        int preAzan = Global.getStoredIntegerValue(getActivity(), getString(R.string.KEY_PRE_AZAN_NOTIFICATION));
        // Maps the stored minutes back to a step. For example, -30 gives 30/10 - 1 = 2, and 0 (no
        // alert) gives step 0, which shows 10 minutes as the default.
        sbPreAzan.setProgress(preAzan == 0 ? 0 : -preAzan / 10 - 1);
        // Set explicitly because setProgress calls the listener only when the step changes, and it
        // doesn't for step 0.
        tvPreAzanMinute.setText(getMinutes() + " minutes");
        cbPreAzan.setChecked(preAzan != 0);
        // Also set explicitly, because setChecked(false) on an unchecked box doesn't call the
        // listener above.
        sbPreAzan.setEnabled(preAzan != 0);

        Button btnSave = (Button) view.findViewById(R.id.btnSave);
        btnSave.setTypeface(typeface);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Global.storeIntegerValue(getActivity(), getString(R.string.KEY_PRE_AZAN_NOTIFICATION),
                        cbPreAzan.isChecked() ? getMinutes() : 0);
                Global.setPrayerTimesAlarmNew(getActivity());
                Toast.makeText(getActivity(), getString(R.string.setting_saved), Toast.LENGTH_LONG).show();
            }
        });
        return view;
    }

    private int getMinutes() {
        // Converts the step to negative minutes: step 0 is -10 and step 5 is -60. putAlarm in
        // Global adds this value times 60000 ms to the prayer time, so the alert comes earlier.
        return -(sbPreAzan.getProgress() + 1) * 10;
    }
}
