/*
 * Logs users into the social SDK and checks its IM jobs: online and sync status, other clients,
 * user info, text, file and team messages, receipts, history, recent contacts and friend-change
 * notifications. Im drives the IM side: it lets a peer send, read, notify or log in on another
 * client, and it exposes each side's stored history. Got and login are shared with the other
 * social tests in this package. Each call is followed by Host.settle so callbacks have run before
 * assertions. Several tests register an observer, unregister it with the same callback object, and
 * then check that nothing more arrives.
 */
package com.pridarel.socialsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.constant.LoginSyncStatus;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.pridarel.socialsdk.api.JXSocialApiManager;
import com.pridarel.socialsdk.http.RespCallBack;
import com.pridarel.socialsdk.im.JXSocialAccount;
import com.pridarel.socialsdk.im.JXSocialHistory;
import com.pridarel.socialsdk.im.JXSocialIMessage;
import com.pridarel.socialsdk.im.JXSocialManager;
import com.pridarel.socialsdk.im.JXSocialSession;
import com.pridarel.socialsdk.im.JXSocialTeamMessage;
import com.pridarel.socialsdk.im.callback.JXSocialCallBack;
import com.pridarel.socialsdk.im.callback.JXSocialOnEventCallBack;
import com.pridarel.socialsdk.im.extension.CustomAttachParser;
import com.pridarel.socialsdk.model.JXIMMessage;
import com.pridarel.socialsdk.model.JXIMTeam;
import com.pridarel.socialsdk.model.JXMessageReceipt;
import com.pridarel.socialsdk.model.JXOnlineClient;
import com.pridarel.socialsdk.model.JXRecentSession;
import com.pridarel.socialsdk.model.JXUserInfo;
import com.pridarel.socialsdk.model.api.Friend;
import com.pridarel.socialsdk.model.api.User;
import com.pridarel.socialsdk.model.enumtype.JXIMSessionType;

import org.cocos2dx.javascript.Host;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import standin.Im;
import standin.SocialServer;

