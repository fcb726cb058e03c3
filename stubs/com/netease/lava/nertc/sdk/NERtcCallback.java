// Stand-in for the NERtc voice SDK's basic engine callback (the members JXRtcCallKit overrides).
package com.netease.lava.nertc.sdk;

public interface NERtcCallback {
    void onJoinChannel(int result, long channelId, long elapsed);

    void onLeaveChannel(int result);

    void onUserJoined(long uid);

    void onUserLeave(long uid, int reason);

    void onDisconnect(int reason);

    void onUserAudioStart(long uid);

    void onUserAudioStop(long uid);

    void onUserVideoStart(long uid, int profile);

    void onUserVideoStop(long uid);

    void onClientRoleChange(int oldRole, int newRole);
}
