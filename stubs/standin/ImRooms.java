// Stand-in for the IM server's chat rooms: the in-process ChatRoomService and ChatRoomServiceObserver (rooms, members and roles, history, key/value queues) and the host-side room hooks.
package standin;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.constant.ChatRoomKickOutReason;
import com.netease.nimlib.sdk.chatroom.constant.ChatRoomModeEnum;
import com.netease.nimlib.sdk.chatroom.constant.ChatRoomStatus;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.constant.MemberType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMemberUpdate;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessageExtension;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomStatusChangeData;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomUpdateInfo;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.chatroom.model.MemberOption;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.robot.model.NimRobotInfo;
import com.netease.nimlib.sdk.util.Entry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.stream.Collectors;

/**
 * Keeps rooms, members, history and key/value queues in memory in one static instance that reset
 * replaces, while the SDK sends these calls to the server. Each call returns a future built at
 * once from that state. peerEnter, peerSend and peerKick let the host act as other accounts.
 */
public class ImRooms implements ChatRoomService, ChatRoomServiceObserver {
    private static final String STATUS = "room.status", KICK = "room.kick", RECEIVE = "room.receive";
    /** Ranks are MemberType ordinals: GUEST 0, NORMAL 1, MANAGER 2, CREATOR 3. */
    private static final int MANAGER = 2, CREATOR = 3;
    private static ImRooms instance = new ImRooms();

    private final Map<String, Room> rooms = new LinkedHashMap<>();
    private final Map<String, Integer> enterErrors = new HashMap<>();

    public static ImRooms get() {
        return instance;
    }

    /** Drops every room (members, history, queues) and the enter error codes. */
    public static void reset() {
        instance = new ImRooms();
    }

    /** The accounts online in the room, in enter order; empty for an unknown room. */
    public static List<String> onlineAccounts(String roomId) {
        Room r = instance.rooms.get(roomId);
        return r == null ? new ArrayList<>() : r.members.values().stream().filter(m -> m.online).map(m -> m.account).collect(Collectors.toList());
    }

    /** A peer enters the room (the first entrant creates it and is its creator); false when it is blacklisted there. */
    public static boolean peerEnter(String roomId, String account, String nick) {
        return instance.enter(roomId, account, nick, null, null) != null;
    }

    /** A peer in the room sends text: it enters the room history and, when the current account is in the room, observeReceiveMessage. Returns the uuid. */
    public static String peerSend(String roomId, String from, String text) {
        Room r = instance.rooms.get(roomId);
        Member m = r == null ? null : r.online(from);
        if (m == null || m.muted || m.tempMuted) {
            throw new IllegalStateException(from + " cannot send in room " + roomId);
        }
        ImRoomMessage message = new ImRoomMessage(roomId, MsgTypeEnum.text, text);
        message.setFromAccount(from);
        message.setDirect(MsgDirectionEnum.In);
        instance.take(m, message);
        if (r.online(Im.currentAccount()) != null) {
            Im.fire(RECEIVE, Collections.singletonList(message));
        }
        return message.getUuid();
    }

    /** A peer kicks `account` out of the room, as the SDK's kickMember does for the current account; 0 or the failure code. */
    public static int peerKick(String roomId, String actor, String account) {
        return instance.kick(roomId, actor, account, null);
    }

    private Member enter(String roomId, String account, String nick, String avatar, Map<String, Object> extension) {
        Room r = rooms.computeIfAbsent(roomId, id -> new Room(id, account));
        Member m = r.member(account);
        if (m.black) {
            return null;
        }
        r.members.remove(account);
        r.members.put(account, m);
        m.online = true;
        m.enterTime = m.roleTime = Im.now();
        m.nick = nick != null ? nick : m.nick;
        m.avatar = avatar != null ? avatar : m.avatar;
        m.extension = extension != null ? extension : m.extension;
        return m;
    }

    /** The room takes a message from member m: server id, time, sender info, and history unless skipHistory. */
    private void take(Member m, ImRoomMessage message) {
        message.setServerId(message.getUuid());
        message.setTime(Im.now());
        message.setStatus(MsgStatusEnum.success);
        message.setFromNick(m.nick != null ? m.nick : Im.nick(m.account));
        message.extension = new ChatRoomMessageExtension(m.nick, m.avatar, m.roleTime, m.extension);
        if ((message.roomConfig == null || !message.roomConfig.skipHistory) && !m.room.history.contains(message)) {
            m.room.history.add(message);
        }
    }

