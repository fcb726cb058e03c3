/*
 * Exposes NetEase NIM team (group) operations through the IJXSocialTeamMessage interface and keeps
 * the SDK's own enums and models internal. Each operation fetches TeamService from NIMClient and
 * issues the request. Most operations relay the outcome to the caller's JXSocialCallBack, wrapping
 * Team, TeamMember and TeamInfoResult results in JX model classes; the two blocking queries return
 * their values directly. Field maps and mode values arrive as the nested JX enums, and the private
 * build helpers translate them to TeamFieldEnum and the SDK mode enums before any request is sent.
 * Callers reach the class only through getInstance, which returns one shared object that
 * JXInterceptorHelper builds around a JXPermissionInterceptor.
 */
package com.pridarel.socialsdk.im;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamBeInviteModeEnum;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamInviteModeEnum;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.constant.VerifyTypeEnum;
import com.netease.nimlib.sdk.team.model.CreateTeamResult;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamInfoResult;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.pridarel.socialsdk.JXSocialSDK;
import com.pridarel.socialsdk.im.callback.JXSocialCallBack;
import com.pridarel.socialsdk.im.interceptor.JXInterceptorHelper;
import com.pridarel.socialsdk.im.interceptor.JXPermissionInterceptor;
import com.pridarel.socialsdk.model.JXIMTeam;
import com.pridarel.socialsdk.model.JXIMTeamInfoResult;
import com.pridarel.socialsdk.model.JXIMTeamMember;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * The class has no fields of its own, and each method looks up TeamService from NIMClient again,
 * so the only shared state is whatever the SDK holds.
 */
public class JXSocialTeamMessage implements IJXSocialTeamMessage {


    /**
     * Returns the same object on every call. The first call loads the holder class, and the JVM
     * runs a static initializer once even when several threads make that first call together, so
     * no locking is needed here. The returned value is the proxy, not a bare JXSocialTeamMessage.
     */
    public static IJXSocialTeamMessage getInstance() {
        return SocialITeamMessageHolder.sInstance;
    }


    /**
     * Lazy-initialization holder: its field is built only when getInstance first touches this
     * class, not when JXSocialTeamMessage itself loads.
     */
    private static class SocialITeamMessageHolder {
        /**
         * The object returned by getProxy is cast to the interface, so it must implement
         * IJXSocialTeamMessage; otherwise the cast throws ClassCastException while the holder
         * initializes. JXSocialSDK.PERMISSIONS is passed to the interceptor's constructor at that
         * moment, which is the first getInstance call.
         */
        private static final IJXSocialTeamMessage sInstance =
                (IJXSocialTeamMessage) JXInterceptorHelper
                        .getMyProxy()
                        .getProxy(new JXSocialTeamMessage(), new JXPermissionInterceptor(JXSocialSDK.PERMISSIONS));
    }


    /**
     * Private, so the holder is the only place an instance is created and outside code cannot
     * construct one that skips the proxy.
     */
    private JXSocialTeamMessage() {

    }

    /**
     * Creates a team with the given fields, name and initial members, then reports the created
     * team. The field map is translated by buildTeamFields first, so a null map or a null mode
     * value throws NullPointerException before any request is sent.
     */
    @Override
    public void createTeam(Map<JXTeamFieldEnum, Serializable> fields, String tname, List<String> selectMembers, JXSocialCallBack<JXIMTeam> callBack) {
        // The team type is fixed here and callers cannot choose it.
        TeamTypeEnum teamTypeEnum = TeamTypeEnum.Advanced;
        NIMClient.getService(TeamService.class).createTeam(buildTeamFields(fields), teamTypeEnum, tname, selectMembers)
                .setCallback(new RequestCallback<CreateTeamResult>() {

                    @Override
                    public void onSuccess(CreateTeamResult param) {
                        // The SDK result carries both the team and the accounts whose invitations
                        // failed, and both go into one JXIMTeam so the caller's callback receives
                        // a single object.
                        JXIMTeam team = new JXIMTeam(param.getTeam());
                        team.setFailedInviteAccounts(param.getFailedInviteAccounts());
                        callBack.onSuccess(team);
                    }

                    @Override
                    public void onFailed(int code) {
                        callBack.onFailed(code);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        callBack.onException(exception);
                    }

                });
    }

