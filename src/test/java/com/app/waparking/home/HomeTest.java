package com.app.waparking.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.app.waparking.AppTest;
import com.app.waparking.R;
import com.app.waparking.activity.HomeActivity;
import com.app.waparking.fragment.HomeFragment;
import com.google.android.libraries.places.widget.AutocompleteActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.ServerState;

/**
 * Seed data and steps the home-area tests share. The server keeps its state for the whole test
 * JVM, so each test seeds its own owner and spaces around its own point (far from the others').
 */
abstract class HomeTest extends AppTest {

    /** An owner who listed spaces through the app before the test starts. */
    ServerState.User owner(String firstName) {
        ServerState s = server().state;
        synchronized (s) {
            ServerState.User u = new ServerState.User();
            u.id = s.nextId("user");
            u.first_name = firstName;
            u.last_name = "Owner";
            u.verification_status = "Yes";
            u.created_at = s.nowText();
            s.users.put(u.id, u);
            return u;
        }
    }

    /** A listed space: hours 40 (max 3), days 300 (max 2), months 5000 (max 1), for Private cars. */
    ServerState.Space space(ServerState.User owner, String name, double lat, double lon) {
        ServerState s = server().state;
        synchronized (s) {
            ServerState.Space sp = new ServerState.Space();
            sp.id = s.nextId("space");
            sp.user_id = owner.id;
            String[] kv = {"building_name", name, "location_address", name + " Road",
                    "location_latitude", String.valueOf(lat), "location_longitude", String.valueOf(lon),
                    "opening_schedule", "hours,days,months", "price", "40", "maximum_hours", "3",
                    "price_daily", "300", "maximum_days", "2", "price_monthly", "5000", "maximum_month", "1",
                    "allowed_vehicle", "Private", "parking_space_type", "Private", "guarded", "Yes",
                    "covered", "No", "light", "No", "message", "Gate code 12", "opening_type", "all"};
            for (int i = 0; i < kv.length; i += 2) sp.fields.put(kv[i], kv[i + 1]);
            s.spaces.put(sp.id, sp);
            owner.parking_space = sp.id;
            return sp;
        }
    }

    HomeActivity startHome() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        return activity;
    }

    static HomeFragment homeFragment(HomeActivity activity) {
        return (HomeFragment) shown(activity);
    }

    static Fragment shown(HomeActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Searches through the toolbar's place search, as if the place picked lay at lat/lon. */
    static ViewPager searchPlace(HomeActivity activity, String name, double lat, double lon) {
        ViewPager pager = homeFragment(activity).getView().findViewById(R.id.viewpager);
        Object before = pager.getAdapter();
        click(activity.findViewById(R.id.tv_search_location));
        ShadowActivity.IntentForResult search = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(AutocompleteActivity.class.getName(), search.intent.getComponent().getClassName());
        assertEquals(45, search.requestCode);
        shadowOf(activity).receiveResult(search.intent, Activity.RESULT_OK, new Intent()
                .putExtra(AutocompleteActivity.EXTRA_NAME, name)
                .putExtra(AutocompleteActivity.EXTRA_ADDRESS, name)
                .putExtra(AutocompleteActivity.EXTRA_LAT, lat)
                .putExtra(AutocompleteActivity.EXTRA_LNG, lon));
        shadowOf(activity).clearNextStartedActivities();
        await(() -> pager.getAdapter() != before);
        idle();
        return pager;
    }

    static void click(View view) {
        view.performClick();
        idle();
    }

    /** Runs the main looper a little ahead, so posted work, animations and layout passes finish. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** The texts of all TextViews under a view, e.g. an activity's decor view with its snackbars. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    /** The page of a pager showing this title. */
    static View page(ViewPager pager, String title) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (title.equals(((TextView) page.findViewById(R.id.tv_title)).getText().toString())) return page;
        }
        throw new AssertionError("no page " + title);
    }
}
