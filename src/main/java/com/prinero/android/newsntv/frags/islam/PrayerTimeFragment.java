/*
 * Shows the day's prayer times for a stored location, with a countdown that updates every second
 * and per-prayer sound icons and notification switches. onCreateView asks SimpleLocationGetter for
 * a fix only when no latitude is stored, then setReferenceControls wires the views.
 * onLocationReady stores the coordinates, the city and the calculation settings, then redraws
 * through populateChangeInPrayerTime. The screen shares state with the rest of the app through
 * Global's stored values: under a sound or notification key, 0 means enabled and 1 disabled, and a
 * switch change outside the restore step reschedules the alarms. onResume starts a Timer whose
 * task moves to the UI thread to call remainingTimeNextPrayer, and onPause cancels it.
 */
package com.prinero.android.newsntv.frags.islam;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteException;
import android.graphics.Typeface;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.prinero.android.newsntv.R;
import com.prinero.android.newsntv.activities.islam.SettingNamazPrayer;
import com.prinero.android.newsntv.activities.news.MainActivity;
import com.prinero.android.newsntv.utils.DataBaseHelper;
import com.prinero.android.newsntv.utils.Global;
import com.prinero.android.newsntv.utils.HijriCalendar;
import com.prinero.android.newsntv.utils.NamazTimeLibrary;
import com.prinero.android.newsntv.utils.PrayerTimeConstant;
import com.prinero.android.newsntv.utils.UrduFontNafees;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import pugman.com.simplelocationgetter.SimpleLocationGetter;

/**
 * Acts as its own location listener, so the SimpleLocationGetter built in onCreateView reports
 * back through onLocationReady and onError on this fragment.
 */
