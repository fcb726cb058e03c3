// Stand-in for the IM SDK's team service (implemented in process by standin.ImTeams).
package com.netease.nimlib.sdk.team;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.CreateTeamResult;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamInfoResult;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public interface TeamService {
    InvocationFuture<CreateTeamResult> createTeam(Map<TeamFieldEnum, Serializable> fields, TeamTypeEnum type, String name, List<String> accounts);

    InvocationFuture<Void> dismissTeam(String tid);

    int queryTeamCountBlock();

    InvocationFuture<List<Team>> queryTeamList();

    List<Team> queryTeamListBlock();

    InvocationFuture<Team> queryTeam(String tid);

    InvocationFuture<List<Team>> queryTeamListById(List<String> tids);

    InvocationFuture<Team> searchTeam(String tid);

    InvocationFuture<TeamInfoResult> searchTeam(List<Long> tids);

    InvocationFuture<Team> applyJoinTeam(String tid, String postscript);

    InvocationFuture<Void> passApply(String tid, String account);

    InvocationFuture<Void> rejectApply(String tid, String account, String reason);

    InvocationFuture<Void> removeMembers(String tid, List<String> accounts);

    InvocationFuture<Void> quitTeam(String tid);

    InvocationFuture<List<TeamMember>> queryMemberList(String tid);

    InvocationFuture<TeamMember> queryTeamMember(String tid, String account);

    InvocationFuture<List<TeamMember>> transferTeam(String tid, String account, boolean leave);

    InvocationFuture<List<TeamMember>> addManagers(String tid, List<String> accounts);

    InvocationFuture<List<TeamMember>> removeManagers(String tid, List<String> accounts);

    InvocationFuture<Void> updateTeam(String tid, TeamFieldEnum field, Serializable value);

    InvocationFuture<Void> updateTeamFields(String tid, Map<TeamFieldEnum, Serializable> fields);

    InvocationFuture<Void> updateMyTeamNick(String tid, String nick);

    InvocationFuture<Void> muteTeam(String tid, TeamMessageNotifyTypeEnum notifyType);
}
