// Stand-in for the IM server's teams: the in-process TeamService (teams, members, applications, roles) and its host-side hook.
package standin;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamAllMuteModeEnum;
import com.netease.nimlib.sdk.team.constant.TeamBeInviteModeEnum;
import com.netease.nimlib.sdk.team.constant.TeamExtensionUpdateModeEnum;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamInviteModeEnum;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.constant.TeamUpdateModeEnum;
import com.netease.nimlib.sdk.team.constant.VerifyTypeEnum;
import com.netease.nimlib.sdk.team.model.CreateTeamResult;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamInfoResult;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Keeps teams, members and pending applications in memory in one static instance that reset
 * replaces, with team ids counted up from a fixed start, while the SDK works through the server.
 * Permission checks here look only at the caller's Owner, Manager or Normal rank.
 */
public class ImTeams implements TeamService {
    static final int OK = 200, FORBIDDEN = 403, NOT_FOUND = 404;
    private static final int NORMAL = 1, MANAGER = 2, OWNER = 3;
    private static ImTeams instance = new ImTeams();

    private final Map<String, TeamState> teams = new LinkedHashMap<>();
    private long nextId = 100001;

    public static ImTeams get() {
        return instance;
    }

    /** Drops every team. */
    public static void reset() {
        instance = new ImTeams();
    }

    /** A peer applies to join team tid: with verify type Free it joins at once, with Apply it waits for passApply. */
    public static void peerApply(String tid, String account) {
        TeamState t = instance.teams.get(tid);
        if (t == null || !t.join(account, null)) {
            throw new IllegalStateException("cannot apply to team " + tid);
        }
    }

    @Override
    public InvocationFuture<CreateTeamResult> createTeam(Map<TeamFieldEnum, Serializable> fields, TeamTypeEnum type, String name, List<String> accounts) {
        String me = Im.currentAccount();
        if (me == null) {
            return InvocationFuture.failed(FORBIDDEN);
        }
        TeamState t = new TeamState(String.valueOf(nextId++), type, name, me);
        try {
            t.apply(fields);
        } catch (RuntimeException e) {
            return InvocationFuture.error(e);
        }
        t.add(me, TeamMemberType.Owner, null);
        ArrayList<String> failed = new ArrayList<>();
        // Invitees become Normal members at once, whatever beInviteMode says; with NeedAuth the
        // SDK instead sends them invitations they must accept.
        if (accounts != null) {
            for (String a : accounts) {
                if (a == null || t.add(a, TeamMemberType.Normal, me) == null) {
                    failed.add(a);
                }
            }
        }
        teams.put(t.id, t);
        return InvocationFuture.ok(new CreateTeamResult() {
            @Override
            public Team getTeam() {
                return t;
            }

            @Override
            public ArrayList<String> getFailedInviteAccounts() {
                return failed;
            }
        });
    }

    @Override
    public InvocationFuture<Void> dismissTeam(String tid) {
        TeamState t = teams.get(tid);
        int e = deny(t, OWNER);
        if (e == 0) {
            teams.remove(tid).members.values().forEach(m -> m.in = false);
        }
        return done(e, null);
    }

    @Override
    public int queryTeamCountBlock() {
        return queryTeamListBlock().size();
    }

    @Override
    public InvocationFuture<List<Team>> queryTeamList() {
        return InvocationFuture.ok(queryTeamListBlock());
    }

    @Override
    public List<Team> queryTeamListBlock() {
        return teams.values().stream().filter(TeamState::isMyTeam).collect(Collectors.toList());
    }

    @Override
    public InvocationFuture<Team> queryTeam(String tid) {
        TeamState t = teams.get(tid);
        return done(t == null ? NOT_FOUND : 0, t);
    }

    @Override
    public InvocationFuture<List<Team>> queryTeamListById(List<String> tids) {
        return InvocationFuture.ok(tids.stream().filter(teams::containsKey).map(teams::get).collect(Collectors.toList()));
    }

    @Override
    public InvocationFuture<Team> searchTeam(String tid) {
        return queryTeam(tid);
    }

