/*
 * Drives the Islam home screen. It shows today's Gregorian and Hijri date, the next prayer and its
 * time, a cached "ayat of the day", a Sehr/Iftar countdown, and tiles that open other screens.
 * onCreateView inflates the layout and wires the controls, then takes one of three routes: with no
 * stored city it asks for permissions, with no stored latitude it fetches the last location, and
 * otherwise it computes the next prayer straight away. onRequestPermissionsResult and
 * onLocationReady store location data and then end in that same next-prayer step. The ayat text is
 * fetched again from the server once the stored text is at least five hours old, and the server
 * reply also updates stored flags such as the Sehr/Iftar box and the Islamic date. A one-second
 * Timer, started in onResume and cancelled in onPause, redraws the countdown on the UI thread.
 */
package com.prinero.android.newsntv.frags.islam;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteException;
import android.graphics.Typeface;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.prinero.android.newsntv.R;
import com.prinero.android.newsntv.activities.islam.SettingNamazPrayer;
import com.prinero.android.newsntv.activities.news.MainActivity;
import com.prinero.android.newsntv.interfaces.IResponseJArray;
import com.prinero.android.newsntv.models.islam.AllDua;
import com.prinero.android.newsntv.models.islam.BannerS;
import com.prinero.android.newsntv.utils.ConstantsIslam;
import com.prinero.android.newsntv.utils.DataBaseHelper;
import com.prinero.android.newsntv.utils.Global;
import com.prinero.android.newsntv.utils.HijriCalendar;
import com.prinero.android.newsntv.utils.NamazTimeLibrary;
import com.prinero.android.newsntv.utils.PrayerTimeConstant;
import com.prinero.android.newsntv.webservices.PostRequestJArray;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;

import pugman.com.simplelocationgetter.SimpleLocationGetter;

import ss.com.bannerslider.views.BannerSlider;

@SuppressWarnings("unused")
public class HomeFragmentIslam extends Fragment implements SimpleLocationGetter.OnLocationGetListener {

