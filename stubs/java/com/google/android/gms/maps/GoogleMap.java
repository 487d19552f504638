// Stand-in for Google Maps' GoogleMap (play-services-maps), whose map needs the Play services app.
// It keeps what is put on it (markers, polylines, the camera's point) and draws nothing.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

    /** What is put on the map, in the order it was added. */
    public final List<MarkerOptions> markers = new ArrayList<>();
    public final List<PolylineOptions> polylines = new ArrayList<>();
    public LatLng cameraTarget = new LatLng(0, 0);

    GoogleMap() {
    }

    public Marker addMarker(MarkerOptions options) {
        markers.add(options);
        return new Marker();
    }

    public Polyline addPolyline(PolylineOptions options) {
        polylines.add(options);
        return new Polyline();
    }

    public void moveCamera(CameraUpdate update) {
        cameraTarget = update.target;
    }
}
