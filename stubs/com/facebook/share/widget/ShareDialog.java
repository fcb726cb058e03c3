// Stand-in for the Facebook SDK's ShareDialog: shows content in the share dialog (standin.Facebook); the user's choice comes back as an activity result.
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;

import standin.Facebook;

public class ShareDialog {
    public ShareDialog(Activity activity) {
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        callbackManager.register(Facebook.SHARE_REQUEST, (resultCode, data) -> {
            if (resultCode == Activity.RESULT_OK) {
                callback.onSuccess(new Sharer.Result());
            } else {
                callback.onCancel();
            }
        });
    }

    public static boolean canShow(Class<? extends ShareContent> contentType) {
        return contentType == ShareLinkContent.class || Facebook.appInstalled();
    }

    // Opens the share dialog (standin.Facebook) on the content. The user's choice comes back as an activity result,
    // which the activity's CallbackManager hands to the share callback registered on it, as for any share here.
    public static void show(Activity activity, ShareContent content) {
        Facebook.open(activity, Facebook.SHARE_REQUEST, content);
    }
}
