package com.pridarel.socialsdk.im.callback;

public interface JXSocialOnAudioInitCallBack {
    void onLeaveChannel();

    void onDisconnect(int elapsed);

    void onUserAudioStart(long uid);

    void onUserAudioStop(long uid);

    void onUserLeave(long uid);

    void onUserJoin(long uid);

    /**
     * Unlike the other callbacks here, the joining uid is an int, not a long.
     */
    void onJoinChannel(int uid, long elapsed);
}
