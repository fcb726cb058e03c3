/*
 * The engine's host activity stores itself in a static field, then initializes location, social,
 * IM, ads, billing and attribution helpers in onCreate. The rest of its work is forwarding.
 * Lifecycle calls go to the ads, Google and attribution libraries. Permission results go to
 * SocialSDK and GetLocal, and activity results go to the Facebook and Google channels. The static
 * helpers log analytics events, set the audio mode, and queue JavaScript onto the engine thread.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;

import com.adjust.sdk.Adjust;
import com.belvenor.sdk.FaceBookChannel;
import com.belvenor.sdk.GooglePlayChannel;
import com.belvenor.sdk.pay.BillingClientHelper;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pridarel.openmediation.AdsHelper;
import com.pridarel.socialsdk.im.JXSocialManager;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class AppActivity extends Cocos2dxActivity {
    /**
     * Holds the latest created instance; it stays null until onCreate runs.
     */
    public static AppActivity ins;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ins = this;
        GetLocal.getInstance(this);
        // onRequestPermissionsResult reads SocialSDK.ins and GetLocal.ins, so both must be
        // non-null before any permission result arrives.
        SocialSDK.getInstance(this);
        JXSocialManager.getInstance().initConfiguration(this);
        AdsHelper.init(this);
        BillingClientHelper.initBillingClient(this);
        AdjustSDK.getInstance().initAdjustSDK();
    }

    // JS runs on the engine's GL thread.
    public void evalJS(final String js) {
        // Returns at once; the script runs later on the GL thread, so the caller sees neither its
        // result nor its exceptions.
        runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(js);
            }
        });
    }

    /**
     * The two strings are logged under the parameter keys "a" and "b"; a null value is simply put
     * into the Bundle as null.
     */
    public static void reportFirebaseEvent(String event, String a, String b) {
        Bundle params = new Bundle();
        params.putString("a", a);
        params.putString("b", b);
        FirebaseAnalytics.getInstance(getContext()).logEvent(event, params);
    }

    public static void setFirebaseUserId(String id) {
        FirebaseAnalytics.getInstance(getContext()).setUserId(id);
    }

    // Registration completed (Adjust tag "9hlnd7").
    public static void logEventRegister() {
        // Logs the standard sign_up event with no parameters.
        FirebaseAnalytics.getInstance(getContext()).logEvent("sign_up", null);
    }

    // Back to the normal audio mode after the voice room.
    public static void audioSetMode() {
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        // Resets the device-wide audio mode, which can affect other audio in the process.
        audioManager.setMode(AudioManager.MODE_NORMAL);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Both receivers get every result, whatever the request code, so each must ignore codes it
        // did not request. GPSUtils, for example, asks with the caller's own code.
        SocialSDK.ins.onRequestPermissionsResult(requestCode, permissions, grantResults);
        GetLocal.ins.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Facebook receives every result, but Google only its own request code.
        FaceBookChannel.onActivityResult(this, requestCode, resultCode, data);
        // GooglePlayChannel fails its pending sign-in on any other request code.
        if (requestCode == GooglePlayChannel.REQUESTCODE) {
            GooglePlayChannel.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdsHelper.onResume(this);
        // The Google channel is told about resume but not about pause.
        GooglePlayChannel.onResume(this);
        Adjust.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        AdsHelper.onPause(this);
        Adjust.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the Google channel is notified of destruction.
        GooglePlayChannel.onDestroy(this);
    }
}