    /**
     * This method and the other Void-returning operations forward each SDK outcome one-to-one:
     * onSuccess with the SDK's value, onFailed with its int code, onException with its Throwable.
     */
    @Override
    public void dismissTeam(String teamId, JXSocialCallBack<Void> callBack) {
        NIMClient.getService(TeamService.class).dismissTeam(teamId)
                .setCallback(new RequestCallback<Void>() {

                    @Override
                    public void onSuccess(Void param) {
                        callBack.onSuccess(param);
                    }

                    @Override
                    public void onFailed(int code) {
                        callBack.onFailed(code);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        callBack.onException(exception);
                    }

                });
    }

    /**
     * Synchronous: returns the count from the SDK on the calling thread, with no callback
     * involved.
     */
    @Override
    public int queryTeamCountBlock() {
        return NIMClient.getService(TeamService.class).queryTeamCountBlock();
    }

    /**
     * Asynchronous counterpart of queryTeamListDBSync: the SDK's queryTeamList result is wrapped
     * team by team inside the callback, keeping the SDK's order.
     */
    @Override
    public void queryTeamListDBAsync(JXSocialCallBack<List<JXIMTeam>> callBack) {
        NIMClient.getService(TeamService.class).queryTeamList()
                .setCallback(new RequestCallback<List<Team>>() {

                    @Override
                    public void onSuccess(List<Team> param) {
                        // A fresh list is built for each result, so an empty SDK list reaches
                        // onSuccess as an empty list and is not reported as a failure.
                        List<JXIMTeam> teams = new ArrayList<>();
                        for (Team team : param) {
                            teams.add(new JXIMTeam(team));
                        }
                        callBack.onSuccess(teams);
                    }

                    @Override
                    public void onFailed(int code) {
                        callBack.onFailed(code);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        callBack.onException(exception);
                    }

                });
    }

    /**
     * Blocks the calling thread until queryTeamListBlock returns, then wraps each Team in a
     * JXIMTeam in the same order. There is no callback path, so onFailed is never involved and any
     * exception from the SDK call propagates to the caller.
     */
    @Override
    public List<JXIMTeam> queryTeamListDBSync() {
        List<Team> param = NIMClient.getService(TeamService.class).queryTeamListBlock();
        List<JXIMTeam> teams = new ArrayList<>();
        for (Team team : param) {
            teams.add(new JXIMTeam(team));
        }
        return teams;
    }

    /**
     * Uses RequestCallbackWrapper, which delivers code, result and exception to a single onResult,
     * so this method sorts them into the three JXSocialCallBack outcomes itself.
     */
    @Override
    public void queryTeamById(String teamId, JXSocialCallBack<JXIMTeam> callBack) {
        NIMClient.getService(TeamService.class).queryTeam(teamId)
                .setCallback(new RequestCallbackWrapper<Team>() {

                    @Override
                    public void onResult(int code, Team param, Throwable exception) {
                        // An exception takes priority: when one is present, the code and result
                        // are ignored and only onException fires.
                        if (exception != null) {
                            callBack.onException(exception);
                            return;
                        }
                        // Only code 200 counts as success; for example, a code of 404 goes to
                        // onFailed(404) and no JXIMTeam is built.
                        if (code == 200) {
                            JXIMTeam team = new JXIMTeam(param);
                            callBack.onSuccess(team);
                        } else {
                            callBack.onFailed(code);
                        }
                    }

                });
    }

    /**
     * Looks up several teams by string id in one request and wraps each returned Team in order.
     */
    @Override
    public void queryTeamListByIds(List<String> teamIds, JXSocialCallBack<List<JXIMTeam>> callBack) {
        NIMClient.getService(TeamService.class).queryTeamListById(teamIds)
                .setCallback(new RequestCallback<List<Team>>() {

                    @Override
                    public void onSuccess(List<Team> param) {
                        List<JXIMTeam> teams = new ArrayList<>();
                        for (Team team : param) {
                            teams.add(new JXIMTeam(team));
                        }
                        callBack.onSuccess(teams);
                    }

                    @Override
                    public void onFailed(int code) {
                        callBack.onFailed(code);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        callBack.onException(exception);
                    }

                });
    }

