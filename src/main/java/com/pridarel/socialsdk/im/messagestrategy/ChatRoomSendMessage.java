/*
 * Sends a text message through the NIM chat room service. Before sending, the remote extension is
 * tagged with the app id. The service's callback is bridged to a JXSocialCallBack: on success the
 * sent message is converted to a JXIMMessage, and failure codes and exceptions pass through
 * unchanged.
 */
package com.pridarel.socialsdk.im.messagestrategy;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.pridarel.socialsdk.im.callback.JXSocialCallBack;
import com.pridarel.socialsdk.model.JXIMMessage;
import com.pridarel.socialsdk.util.IMMessageUtil;

import java.util.Map;

public class ChatRoomSendMessage extends AbsSendMessageStrategy{
    @Override
    public void sendMessage(String target, String content,Map<String, Object> remoteExt, boolean resend, final JXSocialCallBack<JXIMMessage> callBack) {
        final ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomTextMessage(
                target, content);
        // This must run before sendMessage so the extension travels with the message.
        setRemoteExt(message, remoteExt);
        NIMClient.getService(ChatRoomService.class).sendMessage(message, resend)
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        // The message built above is converted only after the send succeeds.
                        // callBack is dereferenced on every outcome, so it must not be null.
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
