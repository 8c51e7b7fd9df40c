/*
 * Runs each sign-in or account job end to end through the real screens, one job per test. The jobs
 * are phone OTP sign-up followed by password login, email sign-up and login, Google and Facebook
 * sign-up sharing one email, password reset by email and by phone, phone verification, password
 * change, and session-expiry logout. Verification codes are read straight from the server's `otps`
 * map, and outcomes are checked both in `PreferenceUtils` and in the server's user records. Each
 * step takes the next screen's intent from `next` and opens it, so screens are chained by hand.
 */
package com.app.waparking.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.app.waparking.R;
import com.app.waparking.activity.ChangePasswordActivity;
import com.app.waparking.activity.EnterPasswordActivity;
import com.app.waparking.activity.EnterPhoneActivity;
import com.app.waparking.activity.HomeActivity;
import com.app.waparking.activity.HtmlTextActivity;
import com.app.waparking.activity.LoginActivity;
import com.app.waparking.activity.LoginParentActivity;
import com.app.waparking.activity.OtpVerificationActivity;
import com.app.waparking.activity.ResetPasswordOtpActivity;
import com.app.waparking.activity.ResetUpdatePasswordActivity;
import com.app.waparking.activity.SignUpActivity;
import com.app.waparking.fragment.LoginFragment;
import com.app.waparking.fragment.SignUpFragment;
import com.app.waparking.util.PreferenceUtils;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;

import server.ServerState;

/** One test a job of sign-in and account access, through the app's screens and the server stand-in. */
public class SignInJobsTest extends ScreenTest {

    private ServerState.User serverUser(String phoneOrEmail) {
        ServerState s = server().state;
        synchronized (s) {
            ServerState.User u = s.userByPhone(phoneOrEmail);
            // Phone is tried before email, so one helper takes either key; the result is null if
            // neither matches.
            return u != null ? u : s.userByEmail(phoneOrEmail);
        }
    }

    private String codeSentTo(String phoneOrEmail) {
        synchronized (server().state) {
            // The result is null when no code was recorded for that phone or email.
            return server().state.otps.get(phoneOrEmail);
        }
    }

    /** A user on the server, logged out on the device. */
    private ServerState.User loggedOutUser(String phone, String firstName) {
        ServerState.User user = signIn(phone, firstName);
        // Clearing preferences logs the device out but leaves the account and its password on the
        // server.
        PreferenceUtils.clearAllPreferences(app);
        return user;
    }

    private static void clickSpan(TextView view, int index) {
        Spanned text = (Spanned) view.getText();
        // `index` counts the `ClickableSpan`s in text order; an index past the last span throws.
        text.getSpans(0, text.length(), ClickableSpan.class)[index].onClick(view);
    }

    @Test
    public void newNumberSignsUpWithItsOtpAndThenLogsInWithThePassword() {
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.et_phone, "9333000101");
        tap(login, R.id.iv_next);
        // An unknown number leads from login to OTP verification, not to the password screen.
        OtpVerificationActivity otp = open(OtpVerificationActivity.class, next(login, OtpVerificationActivity.class));
        // Only the last two digits stay visible after the "+91" prefix.
        assertEquals("+91 xxxxxxxx01", text(otp, R.id.tv_phone));
        // Typing the full code triggers verification; an unregistered number then goes on to
        // sign-up.
        type(otp, R.id.otp_view, codeSentTo("9333000101"));

        SignUpActivity signUp = open(SignUpActivity.class, next(otp, SignUpActivity.class));
        clickSpan(signUp.findViewById(R.id.tv_agree_terms), 1);
        // The second span of the terms text opens the HTML page with slug "privacy-policy".
        assertEquals("privacy-policy", shadowOf(signUp).getNextStartedActivity().getStringExtra("slug"));
        type(signUp, R.id.et_first_name, "Asha");
        type(signUp, R.id.et_last_name, "Nair");
        type(signUp, R.id.et_password, "asha1");
        ((CheckBox) signUp.findViewById(R.id.cb_agree_terms)).setChecked(true);
        tap(signUp, R.id.btn_signup);
        next(signUp, HomeActivity.class);
        ServerState.User asha = serverUser("9333000101");
        assertEquals("Asha", asha.first_name);
        // The id saved on the device is the new server user's id.
        assertEquals(asha.id, PreferenceUtils.getId(app));
        // Signing up through an OTP leaves the phone marked verified.
        assertTrue(PreferenceUtils.getPhoneVerified(app));

