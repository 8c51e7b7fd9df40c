// Stand-in for the app's server (not the real backend): HTTP on 127.0.0.1, request parsing, envelope, dispatch.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The app's server: {@code POST /api} (form or multipart; the field {@code method} names the
 * operation), the checksum pair under {@code /payment/}, the gateway pages (which never pay),
 * uploaded files under {@code /uploads/} and invoices under {@code /invoices/}.
 */
public class ParkingServer {
    /** Operations that need no auth token. */
    static final Set<String> OPEN = Set.of("getConfig", "checkPhoneLogin", "fbLogin", "googleLogin", "signUp",
            "resetPassword", "passwordLogin", "updatePassword", "getPageContent");

    public final ServerState state = new ServerState();
    private final Map<String, Op> ops = new HashMap<>();

    interface Op {
        Reply run(Req r);
    }

    /** One call: its text fields, its file parts, and the user its token names (null for open calls). */
    static final class Req {
        final ServerState s;
        final Map<String, String> fields;
        final Map<String, List<Upload>> files;
        ServerState.User me;

        Req(ServerState s, Map<String, String> fields, Map<String, List<Upload>> files) {
            this.s = s;
            this.fields = fields;
            this.files = files;
        }

        String get(String key) {
            String v = fields.get(key);
            return v == null ? "" : v.trim();
        }

        String need(String key, String label) {
            String v = get(key);
            if (v.isEmpty()) throw fail(label + " is required");
            return v;
        }

        double number(String key, String label) {
            try {
                return Double.parseDouble(need(key, label));
            } catch (NumberFormatException e) {
                throw fail(label + " is invalid");
            }
        }

        List<Upload> files(String name) {
            return files.getOrDefault(name, List.of());
        }
    }

    static final class Upload {
        final String fileName;
        final byte[] bytes;

        Upload(String fileName, byte[] bytes) {
            this.fileName = fileName;
            this.bytes = bytes;
        }
    }

    static final class Reply {
        final String message;
        final JsonElement data;
        final JsonObject extra = new JsonObject();

        Reply(String message, JsonElement data) {
            this.message = message;
            this.data = data == null ? new JsonObject() : data;
        }

        Reply top(String key, String value) {
            extra.addProperty(key, value);
            return this;
        }

        Reply top(String key, JsonElement value) {
            extra.add(key, value);
            return this;
        }
    }

    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;
        final String errorType;

