/*
 * Checks the invite screen's three actions and the notifications list, each reached through the
 * drawer by a signed-in user. Sharing works because a resolver entry is registered for a
 * text/plain send intent bound to one package, so the app finds that package installed while the
 * other share target stays absent. Notifications come from a real message sent through
 * RequestPresenter, after which the list must show exactly one row. A user with no messages sees
 * the empty view instead.
 */
package com.app.waparking.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.app.waparking.R;
import com.app.waparking.fragment.InviteFriendsFragment;
import com.app.waparking.fragment.NotificationsFragment;
import com.app.waparking.interfaces.IRequestView;
import com.app.waparking.presenter.RequestPresenter;
import com.app.waparking.util.PreferenceUtils;

import org.json.JSONObject;
import org.junit.Test;

import server.ServerState;

/** Invite friends (drawer row 11) and notifications (drawer row 7). */
public class InviteAndNotificationsTest extends AccountScreens {

    @Test
    public void inviteSharesTheMessageThroughAnInstalledAppOrCopiesTheCode() {
        signIn("9000000821", "Hari");
        // Without this entry the package manager reports the package as missing, and the tap would
        // take the not-installed path that the second share button takes below.
        ResolveInfo whatsApp = new ResolveInfo();
        whatsApp.activityInfo = new ActivityInfo();
        whatsApp.activityInfo.packageName = "com.whatsapp";
        whatsApp.activityInfo.name = "com.whatsapp.ContactPicker";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage("com.whatsapp"), whatsApp);
        InviteFriendsFragment invite = drawerScreen(11, InviteFriendsFragment.class);
        Activity home = invite.requireActivity();
        View v = invite.getView();

        // tap returns the intent the row started. It must be bound to the registered package and
        // carry the app's share message as its text.
        Intent share = tap(home, v, R.id.ll_whatsapp);
        assertEquals("com.whatsapp", share.getPackage());
        assertEquals(app.getString(R.string.share_message), share.getStringExtra(Intent.EXTRA_TEXT));

        // No entry exists for this target, so the screen reports it as not installed instead of
        // starting anything.
        tap(home, v, R.id.ll_fb);
        assertTrue(shows(home, "Facebook is not installed"));

        // The copy action puts the code shown on screen into the clipboard. Comparing against the
        // text view keeps the test independent of how the code is produced.
        tap(home, v, R.id.ll_invite_code);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(text(v, R.id.tv_invite_code), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(shows(home, "Copied"));
    }

    @Test
    public void notificationsListWhatTheServerToldMe() {
        ServerState.User me = signIn("9000000822", "Indu");
        String myToken = PreferenceUtils.getAuthToken(app);
        // Another user messages me: the server notifies me of it.
        ServerState.User other = signIn("9000000823", "Jay");
        // A one-element array lets the anonymous callback set a flag that the lambda passed to
        // await can read.
        final boolean[] sent = {false};
        new RequestPresenter(app, new IRequestView() {
            public void showLoadingProgressBar() { }
            public void hideLoadingProgressBar() { }
            public void Success(String tag, JSONObject body) { sent[0] = true; }
            // Any failure ends the test at once with the server's message, instead of leaving
            // await to wait.
            public void Failed(String tag, String message, JSONObject body) { throw new AssertionError(message); }
        }).sendMessage("send_message", other.id, me.id, "", "Is the gate open?");
        await(() -> sent[0]);
        // The second signIn may have replaced the stored id and token, so the recipient's values
        // are put back before the list loads as that user.
        PreferenceUtils.setId(app, me.id);
        PreferenceUtils.setAuthToken(app, myToken);

        NotificationsFragment notifications = drawerScreen(7, NotificationsFragment.class);
        RecyclerView list = notifications.getView().findViewById(R.id.rv_notifications);
        // The holder check also waits for layout, because a counted item has no view holder until
        // the RecyclerView lays it out.
        await(() -> list.getAdapter().getItemCount() == 1 && list.findViewHolderForAdapterPosition(0) != null);
        assertEquals("New message from Jay Test: Is the gate open?",
                text(list.findViewHolderForAdapterPosition(0).itemView, R.id.tv_title));
        assertEquals(View.GONE, notifications.getView().findViewById(R.id.ll_empty_view).getVisibility());
    }

    @Test
    public void noNotificationsShowsTheEmptyView() {
        signIn("9000000824", "Kavi");
        NotificationsFragment notifications = drawerScreen(7, NotificationsFragment.class);
        View empty = notifications.getView().findViewById(R.id.ll_empty_view);
        await(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, notifications.getView().findViewById(R.id.rv_notifications).getVisibility());
    }
}
