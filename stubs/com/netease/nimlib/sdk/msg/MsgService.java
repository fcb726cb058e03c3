// Stand-in for the IM SDK's message service: sending, local history, attachments, receipts, revokes, recent contacts.
package com.netease.nimlib.sdk.msg;

import android.util.Pair;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;
import java.util.Map;

public interface MsgService {
    void registerCustomAttachmentParser(MsgAttachmentParser parser);

    InvocationFuture<Void> sendMessage(IMMessage message, boolean resend);

    InvocationFuture<Void> saveMessageToLocal(IMMessage message, boolean notify);

    InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction, int limit,
                                                         boolean remote);

    InvocationFuture<List<IMMessage>> queryMessageListExTime(IMMessage anchor, long toTime,
                                                             QueryDirectionEnum direction, int limit);

    InvocationFuture<List<IMMessage>> queryMessageListByUuid(List<String> uuids);

    InvocationFuture<List<IMMessage>> pullMessageHistoryEx(IMMessage anchor, long toTime, int limit,
                                                           QueryDirectionEnum direction, boolean persist);

    InvocationFuture<List<IMMessage>> pullMessageHistoryExType(IMMessage anchor, long toTime, int limit,
                                                               QueryDirectionEnum direction, MsgTypeEnum[] types,
                                                               boolean persist, boolean sync);

    InvocationFuture<List<IMMessage>> queryMessageListByTypes(List<MsgTypeEnum> types, IMMessage anchor, long toTime,
                                                              QueryDirectionEnum direction, int limit, boolean remote);

    InvocationFuture<List<IMMessage>> queryMessageListBySubtype(MsgTypeEnum type, IMMessage anchor, int limit,
                                                                int subtype);

    List<IMMessage> queryMessageListByServerIdBlock(List<String> serverIds);

    void deleteChattingHistory(IMMessage message, boolean local);

    void clearChattingHistory(String sessionId, SessionTypeEnum type, boolean local);

    void clearMsgDatabase(boolean deleteMessages);

    void downloadAttachment(IMMessage message, boolean thumb);

    void cancelUploadAttachment(IMMessage message);

    InvocationFuture<Void> revokeMessage(IMMessage message, String postscript, Map<String, Object> pushPayload,
                                         boolean onlineOnly, String customInfo, String pushContent);

    void sendMessageReceipt(String account, IMMessage message);

    InvocationFuture<List<RecentContact>> queryRecentContacts();

    RecentContact queryRecentContact(String account, SessionTypeEnum type);

    void deleteRecentContact2(String account, SessionTypeEnum type);

    InvocationFuture<Void> deleteRoamingRecentContact(String account, SessionTypeEnum type);

    void setChattingAccount(String account, SessionTypeEnum type);

    int getTotalUnreadCount();

    void clearUnreadCount(String account, SessionTypeEnum type);

    InvocationFuture<List<RecentContact>> clearUnreadCount(List<Pair<String, SessionTypeEnum>> sessions);

    void clearAllUnreadCount();
}
