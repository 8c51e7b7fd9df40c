// Stand-in for the app's server (not the real backend): sign-up, logins, codes, passwords, profile and settings.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

import static server.ParkingServer.fail;
import static server.ParkingServer.obj;
import static server.ParkingServer.ok;

final class AccountOps {
    private AccountOps() {
    }

    static void register(Map<String, ParkingServer.Op> ops) {
        ops.put("getConfig", AccountOps::getConfig);
        ops.put("checkPhoneLogin", AccountOps::checkPhoneLogin);
        ops.put("fbLogin", r -> socialLogin(r, "fb_id"));
        ops.put("googleLogin", r -> socialLogin(r, "google_id"));
        ops.put("signUp", AccountOps::signUp);
        ops.put("passwordLogin", AccountOps::passwordLogin);
        ops.put("resetPassword", AccountOps::resetPassword);
        ops.put("updatePassword", AccountOps::updatePassword);
        ops.put("changePassword", AccountOps::changePassword);
        ops.put("sendOtp", AccountOps::sendOtp);
        ops.put("verifyOtp", AccountOps::verifyOtp);
        ops.put("getProfileData", AccountOps::getProfileData);
        ops.put("updateProfile", AccountOps::updateProfile);
        ops.put("savePaymentDetail", AccountOps::savePaymentDetail);
        ops.put("saveVehicle", AccountOps::saveVehicle);
        ops.put("saveSetting", AccountOps::saveSetting);
        ops.put("getNotificationList", AccountOps::getNotificationList);
    }

    /** The UserLogin keys without auth_token. */
    static JsonObject userJson(ServerState.User u) {
        return obj("id", u.id, "email", u.email, "name", u.name(), "first_name", u.first_name,
                "last_name", u.last_name, "phone_number", u.phone_number, "phone_code", u.phone_code,
                "profile_image", u.profile_image, "parking_space", u.parking_space == null ? JsonNull.INSTANCE : u.parking_space,
                "notification", u.notification, "parking_place_status", u.parking_place_status,
                "verification_status", u.verification_status);
    }

    /** Issues a new token, answers UserLogin. */
    private static ParkingServer.Reply login(ParkingServer.Req r, ServerState.User u, String message) {
        JsonObject o = userJson(u);
        o.addProperty("auth_token", r.s.newToken(u));
        return ok(message, o).top("new_user", "0");
    }

    private static ParkingServer.Reply getConfig(ParkingServer.Req r) {
        return ok("Config", obj("notification_icon", "", "site_title", "WA Parking",
                "contact_email", "support@waparking.example", "copyright", "© WA Parking",
                "android", obj("url", r.s.androidUrl, "version", r.s.androidVersion)));
    }

    private static ParkingServer.Reply checkPhoneLogin(ParkingServer.Req r) {
        String phone = r.need("phone_number", "Phone number");
        ServerState.User u = r.s.userByPhone(phone);
        if (u != null) return ok("Welcome back", obj("first_name", u.first_name)).top("new_user", "0");
        String otp = r.s.newOtp(phone);
        return ok("OTP sent to +91 " + phone, obj("otp", otp)).top("new_user", "1");
    }

    /** fbLogin / googleLogin: the account with that id, else the one with that email (which then gets the id). */
    private static ParkingServer.Reply socialLogin(ParkingServer.Req r, String idKey) {
        String id = r.need(idKey, "Account id");
        String email = r.get("email");
        ServerState.User found = null;
        for (ServerState.User u : r.s.users.values())
            if (id.equals(idKey.equals("fb_id") ? u.fb_id : u.google_id)) found = u;
        if (found == null) found = r.s.userByEmail(email);
        if (found == null) return ok("New user", new JsonObject()).top("new_user", "1");
        if (idKey.equals("fb_id")) found.fb_id = id;
        else found.google_id = id;
        if (found.profile_image.isEmpty()) found.profile_image = r.get("profile_image");
        return login(r, found, "Login successful");
    }

    private static ParkingServer.Reply signUp(ParkingServer.Req r) {
        ServerState s = r.s;
        String mode = r.get("mode");
        if (!List.of("1", "2", "3", "4").contains(mode)) throw fail("Invalid sign up mode");
        String first = r.need("first_name", "First name");
        String email = r.get("email");
        String phone = r.get("phone_number");
        String password = r.fields.getOrDefault("password", "");
        if (password.length() < 4) throw fail("Password must contain at least 4 characters");
        if (mode.equals("1") && email.isEmpty()) throw fail("Email is required");
        if (mode.equals("2")) r.need("fb_id", "Facebook id");
        if (mode.equals("3")) r.need("google_id", "Google id");
        if (mode.equals("4")) r.need("phone_number", "Phone number");
        if (s.userByEmail(email) != null) throw fail("This email is already registered");
        if (s.userByPhone(phone) != null) throw fail("This phone number is already registered");
        ServerState.User u = new ServerState.User();
        u.id = s.nextId("user");
        u.first_name = first;
        u.last_name = r.get("last_name");
        u.email = email;
        u.password = password;
        u.fb_id = r.get("fb_id");
        u.google_id = r.get("google_id");
        u.profile_image = r.get("profile_image");
        u.phone_number = phone;
        u.verification_status = mode.equals("4") ? "Yes" : "No";
        u.created_at = s.nowText();
        s.users.put(u.id, u);
        s.otps.remove(phone);
        return login(r, u, "Sign up successful");
    }

