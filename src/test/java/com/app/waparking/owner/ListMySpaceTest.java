/*
 * Tests walk the list-my-space wizard hosted in the home screen through its location, features and
 * photos steps, ending on a success step. Steps are driven by clicking views and typing into
 * fields. Where a place search or time picker would answer, the fragments' own result and time
 * callbacks are called directly. After each action the current step is read from the wizard's
 * child container. Outcomes are checked on screen, through snackbar texts and list counts, and in
 * the space the server stores, read under the server state's lock. Editing tests seed a listed
 * space and store its id in preferences before opening the wizard.
 */
package com.app.waparking.owner;

import com.app.waparking.activity.HomeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import androidx.recyclerview.widget.RecyclerView;

import com.app.waparking.R;
import com.app.waparking.fragment.ListMySpaceFragment;
import com.app.waparking.fragment.ListSpaceFeaturesFragment;
import com.app.waparking.fragment.ListSpaceLocationFragment;
import com.app.waparking.fragment.ListSpacePhotosFragment;
import com.app.waparking.fragment.ListSpaceSuccessFragment;
import com.app.waparking.responsemodels.MyParkingSpace;
import com.app.waparking.util.PreferenceUtils;
import com.app.waparking.util.StaticData;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;

import server.ServerState;

public class ListMySpaceTest extends OwnerTestBase {

    /**
     * Sets the field's text directly, with no key events.
     */
    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** The place search's answer, handed on by the host to the list-my-space screen. */
    static void pickPlace(HomeActivity home, String address, double lat, double lng) {
        // onActivityResult is called directly with the request code the place search uses, so no
        // autocomplete screen is started. The address and coordinates ride under the autocomplete
        // extras.
        shown(home, ListMySpaceFragment.class).onActivityResult(StaticData.PLACE_PICKER_REQUEST, Activity.RESULT_OK, new Intent()
                .putExtra(AutocompleteActivity.EXTRA_ADDRESS, address)
                .putExtra(AutocompleteActivity.EXTRA_LAT, lat).putExtra(AutocompleteActivity.EXTRA_LNG, lng));
        await(() -> true);
    }

    /** Opens a time picker by tapping its label, and picks the time in it. */
    static void pickTime(HomeActivity home, ListSpaceLocationFragment location, int label, String tag, int hour) {
        click(location.getView(), label);
        // Each label opens its picker as a fragment under the given tag, StartTime or EndTime,
        // which is how the picker is found here.
        TimePickerDialog picker = (TimePickerDialog) home.getSupportFragmentManager().findFragmentByTag(tag);
        // The time is set with zero minutes and seconds; hour 8 is stored on the server as
        // 08:00:00, as the first test checks.
        location.onTimeSet(picker, hour, 0, 0);
        // The picker is dismissed by hand, since none of its buttons was pressed.
        picker.dismiss();
        await(() -> true);
    }

