/*
 * Helpers for the owner tests, built on AppTest's server, sign-in and await. They open the home
 * screen on a drawer row, find fragments and wizard steps, and click views or lay out list rows.
 * They also read the latest snackbar, answer the photo cropper, and write spaces and bookings
 * straight into the server's state. Server state is touched only inside a lock on it, since the
 * app's server calls may run meanwhile. driverSearch saves and restores the stored id and token,
 * so the signed-in owner stays in place while a fresh driver searches.
 */
package com.app.waparking.owner;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.app.waparking.AppTest;
import com.app.waparking.R;
import com.app.waparking.activity.HomeActivity;
import com.app.waparking.fragment.ListMySpaceFragment;
import com.app.waparking.interfaces.IRequestView;
import com.app.waparking.presenter.RequestPresenter;
import com.app.waparking.util.PreferenceUtils;
import com.theartofdev.edmodo.cropper.CropImage;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import server.ServerState;

/** What the owner's tests share: the host, a space and bookings on the server, a driver's search. */
abstract class OwnerTestBase extends AppTest {

    /** The home screen showing the drawer row's screen (3 dashboard, 4 list my space, 9 settings). */
    static HomeActivity open(int drawerRow) {
        // setup takes the activity through create, start and resume before the drawer row is
        // picked.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.onNavItemClick(drawerRow);
        await(() -> true);
        return home;
    }

    static <T> T shown(FragmentActivity activity, Class<T> type) {
        // Only fragments added directly to the activity are searched, not child fragments. The
        // first one of the type wins, and null is returned when none is shown.
        for (Fragment f : activity.getSupportFragmentManager().getFragments())
            if (type.isInstance(f)) return type.cast(f);
        return null;
    }

    /** The list-my-space step on screen. */
    static Fragment step(HomeActivity home) {
        // The current step sits in ListMySpaceFragment's child container. With no list-my-space
        // screen shown, shown returns null and this line throws.
        return shown(home, ListMySpaceFragment.class).getChildFragmentManager().findFragmentById(R.id.fragment_container);
    }

    static void click(View root, int id) {
        root.findViewById(id).performClick();
        await(() -> true);
    }

    /**
     * The text of the snackbar shown last in the activity's window, or null. It is then let time
     * out, so that the next one shows at once: one waiting in line is only weakly held.
     */
    static String snackbar(Activity activity) {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        String text = null;
        // Polls up to 20 times, 100 ms of main-looper time apart, giving a snackbar up to 2
        // seconds to appear before null is returned.
        for (int i = 0; i < 20 && text == null; i++) {
            main.idleFor(Duration.ofMillis(100));
            text = snackbarIn(activity.getWindow().getDecorView());
        }
        main.idleFor(Duration.ofSeconds(4));
        return text;
    }

    private static String snackbarIn(View view) {
        // A match is the view carrying the material library's snackbar_text id.
        if (view.getId() == com.google.android.material.R.id.snackbar_text)
            return ((android.widget.TextView) view).getText().toString();
        String text = null;
        if (view instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                String t = snackbarIn(((android.view.ViewGroup) view).getChildAt(i));
                // A later child overwrites an earlier match, so the last snackbar text in tree
                // order is the one returned.
                if (t != null) text = t;
            }
        return text;
    }

