/*
 * Wraps a team-info query result. It returns the code and the failed team IDs as-is, and turns
 * each library Team into a new JXIMTeam. All three accessors are package-private, so only code in
 * this package can read them.
 */
package com.pridarel.socialsdk.model;

import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamInfoResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询群资料
 */
public class JXIMTeamInfoResult {
    TeamInfoResult teamInfoResult;

    public JXIMTeamInfoResult(TeamInfoResult teamInfoResult) {
        this.teamInfoResult = teamInfoResult;
    }
    /**
     * 获取返回码
     * */
    int getCode() {
        return teamInfoResult.getCode();
    }
    /**
     * 获取群资料
     * */
    List<JXIMTeam> getTeamInfoList() {
        // Builds a new list on every call, with one fresh JXIMTeam per Team, in source order. For
        // example, two Teams give a two-element list. An empty source gives an empty list, and a
        // null one throws NullPointerException in the loop.
        List<Team> teamInfoList =  teamInfoResult.getTeamInfoList();
        List<JXIMTeam> localTeamInfoList = new ArrayList<>();
        for (Team team: teamInfoList) {
            localTeamInfoList.add(new JXIMTeam(team));
        }
        return localTeamInfoList;
    }
    /**
     * 获取失败群资料id
     * */
    List<Long> getFailedTeamIdList() {
        return teamInfoResult.getFailedTeamIdList();
    }
}
