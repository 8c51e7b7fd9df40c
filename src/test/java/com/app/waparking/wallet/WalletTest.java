/*
 * Tests the wallet page, adding funds through the payment web page, and withdrawing earnings, all
 * against the test server's state. openPaymentPage and returnToAddFund share the addFund and
 * payIntent fields and must be called in that order. The first creates the order and opens its
 * payment page; the second hands the page's result back and waits for the outcome dialog. Results
 * between screens are delivered by hand with receiveResult, using the intent each screen was
 * started with. Each test changes server state under its lock to set up balances or an order
 * status before the screen reads them.
 */
package com.app.waparking.wallet;

import static com.app.waparking.wallet.Screens.click;
import static com.app.waparking.wallet.Screens.fragment;
import static com.app.waparking.wallet.Screens.inDialog;
import static com.app.waparking.wallet.Screens.shows;
import static com.app.waparking.wallet.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.app.waparking.AppTest;
import com.app.waparking.R;
import com.app.waparking.activity.AddFundActivity;
import com.app.waparking.activity.HomeActivity;
import com.app.waparking.activity.TransactionsActivity;
import com.app.waparking.activity.WithdrawActivity;
import com.app.waparking.ccavenue.CCAvenueWebViewActivity;
import com.app.waparking.fragment.MyWalletFragment;
import com.app.waparking.util.Utills;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.ServerState;

/** Wallet summary, adding funds through the payment page, and withdrawing earnings. */
public class WalletTest extends AppTest {

    /**
     * Set by openWallet; the tests use it to read the activities the wallet page starts.
     */
    private HomeActivity home;

    /**
     * Menu item 5 opens MyWalletFragment. A non-empty balance text shows that the wallet summary
     * has loaded.
     */
    private View openWallet() {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.onNavItemClick(5);
        await(() -> fragment(home, MyWalletFragment.class) != null
                && !text(fragment(home, MyWalletFragment.class).getView(), R.id.tv_balance).isEmpty());
        return fragment(home, MyWalletFragment.class).getView();
    }

    /**
     * Utills' rupee text followed by " /-", the form in which the wallet and withdraw screens show
     * balances.
     */
    private String money(String amount) {
        return Utills.moneyConvert(app, amount) + " /-";
    }

