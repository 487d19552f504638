/*
 * Shows today's Sehr and Iftar times, the Gregorian and Hijri dates, the stored city and fiqah,
 * and a live countdown to the next Sehr or Iftar. It also lets the user switch each alert and its
 * sound on or off and pick a pre-alert offset. All settings are read from and written to stored
 * values through Global, using 0 to mean "on" for the sound and notification flags. Every change
 * reschedules alarms through Global. The onResume and onPause callbacks start and stop a
 * one-second Timer whose task hops to the UI thread to refresh the countdown text.
 */
package com.prinero.android.newsntv.frags.islam;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.prinero.android.newsntv.R;
import com.prinero.android.newsntv.activities.islam.SettingNamazPrayer;
import com.prinero.android.newsntv.activities.news.MainActivity;
import com.prinero.android.newsntv.utils.Global;
import com.prinero.android.newsntv.utils.HijriCalendar;
import com.prinero.android.newsntv.utils.PrayerTimeConstant;
import com.prinero.android.newsntv.utils.UrduFontNafees;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

/**
 * Builds all view state in onCreateView through setReferenceControls. Only the countdown is
 * refreshed later, by the timer that lives between onResume and onPause.
 */
public class SehroIftarFragment extends Fragment {

    Activity activity;
    TextView tvCityChange, tvSehrTime, tvIftarTime, tvTimeLeft, tvCity, tvDateToday, tvDateIslamic, tvFiqah,
            tvChangeFiqah, tvIftarMinute, tvSeharMinute, tvJafri;
    Switch switchSehar, switchIftar;
    // True while the switches are set from the stored flags, so their listeners leave the flags be
    boolean restoringSwitches;
    ImageView ivSoundSehar, ivSoundIftar;
    String shareText = "";

    private Timer timer;
    private TimerTask timerTask;

    SeekBar sbSehar, sbIftar;
    CheckBox cbSehri, cbIftari;
    /**
     * Scratch fields shared by getMinutesFromProgressSeekbar and getProgressFromMinute. When an
     * input matches no known step, the last value written here is returned.
     */
    int minutes = 0, progress = 0;

