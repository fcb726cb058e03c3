// Host-side hooks for the NERtc voice stand-in: what the other people in the voice channel do (launcher, examples, tests only).
package standin;

import com.netease.lava.nertc.sdk.NERtcEx;

public class Voice {
    /** A remote user enters the joined channel: onUserJoined, and onUserAudioStart when auto-subscribe is on. */
    public static boolean remoteJoin(long uid) {
        return NERtcEx.getInstance().remoteJoin(uid);
    }

    /** A remote user leaves the channel: onUserLeave. */
    public static boolean remoteLeave(long uid) {
        return NERtcEx.getInstance().remoteLeave(uid);
    }

    /** A subscribed remote user speaks at volume 0-100: onRemoteAudioVolumeIndication while volume indication is on. */
    public static boolean remoteSpeak(long uid, int volume) {
        return NERtcEx.getInstance().remoteSpeak(uid, volume);
    }

    /** The microphone hears volume 0-100: onLocalAudioVolumeIndication while in a channel with local audio and indication on. */
    public static boolean localLevel(int volume) {
        return NERtcEx.getInstance().localLevel(volume);
    }

    /** Drops all engine state, as release does, and restores the defaults. */
    public static void reset() {
        NERtcEx.getInstance().release();
    }
}
