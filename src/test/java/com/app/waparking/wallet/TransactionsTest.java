/*
 * Seeds transactions straight into server state, opens the transactions screen and checks, tab by
 * tab, what each tab's list shows. page() selects a tab by its position among all, paid, receive
 * and add. It then waits until that tab's fragment is resumed and shows either rows or its empty
 * view. Row content is compared as the ordered texts of the list's visible TextViews, so every
 * month header and field of every row must match in order. Calls to page() within one test reuse
 * the same activity.
 */
package com.app.waparking.wallet;

import static com.app.waparking.wallet.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.app.waparking.AppTest;
import com.app.waparking.R;
import com.app.waparking.activity.TransactionsActivity;
import com.app.waparking.fragment.TransactionFragment;
import com.app.waparking.util.Utills;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import server.ServerState;

/** The transactions screen: a tab per type, each listing the user's transactions by month. */
public class TransactionsTest extends AppTest {

    /**
     * Created by the first page() call in a test; JUnit makes a fresh test instance per test, so
     * each test starts with null.
     */
    private TransactionsActivity screen;

    /**
     * Adds a transaction under the state's lock. invoice_id and txn_id share the given id, and
     * only "add" rows get a payment mode, which the row shows as its "From" text.
     */
    private void txn(ServerState.User me, String type, double amount, String addedOn, String id) {
        ServerState state = server().state;
        synchronized (state) {
            ServerState.Txn t = new ServerState.Txn();
            t.id = state.nextId("txn");
            t.user_id = me.id;
            t.type = type;
            t.amount = amount;
            t.added_on = addedOn;
            t.invoice_id = id;
            t.txn_id = id;
            t.name = "Dora Driver";
            t.parking_owner_name = "Olga Owner";
            if (type.equals("add")) t.payment_mode = "Credit Card";
            state.transactions.add(t);
        }
    }

    /** Opens the screen's tab of this type and returns its page once its list came back. */
    private View page(String type) {
        if (screen == null) screen = Robolectric.buildActivity(TransactionsActivity.class).setup().get();
        // The list order must match the screen's tab order. A type not in the list gives -1, which
        // names no tab.
        int tab = Arrays.asList("all", "paid", "receive", "add").indexOf(type);
        ((TabLayout) screen.findViewById(R.id.tabs)).getTabAt(tab).select();
        // Ready means the empty view is visible or the list has at least one row, which covers
        // empty tabs and full ones.
        await(() -> {
            View v = pageView(type);
            return v != null && (v.findViewById(R.id.ll_empty_view).getVisibility() == View.VISIBLE
                    || ((RecyclerView) v.findViewById(R.id.rv_transaction)).getChildCount() > 0);
        });
        return pageView(type);
    }

    /**
     * The manager can hold fragments for other tabs, so a page must carry this type in its
     * arguments and be resumed. Null means it is not ready yet.
     */
    private View pageView(String type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments())
            if (f instanceof TransactionFragment && type.equals(f.getArguments().getString("type")) && f.isResumed())
                return f.getView();
        return null;
    }

    /**
     * Expected amounts go through the app's own formatter, so the texts compare equal however the
     * rupee sign is written.
     */
    private String money(String amount) {
        return Utills.moneyConvert(app, amount);
    }

    /**
     * Only rows on screen become child views, and texts() reads only those, so a tall screen keeps
     * all rows in the comparison.
     */
    @Test
    @Config(qualifiers = "h1000dp") // every row on screen
    public void allTabListsTransactionsUnderTheirMonthNewestFirst() {
        // This transaction belongs to another user and must not appear in Tina's list; Tina,
        // signed in last, is the user the screen loads for.
        ServerState.User other = signIn("9200000001", "Otto");
        txn(other, "add", 999, "2026-03-20 10:00:00", "TXNX");
        ServerState.User me = signIn("9200000002", "Tina");
        // Seeded out of date order; the list groups by month newest first and orders within
        // February 07 before 05.
        txn(me, "paid", 120, "2026-02-05 09:00:00", "INV00001");
        txn(me, "add", 500, "2026-03-10 10:00:00", "TXN1");
        txn(me, "receive", 80, "2026-02-07 18:30:00", "INV00002");

        View all = page("all");
        TabLayout tabs = screen.findViewById(R.id.tabs);
        assertEquals(4, tabs.getTabCount());
        assertEquals("Added", tabs.getTabAt(3).getText().toString());
        // Runs the main looper's pending work so every row is bound before the texts are read.
        shadowOf(Looper.getMainLooper()).idle();
        // Each row reads: type label, counterpart, "id, dd-MM-yyyy", amount. An add row shows its
        // payment mode, a receive row the driver's name, and a paid row the parking owner's name.
        List<String> expected = Arrays.asList(
                "March 2026",
                app.getString(R.string.added_c), "From Credit Card", "TXN1, 10-03-2026", money("500"),
                "February 2026",
                app.getString(R.string.received_c), "From Dora Driver", "INV00002, 07-02-2026", money("80"),
                app.getString(R.string.paid_c), "To Olga Owner", "INV00001, 05-02-2026", money("120"));
        assertEquals(expected, texts(all.findViewById(R.id.rv_transaction)));
    }

    @Test
    public void typeTabsListOnlyTheirTypeAndAnEmptyOneSaysSo() {
        ServerState.User me = signIn("9200000003", "Tom");
        // Tom has only a paid and an add transaction, so the receive tab has nothing to show.
        txn(me, "paid", 120, "2026-02-05 09:00:00", "INV00003");
        txn(me, "add", 500, "2026-03-10 10:00:00", "TXN2");

        View paid = page("paid");
        assertEquals(Arrays.asList("February 2026", app.getString(R.string.paid_c), "To Olga Owner",
                "INV00003, 05-02-2026", money("120")), texts(paid.findViewById(R.id.rv_transaction)));

        // With no matching rows, the empty view shows and the list is hidden with GONE, not left
        // empty.
        View receive = page("receive");
        assertEquals(View.VISIBLE, receive.findViewById(R.id.ll_empty_view).getVisibility());
        assertEquals(View.GONE, receive.findViewById(R.id.rv_transaction).getVisibility());
    }
}