    /**
     * Overload for a single string id; the overload that takes a list of Long ids returns a
     * JXIMTeamInfoResult instead of a single team.
     */
    @Override
    public void searchTeam(String teamId, JXSocialCallBack<JXIMTeam> callBack) {
        NIMClient.getService(TeamService.class).searchTeam(teamId)
                .setCallback(new RequestCallback<Team>() {

                    @Override
                    public void onSuccess(Team param) {
                        callBack.onSuccess(new JXIMTeam(param));
                    }

                    @Override
                    public void onFailed(int code) {
                        callBack.onFailed(code);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        callBack.onException(exception);
                    }

                });
    }

    /**
     * Searches several teams by numeric id; the whole TeamInfoResult is wrapped as one
     * JXIMTeamInfoResult instead of being converted team by team.
     */
    @Override
    public void searchTeam(List<Long> teamIds, JXSocialCallBack<JXIMTeamInfoResult> callBack) {
        NIMClient.getService(TeamService.class).searchTeam(teamIds)
                .setCallback(new RequestCallback<TeamInfoResult>() {

                    @Override
                    public void onSuccess(TeamInfoResult param) {
                        JXIMTeamInfoResult result = new JXIMTeamInfoResult(param);
                        callBack.onSuccess(result);
                    }

                    @Override
                    public void onFailed(int code) {
                        callBack.onFailed(code);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        callBack.onException(exception);
                    }

                });
    }

    /**
     * Sends a join request with a postscript, then wraps the team the SDK returns. Declaring
     * callBack final changes nothing, because the other methods capture their non-final callBack
     * in the same way.
     */
    @Override
    public void applyJoinTeam(String teamId, String postscript, final JXSocialCallBack<JXIMTeam> callBack) {
        NIMClient.getService(TeamService.class).applyJoinTeam(teamId, postscript)
                .setCallback(new RequestCallback<Team>() {

                    @Override
                    public void onSuccess(Team param) {
                        callBack.onSuccess(new JXIMTeam(param));
                    }

                    @Override
                    public void onFailed(int code) {
                        callBack.onFailed(code);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        callBack.onException(exception);
                    }

                });
    }

    /**
     * Approves the pending request from account to join teamId, with outcomes forwarded as in
     * dismissTeam.
     */
    @Override
    public void passApply(String teamId, String account, JXSocialCallBack<Void> callBack) {
        NIMClient.getService(TeamService.class).passApply(teamId, account)
                .setCallback(new RequestCallback<Void>() {

                    @Override
                    public void onSuccess(Void param) {
                        callBack.onSuccess(param);
                    }

                    @Override
                    public void onFailed(int code) {
                        callBack.onFailed(code);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        callBack.onException(exception);
                    }

                });
    }

    /**
     * Declines the request from account; the reason string goes to the SDK unchanged.
     */
    @Override
    public void rejectApply(String teamId, String account, String reason, JXSocialCallBack<Void> callBack) {
        NIMClient.getService(TeamService.class).rejectApply(teamId, account, reason)
                .setCallback(new RequestCallback<Void>() {

                    @Override
                    public void onSuccess(Void param) {
                        callBack.onSuccess(param);
                    }

                    @Override
                    public void onFailed(int code) {
                        callBack.onFailed(code);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        callBack.onException(exception);
                    }

                });
    }

    /**
     * Removes all listed accounts in one request, so the callback receives a single outcome for
     * the whole call, not one per account.
     */
    @Override
    public void removeMembers(String teamId, List<String> accounts, JXSocialCallBack<Void> callBack) {
        NIMClient.getService(TeamService.class).removeMembers(teamId, accounts)
                .setCallback(new RequestCallback<Void>() {

                    @Override
                    public void onSuccess(Void param) {
                        callBack.onSuccess(param);
                    }

                    @Override
                    public void onFailed(int code) {
                        callBack.onFailed(code);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        callBack.onException(exception);
                    }

                });
    }

