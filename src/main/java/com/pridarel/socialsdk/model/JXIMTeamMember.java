/*
 * Wraps a library TeamMember and forwards most reads to it. The member's type is mapped to the
 * SDK's JXTeamMemberType. The class holds no state besides the wrapped member and offers no
 * setters.
 */
package com.pridarel.socialsdk.model;

import com.netease.nimlib.sdk.team.model.TeamMember;
import com.pridarel.socialsdk.im.JXSocialTeamMessage;

import java.util.Map;

public class JXIMTeamMember {
    TeamMember teamMember;

    public JXIMTeamMember(TeamMember teamMember) {
        this.teamMember = teamMember;
    }

    /**
     * 获取群id
     */
    public String getTid() {
        return teamMember.getTid();
    }

    /**
     * 获取群成员账号
     */
    public String getAccount() {
        return teamMember.getAccount();
    }

    /**
     * 获取群成员类型
     */
    public JXSocialTeamMessage.JXTeamMemberType getType() {
        // Defaults to Normal, so a library type not listed here returns Normal. For Manager, the
        // case sets Manager and falls into default, which only breaks, so Manager is returned. A
        // null library type throws NullPointerException at the switch.
        JXSocialTeamMessage.JXTeamMemberType type = JXSocialTeamMessage.JXTeamMemberType.Normal;
        switch (teamMember.getType()) {
            case Normal:
                type = JXSocialTeamMessage.JXTeamMemberType.Normal;
                break;
            case Apply:
                type = JXSocialTeamMessage.JXTeamMemberType.Apply;
                break;
            case Owner:
                type = JXSocialTeamMessage.JXTeamMemberType.Owner;
                break;
            case Manager:
                type = JXSocialTeamMessage.JXTeamMemberType.Manager;
            default:
                break;
        }
        return type;
    }

    /**
     * 获取群成员昵称
     */
    public String getTeamNick() {
        return teamMember.getTeamNick();
    }

    /**
     * 获取群成员状态，是否在群里。
     */
    public boolean isInTeam() {
        return teamMember.isInTeam();
    }

    /**
     * 获取成员扩展字段
     */
    public Map<String, Object> getExtension() {
        // Returns the library's map as given, with no copy or null check.
        return teamMember.getExtension();
    }

    /**
     * 获取该成员的群禁言状态
     */
    public boolean isMute() {
        return teamMember.isMute();
    }

    /**
     * 获取入群时间。
     */
    public long getJoinTime() {
        return teamMember.getJoinTime();
    }

    /**
     * 返回邀请者的帐号
     */
    public String getInvitorAccid() {
        return teamMember.getInvitorAccid();
    }
}
