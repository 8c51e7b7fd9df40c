/*
 * Shared constants for the app: server result codes and strings, permission groups with their
 * request codes, sign-in mode ids, server and payment URLs, broadcast action names, weekday names,
 * activity request codes and image thumbnail query strings. Most are final, but the result codes
 * and status strings are plain mutable statics that any code can reassign for every reader.
 */
package com.app.waparking.util;

import android.Manifest;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public class StaticData {


    /**
     * Not final, so an assignment anywhere changes these codes app-wide.
     */
    public static int Success_Code = 200;
    public static int Error_Code = 203;
    public static int Unauthorised_Code = 502;

    public static String Success = "success";
    public static String Error = "error";
    /**
     * Holds the same text as Success.
     */
    public static String Successstr = "success";

    /**
     * Permission request codes 12 to 16 are distinct from each other and from the activity request
     * codes 2001 to 2005, so result callbacks can tell them apart.
     */
    public static final int PERMISSIONS_REQUEST_CAMERA = 12;
    public static final int PERMISSIONS_REQUEST_STORAGE = 13;
    public static final int PERMISSIONS_REQUEST_LOCATION = 14;
    public static final int PERMISSIONS_REQUEST_CAMERA_VIDEO = 15;
    public static final int PERMISSIONS_REQUEST_STORAGE_VIDEO = 16;

    public static String[] PERMISSIONS_CAMERA = {Manifest.permission.CAMERA};
    /**
     * The storage group also asks for MANAGE_DOCUMENTS alongside read and write.
     */
    public static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.MANAGE_DOCUMENTS
    };
    public static String[] PERMISSIONS_LOCATION = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };




    // Sign-in modes
    public static final String NORMAL_MODE = "1";
    /**
     * Sign-in modes are string ids "1" to "4", compared as strings, not numbers.
     */
    public static final String FB_MODE = "2";

    public static final String GOOGLE_MODE = "3";
    public static final String PHONE_MODE = "4";

    /**
     * Ends in '/' as Retrofit requires, so ApiService's "api" resolves to this URL followed by
     * "api" and "payment/verifychecksum" to this URL followed by that path.
     */
    public static final String BASE_URL = "https://api.parkingservice.example/";
    // Payment gateway urls
    public static final String RSA_URL = "https://api.parkingservice.example/payment/getrsa/";
    /**
     * Redirect and cancel share one URL.
     */
    public static final String REDIRECT_URL = "https://api.parkingservice.example/payment/ccav/response/";
    public static final String CANCEL_URL = "https://api.parkingservice.example/payment/ccav/response/";

    public static final float THUMBNAIL_SIZE = 0.1f;



    /**
     * Broadcast action strings; their values are all distinct.
     */
    public static final String PROFILE_UPDATE_BROADCAST = "profile_update_broadcast";

    public static final String LIST_SPACE_BROADCAST = "list_space_broadcast";
    public static final String CURRENT_LOCATION_BROADCAST = "current_location_blue";
    public static final String NEW_MESSAGE_BROADCAST = "new_message";
    public static final String PARKING_CONFIRMATION_BROADCAST = "parking_confirmation";
    public static final String PARKING_EXTEND_BROADCAST = "parking_extend_broadcast";
    public static final String PARKING_NEAR_END_BROADCAST = "parking_near_end_broadcast";


    public static final String MONDAY = "monday";
    public static final String TUESDAY = "tuesday";
    public static final String WEDNESDAY = "wednesday";
    public static final String THURSDAY = "thursday";
    public static final String FRIDAY = "friday";
    public static final String SATURDAY = "saturday";
    public static final String SUNDAY = "sunday";

    /**
     * Evaluates to "monday,tuesday,wednesday,thursday,friday,saturday,sunday", comma-separated
     * with no spaces, Monday first.
     */
    public static final String ALL_DAYS = MONDAY + "," + TUESDAY + "," + WEDNESDAY + "," + THURSDAY + "," + FRIDAY + "," + SATURDAY + "," + SUNDAY;

    public static final String CCAVENUE_ACCESS_CODE = "YOUR_CCAVENUE_ACCESS_CODE";
    public static final String CCAVENUE_MERCHANT_ID = "YOUR_CCAVENUE_MERCHANT_ID";

    /**
     * Activity request codes 2001 to 2005, one per picker or capture flow.
     */
    public static final int CAMERA_IMAGE_REQUEST = 2001;
    public static final int GALLERY_IMAGE_REQUEST = 2002;
    public static final int PLACE_PICKER_REQUEST = 2003;
    public static final int CAMERA_VIDEO_REQUEST = 2004;
    public static final int GALLERY_VIDEO_REQUEST = 2005;
    public static final String IMAGE_DIRECTORY_NAME = "WAParking";
    /**
     * Each begins with '?', so it must be appended to a URL that has no query yet; e.g. a URL plus
     * THUMB_200 ends in "?w=200&h=200".
     */
    public static final String THUMB_100 = "?w=100&h=100";
    public static final String THUMB_200 = "?w=200&h=200";
    public static final String THUMB_300 = "?w=300&h=300";
    public static final String THUMB_400 = "?w=400&h=400";



    // Restricting location search within india
    public static final LatLngBounds BOUNDS_INDIA = new LatLngBounds(
            new LatLng(6.46270, 68.10970), new LatLng(35.67455, 97.39536));


}
