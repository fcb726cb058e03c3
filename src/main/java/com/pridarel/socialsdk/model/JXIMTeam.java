/*
 * Wraps the IM library's Team and passes most reads straight through to it. Verify type and
 * message-notify type are translated into the SDK's own JXSocialTeamMessage enums. The wrapper
 * also keeps a failed-invite account list that callers set; it lives only on this object and never
 * reaches the Team. The accessors for team type, be-invite mode, update modes and mute state are
 * private, so code outside the class cannot call them. A null Team makes every forwarding call
 * throw NullPointerException.
 */
package com.pridarel.socialsdk.model;

import com.netease.nimlib.sdk.team.constant.TeamAllMuteModeEnum;
import com.netease.nimlib.sdk.team.constant.TeamBeInviteModeEnum;
import com.netease.nimlib.sdk.team.constant.TeamExtensionUpdateModeEnum;
import com.netease.nimlib.sdk.team.constant.TeamInviteModeEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.constant.TeamUpdateModeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.pridarel.socialsdk.im.JXSocialTeamMessage;

import java.util.ArrayList;

/**
 * 群组
 */
public class JXIMTeam {
    /**
     * Package-private, so other classes in this package can reach the wrapped Team directly.
     */
    Team team;
    TeamBeInviteModeEnum teamBeInviteMode;
    /**
     * Null until setFailedInviteAccounts is called. It is stored by reference and not copied.
     */
    ArrayList<String> failedInviteAccounts;

    public JXIMTeam(Team team) {
        this.team = team;
    }

    /**
     * 获取群组id
     */
    public String getId() {
        return team.getId();
    }

    /**
     * 获取群组名称
     */
    public String getName() {
        return team.getName();
    }

    /**
     * 获取群组头像URL
     */
    public String getIcon() {
        return team.getIcon();
    }

    /**
     * 获取群组类型
     */
    private TeamTypeEnum getType() {
        return team.getType();
    }

    /**
     * 获取群公告
     */
    public String getAnnouncement() {
        return team.getAnnouncement();
    }

    /**
     * 获取群介绍
     */
    public String getIntroduce() {
        return team.getIntroduce();
    }

    /**
     * 获取群主的账号
     */
    public String getCreator() {
        return team.getCreator();
    }

    /**
     * 获取群成员数量
     */
    public int getMemberCount() {
        return team.getMemberCount();
    }

    /**
     * 获取群成员上限
     */
    public int getMemberLimit() {
        return team.getMemberLimit();
    }

    /**
     * 获取群验证方式
     */
    public JXSocialTeamMessage.JXTeamVerifyTypeEnum getVerifyType() {
        // Starts as Free, so any library value other than Free or Apply also returns Free. For
        // Apply, the case sets Apply and then falls into default, which only breaks, so Apply is
        // returned. A null verify type throws NullPointerException at the switch.
        JXSocialTeamMessage.JXTeamVerifyTypeEnum type = JXSocialTeamMessage.JXTeamVerifyTypeEnum.Free;
        switch(team.getVerifyType()) {
            case Free:
                type = JXSocialTeamMessage.JXTeamVerifyTypeEnum.Free;
                break;
            case Apply:
                type = JXSocialTeamMessage.JXTeamVerifyTypeEnum.Apply;
            default:
                break;
        }
        return type;
    }

    /**
     * 获取群创建时间
     */
    public long getCreateTime() {
        return team.getCreateTime();
    }

    /**
     * 获取是否是我的群组
     */
    public boolean isMyTeam() {
        return team.isMyTeam();
    }

    /**
     * 设置群扩展字段
     * @param ext 扩展字段
     */
    public void setExtension(String ext) {
        // Forwards to the wrapped Team. This wrapper keeps no copy of the extension.
        team.setExtension(ext);
    }

    /**
     * 获取群扩展字段
     */
    public String getExtension() {
        return team.getExtension();
    }

    /**
     * 获取群服务器扩展字段
     */
    public String getExtServer() {
        return team.getExtServer();
    }

    /**
     * 获取群消息提醒设置
     */
    @Deprecated
    public boolean mute() {
        // Marked deprecated. getMessageNotifyType reports the same notification setting through
        // the SDK enum.
        return team.mute();
    }

    /**
     * 获取群消息提醒类型
     */
    public JXSocialTeamMessage.JXTeamMessageNotifyTypeEnum getMessageNotifyType() {
        // Defaults to All, so any value other than All or Mute yields All. Mute sets Mute and
        // falls into default, which only breaks, so Mute is returned.
        JXSocialTeamMessage.JXTeamMessageNotifyTypeEnum type = JXSocialTeamMessage.JXTeamMessageNotifyTypeEnum.All;
        switch (team.getMessageNotifyType()) {
            case All:
                type = JXSocialTeamMessage.JXTeamMessageNotifyTypeEnum.All;
                break;
            case Mute:
                type = JXSocialTeamMessage.JXTeamMessageNotifyTypeEnum.Mute;
            default:
                break;
        }
        return type;
    }

    /**
     * 获取群成员邀请模式
     */
    public TeamInviteModeEnum getTeamInviteMode() {
        return team.getTeamInviteMode();
    }

    /**
     * 获取群被邀请模式
     */
    private TeamBeInviteModeEnum getTeamBeInviteMode() {
        return team.getTeamBeInviteMode();
    }

    /**
     * 获取群信息修改模式
     */
    private TeamUpdateModeEnum getTeamUpdateMode() {
        return team.getTeamUpdateMode();
    }

    /**
     * 获取群扩展字段修改模式
     */
    private TeamExtensionUpdateModeEnum getTeamExtensionUpdateMode() {
        return team.getTeamExtensionUpdateMode();
    }

    /**
     * 获取是否为全员禁言状态
     */
    private boolean isAllMute() {
        return team.isAllMute();
    }

    /**
     * 获取群全员禁言模式
     */
    private TeamAllMuteModeEnum getMuteMode() {
        return team.getMuteMode();
    }
    /**
     * 设置未成功邀请人列表
     * */
    public void setFailedInviteAccounts(ArrayList<String> failedInviteAccounts) {
        // Stores the caller's list as-is. Later edits to that list are visible through
        // getFailedInviteAccounts.
        this.failedInviteAccounts = failedInviteAccounts;
    }

    /**
     * 获取未成功邀请人列表
     * */
    public ArrayList<String> getFailedInviteAccounts() {
        return failedInviteAccounts;
    }
}
