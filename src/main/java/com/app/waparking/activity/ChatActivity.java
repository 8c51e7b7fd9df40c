/*
 * Runs a chat between the signed-in user and one other member about one booking. Each resume loads
 * the full history through RequestPresenter, which replaces the list. A sent message is added from
 * the copy the server returns, and a "new_message" broadcast adds an incoming message locally.
 * Results come back through Success and Failed, tagged with the request constant that chooses the
 * branch. itemList is shared with ChatAdapter, so every change to it is followed by an adapter
 * notify call. The receiver registration and the setChatOpen(true) call in onCreate are undone in
 * onDestroy.
 */
package com.app.waparking.activity;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.waparking.R;
import com.app.waparking.adapter.ChatAdapter;
import com.app.waparking.fcmservices.MyFirebaseMessagingService;
import com.app.waparking.interfaces.ChatListener;
import com.app.waparking.interfaces.IRequestView;
import com.app.waparking.presenter.RequestPresenter;
import com.app.waparking.responsemodels.ChatItem;
import com.app.waparking.util.ConnectionDetector;
import com.app.waparking.util.PreferenceUtils;
import com.app.waparking.util.StaticData;
import com.app.waparking.util.Utills;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatActivity extends BaseActivity implements View.OnClickListener, ChatListener, IRequestView {
    /**
     * These tags go to the presenter with each request and come back as fromWhereApi. They must
     * match the switch cases in Success and Failed.
     */
    private static final String GET_CHAT = "get_chat";
    private static final String SEND_MESSAGE = "send_message";
    private static final String GET_UNREAD_CHAT = "get_unread_chat";
    @BindView(R.id.main)
    View main;
    @BindView(R.id.rv_chat)
    RecyclerView rv_chat;
    @BindView(R.id.ll_empty_view)
    LinearLayout ll_empty_view;

    @BindView(R.id.et_message)
    EditText et_message;
    @BindView(R.id.btn_send)
    ImageButton btn_send;

    /**
     * memberId is the other participant. Both ids stay null if the launching intent carries
     * neither pair of extras.
     */
    private String bookingId, memberId;
    /**
     * This is the same list instance the adapter renders. Replacing it instead of mutating it
     * would leave the adapter on the old list.
     */
    private ArrayList<ChatItem> itemList = new ArrayList<>();
    private ChatAdapter mAdapter;
    private Context mContext;
    private ConnectionDetector cd;
    private RequestPresenter rp;
    private int page = 1;
    /**
     * Set once a history load comes back empty. After that, getMessages sends nothing until the
     * next resume resets it.
     */
    private boolean noMoreFeedItems = false;
    /**
     * Defaults to an empty string so the equals checks in backButtonAction work when no extra is
     * passed.
     */
    private String comingFrom = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        ButterKnife.bind(this);
        mContext = this;
        cd = new ConnectionDetector(mContext);
        rp = new RequestPresenter(getApplicationClass(), this);

        Intent i = getIntent();
        // "memberId"/"bookingId" take precedence over the "sender_id"/"booking_id" pair used when
        // opening from a notification.
        if (i.hasExtra("memberId")) {
            memberId = i.getStringExtra("memberId");
            bookingId = i.getStringExtra("bookingId");
        } else if (i.hasExtra("sender_id")) {
            memberId = i.getStringExtra("sender_id");
            bookingId = i.getStringExtra("booking_id");
        }

        if (i.hasExtra("comingFrom"))
            comingFrom = i.getStringExtra("comingFrom");

        rv_chat.setLayoutManager(new LinearLayoutManager(rv_chat.getContext()));
        mAdapter = new ChatAdapter(mContext, rv_chat, itemList,this);
        rv_chat.setAdapter(mAdapter);

        setUpToolbar();

        et_message.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Enables sending only when the trimmed text is non-empty. For example, "   "
                // disables the button and dims it to 50% alpha.
                String text = s.toString().trim();
                if (text.isEmpty()) {
                    btn_send.setEnabled(false);
                    btn_send.setAlpha(0.5f);
                } else {
                    btn_send.setEnabled(true);
                    btn_send.setAlpha(1.0f);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Not exported on API 33 and later (androidx.core 1.6.0 has no ContextCompat form of
        // this). It is unregistered in onDestroy, and the two calls must stay paired.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            mContext.registerReceiver(newMessageReceiver, new IntentFilter("new_message"),
                    Context.RECEIVER_NOT_EXPORTED);
        else
            mContext.registerReceiver(newMessageReceiver, new IntentFilter("new_message"));
        // Paired with setChatOpen(false) in onDestroy, so the flag is true for exactly the
        // activity's lifetime.
        getApplicationClass().setChatOpen(true);
    }

    /**
     * Copies the six extras and hands them on. Any extra the sender left out arrives as null.
     */
    private BroadcastReceiver newMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String message = intent.getStringExtra("message");
            String bookingId = intent.getStringExtra("bookingId");
            String threadId = intent.getStringExtra("threadId");
            String memberId = intent.getStringExtra("memberId");
            String profileImage = intent.getStringExtra("profileImage");
            String addDate = intent.getStringExtra("addDate");

            onMessageReceived(message, bookingId, threadId, memberId, profileImage, addDate);
        }
    };

    private void setUpToolbar() {
        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        // getSupportActionBar is non-null here because a toolbar was set just above.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }

        TextView title = findViewById(R.id.activity_title);
        title.setText(getResources().getString(R.string.title_chat));
    }

    @Override
    public void onBottomReached() {
    }

    /**
     * Does nothing once an empty history has been seen. Otherwise it requests the whole thread for
     * this member and booking, or shows the no-internet notice when offline.
     */
    private void getMessages(String flag) {
        if (noMoreFeedItems) {

        } else {
            if (cd.isConnectingToInternet()) {
                rp.getMessageSingle(GET_CHAT, PreferenceUtils.getId(mContext), memberId, bookingId);
            } else {
                Utills.noInternet(mContext, main);
            }
        }
    }

    /**
     * The reply to this request is appended to the list without clearing it (see the
     * GET_UNREAD_CHAT case).
     */
    private void getUnreadMessages() {
        if (cd.isConnectingToInternet()) {
            rp.getUnreadMessages(GET_UNREAD_CHAT, PreferenceUtils.getId(mContext), memberId, bookingId);
        } else {
            Utills.noInternet(mContext, main);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume asks for the full history. GET_CHAT clears the list before filling it, so
        // repeated loads do not duplicate items. An earlier empty history must not stop this one.
        noMoreFeedItems = false;
        getMessages("");
    }

    /**
     * Retries the history load on reconnect only if no GET_CHAT reply has succeeded yet.
     * isDataLoaded becomes true in Success.
     */
    @Override
    public void onNetworkChange(boolean isConnected) {
        super.onNetworkChange(isConnected);
        if (isConnected) {
            if (!isDataLoaded) {
                getMessages("");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Must mirror the registerReceiver call in onCreate. Unregistering a receiver that was
        // never registered throws.
        mContext.unregisterReceiver(newMessageReceiver);
        getApplicationClass().setChatOpen(false);
    }

    /**
     * Builds the item with the signed-in user as receiver and the broadcast's member as sender,
     * then appends it. With five items, it is inserted and scrolled to at index 5. Because the
     * list is non-empty after the add, the empty view is hidden.
     */
    private void onMessageReceived(String message, String bookingId, String threadId,
                                   String memberId, String profileImage, String addDate) {
        itemList.add(new ChatItem().withMessage(message)
                .withReceiverId(PreferenceUtils.getId(mContext)).withSenderId(memberId)
                .withThreadId(threadId).withProfileImage(profileImage).withAddDate(addDate));

        mAdapter.notifyItemInserted(itemList.size() - 1);
        rv_chat.smoothScrollToPosition(itemList.size() - 1);
        mAdapter.stopLoader();
        mAdapter.setLoaded();
        if (itemList.isEmpty()) {
            showEmptyView();
        } else {
            hideEmptyView();
        }
    }

    @OnClick(R.id.btn_send)
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_send) {
            // The input is cleared only in the SEND_MESSAGE success branch, so a failed send keeps
            // the typed text.
            String message = et_message.getText().toString().trim();
            if (message.isEmpty()) {
                // Whitespace-only input reaches here if the button was tapped while enabled. It
                // shows a snackbar instead of sending.
                showSnackBar(main, getString(R.string.required, getString(R.string.message)));
            } else {
                if (cd.isConnectingToInternet()) {
                    rp.sendMessage(SEND_MESSAGE, PreferenceUtils.getId(mContext), memberId, bookingId, message);
                } else {
                    Utills.noInternet(mContext, main);
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            backButtonAction();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        backButtonAction();
    }

    private void backButtonAction() {
        // Cancels the notification posted with id 0 before leaving the screen.
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(0);

        // If the chat was opened from the ongoing-parking screen or from a notification, it simply
        // finishes. Otherwise it starts OngoingParkingActivity for this booking as the root of a
        // fresh task, since the flags clear any existing task.
        if (comingFrom.equals(OngoingParkingActivity.class.getSimpleName()) ||
                comingFrom.equals(MyFirebaseMessagingService.class.getSimpleName())) {
            finish();
        } else {
            Intent i = new Intent(mContext, OngoingParkingActivity.class);
            i.putExtra("request_id", bookingId);
            i.putExtra("comingFrom", ChatActivity.class.getSimpleName());
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
            finish();
        }
    }

    private void showEmptyView() {
        rv_chat.setVisibility(View.GONE);
        ll_empty_view.setVisibility(View.VISIBLE);
    }

    private void hideEmptyView() {
        ll_empty_view.setVisibility(View.GONE);
        rv_chat.setVisibility(View.VISIBLE);
    }

    @Override
    public void Failed(String fromWhereApi, String message, JSONObject response) {
        // response must be non-null. An unauthorised status code takes priority over the
        // per-request handling and ends the method.
        if (response.has("statusCode") && response.optInt("statusCode") == StaticData.Unauthorised_Code) {
            showUnauthorisedAlert(mContext, getString(R.string.app_name), getString(R.string.session_expired));
            return;
        }

        // Failures to load history or unread messages are ignored silently. Only a failed send
        // alerts the user with the server message.
        switch (fromWhereApi) {
            case GET_CHAT:
                break;

            case GET_UNREAD_CHAT:
                break;

            case SEND_MESSAGE:
                showAlert(mContext, getString(R.string.app_name), message);
                break;
        }
    }

    @Override
    public void Success(String fromWhereApi, JSONObject response) {
        switch (fromWhereApi) {
            case GET_CHAT:
                try {
                    // Set before parsing, so even a reply that fails to parse stops
                    // onNetworkChange from retrying.
                    isDataLoaded = true;
                    // Clearing first makes each resume replace the list rather than add to it.
                    itemList.clear();
                    JSONArray data = response.getJSONArray("data");
                    int length = data.length();
                    // An empty history sets noMoreFeedItems, which blocks further getMessages
                    // calls until the next resume. The list is empty at this point, so the empty
                    // view is shown.
                    if (length == 0) {
                        noMoreFeedItems = true;
                        mAdapter.stopLoader();
                        mAdapter.notifyDataSetChanged();

                        if (itemList.isEmpty()) {
                            showEmptyView();
                        } else {
                            hideEmptyView();
                        }
                    } else {
                        Gson gson = new Gson();
                        for (int i = 0; i < length; i++) {
                            // Each element is converted to a string and parsed by Gson. A
                            // malformed element throws JSONException, which abandons the rest of
                            // the loop.
                            ChatItem chatItem = gson.fromJson(data.getJSONObject(i).toString(),
                                    ChatItem.class);
                            itemList.add(chatItem);
                        }

                        mAdapter.notifyDataSetChanged();
                        mAdapter.stopLoader();
                        mAdapter.setLoaded();

                        if (itemList.isEmpty()) {
                            showEmptyView();
                        } else {
                            // move recyclerView to bottom
                            rv_chat.scrollToPosition(itemList.size() - 1);
                            hideEmptyView();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            // Appends to whatever is already shown, without clearing, so items repeated from an
            // earlier load would appear twice.
            case GET_UNREAD_CHAT:
                try {
                    JSONArray data = response.getJSONArray("data");
                    int length = data.length();
                    Gson gson = new Gson();
                    for (int i = 0; i < length; i++) {
                        ChatItem chatItem = gson.fromJson(data.getJSONObject(i).toString(),
                                ChatItem.class);
                        itemList.add(chatItem);
                    }

                    mAdapter.notifyDataSetChanged();
                    mAdapter.stopLoader();
                    mAdapter.setLoaded();

                    if (itemList.isEmpty()) {
                        showEmptyView();
                    } else {
                        hideEmptyView();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case SEND_MESSAGE:
                try {
                    // The server's copy of the sent message is what gets added, not the local
                    // text. A reply without a "data" object adds nothing and leaves the input as
                    // typed.
                    JSONObject data = response.getJSONObject("data");
                    Gson gson = new Gson();
                    ChatItem chatItem = gson.fromJson(data.toString(), ChatItem.class);
                    itemList.add(chatItem);

                    et_message.setText("");
                    mAdapter.notifyItemInserted(itemList.size() - 1);
                    rv_chat.smoothScrollToPosition(itemList.size() - 1);
                    mAdapter.stopLoader();
                    mAdapter.setLoaded();

                    if (itemList.isEmpty()) {
                        showEmptyView();
                    } else {
                        hideEmptyView();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Both progress callbacks are no-ops, so requests from this screen show no progress indicator.
     */
    @Override
    public void showLoadingProgressBar() {

    }

    @Override
    public void hideLoadingProgressBar() {

    }


}
