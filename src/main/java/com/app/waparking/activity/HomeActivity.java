/*
 * Holds the state the screens share. The drawer rows live in navItemList, whose index doubles as
 * the tab id passed to onNavItemClick. lastLat, lastLon and useCurrentLocation seed a new
 * HomeFragment each time the home row opens. Location runs from getMyLocation through a permission
 * check to the newest cached fix or a live request, and onLocationFix records and broadcasts it.
 * Permission results and activity results are routed by request code to the flow that started
 * them. profileReceiver is registered in onCreate and unregistered in onDestroy, which also stops
 * any pending location request.
 */
package com.app.waparking.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.waparking.R;
import com.app.waparking.adapter.NavListAdapter;
import com.app.waparking.fragment.DashboardFragment;
import com.app.waparking.fragment.HomeFragment;
import com.app.waparking.fragment.InviteFriendsFragment;
import com.app.waparking.fragment.ListMySpaceFragment;
import com.app.waparking.fragment.MessagesFragment;
import com.app.waparking.fragment.MyAccountFragment;
import com.app.waparking.fragment.MyBookingsFragment;
import com.app.waparking.fragment.MyWalletFragment;
import com.app.waparking.fragment.NotificationsFragment;
import com.app.waparking.fragment.SettingsFragment;
import com.app.waparking.fragment.SupportFragment;
import com.app.waparking.interfaces.NavItemClickListener;
import com.app.waparking.responsemodels.MyParkingSpace;
import com.app.waparking.responsemodels.NavItem;
import com.app.waparking.util.PreferenceUtils;
import com.app.waparking.util.StaticData;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The signed-in user's main screen: a Toolbar with the place search, a drawer (NavListAdapter: row
 * 0 the user, then one row a screen, the last row logs out) and the container holding the one
 * screen shown. It finds the device location for the screens that ask (broadcast as
 * StaticData.CURRENT_LOCATION_BROADCAST), opens the place search (45) for HomeFragment and the
 * place picker (PLACE_PICKER_REQUEST) for ListMySpaceFragment, and hands them the results.
 */
public class HomeActivity extends BaseActivity implements NavItemClickListener {

