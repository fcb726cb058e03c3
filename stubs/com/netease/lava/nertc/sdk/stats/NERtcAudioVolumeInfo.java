// Stand-in for the NERtc voice SDK's per-speaker volume report.
package com.netease.lava.nertc.sdk.stats;

public class NERtcAudioVolumeInfo {
    public long uid;
    public int volume;
}