    /**
     * Takes only the team id and no account, and forwards outcomes the same way as dismissTeam.
     */
    @Override
    public void quitTeam(String teamId, JXSocialCallBack<Void> callBack) {
        NIMClient.getService(TeamService.class).quitTeam(teamId)
                .setCallback(new RequestCallback<Void>() {

                    @Override
                    public void onSuccess(Void param) {
                        callBack.onSuccess(param);
                    }

                    @Override
                    public void onFailed(int code) {
                        callBack.onFailed(code);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        callBack.onException(exception);
                    }

                });
    }

    /**
     * Fetches the team's members and wraps each TeamMember in a JXIMTeamMember. It uses
     * RequestCallbackWrapper like queryTeamById, so the exception is checked first and only code
     * 200 counts as success.
     */
    @Override
    public void queryMemberList(String teamId, JXSocialCallBack<List<JXIMTeamMember>> callBack) {
        NIMClient.getService(TeamService.class).queryMemberList(teamId)
                .setCallback(new RequestCallbackWrapper<List<TeamMember>>() {

                    @Override
                    public void onResult(int code, List<TeamMember> param, Throwable exception) {
                        if (exception != null) {
                            callBack.onException(exception);
                            return;
                        }
                        // On success the list keeps the SDK's order, and an empty member list
                        // still goes to onSuccess.
                        if (code == 200) {
                            List<JXIMTeamMember> list = new ArrayList<>();
                            for (TeamMember member : param) {
                                list.add(new JXIMTeamMember(member));
                            }
                            callBack.onSuccess(list);
                        } else {
                            callBack.onFailed(code);
                        }
                    }

                });
    }

    /**
     * Fetches one member by team and account, with the same exception-first, 200-means-success
     * handling as queryTeamById.
     */
    @Override
    public void queryTeamMember(String teamId, String account, JXSocialCallBack<JXIMTeamMember> callBack) {
        NIMClient.getService(TeamService.class).queryTeamMember(teamId, account)
                .setCallback(new RequestCallbackWrapper<TeamMember>() {

                    @Override
                    public void onResult(int code, TeamMember param, Throwable exception) {
                        if (exception != null) {
                            callBack.onException(exception);
                            return;
                        }
                        if (code == 200) {
                            callBack.onSuccess(new JXIMTeamMember(param));
                        } else {
                            callBack.onFailed(code);
                        }
                    }

                });
    }

    /**
     * The leave flag goes to transferTeam unchanged. The SDK reports a list of members, which is
     * wrapped member by member for the callback.
     */
    @Override
    public void transferTeamOwner(String teamId, String account, boolean leave, JXSocialCallBack<List<JXIMTeamMember>> callBack) {
        NIMClient.getService(TeamService.class).transferTeam(teamId, account, leave)
                .setCallback(new RequestCallback<List<TeamMember>>() {

                    @Override
                    public void onSuccess(List<TeamMember> param) {
                        List<JXIMTeamMember> list = new ArrayList<>();
                        for (TeamMember member : param) {
                            list.add(new JXIMTeamMember(member));
                        }
                        callBack.onSuccess(list);
                    }

                    @Override
                    public void onFailed(int code) {
                        callBack.onFailed(code);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        callBack.onException(exception);
                    }

                });
    }

    /**
     * Adds the listed accounts as managers in one request. What reaches onSuccess is the member
     * list the SDK returns, not the input accounts.
     */
    @Override
    public void addTeamManagers(String teamId, List<String> accounts, JXSocialCallBack<List<JXIMTeamMember>> callBack) {
        NIMClient.getService(TeamService.class).addManagers(teamId, accounts)
                .setCallback(new RequestCallback<List<TeamMember>>() {

                    @Override
                    public void onSuccess(List<TeamMember> param) {
                        List<JXIMTeamMember> list = new ArrayList<>();
                        for (TeamMember member : param) {
                            list.add(new JXIMTeamMember(member));
                        }
                        callBack.onSuccess(list);
                    }

                    @Override
                    public void onFailed(int code) {
                        callBack.onFailed(code);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        callBack.onException(exception);
                    }

                });
    }

