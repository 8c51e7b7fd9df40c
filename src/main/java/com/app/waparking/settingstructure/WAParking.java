/*
 * Application subclass that builds the shared ApiService on startup and starts background work
 * that keeps fetching the Firebase push token until a non-empty one is stored in preferences.
 * changeApiBaseUrl rebuilds the service against another base URL and replaces the held instance,
 * so code that kept the old ApiService keeps calling the old URL. It also holds two in-memory
 * values, a chat-open flag and an ongoing booking id, which are not persisted and reset whenever
 * the process restarts.
 */
package com.app.waparking.settingstructure;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.app.waparking.util.PreferenceUtils;
import com.app.waparking.util.StaticData;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class WAParking extends MultiDexApplication {


    private String LOGTAG = WAParking.class.getName();
    /**
     * Set to this in onCreate, so getInstance returns the object it is called on, or null before
     * onCreate runs.
     */
    private WAParking mInstance;


    /**
     * Replaced on each changeApiBaseUrl call, so callers should fetch it through getApiService
     * instead of caching it.
     */
    ApiService mApiService;
    private String mApiBaseUrl = StaticData.BASE_URL;
    Context mContext;
    private boolean isChatOpen = false;
    private String ongoingBookingId = "";

    @Override
    public void onCreate() {
        super.onCreate();
        // this is way to allow multiple dex in android ..
        MultiDex.install(this);

        mInstance = this;
        mContext = this;

        // The outer thread does nothing but start the inner one; the token work runs off the main
        // thread so onCreate returns without waiting for Firebase.
        new Thread(new Runnable() {
            @Override
            public void run() {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String deviceToken = PreferenceUtils.getDeviceToken(getAppContext());
                        Log.d(LOGTAG, "old DeviceToken --> " + deviceToken);

                        // If a token is already stored, no fetch happens; otherwise the loop
                        // retries with no delay, and an exception from getToken only leads to
                        // another attempt.
                        while (TextUtils.isEmpty(deviceToken)) {
                            try {

                                // fetch the Firebase token used for push notifications
                                deviceToken = FirebaseInstanceId.getInstance().getToken();
                            } catch (Exception ignored) {

                            }

                            // Written on every pass, including a null result, so the stored value
                            // ends as the first non-empty token the loop gets.
                            PreferenceUtils.setDeviceToken(getAppContext(), deviceToken);
                        }
                    }
                }).start();
            }
        }).start();


        //Creating the retrofit instance using the required OkHttp client
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Connects time out after 60 seconds, while reads and writes may each take up to 10
        // minutes.
        builder.connectTimeout(60, TimeUnit.SECONDS);
        builder.readTimeout(10, TimeUnit.MINUTES);
        builder.writeTimeout(10, TimeUnit.MINUTES);
        builder.retryOnConnectionFailure(true);
        OkHttpClient okHttpClient = builder.build();
        mApiService = new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(StaticData.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(ApiService.class);
    }

    // call this this function to change the apibaseurl
    public void changeApiBaseUrl(String newApiBaseUrl) {

        //Creating the retrofit instance using the required OkHttp client
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Same client settings as onCreate, so a service built for a new URL behaves like the
        // first one; change both places together.
        builder.connectTimeout(60, TimeUnit.SECONDS);
        builder.readTimeout(10, TimeUnit.MINUTES);
        builder.writeTimeout(10, TimeUnit.MINUTES);
        builder.retryOnConnectionFailure(true);
        OkHttpClient okHttpClient = builder.build();
        mApiBaseUrl = newApiBaseUrl;
        mApiService = new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(newApiBaseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(ApiService.class);
    }

    /**
     * The application object itself; null until onCreate has run.
     */
    public Context getAppContext() {
        return mContext;
    }

    /** The base URL the ApiService calls: StaticData.BASE_URL, or the one changeApiBaseUrl set. */
    public String getApiBaseUrl() {
        return mApiBaseUrl;
    }

    public ApiService getApiService() {
        return mApiService;
    }

    public WAParking getInstance() {
        return mInstance;
    }

    /**
     * Defaults to false and lives only in memory.
     */
    public boolean isChatOpen() {
        return isChatOpen;
    }

    public void setChatOpen(boolean chatOpen) {
        isChatOpen = chatOpen;
    }

    /**
     * Starts as an empty string and is kept only in memory, not in preferences.
     */
    public String getOngoingBookingId() {
        return ongoingBookingId;
    }

    public void setOngoingBookingId(String ongoingBookingId) {
        this.ongoingBookingId = ongoingBookingId;
    }
}
