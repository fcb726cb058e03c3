// Stand-in for the IM SDK's message builder: new messages from the logged-in account, not yet sent.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;
import java.util.HashMap;

import standin.Attachments;
import standin.ImMessage;

public final class MessageBuilder {
    private MessageBuilder() {
    }

    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum type, String text) {
        return new ImMessage(sessionId, type, MsgTypeEnum.text, text);
    }

    /** An anchor for history queries: only its session and time count. */
    public static IMMessage createEmptyMessage(String sessionId, SessionTypeEnum type, long time) {
        ImMessage message = new ImMessage(sessionId, type, MsgTypeEnum.text, null);
        message.setTime(time);
        return message;
    }

    public static IMMessage createImageMessage(String sessionId, SessionTypeEnum type, File file, String displayName) {
        return withAttachment(sessionId, type, MsgTypeEnum.image, Attachments.image(file, displayName));
    }

    public static IMMessage createAudioMessage(String sessionId, SessionTypeEnum type, File file, long duration) {
        return withAttachment(sessionId, type, MsgTypeEnum.audio, Attachments.audio(file, duration));
    }

    public static IMMessage createVideoMessage(String sessionId, SessionTypeEnum type, File file, long duration,
                                               int width, int height, String displayName) {
        // The displayName argument is ignored here, so the video attachment gets no display name,
        // whereas the SDK's builder stores it on the attachment.
        return withAttachment(sessionId, type, MsgTypeEnum.video, Attachments.video(file, duration, width, height));
    }

    public static IMMessage createFileMessage(String sessionId, SessionTypeEnum type, File file, String displayName) {
        return withAttachment(sessionId, type, MsgTypeEnum.file, Attachments.file(file, displayName));
    }

    public static IMMessage createLocationMessage(String sessionId, SessionTypeEnum type, double latitude,
                                                  double longitude, String addr) {
        return withAttachment(sessionId, type, MsgTypeEnum.location, Attachments.location(latitude, longitude, addr));
    }

    public static IMMessage createTipMessage(String sessionId, SessionTypeEnum type) {
        return new ImMessage(sessionId, type, MsgTypeEnum.tip, null);
    }

    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum type, MsgAttachment attachment) {
        return withAttachment(sessionId, type, MsgTypeEnum.custom, attachment);
    }

    /** The original's content, kind and attachment, as a new message to another session. */
    public static IMMessage createForwardMessage(IMMessage original, String sessionId, SessionTypeEnum type) {
        ImMessage message = new ImMessage(sessionId, type, original.getMsgType(), original.getContent());
        message.setSubtype(original.getSubtype());
        message.setAttachment(original.getAttachment());
        message.setRemoteExtension(original.getRemoteExtension() == null ? null
                : new HashMap<>(original.getRemoteExtension()));
        return message;
    }

    private static IMMessage withAttachment(String sessionId, SessionTypeEnum type, MsgTypeEnum msgType,
                                            MsgAttachment attachment) {
        ImMessage message = new ImMessage(sessionId, type, msgType, null);
        message.setAttachment(attachment);
        return message;
    }
}
