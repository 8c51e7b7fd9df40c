/*
 * Photo step of the parking-space listing flow. It receives a MyParkingSpace in its arguments and
 * shows its photos in a two-column grid. A preference value other than "-1" selects edit mode,
 * which shows server images through EditPhotosAdapter plus local picks; otherwise only local picks
 * appear, through AddPhotosAdapter. Cropped images come back through onActivityResult as URI
 * strings, and each change to the local list is copied into parkingSpace's own list. Upload sends
 * every field of parkingSpace plus the URIs through RequestPresenter. Responses return through
 * Success or Failed, routed by request tag.
 */
package com.app.waparking.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.waparking.R;
import com.app.waparking.activity.HomeActivity;
import com.app.waparking.adapter.AddPhotosAdapter;
import com.app.waparking.adapter.EditPhotosAdapter;
import com.app.waparking.interfaces.AddPhotosClickListener;
import com.app.waparking.interfaces.EditPhotosClickListener;
import com.app.waparking.interfaces.IRequestView;
import com.app.waparking.presenter.RequestPresenter;
import com.app.waparking.responsemodels.Image;
import com.app.waparking.responsemodels.MyParkingSpace;
import com.app.waparking.responsemodels.Restriction;
import com.app.waparking.util.ConnectionDetector;
import com.app.waparking.util.PreferenceUtils;
import com.app.waparking.util.StaticData;
import com.app.waparking.util.Utills;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.util.ArrayList;

import org.json.JSONObject;

