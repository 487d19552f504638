// Stand-in for Google Maps' Marker (play-services-maps): a marker put on the map.
package com.google.android.gms.maps.model;

public final class Marker {
}
