// Stand-in for the app's server (not the real backend): support requests, FAQs, static pages, chat messages.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

import static server.ParkingServer.fail;
import static server.ParkingServer.obj;
import static server.ParkingServer.ok;

final class SupportOps {
    private SupportOps() {
    }

    static void register(Map<String, ParkingServer.Op> ops) {
        ops.put("contactUs", SupportOps::contactUs);
        ops.put("getFaqs", r -> ok("FAQs", r.s.content.getAsJsonArray("faqs").deepCopy()));
        ops.put("getPageContent", SupportOps::getPageContent);
        ops.put("getMessageSingle", r -> messages(r, false));
        ops.put("getUnreadMessages", r -> messages(r, true));
        ops.put("sendMessage", SupportOps::sendMessage);
    }

    private static ParkingServer.Reply contactUs(ParkingServer.Req r) {
        Map<String, String> request = new LinkedHashMap<>();
        request.put("user_id", r.me.id);
        request.put("name", r.need("name", "Name"));
        String type = r.get("contact_type");
        if (type.equals("email")) request.put("email", r.need("email", "Email"));
        else if (type.equals("phone")) request.put("phone_number", r.need("phone_number", "Phone number"));
        else throw fail("Contact type must be email or phone");
        request.put("contact_type", type);
        request.put("message", r.need("message", "Message"));
        request.put("added_on", r.s.nowText());
        r.s.contactRequests.add(request);
        return ok("Thank you for contacting us, we will get back to you soon", new JsonObject());
    }

    private static ParkingServer.Reply getPageContent(ParkingServer.Req r) {
        String slug = r.need("slug", "Page");
        JsonObject page = r.s.content.getAsJsonObject("pages").getAsJsonObject(slug);
        if (page == null) throw fail("Page not found");
        return ok(page.get("title").getAsString(), obj("slug", slug, "title", page.get("title"), "content", page.get("content")));
    }

    // ---- Chat: a thread is the messages of one booking between its driver and its owner
    // (or, without a booking, all messages between the two users)

    /** {booking id or "", the other user's id}; the caller must be a party of the booking. */
    private static String[] thread(ParkingServer.Req r) {
        String bookingId = r.get("booking_id"), member = r.get("member_id");
        if (!bookingId.isEmpty()) {
            ServerState.Booking b = ParkingOps.partyBooking(r);
            String other = b.user_id.equals(r.me.id) ? b.owner_id : b.user_id;
            if (!member.isEmpty() && !member.equals(other)) throw fail("This user is not part of the booking");
            return new String[]{bookingId, other};
        }
        if (!r.s.users.containsKey(member) || member.equals(r.me.id)) throw fail("User not found");
        return new String[]{"", member};
    }

    private static String threadId(String bookingId, String a, String b) {
        if (!bookingId.isEmpty()) return bookingId;
        return Integer.parseInt(a) < Integer.parseInt(b) ? a + "-" + b : b + "-" + a;
    }

    static JsonObject chatJson(ServerState s, ServerState.Message m) {
        return obj("id", m.id, "thread_id", m.thread_id, "booking_id", m.booking_id, "sender_id", m.sender_id,
                "receiver_id", m.receiver_id, "message", m.message,
                "profile_image", s.users.get(m.sender_id).profile_image, "add_date", m.add_date);
    }

    private static ParkingServer.Reply messages(ParkingServer.Req r, boolean unreadOnly) {
        String[] t = thread(r);
        String me = r.me.id, other = t[1];
        JsonArray out = new JsonArray();
        for (ServerState.Message m : r.s.messages) {
            boolean pair = (m.sender_id.equals(me) && m.receiver_id.equals(other)) || (m.sender_id.equals(other) && m.receiver_id.equals(me));
            if (!pair || (!t[0].isEmpty() && !t[0].equals(m.booking_id))) continue;
            if (unreadOnly && (m.read || !m.receiver_id.equals(me))) continue;
            out.add(chatJson(r.s, m));
            if (m.receiver_id.equals(me)) m.read = true;
        }
        return ok(out.size() == 0 ? "No messages" : "Messages", out);
    }

    private static ParkingServer.Reply sendMessage(ParkingServer.Req r) {
        String[] t = thread(r);
        ServerState.Message m = new ServerState.Message();
        m.message = r.need("message", "Message");
        m.id = r.s.nextId("message");
        m.booking_id = t[0];
        m.sender_id = r.me.id;
        m.receiver_id = t[1];
        m.thread_id = threadId(t[0], m.sender_id, m.receiver_id);
        m.add_date = r.s.nowText();
        r.s.messages.add(m);
        r.s.notify(m.receiver_id, "New message from " + r.me.name() + ": " + m.message, r.me.profile_image, "new_message", m.booking_id);
        return ok("Message sent", chatJson(r.s, m));
    }
}
