// Stand-in for the app's server (not the real backend): parking spaces, search, park requests, bookings, ratings.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static server.ParkingServer.fail;
import static server.ParkingServer.money;
import static server.ParkingServer.obj;
import static server.ParkingServer.ok;

final class ParkingOps {
    private static final Gson GSON = new Gson();
    /** The MyParkingSpace text fields saveParkingSpace takes. */
    static final String[] SPACE_FIELDS = {"identifier_no", "start_time", "end_time", "days", "maximum_hours", "price",
            "dimension_l", "dimension_w", "building_name", "location_address", "location_latitude", "location_longitude",
            "street_address", "suburb", "city", "region", "country", "region_code", "country_code", "pincode",
            "charging_point", "guarded", "covered", "light", "wifi", "message", "parking_space_type", "allowed_vehicle",
            "opening_schedule", "price_daily", "maximum_days", "price_monthly", "maximum_month", "opening_type"};
    private static final List<String> NUMBERS = List.of("maximum_hours", "price", "dimension_l", "dimension_w",
            "price_daily", "maximum_days", "price_monthly", "maximum_month");
    private static final List<String> YES_NO = List.of("charging_point", "guarded", "covered", "light", "wifi");

    private ParkingOps() {
    }

    static void register(Map<String, ParkingServer.Op> ops) {
        ops.put("searchParkingSpace", ParkingOps::searchParkingSpace);
        ops.put("parkNow", ParkingOps::parkNow);
        ops.put("getParkRequest", ParkingOps::getParkRequest);
        ops.put("manageParkRequest", ParkingOps::manageParkRequest);
        ops.put("getOngoingParking", ParkingOps::getOngoingParking);
        ops.put("getMyBookings", r -> pastOrCurrent(r, true));
        ops.put("getMyReservation", r -> pastOrCurrent(r, false));
        ops.put("getMyParkingSpace", ParkingOps::getMyParkingSpace);
        ops.put("getRestrictions", r -> ok("Restrictions", r.s.restrictions.deepCopy()));
        ops.put("saveParkingSpace", ParkingOps::saveParkingSpace);
        ops.put("removeParkingImage", ParkingOps::removeParkingImage);
        ops.put("getReviews", ParkingOps::getReviews);
        ops.put("rateReview", ParkingOps::rateReview);
    }

    // ---- Spaces

    static int avgRating(ServerState s, String ownerId) {
        double sum = 0;
        int n = 0;
        for (ServerState.Booking b : s.bookings.values())
            if (b.owner_id.equals(ownerId) && b.c_owner_review_status.equals("Yes")) {
                sum += Double.parseDouble(b.c_owner_rating);
                n++;
            }
        return n == 0 ? 0 : (int) Math.round(sum / n);
    }

    static JsonObject spaceJson(ServerState s, ServerState.Space sp, String distance) {
        ServerState.User owner = s.users.get(sp.user_id);
        JsonObject o = obj("id", sp.id, "user_id", sp.user_id);
        sp.fields.forEach(o::addProperty);
        o.addProperty("name", owner.name());
        o.addProperty("profile_image", owner.profile_image);
        o.addProperty("member_since", ServerState.parse(owner.created_at).format(DateTimeFormatter.ofPattern("MMMM yyyy", Locale.ENGLISH)));
        o.addProperty("avg_rating", avgRating(s, owner.id));
        o.addProperty("google_distance", distance);
        JsonObject images = new JsonObject();
        sp.images.forEach(images::addProperty);
        o.add("images", images);
        JsonArray restrictions = new JsonArray();
        for (JsonElement e : s.restrictions)
            if (sp.restrictions.contains(e.getAsJsonObject().get("id").getAsString())) restrictions.add(e.deepCopy());
        o.add("restrictions", restrictions);
        return o;
    }

