/*
 * Drives the app's jobs through AppActivity and the static SocialSDK, AdjustSDK and
 * GooglePlayChannel entry points after Host.start, and checks what reached JS by parsing the
 * strings Host.lastJs captured. Helpers log the app's user in after a peer, build chat lines in
 * the game's JSON shape, have the peer send, and pull the first single-quoted argument out of a
 * captured call. Each test settles Host after acting, so callbacks have run before the asserts.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;

import com.belvenor.sdk.GooglePlayChannel;
import com.belvenor.utils.ChannelCallback;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.Ads;
import standin.GoogleAccounts;
import standin.Im;
import standin.Push;
import standin.SocialServer;
import standin.Voice;

/** The program's jobs, each through AppActivity as the program joins it, JS's side read from what Java evaluates. */
@RunWith(RobolectricTestRunner.class)
public class AppJobsTest {
    /**
     * Names of the JS functions the tests read back through arg; a CHAT_CB call ends with '0' for
     * a live message and '1' for a history answer, per the asserts below.
     */
    static final String CHAT_CB = "cc.platform.socialSDKChatMessageCallBack";
    static final String RECENT_CB = "cc.platform.queryRecentContactsCallBack";
    private static final int GRANTED = PackageManager.PERMISSION_GRANTED;

    /** The peer (game id 200) logs in on its own device, then JS logs the app's user (game id 100) in; the peer's openid. */
    static String login() throws Exception {
        // The peer's login comes first, and its openid is what the tests send to and compare with.
        String peer = SocialServer.peerLogin("200", "peer-token");
        SocialSDK.onInitSocialSDK("100", "my-token");
        Host.settle();
        return peer;
    }

    /** A chat line as the game writes it. */
    static String chat(int senderId, int receiveId, String content) {
        // Content goes in unescaped, so it must hold no quote or backslash; chat(200, 100, "hi")
        // gives {"content":"hi","senderId":200,"receiveId":100}.
        return "{\"content\":\"" + content + "\",\"senderId\":" + senderId + ",\"receiveId\":" + receiveId + "}";
    }

    static String peerSays(String peer, String content) {
        // Addresses the line to Im.currentAccount(), so the app's user must be logged in; returns
        // the uuid that JS later gets as messageId.
        String uuid = Im.peerSend(peer, Im.currentAccount(), SessionTypeEnum.P2P, chat(200, 100, content));
        Host.settle();
        return uuid;
    }

    /** The first argument of the last JS call starting with prefix, unescaped. */
    static String arg(String prefix) {
        // Matches (' followed by escaped characters or characters other than a quote or backslash;
        // for x('it\'s','0'), group 1 is it\'s, and the replace drops each escaping backslash to
        // give it's.
        Matcher m = Pattern.compile("\\('((?:\\\\.|[^'\\\\])*)'").matcher(Host.lastJs(prefix));
        assertTrue(m.find());
        return m.group(1).replaceAll("\\\\(.)", "$1");
    }

