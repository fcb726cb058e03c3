/*
 * Every conversion goes through fill, which copies one IM message's fields into a JXIMMessage or a
 * subclass and maps the library's enums to the SDK's own. The list variants differ only in which
 * messages they keep: all of them, all but an anchor, or only those whose appid matches this SDK.
 * The chat room variant first builds a JXChatRoomMessageExtension from the message's extension,
 * then fills it the same way.
 */
package com.pridarel.socialsdk.util;

import android.text.TextUtils;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessageExtension;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.pridarel.socialsdk.JXSocialSDK;
import com.pridarel.socialsdk.model.JXChatRoomMessageExtension;
import com.pridarel.socialsdk.model.JXIMMessage;
import com.pridarel.socialsdk.model.JXIMSession;
import com.pridarel.socialsdk.model.enumtype.JXIMSessionType;
import com.pridarel.socialsdk.model.enumtype.JXMessageAttachmentDownloadState;
import com.pridarel.socialsdk.model.enumtype.JXMessageStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Converts IM SDK messages to JXIMMessage. messageId is the message's uuid and serverID its server
 * id; a null list converts to an empty one.
 */
public class IMMessageUtil {

    /**
     * Each call creates a fresh JXIMMessage.
     */
    public static JXIMMessage imMessageToJXIMMessage(IMMessage message) {
        return fill(new JXIMMessage(), message);
    }

    /**
     * Delegates with a null anchor, so every message is kept.
     */
    public static List<JXIMMessage> imMessageToJXIMMessage(List<IMMessage> messages) {
        return imMessageToJXIMMessage(messages, null);
    }

    /**
     * Leaves out the anchor message the query started from.
     */
    public static List<JXIMMessage> imMessageToJXIMMessage(List<IMMessage> messages, IMMessage anchor) {
        List<JXIMMessage> list = new ArrayList<>();
        if (messages != null) {
            for (IMMessage message : messages) {
                // Matching is by uuid through TextUtils.equals, so every message whose uuid equals
                // the anchor's is dropped, and a null uuid matches an anchor whose uuid is also
                // null.
                if (anchor == null || !TextUtils.equals(message.getUuid(), anchor.getUuid())) {
                    list.add(imMessageToJXIMMessage(message));
                }
            }
        }
        return list;
    }

    /**
     * Drops messages tagged with another app's appid; untagged messages and this app's are kept.
     */
    public static List<JXIMMessage> imMessageToJXIMMessageWithCheck(List<IMMessage> messages) {
        List<JXIMMessage> list = new ArrayList<>();
        if (messages != null) {
            for (IMMessage message : messages) {
                Map<String, Object> map = message.getRemoteExtension();
                // A message is kept when it has no remote extension, no appid key, or an appid
                // equal to the SDK's own. For example, with the SDK appid "A", a message tagged
                // "A" is kept and one tagged "B" is dropped.
                if (map == null || !map.containsKey("appid")
                        || TextUtils.equals((String) map.get("appid"), JXSocialSDK.getInstance().getAppid())) {
                    list.add(imMessageToJXIMMessage(message));
                }
            }
        }
        return list;
    }

    /**
     * Each item is a JXChatRoomMessageExtension carrying the sender's room nick, avatar, role time
     * tag and extension besides the message fields.
     */
    public static List<JXIMMessage> chatRoomMessagesToJXChatRoomMessageExtension2(List<ChatRoomMessage> messages) {
        List<JXIMMessage> list = new ArrayList<>();
        if (messages != null) {
            for (ChatRoomMessage message : messages) {
                ChatRoomMessageExtension ext = message.getChatRoomMessageExtension();
                // Without a room extension, the no-argument constructor leaves the sender-specific
                // fields unset, while fill still copies the base message fields.
                JXChatRoomMessageExtension jxMessage = ext == null ? new JXChatRoomMessageExtension()
                        : new JXChatRoomMessageExtension(ext.getRoleInfoTimeTag(), ext.getSenderNick(),
                        ext.getSenderAvatar(), ext.getSenderExtension());
                // fill accepts the subclass because it writes into whatever JXIMMessage it is
                // given and returns that same object.
                list.add(fill(jxMessage, message));
            }
        }
        return list;
    }

    /**
     * Returns the object it was given after filling it. A missing attachment gives a null
     * attachStr; otherwise the attachment is serialized with toJson(false).
     */
    private static JXIMMessage fill(JXIMMessage jxMessage, IMMessage message) {
        jxMessage.setFrom(message.getFromAccount());
        jxMessage.setServerID(message.getServerId());
        jxMessage.setMessageId(message.getUuid());
        jxMessage.setText(message.getContent());
        jxMessage.setTimestamp(message.getTime());
        jxMessage.setMessageType(message.getMsgType().getValue());
        jxMessage.setMessageSubType(message.getSubtype());
        jxMessage.setAttachStr(message.getAttachment() == null ? null : message.getAttachment().toJson(false));
        jxMessage.setSession(new JXIMSession(message.getSessionId(), sessionType(message.getSessionType())));
        jxMessage.setRemoteExt(message.getRemoteExtension());
        jxMessage.setLocalExt(message.getLocalExtension());
        // Both direction flags are set independently, so both stay false when the direction is
        // neither In nor Out.
        jxMessage.setReceivedMsg(message.getDirect() == MsgDirectionEnum.In);
        jxMessage.setOutgoingMsg(message.getDirect() == MsgDirectionEnum.Out);
        jxMessage.setRemoteRead(message.isRemoteRead());
        // Only the read status maps to Read; every other status, including sending or failed,
        // becomes None.
        jxMessage.setMsgStatus(message.getStatus() == MsgStatusEnum.read
                ? JXMessageStatus.JXMessageStatusRead.getValue() : JXMessageStatus.JXMessageStatusNone.getValue());
        jxMessage.setAttachmentDownloadState(attachState(message.getAttachStatus()).getValue());
        jxMessage.setSenderName(message.getFromNick());
        return jxMessage;
    }

    /**
     * A linear search returns the first JXIMSessionType whose typeToSessionType equals the input;
     * any type that no value maps to falls back to P2P.
     */
    public static JXIMSessionType sessionType(SessionTypeEnum type) {
        for (JXIMSessionType jxType : JXIMSessionType.values()) {
            if (jxType.typeToSessionType() == type) {
                return jxType;
            }
        }
        return JXIMSessionType.JXIMSessionTypeP2P;
    }

    /**
     * transferring maps to Downloading, transferred to Downloaded and fail to Failed; any other
     * status, including null, maps to NeedDownload.
     */
    private static JXMessageAttachmentDownloadState attachState(AttachStatusEnum status) {
        if (status == AttachStatusEnum.transferring) {
            return JXMessageAttachmentDownloadState.JXMessageAttachmentDownloadStateDownloading;
        } else if (status == AttachStatusEnum.transferred) {
            return JXMessageAttachmentDownloadState.JXMessageAttachmentDownloadStateDownloaded;
        } else if (status == AttachStatusEnum.fail) {
            return JXMessageAttachmentDownloadState.JXMessageAttachmentDownloadStateFailed;
        }
        return JXMessageAttachmentDownloadState.JXMessageAttachmentDownloadStateNeedDownload;
    }
}
