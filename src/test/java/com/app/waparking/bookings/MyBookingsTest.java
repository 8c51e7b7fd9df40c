/*
 * Tests for the My Bookings screen reached from the home drawer, its ongoing and past lists, the
 * cards it opens, and how it takes back a card returned by the ongoing parking screen. Bookings
 * are set up in the server state first; the home activity is then built, the drawer row tapped,
 * and the tests wait for both lists to fill. Results from the opened screens are handed back
 * through Robolectric's receiveResult, which stands in for the system finishing the child
 * activity. drawerScreen is shared with the push and receipt tests.
 */
package com.app.waparking.bookings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.app.waparking.R;
import com.app.waparking.activity.HomeActivity;
import com.app.waparking.activity.OngoingParkingActivity;
import com.app.waparking.activity.PastBookingDetailActivity;
import com.app.waparking.fragment.MessagesFragment;
import com.app.waparking.fragment.MyBookingsFragment;
import com.app.waparking.responsemodels.CurrentParking;
import com.app.waparking.responsemodels.MyBooking;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import server.ServerState;

public class MyBookingsTest extends BookingTest {

    /**
     * Taps the drawer row at the given index and lays out, then returns the first attached
     * fragment of the requested type. It throws AssertionError if none is attached. In these tests
     * index 2 opens My Bookings and index 6 opens Messages.
     */
    static <T extends Fragment> T drawerScreen(HomeActivity home, int row, Class<T> type) {
        home.onNavItemClick(row);
        layout();
        for (Fragment f : home.getSupportFragmentManager().getFragments())
            if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Counts adapter items rather than attached child views, so it does not depend on layout
     * having run.
     */
    private static int rows(Fragment f, int id) {
        RecyclerView rv = f.getView().findViewById(id);
        return rv.getAdapter().getItemCount();
    }

    /**
     * Lists my requests (not the ones made on my own space) and my past bookings; a card opens the
     * ongoing parking, which hands it back (a tap during the reload opens nothing), and a past
     * booking opens its details.
     */
    @Test
    public void listsMyOwnBookingsAndOpensThem() {
        ServerState.User owner = user("9200000001", "Omar");
        ServerState.Space sp = space(owner, "Mall Basement", 13.10, 77.70);
        ServerState.User driver = signIn("9200000002", "Dia");
        ServerState.Space mine = space(driver, "Dia's Driveway", 13.11, 77.71);
        // A third user books the driver's own space; that request must stay out of the driver's
        // lists.
        booking(user("9200000003", "Xavier"), mine, "Pending");
        ServerState.Booking ongoing = booking(driver, sp, "Pending");
        ServerState.Booking past = booking(driver, sp, "Pending");
        // Both bookings are made on the owner's space, but only the one whose time is up should
        // move to the past list.
        timeUp(past);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        MyBookingsFragment f = drawerScreen(home, 2, MyBookingsFragment.class);
        // The lists load asynchronously; the extra layout pass below then creates the row views
        // that the test reads.
        await(() -> rows(f, R.id.rv_ongoing_booking) == 1 && rows(f, R.id.rv_past_bookings) == 1);
        layout();

        RecyclerView rvOngoing = f.getView().findViewById(R.id.rv_ongoing_booking);
        View card = rvOngoing.getChildAt(0);
        assertEquals("Mall Basement", ((TextView) card.findViewById(R.id.tv_name)).getText().toString());
        click(card);
        // The card is opened for a result, so the screen expects the card handed back to it later.
        ShadowActivity.IntentForResult opened = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(OngoingParkingActivity.class.getName(), opened.intent.getComponent().getClassName());
        assertEquals("MyBookingsFragment", opened.intent.getStringExtra("comingFrom"));
        assertEquals(ongoing.id, ((CurrentParking) opened.intent.getSerializableExtra("currentParking")).getId());

        OngoingParkingActivity a = Robolectric.buildActivity(OngoingParkingActivity.class, opened.intent).setup().get();
        a.onBackPressed();
        // Pressing back on the ongoing screen finishes it with RESULT_OK and the same card, which
        // is then delivered to the home activity as the real system would deliver it.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Intent result = shadowOf(a).getResultIntent();
        assertEquals(ongoing.id, ((CurrentParking) result.getSerializableExtra("currentParking")).getId());
        shadowOf(home).receiveResult(opened.intent, Activity.RESULT_OK, result);
        await(() -> rows(f, R.id.rv_ongoing_booking) == 1);
        // a reload re-lists the cards; a tap before the next layout has no position and opens nothing
        ShadowActivity.IntentForResult before = shadowOf(home).peekNextStartedActivityForResult();
        rvOngoing.getAdapter().notifyDataSetChanged();
        click(rvOngoing.getChildAt(0));
        // The same pending entry must still be next, meaning the tap started no new activity.
        assertSame(before, shadowOf(home).peekNextStartedActivityForResult());

        RecyclerView rvPast = f.getView().findViewById(R.id.rv_past_bookings);
        View row = rvPast.getChildAt(0);
        // No car or wallet was set up for this driver, so the finished parking stays unpaid and is
        // listed as payment pending.
        assertEquals("Payment pending", ((TextView) row.findViewById(R.id.tv_status)).getText().toString());
        // The name combines the owner's first name with the fixed last name that user() assigns.
        assertEquals("Omar Owner", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        // The past row opens from its inner rl_item view, not from the row's root.
        click(row.findViewById(R.id.rl_item));
        opened = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(PastBookingDetailActivity.class.getName(), opened.intent.getComponent().getClassName());
        assertEquals(past.id, ((MyBooking) opened.intent.getSerializableExtra("booking")).getId());
    }

    /**
     * An extension push reloads the ongoing list while a card is open, and another parking has
     * ended meanwhile: the card handed back leaves the list as the server has it.
     */
    @Test
    public void cardHandedBackAfterAPushReloadedTheList() {
        ServerState.Space sp = space(user("9200000021", "Olly"), "Tower Lot", 13.12, 77.72);
        ServerState.Space other = space(user("9200000022", "Ola"), "Canal Lot", 13.13, 77.73);
        ServerState.User driver = signIn("9200000023", "Dina");
        ServerState.Booking kept = booking(driver, sp, "Confirm");
        // Both bookings are confirmed, so both appear as ongoing cards until one of them ends.
        ServerState.Booking ended = booking(driver, other, "Confirm");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        MyBookingsFragment f = drawerScreen(home, 2, MyBookingsFragment.class);
        await(() -> rows(f, R.id.rv_ongoing_booking) == 2);
        layout();
        RecyclerView rv = f.getView().findViewById(R.id.rv_ongoing_booking);
        // The second card holds the kept booking, as the next assertion confirms.
        click(rv.getChildAt(1));
        ShadowActivity.IntentForResult opened = shadowOf(home).getNextStartedActivityForResult();
        CurrentParking card = (CurrentParking) opened.intent.getSerializableExtra("currentParking");
        assertEquals(kept.id, card.getId());

        // The other booking ends on the server, and the extension broadcast makes the list reload
        // down to one row while the card is still open.
        timeUp(ended);
        app.sendBroadcast(new Intent("parking_extend_broadcast"));
        await(() -> rows(f, R.id.rv_ongoing_booking) == 1);
        // The card comes back with details captured before the reload. Handing it back must
        // neither restore the ended booking nor duplicate the remaining one.
        shadowOf(home).receiveResult(opened.intent, Activity.RESULT_OK, new Intent().putExtra("currentParking", card));
        await(() -> rows(f, R.id.rv_ongoing_booking) == 1);
        layout();
        assertEquals("Tower Lot", text(rv.getChildAt(0), R.id.tv_name));
    }

    /** The messages screen shows its rows as written. */
    @Test
    public void messagesListShowsItsRows() {
        signIn("9200000011", "Mia");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        MessagesFragment f = drawerScreen(home, 6, MessagesFragment.class);
        RecyclerView rv = f.getView().findViewById(R.id.rv_messages);
        // The test puts no messages into the server state, yet five rows are expected, with "Acme
        // Lot" first.
        assertEquals(5, rv.getAdapter().getItemCount());
        assertEquals("Acme Lot", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
    }
}
