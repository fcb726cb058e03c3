package com.pridarel.socialsdk.im.callback;

public interface JXSocialOnAudioInitCallBack {
    void onLeaveChannel();

    void onDisconnect(int reason);

    void onUserAudioStart(long uid);

    void onUserAudioStop(long uid);

    void onUserLeave(long uid);

    void onUserJoin(long uid);

    /**
     * Unlike the other callbacks here, this gets the join result code and the channel id, not a uid.
     */
    void onJoinChannel(int result, long channelId);
}
