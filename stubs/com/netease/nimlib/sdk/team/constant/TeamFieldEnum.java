// Stand-in for the IM SDK's team fields, the keys of team create and update maps.
package com.netease.nimlib.sdk.team.constant;

public enum TeamFieldEnum {
    Announcement, BeInviteMode, Extension, ICON, Introduce, InviteMode, MaxMemberCount, Name,
    TeamExtensionUpdateMode, TeamUpdateMode, VerifyType
}