    @Test
    public void startRoutesResultsAndLifecycle() throws Exception {
        AppActivity a = Host.start(true);
        a.onPause();
        assertTrue(Ads.paused());
        a.onResume();
        assertFalse(Ads.paused());

        final List<String> answers = new ArrayList<>();
        GooglePlayChannel.onThridLogin(a, new HashMap<String, Object>(), new ChannelCallback() {
            public void sucess(String data) { answers.add(data); }
            public void fail(int code, String msg) { answers.add("fail " + code); }
        });
        a.onActivityResult(7, Activity.RESULT_CANCELED, null); // another screen's result leaves the sign-in pending
        GoogleAccounts.userSignsIn("g-1", "ann@example.com", "Ann", null);
        Host.settle();
        // Exactly one answer after the sign-in, so the unrelated result neither answered early nor
        // answered twice.
        assertEquals(1, answers.size());
        assertTrue(answers.get(0), new JSONObject(answers.get(0)).has("openid"));

        // Both location permissions are granted on the location request code; the position
        // callback to JS follows the settle.
        a.onRequestPermissionsResult(GetLocal.LOCATION_CODE, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION}, new int[]{GRANTED, GRANTED});
        Host.settle();
        assertNotNull(Host.lastJs("cc.platform.onLocalPositionCallBack"));
    }

    @Test
    public void loginAnswersJsWithTheOpenidTheServerGave() throws Exception {
        Host.start(true);
        String openid = SocialServer.peerLogin("100", "my-token"); // the same user, earlier, on another device
        SocialSDK.onInitSocialSDK("100", "my-token");
        Host.settle();
        assertEquals(openid, Im.currentAccount());
        // JS receives exactly {"openid":...} with the openid the earlier login returned, as the
        // call's first quoted argument.
        assertEquals("{\"openid\":\"" + openid + "\"}", arg("cc.platform.initSocialSDKCallBack"));
    }

    @Test
    public void wrongTokenFailsWithoutCallback() throws Exception {
        Host.start(true);
        SocialServer.peerLogin("100", "my-token");
        SocialSDK.onInitSocialSDK("100", "not-my-token");
        Host.settle();
        // A failed login calls no JS callback, leaves no current account, and prints a social_fail
        // analytics event.
        assertNull(Host.lastJs("cc.platform.initSocialSDKCallBack"));
        assertNull(Im.currentAccount());
        assertTrue(Host.printed().stream().anyMatch(l -> l.startsWith("FirebaseAnalytics logEvent: social_fail")));
    }

    @Test
    public void peerMessageReachesJsLiveAfterRecentContacts() throws Exception {
        Host.start(true);
        String peer = SocialServer.peerLogin("200", "peer-token");
        // The line is sent before the app's user logs in, so it reaches JS through the recent
        // contacts list and not through CHAT_CB.
        Im.peerSend(peer, SocialServer.peerLogin("100", "my-token"), SessionTypeEnum.P2P, chat(200, 100, "while away"));
        SocialSDK.onInitSocialSDK("100", "my-token");
        Host.settle();
        assertEquals("while away", new JSONArray(arg(RECENT_CB)).getJSONObject(0).getString("content"));
        assertNull(Host.lastJs(CHAT_CB));

        String uuid = peerSays(peer, "your turn");
        assertTrue(Host.lastJs(CHAT_CB).endsWith(",'0')"));
        JSONObject m = new JSONArray(arg(CHAT_CB)).getJSONObject(0);
        assertEquals("your turn", m.getString("content"));
        assertEquals(uuid, m.getString("messageId"));
        assertEquals(peer, m.getString("socialOpenid"));
    }

    @Test
    public void sentMessageReachesThePeer() throws Exception {
        Host.start(true);
        String peer = login();
        SocialSDK.sendCustomChatMessage(peer, chat(100, 200, "hello"));
        Host.settle();
        // Read from the peer's side, where the app's message arrives with direction In.
        List<IMMessage> got = Im.history(peer, Im.currentAccount(), SessionTypeEnum.P2P);
        assertEquals(1, got.size());
        assertEquals(chat(100, 200, "hello"), got.get(0).getContent());
        assertEquals(MsgDirectionEnum.In, got.get(0).getDirect());
    }

    @Test
    public void receiptForTheMessageIdJsGotMarksItReadForThePeer() throws Exception {
        Host.start(true);
        String peer = login();
        peerSays(peer, "read me");
        // The receipt uses the messageId exactly as JS received it.
        String messageId = new JSONArray(arg(CHAT_CB)).getJSONObject(0).getString("messageId");
        SocialSDK.sendChatMessageReceipt(peer, messageId);
        Host.settle();
        assertTrue(Im.history(peer, Im.currentAccount(), SessionTypeEnum.P2P).get(0).isRemoteRead());
    }

    @Test
    public void historyGivesTheMessagesOlderThanTheTime() throws Exception {
        Host.start(true);
        String peer = login();
        peerSays(peer, "one");
        peerSays(peer, "two");
        peerSays(peer, "three");
        // createAt of the last live message, three; history strictly older than it returns one and
        // two, oldest first.
        String time = new JSONArray(arg(CHAT_CB)).getJSONObject(0).getString("createAt");
        SocialSDK.getHistoryChatMessage(peer, time, 10);
        Host.settle();
        assertTrue(Host.lastJs(CHAT_CB).endsWith(",'1')"));
        JSONArray h = new JSONArray(arg(CHAT_CB));
        assertEquals(2, h.length());
        assertEquals("one", h.getJSONObject(0).getString("content"));
        assertEquals("two", h.getJSONObject(1).getString("content"));
    }

    @Test
    public void recentContactsNameTheOtherPartyAndUnread() throws Exception {
        Host.start(true);
        String peer = login();
        peerSays(peer, "hi");
        SocialSDK.sendCustomChatMessage(peer, chat(100, 200, "yo"));
        Host.settle();
        Host.clearJs();
        SocialSDK.queryRecentContacts();
        Host.settle();
        // Two messages in one conversation give one entry whose content is the latest line, yo,
        // and whose unread count of 1 counts only the peer's line; nickname and id come from the
        // peer's game id 200.
        JSONArray list = new JSONArray(arg(RECENT_CB));
        assertEquals(1, list.length());
        JSONObject c = list.getJSONObject(0);
        assertEquals("yo", c.getString("content"));
        assertEquals(peer, c.getString("socialOpenid"));
        assertEquals(1, c.getInt("unreadCount"));
        assertEquals("200", c.getString("nickname"));
        assertEquals(200, c.getInt("id"));
    }

    @Test
    public void unreadCountsAndClear() throws Exception {
        Host.start(true);
        String peer = login();
        peerSays(peer, "a");
        peerSays(peer, "b");
        // Each of the peer's two lines adds one unread message; clearing that conversation brings
        // the total to 0.
        assertEquals(2, SocialSDK.getTotalUnreadCount());
        SocialSDK.clearUnreadCount(peer);
        assertEquals(0, SocialSDK.getTotalUnreadCount());
    }

    @Test
    public void deleteRemovesTheConversationAndItsHistory() throws Exception {
        Host.start(true);
        String peer = login();
        peerSays(peer, "bye");
        // Deleting the conversation also removes its history, so both answers are the empty JSON
        // array.
        SocialSDK.deleteRecentContact(peer);
        SocialSDK.queryRecentContacts();
        SocialSDK.getHistoryChatMessage(peer, "0", 10);
        Host.settle();
        assertEquals("[]", arg(RECENT_CB));
        assertEquals("[]", arg(CHAT_CB));
    }

    @Test
    public void voiceRoomReportsEventsAndVolumesAndLeavingRestoresAudioMode() throws Exception {
        Host.start(true);
        login();
        // Joining switches the audio mode to in-communication, and leaving restores normal mode.
        AudioManager audio = (AudioManager) AppActivity.getContext().getSystemService(Context.AUDIO_SERVICE);
        SocialSDK.joinChannel("table-7");
        Host.settle();
        assertTrue(arg("cc.platform.initAudioCallback").contains("\"type\":\"onJoinChannel\""));
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, audio.getMode());
        Voice.remoteJoin(42);
        Voice.remoteSpeak(42, 40);
        Host.settle();
        // The volume callback maps each remote uid to its level, here uid 42 speaking at 40.
        assertEquals("{\"42\":40}", arg("cc.platform.onChatVoiceVolumnIndicateCallback"));
        SocialSDK.leaveChannel();
        Host.settle();
        assertTrue(arg("cc.platform.initAudioCallback").contains("\"type\":\"onLeaveChannel\""));
        assertEquals(AudioManager.MODE_NORMAL, audio.getMode());
    }

    @Test
    public void locationReachesJsOnceGranted() throws Exception {
        Host.start(true);
        // The position is set before login, and the JS callback is read only after login settles.
        Host.location(10.5, 20.25);
        login();
        JSONObject p = new JSONObject(arg("cc.platform.onLocalPositionCallBack"));
        assertEquals(10.5, p.getDouble("Latitude"), 0);
        assertEquals(20.25, p.getDouble("Longitude"), 0);
    }

    @Test
    public void adjustTakesEventsAndTheRegistrationTagAlsoReportsSignUp() {
        Host.start(true);
        // The first tag logs no sign_up event; the second does, and neither leaves a "not
        // initialized" log under the Adjust tag.
        AdjustSDK.EventReport("abc123");
        assertFalse(Host.printed().stream().anyMatch(l -> l.startsWith("FirebaseAnalytics logEvent: sign_up")));
        AdjustSDK.EventReport("9hlnd7");
        assertTrue(Host.printed().stream().anyMatch(l -> l.startsWith("FirebaseAnalytics logEvent: sign_up")));
        assertTrue(ShadowLog.getLogsForTag("Adjust").stream().noneMatch(l -> l.msg.contains("not initialized")));
    }

    @Test
    public void pushShowsANotification() throws Exception {
        Host.start(true);
        Push.deliver("Hi", "Your turn");
        List<Notification> shown = Host.notifications();
        // Each delivery adds a notification rather than replacing the last, so two are shown after
        // two deliveries.
        assertEquals(1, shown.size());
        assertEquals("Hi", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Your turn", shown.get(0).extras.getString(Notification.EXTRA_TEXT));
        Push.deliver("Hi", "Still your turn");
        shown = Host.notifications();
        assertEquals(2, shown.size());
        for (Notification n : shown) {
            // send() on each content intent must not throw, whichever notification is tapped
            // first.
            n.contentIntent.send(); // each tap opens the game, whichever comes first
        }
    }
}
