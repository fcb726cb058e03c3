// Host side of the IM SDK stand-in: the in-process IM server (accounts, user directory, devices, login and user services, observers) and the hooks for what other people do.
package standin;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.auth.OnlineClient;
import com.netease.nimlib.sdk.auth.constant.LoginSyncStatus;
import com.netease.nimlib.sdk.lifecycle.SdkLifecycleObserver;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.BroadcastMessage;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.SystemMessage;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class Im implements AuthService, AuthServiceObserver, UserService, SdkLifecycleObserver {
    public static final Im SERVICE = new Im();
    /** Failure codes: wrong account or token, not allowed (e.g. not logged in), unknown target, upload cancelled. */
    public static final int BAD_TOKEN = 302, FORBIDDEN = 403, NOT_FOUND = 404, CANCELLED = 400;

    private static final Map<String, String> tokens = new HashMap<>();
    private static final Map<String, NimUserInfo> users = new HashMap<>();
    private static final Map<String, NimUserInfo> cache = new LinkedHashMap<>();
    private static final Map<String, List<OnlineClient>> otherClients = new HashMap<>();
    private static final Map<String, List<Observer<?>>> observers = new HashMap<>();
    private static String current;
    private static boolean initialised;
    private static SDKOptions options;
    private static long lastTime;
    private static long lastId;

    private Im() {
    }

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static String currentAccount() {
        return current;
    }

    /** The social server issued this IM token for the account. */
    public static void registerAccount(String account, String token) {
        tokens.put(account, token);
    }

    /** The user directory entry (name and avatar from the social server's profile). */
    public static void setUser(String account, String name, String avatar) {
        users.put(account, new NimUserInfo(account, name, avatar));
    }

    /** Another device logs in to the current account; it joins the list that kickOtherClient works on. */
    public static void otherClientLogin(String os, int clientType, String clientIp, String customTag) {
        if (current == null) {
            return;
        }
        List<OnlineClient> list = otherClients.computeIfAbsent(current, k -> new ArrayList<>());
        list.add(new Client(os, clientType, System.currentTimeMillis(), clientIp, customTag));
        fire("clients", new ArrayList<>(list));
    }

    /** Peer `from` sends text to account `to` (P2P) or into team `to` (Team); returns the message uuid. */
    public static String peerSend(String from, String to, SessionTypeEnum type, String text) {
        return ImMsgs.peerSend(from, to, type, text);
    }

    /** Peer `from` reads its P2P session with the current account: a receipt for the current account. */
    public static void peerRead(String from) {
        ImMsgs.peerRead(from);
    }

    public static void customNotification(String from, String content) {
        if (current != null) {
            fire("custom", new CustomNotification(from, content));
        }
    }

    /** A system message for the current account; type is SystemMessageType's value, targetId e.g. a team id. */
    public static void systemMessage(String from, String targetId, int type, String content) {
        if (current != null) {
            fire("system", new SystemMessage(++lastId, type, from, targetId, now(), content, null));
        }
    }

    public static void broadcast(String from, String content) {
        if (current != null) {
            fire("broadcast", new BroadcastMessage(++lastId, from, now(), content));
        }
    }

    /** The messages of one session as `owner` has them (e.g. to see that a peer got a message). */
    public static List<IMMessage> history(String owner, String sessionId, SessionTypeEnum type) {
        return new ArrayList<>(ImMsgs.session(owner, ImMsgs.key(sessionId, type)));
    }

    public static void reset() {
        tokens.clear();
        users.clear();
        cache.clear();
        otherClients.clear();
        observers.clear();
        current = null;
        initialised = false;
        options = null;
        ImMsgs.reset();
        ImTeams.reset();
        ImRooms.reset();
    }

    static String nick(String account) {
        NimUserInfo user = users.get(account);
        return user == null ? null : user.getName();
    }

    /** The server clock: wall time, strictly increasing so that messages keep their order. */
    static long now() {
        lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
        return lastTime;
    }

    static void observe(String event, Observer<?> observer, boolean register) {
        List<Observer<?>> list = observers.computeIfAbsent(event, k -> new ArrayList<>());
        list.remove(observer);
        if (register) {
            list.add(observer);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static void fire(String event, Object value) {
        for (Observer observer : new ArrayList<>(observers.getOrDefault(event, Collections.emptyList()))) {
            post(() -> observer.onEvent(value));
        }
    }

    /** NIMClient.init: keeps the options, reports the start once, and logs in with stored credentials. */
    public static void init(LoginInfo info, SDKOptions sdkOptions) {
        options = sdkOptions;
        if (!initialised) {
            initialised = true;
            fire("init", Boolean.TRUE);
        }
        if (info != null) {
            SERVICE.login(info);
        }
    }

    @Override
    public InvocationFuture<LoginInfo> login(LoginInfo info) {
        String account = info.getAccount();
        if (account == null || info.getToken() == null || !info.getToken().equals(tokens.get(account))) {
            fire("status", StatusCode.PWD_ERROR);
            return InvocationFuture.failed(BAD_TOKEN);
        }
        current = account;
        ImMsgs.chatting = null;
        fire("status", StatusCode.LOGINED);
        fire("sync", LoginSyncStatus.BEGIN_SYNC);
        if (options != null && options.preloadAttach) {
            ImMsgs.preloadAttachments();
        }
        fire("sync", LoginSyncStatus.SYNC_COMPLETED);
        List<OnlineClient> others = otherClients.get(account);
        if (others != null && !others.isEmpty()) {
            fire("clients", new ArrayList<>(others));
        }
        return InvocationFuture.ok(new LoginInfo(account, info.getToken(), info.getAppKey()));
    }

    @Override
    public InvocationFuture<Void> kickOtherClient(OnlineClient client) {
        List<OnlineClient> list = otherClients.getOrDefault(current, new ArrayList<>());
        for (OnlineClient c : list) {
            if (Objects.equals(c.getOs(), client.getOs()) && c.getClientType() == client.getClientType()
                    && c.getLoginTime() == client.getLoginTime()
                    && Objects.equals(c.getClientIp(), client.getClientIp())
                    && Objects.equals(c.getCustomTag(), client.getCustomTag())) {
                list.remove(c);
                fire("clients", new ArrayList<>(list));
                return InvocationFuture.ok(null);
            }
        }
        return InvocationFuture.failed(NOT_FOUND);
    }

    @Override
    public void logout() {
        current = null;
        ImMsgs.chatting = null;
        fire("status", StatusCode.UNLOGIN);
    }

    @Override
    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        observe("status", observer, register);
    }

    @Override
    public void observeLoginSyncDataStatus(Observer<LoginSyncStatus> observer, boolean register) {
        observe("sync", observer, register);
    }

    @Override
    public void observeOtherClients(Observer<List<OnlineClient>> observer, boolean register) {
        observe("clients", observer, register);
    }

    @Override
    public void observeMainProcessInitCompleteResult(Observer<Boolean> observer, boolean register) {
        observe("init", observer, register);
        if (register && initialised) {
            post(() -> observer.onEvent(Boolean.TRUE));
        }
    }

    @Override
    public NimUserInfo getUserInfo(String account) {
        return cache.get(account);
    }

    @Override
    public List<NimUserInfo> getAllUserInfo() {
        return new ArrayList<>(cache.values());
    }

    /** The directory's entries (now cached) for the accounts it has, in order; accounts it lacks (or team ids) are left out. */
    @Override
    public InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts) {
        List<NimUserInfo> result = new ArrayList<>();
        for (String account : accounts) {
            NimUserInfo user = users.get(account);
            if (user != null) {
                cache.put(account, user);
                result.add(user);
            }
        }
        return InvocationFuture.ok(result);
    }

    private static final class Client implements OnlineClient {
        private final String os;
        private final int clientType;
        private final long loginTime;
        private final String clientIp;
        private final String customTag;

        Client(String os, int clientType, long loginTime, String clientIp, String customTag) {
            this.os = os;
            this.clientType = clientType;
            this.loginTime = loginTime;
            this.clientIp = clientIp;
            this.customTag = customTag;
        }

        @Override
        public String getOs() {
            return os;
        }

        @Override
        public int getClientType() {
            return clientType;
        }

        @Override
        public long getLoginTime() {
            return loginTime;
        }

        @Override
        public String getClientIp() {
            return clientIp;
        }

        @Override
        public String getCustomTag() {
            return customTag;
        }
    }
}