        PreferenceUtils.clearAllPreferences(app);
        login = open(LoginActivity.class);
        type(login, R.id.et_phone, "9333000101");
        tap(login, R.id.iv_next);
        // The number is now registered, so login asks for the password instead of a code.
        EnterPasswordActivity password = open(EnterPasswordActivity.class, next(login, EnterPasswordActivity.class));
        assertEquals("Welcome back, Asha", text(password, R.id.tv_name));
        type(password, R.id.et_password, "asha1");
        tap(password, R.id.btn_login);
        next(password, HomeActivity.class);
        assertTrue(PreferenceUtils.getIsLogin(app));
        synchronized (server().state) {
            // The token saved on the device must map to Asha's id in the server's `tokens` map.
            assertEquals(asha.id, server().state.tokens.get(PreferenceUtils.getAuthToken(app)));
        }
    }

    @Test
    public void emailSignUpInTheSignUpTabThenReturnsToLogin() {
        LoginParentActivity parent = open(LoginParentActivity.class);
        ((TabLayout) parent.findViewById(R.id.tabs)).getTabAt(1).select();
        View form = fragment(parent, SignUpFragment.class).getView();

        CheckBox terms = form.findViewById(R.id.cb_agree_terms);
        clickSpan(terms, 0);
        Intent page = next(parent, HtmlTextActivity.class);
        HtmlTextActivity html = open(HtmlTextActivity.class, page);
        assertEquals("Terms and conditions", text(html, R.id.activity_title));
        // The page content loads by request after the screen opens, so the test waits for it.
        await(() -> text(html, R.id.tv_content).contains("By using WA Parking you agree"));

        type(form, R.id.et_email, "meera.signin@example.com");
        type(form, R.id.et_first_name, "Meera");
        type(form, R.id.et_last_name, "Iyer");
        type(form, R.id.et_password, "meera1");
        terms.setChecked(true);
        tap(form, R.id.btn_signup);
        // Email sign-up ends with a dialog; after OK the pager is back on tab 0, the login tab,
        // and no home screen is started.
        ok(alert("Sign up successful"));
        assertEquals(0, ((ViewPager) parent.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals("meera1", serverUser("meera.signin@example.com").password);
    }

    @Test
    public void emailLoginFromTheLoginScreenGoesHome() {
        ServerState.User ravi = loggedOutUser("9333000103", "Ravi");
        LoginActivity login = open(LoginActivity.class);
        tap(login, R.id.tv_email_login);
        LoginParentActivity parent = open(LoginParentActivity.class, next(login, LoginParentActivity.class));
        View form = fragment(parent, LoginFragment.class).getView();
        type(form, R.id.et_email, ravi.email);
        // "secret" is the password that `signIn` gives the account, which other tests here also
        // rely on.
        type(form, R.id.et_password, "secret");
        tap(form, R.id.btn_login);
        next(parent, HomeActivity.class);
        assertEquals(ravi.id, PreferenceUtils.getId(app));
        assertTrue(PreferenceUtils.getIsLogin(app));
    }

    @Test
    public void googleNewUserSignsUpPrefilledAndFacebookKnowsTheSameEmail() {
        LoginActivity login = open(LoginActivity.class);
        tap(login, R.id.btn_google);
        Intent signInScreen = shadowOf(login).getNextStartedActivity();
        Intent account = signInAs(signInScreen, "Kiran Rao", "kiran.signin@example.com");
        // This hands the sign-in screen's result back to login as if it had returned normally.
        shadowOf(login).receiveResult(signInScreen, Activity.RESULT_OK, account);

        Intent toSignUp = next(login, SignUpActivity.class);
        assertEquals("3", toSignUp.getStringExtra("mode"));
        SignUpActivity signUp = open(SignUpActivity.class, toSignUp);
        // The whole display name fills the first-name field, and the email is locked to the
        // account's address.
        assertEquals("Kiran Rao", text(signUp, R.id.et_first_name));
        assertEquals("kiran.signin@example.com", text(signUp, R.id.et_email));
        assertFalse(signUp.findViewById(R.id.et_email).isEnabled());
        type(signUp, R.id.et_last_name, "Rao");
        type(signUp, R.id.et_password, "kiran1");
        ((CheckBox) signUp.findViewById(R.id.cb_agree_terms)).setChecked(true);
        tap(signUp, R.id.btn_signup);
        // A social sign-up has no phone yet, so it continues to phone entry instead of home.
        next(signUp, EnterPhoneActivity.class);
        ServerState.User kiran = serverUser("kiran.signin@example.com");
        // The server stores the Google account's "id" extra as `google_id`.
        assertEquals(account.getStringExtra("id"), kiran.google_id);

        PreferenceUtils.clearAllPreferences(app);
        LoginParentActivity parent = open(LoginParentActivity.class);
        // Facebook sign-in starts from the login fragment with the same email as the Google
        // account.
        tap(fragment(parent, LoginFragment.class).getView(), R.id.btn_fb);
        signInScreen = shadowOf(parent).getNextStartedActivity();
        shadowOf(parent).receiveResult(signInScreen, Activity.RESULT_OK,
                signInAs(signInScreen, "Kiran Rao", "kiran.signin@example.com"));
        next(parent, EnterPhoneActivity.class);
        // Facebook sign-in lands on Kiran's existing account instead of a new one, and the server
        // records a Facebook id on it.
        assertEquals(kiran.id, PreferenceUtils.getId(app));
        assertFalse(serverUser("kiran.signin@example.com").fb_id.isEmpty());
    }

    @Test
    public void facebookNewUserInTheLoginTabContinuesInTheSignUpTab() {
        LoginParentActivity parent = open(LoginParentActivity.class);
        tap(fragment(parent, LoginFragment.class).getView(), R.id.btn_fb);
        Intent signInScreen = shadowOf(parent).getNextStartedActivity();
        Intent account = signInAs(signInScreen, "Lata", "lata.signin@example.com");
        shadowOf(parent).receiveResult(signInScreen, Activity.RESULT_OK, account);

        ViewPager pager = parent.findViewById(R.id.viewpager);
        // An unknown Facebook user is moved to the sign-up tab, with the email filled in and
        // locked.
        await(() -> pager.getCurrentItem() == 1);
        View form = fragment(parent, SignUpFragment.class).getView();
        assertEquals("lata.signin@example.com", ((TextView) form.findViewById(R.id.et_email)).getText().toString());
        assertFalse(form.findViewById(R.id.et_email).isEnabled());
        type(form, R.id.et_last_name, "Menon");
        type(form, R.id.et_password, "lata1");
        ((CheckBox) form.findViewById(R.id.cb_agree_terms)).setChecked(true);
        tap(form, R.id.btn_signup);
        next(parent, EnterPhoneActivity.class);
        ServerState.User lata = serverUser("lata.signin@example.com");
        // The new account keeps the Facebook account's "id" extra as `fb_id`.
        assertEquals(account.getStringExtra("id"), lata.fb_id);
        assertEquals(lata.id, PreferenceUtils.getId(app));
    }

    @Test
    public void forgotPasswordSendsACodeThenTheNewPasswordLogsIn() {
        ServerState.User gita = loggedOutUser("9333000105", "Gita");
        LoginParentActivity parent = open(LoginParentActivity.class);
        View form = fragment(parent, LoginFragment.class).getView();
        type(form, R.id.et_email, gita.email);
        // Forgot password uses the email already typed in the login form.
        tap(form, R.id.tv_forgot_password);

        ResetPasswordOtpActivity code = open(ResetPasswordOtpActivity.class, next(parent, ResetPasswordOtpActivity.class));
        // The mask keeps the first two characters of the local part and the whole domain.
        assertEquals("gi****@example.com", text(code, R.id.tv_email));
        // A reset by email hides the phone line.
        assertEquals(View.GONE, code.findViewById(R.id.tv_phone).getVisibility());
        type(code, R.id.otp_view, codeSentTo(gita.email));
        Intent toUpdate = next(code, ResetUpdatePasswordActivity.class);
        // The reset screen passes the user's id on to the update screen.
        assertEquals(gita.id, toUpdate.getStringExtra("userId"));

        ResetUpdatePasswordActivity update = open(ResetUpdatePasswordActivity.class, toUpdate);
        type(update, R.id.et_new_password, "gita22");
        type(update, R.id.et_confirm_password, "gita22");
        tap(update, R.id.btn_submit);
        ok(alert("Password updated successfully"));
        // After OK the update screen finishes, returning to the parent activity that is still
        // open.
        assertTrue(update.isFinishing());

        // The login form from before the reset is still live, so the new password is typed there.
        type(form, R.id.et_password, "gita22");
        tap(form, R.id.btn_login);
        next(parent, HomeActivity.class);
        assertEquals(gita.id, PreferenceUtils.getId(app));

        // The same reset starts from the phone password screen, this time sending the code to the
        // phone.
        EnterPasswordActivity password = open(EnterPasswordActivity.class, new Intent(app, EnterPasswordActivity.class)
                .putExtra("phone", gita.phone_number).putExtra("name", "Gita"));
        tap(password, R.id.tv_forgot_password);
        code = open(ResetPasswordOtpActivity.class, next(password, ResetPasswordOtpActivity.class));
        // Phone resets mask all but the last four digits.
        assertEquals("+91 ******0105", text(code, R.id.tv_phone));
        type(code, R.id.otp_view, codeSentTo(gita.phone_number));
        next(code, ResetUpdatePasswordActivity.class);
    }

    @Test
    public void phoneVerificationReturnsTheVerifiedNumber() {
        ServerState.User hari = signIn("9333000106", "Hari");
        EnterPhoneActivity enterPhone = open(EnterPhoneActivity.class);
        type(enterPhone, R.id.et_phone, "9333000166");
        tap(enterPhone, R.id.btn_next);
        Intent toOtp = next(enterPhone, OtpVerificationActivity.class);
        // The `comingFrom` extra tells the OTP screen it was opened from phone entry.
        assertEquals("EnterPhoneActivity", toOtp.getStringExtra("comingFrom"));

        OtpVerificationActivity otp = open(OtpVerificationActivity.class, toOtp);
        type(otp, R.id.otp_view, codeSentTo("9333000166"));
        ok(alert("Phone number verified successfully"));
        // Robolectric does not route results between activities, so the OTP screen's result is
        // delivered to phone entry by hand.
        shadowOf(enterPhone).receiveResult(toOtp, shadowOf(otp).getResultCode(), shadowOf(otp).getResultIntent());

        assertTrue(enterPhone.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(enterPhone).getResultCode());
        assertEquals("9333000166", shadowOf(enterPhone).getResultIntent().getStringExtra("phone"));
        assertEquals("+91", shadowOf(enterPhone).getResultIntent().getStringExtra("phoneCode"));
        // The server now holds the new number for Hari, marked verified.
        assertEquals("9333000166", hari.phone_number);
        assertEquals("Yes", hari.verification_status);
    }

    @Test
    public void changePasswordSetsTheNewPasswordOnTheServer() {
        ServerState.User uma = signIn("9333000107", "Uma");
        ChangePasswordActivity change = open(ChangePasswordActivity.class);
        type(change, R.id.et_current_password, "secret");
        type(change, R.id.et_new_password, "uma123");
        type(change, R.id.et_confirm_password, "uma123");
        tap(change, R.id.btn_submit);
        ok(alert("Password changed successfully"));
        assertTrue(change.isFinishing());
        assertEquals("uma123", uma.password);
    }

    @Test
    public void expiredSessionLogsOutToTheLoginScreen() {
        ServerState.User vik = signIn("9333000108", "Vik");
        synchronized (server().state) {
            // Removing through `values()` drops only one token mapped to Vik's id; if Vik had
            // several tokens, the rest would still work.
            server().state.tokens.values().remove(vik.id);
        }
        ChangePasswordActivity change = open(ChangePasswordActivity.class);
        type(change, R.id.et_current_password, "secret");
        type(change, R.id.et_new_password, "vik123");
        type(change, R.id.et_confirm_password, "vik123");
        tap(change, R.id.btn_submit);
        ok(alert(app.getString(R.string.session_expired)));
        Intent login = next(change, LoginActivity.class);
        // The login screen is started with `CLEAR_TASK`, so the back stack is emptied on logout.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertFalse(PreferenceUtils.getIsLogin(app));
        // The refused request leaves the old password in place.
        assertEquals("secret", vik.password);

        signIn("9333000109", "Zoya");
        // The second case logs out from home, using a token the server never issued.
        PreferenceUtils.setAuthToken(app, "expired");
        HomeActivity home = open(HomeActivity.class);
        // Navigation item 7 sends a request that meets the bad token and triggers the
        // session-expired dialog.
        home.onNavItemClick(7);
        ok(alert(app.getString(R.string.session_expired)));
        Intent started;
        // Home may have started other activities first, so intents are consumed until
        // `LoginActivity` appears; an empty queue ends the loop with null, and the assertion below
        // fails.
        do started = shadowOf(home).getNextStartedActivity();
        while (started != null && (started.getComponent() == null
                || !started.getComponent().getClassName().equals(LoginActivity.class.getName())));
        assertNotNull(started);
        assertFalse(PreferenceUtils.getIsLogin(app));
    }
}
