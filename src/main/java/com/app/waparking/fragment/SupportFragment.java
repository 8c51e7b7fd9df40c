/*
 * Shows a contact form that checks name, email, phone and message on the device, then sends them
 * with the chosen contact method through RequestPresenter under the CONTACT_US tag. The reply
 * arrives in Success or Failed. On success the server's reply appears in a dialog whose OK clears
 * the form; on failure either a session-expired alert or the server message is shown. A
 * link-styled label opens FaqsActivity.
 */
package com.app.waparking.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.waparking.R;
import com.app.waparking.activity.FaqsActivity;
import com.app.waparking.interfaces.IRequestView;
import com.app.waparking.presenter.RequestPresenter;
import com.app.waparking.util.ConnectionDetector;
import com.app.waparking.util.StaticData;
import com.app.waparking.util.Utills;

import org.json.JSONException;
import org.json.JSONObject;

public class SupportFragment extends BaseFragment implements View.OnClickListener, IRequestView {

    private Context mContext;
    @BindView(R.id.main)
    View main;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_email)
    EditText et_email;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_message)
    EditText et_message;
    @BindView(R.id.rb_email)
    RadioButton rb_email;
    @BindView(R.id.rb_phone)
    RadioButton rb_phone;
    @BindView(R.id.tv_faqs)
    TextView tv_faqs;

    private ConnectionDetector cd;
    private RequestPresenter rp;

    /**
     * Tag echoed back to Success and Failed to mark the contact request.
     */
    private static final String CONTACT_US = "contact_us";

    public SupportFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_support, container, false);
        ButterKnife.bind(this, view);
        mContext = getActivity();
        cd = new ConnectionDetector(mContext);
        rp = new RequestPresenter(getApplicationClass(mContext), this);

        // ORs the underline into the existing paint flags, so the FAQ label looks like a link
        // while its other flags are kept.
        tv_faqs.setPaintFlags(tv_faqs.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        return view;
    }

    @Override
    @OnClick({R.id.btn_submit, R.id.tv_faqs})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                String name = et_name.getText().toString().trim();
                String email = et_email.getText().toString().trim();
                String phone = et_phone.getText().toString().trim();
                String message = et_message.getText().toString().trim();
                // Only a checked phone radio button sends "phone"; if neither button is selected,
                // "email" is sent.
                String contactType = rb_phone.isChecked() ? "phone" : "email";

                // The checks stop at the first failure; for example, a bad email format is
                // reported before an empty phone. The phone is checked only for being non-empty.
                if (name.isEmpty()) {
                    showSnackBar(main, getString(R.string.required, getString(R.string.name)));
                } else if (email.isEmpty()) {
                    showSnackBar(main, getString(R.string.required, getString(R.string.email)));
                } else if (!Utills.isEmailValid(email)) {
                    showSnackBar(main, getString(R.string.invalid, getString(R.string.email)));
                } else if (phone.isEmpty()) {
                    showSnackBar(main, getString(R.string.required, getString(R.string.phone_number)));
                } else if (message.isEmpty()) {
                    showSnackBar(main, getString(R.string.required, getString(R.string.message)));
                } else if (cd.isConnectingToInternet()) {
                    rp.contactUs(CONTACT_US, name, email, phone, contactType, message);
                } else {
                    Utills.noInternet(mContext, main);
                }
                break;
            case R.id.tv_faqs:
                Intent intent = new Intent(mContext, FaqsActivity.class);
                startActivity(intent);
                break;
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

    @Override
    public void Failed(String tag, String errorMessage, JSONObject errorObject) {
        // errorObject must not be null here. An unauthorised status code takes priority over the
        // tag: the method returns after the session-expired alert, so the request's own error
        // message is not shown.
        if (errorObject.has("statusCode")) {
            if (errorObject.optInt("statusCode") == StaticData.Unauthorised_Code) {
                showUnauthorisedAlert(mContext, getString(R.string.app_name), getString(R.string.session_expired));
                return;
            }
        }
        switch (tag) {
            case CONTACT_US:
                showAlert(mContext, getString(R.string.app_name), errorMessage);
                break;
        }
    }

    @Override
    public void Success(String tag, JSONObject successObject) {
        switch (tag) {
            case CONTACT_US:
                try {
                    // getString throws when replyMessage is absent; the exception is only logged,
                    // so no dialog appears and the form keeps its contents.
                    String message = successObject.getString("replyMessage");
                    showSuccessAlert(mContext, getString(R.string.app_name), message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    private void showSuccessAlert(Context mContext, String strTitle, String strBody) {
        final Dialog dialog = new Dialog(mContext, R.style.DialogFadeAnim);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // This blocks only outside taps; the back key can still dismiss the dialog, and the form
        // is then not cleared, because clearing happens only in the OK handler.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.custom_app_dialog);

        TextView txtTitle = dialog.findViewById(R.id.txt_title);
        TextView txtMessage = dialog.findViewById(R.id.txt_message);
        TextView txtAction1 = dialog.findViewById(R.id.txt_action1);
        TextView txtAction2 = dialog.findViewById(R.id.txt_action2);
        TextView txtAction3 = dialog.findViewById(R.id.txt_action3);

        // Only the third of the layout's three action slots is shown, labelled OK.
        txtAction3.setVisibility(View.VISIBLE);
        txtAction1.setVisibility(View.GONE);
        txtAction2.setVisibility(View.GONE);

        txtAction3.setText(mContext.getResources().getString(R.string.ok));
        txtTitle.setText(strTitle);
        txtMessage.setText(strBody);
        dialog.show();
        txtAction3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the four text fields after the user confirms; the radio button choice is
                // kept.
                et_name.setText("");
                et_email.setText("");
                et_phone.setText("");
                et_message.setText("");
                dialog.dismiss();
            }
        });
    }
}
