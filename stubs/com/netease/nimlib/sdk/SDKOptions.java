// Stand-in for the IM SDK's start options; NIMClient.init keeps them.
package com.netease.nimlib.sdk;

public class SDKOptions {
    public boolean preloadAttach;
}
