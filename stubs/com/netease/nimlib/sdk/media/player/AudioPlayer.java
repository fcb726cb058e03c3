// Stand-in for the IM SDK's audio player (a device): plays an existing file until stop; events on the main looper.
package com.netease.nimlib.sdk.media.player;

import android.content.Context;

import java.io.File;

import standin.Im;

public class AudioPlayer {
    private final String path;
    private final OnPlayListener listener;
    private boolean playing;

    public AudioPlayer(Context context, String path, OnPlayListener listener) {
        this.path = path;
        this.listener = listener;
    }

    public void start(int streamType) {
        if (path == null || !new File(path).isFile()) {
            Im.post(() -> listener.onError("no audio file: " + path));
            return;
        }
        playing = true;
        Im.post(() -> {
            listener.onPrepared();
            listener.onPlaying(0);
        });
    }

    public boolean isPlaying() {
        return playing;
    }

    public void stop() {
        if (playing) {
            playing = false;
            Im.post(listener::onInterrupt);
        }
    }
}
