// Stand-in for Google Maps' GoogleMap (play-services-maps), whose map needs the Play services app.
// It keeps what is drawn on it (markers, polylines, the camera's point) and shows them in a plain view.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

    /** What is drawn, in the order it was added. */
    public final List<MarkerOptions> markers = new ArrayList<>();
    public final List<PolylineOptions> polylines = new ArrayList<>();
    public LatLng cameraTarget = new LatLng(0, 0);

    private View view;

    GoogleMap() {
    }

    public Marker addMarker(MarkerOptions options) {
        markers.add(options);
        redraw();
        return new Marker();
    }

    public Polyline addPolyline(PolylineOptions options) {
        polylines.add(options);
        redraw();
        return new Polyline();
    }

    public void moveCamera(CameraUpdate update) {
        cameraTarget = update.target;
        redraw();
    }

    private void redraw() {
        if (view != null) {
            view.invalidate();
        }
    }

    View view(Context context) {
        view = new View(context) {
            final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

            @Override
            protected void onDraw(Canvas canvas) {
                canvas.drawColor(Color.rgb(170, 211, 223));
                for (PolylineOptions line : polylines) {
                    paint.setColor(line.getColor());
                    paint.setStrokeWidth(line.getWidth());
                    List<LatLng> points = line.getPoints();
                    for (int i = 1; i < points.size(); i++) {
                        canvas.drawLine(x(points.get(i - 1)), y(points.get(i - 1)), x(points.get(i)), y(points.get(i)), paint);
                    }
                }
                for (MarkerOptions marker : markers) {
                    LatLng p = marker.getPosition();
                    Bitmap icon = marker.getIcon() == null ? null
                            : BitmapFactory.decodeResource(getResources(), marker.getIcon().resourceId);
                    if (icon != null) {
                        canvas.drawBitmap(icon, x(p) - icon.getWidth() / 2f, y(p) - icon.getHeight(), null);
                    } else {
                        paint.setColor(Color.RED);
                        canvas.drawCircle(x(p), y(p), 12, paint);
                    }
                }
            }

            // A flat projection around the camera's point, 90 degrees across the shorter side.
            private float scale() {
                return Math.min(getWidth(), getHeight()) / 90f;
            }

            private float x(LatLng p) {
                return getWidth() / 2f + (float) (p.longitude - cameraTarget.longitude) * scale();
            }

            private float y(LatLng p) {
                return getHeight() / 2f - (float) (p.latitude - cameraTarget.latitude) * scale();
            }
        };
        return view;
    }
}
