/*
 * Exposes chat room operations by wrapping the NIM chat room service: each method builds the SDK
 * request object from its arguments, calls the service from NIMClient.getService, and forwards the
 * asynchronous outcome to the caller's callback. Room, member and message results are converted to
 * JX models through the util classes, while queue entries and plain acknowledgements pass through
 * unchanged. The three observe methods share identity maps keyed by the caller's callback, so
 * unregistering hands the SDK the same observer that registering did. Callers get the instance
 * only through getInstance, which returns a proxy around a private instance built with a
 * JXPermissionInterceptor, so every interface call passes through that interceptor before reaching
 * this class.
 */
package com.pridarel.socialsdk.im;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.constant.ChatRoomModeEnum;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMemberUpdate;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomStatusChangeData;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomUpdateInfo;
import com.netease.nimlib.sdk.chatroom.model.CustomChatRoomMessageConfig;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.chatroom.model.MemberOption;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.robot.model.NimRobotInfo;
import com.netease.nimlib.sdk.util.Entry;
import com.pridarel.socialsdk.JXSocialSDK;
import com.pridarel.socialsdk.im.callback.JXSocialCallBack;
import com.pridarel.socialsdk.im.callback.JXSocialChatRoomCallBack;
import com.pridarel.socialsdk.im.callback.JXSocialOnEventCallBack;
import com.pridarel.socialsdk.im.callback.JXSocialResultCallBack;
import com.pridarel.socialsdk.im.interceptor.JXInterceptorHelper;
import com.pridarel.socialsdk.im.interceptor.JXPermissionInterceptor;
import com.pridarel.socialsdk.model.JXChatRoomKickOutEvent;
import com.pridarel.socialsdk.model.JXChatRoomStatusChangeData;
import com.pridarel.socialsdk.model.JXChatroom;
import com.pridarel.socialsdk.model.JXChatroomMember;
import com.pridarel.socialsdk.model.JXIMMessage;
import com.pridarel.socialsdk.util.ChatroomMemberUtil;
import com.pridarel.socialsdk.util.ChatroomUtil;
import com.pridarel.socialsdk.util.IMMessageUtil;

import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * 聊天室管理
 */
public class JXSocialChatRoom implements IJXSocialChatRoom {

    public final static String TAG = "JXSocialChatRoom";

    /**
     * Private so that instances come only from the holder; code outside this class therefore
     * reaches the methods through the proxied object from getInstance, not through a bare
     * instance.
     */
    private JXSocialChatRoom() {
    }

    /**
     * Reading the holder's static field triggers the holder's class initialization on first use,
     * which the JVM runs once, so the proxy is built lazily and only once even under concurrent
     * first calls; the return type is the interface because the proxy is cast to it, not to this
     * class.
     */
    public static IJXSocialChatRoom getInstance() {
        return JXSocialChatRoom.SocialChatRoomHolder.sInstance;
    }

    // The observer made for each registered callback (that very object), by event.
    private final Map<Object, Observer<ChatRoomStatusChangeData>> statusObservers = new IdentityHashMap<>();
    /**
     * Kick-out observers, one per registered callback object; identity keys mean two distinct
     * callbacks that are equal() still get separate entries.
     */
    private final Map<Object, Observer<ChatRoomKickOutEvent>> kickOutObservers = new IdentityHashMap<>();
    /**
     * Received-message observers, one per registered callback object, also keyed by identity.
     */
    private final Map<Object, Observer<List<ChatRoomMessage>>> messageObservers = new IdentityHashMap<>();

    /**
     * Registering keeps the observer made for the callback (or reuses the one kept for it);
     * unregistering hands the SDK that kept observer, so the same one is removed.
     */
    private static <T> Observer<T> kept(Map<Object, Observer<T>> observers, Object callBack, boolean register, Observer<T> observer) {
        // Example: the first register call for callback A finds no entry, so putIfAbsent returns
        // null and the fresh observer is stored; a second register for A returns the stored one
        // and the fresh one is dropped; unregister removes and returns the stored one. If A was
        // never registered, remove returns null.
        Observer<T> old = register ? observers.putIfAbsent(callBack, observer) : observers.remove(callBack);
        // When nothing was kept (first registration, or unregistering an unknown callback) the
        // freshly built observer is returned instead, so the SDK is always handed a non-null
        // observer.
        return old != null ? old : observer;
    }

