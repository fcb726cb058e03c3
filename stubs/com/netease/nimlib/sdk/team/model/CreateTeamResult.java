// Stand-in for the IM SDK's team-creation result: the new team and the accounts that could not be added.
package com.netease.nimlib.sdk.team.model;

import java.util.ArrayList;

public interface CreateTeamResult {
    Team getTeam();

    ArrayList<String> getFailedInviteAccounts();
}
