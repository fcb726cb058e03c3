// Stand-in for the channel server that BaseChannel calls: third-party login, share material and results, Play purchase verification and billing logs. JDK HttpServer on 127.0.0.1, state in memory, answers {status, msg, data} (status 0 = ok).
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public final class ChannelServer {
    /** Share fields that buryinPoint echoes from the request. */
    private static final String[] SHARE_FIELDS = {"func", "uuid", "type", "method", "materialid", "transmitargs", "custom"};
    private static final Object STATE = new Object();
    private static final AtomicInteger IN_FLIGHT = new AtomicInteger();
    private static HttpServer server;
    /** "type/third-party id" -> game account */
    private static final Map<String, String> accounts = new HashMap<>();
    /** materialid -> {material, link} */
    private static final Map<String, String[]> materials = new HashMap<>();
    /** share uuid -> the share as buryinPoint answered it, with the fields and result that its report gave */
    private static final Map<String, JsonObject> shares = new HashMap<>();
    /** purchase token -> credit */
    private static final Map<String, JsonObject> credits = new HashMap<>();
    private static final List<String> logs = new ArrayList<>();

    private ChannelServer() {
    }

    /** Starts the server once; returns its base URL, the value for the "channel.host" property. */
    public static synchronized String start() {
        if (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            server.createContext("/", ChannelServer::handle);
            server.start();
        }
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public static void reset() {
        synchronized (STATE) {
            accounts.clear();
            materials.clear();
            shares.clear();
            credits.clear();
            logs.clear();
        }
    }

    /** Requests being handled now. */
    public static int inFlight() {
        return IN_FLIGHT.get();
    }

    /** The operator offers share material: "image" (link = image URL or path), "url" (link = page). */
    public static void addMaterial(String materialid, String material, String link) {
        synchronized (STATE) {
            materials.put(materialid, new String[]{material, link});
        }
    }

    /** The billing logs that logup received, oldest first. */
    public static List<String> logs() {
        synchronized (STATE) {
            return new ArrayList<>(logs);
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        IN_FLIGHT.incrementAndGet();
        try {
            InputStream in = ex.getRequestBody();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) > 0; ) {
                buf.write(b, 0, n);
            }
            JsonObject answer;
            try {
                String body = buf.toString("UTF-8");
                JsonObject req = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
                synchronized (STATE) {
                    answer = route(ex.getRequestURI().getPath().substring(1), req);
                }
            } catch (RuntimeException e) {
                answer = fail(400, "bad request: " + e.getMessage());
            }
            byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(200, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        } finally {
            IN_FLIGHT.decrementAndGet();
        }
    }

    private static JsonObject route(String method, JsonObject req) {
        switch (method) {
            case "loginbythirdpart":
                return login(req);
            case "buryinPoint":
                return buryinPoint(req);
            case "report":
                return report(req);
            case "googlepay":
            case "googlepaygp":
                return verify(method, req);
            case "logup":
                logs.add(req.toString());
                JsonObject kept = new JsonObject();
                kept.addProperty("count", logs.size());
                return ok(kept);
            default:
                return fail(404, "no such method: " + method);
        }
    }

    /** A third-party identity (the profile's id from ext, else openid) maps to one game account per type. */
    private static JsonObject login(JsonObject req) {
        String type = str(req, "type");
        JsonElement ext = req.get("ext");
        String id = "";
        if (ext != null && ext.isJsonObject()) {
            id = str(ext.getAsJsonObject(), "id");
            if (id.isEmpty()) {
                id = str(ext.getAsJsonObject(), "mId");
            }
        }
        if (id.isEmpty()) {
            id = str(req, "openid");
        }
        if (id.isEmpty()) {
            return fail(1, "no third-party id");
        }
        String key = type + "/" + id;
        String account = accounts.get(key);
        boolean fresh = account == null;
        if (fresh) {
            account = String.valueOf(10001 + accounts.size());
            accounts.put(key, account);
        }
        JsonObject data = new JsonObject();
        data.addProperty("account", account);
        data.addProperty("openid", id);
        data.addProperty("type", type);
        data.addProperty("isnew", fresh);
        return ok(data);
    }

    private static JsonObject buryinPoint(JsonObject req) {
        String uuid = str(req, "uuid");
        String[] m = materials.get(str(req, "materialid"));
        if (uuid.isEmpty() || m == null) {
            return fail(1, uuid.isEmpty() ? "no uuid" : "no material " + str(req, "materialid"));
        }
        JsonObject share = shareFields(req, new JsonObject());
        share.addProperty("material", m[0]);
        boolean link = "url".equals(m[0]);
        share.addProperty("image", link ? "" : m[1]);
        if (link) {
            share.addProperty("url", m[1]);
        }
        shares.put(uuid, share);
        return ok(share);
    }

    private static JsonObject report(JsonObject req) {
        String uuid = str(req, "uuid");
        JsonObject share = shares.get(uuid);
        if (share == null) {
            return fail(1, "unknown share " + uuid);
        }
        shareFields(req, share).addProperty("result", str(req, "result"));
        return ok(share.deepCopy());
    }

    /** Copies the share fields that req carries onto share. */
    private static JsonObject shareFields(JsonObject req, JsonObject share) {
        for (String k : SHARE_FIELDS) {
            if (req.has(k)) {
                share.add(k, req.get(k));
            }
        }
        return share;
    }

    /** A purchase is credited once, if its original JSON names its token and product and carries the store's signature. */
    private static JsonObject verify(String method, JsonObject req) {
        String token = str(req, "purchasetoken");
        String json = str(req, "originaljson");
        JsonObject p;
        try {
            p = JsonParser.parseString(json).getAsJsonObject();
        } catch (RuntimeException e) {
            return fail(2, "bad purchase");
        }
        if (token.isEmpty() || !token.equals(str(p, "purchaseToken")) || str(p, "productId").isEmpty()
                || !Store.sign(json).equals(str(req, "signature"))) {
            return fail(2, "purchase not verified");
        }
        if (credits.containsKey(token)) {
            return fail(3, "purchase already credited");
        }
        JsonObject credit = new JsonObject();
        credit.addProperty("orderNo", str(req, "orderNo"));
        credit.addProperty("productId", str(p, "productId"));
        credit.addProperty("orderId", str(p, "orderId"));
        credit.addProperty("channel", method);
        credits.put(token, credit);
        return ok(credit.deepCopy());
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonObject ok(JsonObject data) {
        JsonObject env = fail(0, "ok");
        env.add("data", data);
        return env;
    }

    private static JsonObject fail(int status, String msg) {
        JsonObject env = new JsonObject();
        env.addProperty("status", status);
        env.addProperty("msg", msg);
        return env;
    }
}
