// Stand-in for the SimpleLocationGetter library (pugman.com.simplelocationgetter), which no registry serves.
// It hands the request on to Android's LocationManager: the newest last known fix of any provider, or else
// one fresh update from the first enabled provider.
package pugman.com.simplelocationgetter;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

public class SimpleLocationGetter {

    public interface OnLocationGetListener {
        void onLocationReady(Location location);

        void onError(String error);
    }

    private final Activity activity;
    private final OnLocationGetListener listener;

    public SimpleLocationGetter(Activity activity, OnLocationGetListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void getLastLocation() {
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            throw new IllegalStateException("No location service");
        }
        try {
            Location best = null;
            for (String provider : locationManager.getProviders(true)) {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
            if (best != null) {
                listener.onLocationReady(best);
                return;
            }
            for (String provider : locationManager.getProviders(true)) {
                if (!LocationManager.PASSIVE_PROVIDER.equals(provider)) {
                    locationManager.requestSingleUpdate(provider, new LocationListener() {
                        @Override
                        public void onLocationChanged(Location location) {
                            listener.onLocationReady(location);
                        }

                        @Override
                        public void onStatusChanged(String provider, int status, Bundle extras) {
                        }

                        @Override
                        public void onProviderEnabled(String provider) {
                        }

                        @Override
                        public void onProviderDisabled(String provider) {
                        }
                    }, Looper.getMainLooper());
                    return;
                }
            }
            listener.onError("No location provider is enabled");
        } catch (SecurityException e) {
            listener.onError("Location permission is not granted");
        }
    }
}