    /** Great-circle distance in km. */
    static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** A driver's completed, unpaid bookings: {total, count, max_allow}. */
    static JsonObject outstanding(ServerState s, String driverId) {
        double total = 0;
        int count = 0;
        for (ServerState.Booking b : s.bookings.values())
            if (b.user_id.equals(driverId) && b.status.equals("Complete") && b.payment_status.equals("No")) {
                total += Double.parseDouble(b.final_price);
                count++;
            }
        return obj("total", money(total), "count", String.valueOf(count), "max_allow", s.maxAllow);
    }

    private static ParkingServer.Reply searchParkingSpace(ParkingServer.Req r) {
        double lat = r.number("latitude", "Latitude"), lon = r.number("longitude", "Longitude");
        List<Object[]> found = new ArrayList<>(); // {distance, space}
        for (ServerState.Space sp : r.s.spaces.values()) {
            ServerState.User owner = r.s.users.get(sp.user_id);
            if (owner == r.me || owner.parking_place_status.equals("No")) continue;
            try {
                double d = distanceKm(lat, lon, Double.parseDouble(sp.get("location_latitude")), Double.parseDouble(sp.get("location_longitude")));
                if (d <= r.s.searchRadiusKm) found.add(new Object[]{d, sp});
            } catch (NumberFormatException ignored) {
                // a space without a usable location is not found by search
            }
        }
        found.sort(Comparator.comparingDouble(o -> (Double) o[0]));
        JsonArray list = new JsonArray();
        for (Object[] f : found)
            list.add(spaceJson(r.s, (ServerState.Space) f[1], String.format(Locale.US, "%.1f km", (Double) f[0])));
        return ok(list.size() == 0 ? "No parking space found near this location" : "Parking spaces", list)
                .top("outstanding", outstanding(r.s, r.me.id));
    }

    private static ParkingServer.Reply getMyParkingSpace(ParkingServer.Req r) {
        ServerState.Space sp = r.s.spaces.get(r.me.parking_space);
        if (sp == null)
            return ok("No parking space yet", obj("location_latitude", "", "location_longitude", "",
                    "images", new JsonObject(), "restrictions", new JsonArray()));
        return ok("Parking space", spaceJson(r.s, sp, "false"));
    }

    /** "9:5:00" -> "09:05:00". */
    private static String time(String t) {
        String[] p = t.split(":");
        if (p.length < 2) return t;
        try {
            return String.format("%02d:%02d:%02d", Integer.parseInt(p[0].trim()), Integer.parseInt(p[1].trim()),
                    p.length > 2 ? Integer.parseInt(p[2].trim()) : 0);
        } catch (NumberFormatException e) {
            return t;
        }
    }

    private static ParkingServer.Reply saveParkingSpace(ParkingServer.Req r) {
        ServerState s = r.s;
        r.need("location_address", "Location");
        r.number("location_latitude", "Latitude");
        r.number("location_longitude", "Longitude");
        r.need("allowed_vehicle", "Allowed vehicle");
        List<ParkingServer.Upload> files = new ArrayList<>(r.files("images[]"));
        ServerState.Space sp = s.spaces.get(r.me.parking_space);
        if ((sp == null ? 0 : sp.images.size()) + files.size() > 5) throw fail("You can add at most 5 images");
        if (sp == null) {
            sp = new ServerState.Space();
            sp.id = s.nextId("space");
            sp.user_id = r.me.id;
            for (String k : SPACE_FIELDS) sp.fields.put(k, NUMBERS.contains(k) ? "0" : YES_NO.contains(k) ? "No" : "");
        }
        for (String k : SPACE_FIELDS) {
            if (!r.fields.containsKey(k)) continue;
            String v = r.get(k);
            if (v.isEmpty() && NUMBERS.contains(k)) v = "0";
            if (v.isEmpty() && YES_NO.contains(k)) v = "No";
            if (k.endsWith("_time")) v = time(v);
            sp.fields.put(k, v);
        }
        if (sp.get("identifier_no").isEmpty()) sp.fields.put("identifier_no", String.format("WAP%05d", Integer.parseInt(sp.id)));
        if (r.fields.containsKey("restrictions")) {
            sp.restrictions.clear();
            for (String id : r.get("restrictions").split(","))
                for (JsonElement e : s.restrictions)
                    if (e.getAsJsonObject().get("id").getAsString().equals(id.trim())) sp.restrictions.add(id.trim());
        }
        for (ParkingServer.Upload f : files) sp.images.put(s.nextId("image"), s.store(f.fileName, f.bytes));
        s.spaces.put(sp.id, sp);
        r.me.parking_space = sp.id;
        return ok("Parking space saved successfully", spaceJson(s, sp, "false"));
    }

