// Stand-in for the IM SDK's team-extension update mode: opaque to the project, only passed through.
package com.netease.nimlib.sdk.team.constant;

public enum TeamExtensionUpdateModeEnum {
}
