// Stand-in for the NERtc voice SDK's engine: a plain in-process engine; remote users and levels come from standin.Voice.
package com.netease.lava.nertc.sdk;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.netease.lava.nertc.sdk.stats.NERtcAudioVolumeInfo;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.function.Consumer;

public class NERtcEx {
    // Result codes: 0 ok, -1 unknown user or not in a channel, -2 bad argument, -3 not initialised, -4 already in a channel.
    private static NERtcEx instance;

    private Context context;
    private NERtcCallback callback;
    private boolean autoSubscribe = true;
    private String channel;
    private long uid;
    private boolean localAudio;
    private boolean volumeIndication;
    private boolean subscribeAll;
    private int playbackVolume = 100;
    private int recordingVolume = 100;
    private final Set<Long> remotes = new LinkedHashSet<>();
    private final Set<Long> subscribed = new HashSet<>();

    public static synchronized NERtcEx getInstance() {
        if (instance == null) {
            instance = new NERtcEx();
        }
        return instance;
    }

    /**
     * The option is ignored here and the app key is only checked for being empty, while the SDK
     * applies both.
     */
    public int init(Context context, String appKey, NERtcCallback callback, NERtcOption option) {
        if (context == null || callback == null || TextUtils.isEmpty(appKey)) {
            return -2;
        }
        this.context = context;
        this.callback = callback;
        return 0;
    }

    public void setParameters(NERtcParameters parameters) {
        Object auto = parameters.values.get(NERtcParameters.KEY_AUTO_SUBSCRIBE_AUDIO);
        if (auto instanceof Boolean) {
            autoSubscribe = (Boolean) auto;
        }
    }

    public int joinChannel(String token, String channelName, long uid) {
        if (callback == null) {
            return -3;
        }
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(channelName)) {
            return -2;
        }
        if (channel != null) {
            return -4;
        }
        channel = channelName;
        this.uid = uid;
        // The channel id here is the channel name's hash taken as an unsigned 32-bit value, not an
        // id the server assigns.
        long channelId = channelName.hashCode() & 0xFFFFFFFFL;
        long start = SystemClock.elapsedRealtime();
        // A call engine switches the device to communication mode; the app restores the mode after leaving.
        ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).setMode(AudioManager.MODE_IN_COMMUNICATION);
        post(cb -> cb.onJoinChannel(0, channelId, SystemClock.elapsedRealtime() - start));
        return 0;
    }

    public int leaveChannel() {
        if (channel == null) {
            return -1;
        }
        channel = null;
        remotes.clear();
        subscribed.clear();
        post(cb -> cb.onLeaveChannel(0));
        return 0;
    }

    public void release() {
        context = null;
        callback = null;
        autoSubscribe = true;
        channel = null;
        localAudio = volumeIndication = subscribeAll = false;
        playbackVolume = recordingVolume = 100;
        remotes.clear();
        subscribed.clear();
    }

    public int enableLocalAudio(boolean enable) {
        if (callback == null) {
            return -3;
        }
        localAudio = enable;
        return 0;
    }

    /**
     * The interval is ignored here: volume events come only when the host side calls remoteSpeak
     * or localLevel, not periodically as the SDK reports them.
     */
    public int enableAudioVolumeIndication(boolean enable, int interval) {
        if (callback == null) {
            return -3;
        }
        volumeIndication = enable;
        return 0;
    }

    public int subscribeRemoteAudioStream(long uid, boolean subscribe) {
        if (channel == null || !remotes.contains(uid)) {
            return -1;
        }
        if (subscribe) {
            subscribed.add(uid);
        } else {
            subscribed.remove(uid);
        }
        return 0;
    }

    public int subscribeAllRemoteAudioStreams(boolean subscribe) {
        if (callback == null) {
            return -3;
        }
        subscribeAll = subscribe;
        subscribed.clear();
        if (subscribe) {
            subscribed.addAll(remotes);
        }
        return 0;
    }

    public int adjustPlaybackSignalVolume(int volume) {
        if (volume < 0 || volume > 400) {
            return -2;
        }
        playbackVolume = volume;
        return 0;
    }

    public int adjustRecordingSignalVolume(int volume) {
        if (volume < 0 || volume > 400) {
            return -2;
        }
        recordingVolume = volume;
        return 0;
    }

    // Host side (only standin.Voice calls these): what the other people in the channel do. Each says whether it was reported.
    public boolean remoteJoin(long remoteUid) {
        if (channel == null || remoteUid == uid || !remotes.add(remoteUid)) {
            return false;
        }
        if (autoSubscribe || subscribeAll) {
            subscribed.add(remoteUid);
        }
        post(cb -> cb.onUserJoined(remoteUid));
        if (autoSubscribe) {
            post(cb -> cb.onUserAudioStart(remoteUid));
        }
        return true;
    }

    public boolean remoteLeave(long remoteUid) {
        if (!remotes.remove(remoteUid)) {
            return false;
        }
        subscribed.remove(remoteUid);
        post(cb -> cb.onUserLeave(remoteUid, 0));
        return true;
    }

    public boolean remoteSpeak(long remoteUid, int volume) {
        if (!volumeIndication || !subscribed.contains(remoteUid) || !(callback instanceof NERtcCallbackEx)) {
            return false;
        }
        NERtcAudioVolumeInfo info = new NERtcAudioVolumeInfo();
        info.uid = remoteUid;
        info.volume = Math.min(100, volume * playbackVolume / 100);
        post(cb -> ((NERtcCallbackEx) cb).onRemoteAudioVolumeIndication(new NERtcAudioVolumeInfo[]{info}, info.volume));
        return true;
    }

    public boolean localLevel(int volume) {
        if (channel == null || !volumeIndication || !localAudio || !(callback instanceof NERtcCallbackEx)) {
            return false;
        }
        int level = Math.min(100, volume * recordingVolume / 100);
        post(cb -> ((NERtcCallbackEx) cb).onLocalAudioVolumeIndication(level));
        return true;
    }

    private void post(Consumer<NERtcCallback> event) {
        NERtcCallback cb = callback;
        new Handler(Looper.getMainLooper()).post(() -> event.accept(cb));
    }
}
