// Stand-in for the IM SDK's team search result by numeric ids: the teams found and the ids not found.
package com.netease.nimlib.sdk.team.model;

import java.util.List;

public interface TeamInfoResult {
    int getCode();

    List<Team> getTeamInfoList();

    List<Long> getFailedTeamIdList();
}
