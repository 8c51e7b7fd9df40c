/*
 * Dispatches each push by its type key. Depending on the type, the app's own receivers get a
 * package-limited broadcast, the user gets a notification whose tap opens an activity built from
 * the message's ids, or both happen. Every data value is read through value, so absent keys become
 * empty strings rather than null, which keeps the switch and the extras free of null.
 * showNotification creates the channel, wraps the target intent in a PendingIntent and posts the
 * notification.
 */
package com.app.waparking.fcmservices;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.app.waparking.R;
import com.app.waparking.activity.AcceptRequestActivity;
import com.app.waparking.activity.ChatActivity;
import com.app.waparking.activity.OngoingParkingActivity;
import com.app.waparking.settingstructure.WAParking;
import com.app.waparking.util.PreferenceUtils;
import com.app.waparking.util.StaticData;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

/**
 * Turns a push data message into what the app listens for. Its keys: type, message, booking_id
 * and, for a chat message, sender_id, thread_id, profile_image, add_date. Types:
 * new_message (broadcast to the open chat, else a notification opening the chat),
 * parking_request (a notification opening the request), parking_confirmation and parking_reject
 * (the parking confirmation broadcast), parking_extend and parking_near_end (their broadcasts);
 * the parking ones also notify, opening the ongoing parking. Notifications use id 0, which the
 * chat and the request screens cancel. A new device token is stored in the preferences.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * A single channel serves every push; creating it again with the same id does not add a second
     * channel.
     */
    private static final String CHANNEL_ID = "waparking_push";

    @Override
    public void onNewToken(String token) {
        // The token is only stored here; this method sends nothing to the server.
        PreferenceUtils.setDeviceToken(this, token);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        String type = value(data, "type");
        String message = value(data, "message");
        String bookingId = value(data, "booking_id");
        // An unknown or missing type, read as an empty string, matches no case and the push is
        // dropped.
        switch (type) {
            case "new_message":
                // An open chat screen receives the message live instead of a notification.
                if (((WAParking) getApplication()).isChatOpen()) {
                    Intent intent = new Intent(StaticData.NEW_MESSAGE_BROADCAST);
                    intent.putExtra("message", message);
                    intent.putExtra("bookingId", bookingId);
                    intent.putExtra("threadId", value(data, "thread_id"));
                    intent.putExtra("memberId", value(data, "sender_id"));
                    intent.putExtra("profileImage", value(data, "profile_image"));
                    intent.putExtra("addDate", value(data, "add_date"));
                    broadcast(intent);
                } else {
                    Intent chat = new Intent(this, ChatActivity.class);
                    // The chat intent's extra keys differ from the broadcast's: sender_id and
                    // booking_id here, memberId and bookingId there.
                    chat.putExtra("comingFrom", MyFirebaseMessagingService.class.getSimpleName());
                    chat.putExtra("sender_id", value(data, "sender_id"));
                    chat.putExtra("booking_id", bookingId);
                    showNotification(message, chat);
                }
                break;
            case "parking_request":
                Intent request = new Intent(this, AcceptRequestActivity.class);
                // The push's booking_id travels under the request_id key.
                request.putExtra("request_id", bookingId);
                showNotification(message, request);
                break;
            case "parking_confirmation":
            // Confirmation and rejection share one broadcast with no extras, so a receiver cannot
            // tell them apart from the intent.
            case "parking_reject":
                broadcast(new Intent(StaticData.PARKING_CONFIRMATION_BROADCAST));
                showNotification(message, ongoingParking(bookingId));
                break;
            case "parking_extend":
                broadcast(new Intent(StaticData.PARKING_EXTEND_BROADCAST));
                showNotification(message, ongoingParking(bookingId));
                break;
            case "parking_near_end":
                broadcast(new Intent(StaticData.PARKING_NEAR_END_BROADCAST));
                showNotification(message, ongoingParking(bookingId));
                break;
        }
    }

    private static String value(Map<String, String> data, String key) {
        String value = data.get(key);
        // Example: data without thread_id gives "" here, never null.
        return value == null ? "" : value;
    }

    private Intent ongoingParking(String bookingId) {
        Intent intent = new Intent(this, OngoingParkingActivity.class);
        intent.putExtra("request_id", bookingId);
        return intent;
    }

    /** Only the app's own receivers get these. */
    private void broadcast(Intent intent) {
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }

    private void showNotification(String message, Intent intent) {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist from Android O; on older versions NotificationCompat ignores
        // the channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH));
        }
        // Request code 0 with FLAG_UPDATE_CURRENT means pushes that open the same activity share
        // one PendingIntent, so a newer push replaces the older extras. FLAG_IMMUTABLE is
        // available from API 23, hence the check.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            flags |= PendingIntent.FLAG_IMMUTABLE;
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, flags);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_push_notification)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        // Because the id is fixed at 0, each new notification replaces the previous one rather
        // than stacking.
        manager.notify(0, builder.build());
    }
}
