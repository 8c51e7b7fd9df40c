/*
 * Turns each screen operation into an ordered map of string fields headed by "method" and sends it
 * through the API service of BasePresenter in one of several shapes: fields without a token,
 * fields with the bearer token, multipart text parts with image files, or the checksum and
 * single-image calls. Every request then goes through enqueue, which shows the view's progress bar
 * and turns any reply, error body or network failure into a JSONObject for deliver. deliver moves
 * to the main thread and hands the caller's tag back unchanged with the result, so one view can
 * tell its several requests apart.
 */
package com.app.waparking.presenter;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.app.waparking.R;
import com.app.waparking.interfaces.IRequestView;
import com.app.waparking.settingstructure.WAParking;
import com.app.waparking.util.PreferenceUtils;
import com.app.waparking.util.StaticData;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends each request of the screens to the server and reports back to the screen's IRequestView on
 * the main thread: showLoadingProgressBar when a request starts, hideLoadingProgressBar when it
 * ends, then Success when the reply's statusCode is StaticData.Success_Code, else Failed with the
 * reply's replyMessage and a body that is never null. The field "method" names the operation.
 */
public class RequestPresenter extends BasePresenter {

    /**
     * The screen that receives every progress and result callback of this presenter.
     */
    private final IRequestView view;
    /**
     * Every view callback after the send goes through this handler, so it runs on the main thread
     * whatever thread the reply arrives on.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public RequestPresenter(WAParking waParking, IRequestView view) {
        // Hands the application object to BasePresenter, whose API service and context the methods
        // below use.
        super(waParking);
        this.view = view;
    }

    // ---- sign-in and account access, before a token exists ----

    public void getConfig(String tag) {
        // Carries only the "method" field, without a token.
        sendWithoutAuth(tag, fields("getConfig"));
    }

    public void checkPhoneLogin(String tag, String phone) {
        sendWithoutAuth(tag, fields("checkPhoneLogin", "phone_number", phone));
    }

    public void fbLogin(String tag, String email, String fbId, String name, String imageUrl) {
        // Login and sign-up calls, and only those, also carry the device token and type, added by
        // withDevice.
        sendWithoutAuth(tag, withDevice(fields("fbLogin", "email", email, "fb_id", fbId, "name", name,
                "profile_image", imageUrl)));
    }

    public void googleLogin(String tag, String email, String googleId, String name, String imageUrl) {
        sendWithoutAuth(tag, withDevice(fields("googleLogin", "email", email, "google_id", googleId,
                "name", name, "profile_image", imageUrl)));
    }

    public void signUp(String tag, String firstName, String lastName, String email, String password,
                       String promotions, String mode, String fbId, String googleId, String imageUrl,
                       String phone) {
        // Every key is sent even when its value is null: an email sign-up passing null for fbId
        // and googleId sends them as empty strings.
        sendWithoutAuth(tag, withDevice(fields("signUp", "first_name", firstName, "last_name", lastName,
                "email", email, "password", password, "promotions", promotions, "mode", mode,
                "fb_id", fbId, "google_id", googleId, "profile_image", imageUrl, "phone_number", phone)));
    }

    public void resetPassword(String tag, String email, String phone, String type) {
        // Goes without a token; LoginFragment reads the reply's data to open the code screen.
        sendWithoutAuth(tag, fields("resetPassword", "email", email, "phone_number", phone, "type", type));
    }

    public void passwordLogin(String tag, String email, String phone, String password) {
        sendWithoutAuth(tag, withDevice(fields("passwordLogin", "email", email, "phone_number", phone,
                "password", password)));
    }

    /** Sets a new password after a reset, while the reset the server issued is open. */
    public void updatePassword(String tag, String userId, String password) {
        // Sent without the Authorization header, unlike changePassword below, which needs the
        // current password and the token.
        sendWithoutAuth(tag, fields("updatePassword", "user_id", userId, "password", password));
    }

    public void changePassword(String tag, String userId, String currentPassword, String newPassword) {
        send(tag, fields("changePassword", "user_id", userId, "current_password", currentPassword,
                "new_password", newPassword));
    }

    /** The static page (terms-conditions, privacy-policy, about-us), also read before login. */
    public void getPageContent(String tag, String slug) {
        sendWithoutAuth(tag, fields("getPageContent", "slug", slug));
    }

