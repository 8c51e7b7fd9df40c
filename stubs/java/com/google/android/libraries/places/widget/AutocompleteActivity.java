package com.google.android.libraries.places.widget;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.io.IOException;
import java.util.List;

/**
 * Stand-in place search, opened by both Places stand-ins (Autocomplete.IntentBuilder and the old
 * PlacePicker.IntentBuilder). Views, in order, in one vertical LinearLayout: an EditText for the
 * place name, an "OK" Button and a "Cancel" Button. OK looks the name up with android.location.
 * Geocoder (up to 5 results, through its listener form on API 33+; the first in the requested
 * country, else the first) and returns RESULT_OK with the extras EXTRA_NAME
 * (the address's feature name, else the typed text), EXTRA_ADDRESS (address line 0, else the
 * name), EXTRA_LAT and EXTRA_LNG (doubles).
 * No match, a Geocoder failure, Cancel or Back returns RESULT_CANCELED.
 */
public class AutocompleteActivity extends Activity {
    public static final String EXTRA_COUNTRY = "place_country";
    public static final String EXTRA_NAME = "place_name";
    public static final String EXTRA_ADDRESS = "place_address";
    public static final String EXTRA_LAT = "place_lat";
    public static final String EXTRA_LNG = "place_lng";

    private EditText query;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        query = new EditText(this);
        query.setHint("Search a place");
        query.setSingleLine(true);
        Button ok = new Button(this);
        ok.setText("OK");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        Button cancel = new Button(this);
        cancel.setText("Cancel");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        layout.addView(query);
        layout.addView(ok);
        layout.addView(cancel);
        setContentView(layout);
        setResult(RESULT_CANCELED);
    }

    private void search() {
        final String text = query.getText().toString().trim();
        if (text.isEmpty()) {
            finish();
            return;
        }
        Geocoder geocoder = new Geocoder(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            geocoder.getFromLocationName(text, 5, new Geocoder.GeocodeListener() {
                @Override
                public void onGeocode(final List<Address> results) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            finishWith(text, results);
                        }
                    });
                }

                @Override
                public void onError(String message) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    });
                }
            });
        } else {
            try {
                finishWith(text, geocoder.getFromLocationName(text, 5));
            } catch (IOException e) {
                finish();
            }
        }
    }

    private void finishWith(String text, List<Address> results) {
        Address found = null;
        String country = getIntent().getStringExtra(EXTRA_COUNTRY);
        if (results != null) {
            for (Address address : results) {
                if (found == null) found = address;
                if (country != null && country.equalsIgnoreCase(address.getCountryCode())) {
                    found = address;
                    break;
                }
            }
        }
        if (found != null) {
            String name = found.getFeatureName() != null ? found.getFeatureName() : text;
            String line = found.getMaxAddressLineIndex() >= 0 ? found.getAddressLine(0) : null;
            setResult(RESULT_OK, new Intent()
                    .putExtra(EXTRA_NAME, name)
                    .putExtra(EXTRA_ADDRESS, line != null ? line : name)
                    .putExtra(EXTRA_LAT, found.getLatitude())
                    .putExtra(EXTRA_LNG, found.getLongitude()));
        }
        finish();
    }
}
