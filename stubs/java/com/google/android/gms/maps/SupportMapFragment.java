// Stand-in for Google Maps' SupportMapFragment (play-services-maps), whose map needs the Play services app.
// Its view draws what is put on its GoogleMap (markers and lines, flat, around the camera's point);
// getMapAsync calls back onMapReady on the main thread.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SupportMapFragment extends Fragment {

    private GoogleMap map;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return getMap().view(inflater.getContext());
    }

    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(getMap());
            }
        });
    }

    private GoogleMap getMap() {
        if (map == null) {
            map = new GoogleMap();
        }
        return map;
    }
}
