// Stand-in for the Facebook SDK's AccessToken: the logged-in user's token, current until logOut.
package com.facebook;

public class AccessToken {
    private static AccessToken current;
    private final String applicationId;
    private final String userId;

    public AccessToken(String applicationId, String userId) {
        this.applicationId = applicationId;
        this.userId = userId;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    /**
     * Only a static field; the SDK also caches and broadcasts changes.
     */
    public static void setCurrentAccessToken(AccessToken token) {
        current = token;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public String getUserId() {
        return userId;
    }
}
