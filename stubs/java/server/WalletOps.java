// Stand-in for the app's server (not the real backend): receipts, payments, wallet, checksums (never paid), invoices.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import static server.ParkingServer.fail;
import static server.ParkingServer.money;
import static server.ParkingServer.obj;
import static server.ParkingServer.ok;

final class WalletOps {
    private static final String CHECKSUM_KEY = "waparking-stand-in";

    private WalletOps() {
    }

    static void register(Map<String, ParkingServer.Op> ops) {
        ops.put("getParkingPaymentReceipt", WalletOps::getParkingPaymentReceipt);
        ops.put("sendPaymentReceipt", WalletOps::sendPaymentReceipt);
        ops.put("completeParkingPayment", WalletOps::completeParkingPayment);
        ops.put("payParkingPayment", WalletOps::payParkingPayment);
        ops.put("generateChecksum", WalletOps::generateChecksum);
        ops.put("verifyChecksum", WalletOps::verifyChecksum);
        ops.put("createWalletTransaction", WalletOps::createWalletTransaction);
        ops.put("getOrderStatusData", WalletOps::getOrderStatusData);
        ops.put("sendWithdrawRequest", WalletOps::sendWithdrawRequest);
        ops.put("getSummary", WalletOps::getSummary);
        ops.put("getTransactionHistory", WalletOps::getTransactionHistory);
    }

    private static ServerState.Txn txn(ServerState s, String userId, String type, double amount) {
        ServerState.Txn t = new ServerState.Txn();
        t.id = s.nextId("txn");
        t.user_id = userId;
        t.type = type;
        t.amount = amount;
        t.added_on = s.nowText();
        s.transactions.add(t);
        return t;
    }

    /** Moves a completed booking's price from the driver's wallet to the owner's earnings. */
    static void charge(ServerState s, ServerState.Booking b) {
        ServerState.User driver = s.users.get(b.user_id), owner = s.users.get(b.owner_id);
        double price = Double.parseDouble(b.final_price);
        driver.wallet_amount -= price;
        owner.earning_balance += price;
        for (ServerState.Txn t : new ServerState.Txn[]{txn(s, driver.id, "paid", price), txn(s, owner.id, "receive", price)}) {
            t.invoice_id = b.invoice_id;
            t.booking_id = b.id;
            t.txn_id = "TXN" + b.invoice_id;
            t.name = driver.name();
            t.parking_owner_name = owner.name();
            t.payment_mode = "Wallet";
        }
        b.payment_status = "Yes";
    }

    private static ServerState.Booking completedBooking(ParkingServer.Req r) {
        ServerState.Booking b = ParkingOps.partyBooking(r);
        if (!b.status.equals("Complete")) throw fail("The receipt is ready once the parking is complete");
        return b;
    }

    private static ParkingServer.Reply getParkingPaymentReceipt(ParkingServer.Req r) {
        ServerState.Booking b = completedBooking(r);
        JsonObject o = ParkingOps.bookingJson(r.s, b);
        o.add("tax_info", obj("total", r.s.cgst + r.s.sgst, "cgst", r.s.cgst, "sgst", r.s.sgst));
        return ok("Receipt", o);
    }

    private static ParkingServer.Reply sendPaymentReceipt(ParkingServer.Req r) {
        completedBooking(r);
        if (r.get("type").equals("email")) {
            if (r.me.email.isEmpty()) throw fail("Please add an email address to your profile first");
            return ok("The receipt was sent to " + r.me.email, new JsonObject());
        }
        if (r.me.phone_number.isEmpty()) throw fail("Please add a phone number to your profile first");
        return ok("The receipt was sent by SMS to " + r.me.phone_code + " " + r.me.phone_number, new JsonObject());
    }

    private static ParkingServer.Reply completeParkingPayment(ParkingServer.Req r) {
        ServerState.Booking b = completedBooking(r);
        if (!b.owner_id.equals(r.me.id)) throw fail("Only the space owner can mark a payment as received");
        if (b.payment_status.equals("Yes")) throw fail("This parking is already paid");
        if (b.final_price.equals("0")) b.final_price = b.payable_amount = money(r.number("amount", "Amount"));
        b.payment_mode = "cash";
        b.payment_status = "Yes";
        return ok("Payment marked as received", ParkingOps.bookingJson(r.s, b));
    }

