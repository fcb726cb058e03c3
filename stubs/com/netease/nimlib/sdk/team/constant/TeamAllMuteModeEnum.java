// Stand-in for the IM SDK's team all-mute mode: opaque to the project, only returned by Team.
package com.netease.nimlib.sdk.team.constant;

public enum TeamAllMuteModeEnum {
}
