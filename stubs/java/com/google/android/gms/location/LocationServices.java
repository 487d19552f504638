// Stand-in for Google Play services' LocationServices (play-services-location), whose fused provider needs the
// Play services app; the client it gives hands on to Android's LocationManager.
package com.google.android.gms.location;

import android.app.Activity;

public class LocationServices {

    public static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        return new FusedLocationProviderClient(activity);
    }
}