    private void leave(Member m) {
        m.online = false;
        if (m.account.equals(Im.currentAccount())) {
            Im.fire(STATUS, new ChatRoomStatusChangeData(ChatRoomStatus.UNLOGIN, m.room.id));
        }
    }

    /** 0 when actor is online in the room with at least rank need and above target; else the failure code. */
    private static int deny(Room r, String actor, String target, int need) {
        Member actorMember = r == null ? null : r.online(actor);
        if (actorMember == null) {
            return Im.NOT_FOUND;
        }
        Member t = r.members.get(target);
        int rank = actorMember.type.ordinal();
        return rank < need || (t != null && t.type.ordinal() >= rank) ? Im.FORBIDDEN : 0;
    }

    private int kick(String roomId, String actor, String account, Map<String, Object> extension) {
        Room r = rooms.get(roomId);
        int e = deny(r, actor, account, MANAGER);
        if (e != 0 || r.online(account) == null) {
            return e != 0 ? e : Im.NOT_FOUND;
        }
        kickOut(r.online(account), ChatRoomKickOutReason.KICKED, extension);
        return 0;
    }

    private void kickOut(Member m, ChatRoomKickOutReason reason, Map<String, Object> extension) {
        if (m.account.equals(Im.currentAccount())) {
            Im.fire(KICK, new ChatRoomKickOutEvent() {
                @Override
                public String getRoomId() {
                    return m.room.id;
                }

                @Override
                public ChatRoomKickOutReason getReason() {
                    return reason;
                }

                @Override
                public Map<String, Object> getExtension() {
                    return extension;
                }
            });
        }
        leave(m);
    }

    @Override
    public InvocationFuture<EnterChatRoomResultData> enterChatRoomEx(EnterChatRoomData data, int retryCount) {
        String me = Im.currentAccount();
        String roomId = data.getRoomId();
        Member m = me == null ? null : enter(roomId, me, data.getNick(), data.getAvatar(), data.getExtension());
        if (m == null) {
            enterErrors.put(roomId, Im.FORBIDDEN);
            return InvocationFuture.failed(Im.FORBIDDEN);
        }
        enterErrors.remove(roomId);
        Im.fire(STATUS, new ChatRoomStatusChangeData(ChatRoomStatus.LOGINED, roomId));
        return InvocationFuture.ok(m);
    }

    @Override
    public int getEnterErrorCode(String roomId) {
        return enterErrors.getOrDefault(roomId, 0);
    }

    @Override
    public void exitChatRoom(String roomId) {
        Room r = rooms.get(roomId);
        Member m = r == null ? null : r.online(Im.currentAccount());
        if (m != null) {
            leave(m);
        }
    }

    @Override
    public void exitChatRooms(ChatRoomModeEnum mode) {
        // The mode argument is ignored, so the current account leaves every room it is in; the SDK
        // leaves only the rooms entered in that mode.
        for (String roomId : new ArrayList<>(rooms.keySet())) {
            exitChatRoom(roomId);
        }
    }

    /** Needs the current account in the room and not muted. */
    @Override
    public InvocationFuture<Void> sendMessage(ChatRoomMessage message, boolean resend) {
        ImRoomMessage msg = (ImRoomMessage) message;
        Room r = rooms.get(msg.getSessionId());
        Member m = r == null ? null : r.online(Im.currentAccount());
        int e = m == null ? Im.NOT_FOUND : m.muted || m.tempMuted ? Im.FORBIDDEN : 0;
        if (e == 0) {
            take(m, msg);
        } else {
            msg.setStatus(MsgStatusEnum.fail);
        }
        return done(e, null);
    }

    @Override
    public InvocationFuture<List<ChatRoomMessage>> pullMessageHistoryEx(String roomId, long time, int limit, QueryDirectionEnum direction) {
        return pullMessageHistoryExType(roomId, time, limit, direction, null);
    }

