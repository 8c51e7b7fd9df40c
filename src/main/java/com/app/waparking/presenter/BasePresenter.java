package com.app.waparking.presenter;

import android.content.Context;

import com.app.waparking.settingstructure.ApiService;
import com.app.waparking.settingstructure.WAParking;

/**
 * Shared base for presenters; the api service and application context both come from the WAParking
 * instance given at construction.
 */
public class BasePresenter {

    WAParking waParking;

    /**
     * @param waParking
     * Getting waParking using constructor
     */
    public BasePresenter(WAParking waParking) {
        this.waParking = waParking;
    }

    /**
     * Exposing the api service
     * @return ApiService
     */
    public ApiService getApiService(){
        return waParking.getApiService();
    }

    /**
     * Exposing the application context
     * @return Context getAppContext
     */
    public Context getAppContext() {
        return waParking.getAppContext();
    }
}
