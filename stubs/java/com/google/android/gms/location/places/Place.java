// Stand-in for the old Places UI's Place (com.google.android.gms.location.places, removed from Play services):
// a place found by name through Android's Geocoder.
package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

public interface Place {

    LatLng getLatLng();

    CharSequence getName();
}
