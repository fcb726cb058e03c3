// Stand-in for Google Sign-In's GoogleSignIn: makes clients and reads the account that the sign-in screen (standin.GoogleAccounts) returned.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

import standin.GoogleAccounts;

public class GoogleSignIn {
    private static final int INTERNAL_ERROR = 8;

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(context, options);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data != null && data.hasExtra(GoogleAccounts.ID)) {
            return new Task<>(new GoogleSignInAccount(data.getStringExtra(GoogleAccounts.ID), data.getStringExtra(GoogleAccounts.EMAIL),
                    data.getStringExtra(GoogleAccounts.NAME), data.getStringExtra(GoogleAccounts.PHOTO)), null);
        }
        // Every failure, a cancel too, gives 8 here; Play services reports the real status.
        return new Task<>(null, new ApiException(INTERNAL_ERROR));
    }
}
