package com.paytm.pgsdk;

/**
 * Stand-in for the Paytm PG SDK's Log: writes to android.util.Log.
 */
public final class Log {
    private Log() {
    }

    public static void d(String tag, String message) {
        android.util.Log.d(tag, message);
    }
}
