/*
 * Wraps the NIM message service's history operations (local and remote queries, server pulls,
 * deletes and clears) behind one interface, converting SDK message lists into JXIMMessage lists
 * before handing them to the caller's callback. Many methods take a server message id instead of a
 * message object. They resolve it first with the blocking queryMessageListByServerIdBlock, use the
 * first match as the anchor, and report NOT_FOUND without calling the SDK when nothing matches
 * locally. Time-based queries instead build an empty anchor message at the given time. Callers
 * reach the object only through getInstance, which returns a proxy built with a permission
 * interceptor for the storage permissions.
 */
package com.pridarel.socialsdk.im;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.pridarel.socialsdk.JXSocialSDK;
import com.pridarel.socialsdk.im.callback.JXSocialCallBack;
import com.pridarel.socialsdk.im.callback.JXSocialResultCallBack;
import com.pridarel.socialsdk.im.interceptor.JXInterceptorHelper;
import com.pridarel.socialsdk.im.interceptor.JXPermissionInterceptor;
import com.pridarel.socialsdk.model.JXIMMessage;
import com.pridarel.socialsdk.util.IMMessageUtil;

import java.util.ArrayList;
import java.util.List;

public class JXSocialHistory implements IJXSocialHistory {

    public static final String TAG = "JXSocialHistory";
    /** The failure code when the anchor message is not in the local database: the SDK's code for a missing target. */
    private static final int NOT_FOUND = 404;

    /**
     * Holder idiom: sInstance is created the first time getInstance touches this class, and JVM
     * class initialisation makes that creation happen once, even when several threads call it
     * together.
     */
    private static class SocialHistoryHolder {
        /**
         * The real JXSocialHistory is never handed out; callers get the proxy from
         * JXInterceptorHelper, configured with a JXPermissionInterceptor over
         * JXSocialSDK.PERMISSIONS_STORAGE. Calls this class makes on itself (the anchor lookups
         * below) go straight to the real object, not through that proxy.
         */
        private static final IJXSocialHistory sInstance = (IJXSocialHistory) JXInterceptorHelper.getMyProxy().getProxy(
                new JXSocialHistory(),
                new JXPermissionInterceptor(JXSocialSDK.PERMISSIONS_STORAGE));
    }

    /**
     * Private so that the holder's proxied instance is the only way in.
     */
    private JXSocialHistory() {
    }

    public static IJXSocialHistory getInstance() {
        return SocialHistoryHolder.sInstance;
    }

