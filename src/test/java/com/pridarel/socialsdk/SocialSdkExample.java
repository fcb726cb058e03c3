// The social SDK's example (mvn -q test -Dtest=SocialSdkExample): its jobs through the library's public calls,
// against the stand-ins that Host starts; peers act through standin hooks. rec() wraps a service: it records what a
// call returns and gives each callback passed as null one that records what it is told.
package com.pridarel.socialsdk;

import android.util.Pair;

import com.google.gson.Gson;
import com.netease.lava.nertc.sdk.NERtcOption;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.pridarel.socialsdk.api.JXSocialApiManager;
import com.pridarel.socialsdk.http.RespCallBack;
import com.pridarel.socialsdk.im.*;
import com.pridarel.socialsdk.im.JXSocialTeamMessage.*;
import com.pridarel.socialsdk.im.callback.*;
import com.pridarel.socialsdk.model.*;
import com.pridarel.socialsdk.model.api.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.*;

import standin.*;

import static com.netease.nimlib.sdk.msg.constant.MsgTypeEnum.*;
import static com.netease.nimlib.sdk.msg.constant.SessionTypeEnum.*;
import static com.netease.nimlib.sdk.msg.model.QueryDirectionEnum.*;
import static com.pridarel.socialsdk.model.enumtype.JXIMSessionType.*;
import static java.util.Arrays.asList;
import static org.cocos2dx.javascript.Host.*;

@RunWith(RobolectricTestRunner.class)
public class SocialSdkExample {
	/**
	 * Display values recorded per key, with keys kept in the order they were first recorded, so
	 * each printed job reads in call order; print empties it, while got keeps its entries across
	 * jobs.
	 */
	private final Map<String, List<Object>> line = new LinkedHashMap<>();
	/**
	 * The raw last success value per callback key, before show converts it, so that later calls
	 * can reuse a team, user, client or message; each new success under a key replaces the
	 * previous one.
	 */
	private final Map<String, Object> got = new HashMap<>();

	private void put(String key, Object value) {
		// Stores show(value), not the value itself, so a list of messages is kept as their type
		// codes and a model as shortened JSON.
		line.computeIfAbsent(key, k -> new ArrayList<>()).add(show(value));
	}

	/** Prints what the job's calls and the observers reported, by method. */
	private void print(String job) {
		// Settles first, so that callbacks still pending from the job's last call have added their
		// entries before the line is printed.
		settle();
		System.out.println(job + ": " + line);
		line.clear();
	}

	private <T> T got(String key) {
		// Settles before reading, so a success delivered after the call returned is seen; returns
		// null when no success was recorded under key, and the cast to T is unchecked.
		settle();
		return (T) got.get(key);
	}

	private String sid(String key) {
		// For example, sid("createTextMessage") gives the server ID of the last text message whose
		// send callback succeeded.
		return this.<JXIMMessage>got(key).getServerID();
	}

	/** The service recorded as above; each call starts and ends with all settled. */
	private <T> T rec(T service) {
		// The proxy implements every interface of the service's class and forwards each call to
		// the real service through reflection.
		return (T) Proxy.newProxyInstance(getClass().getClassLoader(), service.getClass().getInterfaces(), (p, m, a) -> {
			Class<?>[] types = m.getParameterTypes();
			// When the method takes no arguments, a is null, but types is then empty, so the loop
			// never reads it.
			for (int i = 0; i < types.length; i++) {
				// Only null arguments whose parameter type is an interface from the SDK's own
				// package are replaced; a null of any other type, such as a String, passes through
				// unchanged.
				if (a[i] == null && types[i].isInterface() && types[i].getName().startsWith("com.pridarel")) {
					// The callback records under the method's name, so createTeam's result is read
					// back with got("createTeam").
					a[i] = on(types[i], m.getName());
				}
			}
			settle();
			// An exception thrown by the service arrives wrapped in InvocationTargetException,
			// which the proxy rethrows as UndeclaredThrowableException because the interface
			// method does not declare it.
			Object r = m.invoke(service, a);
			settle();
			// Void methods record nothing here and show up only through their callbacks; a null
			// return is still recorded.
			if (m.getReturnType() != void.class) {
				put(m.getName(), r);
			}
			return r;
		});
	}

