/*
 * Edits the bank account, tax number and identity-proof images of a user profile passed in as the
 * "userProfile" extra. setData fills the form and loads any images already stored. Tapping either
 * image opens a crop screen, and imageType records which image the crop result belongs to. Submit
 * checks the fields in a fixed order and shows the first problem in a snackbar; if all pass, it
 * copies the values into the profile and sends them, with any newly cropped images, through the
 * presenter. On success the updated profile is returned as the result and the screen closes; on
 * failure the server message is shown.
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
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.util.ArrayList;

import org.json.JSONObject;

public class PaymentDetailsActivity extends BaseActivity implements View.OnClickListener, IRequestView {

    @BindView(R.id.main)
    View main;
    @BindView(R.id.et_account_holder_name)
    EditText et_holder_name;
    @BindView(R.id.et_account_number)
    EditText et_account_no;
    @BindView(R.id.et_confirm_account_no)
    EditText et_confirm_account_no;
    @BindView(R.id.et_bank_name)
    EditText et_bank_name;
    @BindView(R.id.iv_pan_card)
    ImageView iv_pan_card;
    @BindView(R.id.et_pan_number)
    EditText et_pan_no;
    @BindView(R.id.et_gst_number)
    EditText et_gst_no;
    @BindView(R.id.et_ifsc)
    EditText et_ifsc;
    @BindView(R.id.iv_address_proof)
    ImageView iv_address_proof;

    /**
     * The request name given to the presenter and matched again in Success and Failed.
     */
    private static final String SAVE_PAYMENT_DETAILS = "save_payment";

    private ConnectionDetector cd;
    private RequestPresenter rp;
    private Context mContext;
    /**
     * Set just before the crop screen starts and read when its result arrives; it stays empty
     * until an image is tapped.
     */
    private String imageType = "";
    /**
     * Each list holds at most one newly cropped image, replaced on every crop. An empty list means
     * the stored image is kept.
     */
    private ArrayList<Uri> addressProofList = new ArrayList<>();
    private ArrayList<Uri> panCardList = new ArrayList<>();
    private UserProfile userProfile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_details);
        ButterKnife.bind(this);
        mContext = this;
        cd = new ConnectionDetector(mContext);
        rp = new RequestPresenter(getApplicationClass(), this);
        // No null check is made, and setData dereferences the profile right away.
        userProfile = (UserProfile) getIntent().getSerializableExtra("userProfile");
        setUpToolbar();
        setData();
    }

    private void setUpToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView tv_title = findViewById(R.id.activity_title);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
        tv_title.setText(getResources().getString(R.string.title_payment_details));
    }

    private void setData() {
        et_bank_name.setText(userProfile.getBankName());
        // Puts the cursor at the end of the filled-in bank name.
        et_bank_name.setSelection(et_bank_name.getText().toString().length());
        et_account_no.setText(userProfile.getAccountNumber());
        // The confirm field starts with the same number, so an unchanged profile passes the match
        // check.
        et_confirm_account_no.setText(userProfile.getAccountNumber());
        et_ifsc.setText(userProfile.getIfscCode());
        et_holder_name.setText(userProfile.getAccountHolderName());
        et_gst_no.setText(userProfile.getGstNumber());
        et_pan_no.setText(userProfile.getPanNumber());
        // A null or empty image means the profile has none yet. The size query is appended to the
        // stored URL.
        if (userProfile.getAddressProof() != null && !userProfile.getAddressProof().isEmpty())
            Glide.with(mContext).load(userProfile.getAddressProof() + StaticData.THUMB_200).into(iv_address_proof);
        if (userProfile.getPanCardImage() != null && !userProfile.getPanCardImage().isEmpty())
            Glide.with(mContext).load(userProfile.getPanCardImage() + StaticData.THUMB_200).into(iv_pan_card);

    }

    @Override
    @OnClick({R.id.iv_address_proof, R.id.iv_pan_card, R.id.btn_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                String bank_name = et_bank_name.getText().toString().trim();
                String account_no = et_account_no.getText().toString().trim();
                String confirm_account_number = et_confirm_account_no.getText().toString().trim();
                String ifsc = et_ifsc.getText().toString().trim();
                String holder_name = et_holder_name.getText().toString().trim();
                String gst = et_gst_no.getText().toString().trim();
                String pan_number = et_pan_no.getText().toString().trim();
                // Only the first failing check is reported: an empty bank name with mismatched
                // account numbers shows just the bank-name message. GST is the only field that may
                // be empty.
                if (bank_name.isEmpty()) {
                    showSnackBar(main, getString(R.string.required, getString(R.string.bank_name)));
                } else if (account_no.isEmpty()) {
                    showSnackBar(main, getString(R.string.required, getString(R.string.account_number)));
                } else if (confirm_account_number.isEmpty()) {
                    showSnackBar(main, getString(R.string.required, getString(R.string.re_enter_account_number)));
                } else if (!account_no.equals(confirm_account_number)) {
                    showSnackBar(main, getString(R.string.account_number_not_same));
                } else if (ifsc.isEmpty()) {
                    showSnackBar(main, getString(R.string.required, getString(R.string.ifsc_code)));
                } else if (holder_name.isEmpty()) {
                    showSnackBar(main, getString(R.string.required, getString(R.string.account_holder_name)));
                } else if (pan_number.isEmpty()) {
                    showSnackBar(main, getString(R.string.required, getString(R.string.pan_number)));
                } else if ((userProfile.getPanCardImage() == null || userProfile.getPanCardImage().isEmpty())
                        && panCardList.isEmpty()) {
                    showSnackBar(main, getString(R.string.required, getString(R.string.pan_card_image)));
                } else if ((userProfile.getAddressProof() == null || userProfile.getAddressProof().isEmpty())
                        && addressProofList.isEmpty()) {
                    showSnackBar(main, getString(R.string.required, getString(R.string.address_proof)));
                } else {
                    // The profile is changed in memory before the request is sent, even when
                    // offline. The caller sees it only through Success.
                    userProfile
                            .withBankName(bank_name)
                            .withAccountNumber(account_no)
                            .withIfscCode(ifsc)
                            .withAccountHolderName(holder_name)
                            .withGstNumber(gst)
                            .withPanNumber(pan_number);
                    // The account number and its confirmation are both sent, along with the
                    // one-item or empty image lists.
                    if (cd.isConnectingToInternet())
                        rp.savePaymentDetail(SAVE_PAYMENT_DETAILS, PreferenceUtils.getId(mContext),
                                bank_name, account_no, confirm_account_number, ifsc, holder_name,
                                gst, pan_number, addressProofList, panCardList);
                    else
                        Utills.noInternet(mContext, main);
                }
                break;
            case R.id.iv_address_proof:
                imageType = "address";
                // Starts the cropper for a result with guidelines shown; its result comes back
                // under CROP_IMAGE_ACTIVITY_REQUEST_CODE.
                CropImage.activity().setGuidelines(CropImageView.Guidelines.ON).start(this);
                break;
            case R.id.iv_pan_card:
                imageType = "pan";
                CropImage.activity().setGuidelines(CropImageView.Guidelines.ON).start(this);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // A cancelled or failed crop leaves the earlier choice and its preview as they were.
            if (resultCode == RESULT_OK) {
                CropImage.ActivityResult result = CropImage.getActivityResult(data);
                if (result != null) {
                    Uri uri = result.getUri();
                    if (uri != null) {
                        if (imageType.equals("pan")) {
                            Glide.with(mContext).load(uri).thumbnail(StaticData.THUMBNAIL_SIZE).into(iv_pan_card);
                            // Clearing first keeps only the latest crop, so resubmitting sends one
                            // image per type.
                            panCardList.clear();
                            panCardList.add(0, uri);
                        } else if (imageType.equals("address")) {
                            Glide.with(mContext).load(uri).thumbnail(StaticData.THUMBNAIL_SIZE).into(iv_address_proof);
                            addressProofList.clear();
                            addressProofList.add(0, uri);
                        }
                    }
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Finishing without setResult gives the caller RESULT_CANCELED, and unsaved edits are
            // dropped.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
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
    public void Failed(String requestName, String message, JSONObject jsonObject) {
        // A session-expired alert replaces the request-specific handling when the status code is
        // unauthorised.
        if (jsonObject.has("statusCode") && jsonObject.optInt("statusCode") == StaticData.Unauthorised_Code) {
            showUnauthorisedAlert(mContext, getString(R.string.app_name), getString(R.string.session_expired));
        } else {
            switch (requestName) {
                case SAVE_PAYMENT_DETAILS:
                    showAlert(mContext, getString(R.string.app_name), message);
                    break;
            }
        }
    }

    @Override
    public void Success(String requestName, JSONObject jsonObject) {
        switch (requestName) {
            case SAVE_PAYMENT_DETAILS:
                // The returned profile holds the values copied in before the request, not data
                // read from the response.
                setResult(RESULT_OK, new Intent().putExtra("userProfile", userProfile));
                finish();
                break;
        }
    }
}
