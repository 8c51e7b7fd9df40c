package com.google.android.libraries.places.api;

import android.content.Context;

/**
 * Stand-in for the Places SDK's Places: the stand-in place search (AutocompleteActivity) needs no
 * API key or setup.
 */
public final class Places {
    private Places() {
    }

    public static void initialize(Context context, String apiKey) {
    }
}