    private static ParkingServer.Reply passwordLogin(ParkingServer.Req r) {
        String email = r.get("email");
        ServerState.User u = email.isEmpty() ? r.s.userByPhone(r.get("phone_number")) : r.s.userByEmail(email);
        if (u == null || u.password.isEmpty() || !u.password.equals(r.fields.getOrDefault("password", "")))
            throw fail("Invalid credentials");
        return login(r, u, "Login successful");
    }

    private static ParkingServer.Reply resetPassword(ParkingServer.Req r) {
        String email = r.get("email"), phone = r.get("phone_number");
        boolean byPhone = r.get("type").equals("phone") || (r.get("type").isEmpty() && email.isEmpty());
        ServerState.User u = byPhone ? r.s.userByPhone(phone) : r.s.userByEmail(email);
        if (u == null) throw fail(byPhone ? "No account uses this phone number" : "No account uses this email");
        String otp = r.s.newOtp(byPhone ? u.phone_number : u.email);
        r.s.resets.put(u.id, r.s.now());
        return ok(byPhone ? "A code was sent to your phone" : "A code was sent to your email",
                obj("otp", otp, "user_id", u.id, "email", u.email, "phone_number", u.phone_number,
                        "phone_code", u.phone_code, "masked_email", maskEmail(u.email), "masked_phone", maskPhone(u.phone_number)));
    }

    private static String maskEmail(String email) {
        int at = email.indexOf('@');
        if (at < 0) return email;
        return email.substring(0, Math.min(2, at)) + "****" + email.substring(at);
    }

    private static String maskPhone(String phone) {
        return phone.length() <= 4 ? phone : "*".repeat(phone.length() - 4) + phone.substring(phone.length() - 4);
    }

    private static ParkingServer.Reply updatePassword(ParkingServer.Req r) {
        ServerState.User u = r.s.users.get(r.get("user_id"));
        java.time.LocalDateTime issued = u == null ? null : r.s.resets.get(u.id);
        if (issued == null || issued.plusMinutes(30).isBefore(r.s.now()))
            throw fail("Password reset was not requested or has expired");
        String password = r.fields.getOrDefault("password", "");
        if (password.length() < 4) throw fail("Password must contain at least 4 characters");
        u.password = password;
        r.s.resets.remove(u.id);
        return ok("Password updated successfully", new JsonObject());
    }

    private static ParkingServer.Reply changePassword(ParkingServer.Req r) {
        if (!r.me.password.equals(r.fields.getOrDefault("current_password", "")))
            throw fail("Current password is incorrect");
        String password = r.fields.getOrDefault("new_password", "");
        if (password.length() < 4) throw fail("Password must contain at least 4 characters");
        r.me.password = password;
        return ok("Password changed successfully", new JsonObject());
    }

    private static ServerState.User phoneOwner(ParkingServer.Req r, String phone) {
        ServerState.User other = r.s.userByPhone(phone);
        return other != null && other != r.me ? other : null;
    }

    private static ParkingServer.Reply sendOtp(ParkingServer.Req r) {
        String phone = r.need("phone_number", "Phone number");
        if (phoneOwner(r, phone) != null) throw fail("This phone number is already registered");
        String otp = r.s.newOtp(phone);
        return ok("OTP sent to +91 " + phone, obj("otp", otp));
    }

    private static ParkingServer.Reply verifyOtp(ParkingServer.Req r) {
        String phone = r.need("phone_number", "Phone number");
        String otp = r.need("otp", "OTP");
        if (!otp.equals(r.s.otps.get(phone))) throw fail("Invalid OTP");
        if (phoneOwner(r, phone) != null) throw fail("This phone number is already registered");
        r.s.otps.remove(phone);
        r.me.phone_number = phone;
        r.me.verification_status = "Yes";
        return ok("Phone number verified successfully",
                obj("phone_code", r.me.phone_code, "phone_number", phone, "verification_status", "Yes"));
    }