    public void sendOtp(String tag, String userId, String phone) {
        // The OTP calls go through send and so carry the bearer token.
        send(tag, fields("sendOtp", "user_id", userId, "phone_number", phone));
    }

    public void verifyOtp(String tag, String userId, String phone, String otp) {
        send(tag, fields("verifyOtp", "user_id", userId, "phone_number", phone, "otp", otp));
    }

    // ---- finding and booking parking ----

    public void searchParkingSpace(String tag, String userId, String latitude, String longitude) {
        // Coordinates go out as strings, exactly as the caller formats them.
        send(tag, fields("searchParkingSpace", "user_id", userId, "latitude", latitude, "longitude", longitude));
    }

    public void parkNow(String tag, String userId, String parkingSpaceId, String maxDuration, String maxCost,
                        String subtotalPrice, String paymentMode, String duration, String durationType) {
        // All amounts and durations go out as the strings the caller passes, in this order after
        // "method".
        send(tag, fields("parkNow", "user_id", userId, "parking_space_id", parkingSpaceId,
                "max_duration", maxDuration, "max_cost", maxCost, "subtotal_price", subtotalPrice,
                "payment_mode", paymentMode, "duration", duration, "duration_type", durationType));
    }

    public void getReviews(String tag, String userId, String memberId) {
        send(tag, fields("getReviews", "user_id", userId, "member_id", memberId));
    }

    public void rateReview(String tag, String userId, String bookingId, String rating, String review) {
        send(tag, fields("rateReview", "user_id", userId, "booking_id", bookingId, "rating", rating,
                "review", review));
    }

    public void getParkRequest(String tag, String userId, String requestId) {
        // The request id goes out under the key booking_id.
        send(tag, fields("getParkRequest", "user_id", userId, "booking_id", requestId));
    }

    public void manageParkRequest(String tag, String userId, String requestId, String status, String reason) {
        send(tag, fields("manageParkRequest", "user_id", userId, "booking_id", requestId, "status", status,
                "reason", reason));
    }

    public void getOngoingParking(String tag, String userId) {
        send(tag, fields("getOngoingParking", "user_id", userId));
    }

    public void getMyBookings(String tag, String userId, String type) {
        send(tag, fields("getMyBookings", "user_id", userId, "type", type));
    }

    public void getMyReservation(String tag, String userId, String type) {
        send(tag, fields("getMyReservation", "user_id", userId, "type", type));
    }

    // ---- receipts and payments ----

    public void getParkingPaymentReceipt(String tag, String userId, String bookingId) {
        send(tag, fields("getParkingPaymentReceipt", "user_id", userId, "booking_id", bookingId));
    }

    public void sendPaymentReceipt(String tag, String userId, String bookingId, String type) {
        send(tag, fields("sendPaymentReceipt", "user_id", userId, "booking_id", bookingId, "type", type));
    }

    public void completeParkingPayment(String tag, String userId, String bookingId, String amount) {
        // Sends the amount string unchanged; any formatting is up to the caller.
        send(tag, fields("completeParkingPayment", "user_id", userId, "booking_id", bookingId, "amount", amount));
    }

    public void payParkingPayment(String tag, String userId, String bookingId) {
        send(tag, fields("payParkingPayment", "user_id", userId, "booking_id", bookingId));
    }

    public void generateChecksum(String tag, String orderId, String custId, String txnAmount, String mobileNo,
                                 String email, String callbackUrl) {
        // The checksum calls use their own API methods with the token, and their keys are
        // upper-case rather than the snake case of the other calls.
        enqueue(tag, getApiService().generateChecksum(headers(), checksumFields("generateChecksum", orderId,
                custId, txnAmount, mobileNo, email, callbackUrl)));
    }

    public void verifyChecksum(String tag, String orderId, String custId, String txnAmount, String mobileNo,
                               String email, String callbackUrl, String checksumHash) {
        Map<String, String> fields = checksumFields("verifyChecksum", orderId, custId, txnAmount, mobileNo, email,
                callbackUrl);
        // Added after the common fields, so CHECKSUMHASH is the last entry in the ordered map.
        fields.put("CHECKSUMHASH", orEmpty(checksumHash));
        enqueue(tag, getApiService().verifyChecksum(headers(), fields));
    }

    public void createWalletTransaction(String tag, String userId, String amount) {
        send(tag, fields("createWalletTransaction", "user_id", userId, "amount", amount));
    }

