/*
 * A settings screen for prayer times where the user picks a location (from the device or a place
 * search), a fiqah, a calculation method and a daylight-saving hour, all kept through Global's
 * stored key values. When opened, it reads the stored choices back into the radio groups, then
 * attaches listeners, so restoring the screen writes nothing. A location fix or a chosen place
 * stores coordinates and city, asks DataBaseHelper to apply country defaults, then rereads the
 * stored fiqah and method to refresh the radios. A chosen place also queries the Google Time Zone
 * API to store the offset and DST hour. Save writes fiqah and method, reschedules alarms and
 * restarts MainActivity in a fresh task.
 */
package com.prinero.android.newsntv.activities.islam;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.location.Location;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceAutocompleteFragment;
import com.google.android.gms.location.places.ui.PlaceSelectionListener;
import com.google.gson.Gson;
import com.prinero.android.newsntv.R;
import com.prinero.android.newsntv.activities.news.MainActivity;
import com.prinero.android.newsntv.interfaces.IResponse;
import com.prinero.android.newsntv.models.islam.TimeZoneGoogleApi;
import com.prinero.android.newsntv.utils.DataBaseHelper;
import com.prinero.android.newsntv.utils.Global;
import com.prinero.android.newsntv.utils.NamazTimeLibrary;
import com.prinero.android.newsntv.utils.PrayerTimeConstant;
import com.prinero.android.newsntv.webservices.PostRequest;

import org.json.JSONException;
import org.json.JSONObject;

import pugman.com.simplelocationgetter.SimpleLocationGetter;

public class SettingNamazPrayer extends AppCompatActivity implements SimpleLocationGetter.OnLocationGetListener {

    /**
     * Each group's child order is tied to the integer codes stored for it, because stored values
     * are used directly as child indexes.
     */
    RadioGroup rgLocation, rgCalcMethod, rgDST, rgFiqah;

    RadioButton rbAuto, rbManual, rbShafi, rbHanfi, rbAddHour, rbOffHour, rbIthna, rbUok, rbIsna, rbMwl, rbUmmalAlQura, rbEgAS, rbIGUT;
    Button btnSave;
    TextView tvSelectLocation, tvPrayerTimeMethods, tvMethods, tvAutoLocation, tvDST;

