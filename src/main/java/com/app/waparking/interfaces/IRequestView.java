/*
 * Presenters call back through this: progress show and hide, then Success or Failed carrying the
 * request tag.
 */
package com.app.waparking.interfaces;

import org.json.JSONObject;

public interface IRequestView {

    void showLoadingProgressBar();

    void hideLoadingProgressBar();

    void Success(String requestTag, JSONObject successObject);

    void Failed(String requestTag, String errorMessage, JSONObject failedObject);

}
