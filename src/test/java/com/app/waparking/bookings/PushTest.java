/*
 * Tests for the app's push service. push() builds a data message from key/value pairs and delivers
 * it to a freshly set-up service instance, and notificationIntent() reads back the intent that the
 * resulting notification would open. With no screen listening, chat and request pushes become
 * notifications. With My Bookings open, parking pushes both notify and make its ongoing list
 * reload from the server. A token handed to the service must replace the stored device token.
 */
package com.app.waparking.bookings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.app.waparking.R;
import com.app.waparking.activity.AcceptRequestActivity;
import com.app.waparking.activity.ChatActivity;
import com.app.waparking.activity.HomeActivity;
import com.app.waparking.activity.OngoingParkingActivity;
import com.app.waparking.fcmservices.MyFirebaseMessagingService;
import com.app.waparking.fragment.MyBookingsFragment;
import com.app.waparking.util.PreferenceUtils;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import server.ServerState;

public class PushTest extends BookingTest {

    /** Delivers a push data message (key, value, ...) to the app's push service. */
    static void push(String... keyValues) {
        // Arguments are read in pairs. An odd count throws ArrayIndexOutOfBoundsException, and a
        // key repeated later overwrites the earlier value.
        Map<String, String> data = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) data.put(keyValues[i], keyValues[i + 1]);
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));
    }

    private static Intent notificationIntent() {
        // Reads the notification posted under id 0 and the intent saved in its PendingIntent.
        // Because it is read after each push, each push is expected to post under that same id.
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getNotification(0);
        return shadowOf(n.contentIntent).getSavedIntent();
    }

    /** With no screen listening, a chat message and a parking request become notifications; a token is kept. */
    @Test
    public void notifiesWhatNoScreenShowsAndKeepsTheNewToken() {
        await(() -> !PreferenceUtils.getDeviceToken(app).isEmpty()); // the app's own first token
        // Waiting first for the app's own token keeps that token from arriving late and
        // overwriting this one.
        Robolectric.setupService(MyFirebaseMessagingService.class).onNewToken("token-2");
        assertEquals("token-2", PreferenceUtils.getDeviceToken(app));

        push("type", "new_message", "message", "Omar: hello", "booking_id", "7", "sender_id", "3");
        Intent chat = notificationIntent();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat is opened with the push service as its origin, and the push's sender_id and
        // booking_id are passed on unchanged.
        assertEquals("MyFirebaseMessagingService", chat.getStringExtra("comingFrom"));
        assertEquals("3", chat.getStringExtra("sender_id"));
        assertEquals("7", chat.getStringExtra("booking_id"));

        push("type", "parking_request", "message", "Dia sent a parking request", "booking_id", "8");
        Intent request = notificationIntent();
        assertEquals(AcceptRequestActivity.class.getName(), request.getComponent().getClassName());
        // A parking request opens the accept screen, with the pushed booking_id passed as
        // request_id.
        assertEquals("8", request.getStringExtra("request_id"));
    }

    /** Confirmation, extension and near-end pushes each make my bookings reload its ongoing list. */
    @Test
    public void parkingPushesReloadMyBookings() {
        ServerState.Space sp = space(user("9400000001", "Omar"), "Mall Basement", 13.40, 77.40);
        ServerState.User driver = signIn("9400000002", "Dia");
        booking(driver, sp, "Pending");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        MyBookingsFragment f = MyBookingsTest.drawerScreen(home, 2, MyBookingsFragment.class);
        RecyclerView ongoing = f.getView().findViewById(R.id.rv_ongoing_booking);
        await(() -> ongoing.getAdapter().getItemCount() == 1);

        // The count starts at 1 for the pending booking already listed.
        int expected = 1;
        for (String type : new String[]{"parking_confirmation", "parking_extend", "parking_near_end"}) {
            // Each pass first adds one more confirmed booking, so the reload the push triggers
            // shows one more row: 2, 3 and then 4.
            ServerState.Booking b = booking(driver, sp, "Confirm");
            push("type", type, "message", type, "booking_id", b.id);
            // The count is copied into a fresh local because the lambda can only capture
            // effectively final variables.
            int rows = ++expected;
            await(() -> ongoing.getAdapter().getItemCount() == rows);
            Intent open = notificationIntent();
            // Each of the three parking pushes also notifies, opening the ongoing screen with the
            // booking as request_id.
            assertEquals(OngoingParkingActivity.class.getName(), open.getComponent().getClassName());
            assertEquals(b.id, open.getStringExtra("request_id"));
        }
    }
}
