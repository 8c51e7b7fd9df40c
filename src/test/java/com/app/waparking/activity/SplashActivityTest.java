/*
 * Checks where SplashActivity sends the user, based on the server's reported app version and the
 * signed-in user's bookings. launch builds a fresh splash screen through its full lifecycle, and
 * nextScreen advances the main looper 100 ms per poll until the splash starts an activity. A
 * server version newer than the installed one shows the update dialog and starts nothing. An equal
 * version, in two or three parts, leads a fresh start to login. A signed-in driver with a booking
 * reaches the ongoing parking screen, and a user without one reaches home.
 */
package com.app.waparking.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.app.waparking.AppTest;
import com.app.waparking.R;
import com.app.waparking.responsemodels.CurrentParking;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import server.ServerState;

/** The start: config, then the update prompt, login, ongoing parking or home. */
public class SplashActivityTest extends AppTest {

    private SplashActivity launch() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    private Intent nextScreen(SplashActivity splash) {
        Intent[] next = new Intent[1];
        await(() -> {
            // The poll advances the looper itself, so each await check also gives the splash's
            // posted work time to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The assignment inside the condition keeps the found intent, because
            // getNextStartedActivity removes it from the queue.
            return (next[0] = shadowOf(splash).getNextStartedActivity()) != null;
        });
        return next[0];
    }

    @After
    public void resetVersion() {
        synchronized (server().state) {
            server().state.androidVersion = "1.0";
        }
    }

    @Test
    public void freshStartReachesLogin() {
        assertEquals(LoginActivity.class.getName(), nextScreen(launch()).getComponent().getClassName());
    }

    @Test
    public void newerServerVersionShowsTheUpdateDialogInstead() {
        synchronized (server().state) {
            server().state.androidVersion = "2.0";
        }
        SplashActivity splash = launch();
        await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.new_version_available),
                ((TextView) dialog.findViewById(R.id.txt_title)).getText().toString());
        // No activity has started: the update dialog takes the place of navigation.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    /** A three-part server version equal to the installed "1.0" asks for no update: login follows. */
    @Test
    public void sameVersionInThreePartsReachesLogin() {
        synchronized (server().state) {
            server().state.androidVersion = "1.0.0";
        }
        assertEquals(LoginActivity.class.getName(), nextScreen(launch()).getComponent().getClassName());
    }

    @Test
    public void verifiedUserWithOwnOngoingParkingReachesIt() {
        // The space belongs to a second user so the booking has a distinct owner. Signing in the
        // driver last leaves the driver's session as the one the splash sees.
        ServerState.User owner = signIn("9000000003", "Owner");
        ServerState.User driver = signIn("9000000001", "Driver");
        ServerState.Booking booking = new ServerState.Booking();
        synchronized (server().state) {
            ServerState.Space space = new ServerState.Space();
            space.id = server().state.nextId("space");
            space.user_id = owner.id;
            server().state.spaces.put(space.id, space);
            booking.id = server().state.nextId("booking");
            booking.user_id = driver.id;
            booking.owner_id = owner.id;
            booking.parking_space_id = space.id;
            // The booking is stamped with the server's own current time text.
            booking.added_on = server().state.nowText();
            server().state.bookings.put(booking.id, booking);
        }
        Intent next = nextScreen(launch());
        assertEquals(OngoingParkingActivity.class.getName(), next.getComponent().getClassName());
        // The ongoing screen receives the booking as a serializable CurrentParking, whose id must
        // match the seeded booking.
        assertEquals(booking.id, ((CurrentParking) next.getSerializableExtra("currentParking")).getId());
    }

    @Test
    public void verifiedUserWithoutOngoingParkingReachesHome() {
        signIn("9000000002", "Walker");
        assertEquals(HomeActivity.class.getName(), nextScreen(launch()).getComponent().getClassName());
    }
}