public class PrayerTimeFragment extends Fragment implements
        SimpleLocationGetter.OnLocationGetListener{

    /**
     * Captured once in onCreateView and read by populateChangeInPrayerTime and
     * remainingTimeNextPrayer; until then it is null, and any exception that causes is swallowed
     * by those methods' catch blocks.
     */
    Activity activity;
    TextView tvRTime;
    TextView tvTimeLeft;
    TextView tvCity;
    TextView tvFajarTime;
    TextView tvSunRiseTime;
    TextView tvDoharTime;
    TextView tvAsrTime;
    TextView tvMagribTime;
    TextView tvIshaTime;
    TextView tvDateToday;
    TextView tvDateIslamic;
    TextView tvCalcMethodHeading;
    TextView tvCityChange;
    TextView tvFiqah;
    TextView tvChangeFiqah;
    TextView tvSetting;
    LinearLayout llPrayerSetting;
    ImageView ivSoundFajar;
    ImageView ivSoundSunrise;
    ImageView ivSoundDohar;
    ImageView ivSoundAsr;
    ImageView ivSoundMagrib;
    ImageView ivSoundIsha;
    Switch switchFajar;
    Switch switchSunrise;
    Switch switchDohar;
    Switch switchAsr;
    Switch switchMagrib;
    Switch switchIsha;
    ImageView ivSetting;
    // True while the switches are set from the stored flags, so their listeners leave the flags be
    boolean restoringSwitches;

    /**
     * Recreated on every onResume and cancelled on every onPause; a cancelled java.util.Timer
     * cannot accept new tasks, so it is never reused.
     */
    private Timer timer;
    private TimerTask timerTask;
    String shareText = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_prayer_time, container, false);

        // Get Activity Instance
        activity = getActivity();
        try {
            // A stored latitude means an earlier fix or a manual city choice already exists, so no
            // location request is made and the stored values drive the screen.
            if (!Global.storeKeyExist(getActivity(), getString(R.string.KEY_LATITUDE))) {
                try {
                    // The fix arrives asynchronously in onLocationReady; an IllegalStateException
                    // thrown while building or querying the getter is dropped, and the screen
                    // falls back to whatever is stored.
                    SimpleLocationGetter locationGetter = new SimpleLocationGetter(activity, this);
                    locationGetter.getLastLocation();
                } catch (IllegalStateException ex) {
                }
            }
        } catch (Exception ex) {

        }
        // setReferenceControls reads stored times and flags while it wires the views, so with no
        // stored location the labels stay at their layout defaults until onLocationReady fills
        // them.
        try {
            //------------------------------------------------------Set Refrenec
            setReferenceControls(rootView);
        } catch (Exception ex) {
        }
        return rootView;
    }


    /**
     * Binds every view, applies the Latin and Urdu typefaces, attaches click and switch listeners,
     * fills the times, and then restores icon and switch state from stored flags. Listeners are
     * attached before the restore step, which is why restoringSwitches has to guard them.
     */
    private void setReferenceControls(View rootView) {

        // Show Interstitial Ads
        boolean notify_show = Global.getStoredBooleanValue(activity, "new_topic_notify");
        // The new_topic_notify flag suppresses the interstitial for a single visit: when it is
        // true it is reset to false and no ad is shown, so the next visit shows one. When it is
        // false, the back tag is set and the ad call runs, with its failures ignored.
        if (notify_show) {
            Global.storeBooleanValue(activity, "new_topic_notify", false);
        } else {
            MainActivity.TAGBACK = getString(R.string.KEY_BACK_ALLOW);
            try {
                // Show Ads
                Global.showInterstitialAds(activity);
            } catch (Exception ex) {
            }
        }
        // The header TextView belongs to the host activity's layout, not to this fragment's view,
        // so it is reached through getActivity().
        if (getActivity() != null) {
            TextView tvTitle = (TextView) getActivity().findViewById(R.id.HeadText);
            tvTitle.setText("PRAYER TIME");
        }

        // Loaded from the app's assets on every view creation. tf styles the Latin text, and
        // tfUrdu styles the headings and the prayer names in Arabic script.
        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/droid_sans.ttf");

        Typeface tfUrdu = UrduFontNafees.getTypeFaceUrdu(getActivity());
        tvRTime = (TextView) rootView.findViewById(R.id.tvRTime);
        tvRTime.setTypeface(tf);
        tvTimeLeft = (TextView) rootView.findViewById(R.id.tvTimeLeft);
        tvTimeLeft.setTypeface(tf);
        tvCity = (TextView) rootView.findViewById(R.id.tvCity);
        tvCity.setTypeface(tf);
        tvFajarTime = (TextView) rootView.findViewById(R.id.tvFajarTime);
        tvFajarTime.setTypeface(tf);
        tvSunRiseTime = (TextView) rootView.findViewById(R.id.tvSunRiseTime);
        tvSunRiseTime.setTypeface(tf);
        tvDoharTime = (TextView) rootView.findViewById(R.id.tvDoharTime);
        tvDoharTime.setTypeface(tf);
        tvAsrTime = (TextView) rootView.findViewById(R.id.tvAsrTime);
        tvAsrTime.setTypeface(tf);
        tvMagribTime = (TextView) rootView.findViewById(R.id.tvMagribTime);
        tvMagribTime.setTypeface(tf);
        tvIshaTime = (TextView) rootView.findViewById(R.id.tvIshaTime);
        tvIshaTime.setTypeface(tf);
        tvDateToday = (TextView) rootView.findViewById(R.id.tvDateToday);
        tvDateToday.setTypeface(tf);
        tvDateIslamic = (TextView) rootView.findViewById(R.id.tvDateIslamic);
        tvDateIslamic.setTypeface(tf);
        tvCalcMethodHeading = (TextView) rootView.findViewById(R.id.heading3);
        tvCalcMethodHeading.setTypeface(tf);
        tvCityChange = (TextView) rootView.findViewById(R.id.tvCityChange);
        tvCityChange.setTypeface(tf);
        tvFiqah = (TextView) rootView.findViewById(R.id.tvFiqah);
        tvFiqah.setTypeface(tf);
        // Locale.US keeps the weekday and month names in English whatever the device language; the
        // pattern gives a short weekday, a two-digit day, a short month and a four-digit year.
        String date = new SimpleDateFormat("EEE, dd MMM yyyy", Locale.US).format(Calendar.getInstance().getTime());
        tvDateToday.setText(date);

        // Computed Hijri date for today. populateChangeInPrayerTime may later replace it with a
        // stored Islamic date when the Karachi method is selected.
        tvDateIslamic.setText(HijriCalendar.getSimpleDate(Calendar.getInstance()));

        tvChangeFiqah = (TextView) rootView.findViewById(R.id.tvChangeFiqah);
        tvChangeFiqah.setTypeface(tf);
        tvSetting = (TextView) rootView.findViewById(R.id.tvSetting);
        tvSetting.setTypeface(tf);
        TextView tvAzanAlert = (TextView) rootView.findViewById(R.id.tvAzanAlert);
        tvAzanAlert.setTypeface(tf);

        TextView tvChangeAzanAlert = (TextView) rootView.findViewById(R.id.tvChangeAzanAlert);
        tvChangeAzanAlert.setTypeface(tf);
        llPrayerSetting = (LinearLayout) rootView.findViewById(R.id.llPrayerSetting);
        // Opens SettingFragment inside the host activity. MainActivity.TAG is set first so the
        // host allows back navigation from the new fragment.
        llPrayerSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.TAG = getString(R.string.KEY_BACK_ALLOW);
                Bundle bundle=new Bundle();
                SettingFragment settingFragment=new SettingFragment();
                Global.moveFromOneFragmentToAnother(getActivity(), settingFragment, bundle);
            }
        });

        // Opens the alert settings fragment. The same handler is attached to ivChangeAzanAlert
        // below, so the label and the icon behave alike, and a failure during the transaction is
        // ignored.
        tvChangeAzanAlert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    MainActivity.TAG = getString(R.string.KEY_BACK_ALLOW);
                    Bundle bundle=new Bundle();
                    SettingAlertFragment settingAlertFragment=new SettingAlertFragment();
                    Global.moveFromOneFragmentToAnother(getActivity(),settingAlertFragment,bundle);
                }catch (Exception ex){

                }
            }
        });


        ImageView ivCityScreenChange = (ImageView) rootView.findViewById(R.id.ivCityChange);

        // Opens the SettingNamazPrayer activity with PrayerScreen as screen_move. The fiqah icon,
        // the fiqah label and the city label below start the same intent.
        ivCityScreenChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intentNew = new Intent(getActivity(),SettingNamazPrayer.class);
                intentNew.putExtra("screen_move", PrayerTimeConstant.PrayerScreen);
                startActivity(intentNew);
            }
        });
        ImageView ivFiqahChange = (ImageView) rootView.findViewById(R.id.ivChangeFiqah);
        ivFiqahChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intentNew = new Intent(getActivity(),SettingNamazPrayer.class);
                intentNew.putExtra("screen_move", PrayerTimeConstant.PrayerScreen);
                startActivity(intentNew);
            }
        });
        ImageView ivChangeAzanAlert = (ImageView) rootView.findViewById(R.id.ivChangeAzanAlert);
        ivChangeAzanAlert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    MainActivity.TAG = getString(R.string.KEY_BACK_ALLOW);
                    Bundle bundle=new Bundle();
                    SettingAlertFragment settingAlertFragment=new SettingAlertFragment();
                    Global.moveFromOneFragmentToAnother(getActivity(), settingAlertFragment, bundle);
                }catch (Exception ex){

                }
            }
        });
        tvChangeFiqah.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intentNew = new Intent(getActivity(),SettingNamazPrayer.class);
                intentNew.putExtra("screen_move", PrayerTimeConstant.PrayerScreen);
                startActivity(intentNew);
            }
        });
        tvCityChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intentNew = new Intent(getActivity(),SettingNamazPrayer.class);
                intentNew.putExtra("screen_move", PrayerTimeConstant.PrayerScreen);
                startActivity(intentNew);
            }
        });


        // The sound icons and switches are stored in fields because their listeners cross-update
        // them: a sound icon may check its switch, and a switch redraws its sound icon.
        ivSoundFajar = (ImageView) rootView.findViewById(R.id.ivSoundFajar);
        ivSoundSunrise = (ImageView) rootView.findViewById(R.id.ivSoundSunrise);
        ivSoundDohar = (ImageView) rootView.findViewById(R.id.ivSoundDohar);
        ivSoundAsr = (ImageView) rootView.findViewById(R.id.ivSoundAsr);
        ivSoundMagrib = (ImageView) rootView.findViewById(R.id.ivSoundMagrib);
        ivSoundIsha = (ImageView) rootView.findViewById(R.id.ivSoundIsha);
        switchFajar =(Switch) rootView.findViewById(R.id.switchFajar);
        switchSunrise=(Switch) rootView.findViewById(R.id.switchSunrise);
        switchDohar=(Switch) rootView.findViewById(R.id.switchDohar);
        switchAsr=(Switch) rootView.findViewById(R.id.switchAsr);
        switchMagrib=(Switch) rootView.findViewById(R.id.switchMagrib);
        switchIsha=(Switch) rootView.findViewById(R.id.switchIsha);

        TextView tvFajar = (TextView) rootView.findViewById(R.id.tvFajar);
        tvFajar.setTypeface(tf);
        TextView tvSunrise = (TextView) rootView.findViewById(R.id.tvSunrise);
        tvSunrise.setTypeface(tf);
        TextView tvDohar = (TextView) rootView.findViewById(R.id.tvDohar);
        tvDohar.setTypeface(tf);
        TextView tvAsr = (TextView) rootView.findViewById(R.id.tvAsr);
        tvAsr.setTypeface(tf);
        TextView tvMagrib = (TextView) rootView.findViewById(R.id.tvMagrib);
        tvMagrib.setTypeface(tf);
        TextView tvIsha = (TextView) rootView.findViewById(R.id.tvIsha);
        tvIsha.setTypeface(tf);
        TextView tvLocation=(TextView)rootView.findViewById(R.id.tvLocation);
        tvLocation.setTypeface(tf);
        TextView heading1 = (TextView) rootView.findViewById(R.id.heading1);
        heading1.setTypeface(tfUrdu);
        TextView heading2 = (TextView) rootView.findViewById(R.id.heading2);
        heading2.setTypeface(tf);
        TextView tvMethodFiq=(TextView)rootView.findViewById(R.id.tvMethodFiq);
        tvMethodFiq.setTypeface(tf);
        TextView tvFajarArabic = (TextView) rootView.findViewById(R.id.tvFajarArabic);
        tvFajarArabic.setTypeface(tfUrdu);
        TextView tvSunriseArabic = (TextView) rootView.findViewById(R.id.tvSunriseArabic);
        tvSunriseArabic.setTypeface(tfUrdu);
        TextView tvDoharArabic = (TextView) rootView.findViewById(R.id.tvDoharArabic);
        tvDoharArabic.setTypeface(tfUrdu);
        TextView tvAsrArabic = (TextView) rootView.findViewById(R.id.tvAsrArabic);
        tvAsrArabic.setTypeface(tfUrdu);
        TextView tvMagribArabic = (TextView) rootView.findViewById(R.id.tvMagribArabic);
        tvMagribArabic.setTypeface(tfUrdu);
        TextView tvIshaArabic = (TextView) rootView.findViewById(R.id.tvIshaArabic);
        tvIshaArabic.setTypeface(tfUrdu);

        // Sets both the sound and the notification flag for this prayer from the switch (checked
        // gives 0 and 0, unchecked gives 1 and 1), redraws the icon, and then has
        // Global.setPrayerTimesAlarmNew rebuild the alarms from the new flags. The five listeners
        // below follow the same pattern with their own keys.
        switchFajar.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Returns at once while the restore step at the end of setReferenceControls calls
                // setChecked, so restoring stored state neither overwrites the sound flag nor
                // reschedules alarms.
                if (restoringSwitches)
                    return;
                // Turning the switch off also mutes the sound, so a later switch-on starts with
                // both flags enabled again rather than restoring an earlier mute.
                if(!isChecked) {
                    Global.storeIntegerValue(getActivity(),getString(R.string.KEY_FAJAR_SOUND),1);
                    Global.storeIntegerValue(getActivity(), getString(R.string.KEY_FAJAR_NOTIFICATION), 1);
                    ivSoundFajar.setImageResource(R.mipmap.icon_sound_off);
                }else{
                    Global.storeIntegerValue(getActivity(),getString(R.string.KEY_FAJAR_SOUND),0);
                    ivSoundFajar.setImageResource(R.mipmap.icon_sound_on);
                    Global.storeIntegerValue(getActivity(), getString(R.string.KEY_FAJAR_NOTIFICATION), 0);
                }
                // Runs on every user-driven change, including one triggered by the sound icon's
                // setChecked(true) call when the switch was off.
                Global.setPrayerTimesAlarmNew(getActivity());
            }
        });

        // Writes the sunrise notification flag under KEY_SUNRSIE_NOTIFICATION; the restore code
        // further down reads that same key.
        switchSunrise.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (restoringSwitches)
                    return;
                if(!isChecked) {
                    Global.storeIntegerValue(getActivity(),getString(R.string.KEY_SUNRISE_SOUND),1);
                    ivSoundSunrise.setImageResource(R.mipmap.icon_sound_off);
                    Global.storeIntegerValue(getActivity(), getString(R.string.KEY_SUNRSIE_NOTIFICATION), 1);
                }else{
                    Global.storeIntegerValue(getActivity(),getString(R.string.KEY_SUNRISE_SOUND),0);
                    ivSoundSunrise.setImageResource(R.mipmap.icon_sound_on);
                    Global.storeIntegerValue(getActivity(), getString(R.string.KEY_SUNRSIE_NOTIFICATION), 0);
                }

                Global.setPrayerTimesAlarmNew(getActivity());
            }
        });
        switchDohar.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (restoringSwitches)
                    return;
                if(!isChecked) {
                    Global.storeIntegerValue(getActivity(),getString(R.string.KEY_DOHAR_SOUND),1);
                    ivSoundDohar.setImageResource(R.mipmap.icon_sound_off);
                    Global.storeIntegerValue(getActivity(), getString(R.string.KEY_DOHAR_NOTIFICATION), 1);
                }else{
                    Global.storeIntegerValue(getActivity(),getString(R.string.KEY_DOHAR_SOUND),0);
                    ivSoundDohar.setImageResource(R.mipmap.icon_sound_on);
                    Global.storeIntegerValue(getActivity(), getString(R.string.KEY_DOHAR_NOTIFICATION), 0);
                }
                Global.setPrayerTimesAlarmNew(getActivity());
            }
        });
        switchAsr.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (restoringSwitches)
                    return;
                if(!isChecked) {
                    Global.storeIntegerValue(getActivity(),getString(R.string.KEY_ASAR_SOUND),1);
                    ivSoundAsr.setImageResource(R.mipmap.icon_sound_off);
                    Global.storeIntegerValue(getActivity(), getString(R.string.KEY_ASAR_NOTIFICATION), 1);
                }else{
                    Global.storeIntegerValue(getActivity(),getString(R.string.KEY_ASAR_SOUND),0);
                    ivSoundAsr.setImageResource(R.mipmap.icon_sound_on);
                    Global.storeIntegerValue(getActivity(), getString(R.string.KEY_ASAR_NOTIFICATION), 0);
                }
                Global.setPrayerTimesAlarmNew(getActivity());
            }
        });
        // Uses KEY_SOUND_MAGRIB for the sound flag, the same key read by the Maghrib sound icon
        // and by the restore step.
        switchMagrib.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (restoringSwitches)
                    return;
                if(!isChecked) {
                    Global.storeIntegerValue(getActivity(),getString(R.string.KEY_SOUND_MAGRIB),1);
                    ivSoundMagrib.setImageResource(R.mipmap.icon_sound_off);
                    Global.storeIntegerValue(getActivity(), getString(R.string.KEY_MAGRIB_NOTIFICATION), 1);
                }else{
                    Global.storeIntegerValue(getActivity(),getString(R.string.KEY_SOUND_MAGRIB),0);
                    ivSoundMagrib.setImageResource(R.mipmap.icon_sound_on);
                    Global.storeIntegerValue(getActivity(), getString(R.string.KEY_MAGRIB_NOTIFICATION), 0);
                }
                Global.setPrayerTimesAlarmNew(getActivity());
            }
        });
        switchIsha.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (restoringSwitches)
                    return;
                if(!isChecked) {
                    Global.storeIntegerValue(getActivity(),getString(R.string.KEY_ISHA_SOUND),1);
                    ivSoundIsha.setImageResource(R.mipmap.icon_sound_off);
                    Global.storeIntegerValue(getActivity(), getString(R.string.KEY_ISHA_NOTIFICATION), 1);
                }else{
                    Global.storeIntegerValue(getActivity(),getString(R.string.KEY_ISHA_SOUND),0);
                    ivSoundIsha.setImageResource(R.mipmap.icon_sound_on);
                    Global.storeIntegerValue(getActivity(), getString(R.string.KEY_ISHA_NOTIFICATION), 0);
                }
                Global.setPrayerTimesAlarmNew(getActivity());
            }
        });

        // Toggles only the Fajr sound flag. Muting (0 to 1) leaves the notification flag and
        // alarms untouched. Unmuting also checks the switch; if the switch was off, that change
        // fires its listener, which writes both flags to 0 and reschedules alarms. If it was
        // already on, no change event fires and no reschedule happens.
        ivSoundFajar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Any stored value other than 0 counts as muted here, so the else branch also
                // turns on a sound whose key was never set to 0.
                int soundToPLay = Global.getStoredIntegerValue(getActivity(), getString(R.string.KEY_FAJAR_SOUND));
                if(soundToPLay == 0)
                {
                    Global.storeIntegerValue(getActivity(), getString(R.string.KEY_FAJAR_SOUND),1);
                    ivSoundFajar.setImageResource(R.mipmap.icon_sound_off);
                }
                else
                {
                    Global.storeIntegerValue(getActivity(), getString(R.string.KEY_FAJAR_SOUND),0);
                    ivSoundFajar.setImageResource(R.mipmap.icon_sound_on);
                    // Called before the notification flag is written below. When the switch
                    // listener runs, it has already stored 0, so the line after it repeats that
                    // value.
                    switchFajar.setChecked(true);
                    Global.storeIntegerValue(getActivity(), getString(R.string.KEY_FAJAR_NOTIFICATION), 0);
                }
            }
        });

        // Same toggle as the Fajr icon, using the sunrise keys, and again rescheduling only
        // through the switch's listener when the switch was off.
        ivSoundSunrise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                int soundToPLay = Global.getStoredIntegerValue(getActivity(), getString(R.string.KEY_SUNRISE_SOUND));
                if(soundToPLay == 0)
                {
                    Global.storeIntegerValue(getActivity(), getString(R.string.KEY_SUNRISE_SOUND),1);
                    ivSoundSunrise.setImageResource(R.mipmap.icon_sound_off);
                }
                else
                {
                    Global.storeIntegerValue(getActivity(), getString(R.string.KEY_SUNRISE_SOUND),0);
                    ivSoundSunrise.setImageResource(R.mipmap.icon_sound_on);
                    switchSunrise.setChecked(true);
                    Global.storeIntegerValue(getActivity(), getString(R.string.KEY_SUNRSIE_NOTIFICATION), 0);
                }
            }
        });

        // Same toggle for Dhuhr: muting writes only the sound flag, and unmuting checks the switch
        // and writes the notification flag as 0.
        ivSoundDohar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                int soundToPLay = Global.getStoredIntegerValue(getActivity(), getString(R.string.KEY_DOHAR_SOUND));
                if(soundToPLay == 0)
                {
                    Global.storeIntegerValue(getActivity(), getString(R.string.KEY_DOHAR_SOUND),1);
                    ivSoundDohar.setImageResource(R.mipmap.icon_sound_off);
                }
                else
                {
                    Global.storeIntegerValue(getActivity(), getString(R.string.KEY_DOHAR_SOUND),0);
                    ivSoundDohar.setImageResource(R.mipmap.icon_sound_on);
                    switchDohar.setChecked(true);
                    Global.storeIntegerValue(getActivity(), getString(R.string.KEY_DOHAR_NOTIFICATION), 0);
                }
            }
        });

        // Same toggle for Asr, under the ASAR keys shared with the switch listener and the restore
        // step.
        ivSoundAsr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                int soundToPLay = Global.getStoredIntegerValue(getActivity(), getString(R.string.KEY_ASAR_SOUND));
                if(soundToPLay == 0)
                {
                    Global.storeIntegerValue(getActivity(), getString(R.string.KEY_ASAR_SOUND),1);
                    ivSoundAsr.setImageResource(R.mipmap.icon_sound_off);
                }
                else
                {
                    Global.storeIntegerValue(getActivity(), getString(R.string.KEY_ASAR_SOUND),0);
                    ivSoundAsr.setImageResource(R.mipmap.icon_sound_on);
                    switchAsr.setChecked(true);
                    Global.storeIntegerValue(getActivity(), getString(R.string.KEY_ASAR_NOTIFICATION), 0);
                }
            }
        });

        // Same toggle for Maghrib, reading and writing KEY_SOUND_MAGRIB.
        ivSoundMagrib.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                int soundToPLay = Global.getStoredIntegerValue(getActivity(), getString(R.string.KEY_SOUND_MAGRIB));
                if(soundToPLay == 0)
                {
                    Global.storeIntegerValue(getActivity(), getString(R.string.KEY_SOUND_MAGRIB),1);
                    ivSoundMagrib.setImageResource(R.mipmap.icon_sound_off);
                }
                else
                {
                    Global.storeIntegerValue(getActivity(), getString(R.string.KEY_SOUND_MAGRIB),0);
                    ivSoundMagrib.setImageResource(R.mipmap.icon_sound_on);
                    switchMagrib.setChecked(true);
                    Global.storeIntegerValue(getActivity(), getString(R.string.KEY_MAGRIB_NOTIFICATION), 0);
                }
            }
        });

        // Same toggle for Isha; like the others, muting does not call setPrayerTimesAlarmNew
        // itself.
        ivSoundIsha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                int soundToPLay = Global.getStoredIntegerValue(getActivity(), getString(R.string.KEY_ISHA_SOUND));
                if(soundToPLay == 0)
                {
                    Global.storeIntegerValue(getActivity(), getString(R.string.KEY_ISHA_SOUND),1);
                    ivSoundIsha.setImageResource(R.mipmap.icon_sound_off);
                }
                else
                {
                    Global.storeIntegerValue(getActivity(), getString(R.string.KEY_ISHA_SOUND),0);
                    ivSoundIsha.setImageResource(R.mipmap.icon_sound_on);
                    switchIsha.setChecked(true);
                    Global.storeIntegerValue(getActivity(), getString(R.string.KEY_ISHA_NOTIFICATION), 0);
                }
            }
        });

        // Fills the city, the six times, the fiqah label and the method heading from stored
        // settings. It runs again from onLocationReady once a fix has been stored.
        populateChangeInPrayerTime();

        // Fills the sound icons and then the switches from stored flags. The listeners are already
        // attached but return at once while restoringSwitches is set, so a sound muted with its
        // icon stays muted and no alarm is rescheduled here.
        if(Global.getStoredIntegerValue(getActivity(),getString(R.string.KEY_FAJAR_SOUND)) ==0)
        {
            ivSoundFajar.setImageResource(R.mipmap.icon_sound_on);
        }else {
            ivSoundFajar.setImageResource(R.mipmap.icon_sound_off);
        }
        if(Global.getStoredIntegerValue(getActivity(),getString(R.string.KEY_SUNRISE_SOUND)) ==0)
        {
            ivSoundSunrise.setImageResource(R.mipmap.icon_sound_on);
        }else {
            ivSoundSunrise.setImageResource(R.mipmap.icon_sound_off);
        }
        if(Global.getStoredIntegerValue(getActivity(),getString(R.string.KEY_DOHAR_SOUND) )== 0)
        {
            ivSoundDohar.setImageResource(R.mipmap.icon_sound_on);
        }else {
            ivSoundDohar.setImageResource(R.mipmap.icon_sound_off);
        }
        if(Global.getStoredIntegerValue(getActivity(),getString(R.string.KEY_ASAR_SOUND)) ==0)
        {
            ivSoundAsr.setImageResource(R.mipmap.icon_sound_on);
        }else {
            ivSoundAsr.setImageResource(R.mipmap.icon_sound_off);
        }
        if(Global.getStoredIntegerValue(getActivity(),getString(R.string.KEY_SOUND_MAGRIB))==0)
        {
            ivSoundMagrib.setImageResource(R.mipmap.icon_sound_on);
        }else {
            ivSoundMagrib.setImageResource(R.mipmap.icon_sound_off);
        }
        if(Global.getStoredIntegerValue(getActivity(),getString(R.string.KEY_ISHA_SOUND))==0)
        {
            ivSoundIsha.setImageResource(R.mipmap.icon_sound_on);
        }else {
            ivSoundIsha.setImageResource(R.mipmap.icon_sound_off);
        }

        //Set Switch
        restoringSwitches = true;
        // A stored 0 checks the switch, and anything else unchecks it. Checking an already-checked
        // switch fires no change event, but the guard covers the cases that do change.
        if(Global.getStoredIntegerValue(getActivity(),getString(R.string.KEY_FAJAR_NOTIFICATION))==0)
            switchFajar.setChecked(true);
        else
            switchFajar.setChecked(false);
        if(Global.getStoredIntegerValue(getActivity(),getString(R.string.KEY_SUNRSIE_NOTIFICATION))==0)
            switchSunrise.setChecked(true);
        else
            switchSunrise.setChecked(false);
        if(Global.getStoredIntegerValue(getActivity(),getString(R.string.KEY_DOHAR_NOTIFICATION))==0)
            switchDohar.setChecked(true);
        else
            switchDohar.setChecked(false);
        if(Global.getStoredIntegerValue(getActivity(),getString(R.string.KEY_ASAR_NOTIFICATION))==0)
            switchAsr.setChecked(true);
        else
            switchAsr.setChecked(false);
        if(Global.getStoredIntegerValue(getActivity(),getString(R.string.KEY_MAGRIB_NOTIFICATION))==0)
            switchMagrib.setChecked(true);
        else
            switchMagrib.setChecked(false);
        if(Global.getStoredIntegerValue(getActivity(),getString(R.string.KEY_ISHA_NOTIFICATION))==0)
            switchIsha.setChecked(true);
        else
            switchIsha.setChecked(false);
        // Has to be cleared here, otherwise later taps on the switches would never reach the
        // stored flags or the alarm scheduler.
        restoringSwitches = false;

        // The calendar shortcut and the Nawafil section are present in the shared layout but
        // hidden on this screen.
        ImageView ivPrayerCalendar = (ImageView) rootView.findViewById(R.id.ivPrayerCalendar);
        ivPrayerCalendar.setVisibility(View.GONE);
        LinearLayout llViewNawafil = (LinearLayout) rootView.findViewById(R.id.llViewNawafil);
        llViewNawafil.setVisibility(View.GONE);

        // Sharing is hidden, and no share action is wired for this screen.
        ImageView ivShare = (ImageView) rootView.findViewById(R.id.ivShare);
        ivShare.setVisibility(View.GONE);

    }

    @Override
    public void onLocationReady(Location location) {

        try
        {
        Activity activity = getActivity();
        if (!isAdded() || activity == null)
            return;

        if(location == null)
            return;

            // The first fix only fills the prayer location (latitude, longitude, time zone, city)
            // and the settings chosen by country when no latitude is stored yet. A location the
            // user already set is never overwritten here.
            if (!Global.storeKeyExist(activity, activity.getResources().getString(R.string.KEY_LATITUDE)))
            {
                NamazTimeLibrary library = new NamazTimeLibrary();
                Global.storeStringValue(activity, activity.getResources().getString(R.string.KEY_LATITUDE), String.valueOf(location.getLatitude()));
                Global.storeStringValue(activity, activity.getResources().getString(R.string.KEY_LONGITUDE), String.valueOf(location.getLongitude()));
                // The time zone comes from NamazTimeLibrary's own getTimeZone and not from the
                // Location object, and it is stored as text like the coordinates.
                Global.storeStringValue(activity, activity.getResources().getString(R.string.KEY_TIMEZONE), String.valueOf(library.getTimeZone()));

                String city = Global.getCityName(location.getLatitude(), location.getLongitude(), activity);
                Global.storeStringValue(activity, activity.getResources().getString(R.string.KEY_CITY), city);

                // The city variable is reused to hold the country name, which selects the
                // calculation method and fiqah in the database.
                city = Global.getCountryName(location.getLatitude(), location.getLongitude(), activity);

                DataBaseHelper db = new DataBaseHelper(activity);
                try {
                    // When the country lookup fails with an SQLiteException, MWL and Shafi are
                    // stored as the defaults, so the time calculation always has a method and a
                    // fiqah to read.
                    db.applyMaslakWithCountry(city, activity);
                }
                catch (SQLiteException ex)
                {
                    Global.storeIntegerValue(activity, activity.getResources().getString(R.string.KEY_CALC_METHOD), PrayerTimeConstant.MWL);
                    Global.storeIntegerValue(activity, activity.getResources().getString(R.string.KEY_FIQAH), PrayerTimeConstant.Shafi);
                }
            }


                // The Qibla coordinates and city are refreshed on every fix, unlike the prayer
                // location above, which is only written the first time.
                Global.storeStringValue(activity, activity.getResources().getString(R.string.KEY_QIBLA_LATITUDE), String.valueOf(location.getLatitude()));
                Global.storeStringValue(activity, activity.getResources().getString(R.string.KEY_QIBLA_LONGITUDE), String.valueOf(location.getLongitude()));
                String city = Global.getCityName(location.getLatitude(), location.getLongitude(), activity);
                Global.storeStringValue(activity, activity.getResources().getString(R.string.KEY_QIBLA_CITY), city);
            // Redraws with the newly stored values while the fragment is still attached, which the
            // checks at the top of this method ensured.
            populateChangeInPrayerTime();
            // The first-time flag makes the alarm scheduling here run once. A stored 0 schedules
            // the alarms and then stores 1, whether or not scheduling threw, so later fixes skip
            // this step.
            int isSet = Global.getStoredIntegerValue(activity, getString(R.string.KEY_FIRST_TIME_ALERT));
            if (isSet == 0) {
                try {
                    Global.setPrayerTimesAlarmNew(activity);
                } catch (Exception ex) {

                }
                Global.storeIntegerValue(activity, getString(R.string.KEY_FIRST_TIME_ALERT), 1);
            }
        }
        catch(IllegalStateException e)
        {}

    }


    /**
     * Picks the first prayer time still ahead of now and shows the hours and minutes left,
     * together with a label naming the current or next prayer. It is called every second from the
     * timer, and any exception leaves the previous text on screen.
     */
    private void remainingTimeNextPrayer()
    {
        try
        {
            // Both lists are indexed the same way: 0 Fajr, 1 sunrise, 2 Dhuhr, 3 Asr, 5 Maghrib, 6
            // Isha. Index 4 is not read here. The second list holds the next day's times, for the
            // period after Isha.
            ArrayList<String> arrList = Global.changePrayerTime(activity);
            ArrayList<String> arrListAdd = Global.changePrayerTimeAddOneDay(activity);

            // Only today's list is checked. A null or short next-day list throws inside the
            // calculations below, and the catch leaves both labels unchanged.
            if(arrList != null && arrList.size() > 0)
            {
                // Each value is the milliseconds from now until that time today: the date prefix
                // from currentDateOnly is joined to the time string and parsed. A positive value
                // means the time is still ahead.
                long longFajr = Global.convertStringTimeToDate(Global.currentDateOnly()+arrList.get(0)).getTime() - Global.currentDate().getTime();
                long longSunrise= Global.convertStringTimeToDate(Global.currentDateOnly() + arrList.get(1)).getTime() - Global.currentDate().getTime();
                long longDhuhur = Global.convertStringTimeToDate(Global.currentDateOnly() + arrList.get(2)).getTime() - Global.currentDate().getTime();
                long longAsr = Global.convertStringTimeToDate(Global.currentDateOnly() + arrList.get(3)).getTime() - Global.currentDate().getTime();
                long longMaghrib = Global.convertStringTimeToDate(Global.currentDateOnly() + arrList.get(5)).getTime() - Global.currentDate().getTime();
                long longIsha = Global.convertStringTimeToDate(Global.currentDateOnly() + arrList.get(6)).getTime() - Global.currentDate().getTime();

                // The same milliseconds-from-now values, built on tomorrow's date and times. They
                // only matter once every one of today's values is zero or negative.
                long longFajrAdd = Global.convertStringTimeToDate(Global.currentDateAddOneDayOnly()+arrListAdd.get(0)).getTime() - Global.currentDate().getTime();
                long longSunriseAdd= Global.convertStringTimeToDate(Global.currentDateAddOneDayOnly() + arrListAdd.get(1)).getTime() - Global.currentDate().getTime();
                long longDhuhurAdd = Global.convertStringTimeToDate(Global.currentDateAddOneDayOnly() + arrListAdd.get(2)).getTime() - Global.currentDate().getTime();
                long longAsrAdd = Global.convertStringTimeToDate(Global.currentDateAddOneDayOnly() + arrListAdd.get(3)).getTime() - Global.currentDate().getTime();

                long longMaghribAdd = Global.convertStringTimeToDate(Global.currentDateAddOneDayOnly() + arrListAdd.get(5)).getTime() - Global.currentDate().getTime();

                long longIshaAdd = Global.convertStringTimeToDate(Global.currentDateAddOneDayOnly() + arrListAdd.get(6)).getTime() - Global.currentDate().getTime();

                // Stays empty if no time is ahead today or tomorrow, and the label is then set to
                // an empty string.
                String nextPrayer = "";
                // The checks run in the day's order, and the first positive gap wins. The label
                // names the prayer whose period is running, not the one ahead: with Fajr still to
                // come it shows Isha, and before sunrise it shows Fajr. The Dhuhr branches say
                // "Next Prayer" instead.
                if(longFajr > 0)
                {
                    // Whole minutes are split into hours and leftover minutes. For example,
                    // 5,430,000 ms gives 90 minutes, so diffInHours is 1 and diffInMinutes is 30,
                    // each passed through formatTiming for display.
                    long diffInMinutes  = TimeUnit.MILLISECONDS.toMinutes(longFajr);
                    long diffInHours    = diffInMinutes / 60;
                    diffInMinutes           = diffInMinutes % 60;

                    nextPrayer = "Current Prayer: <b>Isha العشاﺀ </b>";
                    tvRTime.setText("Time Left:  (-" + Global.formatTiming(diffInHours) + ":" + Global.formatTiming(diffInMinutes) +")");
                }
                else if(longSunrise > 0)
                {
                    long diffInMinutes  = TimeUnit.MILLISECONDS.toMinutes(longSunrise);
                    long diffInHours    = diffInMinutes / 60;
                    diffInMinutes           = diffInMinutes % 60;

                    nextPrayer = "Current Prayer: <b>Fajar الفجر </b>";
                    tvRTime.setText("Time Left:  (-" + Global.formatTiming(diffInHours) + ":" + Global.formatTiming(diffInMinutes) +")");
                }
                else if(longDhuhur > 0)
                {
                    long diffInMinutes  = TimeUnit.MILLISECONDS.toMinutes(longDhuhur);
                    long diffInHours    = diffInMinutes / 60;
                    diffInMinutes           = diffInMinutes % 60;

                    // Between sunrise and Dhuhr there is no running prayer to name, so this branch
                    // shows Dhuhr as the next one.
                    nextPrayer = "Next Prayer: <b>Dohar الظہر </b>";
                    tvRTime.setText("Time Left:  (-" + Global.formatTiming(diffInHours) + ":" + Global.formatTiming(diffInMinutes) +")");
                }
                else if(longAsr > 0)
                {
                    long diffInMinutes  = TimeUnit.MILLISECONDS.toMinutes(longAsr);
                    long diffInHours    = diffInMinutes / 60;
                    diffInMinutes           = diffInMinutes % 60;

                    nextPrayer = "Current Prayer: <b>Dohar الظہر </b>";
                    tvRTime.setText("Time Left:  (-" + Global.formatTiming(diffInHours) + ":" + Global.formatTiming(diffInMinutes) +")");
                }
                else if(longMaghrib > 0)
                {
                    long diffInMinutes  = TimeUnit.MILLISECONDS.toMinutes(longMaghrib);
                    long diffInHours    = diffInMinutes / 60;
                    diffInMinutes           = diffInMinutes % 60;

                    nextPrayer = "Current Prayer: <b>Asr العصر </b>";
                    tvRTime.setText("Time Left:  (-" + Global.formatTiming(diffInHours) + ":" + Global.formatTiming(diffInMinutes) +")");
                }
                else if(longIsha > 0)
                {
                    long diffInMinutes  = TimeUnit.MILLISECONDS.toMinutes(longIsha);
                    long diffInHours    = diffInMinutes / 60;
                    diffInMinutes           = diffInMinutes % 60;

                    nextPrayer = "Current Prayer: <b>Maghrib المغرب </b>";
                    tvRTime.setText("Time Left:  (-" + Global.formatTiming(diffInHours) + ":" + Global.formatTiming(diffInMinutes) +")");
                }
                else if(longFajrAdd > 0)
                {
                    // After today's Isha has passed, the countdown runs to tomorrow's Fajr, and
                    // the label still names Isha as current.
                    long diffInMinutes  = TimeUnit.MILLISECONDS.toMinutes(longFajrAdd);
                    long diffInHours    = diffInMinutes / 60;
                    diffInMinutes           = diffInMinutes % 60;

                    nextPrayer = "Current Prayer: <b>Isha العشاﺀ </b>";
                    tvRTime.setText("Time Left:  (-" + Global.formatTiming(diffInHours) + ":" + Global.formatTiming(diffInMinutes) +")");
                }
                else if(longSunriseAdd > 0)
                {
                    long diffInMinutes  = TimeUnit.MILLISECONDS.toMinutes(longSunriseAdd);
                    long diffInHours    = diffInMinutes / 60;
                    diffInMinutes           = diffInMinutes % 60;

                    nextPrayer = "Current Prayer: <b>Fajar الفجر </b>";
                    tvRTime.setText("Time Left:  (-" + Global.formatTiming(diffInHours) + ":" + Global.formatTiming(diffInMinutes) +")");
                }
                else if(longDhuhurAdd > 0)
                {
                    long diffInMinutes  = TimeUnit.MILLISECONDS.toMinutes(longDhuhurAdd);

                    long diffInHours    = diffInMinutes / 60;
                    diffInMinutes           = diffInMinutes % 60;

                    nextPrayer = "Next Prayer: <b>Dohar الظہر </b>";
                    tvRTime.setText("Time Left:  (-" + Global.formatTiming(diffInHours) + ":" + Global.formatTiming(diffInMinutes) +")");
                }
                else if(longAsrAdd > 0)
                {
                    long diffInMinutes  = TimeUnit.MILLISECONDS.toMinutes(longAsrAdd);
                    long diffInHours    = diffInMinutes / 60;
                    diffInMinutes           = diffInMinutes % 60;

                    nextPrayer = "Current Prayer: <b>Dohar الظہر </b>";
                    tvRTime.setText("Time Left:  (-" + Global.formatTiming(diffInHours) + ":" + Global.formatTiming(diffInMinutes) +")");
                }
                else if(longMaghribAdd > 0)
                {
                    long diffInMinutes  = TimeUnit.MILLISECONDS.toMinutes(longMaghribAdd);
                    long diffInHours    = diffInMinutes / 60;
                    diffInMinutes           = diffInMinutes % 60;

                    nextPrayer = "Current Prayer: <b>Asr العصر </b>";
                    tvRTime.setText("Time Left:  (-" + Global.formatTiming(diffInHours) + ":" + Global.formatTiming(diffInMinutes) +")");
                }
                else if(longIshaAdd > 0)
                {
                    long diffInMinutes  = TimeUnit.MILLISECONDS.toMinutes(longIshaAdd);
                    long diffInHours    = diffInMinutes / 60;
                    diffInMinutes           = diffInMinutes % 60;

                    nextPrayer = "Current Prayer: <b>Maghrib المغرب </b>";
                    tvRTime.setText("Time Left:  (-" + Global.formatTiming(diffInHours) + ":" + Global.formatTiming(diffInMinutes) +")");
                }

                // The flag-taking Html.fromHtml overload exists only from API 24 (N); older
                // versions use the one-argument form. Both render the <b> tags as bold.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    tvTimeLeft.setText(Html.fromHtml(nextPrayer, Html.FROM_HTML_MODE_LEGACY));
                } else {
                    tvTimeLeft.setText(Html.fromHtml(nextPrayer));
                }
            }
        }
        catch(Exception e){

        }
    }

    /**
     * Starts a new countdown each time the fragment becomes visible. It is paired with the cancel
     * in onPause, so only one timer runs at a time.
     */
    @Override
    public void onResume() {

        super.onResume();
        scheduleRemainingTimeCounter();
    }


    /**
     * Stops the timer so no task keeps posting to the UI while the fragment is paused or gone.
     */
    @Override
    public void onPause() {

        super.onPause();
        cancelRemainingTimeCounter();
    }

    /**
     * Creates a new Timer and TimerTask and runs the task immediately, then every 1000 ms at a
     * fixed rate, so the shown minutes are never more than about a second behind.
     */
    private void scheduleRemainingTimeCounter()
    {
        timer = new Timer();

        // initialize the TimerTask's job
        timerTask = new TimerTask() {
            @Override
            public void run() {

                // The task runs on the Timer's own thread. Once the fragment is detached,
                // getActivity() returns null and that tick is skipped.
                FragmentActivity act = getActivity();

                if(act == null)
                    return;

                // View updates must happen on the main thread, so the work is posted there. Any
                // exception from remainingTimeNextPrayer is swallowed so it cannot escape the
                // posted Runnable.
                act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        try
                        {
                            remainingTimeNextPrayer();
                        }
                        catch (Exception ex)
                        {

                        }
                    }
                });
            }
        };

        // schedule the timer to run the task every second
        timer.scheduleAtFixedRate(timerTask, 0, 1000);
    }

    @Override
    public void onError(String message) {

    }

    /**
     * Cancels the Timer, which discards its scheduled tasks, and purges its queue. The task is
     * also cancelled when scheduledExecutionTime reports a positive time.
     */
    private void cancelRemainingTimeCounter()
    {
        if(timer != null) {
            timer.cancel();
            timer.purge();
        }

        // The null check covers an onPause that runs before any timer was scheduled.
        if(timerTask != null && timerTask.scheduledExecutionTime() > 0)
            timerTask.cancel();
    }



    /**
     * Redraws the city, the times, the fiqah label and the method heading from stored values.
     * Called from setReferenceControls and from onLocationReady. Every failure, including a null
     * activity field, is swallowed, and whatever was already shown stays.
     */
    private void populateChangeInPrayerTime()
    {
        try
        {
            // populate view with pre-stored time
            int method = Global.getStoredIntegerValue(activity, activity.getResources().getString(R.string.KEY_CALC_METHOD));
            // Only PrayerTimeConstant.Hanfi shows the Hanafi label; every other stored value,
            // unknown ones included, shows the Shafi label below.
            int madhab = Global.getStoredIntegerValue(activity, activity.getResources().getString(R.string.KEY_FIQAH));

            String city = Global.getStoredStringValue(activity, activity.getResources().getString(R.string.KEY_CITY));

            tvCity.setText(city);
            // Uses the same index layout as the countdown. Index 4 is skipped, so the six time
            // labels map to positions 0–3, 5 and 6.
            ArrayList<String> arrListChangeTime = Global.changePrayerTime(activity);
            if(arrListChangeTime != null && arrListChangeTime.size() > 0)
            {
                tvFajarTime.setText(arrListChangeTime.get(0));
                tvSunRiseTime.setText(arrListChangeTime.get(1));
                tvDoharTime.setText(arrListChangeTime.get(2));
                tvAsrTime.setText(arrListChangeTime.get(3));
                tvMagribTime.setText(arrListChangeTime.get(5));
                tvIshaTime.setText(arrListChangeTime.get(6));
            }

            try {

                if (madhab == PrayerTimeConstant.Hanfi)
                    tvFiqah.setText(getString(R.string.hanfi));
                else
                    tvFiqah.setText(getString(R.string.shafi));
            } catch (Exception ex) {

            }


            // There is no default case, so a stored method that matches none of these constants
            // leaves the heading text unchanged.
            switch (method) {
                case PrayerTimeConstant.ISNA:
                    tvCalcMethodHeading.setText("Calc Methods : " + activity.getResources().getString(R.string.islamic_society_of_north_america_isna));
                    break;
                case PrayerTimeConstant.MWL:
                    tvCalcMethodHeading.setText("Calc Methods : " + activity.getResources().getString(R.string.muslim_world_league_mwl));
                    break;
                case PrayerTimeConstant.Makkah:
                    tvCalcMethodHeading.setText("Calc Methods : " + activity.getResources().getString(R.string.umm_al_qura_makkah));
                    break;
                case PrayerTimeConstant.Egypt:
                    tvCalcMethodHeading.setText("Calc Methods : " + activity.getResources().getString(R.string.egyptian_general_authority_of_survey));
                    break;
                case PrayerTimeConstant.Tehran:
                    tvCalcMethodHeading.setText("Calc Methods : " + activity.getResources().getString(R.string.institute_of_geophysics_university_of_tehran));
                    break;
                case PrayerTimeConstant.Karachi:
                    tvCalcMethodHeading.setText("Calc Methods : " + activity.getResources().getString(R.string.university_of_islamic_sciences_karachi));
                    // Only with the Karachi method does a non-empty stored Islamic date replace
                    // the computed Hijri date set in setReferenceControls; for every other method
                    // the computed date stays.
                    if (!Global.getStoredStringValue(activity, activity.getResources().getString(R.string.KEY_ISLAMIC_DATE)).isEmpty()) {
                        tvDateIslamic.setText(Global.getStoredStringValue(activity, activity.getResources().getString(R.string.KEY_ISLAMIC_DATE)));
                    }
                    break;
                case PrayerTimeConstant.IthnaAshari:
                    tvCalcMethodHeading.setText("Calc Methods : " + activity.getResources().getString(R.string.ithna_ashari));
                    break;
            }
        }catch(Exception ex){

        }
    }

}
