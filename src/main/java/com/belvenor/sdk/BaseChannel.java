/*
 * Sends the SDK's channel requests and delivers their answers. Each public request method turns
 * its map into JSON through toJson and hands it to post, except logup, which sends its JSON string
 * as given. post does the network work on a new thread and reports back through the main looper.
 * loginbythirdpart wraps its caller's callback so that Config.login_info is set before the caller
 * hears of success. buryinPoint and onResume also pass the activity to SPUtils.init, and onResume
 * and onDestroy bracket the billing client's life.
 */
package com.belvenor.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.belvenor.sdk.pay.BillingClientHelper;
import com.belvenor.utils.ChannelCallback;
import com.belvenor.utils.SPUtils;
import com.belvenor.wx.Config;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Calls to the channel server. Each call posts its arguments as JSON to host + "/" + method on a
 * background thread; the server answers {status, msg, data} (status 0 = ok), and the callback gets
 * sucess(data) or fail(status, msg) on the main looper. The host is the system property
 * "channel.host". All members are static: the channels call them from static code.
 */
public class BaseChannel {
    /**
     * Read on every request, so changing the property affects later calls; when it is unset the
     * built-in default host is used.
     */
    private static String host() {
        return System.getProperty("channel.host", "https://api.channel-host.example");
    }

    /**
     * Logs the third-party identity in to the game; the account the server gives becomes
     * Config.login_info.
     */
    public static void loginbythirdpart(HashMap<String, Object> params, final ChannelCallback callback) {
        // The inner callback runs on the main looper, since post delivers there, and stands
        // between the server and the caller.
        post("loginbythirdpart", toJson(params), new ChannelCallback() {
            @Override
            public void sucess(String data) {
                try {
                    // The data must be a JSON object with a string "account"; otherwise the caller
                    // gets fail(-1, parser message) and never success, and login_info keeps its
                    // old value.
                    Config.login_info = new JSONObject(data).getString("account");
                } catch (JSONException e) {
                    callback.fail(-1, e.getMessage());
                    return;
                }
                // The caller receives the whole data text, not only the account.
                callback.sucess(data);
            }

            @Override
            public void fail(int code, String msg) {
                callback.fail(code, msg);
            }
        });
    }

    public static void report(HashMap<String, Object> params, ChannelCallback callback) {
        post("report", toJson(params), callback);
    }

    public static void buryinPoint(Activity activity, HashMap<String, Object> params, ChannelCallback callback) {
        SPUtils.init(activity);
        post("buryinPoint", toJson(params), callback);
    }

    public static void googlepay(HashMap<String, Object> params, ChannelCallback callback) {
        post("googlepay", toJson(params), callback);
    }

    public static void googlepaygp(HashMap<String, Object> params, ChannelCallback callback) {
        post("googlepaygp", toJson(params), callback);
    }

    public static void logup(String json, ChannelCallback callback) {
        post("logup", json, callback);
    }

    public static void onResume(Activity activity) {
        SPUtils.init(activity);
        BillingClientHelper.initBillingClient(activity);
    }

    public static void onDestroy(Activity activity) {
        BillingClientHelper.onDestroy(activity);
    }

    /** Map to JSON; org.json values (such as "ext") keep their JSON form. */
    static String toJson(Map<String, Object> params) {
        // org.json values are reparsed from their text because Gson would otherwise serialize
        // their internal fields; e.g. "ext" holding JSONObject {"a":1} comes out as "ext":{"a":1}.
        // Every other value, null included, goes through Gson's tree conversion.
        Gson gson = new Gson();
        JsonObject out = new JsonObject();
        for (Map.Entry<String, Object> e : params.entrySet()) {
            Object v = e.getValue();
            out.add(e.getKey(), v instanceof JSONObject || v instanceof JSONArray
                    ? JsonParser.parseString(v.toString()) : gson.toJsonTree(v));
        }
        return out.toString();
    }

    private static void post(final String method, final String body, final ChannelCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int status;
                String msg;
                String data = null;
                try {
                    // The method name is appended as one path segment, e.g. "report" gives host +
                    // "/report".
                    HttpURLConnection conn = (HttpURLConnection) new URL(host() + "/" + method).openConnection();
                    conn.setConnectTimeout(15000);
                    conn.setReadTimeout(15000);
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    try (OutputStream os = conn.getOutputStream()) {
                        os.write(body.getBytes(StandardCharsets.UTF_8));
                    }
                    int http = conn.getResponseCode();
                    // Codes of 400 and up are read from the error stream, which may be null; the
                    // loop then reads nothing.
                    InputStream in = http < 400 ? conn.getInputStream() : conn.getErrorStream();
                    ByteArrayOutputStream buf = new ByteArrayOutputStream();
                    byte[] b = new byte[4096];
                    for (int n; in != null && (n = in.read(b)) > 0; ) {
                        buf.write(b, 0, n);
                    }
                    conn.disconnect();
                    // An empty or non-object body throws here and ends as status -1 with the
                    // exception's message.
                    JsonObject env = JsonParser.parseString(buf.toString("UTF-8")).getAsJsonObject();
                    // Without a status field the HTTP code is used, so a 200 reply lacking status
                    // still reaches fail(200, msg).
                    status = env.has("status") ? env.get("status").getAsInt() : http;
                    msg = env.has("msg") ? env.get("msg").getAsString() : "";
                    JsonElement d = env.get("data");
                    if (status == 0) {
                        // Missing or null data becomes "", a primitive its bare text (5 gives
                        // "5"), and an object or array its JSON text; data stays null on failure,
                        // where it is not used.
                        data = d == null || d.isJsonNull() ? "" : d.isJsonPrimitive() ? d.getAsString() : d.toString();
                    }
                } catch (Exception e) {
                    status = -1;
                    // A null exception message becomes the text "null".
                    msg = String.valueOf(e.getMessage());
                }
                // Final copies are needed because the inner Runnable can capture only effectively
                // final locals.
                final int code = status;
                final String message = msg;
                final String result = data;
                // Callbacks therefore run on the UI thread, whatever thread made the request.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (code == 0) {
                            callback.sucess(result);
                        } else {
                            callback.fail(code, message);
                        }
                    }
                });
            }
        }).start();
    }
}
