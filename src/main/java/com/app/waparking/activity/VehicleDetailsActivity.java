/*
 * Lets the user create a vehicle, or edit one passed as the "vehicle" extra, with brand, model,
 * registration number, Private or Commercial type and a cropped RC image. setData fills the form
 * and keeps vehicleType in step with the radio group. Tapping the image starts the crop screen,
 * and its result replaces the single pending image in filePathList. Submit validates the form,
 * updates the local Vehicle and sends the fields and image through the presenter. On success the
 * vehicle goes back to the caller as the result, while a failure shows an alert or a
 * session-expired prompt.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.waparking.R;
import com.app.waparking.interfaces.IRequestView;
import com.app.waparking.presenter.RequestPresenter;
import com.app.waparking.responsemodels.Vehicle;
import com.app.waparking.util.ConnectionDetector;
import com.app.waparking.util.PreferenceUtils;
import com.app.waparking.util.StaticData;
import com.app.waparking.util.Utills;
import com.bumptech.glide.Glide;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.util.ArrayList;

import org.json.JSONObject;

public class VehicleDetailsActivity extends BaseActivity implements View.OnClickListener, IRequestView {
    /**
     * Tag for the save request, matched in Success and Failed.
     */
    private static final String SAVE_VEHICLE = "save_vehicle";

    @BindView(R.id.main)
    View main;

    @BindView(R.id.et_brand)
    EditText et_brand;
    @BindView(R.id.et_model)
    EditText et_model;
    @BindView(R.id.et_registration_number)
    EditText et_registration_number;

    @BindView(R.id.rg_type)
    RadioGroup rg_type;
    @BindView(R.id.rb_commercial)
    RadioButton rb_commercial;
    @BindView(R.id.rb_private)
    RadioButton rb_private;

    @BindView(R.id.iv_vehicle_rc)
    ImageView iv_vehicle_rc;

    private Context mContext;
    private ConnectionDetector cd;
    private RequestPresenter rp;
    /**
     * Null when adding a new vehicle. On submit it is created or updated, and it is returned to
     * the caller on success.
     */
    private Vehicle vehicle;
    /**
     * Holds at most one URI, because each crop result clears the list before adding.
     */
    private ArrayList<Uri> filePathList = new ArrayList<>();
    /**
     * An empty string means no type has been chosen yet, and submit rejects that.
     */
    private String vehicleType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_details);
        ButterKnife.bind(this);
        mContext = this;
        cd = new ConnectionDetector(mContext);
        rp = new RequestPresenter(getApplicationClass(), this);
        // The extra has to be read before setData, which fills the form from it.
        if (getIntent().hasExtra("vehicle")) {
            vehicle = (Vehicle) getIntent().getSerializableExtra("vehicle");
        }
        setUpToolbar();
        setData();
    }

    private void setUpToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(false);
        // setStatusBarColor only exists from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
        ((TextView) findViewById(R.id.activity_title)).setText(getResources().getString(R.string.vehicle_details));
    }

    private void setData() {
        if (vehicle != null) {
            // Any type other than Private or Commercial, compared without case, leaves vehicleType
            // empty and no button checked, so submit asks for a type.
            if (vehicle.getType() != null) {
                if (vehicle.getType().equalsIgnoreCase("Private")) {
                    vehicleType = "Private";
                    rb_private.setChecked(true);
                } else if (vehicle.getType().equalsIgnoreCase("Commercial")) {
                    vehicleType = "Commercial";
                    rb_commercial.setChecked(true);
                }
            }
            et_brand.setText(vehicle.getBrand());
            // Moves the cursor to the end of the prefilled brand.
            et_brand.setSelection(et_brand.getText().toString().length());
            et_model.setText(vehicle.getModal());
            et_registration_number.setText(vehicle.getPlateNumber());
            if (vehicle.getRcImage() != null && !vehicle.getRcImage().isEmpty()) {
                // The thumbnail is loaded by appending THUMB_200 to the stored image URL.
                Glide.with(mContext).load(vehicle.getRcImage() + StaticData.THUMB_200).into(iv_vehicle_rc);
            }
        }
        // Attached after the programmatic check above, so prefilling doesn't fire it; vehicleType
        // was already set directly.
        rg_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_private) {
                    vehicleType = "Private";
                } else if (checkedId == R.id.rb_commercial) {
                    vehicleType = "Commercial";
                }
            }
        });
    }

    @OnClick({R.id.iv_vehicle_rc, R.id.btn_submit})
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.iv_vehicle_rc:
                // The crop screen returns through onActivityResult with
                // CROP_IMAGE_ACTIVITY_REQUEST_CODE.
                CropImage.activity()
                        .setGuidelines(CropImageView.Guidelines.ON)
                        .start(this);
                break;
            case R.id.btn_submit:
                String brand = et_brand.getText().toString().trim();
                String model = et_model.getText().toString().trim();
                String registrationNumber = et_registration_number.getText().toString().trim();
                // The checks run in order and only the first missing item is reported. The RC
                // image is required from a new crop for a new vehicle, and from either a stored
                // URL or a new crop when editing.
                if (brand.isEmpty()) {
                    showSnackBar(main, getString(R.string.required, getString(R.string.brand)));
                } else if (model.isEmpty()) {
                    showSnackBar(main, getString(R.string.required,getString(R.string.model)));
                } else if (registrationNumber.isEmpty()) {
                    showSnackBar(main, getString(R.string.required,getString(R.string.registration_number)));
                } else if (vehicleType.isEmpty()) {
                    showSnackBar(main, getString(R.string.required,getString(R.string.vehicle_type)));
                } else if (vehicle == null && filePathList.isEmpty()) {
                    showSnackBar(main, getString(R.string.required,getString(R.string.vehicle_rc)));
                } else if (vehicle != null && (vehicle.getRcImage() == null || vehicle.getRcImage().isEmpty()) && filePathList.isEmpty()) {
                    showSnackBar(main, getString(R.string.required,getString(R.string.vehicle_rc)));
                } else {
                    // The local vehicle is updated before sending, so Success returns the edited
                    // values; a new one starts with an empty rcImage.
                    if (vehicle == null) {
                        vehicle = new Vehicle()
                                .withBrand(brand)
                                .withModal(model)
                                .withPlateNumber(registrationNumber)
                                .withType(vehicleType)
                                .withRcImage("");
                    } else {
                        vehicle.withBrand(brand)
                                .withModal(model)
                                .withPlateNumber(registrationNumber)
                                .withType(vehicleType);
                    }
                    // Sends the stored user id, the trimmed fields, the type and the image list.
                    // The list is empty when an existing image is kept.
                    if (cd.isConnectingToInternet())
                        rp.saveVehicle(SAVE_VEHICLE, PreferenceUtils.getId(mContext), brand, model, registrationNumber, vehicleType, filePathList);
                    else
                        Utills.noInternet(mContext, main);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled crop leaves the previous image and list unchanged.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE && resultCode == RESULT_OK) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (result != null) {
                Uri imageUri = result.getUri();
                if (imageUri != null) {
                    Glide.with(mContext)
                            .load(imageUri)
                            .thumbnail(StaticData.THUMBNAIL_SIZE)
                            .into(iv_vehicle_rc);
                    // Clearing first keeps exactly one pending image, the latest crop.
                    filePathList.clear();
                    filePathList.add(0, imageUri);
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow simply closes the screen.
        if (item.getItemId() == android.R.id.home) finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Closes without setting a result, so the caller receives RESULT_CANCELED.
        finish();
    }

    @Override
    public void showLoadingProgressBar() {
        startProgressBar();
    }

    @Override
    public void hideLoadingProgressBar() {
        dismissProgressBar();
    }

    @Override
    public void Failed(String requestType, String message, JSONObject response) {
        // An unauthorised status is checked before the request tag and ends handling with the
        // session-expired alert.
        if (response.has("statusCode") && response.optInt("statusCode") == StaticData.Unauthorised_Code) {
            showUnauthorisedAlert(mContext, getString(R.string.app_name), getString(R.string.session_expired));
            return;
        }
        switch (requestType) {
            case SAVE_VEHICLE:
                showAlert(mContext, getString(R.string.app_name), message);
                break;
        }
    }

    @Override
    public void Success(String requestType, JSONObject response) {
        switch (requestType) {
            case SAVE_VEHICLE:
                // Returns the vehicle, including the edits made on submit, to the caller.
                setResult(RESULT_OK, new Intent().putExtra("vehicle", vehicle));
                finish();
                break;
        }
    }
}
