/*
 * Holds the shared helpers the sign-in tests use to drive activities under Robolectric and read
 * what the user sees. Typing and tapping each drain the main looper afterwards, so posted work
 * runs before a test asserts. `next` and `alert` wait for asynchronous request results: `next`
 * waits for a started activity and consumes its intent, and `alert` waits for the app dialog to
 * show a given message. `snackbar` reads the visible snackbar text and then advances the clock so
 * it expires. `signInAs` fills in and submits the Google/Facebook sign-in screen and returns its
 * result intent.
 */
package com.app.waparking.signin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.app.waparking.AppTest;
import com.app.waparking.R;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Driving the sign-in screens: typing, tapping, reading what the user sees next. */
abstract class ScreenTest extends AppTest {

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // `setup()` takes the activity through create, start and resume and makes it visible, so
        // its views can be found at once.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
        // Draining the looper lets text-change listeners run, such as an OTP field that submits
        // once it is full.
        idle();
    }

    static void type(Activity screen, int id, String text) {
        type(screen.getWindow().getDecorView(), id, text);
    }

    /** A tap; idling lets ButterKnife's click debounce reset. */
    static void tap(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    static void tap(Activity screen, int id) {
        tap(screen.getWindow().getDecorView(), id);
    }

    static void idle() {
        // This runs every task already due on the main looper without moving the clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen the given one starts, once its request came back. */
    static Intent next(Activity screen, Class<? extends Activity> expected) {
        // The wait only peeks, so the intent is not consumed; the `get` below removes it, and a
        // later call sees the next started activity.
        await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The app dialog (custom_app_dialog) once it shows the message; returns it. */
    static Dialog alert(String message) {
        // This keeps waiting while the latest dialog is missing, hidden, lacks `txt_message` or
        // shows different text, so a wrong message surfaces as an `await` timeout.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.txt_message) != null
                && message.equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_message)).getText().toString()));
        return ShadowDialog.getLatestDialog();
    }

    static void ok(Dialog dialog) {
        // `txt_action3` is the button tapped here; idling lets its click handler, such as
        // finishing the screen, run.
        dialog.findViewById(R.id.txt_action3).performClick();
        idle();
    }

    /** The text of the snackbar just shown on the screen (null if none); then lets it time out. */
    static String snackbar(Activity screen) {
        idle();
        String text = null;
        // If several snackbar texts are visible, the last one in view-tree order wins; with none
        // the result stays null.
        for (TextView view : snackbarTexts(screen.getWindow().getDecorView())) text = view.getText().toString();
        // Advancing ten seconds lets the snackbar time out, so the next call does not read this
        // old message again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        return text;
    }

    private static java.util.List<TextView> snackbarTexts(View view) {
        java.util.List<TextView> found = new java.util.ArrayList<>();
        // Only shown views count, so a snackbar still attached but hidden is skipped.
        if (view.getId() == R.id.snackbar_text && view.isShown()) found.add((TextView) view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                found.addAll(snackbarTexts(((ViewGroup) view).getChildAt(i)));
        return found;
    }

    static <T extends Fragment> T fragment(FragmentActivity host, Class<T> type) {
        // Idling first commits pending fragment transactions, for example after a tab is selected.
        idle();
        for (Fragment f : host.getSupportFragmentManager().getFragments())
            if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    /** The sign-in stand-in screen (Facebook and Google): gives a name and an email, returns its result. */
    static Intent signInAs(Intent signInScreen, String name, String email) {
        assertEquals(SignInHubActivity.class.getName(), signInScreen.getComponent().getClassName());
        SignInHubActivity hub = open(SignInHubActivity.class, signInScreen);
        // The form is the first child of the content view, and its children sit at fixed indexes:
        // name at 1, email at 2, submit at 3. Reordering that layout breaks this helper.
        LinearLayout form = (LinearLayout) ((ViewGroup) hub.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(1)).setText(name);
        ((EditText) form.getChildAt(2)).setText(email);
        form.getChildAt(3).performClick();
        // The screen must set `RESULT_OK` on submit; the returned intent then goes to
        // `receiveResult` in the calling test.
        assertEquals(Activity.RESULT_OK, shadowOf(hub).getResultCode());
        return shadowOf(hub).getResultIntent();
    }
}
