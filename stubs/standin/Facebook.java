// Host side of the Facebook SDK stand-in: the user's account and choices in its login and share dialogs (hooks), and the state its classes read.
package standin;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Facebook {
    public static final int LOGIN_REQUEST = 0xFB01, SHARE_REQUEST = 0xFB02;
    public static final String USER = "standin.facebook.user";
    private static final Map<String, JSONObject> profiles = new HashMap<>();
    private static final List<String> shared = new ArrayList<>();
    private static ForResult dialog;
    private static Object content;
    private static boolean appInstalled = true;

    /** SDK side: the login dialog (content null) or the share dialog opens. */
    public static void open(Activity activity, int requestCode, Object shareContent) {
        dialog = new ForResult(activity, requestCode);
        content = shareContent;
    }

    public static JSONObject profile(String userId) {
        return profiles.get(userId);
    }

    public static boolean appInstalled() {
        return appInstalled;
    }

    /** The user logs in to the open login dialog; email and pictureUrl may be null. */
    public static void userLogsIn(String userId, String name, String email, String pictureUrl) {
        ForResult d = take(LOGIN_REQUEST, "Facebook login dialog");
        try {
            JSONObject p = new JSONObject().put("id", userId).put("name", name).putOpt("email", email);
            if (pictureUrl != null) {
                p.put("picture", new JSONObject().put("data", new JSONObject().put("url", pictureUrl)));
            }
            profiles.put(userId, p);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        d.finish(Activity.RESULT_OK, new Intent().putExtra(USER, userId));
    }

    /** The user posts what the open share dialog shows. */
    public static void userShares() {
        ForResult d = take(SHARE_REQUEST, "Facebook share dialog");
        shared.add(String.valueOf(content));
        d.finish(Activity.RESULT_OK, new Intent());
    }

    /** The user closes the open login or share dialog. */
    public static void userCancels() {
        take(0, "Facebook dialog").finish(Activity.RESULT_CANCELED, null);
    }

    /** Whether the Facebook app is on the device (photo shares need it); default true. */
    public static void setAppInstalled(boolean installed) {
        appInstalled = installed;
    }

    /** What the user has posted, oldest first ("link URL" or "photo WxH"). */
    public static List<String> shared() {
        return new ArrayList<>(shared);
    }

    public static void reset() {
        profiles.clear();
        shared.clear();
        dialog = null;
        content = null;
        appInstalled = true;
        AccessToken.setCurrentAccessToken(null);
    }

    private static ForResult take(int requestCode, String what) {
        ForResult d = dialog;
        if (d == null || (requestCode != 0 && d.requestCode != requestCode)) throw ForResult.notOpen(what);
        dialog = null;
        return d;
    }
}
