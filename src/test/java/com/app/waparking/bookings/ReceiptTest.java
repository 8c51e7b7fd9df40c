/*
 * Tests for paying for, sending, downloading and rating a finished parking through the receipt and
 * past booking screens. pastParking sets up an owner, a driver with a car and wallet, and a
 * two-hour booking whose time is up, and it stores both users in fields for later checks against
 * the server state. receipt() builds the receipt screen and waits for its content to load. Dialog
 * contents are read from Robolectric's latest dialog, which may still be a progress dialog, so
 * waits poll until the expected view exists. Each test ends by checking the wallet, earnings and
 * review fields held in the shared server state.
 */
package com.app.waparking.bookings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.waparking.R;
import com.app.waparking.activity.AddFundActivity;
import com.app.waparking.activity.HomeActivity;
import com.app.waparking.activity.PastBookingDetailActivity;
import com.app.waparking.activity.PaymentReceiptActivity;
import com.app.waparking.activity.RateReviewActivity;
import com.app.waparking.fragment.MyBookingsFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import server.ServerState;

public class ReceiptTest extends BookingTest {

    /**
     * Set by pastParking so the tests can check the owner's earnings and the driver's wallet
     * afterwards.
     */
    private ServerState.User owner;
    private ServerState.User driver;

    /** A driver's two-hour parking at 50 an hour that is over; paid at once if the wallet holds it. */
    private ServerState.Booking pastParking(double wallet, String phone) {
        // Appending "1" and "2" to the phone prefix gives the owner and the driver distinct
        // numbers; for "950000001" the driver's number is "9500000012".
        owner = user(phone + "1", "Omar");
        ServerState.Space sp = space(owner, "Mall Basement", 13.50, 77.50);
        driver = signIn(phone + "2", "Dia");
        car(driver, wallet);
        ServerState.Booking b = booking(driver, sp, "Pending");
        timeUp(b);
        return b;
    }

    /** Opens the past booking from my bookings, as the user does. */
    private Intent openPastBooking() {
        // The past list loads asynchronously; after the wait, a layout pass creates the row so its
        // rl_item can be tapped.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        MyBookingsFragment f = MyBookingsTest.drawerScreen(home, 2, MyBookingsFragment.class);
        RecyclerView past = f.getView().findViewById(R.id.rv_past_bookings);
        await(() -> past.getAdapter().getItemCount() == 1);
        layout();
        click(past.getChildAt(0).findViewById(R.id.rl_item));
        return shadowOf(home).getNextStartedActivityForResult().intent;
    }

    private static PaymentReceiptActivity receipt(Intent intent) {
        PaymentReceiptActivity r = Robolectric.buildActivity(PaymentReceiptActivity.class, intent).setup().get();
        // The receipt fetches the booking, and the main view only becomes visible once it has
        // loaded.
        await(() -> r.findViewById(R.id.main).getVisibility() == View.VISIBLE);
        return r;
    }

    private static String dialogText(int id) {
        // the latest dialog may still be the progress dialog of the request
        TextView view = ShadowDialog.getLatestDialog().findViewById(id);
        // Returns "" when the view is missing, so a polling await keeps waiting instead of failing
        // on null.
        return view == null ? "" : view.getText().toString();
    }