    public void getOrderStatusData(String tag, String userId, String orderId) {
        send(tag, fields("getOrderStatusData", "user_id", userId, "order_id", orderId));
    }

    public void sendWithdrawRequest(String tag, String userId, String amount) {
        send(tag, fields("sendWithdrawRequest", "user_id", userId, "amount", amount));
    }

    public void getSummary(String tag, String userId) {
        send(tag, fields("getSummary", "user_id", userId));
    }

    public void getTransactionHistory(String tag, String userId, String type) {
        send(tag, fields("getTransactionHistory", "user_id", userId, "type", type));
    }

    // ---- profile, settings and support ----

    public void getProfileData(String tag, String userId) {
        send(tag, fields("getProfileData", "user_id", userId));
    }

    public void savePaymentDetail(String tag, String userId, String bankName, String accountNumber,
                                  String confirmAccountNumber, String ifscCode, String accountHolderName,
                                  String gstNumber, String panNumber, ArrayList<Uri> addressProofList,
                                  ArrayList<Uri> panCardList) {
        // Both lists go out as file parts in the same request; a file that can't be read is
        // dropped and the rest is still sent. The lists must not be null, since addFileParts
        // iterates them directly.
        List<MultipartBody.Part> files = new ArrayList<>();
        addFileParts(files, "address_proof", addressProofList);
        addFileParts(files, "pan_card_image", panCardList);
        sendMultipart(tag, fields("savePaymentDetail", "user_id", userId, "bank_name", bankName,
                "account_number", accountNumber, "confirm_account_number", confirmAccountNumber,
                "ifsc_code", ifscCode, "account_holder_name", accountHolderName, "gst_number", gstNumber,
                "pan_number", panNumber), files);
    }

    public void saveVehicle(String tag, String userId, String brand, String modal, String plateNumber,
                            String type, ArrayList<Uri> rcImageList) {
        List<MultipartBody.Part> files = new ArrayList<>();
        addFileParts(files, "rc_image", rcImageList);
        sendMultipart(tag, fields("saveVehicle", "user_id", userId, "brand", brand, "modal", modal,
                "plate_number", plateNumber, "type", type), files);
    }

    public void saveSetting(String tag, String userId, String notification, String parkingPlaceStatus) {
        send(tag, fields("saveSetting", "user_id", userId, "notification", notification,
                "parking_place_status", parkingPlaceStatus));
    }

    public void updateProfile(String tag, String userId, String firstName, String lastName, String email,
                              Uri profileImage) {
        List<MultipartBody.Part> files = new ArrayList<>();
        // At most one image part: a null profileImage, or one that can't be read, leaves the list
        // empty and the call is made with a null image part.
        if (profileImage != null) addFileParts(files, "profile_image", Collections.singletonList(profileImage));
        // Text fields become text/plain parts here, unlike send, which passes the string map
        // itself.
        enqueue(tag, getApiService().commonWithSingleImage(headers(), textParts(fields("updateProfile",
                "user_id", userId, "first_name", firstName, "last_name", lastName, "email", email)),
                files.isEmpty() ? null : files.get(0)));
    }

    public void getFaqs(String tag, String userId) {
        send(tag, fields("getFaqs", "user_id", userId));
    }

    public void getNotificationList(String tag, String userId) {
        send(tag, fields("getNotificationList", "user_id", userId));
    }

    public void contactUs(String tag, String name, String email, String phone, String contactType, String message) {
        send(tag, fields("contactUs", "name", name, "email", email, "phone_number", phone,
                "contact_type", contactType, "message", message));
    }

    // ---- listing a space ----

    public void getMyParkingSpace(String tag, String userId) {
        send(tag, fields("getMyParkingSpace", "user_id", userId));
    }

    public void getRestrictions(String tag, String userId) {
        send(tag, fields("getRestrictions", "user_id", userId));
    }

