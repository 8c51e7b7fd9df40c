/*
 * Tests parking search around a picked place and around the device's reported location. Results
 * fill the home fragment's pager, and each one shows up as a labelled view under the map
 * fragment's view, which `mapView` and `texts` read. `map` fetches the `GoogleMap` to check where
 * the camera points. The tests also cover a marker tap that selects its card, a place picked
 * before the map is ready, the location kept for a new home screen, and an empty result that hides
 * the result widgets.
 */
package com.app.waparking.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.app.waparking.R;
import com.app.waparking.activity.HomeActivity;
import com.app.waparking.fragment.HomeFragment;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.libraries.places.widget.AutocompleteActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

import server.ServerState;

/** Search parking near a place or near my location; results on the map and in the pager. */
public class SearchParkingTest extends HomeTest {

    static ViewGroup mapView(HomeActivity activity) {
        return (ViewGroup) homeFragment(activity).getChildFragmentManager().findFragmentById(R.id.map).getView();
    }

    /**
     * `getMapAsync` delivers the map in a callback. The one-element array lets the lambda store
     * it, and `idle` runs the callback before the read.
     */
    static GoogleMap map(HomeActivity activity) {
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) homeFragment(activity).getChildFragmentManager().findFragmentById(R.id.map))
                .getMapAsync(m -> map[0] = m);
        idle();
        return map[0];
    }

    @Test
    public void nearAPlaceResultsShowOnMapAndPagerAndAMarkerTapSelectsItsCard() {
        ServerState.User owner = owner("Olga");
        // The spaces lie 0.001, 0.02 and 1.5 degrees south of the search point. Only the first two
        // come back, and 0.001 degrees shows as 0.1 km.
        space(owner, "Harbour Lot", -40.001, -120.0);
        space(owner, "Quay Garage", -40.02, -120.0);
        space(owner, "Far Field", -41.5, -120.0);
        signIn("7044400002", "Dev");
        HomeActivity activity = startHome();

        ViewPager pager = searchPlace(activity, "Pier", -40.0, -120.0);
        assertEquals("Pier", ((TextView) activity.findViewById(R.id.tv_search_location)).getText().toString());
        assertEquals(2, pager.getAdapter().getCount());
        View first = page(pager, "Harbour Lot");
        assertEquals("0.1 km away", text(first, R.id.tv_distance));
        // The card shows the hourly price seeded by `space`.
        assertEquals("40", text(first, R.id.tv_rate));
        assertEquals(Arrays.asList("Harbour Lot", "Quay Garage"), texts(mapView(activity)));
        assertEquals(View.VISIBLE, homeFragment(activity).getView().findViewById(R.id.btn_park_now).getVisibility());

        // Tapping the second marker view selects pager item 1 and moves the camera to that space's
        // latitude.
        click(mapView(activity).getChildAt(1));
        assertEquals(1, pager.getCurrentItem());
        assertEquals(-40.02, map(activity).getCameraPosition().target.latitude, 1e-9);
    }

    /** Home opened anew from the drawer: a place picked before its map has come is still searched. */
    @Test
    public void aPlacePickedBeforeTheMapIsReadyIsSearched() {
        space(owner("Olaf"), "Ferry Lot", -46.001, -120.0);
        signIn("7044400005", "Gus");
        HomeActivity activity = startHome();
        // Choosing drawer item 1 puts a new home fragment in place. Pending transactions run, but
        // the looper does not, so the map is not ready when the place arrives.
        activity.onNavItemClick(1);
        activity.getSupportFragmentManager().executePendingTransactions();
        // `performClick` is called directly, not through `click`, because `click` would idle the
        // looper and let the map load first.
        activity.findViewById(R.id.tv_search_location).performClick();
        ShadowActivity.IntentForResult search = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(search.intent, Activity.RESULT_OK, new Intent()
                .putExtra(AutocompleteActivity.EXTRA_NAME, "Ferry")
                .putExtra(AutocompleteActivity.EXTRA_LAT, -46.0)
                .putExtra(AutocompleteActivity.EXTRA_LNG, -120.0));
        ViewPager pager = homeFragment(activity).getView().findViewById(R.id.viewpager);
        await(() -> pager.getAdapter().getCount() == 1);
        idle();
        assertEquals(Arrays.asList("Ferry Lot"), texts(mapView(activity)));
    }

    @Test
    public void nearMyLocationSearchesAtTheFixAndHomeKeepsIt() {
        space(owner("Omar"), "Station Yard", -44.003, -120.0);
        signIn("7044400003", "Eli");
        // The location permissions and an enabled GPS provider let the current-location tap
        // request updates, which the simulated location then answers.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        HomeActivity activity = startHome();

        click(homeFragment(activity).getView().findViewById(R.id.iv_current_location));
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(-44.0);
        fix.setLongitude(-120.0);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locationManager).simulateLocation(fix);
        ViewPager pager = homeFragment(activity).getView().findViewById(R.id.viewpager);
        await(() -> pager.getAdapter().getCount() == 1);
        idle();
        assertEquals(Arrays.asList("Station Yard"), texts(mapView(activity)));

        // Home again, from the drawer: the new home screen searches at the kept fix.
        activity.onNavItemClick(1);
        idle();
        HomeFragment home = homeFragment(activity);
        ViewPager again = home.getView().findViewById(R.id.viewpager);
        await(() -> again.getAdapter().getCount() == 1);
        assertEquals(-44.0, map(activity).getCameraPosition().target.latitude, 0.01);
    }

    @Test
    public void anEmptyResultClearsMapPagerAndParkNow() {
        space(owner("Otto"), "Dock Lot", -48.001, -120.0);
        signIn("7044400004", "Fay");
        HomeActivity activity = startHome();
        searchPlace(activity, "Dock", -48.0, -120.0);
        View parkNow = homeFragment(activity).getView().findViewById(R.id.btn_park_now);
        assertEquals(View.VISIBLE, parkNow.getVisibility());

        // No seeded space lies near this point, so the search returns nothing.
        ViewPager pager = searchPlace(activity, "Open sea", -60.0, -100.0);
        assertEquals(0, pager.getAdapter().getCount());
        // An empty result removes every marker and hides Park now, the hide toggle and the
        // expandable panel.
        assertEquals(0, mapView(activity).getChildCount());
        assertEquals(View.GONE, parkNow.getVisibility());
        assertEquals(View.GONE, homeFragment(activity).getView().findViewById(R.id.iv_hide).getVisibility());
        assertEquals(View.GONE, homeFragment(activity).getView().findViewById(R.id.expandable_view).getVisibility());
    }
}
