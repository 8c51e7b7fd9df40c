/*
 * Checks the refusals the sign-in flows depend on: wrong OTP codes on three screens, mismatched or
 * wrong passwords, an email or phone already owned by another account, and the order of the
 * sign-up form's checks. Screens are opened directly with hand-built intents where possible. User
 * counts are read under lock before and after, showing that a refused sign-up creates no account.
 */
package com.app.waparking.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.app.waparking.R;
import com.app.waparking.activity.ChangePasswordActivity;
import com.app.waparking.activity.EnterPasswordActivity;
import com.app.waparking.activity.EnterPhoneActivity;
import com.app.waparking.activity.LoginParentActivity;
import com.app.waparking.activity.OtpVerificationActivity;
import com.app.waparking.activity.ResetPasswordOtpActivity;
import com.app.waparking.fragment.SignUpFragment;
import com.app.waparking.util.PreferenceUtils;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;

import server.ServerState;

/** The rules the sign-in jobs rest on: codes, passwords, unique accounts, the sign-up checks. */
public class SignInRulesTest extends ScreenTest {

    private int userCount() {
        synchronized (server().state) {
            return server().state.users.size();
        }
    }

    private View signUpForm(LoginParentActivity parent) {
        ((TabLayout) parent.findViewById(R.id.tabs)).getTabAt(1).select();
        return fragment(parent, SignUpFragment.class).getView();
    }

    @Test
    public void aWrongCodeIsRefused() {
        // The expected code "1234" travels in the `otp` extra, so typing "4321" must be refused
        // and no next screen opened.
        Intent fromLogin = new Intent(app, OtpVerificationActivity.class).putExtra("comingFrom", "LoginActivity")
                .putExtra("phone", "9333000201").putExtra("phoneCode", "+91").putExtra("mode", "4").putExtra("otp", "1234");
        OtpVerificationActivity signUpCode = open(OtpVerificationActivity.class, fromLogin);
        type(signUpCode, R.id.otp_view, "4321");
        assertEquals("Invalid OTP", snackbar(signUpCode));
        assertNull(shadowOf(signUpCode).getNextStartedActivity());

        Intent fromForgot = new Intent(app, ResetPasswordOtpActivity.class).putExtra("userId", "1")
                .putExtra("type", "email").putExtra("email", "a@example.com").putExtra("otp", "1234")
                .putExtra("maskedEmail", "a****@example.com").putExtra("maskedPhone", "").putExtra("comingFrom", "LoginFragment");
        ResetPasswordOtpActivity resetCode = open(ResetPasswordOtpActivity.class, fromForgot);
        type(resetCode, R.id.otp_view, "0000");
        assertEquals("Invalid OTP", snackbar(resetCode));
        assertNull(shadowOf(resetCode).getNextStartedActivity());

        ServerState.User nia = signIn("9333000202", "Nia");
        synchronized (server().state) {
            // The server expects "1111" for this number, so the "2222" typed below is wrong and
            // Nia's phone stays the same.
            server().state.otps.put("9333000222", "1111");
        }
        OtpVerificationActivity phoneCode = open(OtpVerificationActivity.class, new Intent(app, OtpVerificationActivity.class)
                .putExtra("comingFrom", "EnterPhoneActivity").putExtra("phone", "9333000222").putExtra("phoneCode", "+91"));
        type(phoneCode, R.id.otp_view, "2222");
        // This screen reports the wrong code in a dialog, not a snackbar.
        alert("Invalid OTP");
        assertEquals("9333000202", nia.phone_number);
    }

    @Test
    public void passwordsAreChecked() {
        ServerState.User omar = signIn("9333000203", "Omar");
        ChangePasswordActivity change = open(ChangePasswordActivity.class);
        type(change, R.id.et_current_password, "secret");
        type(change, R.id.et_new_password, "omar12");
        type(change, R.id.et_confirm_password, "omar21");
        // A mismatch between the new and confirm passwords is caught on the device and shown as a
        // snackbar.
        tap(change, R.id.btn_submit);
        assertEquals("New password and confirm password do not match", snackbar(change));

        type(change, R.id.et_current_password, "wrong");
        type(change, R.id.et_confirm_password, "omar12");
        // Now the passwords match but the current one is wrong; the server refuses, the screen
        // stays open and the password is unchanged.
        tap(change, R.id.btn_submit);
        alert("Current password is incorrect");
        assertFalse(change.isFinishing());
        assertEquals("secret", omar.password);

        PreferenceUtils.clearAllPreferences(app);
        EnterPasswordActivity login = open(EnterPasswordActivity.class, new Intent(app, EnterPasswordActivity.class)
                .putExtra("phone", "9333000203").putExtra("name", "Omar"));
        type(login, R.id.et_password, "secret1");
        // A wrong password for a registered phone leaves the device logged out.
        tap(login, R.id.btn_login);
        alert("Invalid credentials");
        assertFalse(PreferenceUtils.getIsLogin(app));
    }

    @Test
    public void anEmailOrPhoneBelongsToOneAccount() {
        ServerState.User pia = signIn("9333000204", "Pia");
        PreferenceUtils.clearAllPreferences(app);
        int users = userCount();
        LoginParentActivity parent = open(LoginParentActivity.class);
        View form = signUpForm(parent);
        // The upper-cased copy of Pia's email is still refused, so the duplicate check ignores
        // case.
        type(form, R.id.et_email, pia.email.toUpperCase());
        type(form, R.id.et_first_name, "Other");
        type(form, R.id.et_last_name, "Pia");
        type(form, R.id.et_password, "other1");
        ((CheckBox) form.findViewById(R.id.cb_agree_terms)).setChecked(true);
        tap(form, R.id.btn_signup);
        alert("This email is already registered");
        assertEquals(users, userCount());

        // Raj becomes the signed-in user and then tries to take Pia's number.
        signIn("9333000205", "Raj");
        EnterPhoneActivity enterPhone = open(EnterPhoneActivity.class);
        type(enterPhone, R.id.et_phone, "9333000204");
        tap(enterPhone, R.id.btn_next);
        alert("This phone number is already registered");
        // The duplicate number is refused before any OTP screen is started.
        assertNull(shadowOf(enterPhone).getNextStartedActivity());
    }

    @Test
    public void signUpChecksItsFieldsInOrderBeforeAnyRequest() {
        int users = userCount();
        LoginParentActivity parent = open(LoginParentActivity.class);
        View form = signUpForm(parent);
        // Each step types one more field and then taps sign-up; the expected message comes from
        // the first check still failing. For example, "abc" has 3 characters and fails the
        // 4-character minimum, while "abcd" passes and leaves only the terms check.
        String[][] steps = {
                {"", "Email is required"},
                {"et_email:sam@", "Invalid Email"},
                {"et_email:sam@example.com", "First name is required"},
                {"et_first_name:Sam", "Last name is required"},
                {"et_last_name:Roy", "Password is required"},
                {"et_password:abc", "Password must contain at least 4 characters"},
                {"et_password:abcd", "Please accept the terms and conditions"}};
        for (String[] step : steps) {
            if (!step[0].isEmpty()) {
                // The split is on the first ':' only, so a value that contains a colon stays
                // whole.
                String[] field = step[0].split(":", 2);
                // The field name is turned into its resource id at run time, for example
                // "et_email" into `R.id.et_email`.
                type(form, app.getResources().getIdentifier(field[0], "id", app.getPackageName()), field[1]);
            }
            tap(form, R.id.btn_signup);
            assertEquals(step[1], snackbar(parent));
        }
        // None of the refused attempts created a user on the server.
        assertEquals(users, userCount());
    }
}