    /** QUERY_OLD: before time (time 0: from the newest), newest first; QUERY_NEW: after time, oldest first. */
    @Override
    public InvocationFuture<List<ChatRoomMessage>> pullMessageHistoryExType(String roomId, long time, int limit, QueryDirectionEnum direction, MsgTypeEnum[] types) {
        Room r = rooms.get(roomId);
        List<ChatRoomMessage> found = new ArrayList<>();
        boolean old = direction != QueryDirectionEnum.QUERY_NEW;
        List<ImRoomMessage> history = r == null ? Collections.emptyList() : r.history;
        for (int i = 0; i < history.size() && found.size() < limit; i++) {
            ImRoomMessage m = history.get(old ? history.size() - 1 - i : i);
            boolean inRange = old ? time <= 0 || m.getTime() < time : m.getTime() > time;
            if (inRange && (types == null || Arrays.asList(types).contains(m.getMsgType()))) {
                found.add(m);
            }
        }
        return done(r == null ? Im.NOT_FOUND : 0, found);
    }

    @Override
    public InvocationFuture<ChatRoomInfo> fetchRoomInfo(String roomId) {
        Room r = rooms.get(roomId);
        return done(r == null ? Im.NOT_FOUND : 0, r);
    }

    @Override
    public InvocationFuture<Void> updateRoomInfo(String roomId, ChatRoomUpdateInfo info, boolean needNotify, Map<String, Object> notifyExtension) {
        // needNotify and notifyExtension are ignored, so no notification message reaches the room,
        // unlike the SDK.
        Room r = rooms.get(roomId);
        int e = deny(r, Im.currentAccount(), null, MANAGER);
        if (e == 0) {
            r.name = info.getName();
            r.announcement = info.getAnnouncement();
            r.broadcastUrl = info.getBroadcastUrl();
            r.extension = info.getExtension();
            r.queueLevel = info.getQueueLevel();
        }
        return done(e, null);
    }

    /** NORMAL: the fixed members; GUEST: the online guests; null: all. Newest entry first, entered before timeTag (if > 0). Never fails. */
    @Override
    public InvocationFuture<List<ChatRoomMember>> fetchRoomMembers(String roomId, MemberQueryType type, long timeTag, int limit) {
        List<Member> found = new ArrayList<>();
        Room r = rooms.get(roomId);
        for (Member m : r == null ? Collections.<Member>emptyList() : r.members.values()) {
            boolean guest = m.type == MemberType.GUEST;
            if ((type == null || (type == MemberQueryType.GUEST ? guest && m.online : !guest)) && (timeTag <= 0 || m.enterTime < timeTag)) {
                found.add(m);
            }
        }
        found.sort((a, b) -> Long.compare(b.enterTime, a.enterTime));
        return InvocationFuture.ok(new ArrayList<>(found.subList(0, Math.max(0, Math.min(limit, found.size())))));
    }

    @Override
    public InvocationFuture<List<ChatRoomMember>> fetchRoomMembersByIds(String roomId, List<String> accounts) {
        Room r = rooms.get(roomId);
        return InvocationFuture.ok(r == null ? new ArrayList<>() : accounts.stream().filter(r.members::containsKey).map(r.members::get).collect(Collectors.toList()));
    }

    @Override
    public InvocationFuture<List<NimRobotInfo>> pullAllRobots(String roomId) {
        // This always gives an empty list, while the SDK fetches the room's robots.
        return InvocationFuture.ok(new ArrayList<>());
    }

    @Override
    public InvocationFuture<Void> updateMyRoomRole(String roomId, ChatRoomMemberUpdate update, boolean needNotify, Map<String, Object> notifyExtension) {
        Room r = rooms.get(roomId);
        Member m = r == null ? null : r.online(Im.currentAccount());
        if (m != null) {
            m.nick = update.getNick() != null ? update.getNick() : m.nick;
            m.avatar = update.getAvatar() != null ? update.getAvatar() : m.avatar;
            m.extension = update.getExtension() != null ? update.getExtension() : m.extension;
            m.roleTime = Im.now();
        }
        return done(m == null ? Im.NOT_FOUND : 0, null);
    }