public class ListSpacePhotosFragment extends BaseFragment implements View.OnClickListener,
        IRequestView, AddPhotosClickListener, EditPhotosClickListener {

    /**
     * Request tags passed to RequestPresenter and matched in Success and Failed to decide which
     * response arrived.
     */
    private static final String SAVE_PARKING_SPACE = "save_parking_space";
    private static final String REMOVE_PHOTO = "remove_photo";
    private Context mContext;
    /**
     * URI strings of images cropped on this device that have not yet been uploaded. Each add or
     * remove is followed by copying the whole list into parkingSpace.
     */
    private ArrayList<String> imageUriList = new ArrayList<>();
    /**
     * Server-side images shown only in edit mode. onCreateView replaces it with the list
     * parkingSpace returns.
     */
    private ArrayList<Image> imageUrlList = new ArrayList<>();
    private AddPhotosAdapter addPhotosAdapter;
    private EditPhotosAdapter editPhotosAdapter;
    private RequestPresenter rp;
    private ConnectionDetector cd;
    private MyParkingSpace parkingSpace;
    /**
     * Chosen once in onCreateView. It decides which adapter exists, so callbacks belonging to the
     * other adapter's mode must not be triggered.
     */
    private boolean editMode = false;
    /**
     * Set just before a remove-image request and read in Success. The removal from imageUrlList
     * therefore happens only after the server confirms.
     */
    private int removePosition;

    @BindView(R.id.rv_images)
    RecyclerView rv_images;
    @BindView(R.id.iv_add_photos)
    ImageView iv_add_photos;
    @BindView(R.id.main)
    View main;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate first, then bind, so rv_images, iv_add_photos and main are set before any code
        // below uses them.
        View view = inflater.inflate(R.layout.fragment_list_space_photos, container, false);
        ButterKnife.bind(this, view);
        mContext = getActivity();
        cd = new ConnectionDetector(mContext);
        rp = new RequestPresenter(getApplicationClass(mContext), this);
        Bundle bundle = getArguments();
        // parkingSpace is assigned only when the arguments carry it under the "parkingSpace" key.
        // The code after this point dereferences it.
        if (bundle != null && bundle.getSerializable("parkingSpace") != null) {
            parkingSpace = (MyParkingSpace) bundle.getSerializable("parkingSpace");
            setData();
        }

        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The grid has one position more than the image count, and that extra item spans
                // both columns. For example, with 2 local URIs and 1 server image, positions 0 to
                // 2 take one column each and position 3 takes the full row.
                if (position == imageUriList.size() + imageUrlList.size()) {
                    return 2;
                } else {
                    return 1;
                }
            }
        });
        rv_images.setLayoutManager(gridLayoutManager);

        // The stored value becomes something other than "-1" after a successful save (see
        // Success). From then on, this step opens in edit mode.
        if (!PreferenceUtils.getMyParkingSpace(mContext).equals("-1")) {
            editMode = true;
        }

        // A copy: the mirror code below clears parkingSpace's list and refills it from this one.
        if (parkingSpace.getImageUriList() != null) {
            imageUriList = new ArrayList<>(parkingSpace.getImageUriList());
        }

        if (editMode) {
            // The edit adapter receives both lists, so changes made to either list here appear
            // after the matching notifyDataSetChanged.
            imageUrlList = parkingSpace.getImageUrlList();
            editPhotosAdapter = new EditPhotosAdapter(mContext, imageUrlList, imageUriList, this);
            rv_images.setAdapter(editPhotosAdapter);
        } else {
            addPhotosAdapter = new AddPhotosAdapter(mContext, imageUriList, this);
            rv_images.setAdapter(addPhotosAdapter);
        }

        return view;
    }

    private void setData() {

    }

    /**
     * Butter Knife's binder routes both ids to this method. The switch decides per view id what
     * happens.
     */
    @OnClick({R.id.btn_upload, R.id.iv_add_photos})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_upload:
                // Joins the restriction ids with commas and no trailing comma. For example, ids 3,
                // 7 and 9 give "3,7,9", and an empty restriction list gives "".
                StringBuilder restrictionString = new StringBuilder();
                for (int i = 0; i < parkingSpace.getRestrictions().size(); i++) {
                    Restriction restriction = parkingSpace.getRestrictions().get(i);
                    if (i == parkingSpace.getRestrictions().size() - 1) {
                        restrictionString.append(restriction.getId());
                    } else {
                        restrictionString.append(restriction.getId()).append(",");
                    }
                }
                // The stored dimensions are strings. parseDouble throws NumberFormatException on
                // empty or non-numeric text, then each value is reformatted to one decimal place,
                // so "4.26" is sent as "4.3".
                double l = Double.parseDouble(parkingSpace.getDimensionL());
                double w = Double.parseDouble(parkingSpace.getDimensionW());
                String dimensionL = String.format(Utills.getIndiaLocale(), "%.01f", l);
                String dimensionW = String.format(Utills.getIndiaLocale(), "%.01f", w);
                // Connectivity is checked before any request is made. When offline, only the
                // no-internet message is shown and nothing is sent.
                if (cd.isConnectingToInternet()) {
                    // Sends the full listing in one request, with the local image URIs as the last
                    // argument. The result arrives asynchronously under SAVE_PARKING_SPACE.
                    rp.saveParkingSpace(SAVE_PARKING_SPACE, PreferenceUtils.getId(mContext),
                            parkingSpace.getIdentifierNo(), parkingSpace.getStartTime(),
                            parkingSpace.getEndTime(), parkingSpace.getDays(),
                            parkingSpace.getMaximumHours(), parkingSpace.getPrice(),
                            dimensionL, dimensionW, parkingSpace.getBuildingName(),
                            parkingSpace.getLocationAddress(), parkingSpace.getLocationLatitude(),
                            parkingSpace.getLocationLongitude(), parkingSpace.getStreetAddress(),
                            parkingSpace.getSuburb(), parkingSpace.getCity(), parkingSpace.getRegion(),
                            parkingSpace.getCountry(), "", parkingSpace.getCountryCode(),
                            parkingSpace.getPincode(), parkingSpace.getChargingPoint(),
                            parkingSpace.getGuarded(), parkingSpace.getCovered(),
                            parkingSpace.getLight(), parkingSpace.getWifi(),
                            parkingSpace.getMessage(), restrictionString.toString(),
                            parkingSpace.getParkingSpaceType(), parkingSpace.getAllowedVehicle(),
                            parkingSpace.getOpeningSchedule(), parkingSpace.getPriceDaily(),
                            parkingSpace.getMaximumDays(), parkingSpace.getPriceMonthly(),
                            parkingSpace.getMaximumMonth(), parkingSpace.getOpeningType(),
                            imageUriList);
                } else {
                    Utills.noInternet(mContext, main);
                }
                break;
        }
    }

    /**
     * Add-mode removal is purely local: drop the URI, refresh the grid, then copy the list into
     * parkingSpace. This keeps the model in step with what is shown.
     */
    @Override
    public void onImageRemoveClickListener(int position) {
        imageUriList.remove(position);
        addPhotosAdapter.notifyDataSetChanged();
        parkingSpace.getImageUriList().clear();
        parkingSpace.getImageUriList().addAll(imageUriList);
    }

    @Override
    public void onAddImageListener(int position) {
        // Passing this fragment as the starter makes the crop result arrive in this fragment's
        // onActivityResult, not only in the activity's.
        CropImage.activity().setGuidelines(CropImageView.Guidelines.ON).start(mContext, this);
    }

    @Override
    public void onMaxPhotosReached() {
        showSnackBar(main, getString(R.string.max_five_images_allowed));
    }

    /**
     * Server images are removed only through a request. The position is saved here and the list is
     * changed in Success once the server agrees.
     */
    @Override
    public void onImageUrlRemoveClickListener(int removePosition, String imageId) {
        if (cd.isConnectingToInternet()) {
            this.removePosition = removePosition;
            rp.removeParkingImage(REMOVE_PHOTO, PreferenceUtils.getId(mContext), imageId);
        } else {
            Utills.noInternet(mContext, main);
        }
    }

    /**
     * Locally added images in edit mode were never uploaded, so they are removed from the list
     * directly without a request.
     */
    @Override
    public void onImageUriRemoveClickListener(int removePosition) {
        imageUriList.remove(removePosition);
        editPhotosAdapter.notifyDataSetChanged();
        parkingSpace.getImageUriList().clear();
        parkingSpace.getImageUriList().addAll(imageUriList);
    }

    @Override
    public void onEditAddImageListener(int position) {
        CropImage.activity().setGuidelines(CropImageView.Guidelines.ON).start(mContext, this);
    }

    @Override
    public void onEditMaxPhotosReached() {
        showSnackBar(main, getString(R.string.max_five_images_allowed));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Image was picked and cropped successfully
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // Get the crop result
                CropImage.ActivityResult result = CropImage.getActivityResult(data);
                if (result != null) {
                    // Get image Uri
                    Uri resultUri = result.getUri();
                    if (resultUri != null) {
                        // The new URI is appended at the end. Only the adapter that exists for the
                        // current mode is refreshed.
                        imageUriList.add(resultUri.toString());
                        if (editMode) {
                            editPhotosAdapter.notifyDataSetChanged();
                        } else {
                            addPhotosAdapter.notifyDataSetChanged();
                        }

                        // Creates parkingSpace's list if it has none, then clears and refills it.
                        // Afterwards the model holds exactly the same URIs as imageUriList.
                        if (parkingSpace.getImageUriList() == null) {
                            parkingSpace.setImageUriList(new ArrayList<String>());
                        }
                        parkingSpace.getImageUriList().clear();
                        parkingSpace.getImageUriList().addAll(imageUriList);
                    }
                }
            }
        }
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
     * An unauthorised status code shows the session-expired alert and returns before the tag
     * switch, so no per-request message appears. response is used without a null check.
     */
    @Override
    public void Failed(String requestTag, String message, JSONObject response) {
        if (response.has("statusCode")) {
            int statusCode = response.optInt("statusCode");
            if (statusCode == StaticData.Unauthorised_Code) {
                showUnauthorisedAlert(mContext, getString(R.string.app_name), getString(R.string.session_expired));
                return;
            }
        }
        // Both request types currently show the server's message in the same alert.
        switch (requestTag) {
            case SAVE_PARKING_SPACE:
                showAlert(mContext, getString(R.string.app_name), message);
                break;
            case REMOVE_PHOTO:
                showAlert(mContext, getString(R.string.app_name), message);
                break;
        }
    }

    @Override
    public void Success(String requestTag, JSONObject response) {
        switch (requestTag) {
            case SAVE_PARKING_SPACE:
                // Storing a value other than "-1" makes the next visit to this step open in edit
                // mode. The cast that follows requires the hosting context to be a HomeActivity.
                PreferenceUtils.setMyParkingSpace(mContext, "parkingSpace");
                ((HomeActivity) mContext).onListSpaceNext(3, null);
                break;
            case REMOVE_PHOTO:
                // Uses the position saved in onImageUrlRemoveClickListener. If the list changed
                // between the request and this reply, that index may point at a different item.
                imageUrlList.remove(removePosition);
                editPhotosAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Exposes the live model, including the image URI list this fragment keeps filled in.
     */
    public MyParkingSpace getParkingSpace() {
        return parkingSpace;
    }
}