/** The IM jobs of the social SDK and the messaging rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class SocialImTest {
    /**
     * The peer account the tests send from, name in the directory and add to teams.
     */
    private static final String PEER = "20001";

    /** Records what a callback got: the value, or the failure code. */
    static final class Got<T> implements JXSocialCallBack<T>, RespCallBack<T> {
        /**
         * called tells a success carrying null, such as Void, apart from no answer at all. code
         * stays null on success, so callers check called && code == null.
         */
        T value;
        Integer code;
        boolean called;

        @Override public void onSuccess(T v) { value = v; called = true; }
        @Override public void onFailed(int c) { code = c; called = true; }
        /**
         * An exception fails the test at once rather than being recorded.
         */
        @Override public void onException(Throwable e) { throw new AssertionError(e); }
        /**
         * The HTTP callback methods write the same fields, so one Got serves both callback
         * interfaces.
         */
        @Override public void sucess(T v) { onSuccess(v); }
        @Override public void fail(int c, String msg) { onFailed(c); }
    }

    /** Logs userid in the way the app does (social server, then IM) and returns the server's user. */
    static User login(String userid) {
        Got<User> got = new Got<>();
        // The password is built from the user id, so each user id always logs in with the same
        // password.
        JXSocialSDK.getInstance().init("YOUR_APP_ID", "1", userid, "pw-" + userid, 1, got);
        Host.settle();
        // A failed login stops the test and shows the recorded code in the message.
        assertNotNull("login of " + userid + " failed: " + got.code, got.value);
        return got.value;
    }

    @Before
    public void setUp() {
        Host.start(true);
    }

    @Test
    public void loginReachesImAsTheServersOpenidAndLogoutLeaves() {
        List<Object> heard = new ArrayList<>();
        JXSocialOnEventCallBack<StatusCode> onStatus = heard::add;
        JXSocialOnEventCallBack<LoginSyncStatus> onSync = heard::add;
        // Both observers are registered before login so the LOGINED status and SYNC_COMPLETED
        // reach heard.
        JXSocialAccount.getInstance().observeOnlineStatus(true, onStatus);
        JXSocialAccount.getInstance().observeLoginSyncDataStatus(true, onSync);
        User me = login("alice");
        assertEquals(me.getOpenid(), Im.currentAccount());
        assertEquals(me.getOpenid(), JXSocialApiManager.getInstance().getUserOpenId());
        assertTrue(heard.contains(StatusCode.LOGINED) && heard.contains(LoginSyncStatus.SYNC_COMPLETED));
        // Unregistered with the callbacks that registered them, the observers hear no more.
        JXSocialAccount.getInstance().observeOnlineStatus(false, onStatus);
        JXSocialAccount.getInstance().observeLoginSyncDataStatus(false, onSync);
        heard.clear();
        // A second login and a logout, made with the observers removed, must add nothing to heard.
        login("alice");
        JXSocialAccount.getInstance().logout();
        Host.settle();
        assertNull(Im.currentAccount());
        assertEquals(List.of(), heard);
    }

    @Test
    public void otherClientIsKickedByWhatItsObserverReported() {
        login("alice");
        List<List<JXOnlineClient>> reported = new ArrayList<>();
        JXSocialOnEventCallBack<List<JXOnlineClient>> onClients = reported::add;
        JXSocialAccount.getInstance().observeOtherClients(true, onClients);
        // A second client logging in on iOS makes the observer receive a list whose first entry is
        // this pad.
        Im.otherClientLogin("iOS", 2, "10.0.0.7", "pad");
        Host.settle();
        JXOnlineClient pad = reported.get(0).get(0);
        Got<Object> kicked = new Got<>();
        // The kick passes back every field the observer reported. Afterwards the observer's second
        // report is an empty list.
        JXSocialAccount.getInstance().kickOtherClient(pad.os, pad.clientType, pad.loginTime, pad.clientIp, pad.customTag, kicked);
        Host.settle();
        assertTrue(kicked.called && kicked.code == null);
        assertEquals(List.of(), reported.get(1));
        // Unregistered with the callback that registered it, the observer hears no more.
        JXSocialAccount.getInstance().observeOtherClients(false, onClients);
        // With the observer removed, another client's login adds no third report.
        Im.otherClientLogin("Android", 1, "10.0.0.8", "phone");
        Host.settle();
        assertEquals(2, reported.size());
    }

    @Test
    public void userInfoNotCachedIsFetchedFromTheDirectory() {
        login("alice");
        Im.setUser(PEER, "Bob", "bob.png");
        List<JXUserInfo> got = new ArrayList<>();
        // Bob is not cached yet, so the callback form fetches him from the directory with code 0.
        // The synchronous lookup then finds him, so the fetch left him cached.
        JXSocialAccount.getInstance().getUserInfoById(PEER, (code, info, e) -> {
            assertEquals(0, code);
            got.add(info);
        });
        Host.settle();
        assertEquals("Bob", got.get(0).getName());
        assertEquals("Bob", JXSocialAccount.getInstance().getUserInfoById(PEER).getName());
    }

    @Test
    public void textReachesThePeerAndThePeersReplyIsObservedUntilUnregistered() {
        String me = login("alice").getOpenid();
        List<JXIMMessage> received = new ArrayList<>();
        JXSocialOnEventCallBack<List<JXIMMessage>> onReceive = received::addAll;
        JXSocialIMessage.getInstance().observeReceiveMessage(onReceive, true);
        Got<JXIMMessage> sent = new Got<>();
        // The JSON text goes to PEER in a P2P session and comes back unchanged in the sent
        // message.
        JXSocialIMessage.getInstance().createTextMessage(PEER, SessionTypeEnum.P2P, "{\"content\":\"hi\"}", false, sent);
        Host.settle();
        assertEquals("{\"content\":\"hi\"}", sent.value.getText());
        // History read from the peer's side, with PEER as owner and me as the other party, ends
        // with the message just sent.
        List<IMMessage> peerCopy = Im.history(PEER, me, SessionTypeEnum.P2P);
        assertEquals("{\"content\":\"hi\"}", peerCopy.get(peerCopy.size() - 1).getContent());

        Im.peerSend(PEER, me, SessionTypeEnum.P2P, "{\"content\":\"yo\"}");
        Host.settle();
        assertEquals(1, received.size());
        assertEquals(PEER, received.get(0).getFrom());
        assertEquals("{\"content\":\"yo\"}", received.get(0).getText());
        // Unregistered with the same callback, the observer misses the next message and received
        // stays at one.
        JXSocialIMessage.getInstance().observeReceiveMessage(onReceive, false);
        Im.peerSend(PEER, me, SessionTypeEnum.P2P, "{\"content\":\"bye\"}");
        Host.settle();
        assertEquals(1, received.size());
    }

    @Test
    public void customAttachmentWithNoDataPacksToWhatTheParserReads() {
        // packData with no data must still give something that parse turns into a non-null
        // attachment.
        assertNotNull(new CustomAttachParser().parse(CustomAttachParser.packData(null)));
    }

    @Test
    public void peerReadingASentMessageReportsAReceipt() {
        login("alice");
        List<JXMessageReceipt> receipts = new ArrayList<>();
        JXSocialIMessage.getInstance().observeMessageReceipt(true, receipts::addAll);
        JXSocialIMessage.getInstance().createTextMessage(PEER, SessionTypeEnum.P2P, "hi", false, new Got<>());
        Host.settle();
        // The peer reading the conversation produces one receipt whose session id is PEER.
        Im.peerRead(PEER);
        Host.settle();
        assertEquals(1, receipts.size());
        assertEquals(PEER, receipts.get(0).sessionId);
    }

    @Test
    public void historyGivesTheLatestMessagesOldestFirst() {
        String me = login("alice").getOpenid();
        // Three peer messages a, b and c are stored in that order.
        for (String text : new String[]{"a", "b", "c"}) {
            Im.peerSend(PEER, me, SessionTypeEnum.P2P, text);
        }
        Host.settle();
        List<String> texts = new ArrayList<>();
        // With 0 as the anchor and a limit of 2 toward older messages, the query returns the
        // latest two, b then c, and reports 200.
        JXSocialHistory.getInstance().queryMessageListEx(PEER, SessionTypeEnum.P2P, 0, QueryDirectionEnum.QUERY_OLD, 2, true,
                (code, list, e) -> {
                    assertEquals(200, code);
                    for (JXIMMessage m : list) {
                        texts.add(m.getText());
                    }
                });
        Host.settle();
        assertEquals(List.of("b", "c"), texts);

        // Pulled from a message's time, either way: the messages on that side of it.
        List<IMMessage> stored = Im.history(me, PEER, SessionTypeEnum.P2P);
        Got<List<JXIMMessage>> older = new Got<>(), newer = new Got<>();
        // From c's time toward older messages with limit 5 gives a and b; from a's time toward
        // newer messages gives b and c. In both directions the anchor message itself is left out.
        JXSocialHistory.getInstance().pullMessageHistoryEx(PEER, SessionTypeEnum.P2P, stored.get(2).getTime(), 5, QueryDirectionEnum.QUERY_OLD, true, older);
        JXSocialHistory.getInstance().pullMessageHistoryEx(PEER, SessionTypeEnum.P2P, stored.get(0).getTime(), 5, QueryDirectionEnum.QUERY_NEW, true, newer);
        Host.settle();
        assertEquals(List.of("a", "b"), older.value.stream().map(JXIMMessage::getText).collect(Collectors.toList()));
        assertEquals(List.of("b", "c"), newer.value.stream().map(JXIMMessage::getText).collect(Collectors.toList()));

        // An anchor that is not stored locally fails the query.
        List<Integer> codes = new ArrayList<>();
        // All four query forms report 404, the callback form through its code and the Got forms
        // through code.
        JXSocialHistory.getInstance().queryMessageListExTime("unknown", 0, QueryDirectionEnum.QUERY_OLD, 5, (code, list, e) -> codes.add(code));
        Got<List<JXIMMessage>> byTypes = new Got<>(), bySubtype = new Got<>(), pulled = new Got<>();
        JXSocialHistory.getInstance().queryMessageListByTypes(List.of(MsgTypeEnum.text), "unknown", 0, QueryDirectionEnum.QUERY_OLD, 5, true, byTypes);
        JXSocialHistory.getInstance().queryMessageListBySubtype(MsgTypeEnum.text, "unknown", 5, 0, bySubtype);
        JXSocialHistory.getInstance().pullMessageHistoryExType("unknown", 0, 5, QueryDirectionEnum.QUERY_OLD, new MsgTypeEnum[]{MsgTypeEnum.text}, true, false, pulled);
        Host.settle();
        assertEquals(List.of(404), codes);
        assertEquals(Arrays.asList(404, 404, 404), Arrays.asList(byTypes.code, bySubtype.code, pulled.code));
    }

    @Test
    public void recentContactsCarryUnreadLastMessageAndPeerName() {
        // Two messages from PEER give one recent session with 2 unread, second as its last text,
        // and the name set in the directory.
        String me = login("alice").getOpenid();
        Im.setUser(PEER, "Bob", "bob.png");
        Im.peerSend(PEER, me, SessionTypeEnum.P2P, "first");
        Im.peerSend(PEER, me, SessionTypeEnum.P2P, "second");
        Host.settle();
        List<JXRecentSession> sessions = new ArrayList<>();
        JXSocialSession.getInstance().queryRecentContacts((code, list, e) -> sessions.addAll(list));
        Host.settle();
        assertEquals(1, sessions.size());
        JXRecentSession s = sessions.get(0);
        assertEquals(PEER, s.getSession().getSessionId());
        assertEquals(2, s.getUnreadCount());
        assertEquals("second", s.getLastMessage().getText());
        assertEquals("Bob", s.getAboutUser().getName());

        // A team's session id names no user, so a fetched user goes only to its own session.
        Im.setUser("20002", "Carol", "carol.png");
        // Carol's message comes before the team message, and the recent list is expected to put
        // the team session first.
        Im.peerSend("20002", me, SessionTypeEnum.P2P, "hi");
        Got<JXIMTeam> team = new Got<>();
        JXSocialTeamMessage.getInstance().createTeam(new HashMap<>(), "Ludo", List.of(PEER), team);
        Host.settle();
        // The peer writes in the team session, whose session id is the team id.
        Im.peerSend(PEER, team.value.getId(), SessionTypeEnum.Team, "team news");
        Host.settle();
        sessions.clear();
        JXSocialSession.getInstance().queryRecentContacts((code, list, e) -> sessions.addAll(list));
        Host.settle();
        assertEquals(team.value.getId(), sessions.get(0).getSession().getSessionId());
        assertNull(sessions.get(0).getAboutUser());
        assertEquals("20002", sessions.get(1).getSession().getSessionId());
        assertEquals("Carol", sessions.get(1).getAboutUser().getName());
    }

    @Test
    public void teamTextLandsInTheTeamSession() {
        String me = login("alice").getOpenid();
        Got<JXIMTeam> team = new Got<>();
        // The team is created with PEER, so the session has a member besides alice.
        JXSocialTeamMessage.getInstance().createTeam(new HashMap<>(), "Ludo", List.of(PEER), team);
        Host.settle();
        String tid = team.value.getId();
        Got<JXIMMessage> sent = new Got<>();
        JXSocialIMessage.getInstance().createTextMessage(tid, SessionTypeEnum.Team, "gg", false, sent);
        Host.settle();
        // The sent message reports the SDK's own team session type, mapped from
        // SessionTypeEnum.Team.
        assertEquals(JXIMSessionType.JXIMSessionTypeTeam, sent.value.getSession().getSessionType());
        List<IMMessage> teamSession = Im.history(me, tid, SessionTypeEnum.Team);
        assertEquals("gg", teamSession.get(teamSession.size() - 1).getContent());
        // Nothing lands in a P2P session keyed by the team id.
        assertTrue(Im.history(me, tid, SessionTypeEnum.P2P).isEmpty());
    }

    @Test
    public void fileMessageCarriesItsMapToThePeer() throws Exception {
        String me = login("alice").getOpenid();
        // A small file in the app's cache dir gives createFileMessage a real path to send.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "board.txt");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("board".getBytes());
        }
        Map<String, Object> map = new HashMap<>();
        map.put("game", "ludo");
        Got<JXIMMessage> sent = new Got<>();
        // The map travels as the message's remote extension. The peer's copy carries the game
        // entry and also an appid equal to the app id passed to init.
        JXSocialIMessage.getInstance().createFileMessage(PEER, SessionTypeEnum.P2P, file.getPath(), map, false, sent);
        Host.settle();
        assertEquals("ludo", sent.value.getRemoteExt().get("game"));
        List<IMMessage> peerCopy = Im.history(PEER, me, SessionTypeEnum.P2P);
        Map<String, Object> ext = peerCopy.get(peerCopy.size() - 1).getRemoteExtension();
        assertEquals("ludo", ext.get("game"));
        assertEquals("YOUR_APP_ID", ext.get("appid"));
    }

    @Test
    public void friendChangeNotificationEditsTheLocalUsersFriendRowOthersReachTheCaller() throws Exception {
        String bob = SocialServer.peerLogin("bob", "pw");
        String me = login("alice").getOpenid();
        // Fetching friends first creates the local friend row that the notifications edit.
        JXSocialApiManager.getInstance().friends(new Got<Friend>());
        Host.settle();
        List<Object> passedOn = new ArrayList<>();
        JXSocialOnEventCallBack<CustomNotification> onNotice = passedOn::add;
        JXSocialIMessage.getInstance().observeCustomNotification(true, onNotice);
        // A type 0 add from bob puts him in the row with his nickname, and a later delete removes
        // him. Neither notice reaches the observer.
        Im.customNotification(bob, "{\"type\":0,\"action\":\"add\"}");
        Host.settle();
        List<Friend.ListDTO> list = JXSocialManager.getInstance().getSession().getFriendDao().load(me).getList();
        assertEquals(1, list.size());
        assertEquals(bob, list.get(0).getOi());
        assertEquals("bob", list.get(0).getNn());
        Im.customNotification(bob, "{\"type\":0,\"action\":\"delete\"}");
        Host.settle();
        assertTrue(JXSocialManager.getInstance().getSession().getFriendDao().load(me).getList().isEmpty());
        assertTrue(passedOn.isEmpty());

        Friend row = JXSocialManager.getInstance().getSession().getFriendDao().load(me);
        // The row's list is set to null before the next four notices.
        row.setList(null);
        JXSocialManager.getInstance().getSession().getFriendDao().update(row);
        // The type 0 modify and delete must leave the null list alone, and two of these four
        // notices reach the observer.
        Im.customNotification(bob, "{\"type\":0,\"action\":\"modify\"}");
        Im.customNotification(bob, "{\"type\":0,\"action\":\"delete\"}");
        Im.customNotification(bob, "");
        Im.customNotification(bob, "ready?");
        Host.settle();
        assertNull(JXSocialManager.getInstance().getSession().getFriendDao().load(me).getList());
        assertEquals(2, passedOn.size());
        // After unregistering, the type 1 notice is not passed on, so the count stays at two.
        JXSocialIMessage.getInstance().observeCustomNotification(false, onNotice);
        Im.customNotification(bob, "{\"type\":1}");
        Host.settle();
        assertEquals(2, passedOn.size());
    }
}