    @Test
    public void walletShowsSummaryAndOpensAddFundsAndTransactions() {
        // Dora exists only as the booking's driver. The screens run as Walt, who is signed in
        // last.
        ServerState.User driver = signIn("9100000001", "Dora");
        ServerState.User me = signIn("9100000002", "Walt");
        ServerState state = server().state;
        // Walt owns a completed, paid booking worth 120, and his wallet holds 250.
        synchronized (state) {
            me.wallet_amount = 250;
            ServerState.Booking b = new ServerState.Booking();
            b.id = state.nextId("booking");
            b.user_id = driver.id;
            b.owner_id = me.id;
            b.parking_space_id = "";
            b.status = "Complete";
            b.payment_status = "Yes";
            b.final_price = "120";
            // An end time of now keeps the booking in the current month, so both the month and
            // total figures read 120 and 1.
            b.final_end_time = state.nowText();
            state.bookings.put(b.id, b);
        }
        View wallet = openWallet();
        assertEquals(money("250"), text(wallet, R.id.tv_balance));
        assertEquals(money("120"), text(wallet, R.id.tv_month_earning));
        assertEquals(money("120"), text(wallet, R.id.tv_total_earning));
        assertEquals("1", text(wallet, R.id.tv_month_reservations));
        assertEquals("1", text(wallet, R.id.tv_total_reservations));
        // earning_balance is not set here, unlike the withdraw test, where 300 makes the button
        // show.
        assertFalse(wallet.findViewById(R.id.btn_withdraw).isShown());

        click(wallet.findViewById(R.id.btn_add_fund));
        ShadowActivity.IntentForResult addFund = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(AddFundActivity.class.getName(), addFund.intent.getComponent().getClassName());
        // The server balance changes before the result arrives, so the balance text can only reach
        // 750 if the wallet reloads on the result.
        synchronized (state) {
            me.wallet_amount = 750;
        }
        shadowOf(home).receiveResult(addFund.intent, Activity.RESULT_OK, new Intent());
        await(() -> text(wallet, R.id.tv_balance).equals(money("750")));

        // The transactions screen is started without a result request, hence
        // getNextStartedActivity.
        click(wallet.findViewById(R.id.tv_all_transactions));
        assertEquals(TransactionsActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Set by openPaymentPage and read by the tests and by returnToAddFund; payIntent is the
     * request that the page's result must be routed back under.
     */
    private AddFundActivity addFund;
    private Intent payIntent;

    /** Picks 500 on the add-funds screen and opens the payment page of the order it creates. */
    private CCAvenueWebViewActivity openPaymentPage() {
        addFund = Robolectric.buildActivity(AddFundActivity.class).setup().get();
        click(addFund.findViewById(R.id.btn_next));
        // Next without an amount only shows the required message; no dialog means no order request
        // went out.
        assertTrue(shows(addFund, app.getString(R.string.required, app.getString(R.string.amount))));
        assertNull("no order without an amount", ShadowDialog.getLatestDialog());
        click(addFund.findViewById(R.id.tv_500));
        click(addFund.findViewById(R.id.btn_next));
        // peek leaves the started intent in place for the get on the next line; the wait covers
        // the order request to the server.
        await(() -> shadowOf(addFund).peekNextStartedActivityForResult() != null);
        payIntent = shadowOf(addFund).getNextStartedActivityForResult().intent;
        assertEquals("500", payIntent.getStringExtra("amount"));
        return Robolectric.buildActivity(CCAvenueWebViewActivity.class, payIntent).setup().get();
    }

    /**
     * The payment page must already be finishing with RESULT_OK. Its result goes back to addFund,
     * and the wait ends once the outcome dialog, identified by tv_message, is showing.
     */
    private void returnToAddFund(CCAvenueWebViewActivity page) {
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        shadowOf(addFund).receiveResult(payIntent, Activity.RESULT_OK, shadowOf(page).getResultIntent());
        await(() -> inDialog(R.id.tv_message) != null);
    }

    @Test
    public void unpaidOrderEndsInTheUnsuccessfulDialog() {
        ServerState.User me = signIn("9100000003", "Una");
        CCAvenueWebViewActivity page = openPaymentPage();
        String orderId = payIntent.getStringExtra("order_id");
        synchronized (server().state) {
            // The order the screen created is stored for this user with the chosen amount, kept as
            // the string "500".
            assertEquals(me.id, server().state.orders.get(orderId).user_id);
            assertEquals("500", server().state.orders.get(orderId).amount);
        }

        WebView web = page.findViewById(R.id.webview);
        String payPage = server().baseUrl() + "payment/pay?order_id=" + orderId;
        // The page loads the server's pay URL for this order.
        assertEquals(payPage, shadowOf(web).getLastLoadedUrl());
        WebViewClient client = shadowOf(web).getWebViewClient();
        // Starting the pay page itself does not close the activity; only the response URL below
        // does.
        client.onPageStarted(web, payPage, null);
        assertFalse(page.isFinishing());
        // the gateway page's "Return to the app" link, on the server the app is pointed at
        client.onPageStarted(web, server().baseUrl() + "payment/ccav/response/?order_id=" + orderId, null);
        // Reaching the response URL finishes the page with the order id in its result.
        assertEquals(orderId, shadowOf(page).getResultIntent().getStringExtra("orderId"));
        returnToAddFund(page);

        // The order was never marked paid, so the outcome is unsuccessful.
        assertEquals(app.getString(R.string.transaction_unsuccessful), inDialog(R.id.tv_message).getText().toString());
        click(inDialog(R.id.tv_ok));
        assertTrue(addFund.isFinishing());
        // OK closes add funds with RESULT_CANCELED, and the wallet stays at 0.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(addFund).getResultCode());
        synchronized (server().state) {
            assertEquals(0, me.wallet_amount, 0);
        }
    }

    @Test
    public void paidOrderCreditsTheWalletWithAnAddTransaction() {
        ServerState.User me = signIn("9100000004", "Pat");
        CCAvenueWebViewActivity page = openPaymentPage();
        String orderId = payIntent.getStringExtra("order_id");
        // Leaving by back still ends with RESULT_OK, as returnToAddFund asserts. The order is then
        // marked paid on the server before the result arrives.
        page.onBackPressed();
        synchronized (server().state) {
            server().state.orders.get(orderId).status = "paid";
        }
        returnToAddFund(page);
        // The back press shows the cancelled toast, yet the outcome at 516 follows the server's
        // paid status.
        assertEquals(app.getString(R.string.payment_cancelled), ShadowToast.getTextOfLatestToast());

        // The shown transaction id is "TXN" followed by the order id, e.g. order "12" gives
        // "TXN12".
        assertEquals(app.getString(R.string.transaction_successful, "TXN" + orderId),
                inDialog(R.id.tv_message).getText().toString());
        synchronized (server().state) {
            assertEquals(500, me.wallet_amount, 0);
            // The newest transaction is the last one in the server's list.
            ServerState.Txn added = server().state.transactions.get(server().state.transactions.size() - 1);
            assertEquals(me.id, added.user_id);
            assertEquals("add", added.type);
            assertEquals(500, added.amount, 0);
        }
        click(inDialog(R.id.tv_ok));
        assertTrue(addFund.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(addFund).getResultCode());
    }

    @Test
    public void walletWithdrawSendsTheRequestForTheEarnings() {
        ServerState.User me = signIn("9100000005", "Will");
        synchronized (server().state) {
            // A positive earning balance makes the withdraw button show.
            me.earning_balance = 300;
        }
        View wallet = openWallet();
        assertTrue(wallet.findViewById(R.id.btn_withdraw).isShown());
        click(wallet.findViewById(R.id.btn_withdraw));
        Intent intent = shadowOf(home).getNextStartedActivity();
        // The screen receives the earnings as a double, 300.0.
        assertEquals(300.0, intent.getDoubleExtra("earningBalance", 0), 0);

        WithdrawActivity withdraw = Robolectric.buildActivity(WithdrawActivity.class, intent).setup().get();
        // The withdraw screen formats the double's text "300.0", so the expected value is built
        // from that string.
        assertEquals(money("300.0"), text(withdraw.getWindow().getDecorView(), R.id.tv_balance));
        type(withdraw, R.id.et_amount, "120");
        click(withdraw.findViewById(R.id.btn_withdraw));
        await(() -> inDialog(R.id.txt_message) != null);
        // This message comes from the server's reply and is shown in a dialog.
        assertEquals("Your withdraw request was sent", inDialog(R.id.txt_message).getText().toString());
        synchronized (server().state) {
            // 300 minus the 120 withdrawn leaves 180.
            assertEquals(180, me.earning_balance, 0);
        }
        // The dialog's action closes the withdraw screen.
        click(inDialog(R.id.txt_action3));
        assertTrue(withdraw.isFinishing());
    }

    @Test
    public void withdrawRefusedWithoutBalanceOverItAndOverTheServersBalance() {
        ServerState.User me = signIn("9100000006", "Vic");
        synchronized (server().state) {
            me.earning_balance = 50;
        }
        // Given a balance of 0.0, the screen refuses even an amount of 10.
        WithdrawActivity none = Robolectric.buildActivity(WithdrawActivity.class, new Intent(app, WithdrawActivity.class)
                .putExtra("earningBalance", 0.0)).setup().get();
        type(none, R.id.et_amount, "10");
        click(none.findViewById(R.id.btn_withdraw));
        assertTrue(shows(none, app.getString(R.string.no_earning_balance)));

        // the screen was given 100, but the server holds 50
        WithdrawActivity withdraw = Robolectric.buildActivity(WithdrawActivity.class, new Intent(app, WithdrawActivity.class)
                .putExtra("earningBalance", 100.0)).setup().get();
        // Submitting with no amount shows the required message.
        click(withdraw.findViewById(R.id.btn_withdraw));
        assertTrue(shows(withdraw, app.getString(R.string.required, app.getString(R.string.amount))));
        // "." alone does not parse as an amount, so the invalid message shows.
        type(withdraw, R.id.et_amount, "."); // the start of ".5"
        click(withdraw.findViewById(R.id.btn_withdraw));
        assertTrue(shows(withdraw, app.getString(R.string.invalid, app.getString(R.string.amount))));
        // 150 is over the 100 the screen was given, so it is refused locally and no dialog opens.
        type(withdraw, R.id.et_amount, "150");
        click(withdraw.findViewById(R.id.btn_withdraw));
        assertTrue(shows(withdraw, app.getString(R.string.not_enough_balance)));
        assertNull("no request went out", ShadowDialog.getLatestDialog());

        // 80 passes the local check against 100, but the server holds only 50 and answers with its
        // refusal in a dialog, leaving the screen open.
        type(withdraw, R.id.et_amount, "80");
        click(withdraw.findViewById(R.id.btn_withdraw));
        await(() -> inDialog(R.id.txt_message) != null);
        assertEquals("Amount exceeds your earning balance", inDialog(R.id.txt_message).getText().toString());
        assertFalse(withdraw.isFinishing());
        synchronized (server().state) {
            assertEquals(50, me.earning_balance, 0);
            // No withdrawal for this user was stored.
            for (ServerState.Withdrawal w : server().state.withdrawals) assertFalse(w.user_id.equals(me.id));
        }
    }
}
