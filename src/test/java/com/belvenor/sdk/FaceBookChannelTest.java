/*
 * Robolectric tests drive FaceBookChannel through its public calls. Before each test, start boots
 * the activity and registers a link material and a photo material; the photo is backed by a real
 * 64x48 PNG. The helpers issue a call and then settle, so that queued work finishes before
 * assertions run. The Facebook class plays the user's side through userLogsIn, userShares and
 * userCancels, and records what was posted.
 */
package com.belvenor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belvenor.utils.ChannelCallback;
import com.belvenor.wx.Config;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.Host;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.imageio.ImageIO;

import standin.ChannelServer;
import standin.Facebook;

/** Facebook login and share, and the share lock they rest on. */
@RunWith(RobolectricTestRunner.class)
public class FaceBookChannelTest {
    private AppActivity app;

    /**
     * Records each callback as one string. A failure becomes "fail <code> <msg>", so a test can
     * compare whole lists of answers.
     */
    static class Answer implements ChannelCallback {
        final List<String> got = new ArrayList<>();

        public void sucess(String data) {
            got.add(data);
        }

        public void fail(int code, String msg) {
            got.add("fail " + code + " " + msg);
        }

        /**
         * Asserts exactly one answer and parses it as JSON; a failure string is not JSON, so it
         * makes the assertion fail with an exception. The call does not consume the answer and can
         * be repeated.
         */
        JSONObject only() throws Exception {
            assertEquals(1, got.size());
            return new JSONObject(got.get(0));
        }
    }

    @Before
    public void start() throws Exception {
        app = Host.start(true);
        File png = File.createTempFile("trophy", ".png");
        png.deleteOnExit();
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", png);
        ChannelServer.addMaterial("m-link", "url", "https://game.example/invite");
        ChannelServer.addMaterial("m-photo", "image", png.getPath());
    }

    private static HashMap<String, Object> share(String uuid, String materialid) {
        HashMap<String, Object> m = new HashMap<>();
        m.put("uuid", uuid);
        m.put("materialid", materialid);
        m.put("func", "invite");
        // custom is "table-" plus the uuid, for example "table-s-1", so a test can check that it
        // comes back unchanged in the answer.
        m.put("custom", "table-" + uuid);
        return m;
    }

    private Answer getdata(String uuid, String materialid) {
        Answer a = new Answer();
        FaceBookChannel.getdata(app, share(uuid, materialid), a);
        Host.settle();
        return a;
    }

    private Answer login(HashMap<String, Object> map, String userId) {
        Answer a = new Answer();
        FaceBookChannel.onThridLogin(app, map, a);
        Host.settle();
        Facebook.userLogsIn(userId, "Ann", null, "https://pics.example/" + userId + ".png");
        Host.settle();
        return a;
    }

    @Test
    public void loginGivesTheGameAccountAndFbfilterOnlyTheProfile() throws Exception {
        assertFalse(FaceBookChannel.fbIsLogin());
        JSONObject account = login(new HashMap<>(), "fb-7").only();
        assertEquals("fb-7", account.getString("openid"));
        assertEquals("facebook", account.getString("type"));
        assertEquals(account.getString("account"), Config.login_info);
        assertTrue(FaceBookChannel.fbIsLogin());

        HashMap<String, Object> filter = new HashMap<>();
        filter.put("fbfilter", 1);
        // A fbfilter login answers success with an empty string and puts the profile into the
        // caller's own map under "ext", which is why filter is read afterwards.
        assertEquals(Arrays.asList(""), login(filter, "fb-8").got);
        JSONObject ext = (JSONObject) filter.get("ext");
        assertEquals("fb-8", ext.getString("id"));
        assertEquals("https://pics.example/fb-8.png", ext.getString("url"));
        // Config.login_info still equals the first login's account, which shows that the fbfilter
        // call did no game login.
        assertEquals("no game login for fbfilter", account.getString("account"), Config.login_info);
    }

    @Test
    public void shareLinkAndPhotoReportOk() throws Exception {
        Answer link = getdata("s-1", "m-link");
        Facebook.userShares();
        Host.settle();
        Answer photo = getdata("s-2", "m-photo");
        Facebook.userShares();
        Host.settle();
        assertEquals("ok", link.only().getString("result"));
        assertEquals("table-s-1", link.only().getString("custom"));
        assertEquals("s-2", photo.only().getString("uuid"));
        assertEquals("ok", photo.only().getString("result"));
        assertEquals(Arrays.asList("link https://game.example/invite", "photo [64x48]"), Facebook.shared());
    }

    @Test
    public void getdataDuringAShareIsIgnoredAndRunsAfterIt() throws Exception {
        Answer first = getdata("s-1", "m-link");
        // Issued while the first share is still open, this request gets no answer at all.
        Answer ignored = getdata("s-2", "m-photo");
        Facebook.userCancels();
        Host.settle();
        // A cancel still arrives as a success answer, with "fail" in its JSON result field, rather
        // than through fail().
        assertEquals("fail", first.only().getString("result"));
        assertEquals(new ArrayList<String>(), ignored.got);

        Answer next = getdata("s-3", "m-photo");
        Facebook.userShares();
        Host.settle();
        assertEquals("s-3", next.only().getString("uuid"));
        // Only the later photo was posted: the cancelled link was not, and the ignored s-2 request
        // never ran.
        assertEquals(Arrays.asList("photo [64x48]"), Facebook.shared());
    }

    @Test
    public void shareThatCannotGoOnFailsAndFreesTheLock() throws Exception {
        Facebook.setAppInstalled(false);
        // With the app not installed, the failure comes back straight away and carries this exact
        // message.
        assertEquals(Arrays.asList("fail -1 Please login to Facebook first"), getdata("s-1", "m-photo").got);
        Facebook.setAppInstalled(true);
        // Opening and then closing a socket gives a local port with nothing listening, so the
        // photo download is refused.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        ChannelServer.addMaterial("m-gone", "image", "http://127.0.0.1:" + closed.getLocalPort() + "/gone.png");
        assertEquals(Arrays.asList("fail -1 photo download failed"), getdata("s-2", "m-gone").got);
        Answer noImage = new Answer();
        // doShare is given JSON without an "image" key, and the answer carries the JSON library's
        // own message; it arrives without a settle.
        FaceBookChannel.doShare(app, "{\"material\":\"url\"}", noImage);
        assertEquals(Arrays.asList("fail -1 No value for image"), noImage.got);
        // A normal share succeeding after the three failures shows that each failure released the
        // share lock.
        Answer link = getdata("s-3", "m-link");
        Facebook.userShares();
        Host.settle();
        assertEquals("ok", link.only().getString("result"));
    }
}