        Fail(int code, String message, String errorType) {
            super(message);
            this.code = code;
            this.errorType = errorType;
        }
    }

    static Reply ok(String message, JsonElement data) {
        return new Reply(message, data);
    }

    static Fail fail(String message) {
        return new Fail(203, message, null);
    }

    static Fail fail(String message, String errorType) {
        return new Fail(203, message, errorType);
    }

    /** A JSON object from key/value pairs; values may be JsonElements, Numbers, Booleans or anything else (as text). */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            String k = (String) kv[i];
            if (v instanceof JsonElement) o.add(k, (JsonElement) v);
            else if (v instanceof Number) o.add(k, new JsonPrimitive((Number) v));
            else if (v instanceof Boolean) o.add(k, new JsonPrimitive((Boolean) v));
            else o.addProperty(k, v == null ? null : v.toString());
        }
        return o;
    }

    /** Money as text: "120", "120.5", "0". */
    static String money(double amount) {
        return java.math.BigDecimal.valueOf(Math.round(amount * 100) / 100.0).stripTrailingZeros().toPlainString();
    }

    private ParkingServer(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        state.baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        AccountOps.register(ops);
        ParkingOps.register(ops);
        WalletOps.register(ops);
        SupportOps.register(ops);
        http.createContext("/api", ex -> call(ex, null));
        http.createContext("/payment/generatechecksum", ex -> call(ex, "generateChecksum"));
        http.createContext("/payment/verifychecksum", ex -> call(ex, "verifyChecksum"));
        http.createContext("/payment/pay", this::payPage);
        http.createContext("/payment/ccav/response", this::gatewayResponse);
        http.createContext("/uploads/", ex -> {
            String name = ex.getRequestURI().getPath().substring("/uploads/".length());
            byte[] body;
            synchronized (state) {
                body = state.uploads.get(name);
            }
            String type = URLConnection.guessContentTypeFromName(name);
            send(ex, body == null ? 404 : 200, type == null ? "application/octet-stream" : type,
                    body == null ? "Not found".getBytes(StandardCharsets.UTF_8) : body);
        });
        http.createContext("/invoices/", ex -> {
            String name = ex.getRequestURI().getPath().substring("/invoices/".length()).replace(".pdf", "");
            byte[] pdf;
            synchronized (state) {
                pdf = WalletOps.invoicePdf(state, name);
            }
            if (pdf == null) send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            else send(ex, 200, "application/pdf", pdf);
        });
        http.start();
    }

    /** Starts a server on 127.0.0.1 (port 0 = any free port). */
    public static ParkingServer start(int port) {
        try {
            return new ParkingServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the parking server on port " + port, e);
        }
    }

    public String baseUrl() {
        return state.baseUrl;
    }

    public static void main(String[] args) {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("waparking.server.port", "8080"));
        ParkingServer server = start(port);
        System.out.println(server.baseUrl());
    }

    // ---- API calls

    private void call(HttpExchange ex, String fixedMethod) throws IOException {
        JsonObject body;
        try {
            Req req = parse(ex);
            String method = fixedMethod != null ? fixedMethod : req.get("method");
            synchronized (state) {
                body = answer(method, req, ex.getRequestHeaders().getFirst("Authorization"));
            }
        } catch (RuntimeException e) {
            body = envelope(new Fail(203, "Server error: " + e, null));
        }
        send(ex, 200, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject answer(String method, Req req, String authorization) {
        Op op = ops.get(method);
        try {
            if (op == null) throw fail("Unknown method: " + method);
            if (!OPEN.contains(method)) {
                String token = authorization == null ? "" : authorization.replaceFirst("(?i)^Bearer\\s+", "").trim();
                String userId = state.tokens.get(token);
                ServerState.User me = userId == null ? null : state.users.get(userId);
                String claimed = req.get("user_id");
                if (me == null || (!claimed.isEmpty() && !claimed.equals(me.id)))
                    throw new Fail(502, "Session expired", null);
                req.me = me;
                ParkingOps.completeDue(state); // bookings whose time is up are completed before any logged-in call
            }
            Reply reply = op.run(req);
            JsonObject out = obj("statusCode", 200, "status", "success", "replyMessage", reply.message, "data", reply.data);
            for (Map.Entry<String, JsonElement> e : reply.extra.entrySet()) out.add(e.getKey(), e.getValue());
            return out;
        } catch (Fail f) {
            return envelope(f);
        }
    }

    private static JsonObject envelope(Fail f) {
        JsonObject out = obj("statusCode", f.code, "status", "error", "replyMessage", f.getMessage());
        if (f.errorType != null) out.addProperty("errorType", f.errorType);
        out.add("data", new JsonObject());
        return out;
    }

    // ---- Gateway pages (the wallet top-up gateway is not available: nothing here ever pays)

    private void payPage(HttpExchange ex) throws IOException {
        String orderId = query(ex).getOrDefault("order_id", "");
        html(ex, "<h1>Payment gateway</h1><p>The payment gateway is not available here, so order "
                + escape(orderId) + " cannot be paid.</p><p><a href=\"/payment/ccav/response/?order_id="
                + escape(orderId) + "\">Return to the app</a></p>");
    }

    private void gatewayResponse(HttpExchange ex) throws IOException {
        Map<String, String> q = query(ex);
        if ("POST".equalsIgnoreCase(ex.getRequestMethod())) q.putAll(parse(ex).fields);
        html(ex, "<h1>Payment not completed</h1><p>Order " + escape(q.getOrDefault("order_id", ""))
                + " was not paid: the payment gateway is not available.</p>");
    }

    private static void html(HttpExchange ex, String body) throws IOException {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Payment</title></head><body>"
                + body + "</body></html>";
        send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---- HTTP plumbing

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> query(HttpExchange ex) {
        String q = ex.getRequestURI().getRawQuery();
        return q == null ? new LinkedHashMap<>() : form(q);
    }

    private static Map<String, String> form(String text) {
        Map<String, String> out = new LinkedHashMap<>();
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return out;
    }

    private Req parse(HttpExchange ex) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Map<String, String> fields = new LinkedHashMap<>();
        Map<String, List<Upload>> files = new LinkedHashMap<>();
        Matcher b = type == null ? null : Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
        if (b != null && type.toLowerCase().startsWith("multipart/") && b.find()) {
            multipart(body, ("--" + b.group(1)).getBytes(StandardCharsets.ISO_8859_1), fields, files);
        } else {
            fields.putAll(form(new String(body, StandardCharsets.UTF_8)));
        }
        return new Req(state, fields, files);
    }

    private static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");

    /** Splits a multipart body on its boundary: parts with a filename are files, the rest text fields. */
    private static void multipart(byte[] body, byte[] boundary, Map<String, String> fields, Map<String, List<Upload>> files) {
        int pos = indexOf(body, boundary, 0);
        while (pos >= 0) {
            int start = pos + boundary.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break; // closing boundary
            start += 2; // CRLF after the boundary
            int next = indexOf(body, boundary, start);
            if (next < 0) break;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > next) break;
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int contentEnd = next - 2; // CRLF before the boundary
            byte[] content = java.util.Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, contentEnd));
            Matcher n = NAME.matcher(headers);
            if (n.find()) {
                Matcher f = FILE_NAME.matcher(headers);
                if (f.find()) files.computeIfAbsent(n.group(1), k -> new ArrayList<>()).add(new Upload(f.group(1), content));
                else fields.put(n.group(1), new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }
}
