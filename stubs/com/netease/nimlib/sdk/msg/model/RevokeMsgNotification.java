// Stand-in for the IM SDK's notice that a message was revoked.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.constant.RevokeType;

public class RevokeMsgNotification {
    private final IMMessage message;
    private final String attach;
    private final String revokeAccount;
    private final String customInfo;
    private final int notificationType;
    private final RevokeType revokeType;
    private final String callbackExt;

    public RevokeMsgNotification(IMMessage message, String attach, String revokeAccount, String customInfo,
                                 int notificationType, RevokeType revokeType, String callbackExt) {
        this.message = message;
        this.attach = attach;
        this.revokeAccount = revokeAccount;
        this.customInfo = customInfo;
        this.notificationType = notificationType;
        this.revokeType = revokeType;
        this.callbackExt = callbackExt;
    }

    public IMMessage getMessage() {
        return message;
    }

    public String getAttach() {
        return attach;
    }

    public String getRevokeAccount() {
        return revokeAccount;
    }

    public String getCustomInfo() {
        return customInfo;
    }

    public int getNotificationType() {
        return notificationType;
    }

    public RevokeType getRevokeType() {
        return revokeType;
    }

    public String getCallbackExt() {
        return callbackExt;
    }
}
