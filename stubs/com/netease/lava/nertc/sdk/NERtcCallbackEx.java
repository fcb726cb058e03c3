// Stand-in for the NERtc voice SDK's extended engine callback (the members JXRtcCallKit overrides).
package com.netease.lava.nertc.sdk;

import android.graphics.Rect;

import com.netease.lava.nertc.sdk.stats.NERtcAudioVolumeInfo;

public interface NERtcCallbackEx extends NERtcCallback {
    void onFirstVideoDataReceived(long uid);

    void onFirstVideoFrameDecoded(long uid, int width, int height);

    void onUserAudioMute(long uid, boolean muted);

    void onUserVideoMute(long uid, boolean muted);

    void onUserVideoProfileUpdate(long uid, int profile);

    void onFirstAudioDataReceived(long uid);

    void onFirstAudioFrameDecoded(long uid);

    void onWarning(int warn);

    void onError(int error);

    void onReconnectingStart();

    void onConnectionTypeChanged(int newConnectionType);

    void onConnectionStateChanged(int state, int reason);

    void onLocalAudioVolumeIndication(int volume);

    void onAudioDeviceChanged(int selectedDevice);

    void onAudioDeviceStateChange(int deviceType, int deviceState);

    void onRemoteAudioVolumeIndication(NERtcAudioVolumeInfo[] volumeArray, int totalVolume);

    void onReJoinChannel(int result, long channelId);

    void onAudioMixingStateChanged(int reason);

    void onAudioMixingTimestampUpdate(long timestampMs);

    void onAudioEffectFinished(int effectId);

    void onUserSubStreamVideoStart(long uid, int maxProfile);

    void onUserSubStreamVideoStop(long uid);

    void onCameraFocusChanged(Rect rect);

    void onCameraExposureChanged(Rect rect);

    void onVideoDeviceStageChange(int deviceState);

    void onLiveStreamState(String taskId, String pushUrl, int liveState);

    void onRecvSEIMsg(long uid, String seiMsg);
}