    @Override
    public InvocationFuture<ChatRoomMember> markChatRoomManager(boolean isManager, MemberOption option) {
        return mark(option, CREATOR, m -> m.type = isManager ? MemberType.MANAGER : MemberType.NORMAL);
    }

    @Override
    public InvocationFuture<ChatRoomMember> markNormalMember(boolean isNormal, MemberOption option) {
        return mark(option, MANAGER, m -> m.type = isNormal ? MemberType.NORMAL : MemberType.GUEST);
    }

    /** true adds the member to the blacklist (an online member is put out of the room); false takes it off. */
    @Override
    public InvocationFuture<ChatRoomMember> markChatRoomBlackList(boolean add, MemberOption option) {
        return mark(option, MANAGER, m -> {
            m.black = add;
            if (add && m.online) {
                kickOut(m, ChatRoomKickOutReason.BLACKLISTED, null);
            }
        });
    }

    @Override
    public InvocationFuture<ChatRoomMember> markChatRoomMutedList(boolean add, MemberOption option) {
        return mark(option, MANAGER, m -> m.muted = add);
    }

    /** The duration is kept as the caller gives it; the mute holds until it is lifted. */
    @Override
    public InvocationFuture<Void> markChatRoomTempMute(boolean mute, long duration, MemberOption option) {
        int e = change(option, MANAGER, m -> {
            // The SDK's server ends a temporary mute once the duration has passed; this stub never
            // does.
            m.tempMuted = mute && duration > 0;
            m.tempMuteDuration = m.tempMuted ? duration : 0;
        });
        return done(e, null);
    }

    private InvocationFuture<ChatRoomMember> mark(MemberOption option, int need, Consumer<Member> c) {
        int e = change(option, need, c);
        return done(e, e == 0 ? rooms.get(option.getRoomId()).members.get(option.getAccount()) : null);
    }

    /** The current account changes the member (new to the room: a guest record) if it outranks it with at least rank need. */
    private int change(MemberOption option, int need, Consumer<Member> c) {
        Room r = rooms.get(option.getRoomId());
        int e = deny(r, Im.currentAccount(), option.getAccount(), need);
        if (e == 0) {
            c.accept(r.member(option.getAccount()));
        }
        return e;
    }

    @Override
    public InvocationFuture<Void> kickMember(String roomId, String account, Map<String, Object> notifyExtension) {
        return done(kick(roomId, Im.currentAccount(), account, notifyExtension), null);
    }

    @Override
    public InvocationFuture<List<Entry<String, String>>> fetchQueue(String roomId) {
        Room r = rooms.get(roomId);
        List<Entry<String, String>> entries = new ArrayList<>();
        if (r != null) {
            r.queue.forEach((k, v) -> entries.add(new Entry<>(k, v)));
        }
        return done(r == null ? Im.NOT_FOUND : 0, entries);
    }

    @Override
    public InvocationFuture<Void> updateQueueEx(String roomId, String key, String value, boolean isTransient) {
        // isTransient is ignored, so an entry stays after its writer leaves the room; the SDK
        // removes transient entries at that point.
        Room r = rooms.get(roomId);
        int e = queueDeny(r);
        if (e == 0) {
            r.queue.put(key, value);
        }
        return done(e, null);
    }

    /** Updates the keys already in the queue; returns the keys that are not. */
    @Override
    public InvocationFuture<List<String>> batchUpdateQueue(String roomId, List<Entry<String, String>> entries, boolean needNotify, Map<String, Object> notifyExtension) {
        // needNotify and notifyExtension are ignored here, so no notification is sent.
        Room r = rooms.get(roomId);
        int e = queueDeny(r);
        List<String> missing = new ArrayList<>();
        for (int i = 0; e == 0 && i < entries.size(); i++) {
            Entry<String, String> entry = entries.get(i);
            if (r.queue.replace(entry.key, entry.value) == null && !r.queue.containsKey(entry.key)) {
                missing.add(entry.key);
            }
        }
        return done(e, missing);
    }

