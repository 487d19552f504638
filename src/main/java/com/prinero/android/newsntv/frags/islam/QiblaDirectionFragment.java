/*
 * Shows a qibla compass with a map beside it. Setup fills the header and date texts, asks for the
 * map callback, and, once location permission is held, fetches the last known location to compute
 * qiblaBearing toward the Kaaba point. The accelerometer and magnetometer listeners are registered
 * only after that bearing exists, so onSensorChanged can rely on it. onResume registers them again
 * under the same condition, and onPause and onDestroy unregister them. Each smoothed pair of
 * readings becomes a heading that rotates the dial image and the needle image together; the map
 * draws from stored coordinates, not from the fetched location.
 */
package com.prinero.android.newsntv.frags.islam;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.tasks.OnSuccessListener;
import com.prinero.android.newsntv.R;
import com.prinero.android.newsntv.activities.news.MainActivity;
import com.prinero.android.newsntv.utils.Global;
import com.prinero.android.newsntv.utils.HijriCalendar;
import com.prinero.android.newsntv.utils.PrayerTimeConstant;
import com.prinero.android.newsntv.utils.UrduFontNafees;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class QiblaDirectionFragment extends Fragment implements OnMapReadyCallback, SensorEventListener {
    Activity activity;

    private FusedLocationProviderClient mFusedLocationClient;

    TextView tvCity, tvMessage, tvDateToday, tvDateIslamic, tvCityChange, tvLatitude, tvLongitude, tvDirection;

    ImageView ivCompass, ivNiddle;
    SensorManager mSensorManager;
    Sensor accelerometer;
    Sensor magnetometer;
    /**
     * Smoothed sensor vectors; each stays null until its first reading, and afterwards lowPass
     * updates that same array in place.
     */
    float[] gravSensorVals;
    float[] magSensorVals;
    /**
     * Raw azimuth from getOrientation, in radians from -π to π, with 0 at magnetic north.
     */
    Float azimut;
    // Bearing from the fetched location to the Kaaba, in degrees east of north; null until a fix
    Float qiblaBearing;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
        // The host activity is kept here, before onCreateView runs, because view setup, preference
        // reads and location callbacks all use it.
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflator, ViewGroup container, Bundle savedInstanceState) {
        View view = inflator.inflate(R.layout.activity_qibla_locator, container, false);
        setReferenceControls(view);
        Global.showInterstitialAds(activity);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        // Dialogs still showing are dismissed before the fragment leaves its activity; any
        // exception while dismissing is swallowed so detaching always completes.
        try {
            if (alertSensor != null) {
                alertSensor.dismiss();
            }
            if (alertLocation != null) {
                alertLocation.dismiss();
            }
        } catch (Exception ex) {
        }
        super.onDetach();
    }

    private void setReferenceControls(View view) {
        // Tells the host activity that back is allowed on this screen; the header text view is
        // looked up in the activity's layout, not in this fragment's view.
        MainActivity.TAGBACK = getString(R.string.KEY_BACK_ALLOW);
        TextView tv = activity.findViewById(R.id.HeadText);
        tv.setText("QIBLA");
        Typeface tfNajed = Typeface.createFromAsset(activity.getAssets(), "fonts/droid_sans.ttf");
        Typeface tfUrdu = UrduFontNafees.getTypeFaceUrdu(activity);

        LocationManager locationManager = null;
        try {
            locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        } catch (NullPointerException e) {

        }

        tvMessage = view.findViewById(R.id.tvMessage);
        ivCompass = view.findViewById(R.id.ivCompass);
        ivNiddle = view.findViewById(R.id.ivNiddle);
        tvCity = view.findViewById(R.id.tvCity);
        tvCity.setTypeface(tfNajed);
        // The city label comes from stored preferences, not from the location fetched below.
        String cityName = Global.getStoredStringValue(activity, getString(R.string.KEY_QIBLA_CITY));
        tvCity.setText(cityName);

        tvDateToday = view.findViewById(R.id.tvDateToday);
        tvDateToday.setTypeface(tfNajed);

        TextView tvHeading1 = view.findViewById(R.id.heading1);
        tvHeading1.setTypeface(tfUrdu);

        TextView tvHeading2 = view.findViewById(R.id.heading2);
        tvHeading2.setTypeface(tfNajed);

        TextView tvQiblaLocation = view.findViewById(R.id.tvQiblaLocation);
        tvQiblaLocation.setTypeface(tfNajed);

        TextView tvQiblaDirection = view.findViewById(R.id.tvQiblaDirection);
        tvQiblaDirection.setTypeface(tfNajed);

        TextView tvHeadingLatitude = view.findViewById(R.id.tvHeadingLatitude);
        tvHeadingLatitude.setTypeface(tfNajed);

        TextView tvHeadingLongitude = view.findViewById(R.id.tvHeadingLongitude);
        tvHeadingLongitude.setTypeface(tfNajed);

        tvDateIslamic = view.findViewById(R.id.tvDateIslamic);
        tvDateIslamic.setTypeface(tfNajed);

        tvCityChange = view.findViewById(R.id.tvCityChange);
        tvCityChange.setTypeface(tfNajed);

        tvLatitude = view.findViewById(R.id.tvLatitude);
        tvLatitude.setTypeface(tfNajed);

        tvLongitude = view.findViewById(R.id.tvLongitude);
        tvLongitude.setTypeface(tfNajed);

        tvDirection = view.findViewById(R.id.tvDirection);
        tvDirection.setTypeface(tfNajed);

        SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy", Locale.US);
        String currentDateAndTime = sdf.format(Calendar.getInstance().getTime());
        tvDateToday.setText(currentDateAndTime);

        // The Hijri date is computed from today by default and is replaced below only by a
        // non-empty stored date when the stored calculation method is Karachi.
        Calendar calendar = Calendar.getInstance();
        tvDateIslamic.setText(HijriCalendar.getSimpleDate(calendar));

        if (Global.getStoredIntegerValue(activity, activity.getString(R.string.KEY_CALC_METHOD)) == PrayerTimeConstant.Karachi) {
            String strIslamicDate = Global.getStoredStringValue(activity, activity.getString(R.string.KEY_ISLAMIC_DATE));
            if (!strIslamicDate.isEmpty()) {
                tvDateIslamic.setText(Global.getStoredStringValue(activity, activity.getString(R.string.KEY_ISLAMIC_DATE)));
            }
        }
        tvCityChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // onMapReady is called later with the map; drawing there does not wait for the location
        // request below.
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(activity);
        ((SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);

        // Sensors are only looked up here; they are registered once a location has given a
        // bearing, so a missing sensor stays null and is reported then.
        mSensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        if (mSensorManager != null) {
            accelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            magnetometer = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        }

        ImageView ivShare = view.findViewById(R.id.ivShare);
        ivShare.setVisibility(View.GONE);


        // Permission is requested only when neither fine nor coarse location is granted; the
        // answer arrives in onRequestPermissionsResult, which repeats the fetch below.
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(Global.PERMISSIONS_LOCATION, Global.PERMISSION_ALL);
        } else {
            mFusedLocationClient.getLastLocation()
                    .addOnSuccessListener(activity, new OnSuccessListener<Location>() {
                        @Override
                        public void onSuccess(Location location) {
                            // Got last known location. In some rare situations this can be null.
                            if (location != null) {
                                float[] results = new float[2];
                                // With a two-element array, distanceBetween puts the distance in
                                // metres at index 0 and the initial bearing at index 1, in degrees
                                // east of true north from -180 to 180. A location due east of the
                                // Kaaba point, for example, gives a bearing near -90.
                                Location.distanceBetween(location.getLatitude(), location.getLongitude(), 21.4225, 39.8262, results);
                                qiblaBearing = results[1];
                                // Listeners are registered only with both sensors present, because
                                // a heading needs gravity and field readings together.
                                if (accelerometer != null && magnetometer != null) {
                                    mSensorManager.registerListener(QiblaDirectionFragment.this, accelerometer, SensorManager.SENSOR_DELAY_UI);
                                    mSensorManager.registerListener(QiblaDirectionFragment.this, magnetometer, SensorManager.SENSOR_DELAY_UI);
                                } else {
                                    tvMessage.setTextSize(15);
                                    tvMessage.setText("No compass available on this device");
                                }
                            } else {
                                tvMessage.setTextSize(15);
                                tvMessage.setText("No Location found. Please turn on GPS/WIFI");
                            }
                        }
                    });
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        if (googleMap != null) {
            LatLng kabkah = new LatLng(21.4225, 39.8262);
            try {
                // Stored strings are used as they are; an empty value falls back to the fixed
                // defaults below.
                String strLatitude = Global.getStoredStringValue(activity, getString(R.string.KEY_QIBLA_LATITUDE));
                String strLongitude = Global.getStoredStringValue(activity, getString(R.string.KEY_QIBLA_LONGITUDE));

                if (strLatitude.isEmpty()) {
                    strLatitude = "23.8859";
                }

                if (strLongitude.isEmpty()) {
                    strLongitude = "45.0792";
                }

                // The text is set before parsing, so a non-numeric stored value still shows. Its
                // parseDouble then throws NumberFormatException, which the outer catch swallows,
                // so no markers, camera move or line are drawn.
                tvLatitude.setText(strLatitude);
                tvLongitude.setText(strLongitude);
                try {
                    // One plain marker marks the stored point, a Kaaba-icon marker marks the fixed
                    // point, and a grey 5-pixel line joins them.
                    MarkerOptions markerOptions = new MarkerOptions().position(new LatLng(Double.parseDouble(strLatitude), Double.parseDouble(strLongitude)));
                    googleMap.addMarker(markerOptions);
                    googleMap.addMarker(new MarkerOptions()
                            .position(kabkah)
                            .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_kaaba)));

                    googleMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(Double.parseDouble(strLatitude), Double.parseDouble(strLongitude))));

                    googleMap.addPolyline(new PolylineOptions()
                            .add(new LatLng(Double.parseDouble(strLatitude), Double.parseDouble(strLongitude)), kabkah)
                            .width(5)
                            .color(Color.GRAY));
                } catch (NullPointerException e) {

                }
            } catch (Exception ex) {
            }
        }
    }

    /**
     * previous holds the last accepted rounded heading for the jitter filter; currentDegree holds
     * the last dial angle so each animation starts where the last one ended.
     */
    float previous = 0;
    float currentDegree = 0;

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        if (sensorEvent.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // The readings are copied so the stored vector never shares the event's own array.
            gravSensorVals = lowPass(sensorEvent.values.clone(), gravSensorVals);
        }
        if (sensorEvent.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            magSensorVals = lowPass(sensorEvent.values.clone(), magSensorVals);
        }

        // Nothing is drawn until both sensors have reported at least once.
        if (gravSensorVals != null && magSensorVals != null) {

            float[] R = new float[9];
            float[] I = new float[9];

            // getRotationMatrix returns false when the two vectors cannot give a rotation, and
            // that event is then skipped.
            boolean success = SensorManager.getRotationMatrix(R, I, gravSensorVals, magSensorVals);
            if (success) {
                float[] orientation = new float[3];
                SensorManager.getOrientation(R, orientation);
                // at this point, orientation contains the azimuth(direction), pitch and roll values.
                azimut = orientation[0]; // orientation contains: azimut, pitch and roll
                // The radian azimuth becomes degrees in 0 to 360: for example -1.5708 rad becomes
                // -90, then 270.
                float fDegree = (float) Math.toDegrees(azimut);
                if (fDegree < 0) {
                    fDegree += 360;
                }
                // Rounding to whole degrees lets the jitter filter below compare exact values.
                // With previous at 90, a reading of 91 or 88 keeps 90, while 93 replaces previous
                // with 93.
                fDegree = (float) (Math.round(fDegree));
                // ignore jitter of up to 2 degrees
                if (previous == fDegree - 1) {
                    fDegree = previous;
                } else if (previous == fDegree - 2) {
                    fDegree = previous;
                } else if (previous == fDegree + 1) {
                    fDegree = previous;
                } else if (previous == fDegree + 2) {
                    fDegree = previous;
                } else {
                    previous = fDegree;
                }

                // The dial turns opposite to the heading so its north mark keeps facing north; a
                // heading of 270 turns the dial to -270.
                fDegree *= -1.0;
                // Crossing north, the last angle is taken a full turn round (-359 as 1 on the way
                // to -1), so the dial turns the short way.
                if (fDegree - currentDegree > 180) {
                    currentDegree += 360;
                } else if (currentDegree - fDegree > 180) {
                    currentDegree -= 360;
                }
                // Both rotations pivot on the centre of their image views.
                Animation an = new RotateAnimation(currentDegree, fDegree, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                // The needle turns with the dial and stands off its north by the qibla's bearing,
                // so it points toward the qibla.
                Animation anNeedle = new RotateAnimation(currentDegree + qiblaBearing, fDegree + qiblaBearing, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                // The stored angle is the negated heading, so the next event's wrap check compares
                // like with like.
                currentDegree = fDegree;

                // Each turn lasts 210 ms. fillAfter keeps the image at its end angle, because the
                // animation leaves the view's real rotation unchanged.
                an.setDuration(210);
                an.setFillAfter(true);
                anNeedle.setDuration(210);
                anNeedle.setFillAfter(true);

                ivCompass.startAnimation(an);
                ivNiddle.startAnimation(anNeedle);

                // The heading is shown as a float string, so 270 appears as "270.0".
                tvDirection.setText("" + (-fDegree));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The sensors stopped in onPause start again once a location has turned them on.
        if (qiblaBearing != null && accelerometer != null && magnetometer != null) {
            mSensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
            mSensorManager.registerListener(this, magnetometer, SensorManager.SENSOR_DELAY_UI);
        }
    }

    @Override
    public void onPause() {
        // The sensors stay off while the screen is away or in the back stack.
        mSensorManager.unregisterListener(this);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Listeners are removed again here even if onPause has already removed them.
        mSensorManager.unregisterListener(this);
        super.onDestroy();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    /**
     * Each new reading moves the kept value only 5% of the way toward itself, which damps sudden
     * swings at the cost of a slower response.
     */
    final float ALPHA = 0.05f; // low-pass filter constant

    /**
     * Smooths sensor readings with a low-pass filter.
     */
    protected float[] lowPass(float[] input, float[] output) {
        // The first reading is returned unchanged and becomes the array that later calls update in
        // place.
        if (output == null) return input;
        // Example: a kept value of 10 and an input of 30 give 10 + 0.05 × (30 − 10) = 11.
        for (int i = 0; i < input.length; i++) {
            output[i] = output[i] + ALPHA * (input[i] - output[i]);
        }
        return output;
    }

    /**
     * The dialog is kept in a field so onDetach can dismiss it if it is still open.
     */
    AlertDialog alertSensor = null;

    public void showQiblaSensorError(String strTitle, String strMessage, Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(strTitle);
        builder.setMessage(strMessage);
        // The dialog cannot be cancelled by back or an outside tap; the ok button is the only way
        // to close it.
        builder.setCancelable(false);
        builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int id) {
                if (alertSensor != null) {
                    dialog.cancel();
                }
            }
        });
        // Each call replaces the field, so onDetach can only dismiss the most recent sensor
        // dialog.
        alertSensor = builder.create();
        if (alertSensor != null) {
            alertSensor.show();
        }
    }

    /**
     * Kept like alertSensor so onDetach can dismiss it if it is still open.
     */
    AlertDialog alertLocation = null;

    public void showLocationError(String strTitle, String strMessage, Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(strTitle);
        builder.setMessage(strMessage);
        builder.setCancelable(false);
        builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int id) {
                if (alertLocation != null) {
                    dialog.cancel();
                }
            }
        });
        // Each call replaces the field, so onDetach can only dismiss the most recent location
        // dialog.
        alertLocation = builder.create();
        if (alertLocation != null) {
            alertLocation.show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // requestCode and grantResults are not read; permission is checked again directly, so
        // granting either fine or coarse location is enough to continue.
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(activity, "Please accept location permission to get qibla direction", Toast.LENGTH_LONG).show();
            return;
        }
        // From here on the flow matches setReferenceControls: the bearing is set, then the sensors
        // are registered, or a message explains why no location or no compass is available.
        mFusedLocationClient.getLastLocation()
                .addOnSuccessListener(activity, new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(Location location) {
                        // Got last known location. In some rare situations this can be null.
                        if (location != null) {
                            float[] results = new float[2];
                            Location.distanceBetween(location.getLatitude(), location.getLongitude(), 21.4225, 39.8262, results);
                            qiblaBearing = results[1];
                            if (accelerometer != null && magnetometer != null) {
                                mSensorManager.registerListener(QiblaDirectionFragment.this, accelerometer, SensorManager.SENSOR_DELAY_UI);
                                mSensorManager.registerListener(QiblaDirectionFragment.this, magnetometer, SensorManager.SENSOR_DELAY_UI);
                            } else {
                                tvMessage.setTextSize(15);
                                tvMessage.setText("No compass available on this device");
                            }
                        } else {
                            tvMessage.setTextSize(15);
                            tvMessage.setText("No Location found. Please turn on GPS/WIFI");
                        }
                    }
                });
    }
}
