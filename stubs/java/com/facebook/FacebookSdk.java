package com.facebook;

import android.content.Context;

/**
 * Stand-in for the Facebook SDK's FacebookSdk: sign-in runs through the stand-in sign-in screen,
 * so there is nothing to set up.
 */
public final class FacebookSdk {
    private FacebookSdk() {
    }

    @Deprecated
    public static void sdkInitialize(Context applicationContext) {
    }
}
