/*
 * Displays a single parking booking from either side and acts on its status. The booking comes
 * whole from the intent, or, when only an id is given, from GET_PARK_REQUEST, which is retried on
 * resume and on reconnect until isDataLoaded is set. A receiver registered in onCreate and removed
 * in onDestroy reloads the booking whenever the confirmation broadcast arrives. setData fills the
 * views and then branches: a driver's rejected request starts a nearby search that feeds the
 * suggestion pager, and a completed booking hands off to the receipt screen. All presenter results
 * come back through Success and Failed, keyed by tag.
 */
package com.app.waparking.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.waparking.R;
import com.app.waparking.adapter.SuggestedViewPagerAdapter;
import com.app.waparking.fragment.MyBookingsFragment;
import com.app.waparking.interfaces.IRequestView;
import com.app.waparking.presenter.RequestPresenter;
import com.app.waparking.responsemodels.CurrentParking;
import com.app.waparking.responsemodels.Image;
import com.app.waparking.responsemodels.MyParkingSpace;
import com.app.waparking.responsemodels.OutstandingAmount;
import com.app.waparking.util.ConnectionDetector;
import com.app.waparking.util.PreferenceUtils;
import com.app.waparking.util.StaticData;
import com.app.waparking.util.Utills;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One parking request or ongoing parking, passed in as "currentParking" or loaded by "request_id".
 * It shows the booking and the other party, opens the chat about it, reloads on the parking
 * confirmation broadcast, offers spaces near it when the owner rejected it, and opens the receipt
 * once the parking is complete.
 */
public class OngoingParkingActivity extends BaseActivity implements View.OnClickListener, IRequestView {

    /**
     * These request tags are echoed back to Success and Failed so each response can be routed.
     */
    private static final String GET_PARK_REQUEST = "get_park_request";
    private static final String SEARCH_PARKING = "search_parking";
    private static final String PARK_NOW = "park_now";

