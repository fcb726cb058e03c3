/*
 * Extends the basic audio channel listener with events for rejoin, volume, mixing, effects, mute,
 * first audio frames, connection, devices, errors and warnings. An implementer must supply every
 * method of both interfaces. Remote volume arrives as per-speaker entries plus a total, while
 * local volume is a single int.
 */
package com.pridarel.socialsdk.im.callback;

import com.pridarel.socialsdk.model.JXAudioVolumeInfo;

public interface JXSocialOnAudioInitCallBackEx extends JXSocialOnAudioInitCallBack {
    /**
     * Takes the same result code and channel id as onJoinChannel in the parent interface.
     */
    void onReJoinChannel(int result, long channelId);

    void onRemoteAudioVolumeIndication(JXAudioVolumeInfo[] speakers, int totalVolume);

    void onLocalAudioVolumeIndication(int volume);

    void onAudioMixingStateChanged(int state);

    void onAudioEffectFinished(int effectId);

    void onUserAudioMute(long uid, boolean muted);

    void onFirstAudioFrameDecoded(long uid);

    void onFirstAudioDataReceived(long uid);

    void onConnectionStateChanged(int state, int reason);

    void onError(int code);

    void onWarning(int code);

    void onConnectionTypeChanged(int type);

    void onReconnectingStart();

    void onAudioDeviceStateChange(int device, int state);

    void onAudioDeviceChanged(int device);

    void onAudioMixingTimestampUpdate(long timestamp);
}
