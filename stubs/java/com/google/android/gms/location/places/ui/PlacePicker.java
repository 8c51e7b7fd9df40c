package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.AutocompleteActivity;

/**
 * Stand-in for the old Places API's PlacePicker: it opens the same stand-in place search as
 * Autocomplete (AutocompleteActivity) and reads back the place it returned.
 */
public class PlacePicker {
    private PlacePicker() {
    }

    /** The place in a result Intent of the place search, or null if it holds none. */
    public static Place getPlace(Context context, Intent intent) {
        final com.google.android.libraries.places.api.model.Place place = Autocomplete.getPlaceFromIntent(intent);
        if (place == null) return null;
        return new Place() {
            @Override
            public CharSequence getAddress() {
                return place.getAddress();
            }

            @Override
            public LatLng getLatLng() {
                return place.getLatLng();
            }
        };
    }

    public static class IntentBuilder {
        public IntentBuilder() {
        }

        /** Declares the real API's exceptions; the stand-in never throws them. */
        public Intent build(Activity activity)
                throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
            return new Intent(activity, AutocompleteActivity.class);
        }
    }
}