	/** A callback recording a result under key, a failure as "failed code", other events as name[args]. */
	private <T> T on(Class<T> type, String key) {
		// Every callback method returns null, so the proxy fits callback interfaces whose methods
		// return void or an object type.
		return type.cast(Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{type}, (p, m, a) -> {
			// Copies the arguments into a mutable list so that nulls can be dropped for display,
			// while a keeps the positions read below.
			List<Object> args = new ArrayList<>(a == null ? asList() : asList(a));
			args.removeIf(Objects::isNull);
			if (m.getName().matches("onSuccess|sucess|onResult|onEvent")) {
				// With three arguments the middle one is stored, otherwise the first; this assumes
				// a success method is called with at least one argument.
				got.put(key, a[a.length == 3 ? 1 : 0]);
				// For example, onSuccess(team) records the team alone, onSuccess(null) records
				// "ok", and two non-null arguments are recorded as a list.
				put(key, args.size() == 1 ? args.get(0) : args.isEmpty() ? "ok" : args);
			} else {
				// onFailed(5, ...) records "failed 5"; any other method, such as onUserJoin called
				// with 777, records "onUserJoin[777]".
				put(key, m.getName().matches("onFailed|fail") ? "failed " + a[0] : m.getName() + show(args));
			}
			return null;
		}));
	}

	/** A message as its type code, a session as id(unread name), a model as short JSON. */
	private static Object show(Object o) {
		// Lists and object arrays are shown element by element, recursively; a primitive array is
		// not an Object[] and falls through to the JSON branch.
		if (o instanceof List || o instanceof Object[]) {
			List<Object> out = new ArrayList<>();
			(o instanceof List ? (List<Object>) o : asList((Object[]) o)).forEach(x -> out.add(show(x)));
			return out;
		} else if (o instanceof JXIMMessage) {
			// A message is reduced to its type, so a recorded message list shows only the sequence
			// of types.
			return ((JXIMMessage) o).getMessageType();
		} else if (o instanceof JXRecentSession) {
			JXRecentSession r = (JXRecentSession) o;
			// A session with id 42, two unread messages and an about user named X shows as "42(2
			// X)", and without an about user as "42(2)".
			return r.getSession().getSessionId() + "(" + r.getUnreadCount() + (r.getAboutUser() == null ? "" : " " + r.getAboutUser().getName()) + ")";
		} else if (o == null || o.getClass().getName().startsWith("java") || o instanceof Enum) {
			return o;
		}
		// Other objects become Gson JSON with the quotes stripped; a 120-character result is cut
		// to its first 90 characters plus "...".
		String json = new Gson().toJson(o).replace("\"", "");
		return json.length() > 90 ? json.substring(0, 90) + "..." : json;
	}

	private static String file(File dir, String name, int size) throws Exception {
		// Writes size zero bytes and returns the file's path as a string.
		return Files.write(new File(dir, name).toPath(), new byte[size]).toString();
	}

	@Test
	public void run() throws Exception {
		// The activity returned here is used later for the location calls, and its cache directory
		// for recorded audio.
		var activity = start(true);
		File dir = Files.createTempDirectory("social").toFile();
		// The sizes matter below: the 150000-byte image is not over the progress observer's cancel
		// threshold, while the 1000000-byte zip is.
		String img = file(dir, "a.png", 150000), aac = file(dir, "a.aac", 3000), mp4 = file(dir, "a.mp4", 5000);
		// hi stays null until the first loop pass stores the first text message's server ID.
		String txt = file(dir, "a.txt", 100), big = file(dir, "big.zip", 1000000), room = "room-7", hi = null;
		// Each peerLogin returns that peer's openid, used below as the account or uid to talk to.
		String bob = SocialServer.peerLogin("bob", "pw"), carol = SocialServer.peerLogin("carol", "pw");
		String dave = SocialServer.peerLogin("dave", "pw");
		// Calls through these proxies are recorded; calls made straight on getInstance(), as in
		// the progress observer and the friend cache read, are not.
		var acc = rec(JXSocialAccount.getInstance());
		var mgr = rec(JXSocialManager.getInstance());
		var api = rec(JXSocialApiManager.getInstance());
		var im = rec(JXSocialIMessage.getInstance());
		var tm = rec(JXSocialTeamMessage.getInstance());
		var rm = rec(JXSocialChatRoom.getInstance());
		var h = rec(JXSocialHistory.getInstance());
		var ss = rec(JXSocialSession.getInstance());
		var kit = rec(JXRtcCallKit.getInstance());

		// The observers are registered before logging in, so the login events and other-client
		// reports are recorded.
		acc.observeOnlineStatus(true, null);
		acc.observeOtherClients(true, null);
		// This call is not made through a proxy, so its callback is given explicitly under the key
		// init.
		JXSocialSDK.getInstance().init("ludo", "1", "alice", "alice-pw", 1, on(RespCallBack.class, "init"));
		mgr.init2("alice", "alice-pw", null);
		// init2's success value is the User; its openid becomes me, and its token is reused by
		// quickInit after the doLogin with a wrong token.
		User user = got("init2");
		String me = user.getOpenid();
		acc.logout();
		acc.doLogin(me, "wrong-token", null);
		mgr.quickInit(me, user.getYunxinToken(), null);
		Im.otherClientLogin("iOS", 2, "10.0.0.7", "pad");
		// Takes the first client in the list the other-clients observer last reported and kicks it
		// with that client's own fields.
		JXOnlineClient c = this.<List<JXOnlineClient>>got("observeOtherClients").get(0);
		acc.kickOtherClient(c.os, c.clientType, c.loginTime, c.clientIp, c.customTag, null);
		print("account");

		acc.getUserInfoById(bob);
		// getUserInfoByIds takes recent sessions, so a P2P session for the peer is built by hand.
		acc.getUserInfoByIds(asList(new JXRecentSession(new JXIMSession(bob, JXIMSessionTypeP2P), null, 0, null, 0, null)), null);
		acc.fetchUserInfo(carol, null);
		acc.getUserInfoById(dave, null);
		acc.fetchAllUserInfo(asList(bob, carol, me), null);
		acc.getAllUserInfo();
		print("user info");

		im.observeReceiveMessage(null, true);
		im.observeReceiveMessage(null, ChatRoom, true);
		tm.createTeam(new HashMap<>(), "Ludo club", asList(bob), null);
		rm.enterUnChatRoomEx(room, 1, null);
		// got settles first, so createTeam's callback has stored the team before its ID is read.
		String tid = this.<JXIMTeam>got("createTeam").getId();
		ImRooms.peerEnter(room, bob, "Bob");
		for (var type : asList(P2P, Team, ChatRoom)) {
			// P2P goes to the first peer, Team to the new team, and ChatRoom to the room entered
			// above.
			String to = type == P2P ? bob : type == Team ? tid : room;
			im.createTextMessage(to, type, "{\"content\":\"hi\"}", false, null);
			// Only the first pass sets hi, so it keeps the P2P text message's server ID for
			// forwarding in every pass and for the history job.
			hi = hi == null ? sid("createTextMessage") : hi;
			im.createCustomMessage(to, type, "{\"dice\":6}", false, null);
			im.createImageMessage(to, type, img, false, null);
			im.createAudioMessage(to, type, 1500, aac, false, null);
			im.createVideoMessage(to, type, mp4, false, null);
			im.createFileMessage(to, type, txt, new HashMap<>(Map.of("name", "rules")), false, null);
			im.createLocationMessage(to, type, LAT, LNG, "Paris", false, null);
			im.createTipMessage(to, type, "{\"tip\":\"bob joined\"}", false, null);
			im.createForwardMessage(to, hi, type, false, null);
		}
		Im.peerSend(bob, me, P2P, "gg");
		ImRooms.peerSend(room, bob, "room hi");
		print("messaging");

		// A 1 MB upload is cancelled at its first step; a type 0 notice edits the FRIEND cache
		im.observeMsgStatus(true, null);
		im.observeAttachmentProgress(true, p -> {
			put("progress", p.transferred + "/" + p.total);
			if (p.total > 150000) {
				// Called on the instance itself rather than through im, so cancelling adds no
				// entry and runs no settle inside the observer.
				JXSocialIMessage.getInstance().cancelUploadAttachment(p.uuid);
			}
		});
		im.observeMessageReceipt(true, null);
		im.observeRevokeMessage(true, n -> put("revoked", n.getRevokeAccount() + ":" + n.getMessage().getText()));
		im.observeCustomNotification(true, null);
		im.registerSystemMessage(true, null);
		im.registerNimBroadcastMessage(true, null);
		im.createImageMessage(bob, P2P, img, false, null);
		im.createFileMessage(bob, P2P, big, false, null);
		// Asks for the attachment of the last image sent to the peer, passing that message's
		// server ID.
		im.downloadAttachment(null, sid("createImageMessage"), false);
		String u = Im.peerSend(bob, me, P2P, "read me");
		im.sendMessageReceipt(bob, u);
		// Records whether the message with uuid u, in the list Im.history returns, is marked
		// remote-read after the receipt.
		put("bobSeesRead", Im.history(bob, me, P2P).stream().anyMatch(m -> m.getUuid().equals(u) && m.isRemoteRead()));
		Im.peerRead(bob);
		im.createTextMessage(bob, P2P, "oops", false, null);
		// Revokes the "oops" message by the server ID its send callback reported.
		im.revokeMessage(sid("createTextMessage"), "sorry", null, false, null, null, null);
		api.friends(null);
		Im.customNotification(carol, "{\"type\":0,\"action\":\"add\"}");
		Im.systemMessage(dave, tid, 0, "let me in");
		Im.broadcast("admin", "server restarts at 3:00");
		settle();
		// Read from the DAO directly after the settle above, so the cache's state after the notice
		// is recorded as a list.
		put("friendCache", JXSocialManager.getInstance().getSession().getFriendDao().load(me).getList());
		print("message events");

		h.queryMessageListEx(bob, P2P, 0, QUERY_OLD, 3, true, null);
		h.pullMessageHistoryExType(hi, 0, 9, QUERY_NEW, new MsgTypeEnum[]{image}, true, false, null);
		// The same query runs before and after deleting hi, so the two recorded results can be
		// compared.
		h.queryShowMessageListByServerIdBlock(asList(hi, u));
		h.deleteChattingHistory(hi, true);
		h.queryShowMessageListByServerIdBlock(asList(hi, u));
		h.clearChattingHistory(bob, P2P, true);
		h.pullMessageHistoryEx(bob, P2P, 0, 50, QUERY_OLD, true, null);
		h.clearMsgDatabase(true);
		print("history");

		ss.observeRecentContact(true, null);
		ss.observeRecentContactDeleted(true, null);
		// The first peer sends twice and the second peer once, so the queries below see both
		// sessions with new messages.
		for (String from : asList(bob, bob, carol)) {
			Im.peerSend(from, me, P2P, "rematch?");
		}
		Im.peerSend(bob, tid, Team, "team news");
		ss.queryRecentContacts(null);
		ss.queryRecentContacts(JXIMSessionTypeTeam, null);
		ss.queryDefineRecentContacts(text, null);
		// tid must be a decimal integer string, or parseInt throws NumberFormatException.
		ss.queryLimitRecentContacts(Integer.parseInt(tid), null);
		ss.queryToUserRecentContacts(bob, P2P, null);
		ss.getUnreadCount();
		// Set to the first peer before the unread calls, and reset to null after them.
		ss.setChattingAccount(bob, P2P);
		ss.clearUnreadCount(carol, P2P);
		ss.getTotalUnreadCount();
		ss.clearUnreadCount(asList(Pair.create(tid, Team)), null);
		ss.clearAllUnreadCount();
		ss.setChattingAccount(null, P2P);
		ss.deleteRecentContact(carol, P2P);
		ss.deleteRoamingRecentContact(tid, Team, null);
		Im.peerSend(dave, me, P2P, "hello");
		ss.getTotalUnreadCount();
		ss.deleteRecentContact(bob, P2P, 0, true, null);
		ss.deleteRecentContact(null, true);
		ss.queryRecentContacts(null);
		print("recent sessions");

		rm.observeOnlineStatus(true, null);
		ImRooms.peerEnter(room, carol, "Carol");
		rm.sendMessage(room, "hello room", false, null);
		rm.pullMessageHistoryEx(room, 0, 20, QUERY_OLD, null);
		rm.fetchRoomInfo(room, null);
		rm.markChatRoomManager(room, true, bob, null);
		rm.fetchRoomMembers(room, null, 0, 10, null);
		rm.updateQueueEx(room, "seat1", bob, false, null);
		// Polls the seat1 queue entry that updateQueueEx has just set to the first peer.
		rm.pollQueue(room, "seat1", null);
		rm.pullAllRobots(room, null);
		api.roomMemberList(room, null);
		rm.exitChatRoom(room);
		print("chat room");

		ImTeams.peerApply(tid, carol);
		ImTeams.peerApply(tid, dave);
		tm.passApply(tid, carol, null);
		tm.rejectApply(tid, dave, "full", null);
		tm.addTeamManagers(tid, asList(bob), null);
		tm.updateTeam(tid, JXTeamFieldEnum.Announcement, "Sunday cup", null);
		tm.muteTeam(tid, JXTeamMessageNotifyTypeEnum.Mute, null);
		tm.removeMembers(tid, asList(carol), null);
		tm.queryMemberList(tid, null);
		// Ownership passes to the first peer before quitting, and the team is then applied to
		// again.
		tm.transferTeamOwner(tid, bob, false, null);
		tm.quitTeam(tid, null);
		tm.applyJoinTeam(tid, "let me back", null);
		tm.createTeam(new HashMap<>(), "Pop-up", asList(carol), null);
		// The second createTeam replaced the entry under createTeam, so this dismisses the new
		// team, not tid.
		tm.dismissTeam(this.<JXIMTeam>got("createTeam").getId(), null);
		print("teams");

		// The engine's events are recorded under initAndSetupListener
		long bobUid = Long.parseLong(bob);
		// The casts pick one overload each for the null callbacks; each cycle joins a different
		// channel and ends with leaveChannel or leaveAndRelease.
		kit.initAndSetupListener((JXSocialOnAudioInitCallBack) null, new NERtcOption());
		kit.joinChannel("table-1", (JXSocialOnEventCallBack) null);
		kit.leaveChannel();
		kit.initAndSetupListener(null, new NERtcOption());
		kit.joinChannel("table-2", (JXSocialResultCallBack) null);
		kit.leaveAndRelease();
		kit.initAndSetupListener(null, true, true);
		kit.joinChannel2("table-3", null);
		Voice.remoteJoin(bobUid);
		kit.subscribeRemoteAudioStream(true, bobUid, 99L);
		kit.adjustPlaybackSignalVolume(50);
		kit.adjustRecordingSignalVolume(500);
		Voice.remoteSpeak(bobUid, 80);
		kit.muteLocalAudioStream(true);
		// Records Voice.localLevel(50) while the local stream is muted.
		put("micHeardWhileMuted", Voice.localLevel(50));
		kit.leaveAndRelease();
		print("voice kit");

		api.setProfile("Alice", "a.png", "1990-05-01", "Hi", "cover.png", "FR", "IDF", 2, "likes ludo", null);
		api.setNickname("Ally", null);
		api.setAvatar("a2.png", null);
		api.birthday("1990-05-02", null);
		api.setSex(1, null);
		api.setCustom("pro player", null);
		api.profile(null);
		acc.fetchUserInfo(me, null);
		print("profile");

		// The last friends() answers from the FRIEND cache
		api.addFriend(bob, "teammate", null);
		api.addFriend(carol, "", null);
		api.friends(bob, null);
		api.friends(null);
		api.delFriend(carol, null);
		api.friends(null);
		api.addBlock(dave, null);
		api.blocks(0, null);
		api.delBlock(dave, null);
		print("friends and blocks");

		// Bob, logged in here for a moment, stores a spot 700 m east
		api.getLonAndLat(activity, 77, null);
		api.stopCurrentLocationListener(activity);
		// mgr.init switches the logged-in user, so this lbsAdd stores the first peer's spot and
		// the next one stores the app user's spot.
		mgr.init("bob", "pw", null);
		api.lbsAdd(LNG + 0.0095, LAT, 1, null);
		mgr.init("alice", "alice-pw", null);
		api.lbsAdd(LNG, LAT, 1, null);
		// With 700 m between the two spots, the 5000 m search covers the first peer's spot and the
		// 100 m search below does not.
		api.lbsRadius(LNG, LAT, 5000, 10, null);
		api.lbsRadius(LNG, LAT, 100, 10, null);
		api.lbsDelete(null);
		print("nearby");

		// A lifetime under 300 s makes the SDK refresh the token before each call
		SocialServer.setTokenLifetime(100);
		mgr.init("alice", "alice-pw", null);
		// The token read right after login, compared below with the one held after two API calls.
		String token = api.getUserInfoFromLocal().getToken();
		api.profile(null);
		api.setCustom("refreshed", null);
		put("tokenChanged", !token.equals(api.getUserInfoFromLocal().getToken()));
		api.loadUserTokenFromSelfRemote(null);
		// Feeds the token JSON loaded from the server back into local storage, then reads it out
		// again.
		api.saveUserTokenJsonToLocal(got("loadUserTokenFromSelfRemote"));
		api.getUserTokenJsonFromLocal();
		api.getUserOpenId();
		api.applyNewToken();
		put("placeholderLogin", SocialServer.peerLogin("YOUR_USER_ID", "guess"));
		print("tokens");

		im.AudioRecorder(10);
		// Gives the first recorder 200 ms before completeRecord stops it; the second recorder is
		// destroyed instead.
		Thread.sleep(200);
		im.completeRecord(false);
		im.AudioRecorder(10);
		im.destroyAudioRecorder(true);
		// Expects at least one audio_ file in the cache directory, since rec[0] is read next.
		File[] rec = activity.getCacheDir().listFiles((d, n) -> n.startsWith("audio_"));
		put("recorded", rec.length + " file " + rec[0].length() + "B");
		im.audioPlayerStart(rec[0].getPath());
		im.audioPlayerStop();
		// Sends the recorded file to the first peer as an audio message, passing 200 as the
		// duration.
		im.createAudioMessage(bob, P2P, 200, rec[0].getPath(), false, null);
		print("audio");
	}
}