    @BindView(R.id.main)
    View main;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_location)
    TextView tv_location;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.tv_duration)
    TextView tv_duration;
    @BindView(R.id.tv_amount)
    TextView tv_amount;
    @BindView(R.id.iv_user)
    ImageView iv_user;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.btn_chat)
    Button btn_chat;
    @BindView(R.id.ll_suggested)
    LinearLayout ll_suggested;
    @BindView(R.id.vp_suggested)
    ViewPager vp_suggested;

    private Context mContext;
    private ConnectionDetector cd;
    private RequestPresenter rp;
    private CurrentParking currentParking;
    private String requestId;
    /**
     * Defaults to an empty string, so the equals checks in backButtonAction work when the extra is
     * absent.
     */
    private String comingFrom = "";
    /**
     * This list is reused across searches: it is cleared before each fill and handed to the
     * adapter by reference.
     */
    private ArrayList<MyParkingSpace> suggestedList = new ArrayList<>();

    /**
     * Every matching broadcast refetches by requestId, so the status shown follows server changes
     * for as long as this screen exists.
     */
    private BroadcastReceiver confirmationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getParkRequest();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ongoing_parking);
        ButterKnife.bind(this);
        mContext = this;
        cd = new ConnectionDetector(mContext);
        rp = new RequestPresenter(getApplicationClass(), this);

        Intent i = getIntent();
        if (i.hasExtra("comingFrom"))
            comingFrom = i.getStringExtra("comingFrom");
        setUpToolbar();
        if (i.hasExtra("currentParking")) {
            currentParking = (CurrentParking) i.getSerializableExtra("currentParking");
            // requestId is kept even when the booking arrives whole, so the broadcast and later
            // reloads can still fetch it by id.
            requestId = currentParking.getId();
            // Marks the data as present, so onResume and onNetworkChange skip the first fetch.
            isDataLoaded = true;
            setData();
        } else {
            requestId = i.getStringExtra("request_id");
        }
        // Registered here and unregistered in onDestroy, so the registration spans the whole life
        // of the activity.
        registerReceiver(confirmationReceiver, new IntentFilter(StaticData.PARKING_CONFIRMATION_BROADCAST));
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
        TextView title = findViewById(R.id.activity_title);
        title.setText(getString(R.string.ongoing_parking_title));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When only request_id was given, this performs the first fetch, and it retries on later
        // resumes until a fetch has succeeded.
        if (!isDataLoaded)
            getParkRequest();
    }

    @Override
    public void onNetworkChange(boolean isConnected) {
        super.onNetworkChange(isConnected);
        // A reconnect retries a fetch that earlier found no network.
        if (isConnected && !isDataLoaded)
            getParkRequest();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(confirmationReceiver);
    }

    private void getParkRequest() {
        // Without a connection nothing is queued; onNetworkChange and onResume bring the retry.
        if (cd.isConnectingToInternet())
            rp.getParkRequest(GET_PARK_REQUEST, PreferenceUtils.getId(mContext), requestId);
        else
            Utills.noInternet(mContext, main);
    }

    /**
     * Renders currentParking and then picks the next step from its status, so currentParking must
     * be set first. A null status is treated as an empty string, which keeps the String switch
     * from throwing.
     */
    private void setData() {
        // The driver sees the owner, the owner sees the driver.
        boolean isDriver = currentParking.getUserId().equals(PreferenceUtils.getId(mContext));
        String status = currentParking.getStatus() == null ? "" : currentParking.getStatus();
        switch (status) {
            case "Pending":
                tv_status.setText(getString(R.string.ongoing_status_pending));
                break;
            case "Confirm":
                tv_status.setText(getString(R.string.ongoing_status_confirm));
                break;
            case "Reject":
                tv_status.setText(getString(R.string.rejected));
                break;
            case "Cancelled":
                tv_status.setText(getString(R.string.cancelled));
                break;
            case "Complete":
                tv_status.setText(getString(R.string.completed));
                break;
            // Unknown statuses are shown verbatim.
            default:
                tv_status.setText(status);
        }
        tv_title.setText(currentParking.getBuildingName());
        tv_location.setText(currentParking.getLocationAddress());
        Utills.setFormattedTime(tv_date, currentParking.getStartTime(), currentParking.getEndTime());
        // duration arrives as a string and must parse as an integer; the same number also selects
        // the plural form of the text.
        int duration = Integer.parseInt(currentParking.getDuration());
        // A durationType other than hours, days or months leaves tv_duration unchanged.
        if (currentParking.getDurationType().equals("hours"))
            tv_duration.setText(getResources().getQuantityString(R.plurals.placeholder_hours, duration, duration));
        else if (currentParking.getDurationType().equals("days"))
            tv_duration.setText(getResources().getQuantityString(R.plurals.placeholder_days, duration, duration));
        else if (currentParking.getDurationType().equals("months"))
            tv_duration.setText(getResources().getQuantityString(R.plurals.placeholder_months, duration, duration));
        tv_amount.setText(Utills.moneyConvert(mContext, currentParking.getSubtotalPrice()));
        tv_name.setText(isDriver ? currentParking.getParkingOwnerName() : currentParking.getName());
        // The thumbnail URL is the other party's image path with the THUMB_100 suffix appended;
        // the placeholder shows until the image loads.
        Glide.with(mContext)
                .load((isDriver ? currentParking.getParkingOwnerProfileImage() : currentParking.getProfileImage())
                        + StaticData.THUMB_100)
                .apply(new RequestOptions().placeholder(R.drawable.user_color_icon))
                .into(iv_user);
        btn_chat.setVisibility(View.VISIBLE);

        // Only the driver of a rejected request gets alternatives. An owner viewing a rejection
        // falls into the last branch, which hides the suggestions.
        if (status.equals("Reject") && isDriver) {
            getSuggestedSpaces();
        } else if (status.equals("Complete")) {
            // The parking is over: its receipt takes over, and from there the rating.
            Intent intent = new Intent(mContext, PaymentReceiptActivity.class);
            intent.putExtra("comingFrom", OngoingParkingActivity.class.getSimpleName());
            intent.putExtra("bookingId", currentParking.getId());
            startActivity(intent);
            // The booking is returned with RESULT_OK so a caller waiting for a result sees it as
            // completed, and this screen closes behind the receipt.
            setResult(RESULT_OK, new Intent().putExtra("currentParking", currentParking));
            finish();
        } else {
            ll_suggested.setVisibility(View.GONE);
        }
    }

    /** Spaces near the rejected one, in the same unit of time. */
    private void getSuggestedSpaces() {
        // The search is centred on the rejected space's coordinates.
        if (cd.isConnectingToInternet())
            rp.searchParkingSpace(SEARCH_PARKING, PreferenceUtils.getId(mContext),
                    currentParking.getLocationLatitude(), currentParking.getLocationLongitude());
        else
            Utills.noInternet(mContext, main);
    }

    /**
     * Called by SuggestedViewPagerAdapter: books the suggested space for the rejected request's
     * duration at the space's price per unit.
     */
    public void parkNow(String parkingSpaceId, String price) {
        int count = Integer.parseInt(currentParking.getDuration());
        String durationType = currentParking.getDurationType();
        // The count is converted to hours, with a month taken as 720 hours: a 2-day request gives
        // hours 48, and 1 month gives 720.
        int hours = durationType.equals("months") ? count * 720 : durationType.equals("days") ? count * 24 : count;
        // The estimate is count times the per-unit price, so 2 days at "150" gives "300.0".
        double estimatePrice = count * Double.parseDouble(price);
        // Hours, count and duration type are all sent, and the payment mode is fixed to wallet.
        if (cd.isConnectingToInternet())
            rp.parkNow(PARK_NOW, PreferenceUtils.getId(mContext), parkingSpaceId, String.valueOf(hours), price,
                    String.valueOf(estimatePrice), "wallet", String.valueOf(count), durationType);
        else
            Utills.noInternet(mContext, main);
    }

    /** Called by SuggestedViewPagerAdapter's close button. */
    public void onSuggestedClose() {
        // Hides the suggestions without clearing the list; a later search fills it again.
        ll_suggested.setVisibility(View.GONE);
    }

    @Override
    @OnClick(R.id.btn_chat)
    public void onClick(View v) {
        // The chat partner is the other party: the owner for the driver, the driver for the owner.
        // This needs currentParking to be loaded.
        if (v.getId() == R.id.btn_chat) {
            boolean isDriver = currentParking.getUserId().equals(PreferenceUtils.getId(mContext));
            Intent intent = new Intent(mContext, ChatActivity.class);
            intent.putExtra("memberId", isDriver ? currentParking.getParkingOwnerId() : currentParking.getUserId());
            intent.putExtra("bookingId", currentParking.getId());
            intent.putExtra("comingFrom", OngoingParkingActivity.class.getSimpleName());
            startActivity(intent);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            backButtonAction();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        backButtonAction();
    }

    /**
     * Opened at start-up or from a chat in a fresh task: Home follows. Opened from my bookings:
     * the booking goes back to the list.
     */
    private void backButtonAction() {
        if (comingFrom.equals(SplashActivity.class.getSimpleName())
                || comingFrom.equals(ChatActivity.class.getSimpleName())) {
            Intent intent = new Intent(mContext, HomeActivity.class);
            // NEW_TASK combined with CLEAR_TASK empties the task first, so Home becomes its only
            // activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        } else if (comingFrom.equals(MyBookingsFragment.class.getSimpleName())) {
            // Returns the booking, possibly reloaded, so that the list can refresh its entry.
            Intent intent = new Intent();
            intent.putExtra("currentParking", currentParking);
            setResult(RESULT_OK, intent);
        }
        // Every path ends by closing this screen, including an unrecognised comingFrom.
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
        // An unauthorised status code takes precedence over everything else, whatever the tag.
        if (response.has("statusCode") && response.optInt("statusCode") == StaticData.Unauthorised_Code) {
            showUnauthorisedAlert(mContext, getString(R.string.app_name), getString(R.string.session_expired));
            return;
        }
        // No space near it is not worth an alert: the suggestions just stay hidden.
        if (!requestType.equals(SEARCH_PARKING))
            showAlert(mContext, getString(R.string.app_name), message);
    }

    @Override
    public void Success(String requestType, JSONObject response) {
        switch (requestType) {
            case GET_PARK_REQUEST:
                try {
                    // The flag is set before parsing, so a malformed response is not fetched again
                    // on resume or reconnect.
                    isDataLoaded = true;
                    currentParking = new Gson().fromJson(response.getJSONObject("data").toString(), CurrentParking.class);
                    // A null outstanding value becomes "0", so later readers of that field get a
                    // number string.
                    if (currentParking.getOutstanding() == null)
                        currentParking.setOutstanding("0");
                    setData();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case SEARCH_PARKING:
                try {
                    // Cleared first so that a repeated search does not append duplicates.
                    suggestedList.clear();
                    Gson gson = new Gson();
                    JSONArray data = response.getJSONArray("data");
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject object = data.getJSONObject(i);
                        MyParkingSpace space = gson.fromJson(object.toString(), MyParkingSpace.class);
                        // The space that turned the request down is not suggested again.
                        if (space.getId().equals(currentParking.getParkingSpaceId()))
                            continue;
                        ArrayList<Image> images = new ArrayList<>();
                        // "images" is an object keyed by image id; each key and value pair becomes
                        // one Image, in the order the keys are iterated.
                        JSONObject imageObject = object.optJSONObject("images");
                        if (imageObject != null) {
                            Iterator<String> keys = imageObject.keys();
                            while (keys.hasNext()) {
                                String key = keys.next();
                                images.add(new Image().withId(key).withImageUrl(imageObject.optString(key)));
                            }
                        }
                        space.setImageUrlList(images);
                        suggestedList.add(space);
                    }
                    // A missing "outstanding" object throws JSONException, which skips the adapter
                    // update entirely.
                    OutstandingAmount outstandingAmount = gson.fromJson(
                            response.getJSONObject("outstanding").toString(), OutstandingAmount.class);
                    vp_suggested.setAdapter(new SuggestedViewPagerAdapter(mContext, suggestedList,
                            outstandingAmount, currentParking.getDurationType()));
                    // Stays hidden when no results came back or the only result was the rejected
                    // space.
                    ll_suggested.setVisibility(suggestedList.isEmpty() ? View.GONE : View.VISIBLE);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case PARK_NOW:
                try {
                    // The new request takes this one's place on the screen.
                    requestId = response.getJSONObject("data").getString("id");
                    ll_suggested.setVisibility(View.GONE);
                    getParkRequest();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
