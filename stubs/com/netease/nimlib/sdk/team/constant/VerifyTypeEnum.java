// Stand-in for the IM SDK's team join-verification type: Free joins at once, Apply waits for a manager.
package com.netease.nimlib.sdk.team.constant;

public enum VerifyTypeEnum {
    Free, Apply
}
