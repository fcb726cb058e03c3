// Stand-in for the social SDK's HTTP server: accounts, tokens, profiles, friends, blocks, positions and room lists, in memory.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Answers the envelope {status, msg, data} (status 0 = ok) with HTTP 200. Every route but login/sdk and
 * login/refreshToken needs the Authorization header to hold a live access token (else status 401).
 */
public class SocialServer {
    private static final Gson GSON = new Gson();
    private static final String[] PROFILE_KEYS = {"nickname", "avatar", "birthday", "introduction", "cover", "country", "region", "sex", "custom"};
    private static final long REFRESH_LIFETIME = 30 * 24 * 3600;
    private static final AtomicInteger IN_FLIGHT = new AtomicInteger();
    private static HttpServer server;
    private static long lifetime = 7200;
    private static int nextOpenid = 10001;
    private static int edits;
    private static final Map<String, Account> byUserid = new HashMap<>();
    private static final Map<String, Account> byOpenid = new HashMap<>();
    private static final Map<String, Token> accessTokens = new HashMap<>();
    private static final Map<String, Token> refreshTokens = new HashMap<>();

    private static class Account {
        String userid, usertoken, openid, yunxinToken;
        long registered, lastLogin;
        final JsonObject profile = new JsonObject();
        final Map<String, String> friends = new LinkedHashMap<>(); // openid -> remark
        final Set<String> blocks = new LinkedHashSet<>();
        int friendsTs, blocksTs;
        double[] position; // lon, lat
    }

    private static class Token {
        final Account account;
        final long expires;

        Token(Account account, long expires) {
            this.account = account;
            this.expires = expires;
        }
    }

    private static class Refused extends RuntimeException {
        final int status;