    @Override
    public InvocationFuture<TeamInfoResult> searchTeam(List<Long> tids) {
        List<Team> found = new ArrayList<>();
        List<Long> missing = new ArrayList<>();
        for (Long id : tids) {
            TeamState t = teams.get(String.valueOf(id));
            if (t == null) {
                missing.add(id);
            } else {
                found.add(t);
            }
        }
        return InvocationFuture.ok(new TeamInfoResult() {
            @Override
            public int getCode() {
                return OK;
            }

            @Override
            public List<Team> getTeamInfoList() {
                return found;
            }

            @Override
            public List<Long> getFailedTeamIdList() {
                return missing;
            }
        });
    }

    @Override
    public InvocationFuture<Team> applyJoinTeam(String tid, String postscript) {
        TeamState t = teams.get(tid);
        String me = Im.currentAccount();
        return done(t == null ? NOT_FOUND : me != null && t.join(me, postscript) ? 0 : FORBIDDEN, t);
    }

    @Override
    public InvocationFuture<Void> passApply(String tid, String account) {
        TeamState t = teams.get(tid);
        int e = deny(t, MANAGER);
        if (e == 0) {
            e = !t.applies.containsKey(account) ? NOT_FOUND : t.add(account, TeamMemberType.Normal, null) == null ? FORBIDDEN : 0;
        }
        return dropApplication(t, account, e);
    }

    @Override
    public InvocationFuture<Void> rejectApply(String tid, String account, String reason) {
        TeamState t = teams.get(tid);
        int e = deny(t, MANAGER);
        return dropApplication(t, account, e == 0 && !t.applies.containsKey(account) ? NOT_FOUND : e);
    }

    /** Drops the application when e is 0. */
    private static InvocationFuture<Void> dropApplication(TeamState t, String account, int e) {
        if (e == 0) {
            t.applies.remove(account);
        }
        return done(e, null);
    }

    @Override
    public InvocationFuture<Void> removeMembers(String tid, List<String> accounts) {
        TeamState t = teams.get(tid);
        int e = deny(t, MANAGER);
        for (int i = 0; e == 0 && i < accounts.size(); i++) {
            int rank = t.rank(accounts.get(i));
            e = rank == 0 ? NOT_FOUND : rank >= t.rank(Im.currentAccount()) ? FORBIDDEN : 0;
        }
        if (e == 0) {
            accounts.forEach(t::remove);
        }
        return done(e, null);
    }

    @Override
    public InvocationFuture<Void> quitTeam(String tid) {
        TeamState t = teams.get(tid);
        int e = deny(t, NORMAL);
        e = e == 0 && t.me().type == TeamMemberType.Owner ? FORBIDDEN : e;
        if (e == 0) {
            t.remove(Im.currentAccount());
        }
        return done(e, null);
    }

    @Override
    public InvocationFuture<List<TeamMember>> queryMemberList(String tid) {
        TeamState t = teams.get(tid);
        return t == null ? InvocationFuture.failed(NOT_FOUND) : InvocationFuture.ok(new ArrayList<>(t.members.values()));
    }

    @Override
    public InvocationFuture<TeamMember> queryTeamMember(String tid, String account) {
        TeamState t = teams.get(tid);
        Member m = t == null ? null : t.members.get(account);
        return done(m == null ? NOT_FOUND : 0, m);
    }

    @Override
    public InvocationFuture<List<TeamMember>> transferTeam(String tid, String account, boolean leave) {
        TeamState t = teams.get(tid);
        int e = deny(t, OWNER);
        Member to = e == 0 ? t.members.get(account) : null;
        e = e != 0 ? e : to == null ? NOT_FOUND : to == t.me() ? FORBIDDEN : 0;
        List<TeamMember> changed = new ArrayList<>();
        if (e == 0) {
            Member me = t.me();
            to.type = TeamMemberType.Owner;
            t.creator = account;
            me.type = TeamMemberType.Normal;
            if (leave) {
                t.remove(me.account);
            }
            changed.add(to);
            changed.add(me);
        }
        return done(e, changed);
    }

    @Override
    public InvocationFuture<List<TeamMember>> addManagers(String tid, List<String> accounts) {
        return setType(tid, accounts, TeamMemberType.Manager);
    }

    @Override
    public InvocationFuture<List<TeamMember>> removeManagers(String tid, List<String> accounts) {
        return setType(tid, accounts, TeamMemberType.Normal);
    }

