/*
 * Robolectric tests for the chat screen of a booking: it loads the booking's thread from the
 * server state, refuses an empty message, sends a typed one, and appends messages that arrive by
 * push. Messages from the other party are written straight into the shared server state under its
 * lock before the screen is built or resumed. The last test drives the chat adapter on its own,
 * with no activity, to check how message positions sit below the extra loader row.
 */
package com.app.waparking.bookings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.waparking.R;
import com.app.waparking.activity.ChatActivity;
import com.app.waparking.adapter.ChatAdapter;
import com.app.waparking.responsemodels.ChatItem;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import server.ServerState;

public class ChatTest extends BookingTest {

    /**
     * Runs a layout pass first so the newest row is bound, then reads the last child the list has
     * attached. This assumes the list is scrolled to its end; with no children the index is -1 and
     * getChildAt returns null, so the call fails.
     */
    private static String lastRow(RecyclerView rv) {
        layout();
        return ((TextView) rv.getChildAt(rv.getChildCount() - 1).findViewById(R.id.tv_message)).getText().toString();
    }

    /**
     * Adds a message as if the other party had written it, bypassing the app. The booking id
     * serves as both booking_id and thread_id. All reads and writes of the state hold its lock,
     * because the server reads it on its own thread.
     */
    private void say(ServerState.User from, ServerState.User to, ServerState.Booking b, String text) {
        synchronized (state()) {
            ServerState.Message m = new ServerState.Message();
            m.id = state().nextId("message");
            m.booking_id = m.thread_id = b.id;
            m.sender_id = from.id;
            m.receiver_id = to.id;
            m.message = text;
            m.add_date = state().nowText();
            state().messages.add(m);
        }
    }

    /** Opened from the ongoing parking: loads the thread, sends, and shows what arrives by push. */
    @Test
    public void loadsTheThreadSendsAndShowsPushedMessages() {
        ServerState.User owner = user("9300000001", "Omar");
        ServerState.Space sp = space(owner, "Mall Basement", 13.30, 77.30);
        ServerState.User driver = signIn("9300000002", "Dia");
        ServerState.Booking b = booking(driver, sp, "Confirm");
        // The thread already holds one message before the screen opens, so the first load must
        // show exactly one row.
        say(owner, driver, b, "Gate code is 42");

        ChatActivity a = Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("memberId", owner.id)
                .putExtra("bookingId", b.id).putExtra("comingFrom", "OngoingParkingActivity")).setup().get();
        RecyclerView rv = a.findViewById(R.id.rv_chat);
        // The thread loads asynchronously, so the test waits for the row count before reading any
        // row.
        await(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals("Gate code is 42", lastRow(rv));

        EditText input = a.findViewById(R.id.et_message);
        // With the input still empty, send must only show the snackbar, and the following wait for
        // a second row proves nothing was added.
        click(a.findViewById(R.id.btn_send));
        TextView snack = a.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("Message is required", snack.getText().toString());
        input.setText("Thanks, on my way");
        click(a.findViewById(R.id.btn_send));
        await(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals("Thanks, on my way", lastRow(rv));
        // A successful send empties the input box.
        assertEquals("", input.getText().toString());
        // The newest entry in the server's message list must be the one just sent, carrying the
        // driver as sender and the owner as receiver.
        synchronized (state()) {
            ServerState.Message sent = state().messages.get(state().messages.size() - 1);
            assertEquals(driver.id, sent.sender_id);
            assertEquals(owner.id, sent.receiver_id);
            assertEquals(b.id, sent.booking_id);
            assertEquals("Thanks, on my way", sent.message);
        }

        // The push names the owner as sender and this booking as thread, so the open chat appends
        // it as a third row.
        PushTest.push("type", "new_message", "message", "See you at the gate", "booking_id", b.id,
                "sender_id", owner.id, "thread_id", b.id, "add_date", "2024-03-05 10:00:00");
        await(() -> rv.getAdapter().getItemCount() == 3);
        assertEquals("See you at the gate", lastRow(rv));

        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    /** A thread that was empty shows, once the screen comes back, what the other party wrote meanwhile. */
    @Test
    public void emptyThreadIsLoadedAgainOnResume() {
        ServerState.User owner = user("9300000003", "Olga");
        ServerState.User driver = signIn("9300000004", "Dev");
        ServerState.Booking b = booking(driver, space(owner, "Tower Lot", 13.31, 77.31), "Confirm");
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class, new Intent()
                .putExtra("memberId", owner.id).putExtra("bookingId", b.id)).setup();
        await(() -> chat.get().findViewById(R.id.ll_empty_view).getVisibility() == View.VISIBLE);

        say(owner, driver, b, "Parked in bay 7?");
        // The thread was empty when first shown; pausing and resuming must fetch it again and pick
        // up the message written meanwhile.
        chat.pause().resume();
        RecyclerView rv = chat.get().findViewById(R.id.rv_chat);
        await(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals("Parked in bay 7?", lastRow(rv));
    }

    /** While the loader row is counted at the top, each message row below it shows its own message. */
    @Test
    public void rowsUnderTheLoaderShowTheirOwnMessages() {
        RecyclerView rv = new RecyclerView(app);
        rv.setLayoutManager(new LinearLayoutManager(app));
        ArrayList<ChatItem> items = new ArrayList<>();
        items.add(new ChatItem().withMessage("first").withReceiverId("someone"));
        items.add(new ChatItem().withMessage("second").withReceiverId("someone"));
        ChatAdapter adapter = new ChatAdapter(app, rv, items, null);
        // Two messages give three items because position 0 is the loader row. Message i therefore
        // sits at position i + 1, as the loop checks.
        assertEquals(3, adapter.getItemCount());
        for (int position = 1; position <= 2; position++) {
            // Each row is created with the view type reported for its position, then bound, as
            // RecyclerView itself would do.
            RecyclerView.ViewHolder row = adapter.onCreateViewHolder(rv, adapter.getItemViewType(position));
            adapter.onBindViewHolder(row, position);
            assertEquals(items.get(position - 1).getMessage(), text(row.itemView, R.id.tv_message));
        }
    }
}