    private static ParkingServer.Reply removeParkingImage(ParkingServer.Req r) {
        String imageId = r.need("image_id", "Image");
        ServerState.Space sp = r.s.spaces.get(r.me.parking_space);
        if (sp == null || sp.images.remove(imageId) == null) throw fail("Image not found");
        return ok("Image removed", obj("image_id", imageId));
    }

    // ---- Bookings

    /** A booking with its driver, owner and space: the keys of CurrentParking, MyBooking, Reservation and Receipt. */
    static JsonObject bookingJson(ServerState s, ServerState.Booking b) {
        JsonObject o = GSON.toJsonTree(b).getAsJsonObject();
        ServerState.User driver = s.users.get(b.user_id), owner = s.users.get(b.owner_id);
        ServerState.Space sp = s.spaces.get(b.parking_space_id);
        o.addProperty("name", driver.name());
        o.addProperty("phone_number", driver.phone_number);
        o.addProperty("profile_image", driver.profile_image);
        o.addProperty("parking_owner_id", owner.id);
        o.addProperty("parking_owner_name", owner.name());
        o.addProperty("parking_owner_profile_image", owner.profile_image);
        o.addProperty("parking_owner_phone_number", owner.phone_number);
        for (String k : new String[]{"building_name", "location_address", "location_latitude", "location_longitude", "identifier_no"})
            o.addProperty(k, sp.get(k));
        o.addProperty("start_date", b.start_time);
        o.addProperty("hour_price", b.max_cost);
        o.addProperty("total_price", b.final_price);
        o.addProperty("outstanding", outstanding(s, b.user_id).get("total").getAsString());
        return o;
    }

    static ServerState.Booking partyBooking(ParkingServer.Req r) {
        ServerState.Booking b = r.s.bookings.get(r.need("booking_id", "Booking"));
        if (b == null || (!b.user_id.equals(r.me.id) && !b.owner_id.equals(r.me.id))) throw fail("Booking not found");
        return b;
    }

    private static ParkingServer.Reply parkNow(ParkingServer.Req r) {
        ServerState s = r.s;
        ServerState.Space sp = s.spaces.get(r.need("parking_space_id", "Parking space"));
        if (sp == null) throw fail("Parking space not found");
        ServerState.User owner = s.users.get(sp.user_id);
        if (owner == r.me) throw fail("You cannot park on your own parking space");
        if (owner.parking_place_status.equals("No")) throw fail("This parking space is not available right now");
        String type = r.need("duration_type", "Duration type");
        if (!List.of("hours", "days", "months").contains(type)) throw fail("Duration type is invalid");
        int duration = (int) r.number("duration", "Duration");
        if (duration < 1) throw fail("Duration is invalid");
        int maxDuration = r.get("max_duration").isEmpty() ? duration * unitHours(type) : (int) r.number("max_duration", "Duration");
        double subtotal = r.number("subtotal_price", "Price"), unit = r.number("max_cost", "Price");

        ServerState.Vehicle v = s.vehicles.get(r.me.id);
        if (v == null) throw fail("Please add your vehicle details first", "vehicle_not_added");
        if (!List.of(sp.get("allowed_vehicle").split("\\s*,\\s*")).contains(v.type))
            throw fail("This parking space does not allow " + v.type + " vehicles", "vehicle_not_allowed");
        JsonObject out = outstanding(s, r.me.id);
        if (r.me.wallet_amount < subtotal + out.get("total").getAsDouble())
            throw fail("Insufficient wallet balance, please add funds", "amount_insufficient");
        if (Integer.parseInt(out.get("count").getAsString()) >= s.maxAllow)
            throw fail("Please pay your outstanding parking payments first", "outstanding_limit");

        ServerState.Booking b = new ServerState.Booking();
        b.id = s.nextId("booking");
        b.user_id = r.me.id;
        b.owner_id = owner.id;
        b.parking_space_id = sp.id;
        b.added_on = s.nowText();
        b.brand = v.brand;
        b.modal = v.modal;
        b.plate_number = v.plate_number;
        b.vehicle_type = v.type;
        b.duration = String.valueOf(duration);
        b.duration_type = type;
        b.max_duration = String.valueOf(maxDuration);
        b.max_cost = money(unit);
        b.subtotal_price = money(subtotal);
        b.payment_mode = r.get("payment_mode").isEmpty() ? "wallet" : r.get("payment_mode");
        b.start_time = b.added_on; // the requested window until the owner confirms
        b.end_time = s.now().plusHours(maxDuration).format(ServerState.DATE_TIME);
        s.bookings.put(b.id, b);
        s.notify(owner.id, r.me.name() + " sent a parking request for " + sp.get("building_name"),
                r.me.profile_image, "parking_request", b.id);
        return ok("Parking request sent", bookingJson(s, b));
    }

