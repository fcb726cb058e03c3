// Stand-in for the IM SDK's login service: login checks the token the social server registered.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.InvocationFuture;

public interface AuthService {
    InvocationFuture<LoginInfo> login(LoginInfo info);

    InvocationFuture<Void> kickOtherClient(OnlineClient client);

    void logout();
}
