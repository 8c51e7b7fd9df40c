/*
 * Tests for the ongoing parking screen, which is opened with a request id and follows that booking
 * on the server. The first test follows a pending request through the owner's confirmation push,
 * the chat button, and the end of the parking, at which point the screen finishes and opens the
 * receipt. The second test covers a rejected request: the screen offers nearby spaces in a pager,
 * and park now on one of them replaces the shown request with a new one. Server-side changes are
 * made under the state's lock before each push or broadcast so the reload they trigger sees them.
 */
package com.app.waparking.bookings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.app.waparking.R;
import com.app.waparking.activity.ChatActivity;
import com.app.waparking.activity.OngoingParkingActivity;
import com.app.waparking.activity.PaymentReceiptActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import server.ServerState;

public class OngoingParkingTest extends BookingTest {

    /** Opened by park now with the new request's id: shows it, follows the owner's answer, chats. */
    @Test
    public void showsTheRequestFollowsItsConfirmationAndOpensItsChat() {
        ServerState.User owner = user("9100000001", "Olga");
        ServerState.Space sp = space(owner, "Lake View Lot", 12.90, 77.60);
        ServerState.User driver = signIn("9100000002", "Dev");
        ServerState.Booking b = booking(driver, sp, "Pending");

        OngoingParkingActivity a = Robolectric.buildActivity(OngoingParkingActivity.class,
                new Intent().putExtra("request_id", b.id)).setup().get();
        // The screen fetches the request asynchronously, so the wait on the status text also
        // covers the load.
        await(() -> text(a, R.id.tv_status).equals("Waiting for the owner to confirm"));
        assertEquals("Lake View Lot", text(a, R.id.tv_title));
        assertEquals("Lake View Lot Road", text(a, R.id.tv_location));
        // The booking's duration "2" and subtotal "100" from booking() are shown as "2 hours" and
        // "₹100.00".
        assertEquals("2 hours", text(a, R.id.tv_duration));
        assertEquals("₹100.00", text(a, R.id.tv_amount));
        assertEquals("Olga Owner", text(a, R.id.tv_name));

        synchronized (state()) {
            // The status changes on the server before the push, because the push only prompts a
            // reload and the new status comes from the server.
            b.status = "Confirm";
        }
        PushTest.push("type", "parking_confirmation", "message", "Confirmed", "booking_id", b.id);
        await(() -> text(a, R.id.tv_status).equals("Confirmed"));

        // The chat is opened with the owner as the other party, this booking, and the name of this
        // screen as its origin.
        click(a.findViewById(R.id.btn_chat));
        Intent chat = shadowOf(a).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(owner.id, chat.getStringExtra("memberId"));
        assertEquals(b.id, chat.getStringExtra("bookingId"));
        assertEquals("OngoingParkingActivity", chat.getStringExtra("comingFrom"));

        // Its time is up: the receipt follows.
        timeUp(b);
        // After timeUp the server completes the booking on its next call; the broadcast makes the
        // screen check again, and it then finishes and opens the receipt for this booking.
        app.sendBroadcast(new Intent("parking_confirmation"));
        await(a::isFinishing);
        Intent receipt = shadowOf(a).getNextStartedActivity();
        assertEquals(PaymentReceiptActivity.class.getName(), receipt.getComponent().getClassName());
        assertEquals(b.id, receipt.getStringExtra("bookingId"));
    }

    /** The owner turned it down: spaces near it are offered, and one of them is booked instead. */
    @Test
    public void rejectedRequestOffersSpacesNearItAndBooksOne() {
        ServerState.User owner = user("9100000011", "Rita");
        ServerState.Space rejecting = space(owner, "Harbour Lot", -33.90, 18.42);
        // The suggested space is 0.005 degrees of latitude south of the rejecting one, roughly 550
        // m, so it counts as near.
        ServerState.Space near = space(user("9100000012", "Nina"), "Pier Garage", -33.905, 18.42);
        ServerState.User driver = signIn("9100000013", "Raj");
        // The driver gets a car and 1000 in the wallet before park now is tried on a suggestion.
        car(driver, 1000);
        ServerState.Booking b = booking(driver, rejecting, "Reject");

        OngoingParkingActivity a = Robolectric.buildActivity(OngoingParkingActivity.class,
                new Intent().putExtra("request_id", b.id)).setup().get();
        View suggested = a.findViewById(R.id.ll_suggested);
        // The suggestions panel appears only once the rejected status has loaded.
        await(() -> suggested.getVisibility() == View.VISIBLE);
        assertEquals("Rejected", text(a, R.id.tv_status));
        layout();
        ViewPager pager = a.findViewById(R.id.vp_suggested);
        View page = pager.getChildAt(0);
        assertEquals("Pier Garage", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        // Only pages the pager has attached are checked; none of them may offer the space that
        // rejected the request.
        for (int i = 0; i < pager.getChildCount(); i++)
            assertFalse(hasTitle(pager.getChildAt(i), "Harbour Lot"));

        click(page.findViewById(R.id.iv_close));
        // Closing the page hides the whole suggestions panel.
        assertEquals(View.GONE, suggested.getVisibility());

        // performClick calls the listener even though the panel is now gone, so park now still
        // runs on the page.
        click(page.findViewById(R.id.btn_park_now));
        await(() -> text(a, R.id.tv_title).equals("Pier Garage"));
        assertEquals("Waiting for the owner to confirm", text(a, R.id.tv_status));
        synchronized (state()) {
            ServerState.Booking again = null;
            // The loop keeps the last booking on the near space. If none exists, again stays null
            // and the next line throws.
            for (ServerState.Booking x : state().bookings.values())
                if (x.parking_space_id.equals(near.id)) again = x;
            assertEquals(driver.id, again.user_id);
            assertEquals("Pending", again.status);
            assertEquals("2", again.duration);
            // The new request copies the two-hour duration and the 100 subtotal of the rejected
            // one.
            assertEquals("100", again.subtotal_price);
        }
    }

    private static boolean hasTitle(View page, String title) {
        return text(page, R.id.tv_title).equals(title);
    }
}