    @Test
    public void aNewSpaceIsListedInThreeStepsAndDriversFindIt() throws Exception {
        ServerState.User owner = signIn("9000000601", "Olivia");
        HomeActivity home = open(4);
        ListSpaceLocationFragment location = (ListSpaceLocationFragment) step(home);
        View v = location.getView();
        pickPlace(home, "Marina Beach, Chennai", 13.05, 80.28);
        click(v, R.id.tv_parking_commercial);
        click(v, R.id.tv_vehicle_private);
        // Checking the hourly plan reveals the hourly price and max-hours row, as asserted next.
        click(v, R.id.cb_hourly_basis);
        assertEquals(View.VISIBLE, v.findViewById(R.id.ll_hourly).getVisibility());
        type(v, R.id.et_per_hour_price, "30");
        type(v, R.id.et_max_hours, "4");
        // Custom duration is what makes an opening and a closing time required.
        click(v, R.id.rb_custom_duration);
        pickTime(home, location, R.id.tv_start_time, "StartTime", 8);
        pickTime(home, location, R.id.tv_end_time, "EndTime", 20);
        click(v, R.id.tv_days);
        Dialog days = ShadowDialog.getLatestDialog();
        ((CheckBox) days.findViewById(R.id.cb_monday)).setChecked(true);
        ((CheckBox) days.findViewById(R.id.cb_friday)).setChecked(true);
        // Saving the days dialog records Monday and Friday, stored on the server as
        // "monday,friday".
        days.findViewById(R.id.btn_save).performClick();
        type(v, R.id.et_dimension_l, "5");
        type(v, R.id.et_dimension_w, "2.5");
        type(v, R.id.et_building_name, "Marina Lot");
        type(v, R.id.et_street_address, "Beach Road");
        type(v, R.id.et_suburb, "Triplicane");
        type(v, R.id.et_pincode, "600005");
        click(v, R.id.btn_save);

        ListSpaceFeaturesFragment features = (ListSpaceFeaturesFragment) step(home);
        View f = features.getView();
        AutoCompleteTextView restrictions = f.findViewById(R.id.actv_restrictions);
        // Waits for more than five restrictions to load, so position 3 is present.
        await(() -> restrictions.getAdapter().getCount() > 5);
        // The item-click listener is called directly, with a throwaway ListView holding the same
        // adapter as the parent and 3 as both position and id.
        ListView list = new ListView(home);
        list.setAdapter(restrictions.getAdapter());
        restrictions.getOnItemClickListener().onItemClick(list, null, 3, 3); // "Height limit 2.1 m"
        // Toggling the switch is what sets guarded to Yes in the saved space.
        click(f, R.id.switch_guarded);
        type(f, R.id.et_summary, "Ask the guard");
        click(f, R.id.btn_save);

        ListSpacePhotosFragment photos = (ListSpacePhotosFragment) step(home);
        // In a new listing, row 0 of the photos list is the add tile. Tapping it starts the
        // cropper, which cropPhoto then answers.
        row(photos.getView().findViewById(R.id.rv_images), 0, R.id.iv_item).performClick();
        cropPhoto(home, "front");
        click(photos.getView(), R.id.btn_upload);
        // Upload ends on the success step once the server has replied.
        await(() -> step(home) instanceof ListSpaceSuccessFragment);

        synchronized (server().state) {
            ServerState.Space sp = server().state.spaces.get(owner.parking_space);
            // In join order: building, space type, vehicle, the schedule "hours" set by the hourly
            // checkbox, hourly price 30, the picked times, days, guarded, summary, the restriction
            // id picked at position 3, and one photo.
            assertEquals("Marina Lot|Commercial|Private|hours|30|08:00:00|20:00:00|monday,friday|Yes|Ask the guard|[4]|1",
                    String.join("|", sp.get("building_name"), sp.get("parking_space_type"), sp.get("allowed_vehicle"),
                            sp.get("opening_schedule"), sp.get("price"), sp.get("start_time"), sp.get("end_time"),
                            sp.get("days"), sp.get("guarded"), sp.get("message"), sp.restrictions.toString(),
                            String.valueOf(sp.images.size())));
        }
        // A listed space leaves a real id in preferences in place of "-1".
        assertNotEquals("-1", PreferenceUtils.getMyParkingSpace(home));
        // The trailing semicolon makes this match one whole name in the list that driverSearch
        // builds.
        assertTrue(driverSearch().contains("Marina Lot;"));
    }

    static void saveSays(HomeActivity home, View location, String message) {
        // The save must fail with this message and leave the wizard on the location step.
        click(location, R.id.btn_save);
        assertEquals(message, snackbar(home));
        assertTrue(step(home) instanceof ListSpaceLocationFragment);
    }

    @Test
    public void theLocationStepAsksForEachMissingValueInTurn() {
        signIn("9000000602", "Lena");
        HomeActivity home = open(4);
        ListSpaceLocationFragment location = (ListSpaceLocationFragment) step(home);
        View v = location.getView();
        // The calls below trace the order of the location step's checks. Each message appears only
        // once every field before it is filled.
        saveSays(home, v, "Please select a location from the map");
        pickPlace(home, "Anna Nagar, Chennai", 13.08, 80.21);
        saveSays(home, v, "Parking space type is required");
        click(v, R.id.tv_parking_private);
        saveSays(home, v, "Vehicle interest type is required");
        click(v, R.id.tv_vehicle_commercial);
        saveSays(home, v, "Parking facility is required");
        click(v, R.id.cb_hourly_basis);
        // A price of 0 counts as missing, giving the same message as an empty field.
        type(v, R.id.et_per_hour_price, "0");
        saveSays(home, v, "Per hour price is required");
        type(v, R.id.et_per_hour_price, "25");
        saveSays(home, v, "Max hours is required");
        type(v, R.id.et_max_hours, "3");
        // Each extra plan, once checked, adds its own price and maximum checks after the hourly
        // ones.
        click(v, R.id.cb_daily_basis);
        saveSays(home, v, "Per day price is required");
        type(v, R.id.et_per_day_price, "100");
        saveSays(home, v, "Max days is required");
        type(v, R.id.et_max_days, "2");
        click(v, R.id.cb_monthly_basis);
        saveSays(home, v, "Per month price is required");
        type(v, R.id.et_per_month_price, "900");
        saveSays(home, v, "Max months is required");
        type(v, R.id.et_max_months, "1");
        saveSays(home, v, "Opening duration is required");
        click(v, R.id.rb_custom_duration);
        saveSays(home, v, "Select opening time");
        pickTime(home, location, R.id.tv_start_time, "StartTime", 9);
        saveSays(home, v, "Select closing time");
        // Closing at the opening hour, 9 and 9, is refused with its own message; closing at 17
        // passes.
        pickTime(home, location, R.id.tv_end_time, "EndTime", 9);
        saveSays(home, v, "Please select different opening and closing times");
        pickTime(home, location, R.id.tv_end_time, "EndTime", 17);
        saveSays(home, v, "Select opening days");
        click(v, R.id.tv_days);
        Dialog days = ShadowDialog.getLatestDialog();
        ((CheckBox) days.findViewById(R.id.cb_sunday)).setChecked(true);
        days.findViewById(R.id.btn_save).performClick();
        saveSays(home, v, "Dimension is required");
        type(v, R.id.et_dimension_l, "4");
        type(v, R.id.et_dimension_w, "2");
        saveSays(home, v, "Building name is required");
        type(v, R.id.et_building_name, "Anna Towers");
        saveSays(home, v, "Street address is required");
        type(v, R.id.et_street_address, "2nd Avenue");
        saveSays(home, v, "Suburb is required");
        type(v, R.id.et_suburb, "Anna Nagar");
        saveSays(home, v, "PIN code is required");
        type(v, R.id.et_pincode, "600040");
        // With every field filled, save moves the wizard on to the features step.
        click(v, R.id.btn_save);
        assertTrue(step(home) instanceof ListSpaceFeaturesFragment);
    }