    /** Takes the entry for key out of the queue; a null or empty key takes the head. */
    @Override
    public InvocationFuture<Entry<String, String>> pollQueue(String roomId, String key) {
        Room r = rooms.get(roomId);
        int e = queueDeny(r);
        String k = e != 0 || key != null && !key.isEmpty() ? key : r.queue.keySet().stream().findFirst().orElse(null);
        if (e == 0 && (k == null || !r.queue.containsKey(k))) {
            e = Im.NOT_FOUND;
        }
        return done(e, e == 0 ? new Entry<>(k, r.queue.remove(k)) : null);
    }

    @Override
    public InvocationFuture<Void> dropQueue(String roomId) {
        Room r = rooms.get(roomId);
        int e = queueDeny(r);
        if (e == 0) {
            r.queue.clear();
        }
        return done(e, null);
    }

    private static <X> InvocationFuture<X> done(int e, X result) {
        return e == 0 ? InvocationFuture.ok(result) : InvocationFuture.failed(e);
    }

    /** Changing the queue needs the current account in the room; with queue level 1, as creator or manager. */
    private static int queueDeny(Room r) {
        Member me = r == null ? null : r.online(Im.currentAccount());
        return me == null ? Im.NOT_FOUND : r.queueLevel == 1 && me.type.ordinal() < MANAGER ? Im.FORBIDDEN : 0;
    }

    @Override
    public void observeOnlineStatus(Observer<ChatRoomStatusChangeData> observer, boolean register) {
        Im.observe(STATUS, observer, register);
    }

    @Override
    public void observeKickOutEvent(Observer<ChatRoomKickOutEvent> observer, boolean register) {
        Im.observe(KICK, observer, register);
    }

    @Override
    public void observeReceiveMessage(Observer<List<ChatRoomMessage>> observer, boolean register) {
        Im.observe(RECEIVE, observer, register);
    }

    private static final class Room implements ChatRoomInfo {
        final String id, creator;
        final Map<String, Member> members = new LinkedHashMap<>();
        final List<ImRoomMessage> history = new ArrayList<>();
        final Map<String, String> queue = new LinkedHashMap<>();
        String name, announcement, broadcastUrl;
        Map<String, Object> extension;
        int queueLevel;

        Room(String id, String creator) {
            this.id = id;
            this.creator = creator;
        }

        /** The member record, created (creator or guest) if the account is new to the room. */
        Member member(String account) {
            return members.computeIfAbsent(account, a -> new Member(this, a, a.equals(creator) ? MemberType.CREATOR : MemberType.GUEST));
        }

        Member online(String account) {
            Member m = members.get(account);
            return m != null && m.online ? m : null;
        }

        @Override public String getRoomId() { return id; }
        @Override public String getName() { return name; }
        @Override public String getAnnouncement() { return announcement; }
        @Override public String getCreator() { return creator; }
        @Override public Map<String, Object> getExtension() { return extension; }
        @Override public String getBroadcastUrl() { return broadcastUrl; }
        @Override public int getQueueLevel() { return queueLevel; }

        @Override
        public int getOnlineUserCount() {
            return (int) members.values().stream().filter(m -> m.online).count();
        }
    }

    /** A member record; it is also the result of its own entry. */
    private static final class Member implements ChatRoomMember, EnterChatRoomResultData {
        final Room room;
        final String account;
        MemberType type;
        String nick, avatar;
        Map<String, Object> extension;
        boolean muted, tempMuted, black, online;
        long tempMuteDuration, enterTime, roleTime;

        Member(Room room, String account, MemberType type) {
            this.room = room;
            this.account = account;
            this.type = type;
        }

        @Override public String getAccount() { return account; }
        @Override public String getNick() { return nick; }
        @Override public String getAvatar() { return avatar; }
        @Override public Map<String, Object> getExtension() { return extension; }
        @Override public MemberType getMemberType() { return type; }
        @Override public boolean isMuted() { return muted; }
        @Override public boolean isTempMuted() { return tempMuted; }
        @Override public long getTempMuteDuration() { return tempMuteDuration; }
        @Override public boolean isInBlackList() { return black; }
        @Override public boolean isOnline() { return online; }
        @Override public long getEnterTime() { return enterTime; }
        @Override public ChatRoomInfo getRoomInfo() { return room; }
        @Override public ChatRoomMember getMember() { return this; }
    }
}
