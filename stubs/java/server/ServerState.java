// Stand-in for the app's server (not the real backend): the in-memory state it computes every answer from.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * Everything the server knows. Public so tests can look at it or change it (e.g. mark a wallet
 * order paid, move a booking's end into the past). Requests are served while
 * holding this object's monitor; tests that change it from another thread should do the same.
 */
public class ServerState {
    public static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    public static final String NO_TIME = "0000-00-00 00:00:00";

    // Settings
    public String androidVersion = System.getProperty("waparking.server.androidVersion", "1.0");
    public String androidUrl = "https://play.google.com/store/apps/details?id=com.app.waparking";
    public int maxAllow = 3;            // unpaid completed bookings a driver may have before parking again
    public double cgst = 9, sgst = 9;   // tax percentages, included in the prices
    public double searchRadiusKm = 50;
    public int otpLength = 4;
    /** "http://127.0.0.1:port/", set when the server starts; upload and invoice URLs are built on it. */
    public String baseUrl = "http://127.0.0.1:8080/";

    // Data
    public final Map<String, User> users = new LinkedHashMap<>();
    public final Map<String, String> tokens = new HashMap<>();          // auth token -> user id
    public final Map<String, String> otps = new HashMap<>();            // phone number -> last code issued
    public final Map<String, LocalDateTime> resets = new HashMap<>();   // user id -> when a reset code was issued
    public final Map<String, Vehicle> vehicles = new LinkedHashMap<>(); // user id -> the user's vehicle
    public final Map<String, Space> spaces = new LinkedHashMap<>();
    public final Map<String, Booking> bookings = new LinkedHashMap<>();
    public final Map<String, Order> orders = new LinkedHashMap<>();
    public final List<Txn> transactions = new ArrayList<>();
    public final List<Withdrawal> withdrawals = new ArrayList<>();
    public final List<Message> messages = new ArrayList<>();
    public final List<Notice> notifications = new ArrayList<>();
    public final List<Map<String, String>> contactRequests = new ArrayList<>();
    public final Map<String, byte[]> uploads = new HashMap<>();         // stored file name -> bytes
    public final JsonArray restrictions = (JsonArray) load("/server/restrictions.json");
    public final JsonObject content = (JsonObject) load("/server/content.json"); // {faqs:[..], pages:{slug:{title,content}}}

    private final Map<String, Integer> counters = new HashMap<>();
    private final Random random = new Random();

    public static class User {
        public String id, first_name = "", last_name = "", email = "", password = "";
        public String fb_id = "", google_id = "", phone_code = "+91", phone_number = "";
        public String verification_status = "No", profile_image = "", notification = "Yes", parking_place_status = "Yes";
        public String created_at;
        public double wallet_amount, earning_balance;
        public String bank_name = "", account_number = "", ifsc_code = "", account_holder_name = "", gst_number = "";
        public String pan_number = "", pan_card_image = "", address_proof = "";
        public String parking_space; // id of the user's space, null when none

        public String name() {
            return (first_name + " " + last_name).trim();
        }
    }

    public static class Vehicle {
        public String user_id, type = "", brand = "", modal = "", plate_number = "", rc_image = "";
    }

    /** One owner's parking space; its text fields are kept under the app's keys (MyParkingSpace). */
    public static class Space {
        public String id, user_id;
        public final Map<String, String> fields = new LinkedHashMap<>();
        public final Map<String, String> images = new LinkedHashMap<>(); // image id -> url
        public final List<String> restrictions = new ArrayList<>();     // restriction ids

        public String get(String key) {
            return fields.getOrDefault(key, "");
        }
    }

    /** A park request and, once confirmed, the parking itself. status: Pending, Confirm, Reject, Cancelled, Complete. */
    public static class Booking {
        public String id, user_id, owner_id, parking_space_id, added_on;
        public String brand = "", modal = "", plate_number = "", vehicle_type = "";
        public String duration = "1", duration_type = "hours", max_duration = "1", max_cost = "0", subtotal_price = "0";
        public String payment_mode = "wallet", status = "Pending", reason = "";
        public String start_time = "", end_time = "", final_start_time = NO_TIME, final_end_time = NO_TIME;
        public String final_hours = "0", final_price = "0", gross_amount = "0", tax_amount = "0", payable_amount = "0";
        public String invoice_id = "", invoice_file = "", payment_status = "No";
        public String c_owner_review_status = "No", c_owner_rating = "0", c_owner_review = "", c_owner_review_on = "";
        public String p_client_review_status = "No", p_client_rating = "0", p_client_review = "", p_client_review_on = "";
    }

    /** A wallet top-up. status: pending, paid, failed. Only test code ever sets "paid". */
    public static class Order {
        public String order_id, user_id, amount, status = "pending", txn_id = "", added_on;
        public String card_name = "Card", payment_mode = "Credit Card";
        public boolean credited;
    }

    /** A wallet movement. type: add, paid (driver), receive (owner). */
    public static class Txn {
        public String id, user_id, type, invoice_id = "", txn_id = "", booking_id = "", added_on;
        public double amount;
        public String name = "", parking_owner_name = "", card_name, payment_mode;
    }

    public static class Withdrawal {
        public String id, user_id, status = "Pending", added_on;
        public double amount;
    }

    public static class Message {
        public String id, booking_id, thread_id, sender_id, receiver_id, message, add_date;
        public boolean read;
    }

    public static class Notice {
        public String id, user_id, message, image = "", type = "", booking_id = "", added_on;
    }

    // Helpers

    public LocalDateTime now() {
        return LocalDateTime.now().withNano(0);
    }

    public String nowText() {
        return now().format(DATE_TIME);
    }

    public static LocalDateTime parse(String dateTime) {
        return LocalDateTime.parse(dateTime, DATE_TIME);
    }

    public String nextId(String kind) {
        int n = counters.merge(kind, 1, Integer::sum);
        return String.valueOf(n);
    }

    public String newOtp(String key) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < otpLength; i++) sb.append(random.nextInt(10));
        otps.put(key, sb.toString());
        return sb.toString();
    }

    public String newToken(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.id);
        return token;
    }

    public User userByPhone(String phone) {
        for (User u : users.values()) if (!phone.isEmpty() && phone.equals(u.phone_number)) return u;
        return null;
    }

    public User userByEmail(String email) {
        for (User u : users.values()) if (!email.isEmpty() && email.equalsIgnoreCase(u.email)) return u;
        return null;
    }

    public void notify(String userId, String message, String image, String type, String bookingId) {
        Notice n = new Notice();
        n.id = nextId("notice");
        n.user_id = userId;
        n.message = message;
        n.image = image == null ? "" : image;
        n.type = type;
        n.booking_id = bookingId;
        n.added_on = nowText();
        notifications.add(n);
    }

    /** Stores an uploaded file and returns its URL under /uploads/. */
    public String store(String fileName, byte[] bytes) {
        String safe = fileName == null || fileName.isEmpty() ? "file" : fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        String name = nextId("upload") + "_" + safe;
        uploads.put(name, bytes);
        return baseUrl + "uploads/" + name;
    }

    private static JsonElement load(String path) {
        try (InputStream in = ParkingServer.class.getResourceAsStream(path)) {
            if (in == null) throw new IllegalStateException("missing class path resource " + path);
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