    /** The owner makes the members Manager or Normal; the owner's own type stays. */
    private InvocationFuture<List<TeamMember>> setType(String tid, List<String> accounts, TeamMemberType type) {
        TeamState t = teams.get(tid);
        int e = deny(t, OWNER);
        List<Member> changed = new ArrayList<>();
        for (int i = 0; e == 0 && i < accounts.size(); i++) {
            Member m = t.members.get(accounts.get(i));
            e = m == null ? NOT_FOUND : m.type == TeamMemberType.Owner ? FORBIDDEN : 0;
            changed.add(m);
        }
        if (e == 0) {
            changed.forEach(m -> m.type = type);
        }
        return done(e, new ArrayList<>(changed));
    }

    @Override
    public InvocationFuture<Void> updateTeam(String tid, TeamFieldEnum field, Serializable value) {
        return updateTeamFields(tid, Collections.singletonMap(field, value));
    }

    @Override
    public InvocationFuture<Void> updateTeamFields(String tid, Map<TeamFieldEnum, Serializable> fields) {
        TeamState t = teams.get(tid);
        // This needs Manager rank whatever updateMode or extensionUpdateMode say, while the SDK
        // lets any member update when the mode is All.
        int e = deny(t, MANAGER);
        try {
            if (e == 0) {
                t.apply(fields);
            }
        } catch (RuntimeException ex) {
            return InvocationFuture.error(ex);
        }
        return done(e, null);
    }

    @Override
    public InvocationFuture<Void> updateMyTeamNick(String tid, String nick) {
        TeamState t = teams.get(tid);
        int e = deny(t, NORMAL);
        if (e == 0) {
            t.me().nick = nick;
        }
        return done(e, null);
    }

    @Override
    public InvocationFuture<Void> muteTeam(String tid, TeamMessageNotifyTypeEnum notifyType) {
        TeamState t = teams.get(tid);
        int e = deny(t, NORMAL);
        if (e == 0) {
            t.me().notify = notifyType;
        }
        return done(e, null);
    }

    private static <X> InvocationFuture<X> done(int e, X result) {
        return e == 0 ? InvocationFuture.ok(result) : InvocationFuture.failed(e);
    }

    /** 0 when the team exists and the current account's rank in it reaches rank; else the failure code. */
    private static int deny(TeamState t, int rank) {
        return t == null ? NOT_FOUND : t.rank(Im.currentAccount()) < rank ? FORBIDDEN : 0;
    }

    private static final class TeamState implements Team {
        final String id;
        final TeamTypeEnum type;
        final long createTime = System.currentTimeMillis();
        final Map<String, Member> members = new LinkedHashMap<>();
        final Map<String, String> applies = new LinkedHashMap<>();
        String name, icon, announcement, introduce, creator, extension;
        int limit = 200;
        VerifyTypeEnum verify = VerifyTypeEnum.Apply;
        TeamInviteModeEnum inviteMode = TeamInviteModeEnum.Manager;
        TeamBeInviteModeEnum beInviteMode = TeamBeInviteModeEnum.NeedAuth;
        TeamUpdateModeEnum updateMode;
        TeamExtensionUpdateModeEnum extensionUpdateMode;

        TeamState(String id, TeamTypeEnum type, String name, String creator) {
            this.id = id;
            this.type = type;
            this.name = name;
            this.creator = creator;
        }

        void apply(Map<TeamFieldEnum, Serializable> fields) {
            for (Map.Entry<TeamFieldEnum, Serializable> f : fields.entrySet()) {
                Serializable v = f.getValue();
                switch (f.getKey()) {
                    case Name: name = (String) v; break;
                    case ICON: icon = (String) v; break;
                    case Announcement: announcement = (String) v; break;
                    case Introduce: introduce = (String) v; break;
                    case Extension: extension = (String) v; break;
                    case MaxMemberCount: limit = ((Number) v).intValue(); break;
                    case VerifyType: verify = (VerifyTypeEnum) v; break;
                    case InviteMode: inviteMode = (TeamInviteModeEnum) v; break;
                    case BeInviteMode: beInviteMode = (TeamBeInviteModeEnum) v; break;
                    case TeamUpdateMode: updateMode = (TeamUpdateModeEnum) v; break;
                    case TeamExtensionUpdateMode: extensionUpdateMode = (TeamExtensionUpdateModeEnum) v; break;
                }
            }
        }

