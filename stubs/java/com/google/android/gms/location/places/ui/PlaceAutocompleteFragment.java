// Stand-in for the old Places UI's PlaceAutocompleteFragment (com.google.android.gms.location.places.ui, removed
// from Play services): a search box whose text, on the search key, is looked up with Android's Geocoder; the first
// address found is handed to the listener as the selected place.
package com.google.android.gms.location.places.ui;

import android.app.Fragment;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLng;
import com.prinero.android.newsntv.R;

import java.io.IOException;
import java.util.List;

public class PlaceAutocompleteFragment extends Fragment {

    private EditText input;
    private PlaceSelectionListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        input = new EditText(inflater.getContext());
        input.setId(R.id.place_autocomplete_search_input);
        input.setSingleLine(true);
        input.setHint("Search");
        input.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                search(v.getText().toString());
                return true;
            }
        });
        // the fragment's own view takes the fragment's id, so the box sits in a frame
        FrameLayout frame = new FrameLayout(inflater.getContext());
        frame.addView(input);
        return frame;
    }

    public void setText(CharSequence text) {
        input.setText(text);
    }

    public void setOnPlaceSelectedListener(PlaceSelectionListener listener) {
        this.listener = listener;
    }

    private void search(final String name) {
        Geocoder geocoder = new Geocoder(getActivity());
        // Below API 33 the lookup runs on the calling UI thread and blocks it, unlike the
        // library's fragment; from 33 the answer is posted to the main thread.
        if (Build.VERSION.SDK_INT >= 33) {
            geocoder.getFromLocationName(name, 1, new Geocoder.GeocodeListener() {
                @Override
                public void onGeocode(final List<Address> addresses) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            deliver(name, addresses);
                        }
                    });
                }

                @Override
                public void onError(String errorMessage) {
                    onGeocode(null);
                }
            });
        } else {
            try {
                deliver(name, geocoder.getFromLocationName(name, 1));
            } catch (IOException e) {
                deliver(name, null);
            }
        }
    }

    private void deliver(final String name, List<Address> addresses) {
        if (listener == null) {
            return;
        }
        if (addresses == null || addresses.isEmpty()) {
            listener.onError(new Status(CommonStatusCodes.ERROR, "No place found for " + name));
            return;
        }
        final Address address = addresses.get(0);
        listener.onPlaceSelected(new Place() {
            @Override
            public LatLng getLatLng() {
                return new LatLng(address.getLatitude(), address.getLongitude());
            }

            @Override
            public CharSequence getName() {
                // The name is the address's locality or else the typed text, not the place's own
                // name as in the library's Place.
                return address.getLocality() != null ? address.getLocality() : name;
            }
        });
    }
}
