/*
 * Exercises the account screen reached from drawer row 8 and the profile editor. Server state is
 * seeded and read back directly, always under its lock. Each test signs in a fresh phone number,
 * waits until the loaded name appears, then taps edit controls and checks the intent each one
 * starts. Results are fed back with receiveResult so the fragment's own result handling runs, and
 * broadcasts counted on the application show when the account announces a new profile. The
 * refused-edit test checks local validation messages first, then a server refusal shown in the app
 * dialog.
 */
package com.app.waparking.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.app.waparking.R;
import com.app.waparking.activity.ChangePasswordActivity;
import com.app.waparking.activity.EditProfileActivity;
import com.app.waparking.activity.EnterPhoneActivity;
import com.app.waparking.activity.FeedbackActivity;
import com.app.waparking.activity.HtmlTextActivity;
import com.app.waparking.activity.PaymentDetailsActivity;
import com.app.waparking.activity.VehicleDetailsActivity;
import com.app.waparking.fragment.MyAccountFragment;
import com.app.waparking.responsemodels.UserProfile;
import com.app.waparking.responsemodels.Vehicle;
import com.app.waparking.util.PreferenceUtils;
import com.theartofdev.edmodo.cropper.CropImage;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.file.Files;

import server.ServerState;

/** My account (drawer row 8), the editors it opens, and the profile editor. */
public class MyAccountTest extends AccountScreens {

