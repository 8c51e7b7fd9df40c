/*
 * Reads and writes single user and app settings in the app's default SharedPreferences, one static
 * getter and setter pair per key constant. Every getter returns a fixed default when its key is
 * absent, so callers never get null back from a missing entry. Every setter commits synchronously
 * on the calling thread and ignores whether the write succeeded. clearAllPreferences wipes the
 * whole file, so after it all getters return their defaults again, including the device token the
 * application stores at startup.
 */
package com.app.waparking.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceUtils {
    /**
     * These strings are the keys already saved on devices; changing one orphans the stored value
     * and its getter falls back to its default.
     */
    public static final String PREF_IS_FIRST_TIME = "first_time";
    public static final String PREF_AUTH_TOKEN = "auth_token";
    public static final String PREF_IS_LOGIN = "is_login";
    public static final String PREF_STEP_FIRST = "step_first";
    public static final String PREF_ID = "id";
    public static final String PREF_PHONE_VERIFIED = "phone_verified";

    /**
     * Written by WAParking's startup token loop and read back there to decide whether to fetch a
     * token at all.
     */
    public static final String PREF_DEVICE_TOKEN = "device_firebase_token";
    public static final String PREF_FIRST_NAME = "first_name";
    public static final String PREF_LAST_NAME = "last_name";
    public static final String PREF_ADDRESS = "address";
    public static final String PREF_PROFILE_PIC_URL = "profile_pic";
    public static final String PREF_PHONE_CODE = "phone_code";
    public static final String PREF_PHONE = "phone";
    public static final String PREF_PARKING_SPACE_STATUS = "parking_space_status";
    public static final String PREF_MY_PARKING_SPACE = "my_parking_space";
    public static final String PREF_EMAIL = "email";
    public static final String PREF_CONTACT_EMAIL = "contact_email";
    public static final String PREF_NAME = "name";
    public static final String PREF_NOTIFICATION = "notification";
    public static final String PREF_LOGO_URL = "logo_url";
    public static final String PREF_REFERRAL_SHARE_TEXT = "referral_share_text";

    /**
     * Clears every key in the file, not only the user's data, so getIsFirstTime returns true again
     * and getDeviceToken returns "" until the token loop, which runs only in WAParking.onCreate,
     * stores a new one.
     */
    public static void clearAllPreferences(Context context) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = defaultSharedPreferences.edit();
        editor.clear();
        // commit blocks until the file is written; the boolean it returns is dropped here and in
        // every setter below.
        editor.commit();
    }


    /**
     * Stored as an int despite the key name; default 0. If a string were ever saved under this
     * key, getInt would throw ClassCastException.
     */
    public static int getLogoUrl(Context context) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return defaultSharedPreferences.getInt(PREF_LOGO_URL, 0);
    }

    /**
     * Pairs with getLogoUrl: both use putInt/getInt on the same key, so the types must stay in
     * step.
     */
    public static void setLogoUrl(Context context, int logo_url) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = defaultSharedPreferences.edit();
        editor.putInt(PREF_LOGO_URL, logo_url);
        editor.commit();
    }

    /**
     * Returns "" when no share text has been saved yet.
     */
    public static String getReferralShareText(Context context) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return defaultSharedPreferences.getString(PREF_REFERRAL_SHARE_TEXT, "");
    }

    public static void setReferralShareText(Context context, String referral_share_text) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = defaultSharedPreferences.edit();
        editor.putString(PREF_REFERRAL_SHARE_TEXT, referral_share_text);
        editor.commit();
    }

    /**
     * Returns "" when unset, so callers must treat an empty string as no address.
     */
    public static String getContactEmail(Context context) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return defaultSharedPreferences.getString(PREF_CONTACT_EMAIL, "");
    }

    public static void setContactEmail(Context context, String contact_email) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = defaultSharedPreferences.edit();
        editor.putString(PREF_CONTACT_EMAIL, contact_email);
        editor.commit();
    }


    /**
     * Returns "" both when nothing was stored and when null was stored, since putString with null
     * removes the key.
     */
    public static String getDeviceToken(Context context) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return defaultSharedPreferences.getString(PREF_DEVICE_TOKEN, "");
    }

    /**
     * WAParking may pass null here when getToken fails; the key is then removed and getDeviceToken
     * gives "" again, which keeps its loop running.
     */
    public static void setDeviceToken(Context context, String device_firebase_token) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = defaultSharedPreferences.edit();
        editor.putString(PREF_DEVICE_TOKEN, device_firebase_token);
        editor.commit();
    }

    /**
     * Defaults to true, so a fresh install or a cleared file reads as the first run.
     */
    public static boolean getIsFirstTime(Context context) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return defaultSharedPreferences.getBoolean(PREF_IS_FIRST_TIME, true);
    }

    public static void setIsFirstTime(Context context, boolean first_time) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = defaultSharedPreferences.edit();
        editor.putBoolean(PREF_IS_FIRST_TIME, first_time);
        editor.commit();
    }

    /**
     * Returns "" when no token is saved, which is also the state after clearAllPreferences.
     */
    public static String getAuthToken(Context context) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return defaultSharedPreferences.getString(PREF_AUTH_TOKEN, "");
    }

    public static void setAuthToken(Context context, String auth_token) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = defaultSharedPreferences.edit();
        editor.putString(PREF_AUTH_TOKEN, auth_token);
        editor.commit();
    }

    /**
     * The id is kept as a string; default "".
     */
    public static String getId(Context context) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return defaultSharedPreferences.getString(PREF_ID, "");
    }

    public static void setId(Context context, String id) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = defaultSharedPreferences.edit();
        editor.putString(PREF_ID, id);
        editor.commit();
    }


    /**
     * Defaults to false, so a missing key reads as logged out.
     */
    public static boolean getIsLogin(Context context) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return defaultSharedPreferences.getBoolean(PREF_IS_LOGIN, false);
    }

    public static void setIsLogin(Context context, boolean is_login) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = defaultSharedPreferences.edit();
        editor.putBoolean(PREF_IS_LOGIN, is_login);
        editor.commit();
    }

    /**
     * A "Yes"/"No"-style string rather than a boolean; default "No".
     */
    public static String getStepFirst(Context context) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return defaultSharedPreferences.getString(PREF_STEP_FIRST, "No");
    }

    public static void setStepFirst(Context context, String step_first) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = defaultSharedPreferences.edit();
        editor.putString(PREF_STEP_FIRST, step_first);
        editor.commit();
    }

    /**
     * Returns "" when unset.
     */
    public static String getEmail(Context context) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return defaultSharedPreferences.getString(PREF_EMAIL, "");
    }

    public static void setEmail(Context context, String email) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = defaultSharedPreferences.edit();
        editor.putString(PREF_EMAIL, email);
        editor.commit();
    }

    /**
     * First, last and full name are three separate keys; setting one does not change the others.
     */
    public static String getFirstName(Context context) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return defaultSharedPreferences.getString(PREF_FIRST_NAME, "");
    }

    public static void setFirstName(Context context, String first_name) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = defaultSharedPreferences.edit();
        editor.putString(PREF_FIRST_NAME, first_name);
        editor.commit();
    }

    public static String getLastName(Context context) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return defaultSharedPreferences.getString(PREF_LAST_NAME, "");
    }

    public static void setLastName(Context context, String last_name) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = defaultSharedPreferences.edit();
        editor.putString(PREF_LAST_NAME, last_name);
        editor.commit();
    }

    /**
     * Independent of the first and last name keys; default "".
     */
    public static String getName(Context context) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return defaultSharedPreferences.getString(PREF_NAME, "");
    }

    public static void setName(Context context, String name) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = defaultSharedPreferences.edit();
        editor.putString(PREF_NAME, name);
        editor.commit();
    }

    /**
     * Returns "" when unset.
     */
    public static String getAddress(Context context) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return defaultSharedPreferences.getString(PREF_ADDRESS, "");
    }

    public static void setAddress(Context context, String address) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = defaultSharedPreferences.edit();
        editor.putString(PREF_ADDRESS, address);
        editor.commit();
    }

    /**
     * Holds the number without its calling code, which has its own key.
     */
    public static String getPhone(Context context) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return defaultSharedPreferences.getString(PREF_PHONE, "");
    }

    public static void setPhone(Context context, String phone) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = defaultSharedPreferences.edit();
        editor.putString(PREF_PHONE, phone);
        editor.commit();
    }


    /**
     * Defaults to "+91", India's calling code, when none was saved.
     */
    public static String getPhoneCode(Context context) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return defaultSharedPreferences.getString(PREF_PHONE_CODE, "+91");
    }

    public static void setPhoneCode(Context context, String phone_code) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = defaultSharedPreferences.edit();
        editor.putString(PREF_PHONE_CODE, phone_code);
        editor.commit();
    }


    /**
     * Returns "" when no picture URL was saved.
     */
    public static String getProfilePicUrl(Context context) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return defaultSharedPreferences.getString(PREF_PROFILE_PIC_URL, "");
    }

    public static void setProfilePicUrl(Context context, String profile_pic_url) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = defaultSharedPreferences.edit();
        editor.putString(PREF_PROFILE_PIC_URL, profile_pic_url);
        editor.commit();
    }

    /**
     * Defaults to the string "-1" rather than "", so callers testing for unset must compare with
     * "-1".
     */
    public static String getMyParkingSpace(Context context) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return defaultSharedPreferences.getString(PREF_MY_PARKING_SPACE, "-1");
    }

    public static void setMyParkingSpace(Context context, String my_parking_space) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = defaultSharedPreferences.edit();
        editor.putString(PREF_MY_PARKING_SPACE, my_parking_space);
        editor.commit();
    }

    /**
     * A string flag with default "No", unlike getParkingSpaceStatus whose default is "Yes".
     */
    public static String getNotificationStatus(Context context) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return defaultSharedPreferences.getString(PREF_NOTIFICATION, "No");
    }

    public static void setNotificationStatus(Context context, String notification) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = defaultSharedPreferences.edit();
        editor.putString(PREF_NOTIFICATION, notification);
        editor.commit();
    }


    /**
     * String flag; default "Yes" when unset.
     */
    public static String getParkingSpaceStatus(Context context) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return defaultSharedPreferences.getString(PREF_PARKING_SPACE_STATUS, "Yes");
    }

    public static void setParkingSpaceStatus(Context context, String parking_space_status) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = defaultSharedPreferences.edit();
        editor.putString(PREF_PARKING_SPACE_STATUS, parking_space_status);
        editor.commit();
    }

    /**
     * Boolean flag; default false when unset.
     */
    public static boolean getPhoneVerified(Context context) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return defaultSharedPreferences.getBoolean(PREF_PHONE_VERIFIED, false);
    }

    /**
     * Committed synchronously like the other setters, so it blocks the calling thread for the
     * write.
     */
    public static void setPhoneVerified(Context context, boolean phone_verified) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = defaultSharedPreferences.edit();
        editor.putBoolean(PREF_PHONE_VERIFIED, phone_verified);
        editor.commit();
    }
}
