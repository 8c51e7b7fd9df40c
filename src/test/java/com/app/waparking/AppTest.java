package com.app.waparking;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.app.waparking.settingstructure.WAParking;
import com.app.waparking.util.PreferenceUtils;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import server.ParkingServer;
import server.ServerState;

/**
 * Base of the app's tests: one server stand-in for the test JVM, the app pointed at it as the
 * README's start does, and a wait that runs the main looper until the app's requests come back.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    private static ParkingServer server;

    protected WAParking app;

    protected static synchronized ParkingServer server() {
        if (server == null) server = ParkingServer.start(0);
        return server;
    }

    /**
     * ButterKnife lets one tap through until a task it posts on the main looper runs; a test that
     * ended before that task leaves taps off for every later test, so each test starts with them on.
     */
    @Before
    public void enableTaps() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    @Before
    public void pointAppAtServer() {
        app = (WAParking) RuntimeEnvironment.getApplication();
        app.changeApiBaseUrl(server().baseUrl());
    }

    /**
     * A verified user on the server, signed in on the device with the preferences the app's login
     * stores, for tests whose job starts after login.
     */
    protected ServerState.User signIn(String phone, String firstName) {
        ServerState state = server().state;
        ServerState.User user = new ServerState.User();
        String token;
        synchronized (state) {
            user.id = state.nextId("user");
            user.first_name = firstName;
            user.last_name = "Test";
            user.email = firstName.toLowerCase() + phone + "@example.com";
            user.password = "secret";
            user.phone_number = phone;
            user.verification_status = "Yes";
            user.created_at = state.nowText();
            state.users.put(user.id, user);
            token = state.newToken(user);
        }
        PreferenceUtils.setId(app, user.id);
        PreferenceUtils.setAuthToken(app, token);
        PreferenceUtils.setIsLogin(app, true);
        PreferenceUtils.setFirstName(app, user.first_name);
        PreferenceUtils.setLastName(app, user.last_name);
        PreferenceUtils.setName(app, user.name());
        PreferenceUtils.setEmail(app, user.email);
        PreferenceUtils.setPhone(app, phone);
        PreferenceUtils.setPhoneCode(app, user.phone_code);
        PreferenceUtils.setPhoneVerified(app, true);
        PreferenceUtils.setMyParkingSpace(app, "-1");
        PreferenceUtils.setNotificationStatus(app, user.notification);
        PreferenceUtils.setParkingSpaceStatus(app, user.parking_place_status);
        return user;
    }

    /** The text a screen shows in its TextView with this id. */
    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting for the app");
    }
}