    static int unitHours(String durationType) {
        return durationType.equals("months") ? 24 * 30 : durationType.equals("days") ? 24 : 1;
    }

    private static ParkingServer.Reply getParkRequest(ParkingServer.Req r) {
        return ok("Parking request", bookingJson(r.s, partyBooking(r)));
    }

    private static ParkingServer.Reply manageParkRequest(ParkingServer.Req r) {
        ServerState s = r.s;
        ServerState.Booking b = s.bookings.get(r.need("booking_id", "Booking"));
        if (b == null || !b.owner_id.equals(r.me.id)) throw fail("Parking request not found");
        if (!b.status.equals("Pending")) throw fail("This request is no longer pending");
        String status = r.get("status");
        String place = s.spaces.get(b.parking_space_id).get("building_name");
        if (status.equals("Confirm")) {
            b.status = "Confirm";
            b.start_time = s.nowText();
            b.end_time = s.now().plusHours(Integer.parseInt(b.max_duration)).format(ServerState.DATE_TIME);
            s.notify(b.user_id, "Your parking request for " + place + " was confirmed", r.me.profile_image, "parking_confirmation", b.id);
        } else if (status.equals("Reject")) {
            b.reason = r.need("reason", "Reason");
            b.status = "Reject";
            s.notify(b.user_id, "Your parking request for " + place + " was rejected: " + b.reason, r.me.profile_image, "parking_reject", b.id);
        } else throw fail("Status must be Confirm or Reject");
        return ok(status.equals("Confirm") ? "Parking request confirmed" : "Parking request rejected", bookingJson(s, b));
    }

    /** Completes every confirmed booking whose end has passed. */
    static void completeDue(ServerState s) {
        LocalDateTime now = s.now();
        for (ServerState.Booking b : s.bookings.values())
            if (b.status.equals("Confirm") && !ServerState.parse(b.end_time).isAfter(now)) complete(s, b);
    }

    /** Final times and price (taxes included), invoice, then the wallet charge if the balance covers it. */
    static void complete(ServerState s, ServerState.Booking b) {
        b.final_start_time = b.start_time;
        b.final_end_time = b.end_time;
        long minutes = Math.max(1, Duration.between(ServerState.parse(b.start_time), ServerState.parse(b.end_time)).toMinutes());
        long units = Math.max(1, (minutes + unitHours(b.duration_type) * 60L - 1) / (unitHours(b.duration_type) * 60L));
        double price = units * Double.parseDouble(b.max_cost);
        double rate = s.cgst + s.sgst;
        double tax = Math.round(price * rate / (100 + rate) * 100) / 100.0;
        b.final_hours = String.valueOf(units);
        b.final_price = money(price);
        b.payable_amount = b.final_price;
        b.tax_amount = money(tax);
        b.gross_amount = money(price - tax);
        b.invoice_id = String.format("INV%05d", Integer.parseInt(b.id));
        b.invoice_file = s.baseUrl + "invoices/" + b.invoice_id + ".pdf";
        b.status = "Complete";
        b.payment_status = "No";
        if (b.payment_mode.equals("wallet") && s.users.get(b.user_id).wallet_amount >= price) WalletOps.charge(s, b);
    }

