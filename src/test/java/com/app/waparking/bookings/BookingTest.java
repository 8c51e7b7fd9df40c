package com.app.waparking.bookings;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.app.waparking.AppTest;

import java.time.Duration;

import server.ServerState;

/** The server-side things the booking tests start from: spaces, bookings, and time passing. */
abstract class BookingTest extends AppTest {

    protected ServerState state() {
        return server().state;
    }

    /** A user who is on the server but not signed in on the device. */
    protected ServerState.User user(String phone, String firstName) {
        ServerState state = state();
        synchronized (state) {
            ServerState.User u = new ServerState.User();
            u.id = state.nextId("user");
            u.first_name = firstName;
            u.last_name = "Owner";
            u.phone_number = phone;
            u.verification_status = "Yes";
            u.created_at = state.nowText();
            state.users.put(u.id, u);
            return u;
        }
    }

    /** The owner's space, for hours, at 50 an hour, open to private cars. */
    protected ServerState.Space space(ServerState.User owner, String building, double lat, double lon) {
        ServerState state = state();
        synchronized (state) {
            ServerState.Space sp = new ServerState.Space();
            sp.id = state.nextId("space");
            sp.user_id = owner.id;
            String[] fields = {"building_name", building, "location_address", building + " Road",
                    "location_latitude", String.valueOf(lat), "location_longitude", String.valueOf(lon),
                    "price", "50", "price_daily", "0", "price_monthly", "0", "maximum_hours", "10",
                    "maximum_days", "0", "maximum_month", "0", "opening_schedule", "hours", "opening_type", "all",
                    "allowed_vehicle", "Private", "parking_space_type", "Private", "guarded", "Yes",
                    "covered", "No", "light", "No", "wifi", "No", "charging_point", "No"};
            for (int i = 0; i < fields.length; i += 2) sp.fields.put(fields[i], fields[i + 1]);
            state.spaces.put(sp.id, sp);
            owner.parking_space = sp.id;
            return sp;
        }
    }

    /** The driver's private car, and money in the wallet. */
    protected void car(ServerState.User driver, double wallet) {
        ServerState state = state();
        synchronized (state) {
            ServerState.Vehicle v = new ServerState.Vehicle();
            v.user_id = driver.id;
            v.type = "Private";
            v.brand = "Maruti";
            v.modal = "Swift";
            v.plate_number = "KA01AB1234";
            state.vehicles.put(driver.id, v);
            driver.wallet_amount = wallet;
        }
    }

    /** A request for two hours at 50 an hour, as park now leaves it. */
    protected ServerState.Booking booking(ServerState.User driver, ServerState.Space sp, String status) {
        ServerState state = state();
        synchronized (state) {
            ServerState.Booking b = new ServerState.Booking();
            b.id = state.nextId("booking");
            b.user_id = driver.id;
            b.owner_id = sp.user_id;
            b.parking_space_id = sp.id;
            b.added_on = state.nowText();
            b.duration = "2";
            b.max_duration = "2";
            b.max_cost = "50";
            b.subtotal_price = "100";
            b.status = status;
            b.start_time = b.added_on;
            b.end_time = state.now().plusHours(2).format(ServerState.DATE_TIME);
            state.bookings.put(b.id, b);
            return b;
        }
    }

    /** A confirmed parking whose time is up: the server completes it on its next call. */
    protected void timeUp(ServerState.Booking b) {
        ServerState state = state();
        synchronized (state) {
            b.status = "Confirm";
            b.start_time = state.now().minusHours(3).format(ServerState.DATE_TIME);
            b.end_time = state.now().minusHours(1).format(ServerState.DATE_TIME);
        }
    }

    /** Lets the screens lay out (lists and pagers make their rows then). */
    protected static void layout() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    protected static void click(View v) {
        v.performClick();
        layout();
    }
}