    /**
     * Convenience overload: enters with no avatar, nick or extension by passing null for all three
     * to the full overload.
     */
    @Override
    public void enterUnChatRoomEx(String roomId, int retryCount, JXSocialChatRoomCallBack<JXChatroom, JXChatroomMember> callBack) {
        enterUnChatRoomEx(roomId, null, null, null, retryCount, callBack);
    }

    @Override
    public void enterUnChatRoomEx(String roomId, String avatar, String nick, Map<String, Object> extension, int retryCount, JXSocialChatRoomCallBack<JXChatroom, JXChatroomMember> callBack) {
        // The avatar, nick and extension set here are the values this member presents in the room;
        // retryCount is not stored on this object but passed with it to enterChatRoomEx.
        EnterChatRoomData enterChatRoomData = new EnterChatRoomData(roomId);
        enterChatRoomData.setAvatar(avatar);
        enterChatRoomData.setExtension(extension);
        enterChatRoomData.setNick(nick);
        NIMClient.getService(ChatRoomService.class).enterChatRoomEx(enterChatRoomData, retryCount).setCallback(new RequestCallback<EnterChatRoomResultData>() {
            @Override
            public void onSuccess(EnterChatRoomResultData enterChatRoomResultData) {
                // Success yields two converted values, the room info through ChatroomUtil and the
                // entering member through ChatroomMemberUtil, delivered together in one onSuccess
                // call.
                callBack.onSuccess(ChatroomUtil.chatRoomInfoToJXChatroom(enterChatRoomResultData.getRoomInfo()),
                        ChatroomMemberUtil.chatRoomInfoToJXChatroom(enterChatRoomResultData.getMember()));
            }

            @Override
            public void onFailed(int code) {
                // SDK failure codes reach the caller as-is, with no translation, so callers
                // compare them against the NIM codes directly.
                callBack.onFailed(code);
            }

            @Override
            public void onException(Throwable throwable) {
                callBack.onException(throwable);
            }
        });
    }

    /**
     * The SDK is handed an observer that adapts each status event to a JXChatRoomStatusChangeData
     * before calling the caller's callback.
     */
    @Override
    public void observeOnlineStatus(boolean register, JXSocialOnEventCallBack<JXChatRoomStatusChangeData> jxSocialOnEventCallBack) {
        // The register flag is passed through, with the observer kept for this callback.
        NIMClient.getService(ChatRoomServiceObserver.class).observeOnlineStatus(kept(statusObservers, jxSocialOnEventCallBack, register, new Observer<ChatRoomStatusChangeData>() {
            @Override
            public void onEvent(ChatRoomStatusChangeData chatRoomStatusChangeData) {
                // The status enum is flattened to its integer value via getValue, so callers see a
                // number paired with the room id rather than the SDK enum.
                JXChatRoomStatusChangeData jXChatRoomStatusChangeData =
                        new JXChatRoomStatusChangeData(
                                chatRoomStatusChangeData.status.getValue(),
                                chatRoomStatusChangeData.roomId);

                jxSocialOnEventCallBack.onEvent(jXChatRoomStatusChangeData);
            }
        }), register);
    }

    @Override
    public int getEnterErrorCode(String roomId) {
        // Passes straight through to the SDK with no conversion; the code is whatever the service
        // recorded for that room.
        return NIMClient.getService(ChatRoomService.class).getEnterErrorCode(roomId);
    }