    /** Opens the wizard on my listed space; it starts at the location step. */
    private HomeActivity editMySpace(ServerState.Space sp) {
        // The wizard loads the space whose id is stored here, so it opens on that space rather
        // than a blank one.
        PreferenceUtils.setMyParkingSpace(app, sp.id);
        HomeActivity home = open(4);
        await(() -> step(home) instanceof ListSpaceLocationFragment);
        return home;
    }

    @Test
    public void myListedSpaceIsEditedStepByStepAndBack() throws Exception {
        ServerState.User owner = signIn("9000000603", "Omar");
        ServerState.Space sp = space(owner, "Omar Garage", 2);
        HomeActivity home = editMySpace(sp);
        View v = step(home).getView();
        // The identifier and the hourly price of 20 both come from the fixture that space()
        // builds.
        assertEquals("WAP-" + sp.id, ((TextView) v.findViewById(R.id.tv_parking_identifier)).getText().toString());
        assertEquals("20", ((EditText) v.findViewById(R.id.et_per_hour_price)).getText().toString());
        type(v, R.id.et_per_hour_price, "35");
        // The edited price is held by the wizard: it is read back after going back and sent at
        // upload.
        click(v, R.id.btn_save);
        View f = step(home).getView();
        RecyclerView restrictions = f.findViewById(R.id.rv_restrictions);
        // One row, for the fixture's single restriction, id 2.
        await(() -> restrictions.getAdapter().getItemCount() == 1);
        // Checked, since the fixture stores guarded as Yes.
        assertTrue(((SwitchCompat) f.findViewById(R.id.switch_guarded)).isChecked());
        click(f, R.id.btn_save);

        RecyclerView photos = step(home).getView().findViewById(R.id.rv_images);
        // Two server photos plus the add tile.
        assertEquals(3, photos.getAdapter().getItemCount());
        String removed = sp.images.keySet().iterator().next();
        // Deleting a server photo removes it on the server at once, before any upload, as the
        // locked check shows.
        row(photos, 0, R.id.iv_delete).performClick();
        await(() -> photos.getAdapter().getItemCount() == 2);
        synchronized (server().state) {
            assertFalse(sp.images.containsKey(removed));
        }
        // Row 1 is now the add tile; the cropped "side" photo takes its place.
        row(photos, 1, R.id.iv_item).performClick();
        cropPhoto(home, "side");

        ListMySpaceFragment listMySpace = shown(home, ListMySpaceFragment.class);
        // On the photos and features steps, back returns false and moves the wizard one step back.
        // On the location step it returns true.
        assertFalse(listMySpace.changeNavigationOnBackPress());
        await(() -> step(home) instanceof ListSpaceFeaturesFragment);
        assertFalse(listMySpace.changeNavigationOnBackPress());
        await(() -> step(home) instanceof ListSpaceLocationFragment);
        assertTrue(listMySpace.changeNavigationOnBackPress());
        v = step(home).getView();
        // The edited price is still on the location step after going back.
        assertEquals("35", ((EditText) v.findViewById(R.id.et_per_hour_price)).getText().toString());
        click(v, R.id.btn_save);
        View features = step(home).getView();
        RecyclerView restrictionsAgain = features.findViewById(R.id.rv_restrictions);
        await(() -> restrictionsAgain.getAdapter().getItemCount() == 1);
        click(features, R.id.btn_save);
        RecyclerView again = step(home).getView().findViewById(R.id.rv_images);
        assertEquals(3, again.getAdapter().getItemCount()); // the server photo left, the one picked, the add tile
        // Row 2 is the add tile; adding "rear" brings the list to four rows.
        row(again, 2, R.id.iv_item).performClick();
        cropPhoto(home, "rear");
        assertEquals(4, again.getAdapter().getItemCount());
        click(step(home).getView(), R.id.btn_upload);
        await(() -> step(home) instanceof ListSpaceSuccessFragment);
        synchronized (server().state) {
            // After upload: price 35, three photos (the server one that was kept, side and rear),
            // and the restriction unchanged.
            assertEquals("35 3 [2]", sp.get("price") + " " + sp.images.size() + " " + sp.restrictions);
        }
    }

