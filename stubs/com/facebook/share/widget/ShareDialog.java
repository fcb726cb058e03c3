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
    /** The dialog whose share is open: its result reaches only the callback registered on it. */
    private static ShareDialog showing;
    private final Activity activity;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        callbackManager.register(Facebook.SHARE_REQUEST, (resultCode, data) -> {
            if (showing != this) {
                return;
            }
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
    // which the activity's CallbackManager hands to the share callback registered on this dialog, if any.
    public void show(ShareContent content) {
        showing = this;
        Facebook.open(activity, Facebook.SHARE_REQUEST, content);
    }

    // A new dialog, with no callback registered on it.
    public static void show(Activity activity, ShareContent content) {
        new ShareDialog(activity).show(content);
    }
}