    /**
     * Same as addTeamManagers except that it calls removeManagers; the result is converted the
     * same way.
     */
    @Override
    public void removeTeamManagers(String teamId, List<String> accounts, JXSocialCallBack<List<JXIMTeamMember>> callBack) {
        NIMClient.getService(TeamService.class).removeManagers(teamId, accounts)
                .setCallback(new RequestCallback<List<TeamMember>>() {

                    @Override
                    public void onSuccess(List<TeamMember> param) {
                        List<JXIMTeamMember> list = new ArrayList<>();
                        for (TeamMember member : param) {
                            list.add(new JXIMTeamMember(member));
                        }
                        callBack.onSuccess(list);
                    }

                    @Override
                    public void onFailed(int code) {
                        callBack.onFailed(code);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        callBack.onException(exception);
                    }

                });
    }

    /**
     * Updates one field by reusing buildTeamFields: the pair goes into a one-entry map, the map is
     * converted, and the single entry is read back out.
     */
    @Override
    public void updateTeam(String teamId, JXTeamFieldEnum field, Serializable value, JXSocialCallBack<Void> callBack) {
        // Going through a map gives the mode fields the same enum translation that createTeam and
        // updateTeamFields apply.
        Map<JXTeamFieldEnum, Serializable> map = new HashMap<>();
        map.put(field, value);
        Map<TeamFieldEnum, Serializable> fields = buildTeamFields(map);
        // Every JXTeamFieldEnum constant has a case in buildTeamFields, so the converted map holds
        // exactly one entry and these two iterator reads return its key and value. For example,
        // (InviteMode, JXTeamInviteModeEnum.Manager) comes back as (TeamFieldEnum.InviteMode,
        // TeamInviteModeEnum.Manager).
        TeamFieldEnum _field = fields.keySet().iterator().next();
        Serializable _value = fields.values().iterator().next();
        NIMClient.getService(TeamService.class).updateTeam(teamId, _field, _value)
                .setCallback(new RequestCallback<Void>() {

                    @Override
                    public void onSuccess(Void param) {
                        callBack.onSuccess(param);
                    }

                    @Override
                    public void onFailed(int code) {
                        callBack.onFailed(code);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        callBack.onException(exception);
                    }

                });
    }

    /**
     * Converts the whole map and sends it in one updateTeamFields request, so one callback outcome
     * covers all the fields. An empty input map is sent as an empty SDK map.
     */
    @Override
    public void updateTeamFields(String teamId, Map<JXTeamFieldEnum, Serializable> fields, JXSocialCallBack<Void> callBack) {
        NIMClient.getService(TeamService.class).updateTeamFields(teamId, buildTeamFields(fields))
                .setCallback(new RequestCallback<Void>() {

                    @Override
                    public void onSuccess(Void param) {
                        callBack.onSuccess(param);
                    }

                    @Override
                    public void onFailed(int code) {
                        callBack.onFailed(code);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        callBack.onException(exception);
                    }

                });
    }

    /**
     * The nick string goes to the SDK unconverted.
     */
    @Override
    public void updateMyTeamNick(String teamId, String nick, JXSocialCallBack<Void> callBack) {
        NIMClient.getService(TeamService.class).updateMyTeamNick(teamId, nick)
                .setCallback(new RequestCallback<Void>() {

                    @Override
                    public void onSuccess(Void param) {
                        callBack.onSuccess(param);
                    }

                    @Override
                    public void onFailed(int code) {
                        callBack.onFailed(code);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        callBack.onException(exception);
                    }

                });
    }

