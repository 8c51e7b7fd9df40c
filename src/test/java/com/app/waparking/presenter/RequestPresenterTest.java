/*
 * Tests `RequestPresenter` against the running server through a `RecordingView` that logs each
 * callback. Each test starts one request and waits until `Success` or `Failed` stores a body, then
 * checks the callback order and payload. The cases are: an unknown auth token failing with status
 * 502, null sign-up arguments stored as empty fields, and an unreachable base URL failing with the
 * app's generic message.
 */
package com.app.waparking.presenter;

import static org.junit.Assert.assertEquals;

import com.app.waparking.AppTest;
import com.app.waparking.interfaces.IRequestView;
import com.app.waparking.util.PreferenceUtils;

import org.json.JSONObject;
import org.junit.Test;

import server.ServerState;

/** The presenter against the server stand-in: success, session expiry, nulls, transport failure. */
public class RequestPresenterTest extends AppTest {

    /** Records what the presenter reports, in order. */
    static class RecordingView implements IRequestView {
        /**
         * Each callback appends a word, so a run reads back as a single string such as "show hide
         * failed".
         */
        final StringBuilder calls = new StringBuilder();
        String tag;
        String message;
        JSONObject body;

        @Override
        public void showLoadingProgressBar() {
            calls.append("show ");
        }

        @Override
        public void hideLoadingProgressBar() {
            calls.append("hide ");
        }

        @Override
        public void Success(String requestTag, JSONObject successObject) {
            calls.append("success");
            tag = requestTag;
            body = successObject;
        }

        @Override
        public void Failed(String requestTag, String errorMessage, JSONObject failedObject) {
            calls.append("failed");
            tag = requestTag;
            message = errorMessage;
            body = failedObject;
        }

        /**
         * Completion is keyed on `body`, so a callback that passes a null `JSONObject` never
         * counts as done and `await` runs until it gives up.
         */
        boolean done() {
            return body != null;
        }
    }

    @Test
    public void callWithoutValidTokenFailsWith502() {
        // The server knows no such token, so the request fails as an expired session.
        PreferenceUtils.setAuthToken(app, "not-a-token");
        RecordingView view = new RecordingView();
        new RequestPresenter(app, view).getProfileData("get_profile_data", "1");
        await(view::done);
        assertEquals("show hide failed", view.calls.toString());
        assertEquals(502, view.body.optInt("statusCode"));
        // The error message handed to `Failed` is the body's `replyMessage`.
        assertEquals(view.body.optString("replyMessage"), view.message);
    }

    @Test
    public void nullArgumentsGoOutAsEmptyFields() {
        RecordingView view = new RecordingView();
        // Last name, email and several other arguments are null here, and the server must store
        // them as empty strings rather than refuse the request.
        new RequestPresenter(app, view).signUp("sign_up", "Nula", null, null, "secret", "No",
                "4", null, null, null, "9100000077");
        await(view::done);
        assertEquals("show hide success", view.calls.toString());
        assertEquals("sign_up", view.tag);
        ServerState.User user = server().state.userByPhone("9100000077");
        assertEquals("", user.last_name);
        assertEquals("", user.email);
    }

    @Test
    public void unreachableServerFailsWithABody() {
        // This points the API at local port 1, where the connection is expected to fail.
        app.changeApiBaseUrl("http://127.0.0.1:1/");
        RecordingView view = new RecordingView();
        new RequestPresenter(app, view).getConfig("get_config");
        await(view::done);
        assertEquals("show hide failed", view.calls.toString());
        // A transport failure reports the generic `something_went_wrong` string, since there is no
        // server reply to take a message from.
        assertEquals(app.getString(com.app.waparking.R.string.something_went_wrong), view.message);
    }
}
