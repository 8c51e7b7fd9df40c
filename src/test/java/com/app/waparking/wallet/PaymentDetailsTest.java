/*
 * Drives the bank and PAN form through Robolectric against the test server whose state AppTest
 * exposes as server(). The first test reaches the form the way a user does, from the account
 * page's edit button. It fills the form, answers both photo pickers with cache files and submits,
 * then checks the stored user record and uploads before handing the form's result back to the home
 * screen. The second test builds the form directly with a bare profile and checks that two local
 * checks stop the submit before any request. Server state is read while holding the state object's
 * lock.
 */
package com.app.waparking.wallet;

import static com.app.waparking.wallet.Screens.click;
import static com.app.waparking.wallet.Screens.fragment;
import static com.app.waparking.wallet.Screens.shows;
import static com.app.waparking.wallet.Screens.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.app.waparking.AppTest;
import com.app.waparking.R;
import com.app.waparking.activity.HomeActivity;
import com.app.waparking.activity.PaymentDetailsActivity;
import com.app.waparking.fragment.MyAccountFragment;
import com.app.waparking.responsemodels.UserProfile;
import com.google.gson.Gson;
import com.theartofdev.edmodo.cropper.CropImage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import server.ServerState;

/** Bank and PAN details: saved with their two document photos, then shown on my account. */
public class PaymentDetailsTest extends AppTest {

    /**
     * Only the account number and its confirmation vary between tests. No GST number is typed,
     * which is why the saved gst_number is expected to be empty.
     */
    private void fill(PaymentDetailsActivity screen, String account, String confirm) {
        type(screen, R.id.et_bank_name, "State Bank");
        type(screen, R.id.et_account_number, account);
        type(screen, R.id.et_confirm_account_no, confirm);
        type(screen, R.id.et_ifsc, "SBIN0001234");
        type(screen, R.id.et_account_holder_name, "Pia Owner");
        type(screen, R.id.et_pan_number, "ABCDE1234F");
    }

    /** Taps a document photo and answers the cropper with a picture holding these bytes. */
    private void pickPhoto(PaymentDetailsActivity screen, int id, String content) throws IOException {
        // The tap must start the cropper for a result; the request code check proves that is what
        // the tap launched.
        click(screen.findViewById(id));
        ShadowActivity.IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, crop.requestCode);
        // The file name comes from the content, e.g. "pan-photo.jpg", so the two photos land in
        // separate files.
        File file = new File(app.getCacheDir(), content + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The photo's bytes are just the content string, so the uploaded copy can be compared
            // byte for byte.
            out.write(content.getBytes(StandardCharsets.UTF_8));
        }
        // Delivers the cropped file's Uri under CROP_IMAGE_EXTRA_RESULT, the form in which the
        // screen reads a crop result.
        shadowOf(screen).receiveResult(crop.intent, Activity.RESULT_OK,
                new Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, Uri.fromFile(file)));
    }

    @Test
    public void detailsAndPhotosAreSavedAndShownOnMyAccount() throws IOException {
        // signIn returns the server's own user record, so the later assertions see whatever the
        // submit wrote into it.
        ServerState.User me = signIn("9300000001", "Pia");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Menu item 8 opens MyAccountFragment; a filled-in name shows that the profile has loaded.
        home.onNavItemClick(8);
        await(() -> fragment(home, MyAccountFragment.class) != null
                && !text(fragment(home, MyAccountFragment.class).getView(), R.id.tv_name).isEmpty());
        View account = fragment(home, MyAccountFragment.class).getView();
        click(account.findViewById(R.id.iv_edit_payment));
        // The edit screen is started for a result. Its intent is used to build the form with the
        // profile extras, and again at the end to route the result back to home.
        ShadowActivity.IntentForResult edit = shadowOf(home).getNextStartedActivityForResult();

        PaymentDetailsActivity screen = Robolectric.buildActivity(PaymentDetailsActivity.class, edit.intent).setup().get();
        fill(screen, "001122334455", "001122334455");
        pickPhoto(screen, R.id.iv_pan_card, "pan-photo");
        pickPhoto(screen, R.id.iv_address_proof, "address-photo");
        click(screen.findViewById(R.id.btn_submit));
        // The screen finishes only after the submit request has come back.
        await(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        synchronized (server().state) {
            assertEquals("State Bank", me.bank_name);
            assertEquals("001122334455", me.account_number);
            assertEquals("SBIN0001234", me.ifsc_code);
            assertEquals("Pia Owner", me.account_holder_name);
            assertEquals("", me.gst_number);
            assertEquals("ABCDE1234F", me.pan_number);
            // Each stored photo is looked up by its URL's file name in the server's uploads.
            assertArrayEquals("pan-photo".getBytes(StandardCharsets.UTF_8), upload(me.pan_card_image));
            assertArrayEquals("address-photo".getBytes(StandardCharsets.UTF_8), upload(me.address_proof));
        }

        // Hands the form's result back the way Android would on return, so the account page
        // reloads and shows the new bank name and PAN.
        shadowOf(home).receiveResult(edit.intent, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        await(() -> text(account, R.id.tv_bank_name).equals("State Bank"));
        assertEquals("ABCDE1234F", text(account, R.id.tv_pan_number));
    }

    /**
     * Keeps what follows the last '/', e.g. ".../abc.jpg" gives "abc.jpg". A URL without '/' is
     * used whole, since lastIndexOf returns -1. An unknown name gives null.
     */
    private byte[] upload(String url) {
        return server().state.uploads.get(url.substring(url.lastIndexOf('/') + 1));
    }

    @Test
    public void differentAccountNumbersOrNoPanPhotoAreRefusedBeforeSending() throws IOException {
        ServerState.User me = signIn("9300000002", "Raj");
        Intent intent = new Intent(app, PaymentDetailsActivity.class).putExtra("userProfile",
                new Gson().fromJson("{\"name\":\"Raj Test\"}", UserProfile.class)); // no document photos yet: both null
        PaymentDetailsActivity screen = Robolectric.buildActivity(PaymentDetailsActivity.class, intent).setup().get();
        // The confirmation differs from the account number only in its last digit.
        fill(screen, "001122334455", "001122334456");
        // Only the address proof is picked, so the PAN photo is still missing.
        pickPhoto(screen, R.id.iv_address_proof, "address-only");
        click(screen.findViewById(R.id.btn_submit));
        // The account mismatch is reported first, while the PAN photo is also missing.
        assertTrue(shows(screen, app.getString(R.string.account_number_not_same)));

        // Once the numbers match, validation goes on to report the missing PAN photo.
        type(screen, R.id.et_confirm_account_no, "001122334455");
        click(screen.findViewById(R.id.btn_submit));
        assertTrue(shows(screen, app.getString(R.string.required, app.getString(R.string.pan_card_image))));
        // No dialog at all means the submit never opened one, which the test takes as no request
        // having been sent.
        assertNull("no request went out", ShadowDialog.getLatestDialog());
        synchronized (server().state) {
            // The account number keeps the empty value the newly signed-in user started with.
            assertEquals("", me.account_number);
        }
    }
}
