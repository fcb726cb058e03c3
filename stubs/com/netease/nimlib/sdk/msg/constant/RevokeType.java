// Stand-in for the IM SDK's kind of revoke: the session kind the revoked message was in.
package com.netease.nimlib.sdk.msg.constant;

public enum RevokeType {
    P2P, Team
}
