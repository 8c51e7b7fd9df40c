package com.google.android.libraries.places.widget;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;

import java.util.List;

/**
 * Stand-in for the Places SDK's Autocomplete: its intent opens the stand-in place search
 * (AutocompleteActivity), and getPlaceFromIntent reads the place that screen returned.
 */
public final class Autocomplete {
    private Autocomplete() {
    }

    /** The place in a result Intent of AutocompleteActivity, or null if it holds none. */
    public static Place getPlaceFromIntent(Intent intent) {
        if (intent == null || !intent.hasExtra(AutocompleteActivity.EXTRA_LAT)) return null;
        return new Place(intent.getStringExtra(AutocompleteActivity.EXTRA_NAME),
                intent.getStringExtra(AutocompleteActivity.EXTRA_ADDRESS),
                new LatLng(intent.getDoubleExtra(AutocompleteActivity.EXTRA_LAT, 0),
                        intent.getDoubleExtra(AutocompleteActivity.EXTRA_LNG, 0)));
    }

    public static class IntentBuilder {
        private String country;

        public IntentBuilder(AutocompleteActivityMode mode, List<Place.Field> fields) {
        }

        /** Prefer places in this country (ISO 3166-1 alpha-2 code). */
        public IntentBuilder setCountry(String country) {
            this.country = country;
            return this;
        }

        public Intent build(Context context) {
            return new Intent(context, AutocompleteActivity.class)
                    .putExtra(AutocompleteActivity.EXTRA_COUNTRY, country);
        }
    }
}
