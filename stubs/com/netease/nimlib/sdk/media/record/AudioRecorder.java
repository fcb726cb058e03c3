// Stand-in for the IM SDK's audio recorder (a device): writes silence for the recorded time (at most maxDuration seconds) to a cache file.
package com.netease.nimlib.sdk.media.record;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import standin.Im;

public class AudioRecorder {
    private static final int BYTES_PER_SECOND = 2000;
    private final Context context;
    private final RecordType recordType;
    private final int maxDuration;
    private final IAudioRecordCallback callback;
    private File file;
    private long start;

    public AudioRecorder(Context context, RecordType recordType, int maxDuration, IAudioRecordCallback callback) {
        this.context = context;
        this.recordType = recordType;
        this.maxDuration = maxDuration;
        this.callback = callback;
    }

    public void startRecord() {
        Im.post(callback::onRecordReady);
        File recording;
        try {
            recording = File.createTempFile("audio_", "." + recordType.name().toLowerCase(), context.getCacheDir());
        } catch (IOException e) {
            Im.post(callback::onRecordFail);
            return;
        }
        file = recording;
        start = System.currentTimeMillis();
        Im.post(() -> callback.onRecordStart(recording, recordType));
    }

    public void completeRecord(boolean cancel) {
        File recording = file;
        if (recording == null) {
            return;
        }
        file = null;
        if (cancel) {
            recording.delete();
            Im.post(callback::onRecordCancel);
            return;
        }
        long length = System.currentTimeMillis() - start;
        // The maximum is checked only here, when recording ends, not while recording as in the
        // SDK; a longer take is cut to maxDuration.
        if (length > maxDuration * 1000L) {
            length = maxDuration * 1000L;
            Im.post(() -> callback.onRecordReachedMaxTime(maxDuration));
        }
        try (FileOutputStream out = new FileOutputStream(recording)) {
            // Writes zero bytes, not sound: for example, 3.5 s gives 3500 * 2000 / 1000 + 1 = 7001
            // bytes.
            out.write(new byte[(int) (length * BYTES_PER_SECOND / 1000) + 1]);
        } catch (IOException e) {
            Im.post(callback::onRecordFail);
            return;
        }
        long audioLength = length;
        Im.post(() -> callback.onRecordSuccess(recording, audioLength, recordType));
    }
}
