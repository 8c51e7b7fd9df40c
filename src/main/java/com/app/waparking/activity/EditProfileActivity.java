/*
 * Fills in the first name, last name, email and photo from the UserProfile passed in, and sends
 * the edits through RequestPresenter under the UPDATE_PROFILE tag. Tapping the photo opens the
 * CropImage cropper; onActivityResult keeps the cropped Uri in profileImageUri and shows it, and
 * submit uploads it together with the trimmed fields. Success copies the server's "data" object
 * into the same profile instance and into preferences, then returns that profile to the caller.
 * Failed checks for session expiry before it looks at the tag.
 */
package com.app.waparking.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.waparking.R;
import com.app.waparking.interfaces.IRequestView;
import com.app.waparking.presenter.RequestPresenter;
import com.app.waparking.responsemodels.UserProfile;
import com.app.waparking.util.ConnectionDetector;
import com.app.waparking.util.PreferenceUtils;
import com.app.waparking.util.StaticData;
import com.app.waparking.util.Utills;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Edits the name, email and photo of the "userProfile" extra. A successful save stores the new
 * values in preferences and returns the updated profile as the result under "userProfile".
 */
public class EditProfileActivity extends BaseActivity implements View.OnClickListener, IRequestView {

    private static final String UPDATE_PROFILE = "update_profile";

    @BindView(R.id.main)
    View main;
    @BindView(R.id.iv_user)
    ImageView iv_user;
    @BindView(R.id.et_first_name)
    EditText et_first_name;
    @BindView(R.id.et_last_name)
    EditText et_last_name;
    @BindView(R.id.et_email)
    EditText et_email;

    private Context mContext;
    private ConnectionDetector cd;
    private RequestPresenter rp;
    /**
     * Taken from the launching intent; setData and Success both use it without a null check, so
     * the caller must supply the extra.
     */
    private UserProfile userProfile;
    /** The cropped photo to upload; null keeps the current one. */
    private Uri profileImageUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        ButterKnife.bind(this);
        mContext = this;
        cd = new ConnectionDetector(mContext);
        rp = new RequestPresenter(getApplicationClass(), this);
        // The caller must put the profile under exactly "userProfile", and the object must be a
        // UserProfile, or the cast fails.
        userProfile = (UserProfile) getIntent().getSerializableExtra("userProfile");
        setUpToolbar();
        setData();
    }

    private void setUpToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
        ((TextView) findViewById(R.id.activity_title)).setText(getString(R.string.title_edit_profile));
    }

    private void setData() {
        // StaticData.THUMB_100 is appended to the stored image URL before loading; the user icon
        // shows as a placeholder while the image loads.
        Glide.with(mContext).load(userProfile.getProfileImage() + StaticData.THUMB_100)
                .apply(new RequestOptions().placeholder(R.drawable.user_color_icon)).into(iv_user);
        et_first_name.setText(userProfile.getFirstName());
        et_last_name.setText(userProfile.getLastName());
        et_email.setText(userProfile.getEmail());
    }

    @OnClick({R.id.iv_user, R.id.btn_submit})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_user:
                // Opens the cropper with guidelines shown; the result comes back to
                // onActivityResult under CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE.
                CropImage.activity()
                        .setGuidelines(CropImageView.Guidelines.ON)
                        .start(this);
                break;
            case R.id.btn_submit:
                String firstName = et_first_name.getText().toString().trim();
                String lastName = et_last_name.getText().toString().trim();
                String email = et_email.getText().toString().trim();
                // Only the first failing check is shown. The email may stay empty (phone sign-ups
                // have none), but a typed one must be valid.
                if (firstName.isEmpty()) {
                    showSnackBar(main, getString(R.string.required, getString(R.string.first_name)));
                } else if (lastName.isEmpty()) {
                    showSnackBar(main, getString(R.string.required, getString(R.string.last_name)));
                } else if (!email.isEmpty() && !Utills.isEmailValid(email)) {
                    showSnackBar(main, getString(R.string.invalid, getString(R.string.email)));
                } else if (cd.isConnectingToInternet()) {
                    // The id comes from preferences, and the values are sent trimmed, so "  Ann "
                    // goes out as "Ann".
                    rp.updateProfile(UPDATE_PROFILE, PreferenceUtils.getId(mContext), firstName, lastName, email, profileImageUri);
                } else {
                    Utills.noInternet(mContext, main);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled crop or any other request code is ignored, so a photo cropped earlier stays
        // selected.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE && resultCode == RESULT_OK) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (result != null && result.getUri() != null) {
                profileImageUri = result.getUri();
                // Previews the local cropped file; thumbnail(StaticData.THUMBNAIL_SIZE) first
                // loads a smaller version of the same image.
                Glide.with(mContext).load(profileImageUri).thumbnail(StaticData.THUMBNAIL_SIZE).into(iv_user);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showLoadingProgressBar() {
        startProgressBar();
    }

    @Override
    public void hideLoadingProgressBar() {
        dismissProgressBar();
    }

    /**
     * The return stops the tag switch, so an expired session never shows the plain error alert as
     * well.
     */
    @Override
    public void Failed(String requestTag, String message, JSONObject response) {
        if (response.has("statusCode") && response.optInt("statusCode") == StaticData.Unauthorised_Code) {
            showUnauthorisedAlert(mContext, getString(R.string.app_name), getString(R.string.session_expired));
            return;
        }
        switch (requestTag) {
            case UPDATE_PROFILE:
                showAlert(mContext, getString(R.string.app_name), message);
                break;
        }
    }

    @Override
    public void Success(String requestTag, JSONObject response) {
        switch (requestTag) {
            case UPDATE_PROFILE:
                try {
                    // getJSONObject throws when "data" is missing; the catch below then prints the
                    // trace, sets no result and leaves the screen open.
                    JSONObject data = response.getJSONObject("data");
                    // The with... calls are chained on the same instance, so the profile received
                    // from the intent is updated in place; optString gives "" for any missing key.
                    userProfile.withName(data.optString("name"))
                            .withFirstName(data.optString("first_name"))
                            .withLastName(data.optString("last_name"))
                            .withEmail(data.optString("email"))
                            .withProfileImage(data.optString("profile_image"));

                    // Preferences are updated to match the returned values, so screens that read
                    // them show the new name, email and photo.
                    PreferenceUtils.setName(mContext, userProfile.getName());
                    PreferenceUtils.setFirstName(mContext, userProfile.getFirstName());
                    PreferenceUtils.setLastName(mContext, userProfile.getLastName());
                    PreferenceUtils.setEmail(mContext, userProfile.getEmail());
                    PreferenceUtils.setProfilePicUrl(mContext, userProfile.getProfileImage());

                    // The caller receives the updated profile under "userProfile" with RESULT_OK;
                    // leaving by Up or Back sets no result, so the caller gets RESULT_CANCELED.
                    setResult(RESULT_OK, new Intent().putExtra("userProfile", userProfile));
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