    public void saveParkingSpace(String tag, String userId, String identifierNo, String startTime, String endTime,
                                 String days, String maximumHours, String price, String dimensionL,
                                 String dimensionW, String buildingName, String locationAddress,
                                 String locationLatitude, String locationLongitude, String streetAddress,
                                 String suburb, String city, String region, String country, String regionCode,
                                 String countryCode, String pincode, String chargingPoint, String guarded,
                                 String covered, String light, String wifi, String message, String restrictions,
                                 String parkingSpaceType, String allowedVehicle, String openingSchedule,
                                 String priceDaily, String maximumDays, String priceMonthly, String maximumMonth,
                                 String openingType, ArrayList<String> imageUriList) {
        List<MultipartBody.Part> files = new ArrayList<>();
        ArrayList<Uri> uris = new ArrayList<>();
        // Images arrive as URI strings and are parsed here; a null list simply adds no image
        // parts.
        if (imageUriList != null) {
            for (String uri : imageUriList) uris.add(Uri.parse(uri));
        }
        // Every image shares the part name images[]; with none at all the text fields are still
        // sent.
        addFileParts(files, "images[]", uris);
        // The many listing fields all travel as text parts next to the images in one multipart
        // request, each null becoming an empty part.
        sendMultipart(tag, fields("saveParkingSpace", "user_id", userId, "identifier_no", identifierNo,
                "start_time", startTime, "end_time", endTime, "days", days, "maximum_hours", maximumHours,
                "price", price, "dimension_l", dimensionL, "dimension_w", dimensionW,
                "building_name", buildingName, "location_address", locationAddress,
                "location_latitude", locationLatitude, "location_longitude", locationLongitude,
                "street_address", streetAddress, "suburb", suburb, "city", city, "region", region,
                "country", country, "region_code", regionCode, "country_code", countryCode, "pincode", pincode,
                "charging_point", chargingPoint, "guarded", guarded, "covered", covered, "light", light,
                "wifi", wifi, "message", message, "restrictions", restrictions,
                "parking_space_type", parkingSpaceType, "allowed_vehicle", allowedVehicle,
                "opening_schedule", openingSchedule, "price_daily", priceDaily, "maximum_days", maximumDays,
                "price_monthly", priceMonthly, "maximum_month", maximumMonth, "opening_type", openingType), files);
    }

    public void removeParkingImage(String tag, String userId, String imageId) {
        send(tag, fields("removeParkingImage", "user_id", userId, "image_id", imageId));
    }

    // ---- chat ----

    public void getMessageSingle(String tag, String userId, String memberId, String bookingId) {
        // The chat calls name the other member and the booking in every request.
        send(tag, fields("getMessageSingle", "user_id", userId, "member_id", memberId, "booking_id", bookingId));
    }

    public void getUnreadMessages(String tag, String userId, String memberId, String bookingId) {
        send(tag, fields("getUnreadMessages", "user_id", userId, "member_id", memberId, "booking_id", bookingId));
    }

    public void sendMessage(String tag, String userId, String memberId, String bookingId, String message) {
        send(tag, fields("sendMessage", "user_id", userId, "member_id", memberId, "booking_id", bookingId,
                "message", message));
    }

    // ---- transport ----

    /**
     * The operation's fields in order, "method" first; a null value goes out as "", since Retrofit
     * refuses a null in a field map.
     */
    private Map<String, String> fields(String method, String... keyValues) {
        // LinkedHashMap keeps insertion order, so "method" is always the first entry and the rest
        // follow as passed.
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("method", method);
        // keyValues alternates key and value; an odd count makes keyValues[i + 1] throw
        // ArrayIndexOutOfBoundsException. A repeated key keeps its first position but takes the
        // last value. Example: fields("getSummary", "user_id", null) gives {method=getSummary,
        // user_id=""}.
        for (int i = 0; i < keyValues.length; i += 2) {
            fields.put(keyValues[i], orEmpty(keyValues[i + 1]));
        }
        return fields;
    }

    private Map<String, String> withDevice(Map<String, String> fields) {
        // With no device token stored, device_token goes out as an empty string; device_type is
        // always android.
        fields.put("device_token", orEmpty(PreferenceUtils.getDeviceToken(getAppContext())));
        fields.put("device_type", "android");
        return fields;
    }

    private Map<String, String> checksumFields(String method, String orderId, String custId, String txnAmount,
                                               String mobileNo, String email, String callbackUrl) {
        return fields(method, "ORDER_ID", orderId, "CUST_ID", custId, "TXN_AMOUNT", txnAmount,
                "MOBILE_NO", mobileNo, "EMAIL", email, "CALLBACK_URL", callbackUrl);
    }

