/*
 * Drives the owner's screens from the home activity, with users, spaces and bookings set up on the
 * shared `server().state` beforehand. One test opens a completed cash booking from the dashboard
 * history list, marks it paid and rates its driver. The other toggles two switches in settings and
 * checks the saved preferences, the owner's server fields, and that driver search no longer finds
 * the space. Server fields are read inside `synchronized` blocks on that state object, the same
 * lock the other tests take.
 */
package com.app.waparking.owner;

import com.app.waparking.activity.HomeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RatingBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.app.waparking.R;
import com.app.waparking.activity.RateReviewActivity;
import com.app.waparking.activity.ReservationHistoryDetailActivity;
import com.app.waparking.fragment.DashboardFragment;
import com.app.waparking.fragment.SettingsFragment;
import com.app.waparking.util.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import server.ServerState;

public class ReservationAndSettingsTest extends OwnerTestBase {

    @Test
    public void aPastCashReservationIsMarkedPaidAndItsDriverRated() {
        ServerState.User driver = signIn("9000000621", "Ravi");
        // The owner signs in second, so the screens opened below run as the owner.
        ServerState.User owner = signIn("9000000620", "Rita");
        ServerState.Booking b = booking(driver, space(owner, "Rita Row", 0), "Complete");
        HomeActivity home = open(3);
        // The history list is taken to be the dashboard's first child fragment.
        Fragment history = shown(home, DashboardFragment.class).getChildFragmentManager().getFragments().get(0);
        RecyclerView list = history.getView().findViewById(R.id.rv_history);
        // The adapter fills only after the history request returns, so the test waits for exactly
        // the one booking.
        await(() -> list.getAdapter().getItemCount() == 1);
        // The row shows the driver's first name with last name "Test".
        assertEquals("Ravi Test", text(row(list, 0, R.id.rl_item).getRootView(), R.id.tv_drive_name));
        row(list, 0, R.id.rl_item).performClick();
        // Robolectric records the started intent instead of launching it, so the detail activity
        // is built from that intent by hand.
        Intent started = shadowOf(home).getNextStartedActivity();
        ReservationHistoryDetailActivity detail =
                Robolectric.buildActivity(ReservationHistoryDetailActivity.class, started).setup().get();
        View screen = detail.getWindow().getDecorView();
        // Rating stays hidden while the cash booking is still unpaid.
        assertEquals(View.GONE, screen.findViewById(R.id.btn_rate_review).getVisibility());
        click(screen, R.id.btn_complete);
        // The complete button disappears only after the server accepts the payment, so waiting on
        // it orders the server check below.
        await(() -> screen.findViewById(R.id.btn_complete).getVisibility() == View.GONE);
        synchronized (server().state) {
            assertEquals("Yes", b.payment_status);
        }

        // After payment the rate button is shown and can be tapped.
        click(screen, R.id.btn_rate_review);
        Intent rate = shadowOf(detail).getNextStartedActivity();
        assertEquals(RateReviewActivity.class.getName(), rate.getComponent().getClassName());
        // The three extras are joined into one string so one assertion covers them, for example
        // "<id> true Ravi Test".
        assertEquals(b.id + " true Ravi Test", rate.getStringExtra("bookingId") + " "
                + rate.getBooleanExtra("isOwner", false) + " " + rate.getStringExtra("name"));
        // This feeds back what the rating screen would return: `RESULT_OK` with a 4-star rating.
        shadowOf(detail).receiveResult(rate, Activity.RESULT_OK, new Intent().putExtra("rating", 4f));
        assertEquals("You rated Ravi Test", text(screen, R.id.tv_name));
        assertEquals(4f, ((RatingBar) screen.findViewById(R.id.rating_bar)).getRating(), 0);
        // The button hides again after rating, so the driver cannot be rated a second time.
        assertEquals(View.GONE, screen.findViewById(R.id.btn_rate_review).getVisibility());
    }

    @Test
    public void settingsAreSavedAndAnInactivePlaceIsNotFound() throws Exception {
        ServerState.User owner = signIn("9000000630", "Sam");
        space(owner, "Sam Spot", 0);
        // The trailing ';' is part of the match, so a longer name that only starts with "Sam Spot"
        // would not count.
        assertTrue(driverSearch().contains("Sam Spot;"));
        // Navigation item 9 must show `SettingsFragment`, otherwise the `shown` lookup below
        // fails.
        HomeActivity home = open(9);
        View settings = shown(home, SettingsFragment.class).getView();
        click(settings, R.id.switch_notifications);
        // Each toggle is awaited before the next tap, so the two updates are never in flight
        // together.
        await(() -> PreferenceUtils.getNotificationStatus(app).equals("No"));
        click(settings, R.id.switch_place_active);
        await(() -> PreferenceUtils.getParkingSpaceStatus(app).equals("No"));
        synchronized (server().state) {
            // Both server fields are checked as one string; "No No" means notifications are off
            // and the place is inactive.
            assertEquals("No No", owner.notification + " " + owner.parking_place_status);
        }
        assertFalse(driverSearch().contains("Sam Spot;"));
    }
}
