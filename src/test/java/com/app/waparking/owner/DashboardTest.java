/*
 * Tests drive the owner's dashboard through the home screen. Users, a space and bookings are
 * written straight into the server state. The dashboard lists the signed-in owner's requests and
 * parkings, and tapping a row opens the request screen. The accept, reject and timeout paths are
 * then checked against the booking the server holds afterwards. Booking status is read under the
 * server state's lock, since the app's calls change that state meanwhile.
 */
package com.app.waparking.owner;

import com.app.waparking.activity.HomeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.waparking.R;
import com.app.waparking.activity.AcceptRequestActivity;
import com.app.waparking.activity.OngoingParkingActivity;
import com.app.waparking.fragment.DashboardFragment;
import com.app.waparking.fragment.ReservationHistoryFragment;
import com.app.waparking.responsemodels.CurrentParking;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import server.ServerState;

public class DashboardTest extends OwnerTestBase {

    /** A driver's pending request on a new owner's space; the owner is signed in. */
    ServerState.Booking request(String phone) {
        // A prefix P gives the driver P1 and the owner P0, so the two users never share a number;
        // the owner is signed in second.
        ServerState.User driver = signIn(phone + "1", "Asha");
        ServerState.User owner = signIn(phone + "0", "Dev");
        // The space has no photos, and the booking is left Pending so the dashboard shows it as a
        // request.
        return booking(driver, space(owner, "Depot " + phone, 0), "Pending");
    }

