/*
 * Sends a text message through the NIM message service, using the session type held in
 * sessionType. It tags the remote extension with the app id, sends the message, and bridges the
 * service callback. On success it yields a JXIMMessage built from the sent message, and failure
 * codes and exceptions are forwarded as they are.
 */
package com.pridarel.socialsdk.im.messagestrategy;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.pridarel.socialsdk.im.callback.JXSocialCallBack;
import com.pridarel.socialsdk.model.JXIMMessage;
import com.pridarel.socialsdk.util.IMMessageUtil;

import java.util.Map;

/**
 * Sends plain text to a single account as a P2P session, or to a team when sessionType is Team.
 */
public class P2PSendMessage extends AbsSendMessageStrategy {

    /**
     * This field is read at each send rather than fixed at construction, so a change takes effect
     * on the next sendMessage call.
     */
    public SessionTypeEnum sessionType = SessionTypeEnum.P2P;

    @Override
    public void sendMessage(String target, String content, Map<String, Object> remoteExt, boolean resend, final JXSocialCallBack<JXIMMessage> callBack) {
        final IMMessage message = MessageBuilder.createTextMessage(target, sessionType, content);
        // Tagging happens before sendMessage so the extension is part of what is sent.
        setRemoteExt(message, remoteExt);
        NIMClient.getService(MsgService.class).sendMessage(message, resend).setCallback(
                new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        JXIMMessage imMessage = IMMessageUtil.imMessageToJXIMMessage(message);
                        callBack.onSuccess(imMessage);
                    }

                    @Override
                    public void onFailed(int code) {
                        callBack.onFailed(code);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        callBack.onException(exception);
                    }
                });
    }
}
