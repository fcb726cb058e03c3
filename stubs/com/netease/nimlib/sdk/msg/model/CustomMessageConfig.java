// Stand-in for the IM SDK's per-message options; enableUnreadCount false keeps the message out of unread counts.
package com.netease.nimlib.sdk.msg.model;

public class CustomMessageConfig {
    public boolean enableUnreadCount = true;
}
