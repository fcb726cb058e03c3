/*
 * Holds the details of a recalled message as one object: the recalled JXIMMessage, its attach
 * text, the recaller's account, custom text, a numeric notification type, the library RevokeType
 * and a pass-through callback string. The constructor sets all seven values together. Each value
 * can later be read or replaced through its own getter and setter, with no checks or conversion in
 * between.
 */
package com.pridarel.socialsdk.model;

import com.netease.nimlib.sdk.msg.constant.RevokeType;

public class JXRevokeMsgNotification {

    /**
     * 被撤回的消息
     */
    private JXIMMessage message;

    /**
     * 消息撤回的消息附着字段
     */
    private String attach;

    /**
     * 撤回人
     */
    private String revokeAccount;

    /**
     * 自定义文本
     */
    private String customInfo;


    /**
     * 撤回通知类型
     */
    private int notificationType;


    /**
     * revoke的类型
     */
    private RevokeType revokeType;

    /**
     * 透传字段
     */
    private String callbackExt;

    /**
     * Stores each argument as given, with no null or range checks, so a null message or revokeType
     * comes back unchanged from its getter; notificationType is a plain int whose values are not
     * constrained here.
     */
    public JXRevokeMsgNotification(JXIMMessage message, String attach, String revokeAccount, String customInfo,
                                   int notificationType, RevokeType revokeType, String callbackExt) {
        this.message = message;
        this.attach = attach;
        this.revokeAccount = revokeAccount;
        this.customInfo = customInfo;
        this.notificationType = notificationType;
        this.revokeType = revokeType;
        this.callbackExt = callbackExt;
    }

    public JXIMMessage getMessage() {
        return message;
    }

    public void setMessage(JXIMMessage message) {
        this.message = message;
    }

    public String getAttach() {
        return attach;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }

    public String getRevokeAccount() {
        return revokeAccount;
    }

    public void setRevokeAccount(String revokeAccount) {
        this.revokeAccount = revokeAccount;
    }

    public String getCustomInfo() {
        return customInfo;
    }

    public void setCustomInfo(String customInfo) {
        this.customInfo = customInfo;
    }

    public int getNotificationType() {
        return notificationType;
    }

    public void setNotificationType(int notificationType) {
        this.notificationType = notificationType;
    }

    public RevokeType getRevokeType() {
        return revokeType;
    }

    public void setRevokeType(RevokeType revokeType) {
        this.revokeType = revokeType;
    }

    public String getCallbackExt() {
        return callbackExt;
    }

    public void setCallbackExt(String callbackExt) {
        this.callbackExt = callbackExt;
    }
}
