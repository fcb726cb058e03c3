/*
 * Logs a user into the social SDK through SocialImTest.login, then works with chat rooms and teams
 * through the SDK singletons while ImRooms and ImTeams act as the other members. Every request is
 * followed by Host.settle so callbacks have run before assertions. Results are caught in plain
 * lists or Got recorders. The tests cover entering a room, receiving its messages, listing online
 * members per room, dropping room observers with their own callbacks and passing a team
 * application.
 */
package com.pridarel.socialsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pridarel.socialsdk.SocialImTest.Got;
import com.pridarel.socialsdk.api.JXSocialApiManager;
import com.pridarel.socialsdk.im.IJXSocialChatRoom;
import com.pridarel.socialsdk.im.JXSocialChatRoom;
import com.pridarel.socialsdk.im.JXSocialTeamMessage;
import com.pridarel.socialsdk.im.callback.JXSocialChatRoomCallBack;
import com.pridarel.socialsdk.im.callback.JXSocialOnEventCallBack;
import com.pridarel.socialsdk.model.JXChatRoomKickOutEvent;
import com.pridarel.socialsdk.model.JXChatRoomStatusChangeData;
import com.pridarel.socialsdk.model.JXChatroom;
import com.pridarel.socialsdk.model.JXChatroomMember;
import com.pridarel.socialsdk.model.JXIMMessage;
import com.pridarel.socialsdk.model.JXIMTeam;
import com.pridarel.socialsdk.model.JXIMTeamMember;
import com.pridarel.socialsdk.model.api.MemberInfo;

import org.cocos2dx.javascript.Host;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import standin.ImRooms;
import standin.ImTeams;

/** Chat rooms and teams. */
@RunWith(RobolectricTestRunner.class)
public class SocialGroupsTest {
    @Before
    public void setUp() {
        Host.start(true);
    }

    @Test
    public void chatRoomEnterReceiveAndOnlineList() {
        // The openid from login is the user id the room reports for the entered member, and it is
        // the first entry of the online list.
        String me = SocialImTest.login("alice").getOpenid();
        List<String> entered = new ArrayList<>();
        // Success records the room id with the member's user id. Failure records its code, so the
        // one-element assertion would show it.
        JXSocialChatRoom.getInstance().enterUnChatRoomEx("room1", 0, new JXSocialChatRoomCallBack<JXChatroom, JXChatroomMember>() {
            @Override public void onSuccess(JXChatroom room, JXChatroomMember member) { entered.add(room.roomId + " " + member.getUserId()); }
            @Override public void onFailed(int code) { entered.add("failed " + code); }
            @Override public void onException(Throwable e) { throw new AssertionError(e); }
        });
        Host.settle();
        assertEquals(List.of("room1 " + me), entered);

        List<JXIMMessage> received = new ArrayList<>();
        // The observer is registered after entering, so only later messages arrive; addAll takes
        // each delivered batch.
        JXSocialChatRoom.getInstance().observeReceiveMessage(true, received::addAll);
        ImRooms.peerEnter("room1", "30001", "Zed");
        ImRooms.peerSend("room1", "30001", "hello room");
        Host.settle();
        assertEquals("hello room", received.get(0).getText());
        assertEquals("30001", received.get(0).getFrom());

        // The online list puts the logged-in user first with the login nickname, then the peer who
        // entered.
        Got<List<MemberInfo>> online = new Got<>();
        JXSocialApiManager.getInstance().roomMemberList("room1", online);
        Host.settle();
        assertEquals(2, online.value.size());
        assertEquals(me, online.value.get(0).getOpenid());
        assertEquals("alice", online.value.get(0).getNickname());
        assertEquals("30001", online.value.get(1).getOpenid());

        ImRooms.peerEnter("Café 2", "30001", "Zed"); // a room name with a space and an accent
        Got<List<MemberInfo>> other = new Got<>();
        // Only Zed entered this room, so its list has one member and none of room1's members.
        JXSocialApiManager.getInstance().roomMemberList("Café 2", other);
        Host.settle();
        assertEquals(1, other.value.size());
        assertEquals("30001", other.value.get(0).getOpenid());
    }

    @Test
    public void chatRoomObserversUnregisteredWithTheirCallbacksHearNoMore() {
        String me = SocialImTest.login("alice").getOpenid();
        List<String> heard = new ArrayList<>();
        JXSocialOnEventCallBack<JXChatRoomStatusChangeData> onStatus = d -> heard.add("status " + d.status);
        JXSocialOnEventCallBack<JXChatRoomKickOutEvent> onKick = k -> heard.add("kicked from " + k.roomId);
        JXSocialOnEventCallBack<List<JXIMMessage>> onMessages = l -> heard.add(l.get(0).getText());
        JXSocialChatRoomCallBack<JXChatroom, JXChatroomMember> entered = new JXSocialChatRoomCallBack<JXChatroom, JXChatroomMember>() {
            @Override public void onSuccess(JXChatroom room, JXChatroomMember member) { }
            @Override public void onFailed(int code) { throw new AssertionError(code); }
            @Override public void onException(Throwable e) { throw new AssertionError(e); }
        };
        // The loop's first pass registers all three observers, enters room2, has the peer speak
        // and then kicks the user. The second pass unregisters the observers with the same
        // callback objects and repeats, so nothing more should be heard.
        IJXSocialChatRoom rooms = JXSocialChatRoom.getInstance();
        ImRooms.peerEnter("room2", "30001", "Zed");
        for (boolean register : new boolean[]{true, false}) {
            rooms.observeOnlineStatus(register, onStatus);
            rooms.observeKickOutEvent(register, onKick);
            rooms.observeReceiveMessage(register, onMessages);
            rooms.enterUnChatRoomEx("room2", 0, entered);
            Host.settle();
            ImRooms.peerSend("room2", "30001", register ? "while observed" : "after");
            // The test requires peerKick to return 0 in both passes; the kick reaches onKick only
            // while it is registered.
            assertEquals(0, ImRooms.peerKick("room2", "30001", me));
            Host.settle();
        }
        // Only first-pass events appear, in order: status 1 on entering, the message, the kick,
        // then status 0. The second pass's message "after" and any second-pass status are missing.
        assertEquals(List.of("status 1", "while observed", "kicked from room2", "status 0"), heard);
    }

    @Test
    public void teamApplicantPassedByTheOwnerBecomesAMember() {
        String me = SocialImTest.login("alice").getOpenid();
        Got<JXIMTeam> team = new Got<>();
        // The team is created with 20001 as a member and names the logged-in user as creator.
        // 20002 then applies, and the owner passes the application.
        JXSocialTeamMessage.getInstance().createTeam(new HashMap<>(), "Ludo", List.of("20001"), team);
        Host.settle();
        String tid = team.value.getId();
        assertEquals(me, team.value.getCreator());
        ImTeams.peerApply(tid, "20002");
        Got<Void> passed = new Got<>();
        JXSocialTeamMessage.getInstance().passApply(tid, "20002", passed);
        Host.settle();
        // Success means the callback ran with no failure code recorded.
        assertTrue(passed.called && passed.code == null);
        Got<List<JXIMTeamMember>> members = new Got<>();
        JXSocialTeamMessage.getInstance().queryMemberList(tid, members);
        Host.settle();
        // Accounts are compared as a set, so member order does not matter.
        Set<String> accounts = new HashSet<>();
        for (JXIMTeamMember m : members.value) {
            accounts.add(m.getAccount());
        }
        assertEquals(Set.of(me, "20001", "20002"), accounts);
    }
}
