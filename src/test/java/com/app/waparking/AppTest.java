package com.app.waparking;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.app.waparking.settingstructure.WAParking;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import server.ParkingServer;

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

    @Before
    public void pointAppAtServer() {
        app = (WAParking) RuntimeEnvironment.getApplication();
        app.changeApiBaseUrl(server().baseUrl());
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