    /**
     * Fragments need a public no-argument constructor so the framework can re-create them from
     * saved state.
     */
    public SehroIftarFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.activity_seharoiftar_time, container, false);
        // Every label, listener and stored setting is wired here, before the view is returned and
        // shown.
        setReferenceControls(view);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Runs once per view creation. It sets typefaces, fills the date, city and fiqah labels, and
     * hooks up the four settings shortcuts. It restores sound and notification flags onto icons
     * and switches, shows the times, and sets up the pre-alert check boxes and seek bars. The
     * order matters: listeners are attached before the stored state is pushed into the widgets, so
     * each restore step must either be guarded or tolerate its listener firing.
     */
    private void setReferenceControls(final View rootView) {
        //region Reference Controls
        activity = getActivity();
        // A stored true here is consumed once and cleared, and that entry skips the back tag and
        // the interstitial. Any other entry sets the back tag and tries an ad.
        if (Global.getStoredBooleanValue(activity, "new_topic_notify")) {
            Global.storeBooleanValue(activity, "new_topic_notify", false);
        } else {
            MainActivity.TAGBACK = getString(R.string.KEY_BACK_ALLOW);
            try {
                // Any exception from the ad call is swallowed, so setup always continues.
                Global.showInterstitialAds(activity);
            } catch (Exception e) {
            }
        }
        if (getActivity() != null)
            ((TextView) getActivity().findViewById(R.id.HeadText)).setText("RAMADAN TIME");

        Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "fonts/droid_sans.ttf");
        Typeface font_bold = Typeface.createFromAsset(getActivity().getAssets(), "fonts/droid_sans_bold.ttf");
        Typeface typeFaceNafees = UrduFontNafees.getTypeFaceUrdu(getActivity());
        ((TextView) rootView.findViewById(R.id.heading1)).setTypeface(typeFaceNafees);
        ((TextView) rootView.findViewById(R.id.heading2)).setTypeface(font);

        ((TextView) rootView.findViewById(R.id.tvTiming)).setTypeface(font);
        ((TextView) rootView.findViewById(R.id.tvSound)).setTypeface(font);
        ((TextView) rootView.findViewById(R.id.tvAlert)).setTypeface(font);
        ((TextView) rootView.findViewById(R.id.tvSoundOn)).setTypeface(font);
        ((TextView) rootView.findViewById(R.id.tvAlertOn)).setTypeface(font);
        ((TextView) rootView.findViewById(R.id.tvDuaIftarRoman)).setTypeface(font);
        TextView tvDuaIftar = (TextView) rootView.findViewById(R.id.tvDuaIftar);
        ((TextView) rootView.findViewById(R.id.tvDuaIftarHeading)).setTypeface(typeFaceNafees);

        ((TextView) rootView.findViewById(R.id.tvDuaSehrRoman)).setTypeface(font);
        TextView tvDuaSehr = (TextView) rootView.findViewById(R.id.tvDuaSehr);
        ((TextView) rootView.findViewById(R.id.tvDuaSehrHeading)).setTypeface(typeFaceNafees);

        ((TextView) rootView.findViewById(R.id.tvMethod)).setTypeface(font);

        ((TextView) rootView.findViewById(R.id.tvIftarArabic)).setTypeface(typeFaceNafees);
        ((TextView) rootView.findViewById(R.id.tvIftarEnglish)).setTypeface(font_bold);
        ((TextView) rootView.findViewById(R.id.tvSehrArabic)).setTypeface(typeFaceNafees);
        ((TextView) rootView.findViewById(R.id.tvSehrEnglish)).setTypeface(font_bold);

        tvCity = (TextView) rootView.findViewById(R.id.tvCity);
        tvCity.setTypeface(font);

        tvDateToday = (TextView) rootView.findViewById(R.id.tvDateToday);
        tvDateToday.setTypeface(font);

        tvDateIslamic = (TextView) rootView.findViewById(R.id.tvDateIslamic);
        tvDateIslamic.setTypeface(font);

        tvJafri = (TextView) rootView.findViewById(R.id.tvJafri);
        tvJafri.setTypeface(font);

        tvCityChange = (TextView) rootView.findViewById(R.id.tvCityChange);
        tvCityChange.setTypeface(font);

        tvFiqah = (TextView) rootView.findViewById(R.id.tvFiqah);
        tvFiqah.setTypeface(font);

        // Locale.US keeps weekday and month abbreviations in English whatever the device locale
        // is. The pattern gives abbreviated weekday, two-digit day, abbreviated month and
        // four-digit year.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEE, dd MMM yyyy", Locale.US);
        tvDateToday.setText(simpleDateFormat.format(Calendar.getInstance().getTime()));

        // The computed Hijri date is the default. It is replaced just below when the Karachi
        // method is selected and a stored Islamic date exists.
        tvDateIslamic.setText(HijriCalendar.getSimpleDate(Calendar.getInstance()));

        tvChangeFiqah = (TextView) rootView.findViewById(R.id.tvChangeFiqah);
        // This label and the three image shortcuts below all open the same settings screen,
        // passing the SehrIftar marker under "screen_move".
        tvChangeFiqah.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), SettingNamazPrayer.class);
                intent.putExtra("screen_move", PrayerTimeConstant.SehrIftar);
                startActivity(intent);
            }
        });

        ImageView ivChangeFiqah = (ImageView) rootView.findViewById(R.id.ivChangeFiqah);
        ivChangeFiqah.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), SettingNamazPrayer.class);
                intent.putExtra("screen_move", PrayerTimeConstant.SehrIftar);
                startActivity(intent);
            }
        });

        ImageView ivCityChange = (ImageView) rootView.findViewById(R.id.ivCityChange);
        ivCityChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), SettingNamazPrayer.class);
                intent.putExtra("screen_move", PrayerTimeConstant.SehrIftar);
                startActivity(intent);
            }
        });

        ImageView ivShare = (ImageView) rootView.findViewById(R.id.ivShare);
        ivShare.setVisibility(View.GONE);
        tvCityChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), SettingNamazPrayer.class);
                intent.putExtra("screen_move", PrayerTimeConstant.SehrIftar);
                startActivity(intent);
            }
        });

        ImageView ivPrayerCalendar = (ImageView) rootView.findViewById(R.id.ivPrayerCalendar);
        ivPrayerCalendar.setVisibility(View.GONE);

        int iFiqah = Global.getStoredIntegerValue(getActivity(), getString(R.string.KEY_FIQAH));
        String city = Global.getStoredStringValue(getActivity(), getString(R.string.KEY_CITY));
        tvCity.setText(city);
        // Only the Hanfi value shows the Hanafi label. Any other stored value, including an unset
        // one, shows the Shafi label.
        if (iFiqah == PrayerTimeConstant.Hanfi) {
            tvFiqah.setText(getString(R.string.hanfi));
        } else {
            tvFiqah.setText(getString(R.string.shafi));
        }

        int calcMethod = Global.getStoredIntegerValue(getActivity(), getActivity().getString(R.string.KEY_CALC_METHOD));
        // Both conditions are needed. An empty stored string keeps the computed Hijri date even
        // under the Karachi method.
        if (calcMethod == PrayerTimeConstant.Karachi && !Global.getStoredStringValue(getActivity(), getActivity().getString(R.string.KEY_ISLAMIC_DATE)).isEmpty()) {
            tvDateIslamic.setText(Global.getStoredStringValue(getActivity(), getActivity().getString(R.string.KEY_ISLAMIC_DATE)));
        }

        tvSehrTime = (TextView) rootView.findViewById(R.id.tvSehrTime);
        tvSehrTime.setTypeface(font_bold);
        tvIftarTime = (TextView) rootView.findViewById(R.id.tvIftarTime);
        tvIftarTime.setTypeface(font_bold);

        tvTimeLeft = (TextView) rootView.findViewById(R.id.tvTimeLeft);
        tvTimeLeft.setTypeface(font);

        TextView tvHeadingPreAlert = (TextView) rootView.findViewById(R.id.tvHeadingPreAlert);
        tvHeadingPreAlert.setTypeface(font);

        ivSoundSehar = (ImageView) rootView.findViewById(R.id.ivSoundSehar);
        // switchSehar is assigned a few lines below, but before any click can arrive, so the
        // listener can use it.
        ivSoundSehar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int soundSehar = Global.getStoredIntegerValue(getActivity(), getString(R.string.KEY_SEHAR_SOUND));
                // A stored 0 means sound on. Muting stores 1 and swaps the icon, leaving the
                // switch and the notification flag untouched.
                if (soundSehar == 0) {
                    Global.storeIntegerValue(getActivity(), getString(R.string.KEY_SEHAR_SOUND), 1);
                    ivSoundSehar.setImageResource(R.mipmap.icon_sound_off);
                } else {
                    Global.storeIntegerValue(getActivity(), getString(R.string.KEY_SEHAR_SOUND), 0);
                    ivSoundSehar.setImageResource(R.mipmap.icon_sound_on);
                    // If the switch was off, this fires its listener, which stores 0 for both
                    // flags and reschedules prayer and Ramadan alarms. If it was already on,
                    // nothing fires, and the next line still stores the notification flag as on.
                    switchSehar.setChecked(true);
                    Global.storeIntegerValue(getActivity(), getString(R.string.KEY_SEHAR_NOTIFICATION), 0);
                }
            }
        });

        switchSehar = (Switch) rootView.findViewById(R.id.switchSehar);
        // A user toggle always moves sound and notification together. Off stores 1 for both, on
        // stores 0 for both, and the icon follows.
        switchSehar.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Guarded so that restoring the stored state below cannot overwrite a muted sound.
                if (restoringSwitches)
                    return;
                if (!isChecked) {
                    Global.storeIntegerValue(getActivity(), getString(R.string.KEY_SEHAR_SOUND), 1);
                    Global.storeIntegerValue(getActivity(), getString(R.string.KEY_SEHAR_NOTIFICATION), 1);
                    ivSoundSehar.setImageResource(R.mipmap.icon_sound_off);
                } else {
                    Global.storeIntegerValue(getActivity(), getString(R.string.KEY_SEHAR_SOUND), 0);
                    ivSoundSehar.setImageResource(R.mipmap.icon_sound_on);
                    Global.storeIntegerValue(getActivity(), getString(R.string.KEY_SEHAR_NOTIFICATION), 0);
                }
                // Both alarm sets are rebuilt because these flags feed the prayer and Ramadan
                // alarm scheduling in Global.
                Global.setPrayerTimesAlarmNew(getActivity());
                Global.setRamadanTimesAlarmNew(getActivity());
            }
        });

        ivSoundIftar = (ImageView) rootView.findViewById(R.id.ivSoundIftar);
        ivSoundIftar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same rules as the Sehr sound icon. Unmuting also forces the Iftar switch on,
                // which fires its listener only if it was off.
                int soundIftar = Global.getStoredIntegerValue(getActivity(), getString(R.string.KEY_IFTAR_SOUND));
                if (soundIftar == 0) {
                    Global.storeIntegerValue(getActivity(), getString(R.string.KEY_IFTAR_SOUND), 1);
                    ivSoundIftar.setImageResource(R.mipmap.icon_sound_off);
                } else {
                    Global.storeIntegerValue(getActivity(), getString(R.string.KEY_IFTAR_SOUND), 0);
                    ivSoundIftar.setImageResource(R.mipmap.icon_sound_on);
                    switchIftar.setChecked(true);
                    Global.storeIntegerValue(getActivity(), getString(R.string.KEY_IFTAR_NOTIFICATION), 0);
                }
            }
        });

        switchIftar = (Switch) rootView.findViewById(R.id.switchIftar);
        // Mirrors the Sehr switch. Off stores 1 for sound and notification, on stores 0, then both
        // alarm sets are rebuilt.
        switchIftar.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (restoringSwitches)
                    return;
                if (!isChecked) {
                    Global.storeIntegerValue(getActivity(), getString(R.string.KEY_IFTAR_SOUND), 1);
                    ivSoundIftar.setImageResource(R.mipmap.icon_sound_off);
                    Global.storeIntegerValue(getActivity(), getString(R.string.KEY_IFTAR_NOTIFICATION), 1);
                } else {
                    Global.storeIntegerValue(getActivity(), getString(R.string.KEY_IFTAR_SOUND), 0);
                    ivSoundIftar.setImageResource(R.mipmap.icon_sound_on);
                    Global.storeIntegerValue(getActivity(), getString(R.string.KEY_IFTAR_NOTIFICATION), 0);
                }
                Global.setPrayerTimesAlarmNew(getActivity());
                Global.setRamadanTimesAlarmNew(getActivity());
            }
        });

        // Icons are set straight from the stored flags. A missing value reads as whatever Global
        // returns by default, and only 0 shows the sound-on icon.
        int soundSehar = Global.getStoredIntegerValue(getActivity(), getString(R.string.KEY_SEHAR_SOUND));
        if (soundSehar == 0) {
            ivSoundSehar.setImageResource(R.mipmap.icon_sound_on);
        } else {
            ivSoundSehar.setImageResource(R.mipmap.icon_sound_off);
        }

        int soundIftar = Global.getStoredIntegerValue(getActivity(), getString(R.string.KEY_IFTAR_SOUND));
        if (soundIftar == 0) {
            ivSoundIftar.setImageResource(R.mipmap.icon_sound_on);
        } else {
            ivSoundIftar.setImageResource(R.mipmap.icon_sound_off);
        }

        // The switch listeners are attached above but return at once while restoringSwitches is
        // set, so restoring the checked state here keeps a sound muted with its icon muted.
        restoringSwitches = true;
        int notificationSehar = Global.getStoredIntegerValue(getActivity(), getString(R.string.KEY_SEHAR_NOTIFICATION));
        if (notificationSehar == 0) {
            switchSehar.setChecked(true);
        } else {
            switchSehar.setChecked(false);
        }

        int notificationIftar = Global.getStoredIntegerValue(getActivity(), getString(R.string.KEY_IFTAR_NOTIFICATION));
        if (notificationIftar == 0) {
            switchIftar.setChecked(true);
        } else {
            switchIftar.setChecked(false);
        }
        // Cleared right after restoring, so every later user toggle reaches the stored flags
        // again.
        restoringSwitches = false;

        ((Button) rootView.findViewById(R.id.btnRamdanCalendar)).setVisibility(View.GONE);

        //endregion
        /*** SHOW SEHRO AND IFTAR TIME **/
        changeSehrIftarTime();

        sbSehar = (SeekBar) rootView.findViewById(R.id.sbSehar);
        sbIftar = (SeekBar) rootView.findViewById(R.id.sbIftar);

        // A range of 0 to 100 in steps of 20 gives six positions. These map to pre-alerts of 10 to
        // 60 minutes before the event.
        sbSehar.setMax(100);
        sbSehar.setProgress(0);
        sbIftar.setMax(100);
        sbIftar.setProgress(0);

        tvSeharMinute = (TextView) rootView.findViewById(R.id.tvSeharMinute);
        tvSeharMinute.setTypeface(font);
        tvIftarMinute = (TextView) rootView.findViewById(R.id.tvIftariMinute);
        tvIftarMinute.setTypeface(font);

        cbSehri = (CheckBox) rootView.findViewById(R.id.cbSehri);
        cbSehri.setTypeface(font);
        cbIftari = (CheckBox) rootView.findViewById(R.id.cbIftari);
        cbIftari.setTypeface(font);

        // The seek bar follows its check box. The listener runs only when the checked state
        // actually changes.
        cbSehri.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                sbSehar.setEnabled(isChecked);
            }
        });

        cbIftari.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                sbIftar.setEnabled(isChecked);
            }
        });

        sbSehar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Integer division snaps the raw value down to a step of twenty, e.g. 57 → 2 →
                // 40, before it is mapped to minutes.
                int result = i / 20;
                int _progress = result * 20;
                // The mapped value is negative, for example progress 40 shows "-30 minutes",
                // because the offset is stored as minutes before the event.
                tvSeharMinute.setText(getMinutesFromProgressSeekbar(_progress) + " minutes");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        sbIftar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Same snapping as the Sehr bar: raw 99 becomes 4, then 80, then -50 minutes.
                int result = i / 20;
                int _progress = result * 20;
                tvIftarMinute.setText(getMinutesFromProgressSeekbar(_progress) + " minutes");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        Button btnSave = (Button) rootView.findViewById(R.id.btnSave);
        btnSave.setTypeface(font);
        // The pre-alert offsets are stored only when the Save button is pressed; moving a bar
        // changes only its label.
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A checked box stores the snapped negative offset. For example, progress 63
                // becomes 60 and is stored as -40. An unchecked box stores 0, which the restore
                // code below reads as "no pre-alert".
                if (cbSehri.isChecked()) {
                    int result = sbSehar.getProgress() / 20;
                    int _progress = result * 20;
                    Global.storeIntegerValue(getActivity(), getString(R.string.KEY_PRE_SEHAR_NOTIFICATION), getMinutesFromProgressSeekbar(_progress));
                } else {
                    Global.storeIntegerValue(getActivity(), getString(R.string.KEY_PRE_SEHAR_NOTIFICATION), 0);
                }

                if (cbIftari.isChecked()) {
                    int result = sbIftar.getProgress() / 20;
                    int _progress = result * 20;
                    Global.storeIntegerValue(getActivity(), getString(R.string.KEY_PRE_IFTAR_NOTIFICATION), getMinutesFromProgressSeekbar(_progress));
                } else {
                    Global.storeIntegerValue(getActivity(), getString(R.string.KEY_PRE_IFTAR_NOTIFICATION), 0);
                }

                // Only the Ramadan alarms are rebuilt here, since the pre-alert offsets are the
                // only values this button writes.
                Global.setRamadanTimesAlarmNew(getActivity());
                Toast.makeText(getActivity(), getString(R.string.setting_saved), Toast.LENGTH_LONG).show();
            }
        });

        int preSehar = Global.getStoredIntegerValue(getActivity(), getString(R.string.KEY_PRE_SEHAR_NOTIFICATION));
        // Setting the progress may fire the bar's listener, which labels the bar from the snapped
        // progress. The next line then overwrites the label with the stored value itself. A stored
        // 0 shows "0 minutes".
        sbSehar.setProgress(getProgressFromMinute(preSehar));
        tvSeharMinute.setText(preSehar + " minutes");

        // For a stored 0, getProgressFromMinute returns the shared progress field. That field may
        // still hold the Sehr bar's value set just above.
        int preIftar = Global.getStoredIntegerValue(getActivity(), getString(R.string.KEY_PRE_IFTAR_NOTIFICATION));
        sbIftar.setProgress(getProgressFromMinute(preIftar));
        tvIftarMinute.setText(preIftar + " minutes");

        // A non-zero stored offset means a pre-alert is active, so the box is checked. Its
        // listener then enables the bar whenever the state changes.
        if (preSehar != 0) {
            cbSehri.setChecked(true);
        } else {
            cbSehri.setChecked(false);
        }

        if (preIftar != 0) {
            cbIftari.setChecked(true);
        } else {
            cbIftari.setChecked(false);
        }
    }

    /**
     * Fills the Sehr, Iftar and Fiqah Jafri labels from the list Global.changePrayerTime returns.
     * Index 0 is used for Sehr and index 5 for Iftar. Any exception, such as a short list or a
     * null stored value, is swallowed and leaves the labels as they were.
     */
    private void changeSehrIftarTime() {
        try {
            Date d = new Date();
            Calendar now = Calendar.getInstance();
            now.setTime(d);

            String latitude = Global.getStoredStringValue(getActivity(), getString(R.string.KEY_LATITUDE));
            latitude.isEmpty();

            String longitude = Global.getStoredStringValue(getActivity(), getString(R.string.KEY_LONGITUDE));
            longitude.isEmpty();

            String timeZone = Global.getStoredStringValue(getActivity(), getString(R.string.KEY_TIMEZONE));
            timeZone.isEmpty();

            // The list already includes the daylight-saving hour (Global.changePrayerTime).
            ArrayList<String> arrayList = Global.changePrayerTime(getActivity());
            // The shown Sehr is one minute before the list time. Iftar at index 5 is shown
            // unchanged.
            tvSehrTime.setText(Global.addMinute(arrayList.get(0), -1));
            tvIftarTime.setText(arrayList.get(5));
            // The Jafri line shifts further: Sehr 11 minutes before the list time, ten minutes
            // earlier than the Sehr shown above, and Iftar 10 minutes after it.
            tvJafri.setText("Fiqah jafri - Sehr " +  Global.addMinute(arrayList.get(0), -11) + " & Iftar " + Global.addMinute(arrayList.get(5), 10));

        } catch (Exception ex) {

        }
    }

    /**
     * Picks the first event still in the future, in this order: today's Sehr (one minute early),
     * today's Iftar, tomorrow's Sehr (two minutes early), tomorrow's Iftar, from the same lists
     * changeSehrIftarTime shows.
     */
    private void remainingSehroIftarTime() {
        // Called every second by the timer. Any exception, for example a next-day list shorter
        // than six entries, is swallowed and leaves the previous countdown text in place.
        try {
            String stringTime = "";
            ArrayList<String> arrayList = Global.changePrayerTime(getActivity());
            // The next-day list is only used once both of today's events have passed. Its size is
            // not checked, so a short list ends in the catch.
            ArrayList<String> arrayListNextDay = Global.changePrayerTimeAddOneDay(getActivity());
            // With no times for today the countdown view is left as it was.
            if (arrayList != null && arrayList.size() > 0) {

                // Each value is milliseconds from now to the event. It is built by parsing a
                // date-only string joined to the adjusted time string. Events already passed give
                // zero or a negative number.
                long timeSehar = Global.convertStringTimeToDate(Global.currentDateOnly() + Global.addMinute(arrayList.get(0), -1)).getTime() - Global.currentDate().getTime();
                long timeIftar = Global.convertStringTimeToDate(Global.currentDateOnly() + Global.addMinute(arrayList.get(5), 0)).getTime() - Global.currentDate().getTime();

                // Tomorrow's Sehr uses a two-minute shift, while today's uses one minute.
                long timeSeharNextDay = Global.convertStringTimeToDate(Global.currentDateAddOneDayOnly() + Global.addMinute(arrayListNextDay.get(0), -2)).getTime() - Global.currentDate().getTime();
                long timeIftarNextDay = Global.convertStringTimeToDate(Global.currentDateAddOneDayOnly() + Global.addMinute(arrayListNextDay.get(5), 0)).getTime() - Global.currentDate().getTime();

                // The first positive difference wins. If none is positive, stringTime stays empty
                // and the view is cleared.
                if (timeSehar > 0) {

                    // toMinutes truncates toward zero. For example, 7,559,000 ms is 125.98
                    // minutes, which becomes 125, shown as 2 hours and 5 mins.
                    long timeLeftMinutes = TimeUnit.MILLISECONDS.toMinutes(timeSehar);
                    long hoursLeft = timeLeftMinutes / 60;
                    long minutesLeft = timeLeftMinutes % 60;
                    stringTime = "<b>Sehr</b> - After <b>" + hoursLeft + "</b> hours <b>" + minutesLeft + "</b> mins";

                } else if (timeIftar > 0) {

                    long timeLeftMinutes = TimeUnit.MILLISECONDS.toMinutes(timeIftar);
                    long hoursLeft = timeLeftMinutes / 60;
                    long minutesLeft = timeLeftMinutes % 60;
                    stringTime = "<b>Iftar</b> - After <b>" + hoursLeft + "</b> hours <b>" + minutesLeft + "</b> mins";

                } else if (timeSeharNextDay > 0) {

                    long timeLeftMinutes = TimeUnit.MILLISECONDS.toMinutes(timeSeharNextDay);
                    long hoursLeft = timeLeftMinutes / 60;
                    long minutesLeft = timeLeftMinutes % 60;
                    stringTime = "<b>Sehr</b> - After <b>" + hoursLeft + "</b> hours <b>" + minutesLeft + "</b> mins";

                } else if (timeIftarNextDay > 0) {

                    long timeLeftMinutes = TimeUnit.MILLISECONDS.toMinutes(timeIftarNextDay);
                    long hoursLeft = timeLeftMinutes / 60;
                    long minutesLeft = timeLeftMinutes % 60;
                    stringTime = "<b>Iftar</b> - After <b>" + hoursLeft + "</b> hours <b>" + minutesLeft + "</b> mins";

                }

                // From API 24 the flagged fromHtml overload is used; older versions only have the
                // single-argument form. Both render the bold tags.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    tvTimeLeft.setText(Html.fromHtml(stringTime, Html.FROM_HTML_MODE_LEGACY));
                } else {
                    tvTimeLeft.setText(Html.fromHtml(stringTime));
                }
            }
        } catch (Exception ex) {

        }
    }

    public void onResume() {
        super.onResume();
        try {
            // The countdown runs only while the fragment is resumed. Each resume builds a fresh
            // Timer, because a cancelled one cannot be reused.
            scheduleRemainingTimeCounter();
        } catch (Exception ex) {
        }
    }

    public void onPause() {
        super.onPause();
        try {
            // Stops the one-second ticks so no refresh is posted while the fragment is paused.
            cancelRemainingTimeCounter();
        } catch (Exception ex) {

        }
    }

    private void scheduleRemainingTimeCounter() {
        // A new Timer and task are created on every call. Calling this twice without cancelling in
        // between leaves the first timer running.
        timer = new Timer();
        timerTask = new TimerTask() {
            public void run() {
                // The task runs on the Timer's own thread. After detach getActivity() returns
                // null, so the tick is skipped instead of touching views.
                Activity activity = getActivity();
                if (activity != null) {
                    // View updates must happen on the UI thread, so the refresh is posted there.
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            try {
                                remainingSehroIftarTime();
                            } catch (Exception ex) {

                            }
                        }
                    });
                }
            }
        };
        // Zero delay draws the countdown at once, then repeats every 1000 ms, with fixed-rate
        // catch-up if ticks are delayed.
        timer.scheduleAtFixedRate(timerTask, 0, 1000);
    }

    private void cancelRemainingTimeCounter() {
        if (timer != null) {
            // Cancelling the timer discards its scheduled tasks and ends its thread. purge then
            // drops cancelled tasks from its queue.
            timer.cancel();
            timer.purge();
        }
        // The task is cancelled directly only after it has executed at least once, as reported by
        // scheduledExecutionTime.
        if (timerTask != null && timerTask.scheduledExecutionTime() > 0) {
            timerTask.cancel();
        }
    }

    /**
     * Maps a snapped progress of 0, 20, 40, 60, 80 or 100 to -10 through -60 minutes. Each step of
     * 20 adds another -10, so 60 gives -40. Any other input returns the last value held in the
     * minutes field, which starts at 0.
     */
    private int getMinutesFromProgressSeekbar(int progress) {

        if (progress == 0) {
            minutes = -10;
        } else if (progress == 20) {
            minutes = -20;
        } else if (progress == 40) {
            minutes = -30;
        } else if (progress == 60) {
            minutes = -40;
        } else if (progress == 80) {
            minutes = -50;
        } else if (progress == 100) {
            minutes = -60;
        }

        // The result is kept in the field, so a later unmatched input repeats it.
        return minutes;
    }

    /**
     * Inverse of getMinutesFromProgressSeekbar. -60 to -10 map to 100 down to 0. Any other minute,
     * including the stored 0 for "off", returns whatever the progress field last held.
     */
    private int getProgressFromMinute(int minute) {

        if (minute == -60) {
            progress = 100;
        } else if (minute == -50) {
            progress = 80;
        } else if (minute == -40) {
            progress = 60;
        } else if (minute == -30) {
            progress = 40;
        } else if (minute == -20) {
            progress = 20;
        } else if (minute == -10) {
            progress = 0;
        }

        // The field starts at 0, so a fresh fragment restores an unmatched value to the first
        // seek-bar position.
        return progress;
    }
}