    /**
     * Translates the JX notify type before the request, so a null notifyType throws
     * NullPointerException in the switch and no request is sent.
     */
    @Override
    public void muteTeam(String teamId, JXTeamMessageNotifyTypeEnum notifyType, JXSocialCallBack<Void> callBack) {
        NIMClient.getService(TeamService.class).muteTeam(teamId, buildNotifyTypeEnum(notifyType))
                .setCallback(new RequestCallback<Void>() {

                    @Override
                    public void onSuccess(Void param) {
                        callBack.onSuccess(param);
                    }

                    @Override
                    public void onFailed(int code) {
                        callBack.onFailed(code);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        callBack.onException(exception);
                    }

                });
    }

    /*
     * 构建验证类型
     */
    private VerifyTypeEnum buildVerifyTypeEnum(JXTeamVerifyTypeEnum type) {
        // Free is the preset, so an unmatched constant would map to Free; both current constants
        // have their own case. A null argument throws NullPointerException from the switch.
        VerifyTypeEnum typeEnum = VerifyTypeEnum.Free;
        switch (type) {
            case Apply:
                typeEnum = VerifyTypeEnum.Apply;
                break;

            case Free:
                typeEnum = VerifyTypeEnum.Free;
                break;

            // No current constant reaches this branch; it only keeps the preset value.
            default:
                break;
        }
        return typeEnum;
    }

    /*
     * 构建成员邀请类型
     */
    private TeamInviteModeEnum buildInviteModeEnum(JXTeamInviteModeEnum mode) {
        // Same pattern with All as the preset: Manager and All each map to the SDK constant of the
        // same name.
        TeamInviteModeEnum modeEnum = TeamInviteModeEnum.All;
        switch (mode) {
            case All:
                modeEnum = TeamInviteModeEnum.All;
                break;

            case Manager:
                modeEnum = TeamInviteModeEnum.Manager;
                break;

            default:
                break;
        }
        return modeEnum;
    }

    /*
     * 构建被邀请人同意方式类型
     */
    private TeamBeInviteModeEnum buildBeInviteModeEnum(JXTeamBeInviteModeEnum mode) {
        // NoAuth is the preset; NeedAuth and NoAuth each map to the SDK constant of the same name.
        TeamBeInviteModeEnum modeEnum = TeamBeInviteModeEnum.NoAuth;
        switch (mode) {
            case NeedAuth:
                modeEnum = TeamBeInviteModeEnum.NeedAuth;
                break;

            case NoAuth:
                modeEnum = TeamBeInviteModeEnum.NoAuth;
                break;

            default:
                break;
        }
        return modeEnum;
    }

    /*
     * 构建消息免打扰类型
     */
    private TeamMessageNotifyTypeEnum buildNotifyTypeEnum(JXTeamMessageNotifyTypeEnum type) {
        // All is the preset. This helper is called by muteTeam, not by buildTeamFields.
        TeamMessageNotifyTypeEnum typeEnum = TeamMessageNotifyTypeEnum.All;
        switch (type) {
            case All:
                typeEnum = TeamMessageNotifyTypeEnum.All;
                break;

            case Mute:
                typeEnum = TeamMessageNotifyTypeEnum.Mute;
                break;

            default:
                break;
        }
        return typeEnum;
    }