        /** The member (existing or new), or null when the team is full. */
        Member add(String account, TeamMemberType type, String invitor) {
            Member m = members.get(account);
            if (m == null && members.size() < limit) {
                members.put(account, m = new Member(id, account, type, invitor));
            }
            return m;
        }

        void remove(String account) {
            Member m = members.remove(account);
            if (m != null) {
                m.in = false;
            }
        }

        /** Free: joins now; Apply: a pending application. False when the team is full. */
        boolean join(String account, String postscript) {
            if (members.containsKey(account)) {
                return true;
            }
            if (verify == VerifyTypeEnum.Free) {
                return add(account, TeamMemberType.Normal, null) != null;
            }
            applies.put(account, postscript);
            return true;
        }

        int rank(String account) {
            Member m = members.get(account);
            return m == null ? 0 : m.type == TeamMemberType.Owner ? OWNER : m.type == TeamMemberType.Manager ? MANAGER : NORMAL;
        }

        Member me() {
            return members.get(Im.currentAccount());
        }

        @Override public String getId() { return id; }
        @Override public String getName() { return name; }
        @Override public String getIcon() { return icon; }
        @Override public TeamTypeEnum getType() { return type; }
        @Override public String getAnnouncement() { return announcement; }
        @Override public String getIntroduce() { return introduce; }
        @Override public String getCreator() { return creator; }
        @Override public int getMemberCount() { return members.size(); }
        @Override public int getMemberLimit() { return limit; }
        @Override public VerifyTypeEnum getVerifyType() { return verify; }
        @Override public long getCreateTime() { return createTime; }
        @Override public boolean isMyTeam() { return me() != null; }
        @Override public void setExtension(String extension) { this.extension = extension; }
        @Override public String getExtension() { return extension; }
        /**
         * This always gives null, while the SDK returns the extension the server set.
         */
        @Override public String getExtServer() { return null; }
        @Override public boolean mute() { return getMessageNotifyType() == TeamMessageNotifyTypeEnum.Mute; }
        @Override public TeamInviteModeEnum getTeamInviteMode() { return inviteMode; }
        @Override public TeamBeInviteModeEnum getTeamBeInviteMode() { return beInviteMode; }
        @Override public TeamUpdateModeEnum getTeamUpdateMode() { return updateMode; }
        @Override public TeamExtensionUpdateModeEnum getTeamExtensionUpdateMode() { return extensionUpdateMode; }
        /**
         * These are fixed values: the team's all-mute state is not kept, while the SDK reports it.
         */
        @Override public boolean isAllMute() { return false; }
        @Override public TeamAllMuteModeEnum getMuteMode() { return null; }

        /** The current account's own setting; All when it is not a member. */
        @Override
        public TeamMessageNotifyTypeEnum getMessageNotifyType() {
            Member m = me();
            return m == null ? TeamMessageNotifyTypeEnum.All : m.notify;
        }
    }

    private static final class Member implements TeamMember {
        final String tid, account, invitor;
        final long joinTime = System.currentTimeMillis();
        TeamMemberType type;
        String nick;
        boolean in = true;
        TeamMessageNotifyTypeEnum notify = TeamMessageNotifyTypeEnum.All;

        Member(String tid, String account, TeamMemberType type, String invitor) {
            this.tid = tid;
            this.account = account;
            this.type = type;
            this.invitor = invitor;
        }

        @Override public String getTid() { return tid; }
        @Override public String getAccount() { return account; }
        @Override public TeamMemberType getType() { return type; }
        @Override public String getTeamNick() { return nick; }
        @Override public boolean isInTeam() { return in; }
        /**
         * These are fixed values: member extension and per-member mute are not kept, unlike the
         * SDK.
         */
        @Override public Map<String, Object> getExtension() { return null; }
        @Override public boolean isMute() { return false; }
        @Override public long getJoinTime() { return joinTime; }
        @Override public String getInvitorAccid() { return invitor; }
    }
}