    /** Saved while offline, before the restrictions could load, the features step keeps the space's own. */
    @Test
    public void featuresSavedBeforeRestrictionsLoadKeepTheSpacesOwn() throws Exception {
        ServerState.User owner = signIn("9000000605", "Priya");
        ServerState.Space sp = space(owner, "Priya Shed", 1);
        HomeActivity home = editMySpace(sp);
        // The active network info is kept so it can be restored later.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        ShadowConnectivityManager network = shadowOf(cm);
        // With no active network, both saves run offline, and the features step cannot load its
        // restriction list.
        network.setActiveNetworkInfo(null);
        click(step(home).getView(), R.id.btn_save);
        click(step(home).getView(), R.id.btn_save);
        // The network comes back only for the upload, which must still send the space's own
        // guarded flag, message and restriction.
        network.setActiveNetworkInfo(online);
        click(step(home).getView(), R.id.btn_upload);
        await(() -> step(home) instanceof ListSpaceSuccessFragment);
        synchronized (server().state) {
            // All three values come unchanged from the fixture.
            assertEquals("Yes|Gate code 42|[2]", sp.get("guarded") + "|" + sp.get("message") + "|" + sp.restrictions);
        }
    }

    /** A space the server holds without opening times opens on the location step, set to pick a place. */
    @Test
    public void aSpaceWithoutOpeningTimesOpensForEditing() {
        ServerState.User owner = signIn("9000000606", "Ravi");
        ServerState.Space sp = space(owner, "Ravi Lot", 0);
        synchronized (server().state) {
            // Removed under the same lock that every other access to server state here takes.
            sp.fields.remove("start_time");
        }
        HomeActivity home = editMySpace(sp);
        // Saving at once stops at the first check, just as for a new space.
        saveSays(home, step(home).getView(), "Please select a location from the map");
    }

    @Test
    public void photosStopAtFiveServerPhotosIncluded() throws Exception {
        ServerState.User owner = signIn("9000000604", "Nina");
        HomeActivity home = open(4);
        // An empty MyParkingSpace sends the wizard straight to the photos step with no server
        // photos.
        shown(home, ListMySpaceFragment.class).loadPhotosFragment(new MyParkingSpace());
        await(() -> step(home) instanceof ListSpacePhotosFragment);
        RecyclerView photos = step(home).getView().findViewById(R.id.rv_images);
        // Each round fills the add tile at row i. The new photo then sits at row i, and tapping it
        // starts nothing.
        for (int i = 0; i < 5; i++) {
            row(photos, i, R.id.iv_item).performClick();
            cropPhoto(home, "p" + i);
            row(photos, i, R.id.iv_item).performClick(); // the photo, no longer the add tile
            assertNull(shadowOf(home).getNextStartedActivity());
        }
        // With five photos, row 5 is the add tile, and tapping it is refused with a snackbar and
        // no cropper.
        row(photos, 5, R.id.iv_item).performClick();
        assertEquals("At most 5 images are allowed", snackbar(home));
        assertNull(shadowOf(home).getNextStartedActivity());

        // The four server photos on a second listed space count towards the same limit of five.
        ServerState.Space sp = space(owner, "Nina Yard", 4);
        HomeActivity edit = editMySpace(sp);
        // Two saves walk from the location step through features to photos.
        click(step(edit).getView(), R.id.btn_save);
        click(step(edit).getView(), R.id.btn_save);
        RecyclerView mixed = step(edit).getView().findViewById(R.id.rv_images);
        // After four server photos, row 4 is the add tile. The fifth photo fills it, and row 5 is
        // then refused.
        row(mixed, 4, R.id.iv_item).performClick();
        cropPhoto(edit, "fifth");
        row(mixed, 5, R.id.iv_item).performClick();
        assertEquals("At most 5 images are allowed", snackbar(edit));
        assertNull(shadowOf(edit).getNextStartedActivity());
    }
}