    /**
     * Builds a new SDK field map from the JX one, key by key, and does not modify the input.
     * Values under Announcement, Extension, ICON, Introduce, MaxMemberCount, Name and the two
     * update-mode keys are copied with no type check. Only the three mode keys are translated. An
     * empty input gives an empty map, and a null input map throws NullPointerException at keySet.
     */
    private Map<TeamFieldEnum, Serializable> buildTeamFields(Map<JXTeamFieldEnum, Serializable> fields) {
        Map<TeamFieldEnum, Serializable> _fields = new HashMap<>();
        for (JXTeamFieldEnum field : fields.keySet()) {
            switch (field) {
                case Announcement:
                    _fields.put(TeamFieldEnum.Announcement, fields.get(field));
                    break;

                case BeInviteMode:
                    // The stored value must be a non-null JXTeamBeInviteModeEnum: null throws
                    // NullPointerException from requireNonNull, and any other type throws
                    // ClassCastException. The InviteMode and VerifyType cases below follow the
                    // same rule for their own enums.
                    _fields.put(TeamFieldEnum.BeInviteMode, buildBeInviteModeEnum((JXTeamBeInviteModeEnum) Objects.requireNonNull(fields.get(field))));
                    break;

                case Extension:
                    _fields.put(TeamFieldEnum.Extension, fields.get(field));
                    break;

                case ICON:
                    _fields.put(TeamFieldEnum.ICON, fields.get(field));
                    break;

                case Introduce:
                    _fields.put(TeamFieldEnum.Introduce, fields.get(field));
                    break;

                case InviteMode:
                    _fields.put(TeamFieldEnum.InviteMode, buildInviteModeEnum((JXTeamInviteModeEnum) Objects.requireNonNull(fields.get(field))));
                    break;

                case MaxMemberCount:
                    _fields.put(TeamFieldEnum.MaxMemberCount, fields.get(field));
                    break;

                case Name:
                    _fields.put(TeamFieldEnum.Name, fields.get(field));
                    break;

                case TeamExtensionUpdateMode:
                    // Neither update-mode value is translated, unlike the three mode fields; each
                    // is passed to the SDK exactly as the caller stored it.
                    _fields.put(TeamFieldEnum.TeamExtensionUpdateMode, fields.get(field));
                    break;

                case TeamUpdateMode:
                    _fields.put(TeamFieldEnum.TeamUpdateMode, fields.get(field));
                    break;

                case VerifyType:
                    _fields.put(TeamFieldEnum.VerifyType, buildVerifyTypeEnum((JXTeamVerifyTypeEnum) Objects.requireNonNull(fields.get(field))));
                    break;

                // No current constant reaches this branch. A JXTeamFieldEnum constant added
                // without a case here would be dropped, and updateTeam would then throw
                // NoSuchElementException when it reads the empty map's iterator.
                default:
                    break;
            }
        }
        return _fields;
    }

    /**
     * Keys accepted by createTeam, updateTeam and updateTeamFields; buildTeamFields maps each one
     * to the TeamFieldEnum constant of the same name.
     */
    public enum JXTeamFieldEnum {
        // 群公告
        Announcement,
        // 被邀请人是否需要同意
        BeInviteMode,
        // 群扩展字段
        Extension,
        // 群头像
        ICON,
        // 群介绍
        Introduce,
        // 是否可以邀请他人
        InviteMode,
        // 设置群人数上限
        MaxMemberCount,
        // 群名称
        Name,
        // 群扩展字段修改权限设置
        TeamExtensionUpdateMode,
        // 群资料修改权限设置
        TeamUpdateMode,
        // 入群验证设置
        VerifyType,
    }

    /**
     * Expected as the value of the VerifyType key and converted by buildVerifyTypeEnum.
     */
    public enum JXTeamVerifyTypeEnum {
        /**
         * 自由加入
         */
        Free,
        /**
         * 群主/管理员审核
         */
        Apply
    }

    /**
     * Expected as the value of the InviteMode key and converted by buildInviteModeEnum.
     */
    public enum JXTeamInviteModeEnum {
        /**
         * 管理员和群主
         */
        Manager,
        /**
         * 所有人
         */
        All
    }

    /**
     * Expected as the value of the BeInviteMode key and converted by buildBeInviteModeEnum.
     */
    public enum JXTeamBeInviteModeEnum {
        /**
         * 需要认证
         */
        NeedAuth,
        /**
         * 不需要认证
         */
        NoAuth
    }

    /**
     * Parameter type of muteTeam, converted by buildNotifyTypeEnum.
     */
    public enum JXTeamMessageNotifyTypeEnum {
        /**
         * 开启消息提醒
         */
        All,
        /**
         * 屏蔽此群的消息提醒
         */
        Mute
    }

    public enum JXTeamMemberType {
        /**
         * 普通
         */
        Normal,
        /**
         * 群主
         */
        Owner,
        /**
         * 管理员
         */
        Manager,
        /**
         * 申请
         */
        Apply
    }
}
