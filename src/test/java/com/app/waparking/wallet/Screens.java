package com.app.waparking.wallet;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** What the wallet tests do on screens: tap, type, read texts, dialogs and snackbars. */
final class Screens {
    private Screens() {
    }

    /** Taps and lets the main looper run (ButterKnife ignores a second tap until it has). */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** The texts of every shown TextView under root, in layout order. */
    static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        if (root.getVisibility() != View.VISIBLE) return out;
        if (root instanceof TextView) out.add(((TextView) root).getText().toString());
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(texts(((ViewGroup) root).getChildAt(i)));
        return out;
    }

    /** Whether a snackbar (or any shown text) with this message is on the activity's window. */
    static boolean shows(Activity activity, String message) {
        // a snackbar from an earlier request may hold the next one back until it times out
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (texts(activity.getWindow().getDecorView()).contains(message)) return true;
        }
        return false;
    }

    /** The view with this id in the latest dialog, or null (no dialog, or another kind). */
    static TextView inDialog(int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null || !d.isShowing() ? null : (TextView) d.findViewById(id);
    }

    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments())
            if (type.isInstance(f)) return type.cast(f);
        return null;
    }
}