    /** A view of the row at this position of the list, laid out first. */
    static View row(RecyclerView list, int position, int id) {
        // Measures at exactly 480 px wide and at most 4000 px tall, then lays out, so the rows
        // that fit are bound to view holders.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, list.getMeasuredHeight());
        // A position whose row did not fit in that height has no holder, so
        // findViewHolderForAdapterPosition returns null and this line throws.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** Answers the cropper the photos step started with a picture file, as CropImageActivity does. */
    void cropPhoto(Activity host, String name) throws Exception {
        // The cropper start is taken as the next for-result start. Clearing the queue keeps it out
        // of later checks that no activity was started, like those in the five-photo test.
        Intent started = shadowOf(host).getNextStartedActivityForResult().intent;
        shadowOf(host).clearNextStartedActivities();
        // A 4×4 JPEG is written to the cache directory under the given name, so each distinct name
        // gives a distinct file.
        File file = new File(app.getCacheDir(), name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Replies RESULT_OK with the file's uri under the cropper's result extra.
        shadowOf(host).receiveResult(started, Activity.RESULT_OK,
                new Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, Uri.fromFile(file)));
        await(() -> true);
    }

    /** The owner's space on the server, listed as the list-my-space steps save it, with photos. */
    ServerState.Space space(ServerState.User owner, String building, int photos) {
        ServerState s = server().state;
        synchronized (s) {
            ServerState.Space sp = new ServerState.Space();
            // The id comes from the server's counter, and the identifier WAP-<id> is built from
            // it.
            sp.id = s.nextId("space");
            sp.user_id = owner.id;
            // Key-value pairs read two at a time by the loop below: hourly pricing at 20 for up to
            // 5 hours with daily and monthly off, open 09:00 to 18:00 on Monday and Tuesday, and
            // guarded with the message "Gate code 42".
            String[] kv = {"identifier_no", "WAP-" + sp.id, "start_time", "09:00:00", "end_time", "18:00:00",
                    "days", "monday,tuesday", "price", "20", "maximum_hours", "5", "price_daily", "0",
                    "maximum_days", "0", "price_monthly", "0", "maximum_month", "0", "dimension_l", "5.0",
                    "dimension_w", "2.5", "building_name", building, "street_address", "1 Park Street",
                    "suburb", "Park Town", "city", "Chennai", "region", "Tamil Nadu", "country", "India",
                    "country_code", "IN", "pincode", "600001", "location_address", building + ", Chennai",
                    "location_latitude", "13.0827", "location_longitude", "80.2707", "parking_space_type", "Private",
                    "allowed_vehicle", "Private", "opening_schedule", "hours", "opening_type", "days",
                    "charging_point", "No", "guarded", "Yes", "covered", "No", "light", "No", "wifi", "No",
                    "message", "Gate code 42"};
            for (int i = 0; i < kv.length; i += 2) sp.fields.put(kv[i], kv[i + 1]);
            // One restriction, id 2, which the editing tests expect back after upload.
            sp.restrictions.add("2");
            // Each photo gets a new image id and a URL under the server's base URL, named p0, p1
            // and so on.
            for (int i = 0; i < photos; i++) sp.images.put(s.nextId("image"), s.baseUrl + "uploads/p" + i + ".jpg");
            s.spaces.put(sp.id, sp);
            owner.parking_space = sp.id;
            return sp;
        }
    }

    /** A driver's booking on the space, in this state. */
    ServerState.Booking booking(ServerState.User driver, ServerState.Space sp, String status) {
        ServerState s = server().state;
        synchronized (s) {
            ServerState.Booking b = new ServerState.Booking();
            // The id comes from the server's counter, so the plate numbers built from it differ
            // from booking to booking.
            b.id = s.nextId("booking");
            b.user_id = driver.id;
            b.owner_id = sp.user_id;
            b.parking_space_id = sp.id;
            // Starts now on the server's clock and ends two hours later, with a duration of 2.
            b.added_on = b.start_time = s.nowText();
            b.end_time = s.now().plusHours(2).format(ServerState.DATE_TIME);
            b.duration = b.max_duration = "2";
            b.max_cost = "20.00";
            b.subtotal_price = "40.00";
            b.brand = "Maruti";
            b.plate_number = "TN 01 AB " + b.id;
            b.status = status;
            s.bookings.put(b.id, b);
            // Only a Complete booking gets a payment mode and final times and prices.
            if (status.equals("Complete")) {
                b.payment_mode = "cash";
                b.final_start_time = b.start_time;
                b.final_end_time = b.end_time;
                b.final_hours = "2";
                b.final_price = b.payable_amount = "40.00";
            }
            return b;
        }
    }

    /** The building names a new driver's search near Chennai finds; the app's user stays signed in. */
    String driverSearch() throws Exception {
        // The app's stored id and token, restored once the search reply is in.
        String id = PreferenceUtils.getId(app), token = PreferenceUtils.getAuthToken(app);
        // A fresh driver number: "9" followed by the clock's nanoseconds modulo one billion.
        signIn("9" + System.nanoTime() % 1_000_000_000L, "Driver");
        final JSONObject[] reply = new JSONObject[1];
        new RequestPresenter(app, new IRequestView() {
            public void showLoadingProgressBar() {
            }

            public void hideLoadingProgressBar() {
            }

            // Success and failure both store the reply body, and the await below ends on either.
            public void Success(String tag, JSONObject body) {
                reply[0] = body;
            }

            public void Failed(String tag, String message, JSONObject body) {
                reply[0] = body;
            }
        }).searchParkingSpace("search", "", "13.08", "80.27");
        await(() -> reply[0] != null);
        PreferenceUtils.setId(app, id);
        PreferenceUtils.setAuthToken(app, token);
        JSONArray found = reply[0].getJSONArray("data");
        StringBuilder names = new StringBuilder();
        // Each building name is followed by a semicolon, giving for example "Marina Lot;".
        for (int i = 0; i < found.length(); i++) names.append(found.getJSONObject(i).getString("building_name")).append(';');
        return names.toString();
    }
}
