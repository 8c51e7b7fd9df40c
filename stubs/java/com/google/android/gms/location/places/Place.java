package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

/**
 * Stand-in for the old Places API's Place: a place picked with PlacePicker.
 */
public interface Place {
    CharSequence getAddress();

    LatLng getLatLng();
}
