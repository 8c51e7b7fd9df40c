/*
 * Saves a signed-in driver's vehicle through the vehicle details screen. The test fills brand,
 * model and plate, picks the Private type, and answers the cropper's request with a small image
 * file. On submit, the screen returns the vehicle in its result and finishes. The server then
 * holds the fields and an uploaded RC image whose bytes match the file.
 */
package com.app.waparking.home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.app.waparking.R;
import com.app.waparking.activity.VehicleDetailsActivity;
import com.app.waparking.responsemodels.Vehicle;
import com.theartofdev.edmodo.cropper.CropImage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import server.ServerState;

/** Vehicle details, with the RC photo from the cropper, saved on the server. */
public class VehicleDetailsTest extends HomeTest {

    @Test
    public void savesBrandModelPlateTypeAndTheRcPhoto() throws IOException {
        ServerState.User driver = signIn("7044400010", "Ivy");
        // As ParkNowActivity opens it: no extras, for a result.
        VehicleDetailsActivity screen = Robolectric.buildActivity(VehicleDetailsActivity.class, new Intent()).setup().get();
        ((EditText) screen.findViewById(R.id.et_brand)).setText("Tata");
        ((EditText) screen.findViewById(R.id.et_model)).setText("Nexon");
        ((EditText) screen.findViewById(R.id.et_registration_number)).setText("MH12CD3456");
        click(screen.findViewById(R.id.rb_private));

        // Tapping the RC image asks the cropper for a result under its request code, and the test
        // replies with a file URI in its place.
        click(screen.findViewById(R.id.iv_vehicle_rc));
        ShadowActivity.IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, crop.requestCode);
        // The file is written to the app cache so the screen can read it. The same bytes are
        // compared with the server's upload at the end.
        byte[] photo = {(byte) 0xFF, (byte) 0xD8, 7, 7, 7, (byte) 0xFF, (byte) 0xD9};
        File file = new File(app.getCacheDir(), "rc.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(photo);
        }
        shadowOf(screen).receiveResult(crop.intent, Activity.RESULT_OK,
                new Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, Uri.fromFile(file)));

        click(screen.findViewById(R.id.btn_submit));
        // The screen finishes only after the save request has come back.
        await(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Vehicle result = (Vehicle) shadowOf(screen).getResultIntent().getSerializableExtra("vehicle");
        assertEquals("MH12CD3456", result.getPlateNumber());

        ServerState.Vehicle saved = server().state.vehicles.get(driver.id);
        assertEquals("Private", saved.type);
        assertEquals("Tata", saved.brand);
        // The server stores the model under the field named `modal`.
        assertEquals("Nexon", saved.modal);
        assertEquals("MH12CD3456", saved.plate_number);
        assertTrue(saved.rc_image.contains("/uploads/"));
        // `rc_image` is a path under /uploads/. The part after its last slash is the key into the
        // server's stored uploads.
        assertArrayEquals(photo, server().state.uploads.get(saved.rc_image.substring(saved.rc_image.lastIndexOf('/') + 1)));
    }
}
