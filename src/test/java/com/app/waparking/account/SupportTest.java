/*
 * Covers the support screen's contact form, the FAQ list it links to, and the feedback screen,
 * using the server's list of contact requests as the record of what was sent. Two helpers read
 * that list's size and its latest entry under the server state's lock. The filled form is checked
 * both through its thank-you dialog and through the stored request. The validation test walks the
 * fields in order, expecting a new message at each step and no request at the end. The FAQ test
 * opens the first answer and closes it again.
 */
package com.app.waparking.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.app.waparking.R;
import com.app.waparking.activity.FaqsActivity;
import com.app.waparking.activity.FeedbackActivity;
import com.app.waparking.adapter.FaqAdapter;
import com.app.waparking.fragment.SupportFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.Map;

import server.ServerState;

/** Support (drawer row 10): the contact form and the FAQs it opens; feedback from my account. */
public class SupportTest extends AccountScreens {

    /**
     * Read under the lock because server threads append to this list as requests arrive.
     */
    private static int contactRequests() {
        synchronized (server().state) {
            return server().state.contactRequests.size();
        }
    }

    private static Map<String, String> lastContactRequest() {
        synchronized (server().state) {
            // The latest request is the last element. An empty list would throw
            // IndexOutOfBoundsException, so callers first wait for the dialog that follows a send.
            return server().state.contactRequests.get(server().state.contactRequests.size() - 1);
        }
    }

    @Test
    public void contactFormReachesSupportAndClearsOnOkThenFaqsOpen() {
        ServerState.User me = signIn("9000000811", "Dev");
        SupportFragment support = drawerScreen(10, SupportFragment.class);
        Activity home = support.requireActivity();
        View v = support.getView();
        type(v, R.id.et_name, "Dev Test");
        type(v, R.id.et_email, "dev@example.com");
        type(v, R.id.et_phone, "9000000811");
        type(v, R.id.et_message, "The gate code does not work");
        ((RadioButton) v.findViewById(R.id.rb_phone)).setChecked(true);
        tap(home, v, R.id.btn_submit);
        await(() -> dialogMessage() != null);

        assertEquals("Thank you for contacting us, we will get back to you soon", dialogMessage());
        Map<String, String> request = lastContactRequest();
        // Joining the fields into one string lets a single assertion show every mismatched value
        // at once.
        assertEquals(me.id + " phone 9000000811 The gate code does not work", request.get("user_id") + " "
                + request.get("contact_type") + " " + request.get("phone_number") + " " + request.get("message"));
        // Pressing OK on the dialog must clear all four fields, which is checked by joining them
        // and expecting an empty string.
        tapDialogOk();
        assertEquals("", text(v, R.id.et_name) + text(v, R.id.et_email) + text(v, R.id.et_phone) + text(v, R.id.et_message));

        assertEquals(FaqsActivity.class.getName(), tap(home, v, R.id.tv_faqs).getComponent().getClassName());
    }

    @Test
    public void contactFormNamesTheFirstMissingOrWrongFieldAndSendsNothing() {
        signIn("9000000812", "Esha");
        SupportFragment support = drawerScreen(10, SupportFragment.class);
        Activity home = support.requireActivity();
        View v = support.getView();
        int before = contactRequests();
        // Each row is the field to fill, its value, and the message expected next; a field id of 0
        // means submit the form unchanged. Fixing one field exposes the next problem: empty name,
        // empty email, malformed email, empty phone, then empty message.
        Object[][] steps = {{0, "", "Name is required"}, {R.id.et_name, "Esha", "Email is required"},
                {R.id.et_email, "esha@", "Invalid Email"}, {R.id.et_email, "esha@example.com", "Phone number is required"},
                {R.id.et_phone, "9000000812", "Message is required"}};
        for (Object[] step : steps) {
            if ((int) step[0] != 0) type(v, (int) step[0], (String) step[1]);
            tap(home, v, R.id.btn_submit);
            // The expected message also serves as the assertion label, so a failure names the step
            // that broke.
            assertTrue((String) step[2], shows(home, (String) step[2]));
        }
        // One more second of looper time lets any request that slipped through reach the server
        // before the counts are compared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(before, contactRequests());
    }

    @Test
    public void feedbackIsSentAsAContactRequestSignedWithTheStoredProfile() {
        // Only the message is typed here. The stored request must still carry the signed-in user's
        // name and email, taken from the stored profile.
        ServerState.User me = signIn("9000000813", "Farah");
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class,
                new Intent(app, FeedbackActivity.class)).setup().get();
        View v = feedback.findViewById(R.id.main);
        type(v, R.id.et_message, "Great app");
        tap(feedback, v, R.id.btn_submit);
        await(() -> dialogMessage() != null);

        Map<String, String> request = lastContactRequest();
        assertEquals("Farah Test " + me.email + " email Great app", request.get("name") + " " + request.get("email")
                + " " + request.get("contact_type") + " " + request.get("message"));
        tapDialogOk();
        // Pressing OK on the confirmation closes the feedback screen.
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void faqAnswerOpensAndClosesOnItsQuestion() {
        signIn("9000000814", "Gita");
        FaqsActivity faqs = Robolectric.buildActivity(FaqsActivity.class, new Intent(app, FaqsActivity.class)).setup().get();
        RecyclerView list = faqs.findViewById(R.id.rv_faqs);
        // Five FAQ entries are expected from the server. The holder check also waits for the first
        // row to be laid out.
        await(() -> list.getAdapter().getItemCount() == 5 && list.findViewHolderForAdapterPosition(0) != null);
        FaqAdapter.ItemHolder row = (FaqAdapter.ItemHolder) list.findViewHolderForAdapterPosition(0);
        assertEquals("How do I find a parking space?", row.tv_question.getText().toString());
        assertEquals(View.GONE, row.tv_answer.getVisibility());

        row.ll_question.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The holder is fetched again after each click, since rebinding may have replaced it.
        row = (FaqAdapter.ItemHolder) list.findViewHolderForAdapterPosition(0);
        assertEquals(View.VISIBLE, row.tv_answer.getVisibility());
        // The arrow's activated state follows the answer: activated while the answer is open,
        // cleared when it closes.
        assertTrue(row.iv_hide.isActivated());
        assertTrue(row.tv_answer.getText().toString().startsWith("Open Home, search a place"));

        row.ll_question.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        row = (FaqAdapter.ItemHolder) list.findViewHolderForAdapterPosition(0);
        assertEquals(View.GONE, row.tv_answer.getVisibility());
        assertFalse(row.iv_hide.isActivated());
    }
}