    @Override
    public void observeKickOutEvent(boolean register, JXSocialOnEventCallBack<JXChatRoomKickOutEvent> jxSocialOnEventCallBack) {
        // Registers or unregisters the observer kept for this callback, as in observeOnlineStatus.
        NIMClient.getService(ChatRoomServiceObserver.class).observeKickOutEvent(kept(kickOutObservers, jxSocialOnEventCallBack, register, new Observer<ChatRoomKickOutEvent>() {
            @Override
            public void onEvent(ChatRoomKickOutEvent chatRoomKickOutEvent) {
                // The kick reason enum is reduced to its integer value, while the room id and
                // extension pass through as given by the event.
                JXChatRoomKickOutEvent kickOutEvent = new JXChatRoomKickOutEvent(chatRoomKickOutEvent.getRoomId(),
                        chatRoomKickOutEvent.getReason().getValue(), chatRoomKickOutEvent.getExtension());

                jxSocialOnEventCallBack.onEvent(kickOutEvent);
            }
        }), register);
    }

    @Override
    public void exitChatRoom(String roomId) {
        // Leaves a single room by id; no callback is taken, so the caller gets no confirmation
        // from this method.
        NIMClient.getService(ChatRoomService.class).exitChatRoom(roomId);
    }

    @Override
    public void exitChatRooms(ChatRoomModeEnum chatRoomModeEnum) {
        // Leaves every room entered under the given mode, again with no result reported back.
        NIMClient.getService(ChatRoomService.class).exitChatRooms(chatRoomModeEnum);
    }

    @Override
    public void sendMessage(String roomId, String text, boolean resend, JXSocialCallBack<Void> jxSocialCallBack) {
        // The message is a plain text message addressed to roomId; no custom config is attached,
        // unlike the overload with skipHistory.
        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomTextMessage(roomId, text);

        // The resend flag goes to the SDK unchanged, and the Void result is forwarded as is, so
        // success carries no payload.
        NIMClient.getService(ChatRoomService.class).sendMessage(message, resend).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                jxSocialCallBack.onSuccess(param);
            }

            @Override
            public void onFailed(int code) {
                jxSocialCallBack.onFailed(code);
            }