    /**
     * All assigned in setReferenceControls. If that method throws part way, the later ones stay
     * null, and the methods that write to them wrap their work in try/catch.
     */
    TextView tvNamaz, tvTime, tvDateToday, tvHeadingNextPrayer, tvHeadingAyatOfDay, tvAyatOfDay, tvEnglish,
            tvSehroIftarTime;
    /**
     * Captured once in onCreateView, before setReferenceControls runs. The location, permission
     * and web callbacks read it later instead of calling getActivity again.
     */
    Activity activity;
    DataBaseHelper db;
    LinearLayout llSehroIftarTime;
    BannerSlider bsPromotion;
    /**
     * Created in setReferenceControls. It is shown when webCallGetAllDuas sends its request and
     * cancelled by both the success and the error callback.
     */
    ProgressDialog pd;
    AlertDialog alertDialog;
    List<BannerS> bannerSList;
    /**
     * Refilled from each server reply after being cleared, so it only ever holds the latest reply.
     * Only element 0 is read.
     */
    List<AllDua> allDuaList = new ArrayList<>();
    /**
     * Formatted Gregorian date, kept so the web reply can rebuild tvDateToday with the server's
     * Islamic date appended.
     */
    String date = "";
    /**
     * Created again on every onResume and cancelled in onPause, so at most one countdown timer
     * runs while the fragment is resumed.
     */
    private Timer timer;
    private TimerTask timerTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        getArguments();

    }

    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.activity_home_islam, container, false);
        // setReferenceControls must run before duaOfTheDay, because duaOfTheDay may write cached
        // text into tvAyatOfDay and tvEnglish. Any exception is swallowed so the inflated view is
        // still returned.
        try {
            activity = getActivity();
            setReferenceControls(v);
            duaOfTheDay();
        } catch (Exception e) {

        }

        // An empty stored city means no location has been resolved yet, so permissions are
        // requested first. The answer arrives in onRequestPermissionsResult, which continues the
        // same flow.
        if (Global.getStoredStringValue(activity, activity.getString(R.string.KEY_CITY)).isEmpty()) {
            requestPermissions(Global.PERMISSIONS, Global.PERMISSION_ALL);
        } else {
            try {
                // A city is stored but no latitude: fetch a location, and onLocationReady will
                // compute the next prayer. With a stored latitude the next prayer is computed at
                // once from the stored data.
                if (!Global.storeKeyExist(activity, activity.getResources().getString(R.string.KEY_LATITUDE))) {
                    try {
                        // If the location getter throws IllegalStateException, the next-prayer
                        // labels stay as they are in the layout.
                        new SimpleLocationGetter(activity, this).getLastLocation();
                    } catch (IllegalStateException ex) {
                    }
                } else {
                    remainingTimeNextPrayer();
                }
            } catch (Exception ex) {
            }
        }

        return v;
    }

    /**
     * Chooses between the cached ayat text and a fresh web fetch, based on how long ago
     * KEY_AYAT_OF_THE_DAY_TIME was stamped. No stamp at all always triggers a fetch. Both the
     * stamp and the current time are parsed with the same "dd MMM yyyy HH:mm" pattern, so the
     * stored value has to keep that format; the web reply stamps it with the same
     * Global.currentDateTimeOnly call. A ParseException is swallowed and the text views are left
     * untouched.
     */
    private void duaOfTheDay() {
        try {
            if (!Global.getStoredStringValue(getActivity(), getString(R.string.KEY_AYAT_OF_THE_DAY_TIME)).isEmpty()) {
                SimpleDateFormat formatter = new SimpleDateFormat("dd MMM yyyy HH:mm", Locale.US);
                Date oldDate = formatter.parse(Global.getStoredStringValue(getActivity(), getString(R.string.KEY_AYAT_OF_THE_DAY_TIME)));

                Date currentDate = formatter.parse(Global.currentDateTimeOnly());
                long diff = currentDate.getTime() - oldDate.getTime();

                // Integer division truncates to whole hours. For example, a stamp at 08:00 read at
                // 12:59 gives 299 minutes, which is 4 hours, so the cached text is used; read at
                // 13:00 it gives 5 hours and a fetch starts. A clock set back before the stamp
                // gives a negative value and keeps the cache.
                int diffHours = (int) (diff / (60 * 60 * 1000));

                if (diffHours >= 5) {
                    webCallGetAllDuas();
                } else {
                    tvAyatOfDay.setText(Global.getStoredStringValue(getActivity(), getString(R.string.KEY_AYAT_MAIN)));
                    tvEnglish.setText(Global.getStoredStringValue(getActivity(), getString(R.string.KEY_AYAT_MAIN_ENGLISH)));
                }
            } else {
                webCallGetAllDuas();
            }
        } catch (ParseException e) {
        }
    }

    //intialize screen controls
    private void setReferenceControls(View v) {
        // Looked up in the hosting activity's layout, not in the fragment's view. If the activity
        // has no such view, the NullPointerException ends setReferenceControls early and
        // onCreateView catches it.
        TextView HeadText = (TextView) activity.findViewById(R.id.HeadText);
        HeadText.setText("ISLAM");
        bannerSList = new ArrayList<>();
        db = new DataBaseHelper(activity);
        pd = Global.getProgessDialog(activity, getString(R.string.loading));
        tvEnglish = v.findViewById(R.id.tvEnglish);
        bsPromotion = v.findViewById(R.id.bsPromotion);
        // The regular face goes on the labels; the bold face is used only for tvNamaz, which holds
        // the next prayer's time.
        Typeface myFont = Typeface.createFromAsset(activity.getAssets(), "fonts/droid_sans.ttf");
        Typeface myFontBold = Typeface.createFromAsset(activity.getAssets(), "fonts/droid_sans_bold.ttf");
        tvHeadingAyatOfDay = v.findViewById(R.id.tvHeadingAyatOfDay);
        tvAyatOfDay = v.findViewById(R.id.tvAyatOfDay);
        tvHeadingAyatOfDay.setTypeface(myFont);
        tvHeadingNextPrayer = v.findViewById(R.id.tvHeadingNextPrayer);
        TextView tvQuran = v.findViewById(R.id.tvQuran);
        tvQuran.setTypeface(myFont);
        TextView tvPrayerTime = v.findViewById(R.id.tvPrayerTime);
        tvPrayerTime.setTypeface(myFont);
        TextView tvQibla = v.findViewById(R.id.tvQibla);
        tvQibla.setTypeface(myFont);
        TextView tvSehro = v.findViewById(R.id.tvSehro);
        tvSehro.setTypeface(myFont);
        TextView tvMasnoon = v.findViewById(R.id.tvMasnoon);
        tvMasnoon.setTypeface(myFont);
        TextView tvSixKal = v.findViewById(R.id.tvSixKal);
        tvSixKal.setTypeface(myFont);
        TextView tvTasbeeh = v.findViewById(R.id.tvTasbeeh);
        tvTasbeeh.setTypeface(myFont);
        TextView tvAsmaUlHusna = v.findViewById(R.id.tvAsmaUlHusna);
        tvAsmaUlHusna.setTypeface(myFont);
        TextView tvAzanAlert = v.findViewById(R.id.tvAzanAlert);
        tvAzanAlert.setTypeface(myFont);
        TextView tvIc = v.findViewById(R.id.tvIc);
        tvIc.setTypeface(myFont);
        TextView tvMuslimBabyName = v.findViewById(R.id.tvMuslimBabyName);
        tvMuslimBabyName.setTypeface(myFont);
        tvDateToday = v.findViewById(R.id.tvDateToday);
        tvDateToday.setTypeface(myFont);
        TextView tvIslamicChannel=v.findViewById(R.id.tvIslamicChannel);
        tvIslamicChannel.setTypeface(myFont);
        TextView tvHeadingTodayFeature=v.findViewById(R.id.tvHeadingTodayFeature);
        tvHeadingTodayFeature.setTypeface(myFont);
        TextView tvReadingStuff=v.findViewById(R.id.tvReadingStuff);
        TextView tvIslamicStuff=v.findViewById(R.id.tvIslamicStuff);
        tvIslamicStuff.setTypeface(myFont);

        Calendar cal = Calendar.getInstance();
        // Locale.US keeps the weekday and month names in English whatever the device language is.
        // The Hijri part comes from HijriCalendar for the same moment.
        date = new SimpleDateFormat("EEE, dd MMM yyyy", Locale.US).format(Calendar.getInstance().getTime());
        tvDateToday.setText(date + " | " + HijriCalendar.getSimpleDate(cal));

        // With the Karachi calculation method and an Islamic date stored from an earlier server
        // reply, that stored text replaces the locally computed Hijri date. With any other method
        // the local value stays.
        if (Global.getStoredIntegerValue(getActivity(), getActivity().getString(R.string.KEY_CALC_METHOD)) == PrayerTimeConstant.Karachi) {
            if (!Global.getStoredStringValue(getActivity(), getActivity().getString(R.string.KEY_ISLAMIC_DATE)).isEmpty()) {
                tvDateToday.setText(date + " | " + Global.getStoredStringValue(getActivity(), getActivity().getString(R.string.KEY_ISLAMIC_DATE)));
            }
        }

        ImageView ivCityChange = v.findViewById(R.id.ivCityChange);
        ivCityChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), SettingNamazPrayer.class);
                // Passes 0 under "screen_move". When permissions are denied,
                // onRequestPermissionsResult opens the same activity with
                // PrayerTimeConstant.IslamHome under this key instead.
                intent.putExtra("screen_move", 0);
                startActivity(intent);
            }
        });
        tvTime = v.findViewById(R.id.tvTime);
        tvSehroIftarTime = v.findViewById(R.id.tvSehroIftarTime);
        tvSehroIftarTime.setTypeface(myFont);
        llSehroIftarTime = v.findViewById(R.id.llSehroIftarTime);

        // Visibility starts from the last stored flag, so the box appears right away. The flag and
        // the visibility are updated again when the server reply arrives in webCallGetAllDuas.
        if (Global.getStoredIntegerValue(getActivity(), getActivity().getString(R.string.KEY_SEHR_O_IFTAR_BOX)) == 1) {
            llSehroIftarTime.setVisibility(View.VISIBLE);
        } else {
            llSehroIftarTime.setVisibility(View.GONE);
        }
        llSehroIftarTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        ImageView ivDN=v.findViewById(R.id.ivDN);

        ivDN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        LinearLayout llIslamicChannel=v.findViewById(R.id.llIslamicChannel);
        llIslamicChannel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    // The two channel labels are handed to showDialogSelectIslamicChannels.
                    // Exceptions raised there are swallowed by the click handler.
                    CharSequence[] items = {"Makkah Live", "Madina Live"};
                    showDialogSelectIslamicChannels(items);
                }catch(Exception ex){}

            }
        });
        LinearLayout llTime = v.findViewById(R.id.llTime);
        llTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (getActivity() != null) {
                        // Every navigation tile here stores the back-allow key in MainActivity's
                        // static TAGBACK before handing the new fragment to
                        // Global.moveFromOneFragmentToAnother. This tile and the prayer-time tile
                        // both open PrayerTimeFragment.
                        MainActivity.TAGBACK = getString(R.string.KEY_BACK_ALLOW);
                        Fragment fragment = new PrayerTimeFragment();
                        Bundle bundle = new Bundle();
                        Global.moveFromOneFragmentToAnother(getActivity(), fragment, bundle);
                    }
                } catch (Exception ex) {
                }
            }
        });

        LinearLayout llMuslimBabyName = v.findViewById(R.id.llMuslimBabyName);
        llMuslimBabyName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // An implicit ACTION_VIEW intent for a store URL. If no installed app can
                    // handle it, startActivity throws, and the catch keeps the screen from
                    // crashing.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.prinero.android.babynames"));
                    startActivity(intent);
                } catch (Exception ex) {
                }
            }
        });
        TextView tvHalalRest = v.findViewById(R.id.tvHalalRest);
        tvHalalRest.setTypeface(myFont);

        LinearLayout llHalalRest = v.findViewById(R.id.llHalalRest);
        llHalalRest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        TextView tvMasjid = v.findViewById(R.id.tvMasjid);
        tvMasjid.setTypeface(myFont);

        LinearLayout llMasjid = v.findViewById(R.id.llMasjid);
        llMasjid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        TextView tvHajjUmrah = v.findViewById(R.id.tvHajjUmrah);
        tvHajjUmrah.setTypeface(myFont);

        LinearLayout llHajjUmrah = v.findViewById(R.id.llHajjUmrah);
        llHajjUmrah.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        tvNamaz = v.findViewById(R.id.tvNamaz);
        tvNamaz.setTypeface(myFontBold);
        ///////////for islamic calendar
        LinearLayout llIslamicCalender = v.findViewById(R.id.llIslamicCalender);
        llIslamicCalender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Unlike the other tiles, this one also sets MainActivity.TAG to the title
                    // text before navigating.
                    MainActivity.TAG = "Islamic Calendar";
                    MainActivity.TAGBACK = getString(R.string.KEY_BACK_ALLOW);
                    Fragment fragment = new IslamicCalendarFragment();
                    Bundle bundle = new Bundle();
                    Global.moveFromOneFragmentToAnother(getActivity(), fragment, bundle);
                } catch (Exception e) {

                }
            }
        });
        LinearLayout llDailySurah = v.findViewById(R.id.llDailySurah);
        llDailySurah.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        LinearLayout llTasbeeh = v.findViewById(R.id.llTasbeeh);
        llTasbeeh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        LinearLayout llNaat = v.findViewById(R.id.llNaat);
        llNaat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        LinearLayout llAsmaUlHusna = v.findViewById(R.id.llAsmaUlHusna);
        llAsmaUlHusna.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        LinearLayout llAzanAlert = v.findViewById(R.id.llAzanAlert);
        llAzanAlert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {

                    MainActivity.TAGBACK = getString(R.string.KEY_BACK_ALLOW);
                    Bundle b = new Bundle();
                    Fragment fragment = new SettingAlertFragment();
                    Global.moveFromOneFragmentToAnother(getActivity(), fragment, b);

                } catch (Exception ex) {
                }
            }
        });

        LinearLayout llQuran = v.findViewById(R.id.llQuran);
        llQuran.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        LinearLayout llPrayerTime = v.findViewById(R.id.llPrayerTime);
        llPrayerTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (getActivity() != null) {
                        MainActivity.TAGBACK = getString(R.string.KEY_BACK_ALLOW);
                        Fragment fragment = new PrayerTimeFragment();
                        Bundle bundle = new Bundle();
                        Global.moveFromOneFragmentToAnother(getActivity(), fragment, bundle);
                    }
                } catch (Exception e) {
                }
            }
        });
        LinearLayout llQibla = v.findViewById(R.id.llQibla);
        llQibla.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (getActivity() != null) {
                        MainActivity.TAGBACK = getString(R.string.KEY_BACK_ALLOW);
                        Fragment fragment = new QiblaDirectionFragment();
                        Bundle bundle = new Bundle();
                        Global.moveFromOneFragmentToAnother(getActivity(), fragment, bundle);
                    }
                } catch (Exception e) {
                }
            }
        });

        LinearLayout llSehro = v.findViewById(R.id.llSehro);
        llSehro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (getActivity() != null) {
                        MainActivity.TAGBACK = getString(R.string.KEY_BACK_ALLOW);
                        Fragment fragment = new SehroIftarFragment();
                        Bundle bundle = new Bundle();
                        Global.moveFromOneFragmentToAnother(getActivity(), fragment, bundle);
                    }
                } catch (Exception e) {
                }
            }
        });

        LinearLayout llMasnoon = v.findViewById(R.id.llMasnoon);
        llMasnoon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        LinearLayout llSixKalma = v.findViewById(R.id.llSixKalma);
        llSixKalma.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        LinearLayout llZakat = v.findViewById(R.id.llZakat);
        llZakat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        ImageView shareBtn = v.findViewById(R.id.ivShare);
        // The share icon is part of the shared layout but is hidden on this screen.
        shareBtn.setVisibility(View.GONE);

    }

    /**
     * Works out which prayer comes next. Each time string is prefixed with today's or tomorrow's
     * date, parsed, and the current time is subtracted; the first positive difference, checked in
     * day order, wins. Indexes 0, 1, 2, 3, 5 and 6 are read and index 4 is skipped, so both lists
     * must hold at least seven entries. A shorter list throws, the catch swallows it, and the
     * labels are not updated.
     */
    private void remainingTimeNextPrayer() {

        try {

            long diffFajr, diffSunRise, diffZohar, diffAsr, diffMaghrib, diffIsha,
                    diffFajrTommorow, diffSunRiseTommorow, diffZoharTommorow, diffAsrTommorow, diffMaghribTommorow, diffIshaTommorow;
            String dateFajr, dateSunRise, dateZohar, dateAsr, dateMaghrib, dateIsha;
            String dateFajrTommorow, dateSunRiseTommorow, dateZoharTommorow, dateAsrTommorow, dateMaghribTommorow, dateIshaTommorow;
            String nextPrayerName = "", nextPrayerTime = "";
            // Both lists come from Global from the stored settings, one for today and one shifted
            // by a day. They are read once, so every difference in this pass is measured against
            // the same schedule.
            ArrayList<String> prayerTime = Global.changePrayerTime(activity);
            ArrayList<String> prayerTimeTommorow = Global.changePrayerTimeAddOneDay(activity);
            // A null or empty list for today leaves all three labels unchanged. Tomorrow's list is
            // not checked for size here.
            if (prayerTime != null && prayerTime.size() > 0) {
                dateFajr = Global.currentDateOnly() + prayerTime.get(0);
                diffFajr = Global.convertStringTimeToDate(dateFajr).getTime() - Global.currentDate().getTime();
                dateSunRise = Global.currentDateOnly() + prayerTime.get(1);
                diffSunRise = Global.convertStringTimeToDate(dateSunRise).getTime() - Global.currentDate().getTime();
                dateZohar = Global.currentDateOnly() + prayerTime.get(2);
                diffZohar = Global.convertStringTimeToDate(dateZohar).getTime() - Global.currentDate().getTime();
                dateAsr = Global.currentDateOnly() + prayerTime.get(3);
                diffAsr = Global.convertStringTimeToDate(dateAsr).getTime() - Global.currentDate().getTime();
                dateMaghrib = Global.currentDateOnly() + prayerTime.get(5);
                diffMaghrib = Global.convertStringTimeToDate(dateMaghrib).getTime() - Global.currentDate().getTime();
                dateIsha = Global.currentDateOnly() + prayerTime.get(6);
                diffIsha = Global.convertStringTimeToDate(dateIsha).getTime() - Global.currentDate().getTime();

                dateFajrTommorow = Global.currentDateAddOneDayOnly() + prayerTimeTommorow.get(0);
                diffFajrTommorow = Global.convertStringTimeToDate(dateFajrTommorow).getTime() - Global.currentDate().getTime();
                dateSunRiseTommorow = Global.currentDateAddOneDayOnly() + prayerTimeTommorow.get(1);
                diffSunRiseTommorow = Global.convertStringTimeToDate(dateSunRiseTommorow).getTime() - Global.currentDate().getTime();
                dateZoharTommorow = Global.currentDateAddOneDayOnly() + prayerTimeTommorow.get(2);
                diffZoharTommorow = Global.convertStringTimeToDate(dateZoharTommorow).getTime() - Global.currentDate().getTime();
                dateAsrTommorow = Global.currentDateAddOneDayOnly() + prayerTimeTommorow.get(3);
                diffAsrTommorow = Global.convertStringTimeToDate(dateAsrTommorow).getTime() - Global.currentDate().getTime();
                dateMaghribTommorow = Global.currentDateAddOneDayOnly() + prayerTimeTommorow.get(5);
                diffMaghribTommorow = Global.convertStringTimeToDate(dateMaghribTommorow).getTime() - Global.currentDate().getTime();
                dateIshaTommorow = Global.currentDateAddOneDayOnly() + prayerTimeTommorow.get(6);
                diffIshaTommorow = Global.convertStringTimeToDate(dateIshaTommorow).getTime() - Global.currentDate().getTime();

                // Example with Fajr 05:00, Sunrise 06:20, Zohar 12:30 and Asr 15:45, read at
                // 13:00: the first three differences are negative and Asr's is positive, so Asr
                // and its time are shown. Every entry uses a "NEXT PRAYER" label with a localized
                // name in brackets.
                if (diffFajr > 0) {
                    nextPrayerTime = prayerTime.get(0);
                    nextPrayerName = "NEXT PRAYER  " + "Fajar (" + getString(R.string.fajar) + ")";

                } else if (diffSunRise > 0) {
                    nextPrayerTime = prayerTime.get(1);
                    nextPrayerName = "NEXT PRAYER  " + "Sunrise (" + getString(R.string.sunrise) + ")";
                } else if (diffZohar > 0) {
                    nextPrayerTime = prayerTime.get(2);
                    nextPrayerName = "NEXT PRAYER  " + "Dohar (" + getString(R.string.zohar) + ")";
                } else if (diffAsr > 0) {
                    nextPrayerTime = prayerTime.get(3);
                    nextPrayerName = "NEXT PRAYER  " + "Asr (" + getString(R.string.asar) + ")";
                } else if (diffMaghrib > 0) {
                    nextPrayerTime = prayerTime.get(5);
                    nextPrayerName = "NEXT PRAYER  " + "Maghrib (" + getString(R.string.magrib) + ")";
                } else if (diffIsha > 0) {
                    nextPrayerTime = prayerTime.get(6);
                    nextPrayerName = "NEXT PRAYER  " + "Isha (" + getString(R.string.isha) + ")";
                } else if (diffFajrTommorow > 0) {
                    nextPrayerTime = prayerTimeTommorow.get(0);
                    nextPrayerName = "NEXT PRAYER  " + "Fajar (" + getString(R.string.fajar) + ")";
                } else if (diffSunRiseTommorow > 0) {
                    nextPrayerTime = prayerTimeTommorow.get(1);
                    nextPrayerName = "NEXT PRAYER  " + "Sunrise (" + getString(R.string.sunrise) + ")";
                } else if (diffZoharTommorow > 0) {
                    nextPrayerTime = prayerTimeTommorow.get(2);
                    nextPrayerName = "NEXT PRAYER  " + "Dohar (" + getString(R.string.zohar) + ")";
                } else if (diffAsrTommorow > 0) {
                    nextPrayerTime = prayerTimeTommorow.get(3);
                    nextPrayerName = "NEXT PRAYER  " + "Asr (" + getString(R.string.asar) + ")";
                } else if (diffMaghribTommorow > 0) {
                    nextPrayerTime = prayerTimeTommorow.get(5);
                    nextPrayerName = "NEXT PRAYER  " + "Maghrib (" + getString(R.string.magrib) + ")";
                } else if (diffIshaTommorow > 0) {
                    nextPrayerTime = prayerTimeTommorow.get(6);
                    nextPrayerName = "NEXT PRAYER  " + "Isha (" + getString(R.string.isha) + ")";
                }
                tvNamaz.setText(nextPrayerTime);

                tvTime.setText(nextPrayerName + " : ");

                // "NOT FOUND" is written first and then replaced whenever a city name is stored,
                // so the heading never keeps a city from an earlier pass.
                tvHeadingNextPrayer.setText("LOCATION : " + "NOT FOUND");

                if (!Global.getStoredStringValue(activity, activity.getResources().getString(R.string.KEY_CITY)).isEmpty()) {
                    tvHeadingNextPrayer.setText("LOCATION : " + Global.getStoredStringValue(activity, activity.getResources().getString(R.string.KEY_CITY)));
                }
            }
        } catch (Exception ex) {
        }
    }

    private void showDialogSelectIslamicChannels(CharSequence[] items) {
    }

    /**
     * Posts "[]" to the dua-of-the-day endpoint and handles the JSON array in the callback. The
     * progress dialog is shown right after the request is sent; each callback cancels it unless
     * the activity is finishing.
     */
    private void webCallGetAllDuas() {
        IResponseJArray iresponse = new IResponseJArray() {
            @Override
            public void jsonResponse(JSONArray jArray) throws JSONException {
                // Cleared before parsing, so a second reply never adds to the items from the
                // first.
                if (allDuaList.size() > 0) {
                    allDuaList.clear();
                }
                try {
                    Gson gson = new Gson();
                    // Gson maps the whole array to AllDua objects, but only the first one drives
                    // the screen and the stored values.
                    AllDua[] allDuas = gson.fromJson(jArray.toString(), AllDua[].class);
                    if (allDuas != null) {
                        allDuaList.addAll(Arrays.asList(allDuas));
                        if (allDuaList != null && allDuaList.size() > 0) {
                            String dua = allDuaList.get(0).getTitle();
                            tvAyatOfDay.setText(dua);
                            // The dua id is kept as the view's tag as well as being stored under
                            // KEY_AYAT_ID_MAIN.
                            tvAyatOfDay.setTag(allDuaList.get(0).getDuaId());
                            tvEnglish.setText(allDuaList.get(0).getRomanTitle());
                            // The server's Ramadan switch shows the box with 1 and hides it again
                            // with 0, and the stored flag follows it.
                            if (allDuaList.get(0).getRamadanSwitch()==1) {
                                llSehroIftarTime.setVisibility(View.VISIBLE);
                                Global.storeIntegerValue(activity, activity.getResources().getString(R.string.KEY_SEHR_O_IFTAR_BOX), allDuaList.get(0).getRamadanSwitch());

                            } else {
                                llSehroIftarTime.setVisibility(View.GONE);
                                Global.storeIntegerValue(activity, activity.getResources().getString(R.string.KEY_SEHR_O_IFTAR_BOX), 0);
                            }

                            // These values are read elsewhere through Global. On later view
                            // creations, the Islamic date feeds the Karachi-method date label in
                            // setReferenceControls.
                            Global.storeStringValue(activity, activity.getResources().getString(R.string.KEY_ISLAMIC_DATE), allDuaList.get(0).getTodayDate());
                            Global.storeStringValue(activity, activity.getResources().getString(R.string.KEY_NAAT_URL),allDuaList.get(0).getHWPath());
                            Global.storeIntegerValue(activity, activity.getResources().getString(R.string.KEY_AYAT_ID_MAIN), allDuaList.get(0).getDuaId());
                            Global.storeStringValue(activity, activity.getResources().getString(R.string.KEY_AYAT_MAIN), dua);
                            Global.storeStringValue(activity, activity.getResources().getString(R.string.KEY_AYAT_MAIN_ENGLISH), allDuaList.get(0).getRomanTitle());
                            // Stamping the current time restarts the five-hour window that
                            // duaOfTheDay checks. It is written in the same format that method
                            // parses.
                            Global.storeStringValue(activity, activity.getResources().getString(R.string.KEY_AYAT_OF_THE_DAY_TIME), Global.currentDateTimeOnly());
                            Global.storeStringValue(activity, activity.getResources().getString(R.string.KEY_RAMANDAN_DATE), allDuaList.get(0).getRamadanDate());

                            // Applies the Karachi rule from setReferenceControls immediately, so
                            // the new server date shows without recreating the view.
                            if (Global.getStoredIntegerValue(getActivity(),getActivity().getString(R.string.KEY_CALC_METHOD))==PrayerTimeConstant.Karachi){
                                tvDateToday.setText(date + " | " +allDuaList.get(0).getTodayDate()) ;
                            }
                            // Runs only after the Islamic date and the other fields above have
                            // been stored.
                            Global.getCalendarAddition(activity);
                        }
                    }
                    // Cancelled after a successful parse even when the array is empty. If an
                    // exception such as a null activity is thrown earlier, the dialog is left
                    // showing and the stack trace is printed.
                    if (!activity.isFinishing() && pd != null) {
                        pd.cancel();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void errorResponse(int statusCode, String message) {
                try {
                    if (!activity.isFinishing() && pd != null) {
                        pd.cancel();
                    }
                } catch (Exception ex) {
                }
            }
        };

        new PostRequestJArray(getActivity(), iresponse, ConstantsIslam.GET_DUA_OF_THE_DAY, "[]").postDataWithoutParameters(false, true);
        if (pd != null && !pd.isShowing()) {
            pd.show();
        }
    }


    @Override
    public void onLocationReady(Location location) {
        if (location != null) {
            // Guards the prayer location, so a stored latitude is never overwritten here; only the
            // qibla keys below follow the device.
            if (!Global.storeKeyExist(activity, activity.getResources().getString(R.string.KEY_LATITUDE))) {
                NamazTimeLibrary library = new NamazTimeLibrary();
                // Coordinates are stored as strings by appending "" to the doubles.
                Global.storeStringValue(activity, activity.getResources().getString(R.string.KEY_LATITUDE), location.getLatitude() + "");
                Global.storeStringValue(activity, activity.getResources().getString(R.string.KEY_LONGITUDE), location.getLongitude() + "");
                Global.storeStringValue(activity, activity.getResources().getString(R.string.KEY_TIMEZONE), library.getTimeZone() + "");
                Global.storeStringValue(activity, activity.getResources().getString(R.string.KEY_CITY), Global.getCityName(location.getLatitude(), location.getLongitude(), activity));

                String country = Global.getCountryName(location.getLatitude(), location.getLongitude(), activity);
                try {
                    if (activity != null) {
                        // If the database lookup throws SQLiteException or NullPointerException,
                        // the MWL calculation method and Shafi fiqh are stored instead. When
                        // activity is null the lookup is skipped and no fallback is stored.
                        db.applyMaslakWithCountry(country,activity);
                    }
                } catch (SQLiteException | NullPointerException e) {
                    Global.storeIntegerValue(activity, activity.getResources().getString(R.string.KEY_CALC_METHOD), PrayerTimeConstant.MWL);
                    Global.storeIntegerValue(activity, activity.getResources().getString(R.string.KEY_FIQAH), PrayerTimeConstant.Shafi);
                }

            }

            // Written on every fix, unlike the block above, so the qibla coordinates and city
            // always match the latest location.
            Global.storeStringValue(activity, activity.getResources().getString(R.string.KEY_QIBLA_LATITUDE), location.getLatitude() + "");
            Global.storeStringValue(activity, activity.getResources().getString(R.string.KEY_QIBLA_LONGITUDE), location.getLongitude() + "");
            Global.storeStringValue(activity, activity.getResources().getString(R.string.KEY_QIBLA_CITY), Global.getCityName(location.getLatitude(), location.getLongitude(), activity));

            // Runs after the coordinates and city are stored, so the location heading can show the
            // new city.
            remainingTimeNextPrayer();

            // Alarms are scheduled only while the stored flag reads 0. The flag is set to 1 even
            // if scheduling threw, so a failed attempt is not retried on later fixes.
            if (Global.getStoredIntegerValue(activity, activity.getResources().getString(R.string.KEY_FIRST_TIME_ALERT)) == 0) {
                try {
                    Global.setPrayerTimesAlarmNew(activity);
                    Global.setRamadanTimesAlarmNew(activity);
                } catch (Exception ex) {
                }
                Global.storeIntegerValue(activity, activity.getResources().getString(R.string.KEY_FIRST_TIME_ALERT), 1);
            }

        }
    }

    @Override
    public void onError(String errorMessage) {

    }


    @Override
    public void onDetach() {
        try {
            if (alertDialog != null) {
                alertDialog.cancel();
            }
        } catch (Exception ex) {
        }

        super.onDetach();
    }

    /**
     * Builds the Sehr/Iftar countdown. Sehr is Fajr (index 0) moved back one minute, and Iftar is
     * index 5 moved by zero minutes; these are checked for today, then for tomorrow, and the first
     * future one wins. The remaining time is split into whole hours and minutes and rendered as
     * HTML with bold numbers. With an empty list for today nothing is written, and any exception
     * leaves the previous text.
     */
    private void remainingSehroIftarTime() {

        try {
            long diffSehr, diffIfftar, diffSehrTommorow, diffIfftarTommorow;
            String dateSehr, dateIftar;
            String dateSehrTommorow, dateIftarTommorow;
            String time = "";
            ArrayList<String> prayerTime = Global.changePrayerTime(getActivity());
            ArrayList<String> prayerTimeTommorow = Global.changePrayerTimeAddOneDay(getActivity());
            if (prayerTime != null && prayerTime.size() > 0) {
                dateSehr = Global.currentDateOnly() + Global.addMinute(prayerTime.get(0), -1);
                diffSehr = Global.convertStringTimeToDate(dateSehr).getTime() - Global.currentDate().getTime();
                dateIftar = Global.currentDateOnly() + Global.addMinute(prayerTime.get(5), 0);
                diffIfftar = Global.convertStringTimeToDate(dateIftar).getTime() - Global.currentDate().getTime();

                dateSehrTommorow = Global.currentDateAddOneDayOnly() + Global.addMinute(prayerTimeTommorow.get(0), -1);
                diffSehrTommorow = Global.convertStringTimeToDate(dateSehrTommorow).getTime() - Global.currentDate().getTime();
                dateIftarTommorow = Global.currentDateAddOneDayOnly() + Global.addMinute(prayerTimeTommorow.get(5), 0);
                diffIfftarTommorow = Global.convertStringTimeToDate(dateIftarTommorow).getTime() - Global.currentDate().getTime();

                if (diffSehr > 0) {
                    long hours, minutes, remainingToMin;
                    // toMinutes truncates. For example, 9,000,000 ms is 150 minutes, shown as 2
                    // hours 30 mins, and 59 seconds left shows as 0 hours 0 mins.
                    remainingToMin = TimeUnit.MILLISECONDS.toMinutes(diffSehr);
                    hours = remainingToMin / 60;
                    minutes = remainingToMin % 60;
                    time = "<b>Sehr</b>" + " - After " + "<b>" + hours + "</b>" + " hours "+"<b>" + minutes + "</b>" + " mins";
                } else if (diffIfftar > 0) {

                    long hours, minutes, remainingToMin;
                    remainingToMin = TimeUnit.MILLISECONDS.toMinutes(diffIfftar);
                    hours = remainingToMin / 60;
                    minutes = remainingToMin % 60;
                    time = "<b>Iftar</b>" + " - After " + "<b>" + hours + "</b>" + " hours "+"<b>" + minutes + "</b>" + " mins";

                } else if (diffSehrTommorow > 0) {
                    long hours, minutes, remainingToMin;
                    remainingToMin = TimeUnit.MILLISECONDS.toMinutes(diffSehrTommorow);
                    hours = remainingToMin / 60;
                    minutes = remainingToMin % 60;
                    time = "<b>Sehr</b>" + " - After " + "<b>" + hours + "</b>" + " hours "+"<b>" + minutes + "</b>" + " mins";
                } else if (diffIfftarTommorow > 0) {
                    long hours, minutes, remainingToMin;
                    remainingToMin = TimeUnit.MILLISECONDS.toMinutes(diffIfftarTommorow);
                    hours = remainingToMin / 60;
                    minutes = remainingToMin % 60;
                    time = "<b>Iftar</b>" + " - After " + "<b>" + hours + "</b>" + " hours "+"<b>" + minutes + "</b>" + " mins";
                }

                // The one-argument Html.fromHtml is deprecated from API 24, so the flagged version
                // is used there. FROM_HTML_MODE_LEGACY keeps the same rendering as the old call.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    tvSehroIftarTime.setText(Html.fromHtml(time, Html.FROM_HTML_MODE_LEGACY));
                } else {
                    tvSehroIftarTime.setText(Html.fromHtml(time));
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Ticks every 1000 ms with no initial delay. The Timer runs on its own background thread, so
     * each tick posts its work to the UI thread before touching the views. Ticks that arrive when
     * getActivity is null are dropped.
     */
    private void scheduleRemainingTimeCounter() {
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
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
        timer.scheduleAtFixedRate(timerTask, 0, 1000);
    }

    /**
     * timer.cancel stops the timer thread from running further ticks, and purge drops the
     * cancelled tasks. The task itself is also cancelled once its scheduled execution time is
     * positive. Both references are kept, and the next onResume replaces them.
     */
    private void cancelRemainingTimeCounter() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
        }
        if (timerTask != null && timerTask.scheduledExecutionTime() > 0) {
            timerTask.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {

            scheduleRemainingTimeCounter();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            cancelRemainingTimeCounter();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == Global.PERMISSION_ALL) {

            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                if (Global.isLocationEnabled(getActivity())) {
                    try {
                        if (!Global.storeKeyExist(getActivity(), activity.getResources().getString(R.string.KEY_LATITUDE))) {
                            {
                                try {
                                    if (getActivity() != null) {
                                        // getActivity is checked again because the permission
                                        // answer can arrive after the fragment has been detached.
                                        // IllegalStateException from the getter is swallowed, as
                                        // in onCreateView.
                                        new SimpleLocationGetter(getActivity(), this).getLastLocation();
                                    }
                                } catch (IllegalStateException ex) {
                                }
                            }

                        } else {
                            remainingTimeNextPrayer();
                        }
                    } catch (Exception ex) {
                    }
                } else {

                    Global.showDialogAlertGeneric("", getString(R.string.location_turn_off), getActivity());
                }

            } else {

                Intent intent = new Intent(getActivity(), SettingNamazPrayer.class);
                intent.putExtra("screen_move", PrayerTimeConstant.IslamHome);
                startActivity(intent);
            }
        }
    }

}
