/*
 * Base for send strategies that adds the SDK app id to a message's remote extension.
 */
package com.pridarel.socialsdk.im.messagestrategy;

import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.pridarel.socialsdk.JXSocialSDK;

import java.util.Map;

public abstract class AbsSendMessageStrategy implements ISendMessageStrategy{


    protected void setRemoteExt(IMMessage message, Map<String, Object> remoteExt){
        // A null or empty map skips tagging; otherwise the caller's own map gains the appid key.
        if (remoteExt != null && !remoteExt.isEmpty()) {
            remoteExt.put("appid", JXSocialSDK.getInstance().getAppid());
            message.setRemoteExtension(remoteExt);
        }
    }

}