    private static JsonArray bookingList(ServerState s, java.util.function.Predicate<ServerState.Booking> keep) {
        List<ServerState.Booking> list = new ArrayList<>(s.bookings.values());
        list.sort(Comparator.comparingInt((ServerState.Booking b) -> Integer.parseInt(b.id)).reversed());
        JsonArray out = new JsonArray();
        for (ServerState.Booking b : list) if (keep.test(b)) out.add(bookingJson(s, b));
        return out;
    }

    private static boolean active(ServerState.Booking b) {
        return b.status.equals("Pending") || b.status.equals("Confirm");
    }

    private static ParkingServer.Reply getOngoingParking(ParkingServer.Req r) {
        String me = r.me.id;
        JsonArray list = bookingList(r.s, b -> active(b) && (b.user_id.equals(me) || b.owner_id.equals(me)));
        return ok(list.size() == 0 ? "No ongoing parking" : "Ongoing parking", list);
    }

    /** getMyBookings (as driver) / getMyReservation (as owner); type "past" or else the ongoing ones. */
    private static ParkingServer.Reply pastOrCurrent(ParkingServer.Req r, boolean asDriver) {
        boolean past = !r.get("type").equals("current") && !r.get("type").equals("ongoing");
        String me = r.me.id;
        JsonArray list = bookingList(r.s, b -> (asDriver ? b.user_id : b.owner_id).equals(me) && active(b) != past);
        return ok(list.size() == 0 ? "No records found" : "Records", list);
    }

    // ---- Ratings

    private static ParkingServer.Reply getReviews(ParkingServer.Req r) {
        String member = r.get("member_id").isEmpty() ? r.me.id : r.get("member_id");
        List<ServerState.Booking> list = new ArrayList<>(r.s.bookings.values());
        list.sort(Comparator.comparing((ServerState.Booking b) -> b.c_owner_review_on).reversed());
        JsonArray out = new JsonArray();
        for (ServerState.Booking b : list) {
            if (!b.owner_id.equals(member) || !b.c_owner_review_status.equals("Yes")) continue;
            ServerState.User driver = r.s.users.get(b.user_id);
            out.add(obj("name", driver.name(), "review", b.c_owner_review, "rate", b.c_owner_rating,
                    "added_on", b.c_owner_review_on, "profile_image", driver.profile_image));
        }
        return ok(out.size() == 0 ? "No reviews yet" : "Reviews", out);
    }

    private static ParkingServer.Reply rateReview(ParkingServer.Req r) {
        ServerState.Booking b = partyBooking(r);
        if (!b.status.equals("Complete")) throw fail("Only a completed parking can be rated");
        double rating = r.number("rating", "Rating");
        if (rating < 1 || rating > 5) throw fail("Rating must be between 1 and 5");
        String rate = money(rating), review = r.get("review"), now = r.s.nowText();
        if (b.user_id.equals(r.me.id)) {
            b.c_owner_review_status = "Yes";
            b.c_owner_rating = rate;
            b.c_owner_review = review;
            b.c_owner_review_on = now;
        } else {
            b.p_client_review_status = "Yes";
            b.p_client_rating = rate;
            b.p_client_review = review;
            b.p_client_review_on = now;
        }
        return ok("Thank you for your review", obj("booking_id", b.id, "rating", rate, "avg_rating", avgRating(r.s, b.owner_id)));
    }
}
