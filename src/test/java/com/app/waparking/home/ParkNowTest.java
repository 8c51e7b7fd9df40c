/*
 * Tests the Park now flow. `homeNear` seeds an owner's space 0.001 degrees south of a search
 * point, signs a driver in, optionally gives them a vehicle and wallet, and runs a place search
 * there. `vehicle` and `unpaid` then change the server state between confirms. `confirm` presses
 * Confirm and Yes, then waits until a new dialog appears or the screen finishes, so each test can
 * read the server's answer. The server's refusals are checked in order: missing vehicle,
 * disallowed type, low balance, unpaid parkings. A successful booking and the duration limits are
 * checked as well.
 */
package com.app.waparking.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.app.waparking.R;
import com.app.waparking.activity.AddFundActivity;
import com.app.waparking.activity.HomeActivity;
import com.app.waparking.activity.OngoingParkingActivity;
import com.app.waparking.activity.ParkNowActivity;
import com.app.waparking.activity.ParkingSpaceDetailActivity;
import com.app.waparking.activity.VehicleDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import server.ServerState;

/** Park now, the server's checks in order, and the outstanding limit before it. */
public class ParkNowTest extends HomeTest {

    /**
     * Both fields are set only by `homeNear`, and `vehicle` and `unpaid` dereference them, so
     * `homeNear` must run first in each test.
     */
    ServerState.Space space;
    ServerState.User driver;

    /** A driver signed in near a listed space; with a vehicle and wallet if asked. */
    HomeActivity homeNear(double lat, String phone, String vehicleType, double wallet) {
        // Placing the space 0.001 degrees south of the search point keeps it in the results, and
        // Park now needs a result to show.
        space = space(owner("Pia"), "Lane " + phone, lat - 0.001, -120.0);
        driver = signIn(phone, "Hal");
        ServerState s = server().state;
        // Writes to the shared server state are made while holding its monitor, as the seeding
        // helpers in `HomeTest` do.
        synchronized (s) {
            driver.wallet_amount = wallet;
            // `vehicle` takes no lock itself, so this call happens inside the block; the test body
            // wraps its own calls the same way.
            if (vehicleType != null) vehicle(vehicleType);
        }
        HomeActivity home = startHome();
        searchPlace(home, "Lane", lat, -120.0);
        return home;
    }

    /**
     * Vehicles are keyed by driver id, so a second call replaces the first. The test relies on
     * this to switch from Commercial to Private.
     */
    void vehicle(String type) {
        ServerState.Vehicle v = new ServerState.Vehicle();
        v.user_id = driver.id;
        v.type = type;
        v.brand = "Maruti";
        v.modal = "Swift";
        v.plate_number = "KA01AB1234";
        server().state.vehicles.put(driver.id, v);
    }

    /** Completed, unpaid parkings of 50 each. */
    void unpaid(int count) {
        ServerState s = server().state;
        synchronized (s) {
            for (int i = 0; i < count; i++) {
                ServerState.Booking b = new ServerState.Booking();
                b.id = s.nextId("booking");
                b.user_id = driver.id;
                b.owner_id = space.user_id;
                b.parking_space_id = space.id;
                b.added_on = s.nowText();
                b.status = "Complete";
                b.final_price = "50.00";
                s.bookings.put(b.id, b);
            }
        }
    }

    /**
     * Robolectric records a started activity without launching it, so the Park now screen is built
     * here from the recorded intent.
     */
    static ParkNowActivity parkNowFrom(HomeActivity home) {
        click(homeFragment(home).getView().findViewById(R.id.btn_park_now));
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(ParkNowActivity.class.getName(), intent.getComponent().getClassName());
        ParkNowActivity parkNow = Robolectric.buildActivity(ParkNowActivity.class, intent).setup().get();
        idle();
        return parkNow;
    }