    static JsonObject vehicleJson(ServerState.Vehicle v) {
        return obj("type", v.type, "brand", v.brand, "modal", v.modal, "plate_number", v.plate_number, "rc_image", v.rc_image);
    }

    private static ParkingServer.Reply getProfileData(ParkingServer.Req r) {
        ServerState.User u = r.me;
        JsonObject o = userJson(u);
        JsonArray vehicles = new JsonArray();
        ServerState.Vehicle v = r.s.vehicles.get(u.id);
        if (v != null) vehicles.add(vehicleJson(v));
        o.add("vehicle", vehicles);
        bankJson(u).entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
        o.addProperty("wallet_amount", u.wallet_amount);
        o.addProperty("earning_balance", u.earning_balance);
        return ok("Profile", o);
    }

    private static ParkingServer.Reply updateProfile(ParkingServer.Req r) {
        ServerState.User u = r.me;
        String first = r.need("first_name", "First name");
        String email = r.get("email");
        ServerState.User other = r.s.userByEmail(email);
        if (other != null && other != u) throw fail("This email is already registered");
        u.first_name = first;
        u.last_name = r.get("last_name");
        u.email = email;
        for (ParkingServer.Upload f : r.files("profile_image")) u.profile_image = r.s.store(f.fileName, f.bytes);
        return ok("Profile updated successfully", userJson(u));
    }

    private static ParkingServer.Reply savePaymentDetail(ParkingServer.Req r) {
        ServerState.User u = r.me;
        String account = r.need("account_number", "Account number");
        if (!r.get("confirm_account_number").isEmpty() && !account.equals(r.get("confirm_account_number")))
            throw fail("Account numbers do not match");
        u.bank_name = r.need("bank_name", "Bank name");
        u.ifsc_code = r.need("ifsc_code", "IFSC code");
        u.account_holder_name = r.need("account_holder_name", "Account holder name");
        u.pan_number = r.need("pan_number", "PAN number");
        u.account_number = account;
        u.gst_number = r.get("gst_number");
        for (ParkingServer.Upload f : r.files("address_proof")) u.address_proof = r.s.store(f.fileName, f.bytes);
        for (ParkingServer.Upload f : r.files("pan_card_image")) u.pan_card_image = r.s.store(f.fileName, f.bytes);
        return ok("Payment details saved successfully", bankJson(u));
    }

    /** The user's payment (bank and PAN) details, as getProfileData and savePaymentDetail answer them. */
    static JsonObject bankJson(ServerState.User u) {
        return obj("bank_name", u.bank_name, "account_number", u.account_number, "ifsc_code", u.ifsc_code,
                "account_holder_name", u.account_holder_name, "gst_number", u.gst_number, "pan_number", u.pan_number,
                "pan_card_image", u.pan_card_image, "address_proof", u.address_proof);
    }

    private static ParkingServer.Reply saveVehicle(ParkingServer.Req r) {
        String type = r.need("type", "Vehicle type");
        if (!type.equals("Private") && !type.equals("Commercial")) throw fail("Vehicle type must be Private or Commercial");
        ServerState.Vehicle v = r.s.vehicles.computeIfAbsent(r.me.id, k -> new ServerState.Vehicle());
        v.user_id = r.me.id;
        v.type = type;
        v.brand = r.need("brand", "Brand");
        v.modal = r.need("modal", "Model");
        v.plate_number = r.need("plate_number", "Registration number");
        for (ParkingServer.Upload f : r.files("rc_image")) v.rc_image = r.s.store(f.fileName, f.bytes);
        return ok("Vehicle details saved successfully", vehicleJson(v));
    }

    private static ParkingServer.Reply saveSetting(ParkingServer.Req r) {
        String notification = r.get("notification"), place = r.get("parking_place_status");
        for (String v : new String[]{notification, place})
            if (!v.isEmpty() && !v.equals("Yes") && !v.equals("No")) throw fail("Settings take Yes or No");
        if (!notification.isEmpty()) r.me.notification = notification;
        if (!place.isEmpty()) r.me.parking_place_status = place;
        return ok("Settings saved", obj("notification", r.me.notification, "parking_place_status", r.me.parking_place_status));
    }

    private static ParkingServer.Reply getNotificationList(ParkingServer.Req r) {
        JsonArray list = new JsonArray();
        for (int i = r.s.notifications.size() - 1; i >= 0; i--) {
            ServerState.Notice n = r.s.notifications.get(i);
            if (n.user_id.equals(r.me.id))
                list.add(obj("id", n.id, "message", n.message, "image", n.image, "type", n.type,
                        "booking_id", n.booking_id, "added_on", n.added_on));
        }
        return ok(list.size() == 0 ? "No notifications" : "Notifications", list);
    }
}
