/*
 * Declares the voice-channel contract. Setup comes through three initAndSetupListener overloads;
 * each takes a callback plus either an NERtcOption or two flags for auto-subscribing and enabling
 * audio. The rest are channel join and leave calls and int-returning controls for local audio,
 * playback and recording volume, and remote audio subscription.
 */
package com.pridarel.socialsdk.im;

import com.netease.lava.nertc.sdk.NERtcOption;
import com.pridarel.socialsdk.im.callback.JXSocialOnAudioInitCallBack;
import com.pridarel.socialsdk.im.callback.JXSocialOnAudioInitCallBackEx;
import com.pridarel.socialsdk.im.callback.JXSocialOnEventCallBack;
import com.pridarel.socialsdk.im.callback.JXSocialResultCallBack;

import java.util.Map;

public interface IJXRtcCallKit  {
    void initAndSetupListener(JXSocialOnAudioInitCallBack callBack,NERtcOption option);
    void initAndSetupListener(JXSocialOnAudioInitCallBackEx callBack,NERtcOption option);
    void initAndSetupListener(JXSocialOnAudioInitCallBackEx callBack,boolean autoSubscribeAudio,boolean enableAudio);
    void leaveChannel();
    void releaseAudioResource();
    void leaveAndRelease();
    /**
     * joinChannel is overloaded on the callback type alone: an event callback with Integer here,
     * and a result callback with String on the next line.
     */
    void joinChannel(String channelName, JXSocialOnEventCallBack<Integer> callBack);
    void joinChannel(String channelName, JXSocialResultCallBack<String> callBack);
    void joinChannel2(String channelName,JXSocialResultCallBack<String> callBack);
    int muteLocalAudioStream(boolean mute);
    int enableLocalAudio(boolean enable);
    int adjustPlaybackSignalVolume(int volume);
    /**
     * Unlike the single-uid overload below, this takes any number of uids as varargs and reports a
     * Map from Long uid to Integer instead of one int.
     */
    Map<Long, Integer> subscribeRemoteAudioStream(boolean subscribe, long... uids);
    int subscribeAllRemoteAudioStreams(boolean subscribe);
    int subscribeRemoteAudioStream(long uid,boolean subscribe);
    int adjustRecordingSignalVolume(int volume);
}