    /**
     * 根据id查最近lim条
     *
     * @param sessionId
     * @param sessionType
     * @param limit
     */
    @Override
    public void queryMessageListEx(
            String sessionId,
            SessionTypeEnum sessionType,
            long time,
            QueryDirectionEnum direction,
            int limit,
            boolean fromRemote,
            final JXSocialResultCallBack<List<JXIMMessage>> jxSocialResultCallBack
    ) {
        // The empty message only positions the query: it carries the session and the time the SDK
        // counts from in the given direction.
        IMMessage msg = MessageBuilder.createEmptyMessage(sessionId, sessionType, time);
        NIMClient.getService(MsgService.class)
                .queryMessageListEx(msg, direction, limit, fromRemote)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> result, Throwable exception) {
                        jxSocialResultCallBack.onResult(code, IMMessageUtil.imMessageToJXIMMessage(result), exception);
                    }
                });
    }

    /**
     * 根据id查最近lim条
     *
     * @param sessionId
     * @param sessionType
     * @param limit
     */
    @Override
    public void queryMessageListExNoAnchor(
            String sessionId,
            SessionTypeEnum sessionType,
            long time,
            QueryDirectionEnum direction,
            int limit,
            boolean fromRemote,
            final JXSocialResultCallBack<List<JXIMMessage>> jxSocialResultCallBack
    ) {
        IMMessage msg = MessageBuilder.createEmptyMessage(sessionId, sessionType, time);
        NIMClient.getService(MsgService.class)
                .queryMessageListEx(msg, direction, limit, fromRemote)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> result, Throwable exception) {
                        // Unlike queryMessageListEx, the converter also receives the empty anchor
                        // message built above; this is the only difference between the two
                        // methods.
                        jxSocialResultCallBack.onResult(code, IMMessageUtil.imMessageToJXIMMessage(result, msg), exception);
                    }
                });
    }

    /**
     * 查询某条消息之前或者之后的消息
     *
     * @param serverId            服务器消息id，根据它来获取锚点消息对象
     * @param time                开始查询的时间点
     * @param direction           查询方向，是向前查询还是向后查询
     * @param limit               查询结果条数上限
     * @param jxSocialResultCallBack
     */
    @Override
    public void queryMessageListExTime(
            String serverId,
            long time,
            QueryDirectionEnum direction,
            int limit,
            final JXSocialResultCallBack<List<JXIMMessage>> jxSocialResultCallBack
    ) {
        // The anchor is looked up synchronously by server message id. If no local message matches,
        // nothing is queried and the callback gets NOT_FOUND.
        List<IMMessage> list = queryMessageListByServerIdBlock(serverId);
        if (list.size() > 0) {
            // Only the first message returned for the server id is used as the anchor; any further
            // matches are ignored.
            NIMClient.getService(MsgService.class)
                    .queryMessageListExTime(list.get(0), time, direction, limit)
                    .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                        @Override
                        public void onResult(int code, List<IMMessage> result, Throwable exception) {
                            jxSocialResultCallBack.onResult(code, IMMessageUtil.imMessageToJXIMMessage(result), exception);
                        }
                    });
        } else {
            // The miss is reported through the same onResult channel as a real answer: code
            // NOT_FOUND, an empty list rather than null, and no exception.
            jxSocialResultCallBack.onResult(NOT_FOUND, new ArrayList<JXIMMessage>(), null);
        }
    }

    /**
     * 根据uuid来查询消息
     *
     * @param uuids
     * @param callback
     */
    @Override
    public void queryMessageListByUuid(List<String> uuids, final JXSocialCallBack<List<JXIMMessage>> callback) {
        // Any number of message uuids can be passed in one request.
        NIMClient.getService(MsgService.class)
                .queryMessageListByUuid(uuids)
                .setCallback(new RequestCallback<List<IMMessage>>() {
                    @Override
                    public void onSuccess(List<IMMessage> param) {
                        // Success is the only path that converts; failure codes and exceptions
                        // pass through exactly as the SDK reports them.
                        callback.onSuccess(IMMessageUtil.imMessageToJXIMMessage(param));

                    }

                    @Override
                    public void onFailed(int code) {
                        callback.onFailed(code);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        callback.onException(exception);
                    }
                });
    }

    /**
     * Description: 查询某条消息之前或者之后的消息
     *
     * @param sessionId           会话账号
     * @param direction           查询方向，是向前查询还是向后查询
     * @param limit               查询结果条数上限
     * @param persist             拉取的消息是否存储到本地
     */
    @Override
    public void pullMessageHistoryEx(
            String sessionId,
            SessionTypeEnum sessionType,
            long time,
            int limit,
            QueryDirectionEnum direction,
            boolean persist,
            final JXSocialCallBack<List<JXIMMessage>> callback
    ) {
        // The time positions the anchor message. The range runs from it to the far end in the
        // given direction (0 for older, no bound for newer), so limit alone bounds the result.
        IMMessage msg = MessageBuilder.createEmptyMessage(sessionId, sessionType, time);
        // persist is handed straight to the SDK and decides whether pulled server messages are
        // also stored locally; the callback gets the converted list either way.
        NIMClient.getService(MsgService.class)
                .pullMessageHistoryEx(msg, direction == QueryDirectionEnum.QUERY_OLD ? 0 : Long.MAX_VALUE, limit, direction, persist)
                .setCallback(new RequestCallback<List<IMMessage>>() {
                    @Override
                    public void onSuccess(List<IMMessage> param) {
                        callback.onSuccess(IMMessageUtil.imMessageToJXIMMessage(param));
                    }

                    @Override
                    public void onFailed(int code) {
                        callback.onFailed(code);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        callback.onException(exception);
                    }
                });
    }

    /**
     * 删除消息历史记录
     *
     * @param serverId  根据服务器消息id来删除历史记录
     * @param fromLocal 是否仅仅删除本地消息
     */
    @Override
    public void deleteChattingHistory(String serverId, boolean fromLocal) {
        // Deletion needs the message object, so the server id is resolved locally first; a message
        // that exists only on the server cannot be deleted here.
        List<IMMessage> list = queryMessageListByServerIdBlock(serverId);
        // No callback exists, so a miss is silent: nothing is deleted and the caller is not told.
        if (list.size() > 0) {
            NIMClient.getService(MsgService.class)
                    .deleteChattingHistory(list.get(0), fromLocal);
        }
    }

    /**
     * 清理会话中的消息记录和最后一条消息内容
     *
     * @param sessionId 会话账号
     * @param fromLocal 是否仅仅清理本地数据库
     */
    @Override
    public void clearChattingHistory(String sessionId, SessionTypeEnum sessionType, boolean fromLocal) {

        // Fire-and-forget: no callback is attached, so the outcome is not reported to the caller.
        NIMClient.getService(MsgService.class)
                .clearChattingHistory(sessionId, sessionType, fromLocal);
    }

    /**
     * 从本地数据库中删除最近联系人
     *
     * @param deleteMsgs 同时删除消息历史记录
     */
    @Override
    public void clearMsgDatabase(boolean deleteMsgs) {
        // Also fire-and-forget; deleteMsgs is passed through unchanged.
        NIMClient.getService(MsgService.class)
                .clearMsgDatabase(deleteMsgs);
    }

    /**
     * 根据uuid来查询消息
     *
     * @param uuid
     * @param callback
     */
    @Override
    public void queryMessageListByUuid(String uuid, final JXSocialCallBack<List<IMMessage>> callback) {

        // Single-id convenience that wraps the uuid in a one-element list for the SDK's list-based
        // query.
        List<String> list = new ArrayList<>();
        list.add(uuid);
        NIMClient.getService(MsgService.class)
                .queryMessageListByUuid(list)
                .setCallback(new RequestCallback<List<IMMessage>>() {
                    @Override
                    public void onSuccess(List<IMMessage> param) {
                        // Unlike the list overload, this one hands back raw IMMessage objects
                        // without converting them to JXIMMessage.
                        callback.onSuccess(param);

                    }

                    @Override
                    public void onFailed(int code) {
                        callback.onFailed(code);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        callback.onException(exception);
                    }
                });
    }

    /**
     * 根据消息类型查询，支持分页
     *
     * @param msgTypes   消息类型列表
     * @param serverId   服务器消息id，根据它来获取锚点消息对象
     * @param toTime     查询时间点
     * @param limit      本次查询的消息条数上限
     */
    @Override
    public void queryMessageListByTypes(List<MsgTypeEnum> msgTypes,
                                                String serverId,
                                                long toTime,
                                                QueryDirectionEnum direction,
                                                int limit,
                                                boolean fromRemote,
                                                final JXSocialCallBack<List<JXIMMessage>> callback) {

        // A server-id lookup supplies the anchor. When it finds nothing, the type query is skipped
        // and the callback gets NOT_FOUND.
        List<IMMessage> list = queryMessageListByServerIdBlock(serverId);
        if (list.size() > 0) {
            NIMClient.getService(MsgService.class)
                    .queryMessageListByTypes(msgTypes, list.get(0), toTime, direction, limit, fromRemote)
                    .setCallback(new RequestCallback<List<IMMessage>>() {
                        @Override
                        public void onSuccess(List<IMMessage> param) {
                            callback.onSuccess(IMMessageUtil.imMessageToJXIMMessage(param));
                        }

                        @Override
                        public void onFailed(int code) {
                            callback.onFailed(code);
                        }

                        @Override
                        public void onException(Throwable exception) {
                            callback.onException(exception);
                        }
                    });
        } else {
            // This callback type has no onResult, so the missing anchor is reported as a failure
            // with NOT_FOUND, and onSuccess is never called in this case.
            callback.onFailed(NOT_FOUND);
        }

    }

    /**
     * Description: 查询消息历史，必须设置一个anchor图钉，相当于一个锚点，从这个消息开始查询
     *
     * @param msgType             消息类型
     * @param serverId            图钉消息的服务器消息id
     * @param limit               查询消息的条数限制
     * @param msgSubtype
     */
    @Override
    public void queryMessageListBySubtype(MsgTypeEnum msgType,
                                                  String serverId,
                                                  int limit,
                                                  int msgSubtype,
                                                  final JXSocialCallBack<List<JXIMMessage>> callback) {

        // The anchor comes from the local store, so the callback gets NOT_FOUND if the pinned
        // message does not exist locally.
        List<IMMessage> list = queryMessageListByServerIdBlock(serverId);
        if (list.size() > 0) {
            // The subtype query takes the same first-match anchor; limit and msgSubtype go to the
            // SDK unchanged.
            NIMClient.getService(MsgService.class)
                    .queryMessageListBySubtype(msgType, list.get(0), limit, msgSubtype)
                    .setCallback(new RequestCallback<List<IMMessage>>() {
                        @Override
                        public void onSuccess(List<IMMessage> param) {
                            callback.onSuccess(IMMessageUtil.imMessageToJXIMMessage(param));
                        }

                        @Override
                        public void onFailed(int code) {
                            callback.onFailed(code);
                        }

                        @Override
                        public void onException(Throwable exception) {
                            callback.onException(exception);
                        }
                    });
        } else {
            callback.onFailed(NOT_FOUND);
        }

    }

    /**
     * @param uuid                消息ID
     * @param time                开始查询消息的时间point
     * @param limit               查询消息的条数限制
     * @param direction           时间point之前还是之后查询消息
     * @param msgTypes            提供类型过滤的msgType数组
     * @param persist             此条消息是否存储到本地
     * @param sync                此条消息是否需要发送与第三方同步
     */
    @Override
    public void pullMessageHistoryExType(
            String uuid,
            long time,
            int limit,
            QueryDirectionEnum direction,
            MsgTypeEnum[] msgTypes,
            boolean persist,
            boolean sync,
            final JXSocialCallBack<List<JXIMMessage>> callback
    ) {
        // The uuid is used as a server message id here. A miss means no pull is made and the
        // callback gets NOT_FOUND.
        List<IMMessage> list = queryMessageListByServerIdBlock(uuid);
        if (list.size() > 0) {
            // persist and sync are forwarded as given; time, direction and msgTypes bound the pull
            // around the resolved anchor.
            NIMClient.getService(MsgService.class)
                    .pullMessageHistoryExType(list.get(0), time, limit, direction, msgTypes, persist, sync)
                    .setCallback(new RequestCallback<List<IMMessage>>() {
                        @Override
                        public void onSuccess(List<IMMessage> param) {
                            callback.onSuccess(IMMessageUtil.imMessageToJXIMMessage(param));
                        }

                        @Override
                        public void onFailed(int code) {
                            callback.onFailed(code);
                        }

                        @Override
                        public void onException(Throwable exception) {
                            callback.onException(exception);
                        }
                    });
        } else {
            callback.onFailed(NOT_FOUND);
        }

    }

    /**
     * 根据服务器消息id来查询消息（同步）
     *
     * @param serverId
     * @return
     */
    @Override
    public List<IMMessage> queryMessageListByServerIdBlock(String serverId) {
        // Wraps one id in a list because the SDK query only accepts lists; the SDK result is
        // returned as is.
        List<String> strings = new ArrayList<>();
        strings.add(serverId);
        // Blocking call on the caller's thread; every anchor-based method above depends on it
        // finishing before it can decide between querying and reporting NOT_FOUND.
        List<IMMessage> result = NIMClient.getService(MsgService.class).queryMessageListByServerIdBlock(strings);
        return result;
    }

    @Override
    public List<IMMessage> queryMessageListByServerIdBlock(List<String> strings) {
        // Batch form: the ids go to the SDK unchanged and the raw messages come back in whatever
        // order the SDK returns them.
        List<IMMessage> result = NIMClient.getService(MsgService.class).queryMessageListByServerIdBlock(strings);
        return result;
    }

    @Override
    public List<JXIMMessage> queryShowMessageListByServerIdBlock(List<String> strings) {

        // Same blocking lookup as above, but the result is converted for display.
        return IMMessageUtil.imMessageToJXIMMessage(NIMClient.getService(MsgService.class).queryMessageListByServerIdBlock(strings));

    }


}
