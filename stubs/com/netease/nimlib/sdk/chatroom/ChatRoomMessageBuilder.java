// Stand-in for the IM SDK's chat-room message builder: new, unsent standin.ImRoomMessage objects for a room.
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

import java.io.File;

import standin.Attachments;
import standin.ImRoomMessage;

public class ChatRoomMessageBuilder {
    public static ChatRoomMessage createChatRoomTextMessage(String roomId, String text) {
        return new ImRoomMessage(roomId, MsgTypeEnum.text, text);
    }

    public static ChatRoomMessage createChatRoomImageMessage(String roomId, File file, String displayName) {
        return create(roomId, MsgTypeEnum.image, Attachments.image(file, displayName));
    }

    public static ChatRoomMessage createChatRoomAudioMessage(String roomId, File file, long duration) {
        return create(roomId, MsgTypeEnum.audio, Attachments.audio(file, duration));
    }

    public static ChatRoomMessage createChatRoomVideoMessage(String roomId, File file, long duration, int width, int height, String displayName) {
        // The displayName is dropped here, while the SDK keeps it on the video attachment.
        return create(roomId, MsgTypeEnum.video, Attachments.video(file, duration, width, height));
    }

    public static ChatRoomMessage createChatRoomFileMessage(String roomId, File file, String displayName) {
        return create(roomId, MsgTypeEnum.file, Attachments.file(file, displayName));
    }

    public static ChatRoomMessage createChatRoomLocationMessage(String roomId, double latitude, double longitude, String addr) {
        return create(roomId, MsgTypeEnum.location, Attachments.location(latitude, longitude, addr));
    }

    public static ChatRoomMessage createTipMessage(String roomId) {
        return new ImRoomMessage(roomId, MsgTypeEnum.tip, null);
    }

    public static ChatRoomMessage createChatRoomCustomMessage(String roomId, MsgAttachment attachment) {
        return create(roomId, MsgTypeEnum.custom, attachment);
    }

    private static ChatRoomMessage create(String roomId, MsgTypeEnum type, MsgAttachment attachment) {
        ImRoomMessage message = new ImRoomMessage(roomId, type, null);
        message.setAttachment(attachment);
        return message;
    }
}
