// Stand-in for the IM SDK's team type: the project creates Advanced teams only.
package com.netease.nimlib.sdk.team.constant;

public enum TeamTypeEnum {
    Advanced
}
