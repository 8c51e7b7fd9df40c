package com.app.waparking.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.time.Duration;

import com.app.waparking.AppTest;
import com.app.waparking.R;
import com.app.waparking.activity.HomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The account area's way through the app: drawer screens of HomeActivity, taps, what shows. */
abstract class AccountScreens extends AppTest {

    /** Opens the drawer row on a new HomeActivity and returns its fragment. */
    static <T extends Fragment> T drawerScreen(int row, Class<T> type) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.onNavItemClick(row);
        idle();
        for (Fragment f : home.getSupportFragmentManager().getFragments())
            if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps the view and lets a second pass by (debounced taps re-enable, a snackbar replaces the
     * last one), then returns what it started.
     */
    static Intent tap(Activity activity, View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return shadowOf(activity).getNextStartedActivity();
    }

    static void type(View root, int id, String value) {
        ((TextView) root.findViewById(id)).setText(value);
    }

    /** Whether the text shows in the activity's window (snackbars included). */
    static boolean shows(Activity activity, String text) {
        // a snackbar from an earlier request may hold the next one back until it times out
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (shownText(activity).contains(text)) return true;
        }
        return false;
    }

    /** Every text shown in the activity's window, snackbars included. */
    static String shownText(Activity activity) {
        StringBuilder sb = new StringBuilder();
        collect(activity.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view instanceof TextView && view.isShown()) sb.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), sb);
    }

    /** The message of the latest app dialog (custom_app_dialog) if it is showing, else null. */
    static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(R.id.txt_message);
        return message == null ? null : message.getText().toString();
    }

    static void tapDialogOk() {
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_action3).performClick();
        idle();
    }
}
