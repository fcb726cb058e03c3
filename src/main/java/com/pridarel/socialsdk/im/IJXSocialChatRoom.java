/*
 * Declares the chat-room operations, most of them keyed by a String roomId: entering and leaving,
 * observers switched on or off by a boolean, sending and paging messages, member role and list
 * changes, room info updates, and a queue of String key-value entries. Results come back through
 * callback types that are generic in the result type, with Void where nothing but completion is
 * reported. getEnterErrorCode is the only method that returns a value directly, an int for a
 * roomId.
 */
package com.pridarel.socialsdk.im;

import com.netease.nimlib.sdk.chatroom.constant.ChatRoomModeEnum;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.util.Entry;
import com.pridarel.socialsdk.im.callback.JXSocialCallBack;
import com.pridarel.socialsdk.im.callback.JXSocialChatRoomCallBack;
import com.pridarel.socialsdk.im.callback.JXSocialOnEventCallBack;
import com.pridarel.socialsdk.im.callback.JXSocialResultCallBack;
import com.pridarel.socialsdk.model.JXChatRoomKickOutEvent;
import com.pridarel.socialsdk.model.JXChatRoomStatusChangeData;
import com.pridarel.socialsdk.model.JXChatroom;
import com.pridarel.socialsdk.model.JXChatroomMember;
import com.pridarel.socialsdk.model.JXIMMessage;

import java.util.List;
import java.util.Map;

public interface IJXSocialChatRoom {

    /**
     * Carries two separate maps, extension and notifyExt, with the needSave and needNotify flags
     * between them.
     */
    void updateMyRoomRole(String roomId, String nick,String avatar, Map<String,Object> extension,
                          boolean needSave,boolean needNotify,Map<String,Object> notifyExt,JXSocialCallBack<Void> callBack);

    void fetchRoomInfo(String roomId,JXSocialCallBack<JXChatroom> callBack);
    int getEnterErrorCode(String roomId);
    /**
     * The caller supplies failCnt. The other overload takes the same count but no avatar, nick or
     * extension.
     */
    void enterUnChatRoomEx(String roomId, String avatar, String nick,Map<String,Object> extension,int failCnt,
                           JXSocialChatRoomCallBack<JXChatroom,JXChatroomMember> callBack);
    void enterUnChatRoomEx(String roomId, int failCnt,
                           JXSocialChatRoomCallBack<JXChatroom,JXChatroomMember> callBack);
    void exitChatRoom(String roomId);
    /**
     * Leaves rooms by ChatRoomModeEnum, not by roomId.
     */
    void exitChatRooms(ChatRoomModeEnum mode);
    /**
     * The three observe methods take the on/off flag first and the callback second.
     */
    void observeOnlineStatus(boolean enable, JXSocialOnEventCallBack<JXChatRoomStatusChangeData> callback);
    void observeKickOutEvent(boolean enable,JXSocialOnEventCallBack<JXChatRoomKickOutEvent> callBack);
    void observeReceiveMessage(boolean enable, JXSocialOnEventCallBack<List<JXIMMessage>> result);
    /**
     * Both sendMessage overloads take roomId first, then the text; the second adds skipHistory
     * after resend.
     */
    void sendMessage(String roomId, String text, boolean resend,JXSocialCallBack<Void> result);
    void sendMessage(String roomId, String text, boolean resend,boolean skipHistory,JXSocialCallBack<Void> result);
    /**
     * anchor is a long and limit an int. The Type variant on the next line adds a MsgTypeEnum
     * array before the callback.
     */
    void pullMessageHistoryEx(String roomId,long anchor, int limit, QueryDirectionEnum direction, JXSocialCallBack<List<JXIMMessage>> result);
    void pullMessageHistoryExType(String roomId,long anchor, int limit, QueryDirectionEnum direction,MsgTypeEnum[] types, JXSocialCallBack<List<JXIMMessage>> result);
    /**
     * The mute flag and a long duration come before roomId here.
     */
    void markChatRoomTempMute(boolean mute,long duration,String roomId,String account, JXSocialCallBack<Void> callBack);
    void markChatRoomManager(String roomId, boolean addManager, String account, JXSocialCallBack<JXChatroomMember> result);
    /**
     * Member paging takes a MemberQueryType, a long time and an int limit. The ById variant takes
     * a list of accounts instead.
     */
    void fetchRoomMembers(String roomId,MemberQueryType type, long time, int limit, JXSocialResultCallBack<List<JXChatroomMember>> result);
    void fetchRoomMembersByIds(String roomId, List<String> accounts, JXSocialResultCallBack<List<JXChatroomMember>> result);
    void markNormalMember(String roomId,boolean mark,String account, JXSocialCallBack<JXChatroomMember> callBack);
    /**
     * The flag comes after roomId here, but before it in markChatRoomMutedList.
     */
    void markChatRoomBlackList(String roomId,boolean addToBlackList,String account, JXSocialCallBack<JXChatroomMember> callBack);
    void markChatRoomMutedList(boolean isAddToMute, String roomId, String account, JXSocialCallBack<JXChatroomMember> callBack);
    /**
     * Queue entries are String key/value Entry pairs. pollQueue names one elementKey,
     * updateQueueEx writes one with transientFlag, and batchUpdateQueue writes many and reports a
     * List of String.
     */
    void fetchQueue(String roomId, JXSocialCallBack<List<Entry<String, String>>> result);
    void dropQueue(String roomId,JXSocialCallBack<Void> result);
    /**
     * Takes two separate maps, extension and notifyExtension, along with queueLevel and needNotify.
     */
    void updateRoomInfo(String roomId,String roomName,String announcement,String broadcastUrl
            ,Map<String,Object> extension,int queueLevel,boolean needNotify,Map<String,Object> notifyExtension,JXSocialCallBack<Void> callBack);
    /**
     * Takes the raw JXSocialResultCallBack with no type argument.
     */
    void pullAllRobots(String roomId,JXSocialResultCallBack result);
    void pollQueue(String roomId,String elementKey,JXSocialCallBack<Entry<String, String>> result);
    void updateQueueEx(String roomId,String key,String value,boolean transientFlag,JXSocialCallBack<Void> result);
    void batchUpdateQueue(String roomId,List<Entry<String, String>> entries,boolean needNotify,
                          Map<String,Object> notifyExt,JXSocialCallBack<List<String>> callBack);
    /**
     * Passes an extension map along with the account being kicked.
     */
    void kickMember(String roomId, String account, Map<String,Object> extension, JXSocialCallBack<Void> result);
}
