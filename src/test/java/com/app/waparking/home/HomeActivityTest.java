/*
 * Checks the home screen's drawer end to end with a signed-in user: the home fragment and place
 * search show first, the top drawer row holds the user's name and phone, row 11 swaps in the
 * invite fragment and hides the search, and row 12 logs out. `navRow` forces a layout before each
 * lookup, so every row it returns has been bound by the adapter.
 */
package com.app.waparking.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.waparking.R;
import com.app.waparking.activity.HomeActivity;
import com.app.waparking.activity.LoginActivity;
import com.app.waparking.fragment.HomeFragment;
import com.app.waparking.fragment.InviteFriendsFragment;
import com.app.waparking.util.PreferenceUtils;
import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;

/** The home screen with its drawer. */
public class HomeActivityTest extends HomeTest {

    /** The drawer row at this position, laid out tall enough to hold every row. */
    static View navRow(HomeActivity activity, int position) {
        // Without a measure and layout pass, `findViewHolderForAdapterPosition` finds no holder
        // for the row and `.itemView` throws a NullPointerException. The exact 600 by 4000 size is
        // tall enough that rows 0 through 12 are all bound.
        RecyclerView nav = activity.findViewById(R.id.rv_nav);
        nav.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        nav.layout(0, 0, 600, 4000);
        return nav.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void drawerShowsTheUserOpensAScreenAndLogsOut() {
        signIn("7044400001", "Dana");
        // The token is read first, and the wait lasts until the preferences hold it, so the later
        // check can show that logout keeps it.
        String deviceToken = FirebaseInstanceId.getInstance().getToken();
        await(() -> deviceToken.equals(PreferenceUtils.getDeviceToken(app)));
        HomeActivity activity = startHome();
        assertTrue(shown(activity) instanceof HomeFragment);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_search_location).getVisibility());

        View user = navRow(activity, 0);
        assertEquals("Dana Test", ((TextView) user.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("+91 7044400001", ((TextView) user.findViewById(R.id.tv_mobile)).getText().toString());

        // Row 11 should replace the container fragment, set the title and hide the place search.
        click(navRow(activity, 11));
        assertTrue(shown(activity) instanceof InviteFriendsFragment);
        assertEquals("Invite friends", ((TextView) activity.findViewById(R.id.activity_title)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_search_location).getVisibility());
        assertTrue(navRow(activity, 11).isActivated());

        // Row 12 logs out. It starts the login screen with a cleared task and finishes this
        // activity.
        click(navRow(activity, 12));
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertFalse(PreferenceUtils.getIsLogin(app));
        assertEquals("", PreferenceUtils.getId(app));
        // Logout clears the login flag and id, but the stored device token stays.
        assertEquals(deviceToken, PreferenceUtils.getDeviceToken(app));
        assertTrue(activity.isFinishing());
        // Clicking logout does not move the activated state away from the row chosen before it.
        assertTrue("the logout row keeps the selection", navRow(activity, 11).isActivated());
    }
}