    static RecyclerView requests(HomeActivity home) {
        RecyclerView list = shown(home, DashboardFragment.class).getView().findViewById(R.id.rv_requests);
        // The list fills only after the server replies, so this waits until the adapter holds at
        // least one row.
        await(() -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    /** Taps the dashboard's first row and returns what it started. */
    static Intent tapFirst(HomeActivity home) {
        // row lays the list out first, so position 0 has a view holder that can be clicked.
        row(requests(home), 0, R.id.ll_item).performClick();
        // getNextStartedActivity takes the intent off the shadow's queue, so each tap is read
        // once.
        return shadowOf(home).getNextStartedActivity();
    }

    static String status(ServerState.Booking b) {
        // The lock is the one the space and booking helpers take when they write, so status and
        // reason are read together.
        synchronized (server().state) {
            // The reason is appended only when it is non-empty: a rejected booking reads "Reject:
            // Space is full today", and a pending one reads just "Pending".
            return b.status + (b.reason.isEmpty() ? "" : ": " + b.reason);
        }
    }

    @Test
    public void theDashboardShowsRequestsAndParkingsOnMySpaceAndOpensARequest() {
        ServerState.User parked = signIn("9000000612", "Ben");
        ServerState.User asking = signIn("9000000613", "Asha");
        ServerState.User neighbour = signIn("9000000614", "Cara");
        ServerState.User owner = signIn("9000000611", "Dev");
        ServerState.Space sp = space(owner, "Dev Depot", 0);
        booking(parked, sp, "Confirm");
        booking(owner, space(neighbour, "Cara Court", 0), "Confirm"); // my own parking: in My bookings
        ServerState.Booking pending = booking(asking, sp, "Pending");
        HomeActivity home = open(3);
        // There are two rows: the confirmed parking and the pending request, both on the owner's
        // space. The owner's own booking on the neighbour's space is not among them.
        assertEquals(2, requests(home).getAdapter().getItemCount());
        DashboardFragment dashboard = shown(home, DashboardFragment.class);
        TabLayout tabs = dashboard.getView().findViewById(R.id.tabs);
        assertEquals("Reservation history", tabs.getTabAt(0).getText().toString());
        assertTrue(dashboard.getChildFragmentManager().getFragments().get(0) instanceof ReservationHistoryFragment);

        // The first row is the pending request, as the id check below shows.
        Intent started = tapFirst(home);
        assertEquals(AcceptRequestActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("DashboardFragment", started.getStringExtra("comingFrom"));
        assertEquals(pending.id, ((CurrentParking) started.getSerializableExtra("currentParking")).getId());
    }

    @Test
    public void acceptingARequestStartsTheParkingAndTheDashboardShowsIt() {
        ServerState.Booking b = request("900000062");
        HomeActivity home = open(3);
        Intent started = tapFirst(home);
        AcceptRequestActivity screen = Robolectric.buildActivity(AcceptRequestActivity.class, started).setup().get();
        assertEquals("Asha Test", ((TextView) screen.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(b.plate_number, ((TextView) screen.findViewById(R.id.tv_registration_number)).getText().toString());
        click(screen.getWindow().getDecorView(), R.id.btn_accept);
        // The screen finishes once the accept call has returned, so the status check after it sees
        // the server's change.
        await(screen::isFinishing);
        assertEquals("Confirm", status(b));
        Intent ongoing = shadowOf(screen).getNextStartedActivity();
        assertEquals(OngoingParkingActivity.class.getName(), ongoing.getComponent().getClassName());
        assertEquals("Confirm", ((CurrentParking) ongoing.getSerializableExtra("currentParking")).getStatus());

        // Handing a cancelled result back to home makes the dashboard reload. The await keeps
        // tapping until the first row opens the ongoing-parking screen, since the now-confirmed
        // booking is no longer routed to the request screen.
        shadowOf(home).receiveResult(started, Activity.RESULT_CANCELED, null);
        await(() -> tapFirst(home).getComponent().getClassName().equals(OngoingParkingActivity.class.getName()));
    }

    @Test
    public void rejectingNeedsAReasonAndHandsTheRequestBack() {
        ServerState.Booking b = request("900000063");
        HomeActivity home = open(3);
        AcceptRequestActivity screen = Robolectric.buildActivity(AcceptRequestActivity.class, tapFirst(home)).setup().get();
        click(screen.getWindow().getDecorView(), R.id.btn_reject);
        Dialog reason = ShadowDialog.getLatestDialog();
        // Submitting with an empty reason is refused on the screen, and the booking stays Pending.
        reason.findViewById(R.id.btn_submit).performClick();
        assertEquals("Reason is required", snackbar(screen));
        assertEquals("Pending", status(b));
        ((EditText) reason.findViewById(R.id.et_reason)).setText("Space is full today");
        reason.findViewById(R.id.btn_submit).performClick();
        await(screen::isFinishing);
        assertEquals("Reject: Space is full today", status(b));
        // The caller gets RESULT_OK with the rejected booking as the result's extra.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(b.id, ((CurrentParking) shadowOf(screen).getResultIntent().getSerializableExtra("currentParking")).getId());
    }

    @Test
    public void anotherOwnerCannotActOnMyRequestAndAnUnansweredOneClosesItself() {
        ServerState.Booking b = request("900000064");
        HomeActivity home = open(3);
        Intent started = tapFirst(home);
        AcceptRequestActivity idle = Robolectric.buildActivity(AcceptRequestActivity.class, started).setup().get();
        // After 36 seconds of main-looper time with no answer, the request screen has closed
        // itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(36));
        assertTrue(idle.isFinishing());

        // A different user is now the signed-in one. The same intent reopens the request, and
        // accepting it brings a server error instead of a change.
        signIn("9000000649", "Cara");
        AcceptRequestActivity screen = Robolectric.buildActivity(AcceptRequestActivity.class, started).setup().get();
        click(screen.getWindow().getDecorView(), R.id.btn_accept);
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.txt_message) != null); // not the progress one
        Dialog error = ShadowDialog.getLatestDialog();
        assertEquals("Parking request not found", ((TextView) error.findViewById(R.id.txt_message)).getText().toString());
        // The error dialog's action closes the screen, and the booking is left Pending.
        error.findViewById(R.id.txt_action3).performClick();
        assertTrue(screen.isFinishing());
        assertEquals("Pending", status(b));
    }
}
