// Stand-in for the IM SDK's team invite mode: who may invite others.
package com.netease.nimlib.sdk.team.constant;

public enum TeamInviteModeEnum {
    All, Manager
}
