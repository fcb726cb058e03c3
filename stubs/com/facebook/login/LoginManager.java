// Stand-in for the Facebook SDK's LoginManager: opens the login dialog (standin.Facebook) and turns its result into the current AccessToken.
package com.facebook.login;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;

import standin.Facebook;

public class LoginManager {
    private static final LoginManager instance = new LoginManager();
    private String applicationId;

    public static LoginManager getInstance() {
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.register(Facebook.LOGIN_REQUEST, (resultCode, data) -> {
            // Any result but OK becomes onCancel, and onError is never called here, unlike the
            // SDK.
            if (resultCode != Activity.RESULT_OK) {
                callback.onCancel();
            } else {
                AccessToken token = new AccessToken(applicationId, data.getStringExtra(Facebook.USER));
                AccessToken.setCurrentAccessToken(token);
                callback.onSuccess(new LoginResult(token));
            }
        });
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        try {
            Bundle meta = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA).metaData;
            applicationId = meta == null ? null : meta.getString("com.facebook.sdk.ApplicationId");
        } catch (PackageManager.NameNotFoundException e) {
            applicationId = null;
        }
        // The permissions are ignored here; the SDK asks the user for them.
        Facebook.open(activity, Facebook.LOGIN_REQUEST, null);
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
