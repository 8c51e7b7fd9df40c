package com.google.android.gms.maps;

/**
 * Stand-in for Google Maps' UiSettings: the stand-in map has no map controls, so settings are
 * only accepted.
 */
public final class UiSettings {
    UiSettings() {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }
}