    @BindView(R.id.drawer_layout)
    DrawerLayout drawer_layout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.activity_title)
    TextView activity_title;
    @BindView(R.id.tv_search_location)
    TextView tv_search_location;
    @BindView(R.id.rv_nav)
    RecyclerView rv_nav;

    /** Request code of the place search; HomeFragment.onActivityResult handles it. */
    public static final int AUTOCOMPLETE_REQUEST = 45;
    /** Request code HomeFragment asks the location permission with. */
    public static final int MY_LOCATION_PERMISSION = 3;
    /**
     * Row 0 is the user header, so the first title, home, sits at row 1.
     */
    private static final int ROW_HOME = 1;
    /**
     * Row of the my-account title; tapping the user header at row 0 opens the same screen and
     * borrows this row's title.
     */
    private static final int ROW_MY_ACCOUNT = 8;

    /** Drawer icons of rows 1..12, in the order of R.array.nav_titles. */
    private static final int[] NAV_ICONS = {R.drawable.nav_home, R.drawable.nav_my_bookings,
            R.drawable.nav_dashboard, R.drawable.nav_list_my_space, R.drawable.nav_wallet,
            R.drawable.nav_messages, R.drawable.nav_notifications, R.drawable.nav_my_account,
            R.drawable.nav_settings, R.drawable.nav_support, R.drawable.nav_invite_friends,
            R.drawable.nav_logout};

    private Context mContext;
    private ArrayList<NavItem> navItemList = new ArrayList<>();
    private NavListAdapter navListAdapter;
    private LocationManager locationManager;
    /** Where the home screen searches: the last place picked, or the last fix while useCurrentLocation. */
    private String lastLat, lastLon;
    /**
     * Starts true, so fixes fill lastLat and lastLon until a place is picked in the search.
     */
    private boolean useCurrentLocation = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);
        mContext = this;
        // Places must be initialised before the Autocomplete intent in onClick is built.
        Places.initialize(getApplicationContext(), getString(R.string.google_places_key));
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        setUpToolbar();
        setUpNavigation();
        // Registered for the activity's whole life; onDestroy unregisters it.
        registerReceiver(profileReceiver, new IntentFilter(StaticData.PROFILE_UPDATE_BROADCAST));

        // On recreation the fragment manager restores the screen that was shown, so it is not
        // replaced and the location is not fetched again.
        if (savedInstanceState == null) {
            onNavItemClick(ROW_HOME);
            getMyLocation();
        }
    }

    private void setUpToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
        // With the toolbar passed in, the toggle draws the drawer icon there and opens the drawer
        // on tap; syncState matches the icon to the drawer's current state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer_layout, toolbar,
                R.string.nav_drawer_open, R.string.nav_drawer_close);
        drawer_layout.addDrawerListener(toggle);
        toggle.syncState();
    }

    private void setUpNavigation() {
        navItemList.add(userNavItem());
        String[] titles = getResources().getStringArray(R.array.nav_titles);
        // Adds one row per title, each with the icon at the same index; more than twelve titles
        // would throw ArrayIndexOutOfBoundsException.
        for (int i = 0; i < titles.length; i++) {
            navItemList.add(new NavItem(titles[i], "", NAV_ICONS[i]));
        }
        // Highlights home, the screen onCreate opens first.
        navItemList.get(ROW_HOME).setSelected(true);
        navListAdapter = new NavListAdapter(mContext, navItemList, this);
        rv_nav.setLayoutManager(new LinearLayoutManager(mContext));
        rv_nav.setAdapter(navListAdapter);
    }

    private NavItem userNavItem() {
        // The subtitle joins code and number with a space: "+91" and "9876543210" give "+91
        // 9876543210".
        return new NavItem(PreferenceUtils.getName(mContext), String.format("%s %s",
                PreferenceUtils.getPhoneCode(mContext), PreferenceUtils.getPhone(mContext)),
                R.drawable.user_color_icon);
    }

    /** MyAccountFragment broadcasts after the profile changed: the drawer's user row follows. */
    private final BroadcastReceiver profileReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            NavItem user = userNavItem();
            // The new item keeps row 0's highlight, and only that row is rebound.
            user.setSelected(navItemList.get(0).isSelected());
            navItemList.set(0, user);
            navListAdapter.notifyItemChanged(0);
        }
    };

    /**
     * Shows the screen of a drawer row in the container (0 and 8 my account, 1 home, 2 my bookings,
     * 3 dashboard, 4 list my space, 5 wallet, 6 messages, 7 notifications, 9 settings, 10 support,
     * 11 invite friends); the last row, 12, logs out.
     */
    @Override
    public void onNavItemClick(int tabId) {
        // The drawer is closed first, so it also closes for logout and for an unknown row.
        drawer_layout.closeDrawer(GravityCompat.START);
        Fragment fragment;
        switch (tabId) {
            case 0:
            case ROW_MY_ACCOUNT:
                fragment = new MyAccountFragment();
                break;
            case ROW_HOME:
                fragment = new HomeFragment();
                Bundle bundle = new Bundle();
                // lastLat and lastLon are null until the first fix or search result;
                // useCurrentLocation is false once a place has been picked.
                bundle.putString("lat", lastLat);
                bundle.putString("lon", lastLon);
                bundle.putBoolean("useCurrentLocation", useCurrentLocation);
                fragment.setArguments(bundle);
                break;
            case 2:
                fragment = new MyBookingsFragment();
                break;
            case 3:
                fragment = new DashboardFragment();
                break;
            case 4:
                fragment = new ListMySpaceFragment();
                break;
            case 5:
                fragment = new MyWalletFragment();
                break;
            case 6:
                fragment = new MessagesFragment();
                break;
            case 7:
                fragment = new NotificationsFragment();
                break;
            case 9:
                fragment = new SettingsFragment();
                break;
            case 10:
                fragment = new SupportFragment();
                break;
            case 11:
                fragment = new InviteFriendsFragment();
                break;
            case 12:
                logout();
                return;
            // Any other tab id leaves the current screen and the toolbar unchanged.
            default:
                return;
        }
        // The home screen's toolbar holds the place search; the others show their title.
        activity_title.setText(navItemList.get(tabId == 0 ? ROW_MY_ACCOUNT : tabId).getName());
        // For example, tab 1 hides the title and shows the search field, while tab 5 does the
        // reverse.
        activity_title.setVisibility(tabId == ROW_HOME ? View.GONE : View.VISIBLE);
        tv_search_location.setVisibility(tabId == ROW_HOME ? View.VISIBLE : View.GONE);
        // replace removes whichever screen was shown, and the transaction is not added to the back
        // stack.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    /** Logs out as a session expiry does and closes home. */
    private void logout() {
        logout(mContext);
        finish();
    }

    @OnClick(R.id.tv_search_location)
    public void onClick(View v) {
        // NAME feeds the toolbar text and LAT_LNG the stored coordinates in onActivityResult;
        // suggestions are limited to the "IN" country code.
        Intent intent = new Autocomplete.IntentBuilder(AutocompleteActivityMode.FULLSCREEN,
                Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG))
                .setCountry("IN")
                .build(mContext);
        startActivityForResult(intent, AUTOCOMPLETE_REQUEST);
    }

    public void setUseCurrentLocation(boolean useCurrentLocation) {
        // False keeps later fixes from overwriting lastLat and lastLon; the broadcast is still
        // sent.
        this.useCurrentLocation = useCurrentLocation;
    }

    public void setToolbarSearchLocation(String location) {
        tv_search_location.setText(location);
    }

    private boolean hasLocationPermission() {
        // Only the fine-location permission is checked, for both the location fix and the place
        // picker.
        return ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public void requestPermission(String permission, int requestCode) {
        // The answer comes back to onRequestPermissionsResult here under the given request code.
        ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
    }

    /**
     * Broadcasts the device location as StaticData.CURRENT_LOCATION_BROADCAST with the doubles
     * "lat" and "lon": the last known fix, else the next one. Without the permission it is asked
     * for first.
     */
    public void getMyLocation() {
        if (!hasLocationPermission()) {
            requestPermission(Manifest.permission.ACCESS_FINE_LOCATION, MY_LOCATION_PERMISSION);
            return;
        }
        Location lastKnown = null;
        // Picks the newest cached fix across every enabled provider: a gps fix taken at 1000 ms
        // loses to a network fix taken at 2000 ms.
        for (String provider : locationManager.getProviders(true)) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null && (lastKnown == null || location.getTime() > lastKnown.getTime())) {
                lastKnown = location;
            }
        }
        if (lastKnown != null) {
            onLocationFix(lastKnown);
        } else {
            // With no cached fix, live updates are requested from each enabled provider with no
            // time or distance limit; if no provider is enabled, nothing is broadcast.
            for (String provider : locationManager.getProviders(true)) {
                locationManager.requestLocationUpdates(provider, 0, 0, locationListener, Looper.getMainLooper());
            }
        }
    }

    private void onLocationFix(Location location) {
        // Removing the listener ends every pending provider registration, so the live path
        // broadcasts once per request.
        locationManager.removeUpdates(locationListener);
        // A picked place is kept: a fix replaces it only while useCurrentLocation holds.
        if (useCurrentLocation) {
            lastLat = String.valueOf(location.getLatitude());
            lastLon = String.valueOf(location.getLongitude());
        }
        Intent intent = new Intent(StaticData.CURRENT_LOCATION_BROADCAST);
        // The broadcast carries doubles, while HomeFragment's arguments carry the same coordinates
        // as strings.
        intent.putExtra("lat", location.getLatitude());
        intent.putExtra("lon", location.getLongitude());
        sendBroadcast(intent);
    }

    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            onLocationFix(location);
        }

        // The remaining callbacks are required by the interface and do nothing here.
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    /** Opens the place picker for the list-my-space location once location may be used. */
    public void checkLocationPermissions() {
        if (hasLocationPermission()) {
            openPlacePicker();
        } else {
            // The request code sends the answer to the place-picker branch of
            // onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, StaticData.PERMISSIONS_LOCATION, StaticData.PERMISSIONS_REQUEST_LOCATION);
        }
    }

    private void openPlacePicker() {
        try {
            startActivityForResult(new PlacePicker.IntentBuilder().build(this), StaticData.PLACE_PICKER_REQUEST);
        } catch (GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The permission is checked again instead of reading grantResults; if it is still denied,
        // neither flow continues.
        if (!hasLocationPermission()) return;
        if (requestCode == MY_LOCATION_PERMISSION) {
            getMyLocation();
        } else if (requestCode == StaticData.PERMISSIONS_REQUEST_LOCATION) {
            openPlacePicker();
        }
    }

    /** The list-my-space wizard's next step: 1 features, 2 photos, 3 success. */
    public void onListSpaceNext(int step, MyParkingSpace parkingSpace) {
        // Steps are ignored unless the wizard is the screen shown, and any step other than 1 to 3
        // does nothing.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment instanceof ListMySpaceFragment) {
            ListMySpaceFragment listMySpaceFragment = (ListMySpaceFragment) fragment;
            switch (step) {
                case 1:
                    listMySpaceFragment.loadFeaturesFragment(parkingSpace);
                    break;
                case 2:
                    listMySpaceFragment.loadPhotosFragment(parkingSpace);
                    break;
                case 3:
                    listMySpaceFragment.loadSuccessFragment();
                    break;
            }
        }
    }

    /**
     * Hands the results of the requests started here to their screen: the place search to the
     * home screen, the place picker to the list-my-space wizard. Fragments get the results of
     * their own requests themselves.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (requestCode == AUTOCOMPLETE_REQUEST) {
            // A cancelled search gives RESULT_CANCELED, so place is null and the stored
            // coordinates and toolbar text stay as they were.
            Place place = resultCode == RESULT_OK ? Autocomplete.getPlaceFromIntent(data) : null;
            if (place != null && place.getLatLng() != null) {
                // Picking a place stops later fixes from overwriting these coordinates.
                useCurrentLocation = false;
                lastLat = String.valueOf(place.getLatLng().latitude);
                lastLon = String.valueOf(place.getLatLng().longitude);
                setToolbarSearchLocation(place.getName());
            }
            // HomeFragment gets the result whether or not it was OK, so it also sees
            // cancellations.
            if (fragment instanceof HomeFragment) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        } else if (requestCode == StaticData.PLACE_PICKER_REQUEST && fragment instanceof ListMySpaceFragment) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // An open drawer takes the back press and is only closed.
        if (drawer_layout.isDrawerOpen(GravityCompat.START)) {
            drawer_layout.closeDrawer(GravityCompat.START);
            return;
        }
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        // When changeNavigationOnBackPress returns false, the press stops here and the activity
        // stays.
        if (fragment instanceof ListMySpaceFragment && !((ListMySpaceFragment) fragment).changeNavigationOnBackPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(profileReceiver);
        // Stops any live location request still waiting for its first fix.
        locationManager.removeUpdates(locationListener);
        super.onDestroy();
    }
}
