/*
 * Checks the voice kit and the audio recorder through their singletons after Host.start. The join
 * helper logs in, installs a proxy listener that appends each callback's name and arguments to
 * events, and joins channel "ludo". Each voice test then drives Voice and asserts on events or on
 * Voice.localLevel. The recording test needs no login and looks for exactly one non-empty
 * audio_*.aac file in the application cache directory.
 */
package com.pridarel.socialsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pridarel.socialsdk.im.JXRtcCallKit;
import com.pridarel.socialsdk.im.JXSocialIMessage;
import com.pridarel.socialsdk.im.callback.JXSocialOnAudioInitCallBackEx;

import org.cocos2dx.javascript.Host;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.Voice;

/** The voice kit, its mute rule, and audio recording. */
@RunWith(RobolectricTestRunner.class)
public class SocialVoiceTest {
    /**
     * One entry per listener call, written as the method name plus Arrays.toString of its
     * arguments, as in onUserJoin[777]; JUnit builds a fresh instance for each test, so the list
     * starts empty.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        Host.start(true);
    }

    /** Logs in, sets up the voice listener as the app does, and joins channel "ludo". */
    private void join() {
        SocialImTest.login("alice");
        JXSocialOnAudioInitCallBackEx callBack = (JXSocialOnAudioInitCallBackEx) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{JXSocialOnAudioInitCallBackEx.class},
                (proxy, method, args) -> {
                    events.add(method.getName() + Arrays.toString(args));
                    return null;
                });
        // The listener is installed before joining, so onJoinChannel is recorded.
        JXRtcCallKit.getInstance().initAndSetupListener(callBack, null);
        JXRtcCallKit.getInstance().joinChannel("ludo", result -> events.add("result " + result));
        // Settles so the join callbacks have run before the caller asserts.
        Host.settle();
    }

    @Test
    public void joinReportsTheJoinAndRemoteUsersComingAndGoing() {
        join();
        assertTrue(events.toString(), events.contains("result 0"));
        assertTrue(events.toString(), events.stream().anyMatch(e -> e.startsWith("onJoinChannel[0, ")));
        Voice.remoteJoin(777);
        Voice.remoteLeave(777);
        Host.settle();
        assertTrue(events.toString(), events.contains("onUserJoin[777]"));
        assertTrue(events.toString(), events.contains("onUserLeave[777]"));
    }

    @Test
    public void muteLocalAudioStreamTurnsTheMicrophoneOff() {
        join();
        assertTrue(Voice.localLevel(50));
        JXRtcCallKit.getInstance().muteLocalAudioStream(true);
        assertFalse(Voice.localLevel(50));
        JXRtcCallKit.getInstance().muteLocalAudioStream(false);
        assertTrue(Voice.localLevel(50));
    }

    @Test
    public void recordingLeavesAnAudioFile() {
        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        // Recording needs no login or join; 60 is passed to AudioRecorder, and
        // completeRecord(false) ends it after a settle.
        JXSocialIMessage.getInstance().AudioRecorder(60);
        Host.settle();
        JXSocialIMessage.getInstance().completeRecord(false);
        Host.settle();
        File[] files = cache.listFiles((dir, name) -> name.startsWith("audio_") && name.endsWith(".aac"));
        assertEquals(1, files.length);
        assertTrue(files[0].length() > 0);
    }
}