    EditText etAutomaticLocation;
    LinearLayout llManualLocation;
    AppCompatActivity activity;
    ImageView ivRefresh;
    PlaceAutocompleteFragment autocompleteFragment;
    double lat;
    double lng;
    ProgressDialog pd;
    /**
     * Defaults to 0 and is replaced only when the launching intent carries "screen_move"; on Save
     * it is stored as "new_topic".
     */
    int screenMove = 0;
    /**
     * Created in setReferenceControls and used by both location paths to apply country-based fiqah
     * and method defaults.
     */
    DataBaseHelper db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_setting);
        // Kept as a field so the anonymous listeners and web callbacks below can use this activity
        // as a context.
        activity = SettingNamazPrayer.this;
        Intent intent = getIntent();
        if (intent.hasExtra("screen_move")) {
            screenMove = intent.getIntExtra("screen_move", 0);
        }

        // All view lookups, restoring of stored choices and listener setup happen in this one
        // call, so every field is null until it returns.
        setReferenceControls();
    }

    private void setReferenceControls() {
        MainActivity.TAGBACK = getString(R.string.KEY_BACK_ALLOW);
        db = new DataBaseHelper(activity);
        pd = Global.getProgessDialog(activity, getString(R.string.loading));

        // The font is loaded once and applied to every labelled control found below.
        Typeface typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/droid_sans.ttf");

        // The location getter reports back through onLocationReady and onError on this activity;
        // it only fetches when getLastLocation is called.
        getter = new SimpleLocationGetter(this, this);
        llManualLocation = (LinearLayout) findViewById(R.id.llManualLocation);

        etAutomaticLocation = (EditText) findViewById(R.id.etAutomaticLocation);
        etAutomaticLocation.setTypeface(typeface);

        rgFiqah = (RadioGroup) findViewById(R.id.rgFiqah);
        rgCalcMethod = (RadioGroup) findViewById(R.id.rgCalcMethod);
        rgLocation = (RadioGroup) findViewById(R.id.rgLocation);
        rgDST = (RadioGroup) findViewById(R.id.rgDST);

        btnSave = (Button) findViewById(R.id.btnSave);
        btnSave.setTypeface(typeface);

        rbShafi = (RadioButton) findViewById(R.id.rbShafi);
        rbShafi.setTypeface(typeface);
        rbHanfi = (RadioButton) findViewById(R.id.rbHanfi);
        rbHanfi.setTypeface(typeface);
        rbIthna = (RadioButton) findViewById(R.id.rbIthna);
        rbIthna.setTypeface(typeface);
        rbUok = (RadioButton) findViewById(R.id.rbUok);
        rbUok.setTypeface(typeface);
        rbIsna = (RadioButton) findViewById(R.id.rbIsna);
        rbIsna.setTypeface(typeface);
        rbMwl = (RadioButton) findViewById(R.id.rbMwl);
        rbMwl.setTypeface(typeface);
        rbUmmalAlQura = (RadioButton) findViewById(R.id.rbUmmalAlQura);
        rbUmmalAlQura.setTypeface(typeface);
        rbEgAS = (RadioButton) findViewById(R.id.rbEgAS);
        rbEgAS.setTypeface(typeface);
        rbIGUT = (RadioButton) findViewById(R.id.rbIGUT);
        rbIGUT.setTypeface(typeface);
        rbOffHour = (RadioButton) findViewById(R.id.rbOffHour);
        rbOffHour.setTypeface(typeface);
        rbAddHour = (RadioButton) findViewById(R.id.rbAddHour);
        rbAddHour.setTypeface(typeface);
        tvSelectLocation = (TextView) findViewById(R.id.tvSelectLocation);
        tvSelectLocation.setTypeface(typeface);

        tvPrayerTimeMethods = (TextView) findViewById(R.id.tvPrayerTimeMethods);
        tvPrayerTimeMethods.setTypeface(typeface);
        tvMethods = (TextView) findViewById(R.id.tvMethods);
        tvMethods.setTypeface(typeface);
        tvAutoLocation = (TextView) findViewById(R.id.tvAutoLocation);
        tvAutoLocation.setTypeface(typeface);
        tvDST = (TextView) findViewById(R.id.tvDST);
        tvDST.setTypeface(typeface);

        // Location position 0 means automatic (device fix) and 1 means manual (place search); the
        // same code is written by the rbAuto and rbManual listeners.
        int location = Global.getStoredIntegerValue(getApplicationContext(), getString(R.string.KEY_LOCATION_POSITION));
        if (location == 0) {
            etAutomaticLocation.setVisibility(View.VISIBLE);
            llManualLocation.setVisibility(View.GONE);
            rbOffHour.setEnabled(true);
            rbAddHour.setEnabled(true);
        } else {
            etAutomaticLocation.setVisibility(View.GONE);
            llManualLocation.setVisibility(View.VISIBLE);
            rbOffHour.setEnabled(false);
            rbAddHour.setEnabled(false);

        }
        // These radios are checked before any listener is attached below, so restoring the saved
        // state triggers no location fetch and writes no keys.
        RadioButton rb = (RadioButton) rgLocation.getChildAt(location);
        rb.setChecked(true);

        int dst = Global.getStoredIntegerValue(getApplicationContext(), getString(R.string.KEY_DAY_LIGHT));
        rb = (RadioButton) rgDST.getChildAt(dst);
        rb.setChecked(true);

        int fiqah = Global.getStoredIntegerValue(getApplicationContext(), getString(R.string.KEY_FIQAH));
        rb = (RadioButton) rgFiqah.getChildAt(fiqah);
        rb.setChecked(true);

        // Stored method 0 and 4 are swapped relative to their position in the radio group
        int methods = Global.getStoredIntegerValue(getApplicationContext(), getString(R.string.KEY_CALC_METHOD));
        if (methods == 0) {
            methods = 4;
        } else if (methods == 4) {
            methods = 0;
        }
        rb = (RadioButton) rgCalcMethod.getChildAt(methods);
        rb.setChecked(true);

        // The search box text is shrunk to size 13 by reaching into the fragment's own input view.
        try {
            autocompleteFragment = (PlaceAutocompleteFragment)
                    getFragmentManager().findFragmentById(R.id.place_autocomplete_fragment);
            ((EditText) autocompleteFragment.getView().findViewById(R.id.place_autocomplete_search_input))
                    .setTextSize(13);
        } catch (NullPointerException ex) {
        }
        // Both the search fragment and the read-only automatic field show the same stored city,
        // whichever mode is active.
        autocompleteFragment.setText(Global.getStoredStringValue(getApplicationContext(), getString(R.string.KEY_CITY)));
        etAutomaticLocation.setText(Global.getStoredStringValue(getApplicationContext(), getString(R.string.KEY_CITY)));
        autocompleteFragment.setOnPlaceSelectedListener(new PlaceSelectionListener() {
            @Override
            public void onPlaceSelected(Place place) {
                if (place != null) {
                    try {
                        Global.storeStringValue(activity, activity.getResources().getString(
                                R.string.KEY_LATITUDE), String.valueOf(place.getLatLng().latitude));
                        Global.storeStringValue(activity, activity.getResources().getString(
                                R.string.KEY_LONGITUDE), String.valueOf(place.getLatLng().longitude));
                        Global.storeStringValue(activity, activity.getResources().getString(
                                R.string.KEY_CITY), place.getName().toString());
                        lat = place.getLatLng().latitude;
                        lng = place.getLatLng().longitude;
                        // Starts the time-zone lookup for the place; its reply later stores the
                        // offset and sets the DST radio.
                        webCallGetTimeZone();


                        // The country found for the coordinates is handed to DataBaseHelper, and
                        // the fiqah and method keys are read back right after, so the radios show
                        // whatever that call left stored.
                        String country = Global.getCountryName(lat, lng, activity);
                        db.applyMaslakWithCountry(country, activity);
                        int fiqah = Global.getStoredIntegerValue(getApplicationContext(), activity.getResources().getString(R.string.KEY_FIQAH));
                        RadioButton rb = (RadioButton) rgFiqah.getChildAt(fiqah);
                        rb.setChecked(true);
                        int methods = Global.getStoredIntegerValue(getApplicationContext(), activity.getResources().getString(R.string.KEY_CALC_METHOD));
                        // Same swap of codes 0 and 4 as in setReferenceControls; for example a
                        // stored method 4 checks child 0.
                        if (methods == 0) {
                            methods = 4;
                        } else if (methods == 4) {
                            methods = 0;
                        }
                        rb = (RadioButton) rgCalcMethod.getChildAt(methods);
                        rb.setChecked(true);


                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onError(Status status) {

            }

        });


        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Save needs a stored city, which only a location fix or a chosen place writes;
                // otherwise the alert asks for a location and nothing is stored.
                if (!Global.getStoredStringValue(getApplicationContext(), getString(R.string.KEY_CITY)).isEmpty()) {

                    // Any state other than rbShafi checked stores Hanfi, so fiqah always gets a
                    // value.
                    if (rbShafi.isChecked()) {
                        Global.storeIntegerValue(getApplicationContext(), getString(R.string.KEY_FIQAH), PrayerTimeConstant.Shafi);
                    } else {
                        Global.storeIntegerValue(getApplicationContext(), getString(R.string.KEY_FIQAH), PrayerTimeConstant.Hanfi);
                    }

                    // If no method radio is checked, the stored calculation method is left as it
                    // was.
                    if (rbIthna.isChecked()) {
                        Global.storeIntegerValue(getApplicationContext(), getString(R.string.KEY_CALC_METHOD), PrayerTimeConstant.IthnaAshari);
                    } else if (rbUok.isChecked()) {
                        Global.storeIntegerValue(getApplicationContext(), getString(R.string.KEY_CALC_METHOD), PrayerTimeConstant.Karachi);
                    } else if (rbIsna.isChecked()) {
                        Global.storeIntegerValue(getApplicationContext(), getString(R.string.KEY_CALC_METHOD), PrayerTimeConstant.ISNA);
                    } else if (rbMwl.isChecked()) {
                        Global.storeIntegerValue(getApplicationContext(), getString(R.string.KEY_CALC_METHOD), PrayerTimeConstant.MWL);
                    } else if (rbUmmalAlQura.isChecked()) {
                        Global.storeIntegerValue(getApplicationContext(), getString(R.string.KEY_CALC_METHOD), PrayerTimeConstant.Makkah);
                    } else if (rbEgAS.isChecked()) {
                        Global.storeIntegerValue(getApplicationContext(), getString(R.string.KEY_CALC_METHOD), PrayerTimeConstant.Egypt);
                    } else if (rbIGUT.isChecked()) {
                        Global.storeIntegerValue(getApplicationContext(), getString(R.string.KEY_CALC_METHOD), PrayerTimeConstant.Tehran);
                    }
                    // Alarms are rescheduled from the values just stored, so this must follow the
                    // fiqah and method writes.
                    Global.setPrayerTimesAlarmNew(activity);
                    // Marks the first-time alert as done by storing 1 under its key.
                    Global.storeIntegerValue(activity, getString(R.string.KEY_FIRST_TIME_ALERT), 1);

                    Toast.makeText(getApplicationContext(), activity.getResources().getString(R.string.setting_saved), Toast.LENGTH_LONG).show();
                    try {
                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                        // NEW_TASK with CLEAR_TASK drops this screen and everything under it, so
                        // MainActivity starts as the only activity in the task.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        // screenMove is the "screen_move" extra this screen was opened with, or 0
                        // if it was absent. MainActivity opens the screen stored as "new_topic".
                        Global.storeIntegerValue(getApplicationContext(), "new_topic", screenMove);
                        startActivity(intent);
                    } catch (NullPointerException ex) {
                    } catch (SecurityException exs) {
                    }

                } else {
                    Global.showDialogAlertGeneric("", "Please set your location. It requires internet connectivity to set location manually.", SettingNamazPrayer.this);
                }
            }
        });


        rbAuto = (RadioButton) findViewById(R.id.rbAuto);
        rbAuto.setTypeface(typeface);
        // Checking Auto with location services on checks rbOffHour (whose listener stores DST 0),
        // stores position 0 and asks for the last fix, which arrives in onLocationReady. With
        // services off, only a toast shows and the stored position stays unchanged.
        rbAuto.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    if (Global.isLocationEnabled(getApplicationContext())) {

                        rbOffHour.setEnabled(true);
                        rbAddHour.setEnabled(true);

                        rbOffHour.setChecked(true);
                        Global.storeIntegerValue(getApplicationContext(), getString(R.string.KEY_LOCATION_POSITION), 0);
                        getter.getLastLocation();
                        etAutomaticLocation.setVisibility(View.VISIBLE);
                        llManualLocation.setVisibility(View.GONE);
                    } else {
                        Toast.makeText(getApplicationContext(), getString(R.string.turn_on_location_ok), Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

        rbManual = (RadioButton) findViewById(R.id.rbManual);
        rbManual.setTypeface(typeface);
        // Choosing Manual stores position 1 and swaps the visible fields; no coordinates change
        // until a place is picked.
        rbManual.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    Global.storeIntegerValue(getApplicationContext(), getString(R.string.KEY_LOCATION_POSITION), 1);
                    etAutomaticLocation.setVisibility(View.GONE);
                    llManualLocation.setVisibility(View.VISIBLE);
                    rbOffHour.setEnabled(false);
                    rbAddHour.setEnabled(false);

                }
            }
        });

        // The two DST radios store 0 or 1 under the day-light key as soon as they are checked,
        // without waiting for Save.
        rbOffHour.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    Global.storeIntegerValue(getApplicationContext(), getString(R.string.KEY_DAY_LIGHT), 0);

                }
            }
        });

        rbAddHour.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    Global.storeIntegerValue(getApplicationContext(), getString(R.string.KEY_DAY_LIGHT), 1);

                }
            }
        });

        ivRefresh = (ImageView) findViewById(R.id.ivRefresh);
        // Re-runs the automatic path: forces automatic mode, resets DST to 0, stores position 0
        // and requests a fresh fix. The "Location Updated" toast shows when the request is made,
        // before onLocationReady runs.
        ivRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Global.isLocationEnabled(getApplicationContext())) {
                    rbOffHour.setEnabled(true);
                    rbAddHour.setEnabled(true);

                    rbOffHour.setChecked(true);
                    Global.storeIntegerValue(getApplicationContext(), getString(R.string.KEY_LOCATION_POSITION), 0);
                    getter.getLastLocation();
                    etAutomaticLocation.setVisibility(View.VISIBLE);
                    llManualLocation.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), "Location Updated", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.turn_on_location_ok), Toast.LENGTH_LONG).show();
                }
            }
        });

        TextView tvRefreshLocation = (TextView) findViewById(R.id.tvRefreshLocation);
        // Same steps as the refresh icon, so the label and icon act alike.
        tvRefreshLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Global.isLocationEnabled(getApplicationContext())) {
                    rbOffHour.setEnabled(true);
                    rbAddHour.setEnabled(true);

                    rbOffHour.setChecked(true);
                    Global.storeIntegerValue(getApplicationContext(), getString(R.string.KEY_LOCATION_POSITION), 0);
                    getter.getLastLocation();
                    etAutomaticLocation.setVisibility(View.VISIBLE);
                    llManualLocation.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), "Location Updated", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.turn_on_location_ok), Toast.LENGTH_LONG).show();

                }
            }
        });
    }


    /**
     * Sends a time-zone request for the coordinates held in lat and lng, which onPlaceSelected
     * sets first. The progress dialog shows while waiting and is cancelled by either callback when
     * the activity is not finishing.
     */
    private void webCallGetTimeZone() {

        IResponse response = new IResponse() {
            @Override
            public void jsonResponse(JSONObject response) throws JSONException {
                Gson gson;
                try {
                    gson = new Gson();
                    TimeZoneGoogleApi timeZoneResult = gson.fromJson(response.toString(), TimeZoneGoogleApi.class);
                    // Only an OK answer holds offsets; any other status (a refused key, no zone
                    // at that point) leaves the stored zone as it was and shows the error.
                    if (timeZoneResult != null && "OK".equals(timeZoneResult.status)) {
                        int DST = timeZoneResult.dstOffset;
                        int RawOffSet = timeZoneResult.rawOffset;
                        // The zone is stored in hours as a double: rawOffset 19800 with dstOffset
                        // 0 gives 0.0 + 5.5 = 5.5, stored as "5.5".
                        double timeZone = ((double) DST / 3600 + RawOffSet / 3600.0);

                        try {
                            // Integer division gives whole DST hours, so dstOffset 3600 stores 1
                            // and checks child 1; an offset of 1800 gives 0.
                            Global.storeIntegerValue(getApplicationContext(), activity.getResources().getString(R.string.KEY_DAY_LIGHT), DST / 3600);
                            RadioButton rb = (RadioButton) rgDST.getChildAt(DST / 3600);
                            rb.setChecked(true);

                        } catch (Exception ex) {
                            Global.storeIntegerValue(getApplicationContext(), activity.getResources().getString(R.string.KEY_DAY_LIGHT), 0);
                            rbOffHour.setChecked(true);

                        }
                        // The zone string is stored only after the DST step, whether that step
                        // worked or fell back.
                        Global.storeStringValue(getApplicationContext(), activity.getResources().getString(
                                R.string.KEY_TIMEZONE), String.valueOf(timeZone));
                    } else {
                        errorResponse(0, response.toString());
                    }
                    try
                    {
                        if (!isFinishing() && pd != null) {
                            pd.cancel();
                        }
                    }
                    catch (Exception ex)
                    {}
                } catch (Exception ex) {
                }
            }

            @Override
            public void errorResponse(int code, String message) {
                try {
                    if (!isFinishing() && pd != null) {
                        pd.cancel();
                        Toast.makeText(activity, getString(R.string.webservice_response_error), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception ex) {
                }
            }
        };
        // Checking isShowing keeps a second call from showing the dialog again while one request
        // is pending.
        if (pd != null && !pd.isShowing()) {
            pd.show();
        }
        // The time-zone API takes the moment as whole seconds since the epoch, so milliseconds are
        // divided by 1000; this moment decides whether DST applies.
        Long tsLong = System.currentTimeMillis() / 1000;
        // The request carries the query in the URL and sends "[]" as its body; the reply is
        // delivered to the IResponse built above.
        PostRequest postRequest = new PostRequest(activity, response,
                "https://maps.googleapis.com/maps/api/timezone/json?location=" + lat + "," + lng + "&timestamp=" + tsLong
                        + "&key=YOUR_GOOGLE_API_KEY"
                , "[]");
        postRequest.postDataWithoutParameters1();

    }


    /**
     * Set in setReferenceControls; each getLastLocation call on it leads to onLocationReady or
     * onError here.
     */
    SimpleLocationGetter getter;

    @Override
    public void onLocationReady(Location location) {
        if (location != null) {
            try {
                NamazTimeLibrary namazTimeLibrary = new NamazTimeLibrary();
                Global.storeStringValue(getApplicationContext(), activity.getResources().getString(
                        R.string.KEY_LATITUDE), String.valueOf(location.getLatitude()));
                Global.storeStringValue(getApplicationContext(), activity.getResources().getString(
                        R.string.KEY_LONGITUDE), String.valueOf(location.getLongitude()));
                Global.storeStringValue(getApplicationContext(), activity.getResources().getString(
                        R.string.KEY_TIMEZONE), String.valueOf(namazTimeLibrary.getTimeZone()));

                Global.storeStringValue(getApplicationContext(), activity.getResources().getString(
                        R.string.KEY_QIBLA_LATITUDE), String.valueOf(location.getLatitude()));
                Global.storeStringValue(getApplicationContext(), activity.getResources().getString(
                        R.string.KEY_QIBLA_LONGITUDE), String.valueOf(location.getLongitude()));

                // These locals shadow the lat and lng fields, so a device fix leaves the fields
                // used by webCallGetTimeZone as they were.
                double lat = location.getLatitude();
                double lng = location.getLongitude();
                String mCity = Global.getCityName(lat, lng, this);

                Global.storeStringValue(getApplicationContext(), activity.getResources().getString(
                        R.string.KEY_CITY), mCity);
                Global.storeStringValue(getApplicationContext(), activity.getResources().getString(
                        R.string.KEY_QIBLA_CITY), mCity);

                // Writing the city into both views keeps them matching if the user switches to
                // manual mode.
                etAutomaticLocation.setText(mCity);
                autocompleteFragment.setText(mCity);

                // As in onPlaceSelected, country defaults are applied first and then read back; a
                // stored method of 0 maps to child 4.
                String country = Global.getCountryName(lat, lng, activity);
                db.applyMaslakWithCountry(country, activity);
                int fiqah = Global.getStoredIntegerValue(getApplicationContext(), activity.getResources().getString(R.string.KEY_FIQAH));
                RadioButton rb = (RadioButton) rgFiqah.getChildAt(fiqah);
                rb.setChecked(true);
                int methods = Global.getStoredIntegerValue(getApplicationContext(), activity.getResources().getString(R.string.KEY_CALC_METHOD));
                if (methods == 0) {
                    methods = 4;
                } else if (methods == 4) {
                    methods = 0;
                }
                rb = (RadioButton) rgCalcMethod.getChildAt(methods);
                rb.setChecked(true);

            } catch (Exception ex) {

            }
        }
    }

    @Override
    public void onError(String s) {

    }

    /**
     * Builds a non-cancelable dialog whose one "ok" button only closes it.
     */
    private void showDialogInternetConnectivity() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        // set title
        alertDialogBuilder.setTitle("No Internet Connection");
        // set dialog message
        alertDialogBuilder
                .setMessage("Please connect to the Internet.")
                .setCancelable(false)

                .setNegativeButton("ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // if this button is clicked, just close
                    }
                });


        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
