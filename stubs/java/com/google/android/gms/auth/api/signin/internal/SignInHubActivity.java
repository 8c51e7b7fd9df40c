package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Locale;

/**
 * Stand-in sign-in screen shared by the Google Sign-In and Facebook login stand-ins (the real
 * services are not rebuilt). Views, in order, in one vertical LinearLayout: a TextView title
 * ("Sign in with <provider>"), an EditText for the name, an EditText for the email, a "Sign in"
 * Button and a "Cancel" Button. Sign in needs an email with an '@' and returns RESULT_OK with the
 * extras EXTRA_ID (decimal string made from a SHA-256 of the lower-cased email, so the same email
 * always gives the same id), EXTRA_NAME (the name, or the email's part before '@' if empty) and
 * EXTRA_EMAIL. Cancel or Back returns RESULT_CANCELED.
 */
public class SignInHubActivity extends Activity {
    public static final String EXTRA_PROVIDER = "provider";
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_NAME = "name";
    public static final String EXTRA_EMAIL = "email";

    private EditText nameField;
    private EditText emailField;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String provider = getIntent().getStringExtra(EXTRA_PROVIDER);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);

        TextView title = new TextView(this);
        title.setText("Sign in with " + (provider == null ? "Google" : provider));
        nameField = new EditText(this);
        nameField.setHint("Name");
        nameField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        emailField = new EditText(this);
        emailField.setHint("Email");
        emailField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        Button signIn = new Button(this);
        signIn.setText("Sign in");
        signIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signIn();
            }
        });
        Button cancel = new Button(this);
        cancel.setText("Cancel");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        layout.addView(title);
        layout.addView(nameField);
        layout.addView(emailField);
        layout.addView(signIn);
        layout.addView(cancel);
        setContentView(layout);
        setResult(RESULT_CANCELED);
    }

    private void signIn() {
        String email = emailField.getText().toString().trim();
        if (email.indexOf('@') < 1) {
            emailField.setError("Enter an email address");
            return;
        }
        String name = nameField.getText().toString().trim();
        if (name.isEmpty()) name = email.substring(0, email.indexOf('@'));
        setResult(RESULT_OK, new Intent()
                .putExtra(EXTRA_ID, idFor(email))
                .putExtra(EXTRA_NAME, name)
                .putExtra(EXTRA_EMAIL, email));
        finish();
    }

    /** A stable account id for an email: the first 8 bytes of its SHA-256, as a positive decimal. */
    private static String idFor(String email) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256")
                    .digest(email.toLowerCase(Locale.ROOT).getBytes("UTF-8"));
            byte[] first = new byte[8];
            System.arraycopy(hash, 0, first, 0, 8);
            return new BigInteger(1, first).toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