    /** Confirm, Yes, and the dialog the answer brings. */
    static Dialog confirm(ParkNowActivity parkNow) {
        click(parkNow.findViewById(R.id.btn_confirm));
        Dialog question = ShadowDialog.getLatestDialog();
        // txt_action1 is the question dialog's Yes button.
        click(question.findViewById(R.id.txt_action1));
        // A progress dialog appears while the request runs, so the wait ignores it. It stops on a
        // new dialog (a refusal) or when the screen finishes (a booking), and a finished screen
        // yields null.
        await(() -> ShadowDialog.getLatestDialog() != question && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog)
                || parkNow.isFinishing());
        return parkNow.isFinishing() ? null : ShadowDialog.getLatestDialog();
    }

    static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.txt_message)).getText().toString();
    }

    /**
     * The loop advances the looper 100 times by 100 ms each, so a queued snackbar gets up to 10
     * seconds to show.
     */
    static boolean shows(Activity activity, String text) {
        // a snackbar from an earlier request may hold the next one back until it times out
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (texts(activity.getWindow().getDecorView()).contains(text)) return true;
        }
        return false;
    }

    @Test
    public void eachServerCheckLeadsWhereItShould() {
        // The driver starts with no vehicle and a zero wallet, so each check below can be cleared
        // in turn.
        ParkNowActivity parkNow = parkNowFrom(homeNear(-60.0, "7044400007", null, 0));

        Dialog noVehicle = confirm(parkNow);
        assertEquals("Please add your vehicle details first", message(noVehicle));
        click(noVehicle.findViewById(R.id.txt_action3));
        ShadowActivity.IntentForResult vehicleScreen = shadowOf(parkNow).getNextStartedActivityForResult();
        assertEquals(VehicleDetailsActivity.class.getName(), vehicleScreen.intent.getComponent().getClassName());
        assertEquals(ParkNowActivity.VEHICLE_INTENT, vehicleScreen.requestCode);

        synchronized (server().state) {
            // The seeded space allows only Private vehicles, so a Commercial one fails the type
            // check.
            vehicle("Commercial");
        }
        assertEquals("This parking space does not allow Commercial vehicles", message(confirm(parkNow)));

        synchronized (server().state) {
            // The Private vehicle passes the type check, and the zero balance then fails the
            // wallet check.
            vehicle("Private");
        }
        Dialog noFunds = confirm(parkNow);
        assertEquals("Insufficient wallet balance, please add funds", message(noFunds));
        click(noFunds.findViewById(R.id.txt_action3));
        ShadowActivity.IntentForResult fundScreen = shadowOf(parkNow).getNextStartedActivityForResult();
        assertEquals(AddFundActivity.class.getName(), fundScreen.intent.getComponent().getClassName());
        assertEquals(ParkNowActivity.ADD_FUND, fundScreen.requestCode);

        // The screen was opened before these parkings went unpaid: the server still stops it.
        synchronized (server().state) {
            driver.wallet_amount = 1000;
        }
        // A balance of 1000 clears the wallet check, and the three unpaid parkings then trip the
        // outstanding check on the server.
        unpaid(3);
        assertEquals("Please pay your outstanding parking payments first", message(confirm(parkNow)));
        // A refused confirm leaves no Pending booking behind for the driver.
        assertTrue(server().state.bookings.values().stream().noneMatch(b -> b.user_id.equals(driver.id) && b.status.equals("Pending")));
    }

    @Test
    public void unpaidParkingsUpToTheLimitAddToTheTotalThenBlockParkNow() {
        HomeActivity home = homeNear(-64.0, "7044400008", "Private", 1000);
        unpaid(2);
        // The search runs again so the home screen picks up the two unpaid parkings before Park
        // now opens.
        searchPlace(home, "Lane", -64.0, -120.0);
        ParkNowActivity parkNow = parkNowFrom(home);
        // The total is one hour at 40 plus two unpaid parkings of 50: 40 + 100 = 140.
        assertEquals("₹140.00", text(parkNow, R.id.tv_total_amount));

        unpaid(1);
        ViewPager results = searchPlace(home, "Lane", -64.0, -120.0);
        click(homeFragment(home).getView().findViewById(R.id.btn_park_now));
        // A third unpaid parking makes the home screen show its own dialog instead of opening Park
        // now.
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals(home.getString(R.string.pay_last_outstanding_amount), message(ShadowDialog.getLatestDialog()));

        // The space's detail screen applies the same block on its own Park now button.
        click(page(results, "Lane 7044400008").findViewById(R.id.rl_item));
        ParkingSpaceDetailActivity detail = Robolectric.buildActivity(ParkingSpaceDetailActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        click(detail.findViewById(R.id.btn_park_now));
        assertNull(shadowOf(detail).getNextStartedActivity());
        assertEquals(home.getString(R.string.pay_last_outstanding_amount), message(ShadowDialog.getLatestDialog()));
    }

    @Test
    public void unitsSwitchAndTheDurationStaysWithinOneAndTheMaximum() {
        ParkNowActivity parkNow = parkNowFrom(homeNear(-68.0, "7044400009", "Private", 5000));
        // The hourly unit is chosen by default with a duration of 1. Decreasing it shows the
        // minimum message.
        assertEquals("Add hours", text(parkNow, R.id.tv_type));
        assertTrue(parkNow.findViewById(R.id.ll_hourly).isActivated());
        click(parkNow.findViewById(R.id.iv_dec));
        assertTrue(shows(parkNow, "Minimum time for parking is 1 hour"));
        click(parkNow.findViewById(R.id.iv_inc));
        click(parkNow.findViewById(R.id.iv_inc));
        // The third increase would pass the maximum of 3 hours, so the duration stays at 03 and
        // the amount is 3 × 40 = 120.
        click(parkNow.findViewById(R.id.iv_inc));
        assertEquals("03", text(parkNow, R.id.tv_duration));
        assertEquals("₹120.00", text(parkNow, R.id.tv_current_amount));
        assertTrue(shows(parkNow, "You can't park here for more than 3 hours"));

        // Switching to days resets the duration to 01. The second increase then reaches the
        // maximum of 2, giving 2 × 300 = 600.
        click(parkNow.findViewById(R.id.ll_daily));
        assertEquals("Add days", text(parkNow, R.id.tv_type));
        assertEquals("01", text(parkNow, R.id.tv_duration));
        assertTrue(parkNow.findViewById(R.id.ll_daily).isActivated());
        assertTrue(!parkNow.findViewById(R.id.ll_hourly).isActivated());
        click(parkNow.findViewById(R.id.iv_inc));
        click(parkNow.findViewById(R.id.iv_inc));
        assertEquals("02", text(parkNow, R.id.tv_duration));
        assertEquals("₹600.00", text(parkNow, R.id.tv_current_amount));
        assertTrue(shows(parkNow, "You can't park here for more than 2 days"));

        // A successful booking finishes the screen, so `confirm` returns null and the ongoing
        // parking screen is started with the booking id.
        assertNull(confirm(parkNow));
        Intent ongoing = shadowOf(parkNow).getNextStartedActivity();
        assertEquals(OngoingParkingActivity.class.getName(), ongoing.getComponent().getClassName());
        ServerState.Booking booking = server().state.bookings.get(ongoing.getStringExtra("request_id"));
        assertEquals(driver.id, booking.user_id);
        assertEquals(space.id, booking.parking_space_id);
        assertEquals("Pending", booking.status);
        assertEquals("days", booking.duration_type);
        assertEquals("2", booking.duration);
        // The booking stores 48 as its max duration, which is 2 × 24.
        assertEquals("48", booking.max_duration);
        assertEquals("600", booking.subtotal_price);
        // The monthly unit is offered because the space's schedule includes months.
        assertEquals(View.VISIBLE, parkNow.findViewById(R.id.ll_monthly).getVisibility());
    }
}