    /** Details of an unpaid parking: paid on its receipt from the wallet, then the owner is rated. */
    @Test
    public void unpaidParkingIsPaidOnItsReceiptThenRated() {
        // With a wallet of 0 the parking stays unpaid when it ends. Funds of 150 are added only
        // after it is listed, so the detail screen opens with the pay button showing.
        ServerState.Booking b = pastParking(0, "950000000");
        Intent detailIntent = openPastBooking();
        synchronized (state()) {
            driver.wallet_amount = 150;
        }
        PastBookingDetailActivity detail = Robolectric.buildActivity(PastBookingDetailActivity.class, detailIntent)
                .setup().get();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_pay).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.btn_rate_review).getVisibility());

        click(detail.findViewById(R.id.btn_pay));
        ShadowActivity.IntentForResult pay = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(PaymentReceiptActivity.class.getName(), pay.intent.getComponent().getClassName());
        PaymentReceiptActivity r = receipt(pay.intent);
        // The receipt number pads the booking id to five digits, so id "12" is shown as
        // "INV00012".
        assertEquals("INV" + String.format("%05d", Integer.parseInt(b.id)), text(r, R.id.tv_receipt_number));
        // The 100 subtotal is split into 84.75 net and 15.25 tax: 84.75 × 0.18 ≈ 15.25 under the
        // two 9% parts, and the two amounts sum to 100.
        assertEquals("₹ 84.75", text(r, R.id.tv_current_amount));
        assertEquals("Tax (CGST 9.00%, SGST 9.00%)", text(r, R.id.tv_tax_label));
        assertEquals("₹ 15.25", text(r, R.id.tv_tax_amount));
        assertEquals("₹ 100", text(r, R.id.tv_total_amount));

        click(r.findViewById(R.id.btn_pay));
        // Waits past the progress dialog for the result dialog, which is the one holding tv_ok.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok) != null);
        assertTrue(dialogText(R.id.tv_message).startsWith("Transaction successful"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        assertTrue(r.isFinishing());
        synchronized (state()) {
            assertEquals("Yes", b.payment_status);
            // The wallet drops from 150 to 50, and the owner is credited the full 100 including
            // tax.
            assertEquals(50, driver.wallet_amount, 0.001);
            assertEquals(100, owner.earning_balance, 0.001);
        }
        // Forwards the receipt's result to the detail screen, which then hides its pay button.
        shadowOf(detail).receiveResult(pay.intent, shadowOf(r).getResultCode(), shadowOf(r).getResultIntent());
        assertEquals(View.GONE, detail.findViewById(R.id.btn_pay).getVisibility());

        click(detail.findViewById(R.id.btn_rate_review));
        ShadowActivity.IntentForResult rate = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(RateReviewActivity.class.getName(), rate.intent.getComponent().getClassName());
        RateReviewActivity rr = Robolectric.buildActivity(RateReviewActivity.class, rate.intent).setup().get();
        assertEquals("Omar Owner", text(rr, R.id.tv_name));
        ((RatingBar) rr.findViewById(R.id.rating_bar)).setRating(4);
        click(rr.findViewById(R.id.btn_submit));
        await(rr::isFinishing);
        synchronized (state()) {
            assertEquals("Yes", b.c_owner_review_status);
            assertEquals("4", b.c_owner_rating);
        }
        shadowOf(detail).receiveResult(rate.intent, shadowOf(rr).getResultCode(), shadowOf(rr).getResultIntent());
        assertEquals("You rated Omar Owner", text(detail, R.id.tv_name));
        // The detail screen's name and rating take the values returned from the rating screen.
        assertEquals(4f, ((RatingBar) detail.findViewById(R.id.rating_bar)).getRating(), 0.01);
    }

    /** A paid receipt goes out by SMS and email, its invoice downloads, and rating follows it. */
    @Test
    public void receiptIsSentDownloadedAndLeadsToRating() {
        // With 500 in the wallet the parking is paid when it ends, so the receipt shows no pay
        // button.
        ServerState.Booking b = pastParking(500, "950000001");
        PaymentReceiptActivity r = receipt(new Intent().putExtra("comingFrom", "OngoingParkingActivity")
                .putExtra("bookingId", b.id));
        assertEquals(View.GONE, r.findViewById(R.id.btn_pay).getVisibility());

        click(r.findViewById(R.id.iv_sms));
        // The driver's number from pastParking, "9500000012", is shown with the +91 prefix.
        await(() -> dialogText(R.id.txt_message).startsWith("The receipt was sent by SMS to +91 9500000012"));
        click(r.findViewById(R.id.iv_email));
        await(() -> dialogText(R.id.txt_message).equals("The receipt was sent to " + driver.email));

        // Storage permission is granted first so the tap goes straight to the download.
        shadowOf(r.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(r.findViewById(R.id.iv_download));
        DownloadManager dm = (DownloadManager) r.getSystemService(Context.DOWNLOAD_SERVICE);
        Cursor download = dm.query(new DownloadManager.Query());
        String uri = null;
        while (download.moveToNext()) uri = download.getString(download.getColumnIndex(DownloadManager.COLUMN_URI));
        synchronized (state()) {
            assertEquals(b.invoice_file, uri);
        }

        click(r.findViewById(R.id.btn_rate_review));
        Intent rate = shadowOf(r).getNextStartedActivity();
        assertEquals(RateReviewActivity.class.getName(), rate.getComponent().getClassName());
        assertEquals("PaymentReceiptActivity", rate.getStringExtra("comingFrom"));
        // The default passed is true, so a false result shows the extra was set explicitly.
        assertEquals(false, rate.getBooleanExtra("isOwner", true));
        assertEquals(b.id, rate.getStringExtra("bookingId"));
        assertEquals("Omar Owner", rate.getStringExtra("name"));
    }

    /** Too little in the wallet: the payment is refused and adding funds is offered. */
    @Test
    public void payingWithTooLittleInTheWalletOffersAddingFunds() {
        // A wallet of 30 is below the 100 total, so the payment must be refused.
        ServerState.Booking b = pastParking(30, "950000002");
        PaymentReceiptActivity r = receipt(new Intent().putExtra("comingFrom", "PastBookingDetailActivity")
                .putExtra("bookingId", b.id));
        click(r.findViewById(R.id.btn_pay));
        await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.txt_message) != null);
        assertEquals("Insufficient wallet balance, please add funds", dialogText(R.id.txt_message));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The third action of the refusal dialog opens AddFund for a result under ADD_FUND.
        click(dialog.findViewById(R.id.txt_action3));
        ShadowActivity.IntentForResult add = shadowOf(r).getNextStartedActivityForResult();
        assertEquals(AddFundActivity.class.getName(), add.intent.getComponent().getClassName());
        assertEquals(PaymentReceiptActivity.ADD_FUND, add.requestCode);
        synchronized (state()) {
            // A refused payment leaves the booking unpaid and the wallet at 30.
            assertEquals("No", b.payment_status);
            assertEquals(30, driver.wallet_amount, 0.001);
        }
    }
}
