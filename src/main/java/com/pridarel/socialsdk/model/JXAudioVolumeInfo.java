/*
 * Immutable pair of a remote user's uid and volume, set only in the constructor and read through
 * two getters.
 */
package com.pridarel.socialsdk.model;

/**
 * 语音房间中一个远端用户的音量
 */
public class JXAudioVolumeInfo {
    //用户uid
    private long uid;
    //音量
    private int volume;

    public JXAudioVolumeInfo(long uid, int volume) {
        this.uid = uid;
        this.volume = volume;
    }

    public long getUid() {
        return uid;
    }

    public int getVolume() {
        return volume;
    }
}
