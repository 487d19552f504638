// Stand-in for Google Maps' Polyline (play-services-maps): a line put on the map.
package com.google.android.gms.maps.model;

public final class Polyline {
}
