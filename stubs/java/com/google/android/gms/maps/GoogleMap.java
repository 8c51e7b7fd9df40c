package com.google.android.gms.maps;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Maps' GoogleMap (Play services are not available here). It keeps markers,
 * camera and listeners, and draws itself into SupportMapFragment's view as a plain list: one
 * TextView per marker (its title, or its position if untitled), in the order added. Tapping a
 * marker's row calls the marker click listener; unless that returns true the camera centres on the
 * marker, as on the real map. Tapping elsewhere on the map view calls the map click listener with
 * the camera centre. animateCamera moves the camera at once.
 */
public final class GoogleMap {
    private final List<Marker> markers = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera = CameraPosition.fromLatLngZoom(new LatLng(0, 0), 2);
    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;
    private LinearLayout view;

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    GoogleMap() {
    }

    /** Called by SupportMapFragment when its view is made (or gone, with null). */
    void attach(LinearLayout view) {
        this.view = view;
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mapClickListener != null) mapClickListener.onMapClick(camera.target);
                }
            });
        }
        render();
    }

    private void render() {
        if (view == null) return;
        view.removeAllViews();
        for (final Marker marker : markers) {
            TextView row = new TextView(view.getContext());
            row.setText(marker.getTitle() != null ? marker.getTitle() : marker.getPosition().toString());
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
                        camera = CameraPosition.fromLatLngZoom(marker.getPosition(), camera.zoom);
                    }
                }
            });
            view.addView(row);
        }
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options.getPosition(), options.getTitle());
        markers.add(marker);
        render();
        return marker;
    }

    public void clear() {
        markers.clear();
        render();
    }

    public void animateCamera(CameraUpdate update) {
        camera = update.position;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    /** There is no location layer on the stand-in map. */
    public void setMyLocationEnabled(boolean enabled) {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }
}
