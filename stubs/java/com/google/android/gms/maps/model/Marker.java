package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Maps' Marker: a marker on the map, made by GoogleMap.addMarker, with its
 * position, title and a tag of the caller's choosing.
 */
public final class Marker {
    private final LatLng position;
    private final String title;
    private Object tag;

    public Marker(LatLng position, String title) {
        this.position = position;
        this.title = title;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }
}