    /**
     * Counts every broadcast with this action sent so far. The tests compare counts before and
     * after a step rather than assuming a zero start.
     */
    private long profileBroadcasts() {
        return shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> "profile_update_broadcast".equals(i.getAction())).count();
    }

    /**
     * Waiting for the full name matters because the fields are read only after the profile request
     * has answered; reading them earlier would race the server.
     */
    private static MyAccountFragment loadedAccount(String name) {
        MyAccountFragment account = drawerScreen(8, MyAccountFragment.class);
        await(() -> name.equals(text(account.getView(), R.id.tv_name)));
        return account;
    }

    @Test
    public void showsProfileVehicleAndBankTakesBackANewPhoneAndOpensTheEditors() {
        ServerState.User me = signIn("9000000801", "Asha");
        // The server's request threads share this state, so seeding happens under its lock and
        // before the screen fetches the profile.
        synchronized (server().state) {
            me.bank_name = "State Bank";
            me.pan_number = "ABCDE1234F";
            ServerState.Vehicle car = new ServerState.Vehicle();
            car.user_id = me.id;
            car.brand = "Maruti";
            car.modal = "Swift";
            car.plate_number = "MH01AB1234";
            server().state.vehicles.put(me.id, car);
        }
        MyAccountFragment account = loadedAccount("Asha Test");
        Activity home = account.requireActivity();
        View v = account.getView();
        assertEquals("+91 9000000801", text(v, R.id.tv_phone));
        assertEquals("Maruti Swift MH01AB1234", text(v, R.id.tv_brand) + " " + text(v, R.id.tv_model) + " " + text(v, R.id.tv_registration_number));
        assertEquals("State Bank ABCDE1234F", text(v, R.id.tv_bank_name) + " " + text(v, R.id.tv_pan_number));
        // Loading the profile sends one broadcast, so later steps expect the count to grow from
        // here.
        assertEquals(1, profileBroadcasts());

        // Results come back in launch order (one launcher for the fragment), so the phone goes first.
        Intent phone = tap(home, v, R.id.iv_edit_phone);
        assertEquals(EnterPhoneActivity.class.getName(), phone.getComponent().getClassName());
        assertEquals("MyAccountFragment", phone.getStringExtra("comingFrom"));
        // Returns a new phone the way the phone screen would. The fragment shows it with its code,
        // stores the bare number and broadcasts again, which brings the count to two.
        shadowOf(home).receiveResult(phone, Activity.RESULT_OK,
                new Intent().putExtra("phoneCode", "+91").putExtra("phone", "9000000899"));
        idle();
        assertEquals("+91 9000000899", text(v, R.id.tv_phone));
        assertEquals("9000000899", PreferenceUtils.getPhone(app));
        assertEquals(2, profileBroadcasts());

        Intent vehicle = tap(home, v, R.id.iv_edit_vehicle);
        assertEquals(VehicleDetailsActivity.class.getName(), vehicle.getComponent().getClassName());
        // The editors receive the loaded models as serializable extras, and each is checked by one
        // field seeded above.
        assertEquals("MH01AB1234", ((Vehicle) vehicle.getSerializableExtra("vehicle")).getPlateNumber());
        Intent payment = tap(home, v, R.id.iv_edit_payment);
        assertEquals(PaymentDetailsActivity.class.getName(), payment.getComponent().getClassName());
        assertEquals("State Bank", ((UserProfile) payment.getSerializableExtra("userProfile")).getBankName());
        assertEquals(ChangePasswordActivity.class.getName(), tap(home, v, R.id.tv_change_password).getComponent().getClassName());
        assertEquals(FeedbackActivity.class.getName(), tap(home, v, R.id.tv_feedback).getComponent().getClassName());
    }

    @Test
    public void staticPageOpensWithItsTitleAndSlug() {
        signIn("9000000802", "Bala");
        MyAccountFragment account = drawerScreen(8, MyAccountFragment.class);
        Intent page = tap(account.requireActivity(), account.getView(), R.id.tv_terms);
        assertEquals(HtmlTextActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("Terms and conditions", page.getStringExtra("title"));
        assertEquals("terms-conditions", page.getStringExtra("slug"));
    }

    @Test
    public void editProfileSavesNameEmailAndPhotoAndTheAccountAndPreferencesFollow() throws Exception {
        ServerState.User me = signIn("9000000803", "Ravi");
        MyAccountFragment account = loadedAccount("Ravi Test");
        Activity home = account.requireActivity();
        Intent edit = tap(home, account.getView(), R.id.iv_edit_profile);
        // The editor is built from the exact intent the account screen started, so it opens with
        // the profile that screen passed.
        EditProfileActivity editor = Robolectric.buildActivity(EditProfileActivity.class, edit).setup().get();
        View e = editor.findViewById(R.id.main);
        assertEquals("Ravi", text(e, R.id.et_first_name));
        type(e, R.id.et_first_name, "Ravindra");
        type(e, R.id.et_email, "ravindra@example.com");

        // Tapping the photo opens the cropper library's activity. Its result is faked below with
        // the URI of a small local file.
        Intent crop = tap(editor, e, R.id.iv_user);
        assertEquals("com.theartofdev.edmodo.cropper.CropImageActivity", crop.getComponent().getClassName());
        File photo = new File(app.getCacheDir(), "face.jpg");
        // Four bytes are enough, because the check below compares only the uploaded length.
        Files.write(photo.toPath(), new byte[]{1, 2, 3, 4});
        shadowOf(editor).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, Uri.fromFile(photo)));

        tap(editor, e, R.id.btn_submit);
        // Waits until the editor finishes; its result code must then be OK.
        await(editor::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        synchronized (server().state) {
            assertEquals("Ravindra ravindra@example.com", me.first_name + " " + me.email);
            // The stored name is the text after the last slash of profile_image. The uploads map
            // holds the bytes under that name, so a length of four shows that the chosen file was
            // sent.
            String stored = me.profile_image.substring(me.profile_image.lastIndexOf('/') + 1);
            assertEquals(4, server().state.uploads.get(stored).length);
        }
        assertEquals("Ravindra Test", PreferenceUtils.getName(app));
        assertEquals("ravindra@example.com", PreferenceUtils.getEmail(app));

        // Back on my account: the returned profile shows, is fetched again and announced to the drawer.
        long before = profileBroadcasts();
        // Hands the editor's own result intent back to the account screen, as happens when the
        // editor closes.
        shadowOf(home).receiveResult(edit, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        // before is captured ahead of the result, so only a broadcast caused by this result ends
        // the wait.
        await(() -> profileBroadcasts() > before);
        assertEquals("Ravindra Test", text(account.getView(), R.id.tv_name));
        assertEquals("ravindra@example.com", text(account.getView(), R.id.tv_email));
        assertTrue(PreferenceUtils.getProfilePicUrl(app).endsWith("face.jpg"));
    }

    @Test
    public void profileEditThatIsRefusedKeepsTheScreenAndTheStoredName() {
        ServerState.User other = signIn("9000000804", "Other");
        signIn("9000000805", "Kiran");
        UserProfile profile = new UserProfile().withFirstName("Kiran").withLastName("Test").withEmail("");
        EditProfileActivity editor = Robolectric.buildActivity(EditProfileActivity.class,
                new Intent(app, EditProfileActivity.class).putExtra("userProfile", profile)).setup().get();
        View e = editor.findViewById(R.id.main);

        // Submitting with a blank first name must show its message. Only after the name is
        // restored can the email check report a bad address.
        type(e, R.id.et_first_name, "");
        tap(editor, e, R.id.btn_submit);
        assertTrue(shows(editor, "First name is required"));
        type(e, R.id.et_first_name, "Kiran");
        type(e, R.id.et_email, "not-an-email");
        tap(editor, e, R.id.btn_submit);
        assertTrue(shows(editor, "Invalid Email"));

        // Another account's email passes the local checks, but the server refuses it. The refusal
        // appears in the app dialog and leaves the screen open.
        type(e, R.id.et_email, other.email);
        tap(editor, e, R.id.btn_submit);
        await(() -> dialogMessage() != null);
        assertEquals("This email is already registered", dialogMessage());
        assertFalse(editor.isFinishing());
        assertEquals("Kiran Test", PreferenceUtils.getName(app));
        // A null result intent shows that no result was set for the account screen.
        assertNull(shadowOf(editor).getResultIntent());
    }
}
