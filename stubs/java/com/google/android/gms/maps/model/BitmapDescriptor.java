package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Maps' BitmapDescriptor: a marker icon (the stand-in map draws markers as
 * text, so it carries nothing).
 */
public final class BitmapDescriptor {
    BitmapDescriptor() {
    }
}
