package org.cocos2dx.javascript;

import static org.cocos2dx.javascript.AppJobsTest.CHAT_CB;
import static org.cocos2dx.javascript.AppJobsTest.RECENT_CB;
import static org.cocos2dx.javascript.AppJobsTest.arg;
import static org.cocos2dx.javascript.AppJobsTest.chat;
import static org.cocos2dx.javascript.AppJobsTest.login;
import static org.cocos2dx.javascript.AppJobsTest.peerSays;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

import java.util.List;

import standin.Im;
import standin.Push;
import standin.Voice;

/** The rules and error paths the jobs rest on: permission gates and their 301/302 routing, skip rules, bad input. */
@RunWith(RobolectricTestRunner.class)
public class AppRulesTest {
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    /**
     * These are short for granted and denied. answerPermissions takes one per permission, in the
     * order the screen asked, so for storage read comes before write.
     */
    private static final int G = PackageManager.PERMISSION_GRANTED, D = PackageManager.PERMISSION_DENIED;
    private static final String POSITION_CB = "cc.platform.onLocalPositionCallBack";

    @Test
    public void storageRefusedHoldsTheChatAndAsksAgainUntilGranted() throws Exception {
        // Everything starts denied and then only location is granted, so storage is the one gate
        // that login meets.
        AppActivity a = Host.start(false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        String peer = login();
        assertNotNull(Host.lastJs("cc.platform.initSocialSDKCallBack"));
        PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        assertEquals(SocialSDK.REQUEST_EXTERNAL_STORAGE, asked.requestCode);
        Host.answerPermissions(a, D, D);
        // While storage stays refused, an incoming message, a send and a history request all yield
        // no JS callback.
        peerSays(peer, "queued");
        SocialSDK.sendCustomChatMessage(peer, chat(100, 200, "lost"));
        SocialSDK.getHistoryChatMessage(peer, "0", 10);
        Host.settle();
        assertNull(Host.lastJs(RECENT_CB));
        assertNull(Host.lastJs(CHAT_CB));
        // Only one message is on record for this conversation, so the held send added nothing.
        assertEquals(1, Im.history(peer, Im.currentAccount(), SessionTypeEnum.P2P).size());
        // The refusal leads to a fresh request with the same code; the app does not give up.
        PermissionsRequest again = shadowOf(a).getLastRequestedPermission();
        assertNotSame(asked, again);
        assertEquals(SocialSDK.REQUEST_EXTERNAL_STORAGE, again.requestCode);

        // Granting both releases the held work: recent contacts arrive with the queued message,
        // and live chat flows again.
        Host.answerPermissions(a, G, G);
        assertEquals("queued", new JSONArray(arg(RECENT_CB)).getJSONObject(0).getString("content"));
        peerSays(peer, "now");
        assertEquals("now", new JSONArray(arg(CHAT_CB)).getJSONObject(0).getString("content"));
    }

    @Test
    public void writeRefusedSkipsTheChatButStillReportsTheLocation() throws Exception {
        AppActivity a = Host.start(true);
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        login();
        PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        assertEquals(SocialSDK.REQUEST_EXTERNAL_STORAGE, asked.requestCode);
        // Read is granted and write denied, so the storage check fails on write alone.
        Host.answerPermissions(a, G, D);
        assertNull(Host.lastJs(RECENT_CB));
        // The same request object means there is no second prompt after this partial refusal,
        // unlike the full refusal above. The location report still goes out.
        assertSame(asked, shadowOf(a).getLastRequestedPermission());
        assertNotNull(Host.lastJs(POSITION_CB));
    }

    @Test
    public void locationRefusedSendsNoPosition() throws Exception {
        AppActivity a = Host.start(true);
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(LOCATION);
        login();
        assertEquals(GetLocal.LOCATION_CODE, shadowOf(a).getLastRequestedPermission().requestCode);
        // Refusing location still lets chat load, but no position callback is sent.
        Host.answerPermissions(a, D, D);
        assertNotNull(Host.lastJs(RECENT_CB));
        assertNull(Host.lastJs(POSITION_CB));
    }

    @Test
    public void volumeSamplesSkipOnlyASilenceAfterSilence() throws Exception {
        Host.start(true);
        login();
        SocialSDK.joinChannel("table-7");
        Host.settle();
        Voice.remoteJoin(42);
        // The first 0 is skipped too, so the trace runs: 0 skipped, 40 sent, 0 sent because it
        // follows sound, 0 skipped. That gives two callbacks, 40 then 0.
        for (int v : new int[]{0, 40, 0, 0}) {
            Voice.remoteSpeak(42, v);
        }
        Host.settle();
        List<String> sent = Host.js();
        sent.removeIf(js -> !js.startsWith("cc.platform.onChatVoiceVolumnIndicateCallback"));
        assertEquals(2, sent.size());
        assertTrue(sent.get(0), sent.get(0).contains(":40}"));
        assertTrue(sent.get(1), sent.get(1).contains(":0}"));
    }

    @Test
    public void recentContactsSkipOnlyTheEntryThatIsNotChatJson() throws Exception {
        Host.start(true);
        String peer = login();
        peerSays(peer, "fine");
        // A second account sends plain text that is not chat JSON, so it is the one entry the
        // listing must drop.
        Im.peerSend("30003", Im.currentAccount(), SessionTypeEnum.P2P, "plain words"); // newest, listed first
        // Clearing first makes the callback read below the answer to this query, not the one login
        // produced.
        Host.clearJs();
        SocialSDK.queryRecentContacts();
        Host.settle();
        JSONArray list = new JSONArray(arg(RECENT_CB));
        assertEquals(1, list.length());
        assertEquals(peer, list.getJSONObject(0).getString("socialOpenid"));
    }

    @Test
    public void historyWithANonNumericTimeThrowsAndAnswersNothing() throws Exception {
        Host.start(true);
        String peer = login();
        peerSays(peer, "one");
        Host.clearJs();
        // The time is parsed in the calling thread, so the exception reaches the caller and no
        // chat callback follows after settling.
        assertThrows(NumberFormatException.class, () -> SocialSDK.getHistoryChatMessage(peer, "yesterday", 10));
        Host.settle();
        assertNull(Host.lastJs(CHAT_CB));
    }

    @Test
    public void pushWithoutTitleShowsNothing() throws Exception {
        Host.start(true);
        // A null title is enough to post nothing, even with body text present.
        Push.deliver(null, "Your turn");
        assertEquals(0, Host.notifications().size());
    }
}