        Refused(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    public static synchronized String start() {
        if (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            server.createContext("/", SocialServer::handle);
            server.start();
        }
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public static synchronized void reset() {
        byUserid.clear();
        byOpenid.clear();
        accessTokens.clear();
        refreshTokens.clear();
        nextOpenid = 10001;
        edits = 0;
        lifetime = 7200;
    }

    /** Lifetime of the access tokens issued from now on, in seconds (default 7200). */
    public static synchronized void setTokenLifetime(long seconds) {
        lifetime = seconds;
    }

    /** Hook: a peer logs in on its own device (POST login/sdk); returns its openid, or the refusal's msg. */
    public static String peerLogin(String userid, String usertoken) throws IOException {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(start() + "/login/sdk").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(GSON.toJson(obj("userid", userid, "usertoken", usertoken)).getBytes(StandardCharsets.UTF_8));
        JsonObject r = JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        return r.has("data") ? r.getAsJsonObject("data").get("openid").getAsString() : r.get("msg").getAsString();
    }

    /** Requests received and not yet answered. */
    public static int inFlight() {
        return IN_FLIGHT.get();
    }

    private static void handle(HttpExchange ex) throws IOException {
        IN_FLIGHT.incrementAndGet();
        try {
            JsonObject reply = new JsonObject();
            try {
                JsonElement data = route(ex.getRequestURI().getPath().substring(1), params(ex), ex);
                reply.addProperty("status", 0);
                reply.addProperty("msg", "ok");
                reply.add("data", data);
            } catch (Refused e) {
                reply.addProperty("status", e.status);
                reply.addProperty("msg", e.getMessage());
            } catch (RuntimeException e) {
                reply.addProperty("status", 400);
                reply.addProperty("msg", String.valueOf(e));
            }
            byte[] body = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
        } finally {
            ex.close();
            IN_FLIGHT.decrementAndGet();
        }
    }

    /** The query string (GET) and the JSON body (POST) in one object. */
    private static JsonObject params(HttpExchange ex) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        JsonObject p = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    p.addProperty(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return p;
    }

    private static synchronized JsonElement route(String route, JsonObject p, HttpExchange ex) {
        long now = System.currentTimeMillis();
        switch (route) {
            case "login/sdk": {
                String userid = text(p, "userid"), usertoken = text(p, "usertoken");
                if (userid.isEmpty() || usertoken.isEmpty()) {
                    throw new Refused(400, "userid and usertoken are required");
                }
                Account a = account(userid, usertoken, now);
                if (!a.usertoken.equals(usertoken)) {
                    throw new Refused(403, "wrong usertoken for " + userid);
                }
                boolean newuser = a.lastLogin == 0;
                a.lastLogin = now;
                Im.registerAccount(a.openid, a.yunxinToken);
                Im.setUser(a.openid, text(a.profile, "nickname"), text(a.profile, "avatar"));
                JsonObject data = issueTokens(a, p, ex, now);
                data.addProperty("openid", a.openid);
                data.addProperty("yunxin_token", a.yunxinToken);
                data.addProperty("time_timeout", lifetime);
                data.addProperty("newuser", newuser);
                return data;
            }
            case "login/refreshToken": {
                Token old = refreshTokens.remove(text(p, "refresh_token"));
                if (old == null || old.expires < now) {
                    throw new Refused(401, "refresh_token invalid or expired");
                }
                JsonObject data = issueTokens(old.account, p, ex, now);
                data.addProperty("token_expire", lifetime);
                return data;
            }
            default:
                break;
        }
        Account me = authorize(ex, now);
        switch (route) {
            case "login/userToken": {
                // A new usertoken for the userid: login/sdk accepts only that one from now on.
                String userid = text(p, "userid");
                if (userid.isEmpty()) {
                    throw new Refused(400, "userid is required");
                }
                Account a = account(userid, "", now);
                a.usertoken = UUID.randomUUID().toString();
                return obj("userid", userid, "usertoken", a.usertoken);
            }
            case "yunXin/token":
                return obj("token", me.yunxinToken, "uid", me.openid);
            case "user/profile":
                return me.profile.deepCopy();
            case "user/setProfile":
            case "user/setNickname":
            case "user/setAvatar":
            case "user/setBirthday":
            case "user/setSex":
            case "user/setCustom": {
                if (p.has("sex")) {
                    p.get("sex").getAsInt();
                }
                int changed = 0;
                for (String key : PROFILE_KEYS) {
                    if (p.has(key) && !p.get(key).isJsonNull()) {
                        me.profile.add(key, p.get(key));
                        changed++;
                    }
                }
                if (changed == 0) {
                    throw new Refused(400, "nothing to set");
                }
                Im.setUser(me.openid, text(me.profile, "nickname"), text(me.profile, "avatar"));
                for (String friend : me.friends.keySet()) {
                    notifyFriendChange(byOpenid.get(friend), me, "modify");
                }
                return me.profile.deepCopy();
            }
            case "user/friends":
                return obj("lastts", me.friendsTs, "openid", me.openid, "list", items(me, me.friends.keySet()));
            case "user/friendInfo":
                return item(me, target(p, me));
            case "user/addFriend": {
                Account t = target(p, me);
                me.friends.put(t.openid, text(p, "remarks"));
                t.friends.putIfAbsent(me.openid, "");
                me.friendsTs = t.friendsTs = ++edits;
                notifyFriendChange(t, me, "add");
                return null;
            }
            case "user/delFriend": {
                Account t = target(p, me);
                if (me.friends.remove(t.openid) == null) {
                    throw new Refused(404, t.openid + " is not a friend");
                }
                t.friends.remove(me.openid);
                me.friendsTs = t.friendsTs = ++edits;
                notifyFriendChange(t, me, "delete");
                return null;
            }
            case "user/blocks":
                return obj("lastts", me.blocksTs, "list", items(me, me.blocks));
            case "user/addBlock":
                me.blocks.add(target(p, me).openid);
                me.blocksTs = ++edits;
                return null;
            case "user/delBlock":
                if (!me.blocks.remove(target(p, me).openid)) {
                    throw new Refused(404, "not blocked");
                }
                me.blocksTs = ++edits;
                return null;
            case "user/lbsAdd":
                me.position = lonLat(p);
                return null;
            case "user/lbsDelete":
                if (me.position == null) {
                    throw new Refused(404, "no position stored");
                }
                me.position = null;
                return null;
            case "user/lbsRadius": {
                double[] here = lonLat(p);
                double radius = p.get("radius").getAsDouble();
                Account nearest = null;
                double best = 0;
                for (Account a : byOpenid.values()) {
                    if (a != me && a.position != null && !me.blocks.contains(a.openid)) {
                        double d = distance(here, a.position);
                        if (d <= radius && (nearest == null || d < best)) {
                            nearest = a;
                            best = d;
                        }
                    }
                }
                if (nearest == null) {
                    throw new Refused(404, "nobody within " + radius + " m");
                }
                JsonObject data = item(me, nearest);
                data.addProperty("dt", Math.round(best));
                return data;
            }
            case "CRoom/onlineList": {
                JsonArray list = new JsonArray();
                for (String account : ImRooms.onlineAccounts(text(p, "id"))) {
                    Account a = byOpenid.get(account);
                    list.add(obj("openid", account, "nickname", a == null ? "" : text(a.profile, "nickname"),
                            "avatar", a == null ? "" : text(a.profile, "avatar")));
                }
                return list;
            }
            default:
                throw new Refused(404, "no route " + route);
        }
    }

    /** The account of a userid, created with its first usertoken, openid and yunxin token. */
    private static Account account(String userid, String usertoken, long now) {
        Account a = byUserid.get(userid);
        if (a == null) {
            a = new Account();
            a.userid = userid;
            a.usertoken = usertoken;
            a.openid = String.valueOf(nextOpenid++);
            a.yunxinToken = UUID.randomUUID().toString().replace("-", "");
            a.registered = now;
            for (String key : PROFILE_KEYS) {
                a.profile.addProperty(key, "");
            }
            a.profile.addProperty("nickname", userid);
            a.profile.addProperty("sex", 0);
            byUserid.put(userid, a);
            byOpenid.put(a.openid, a);
        }
        return a;
    }

    private static JsonObject issueTokens(Account a, JsonObject p, HttpExchange ex, long now) {
        String token = UUID.randomUUID().toString(), refresh = UUID.randomUUID().toString();
        accessTokens.put(token, new Token(a, now + lifetime * 1000));
        refreshTokens.put(refresh, new Token(a, now + REFRESH_LIFETIME * 1000));
        return obj("clientip", ex.getRemoteAddress().getAddress().getHostAddress(), "token", token,
                "refresh_token", refresh, "refresh_token_timeout", REFRESH_LIFETIME,
                "client_ts", p.has("timestamp") ? p.get("timestamp") : now / 1000, "server_ts", now / 1000);
    }

    private static Account authorize(HttpExchange ex, long now) {
        Token t = accessTokens.get(ex.getRequestHeaders().getFirst("Authorization"));
        if (t == null) {
            throw new Refused(401, "unknown access token");
        }
        if (t.expires < now) {
            throw new Refused(401, "access token expired");
        }
        return t.account;
    }

    private static Account target(JsonObject p, Account me) {
        Account t = byOpenid.get(text(p, "target"));
        if (t == null) {
            throw new Refused(404, "no user " + text(p, "target"));
        }
        if (t == me) {
            throw new Refused(400, "target is yourself");
        }
        return t;
    }

    /** oi openid, nn nickname, av avatar, sx sex, cm the owner's remark or else the user's custom, ti first and ll last login (epoch s). */
    private static JsonObject item(Account owner, Account a) {
        String remark = owner.friends.get(a.openid);
        return obj("oi", a.openid, "nn", text(a.profile, "nickname"), "ti", (int) (a.registered / 1000),
                "av", text(a.profile, "avatar"), "cm", remark == null || remark.isEmpty() ? text(a.profile, "custom") : remark,
                "sx", a.profile.get("sex").getAsInt(), "ll", (int) (a.lastLogin / 1000));
    }

    private static JsonArray items(Account owner, Collection<String> openids) {
        JsonArray list = new JsonArray();
        for (String openid : openids) {
            list.add(item(owner, byOpenid.get(openid)));
        }
        return list;
    }

    /** Tells the friend, if that is the IM stand-in's logged-in account, that the list changed (type 0). */
    private static void notifyFriendChange(Account to, Account from, String action) {
        if (to.openid.equals(Im.currentAccount())) {
            Im.customNotification(from.openid, GSON.toJson(obj("type", 0, "action", action)));
        }
    }

    private static double[] lonLat(JsonObject p) {
        double lon = p.get("lon").getAsDouble(), lat = p.get("lat").getAsDouble();
        if (Math.abs(lon) > 180 || Math.abs(lat) > 90) {
            throw new Refused(400, "lon/lat out of range");
        }
        return new double[]{lon, lat};
    }

    /** Great-circle distance in metres. */
    private static double distance(double[] a, double[] b) {
        double dLat = Math.toRadians(b[1] - a[1]), dLon = Math.toRadians(b[0] - a[0]);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(a[1])) * Math.cos(Math.toRadians(b[1])) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            o.add((String) keysAndValues[i], GSON.toJsonTree(keysAndValues[i + 1]));
        }
        return o;
    }
}