    private static ParkingServer.Reply payParkingPayment(ParkingServer.Req r) {
        ServerState.Booking b = completedBooking(r);
        if (!b.user_id.equals(r.me.id)) throw fail("Only the driver can pay this parking");
        if (b.payment_status.equals("Yes")) throw fail("This parking is already paid");
        if (r.me.wallet_amount < Double.parseDouble(b.final_price))
            throw fail("Insufficient wallet balance, please add funds", "amount_insufficient");
        charge(r.s, b);
        return ok("Payment successful", ParkingOps.bookingJson(r.s, b));
    }

    /** SHA-256 (hex) of the request's fields sorted by name, without CHECKSUMHASH. */
    private static String checksum(Map<String, String> fields) {
        StringBuilder sb = new StringBuilder(CHECKSUM_KEY);
        new TreeMap<>(fields).forEach((k, v) -> {
            if (!k.equals("CHECKSUMHASH") && !k.equals("method")) sb.append('|').append(k).append('=').append(v);
        });
        try {
            StringBuilder hex = new StringBuilder();
            for (byte x : MessageDigest.getInstance("SHA-256").digest(sb.toString().getBytes(StandardCharsets.UTF_8)))
                hex.append(String.format("%02x", x));
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static ParkingServer.Reply generateChecksum(ParkingServer.Req r) {
        r.need("ORDER_ID", "Order id");
        r.need("TXN_AMOUNT", "Amount");
        String hash = checksum(r.fields);
        return ok("Checksum generated", obj("ORDER_ID", r.get("ORDER_ID"), "CHECKSUMHASH", hash)).top("CHECKSUMHASH", hash);
    }

    /** The payment gateway is not available: a valid checksum still means an unpaid transaction. */
    private static ParkingServer.Reply verifyChecksum(ParkingServer.Req r) {
        boolean valid = checksum(r.fields).equals(r.get("CHECKSUMHASH"));
        return ok(valid ? "The payment gateway is not available" : "Checksum mismatch",
                obj("STATUS", "TXN_FAILURE", "TXNID", "", "ORDER_ID", r.get("ORDER_ID"), "TXN_AMOUNT", r.get("TXN_AMOUNT"),
                        "RESPMSG", valid ? "The payment gateway is not available" : "Checksum mismatch"));
    }

    private static ParkingServer.Reply createWalletTransaction(ParkingServer.Req r) {
        double amount = r.number("amount", "Amount");
        if (amount <= 0) throw fail("Amount is invalid");
        ServerState.Order o = new ServerState.Order();
        o.order_id = String.format("ORD%06d", Integer.parseInt(r.s.nextId("order")));
        o.user_id = r.me.id;
        o.amount = money(amount);
        o.added_on = r.s.nowText();
        r.s.orders.put(o.order_id, o);
        return ok("Order created", obj("order_id", o.order_id, "amount", o.amount));
    }

    private static ParkingServer.Reply getOrderStatusData(ParkingServer.Req r) {
        ServerState.Order o = r.s.orders.get(r.need("order_id", "Order id"));
        if (o == null || !o.user_id.equals(r.me.id)) throw fail("Order not found");
        if (o.status.equals("paid") && !o.credited) {
            if (o.txn_id.isEmpty()) o.txn_id = "TXN" + o.order_id;
            r.me.wallet_amount += Double.parseDouble(o.amount);
            ServerState.Txn t = txn(r.s, r.me.id, "add", Double.parseDouble(o.amount));
            t.txn_id = o.txn_id;
            t.name = r.me.name();
            t.card_name = o.card_name;
            t.payment_mode = o.payment_mode;
            o.credited = true;
        }
        return ok("Order status", obj("order_id", o.order_id, "txn_id", o.txn_id, "payment_status", o.status, "amount", o.amount));
    }

    private static ParkingServer.Reply sendWithdrawRequest(ParkingServer.Req r) {
        double amount = r.number("amount", "Amount");
        if (amount <= 0) throw fail("Amount is invalid");
        if (amount > r.me.earning_balance + 1e-9) throw fail("Amount exceeds your earning balance");
        r.me.earning_balance -= amount;
        ServerState.Withdrawal w = new ServerState.Withdrawal();
        w.id = r.s.nextId("withdrawal");
        w.user_id = r.me.id;
        w.amount = amount;
        w.added_on = r.s.nowText();
        r.s.withdrawals.add(w);
        return ok("Your withdraw request was sent", obj("id", w.id, "amount", money(amount), "status", w.status));
    }

    private static ParkingServer.Reply getSummary(ParkingServer.Req r) {
        LocalDateTime now = r.s.now();
        double monthEarning = 0, monthTotal = 0, totalEarning = 0;
        int monthPaid = 0, monthCount = 0, totalPaid = 0, totalCount = 0;
        for (ServerState.Booking b : r.s.bookings.values()) {
            if (!b.owner_id.equals(r.me.id) || !b.status.equals("Complete")) continue;
            LocalDateTime end = ServerState.parse(b.final_end_time);
            boolean thisMonth = end.getYear() == now.getYear() && end.getMonth() == now.getMonth();
            boolean paid = b.payment_status.equals("Yes");
            double price = Double.parseDouble(b.final_price);
            totalCount++;
            if (paid) {
                totalPaid++;
                totalEarning += price;
            }
            if (thisMonth) {
                monthCount++;
                monthTotal += price;
                if (paid) {
                    monthPaid++;
                    monthEarning += price;
                }
            }
        }
        return ok("Summary", obj("wallet_amount", r.me.wallet_amount, "earning_balance", r.me.earning_balance,
                "month_earning", money(monthEarning), "month_total_earning", money(monthTotal),
                "month_paid_reservation", String.valueOf(monthPaid), "month_total_reservation", String.valueOf(monthCount),
                "total_earning", money(totalEarning), "total_reservation", String.valueOf(totalCount),
                "total_paid_reservation", String.valueOf(totalPaid)));
    }

    private static ParkingServer.Reply getTransactionHistory(ParkingServer.Req r) {
        String type = r.get("type").isEmpty() ? "all" : r.get("type");
        if (!List.of("all", "paid", "receive", "add").contains(type)) throw fail("Type is invalid");
        List<ServerState.Txn> list = new ArrayList<>();
        for (ServerState.Txn t : r.s.transactions)
            if (t.user_id.equals(r.me.id) && (type.equals("all") || t.type.equals(type))) list.add(t);
        list.sort(Comparator.comparing((ServerState.Txn t) -> t.added_on).thenComparingInt(t -> Integer.parseInt(t.id)).reversed());
        Map<String, JsonArray> months = new LinkedHashMap<>();
        DateTimeFormatter monthFormat = DateTimeFormatter.ofPattern("MMMM yyyy", Locale.ENGLISH);
        for (ServerState.Txn t : list) {
            JsonObject o = obj("id", t.id, "type", t.type, "amount", money(t.amount), "invoice_id", t.invoice_id,
                    "txn_id", t.txn_id, "booking_id", t.booking_id, "added_on", t.added_on,
                    "member_info", obj("name", t.name, "parking_owner_name", t.parking_owner_name));
            if (t.type.equals("add")) o.add("transaction_detail", obj("card_name", t.card_name, "payment_mode", t.payment_mode));
            months.computeIfAbsent(ServerState.parse(t.added_on).format(monthFormat), k -> new JsonArray()).add(o);
        }
        JsonArray out = new JsonArray();
        months.forEach((month, items) -> out.add(obj("date", month, "transaction_list", items)));
        return ok(out.size() == 0 ? "No transactions yet" : "Transactions", out);
    }

    /** A one-page PDF for the booking that has this invoice id, or null. */
    static byte[] invoicePdf(ServerState s, String invoiceId) {
        ServerState.Booking b = null;
        for (ServerState.Booking x : s.bookings.values()) if (x.invoice_id.equals(invoiceId)) b = x;
        if (b == null) return null;
        String[] lines = {"WA Parking - Invoice " + b.invoice_id,
                "Parking: " + s.spaces.get(b.parking_space_id).get("building_name"),
                "Driver: " + s.users.get(b.user_id).name() + "   Owner: " + s.users.get(b.owner_id).name(),
                "From " + b.final_start_time + " to " + b.final_end_time,
                "Duration: " + b.final_hours + " " + b.duration_type + " at " + b.max_cost,
                "Gross: " + b.gross_amount + "   Tax: " + b.tax_amount + "   Total: " + b.final_price,
                "Paid: " + b.payment_status};
        StringBuilder text = new StringBuilder("BT /F1 12 Tf 50 780 Td 16 TL");
        for (String line : lines) text.append(" (").append(line.replaceAll("[()\\\\]", "")).append(") Tj T*");
        text.append(" ET");
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int off : offsets) pdf.append(String.format("%010d 00000 n \n", off));
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
