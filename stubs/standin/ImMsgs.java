// Part of the IM SDK stand-in: the message store; each account keeps its own copy of its P2P and team sessions and its recent contacts.
package standin;

import android.util.Pair;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.SystemMessageObserver;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.RevokeType;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.AttachmentProgress;
import com.netease.nimlib.sdk.msg.model.BroadcastMessage;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification;
import com.netease.nimlib.sdk.msg.model.SystemMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public final class ImMsgs implements MsgService, MsgServiceObserve, SystemMessageObserver {
    public static final ImMsgs SERVICE = new ImMsgs();
    private static final int CHUNK = 64 * 1024;

    private static final Map<String, Box> boxes = new HashMap<>();
    private static MsgAttachmentParser parser;
    /** The session the user has open (key), whose incoming messages count as read. */
    static String chatting;

    private ImMsgs() {
    }

    private static final class Box {
        final Map<String, List<ImMessage>> sessions = new HashMap<>();
        final Map<String, Recent> recents = new HashMap<>();
    }

    static void reset() {
        boxes.clear();
        parser = null;
        chatting = null;
    }

    static String key(String sessionId, SessionTypeEnum type) {
        return type + "/" + sessionId;
    }

    private static Box box(String owner) {
        return boxes.computeIfAbsent(String.valueOf(owner), k -> new Box());
    }

    private static Box mine() {
        return box(Im.currentAccount());
    }

    static List<ImMessage> session(String owner, String key) {
        return box(owner).sessions.getOrDefault(key, Collections.emptyList());
    }

    private static String keyOf(IMMessage m) {
        return key(m.getSessionId(), m.getSessionType());
    }

    /** Adds a message to the owner's session and recent contact; a received one counts as unread. */
    private static void store(String owner, ImMessage m) {
        Box box = box(owner);
        String key = keyOf(m);
        List<ImMessage> list = box.sessions.computeIfAbsent(key, k -> new ArrayList<>());
        list.add(m);
        list.sort(Comparator.comparingLong(ImMessage::getTime));
        Recent recent = box.recents.computeIfAbsent(key, k -> new Recent(m.getSessionId(), m.getSessionType()));
        if (m.getTime() >= recent.time) {
            recent.time = m.getTime();
            recent.last = m;
        }
        boolean mine = owner.equals(Im.currentAccount());
        if (m.getDirect() == MsgDirectionEnum.In && (m.getConfig() == null || m.getConfig().enableUnreadCount)
                && !(mine && key.equals(chatting))) {
            recent.unread++;
        }
        if (mine) {
            Im.fire("recent", Collections.singletonList(recent));
            if (m.getDirect() == MsgDirectionEnum.In) {
                Im.fire("receive", Collections.singletonList(m));
            }
        }
    }

    /** The receiver's copy of a sent message, in the receiver's session `sessionId`. */
    private static void deliver(ImMessage m, String owner, String sessionId) {
        ImMessage copy = m.copy(false);
        copy.setSessionId(sessionId);
        copy.setDirect(MsgDirectionEnum.In);
        copy.setStatus(MsgStatusEnum.success);
        MsgAttachment a = m.getAttachment();
        if (a instanceof Attachments.Data) {
            copy.setAttachment(((Attachments.Data) a).received());
            copy.setAttachStatus(AttachStatusEnum.def);
        } else if (a != null && parser != null) {
            copy.setAttachment(parser.parse(a.toJson(true)));
        }
        store(owner, copy);
    }

    private static boolean remove(String owner, String key, String uuid) {
        Box box = box(owner);
        List<ImMessage> list = box.sessions.get(key);
        if (list == null || !list.removeIf(m -> m.getUuid().equals(uuid))) {
            return false;
        }
        Recent recent = box.recents.get(key);
        if (recent != null && recent.last != null && recent.last.getUuid().equals(uuid)) {
            recent.last = list.isEmpty() ? null : list.get(list.size() - 1);
        }
        return true;
    }

    static String peerSend(String from, String to, SessionTypeEnum type, String text) {
        ImMessage m = new ImMessage(to, type, MsgTypeEnum.text, text);
        m.setFromAccount(from);
        m.setFromNick(Im.nick(from));
        m.setTime(Im.now());
        m.setServerId(m.getUuid());
        m.setStatus(MsgStatusEnum.success);
        store(from, m);
        if (type == SessionTypeEnum.P2P) {
            deliver(m, to, from);
        } else if (Im.currentAccount() != null) {
            deliver(m, Im.currentAccount(), to);
        }
        return m.getUuid();
    }

    static void peerRead(String from) {
        String me = Im.currentAccount();
        if (me == null) {
            return;
        }
        long time = Im.now();
        markRead(session(me, key(from, SessionTypeEnum.P2P)), time);
        Recent recent = box(from).recents.get(key(me, SessionTypeEnum.P2P));
        if (recent != null) {
            recent.unread = 0;
        }
        Im.fire("receipt", Collections.singletonList(new MessageReceipt(from, time)));
    }

    /** The peer has read the owner's sent messages up to the time. */
    private static void markRead(List<ImMessage> list, long time) {
        for (ImMessage m : list) {
            if (m.getDirect() == MsgDirectionEnum.Out && m.getTime() <= time) {
                m.setRemoteRead(true);
                m.setStatus(MsgStatusEnum.read);
            }
        }
    }

    /** Takes the message out of the current account's session and the other side's copy, and reports it. */
    private static void revoke(ImMessage m, String revoker, String attach, String customInfo, int notificationType) {
        String me = Im.currentAccount();
        boolean p2p = m.getSessionType() == SessionTypeEnum.P2P;
        remove(me, keyOf(m), m.getUuid());
        String other = m.getDirect() == MsgDirectionEnum.In ? m.getFromAccount() : p2p ? m.getSessionId() : null;
        if (other != null) {
            remove(other, p2p ? key(me, SessionTypeEnum.P2P) : keyOf(m), m.getUuid());
        }
        Im.fire("revoke", new RevokeMsgNotification(m, attach, revoker, customInfo, notificationType,
                p2p ? RevokeType.P2P : RevokeType.Team, null));
    }

    private static List<IMMessage> find(Predicate<ImMessage> test) {
        List<IMMessage> result = new ArrayList<>();
        for (List<ImMessage> list : mine().sessions.values()) {
            for (ImMessage m : list) {
                if (test.test(m)) {
                    result.add(m);
                }
            }
        }
        result.sort(Comparator.comparingLong(IMMessage::getTime));
        return result;
    }

    /**
     * Messages of the anchor's session older (QUERY_OLD) or newer than the anchor's time, in time order, the
     * `limit` nearest to the anchor (all if limit <= 0). A QUERY_OLD anchor at time 0 means "from now"; toTime
     * bounds the other end when it lies beyond the anchor in the query direction, and a toTime at the anchor's
     * time leaves nothing between them; toTime <= 0 or on the other side bounds nothing.
     */
    private static List<IMMessage> query(IMMessage anchor, long toTime, QueryDirectionEnum direction, int limit,
                                         Predicate<ImMessage> test) {
        boolean old = direction == QueryDirectionEnum.QUERY_OLD;
        long from = anchor.getTime();
        List<IMMessage> result = new ArrayList<>();
        for (ImMessage m : session(Im.currentAccount(), keyOf(anchor))) {
            long t = m.getTime();
            boolean inRange = old ? (from == 0 || t < from) && (toTime <= 0 || toTime > from || t >= toTime)
                    : t > from && (toTime <= 0 || toTime < from || t <= toTime);
            if (inRange && test.test(m)) {
                result.add(m);
            }
        }
        if (limit > 0 && result.size() > limit) {
            result = new ArrayList<>(old ? result.subList(result.size() - limit, result.size())
                    : result.subList(0, limit));
        }
        return result;
    }

    @Override
    public void registerCustomAttachmentParser(MsgAttachmentParser attachmentParser) {
        parser = attachmentParser;
    }

    /**
     * Stores the message as sent by the current account. A file not yet uploaded goes up in 64 KB steps on the
     * main looper (progress events; cancelUploadAttachment stops it); then the peer of a P2P session gets its copy.
     */
    @Override
    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        ImMessage m = (ImMessage) message;
        String me = Im.currentAccount();
        if (me == null) {
            m.setStatus(MsgStatusEnum.fail);
            return InvocationFuture.failed(Im.FORBIDDEN);
        }
        m.setFromAccount(me);
        m.setFromNick(Im.nick(me));
        m.setDirect(MsgDirectionEnum.Out);
        // The server id is simply set to the uuid here. The real service assigns its own server
        // id, so there the two differ.
        m.setServerId(m.getUuid());
        m.setStatus(MsgStatusEnum.sending);
        if (m.getTime() == 0) {
            m.setTime(Im.now());
        }
        if (!session(me, keyOf(m)).contains(m)) {
            store(me, m);
        }
        InvocationFuture<Void> future = new InvocationFuture<>();
        MsgAttachment a = m.getAttachment();
        if (a instanceof Attachments.FileAttachment && ((Attachments.FileAttachment) a).url() == null) {
            Attachments.FileAttachment file = (Attachments.FileAttachment) a;
            if (!new File(file.path).isFile()) {
                m.setAttachStatus(AttachStatusEnum.fail);
                finish(m, future, Im.NOT_FOUND);
            } else {
                m.setAttachStatus(AttachStatusEnum.transferring);
                upload(m, file, future, 0);
            }
        } else {
            finish(m, future, 200);
        }
        return future;
    }

    private static void upload(ImMessage m, Attachments.FileAttachment file, InvocationFuture<Void> future,
                               long done) {
        Im.post(() -> {
            if (m.getAttachStatus() != AttachStatusEnum.transferring) {
                finish(m, future, Im.CANCELLED);
                return;
            }
            long total = new File(file.path).length();
            long sent = Math.min(total, done + CHUNK);
            Im.fire("progress", new AttachmentProgress(m.getUuid(), sent, total));
            if (sent < total) {
                upload(m, file, future, sent);
            } else {
                // The upload here only steps through the local file's length in 64 KB chunks and
                // then stores the local path as the url. No bytes leave the device, whereas the
                // real SDK uploads the file to its cloud storage and sets a remote download url.
                file.put("url", file.path);
                m.setAttachStatus(AttachStatusEnum.transferred);
                finish(m, future, 200);
            }
        });
    }

    private static void finish(ImMessage m, InvocationFuture<Void> future, int code) {
        m.setStatus(code == 200 ? MsgStatusEnum.success : MsgStatusEnum.fail);
        if (code == 200 && m.getSessionType() == SessionTypeEnum.P2P && !m.getSessionId().equals(m.getFromAccount())) {
            deliver(m, m.getSessionId(), m.getFromAccount());
        }
        Im.fire("msgStatus", m);
        future.finish(code, null, null);
    }

    /** Stores the message for the current account only; it is not sent. */
    @Override
    public InvocationFuture<Void> saveMessageToLocal(IMMessage message, boolean notify) {
        ImMessage m = (ImMessage) message;
        if (Im.currentAccount() == null) {
            return InvocationFuture.failed(Im.FORBIDDEN);
        }
        if (m.getTime() == 0) {
            m.setTime(Im.now());
        }
        m.setServerId(m.getUuid());
        store(Im.currentAccount(), m);
        return InvocationFuture.ok(null);
    }

    @Override
    public InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction,
                                                                int limit, boolean remote) {
        return InvocationFuture.ok(query(anchor, 0, direction, limit, m -> true));
    }

    @Override
    public InvocationFuture<List<IMMessage>> queryMessageListExTime(IMMessage anchor, long toTime,
                                                                    QueryDirectionEnum direction, int limit) {
        return InvocationFuture.ok(query(anchor, toTime, direction, limit, m -> true));
    }

    @Override
    public InvocationFuture<List<IMMessage>> queryMessageListByUuid(List<String> uuids) {
        return InvocationFuture.ok(find(m -> uuids.contains(m.getUuid())));
    }

    @Override
    public InvocationFuture<List<IMMessage>> pullMessageHistoryEx(IMMessage anchor, long toTime, int limit,
                                                                  QueryDirectionEnum direction, boolean persist) {
        return InvocationFuture.ok(query(anchor, toTime, direction, limit, m -> true));
    }

    @Override
    public InvocationFuture<List<IMMessage>> pullMessageHistoryExType(IMMessage anchor, long toTime, int limit,
                                                                      QueryDirectionEnum direction,
                                                                      MsgTypeEnum[] types, boolean persist,
                                                                      boolean sync) {
        return InvocationFuture.ok(query(anchor, toTime, direction, limit,
                m -> types == null || Arrays.asList(types).contains(m.getMsgType())));
    }

    @Override
    public InvocationFuture<List<IMMessage>> queryMessageListByTypes(List<MsgTypeEnum> types, IMMessage anchor,
                                                                     long toTime, QueryDirectionEnum direction,
                                                                     int limit, boolean remote) {
        return InvocationFuture.ok(query(anchor, toTime, direction, limit,
                m -> types == null || types.contains(m.getMsgType())));
    }

    /** Messages of that kind and subtype older than the anchor. */
    @Override
    public InvocationFuture<List<IMMessage>> queryMessageListBySubtype(MsgTypeEnum type, IMMessage anchor, int limit,
                                                                       int subtype) {
        return InvocationFuture.ok(query(anchor, 0, QueryDirectionEnum.QUERY_OLD, limit,
                m -> m.getMsgType() == type && m.getSubtype() == subtype));
    }

    @Override
    public List<IMMessage> queryMessageListByServerIdBlock(List<String> serverIds) {
        return find(m -> serverIds.contains(m.getServerId()));
    }

    @Override
    public void deleteChattingHistory(IMMessage message, boolean local) {
        remove(Im.currentAccount(), keyOf(message), message.getUuid());
    }

    /** Removes the session's messages; its recent contact stays, without a last message. */
    @Override
    public void clearChattingHistory(String sessionId, SessionTypeEnum type, boolean local) {
        String key = key(sessionId, type);
        mine().sessions.remove(key);
        Recent recent = mine().recents.get(key);
        if (recent != null) {
            recent.last = null;
        }
    }

    @Override
    public void clearMsgDatabase(boolean deleteMessages) {
        mine().recents.clear();
        if (deleteMessages) {
            mine().sessions.clear();
        }
    }

    /** Fetches a received file to its local path (the sender's upload), or marks the transfer failed. */
    @Override
    public void downloadAttachment(IMMessage message, boolean thumb) {
        ImMessage m = (ImMessage) message;
        if (!(m.getAttachment() instanceof Attachments.FileAttachment)) {
            return;
        }
        Attachments.FileAttachment file = (Attachments.FileAttachment) m.getAttachment();
        String url = file.url();
        if (url != null && new File(url).isFile()) {
            long size = new File(url).length();
            file.path = url;
            m.setAttachStatus(AttachStatusEnum.transferred);
            Im.fire("progress", new AttachmentProgress(m.getUuid(), size, size));
        } else {
            m.setAttachStatus(AttachStatusEnum.fail);
        }
        Im.fire("msgStatus", m);
    }

    /** Login sync with SDKOptions.preloadAttach: the received files not yet fetched are downloaded. */
    static void preloadAttachments() {
        for (IMMessage m : find(x -> x.getDirect() == MsgDirectionEnum.In
                && x.getAttachment() instanceof Attachments.FileAttachment
                && ((Attachments.FileAttachment) x.getAttachment()).path == null)) {
            SERVICE.downloadAttachment(m, false);
        }
    }

    @Override
    public void cancelUploadAttachment(IMMessage message) {
        ImMessage m = (ImMessage) message;
        if (m.getAttachStatus() == AttachStatusEnum.transferring) {
            m.setAttachStatus(AttachStatusEnum.fail);
        }
    }

    /** Only the sender revokes; the notice (type 1: delivered online) carries the postscript as attach. */
    @Override
    public InvocationFuture<Void> revokeMessage(IMMessage message, String postscript, Map<String, Object> pushPayload,
                                                boolean onlineOnly, String customInfo, String pushContent) {
        String me = Im.currentAccount();
        if (me == null || !me.equals(message.getFromAccount())) {
            return InvocationFuture.failed(Im.FORBIDDEN);
        }
        revoke((ImMessage) message, me, postscript, customInfo, 1);
        return InvocationFuture.ok(null);
    }

    /** The current account has read the P2P session with `account` up to the message: the peer's copies are read. */
    @Override
    public void sendMessageReceipt(String account, IMMessage message) {
        String me = Im.currentAccount();
        if (me != null && message.getSessionType() == SessionTypeEnum.P2P) {
            markRead(session(account, key(me, SessionTypeEnum.P2P)), message.getTime());
        }
    }

    @Override
    public InvocationFuture<List<RecentContact>> queryRecentContacts() {
        List<RecentContact> list = new ArrayList<>(mine().recents.values());
        list.sort(Comparator.comparingLong(RecentContact::getTime).reversed());
        return InvocationFuture.ok(list);
    }

    @Override
    public RecentContact queryRecentContact(String account, SessionTypeEnum type) {
        return mine().recents.get(key(account, type));
    }

    @Override
    public void deleteRecentContact2(String account, SessionTypeEnum type) {
        Recent recent = mine().recents.remove(key(account, type));
        if (recent != null) {
            Im.fire("recentDeleted", recent);
        }
    }

    @Override
    public InvocationFuture<Void> deleteRoamingRecentContact(String account, SessionTypeEnum type) {
        deleteRecentContact2(account, type);
        return InvocationFuture.ok(null);
    }

    /** The session the user has open (null: none): its unread count is cleared and stays at 0. */
    @Override
    public void setChattingAccount(String account, SessionTypeEnum type) {
        chatting = account == null ? null : key(account, type);
        if (account != null) {
            clearUnreadCount(account, type);
        }
    }

    @Override
    public int getTotalUnreadCount() {
        int total = 0;
        for (Recent recent : mine().recents.values()) {
            total += recent.unread;
        }
        return total;
    }

    @Override
    public void clearUnreadCount(String account, SessionTypeEnum type) {
        Recent recent = mine().recents.get(key(account, type));
        if (recent != null && recent.unread > 0) {
            recent.unread = 0;
            Im.fire("recent", Collections.singletonList(recent));
        }
    }

    @Override
    public InvocationFuture<List<RecentContact>> clearUnreadCount(List<Pair<String, SessionTypeEnum>> sessions) {
        List<RecentContact> cleared = new ArrayList<>();
        for (Pair<String, SessionTypeEnum> session : sessions) {
            Recent recent = mine().recents.get(key(session.first, session.second));
            if (recent != null) {
                recent.unread = 0;
                cleared.add(recent);
            }
        }
        if (!cleared.isEmpty()) {
            Im.fire("recent", cleared);
        }
        return InvocationFuture.ok(cleared);
    }

    @Override
    public void clearAllUnreadCount() {
        List<RecentContact> cleared = new ArrayList<>();
        for (Recent recent : mine().recents.values()) {
            if (recent.unread > 0) {
                recent.unread = 0;
                cleared.add(recent);
            }
        }
        if (!cleared.isEmpty()) {
            Im.fire("recent", cleared);
        }
    }

    @Override
    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        Im.observe("receive", observer, register);
    }

    @Override
    public void observeMsgStatus(Observer<IMMessage> observer, boolean register) {
        Im.observe("msgStatus", observer, register);
    }

    @Override
    public void observeAttachmentProgress(Observer<AttachmentProgress> observer, boolean register) {
        Im.observe("progress", observer, register);
    }

    @Override
    public void observeRevokeMessage(Observer<RevokeMsgNotification> observer, boolean register) {
        Im.observe("revoke", observer, register);
    }

    @Override
    public void observeMessageReceipt(Observer<List<MessageReceipt>> observer, boolean register) {
        Im.observe("receipt", observer, register);
    }

    @Override
    public void observeBroadcastMessage(Observer<BroadcastMessage> observer, boolean register) {
        Im.observe("broadcast", observer, register);
    }

    @Override
    public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
        Im.observe("custom", observer, register);
    }

    @Override
    public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
        Im.observe("recent", observer, register);
    }

    @Override
    public void observeRecentContactDeleted(Observer<RecentContact> observer, boolean register) {
        Im.observe("recentDeleted", observer, register);
    }

    @Override
    public void observeReceiveSystemMsg(Observer<SystemMessage> observer, boolean register) {
        Im.observe("system", observer, register);
    }

    private static final class Recent implements RecentContact {
        private final String contactId;
        private final SessionTypeEnum sessionType;
        private final Map<String, Object> extension = new HashMap<>();
        int unread;
        long time;
        ImMessage last;

        Recent(String contactId, SessionTypeEnum sessionType) {
            this.contactId = contactId;
            this.sessionType = sessionType;
        }

        @Override
        public String getContactId() {
            return contactId;
        }

        @Override
        public SessionTypeEnum getSessionType() {
            return sessionType;
        }

        @Override
        public int getUnreadCount() {
            return unread;
        }

        @Override
        public long getTime() {
            return time;
        }

        @Override
        public String getRecentMessageId() {
            return last == null ? null : last.getUuid();
        }

        @Override
        public String getContent() {
            return last == null ? null : last.getContent();
        }

        @Override
        public MsgTypeEnum getMsgType() {
            return last == null ? null : last.getMsgType();
        }

        @Override
        public Map<String, Object> getExtension() {
            return extension;
        }
    }
}