            @Override
            public void onException(Throwable exception) {
                jxSocialCallBack.onException(exception);
            }
        });
    }

    @Override
    public void sendMessage(String roomId, String text, boolean resend, boolean skipHistory, JXSocialCallBack<Void> jxSocialCallBack) {
        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomTextMessage(roomId, text);
        // A fresh config carries only skipHistory; it is attached to the message before sending so
        // the flag travels with this one message.
        CustomChatRoomMessageConfig config = new CustomChatRoomMessageConfig();
        config.skipHistory = skipHistory;
        message.setChatRoomConfig(config);

        // Sending and result forwarding are identical to the overload without skipHistory.
        NIMClient.getService(ChatRoomService.class).sendMessage(message, resend).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                jxSocialCallBack.onSuccess(param);
            }

            @Override
            public void onFailed(int code) {
                jxSocialCallBack.onFailed(code);
            }

            @Override
            public void onException(Throwable exception) {
                jxSocialCallBack.onException(exception);
            }
        });
    }

    @Override
    public void observeReceiveMessage(boolean register, JXSocialOnEventCallBack<List<JXIMMessage>> jxSocialOnEventCallBack) {
        // Passes the observer kept for this callback with the register flag. Message batches are
        // converted before delivery.
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(kept(messageObservers, jxSocialOnEventCallBack, register, new Observer<List<ChatRoomMessage>>() {
            @Override
            public void onEvent(List<ChatRoomMessage> chatRoomMessages) {
                // Each incoming batch is converted as a whole list by the same util used for
                // history pulls, so live and pulled messages reach callers in one shape.
                jxSocialOnEventCallBack.onEvent(IMMessageUtil.chatRoomMessagesToJXChatRoomMessageExtension2(chatRoomMessages));
            }
        }), register);
    }

    @Override
    public void pullMessageHistoryEx(String roomId, long time, int limit, QueryDirectionEnum queryDirectionEnum, JXSocialCallBack<List<JXIMMessage>> jxSocialCallBack) {
        // time, limit and direction are handed to the SDK unchanged; the returned list is
        // converted with the same helper as received messages.
        NIMClient.getService(ChatRoomService.class).pullMessageHistoryEx(roomId, time, limit, queryDirectionEnum).setCallback(new RequestCallback<List<ChatRoomMessage>>() {
            @Override
            public void onSuccess(List<ChatRoomMessage> chatRoomMessages) {
                jxSocialCallBack.onSuccess(IMMessageUtil.chatRoomMessagesToJXChatRoomMessageExtension2(chatRoomMessages));
            }

            @Override
            public void onFailed(int code) {
                jxSocialCallBack.onFailed(code);
            }

            @Override
            public void onException(Throwable exception) {
                jxSocialCallBack.onException(exception);
            }
        });
    }

    @Override
    public void pullMessageHistoryExType(String roomId, long time, int limit, QueryDirectionEnum direction, MsgTypeEnum[] msgTypes, JXSocialCallBack<List<JXIMMessage>> jxSocialCallBack) {
        // Same as pullMessageHistoryEx, but msgTypes is passed on to restrict which message types
        // the SDK returns.
        NIMClient.getService(ChatRoomService.class).pullMessageHistoryExType(roomId, time, limit, direction, msgTypes).setCallback(new RequestCallback<List<ChatRoomMessage>>() {
            @Override
            public void onSuccess(List<ChatRoomMessage> chatRoomMessages) {
                jxSocialCallBack.onSuccess(IMMessageUtil.chatRoomMessagesToJXChatRoomMessageExtension2(chatRoomMessages));
            }

            @Override
            public void onFailed(int code) {
                jxSocialCallBack.onFailed(code);
            }

            @Override
            public void onException(Throwable exception) {
                jxSocialCallBack.onException(exception);
            }
        });
    }

    @Override
    public void fetchRoomInfo(String roomId, JXSocialCallBack<JXChatroom> jxSocialCallBack){
        NIMClient.getService(ChatRoomService.class).fetchRoomInfo(roomId).setCallback(new RequestCallback<ChatRoomInfo>() {
            @Override
            public void onSuccess(ChatRoomInfo param) {
                // The SDK room info is converted through ChatroomUtil, the same converter used for
                // the room on entering.
                jxSocialCallBack.onSuccess(ChatroomUtil.chatRoomInfoToJXChatroom(param));
            }

            @Override
            public void onFailed(int code) {
                jxSocialCallBack.onFailed(code);
            }

            @Override
            public void onException(Throwable exception) {
                jxSocialCallBack.onException(exception);
            }
        });
    }

    @Override
    public void updateRoomInfo(String roomId, String name, String announcement, String broadcastUrl, Map<String, Object> extension, int queueLevel, boolean needNotify, Map<String, Object> notifyExtension, JXSocialCallBack<Void> jxSocialCallBack) {
        // Only the room's own fields go into the update object; needNotify and notifyExtension are
        // not stored here but passed alongside it to updateRoomInfo.
        ChatRoomUpdateInfo info = new ChatRoomUpdateInfo();
        info.setName(name);
        info.setAnnouncement(announcement);
        info.setBroadcastUrl(broadcastUrl);
        info.setExtension(extension);
        info.setQueueLevel(queueLevel);

        NIMClient.getService(ChatRoomService.class).updateRoomInfo(roomId, info, needNotify, notifyExtension).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                jxSocialCallBack.onSuccess(param);
            }

            @Override
            public void onFailed(int code) {
                jxSocialCallBack.onFailed(code);
            }

            @Override
            public void onException(Throwable exception) {
                jxSocialCallBack.onException(exception);
            }
        });
    }

    @Override
    public void fetchRoomMembers(String roomId, MemberQueryType roomMemberQueryType, long roomTimeTag, int count, JXSocialResultCallBack<List<JXChatroomMember>> jxSocialResultCallBack) {
        // RequestCallbackWrapper funnels success, failure and exception into a single onResult, so
        // the caller always gets one callback with a code, a list and a possible exception.
        NIMClient.getService(ChatRoomService.class).fetchRoomMembers(roomId, roomMemberQueryType, roomTimeTag, count).setCallback(new RequestCallbackWrapper<List<ChatRoomMember>>() {
            @Override
            public void onResult(int code, List<ChatRoomMember> members, Throwable exception) {
                // Conversion runs on every outcome, regardless of the code, so the util receives
                // whatever member list the SDK reported.
                jxSocialResultCallBack.onResult(code, ChatroomMemberUtil.chatRoomMembersToJJXChatroomMembers(members), exception);
            }
        });
    }

    @Override
    public void fetchRoomMembersByIds(String roomId, List<String> accounts, JXSocialResultCallBack<List<JXChatroomMember>> jxSocialResultCallBack) {
        // Looks up members by account list; the result path is the same single onResult with
        // conversion as in fetchRoomMembers.
        NIMClient.getService(ChatRoomService.class).fetchRoomMembersByIds(roomId, accounts).setCallback(new RequestCallbackWrapper<List<ChatRoomMember>>() {
            @Override
            public void onResult(int code, List<ChatRoomMember> members, Throwable exception) {
                jxSocialResultCallBack.onResult(code, ChatroomMemberUtil.chatRoomMembersToJJXChatroomMembers(members), exception);
            }
        });
    }

    @Override
    public void pullAllRobots(String roomId, JXSocialResultCallBack jxSocialResultCallBack) {
        NIMClient.getService(ChatRoomService.class).pullAllRobots(roomId).setCallback(new RequestCallbackWrapper<List<NimRobotInfo>>() {
            @Override
            public void onResult(int code, List<NimRobotInfo> robots, Throwable exception) {
                // The robot list is serialized to a JSON string with a new Gson, so the raw
                // callback receives a String rather than a list of robot objects.
                jxSocialResultCallBack.onResult(code, new Gson().toJson(robots), exception);
            }
        });
    }

    @Override
    public void updateMyRoomRole(String roomId, String nick, String avatar, Map<String, Object> extension, boolean needSave, boolean needNotify, Map<String, Object> notifyExtension, JXSocialCallBack<Void> jxSocialCallBack) {
        // nick, avatar, extension and needSave describe this user's own member record; needNotify
        // and notifyExtension go to the service call instead.
        ChatRoomMemberUpdate chatRoomMemberUpdate = new ChatRoomMemberUpdate();
        chatRoomMemberUpdate.setNick(nick);
        chatRoomMemberUpdate.setNeedSave(needSave);
        chatRoomMemberUpdate.setExtension(extension);
        chatRoomMemberUpdate.setAvatar(avatar);

        NIMClient.getService(ChatRoomService.class).updateMyRoomRole(roomId, chatRoomMemberUpdate, needNotify, notifyExtension).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                jxSocialCallBack.onSuccess(param);
            }

            @Override
            public void onFailed(int code) {
                jxSocialCallBack.onFailed(code);
            }

            @Override
            public void onException(Throwable exception) {
                jxSocialCallBack.onException(exception);
            }
        });
    }

    @Override
    public void markChatRoomManager(String roomId, boolean isManager, String account, JXSocialCallBack<JXChatroomMember> jxSocialCallBack) {
        // The MemberOption pairs room and account; the boolean is passed first to the SDK, and the
        // updated member returned is converted before delivery.
        NIMClient.getService(ChatRoomService.class).markChatRoomManager(isManager, new MemberOption(roomId, account)).setCallback(new RequestCallback<ChatRoomMember>() {
            @Override
            public void onSuccess(ChatRoomMember param) {
                jxSocialCallBack.onSuccess(ChatroomMemberUtil.chatRoomInfoToJXChatroom(param));
            }

            @Override
            public void onFailed(int code) {
                jxSocialCallBack.onFailed(code);
            }

            @Override
            public void onException(Throwable exception) {
                jxSocialCallBack.onException(exception);
            }
        });
    }

    @Override
    public void markNormalMember(String roomId, boolean isNormalMember, String account, JXSocialCallBack<JXChatroomMember> jxSocialCallBack) {
        // Same pattern as markChatRoomManager: the flag and a room/account option go to the SDK,
        // and the member returned is converted.
        NIMClient.getService(ChatRoomService.class).markNormalMember(isNormalMember, new MemberOption(roomId, account)).setCallback(new RequestCallback<ChatRoomMember>() {
            @Override
            public void onSuccess(ChatRoomMember param) {
                jxSocialCallBack.onSuccess(ChatroomMemberUtil.chatRoomInfoToJXChatroom(param));
            }

            @Override
            public void onFailed(int code) {
                jxSocialCallBack.onFailed(code);
            }

            @Override
            public void onException(Throwable exception) {
                jxSocialCallBack.onException(exception);
            }
        });
    }

    @Override
    public void markChatRoomBlackList(String roomId, boolean addToBlackList, String account, JXSocialCallBack<JXChatroomMember> jxSocialCallBack) {
        // The option is built ahead of the call; the returned member reflects the SDK's view after
        // the black-list change and is converted before delivery.
        MemberOption option = new MemberOption(roomId, account);
        NIMClient.getService(ChatRoomService.class).markChatRoomBlackList(addToBlackList, option).setCallback(new RequestCallback<ChatRoomMember>() {
            @Override
            public void onSuccess(ChatRoomMember param) {
                jxSocialCallBack.onSuccess(ChatroomMemberUtil.chatRoomInfoToJXChatroom(param));
            }

            @Override
            public void onFailed(int code) {
                jxSocialCallBack.onFailed(code);
            }

            @Override
            public void onException(Throwable exception) {
                jxSocialCallBack.onException(exception);
            }
        });
    }

    @Override
    public void markChatRoomMutedList(boolean addToMutedList, String roomId, String account, JXSocialCallBack<JXChatroomMember> jxSocialCallBack) {
        MemberOption option = new MemberOption(roomId, account);
        NIMClient.getService(ChatRoomService.class).markChatRoomMutedList(addToMutedList, option).setCallback(new RequestCallback<ChatRoomMember>() {
            @Override
            public void onSuccess(ChatRoomMember param) {
                jxSocialCallBack.onSuccess(ChatroomMemberUtil.chatRoomInfoToJXChatroom(param));
            }

            @Override
            public void onFailed(int code) {
                jxSocialCallBack.onFailed(code);
            }

            @Override
            public void onException(Throwable exception) {
                jxSocialCallBack.onException(exception);
            }
        });
    }

    @Override
    public void kickMember(String roomId, String account, Map<String, Object> extension, JXSocialCallBack<Void> jxSocialCallBack) {
        // The extension map is handed to the SDK with the kick; success carries no payload.
        NIMClient.getService(ChatRoomService.class).kickMember(roomId, account, extension).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                jxSocialCallBack.onSuccess(param);
            }

            @Override
            public void onFailed(int code) {
                jxSocialCallBack.onFailed(code);
            }

            @Override
            public void onException(Throwable exception) {
                jxSocialCallBack.onException(exception);
            }
        });
    }

    @Override
    public void markChatRoomTempMute(boolean mute, long duration, String roomId, String account, JXSocialCallBack<Void> jxSocialCallBack) {
        // mute and duration are passed unchanged with a room/account option; no conversion is
        // applied to the Void result.
        MemberOption option = new MemberOption(roomId, account);

        NIMClient.getService(ChatRoomService.class).markChatRoomTempMute(mute, duration, option).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                jxSocialCallBack.onSuccess(param);
            }

            @Override
            public void onFailed(int code) {
                jxSocialCallBack.onFailed(code);
            }

            @Override
            public void onException(Throwable exception) {
                jxSocialCallBack.onException(exception);
            }
        });
    }

    @Override
    public void fetchQueue(String roomId, JXSocialCallBack<List<Entry<String, String>>> jxSocialCallBack) {
        // Queue entries are forwarded as the SDK's own Entry objects, with no conversion to JX
        // models.
        NIMClient.getService(ChatRoomService.class).fetchQueue(roomId).setCallback(new RequestCallback<List<Entry<String, String>>>() {
            @Override
            public void onSuccess(List<Entry<String, String>> param) {
                jxSocialCallBack.onSuccess(param);
            }

            @Override
            public void onFailed(int code) {
                jxSocialCallBack.onFailed(code);
            }

            @Override
            public void onException(Throwable exception) {
                jxSocialCallBack.onException(exception);
            }
        });
    }

    @Override
    public void updateQueueEx(String roomId, String key, String value, boolean transientFlag, JXSocialCallBack<Void> jxSocialCallBack) {
        // Key, value and transientFlag go to the SDK unchanged; only the Void outcome is reported
        // back.
        NIMClient.getService(ChatRoomService.class).updateQueueEx(roomId, key, value, transientFlag).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                jxSocialCallBack.onSuccess(param);
            }

            @Override
            public void onFailed(int code) {
                jxSocialCallBack.onFailed(code);
            }

            @Override
            public void onException(Throwable exception) {
                jxSocialCallBack.onException(exception);
            }
        });
    }

    @Override
    public void batchUpdateQueue(String roomId, List<Entry<String, String>> entries, boolean needNotify, Map<String, Object> notifyExt, JXSocialCallBack<List<String>> jxSocialCallBack) {
        // Entries and the notify options pass through unchanged, and the SDK's list of strings
        // reaches the caller as returned.
        NIMClient.getService(ChatRoomService.class).batchUpdateQueue(roomId, entries, needNotify, notifyExt).setCallback(new RequestCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> param) {
                jxSocialCallBack.onSuccess(param);
            }

            @Override
            public void onFailed(int code) {
                jxSocialCallBack.onFailed(code);
            }

            @Override
            public void onException(Throwable exception) {
                jxSocialCallBack.onException(exception);
            }
        });
    }

    @Override
    public void pollQueue(String roomId, String key, JXSocialCallBack<Entry<String, String>> jxSocialCallBack) {
        // The polled entry is forwarded as the SDK's Entry, unconverted.
        NIMClient.getService(ChatRoomService.class).pollQueue(roomId, key).setCallback(new RequestCallback<Entry<String, String>>() {
            @Override
            public void onSuccess(Entry<String, String> param) {
                jxSocialCallBack.onSuccess(param);
            }

            @Override
            public void onFailed(int code) {
                jxSocialCallBack.onFailed(code);
            }

            @Override
            public void onException(Throwable exception) {
                jxSocialCallBack.onException(exception);
            }
        });
    }

    @Override
    public void dropQueue(String roomId, JXSocialCallBack<Void> jxSocialCallBack) {
        // Drops the room's queue through the SDK; only success, a failure code or an exception
        // comes back.
        NIMClient.getService(ChatRoomService.class).dropQueue(roomId).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                jxSocialCallBack.onSuccess(param);
            }

            @Override
            public void onFailed(int code) {
                jxSocialCallBack.onFailed(code);
            }

            @Override
            public void onException(Throwable exception) {
                jxSocialCallBack.onException(exception);
            }
        });
    }

    /**
     * Holder
     */
    private static class SocialChatRoomHolder {
        /**
         * The real object is wrapped by the proxy helper with a JXPermissionInterceptor built from
         * JXSocialSDK.PERMISSIONS, and the result is cast to the interface, so every call through
         * getInstance reaches the interceptor before this class.
         */
        private static final IJXSocialChatRoom sInstance = (IJXSocialChatRoom) JXInterceptorHelper.getMyProxy()
                .getProxy(new JXSocialChatRoom(), new JXPermissionInterceptor(JXSocialSDK.PERMISSIONS));

    }
}