    /** Calls made after login carry the session token. */
    private Map<String, String> headers() {
        Map<String, String> headers = new HashMap<>();
        // With no token stored the header is "Bearer " with nothing after it; the value is read on
        // every call, so a token saved after login applies to the next request.
        headers.put("Authorization", "Bearer " + orEmpty(PreferenceUtils.getAuthToken(getAppContext())));
        return headers;
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    private void send(String tag, Map<String, String> fields) {
        // Request with the Authorization header; sendWithoutAuth below sends the same fields
        // without it.
        enqueue(tag, getApiService().common(headers(), fields));
    }

    private void sendWithoutAuth(String tag, Map<String, String> fields) {
        enqueue(tag, getApiService().commonWithoutAuth(fields));
    }

    private void sendMultipart(String tag, Map<String, String> fields, List<MultipartBody.Part> files) {
        // The file list becomes an array for commonWithMultipleImages; an empty list sends only
        // text parts.
        enqueue(tag, getApiService().commonWithMultipleImages(headers(), textParts(fields),
                files.toArray(new MultipartBody.Part[0])));
    }

    private static Map<String, RequestBody> textParts(Map<String, String> fields) {
        Map<String, RequestBody> parts = new LinkedHashMap<>();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            // Each value becomes its own text/plain part body, keeping the map's order; fields has
            // already turned any null value into "".
            parts.put(field.getKey(), RequestBody.create(MediaType.parse("text/plain"), field.getValue()));
        }
        return parts;
    }

    /** One part a file, read through the content resolver; a file that can't be read is left out. */
    private void addFileParts(List<MultipartBody.Part> parts, String name, List<Uri> uris) {
        for (Uri uri : uris) {
            // openInputStream may fail for a missing or unreadable URI, and a null stream makes
            // read throw; both are caught below, so that one file is skipped silently.
            try (InputStream in = getAppContext().getContentResolver().openInputStream(uri)) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                // read returns -1 at the end of the stream, ending the loop; each file is held
                // whole in memory before its part is built.
                for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
                String fileName = uri.getLastPathSegment() == null ? "image.jpg" : uri.getLastPathSegment();
                parts.add(MultipartBody.Part.createFormData(name, fileName,
                        RequestBody.create(MediaType.parse("image/*"), bytes.toByteArray())));
            } catch (IOException | RuntimeException ignored) {
            }
        }
    }

    /**
     * Single path for every request: one of onResponse or onFailure runs per call, and each ends
     * in deliver, so the view sees one hide and one result for each show.
     */
    private void enqueue(final String tag, Call<ResponseBody> call) {
        // Runs on the calling thread, before the request is queued; hideLoadingProgressBar follows
        // from deliver.
        view.showLoadingProgressBar();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Starts as an empty object so deliver always gets a non-null body, even when
                // nothing can be read.
                JSONObject body = new JSONObject();
                try {
                    // An unsuccessful HTTP reply parses its error body too, so the server's
                    // replyMessage can reach Failed.
                    ResponseBody raw = response.isSuccessful() ? response.body() : response.errorBody();
                    // raw.string() reads and closes the body; a missing body leaves the empty
                    // object.
                    if (raw != null) body = new JSONObject(raw.string());
                    // An error body without statusCode gets the HTTP code, e.g. a 404 with
                    // {"replyMessage":"x"} becomes statusCode 404 with that message. A body that
                    // isn't JSON throws before this point and leaves the empty object.
                    if (!response.isSuccessful() && !body.has("statusCode")) {
                        body.put("statusCode", response.code());
                    }
                } catch (IOException | JSONException ignored) {
                }
                deliver(tag, body);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure or cancelled call delivers an empty object, which has no
                // statusCode or replyMessage.
                deliver(tag, new JSONObject());
            }
        });
    }

    /**
     * Both callbacks run inside one Runnable, so the view never sees a result before the progress
     * bar is hidden.
     */
    private void deliver(final String tag, final JSONObject body) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The progress bar is hidden before Success or Failed run, so those handlers may
                // start another request and show it again.
                view.hideLoadingProgressBar();
                // optInt gives 0 when statusCode is missing or not a number.
                if (body.optInt("statusCode") == StaticData.Success_Code) {
                    view.Success(tag, body);
                } else {
                    // Without a replyMessage the app's something_went_wrong string is used; the
                    // full body is still passed for any extra fields.
                    view.Failed(tag, body.optString("replyMessage",
                            getAppContext().getString(R.string.something_went_wrong)), body);
                }
            }
        });
    }
}
